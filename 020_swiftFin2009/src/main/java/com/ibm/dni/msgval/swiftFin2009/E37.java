/*
 * Checks, for one sequence, that each entry code found under the message type's F24a location
 * agrees with F25a. For each such entry, the processing code must be one that the message type
 * allows for that entry code, and the F25D status code must equal the entry code itself. F25a is
 * read once, up front, into procCode and statusCode. A DataSourceScheme under F25D ends the check
 * with no errors. The message type then selects which repeated node to walk. Every mismatching
 * entry appends one ValidationError to the caller's list; nothing is returned.
 */
package com.ibm.dni.msgval.swiftFin2009;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.ValidationError;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dnp.nlsutil.LocException;

import java.util.List;

public class E37 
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

	/**
	 * Results are reported only by adding to errors, so the caller must pass a mutable list;
	 * messageType is compared with three-digit strings such as "509".
	 */
	static void	check(
	MessageEditingAndValidationApi		messageEditingAndValidationAPI,
	String		messageType,	
	String		seqSubseqFieldId,
	List		    errors) throws LocException {

	// Left empty when F25a is absent, so any entry code listed below then fails, because no
	// allowed processing code equals "".
	String	statusCode = "";
	String	procCode = "";
	String	entryCode;
		
		//
		// See if field F25a is present. If present, capture the
		// specific procCode, it will be useful for subsequent checks.
		// 
	List children = messageEditingAndValidationAPI.getNamesOfChildNodes(seqSubseqFieldId + "/F25a"); 
		
	// Zero or several child nodes leave procCode and statusCode empty, with the same failing
	// effect.
	if (children.size()  == 1) {
		procCode = (String) children.get(0);
		// Keeps the last four characters of the child name, e.g. a name ending in "IPRC" gives
		// "IPRC"; a name shorter than four characters would make substring throw.
		procCode = procCode.substring( procCode.length() - 4,  procCode.length() );

		/*
 		* If F25D has a DataSourceScheme there is nothing to check,
 		* otherwise capture its StatusCode.
  		*/

		String temp = null;
		// The assignment inside the condition reads DataSourceScheme; only a null or empty value
		// leads on to StatusCode, and any content returns at once with no errors added.
		if ((temp = messageEditingAndValidationAPI.read(seqSubseqFieldId + "/F25a/" + procCode + "/F25D/DataSourceScheme/#text")) == null  || temp.length() <= 0) 
			statusCode = messageEditingAndValidationAPI.read(seqSubseqFieldId + "/F25a/" + procCode + "/F25D/StatusCode/#text");
		else
			return;
		// A missing StatusCode becomes "" so the equals calls below cannot throw and every listed
		// entry then counts as a mismatch.
		if (statusCode == null)
			statusCode = "";
	}

	/* 
 	* Depending on the message type determine the 
 	* field that needs to be processed.
 	*/ 

	String	seq = null;
	String	subfield = null;

	// For 537 the presence of "SeqB" anywhere in seqSubseqFieldId selects SeqB1, otherwise SeqC3a;
	// 549 and unlisted types walk F24a directly with no subfield.
	if (messageType.equals("509")) {
		seq = "SeqA2a";
		subfield = "F24a";
	} else if (messageType.equals("537") && !(seqSubseqFieldId.indexOf("SeqB") == -1)) {
		seq = "SeqB1";
		subfield = "F24a";
	} else if (messageType.equals("537")) {
		seq = "SeqC3a";
		subfield = "F24a";
	} else if (messageType.equals("548")) {
		seq = "SeqA2a";
		subfield = "F24a";
	} else if (messageType.equals("549")) {
		seq = "F24a";
		subfield = "";
	} else if (messageType.equals("567") ) {
		seq = "SeqA2a";
		subfield = "F24a";
	} else {
		seq = "F24a";
		subfield = "";
	}
		
	// The count is taken relative to seqSubseqFieldId; a count of 0 skips the loop, so no errors
	// are added.
	int count = messageEditingAndValidationAPI.numberOf(seq, seqSubseqFieldId ); 
	
	for (int i = 1; i <= count; ++i) {
		// Occurrences are 1-based, e.g. type 509 with seqSubseqFieldId "/SeqA[1]" and i = 2 gives
		// "/SeqA[1]/SeqA2a[2]/F24a".
		String	entryPath = seqSubseqFieldId + "/" + seq + "[" + Integer.toString(i) + "]"; 

		if (subfield.length() > 0) {
			entryPath += "/" + subfield;
		}
			
		children = messageEditingAndValidationAPI.getNamesOfChildNodes(entryPath);
		// An entry with no child, or with more than one, is skipped without any error.
		if (children.size() != 1) {
			continue;
		}
			
		entryCode = (String) children.get(0);
		// Same last-four-characters rule as for procCode.
		entryCode = entryCode.substring( entryCode.length() - 4,  entryCode.length() );
			
		/*
		 * Depending on the message type, each entry code needs one of the
		 * listed procCodes in F25a, and the F25a StatusCode must be the
		 * entry code itself.
		 */
		
		String	expectedRelation = null;
		
		// Each rule reports a mismatch when procCode is outside the allowed set or statusCode
		// differs from entryCode; e.g. 509 with entry NMAT, procCode MTCH and statusCode NMAT
		// passes, while procCode AFFM sets "MTCH//NMAT". Entry codes without a rule never set
		// expectedRelation.
		if (messageType.equals("509")) {
			if (entryCode.equals("REJT")) {
				if (!(procCode.equals("CPRC") || procCode.equals("IPRC") || procCode.equals("RPRC")) || !statusCode.equals(entryCode)) {
					expectedRelation = "(CPRC|IPRC|RTPRC)//" + entryCode;		
				}
			} else if (entryCode.equals("NMAT")) {
				if (!procCode.equals("MTCH") || !statusCode.equals(entryCode)) {
					expectedRelation = "MTCH//" + entryCode;
				}
			} else if (entryCode.equals("NAFI")) {
				if (!procCode.equals("AFFM") || !statusCode.equals(entryCode)) {
					expectedRelation = "AFFM//" + entryCode;
				}
			} else if (entryCode.equals("REPR")) {
				if (!(procCode.equals("CPRC") || procCode.equals("IPRC") || procCode.equals("RPRC"))|| !statusCode.equals(entryCode)) {
					expectedRelation = "(CPRC|IPRC|RTPRC)//" + entryCode;
				}
			}
		} else if (messageType.equals("537")) {
			// For 537 most entry codes need IPRC; NMAT accepts MTCH or INMH, and PEND and PENF
			// need SETT.
			if (entryCode.equals("CAND")) {
				if (!procCode.equals("IPRC") || !statusCode.equals(entryCode)) {
					expectedRelation = "IPRC//" + entryCode;
				}
			} else if (entryCode.equals("CANP")) {
				if (!procCode.equals("IPRC") || !statusCode.equals(entryCode)) {
					expectedRelation = "IPRC//" + entryCode;
				}
			} else if (entryCode.equals("CGEN")) {
				if (!procCode.equals("IPRC") || !statusCode.equals(entryCode)) {
					expectedRelation = "IPRC//" + entryCode;
				}
			} else if (entryCode.equals("PACK")) {
				if (!procCode.equals("IPRC") || !statusCode.equals(entryCode)) {
					expectedRelation = "IPRC//" + entryCode;
				}
			} else if (entryCode.equals("NMAT")) {
				if (!(procCode.equals("MTCH") || procCode.equals("INMH")) || !statusCode.equals(entryCode)) {
					expectedRelation = "(MTCH|INMH)//" + entryCode;	
				}
			} else if (entryCode.equals("PEND")) {
				if (!procCode.equals("SETT") || !statusCode.equals(entryCode)) {
					expectedRelation = "SETT//" + entryCode;	
				}
			} else if (entryCode.equals("PENF")) {
				if (!procCode.equals("SETT") || !statusCode.equals(entryCode)) {
					expectedRelation = "SETT//" + entryCode;
				}
			} else if (entryCode.equals("REPR")) {
				if (!procCode.equals("IPRC") || !statusCode.equals(entryCode)) {
					expectedRelation = "IPRC//" + entryCode;
				}
			} else if (entryCode.equals("PPRC")) {
				if (!procCode.equals("IPRC") || !statusCode.equals(entryCode)) {
					expectedRelation = "IPRC//" + entryCode;
				}
			}

		} else if (messageType.equals("548")) {
			// 548 allows wider sets than 537 for several codes, e.g. CAND and CANP accept IPRC or
			// CPRC, and it adds DEND and CACK.
			if (entryCode.equals("CAND")) 
			{
				if (!(procCode.equals("IPRC") || procCode.equals("CPRC")) || !statusCode.equals(entryCode)) 
				{
					expectedRelation = "(IPRC|CPRC)//" + entryCode;
				}
			} 
			else if (entryCode.equals("CANP")) 
			{
				if (!(procCode.equals("IPRC") || procCode.equals("CPRC")) || !statusCode.equals(entryCode)) 
				{
					expectedRelation = "(IPRC|CPRC)//" + entryCode;
				}
			} 
			else if (entryCode.equals("CGEN")) 
			{
				if (!procCode.equals("IPRC") || !statusCode.equals(entryCode)) 
				{
					expectedRelation = "IPRC//" + entryCode;
				}
			}		
			else if (entryCode.equals("DEND")) 
			{
				if (!(procCode.equals("CPRC") || procCode.equals("CALL")) || !statusCode.equals(entryCode)) 
				{
					expectedRelation = "(CPRC|CALL)//" + entryCode;
				}
			}		
			else if (entryCode.equals("NMAT")) 
			{
				if (!(procCode.equals("MTCH") || procCode.equals("INMH")) || !statusCode.equals(entryCode)) 
				{
					expectedRelation = "(MTCH|INMH)//" + entryCode;
				}
			} else if (entryCode.equals("PACK")) 
			{
				if (!(procCode.equals("IPRC") || procCode.equals("CPRC") || procCode.equals("TPRC")) || !statusCode.equals(entryCode)) 
				{
					expectedRelation = "(IPRC|CPRC|TPRC)//" + entryCode;
				}
			} else if (entryCode.equals("PEND")) 
			{
				if (!procCode.equals("SETT") || !statusCode.equals(entryCode)) 
				{
					expectedRelation = "SETT//" + entryCode;
				}
			} else if (entryCode.equals("PENF")) {
				if (!procCode.equals("SETT") || !statusCode.equals(entryCode)) 
				{
					expectedRelation = "SETT//" + entryCode;
				}
			} else if (entryCode.equals("REPR")) 
			{
				if (!procCode.equals("IPRC") || !statusCode.equals(entryCode)) 
				{
					expectedRelation = "IPRC//" + entryCode;
				}
			} else if (entryCode.equals("REJT")) 
			{
				// REJT under 548 accepts any of four processing codes.
				if (!(procCode.equals("IPRC") || procCode.equals("CPRC") || procCode.equals("SPRC") || procCode.equals("TPRC")) 
					|| !statusCode.equals(entryCode)) 
				{
					expectedRelation = "(IPRC|CPRC|SPRC|TPRC)//" + entryCode;
				}
			} else if (entryCode.equals("CACK")) 
			{
				if (!(procCode.equals("CALL")) || !statusCode.equals(entryCode)) 
				{
					expectedRelation = "CALL//" + entryCode;
				}
			} else if (entryCode.equals("PPRC")) 
			{
				if (!procCode.equals("IPRC") || !statusCode.equals(entryCode)) 
				{
					expectedRelation = "IPRC//" + entryCode;
				}
			}

		} 
		else if (messageType.equals("549")) {
			// 549 has the most entry codes here; since it walks F24a directly, each F24a
			// occurrence is one entry.
			if (entryCode.equals("NMAT")) {
				if (!(procCode.equals("MTCH") || procCode.equals("INMH")) || !statusCode.equals(entryCode)) {
					expectedRelation = "(MTCH|INMH)//" + entryCode;		
				}
			} else if (entryCode.equals("PEND")) {
				// PEND under 549 accepts EPRC, DPRC, SETT or RPRC, not SETT alone as under 537 and
				// 548.
				if (!(procCode.equals("EPRC") || procCode.equals("DPRC") || procCode.equals("SETT") || procCode.equals("RPRC")) || !statusCode.equals(entryCode)) {
					expectedRelation = "(EPRC|DPRC|SETT|RPRC)//" + entryCode;
				}
			} else if (entryCode.equals("PENF")) {
				if (!procCode.equals("SETT") || !statusCode.equals(entryCode)) {
					expectedRelation = "SETT//" + entryCode;
				}
			} else if (entryCode.equals("REJT")) {
				if (!(procCode.equals("IPRC") || procCode.equals("CPRC") || procCode.equals("RPRC") || procCode.equals("RERC") || procCode.equals("REST") || procCode.equals("TPRC")) || !statusCode.equals(entryCode)) {
					expectedRelation = "(IPRC|CPRC|RPRC|RERC|REST|TPRC)//" + entryCode;
				}
			} else if (entryCode.equals("DEND")) {
				if (!(procCode.equals("CPRC") || procCode.equals("RPRC") || procCode.equals("CALL")) || !statusCode.equals(entryCode)) {
					expectedRelation = "(CPRC|RPRC|CALL)//" + entryCode;
				}
			} else if (entryCode.equals("CAND")) {
				if (!(procCode.equals("IPRC") || procCode.equals("CPRC")) || !statusCode.equals(entryCode))  {
					expectedRelation = "(IPRC|CPRC)//" + entryCode;
				}
			} else if (entryCode.equals("CANP")) {
				if (!(procCode.equals("IPRC") || procCode.equals("CPRC")) || !statusCode.equals(entryCode)) {
					expectedRelation = "(IPRC|CPRC)//" + entryCode;
				}
			} else if (entryCode.equals("CGEN")) {
				if (!procCode.equals("IPRC") || !statusCode.equals(entryCode)) {
					expectedRelation = "IPRC//" + entryCode;
				}
			} else if (entryCode.equals("NAFI")) {
				if (!procCode.equals("AFFM") || !statusCode.equals(entryCode)) {
					expectedRelation = "AFFM//" + entryCode;
				}
			} else if (entryCode.equals("DRRE")) {
				if (!procCode.equals("DPRC") || !statusCode.equals(entryCode)) {
					expectedRelation = "DPRC//" + entryCode;
				}
			} else if (entryCode.equals("PACK")) {
				if (!(procCode.equals("IPRC") || procCode.equals("CPRC") || procCode.equals("RPRC") || procCode.equals("RERC") || procCode.equals("TPRC")) || !statusCode.equals(entryCode)) {
					expectedRelation = "(IPRC|CPRC|RPRC|RERC|TPRC)//" + entryCode;
				}
			} else if (entryCode.equals("CACK")) {
				if (!(procCode.equals("CALL")) || !statusCode.equals(entryCode))  {
					expectedRelation = "CALL//" + entryCode;
				}
			} else if (entryCode.equals("REPR")) {
				if (!(procCode.equals("CPRC") || procCode.equals("IPRC") || procCode.equals("RPRC")) || !statusCode.equals(entryCode)) {
					expectedRelation = "(CPRC|IPRC|RPRC)//" + entryCode;
				}
			} else if (entryCode.equals("PPRC")) {
				if (!procCode.equals("IPRC") || !statusCode.equals(entryCode)) {
					expectedRelation = "IPRC//" + entryCode;
				}
			} 

		} else if (messageType.equals("567")) {
			// 567 covers five entry codes; CANP needs CPRC only, while the other four accept IPRC
			// with a second code.
			if (entryCode.equals("CAND")) {
				if (!(procCode.equals("IPRC") || procCode.equals("CPRC")) || !statusCode.equals(entryCode)) {
					expectedRelation = "(IPRC|CPRC)//" + entryCode;		
				}
			} else if (entryCode.equals("CANP")) {
				if (!procCode.equals("CPRC") || !statusCode.equals(entryCode)) {
					expectedRelation = "CPRC//" + entryCode;
				}
			} else if (entryCode.equals("PACK")) {
				if (!(procCode.equals("IPRC") || procCode.equals("CPRC")) || !statusCode.equals(entryCode)) {
					expectedRelation = "(IPRC|CPRC)//" + entryCode;		
				}
			} else if (entryCode.equals("PEND")) {
				if (!(procCode.equals("IPRC") || procCode.equals("EPRC")) || !statusCode.equals(entryCode)) {
					expectedRelation = "(IPRC|EPRC)//" + entryCode;		
				}
			} else if (entryCode.equals("REJT")) {
				if (!(procCode.equals("IPRC") || procCode.equals("CPRC")) || !statusCode.equals(entryCode)) {
						expectedRelation = "(IPRC|CPRC)//" + entryCode;		
				}
			}
		} else {
			// Any other message type checks only NMAT, REJT and NAFI.
			if (entryCode.equals("NMAT")) {
				if (!procCode.equals("MTCH") || !statusCode.equals(entryCode)) {
					expectedRelation = "MTCHC//" + entryCode;
				}
			} else if (entryCode.equals("REJT")) {
				if (!procCode.equals("IPRC") || !statusCode.equals(entryCode)) {
					expectedRelation = "IPRC//" + entryCode;
				}
			} else if (entryCode.equals("NAFI")) {
				if (!procCode.equals("AFFM") || !statusCode.equals(entryCode)) {
					expectedRelation = "AFFM//" + entryCode;
				}
			}
		}

		/*
 		 * At this point, expectedRelation is set when Field 25a does not
 		 * match the current entry being processed; then Error E37 must
 		 * be returned
 		 */
			
		if (expectedRelation != null) 
		{
			// The first insert names the F25a path with the expected relation, the second the
			// entry path with its code; the error is anchored at the F25a path, so several failing
			// entries add several errors against the same field.
			Object [] objs = new Object[2];
			objs[0] = seqSubseqFieldId + "/F25a" + " " + expectedRelation; 
			objs[1] = entryPath + " " + entryCode;
	  		errors.add(new ValidationError(ValidationMessages.ERROR_MUST_BE_PRESENT_WHEN_PRESENT_2, objs, seqSubseqFieldId + "/F25a"));
			}
	}
}
		

}
