/*
 * Connects SWIFT FIN and GPA message handling to the generic editing and validation framework by
 * overriding its numbered user exits; each exit switches on iNumber to pick a behaviour and passes
 * numbers it does not handle to the superclass. Message content is read, counted and written
 * through the inherited api using path references, and several exits share state through it.
 * defaultSetting registers the message-body namespace under the prefix "mt", which getFingerPrint
 * and identifyImbeddedMessageName later read back. Other helpers detect whether raw text is SWIFT
 * block text or SWIFT XML, pick a parser for a format name, decide which fields must be typed
 * twice, and rewrite validation errors into SWIFT rule codes with shortened references.
 */
package com.ibm.dni.msgval.swiftFin2015;

import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dni.msgval.ValidationError;
import com.ibm.dni.msgval.check.Result;
import com.ibm.dni.msgval.codeword.CodeWord;
import com.ibm.dni.msgval.general.LiteralKey;
import com.ibm.dni.msgval.general.Namespace;
import com.ibm.dni.msgval.general.PassedVariable;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dni.msgval.msgdefs.Any;
import com.ibm.dni.msgval.msgdefs.Field;
import com.ibm.dni.msgval.msgdefs.MsgDef;
import com.ibm.dni.msgval.parser.MessageEditingAndValidationParser;
import com.ibm.dni.msgval.swiftFin2013.CheckUser;
import com.ibm.dni.msgval.swiftFin2013.ContentChange;
import com.ibm.dni.msgval.swiftFin2013.DisplayLiteral;
import com.ibm.dni.msgval.swiftFin2013.E37;
import com.ibm.dni.msgval.swiftFin2013.E76;
import com.ibm.dni.msgval.swiftFin2013.GetPrompts;
import com.ibm.dni.msgval.swiftFin2013.VariableTest;
import com.ibm.dni.msgval.swiftFin2013.qualifiers.Qualifiers;
import com.ibm.dnp.nlsutil.Formatter;
import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.nlsutil.MessageConst;

import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Node;

/**
 * The only per-instance state held here is the three character-set titles; message data,
 * namespaces and saved objects all live in the inherited api, so each exit works on whatever
 * message that api currently holds.
 */
public class UserExits extends MessageEditingAndValidationUserExits {
    /**
     * Allowed characters for the SWIFT set. characterSetCheck tests each data character against
     * this string with indexOf, so the order of characters here does not matter.
     */
    private static final String SWIFT = "/-?:().,'+ abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    /**
     * Same punctuation and digits as the SWIFT set, but with upper-case letters only, so any
     * lower-case letter fails the check.
     */
    private static final String SWIFTUPPER = "/-?:().,'+ ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    /**
     * The widest of the three sets; unlike the other two it also accepts carriage return and line
     * feed, so multi-line values can pass the check.
     */
    private static final String SWIFTZ = ".,-()/='+:?@# {!\"%&*;<>_abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789\r\n";

    /**
     * Display titles for the three sets. The constructor loads them once from the NLS bundle and
     * characterSetGetTitle returns them; the check itself uses the constant strings above, not
     * these.
     */
    private String CharacterSet_SWIFT;
    private String CharacterSet_SWIFTUPPER;
    private String CharacterSet_SWIFTZ;

    public static final String envelopeNameSpace = "urn:swift:xsd:fin.envelope.2015";
    public static final String extensionNameSpace = "urn:ibm:xsd:fin.envelope.extension.2015";
    /**
     * Namespace URI of the screen elements. identifyImbeddedMessageName number 1 looks for this
     * URI in quotes followed by :SWIFT inside operationForReference to tell that a SWIFT-form
     * screen element was supplied.
     */
    public static final String screenNameSpace = "urn:ibm:xsd:screen.2015";
    /**
     * Key of the saved object holding the sender logical terminal address; defaultSetting writes
     * it into Block 1 only when the saved value is non-null.
     */
    private static final String SenderLT_Key = "ComIbmDni:swiftfin:SenderLT";
    /**
     * Format name of the SWIFT block-text view. getFormatNames lists it first, getParser maps it
     * to a LineParser, and isPackageForMessage returns it for text starting with {1:.
     */
    public static final String Swift_Text_View_Name = "SWIFTFIN";

    private static final String CLS = UserExits.class.getName();
    /**
     * Used only by the default branch of getVariable, to log an unknown exit number before the
     * exception is thrown.
     */
    private static final Logger LOGGER = Logger.getLogger(CLS);

    /**
     * Base name handed to ResourceBundle.getBundle in the constructor to load the character-set
     * titles.
     */
    public static final String NLS_Literals_Bundle = "com.ibm.dni.msgval.swiftFin2015.nls.Literals";

    public UserExits() {
        // Registers the SWIFT-specific message constants with the lookup, so that codes raised in
        // this class (for example the input/output identifier and home LT errors from
        // compareFingerPrint) can be resolved.
        messageConstLookup.addMessageConstants(SwiftValidationMessages.class, true);

        // The bundle is resolved for the formatter's default locale rather than the caller's
        // locale. ResourceBundle.getBundle throws MissingResourceException when no bundle with
        // this base name exists, which makes construction fail.
        Locale loc = Formatter.getDefaultLocale();
        ResourceBundle bundle = ResourceBundle.getBundle(NLS_Literals_Bundle, loc);

        // getString throws MissingResourceException if a key is absent, so all three titles must
        // be present in the bundle for the constructor to complete.
        CharacterSet_SWIFT = bundle.getString("CharacterSet_SWIFT");
        CharacterSet_SWIFTUPPER = bundle.getString("CharacterSet_SWIFTUPPER");
        CharacterSet_SWIFTZ = bundle.getString("CharacterSet_SWIFTZ");
    } // UserExits

    /**
     * Appends a namespace definition with the given prefix to the api's shared namespace list.
     * identifyImbeddedMessageName numbers 5 and 6 call this to register an imb-prefixed namespace
     * for an embedded message body before returning its definition name.
     */
    protected void addNameSpace(String namespace, String prefix) {
        this.api.getNamespaces().addNamespace(new Namespace(namespace, prefix, "", false));
    } // addNameSpace

    /**
     * Checks every character of data against one of the three local sets; any other set name is
     * passed to the superclass. Empty data passes, because the loop never runs. Example: "AB-1"
     * passes SWIFTUPPER, while "ab" fails it at index 0 and false is returned at once.
     */
    @Override
    public boolean characterSetCheck(String data, String setName) throws LocException {

        String set;
        if (setName.equals("SWIFT")) {
            set = SWIFT;
        } else if (setName.equals("SWIFTUPPER")) {
            set = SWIFTUPPER;
        } else if (setName.equals("SWIFTZ")) {
            set = SWIFTZ;
        } else {
            return super.characterSetCheck(data, setName);
        } // end if

        // Linear scan: the first character not found in the set ends the check with false, and the
        // remaining characters are not examined.
        for (int i = 0; i < data.length(); i++)
            if (set.indexOf(data.charAt(i)) == -1)
                return false;

        return true;
    } // characterSetCheck

    /**
     * Returns the localised title loaded in the constructor for the three local set names, and the
     * superclass title for any other name.
     */
    @Override
    public String characterSetGetTitle(String setName) throws LocException {
        if (setName.equals("SWIFT"))
            return this.CharacterSet_SWIFT;
        if (setName.equals("SWIFTUPPER"))
            return this.CharacterSet_SWIFTUPPER;
        if (setName.equals("SWIFTZ"))
            return this.CharacterSet_SWIFTZ;
        return super.characterSetGetTitle(setName);
    } // characterSetGetTitle

    /**
     * Runs message-wide cross-field rules chosen by iNumber. Number 1 runs the E76 and qualifier
     * checks. Number 2 runs the E37 check. Each check appends to errorList instead of returning a
     * result, and other numbers go to the superclass.
     */
    @Override
    public void checkBulkCrossFieldValidations(int iNumber, String controlData, String reference,
            List<ValidationError> errorList) throws LocException {
        switch (iNumber) {
        case 1:
            E76.checkMessage(this.api, reference, errorList, controlData);
            Qualifiers.checkMessage(this.api, this.packageName, reference, errorList, controlData);
            // Only when controlData equals "942" is the C24 check added; for every other value
            // number 1 runs just the two checks above.
            if (controlData.equals("942")) {
                checkC24(reference, errorList);
            }
            return;
        case 2:
            E37.check(this.api, controlData, reference, errorList);
            return;
        default:
            super.checkBulkCrossFieldValidations(iNumber, controlData, reference, errorList);
        }
    } // checkBulkCrossFieldValidations

    /**
     * Flags each Loop1 occurrence that has field 86 but no field 61. The one exception is the last
     * occurrence, where the 86 is accepted when none of F90a_1, F90a_2 or a message-level F86a
     * exists. Example with three occurrences: occurrence 2 holding only F86a gives an error.
     * Occurrence 3 holding only F86a gives none, unless one of those three fields is present.
     * Indices are 1-based to match the index written into the references.
     */
    public void checkC24(String reference, List<ValidationError> errorList) throws LocException {
        // This call passes the relative name and the message reference as context; the later calls
        // instead pass a full path with an empty context.
        int occurrences = this.api.numberOf("Loop1", reference);
        for (int i = 1; i <= occurrences; i++) {
            // Construct the reference for F61.
            String referenceF61 = reference + "/Loop1[" + i + "]/F61a[1]";
            // Only the first F61a of the occurrence is addressed, so the count is 0 or 1.
            int field61Present = this.api.numberOf(referenceF61, "");
            if (field61Present == 0) {
                // Construct the reference for F86.
                String referenceF86 = reference + "/Loop1[" + i + "]/F86a[1]";
                int field86Present = this.api.numberOf(referenceF86, "");
                // Exactly one F86a must be present; when it is absent there is nothing to report
                // for this occurrence.
                if (field86Present == 1) {
                    // Starts as "not last", so an 86 without a 61 in any occurrence but the final
                    // one always produces the error.
                    boolean field86IsLastField = false;
                    // Last statement line. Need to check following occurrence.
                    if (i == occurrences) {
                        // Field 86 is assumed to be the last field to come.
                        field86IsLastField = true;

                        // Any one of these three fields following the loop means the 86 is not the
                        // last field of the message, so the error is still raised.
                        int field90_1Present = this.api.numberOf(reference + "/F90a_1", "");
                        if (field90_1Present == 1) {
                            field86IsLastField = false;
                        } else {
                            int field90_2Present = this.api.numberOf(reference + "/F90a_2", "");
                            if (field90_2Present == 1) {
                                field86IsLastField = false;
                            } else {
                                int field86Present2 = this.api.numberOf(reference + "/F86a", "");
                                if (field86Present2 == 1) {
                                    field86IsLastField = false;
                                }
                            }
                        }
                    }

                    // The error names both the missing F61a and the present F86a, is anchored on
                    // the F61a reference, and carries rule C24.
                    if (!field86IsLastField) {
                        Object[] errorValues = new Object[] { referenceF61, referenceF86 };
                        errorList.add(new ValidationError(ValidationMessages.ERROR_MUST_BE_PRESENT_WHEN_PRESENT_2,
                                errorValues, referenceF61, "C24"));
                    }
                }
            } // end if
        } // end for
    } // c24

    /**
     * Hands user-defined checks to CheckUser, passing this object and the package name so the
     * helper can call back into these exits; its Result is returned unchanged.
     */
    public Result checkUser(int iNumber, String controlData, String id, String reference, String displayReference,
            Hashtable<String, PassedVariable> passedVariables, String string, int iCurrentPosition)
            throws LocException {
        return CheckUser.check(iNumber, controlData, id, this.api, this, this.packageName, reference,
                displayReference, passedVariables, string, iCurrentPosition);
    } // checkUser

    /**
     * Hands variable tests to VariableTest with the same api, this object and the package name;
     * its Result is returned unchanged.
     */
    public Result checkVariable(String id, int iNumber, String controlData, String reference, String displayReference,
            Hashtable<String, PassedVariable> passedVariables, String string) throws LocException {
        return VariableTest.check(id, iNumber, controlData, this.api, this, this.packageName, reference,
                displayReference, passedVariables, string);
    } // checkVariable

    /**
     * Compares an earlier fingerprint with one built now by getFingerPrint and returns the first
     * identity change, or null when nothing changed or no old fingerprint exists. Both strings
     * must have the form identifier;namespace;homeLT; with a trailing separator, because the third
     * field is cut one character before the end. Checks run in a fixed order, so a changed message
     * type is reported even if the other parts also changed.
     */
    public ValidationError compareFingerPrint(String oldFingerPrint) throws LocException {
        if (oldFingerPrint == null) {
            return null;
        } // end if

        // Find delimiters
        int i = oldFingerPrint.indexOf(';');
        // i and j are the first two separators; the split relies on the identifier and the
        // namespace containing no semicolon.
        int j = oldFingerPrint.indexOf(';', i + 1);

        // Extract Old fields
        String oldInputOutputIdentifier = oldFingerPrint.substring(0, i);
        String oldType = oldFingerPrint.substring(i + 1, j);
        // Example: "I;urn:swift:xsd:fin.103.2015;;" gives identifier "I", the namespace, and an
        // empty home LT.
        String oldHomeLt = oldFingerPrint.substring(j + 1, oldFingerPrint.length() - 1);

        String newFingerPrint = getFingerPrint();

        // Find delimiters
        i = newFingerPrint.indexOf(';');
        j = newFingerPrint.indexOf(';', i + 1);

        // Extract New fields
        String newInputOutputIdentifier = newFingerPrint.substring(0, i);
        String newType = newFingerPrint.substring(i + 1, j);
        String newHomeLt = newFingerPrint.substring(j + 1, newFingerPrint.length() - 1);

        // Now compare.
        if (!oldType.equals(newType)) {
            return new ValidationError(ValidationMessages.ERROR_MESSAGE_TYPE_CANNOT_BE_CHANGED_0, null, null);
        } else if (!oldInputOutputIdentifier.equals(" ") && !oldInputOutputIdentifier.equals(newInputOutputIdentifier)) {
            return new ValidationError(SwiftValidationMessages.ERROR_FIN2015_INPUT_OUTPUT_IDENTIFIER_CANNOT_BE_CHANGED_0, null, null);
        } else if (oldHomeLt.length() == 12 && !oldHomeLt.equals(newHomeLt)) {
            // The home LT is compared only when the old one was a full 12 characters;
            // getFingerPrint stores an empty string otherwise, which skips this check.
            return new ValidationError(SwiftValidationMessages.ERROR_FIN2015_HOME_LT_ADDRESS_CANNOT_BE_CHANGED_0, null,
                    null);
        }
        return null;
    } // compareFingerPrint

    /**
     * Forwards each content-change notification to ContentChange with the api and package name;
     * the child counts before and after and the write flag pass through untouched.
     */
    public void contentChange(int iNumber, String controlData, String nodeReference, String childReference,
            int iNumberOfChildrenBefore, int iNumberOfChildrenAfter, boolean fWriteOperation) throws LocException {

        ContentChange.contentChange(this.api, this.packageName, iNumber, controlData, nodeReference, childReference,
                iNumberOfChildrenBefore, iNumberOfChildrenAfter, fWriteOperation);
    } // contentChange

    /**
     * Number 1 pads an address value to 12 characters for messages whose type, read from the
     * ancestor Application_Header, is three characters long and does not start with '0'. Number 2
     * returns its input unchanged. Other numbers go to the superclass.
     */
    @Override
    public String deEdit(int iNumber, String controlData, String reference, String input) throws LocException {
        String mt;

        switch (iNumber) {
        case 1:
            mt = this.api.read(reference + "/ancestor::Application_Header/Message_Type/#text");
            // A missing message type, a type that is not three characters, or a type starting with
            // '0' leaves the input untouched.
            if ((mt == null) || (mt.length() != 3) || (mt.charAt(0) == '0')) {
                return input;
            }

            // Examples: "ABCDEFGH" becomes "ABCDEFGHXXXX"; a 9-character value gets "XXX"
            // appended; an 11-character "ABCDEFGHJKL" becomes "ABCDEFGHXJKL", with X inserted
            // after the eighth character so the last three characters stay at the end.
            if (input.length() == 8) {
                return input + "XXXX";
            } else if (input.length() == 9) {
                return input + "XXX";
            } else if (input.length() == 11) {
                return input.substring(0, 8) + "X" + input.substring(8, 11);
            } else {
                // Should not occur. It is the responsibility of the schema to ensure
                // that the above lengths cannot occur.
                return input;
            } // end if

        case 2:
            return input;
        default:
            return super.deEdit(iNumber, controlData, reference, input);
        }
    } // deEdit

    /**
     * Fills header defaults for a new message after the superclass has run. It registers the
     * message-body namespace under prefix "mt", writes Block 1 and Block 2 values and, for FIN
     * messages, the priority and an optional Block 3 field 119. type must have at least six
     * characters, because characters 3 to 5 are taken as the three-digit message type; for example
     * "FIN103" gives "103".
     */
    @Override
    public void defaultSetting(String file, String parm, String type) throws LocException {
        // The superclass runs first, so the writes below overwrite whatever it prepared at the
        // same paths.
        super.defaultSetting(file, parm, type);

        // No defaults in Block 5
        if (file.equals("Block5")) {
            return;
        } // end if

        String space;

        // May be null; in that case Block 1 keeps the logical terminal value already present.
        String senderLT = (String) this.api.getSavedObject(SenderLT_Key);

        String mt = type.substring(3, 6);

        String mtPrefix = "gpa";
        // Only FinMessage gets the fin prefix; every other file name, GpaMessage included, builds
        // a gpa namespace.
        if (file.equals("FinMessage")) {
            mtPrefix = "fin";
        }

        String messagePriority = null;
        String field119 = null;
        // Priority and field 119 are computed only for FinMessage. messagePriority therefore stays
        // non-null only there, and that later gates both the priority write and the Block 3 write.
        if (file.equals("FinMessage")) {
            // Types starting with 0 get priority S; all other types get N.
            if (mt.charAt(0) == '0') {
                messagePriority = "S";
            } else {
                messagePriority = "N";
            }
            // The parm value selects a message flavour. Each listed flavour sets a field 119 code,
            // which is both embedded in the namespace and written to Block 3; unlisted parm values
            // leave field119 null.
            if (parm.equals("FIN102S") || parm.equals("FIN103S")) {
                field119 = "STP";
            } else if (parm.equals("FIN103R")) {
                field119 = "REMIT";
            } else if (parm.equals("FIN202C") || parm.equals("FIN205C")) {
                field119 = "COV";
            } else if (parm.equals("FIN574I")) {
                field119 = "IRSLST";
            } else if (parm.equals("FIN574W")) {
                field119 = "W8BENO";
            }
        }

        // Example: file FinMessage, type FIN103 and parm FIN103S give
        // "urn:swift:xsd:fin.103.STP.2015"; a GpaMessage with type GPA074 gives
        // "urn:swift:xsd:gpa.074.2015".
        space = "urn:swift:xsd:" + mtPrefix + "." + mt;
        if (field119 != null) {
            space = space + "." + field119;
        }
        space = space + ".2015";

        // Registered under prefix mt so that getMtNameSpace, getFingerPrint and
        // identifyImbeddedMessageName number 3 can find the body namespace later.
        Namespace ns = new Namespace(space, "mt", "", false);
        this.api.getNamespaces().addNamespace(ns);

        // F for every file except GpaMessage, which gets A. The value also decides below which
        // Block 2 address element is written.
        String applicationIdentifier = "F";
        if (file.equals("GpaMessage")) {
            applicationIdentifier = "A";
        }
        this.api.write("/mtmsg:" + file + "/Block1/ApplicationIdentifier/#text", applicationIdentifier);

        this.api.write("/mtmsg:" + file + "/Block1/ServiceIdentifier/#text", "01");

        // If no Logical Terminal address, then use the spaces already in place.
        if (senderLT != null) {
            this.api.write("/mtmsg:" + file + "/Block1/LogicalTerminalAddress/#text", senderLT);
        } // end if

        this.api.write("/mtmsg:" + file + "/Block1/SessionNumber/#text", "0000");
        this.api.write("/mtmsg:" + file + "/Block1/SequenceNumber/#text", "000000");
        this.api.write("/mtmsg:" + file + "/Block2/NodelessChoice1/NodelessSequence1/InputIdentifier/#text", "I");

        this.api.write("/mtmsg:" + file + "/Block2/NodelessChoice1/NodelessSequence1/MessageType/#text", mt);
        // For MT0xx, other than MT 090, the library will not be able to
        // expedite the message but the edit does require the destination address.
        // Provide a default for this.
        if (mt.charAt(0) == '0' && !mt.equals("090")) {
            // Every 0xx type except 090 gets a default address: SWFTXXXXXXXX, or for type 074 one
            // of two values depending on the application identifier.
            String destinationAddress = "SWFTXXXXXXXX";
            if (mt.equals("074")) {
                if (applicationIdentifier.equals("F")) {
                    destinationAddress = "SWHQBEBBXBCT";
                } else {
                    destinationAddress = "SWHQBEBBABCT";
                }
            }
            // FIN messages carry the address as DestinationAddress and GPA messages as
            // RecipientAddress.
            if (applicationIdentifier.equals("F")) {
                this.api.write(
                        "/mtmsg:" + file + "/Block2/NodelessChoice1/NodelessSequence1/DestinationAddress/#text",
                        destinationAddress);
            } else {
                this.api.write("/mtmsg:" + file + "/Block2/NodelessChoice1/NodelessSequence1/RecipientAddress/#text",
                        destinationAddress);
            }
        }

        // messagePriority is non-null only for FinMessage, so GPA messages never get a priority or
        // a Block 3 field 119.
        if (messagePriority != null) {
            this.api.write("/mtmsg:" + file + "/Block2/NodelessChoice1/NodelessSequence1/MessagePriority/#text",
                    messagePriority);

            if (field119 != null) {
                this.api.write("/mtmsg:" + file + "/Block3/F119/#text", field119);
            }
        }
    } // defaultSetting

    /**
     * Numbers 1 and 2 return the input unchanged instead of using the superclass edit; other
     * numbers are delegated.
     */
    @Override
    public String edit(int iNumber, String controlData, String reference, String input) throws LocException {

        switch (iNumber) {
        case 1:
            return input;
        case 2:
            return input;
        default:
            return super.edit(iNumber, controlData, reference, input);
        } // end switch
    } // edit

    /**
     * Builds the identity string "input/output identifier;mt namespace;home LT;" that
     * compareFingerPrint compares. The root element is GpaMessage when the definition name
     * contains that word, and FinMessage otherwise. Example: an input message without a
     * 12-character LT gives "I;urn:swift:xsd:fin.103.2015;;".
     */
    public String getFingerPrint() throws LocException {
        String type = this.api.getDefinition().getNameSpacedName();
        String message = "/mtmsg:FinMessage";
        if (type.indexOf("GpaMessage") != -1) {
            message = "/mtmsg:GpaMessage";
        }

        String homeLt = this.api.read(message + "/Block1/LogicalTerminalAddress/#text");

        // The XPath unions read whichever input or output identifier is present in either Block 2
        // sequence.
        String inputOutputIdentifier = this.api.read(message + "/Block2/NodelessChoice1/(NodelessSequence1|NodelessSequence2)/(InputIdentifier|OutputIdentifier)/#text");

        if ((inputOutputIdentifier == null)
                || (!inputOutputIdentifier.equals("I") && !inputOutputIdentifier.equals("O"))) {
            inputOutputIdentifier = " ";
        }

        // A home LT that is not exactly 12 characters becomes empty. The string built below ends
        // with ';', which compareFingerPrint drops before reading this field.
        if ((homeLt == null) || (homeLt.length() != 12)) {
            homeLt = "";
        }

        // What is not taken into account:
        // 1) Changes that result in "._FINCopy_" appearing in Block1/SessionNo. That
        // will not make
        // the identity different so we don't care.
        // 2) Application Identifier (F/A). This possibility is too unlikely so ignore
        // it.
        // 3) Any other attribute. They can be modified without problem.
        //
        // Identity:
        // Home LT
        // Message type (FinMessage/GpaMessage + Block4 MT).
        // Input/Output identifier
        return inputOutputIdentifier + ";" + getMtNameSpace() + ";" + homeLt + ";";
    } // getFingerPrint

    /**
     * Hands literal lookup to DisplayLiteral with the api and package name.
     */
    public String getLiteral(int iNumber, String controlData, String reference) throws LocException {
        return DisplayLiteral.getLiteral(this.api, this.packageName, iNumber, controlData, reference);
    } // getLiteral
    
    /**
     * Returns the first direct child whose DOM local name equals name, or null when node is null
     * or no child matches (the loop leaves child null once the siblings run out). Nodes created
     * without namespace awareness report a null local name and so never match.
     */
    public static Node getNamedChildNode(Node node, String name) {
        if (node == null) {
            return null;
        }
        // searches through node's child nodes and finds one that matches the given name
        Node child = null;
        for (child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
            String childName = child.getLocalName();
            if (childName != null && childName.equals(name)) {
                break;
            }
        }
        return child;
    } // End getNamedChildNode

    /**
     * Returns the URI registered under prefix mt by defaultSetting, or an empty string when the
     * lookup or its result throws. An empty value then appears as an empty middle field in the
     * fingerprint.
     */
    public String getMtNameSpace() {
        try {
            return this.api.getNamespaces().getNamespaceDefinitionForPrefix("mt").getNamespace();
        } catch (Exception e) {
            return "";
        }

    } // getMtNameSpace

    /**
     * Returns the value of the first child only, normally a text node. A node with no children, or
     * one whose first child has a null value such as a nested element, yields an empty string
     * rather than null.
     */
    public static String getText(Node node) {
        String result = null;
        if (node != null && node.hasChildNodes()) {
            result = node.getFirstChild().getNodeValue();
        }
        if (result == null) {
            result = ""; // Sometimes there is no child node in an otherwise valid situation.
        }
        return result;
    } // getText

    /**
     * Finds the Block 4 document definition under the message definition and returns its title
     * key. When Block 4 holds only an Any, the message type is unknown, and the key is built from
     * getMessageType in the literals bundle. Any failure along the way, such as a short contents
     * list or a wrong cast, is rethrown as a programming-error LocException.
     */
    public LiteralKey getMessageTitleKey() throws LocException {
        Field message = this.api.getDefinition();
        String reference = "/mtmsg:FinMessage";
        if (message.getNameSpacedName().indexOf("GpaMessage") != -1) {
            reference = "/mtmsg:GpaMessage";
        }

        try {
            // Obtain the Block 4 document field definition
            Field block4 = null;
            List<MsgDef> contents = message.getContents();
            // Block 4 is taken from the fourth entry; when that entry is Block5, Block 4 sits one
            // place earlier. getMessageToolTipKey and getMessageType use the same lookup.
            block4 = (Field) contents.get(3);
            if (block4.getNameSpacedName().equals("\"urn:swift:xsd:mtmsg.2015\":Block5")) {
                block4 = (Field) contents.get(2);
            }
            // Child definitions are requested through the api for the Block4 path of the current
            // root element.
            List<MsgDef> block4Contents = block4.getChildDefinitions(this.api, reference + "/Block4");
            Object document = block4Contents.get(0);

            if (document instanceof Any) {
                // Must be an unknown message type. Generate the key from the message type
                String mt = getMessageType();

                return new LiteralKey("com/ibm/dni/msgval/swiftFin2015/nls/literals", mt);
            }

            return ((Field) document).getMessageTitleKey();
        } catch (Exception e) {
            // Should not occur. Would indicate a programming error
            Object[] errorValues = new Object[] { "getMessageTitleKey failed to find docoument" };
            throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, errorValues);
        }
    } // getMessageTitleKey

    /**
     * Uses the same Block 4 lookup as getMessageTitleKey, but takes the tooltip from the first
     * content of the document definition, the MTxxx definition. An Any document yields null
     * instead of a key, and other failures are rethrown as a programming-error LocException.
     */
    public LiteralKey getMessageToolTipKey() throws LocException {
        Field mtmsg = this.api.getDefinition();
        String reference = "/mtmsg:FinMessage";
        if (mtmsg.getNameSpacedName().indexOf("GpaMessage") != -1) {
            reference = "/mtmsg:GpaMessage";
        }

        try {
            // Obtain the Block 4 document field definition
            Field block4 = null;
            List<MsgDef> contents = mtmsg.getContents();
            block4 = (Field) contents.get(3);
            if (block4.getNameSpacedName().equals("\"urn:swift:xsd:mtmsg.2015\":Block5")) {
                block4 = (Field) contents.get(2);
            }
            List<MsgDef> block4Contents = block4.getChildDefinitions(this.api, reference + "/Block4");
            Object document = block4Contents.get(0);

            if (document instanceof Any) {
                // Will not find a field 0 to retrieve a tool tip from
                return null;
            }

            // Obtain Document/MTxxx definition
            Field message = (Field) (((Field) document).getContents().get(0));

            // Return the tooltip associated with MTxxx
            return message.getToolTipKey();
        } catch (Exception e) {
            // Should not occur. Would indicate a programming error
            Object[] errorValues = new Object[] { "getMessageNlsToolTipKey failed to find docoument" };
            throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, errorValues);
        }
    } // getMessageToolTipKey

    /**
     * Uses the same Block 4 lookup. A known document returns its definition type. An Any document
     * builds the type from the headers: "FIN" when the Block 1 application identifier is F, "GPA"
     * otherwise, followed by the Block 2 message type; for example FIN plus 999 gives FIN999. A
     * null identifier throws inside the try and becomes a programming-error LocException.
     */
    public String getMessageType() throws LocException {
        Field message = this.api.getDefinition();
        String reference = "/mtmsg:FinMessage";
        if (message.getNameSpacedName().indexOf("GpaMessage") != -1) {
            reference = "/mtmsg:GpaMessage";
        }

        try {
            // Obtain the Block 4 document field definition
            Field block4 = null;
            List<MsgDef> contents = message.getContents();
            block4 = (Field) contents.get(3);
            if (block4.getNameSpacedName().equals("\"urn:swift:xsd:mtmsg.2015\":Block5")) {
                block4 = (Field) contents.get(2);
            }
            List<MsgDef> block4Contents = block4.getChildDefinitions(this.api, reference + "/Block4");
            Object document = block4Contents.get(0);

            // Unknown message type: build the type from Block 1 and Block 2
            if (document instanceof Any) {
                String type = null;
                String messageType = this.api.read(reference
                        + "/Block2/NodelessChoice1/NodelessSequence1/MessageType");
                String applicationIdentifier = this.api.read(reference + "/Block1/ApplicationIdentifier");
                if (applicationIdentifier.equals("F")) {
                    type = "FIN";
                } else {
                    type = "GPA";
                }

                return type + messageType;
            }

            return ((Field) document).getType();
        } catch (Exception e) {
            // Should not occur. Would indicate a programming error
            Object[] errorValues = new Object[] { "getMessageType failed to find docoument" };
            throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, errorValues);
        }
    } // getMessageType

    /**
     * Maps each format name to a parser. The SWIFT text view gets a LineParser. XML and
     * XML_BEAUTIFIED both get an XMLParser, whose last argument is false or true respectively. Any
     * other name throws ERROR_UNKNOWN_PARSER_1 with the name as argument.
     */
    public MessageEditingAndValidationParser getParser(String formatName) throws LocException {
        if (formatName.equals(Swift_Text_View_Name)) {
            return new LineParser(this.api, this);
        }

        if (formatName.equals("XML")) {
            return new XMLParser(this.api, this, packageName, false);
        }

        if (formatName.equals("XML_BEAUTIFIED")) {
            return new XMLParser(this.api, this, packageName, true);
        }

        // Should not reach here as the formatter will only generate those
        // entries provided by getFormatNames().
        Object[] errorValues = new Object[] { formatName };
        throw new LocException(ValidationMessages.ERROR_UNKNOWN_PARSER_1, errorValues);
    } // getParser

    /**
     * Adds the SWIFT text view before the superclass adds its names, so it comes first in the
     * list.
     */
    @Override
    public void getFormatNames(List<String> names) {
        names.add(Swift_Text_View_Name);
        super.getFormatNames(names);
    } // getFormatNames

    /**
     * Hands prompt lookup to GetPrompts with the api and package name and returns its code-word
     * list.
     */
    public List<CodeWord> getPrompts(int iNumber, String controlData, String reference) throws LocException {
        return GetPrompts.getPrompts(iNumber, controlData, this.api, this.packageName, reference);
    } // getPrompts

    /**
     * Resolves variable values by number. Numbers 1 and 4 extend the StringBuilder reference in
     * place, so the caller sees the final path after the call; number 3, number 5 and the
     * Correspondent case only read it. Numbers other than 1, 3, 4 and 5 are logged at SEVERE and
     * thrown as an unknown-exit LocException.
     */
    public String getVariable(int iNumber, String controlData, StringBuilder reference) throws LocException {
        String editorView;
        int index;
        String field;
        String remainder;
        String codeReference;
        String narrativeReference;
        String code;
        String narrative;
        String data;

        // Snapshot of the incoming path, used by number 3.
        String ref = reference.toString();
        switch (iNumber) {
        case 1:
            // Saved editor view name; only "FormattedView" switches the paths below to screen
            // elements.
            editorView = (String) this.api.getSavedObject("ComIbmDni:editorView");

            // This case is for dummy requests and choice counts.
            // Dummy requests will not be issued in this context. controlData is generated
            // by this exit.
            // Choice counts will not be requested when viewing a message as all dummy
            // requests must be resolved first.
            if (controlData.equals("Correspondent")) {
                // Correspondent: returns the Block 2 destination address when present. Otherwise,
                // when the other Block 2 sequence has a 9-character LT identifier, it returns that
                // identifier followed by its branch code. It returns null when neither source
                // yields a value.
                String receiver = this.api
                        .read(reference + "/../../../mtmsg:Block2/NodelessChoice1/NodelessSequence1/DestinationAddress/#text");
                if (receiver != null) {
                    return receiver;
                } // end if

                String LTIdentifier = this.api
                        .read(reference
                                + "/../../../mtmsg:Block2/NodelessChoice1/NodelessSequence2/MessageInputReference/LTIdentifier/#text");
                if ((LTIdentifier != null) && (LTIdentifier.length() == 9)) {
                    String BranchCode = this.api
                            .read(reference
                                    + "/../../../mtmsg:Block2/NodelessChoice1/NodelessSequence2/MessageInputReference/BranchCode/#text");
                    if (BranchCode == null) {
                        return null;
                    } else {
                        return LTIdentifier + BranchCode;
                    } // end if
                } else {
                    return null;
                } // end if
            } // end if

            // controlData must have the form "field\nremainder"; without a newline indexOf gives
            // -1 and substring throws. Example: "F20\n#text" appends "/F20", then a screen element
            // in the formatted view, then "/#text".
            index = controlData.indexOf("\n");
            field = controlData.substring(0, index);
            remainder = controlData.substring(index + 1, controlData.length());

            reference.append("/" + field);

            // If in FormattedView, check for IBMXX or SWIFTXXX
            if (editorView != null && editorView.equals("FormattedView")) {
                // If the SWIFTXXX form is present, need to use it. Check to see if
                // it is present
                if (this.api.numberOf("screen:SWIFT" + field, reference.toString()) != 0) {
                    // The SWIFT screen form is used whenever it exists, because the other form may
                    // be present too; identifyImbeddedMessageName number 1 makes the same choice.
                    reference.append("/screen:SWIFT" + field);
                } else {
                    reference.append("/screen:IBM" + field);
                } // end if
            } // end if

            // With an empty remainder, the field or screen element itself is read.
            if (remainder.length() > 0) {
                reference.append("/" + remainder);
            }

            return this.api.read(reference.toString());
        case 3:
            // Number 3 counts nodes: the first character of the reference is dropped and the rest
            // is counted relative to "/", so "/F20" counts F20 under the root. A reference shorter
            // than two characters counts as zero.
            if (ref.length() < 2) {
                return "0";
            }
            return (Integer.toString(this.api.numberOf(ref.substring(1, ref.length()), "/")));

        case 4:
            // Number 4 rebuilds narrative line controlData (1-based) from its code and text parts.
            editorView = (String) this.api.getSavedObject("ComIbmDni:editorView");
            if (editorView != null && editorView.equals("FormattedView")) {
                // In the formatted view the whole line is stored in one screen element, so it is
                // read directly.
                reference.append("/screen:IBMF72/Narrative/Line[" + controlData + "]/#text");
                return this.api.read(reference.toString());
            } // end if

            if (controlData.equals("1")) {
                reference.append("/Narrative/Line1");
                codeReference = reference.toString() + "/Code/#text";
                narrativeReference = reference.toString() + "/Narrative/#text";
            } else {
                reference
                        .append("/Narrative/Lines2to6["
                                + Integer.toString(Integer.parseInt(controlData) - 1) + "]");

                // The repeating choice dummy is among the sequences. Need to read
                // the first field of the sequence to determine which choice is present.
                String narrative1 = this.api.read(reference.toString()
                        + "/NodelessSequence1/Narrative1/#text");

                // Single line format case
                if (narrative1 != null) {
                    // A present Narrative1 means the text-only choice, which is rendered with an
                    // empty code as "//text".
                    return "//" + narrative1;
                } // end if

                codeReference = reference.toString() + "/NodelessSequence2/Code/#text";
                narrativeReference = reference.toString() + "/NodelessSequence2/Narrative2/#text";
            } // end if

            code = this.api.read(codeReference);
            narrative = this.api.read(narrativeReference);
            // Output forms: code and text give "/CODE/text"; code only gives "/CODE/"; text only
            // gives "//text"; neither gives null.
            if (code == null && narrative == null) {
                return null;
            } // end if

            if (code == null) {
                code = "//";
            } else {
                code = "/" + code + "/";
            } // end if

            if (narrative == null) {
                return code;
            }
            return code + narrative;
        case 5:
            // Number 5 splits the value at its first slash: controlData "1" returns the part
            // before it, and any other value returns the part after. Example: "ABC/DEF" gives
            // "ABC" or "DEF"; "ABC/" gives "ABC" or "". With no slash, "1" returns the whole value
            // and other values return "". A missing value gives "".
            data = this.api.read(reference.toString());
            if (data == null) {
                return "";
            }

            index = data.indexOf('/');
            if (index != -1) {
                if (controlData.equals("1")) {
                    return data.substring(0, index);
                } else {
                    if (index == data.length() - 1) {
                        return "";
                    } else {
                        return data.substring(index + 1, data.length());
                    }
                } // end if
            } // end if

            if (controlData.equals("1")) {
                return data;
            } else {
                return "";
            }
        default:
            // The message code text is logged with the exit name and number as parameters, and
            // then the same constant is thrown.
            Object[] errorValues = new Object[] { "GetVariable.getVariable", Integer.toString(iNumber) };
            LOGGER.logp(Level.SEVERE, CLS, "getVariable", ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2.getMessageCode(null).msg(), errorValues);
            throw new LocException(ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2, errorValues);
        }
    } // getVariable

    /**
     * Chooses a definition name for a stub or embedded message; each number handles one kind of
     * location, and null means no definition is chosen. Every number except 3 returns null outside
     * the formatted view. Names take the form packageName/definition, and numbers 5 and 6 also
     * register an imb-prefixed namespace for the embedded body through addNameSpace.
     */
    @Override
    public String identifyImbeddedMessageName(int iNumber, String controlData, String reference, String input,
            int iCurrentPosition, String operationForReference) throws LocException {
        switch (iNumber) {
        case 1: {
            // Number 1 resolves a field's screen element; any exception from the string handling
            // or the lookups makes it return null.
            try {
                String field;
                // First check for a formatted view
                String editorView = (String) this.api.getSavedObject("ComIbmDni:editorView");
                if (editorView == null) {
                    return null;
                } // end if

                if (!editorView.equals("FormattedView")) {
                    return null;
                } // end if

                // With empty controlData, the field name is taken from the reference after the
                // last "IBMS" up to the next '[' or the end; for example ".../screen:IBMSF22[1]"
                // gives "F22".
                field = controlData;
                // An empty control data indicates that the reference is to be checked for
                // stubs
                // Extract the stub name from the reference.
                if (field.length() == 0) {
                    // Extract a field reference
                    int i = reference.lastIndexOf("IBMS");
                    int j = reference.indexOf('[', i);
                    if (j == -1) {
                        j = reference.length();
                    } // end if
                    field = reference.substring(i + 4, j);
                } // end if

                // A SWIFT screen element named in operationForReference is used as supplied.
                // Otherwise the SWIFT form is taken when it exists at the reference, and the other
                // form is the fallback.
                String name;
                // This could be one of the SWIFTFxxx forms or IBMFxxx form
                // In the case of retype the correct form will be supplied and an IBMFxxx
                // form must be converted to a SWIFTFxxx form. For all flavours of reference
                // correction the correct form will be left unchanged and the IBMFxxx form
                // will generate a SWIFTFxxx form
                // Start with the name of the SWIFTFxxx element, test to see if it has been
                // supplied
                if (operationForReference != null
                        && operationForReference.indexOf("\"" + screenNameSpace + "\":SWIFT") != -1) {
                    // A SWIFTFxxx form of element was supplied. Check that it exists
                    name = this.packageName + "/SWIFT" + field;
                } else {
                    // The IBMFxxx form could be correct for this reference. Test to see which one
                    // The SWIFTFLIB form is used in preference (as the
                    // IBM form may also be present)
                    if (this.api.numberOf("screen:SWIFT" + field, reference) != 0) {
                        name = this.packageName + "/SWIFT" + field;
                    } else {
                        name = this.packageName + "/IBM" + field;
                    } // end if
                } // end if

                // If an F22 appears in the FIN600 or FIN601,
                // the name of the definition should have "_1"
                // appended to it.
                if (controlData.equals("F22")) {
                    // The prefix is the text between the last '/' and the last ':' of the
                    // reference. Its namespace decides whether the "_1" variant is used, which
                    // happens inside the fin.600 and fin.601 namespaces. The test is on
                    // controlData, not on a field name derived from the reference.
                    String prefix = reference.substring(reference.lastIndexOf('/') + 1, reference.lastIndexOf(':'));
                    String namespace = this.api.getNamespaces().getNamespaceDefinitionForPrefix(prefix)
                            .getNamespace();
                    if (namespace.indexOf("fin.600") != -1 || namespace.indexOf("fin.601") != -1) {
                        name = name + "_1";
                    } // end if
                } // end if

                // If this is the F77E form, save its reference.
                if (controlData.equals("F77E")) {
                    // Stored under the name F77E so the reference can be fetched later from the
                    // api; isEmptyElementAllowedByEditor also singles out F77E references.
                    this.api.saveObject("F77E", reference);
                }

                return name;
            } catch (Exception e) {
                return null;
            }
        } // end case 1
        // Number 2 maps controlData straight to a definition name in the formatted view.
        case 2: {
            String editorView = (String) this.api.getSavedObject("ComIbmDni:editorView");
            if (editorView != null && editorView.equals("FormattedView")) {
                return this.packageName + "/" + controlData;
            }
            return null;
        }
        // Number 3 names the body stub from a registered namespace. Normally that is the namespace
        // under prefix mt. Inside an MT021 or MT096 reference it is instead the first namespace
        // whose prefix contains "imb", such as those that numbers 5 and 6 register. The loop stops
        // at the first match.
        case 3: {
            List<Namespace> namespaces = this.api.getNamespaces().getNamespaces();
            String namespace = null;
            for (int i = 0; i < namespaces.size() && namespace == null; i++) {
                Namespace ns = namespaces.get(i);
                String prefix = ns.getPrefix();
                // Do not get foiwrdable message conatined in MT021 or MT096
                if (reference.indexOf("MT021") != -1 || reference.indexOf("MT096") != -1) {
                    if (prefix.indexOf("imb") != -1) {
                        namespace = ns.getNamespace();
                    }
                } else if (prefix.equals("mt")) {
                    namespace = ns.getNamespace();
                }
            } // end for

            // No matching namespace gives null. Otherwise substring(14) drops the 14-character
            // "urn:swift:xsd:" prefix, so "urn:swift:xsd:fin.103.2015" gives "fin.103.2015".
            if (namespace == null) {
                return null;
            }

            // Need to get the full message type to form the correct type of
            // stub
            String name = namespace.substring(14, namespace.length());

            // MTnnn are not defined in minimal message set
            if (name.equals("fin.035.2015") || name.equals("fin.048.2015") || name.equals("fin.049.2015")
                    || name.equals("gpa.043.2015") || name.equals("gpa.049.2015")) {
                // These five bodies have no stub definition, so null is returned even though
                // validMessageType accepts their namespaces.
                return null;
            }

            return this.packageName + "/" + name;
        } // end case 3
        // Number 4 names the trailer definition in the formatted view.
        case 4: {
            String editorView = (String) this.api.getSavedObject("ComIbmDni:editorView");
            if (editorView != null && editorView.equals("FormattedView")) {
                return this.packageName + "/Trailers";
            }
            return null;
        }
        // Number 5 handles a message embedded in a NOTAG element beside the reference. When
        // exactly one child exists and its name does not contain NOTAG, the definition comes from
        // the child's quoted namespace. Characters from index 15 up to the last quote skip the
        // opening quote and the 14-character URN prefix, so a name
        // "\"urn:swift:xsd:fin.103.2015\":Document" gives "fin.103.2015".
        case 5: {
            String editorView = (String) this.api.getSavedObject("ComIbmDni:editorView");
            if (editorView != null && editorView.equals("FormattedView")) {
                String parentReference = reference.substring(0, reference.lastIndexOf("/"));
                List<String> imbedded = this.api.getNamesOfChildNodes(parentReference
                        + "/NOTAGa");
                if (imbedded.size() == 1) {
                    String child = imbedded.get(0);
                    if (child.indexOf("NOTAG") != -1) {
                        return null;
                    }
                    int i = child.lastIndexOf('"');
                    return this.packageName + "/" + child.substring(15, i);
                }

                // Otherwise the type comes from field 11R or 11S. A null value and 574 return
                // null, while 202 and 205 take the .COV definition. prefix keeps the bare number,
                // so 202 registers "urn:swift:xsd:fin.202.COV.2015" under prefix "imb202".
                String mt = this.api.read(parentReference + "/F11a/(F11R|F11S)/MTNumber/#text");
                String prefix = mt;
                // Treat unknown MTs as not found so formatter outputs hex
                if (mt == null) {
                    return null;
                } else if (mt.equals("574")) {
                    // Not present in minimum message set
                    return null;
                } else if (mt.equals("202") || mt.equals("205")) {
                    // If the message name is FIN205 or FIN202
                    // add ".COV' to the mt number.
                    mt = mt + ".COV";
                }

                String definitionName = packageName + "/fin." + mt + ".2015";

                // getObject serves as an existence test: any exception means no such definition,
                // and then no namespace is registered.
                try {
                    this.api.getObject(definitionName);
                } catch (Exception e) {
                    return null;
                }

                addNameSpace(
                        "urn:swift:xsd:fin." + mt + ".2015",
                        "imb" + prefix);

                return definitionName;
            }
            return null;
        } // end case 5

        // Number 6 handles a message stored inside another message. When raw input is given, its
        // headers are scanned from iCurrentPosition; otherwise the existing child nodes or
        // operationForReference supply the type.
        case 6: {
            String editorView = (String) this.api.getSavedObject("ComIbmDni:editorView");
            if (editorView != null && editorView.equals("FormattedView")) {
                if (input != null) {
                    try {
                        // Check whether Block1 is present
                        int i = input.indexOf("{1:", iCurrentPosition);
                        if (i == -1) {
                            return null;
                        } // end if

                        // The character after "{1:" is the application identifier: A selects gpa,
                        // and anything else fin.
                        String finGpa = "fin";
                        // Is this an application message type?
                        if (input.charAt(i + 3) == 'A') {
                            finGpa = "gpa";
                        } // end if

                        // Get the MT value. This will be present as the Application identifier is only 1 character
                        i = input.indexOf("{2:", iCurrentPosition);
                        // The type sits one character after "{2:", past the input/output
                        // identifier; for example "{2:I103..." gives "103". i then moves to the
                        // '}' closing Block 2, past a Block 3 that ends in "}}" because its fields
                        // are braced; a "{421" right after that makes this number return null.
                        String mt = input.substring(i + 4, i + 7);

                        // Skip to the end of Block2
                        i = input.indexOf('}', i);

                        // If Block3 is present, test for STP and REMIT message type (FINxxxA)
                        if (input.substring(i + 1, i + 4).equals("{3:")) {
                            // Skip to the end of Block3
                            i = input.indexOf("}}", i) + 1;
                        } // end if

                        // Is Block4 "{421:" present? - i.e. an imbeded message or missing trailers
                        if ((input.substring(i + 1, i + 5)).equals("{421")) {
                            // This should not occur. Do not process. Generate as unparsed
                            // but this could be DBCS
                            return null;
                        } // end if

                        // Now have MTnnn before check for STP ({119:STP or REMIT)
                        if (mt.equals("102") && input.indexOf("{119:STP", iCurrentPosition) != -1) {
                            mt = mt + ".STP";
                        } else if (mt.equals("103")) {
                            // A 103 can take both suffixes, first .STP and then .REMIT, when both
                            // codes appear.
                            if (input.indexOf("{119:STP", iCurrentPosition) != -1) {
                                mt = mt + ".STP";
                            }
                            if (input.indexOf("{119:REMIT", iCurrentPosition) != -1) {
                                mt = mt + ".REMIT";
                            }
                        } else if ((mt.equals("202") || mt.equals("205"))
                                && (input.indexOf("{119:COV", iCurrentPosition) != -1)) {
                            mt = mt + ".COV";
                        } // end if
                        
                        // Field 119 codes, here and above, are searched from iCurrentPosition to
                        // the end of input rather than only within Block 3. A 574 takes .IRSLST or
                        // .W8BENO, or both if both codes appear; these match the 574 namespaces
                        // accepted by validMessageType.
                        if (mt.equals("574")) {
                            if (input.indexOf("{119:IRSLST", iCurrentPosition) != -1) {
                                mt = mt + ".IRSLST";
                            } // end if
                            if (input.indexOf("{119:W8BENO", iCurrentPosition) != -1) {
                                mt = mt + ".W8BENO";
                            } // end if
                        } // end if
                        
                        // Example: a fin 103 with {119:STP gives definition fin.103.STP.2015,
                        // registered as "urn:swift:xsd:fin.103.STP.2015" under prefix
                        // "imb103.STP". The name returned is the FinMessage or GpaMessage wrapper,
                        // not the body.
                        String definitionName = packageName + "/" + finGpa
                                + "." + mt + ".2015";
                        try {
                            this.api.getObject(definitionName);
                        } catch (Exception e) {
                            return null;
                        }

                        addNameSpace("urn:swift:xsd:" + finGpa + "." + mt + ".2015", "imb" + mt);

                        // Some or all of the message is present in the input, generate the stub
                        if (finGpa.equals("gpa")) {
                            return this.packageName + "/GpaMessage";
                        } else {
                            return this.packageName + "/FinMessage";
                        } // end if
                    } catch (Exception e) {
                        return null;
                    }
                } // end if

                // Does the message contain children?
                List<String> child = this.api.getNamesOfChildNodes(reference);
                // Without input, an empty node is resolved from operationForReference, and a node
                // with children is named after its first child.
                if (child.size() == 0) {
                    if (operationForReference != null) {
                        int i = reference.lastIndexOf("/");
                        String retrievalName = "RetrievedMessage";
                        // The embedded message sits under RetrievedMessage, or under
                        // OriginalMessage when controlData is "096".
                        if (controlData.equals("096")) {
                            retrievalName = "OriginalMessage";
                        } // end if

                        try {
                            // reference is the reference outside the stub, here must get an
                            // index for operationForReference
                            i = reference.indexOf(retrievalName);
                            // depth counts how often that name occurs in reference; the loop below
                            // finds the same occurrence in operationForReference, so nested
                            // messages line up. Example: one occurrence in reference gives depth
                            // 1, and i ends at the first occurrence found from index 1.
                            int depth = 0;
                            while (i != -1) {
                                depth++;
                                i = reference.indexOf(retrievalName, i + 1);
                            } // end while

                            i = 0;
                            int j = 1;
                            while (j <= depth && i != -1) {
                                i = operationForReference.indexOf(retrievalName, i + 1);
                                j++;
                            } // end while

                            // From the slash after that occurrence, fixed offsets pick the
                            // three-letter fin or gpa part and the type text that runs up to
                            // ".2015".
                            i = operationForReference.indexOf("/", i + 1);

                            // Pick up the MT number.
                            String finGpa = operationForReference.substring(i + 22, i + 25);
                            String mt = operationForReference.substring(i + 26,
                                    operationForReference.indexOf(".2015", i + 2));

                            String definitionName = packageName + "/" + finGpa + "."
                                    + mt + ".2015";

                            try {
                                this.api.getObject(definitionName);
                            } catch (Exception e) {
                                return null;
                            }

                            addNameSpace("urn:swift:xsd:" + finGpa + "." + mt + ".2015",
                                    "imb" + mt);
                            if (finGpa.equals("gpa")) {
                                return this.packageName + "/GpaMessage";
                            } else {
                                return this.packageName + "/FinMessage";
                            } // end if
                         } catch (Exception e) {
                            // No use on this occasion.
                            return null;
                        }
                    }
                } else {
                    String document = child.get(0);
                    // Children whose names contain Headera or Choice3 are skipped; for any other
                    // child, the local part after the last ':' is the definition name.
                    if (document.indexOf("Headera") == -1 && document.indexOf("Choice3") == -1) {
                        int i = document.lastIndexOf(':');
                        return this.packageName + "/" + document.substring(i + 1, document.length());
                    }
                } // end if
                return null;
            }

            return null;
        } // End case 6

        default:
            return super.identifyImbeddedMessageName(iNumber, controlData, reference, input, iCurrentPosition,
                    operationForReference);
        } // end switch
    } // identifyImbeddedMessageName

    /**
     * Allows empty elements only for references that contain F77E anywhere in the path; every
     * other reference gets false.
     */
    public boolean isEmptyElementAllowedByEditor(String reference) {
        if (reference.indexOf("F77E") != -1) {
            return true;
        }
        return false;
    } // isEmptyElementAllowedByEditor

	/**
	 * Always reports support for the formatted view, whose screen elements getVariable and
	 * identifyImbeddedMessageName handle.
	 */
	public boolean isFormattedViewSupported() {
		return true;
	}
	
    /**
     * Guesses the format of raw text. Text starting with "{1:" is SWIFT block text. Otherwise the
     * first element, found after skipping processing instructions and comments, must have local
     * name FinMessage, and the text must contain the quoted mtmsg 2015 namespace to yield
     * XML_BEAUTIFIED. Null means not recognised. Index errors from short or truncated text are
     * caught and also give null.
     */
    public static String isPackageForMessage(String message) {
        try {
            // Check for SWIFT text. First three characters will be "{1:"
            if (message.length() >= 3 && message.substring(0, 3).equals("{1:")) {
                return Swift_Text_View_Name;
            }

            // Now check for this possibly being an XML message.
            int nodePosition = findPositionOfNextNode(message, 0);
            if (nodePosition == -1) {
                return null;
            }
            String nodeName = getNodeName(message, nodePosition);
            if (!nodeName.equals("FinMessage")) {
                return null;
            }

            // In many cases this is sufficient. However, it is still possible for "FinMessage to have a different
            // meaning in another package, an unusual scenario which can be ignored. However, as some message
            // may be literal data, check to see if the string "urn:swift:xsd:mtmsg" appears in the message
            // The test that there are no missing schema in this definition should accomplish the rest of the test
            // The only case where that will not be true is when a receive of a receive partial is done from the input
            // editor and the message contains multibyte characters, a very unusual circumstance
            if (message.indexOf("\"urn:swift:xsd:mtmsg.2015\"") == -1) {
                return null;
            }

            // Now have a good guess that this could be a SWIFT XML message.
            return "XML_BEAUTIFIED";
        } catch (Exception e) { // Handle the IndexOutOfBounds cases
            return null;
        }
    } // isPackageForMessage

    /**
     * Returns the index of the next '<' that starts neither a processing instruction nor a
     * comment, or -1. After a skip, the index points at the closing "?>" or "-->", and the loop
     * increment moves past its first character, which never matches '<'. A missing closing marker
     * gives -1 at once. Near the end of the text the fixed-length substrings can throw; the caller
     * catches this.
     */
    private static int findPositionOfNextNode(String message, int currentPosition) {
        for (; currentPosition < message.length(); currentPosition++) {
            if (message.substring(currentPosition, currentPosition + 2).equals("<?")) {
                currentPosition = message.indexOf("?>", currentPosition);
            } else if (message.substring(currentPosition, currentPosition + 4).equals("<!--")) {
                currentPosition = message.indexOf("-->", currentPosition);
            } else if (message.substring(currentPosition, currentPosition + 1).equals("<")) {
                return currentPosition;
            } // end if

            if (currentPosition == -1) {
                return -1;
            } // end if
        } // end for
        return -1;
    } // findPositionOfNextNode

    /**
     * Takes the tag name after '<', ending at the first space or '>', then drops any namespace
     * prefix and a trailing '/' from a self-closing tag. Example: "<ns:FinMessage/>" gives
     * "ns:FinMessage/", then "FinMessage/", then "FinMessage".
     */
    private static String getNodeName(String message, int currentPosition) {
        int position = message.indexOf(' ', currentPosition);
        int close = message.indexOf('>', currentPosition);

        // If there is no space, or the tag closes before the first space, the '>' ends the name
        // instead of the space.
        if (position == -1 || (close < position && close != -1)) {
            position = close;
        }

        String name = message.substring(currentPosition + 1, position);

        position = name.indexOf(':');
        if (position != -1) {
            name = name.substring(position + 1, name.length());
        }

        if (name.charAt(name.length() - 1) == '/') {
            return name.substring(0, name.length() - 1);
        }

        return name;
    } // getNodeName

    /**
     * Tells whether the value at reference must be entered twice: amounts, quantities, rates and
     * balances in the listed fields. Bracketed indices are stripped first so only element names
     * are tested, and each test is a substring match on the whole path. Example:
     * "/mt:F32A[1]/mt:Amount[1]" becomes "/mt:F32A/mt:Amount" and returns true.
     */
    public boolean isRetype(String reference) throws LocException {
        // The following amounts, quantities and balances must be entered twice for validation.
        StringBuilder ref = new StringBuilder(reference);
        // Each '[' needs a ']' later in the string; the pair and everything between them is
        // deleted, and the search restarts from the beginning.
        int index = ref.indexOf("[");
        while (index != -1) {
            int end = ref.indexOf("]", index);
            ref.delete(index, end + 1);
            index = ref.indexOf("[");
        } // end while
        String fieldName = ref.toString();

        // Because these are substring matches, a short name such as F19 or F64 also matches every
        // longer name that starts with it. For F36, the bare name counts only when it is not F36A,
        // B, C or E. F36A always counts, F36B and F36E count only for Quantity but not
        // QuantityTypeCode, and F36C on its own does not count.
        if (((fieldName.indexOf("F13K") != -1) && (fieldName.indexOf("Quantity") != -1))
                || (fieldName.indexOf("F19") != -1)
                || (fieldName.indexOf("F19A") != -1)
                || (fieldName.indexOf("F19B") != -1)
                || (fieldName.indexOf("F32A") != -1)
                || (fieldName.indexOf("F32B") != -1)
                || (fieldName.indexOf("F32C") != -1)
                || (fieldName.indexOf("F32D") != -1)
                || (fieldName.indexOf("F32E") != -1)
                || (fieldName.indexOf("F32F") != -1)
                || (fieldName.indexOf("F32G") != -1)
                || (fieldName.indexOf("F32H") != -1)
                || (fieldName.indexOf("F32J") != -1)
                || ((fieldName.indexOf("F32K") != -1) && (fieldName.indexOf("Currency") != -1))
                || ((fieldName.indexOf("F32K") != -1) && (fieldName.indexOf("Amount") != -1))
                || (fieldName.indexOf("F32M") != -1)
                || (fieldName.indexOf("F32N") != -1)
                || (fieldName.indexOf("F32P") != -1)
                || (fieldName.indexOf("F32R") != -1) || (fieldName.indexOf("F32U") != -1)
                || (fieldName.indexOf("F33A") != -1) || (fieldName.indexOf("F33B") != -1)
                || (fieldName.indexOf("F33C") != -1) || (fieldName.indexOf("F33D") != -1)
                || (fieldName.indexOf("F33E") != -1) || (fieldName.indexOf("F33F") != -1)
                || (fieldName.indexOf("F33G") != -1) || (fieldName.indexOf("F33J") != -1)
                || ((fieldName.indexOf("F33K") != -1) && (fieldName.indexOf("Currency") != -1))
                || ((fieldName.indexOf("F33K") != -1) && (fieldName.indexOf("Amount") != -1))
                || (fieldName.indexOf("F33N") != -1) || (fieldName.indexOf("F33P") != -1)
                || (fieldName.indexOf("F33R") != -1) || (fieldName.indexOf("F33S") != -1)
                || (fieldName.indexOf("F33T") != -1) || (fieldName.indexOf("F34A") != -1)
                || (fieldName.indexOf("F34B") != -1) || (fieldName.indexOf("F34E") != -1)
                || (fieldName.indexOf("F34F") != -1) || (fieldName.indexOf("F34J") != -1)
                || (fieldName.indexOf("F34N") != -1) || (fieldName.indexOf("F34P") != -1)
                || (fieldName.indexOf("F34R") != -1)
                || ((fieldName.indexOf("F35A") != -1) && (fieldName.indexOf("Quantity") != -1))
                || (fieldName.indexOf("F35H") != -1)
                || ((fieldName.indexOf("F35N") != -1) && (fieldName.indexOf("Quantity") != -1))
                || ((fieldName.indexOf("F35S") != -1) && (fieldName.indexOf("Quantity") != -1))
                || ((fieldName.indexOf("F35U") != -1) && (fieldName.indexOf("Currency") != -1))
                || ((fieldName.indexOf("F35U") != -1) && (fieldName.indexOf("Price") != -1))
                || ((fieldName.indexOf("F36") != -1) 
                		&& (fieldName.indexOf("F36A") == -1)
                		&& (fieldName.indexOf("F36B") == -1)
                		&& (fieldName.indexOf("F36C") == -1)
                		&& (fieldName.indexOf("F36E") == -1))
                || (fieldName.indexOf("F36A") != -1)
                || ((fieldName.indexOf("F36B") != -1) && (fieldName.indexOf("Quantity") != -1)
                		&& (fieldName.indexOf("QuantityTypeCode") == -1))
                || ((fieldName.indexOf("F36E") != -1) && (fieldName.indexOf("Quantity") != -1)
                		&& (fieldName.indexOf("QuantityTypeCode") == -1))
                || (fieldName.indexOf("F37G") != -1) || (fieldName.indexOf("F37H") != -1)
                || (fieldName.indexOf("F37K") != -1) || (fieldName.indexOf("F37L") != -1)
                || (fieldName.indexOf("F37M") != -1) || (fieldName.indexOf("F37P") != -1)
                || (fieldName.indexOf("F37R") != -1) || (fieldName.indexOf("F37U") != -1)
                || ((fieldName.indexOf("F39P") != -1) && (fieldName.indexOf("Currency") != -1))
                || ((fieldName.indexOf("F39P") != -1) && (fieldName.indexOf("Amount") != -1))
                || ((fieldName.indexOf("F61") != -1) && (fieldName.indexOf("Price") != -1))
                || (fieldName.indexOf("F60F") != -1) || (fieldName.indexOf("F60M") != -1)
                || (fieldName.indexOf("F62F") != -1) || (fieldName.indexOf("F62M") != -1)
                || (fieldName.indexOf("F64") != -1) || (fieldName.indexOf("F65") != -1)
                || (fieldName.indexOf("F71F") != -1) || (fieldName.indexOf("F71G") != -1)
                || (fieldName.indexOf("F71H") != -1) || (fieldName.indexOf("F71J") != -1)
                || (fieldName.indexOf("F71K") != -1)
                || ((fieldName.indexOf("F90B") != -1) && (fieldName.indexOf("CurrencyCode") != -1))
                || ((fieldName.indexOf("F90B") != -1) && (fieldName.indexOf("Price") != -1))
                || (fieldName.indexOf("F90C") != -1) || (fieldName.indexOf("F90D") != -1)
                || ((fieldName.indexOf("F90F") != -1) && (fieldName.indexOf("CurrencyCode") != -1))
                || ((fieldName.indexOf("F90F") != -1) && (fieldName.indexOf("Amount") != -1))
                || ((fieldName.indexOf("F90F") != -1) && (fieldName.indexOf("Quantity") != -1)
                		&& (fieldName.indexOf("QuantityTypeCode") == -1))
                || ((fieldName.indexOf("F90J") != -1) && (fieldName.indexOf("CurrencyCode1") != -1))
                || ((fieldName.indexOf("F90J") != -1) && (fieldName.indexOf("Amount1") != -1))
                || ((fieldName.indexOf("F90J") != -1) && (fieldName.indexOf("CurrencyCode2") != -1))
                || ((fieldName.indexOf("F90J") != -1) && (fieldName.indexOf("Amount2") != -1))
                || (fieldName.indexOf("F92A") != -1) || (fieldName.indexOf("F92B") != -1)
                || (fieldName.indexOf("F92D") != -1)
                || ((fieldName.indexOf("F92E") != -1) && (fieldName.indexOf("Sign") != -1))
                || ((fieldName.indexOf("F92E") != -1) && (fieldName.indexOf("Rate") != -1))
                || (fieldName.indexOf("F92F") != -1)
                || ((fieldName.indexOf("F92J") != -1) && (fieldName.indexOf("CurrencyCode") != -1))
                || ((fieldName.indexOf("F92J") != -1) && (fieldName.indexOf("Amount") != -1))
                || (fieldName.indexOf("F92L") != -1)
                || (fieldName.indexOf("F92N") != -1)
                || ((fieldName.indexOf("F93B") != -1) && (fieldName.indexOf("Sign") != -1))
                || ((fieldName.indexOf("F93B") != -1) && (fieldName.indexOf("Balance") != -1))
                || ((fieldName.indexOf("F93C") != -1) && (fieldName.indexOf("Sign") != -1))
                || ((fieldName.indexOf("F93C") != -1) && (fieldName.indexOf("Balance") != -1))
                || ((fieldName.indexOf("F93D") != -1) && (fieldName.indexOf("Sign") != -1))
                || ((fieldName.indexOf("F93D") != -1) && (fieldName.indexOf("Balance") != -1))) {
            return true;
        }

        return false;
    } // isRetype

    /**
     * Adjusts a validation error before display. It sets the SWIFT rule name from the message
     * constant and the reference, then shortens every String argument, and finally lets the
     * superclass tidy the error further. Arguments that are not Strings are left as they are. A
     * null argument array skips both the rewriting and the superclass call.
     */
    @Override
    public void tidyUpErrorArgument(ValidationError error) {
        // Modify some identifiers to those used in the existing validation structure
        Object[] arguments;
        MessageConst message_const = error.getMessageConst();
        String ruleName = error.getRuleName();
        // Handle May Be Present change required.
        // Handle the changed constant code name.
        if (message_const.equals(ValidationMessages.ERROR_MUST_BE_PRESENT_1) && ruleName.length() == 0) {
            // A must-be-present error without a rule gets D92 for five specific field paths, D93
            // for field 22a in MT530 sequence B, and T17 otherwise. The paths are compared
            // exactly, including every [1] index and the FinMessage root.
            String reference = error.getReference();

            if (reference
                    .equals("/mtmsg:FinMessage[1]/mtmsg:Block4[1]/mt:Document[1]/mt:MT321[1]/mt:SeqB[1]/mt:SeqB3[1]/mt:F95a[1]")
                    || reference
                            .equals("/mtmsg:FinMessage[1]/mtmsg:Block4[1]/mt:Document[1]/mt:MT527[1]/mt:SeqA[1]/mt:F98a[1]")
                    || reference
                            .equals("/mtmsg:FinMessage[1]/mtmsg:Block4[1]/mt:Document[1]/mt:MT530[1]/mt:SeqB[1]/mt:F20a[1]")
                    || reference
                            .equals("/mtmsg:FinMessage[1]/mtmsg:Block4[1]/mt:Document[1]/mt:MT558[1]/mt:SeqA[1]/mt:F98a[1]")
                    || reference
                            .equals("/mtmsg:FinMessage[1]/mtmsg:Block4[1]/mt:Document[1]/mt:MT568[1]/mt:SeqC[1]/mt:F70a[1]")) {
                error.setRuleName("D92");
            } else if (reference
                    .equals("/mtmsg:FinMessage[1]/mtmsg:Block4[1]/mt:Document[1]/mt:MT530[1]/mt:SeqB[1]/mt:F22a[1]")) {
                error.setRuleName("D93");
            } else {
                error.setRuleName("T17");
            }
        } else {
            // A three-character rule starting with K is left alone. Other rules are replaced
            // according to the message constant below, and constants not listed keep their rule.
            if (ruleName.length() == 3 && ruleName.charAt(0) == 'K') {
                // An existing Kxx code is kept.
            } else if (message_const.equals(ValidationMessages.ERROR_MANDATORY_COMPONENT_MISSING_1)) {
                error.setRuleName("T31");
            } else if (message_const.equals(ValidationMessages.ERROR_TRAILING_BLANKS_1)) {
                error.setRuleName("T33");
            } else if (message_const.equals(ValidationMessages.ERROR_AMOUNT_INVALID_CHARACTER_1)) {
                error.setRuleName("T33");
            } else if (message_const.equals(ValidationMessages.ERROR_AMOUNT_MULTIPLE_DECIMAL_SEPARATORS_2)
                    || message_const.equals(ValidationMessages.ERROR_AMOUNT_INVALID_THOUSANDS_SEPARATOR_2)) {
                error.setRuleName("T43");
            } else if (message_const.equals(ValidationMessages.ERROR_AMOUNT_SIGN_NOT_ALLOWED_1)
                    || message_const.equals(ValidationMessages.ERROR_AMOUNT_MANDATORY_DIGIT_BEFORE_DECIMAL_SEPARATOR_1)) {
                error.setRuleName("T40");
            } else if (message_const.equals(ValidationMessages.ERROR_AMOUNT_MAXIMUM_FRACTION_LENGTH_2)) {
                // Fraction-length errors get C89 for F32F in the listed 600-series types, for any
                // reference containing MT608, for the named parts of F68B and F68C, and for four
                // fields of MT620. They get D01 for F39P in MT303, and C03 otherwise. The && binds
                // tighter than ||, which is why MT608 matches without F32F.
                String reference = error.getReference();
                if (reference.indexOf("F32F") != -1
                        && (reference.indexOf("MT600") != -1 || reference.indexOf("MT601") != -1
                                || reference.indexOf("MT604") != -1
                                || reference.indexOf("MT605") != -1
                                || reference.indexOf("MT606") != -1 || reference.indexOf("MT607") != -1)
                        || reference.indexOf("MT608") != -1
                        || (reference.indexOf("F68B") != -1 && reference.indexOf("QuantityOfTheCommodity") != -1)
                        || (reference.indexOf("F68C") != -1 && reference.indexOf("AmountOfTheUnderlyingCommodity") != -1)
                        || (reference.indexOf("MT620") != -1 && (reference.indexOf("F32F") != -1
                                || reference.indexOf("F32R") != -1 || reference.indexOf("F34J") != -1 || reference
                                .indexOf("F33J") != -1))) {
                    error.setRuleName("C89");
                } else if (reference.indexOf("F39P") != -1 && reference.indexOf("MT303") != -1) {
                    error.setRuleName("D01");
                } else {
                    error.setRuleName("C03");
                } // end if
            } else if (message_const.equals(ValidationMessages.ERROR_LENGTH_3)) {
                // Length errors keep rules T23 and T24 and become T33 otherwise, including when no
                // rule was set.
                if (!ruleName.equals("T23") && !ruleName.equals("T24")) {
                    error.setRuleName("T33");
                } // end if
            } else if (message_const.equals(ValidationMessages.ERROR_AMOUNT_DECIMAL_SEPARATOR_MANDATORY_2)) {
                error.setRuleName("T43");
            } else if (message_const.equals(ValidationMessages.ERROR_AMOUNT_THOUSANDS_SEPARATOR_NOT_ALLOWED_2)) {
                error.setRuleName("T43");
            } else if (message_const.equals(ValidationMessages.ERROR_AMOUNT_AT_LEAST_ONE_DIGIT_1)) {
                error.setRuleName("T40");
            } else if (message_const.equals(ValidationMessages.ERROR_NUMBER_OF_LINES_3)) {
                // Line-count errors get T77 for the listed option D fields and for F59 inside
                // MT102_STP, MT103_STP, MT104 or MT107, and T30 otherwise.
                String reference = error.getReference();
                if (reference.indexOf("F42D") != -1 || reference.indexOf("F50D") != -1
                        || reference.indexOf("F50K") != -1 || reference.indexOf("F51D") != -1
                        || reference.indexOf("F52D") != -1 || reference.indexOf("F53D") != -1
                        || reference.indexOf("F54D") != -1 || reference.indexOf("F55D") != -1
                        || reference.indexOf("F56D") != -1 || reference.indexOf("F57D") != -1
                        || reference.indexOf("F58D") != -1
                        || (reference.indexOf("F59") != -1 && (reference.indexOf("MT102_STP") != -1
                                || reference.indexOf("MT103_STP") != -1 || reference.indexOf("MT104") != -1 || reference
                                .indexOf("MT107") != -1))
                        || reference.indexOf("F82D") != -1
                        || reference.indexOf("F83D") != -1 || reference.indexOf("F84D") != -1
                        || reference.indexOf("F85D") != -1
                        || reference.indexOf("F86D") != -1 || reference.indexOf("F87D") != -1
                        || reference.indexOf("F88D") != -1) {
                    error.setRuleName("T77");
                } else {
                    error.setRuleName("T30");
                } // end if
            } // end if
        } // end if

        arguments = error.getArguments();

        if (arguments == null) {
            return;
        } // end if

        // Modify references to the stubs
        for (int i = 0; i < arguments.length; i++) {
            // The order of the loops matters: the IBMS loop runs before the wider screen:IBM loop,
            // which would otherwise remove the whole stub step instead of keeping its field name.
            if (arguments[i] instanceof String) {
                StringBuilder argument = new StringBuilder((String) arguments[i]);

                // Remove references to screen:SWIFTLIB or screen:IBMLIB forms
                int j = argument.indexOf("/screen:IBMS");
                // For "/screen:IBMS", the eleven characters after the slash are removed, leaving
                // the stub name; then the text from the next '_' after it up to the following
                // slash is cut. Example: "/a/screen:IBMSF22_1/b" becomes "/a/F22_1/b" and then
                // "/a/F22/b".
                while (j != -1) {
                    argument.delete(j + 1, j + 12);
                    j = argument.indexOf("_", j + 1);
                    if (j != -1) {
                        int end = argument.indexOf("/", j + 1);
                        if (end == -1) {
                            argument.delete(j, argument.length());
                        } else {
                            argument.delete(j, end);
                        }
                    }
                    j = argument.indexOf("/screen:IBMS");
                } // end while

                // The remaining screen steps are dropped whole, from their slash up to the next
                // slash or the end, keeping the slash that follows.
                j = argument.indexOf("/screen:IBM");
                while (j != -1) {
                    int end = argument.indexOf("/", j + 1);
                    if (end == -1) {
                        argument.delete(j, argument.length());
                    } else {
                        argument.delete(j, end);
                    }
                    j = argument.indexOf("/screen:IBM");
                } // end while

                j = argument.indexOf("/screen:SWIFT");
                while (j != -1) {
                    int end = argument.indexOf("/", j + 1);
                    if (end == -1) {
                        argument.delete(j, argument.length());
                    } else {
                        argument.delete(j, end);
                    }
                    j = argument.indexOf("/screen:SWIFT");
                } // end while

                // Remove references to #text fields
                j = argument.indexOf("/#text");
                // Each "/#text" step is removed, so "/F20/#text" becomes "/F20".
                while (j != -1) {
                    int end = argument.indexOf("/", j + 1);
                    if (end == -1) {
                        argument.delete(j, argument.length());
                    } else {
                        argument.delete(j, end);
                    }
                    j = argument.indexOf("/#text");
                } // end while

                // Remove references to [1]
                j = argument.indexOf("[1]");
                // Only first indices are removed: "/F20[1]/Line[2]" becomes "/F20/Line[2]". The
                // search resumes at the same index, because the text after it has shifted left.
                while (j != -1) {
                    argument.delete(j, j + 3);
                    j = argument.indexOf("[1]", j);
                } // end while

                // Remove references to nodeless
                j = argument.indexOf("Nodeless");
                // Each step containing Nodeless is removed from the slash before it up to the next
                // slash, so "/Block2/NodelessChoice1/NodelessSequence1/MessageType" becomes
                // "/Block2/MessageType".
                while (j != -1) {
                    j = argument.lastIndexOf("/", j);
                    int end = argument.indexOf("/", j + 1);
                    if (end == -1) {
                        argument.delete(j, argument.length());
                    } else {
                        argument.delete(j, end);
                    }
                    j = argument.indexOf("Nodeless");
                } // end while

                // The shortened text is stored back into the array returned by getArguments at the
                // same position.
                arguments[i] = argument.toString();
            } // end if
        } // end for

        // The superclass runs last, on the renamed rule and the shortened arguments.
        super.tidyUpErrorArgument(error);
    } // tidyUpErrorArgument

    /**
     * Returns true only for the namespaces in this fixed list of GPA and FIN 2015 message bodies,
     * compared exactly. Variants appear as separate entries, such as fin.103.STP and fin.202.COV.
     * A 574 is accepted only in its IRSLST and W8BENO forms, the same forms defaultSetting builds
     * from parm FIN574I and FIN574W.
     */
    public static boolean validMessageType(String namespace) {
        if (namespace.equals("urn:swift:xsd:gpa.009.2015")
                || namespace.equals("urn:swift:xsd:gpa.015.2015")
                || namespace.equals("urn:swift:xsd:gpa.020.2015")
                || namespace.equals("urn:swift:xsd:gpa.021.2015")
                || namespace.equals("urn:swift:xsd:gpa.022.2015")
                || namespace.equals("urn:swift:xsd:gpa.023.2015")
                || namespace.equals("urn:swift:xsd:gpa.031.2015")
                || namespace.equals("urn:swift:xsd:gpa.032.2015")
                || namespace.equals("urn:swift:xsd:gpa.036.2015")
                || namespace.equals("urn:swift:xsd:gpa.037.2015")
                || namespace.equals("urn:swift:xsd:gpa.041.2015")
                || namespace.equals("urn:swift:xsd:gpa.042.2015")
                || namespace.equals("urn:swift:xsd:gpa.043.2015")
                || namespace.equals("urn:swift:xsd:gpa.045.2015")
                || namespace.equals("urn:swift:xsd:gpa.047.2015")
                || namespace.equals("urn:swift:xsd:gpa.049.2015")
                || namespace.equals("urn:swift:xsd:gpa.051.2015")
                || namespace.equals("urn:swift:xsd:gpa.052.2015")
                || namespace.equals("urn:swift:xsd:gpa.056.2015")
                || namespace.equals("urn:swift:xsd:gpa.057.2015")
                || namespace.equals("urn:swift:xsd:gpa.061.2015")
                || namespace.equals("urn:swift:xsd:gpa.062.2015")
                || namespace.equals("urn:swift:xsd:gpa.063.2015")
                || namespace.equals("urn:swift:xsd:gpa.065.2015")
                || namespace.equals("urn:swift:xsd:gpa.067.2015")
                || namespace.equals("urn:swift:xsd:gpa.069.2015")
                || namespace.equals("urn:swift:xsd:gpa.072.2015")
                || namespace.equals("urn:swift:xsd:gpa.074.2015")
                || namespace.equals("urn:swift:xsd:gpa.077.2015")
                || namespace.equals("urn:swift:xsd:gpa.081.2015")
                || namespace.equals("urn:swift:xsd:gpa.090.2015")
                || namespace.equals("urn:swift:xsd:gpa.092.2015")
                || namespace.equals("urn:swift:xsd:gpa.094.2015")
                || namespace.equals("urn:swift:xsd:fin.008.2015")
                || namespace.equals("urn:swift:xsd:fin.010.2015")
                || namespace.equals("urn:swift:xsd:fin.011.2015")
                || namespace.equals("urn:swift:xsd:fin.012.2015")
                || namespace.equals("urn:swift:xsd:fin.015.2015")
                || namespace.equals("urn:swift:xsd:fin.019.2015")
                || namespace.equals("urn:swift:xsd:fin.020.2015")
                || namespace.equals("urn:swift:xsd:fin.021.2015")
                || namespace.equals("urn:swift:xsd:fin.022.2015")
                || namespace.equals("urn:swift:xsd:fin.023.2015")
                || namespace.equals("urn:swift:xsd:fin.024.2015")
                || namespace.equals("urn:swift:xsd:fin.025.2015")
                || namespace.equals("urn:swift:xsd:fin.026.2015")
                || namespace.equals("urn:swift:xsd:fin.027.2015")
                || namespace.equals("urn:swift:xsd:fin.028.2015")
                || namespace.equals("urn:swift:xsd:fin.029.2015")
                || namespace.equals("urn:swift:xsd:fin.031.2015")
                || namespace.equals("urn:swift:xsd:fin.032.2015")
                || namespace.equals("urn:swift:xsd:fin.035.2015")
                || namespace.equals("urn:swift:xsd:fin.037.2015")
                || namespace.equals("urn:swift:xsd:fin.041.2015")
                || namespace.equals("urn:swift:xsd:fin.044.2015")
                || namespace.equals("urn:swift:xsd:fin.045.2015")
                || namespace.equals("urn:swift:xsd:fin.046.2015")
                || namespace.equals("urn:swift:xsd:fin.048.2015")
                || namespace.equals("urn:swift:xsd:fin.049.2015")
                || namespace.equals("urn:swift:xsd:fin.051.2015")
                || namespace.equals("urn:swift:xsd:fin.052.2015")
                || namespace.equals("urn:swift:xsd:fin.055.2015")
                || namespace.equals("urn:swift:xsd:fin.057.2015")
                || namespace.equals("urn:swift:xsd:fin.061.2015")
                || namespace.equals("urn:swift:xsd:fin.064.2015")
                || namespace.equals("urn:swift:xsd:fin.065.2015")
                || namespace.equals("urn:swift:xsd:fin.066.2015")
                || namespace.equals("urn:swift:xsd:fin.068.2015")
                || namespace.equals("urn:swift:xsd:fin.069.2015")
                || namespace.equals("urn:swift:xsd:fin.070.2015")
                || namespace.equals("urn:swift:xsd:fin.071.2015")
                || namespace.equals("urn:swift:xsd:fin.073.2015")
                || namespace.equals("urn:swift:xsd:fin.074.2015")
                || namespace.equals("urn:swift:xsd:fin.081.2015")
                || namespace.equals("urn:swift:xsd:fin.082.2015")
                || namespace.equals("urn:swift:xsd:fin.083.2015")
                || namespace.equals("urn:swift:xsd:fin.090.2015")
                || namespace.equals("urn:swift:xsd:fin.092.2015")
                || namespace.equals("urn:swift:xsd:fin.094.2015")
                || namespace.equals("urn:swift:xsd:fin.096.2015")
                || namespace.equals("urn:swift:xsd:fin.097.2015")
                || namespace.equals("urn:swift:xsd:fin.101.2015")
                || namespace.equals("urn:swift:xsd:fin.102.2015")
                || namespace.equals("urn:swift:xsd:fin.102.STP.2015")
                || namespace.equals("urn:swift:xsd:fin.103.2015")
                || namespace.equals("urn:swift:xsd:fin.103.STP.2015")
                || namespace.equals("urn:swift:xsd:fin.103.REMIT.2015")
                || namespace.equals("urn:swift:xsd:fin.104.2015")
                || namespace.equals("urn:swift:xsd:fin.105.2015")
                || namespace.equals("urn:swift:xsd:fin.107.2015")
                || namespace.equals("urn:swift:xsd:fin.110.2015")
                || namespace.equals("urn:swift:xsd:fin.111.2015")
                || namespace.equals("urn:swift:xsd:fin.112.2015")
                || namespace.equals("urn:swift:xsd:fin.190.2015")
                || namespace.equals("urn:swift:xsd:fin.191.2015")
                || namespace.equals("urn:swift:xsd:fin.192.2015")
                || namespace.equals("urn:swift:xsd:fin.195.2015")
                || namespace.equals("urn:swift:xsd:fin.196.2015")
                || namespace.equals("urn:swift:xsd:fin.198.2015")
                || namespace.equals("urn:swift:xsd:fin.199.2015")
                || namespace.equals("urn:swift:xsd:fin.200.2015")
                || namespace.equals("urn:swift:xsd:fin.201.2015")
                || namespace.equals("urn:swift:xsd:fin.202.2015")
                || namespace.equals("urn:swift:xsd:fin.202.COV.2015")
                || namespace.equals("urn:swift:xsd:fin.203.2015")
                || namespace.equals("urn:swift:xsd:fin.204.2015")
                || namespace.equals("urn:swift:xsd:fin.205.2015")
                || namespace.equals("urn:swift:xsd:fin.205.COV.2015")
                || namespace.equals("urn:swift:xsd:fin.207.2015")
                || namespace.equals("urn:swift:xsd:fin.210.2015")
                || namespace.equals("urn:swift:xsd:fin.256.2015")
                || namespace.equals("urn:swift:xsd:fin.290.2015")
                || namespace.equals("urn:swift:xsd:fin.291.2015")
                || namespace.equals("urn:swift:xsd:fin.292.2015")
                || namespace.equals("urn:swift:xsd:fin.295.2015")
                || namespace.equals("urn:swift:xsd:fin.296.2015")
                || namespace.equals("urn:swift:xsd:fin.298.2015")
                || namespace.equals("urn:swift:xsd:fin.299.2015")
                || namespace.equals("urn:swift:xsd:fin.300.2015")
                || namespace.equals("urn:swift:xsd:fin.303.2015")
                || namespace.equals("urn:swift:xsd:fin.304.2015")
                || namespace.equals("urn:swift:xsd:fin.305.2015")
                || namespace.equals("urn:swift:xsd:fin.306.2015")
                || namespace.equals("urn:swift:xsd:fin.307.2015")
                || namespace.equals("urn:swift:xsd:fin.320.2015")
                || namespace.equals("urn:swift:xsd:fin.321.2015")
                || namespace.equals("urn:swift:xsd:fin.330.2015")
                || namespace.equals("urn:swift:xsd:fin.340.2015")
                || namespace.equals("urn:swift:xsd:fin.341.2015")
                || namespace.equals("urn:swift:xsd:fin.350.2015")
                || namespace.equals("urn:swift:xsd:fin.360.2015")
                || namespace.equals("urn:swift:xsd:fin.361.2015")
                || namespace.equals("urn:swift:xsd:fin.362.2015")
                || namespace.equals("urn:swift:xsd:fin.364.2015")
                || namespace.equals("urn:swift:xsd:fin.365.2015")
                || namespace.equals("urn:swift:xsd:fin.370.2015")
                || namespace.equals("urn:swift:xsd:fin.380.2015")
                || namespace.equals("urn:swift:xsd:fin.381.2015")
                || namespace.equals("urn:swift:xsd:fin.390.2015")
                || namespace.equals("urn:swift:xsd:fin.391.2015")
                || namespace.equals("urn:swift:xsd:fin.392.2015")
                || namespace.equals("urn:swift:xsd:fin.395.2015")
                || namespace.equals("urn:swift:xsd:fin.396.2015")
                || namespace.equals("urn:swift:xsd:fin.398.2015")
                || namespace.equals("urn:swift:xsd:fin.399.2015")
                || namespace.equals("urn:swift:xsd:fin.400.2015")
                || namespace.equals("urn:swift:xsd:fin.410.2015")
                || namespace.equals("urn:swift:xsd:fin.412.2015")
                || namespace.equals("urn:swift:xsd:fin.416.2015")
                || namespace.equals("urn:swift:xsd:fin.420.2015")
                || namespace.equals("urn:swift:xsd:fin.422.2015")
                || namespace.equals("urn:swift:xsd:fin.430.2015")
                || namespace.equals("urn:swift:xsd:fin.450.2015")
                || namespace.equals("urn:swift:xsd:fin.455.2015")
                || namespace.equals("urn:swift:xsd:fin.456.2015")
                || namespace.equals("urn:swift:xsd:fin.490.2015")
                || namespace.equals("urn:swift:xsd:fin.491.2015")
                || namespace.equals("urn:swift:xsd:fin.492.2015")
                || namespace.equals("urn:swift:xsd:fin.495.2015")
                || namespace.equals("urn:swift:xsd:fin.496.2015")
                || namespace.equals("urn:swift:xsd:fin.498.2015")
                || namespace.equals("urn:swift:xsd:fin.499.2015")
                || namespace.equals("urn:swift:xsd:fin.500.2015")
                || namespace.equals("urn:swift:xsd:fin.501.2015")
                || namespace.equals("urn:swift:xsd:fin.502.2015")
                || namespace.equals("urn:swift:xsd:fin.503.2015")
                || namespace.equals("urn:swift:xsd:fin.504.2015")
                || namespace.equals("urn:swift:xsd:fin.505.2015")
                || namespace.equals("urn:swift:xsd:fin.506.2015")
                || namespace.equals("urn:swift:xsd:fin.507.2015")
                || namespace.equals("urn:swift:xsd:fin.508.2015")
                || namespace.equals("urn:swift:xsd:fin.509.2015")
                || namespace.equals("urn:swift:xsd:fin.510.2015")
                || namespace.equals("urn:swift:xsd:fin.513.2015")
                || namespace.equals("urn:swift:xsd:fin.514.2015")
                || namespace.equals("urn:swift:xsd:fin.515.2015")
                || namespace.equals("urn:swift:xsd:fin.516.2015")
                || namespace.equals("urn:swift:xsd:fin.517.2015")
                || namespace.equals("urn:swift:xsd:fin.518.2015")
                || namespace.equals("urn:swift:xsd:fin.519.2015")
                || namespace.equals("urn:swift:xsd:fin.524.2015")
                || namespace.equals("urn:swift:xsd:fin.526.2015")
                || namespace.equals("urn:swift:xsd:fin.527.2015")
                || namespace.equals("urn:swift:xsd:fin.530.2015")
                || namespace.equals("urn:swift:xsd:fin.535.2015")
                || namespace.equals("urn:swift:xsd:fin.536.2015")
                || namespace.equals("urn:swift:xsd:fin.537.2015")
                || namespace.equals("urn:swift:xsd:fin.538.2015")
                || namespace.equals("urn:swift:xsd:fin.540.2015")
                || namespace.equals("urn:swift:xsd:fin.541.2015")
                || namespace.equals("urn:swift:xsd:fin.542.2015")
                || namespace.equals("urn:swift:xsd:fin.543.2015")
                || namespace.equals("urn:swift:xsd:fin.544.2015")
                || namespace.equals("urn:swift:xsd:fin.545.2015")
                || namespace.equals("urn:swift:xsd:fin.546.2015")
                || namespace.equals("urn:swift:xsd:fin.547.2015")
                || namespace.equals("urn:swift:xsd:fin.548.2015")
                || namespace.equals("urn:swift:xsd:fin.549.2015")
                || namespace.equals("urn:swift:xsd:fin.558.2015")
                || namespace.equals("urn:swift:xsd:fin.559.2015")
                || namespace.equals("urn:swift:xsd:fin.564.2015")
                || namespace.equals("urn:swift:xsd:fin.565.2015")
                || namespace.equals("urn:swift:xsd:fin.566.2015")
                || namespace.equals("urn:swift:xsd:fin.567.2015")
                || namespace.equals("urn:swift:xsd:fin.568.2015")
                || namespace.equals("urn:swift:xsd:fin.569.2015")
                || namespace.equals("urn:swift:xsd:fin.574.IRSLST.2015")
                || namespace.equals("urn:swift:xsd:fin.574.W8BENO.2015")
                || namespace.equals("urn:swift:xsd:fin.575.2015")               
                || namespace.equals("urn:swift:xsd:fin.576.2015")
                || namespace.equals("urn:swift:xsd:fin.577.2015")
                || namespace.equals("urn:swift:xsd:fin.578.2015")
                || namespace.equals("urn:swift:xsd:fin.579.2015")
                || namespace.equals("urn:swift:xsd:fin.581.2015")
                || namespace.equals("urn:swift:xsd:fin.586.2015")
                || namespace.equals("urn:swift:xsd:fin.590.2015")
                || namespace.equals("urn:swift:xsd:fin.591.2015")
                || namespace.equals("urn:swift:xsd:fin.592.2015")
                || namespace.equals("urn:swift:xsd:fin.595.2015")
                || namespace.equals("urn:swift:xsd:fin.596.2015")
                || namespace.equals("urn:swift:xsd:fin.598.2015")
                || namespace.equals("urn:swift:xsd:fin.599.2015")
                || namespace.equals("urn:swift:xsd:fin.600.2015")
                || namespace.equals("urn:swift:xsd:fin.601.2015")
                || namespace.equals("urn:swift:xsd:fin.604.2015")
                || namespace.equals("urn:swift:xsd:fin.605.2015")
                || namespace.equals("urn:swift:xsd:fin.606.2015")
                || namespace.equals("urn:swift:xsd:fin.607.2015")
                || namespace.equals("urn:swift:xsd:fin.608.2015")
                || namespace.equals("urn:swift:xsd:fin.609.2015")
                || namespace.equals("urn:swift:xsd:fin.620.2015")
                || namespace.equals("urn:swift:xsd:fin.643.2015")
                || namespace.equals("urn:swift:xsd:fin.644.2015")
                || namespace.equals("urn:swift:xsd:fin.646.2015")
                || namespace.equals("urn:swift:xsd:fin.649.2015")
                || namespace.equals("urn:swift:xsd:fin.670.2015")
                || namespace.equals("urn:swift:xsd:fin.671.2015")
                || namespace.equals("urn:swift:xsd:fin.690.2015")
                || namespace.equals("urn:swift:xsd:fin.691.2015")
                || namespace.equals("urn:swift:xsd:fin.692.2015")
                || namespace.equals("urn:swift:xsd:fin.695.2015")
                || namespace.equals("urn:swift:xsd:fin.696.2015")
                || namespace.equals("urn:swift:xsd:fin.698.2015")
                || namespace.equals("urn:swift:xsd:fin.699.2015")
                || namespace.equals("urn:swift:xsd:fin.700.2015")
                || namespace.equals("urn:swift:xsd:fin.701.2015")
                || namespace.equals("urn:swift:xsd:fin.705.2015")
                || namespace.equals("urn:swift:xsd:fin.707.2015")
                || namespace.equals("urn:swift:xsd:fin.710.2015")
                || namespace.equals("urn:swift:xsd:fin.711.2015")
                || namespace.equals("urn:swift:xsd:fin.720.2015")
                || namespace.equals("urn:swift:xsd:fin.721.2015")
                || namespace.equals("urn:swift:xsd:fin.730.2015")
                || namespace.equals("urn:swift:xsd:fin.732.2015")
                || namespace.equals("urn:swift:xsd:fin.734.2015")
                || namespace.equals("urn:swift:xsd:fin.740.2015")
                || namespace.equals("urn:swift:xsd:fin.742.2015")
                || namespace.equals("urn:swift:xsd:fin.747.2015")
                || namespace.equals("urn:swift:xsd:fin.750.2015")
                || namespace.equals("urn:swift:xsd:fin.752.2015")
                || namespace.equals("urn:swift:xsd:fin.754.2015")
                || namespace.equals("urn:swift:xsd:fin.756.2015")
                || namespace.equals("urn:swift:xsd:fin.760.2015")
                || namespace.equals("urn:swift:xsd:fin.767.2015")
                || namespace.equals("urn:swift:xsd:fin.768.2015")
                || namespace.equals("urn:swift:xsd:fin.769.2015")
                || namespace.equals("urn:swift:xsd:fin.790.2015")
                || namespace.equals("urn:swift:xsd:fin.791.2015")
                || namespace.equals("urn:swift:xsd:fin.792.2015")
                || namespace.equals("urn:swift:xsd:fin.795.2015")
                || namespace.equals("urn:swift:xsd:fin.796.2015")
                || namespace.equals("urn:swift:xsd:fin.798.2015")
                || namespace.equals("urn:swift:xsd:fin.799.2015")
                || namespace.equals("urn:swift:xsd:fin.800.2015")
                || namespace.equals("urn:swift:xsd:fin.801.2015")
                || namespace.equals("urn:swift:xsd:fin.802.2015")
                || namespace.equals("urn:swift:xsd:fin.824.2015")
                || namespace.equals("urn:swift:xsd:fin.890.2015")
                || namespace.equals("urn:swift:xsd:fin.891.2015")
                || namespace.equals("urn:swift:xsd:fin.892.2015")
                || namespace.equals("urn:swift:xsd:fin.895.2015")
                || namespace.equals("urn:swift:xsd:fin.896.2015")
                || namespace.equals("urn:swift:xsd:fin.898.2015")
                || namespace.equals("urn:swift:xsd:fin.899.2015")
                || namespace.equals("urn:swift:xsd:fin.900.2015")
                || namespace.equals("urn:swift:xsd:fin.910.2015")
                || namespace.equals("urn:swift:xsd:fin.920.2015")
                || namespace.equals("urn:swift:xsd:fin.935.2015")
                || namespace.equals("urn:swift:xsd:fin.940.2015")
                || namespace.equals("urn:swift:xsd:fin.941.2015")
                || namespace.equals("urn:swift:xsd:fin.942.2015")
                || namespace.equals("urn:swift:xsd:fin.950.2015")
                || namespace.equals("urn:swift:xsd:fin.970.2015")
                || namespace.equals("urn:swift:xsd:fin.971.2015")
                || namespace.equals("urn:swift:xsd:fin.972.2015")
                || namespace.equals("urn:swift:xsd:fin.973.2015")
                || namespace.equals("urn:swift:xsd:fin.985.2015")
                || namespace.equals("urn:swift:xsd:fin.986.2015")
                || namespace.equals("urn:swift:xsd:fin.990.2015")
                || namespace.equals("urn:swift:xsd:fin.991.2015")
                || namespace.equals("urn:swift:xsd:fin.992.2015")
                || namespace.equals("urn:swift:xsd:fin.995.2015")
                || namespace.equals("urn:swift:xsd:fin.996.2015") || namespace.equals("urn:swift:xsd:fin.998.2015")
                || namespace.equals("urn:swift:xsd:fin.999.2015")) {
            return true;
        }

        return false;
    } // End validMessageType
} // UserExits
