package com.ibm.dni.msgval.swiftFin2010;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dni.msgval.check.Result;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dni.msgval.swiftFin2013.SubfieldCheck;
import com.ibm.dnp.nlsutil.LocException;

import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Class to perform subfield variable tests. The qualifiers file identifies these test using test numbers and these tests are
 * performed by the check method of this class.
 * 
 */
public class VariableTest {

    private static final String COPYRIGHT = "\n Licensed materials - Property of Example Corp\n\n 5655-FIN\n 5724-D96\n\n"
                    + " \u00a9 Copyright Example Corp. 2002, 2009  All Rights Reserved.\n\n US Government Users Restricted Rights"
                    + " - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract\n with Example Corp.\n";

    private static final String CLS = VariableTest.class.getName();
    private static final Logger LOGGER = Logger.getLogger(CLS);

    private static final String MTHcheck = "check";

    /**
     * Key method to perform exits defined in the qualifiers file.
     * 
     * @param variableName
     *            the name of the variable being validated
     * @param exitNumber
     *            identifies which test to perform
     * @param promptString
     *            is provided when required to provide additional information
     * @param api
     *            an interface to the framework API
     * @param userExits
     *            an interface to the UserExits class
     * @param path
     *            is the path in the input XML to the node containing the field being validated
     * @param param
     *            is part or all of the full text message
     * @param tag
     *            is the tag preceding or identifying the field being validated
     * @param hashTable
     *            is passed on to the subfield check
     * @param presentationFormat
     *            is passed on to the subfield check
     * @throws LocException
     *             an unrecoverable error.
     * @return Result an object encapsulating the result 
     * @see SubfieldCheck
     */
    public static Result check(String variableName, int exitNumber, String promptString,
            MessageEditingAndValidationApi api,
            MessageEditingAndValidationUserExits userExits, String path, String param, String tag, Hashtable hashTable, String presentationFormat)
            throws LocException {

        Result result;

        // The subfield check is built before the exit number is checked, so an unknown exit number
        // still constructs one.
        SubfieldCheck sfc = new SubfieldCheck(exitNumber, promptString, api, userExits, path, param, tag, hashTable,
                presentationFormat);

        boolean test;

        // Only the listed exit numbers are valid; gaps such as 3 to 5 fall to the default and are
        // rejected.
        switch (exitNumber) {
        case 1:
            test = sfc.checkText_PartyId();
            break;
        case 2:
            test = sfc.checkPartyFLDJ();
            break;
        case 6:
            test = sfc.checkField72();
            break;
        case 9:
            test = sfc.checkSumOfField68A();
            break;
        case 11:
            test = sfc.checkT14();
            break;
        case 13:
            test = sfc.checkT75();
            break;
        case 15:
            test = sfc.checkField77E();
            break;
        case 16:
            test = sfc.checkERI_FLD();
            break;
        case 20:
            test = sfc.checkField77Dmt303SeqC();
            break;
        case 21:
            test = sfc.checkField41D();
            break;
        case 22:
            test = sfc.checkLine2ToNMustNotStartWith();
            break;
        case 23:
            test = sfc.checkAdditionalGeneric();
            break;
        case 24:
            test = sfc.checkUTC();
            break;
        case 27:
            test = sfc.checkField50F();
            break;
        case 30:
            test = sfc.checkField119();
            break;
        default:
            // unknown user exit number
            Object[] args = { "VariableTest.check", Integer.toString(exitNumber) };
            LOGGER.logp(Level.SEVERE, CLS, MTHcheck, ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2
                    .getUserResponseCode().msg(), args);
            throw new LocException(ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2, args);
        }

        // now look at the result to determine if it was a pass or fail
        if (test) {
            result = new Result(variableName, param);
        } else {
            result = new Result(variableName, param, sfc.errorMessage, sfc.errorValues.toArray());
        }

        return result;

    }

}
