package com.ibm.dni.msgval.swiftFin2013;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dnp.nlsutil.LocException;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Intended to display a literal at an arbitrary or conditional position in a
 * field.
 */
public class DisplayLiteral {

    private static final String CLS = DisplayLiteral.class.getName();
    
  private static final Logger LOGGER = Logger.getLogger(DisplayLiteral.CLS);
  
  private static final String MTHgetLiteral = "getLiteral";

  /**
   * Static method which redirects checks to the correct processing method,
   * testing the numbers for the various checks.
   * 
   * @param apiLink
   *          API link to the message
   * @param sRulePackage
   *          The rules package
   * @param iNumber
   *          User exit number
   * @param controlData
   *          Control data
   * @param fieldRef
   *          Reference to the field
   * @return The literal, when conditions are satisfied. May be empty string
   *         when conditions are not satisfied.
   * @throws com.ibm.dnp.nlsutil.LocException
   *           When the user-exit number is unknown.
   */
  public static String getLiteral (
      final MessageEditingAndValidationApi apiLink,
      final String sRulePackage,
      final int iNumber,
      final String controlData,
      final String fieldRef)

    throws LocException {

    String sLiteral = "";

    switch (iNumber) {

      // Display the literal if the field already holds it, or if the field is
      // empty and the enclosing sequence has no other content.
    case 1:
      sLiteral = controlData;
      // The field content is read first: any other nonempty content suppresses the literal, and
      // content equal to the literal keeps it.
      String sF70C = apiLink.read(fieldRef);
      if (sF70C != null
        && sF70C.length() > 0
        && !sF70C.equals(sLiteral)) {
        sLiteral = "";
        break;
      }
      // Only an empty or null field goes on to inspect the enclosing sequence.
      if (sF70C != null && sF70C.length() != 0) break;

      // fieldRef must contain "Seq" followed later by "/"; if not, indexOf gives -1 and substring
      // throws. For "/a/SeqB/F70C" the sibling reference is "/a/SeqB".
      final int iSeq = fieldRef.lastIndexOf("Seq");
      final int i2 = fieldRef.indexOf("/", iSeq);
      final String refSibltings = fieldRef.substring(0, i2);
      // Any existing content in that sequence suppresses the literal, so it shows only in an
      // otherwise empty sequence.
      if (apiLink.numberOf(refSibltings, "") > 0) {
        sLiteral = "";
      }
      break;

      // Always display the control data.
    case 3:
      sLiteral = controlData;
      break;

    default:
      // Log error message so that it can be searched for in log-file,
      // including the unknown user-exit number.
      final Object [] asPar = {
          "DisplayLiteral.getLiteral",
          Integer.toString(iNumber)};
      final String sMsg =
          ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2.getMessageCode(null).msg();
      LOGGER.logp(Level.SEVERE, CLS, MTHgetLiteral, sMsg, asPar);

      throw new LocException(ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2, asPar);
    }

    // An empty string means nothing is displayed, so callers see no difference between a
    // suppressed literal and empty control data.
    return sLiteral;
  }
}
