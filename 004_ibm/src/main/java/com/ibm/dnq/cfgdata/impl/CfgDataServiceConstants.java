/*
 * Gathers the fixed names shared across the configuration service: JNDI keys for the MQ connection
 * settings, service and function identifiers for requests, element names for configuration and
 * security data, completion codes and event field names. CfgDataServiceImpl.init resolves the JNDI
 * keys one after another through a single InitialContext and hands the results to the MQ
 * configuration handler, so a missing entry stops initialisation. Constants in an interface are
 * implicitly public, static and final, so the modifiers written here change nothing.
 */
package com.ibm.dnq.cfgdata.impl;

import com.ibm.dni.api.datatypes.DniString;

/**
 *
 * Interface zum Zentralisieren von Konstanten im CfgDataService
 * 
 */
public interface CfgDataServiceConstants
{
	static final String COPYRIGHT = 
		  "Licensed materials - Property of IBM, 5655-FIN, 5724-D96, (C) Copyright IBM Corp. 2002, 2009  "
		+ " All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure "
		+ "restricted by GSA ADP Schedule Contract with IBM Corp.";

	public static final String SYSOU = "SYSOU";
	
	// QCF for JNDI lookup 
	public static final String RCP_QCF_JNDI_NAME          = "RCP_QCF_JNDI";
	public static final String RCP_REQUEST_QUEUE_JNDI_NAME = "jms/RcpRequestQueueName";
    public static final String RCP_RESPONSE_QUEUE_JNDI_NAME = "jms/RcpResponseQueueName";
	
	/**
	 * init stores this value as the remote queue manager and the next one as the local queue
	 * manager; a failed lookup of any key in this group is rethrown as a DnqWilException carrying
	 * the EXCEPTION message.
	 */
	public static final String JNDI_BROKER_QMGR_NAME = "dni/mq/brk/queuemanager";
	public static final String JNDI_WAS_QMGR_NAME = "dni/mq/was/queuemanager";
	public static final String JNDI_BROKER_HOST_NAME = "dni/mq/was/hostname";
	/**
	 * The entry is read as a String and parsed with new Integer, so it must hold a decimal port
	 * such as "1418"; a non-numeric value raises NumberFormatException, which init does not wrap
	 * into a DnqWilException.
	 */
	public static final String JNDI_BROKER_HOST_PORT = "dni/mq/was/port";
	public static final String JNDI_BROKER_QMGR_CHANNEL = "dni/mq/was/channel";
    public static final String JNDI_MQTRANSPORT = "dni/mq/was/transport";
    public static final String JNDI_BROKER_MQ_USER = "dni/mq/mquser";    

    /**
     * Instance name and queue prefix are the last two lookups in init and are passed unchanged to
     * the MQ handler constructor.
     */
    public static final String JNDI_WFI_INSTANCE_NAME = "dni/instance";    
    public static final String JNDI_WFI_QUEUE_PREFIX = "dni/qprefix";    
    
    public static final String MQ_TRANSPORTTYPE_CLIENT = "CLIENT";
    
	// RCP message type
	public static final DniString RCP_SERVICE = new DniString("DNI_RCP");
	// RSP message type
	public static final DniString RSP_SERVICE = new DniString("DNI_RSP");
	// RSP event message type (wfl.)
	public static final DniString R_EVENT_SERVICE = new DniString("DNI_R_EVENT");

	// RCP response queue
	public final static String RCP_RESPONSE_Q = "DNQ_RCP_RESPONSE";

	// RSP response queue
	public final static String RSP_RESPONSE_Q = "DNQ_RSP_RESPONSE";

	public static final DniString DNI_SECURITY_SERVICE = new DniString("DniSecurity");
	public static final DniString DNI_EVENT_SERVICE = new DniString("DniEvent");
	public static final DniString FUNCTION_RCP = new DniString("reqCfg");
	public static final DniString FUNCTION_RSP = new DniString("Retrieve");
	public static final DniString FUNCTION_EVT = new DniString("Store");
	/**
	 * Each value is built with new String, giving an instance distinct from the interned literal,
	 * so compare these names with equals, never with ==.
	 */
	public static final String OU = new String("OU");
	public static final String CONFIGOBJECTLIST = new String("ConfigObjectList");
	public static final String CONFIGOBJECT =new String("ConfigObject");
	public static final String ATTRIBUTELIST = new String("AttributeList");
	public static final String ATTRIBUTE = new String("Attribute");
	public static final String NAME = new String("Name");
	public static final String TYPE = new String("Type");
	public static final String VALUE = new String("Value");
	public static final String COSNAME = new String("COSName");
	public static final String QUEUENAME = new String("QueueName");
	public static final String QMGRNAME = new String("QMgrName");
	public static final String USERNAME = new String("UserName");
    public static final String RESPONSE = new String("Response");
    public static final String SECURITYSETLIST = new String("SecuritySetList");
    public static final String SECURITYSET = new String("SecuritySet");
    public static final String ROLENAME = new String("RoleName");

    public static final String COMPLETION_CODE_FAILED = new String("Failed");
    public static final String COMPLETION_CODE_OK = new String ( "Ok" );
    
    /**
     * Field names for an event record; Parameter1 to Parameter10 give ten fixed parameter slots,
     * each its own constant.
     */
    public final static String TIMESTAMP = new String("TimeStamp");
    public final static String EVENTID = new String("EventId");
    public final static String SERVICE = new String("Service");
    public final static String SYSTEMID = new String("SystemId");
    public final static String COMPONENTNAME = new String("ComponentName");
    public final static String SEARCHKEY = new String("SearchKey");
    public final static String PARAMETER1 = new String("Parameter1");
    public final static String PARAMETER2 = new String("Parameter2");
    public final static String PARAMETER3 = new String("Parameter3");
    public final static String PARAMETER4 = new String("Parameter4");
    public final static String PARAMETER5 = new String("Parameter5");
    public final static String PARAMETER6 = new String("Parameter6");
    public final static String PARAMETER7 = new String("Parameter7");
    public final static String PARAMETER8 = new String("Parameter8");
    public final static String PARAMETER9 = new String("Parameter9");
    public final static String PARAMETER10 = new String("Parameter10");

}
