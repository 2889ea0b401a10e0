package com.ibm.dnf.rma.common;

/**
 *         Abstract base class for query and answer properties.
 */
public abstract class AbstractQueryAnswerProps extends AbstractRmaObjectProps {
	// Copyright notice...
	private static final String COPYRIGHT = "\n" + //$NON-NLS-1$
	" Licensed materials - Property of IBM" + //$NON-NLS-1$
			"\n" + //$NON-NLS-1$
			"\n 5655-FIN" + //$NON-NLS-1$
			"\n 5724-D96" + //$NON-NLS-1$
			"\n" + //$NON-NLS-1$
			"\n (C) Copyright IBM Corp. 2002, 2011  All Rights Reserved.\n" + //$NON-NLS-1$
			"\n US Government Users Restricted Rights - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract\n with IBM Corp.\n"; //$NON-NLS-1$

	/** MX issue date. */
	protected java.util.Date issuedDate;
	/** MX text. */
	protected String text;
	/** MX signature. */
	protected String signature;
	/** Flag to indicate delivery notifications are requested. */
	protected Boolean requestDelivNotif;

	/**
	 * Default constructor.
	 */
	protected AbstractQueryAnswerProps() {
		super();
	}

	/**
	 * Copy constructor.
	 * 
	 * @param aqap
	 *            The query / answer properties object to copy.
	 */
	protected AbstractQueryAnswerProps(AbstractQueryAnswerProps aqap) {
		// This copy is shallow. The Date object and the Boolean are shared with the source, not
		// duplicated.
		super(aqap);
		this.issuedDate = aqap.issuedDate;
		this.text = aqap.text;
		this.signature = aqap.signature;
		this.requestDelivNotif = aqap.requestDelivNotif;
	}

	/**
	 * Sets the MX issued date.
	 * 
	 * @param issuedDate
	 *            The MX issued date to set.
	 */
	public void setIssuedDate(java.util.Date issuedDate) {
		this.issuedDate = issuedDate;
	}

	/**
	 * Sets the MX text.
	 * 
	 * @param text
	 *            The MX text to set.
	 */
	public void setText(String text) {
		this.text = text;
	}

	/**
	 * Sets the MX signature.
	 * 
	 * @param signature
	 *            The MX signature to set.
	 */
	public void setSignature(String signature) {
		this.signature = signature;
	}

	/**
	 * Sets the flag to indicate delivery notifications are requested.
	 * 
	 * @param requestDelivNotif
	 *            The flag to set.
	 */
	public void setRequestDelivNotif(Boolean requestDelivNotif) {
		this.requestDelivNotif = requestDelivNotif;
	}

	/**
	 * Gets the MX issued date.
	 * 
	 * @return The MX issued date.
	 */
	public java.util.Date getIssuedDate() {
		return this.issuedDate;
	}

	/**
	 * Gets the MX text.
	 * 
	 * @return The MX text.
	 */
	public String getText() {
		return this.text;
	}

	/**
	 * Gets the MX signature.
	 * 
	 * @return The MX signature.
	 */
	public String getSignature() {
		return this.signature;
	}

	/**
	 * Gets the flag to indicate delivery notifications are requested.
	 * 
	 * @return The flag to indicate delivery notifications are requested.
	 */
	public Boolean getRequestDelivNotif() {
		return this.requestDelivNotif;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		StringBuilder string = new StringBuilder();
		String superClassString = super.toString();

		// The parent's text is cut just before its last '}' so that these fields are added inside
		// the same braces.
		string.append(superClassString.substring(0, superClassString.lastIndexOf('}')));
		string.append(",IssuedDate=").append(StringUtil.toString(this.issuedDate)); //$NON-NLS-1$
		string.append(",Text=").append(StringUtil.toString(this.text)); //$NON-NLS-1$
		string.append(",Signature=").append(StringUtil.toString(this.signature)); //$NON-NLS-1$
		string.append(",RequestDelivNotif=").append(StringUtil.toString(this.requestDelivNotif)); //$NON-NLS-1$
		string.append('}');

		return string.toString();
	}
}
