/*
 * Builds the list of prompt entries offered for a numbered user exit. The options text is first
 * split into lines, and only exit 3 reads those lines, as the two arguments of an additional
 * codeword test for the qualifier. Exit 2 wraps the whole options string, exits 1 and 4 delegate
 * to the currency and country code helpers, and exit 5 picks a fixed codeword list from the
 * message name in fn. An unknown number is logged as severe and thrown.
 */
package com.ibm.dni.msgval.swiftFin2009;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.cc.GetCountryCode;
import com.ibm.dni.msgval.codeword.CodeWord;
import com.ibm.dni.msgval.currency.GetCurrency;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dni.msgval.swiftFin2009.qualifiers.CodeWordTest;
import com.ibm.dni.msgval.swiftFin2009.qualifiers.Qualifiers;
import com.ibm.dnp.nlsutil.LocException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class GetPrompts {

  private static final String COPYRIGHT = "\n" +
  " Licensed materials - Property of Sample Vendor\n" +
  "\n" +
  " 5655-FIN\n" +
  " 5724-D96\n" +
  "\n" +
  " © Copyright Sample Vendor Inc. 2002, 2009  All Rights Reserved.\n" +
  "\n" +
  " US Government Users Restricted Rights - Use, duplication\n" +
  " or disclosure restricted by GSA ADP Schedule Contract\n" +
  " with Sample Vendor Inc.\n";

  private static final String CLS = CheckUser.class.getName();
  private static final Logger LOGGER = Logger.getLogger(CLS);

  private static final String MTHgetPrompts = "getPrompts";

  public static List getPrompts(int exitNumber, String options,
    MessageEditingAndValidationApi mev, String qualifier, String fn)
    throws LocException {
    // split the options into one entry per line
    List nodeInfoList = new ArrayList();
    // Empty options leave the list empty. Otherwise each newline ends one entry and empty lines
    // are kept, so "A\n\nB" yields "A", "", "B".
    if (options.length() != 0) {
      int begin = 0;
      int end = options.indexOf("\n");
      // begin marks the start of the current line and end marks its newline; an end of -1 means no
      // newline remains after begin.
      while (end != -1) {
        if (end-begin == 0) {
          nodeInfoList.add("");
        }
        else {
          nodeInfoList.add(options.substring(begin, end));
        }
        begin = end+1;
        end = options.indexOf("\n", begin);
      }
      // The text after the last newline is always added, so "A\n" yields "A" and then a trailing
      // empty entry.
      if (options.length()-begin == 0) {
        nodeInfoList.add("");
      }
      else {
        nodeInfoList.add(options.substring(begin, options.length()));
      }
    }
    // The split list is built for every exit number but is read only by case 3.
    switch(exitNumber) {
      case 1:
        return GetCurrency.getPrompts(mev, options);
      case 2:
        List retValcp = new ArrayList();
        // The options string is used whole here, newlines included.
        retValcp.add(new CodeWord(options, ""));
        return retValcp;
      case 3:
        // Exactly two lines are required, so "A\nB\n" gives three entries and is rejected.
        if (nodeInfoList.size() != 2) {
          Object [] msgArgs = {
            fn + " uses variable test exit 23 but exit expects 2 parameters" };
          throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1,
            msgArgs);
        }
        CodeWordTest tmpCodeWordTest = Qualifiers.getAdditionalCodeWordTest(
          mev, qualifier, (String)nodeInfoList.get(0),
          (String)nodeInfoList.get(1), fn);
        // When no test is found, the result is an empty list rather than an error, and the same
        // holds for a test with no codeword list.
        if (tmpCodeWordTest == null) {
          return new ArrayList();
        }
        else {
          List rl = new ArrayList();
          List al = tmpCodeWordTest.getCodeWords();
          if (al != null) {
            Iterator i = al.iterator();
            while (i.hasNext()) {
              rl.add(new CodeWord((String)i.next(), ""));
            }
          }
          return rl;
        }
      case 4:
        return GetCountryCode.getPrompts(mev);
      case 5:
        List retVal = new ArrayList();
        int idx = fn.lastIndexOf(":Message");
        if (idx != -1) {
          // message name sits between the last '/' and the ":Message" suffix
          String messageName = fn.substring(fn.lastIndexOf('/', idx) + 1, idx);
          // Names are matched by containment, and fin.104 is tested first. A name matching no
          // pattern, or an fn without ":Message", returns an empty list.
          if (messageName.indexOf("fin.104") != -1) {
            retVal.add(new CodeWord("RFDD", ""));
          }
          else if (messageName.indexOf("fin.503") != -1 ||
              messageName.indexOf("fin.504") != -1 ||
              messageName.indexOf("fin.505") != -1 ||
              messageName.indexOf("fin.506") != -1 ||
              messageName.indexOf("fin.507") != -1) {
            // The prompts are returned in the order they are added here.
            retVal.add(new CodeWord("CCIR", ""));
            retVal.add(new CodeWord("COMM", ""));
            retVal.add(new CodeWord("CRDS", ""));
            retVal.add(new CodeWord("CRPR", ""));
            retVal.add(new CodeWord("CRSP", ""));
            retVal.add(new CodeWord("CRTL", ""));
            retVal.add(new CodeWord("EQPT", ""));
            retVal.add(new CodeWord("EQUS", ""));
            retVal.add(new CodeWord("EXPT", ""));
            retVal.add(new CodeWord("EXTD", ""));
            retVal.add(new CodeWord("FIXI", ""));
            retVal.add(new CodeWord("FORW", ""));
            retVal.add(new CodeWord("FORX", ""));
            retVal.add(new CodeWord("FUTR", ""));
            retVal.add(new CodeWord("LIQU", ""));
            retVal.add(new CodeWord("OPTN", ""));
            retVal.add(new CodeWord("OTCD", ""));
            retVal.add(new CodeWord("PAYM", ""));
            retVal.add(new CodeWord("REPO", ""));
            retVal.add(new CodeWord("SBSB", ""));
            retVal.add(new CodeWord("SCIE", ""));
            retVal.add(new CodeWord("SCIR", ""));
            retVal.add(new CodeWord("SCRP", ""));
            retVal.add(new CodeWord("SLEB", ""));
            retVal.add(new CodeWord("SLOA", ""));
            retVal.add(new CodeWord("SWPT", ""));
            retVal.add(new CodeWord("TCRP", ""));
          }
        }
        return retVal;
      default:
        // One argument array serves both the severe log entry and the thrown exception.
        Object[] msgArgs = { "GetPrompts.getPrompts", Integer.toString(exitNumber)};
        LOGGER.logp(Level.SEVERE, CLS, MTHgetPrompts,
          ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2.getUserResponseCode().msg(),
          msgArgs);
        throw new LocException(
          ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2, msgArgs);
    }
  }
}
