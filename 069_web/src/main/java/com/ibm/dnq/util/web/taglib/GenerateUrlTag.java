package com.ibm.dnq.util.web.taglib;

import com.ibm.dnq.util.web.UrlGenerator;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

/**
 * Tag that generates a URL using an UrlGenerator object found
 * in scope under the "generator" name, or UrlGenerator.LOOKUP_KEY
 * if none is given.  The optional attributes param0 .. param9 are
 * passed to the generator.  If "var" is given, the URL is stored
 * under that name in the given "scope"; otherwise it is written
 * to the output.
 */

public class GenerateUrlTag
	extends SimpleTagSupport
{

    private static final String COPYRIGHT = "Licensed materials - Property of Contoso, 5655-FIN, 5724-D96, (C) Copyright Contoso " 
    	+ "Ltd. 2002, 2009   All Rights Reserved. US Government " 
    	+ "Users Restricted Rights - Use, duplication or disclosure " 
    	+ "restricted by GSA ADP Schedule Contract with Contoso Ltd.";
	
private String  gen_name;
private String  var_name;
private String  var_scope;
/**
 * There is one slot per setParamN; slots that are never set stay null, and one instance keeps its
 * values between uses.
 */
private final String[] url_params = new String[10];

public final void doTag()
	throws JspException, IOException
{
	UrlGenerator ugen = lookupGenerator();
	
	// Scan backwards so that trailing unset slots are dropped while gaps before the last set slot
	// are kept as nulls.
	int last = url_params.length - 1;
	
	/*-----------------------------------------*
	 * find last parameter specified; earlier
	 * positions may have been left unset.
	 *-----------------------------------------*/
	while (last >= 0) {
		if (url_params[last] != null) {
			break;
		}
		--last;
	}
	
	// If no parameter is set, the generator receives null rather than an empty array.
	String[] params = null;
	
	/*-----------------------------------------*
	 * if any parameter was set, build an array
	 * of the attribute values to pass as URL
	 * params.
	 *-----------------------------------------*/
	if (last >= 0) {
		/*-------------------------------------*
		 * allocate N+1 length parameter array,
		 * where N is what "last" points to, i.e.
		 * the last non-null element.
		 *-------------------------------------*/
		params = new String[last + 1];
		/*-------------------------------------*
		 * copy the attribute values up to and
		 * including the last one set.
		 *-------------------------------------*/
		System.arraycopy(url_params, 0, params, 0, params.length);
	}
	
	/*-----------------------------------------*
	 * generate the URL
	 *-----------------------------------------*/
	String url = ugen.generateUrl(params);
	
	// Setting var sends the URL into a scope instead of writing it to the page; an empty var
	// counts as unset.
	if (var_name != null && var_name.length() > 0) {
		// An unrecognized scope name throws IllegalArgumentException here, after the URL has
		// already been generated.
		int scope = TagHelper.getScopeFromName(var_scope, PageContext.PAGE_SCOPE);
		getJspContext().setAttribute(var_name, url, scope);
	}
	else {
		getJspContext().getOut().print(url);
	}
}


/**
 * Looks up a UrlGenerator object in scope given its name,
 * or the default generator name if it was not explicitly specified.
 * The lookup searches for an attribute with the specified name 
 * in the page, request, session and application scopes, in that
 * order.
 * <p>
 * If the named object cannot be found, a JspTagException is thrown.
 * If the found object is not of type UrlGenerator, then a
 * ClassCastException is thrown.
 * The default key name used for looking up the UrlGenerator object
 * is defined by the UrlGenerator.LOOKUP_KEY String constant.
 * 
 * @return 	the UrlGenerator Bean instance.
 * 
 * @throws	JspTagException if the bean is not found in any scope
 */

protected UrlGenerator lookupGenerator()
	throws JspTagException
{
	String gname = gen_name;
	if (gname == null || gname.length() < 1) {
		gname = UrlGenerator.LOOKUP_KEY;
	}
	
	// The cast fails with ClassCastException if the attribute under this name is not a
	// UrlGenerator.
	UrlGenerator ugen = (UrlGenerator)getJspContext().findAttribute(gname);
	
	if (ugen == null) {
		// The message carries only the name that was looked up.
		throw new JspTagException(gname);
	}
	
	return ugen;
}

/**
 * Name under which to look up the UrlGenerator object.
 * 
 * @param  name	the variable name or null if using the default
 * 				name UrlGenerator.LOOKUP_KEY.
 */

public final void setGenerator(String name)
{
	gen_name = name;
}

/**
 * Name to bind a String containing the generated URL under, which
 * then can be used outside the tag.<p>
 * When a var name is specified, the tag does not output the string.
 * 
 * @param	name the value to give the "var" attribute.
 */

public final void setVar(String name)
{
	var_name = name;
}

/**
 * Overall scope to set the variable under when 'var' 
 * is also specified as an attribute.  The default is
 * the "page" scope, wherein the specified variable is
 * available for the remainder of the JSP page.
 * 
 * Specifying an invalid scope causes an
 * IllegalArgumentException when the tag is run
 * (see TagHelper.getScopeFromName() for supported values.)
 */

public final void setScope(String scope)
{
	var_scope = scope;
}


/**
 * Allows specification of URL parameters to be passed
 * to UrlGenerator when the final URL is built.
 * <p>
 * There are ten setParamX() methods, one for each
 * possible URL parameter position, where X ranges
 * from 0 to 9.<p>
 * Not all positions need to be specified.
 */

public final void setParam0(String param)
{
	url_params[0] = param;
}

/** as per setParam0() */
public final void setParam1(String param)
{
	url_params[1] = param;
}

/** as per setParam0() */
public final void setParam2(String param)
{
	url_params[2] = param;
}

/** as per setParam0() */
public final void setParam3(String param)
{
	url_params[3] = param;
}

/** as per setParam0() */
public final void setParam4(String param)
{
	url_params[4] = param;
}

/** as per setParam0() */
public final void setParam5(String param)
{
	url_params[5] = param;
}

/** as per setParam0() */
public final void setParam6(String param)
{
	url_params[6] = param;
}

/** as per setParam0() */
public final void setParam7(String param)
{
	url_params[7] = param;
}

/** as per setParam0() */
public final void setParam8(String param)
{
	url_params[8] = param;
}

/** as per setParam0() */
public final void setParam9(String param)
{
	url_params[9] = param;
}

} // end of GenerateUrlTag
