package com.ibm.dnq.infra.jee;

import com.ibm.websphere.servlet.session.UnauthorizedSessionRequestException;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This is servlet filter that intercepts incoming servlet requests
 * and handles UnauthorizedSessionRequestExceptions.
 * UnauthorizedSessionRequestException occurs, if a user tries to access
 * a session that belongs to another user.
 * In this case the filter takes the following actions:
 * <ul>
 * <li>delete the cookies related to that session</li>
 * <li>redirect to the URI of the current request</li>
 * </ul>
 * The name of the session cookie is read from the init parameter
 * "session-cookie-name" and defaults to "JSESSIONID".
 */
public class UserChangeFilter implements Filter {
    
    private static final String COPYRIGHT =
        "Licensed materials - Property of IBM, 5655-FIN, 5724-D96,"
        + " (C) Copyright IBM Corp. 2002, 2009   All Rights Reserved."
        + " US Government Users Restricted Rights"
        + " - Use, duplication or disclosure restricted by GSA ADP Schedule"
        + " Contract with IBM Corp.";
    
    private static final String CLS =
            UserChangeFilter.class.getName();
    
    private static final Logger LOGGER =
            Logger.getLogger(CLS);
    
    /** Defines the name of the init parameter that tells the name
     *  of the session cookie.
     */
    public static final String PARAM_SESSION_COOKIE_NAME =
        "session-cookie-name";
    
    /** Defines the default session cookie name. */
    public static final String DEFAULT_SESSION_COOKIE_NAME =
        "JSESSIONID";
    
    /** The used name of the session cookie. */
    private String session_cookie_name;
    
    /**
     * Default constructor.
     */
    public UserChangeFilter() {
    }
    
    /**
     * Initializes a filter to run with the specified parameters.
     *
     * @param confil configuration of the filter.
     */
    public void init(FilterConfig confil)
        throws ServletException
    {
        // A missing parameter or one that is blank after trimming falls back to JSESSIONID.
        this.session_cookie_name = confil.getInitParameter(
            PARAM_SESSION_COOKIE_NAME);
        if (this.session_cookie_name != null) {
            this.session_cookie_name = this.session_cookie_name.trim();
        }
        if (this.session_cookie_name == null
            || this.session_cookie_name.length() < 1)
        {
            this.session_cookie_name = DEFAULT_SESSION_COOKIE_NAME;
        }
        // Logs the cookie name in effect at CONFIG level.
        if (LOGGER.isLoggable(Level.CONFIG)) {
            LOGGER.logp(Level.CONFIG, CLS, "init", this.session_cookie_name);
        }
    }
    
    /**
     * Should be called on the last step of the container's process of
     * taking the servlet filter out of service.
     */
    public void destroy() {
        this.session_cookie_name = null;
    }
    
    /**
     * Implements the filter chain. If the session belongs to a user that is
     * not the same as the current user, the session cookies are dropped
     * and the request is redirected instead of being passed on.
     * 
     * @param req The request to process.
     * @param rsp The response associated with the request.
     * @param chain Provides access to the other filters in the chain.
     * @throws IOException
     *     If an I/O related error occurs during the processing of the
     *     request.
     * @throws ServletException
     *     The exception to be thrown to indicate that the request could not
     *     be handled.
     */
    public void doFilter(
            ServletRequest req,
            ServletResponse rsp,
            FilterChain chain)
        throws IOException, ServletException
    {
        // When true, the redirect has already been sent and the chain must not run, because the
        // response is committed.
        boolean handled = false;
        if (req instanceof HttpServletRequest) {
            final HttpServletRequest hsreq = (HttpServletRequest)req;
            try {
                /* try to get a corresponding session */
                hsreq.getSession(false);
                
            } catch (UnauthorizedSessionRequestException usrx) {
                if (LOGGER.isLoggable(Level.FINE)) {
                    LOGGER.logp(Level.FINE, CLS, "doFilter",
                        "wrong user for requested session", usrx);
                }
                // If no session cookie was found, nothing is sent and the request still continues
                // down the chain.
                handled |= this.dropSession(hsreq, (HttpServletResponse)rsp);
            }
        }
        if (!handled) {
            // Requests that are not HTTP requests always pass through unchanged.
            chain.doFilter(req, rsp);
        }
    }
    
    /**
     * Deletes all cookies with name = property "session-cookie-name"
     * and redirects to the current request URI.
     *
     * @return true if a cookie was deleted and the redirect was sent.
     */
    protected boolean dropSession(
            HttpServletRequest req,
            HttpServletResponse rsp)
        throws IOException, ServletException
    {
        final Cookie[] cookies = req.getCookies();
        boolean delete = false;
        if (cookies != null) {
            for (Cookie ck: cookies) {
                // Every matching cookie is dropped, because a client may send several with the
                // same name, for example for different paths.
                if (session_cookie_name.equals(ck.getName())) {
                    this.dropCookie(req, rsp, ck);
                    delete = true;
                }
            }
        }
        if (delete) {
            final String target = req.getRequestURI();
            if (LOGGER.isLoggable(Level.FINE)) {
                LOGGER.logp(Level.FINE, CLS, "dropSession", "reload "+target);
            }
            // Redirects to the path only. The query string of the request is not kept in the
            // target.
            rsp.sendRedirect(target);
        }
        return delete;
    }
    
    /**
     * Delete a client side cookie by sending an expired cookie
     * of the same name, path and domain.
     */
    protected void dropCookie(
            HttpServletRequest req,
            HttpServletResponse rsp,
            Cookie ck)
        throws ServletException
    {
        final StringBuilder sb = new StringBuilder(120);
        // The path and domain must match the stored cookie, or the client will not overwrite it.
        // With no path set, "/" is used.
        sb.append(ck.getName()).append("=XXXX;Max-Age=0;Path=");
        if (ck.getPath() != null) {
            sb.append(ck.getPath());
        } else {
            sb.append("/");
        }
        if (ck.getDomain() != null && ck.getDomain().length() > 0) {
            sb.append(";Domain=").append(ck.getDomain());
        }
        // A past Expires date is added next to Max-Age=0 for clients that ignore Max-Age.
        sb.append(";Expires=\"Tue, 01-Jan-2008 00:00:00 GMT\"");
        
        final String headervalue = sb.toString();
        if (LOGGER.isLoggable(Level.FINER)) {
            LOGGER.logp(Level.FINER, CLS, "dropCookie", headervalue);
        }
        /* add cookie delete information to http response */
        rsp.addHeader("Set-Cookie", headervalue);
        rsp.addHeader("Set-Cookie2", headervalue);
    }
}
