/*
 * Validates a family of fund-related XML messages by supplying the numbered hooks that the
 * inherited user-exit base class calls. Bulk cross-field checks append ValidationError entries to
 * a caller's list, checkUser returns a Result for one rule-set driven check, and getPrompts and
 * getVariable supply prompt lists and element counts; exit numbers not handled here go to the base
 * class, except in getVariable, which throws. Every tree access goes through the inherited api
 * object, using path strings with 1-based [n] indexes and a trailing /#text to read an element's
 * text. The static isPackageForMessage inspects raw text for a Document root whose first child is
 * a known message name, and the encoding name it returns is the one getParser maps to a DOM
 * parser.
 */
package com.ibm.dni.msgval.swiftFunds40;

import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dni.msgval.ValidationError;
import com.ibm.dni.msgval.cc.GetCountryCode;
import com.ibm.dni.msgval.check.Result;
import com.ibm.dni.msgval.currency.GetCurrency;
import com.ibm.dni.msgval.general.DynamicInteger;
import com.ibm.dni.msgval.general.Reference;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dni.msgval.msgdefs.Field;
import com.ibm.dni.msgval.parser.MessageEditingAndValidationParser;
import com.ibm.dnp.nlsutil.LocException;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Keeps no instance fields of its own; apart from the inherited api and messageConstLookup, every
 * check rebuilds its paths from its arguments on each call.
 */
public class UserExits extends MessageEditingAndValidationUserExits {
    private static final String COPYRIGHT = "\n Licensed materials - Property of Example Vendor\n\n 5655-FIN\n 5724-D96\n\n © Copyright Example Vendor 2002, 2009  All Rights Reserved.\n\n US Government Users Restricted Rights - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract\n with Example Vendor.\n";
    /**
     * The class name is used both as the logger name and as the source-class argument to logp.
     */
    private static final String CLS = UserExits.class.getName();
    private static final Logger LOGGER = Logger.getLogger(CLS);
    private static final String MTHgetParser = "getParser";
    private static final String MTHgetVariable = "getVariable";

    public UserExits() {
        // Registers this package's message constants so that the ERROR_FUNDS40_ ids raised below
        // can be resolved by the framework's lookup.
        messageConstLookup.addMessageConstants(SwiftValidationMessages.class, true);
    }

    /**
     * Exits 1 and 2 run the same ten role-absence checks and then both registration-address rules,
     * and differ only in where the indicator sits: exit 1 reads PstlAdr/RegnAdrInd, while exit 2
     * reads PstlAdr/RegnAdrInd nested under ModfdPstlAdr. Errors are appended to results and
     * nothing is returned, so several errors can come from one call; keyword is used only when the
     * call is passed to the base class.
     */
    public void checkBulkCrossFieldValidations(int n, String keyword, String path, List results)
            throws LocException {
        switch (n) {
        case 1:
            // Each call adds one error per occurrence of the role under path that still carries an
            // XtndedPtyRole child.
            checkAbsentGrandChild(path, "Admstr", "XtndedPtyRole", results);
            checkAbsentGrandChild(path, "PmryOwnr", "XtndedPtyRole", results);
            checkAbsentGrandChild(path, "Trstee", "XtndedPtyRole", results);
            checkAbsentGrandChild(path, "CtdnForMnr", "XtndedPtyRole", results);
            checkAbsentGrandChild(path, "Nmnee", "XtndedPtyRole", results);
            checkAbsentGrandChild(path, "ScndryOwnr", "XtndedPtyRole", results);
            checkAbsentGrandChild(path, "Bnfcry", "XtndedPtyRole", results);
            checkAbsentGrandChild(path, "PwrOfAttny", "XtndedPtyRole", results);
            checkAbsentGrandChild(path, "LglGuardn", "XtndedPtyRole", results);
            checkAbsentGrandChild(path, "SucssrOnDth", "XtndedPtyRole", results);
            checkRegistrationAddressIndicator1Rule(path, "PstlAdr", "RegnAdrInd", results);
            checkRegistrationAddressIndicator2Rule(path, "PstlAdr", "RegnAdrInd", results);
            return;
        case 2:
            checkAbsentGrandChild(path, "Admstr", "XtndedPtyRole", results);
            checkAbsentGrandChild(path, "PmryOwnr", "XtndedPtyRole", results);
            checkAbsentGrandChild(path, "Trstee", "XtndedPtyRole", results);
            checkAbsentGrandChild(path, "CtdnForMnr", "XtndedPtyRole", results);
            checkAbsentGrandChild(path, "Nmnee", "XtndedPtyRole", results);
            checkAbsentGrandChild(path, "ScndryOwnr", "XtndedPtyRole", results);
            checkAbsentGrandChild(path, "Bnfcry", "XtndedPtyRole", results);
            checkAbsentGrandChild(path, "PwrOfAttny", "XtndedPtyRole", results);
            checkAbsentGrandChild(path, "LglGuardn", "XtndedPtyRole", results);
            checkAbsentGrandChild(path, "SucssrOnDth", "XtndedPtyRole", results);
            // The element name holds a slash, so the path read becomes
            // .../ModfdPstlAdr[k]/PstlAdr/RegnAdrInd/#text, one level deeper than in exit 1.
            checkRegistrationAddressIndicator1Rule(path, "ModfdPstlAdr", "PstlAdr/RegnAdrInd", results);
            checkRegistrationAddressIndicator2Rule(path, "ModfdPstlAdr", "PstlAdr/RegnAdrInd", results);
            return;
        default:
            super.checkBulkCrossFieldValidations(n, keyword, path, results);
        }
    }

    /**
     * Requires the primary owner to have at least one address whose indicator is set, and adds at
     * most one error. Org is preferred and IndvPrsn is used only when no Org exists.
     */
    private void checkRegistrationAddressIndicator1Rule(String path, String nodeName, String elementName, List errors)
            throws LocException {
        String str1 = new StringBuilder().append(path).append("/PmryOwnr/Org").toString();
        // Counted with the full absolute path and an empty context string, unlike the
        // name-plus-context calls used elsewhere in this class.
        int i = api.numberOf(str1, "");
        if (i == 0) {
            // str1 is reassigned here, so the address loop below reads under whichever child was
            // actually found.
            str1 = new StringBuilder().append(path).append("/PmryOwnr/IndvPrsn").toString();
            i = api.numberOf(str1, "");
        }
        // Only an owner count of exactly one is checked; when neither child exists (0) or the
        // count is above one, no error is added.
        if (i == 1) {
            int j = api.numberOf(nodeName, str1);
            // Example: with two addresses where the first indicator reads "false" and the second
            // reads "1", the second pass returns early and nothing is reported.
            for (int k = 1; k <= j; k++) {
                String str3 = new StringBuilder().append(str1).append('/').append(nodeName).append('[').append(k).append("]/").append(elementName)
                        .append("/#text").toString();
                String str4 = api.read(str3);
                // Only the literal texts "true" and "1" satisfy the rule; an absent indicator
                // (null), "false" or "0" lets the search go on to the next address.
                if ((str4 != null) && ((str4.equals("true")) || (str4.equals("1")))) {
                    return;
                }
            } 
            // Reached only when no address had the indicator set, which includes the case of zero
            // addresses; the parameters are the owner path, the relative element and the expected
            // value "true".
            Object[] arrayOfObject = {
                str1, new StringBuilder().append(nodeName).append('/').append(elementName).toString(), "true"
            };
            errors.add(new ValidationError(SwiftValidationMessages.ERROR_FUNDS40_AT_LEAST_ONE_CHILD_MUST_EQUAL_3, arrayOfObject, path));
        }
    }

    /**
     * For every secondary owner, each address indicator must be present and read "false" or "0".
     * One error is added per offending address, located at that indicator's #text path.
     */
    private void checkRegistrationAddressIndicator2Rule(String path, String nodeName, String elementName, List errors)
            throws LocException {
        int i = api.numberOf("ScndryOwnr", path);
        for (int j = 1; j <= i; j++) {
            String str1 = new StringBuilder().append(path).append("/ScndryOwnr[").append(j).append(']').toString();
            String str2 = new StringBuilder().append(str1).append("/Org").toString();
            // Uses the same Org-before-IndvPrsn choice as rule 1, but counts by name within the
            // owner's context rather than by absolute path.
            int k = api.numberOf("Org", str1);
            if (k == 0) {
                str2 = new StringBuilder().append(str1).append("/IndvPrsn").toString();
                k = api.numberOf("IndvPrsn", str1);
            }
            // An owner with neither child, or with more than one Org, is skipped without error.
            if (k == 1) {
                int l = api.numberOf(nodeName, str2);
                for (int i1 = 1; i1 <= l; i1++) {
                    String str3 = new StringBuilder().append(str2).append('/').append(nodeName).append('[').append(i1).append("]/").append(elementName)
                            .toString();
                    String str4 = new StringBuilder().append(str3).append("/#text").toString();
                    String str5 = api.read(str4);
                    // Here an absent indicator is itself a violation, unlike rule 1. Example:
                    // "true" gives an error, "0" gives none, and a missing element gives an error.
                    if ((str5 == null) || ((!str5.equals("false")) && (!str5.equals("0")))) {
                        Object[] arrayOfObject = {
                            str3, "=", "false"
                        };
                        // Reported as a literal mismatch of the form "<indicator path> = false".
                        errors.add(new ValidationError(ValidationMessages.ERROR_LITERAL_3, arrayOfObject, str4));
                    }
                }
            }
        }
    }

    /**
     * rsData holds the rule's parameters one per line and is split into rsList before dispatch.
     * Exits 1 to 4 each return a Result with no message to pass, or one carrying a message id and
     * parameters to fail; other numbers go to the base class.
     */
    public Result checkUser(int n, String rsData, String rsRelPath, String rsAbsPath, String command, Hashtable stuff, String modifiedRSData,
            int flags) throws LocException {
        // Cleared at the first difference found; in exit 1, staying true means the two servicers
        // are identical, which is the failing case.
        boolean checkAll = true;
        // split the rule-set data into its lines
        List rsList = new ArrayList();
        // Splits by hand so that leading, repeated and trailing empty lines are all kept. Example:
        // "a\n\nb\n" gives ["a", "", "b", ""], and an empty rsData gives [""].
        int fromIndex = 0;
        int i = rsData.indexOf("\n");
        while (i != -1) {
            if (i - fromIndex == 0) {
                rsList.add("");
            } else {
                rsList.add(rsData.substring(fromIndex, i));
            }
            fromIndex = i + 1;
            i = rsData.indexOf("\n", fromIndex);
        }
        // The text after the last newline is always added, so rsList never ends up empty.
        if (rsData.length() - fromIndex == 0) {
            rsList.add("");
        } else {
            rsList.add(rsData.substring(fromIndex, rsData.length()));
        }
        switch (n) {
        // Exit 1 fails when the nominee account and the client account name the same servicer. The
        // first identification form present on both sides is compared, tried in the order
        // BICOrBEI, PrtryId, NmAndAdr.
        case 1: {
            if ((api.numberOf("NmneeAcct/Svcr/BICOrBEI", rsAbsPath) != 0) && (api.numberOf("ClntAcct/Svcr/BICOrBEI", rsAbsPath) != 0)) {
                String str1 = api.read(new StringBuilder().append(rsAbsPath).append("/NmneeAcct/Svcr/BICOrBEI/#text").toString());
                String str2 = api.read(new StringBuilder().append(rsAbsPath).append("/ClntAcct/Svcr/BICOrBEI/#text").toString());
                // A mandatory value: if either side is null, the two are treated as different.
                if ((str1 == null) || (str2 == null) || (!str1.equals(str2))) {
                    checkAll = false;
                }
            } else if ((api.numberOf("NmneeAcct/Svcr/PrtryId", rsAbsPath) != 0) && (api.numberOf("ClntAcct/Svcr/PrtryId", rsAbsPath) != 0)) {
                // The proprietary Id is compared strictly, in the same way as the BIC.
                String str1 = api.read(new StringBuilder().append(rsAbsPath).append("/NmneeAcct/Svcr/PrtryId/Id/#text").toString());
                String str2 = api.read(new StringBuilder().append(rsAbsPath).append("/ClntAcct/Svcr/PrtryId/Id/#text").toString());
                if ((str1 == null) || (str2 == null) || (!str1.equals(str2))) {
                    checkAll = false;
                }
                if (checkAll) {
                    str1 = api.read(new StringBuilder().append(rsAbsPath).append("/NmneeAcct/Svcr/PrtryId/SchmeNm/#text").toString());
                    str2 = api.read(new StringBuilder().append(rsAbsPath).append("/ClntAcct/Svcr/PrtryId/SchmeNm/#text").toString());
                    // For optional parts, both absent counts as equal, while only one absent
                    // counts as different. Example: SchmeNm null on both sides keeps checkAll
                    // true, but "X" against null clears it.
                    if ((!((str1 == null) && (str2 == null))) && ((str1 == null) || (str2 == null) || (!str1.equals(str2)))) {
                        checkAll = false;
                    }
                }
                if (checkAll) {
                    str1 = api.read(new StringBuilder().append(rsAbsPath).append("/NmneeAcct/Svcr/PrtryId/Issr/#text").toString());
                    str2 = api.read(new StringBuilder().append(rsAbsPath).append("/ClntAcct/Svcr/PrtryId/Issr/#text").toString());
                    if ((!((str1 == null) && (str2 == null))) && ((str1 == null) || (str2 == null) || (!str1.equals(str2)))) {
                        checkAll = false;
                    }
                }
            } else if ((api.numberOf("NmneeAcct/Svcr/NmAndAdr", rsAbsPath) != 0) && (api.numberOf("ClntAcct/Svcr/NmAndAdr", rsAbsPath) != 0)) {
                // The name is compared strictly, so a missing name on either side means the
                // servicers are treated as different.
                String str1 = api.read(new StringBuilder().append(rsAbsPath).append("/NmneeAcct/Svcr/NmAndAdr/Nm/#text").toString());
                String str2 = api.read(new StringBuilder().append(rsAbsPath).append("/ClntAcct/Svcr/NmAndAdr/Nm/#text").toString());
                if ((str1 == null) || (str2 == null) || (!str1.equals(str2))) {
                    checkAll = false;
                }
                if (checkAll) {
                    str1 = api.read(new StringBuilder().append(rsAbsPath).append("/NmneeAcct/Svcr/NmAndAdr/Adr/AdrTp/#text").toString());
                    str2 = api.read(new StringBuilder().append(rsAbsPath).append("/ClntAcct/Svcr/NmAndAdr/Adr/AdrTp/#text").toString());
                    if ((!((str1 == null) && (str2 == null))) && ((str1 == null) || (str2 == null) || (!str1.equals(str2)))) {
                        checkAll = false;
                    }
                }
                if (checkAll) {
                    // Address line counts must match before the lines are compared pairwise by
                    // index; the loop stops at the first mismatch because checkAll is part of its
                    // condition.
                    int j = api.numberOf("AdrLine", new StringBuilder().append(rsAbsPath).append("/NmneeAcct/Svcr/NmAndAdr/Adr").toString());
                    if (j != api.numberOf("AdrLine", new StringBuilder().append(rsAbsPath).append("/ClntAcct/Svcr/NmAndAdr/Adr").toString()))
                        checkAll = false;
                    else {
                        for (int k = 1; (k <= j) && (checkAll); k++) {
                            str1 = api.read(new StringBuilder().append(rsAbsPath).append("/NmneeAcct/Svcr/NmAndAdr/Adr/AdrLine[").append(k).append("]/#text")
                                    .toString());
                            str2 = api.read(new StringBuilder().append(rsAbsPath).append("/ClntAcct/Svcr/NmAndAdr/Adr/AdrLine[").append(k).append("]/#text")
                                    .toString());
                            // Two absent lines at the same index count as equal.
                            if ((str1 == null) && (str2 == null))
                                checkAll = true;
                            else if ((str1 == null) || (str2 == null) || (!str1.equals(str2)))
                                checkAll = false;
                        }
                    }
                }
                // Each remaining optional address part is read only while checkAll is still true,
                // so comparison stops at the first difference; all of them use the
                // both-absent-equals rule.
                if (checkAll) {
                    str1 = api.read(new StringBuilder().append(rsAbsPath).append("/NmneeAcct/Svcr/NmAndAdr/Adr/StrtNm/#text").toString());
                    str2 = api.read(new StringBuilder().append(rsAbsPath).append("/ClntAcct/Svcr/NmAndAdr/Adr/StrtNm/#text").toString());
                    if ((!((str1 == null) && (str2 == null))) && ((str1 == null) || (str2 == null) || (!str1.equals(str2)))) {
                        checkAll = false;
                    }
                }
                if (checkAll) {
                    str1 = api.read(new StringBuilder().append(rsAbsPath).append("/NmneeAcct/Svcr/NmAndAdr/Adr/BldgNb/#text").toString());
                    str2 = api.read(new StringBuilder().append(rsAbsPath).append("/ClntAcct/Svcr/NmAndAdr/Adr/BldgNb/#text").toString());
                    if ((!((str1 == null) && (str2 == null))) && ((str1 == null) || (str2 == null) || (!str1.equals(str2)))) {
                        checkAll = false;
                    }
                }
                if (checkAll) {
                    str1 = api.read(new StringBuilder().append(rsAbsPath).append("/NmneeAcct/Svcr/NmAndAdr/Adr/PstCd/#text").toString());
                    str2 = api.read(new StringBuilder().append(rsAbsPath).append("/ClntAcct/Svcr/NmAndAdr/Adr/PstCd/#text").toString());
                    if ((!((str1 == null) && (str2 == null))) && ((str1 == null) || (str2 == null) || (!str1.equals(str2)))) {
                        checkAll = false;
                    }
                }
                if (checkAll) {
                    str1 = api.read(new StringBuilder().append(rsAbsPath).append("/NmneeAcct/Svcr/NmAndAdr/Adr/TwnNm/#text").toString());
                    str2 = api.read(new StringBuilder().append(rsAbsPath).append("/ClntAcct/Svcr/NmAndAdr/Adr/TwnNm/#text").toString());
                    if ((!((str1 == null) && (str2 == null))) && ((str1 == null) || (str2 == null) || (!str1.equals(str2)))) {
                        checkAll = false;
                    }
                }
                if (checkAll) {
                    str1 = api.read(new StringBuilder().append(rsAbsPath).append("/NmneeAcct/Svcr/NmAndAdr/Adr/CtrySubDvsn/#text").toString());
                    str2 = api.read(new StringBuilder().append(rsAbsPath).append("/ClntAcct/Svcr/NmAndAdr/Adr/CtrySubDvsn/#text").toString());
                    if ((!((str1 == null) && (str2 == null))) && ((str1 == null) || (str2 == null) || (!str1.equals(str2)))) {
                        checkAll = false;
                    }
                }
                if (checkAll) {
                    str1 = api.read(new StringBuilder().append(rsAbsPath).append("/NmneeAcct/Svcr/NmAndAdr/Adr/Ctry/#text").toString());
                    str2 = api.read(new StringBuilder().append(rsAbsPath).append("/ClntAcct/Svcr/NmAndAdr/Adr/Ctry/#text").toString());
                    if ((!((str1 == null) && (str2 == null))) && ((str1 == null) || (str2 == null) || (!str1.equals(str2)))) {
                        checkAll = false;
                    }
                }
            } else {
                // No identification form is present on both sides, so the servicers cannot be
                // shown equal and the rule passes.
                checkAll = false;
            }
            if (checkAll) {
                // Parameters use the command-relative labels, while the error itself is located at
                // the absolute path of the nominee servicer.
                Object[] arrayOfObject = {
                    new StringBuilder().append(command).append("/NmneeAcct/Svcr").toString(), "!=",
                            new StringBuilder().append(command).append("/ClntAcct/Svcr").toString()
                };
                return new Result(rsRelPath, new StringBuilder().append(rsAbsPath).append("/NmneeAcct/Svcr").toString(),
                        ValidationMessages.ERROR_TWO_ELEMENTS_COMPARE_2, arrayOfObject);
            }
            return new Result(rsRelPath, rsAbsPath.toString());
        }
        // Exit 2: the first line is a relative element path and every further line is an allowed
        // value. The rule passes if any occurrence's text equals any allowed value; fewer than two
        // lines is a configuration error and throws.
        case 2: {
            if (rsList.size() < 2) {
                Object[] arrayOfObject = {
                    "Cross Field Exit 2, invalid parameters passed"
                };
                throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, arrayOfObject);
            }
            // Only the first allowed value appears in the message. Example: "Sts/Cd\nPACK\nREJT"
            // reports "<command>/Sts/Cd = PACK" even though REJT would also pass.
            String str1 = (String) rsList.get(1);
            // The comparison starts at index 1, so the path at index 0 is never treated as a
            // candidate value.
            if (checkAnyInRSEquals(rsAbsPath, (String) rsList.get(0), rsList)) {
                return new Result(rsRelPath, rsAbsPath);
            }
            Object[] arrayOfObject = {
                new StringBuilder().append(command).append("/").append((String) rsList.get(0)).toString(), "=", str1
            };
            return new Result(rsRelPath, new StringBuilder().append(rsAbsPath).append("/").append((String) rsList.get(0)).toString(),
                    ValidationMessages.ERROR_LITERAL_3, arrayOfObject);
        }
        case 3: {
            // Exit 3: when the top-level scope indication is INSE, at least one party's modified
            // postal address must also be marked INSE; any other value, or none, passes.
            String str1 = api.read(new StringBuilder().append(rsAbsPath).append("/ModScpIndctn/#text").toString());
            if ((str1 != null) && (str1.equals("INSE"))) {
                List list = new ArrayList();
                // The empty first entry fills the index-0 slot that checkAnyInRSEquals skips,
                // leaving INSE as the only value matched.
                list.add("");
                list.add("INSE");
                // Roles are tried in turn and the first match passes at once, so the order affects
                // only how much of the tree is read.
                if (checkAddressRule(rsAbsPath, "PmryOwnr", list))
                    return new Result(rsRelPath, rsAbsPath);
                if (checkAddressRule(rsAbsPath, "Trstee", list))
                    return new Result(rsRelPath, rsAbsPath);
                if (checkAddressRule(rsAbsPath, "CtdnForMnr", list))
                    return new Result(rsRelPath, rsAbsPath);
                if (checkAddressRule(rsAbsPath, "Nmnee", list))
                    return new Result(rsRelPath, rsAbsPath);
                if (checkAddressRule(rsAbsPath, "JntOwnr", list))
                    return new Result(rsRelPath, rsAbsPath);
                if (checkAddressRule(rsAbsPath, "ScndryOwnr", list))
                    return new Result(rsRelPath, rsAbsPath);
                if (checkAddressRule(rsAbsPath, "Bnfcry", list))
                    return new Result(rsRelPath, rsAbsPath);
                if (checkAddressRule(rsAbsPath, "PwrOfAttny", list))
                    return new Result(rsRelPath, rsAbsPath);
                if (checkAddressRule(rsAbsPath, "LglGuardn", list))
                    return new Result(rsRelPath, rsAbsPath);
                if (checkAddressRule(rsAbsPath, "SucssrOnDth", list))
                    return new Result(rsRelPath, rsAbsPath);
                if (checkAddressRule(rsAbsPath, "Admstr", list))
                    return new Result(rsRelPath, rsAbsPath);
                if (checkAddressRule(rsAbsPath, "Grntr", list))
                    return new Result(rsRelPath, rsAbsPath);
                if (checkAddressRule(rsAbsPath, "Sttlr", list))
                    return new Result(rsRelPath, rsAbsPath);
                // Other parties are nested: each OthrPty[k] is searched for OthrPtyDtls
                // occurrences rather than checked as a role itself.
                int count = api.numberOf("OthrPty", rsAbsPath);
                for (int k = 1; k <= count; k++)
                    if (checkAddressRule(new StringBuilder().append(rsAbsPath).append("/OthrPty[").append(Integer.toString(k)).append("]").toString(),
                            "OthrPtyDtls", list))
                        return new Result(rsRelPath, rsAbsPath);
                // No role had an INSE address, so the address-rule error is raised with the
                // command as its parameter.
                return new Result(rsRelPath, rsAbsPath, SwiftValidationMessages.ERROR_FUNDS40_ADDRESS_RULE_1, new Object[] {
                    command
                });
            }
            return new Result(rsRelPath, rsAbsPath);
        }
        case 4: {
            // Exit 4 applies the same INSE rule as exit 3 over a shorter role list without Grntr
            // or Sttlr, and it checks OthrPty directly as a role.
            String str1 = api.read(new StringBuilder().append(rsAbsPath).append("/ModScpIndctn/#text").toString());
            if ((str1 != null) && (str1.equals("INSE"))) {
                List list = new ArrayList();
                list.add("");
                list.add("INSE");
                if (checkAddressRule(rsAbsPath, "PmryOwnr", list))
                    return new Result(rsRelPath, rsAbsPath);
                if (checkAddressRule(rsAbsPath, "Trstee", list))
                    return new Result(rsRelPath, rsAbsPath);
                if (checkAddressRule(rsAbsPath, "CtdnForMnr", list))
                    return new Result(rsRelPath, rsAbsPath);
                if (checkAddressRule(rsAbsPath, "Nmnee", list))
                    return new Result(rsRelPath, rsAbsPath);
                if (checkAddressRule(rsAbsPath, "JntOwnr", list))
                    return new Result(rsRelPath, rsAbsPath);
                if (checkAddressRule(rsAbsPath, "ScndryOwnr", list))
                    return new Result(rsRelPath, rsAbsPath);
                if (checkAddressRule(rsAbsPath, "Bnfcry", list))
                    return new Result(rsRelPath, rsAbsPath);
                if (checkAddressRule(rsAbsPath, "PwrOfAttny", list))
                    return new Result(rsRelPath, rsAbsPath);
                if (checkAddressRule(rsAbsPath, "LglGuardn", list))
                    return new Result(rsRelPath, rsAbsPath);
                if (checkAddressRule(rsAbsPath, "SucssrOnDth", list))
                    return new Result(rsRelPath, rsAbsPath);
                if (checkAddressRule(rsAbsPath, "Admstr", list))
                    return new Result(rsRelPath, rsAbsPath);
                if (checkAddressRule(rsAbsPath, "OthrPty", list))
                    return new Result(rsRelPath, rsAbsPath);
                return new Result(rsRelPath, rsAbsPath, SwiftValidationMessages.ERROR_FUNDS40_ADDRESS_RULE_1, new Object[] {
                    command
                });
            }
            return new Result(rsRelPath, rsAbsPath);
        }
        }
        // Every case above returns, so only exit numbers other than 1 to 4 reach here.
        return super.checkUser(n, rsData, rsRelPath, rsAbsPath, command, stuff, modifiedRSData, flags);
    }

    /**
     * Adds one must-be-absent error per occurrence of nodeName under path that has an elementName
     * child; when there are no occurrences, nothing is added.
     */
    private void checkAbsentGrandChild(String path, String nodeName, String elementName, List errors) throws LocException {
        int i = api.numberOf(nodeName, path);
        for (int j = 1; j <= i; j++) {
            String str1 = new StringBuilder().append(path).append('/').append(nodeName).append('[').append(j).append(']').toString();
            if (api.numberOf(elementName, str1) != 0) {
                String str2 = new StringBuilder().append(str1).append('/').append(elementName).toString();
                Object[] arrayOfObject = {
                    str2
                };
                errors.add(new ValidationError(ValidationMessages.ERROR_MUST_BE_ABSENT_1, arrayOfObject, str2));
            }
        }
    }

    /**
     * Returns true as soon as any occurrence of nodeName has an Org or IndvPrsn modified address
     * whose ModScpIndctn text matches an entry of list from index 1 onward.
     */
    boolean checkAddressRule(String path, String nodeName, List list) throws LocException {
        int i = api.numberOf(nodeName, path);
        for (int j = 1; j <= i; j++) {
            String str1 = new StringBuilder().append(path).append("/").append(nodeName).append("[").append(Integer.toString(j)).append("]").toString();
            if (checkAnyInRSEquals(str1, "Org/ModfdPstlAdr/ModScpIndctn", list))
                return true;
            if (checkAnyInRSEquals(str1, "IndvPrsn/ModfdPstlAdr/ModScpIndctn", list))
                return true;
        }
        return false;
    }

    /**
     * Looks for a modified postal address with INSE text under either Org or IndvPrsn, and the
     * (Org|IndvPrsn) alternation is passed to api as part of the path string.
     */
    private boolean checkAddressRuleIsINSE(String path, String nodeName, boolean all) throws LocException {
        // When all is false, only nodeName[1] is examined even if more occurrences exist.
        int i = 1;
        if (all) {
            i = api.numberOf(nodeName, path);
        }
        for (int j = 1; j <= i; j++) {
            String str1 = new StringBuilder().append(path).append('/').append(nodeName).append('[').append(j).append("]/(Org|IndvPrsn)").toString();
            int k = api.numberOf("ModfdPstlAdr", str1);
            for (int l = 1; l <= k; l++) {
                String str2 = api.read(new StringBuilder().append(str1).append("/ModfdPstlAdr[").append(l).append("]/ModScpIndctn/#text").toString());
                if ((str2 != null) && (str2.equals("INSE"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Walks rsParameters one level at a time. The split's outputs are used as follows: nodeNames
     * becomes the name counted at this level, and a non-empty rsDataCandidate is the remaining
     * path searched under each occurrence, so repeated elements at every level are covered. A
     * non-empty nodeNameCandidate is rejected as a configuration error.
     */
    boolean checkAnyInRSEquals(String rsDataSetPath, String rsParameters, List rsList) throws LocException {
        StringBuilder nodeNameCandidate = new StringBuilder();
        ArrayList nodeNames = new ArrayList();
        DynamicInteger di = new DynamicInteger(0);
        StringBuilder rsDataCandidate = new StringBuilder();
        Reference.splitAndBuildElementReference(rsParameters, nodeNameCandidate, nodeNames, di, rsDataCandidate);
        if (nodeNameCandidate.length() > 0) {
            Object[] arrayOfObject = {
                "Cross Field Exit 2 invalid parameters passed"
            };
            throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, arrayOfObject);
        }
        String str1 = Reference.buildNameFromList(nodeNames);
        int i = api.numberOf(str1, rsDataSetPath);
        for (int j = 1; j <= i; j++) {
            String str2 = new StringBuilder().append(rsDataSetPath).append("/").append(str1).append("[").append(Integer.toString(j)).append("]").toString();
            // At the last level the occurrence's text is compared; absent text is null, and
            // String.equals(null) is false, so a missing element never matches.
            if (rsDataCandidate.length() == 0) {
                String str3 = api.read(new StringBuilder().append(str2).append("/#text").toString());
                // Starts at 1 because index 0 holds the element path in exit 2 and a placeholder
                // in exits 3 and 4.
                for (int k = 1; k < rsList.size(); k++)
                    if (((String) rsList.get(k)).equals(str3)) {
                        return true;
                    }
            } else {
                if (checkAnyInRSEquals(str2, rsDataCandidate.toString(), rsList))
                    return true;
            }
        }
        return false;
    }

    public void defaultSetting(String fileName, String content) throws LocException {
        super.defaultSetting(fileName, content);
    }

    /**
     * Both known encodings build the same parser class and differ only in the boolean flag;
     * isPackageForMessage only ever yields XML_BEAUTIFIED. A null encoding throws
     * NullPointerException at equals.
     */
    public MessageEditingAndValidationParser getParser(String encoding) throws LocException {
        if (encoding.equals("XML"))
            return new FundsXMLParserForW3Dom(api, false);
        if (encoding.equals("XML_BEAUTIFIED")) {
            return new FundsXMLParserForW3Dom(api, true);
        }
        Object[] arrayOfObject = {
            encoding
        };
        // The failure is logged at SEVERE with the unknown encoding as its parameter before the
        // same message is thrown as a LocException.
        LOGGER.logp(Level.SEVERE, CLS, "getParser", ValidationMessages.ERROR_UNKNOWN_PARSER_1.getUserResponseCode().msg(), arrayOfObject);
        throw new LocException(ValidationMessages.ERROR_UNKNOWN_PARSER_1, arrayOfObject);
    }

    /**
     * Exit 1 returns currency prompts for the given data-set path, while exit 2 returns country
     * codes and ignores the path; pleaseIgnore is only passed on to the base class.
     */
    public List getPrompts(int exitNumber, String rsDataSetPath, String pleaseIgnore) throws LocException {
        switch (exitNumber) {
        case 1:
            return GetCurrency.getPrompts(api, rsDataSetPath);
        case 2:
            return GetCountryCode.getPrompts(api);
        }

        return super.getPrompts(exitNumber, rsDataSetPath, pleaseIgnore);
    }

    /**
     * Only exit 3 is defined: it returns an element count as a decimal string. Any other number is
     * logged and thrown rather than passed to the base class.
     */
    public String getVariable(int exitNumber, String varName, StringBuilder parameters) throws LocException {
        String params = parameters.toString();
        switch (exitNumber) {
        case 3:
            // Example: "" or "/" yields "0" without calling api; this also keeps the substring(1)
            // below from running on an empty string.
            if (params.length() < 2)
                return "0";
            if (varName.length() > 0) {
                // With a variable name, that name is counted under the path given in parameters.
                return Integer.toString(api.numberOf(varName, params));
            }
            // Without a name, parameters itself is taken as a root-relative name: "/Document"
            // becomes a count of "Document" under "/".
            return Integer.toString(api.numberOf(params.substring(1, params.length()), "/"));
        }

        Object[] arrayOfObject = {
            "GetVariable.getVariable", Integer.toString(exitNumber)
        };
        LOGGER.logp(Level.SEVERE, CLS, "getVariable", ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2.getUserResponseCode().msg(), arrayOfObject);
        throw new LocException(ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2, arrayOfObject);
    }

    public void init() throws LocException {
        // The base init runs first, before the message definition is read.
        super.init();

        Field definition = api.getDefinition();
        // Takes the first child definition under the root definition as the message type; get(0)
        // throws if the root defines no children.
        Field message = (Field) definition.getChildDefinitions(api, "/" + definition.getName()).get(0);

        // Writes the message element with a null value under /Document, so later reads and writes
        // have a message node to work from.
        api.write("/Document/" + message.getName(), null);
    }

    public boolean isFormattedViewSupported() {
        return true;
    }

    // skips processing instructions and comments, returns the position of the next element or -1
    private static int findPositionOfNextNode(String packageData, int position) {
        int newPosition = position;
        while (newPosition < packageData.length()) {
            // For a processing instruction, jumps to the "?" of "?>"; the increment below then
            // steps over it. Example: "<?xml v?>\n<Document>" stops at index 10.
            if (packageData.startsWith("<?", newPosition)) {
                newPosition = packageData.indexOf("?>", newPosition);
            } else {
                if (packageData.startsWith("<!--", newPosition)) {
                    // Comments are skipped the same way; an unterminated comment or processing
                    // instruction makes indexOf return -1 and the scan stops.
                    newPosition = packageData.indexOf("-->", newPosition);
                } else {
                    // Text between constructs is skipped one character at a time; any other '<',
                    // such as a DOCTYPE or a closing tag, is returned as an element position.
                    if (packageData.charAt(newPosition) == '<')
                        return newPosition;
                }
            }
            if (newPosition == -1) {
                break;
            }
            newPosition++;
        }

        return -1;
    }

    /**
     * Reads the tag name starting at the '<' at position and drops any namespace prefix and any
     * trailing self-closing slash. Example: "<ns:Document xmlns=...>" gives "Document" and
     * "<Document/>" gives "Document".
     */
    private static String getNodeName(String packageData, int position) {
        int spaceIndex = packageData.indexOf(' ', position);
        int gtIndex = packageData.indexOf('>', position);

        // Ends the name at whichever of space or '>' comes first; only a space is treated as a
        // separator, and if neither occurs after position, substring throws.
        if ((spaceIndex == -1) || ((gtIndex < spaceIndex) && (gtIndex != -1)))
            spaceIndex = gtIndex;

        String nodeName = packageData.substring(position + 1, spaceIndex);
        int colonIndex = nodeName.indexOf(':');
        if (colonIndex != -1) {
            nodeName = nodeName.substring(colonIndex + 1, nodeName.length());
        }

        if (nodeName.charAt(nodeName.length() - 1) == '/') {
            nodeName = nodeName.substring(0, nodeName.length() - 1);
        }
        return nodeName;
    }

    /**
     * Returns XML_BEAUTIFIED only when the first element is Document, under any prefix, and its
     * first child element has one of the listed names; it returns null in every other case and
     * never returns XML.
     */
    public static String isPackageForMessage(String data) {
        int pos = findPositionOfNextNode(data, 0);
        if (pos == -1)
            return null;

        String nodeName = getNodeName(data, pos);
        if (!(nodeName.equals("Document")))
            return null;

        // Moves to the end of the Document start tag so that the next search begins after its
        // attributes.
        pos = data.indexOf('>', pos);
        if (pos == -1)
            return null;

        pos = findPositionOfNextNode(data, pos);
        if (pos == -1)
            return null;

        nodeName = getNodeName(data, pos);
        // Names are matched exactly and case-sensitively after the prefix is removed, including
        // their version suffix, so any other version of these messages yields null.
        if (nodeName.equals("AcctOpngInstrV02"))
            return "XML_BEAUTIFIED";
        if (nodeName.equals("AcctDtlsConfV02"))
            return "XML_BEAUTIFIED";
        if (nodeName.equals("AcctModInstrV02"))
            return "XML_BEAUTIFIED";
        if (nodeName.equals("GetAcctDtlsV02"))
            return "XML_BEAUTIFIED";
        if (nodeName.equals("ReqForAcctMgmtStsRptV02"))
            return "XML_BEAUTIFIED";
        if (nodeName.equals("AcctMgmtStsRptV02"))
            return "XML_BEAUTIFIED";
        if (nodeName.equals("FndEstmtdCshFcstRptV03"))
            return "XML_BEAUTIFIED";
        if (nodeName.equals("FndConfdCshFcstRptV03"))
            return "XML_BEAUTIFIED";
        if (nodeName.equals("FndDtldEstmtdCshFcstRptV03"))
            return "XML_BEAUTIFIED";
        if (nodeName.equals("FndDtldConfdCshFcstRptV03"))
            return "XML_BEAUTIFIED";
        if (nodeName.equals("FndConfdCshFcstRptCxlV02"))
            return "XML_BEAUTIFIED";
        if (nodeName.equals("FndDtldConfdCshFcstRptCxlV02"))
            return "XML_BEAUTIFIED";
        if (nodeName.equals("PricRptV03"))
            return "XML_BEAUTIFIED";
        if (nodeName.equals("PricRptCxlV03"))
            return "XML_BEAUTIFIED";
        if (nodeName.equals("PricRptCrrctnV03"))
            return "XML_BEAUTIFIED";
        if (nodeName.equals("SctiesMsgRjctnV02"))
            return "XML_BEAUTIFIED";
        if (nodeName.equals("CtdyStmtOfHldgsV02"))
            return "XML_BEAUTIFIED";
        if (nodeName.equals("AcctgStmtOfHldgsV02"))
            return "XML_BEAUTIFIED";
        if (nodeName.equals("CtdyStmtOfHldgsCxlV02"))
            return "XML_BEAUTIFIED";
        if (nodeName.equals("AcctgStmtOfHldgsCxlV02"))
            return "XML_BEAUTIFIED";
        if (nodeName.equals("StmtOfInvstmtFndTxsV02"))
            return "XML_BEAUTIFIED";
        if (nodeName.equals("StmtOfInvstmtFndTxsCxlV02"))
            return "XML_BEAUTIFIED";
        if (nodeName.equals("TrfOutInstrV02"))
            return "XML_BEAUTIFIED";
        if (nodeName.equals("TrfOutCxlReqV02"))
            return "XML_BEAUTIFIED";
        if (nodeName.equals("TrfOutConfV02"))
            return "XML_BEAUTIFIED";
        if (nodeName.equals("RvslOfTrfOutConfV02"))
            return "XML_BEAUTIFIED";
        if (nodeName.equals("TrfInInstrV02"))
            return "XML_BEAUTIFIED";
        if (nodeName.equals("TrfInCxlReqV02"))
            return "XML_BEAUTIFIED";
        if (nodeName.equals("TrfInConfV02"))
            return "XML_BEAUTIFIED";
        if (nodeName.equals("RvslOfTrfInConfV02"))
            return "XML_BEAUTIFIED";
        if (nodeName.equals("ReqForTrfStsRptV02"))
            return "XML_BEAUTIFIED";
        if (nodeName.equals("TrfCxlStsRptV02"))
            return "XML_BEAUTIFIED";
        if (nodeName.equals("TrfInstrStsRptV02"))
            return "XML_BEAUTIFIED";
        if (nodeName.equals("PEPOrISAOrPrtflTrfInstrV02"))
            return "XML_BEAUTIFIED";
        if (nodeName.equals("PEPOrISAOrPrtflTrfConfV02"))
            return "XML_BEAUTIFIED";
        if (nodeName.equals("PEPOrISAOrPrtflTrfCxlReqV02"))
            return "XML_BEAUTIFIED";
        if (nodeName.equals("PEPOrISAOrPrtflInfV01"))
            return "XML_BEAUTIFIED";
        if (nodeName.equals("ReqForPEPOrISAOrPrtflInfV01"))
            return "XML_BEAUTIFIED";
        if (nodeName.equals("RedBlkOrdrV03"))
            return "XML_BEAUTIFIED";
        if (nodeName.equals("RedBlkOrdrCxlReqV03"))
            return "XML_BEAUTIFIED";
        if (nodeName.equals("RedBlkOrdrConfV03"))
            return "XML_BEAUTIFIED";
        if (nodeName.equals("RedOrdrV03"))
            return "XML_BEAUTIFIED";
        if (nodeName.equals("RedOrdrCxlReqV03"))
            return "XML_BEAUTIFIED";
        if (nodeName.equals("RedOrdrConfV03"))
            return "XML_BEAUTIFIED";
        if (nodeName.equals("SbcptBlkOrdrV03"))
            return "XML_BEAUTIFIED";
        if (nodeName.equals("SbcptBlkOrdrCxlReqV03"))
            return "XML_BEAUTIFIED";
        if (nodeName.equals("SbcptBlkOrdrConfV03"))
            return "XML_BEAUTIFIED";
        if (nodeName.equals("SbcptOrdrV03"))
            return "XML_BEAUTIFIED";
        if (nodeName.equals("SbcptOrdrCxlReqV03"))
            return "XML_BEAUTIFIED";
        if (nodeName.equals("SbcptOrdrConfV03"))
            return "XML_BEAUTIFIED";
        if (nodeName.equals("SwtchOrdrV03"))
            return "XML_BEAUTIFIED";
        if (nodeName.equals("SwtchOrdrCxlReqV03"))
            return "XML_BEAUTIFIED";
        if (nodeName.equals("SwtchOrdrConfV03"))
            return "XML_BEAUTIFIED";
        if (nodeName.equals("OrdrInstrStsRptV03"))
            return "XML_BEAUTIFIED";
        if (nodeName.equals("OrdrCxlStsRptV03"))
            return "XML_BEAUTIFIED";
        if (nodeName.equals("ReqForOrdrStsRptV03"))
            return "XML_BEAUTIFIED";
        if (nodeName.equals("SbcptOrdrConfCxlInstrV01"))
            return "XML_BEAUTIFIED";
        if (nodeName.equals("SbcptOrdrConfAmdmntV01"))
            return "XML_BEAUTIFIED";
        if (nodeName.equals("SbcptBlkOrdrConfCxlInstrV01"))
            return "XML_BEAUTIFIED";
        if (nodeName.equals("SbcptBlkOrdrConfAmdmntV01"))
            return "XML_BEAUTIFIED";
        if (nodeName.equals("RedOrdrConfCxlInstrV01"))
            return "XML_BEAUTIFIED";
        if (nodeName.equals("RedOrdrConfAmdmntV01"))
            return "XML_BEAUTIFIED";
        if (nodeName.equals("RedBlkOrdrConfCxlInstrV01"))
            return "XML_BEAUTIFIED";
        if (nodeName.equals("RedBlkOrdrConfAmdmntV01"))
            return "XML_BEAUTIFIED";
        if (nodeName.equals("SwtchOrdrConfCxlInstrV01"))
            return "XML_BEAUTIFIED";
        if (nodeName.equals("SwtchOrdrConfAmdmntV01"))
            return "XML_BEAUTIFIED";
        if (nodeName.equals("OrdrConfStsRptV01"))
            return "XML_BEAUTIFIED";
        if (nodeName.equals("ReqForOrdrConfStsRptV01"))
            return "XML_BEAUTIFIED";
        // An unrecognised first child returns null, so the data is not claimed for this package.
        return null;
    }
}
