package com.ibm.dnq.common.handler.config;

import com.ibm.dnq.wil.DnqEvent;
import com.ibm.dnq.wil.impl.DnqWilException;

import java.util.List;
import java.util.Map;

/**
 * This interface is the front end to get Configuration and Security information from DNQ Components.
 * It currently supports two mechanisms: 
 *  -  MQ interface using the send message and response message
 *  -  Was interface using the synchronous request and response queues
 */
public interface ConfigurationHandlerIf {

	/**
	 * Interface fields are implicitly public, static and final, so implementing classes inherit
	 * this constant. getConfiguration takes the COS name first and the OU second. Implementations
	 * report failures as DnqWilException, and getConfiguration is meant to be called again after
	 * each update event to refresh cached configuration.
	 */
	final static String copyright = 
	"Licensed materials - Property of Example Corp, 5655-FIN, 5724-D96, (C) Copyright Example Corp. 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";	


	/**
	 * getConfiguration()
	 * 
	 * The getConfiguration() method should be called once to get the product configuration and also every time the update event is generated to refresh the configuration.
	 * 
	 * @return  Map with Contract data (Contract Id and Pool Id) and COS data
	 *
	 *   Map<String,  		// COS Name
	 *   	     Map<String, 	// Attribute Name
	 *               String>>  // Attribute Value
	  */
	Map<String, Map<String, String>> getConfiguration(String cos, String ou) throws DnqWilException;

	
	/**
	 * getSecurityWithAttrValue()
	 * 
	 * The getSecurityWithAttrValue() method should be called to get the entitled security classes.  
	 * getSecurityWithAttrValue() uses the calling component OU name and the passed in user id and a list of all its 
	 * Charged Object types to return all security classes that entitle the caller.  The user should be authenticated 
	 * 
	 * @return Map with Security Class Name and all the available Attributes for that Security Class, each one with the corresponding Value
	 *
	 *   Map<String,   		// Security Class Name (Charged Object Type)
	 *   	 Map<String, 	// Attribute Name
	 *          Map<String, // Attribute Value
	 *               String>>>  
	 */
	Map<String, Map<String, Map<String, String>>> getSecurityWithAttrValue(String user, String ou, List<String> coctList) throws DnqWilException;

	
	/**
	 * sendEvent()
	 * 
	 * The sendEvent() method generates DnqEventDatacollection objects (in XML format) to be added to the component Event Queue.
	 * sendEvent() with a single event argument will generate and add to the queue one Event XML Document object.
	 */
	void sendEvent(DnqEvent evt) throws DnqWilException;
	
	/**
	 * sendEvent()
	 * 
	 * The sendEvent() method generates DnqEventDatacollection objects (in XML format) to be added to the component Event Queue.
	 * sendEvent() with a list argument will generate and add to the queue multiple Event XML Document objects.
	 */
	public void sendEvent(List<DnqEvent> evtList) throws DnqWilException;
	
}
