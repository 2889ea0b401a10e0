package com.ibm.dni.mst.broker;

import com.ibm.dni.msgstds.ValidationProblem;

@SuppressWarnings ("nls")
public class ParsingProblem implements ValidationProblem{
	String strDesc;
	String strErrCode;
	String strLoc;
	
	// A problem found while parsing, holding a description, an error code and a character position
	// in the source string.
	public ParsingProblem(String desc, String errCode, int nLocation){
		strDesc = desc;
		strErrCode = errCode;
		// The location is always stored as decimal text, so a negative location such as -1 becomes
		// "-1" and buildResponse then omits it as a Reference.
		strLoc = Integer.toString(nLocation);
	}

	/**
	 return an internal description of this problem, sufficient for a developer to forensically determine what happened
	 @return a possibly valid, possibly very unhelpful description string
	 */
	public String getDescription() {
		return strDesc;
	}

    /**
     return an error code for this problem
     */
    public String getErrorCode() {
    	return strErrCode;
    }

	/**
	 Answer the location in the source domain string on which the problems occurred
	 */
	public String getLocation() {
		return strLoc;
	}
	
}
