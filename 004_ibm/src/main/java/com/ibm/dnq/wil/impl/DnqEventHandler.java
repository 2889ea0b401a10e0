package com.ibm.dnq.wil.impl;

import com.ibm.dni.api.DniException;
import com.ibm.dni.api.datatypes.DniString;
import com.ibm.dni.api.datatypes.DniXMLParameter;
import com.ibm.dnq.cfgdata.impl.CfgDataServiceConstants;
import com.ibm.dnq.cfgdata.impl.IntegrationMessages;
import com.ibm.dnq.mq.MQCommUtilities;
import com.ibm.dnq.wil.DnqEvent;
import com.ibm.mq.MQQueueManager;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Handles Event Data 
 * 
 * <p>
 */
public class DnqEventHandler {
    static final String copyright = "Licensed materials - Property of Example Corp,"
		+ " 5655-FIN, 5724-D96, (C) Copyright Example Corp. 2002,"
		+ " 2009   All Rights Reserved. US Government "
		+ "Users Restricted Rights - Use, duplication or disclosure"
		+ " restricted by GSA ADP Schedule Contract with Example Corp.";	

	// Trace the source code class automatically
	private static final String sourceClass = DnqEventHandler.class.getName();
	
	// Define methods to trace
	private static final String MTHstore = "store";
	private static final String MTHcEvRq = "createEventRequest";
    private static final String MTHcRqStr = "createRequestStringForEvent";
    
	private final static transient Logger
		logger = Logger.getLogger(sourceClass);
	
	// ISO date/time format with milliseconds
	public static final String ISO_DATETIME_FORMAT_MS = "yyyy-MM-dd'T'HH:mm:ss.SSS";
	// Timezone ID for UTC time
	public static final String TIMEZONE_ID_UTC = "UTC";
	
	protected Date creationDate = new Date();
	protected int dateCount = 0;
	
	/**
	 * Get the current creation date. Increments the date counter
	 * if the given date equals the creation date.
	 * 
	 * <p>
	 */
	public Date getCreationDate(Date dt) {
		// Only an exact millisecond match with the stored creation date advances the counter; any
		// other date leaves it unchanged. The stored date itself is never replaced here.
		if (dt.compareTo(creationDate)==0)
			dateCount++;
		return creationDate;
	}
	
	/**
	 * Stores event data, including any nested events
	 */
	public void store (DnqEvent evt, MQQueueManager mqm, String evtQName, DniString userId,
					   DniString remoteQMgr)
	throws DnqWilException {
		logger.entering(sourceClass, MTHstore, new Object[] {evt});
		// Validate input
		if (evt == null) {
			logger.logp(Level.SEVERE, sourceClass, MTHstore, "No data");
			throw new DnqWilException(IntegrationMessages.NO_EVENT_DATA, null);
		} else if (evt.getEventId() == null) {
			logger.logp(Level.SEVERE, sourceClass, MTHstore, "No event ID");
			throw new DnqWilException(IntegrationMessages.MISSING_EVENT_DATA,
									new Object[] {"eventId"} );
		}
			
        // The stamp is the creation date in UTC with milliseconds plus a three-digit counter, e.g.
        // 2009-03-01T10:15:30.123 with count 7 gives 2009-03-01T10:15:30.123007.
        String pattern = ISO_DATETIME_FORMAT_MS;
        String tz      = TIMEZONE_ID_UTC;
        // The count is read before formatting so a value above 999 is reset to 0 first, keeping
        // the suffix at three digits.
        int    count   = this.getDateCount();
        Date   date    = this.getCreationDate();
        
		// Pads the counter to three digits so stamps sort by length-consistent text; 7 becomes
		// 007.
		NumberFormat nFormat = new DecimalFormat("000");
		// Format time stamp
		String timeStamp = format(pattern, tz, date) + nFormat.format(count);
		
		// Log trace
		logger.logp(Level.FINE, sourceClass, MTHstore,
					"DnqEventHandler.store:" + evt.getEventId() + " TimeStamp:" + timeStamp);
		
		// Builds the request before anything is sent, so a missing OU or event ID fails without
		// putting a message on the queue.
		String evtRequest = createEvtRequest(evt, timeStamp);
    
    	// Log trace
    	logger.logp(Level.FINE, sourceClass, MTHstore, "DnqEventHandler.store: Request: " + evtRequest);
    	
    	// Send event request
    	try {
    		// A send failure is wrapped and rethrown, so nested events of this event are not sent
    		// after an error.
    		MQCommUtilities.sendEventRequest(mqm, evtQName, evtRequest, userId, remoteQMgr);
    	} catch(DniException e)  {
			com.ibm.dnp.nlsutil.LogUtil.log(logger, sourceClass, MTHstore, e);
			throw new DnqWilException(IntegrationMessages.EXCEPTION,
									new Object[] {"Send event request"}, e);
		}
		
		// Process nested events
		DnqEvent nested = evt.getNested();
		// Nested events are sent after their parent and use the same timestamp source, one
		// recursive call per nesting level; a cyclic nesting chain would recurse without end.
		if (nested != null)
			store (nested, mqm, evtQName, userId, remoteQMgr);
		
		logger.exiting(sourceClass, MTHstore);			
	}
	
	/**
     * Format a date/time value for output. The format of the date/time is specified by
     * the pattern string using the conventions of the java.text.SimpleDateFormat class.
     * 
     * @param pattern date/time format
     * @param timezoneId The timezone of the date/time 
     * @param date Date/time to convert to a string.
     * 
     * @return String representation for the specified date/time
     */
	public static String format(String pattern, String timezoneId, Date date) {
        // A new SimpleDateFormat per call because the class is not thread-safe; sharing one
        // instance across threads could garble output.
        DateFormat format = new SimpleDateFormat(pattern);
        // An unknown zone ID makes TimeZone fall back to GMT rather than failing.
        format.setTimeZone(TimeZone.getTimeZone(timezoneId));
        return format.format(date);
    }
    
    /**
	 * Builds request string for the provided event data
	 * 
	 * <p>
	 *
	 * @param evt event data
	 * @param ts system timestamp
	 * 
	 * @exception DnqWilException Event data is not valid.
	 */
	protected String createEvtRequest(DnqEvent evt, String ts)
    throws DnqWilException {
    
	    logger.entering(sourceClass, MTHcEvRq, new Object[] {evt});
	    
		// Create event request parameters from event data
		ArrayList<DniXMLParameter> parameters = new ArrayList<DniXMLParameter>();

        // Validate input
        // Timestamp
        if (ts != null)
            parameters.add(new DniXMLParameter(CfgDataServiceConstants.TIMESTAMP, 
                                               new DniString(ts)));
		else
		    throw new DnqWilException(IntegrationMessages.MISSING_EVENT_DATA,
			                        new Object[] {"TimeStamp"} );
						
		// EventId
		if (evt.getEventId() != null)
			parameters.add(new DniXMLParameter(CfgDataServiceConstants.EVENTID, 
								    			new DniString(evt.getEventId())));
		 else
		     throw new DnqWilException(IntegrationMessages.MISSING_EVENT_DATA,
			                         new Object[] {"EventId"} );
		
		// Event OU
		if (evt.getOU() != null)
		    parameters.add(new DniXMLParameter(CfgDataServiceConstants.OU, new DniString(evt.getOU())));
		else
		    throw new DnqWilException(IntegrationMessages.MISSING_EVENT_DATA,
			                        new Object[] {"EventOU"} );
		
		// Service
		if (evt.getService() != null)
		    parameters.add(new DniXMLParameter(CfgDataServiceConstants.SERVICE,
    									   	   new DniString(evt.getService())));
		
		// SystemId
		if (evt.getSystemId() != null)
			parameters.add(new DniXMLParameter(CfgDataServiceConstants.SYSTEMID, 
								    			new DniString(evt.getSystemId())));
		
		// Component
		if (evt.getComponent() != null)
		    parameters.add(new DniXMLParameter(CfgDataServiceConstants.COMPONENTNAME,
									   	   		new DniString(evt.getComponent())));
		
		// Search Key
		if (evt.getSearchKey() != null)
		    parameters.add(new DniXMLParameter(CfgDataServiceConstants.SEARCHKEY,
											new DniString(evt.getSearchKey())));
		
		// Get parameters to be added to request, if any
		if (evt.getParameters() != null) {
		    Object[] evtParams = evt.getParameters();
	        // Parameter tags are numbered by array position, so a null entry is skipped but leaves
	        // a gap, e.g. entries null and "x" produce only Parameter2.
	        for (int i = 0; i < evtParams.length; i++) {
	    		if (evtParams[i] != null)
				    parameters.add(new DniXMLParameter("Parameter" + (i+1),
											new DniString(String.valueOf(evtParams[i]))));
            }
		}
    
    	// Add the parameters to the request
    	DniXMLParameter[] xmlParams = parameters.toArray(new DniXMLParameter[0]);
    	// The OU is checked non-null above, so the OU element always receives a value.
    	String request = createRequestStringForEvent(new DniString(evt.getOU()), 
												CfgDataServiceConstants.DNI_EVENT_SERVICE,
								                CfgDataServiceConstants.FUNCTION_EVT, xmlParams);
 
		logger.exiting(sourceClass, MTHcEvRq, request);
		
		return request;
	}
	
	
	/**
     * Utility method to create request string from the function and parameter data.
     * <p>
     *
     * @param ou DniString containing organization unit.
     * @param service DniString containing service to be invoked
     * @param command DniString containing function to be invoked
     * @param parameters array of DniXMLParameter describing the function parameters
     *
     * @return Event request string
     */
    public static String createRequestStringForEvent( DniString ou,
                                             DniString service,
                                             DniString command,
                                             DniXMLParameter[] parameters) {
    	logger.entering(sourceClass,MTHcRqStr);
		
    	// Values are appended as they are, without XML escaping, so they reach the request exactly
    	// as supplied.
    	StringBuffer buffer = new StringBuffer( "<ComIbmDni>" );
    
        buffer.append( "<OU>" );
        buffer.append( ou );
        buffer.append( "</OU>" );
        buffer.append( "<Function>" );
    	buffer.append('<');
    	buffer.append(service);
    	buffer.append('>');
    
    	buffer.append('<');
    	buffer.append(command);
    	buffer.append('>');
    
        buffer.append( "<Request>" );
    
        // Order of parameters is kept as added: timestamp, event ID and OU first, then optional
        // fields and numbered parameters.
        for (int i = 0; i < parameters.length; i++)
        {
			// timestamp must be specified with dnidt attribute
    		if (parameters[i].getTagname().equals(CfgDataServiceConstants.TIMESTAMP))
    		{
    			// Add timestamp to Request
				buffer.append('<');
				buffer.append(CfgDataServiceConstants.TIMESTAMP);
				// The timestamp is written by hand to carry the dnidt attribute that appendXMLTag
				// would not add.
				buffer.append( " dnidt='dateTime'");
				buffer.append('>');
				buffer.append(parameters[i].getValue());
				buffer.append("</");
				buffer.append(CfgDataServiceConstants.TIMESTAMP);
    			buffer.append('>');
    		}
    		else
            	parameters[i].appendXMLTag(buffer);
        }
        buffer.append( "</Request>" );
    
     	buffer.append("</");
    	buffer.append(command);
        buffer.append('>');
    
    	buffer.append("</");
    	buffer.append(service);
        buffer.append('>');
        buffer.append( "</Function>" );
    
    	buffer.append("</ComIbmDni>");
    
        String retVal = buffer.toString();
	    logger.exiting(sourceClass, MTHcRqStr, retVal);
        
		return retVal;
	} /* createRequestStringForEvent */
	
    /**
     * Gets the creationDate
     * @return Returns a Date
     */
    public Date getCreationDate() {
        return creationDate;
    }
    
    /**
     * Sets the creationDate
     * @param creationDate The creationDate to set
     */
    public void setCreationDate(Date creationDate) {
        // The given date is stored as passed; later changes to that Date object change the
        // handler's creation date too.
        this.creationDate = creationDate;
    }

    /**
     * Gets the dateCount, reset to 0 once it exceeds 999
     * @return Returns a int
     */
    public int getDateCount() {
        // Wraps the counter once it passes 999 so the three-digit suffix never grows to four
        // digits.
        if (dateCount > 999) dateCount=0;
        return dateCount;
    }
    
    /**
     * Sets the dateCount
     * @param dateCount The dateCount to set
     */
    public void setDateCount(int dateCount) {
        this.dateCount = dateCount;
    }

}
