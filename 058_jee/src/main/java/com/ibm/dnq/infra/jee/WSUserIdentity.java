/*
 * Builds a user identity from the single WebSphere credential of the current caller.
 * getCallerIdentity reads the caller subject and insists on exactly one public WSCredential. It
 * then builds the identity, whose constructor derives three names from that credential. Every
 * failure becomes a DnqSecurityException, which is logged and then thrown. Equality and hashing
 * delegate to the credential, which lets ServletCallContext recognize a stored session as
 * belonging to the same user.
 */
package com.ibm.dnq.infra.jee;

import com.ibm.dnp.nlsutil.LogUtil;
import com.ibm.dnq.security.DnqSecurityException;
import com.ibm.dnq.security.UserIdentity;
import com.ibm.websphere.security.auth.WSSubject;
import com.ibm.websphere.security.cred.WSCredential;

import java.util.Set;
import java.util.logging.Logger;

import javax.security.auth.Subject;

/**
 * User identity based on a WebSphere credential.
 */
public class WSUserIdentity implements UserIdentity {
    
    private static final String COPYRIGHT =
        "Licensed materials - Property of IBM, 5655-FIN, 5724-D96,"
        + " (C) Copyright IBM Corp. 2002, 2009   All Rights Reserved."
        + " US Government Users Restricted Rights"
        + " - Use, duplication or disclosure restricted by GSA ADP Schedule"
        + " Contract with IBM Corp.";
    
    private static final String CLS = WSUserIdentity.class.getName();
    private static final Logger LOGGER = Logger.getLogger(CLS);
    private static final String MTHcns = "<constructor>";
    private static final String MTHgci = "getCallerIdentity";
    
    /**
     * Marked transient, so it is skipped if this object is serialized, while the three name
     * strings are kept.
     */
    private final transient WSCredential ws_cred;
    private final String user_name_broker;
    private final String user_name_history;
    private final String user_name_local;
    
    protected WSUserIdentity(WSCredential wsc)
        throws DnqSecurityException
    {
        ws_cred = wsc;
        /* null check */
        wsc.getClass();
        // Any failure in the three getters is caught and wrapped, so no partly built identity
        // escapes.
        try {
            this.user_name_broker = normalizeForBroker(wsc);
            this.user_name_history = normalizeForHistory(wsc);
            this.user_name_local = normalizeForLocal(wsc);
        } catch (Exception x) {
            // Placeholder for the message argument in case the realm-unique name cannot be read
            // either.
            String name = "???";
            try {
                name = wsc.getRealmUniqueSecurityName();
            } catch (Exception ignore) {
            }
            final DnqSecurityException dsx = new DnqSecurityException(
                InfraMessages.UID_NORMALIZATION_FAILED_1, new Object[] {name}, x);
            LogUtil.log(LOGGER, CLS, MTHcns, dsx);
            throw dsx;
        }
    }
    
    /* the security name, truncated to at most 24 characters */
    private static final String normalizeForBroker(WSCredential wsc)
        throws Exception
    {
        // A null name throws NullPointerException here, which the constructor wraps as a
        // normalization failure.
        String name = wsc.getSecurityName();
        // Example: a 30-character security name keeps only its first 24 characters; a name of 24
        // or fewer is returned as is.
        if (name.length() > 24) {
            name = name.substring(0, 24);
        }
        return name;
    }
    
    private static final String normalizeForHistory(WSCredential wsc)
        throws Exception
    {
        // Both the history name and the local name come from the unique security name, yet they
        // are stored as separate values.
        return wsc.getUniqueSecurityName();
    }
    
    private static final String normalizeForLocal(WSCredential wsc)
        throws Exception
    {
        return wsc.getUniqueSecurityName();
    }
    
    public static final WSUserIdentity getCallerIdentity()
        throws DnqSecurityException
    {
        Set<WSCredential> creds = null;
        try {
            // A null subject makes the next line throw, which is reported the same way as an
            // inaccessible credential.
            final Subject sub = WSSubject.getCallerSubject();
            creds = sub.getPublicCredentials(WSCredential.class);
        } catch (Exception x) {
            final DnqSecurityException dsx = new DnqSecurityException(
                InfraMessages.CREDENTIALS_NOT_ACCESSIBLE_0, x);
            LogUtil.log(LOGGER, CLS, MTHgci, dsx);
            throw dsx;
        }
        // Zero or several credentials are both rejected; the message gets the credential class
        // name and the count, for example "0".
        if (creds.size() != 1) {
            final DnqSecurityException dsx = new DnqSecurityException(
                InfraMessages.NO_UNIQUE_CREDENTIAL_2, new Object[] {
                    WSCredential.class.getName(),
                    String.valueOf(creds.size())});
            LogUtil.log(LOGGER, CLS, MTHgci, dsx);
            throw dsx;
        }
        // The constructor can itself throw a DnqSecurityException if deriving a name fails.
        final WSUserIdentity uid = new WSUserIdentity(creds.iterator().next());
        return uid;
    }
    
    public final WSCredential getWSCredential() {
        return ws_cred;
    }
    
    public final String getNameForBroker() {
        return user_name_broker;
    }
    
    public String getNameForHistory() {
        return user_name_history;
    }
    
    public String getNameForLocal() {
        return user_name_local;
    }
    
    @Override
    public final boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o == this) {
            return true;
        }
        if (!(o instanceof WSUserIdentity)) {
            return false;
        }
        // Safe to dereference because the constructor rejects a null credential.
        return this.ws_cred.equals(((WSUserIdentity) o).getWSCredential());
    }
    
    @Override
    public final int hashCode() {
        // Uses the same credential as equals, so equal identities have equal hash codes.
        return this.ws_cred.hashCode();
    }
}
