// Stand-in for the MQ classes for Java com.ibm.mq.MQPutMessageOptions.
package com.ibm.mq;

public class MQPutMessageOptions
{
   public int options = 0;
}
