/*
 * Validates a currency code taken from the whole value or from a fixed slice, after trailing
 * spaces are stripped. When GetCurrency has currency codes loaded, the code must resolve to a
 * Currency record. A historic euro or historic non-euro record is accepted only if the matching
 * flag is set. Without loaded codes, the stripped text must pass the "AlphabeticUpper" character
 * set check. Valid data longer than three characters before stripping is reported as trailing
 * blanks, and anything else invalid gives ERROR_INVALID_CURRENCY_1.
 */
package com.ibm.dni.msgval.check.datatest;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dni.msgval.check.Result;
import com.ibm.dni.msgval.currency.Currency;
import com.ibm.dni.msgval.currency.GetCurrency;
import com.ibm.dni.msgval.general.PassedVariable;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dnp.nlsutil.LocException;

import java.io.Serializable;
import java.util.Hashtable;

public class CurrencyTest extends DataTest implements Serializable
{
  static final long serialVersionUID = 3L;

  /**
   * These public flags widen the accepted set to historic currencies; both are false unless the
   * constructor sets them.
   */
  public boolean fHistoricEuroCurrencyAllowed = false;
  public boolean fHistoricNonEuroCurrencyAllowed = false;

  public CurrencyTest(int iWhat,
                      int iStart,
                      int iEnd,
                      boolean fFromTheEnd,
                      boolean fHistoricEuroCurrencyAllowed,
                      boolean fHistoricNonEuroCurrencyAllowed)
  {
    super(iWhat,
          iStart,
          iEnd,
          fFromTheEnd,
          0);

    this.fHistoricEuroCurrencyAllowed = fHistoricEuroCurrencyAllowed;
    this.fHistoricNonEuroCurrencyAllowed = fHistoricNonEuroCurrencyAllowed;
  }

  @Override
  public Result check(String id,
                      MessageEditingAndValidationApi messageEditingAndValidationApi,
                      MessageEditingAndValidationUserExits messageEditingAndValidationUserExits,
                      String reference,
                      String displayReference,
                      Hashtable<String,PassedVariable> passedVariables,
                      String value,
                      int iCurrentPosition) throws LocException
  {
    // For ANY or an unknown iWhat, data stays empty, and the empty text is what gets looked up.
    String data = "";

    switch(iWhat)
    {
      case DataTest.WHOLE :
        data = value;
        break;
      case DataTest.FIXED :
        StringBuilder start = new StringBuilder();
        StringBuilder end = new StringBuilder();
        
        data = getFixedData(messageEditingAndValidationApi,
                            value,
                            iCurrentPosition,
                            start,
                            end);

        break;
    }

    StringBuilder strippedData = new StringBuilder(data);

    while (strippedData.length() > 0 &&
           strippedData.charAt(strippedData.length() - 1) == ' ')
    {
      strippedData.deleteCharAt(strippedData.length() - 1);
    }

    boolean valid = false;

    if (GetCurrency.areCurrencyCodesLoaded(messageEditingAndValidationApi))
    {
      Currency currencyRecord = GetCurrency.getCurrencyDetails(messageEditingAndValidationApi,
                                                               strippedData.toString());

      // A null record means the code is unknown, so valid stays false.
      if (currencyRecord != null)
      {
        // && binds tighter than ||, so there are three alternatives: not historic at all, historic
        // euro with its flag, or historic non-euro with its flag. For example, a historic euro
        // record with fHistoricEuroCurrencyAllowed false passes only if it is also historic
        // non-euro and that flag is true.
        if (!currencyRecord.isHistoricEuroCurrency() &&
            !currencyRecord.isHistoricNonEuroCurrency() ||
            fHistoricEuroCurrencyAllowed &&
            currencyRecord.isHistoricEuroCurrency() ||
            fHistoricNonEuroCurrencyAllowed &&
            currencyRecord.isHistoricNonEuroCurrency())
        {
          valid = true;
        }
      }
    } else
    {
      // The fallback ignores both historic flags, because without a table there is no record to
      // tell them apart.
      if (messageEditingAndValidationUserExits.characterSetCheck(strippedData.toString(),
                                                                 "AlphabeticUpper"))
      {
        valid = true;
      }
    }

    if (valid)
    {
      // The unstripped length is tested, so "USD  " passes the lookup as "USD" and then gets
      // ERROR_TRAILING_BLANKS_1.
      if (data.length() > 3)
      {
        Object[] errorValues = {displayReference};
  
        return new Result(id,
                          reference,
                          ValidationMessages.ERROR_TRAILING_BLANKS_1,
                          errorValues);
      }
    } else
    {
      Object[] errorValues = {displayReference};

      return new Result(id,
                        reference,
                        ValidationMessages.ERROR_INVALID_CURRENCY_1,
                        errorValues);
    }

    return new Result(id,
                      reference);
  }
}
