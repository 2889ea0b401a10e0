package com.ibm.dnq.web.msgpres;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.nlsutil.LogUtil;
import com.ibm.dnp.nlsutil.MessageConst;

import java.io.StringReader;
import java.util.logging.Logger;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/** Unwraps a payload wrapped in a DniUnparsable element.
  */
public class UnParser extends DefaultHandler
{
  private static final String COPYRIGHT = (
    "Licensed materials - Property of Example Vendor, 5655-FIN, 5724-D96, " +
    "(C) Copyright Example Vendor Inc. 2002, 2009 " +
    "  All Rights Reserved. US Government Users Restricted Rights - Use, " +
    "duplication or disclosure restricted by GSA ADP Schedule Contract with " +
    "Example Vendor Inc.");

  private static final String CLS = UnParser.class.getName();
  private static final Logger LOGGER = Logger.getLogger(CLS);
  private static final String MTHnsx = "newException";
  private static final String MTHunw = "unwrapUnparsable";

  public static final String TAG_UNPARSABLE = "DniUnparsable";

  /**
   * Collects all character data of the single root element, in the order the parser delivers it.
   */
  private final StringBuilder unparsable_message;
  private boolean within_root;

  /** Constructor.
    */
  public UnParser(final int length)
  {
    // A capacity below 1 falls back to the default. Otherwise the payload length is an upper bound
    // for the unwrapped text.
    unparsable_message = (length < 1) ? new StringBuilder() : new StringBuilder(length);
  }

  /** Access to the unwrapped message.
    * 
    * @return the unwrapped message
    */
  public final String getUnwrapped()
  { return unparsable_message.toString(); }

  /**
   * Clearing state here lets one handler be reused for another parse without leftover text.
   */
  public void startDocument()
  {
    unparsable_message.setLength(0);
    within_root = false;
  }

  public void startElement
    (
    final String nsuri,
    final String name,
    final String qname,
    final Attributes attr
    )
    throws SAXException
  {
    // Any element after the root has opened is rejected, so the payload must be plain text inside
    // one wrapper.
    if (within_root)
    { throw newException(MsgPresMessages.UNPAR_NESTED_ELEMENT_1, new Object[] {qname}, null); }

    // Because the parser is not namespace aware, qname is the tag exactly as written, prefix
    // included.
    if ( !TAG_UNPARSABLE.equals(qname) )
    { throw newException(MsgPresMessages.UNPAR_BAD_ROOT_1, new Object[] {qname}, null); }

    within_root = true;
  }

  public final void characters(char[] ch, int start, int length)
  {
    // Text may arrive in several chunks. Appending each one rebuilds it, with entities already
    // decoded: "a&lt;b" gives "a<b".
    unparsable_message.append(ch, start, length);
  }

  public final void ignorableWhitespace(char[] ch, int start, int length)
  {
    // Whitespace is kept as well, so the unwrapped payload keeps its original spacing.
    unparsable_message.append(ch, start, length);
  }

  public final InputSource resolveEntity(final String publicId, final String systemId)
    throws SAXException
  {
    // Every external entity reference fails the parse instead of being fetched.
    throw newException
      (
      MsgPresMessages.UNPAR_EXTERNAL_ENTITY_2, new Object[] {publicId, systemId}, null
    );
  }

  /**
   * Warnings and recoverable errors are thrown too, so any parser complaint makes the unwrap fail.
   */
  public final void warning(final SAXParseException e)
    throws SAXParseException
  {
    throw e;
  }

  public final void error(final SAXParseException e)
    throws SAXParseException
  {
    throw e;
  }

  public void fatalError(final SAXParseException e)
    throws SAXParseException
  {
    throw e;
  }

  /**
   * This logs the localised error, then wraps it so it can pass through SAX callbacks.
   */
  private static final SAXException newException
    (
    final MessageConst mc, final Object[] args, final Throwable dart
    )
  {
    final LocException lx = new LocException(mc, args, dart);
    LogUtil.log(LOGGER, CLS, MTHnsx, lx);
    return new SAXException(lx);
  }

  /** <p>Unwrap a DniUnparsable-wrapped payload.
    * This does nothing if the payload is null or has a length less than 1.
    * If the payload contains anything except for a DniUnparsable wrapping
    * element, and within it the unmodified original payload, this call will
    * fail.</p>
    * 
    * @param payload the DniUnparsable-wrapped payload
    * @return the original payload
    * @exception LocException if it fails
    */
  public static final String unwrapUnparsable(final String payload)
    throws LocException
  {
    // A null or empty payload is returned as is, without parsing.
    if (payload == null || payload.length() < 1)
    { return payload; }
    else
    {
     final UnParser up = new UnParser(payload.length());

      try
      {
        final SAXParserFactory spf = SAXParserFactory.newInstance();
        // With validation off and namespaces off, element names are compared exactly as they
        // appear.
        spf.setValidating(false);
        spf.setNamespaceAware(false);

        final SAXParser sp = spf.newSAXParser();
        final InputSource is = new InputSource(new StringReader(payload));
        sp.parse(is, up);
      }
      catch (Exception x)
      {
        final LocException lx = new LocException
          (MsgPresMessages.UNPAR_UNWRAP_FAILED_0, x);
        LogUtil.log(LOGGER, CLS, MTHunw, lx);
        throw lx;
      }

      return up.getUnwrapped();
    }
  }
}
