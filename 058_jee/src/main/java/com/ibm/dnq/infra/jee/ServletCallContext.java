package com.ibm.dnq.infra.jee;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.nlsutil.LocRuntimeException;
import com.ibm.dnp.nlsutil.LogUtil;
import com.ibm.dnp.util.services.BasicServiceContext;
import com.ibm.dnq.security.SecurityServiceContext;
import com.ibm.dnq.security.SecurityUserSession;
import com.ibm.dnq.security.UserIdentity;
import com.ibm.dnq.security.UserSessionImpl;

import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * This context stores objects related to a complete servlet call
 * (e.g. servlet request and response).
 * The context is stored as an attribute of the servlet request.
 * On completion of a servlet call the destroy() method
 * should be invoked to remove and close the context.
 */
public class ServletCallContext
    extends BasicServiceContext
    implements SecurityServiceContext
{
    private static final String COPYRIGHT =
        "Licensed materials - Property of IBM, 5655-FIN, 5724-D96,"
        + " (C) Copyright IBM Corp. 2002, 2009   All Rights Reserved."
        + " US Government Users Restricted Rights"
        + " - Use, duplication or disclosure restricted by GSA ADP Schedule"
        + " Contract with IBM Corp.";
    
    /**
     * Class name used as the source class in log records.
     */
    private static final String CLS =
            ServletCallContext.class.getName();
    private static final Logger LOGGER =
            Logger.getLogger(CLS);
    private static final String MTHcrt = "create";
    
    /**
     * Request attribute key under which the context of the current call is stored.
     */
    public static final String LOOKUP_KEY =
            ServletCallContext.class.getName();
    /**
     * Session attribute key under which the security session is stored in the HTTP session.
     */
    public static final String SECURITY_SESSION_KEY =
            SecurityUserSession.class.getName();
    
    private final HttpServletRequest servlet_request;
    private final HttpServletResponse servlet_response;
    /**
     * Not final: it is set after construction through setUserIdentity and stays null until then.
     */
    private UserIdentity user_identity;
    
    /* allocate and initialize the instance */
    public ServletCallContext(
            HttpServletRequest req,
            HttpServletResponse rsp)
    {
        servlet_request = req;
        servlet_response = rsp;
    }
    
    /* factory method to allocate, initialize, store, and return an instance */
    public static final ServletCallContext create(
            HttpServletRequest req,
            HttpServletResponse rsp)
        throws LocRuntimeException
    {
        // Only one context may exist per request. A second create call for the same request is
        // logged and rejected and never replaces the stored context.
        final ServletCallContext scc = lookup(req);
        if (scc != null) {
            final LocRuntimeException lrx = new LocRuntimeException(
                InfraMessages.SERVLET_CALL_CONTEXT_EXISTS_0);
            LogUtil.log(LOGGER, CLS, MTHcrt, lrx);
            throw lrx;
        }
        final ServletCallContext ns = new ServletCallContext(req, rsp);
        // Stored in the request, so the context lives only as long as this request.
        req.setAttribute(LOOKUP_KEY, ns);
        return ns;
    }
    
    /* retrieve the servlet call context instance from the servlet request */
    public static final ServletCallContext lookup(HttpServletRequest req) {
        return (ServletCallContext)req.getAttribute(LOOKUP_KEY);
    }
    
    /* utility method to close and remove a servlet call context
     */
    public static final void destroy(HttpServletRequest req)
        throws LocException
    {
        // Does nothing when no context is stored, so calling it twice is harmless.
        final ServletCallContext scc = lookup(req);
        if (scc != null) {
            // The attribute is removed before the instance destroy runs, so lookup no longer finds
            // the context even if that destroy throws.
            req.removeAttribute(LOOKUP_KEY);
            scc.destroy();
        }
    }
    
    /**
     * Return the servlet request for this call.
     * 
     * @return the servlet request for this call.
     */
    public final HttpServletRequest getRequest() {
        return servlet_request;
    }
    
    /**
     * Return the servlet response for this call.
     * 
     * @return the servlet response for this call.
     */
    public final HttpServletResponse getResponse() {
        return servlet_response;
    }
    
    /* implementation of the security service context */
    
    public final UserIdentity getUserIdentity() {
        return user_identity;
    }
    
    public final void setUserIdentity(UserIdentity uid) {
        user_identity = uid;
    }
    
    /**
     * Returns null when create is false and no matching session is stored.
     */
    public final SecurityUserSession getUserSession(boolean create) {
        SecurityUserSession sus = null;
        // Passing false avoids opening an HTTP session just to look for an attribute.
        HttpSession hsess = servlet_request.getSession(false);
        if (hsess != null) {
            sus = (SecurityUserSession)hsess.getAttribute(SECURITY_SESSION_KEY);
        }
        /* a stored session of another user is not used */
        if (sus != null
            && (this.user_identity == null
                || !this.user_identity.equals(sus.getUserIdentity())))
        {
            sus = null;
        }
        if (sus == null && create) {
            // The new session takes the current identity, which may be null if none was set.
            sus = new UserSessionImpl(this.user_identity);
            if (hsess == null) {
                // An HTTP session is opened only here, when a security session must actually be
                // stored.
                hsess = servlet_request.getSession(true);
            }
            hsess.setAttribute(SECURITY_SESSION_KEY, sus);
        }
        return sus;
    }
}
