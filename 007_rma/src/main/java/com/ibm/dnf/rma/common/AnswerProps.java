package com.ibm.dnf.rma.common;

/**
 * Container class for answer properties.
 */
public class AnswerProps extends AbstractQueryAnswerProps {
	// Copyright notice...
	private static final String COPYRIGHT = "\n" + //$NON-NLS-1$
	" Licensed materials - Property of IBM" + //$NON-NLS-1$
			"\n" + //$NON-NLS-1$
			"\n 5655-FIN" + //$NON-NLS-1$
			"\n 5724-D96" + //$NON-NLS-1$
			"\n" + //$NON-NLS-1$
			"\n (C) Copyright IBM Corp. 2002, 2011  All Rights Reserved.\n" + //$NON-NLS-1$
			"\n US Government Users Restricted Rights - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract\n with IBM Corp.\n"; //$NON-NLS-1$

	/** Enumeration for the overall answer status. */
	public enum Status {
		/** Read. */
		READ(1);

		/** Id for the status. */
		private int id;

		/**
		 * Constructor.
		 * 
		 * @param id
		 *            The id to set.
		 */
		private Status(int id) {
			this.id = id;
		}

		/**
		 * Gets the id.
		 * 
		 * @return The current id.
		 */
		public int getId() {
			return this.id;
		}

		/**
		 * Creates a string representation of the answer state.
		 * 
		 * @see java.lang.Enum#toString()
		 */
		public String toString() {
			StringBuilder valueBuffer = new StringBuilder();
			String[] parts = super.toString().split("_"); //$NON-NLS-1$

			for (String part : parts) {
				// Each '_'-separated part becomes capitalised. READ gives "Read". An empty part
				// would make substring throw.
				valueBuffer.append(part.substring(0, 1)).append(part.substring(1).toLowerCase());
			}

			return valueBuffer.toString();
		}

		/**
		 * Returns the answer status for the given id or <code>null</code> if
		 * the id doesn't exist.
		 * 
		 * @param id
		 *            The id
		 * 
		 * @return The correspondent answer status.
		 */
		public static Status getValue(int id) {
			int index = 0;
			Status[] values = Status.values();

			// This is a linear search with an empty loop body. Any id other than 1 returns null.
			for (index = 0; index < values.length && id != values[index].getId(); index++) {
			}

			return index < values.length ? values[index] : null;
		}
	}

	/** Query id. */
	protected String queryId;
	/** Answer status. */
	protected Status status;

	/**
	 * Default constructor.
	 */
	public AnswerProps() {
		super();
	}

	/**
	 * Copy constructor.
	 * 
	 * @param ap
	 *            The answer properties to copy.
	 */
	public AnswerProps(AnswerProps ap) {
		// This copy is shallow: queryId and the status enum are shared with the source, along with
		// the fields the parent constructors copy.
		super(ap);
		this.queryId = ap.queryId;
		this.status = ap.status;
	}

	/**
	 * Sets the query ID.
	 * 
	 * @param queryId
	 *            The queryId to set.
	 */
	public void setQueryId(String queryId) {
		this.queryId = queryId;
	}

	/**
	 * Sets the answer status.
	 * 
	 * @param status
	 *            The status to set.
	 */
	public void setStatus(Status status) {
		this.status = status;
	}

	/**
	 * Gets the queryId.
	 * 
	 * @return The current queryId.
	 */
	public String getQueryId() {
		return this.queryId;
	}

	/**
	 * Gets the answer status.
	 * 
	 * @return The current answer status.
	 */
	public Status getStatus() {
		return this.status;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		StringBuilder string = new StringBuilder();
		String superClassString = super.toString();

		// The parent's text is cut just before its last '}' so that QueryId and Status are added
		// inside the same braces.
		string.append(superClassString.substring(0, superClassString.lastIndexOf('}')));
		string.append(",QueryId=").append(StringUtil.toString(this.queryId)); //$NON-NLS-1$
		string.append(",Status=").append(StringUtil.toString(this.status)); //$NON-NLS-1$
		string.append('}');

		return string.toString();
	}
}
