package com.ibm.dnq.maxhf.probe;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnq.maxhf.MessageAnalyzer;
import com.ibm.dnq.maxhf.XProband;

import java.math.BigDecimal;
import java.util.logging.Level;

/**
 * Base class for pickers that extract a {@link BigDecimal}.
 */
public abstract class PickBigDecimal extends AbstractPicker<XProband, BigDecimal>
{
	private static final String COPYRIGHT = LicenseID.COPYRIGHT;

	protected PickBigDecimal()
	{
		super(XProband.class, BigDecimal.class);
	}


	/**
	 * Extract a {@link BigDecimal} value from a node set;
	 * accept both, dot or comma as decimal mark.
	 */
	public static final class DotOrComma extends PickBigDecimal
	{
		private static final String COPYRIGHT = LicenseID.COPYRIGHT;

		/**
		 * Returns null when the path is missing, the value is blank, or it does not parse.
		 * Failures are logged at FINER only. Example: " 12,5 " gives 12.5.
		 */
		public BigDecimal pick(XProband source) throws LocException
		{
			String value = source.getString(null,this.pick_path);
			BigDecimal result = null;
			if (value != null) {
				value = value.trim();
				if (value.length() > 0) {
					try {
						result = new BigDecimal(value.replace(',','.'));
					} catch (NumberFormatException nfx) {
						if (MessageAnalyzer.EXTRACTION_LOGGER.isLoggable(Level.FINER)) {
							MessageAnalyzer.EXTRACTION_LOGGER.logp(
								Level.FINER,this.getClass().getName(),"pick",
								"failed to pick from "+this.pick_path,
								nfx);
						}
					}
				}
			}
			return result;
		}
	}
}
