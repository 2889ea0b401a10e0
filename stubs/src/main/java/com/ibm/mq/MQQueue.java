// Stand-in for the MQ classes for Java com.ibm.mq.MQQueue: an open handle on an in-memory queue that
// really puts and gets messages, matching by message id and correlation id, waiting if asked.
package com.ibm.mq;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicLong;

public class MQQueue extends MQManagedObject
{
   private static final AtomicLong ID_SEQ = new AtomicLong( System.currentTimeMillis() );
   private static final byte[] NONE = new byte[24];

   private final LinkedList<MQMessage> messages;
   private final int openOptions;
   private final MQQueueManager qmgr;

   MQQueue( MQQueueManager qm, String qname, LinkedList<MQMessage> msgs, int openOpts )
   {
      name = qname;
      qmgr = qm;
      messages = msgs;
      openOptions = openOpts;
   }

   public void put( MQMessage msg, MQPutMessageOptions pmo ) throws MQException
   {
      check( MQC.MQOO_OUTPUT, MQC.MQRC_NOT_OPEN_FOR_OUTPUT );
      // MQPMO_NEW_MSG_ID is ignored: only an all-zero id is replaced, unlike the MQ classes.
      if (Arrays.equals( msg.messageId, NONE )) {
         long id = ID_SEQ.incrementAndGet();
         byte[] mid = new byte[24];
         for (int i = 0; i < 8; i++) {
            mid[23 - i] = (byte) (id >>> (8 * i));
         }
         System.arraycopy( "AMQ ".getBytes(), 0, mid, 0, 4 );
         msg.messageId = mid;
      }
      if ((pmo.options & MQC.MQPMO_SET_IDENTITY_CONTEXT) == 0) {
         msg.userId = System.getProperty( "user.name", "" );
      }
      MQMessage stored = new MQMessage();
      stored.copyFrom( msg );
      synchronized (messages) {
         messages.add( stored );
         messages.notifyAll();
      }
   }

   public void get( MQMessage msg, MQGetMessageOptions gmo ) throws MQException
   {
      // Needs the shared-input bit; the MQ classes also accept MQOO_INPUT_AS_Q_DEF or
      // MQOO_INPUT_EXCLUSIVE.
      check( MQC.MQOO_INPUT_SHARED, MQC.MQRC_NOT_OPEN_FOR_INPUT );
      // MQWI_UNLIMITED (-1) clamps to 0 here, so the get fails at once instead of waiting without
      // limit.
      long deadline = System.currentTimeMillis() + Math.max( 0, gmo.waitInterval );
      synchronized (messages) {
         while (true) {
            for (Iterator<MQMessage> it = messages.iterator(); it.hasNext();) {
               MQMessage m = it.next();
               if (matches( gmo.matchOptions, MQC.MQMO_MATCH_MSG_ID, msg.messageId, m.messageId )
                  && matches( gmo.matchOptions, MQC.MQMO_MATCH_CORREL_ID, msg.correlationId, m.correlationId )) {
                  it.remove();
                  msg.copyFrom( m );
                  return;
               }
            }
            long left = deadline - System.currentTimeMillis();
            if ((gmo.options & MQC.MQGMO_WAIT) == 0 || left <= 0) {
               throw new MQException( MQC.MQCC_FAILED, MQC.MQRC_NO_MSG_AVAILABLE, this );
            }
            try {
               messages.wait( left );
            }
            catch (InterruptedException x) {
               Thread.currentThread().interrupt();
               throw new MQException( MQC.MQCC_FAILED, MQC.MQRC_NO_MSG_AVAILABLE, this );
            }
         }
      }
   }

   private static boolean matches( int options, int option, byte[] wanted, byte[] actual )
   {
      return (options & option) == 0 || Arrays.equals( wanted, NONE ) || Arrays.equals( wanted, actual );
   }

   private void check( int option, int reason ) throws MQException
   {
      if (!isOpen || !qmgr.isConnected()) {
         throw new MQException( MQC.MQCC_FAILED, isOpen ? MQC.MQRC_HCONN_ERROR : MQC.MQRC_HOBJ_ERROR, this );
      }
      if ((openOptions & option) == 0) {
         throw new MQException( MQC.MQCC_FAILED, reason, this );
      }
   }
}
