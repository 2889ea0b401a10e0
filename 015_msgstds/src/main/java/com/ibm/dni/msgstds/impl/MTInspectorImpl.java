/*
 * Pulls routing details out of a SWIFT-style message given either as raw FIN text or as XML. It
 * returns the two logical-terminal addresses and the direction, packed into a Relationship, and
 * separately the three-character code from field 103 of block 3. Each public entry point checks
 * the message and format, then hands off either to a text scanner that uses fixed character
 * offsets or to a SAX parse driven by one of the nested handlers. The handlers track which block
 * they are in and buffer text only for the one element they want. Once they have it they throw
 * SAXHelper.Done to end the parse; other parse errors are swallowed, so whatever was gathered
 * before the failure is returned.
 */
package com.ibm.dni.msgstds.impl;

import com.ibm.dni.msgstds.ibmapi.MTInspector;
import com.ibm.dni.msgstds.ibmapi.Relationship;
import com.ibm.dnp.util.model.MessageDirection;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/** Class implementing the {@link MTInspector} interface
  */
public class MTInspectorImpl
implements MTInspector
{
    /**
     * The outer class holds no state and each XML call creates its own handler, so this one
     * instance can be shared.
     */
    public static final MTInspectorImpl INSTANCE = new MTInspectorImpl();

    /**
     * A null or empty message yields null before the format is checked, so a null format only
     * raises NullPointerException for a non-empty message. A format other than SWIFTFIN or XML
     * (case ignored) yields null rather than an error, unlike determineFINCopyService.
     */
    public final Relationship determineRelationship(final String format, final String message) {
        if (message == null || message.length() < 1) { return null; }
        if (format == null) { throw new NullPointerException("format"); }
        Relationship result = null;
        if ("SWIFTFIN".equalsIgnoreCase(format)) {
            result = determineRelationshipLINE(message);
        } else if ("XML".equalsIgnoreCase(format)) {
            result = determineRelationshipXML(message);
        }
        return result;
    }

    protected Relationship determineRelationshipLINE(final String message) {
        String laddr = null;
        String raddr = null;
        MessageDirection msgdir = null;
        if (message == null || message.length() < 1) { return null; }
        final String block1pfx = "{1:";
        final String block2pfx = "}{2:";
        // If "{1:" is absent, indexOf gives -1 and pos1 becomes 2, which fails the pos1 >= 3 test
        // below; an absent "}{2:" likewise gives pos2 = 3, which fails the pos2 >= 4 test.
        int pos1 = message.indexOf(block1pfx) + block1pfx.length();
        // Block 2 is searched for only from just after the block 1 prefix onward.
        int pos2 = message.indexOf(block2pfx, pos1) + block2pfx.length();
        if (pos1 >= block1pfx.length() && (pos1 + 15 <= message.length())) {
            // Skips the three characters after "{1:" and takes the next twelve; e.g. with "{1:" at
            // index 0, pos1 is 3 and laddr is message.substring(6, 18).
            laddr = message.substring(pos1+3, pos1+15);
        }
        if (pos2 >= block2pfx.length() && (pos2 + 1 <= message.length())) {
            switch (message.charAt(pos2)) {
                case 'I':
                case 'i':   msgdir = MessageDirection.SEND;
                            if (pos2 + 16 <= message.length()) {
                                // Input form: skip the direction letter and the next three
                                // characters, then take twelve.
                                raddr = message.substring(pos2+4, pos2+16);
                            }
                            break;
                case 'O':
                case 'o':   msgdir = MessageDirection.RECEIVE;
                            if (pos2 + 26 <= message.length()) {
                                // Output form: the remote address starts fourteen characters after
                                // the direction letter. If the message is too short, the direction
                                // is still set but raddr stays null.
                                raddr = message.substring(pos2+14, pos2+26);
                            }
                            break;
            }
        }
        Relationship result = null;
        // A partial result is returned as long as any one of the three parts was found; only when
        // none was found is the result null.
        if (laddr != null || raddr != null || msgdir != null) {
            result = new RelationshipImpl(laddr, raddr, msgdir);
        }
        return result;
    }

    protected Relationship determineRelationshipXML(final String message) {
        if (message == null) { return null; }
        final RelationshipHandler rsh = new RelationshipHandler();
        try {
            // parseXML drives the handler, and Done is how the handler stops parsing early. Any
            // other exception, such as one from malformed XML, is ignored so that the partly
            // filled handler still gives its result.
            SAXHelper.parseXML(message, rsh);
        } catch (final SAXHelper.Done done) {
            // this should only be thrown when SAX parsing is finished
        } catch (final Exception ignore) {
            // other exceptions like trying to parse an invalid message
        }
        return rsh.getRelationship();
    }

    /**
     * currentLoc acts as a state: null between blocks, Block1 or Block2 inside one, and
     * MessageInputReference inside that element of Block2. Text is buffered only while collectText
     * is true, between the start and the end of the one wanted element. Its fields are never
     * reset, so each parse needs a new instance.
     */
    public static class RelationshipHandler
    extends DefaultHandler
    {
        public enum Location {
            Block1, Block2, MessageInputReference
        }
        protected String localAddress = null;
        protected String remoteAddress = null;
        protected MessageDirection msgDirection = null;
        protected Location currentLoc;
        protected boolean collectText;
        protected StringBuilder textBuffer = new StringBuilder();

        /**
         * Needs at least one address; a direction alone, which is set as soon as
         * DestinationAddress or MessageInputReference starts, does not produce a result.
         */
        public Relationship getRelationship() {
            Relationship result = null;
            if (localAddress != null || remoteAddress != null) {
                result = new RelationshipImpl(localAddress, remoteAddress, msgDirection);
            }
            return result;
        }

        @Override
        public void startElement(final String uri, final String localname, final String qname, final Attributes attribs)
        throws SAXException {
            // Outside any block, only Block1 and Block2 start tags are recognised; every other
            // element there is ignored.
            if (this.currentLoc == null) {
                if ("Block1".equals(localname)) {
                    this.currentLoc = Location.Block1;
                } else if ("Block2".equals(localname)) {
                    this.currentLoc = Location.Block2;
                }
            } else {
                switch (currentLoc) {
                    case Block1:
                        if ("LogicalTerminalAddress".equals(localname)) {
                            this.collectText = true;
                            // Clears text left from an earlier element so that only this element's
                            // characters are collected.
                            this.textBuffer.setLength(0);
                        }
                        break;
                    case Block2:
                        if ("DestinationAddress".equals(localname)) {
                            this.collectText = true;
                            this.textBuffer.setLength(0);
                            // A DestinationAddress inside Block2 marks the message as sent, and
                            // its text becomes the remote address.
                            this.msgDirection = MessageDirection.SEND;
                        } else if ("MessageInputReference".equals(localname)) {
                            // Moves into a nested state; the remote address is then taken from the
                            // LTIdentifier child.
                            this.currentLoc = Location.MessageInputReference;
                            this.msgDirection = MessageDirection.RECEIVE;
                        }
                        break;
                    case MessageInputReference:
                        if ("LTIdentifier".equals(localname)) {
                            this.collectText = true;
                            this.textBuffer.setLength(0);
                        }
                        break;
                }
            }
        }

        @Override
        public void characters(final char[] ch, final int start, final int length) {
            if (this.collectText) {
                // SAX may deliver one element's text over several calls, so chunks are appended
                // rather than assigned.
                this.textBuffer.append(ch, start, length);
            }
        }

        @Override
        public void endElement(final String uri, final String localname, final String qname)
        throws SAXException {
            // End tags seen outside a block are ignored.
            if (this.currentLoc == null) { return; }
            switch (this.currentLoc) {
                case Block1:
                    if ("LogicalTerminalAddress".equals(localname)) {
                        this.collectText = false;
                        this.localAddress = this.textBuffer.toString();
                    } else if ("Block1".equals(localname)) {
                        // Leaving Block1 returns to the null state so that a following Block2
                        // start tag can be recognised.
                        this.currentLoc = null;
                    }
                    break;
                case Block2:
                    if ("DestinationAddress".equals(localname)) {
                        this.collectText = false;
                        this.remoteAddress = this.textBuffer.toString();
                        // Remote address found; Done aborts the rest of the parse and is caught in
                        // determineRelationshipXML.
                        throw new SAXHelper.Done();
                    } else if ("Block2".equals(localname)) {
                        // Block2 ended without a DestinationAddress, so parsing stops with
                        // whatever was collected.
                        throw new SAXHelper.Done();
                    }
                    break;
                case MessageInputReference:
                    if ("LTIdentifier".equals(localname)) {
                        this.collectText = false;
                        // Same as the DestinationAddress case, but for the output form.
                        this.remoteAddress = this.textBuffer.toString();
                        throw new SAXHelper.Done();
                    }
                    break;
            }
        }
    }

    @Override
    public final String determineFINCopyService(final String format, final String message) {
        if (message == null || message.length() < 1) { return null; }
        if (format == null) { throw new NullPointerException("format"); }
        String result = null;
        if ("SWIFTFIN".equalsIgnoreCase(format)) {
            result = determineFINCopyServiceLINE(message);
        } else if ("XML".equalsIgnoreCase(format)) {
            result = determineFINCopyServiceXML(message);
        } else {
            throw new IllegalArgumentException("format=" + format);
        }
        return result;
    }

    protected final String determineFINCopyServiceLINE(final String message) {
        if (message == null) { return null; }
        // Adding one moves past the '}' so that blk3pos points at "{3:" itself; blk4pos is set the
        // same way and is 0 when block 4 is absent.
        int blk3pos = message.indexOf("}{3:") + 1;
        int blk4pos = message.indexOf("}{4:") + 1;
        if (blk3pos < 0) { return null; }
        final String f103tag = "{103:";
        int f103pos = message.indexOf(f103tag, blk3pos);
        // A -1 from indexOf, meaning no "{103:" at or after block 3, fails this test and yields
        // null.
        if (f103pos < blk3pos) { return null; }
        // When block 4 follows block 3, a "{103:" beyond block 4's start lies in the text body
        // rather than in block 3, so it is not used.
        if (blk4pos > blk3pos && f103pos > blk4pos) { return null; }
        if ((message.length()) < (f103pos + f103tag.length() + 3)) { return null; }
        // Takes exactly the three characters after the tag, which the check above guarantees
        // exist; e.g. "...}{3:{103:ABC}}{4:..." gives "ABC".
        String fcservice = message.substring(f103pos+f103tag.length(), f103pos+f103tag.length()+3);
        return fcservice;
    }

    protected final String determineFINCopyServiceXML(final String message) {
        if (message == null) { return null; }
        final FINCopyHandler fch = new FINCopyHandler();
        try {
            SAXHelper.parseXML(message, fch);
        } catch (final SAXHelper.Done done) {
            // this should only be thrown when SAX parsing is finished
        } catch (final Exception ignore) {
            // other exceptions like trying to parse an invalid message
        }
        // Done ends the parse normally and other errors are swallowed; the result stays null
        // unless a non-empty F103 was read.
        return fch.getFINCopyService();
    }

    /**
     * Collects the text of F103 inside Block3 and stops the parse at the end of F103 or of Block3,
     * whichever comes first.
     */
    public static class FINCopyHandler
    extends DefaultHandler
    {
        public enum Location {
            Block3
        }
        protected String fcServiceCode;
        protected Location currentLoc;
        protected boolean collectText;
        protected StringBuilder textBuffer = new StringBuilder();

        public String getFINCopyService() {
            return this.fcServiceCode;
        }

        @Override
        public void startElement(final String uri, final String localname, final String qname, final Attributes attribs)
        throws SAXException {
            if (this.currentLoc == null) {
                if ("Block3".equals(localname)) {
                    this.currentLoc = Location.Block3;
                }
            } else {
                switch (currentLoc) {
                    case Block3:
                        if ("F103".equals(localname)) {
                            this.collectText = true;
                            this.textBuffer.setLength(0);
                        }
                        break;
                }
            }
        }

        @Override
        public void characters(final char[] ch, final int start, final int length) {
            if (this.collectText) {
                this.textBuffer.append(ch, start, length);
            }
        }

        @Override
        public void endElement(final String uri, final String localname, final String qname)
        throws SAXException {
            if (this.currentLoc == null) { return; }
            switch (this.currentLoc) {
                case Block3:
                    if ("F103".equals(localname)) {
                        this.collectText = false;
                        // An empty F103 leaves the code null rather than storing an empty string.
                        if (this.textBuffer.length() > 0) {
                            this.fcServiceCode = this.textBuffer.toString();
                        }
                        throw new SAXHelper.Done();
                    } else if ("Block3".equals(localname)) {
                        throw new SAXHelper.Done();
                    }
                    break;
            }
        }
    }
}
