package com.ibm.dni.bap;

import com.ibm.broker.config.proxy.AdministeredObject;
import com.ibm.broker.config.proxy.AdministeredObjectListener;
import com.ibm.broker.config.proxy.CompletionCodeType;
import com.ibm.broker.config.proxy.LogEntry;

import java.util.Enumeration;
import java.util.List;
import java.util.ListIterator;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DniExecutionGroupListener extends DniPutMessages
	implements AdministeredObjectListener {
	static final String copyright = "\n* IBM Confidential\n"
		+ "*\n"
		+ "* OCO Source Materials\n"
		+ "*\n"
		+ "* 5655-FIN\n"
		+ "* 5724-D96\n"
		+ "*\n"
		+ "* (C) Copyright IBM Corp. 2002, 2009\n"
		+ "*\n"
		+ "* The source code for this program is not published or\n"
		+ "* otherwise divested of its trade secrets, irrespective of\n"
		+ "* what has been deposited with the U.S. Copyright Office.\n";

	static final String cln = "DniExecutionGroupListener";
	
	/**
	 * The handler is used as a monitor: a thread waiting for the action result must wait() while
	 * synchronized on this same object, and it must be non-null.
	 */
	private Object handler = null;
	private static final String sourceClass = DniExecutionGroupListener.class.getName();
	
	/** The <code>Logger</code> that this class writes messages to. */
	static Logger logger = Logger.getLogger(sourceClass);
	
	public DniExecutionGroupListener(Object handler) {
		super();
		this.handler = handler;
	}
	/**
	 * This method will be called, by the proxy, to notify the response of the asynchronous action. 
	 * @param ao a reference to the administered object
	 * @param overallCc the overall completion code of the action
	 * @param responses a List of {@link com.ibm.broker.config.proxy.LogEntry} objects for each feedback of  a executed action.
	 * @param changeList a <code>Properties</code> object containing info about 'changeable' data in the broker environment.
	 * 
	 */	
	public void processActionResponse(
			AdministeredObject ao, 
			CompletionCodeType overallCc,
			List responses,
			Properties changeList) {
				
			putTrace(cln, "processActionResponse", "Display all BIPs...");
			
			// Each entry is cast to LogEntry; another element type throws ClassCastException
			// before notify is reached.
			ListIterator iter = responses.listIterator();
			LogEntry log;
			while(iter.hasNext()) {
				log = (LogEntry)iter.next();
				putTrace(cln, "processActionResponse", "Action response - time: " + log.getTimestamp()+ " source: " + log.getSource()+ " detail: "+log.getDetail());
			}
			
			putTrace(cln, "processActionResponse", "Trace the referenced properties...");
			Enumeration ve = changeList.keys();
			String prop;
			String key;
			while(ve.hasMoreElements()) {
				key = (String)ve.nextElement();
				prop = changeList.getProperty(key);
				putTrace(cln, "processActionResponse", "Changed data " + key +" = " + prop);
			}
			
			// Notify comes after tracing all responses and changed properties, so the waiting
			// thread resumes only once they are logged. notify wakes only one thread waiting on
			// the handler.
			synchronized(handler) {
				handler.notify();
			}
				
		}
	
	/**
	 * This method will be called, by the proxy, when an administered object has been deleted. 
	 * @param ao a reference to the administered object
	 */	
	public void processDelete (AdministeredObject ao) {
		logger.logp(Level.FINE, sourceClass, "processDelete", "Deleted objectes: " + ao);
	}	
	/**
	 * This method will be called, by the proxy, when an administered object has been modified. 
	 * @param ao a reference to the administered object that has changed
	 * @param modifiedProperties a List of Strings each with the key of a modified property
	 * @param newChildren a List of <code>AdministeredObject<code> for any new children of this object.	
	 * @param removedChildren a List of the keys for all of the children of this object that have been removed.
	 * 
	 */
	public void processModify ( AdministeredObject ao,  // The parent object
			List modifiedProperties,  // modified properties
			List newChildren,  // newly added children
			List removedChildren) { // deleted chilren
		
		final String fcn = "processModify";
		startFunc(cln, fcn);
		putTrace(cln, fcn, "Object '" + ao + "' has changed:");
		
		String val = null;
		ListIterator iter = modifiedProperties.listIterator();
		while(iter.hasNext()) {
			// Modified properties and removed children are cast to String; new children use
			// toString because they are AdministeredObjects.
			val = (String)iter.next();
			putTrace(cln, fcn, "Changed: " + val);
		}
		iter = newChildren.listIterator();
		while(iter.hasNext()) {
			val = iter.next().toString();
			putTrace(cln, fcn, "New childs: " + val);
		}
		iter = removedChildren.listIterator();
		while(iter.hasNext()) {
			val = (String)iter.next();
			putTrace(cln, fcn, "Removed child: " + val);
		}
		
		endFunc(cln, fcn);
	}	

}
