package com.ibm.dnq.cfgdata.impl;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.nlsutil.LogUtil;
import com.ibm.dnp.util.services.AbstractPermService;
import com.ibm.dnq.cfgdata.CfgDataService;
import com.ibm.dnq.common.handler.config.ConfigHandlerMQ;
import com.ibm.dnq.common.handler.config.ConfigHandlerWas;
import com.ibm.dnq.wil.impl.DnqWilException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Der CfgDataService stellt die Methoden zu Abfrage von Konfigurationsdaten 
 * und Security-Informationen zur Verfuegung.
 */
public class CfgDataServiceImpl extends AbstractPermService implements CfgDataService 
{
	final String COPYRIGHT =
		"Licensed materials - Property of IBM, 5655-FIN, 5724-D96, (C) Copyright IBM Corp. 2002, 2009  "
		+ " All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure "
		+ "restricted by GSA ADP Schedule Contract with IBM Corp.";
		
    /**
     * The logger name and every entering/exiting/logp call use this class name, so log output can
     * be filtered per class.
     */
    private static final String sourceClass =  CfgDataServiceImpl.class.getName();
	private static final Logger logger = Logger.getLogger(sourceClass);
	
	private static final String MTHini = "init";
	private static final String MTHgcfg = "getConfiguration";
	private static final String MTHgsec = "getSecurity";
	private static final String MTHgsecAv = "getSecurityWithAttrValue";
	private static final String MTHgcnv = "convertToMapMapList";
  	  
	private ConfigHandlerMQ _mqCfgHandler = null;
	private ConfigHandlerWas _wasCfgHandler = null;

	/**
	 * Initialisiert den Service.
	 * 
	 * Die MQ-Verbindungsdaten werden per JNDI ermittelt und damit der
	 * MQ-ConfigHandler angelegt.
	 * 
	 * @throws DnqWilException 
	 * 
	 */
	
	public void init() throws DnqWilException
	{
	    logger.entering(sourceClass, MTHini);
	    logger.logp(Level.FINE, sourceClass, MTHini, "Initialisiation CfgDataService MQ ...");
	    
	    // return values from JNDI lookup
	    String mqLocalQMgr = "";
	    String mqRemoteQMgr = "";
	    String mqLocalQMHostName = "";
	    int mqLocalQMHostPort = 0;
	    String mqQMgrChannel = "";
	    String mqTransport = "";
	    String wfiUserId = "";
	    String wfiInstance = "";
	    String wfiQueuePrefix = "";
	    
	    // local testing
	    if( getConfig().containsKey("integration.localTest") )
	    {
	        // for local testing use this setting
	        mqLocalQMgr = "Q494";
	        mqRemoteQMgr = "Q494";
	        mqLocalQMHostName = "mqhost.example";
	        mqLocalQMHostPort = 1418;
	        mqQMgrChannel = "SYSTEM.DEF.SVRCONN";
	        mqTransport = "Client";	        
	        wfiUserId = "TESTUSER";
	        wfiInstance = "ARG4Q494";
	        wfiQueuePrefix = "IT4";
	    }

	    // Every lookup below overwrites the local test values, so the integration.localTest
	    // settings are only kept if all lookups succeed with the same values; any failing lookup
	    // aborts init with DnqWilException.
	    try
	    {
	        // get broker local qmgr name from JNDI (Was env-entry)
	        Context ctx = new InitialContext();
	        logger.logp(Level.FINE, sourceClass, MTHini, "JNDI lookups ...");
	        mqRemoteQMgr = (String)ctx.lookup(CfgDataServiceConstants.JNDI_BROKER_QMGR_NAME);
	        logger.logp(Level.FINE, sourceClass, MTHini, "JNDI lookup Remote Queue Manager: "+mqRemoteQMgr);
	        // get broker local qmgr name from JNDI (Was env-entry)
	        mqLocalQMgr = (String)ctx.lookup(CfgDataServiceConstants.JNDI_WAS_QMGR_NAME);
	        logger.logp(Level.FINE, sourceClass, MTHini, "JNDI lookup Local Queue Manager: "+mqLocalQMgr);
	        // get broker local qmgr host name from JNDI (Was env-entry)
	        mqLocalQMHostName = (String)ctx.lookup(CfgDataServiceConstants.JNDI_BROKER_HOST_NAME);
	        logger.logp(Level.FINE, sourceClass, MTHini, "JNDI lookup Broker's Queue Manager host name: "+mqLocalQMHostName);
	        // get broker local qmgr host port from JNDI (Was env-entry)
	        String prt = (String)ctx.lookup(CfgDataServiceConstants.JNDI_BROKER_HOST_PORT);
	        // The port entry must be a decimal integer string; anything else throws
	        // NumberFormatException, which the NamingException handler below does not catch.
	        mqLocalQMHostPort = new Integer(prt); 
	        logger.logp(Level.FINE, sourceClass, MTHini, "JNDI lookup Broker's Queue Manager host port: "+mqLocalQMHostPort);
	        // get broker qmgr channel from JNDI (Was env-entry)
	        mqQMgrChannel = (String)ctx.lookup(CfgDataServiceConstants.JNDI_BROKER_QMGR_CHANNEL);
	        logger.logp(Level.FINE, sourceClass, MTHini, "JNDI lookup Broker's Queue Manager channel: "+mqQMgrChannel);
	        // get broker qmgr transport type from JNDI (Was env-entry)
	        mqTransport = (String)ctx.lookup(CfgDataServiceConstants.JNDI_MQTRANSPORT);
	        logger.logp(Level.FINE, sourceClass, MTHini, "JNDI lookup MQ transport type : "+mqTransport);
	        // get WBI FN user from JNDI (Was env-entry)
	        wfiUserId = (String)ctx.lookup(CfgDataServiceConstants.JNDI_BROKER_MQ_USER);
	        logger.logp(Level.FINE, sourceClass, MTHini, "JNDI lookup WBI FN User: "+wfiUserId);	    
	        // get WBI FN instance from JNDI (Was env-entry)
	        wfiInstance = (String)ctx.lookup(CfgDataServiceConstants.JNDI_WFI_INSTANCE_NAME);
	        logger.logp(Level.FINE, sourceClass, MTHini, "JNDI lookup WBI FN Instance: "+wfiInstance);	    
	        // get WBI FN Queue Prefix from JNDI (Was env-entry)
	        wfiQueuePrefix = (String)ctx.lookup(CfgDataServiceConstants.JNDI_WFI_QUEUE_PREFIX);
	        logger.logp(Level.FINE, sourceClass, MTHini, "JNDI lookup WBI FN Queue Prefix: "+wfiQueuePrefix);	    
	        
	    } catch (NamingException e)
	    {
		    LogUtil.log( logger, sourceClass, "JNDI lookup", e );
	    	// The handler is not created on lookup failure, so later calls on this service fail
	    	// until init succeeds.
	    	throw new DnqWilException(IntegrationMessages.EXCEPTION, new Object[]{"JNDI Lookup Exception"},e);
	    }    
	
		// The handler is built only after all nine values are known; each call below depends on
		// this field being set.
		_mqCfgHandler = new ConfigHandlerMQ(  mqLocalQMgr, mqRemoteQMgr, mqLocalQMHostName
		        							, mqLocalQMHostPort, mqQMgrChannel, mqTransport
											, wfiUserId, wfiInstance, wfiQueuePrefix );

		logger.exiting(sourceClass, MTHini);
	}
 	
 	
 	/**
	 * Liefert die Konfigurationsdaten in einer Map mit dem ConfigObject als Schluessel
	 * und einer Map Attributname/Attributwert als Wert.
	 * 
	 * Attributname und Attributwert sind Strings.
	 * 
	 * Fuer "cos1" werden feste Testdaten geliefert.
	 *    
 	 * @param configObjectName	Der Name des ConfigObjects
 	 * @param ouName	Die OU
 	 * 
 	 * @return		Die Konfigurationsdaten in Form einer Map
 	 * 
 	 * @throws LocException	Wirft diese Exception beim Fehlerfall
 	 */	
 	public Map<String,Map<String,String>> getConfiguration(String configObjectName, String ouName) throws LocException
	{
		logger.entering(sourceClass, MTHgcfg);
 		Map<String,Map<String,String>> cfgMap = new HashMap<String,Map<String,String>>();

 		boolean jms = false;
 		// jms is a local constant set to false, so this branch never runs and the WAS handler is
 		// never used here; only the else branch executes.
 		if(jms)
 		{
 			logger.logp(Level.FINE, sourceClass, MTHgcfg, "Was:CfgDataService.getConfiguration("+configObjectName+","+ouName+") ...");
 			cfgMap = _wasCfgHandler.getConfiguration(configObjectName, ouName);
 		}
 		else
 		{
 			// configObjectName must not be null, or this call throws NullPointerException before
 			// any lookup happens.
 			if(configObjectName.equals("cos1"))
 			{
 				// For "cos1" a fixed map is returned without contacting MQ, e.g. {"cos1" -> {"co1"
 				// -> "attrValue1", "co2" -> "attrValue2"}}; ouName is ignored in this case.
 				HashMap<String,String> cosattr = new HashMap<String, String>();
 				cosattr.put("co1","attrValue1");
 				cosattr.put("co2","attrValue2");
 				
 				cfgMap.put("cos1",cosattr);
 			}
 			else
 			{
 				logger.logp(Level.FINE, sourceClass, MTHgcfg, "MQ:CfgDataService.getConfiguration("+configObjectName+","+ouName+") ...");
 				  
 				// Requires that init() has run first; otherwise _mqCfgHandler is still null and
 				// this call throws NullPointerException.
 				cfgMap = _mqCfgHandler.getConfiguration(configObjectName, ouName);
 			}
 		}
	
 		logger.exiting(sourceClass, MTHgcfg);
 		return cfgMap;
 	}//getConfiguration-----------------------------------------------------	
 	
 	 	
    /**
     * Dient der Abfrage einer SecuritiyList für einen bestimmten Benutzernamen
     * und die jeweilige OU mit einer optionalen Liste von SecurityKontexten.
     * 
     * @param user Der Benutzername zum Security Daten holen.
     * @param ou Die OU des Benutzers.
     * @param coctList Liste von Strings der Security Kontexte nach denen gefragt wird.
     * @return <code>Map</code> Liefert die Security Daten, oder null wenn keine geliefert wurden
     * @throws LocException
     * 
     * <pre>
     *  In der Map wird jedes ConfigObjekt ueber den ConfigObject-Schluessel referenziert.
     *  In der List<String> sind die Attributnamen abgelegt.
     * </pre>
     * 
     * @throws DnqWilException 
     */ 
	
	public Map<String,Map<String,List<String>>> getSecurity(String user, String ou, List<String> coctList) throws LocException, DnqWilException
	{
	    logger.entering(sourceClass, MTHgsec);
	    Map<String,Map<String,Map<String,String>>> secMapWithValues = new HashMap<String,Map<String,Map<String,String>>>();
	    
	    logger.logp(Level.FINE, sourceClass, MTHgsec, "MQ:CfgDataService.getSecurity( user:"+user+", ou:"+ou+")");
	    
	    // The attribute values are fetched once and then reduced to names, so both methods share
	    // the same MQ query.
	    secMapWithValues = getSecurityWithAttrValue( user, ou, coctList );

	    Map<String,Map<String,List<String>>> secMap = null;
        // A null answer from the handler is passed through as null instead of an empty map, as the
        // Javadoc states.
        if(secMapWithValues!=null)
        {
            secMap = convertToMapMapList(secMapWithValues);
        }
	    
	    logger.exiting(sourceClass, MTHgsec);
	    return secMap;
	}
	

    /**
     * Dient der Abfrage einer SecuritiyList für einen bestimmten Benutzernamen
     * und die jeweilige OU mit einer optionalen Liste von SecurityKontexten,
     * einschliesslich der Attributwerte. Die Abfrage erfolgt ueber MQ.
     * 
     * @param user Der Benutzername zum Security Daten holen.
     * @param ou Die OU des Benutzers.
     * @param coctList Liste von Strings der Security Kontexte nach denen gefragt wird.
     * @return <code>Map</code> Liefert die Security Daten
     * @throws LocException
     * 
     * <pre>
     *  In der Map wird jedes ConfigObjekt ueber den ConfigObject-Schluessel referenziert.
     * </pre>
     * 
     * @throws DnqWilException 
     */ 
    
    public Map<String,Map<String,Map<String,String>>> getSecurityWithAttrValue(String user, String ou, List<String> coctList) throws LocException, DnqWilException
    {
        logger.entering(sourceClass, MTHgsecAv);
        Map<String,Map<String,Map<String,String>>> secMap = new HashMap<String,Map<String,Map<String,String>>>();

        logger.logp(Level.FINE, sourceClass, MTHgsecAv, "MQ:CfgDataService.getSecurity( user:"+user+", ou:"+ou+")");
        
		// The empty HashMap created above is discarded; the handler's result, which may be null,
		// is returned unchanged.
		secMap = _mqCfgHandler.getSecurityWithAttrValue(user,ou,coctList);

		logger.exiting(sourceClass, MTHgsecAv);
        return secMap;
    }
    
    //------------------------------------------------------------------------------------------

    // Reduziert die Attribut-Maps auf die Listen ihrer Attributnamen
    private Map<String,Map<String,List<String>>> convertToMapMapList(Map<String,Map<String,Map<String,String>>> mapMapMap)
    {
	    logger.entering(sourceClass, MTHgcnv);
        Map<String,Map<String,List<String>>> mapMapList = new HashMap<String,Map<String,List<String>>>();

        // Keys keep the two outer levels; for each inner attribute map only the key set survives,
        // e.g. {"r1" -> {"c1" -> {"a" -> "x", "b" -> "y"}}} becomes {"r1" -> {"c1" -> ["a",
        // "b"]}}.
        Iterator<String> it = mapMapMap.keySet().iterator();
        while(it.hasNext())
        {
            String role = it.next();
            Map<String,Map<String,String>> ctco = mapMapMap.get(role);
                        
            Map<String,List<String>> ml = new HashMap<String,List<String>>();
            
            Iterator<String> itv = ctco.keySet().iterator();
            while(itv.hasNext())
            {
                String ctcoKey = itv.next();
                
                Map<String,String> attrMap = ctco.get(ctcoKey);
                
                // The order of names in the list follows HashMap iteration order and is not
                // sorted; a null inner map at either level throws NullPointerException.
                List<String> al = new ArrayList<String>();
                
                Iterator<String> ita = attrMap.keySet().iterator();
                while(ita.hasNext())
                {
                    String attrKey = ita.next();
                    al.add(attrKey);
                }
                ml.put(ctcoKey,al);
            }
            mapMapList.put(role,ml);
        }
	    logger.exiting(sourceClass, MTHgcnv);
        return mapMapList;
    }

	//------------------------------------------------------------------------------------------
 
}//CfgDataServiceImpl-----------------------------------------------------------------------
