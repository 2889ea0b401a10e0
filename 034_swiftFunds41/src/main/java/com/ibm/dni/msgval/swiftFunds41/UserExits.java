/*
 * Customizes editing and validation for the funds messages. It supplies the funds XML parser,
 * implements cross-field exits 2 and 5, offers currency and country prompts, and writes the
 * message-type element when a document is initialized. checkUser splits exit parameters from one
 * newline-separated string into a list: the first entry is a slash-separated field path and the
 * later entries are comparison values. The two recursive checks then walk every repetition of each
 * path segment. isPackageForMessage inspects raw XML text without parsing it.
 */
package com.ibm.dni.msgval.swiftFunds41;

import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dni.msgval.cc.GetCountryCode;
import com.ibm.dni.msgval.check.Result;
import com.ibm.dni.msgval.currency.GetCurrency;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dni.msgval.msgdefs.Field;
import com.ibm.dni.msgval.parser.MessageEditingAndValidationParser;
import com.ibm.dnp.nlsutil.LocException;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class UserExits extends MessageEditingAndValidationUserExits
{
  private static final String COPYRIGHT = "\n Licensed materials - Property of Sample Vendor\n\n 5655-FIN\n 5724-D96\n\n (C) Copyright Sample Vendor 2002, 2011  All Rights Reserved.\n\n US Government Users Restricted Rights - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract\n with Sample Vendor.\n";
  private static final String CLS = com.ibm.dni.msgval.swiftFunds41.UserExits.class.getName();
  private static final java.util.logging.Logger LOGGER = java.util.logging.Logger.getLogger(com.ibm.dni.msgval.swiftFunds41.UserExits.CLS);

  private static final String MTHgetParser = "getParser";
  private static final String MTHgetVariable = "getVariable";

  public UserExits()
  {
    this.messageConstLookup.addMessageConstants(SwiftValidationMessages.class, true);
  }

  /**
   * Returns true at the first occurrence whose text differs from list entry 1, and ignores later
   * entries. The first path segment is counted under path and each occurrence is visited by its
   * 1-based index, recursing on the rest of the path. For field Pty/Id, each Pty[k]/Id[n]/#text is
   * read. With no occurrences, the result is false.
   */
  boolean checkAnyInRSNotEqual(String path, String field, List list)
    throws LocException
  {
    String fieldName = field;
    String remaining = "";

    int j = field.indexOf('/');
    if (j != -1) {
      fieldName = field.substring(0, j);
      remaining = field.substring(j + 1, field.length());
    }

    int i = this.api.numberOf(fieldName, path);
    for (int k = 1; k <= i; k++) {
      String newPath = path + "/" + fieldName + "[" + Integer.toString(k) + "]";

      if (remaining.length() == 0)
      {
        String value = this.api.read(newPath + "/" + "#text");

        if (!((String)list.get(1)).equals(value))
          return true;
      }
      else if (checkAnyInRSNotEqual(newPath, remaining, list)) {
        return true;
      }
    }
    return false;
  }

  /**
   * No bulk exit numbers are handled here; every call goes straight to the base class.
   */
  public void checkBulkCrossFieldValidations(int number, String path1, String basePath, List strList)
    throws LocException
  {
    switch (number)
    {
    }

    super.checkBulkCrossFieldValidations(number, path1, basePath, strList);
  }

  public Result checkUser(int number, String str, String path, String path1, String basePath, Hashtable hints, String filename, int resultcheck)
    throws LocException
  {
    List strList = new ArrayList();

    // Parameters arrive as newline-separated values
    int nextParamStart = 0;
    int nextParamEnd = str.indexOf("\n");

    // Each newline ends one parameter and empty segments are kept, so A\n\nB gives A, an empty
    // entry, and B.
    while (nextParamEnd != -1) {
      if (nextParamEnd - nextParamStart == 0)
        strList.add("");
      else {
        strList.add(str.substring(nextParamStart, nextParamEnd));
      }
      nextParamStart = nextParamEnd + 1;
      nextParamEnd = str.indexOf("\n", nextParamStart);
    }

    // The text after the last newline is always added, so a trailing newline yields a final empty
    // entry.
    if (str.length() - nextParamStart == 0)
      strList.add("");
    else {
      strList.add(str.substring(nextParamStart, str.length()));
    }

    switch (number)
    {
    case 2:
    {
      // Both exits need a field path plus at least one value; fewer entries are reported as a
      // programming error.
      if (strList.size() < 2) {
        Object[] errParms = new Object[] { "Cross Field Exit 2, invalid parameters passed" };

        throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, errParms);
      }

      String value = (String)strList.get(1);

      // Exit 2 passes when any occurrence equals any of entries 1 onward. For example, field Ccy
      // with values EUR and USD accepts a Ccy of USD.
      if (checkAnyInRSEquals(path1, (String)strList.get(0), strList))
      {
        return new Result(path, path1);
      }

      // The failure message names the field under basePath and only the first value, while the
      // result points at the field under path1.
      Object[] errParms = new Object[] { basePath + "/" + (String)strList.get(0), "=", value };

      return new Result(path, path1 + "/" + (String)strList.get(0), ValidationMessages.ERROR_LITERAL_3, errParms);
    }
    case 5:
    {
      if (strList.size() < 2) {
        Object[] errParms = new Object[] { "Cross Field Exit 5, invalid parameters passed" };

        throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, errParms);
      }

      String value = (String)strList.get(1);

      // Exit 5 passes when at least one occurrence differs from entry 1, so an absent field fails.
      if (checkAnyInRSNotEqual(path1, (String)strList.get(0), strList))
      {
        return new Result(path, path1);
      }

      Object[] errParms = new Object[] { basePath + "/" + (String)strList.get(0), "=", value };

      return new Result(path, path1 + "/" + (String)strList.get(0), ValidationMessages.ERROR_LITERAL_3, errParms);
    }
    }

    return super.checkUser(number, str, path, path1, basePath, hints, filename, resultcheck);
  }

  /**
   * Walks the path like checkAnyInRSNotEqual, but succeeds on a match with any entry from index 1
   * onward; entry 0 is the field path and is skipped.
   */
  boolean checkAnyInRSEquals(String path, String field, List list)
    throws LocException
  {
    String fieldName = field;
    String remaining = "";

    int j = field.indexOf('/');
    if (j != -1) {
      fieldName = field.substring(0, j);
      remaining = field.substring(j + 1, field.length());
    }

    int i = this.api.numberOf(fieldName, path);
    for (int k = 1; k <= i; k++) {
      String newPath = path + "/" + fieldName + "[" + Integer.toString(k) + "]";

      if (remaining.length() == 0)
      {
        String value = this.api.read(newPath + "/" + "#text");

        for (int m = 1; m < list.size(); m++) {
          if (((String)list.get(m)).equals(value)) {
            return true;
          }
        }
      }
      else if (checkAnyInRSEquals(newPath, remaining, list)) {
        return true;
      }
    }
    return false;
  }

  public void defaultSetting(String path, String context, String part)
    throws LocException
  {
    super.defaultSetting(path, context, part);
  }

  /**
   * The two names differ only in the beautified flag; isPackageForMessage returns the second one.
   */
  public MessageEditingAndValidationParser getParser(String name)
    throws LocException
  {
    if (name.equals("XML")) {
      return new FundsXMLParserForW3Dom(this.api, this, false);
    }

    if (name.equals("XML_BEAUTIFIED")) {
      return new FundsXMLParserForW3Dom(this.api, this, true);
    }

    Object[] errParms = new Object[] { name };

    LOGGER.logp(java.util.logging.Level.SEVERE, CLS, "getParser", ValidationMessages.ERROR_UNKNOWN_PARSER_1.getMessageCode(null).msg(), errParms);

    throw new LocException(ValidationMessages.ERROR_UNKNOWN_PARSER_1, errParms);
  }

  public List getPrompts(int number, String path, String basePath)
    throws LocException
  {
    switch (number)
    {
    case 1:
      return GetCurrency.getPrompts(this.api, path);
    case 2:
      return GetCountryCode.getPrompts(this.api);
    }

    return super.getPrompts(number, path, basePath);
  }

  public String getVariable(int number, String path, StringBuilder builder)
    throws LocException
  {
    builder.toString();

    // No numbers are handled here, so every call logs and throws.
    switch (number)
    {
    }

    Object[] errParms = new Object[] { "GetVariable.getVariable", Integer.toString(number) };

    LOGGER.logp(java.util.logging.Level.SEVERE, CLS, "getVariable", ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2.getMessageCode(null).msg(), errParms);

    throw new LocException(ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2, errParms);
  }

  public void init()
    throws LocException
  {
    super.init();

    // The first child definition of the message root is taken as the message type; an empty child
    // list makes get(0) throw.
    Field def = this.api.getDefinition();
    String path = "/" + def.getPrefixedName(this.api.getNamespaces());
    List defs = def.getChildDefinitions(this.api, path);

    Field MessageType = (Field)defs.get(0);
    this.api.write("/Doc:Document/" + MessageType.getPrefixedName(this.api.getNamespaces()), null);
  }

  public boolean isFormattedViewSupported()
  {
    return true;
  }

  // Skips processing instructions and comments, returning the index of the next element tag
  private static int findPositionOfNextNode(String xml, int startIndex)
  {
    // Skipping a processing instruction or comment sets i to its terminator, and the loop step
    // moves past it. For <?xml version="1.0"?><Doc:Document>, the result is the index of
    // <Doc:Document. Any other <, including one that opens a closing tag, is returned.
    for (int i = startIndex; i < xml.length(); i++) {
      if (xml.startsWith("<?", i)) {
        i = xml.indexOf("?>", i);
      }
      else if (xml.startsWith("<!--", i)) {
        i = xml.indexOf("-->", i);
      }
      else if (xml.substring(i, i + 1).equals("<")) {
        return i;
      }

      // An unterminated instruction or comment leaves i at -1, so no node is found.
      if (i == -1)
      {
        return -1;
      }
    }
    return -1;
  }

  private static String getNodeName(String xml, int startIndex)
  {
    // The name ends at the first space or >, whichever comes first, and everything up to the first
    // colon is dropped. So <Doc:Document xmlns=...> yields Document and <Fnd/> yields Fnd.
    int firstSpaceIndex = xml.indexOf(' ', startIndex);
    int firstGtIndex = xml.indexOf('>', startIndex);
    int smallestIndex;
    if ((firstSpaceIndex == -1) || ((firstGtIndex < firstSpaceIndex) && (firstGtIndex != -1)))
    {
      smallestIndex = firstGtIndex;
    }
    else
    {
      smallestIndex = firstSpaceIndex;
    }

    String name = xml.substring(startIndex + 1, smallestIndex);

    int index = name.indexOf(':');
    if (index != -1) {
      name = name.substring(index + 1, name.length());
    }

    // A self-closing tag with no space leaves its slash in the name, so the slash is removed here.
    if (name.charAt(name.length() - 1) == '/') {
      return name.substring(0, name.length() - 1);
    }

    return name;
  }

  /**
   * Returns XML_BEAUTIFIED, a name getParser accepts, only when the first element is Document and
   * the next element has one of eleven listed names. All other input, including text with no
   * element, gives null.
   */
  public static String isPackageForMessage(String xml)
  {
    int nodeIndex = findPositionOfNextNode(xml, 0);
    if (nodeIndex == -1)
    {
      return null;
    }
    String nodeName = getNodeName(xml, nodeIndex);

    if (!nodeName.equals("Document")) {
      return null;
    }
    int gtIndex = xml.indexOf('>', nodeIndex);
    if (gtIndex == -1) {
      return null;
    }
    // The search resumes at the Document tag's closing >, so the element found is the first one
    // after its start tag.
    int nodeIndex2 = findPositionOfNextNode(xml, gtIndex);

    if (nodeIndex2 == -1) {
      return null;
    }
    nodeName = getNodeName(xml, nodeIndex2);

    if (nodeName.equals("SctiesMsgRjctnV02"))
      return "XML_BEAUTIFIED";
    if (nodeName.equals("AltrntvFndsAcctgStmtOfHldgs"))
      return "XML_BEAUTIFIED";
    if (nodeName.equals("OrdrCxlStsRptV03"))
      return "XML_BEAUTIFIED";
    if (nodeName.equals("ReqForOrdrStsRptV03"))
      return "XML_BEAUTIFIED";
    if (nodeName.equals("AltrntvFndsSbcptOrdr"))
      return "XML_BEAUTIFIED";
    if (nodeName.equals("AltrntvFndsRedOrdr"))
      return "XML_BEAUTIFIED";
    if (nodeName.equals("AltrntvFndsSbcptOrdrConf"))
      return "XML_BEAUTIFIED";
    if (nodeName.equals("AltrntvFndsRedOrdrConf"))
      return "XML_BEAUTIFIED";
    if (nodeName.equals("AltrntvFndsOrdrInstrStsRpt"))
      return "XML_BEAUTIFIED";
    if (nodeName.equals("InvstmtFndOrdrCxlReq"))
      return "XML_BEAUTIFIED";
    if (nodeName.equals("InvstmtFndCxlAdvc")) {
      return "XML_BEAUTIFIED";
    }

    return null;
  }
}
