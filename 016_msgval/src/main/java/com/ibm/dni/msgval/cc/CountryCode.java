package com.ibm.dni.msgval.cc;

import java.io.Serializable;

/**
 * This class is where country codes are stored within the Message Editing and Validation API.
 */

public class CountryCode implements Serializable, Comparable<Object>
{
  static final long serialVersionUID = 3L;

  /**
    * The country code.
    */
  public String countryCode;

  /**
    * The country title.
    */
  public String title;

  /**
  * The constructor for a country code.
  *     
  * @param countryCode Country code.
  *
  * @param title Country title.
  *
  */
  public CountryCode(String countryCode, String title)
  {
    this.countryCode  = countryCode;
    this.title        = title;
  }

  @Override
  public int compareTo(Object obj)
  {
    // Ordering uses only the code, so a TreeSet treats two entries that have the same code as
    // duplicates. A non-CountryCode argument throws ClassCastException.
    CountryCode cc2 = (CountryCode)obj;

    return countryCode.compareTo(cc2.countryCode);
  }
}
