// Stand-in for the app server's security integration (WSSubject, session security): for each
// request it makes the request's principal the caller subject, records the owner of a new session
// and makes getSession throw UnauthorizedSessionRequestException when the session belongs to
// another user. Declared first in each web.xml.
package com.ibm.websphere.security.auth;

import com.ibm.websphere.servlet.session.UnauthorizedSessionRequestException;

import java.io.IOException;
import java.security.Principal;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpSession;

public class WSSecurityFilter implements Filter {

    static final String OWNER = WSSecurityFilter.class.getName() + ".owner";

    private String realm = "default";

    public void init(FilterConfig cfg) {
        if (cfg.getInitParameter("realm") != null) {
            realm = cfg.getInitParameter("realm");
        }
    }

    public void destroy() {
    }

    public void doFilter(ServletRequest req, ServletResponse rsp, FilterChain chain)
        throws IOException, ServletException
    {
        if (!(req instanceof HttpServletRequest)) {
            chain.doFilter(req, rsp);
            return;
        }
        final HttpServletRequest hreq = (HttpServletRequest) req;
        final Principal p = hreq.getUserPrincipal();
        final String user = p == null ? null : p.getName();
        WSSubject.setCaller(user, realm);
        try {
            chain.doFilter(new HttpServletRequestWrapper(hreq) {
                @Override
                public HttpSession getSession() {
                    return getSession(true);
                }

                @Override
                public HttpSession getSession(boolean create) {
                    HttpSession s = super.getSession(create);
                    if (s != null && user != null) {
                        Object owner = s.getAttribute(OWNER);
                        if (owner == null) {
                            s.setAttribute(OWNER, user);
                        } else if (!owner.equals(user)) {
                            throw new UnauthorizedSessionRequestException(
                                "session of " + owner + " requested by " + user);
                        }
                    }
                    return s;
                }
            }, rsp);
        } finally {
            WSSubject.setCaller(null, realm);
        }
    }
}
