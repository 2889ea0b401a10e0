// Stand-in for the app server's com.ibm.websphere.servlet.session.UnauthorizedSessionRequestException:
// thrown by getSession when the session belongs to another user (see WSSecurityFilter).
package com.ibm.websphere.servlet.session;

public class UnauthorizedSessionRequestException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public UnauthorizedSessionRequestException(String msg) {
        super(msg);
    }
}
