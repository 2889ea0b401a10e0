/*
 * Identifies which funds message a parsed DOM holds and passes that name to the user exits as the
 * active definition. identifyMessageName reads the root element's namespace declaration, strips
 * one of two URN prefixes, and accepts the remainder only if it is one of eleven listed message
 * names. Any other outcome is logged and turned into a ParseException, including a missing
 * declaration or a runtime failure while reading the DOM, so callers see a single error kind.
 */
package com.ibm.dni.msgval.swiftFunds41;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dni.msgval.ParseException;
import com.ibm.dni.msgval.dom.W3CDom;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dni.msgval.parser.xml.XMLParserForW3CDom;
import com.ibm.dnp.nlsutil.LocException;

import java.util.logging.Level;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class FundsXMLParserForW3Dom extends XMLParserForW3CDom
{
  private static final String COPYRIGHT = "\n Licensed materials - Property of Sample Vendor\n\n 5655-FIN\n 5724-D96\n\n (C) Copyright Sample Vendor 2002, 2011  All Rights Reserved.\n\n US Government Users Restricted Rights - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract\n with Sample Vendor.\n";
  private static final String CLS = com.ibm.dni.msgval.swiftFunds41.FundsXMLParserForW3Dom.class.getName();
  private static final java.util.logging.Logger LOGGER = java.util.logging.Logger.getLogger(com.ibm.dni.msgval.swiftFunds41.FundsXMLParserForW3Dom.CLS);
  private static final String MTHidentifyMessageFromDom = "MTHidentifyMessageFromDom";

  public FundsXMLParserForW3Dom(MessageEditingAndValidationApi api, MessageEditingAndValidationUserExits userExits, boolean beautified)
  {
    super(api, userExits, beautified);
  }

  /**
   * Reads the DOM already held by the API; when identification fails, setDefinition is never
   * called.
   */
  public void identifyMessageFromDom()
    throws LocException
  {
    this.userExits.setDefinition(identifyMessageName());
  }

  private String identifyMessageName()
    throws LocException
  {
    W3CDom dom = (W3CDom)this.api.getDom();
    try {
      Document doc = dom.getDocument();
      // The document's last child is taken as the root element whose name and attributes are
      // examined.
      Node root = doc.getLastChild();
      String nodeName = root.getNodeName();
      String attrName = null;
      // The namespace declaration matching the root element's prefix identifies the message
      int i = nodeName.lastIndexOf(58);
      if (i == -1) {
        attrName = "xmlns";
      }
      else {
        attrName = "xmlns:" + nodeName.substring(0, i);
      }

      Node nsNode = root.getAttributes().getNamedItem(attrName);

      if (nsNode != null) {
        String ns = nsNode.getNodeValue();

        // The length test is strict, so a namespace equal to the bare prefix is rejected. For
        // urn:swift:xsd:semt.001.001.02, cutting the fourteen-character prefix leaves
        // semt.001.001.02.
        if ((ns.length() > 14) && (ns.substring(0, 14).equals("urn:swift:xsd:")))
        {
        String messageName = ns.substring(14, ns.length());
          if (messageName.equals("semt.001.001.02"))
            return messageName;
          if (messageName.equals("setr.017.001.03"))
            return messageName;
          if (messageName.equals("setr.018.001.03"))
            return messageName;
        }
        else if ((ns.length() > 31) && (ns.substring(0, 31).equals("urn:iso:std:iso:20022:tech:xsd:")))
        {
        String messageName = ns.substring(31, ns.length());
          if (messageName.equals("semt.012.001.01"))
            return messageName;
          if (messageName.equals("setr.059.001.01"))
            return messageName;
          if (messageName.equals("setr.060.001.01"))
            return messageName;
          if (messageName.equals("setr.061.001.01"))
            return messageName;
          if (messageName.equals("setr.062.001.01"))
            return messageName;
          if (messageName.equals("setr.064.001.01"))
            return messageName;
          if (messageName.equals("setr.065.001.01"))
            return messageName;
          if (messageName.equals("setr.066.001.01"))
            return messageName;
        }
      }
      // Every unmatched namespace reaches this throw, so it shares the logging and error path in
      // the catch block.
      throw new Exception("");
    }
    catch (Exception e) {
      // The catch also traps runtime failures, such as a root without attributes, and reports them
      // as the not-determined error.
      LOGGER.logp(Level.SEVERE, CLS, "identifyMessageFromDom", ValidationMessages.ERROR_MESSAGE_NOT_DETERMINED_0.getMessageCode(null).msg());

      throw new ParseException(ValidationMessages.ERROR_MESSAGE_NOT_DETERMINED_0, 0);
    }
  }
}
