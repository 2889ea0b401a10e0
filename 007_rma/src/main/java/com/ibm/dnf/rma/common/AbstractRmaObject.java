package com.ibm.dnf.rma.common;

/**
 * Abstract base class for RMA objects.
 */
public abstract class AbstractRmaObject {
	// Copyright notice...
	private static final String COPYRIGHT = "\n" + //$NON-NLS-1$
	" Licensed materials - Property of IBM" + //$NON-NLS-1$
			"\n" + //$NON-NLS-1$
			"\n 5655-FIN" + //$NON-NLS-1$
			"\n 5724-D96" + //$NON-NLS-1$
			"\n" + //$NON-NLS-1$
			"\n (C) Copyright IBM Corp. 2002, 2011  All Rights Reserved.\n" + //$NON-NLS-1$
			"\n US Government Users Restricted Rights - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract\n with IBM Corp.\n"; //$NON-NLS-1$

	/** Id. */
	protected String id;
	protected String ou;
	protected Bic ownBic;
	protected Bic correspondentBic;
	protected String service;
	protected String requestReference;
	protected String changeUserId;
	protected String approveUserId;
	protected String lockUserId;
	protected String lockSessionId;
	protected java.util.Date lockDate;
	protected java.util.Date lastUpdateDate;
	protected String comment;
	protected ChangeStatus changeStatus;
	protected NetworkStatus networkStatus;
	protected SynchronizationStatus syncStatus;
	protected String msifRequestReference;
	protected String messageGroup;

	/**
	 * Default constructor.
	 */
	protected AbstractRmaObject() {
		super();
	}

	/**
	 * Creates a new instance of this class and initializes it with the data
	 * from alro (fast clone).
	 * 
	 * @param alro
	 *            The RMA object to clone from.
	 */
	public AbstractRmaObject(AbstractRmaObject alro) {
		super();
		// This copy is shallow: the Bic references are shared with the source. lockDate,
		// lastUpdateDate, msifRequestReference and messageGroup are not copied and stay null in
		// the new object.
		this.id = alro.id;
		this.ou = alro.ou;
		this.ownBic = alro.ownBic;
		this.correspondentBic = alro.correspondentBic;
		this.service = alro.service;
		this.requestReference = alro.requestReference;
		this.changeUserId = alro.changeUserId;
		this.approveUserId = alro.approveUserId;
		this.lockUserId = alro.lockUserId;
		this.lockSessionId = alro.lockSessionId;
		this.comment = alro.comment;
		this.changeStatus = alro.changeStatus;
		this.networkStatus = alro.networkStatus;
		this.syncStatus = alro.syncStatus;
	}

	/**
	 * Sets the RMA object ID.
	 * 
	 * @param id
	 *            The ID to set.
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Sets the OU.
	 * 
	 * @param value
	 *            The OU to set.
	 */
	public void setOu(String value) {
		// OU, service, and the change, approve and lock user and session IDs are all trimmed here.
		// Id, requestReference, comment and messageGroup are stored exactly as given. A null value
		// is kept as null.
		if (value != null) {
			this.ou = value.trim();
		} else {
			this.ou = null;
		}
	}

	/**
	 * Sets the own BIC.
	 * 
	 * @param ownBic
	 *            The own BIC.
	 */
	public void setOwnBic(Bic ownBic) {
		this.ownBic = ownBic;
	}

	/**
	 * Sets the correspondent BIC.
	 * 
	 * @param correspondentBic
	 *            The correspondent BIC.
	 */
	public void setCorrespondentBic(Bic correspondentBic) {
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
			this.service = value.trim();
		} else {
			this.service = null;
		}
	}

	/**
	 * Sets the request reference.
	 * 
	 * @param requestReference
	 *            The request reference to set.
	 */
	public void setRequestReference(String requestReference) {
		this.requestReference = requestReference;
	}

	/**
	 * Sets the change user ID.
	 * 
	 * @param value
	 *            The change user ID to set.
	 */
	public void setChangeUserId(String value) {
		if (value != null) {
			this.changeUserId = value.trim();
		} else {
			this.changeUserId = null;
		}
	}

	/**
	 * Sets the approve user ID.
	 * 
	 * @param value
	 *            The approve user ID to set.
	 */
	public void setApproveUserId(String value) {
		if (value != null) {
			this.approveUserId = value.trim();
		} else {
			this.approveUserId = null;
		}
	}

	/**
	 * Sets the lock user ID.
	 * 
	 * @param value
	 *            The lock user ID to set.
	 */
	public void setLockUserId(String value) {
		if (value != null) {
			this.lockUserId = value.trim();
		} else {
			this.lockUserId = null;
		}
	}

	/**
	 * Sets the lock session ID.
	 * 
	 * @param value
	 *            The lock session ID to set.
	 */
	public void setLockSessionId(String value) {
		if (value != null) {
			this.lockSessionId = value.trim();
		} else {
			this.lockSessionId = null;
		}
	}

	/**
	 * Sets the lock date.
	 * 
	 * @param lockDate
	 *            The new lock date.
	 */
	public void setLockDate(java.util.Date lockDate) {
		this.lockDate = lockDate;
	}

	/**
	 * Sets the last update date.
	 * 
	 * @param lastUpdateDate
	 *            The new last update date.
	 */
	public void setLastUpdateDate(java.util.Date lastUpdateDate) {
		this.lastUpdateDate = lastUpdateDate;
	}

	/**
	 * Sets the comment.
	 * 
	 * @param comment
	 *            The comment to set.
	 */
	public void setComment(String comment) {
		this.comment = comment;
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
	 * Gets the network status.
	 * 
	 * @return The current network status.
	 */
	public NetworkStatus getNetworkStatus() {
		return this.networkStatus;
	}

	/**
	 * Sets the message group.
	 * 
	 * @param messageGroup
	 *            The message group to set.
	 */
	public void setMessageGroup(String messageGroup) {
		this.messageGroup = messageGroup;
	}

	/**
	 * Sets the MSIF request reference.
	 * 
	 * @param msifRequestReference
	 *            The MSIF request reference to set.
	 */
	public void setMsifRequestReference(String msifRequestReference) {
		this.msifRequestReference = msifRequestReference;
	}

	/**
	 * Sets the synchronization status.
	 * 
	 * @param syncStatus
	 *            The synchronization status to set.
	 */
	public void setSyncStatus(SynchronizationStatus syncStatus) {
		this.syncStatus = syncStatus;
	}

	/**
	 * Gets the RMA object ID.
	 * 
	 * @return The current ID.
	 */
	public String getId() {
		return this.id;
	}

	/**
	 * Gets the OU.
	 * 
	 * @return The current OU.
	 */
	public String getOu() {
		return this.ou;
	}

	/**
	 * Gets the own BIC.
	 * 
	 * @return The current own BIC.
	 */
	public Bic getOwnBic() {
		return this.ownBic;
	}

	/**
	 * Gets the correspondent BIC.
	 * 
	 * @return The current correspondent BIC.
	 */
	public Bic getCorrespondentBic() {
		return this.correspondentBic;
	}

	/**
	 * Gets the service.
	 * 
	 * @return The current service.
	 */
	public String getService() {
		return this.service;
	}

	/**
	 * Gets the request reference.
	 * 
	 * @return The current request reference.
	 */
	public String getRequestReference() {
		return this.requestReference;
	}

	/**
	 * Gets the change user ID.
	 * 
	 * @return The current change user ID.
	 */
	public String getChangeUserId() {
		return this.changeUserId;
	}

	/**
	 * Gets the approve user ID.
	 * 
	 * @return The current approve user ID.
	 */
	public String getApproveUserId() {
		return this.approveUserId;
	}

	/**
	 * Gets the lock user ID.
	 * 
	 * @return The current lock user ID.
	 */
	public String getLockUserId() {
		return this.lockUserId;
	}

	/**
	 * Gets the lock session ID.
	 * 
	 * @return The current lock session ID.
	 */
	public String getLockSessionId() {
		return this.lockSessionId;
	}

	/**
	 * Gets the lock date.
	 * 
	 * @return The current lock date.
	 */
	public java.util.Date getLockDate() {
		return this.lockDate;
	}

	/**
	 * Gets the last update date.
	 * 
	 * @return The current last update date.
	 */
	public java.util.Date getLastUpdateDate() {
		return this.lastUpdateDate;
	}

	/**
	 * Gets the comment.
	 * 
	 * @return The current comment.
	 */
	public String getComment() {
		return this.comment;
	}

	/**
	 * Gets the change status.
	 * 
	 * @return The current change status.
	 */
	public ChangeStatus getChangeStatus() {
		return this.changeStatus;
	}

	/**
	 * Gets the MSIF request reference.
	 * 
	 * @return The current MSIF request reference.
	 */
	public String getMsifRequestReference() {
		return this.msifRequestReference;
	}

	/**
	 * Gets the message group.
	 * 
	 * @return The current message group.
	 */
	public String getMessageGroup() {
		return this.messageGroup;
	}

	/**
	 * Gets the synchronization status.
	 * 
	 * @return The current synchronization status.
	 */
	public SynchronizationStatus getSyncStatus() {
		return this.syncStatus;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// This output omits changeUserId, approveUserId, the lock date, lastUpdateDate,
		// msifRequestReference and messageGroup. Subclasses cut it at the last '}' before
		// appending their own fields.
		StringBuilder string = new StringBuilder();

		string.append("{Id=").append(StringUtil.toString(this.id)); //$NON-NLS-1$
		string.append(",OU=").append(StringUtil.toString(this.ou)); //$NON-NLS-1$
		string.append(",OwnBic=").append(StringUtil.toString(this.ownBic)); //$NON-NLS-1$
		string.append(",CorrespondentBic=").append(StringUtil.toString(this.correspondentBic)); //$NON-NLS-1$
		string.append(",Service=").append(StringUtil.toString(this.service)); //$NON-NLS-1$
		string.append(",RequestReference=").append(StringUtil.toString(this.requestReference)); //$NON-NLS-1$
		string.append(",LockUserId=").append(StringUtil.toString(this.lockUserId)); //$NON-NLS-1$
		string.append(",LockSessionId=").append(StringUtil.toString(this.lockSessionId)); //$NON-NLS-1$
		string.append(",Comment=").append(StringUtil.toString(this.comment)); //$NON-NLS-1$
		string.append(",ChangeStatus=").append(StringUtil.toString(this.changeStatus)); //$NON-NLS-1$
		string.append(",NetworkStatus=").append(StringUtil.toString(this.networkStatus)); //$NON-NLS-1$
		string.append(",SynchronizationStatus=").append(StringUtil.toString(this.syncStatus)); //$NON-NLS-1$
		string.append('}');

		return string.toString();
	}
}
