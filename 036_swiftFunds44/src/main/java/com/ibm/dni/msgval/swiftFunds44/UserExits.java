package com.ibm.dni.msgval.swiftFunds44;

import com.ibm.dni.msgval.parser.MessageEditingAndValidationParser;
import com.ibm.dnp.nlsutil.LocException;

/**
 * User exits of the Funds 44 messages: the exits of the nearest Funds release (45), with the
 * parser of this release.
 */
public class UserExits extends com.ibm.dni.msgval.swiftFunds45.UserExits {

  /**
   * Exactly XML and XML_BEAUTIFIED get this release's parser, beautified only for the latter; any
   * other name goes to the release 45 exits. A null name throws NullPointerException.
   */
  public MessageEditingAndValidationParser getParser(String formatName) throws LocException {
    if (formatName.equals("XML") || formatName.equals("XML_BEAUTIFIED")) {
      return new FundsXMLParserForW3Dom(api, this, formatName.equals("XML_BEAUTIFIED"));
    }
    return super.getParser(formatName);
  }
}
