// Stand-in for the MQ classes for Java com.ibm.mq.MQManagedObject: a named, closable MQ object.
package com.ibm.mq;

public abstract class MQManagedObject
{
   public String name = "";
   protected boolean isOpen = true;

   public void close() throws MQException
   {
      isOpen = false;
   }
}
