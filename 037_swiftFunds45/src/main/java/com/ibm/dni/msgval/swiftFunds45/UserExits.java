/*
 * Supplies numbered user exits that a message editing and validation framework calls while
 * checking a family of XML messages: cross-field checks, a bulk check, value prompts, a count
 * variable, parser selection and cleanup of error arguments. Every document access goes through
 * the inherited api object, which counts and reads elements by slash-separated paths with 1-based
 * [n] indexes and "/#text" for element text. checkUser splits its newline-separated control data
 * into a parameter list and dispatches on the exit number, using three recursive path walkers for
 * exits 2, 4 and 5. Numbers not handled here go to the superclass, except in getVariable, which
 * throws. The static isPackageForMessage scans raw message text with two private helpers to
 * recognise a supported root element and namespace.
 */
package com.ibm.dni.msgval.swiftFunds45;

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

/**
 * Each public method overrides a hook of the superclass and switches on the exit number chosen by
 * the validation rules; the api and messageConstLookup fields used throughout are inherited.
 */
public class UserExits
    extends
        MessageEditingAndValidationUserExits
{
  /**
   * The class name serves both as the logger name and as the source-class argument of every logp
   * call below.
   */
  private final static String CLS = UserExits.class.getName();
  private final static Logger LOGGER = Logger.getLogger(CLS);
  /**
   * Method names passed to logp so SEVERE records name the method that failed; they need to match
   * the methods that use them.
   */
  private static final String MTHgetParser = "getParser";
  private static final String MTHgetVariable = "getVariable";

  public UserExits()
  {
    super();
    // Registers the SwiftValidationMessages constants with the inherited lookup so that errors
    // built from them, such as those of bulk exit 1 and user exit 6, can be resolved to message
    // text.
    messageConstLookup.addMessageConstants(SwiftValidationMessages.class, true);
  }

  /**
   * Returns true when every occurrence of the relative path reference under parentReference has
   * text equal to one of parms[1] onward; parms[0] is the path itself and is never compared. Walks
   * one path segment per recursion level and stops at the first non-matching occurrence. If some
   * segment does not occur at all, the loop body never runs and the result is true, so an absent
   * element passes. Example: parent "P", reference "A/B", parms ["A/B","X","Y"] reads every
   * P/A[i]/B[j]/#text and fails as soon as one is neither X nor Y.
   */
  boolean checkAllChildrenInRSIfPresentEquals(String parentReference,
      String reference, List<String> parms) throws LocException
  {
    int position;
    String nextToken;
    String myReference;
    String remaining;
    String data;
    boolean found;

    // Splits off the first segment; with no slash the whole reference is the leaf segment and
    // remaining is empty, which marks the last level.
    position = reference.indexOf('/');
    if (position == -1)
    {
      nextToken = reference;
      remaining = "";
    }
    else
    {
      nextToken = reference.substring(0, position);
      remaining = reference.substring(position + 1, reference.length());
    }
    // numberOf counts nextToken children under the current parent, so the indexes built below run
    // from 1 to that count.
    int iNumberOf = api.numberOf(nextToken, parentReference);
    for (int i = 1; i <= iNumberOf; i++)
    {
      myReference = parentReference + '/'
          + nextToken
          + '['
          + Integer.toString(i)
          + ']';
      // Only at the leaf segment is text read; intermediate segments just select the parents for
      // the next level.
      if (remaining.length() == 0)
      {
        data = api.read(myReference + "/#text");
        found = false;
        // Starts at index 1 because index 0 holds the path. A null read never equals a String, so
        // a missing text value counts as no match.
        for (int j = 1; j < parms.size() && false == found; j++)
        {
          if (parms.get(j).equals(data)) found = true;
        }
        if (false == found)
        {
          return false;
        }
      }
      else
      {
        // Any failing occurrence deeper in the path fails the whole check, so the answer
        // short-circuits up through every recursion level.
        if (false == checkAllChildrenInRSIfPresentEquals(myReference, remaining, parms))
        {
          return false;
        }
      }
    }
    // Reached when all occurrences matched or when there were none.
    return true;
  }
  /**
   * Returns true as soon as any occurrence of the path under parentReference has text equal to any
   * of parms[1] onward, using the same segment-by-segment walk and 1-based indexing as
   * checkAllChildrenInRSIfPresentEquals. With no occurrences, or when parms holds only the path,
   * the result is false, so exit 2 fails for an absent element.
   */
  boolean checkAnyInRSEquals(String parentReference, String reference,
      List<String> parms) throws LocException
  {
    int position;
    String nextToken;
    String myReference;
    String remaining;
    String data;

    position = reference.indexOf('/');
    if (position == -1)
    {
      nextToken = reference;
      remaining = "";
    }
    else
    {
      nextToken = reference.substring(0, position);
      remaining = reference.substring(position + 1, reference.length());
    }
    int iNumberOf = api.numberOf(nextToken, parentReference);
    for (int i = 1; i <= iNumberOf; i++)
    {
      myReference = parentReference + '/'
          + nextToken
          + '['
          + Integer.toString(i)
          + ']';
      if (remaining.length() == 0)
      {
        data = api.read(myReference + "/#text");
        // Skips parms[0], the path; a null read matches nothing.
        for (int j = 1; j < parms.size(); j++)
        {
          if (parms.get(j).equals(data)) return true;
        }
      }
      else
      {
        // A match found in any branch of the tree ends the search immediately.
        if (checkAnyInRSEquals(myReference, remaining, parms)) return true;
      }
    }
    // No occurrence matched any literal, including the case of no occurrence at all.
    return false;
  }
  /**
   * Returns true when at least one occurrence of the path has text different from parms[1]; only
   * that single literal is compared and later entries are ignored. Because a null read is not
   * equal to the literal, an occurrence without text also counts as different. No occurrences
   * gives false. Example: parms ["Cd","X"] with texts X, X, Y returns true at the third; with
   * texts X, X it returns false.
   */
  boolean checkAnyInRSNotEqual(String parentReference, String reference,
      List<String> parms) throws LocException
  {
    int position;
    String nextToken;
    String myReference;
    String remaining;
    String data;

    position = reference.indexOf('/');
    if (position == -1)
    {
      nextToken = reference;
      remaining = "";
    }
    else
    {
      nextToken = reference.substring(0, position);
      remaining = reference.substring(position + 1, reference.length());
    }
    int iNumberOf = api.numberOf(nextToken, parentReference);
    for (int i = 1; i <= iNumberOf; i++)
    {
      myReference = parentReference + '/'
          + nextToken
          + '['
          + Integer.toString(i)
          + ']';
      if (remaining.length() == 0)
      {
        data = api.read(myReference + "/#text");
        // Occurrences are visited in index order, so the first differing one found returns at
        // once.
        if (!parms.get(1).equals(data)) return true;
      }
      else
      {
        if (checkAnyInRSNotEqual(myReference, remaining, parms)) return true;
      }
    }
    return false;
  }
  /**
   * Check bulk cross field validations.
   * <p>
   * @throws LocException
   */
  public void checkBulkCrossFieldValidations(int iNumber, String controlData,
      String reference, List<ValidationError> errorList)
      throws LocException
  {
    // Only bulk exit 1 is handled here; controlData names the repeating child element to check and
    // reference its parent. Errors are appended to errorList rather than returned, so one call can
    // add several.
    switch (iNumber)
    {
      case 1 :
        {
          int numberOfSwtchExctnDtls;

          numberOfSwtchExctnDtls = api.numberOf(controlData, reference);

          // A single occurrence, or none, may hold repeated legs freely, so nothing is checked
          // unless the element itself repeats.
          if (numberOfSwtchExctnDtls <= 1)
          {
            return;
          }

          int numberOfRedLegDtls;
          int numberOfSbcptLegDtls;
          Object[] errorValues;

          // For each occurrence, RedLegDtls and SbcptLegDtls are checked independently, so one
          // occurrence can produce two errors. Example: two SwtchExctnDtls where the second holds
          // three RedLegDtls gives one error whose reference ends in SwtchExctnDtls[2].
          for (int i = 1; i <= numberOfSwtchExctnDtls; i++)
          {
            String ref = reference + "/" + controlData + "["
                + Integer.toString(i)
                + "]";

            // More than one RedLegDtls inside a repeated parent is the violation; the error
            // arguments are the occurrence path and the child name.
            numberOfRedLegDtls = api.numberOf("RedLegDtls", ref);
            if (numberOfRedLegDtls > 1)
            {
              errorValues = new Object[] {ref, "RedLegDtls"};
              // Only the rule name differs: SwtchExctnDtls reports MultipleSwitchExecutionRule and
              // every other controlData reports MultipleSwitchOrderRule.
              if (controlData.equals("SwtchExctnDtls"))
              {
                errorList.add(new ValidationError(
                                                  SwiftValidationMessages.ERROR_FUNDS45_ELEMENT_CHILD_CANNOT_REPEAT_WHEN_PARENT_REPEATS_2,
                                                  errorValues,
                                                  ref,
                                                  "MultipleSwitchExecutionRule"));
              }
              else
              {
                errorList.add(new ValidationError(
                                                  SwiftValidationMessages.ERROR_FUNDS45_ELEMENT_CHILD_CANNOT_REPEAT_WHEN_PARENT_REPEATS_2,
                                                  errorValues,
                                                  ref,
                                                  "MultipleSwitchOrderRule"));
              }
            }

            // Same test and rule-name choice for SbcptLegDtls.
            numberOfSbcptLegDtls = api.numberOf("SbcptLegDtls", ref);
            if (numberOfSbcptLegDtls > 1)
            {
              errorValues = new Object[] {ref, "SbcptLegDtls"};
              if (controlData.equals("SwtchExctnDtls"))
              {
                errorList.add(new ValidationError(
                                                  SwiftValidationMessages.ERROR_FUNDS45_ELEMENT_CHILD_CANNOT_REPEAT_WHEN_PARENT_REPEATS_2,
                                                  errorValues,
                                                  ref,
                                                  "MultipleSwitchExecutionRule"));
              }
              else
              {
                errorList.add(new ValidationError(
                                                  SwiftValidationMessages.ERROR_FUNDS45_ELEMENT_CHILD_CANNOT_REPEAT_WHEN_PARENT_REPEATS_2,
                                                  errorValues,
                                                  ref,
                                                  "MultipleSwitchOrderRule"));
              }
            }
          }
          // Returning here keeps exit 1 from reaching the superclass handler.
          return;
        }
        default :
      // Other bulk exit numbers are left to the superclass.
      super.checkBulkCrossFieldValidations(iNumber, controlData, reference,
                                           errorList);
    }
  }
  /**
   * Runs cross-field exit iNumber against the element at reference and returns a Result that
   * carries an error constant and arguments when the check fails, or just id and reference when it
   * passes. displayReference is used only to build readable error arguments. Numbers other than 1,
   * 2, 4, 5 and 6 go to the superclass with all arguments unchanged.
   */
  public Result checkUser(int iNumber, String controlData, String id,
      String reference, String displayReference,
      Hashtable<String, PassedVariable> passedVariables, String extra,
      int iCurrentPosition)
      throws LocException
  {
    Object[] errorValues;
    List<String> parms = new ArrayList<String>();
    int iStart = 0;
    // Splits controlData on newlines into parms, keeping empty segments, so the list always has at
    // least one entry. Example: "Cd\nX\nY" gives ["Cd","X","Y"] and "Cd\n" gives ["Cd",""].
    int iPosition = controlData.indexOf("\n");
    while (iPosition != -1)
    {
      int iLength = iPosition - iStart;
      if (iLength == 0)
      {
        parms.add("");
      }
      else
      {
        parms.add(controlData.substring(iStart, iPosition));
      }
      iStart = iPosition + 1;
      iPosition = controlData.indexOf("\n", iStart);
    }

    // The text after the last newline, or the whole string when there is none, becomes the final
    // entry.
    int iLength = controlData.length() - iStart;
    if (iLength == 0)
    {
      parms.add("");
    }
    else
    {
      parms.add(controlData.substring(iStart, controlData.length()));
    }

    // For exits 2, 4 and 5, parms[0] is a path relative to reference and the later entries are the
    // literals compared against it.
    switch (iNumber)
    {
      case 1 :
        {
          // Exit 1 compares the servicer of NmneeAcct with the servicer of the client account;
          // equal starts true and is cleared by the first difference found.
          String refClntTrfrAcct = "ClntAcct/Svcr";
          boolean equal = true;

          // A single parameter TrfrAcct switches the compared account to TrfrAcct; any other
          // control data keeps ClntAcct.
          if (parms.size() == 1
              && parms.get(0).equals("TrfrAcct"))
          {
            refClntTrfrAcct = "TrfrAcct/Svcr";
          }

          //compare BIC / BEI
          if (api.numberOf("NmneeAcct/Svcr/NodelessChoice1/BICOrBEI",
                                reference) != 0 &&
               api.numberOf(refClntTrfrAcct+"/NodelessChoice1/BICOrBEI",
                                reference) != 0 ) {
              // Only when both servicers use the BICOrBEI choice are their identifiers compared
              // here; the branches below apply the same both-present condition to PrtryId and then
              // NmAndAdr, and the first branch that fits is the only one evaluated.
              String bdlRef = reference + "/NmneeAcct/Svcr/NodelessChoice1/BICOrBEI"
                     + "/"
                     + "#text";
             String nominee = api.read(bdlRef);

             bdlRef = reference
                + "/"
                + refClntTrfrAcct
                + "/NodelessChoice1/BICOrBEI"
                + "/"
                + "#text";
             String client =  api.read(bdlRef);

             // A missing value on either side counts as different.
             if ( nominee == null || client == null
                   || !nominee.equals(client) ) {
                  //They are not the same, they error
                  equal = false;
          }

        }
         
        // taking care of ProprietaryIdentification
        else if (api.numberOf("NmneeAcct/Svcr/NodelessChoice1/PrtryId",
                      reference) != 0 &&
                  api.numberOf(refClntTrfrAcct+"/NodelessChoice1/PrtryId",
                      reference) != 0 ) {
           // For the proprietary choice the Id must be present on both sides and equal before the
           // scheme name and issuer are compared.
           String bdlRef = reference + "/NmneeAcct/Svcr/NodelessChoice1/PrtryId"
                 + "/"
                 + "Id/#text";
           String nominee = api.read(bdlRef);

           bdlRef = reference
              + "/"
              + refClntTrfrAcct
              + "/NodelessChoice1/PrtryId"
              + "/"
              + "Id/#text";
           String client =  api.read(bdlRef);

           if ( nominee == null || client == null
                 || !nominee.equals(client) ) {
                //They are not the same, they error
                equal = false;
           }

          // SchmeNm is optional: absent on both sides keeps them equal, absent on one side only
          // makes them different.
          if (true == equal) {

            bdlRef = reference
                 + "/NmneeAcct/Svcr/NodelessChoice1/PrtryId"
                 + "/"
                 + "SchmeNm"
                 + "/"
                 + "#text";
            nominee = api.read(bdlRef);

            bdlRef = reference
                 + "/"
                 + refClntTrfrAcct
                 + "/NodelessChoice1/PrtryId"
                 + "/"
                 + "SchmeNm"
                 + "/"
                 + "#text";
            client = api.read(bdlRef);

            if (nominee == null && client == null)
            {
              equal = true;
            } else if (nominee == null || client == null || !nominee.equals(client)) {
               //They are not the same, they error
               equal = false;
            }
          }
          // Issr follows the same optional rule and is checked only while everything before it
          // matched.
          if (true == equal) {

               bdlRef = reference
                    + "/NmneeAcct/Svcr/NodelessChoice1/PrtryId"
                    + "/"
                    + "Issr"
                    + "/"
                    + "#text";
               nominee = api.read(bdlRef);

               bdlRef = reference
                    + "/"
                    + refClntTrfrAcct
                    + "/NodelessChoice1/PrtryId"
                    + "/"
                    + "Issr"
                    + "/"
                    + "#text";
               client = api.read(bdlRef);

               if (nominee == null && client == null)
               {
                 equal = true;
               } else if (nominee == null || client == null || !nominee.equals(client)) {
                  //They are not the same, they error
                  equal = false;
               }
          }

        }
        //NameAndAddress
         else if (api.numberOf("NmneeAcct/Svcr/NodelessChoice1/NmAndAdr",
                         reference) != 0 && api.numberOf(
                                                         refClntTrfrAcct+"/NodelessChoice1/NmAndAdr",
                                                         reference) != 0)
         {
            //Name
            String bdlRef = reference + "/NmneeAcct/Svcr/NodelessChoice1/NmAndAdr"
                  + "/"
                  + "Nm"
                  + "/"
                  + "#text";
            // Name and address comparison: Nm must be present on both sides and equal, otherwise
            // the servicers count as different and no address field is read.
            String nominee = api.read(bdlRef);

            bdlRef = reference + "/"+refClntTrfrAcct+"/NodelessChoice1/NmAndAdr"
                  + "/"
                  + "Nm"
                  + "/"
                  + "#text";
            String client = api.read(bdlRef);

            if ( nominee != null && client != null &&
                  nominee.equals(client) ) {
               //Address Type
               bdlRef = reference
                  + "/NmneeAcct/Svcr/NodelessChoice1/NmAndAdr"
                  + "/"
                  + "Adr"
                  + "/"
                  + "AdrTp"
                  + "/"
                  + "#text";
               nominee = api.read(bdlRef);

               bdlRef = reference
                  + "/"
                  + refClntTrfrAcct
                  + "/NodelessChoice1/NmAndAdr"
                  + "/"
                  + "Adr"
                  + "/"
                  + "AdrTp"
                  + "/"
                  + "#text";
               client = api.read(bdlRef);

               // AdrTp uses the optional rule: both absent is equal, one absent is different.
               if (nominee == null && client == null)
               {
                  equal = true;
               } else if (nominee == null || client == null || !nominee.equals(client)) {
                  //They are not the same, they error
                  equal = false;
               }
               if (true == equal) { 
               //AddressLine
                  bdlRef = reference
                     + "/NmneeAcct/Svcr/NodelessChoice1/NmAndAdr"
                     + "/"
                     + "Adr";
                  // Address lines are compared by count first, then line by line in index order.
                  int numberOfNomineeAdrLines =
                        api.numberOf("AdrLine", bdlRef);
   
                  bdlRef = reference
                     + "/"
                     + refClntTrfrAcct
                     + "/NodelessChoice1/NmAndAdr"
                     + "/"
                     + "Adr";
                  int numberOfClientAdrLines =
                        api.numberOf("AdrLine", bdlRef);
   
                  // Different line counts mean different addresses without reading any line text.
                  // Two addresses with no AdrLine at all both count 0 and stay equal.
                  if (numberOfNomineeAdrLines != numberOfClientAdrLines) {
                     equal = false;
                  } else {
                     // The loop condition stops at the first differing line, so equal is false
                     // after the loop if any pair of lines differed.
                     for(int i = 1; i <= numberOfNomineeAdrLines && true == equal; i++) {
                        bdlRef = reference
                           + "/NmneeAcct/Svcr/NodelessChoice1/NmAndAdr"
                           + "/"
                           + "Adr"
                           + "/"
                           + "AdrLine["+i+"]"
                           + "/"
                           + "#text";
                        nominee = api.read(bdlRef);

                        bdlRef = reference
                           + "/"
                           + refClntTrfrAcct
                           + "/NodelessChoice1/NmAndAdr"
                           + "/"
                           + "Adr"
                           + "/"
                           + "AdrLine["+i+"]"
                           + "/"
                           + "#text";
                        client = api.read(bdlRef);

                        if (nominee == null && client == null)
                        {
                           equal = true;
                        } else if (nominee == null || client == null || !nominee.equals(client))
                        {
                           equal = false;
                        }
                     }
                  }
               }
               // Street name, then building number, post code, town, country subdivision and
               // country follow in that order, each compared only while all earlier fields matched
               // and each using the optional rule for absence.
               if (true == equal) {
               //StreetName
                  bdlRef = reference
                     + "/NmneeAcct/Svcr/NodelessChoice1/NmAndAdr"
                     + "/"
                     + "Adr"
                     + "/"
                     + "StrtNm"
                     + "/"
                     + "#text";
                  nominee = api.read(bdlRef);

                  bdlRef = reference
                     + "/"
                     + refClntTrfrAcct
                     + "/NodelessChoice1/NmAndAdr"
                     + "/"
                     + "Adr"
                     + "/"
                     + "StrtNm"
                     + "/"
                     + "#text";
                  client = api.read(bdlRef);
   
                  if (nominee == null && client == null) {
                     equal = true;
                  } else if (nominee == null || client == null || !nominee.equals(client)) {
                     equal = false;
                  }
               }

               if (true == equal) {
               //BuildingNumber
                  bdlRef = reference
                     + "/NmneeAcct/Svcr/NodelessChoice1/NmAndAdr"
                     + "/"
                     + "Adr"
                     + "/"
                     + "BldgNb"
                     + "/"
                     + "#text";
                  nominee = api.read(bdlRef);

                  bdlRef = reference
                     + "/"
                     + refClntTrfrAcct
                     + "/NodelessChoice1/NmAndAdr"
                     + "/"
                     + "Adr"
                     + "/"
                     + "BldgNb"
                     + "/"
                     + "#text";
                  client = api.read(bdlRef);

                  if (nominee == null && client == null) {
                     equal = true;
                  } else if (nominee == null || client == null || !nominee.equals(client)) {
                     equal = false;
                  }
               }
   
               if (true == equal) {
               //PostCode
                  bdlRef = reference
                     + "/NmneeAcct/Svcr/NodelessChoice1/NmAndAdr"
                     + "/"
                     + "Adr"
                     + "/"
                     + "PstCd"
                     + "/"
                     + "#text";
                  nominee = api.read(bdlRef);
   
                  bdlRef = reference
                     + "/"
                     + refClntTrfrAcct
                     + "/NodelessChoice1/NmAndAdr"
                     + "/"
                     + "Adr"
                     + "/"
                     + "PstCd"
                     + "/"
                     + "#text";
                  client = api.read(bdlRef);
   
                  if (nominee == null && client == null) {
                     equal = true;
                  } else if (nominee == null || client == null || !nominee.equals(client)) {
                     equal = false;
                  }
               }
   
               if (true == equal) {
               //TownName
                  bdlRef = reference
                     + "/NmneeAcct/Svcr/NodelessChoice1/NmAndAdr"
                     + "/"
                     + "Adr"
                     + "/"
                     + "TwnNm"
                     + "/"
                     + "#text";
                  nominee = api.read(bdlRef);
   
                  bdlRef = reference
                     + "/"
                     + refClntTrfrAcct
                     + "/NodelessChoice1/NmAndAdr"
                     + "/"
                     + "Adr"
                     + "/"
                     + "TwnNm"
                     + "/"
                     + "#text";
                  client = api.read(bdlRef);
   
                  if (nominee == null && client == null) {
                     equal = true;
                  } else if (nominee == null || client == null || !nominee.equals(client)) {
                     equal = false;
                  }
               }
               
               if (true == equal) {
               //CountrySubDiv
                  bdlRef = reference
                     + "/NmneeAcct/Svcr/NodelessChoice1/NmAndAdr"
                     + "/"
                     + "Adr"
                     + "/"
                     + "CtrySubDvsn"
                     + "/"
                     + "#text";
                  nominee = api.read(bdlRef);
   
                  bdlRef = reference
                     + "/"
                     + refClntTrfrAcct
                     + "/NodelessChoice1/NmAndAdr"
                     + "/"
                     + "Adr"
                     + "/"
                     + "CtrySubDvsn"
                     + "/"
                     + "#text";
                  client = api.read(bdlRef);

                  if (nominee == null && client == null) {
                     equal = true;
                  } else if (nominee == null || client == null || !nominee.equals(client)) {
                     equal = false;
                  }
               }

               // Country is the last field; after it, equal is true only if every name and address
               // field matched.
               if (true == equal) {
               //Country
                  bdlRef = reference
                     + "/NmneeAcct/Svcr/NodelessChoice1/NmAndAdr"
                     + "/"
                     + "Adr"
                     + "/"
                     + "Ctry"
                     + "/"
                     + "#text";
                  nominee = api.read(bdlRef);
   
                  bdlRef = reference
                     + "/"
                     + refClntTrfrAcct
                     + "/NodelessChoice1/NmAndAdr"
                     + "/"
                     + "Adr"
                     + "/"
                     + "Ctry"
                     + "/"
                     + "#text";
                  client = api.read(bdlRef);
   
                  if (nominee == null && client == null) {
                     equal = true;
                  } else if (nominee == null || client == null || !nominee.equals(client)) {
                     equal = false;
                  }
               }

            } else {
              //They are not the same, they error
               equal = false;
            }
         } else {
            //They are not the same, they error
            equal = false;
         }

        // The result is inverted: identical servicers produce the error and any difference passes.
        // Example: both sides BICOrBEI with the same text leaves equal true and returns
        // ERROR_TWO_ELEMENTS_COMPARE_2; a nominee BICOrBEI against a client PrtryId matches no
        // branch, sets equal false and passes.
        if (true == equal)
        {
          // The arguments are the two display paths with the "!=" operator between them; the error
          // reference points at the nominee servicer.
          errorValues = new Object[] {displayReference + "/NmneeAcct/Svcr",
              "!=", displayReference + "/" + refClntTrfrAcct};
          return new Result(id, reference.toString() + "/NmneeAcct/Svcr",
                            ValidationMessages.ERROR_TWO_ELEMENTS_COMPARE_2,
                            errorValues);
        }

        // Passing result: only id and reference, no error constant.
        return new Result(id, reference.toString());
      }
      case 2 :
        {
          String secondParm;
          // Exit 2 needs a path and at least one literal; fewer parameters is a configuration
          // error and is thrown rather than reported as a validation error.
          if (parms.size() < 2)
          {
            errorValues = new Object[] {"Cross Field Exit 2, invalid parameters passed"};
            throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1,
                errorValues);
          }
          secondParm = parms.get(1);
          // Passes when any occurrence of the path holds any of the literals; an absent element
          // fails.
          if (checkAnyInRSEquals(reference, parms.get(0), parms))
          {
            return new Result(id, reference);
          }
          // Only the first literal appears in the error arguments, even when several were allowed.
          errorValues = new Object[] {displayReference + "/" + parms.get(0),
              "=", secondParm};
          return new Result(id, reference.toString() + "/" + parms.get(0),
                            ValidationMessages.ERROR_LITERAL_3, errorValues);
        }
      case 4 :
        {
          // Same parameter requirement as exit 2.
          if (parms.size() < 2)
          {
            errorValues = new Object[] {"Cross Field Exit 4, invalid parameters passed"};
            throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1,
                errorValues);
          }
          String secondParm = parms.get(1);
          // Passes when every occurrence holds one of the literals, and also when the element does
          // not occur at all.
          if (checkAllChildrenInRSIfPresentEquals(reference, parms.get(0),
                                                  parms))
          {
            return new Result(id, reference);
          }
          errorValues = new Object[] {displayReference + "/" + parms.get(0),
              "=", secondParm};
          return new Result(id, reference.toString() + "/" + parms.get(0),
                            ValidationMessages.ERROR_LITERAL_3, errorValues);
        }
      case 5 :
        {
          if (parms.size() < 2)
          {
            errorValues = new Object[] {"Cross Field Exit 5, invalid parameters passed"};
            throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1,
                errorValues);
          }
          String secondParm = parms.get(1);
          // Passes when any occurrence differs from the first literal; if every occurrence equals
          // it, or none exists, the error is returned.
          if (checkAnyInRSNotEqual(reference, parms.get(0), parms))
          {
            return new Result(id, reference);
          }
          errorValues = new Object[] {displayReference + "/" + parms.get(0),
              "=", secondParm};
          return new Result(id, reference.toString() + "/" + parms.get(0),
                            ValidationMessages.ERROR_LITERAL_3, errorValues);
        }

      // Exit 6 applies only when PmryOwnr occurs exactly once under reference; otherwise the final
      // return passes without checks.
      case 6 :
        int countData;
        int count;
        String xmlnodeName;
        String partChoiceReference = "";

        if (api.numberOf("NodelessChoice1/PmryOwnr", reference) == 1)
        {
          // Organisation is tried before individual person; if neither party choice occurs once,
          // partChoiceReference stays empty and the check falls straight to the error.
          if (api.numberOf("NodelessChoice1/PmryOwnr/Pty/NodelessChoice1/Org",
                                    reference) == 1)
          {
            partChoiceReference = reference
                + "/"
                + "NodelessChoice1/PmryOwnr/Pty/NodelessChoice1/Org";
          }
          else if (api.numberOf("NodelessChoice1/PmryOwnr/Pty/NodelessChoice1/IndvPrsn",
                                reference) == 1)
          {
            partChoiceReference = reference
                + "/"
                + "NodelessChoice1/PmryOwnr/Pty/NodelessChoice1/IndvPrsn";
          }
          if (partChoiceReference.length() != 0)
          {
            countData = api.numberOf("PstlAdr", partChoiceReference);
            // Scans every postal address of the party in order and passes at the first whose
            // RegnAdrInd text is true or 1.
            for (count = 1; count <= countData; count++)
            {
              xmlnodeName = "PstlAdr"
                  + "["
                  + Integer.toString(count)
                  + "]"
                  + "/"
                  + "RegnAdrInd"
                  + "/"
                  + "#text";
              String xmlnodeData = api.read(partChoiceReference
                  + "/"
                  + xmlnodeName);
              // The null check covers an address without the indicator; any other text, such as
              // false or 0, does not pass.
              if ((xmlnodeData != null)
                  && ((xmlnodeData.equals("true")) || (xmlnodeData.equals("1"))))
              {
                return new Result(id, reference);
              }
            }
          }
          // No address carried the indicator, so the error points at the PmryOwnr element.
          errorValues = new Object[] {displayReference + "/PmryOwnr"};
          return new Result(
                            id,
                            reference.toString()
                                + "/NodelessChoice1/PmryOwnr",
                            SwiftValidationMessages.ERROR_FUNDS45_REGISTRATIONADDRESSINDICATOR1_Rule_1,
                            errorValues);
        }
        return new Result(id, reference.toString());
    }
    // Exit numbers without a case here, such as 3, are handled by the superclass.
    return super.checkUser(iNumber, controlData, id, reference,
                           displayReference, passedVariables, extra,
                           iCurrentPosition);
  }
  /**
   * Set all initial Data settings
   * <p>
   * @throws LocException
   */
  public void defaultSetting(String file, String parm, String type)
      throws LocException
  {
    // Adds nothing of its own; all initial settings come from the superclass.
    super.defaultSetting(file, parm, type);
  }
  /**
   * Determines the MessageEditingAndValidationParser class that MEA should use
   * for the message.
   * @param formatName - The message format: XML or XML_BEAUTIFIED.
   * @return     The parser to use.
   * @throws     LocException
   *             The format is not known.
   */
  public MessageEditingAndValidationParser getParser(String formatName)
      throws LocException
  {
    // The boolean passed to FundsXMLParserForW3Dom is false for XML and true for XML_BEAUTIFIED,
    // which is also the string isPackageForMessage returns for recognised messages. Format names
    // are matched case-sensitively, and any other name is logged at SEVERE and thrown as
    // ERROR_UNKNOWN_PARSER_1.
    Object[] errorValues;

    /*
     * Only the XML formats are supported for this editing and validation block.
     */
    if (formatName.equals("XML"))
    {
      // Create new FundsXMLParserForW3Dom parser.
      return new FundsXMLParserForW3Dom(api, this, false);
    }
    else if (formatName.equals("XML_BEAUTIFIED"))
    {
      // Create new FundsXMLParserForW3Dom parser. A beautified parser.
      return new FundsXMLParserForW3Dom(api, this, true);
    }
    else
    {
      // The format name is the single message argument for both the log record and the exception.
      errorValues = new Object[] {formatName};
      LOGGER.logp(Level.SEVERE,
                  CLS,
                  MTHgetParser,
                  ValidationMessages.ERROR_UNKNOWN_PARSER_1.getMessageCode(null)
                      .msg(),
                  errorValues);
      throw new LocException(ValidationMessages.ERROR_UNKNOWN_PARSER_1,
          errorValues);
    }
  }
  /**
   * Get all Code Word / Value combinations
   * <p>
   * @throws LocException
   */
  public List<CodeWord> getPrompts(int iNumber, String controlData,
      String reference)
      throws LocException
  {
    // Prompt list 1 comes from GetCurrency with controlData passed through, list 2 from
    // GetCountryCode; other numbers go to the superclass.
    switch (iNumber)
    {
      case 1 :
        return GetCurrency.getPrompts(api, controlData);
      case 2 :
        return GetCountryCode.getPrompts(api);
      default :
        return super.getPrompts(iNumber, controlData, reference);
    }
  }
  /**
   * Get the value of a User variable
   * <p>
   * @throws LocException
   */
  public String getVariable(int iNumber, String controlData,
      StringBuilder reference)
      throws LocException
  {
    Object[] errorValues;

    // Converted once because the api count calls take String paths.
    String sReference = reference.toString();
    switch (iNumber)
    {
      case 3 :
        // Variable 3 returns an element count as a decimal string. A reference shorter than two
        // characters, such as "" or "/", yields "0" without touching the document.
        if (sReference.length() < 2)
        {
          return "0";
        }
        else
        {
          if (controlData.length() > 0)
          {
            // With control data, counts the controlData elements under the reference. Example:
            // controlData "AdrLine" under an Adr path returns "2" when two lines exist.
            return Integer.toString(api.numberOf(controlData, sReference));
          }
          else
          {
            // Without control data, drops the first character of the reference and counts that
            // path from the root "/". Example: "/Document" counts Document under "/".
            return Integer.toString(api.numberOf(sReference.substring(1,
                                                       sReference.length()),
                "/"));
          }
        }
      default :
        // Unlike the other exit methods, unknown numbers do not reach the superclass: they are
        // logged at SEVERE and thrown as ERROR_UNKNOWN_USER_EXIT_NUMBER_2.
        errorValues = new Object[] {"GetVariable.getVariable",
            Integer.toString(iNumber)};
        LOGGER.logp(Level.SEVERE,
                    CLS,
                    MTHgetVariable,
                    ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2.getMessageCode(null)
                        .msg(),
                    errorValues);
        throw new LocException(ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2,
            errorValues);
    }
  }
  /**
   * Is the formatted view supported for this block?
   * @return true: The formatted view is supported for this block.
   */
  public boolean isFormattedViewSupported()
  {
    // Always true for this block.
    return true;
  }
  /**
   * Finds the first node in the xml package that is neither a processing
   * instruction nor commented out.
   * @param message      The message to search in.
   * @param currentPosition      The first position to start searching.
   * @return      The position of the node. -1, if there is no next node.
   */
  private static int findPositionOfNextNode(String message, int currentPosition)
  {
    // Scans forward from currentPosition, skipping processing instructions and comments, and
    // returns the index of the first other '<'. The parameter itself is advanced as the scan
    // position.
    for (; currentPosition < message.length(); currentPosition++)
    {
      // startsWith is false when the text would run past the end of the message, so the scan
      // near the end returns -1 when no tag is found.
      if (message.startsWith("<?", currentPosition))
      {
        // Jumps to the start of the closing "?>"; the loop increment then steps past it, and the
        // remaining closer characters are not '<', so they are skipped. Example: "<?xml
        // version='1.0'?><Document>" returns the index of "<Document".
        currentPosition = message.indexOf("?>", currentPosition);
      }
      else if (message.startsWith("<!--", currentPosition))
      {
        // Comments are skipped the same way; both special openers are tested before the plain '<'
        // test, or an instruction or comment would be returned as a node.
        currentPosition = message.indexOf("-->", currentPosition);
      }
      else if (message.substring(currentPosition, currentPosition + 1)
          .equals("<"))
      {
        return currentPosition;
      }

      // An unterminated instruction or comment makes indexOf return -1, which ends the scan with
      // -1 instead of restarting from the beginning.
      if (currentPosition == -1) return -1;
    }
    // No '<' outside instructions and comments remains.
    return -1;
  }
  /**
   * Assuming that the first character of the node is a "<", find the name of
   * the node.
   * @param message      The message we are searching through.
   * @param namePosition      The position of the "<" at the begining of the
   *                node.
   * @return   The node name.
   */
  private static String getNodeName(String message, int namePosition)
  {
    /* The name of the node and its attributes are all in one string. */
    int spacePosition = message.indexOf(' ', namePosition);
    // The name ends at whichever of the first space or the first '>' comes first.
    int endPosition = message.indexOf('>', namePosition);

    // Uses '>' when there is no space, or when the '>' comes before the first space. Example:
    // "<Document>\n<A b='1'>" ends the name at the first '>', while "<Document xmlns='u'>" ends it
    // at the space.
    if (spacePosition == -1 || (endPosition < spacePosition && endPosition != -1))
    {
      spacePosition = endPosition;
    }

    // Skips the '<' itself; the result may still carry a namespace prefix and a trailing '/'.
    String nodeName = message.substring(namePosition + 1, spacePosition);
    /*
     * Namespaces are allowed. We are only interested in what is after the
     * namespace prefix.
     */
    spacePosition = nodeName.indexOf(':');
    // Keeps only the part after the first ':', so "<ns:Document>" yields Document.
    if (spacePosition != -1)
    {
      nodeName = nodeName.substring(spacePosition + 1, nodeName.length());
    }
    // A self-closing tag without attributes, such as "<Empty/>", leaves a trailing '/', which is
    // removed here.
    if (nodeName.charAt(nodeName.length() - 1) == '/')
    {
      return nodeName.substring(0, nodeName.length() - 1);
    }
    else
    {
      return nodeName;
    }
  }
  /**
   * Is the message a Document holding one of the supported Funds messages?
   * @param message      The message to search.
   * @return null if not one of the supported packages. Otherwise, the string
   *           will have the supported package in it. Currently, only
   *           "XML_BEAUTIFIED" is returned if it is a supported package.
   */
  public static String isPackageForMessage(String message)
  {
    // Finds the first real element, skipping any XML declaration or leading comments; a message
    // with no element gives null.
    int position = findPositionOfNextNode(message, 0);
    String nodeName;
    if (position == -1)
      return null;
    else
      nodeName = getNodeName(message, position);
    // The outermost element must be named Document, with any namespace prefix ignored.
    if (!nodeName.equals("Document")) return null;
    // Moves to the end of the Document start tag so the next search finds its first child rather
    // than Document again.
    position = message.indexOf('>', position);
    if (position == -1) return null;
    position = findPositionOfNextNode(message, position);
    if (position == -1) return null;

    // The child element name selects the message type below.
    nodeName = getNodeName(message, position);
    // Each test pairs a root element name with a namespace string; the namespace is searched
    // anywhere in the message text, not only on Document. The first pair that matches returns
    // XML_BEAUTIFIED, so a new message type is one more pair in this pattern.
    if (nodeName.equals("AcctOpngInstr")
        && message.indexOf("urn:swift:xsd:acmt.001.001.03") != -1)
      return "XML_BEAUTIFIED";
    if (nodeName.equals("AcctDtlsConf")
        && message.indexOf("urn:swift:xsd:acmt.002.001.03") != -1)
      return "XML_BEAUTIFIED";
    if (nodeName.equals("AcctModInstr")
        && message.indexOf("urn:swift:xsd:acmt.003.001.03") != -1)
      return "XML_BEAUTIFIED";
    if (nodeName.equals("GetAcctDtlsV02")
        && message.indexOf("urn:swift:xsd:acmt.004.001.02") != -1)
      return "XML_BEAUTIFIED";
    if (nodeName.equals("ReqForAcctMgmtStsRptV02")
        && message.indexOf("urn:swift:xsd:acmt.005.001.02") != -1)
      return "XML_BEAUTIFIED";
    if (nodeName.equals("AcctMgmtStsRpt")
        && message.indexOf("urn:swift:xsd:acmt.006.001.03") != -1)
      return "XML_BEAUTIFIED";
    if (nodeName.equals("FndEstmtdCshFcstRptV03")
        && message.indexOf("urn:swift:xsd:camt.040.001.03") != -1)
      return "XML_BEAUTIFIED";
    if (nodeName.equals("FndConfdCshFcstRptV03")
        && message.indexOf("urn:swift:xsd:camt.041.001.03") != -1)
      return "XML_BEAUTIFIED";
    if (nodeName.equals("FndDtldEstmtdCshFcstRptV03")
        && message.indexOf("urn:swift:xsd:camt.042.001.03") != -1)
      return "XML_BEAUTIFIED";
    if (nodeName.equals("FndDtldConfdCshFcstRptV03")
        && message.indexOf("urn:swift:xsd:camt.043.001.03") != -1)
      return "XML_BEAUTIFIED";
    if (nodeName.equals("FndConfdCshFcstRptCxlV02")
        && message.indexOf("urn:swift:xsd:camt.044.001.02") != -1)
      return "XML_BEAUTIFIED";
    if (nodeName.equals("FndDtldConfdCshFcstRptCxlV02")
        && message.indexOf("urn:swift:xsd:camt.045.001.02") != -1)
      return "XML_BEAUTIFIED";
    if (nodeName.equals("PricRpt")
        && message.indexOf("urn:swift:xsd:reda.001.001.04") != -1)
      return "XML_BEAUTIFIED";
    if (nodeName.equals("PricRptCxl")
        && message.indexOf("urn:swift:xsd:reda.002.001.04") != -1)
      return "XML_BEAUTIFIED";
    if (nodeName.equals("FndPrcgPsptRpt")
        && message.indexOf("urn:iso:std:iso:20022:tech:xsd:reda.004.001.02") != -1)
      return "XML_BEAUTIFIED";
    if (nodeName.equals("InvstmtFndRptReq")
        && message.indexOf("urn:iso:std:iso:20022:tech:xsd:reda.005.001.02") != -1)
      return "XML_BEAUTIFIED";
    if (nodeName.equals("SctiesMsgRjctnV02")
        && message.indexOf("urn:swift:xsd:semt.001.001.02") != -1)
      return "XML_BEAUTIFIED";
    if (nodeName.equals("CtdyStmtOfHldgsV02")
        && message.indexOf("urn:swift:xsd:semt.002.001.02") != -1)
      return "XML_BEAUTIFIED";
    if (nodeName.equals("AcctgStmtOfHldgsV02")
        && message.indexOf("urn:swift:xsd:semt.003.001.02") != -1)
      return "XML_BEAUTIFIED";
    if (nodeName.equals("CtdyStmtOfHldgsCxlV02")
        && message.indexOf("urn:swift:xsd:semt.004.001.02") != -1)
      return "XML_BEAUTIFIED";
    if (nodeName.equals("AcctgStmtOfHldgsCxlV02")
        && message.indexOf("urn:swift:xsd:semt.005.001.02") != -1)
      return "XML_BEAUTIFIED";
    if (nodeName.equals("StmtOfInvstmtFndTxsV02")
        && message.indexOf("urn:swift:xsd:semt.006.001.02") != -1)
      return "XML_BEAUTIFIED";
    if (nodeName.equals("StmtOfInvstmtFndTxsCxlV02")
        && message.indexOf("urn:swift:xsd:semt.007.001.02") != -1)
      return "XML_BEAUTIFIED";
    if (nodeName.equals("AltrntvFndsAcctgStmtOfHldgs")
        && message.indexOf("urn:iso:std:iso:20022:tech:xsd:semt.012.001.01") != -1)
      return "XML_BEAUTIFIED";
    if (nodeName.equals("TrfOutInstr")
        && message.indexOf("urn:swift:xsd:sese.001.001.04") != -1)
      return "XML_BEAUTIFIED";
    if (nodeName.equals("TrfOutCxlReq")
        && message.indexOf("urn:swift:xsd:sese.002.001.04") != -1)
      return "XML_BEAUTIFIED";
    if (nodeName.equals("TrfOutConf")
        && message.indexOf("urn:swift:xsd:sese.003.001.04") != -1)
      return "XML_BEAUTIFIED";
    if (nodeName.equals("RvslOfTrfOutConf")
        && message.indexOf("urn:swift:xsd:sese.004.001.04") != -1)
      return "XML_BEAUTIFIED";
    if (nodeName.equals("TrfInInstr")
        && message.indexOf("urn:swift:xsd:sese.005.001.04") != -1)
      return "XML_BEAUTIFIED";
    if (nodeName.equals("TrfInCxlReq")
        && message.indexOf("urn:swift:xsd:sese.006.001.04") != -1)
      return "XML_BEAUTIFIED";
    if (nodeName.equals("TrfInConf")
        && message.indexOf("urn:swift:xsd:sese.007.001.04") != -1)
      return "XML_BEAUTIFIED";
    if (nodeName.equals("RvslOfTrfInConf")
        && message.indexOf("urn:swift:xsd:sese.008.001.04") != -1)
      return "XML_BEAUTIFIED";
    if (nodeName.equals("ReqForTrfStsRpt")
        && message.indexOf("urn:swift:xsd:sese.009.001.03") != -1)
      return "XML_BEAUTIFIED";
    if (nodeName.equals("TrfCxlStsRpt")
        && message.indexOf("urn:swift:xsd:sese.010.001.03") != -1)
      return "XML_BEAUTIFIED";
    if (nodeName.equals("TrfInstrStsRpt")
        && message.indexOf("urn:swift:xsd:sese.011.001.03") != -1)
      return "XML_BEAUTIFIED";
    if (nodeName.equals("PrtflTrfInstr")
        && message.indexOf("urn:swift:xsd:sese.012.001.04") != -1)
      return "XML_BEAUTIFIED";
    if (nodeName.equals("PrtflTrfConf")
        && message.indexOf("urn:swift:xsd:sese.013.001.04") != -1)
      return "XML_BEAUTIFIED";
    if (nodeName.equals("PrtflTrfCxlReq")
        && message.indexOf("urn:swift:xsd:sese.014.001.04") != -1)
      return "XML_BEAUTIFIED";
    if (nodeName.equals("AcctHldgInf")
        && message.indexOf("urn:swift:xsd:sese.018.001.03") != -1)
      return "XML_BEAUTIFIED";
    if (nodeName.equals("AcctHldgInfReq")
        && message.indexOf("urn:swift:xsd:sese.019.001.02") != -1)
      return "XML_BEAUTIFIED";
    if (nodeName.equals("RedBlkOrdrV03")
        && message.indexOf("urn:swift:xsd:setr.001.001.03") != -1)
      return "XML_BEAUTIFIED";
    if (nodeName.equals("RedBlkOrdrCxlReqV03")
        && message.indexOf("urn:swift:xsd:setr.002.001.03") != -1)
      return "XML_BEAUTIFIED";
    if (nodeName.equals("RedBlkOrdrConfV03")
        && message.indexOf("urn:swift:xsd:setr.003.001.03") != -1)
      return "XML_BEAUTIFIED";
    if (nodeName.equals("RedOrdrV03")
        && message.indexOf("urn:swift:xsd:setr.004.001.03") != -1)
      return "XML_BEAUTIFIED";
    if (nodeName.equals("RedOrdrCxlReqV03")
        && message.indexOf("urn:swift:xsd:setr.005.001.03") != -1)
      return "XML_BEAUTIFIED";
    if (nodeName.equals("RedOrdrConfV03")
        && message.indexOf("urn:swift:xsd:setr.006.001.03") != -1)
      return "XML_BEAUTIFIED";
    if (nodeName.equals("SbcptBlkOrdrV03")
        && message.indexOf("urn:swift:xsd:setr.007.001.03") != -1)
      return "XML_BEAUTIFIED";
    if (nodeName.equals("SbcptBlkOrdrCxlReqV03")
        && message.indexOf("urn:swift:xsd:setr.008.001.03") != -1)
      return "XML_BEAUTIFIED";
    if (nodeName.equals("SbcptBlkOrdrConfV03")
        && message.indexOf("urn:swift:xsd:setr.009.001.03") != -1)
      return "XML_BEAUTIFIED";
    if (nodeName.equals("SbcptOrdrV03")
        && message.indexOf("urn:swift:xsd:setr.010.001.03") != -1)
      return "XML_BEAUTIFIED";
    if (nodeName.equals("SbcptOrdrCxlReqV03")
        && message.indexOf("urn:swift:xsd:setr.011.001.03") != -1)
      return "XML_BEAUTIFIED";
    if (nodeName.equals("SbcptOrdrConfV03")
        && message.indexOf("urn:swift:xsd:setr.012.001.03") != -1)
      return "XML_BEAUTIFIED";
    if (nodeName.equals("SwtchOrdrV03")
        && message.indexOf("urn:swift:xsd:setr.013.001.03") != -1)
      return "XML_BEAUTIFIED";
    if (nodeName.equals("SwtchOrdrCxlReqV03")
        && message.indexOf("urn:swift:xsd:setr.014.001.03") != -1)
      return "XML_BEAUTIFIED";
    if (nodeName.equals("SwtchOrdrConfV03")
        && message.indexOf("urn:swift:xsd:setr.015.001.03") != -1)
      return "XML_BEAUTIFIED";
    if (nodeName.equals("OrdrInstrStsRptV03")
        && message.indexOf("urn:swift:xsd:setr.016.001.03") != -1)
      return "XML_BEAUTIFIED";
    if (nodeName.equals("OrdrCxlStsRptV03")
        && message.indexOf("urn:swift:xsd:setr.017.001.03") != -1)
      return "XML_BEAUTIFIED";
    if (nodeName.equals("ReqForOrdrStsRptV03")
        && message.indexOf("urn:swift:xsd:setr.018.001.03") != -1)
      return "XML_BEAUTIFIED";
    if (nodeName.equals("SbcptOrdrConfCxlInstrV01")
        && message.indexOf("urn:swift:xsd:setr.047.001.01") != -1)
      return "XML_BEAUTIFIED";
    if (nodeName.equals("SbcptOrdrConfAmdmntV01")
        && message.indexOf("urn:swift:xsd:setr.048.001.01") != -1)
      return "XML_BEAUTIFIED";
    if (nodeName.equals("SbcptBlkOrdrConfCxlInstrV01")
        && message.indexOf("urn:swift:xsd:setr.049.001.01") != -1)
      return "XML_BEAUTIFIED";
    if (nodeName.equals("SbcptBlkOrdrConfAmdmntV01")
        && message.indexOf("urn:swift:xsd:setr.050.001.01") != -1)
      return "XML_BEAUTIFIED";
    if (nodeName.equals("RedOrdrConfCxlInstrV01")
        && message.indexOf("urn:swift:xsd:setr.051.001.01") != -1)
      return "XML_BEAUTIFIED";
    if (nodeName.equals("RedOrdrConfAmdmntV01")
        && message.indexOf("urn:swift:xsd:setr.052.001.01") != -1)
      return "XML_BEAUTIFIED";
    if (nodeName.equals("RedBlkOrdrConfCxlInstrV01")
        && message.indexOf("urn:swift:xsd:setr.053.001.01") != -1)
      return "XML_BEAUTIFIED";
    if (nodeName.equals("RedBlkOrdrConfAmdmntV01")
        && message.indexOf("urn:swift:xsd:setr.054.001.01") != -1)
      return "XML_BEAUTIFIED";
    if (nodeName.equals("SwtchOrdrConfCxlInstrV01")
        && message.indexOf("urn:swift:xsd:setr.055.001.01") != -1)
      return "XML_BEAUTIFIED";
    if (nodeName.equals("SwtchOrdrConfAmdmntV01")
        && message.indexOf("urn:swift:xsd:setr.056.001.01") != -1)
      return "XML_BEAUTIFIED";
    if (nodeName.equals("OrdrConfStsRptV01")
        && message.indexOf("urn:swift:xsd:setr.057.001.01") != -1)
      return "XML_BEAUTIFIED";
    if (nodeName.equals("ReqForOrdrConfStsRptV01")
        && message.indexOf("urn:swift:xsd:setr.058.001.01") != -1)
      return "XML_BEAUTIFIED";
    if (nodeName.equals("AltrntvFndsSbcptOrdr")
        && message.indexOf("urn:iso:std:iso:20022:tech:xsd:setr.059.001.01") != -1)
      return "XML_BEAUTIFIED";
    if (nodeName.equals("AltrntvFndsRedOrdr")
        && message.indexOf("urn:iso:std:iso:20022:tech:xsd:setr.060.001.01") != -1)
      return "XML_BEAUTIFIED";
    if (nodeName.equals("AltrntvFndsSbcptOrdrConf")
        && message.indexOf("urn:iso:std:iso:20022:tech:xsd:setr.061.001.01") != -1)
      return "XML_BEAUTIFIED";
    if (nodeName.equals("AltrntvFndsRedOrdrConf")
        && message.indexOf("urn:iso:std:iso:20022:tech:xsd:setr.062.001.01") != -1)
      return "XML_BEAUTIFIED";
    if (nodeName.equals("AltrntvFndsOrdrInstrStsRpt")
        && message.indexOf("urn:iso:std:iso:20022:tech:xsd:setr.064.001.01") != -1)
      return "XML_BEAUTIFIED";
    if (nodeName.equals("InvstmtFndOrdrCxlReq")
        && message.indexOf("urn:iso:std:iso:20022:tech:xsd:setr.065.001.01") != -1)
      return "XML_BEAUTIFIED";
    if (nodeName.equals("InvstmtFndCxlAdvc")
        && message.indexOf("urn:iso:std:iso:20022:tech:xsd:setr.066.001.01") != -1)
      return "XML_BEAUTIFIED";
    // An unknown child name, or a known name whose namespace string is absent, gives null.
    return null;
  }
  /**
   * Removes namespace prefixes, "[1]" indexes and Nodeless elements from the
   * paths in the validation error arguments.
   * @param error      The error to tidy up.
   */
  public void tidyUpErrorArgument(ValidationError error)
  {
    // Errors about too many fraction digits in an amount are reported under the rule name
    // CurrencyAndAmount, whatever rule raised them.
    if (error.getMessageConst()
        .equals(ValidationMessages.ERROR_AMOUNT_MAXIMUM_FRACTION_LENGTH_2))
    {
      error.setRuleName("CurrencyAndAmount");
    }
    Object[] arguments = error.getArguments();
    // Errors without arguments need no tidying.
    if (arguments == null) return;
    for (int i = 0; i < arguments.length; i++)
    {
      // Only String arguments are rewritten; arguments of other types keep their value.
      if (arguments[i] instanceof String)
      {
        /* Remove the name spaces */
        StringBuilder argument = new StringBuilder(Reference.removePrefixFromArgument((String) arguments[i],
            api.getNamespaces()));

        // Removes every "[1]" so first occurrences read as plain names; other indexes stay.
        // Example: "Doc/Acct[1]/Id[2]" becomes "Doc/Acct/Id[2]". The search resumes at the
        // deletion point because the text after it has shifted left.
        int position = argument.indexOf("[1]");
        while (position != -1)
        {
          argument.delete(position, position + 3);
          position = argument.indexOf("[1]", position);
        }
        // Removes each path segment that contains Nodeless, together with the slash before it.
        position = argument.indexOf("Nodeless");
        int secondPosition;
        while (position != -1)
        {
          // Backs up from the match to the slash starting its segment, then finds the slash ending
          // it. Example: "Doc/NodelessChoice1/Org" gives positions 3 and 19, and deleting from 3
          // to 19 leaves "Doc/Org".
          position = argument.lastIndexOf("/", position);
          secondPosition = argument.indexOf("/", position + 1);
          // A Nodeless segment at the end of the path has no closing slash; the loop stops and
          // leaves it in place.
          if (secondPosition == -1)
          {
            position = -1;
          }
          else
          {
            argument.delete(position, secondPosition);
            // Searches again from the start, since the deletion changed every later index.
            position = argument.indexOf("Nodeless");
          }
        }
        // The tidied text replaces the original argument in the array.
        arguments[i] = argument.toString();
      }
    }
  }
}
