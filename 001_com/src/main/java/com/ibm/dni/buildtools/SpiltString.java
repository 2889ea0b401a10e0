package com.ibm.dni.buildtools;

import org.apache.tools.ant.filters.TokenFilter;

/**
 * Like cut command, we want ant lack such function to splitTo column string
 */
public class SpiltString implements TokenFilter.Filter {
	
	public String filter(String token) {
		if (token.length() == 0)
			return token;
		
		// The split is always on ",", whatever delim is set to. Columns are 1-based, e.g. "F,a,b"
		// with column 2 gives "a".
		String[] results = token.split(",");
		// IndexedOutOfBounds exception handler, if desired spilted column is larger than results size, return input string
		if (results.length < getColumn())
			return token;
		
		return results[getColumn()-1];
	}
	
	int column = 0;
	String delim = ",";
	String value;
	
	public void setColumn(int column) {
		this.column = column;
	}
	
	public int getColumn() {
		return column;
	}
	
	public void setDelim(String delim) {
		this.delim = delim;
	}
	
	public String getDelim() {
		return delim;
	}
	
	public void setValue(String value) {
		this.value = value;
	}
	
	public String getValue() {
		return value;
	}
}
