/*
 * Abstract base for checks that test one field value, and it holds the settings every subclass
 * shares. iWhat picks WHOLE, FIXED or ANY. iStart and iEnd are 1-based column bounds, fFromTheEnd
 * says whether they count from the right, and iTest selects the test's sense. The constructor
 * stores these, and subclasses read the package-private fields directly. Subclasses implement
 * check and call getFixedData to cut out the FIXED slice.
 */
package com.ibm.dni.msgval.check.datatest;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dni.msgval.check.Result;
import com.ibm.dni.msgval.general.PassedVariable;
import com.ibm.dnp.nlsutil.LocException;

import java.io.Serializable;
import java.util.Hashtable;

public abstract class DataTest implements Serializable
{
  static final long serialVersionUID = 3L;
  
  /**
   * These are set once in the constructor; the class itself never changes them afterwards.
   */
  int iWhat = 0;
  int iStart = 0;
  int iEnd = 0;
  boolean fFromTheEnd = false;
  int iTest = 0;
  
  public DataTest(int iWhat,
                  int iStart,
                  int iEnd,
                  boolean fFromTheEnd,
                  int iTest)
  {
    this.iWhat = iWhat;
    this.iStart = iStart;
    this.iEnd = iEnd;
    this.fFromTheEnd = fFromTheEnd;
    this.iTest = iTest;
  }
  
  public abstract Result check(String id,
                               MessageEditingAndValidationApi messageEditingAndValidationApi,
                               MessageEditingAndValidationUserExits messageEditingAndValidationUserExits,
                               String reference,
                               String displayReference,
                               Hashtable<String,PassedVariable> passedVariables,
                               String value,
                               int iCurrentPosition) throws LocException;

  /**
   * These are the values iWhat is compared against in each subclass's switch.
   */
  public static final int WHOLE = 0;
  public static final int FIXED = 1;
  public static final int ANY   = 2;
  
  /**
   * Returns the slice for FIXED tests and appends the 1-based start and end columns to the
   * supplied builders, which callers pass in empty.
   */
  public String getFixedData(MessageEditingAndValidationApi messageEditingAndValidationApi,
                             String value,
                             int iCurrentPosition,
                             StringBuilder start, StringBuilder end)
                throws LocException
  {
    String data;

    // From the end: the text after iCurrentPosition is taken, and iStart and iEnd count back from
    // its right edge. For example, value "ABCDEFG" at position 2 gives buffer "CDEFG". With iStart
    // 3 and iEnd 1, iS is 1 and iE is 4, so the result is "DEF" with start "2" and end "4",
    // columns relative to the buffer.
    if (fFromTheEnd)
    {
      StringBuilder buffer = new StringBuilder();
      
      if (iCurrentPosition < value.length())
      {
        buffer.append(value.substring(iCurrentPosition, value.length()));
      }

      // Left-pads with spaces until iStart indexes inside the buffer. For example, "AB" with
      // iStart 3 becomes "  AB", so iS is 0.
      while (iStart >= buffer.length())
      {
        buffer.insert(0, ' ');
      }

      int iS = buffer.length() - iStart - 1;
      start.append(Integer.toString(iS + 1));
      
      int iE = buffer.length() - iEnd;
      end.append(Integer.toString(iE));
      
      data = buffer.substring(iS, iE);
    } else
    {
      // Forward: iStart and iEnd are 1-based from iCurrentPosition. For example, position 0 with
      // iStart 2 and iEnd 4 gives iS 1 and iE 4, so "ABCDEF" yields "BCD".
      int iS = iCurrentPosition + iStart - 1;
      start.append(Integer.toString(iS + 1));
      
      int iE = iCurrentPosition + iEnd;
      end.append(Integer.toString(iE));
      
      if (iE <= value.length())
      {
        data = value.substring(iS, iE);
      } else
      {
        // For a short value, whatever exists from iS onward is kept and right-padded to iE - iS
        // characters. For example, "AB" with iS 1 and iE 4 gives "B  ".
        StringBuilder buffer = new StringBuilder();
       
        if (iS < value.length())
        {
          buffer.append(value.substring(iS, value.length()));
        }
        
        // Pad the field to its full width:
        while (buffer.length() < iE - iS)
        {
          buffer.append(' ');
        }

        data = buffer.toString();
      }
    }
    
    return data;
  }
}
