// Stand-in for the MQ classes for Java com.ibm.mq.MQMessage: a message descriptor plus a body buffer
// that is written and read like the real one (integers follow the encoding field: 2 = reversed).
package com.ibm.mq;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;

public class MQMessage
{
   public int encoding = 273;
   public String format = "        ";
   public int messageType = MQC.MQMT_DATAGRAM;
   public int report = MQC.MQRO_NONE;
   public String replyToQueueManagerName = "";
   public String replyToQueueName = "";
   public int characterSet = 1208;
   public String userId = "";
   public byte[] messageId = new byte[24];
   public byte[] correlationId = new byte[24];

   private ByteArrayOutputStream data = new ByteArrayOutputStream();
   /**
    * Only reads move this offset and writes always append, unlike the MQ classes, where reads and
    * writes share one data offset, so reading back a written message there needs a seek to 0
    * first.
    */
   private int position = 0;

   public void clearMessage() throws IOException
   {
      data.reset();
      position = 0;
   }

   public int getDataLength() throws IOException
   {
      return data.size() - position;
   }

   public void writeByte( int b ) throws IOException
   {
      data.write( b );
   }

   public void writeInt4( int v ) throws IOException
   {
      for (int i = 0; i < 4; i++) {
         int shift = (encoding & 2) != 0 ? 8 * i : 8 * (3 - i);
         data.write( (v >>> shift) & 0xff );
      }
   }

   public void readFully( byte[] b ) throws IOException
   {
      byte[] all = data.toByteArray();
      if (position + b.length > all.length) {
         throw new EOFException( "MQJE086: End of message reached" );
      }
      System.arraycopy( all, position, b, 0, b.length );
      position += b.length;
   }

   public int readInt4() throws IOException
   {
      byte[] b = new byte[4];
      readFully( b );
      int v = 0;
      for (int i = 0; i < 4; i++) {
         int shift = (encoding & 2) != 0 ? 8 * i : 8 * (3 - i);
         v |= (b[i] & 0xff) << shift;
      }
      return v;
   }

   /** Copies descriptor and body (a put stores a copy, a get fills the caller's message). */
   void copyFrom( MQMessage m )
   {
      encoding = m.encoding;
      format = m.format;
      messageType = m.messageType;
      report = m.report;
      replyToQueueManagerName = m.replyToQueueManagerName;
      replyToQueueName = m.replyToQueueName;
      characterSet = m.characterSet;
      userId = m.userId;
      messageId = m.messageId.clone();
      correlationId = m.correlationId.clone();
      data = new ByteArrayOutputStream();
      byte[] all = m.data.toByteArray();
      data.write( all, 0, all.length );
      position = 0;
   }
}
