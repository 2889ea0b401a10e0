// Stand-in for the broker-side configuration and security services that answer the web
// application over MQ. It serves the in-memory queue manager of the MQ stand-in: it takes requests
// from <instance>.SYSOU.DNI_RCP (configuration) and <instance>.SYSOU.DNI_RSP (security) and
// answers from a properties file the user edits (read again for every request):
//   cfg.<OU>.<COS>              = <CT>/<CO>, ...    config objects of a class of service
//   obj.<OU>.<CT>/<CO>.<attr>   = <value>           attributes of a config object
//   roles.<user>.<OU>           = <role>, ...       roles of a user in an org unit
//   role.<OU>.<role>            = <CT>/<CO>, ...    config objects a role grants (CO "ALL" too)
// A security request entry "CO:CT" with CO "*" matches every object of the type CT.
package com.ibm.dnq.broker;

import com.ibm.mq.MQC;
import com.ibm.mq.MQException;
import com.ibm.mq.MQGetMessageOptions;
import com.ibm.mq.MQMessage;
import com.ibm.mq.MQPutMessageOptions;
import com.ibm.mq.MQQueue;
import com.ibm.mq.MQQueueManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CfgSecResponder implements Runnable
{
   private static final Logger LOGGER = Logger.getLogger( CfgSecResponder.class.getName() );

   private final String qmgrName;
   private final String instance;
   private final File file;
   private volatile boolean running = true;

   private CfgSecResponder( String qmgrName, String instance, File file )
   {
      this.qmgrName = qmgrName;
      this.instance = instance;
      this.file = file;
   }

   /** Starts answering on the queue manager (the broker's, JNDI dni/mq/brk/queuemanager) for the instance (dni/instance). */
   public static CfgSecResponder start( String qmgrName, String instance, File file )
   {
      CfgSecResponder r = new CfgSecResponder( qmgrName, instance, file );
      Thread t = new Thread( r, "CfgSecResponder-" + instance );
      t.setDaemon( true );
      t.start();
      return r;
   }

   public void stop()
   {
      running = false;
   }

   public void run()
   {
      try {
         MQQueueManager qm = new MQQueueManager( qmgrName );
         String prefix = instance + ".SYSOU.";
         MQQueue[] queues = { qm.accessQueue( prefix + "DNI_RCP", MQC.MQOO_INPUT_SHARED, "", "", "" ),
            qm.accessQueue( prefix + "DNI_RSP", MQC.MQOO_INPUT_SHARED, "", "", "" ) };
         while (running) {
            for (int i = 0; i < queues.length; i++) {
               MQGetMessageOptions gmo = new MQGetMessageOptions();
               gmo.options = MQC.MQGMO_WAIT;
               gmo.waitInterval = 50;
               MQMessage req = new MQMessage();
               try {
                  queues[i].get( req, gmo );
               }
               catch (MQException x) {
                  continue;
               }
               try {
                  answer( qm, i, req );
               }
               catch (Exception x) {
                  LOGGER.log( Level.WARNING, "request not answered", x );
               }
            }
         }
         qm.disconnect();
      }
      catch (MQException x) {
         LOGGER.log( Level.SEVERE, "responder stopped", x );
      }
   }

   private void answer( MQQueueManager qm, int service, MQMessage req ) throws Exception
   {
      req.readFully( new byte[36] );
      byte[] folder = new byte[req.readInt4()];
      req.readFully( folder );
      int len = folder.length;
      while (len > 0 && folder[len - 1] == 0) {
         len--;
      }
      Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(
         new ByteArrayInputStream( folder, 0, len ) );
      Properties p = new Properties();
      InputStream in = new FileInputStream( file );
      try {
         p.load( in );
      }
      finally {
         in.close();
      }
      Element rq = (Element) doc.getElementsByTagName( "Request" ).item( 0 );
      StringBuilder sb = new StringBuilder( "<ComIbmDni><Function>" );
      if (service == 0) {
         String cos = text( rq, "COSName" );
         String ou = text( (Element) rq.getElementsByTagName( "OU" ).item( 0 ), "Name" );
         sb.append( "<DNI_RCP><reqCfg><Response><Completion><Code>Ok</Code></Completion><OU><Name>" );
         sb.append( esc( ou ) ).append( "</Name><ConfigObjectList>" );
         for (String obj : list( p, "cfg." + ou + "." + cos )) {
            sb.append( "<ConfigObject>" );
            object( sb, p, ou, obj );
            sb.append( "</ConfigObject>" );
         }
         sb.append( "</ConfigObjectList></OU></Response></reqCfg></DNI_RCP>" );
      }
      else {
         String ou = text( rq, "OU" );
         String user = text( rq, "UserName" );
         sb.append( "<DniSecurity><Retrieve><Response><Completion><Code>Ok</Code></Completion><SecuritySetList>" );
         NodeList wanted = rq.getElementsByTagName( "ConfigObject" );
         for (String role : list( p, "roles." + user + "." + ou )) {
            int start = sb.length();
            sb.append( "<SecuritySet><RoleName>" ).append( esc( role ) ).append( "</RoleName>" );
            int objects = sb.length();
            for (String obj : list( p, "role." + ou + "." + role )) {
               for (int i = 0; i < wanted.getLength(); i++) {
                  Element w = (Element) wanted.item( i );
                  String co = text( w, "Name" );
                  if (obj.equals( text( w, "Type" ) + "/" + co )
                     || ("*".equals( co ) && obj.startsWith( text( w, "Type" ) + "/" ))) {
                     sb.append( "<ConfigObject>" );
                     object( sb, p, ou, obj );
                     sb.append( "</ConfigObject>" );
                     break;
                  }
               }
            }
            if (sb.length() == objects) {
               sb.setLength( start ); // a role that grants none of the requested objects is left out
            }
            else {
               sb.append( "</SecuritySet>" );
            }
         }
         sb.append( "</SecuritySetList></Response></Retrieve></DniSecurity>" );
      }
      sb.append( "</Function></ComIbmDni>" );
      reply( qm, req, sb.toString().getBytes( "UTF-8" ) );
   }

   private static void object( StringBuilder sb, Properties p, String ou, String obj )
   {
      int slash = obj.indexOf( '/' );
      sb.append( "<Type>" ).append( esc( obj.substring( 0, slash ) ) ).append( "</Type><Name>" );
      sb.append( esc( obj.substring( slash + 1 ) ) ).append( "</Name><AttributeList>" );
      String prefix = "obj." + ou + "." + obj + ".";
      for (String key : p.stringPropertyNames()) {
         if (key.startsWith( prefix )) {
            sb.append( "<Attribute><Name>" ).append( esc( key.substring( prefix.length() ) ) ).append( "</Name>" );
            String value = p.getProperty( key ).trim();
            if (value.length() > 0) {
               sb.append( "<Value>" ).append( esc( value ) ).append( "</Value>" );
            }
            sb.append( "</Attribute>" );
         }
      }
      sb.append( "</AttributeList>" );
   }

   private void reply( MQQueueManager qm, MQMessage req, byte[] folder ) throws MQException, IOException
   {
      MQMessage rsp = new MQMessage();
      rsp.format = "MQHRF2  ";
      rsp.messageType = MQC.MQMT_REPLY;
      rsp.correlationId = req.messageId;
      for (byte b : "RFH ".getBytes( "US-ASCII" )) {
         rsp.writeByte( b );
      }
      int padded = (folder.length + 3) / 4 * 4;
      rsp.writeInt4( 2 );
      rsp.writeInt4( 36 + 4 + padded );
      rsp.writeInt4( 273 );
      rsp.writeInt4( 1208 );
      for (int i = 0; i < 8; i++) {
         rsp.writeByte( ' ' );
      }
      rsp.writeInt4( 0 );
      rsp.writeInt4( 1208 );
      rsp.writeInt4( padded );
      for (int i = 0; i < padded; i++) {
         rsp.writeByte( i < folder.length ? folder[i] : 0 );
      }
      MQQueue q = qm.accessQueue( req.replyToQueueName, MQC.MQOO_OUTPUT, req.replyToQueueManagerName, "", "" );
      q.put( rsp, new MQPutMessageOptions() );
      q.close();
   }

   private static List<String> list( Properties p, String key )
   {
      List<String> l = new ArrayList<String>();
      for (String s : p.getProperty( key, "" ).split( "," )) {
         if (s.trim().length() > 0) {
            l.add( s.trim() );
         }
      }
      return l;
   }

   private static String text( Element parent, String tag )
   {
      NodeList nl = parent.getElementsByTagName( tag );
      return nl.getLength() == 0 ? "" : nl.item( 0 ).getTextContent().trim();
   }

   private static String esc( String s )
   {
      return s.replace( "&", "&amp;" ).replace( "<", "&lt;" ).replace( ">", "&gt;" );
   }
}
