package com.ibm.dni.msgstds.impl;

import com.ibm.dni.msgstds.ibmapi.Relationship;
import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.util.model.MessageTypeID;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 *  Implementation of a classifier for MT messages.
 *  The generic version supports both, MT LINE and MT XML.
 */
public class  ClassifyMT
    extends AbstractClassifier {

    // constants -----------------------------------------------------

    /** The message format 'SWIFT FIN LINE'.
     */
    public final static String FORMAT_LINE = "SWIFTFIN";

    /** The message format 'MT XML'.
     */
    public final static String FORMAT_XML  = "XML";


    /** The 'FIN' message type indicator.
     *  This is used to build message types such as "FIN101" or "FIN920".
     */
    public final static String TYPE_FIN    = "FIN";

    /** The 'GPA' message type indicator.
     *  This is used to build message types such as "GPA101" or "GPA920".
     */
    public final static String TYPE_GPA    = "GPA";


    /** The supported message (illocution) formats for MT.
     * <ul>
     *  <li>SWIFTFIN
     *  <li>MT XML
     * </ul>
     */
    public final List<String> MESSAGE_FORMATS =
        Collections.unmodifiableList(
            Arrays.asList(new String[] { FORMAT_LINE, FORMAT_XML }));


    /**
     * Older MT XML namespaces carry the type on the root element, e.g.
     * "urn:swift:xsd:mtxml.fin.103.2009" gives FIN103.
     */
    private final static Pattern NAMESPACE_PATTERN_2009;
    /**
     * Newer namespaces carry the type on the element after Block4, e.g.
     * "urn:swift:xsd:gpa.920.2010" gives GPA920.
     */
    private final static Pattern NAMESPACE_PATTERN_2010;

    static {
        // prepare the pattern matcher for determination of the message type
        // out of a FIN XML message - prefix and number make up the type ...
        try {
            NAMESPACE_PATTERN_2009 =
            	Pattern.compile("urn:swift:xsd:mtxml\\.(fin|gpa)\\.([0-9]{3})\\.(?:[0-9]{4})");
            NAMESPACE_PATTERN_2010 =
            	Pattern.compile("urn:swift:xsd:(fin|gpa)\\.([0-9]{3})\\.(?:[0-9]{4})");
        }
        catch (PatternSyntaxException psx) {
            // The patterns are constant, so a syntax error here can only be a coding error and
            // stops class loading.
            throw new ExceptionInInitializerError(psx);
        }
    }



    // methods -------------------------------------------------------
    // Pattern: constructors

    /** The constructor.
     *
     * @param empty Whether the empty message is supported.
     */
    protected ClassifyMT(boolean empty) {
        super(empty);
    }

    /** The default constructor.
     * <p>Note that the empty message is supported by default.
     */
    public ClassifyMT() {
        this(true);
    }

    /** Variant of this classifier where the empty
     *  message is not supported.
     */
    public static class NotEmpty extends ClassifyMT {

        /** The constructor, make sure that empty is not supported.
         */
        public NotEmpty() {
           super(false);
        }
    }



    // implementation of the 'Classifier' interface



    /** Get the message formats supported for the message decoding.
     *  The message format is what SWIFT calls the <i>illocution</i>,
     *  such as FIN LINE, MT XML, MTN XML, FIN.TRANSLATION, MX, ...
     *
     * @return The list of supported message formats, must not return null.
     */
    public final List<String> getMessageFormats() {
        return MESSAGE_FORMATS;
    }



    /** Determine the message format of a given message.
     *  The format is derived from the first non-whitespace character:
     *  '&lt;' indicates XML, '{' indicates FIN LINE.
     *
     * @param message The message string to analyse, must not be <b>null</b>.
     * @return The format of the message, <b>null</b> if this classifier cannot
     *         handle the message format or the format could not be determined.
     */
    public final String determineMessageFormat(String message) {

        // Null and empty input return null; no format is ever guessed.
        if ((message == null) || (message.length() < 1))
            return null;

        String format = null;

        int pos;
        // Leading whitespace is skipped; a message of whitespace only leaves pos at the end and
        // returns null.
        for (pos = 0;
             (pos < message.length()) && Character.isWhitespace(message.charAt(pos)); pos++) {}


        if (pos < message.length())
            switch (message.charAt(pos)) {

                case '<':  format = FORMAT_XML;  break;
                case '{':  format = FORMAT_LINE; break;

                default:   break; // keep returning null
            }

        return format;
    }




    /** Determine the message type of a message.
     *
     * @param format The message format, must be one contained in {@link #MESSAGE_FORMATS}.
     *               Behavior if not identifying a format of this classifier
     *               depends on the implementation, the default is to return <b>null</b>.
     * @param message The message string to analyse, must not be <b>null</b>.
     * @return The type of the message, <b>null</b> if the type could not be determined,
     *         this usually means that the message has an invalid format.
     */
    public final String determineMessageType(String format, String message) {

        // An empty message is classified as the empty type only when this classifier supports it;
        // the format is not looked at.
        if ((message == null) || (message.length() < 1))
            return this.supports_empty ? MessageTypeID.EMPTY.getType() : null;


        String result = null;

        // execute this case according to the format
        if (FORMAT_LINE.equalsIgnoreCase(format))
            result = determineTypeLINE(message);

        else if (FORMAT_XML.equalsIgnoreCase(format))
            result = determineTypeXML(message);

        // An unknown or null format gives null.
        return result;
    }




    /** Determine the message type of a FIN LINE message.
     *
     * @param message The message string, cannot be null or empty.
     * @return The type of the message, or <b>null</b> if the type could not be determined.
     */
    protected String determineTypeLINE(String message) {

        // sanity checks
        if ((message==null) || (message.length() < 1))
            return null;

        // the logic is pretty simple for a FIN LINE message
        // be aware that there is no verification for other formats in FIN LINE here ...

        // we assume that the block1 and block2 prefixes
        // are always as we make them below
        String block1pfx = "{1:";    final int len1p1 = block1pfx.length();
        // The block 2 prefix includes the closing brace of block 1, so it must directly follow
        // block 1.
        String block2pfx = "}{2:";   final int len1p2 = block2pfx.length();

        // indexOf returns -1 when absent, so pos1 becomes len1p1 - 1 and fails the check below;
        // e.g. absent "{1:" gives 2, which is less than 3.
        int pos1 = message.indexOf(block1pfx) + len1p1;
        // The search starts after block 1 so a "{2:" inside block 1 is not matched.
        int pos2 = message.indexOf(block2pfx, pos1) + len1p2;


        // check that we have at least enough data to inspect the 1st and 2nd block
        if ((pos1 < len1p1) || (pos2 < len1p2) || ((pos2+4) >= message.length()))
            return null;

        String prefix = null;

        // The first character of block 1 is the application identifier: F selects FIN, A selects
        // GPA, any other gives null.
        switch (message.charAt(pos1)) {
            // which MT series indicator to use?
            case 'F':
            case 'f': prefix = TYPE_FIN; break;
            case 'A':
            case 'a': prefix = TYPE_GPA; break;
            default : break; // unknown MT series ...
        }

        String result = null;

        if (prefix != null) {

            // prefix is computed, now append the rest of the
            // message type which are 3 digits following the block 2 I/O indicator ...
            pos2++; // skip the input/output indicator
            // The check above guarantees pos2 + 4 is within the message, so these three reads
            // after the I/O indicator cannot run past the end.
            char d1 = message.charAt(pos2++);
            char d2 = message.charAt(pos2++);
            char d3 = message.charAt(pos2);

            if (('0' <= d1) && (d1 <= '9') &&
                ('0' <= d2) && (d2 <= '9') &&
                ('0' <= d3) && (d3 <= '9')) {


                // prefix plus three digits
                StringBuilder sb = new StringBuilder(3 + TYPE_FIN.length());
                // For "{1:F01...}{2:O103..." the result is "FIN103".
                sb.append(prefix).append(d1).append(d2).append(d3);
                result = sb.toString();
            }
        }

        return result;
    }



    /** Determine the message type of an MT XML message.
     *
     * @param message The message string, must not be <b>null</b>.
     * @return The type of the message, or <b>null</b> if the type could not be determined.
     */
    protected String determineTypeXML(String message)  {

        // sanity checks
        if ((message == null) || (message.length() < 1))
            return null;


        SAXHelper.MessageTypeHandler mth = new SAXHelper.MessageTypeHandler() {

            // Only the root element is tested against the 2009 pattern.
            private boolean at_top = true;
            private boolean at_block4 = false;

            public void startElement(String uri, String localname,
                                     String qname, Attributes attribs)
                throws SAXException {

                if (at_top && (uri != null)) {

                    // We now inspect the 'uri' of the top element
                    // (the 2009 namespace scheme) ...
                    Matcher m = NAMESPACE_PATTERN_2009.matcher(uri);

                    if (m.matches()) {
                        // group 1 contains FIN or GPA which we handle
                        // upper case
                        String prefix = m.group(1).toUpperCase();
                        String number = m.group(2);
                        setMessageType(prefix + number);
                    }
                }
                // Group 1 is upper-cased so "fin" and "gpa" give the same types as FIN LINE
                // messages.
                at_top = false;

                // Additional check for the 2010 namespace scheme,
                // which is found on the element following 'Block4'
                if (at_block4 && (uri != null)) {

                    // This runs only for the element directly after Block4.
                    Matcher m = NAMESPACE_PATTERN_2010.matcher(uri);

                    if (m.matches()) {
                        // group 1 contains FIN or GPA which we handle
                        // upper case
                        String prefix = m.group(1).toUpperCase();
                        String number = m.group(2);
                        // The 2010 check runs only if the root did not already set the type, since
                        // parsing stops once a type is found.
                        setMessageType(prefix + number);
                    }
                }

                // Stop parsing the XML message now if the message type
                // was detected ... or if the element after block 4 was inspected
                if ((getMessageType() != null) || at_block4)
                    throw new SAXHelper.Done();

                // remember whether the next element follows block 4
                at_block4 = "Block4".equals(localname);
            }};


        // Done is thrown by the handler to stop parsing early; any other parse error still returns
        // whatever type was found so far, possibly null.
        try {
            SAXHelper.parseXML(message, mth);
        }
        catch (SAXHelper.Done expected) { }
        catch (Exception ignore) {
            // ignore exceptions, just evaluate what we have
        }

        return mth.getMessageType();
    }




    /** Determine the relationship of this message to other previous messages.
     *
     * @param format The message format, must be one contained in {@link #MESSAGE_FORMATS}.
     *               Behavior if not identifying a format of this classifier
     *               depends on the implementation, the default is to return <b>null</b>
     *               without issuing a warning.
     * @param message The message string to analyse, must not be <b>null</b>.
     * @return On of the possible <i>message relationships</i>, <b>null</b> means that
     *         the relationship could not be determined.
     *         This usually reflects an invalid message format.
     */
    public final Relationship determineRelationship(String format, String message) {

        // analysis of the message must be delegated to the inspector
        if ((message == null) || (message.length() <  1) || (format == null))
            return null;

        // A null format is rejected here so the inspector never sees it.
        return MTInspectorImpl.INSTANCE.determineRelationship(format, message);
    }


    /** Extract the creation date out of a message.
     *
     * @param message The message to analyse.
     * @return The creation date of the message, or <b>null</b> if that could not be
     *         determined or if this does not apply to the message type.
     * @throws LocException If the date in the message is invalid.
     */
    public final Date determineMessageDate(String message)
        throws LocException {

        // sanity checks
        if ((message == null) || (message.length() < 1))
            return null;


        // the logic to determine the date is different for FIN and XML ....
        // we try both ways
        Date result = null;

        String datestr = null;


        try {
            // FIN LINE is detected by the block 2 tag; only output messages ('O') carry a date.
            int pos = message.indexOf("{2:");

            if (pos != -1) {
                // We got a FIN line message here ...
                 if (message.charAt(pos+3) == 'O')
                     datestr = message.substring(pos + 7, pos + 17);
            }
            else {
                // Perhaps we got a MT XML here ...
                pos = message.indexOf("<ext:InputOutputIdentifier>");

                // Offset 27 is the length of the InputOutputIdentifier start tag, so this reads
                // its first character.
                if ((pos != -1) && (message.charAt(pos+27) == 'O')) {

                    pos = message.indexOf("<ext:InputTime>");

                    if (pos != -1) {
                    	// The date string is built as time then date, e.g. "1530" + "240115" gives
                    	// "1530240115", matching HHmmyyMMdd.
                    	int endpos = message.indexOf("</ext:InputTime>");
    		            datestr = message.substring(pos + 15, endpos);
                    }
                    pos = message.indexOf("<ext:InputDate>");

                    if (pos != -1) {
                    	int endpos = message.indexOf("</ext:InputDate>");
    		            // If the time element is missing, datestr is null here and the text "null"
    		            // is prepended, so parsing fails.
    		            datestr = datestr + message.substring(pos + 15, endpos);
                    }
                }
            }

            if (datestr != null) {
                // format is the same for both HHmmyyMMdd
                SimpleDateFormat sdf = new SimpleDateFormat("HHmmyyMMdd");
                // Non-lenient parsing rejects out-of-range fields such as month 13 instead of
                // rolling them over.
                sdf.setLenient(false); // we want a valid date
                sdf.setTimeZone(TimeZone.getTimeZone("GMT+0"));

                // A message that is neither FIN output nor MT XML output returns null without
                // error.
                result = sdf.parse(datestr);
            }

        }
        catch (Exception e) {

            // Problem parsing the date, we assume that the message is invalid
            LocException lx = 
                    new LocException(DrsMessages.INVALID_DATE_1, new Object[] { datestr });
            // Any failure, including an index past the end of a short message, is reported as an
            // invalid date.
            throw lx;
        }

        return result;
    }
}
