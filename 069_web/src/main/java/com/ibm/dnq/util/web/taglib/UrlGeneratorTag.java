package com.ibm.dnq.util.web.taglib;

import com.ibm.dnq.util.web.UrlGenImpl;
import com.ibm.dnq.util.web.UrlGenerator;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

/**
 *
 * Tag that sets up an instance of UrlGenerator 
 * in the specified scope.  Its attributes are
 * generator, scope, force and baseUrl.
 *
 */

public class UrlGeneratorTag
	extends SimpleTagSupport
{

    private static final String COPYRIGHT = "Licensed materials - Property of Contoso, 5655-FIN, 5724-D96, (C) Copyright Contoso " 
    	+ "Ltd. 2002, 2009   All Rights Reserved. US Government " 
    	+ "Users Restricted Rights - Use, duplication or disclosure " 
    	+ "restricted by GSA ADP Schedule Contract with Contoso Ltd.";
	
private String  gen_name;
private String  gen_scope;
private boolean force_gen;
private String  base_url;

public final void doTag()
	throws JspException, IOException
{
	String name = gen_name;
	if (name == null || name.length() < 1) {
		name = UrlGenerator.LOOKUP_KEY;
	}
	
	// Without force, any existing generator under this name in any scope is kept, even if it sits
	// in a different scope from the requested one.
	if (force_gen == false) {
		UrlGenerator urlgen = (UrlGenerator)getJspContext().findAttribute(name);
		if (urlgen != null) {
		/*--------------------------------------*
		 * If force=true  is not specified and a
		 * UrlGenerator object already exists,
		 * leave it alone and return.
		 *--------------------------------------*/
			return;
		}
	}
	
	String base = base_url;
	
	if (base_url == null || base_url.length() < 1) {
		// SimpleTag receives a JspContext, and only a PageContext can supply the request.
		if (!(getJspContext() instanceof PageContext)) {
			/*--------------------------------------------*
			 * Without a base URL, the base is taken from
			 * the request, which requires the current
			 * JspContext to be a PageContext.
			 *--------------------------------------------*/
			throw new JspTagException("getPageContext");
		}
		
		// The cast assumes an HTTP request; any other request type throws ClassCastException.
		HttpServletRequest req = (HttpServletRequest)((PageContext)getJspContext()).getRequest();
		
		// For example, context path "/app" and servlet path "/main" give the base "/app/main".
		base = req.getContextPath() + req.getServletPath();
	}
	
	UrlGenerator urlgen = new UrlGenImpl(base);
	
	// Resolved only after the generator is built, so a bad scope name throws
	// IllegalArgumentException with nothing stored.
	int scope = TagHelper.getScopeFromName(gen_scope, PageContext.PAGE_SCOPE);
	
	getJspContext().setAttribute(name, urlgen, scope);
}


/**
 * Name of the bean under which to store the UrlGenerator 
 * Java bean.  This defaults to UrlGenerator.LOOKUP_KEY.
 * 
 * @param	name The name.
 */

public final void setGenerator(String name)
{
	gen_name = name;
}

/**
 * Scope name within which to store the UrlGenerator
 * object.  The default is the "page" scope.
 * <p>
 * Valid scope names are listed in TagHelper.getScopeFromName().
 *
 * @param  name The control attribute "scope" value
 */

public final void setScope(String name)
{
	gen_scope = name;
}

/** 
 * Controls whether a new UrlGenerator is created even 
 * if one already exists.
 */
public final void setForce(boolean force)
{
	force_gen = force;
}

/**
 *
 * Allows explicit specification of a "base" URL to use
 * when generating final URLs.
 * <p>
 * If not specified, the pagecontext request getContextPath()
 * and getServletPath() are used as-is.
 */

public final void setBaseUrl(String base)
{
	base_url = base;
}

} // end of UrlGeneratorTag
