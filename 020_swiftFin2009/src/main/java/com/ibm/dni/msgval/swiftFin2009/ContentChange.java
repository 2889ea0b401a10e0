/*
 * Adds or removes marker content in a message tree through the editing API, depending on which
 * user exit fires. Exit 1 writes or erases the F16R and F16S text under the codeword's path. Exit
 * 2 writes or erases an F15 node under F15a. Each action depends on isWriteProcess, the new
 * occurrence count and the process step. Exit 3 changes nothing, and any other exit is logged and
 * thrown. Nothing is returned; the only effect is the API's write or erase calls.
 */
package com.ibm.dni.msgval.swiftFin2009;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dnp.nlsutil.LocException;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ContentChange 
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

	private static final String CLS = ContentChange.class.getName();
	private	static final Logger	LOGGER = Logger.getLogger(CLS);
	private static final	String	MTHcontentChange = "contentChange";
	

	public static	void	contentChange(
	MessageEditingAndValidationApi  messageEditingAndValidationAPI, 
    String  seqSubseqFieldId,
	int userExitNumber,
	String seqNumber,
	String codewordSeqSubseqFieldId,
	String targetFieldId,
	int		numberOfOccurrencesNew,
	int write_read_processSequence,
	boolean isWriteProcess) throws LocException{
	
	// Only exit 2 fills this.
	String target = null;

		switch (userExitNumber) {
			case 1:		  
				
				//Write the F16a marks (F16R and F16S) on the first write, erase them
				//while more than two occurrences remain
				if (targetFieldId.length() > 5 && targetFieldId.substring(0,5).equals("/F16a"))
					return;
				// The checks use strict length tests, so a target exactly equal to "/preceding::"
				// or "/following::" (or "/F16a") is not skipped and continues to the marker logic.
				if (targetFieldId.length() > 12 && targetFieldId.substring(0,12).equals("/preceding::"))
					return;
				if (targetFieldId.length() > 12 && targetFieldId.substring(0,12).equals("/following::"))
					return;
				
				// With codewordSeqSubseqFieldId "/SeqB[1]" the paths become
				// "/SeqB[1]/F16a_1[1]/F16R[1]/#text" and "/SeqB[1]/F16a_2[1]/F16S[1]/#text"; both
				// receive the same seqNumber.
				String path1= codewordSeqSubseqFieldId + "/F16a_1[1]/F16R[1]/#text";
				String path2= codewordSeqSubseqFieldId + "/F16a_2[1]/F16S[1]/#text";
				
				if (isWriteProcess)
				{
					// Writing happens only when the count is 0 and the step is 1; any other
					// combination leaves the tree untouched.
					if (numberOfOccurrencesNew == 0 && write_read_processSequence == 1 )
					{
						messageEditingAndValidationAPI.write(path1, seqNumber);
						messageEditingAndValidationAPI.write(path2, seqNumber);
					}
				}
				else
				{
					// Erasing needs step 2 and a count of at least 3; counts of 1 or 2 keep the
					// marks.
					if (numberOfOccurrencesNew > 2 && write_read_processSequence == 2 )
					{
						messageEditingAndValidationAPI.erase(path1);
						messageEditingAndValidationAPI.erase(path2);
					}
				}
				break;

			case 2:		
				// Any target containing "F15a" anywhere, not just as a prefix, makes exit 2 do
				// nothing.
				if ( targetFieldId.indexOf("F15a")!=-1)	//the causing field is already F15a
					return;
				
				if (isWriteProcess)
				{
					if (numberOfOccurrencesNew == 0 && write_read_processSequence == 1 )
					{
						// The node name is "F15" plus seqNumber, e.g. seqNumber "A" gives
						// ".../F15a/F15A", written with a null value.
						target = codewordSeqSubseqFieldId +  "/F15a/F15" + seqNumber; 
						messageEditingAndValidationAPI.write( target, null );
					}
				} else
				{  //it is the erase process
					// Unlike exit 1, erasing here uses step 1 and a threshold of more than one
					// occurrence.
					if (numberOfOccurrencesNew > 1 && write_read_processSequence == 1 )
					{
						target = codewordSeqSubseqFieldId +  "/F15a/F15" + seqNumber; 
						messageEditingAndValidationAPI.erase( target);
					}
				}
				break;

				// Exit 3 is accepted as a no-op, so it does not reach the error path.
				case 3:
					break;
			default: {	
				// The inserts are the method name and the unknown number; the exception ends the
				// call before any write.
				Object [] objs = new Object[2];
				objs[0] = "ContentChange.contentChange";
				objs[1] =  Integer.toString(userExitNumber);

				LOGGER.logp(Level.SEVERE, CLS, MTHcontentChange, 
						ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2.getMessageCode(null).msg( ), objs);

				throw new LocException( ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2, objs);
			}
		}
	}
}
