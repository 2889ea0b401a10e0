package com.ibm.dnf.rma.common;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 *  Utility for converting RMA domain objects (such as MessageTypes, or MessageHeaderProps)
 *  to String notational representations.
 */
public class StringUtil {

    private static final String COPYRIGHT = "\n" +
    " Licensed materials - Property of Examplesoft\n" +
    "\n" +
    " 5655-FIN\n" +
    " 5724-D96\n" +
    "\n" +
    " (C) Copyright Examplesoft 2002, 2011  All Rights Reserved.\n" +
    "\n" +
    " US Government Users Restricted Rights - Use, duplication\n" +
    " or disclosure restricted by GSA ADP Schedule Contract\n" +
    " with Examplesoft.\n" ;

    /** Date formatter used by {@link #toString(Object)}. */
    protected static DateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

    // DateFormat is not thread-safe, so it is only used while synchronized on it
    static
    {
        // All dates print in UTC regardless of the JVM's default time zone.
        timestampFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }
    
    /**
    *  Returns a String representation of the given object. <br>
    *  <br>
    *  This method is provided as an alternative to the toString() call on the
    *  Object class. <br>
    *  <br>
    *  Dates are formatted as "yyyy-MM-dd'T'HH:mm:ss" in UTC, 
    *  as defined in the "XML Schema: Datatypes" (http://www.w3.org/TR/xmlschema-2).<br>
    *  <br>
    *  Byte arrays are represented as hex, like x'0a1b'.<br>
    *  <br>
    *  The agreed upon standard for strings is "'<b>&lt;some text&gt;</b>'", like this:<br>
    *  The String: abcde<br>
    *  is represented as 'abcde'<br>
    * 
    * @param obj java.lang.Object The object to be represented in String notation.
    * @return returns A String representation of the Object or primitive type.
    */
    public static String toString( Object obj )
    {
        StringBuilder sb = new StringBuilder();
        if( obj instanceof byte[] )
        {
            sb.append("x'");
            for( byte b : (byte[])obj )
            {
                // Two lowercase hex digits per byte; negative bytes are printed as their unsigned
                // value, so -1 prints as ff.
                sb.append( String.format("%1$02x",b));
            }
            sb.append("'");
        }
        else if( obj instanceof String )
        {
            // Quotes are added without escaping, so a quote inside the text is printed as it is.
            sb.append("'").append((String)obj).append("'");
        }
        else if( obj instanceof Date )
        {
            synchronized (timestampFormat)
            {
                sb.append(timestampFormat.format((Date)obj));
            }
        }
        else
        {
            // null prints as the text "null".
            sb.append(String.valueOf(obj));
        }

        
        return sb.toString();
    }
    
}
