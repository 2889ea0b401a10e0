package com.ibm.dni.msgval.swiftFin2010;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.ParseException;
import com.ibm.dni.msgval.dom.W3CDom;
import com.ibm.dni.msgval.general.Namespace;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dni.msgval.parser.MessageEditingAndValidationParser;
import com.ibm.dni.msgval.parser.line.LineParserExits;
import com.ibm.dni.msgval.parser.line.LineParserWithW3CDom;
import com.ibm.dnp.nlsutil.LocException;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Class to perform parser functions.
 * This class is implementation of MessageEditingAndValidationParser and LineParserExits interfaces
 * 
 */

public class LineParser implements MessageEditingAndValidationParser, LineParserExits {

    private static final String CLS = LineParser.class.getName();
    private static final Logger LOGGER = Logger.getLogger(CLS);

    private static final String MTHimportMessage = "importMessage";

    private MessageEditingAndValidationApi api;
    private UserExits userExits;
    private String packageName;

    /**
     * Public constructor for the parser user exit class.
     * 
     * @param api
     *            an interface to the framework API
     * @param userExits
     *            an interface to the UserExits class
     * @param packageName 
     * 			the package name to use for referencing the qualifiers file
     */
    public LineParser(MessageEditingAndValidationApi api, UserExits userExits, String packageName) {
        this.api = api;
        this.userExits = userExits;
        this.packageName = packageName;
    }

    /**
     * Forms the full text message from the DOM structure and passes it back as the return value.
     * 
     * @param input
     *            the input passed on to the line parser
     * @return the full text message.
     * @throws LocException
     *             Errors in this class can throw LocExceptions
     * @see LineParserWithW3CDom
     */
    public String exportMessage(String input) throws LocException, ParseException {

        // set the lineParserActive flag
        api.saveObject("ComIbmDni:lineParserActive", "YES");

        W3CDom currentDom = (W3CDom) api.getDom();
        // The return value is discarded; the call is kept only for its effect on the DOM before
        // export.
        currentDom.getDocument(); // called for its effect on the DOM only

        try {
            String model = new LineParserWithW3CDom(api, userExits, this, input).exportMessage();
            // reset the lineParserActive flag
            api.saveObject("ComIbmDni:lineParserActive", "NO");

            return model;

        } catch (ParseException pex) {
            // reset the lineParserActive flag
            api.saveObject("ComIbmDni:lineParserActive", "NO");
            // re-initialise the browse model to be an empty DOM
            currentDom.clear();
            // And re-throw the exception
            throw new ParseException(pex.getMessageConst(), pex.getArguments(), pex.getPosition());

        } catch (LocException lex) {
            // reset the lineParserActive flag
            api.saveObject("ComIbmDni:lineParserActive", "NO");
            // re-initialise the browse model to be an empty DOM
            currentDom.clear();
            // And re-throw the exception
            throw new LocException(lex.getMessageConst(), lex.getArguments());

        }
    }

    /**
     * Determines the length of a field, subfield or some other arbitrary string.
     * 
     * @param exitNumber
     *            the exit number identifies the object the length of which is to be found
     * @param fieldTerminator
     *            the field terminator as defined in message qualifiers
     * @param text
     *            is the entire text message
     * @param startOffset
     *            is the start location for the parsing
     * @param maxEndOffset
     *            is the last position for the parsing, -1 for the end of the text
     * 
     * @return the return value is always an integer length
     * @throws LocException
     *             if the passed in exitNumber is not recognised.
     */
    public int findLength(int exitNumber, String fieldTerminator, String text, int startOffset, int maxEndOffset)
            throws LocException {
        // last bounds only the exit 2 prefix check; the other exits scan up to the end of the text
        // regardless of maxEndOffset.
        int last;
        if (maxEndOffset != -1)
            last = maxEndOffset;
        else
            last = text.length();

        switch (exitNumber) {
        case 1:
            // count the upper case letters starting at the start offset
            int boilerLength = 0;
            // Scanning stops at the first character that is not an upper case letter, so only the
            // leading run is counted.
            for (int i = startOffset; i < text.length(); i++) {
                String character = text.substring(i, i + 1);
                if (userExits.characterSetCheck(character, "AlphabeticUpper")) {
                    boilerLength++;
                } else
                    break;
            }
            // Exactly 1 or 4 leading capitals yields 1, every other run length yields 0, so
            // "BFWD/" gives 1 and "AB/" gives 0.
            if (boilerLength == 1 || boilerLength == 4) // the string contains BFWD, CCIR etc
                return 1;
            else
                return 0;

        case 2:
            // length of the prefix in front of the codeword
            int charLength = 0;
            // If the third character is a letter the prefix is taken as two characters; this reads
            // startOffset + 2, so the text must hold at least three characters from the start
            // offset.
            if (Character.isLetter(text.charAt(startOffset + 2))) {
                charLength = 2;
            } else if (text.substring(startOffset, startOffset + 2).equals("RC")
                    || text.substring(startOffset, startOffset + 2).equals("RD")
                    || text.substring(startOffset, startOffset + 2).equals("EC")
                    || text.substring(startOffset, startOffset + 2).equals("ED")) {
                charLength = 2;
            } else if (userExits.characterSetCheck(text.substring(startOffset, startOffset + 1), "Numeric")) {
                charLength = 0;
            } else {
                charLength = 1;
            }
            // A prefix that would pass the last position is not returned; control falls through
            // into exit 3 and the length to the next field start is returned instead.
            if (startOffset + charLength <= last) {
                return charLength;
            }
            // beyond the last position: continue as exit 3

        case 3:
            // return the length up to the next CRLF followed by ':' or '-'
            int crPos = text.indexOf("\r\n:", startOffset);
            int crhPos = text.indexOf("\r\n-", startOffset);
            if (crPos == -1 && crhPos == -1)
                return text.length() - startOffset;
            else {
                // With terminator C only the CRLF '-' position counts; if it is absent while a
                // CRLF ':' exists, crhPos is -1 and the result is negative.
                if (fieldTerminator.equals("C"))
                    return crhPos - startOffset;
                else {
                    int min;
                    if (crPos == -1)
                        min = crhPos;
                    else if (crhPos == -1)
                        min = crPos;
                    else
                        min = Math.min(crPos, crhPos);

                    // the field may be terminated with one of the "Payment By" instructions
                    // BY ACCEPTANCE, BY DEF PAYMENT, BY MIXED PYMT, BY NEGOTIATION and BY PAYMENT
                    if (fieldTerminator.equals("D")) {
                        // Each check compares the characters just before the terminator, including
                        // their leading CRLF, and excludes the instruction from the field; e.g.
                        // "\r\nBY ACCEPTANCE" is 15 characters, so 15 is subtracted.
                        if (text.substring(min - 15, min).equals("\r\nBY ACCEPTANCE"))
                            return min - startOffset - 15;
                        if (text.substring(min - 16, min).equals("\r\nBY DEF PAYMENT"))
                            return min - startOffset - 16;
                        if (text.substring(min - 15, min).equals("\r\nBY MIXED PYMT"))
                            return min - startOffset - 15;
                        if (text.substring(min - 16, min).equals("\r\nBY NEGOTIATION"))
                            return min - startOffset - 16;
                        if (text.substring(min - 12, min).equals("\r\nBY PAYMENT"))
                            return min - startOffset - 12;
                    }
                    return min - startOffset;
                }
            }

        case 4:
            // walk over the consecutive blocks {1: to {5: and {421 and return their total length
            int endPos = startOffset;
            try {
                int blockNumber;
                int currentBlock = 0;
                while (true) {
                    if (endPos >= text.length() || text.charAt(endPos) != '{')
                        return endPos - startOffset;
                    if (!text.substring(endPos, endPos + 3).equals("{1:") && !text.substring(endPos, endPos + 3).equals("{2:")
                            && !text.substring(endPos, endPos + 3).equals("{3:")
                            && !text.substring(endPos, endPos + 3).equals("{4:")
                            && !text.substring(endPos, endPos + 3).equals("{5:")
                            && !text.substring(endPos, endPos + 4).equals("{421")) {
                        break;
                    }
                    // Block {421 is accepted only directly after block 1, 2 or 3 and does not
                    // change the current block number.
                    if (text.substring(endPos, endPos + 4).equals("{421")) {
                        // has to follow block 1, 2 or 3
                        if (currentBlock != 1 && currentBlock != 2 && currentBlock != 3)
                            return endPos - startOffset;
                    } else {
                        blockNumber = Integer.parseInt(text.substring(endPos + 1, endPos + 2));
                        // Block numbers must not decrease; a lower number ends the walk there, so
                        // "{1:..}{2:..}{1:" stops before the second block 1.
                        if (blockNumber < currentBlock) // blocks not in order
                            return endPos - startOffset;
                        else
                            currentBlock = blockNumber;
                    }

                    // Block 4 in CRLF form ends at CRLF "-}", so its end is found by search
                    // instead of brace counting; the search starts at the beginning of the text,
                    // not at endPos.
                    if (text.substring(endPos, endPos + 5).equals("{4:\r\n")) {
                        endPos = text.indexOf("\r\n-}"); // Block 4 takes care of its own length
                        // When no end marker is found this returns -1 - startOffset, a negative
                        // length.
                        if (endPos == -1)
                            return endPos - startOffset;
                        endPos += 4; //get back pointing at next block
                    } else {
                        endPos++; //look at next char

                        // Other blocks are skipped by brace counting so nested blocks such as
                        // {108:..} inside block 3 are passed over whole.
                        int openBrackets = 1;
                        while (openBrackets > 0) {
                            if (text.charAt(endPos) == '{')
                                openBrackets++;
                            if (text.charAt(endPos) == '}')
                                openBrackets--;
                            endPos++;
                        }
                    }
                }
            } catch (Exception ex) {
                return 0;
            }
            return endPos - startOffset;

        default:
            Object[] args = { "LineParser.findLength", Integer.toString(exitNumber) };
            throw new LocException(ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2, args);

        }
    }

    /**
     * Sets the variable tag for use in exportMessage. The value of fromText is true when the input message
     * is available as a string and false when only the DOM is available through api.
     * 
     * @param api
     *            an interface to the framework API
     * @param exitNumber
     *            the exit number is given by the values passed for VariableTag and SpecialSubfield tag.
     * @param variableName
     *            is the name of the variable
     * @param path
     *            is the path in the input XML to the node containing the whole variable including the tag
     * @param fromText
     *            true if the input text is available
     * @param text
     *            is the entire input string that is being validated
     * @param rootOffset
     *            is the location in the string at which parsing has got to
     * @return the return value is always a tag or SWIFT tag
     * @throws LocException
     *             errors can arise from a DOM traversal or if an unknown exitNumber is passed in.
     */
    public String getTag(MessageEditingAndValidationApi api, int exitNumber, String variableName, String path,
            boolean fromText, String text, int rootOffset) throws LocException {
        String tag;
        switch (exitNumber) {
        case 1:
            // the variable name holds the context (0-2), the tag name (3-7) and the codeword letters (from 8)
            String context = variableName.substring(0, 2);
            String tagName = variableName.substring(3, 7);
            String codeWords = variableName.substring(8, variableName.length());

            if (fromText) {
                // Each codeword letter is tried in turn and the first tag that appears at
                // rootOffset wins.
                for (int i = 0; i < codeWords.length(); i++) {
                    tag = ":" + context + codeWords.substring(i, i + 1) + "::" + tagName;
                    // check that next piece of text actually does equal tag +  "/" or CRLF
                    if (rootOffset + tag.length() < text.length()
                            && tag.equals(text.substring(rootOffset, rootOffset + tag.length()))) {
                        // A matching tag not followed by '/' or CRLF returns "ABC", which cannot
                        // equal a real tag; checking CRLF needs two characters beyond the tag.
                        if (text.charAt(rootOffset + tag.length()) != '/'
                                && !text.substring(rootOffset + tag.length(), rootOffset + tag.length() + 2).equals("\r\n"))
                            return "ABC";
                        return tag;
                    }
                }
                // if no match
                return ":" + context + codeWords.substring(0, 1) + "::" + tagName;
            } else {
                List children = api.getNamesOfChildNodes(path);
                if (children.size() == 0)
                    return ":" + context + codeWords.substring(0, 1) + "::" + tagName; // return first codeword for prompt

                String childName = (String) children.get(0);
                // The last character of the first child node name is taken as the codeword letter.
                String lastName = childName.substring(childName.length() - 1, childName.length());

                return ":" + context + lastName + "::" + tagName;
            }

        case 2:
            // The tag is the text after "IBMSF" up to '_' or, failing that, '['; e.g. "IBMSF20_x"
            // gives ":20:".
            int start = path.lastIndexOf("IBMSF");
            int end = path.indexOf('_', start);
            if (end == -1)
                end = path.indexOf('[', start);
            tag = path.substring(start + 5, end);
            return (":" + tag + ":");

        case 3:
            // message types starting with 0 get "{4:" without the CRLF
            String messageTypeNode = path + "/../Block2/MessageType/#text";
            String messageType = api.read(messageTypeNode);
            // Both exits 3 and 4 treat a type starting with '0' specially; an empty type would
            // throw here.
            if (messageType != null && messageType.charAt(0) == '0') { // just in case api.read returns null
                return "{4:";
            }
            return "{4:\r\n";

        case 4:
            // message types starting with 0 get "}" instead of "-}"
            String nodePath = path + "/../Block2/MessageType/#text";
            String type = api.read(nodePath);
            if (type != null && type.charAt(0) == '0') { // just in case api.read returns null
                return "}";
            }
            return "-}";

        default:
            Object[] args = { "LineParser.getTag", Integer.toString(exitNumber) };
            throw new LocException(ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2, args);
        }
    }

    /**
     * Exit to identify the message from the DOM structure
     * 
     * @return message type identifier. Return null and process via identifyMessageFromString 
     */
    public String identifyMessageFromDom() throws LocException {
        // Null tells the framework to identify the message through identifyMessageFromString
        // instead.
        return null;

    }

    /**
     * Determines the message type from the input text and registers its namespace.
     *
     * @param text
     *            the input text. If it starts with {5: it is a stand alone Block5. Otherwise byte 3 decides
     *            between GpaMessage ('A') and FinMessage.
     * @return the message type identifier: Block5, GpaMessage or FinMessage
     * @throws LocException
     *             if the DOM is not a W3CDom.
     * @throws ParseException
     *             if the message type cannot be determined.
     */
    public String identifyMessageFromString(String text) throws LocException, ParseException {

        if (!(api.getDom() instanceof W3CDom)) {
            // if the dom does not have an up to date W3C representation in it then error
            Object[] args = { "Dom must be of type W3CDom" };
            throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, args);
        }

        // if the first characters of the input text are {5: then it is standalone
        if (text.length() > 3 && text.substring(0, 3).equals("{5:")) {
            return "Block5";
        }

        String namespace = null;
        String messageType = null;

        // A fixed-length block 1 is assumed: "}{2:" must sit at 28 to 31, and the three-digit
        // message type follows the direction character at 32.
        if (text.length() > 36 && text.substring(28, 32).equals("}{2:")) {
            // The search for '}' starts at 29, past the block 1 closing brace at 28, so it finds
            // the end of block 2.
            int coi = text.indexOf('}', 29);
            String mt = text.substring(33, 36);

            // check if it is a  GPA or FIN
            if (text.charAt(3) == 'A') { // Gpa

                messageType = "GpaMessage";
                namespace = "urn:swift:xsd:gpa." + mt + ".2010";
            } else { // FinMessage

                messageType = "FinMessage";
                namespace = "urn:swift:xsd:fin." + mt + ".2010";
                // see if the message is a 102, 103, 202, 205 or 574 and if so does it have a subtype
                if (mt.equals("102") || mt.equals("103") || mt.equals("202") || mt.equals("205") || mt.equals("574")) {
                    // The field 119 subtype is looked for only inside a block 3 that directly
                    // follows block 2 and before the first "}}".
                    if (text.length() > coi + 4 && text.substring(coi + 1, coi + 4).equals("{3:")) {
                        int start = text.indexOf("{119:", coi);
                        int end = text.indexOf("}}", coi);
                        if (start != -1 && start < end) {
                            // there is a field 119 so take its value as the subtype
                            end = text.indexOf('}', start);
                            String variableName = text.substring(start + 5, end);
                            namespace = "urn:swift:xsd:fin." + mt + "." + variableName + ".2010";
                        }
                    }
                }
            }
        }

        // When the text matches none of the patterns, namespace stays null and validMessageType
        // decides whether parsing stops here.
        if (!UserExits.validMessageType(namespace))
            throw new ParseException(ValidationMessages.ERROR_MESSAGE_NOT_DETERMINED_0, 0);

        // The namespace is registered so later parsing can resolve the message's element names.
        Namespace namespaceObj = new Namespace(namespace, "mt", "", false);
        userExits.additionalNamespaces.addNamespace(namespaceObj);

        return messageType;
    }

    /**
     * Takes a SWIFT message and expands it to display the variables according to the message type.
     * 
     * @param originalInputText
     *            is the text of the SWIFT message
     * @param dtdFilesDirectory
     *            is passed on to the line parser
     * @throws LocException
     *             errors with the exception type can occur when the message type is not found or supported.
     * @throws ParseException
     *             errors can arise if the input text is not a valid SWIFT message.
     */
    public void importMessage(String originalInputText, String dtdFilesDirectory) throws LocException, ParseException 
    {
        LOGGER.logp(Level.FINE, CLS, MTHimportMessage, "ENTRY");

        // set the lineParserActive flag
        api.saveObject("ComIbmDni:lineParserActive", "YES");

        W3CDom currentDom = (W3CDom) api.getDom();

        try {
            new LineParserWithW3CDom(api, userExits, this, originalInputText).importMessage(dtdFilesDirectory);
            // The saved editor view value is read but not used by this method.
            String emptyMsgXmi = (String) api.getSavedObject("ComIbmDni:editorView");
            // reset the lineParserActive flag
            api.saveObject("ComIbmDni:lineParserActive", "NO");
            LOGGER.logp(Level.FINE, CLS, MTHimportMessage, "RETURN");

        } catch (ParseException pex) {
            // reset the lineParserActive flag
            api.saveObject("ComIbmDni:lineParserActive", "NO");
            // re-initialise the browse model to be an empty DOM
            currentDom.clear();
            LOGGER.logp(Level.FINE, CLS, MTHimportMessage, "RETURN");
            // And re-throw the exception
            throw new ParseException(pex.getMessageConst(), pex.getArguments(), pex.getPosition());

        } catch (LocException lex) {
            // reset the lineParserActive flag
            api.saveObject("ComIbmDni:lineParserActive", "NO");
            // re-initialise the browse model to be an empty DOM
            currentDom.clear();
            LOGGER.logp(Level.FINE, CLS, MTHimportMessage, "RETURN");
            // And re-throw the exception
            throw new LocException(lex.getMessageConst(), lex.getArguments());
        }
    }
}
