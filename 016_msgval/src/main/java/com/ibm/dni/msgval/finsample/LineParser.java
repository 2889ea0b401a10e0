package com.ibm.dni.msgval.finsample;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.ParseException;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dni.msgval.parser.line.LineParserWithW3CDom;
import com.ibm.dnp.nlsutil.LocException;

/**
 * SWIFT FIN line parser of the FIN sample definition set.
 */
public class LineParser extends LineParserWithW3CDom {

  public LineParser(MessageEditingAndValidationApi api, UserExits userExits) {
    super(api, userExits);
  }

  /**
   * Uses the definition named "MT" and the three digits after the direction in block 2, e.g.
   * MT103 for "{2:I103...". A message of a type the set has no definition for is not determined.
   */
  @Override
  public void identifyMessage(String formatName, String message) throws LocException, ParseException {
    int position = message.indexOf("{2:");
    if (position == -1 || message.length() < position + 7) {
      throw new ParseException(ValidationMessages.ERROR_MESSAGE_NOT_DETERMINED_0, 0);
    }
    try {
      userExits.setDefinition("MT" + message.substring(position + 4, position + 7));
    } catch (LocException e) {
      throw new ParseException(ValidationMessages.ERROR_MESSAGE_NOT_DETERMINED_0, position);
    }
  }

  /**
   * Exit 1: a field of one or more lines, up to the line that starts the next field (":") or
   * ends block 4 ("-").
   */
  @Override
  public int findLength(int exitNumber, String controlData, String message, int position,
      int firstEndSeparatorPosition) throws LocException {
    if (exitNumber == 1) {
      int end = message.indexOf("\r\n:", position);
      int dash = message.indexOf("\r\n-", position);
      if (end == -1 || (dash != -1 && dash < end)) {
        end = dash;
      }
      return end == -1 ? -1 : end - position;
    }
    Object[] errorValues = { "LineParser.findLength", Integer.toString(exitNumber) };
    throw new LocException(ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2, errorValues);
  }

  /**
   * Exit 0: the tag is the control data itself.
   */
  @Override
  public String getTag(MessageEditingAndValidationApi api, int exitNumber, String controlData,
      String myReference, boolean importing, String message, int position) throws LocException {
    if (exitNumber == 0) {
      return controlData;
    }
    Object[] errorValues = { "LineParser.getTag", Integer.toString(exitNumber) };
    throw new LocException(ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2, errorValues);
  }
}
