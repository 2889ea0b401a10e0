// Stand-in for the MQ classes for Java com.ibm.mq.MQException: completion code, reason code and source.
package com.ibm.mq;

public class MQException extends Exception
{
   private static final long serialVersionUID = 1L;

   public int completionCode;
   public int reasonCode;
   public Object exceptionSource;

   public MQException( int cc, int rc, Object source )
   {
      super( "MQJE001: Completion Code '" + cc + "', Reason '" + rc + "'." );
      completionCode = cc;
      reasonCode = rc;
      exceptionSource = source;
   }
}
