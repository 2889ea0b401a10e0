// Stand-in for the app server's com.ibm.websphere.security.cred.WSCredential: the credential of
// the caller, built from the name of the request's principal.
package com.ibm.websphere.security.cred;

public class WSCredential {

    private final String name;
    private final String realm;

    public WSCredential(String name, String realm) {
        this.name = name;
        this.realm = realm;
    }

    public String getSecurityName() {
        return name;
    }

    public String getUniqueSecurityName() {
        return name;
    }

    public String getRealmUniqueSecurityName() {
        return realm + "/" + name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof WSCredential
            && getRealmUniqueSecurityName().equals(((WSCredential) o).getRealmUniqueSecurityName());
    }

    @Override
    public int hashCode() {
        return getRealmUniqueSecurityName().hashCode();
    }
}
