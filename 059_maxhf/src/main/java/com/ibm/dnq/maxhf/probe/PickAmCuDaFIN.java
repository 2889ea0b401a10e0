package com.ibm.dnq.maxhf.probe;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnq.maxhf.MessageAnalyzer;
import com.ibm.dnq.maxhf.XProband;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.Date;
import java.util.logging.Level;

/**
 * Pick an amount element from a FIN message:
 * a simple amount-currency-date set.
 */
public class PickAmCuDaFIN extends AbstractPicker<XProband, AmountCurrencyDate>
{
	private static final String COPYRIGHT = LicenseID.COPYRIGHT;

	/**
	 * value date format to be applied
	 * to the content of an element tagged "Date".
	 */
	private static final MessageFormat VALUE_DATE_FORMAT
		= new MessageFormat("{0,date,yyMMdd}");

	/**
	 * default constructor.
	 */
	public PickAmCuDaFIN()
	{
		super(XProband.class, AmountCurrencyDate.class);
	}

	/**
	 * Reads the first XML element located by {@link #pick_path},
	 * extracts the values from dependent XML elements at paths
	 * &quot;*[local-name()='Amount']&quot;,
	 * &quot;*[local-name()='Currency']&quot; and
	 * &quot;*[local-name()='Date']&quot;.
	 */
	public AmountCurrencyDate pick(XProband source) throws LocException
	{
		// if not found, return null
		XProband.XNode base = source.locateNode(null,this.pick_path);
		if (base == null) {return null;}

		BigDecimal amount = null;
		String value = source.getString(base,"*[local-name()='Amount']");
		if (value != null) {
			value = value.trim();
			if (value.length() > 0) {
				try {
					// A comma becomes a dot, so "1234,56" gives 1234.56. A value that still has
					// grouping marks, such as "1.234,56", fails to parse and the amount is left
					// null.
					amount = new BigDecimal(value.replace(',','.'));
				} catch (NumberFormatException nfx) {
					// A bad amount is only logged; the currency and date are still picked.
					if (MessageAnalyzer.EXTRACTION_LOGGER.isLoggable(Level.FINE)) {
						MessageAnalyzer.EXTRACTION_LOGGER.logp(
							Level.FINE,this.getClass().getName(),"pick",
							"bad amount: "+value,
							nfx);
					}
				}
			}
		}
		
		String currency = null;
		value = source.getString(base,"*[local-name()='Currency']");
		if (value != null) {
			value = value.trim();
			if (value.length() > 0) {
				currency = value;
			}
		}
		
		Date valdate = null;
		value = source.getString(base,"*[local-name()='Date']");
		if (value != null) {
			value = value.trim();
			if (value.length() > 0) {
				valdate = this.toDate(value);
			}
		}

		return new AmountCurrencyDate.Impl(amount,currency,valdate);
	}

	/**
	 * Parses a value date in yyMMdd format;
	 * returns null if it cannot be parsed.
	 */
	private final Date toDate(String vds)
	{
	Date valdate = null;

		try {
			// value date format is not thread safe,
			// so synchronize the parse...
			synchronized(VALUE_DATE_FORMAT) {
				// The two-digit year in yyMMdd is resolved by SimpleDateFormat's century rule, for
				// example "240315" gives 15 March of a year ending in 24. Trailing text after the
				// six digits is ignored by parse.
				valdate = (Date)VALUE_DATE_FORMAT.parse(vds)[0];
			}
		}
		catch (Exception x) {
			if (MessageAnalyzer.EXTRACTION_LOGGER.isLoggable(Level.FINE)) {
				MessageAnalyzer.EXTRACTION_LOGGER.logp(
					Level.FINE,this.getClass().getName(),"toDate",
					"bad date: "+vds,
					x);
			}
		}

		return valdate;
	}
}
