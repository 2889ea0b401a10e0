package com.ibm.dnf.rma.common;

/**
 * Abstract base class for RMA object properties.
 */
public abstract class AbstractRmaObjectProps {
	// Copyright notice...
	private static final String COPYRIGHT = "\n" + //$NON-NLS-1$
	" Licensed materials - Property of IBM" + //$NON-NLS-1$
			"\n" + //$NON-NLS-1$
			"\n 5655-FIN" + //$NON-NLS-1$
			"\n 5724-D96" + //$NON-NLS-1$
			"\n" + //$NON-NLS-1$
			"\n (C) Copyright IBM Corp. 2002, 2011  All Rights Reserved.\n" + //$NON-NLS-1$
			"\n US Government Users Restricted Rights - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract\n with IBM Corp.\n"; //$NON-NLS-1$

	protected Bic ownMasterBic;
	protected Bic correspondentMasterBic;

	/**
	 * Default constructor.
	 */
	protected AbstractRmaObjectProps() {
		super();
	}

	/**
	 * Copy constructor.
	 * 
	 * @param arop
	 *            The RMA object properties to copy.
	 */
	protected AbstractRmaObjectProps(AbstractRmaObjectProps arop) {
		super();
		// This copy is shallow, so both objects share the same Bic instances.
		this.ownMasterBic = arop.ownMasterBic;
		this.correspondentMasterBic = arop.correspondentMasterBic;
	}

	/**
	 * Sets the own master BIC.
	 * 
	 * @param ownMasterBic
	 *            The own master BIC.
	 */
	public void setOwnMasterBic(Bic ownMasterBic) {
		this.ownMasterBic = ownMasterBic;
	}

	/**
	 * Sets the correspondent master BIC.
	 * 
	 * @param correspondentMasterBic
	 *            The correspondent master BIC.
	 */
	public void setCorrespondentMasterBic(Bic correspondentMasterBic) {
		this.correspondentMasterBic = correspondentMasterBic;
	}

	/**
	 * Gets the own master BIC.
	 * 
	 * @return The current own master BIC.
	 */
	public Bic getOwnMasterBic() {
		return this.ownMasterBic;
	}

	/**
	 * Gets the correspondent master BIC.
	 * 
	 * @return The current correspondent master BIC.
	 */
	public Bic getCorrespondentMasterBic() {
		return this.correspondentMasterBic;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		StringBuilder string = new StringBuilder();

		// Subclasses splice their fields in before the final '}', so that brace must stay the last
		// character.
		string.append("{OwnMasterBic=").append(StringUtil.toString(this.ownMasterBic)); //$NON-NLS-1$
		string.append(",CorrespondentMasterBic=").append(StringUtil.toString(this.correspondentMasterBic)); //$NON-NLS-1$
		string.append('}');

		return string.toString();
	}
}
