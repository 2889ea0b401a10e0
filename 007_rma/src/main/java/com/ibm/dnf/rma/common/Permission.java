/*
 * Pairs a request type string with an include or exclude Type. Both are set through setters and
 * are null until set.
 */
package com.ibm.dnf.rma.common;

public class Permission {
	
    private static final String COPYRIGHT = "\n" +
    " Licensed materials - Property of IBM\n" +
    "\n" +
    " 5655-FIN\n" + " 5724-D96\n" +
    "\n" + 
    " (C) Copyright IBM Corp. 2002, 2011  All Rights Reserved.\n" + 
    "\n" +
    " US Government Users Restricted Rights - Use, duplication\n" + 
    " or disclosure restricted by GSA ADP Schedule Contract\n" +
    " with IBM Corp.\n";	

	/**
	 * Maps each type to a single char, 'I' for INCLUDE and 'E' for EXCLUDE.
	 */
	public enum Type {
		INCLUDE('I'), 
		EXCLUDE('E');
		
		private char id;
		
		Type(char id){
			this.id = id;
		}
		
		public char getId(){
			return this.id;
		}
		
		/**
		 * Scans the constants in order and compares chars exactly, so 'i' finds nothing and
		 * returns null, as does any other unknown char.
		 */
		public static Type getValue(char id) {
			Type[] values = Type.values();
			int i = 0;
			int max = values.length;
			
			while (i < max && id != values[i].getId()) 
				++i;
			
			return i < max ? values[i] : null;
		}
	}
	
	private Type type;
	private String requestType;
	
	/**
	 * Returns request type for this permission.
	 */
	public String getRequestType() {
    	return requestType;
    }
	
	/**
	 * Returns type for this permission.
	 */
	public Type getType() {
		return type;
	}
	
	/**
	 * Sets request type for this permission.
	 * @param requestType
	 */
	public void setRequestType(String requestType) {
    	this.requestType = requestType;
    }

	/**
	 * Sets type for this permission.
	 * @param type
	 */
	public void setType(Type type) {
		this.type = type;
	}

	/** {@inheritDoc} */
	@Override
	public String toString() {
		// Unset fields print as "null", and Type prints its constant name, for example
		// "{RequestType=null,Type=INCLUDE}".
		StringBuffer sb = new StringBuffer();
		sb.append("{RequestType=").append(this.requestType).append( 
				",Type=").append(this.type).
				append("}");

		return sb.toString();
	}
}
