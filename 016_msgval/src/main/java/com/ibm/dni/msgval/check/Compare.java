/*
 * Holds a reference and a character range. getData cuts that 1-based range out of a string,
 * counting from the start or from the end.
 */
package com.ibm.dni.msgval.check;

import java.io.Serializable;

public class Compare implements Serializable 
{
  static final long serialVersionUID = 3L;
  private String reference;
  private int iStart;
  private int iEnd;
  private boolean fFromTheEnd;

  public Compare(String reference, int iStart, int iEnd, boolean fFromTheEnd)
  {
    this.reference = reference;
    this.iStart = iStart;
    this.iEnd = iEnd;
    this.fFromTheEnd = fFromTheEnd;
  }

  /**
   * Returns "" for null or empty input or a range outside the string, and the whole input when
   * iEnd is 0. On "ABCDE", iStart 2 and iEnd 4 from the start give "BCD"; iStart 2 and iEnd 1 from
   * the end give indices 2 to 4, "CD".
   */
  String getData(String input)
  {
    if (input == null || input.length() == 0) return "";
    // All data
    if (iEnd == 0) return input;
    
    String output = "";
    try
    {
      int iS;
      int iE;
      if (fFromTheEnd)
      {
        iS = input.length() - iStart - 1;
        iE = input.length() - iEnd;
      }
      else
      {    	
        iS = iStart - 1;
        iE = iEnd;
      }    	
      if (iS >= 0 && iS < iE && iE <=input.length()) output = input.substring(iS, iE);
    }
    catch (Exception e)
    {
      return "";
    }
    return output;
  }
  
  String getReference()
  {
    return reference;
  }

}
