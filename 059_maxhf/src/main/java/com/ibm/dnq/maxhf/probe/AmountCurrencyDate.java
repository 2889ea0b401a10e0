package com.ibm.dnq.maxhf.probe;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A value object that encapsulates the three typical
 * data elements of an amount:<br/>
 * <ol>
 * <li>the amount value,</li>
 * <li>the currency in which the amount is meant,</li>
 * <li>and the date on which the amount becomes valid.</li>
 * </ol>
 */
public interface AmountCurrencyDate
{
String COPYRIGHT = LicenseID.COPYRIGHT;

	/** the amount value */
	BigDecimal getAmount();

	/** the currency in which the amount is meant */
	String getCurrency();

	/** the date on which the amount becomes valid */
	Date getValueDate();


	/**
	 * Plain holder that stores the three values as given. Any of them may be null when the source
	 * lacked or could not parse that element.
	 */
	public static class Impl implements AmountCurrencyDate
	{
		private final BigDecimal msg_amount;
		private final String msg_currency;
		private final Date msg_val_date;

		public Impl(BigDecimal amount, String currency, Date valdate)
		{
			// The Date is stored by reference, so changing the caller's Date later also changes
			// this value.
			this.msg_amount = amount;
			this.msg_currency = currency;
			this.msg_val_date = valdate;
		}

		public final BigDecimal getAmount() {return this.msg_amount;}
		public final String getCurrency() {return this.msg_currency;}
		public final Date getValueDate() {return this.msg_val_date;}
	}
}
