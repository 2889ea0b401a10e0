package com.ibm.dnf.rma.common;

/**
 *         Abstract base class for queries and answers.
 */
public abstract class AbstractQueryAnswer<T extends AbstractQueryAnswerProps> extends AbstractRmaObject {
	// Copyright notice...
	private static final String COPYRIGHT = "\n" + //$NON-NLS-1$
	" Licensed materials - Property of IBM" + //$NON-NLS-1$
			"\n" + //$NON-NLS-1$
			"\n 5655-FIN" + //$NON-NLS-1$
			"\n 5724-D96" + //$NON-NLS-1$
			"\n" + //$NON-NLS-1$
			"\n (C) Copyright IBM Corp. 2002, 2011  All Rights Reserved.\n" + //$NON-NLS-1$
			"\n US Government Users Restricted Rights - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract\n with IBM Corp.\n"; //$NON-NLS-1$

	/**
	 * Enumeration for the query type.
	 */
	public enum Type {
		/** Sent query / answer. */
		SENT("sent"), //$NON-NLS-1$
		/** Received query / answer. */
		RECEIVED("rcvd"); //$NON-NLS-1$

		/** Id of the query type. */
		private String id;

		/**
		 * Constructor.
		 * 
		 * @param id
		 *            The id to set.
		 */
		private Type(String id) {
			this.id = id;
		}

		/**
		 * Gets the id.
		 * 
		 * @return The current id.
		 */
		public String getId() {
			return this.id;
		}

		/**
		 * Creates a string representation of the query type.
		 * 
		 * @see java.lang.Enum#toString()
		 */
		public String toString() {
			StringBuilder valueBuffer = new StringBuilder();
			// The constant name is split at '_' and each part keeps its first letter with the rest
			// lower-cased. SENT gives "Sent" and RECEIVED gives "Received". An empty part would
			// make substring(0, 1) throw.
			String[] parts = super.toString().split("_"); //$NON-NLS-1$

			for (String part : parts) {
				valueBuffer.append(part.substring(0, 1)).append(part.substring(1).toLowerCase());
			}

			return valueBuffer.toString();
		}

		/**
		 * Returns the query type for the given id or <code>null</code> if the
		 * id doesn't exist.
		 * 
		 * @param id
		 *            The id
		 * 
		 * @return The correspondent query type.
		 */
		public static Type getValue(String id) {
			int index = 0;
			Type[] values = Type.values();

			if (id == null) {
				return null;
			}
			// The lookup trims the id and ignores case, so " RCVD " finds RECEIVED. A null id
			// returns null, and so does an unknown id.
			id = id.trim();
			// This loop has an empty body; it only moves index forward to the first match. If
			// nothing matches, index ends at values.length.
			for (index = 0; index < values.length && !id.equalsIgnoreCase(values[index].getId()); index++) {
			}

			return index < values.length ? values[index] : null;
		}
	}

	/** Type of the query / answer. */
	protected Type type;
	/** Properties of the query / answer. */
	protected T properties;
	/** Creation date. */
	protected java.util.Date createdDate;

	/**
	 * Sets the type.
	 * 
	 * @param type
	 *            The type to set.
	 */
	public void setType(Type type) {
		this.type = type;
	}

	/**
	 * Sets the properties.
	 * 
	 * @param properties
	 *            The properties to set.
	 */
	public void setProperties(T properties) {
		this.properties = properties;
	}

	/**
	 * Sets the creation date.
	 * 
	 * @param createdDate
	 *            The created date to set.
	 */
	public void setCreatedDate(java.util.Date createdDate) {
		this.createdDate = createdDate;
	}

	/**
	 * Gets the type.
	 * 
	 * @return The current type.
	 */
	public Type getType() {
		return this.type;
	}

	/**
	 * Gets the properties.
	 * 
	 * @return The current properties.
	 */
	public T getProperties() {
		return this.properties;
	}

	/**
	 * Gets the creation date.
	 * 
	 * @return The current creation date.
	 */
	public java.util.Date getCreatedDate() {
		return this.createdDate;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		StringBuilder string = new StringBuilder();
		String superClassString = super.toString();

		// The parent's text is cut just before its last '}' so that the fields below join the same
		// brace pair. For example "{Id=7}" becomes "{Id=7,Type=Sent,...}". If the parent text had
		// no '}', lastIndexOf would return -1 and substring would throw.
		string.append(superClassString.substring(0, superClassString.lastIndexOf('}')));
		string.append(",Type=").append(StringUtil.toString(this.type)); //$NON-NLS-1$
		string.append(",Properties=").append(StringUtil.toString(this.properties)); //$NON-NLS-1$
		string.append(",CreatedDate=").append(StringUtil.toString(this.createdDate)); //$NON-NLS-1$
		string.append('}');

		return string.toString();
	}
}
