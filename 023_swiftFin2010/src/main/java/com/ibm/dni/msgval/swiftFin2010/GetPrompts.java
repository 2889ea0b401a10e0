package com.ibm.dni.msgval.swiftFin2010;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.cc.GetCountryCode;
import com.ibm.dni.msgval.codeword.CodeWord;
import com.ibm.dni.msgval.currency.GetCurrency;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dni.msgval.swiftFin2010.qualifiers.CodeWordTest;
import com.ibm.dni.msgval.swiftFin2010.qualifiers.Qualifiers;
import com.ibm.dni.msgval.swiftFin2013.CheckUser;
import com.ibm.dnp.nlsutil.LocException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Determines the required prompts having regard to the user exit number, the 
 * prompt string, the API and the qualifiers file. Each exit number is handled differently 
 * depending on the information available and the information required. 
 */
public class GetPrompts {

    private static final String COPYRIGHT = "\n Licensed materials - Property of Example Corp\n\n 5655-FIN\n 5724-D96\n\n"
                    + " \u00a9 Copyright Example Corp. 2002, 2009  All Rights Reserved.\n\n US Government Users Restricted Rights"
                    + " - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract\n with Example Corp.\n";

    /**
     * The logger is named after CheckUser, not this class, so log output from here appears under
     * that name.
     */
    private static final String CLS = CheckUser.class.getName();
    private static final Logger LOGGER = Logger.getLogger(CLS);

    private static final String MTHgetPrompts = "getPrompts";

    /**
     * Returns the prompts for the given user exit number.
     *
     * @param exitNumber
     *            the exit number passed from the framework
     * @param promptString
     *            is the prompt string if the prompt string was specified in the qualifiers file.
     * @param api
     *            an interface to the framework API.
     * @param variableNameInXml
     *            the name of the variable as it appears in the XML document
     * @param messageTypeNodePath
     *            the path from which the message type is derived
     *
     * @return the list of prompts for the exit number
     * @throws LocException in case the user exit number is unknown, the prompt string of exit 3 does not hold
     *             two parameters or a call to the API fails.
     */
    public static List getPrompts(int exitNumber, String promptString, MessageEditingAndValidationApi api,
            String variableNameInXml, String messageTypeNodePath) throws LocException {

        // parse the prompt string into an array of strings, newline is the delimiter
        List parsedPrompts = new ArrayList();
        // An empty prompt string yields no entries, but a string holding only "\n" yields two
        // empty entries; every newline adds one entry and the remainder adds a final one.
        if (promptString.length() != 0) {
            int startPos = 0;
            // The loop always searches from startPos so that consecutive newlines produce empty
            // entries rather than being skipped, e.g. "A\n\nB" gives "A", "" and "B".
            for (int endPos = promptString.indexOf("\n"); endPos != -1; endPos = promptString.indexOf("\n", startPos)) {
                if (endPos - startPos == 0)
                    parsedPrompts.add("");
                else
                    parsedPrompts.add(promptString.substring(startPos, endPos));
                startPos = endPos + 1;
            }
            // A trailing newline leaves startPos at the string length, so an empty final entry is
            // added; "A\n" therefore parses to "A" and "".
            if (promptString.length() - startPos == 0)
                parsedPrompts.add("");
            else
                parsedPrompts.add(promptString.substring(startPos, promptString.length()));
        }

        switch (exitNumber) {
        case 1: // currency prompts
            return GetCurrency.getPrompts(api, promptString);

        case 2: // the prompt string itself is the codeword
            List codewordPrompts = new ArrayList();
            codewordPrompts.add(new CodeWord(promptString, ""));
            return codewordPrompts;

        case 3: // codewords of an additional codeword test
            // The prompt string must split into exactly two lines, which are passed as the two
            // parameters of the additional codeword test.
            if (parsedPrompts.size() != 2) {
                Object[] args = new Object[] { messageTypeNodePath
                        + " uses variable test exit 23 but exit expects 2 parameters" };
                throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, args);
            }

            // A null test means no prompts rather than an error, so the caller receives an empty
            // list.
            CodeWordTest codeWordTest = Qualifiers.getAdditionalCodeWordTest(api, variableNameInXml, (String) parsedPrompts
                    .get(0), (String) parsedPrompts.get(1), messageTypeNodePath);
            if (codeWordTest == null)
                return new ArrayList();

            List prompts = new ArrayList();
            List codeWords = codeWordTest.getCodeWords();
            if (codeWords != null) {
                for (Iterator it = codeWords.iterator(); it.hasNext();)
                    prompts.add(new CodeWord((String) it.next(), ""));
            }
            return prompts;
        case 4: // country code prompts
            return GetCountryCode.getPrompts(api);

        case 5: // special subfield codewords depending on the message type
            List specialSubfieldPrompts = new ArrayList();
            // The message type is read relative to the variable's node by climbing three levels
            // and descending into Block2.
            String messageTypeNode = messageTypeNodePath + "/../../../Block2/MessageType/#text";
            String messageType = api.read(messageTypeNode);
            // Any message type not listed here gives an empty list; a null read would throw here
            // because equals is called on the result.
            if (messageType.equals("104"))
                specialSubfieldPrompts.add(new CodeWord("RFDD", ""));
            else if (messageType.equals("502") || messageType.equals("509") || messageType.equals("515"))
                specialSubfieldPrompts.add(new CodeWord("ISLFIN", ""));
            else if (messageType.equals("503") || messageType.equals("504") || messageType.equals("505")
                    || messageType.equals("506") || messageType.equals("507")) {
                specialSubfieldPrompts.add(new CodeWord("BFWD", ""));
                specialSubfieldPrompts.add(new CodeWord("CCIR", ""));
                specialSubfieldPrompts.add(new CodeWord("COMM", ""));
                specialSubfieldPrompts.add(new CodeWord("CRDS", ""));
                specialSubfieldPrompts.add(new CodeWord("CRPR", ""));
                specialSubfieldPrompts.add(new CodeWord("CRSP", ""));
                specialSubfieldPrompts.add(new CodeWord("CRTL", ""));
                specialSubfieldPrompts.add(new CodeWord("EQPT", ""));
                specialSubfieldPrompts.add(new CodeWord("EQUS", ""));
                specialSubfieldPrompts.add(new CodeWord("EXPT", ""));
                specialSubfieldPrompts.add(new CodeWord("EXTD", ""));
                specialSubfieldPrompts.add(new CodeWord("FIXI", ""));
                specialSubfieldPrompts.add(new CodeWord("FORW", ""));
                specialSubfieldPrompts.add(new CodeWord("FORX", ""));
                specialSubfieldPrompts.add(new CodeWord("FUTR", ""));
                specialSubfieldPrompts.add(new CodeWord("LIQU", ""));
                specialSubfieldPrompts.add(new CodeWord("OPTN", ""));
                specialSubfieldPrompts.add(new CodeWord("OTCD", ""));
                specialSubfieldPrompts.add(new CodeWord("PAYM", ""));
                specialSubfieldPrompts.add(new CodeWord("REPO", ""));
                specialSubfieldPrompts.add(new CodeWord("RVPO", ""));
                specialSubfieldPrompts.add(new CodeWord("SBSB", ""));
                specialSubfieldPrompts.add(new CodeWord("SCIE", ""));
                specialSubfieldPrompts.add(new CodeWord("SCIR", ""));
                specialSubfieldPrompts.add(new CodeWord("SCRP", ""));
                specialSubfieldPrompts.add(new CodeWord("SLEB", ""));
                specialSubfieldPrompts.add(new CodeWord("SLOA", ""));
                specialSubfieldPrompts.add(new CodeWord("SWPT", ""));
                specialSubfieldPrompts.add(new CodeWord("TBAS", ""));
                specialSubfieldPrompts.add(new CodeWord("TCRP", ""));
            }
            return specialSubfieldPrompts;
        // Unknown exit numbers are logged as severe before being raised, so the failure is
        // recorded even if the caller discards the exception.
        default:
            // unknown user exit number
            Object[] args = { "GetPrompts.getPrompts", Integer.toString(exitNumber) };
            LOGGER.logp(Level.SEVERE, CLS, MTHgetPrompts, ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2
                    .getUserResponseCode().msg(), args);
            throw new LocException(ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2, args);
        }
    }
}
