/*
 * Converts SWIFT FIN 2015 message fields, in both directions, between the automapped XML model in
 * a W3C DOM and a screen model in the urn:ibm:xsd:screen.2015 namespace. convertFromXMLToModel
 * works on one node at a time. It rewrites selected fields into IBM* screen elements through
 * createIBMScreenNode, and falls back to a SWIFT* copy through createSWIFTScreenNode when a value
 * cannot be split. It rebuilds Block5 trailers and embedded messages by passing them through a
 * fresh MessageEditingAndValidationApi. convertFromModelToXML reverses this, flattening screen
 * elements with the recursive conversionFromIBMChildNodes and exporting embedded messages back to
 * FIN text split into blocks. The fields set by the constructor are shared by both directions,
 * while working APIs are created per call from packageName.
 */
package com.ibm.dni.msgval.swiftFin2015;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dni.msgval.ParseException;
import com.ibm.dni.msgval.dom.MessageEditingAndValidationDom;
import com.ibm.dni.msgval.dom.W3CDom;
import com.ibm.dni.msgval.general.Namespace;
import com.ibm.dni.msgval.general.Namespaces;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dni.msgval.msgdefs.Field;
import com.ibm.dni.msgval.parser.line.LineParserWithW3CDom;
import com.ibm.dni.msgval.parser.xml.XMLParserForW3CDom;
import com.ibm.dnp.nlsutil.LocException;

import java.util.List;
import java.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class ConvertDocument {

    /**
     * Class name given to the logger's entering and exiting calls and used to look up LOGGER; it
     * is the same string for both.
     */
    private static final String CLS = LineParserWithW3CDom.class.getName();
    private static final Logger LOGGER = Logger.getLogger(CLS);
    /**
     * Method label passed with CLS to the constructor's trace calls so both trace records pair up.
     */
    private static final String MTHconstructor = "contructor";

    /**
     * API of the containing message: the NOTAGa branch of convertFromModelToXML exports it as FIN
     * text, the NOTAGa branch of convertFromXMLToModel loads a definition into it and adds
     * namespaces to it, and its namespaces are copied into working APIs for embedded messages.
     */
    private MessageEditingAndValidationApi api;
    /**
     * Supplies the character set title used in an F59F error, and collects namespace and prefix
     * pairs registered while embedded messages are copied in copyImbeddedChildNodes.
     */
    private UserExits userExits;
    /**
     * Passed to every working MessageEditingAndValidationApi and to the parser's user exits; in
     * the NOTAGa branch of convertFromXMLToModel a local variable with the same name hides it.
     */
    private String packageName;

    /**
     * Stores the three collaborators without any checks, so a null argument only surfaces when a
     * conversion first uses it; the logger calls bracket the assignments for tracing.
     */
    public ConvertDocument(MessageEditingAndValidationApi api, UserExits userExits, String packageName) {
        LOGGER.entering(CLS, MTHconstructor);
        this.api = api;
        this.userExits = userExits;
        this.packageName = packageName;
        LOGGER.exiting(CLS, MTHconstructor);
    }

    /**
     * Flattens one screen-model element into FIN-model content appended under copyNode.
     * conversionField names the screen field (for example IBMF72) that selects special handling
     * for descendants; recursion passes it down unchanged except through an IBMS selector child,
     * which replaces it. Compound fields return after appending one text node, Trailers are
     * re-parsed as FIN, F59F and F77E are restructured, and everything else goes through the
     * generic child loop at the end.
     */
    private void conversionFromIBMChildNodes(Node originalNode, String conversionField, Node copyNode,
            Document copyDocument) throws LocException {
        // The local name, not conversionField, picks the compound and special branches below;
        // conversionField is only consulted inside the generic loop and for the F128 subfield
        // choice.
        String originalLocalName = originalNode.getLocalName();

        // Captured once so every element created below lands in the target message's namespace;
        // for IBMF77E copyNode is later re-pointed at Text2, but this value stays that of the
        // original target.
        String copyNodeNameSpace = copyNode.getNamespaceURI();

        // check for official compound conversion
        if (originalLocalName.equals("IBMF128") || originalLocalName.equals("IBMF129")) {
            // F128/F129 become one text: subfield1, then "/" plus subfield2 only if subfield2 is
            // non-empty. Example: Number "3" and Of "5" give "3/5", and an empty Of gives just
            // "3". The pair of subfield names is chosen from conversionField, so Priority/BIC is
            // used only when conversionField itself is IBMF128.
            String subfield1Ref, subfield2Ref;
            if (conversionField.equals("IBMF128")) {
                subfield1Ref = "Priority";
                subfield2Ref = "BIC";
            } else {
                subfield1Ref = "Number";
                subfield2Ref = "Of";
            }
            String subfield1 = UserExits.getText(UserExits.getNamedChildNode(originalNode, subfield1Ref));
            String subfield2 = UserExits.getText(UserExits.getNamedChildNode(originalNode, subfield2Ref));
            // Adding the slash only for a non-empty second subfield keeps an absent subfield from
            // leaving a trailing "/", which createIBMScreenNode would turn back into an empty
            // second subfield.
            if (subfield2.length() > 0)
                subfield2 = "/" + subfield2;
            copyNode.appendChild(copyDocument.createTextNode(subfield1 + subfield2));
            return;
        }
        // F132/F136 concatenate BS and Number with no separator or padding, e.g. "X" and "123"
        // give "X123"; createIBMScreenNode splits this back by taking the first character as BS.
        if (originalLocalName.equals("IBMF132") || originalLocalName.equals("IBMF136")) {
            String BS = UserExits.getText(UserExits.getNamedChildNode(originalNode, "BS"));
            String Number = UserExits.getText(UserExits.getNamedChildNode(originalNode, "Number"));
            copyNode.appendChild(copyDocument.createTextNode(BS + Number));
            return;
        }
        // F133/F137 pad XXX to 3 and BroadcastIssuedFrom to 2 blanks so Number starts at offset 6,
        // matching the 1/4/6 split in createIBMScreenNode. Example: BS "B", XXX "AB", from "C",
        // Number "7" give "B"+"AB "+"C "+"7" = "BAB C 7". Values already longer are kept whole,
        // which would shift every later offset on the way back.
        if (originalLocalName.equals("IBMF133") || originalLocalName.equals("IBMF137")) {
            String BS = UserExits.getText(UserExits.getNamedChildNode(originalNode, "BS"));
            String XXX = UserExits.getText(UserExits.getNamedChildNode(originalNode, "XXX"));
            while (XXX.length() < 3) {
                XXX += " ";
            }
            String BroadcastIssuedFrom = UserExits.getText(UserExits.getNamedChildNode(originalNode,
                    "BroadcastIssuedFrom"));
            while (BroadcastIssuedFrom.length() < 2) {
                BroadcastIssuedFrom += " ";
            }
            String Number = UserExits.getText(UserExits.getNamedChildNode(originalNode, "Number"));
            copyNode.appendChild(copyDocument.createTextNode(BS + XXX + BroadcastIssuedFrom + Number));
            return;
        }
        // F142/F143 pad Date to 8 blanks and append Time, so the reverse split at offset 8 finds
        // Time even when Date was short.
        if (originalLocalName.equals("IBMF142") || originalLocalName.equals("IBMF143")) {
            String Date = UserExits.getText(UserExits.getNamedChildNode(originalNode, "Date"));
            Date = pad(Date, 8);
            String Time = UserExits.getText(UserExits.getNamedChildNode(originalNode, "Time"));
            copyNode.appendChild(copyDocument.createTextNode(Date + Time));
            return;
        }
        // F172 pads StartDate to 4 before appending EndDate, matching the split at offset 4 in
        // createIBMScreenNode.
        if (originalLocalName.equals("IBMF172")) {
            String StartDate = UserExits.getText(UserExits.getNamedChildNode(originalNode, "StartDate"));
            StartDate = pad(StartDate, 4);
            String EndDate = UserExits.getText(UserExits.getNamedChildNode(originalNode, "EndDate"));
            copyNode.appendChild(copyDocument.createTextNode(StartDate + EndDate));
            return;
        }
        // F173 pads Day to 2 before appending Time, matching the split at offset 2 in
        // createIBMScreenNode.
        if (originalLocalName.equals("IBMF173")) {
            String Day = UserExits.getText(UserExits.getNamedChildNode(originalNode, "Day"));
            Day = pad(Day, 2);
            String Time = UserExits.getText(UserExits.getNamedChildNode(originalNode, "Time"));
            copyNode.appendChild(copyDocument.createTextNode(Day + Time));
            return;
        }
        // F177 pads Date to 6 before appending Time, matching the split at offset 6 in
        // createIBMScreenNode.
        if (originalLocalName.equals("IBMF177")) {
            String Date = UserExits.getText(UserExits.getNamedChildNode(originalNode, "Date"));
            Date = pad(Date, 6);
            String Time = UserExits.getText(UserExits.getNamedChildNode(originalNode, "Time"));
            copyNode.appendChild(copyDocument.createTextNode(Date + Time));
            return;
        }

        // Trailers need to be validated and written to the model formatted View
        if (originalLocalName.equals("Trailers")) {

            // construct the Trailers field as a SWIFT message
            StringBuilder trailers = new StringBuilder();
            // Wraps the text of every child node, whatever its type, in braces inside "{5:...}".
            // Example: children with texts "A:1" and "B:" give "{5:{A:1}{B:}}", a block 5 string
            // the FIN importer can parse.
            trailers.append("{5:");
            Node trailerNode = originalNode.getFirstChild();
            while (trailerNode != null) {
                trailers.append('{' + UserExits.getText(trailerNode) + '}');
                trailerNode = trailerNode.getNextSibling();
            }
            trailers.append("}");

            // parse the Trailers field as a SWIFT FIN message
            MessageEditingAndValidationApi workingApi = new MessageEditingAndValidationApi(packageName);
            try {
                workingApi.importMessage("SWIFTFIN", trailers.toString());
            } catch (Exception e) {
                throw new LocException(SwiftValidationMessages.ERROR_FIN2015_INVALID_TRAILERS_0);
            }
            // The cast assumes the working API's DOM is the W3C implementation; any other
            // implementation fails here with a ClassCastException.
            MessageEditingAndValidationDom dom = workingApi.getDom();
            W3CDom w3cDom = (W3CDom) dom;
            Document workingDocument = w3cDom.getDocument();

            // copy the parsed OtherTrailers to the model
            copyChildNodes(workingDocument.getFirstChild(), copyNode, copyDocument, true);

            return;
        }

        // Children are consumed from here by the F59F branch, by the F77E branch (which may
        // advance past the first child), or by the generic loop.
        Node originalChildNode = originalNode.getFirstChild();

        // F59F: each Account element child becomes an Account element. Every other element child
        // must start with a Number of 1, 2 or 3, which picks NameOfTheBeneficiaryCustomer,
        // AddressLine or CountryAndTown; these are grouped under one NumberNameAndAddressDetails
        // element created on first need. This is the inverse of the F59F branch of
        // createIBMScreenNode, and non-element children are skipped.
        if (originalLocalName.equals("IBMF59F")) {
            Node numberNameAndAddressDetailsNode = null;
            while (originalChildNode != null) {
                short nodeType = originalChildNode.getNodeType();
                if (nodeType == Node.ELEMENT_NODE) {
                    String originalChildLocalName = originalChildNode.getLocalName();
                    if (originalChildLocalName.equals("Account")) {
                        // This field has an odd cardinality mapping to a screen. :(
                        Node accountNode = copyDocument.createElementNS(copyNodeNameSpace, "Account");
                        copyNode.appendChild(accountNode);
                        Node copyText = copyDocument.createTextNode(UserExits.getText(originalChildNode));
                        accountNode.appendChild(copyText);
                    } else {
                        // This field has an odd cardinality mapping to a
                        // screen. :(
                        if (numberNameAndAddressDetailsNode == null) {
                            numberNameAndAddressDetailsNode = copyDocument.createElementNS(copyNodeNameSpace,
                                    "NumberNameAndAddressDetails");
                            copyNode.appendChild(numberNameAndAddressDetailsNode);
                        }
                        // number defaults to "0" so a line whose first child is not named Number
                        // falls into the code-word error below instead of being guessed.
                        String number = "0";
                        Node originalNumberNode = originalChildNode.getFirstChild();
                        if (originalNumberNode.getLocalName().equals("Number"))
                            number = UserExits.getText(originalNumberNode);
                        String numberNameAndAddressDetailsChildName = null;
                        if (number.equals("1"))
                            numberNameAndAddressDetailsChildName = "NameOfTheBeneficiaryCustomer";
                        else if (number.equals("2"))
                            numberNameAndAddressDetailsChildName = "AddressLine";
                        else if (number.equals("3"))
                            numberNameAndAddressDetailsChildName = "CountryAndTown";
                        else {
                            // A Number outside 1 to 3 aborts the whole conversion with a code-word
                            // error that names the F59F line path.
                            Object[] errorValues = { "F59F/Lines2to5/Number" };
                            throw new LocException(ValidationMessages.ERROR_MUST_BE_A_CODE_WORD_1, errorValues);
                        }
                        Node numberNameAndAddressDetailsChildNode = copyDocument.createElementNS(copyNodeNameSpace,
                                numberNameAndAddressDetailsChildName);
                        numberNameAndAddressDetailsNode.appendChild(numberNameAndAddressDetailsChildNode);
                        // Details must be the sibling right after Number; when it is missing, the
                        // error carries the Details path, two numeric arguments and the SWIFT
                        // character set title from userExits.
                        Node originalDetailsNode = originalNumberNode.getNextSibling();
                        if (originalDetailsNode == null) {
                            Object[] errorValues = { "F59F/Lines2to5/Details", 1, 33,
                                    userExits.characterSetGetTitle("SWIFT") };
                            throw new LocException(ValidationMessages.ERROR_MUST_BE_VARIABLE_BELONGING_TO_CHARACTER_SET_4,
                                    errorValues);
                        }
                        Node copyText = copyDocument.createTextNode(UserExits.getText(originalDetailsNode));
                        numberNameAndAddressDetailsChildNode.appendChild(copyText);
                    }
                }
                originalChildNode = originalChildNode.getNextSibling();
            }
            return;
        }

        // F77E: the first child's text goes into a new Text1 element. If more children follow, a
        // Text2 element is appended and copyNode is re-pointed at it, so the generic loop below
        // puts every remaining child inside Text2. With a single child the loop finds nothing left
        // to do.
        if (originalLocalName.equals("IBMF77E")) {
            if (originalChildNode != null) {
                Node text1Node = copyDocument.createElementNS(copyNodeNameSpace, "Text1");
                String value = UserExits.getText(originalChildNode);
                text1Node.appendChild(copyDocument.createTextNode(value));
                copyNode.appendChild(text1Node);
                originalChildNode = originalChildNode.getNextSibling();
                if (originalChildNode != null) {
                    Node text2Node = copyDocument.createElementNS(copyNodeNameSpace, "Text2");
                    copyNode.appendChild(text2Node);
                    copyNode = text2Node;
                }
            }
        }

        // Generic pass: element children are renamed and converted recursively, text and CDATA are
        // copied verbatim, and other node types such as comments are dropped.
        while (originalChildNode != null) {
            String copyChildNodeName;
            short nodeType = originalChildNode.getNodeType();
            if (nodeType == Node.ELEMENT_NODE) {
                String originalChildNodeName = originalChildNode.getLocalName();
                // An IBMS child is a selector for a chosen alternative and produces no element of
                // its own; its name without IBMS and without any "_" suffix becomes the new
                // conversionField. Example: "IBMSF50F_2" gives s "F50F_2", cut at index 4 to
                // "F50F", so recursion runs with "IBMF50F" into the current copyNode. This mirrors
                // the selector built in convertFromXMLToModel.
                if (originalChildNodeName.length() > 4 && originalChildNodeName.substring(0, 4).equals("IBMS")) {
                    // check for excluded subfield
                    String s = originalChildNodeName.substring(4, originalChildNodeName.length());
                    int i = s.indexOf('_');
                    if (i != -1)
                        s = s.substring(0, i);
                    conversionFromIBMChildNodes(originalChildNode, "IBM" + s, copyNode, copyDocument);
                } else {
                    // Other IBM-prefixed children drop "IBM" and any "_" suffix to get the element
                    // name, e.g. "IBMF50K_1" becomes "F50K"; conversionField is left as it is.
                    if (originalChildNodeName.length() > 3 && originalChildNodeName.substring(0, 3).equals("IBM")) {
                        // check for excluded subfield
                        String s = originalChildNodeName.substring(3, originalChildNodeName.length());
                        int i = s.indexOf('_');
                        if (i == -1)
                            copyChildNodeName = s;
                        else
                            copyChildNodeName = s.substring(0, i);
                    } else {
                        // check for StartOfNarrativeStructuredFormat
                        if (conversionField.equals("IBMF72") && originalChildNodeName.equals("Narrative")
                                && (copyNodeNameSpace.indexOf("102.") != -1 || copyNodeNameSpace.indexOf("103.") != -1
                                        || copyNodeNameSpace.indexOf("104.") != -1 || copyNodeNameSpace.indexOf("107.") != -1
                                        || copyNodeNameSpace.indexOf("200.") != -1 || copyNodeNameSpace.indexOf("201.") != -1
                                        || copyNodeNameSpace.indexOf("202.") != -1 || copyNodeNameSpace.indexOf("203.") != -1
                                        || copyNodeNameSpace.indexOf("204.") != -1 || copyNodeNameSpace.indexOf("205.") != -1
                                        || copyNodeNameSpace.indexOf("206.") != -1 || copyNodeNameSpace.indexOf("207.") != -1
                                        || copyNodeNameSpace.indexOf("306.") != -1 || copyNodeNameSpace.indexOf("320.") != -1
                                        || copyNodeNameSpace.indexOf("330.") != -1 || copyNodeNameSpace.indexOf("340.") != -1
                                        || copyNodeNameSpace.indexOf("341.") != -1 || copyNodeNameSpace.indexOf("350.") != -1
                                        || copyNodeNameSpace.indexOf("620.") != -1)) {
                            // For F72 in the listed message types, a Narrative child becomes
                            // NarrativeStructuredFormat. The types are tested as substrings such
                            // as "103." anywhere in the target namespace, and this list differs
                            // from the one convertFromXMLToModel uses to pick F72.
                            copyChildNodeName = "NarrativeStructuredFormat";
                        } else if (conversionField.equals("IBMF72") && originalChildNodeName.equals("Line")) {
                            // F72 Line naming depends on copyNode having no child yet, including
                            // text nodes appended earlier: the first becomes Line1 and every later
                            // one Lines2to6.
                            if (copyNode.getFirstChild() == null) {
                                copyChildNodeName = "Line1";
                            } else {
                                copyChildNodeName = "Lines2to6";
                            }
                        } else if (conversionField.equals("IBMF312") && originalChildNodeName.equals("Line")) {
                            // F312 lines: the first into an empty copyNode is FirstLine, one with
                            // no following sibling is LastLine, and the rest are AdditionalLine.
                            // Any following sibling counts, including a whitespace text node, and
                            // a single line becomes FirstLine.
                            if (copyNode.getFirstChild() == null) {
                                copyChildNodeName = "FirstLine";
                            } else if (originalChildNode.getNextSibling() != null) {
                                copyChildNodeName = "AdditionalLine";
                            } else {
                                copyChildNodeName = "LastLine";
                            }
                        } else {
                            copyChildNodeName = originalChildNodeName;
                        }
                    }
                    // The element is attached before its content is built, so the branches below
                    // fill copyChild in place; the F280 ErrorInfo branch removes it again.
                    Node copyChild = copyDocument.createElementNS(copyNodeNameSpace, copyChildNodeName);
                    copyNode.appendChild(copyChild);

                    // Break out Party Identifier as text
                    if ((conversionField.equals("IBMF42A") && originalChildNodeName.equals("PartyIdentifier"))
                            || (conversionField.equals("IBMF50D") && originalChildNodeName.equals("PartyIdentifier"))
                            || (conversionField.equals("IBMF51A") && originalChildNodeName.equals("PartyIdentifier"))
                            || (conversionField.equals("IBMF52A") && originalChildNodeName.equals("PartyIdentifier"))
                            || (conversionField.equals("IBMF53A") && originalChildNodeName.equals("PartyIdentifier"))
                            || (conversionField.equals("IBMF54A") && originalChildNodeName.equals("PartyIdentifier"))
                            || (conversionField.equals("IBMF55A") && originalChildNodeName.equals("PartyIdentifier"))
                            || (conversionField.equals("IBMF56A") && originalChildNodeName.equals("PartyIdentifier"))
                            || (conversionField.equals("IBMF57A") && originalChildNodeName.equals("PartyIdentifier"))
                            || (conversionField.equals("IBMF58A") && originalChildNodeName.equals("PartyIdentifier"))
                            || (conversionField.equals("IBMF81A") && originalChildNodeName.equals("PartyIdentifier"))
                            || (conversionField.equals("IBMF82A") && originalChildNodeName.equals("PartyIdentifier"))
                            || (conversionField.equals("IBMF83A") && originalChildNodeName.equals("PartyIdentifier"))
                            || (conversionField.equals("IBMF84A") && originalChildNodeName.equals("PartyIdentifier"))
                            || (conversionField.equals("IBMF85A") && originalChildNodeName.equals("PartyIdentifier"))
                            || (conversionField.equals("IBMF86A") && originalChildNodeName.equals("PartyIdentifier"))
                            || (conversionField.equals("IBMF87A") && originalChildNodeName.equals("PartyIdentifier"))
                            || (conversionField.equals("IBMF88A") && originalChildNodeName.equals("PartyIdentifier"))
                            || (conversionField.equals("IBMF89A") && originalChildNodeName.equals("PartyIdentifier"))
                            || (conversionField.equals("IBMF91A") && originalChildNodeName.equals("PartyIdentifier"))
                            || (conversionField.equals("IBMF96A") && originalChildNodeName.equals("PartyIdentifier"))
                            || (conversionField.equals("IBMF52B") && originalChildNodeName.equals("PartyIdentifier"))
                            || (conversionField.equals("IBMF53B") && originalChildNodeName.equals("PartyIdentifier"))
                            || (conversionField.equals("IBMF54B") && originalChildNodeName.equals("PartyIdentifier"))
                            || (conversionField.equals("IBMF55B") && originalChildNodeName.equals("PartyIdentifier"))
                            || (conversionField.equals("IBMF56B") && originalChildNodeName.equals("PartyIdentifier"))
                            || (conversionField.equals("IBMF57B") && originalChildNodeName.equals("PartyIdentifier"))
                            || (conversionField.equals("IBMF58B") && originalChildNodeName.equals("PartyIdentifier"))
                            || (conversionField.equals("IBMF82B") && originalChildNodeName.equals("PartyIdentifier"))
                            || (conversionField.equals("IBMF84B") && originalChildNodeName.equals("PartyIdentifier"))
                            || (conversionField.equals("IBMF85B") && originalChildNodeName.equals("PartyIdentifier"))
                            || (conversionField.equals("IBMF86B") && originalChildNodeName.equals("PartyIdentifier"))
                            || (conversionField.equals("IBMF87B") && originalChildNodeName.equals("PartyIdentifier"))
                            || (conversionField.equals("IBMF88B") && originalChildNodeName.equals("PartyIdentifier"))
                            || (conversionField.equals("IBMF42D") && originalChildNodeName.equals("PartyIdentifier"))
                            || (conversionField.equals("IBMF51D") && originalChildNodeName.equals("PartyIdentifier"))
                            || (conversionField.equals("IBMF52D") && originalChildNodeName.equals("PartyIdentifier"))
                            || (conversionField.equals("IBMF53D") && originalChildNodeName.equals("PartyIdentifier"))
                            || (conversionField.equals("IBMF54D") && originalChildNodeName.equals("PartyIdentifier"))
                            || (conversionField.equals("IBMF55D") && originalChildNodeName.equals("PartyIdentifier"))
                            || (conversionField.equals("IBMF56D") && originalChildNodeName.equals("PartyIdentifier"))
                            || (conversionField.equals("IBMF57D") && originalChildNodeName.equals("PartyIdentifier"))
                            || (conversionField.equals("IBMF58D") && originalChildNodeName.equals("PartyIdentifier"))
                            || (conversionField.equals("IBMF81D") && originalChildNodeName.equals("PartyIdentifier"))
                            || (conversionField.equals("IBMF82D") && originalChildNodeName.equals("PartyIdentifier"))
                            || (conversionField.equals("IBMF83D") && originalChildNodeName.equals("PartyIdentifier"))
                            || (conversionField.equals("IBMF84D") && originalChildNodeName.equals("PartyIdentifier"))
                            || (conversionField.equals("IBMF85D") && originalChildNodeName.equals("PartyIdentifier"))
                            || (conversionField.equals("IBMF86D") && originalChildNodeName.equals("PartyIdentifier"))
                            || (conversionField.equals("IBMF87D") && originalChildNodeName.equals("PartyIdentifier"))
                            || (conversionField.equals("IBMF88D") && originalChildNodeName.equals("PartyIdentifier"))
                            || (conversionField.equals("IBMF89D") && originalChildNodeName.equals("PartyIdentifier"))
                            || (conversionField.equals("IBMF91D") && originalChildNodeName.equals("PartyIdentifier"))
                            || (conversionField.equals("IBMF96D") && originalChildNodeName.equals("PartyIdentifier"))) {
                        // PartyIdentifier of the listed option A, B and D fields becomes one text:
                        // "/"+DCMark if present, then "/"+AccountNumber if present. Example:
                        // DCMark "D" and account "123" give "/D/123", only the account gives
                        // "/123", and neither gives an empty text. This is the inverse of the
                        // PartyIdentifier parsing in createIBMScreenNode.
                        String dcMark = UserExits.getText(UserExits.getNamedChildNode(originalChildNode, "DCMark"));
                        if (dcMark.length() > 0)
                            dcMark = "/" + dcMark;
                        String accountNumber = UserExits.getText(UserExits.getNamedChildNode(originalChildNode,
                                "AccountNumber"));
                        if (accountNumber.length() > 0)
                            accountNumber = "/" + accountNumber;
                        copyChild.appendChild(copyDocument.createTextNode(dcMark + accountNumber));

                    } else if (conversionField.equals("IBMF22") && originalChildNodeName.equals("CommonReference")) {
                        // F22 CommonReference pads its five subfields to 4, 2, 4, 4 and 2
                        // characters and concatenates them, e.g. "ABCD","EF","1234","GHIJ","KL"
                        // give "ABCDEF1234GHIJKL". Empty subfields become blanks, so the result
                        // has at least 16 characters and the fixed splits in createIBMScreenNode
                        // line up.
                        String bankCode1 = UserExits.getText(UserExits
                                .getNamedChildNode(originalChildNode, "PartyPrefix1"));
                        bankCode1 = pad(bankCode1, 4);
                        String locationCode1 = UserExits.getText(UserExits.getNamedChildNode(originalChildNode,
                                "PartySuffix1"));
                        locationCode1 = pad(locationCode1, 2);
                        String referenceCode = UserExits.getText(UserExits.getNamedChildNode(originalChildNode,
                                "ReferenceCode"));
                        referenceCode = pad(referenceCode, 4);
                        String bankCode2 = UserExits.getText(UserExits
                                .getNamedChildNode(originalChildNode, "PartyPrefix2"));
                        bankCode2 = pad(bankCode2, 4);
                        String locationCode2 = UserExits.getText(UserExits.getNamedChildNode(originalChildNode,
                                "PartySuffix2"));
                        locationCode2 = pad(locationCode2, 2);
                        copyChild.appendChild(copyDocument.createTextNode(bankCode1 + locationCode1 + referenceCode
                                + bankCode2 + locationCode2));

                    } else if (conversionField.equals("IBMF72") && originalChildNodeName.equals("Line")) {
                        // F72 line text of the form "/code/rest" is split into Code and a
                        // narrative. Example: "/ACC/PAY NOW" finds the second slash at index 4, so
                        // Code is "ACC" and the narrative is "PAY NOW". The narrative is named
                        // Narrative in Line1, Narrative2 after a code, or Narrative1 for a "//"
                        // continuation; "//MORE" gives Narrative1 "MORE". Empty text leaves the
                        // Line element empty.
                        String text = UserExits.getText(originalChildNode);
                        if (text.length() > 0) {
                            int positionOfSecondSlash = -1;
                            if (text.charAt(0) == '/' && text.length() > 1)
                                positionOfSecondSlash = text.indexOf('/', 1);
                            // A second slash at index 1 means "//" with no code, so no Code
                            // element is made; "/ACC/" with nothing after the slash makes Code but
                            // no narrative.
                            if (positionOfSecondSlash != -1) {
                                if (positionOfSecondSlash > 1) {
                                    Node codeNode = copyDocument.createElementNS(copyNodeNameSpace, "Code");
                                    copyChild.appendChild(codeNode);
                                    if (positionOfSecondSlash > 1) {
                                        codeNode.appendChild(copyDocument.createTextNode(text.substring(1,
                                                positionOfSecondSlash)));
                                    }
                                }
                                if (positionOfSecondSlash + 1 < text.length()) {
                                    String narrativeName;
                                    if (copyChildNodeName.equals("Line1"))
                                        narrativeName = "Narrative";
                                    else {
                                        if (positionOfSecondSlash > 1)
                                            narrativeName = "Narrative2";
                                        else
                                            narrativeName = "Narrative1";
                                    }
                                    Node narrativeNode = copyDocument.createElementNS(copyNodeNameSpace, narrativeName);
                                    copyChild.appendChild(narrativeNode);
                                    narrativeNode.appendChild(copyDocument.createTextNode(text.substring(
                                            positionOfSecondSlash + 1, text.length())));
                                }
                            } else {
                                // Text without a leading "/code/" is kept whole, as Narrative in
                                // Line1 and as Narrative1 elsewhere; in the reverse direction
                                // createIBMScreenNode writes a Narrative1 back with a "//" prefix.
                                String narrativeName;
                                if (copyChildNodeName.equals("Line1"))
                                    narrativeName = "Narrative";
                                else
                                    narrativeName = "Narrative1";
                                Node narrativeNode = copyDocument.createElementNS(copyNodeNameSpace, narrativeName);
                                copyChild.appendChild(narrativeNode);
                                narrativeNode.appendChild(copyDocument.createTextNode(text));
                            }
                        }

                    } else if ((conversionField.equals("IBMF109") && originalChildNodeName
                            .equals("MessageInputReference"))
                            || (conversionField.equals("IBMF280") && originalChildNodeName
                                    .equals("MessageInputReference"))
                            || (conversionField.equals("IBMF335") && originalChildNodeName
                                    .equals("MessageInputReference"))) {
                        // MessageInputReference for F109, F280 and F335 pads Date to 6, LT to 12,
                        // SessionNumber to 4 and ISN to 6 and concatenates them, giving at least
                        // 28 characters that createIBMScreenNode splits again at 6, 18 and 22.
                        String date = UserExits.getText(UserExits.getNamedChildNode(originalChildNode, "Date"));
                        date = pad(date, 6);
                        String LT = UserExits.getText(UserExits.getNamedChildNode(originalChildNode, "LT"));
                        LT = pad(LT, 12);
                        String sessionNumber = UserExits.getText(UserExits.getNamedChildNode(originalChildNode,
                                "SessionNumber"));
                        sessionNumber = pad(sessionNumber, 4);
                        String ISN = UserExits.getText(UserExits.getNamedChildNode(originalChildNode, "ISN"));
                        ISN = pad(ISN, 6);
                        copyChild.appendChild(copyDocument.createTextNode(date + LT + sessionNumber + ISN));

                    } else if (conversionField.equals("IBMF280") && originalChildNodeName.equals("ErrorInfo")) {
                        // F280 ErrorInfo: the copyChild just created is removed, and ErrorCode and
                        // LineTag become direct children of copyNode, each only when its text is
                        // non-empty; this undoes the ErrorInfo grouping built in
                        // createIBMScreenNode.
                        String errorCode = UserExits.getText(UserExits
                                .getNamedChildNode(originalChildNode, "ErrorCode"));
                        String lineTag = UserExits.getText(UserExits.getNamedChildNode(originalChildNode, "LineTag"));
                        copyNode.removeChild(copyChild);
                        if (errorCode.length() > 0) {
                            Node errorCodeNode = copyDocument.createElementNS(copyNodeNameSpace, "ErrorCode");
                            errorCodeNode.appendChild(copyDocument.createTextNode(errorCode));
                            copyNode.appendChild(errorCodeNode);
                        }
                        if (lineTag.length() > 0) {
                            Node lineTagNode = copyDocument.createElementNS(copyNodeNameSpace, "LineTag");
                            lineTagNode.appendChild(copyDocument.createTextNode(lineTag));
                            copyNode.appendChild(lineTagNode);
                        }

                    } else if (conversionField.equals("IBMF281") && originalChildNodeName.equals("MessageOutputReference")) {
                        // MessageOutputReference for F281 uses the same 6/12/4/6 padded layout as
                        // the input reference, with OSN in place of ISN.
                        String date = UserExits.getText(UserExits.getNamedChildNode(originalChildNode, "Date"));
                        date = pad(date, 6);
                        String LT = UserExits.getText(UserExits.getNamedChildNode(originalChildNode, "LT"));
                        LT = pad(LT, 12);
                        String sessionNumber = UserExits.getText(UserExits.getNamedChildNode(originalChildNode,
                                "SessionNumber"));
                        sessionNumber = pad(sessionNumber, 4);
                        String OSN = UserExits.getText(UserExits.getNamedChildNode(originalChildNode, "OSN"));
                        OSN = pad(OSN, 6);
                        copyChild.appendChild(copyDocument.createTextNode(date + LT + sessionNumber + OSN));

                    } else if ((conversionField.equals("IBMF252") && originalChildNodeName.equals("TimeRange"))
                            || (conversionField.equals("IBMF254") && originalChildNodeName.equals("TimeRange"))
                            || (conversionField.equals("IBMF255") && originalChildNodeName.equals("TimeRange"))
                            || (conversionField.equals("IBMF256") && originalChildNodeName.equals("TimeRange"))
                            || (conversionField.equals("IBMF257") && originalChildNodeName.equals("TimeRange"))
                            || (conversionField.equals("IBMF258") && originalChildNodeName.equals("TimeRange"))
                            || (conversionField.equals("IBMF259") && originalChildNodeName.equals("TimeRange"))
                            || (conversionField.equals("IBMF260") && originalChildNodeName.equals("TimeRange"))
                            || (conversionField.equals("IBMF263") && originalChildNodeName.equals("TimeRange"))
                            || (conversionField.equals("IBMF264") && originalChildNodeName.equals("TimeRange"))) {
                        // TimeRange pads StartTime and EndTime to 4 each, e.g. "0800" and "17"
                        // give "080017  ", so the reverse split at offset 4 is exact.
                        String startTime = UserExits.getText(UserExits.getNamedChildNode(originalChildNode, "StartTime"));
                        startTime = pad(startTime, 4);
                        String endTime = UserExits.getText(UserExits.getNamedChildNode(originalChildNode, "EndTime"));
                        endTime = pad(endTime, 4);
                        copyChild.appendChild(copyDocument.createTextNode(startTime + endTime));

                    } else if (conversionField.equals("IBMF423") && originalChildNodeName.equals("Time")) {
                        // F423 keeps the first 6 characters as Time and moves the rest into a
                        // HundredthsOfASecond element added to copyNode, beside copyChild.
                        // Example: "12304599" gives Time "123045" and HundredthsOfASecond "99"; a
                        // text of 6 characters or fewer adds no extra element.
                        String time = UserExits.getText(originalChildNode);
                        String hundredthsOfASecond = "";
                        if (time.length() > 6) {
                            hundredthsOfASecond = time.substring(6, time.length());
                            time = time.substring(0, 6);
                        }
                        copyChild.appendChild(copyDocument.createTextNode(time));
                        if (hundredthsOfASecond.length() > 0) {
                            Node hundredthsOfASecondNode = copyDocument.createElementNS(copyNodeNameSpace,
                                    "HundredthsOfASecond");
                            hundredthsOfASecondNode.appendChild(copyDocument.createTextNode(hundredthsOfASecond));
                            copyNode.appendChild(hundredthsOfASecondNode);
                        }

                    } else {
                        // Any other element is converted recursively with the same
                        // conversionField, copyChild becoming the new target.
                        conversionFromIBMChildNodes(originalChildNode, conversionField, copyChild, copyDocument);
                    }
                }
            } else if (nodeType == Node.TEXT_NODE)
                copyNode.appendChild(copyDocument.createTextNode(originalChildNode.getNodeValue()));
            else if (nodeType == Node.CDATA_SECTION_NODE)
                copyNode.appendChild(copyDocument.createCDATASection(originalChildNode.getNodeValue()));
            // Advancing after the type checks means text, CDATA and dropped node types all move
            // the loop forward the same way.
            originalChildNode = originalChildNode.getNextSibling();
        }
    }

    // Convert from model navigable format to the modeled format
    public boolean convertFromModelToXML(Node originalNode, Node copyNode, Document copyDocument)
            throws LocException {
        // Converts one screen-model node back toward the modeled format, writing into copyNode. It
        // returns true when it handled the node here and false for Trailers and for anything it
        // does not recognise. Only element nodes are examined.
        boolean match;
        short type = originalNode.getNodeType();
        if (type == Node.ELEMENT_NODE) {
            // Check for IBM screen node that needs additional conversion
            String nameSpace = originalNode.getNamespaceURI();
            String name = originalNode.getLocalName();
            // Screen elements are matched by exact namespace. copyNode must already be attached:
            // it is removed and the flattened field is written straight into its parent, so no
            // screen wrapper reaches the output.
            if (nameSpace.equals("urn:ibm:xsd:screen.2015")) {
                Node parent = copyNode.getParentNode();
                parent.removeChild(copyNode);
                conversionFromIBMChildNodes(originalNode, name, parent, copyDocument);
                // Trailers report false even though their content was just written, unlike every
                // other screen field.
                if (name.equals("Trailers"))
                    match = false;
                else
                    match = true;
                return match;
            }
            // Check for an imbedded FIN message
            if (name.equals("NOTAGa")) {
                // Only a NOTAGa that has a Document child is handled here; otherwise processing
                // falls through to the checks below.
                Node imbeddedMessage = UserExits.getNamedChildNode(originalNode, "Document");
                if (imbeddedMessage != null) {
                    // Convert the imbedded FIN message to the model where the
                    // Horizontal view will be used to build the correct schema
                    // In this method we just insert all lines of data between
                    // block 4 and block 5 in the NOTAG element.
                    String output = api.exportMessage("SWIFTFIN");

                    // Find the first field after field 11
                    int indexField11 = output.indexOf("\r\n:11");
                    // Block 4 data starts at the first field after field 11, skipping one field 79
                    // that directly follows it; the two characters after "\r\n:" are the tag
                    // digits compared with "79". If no field 11 is found, indexOf gives -1 and the
                    // search starts from the beginning of the text.
                    int start = output.indexOf("\r\n:", indexField11 + 1);
                    if (output.substring(start + 3, start + 5).equals("79"))
                        start = output.indexOf("\r\n:", start + 1);

                    // Find end of block 4
                    int end = output.lastIndexOf("\r\n-}");

                    Node copyNOTAG = copyDocument.createElementNS(nameSpace, "NOTAG");
                    copyNode.appendChild(copyNOTAG);

                    // Parse block 4
                    String data = output.substring(start + 2, end);
                    // index starts at -2 so the first start computes to 0; each pass then begins
                    // two characters past the previous CRLF, and the last line runs to the end of
                    // data.
                    int index = -2;
                    while (index != -1) {
                        start = index + 2;
                        index = data.indexOf("\r\n", start);
                        end = index;
                        if (end == -1)
                            end = data.length();
                        Node line = copyDocument.createElementNS(nameSpace, "Line");
                        copyNOTAG.appendChild(line);
                        line.appendChild(copyDocument.createTextNode(data.substring(start, end)));
                    }
                    return true;
                }
            }

            // Check for an imbedded Notification Message
            // Quick compare then deep compare
            if ((name.equals("Seq3") && nameSpace.indexOf("021") != -1)
                    || (name.equals("FINCOPYMSG") && nameSpace.indexOf("096") != -1)) {
                // Handles an embedded notification: Seq3 in a namespace containing "021" or
                // FINCOPYMSG in one containing "096". A first child named Headera is already in
                // block form and is copied as is; any other first child is a structured message
                // that is rebuilt as FIN text and split into blocks.
                Node originalChildNode = originalNode.getFirstChild();
                String originalChildName = originalChildNode.getLocalName();

                if (originalChildName.equals("Headera"))
                    copyChildNodes(originalNode, copyNode, copyDocument, false);

                else {
                    try {
                        // using finder to get Block4
                        Node originalBlock4Node = UserExits.getNamedChildNode(originalChildNode, "Block4");
                        Node originalBlock4Document = UserExits.getNamedChildNode(originalBlock4Node, "Document");
                        String block4Namespace = originalBlock4Document.getNamespaceURI();
                        String mtType = "FIN";
                        if (originalChildName.equals("GpaMessage"))
                            mtType = "GPA";
                        mtType += block4Namespace.substring(18, 21);
                        String parm = mtType;
                        if (block4Namespace.equals("urn:swift:xsd:fin.102.STP.2015"))
                            parm = "FIN102S";
                        else if (block4Namespace.equals("urn:swift:xsd:fin.103.REMIT.2015"))
                            parm = "FIN103R";
                        else if (block4Namespace.equals("urn:swift:xsd:fin.103.STP.2015"))
                            parm = "FIN103S";
                        else if (block4Namespace.equals("urn:swift:xsd:fin.202.COV.2015"))
                            parm = "FIN202C";
                        else if (block4Namespace.equals("urn:swift:xsd:fin.205.COV.2015"))
                            parm = "FIN205C";
                        else if (block4Namespace.equals("urn:swift:xsd:fin.574.IRSLST.2015"))
                            parm = "FIN574I";
                        else if (block4Namespace.equals("urn:swift:xsd:fin.574.W8BENO.2015"))
                            parm = "FIN574W";

                        // Convert the imbedded FIN message to the model where
                        // the Horizontal view will be used to build the correct
                        // schema

                        // Create API in the context of the containing document
                        MessageEditingAndValidationApi workingApi = new MessageEditingAndValidationApi(packageName);
                        // The working message is created from the child name, parm and mtType with
                        // the FormattedView editor view; its DOM children are then cleared and
                        // replaced by a copy of originalNode's children, so the export renders the
                        // embedded content.
                        workingApi.newMessage(originalChildName, parm, mtType);
                        workingApi.saveObject("ComIbmDni:editorView", "FormattedView");

                        // Get the object DOM, delete the current children and
                        // copy the imbedded system message
                        MessageEditingAndValidationDom dom = workingApi.getDom();
                        W3CDom w3cDom = (W3CDom) dom;
                        Document workingDocument = w3cDom.getDocument();
                        deleteChildNodes(workingDocument);
                        copyChildNodes(originalNode, workingDocument, workingDocument, false);

                        // Trancribe the model in the context of the containing
                        // document to the imbedded format
                        List<Namespace> namespaces = api.getNamespaces().getNamespaces();
                        for (int i = 0; i < namespaces.size(); i++) {
                            Namespace namespace = namespaces.get(i);
                            if (namespace.getPrefix().indexOf("imb") != -1) {
                                if (!namespace.getNamespace().equals(block4Namespace))
                                    workingApi.getNamespaces().addNamespace(namespace);
                            }
                        }
                        String message = workingApi.exportMessage("SWIFTFIN");

                        // Lets get each block
                        // Step 1 - block 1 and 2 must exist
                        int startBlock2 = message.indexOf("{2:");
                        int endBlock2 = message.indexOf('}', startBlock2);
                        String block1 = message.substring(3, startBlock2 - 1);
                        String block2 = message.substring(startBlock2 + 3, endBlock2);

                        // Step 2 - block 3 is optional
                        String block3 = null;
                        String block4 = null;
                        String block5 = null;
                        String f421 = null;
                        int startBlock4 = endBlock2 + 1;
                        // Block 3 is present when "{3:" follows block 2; it ends at the first "}}"
                        // in the whole text, so "{3:{108:REF}}" gives block3 "{108:REF}" with its
                        // inner braces kept.
                        if (message.substring(startBlock4, endBlock2 + 4).equals("{3:")) {
                            int endBlock3 = message.indexOf("}}") + 1;
                            block3 = message.substring(startBlock4 + 3, endBlock3);
                            startBlock4 = endBlock3 + 1;
                        }

                        // Step 3 - block 4 might be SWIFT protocol
                        int endBlock4;
                        // A "{421:" group is taken in place of block 4; when no "}}" follows,
                        // indexOf gives -1, endBlock4 becomes 0, and the text runs to the end of
                        // the message.
                        if (message.substring(startBlock4, startBlock4 + 5).equals("{421:")) {
                            endBlock4 = message.indexOf("}}", startBlock4) + 1;
                            if (endBlock4 == 0)
                                endBlock4 = message.length();
                            f421 = message.substring(startBlock4 + 3, endBlock4);
                        } else {

                            // Step 3 - The rest is block 4 which may be 103
                            // protocol
                            if (message.substring(startBlock4, startBlock4 + 5).equals("{4:\r\n")) {
                                // A CRLF-style block 4 ends at "\r\n-}"; adding 3 points at the
                                // closing brace, so block4 keeps the leading CRLF and ends with
                                // "\r\n-".
                                endBlock4 = message.indexOf("\r\n-}", startBlock4) + 3;
                                block4 = message.substring(startBlock4 + 3, endBlock4);
                            } else {
                                // A block 4 without a leading CRLF ends at the first "}}" after
                                // its start, the same rule used for block 3.
                                endBlock4 = message.indexOf("}}", startBlock4) + 1;
                                block4 = message.substring(startBlock4 + 3, endBlock4);
                            }
                        }

                        // Step 4 - block 5
                        if (endBlock4 + 1 < message.length())
                            block5 = message.substring(endBlock4 + 4, message.length() - 1);

                        String originalNodeNameSpace = originalNode.getNamespaceURI();

                        // The "021" layout nests blocks under Headera/HEADERS, Choice3 (F421a/F421
                        // or texta/TEXT/Block4) and optional Trailersa/TRAILERS. The FINCOPYMSG
                        // layout puts Block1 to Block5 directly under copyNode.
                        // convertFromXMLToModel reads both layouts back.
                        if (nameSpace.indexOf("021") != -1) {
                            Node headersaNode = copyDocument.createElementNS(originalNodeNameSpace, "Headera");
                            copyNode.appendChild(headersaNode);
                            Node headersNode = copyDocument.createElementNS(originalNodeNameSpace, "HEADERS");
                            headersaNode.appendChild(headersNode);
                            Node block1Node = copyDocument.createElementNS(originalNodeNameSpace, "Block1");
                            headersNode.appendChild(block1Node);
                            block1Node.appendChild(copyDocument.createTextNode(block1));
                            Node block2Node = copyDocument.createElementNS(originalNodeNameSpace, "Block2");
                            headersNode.appendChild(block2Node);
                            block2Node.appendChild(copyDocument.createTextNode(block2));
                            if (block3 != null) {
                                Node block3Node = copyDocument.createElementNS(originalNodeNameSpace, "Block3");
                                headersNode.appendChild(block3Node);
                                block3Node.appendChild(copyDocument.createTextNode(block3));
                            }
                            Node choice3Node = copyDocument.createElementNS(originalNodeNameSpace, "Choice3");
                            copyNode.appendChild(choice3Node);
                            if (f421 != null) {
                                Node f421aNode = copyDocument.createElementNS(originalNodeNameSpace, "F421a");
                                choice3Node.appendChild(f421aNode);
                                Node f421Node = copyDocument.createElementNS(originalNodeNameSpace, "F421");
                                f421aNode.appendChild(f421Node);
                                f421Node.appendChild(copyDocument.createTextNode(f421));
                            } else {
                                Node textaNode = copyDocument.createElementNS(originalNodeNameSpace, "texta");
                                choice3Node.appendChild(textaNode);
                                Node textNode = copyDocument.createElementNS(originalNodeNameSpace, "TEXT");
                                textaNode.appendChild(textNode);
                                Node block4Node = copyDocument.createElementNS(originalNodeNameSpace, "Block4");
                                textNode.appendChild(block4Node);
                                block4Node.appendChild(copyDocument.createTextNode(block4));
                            }
                            if (block5 != null) {
                                Node trailersaNode = copyDocument.createElementNS(originalNodeNameSpace, "Trailersa");
                                copyNode.appendChild(trailersaNode);
                                Node trailersNode = copyDocument.createElementNS(originalNodeNameSpace, "TRAILERS");
                                trailersaNode.appendChild(trailersNode);
                                Node block5Node = copyDocument.createElementNS(originalNodeNameSpace, "Block5");
                                trailersNode.appendChild(block5Node);
                                block5Node.appendChild(copyDocument.createTextNode(block5));
                            }
                        } else {
                            // FINCOPYMSG
                            Node block1Node = copyDocument.createElementNS(originalNodeNameSpace, "Block1");
                            copyNode.appendChild(block1Node);
                            block1Node.appendChild(copyDocument.createTextNode(block1));
                            Node block2Node = copyDocument.createElementNS(originalNodeNameSpace, "Block2");
                            copyNode.appendChild(block2Node);
                            block2Node.appendChild(copyDocument.createTextNode(block2));
                            if (block3 != null) {
                                Node block3Node = copyDocument.createElementNS(originalNodeNameSpace, "Block3");
                                copyNode.appendChild(block3Node);
                                block3Node.appendChild(copyDocument.createTextNode(block3));
                            }
                            if (block4 != null) {
                                Node block4Node = copyDocument.createElementNS(originalNodeNameSpace, "Block4");
                                copyNode.appendChild(block4Node);
                                block4Node.appendChild(copyDocument.createTextNode(block4));
                            }
                            if (block5 != null) {
                                Node block5Node = copyDocument.createElementNS(originalNodeNameSpace, "Block5");
                                copyNode.appendChild(block5Node);
                                block5Node.appendChild(copyDocument.createTextNode(block5));
                            }
                        }
                    } catch (Exception e) {
                        // Any exception during the rebuild, including an index error from an
                        // unexpected export layout, is reported as one programming-error
                        // ParseException carrying the original message text.
                        Object[] errorValues = { "Mapping of imbedded message failed : " + e.getMessage() };
                        throw new ParseException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, errorValues, 0);
                    }
                }
                return true;
            }
        }
        // Reached for non-element nodes and for elements matched by none of the checks above.
        return false;
    }

    // Convert from XML automap to the model navigable format
    public boolean convertFromXMLToModel(Node node) throws LocException {
        // Rewrites node's children in place within its own document. It returns true for NOTAGa,
        // for Block5 and for an imported notification, and false when the notification import
        // fails. Every other path ends in the final return false, including fields converted at
        // the end of the method.
        Document document = node.getOwnerDocument();
        boolean match = false;
        short type = node.getNodeType();
        if (type == Node.ELEMENT_NODE) {
            String nameSpace = node.getNamespaceURI();
            String name = node.getLocalName();

            // Check for an imbedded FIN message
            if (name.equals("NOTAGa")) {
                try {
                    // The MT number is read from the sibling F11a, through F11S or else F11R, then
                    // MTNumber. It builds a definition path such as ".../rules/fin.202.COV.2015"
                    // for 202 and 205 and ".../rules/fin.103.2015" otherwise, and loads it into
                    // the containing api.
                    Node field11a = UserExits.getNamedChildNode(node.getParentNode(), "F11a");
                    Node field11 = null;
                    if (field11a != null)
                        field11 = UserExits.getNamedChildNode(field11a, "F11S");
                    if (field11 == null)
                        field11 = UserExits.getNamedChildNode(field11a, "F11R");
                    String field11MT = UserExits.getText(UserExits.getNamedChildNode(field11, "MTNumber"));
                    String packageName = "com/ibm/dni/msgval/swiftFin2015/rules";
                    String definitionName = packageName + "/fin." + field11MT;
                    if (field11MT.equals("202") || field11MT.equals("205"))
                        definitionName += ".COV";
                    definitionName += ".2015";
                    this.api.getObject(definitionName);

                    // Convert from model navigable format to a SWIFT FIN
                    // format message
                    StringBuilder data = new StringBuilder();
                    // Builds a minimal FIN message: fixed block 1 text, block 2 with the MT number
                    // after "I", "{3:{119:COV}}" for 202 and 205, then each Line element's text
                    // followed by CRLF and a closing "-}". Example: lines ":20:A" and ":32A:B"
                    // give "{4:\r\n:20:A\r\n:32A:B\r\n-}".
                    data.append("{1:F01XXXXXXXXXXXX0000000000}{2:I" + field11MT + "XXXXXXXXXXXXN}");
                    if (field11MT.equals("202") || field11MT.equals("205"))
                        data.append("{3:{119:COV}}");
                    data.append("{4:\r\n");
                    Node NOTAG = UserExits.getNamedChildNode(node, "NOTAG");
                    Node line = UserExits.getNamedChildNode(NOTAG, "Line");
                    while (line != null) {
                        if (line.getNodeType() == Node.ELEMENT_NODE)
                            data.append(UserExits.getText(line) + "\r\n");
                        line = line.getNextSibling();
                    }
                    data.append("-}");

                    // Parse the imbedded message
                    MessageEditingAndValidationApi workingApi = new MessageEditingAndValidationApi(packageName);
                    // The editor view is saved before the import, so the parsed message is built
                    // in the FormattedView.
                    workingApi.saveObject("ComIbmDni:editorView", "FormattedView");
                    workingApi.importMessage("SWIFTFIN", data.toString());

                    // Get the parsed message, locate Block 4, delete the
                    // current children and copy the imbedded system message
                    MessageEditingAndValidationDom dom = workingApi.getDom();
                    W3CDom w3cDom = (W3CDom) dom;
                    Document workingDocument = w3cDom.getDocument();
                    // The parsed FinMessage's Block4 children replace node's children, copied with
                    // namespace tracking through copyImbeddedChildNodes.
                    Node message = UserExits.getNamedChildNode(workingDocument, "FinMessage");
                    Node block4 = UserExits.getNamedChildNode(message, "Block4");
                    deleteChildNodes(node);
                    copyImbeddedChildNodes(block4, node, document, false, workingApi.getNamespaces());

                    // Make sure all namespaces for the imbedded message exist
                    // in the Referenced model
                    List<Namespace> imbeddedMessageNamespaces = workingApi.getNamespaces().getNamespaces();
                    for (int i = 0; i < imbeddedMessageNamespaces.size(); i++) {
                        Namespace imbeddedMessageNamespace = imbeddedMessageNamespaces.get(i);
                        String imbeddedNameSpace = imbeddedMessageNamespace.getNamespace();
                        String prefix = imbeddedMessageNamespace.getPrefix();
                        if (prefix.equals("mt")) {
                            int j = imbeddedNameSpace.indexOf("xsd:");
                            prefix = "imb" + imbeddedNameSpace.substring(j + 8, j + 11);
                        }
                        if (!prefix.equals("mtmsg") && !prefix.equals("screen"))
                            try {
                                this.api.getNamespaces().addNamespace(
                                        new Namespace(imbeddedNameSpace, prefix, "", false));
                            } catch (Exception e) {
                            }
                    }
                } catch (Exception e) {
                }
                return true;
            }

            // Check for Trailers, they need to be rearranged before transcribed
            // to the model
            if (name.equals("Block5")) {
                // automapped model has Block 5 with MTS; each subfield is a
                // child node of Block5
                Node childNode = node.getFirstChild();
                if (childNode != null && childNode.getNodeType() != Node.TEXT_NODE) {
                    // parse the Trailers field to a SWIFT FIN message where
                    // validation takes place
                    MessageEditingAndValidationApi workingApi = new MessageEditingAndValidationApi(packageName);
                    workingApi.newMessage("Block5", "", "");
                    MessageEditingAndValidationDom dom = workingApi.getDom();
                    W3CDom w3cDom = (W3CDom) dom;
                    Document workingDocument = w3cDom.getDocument();
                    copyChildNodes(node, workingDocument.getFirstChild(), workingDocument, false);

                    // Validate Trailers
                    XMLParserForW3CDom parser = new XMLParserForW3CDom(workingApi, MessageEditingAndValidationUserExits
                            .getUserExits(workingApi, packageName), true);
                    Field definition = workingApi.getDefinition();
                    parser.convertFromXMLToModel(workingDocument.getFirstChild(), definition, "/"
                            + definition.buildReference(workingApi, 1));

                    // get all trailers for transcription into the model
                    String trailers = workingApi.exportMessage("SWIFTFIN");

                    // The model Trailers are multi occurring fields, so remove
                    // the current Block 5 and add a new Trailers field
                    deleteChildNodes(node);
                    Node trailersNode = document.createElementNS("urn:ibm:xsd:screen.2015", "Trailers");
                    node.appendChild(trailersNode);

                    // Get each trailer in SWIFT FIN format and add to the model
                    // Trailers
                    int i = 4;
                    while (i < trailers.length()) {
                        int j = trailers.indexOf('}', i);
                        String trailer = trailers.substring(i, j);
                        Node trailerNode = document.createElementNS("urn:ibm:xsd:screen.2015", "Trailer");
                        trailerNode.appendChild(document.createTextNode(trailer));
                        trailersNode.appendChild(trailerNode);
                        i = j + 2;
                    }
                }
                return true;
            }

            // Check for an imbedded Notification Message
            // Quick compare then deep compare
            if ((name.equals("Seq3") && nameSpace.indexOf("021") != -1)
                    || (name.equals("FINCOPYMSG") && nameSpace.indexOf("096") != -1)) {
                // Block texts are gathered from the screen layout: nested under Headera and
                // Choice3 for "021", flat Block1 to Block5 for "096". block3, block4, f421 and
                // block5 stay null when absent.
                String block1 = "";
                String block2 = "";
                String block3 = null;
                String block4 = null;
                String block5 = null;
                String f421 = null;
                if (nameSpace.indexOf("021") != -1) {
                    Node headersaNode = UserExits.getNamedChildNode(node, "Headera");
                    Node headersNode = UserExits.getNamedChildNode(headersaNode, "HEADERS");
                    Node block1Node = UserExits.getNamedChildNode(headersNode, "Block1");
                    block1 = UserExits.getText(block1Node);
                    Node block2Node = UserExits.getNamedChildNode(headersNode, "Block2");
                    block2 = UserExits.getText(block2Node);
                    Node block3Node = UserExits.getNamedChildNode(headersNode, "Block3");
                    if (block3Node != null)
                        block3 = UserExits.getText(block3Node);
                    Node choice3Node = UserExits.getNamedChildNode(node, "Choice3");
                    Node textaNode = UserExits.getNamedChildNode(choice3Node, "texta");
                    if (textaNode != null) {
                        Node textNode = UserExits.getNamedChildNode(textaNode, "TEXT");
                        Node block4Node = UserExits.getNamedChildNode(textNode, "Block4");
                        block4 = UserExits.getText(block4Node);
                    } else {
                        Node f421aNode = UserExits.getNamedChildNode(choice3Node, "F421a");
                        Node f421Node = UserExits.getNamedChildNode(f421aNode, "F421");
                        f421 = UserExits.getText(f421Node);
                    }
                    Node trailersaNode = UserExits.getNamedChildNode(node, "Trailersa");
                    if (trailersaNode != null) {
                        Node trailersNode = UserExits.getNamedChildNode(trailersaNode, "TRAILERS");
                        Node block5Node = UserExits.getNamedChildNode(trailersNode, "Block5");
                        block5 = UserExits.getText(block5Node);
                    }
                } else {
                    Node block1Node = UserExits.getNamedChildNode(node, "Block1");
                    block1 = UserExits.getText(block1Node);
                    Node block2Node = UserExits.getNamedChildNode(node, "Block2");
                    block2 = UserExits.getText(block2Node);
                    Node block3Node = UserExits.getNamedChildNode(node, "Block3");
                    block3 = UserExits.getText(block3Node);
                    Node block4Node = UserExits.getNamedChildNode(node, "Block4");
                    block4 = UserExits.getText(block4Node);
                    Node block5Node = UserExits.getNamedChildNode(node, "Block5");
                    block5 = UserExits.getText(block5Node);
                }

                // Write message in SWIFT FIN format
                StringBuilder output = new StringBuilder();
                // Reassembles the FIN text; block 3 is added whenever its node existed, even with
                // empty text, while block 5 is added only when non-empty.
                output.append("{1:" + block1 + "}{2:" + block2 + "}");
                if (block3 != null)
                    output.append("{3:" + block3 + "}");
                if (block4 != null) {
                    // Bare LF characters in block 4 become CRLF. Example: "A\nB\r\nC" inserts '\r'
                    // at 1, giving "A\r\nB\r\nC"; the next '\n' at 5 already follows '\r' and is
                    // kept. The index moves past each inserted character so the scan continues
                    // after it.
                    StringBuffer text = new StringBuffer(block4);
                    int i = text.indexOf("\n");
                    while (i != -1) {
                        if (i == 0 || text.charAt(i - 1) != '\r') {
                            text.insert(i, '\r');
                            i++;
                        }
                        i = text.indexOf("\n", i + 1);
                    }
                    output.append("{4:" + text.toString() + "}");
                }
                if (f421 != null)
                    output.append("{421:" + f421 + "}");
                if (block5 != null && block5.length() > 0)
                    output.append("{5:" + block5 + "}");

                // Begin converting the imbedded Notification Message
                // Create API in the context of the containing document
                MessageEditingAndValidationApi api = new MessageEditingAndValidationApi(packageName);
                api.saveObject("ComIbmDni:editorView", "FormattedView");
                try {
                    api.importMessage("SWIFTFIN", output.toString());
                } catch (Exception e) {
                    return false;
                }

                // Get the object DOM, delete the current children and copy the
                // imbedded system message
                MessageEditingAndValidationDom dom = api.getDom();
                W3CDom w3cDom = (W3CDom) dom;
                Document outputDocument = w3cDom.getDocument();
                deleteChildNodes(node);
                // systemMessage is true, so every copied element takes its local name and its
                // namespace is registered with userExits under an imb prefix.
                copyImbeddedChildNodes(outputDocument, node, document, true, api.getNamespaces());

                return true;
            }

            // A F50a field is converted when its chosen option matches the namespace's option set.
            // The option child is replaced by a selector element holding an IBMS<option> element,
            // and node and name are then re-pointed at the detached option child, so its content
            // is converted into that selected element.
            Node selectedNode = null;
            boolean fConvert = false;
            if (name.indexOf("F50a") == 0) {
                Node childNode = node.getFirstChild();
                if (childNode != null) {
                    String childName = childNode.getLocalName();
                    // 50a may be a choice of F50A, F50F, F50K
                    boolean f50AFK = false;
                    // Namespaces are matched by substrings such as "102" or "910" anywhere in the
                    // URI, and the child must be F50A, F50F or F50K for the set to apply.
                    if (((nameSpace.indexOf("102") != -1) || (nameSpace.indexOf("103") != -1)
                            || (nameSpace.indexOf("202.COV") != -1) || (nameSpace.indexOf("205.COV") != -1) || nameSpace
                                .indexOf("910") != -1)
                            && ((childName.equals("F50A") || childName.equals("F50F") || childName.equals("F50K")))) {
                        f50AFK = true;
                    }
                    // 50a may be a choice of F50F, F50G, F50H
                    boolean f50FGH = false;
                    if ((nameSpace.indexOf("101") != -1)
                            && (childName.equals("F50F") || childName.equals("F50G") || childName.equals("F50H"))) {
                        f50FGH = true;
                    }
                    // 50a may be a choice of F50, F50C, F50F
                    boolean f50wCF = false;
                    if ((nameSpace.indexOf("210") != -1)
                            && (childName.equals("F50") || childName.equals("F50C") || childName.equals("F50F"))) {
                        f50wCF = true;
                    }

                    if ((f50AFK | f50FGH | f50wCF)) {
                        fConvert = true;

                        // We need to figure out the type of the field when the
                        // model doesn't provide enough information
                        if (childName.equals("F50F")) {
                            // F50F is tagged by its content: a PartyIdentifier without Account
                            // gives "F50F_2", and anything else gives "F50F_1". The suffix travels
                            // in the IBMS name and is removed again when converting back.
                            Node partyIdentifier = UserExits.getNamedChildNode(childNode, "PartyIdentifier");
                            Node account = UserExits.getNamedChildNode(partyIdentifier, "Account");
                            if (partyIdentifier != null && account == null)
                                childName = childName + "_2";
                            else
                                childName = childName + "_1";
                        }

                        // Add an IBM grammar coice to the model along with the
                        // selected field
                        Node selector;
                        if (f50AFK)
                            selector = document.createElementNS("urn:ibm:xsd:screen.2015", "screen:IBMF50AFK");
                        else if (f50FGH)
                            selector = document.createElementNS("urn:ibm:xsd:screen.2015", "screen:IBMF50FGH");
                        else
                            selector = document.createElementNS("urn:ibm:xsd:screen.2015", "screen:IBMF50wCF");
                        // replaceChild detaches childNode from node; the detached child is read
                        // from here on, and the new IBM element ends up inside selectedNode.
                        node.replaceChild(selector, childNode);
                        selectedNode = document.createElementNS("urn:ibm:xsd:screen.2015", "screen:IBMS" + childName);
                        selector.appendChild(selectedNode);
                        // Continue with the selected field
                        node = childNode;
                        name = childName;
                    }
                }
            }

            // Check for fields that are converted to the IBM screen model
            if (name.equals("F22") || name.equals("F42A") || name.equals("F42D") || name.equals("F50D")
                    || name.equals("F51A") || name.equals("F51D") || name.equals("F52A") || name.equals("F52B")
                    || name.equals("F52D") || name.equals("F53A") || name.equals("F53B") || name.equals("F53D")
                    || name.equals("F54A") || name.equals("F54B") || name.equals("F54D") || name.equals("F55A")
                    || name.equals("F55B") || name.equals("F55D") || name.equals("F56A") || name.equals("F56B")
                    || name.equals("F56D") || name.equals("F57A") || name.equals("F57B") || name.equals("F57D")
                    || name.equals("F58A") || name.equals("F58B") || name.equals("F58C") || name.equals("F58D")
                    || name.equals("F59F")) {
                // The listed party, reference and F59F fields are converted whenever they appear,
                // in any namespace.
                fConvert = true;
            } else if ((name.equals("F72"))
                    && (nameSpace.indexOf("102.") != -1 || nameSpace.indexOf("103.") != -1
                            || nameSpace.indexOf("104.") != -1 || nameSpace.indexOf("107.") != -1
                            || nameSpace.indexOf("200.") != -1 || nameSpace.indexOf("201.") != -1
                            || nameSpace.indexOf("202.") != -1 || nameSpace.indexOf("203.") != -1
                            || nameSpace.indexOf("204.") != -1 || nameSpace.indexOf("205.") != -1
                            || nameSpace.indexOf("206.") != -1 || nameSpace.indexOf("207.") != -1
                            || nameSpace.indexOf("300.") != -1 || nameSpace.indexOf("303.") != -1
                            || nameSpace.indexOf("304.") != -1 || nameSpace.indexOf("305.") != -1
                            || nameSpace.indexOf("306.") != -1 || nameSpace.indexOf("320.") != -1
                            || nameSpace.indexOf("330.") != -1 || nameSpace.indexOf("340.") != -1
                            || nameSpace.indexOf("341.") != -1 || nameSpace.indexOf("350.") != -1
                            || nameSpace.indexOf("360.") != -1 || nameSpace.indexOf("361.") != -1
                            || nameSpace.indexOf("362.") != -1 || nameSpace.indexOf("364.") != -1
                            || nameSpace.indexOf("365.") != -1 || nameSpace.indexOf("620.") != -1)) {
                // F72 is converted only for namespaces containing one of the listed "NNN."
                // substrings.
                fConvert = true;
            } else if (name.equals("F77E") || name.equals("F81A") || name.equals("F81D") || name.equals("F82A")
                    || name.equals("F82B") || name.equals("F82D") || name.equals("F83A") || name.equals("F83D")
                    || name.equals("F84A") || name.equals("F84B") || name.equals("F84D") || name.equals("F85A")
                    || name.equals("F85B") || name.equals("F85D") || name.equals("F86A") || name.equals("F86B")
                    || name.equals("F86D") || name.equals("F87A") || name.equals("F87B") || name.equals("F87D")
                    || name.equals("F88A") || name.equals("F88B") || name.equals("F88D") || name.equals("F89A")
                    || name.equals("F89D") || name.equals("F91A") || name.equals("F91D") || name.equals("F96A")
                    || name.equals("F96D")) {
                // F77E and the listed option A, B and D party fields are converted in any
                // namespace.
                fConvert = true;
            } else if (name.equals("F109") || name.equals("F128") || name.equals("F129") || name.equals("F132")
                    || name.equals("F133") || name.equals("F136") || name.equals("F137") || name.equals("F142")
                    || name.equals("F143") || name.equals("F172") || name.equals("F173") || name.equals("F177")
                    || name.equals("F252") || name.equals("F254") || name.equals("F255") || name.equals("F256")
                    || name.equals("F257") || name.equals("F258") || name.equals("F259") || name.equals("F260")
                    || name.equals("F263") || name.equals("F264") || name.equals("F280") || name.equals("F281")
                    || name.equals("F312") || name.equals("F335") || name.equals("F423")) {
                // The listed system and broadcast fields are converted in any namespace.
                fConvert = true;
            }

            if (fConvert) {
                // The new element is named "screen:IBM"+name, e.g. "screen:IBMF50F_2" after a F50F
                // selection or "screen:IBMF22" for F22.
                String ibmChildName = "screen:IBM" + name;
                Node ibmChild = document.createElementNS("urn:ibm:xsd:screen.2015", ibmChildName);
                // If createIBMScreenNode accepts the value, the IBM element replaces node's
                // children, or goes into the selector for F50a. If it rejects the value, for
                // example a PartyIdentifier of just "/", the field is copied as a
                // screen:SWIFT<name> element instead.
                match = createIBMScreenNode(node, name, ibmChild, document);
                if (match) {
                    if (selectedNode != null) {
                        selectedNode.appendChild(ibmChild);
                    } else {
                        // field matched to IBM field
                        deleteChildNodes(node);
                        node.appendChild(ibmChild);
                    }
                } else {
                    // create a SWIFT field
                    Node swiftChild = document.createElementNS("urn:ibm:xsd:screen.2015", "screen:SWIFT" + name);
                    createSWIFTScreenNode(node, swiftChild, document);
                    if (selectedNode != null) {
                        selectedNode.appendChild(ibmChild);
                    } else {
                        // field replaced by the SWIFT field
                        deleteChildNodes(node);
                        node.appendChild(swiftChild);
                    }
                }
            }

        }
        return false;
    }

    /**
     * Deep-copies an embedded message into the containing document, keeping each element's
     * namespace. systemMessage decides naming: when true every element uses its local name and mt
     * or imb namespaces are registered; when false only "mt" namespaces are renamed and
     * registered. An element whose namespace differs from its new parent's gets a plain xmlns
     * attribute with the URI.
     */
    private void copyImbeddedChildNodes(Node originalNode, Node copyNode, Document copyDocument,
            boolean systemMessage, Namespaces namespaces) throws LocException {
        String copyChildNodeName;
        String copyNodeNameSpace = copyNode.getNamespaceURI();
        Node originalChildNode = originalNode.getFirstChild();
        while (originalChildNode != null) {
            short type = originalChildNode.getNodeType();
            if (type == Node.ELEMENT_NODE) {
                String originalChildNameSpace = originalChildNode.getNamespaceURI();
                Namespace ns = namespaces.getNamespaceDefinitionForNamespace(originalChildNameSpace);
                copyChildNodeName = originalChildNode.getNodeName();
                if (systemMessage) {
                    String originalChildLocalName = originalChildNode.getLocalName();
                    String prefix = ns.getPrefix();
                    // For system messages, "mt" becomes "imb" plus the text from "xsd:"+8 up to
                    // ".2015". Example: "urn:swift:xsd:fin.103.STP.2015" has "xsd:" at 10 and
                    // ".2015" at 25, giving "imb103.STP".
                    if (prefix.equals("mt")) {
                        int i = originalChildNameSpace.indexOf("xsd:");
                        prefix = "imb"
                                + originalChildNameSpace.substring(i + 8, originalChildNameSpace.lastIndexOf(".2015"));
                        userExits.addNameSpace(originalChildNameSpace, prefix);
                    } else if (prefix.indexOf("imb") != -1)
                        userExits.addNameSpace(originalChildNameSpace, prefix);
                    copyChildNodeName = originalChildLocalName;

                } else {
                    String prefix = ns.getPrefix();
                    // Outside system messages an "mt" prefix keeps only 3 characters, e.g.
                    // "imb103", and the element drops its prefix; other elements keep their
                    // qualified node name.
                    if (prefix.equals("mt") && !copyNodeNameSpace.equals("originalNodeNameSpace")) {
                        int i = originalChildNameSpace.indexOf("xsd:");
                        prefix = "imb" + originalChildNameSpace.substring(i + 8, i + 11);
                        userExits.addNameSpace(originalChildNameSpace, prefix);
                        String originalChildLocalName = originalChildNode.getLocalName();
                        copyChildNodeName = originalChildLocalName;
                    }
                }
                Node copyChild = copyDocument.createElementNS(originalChildNameSpace, copyChildNodeName);
                if (!originalChildNameSpace.equals(copyNode.getNamespaceURI())) {
                    NamedNodeMap attributes = copyChild.getAttributes();
                    // The xmlns attribute is set by hand so a serializer writes the default
                    // namespace on elements whose namespace changes from their parent's.
                    Node attribute = copyDocument.createAttribute("xmlns");
                    attribute.setNodeValue(ns.getNamespace());
                    attributes.setNamedItem(attribute);
                }
                copyNode.appendChild(copyChild);
                // Recursion copies grandchildren under the new element; text and CDATA are copied
                // as is, and other node types are dropped.
                copyImbeddedChildNodes(originalChildNode, copyChild, copyDocument, systemMessage, namespaces);
            } else if (type == Node.TEXT_NODE)
                copyNode.appendChild(copyDocument.createTextNode(originalChildNode.getNodeValue()));
            else if (type == Node.CDATA_SECTION_NODE)
                copyNode.appendChild(copyDocument.createCDATASection(originalChildNode.getNodeValue()));
            originalChildNode = originalChildNode.getNextSibling();
        }
    }

    /**
     * Deep-copies children by local name, so prefixes are not kept. With dropNodeless, an element
     * whose name starts with NodelessChoice or NodelessSequence and has more characters after it
     * is not copied; its children go straight into the current parent. Only elements, text and
     * CDATA are copied.
     */
    private void copyChildNodes(Node originalNode, Node copyNode, Document copyDocument, boolean dropNodeless)
            throws LocException {
        Node originalChildNode = originalNode.getFirstChild();
        while (originalChildNode != null) {
            short type = originalChildNode.getNodeType();
            if (type == Node.ELEMENT_NODE) {
                String originalChildNameSpace = originalChildNode.getNamespaceURI();
                String originalChildLocalName = originalChildNode.getLocalName();
                if (dropNodeless
                        && ((originalChildLocalName.length() > 14 && originalChildLocalName.substring(0, 14).equals(
                                "NodelessChoice")) || (originalChildLocalName.length() > 16 && originalChildLocalName
                                .substring(0, 16).equals("NodelessSequence")))) {
                    copyChildNodes(originalChildNode, copyNode, copyDocument, dropNodeless);
                } else {
                    Node copyChild = copyDocument.createElementNS(originalChildNameSpace, originalChildLocalName);
                    copyNode.appendChild(copyChild);
                    copyChildNodes(originalChildNode, copyChild, copyDocument, dropNodeless);
                }
            } else if (type == Node.TEXT_NODE)
                copyNode.appendChild(copyDocument.createTextNode(originalChildNode.getNodeValue()));
            else if (type == Node.CDATA_SECTION_NODE)
                copyNode.appendChild(copyDocument.createCDATASection(originalChildNode.getNodeValue()));
            originalChildNode = originalChildNode.getNextSibling();
        }
    }

    // Transcribe an Automapped Model field to the IBM Screen Model
    private boolean createIBMScreenNode(Node originalNode, String conversionField, Node ibmNode, Document document)
            throws LocException {
        // Builds the screen form of one automapped field under ibmNode. It returns false as soon
        // as a PartyIdentifier cannot be split, including from nested calls, so the caller can
        // fall back to a plain SWIFT copy. The F59F and F77E Text2 branches return early, and
        // later siblings are then not visited.
        Node originalChildNode = originalNode.getFirstChild();
        while (originalChildNode != null) {
            short type = originalChildNode.getNodeType();
            if (type == Node.ELEMENT_NODE) {
                String originalChildLocalName = originalChildNode.getLocalName();
                // By default a child keeps its local name with a "screen:" prefix. F72 maps Line1
                // and Lines2to6 to Line and NarrativeStructuredFormat to Narrative; F312 maps
                // every child except BroadcastText to Line. conversionFromIBMChildNodes turns
                // these back by position.
                String copyChildNodeName = "screen:" + originalChildLocalName;
                if (conversionField.equals("F72")) {
                    // allow Line to convert to multi-occurring Line element
                    if (originalChildLocalName.equals("NarrativeStructuredFormat")) {
                        copyChildNodeName = "screen:Narrative";
                    } else if (originalChildLocalName.equals("Line1") || originalChildLocalName.equals("Lines2to6")) {
                        copyChildNodeName = "screen:Line";
                    }
                } else if (conversionField.equals("F312")) {
                    // allow Line to convert to multi-occurring Line element
                    if (originalChildLocalName.equals("BroadcastText")) {
                        copyChildNodeName = "screen:BroadcastText";
                    } else {
                        copyChildNodeName = "screen:Line";
                    }
                }

                // NumberNameAndAddressDetails is mapped to Lines2to5
                if (conversionField.equals("F59F") && originalChildLocalName.equals("NumberNameAndAddressDetails")) {
                    // Each detail line becomes a Lines2to5 element with Number 1, 2 or 3 and
                    // Details, the reverse of the F59F branch in conversionFromIBMChildNodes. More
                    // than 4 children or an unknown name throws an unexpected-child error. These
                    // three elements are created without the "screen:" prefix.
                    Node originalNameAndAddressChild = originalChildNode.getFirstChild();
                    int occurrence = 0;
                    while (originalNameAndAddressChild != null) {
                        String originalNameAndAddressChildLocalName = originalNameAndAddressChild.getLocalName();
                        String number;
                        occurrence++;
                        if (occurrence > 4) {
                            Object[] errorValues = { "F59F/NumberNameAndAddressDetails",
                                    originalNameAndAddressChildLocalName };
                            throw new LocException(ValidationMessages.ERROR_DOM_NODE_UNEXPECTED_CHILD_2, errorValues);
                        } else if (originalNameAndAddressChildLocalName.equals("NameOfTheBeneficiaryCustomer"))
                            number = "1";
                        else if (originalNameAndAddressChildLocalName.equals("AddressLine"))
                            number = "2";
                        else if (originalNameAndAddressChildLocalName.equals("CountryAndTown"))
                            number = "3";
                        else {
                            Object[] errorValues = { "F59F/NumberNameAndAddressDetails",
                                    originalNameAndAddressChildLocalName };
                            throw new LocException(ValidationMessages.ERROR_DOM_NODE_UNEXPECTED_CHILD_2, errorValues);
                        }
                        Node lines2to5Node = document.createElementNS("urn:ibm:xsd:screen.2015", "Lines2to5");
                        ibmNode.appendChild(lines2to5Node);
                        Node numberNode = document.createElementNS("urn:ibm:xsd:screen.2015", "Number");
                        numberNode.appendChild(document.createTextNode(number));
                        lines2to5Node.appendChild(numberNode);
                        String details = UserExits.getText(originalNameAndAddressChild);
                        Node detailsNode = document.createElementNS("urn:ibm:xsd:screen.2015", "Details");
                        detailsNode.appendChild(document.createTextNode(details));
                        lines2to5Node.appendChild(detailsNode);
                        originalNameAndAddressChild = originalNameAndAddressChild.getNextSibling();
                    }
                    return true;
                } else if (conversionField.equals("F77E") && originalChildLocalName.equals("Text1")) {
                    // Text1 of F77E becomes a Line element; Text2 is converted by recursing with
                    // ibmNode itself as the target, so its children sit beside that Line element
                    // instead of under a Text2 element.
                    copyChildNodeName = "screen:Line";
                } else if (conversionField.equals("F77E") && originalChildLocalName.equals("Text2")) {
                    return createIBMScreenNode(originalChildNode, conversionField, ibmNode, document);
                }
                Node copyChild = document.createElementNS("urn:ibm:xsd:screen.2015", copyChildNodeName);
                ibmNode.appendChild(copyChild);

                // Break out Party Identifier as text
                if ((conversionField.equals("F42A") && originalChildLocalName.equals("PartyIdentifier"))
                        || (conversionField.equals("F50D") && originalChildLocalName.equals("PartyIdentifier"))
                        || (conversionField.equals("F51A") && originalChildLocalName.equals("PartyIdentifier"))
                        || (conversionField.equals("F52A") && originalChildLocalName.equals("PartyIdentifier"))
                        || (conversionField.equals("F53A") && originalChildLocalName.equals("PartyIdentifier"))
                        || (conversionField.equals("F54A") && originalChildLocalName.equals("PartyIdentifier"))
                        || (conversionField.equals("F55A") && originalChildLocalName.equals("PartyIdentifier"))
                        || (conversionField.equals("F56A") && originalChildLocalName.equals("PartyIdentifier"))
                        || (conversionField.equals("F57A") && originalChildLocalName.equals("PartyIdentifier"))
                        || (conversionField.equals("F58A") && originalChildLocalName.equals("PartyIdentifier"))
                        || (conversionField.equals("F81A") && originalChildLocalName.equals("PartyIdentifier"))
                        || (conversionField.equals("F82A") && originalChildLocalName.equals("PartyIdentifier"))
                        || (conversionField.equals("F83A") && originalChildLocalName.equals("PartyIdentifier"))
                        || (conversionField.equals("F84A") && originalChildLocalName.equals("PartyIdentifier"))
                        || (conversionField.equals("F85A") && originalChildLocalName.equals("PartyIdentifier"))
                        || (conversionField.equals("F86A") && originalChildLocalName.equals("PartyIdentifier"))
                        || (conversionField.equals("F87A") && originalChildLocalName.equals("PartyIdentifier"))
                        || (conversionField.equals("F88A") && originalChildLocalName.equals("PartyIdentifier"))
                        || (conversionField.equals("F89A") && originalChildLocalName.equals("PartyIdentifier"))
                        || (conversionField.equals("F91A") && originalChildLocalName.equals("PartyIdentifier"))
                        || (conversionField.equals("F96A") && originalChildLocalName.equals("PartyIdentifier"))
                        || (conversionField.equals("F52B") && originalChildLocalName.equals("PartyIdentifier"))
                        || (conversionField.equals("F53B") && originalChildLocalName.equals("PartyIdentifier"))
                        || (conversionField.equals("F54B") && originalChildLocalName.equals("PartyIdentifier"))
                        || (conversionField.equals("F55B") && originalChildLocalName.equals("PartyIdentifier"))
                        || (conversionField.equals("F56B") && originalChildLocalName.equals("PartyIdentifier"))
                        || (conversionField.equals("F57B") && originalChildLocalName.equals("PartyIdentifier"))
                        || (conversionField.equals("F58B") && originalChildLocalName.equals("PartyIdentifier"))
                        || (conversionField.equals("F82B") && originalChildLocalName.equals("PartyIdentifier"))
                        || (conversionField.equals("F84B") && originalChildLocalName.equals("PartyIdentifier"))
                        || (conversionField.equals("F85B") && originalChildLocalName.equals("PartyIdentifier"))
                        || (conversionField.equals("F86B") && originalChildLocalName.equals("PartyIdentifier"))
                        || (conversionField.equals("F87B") && originalChildLocalName.equals("PartyIdentifier"))
                        || (conversionField.equals("F88B") && originalChildLocalName.equals("PartyIdentifier"))
                        || (conversionField.equals("F42D") && originalChildLocalName.equals("PartyIdentifier"))
                        || (conversionField.equals("F51D") && originalChildLocalName.equals("PartyIdentifier"))
                        || (conversionField.equals("F52D") && originalChildLocalName.equals("PartyIdentifier"))
                        || (conversionField.equals("F53D") && originalChildLocalName.equals("PartyIdentifier"))
                        || (conversionField.equals("F54D") && originalChildLocalName.equals("PartyIdentifier"))
                        || (conversionField.equals("F55D") && originalChildLocalName.equals("PartyIdentifier"))
                        || (conversionField.equals("F56D") && originalChildLocalName.equals("PartyIdentifier"))
                        || (conversionField.equals("F57D") && originalChildLocalName.equals("PartyIdentifier"))
                        || (conversionField.equals("F58D") && originalChildLocalName.equals("PartyIdentifier"))
                        || (conversionField.equals("F81D") && originalChildLocalName.equals("PartyIdentifier"))
                        || (conversionField.equals("F82D") && originalChildLocalName.equals("PartyIdentifier"))
                        || (conversionField.equals("F83D") && originalChildLocalName.equals("PartyIdentifier"))
                        || (conversionField.equals("F84D") && originalChildLocalName.equals("PartyIdentifier"))
                        || (conversionField.equals("F85D") && originalChildLocalName.equals("PartyIdentifier"))
                        || (conversionField.equals("F86D") && originalChildLocalName.equals("PartyIdentifier"))
                        || (conversionField.equals("F87D") && originalChildLocalName.equals("PartyIdentifier"))
                        || (conversionField.equals("F88D") && originalChildLocalName.equals("PartyIdentifier"))
                        || (conversionField.equals("F89D") && originalChildLocalName.equals("PartyIdentifier"))
                        || (conversionField.equals("F91D") && originalChildLocalName.equals("PartyIdentifier"))
                        || (conversionField.equals("F96D") && originalChildLocalName.equals("PartyIdentifier"))) {
                    // PartyIdentifier is rejected when empty, not starting with "/", exactly "/",
                    // or 3 characters ending in "/". "/C" or "/D" give only a DCMark; a third
                    // character '/' splits it, so "/D/123" gives DCMark "D" and AccountNumber
                    // "123"; anything else is an account, so "/123456" gives "123456".
                    String text = UserExits.getText(originalChildNode);
                    // / is not valid
                    if (text.length() == 0 || text.charAt(0) != '/' || text.equals("/") || text.length() == 3
                            && text.charAt(2) == '/') {
                        return false;
                    }
                    String dcMark = "";
                    String accountNumber = "";
                    if (text.equals("/C") || text.equals("/D")) {
                        dcMark = text.substring(1, 2);
                    } else {
                        if (text.length() >= 3 && text.charAt(2) == '/') {
                            dcMark = text.substring(1, 2);
                            accountNumber = text.substring(3, text.length());
                        } else {
                            if (text.length() > 1) {
                                accountNumber = text.substring(1, text.length());
                            }
                        }
                    }
                    if (dcMark.length() > 0) {
                        Node dcMarkNode = document.createElementNS("urn:ibm:xsd:screen.2015", "screen:DCMark");
                        copyChild.appendChild(dcMarkNode);
                        dcMarkNode.appendChild(document.createTextNode(dcMark));
                    }
                    if (accountNumber.length() > 0) {
                        Node accountNumberNode = document.createElementNS("urn:ibm:xsd:screen.2015",
                                "screen:AccountNumber");
                        copyChild.appendChild(accountNumberNode);
                        accountNumberNode.appendChild(document.createTextNode(accountNumber));
                    }

                } else if (conversionField.equals("F22") && originalChildLocalName.equals("CommonReference")) {
                    // F22 text is cut at offsets 4, 6, 10 and 14 into PartyPrefix1, PartySuffix1,
                    // ReferenceCode, PartyPrefix2 and PartySuffix2, and a short text simply yields
                    // fewer or shorter parts. Example: "ABCDEF1234GHIJKL" splits into ABCD, EF,
                    // 1234, GHIJ, KL, while "ABCDE" gives only "ABCD" and "E".
                    String text = UserExits.getText(originalChildNode);
                    if (text.length() > 0) {
                        String bankCode1 = "";
                        if (text.length() < 4)
                            bankCode1 = text.substring(0, text.length());
                        else
                            bankCode1 = text.substring(0, 4);
                        Node bankCode1Node = document.createElementNS("urn:ibm:xsd:screen.2015", "screen:PartyPrefix1");
                        copyChild.appendChild(bankCode1Node);
                        bankCode1Node.appendChild(document.createTextNode(bankCode1));
                    }
                    if (text.length() > 4) {
                        String locationCode1 = "";
                        if (text.length() < 6)
                            locationCode1 = text.substring(4, text.length());
                        else
                            locationCode1 = text.substring(4, 6);
                        Node locationCode1Node = document.createElementNS("urn:ibm:xsd:screen.2015",
                                "screen:PartySuffix1");
                        copyChild.appendChild(locationCode1Node);
                        locationCode1Node.appendChild(document.createTextNode(locationCode1));
                    }
                    if (text.length() > 6) {
                        String referenceCode = "";
                        if (text.length() < 10)
                            referenceCode = text.substring(6, text.length());
                        else
                            referenceCode = text.substring(6, 10);
                        Node referenceCodeNode = document.createElementNS("urn:ibm:xsd:screen.2015",
                                "screen:ReferenceCode");
                        copyChild.appendChild(referenceCodeNode);
                        referenceCodeNode.appendChild(document.createTextNode(referenceCode));
                    }
                    if (text.length() > 10) {
                        String bankCode2 = "";
                        if (text.length() < 14)
                            bankCode2 = text.substring(10, text.length());
                        else
                            bankCode2 = text.substring(10, 14);
                        Node bankCode2Node = document.createElementNS("urn:ibm:xsd:screen.2015", "screen:PartyPrefix2");
                        copyChild.appendChild(bankCode2Node);
                        bankCode2Node.appendChild(document.createTextNode(bankCode2));
                    }
                    if (text.length() > 14) {
                        String locationCode2 = text.substring(14, text.length());
                        Node locationCode2Node = document.createElementNS("urn:ibm:xsd:screen.2015",
                                "screen:PartySuffix2");
                        copyChild.appendChild(locationCode2Node);
                        locationCode2Node.appendChild(document.createTextNode(locationCode2));
                    }

                } else if (conversionField.equals("F72")
                        && (originalChildLocalName.equals("Line1") || originalChildLocalName.equals("Lines2to6"))) {
                    // Rebuilds the F72 line text from its parts: Code becomes "/code/", Narrative1
                    // becomes "//"+text, and anything else is appended raw. Example: Code "ACC"
                    // with Narrative "PAY NOW" gives "/ACC/PAY NOW", which
                    // conversionFromIBMChildNodes splits back the same way.
                    Node originalGrandChild = originalChildNode.getFirstChild();
                    StringBuffer text = new StringBuffer();
                    while (originalGrandChild != null) {
                        if (originalGrandChild.getNodeType() == Node.ELEMENT_NODE) {
                            String originalGrandChildLocalName = originalGrandChild.getLocalName();
                            String originalText = UserExits.getText(originalGrandChild);
                            if (originalGrandChildLocalName.equals("Code")) {
                                text.append("/" + originalText + "/");
                            } else if (originalGrandChildLocalName.equals("Narrative1")) {
                                text.append("//" + originalText);
                            } else {
                                text.append(originalText);
                            }
                        }
                        originalGrandChild = originalGrandChild.getNextSibling();
                    }
                    copyChild.appendChild(document.createTextNode(text.toString()));

                } else if ((conversionField.equals("F109") && originalChildLocalName.equals("MessageInputReference"))
                        || (conversionField.equals("F280") && originalChildLocalName.equals("MessageInputReference"))
                        || (conversionField.equals("F335") && originalChildLocalName.equals("MessageInputReference"))) {
                    // The input reference is cut at 6, 18 and 22 into Date, LT, SessionNumber and
                    // ISN; each later part exists only when the text reaches past its start.
                    String text = UserExits.getText(originalChildNode);
                    if (text.length() > 0) {
                        String date = "";
                        if (text.length() < 6)
                            date = text.substring(0, text.length());
                        else
                            date = text.substring(0, 6);
                        Node dateNode = document.createElementNS("urn:ibm:xsd:screen.2015", "screen:Date");
                        copyChild.appendChild(dateNode);
                        dateNode.appendChild(document.createTextNode(date));
                    }
                    if (text.length() > 6) {
                        String LT = "";
                        if (text.length() < 18)
                            LT = text.substring(6, text.length());
                        else
                            LT = text.substring(6, 18);
                        Node LTNode = document.createElementNS("urn:ibm:xsd:screen.2015", "screen:LT");
                        copyChild.appendChild(LTNode);
                        LTNode.appendChild(document.createTextNode(LT));
                    }
                    if (text.length() > 18) {
                        String sessionNumber = "";
                        if (text.length() < 22)
                            sessionNumber = text.substring(18, text.length());
                        else
                            sessionNumber = text.substring(18, 22);
                        Node sessionNumberNode = document.createElementNS("urn:ibm:xsd:screen.2015",
                                "screen:SessionNumber");
                        copyChild.appendChild(sessionNumberNode);
                        sessionNumberNode.appendChild(document.createTextNode(sessionNumber));
                    }
                    if (text.length() > 22) {
                        String ISN = text.substring(22, text.length());
                        Node ISNNode = document.createElementNS("urn:ibm:xsd:screen.2015", "screen:ISN");
                        copyChild.appendChild(ISNNode);
                        ISNNode.appendChild(document.createTextNode(ISN));
                    }

                } else if (conversionField.equals("F280")
                        && (originalChildLocalName.equals("ErrorCode") || originalChildLocalName.equals("LineTag"))) {
                    // For F280, the ErrorCode or LineTag element just appended is taken back as
                    // ibmNode's last child, given the text, and moved into one ErrorInfo element
                    // created on first use. ErrorCode followed by LineTag therefore ends up as a
                    // single ErrorInfo holding both.
                    Node ibmChild = ibmNode.getLastChild();
                    ibmNode.removeChild(ibmChild);
                    String text = UserExits.getText(originalChildNode);
                    ibmChild.appendChild(document.createTextNode(text));
                    Node errorInfoNode = UserExits.getNamedChildNode(ibmNode, "ErrorInfo");
                    if (errorInfoNode == null) {
                        errorInfoNode = document.createElementNS("urn:ibm:xsd:screen.2015", "screen:ErrorInfo");
                        ibmNode.appendChild(errorInfoNode);
                    }
                    errorInfoNode.appendChild(ibmChild);

                } else if (conversionField.equals("F281") && originalChildLocalName.equals("MessageOutputReference")) {
                    // The output reference is cut like the input reference, at 6, 18 and 22, with
                    // OSN as the last part.
                    String text = UserExits.getText(originalChildNode);
                    if (text.length() > 0) {
                        String date = "";
                        if (text.length() < 6)
                            date = text.substring(0, text.length());
                        else
                            date = text.substring(0, 6);
                        Node dateNode = document.createElementNS("urn:ibm:xsd:screen.2015", "screen:Date");
                        copyChild.appendChild(dateNode);
                        dateNode.appendChild(document.createTextNode(date));
                    }
                    if (text.length() > 6) {
                        String LT = "";
                        if (text.length() < 18)
                            LT = text.substring(6, text.length());
                        else
                            LT = text.substring(6, 18);
                        Node LTNode = document.createElementNS("urn:ibm:xsd:screen.2015", "screen:LT");
                        copyChild.appendChild(LTNode);
                        LTNode.appendChild(document.createTextNode(LT));
                    }
                    if (text.length() > 18) {
                        String sessionNumber = "";
                        if (text.length() < 22)
                            sessionNumber = text.substring(18, text.length());
                        else
                            sessionNumber = text.substring(18, 22);
                        Node sessionNumberNode = document.createElementNS("urn:ibm:xsd:screen.2015",
                                "screen:SessionNumber");
                        copyChild.appendChild(sessionNumberNode);
                        sessionNumberNode.appendChild(document.createTextNode(sessionNumber));
                    }
                    if (text.length() > 22) {
                        String OSN = text.substring(22, text.length());
                        Node OSNNode = document.createElementNS("urn:ibm:xsd:screen.2015", "screen:OSN");
                        copyChild.appendChild(OSNNode);
                        OSNNode.appendChild(document.createTextNode(OSN));
                    }

                } else if ((conversionField.equals("F252") && originalChildLocalName.equals("TimeRange"))
                        || (conversionField.equals("F254") && originalChildLocalName.equals("TimeRange"))
                        || (conversionField.equals("F255") && originalChildLocalName.equals("TimeRange"))
                        || (conversionField.equals("F256") && originalChildLocalName.equals("TimeRange"))
                        || (conversionField.equals("F257") && originalChildLocalName.equals("TimeRange"))
                        || (conversionField.equals("F258") && originalChildLocalName.equals("TimeRange"))
                        || (conversionField.equals("F259") && originalChildLocalName.equals("TimeRange"))
                        || (conversionField.equals("F260") && originalChildLocalName.equals("TimeRange"))
                        || (conversionField.equals("F263") && originalChildLocalName.equals("TimeRange"))
                        || (conversionField.equals("F264") && originalChildLocalName.equals("TimeRange"))) {
                    // TimeRange text is cut at 4: "080017" gives StartTime "0800" and EndTime
                    // "17", and a text of 4 characters or fewer gives no EndTime.
                    String text = UserExits.getText(originalChildNode);
                    if (text.length() > 0) {
                        String startTime = "";
                        if (text.length() < 4)
                            startTime = text.substring(0, text.length());
                        else
                            startTime = text.substring(0, 4);
                        Node startTimeNode = document.createElementNS("urn:ibm:xsd:screen.2015", "screen:StartTime");
                        copyChild.appendChild(startTimeNode);
                        startTimeNode.appendChild(document.createTextNode(startTime));
                    }
                    if (text.length() > 4) {
                        String endTime = text.substring(4, text.length());
                        Node endTimeNode = document.createElementNS("urn:ibm:xsd:screen.2015", "screen:EndTime");
                        copyChild.appendChild(endTimeNode);
                        endTimeNode.appendChild(document.createTextNode(endTime));
                    }

                } else if (conversionField.equals("F423") && originalChildLocalName.equals("Time")) {
                    // Time absorbs the text of whatever sibling follows, and the loop then skips
                    // that sibling by moving onto it. Example: Time "123045" with a next sibling
                    // "99" gives "12304599". A whitespace text node in that position would be
                    // consumed the same way.
                    String time = UserExits.getText(originalChildNode);
                    Node hundredthsOfASecondNode = originalChildNode.getNextSibling();
                    if (hundredthsOfASecondNode != null) {
                        time += UserExits.getText(hundredthsOfASecondNode);
                        originalChildNode = hundredthsOfASecondNode;
                    }
                    copyChild.appendChild(document.createTextNode(time));

                } else {
                    boolean match;
                    match = createIBMScreenNode(originalChildNode, conversionField, copyChild, document);
                    if (!match)
                        return false;
                }
            } else if (type == Node.TEXT_NODE) {
                // Text directly under a structured field is split by fixed offsets into screen
                // subfields appended to ibmNode itself; other fields copy the text unchanged, and
                // a null value is treated as empty.
                String text = originalChildNode.getNodeValue();
                if (text == null)
                    text = "";

                // checkf for structured fields
                if (conversionField.equals("F128") || conversionField.equals("F129")) {
                    // F128/F129 split at the first "/": "3/5" gives Number "3" and Of "5", "3/"
                    // gives an empty Of, and "3" gives only Number; F128 uses Priority and BIC
                    // instead.
                    String subfield1Ref, subfield2Ref;
                    if (conversionField.equals("F128")) {
                        subfield1Ref = "screen:Priority";
                        subfield2Ref = "screen:BIC";
                    } else {
                        subfield1Ref = "screen:Number";
                        subfield2Ref = "screen:Of";
                    }
                    int i = text.indexOf('/');
                    String subfield1, subfield2 = null;
                    if (i == -1)
                        subfield1 = text;
                    else {
                        subfield1 = text.substring(0, i);
                        if (i + 1 == text.length())
                            subfield2 = "";
                        else
                            subfield2 = text.substring(i + 1, text.length());
                    }
                    Node subfield1Node = document.createElementNS("urn:ibm:xsd:screen.2015", subfield1Ref);
                    ibmNode.appendChild(subfield1Node);
                    subfield1Node.appendChild(document.createTextNode(subfield1));
                    if (subfield2 != null) {
                        Node subfield2Node = document.createElementNS("urn:ibm:xsd:screen.2015", subfield2Ref);
                        ibmNode.appendChild(subfield2Node);
                        subfield2Node.appendChild(document.createTextNode(subfield2));
                    }

                } else if (conversionField.equals("F132") || conversionField.equals("F136")) {
                    // F132/F136 take the first character as BS and the rest as Number; a
                    // one-character text yields only BS.
                    if (text.length() >= 1) {
                        Node bsNode = document.createElementNS("urn:ibm:xsd:screen.2015", "screen:BS");
                        ibmNode.appendChild(bsNode);
                        bsNode.appendChild(document.createTextNode(text.substring(0, 1)));
                    }
                    if (text.length() >= 2) {
                        Node numberNode = document.createElementNS("urn:ibm:xsd:screen.2015", "screen:Number");
                        ibmNode.appendChild(numberNode);
                        numberNode.appendChild(document.createTextNode(text.substring(1, text.length())));
                    }

                } else if (conversionField.equals("F133") || conversionField.equals("F137")) {
                    // F133/F137 split at 1, 4 and 6: "BAB C 7" gives BS "B", XXX "AB ",
                    // BroadcastIssuedFrom "C " and Number "7", keeping the blanks that
                    // conversionFromIBMChildNodes added; shorter texts stop at the last whole
                    // part.
                    if (text.length() >= 1) {
                        Node bsNode = document.createElementNS("urn:ibm:xsd:screen.2015", "screen:BS");
                        ibmNode.appendChild(bsNode);
                        bsNode.appendChild(document.createTextNode(text.substring(0, 1)));
                    }
                    if (text.length() >= 2) {
                        String XXX;
                        if (text.length() > 4)
                            XXX = text.substring(1, 4);
                        else
                            XXX = text.substring(1, text.length());
                        Node xxxNode = document.createElementNS("urn:ibm:xsd:screen.2015", "screen:XXX");
                        ibmNode.appendChild(xxxNode);
                        xxxNode.appendChild(document.createTextNode(XXX));
                    }
                    if (text.length() >= 5) {
                        String broadcastIssuedFrom;
                        if (text.length() > 6)
                            broadcastIssuedFrom = text.substring(4, 6);
                        else
                            broadcastIssuedFrom = text.substring(4, text.length());
                        Node broadcastIssuedFromNode = document.createElementNS("urn:ibm:xsd:screen.2015",
                                "screen:BroadcastIssuedFrom");
                        ibmNode.appendChild(broadcastIssuedFromNode);
                        broadcastIssuedFromNode.appendChild(document.createTextNode(broadcastIssuedFrom));
                    }
                    if (text.length() >= 7) {
                        Node number = document.createElementNS("urn:ibm:xsd:screen.2015", "screen:Number");
                        ibmNode.appendChild(number);
                        number.appendChild(document.createTextNode(text.substring(6, text.length())));
                    }

                } else if (conversionField.equals("F142") || conversionField.equals("F143")) {
                    // F142/F143 take up to 8 characters as Date and the rest as Time, the reverse
                    // of the padding to 8 in conversionFromIBMChildNodes.
                    if (text.length() >= 1) {
                        String date;
                        if (text.length() <= 8)
                            date = text.substring(0, text.length());
                        else
                            date = text.substring(0, 8);
                        Node dateNode = document.createElementNS("urn:ibm:xsd:screen.2015", "screen:Date");
                        ibmNode.appendChild(dateNode);
                        dateNode.appendChild(document.createTextNode(date));
                    }
                    if (text.length() >= 9) {
                        Node timeNode = document.createElementNS("urn:ibm:xsd:screen.2015", "screen:Time");
                        ibmNode.appendChild(timeNode);
                        timeNode.appendChild(document.createTextNode(text.substring(8, text.length())));
                    }

                } else if (conversionField.equals("F172")) {
                    // F172 takes up to 4 characters as StartDate and the rest as EndDate.
                    if (text.length() >= 1) {
                        String startDate;
                        if (text.length() <= 4)
                            startDate = text.substring(0, text.length());
                        else
                            startDate = text.substring(0, 4);
                        Node startDateNode = document.createElementNS("urn:ibm:xsd:screen.2015", "screen:StartDate");
                        ibmNode.appendChild(startDateNode);
                        startDateNode.appendChild(document.createTextNode(startDate));
                    }
                    if (text.length() >= 5) {
                        Node endDateNode = document.createElementNS("urn:ibm:xsd:screen.2015", "screen:EndDate");
                        ibmNode.appendChild(endDateNode);
                        endDateNode.appendChild(document.createTextNode(text.substring(4, text.length())));
                    }

                } else if (conversionField.equals("F173")) {
                    // F173 takes up to 2 characters as Day and the rest as Time.
                    if (text.length() >= 1) {
                        String day;
                        if (text.length() <= 2)
                            day = text.substring(0, text.length());
                        else
                            day = text.substring(0, 2);
                        Node dayNode = document.createElementNS("urn:ibm:xsd:screen.2015", "screen:Day");
                        ibmNode.appendChild(dayNode);
                        dayNode.appendChild(document.createTextNode(day));
                    }
                    if (text.length() >= 3) {
                        Node timeNode = document.createElementNS("urn:ibm:xsd:screen.2015", "screen:Time");
                        ibmNode.appendChild(timeNode);
                        timeNode.appendChild(document.createTextNode(text.substring(2, text.length())));
                    }

                } else if (conversionField.equals("F177")) {
                    // F177 takes up to 6 characters as Date and the rest as Time.
                    if (text.length() >= 1) {
                        String date;
                        if (text.length() <= 6)
                            date = text.substring(0, text.length());
                        else
                            date = text.substring(0, 6);
                        Node dateNode = document.createElementNS("urn:ibm:xsd:screen.2015", "screen:Date");
                        ibmNode.appendChild(dateNode);
                        dateNode.appendChild(document.createTextNode(date));
                    }
                    if (text.length() >= 7) {
                        Node timeNode = document.createElementNS("urn:ibm:xsd:screen.2015", "screen:Time");
                        ibmNode.appendChild(timeNode);
                        timeNode.appendChild(document.createTextNode(text.substring(6, text.length())));
                    }

                } else {
                    // Text of any other field is copied unchanged into the IBM element.
                    ibmNode.appendChild(document.createTextNode(text));
                }

            } else if (type == Node.CDATA_SECTION_NODE) {
                ibmNode.appendChild(document.createCDATASection(originalChildNode.getNodeValue()));
            }
            originalChildNode = originalChildNode.getNextSibling();
        }
        return true;
    }

    // Copy the SWIFT model (DNI IBM Screen full Model) to the SWIFT Universal
    // Model
    private void createSWIFTScreenNode(Node originalNode, Node copyNode, Document document) {

        // Copies a field unchanged in shape into the screen namespace, adding "screen:" to every
        // element name and keeping text and CDATA, with no splitting. It is used when
        // createIBMScreenNode rejects a value; other node types are dropped.
        Node originalChildNode = originalNode.getFirstChild();
        while (originalChildNode != null) {
            short type = originalChildNode.getNodeType();
            if (type == Node.ELEMENT_NODE) {
                String originalChildLocalName = originalChildNode.getLocalName();
                String copyChildNodeName = "screen:" + originalChildLocalName;
                Node copyChild = document.createElementNS("urn:ibm:xsd:screen.2015", copyChildNodeName);
                copyNode.appendChild(copyChild);
                createSWIFTScreenNode(originalChildNode, copyChild, document);
            } else if (type == Node.TEXT_NODE) {
                copyNode.appendChild(document.createTextNode(originalChildNode.getNodeValue()));
            } else if (type == Node.CDATA_SECTION_NODE) {
                copyNode.appendChild(document.createCDATASection(originalChildNode.getNodeValue()));
            }
            originalChildNode = originalChildNode.getNextSibling();
        }
    }

    // Delete all child nodes of a node
    private void deleteChildNodes(Node node) {
        // The next sibling is read before each removal because the loop walks the same child list
        // it is emptying; an empty node is left as is.
        Node childNode = node.getFirstChild();
        while (childNode != null) {
            Node tempNode = childNode;
            childNode = childNode.getNextSibling();
            node.removeChild(tempNode);
        }
    }

    // pad the data with blanks to a minimum length
    public String pad(String data, int length) {
        // Right-pads with blanks up to a minimum length and never truncates: pad("AB",4) gives "AB
        // ", while pad("ABCDE",4), a zero length or a negative length return the data unchanged.
        if (data.length() >= length)
            return data;
        StringBuilder s = new StringBuilder(data);
        while (s.length() != length) {
            s.append(" ");
        }
        return s.toString();
    }
}
