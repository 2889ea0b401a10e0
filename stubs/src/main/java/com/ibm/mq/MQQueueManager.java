// Stand-in for the MQ classes for Java com.ibm.mq.MQQueueManager: connects to an in-memory queue
// manager of this JVM (created on first use; queues are defined on first access). A queue opened with
// another queue manager's name is delivered to that queue manager, as a remote queue would be.
package com.ibm.mq;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class MQQueueManager extends MQManagedObject
{
   private static final Map<String,Map<String,LinkedList<MQMessage>>> QMGRS =
      new HashMap<String,Map<String,LinkedList<MQMessage>>>();

   private boolean connected = true;

   public MQQueueManager( String qmgrName ) throws MQException
   {
      name = qmgrName == null ? "" : qmgrName.trim();
   }

   public MQQueue accessQueue( String qName, int openOptions, String qmgrName, String dynamicQName,
      String altUserId ) throws MQException
   {
      if (!connected) {
         throw new MQException( MQC.MQCC_FAILED, MQC.MQRC_HCONN_ERROR, this );
      }
      String target = qmgrName == null || qmgrName.trim().length() == 0 ? name : qmgrName.trim();
      // Unknown queues are created and dynamicQName and altUserId are ignored; a real manager
      // rejects unknown names with MQRC_UNKNOWN_OBJECT_NAME.
      return new MQQueue( this, qName.trim(), queue( target, qName.trim() ), openOptions );
   }

   public void disconnect() throws MQException
   {
      connected = false;
      isOpen = false;
   }

   boolean isConnected()
   {
      return connected;
   }

   private static LinkedList<MQMessage> queue( String qmgr, String qname )
   {
      synchronized (QMGRS) {
         Map<String,LinkedList<MQMessage>> queues = QMGRS.get( qmgr );
         if (queues == null) {
            queues = new HashMap<String,LinkedList<MQMessage>>();
            QMGRS.put( qmgr, queues );
         }
         LinkedList<MQMessage> q = queues.get( qname );
         if (q == null) {
            q = new LinkedList<MQMessage>();
            queues.put( qname, q );
         }
         return q;
      }
   }
}
