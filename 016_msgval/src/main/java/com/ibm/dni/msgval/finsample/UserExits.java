package com.ibm.dni.msgval.finsample;

import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dni.msgval.parser.MessageEditingAndValidationParser;
import com.ibm.dnp.nlsutil.LocException;

import java.util.List;

/**
 * User exits of the small FIN sample definition set: SWIFT FIN lines besides the XML formats of
 * the base class.
 */
public class UserExits extends MessageEditingAndValidationUserExits {

  @Override
  public MessageEditingAndValidationParser getParser(String formatName)
      throws LocException {
    if (formatName.equals("SWIFTFIN")) {
      return new LineParser(api, this);
    }
    return super.getParser(formatName);
  }

  @Override
  public void getFormatNames(List<String> names) {
    names.add("SWIFTFIN");
    super.getFormatNames(names);
  }
}
