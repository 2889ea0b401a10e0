package com.ibm.dni.msgval.currency;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.codeword.CodeWord;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dnp.nlsutil.LocException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

/** Methods used to manipulate currency data. */
public class GetCurrency 
{
    
    /** String class name consistent across loggers */
    private static final String CLS = GetCurrency.class.getName();
    /** Logger object shared between other control classes */
    private final static Logger LOGGER = Logger.getLogger(CLS);
    /** String method name for enter/exiting */
    private static final String MTHgetCurrencyDetails = "getCurrencyDetails";
    /**
     * This name is used when logging errors from getPrompts.
     */
    private static final String MTHgetPrompts = "getPrompts";
    
    

    /**
    * Method to test whether any of the currency data has been loaded yet.
    * @param api - API interface instance that has access to generic methods
    * @return true if loaded
    *         false if not loaded
    */  
    public static boolean areCurrencyCodesLoaded(MessageEditingAndValidationApi api)
    {
        // Do getSavedObject call to see if currency codes have been loaded
        Object o = api.getSavedObject ("ComIbmDni:currencyCodes");
        // Loading is shown only by the saved object being present under this key. Its contents are
        // not checked.
        if (o != null)
        {
          return true;
        }
        else
        {
          return false;
        }
    }


    /**
    * Method returns a Currency object matching the currency passed,
    * or null if the currency is not found.
    * If the currency codes have not been loaded then an error is generated.
    */
    public static Currency getCurrencyDetails (MessageEditingAndValidationApi api, String currency) throws LocException
    {
        // Get currency from collection
        Map<String,Currency>  mCurrencies = (Map<String,Currency>) api.getSavedObject("ComIbmDni:currencyCodes");

        if (mCurrencies != null)
        {
           // This returns null when the code is not in the map. Lookup is exact, including case.
           return mCurrencies.get(currency);
        }
        else
        {
            // The error is logged and then thrown, so a caller that catches it still leaves a
            // record.
            LOGGER.logp(Level.SEVERE, CLS, MTHgetCurrencyDetails, ValidationMessages.ERROR_CURRENCIES_NOT_LOADED_0.getMessageCode(null).msg());
            throw new LocException(ValidationMessages.ERROR_CURRENCIES_NOT_LOADED_0);
        }
    }


    /**
    * Method returns a List of code words used to drive the currency prompt.
    * If the load currency has not been done previously then error is generated.
    */
    public static List<CodeWord> getPrompts(MessageEditingAndValidationApi api, String controlData) throws LocException
    {
        // Get currency from collection
        Map<String,Currency>  mCurrencies = (Map<String,Currency>) api.getSavedObject("ComIbmDni:currencyCodes");

        // If load is not done previously then return error
        if (mCurrencies == null)
        {
           // Currency data has to be loaded before prompts can be built.
           LOGGER.logp(Level.SEVERE, CLS, MTHgetPrompts, ValidationMessages.ERROR_CURRENCIES_NOT_LOADED_0.getMessageCode(null).msg());
           throw new LocException(ValidationMessages.ERROR_CURRENCIES_NOT_LOADED_0);
        }

        // From controlData determine whether historic euro and non euro currencies are needed.
        // Search controlData for "showHistoricEuroCurrencies="yes"" or "showHistoricEuroCurrencies="no"
        // or "showHistoricNonEuroCurrencies="yes"" or "showHistoricNonEuroCurrencies="no"
        boolean fShowHistoricEuroCurrencies = false;
        boolean fShowHistoricNonEuroCurrencies = false;

        // Each recognised option is removed from the front of the string until nothing is left. A
        // later option overrides an earlier one. Empty controlData leaves both flags false. Null
        // controlData throws NullPointerException.
        String s = controlData;
        while (s.length() != 0)
        {
            // Spaces between options are skipped one character at a time.
            if (s.charAt(0) == ' ')
            {
                s = s.substring(1,s.length());
            }
            else if (s.length() >= 31 && s.substring(0,31).equals("showHistoricEuroCurrencies=\"no\""))
            {
                // The length 31 is the length of showHistoricEuroCurrencies="no".
                fShowHistoricEuroCurrencies = false;
                s = s.substring(31,s.length());
            }
            else if (s.length() >= 32 && s.substring(0,32).equals("showHistoricEuroCurrencies=\"yes\""))
            {
                // The length 32 is the length of the same option with "yes".
                fShowHistoricEuroCurrencies = true;
                s = s.substring(32,s.length());
            }
            else if (s.length() >= 34 && s.substring(0,34).equals("showHistoricNonEuroCurrencies=\"no\""))
            {
                // The length 34 is the length of showHistoricNonEuroCurrencies="no".
                fShowHistoricNonEuroCurrencies = false;
                s = s.substring(34,s.length());
            }
            else if (s.length() >= 35 && s.substring(0,35).equals("showHistoricNonEuroCurrencies=\"yes\""))
            {
                // The length 35 is the length of the same option with "yes".
                fShowHistoricNonEuroCurrencies = true;
                s = s.substring(35,s.length());
            }
            else
            {
               // Any other text, including tabs or options with different case, is rejected.
               Object[] errorValues = {"Prompt for currency invalid control data in rules set=" + controlData};
               LOGGER.logp(Level.SEVERE, CLS, MTHgetPrompts, ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(), errorValues);
               throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, errorValues);
            }
        }


        //Create a copy of the collection of codeword values and sort on codeword.
        // The comparison is handled in the class code.
        SortedSet<Currency> currenciesInCollection = new TreeSet<Currency>(mCurrencies.values());

        // Go through all the currency elements and just select those to be returned
        List<CodeWord> prompts = new ArrayList<CodeWord>();  // Return list of codeword objects
        // The TreeSet orders the entries by currency code, so the prompts come out sorted.
        Iterator<Currency> i = currenciesInCollection.iterator();
        CodeWord codeWord = null;
        while (i.hasNext())
        {
            // Currencies that are neither historic euro nor historic non-euro are always included.
            // Historic ones are included only when their flag is set.
            Currency currencyRecord = i.next();

            // If currency is historic non euro and flag is set then include or
            // if currency is historic euro and flag is set then include or
            // if currency is neither historic non euro nor historic euro then include
            if (  (currencyRecord.isHistoricEuroCurrency()==false 
               && currencyRecord.isHistoricNonEuroCurrency()==false)
               ||
               (  (fShowHistoricEuroCurrencies && currencyRecord.isHistoricEuroCurrency())
               || (fShowHistoricNonEuroCurrencies && currencyRecord.isHistoricNonEuroCurrency())
               ))
            {
                // Construct records and put it into collection which is returned
                codeWord = new CodeWord(currencyRecord.getCurrency(),currencyRecord.getTitle());
                prompts.add(codeWord);
            }
        }

        return prompts;
    }
}
