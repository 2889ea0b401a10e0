/*
 * Supplies the message texts for a reference-data command-line utility as a ListResourceBundle,
 * which reads the key/pattern pairs through getContents. Some keys are names of the msg enum
 * constants and others are plain strings. The {n} placeholders and doubled quotes follow
 * java.text.MessageFormat, so a pattern like ''{0}'' prints its argument in single quotes.
 */
package com.ibm.dnp.rdu;

import java.util.ListResourceBundle;

public class DnpRduRes extends ListResourceBundle{

    /**
     * Each constant's name() is used as its bundle key, so renaming a constant changes the key
     * that lookups must use.
     */
    public static enum msg { DNIK2502I, DNIK2503E, DNIK2505E, DNIK2508E, DNIK2541E,
                             DNIK2543E, DNIK2547E, DNIK2580E, DNFF4410E };
	/**
	 * Each row is a key followed by its text. Keys must be non-null strings, and each pattern's
	 * placeholder numbers must match the arguments its caller passes.
	 */
	final static Object[][] contents = { 		
	    { "appName", "WebSphere BI for FN Reference Data Utility. {0}" },
	    
    	{ msg.DNIK2502I.name(), "DNIK2502E: Instance (-i), OU (-ou), or service (-s) not specified" }, 
    	{ msg.DNIK2503E.name(), "DNIK2503E: No {0} specified" }, 
    	{ msg.DNIK2505E.name(), "DNIK2505E Undefined parameter ''{0}''" }, 
    	{ msg.DNIK2508E.name(), "DNIK2508E: Command string contains a syntax error: " }, 
    	{ msg.DNIK2543E.name(), "DNIK2543E Internal CLI error" }, 
    	{ msg.DNIK2547E.name(), "DNIK2547E: Invalid CLI command" }, 
    	{ msg.DNIK2580E.name(), "DNIK2580E: Command not supported" }, 
    	{ "DNI9002I", "DNQP9002I: Print queue ''{0}'' {1}" },
    	{ "DNI9003I", "DNQP9003I: {0} command accepted" },
    	{ "DNI9004I", "DNQP9004I: Print queue status, queue ''{0}''\n" +
    			       "   Status......: {2}\n" +
    			      "   # Messages..: {1}\n" +
    			      "   Ordersize...: {3}" },
    	{ "DNI9005E", "DNQP9005E: Queue name missing" }, 
    	{ "DNI9006E", "DNQP9006E: Invalid queue name ''{0}'' - queue not defined for current OU" },
    	{ "DNI9007E", "DNQP9007E: Properties file ''{0}'' not available" },
    	{ "DNI9008E", "DNQP9008E: Message ID or Order not specified" },
    	{ "DNI9009I", "DNQP9009I: Reprint command accepted, msg ''{0}''" },
    	{ "DNI9010I", "DNQP9010I: State,Msg.ID,Type,Sender,Appl.Ref.,Receiver,ISN,OSN" },
    	{ "DNI9011I", "DNQP9011I: {0}" },
    	{ "DNI9012I", "DNQP9012I: No information available" },
    	{ "DNI9014I", "DNQP9014I: OrderID,Status" }, 
    	{ "DNI9015I", "DNQP9015I: {0}" },
        { "DNI9016E", "DNQP9016E: Incorrect message or order reference/message(s) not found" },
        { "DNI9017I", "DNQP9017I: ''{0}'' message(s) {1}" },        
    	{ msg.DNFF4410E.name(), "DNFF4410E: Database operation ''{0}'' on table ''{1}'' in database ''{2}'' failed;\n" +
    			      "           DB2 reason code=''{3}'';\n" +
    			      "           Error text=''{4}''"}, 
      	{ "QN", "Queue" }, 
      	{ "STAT", "Status" }, 
      	{ "MSGS", "# Messages" } };
    
    

	    /* (non-Javadoc)
	     * @see java.util.ListResourceBundle#getContents()
	     */
    	@Override
	    protected Object[][] getContents() {
		// The same static array is returned on every call, and ResourceBundle builds its lookup
		// table from it.
		return contents;
	    }    
    



}
