/*
 * Checks that one numeric or amount value in a message equals the sum of values gathered from
 * repeated elements elsewhere in the message. check() resolves the target reference and reads it
 * through addValue into its own accumulator. For each SumOf entry it then calls addChild, which
 * walks the path over every occurrence and calls addValue at each leaf to build a second total.
 * The iBy code selects both how addValue parses values and how check() compares and formats the
 * totals, so the two switches must keep the same cases. A mismatch returns a Result carrying the
 * formatted total, while an empty or unparseable value ends the check as a pass.
 */
package com.ibm.dni.msgval.check;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dni.msgval.general.Amount;
import com.ibm.dni.msgval.general.DynamicInteger;
import com.ibm.dni.msgval.general.PassedVariable;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dni.msgval.msgdefs.Field;
import com.ibm.dnp.nlsutil.LocException;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CheckSumOf extends Check implements Serializable 
{
  private static final String CLS = CheckOccurrenceNumberOfCurrentReference.class.getName();
  private static final Logger LOGGER = Logger.getLogger(CLS);
  private static final String MTHcheck = "check";
  static final long serialVersionUID = 3L;
  /**
   * Path of the value being checked. One starting with "/" is absolute; any other is appended to
   * the reference passed to check().
   */
  private String reference;
  /**
   * Selects the value type: 1 parses hexadecimal integers, 2 decimal integers, and 3, 4 and 7 pass
   * mode 0, 1 or 2 to Amount. Any other code adds nothing to either total, so the check passes.
   */
  private int iBy;
  /**
   * Child path of a sign field, read under each value's reference. An empty string means values
   * carry no separate sign field.
   */
  private String referenceOfSign;
  /**
   * Sign text that negates a value when the sign field equals it. It is also prefixed to a
   * negative total shown in the error.
   */
  private String negativeSign;
  private boolean fShowDecimalSeparator;
  private boolean fShowThousandsSeparator;
  /**
   * Entries whose matched leaf values are added into the total that the checked value must equal.
   */
  private List<SumOf> sumOfs;
  
  public CheckSumOf(String reference, int iBy, String referenceOfSign, String negativeSign, boolean fShowDecimalSeparator, boolean fShowThousandsSeparator, List<SumOf> sumOfs)
  {
    this.reference = reference;
    this.iBy = iBy;
    this.referenceOfSign = referenceOfSign;
    this.negativeSign = negativeSign;
    this.fShowDecimalSeparator = fShowDecimalSeparator;
    this.fShowThousandsSeparator = fShowThousandsSeparator;
    this.sumOfs = sumOfs;
  }

  Result check(String id, MessageEditingAndValidationApi api, MessageEditingAndValidationUserExits userExits, String reference, String displayReference, Hashtable<String,PassedVariable> passedVariables, String value, int iCurrentPosition) throws LocException
  {
    Field messageDefinition = api.getDefinition();
    String valueReference;
    String valueDisplayReference;
    // An absolute reference is used as is for both the read path and the displayed path. A
    // relative one such as "x" under "/a" becomes "/a/x".
    if (this.reference.charAt(0) == '/')
    {
      valueReference = this.reference;
      valueDisplayReference = this.reference;
    }
    else
    {
      valueReference = reference + "/" + this.reference;
      valueDisplayReference = displayReference + "/" + this.reference;
    }
    int iPosition;
    try
    {
      // The numeric and Amount accumulators are both created, but only the pair matching iBy is
      // filled and compared.
      DynamicInteger numericValue = new DynamicInteger(0);
      Amount amountValue = new Amount();
      addValue(api, userExits, valueReference, "", referenceOfSign, numericValue, amountValue, messageDefinition);
      DynamicInteger numericTotal = new DynamicInteger(0);
      Amount amountTotal = new Amount();
      for (int i = 0, j = sumOfs.size(); i < j; i++)
      {
        SumOf sumOf = sumOfs.get(i);
        String testReference = sumOf.getReference();
        String inReference;
        // An absolute SumOf reference such as "/a/b/#text" is split at the second slash into the
        // start "/a" and the walk path "b/#text". A reference with no second slash is rejected. A
        // relative one is walked from check()'s reference argument, not from this.reference.
        if (testReference.charAt(0) == '/')
        {
          iPosition = testReference.indexOf("/",1);
          if (iPosition == -1)
          {
            Object[] errorValues = {testReference};
            LOGGER.logp(Level.SEVERE, CLS, MTHcheck, ValidationMessages.ERROR_INVALID_REFERENCE_1.getMessageCode(null).msg(), errorValues);
            throw new LocException(ValidationMessages.ERROR_INVALID_REFERENCE_1,errorValues);      	
          }
          inReference = testReference.substring(0,iPosition);
          testReference = testReference.substring(iPosition+1,testReference.length());
        }
        else inReference = reference;
        addChild(api, userExits, inReference, testReference, sumOf, numericTotal, amountTotal, messageDefinition);
      }
      // if match then valid
      boolean fValid = true;
      StringBuilder total = new StringBuilder();
      boolean fShowSign;
      // The totals are formatted only on a mismatch; a match leaves total empty.
      switch (iBy)
      {
      case 1: 
        if (numericValue.iValue != numericTotal.iValue) 
        {
          fValid = false;
          // With a sign field configured, a negative total is shown as negativeSign followed by
          // its magnitude. For example, -26 with sign "D" gives "D1a" in case 1.
          if (numericTotal.iValue < 0 && referenceOfSign.length() > 0)
          {
            total.append(negativeSign);
            numericTotal.iValue = -numericTotal.iValue;
          }
          total.append(Integer.toHexString(numericTotal.iValue));
        }
        break;
      case 2: 
        if (numericValue.iValue != numericTotal.iValue) 
        {
          fValid = false;
          if (numericTotal.iValue < 0 && referenceOfSign.length() > 0)
          {
            total.append(negativeSign);
            numericTotal.iValue = -numericTotal.iValue;
          }
          total.append(Integer.toString(numericTotal.iValue));
        }
        break;
      case 3: 
        if (amountValue.compareTo(amountTotal) != 0)
        {
          fValid = false;
          fShowSign = true;
          // Clearing the negative flag makes Amount.get format the magnitude, because the sign
          // text has already been appended.
          if (amountTotal.isNegative() && referenceOfSign.length() > 0)
          {
            total.append(negativeSign);
            amountTotal.setNegative(false);
            fShowSign = true;
          }
          if (amountTotal.isNegative()) total.append(negativeSign);
          // The first argument to Amount.get matches the mode used with Amount.set in addValue: 0
          // here, 1 in case 4 and 2 in case 7.
          total.append(amountTotal.get(0,fShowSign,fShowDecimalSeparator,fShowThousandsSeparator,0));
        }
        break;
      case 4: 
        if (amountValue.compareTo(amountTotal) != 0)
        {
          fValid = false;
          fShowSign = true;
          if (amountTotal.isNegative() && referenceOfSign.length() > 0)
          {
            total.append(negativeSign);
            amountTotal.setNegative(false);
            fShowSign = true;
          }
          total.append(amountTotal.get(1,fShowSign,fShowDecimalSeparator,fShowThousandsSeparator,0));
        }
        break;
      case 7: 
        if (amountValue.compareTo(amountTotal) != 0)
        {
          fValid = false;
          fShowSign = true;
          if (amountTotal.isNegative() && referenceOfSign.length() > 0)
          {
            total.append(negativeSign);
            amountTotal.setNegative(false);
            fShowSign = true;
          }
          total.append(amountTotal.get(2,fShowSign,fShowDecimalSeparator,fShowThousandsSeparator,0));
        }
        break;
      }
      if (fValid) return new Result(id,valueReference);
      // The error carries the displayed reference, the literal from user exit 0 and the formatted
      // total, but it is positioned at valueReference.
      Object[] errorValues = {valueDisplayReference, userExits.getTestAsLiteral(0),total.toString()};
      return new Result(id,valueReference,ValidationMessages.ERROR_LITERAL_3,errorValues);
    }
    catch (LocException e)
    {
      // Covers both the invalid-reference error above and any LocException from the API. Each is
      // rethrown with the same message constant and arguments.
      throw new LocException(e.getMessageConst(),e.getArguments());
    }
    catch (Exception e)
    {
      // addValue signals an empty or unparseable value with an empty-message Exception, which
      // reaches this point and yields a passing Result. Only exceptions that carry a message are
      // reported as programming errors.
      String errorMessage = e.getMessage();
      if (errorMessage != null && errorMessage.length() != 0)
      {
        Object[] errorValues = {e.getMessage()};
        LOGGER.logp(Level.SEVERE, CLS, MTHcheck, ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(), errorValues);
        throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1,errorValues);      	
      }
      return new Result(id,valueReference);
    }
  }

  /**
   * Walks testReference one path segment at a time and visits every occurrence of each element,
   * numbering them from 1. It adds a leaf value once the remaining path starts with "#text" or
   * "attribute::". That remaining path is appended to the reference that is read, but not to the
   * one the sign is read under.
   */
  private void addChild(MessageEditingAndValidationApi api, MessageEditingAndValidationUserExits userExits, String inReference, String testReference, SumOf sumOf, DynamicInteger numericTotal, Amount amountTotal, Field messageDefinition) throws Exception
  {
    // Splits off the first segment. For example, "b/c/#text" gives name "b" and remaining
    // "c/#text"; with no slash, the whole path is the name and remaining is empty.
    int position = testReference.indexOf('/');
    String name;
    String remaining;
    if (position == -1)
    {
      name = testReference;
      remaining = "";
    }
    else
    {
      name = testReference.substring(0,position);
      remaining = testReference.substring(position+1,testReference.length());
    }
    // When numberOf returns zero or less, the loop does not run and this branch adds nothing.
    int iLast = api.getDom().numberOf(api, name, inReference, messageDefinition);
    for (int i = 1; i <= iLast; i++)
    {
      // Occurrences are numbered from 1 in the built reference, as in "/a/b[1]".
      String reference = inReference + "/" + name.toString() + "[" + Integer.toString(i) + "]";
      // The leaf is read from the indexed element reference with the "#text" or attribute part
      // appended, such as "/a/b[2]/#text".
      if ((remaining.length() >= 5 && remaining.substring(0,5).equals("#text")) || (remaining.length() >= 11 && remaining.substring(0,11).equals("attribute::")))
      {
        addValue(api, userExits, reference, remaining, sumOf.getReferenceOfSign(), numericTotal, amountTotal, messageDefinition);
        continue;
      }
      // Otherwise the walk descends one level with the rest of the path, using the indexed
      // reference as the new parent.
      addChild(api, userExits, reference, remaining, sumOf, numericTotal, amountTotal, messageDefinition);
    }
  }
  
  /**
   * Adds one value, read at the reference with leaf appended when leaf is not empty, negated when
   * the sign field under the reference equals negativeSign. A null or
   * empty value, or a value that does not parse, throws a plain Exception with an empty message.
   * check() treats that exception as a pass.
   */
  private void addValue(MessageEditingAndValidationApi api, MessageEditingAndValidationUserExits userExits, String reference, String leaf, String referenceOfSign, DynamicInteger numericTotal, Amount amountTotal, Field messageDefinition) throws Exception
  {
    // leaf is empty only when reading the checked value itself from check().
    String value = api.getDom().read(api,leaf.length() == 0 ? reference : reference + "/" + leaf,messageDefinition);
    if (value == null || value.length() == 0) throw new Exception("");
    boolean fNegative = false;
    // The sign is read through api.read at the reference without the leaf. For "/a/b[2]" with leaf
    // "#text" and sign path "s", it reads "/a/b[2]/s".
    if (referenceOfSign.length() > 0)
    {
      String sign = api.read(reference + "/" + referenceOfSign);
      if (sign != null && sign.equals(negativeSign)) fNegative = true;
    }
    switch (iBy)
    {
    case 1: 
      try
      {
        // The value is parsed once to validate it, so a bad value becomes the empty-message
        // exception. For example, "1A" adds or subtracts 26.
        Integer.parseInt(value,16);
      }
      catch (Exception e)
      {
        throw new Exception("");
      }
      if (fNegative) numericTotal.iValue -= Integer.parseInt(value,16);
      else numericTotal.iValue += Integer.parseInt(value,16);
      break;
    case 2: 
      // The user exit's "Numeric" character-set check gates the decimal parse.
      if (userExits.characterSetCheck(value,"Numeric") == false) throw new Exception("");
      if (fNegative) numericTotal.iValue -= new Integer(value).intValue();
      else numericTotal.iValue += new Integer(value);
      break;
    case 3: 
      Amount amount = new Amount();
      try
      {
        // With a sign field, the last Amount.set argument is 2 and the sign comes from fNegative;
        // without one, it is 1.
        if (referenceOfSign.length() > 0)
        {
          amount.set(value,"",0,2);
          amount.setNegative(fNegative);
        }
        else amount.set(value,"",0,1);
      }
      catch (Exception e)
      {
        throw new Exception("");
      }
      amountTotal.add(amount);
      break;
    case 4: 
      amount = new Amount();
      try
      {
        if (referenceOfSign.length() > 0)
        {
          // Same as case 3, with 1 as the third argument to match Amount.get(1, ...) in check().
          amount.set(value,"",1,2);
          amount.setNegative(fNegative);
        }
        else amount.set(value,"",1,1);
      }
      catch (Exception e)
      {
        throw new Exception("");
      }
      amountTotal.add(amount);
      break;
    case 7: 
      amount = new Amount();
      try
      {
        if (referenceOfSign.length() > 0)
        {
          // Same as case 3, with 2 as the third argument to match Amount.get(2, ...) in check().
          amount.set(value,"",2,2);
          amount.setNegative(fNegative);
        }
        else amount.set(value,"",2,1);
      }
      catch (Exception e)
      {
        throw new Exception("");
      }
      amountTotal.add(amount);
      break;
    }
  }

}
