// Stand-in for the MQ classes for Java com.ibm.mq.MQGetMessageOptions.
package com.ibm.mq;

public class MQGetMessageOptions
{
   public int options = MQC.MQGMO_NO_WAIT;
   public int waitInterval = 0;
   public int matchOptions = MQC.MQMO_MATCH_MSG_ID | MQC.MQMO_MATCH_CORREL_ID;
}
