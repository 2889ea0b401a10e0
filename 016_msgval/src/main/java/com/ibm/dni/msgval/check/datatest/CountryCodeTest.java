/*
 * Validates a country code taken from the whole value or from a fixed slice, after trailing spaces
 * are stripped. If GetCountryCode reports that country codes are loaded, the stripped code must be
 * found by getCountryCodeDetails. Otherwise it must only pass the user exit's "AlphabeticUpper"
 * character set check. A valid code whose unstripped data is longer than two characters is
 * reported as trailing blanks, and an invalid code gives ERROR_INVALID_COUNTRY_CODE_1.
 */
package com.ibm.dni.msgval.check.datatest;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dni.msgval.cc.GetCountryCode;
import com.ibm.dni.msgval.check.Result;
import com.ibm.dni.msgval.general.PassedVariable;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dnp.nlsutil.LocException;

import java.io.Serializable;
import java.util.Hashtable;

public class CountryCodeTest extends DataTest implements Serializable
{
  static final long serialVersionUID = 3L;

  public CountryCodeTest(int iWhat,
                         int iStart,
                         int iEnd,
                         boolean fFromTheEnd)
  {
    super(iWhat,
          iStart,
          iEnd,
          fFromTheEnd,
          0);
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
    // For ANY or an unknown iWhat, data stays empty and is validated as empty text.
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

    StringBuilder title = new StringBuilder();
    boolean valid = false;

    // Only the loaded table checks that the code really exists. The fallback checks only the
    // character set, not the length.
    if (GetCountryCode.areCountryCodesLoaded(messageEditingAndValidationApi))
    {
      if (GetCountryCode.getCountryCodeDetails(messageEditingAndValidationApi,
                                               strippedData.toString(),
                                               title))
      {
        valid = true;
      }
    } else
    {
      if (messageEditingAndValidationUserExits.characterSetCheck(strippedData.toString(),
                                                                 "AlphabeticUpper"))
      {
        valid = true;
      }
    }

    if (valid)
    {
      // The length test uses data before stripping, so "GB " (3 characters) gives
      // ERROR_TRAILING_BLANKS_1 while "GB" passes. Any valid data longer than two characters takes
      // this path.
      if (data.length() > 2)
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
                        ValidationMessages.ERROR_INVALID_COUNTRY_CODE_1,
                        errorValues);
    }

    return new Result(id,
                      reference);
  }
}
