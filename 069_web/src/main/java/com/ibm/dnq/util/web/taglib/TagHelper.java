package com.ibm.dnq.util.web.taglib;

import javax.servlet.jsp.PageContext;

/**
 * Utility class for tag library features which have no per-
 * instance effect; the methods here deal only with class
 * static information.
 */

public final class TagHelper
{

	private static final String COPYRIGHT = "Licensed materials - Property of Contoso, 5655-FIN, 5724-D96, (C) Copyright Contoso " 
		+ "Ltd. 2002, 2009   All Rights Reserved. US Government " 
		+ "Users Restricted Rights - Use, duplication or disclosure " 
		+ "restricted by GSA ADP Schedule Contract with Contoso Ltd.";

	
	private TagHelper() { }
	

/**
 * Maps a case-insensitive label to a standard JSP scope
 * constant defined in PageContext.  Supported values
 * are:
 * <ul>
 * <li> page      -&gt; PageContext.PAGE_SCOPE
 * <li> request   -&gt; PageContext.REQUEST_SCOPE
 * <li> session   -&gt; PageContext.SESSION_SCOPE
 * <li> application   -&gt; PageContext.APPLICATION_SCOPE
 * </ul>
 * 
 * @param	scopename the String name of the scope ("page" etc.)
 * @param	def  the int PageContext.*_SCOPE to default to
 * 
 * @return the corresponding PageContext.*_SCOPE
 * 
 * @throws IllegalArgumentException if scope name is unrecognized
 */
public static final int getScopeFromName(String scopename, int def)
{
	int result = def;
	
	// A null or empty name yields def without validation; any other name must match one of the
	// four labels, or the call throws.
	if (scopename != null && scopename.length() >= 1) {
		// toLowerCase uses the default locale, which can change how some letters are lowercased
		// before the comparison.
		String snlc = scopename.toLowerCase();
		
		if ("page".equals(snlc)) {
			result = PageContext.PAGE_SCOPE;
		}
		else if ("request".equals(snlc)) {
			result = PageContext.REQUEST_SCOPE;
		}
		else if ("session".equals(snlc)) {
			result = PageContext.SESSION_SCOPE;
		}
		else if ("application".equals(snlc)) {
			result = PageContext.APPLICATION_SCOPE;
		}
		else {
			// The exception message is the name exactly as it was passed in, before lowercasing.
			throw new IllegalArgumentException(scopename);
		}
	}
	
	return result;
}

}
