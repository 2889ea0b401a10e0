/*
 * Writes timestamped trace lines to a shared PrintWriter while CustomizationToolParameters.traceOn
 * is set, tagging each line with the calling method's frame taken from a fresh stack trace. If the
 * writer is unset or has failed, tracing is switched off and an error message is reported instead.
 * Helpers supply the timestamp and left-padding of strings.
 */
package com.ibm.dni.cus.cdp.nls;

import com.ibm.dni.cus.cdp.appl.CustomizationToolParameters;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class TraceWriter {
  final static String copyright = "\n"
            + "* Acme Confidential\n" + 
              "*\n" +
              "* OCO Source Materials\n" +
              "*\n" +
              "* 5655-FIN\n" + 
              "* 5724-D96\n" +
              "*\n" +
              "* (C) Copyright Acme Inc. 2002, 2009\n" +
              "*\n" +
              "* The source code for this program is not published or\n" +
              "* otherwise divested of its trade secrets, irrespective of\n" +
              "* what has been deposited with the U.S. Copyright Office.\n";
  
	/**
	 * Must be assigned by other code before tracing can write; trace is synchronized so concurrent
	 * callers do not interleave lines on it.
	 */
	public static PrintWriter printWriter = null;
	private static final DateFormat dateformat = DateFormat.getDateTimeInstance();
	
	public synchronized static void trace( String message ) {
		if ( CustomizationToolParameters.traceOn ){
			if (printWriter!=null && ! printWriter.checkError() ) {
				String time = getTimeStamp();
				String traceLocation = "";
				StringWriter errorwriter = new StringWriter();
				new Throwable().printStackTrace( new PrintWriter(errorwriter) );

				// Take the caller's frame from the stack trace and prefix one dot per deeper frame
				String trace = errorwriter.toString();
				// The first "at " is trace's own frame, so the second one found is the caller's
				// frame.
				int startIndex = trace.indexOf("at ");
				if ( startIndex > 0 ) {
					startIndex = trace.indexOf("at ",startIndex + 3 );
				}
				if ( startIndex > 0 ) {
					int endIndex = trace.indexOf("at ",startIndex + 3 );
					if ( endIndex > startIndex ) {
						int lastBracket = trace.lastIndexOf(")", endIndex );
						if ( ( lastBracket + 1 ) > (startIndex + 3) ) {
								traceLocation = trace.substring( startIndex + 3, lastBracket + 1);
						}
						while ( endIndex > 0 ) {
							traceLocation = "." + traceLocation;
							endIndex = trace.indexOf("at ", endIndex + 3);
						}
					} else {
						int lastBracket = trace.lastIndexOf(")", trace.length() - 1 );
						if ( ( lastBracket + 1 ) > (startIndex + 3) ) {
								traceLocation = trace.substring( startIndex + 3, lastBracket + 1 );
						}
					}
				}
				
				// Longer messages keep their first 254 characters plus the suffix.
				if (message.length() > 254) {
					message = message.substring(0,254) + " ... truncated after 240 char's";
				}
				printWriter.println(time + "\t" + traceLocation + "\t" + "DNICDP " + message);
				printWriter.flush();
			} else {
				// Turning tracing off makes later calls return at once, so the error is reported
				// once per failure.
				CustomizationToolParameters.traceOn = false;
				MessageWriter.print("TraceFileAccessError", null);
			}
		}
	}
	/**
	 * Left-pads with spaces, e.g. ("7", 3) gives "  7"; a length of zero or less, or a longer
	 * string, returns it unchanged.
	 */
	public static String adjustString( String sValue, int length) {
		String tmpS = sValue;
		if (length <= 0) {
			length = sValue.length();
		}
		while (tmpS.length() < length)
			tmpS =" " + tmpS;
		return tmpS;
	}

	public static String getTimeStamp() {
		GregorianCalendar gc = new GregorianCalendar();
		// Milliseconds are zero-padded to three digits, so 7 becomes "007".
		String sMilliSecond = "" + gc.get(Calendar.MILLISECOND);
		while (sMilliSecond.length() < 3)
			sMilliSecond = "0"+sMilliSecond;
		return "" + dateformat.format(gc.getTime()) + " " + sMilliSecond;
	}
	
	public static void main( String args[] ) {
		TraceWriter.trace("Parse Exception");
	}
}
