/*
 * Holds the optional criteria of a filter as a mutable bean behind FilterCriteriaIf: string lists
 * for OUs, BICs and services, three-state Boolean flags, enum sets of statuses and date-time
 * criteria. Each setter stores the reference it is given, and each final getter hands back that
 * same reference, so a list or set the caller changes after setting it is seen through the getter.
 * Any field may be null. toString reads every criterion through its getter and writes a line only
 * for those that are not null.
 */
package com.ibm.dnf.rma.common;

import java.util.EnumSet;
import java.util.List;

public class FilterCriteria implements FilterCriteriaIf {

    private static final String COPYRIGHT = "\n" +
    " Licensed materials - Property of IBM\n" +
    "\n" +
    " 5655-FIN\n" + " 5724-D96\n" +
    "\n" + 
    " (C) Copyright IBM Corp. 2002, 2011  All Rights Reserved.\n" + 
    "\n" +
    " US Government Users Restricted Rights - Use, duplication\n" + 
    " or disclosure restricted by GSA ADP Schedule Contract\n" +
    " with IBM Corp.\n";	

	/**
	 * OUs.
	 */
	protected List<String> fcOu;
	/**
	 * Own BiCs.
	 */
	protected List<String> fcOwnBic;
	/**
	 * Correspondent BiCs.
	 */
	protected List<String> fcCorrespondentBic;
	/**
	 * Services.
	 */
	protected List<String> fcService;
	/**
	 * Bootstrap indicator.
	 */
	protected Boolean fcBootstrap;
	/**
	 * Permissions indicator.
	 */
	protected Boolean fcPermissions;
	/**
	 * Authorisation statuses.
	 */
	protected EnumSet<AuthorisationProps.Status> fcAuthorisationStatus; 
	/** Change status */
	protected EnumSet<ChangeStatus> fcChangeStatus;
	/**
	 * Network statuses.
	 */
	protected EnumSet<NetworkStatus> fcNetworkStatus;
	/**
	 * Query & Answer statuses
	 */
	protected EnumSet<Authorisation.QnAStatus> fcQnAStatus;
	/**
	 * Validity.
	 */
	protected Boolean fcValidity;
	/**
	 * From date & from time.
	 */
	protected DateTimeFilterCriterionIf fcValidityStart;
	/**
	 * To date & to time.
	 */
	protected DateTimeFilterCriterionIf fcValidityEnd;
	/**
	 * Issuance date & issuance time.
	 */
	protected DateTimeFilterCriterionIf fcIssuedDate;
	/**
	 * Change date & change time.
	 */
	protected DateTimeFilterCriterionIf fcChangeDate;
	/**
	 * Locked status
	 */
	protected Boolean fcLocked;
	/**
	 * Imported indicator.
	 */
	protected Boolean fcImported;
	/**
	 * bicStale indicator
	 */
	protected Boolean fcBicStale;
	/**
	 * Master BIC status
	 */
	protected Boolean fcMasterBics;
		
	/** Returns OUs. */
	@Override
	public final List<String> getOu() {
		// Returns the stored list itself, or null when no OUs were set; the getters are final, so
		// toString, which reads through them, always sees these fields.
		return fcOu;
	}

	/** Returns own BiCs. */
	@Override
	public final List<String> getOwnBic() {
		return fcOwnBic;
	}

	/** Returns correspondent BiCs. */
	@Override
	public final List<String> getCorrespondentBic() {
		return fcCorrespondentBic;
	}

	/** Returns services. */
	@Override
	public final List<String> getService() {
		return fcService;
	}

	/** Returns bootstrap indicator. */
	@Override
	public final Boolean getBootstrap() {
		// The boxed Boolean gives three states: null while the criterion is unset, otherwise true
		// or false.
		return fcBootstrap;
	}

	/** Returns permissions indicator. */
	@Override
	public final Boolean getPermissions() {
		return fcPermissions;
	}

	/** Returns authorisation statuses. */
	@Override
	public final EnumSet<AuthorisationProps.Status> getAuthorisationStatus() {
		// The set may be null (unset) or empty; the two cases differ in toString, where an empty
		// set still prints its label.
		return fcAuthorisationStatus;
	}

	/** Returns change statuses. */
	@Override
	public final EnumSet<ChangeStatus> getChangeStatus() {
		return fcChangeStatus;
	}

	/** Returns network statuses. */
	@Override
	public final EnumSet<NetworkStatus> getNetworkStatus() {
		return fcNetworkStatus;
	}

	/** Returns query & answer statuses. */
	@Override
	public final EnumSet<Authorisation.QnAStatus> getQnAStatus() {
		return fcQnAStatus;
	}

	/** Returns validity. */
	@Override
	public final Boolean getValidity() {
		return fcValidity;
	}

	/** Returns validity start. */
	@Override
	public final DateTimeFilterCriterionIf getValidityStart() {
		return fcValidityStart;
	}

	/** Returns validity end. */
	@Override
	public final DateTimeFilterCriterionIf getValidityEnd() {
		return fcValidityEnd;
	}

	/** Returns issuance date & time. */
	@Override
	public final DateTimeFilterCriterionIf getIssuedDate() {
		return fcIssuedDate;
	}

	/** Returns change date & time. */
	@Override
	public final DateTimeFilterCriterionIf getChangeDate() {
		return fcChangeDate;
	}

	/**
	 * Locked indicator; like the other Boolean criteria it stays null until set.
	 */
	@Override
	public final Boolean getLocked() {
		return fcLocked;
	}

	@Override
	public final Boolean getImported() {
		return fcImported;
	}

	@Override
	public final Boolean getBicStale() {
		return fcBicStale;
	}
	
	@Override
	public final Boolean getMasterBics() {
		return fcMasterBics;
	}

	/**
	 * Sets OUs.
	 * @param fcOu
	 */
	public final void setOu(List<String> fcOu) {
		// Keeps the caller's list reference rather than a copy; passing null unsets the criterion
		// and drops its line from toString.
		this.fcOu = fcOu;
	}

	/**
	 * Sets own BiCs.
	 * @param fcOwnBic
	 */
	public final void setOwnBic(List<String> fcOwnBic) {
		this.fcOwnBic = fcOwnBic;
	}

	/**
	 * Sets correspondent BiCs.
	 * @param fcCorrespondentBic
	 */
	public final void setCorrespondentBic(List<String> fcCorrespondentBic) {
		this.fcCorrespondentBic = fcCorrespondentBic;
	}

	/**
	 * Sets services.
	 * @param fcService
	 */
	public final void setService(List<String> fcService) {
		this.fcService = fcService;
	}

	/**
	 * Sets bootstrap indicator.
	 * @param fcBootstrap
	 */
	public final void setBootstrap(Boolean fcBootstrap) {
		this.fcBootstrap = fcBootstrap;
	}

	/**
	 * Sets permissions indicator.
	 * @param fcPermissions
	 */
	public final void setPermissions(Boolean fcPermissions) {
		this.fcPermissions = fcPermissions;
	}

	/**
	 * Sets authorisation statuses.
	 * @param fcAuthorisationStatus
	 */
	public final void setAuthorisationStatus(EnumSet<AuthorisationProps.Status> fcAuthorisationStatus) {
		// Stores the caller's set as is; later changes to that set change these criteria too.
		this.fcAuthorisationStatus = fcAuthorisationStatus;
	}

	/** Sets change statuses. */
	public final void setChangeStatus(EnumSet<ChangeStatus> fcChangeStatus) {
		this.fcChangeStatus = fcChangeStatus;
	}
	
	/**
	 * Sets network statuses.
	 * @param fcNetworkStatus
	 */
	public final void setNetworkStatus(EnumSet<NetworkStatus> fcNetworkStatus) {
		this.fcNetworkStatus = fcNetworkStatus;
	}

	/** Sets query & answer statuses. */
	public final void setQnAStatus(EnumSet<Authorisation.QnAStatus> fcQnAStatus) {
		this.fcQnAStatus = fcQnAStatus;
	}

	/**
	 * Sets validity.
	 * @param fcValidity
	 */
	public final void setValidity(Boolean fcValidity) {
		this.fcValidity = fcValidity;
	}

	/**
	 * Sets validity start.
	 * @param fcValidityStart
	 */
	public final void setValidityStart(DateTimeFilterCriterionIf fcValidityStart) {
		this.fcValidityStart = fcValidityStart;
	}

	/**
	 * Sets validity end.
	 * @param fcValidityEnd
	 */
	public final void setValidityEnd(DateTimeFilterCriterionIf fcValidityEnd) {
		this.fcValidityEnd = fcValidityEnd;
	}

	/**
	 * Sets issuance date & time.
	 * @param fcIssuedDate
	 */
	public final void setIssuedDate(DateTimeFilterCriterionIf fcIssuedDate) {
		this.fcIssuedDate = fcIssuedDate;
	}

	/** Sets change date & time. */
	public final void setChangeDate(DateTimeFilterCriterionIf fcChangeDate) {
		this.fcChangeDate = fcChangeDate;
	}

	/** Sets locked indicator. */
	public final void setLocked(Boolean fcLocked) {
		this.fcLocked = fcLocked;
	}

	/** Sets imported indicator. */
	public final void setImported(Boolean fcImported) {
		this.fcImported = fcImported;
	}

	/** Sets bicStale indicator. */
	public final void setBicStale(Boolean fcBicStale) {
		this.fcBicStale = fcBicStale;
	}

	/** Sets master BICs indicator. */
	public final void setMasterBics(Boolean fcMasterBics) {
		this.fcMasterBics = fcMasterBics;
	}

	/** {@inheritDoc} */
	@Override
	public String toString()
	{
		// Starts from Object.toString, that is the class name and hash code, since the class
		// extends nothing else; each non-null criterion then adds its own line, starting with a
		// newline.
		StringBuilder stringBuilder = new StringBuilder(super.toString());

		// A null list is left out entirely, while an empty list still writes the label with
		// nothing after it. Each entry is followed by one space, so a list holding A and B gives
		// "OU: A B ".
		if (getOu() != null) {
			stringBuilder.append("\nOU: ");
			for (String ou : getOu()) {
				stringBuilder.append(ou).append(" ");
			}
		}

		if (getOwnBic() != null) {
			stringBuilder.append("\nOwn BiC: ");
			for (String ownBic : getOwnBic()) {
				stringBuilder.append(ownBic).append(" ");
			}
		}

		if (getCorrespondentBic() != null) {
			stringBuilder.append("\nCor BiC: ");
			for (String correspondentBic : getCorrespondentBic()) {
				stringBuilder.append(correspondentBic).append(" ");
			}
		}

		if (getService() != null) {
			stringBuilder.append("\nService: ");
			for (String service : getService()) {
				stringBuilder.append(service).append(" ");
			}
		}

		if (getBootstrap() != null) {
			stringBuilder.append("\nBootstrap: ").append(getBootstrap());
		}

		if (getPermissions() != null) {
			stringBuilder.append("\nPermissions: ").append(getPermissions());
		}

		if (getAuthorisationStatus()!=null) {
			stringBuilder.append("\nAuth Status: ");
			// Authorisation statuses print only their id, unlike the change, network and QnA sets
			// below, which print the constant's string form and its id.
			for (AuthorisationProps.Status status : getAuthorisationStatus()) {
				stringBuilder.append(status.getId()).append(" ");
			}
		}

		if (getChangeStatus()!=null) {
			stringBuilder.append("\nChange Status: ");
			for (ChangeStatus status : getChangeStatus()) {
				stringBuilder
				.append(status).append("(").append(status.getId()).append(") ");
			}
		}

		if (getNetworkStatus()!=null) {
			stringBuilder.append("\nNetwork Status: ");
			for (NetworkStatus status : getNetworkStatus()) {
				// EnumSet iterates in declaration order. A set holding IN_PROGRESS prints
				// "InProgress(2) ", because NetworkStatus.toString splits the name on underscores
				// and capitalises each part, and its id is 2.
				stringBuilder
					.append(status).append("(").append(status.getId()).append(") ");
			}
		}

		if (getQnAStatus()!=null) {
			stringBuilder.append("\nQnA Status: ");
			for (Authorisation.QnAStatus status : getQnAStatus()) {
				stringBuilder
					.append(status).append("(").append(status.getId()).append(") ");
			}
		}

		if (getValidity()!=null) {
			stringBuilder.append("\nValidity: ").append(getValidity());
		}

		if (getValidityStart()!=null) {
			// Each date-time criterion prints through its own toString, so the shape of these
			// lines depends on the DateTimeFilterCriterionIf implementation.
			stringBuilder.append("\nValidity Start: ").append(getValidityStart().toString());
		}

		if (getValidityEnd()!=null) {
			stringBuilder.append("\nValidity End: ").append(getValidityEnd().toString());
		}

		if (getIssuedDate()!=null) {
			stringBuilder.append("\nIssued Date: ").append(getIssuedDate().toString());
		}

		if (getChangeDate() !=null) {
			stringBuilder.append("\nChange Date: ").append(getChangeDate().toString());
		}

		// Boolean criteria print as true or false; a null value leaves the line out.
		if (getLocked() !=null) {
			stringBuilder.append("\nLocked: ").append(getLocked());
		}

		if (getImported()!=null) {
			stringBuilder.append("\nImported: ").append(getImported());
		}

		if (getBicStale() != null) {
			stringBuilder.append("\nBIC stale: ").append(getBicStale());
		}

		if (getMasterBics() != null) {
			stringBuilder.append("\nMaster BICs: ").append(getMasterBics());
		}

		return stringBuilder.toString();
	}

}
