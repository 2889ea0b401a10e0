package com.ibm.dnq.util.web;

/**
 * Helpers to build JSON name/value strings, with every character of the
 * value written as a four digit hex escape sequence.
 */
public class String2JSON {

	/**
	 * Escapes every character of the string as a four digit hex escape sequence.
	 * @param string the string to escape, may be null
	 * @return the escaped string, or null if the argument is null
	 */
	public static String escapeString (String string) {
		
		
		// Returned as null when the argument is null.
		String result = null;
		StringBuilder sb;
		
		if (string != null) {			
			
			// Each char becomes six output characters, so the exact size is known up front.
			sb = new StringBuilder (string.length() * 6);
			int len = string.length();			
			
	        for(int i = 0; i < len; i++){ 
	        	String hex;
	        	
	        	char c = string.charAt(i);      
	        	hex = Integer.toHexString(c);   
	        	
	        	if(hex.length() < 2) sb.append("\\"+"u000" + hex);
	        	else if(hex.length() <3) sb.append("\\"+"u00" + hex);
	        	else if (hex.length() <4) sb.append("\\"+"u0" + hex);
	        	else sb.append("\\"+"u" + hex);
	        
	        } 
	        
	        result = sb.toString();
		}
		
		return result;
	}
	
	/**
	 * Creates a JSON name/value pair from the key as given and the escaped value.
	 * @param key the name
	 * @param value the value, null is written as an empty string
	 * @return the name/value pair
	 */	
	public static String createNameValueJSON (final String key, final String value) {
		
		
		String result = null;
		StringBuilder sb;

		sb = new StringBuilder (150);		
				
		// The key is put in unescaped, so a quote or backslash in the key would break the JSON.
		sb.append("\""+key+"\":"+"\"" + ((value!=null)? escapeString(value):"") + "\"");
				
		result = sb.toString();


		return result;
	}


}
