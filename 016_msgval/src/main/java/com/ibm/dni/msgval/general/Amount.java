package com.ibm.dni.msgval.general;

import com.ibm.dni.msgval.check.Check;
import com.ibm.dnp.nlsutil.LocException;

/**
 * Amount provides the methods to validate an amount field. It has methods to
 * set and get the value of an amount, and to compare, add and subtract
 * amounts.
 * 
 * The system issues an error if the field contains characters other than
 * numeric digits, signs, thousands separators, and the decimal separator. <br>
 * 
 * The decimal and thousands separators depend on the amount type: EUROPEAN
 * uses "," as decimal separator and "." as thousands separator, AMERICAN and
 * XS_DECIMAL use "." as decimal separator and "," as thousands separator. <br>
 * 
 * Negative numbers are indicated by a leading dash ("-"). Positive numbers can
 * be indicated by a leading plus ("+") or simply by the absence of the dash
 * ("-"). It is an error to have more than one plus ("+") character or more
 * than one dash ("-") character in the amount. Either a plus ("+") or a dash
 * ("-") must be the first character in the amount, otherwise an error will
 * occur. The field must contain at least one digit ("0"-"9"), otherwise an
 * error will occur. The decimal separator, if allowed, can occur only once in
 * the field.
 */
public class Amount {

   /**
    * MANDATORY indicates that the element is mandatory and must be present in
    * the message.
    */
   public static final int MANDATORY = 0;

   /**
    * OPTIONAL indicates that the element is optional and may or may not be
    * present in the message.
    */
   public static final int OPTIONAL = 1;

   /**
    * NOT_ALLOWED indicates that the element must not be present in the message.
    */
   public static final int NOT_ALLOWED = 2;

   /**
    * The Amount type indicates that that the validation or parsing routine will
    * assume that the decimal separator is a "," (comma) and the thousands
    * separator is a "." (period) character.
    */
   public static final int EUROPEAN = 0;

   /**
    * The Amount type indicates that that the validation or parsing routine will
    * remove whitespace from the amount and assume that the decimal separator is
    * a "." (period) and the thousands separator is a "," (comma) character. An
    * example is 3.14159.
    */
   public static final int XS_DECIMAL = 1;

   /**
    * The Amount type indicates that that the validation or parsing routine will
    * assume that the decimal separator is a "." (period) and the thousands
    * separator is a "," (comma) character.
    */
   public static final int AMERICAN = 2;

   /**
    * whole part of the amount. This does not include any negative sign
    * indication, thousands separators, or a decimal point. For example, "-1000"
    * is represented as whole=1000.
    */
   private String whole = "0";

   /**
    * fractional part of the amount. This does not include a decimal point. For
    * example, "10.005" is represented as whole=10 and fraction=005.
    */
   private String fraction = "";

   /**
    * Negative field indicator. "true" if the amount is negative.
    */
   private boolean fNegative = false;

   /**
    * Adds an Amount value into this Amount value. The Amount values are added
    * based on their signs. The added Amount is added to this Amount.
    * 
    * @param A
    *           Amount to add to this Amount.
    */
   public void add(Amount A) {
      // The cases are chosen so that internalAdd or internalSubtract can work on absolute values
      // only; those helpers set the result sign themselves, and the sign of this is kept only by
      // internalAdd.
      if (fNegative) {
         // if a negative number and the operand is negative, then add the
         // absolute value
         // if a negative number and the operand is postive, then subtract the
         // absolute value
         if (A.fNegative) {
            internalAdd(A);
         } else {
            // Computes |A| - |this|: for -a + b the result is b - a, and its sign comes from which
            // magnitude is larger.
            internalSubtract(A, this);
         }
      } else if (A.fNegative) {
         // if a positive number and the operand is negative, then subtract the
         // absolute value
         internalSubtract(this, A);
      } else {
         // if a positive number and the operand is positive, then add the
         // absolute value
         internalAdd(A);
      }
   }

   /**
    * Compares two amounts for equality, lesser, or greater than relationship.
    * 
    * @param A
    *           the amount to be compared to this amount
    * @return 0, if this amount is equal to the specified amount <br>
    *         a negative value, if this amount is less than the specified
    *         amount <br>
    *         a positive value, if this amount is greater than the specified
    *         amount
    */
   public int compareTo(Amount A) {
      // Signs are decided first because zero is never stored as negative, so a negative amount is
      // always strictly below any non-negative one.
      if ((fNegative) && !A.fNegative) {
         return -1;
      }

      if (!fNegative && A.fNegative) {
         return 1;
      }

      // Both whole parts are padded with leading zeros to the same length so that a plain string
      // comparison orders them by value, e.g. "99" against "100" becomes "099" against "100".
      StringBuilder W = new StringBuilder(whole);
      StringBuilder AW = new StringBuilder(A.whole);
      while (W.length() < AW.length()) {
         W.insert(0, '0');
      }
      while (AW.length() < W.length()) {
         AW.insert(0, '0');
      }

      // Fractions are padded on the right instead, so "5" and "05" compare as "50" against "05".
      StringBuilder F = new StringBuilder(fraction);
      StringBuilder AF = new StringBuilder(A.fraction);
      while (F.length() < AF.length()) {
         F.append('0');
      }
      while (AF.length() < F.length()) {
         AF.append('0');
      }

      // Only the sign of the string comparison is meaningful, not its magnitude.
      int iRC = W.toString().compareTo(AW.toString());
      if (iRC == 0) {
         iRC = F.toString().compareTo(AF.toString());
      }

      // Both values are negative here, so a larger magnitude means a smaller amount and the result
      // is inverted.
      if (!fNegative) {
         return iRC;
      } else {
         return iRC * -1;
      }
   }

   /**
    * Returns the text representation of this amount.
    * 
    * @param iDecimalSeparator
    *           the amount type (EUROPEAN, AMERICAN or XS_DECIMAL) selecting the
    *           decimal and thousands separators
    * @param fShowSign
    *           indicates if the sign of the number should be shown in the
    *           returned value
    * @param fShowDecimalSeparator
    *           indicates if a decimal separator should be shown in the returned
    *           value even if no fractional part exists
    * @param fShowThousandsSeparator
    *           indicates that thousands separators should be shown in the whole
    *           part
    * @param iMinimumFractionLength
    *           minimum number of fraction digits; the fraction is padded with
    *           trailing zeros
    * @return a String representation of the amount
    */
   public String get(int iDecimalSeparator,
                     boolean fShowSign,
                     boolean fShowDecimalSeparator,
                     boolean fShowThousandsSeparator,
                     int iMinimumFractionLength) {
      // Set the appropriate decimal separator and thousands separator
      char cDecimalSeparator;
      char cThousandsSeparator;
      if ((iDecimalSeparator == AMERICAN) || (iDecimalSeparator == XS_DECIMAL)) {
         cDecimalSeparator = '.';
         cThousandsSeparator = ',';
      } else // (iDecimalSeparator==EUROPEAN)
      {
         cDecimalSeparator = ',';
         cThousandsSeparator = '.';
      }

      StringBuilder oValue = new StringBuilder();

      // Generate the negative sign
      if (fShowSign && fNegative) {
         oValue.append('-');
      }

      // Generate the whole amount
      if (fShowThousandsSeparator) {
         // A separator goes before a digit when the number of digits left, including it, is a
         // multiple of three. For whole "1234567" the separators come before index 1 and index 4,
         // giving "1,234,567".
         for (int i = 0; i < whole.length(); i++) {
            // include a thousands separator before every group of three digits
            // counted from the right, but not before the first digit
            if (((whole.length() - i) % 3) == 0 && (i != 0)) {
               oValue.append(cThousandsSeparator);
            }
            oValue.append(whole.charAt(i));
         }
      } else {
         oValue.append(whole);
      }

      StringBuilder F = new StringBuilder(fraction);
      // Padding happens before the separator test, so a minimum fraction length above zero always
      // forces a decimal separator.
      while (F.length() < iMinimumFractionLength) {
         F.append('0');
      }

      // Generate the decimal separator
      if (fShowDecimalSeparator || F.length() > 0) {
         oValue.append(cDecimalSeparator);
      }

      // Generate the fraction amount
      if (F.length() > 0) {
         oValue.append(F);
      }

      return oValue.toString();
   }

   /**
    * Adds the absolute value of an amount to the absolute value of this
    * amount. The sign of this amount is kept. This method is used by add and
    * subtract.
    * 
    * @param A
    *           the amount to be added to this
    */
   private void internalAdd(Amount A) {
      // The fractions are right-padded to equal length so that the digits line up by place value
      // before adding.
      StringBuilder F = new StringBuilder(fraction);
      StringBuilder AF = new StringBuilder(A.fraction);

      while (F.length() < AF.length()) {
         F.append('0');
      }
      while (AF.length() < F.length()) {
         AF.append('0');
      }

      // The carry in iSum continues from the fraction loop into the whole loop, so ".7 + .5"
      // carries 1 into the units.
      int iSum = 0;
      StringBuilder fraction = new StringBuilder();
      for (int i = F.length() - 1; i >= 0; i--) {
         // This assumes whole and fraction hold only the digits 0-9, as set() leaves them after
         // validation.
         iSum += new Integer(F.substring(i, i + 1)).intValue() + new Integer(AF.substring(i, i + 1)).intValue();
         int iRemainder = iSum % 10;
         fraction.insert(0, String.valueOf(iRemainder));
         iSum = (iSum - iRemainder) / 10;
      }
      // The local builders named fraction and whole hide the fields, so the fields must be written
      // through this.
      this.fraction = fraction.toString();

      StringBuilder W = new StringBuilder(whole);
      StringBuilder AW = new StringBuilder(A.whole);
      while (W.length() < AW.length()) {
         W.insert(0, "0");
      }
      while (AW.length() < W.length()) {
         AW.insert(0, "0");
      }

      StringBuilder whole = new StringBuilder();
      for (int i = W.length() - 1; i >= 0; i--) {
         iSum += new Integer(W.substring(i, i + 1)).intValue() + new Integer(AW.substring(i, i + 1)).intValue();
         int iRemainder = iSum % 10;
         whole.insert(0, String.valueOf(iRemainder));
         iSum = (iSum - iRemainder) / 10;
      }
      // The final carry, possibly 0, is prepended; trim() then removes the leading zero that
      // results when there is no carry.
      whole.insert(0, String.valueOf(iSum));
      this.whole = whole.toString();

      // The sign is untouched here, so the result keeps the sign of this, as add and subtract
      // expect.
      this.trim();
   }

   /**
    * Subtracts the absolute value of the second amount from the absolute value
    * of the first amount. This method is used by add and subtract. The result,
    * including its sign, is returned in this.
    * 
    * @param G
    *           the first amount to be the first operand of subraction
    * @param L
    *           the second amount to be the second operand of the subtraction
    */
   private void internalSubtract(Amount G, Amount L) {
      // Whole parts are left-padded and fractions right-padded so that the digits align and the
      // string comparison below reflects magnitude.
      StringBuilder GW = new StringBuilder(G.whole);
      StringBuilder LW = new StringBuilder(L.whole);
      while (GW.length() < LW.length()) {
         GW.insert(0, "0");
      }
      while (LW.length() < GW.length()) {
         LW.insert(0, "0");
      }

      StringBuilder GF = new StringBuilder(G.fraction);
      StringBuilder LF = new StringBuilder(L.fraction);
      while (GF.length() < LF.length()) {
         GF.append('0');
      }
      while (LF.length() < GF.length()) {
         LF.append('0');
      }

      // compare two entire amounts to see which one is greater
      StringBuilder greaterW;
      StringBuilder lesserW;
      StringBuilder greaterF;
      StringBuilder lesserF;

      int iRC = GW.toString().compareTo(LW.toString());
      if (iRC == 0) {
         iRC = GF.toString().compareTo(LF.toString());
      }

      // assign the greater, and lesser amounts
      if (iRC < 0) {
         fNegative = true;
         greaterW = LW;
         greaterF = LF;
         lesserW = GW;
         lesserF = GF;
      } else if (iRC == 0) {
         // set the negative (negative zero is not allowed)
         fNegative = false;
         whole = "0";
         fraction = "";
         return;
      } else {
         fNegative = false;
         greaterW = GW;
         greaterF = GF;
         lesserW = LW;
         lesserF = LF;
      }

      // do the fraction first so we handle borrows correctly for the whole
      int iBorrow = 0;
      StringBuilder fraction = new StringBuilder();
      for (int i = greaterF.length() - 1; i >= 0; i--) {
         int iSum = new Integer(greaterF.substring(i, i + 1)).intValue() - new Integer(lesserF.substring(i, i + 1)).intValue() - iBorrow;
         if (iSum < 0) {
            iSum = iSum + 10;
            iBorrow = 1;
         } else {
            iBorrow = 0;
         }
         int iRemainder = iSum % 10;
         fraction.insert(0, String.valueOf(iRemainder));
      }
      this.fraction = fraction.toString();

      // do the whole amount accounting for borrows
      StringBuilder whole = new StringBuilder();
      for (int i = greaterW.length() - 1; i >= 0; i--) {
         int iSum = new Integer(greaterW.substring(i, i + 1)).intValue() - new Integer(lesserW.substring(i, i + 1)).intValue() - iBorrow;
         if (iSum < 0) {
            iSum = iSum + 10;
            iBorrow = 1;
         } else {
            iBorrow = 0;
         }
         int iRemainder = iSum % 10;
         whole.insert(0, String.valueOf(iRemainder));
      }
      this.whole = whole.toString();

      // Subtraction can leave leading zeros, e.g. 100-99 gives "001", which trim reduces to "1".
      this.trim();
   }

   /**
    * Indicates if the amount is a negative number. Note that negative zero is
    * not allowed -- that is, if the whole and fraction amounts are all zeros,
    * then the fNegative value must be false.
    * 
    * @return true if the amount is negative; false otherwise
    */
   public boolean isNegative() {
      return fNegative;
   }

   /**
    * Sets the value of this amount. The amount passed has the thousands
    * separator stripped from the string. The amount is validated using the
    * Amount.validate method.
    * 
    * @see #validate
    * @param sAmount
    *           the amount string
    * @param sReference
    *           the XML reference of the message element
    * @param iDecimalSeparator
    *           indicates the amount type; one of EUROPEAN (e.g., ","),
    *           AMERICAN (e.g., ".") or XS_DECIMAL (e.g., ".")
    * @param iPermittedSignRule
    *           either MANDATORY, OPTIONAL, or NOT_ALLOWED
    * @throws LocException
    *            if the amount is invalid
    */
   public void set(String sAmount,
                   String sReference,
                   int iDecimalSeparator,
                   int iPermittedSignRule)
                                          throws LocException {

      // Whitespace is removed here as well as inside validate, because validate gets only a copy
      // of the string; without this the parsing below would see the spaces.
      if (iDecimalSeparator == XS_DECIMAL) {
         sAmount = Check.removeWhitespace(sAmount);
      }
      // The fixed arguments allow optional decimal and thousands separators with no length or
      // digit limits; only the sign rule comes from the caller.
      Amount.validate(sAmount, sReference, iDecimalSeparator, iPermittedSignRule, OPTIONAL, OPTIONAL, false, -1, -1, false, false, -1, false);

      // remove sign leadership
      String sAmountWithoutSign;
      // charAt(0) is safe here only because validate rejects an empty string.
      if (sAmount.charAt(0) == '+') {
         fNegative = false;
         sAmountWithoutSign = sAmount.substring(1, sAmount.length());
      } else if (sAmount.charAt(0) == '-') {
         fNegative = true;
         sAmountWithoutSign = sAmount.substring(1, sAmount.length());
      } else {
         fNegative = false;
         sAmountWithoutSign = sAmount;
      }

      // Set the appropriate decimal separator and thousands separator
      String sDecimalSeparator;
      String sThousandsSeparator;
      if ((iDecimalSeparator == AMERICAN) || (iDecimalSeparator == XS_DECIMAL)) {
         sDecimalSeparator = ".";
         sThousandsSeparator = ",";
      } else // (iDecimalSeparator==EUROPEAN)
      {
         sDecimalSeparator = ",";
         sThousandsSeparator = ".";
      }

      // strip out any thousands separator
      StringBuilder sAmountWithoutThousandsSeparator = new StringBuilder(sAmountWithoutSign);
      // Thousands separators are removed everywhere; validate has already checked their positions.
      int iPosition = sAmountWithoutThousandsSeparator.indexOf(sThousandsSeparator);
      while (iPosition != -1) {
         sAmountWithoutThousandsSeparator.deleteCharAt(iPosition);
         iPosition = sAmountWithoutThousandsSeparator.indexOf(sThousandsSeparator);
      }

      // check for the occurance of a decimal point
      iPosition = sAmountWithoutThousandsSeparator.indexOf(sDecimalSeparator);
      if (iPosition == -1) {
         // no decimal point
         whole = sAmountWithoutThousandsSeparator.toString();
         fraction = "";
      } else {
         // decimal point - substring the string
         whole = sAmountWithoutThousandsSeparator.substring(0, iPosition);
         if ((iPosition + 1) == sAmountWithoutThousandsSeparator.length()) {
            // no fraction following the separator
            fraction = "";
         } else {
            fraction = sAmountWithoutThousandsSeparator.substring(iPosition + 1,
                                                                  sAmountWithoutThousandsSeparator.length());
         }
      } // (no) decimal point

      // Any all-zero value, such as "-0", "-00" or "-0.0", is caught even though the parts are not
      // trimmed here.
      if (fNegative && (whole.replace("0", "").length() == 0) && (fraction.replace("0", "").length() == 0)) {
         // it is possible that the value was "-0"; zero isn't negative, so
         // reset the flag
         fNegative = false;
      }

   } // set

   /**
    * Set whether the amount is negative. Note that a negative value of zero is
    * not allowed. The negative flag value is ignored if the whole and fraction
    * values are zeros.
    * 
    * @param b
    *           the flag indicating whether the amount is a negative number
    */
   public void setNegative(boolean b) {
      // if the value of the amount is zero, then make it positive -- negative
      // zero is not allowed
      if (b && (whole.replace("0", "").length() == 0) && (fraction.replace("0", "").length() == 0)) {
         this.fNegative = false;
      } else {
         this.fNegative = b;
      }
   }

   /**
    * Subtracts an Amount value from this Amount value. The Amount values are
    * subtracted based on their signs.
    * 
    * @param A
    *           Amount to subtract from this Amount.
    */
   public void subtract(Amount A) {
      // The cases reduce to absolute-value operations: negative minus negative is |A| - |this|,
      // and opposite signs add the magnitudes while keeping the sign of this.
      if (fNegative) {
         // This amount is negative.
         if (A.fNegative) {
            // The operand, A, is negative: -a - (-b) = b - a
            internalSubtract(A, this);
         } else // (!A.fNegative)
         {
            // The operand, A, is positive (or zero): -a - b = -(a + b)
            internalAdd(A);
         }
      } else // {!fNegative)
      {
         // This amount is positive (or zero).
         if (A.fNegative) {
            // The operand, A, is negative: a - (-b) = a + b
            internalAdd(A);
         } else {
            // A is positive: a - b
            internalSubtract(this, A);
         }
      }
   }

   /**
    * Trim removes leading zeros from the whole value and trailing zeros from
    * the fraction value. At least one character remains in the whole value. A
    * negative zero is converted to a positive zero.
    */
   private void trim() {
      // trim whole value
      StringBuilder W = new StringBuilder(whole);
      // At least one character is kept so that a zero value stays "0", which the negative-zero
      // checks depend on.
      while ((W.length() > 1) && (W.charAt(0) == '0')) {
         W.deleteCharAt(0);
      }
      whole = W.toString();

      // trim fraction
      StringBuilder F = new StringBuilder(fraction);
      // Trailing fraction zeros are removed so that "1.50" and "1.5" are stored alike; an all-zero
      // fraction becomes empty.
      int iPosition = F.length() - 1;
      while ((iPosition >= 0) && (F.charAt(iPosition) == '0')) {
         F.deleteCharAt(iPosition);
         iPosition--;
      }
      fraction = F.toString();

      // check for negative zero
      if (fNegative && whole.equals("0") && (fraction.length() == 0)) {
         fNegative = false;
      }
   } // trim

   /**
    * Validate the representation of the amount. It looks for overall length,
    * invalid characters, signs, separators, total digits, fraction digits and
    * trailing blanks.
    * 
    * @param sOriginalAmount
    *           the amount string
    * @param sReference
    *           the XML reference of the message element
    * @param iDecimalSeparator
    *           indicates the amount type; one of EUROPEAN (e.g., ","),
    *           AMERICAN (e.g., ".") or XS_DECIMAL (e.g., ".")
    * @param iPermittedSignRule
    *           NOT_ALLOWED if a sign is not permitted
    * @param iPermittedDecimalSeparatorRule
    *           MANDATORY, OPTIONAL or NOT_ALLOWED for the decimal separator
    * @param iPermittedThousandsSeparatorRule
    *           NOT_ALLOWED if thousands separators are not permitted
    * @param fMandatoryDigitBeforeDecimalSeparator
    *           true if at least one digit is required before the decimal
    *           separator
    * @param iLength
    *           total allowed length or -1 if there is no limit
    * @param iWholeLength
    *           total allowed digits or -1 if there is no limit
    * @param fLeadingWholeZerosPermitted
    *           true if leading zeros of the whole portion count toward the
    *           total digits
    * @param fTrailingWholeZerosPermitted
    *           true if trailing zeros of the fraction portion count toward the
    *           total digits
    * @param iFractionLength
    *           total allowed fraction digits or -1 if there is no limit
    * @param fTrailingFractionZerosPermitted
    *           true if trailing zeros of the fraction portion count toward the
    *           fraction digits
    * @throws LocException
    *            if the amount has no digits, has invalid characters, signs or
    *            separators, has too many digits, is too long or has trailing
    *            blanks
    */
   public static void validate(String sOriginalAmount,
                               String sReference,
                               int iDecimalSeparator,
                               int iPermittedSignRule,
                               int iPermittedDecimalSeparatorRule,
                               int iPermittedThousandsSeparatorRule,
                               boolean fMandatoryDigitBeforeDecimalSeparator,
                               int iLength,
                               int iWholeLength,
                               boolean fLeadingWholeZerosPermitted,
                               boolean fTrailingWholeZerosPermitted,
                               int iFractionLength,
                               boolean fTrailingFractionZerosPermitted) throws LocException {

      if (iDecimalSeparator == XS_DECIMAL) {
         sOriginalAmount = Check.removeWhitespace(sOriginalAmount);
      }

      int i;

      // Set the appropriate decimal separator and thousands separator
      String sDecimalSeparator;
      String sThousandsSeparator;
      if ((iDecimalSeparator == AMERICAN) || (iDecimalSeparator == XS_DECIMAL)) {
         sDecimalSeparator = ".";
         sThousandsSeparator = ",";
      } else // (iDecimalSeparator==EUROPEAN)
      {
         sDecimalSeparator = ",";
         sThousandsSeparator = ".";
      }

      if (sOriginalAmount.length() == 0) {
         throw new LocException(ValidationMessages.ERROR_AMOUNT_AT_LEAST_ONE_DIGIT_1, new Object[]
                                                                                                  { sReference });
      }

      // check for trailing space and strip them from scanning validation (not
      // from data)
      String sAmountStripped = sOriginalAmount;
      // Only trailing spaces are removed, and only for scanning; the trailing-blank error is
      // raised last, after every other check.
      while ((sAmountStripped.length() > 0) && sAmountStripped.charAt(sAmountStripped.length() - 1) == ' ') {
         sAmountStripped = sAmountStripped.substring(0, sAmountStripped.length() - 1);
      }

      // make sure the characters only have valid amount characters; allow minus
      // sign, plus sign, comma, period, and numbers (not necessarily in allowed
      // postions)
      for (i = 0; i < sAmountStripped.length(); i++) {
         char c = sAmountStripped.charAt(i);
         // This only checks the character set; the positions of signs and separators are checked
         // below.
         if ((c != '+') && (c != '-') && (c != ',') && (c != '.') && ((c < '0') || (c > '9'))) {
            throw new LocException(ValidationMessages.ERROR_AMOUNT_INVALID_CHARACTER_1, new Object[]
                                                                                                    { sReference });
         }
      }

      // check for a sign (plus or minus)
      boolean fSignPresent = false;
      boolean fInvalidSignPosition = false;
      int iPosition = sAmountStripped.indexOf('+');
      if (iPosition != -1) {
         fSignPresent = true;
      }
      // indexOf gives -1 when no '+' is present, so the second search starts at 0 and also finds
      // nothing. A sign is valid only at index 0 and only once.
      if ((iPosition > 0) || (sAmountStripped.indexOf('+', iPosition + 1) != -1)) {
         fInvalidSignPosition = true;
      }

      iPosition = sAmountStripped.indexOf('-');
      if (iPosition != -1) {
         fSignPresent = true;
      }
      if ((iPosition > 0) || (sAmountStripped.indexOf('-', iPosition + 1) != -1)) {
         fInvalidSignPosition = true;
      }

      // A string holding both '+' and '-' is not rejected here when signs are allowed, provided
      // each appears once.
      if (fSignPresent && iPermittedSignRule == NOT_ALLOWED) {
         throw new LocException(ValidationMessages.ERROR_AMOUNT_SIGN_NOT_ALLOWED_1, new Object[]
                                                                                               { sReference });
      } else if (fInvalidSignPosition) {
         throw new LocException(ValidationMessages.ERROR_AMOUNT_SIGN_IN_INCORRECT_POSITION_1, new Object[]
                                                                                                         { sReference });
      }

      // remove the sign if it is present
      String sUnsignedAmount = null;
      if (fSignPresent) {
         // Dropping the first character is valid only because the position checks above place any
         // sign at index 0.
         sUnsignedAmount = sAmountStripped.substring(1, sAmountStripped.length());
      } else {
         sUnsignedAmount = sAmountStripped;
      }

      // get the whole and fraction values
      StringBuilder whole;
      String fraction = "";
      iPosition = sUnsignedAmount.indexOf(sDecimalSeparator);
      if (iPosition == -1) {
         // no decimal point
         if (iPermittedDecimalSeparatorRule == MANDATORY) {
            throw new LocException(ValidationMessages.ERROR_AMOUNT_DECIMAL_SEPARATOR_MANDATORY_2, new Object[]
                                                                                                             { sReference, sDecimalSeparator });
         }
         whole = new StringBuilder(sUnsignedAmount);
      } else // (iPosition != -1)
      {
         // decimal point
         if (iPermittedDecimalSeparatorRule == NOT_ALLOWED) {
            throw new LocException(ValidationMessages.ERROR_AMOUNT_DECIMAL_SEPARATOR_NOT_ALLOWED_2, new Object[]
                                                                                                               { sReference, sDecimalSeparator });
         }

         whole = new StringBuilder(sUnsignedAmount.substring(0, iPosition));
         if ((iPosition + 1) == sUnsignedAmount.length()) {
            // no fraction following the separator
            fraction = "";
         } else {
            fraction = sUnsignedAmount.substring(iPosition + 1, sUnsignedAmount.length());
            // After the first separator any further one is an error, e.g. "1.2.3" in AMERICAN
            // mode.
            if (fraction.indexOf(sDecimalSeparator) != -1) {
               throw new LocException(ValidationMessages.ERROR_AMOUNT_MULTIPLE_DECIMAL_SEPARATORS_2, new Object[]
                                                                                                                   { sReference, sDecimalSeparator });
            }
         }
      }

      // There must be at least one digit before or after the decimal point
      if ((whole.length() == 0) && (fraction.length() == 0)) {
         throw new LocException(ValidationMessages.ERROR_AMOUNT_AT_LEAST_ONE_DIGIT_1, new Object[]
                                                                                                  { sReference });
      }

      // check the occurance of the thousands separator of valid -- only allowed
      // in the whole value
      boolean fInvalidThousandsSeparator = false;
      // Any thousands separator after the decimal separator is invalid.
      if (fraction.indexOf(sThousandsSeparator) != -1) {
         fInvalidThousandsSeparator = true;
      }

      // The whole part is scanned from the right. iThreeDigits counts the digits since the last
      // separator; it is reset to -1 because the increment below follows at once. Example "1,234":
      // the separator at index 1 is preceded by exactly 3 digits and is not first, so it passes.
      i = whole.length() - 1;
      int iThreeDigits = 0;
      while ((i >= 0) && (!fInvalidThousandsSeparator)) {
         if (whole.substring(i, i + 1).equals(sThousandsSeparator)) {
            if (iPermittedThousandsSeparatorRule == NOT_ALLOWED) {
               throw new LocException(ValidationMessages.ERROR_AMOUNT_THOUSANDS_SEPARATOR_NOT_ALLOWED_2, new Object[]
                                                                                                                      { sReference, sThousandsSeparator });
            } else if (i != 0 && iThreeDigits == 3) {
               iThreeDigits = -1;
            } else {
               // A separator at index 0, or one that does not follow exactly three digits, as in
               // "12,34", is rejected.
               fInvalidThousandsSeparator = true;
            }
         }
         i--;
         iThreeDigits++;
      } // while

      if (fInvalidThousandsSeparator) {
         throw new LocException(ValidationMessages.ERROR_AMOUNT_INVALID_THOUSANDS_SEPARATOR_2, new Object[]
                                                                                                          { sReference, sThousandsSeparator });
      }

      // strip any thousands separators
      iPosition = whole.toString().indexOf(sThousandsSeparator);
      while (iPosition != -1) {
         whole.deleteCharAt(iPosition);
         iPosition = whole.toString().indexOf(sThousandsSeparator);
      }

      // There must be a digit before the decimal point if
      // fMandatoryDigitBeforeDecimalSeparator is set.
      if (fMandatoryDigitBeforeDecimalSeparator && whole.length() == 0) {
         throw new LocException(ValidationMessages.ERROR_AMOUNT_MANDATORY_DIGIT_BEFORE_DECIMAL_SEPARATOR_1, new Object[]
                                                                                                                         { sReference });
      }

      // Stripped copies are needed for the digit limits when leading or trailing zeros must not
      // count.
      StringBuilder wholeLeadingStripped = new StringBuilder(whole.toString());
      while ((wholeLeadingStripped.length() > 0) && (wholeLeadingStripped.charAt(0) == '0')) {
         wholeLeadingStripped.deleteCharAt(0);
      }

      StringBuilder fractionTrailingStripped = new StringBuilder(fraction);
      while ((fractionTrailingStripped.length() > 0) && (fractionTrailingStripped.charAt(fractionTrailingStripped.length() - 1) == '0')) {
         fractionTrailingStripped.deleteCharAt(fractionTrailingStripped.length() - 1);
      }

      // check fraction length
      if (iFractionLength != -1) {
         int iLengthToCheck;
         if (fTrailingFractionZerosPermitted) {
            iLengthToCheck = fraction.length();
         } else {
            iLengthToCheck = fractionTrailingStripped.length();
         }

         if (iLengthToCheck > iFractionLength) {
            throw new LocException(ValidationMessages.ERROR_AMOUNT_MAXIMUM_FRACTION_LENGTH_2, new Object[]
                                                                                                         { sReference, Integer.toString(iFractionLength) });
         }
      }

      // check total digits
      if (iWholeLength != -1) {
         int iLengthToCheck;

         if (fLeadingWholeZerosPermitted) {
            iLengthToCheck = whole.length();
         } else {
            iLengthToCheck = wholeLeadingStripped.length();
         }

         if (fTrailingWholeZerosPermitted) {
            iLengthToCheck += fraction.length();
         } else {
            iLengthToCheck += fractionTrailingStripped.length();
         }

         if (iLengthToCheck > iWholeLength) {
            throw new LocException(ValidationMessages.ERROR_AMOUNT_TOTAL_DIGITS_2, new Object[]
                                                                                              { sReference, Integer.toString(iWholeLength) });
         }
      }

      // The length limit counts the sign and separators, not just digits, but excludes trailing
      // spaces.
      if (iLength != -1 && sAmountStripped.length() > iLength) {
         throw new LocException(ValidationMessages.ERROR_LENGTH_3, new Object[]
                                                                              { sReference, "1", Integer.toString(iLength) });
      }

      // fail if the amount has trailing blanks
      if (sAmountStripped.length() < sOriginalAmount.length()) {
         throw new LocException(ValidationMessages.ERROR_TRAILING_BLANKS_1, new Object[]
                                                                                       { sReference });
      }

   } // validate

} // Amount
