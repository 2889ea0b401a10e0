package com.ibm.dnq.web.startup;

import com.ibm.dni.trc.DnigTraceHandler;
import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.util.model.QueueMO;
import com.ibm.dnq.infra.jee.WSInfra;
import com.ibm.dnq.queue.DnqQueueManagerInitializingFailedException;
import com.ibm.dnq.queue.service.QueueListProvider;
import com.ibm.dnq.refdata.RefDataService;
import com.ibm.dnq.topology.OrgUnit;
import com.ibm.dnq.util.mear.ERBasicServlet;
import com.ibm.dnq.wil.DnqEvent;
import com.ibm.dnq.wil.DnqEventService;
import com.ibm.dnq.wil.impl.DnqWilException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.ServletException;

public class StartupServlet extends ERBasicServlet {

    /** full qualified name of this class */
    private static final String CLS = StartupServlet.class.getName();

    /** the logger to be used for all logging in this class */
    private static final Logger LOGGER = Logger.getLogger( CLS );

    /** method name */
    private static final String MTHini = "init";
    private static final String MTHref = "configureRefData";
    private static final String MTHque = "configureQueue";

    private static final String JNDI_TRC_DIR = "dni/trace/dir";
    /**
     * Maps package prefixes to the component codes handed to DnigTraceHandler. Two prefixes share
     * "DNQW".
     */
    private static final Map<String,String> P2CMAP;
    static {
        HashMap<String,String> p2cmap = new HashMap<String,String>();
        p2cmap.put( "com.ibm.dnq", "DNQ" );
        p2cmap.put( "com.ibm.dnq.topology", "DNQP" );
        p2cmap.put( "com.ibm.dnq.config", "DNQPC" );
        p2cmap.put( "com.ibm.dnq.queue", "DNQD" );
        p2cmap.put( "com.ibm.dnq.security", "DNQS" );
        p2cmap.put( "com.ibm.dnq.wil", "DNQW" );
        p2cmap.put( "com.ibm.dnq.cfgdata", "DNQW" );
        P2CMAP = Collections.unmodifiableMap( p2cmap );
    }

    protected RefDataService refdata_service;
    protected DnqEventService evt_service;

    /** the trace handler attached by initWbifnTracing, detached again at destroy */
    private DnigTraceHandler trace_handler;

    /**
     * Initialize the servlet by getting references to required services and configuring queues and reference data
     * 
     * @throws ServletException
     */
    public void init() throws ServletException {
        // Runs before the entering trace so the handler is already attached when this method is
        // traced.
        initWbifnTracing();
        LOGGER.entering( CLS, MTHini );

        // evt_service must be set before initServices, because its failure path stores events
        // through it.
        try {
            // look up the event service used to report the startup result
            evt_service = WSInfra.SERVICE_REGISTRY.getService( DnqEventService.class );
        }
        catch ( LocException dx ) {
            LOGGER.throwing( CLS, MTHini, dx );
            throw new ServletException( dx.getLocalizedMessage(), dx );
        }

        try {
            initServices( EnumSet.of( ERBasicServlet.BaseServices.TOPOLOGY, ERBasicServlet.BaseServices.MSGDOM,
                                      ERBasicServlet.BaseServices.QUEUE ) );
        } catch ( ServletException sx ) {
            //
            // Store an event background noise is the best we can do
            //
            try {
                // Only a LocException root cause can be wrapped in a DnqEvent, so any other cause
                // is reported just through the generic STARTED_WITH_PROBLEMS event.
                if ( sx.getRootCause() instanceof LocException ) {
                    evt_service.storeEvent( new DnqEvent( (LocException) sx
                            .getRootCause(), new java.util.Date() ) );
                }
                // Stored even when the root-cause event above was written, so every failed service
                // setup leaves the summary event.
                evt_service.storeEvent( new DnqEvent( new LocException(
                                                                        StartupMessages.STARTED_WITH_PROBLEMS ),
                                                      new java.util.Date() ) );
            } catch ( LocException dx ) {
                LOGGER.logp( Level.SEVERE, CLS, MTHini,
                             "Unable to write event for initServices [" + dx.getLocalizedMessage() + "]" );
            }

            // The original exception is rethrown so the container still sees the failure. A
            // failure while writing events is only logged and never replaces it.
            throw sx;
        }

        //
        // Call this now to trigger handling of any 'unconfigured' queue situations
        //
        try {
            configureQueue();
        } catch ( DnqQueueManagerInitializingFailedException e ) {
            // A queue manager failure is reported as an event, not thrown, so startup goes on to
            // reference data and still stores STARTED_SUCCESSFULLY.
            try {
                evt_service.storeEvent( new DnqEvent( e,
                                                      new java.util.Date() ) );
            } catch ( DnqWilException e1 ) {
                LOGGER.logp( Level.SEVERE, CLS, MTHini,
                             "Unable to write event for configureQueue", e );
            }
        }

        // Call this now to allow sub-classes that want rd service to fail startup if it is missing
        configureRefData();

        // lets log this good news to the event framework
        try {
            // Reached only when configureRefData did not throw. A failure to store this event
            // fails startup, unlike the event failures inside the catch blocks.
            evt_service.storeEvent( new DnqEvent( new LocException(
                                                                   StartupMessages.STARTED_SUCCESSFULLY ),
                                                  new java.util.Date() ) );
        } catch ( DnqWilException e ) {
            LOGGER.throwing( CLS, MTHini, e );
            throw new ServletException( e.getLocalizedMessage(), e );
        }

        LOGGER.exiting( CLS, MTHini );
    }

    /**
     * Look up the trace directory in JNDI and hook up the DNI trace handler on the dni, dnp and dnq loggers. This is just a BEST ATTEMPT;
     * if the lookup fails only a warning is logged and startup continues.
     */
    protected void initWbifnTracing() {

        try {
            String dir = (String) new InitialContext().lookup( JNDI_TRC_DIR );
            // A handler left from an earlier call is removed first, so each logger keeps only one
            // handler from this servlet.
            removeTraceHandler();
            DnigTraceHandler handler = new DnigTraceHandler( dir, P2CMAP );
            trace_handler = handler;

            boolean disablewastracing = false;

            Logger logger = Logger.getLogger( "com.ibm.dni" );
            // Always false here, so WAS parent handlers stay active and output also goes to the
            // parent handlers.
            if ( disablewastracing ) logger.setUseParentHandlers( false );
            logger.addHandler( handler );

            logger = Logger.getLogger( "com.ibm.dnp" );
            if ( disablewastracing ) logger.setUseParentHandlers( false );
            logger.addHandler( handler );

            logger = Logger.getLogger( "com.ibm.dnq" );
            if ( disablewastracing ) logger.setUseParentHandlers( false );
            logger.addHandler( handler );

        } catch ( NamingException e ) {
            LOGGER.logp( Level.WARNING, CLS, "initWbifnTracing",
                         "Failed to lookup trace directory; " + e.toString(),
                         e );
        }
    }

    /**
     * Detach and close the trace handler before the servlet is taken out of service.
     */
    public void destroy() {
        removeTraceHandler();
        super.destroy();
    }

    private void removeTraceHandler() {
        DnigTraceHandler handler = trace_handler;
        if ( handler == null ) return;
        trace_handler = null;
        Logger.getLogger( "com.ibm.dni" ).removeHandler( handler );
        Logger.getLogger( "com.ibm.dnp" ).removeHandler( handler );
        Logger.getLogger( "com.ibm.dnq" ).removeHandler( handler );
        handler.close();
    }

    /**
     * Initialize the queue manager and check the queues of all org units.
     * 
     * @throws ServletException
     * @throws DnqQueueManagerInitializingFailedException
     */
    protected void configureQueue() throws ServletException, DnqQueueManagerInitializingFailedException {
        LOGGER.entering( CLS, MTHque );

        // bootstrap in a queue list provider
        final QueueListProvider qlp = new QueueListProvider() {
            // Called by the queue service, not here. It reads the topology on each call and
            // collects the queues of every org unit into one list, so an empty topology gives an
            // empty list.
            public List<QueueMO> getQueueList() throws LocException {
                final List<QueueMO> queueList = new ArrayList<QueueMO>();

                for ( final OrgUnit ou : topology_service
                        .getAllOrgUnits() ) {
                    queueList.addAll( topology_service.getQueues( ou ) );
                }

                return queueList;
            }
        };

        // use the first OU, if there is one
        OrgUnit ou = null;
        // A topology failure here is only logged. Initialization then goes on with a null org unit
        // instead of aborting.
        try {
            List<OrgUnit> ouList = topology_service.getAllOrgUnits();
            if ( ouList != null && ouList.size() > 0 ) {
                ou = ouList.get( 0 );
            }
        } catch ( LocException e ) {
            LOGGER.logp( Level.SEVERE, CLS, MTHque,
                         "Cannot get OU to trigger 'unconfigured' queue checking",
                         e );
        }

        if ( ou != null ) {
            queue_service.initAndCheckQueueList( ou.getInstanceTO(), qlp );
        }
        else {
            // Without an org unit the queue service is still initialized, with a null instance.
            queue_service.initAndCheckQueueList( null, qlp );
        }

        LOGGER.exiting( CLS, MTHque );
    }

    protected void configureRefData() throws ServletException {
        Map<String,Integer> currencyFractions = null;
        HashSet<String> countryCodes = null;

        LOGGER.entering( CLS, MTHref );

        try {
            //
            // Go connect to reflib and retrieve currency info
            //
            refdata_service = WSInfra.SERVICE_REGISTRY.getService( RefDataService.class );
            LOGGER.logp( Level.FINE, CLS, MTHref, "RefData service avail" );

            // Assigned inside the try so a LocException from either lookup skips both hand-overs
            // below.
            currencyFractions = refdata_service.getCurrencyFractions();
            if ( LOGGER.isLoggable( java.util.logging.Level.FINEST ) ) {
                LOGGER.logp( java.util.logging.Level.FINEST, CLS, MTHref, "CURR=" + currencyFractions );
            }

            //
            // Go connect to reflib and retrieve country info
            //
            countryCodes = new HashSet<String>( refdata_service.getCountryAsString() );
            if ( LOGGER.isLoggable( java.util.logging.Level.FINEST ) ) {
                LOGGER.logp( java.util.logging.Level.FINEST, CLS, MTHref, "CTRY=" + countryCodes );
            }
        } catch ( LocException dx ) {
            //
            // use the events as a means to report the problem
            //
            try {
                evt_service.storeEvent( new DnqEvent( dx,
                                                      new java.util.Date() ) );

                evt_service.storeEvent( new DnqEvent( new LocException(
                                                                        StartupMessages.STARTED_WITH_PROBLEMS ),
                                                      new java.util.Date() ) );
            } catch ( DnqWilException e ) {
                LOGGER.logp(java.util.logging.Level.SEVERE, CLS, MTHref,
                            "Cannot write event 'ref data service failed':"
                            + e.getLocalizedMessage());
            }

            // just keep raising the level of severe problem
            LOGGER.throwing( CLS, MTHref, dx );
            // Unlike the queue setup, a reference data failure ends startup after the problem
            // events are written.
            throw new ServletException( dx.getLocalizedMessage(), dx );
        }

        // hand over the values
        if ( currencyFractions != null && currencyFractions.size() > 0 ) {
            msgdom_service.setCurrencies( currencyFractions );
        }
        if ( countryCodes != null && countryCodes.size() > 0 ) {
            msgdom_service.setCountryCodes( countryCodes );
        }

        LOGGER.exiting( CLS, MTHref );
    }

    /**
     * Non JEE Constructor
     */
    public StartupServlet() {
    }

}
