package com.ibm.dnf.rma.common;

/**
 * Abstract base class for log records.
 */
public abstract class AbstractLogRecord {
	// Copyright notice...
	private static final String COPYRIGHT = "\n" + //$NON-NLS-1$
	" Licensed materials - Property of IBM" + //$NON-NLS-1$
			"\n" + //$NON-NLS-1$
			"\n 5655-FIN" + //$NON-NLS-1$
			"\n 5724-D96" + //$NON-NLS-1$
			"\n" + //$NON-NLS-1$
			"\n (C) Copyright IBM Corp. 2002, 2011  All Rights Reserved.\n" + //$NON-NLS-1$
			"\n US Government Users Restricted Rights - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract\n with IBM Corp.\n"; //$NON-NLS-1$

	/** Organizational unit */
	protected String ou;
	/** BIC of the own bank */
	protected String ownBic;
	/** BIC of the correspondent bank */
	protected String correspondentBic;
	/** Service */
	protected String service;
	/** Date and time of logging */
	protected java.util.Date date;
	/** Action that caused the creation of the log record */
	protected ActionIf action;
	/** Object on which the action was performed */
	protected ActionObjectIf object;
	/** User that triggered the action */
	protected String userId;
	/** Change status of the object */
	protected ChangeStatus changeStatus;
	/** Network status of the object */
	protected NetworkStatus networkStatus;
	/** Request reference */
	protected String msifRequestReference;
	/** Message group */
	protected String messageGroup;

	/**
	 * Default constructor.
	 */
	protected AbstractLogRecord() {
		super();
	}

	/**
	 * Sets the OU.
	 * 
	 * @param ou
	 *            The OU to set.
	 */
	public void setOu(String ou) {
		this.ou = ou;
	}

	/**
	 * Sets the own BIC
	 * 
	 * @param ownBic
	 *            The own BIC.
	 */
	public void setOwnBic(String ownBic) {
		this.ownBic = ownBic;
	}

	/**
	 * Sets the correspondent BIC
	 * 
	 * @param correspondentBic
	 *            The correspondent BIC.
	 */
	public void setCorrespondentBic(String correspondentBic) {
		this.correspondentBic = correspondentBic;
	}

	/**
	 * Sets the service.
	 * 
	 * @param value
	 *            The service to set.
	 */
	public void setService(String value) {
		if (value != null) {
			// Only the service is trimmed on the way in; OU, BICs, user ID and the other strings
			// are stored exactly as passed. A null service stays null instead of throwing.
			this.service = value.trim();
		} else {
			this.service = null;
		}
	}

	/**
	 * Sets the date and time of logging.
	 * 
	 * @param date
	 *            The date and time of logging.
	 */
	public void setDate(java.util.Date date) {
		this.date = date;
	}

	/**
	 * Sets the action that caused the creation of the log record.
	 * 
	 * @param action
	 *            The action.
	 */
	public void setAction(ActionIf action) {
		this.action = action;
	}

	/**
	 * Sets the action object.
	 * 
	 * @param object
	 *            The object to set.
	 */
	public void setObject(ActionObjectIf object) {
		this.object = object;
	}

	/**
	 * Sets the user ID.
	 * 
	 * @param userId
	 *            The user ID to set.
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Sets the change status.
	 * 
	 * @param changeStatus
	 *            The change status to set.
	 */
	public void setChangeStatus(ChangeStatus changeStatus) {
		this.changeStatus = changeStatus;
	}

	/**
	 * Sets the network status.
	 * 
	 * @param networkStatus
	 *            The network status to set.
	 */
	public void setNetworkStatus(NetworkStatus networkStatus) {
		this.networkStatus = networkStatus;
	}

	/**
	 * Sets the request reference.
	 * 
	 * @param msifRequestReference
	 *            The MSIF request reference.
	 */
	public void setMsifRequestReference(String msifRequestReference) {
		this.msifRequestReference = msifRequestReference;
	}

	/**
	 * Sets the message group.
	 * 
	 * @param messageGroup
	 *            The message group.
	 */
	public void setMessageGroup(String messageGroup) {
		this.messageGroup = messageGroup;
	}

	/**
	 * Gets the OU.
	 * 
	 * @return The current OU.
	 */
	public String getOu() {
		return ou;
	}

	/**
	 * Gets the own BIC.
	 * 
	 * @return The current own BIC.
	 */
	public String getOwnBic() {
		return ownBic;
	}

	/**
	 * Gets the correspondent BIC.
	 * 
	 * @return The current correspondent BIC.
	 */
	public String getCorrespondentBic() {
		return correspondentBic;
	}

	/**
	 * Gets the service.
	 * 
	 * @return The current service.
	 */
	public String getService() {
		return service;
	}

	/**
	 * Gets the date and time of logging.
	 * 
	 * @return The current date and time of logging.
	 */
	public java.util.Date getDate() {
		return date;
	}

	/**
	 * Gets the action that caused the creation of the log record.
	 * 
	 * @return The current action that caused the creation of the log record.
	 */
	public ActionIf getAction() {
		return action;
	}

	/**
	 * Gets the action object.
	 * 
	 * @return The current action object.
	 */
	public ActionObjectIf getObject() {
		return object;
	}

	/**
	 * Gets the user ID.
	 * 
	 * @return The current user ID.
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * Gets the change status.
	 * 
	 * @return The current change status.
	 */
	public ChangeStatus getChangeStatus() {
		return changeStatus;
	}

	/**
	 * Gets the network status.
	 * 
	 * @return The current network status.
	 */
	public NetworkStatus getNetworkStatus() {
		return networkStatus;
	}

	/**
	 * Gets the MSIF request reference.
	 * 
	 * @return The current MSIF request reference.
	 */
	public String getMsifRequestReference() {
		return msifRequestReference;
	}

	/**
	 * Gets the message group.
	 * 
	 * @return The current message group.
	 */
	public String getMessageGroup() {
		return messageGroup;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// Produces "{OU=...,OwnBic=...,...,MessageGroup=...}" with one closing brace at the very
		// end. Subclasses may cut this string at its last '}' to append their own fields, so no
		// field text should be added after that brace.
		StringBuilder string = new StringBuilder();

		string.append("{OU=").append(StringUtil.toString(this.ou)); //$NON-NLS-1$
		string.append(",OwnBic=").append(StringUtil.toString(this.ownBic)); //$NON-NLS-1$
		string.append(",CorrespondentBic=").append(StringUtil.toString(this.correspondentBic)); //$NON-NLS-1$
		string.append(",Service=").append(StringUtil.toString(this.service)); //$NON-NLS-1$
		// The date goes through StringUtil.toString like every other field, so its textual form is
		// whatever that helper produces for a java.util.Date.
		string.append(",Date=").append(StringUtil.toString(this.date)); //$NON-NLS-1$
		string.append(",Action=").append(StringUtil.toString(this.action)); //$NON-NLS-1$
		string.append(",Object=").append(StringUtil.toString(this.object)); //$NON-NLS-1$
		string.append(",UserId=").append(StringUtil.toString(this.userId)); //$NON-NLS-1$
		string.append(",ChangeStatus=").append(StringUtil.toString(this.changeStatus)); //$NON-NLS-1$
		string.append(",NetworkStatus=").append(StringUtil.toString(this.networkStatus)); //$NON-NLS-1$
		string.append(",MSIFReference=").append(StringUtil.toString(this.msifRequestReference)); //$NON-NLS-1$
		string.append(",MessageGroup=").append(StringUtil.toString(this.messageGroup)); //$NON-NLS-1$
		// Keep this brace as the final character, since anything that cuts at the last '}' depends
		// on it.
		string.append('}');

		return string.toString();
	}
}
