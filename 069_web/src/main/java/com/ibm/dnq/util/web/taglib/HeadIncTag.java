/*
 * Tag handler that writes the header JSP of the /home web application into the current page, and
 * is the counterpart of FootIncTag. It takes the request, response and application objects from
 * the JSP context and flushes any output already buffered. It then includes the header through the
 * dispatcher of the /home context. When any of the three objects is absent, nothing is written and
 * no exception is raised.
 */
package com.ibm.dnq.util.web.taglib;

import java.io.IOException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

/**
 * Tag that includes the /WEB-INF/jsp/page-intro.jsp page
 * of the "/home" servlet context into the output page.
 */

public class HeadIncTag
	extends SimpleTagSupport
{

    private static final String COPYRIGHT = "Licensed materials - Property of Contoso, 5655-FIN, 5724-D96, (C) Copyright Contoso " 
    	+ "Ltd. 2002, 2009   All Rights Reserved. US Government " 
    	+ "Users Restricted Rights - Use, duplication or disclosure " 
    	+ "restricted by GSA ADP Schedule Contract with Contoso Ltd.";
	
	public HeadIncTag() { }
	
public final void doTag()
	throws JspException, IOException
{
	/*------------------------------------------*
	 * get references to the various JSP objects
	 *------------------------------------------*/
	ServletRequest sreq = null;
	ServletResponse srsp = null;
	ServletContext sctxt = null;
	
	// findAttribute looks in the page, request, session and application scopes in turn; the
	// implicit request object is bound under this page-scope name in a JSP page.
	Object o = getJspContext().findAttribute(PageContext.REQUEST);
	if (o instanceof ServletRequest) {
		sreq = (ServletRequest)o;
	}
	
	o = getJspContext().findAttribute(PageContext.RESPONSE);
	if (o instanceof ServletResponse) {
		srsp = (ServletResponse)o;
	}
	
	o = getJspContext().findAttribute(PageContext.APPLICATION);
	if (o instanceof ServletContext) {
		sctxt = (ServletContext)o;
	}
	
	// If any object is missing, the include is skipped without an error.
	if (sreq != null && srsp != null && sctxt != null) {
		/*--------------------------------------*
		 * Flush existing output
		 *--------------------------------------*/
		try {
			// The flush sends earlier page output before the included header, keeping output order
			// intact.
			getJspContext().getOut().flush();
			
			/*-------------------------------------*
			 * Include the /WEB-INF/jsp/page-intro.jsp page
			 * through the request dispatcher of the
			 * "/home" servlet context.
			 *-------------------------------------*/
			RequestDispatcher rd = sctxt.getContext("/home").getRequestDispatcher("/WEB-INF/jsp/page-intro.jsp");
			rd.include(sreq, srsp);
		}
		catch (ServletException sx) {
			// ServletException is wrapped to fit doTag's throws clause; IOException from flush or
			// include propagates unchanged.
			throw new JspTagException(sx);
		}
	}
}

}
