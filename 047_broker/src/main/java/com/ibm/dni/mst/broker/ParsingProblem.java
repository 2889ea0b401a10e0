/*
 * A ValidationProblem built from a description, an error code and an integer position stored as
 * text. It has no validation error code, so buildResponse writes no ValidationErrorCode for it.
 */
package com.ibm.dni.mst.broker;

import com.ibm.dni.msgstds.ValidationProblem;

/**
 * class to hold the issues locating while parsing messages
 */
public class ParsingProblem implements ValidationProblem {
	String strDesc;
	String strErrCode;
	String strLoc;

	public ParsingProblem(String d, String c, int position) {
		this.strDesc = d;
		this.strErrCode = c;
		this.strLoc = Integer.toString(position);
	}

	public String getDescription() {
		return this.strDesc;
	}

	public String getErrorCode() {
		return this.strErrCode;

	}

	public String getLocation() {
		return this.strLoc;

	}

	public String getValidationErrorCode() {
		return null;
	}

}
