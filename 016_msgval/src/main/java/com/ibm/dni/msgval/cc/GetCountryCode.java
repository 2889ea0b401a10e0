package com.ibm.dni.msgval.cc;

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

/**
 * This class is where country codes functions are defined.  The methods in this class use the country codes stored by the Message Editing and Validation API.
 *
 */

public class GetCountryCode
{      
  /**
  * This method returns a boolean indicating if country codes have been loaded.
  *
  * @param api The instance of the Message Editing and Validation API that currently contains the country codes.
  * 
  * @return boolean True if country codes have been loaded and false otherwise.
  *
  */
  public static boolean areCountryCodesLoaded( MessageEditingAndValidationApi api )
  {
    // Country codes count as loaded whenever anything is saved under this key; the type of the
    // saved value is not checked.
    Object value = api.getSavedObject("ComIbmDni:countryCodes");

    if ( value != null )
      return true;
    else
      return false;
  }
  
  /**
  * This method returns a country title, which is associated with the input country code.
  *
  * @param api The instance of the Message Editing and Validation API that currently contains the country codes.
  *
  * @param countryCode the country code that will be used to get the country title.
  *
  * @param title The country title information that will be returned to the caller.
  *
  * @return boolean Returns true if a country code was found and false if it was not found.
  *
  * @throws LocException
  *
  */
  public static boolean getCountryCodeDetails(MessageEditingAndValidationApi api, String countryCode, StringBuilder title) throws LocException
  {
    // Unchecked cast: this trusts that the saved object is a Map from code to CountryCode.
    Map<String,CountryCode> countryCodes = (Map<String,CountryCode>)api.getSavedObject("ComIbmDni:countryCodes");

    if ( countryCodes == null )
      throw new LocException( ValidationMessages.ERROR_COUNTRY_CODES_NOT_LOADED_0 );

    CountryCode record = countryCodes.get(countryCode);

    if ( record == null )
      return false;
    else
    {
      // The caller's builder is cleared and refilled only on a match, so on a miss it keeps
      // whatever text it held before.
      title.delete(0,title.length());
      title.append(record.title);

      return true;
    }
  }

  
  /**
  * This method returns a List of country codes sorted by country code.
  *
  * @param api The instance of the Message Editing and Validation API that currently contains the country codes. 
  *
  * @return List<CodeWord> The List of CodeWords where the text is the country title and code.
  *
  * @throws LocException
  *    
  */
  public static List<CodeWord> getPrompts(MessageEditingAndValidationApi api) throws LocException
  {
    Map<String,CountryCode> countryCodes = (Map<String,CountryCode>)api.getSavedObject("ComIbmDni:countryCodes");

    if ( countryCodes == null )
      throw new LocException( ValidationMessages.ERROR_COUNTRY_CODES_NOT_LOADED_0 );

    // A TreeSet orders the prompts by code through CountryCode.compareTo. Two entries with the
    // same code would collapse into one.
    SortedSet<CountryCode> values = new TreeSet<CountryCode>(countryCodes.values());

    List<CodeWord> prompts = new ArrayList<CodeWord>();

    Iterator<CountryCode> i = values.iterator();

    while( i.hasNext() )
    {
      CountryCode cc = i.next();
      
      CodeWord cw = new CodeWord(cc.countryCode,cc.title);

      prompts.add( cw );
    }

    return prompts;
  }
  
}
