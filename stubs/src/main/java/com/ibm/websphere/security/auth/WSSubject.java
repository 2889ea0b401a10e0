// Stand-in for the app server's com.ibm.websphere.security.auth.WSSubject: the caller's subject
// of the running request, set by WSSecurityFilter from the request's principal.
package com.ibm.websphere.security.auth;

import com.ibm.websphere.security.cred.WSCredential;

import javax.security.auth.Subject;

public final class WSSubject {

    private static final ThreadLocal<Subject> CALLER = new ThreadLocal<Subject>();

    private WSSubject() {
    }

    /** The subject of the current caller, or null when the request is not authenticated. */
    public static Subject getCallerSubject() {
        return CALLER.get();
    }

    /** Sets (user name not null) or clears the caller of the current thread. */
    static void setCaller(String user, String realm) {
        if (user == null) {
            CALLER.remove();
            return;
        }
        Subject sub = new Subject();
        sub.getPrincipals().add(new javax.security.auth.x500.X500Principal("CN=" + user));
        sub.getPublicCredentials().add(new WSCredential(user, realm));
        CALLER.set(sub);
    }
}
