// Stand-in for the MQ classes for Java com.ibm.mq.MQEnvironment: process-wide client settings.
// The in-memory queue managers of this stand-in are reached without a network, so these are only kept.
package com.ibm.mq;

public class MQEnvironment
{
   public static String hostname = null;
   public static int port = 1414;
   public static String channel = null;

   public static void disableTracing()
   {
      // no trace in the stand-in
   }
}
