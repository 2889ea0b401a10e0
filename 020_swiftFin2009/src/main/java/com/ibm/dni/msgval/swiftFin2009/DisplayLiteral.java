package com.ibm.dni.msgval.swiftFin2009;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dnp.nlsutil.LocException;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Static dispatcher that picks the literal to display for a field according to a user exit number.
 */
public class DisplayLiteral 
{
    private static final String		COPYRIGHT = 	
							
"\n Licensed materials - Property of Northwind"+
"\n"+
"\n 5655-FIN"+
"\n 5724-D96"+
"\n"+
"\n (C) Copyright Northwind Ltd. 2002, 2011  All Rights Reserved."+
"\n"+
"\n US Government Users Restricted Rights - Use, duplication"+
"\n or disclosure restricted by GSA ADP Schedule Contract"+
"\n with Northwind Ltd."+
"\n";

	private static final String CLS = DisplayLiteral.class.getName();
	private	static final Logger	LOGGER = Logger.getLogger(CLS);
	private static final	String	MTHgetLiteral= "getLiteral";
	

	public static	String	getLiteral(
	MessageEditingAndValidationApi  messageEditingAndValidationAPI, 
    String  seqSubseqFieldId,
	int userExitNumber,
	String content,
	String codewordSeqSubseqFieldId) throws LocException{
	

	String returnValue = "";

		switch (userExitNumber) {
			case 1:		  
			 //If the codeword field holds a different value, return nothing.
			 //If it is empty, return nothing when its sequence has any content

				returnValue = content;
		 
				// Reads the current codeword value; null and an empty string are handled the same
				// way below.
				String t = messageEditingAndValidationAPI.read(codewordSeqSubseqFieldId);
				// A set codeword that differs from content suppresses the literal; an equal one
				// keeps it.
				if ( t != null && t.length() > 0  && !t.equals(returnValue) ) {
					returnValue = "";
				} else if ( ( t ==null || t.length() == 0 )  )
		  		{ 
					// First get the sequence that the codewordSeqSubseqFieldId belongs to 
					String sequence = codewordSeqSubseqFieldId.substring(0, codewordSeqSubseqFieldId.indexOf("/", 
						codewordSeqSubseqFieldId.lastIndexOf("Seq") ) );
  	
 					 // We do not know how many groups/lines are defined in the tag.
					 // So just ask if it exists and then we wouldn't need a loop

					int count = messageEditingAndValidationAPI.numberOf( sequence, "" );
					// An empty codeword hides the literal when its sequence has any content and
					// shows it when the sequence is empty.
					if ( count > 0 )
	   				 	returnValue = "";
				}

				break;

			// Exit 3 always shows the literal unchanged.
			case 3:
				returnValue = content;
				break;
			default: {	
				Object [] objs = new Object[2];
				objs[0] = "DisplayLiteral.getLiteral";
				objs[1] =  Integer.toString(userExitNumber);

				LOGGER.logp(Level.SEVERE, CLS, MTHgetLiteral, 
						ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2.getMessageCode(null).msg( ), objs);

				throw new LocException( ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2, objs);
			}
		}
	return returnValue;
	}
}
