/*
 * Cross-field validation rules for MT-type financial messages, each applied to one element path
 * (reference) of a message that is reached through the editing api. The constructor captures the
 * rule's context and splits its newline-separated control data into the positional parms list. The
 * caller then invokes one check method, which reads values by path (for example reference +
 * "/SeqC[2]/F19a[1]/#text") and returns a Result carrying the id and the path to highlight, plus a
 * message and arguments on failure. Several checks share a recursive walk that expands a
 * slash-separated pattern into indexed occurrences. buildMessageTypeFromParameter must run before
 * the message-type fields are read, as checkMultiLineFields does.
 */
package com.ibm.dni.msgval.swiftFin2009;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.check.Check;
import com.ibm.dni.msgval.check.Result;
import com.ibm.dni.msgval.check.datatest.IbanTest;
import com.ibm.dni.msgval.general.Amount;
import com.ibm.dni.msgval.general.DynamicInteger;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dnp.nlsutil.LocException;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The constructor fields never change after construction, but iMessageType and messageTypeSuffix
 * are rewritten each time buildMessageTypeFromParameter runs, so concurrent calls on one instance
 * would share those two fields.
 */
class CrossFieldCheck {

    private final static String CLS = CrossFieldCheck.class.getName();
    private final static Logger LOGGER = Logger.getLogger(CLS);

    /* Fields set using constructor */
    private int iExitNumber;
    /**
     * Rule identifier passed as the first argument of every Result this class creates.
     */
    private String id;
    /**
     * Every check reads the message through this api. numberOf is called either with a relative
     * name and a parent path or with a full path and an empty parent, and read results are tested
     * for null wherever absence matters.
     */
    private com.ibm.dni.msgval.MessageEditingAndValidationApi api;
    /**
     * Forwarded to VariableTest, IbanTest and Check.compare, and asked for the character-set title
     * in the F70F error.
     */
    private UserExits userExits;
    /**
     * Only forwarded to VariableTest.check.
     */
    private String packageName;
    /**
     * Internal path of the element under validation. Every check builds child paths by appending
     * "/name[n]" to it, and several parse the message type out of it.
     */
    private String reference;
    /**
     * Readable counterpart of reference. Most error arguments are built from it, while Result
     * targets use reference.
     */
    private String displayReference;
    /**
     * Forwarded to VariableTest and IbanTest.
     */
    private Hashtable passedVariables;
    private String string;
    private int iCurrentPosition;

    /**
     * Raw control data, kept whole because VariableTest.check receives it unsplit, while the
     * checks in this class use parms.
     */
    private String exitControlData = "";

    /**
     * Positional parameters, one per line of exitControlData and in the same order. Empty lines
     * stay as "" entries so that later positions do not shift.
     */
    private List parms = new ArrayList();

    /**
     * Three-digit type parsed by buildMessageTypeFromParameter, for example 103. It is only
     * meaningful after that method has run.
     */
    private int iMessageType;
    /**
     * Text after the separator character that follows the type digits, or "" when there is none.
     * It is set together with iMessageType.
     */
    private String messageTypeSuffix;

    /**
     * Stores the rule context and splits _exitControlData on "\n" into parms. _exitControlData
     * must not be null, because its length is read before anything else.
     */
    CrossFieldCheck(int _iExitNumber,
                    String _exitControlData,
                    String _id,
                    MessageEditingAndValidationApi _api,
                    UserExits _userExits,
                    String _packageName,
                    String _reference,
                    String _displayReference,
                    Hashtable _passedVariables,
                    String _string,
                    int _iCurrentPosition
    ) {
        iExitNumber = _iExitNumber;
        id = _id;
        api = _api;
        userExits = _userExits;
        packageName = _packageName;
        reference = _reference;
        displayReference = _displayReference;
        passedVariables = _passedVariables;
        string = _string;
        iCurrentPosition = _iCurrentPosition;

        exitControlData = _exitControlData;
        // Empty control data leaves parms empty, so every check that requires parameters throws
        // its programming-error LocException.
        if (exitControlData.length() == 0) {
            return;
        }

        int iStart = 0;
        // Each newline closes one parameter. For "A\n\nB": iEnd=1 adds "A" and sets iStart=2, then
        // iEnd=2 adds "" and sets iStart=3. No newline remains, so the tail step below adds "B",
        // giving ["A", "", "B"].
        for (int iEnd = exitControlData.indexOf("\n"); iEnd != -1; iEnd = exitControlData.indexOf("\n", iStart)) {
            if (iEnd - iStart == 0) {
                parms.add("");
            } else {
                parms.add(exitControlData.substring(iStart, iEnd));
            }
            iStart = iEnd + 1;
        }

        // The text after the last newline is always added. Data ending in "\n" therefore yields a
        // trailing "" parameter, so "A\n" gives ["A", ""].
        if (exitControlData.length() - iStart == 0) {
            parms.add("");
        } else {
            parms.add(exitControlData.substring(iStart,
                                                exitControlData.length()));
        }
    }

    /**
     * Sets iMessageType and messageTypeSuffix, either from the reference path or from the given
     * parameter. The emptiness test is made on parms, while buildParms itself must hold at least
     * three characters for substring(0, 3).
     */
    void buildMessageTypeFromParameter(String buildParms) throws LocException {
        if (parms.size() == 0) {
            Object o[] = {"Error in rules parm indicating message type expected"};
            throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, o);
        }

        // When the parameter starts with the literal prefix tested here, the type comes from the
        // path: the three characters after the first ":MT" that follows the last "Document" in
        // reference. For ".../x:Document/x:MT103_STP/SeqA", j ends up at "103", so iMessageType is
        // 103.
        if (buildParms.substring(0, 3).equals("IBM")) {
            int i = reference.lastIndexOf("Document");
            int j = reference.indexOf(":MT", i);
            j += 3;
            iMessageType = Integer.parseInt(reference.substring(j, j + 3));
            // The suffix ends at the first '[' or '/' after the type, whichever comes first. When
            // there is no '/', k becomes -1 as well, because any '[' is then greater than l. In
            // the example, '/' follows "_STP", so the suffix is "STP", skipping the single
            // character after the digits. "x:MT103/..." gives "".
            int k = reference.indexOf('[', j);
            int l = reference.indexOf('/', j);
            if (k == -1 || k > l) {
                k = l;
            }
            if (k != -1) {
                // Digits followed directly by the terminator mean there is no suffix.
                if (j + 3 == k) {
                    messageTypeSuffix = "";
                } else {
                    messageTypeSuffix = reference.substring(j + 4, k);
                }
            } else {
                messageTypeSuffix = "";
            }

        } else {
            // Otherwise the parameter itself carries the type in its first three characters and
            // any suffix from the fifth character on. "103-STP" gives 103 and "STP", while "103"
            // or "103-" give an empty suffix. A non-numeric prefix throws NumberFormatException.
            iMessageType = Integer.parseInt(buildParms.substring(0, 3));
            if (buildParms.length() > 4) {
                messageTypeSuffix = buildParms.substring(4, buildParms.length());
            } else {
                messageTypeSuffix = "";
            }
        }
    }

    /**
     * If any occurrence of the repeating structure RS has value V, then
     * the check is successful.
     * Notes:
     *   1) The process takes the form <NODE-1>/..../<NODE-N>
     *      where any node except the last is repeating.
     * Parms are:
     *   1) The repeating structure. If qualifed then this is of the formo
     *      FIELD-REF/ALL-OF-THESE-QUALIFIED-BY(<QUALIFER>). This can be
     *      nested to represent sub-structures such as FIELD-REF1/FIELD-REF2/FIELD-REF3.
     *   2) The value to be located
     */
    Result checkAnyInRSEquals() throws LocException {
        // Needs the pattern in parms[0] and the value in parms[1]. On a match, the Result points
        // at the leaf occurrence that matched, taken from the builder that the helper fills.
        // Otherwise, the failure names the pattern below displayReference together with "=" and
        // the value, and it targets the unindexed pattern path.
        if (parms.size() < 2) {
            Object args[] = new Object[]{"Cross Field Exit " + Integer.toString(iExitNumber) + ", invalid parameters passed"};
            LOGGER.logp(Level.SEVERE, CLS, "checkAnyInRSEquals", ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(),
                        args
            );
            throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, args);
        }
        StringBuilder targetReference = new StringBuilder();
        String val = (String) parms.get(1);
        if (checkAnyInRSEquals(reference, (String) parms.get(0), val,
                               targetReference)) {
            return new Result(id, targetReference.toString());
        }
        Object args[] = {displayReference + "/"
                         + (String) parms.get(0), "=", val
        };
        return new Result(id, reference + "/" + (String) parms.get(0),
                          ValidationMessages.ERROR_LITERAL_3, args);
    }

    /**
     * Depth-first search of the pattern rs below parentRef. The first node is expanded into
     * occurrences 1..numberOf, and the rest of the pattern is searched inside each one until a
     * leaf's text equals val. For rs "A/B" under P, it tries P/A[1]/B[1], P/A[1]/B[2] and so on
     * before P/A[2]/B[1]. targetRef is overwritten at each step, so after a true return it holds
     * the matching leaf path.
     */
    boolean checkAnyInRSEquals(String parentRef, String rs, String val, StringBuilder targetRef) throws LocException {
        String node;
        String remainder;
        // Splits at the first '/' only. "A/B/C" gives node "A" and remainder "B/C", which the
        // recursive call splits again.
        int i = rs.indexOf('/');
        if (i == -1) {
            node = rs;
            remainder = "";
        } else {
            node = rs.substring(0, i);
            remainder = rs.substring(i + 1, rs.length());
        }
        // Zero occurrences skip the loop and yield false, so an absent structure never matches.
        i = api.numberOf(node, parentRef);
        for (int j = 1; j <= i; j++) {
            String currentReference = parentRef + "/" + node + "[" + Integer.toString(j) + "]";
            targetRef.delete(0, targetRef.length());
            targetRef.append(currentReference);
            if (remainder.length() == 0) {
                String refValue = api.read(currentReference + "/#text");
                // An absent leaf (null text) never matches, even when val is empty.
                if (refValue != null && val.equals(refValue)) {
                    return true;
                }
            } else {
                if (checkAnyInRSEquals(currentReference, remainder, val, targetRef)) {
                    return true;
                }
            }
        }
        return false;

    }

    /**
     * VALIDATE CODE WORD AND CODE WORD COMBINATIONS
     *
     * The parms are as follows:
     *   1) A repeating structure.
     *   2) The element within the repeating structure which holds the codeword.
     *   3) The combinations. This is one of three values.
     *     a) NORMAL
     *
     *     b) ORDER -
     *
     *        This indicates that all codewords in the structure must be in the order defined below.
     *        They do not all have to exist though.
     *
     *     c) NONREP -
     *
     *        The same codeword may not appear more than once within the
     *        structure, unless it is in the dash separated list following
     *        "NONREP-".
     *   4) Onwards: for ORDER, the codewords in their required order; otherwise
     *      entries 'x,y' meaning that the codewords x and y may not both be present.
     */

    Result checkCodewordCombinations() throws LocException {
        // Parameters are parsed first. Fewer than three parms, an unknown mode, or a NORMAL/NONREP
        // pair without a comma after its first character throws the programming-error
        // LocException. Occurrences are then scanned in order: NONREP repeats and ORDER positions
        // are enforced during that scan, and the exclusion pairs of NORMAL and NONREP are enforced
        // afterwards over the collected list.
        List nonRepList = new ArrayList();
        if (parms.size() < 3) {
            Object args[] = new Object[]{"Cross Field Exit " + Integer.toString(iExitNumber) + ", invalid parameters passed"};
            LOGGER.logp(Level.SEVERE, CLS, "checkCodewordCombinations", ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(),
                        args
            );
            throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, args);
        }
        String rs = (String) parms.get(0);
        String codewordField = (String) parms.get(1);
        List codewordList = new ArrayList();
        List exclusionCodewordList = new ArrayList();

        int valueType;
        String parm = (String) parms.get(2);
        // Mode codes: 0 for NORMAL, 1 for any value starting with "NONREP", and 2 for ORDER.
        if (parm.equals("NORMAL")) {
            valueType = 0;
        } else if (parm.length() >= 6 && parm.substring(0, 6).equals("NONREP")) {
            // "NONREP" alone, "NONREP-", or "NONREP" followed by anything other than a dash list
            // all select mode 1 with no exemptions.
            valueType = 1;

            // Determine if we have "-code..." or "".
            if (parm.length() > 7 && parm.substring(0, 7).equals("NONREP-")) {
                int iEndCodeword;
                // The scan starts at index 6, the dash after "NONREP", and each step takes the
                // text up to the next dash. For "NONREP-AAAA-BBBB", it adds "AAAA" (the next dash
                // is at 11), then "BBBB". No dash follows, so iEndCodeword is -1, which ends the
                // loop.
                for (int iCurrentCodeword = 6; iCurrentCodeword != -1; iCurrentCodeword = iEndCodeword) {
                    iEndCodeword = parm.indexOf("-", iCurrentCodeword + 1);
                    if (iEndCodeword > 0) {
                        nonRepList.add(parm.substring(iCurrentCodeword + 1, iEndCodeword));
                    } else {
                        nonRepList.add(parm.substring(iCurrentCodeword + 1, parm.length()));
                    }

                }
            }
        } else if (parm.equals("ORDER")) {
            valueType = 2;
        } else {
            Object args[] = new Object[]{"Cross Field Exit " + Integer.toString(iExitNumber) + ", invalid parameters passed"};
            LOGGER.logp(Level.SEVERE, CLS, "checkCodewordCombinations", ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(),
                        args
            );
            throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, args);
        }
        // From the fourth parameter on, each entry is one codeword in required order in ORDER
        // mode. In the other modes, each "x,y" is split at its first comma into two parallel
        // lists, so index k-3 in both lists refers to parameter k. "A,B" adds "A" and "B", while
        // ",B" or "AB" throws.
        for (int k = 3; k < parms.size(); k++) {
            if (valueType == 2) {
                codewordList.add(parms.get(k));
            } else {
                parm = (String) parms.get(k);
                int j = parm.indexOf(",");
                if (j <= 0) {
                    Object args[] = new Object[]{"Cross Field Exit " + Integer.toString(iExitNumber) + ", invalid parameters passed"};
                    LOGGER.logp(Level.SEVERE, CLS, "checkCodewordCombinations", ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(),
                                args
                    );
                    throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, args);
                }
                codewordList.add(parm.substring(0, j));
                exclusionCodewordList.add(parm.substring(j + 1, parm.length()));
            }
        }

        // If there are not enough of the qualifed repeating structure to warrant the check then no need to continue.
        int iRS = api.numberOf(rs, reference);
        if (iRS < 2) {
            return new Result(id, reference);
        }

        // iOrderNext is the ORDER-list index of the furthest listed codeword seen so far.
        // currentCodeword collects every codeword read, in occurrence order.
        int iOrderNext = 0;
        List currentCodeword = new ArrayList();
        for (int iCurrentlyInRS = 1; iCurrentlyInRS <= iRS; iCurrentlyInRS++) {
            String currentRef = reference + "/" + rs + "[" + Integer.toString(iCurrentlyInRS) + "]/" + codewordField;
            String sCurrentCodeword = api.read(currentRef + "/#text");
            // Any occurrence without the codeword element ends the whole check as passed, even if
            // earlier occurrences would fail a later rule.
            if (sCurrentCodeword == null) {
                return new Result(id, reference);
            }

            if (valueType == 1) {
                // A codeword equal to an earlier one fails unless it is in the NONREP exemption
                // list. The error repeats the codeword as "X,X" and targets the later occurrence.
                for (int iLookingback = 0; iLookingback < currentCodeword.size(); iLookingback++) {
                    if (((String) currentCodeword.get(iLookingback)).equals(sCurrentCodeword)) {
                        boolean bExemption = false;
                        for (int iExemptlist = 0; iExemptlist < nonRepList.size(); iExemptlist++) {
                            if (((String) nonRepList.get(iExemptlist)).equals(sCurrentCodeword)) {
                                bExemption = true;
                                break;
                            }
                        }
                        if (!bExemption) {
                            Object args[] = {displayReference,
                                             rs,
                                             sCurrentCodeword + "," + sCurrentCodeword
                            };
                            return new Result(id, currentRef, SwiftValidationMessages.ERROR_FIN2009_INCOMPATABLE_VALUES_3, args);
                        }
                    }
                }
            }

            if (valueType == 2) {
                // Codewords absent from the ORDER list are ignored. A listed codeword whose index
                // is below iOrderNext comes after one listed later, so it fails; an equal index
                // passes, which allows repeats. For list A,B,C and occurrences A,C,B: A sets 0, C
                // sets 2, then B at index 1 fails.
                for (int iCodeword = 0; iCodeword < codewordList.size(); iCodeword++) {
                    if (((String) codewordList.get(iCodeword)).equals(sCurrentCodeword)) {
                        if (iCodeword < iOrderNext) {
                            Object args[] = {currentRef, sCurrentCodeword};
                            return new Result(id, currentRef, SwiftValidationMessages.ERROR_FIN2009_CODE_WORD_WRONG_POSITION_2, args);
                        } else {
                            iOrderNext = iCodeword;
                        }
                        break;
                    }
                }
            }

            currentCodeword.add(sCurrentCodeword);
        }
        // ORDER mode has no exclusion pairs, so it finishes here.
        if (valueType == 2) {
            return new Result(id, reference);
        }

        // For each collected codeword x that matches a rule "x,y", every collected codeword is
        // searched for y. The first hit fails, quoting the original "x,y" parameter and targeting
        // the occurrence that holds y (index + 1, since occurrences are 1-based). A pair "x,x"
        // therefore fails whenever x is present.
        for (int iCurrentCodeword = 0; iCurrentCodeword < currentCodeword.size(); iCurrentCodeword++) {
            String currentCW = (String) currentCodeword.get(iCurrentCodeword);
            for (int iRuleCodeword = 0; iRuleCodeword < codewordList.size(); iRuleCodeword++) {
                String ruleCW = (String) codewordList.get(iRuleCodeword);
                String excludeCW = (String) exclusionCodewordList.get(iRuleCodeword);
                if (currentCW.equals(ruleCW)) {
                    for (int iExclution = 0; iExclution < currentCodeword.size(); iExclution++) {
                        if (excludeCW.equals((String) currentCodeword.get(iExclution))) {
                            Object args[] = {displayReference,
                                             rs,
                                             (String) parms.get(3 + iRuleCodeword)
                            };
                            String targetRef = reference + "/" + rs + "[" + Integer.toString(iExclution + 1) + "]/" + codewordField;
                            return new Result(id, targetRef, SwiftValidationMessages.ERROR_FIN2009_INCOMPATABLE_VALUES_3, args);
                        }
                    }
                }
            }

        }
        return new Result(id, reference);
    }

    /**
     * Requires a screen:Document child below reference, unless the namespace bound to the prefix
     * of the enclosing Message element contains one of the listed segments, in which case it
     * passes at once.
     */
    Result checkDocumentPresent() throws LocException {
        // Find the namespace of the prefix used on the Message element.
        int iMessagePosition = reference.lastIndexOf(":Message");
        // The prefix lies between the last '/' before ":Message" and that marker, so
        // ".../env:Message/x" gives "env".
        int iSeparator = reference.lastIndexOf('/', iMessagePosition);
        String envPrefix = reference.substring(iSeparator + 1, iMessagePosition);
        String namespace = api.getNamespaces().getNamespaceDefinitionForPrefix(envPrefix).getNamespace();
        if (namespace.indexOf(".035.") != -1 ||
                namespace.indexOf(".043.") != -1 ||
                namespace.indexOf(".048.") != -1 ||
                namespace.indexOf(".049.") != -1 ||
                namespace.indexOf(".077.") != -1) {
            return new Result(id, reference);
        }

        // Any number of Document children passes. Zero fails, with the error targeting the path
        // the child would have.
        int iOccurs = api.numberOf("screen:Document", reference);
        if (iOccurs != 0) {
            return new Result(id, reference);
        }
        Object args[] = {displayReference + "/Document"};
        return new Result(id, reference + "/screen:Document", ValidationMessages.ERROR_MUST_BE_PRESENT_1, args);

    }

    /**
     * Passes when no qualifier repeats across the leaf occurrences of the pattern in parms[0].
     * Only the qualifiers listed in parms[1] are counted, or all of them when that parameter is
     * "*". A failure carries a null message and no arguments, and it targets the pattern path.
     */
    Result checkDuplicateQualifiers() throws LocException {
        if (parms.size() < 2) {
            Object args[] = new Object[]{"Cross Field Exit " + Integer.toString(iExitNumber) + ", invalid parameters passed"};
            LOGGER.logp(Level.SEVERE, CLS, "checkDuplicateQualifiers", ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(),
                        args
            );
            throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, args);
        }

        String listOfQualifiers = (String) parms.get(1);

        List listAllowedQualifiers = new ArrayList();

        // "*" leaves the allowed list empty, which the helper treats as "every qualifier counts".
        if (!listOfQualifiers.equals("*")) {
            // Splits on single spaces, so "ABCD EFGH" gives ["ABCD", "EFGH"], and the loop stops
            // once iStart passes the length. Two adjacent spaces or a trailing space add an ""
            // entry, and an empty parameter yields [""], so the list is never empty here.
            for (int iStart = 0, iEnd = 0; iStart <= listOfQualifiers.length(); iStart = iEnd + 1) {
                iEnd = listOfQualifiers.indexOf(" ", iStart);
                if (iEnd == -1) {
                    iEnd = listOfQualifiers.length();
                }

                listAllowedQualifiers.add(listOfQualifiers.substring(iStart, iEnd));

            }

        }

        // Seen qualifiers accumulate in one list across the whole walk, so a repeat under
        // different parent occurrences also counts.
        ArrayList listRepeatingStrucutures = new ArrayList();
        if (!checkDuplicateQualifiers(reference, (String) parms.get(0), listAllowedQualifiers, listRepeatingStrucutures)) {
            Object args[] = {};
            return new Result(id, reference + "/" + (String) parms.get(0), null, args);
        }

        return new Result(id, reference);
    }

    /**
     * Walks rs below parentRef the same way checkAnyInRSEquals does. At each leaf occurrence, the
     * qualifier is the last four characters of the name of its first child node; a shorter name
     * makes substring throw. Leaves without children are skipped. Counted qualifiers are recorded
     * in duplicates, and the walk returns false at the first one already recorded.
     */
    boolean checkDuplicateQualifiers(String parentRef, String rs, List allowedQualifiers, List duplicates) throws LocException {
        String node;
        String remainder;
        int i = rs.indexOf('/');
        if (i == -1) {
            node = rs;
            remainder = "";
        } else {
            node = rs.substring(0, i);
            remainder = rs.substring(i + 1, rs.length());
        }
        i = api.numberOf(node, parentRef);
        for (int j = 1; j <= i; j++) {
            String currentReference = parentRef + "/" + node + "[" + Integer.toString(j) + "]";
            if (remainder.length() == 0) {
                List l = api.getNamesOfChildNodes(currentReference);
                if (l.size() != 0) {
                    String qualifer = (String) l.get(0);
                    qualifer = qualifer.substring(qualifer.length() - 4, qualifer.length());
                    if (allowedQualifiers.size() == 0 || allowedQualifiers.contains(qualifer)) {
                        if (duplicates.contains(qualifer)) {
                            return false;
                        }
                        duplicates.add(qualifer);
                    }
                }
            } else {
                if (!checkDuplicateQualifiers(currentReference, remainder, allowedQualifiers, duplicates)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Passes when no two leaf occurrences of the pattern in parms[0] hold the same value at the
     * sub-path in parms[1]. A failure carries a null message and targets the pattern path.
     */
    Result checkDuplicateSubfieldsInGenericField() throws LocException {
        if (parms.size() < 2) {
            Object args[] = new Object[]{"Cross Field Exit " + Integer.toString(iExitNumber) + ", invalid parameters passed"};
            LOGGER.logp(Level.SEVERE, CLS, "checkDuplicateSubfieldsInGenericField", ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(),
                        args
            );
            throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, args);
        }

        ArrayList values = new ArrayList();
        if (!checkDuplicateSubfieldsInGenericField(reference, (String) parms.get(0), (String) parms.get(1), values)) {
            Object args[] = {};
            return new Result(id, reference + "/" + (String) parms.get(0), null, args);
        }

        return new Result(id, reference);
    }

    /**
     * Same walk as checkDuplicateQualifiers. At each leaf, however, it reads currentReference +
     * "/" + subField with subField appended as given, and no "/#text" is added here, unlike the
     * other reads in this class. Absent values are skipped, so occurrences lacking the subfield
     * never collide.
     */
    boolean checkDuplicateSubfieldsInGenericField(String parentRef, String rs, String subField, List values) throws LocException {
        String node;
        String remainder;
        int i = rs.indexOf('/');
        if (i == -1) {
            node = rs;
            remainder = "";
        } else {
            node = rs.substring(0, i);
            remainder = rs.substring(i + 1, rs.length());
        }
        i = api.numberOf(node, parentRef);
        for (int j = 1; j <= i; j++) {
            String currentReference = parentRef + "/" + node + "[" + Integer.toString(j) + "]";
            if (remainder.length() == 0) {
                String readValue = api.read(currentReference + "/" + subField);
                if (readValue != null) {
                    // values is shared by all branches of the walk, so the comparison spans every
                    // parent occurrence. Equality is exact String comparison.
                    if (values.contains(readValue)) {
                        return false;
                    }
                    values.add(readValue);
                }
            } else {
                if (!checkDuplicateSubfieldsInGenericField(currentReference, remainder, subField, values)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Validates the numbered lines of a name-and-address structure. Each Line Number must be from
     * 1 to 9, the first must be 1, numbers may never decrease, and only 1 and 2 may repeat.
     * Afterwards, the numbers present must form the required pairs. An unreadable or out-of-range
     * number makes the whole check pass at once, so no later rule is applied.
     */
    Result checkField50F() throws LocException {
        boolean bAccountPresent = false;
        int iOccurs;
        // Account presence is tested by full path with an empty parent. It only matters for the
        // number 8 rule at the end.
        iOccurs = api.numberOf(reference + "/PartyIdentifier/Account", "");
        if (iOccurs > 0) {
            bAccountPresent = true;
        }

        String targetRef;
        int iCurrentNumber;
        int iPreviousNumber = 0;
        boolean boolNumber2 = false;
        boolean boolNumber3 = false;
        boolean boolNumber4 = false;
        boolean boolNumber5 = false;
        boolean boolNumber6 = false;
        boolean boolNumber7 = false;
        boolean boolNumber8 = false;
        iOccurs = api.numberOf("Line", reference + "/NameAndAddress");
        // iPreviousNumber starts at 0, so the first line is never a repeat and never out of order;
        // only its value of 1 is checked.
        for (int x = 1; x <= iOccurs; x++) {
            targetRef = reference + "/" + "NameAndAddress/Line[" + Integer.toString(x) + "]/Number";
            String value = api.read(targetRef + "/#text");
            try {
                // Absent or non-numeric text (read may return null, and parseInt then throws)
                // becomes 0, which the range test treats as out of range.
                iCurrentNumber = Integer.parseInt(value);
            } catch (Exception e) {
                // Invalid number
                iCurrentNumber = 0;
            }
            if (iCurrentNumber < 1 || iCurrentNumber > 9) {
                // Number out of range: just return a successful result.
                return new Result(id, reference);
            }
            if (x == 1) {
                if (iCurrentNumber != 1) {
                    Object args[] = {targetRef, "=", "1"};
                    return new Result(id, targetRef, ValidationMessages.ERROR_LITERAL_3, args);
                }
            }

            // When the number equals the previous one, 1 and 2 may repeat but 3 to 9 may not. The
            // sequence 1,2,2,3 passes, 1,3,3 fails at the second 3, and 1,3,2 fails ordering at 2.
            if (iPreviousNumber == iCurrentNumber) {
                if (iCurrentNumber > 2) {
                    Object args[] = {targetRef};
                    return new Result(id, targetRef, SwiftValidationMessages.ERROR_FIELD50F_CANNOT_REPEAT_1, args);
                }
            } else {
                if (iCurrentNumber < iPreviousNumber) {
                    Object args[] = {targetRef};
                    return new Result(id, targetRef, SwiftValidationMessages.ERROR_FIELD50F_NUMERICAL_ORDER_1, args);
                }
            }
            // Only 2 through 8 are tracked for the pairing rules.
            switch (iCurrentNumber) {
                case 2:
                    boolNumber2 = true;
                    break;
                case 3:
                    boolNumber3 = true;
                    break;
                case 4:
                    boolNumber4 = true;
                    break;
                case 5:
                    boolNumber5 = true;
                    break;
                case 6:
                    boolNumber6 = true;
                    break;
                case 7:
                    boolNumber7 = true;
                    break;
                case 8:
                    boolNumber8 = true;
                    break;
                default:
            }
            iPreviousNumber = iCurrentNumber;
        }

        // Pairing errors target the unindexed Number path, because they concern the set of lines
        // as a whole. 2 needs 3, 4 and 5 need each other, and 8 together with an Account needs 6
        // or 7. 3 without 2, or 8 without an Account, is accepted.
        targetRef = reference + "/NameAndAddress/Line/Number/#text";
        if (boolNumber2 && !boolNumber3) {
            Object args[] = {targetRef, "2", "3"};
            return new Result(id, targetRef, SwiftValidationMessages.ERROR_FIELD50F_NUMBER_WITHOUT_3, args);
        }
        if (boolNumber4 && !boolNumber5) {
            Object args[] = {targetRef, "4", "5"};
            return new Result(id, targetRef, SwiftValidationMessages.ERROR_FIELD50F_NUMBER_WITHOUT_3, args);
        }
        if (boolNumber5 && !boolNumber4) {
            Object args[] = {targetRef, "5", "4"};
            return new Result(id, targetRef, SwiftValidationMessages.ERROR_FIELD50F_NUMBER_WITHOUT_3, args);
        }
        if ( boolNumber8 && bAccountPresent && !boolNumber6 && !boolNumber7) {
            Object args[] = {targetRef};
            return new Result(id, targetRef, SwiftValidationMessages.ERROR_FIELD50F_NUMBER8_1, args);
        }

        return new Result(id, reference);
    }

    /**
     * Ensures that a subfield of the specified field is present.
     * The parms are:
     *   1) The path below the reference in which to look for the field.
     *   2) The field name, or a list of alternatives of the form (A|B|...); in FormattedView
     *      the first alternative present is used and the field is looked up below
     *      screen:SWIFT<field> or, failing that, screen:IBM<field>.
     *   3) The subfield that must be present.
     */
    Result checkFieldPresence() throws LocException {
        // Builds the path of a required subfield and passes when it exists; otherwise it fails
        // with a null message on that path. Outside FormattedView, including when no view mode is
        // saved, the field name from parms[1] is appended as is. In FormattedView, a "(A|B)" list
        // is resolved first and a screen element level is inserted. Three parms are needed; fewer
        // make List.get throw IndexOutOfBoundsException.
        String viewMode = (String) api.getSavedObject("ComIbmDni:editorView");

        StringBuilder targetReference = new StringBuilder(reference + "/" + (String) parms.get(0));
        String fieldName = (String) parms.get(1);
        int count;
        char firstChar;

        int i;
        if (viewMode == null || !viewMode.equals("FormattedView")) {
            targetReference.append("/" + fieldName);
        } else {
            // An empty parms[1] makes charAt(0) throw here. A name that does not start with '(' is
            // used unchanged.
            firstChar = fieldName.charAt(0);
            if (firstChar == '(') {
                String names = fieldName;
                int iCurrentParameters = 1;
                // Alternatives are read from index 1, past '(', each up to the next '|', and the
                // last one up to but excluding the final character. For "(F50A|F50K)", the first
                // is "F50A" with the next start at 6, and then "F50K". The first alternative with
                // at least one occurrence wins; if none has any, fieldName ends as "".
                while (iCurrentParameters != -1) {
                    i = names.indexOf('|',
                                      iCurrentParameters);
                    if (i == -1) {
                        fieldName = names.substring(iCurrentParameters,
                                                    names.length() -
                                                    1);
                        iCurrentParameters = -1;
                    } else {
                        fieldName = names.substring(iCurrentParameters,
                                                    i);
                        iCurrentParameters = i + 1;
                    }
                    count = api.numberOf(fieldName,
                                         targetReference.toString());
                    if (count != 0) {
                        break;
                    }
                    fieldName = "";
                }

            }
            // When no alternative is present, the failure targets reference itself, because there
            // is no field path to point at.
            if (fieldName.length() == 0) {
                Object args[] = {};
                return new Result(id, reference, null, args);
            }

            // Append field name.
            targetReference.append("/" + fieldName);
            // The first screen form is used when it occurs under the field. Otherwise the second
            // form is appended without being counted, so the final count below decides.
            count = api.numberOf("screen:SWIFT" + fieldName, targetReference.toString());
            if (count != 0) {
                targetReference.append("/screen:SWIFT" + fieldName);
            } else {
                targetReference.append("/screen:IBM" + fieldName);
            }
        }

        targetReference.append("/" + (String) parms.get(2));
        // Counted as a full path with an empty parent, and any positive count passes.
        count = api.numberOf(targetReference.toString(),
                             "");
        if (count != 0) {
            return new Result(id, targetReference.toString());
        }
        Object args[] = {};
        return new Result(id, targetReference.toString(), null, args);
    }

    /**
     * Ensures that the Envelop element is present in the Message in View or Browser mode
     * unless in FormattedVew mode.
     */
    Result checkEnvelopePresence() throws LocException {
        // Both tests short-circuit, so in FormattedView the envelope is never counted. A failure
        // targets reference itself, with the display path of the missing Envelope as its argument.
        String viewMode = (String) api.getSavedObject("ComIbmDni:editorView");
        if ((viewMode != null && viewMode.equals("FormattedView")) ||
                api.numberOf("env:Envelope", reference) != 0) {
            return new Result(id, reference);
        }

        Object args[] = {displayReference + "/Envelope"};
        return new Result(id, reference, ValidationMessages.ERROR_MUST_BE_PRESENT_1, args);
    }


    /**
    * For the first F19a of SeqC/SeqC3 of MT 507 that holds SETT, the Sign, CurrencyCode
    * and Amount subfields must contain exactly the same values as those of SETT beneath
    * SeqB/F19a.
    */
    Result checkE75() throws LocException {
        // Reads the settlement Sign, CurrencyCode and Amount once from SeqB. It then scans the
        // SeqC3 occurrences and their F19a children for the first one holding exactly one SETT.
        // That single occurrence decides the result, and later ones are never examined. With no
        // such occurrence, the check passes.
        String readValue;
        boolean bSignMatched, bCurrencyMatched, bAmountMatched;
        String targetRef;
        String targetDisplayRef;
        String baseRef;
        // Base values may be null. A null base value only matches an equally absent value in the
        // compared field.
        String baseSeqBRef = reference + "/" + "SeqB/F19a/SETT/F19A";
        String baseSign = api.read(baseSeqBRef + "/Sign/#text");
        String baseCurrencyCode = api.read(baseSeqBRef + "/CurrencyCode/#text");
        String baseAmount = api.read(baseSeqBRef + "/Amount/#text");
        // SeqC3 occurrences are counted through the full SeqC/SeqC3 path and addressed below as
        // reference + "/SeqC/SeqC3[n]".
        int iSeqC3Occurs = api.numberOf("SeqC/SeqC3", reference);
        for (int iSeqC3 = 1; iSeqC3 <= iSeqC3Occurs; iSeqC3++) {
            String targetSeqRef = reference + "/SeqC/SeqC3[" + Integer.toString(iSeqC3) + "]";

            // Search thru all F19a occurs for occurrence having F19Aused for settlement.
            int iF19AOccurs = api.numberOf("F19a", targetSeqRef);
            for (int iF19A = 1; iF19A <= iF19AOccurs; iF19A++) {
                String targetF19aRef = targetSeqRef + "/F19a[" + Integer.toString(iF19A) + "]";

                // An F19a whose SETT count is other than 1, including one with no SETT, is
                // skipped.
                if (api.numberOf("SETT", targetF19aRef) == 1) {
                    baseRef = targetF19aRef + "/SETT/F19A";
                    readValue = api.read(baseRef + "/Sign/#text");
                    // Fields are compared in the order Sign, CurrencyCode, Amount, and a mismatch
                    // skips the remaining reads. The comparison is exact string equality, so
                    // "100," and "100,00" differ.
                    bSignMatched = ((baseSign == null && readValue == null) ||
                                    (baseSign != null && readValue != null && baseSign.equals(readValue)));
                    if (bSignMatched) {
                        readValue = api.read(baseRef + "/CurrencyCode/#text");
                        bCurrencyMatched = ((baseCurrencyCode == null && readValue == null) ||
                                            (baseCurrencyCode != null && readValue != null && baseCurrencyCode.equals(readValue)));
                        if (bCurrencyMatched) {
                            readValue = api.read(baseRef + "/Amount/#text");
                            bAmountMatched = ((baseAmount == null && readValue == null) ||
                                              (baseAmount != null && readValue != null && baseAmount.equals(readValue)));
                            if (bAmountMatched) {
                                return new Result(id, reference);
                            }
                        }
                    }
                    // Any mismatch falls through to here. The error targets the compared SeqC3
                    // SETT/F19A. Its first argument is the SeqB display path, and its second is
                    // built from the SeqC3 occurrence path.
                    targetRef = displayReference + "/" + "SeqB/F19a/F19A SETT";
                    targetDisplayRef = targetSeqRef + "/F19a/F19A  SETT";
                    Object args[] = {targetRef, targetDisplayRef};
                    return new Result(id, baseRef, ValidationMessages.ERROR_MUST_BE_SAME_AS_2,
                                      args);
                }
            }
        }

        return new Result(id, reference);
    }

    /**
    * The SubBalanceTypeCode subfield of F93a/TOBA within each SeqB2a of MT 538
    * must not have the same value as the SubBalanceTypeCode subfield of
    * F93a/FROM.
    */
    Result checkE81MT538() throws LocException {
        String targetRef;
        String expectedSubBalance;
        String fromPath = reference + "/" + "F93a/FROM/F93A/SubBalanceTypeCode/#text";

        expectedSubBalance = api.read(fromPath);

        // An absent FROM code, or one not four characters long, ends the check as passed without
        // inspecting SeqB2a.
        if (expectedSubBalance == null || expectedSubBalance.length() != 4) {
            return new Result(id, reference);
        }

        // Each SeqB2a is checked in order. The first TOBA code equal to FROM fails with a null
        // message and targets that TOBA subfield. TOBA codes that are absent or not four
        // characters long are skipped.
        int loops = api.numberOf("SeqB2a", reference);
        for (int x = 1; x <= loops; x++) {
            String compareTarget = reference + "/SeqB2a[" + Integer.toString(x) + "]";
            targetRef = compareTarget + "/F93a/TOBA/F93A/SubBalanceTypeCode/#text";
            String compareTo = api.read(targetRef);

            if (compareTo != null && compareTo.length() == 4) {
                if (expectedSubBalance.equals(compareTo)) {
                    Object args[] = {};
                    return new Result(id, compareTarget + "/F93a/TOBA/F93A/SubBalanceTypeCode", null, args);
                }
            }
        }

        return new Result(id, reference);
    }

    /**
     * For MT 540 to 543 (qualifier SETT) and MT 544 to 547 (qualifier ESTT):
     *   1) If SeqC occurs only once, the qualifier must be absent from its F19a.
     *   2) The qualifier must be present in none or all occurrences of SeqC.
     *   3) The currency code must be the same in all of SeqC and in SeqE/SeqE3.
     *   4) The amount in SeqE/SeqE3 must be the sum of the amounts in SeqC.
     *   5) For MT 540, 542, 544 and 546 the qualifier must then be present in SeqE/SeqE3.
     * If E88/E89 fail then don't continue with additional error checks as these depend on E88/E89.
     */
    Result checkE88E89() throws LocException {
        // Scans SeqC, then SeqE/SeqE3, and returns at the first failure. Unreadable inputs (a
        // currency that is absent or not three characters, an amount that Amount.set rejects) end
        // the check as passed rather than failed. Failures are tested in this order: the qualifier
        // in a single SeqC, the none-or-all rule, SeqC currency agreement, per-SeqE3 currency and
        // total, and finally presence in SeqE3.
        String targetRef;
        StringBuilder currencyCode = new StringBuilder("");
        Amount aSequenceCAmount = new Amount();
        Amount aCurrentAmount = new Amount();
        // iFailState becomes 2 at the first SeqC currency mismatch.
        int iFailState = 0;

        int iF19AOccurs;
        // The type is the three characters after the last ":MT" in reference, so "x:MT541" gives
        // "541". The qualifier is SETT for 540 to 543 and ESTT for 544 to 547, and every other
        // type passes.
        int i = reference.lastIndexOf(":MT");
        String messageType = reference.substring(i + 3, i + 6);
        String useF19AType;
        if (messageType.equals("540") || messageType.equals("542") || messageType.equals("541") || messageType.equals("543")) {
            useF19AType = "SETT";
        } else if (messageType.equals("544") || messageType.equals("546") || messageType.equals("545") || messageType.equals("547")) {
            useF19AType = "ESTT";
        } else {
            return new Result(id, reference);
        }
        int iOccurCount, noOfOccursChecked;
        iOccurCount = api.numberOf("SeqC", reference);
        if (iOccurCount < 1) {
            // Ensure sequences exist
            return new Result(id, reference);
        }
        String currencyErrorRef = "";
        String missingErrorRef = "";
        // noOfOccursChecked counts F19a occurrences that hold the qualifier, not SeqC occurrences,
        // and it is compared with the SeqC count after the scan.
        noOfOccursChecked = 0;
        for (i = 1; i <= iOccurCount; i++) {
            String targetSeqCRef = reference + "/SeqC[" + Integer.toString(i) + "]";
            String targetSeqCDispRef = displayReference + "/SeqC[" + Integer.toString(i) + "]";
            iF19AOccurs = api.numberOf("F19a", targetSeqCRef);
            boolean bUsed = false;
            for (int iF19A = 1; iF19A <= iF19AOccurs; iF19A++) {
                String targetF19ASettRef = targetSeqCRef + "/F19a[" + Integer.toString(iF19A) + "]";
                int iSettOccurs = api.numberOf(useF19AType, targetF19ASettRef);
                if (iSettOccurs == 1) {
                    // With only one SeqC, the qualifier must be absent. This error returns during
                    // the scan, before any other rule is applied.
                    if (iOccurCount == 1) {
                        Object args[] = {targetSeqCDispRef + "/F19a " + useF19AType, displayReference + "/SeqC", "1"};
                        return new Result(id, targetF19ASettRef + "/" + useF19AType,
                                          SwiftValidationMessages.ERROR_FIN2009_MUST_BE_ABSENT_WHEN_OCCURS_3,
                                          args);

                    }
                    noOfOccursChecked++;
                    bUsed = true;
                    targetRef = targetF19ASettRef + "/" + useF19AType + "/F19A/CurrencyCode/#text";
                    String sCurrentCurrencyCode = api.read(targetRef);
                    // An absent or malformed currency ends the whole check as passed.
                    if (sCurrentCurrencyCode == null || sCurrentCurrencyCode.length() != 3) {
                        return new Result(id, reference);
                    }
                    // The first currency becomes the expected one. Once a mismatch is recorded,
                    // later currencies are no longer compared, so currencyErrorRef points at the
                    // first currency that differs.
                    if (iFailState == 0) {
                        if (currencyCode.length() == 0) {
                            currencyCode.append(sCurrentCurrencyCode);
                        } else if (!sCurrentCurrencyCode.equals(currencyCode.toString())) {
                            iFailState = 2;
                            currencyErrorRef = targetF19ASettRef + "/" + useF19AType + "/F19A/CurrencyCode";
                        }
                    }

                    // Sum all of the SETT fields.
                    targetRef = targetF19ASettRef + "/" + useF19AType + "/F19A/Amount/#text";
                    String sAmount = api.read(targetRef);
                    // Any exception while setting the amount from its text ends the whole check as
                    // passed.
                    try {
                        aCurrentAmount.set(sAmount,
                                           "",
                                           0,
                                           2);
                    } catch (Exception e) {
                        return new Result(id, reference);
                    }
                    targetRef = targetF19ASettRef + "/" + useF19AType + "/F19A/Sign/#text";
                    String sSign = api.read(targetRef);
                    // Only a Sign of exactly "N" marks the amount as negative; an absent or
                    // different sign leaves it positive. The flag is set both ways because
                    // aCurrentAmount is reused for every occurrence.
                    if (sSign != null && sSign.equals("N")) {
                        aCurrentAmount.setNegative(true);
                    } else {
                        aCurrentAmount.setNegative(false);
                    }
                    // Running total over all SeqC occurrences that hold the qualifier, later
                    // compared with each SeqE3 amount.
                    aSequenceCAmount.add(aCurrentAmount);

                }

            } // for each F19a occurs
            // missingErrorRef keeps the last SeqC occurrence without the qualifier, which becomes
            // the target of the none-or-all error.
            if (!bUsed) {
                missingErrorRef = targetSeqCRef + "/F19a/" + useF19AType;
            }

        }

        // When no SeqC holds the qualifier, "none or all" is satisfied and the SeqE3 checks are
        // skipped too.
        if (noOfOccursChecked == 0) {
            return new Result(id, reference);
        }
        // When the qualifying F19a count differs from the SeqC count, the error targets the last
        // SeqC that lacks the qualifier.
        if (noOfOccursChecked != iOccurCount) {
            Object args[] = {"F19a/" + useF19AType, displayReference + "/SeqC"};
            return new Result(id,
                              missingErrorRef,
                              SwiftValidationMessages.ERROR_FIN2009_MUST_BE_PRESENT_IN_NONE_OR_ALL_OCCURRENCES_2,
                              args);
        }
        // A SeqC currency disagreement is reported only after the none-or-all rule has passed, and
        // it targets the first differing currency.
        if (iFailState == 2) {
            Object args[] = {displayReference + "/SeqC/F19a/" + useF19AType + " & " +
                             displayReference + "/SeqE/SeqE3/F19a/" + useF19AType};
            return new Result(id, currencyErrorRef, SwiftValidationMessages.ERROR_FIN2009_CURRENCY_MUST_BE_THE_SAME_1,
                              args);
        }

        // Check each SeqE3 used matches sequenceC in the currency used for settlement/netting.
        int iSeqE3Occurs = api.numberOf("SeqE/SeqE3", reference);
        int iF19AOccurs2;
        // bFound records whether any SeqE3 F19a holds the qualifier, for the presence rule at the
        // end.
        boolean bFound = false;
        for (int iSeqE3 = 1; iSeqE3 <= iSeqE3Occurs; iSeqE3++) {

            String targetSeqE3Ref = reference + "/SeqE/SeqE3[" + Integer.toString(iSeqE3) + "]";
            iF19AOccurs2 = api.numberOf("F19a", targetSeqE3Ref);
            for (int iF19A2 = 1; iF19A2 <= iF19AOccurs2; iF19A2++) {

                String targetF19a2Ref = targetSeqE3Ref + "/F19a[" + Integer.toString(iF19A2) + "]";
                // Each SeqE3 qualifier occurrence is compared on its own against the SeqC currency
                // and the full SeqC total.
                if (api.numberOf(useF19AType, targetF19a2Ref) == 1) {
                    bFound = true;
                    targetRef = targetF19a2Ref + "/" + useF19AType + "/F19A/CurrencyCode/#text";
                    String sE3Code = api.read(targetRef);
                    // An absent or malformed SeqE3 currency ends the whole check as passed.
                    if (sE3Code == null || sE3Code.length() != 3) {
                        return new Result(id, reference);
                    }
                    if (!sE3Code.equals(currencyCode.toString())) {
                        Object args[] = {displayReference + "/SeqC/F19a/" + useF19AType +
                                         " & " + displayReference + "/SeqE/SeqE3/F19a/" + useF19AType};
                        return new Result(id,
                                          targetF19a2Ref + "/" + useF19AType + "/F19A/CurrencyCode",
                                          SwiftValidationMessages.ERROR_FIN2009_CURRENCY_MUST_BE_THE_SAME_1,
                                          args);
                    }
                    // Sum all of the SETT fields
                    targetRef = targetF19a2Ref + "/" + useF19AType + "/F19A/Amount/#text";
                    String sAmount = api.read(targetRef);
                    try {
                        aCurrentAmount.set(sAmount,
                                           "",
                                           0,
                                           2);
                    } catch (Exception e) {
                        return new Result(id, reference);
                    }
                    targetRef = targetF19a2Ref + "/" + useF19AType + "/F19A/Sign/#text";
                    String sSign = api.read(targetRef);
                    if (sSign != null && sSign.equals("N")) {
                        aCurrentAmount.setNegative(true);
                    } else {
                        aCurrentAmount.setNegative(false);
                    }
                    // On a mismatch, the message shows the SeqC total as formatted by Amount.get,
                    // prefixed with "N" when negative. The target is the Sign subfield when the
                    // signs differ, and the Amount subfield otherwise.
                    if (aSequenceCAmount.compareTo(aCurrentAmount) != 0) {

                        String existingAmount = aSequenceCAmount.get(0,
                                                                     false,
                                                                     true,
                                                                     false,
                                                                     0);
                        if (aSequenceCAmount.isNegative()) {
                            existingAmount = "N" + existingAmount;
                        }
                        String amountRef = targetF19a2Ref + "/" + useF19AType + "/F19A/Amount";
                        if (aSequenceCAmount.isNegative() != aCurrentAmount.isNegative()) {
                            amountRef = targetF19a2Ref + "/" + useF19AType + "/F19A/Sign";
                        }

                        Object args[] = {
                                displayReference + "/SeqE/SeqE3/F19a/" + useF19AType,
                                existingAmount,
                                displayReference + "/SeqC/F19a/" + useF19AType
                        };
                        return new Result(id,
                                          amountRef,
                                          SwiftValidationMessages.ERROR_FIN2009_MUST_BE_THE_SUM_OF_3,
                                          args);
                    }

                }
            }
        }
        if (!bFound) {
            // Without any qualifier in SeqE3, only 540, 542, 544 and 546 fail; 541, 543, 545 and
            // 547 pass.
            if (messageType.equals("540") || messageType.equals("542") || messageType.equals("544") || messageType.equals("546")) {
                Object args[] = {displayReference + "/SeqE/SeqE3/F19a/" + useF19AType};
                return new Result(id, reference + "/SeqE/SeqE3/F19a/" + useF19AType, ValidationMessages.ERROR_MUST_BE_PRESENT_1,
                                  args);
            }
        }

        return new Result(id, reference);
    }

    /**
     * For message types other than 104, 503, 504, 505, 506, 507 and 574 this rule
     * passes only if F119 occurs exactly once; a missing message type passes.
     */
    Result checkF119ConditionalDisplay() throws LocException {
        // Was the message Type
        String messageType = api.read(reference + "/../../screen:ApplicationHeader/MessageType/#text");

        // Was there an F119 present
        int f119occurrs = api.numberOf("F119", reference + "/..");

        // The type is read from the application header two levels above reference, and F119 is
        // counted in the parent of reference. The failure reuses the programming-error message,
        // with "F119 invisible" as its argument.
        if (messageType != null && !messageType.equals("104") && !messageType.equals("503") && !messageType.equals("504") &&
                !messageType.equals("505") && !messageType.equals("506") && !messageType.equals("507") &&
                !messageType.equals("574")) {
            if (f119occurrs != 1) {
                Object arguments[] = {
                        "F119 invisible"
                };

                return new Result(id, reference, ValidationMessages.ERROR_PROGRAMMING_ERROR_1, arguments);
            }
        }

        return new Result(id, reference);
    }

    /**
     * This rule is applied to the F119. It passes only for the message types
     * 102, 103, 202, 205 and 574, and when the message type is missing.
     */
    Result checkF119ReadOnly() throws LocException {
        // Was the message Type
        String messageType = api.read(reference + "/../../screen:ApplicationHeader/MessageType/#text");
        // Reads the type from the same header path as the previous check. Every other type fails
        // with the programming-error message and "F119 visible".
        if (messageType == null || messageType.equals("102") || messageType.equals("103") || messageType.equals("202") || messageType.equals("205") ||
                messageType.equals("574")) {
            return new Result(id, reference);
        }

        Object arguments[] = {
                "F119 visible"
        };

        return new Result(id, reference, ValidationMessages.ERROR_PROGRAMMING_ERROR_1, arguments);
   }

   /**
    * F56C must hold a clearing code: '/' as the second character, or, for the
    * screen:IBMF56C form in FormattedView, '/' as the first character.
    */
   Result checkF56CForClearing() throws LocException {
       // BIC selects where the '/' must be: at the second character for the non-formatted text and
       // the first screen form, and at the first character for the second screen form. The Result
       // always targets checkRef, even on success. "//AB" passes the first rule and "/A" passes
       // the second, while "A/" fails the first because it is shorter than three characters.
       boolean BIC = false;
       String checkRef;
       String viewMode = (String) api.getSavedObject("ComIbmDni:editorView");
       if ((viewMode != null && viewMode.equals("FormattedView"))) {
           // In FormattedView the field is held as either screen:SWIFTF56C or screen:IBMF56C.
           if (api.numberOf("F56a/F56C/screen:SWIFTF56C", reference) > 0) {
               BIC = true;
               checkRef = reference + "/F56a/F56C/screen:SWIFTF56C/#text";
           }
           else {
               checkRef = reference + "/F56a/F56C/screen:IBMF56C/#text";
           }
       }
       else  {
           BIC = true;
           checkRef = reference + "/F56a/F56C/#text";
       }
       String s = api.read(checkRef);

       if (BIC) {
           if (s == null || s.length() < 3 || s.charAt(1) != '/') {
               Object args[] = {};
               return new Result(id, checkRef, null, args);
           }
       }
       else {
           if (s == null || s.length() < 2 || s.charAt(0) != '/') {
               Object args[] = {};
               return new Result(id, checkRef, null, args);
           }
       }
       return new Result(id, checkRef);
   }

   /**
    * Each code word listed from the third parameter on must occur exactly once as the
    * QuantityTypeCode of the repeating structure.
    *
    * params:
    *       1) The repeating structure below the reference.
    *       2) The element within each occurrence that holds the QuantityTypeCode.
    *       3)-N The code words.
    * The error is only reported when more than one code word is found.
    */
   Result checkGenericCodewordCombinations() throws LocException {
       // All non-null QuantityTypeCode values are collected, listed or not. The structure is valid
       // only when no listed code repeats, there are no more values than listed codes, and every
       // listed code is present.
       if (parms.size() < 3) {
           Object args[] = new Object[]{"Cross Field Exit " + Integer.toString(iExitNumber) + ", invalid parameters passed"};
           LOGGER.logp(Level.SEVERE, CLS, "checkGenericCodewordCombinations", ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(),
                       args
           );
           throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, args);
       }

       String targetRef;
       String genericFieldRef = reference + "/" + (String) parms.get(0);
       List validQualifiers = new ArrayList();
       List qualifiersFound = new ArrayList();
       StringBuilder errorString = new StringBuilder();

       // The error text joins the code words with commas, so parameters "X" and "Y" give "X,Y".
       for (int i = 2; i < parms.size(); i++) {
           String val = (String) parms.get(i);
           validQualifiers.add(val);
           if (i > 2) {
               errorString.append(",");
           }
           errorString.append(val);
       }

       boolean bValid = true;
       int iOccurs = api.numberOf((String) parms.get(0),
                                  reference);
       // The scan stops at the first repeated listed code. Unlisted values may repeat without
       // stopping it, but they still add to the count.
       for (int x = 1; x <= iOccurs && bValid; x++) {
           targetRef = genericFieldRef + "[" + Integer.toString(x) + "]" + "/" + (String) parms.get(1);
           String value = api.read(targetRef + "/QuantityTypeCode/#text");
           if (value != null) {
               if (validQualifiers.contains(value) && qualifiersFound.contains(value)) {
                   bValid = false;
               }
               qualifiersFound.add(value);
           }
       }

       // Unlisted values count here. With X and Y listed and values X, Y, Z found, three values
       // against two listed codes fails the check.
       if (qualifiersFound.size() > validQualifiers.size()) {
           bValid = false;
       }
       for (int x = 0; x < validQualifiers.size() && bValid; x++) {
           if (!qualifiersFound.contains((String) validQualifiers.get(x))) {
               bValid = false;
           }
       }

       // Zero or one value found always passes, even when a listed code is missing, because the
       // error needs more than one value found. With X and Y listed, X alone passes, while X and X
       // fails.
       if (qualifiersFound.size() > 1 && !bValid) {
           Object args[] = new Object[]{displayReference + "/" + (String) parms.get(0), errorString.toString()};
           return new Result(id, genericFieldRef, SwiftValidationMessages.ERROR_FIN2009_ONE_AND_ONLY_ONE_CODE_WORDS_2,
                             args);
       }

       return new Result(id, reference);
   }

    /**
     * This checks the account of field F59a as an IBAN.
     */
    Result checkIBANF59() throws LocException {
        // Locates the F59 or F59A account, removes its leading '/' when needed, and passes the
        // rest to IbanTest, whose Result is returned unchanged. In FormattedView, four screen
        // forms are tried in a fixed order: F59 before F59A, each with the first screen form
        // before the second. Other views read the account through the "(F59|F59A)" alternative
        // path in one read.
        String viewMode = (String) api.getSavedObject("ComIbmDni:editorView");
        String accountRef = null;
        if (viewMode != null && viewMode.equals("FormattedView")) {
            int occurs;
            occurs = api.numberOf("F59/screen:SWIFTF59", reference + "/F59a");
            if (occurs != 0) {
                accountRef = reference + "/F59a/F59/screen:SWIFTF59/Account/#text";
            } else {
                occurs = api.numberOf("F59/screen:IBMF59", reference + "/F59a");
                if (occurs != 0) {
                    accountRef = reference + "/F59a/F59/screen:IBMF59/Account/#text";
                } else {
                    occurs = api.numberOf("F59A/screen:SWIFTF59A", reference + "/F59a");
                    if (occurs != 0) {
                        accountRef = reference + "/F59a/F59A/screen:SWIFTF59A/Account/#text";
                    } else {
                        occurs = api.numberOf("F59A/screen:IBMF59A", reference + "/F59a");
                        if (occurs != 0) {
                            accountRef = reference + "/F59a/F59A/screen:IBMF59A/Account/#text";
                        }
                    }
                }
            }
            // When no form is found, accountRef lacks "#text", so nothing is read and an empty
            // account reaches IbanTest with the bare F59a path as its target.
            if (accountRef == null) {
                accountRef = reference + "/F59a";
            }
        } else {
            accountRef = reference + "/F59a/(F59|F59A)/Account/#text";
        }

        String accountNumber = null;
        if (accountRef.indexOf("#text") != -1) {
            accountNumber = api.read(accountRef);
        }

        // An absent account, or a single character such as "/" alone, becomes "". Other values not
        // read from the second screen form must start with '/', which is removed, so "/X123"
        // becomes "X123", while "X123" makes the check pass without the IBAN test. Values from the
        // second screen form are passed as read.
        if (accountNumber == null || accountNumber.length() == 1) {
            accountNumber = "";
        } else if (accountRef.indexOf("screen:IBM") == -1) {
            if (accountNumber.charAt(0) != '/') {
                return new Result(id, reference);
            }
            accountNumber = accountNumber.substring(1,
                                                    accountNumber.length());
        }
        // IbanTest always receives the display path with the "(F59|F59A)" alternative, whichever
        // form was found.
        Result result = new IbanTest(0,
                                     0,
                                     0,
                                     false).check(id,
                                                  api,
                                                  userExits,
                                                  accountRef,
                                                  displayReference + "/F59a/(F59|F59A)/Account",
                                                  passedVariables,
                                                  accountNumber,
                                                  0
        );
        return result;
    }

    /**
     * Succeeds if, in any occurrence of SeqB, F32a/F32B/Currency and F33a/F33B/Currency
     * are both present and differ.
     */
    Result checkMT102CurrenciesInSeqB() throws LocException {
        // Occurrences missing either currency are skipped. With no SeqB at all, or only equal or
        // incomplete pairs, the check fails with a null message on reference.
        String targetRef;
        Object args[] = {};
        int iOccurs = api.numberOf("SeqB", reference);
        for (int x = 1; x <= iOccurs; x++) {
            targetRef = reference + "/SeqB[" + Integer.toString(x) + "]/F32a/F32B/Currency/#text";
            String f32BCurrency = api.read(targetRef);
            targetRef = reference + "/SeqB[" + Integer.toString(x) + "]/F33a/F33B/Currency/#text";
            String f33GCurrency = api.read(targetRef);
            if (f32BCurrency != null && f33GCurrency != null) {
                if (!f32BCurrency.equals(f33GCurrency)) {
                    return new Result(id, reference);
                }
            }
        }
        return new Result(id, reference, null, args);

    }

    /**
     * This validates variable fields, which can span multiple lines and have a
     * default structure.
     */

    Result checkMultiLineFields() throws LocException {
        // Collects the lines of a multi-line field, checks their first and last characters, and
        // then hands the CRLF-joined text to VariableTest for the field and message-type
        // combinations tested at the end. Any other field passes after the line checks. parms[0]
        // gives the message type (see buildMessageTypeFromParameter), and parms[1] gives the field
        // name.
        if (parms.size() < 2) {
            Object o[] = new Object[]{
                    "Check user checkMultiLineFields() expects at least 2 parameters"};
            throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, o);
        }

        String viewMode = (String) api.getSavedObject("ComIbmDni:editorView");
        String fieldName = (String) parms.get(1);
        String targetRef;

        // Must come before the branches below, which read iMessageType.
        buildMessageTypeFromParameter((String) parms.get(0));

        int i, iOccurs, iTest;
        String value;
        StringBuilder combinedValue = new StringBuilder();

        List fieldsValues = new ArrayList();
        List displayReferences = new ArrayList();

        // Special handling of F72 in some message types to deal with AdditionFieldLine
        if (fieldName.equals("F72") &&
            (!(viewMode != null && viewMode.equals("FormattedView"))) &&
            (iMessageType == 102 ||
             iMessageType == 103 ||
             iMessageType == 104 ||
             iMessageType == 107 ||
             iMessageType == 200 ||
             iMessageType == 201 ||
             iMessageType == 202 ||
             iMessageType == 203 ||
             iMessageType == 204 ||
             iMessageType == 205 ||
             iMessageType == 206 ||
             iMessageType == 207 ||
             iMessageType == 300 ||
             iMessageType == 303 ||
             iMessageType == 304 ||
             iMessageType == 305 ||
             iMessageType == 360 ||
             iMessageType == 361 ||
             iMessageType == 362 ||
             iMessageType == 364 ||
             iMessageType == 365 ||
             iMessageType == 405 ||
             iMessageType == 306 ||
             iMessageType == 320 ||
             iMessageType == 330 ||
             iMessageType == 340 ||
             iMessageType == 341 ||
             iMessageType == 350 ||
             iMessageType == 620)) {
            // FirstLine is added only when present, but "\r\n" is appended before every
            // AdditionalLine, so an absent FirstLine with one AdditionalLine "X" gives "\r\nX".
            // Null additional lines become "" and stay in the list, so list positions keep
            // matching displayReferences.
            String first = api.read(reference + "/FirstLine[1]/#text");
            if (first != null) {
                fieldsValues.add(first);
                displayReferences.add(displayReference + "/FirstLine");
                combinedValue.append(first);
            }
            iOccurs = api.numberOf("AdditionalLine", reference);
            for (i = 1; i <= iOccurs; i++) {
                targetRef = reference + "/AdditionalLine[" + Integer.toString(i) +
                        "]/#text";
                value = api.read(targetRef);
                combinedValue.append("\r\n");
                if (value == null) {
                    value = "";
                }
                fieldsValues.add(value);
                displayReferences.add(displayReference + "/AdditionalLine[" +
                                      Integer.toString(i) + "]");
                combinedValue.append(value);
            }
        }
        else if (fieldName.equals("F77E") &&
            (!(viewMode != null && viewMode.equals("FormattedView")))) {
            // Text1 followed by the Text2 lines, joined the same way as in the F72 branch.
            targetRef = reference + "/Text1[1]/#text";
            value = api.read(targetRef);
            if (value != null) {
                fieldsValues.add(value);
                displayReferences.add(displayReference + "/Text1");
                combinedValue.append(value);
            }
            iOccurs = api.numberOf("Text2/Line", reference);
            for (i = 1; i <= iOccurs; i++) {
                targetRef = reference + "/Text2/Line[" + Integer.toString(i) + "]/#text";
                value = api.read(targetRef);
                combinedValue.append("\r\n");
                if (value == null) {
                    value = "";
                }
                fieldsValues.add(value);
                displayReferences.add(displayReference + "/Text2/Line[" +
                                      Integer.toString(i) + "]");
                combinedValue.append(value);
            }
        } else {
            // Generic layout of numbered Line children, with "\r\n" only between lines, so "A" and
            // "B" give "A\r\nB".
            iOccurs = api.numberOf("Line", reference);
            for (i = 1; i <= iOccurs; i++) {
                targetRef = reference + "/Line[" + Integer.toString(i) + "]/#text";
                value = api.read(targetRef);
                if (i > 1) {
                    combinedValue.append("\r\n");
                }
                if (value == null) {
                    value = "";
                }
                fieldsValues.add(value);
                displayReferences.add(displayReference + "/Line[" + Integer.toString(i) + "]");
                combinedValue.append(value);
            }
        }

        Object args[];

        // When the party identifier or account subfield is present, the first line is checked as well.
        boolean bSubfieldAbsent = true;
        // Option D fields look for a sibling PartyIdentifier, and F50K and F59 look for a sibling
        // Account. Both are counted by full path one level above reference.
        if (fieldName.equals("F51D") ||
            fieldName.equals("F52D") ||
            fieldName.equals("F53D") ||
            fieldName.equals("F54D") ||
            fieldName.equals("F55D") ||
            fieldName.equals("F56D") ||
            fieldName.equals("F57D") ||
            fieldName.equals("F58D")) {
            iTest = api.numberOf(reference + "/../PartyIdentifier[1]", "");
            if (iTest > 0) {
                bSubfieldAbsent = false;
            }
        } else {
            if ((fieldName.equals("F50K") || fieldName.equals("F59"))) {
                iTest = api.numberOf(reference + "/../Account[1]", "");
                if (iTest > 0) {
                    bSubfieldAbsent = false;
                }
            }
        }
        // Special case for F70F which cannot be empty.
        if (fieldName.equals("F70F")) {
            // Empty means no line text was collected at all. The error quotes the length range 1
            // to 8000 and the character-set title from userExits.
            if (combinedValue.length() == 0) {
                args = new Object[]{displayReference + "/Line", "1", "8000", userExits.
                        characterSetGetTitle("SWIFTZ")};
                return new Result(id, reference, ValidationMessages.ERROR_MUST_BE_VARIABLE_BELONGING_TO_CHARACTER_SET_4, args);
            }
        }

        // Now check that the checked lines do not start with ':' or '-'; lines of F77E may start with ':'.
        int iStart;
        char startCharacter;
        // Index 0 is exempt from the ':' and '-' rule only while the identifier subfield is
        // absent; every later line is always tested. The error reports position 1 and the
        // offending character.
        for (iStart = 0; iStart < fieldsValues.size(); iStart++) {
            value = (String) fieldsValues.get(iStart);
            if (iStart > 0 || !bSubfieldAbsent) {
                if (value.length() > 0) {
                    startCharacter = value.charAt(0);
                    // ':' is allowed at the start of any F77E line, but '-' is not.
                    if (!(fieldName.equals("F77E") && startCharacter == ':')) {
                        if (startCharacter == ':' || startCharacter == '-') {
                            Object args1[] = {
                                    (String) displayReferences.get(iStart),
                                    "1",
                                    "1",
                                    Check.getTestAsLiteral(1),
                                    String.valueOf(startCharacter)
                            };
                            return new Result(id, reference,
                                              ValidationMessages.ERROR_X_TO_Y_LITERAL_5,
                                              args1);
                        }
                    }
                }
            }

            // Lines of fields 95Q, 95T, 95U and 95V must not start or end with '/' nor contain "//".
            if (value.length() > 0 &&
                (fieldName.equals("F95Q") || fieldName.equals("F95T") || fieldName.equals("F95U") || fieldName.equals("F95V"))) {
                // This rule applies to every line, the first included, whatever the subfield flag.
                // A leading '/' is reported at position 1, and a trailing one at the line length,
                // so "AB/" reports position 3.
                if (value.charAt(0) == '/') {
                    Object args1[] = {
                            (String) displayReferences.get(iStart),
                            "1",
                            "1",
                            Check.getTestAsLiteral(1),
                            "/"
                    };
                    return new Result(id, reference, ValidationMessages.ERROR_X_TO_Y_LITERAL_5,
                                      args1);
                }
                if (value.charAt(value.length() - 1) == '/') {
                    Object args2[] = new Object[]{
                            (String) displayReferences.get(iStart),
                            Integer.toString(value.length()),
                            Integer.toString(value.length()),
                            Check.getTestAsLiteral(1),
                            "/"
                    };
                    return new Result(id, reference,
                                      ValidationMessages.ERROR_X_TO_Y_LITERAL_5,
                                      args2);
                }
                // "//" anywhere in the line fails, after the start and end tests have passed.
                if (value.indexOf("//") != -1) {
                    Object args3[] = {
                            (String) displayReferences.get(iStart),
                            "//"
                    };
                    return new Result(id, reference,
                                      ValidationMessages.ERROR_MUST_NOT_CONTAIN_LITERAL_2,
                                      args3);
                }
            }

        }

        // Now enforce the rules for F72.
        if (fieldName.equals("F72")) {
            // F72 goes to VariableTest for every message type and view, not only those whose
            // FirstLine/AdditionalLine layout was read above, and it returns before any later
            // rule. The integer arguments here and below select behaviour defined in VariableTest.
            return VariableTest.check(id,
                                      6,
                                      exitControlData,
                                      api,
                                      userExits,
                                      packageName,
                                      reference,
                                      displayReference,
                                      passedVariables,
                                      combinedValue.toString());
        }
        if (fieldName.equals("F53J") || fieldName.equals("F56J") || fieldName.equals("F57J") ||
            fieldName.equals("F58J") || fieldName.equals("F82J") || fieldName.equals("F83J") ||
            fieldName.equals("F84J") || fieldName.equals("F85J") || fieldName.equals("F86J") ||
            fieldName.equals("F87J") || fieldName.equals("F88J")) {
            return VariableTest.check(id,
                                      2,
                                      exitControlData,
                                      api,
                                      userExits,
                                      packageName,
                                      reference,
                                      displayReference,
                                      passedVariables,
                                      combinedValue.toString());
        }
        // F77A, F79 and F86 reach VariableTest only for the message types listed in each
        // condition. With other types, they pass after the line checks.
        if (fieldName.equals("F77A") &&
            ( iMessageType == 416 ||
              iMessageType == 455 ||
              iMessageType == 456 ||
              iMessageType == 747 ||
              iMessageType == 754 ||
              iMessageType == 810 )) {
            return VariableTest.check(id,
                                      16,
                                      exitControlData,
                                      api,
                                      userExits,
                                      packageName,
                                      reference,
                                      displayReference,
                                      passedVariables,
                                      combinedValue.toString());
        }

        // Sequence C is recognised by "SeqC" appearing anywhere in reference.
        if (fieldName.equals("F77D") &&
            iMessageType == 303 &&
            reference.indexOf("SeqC") != -1 ) {
            // F77D in Sequence C of MT 303: only the first line is checked.
            return VariableTest.check(id,
                                      20,
                                      exitControlData,
                                      api,
                                      userExits,
                                      packageName,
                                      reference,
                                      displayReference,
                                      passedVariables,
                                      fieldsValues.isEmpty() ? "" : (String) fieldsValues.get(0));
        }

        if (fieldName.equals("F79") &&
            (iMessageType == 195 ||
             iMessageType == 199 ||
             iMessageType == 295 ||
             iMessageType == 299 ||
             iMessageType == 582 ||
             iMessageType == 649 ||
             iMessageType == 705 ||
             iMessageType == 707 ||
             iMessageType == 810 ||
             iMessageType == 986 ) ) {
            return VariableTest.check(id,
                                      16,
                                      exitControlData,
                                      api,
                                      userExits,
                                      packageName,
                                      reference,
                                      displayReference,
                                      passedVariables,
                                      combinedValue.toString());
        }

        if (fieldName.equals("F86") &&
            (iMessageType == 940 ||
             iMessageType == 942)) {
            return VariableTest.check(id,
                                      16,
                                      exitControlData,
                                      api,
                                      userExits,
                                      packageName,
                                      reference,
                                      displayReference,
                                      passedVariables,
                                      combinedValue.toString());
        }

        return new Result(id,reference);
    }

    /**
     * Counts the occurrences of a reference pattern whose subfields match and compares the count.
     * The parms are:
     *   1) The operator; valid values are:
     *                   =
     *                   !=
     *                   lt
     *                   le
     *                   ge
     *      anything else means >.
     *   2) The count to compare the number of matches to.
     *   3) The reference pattern, of the form NODE-1/.../NODE-N.
     *   4) Onwards: subfield;value, where an empty value means the subfield must be absent
     *      and * means any value.
     */
    Result checkNumberOfFieldsWithMatchingSubfields() throws LocException {
        // Needs four parms. The count comes from the recursive walk, and parms[1] is parsed with
        // Integer.valueOf, so a non-numeric count throws NumberFormatException. With parms "le",
        // "1", "SeqA/F20", "Code;X", the check passes when at most one F20 under any SeqA has Code
        // X. Both outcomes target the pattern path.
        if (parms.size() < 4) {
            Object args[] = new Object[]{"Cross Field Exit " + Integer.toString(iExitNumber) + ", invalid parameters passed"};
            LOGGER.logp(Level.SEVERE, CLS, "checkNumberOfFieldsWithMatchingSubfields", ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(),
                        args
            );
            throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, args);
        }

        String targetReference = reference + "/" +
                                 (String) parms.get(2);
        DynamicInteger dcount = new DynamicInteger(0);
        checkNumberOfFieldsWithMatchingSubfields(reference,
                                                 (String) parms.get(2),
                                                 dcount);

        int compareCount = Integer.valueOf((String) parms.get(1)).intValue();
        boolean bSuccessful = false;
        String operator = (String) parms.get(0);

        // An unknown operator, including ">" itself or a typo, falls back to greater-than.
        if (operator.equals("=")) {
            if (dcount.iValue == compareCount) {
                bSuccessful = true;
            }
        } else if (operator.equals("!=")) {
            if (dcount.iValue != compareCount) {
                bSuccessful = true;
            }
        } else if (operator.equals("lt")) {
            if (dcount.iValue < compareCount) {
                bSuccessful = true;
            }
        } else if (operator.equals("le")) {
            if (dcount.iValue <= compareCount) {
                bSuccessful = true;
            }
        } else if (operator.equals("ge")) {
            if (dcount.iValue >= compareCount) {
                bSuccessful = true;
            }
        } else {
            // Default behaviour is to use the > operator.
            if (dcount.iValue > compareCount) {
                bSuccessful = true;
            }
        }

        if (bSuccessful) {
            return new Result(id, targetReference);
        }

        Object args[] = {};
        return new Result(id, targetReference, null, args);
    }

    /**
     * Walks the pattern like the other helpers. At each leaf occurrence, it tests every
     * "subfield;value" parameter from index 3, and the occurrence is counted only when all of them
     * match. count is one mutable holder shared by all recursive calls. The parameters are
     * validated only when a leaf is reached, so with no occurrences a malformed one goes
     * unnoticed.
     */
    void checkNumberOfFieldsWithMatchingSubfields(String baseReference,
                                                  String referencePattern,
                                                  DynamicInteger count) throws
            LocException {
        String node;
        String remainder;
        int iOccurs;
        int i = referencePattern.indexOf('/');
        if (i == -1) {
            node = referencePattern;
            remainder = "";
        } else {
            node = referencePattern.substring(0,
                                              i);
            remainder = referencePattern.substring(i + 1,
                                                   referencePattern.length());
        }

        iOccurs = api.numberOf(node, baseReference);
        for (int iReferenceId = 1; iReferenceId <= iOccurs; iReferenceId++) {
            String currentRef = baseReference + "/" + node + "[" + Integer.toString(iReferenceId) + "]";
            if (remainder.length() == 0) {
                // Check each field reference in turn.
                boolean bHit = true;
                for (int iParmIndex = 3; iParmIndex < parms.size(); iParmIndex++) {
                    String currentParameters = (String) parms.get(iParmIndex);
                    // ';' must appear after at least one character, so "Code;X" is valid while
                    // ";X" and "Code" throw. The text after ';' is the expected value, or "" when
                    // nothing follows.
                    int j = currentParameters.indexOf(";");
                    if (j <= 0) {
                        Object args[] = {"Cross Field Exit " + Integer.toString(iExitNumber) + ", invalid parameters passed"};
                        LOGGER.logp(Level.SEVERE, CLS, "checkNumberOfFieldsWithMatchingSubfields", ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(),
                                    args
                        );
                        throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, args);
                    }

                    String subfieldToCheck = currentParameters.substring(0,
                            j);
                    String subfieldValue = "";
                    if ( (j+1) < currentParameters.length() ) {
                      subfieldValue = currentParameters.substring(j+1,
                                                                  currentParameters.length());
                    }

                    String readValue = null;
                    // A reference that the api reports as invalid is treated as an absent
                    // subfield. Any other LocException is rethrown with the same message constant
                    // and arguments.
                    try {
                        readValue = api.read(currentRef + "/" + subfieldToCheck + "/#text");
                    } catch (LocException e) {
                        if (e.getMessageConst() != ValidationMessages.ERROR_INVALID_REFERENCE_1) {
                            throw new LocException(e.getMessageConst(), e.getArguments());
                        }
                    }

                    // An absent subfield matches only an empty value, and a present one matches
                    // "*" or the exact value but never an empty value. So "Code;" counts
                    // occurrences without Code, and "Code;*" counts those with any Code.
                    if (readValue == null) {
                        if (subfieldValue.length() > 0) {
                            bHit = false;
                        }
                    } else {
                        if (subfieldValue.length() == 0) {
                            bHit = false;
                        } else {
                            if (!subfieldValue.equals("*") && !subfieldValue.equals(readValue)) {
                                bHit = false;
                            }
                        }
                    }
                }
                if (bHit) {
                    count.iValue++;
                }
            } else {
                checkNumberOfFieldsWithMatchingSubfields(currentRef,
                                                         remainder,
                                                         count);
            }
        }
    }

    /**
     * For each pair of consecutive qualifiers in the space separated list (second parameter),
     * if the first is present in the repeating structure (first parameter) then the second
     * must be present as well.
     */
    Result checkRequiredQualifiers() throws LocException {
        // Needs two parms. Qualifiers present anywhere in the pattern are gathered by
        // getQualifiers, and then each pair of neighbouring list entries is tested, so the list
        // forms a chain. "AAAA BBBB CCCC" means AAAA needs BBBB and BBBB needs CCCC, but CCCC
        // alone is fine. Both outcomes target the pattern path.
        if (parms.size() < 2) {
            Object args[] = new Object[]{"Cross Field Exit " + Integer.toString(iExitNumber) + ", invalid parameters passed"};
            LOGGER.logp(Level.SEVERE, CLS, "checkRequiredQualifiers", ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(),
                        args
            );
            throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, args);
        }

        String listOfQualifiers = (String) parms.get(1);

        List sequenceOfQualifiers = new ArrayList();

        // Same single-space split as in checkDuplicateQualifiers, including "" entries for
        // repeated spaces.
        for (int iStart = 0, iEnd = 0; iStart <= listOfQualifiers.length();
             iStart = iEnd + 1) {
            iEnd = listOfQualifiers.indexOf(" ", iStart);
            if (iEnd == -1) {
                iEnd = listOfQualifiers.length();
            }

            sequenceOfQualifiers.add(listOfQualifiers.substring(iStart, iEnd));

        }


        List listQualifersPresent = new ArrayList();

        getQualifiers(reference,
                      (String) parms.get(0),
                      listQualifersPresent);

        // The loop stops one entry short of the end, because each step also reads entry i + 1.
        for (int i = 0; i < sequenceOfQualifiers.size() - 1; i++) {
            if (listQualifersPresent.contains( (String) sequenceOfQualifiers.get(i))) {
                if (!listQualifersPresent.contains( (String) sequenceOfQualifiers.get(i + 1))) {
                    // The arguments name the missing qualifier before the one that required it.
                    Object args[] = {
                            displayReference,
                            (String) parms.get(0),
                            (String) sequenceOfQualifiers.get(i + 1),
                            (String) parms.get(0),
                            (String) sequenceOfQualifiers.get(i)
                    };
                    return new Result(id,
                                      reference + "/" + (String) parms.get(0),
                                      SwiftValidationMessages.
                                      ERROR_FIN2009_QUALIFIER_MUST_BE_PRESENT_WHEN_QUALIFIER_PRESENT_5,
                                      args);
                }
            }
        }

        return new Result(id, reference + "/" + (String) parms.get(0));
    }

    /**
     * This checks the common reference in F22 against the sender and receiver addresses
     * and against the rate or price field of the message.
     */
    Result checkT22T94T95() throws LocException {
        // Cross-checks a common-reference F22 against the sender and receiver addresses and
        // against a rate, price or amount field. Missing or malformed inputs make the check pass
        // rather than fail. The type is the three characters after the last "MT" in reference.
        int i = reference.lastIndexOf("MT");
        String messageTypeToEdit = reference.substring(i + 2, i + 5);
        String viewMode = (String) api.getSavedObject("ComIbmDni:editorView");

        // FormattedView addresses come from the header elements three levels up. Other views
        // replace them with the envelope's Sender and Receiver two levels up.
        String locationRef1 = reference + "/../../../screen:BasicHeader/screen:LTAddress/#text";
        String locationRef2 = reference + "/../../../screen:ApplicationHeader/(screen:DestinationAddress|screen:SendingAddress)/#text";
        if ((!(viewMode != null && viewMode.equals("FormattedView")))) {
            locationRef1 = reference + "/../../env:Envelope/env:Sender/#text";
            locationRef2 = reference + "/../../env:Envelope/env:Receiver/#text";
        }

        // Both addresses must be exactly 12 characters long, because fixed positions are cut from
        // them below; otherwise the check passes.
        String senderAddress = api.read(locationRef1);
        if (senderAddress == null || senderAddress.length() != 12) {
            return new Result(id, reference);
        }

        String receiverAddress = api.read(locationRef2);
        if (receiverAddress == null || receiverAddress.length() != 12) {
            return new Result(id, reference);
        }
        String errorRef;
        String f22RefPrefix;
        // Only the listed types have an F22 location here, and any other type passes. The F22 path
        // and its display form depend on the type group.
        if (messageTypeToEdit.equals("300") ||
            messageTypeToEdit.equals("303") ||
            messageTypeToEdit.equals("306") ||
            messageTypeToEdit.equals("340") ||
            messageTypeToEdit.equals("341") ||
            messageTypeToEdit.equals("350") ||
            messageTypeToEdit.equals("360") ||
            messageTypeToEdit.equals("361") ||
            messageTypeToEdit.equals("362")) {
            f22RefPrefix = reference + "/" + "SeqA/F22a_2/F22C";
            errorRef = displayReference + "/" + "SeqA/F22a_2/F22C";
        } else if (messageTypeToEdit.equals("320") ||
                messageTypeToEdit.equals("330") ||
                messageTypeToEdit.equals("364") ||
                messageTypeToEdit.equals("365")) {
            f22RefPrefix = reference + "/" + "SeqA/F22a_3/F22C";
            errorRef = displayReference + "/" + "SeqA/F22a_3/F22C";
        } else if (messageTypeToEdit.equals("305") || messageTypeToEdit.equals("601")) {
            f22RefPrefix = reference + "/" + "F22a/F22";
            errorRef = displayReference + "/" + "F22a/F22";
        } else if (messageTypeToEdit.equals("600")) {
            f22RefPrefix = reference + "/" + "SeqA/F22a/F22";
            errorRef = displayReference + "/" + "SeqA/F22a/F22";
        } else {
            return new Result(id, reference);
        }

        // An absent BankCode1, and likewise an absent BankCode2 below, makes the check pass.
        String bankCode1 = api.read(f22RefPrefix + "/BankCode1/#text");
        if (bankCode1 == null) {
            return new Result(id, reference);
        }

        // Set when the first bank code does not already include its location code.
        boolean bUseDefaultLC = false;
        // bUseDefaultLC is false only when BankCode1 already holds six characters on its own.
        if (bankCode1.length() == 6) {
            bUseDefaultLC = false;
        } else {
            bUseDefaultLC = true;
        }

        // An optional location code is appended, and the combined value must be six characters:
        // "ABCD" with "GH" gives "ABCDGH". Any other length passes the check.
        String locationCode = api.read(f22RefPrefix + "/LocationCode1/#text");
        if (locationCode != null) {
            bankCode1 = bankCode1 + locationCode;
        }

        if (bankCode1.length() != 6) {
            return new Result(id, reference);
        }

        String bankCode2 = api.read(f22RefPrefix + "/BankCode2/#text");
        if (bankCode2 == null) {
            return new Result(id, reference);
        }

        locationCode = api.read(f22RefPrefix + "/LocationCode2/#text");
        if (locationCode != null) {
            bankCode2 = bankCode2 + locationCode;
        }
        if (bankCode2.length() != 6) {
            return new Result(id, reference);
        }

        // The two bank codes must match the sender and receiver addresses, in either order.
        boolean bCheckPassed = false;
        // Each address yields its first four characters plus its seventh and eighth, so
        // "ABCDEFGHIJKL" gives "ABCDGH". BankCode1 must equal the value from one address and
        // BankCode2 the value from the other. When BankCode1 matches one side but BankCode2 does
        // not match the other, the error targets BankCode2; when BankCode1 matches neither, it
        // targets BankCode1.
        if (bankCode1.equals(senderAddress.substring(0, 4) +
                             senderAddress.substring(6, 8))) {
            if (bankCode2.equals(receiverAddress.substring(0, 4) +
                                 receiverAddress.substring(6, 8))) {
                bCheckPassed = true;
            } else {
                Object args[] = {errorRef + "/LocationCode2[1]",
                                bankCode2
                };
                return new Result(id, f22RefPrefix + "/BankCode2",
                                  SwiftValidationMessages.ERROR_FIN2009_LT_DOES_NOT_MATCH_LC_2,
                                  args);
            }
        } else if (bankCode1.equals(receiverAddress.substring(0, 4) +
                                    receiverAddress.substring(6, 8))) {
            if (bankCode2.equals(senderAddress.substring(0, 4) +
                                 senderAddress.substring(6, 8))) {
                bCheckPassed = true;
            } else {
                Object args[] = {errorRef + "/LocationCode2[1]",
                                bankCode2
                };
                return new Result(id, f22RefPrefix + "/BankCode2",
                                  SwiftValidationMessages.ERROR_FIN2009_LT_DOES_NOT_MATCH_LC_2,
                                  args);
            }
        }
        if (!bCheckPassed) {
            Object args[] = {errorRef + "/LocationCode1",
                            bankCode1
            };
            return new Result(id, f22RefPrefix + "/BankCode1",
                              SwiftValidationMessages.ERROR_FIN2009_LT_DOES_NOT_MATCH_LC_2,
                              args);
        }

        // When the first bank code did not include its location code, compare the second bank code with the first.
        if (bUseDefaultLC) {
            // Only when BankCode1 did not hold six characters on its own is BankCode2 also
            // compared with it, through Check.compare with test 4, whose literal is shown in the
            // error.
            if (!Check.compare(userExits,
                               bankCode2,
                               bankCode1,
                               4,
                               6)) {
                Object args[] = {
                        errorRef + "/BankCode2", Check.getTestAsLiteral(4), bankCode1
                };
                return new Result(id, f22RefPrefix + "/BankCode2",
                                  ValidationMessages.ERROR_LITERAL_3, args);
            }
        }

        // The reference code must have one to four characters, or the check passes. Shorter codes
        // are left-padded with zeros, so "12" becomes "0012".
        String referenceCode = api.read(f22RefPrefix + "/ReferenceCode/#text");
        if (referenceCode == null || referenceCode.length() == 0 || referenceCode.length() > 4) {
            return new Result(id, reference);
        }
        while (referenceCode.length() < 4) {
            referenceCode = "0" + referenceCode;
        }
        String lastNumbers;
        String lastNumbersDisplay;
        String lastNumbersFullDisplay;
        // For these types, the expected digits are characters three to six of an eight-character
        // F30P, so "12345678" gives "3456". Any other length passes.
        if (messageTypeToEdit.equals("360") ||
            messageTypeToEdit.equals("361") ||
            messageTypeToEdit.equals("364") ||
            messageTypeToEdit.equals("365")) {
            lastNumbersDisplay = "SeqA/F30a_3/F30P";
            lastNumbersFullDisplay = api.read(reference + "/" + "SeqA/F30a_3/F30P/#text");
            if (lastNumbersFullDisplay != null && lastNumbersFullDisplay.length() == 8) {
                lastNumbers = lastNumbersFullDisplay.substring(2, 6);
            } else {
                return new Result(id, reference);
            }
        } else if (messageTypeToEdit.equals("362")) {
            lastNumbersDisplay = "SeqA/F30a_2/F30P";
            lastNumbersFullDisplay = api.read(reference + "/" + "SeqA/F30a_2/F30P/#text");
            if (lastNumbersFullDisplay != null && lastNumbersFullDisplay.length() == 8) {
                lastNumbers = lastNumbersFullDisplay.substring(2, 6);
            } else {
                return new Result(id, reference);
            }
        } else {
            // Other types read their own field, with 303 and 306 falling back to a second field
            // when the first is absent, and keep its last four significant digits.
            if (messageTypeToEdit.equals("300")) {
                lastNumbersDisplay = "SeqB/F36a/F36";
                lastNumbersFullDisplay = api.read(reference + "/" + "SeqB/F36a/F36/#text");
            } else if (messageTypeToEdit.equals("303")) {
                lastNumbersDisplay = "SeqB/F36a/F36";
                lastNumbersFullDisplay = api.read(reference + "/" + "SeqB/F36a/F36/#text");
                if (lastNumbersFullDisplay == null) {
                    lastNumbersDisplay = "SeqC/F36a/F36A";
                    lastNumbersFullDisplay = api.read(reference + "/" + "SeqC/F36a/F36A/#text");
                }
            } else if (messageTypeToEdit.equals("305")) {
                lastNumbersDisplay = "F36a/F36";
                lastNumbersFullDisplay = api.read(reference + "/" + "F36a/F36/#text");
            } else if (messageTypeToEdit.equals("306")) {
                lastNumbersDisplay = "SeqD/F36a/F36";
                lastNumbersFullDisplay = api.read(reference + "/" + "SeqD/F36a/F36/#text");
                if (lastNumbersFullDisplay == null) {
                    lastNumbersDisplay = "SeqG/F37a_1/F37U";
                    lastNumbersFullDisplay = api.read(reference + "/" + "SeqG/F37a_1/F37U/#text");
                }
            } else if (messageTypeToEdit.equals("320") ||
                    messageTypeToEdit.equals("330")) {
                lastNumbersDisplay = "SeqB/F37a/F37G";
                lastNumbersFullDisplay = api.read(reference + "/" + "SeqB/F37a/F37G/Rate/#text");
            } else if (messageTypeToEdit.equals("340") ||
                    messageTypeToEdit.equals("341")) {
                lastNumbersDisplay = "SeqB/F37a/F37M";
                lastNumbersFullDisplay = api.read(reference + "/" + "SeqB/F37a/F37M/Rate/#text");
            } else if (messageTypeToEdit.equals("350")) {
                lastNumbersDisplay = "SeqB/F37a/F37J";
                lastNumbersFullDisplay = api.read(reference + "/" + "SeqB/F37a/F37J/#text");
            } else if (messageTypeToEdit.equals("600")) {
                lastNumbersDisplay = "SeqA/F33a/F33G";
                lastNumbersFullDisplay = api.read(reference + "/" + "SeqA/F33a/F33G/Price/#text");
            } else if (messageTypeToEdit.equals("601")) {
                lastNumbersDisplay = "F32a_2/F32B/Amount";
                lastNumbersFullDisplay = api.read(reference + "/" + "F32a_2/F32B/Amount/#text");
            } else {
                return new Result(id, reference);
            }

            // When the selected field is absent, the check passes.
            if (lastNumbersFullDisplay == null) {
                return new Result(id, reference);
            }

            lastNumbers = significantFourDigits(lastNumbersFullDisplay);
        }

        // The padded reference code must equal the extracted digits. The error quotes the
        // reference code path, the expected digits, the source field and its full value.
        if (!referenceCode.equals(lastNumbers)) {
            Object args[] = {
                    errorRef + "/ReferenceCode", lastNumbers, displayReference + "/" + lastNumbersDisplay,
                    lastNumbersFullDisplay
            };
            return new Result(id, f22RefPrefix + "/ReferenceCode",
                              ValidationMessages.ERROR_MUST_BE_WHEN_IS_4, args);
        }

        return new Result(id, reference);
    }

    /**
     * Same pattern walk as checkDuplicateQualifiers, but it adds every leaf qualifier to the given
     * list, unfiltered and with repeats included. The caller then reads the list as the set of
     * qualifiers present.
     */
    void getQualifiers(String parentRef, String rs, List duplicates) throws LocException {
        String node;
        String remainder;
        int i = rs.indexOf('/');
        if (i == -1) {
            node = rs;
            remainder = "";
        } else {
            node = rs.substring(0, i);
            remainder = rs.substring(i + 1, rs.length());
        }
        i = api.numberOf(node, parentRef);
        for (int j = 1; j <= i; j++) {
            String currentReference = parentRef + "/" + node + "[" + Integer.toString(j) + "]";
            if (remainder.length() == 0) {
                List l = api.getNamesOfChildNodes(currentReference);
                if (l.size() != 0) {
                    String qualifer = (String) l.get(0);
                    qualifer = qualifer.substring(qualifer.length() - 4, qualifer.length());
                    duplicates.add(qualifer);
                }
            } else {
                getQualifiers(currentReference, remainder, duplicates);
            }
        }
        return;
    }

    /**
     * Takes up to four digits, scanning from the right. It skips non-digits and any zeros before
     * the first non-zero digit, then left-pads with zeros. For "0.9850", the trailing 0 is
     * skipped, 5, 8 and 9 are taken, '.' is skipped, and the leading 0 is kept because digits are
     * already collected, giving "0985". "1.5" gives "0015", and "1,05" gives "0105".
     */
    String significantFourDigits(String lastNumbers) {
        String result = "";
        for (int iStart = lastNumbers.length() - 1; iStart >= 0 && result.length() < 4; iStart--) {
            char digit = lastNumbers.charAt(iStart);
            if (digit >= '0' && digit <= '9') {
                if (result.length() > 0 || digit != '0') {
                    result = lastNumbers.substring(iStart, iStart + 1) + result;
                }
            }
        }
        while (result.length() < 4) {
            result = "0" + result;
        }
        return result;
    }
}
