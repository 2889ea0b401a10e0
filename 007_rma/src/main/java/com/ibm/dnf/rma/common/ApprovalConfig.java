package com.ibm.dnf.rma.common;

public class ApprovalConfig {

	public enum UserRestriction {
		NONE("none"), //$NON-NLS-1$
		NOT_PREVIOUS("notprevious"), //$NON-NLS-1$
		ALL_DIFFERENT("alldifferent"); //$NON-NLS-1$

		/** Id of the user restriction. */
		private String id;

		/**
		 * Constructor.
		 * 
		 * @param id
		 *            The id to set.
		 */
		private UserRestriction(String id) {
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
		 * Creates a string representation of the user restriction.
		 * 
		 * @see java.lang.Enum#toString()
		 */
		public String toString() {
			StringBuilder valueBuffer = new StringBuilder();
			String[] parts = super.toString().split("_"); //$NON-NLS-1$

			for (String part : parts) {
				valueBuffer.append(part.substring(0, 1)).append(part.substring(1).toLowerCase());
			}

			return valueBuffer.toString();
		}

		/**
		 * Returns the UserRestriction for an id.
		 * 
		 * @param value
		 *            The id
		 * 
		 * @return The UserRestriction or <code>null</code> if the id does not
		 *         exist.
		 */
		public static UserRestriction getValue(String value) {
			UserRestriction[] values = UserRestriction.values();

			if (value == null) {
				return null;
			} else {
				// Matching is case-sensitive after trimming. "NotPrevious" does not match
				// "notprevious", and any unknown or null value returns null.
				value = value.trim();
			}

			for (int i = 0; i < values.length; i++) {
				if (values[i].getId().equals(value)) {
					return values[i];
				}
			}

			return null;
		}

	};

	private int steps;
	private UserRestriction userRestriction;

	public ApprovalConfig(int steps, UserRestriction userRestriction) {
		super();
		// The two defaults are overwritten right away by the arguments. The stored steps and
		// restriction are whatever the caller passes, including a null restriction or a
		// non-positive step count.
		this.steps = 1;
		this.userRestriction = UserRestriction.NOT_PREVIOUS;
		this.steps = steps;
		this.userRestriction = userRestriction;
	}

	public int getSteps() {
		return steps;
	}

	public void setSteps(int steps) {
		this.steps = steps;
	}

	public UserRestriction getUserRestriction() {
		return userRestriction;
	}

	public void setUserRestriction(UserRestriction userRestriction) {
		this.userRestriction = userRestriction;
	}

	public String toString() {
		// The output starts with Object's class@hash text, not with a brace-delimited field list,
		// so it cannot be spliced like the other toString methods.
		StringBuilder sb = new StringBuilder(super.toString()).
				append(" Steps: ").append(steps).
				append(" UserRestriction: ").append(userRestriction);
		return sb.toString();
	}
}
