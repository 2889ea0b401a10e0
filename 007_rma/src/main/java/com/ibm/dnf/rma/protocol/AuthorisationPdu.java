/*
 * Extends the request fields with what an authorisation carries: a validity start and end date,
 * the permissions as one XML string, a flag saying whether those permissions are valid, and a
 * digest value. AuthorisationPduHandler fills it while parsing and swaps in a fresh instance on
 * reset.
 */
package com.ibm.dnf.rma.protocol;

import com.ibm.dnf.rma.common.StringUtil;

import java.util.Date;

/**
 * Authorisation request PDU carrying a validity period and permissions.
 */
public class AuthorisationPdu extends AbstractRequestPdu {

    private static final String COPYRIGHT = "\n"
        + " Licensed materials - Property of Northwind Systems\n" + "\n" + " 5655-FIN\n"
        + " 5724-D96\n" + "\n"
        + " (C) Copyright Northwind Systems 2002, 2011  All Rights Reserved.\n"
        + "\n" + " US Government Users Restricted Rights - Use, duplication\n"
        + " or disclosure restricted by GSA ADP Schedule Contract\n"
        + " with Northwind Systems.\n";

    private Date validityStart;

    private Date validityEnd;

    /**
     * Holds the rewritten permissions markup produced by AuthorisationPduHandler, with spaces and
     * newlines removed and every tag prefixed Doc:.
     */
    private String permissions;

    /**
     * Starts true and changes only through the setter. AuthorisationPduHandler sets it from its
     * permissions sub-handler each time a permissions element closes.
     */
    private boolean permissionsValid = true;

    private String digestValue;

    public void setValidityStart(Date validityStart) {
        this.validityStart = validityStart;
    }

    public void setValidityEnd(Date validityEnd) {
        this.validityEnd = validityEnd;
    }

    public void setPermissions(String permissions) {
        this.permissions = permissions;
    }

    public void setPermissionsValid(boolean permissionsValid) {
        this.permissionsValid = permissionsValid;
    }

    public void setDigestValue(String digestValue) {
        this.digestValue = digestValue;
    }

    public Date getValidityStart() {
        return validityStart;
    }

    public Date getValidityEnd() {
        return validityEnd;
    }

    public String getPermissions() {
        return permissions;
    }

    public boolean isPermissionsValid() {
        return permissionsValid;
    }

    public String getDigestValue() {
        return digestValue;
    }

    @Override
    public String toString() {
        // Appends validity dates, permissions and digest value to the inherited list. The
        // permissions-valid flag is not part of the output.
        StringBuffer sb = new StringBuffer();
        String s = super.toString();
        sb.append(s.substring(0, s.lastIndexOf('}')));
        sb.append(",ValidityStart=").append(StringUtil.toString(validityStart));
        sb.append(",ValidityEnd=").append(StringUtil.toString(validityEnd));
        sb.append(",Permissions=").append(StringUtil.toString(permissions));
        sb.append(",DigestValue=").append(StringUtil.toString(digestValue));
        sb.append("}");
        return sb.toString();
    }

}
