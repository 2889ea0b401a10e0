/*
 * Opens and closes connections to a WebSphere MQ queue manager. connect picks client or bindings
 * transport by writing the process-wide MQEnvironment fields and then building the MQQueueManager,
 * which reads those fields when it is constructed. disconnect releases a manager that connect
 * returned.
 */
package com.ibm.dnq.mq;

import com.ibm.mq.MQEnvironment;
import com.ibm.mq.MQException;
import com.ibm.mq.MQQueueManager;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * MQConnection connects and disconnects to Websphere MQ
 */
public class MQConnection {
  
  static final String copyright = 
      "Licensed materials - Property of IBM, 5655-FIN, 5724-D96, (C) Copyright " +
      "IBM Corp. 2002, 2009   All Rights Reserved. US Government Users Restricted " +
      "Rights - Use, duplication or disclosure restricted by GSA ADP Schedule " +
      "Contract with IBM Corp.";
  
   private static final String sourceClass = MQConnection.class.getName();
   private static final String MTHcon = "connect";
   private static final String MTHdisc = "disconnect";

   private static final transient Logger logger = Logger.getLogger(sourceClass);


   /** Creates a connection to the MQSeries Queue Manager named
    * by QMGR_NAME using Client or Bindings transport
    */

   public static MQQueueManager connect(String qmgr_name,
                                        java.lang.String host,
                                        int    port,
                                        java.lang.String channel,
                                        java.lang.String transport) throws MQException {

      logger.entering(sourceClass,MTHcon);

      //Trying to connect to QMgr <name>
      if (transport.toUpperCase().equals("CLIENT")) logger.logp(Level.FINE,sourceClass,MTHcon,
                        "Trying to connect(CLIENT) <"+qmgr_name+"> at <"+host +":"+port+"> via <"+channel+"> ...");
      else
         logger.logp(Level.FINE,sourceClass,MTHcon,"Trying to connect(BINDING) <"+qmgr_name+"> ...");

      // The match ignores case, so "client" also selects client mode; any other value, such as
      // "bindings", takes the else branch.
      if (transport.toUpperCase().equals("CLIENT"))
      {
        // MQEnvironment fields are static and process-wide, so concurrent connects with different
        // hosts can interfere.
        MQEnvironment.hostname = host;
        MQEnvironment.port = port;
        MQEnvironment.channel = channel;
      }
      else
      {
        // A null hostname is what selects bindings mode; without it, a hostname left by an earlier
        // client connect would make this connection a client one too.
        MQEnvironment.hostname = null;
      }

      MQEnvironment.disableTracing();
   
      // Throws MQException if the queue manager cannot be reached, so nothing is logged as
      // connected in that case.
      MQQueueManager qMgr = new MQQueueManager(qmgr_name);

      // In bindings mode the host, port and channel shown here are only the arguments passed in,
      // not values that were used.
      logger.logp(Level.FINE,sourceClass,MTHcon,"Connected to <"+qmgr_name+"> at <"+host +":"+port+"> via <"+channel+"> ...");

      logger.exiting(sourceClass,MTHcon);

      return qMgr;
   }

   public static void disconnect(MQQueueManager qMgr) throws MQException {

      logger.entering(sourceClass,MTHdisc);
      qMgr.disconnect();
      logger.logp(Level.FINE,sourceClass,MTHdisc,"Disconnected");
      logger.exiting(sourceClass,MTHdisc);
   }
}
