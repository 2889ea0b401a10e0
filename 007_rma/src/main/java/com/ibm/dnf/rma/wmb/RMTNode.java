/*
 * Runs a broker plugin node that passes each incoming message to a protocol engine. The
 * constructor declares one input terminal and five output terminals. On the first evaluate call,
 * setUp builds the configuration handler, the transformer, the engine and the handlers stored in
 * the ApplicationContext, and wires them to those terminals. Each evaluate then refreshes trace
 * registration and trace levels from configuration. After that it either transforms the message
 * into a PDU for Engine.process or, for a trigger message, calls Engine.trigger. Failures inside
 * evaluate are logged and rethrown as broker exceptions: recoverable for exceptions, fatal for
 * errors.
 */
package com.ibm.dnf.rma.wmb;

import com.ibm.broker.plugin.MbElement;
import com.ibm.broker.plugin.MbException;
import com.ibm.broker.plugin.MbFatalException;
import com.ibm.broker.plugin.MbInputTerminal;
import com.ibm.broker.plugin.MbJavaException;
import com.ibm.broker.plugin.MbMessageAssembly;
import com.ibm.broker.plugin.MbNode;
import com.ibm.broker.plugin.MbNodeInterface;
import com.ibm.broker.plugin.MbRecoverableException;
import com.ibm.dnf.lau.DnfcLauRm;
import com.ibm.dnf.rma.common.Constants;
import com.ibm.dnf.rma.common.DateUtil;
import com.ibm.dnf.rma.protocol.AbstractPdu;
import com.ibm.dnf.rma.protocol.ApplicationContext;
import com.ibm.dnf.rma.protocol.Engine;
import com.ibm.dni.trc.DnigTraceManager;
import com.ibm.dnp.aspal.AspAccessorFactoryService;
import com.ibm.dnp.aspal.impl.wmb.WmbProviderImpl;
import com.ibm.dnp.jab.common.ConfigurationException;
import com.ibm.dnp.jab.common.ConfigurationHandlerIf;
import com.ibm.dnp.jab.common.MessageOutputHandlerIf;
import com.ibm.dnp.jab.common.MessageTransformerIf;
import com.ibm.dnp.jab.wmb.ConfigurationHandler;
import com.ibm.dnp.jab.wmb.EventHandler;
import com.ibm.dnp.jab.wmb.MbElementUtil;
import com.ibm.dnp.jab.wmb.MessageContext;
import com.ibm.dnp.jab.wmb.MessageOutputHandler;
import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.util.services.ServiceRegistry;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class RMTNode extends MbNode implements MbNodeInterface {

	private static final 	String CLAZZ 				= RMTNode.class.getName();
	private					Logger 	logger 				= Logger.getLogger(CLAZZ);
	
	/**
	 * evaluate registers both package roots with the trace manager under this one component name,
	 * so code in either package is traced as part of the same component.
	 */
	private static final 	String RMT_ROOT_PACKAGE_NAME= "com.ibm.dnf.rma";
	private static final 	String RMT_UTIL_PACKAGE_NAME= "com.ibm.dnp.jab";
	private static final 	String RMT_ROOT_COMPONENT_NAME	= "DNFLT";
	
	/**
	 * setUp passes the three cfg terminals to the ConfigurationHandler and the event terminal to
	 * the EventHandler. It passes mqout to both the EventHandler and the MessageOutputHandler.
	 */
	public static final	String TERMINAL_IN 			= "in";
	public static final	String TERMINAL_CFG_COMMON 	= "cfgCommon";
	public static final	String TERMINAL_CFG_CPN 	= "cfgCpn";
	public static final	String TERMINAL_CFG_SCPN 	= "cfgScpn";
	public static final	String TERMINAL_MQ_OUT 		= "mqout";
	public static final	String TERMINAL_EVENT 		= "event";
	
	/**
	 * getBuildVersion cuts the build label out of this string by searching for the "d.dnf.rma, "
	 * marker, so that marker must stay in the text.
	 */
	public static final	String RMT_CMVC_RELEASE	= "src/dnf/rma/common/jcode/com/ibm/dnf/rma/wmb/RMTNode.java, d.dnf.rma, d.dni311brab";
	
	/**
	 * These are the CT and CO values written into the DnfcLauRm handler during setUp.
	 */
	protected static final String RMT_LAU_CT						=	"DnfLAUKeyRM";
	protected static final String RMT_LAU_CO						=	"DnfRmaSync";
	
	/**
	 * engine, configurationHandler and transformer stay null until setUp assigns them. evaluate
	 * dereferences them without checks, so it depends on setUp having run.
	 */
	protected				Engine					 						engine					= null;
	protected volatile		boolean				 							isSetUp 				= false;
	
	/**
	 * setUp passes the current values to the ASPAL provider, the DatabaseHandler and the LAU
	 * handler, so both values must be set before the first message arrives.
	 */
	protected				String											dataSourceName;
	protected				String											schemaName;
	
	protected				ConfigurationHandlerIf 							configurationHandler;
	protected				MessageTransformerIf<MbMessageAssembly,AbstractPdu>	transformer;

	/**
	 * The constructor
	 * @throws MbException
	 */
	public RMTNode() throws MbException {
			
        // The terminals must exist before any message flows. An MbException is logged together
        // with all its nested causes and rethrown unchanged. Any other failure is wrapped in an
        // MbRecoverableException that carries only its toString text.
        try {
        	// Terminals:
			createInputTerminal( TERMINAL_IN );
			createOutputTerminal( TERMINAL_CFG_COMMON );
			createOutputTerminal( TERMINAL_CFG_CPN );
			createOutputTerminal( TERMINAL_CFG_SCPN );
			createOutputTerminal( TERMINAL_MQ_OUT );
			createOutputTerminal( TERMINAL_EVENT );
		}catch (MbException e) {
			logger.logp(Level.SEVERE, CLAZZ, "<init>", "Error starting application", e);
			logMbException("<init>", e, 0 );
			throw e;
		}catch (Exception e) {
			logger.logp(Level.SEVERE, CLAZZ, "<init>", "Error starting application", e);
			String st = e.toString();
        	throw new MbRecoverableException(CLAZZ,"<init>","","Unhandled Exception",st,null);
		}catch (Error e) {
			logger.logp(Level.SEVERE, CLAZZ, "<init>", "Error starting application", e);
			String st = e.toString();
        	throw new MbRecoverableException(CLAZZ,"<init>","","Unhandled Error",st,null);
		}
        
        logger.logp(Level.INFO, CLAZZ, "<init>", "RMT engine created");
	}
	
	public void evaluate(MbMessageAssembly message,MbInputTerminal in) throws MbException {
		logger.entering(CLAZZ,"evaluate",new Object[]{message,in});
		
		boolean isFirst = false;
		
		DnigTraceManager traceManager = DnigTraceManager.getInstance();

		try {
			// The current message is bound before anything else, because the transformers fetch
			// their empty output assembly through MessageContext.getInstance() later in this same
			// call.
			MessageContext.initialize(message);
		
			// Double-checked setup under a class-wide lock, so only one thread runs setUp. isSetUp
			// is volatile and is per instance while the lock is per class.
			if( !isSetUp ) {
				// Remember the first invocation to log startup information later on
				synchronized (RMTNode.class) {
					if( !isSetUp ) {
						// setUp may throw a ConfigurationException, which reaches the outer catch,
						// or it may only log a LocException. In either case isSetUp stays false,
						// so the next message runs setUp again.
						setUp();
						isFirst = true;
					}
				}
			}
			
			// 
			// Register the packages with the trace manager under the right component
			// 
			if( ! traceManager.isRegistered( RMT_ROOT_PACKAGE_NAME ) ) {
				// This runs only while the package is unregistered, so after the first message
				// both registrations are skipped.
				traceManager.registerPackage(
					RMT_ROOT_PACKAGE_NAME, RMT_ROOT_COMPONENT_NAME
				);
			}
			if( ! traceManager.isRegistered( RMT_UTIL_PACKAGE_NAME ) ) {
				traceManager.registerPackage(
					RMT_UTIL_PACKAGE_NAME, RMT_ROOT_COMPONENT_NAME
				);
			}
			
			// 
			// Reconfigure trace levels only if the config has changed:
			// 
			Map filter = new HashMap();
			// This single filter map, passed as the only filter to getConfiguration, names
			// DNPJ.INT.OU SYSOU and DNPJ.INT.CT DniLevelsTrace.
			filter.put("DNPJ.INT.OU","SYSOU");
			filter.put("DNPJ.INT.CT","DniLevelsTrace");
			
			List filters = new ArrayList();
			filters.add( filter );
			
			Map config = null;
			config = configurationHandler.getConfiguration( filters );
			Map cfg = null;
			
			String now;
			// The reconfiguration stamp is the formatted time of the last configuration update.
			// Without an update time the current time is used, so levels are reapplied whenever
			// that formatted time differs from the trace manager's last stamp.
			if (configurationHandler.getLastUpdate() != null) {
				now = DateUtil.formatDniDateTime(configurationHandler.getLastUpdate());
			} else {
				now = DateUtil.formatDniDateTime(new Date());
			}
			
			if( !now.equals( traceManager.getTimestampOfLastReconfiguration() ) ) {
				Hashtable levels = new Hashtable();
				// This builds package-to-level pairs. Only DniLevelsTrace entries with a non-null
				// Level count, and a later entry for the same package replaces an earlier one.
				// Each entry must carry DNPJ.INT.CT because it is compared without a null check.
				// Hashtable also rejects a null package name.
				for( Iterator cfgs = config.values().iterator(); cfgs.hasNext(); ) {
					cfg = (Map)cfgs.next();
					if( ((String)cfg.get(
							"DNPJ.INT.CT")
						).equals("DniLevelsTrace") ) {
						String packageName = 
							(String)cfg.get(
								"DNPJ.INT.CO"
							);
						String traceLevel = (String)cfg.get(
							"Level"
						);
					
						if( traceLevel != null ) {
							levels.put( 
								packageName, traceLevel
							);
						}
					}
				}
				logger.logp(Level.FINE,CLAZZ,"evaluate","Updating trace levels [{0}]",levels);
				
				// Storing the stamp together with the levels lets later calls compare against it
				// and skip this block while the configuration is unchanged.
				traceManager.reconfigure(
					now, levels
				);
			}else {
				logger.logp(Level.FINE,CLAZZ,"evaluate","Trace levels are up-to-date");
			}
		
			// isFirst is true only in the call that ran setUp, so this startup information is
			// logged once per setUp run.
			if (isFirst) {
				// write out some useful startup information ...
				logger.logp(
					Level.INFO, CLAZZ, "evaluate", "Java V{0}, Vendor: {1}, Version: {2}"
					, new Object[] { 
						System.getProperty("java.version")
					  , System.getProperty("java.vendor")
		              , System.getProperty("java.fullversion")
					}
				);
				logger.logp(
					Level.INFO, CLAZZ, "evaluate", "Heap Max: {0}, Free: {1}, Total: {2}"
					, new Object[] { 
						String.valueOf(Runtime.getRuntime().maxMemory()) 
					  , String.valueOf(Runtime.getRuntime().freeMemory()) 
		              , String.valueOf(Runtime.getRuntime().totalMemory())
					}
				);
					
				logger.logp(
					Level.INFO, CLAZZ, "evaluate", "RMT engine started, build: {0}"
					, getBuildVersion()
				);
			}
			
			// The message tree is rendered only at FINE level. A failure to render it is logged as
			// a warning and does not stop processing.
			if( logger.isLoggable( Level.FINE ) ) {
				try {
					logger.logp(
						Level.FINE, CLAZZ, "evaluate"
						, "Parsing incoming message [{0}]"
						, MbElementUtil.toText(
							message.getMessage().getRootElement()
						)
					);
				}catch(MbException e) {
					logger.logp(
						Level.WARNING, CLAZZ, "evaluate"
						, "Failed to parse message [{0}]"
						, e);
				}
			}
			
			boolean pdu = false;
			
			// With no MQMD header the message is a trigger. With an MQMD header, any MsgType other
			// than MQMT_RMA_TRIGGER means an external PDU. For example, MQMD present but MsgType
			// absent gives null, which is not equal to the constant, so pdu becomes true.
			MbElement mqmd= message.getMessage().getRootElement().getFirstElementByPath("MQMD");
			if( mqmd != null ) {
				Integer msgType = MbElementUtil.getValueAsInteger(mqmd, "MsgType");
				pdu = !Constants.MQMT_RMA_TRIGGER.equals(msgType);
			}
			if( pdu ) {
				logger.logp(Level.FINE,CLAZZ,"evaluate","Received external message");
				
				// Transformation failures are not handled here; they reach the catch below.
				AbstractPdu p = transformer.transform(message);
				engine.process( p );
			}else {
				logger.logp(Level.FINE,CLAZZ,"evaluate","Received trigger message");
				
				engine.trigger();
			}
			
		} catch (Exception e) {
			// Any Exception, including an MbException thrown inside the try, is rewrapped as
			// recoverable with only its toString text. An Error becomes a fatal broker exception
			// instead.
			logger.logp(Level.SEVERE, CLAZZ, "evaluate", "Unhandled Exception", e);
        	String st = e.toString();
        	throw new MbRecoverableException(CLAZZ,"evaluate","","Unhandled Exception",st,null);
		} catch (Error e) {
			logger.logp(Level.SEVERE, CLAZZ, "evaluate", "Unhandled Error", e);
        	throw new MbFatalException(CLAZZ,"evaluate","","Unhandled Error",e.toString(),null);
		}
		finally{
			logger.exiting(CLAZZ,"evaluate");
		}
	}

	/**
	 * Returns the name of the plugin node.
	 * @return the name of the plugin node
	 */
	public static String getNodeName()
	{
		return "ComIbmDnfRMTNode";
	}
	
	/**
	 * On delete this node.
	 * Logs the stop of the engine and resets the trace manager.
	 */
	public void onDelete() {
		
		logger.logp(Level.INFO, CLAZZ, "onDelete", "RMT engine stopped");
		
		// This resets the same trace manager instance that evaluate registers packages with and
		// reconfigures.
		DnigTraceManager.getInstance().reset();
	}

	/**
	 * @return the dataSourceName
	 */
	public String getDataSourceName() {
		return dataSourceName;
	}

	/**
	 * @param dataSourceName the dataSourceName to set
	 */
	public void setDataSourceName(String dataSourceName) {
		this.dataSourceName = dataSourceName;
	}

	/**
	 * @return the schemaName
	 */
	public String getSchemaName() {
		return schemaName;
	}

	/**
	 * @param schemaName the schemaName to set
	 */
	public void setSchemaName(String schemaName) {
		this.schemaName = schemaName;
	}
	
	/**
	 * Returns the name of the broker the node runs in.
	 * @return the name of the broker
	 */
	public String getBrokerName() {
		// Returns null when the broker lookup throws, and setUp passes that value straight to the
		// trace manager.
		String rc = null;
		try {
			rc = getBroker().getName();
		}catch(MbException e) {	
		}
		return rc;
	}
	
	/**
	 * Sets up engine for use.
	 */
	protected void setUp() throws ConfigurationException {
		
		DnigTraceManager.getInstance().initialize( this, getBrokerName() );

		Logger lLogger = Logger.getLogger(RMTNode.class.getName());
		lLogger.entering(RMTNode.class.getName(), "setUp");
		
		try {
			// The configuration handler is created first because the common properties are read
			// from it. Instance and SchemaEvent from those properties feed the event handler, the
			// output handler and the LAU handler.
			Map	commonConfig;				// The Configuration of the CommonNode
			
			// create configuration handler for getting Configurations
			configurationHandler = new ConfigurationHandler(
				this, TERMINAL_CFG_COMMON, TERMINAL_CFG_CPN, TERMINAL_CFG_SCPN
			);
			
			// retrieve common config (as each handler needs at least 'instance' & 'schemaEvent'):
			commonConfig = configurationHandler.getCommonProperties();
			
			// A missing key yields null, which is passed on unchanged to the handlers below.
			final String instance 	= (String)commonConfig.get("Instance");
			final String schema 	= (String)commonConfig.get("SchemaEvent");
			
			// create Xml parsers & transformers 
			transformer = new MessageTransformer();
				
			// create engine (the application instance)
			engine = new Engine();
			
			// Prepare ASPAL accessor:
			AspAccessorFactoryService aspal = 
				ServiceRegistry.getStandalone().getService(
					AspAccessorFactoryService.class
				);
			
			// The default provider must be set before getAccessor is called below, so the accessor
			// uses this node's data source and schema.
			aspal.setDefaultProvider(
				new WmbProviderImpl(
					this, dataSourceName, schemaName
				)
			);
			
			ApplicationContext ctx = ApplicationContext.getInstance();
			ctx.setConfigurationHandler(
				configurationHandler
			);
			
			// The transformer created above is the same object later given to the
			// MessageOutputHandler, so inbound and outbound conversion share one instance.
			ctx.setEventHandler(
				new EventHandler(this,schema,TERMINAL_EVENT,instance,TERMINAL_MQ_OUT)
			);	
					
			ctx.setMessageOutputHandler(
				(MessageOutputHandlerIf)
					new MessageOutputHandler(this,instance,TERMINAL_MQ_OUT,transformer)
			);
					
			ctx.setDatabaseHandler(
				new DatabaseHandler(this,dataSourceName,schemaName)
			);			
					
			ctx.setAspAccessor(
				aspal.getAccessor()
			);
			
            // The LAU handler gets the instance, a fixed DNFSYSOU value for setOU, the same
            // database settings as the other handlers, and this class's CT and CO constants.
            DnfcLauRm lau = new DnfcLauRm();
            lau.setIN( instance );
            lau.setOU( "DNFSYSOU" );
            lau.setDB(schemaName,dataSourceName);
            lau.setCT(RMT_LAU_CT);
            lau.setCO(RMT_LAU_CO);
            ctx.setLauHandler( lau );
            
			// This is set only after every field above is assigned. Because isSetUp is volatile, a
			// thread that sees it true without taking the lock also sees those assignments.
			isSetUp = true;
		} catch (ConfigurationException e) {
			lLogger.throwing(RMTNode.class.getName(), "setUp", e);
			// A ConfigurationException propagates to evaluate. A LocException is only logged, and
			// setUp then returns normally with isSetUp still false.
			throw e;
		} catch (LocException e) {
			lLogger.logp(Level.SEVERE, RMTNode.class.getName(), "setUp", "LocException:", e);
		}
		
		lLogger.exiting(RMTNode.class.getName(), "setUp");
	}
	
	/*
	 * Logs an exception and, recursively, its nested exceptions.
	 */
	private	void	logMbException(String method,MbException e,int level) {
		// Logs one line per exception, tagged with its depth. An MbJavaException logs its wrapped
		// Throwable and is not descended further. Any other MbException logs its message and trace
		// text, then recurses into its nested exceptions at level + 1. For example, the top
		// exception is level 0, its children level 1 and their children level 2.
		if( e != null ) {
			if( e instanceof MbJavaException ) {
				Throwable t = ((MbJavaException)e).getThrowable();
				logger.logp(
						Level.SEVERE, CLAZZ, method,"L ["+level+"]: "+t.toString(),t
				);
			}else {
				logger.logp(
						Level.SEVERE, CLAZZ, method,"L ["+level+"]: "+e.getMessage()+"; traceText: ["+e.getTraceText()+"]"
				);
				MbException[]	sub = e.getNestedExceptions();
				for( int i = 0; i < sub.length; i++ ) {
					logMbException(method,sub[i],level+1);
				}
			}
		}
	}
	
	private static String getBuildVersion() {
		String build = RMT_CMVC_RELEASE;
		
		// Returns the text after the marker, which for the constant above is its last
		// comma-separated field. Without the marker, the whole string is returned.
		int release = RMT_CMVC_RELEASE.indexOf("d.dnf.rma, ");
		if( release >= 0 ) {
			
			build = RMT_CMVC_RELEASE.substring(release+"d.dnf.rma, ".length());
		}
		
		return build;
	}
}
