/*
 * Turns text picked from an XProband at pick_path into a java.util.Date. Each nested picker reads
 * the string, trims it, checks its length or finds a prefix, and then hands the text and a shared
 * static MessageFormat to toDate. toDate parses the text under a lock on that format and returns
 * null on any parse failure, logging the failure at FINER. TradeDate reuses the formats and
 * minimum lengths of Dashed and TDateTime, choosing between them by the length of the text.
 */
package com.ibm.dnq.maxhf.probe;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnq.maxhf.MessageAnalyzer;
import com.ibm.dnq.maxhf.XProband;

import java.text.MessageFormat;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Base class for picker that converts date fields to Date objects.
 */
public abstract class PickDate extends AbstractPicker<XProband,Date>
{
private static final String COPYRIGHT =
	"Licensed materials - Property of Examplesoft, 5655-FIN, 5724-D96, " +
	"(C) Copyright Examplesoft Ltd. 2002, 2009   All Rights Reserved. " +
	"US Government Users Restricted Rights - Use, duplication or " +
	"disclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.";


protected PickDate ()
{ 
	super (XProband.class, Date.class); 
}


/**
 * Encapsulates date conversion; returns null if the value cannot be parsed.
 */
public static final Date toDate (
		final MessageFormat df,
		final String ds)
{
	// These calls throw NullPointerException for a null format or string, before the try block, so
	// unlike a parse failure that error reaches the caller.
	df.getClass();
	ds.getClass();

	Date result = null;

	try
	{
		// MessageFormat is not synchronized, and each format here is one static instance shared by
		// every picker of its class, so parsing holds the format's lock.
		synchronized (df)
		{
			// parse(String) fails only if the pattern does not match at the start, so text after a
			// matched date does not make it fail; element 0 is the value of the {0,date,...}
			// argument.
			Object[] dfr = df.parse(ds);
			result = (Date) dfr[0];
		}
	}
	catch (Exception x)
	{
		// Any failure, whether a ParseException or a bad cast, ends up here and leaves result
		// null; the message is only built when FINER is enabled.
		if (MessageAnalyzer.EXTRACTION_LOGGER.isLoggable(Level.FINER))
		{
			Logger lg = MessageAnalyzer.EXTRACTION_LOGGER;
			lg.logp
				(Level.FINER, PickDate.class.getName(), "toDate",
				 "failed to convert date, format " + df + ", value " + ds,
				 x);
		}
	}

	return (result);
}





/**
 * Picks the date and time that follow the "{4:{177:" prefix in the
 * picked text.
 */
public static final class MergedAck177 extends PickDate
{
private static final String COPYRIGHT =
	"Licensed materials - Property of Examplesoft, 5655-FIN, 5724-D96, " +
	"(C) Copyright Examplesoft Ltd. 2002, 2009   All Rights Reserved. " +
	"US Government Users Restricted Rights - Use, duplication or " +
	"disclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.";

	private static final String PREFIX = "{4:{177:";
	private static final int DATE_TIME_LENGTH = 10;
	/**
	 * Pattern yyMMddHHmm takes exactly DATE_TIME_LENGTH characters, e.g. "0903151230".
	 */
	private static final MessageFormat DATE_TIME_FORMAT =
		new MessageFormat("{0,date,yyMMddHHmm}");

	public Date pick (final XProband source) throws LocException
	{
		String value = source.getString(null, this.pick_path);
		if (value == null) return(null);
		value = value.trim();

		// Example: "{4:{177:0903151230}" gives idx 0, then 8 after the prefix; the length 19 is at
		// least 18, so "0903151230" is cut out and parsed.
		int idx = value.indexOf(PREFIX);
		if (idx < 0) return(null);
		idx += PREFIX.length();
		// Guards substring, which would otherwise throw when the text after the prefix is shorter
		// than ten characters.
		if (value.length() < (idx + DATE_TIME_LENGTH)) return(null);

		String datetime = value.substring(idx, idx + DATE_TIME_LENGTH);
		Date result = toDate(DATE_TIME_FORMAT, datetime);
		return (result);
	}
}





/**
 * Picks a date in the form of "yyyy-MM-dd".
 */
public static final class Dashed extends PickDate
{
private static final String COPYRIGHT =
	"Licensed materials - Property of Examplesoft, 5655-FIN, 5724-D96, " +
	"(C) Copyright Examplesoft Ltd. 2002, 2009   All Rights Reserved. " +
	"US Government Users Restricted Rights - Use, duplication or " +
	"disclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.";

	protected static final int DATE_LENGTH = 10;
	protected static final MessageFormat DATE_FORMAT =
		new MessageFormat("{0,date,yyyy-MM-dd}");


public Date pick (final XProband source) throws LocException
{
	Date result = null;

	String value = source.getString(null, this.pick_path);
	if (value != null)
	{
		value = value.trim();
		// Shorter text is never parsed and gives null; longer text is passed whole to the format.
		if (value.length() >= DATE_LENGTH)
			result = toDate(DATE_FORMAT, value);
	}

	return (result);
}

}





/**
 * Picks a date in the form of "yyyy-MM-dd'T'HH:mm:ss".
 */
public static final class TDateTime extends PickDate
{
private static final String COPYRIGHT =
	"Licensed materials - Property of Examplesoft, 5655-FIN, 5724-D96, " +
	"(C) Copyright Examplesoft Ltd. 2002, 2009   All Rights Reserved. " +
	"US Government Users Restricted Rights - Use, duplication or " +
	"disclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.";

	/**
	 * Matches the length of text such as "2009-03-15T12:30:00".
	 */
	protected static final int DATE_TIME_LENGTH = 19;
	protected static final MessageFormat DATE_TIME_FORMAT =
		new MessageFormat("{0,date,yyyy-MM-dd'T'HH:mm:ss}");


public Date pick (final XProband source) throws LocException
{
	Date result = null;

	String value = source.getString(null, this.pick_path);
	if (value != null)
	{
		value = value.trim();
		if (value.length() >= DATE_TIME_LENGTH)
			result = toDate(DATE_TIME_FORMAT, value);
	}

	return (result);
}

}





/**
 * Picks a date in any of the time formats returned by {@link TDateTime} or
 * {@link Dashed}, depending on the length of the picked text.
 */
public static final class TradeDate extends PickDate
{
private static final String COPYRIGHT =
	"Licensed materials - Property of Examplesoft, 5655-FIN, 5724-D96, " +
	"(C) Copyright Examplesoft Ltd. 2002, 2009   All Rights Reserved. " +
	"US Government Users Restricted Rights - Use, duplication or " +
	"disclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.";


public Date pick (final XProband source) throws LocException
{
	Date result = null;

	String value = source.getString(null, this.pick_path);
	if (value != null)
	{
		value = value.trim();

		MessageFormat fmt = null;
		// The longer format is tested first because any text of 19 or more characters is also at
		// least 10 long; e.g. 19 chars goes to TDateTime, "2009-03-15" goes to Dashed, and 8 chars
		// leaves fmt null and result null.
		if (value.length() >= TDateTime.DATE_TIME_LENGTH)
			fmt = TDateTime.DATE_TIME_FORMAT;
		else if (value.length() >= Dashed.DATE_LENGTH)
			fmt = Dashed.DATE_FORMAT;

		if (fmt != null)
			result = toDate(fmt, value);
	}

	return (result);
}

}

}
