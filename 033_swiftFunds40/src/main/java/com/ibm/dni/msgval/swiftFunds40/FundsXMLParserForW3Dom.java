/*
 * Works out which message type a parsed XML document holds from the namespace declared on its root
 * element. The constructor hands the api and the validating flag straight to the parent parser.
 * identifyMessageFromDom then reads the DOM held by that api, so the api must already hold a
 * W3CDom with a parsed document when it is called. On success it returns the text after
 * "urn:swift:xsd:" if that text is one of a fixed list of identifiers. Otherwise it logs a severe
 * entry and throws ParseException.
 */
package com.ibm.dni.msgval.swiftFunds40;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.ParseException;
import com.ibm.dni.msgval.dom.W3CDom;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dni.msgval.parser.xml.XMLParserForW3CDom;
import com.ibm.dnp.nlsutil.LocException;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Node;

public class FundsXMLParserForW3Dom extends XMLParserForW3CDom
{

  private static final String COPYRIGHT =
   "\n Licensed materials - Property of IBM\n"+
   "\n 5655-FIN\n" +
   " 5724-D96" +
   "\n\n \u00a9 Copyright IBM Corp. 2002, 2009  All Rights Reserved.\n" +
   "\n US Government Users Restricted Rights - Use, duplication\n"+
   " or disclosure restricted by GSA ADP Schedule Contract\n"+
   " with IBM Corp.\n";


  private final static String CLS = FundsXMLParserForW3Dom.class.getName();
  /**
   * Logger keyed by the class name, written to by the failure branch of identifyMessageFromDom.
   */
  private final static Logger LOGGER = Logger.getLogger (CLS);
  private static final String MTHidentifyMessageFromDom="MTHidentifyMessageFromDom";


  /**
   * Adds no state of its own; the api passed here is what identifyMessageFromDom later reads
   * through the inherited api field.
   */
  public FundsXMLParserForW3Dom (final MessageEditingAndValidationApi pi_api,final boolean pi_isValidating)
  {
    super(pi_api,pi_isValidating);
  }


  /**
   * Returns an identifier such as "sese.001.001.02". Failures inside the try, including a
   * NullPointerException from a node without attributes, all end in the same ParseException with
   * position 0.
   */
  public String identifyMessageFromDom () throws LocException
  {

    // The cast sits outside the try, so a ClassCastException here reaches the caller directly and
    // is not turned into ParseException by the catch below.
    final W3CDom w3cDom = (W3CDom) api.getDom();

    try
    {
      //Take the root element of the document
      final Node node = w3cDom.getDocument().getLastChild();

      //Read root element name
      final String s = node.getNodeName();

      //Read prefix from root, if exists
      String prefix;
      // The prefix is everything before the last colon, so root "Doc:Document" gives "xmlns:Doc"
      // and "a:b:Document" gives "xmlns:a:b". A root without a colon, such as "Document", looks up
      // the default namespace declaration "xmlns".
      if ( s.lastIndexOf(':')==-1 )
        prefix = "xmlns"; //No prefix on root
      else
        prefix = "xmlns:" + s.substring(0,s.lastIndexOf(':')); //Get prefix on root

      //Read value of the namespace declaration attribute, if exists
      Node schemaLocation = node.getAttributes().getNamedItem(prefix);
      // Throwing here sends a missing declaration to the same catch, and so to the same
      // ParseException, as an unknown namespace.
      if ( schemaLocation==null )
        throw new Exception();

      String s1 = schemaLocation.getNodeValue();

      //Get the substring which corresponds to the message name + vesion
      if ( s1.length()>14 && s1.substring(0,14).equals("urn:swift:xsd:") )
      {
        // The prefix is exactly 14 characters, and the length check above requires at least one
        // more. For "urn:swift:xsd:setr.010.001.03", s2 becomes "setr.010.001.03".
        final String s2 = s1.substring(14,s1.length());
        // The match is exact and case-sensitive, version part included, so an identifier not in
        // this list, or any other version of a listed one, falls through to the throw below.
        // Supporting another message means adding its full identifier here.
        if (s2.equals("acmt.001.001.02") ||
            s2.equals("acmt.002.001.02") ||
            s2.equals("acmt.003.001.02") ||
            s2.equals("acmt.004.001.02") ||
            s2.equals("acmt.005.001.02") ||
            s2.equals("acmt.006.001.02") ||
            s2.equals("camt.040.001.03") ||
            s2.equals("camt.041.001.03") ||
            s2.equals("camt.042.001.03") ||
            s2.equals("camt.043.001.03") ||
            s2.equals("camt.044.001.02") ||
            s2.equals("camt.045.001.02") ||
            s2.equals("reda.001.001.03") ||
            s2.equals("reda.002.001.03") ||
            s2.equals("reda.003.001.03") ||
            s2.equals("semt.001.001.02") ||
            s2.equals("semt.002.001.02") ||
            s2.equals("semt.003.001.02") ||
            s2.equals("semt.004.001.02") ||
            s2.equals("semt.005.001.02") ||
            s2.equals("semt.006.001.02") ||
            s2.equals("semt.007.001.02") ||
            s2.equals("sese.001.001.02") ||
            s2.equals("sese.002.001.02") ||
            s2.equals("sese.003.001.02") ||
            s2.equals("sese.004.001.02") ||
            s2.equals("sese.005.001.02") ||
            s2.equals("sese.006.001.02") ||
            s2.equals("sese.007.001.02") ||
            s2.equals("sese.008.001.02") ||
            s2.equals("sese.009.001.02") ||
            s2.equals("sese.010.001.02") ||
            s2.equals("sese.011.001.02") ||
            s2.equals("sese.012.001.02") ||
            s2.equals("sese.013.001.02") ||
            s2.equals("sese.014.001.02") ||
            s2.equals("sese.018.001.01") ||
            s2.equals("sese.019.001.01") ||
            s2.equals("setr.001.001.03") ||
            s2.equals("setr.002.001.03") ||
            s2.equals("setr.003.001.03") ||
            s2.equals("setr.004.001.03") ||
            s2.equals("setr.005.001.03") ||
            s2.equals("setr.006.001.03") ||
            s2.equals("setr.007.001.03") ||
            s2.equals("setr.008.001.03") ||
            s2.equals("setr.009.001.03") ||
            s2.equals("setr.010.001.03") ||
            s2.equals("setr.011.001.03") ||
            s2.equals("setr.012.001.03") ||
            s2.equals("setr.013.001.03") ||
            s2.equals("setr.014.001.03") ||
            s2.equals("setr.015.001.03") ||
            s2.equals("setr.016.001.03") ||
            s2.equals("setr.017.001.03") ||
            s2.equals("setr.018.001.03") ||
            s2.equals("setr.047.001.01") ||
            s2.equals("setr.048.001.01") ||
            s2.equals("setr.049.001.01") ||
            s2.equals("setr.050.001.01") ||
            s2.equals("setr.051.001.01") ||
            s2.equals("setr.052.001.01") ||
            s2.equals("setr.053.001.01") ||
            s2.equals("setr.054.001.01") ||
            s2.equals("setr.055.001.01") ||
            s2.equals("setr.056.001.01") ||
            s2.equals("setr.057.001.01") ||
            s2.equals("setr.058.001.01"))
          return s2;
      }
      // Reached when the namespace lacks the prefix or its identifier is not listed.
      throw new Exception(""); //No match found until now
    }
    catch ( Exception ex )
    {
      // The original exception is discarded. Only the user response text of
      // ERROR_MESSAGE_NOT_DETERMINED_0 is logged, so the log does not say which check failed.
      LOGGER.logp(Level.SEVERE,CLS,"identifyMessageFromDom",ValidationMessages.ERROR_MESSAGE_NOT_DETERMINED_0.getUserResponseCode().msg());
      throw new ParseException(ValidationMessages.ERROR_MESSAGE_NOT_DETERMINED_0, 0);
    }
  }

}
