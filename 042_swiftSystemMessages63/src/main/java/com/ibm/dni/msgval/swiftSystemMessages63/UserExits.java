/*
 * Provides the message-specific validation exits for the framework. checkVariable checks four
 * custom variable formats and getPrompts and identifyImbeddedMessageName handle their own numbers;
 * each passes any other number to the superclass. isPackageForMessage reads raw XML text to find
 * the element under Document and returns "XML_BEAUTIFIED", a format name that getParser turns into
 * an XMLParser. tidyUpErrorArgument shortens path-like error arguments after validation.
 */
package com.ibm.dni.msgval.swiftSystemMessages63;

import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dni.msgval.ValidationError;
import com.ibm.dni.msgval.cc.GetCountryCode;
import com.ibm.dni.msgval.check.Result;
import com.ibm.dni.msgval.codeword.CodeWord;
import com.ibm.dni.msgval.currency.GetCurrency;
import com.ibm.dni.msgval.general.PassedVariable;
import com.ibm.dni.msgval.general.Reference;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dni.msgval.parser.MessageEditingAndValidationParser;
import com.ibm.dnp.nlsutil.LocException;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class UserExits extends MessageEditingAndValidationUserExits{
  private static final String CLS=UserExits.class.getName();
private static final Logger LOGGER=Logger.getLogger(CLS);
/**
 * Reported as the source method when getParser logs an unknown format.
 */
private static final String MTHgetParser="getParser";
public UserExits(){
super();
// Registers the SwiftValidationMessages constants with the inherited lookup, so the MessageConst
// values returned by checkVariable below are known to it.
messageConstLookup.addMessageConstants(SwiftValidationMessages.class,true);
}

  /*
    checkVariable
    -----
    Method that contains the user exits.
    i,e. Variables that do not contain MER RULE logic.
  */
  public Result checkVariable(String id,
                              int iNumber,
                              String controlData,
                              String reference,
                              String displayReference,
                              Hashtable<String,PassedVariable> passedVariables,
                              String string) throws LocException {
    Result r;
    int l;
    // Every error from the four cases starts with displayReference as its first argument; some
    // cases append more values.
    List<String> errorValues = new ArrayList<String>();
    errorValues.add(displayReference);
    switch (iNumber) {
      // Accepts exactly "RT" (case-sensitive) or five digits whose index-3 digit is at most 5,
      // e.g. "12359" passes but "12369" fails because 6 > 5.
      case 1:  // "RT" or HHHMM
      {
      boolean rc=true;
      if (!string.equals("RT")){
      if (string.length()!=5){
        rc=false;
      }
      else{
        // The loop condition includes rc, so it stops at the first bad character.
        for (int i=0;i<5 && rc;i++){
          char c=string.charAt(i);
          if( Character.isDigit(c)){
            if (i==3 && Integer.parseInt(string.substring(i,i+1))>5){
              rc=false;
            }
          }
          else{
            rc=false;
          }
        }
       }
      }
      if (rc){
      return new Result(id,reference);
      }
      else{
      return new Result(id,reference,SwiftValidationMessages.ERROR_SYSTEMMESSAGES63_MUST_BE_RT_OR_HHHMM_1,errorValues.toArray());
      }
      }

      case 2:  // comma separated cn/o/ou segments
      {
      l = string.length();
      // Over 100 characters gives ERROR_LENGTH_3 with the arguments displayReference, "1", "100".
      if (l>100) {
      errorValues.add("1");
      errorValues.add("100");
      return new Result(id,reference,ValidationMessages.ERROR_LENGTH_3,errorValues.toArray());
      }
      List<String> segments = new ArrayList<String>();
      StringBuilder s = new StringBuilder();
      char c;
      // Splits on every comma and lowercases each piece. Empty pieces are kept, so "a,,b" gives
      // three segments, and the add after the loop keeps the text after the last comma.
      for (int i = 0; i < string.length(); i++) {
        c = string.charAt(i);
        if (string.charAt(i) == ',') {
          segments.add(s.toString().toLowerCase());
          s = new StringBuilder();
        }
        else {
          s.append(c);
        }
      }
      segments.add(s.toString().toLowerCase());
      l = segments.size();
      // For example, "cn=x,o=y" has 2 segments and continues, while "o=y" has 1 and fails.
      if (l < 2 || l > 10) {
            return new Result(id,reference,SwiftValidationMessages.ERROR_SYSTEMMESSAGES63_NUMBER_OF_SEGMENTS_1,errorValues.toArray());
      }
      String segment;
      for (int i = 0; i < l; i++) {
        segment = segments.get(i).trim();
        // A bare "*" is allowed only as the first segment; in any later position it reports that
        // segment's 1-based number.
        if (segment.equals("*")) {
          if (i > 0) {
            errorValues.add(Integer.toString(i+1));
            return new Result(id,reference,SwiftValidationMessages.ERROR_SYSTEMMESSAGES63_INVALID_WILDCARD_2,errorValues.toArray());
          }
          continue;
        }
        int equalsPosition=segment.indexOf('=');
        // Requires exactly one '=' with something after it, so "cn=" and "cn=a=b" fail. "=x" gets
        // past this check but then fails the node check.
        if(equalsPosition==-1|| equalsPosition+1==segment.length()||segment.indexOf('=',equalsPosition+1)!=-1){
          errorValues.add(Integer.toString(i+1));
          return new Result(id,reference,SwiftValidationMessages.ERROR_SYSTEMMESSAGES63_INVALID_SEGMENT_2,errorValues.toArray());
        }
        // The split already lowercased the text and the node is trimmed here, so " CN =x" matches
        // "cn".
        String node= segment.substring(0,equalsPosition).trim();
        if (!node.equals("cn")&&!node.equals("o")&&!node.equals("ou")){
          errorValues.add(Integer.toString(i + 1));
          return new Result(id,reference,SwiftValidationMessages.ERROR_SYSTEMMESSAGES63_INVALID_NODE_2,errorValues.toArray());
        }
        // equalsPosition now holds the first '*'. A wildcard is allowed only in the first segment,
        // only for cn or ou, and only as the last character: "cn=ab*,o=x" passes, while "o=ab*"
        // and "cn=a*b" fail.
        equalsPosition=segment.indexOf('*');
        if (equalsPosition!=-1 && (node.equals("o")||equalsPosition+1!=segment.length()||i>0)){
          errorValues.add(Integer.toString(i + 1));
          return new Result(id,reference,SwiftValidationMessages.ERROR_SYSTEMMESSAGES63_INVALID_WILDCARD_2,errorValues.toArray());
        }

      }
      return new Result(id,reference);
      }

      // The checks run in a fixed order, and the first failure decides the message. First comes
      // structure (INVALID_PATTERN), then the domain (INVALID_DOMAIN), then the wildcard, and
      // length last. A string that is both too long and has a misplaced '*' therefore reports the
      // wildcard error.
      case 3:  // name_suffix with optional '!' part and trailing wildcard
      {
      boolean rc=true;
      int underscorePosition = string.indexOf('_');
      int markPosition;
      // There must be exactly one '_' and it must not be the last character.
      if (underscorePosition==-1||underscorePosition+1==string.length()){
        rc=false;
      }
      else{
        if (string.indexOf('_',underscorePosition+1)!=-1){
          rc=false;
        }
        else {
          markPosition=string.indexOf('!');
          // An optional single '!' must come after the '_' and not be last, so "ab!cdefg_x" fails.
          if(markPosition!=-1 && (markPosition<underscorePosition || markPosition+1==string.length()||string.indexOf('!',markPosition+1)!=-1)){
            rc=false;
          }
        }
       }
      if (!rc){
        return new Result(id,reference,SwiftValidationMessages.ERROR_SYSTEMMESSAGES63_INVALID_PATTERN_1,errorValues.toArray());
      }
        // Once the '_' is at index 8 and is not last, the length is at least 10, so both
        // substrings are in range. Characters 0-5 are checked against the set named
        // AlphabeticLower and characters 6-7 against AlphaNumericLower, e.g. "abcdef12_x".
        if ( underscorePosition!=8){
          rc=false;
        }
        else
        if (!characterSetCheck(string.substring(0,6),"AlphabeticLower")||!characterSetCheck(string.substring(6,8),"AlphaNumericLower")){
          rc=false;
        }
        if ( !rc){
        return new Result(id,reference,SwiftValidationMessages.ERROR_SYSTEMMESSAGES63_INVALID_DOMAIN_1,errorValues.toArray());
        }
        int wildcardPosition = string.indexOf('*');
        // The first '*' must be the final character, so "x*y" and "x**" both fail.
        if (wildcardPosition!=-1 &&(wildcardPosition+1<string.length())){
        return new Result(id,reference,SwiftValidationMessages.ERROR_SYSTEMMESSAGES63_INVALID_WILDCARD_1,errorValues.toArray());
       }
      if (string.length()>30) {
      errorValues.add("1");
      errorValues.add("30");
      return new Result(id,reference,ValidationMessages.ERROR_LENGTH_3,errorValues.toArray());
      }
      return new Result(id,reference);
      }
      // Reuses the case 2 rules with empty controlData. The trim and charAt run only when case 2
      // passes, and a passing string contains an '=', so it is never empty there. Any failure,
      // including a detailed case 2 error, becomes ERROR_PROGRAMMING_ERROR_1 with the single
      // argument "Not a full wildcard".
      case 4:
      {
        // Valid as variable 2 and starting with the full wildcard
        r=checkVariable(id,2,"",reference,displayReference,passedVariables,string);
        if (r.fResult&& string.trim().charAt(0)=='*'){
          return new Result(id,reference);
        }
        errorValues.clear();
        errorValues.add("Not a full wildcard");
             return new Result(id,reference,ValidationMessages.ERROR_PROGRAMMING_ERROR_1, errorValues.toArray());
      }
    }
    // Every number other than 1 to 4 is handled by the superclass.
    return super.checkVariable(id,iNumber,controlData,reference,displayReference,passedVariables,string);
  }

  public void defaultSetting(
      String file,
      String parm,
      String type) throws LocException {
    super.defaultSetting(file,parm,type);
  }
  public MessageEditingAndValidationParser getParser(String formatName) throws LocException {
	    // "XML" gives a non-beautified parser and "XML_BEAUTIFIED" a beautified one; any other
	    // name is logged as SEVERE and thrown as a LocException naming the format.
	    if(formatName.equals("XML") ) {
	      return new XMLParser(api,this, false);
	    }
	    else if(formatName.equals("XML_BEAUTIFIED") ) {
          return new XMLParser(api,this, true);
	    }
	    else {
	      Object[] errorValues=new Object[1];
	      errorValues[0]=formatName;
	      LOGGER.logp(Level.SEVERE,CLS,MTHgetParser,ValidationMessages.ERROR_UNKNOWN_PARSER_1.getMessageCode(null).msg(),errorValues);
	      throw new LocException(ValidationMessages.ERROR_UNKNOWN_PARSER_1,errorValues);
	    }
	  }

  /*
  getPrompts
  -----
  Method that contains the codewords.
*/
  public List<CodeWord> getPrompts(int iNumber,
                                   String controlData,
                                   String reference) throws LocException {
    // Number 1 returns currency prompts using controlData, number 2 returns country code prompts,
    // and other numbers go to the superclass.
    switch (iNumber) {
    case 1:
      return GetCurrency.getPrompts(api,controlData);
      case 2:
        return GetCountryCode.getPrompts(api);
     }
    return super.getPrompts(iNumber,controlData,reference);
  }

/*
       identifyImbeddedMessageName
       -----
       Returns the name of a message imbedded in the current one, or null if there is none.
*/

public String identifyImbeddedMessageName(
    int iNumber,
    String controlData,
    String reference,
    String input,
    int iCurrentPosition,
    String operationForReference) throws LocException{
  switch (iNumber) {
      // The imbedded Date message, when the referenced content starts with a Date node
      case 1:
        // Returns the Date message when the referenced content is longer than six characters and
        // begins with "<Date " or "<Date>". Otherwise it returns the Date message only when
        // operationForReference contains "":Date, and null if not.
        String s=api.read(reference);
        if (s!= null && s.length()>6 && (s.substring(0,6).equals("<Date ") || s.substring(0,6).equals("<Date>"))){
          return packageName+"/Date";
        }
        else{
          if (operationForReference!= null && operationForReference.indexOf("\"\":Date")!=-1 ){
            return packageName+"/Date";
          }
          else{
            return null;
          }
        }
    }
  return super.identifyImbeddedMessageName(iNumber,controlData,reference,input,iCurrentPosition,operationForReference);
}

public boolean isFormattedViewSupported()
{
	return true;
}


/*
findPositionOfNextNode
-----
Returns the position of the next node. It ignores processing instructions and comments.
*/
private static int findPositionOfNextNode(String message,int currentPosition) {
// Skips "<?...?>" and "<!--...-->" by jumping to their closing marker and returns the index of the
// next other '<'. For "<?xml?><Document>" from 0, it jumps to 5 and returns 7.
int iCount=currentPosition;
for(;iCount<message.length();iCount++) {
// Deal with prolog
if(message.startsWith("<?",iCount)) {
iCount = message.indexOf("?>",iCount);
}
// Deal with comment
else if(message.startsWith("<!--",iCount)) {
iCount = message.indexOf("-->",iCount);
}
// Check if found node
else if(message.startsWith("<",iCount)) {
return iCount;
}
// Checked before the loop increments, so an unclosed prolog or comment returns -1 instead of
// restarting the scan at index 0.
if(iCount==-1) {
return -1;
}
}
return -1;
}
/*
getNodeName
-----
Returns the node name without namespace prefix of the node starting at currentPosition.
*/
private static String getNodeName(String message,int currentPosition) {
// The name ends at the first space or '>', whichever comes first. Any prefix up to ':' is dropped,
// and a trailing '/' from a self-closing tag is removed, so "<a:b/>" gives "b".
int position=message.indexOf(' ',currentPosition);
int test=message.indexOf('>',currentPosition);
if(position==-1||(test<position)&&test!=-1)
position=test;
String nodeName=message.substring(currentPosition+1,position);
if((position=nodeName.indexOf(':'))!=-1)
nodeName=nodeName.substring(position+1,nodeName.length());
if(nodeName.charAt(nodeName.length()-1)=='/') {
return nodeName.substring(0,nodeName.length()-1);
}
else {
return nodeName;
}
}
public static String isPackageForMessage(String message) {
/*
Identify message

Done by looking at the name of the node below the Document node.
*/
int nodePosition = findPositionOfNextNode(message,0);
if (nodePosition==-1) {
return null;
}
String node=getNodeName(message,nodePosition);
if (!(node.equals("Document"))) {
return null;
}
// Moves past the Document start tag so that the next search does not find Document again.
nodePosition=message.indexOf('>',nodePosition);
if (nodePosition==-1) {
return null;
}
nodePosition = findPositionOfNextNode(message,nodePosition);
if (nodePosition==-1) {
return null;
}
node=getNodeName(message,nodePosition);

// Each of the ten xsys.00n.001.01 names found under Document maps to "XML_BEAUTIFIED"; any other
// structure returns null.
if (node.equals("xsys.001.001.01")) {
  return "XML_BEAUTIFIED";
}
if (node.equals("xsys.002.001.01")) {
  return "XML_BEAUTIFIED";
}
if (node.equals("xsys.003.001.01")) {
  return "XML_BEAUTIFIED";
}
if (node.equals("xsys.004.001.01")) {
  return "XML_BEAUTIFIED";
}
if (node.equals("xsys.005.001.01")) {
  return "XML_BEAUTIFIED";
}
if (node.equals("xsys.006.001.01")) {
  return "XML_BEAUTIFIED";
}
if (node.equals("xsys.007.001.01")) {
  return "XML_BEAUTIFIED";
}
if (node.equals("xsys.008.001.01")) {
  return "XML_BEAUTIFIED";
}
if (node.equals("xsys.009.001.01")) {
  return "XML_BEAUTIFIED";
}
if (node.equals("xsys.010.001.01")) {
  return "XML_BEAUTIFIED";
}
return null;
}


/*
This section is for amending error arguments.
*/
public void tidyUpErrorArgument(ValidationError error) {
  // Set before the null-arguments return, so this rule name applies even to errors that have no
  // arguments.
  if(error.getMessageConst().equals(ValidationMessages.ERROR_AMOUNT_MAXIMUM_FRACTION_LENGTH_2)) {
    error.setRuleName("CurrencyAndAmount");
  }
  Object[] arguments=error.getArguments();
  if(arguments==null) {
    return;
  }
  for(int iCount=0;iCount<arguments.length;iCount++) {
    if(arguments[iCount] instanceof String) {
      // Each String argument is rewritten in the array returned by getArguments; other argument
      // types are left alone. Namespace prefixes are removed first using api.getNamespaces().
      StringBuilder argument=new StringBuilder(Reference.removePrefixFromArgument((String)arguments[iCount],api.getNamespaces()));
      // remove [1]
      int location=argument.indexOf("[1]");
      // Searching resumes at the same index after each delete because the text shifts left, so
      // "a[1]/b[1]" becomes "a/b".
      while(location!=-1) {
        argument.delete(location,location+3);
        location=argument.indexOf("[1]",location);
      }
      // remove Nodeless Blocks
      location=argument.indexOf("Nodeless");
      // Deletes the path step that contains "Nodeless": "/Doc/NodelessX/Amt" becomes "/Doc/Amt". A
      // "Nodeless" in the last step, with no later '/', ends the loop and stays in place.
      while(location!=-1) {
        location=argument.lastIndexOf("/",location);
        int location2=argument.indexOf("/",location+1);
        if(location2==-1) {
          location=-1;
          continue;
        }
        argument.delete(location,location2);
        location=argument.indexOf("Nodeless");
      }
      arguments[iCount]=argument.toString();
    }
  }
}
}
