package com.ibm.dnf.rma.common;

import java.util.EnumSet;
import java.util.List;

/**
 * Read-only view of the filter criteria. Every getter may return null, which means the criterion
 * is unset. A filter holds its criteria through this type.
 */
public interface FilterCriteriaIf {

    String COPYRIGHT = "\n" +
    " Licensed materials - Property of IBM\n" +
    "\n" +
    " 5655-FIN\n" + " 5724-D96\n" +
    "\n" + 
    " (C) Copyright IBM Corp. 2002, 2011  All Rights Reserved.\n" + 
    "\n" +
    " US Government Users Restricted Rights - Use, duplication\n" + 
    " or disclosure restricted by GSA ADP Schedule Contract\n" +
    " with IBM Corp.\n";	

    /** Returns OUs. */
    public List<String> getOu();

    /** Returns own BiCs. */
    public List<String> getOwnBic();

    /** Returns correspondent BiCs. */
    public List<String> getCorrespondentBic();

    /** Returns services. */
    public List<String> getService();

    /** Returns bootstrap indicator. */
    public Boolean getBootstrap();

    /** Returns permissions indicator. */
    public Boolean getPermissions();

    /** Returns authorisation statuses. */
    public EnumSet<AuthorisationProps.Status> getAuthorisationStatus();

    /** Returns change statuses. */
    public EnumSet<ChangeStatus> getChangeStatus();

    /** Returns network statuses. */
    public EnumSet<NetworkStatus> getNetworkStatus();

    /** Returns query & answer statuses. */
    public EnumSet<Authorisation.QnAStatus> getQnAStatus();
    
    /** Returns validity. */
    public Boolean getValidity();

    /** Returns validity start. */
    public DateTimeFilterCriterionIf getValidityStart();

    /** Returns validity end. */
    public DateTimeFilterCriterionIf getValidityEnd();

    /** Returns issuance date & time. */
    public DateTimeFilterCriterionIf getIssuedDate();

    /** Returns change date & time. */
    public DateTimeFilterCriterionIf getChangeDate();

    /** Returns locked indicator. */
    public Boolean getLocked();

    /** Returns imported indicator. */
    public Boolean getImported();

    /** Returns bicStale indicator. */
    public Boolean getBicStale();

    /** Returns master BICs indicator. */
    public Boolean getMasterBics();
    
}
