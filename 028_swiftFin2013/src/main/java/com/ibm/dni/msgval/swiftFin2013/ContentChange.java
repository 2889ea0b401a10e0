package com.ibm.dni.msgval.swiftFin2013;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dnp.nlsutil.LocException;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Method which is called from the structured message editor, to automatically
 * fill or erase certain fields which belong together with another field.
 */
public class ContentChange {

    /**
     * Used as the logger name and as the source class in the logp call.
     */
    private static final String CLS = ContentChange.class.getName();
    
  private static final Logger LOGGER = Logger.getLogger(ContentChange.CLS);
  
  private static final String MTHcontentChange = "contentChange";

  /**
   * Special check for automatic updates when changing content.
   * 
   * @param apiLink
   *          API link
   * @param sRulePackage
   *          The rules package
   * @param iNumber
   *          Number of user exit
   * @param controlData
   *          Control data
   * @param refParent
   *          Reference to parent
   * @param refLastChild
   *          Reference to last child
   * @param iNumberOfChildrenBefore
   *          Number of children before operation
   * @param iNumberOfChildrenAfter
   *          Number of children after operation
   * @param fWriteOp
   *          True if writing, false if erasing
   * @throws com.ibm.dnp.nlsutil.LocException
   * When the user-exit number is unknown.
   */
  public static void contentChange (
      final MessageEditingAndValidationApi apiLink,
      final String sRulePackage,
      final int iNumber,
      final String controlData,
      final String refParent,
      final String refLastChild,
      final int iNumberOfChildrenBefore,
      final int iNumberOfChildrenAfter,
      final boolean fWriteOp)

    throws LocException {

    // Unknown numbers reach the default branch, which logs and throws; case 3 is accepted but does
    // nothing.
    switch (iNumber) {
      // -----------------------------------------------------------------------
      // Change in content which affects :16R: and :16S:
      // -----------------------------------------------------------------------
    case 1:
      /**
       * Automatically add F16R/F16S when the first child is added,
       * and remove them when the children go back to two.
       */
      // Ignore changes in F16a itself.
      if (refLastChild.length() > 5 && refLastChild.substring(0, 5).equals("/F16a")) return;

      // Ignore changes of preceding/following siblings.
      if (refLastChild.length() > 12 && refLastChild.substring(0, 12).equals("/preceding::")) return;
      // Each prefix test checks length first, so short references skip it instead of throwing; a
      // reference exactly as long as the prefix is not matched, because the test is strictly
      // greater.
      if (refLastChild.length() > 12 && refLastChild.substring(0, 12).equals("/following::")) return;

      // Both paths hang off the parent, for example "X" gives "X/F16a_1[1]/F16R[1]/#text"; the two
      // markers are always written or erased together.
      final String sF16R = refParent + "/F16a_1[1]/F16R[1]/#text";
      final String sF16S = refParent + "/F16a_2[1]/F16S[1]/#text";

      // Caution here as this may cause an infinite loop of events, so can
      // only do when a certain field is added (or deleted).
      if (fWriteOp
        && iNumberOfChildrenBefore == 0
        && iNumberOfChildrenAfter == 1) {

        // Writing only on the 0-to-1 transition means the writes of F16R and F16S, which add
        // children themselves, do not retrigger this branch.
        apiLink.write(sF16R, controlData);
        apiLink.write(sF16S, controlData);
        break;
      }

      // Caution here as this may cause an infinite loop of events, so can
      // only do when a certain field is added (or deleted).
      if (!fWriteOp
        && iNumberOfChildrenBefore > 2
        && iNumberOfChildrenAfter == 2) {

        // Erasing only when the count drops to exactly two from more than two leaves the two F16a
        // markers as the remaining children; erasing them then does not fire this branch again.
        apiLink.erase(sF16R);
        apiLink.erase(sF16S);
      }
      break;

      // -----------------------------------------------------------------------
      // Change in content which affects :15a:
      // -----------------------------------------------------------------------
    case 2:

      /**
       * Automatically add F15a when the first child is added, and
       * remove it when only one child is left.
       */
      // Ignore changes in F15a itself.
      if (refLastChild.indexOf("F15a") != -1) return;

      // controlData supplies the option letter, so "A" gives refParent + "/F15a/F15A".
      final String sF15ref = refParent + "/F15a/F15" + controlData;

      // Caution here as this may cause an infinite loop of events, so can
      // only do when a certain field is added (or deleted).
      if (fWriteOp
        && iNumberOfChildrenBefore == 0
        && iNumberOfChildrenAfter == 1) {

        // A null value is written, so only the presence of the field is created, not content.
        apiLink.write(sF15ref, null);
        break;
      }

      // Caution here as this may cause an infinite loop of events, so can
      // only do when a certain field is added (or deleted).
      if (!fWriteOp
        && iNumberOfChildrenBefore > 1
        && iNumberOfChildrenAfter == 1) {

        // Unlike case 1, the threshold here is one remaining child, which is taken to be the F15a
        // field itself.
        apiLink.erase(sF15ref);
      }
      break;

    case 3:
      // Nothing to do.
      break;

    default:
      // Log error message so that it can be searched for in log-file,
      // including the unknown user-exit number.
      final Object [] asPar = {
          "ContentChange.contentChange",
          Integer.toString(iNumber)};
      final String sMsg =
          ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2.getMessageCode(null).msg();
      LOGGER.logp(Level.SEVERE, CLS, MTHcontentChange, sMsg, asPar);

      throw new LocException(ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2, asPar);
    }
  }

}
