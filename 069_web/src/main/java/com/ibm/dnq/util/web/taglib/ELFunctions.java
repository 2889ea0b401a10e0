package com.ibm.dnq.util.web.taglib;

import javax.servlet.http.HttpServletRequest;

/**
 * Functions used by JSP Expression Language evaluators.
 */

public class ELFunctions
{

    private static final String COPYRIGHT = "Licensed materials - Property of Contoso, 5655-FIN, 5724-D96, (C) Copyright Contoso " 
    	+ "Ltd. 2002, 2009   All Rights Reserved. US Government " 
    	+ "Users Restricted Rights - Use, duplication or disclosure " 
    	+ "restricted by GSA ADP Schedule Contract with Contoso Ltd.";
	
	private ELFunctions() { }
	
	
/**
 * Checks to see if the currently logged-in user is in the specified role.
 * The check is delegated to the request's own isUserInRole()
 * implementation.
 * 
 * @param  req   The HTTP servlet request.
 * 
 * @param  role  The role to verify (case sensitive).
 * 
 * @return true if the currently logged-in user is in the specified role,
 *         false otherwise or if the request or role is null.
 */
public static final boolean isUserInRole(HttpServletRequest req, String role)
{
	// A null request or role counts as not being in the role, so no exception is thrown.
	if (req == null || role == null) { return false; }
	boolean hasRole = req.isUserInRole(role);
	return hasRole ? true : false ;
}


/**
 * Extracts the <i>user_name</i> portion of a distinguished name (DN),
 * i.e. the text between the first '=' and the following ','.
 * Returns an empty string for a null or empty DN.
 */
public static final String getUserFromDN(String dn)
{
	String user_name = "";
	
	if (dn != null && dn.length() >= 1) {
		int equalpos = dn.indexOf('=');
		// Searching from equalpos + 1 also works when no '=' exists: equalpos is -1, so the search
		// starts at 0.
		int commapos = dn.indexOf(',', equalpos + 1);
		
		// With neither an '=' nor a ',', the whole DN is the user name.
		if (equalpos < 0 && commapos < 0) {
			user_name = dn;
		}
		else {
			if (commapos < 0) {
				// No comma after the '=', so take the text to the end, e.g. "cn=joe" gives "joe".
				commapos = dn.length();
			}
			else if (equalpos < 0) {
				// A comma but no '=': equalpos is already -1, so the result is the text before the
				// first comma, e.g. "joe,o=x" gives "joe".
				equalpos = -1;
			}
			else if (equalpos > commapos) {
				equalpos = -1;
			}
		
			// For "cn=joe,o=acme", equalpos is 2 and commapos is 6, giving "joe".
			user_name = dn.substring(equalpos + 1, commapos);
		}
	}
	
	return user_name;
}

}
