package com.ibm.dni.msgstds.impl;

import com.ibm.dni.msgstds.ibmapi.Relationship;
import com.ibm.dnp.util.model.MessageTypeID;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 *  Implementation of a classifier for MX messages.
 *  <br>This is currently implemented to support XML representations only.
 */
public class  ClassifyMX
    extends AbstractClassifier {

    // constants -----------------------------------------------------

    /** The message format 'MX'.
     *  MX messages exist in the MX XML format only.
     */
    public final static String FORMAT_XML  = "XML";


    /** The supported message (illocution) formats for MX.
     * <ul>
     *  <li>MXXML
     * </ul>
     */
    public final List<String> MESSAGE_FORMATS =
        Collections.singletonList(FORMAT_XML);


    /**
     * The type is exactly the 15 characters after the prefix, e.g.
     * "urn:iso:std:iso:20022:tech:xsd:pacs.008.001.08" gives "pacs.008.001.08"; a longer or
     * shorter tail does not match.
     */
    private final static Pattern NAMESPACE_PATTERN;
    static {
        // prepare the pattern matcher for determination of the message type
        // out of an MX XML message namespace ...
        try {
            // ISO 20022 namespaces do not contain 'swift.eni', SWIFT namespaces may,
            // pattern matches to any namespace containing exactly 15 characters after the prefix,
            // which then is the message type ...
            // note that the part containing 'swift.eni' is not captured
            NAMESPACE_PATTERN = Pattern.compile("(?:urn:swift:xsd:|urn:iso:std:iso:20022:tech:xsd:)(?:swift.eni\\$)?(.{15})");
        }
        catch (PatternSyntaxException psx) {
            throw new ExceptionInInitializerError(psx);
        }
    }



    // methods -------------------------------------------------------
    // Pattern: constructors

    /** The constructor.
     *
     * @param empty Whether the empty message is supported.
     */
    protected ClassifyMX(boolean empty) {
        super(empty);
    }

    /** The default constructor.
     * <p>Note that the empty message is supported by default.
     */
    public ClassifyMX() {
        this(true);
    }

    /** Variant of this classifier where the empty
     *  message is not supported.
     */
    public static class NotEmpty extends ClassifyMX {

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
     *  Any non-empty message is assumed to be XML.
     *
     * @param message The message string to analyse, must not be <b>null</b>.
     * @return The format of the message, <b>null</b> if this classifier cannot
     *         handle the message format or the format could not be determined.
     */
    public final String determineMessageFormat(String message) {

        // Any non-empty text is reported as XML; whether it parses is only found out when the type
        // is determined.
        if ((message == null) || (message.length() < 1))
            return null;

        // lets be optimistic here ...
        return FORMAT_XML;
    }




    /** Determine the message type of a message.
     *
     *  <p>Notes that this implementation is <i>very</i> optimistic
     *  and just assumes that the first namespace that is encountered
     *  in an XML message reflects the message type.
     *
     * @param format The message format, must be one contained in {@link #MESSAGE_FORMATS}
     *               or <b>null</b>.
     *               Behavior if not identifying a format of this classifier
     *               depends on the implementation, the default is to return <b>null</b>.
     * @param message The message string to analyse, must not be <b>null</b>.
     * @return The type of the message, <b>null</b> if the type could not be determined,
     *         this usually means that the message has an invalid format.
     */
    public final String determineMessageType(String format, String message) {

        if ((message == null) || (message.length() < 1))
        {
            // An empty message maps to the empty type only when empty messages are supported.
            return this.supports_empty ? MessageTypeID.EMPTY.getType() : null;
        }


        String result = null;

        // A null format is accepted and treated as XML.
        if ((format == null) || FORMAT_XML.equalsIgnoreCase(format))
            result = determineTypeXML(message);

        return result;
    }




    /** Determine the message type of an MX XML message.
     *
     * @param message The message string, must not be <b>null</b>.
     * @return The type of the message, or <b>null</b> if the type could not be determined.
     */
    protected String determineTypeXML(String message)  {

        // sanity checks
        if ((message == null) || (message.length() < 1))
            return null;


        SAXHelper.MessageTypeHandler mth = new SAXHelper.MessageTypeHandler() {

            public void startElement(String uri, String localname,
                                     String qname, Attributes attribs)
                throws SAXException {

                // Only the root element is inspected; a root without a matching namespace yields
                // no type.
                if (uri != null) {

                    // We now inspect the 'uri' (which is the MX message type
                    // representation ...
                    // prepare the pattern matcher ...
                    Matcher m = NAMESPACE_PATTERN.matcher(uri);

                    // for each message in valid format
                    if (m.matches() && (m.group(1) != null)) {

                        // The optional 'swift.eni$' part is not part of the captured type.
                        setMessageType(m.group(1));
                    }
                }

                // we stop immediately - only the first element
                // is inspected
                throw new SAXHelper.Done();

            }};


        // Done stops parsing after the root; other parse errors are ignored and leave the type
        // null.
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
     *  This does not apply to MX messages, so <b>null</b> is always returned.
     *
     * @param format The message format.
     * @param message The message string.
     * @return Always <b>null</b>.
     */
    public final Relationship determineRelationship(String format, String message) {
            // MX messages have no relationship to earlier messages.
            return null;
    }


    /** Extract the creation date out of a message.
     *  MX messages do not &mdash; by default &mdash; know any date.
     *
     * @param message The message to analyse.
     * @return Always <b>null</b>.
     */
    public final Date determineMessageDate(String message) {
        // MX messages carry no creation date.
        return null;
    }
}
