package com.ibm.dnq.maxhf.probe;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnq.maxhf.XProband;

/**
 * Base class for Boolean co-extractors.
 */
public abstract class PickBoolean extends AbstractPicker<XProband, Boolean>
{
	private static final String COPYRIGHT = LicenseID.COPYRIGHT;

	/**
	 * Construct.
	 */
	protected PickBoolean()
	{
		super(XProband.class, Boolean.class);
	}

	/**
	 * Evaluates to <code>Boolean.TRUE</code> when a picker for
	 * the same {@link ProbeSpec} returns <code>null</code>.
	 */
	public static final class Null extends PickBoolean
	{
		private static final String COPYRIGHT = LicenseID.COPYRIGHT;

		public Boolean pick(XProband source) throws LocException
		{
			String value = source.getString(null,this.pick_path);
			// Only a missing value counts here; an empty string gives FALSE.
			Boolean result = (value == null);
			return result;
		}
	}

	/**
	 * Evaluates to <code>Boolean.TRUE</code> when a picker for
	 * the same {@link ProbeSpec} does not return <code>null</code>.
	 */
	public static final class NotNull extends PickBoolean
	{
		private static final String COPYRIGHT = LicenseID.COPYRIGHT;

		public Boolean pick(XProband source) throws LocException
		{
			String value = source.getString(null,this.pick_path);
			Boolean result = (value != null);
			return result;
		}
	}

	/**
	 * Evaluates to <code>Boolean.TRUE</code> when a picker for
	 * the same {@link ProbeSpec} returns an empty string.
	 */
	public static final class Empty extends PickBoolean
	{
		private static final String COPYRIGHT = LicenseID.COPYRIGHT;

		/**
		 * The result has three states: null when the path is missing, TRUE when the value is blank
		 * after trimming, and FALSE otherwise.
		 */
		public Boolean pick(XProband source) throws LocException
		{
			Boolean result = null;
			String value = source.getString(null,this.pick_path);
			if (value != null) {
				value = value.trim();
				result = value.length() < 1;
			}
			return result;
		}
	}

	/**
	 * Evaluates to <code>Boolean.TRUE</code> when a picker for
	 * the same {@link ProbeSpec} does not return an empty string.
	 */
	public static final class NotEmpty extends PickBoolean
	{
		private static final String COPYRIGHT = LicenseID.COPYRIGHT;

		/**
		 * Null when the path is missing, so a missing value is not treated as not empty.
		 */
		public Boolean pick(XProband source) throws LocException
		{
			Boolean result = null;
			String value = source.getString(null,this.pick_path);
			if (value != null) {
				value = value.trim();
				result = value.length() > 0;
			}
			return result;
		}
	}

	/**
	 * Evaluates to <code>Boolean.TRUE</code> when a picker for
	 * the same {@link ProbeSpec} finds an element.
	 */
	public static final class Exists extends PickBoolean
	{
		private static final String COPYRIGHT = LicenseID.COPYRIGHT;

		/**
		 * Never returns FALSE: the result is TRUE or null. A found but empty value still counts as
		 * existing.
		 */
		public Boolean pick(XProband source) throws LocException
		{
			Boolean result = null;
			String value = source.getString(null,this.pick_path);
			if (value != null) {
				result = Boolean.TRUE;
			}
			return result;
		}
	}

	/**
	 * Evaluates to <code>Boolean.TRUE</code> when a picker for
	 * the same {@link ProbeSpec} finds no element.
	 */
	public static final class Missing extends PickBoolean
	{
		private static final String COPYRIGHT = LicenseID.COPYRIGHT;

		/**
		 * Never returns FALSE: it gives TRUE when nothing is found and null otherwise, unlike
		 * Null, which gives FALSE.
		 */
		public Boolean pick(XProband source) throws LocException
		{
			Boolean result = null;
			String value = source.getString(null,this.pick_path);
			if (value == null) {
				result = Boolean.TRUE;
			}
			return result;
		}
	}
}
