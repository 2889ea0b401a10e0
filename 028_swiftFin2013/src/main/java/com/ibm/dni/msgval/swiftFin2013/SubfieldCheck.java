package com.ibm.dni.msgval.swiftFin2013;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dni.msgval.cc.GetCountryCode;
import com.ibm.dni.msgval.check.Result;
import com.ibm.dni.msgval.check.datatest.DateTest;
import com.ibm.dni.msgval.currency.Currency;
import com.ibm.dni.msgval.currency.GetCurrency;
import com.ibm.dni.msgval.general.Amount;
import com.ibm.dni.msgval.general.Namespace;
import com.ibm.dni.msgval.general.PassedVariable;
import com.ibm.dni.msgval.general.Reference;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dni.msgval.swiftFin2013.qualifiers.CodeWordTest;
import com.ibm.dni.msgval.swiftFin2013.qualifiers.Qualifiers;
import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.nlsutil.MessageConst;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Functions and variables used by the sub-field variable check method
 */
public class SubfieldCheck {
	// Error Message
	public MessageConst errorMessage;
	public List<String> errorValues = new ArrayList<String>();
	String ruleName = "";

	private String exitControlData;
	private MessageEditingAndValidationApi api;
	private MessageEditingAndValidationUserExits userExits;
	private String packageName;
	private String reference;
	private String displayReference;
	private Hashtable<String, PassedVariable> passedVariables;
	private String string;
	private List<String> parms = new ArrayList<String>();

	private int iMessageType;
	private String messageTypeSuffix;

	private boolean fTestOfRejtRetn = false;

	/**
	 * iExitNumber is not stored. exitControlData is split on "\n" into parms, so "103\nSTP" gives
	 * ["103", "STP"].
	 */
	public SubfieldCheck(int iExitNumber, String exitControlData, MessageEditingAndValidationApi api,
			MessageEditingAndValidationUserExits userExits, String packageName, String reference,
			String displayReference, Hashtable<String, PassedVariable> passedVariables,
			String string) {
		this.exitControlData = exitControlData;
		this.api = api;
		this.userExits = userExits;
		this.packageName = packageName;
		this.reference = reference;
		this.displayReference = displayReference;
		this.passedVariables = passedVariables;
		this.string = string;
		// errorValues always starts with the display reference, and each buildError method or
		// failing check appends its own values after it. The order of the entries is therefore the
		// order the message inserts expect.
		errorValues.add(displayReference);

		// Extract the parameters
		if (exitControlData.length() == 0) {
			return; }

		int iStart = 0;
		int iPosition = exitControlData.indexOf("\n");
		while (iPosition != -1) {
			int iLength = iPosition - iStart;
			// Adjacent separators give an empty parameter rather than being skipped. "a\n\nb"
			// gives ["a", "", "b"].
			if (iLength == 0) {
				parms.add(""); }
			else {
				parms.add(exitControlData.substring(iStart, iPosition)); }
			iStart = iPosition + 1;
			iPosition = exitControlData.indexOf("\n", iStart); }

		// Whatever follows the last "\n" is always added, so a trailing "\n" gives a final empty
		// parameter. "a\n" gives ["a", ""].
		int iLength = exitControlData.length() - iStart;
		if (iLength == 0) {
			parms.add(""); }
		else {
			parms.add(exitControlData.substring(iStart, exitControlData.length())); } }

	/**
	 * Reports true only when a CRLF appears before the first '}' in the value.
	 */
	boolean additionalLinePresent() throws LocException {
		int crLf = string.indexOf("\r\n");
		if (crLf == -1) {
			return false; }
		// If there is no '}', indexOf returns -1 and no CRLF position can be below it, so the
		// answer is false.
		if (crLf < string.indexOf("}")) {
			return true; }
		else {
			return false; } }

	void buildErrorDuplicate(String string) throws LocException {
		// The code word runs from the start up to and including the second '/', so "/ACCT/1234"
		// reports "/ACCT/". Without a second slash, indexOf gives -1 and the reported code word is
		// empty.
		errorValues.add(string.substring(0, string.indexOf("/", 1) + 1));
		errorMessage = SwiftValidationMessages.ERROR_FIN2013_DUPLICATE_CODE_WORD_2; }

	void buildErrorInvalid(String string) throws LocException {
		errorValues.add(string.substring(0, string.indexOf("/", 1) + 1));
		errorMessage = SwiftValidationMessages.ERROR_FIN2013_INVALID_CODE_WORD_2;
		ruleName = "T33"; }

	void buildErrorInvalidFormat(String string) throws LocException {
		errorValues.add(string.substring(0, string.indexOf("/", 1) + 1));
		errorMessage = SwiftValidationMessages.ERROR_FIN2013_CODE_WORD_INVALID_FORMAT_2; }

	void buildErrorInvalidMixture() throws LocException {
		errorMessage = SwiftValidationMessages.ERROR_FIN2013_CODE_WORD_INVALID_MIXUTRE_1; }

	/**
	 * The rule depends on the line. Line 1 starting "//" gives T32, any other line 1 gives T17,
	 * and later lines give T31. Note that the test reads the whole field value, not the line
	 * passed by the caller.
	 */
	void buildErrorLineMustStartWith(int iLine) throws LocException {
		errorValues.add(Integer.toString(iLine));
		errorMessage = SwiftValidationMessages.ERROR_FIN2013_LINE_MUST_START_WITH_2;
		if (iLine == 1) {
			if (string.length() >= 2 && string.substring(0, 2).equals("//")) {
				ruleName = "T32"; }
			else {
				ruleName = "T17"; } }
		else {
			ruleName = "T31"; } }

	void buildErrorMandatory(String string) throws LocException {
		errorValues.add(string);
		errorMessage = SwiftValidationMessages.ERROR_FIN2013_CODE_WORD_MANDATORY_2; }

	void buildErrorSpansALine() throws LocException {
		errorMessage = SwiftValidationMessages.ERROR_FIN2013_CODE_WORD_SPANS_A_LINE_1; }

	void buildErrorWrongPosition(String string) throws LocException {
		errorValues.add(string.substring(0, string.indexOf("/", 1) + 1));
		errorMessage = SwiftValidationMessages.ERROR_FIN2013_CODE_WORD_WRONG_POSITION_2; }

	/**
	 * Sets iMessageType and messageTypeSuffix, which checkERI_FLD, checkField72 and checkPartyFLDJ
	 * rely on. It must run before those values are read.
	 */
	void buildMessageTypeFromParameter() throws LocException {
		// The first parameter indicates whether we have a message type or a IBM Summary message
		if (parms.size() == 0) {
			Object[] errorValues = {"Error in rules parm indicating message type expected"};
			throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, errorValues); }

		String parm = parms.get(0);
		// parms[0] must have at least 3 characters, otherwise substring throws.
		if (parm.substring(0, 3).equals("IBM")) {
			// We have an IBM Message Summary to determine the message type
			int j = reference.lastIndexOf("Document");
			int i = reference.indexOf(":MT", j) + 3;
			iMessageType = Integer.parseInt(reference.substring(i, i + 3));
			// Construct the message type suffix from the reference to find the suffix
			int k = reference.indexOf('[', i);
			int l = reference.indexOf('/', i);
			// An absent '[' or one after the '/' falls back to the '/' position, which is itself
			// -1 when there is no '/'.
			if (k == -1 || k > l) {
				k = l; }
			// k equal to i + 3 means the terminator directly follows the digits, so there is no
			// suffix.
			if (k == -1 || i + 3 == k) {
				messageTypeSuffix = ""; }
			else {
				// i + 4 skips the single separator character after the three digits.
				messageTypeSuffix = reference.substring(i + 4, k); } }
		else {
			// For a literal parameter, the first three characters are the message type and
			// anything from the fifth character on is the suffix. "103 STP" gives 103 and "STP".
			iMessageType = Integer.parseInt(parm.substring(0, 3));
			// Extract the STP, COV, etc 4th parm
			if (parm.length() > 4) {
				messageTypeSuffix = parm.substring(4, parm.length()); }
			else {
				messageTypeSuffix = ""; } } }

	/**
	 * Exit 23 needs exactly two parameters, which select the code word test. A null test means
	 * there is no rule for this value, so it passes.
	 */
	public boolean checkAdditionalGeneric() throws LocException {
		if (parms.size() != 2) {
			Object[] errorValues = {reference + " uses variable test exit 23 but exit expects 2 parameters"};
			throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, errorValues); }

		CodeWordTest codeWordTest = Qualifiers.getAdditionalCodeWordTest(api, packageName, parms.get(0), parms.get(1), reference);
		if (codeWordTest == null) {
			return true; }

		// Check the test only applies to certain MT DSS settings
		boolean fTestWhenDSSAbsent = codeWordTest.isTestWhenDSSAbsent();
		String testDSSEquals = codeWordTest.getTestDSSEquals();
		// The test can be limited by the DataSourceScheme two levels above the reference. "Test
		// when absent" skips when the scheme is present. Otherwise the scheme must equal
		// getTestDSSEquals or the test is skipped.
		if (fTestWhenDSSAbsent || testDSSEquals.length() > 0) {
			String dss = api.read(reference + "/../../DataSourceScheme/#text");
			if (fTestWhenDSSAbsent) {
				if (dss != null && dss.length() > 0) {
					return true; } }
			else {
				if (dss == null || !dss.equals(testDSSEquals)) {
					return true; } } }

		// Build a suitable rule number
		try {
			// The rule number comes from the second-to-last "/mt:" segment. The two characters at
			// offsets 5 and 6 give the number, so "/mt:F32A" gives "K32".
			int i = reference.lastIndexOf("/mt:");
			i = reference.lastIndexOf("/mt:", i - 1);
			ruleName = "K" + reference.substring(i + 5, i + 7); }
		catch (Exception e) {
			// Ignore problems with the rule number
		}

		// Check the valid alternatives AND Build the error message if the field isn't a valid alternative

		// Start by removing trailing blanks
		StringBuilder sd = new StringBuilder(string);
		while (sd.length() > 0 && sd.charAt(sd.length() - 1) == ' ') {
			sd.deleteCharAt(sd.length() - 1); }
		String strippedData = sd.toString();

		// Check 3 numerics
		if (codeWordTest.isCodeWordMustBe3Numeric()) {
			// "000" is tested before the length and character-set test so that it gets the literal
			// error rather than the format error.
			if (strippedData.equals("000")) {
				errorValues.add(userExits.getTestAsLiteral(1));
				errorValues.add("000");
				errorMessage = ValidationMessages.ERROR_LITERAL_3;
				return false; }
			if (strippedData.length() != 3 || !userExits.characterSetCheck(strippedData, "Numeric")){
				errorValues.add("3");
				errorValues.add(userExits.characterSetGetTitle("Numeric"));
				errorMessage = ValidationMessages.ERROR_MUST_BE_FIXED_LENGTH_BELONGING_TO_CHARACTER_SET_3;
				return false; } }

			// Check 4 numerics as 3 above
		else if (codeWordTest.isCodeWordMustBe4Numeric()) {
			if (strippedData.equals("0000")) {
				errorValues.add(userExits.getTestAsLiteral(1));
				errorValues.add("0000");
				errorMessage = ValidationMessages.ERROR_LITERAL_3;
				return false; }
			if (strippedData.length() != 4 || !userExits.characterSetCheck(strippedData, "Numeric")) {
				errorValues.add("4");
				errorValues.add(userExits.characterSetGetTitle("Numeric"));
				errorMessage = ValidationMessages.ERROR_MUST_BE_FIXED_LENGTH_BELONGING_TO_CHARACTER_SET_3;
				return false; } }

		// Check UNS or 000-999 except 000
		else if (codeWordTest.isCodeWordMustBeUNSor3NumericNonZero()) {
			if (!strippedData.equals("UNS")) {
				if (strippedData.equals("000")) {
					this.errorValues.add(userExits.getTestAsLiteral(1));
					this.errorValues.add("000");
					errorMessage = ValidationMessages.ERROR_LITERAL_3;
					return false; }

				// Check 3 numerics
				if (strippedData.length() != 3 || !userExits.characterSetCheck(strippedData, "Numeric")){
					errorMessage = SwiftValidationMessages.ERROR_FIN2013_UNS_OR_3NUMERICS_1;
					return false; } } }

		// Check the specific list of code words
		else {
			List<String> codeWords = codeWordTest.getCodeWords();
			boolean fFound = false;
			// The match is exact and case-sensitive against the stripped value.
			for (int i = 0; i < codeWords.size() && !fFound; i++) {
				String codeWord = codeWords.get(i);
				if (strippedData.equals(codeWord)) {
					fFound = true; } }
			if (!fFound) {
				errorMessage = ValidationMessages.ERROR_MUST_BE_A_CODE_WORD_1;
				return false; } }

		// Trailing blanks are not allowed
		if (string.length() != strippedData.length()) {
			errorMessage = ValidationMessages.ERROR_TRAILING_BLANKS_1;
			ruleName = "T33";
			return false; }
		else {
			return true; } }

	/**
	 * Passes only when the value is entirely blanks and its unstripped length fits parms: two
	 * parameters give a min-max range, one gives a fixed length.
	 */
	boolean checkAllBlanks() throws LocException {
		// Remove trailing blanks from a copy of the string
		StringBuilder strippedData = new StringBuilder(string);
		while (strippedData.length() > 0 && strippedData.charAt(strippedData.length() - 1) == ' ') {
			strippedData.deleteCharAt(strippedData.length() - 1); }

		if (parms.size() == 2) {
			// Look for variable length string
			int minLength = Integer.parseInt(parms.get(0));
			int maxLength = Integer.parseInt(parms.get(1));
			if (string.length() < minLength || string.length() > maxLength ||
					strippedData.length() != 0) {
				errorMessage = ValidationMessages.ERROR_MUST_BE_VARIABLE_BELONGING_TO_CHARACTER_SET_4;
				errorValues.add(parms.get(0));
				errorValues.add(parms.get(1));
				errorValues.add("Blanks");
				ruleName = "T33";
				return false; } }
		else {
			// Must be a fixed length string
			int fixedLength = Integer.parseInt(parms.get(0));
			if (string.length() != fixedLength || strippedData.length() != 0) {
				errorMessage = ValidationMessages.ERROR_MUST_BE_FIXED_LENGTH_BELONGING_TO_CHARACTER_SET_3;
				errorValues.add(parms.get(0));
				errorValues.add("Blanks");
				ruleName = "T33";
				return false; } }
		return true; }

	/**
	 * ruleName defaults to T33. Some branches override it, and on failure buildErrorInvalidFormat
	 * adds the code word to errorValues. Code words not listed here pass with any data.
	 */
	boolean checkCodeWordFormat(String string) throws LocException {
		ruleName = "T33";
		boolean fValid = true;
		// Get the codeword
		String codeWord = string.substring(0, string.indexOf("/", 1) + 1);
		String data = "";
		if (string.length() > codeWord.length()) {
			data = string.substring(codeWord.length(), string.length()); }

		// A "//" continuation line is valid only if it contains at least one non-blank character.
		if (codeWord.equals("//")) {
			fValid = false;
			for (int i = 0; i < data.length(); i++) {
				if (!data.substring(i, i + 1).equals(" ")) {
					fValid = true; } } }
		else if (codeWord.equals("/NETS/") || codeWord.equals("/SSIS/")) {
			// /NETS/ and /SSIS/ take no data at all.
			if (data.length() != 0) {
				fValid = false; } }
		else if (codeWord.equals("/INS/")) {
			// A BIC of 8 or 11 characters: six upper-case letters, then upper-case alphanumerics.
			if (data.length() == 8 || data.length() == 11) {
				// Test for BIC = Alphabetic + AlphaNumeric
				if (!userExits.characterSetCheck(data.substring(0, 6), "AlphabeticUpper")) {
					fValid = false; }
				else if (!userExits.characterSetCheck(string.substring(6, string.length()), "AlphaNumericUpper")) {
					fValid = false; } }
			else {
				fValid = false; }
			if (!fValid) {
				ruleName = "T28"; } }
		else if (codeWord.equals("/ABIC/")) {
			// /ABIC/ also accepts the literal "UKWN" in place of a BIC.
			if (data.length() == 8 || data.length() == 11) {
				// Test for BIC = Alphabetic + AlphaNumeric
				if (!userExits.characterSetCheck(data.substring(0, 6), "AlphabeticUpper")) {
					fValid = false; }
				else if (!userExits.characterSetCheck(data.substring(6, data.length()), "AlphaNumericUpper")) {
					fValid = false; } }
			else {
				// Check if UKWN is present
				if (!data.equals("UKWN")) {
					fValid = false; } } }
		else if (codeWord.equals("/GBSC/") || codeWord.equals("/USCH/")) {
			if (data.length() == 6) {
				// Test Numeric
				if (!userExits.characterSetCheck(data, "Numeric")) {
					fValid = false; } }
			else {
				fValid = false; } }
		else if (codeWord.equals("/AABA/")) {
			if (data.length() > 0 && data.length() <= 9) {
				// Test Numeric
				if (!userExits.characterSetCheck(data, "Numeric")) {
					fValid = false; } }
			else {
				fValid = false; } }
		else if (codeWord.equals("/LEIC/")) {
			// An LEI is 20 characters: 18 upper-case alphanumerics followed by 2 digits.
			if (data.length() == 20) {
				// Test AlphaNumericUpper (18)
				if (!userExits.characterSetCheck(data.substring(0, 18), "AlphaNumericUpper")) {
					fValid = false; }
				// Test Numeric (2)
				else if (!userExits.characterSetCheck(data.substring(18, 20), "Numeric")) {
					fValid = false; } }
			else {
				fValid = false; } }
		else if (codeWord.equals("/USFW/")) {
			if (data.length() == 9) {
				// Test Numeric
				if (!userExits.characterSetCheck(data, "Numeric")) {
					fValid = false; } }
			else {
				fValid = false; } }
		else if (codeWord.equals("/NONICOM/") || codeWord.equals("/VARICOM/")) {
			if (data.length() == 0 || data.length() > 26) {
				fValid = false; } }
		else if (codeWord.equals("/ICOM/")) {
			if (data.length() == 0 || data.length() > 29) {
				fValid = false; } }
		else if (codeWord.equals("/ACCT/") || codeWord.equals("/NAME/")) {
			if (data.length() == 0 || data.length() > 34) {
				fValid = false; } }
		else if (codeWord.equals("/ADD1/") || codeWord.equals("/ADD2/") || codeWord.equals("/CITY/") || codeWord.equals("/CLRC/")) {
			if (data.length() == 0 || data.length() > 35) {
				fValid = false; } }
		else if (codeWord.equals("/OCMT/") || codeWord.equals("/CHGS/")) {
			// Currency code followed by an amount, terminated by a '/'
			String currencyAmount;
			if (data.charAt(data.length() - 1) == '/') {
				currencyAmount = data.substring(0, data.length() - 1); }
			else {
				currencyAmount = data; }
			fValid = checkCurrencyAmount(currencyAmount, 15);
			if (fValid) {
				if (data.charAt(data.length() - 1) != '/') {
					ruleName = "T47";
					// This occurs when the OCMT/CHGS finishes a line and it doesn't end with a '/'
					fValid = false; } } }
		else if (codeWord.equals("/REJT/") || codeWord.equals("/RETN/")) {
			// 2 numerics, optionally followed by 1 alphabetic, optionally followed by '/' and 2 alphanumerics
			if (data.length() == 2 || data.length() == 3 || data.length() == 6) {
				if (!userExits.characterSetCheck(data.substring(0, 2), "Numeric")) {
					fValid = false; }
				else if (data.length() >= 3 && !userExits.characterSetCheck(data.substring(2, 3), "AlphabeticUpper")) {
					fValid = false; }
				// Test the '/' and the 2 alphanumerics (ONLY if data is 6 in length)
				else if (data.length() == 6 && (data.charAt(3) != '/' || !userExits.characterSetCheck(data.substring(4, 6), "AlphaNumericUpper"))) {
					fValid = false; } }
			else {
				fValid = false; } }

		if (fValid) {
			return true; }
		else {
			buildErrorInvalidFormat(codeWord);
			return false; } }

	/**
	 * A country code is two characters. When the country table is loaded, it must be a known code.
	 * Otherwise any two upper-case letters pass.
	 */
	boolean checkCountryCode(String string) throws LocException {
		if (string.length() != 2) {
			return false; }

		if (GetCountryCode.areCountryCodesLoaded(api)) {
			StringBuilder unused = new StringBuilder();
			if (GetCountryCode.getCountryCodeDetails(api, string, unused)) {
				return true; } }
		else if (userExits.characterSetCheck(string, "AlphabeticUpper")) {
			return true; }
		return false; }

	/**
	 * The first three characters are the currency and the rest is the amount. A value of 3
	 * characters or fewer gives an empty amount.
	 */
	boolean checkCurrencyAmount(String string, int iMaximumLengthOfAmount) throws LocException {
		String currency = "";
		String amount = "";
		if (string.length() > 3) {
			currency = string.substring(0, 3);
			amount = string.substring(3, string.length()); }
		else if (string.length() > 0) {
			currency = string.substring(0, string.length()); }

		// Default if no Currency table
		int maximumFractionLength = 32767;

		if (GetCurrency.areCurrencyCodesLoaded(api)) {
			Currency currencyRecord = GetCurrency.getCurrencyDetails(api, currency);
			// Historic non-euro currencies are rejected like unknown ones.
			if (currencyRecord == null || currencyRecord.isHistoricNonEuroCurrency()) {
				errorMessage = ValidationMessages.ERROR_INVALID_CURRENCY_1;
				ruleName = "T52";
				return false; }
			maximumFractionLength = currencyRecord.getMaximumFractionLength(); }
		else {
			if (!userExits.characterSetCheck(currency, "AlphabeticUpper")) {
				errorMessage = ValidationMessages.ERROR_INVALID_CURRENCY_1;
				ruleName = "T33";
				return false; } }

		try {
			// Check the number of decimal places for the Currency only for /REJT/ and /RETN/
			if (!fTestOfRejtRetn) {
				maximumFractionLength = 32767; }
			Amount.validate(amount, reference, 0, 2, 0, 2, true, iMaximumLengthOfAmount, -1, false, false, maximumFractionLength, true); }
		catch (LocException e) {
			MessageConst error = e.getMessageConst();
			// Set the error codes
			if (error.equals(ValidationMessages.ERROR_TRAILING_BLANKS_1)) {
				ruleName = "T47"; }
			else if (error.equals(ValidationMessages.ERROR_AMOUNT_INVALID_CHARACTER_1)) {
				ruleName = "T33"; }
			else if (error.equals(ValidationMessages.ERROR_AMOUNT_MULTIPLE_DECIMAL_SEPARATORS_2)) {
				ruleName = "T43"; }
			else if (error.equals(ValidationMessages.ERROR_AMOUNT_AT_LEAST_ONE_DIGIT_1)) {
				ruleName = "T40"; }
			else if (error.equals(ValidationMessages.ERROR_AMOUNT_MANDATORY_DIGIT_BEFORE_DECIMAL_SEPARATOR_1)) {
				ruleName = "T40"; }
			else if (error.equals(ValidationMessages.ERROR_AMOUNT_DECIMAL_SEPARATOR_MANDATORY_2)) {
				ruleName = "T43"; }
			else if (error.equals(ValidationMessages.ERROR_AMOUNT_THOUSANDS_SEPARATOR_NOT_ALLOWED_2)) {
				ruleName = "T43"; }
			else if (error.equals(ValidationMessages.ERROR_AMOUNT_MAXIMUM_FRACTION_LENGTH_2)) {
				ruleName = "C03"; }
			return false; }
		return true; }

	// Check the ERI codewords of a field
	public boolean checkERI_FLD() throws LocException {
		buildMessageTypeFromParameter();
		String field = parms.get(1);

		String data = string;
		// CRLFs are removed first so that a code word or amount broken across lines is searched as
		// one string.
		int iPosition = data.indexOf("\r\n");
		while (iPosition != -1) {
			// Remove the <crlf>
			data = data.substring(0, iPosition) + data.substring(iPosition + 2, data.length());
			iPosition = data.indexOf("\r\n"); }

		// Test if the message is an MT 195 199 295 or 299 and it contains /REJT/ or /RETN/
		// Check /REJT/ and /RETN/ only for field 79
		if (field.equals("F79")) {
			if ((iMessageType == 195 || iMessageType == 199 ||
					iMessageType == 295 || iMessageType == 299)) {
				// The /REJT/ and /RETN/ prefix is read from the original value, so it must be on
				// the first line.
				if (string.length() >= 6) {
					if (string.substring(0, 6).equals("/REJT/") ||
							string.substring(0, 6).equals("/RETN/")) {
						return checkRejtRetn(); } } } }

		// Test /OCMT/ and /CHGS/
		int iStartOfOCMT, iEndOfOCMT, iEndOfCHGS, iStartOfCHGS;
		iStartOfOCMT = data.indexOf("/OCMT/");
		if (iStartOfOCMT == -1) {
			// Nothing to do
			return true; }

		// We have a /OCMT/ code word. Test format.
		iEndOfOCMT = data.indexOf("/", iStartOfOCMT + 6);
		if (iEndOfOCMT == -1) {
			buildErrorInvalidFormat("/OCMT/");
			ruleName = "T47";
			return false; }

		// Test /OCMT/ format
		if (!checkCodeWordFormat(data.substring(iStartOfOCMT, iEndOfOCMT + 1))) {
			return false; }

		// Test only one /OCMT/ exists
		if (data.indexOf("/OCMT/", iEndOfOCMT) != -1) {
			buildErrorDuplicate("/OCMT/");
			ruleName = "T47";
			return false; }

		// Test /CHGS/
		iStartOfCHGS = data.indexOf("/CHGS/", iEndOfOCMT + 1);
		// /CHGS/ counts only if it starts exactly after the closing '/' of /OCMT/.
		// "/OCMT/EUR1,//CHGS/EUR2,/" qualifies, and a /CHGS/ found anywhere else is ignored.
		if (iStartOfCHGS != iEndOfOCMT + 1) {
			// OK - either no /CHGS/ or not immediately after /OCMT/
			return true; }

		// We have a /CHGS/ code word. Test format.
		iEndOfCHGS = data.indexOf("/", iStartOfCHGS + 6);
		if (iEndOfCHGS == -1) {
			buildErrorInvalidFormat("/CHGS/");
			return false; }

		// Test /CHGS/ format
		if (!checkCodeWordFormat(data.substring(iStartOfCHGS, iEndOfCHGS + 1))) {
			return false; }

		// Test only one /CHGS/ exists
		if (data.indexOf("/CHGS/", iEndOfCHGS) != -1) {
			buildErrorDuplicate("/CHGS/");
			ruleName = "T47";
			return false; }

		return true; }

	/**
	 * The message type comes from the namespace, whose prefix is "mt", or contains "imb" for MT021
	 * and MT096 references. If no namespace matches, the check passes.
	 */
	public boolean checkField119() throws LocException {
		// Get the 3 digit MT number from the name space
		List<Namespace> namespaces = api.getNamespaces().getNamespaces();
		String namespace = null;
		String prefix = "";
		for (int i = 0; i < namespaces.size() & namespace == null; i++) {
			Namespace ns = namespaces.get(i);
			prefix = ns.getPrefix();
			if (reference.indexOf("MT021") == -1 && reference.indexOf("MT096") == -1) {
				if (prefix.equals("mt")) {
					namespace = ns.getNamespace(); } }
			else {
				if (prefix.indexOf("imb") != -1) {
					namespace = ns.getNamespace(); } } }
		if (namespace == null) {
			// No matching namespace, nothing to check
			return true; }

		// Characters 18 to 20 of the namespace hold the three-digit type.
		String mt = namespace.substring(18, 21);

		// Validate the content of field 119 according to various rules
		//U08 If there is a Field 119 and the MT is one of the 502 509 515 then the value of the field MUST be "ISLFIN"
		//U09 If the MT is not 502 AND not 509 AND not 515 then the Field 119 MUST be absent

		//If the MT is 104 AND field F23E contains 'RFDD', then field 119 MUST have the value 'RFDD'.
		//If the MT is 104 AND field F23E does not contain 'RFDD', then field 119 MUST be absent.

		if (namespace.length() > 26) {
			// If a variant is specified the value of the field must equal the message variant
			String variant = namespace.substring(22, namespace.length() - 5);
			if (!string.equals(variant)) {
				errorValues.add(userExits.getTestAsLiteral(0));
				errorValues.add(variant);
				errorMessage = ValidationMessages.ERROR_LITERAL_3;
				ruleName = "U08";
				return false; } }
		// No variant
		else if (mt.equals("104")) {
			// Field F23E Type is read from sequence A of the same message's Block4.
			String type = api.read(reference + "/../../../Block4/" + prefix + ":Document/MT104/SeqA/F23a/F23E/Type/#text");
			if (type != null && type.equals("RFDD")) {
				if (!string.equals("RFDD")) {
					errorValues.add(userExits.getTestAsLiteral(0));
					errorValues.add("RFDD");
					errorMessage = ValidationMessages.ERROR_LITERAL_3;
					ruleName = "C94";
					return false; } }
			else {
				if (string.length() > 0) {
					errorMessage = ValidationMessages.ERROR_MUST_BE_EMPTY_1;
					ruleName = "C94";
					return false; }
				else if (api.numberOf(reference.substring(0, reference.lastIndexOf('/')), "") > 0) {
					errorMessage = ValidationMessages.ERROR_MUST_BE_ABSENT_1;
					ruleName = "C94";
					return false; } } }
		else if (mt.equals("502") || mt.equals("509") || mt.equals("515")) {
			if (string.length() > 0) {
				if (!string.equals("ISLFIN")) {
					errorValues.add(userExits.getTestAsLiteral(0));
					errorValues.add("ISLFIN");
					errorMessage = ValidationMessages.ERROR_LITERAL_3;
					ruleName = "U08";
					return false; } }
			else {
				if (api.numberOf(reference.substring(0, reference.lastIndexOf('/')), "") > 0) {
					errorMessage = ValidationMessages.ERROR_MUST_BE_ABSENT_1;
					ruleName = "U09";
					return false; } } }
		else if (mt.equals("503") || mt.equals("504") || mt.equals("505") ||
				mt.equals("506") || mt.equals("507")) {
			String seqA = reference + "/../../../Block4/" + prefix + ":Document/MT" + mt + "/SeqA";
			int numberOf = api.numberOf("F22a", seqA);
			String colaIndicator = null;
			String colaIndicatorReference = "";
			// The first F22a occurrence with a COLA indicator decides the required value.
			// Occurrences are numbered from 1.
			for (int i = 1; i <= numberOf && colaIndicator == null; i++) {
				colaIndicatorReference = seqA + "/F22a[" + Integer.toString(i) + "]/COLA/(F22F|F22H)/Indicator/#text";
				colaIndicator = api.read(colaIndicatorReference); }
			// If colaIndicator is null the test is considered to pass
			if (colaIndicator != null && colaIndicator.length() > 0) {
				if (!string.equals(colaIndicator)) {
					String ref = Reference.removeAncestorAndParentFromReference(colaIndicatorReference);
					errorValues.add(ref);
					errorMessage = SwiftValidationMessages.ERROR_FIN2013_F119_MUST_EQUAL_INDICATOR_2;
					ruleName = "C94";
					return false; } } }
		else {
			if (string.length() > 0) {
				errorMessage = ValidationMessages.ERROR_MUST_BE_EMPTY_1;
				ruleName = "U09";
				return false; }
			else if (api.numberOf(reference.substring(0, reference.lastIndexOf('/')), "") > 0) {
				errorMessage = ValidationMessages.ERROR_MUST_BE_ABSENT_1;
				ruleName = "U09";
				return false; } }

		return true; }

	// 77E Proprietary Message
	public boolean checkField77E() throws LocException {
		// Get the occurrence of this line and read the next line
		int occurrenceBegins = reference.lastIndexOf('[') + 1;
		int occurrence = Integer.parseInt(reference.substring(occurrenceBegins, reference.lastIndexOf(']')));
		String nextLine = api.read(reference.substring(0, occurrenceBegins) + Integer.toString(occurrence + 1) + "]/#text");

		// An empty first line is allowed. Any later line must be 1 to 78 characters, and the first
		// line 1 to 73.
		if (occurrence == 1 && string.length() == 0) {
			return true; }

		// Check the characters are SWIFT and the length is at most 73 for the first line, 78 otherwise
		// A line followed by another line must not start with '-'
		int maximumLineLength = 78;
		if (occurrence == 1) {
			maximumLineLength = 73; }
		if (string.length() == 0 || string.length() > maximumLineLength ||
				!userExits.characterSetCheck(string, "SWIFT")) {
			errorValues.add("1");
			errorValues.add(Integer.toString(maximumLineLength));
			errorValues.add(userExits.characterSetGetTitle("SWIFT"));
			errorMessage = ValidationMessages.ERROR_MUST_BE_VARIABLE_BELONGING_TO_CHARACTER_SET_4;
			return false; }

		// charAt(0) is safe here because the length test above rejected empty lines. A '-' first
		// character is allowed only on the last line.
		if (nextLine != null && string.charAt(0) == '-') {
			errorValues.add("1");
			errorValues.add("1");
			errorValues.add(userExits.getTestAsLiteral(1));
			errorValues.add("-");
			errorMessage = ValidationMessages.ERROR_X_TO_Y_LITERAL_5;
			return false; }
		return true; }

	// Check field 72 codeword lines, optionally followed by the ERI test
	boolean checkFld72(boolean fEriCheck) throws LocException {
		ruleName = "T33";
		List<String> lines = stringIntoLines(string);

		// Each line must start with a codeword or "//"
		for (int i = 0; i < lines.size(); i++) {
			String line = lines.get(i);
			// Check for a double slash
			if (line.length() >= 2 && line.substring(0, 2).equals("//")) {
				// The first line must contain a code word
				if (i == 0) {
					buildErrorLineMustStartWith(1);
					return false; }

				// Check each available type of codeword
				if (!checkCodeWordFormat(line)) {
					return false; } }
			else {
				if (!startsWithAcodeword(line)) {
					buildErrorLineMustStartWith(i + 1);
					return false; }

				// Make sure the codeword is the proper format
				if (!startsWithAnAlphanumericCodeword(line)) {
					buildErrorInvalid(line);
					return false; }

				// The code word must not be followed by blanks only
				int iPositionOfEndOfCodeWord = line.indexOf("/", 1);
				// This fails when the code word is followed only by blanks, but a code word with
				// nothing after it passes. "/ACC/   " fails and "/ACC/" passes.
				if (iPositionOfEndOfCodeWord != line.length() - 1 && iPositionOfEndOfCodeWord == line.trim().length() - 1) {
					buildErrorInvalidFormat(line);
					return false; } } }

		// Skip the ERI test when not required
		if (!fEriCheck) {
			return true; }

		// Remove the <CRLF>// continuation markers
		int iPosition = string.indexOf("\r\n//");
		while (iPosition != -1) {
			// The field value is overwritten here, so any later check on this instance sees the
			// joined text.
			string = string.substring(0, iPosition) + string.substring(iPosition + 4, string.length());
			iPosition = string.indexOf("\r\n//"); }

		// Remove the remaining <CRLF>s and check the ERI
		iPosition = string.indexOf("\r\n");
		while (iPosition != -1) {
			string = string.substring(0, iPosition) + string.substring(iPosition + 2, string.length());
			iPosition = string.indexOf("\r\n"); }
		return checkERI_FLD();
	}

	// Check field 72 of an STP message
	boolean checkFld72_STP() throws LocException {
		boolean fInsPresent = false;

		List<String> lines = stringIntoLines(string);
		// Each line must start with a codeword or "//"
		for (int i = 0; i < lines.size(); i++) {
			String line = lines.get(i);
			// Check for a double slash
			if (line.length() >= 2 && line.substring(0, 2).equals("//")) {
				// The first line must contain a code word
				if (i == 0) {
					buildErrorLineMustStartWith(1);
					return false; }

				// Check each available type of codeword
				if (!checkCodeWordFormat(line)) {
					return false; } }
			else {
				if (!startsWithAcodeword(line)) {
					buildErrorLineMustStartWith(i + 1);
					return false; }

				// Make sure the codeword is the proper format
				if (!startsWithAnAlphanumericCodeword(line)) {
					buildErrorInvalid(line);
					ruleName = "T33";
					return false; }

				// Line 1 must not be /REJT/ or /RETN/
				if (i == 0) {
					if (line.length() >= 6) {
						if (line.substring(0, 6).equals("/REJT/") ||
								line.substring(0, 6).equals("/RETN/")) {
							buildErrorInvalid(line);
							ruleName = "T81";
							return false; } } }

				// Check /INS/
				if (line.length() >= 5) {
					if (line.substring(0, 5).equals("/INS/")) {
						// Check the format of the INS code word and field
						if (!checkCodeWordFormat(line)) {
							return false; }
						// Check if INS present already
						if (fInsPresent) {
							buildErrorDuplicate("/INS/");
							ruleName = "T47";
							return false; }
						// Mark INS present
						fInsPresent = true; } } } }

		// Remove the <CRLF>// continuation markers
		int iPosition = string.indexOf("\r\n//");
		while (iPosition != -1) {
			string = string.substring(0, iPosition) + string.substring(iPosition + 4, string.length());
			iPosition = string.indexOf("\r\n//"); }

		// Remove the remaining <CRLF>s
		iPosition = string.indexOf("\r\n");
		while (iPosition != -1) {
			string = string.substring(0, iPosition) + string.substring(iPosition + 2, string.length());
			iPosition = string.indexOf("\r\n"); }

		// We must validate there is no /OCMT/ field
		if (string.indexOf("/OCMT/") != -1) {
			buildErrorInvalid("/OCMT/");
			ruleName = "T82";
			return false; }

		return true; }

	// Check there is an additional line and it doesn't start with ':' or '-'
	public boolean checkField41D() throws LocException {
		int iPos = string.indexOf("\r\n");
		if (iPos > 0 && iPos + 2 < string.length()) {
			// A value ending in CRLF has no following character, so it has no additional line.
			char nextCharacter = string.charAt(iPos + 2);
			if (nextCharacter != ':' &&
					nextCharacter != '-') {
				return true; } }
		return false; }

	// 50F - Party identifier and numbered name and address lines
	public boolean checkField50F() throws LocException {
		if (reference.indexOf("PartyIdentifier") != -1) {
			// Check length and character set
			if (string.trim().length() == 1 || string.length() < 2 || string.length() > 35 ||
					!userExits.characterSetCheck(string, "SWIFT")) {
				errorValues.add("2");
				errorValues.add("35");
				errorValues.add(userExits.characterSetGetTitle("SWIFT"));
				errorMessage = ValidationMessages.ERROR_MUST_BE_VARIABLE_BELONGING_TO_CHARACTER_SET_4;
				ruleName = "T33";
				return false; }

			// An account starts with a '/'
			if (string.charAt(0) == '/') {
				return true; }

			// Otherwise a code word is expected
			boolean validCodeWord = false;
			if (string.length() >= 4) {
				String cw = string.substring(0, 4);
				if (cw.equals("ARNU") ||
						cw.equals("CCPT") ||
						cw.equals("CUST") ||
						cw.equals("DRLC") ||
						cw.equals("EMPL") ||
						cw.equals("NIDN") ||
						cw.equals("SOSE") ||
						cw.equals("TXID")) {
					validCodeWord = true; } }

			// Invalid codewords
			if (!validCodeWord) {
				errorValues.add("1");
				errorValues.add("4");
				errorMessage = ValidationMessages.ERROR_X_TO_Y_MUST_BE_CODE_WORD_3;
				return false; }

			// Must contain an "/"
			if ((string.length() < 5) || (string.charAt(4) != '/')) {
				errorValues.add("5");
				errorValues.add("5");
				errorValues.add("=");
				errorValues.add("/");
				errorMessage = ValidationMessages.ERROR_X_TO_Y_LITERAL_5;
				return false; }

			// Must contain a valid country code
			if ((string.length() < 7) || (!checkCountryCode(string.substring(5, 7)))) {
				errorValues.add("6");
				errorValues.add("7");
				errorMessage = SwiftValidationMessages.ERROR_FIN2013_X_TO_Y_COUNTRY_3;
				ruleName = "T73";
				return false; }

			// Must contain another "/"
			if ((string.length() < 8) || (string.charAt(7) != '/')) {
				errorValues.add("7");
				errorValues.add("7");
				errorValues.add("=");
				errorValues.add("/");
				errorMessage = ValidationMessages.ERROR_X_TO_Y_LITERAL_5;
				return false; }

			// Test the last part of the field, positions 9 - 35
			if (string.trim().length() == 8) {
				errorValues.add("9");
				errorValues.add("35");
				errorValues.add(userExits.characterSetGetTitle("SWIFT"));
				errorMessage = ValidationMessages.ERROR_MUST_BE_VARIABLE_BELONGING_TO_CHARACTER_SET_4;
				ruleName = "T33";
				return false; } }

		else {
			// Check the line number passed in variable 00
			PassedVariable obj = passedVariables.get("00");
			String number = obj.getValue();
			if (number.equals("4")) {
				int iMinimumLengthOfDateTime = 0;
				int iMaximumLengthOfDateTime = 0;
				DateTest dateTest = new DateTest(iMinimumLengthOfDateTime, iMaximumLengthOfDateTime, 0, false, "CCYYMMDD");
				Result result = dateTest.check("00", api, userExits, reference, displayReference, passedVariables, string, 0);
				if (!result.fResult) {
					errorValues.add("CCYYMMDD");
					errorMessage = ValidationMessages.ERROR_DATE_TIME_2;
					ruleName = "T50";
					return false; } }
			else if (number.equals("3") || number.equals("5") || number.equals("6") || number.equals("7")) {
				// Must contain a valid country code
				if (string.length() < 2 || !checkCountryCode(string.substring(0, 2))) {
					errorValues.add("1");
					errorValues.add("2");
					errorMessage = SwiftValidationMessages.ERROR_FIN2013_X_TO_Y_COUNTRY_3;
					ruleName = "T73";
					return false; }

				// Must contain "/"
				if ((string.length() < 3) || (string.charAt(2) != '/')) {
					errorValues.add("3");
					errorValues.add("3");
					errorValues.add("=");
					errorValues.add("/");
					// Set the rule code to T56
					errorMessage = ValidationMessages.ERROR_X_TO_Y_LITERAL_5;
					ruleName = "T56";
					return false; }

				// Test the part of the field after the /
				if (string.trim().length() == 3 || string.length() < 4 || string.length() > 33 ||
						!userExits.characterSetCheck(string, "SWIFT")) {
					errorValues.add("4");
					errorValues.add("33");
					errorValues.add(userExits.characterSetGetTitle("SWIFT"));
					errorMessage = ValidationMessages.ERROR_MUST_BE_VARIABLE_BELONGING_TO_CHARACTER_SET_4;
					ruleName = "T33";
					return false; } }
			else {
				// Free text of up to 33 characters
				if (string.length() < 1 || string.length() > 33 ||
						!userExits.characterSetCheck(string, "SWIFT")) {
					errorValues.add("1");
					errorValues.add("33");
					errorValues.add(userExits.characterSetGetTitle("SWIFT"));
					errorMessage = ValidationMessages.ERROR_MUST_BE_VARIABLE_BELONGING_TO_CHARACTER_SET_4;
					ruleName = "T33";
					return false; } } }
		return true; }

	// Check field 72 depending on the message type
	public boolean checkField72() throws LocException {
		buildMessageTypeFromParameter();
		switch(iMessageType) {
		case 102:
		case 103:
			// Check for STP type 103s
			if (messageTypeSuffix.equals("STP")) {
				return checkFld72_STP(); }
			// Test for /REJT/ or /RETN/
			if (string.length() >= 6) {
				if (string.substring(0, 6).equals("/REJT/") ||
						string.substring(0, 6).equals("/RETN/")) {
					return checkRejtRetn(); } }
			// Default 103 processing
			return checkFld72(false);
		case 104:
		case 107:
		case 207:
			return checkRejtRetn();
		case 110:
			// Test for /REJT/ or /RETN/
			if (string.length() >= 6) {
				if (string.substring(0, 6).equals("/REJT/") ||
						string.substring(0, 6).equals("/RETN/")) {
					return checkRejtRetn(); } }
			return checkERI_FLD();
		case 195:
		case 295:
			// Test for /REJT/ or /RETN/
			if (string.length() >= 6) {
				if (string.substring(0, 6).equals("/REJT/") ||
						string.substring(0, 6).equals("/RETN/")) {
					return checkRejtRetn(); } }
			return true; // OK
		case 200:
		case 201:
		case 202:
		case 203:
		case 204:
		case 205:
			// Test for /REJT/ or /RETN/
			if (string.length() >= 6) {
				if (string.substring(0, 6).equals("/REJT/") ||
						string.substring(0, 6).equals("/RETN/")) {
					return checkRejtRetn(); } }
			// No ERI test in SeqB of 202 COV and 205 COV
			if ((iMessageType == 202 || iMessageType == 205) && messageTypeSuffix.equals("COV") && reference.indexOf("SeqB") != -1) {
				return checkFld72(false); }
			return checkFld72(true);

		case 206:
		case 320:
		case 340:
		case 341:
		case 360:
		case 362:
		case 364:
		case 365:
			return checkFld72(true);

		case 300:
		case 303:
		case 304:
		case 305:
		case 330:
		case 350:
		case 361:
		case 306:
		case 620:
			return checkFld72(true);

		// These message types only get the ERI test
		case 400:
		case 410:
		case 412:
		case 420:
		case 422:
		case 430:
		case 450:
		case 456:
		case 512:
		case 516:
		case 520:
		case 521:
		case 522:
		case 523:
		case 526:
		case 530:
		case 531:
		case 532:
		case 533:
		case 534:
		case 550:
		case 551:
		case 552:
		case 553:
		case 554:
		case 555:
		case 556:
		case 559:
		case 560:
		case 561:
		case 562:
		case 563:
		case 570:
		case 571:
		case 572:
		case 573:
		case 577:
		case 580:
		case 581:
		case 583:
		case 600:
		case 601:
		case 604:
		case 605:
		case 606:
		case 607:
		case 609:
		case 643:
		case 644:
		case 646:
		case 700:
		case 705:
		case 707:
		case 710:
		case 720:
		case 730:
		case 732:
		case 734:
		case 740:
		case 742:
		case 747:
		case 750:
		case 752:
		case 754:
		case 756:
		case 760:
		case 767:
		case 768:
		case 769:
		case 800:
		case 802:
		case 824:
		case 900:
		case 910:
		case 935:
			return checkERI_FLD();

		default:
			// x90 and x91 MTs may contain ERIs
			int iNXX = iMessageType % 100;
			if (iNXX == 90 || iNXX == 91) {
				return checkERI_FLD(); }
			else {
				// Isn't a valid message type test for this field. Simply return true
				return true; } } }

	public boolean checkField77Dmt303SeqC() throws LocException {
		Set<String> validCodeWords = new TreeSet<String>();
		validCodeWords.add("/ICOM/");
		validCodeWords.add("/VARICOM/");
		validCodeWords.add("/NONICOM/");

		Set<String> foundCodeWords = new TreeSet<String>();
		return checkFloatingCodeWord(validCodeWords, foundCodeWords); }

	/**
	 * The value is a chain of "/CODE/data" pairs that may run across CRLFs. Each code word must be
	 * in validCodeWords and may appear only once, and /CHGS/ must directly follow /OCMT/.
	 * foundCodeWords is filled for the caller.
	 */
	boolean checkFloatingCodeWord(Set<String> validCodeWords, Set<String> foundCodeWords) throws LocException {
		ruleName = "T47";

		if (string.length() == 0 || string.charAt(0) != '/')  {
			buildErrorLineMustStartWith(1);
			return false; }

		// Test the format of the codewords, must be codeword followed by data. "//" is invalid
		boolean fPreviousCodeWordWasOCMT = false;
		int iStartOfCodeWord = 0, iEndOfCodeWord, iStartOfNextCodeWord;
		while (iStartOfCodeWord < string.length()) {
			// A code word with no closing '/' before the end of the value is reported as spanning
			// a line.
			iEndOfCodeWord = string.indexOf("/", iStartOfCodeWord + 1);
			if (iEndOfCodeWord == -1) {
				buildErrorSpansALine();
				return false; }

			// Test the codeword, must start with a "/" and end with a "/"
			String codeWord = string.substring(iStartOfCodeWord, iEndOfCodeWord + 1);
			if (codeWord.equals("//")) {
				buildErrorInvalid(codeWord);
				ruleName = "T47";
				return false; }

			// Check <CRLF> doesn't occur in the middle of a codeword
			if (codeWord.indexOf("\r\n") != -1) {
				buildErrorSpansALine();
				return false; }

			// Check if it has already been found
			if (foundCodeWords.contains(codeWord)) {
				buildErrorDuplicate(codeWord);
				return false; }

			// Mark the code word
			foundCodeWords.add(codeWord);

			// Find the start of the next codeword
			iStartOfNextCodeWord = string.indexOf("/", iEndOfCodeWord + 1);
			if (iStartOfNextCodeWord == -1) {
				// The end of the string
				iStartOfNextCodeWord = string.length(); }
			else {
				// The data of /OCMT/ and /CHGS/ ends with its own '/', so skip it
				if (codeWord.length() == 6 &&
						(codeWord.equals("/OCMT/") ||
								codeWord.equals("/CHGS/"))) {
					// Get the next code word
					iStartOfNextCodeWord = string.indexOf("/", iStartOfNextCodeWord + 1);
					if (iStartOfNextCodeWord == -1) {
						// The end of the string
						iStartOfNextCodeWord = string.length(); } } }

			// Get the data which is in between the two codewords
			String data = "";
			// If the next code word directly follows, the data stays empty.
			if (iEndOfCodeWord < iStartOfNextCodeWord) {
				data = string.substring(iEndOfCodeWord + 1, iStartOfNextCodeWord); }

			int iCrLfPosition = data.indexOf("\r\n");
			while (iCrLfPosition != -1) {
				// Remove the <crlf>
				data = data.substring(0, iCrLfPosition) + data.substring(iCrLfPosition + 2, data.length());
				iCrLfPosition = data.indexOf("\r\n"); }

			// Test for OCMT CHGS
			if (codeWord.equals("/OCMT/")) {
				fPreviousCodeWordWasOCMT = true; }
			else {
				// Only a code word immediately after /OCMT/ counts, so "/OCMT/../NAME/../CHGS/"
				// fails.
				if (codeWord.equals("/CHGS/") && !fPreviousCodeWordWasOCMT) {
					// CHGS must follow OCMT
					buildErrorWrongPosition(codeWord);
					return false; }
				else {
					fPreviousCodeWordWasOCMT = false; } }

			// Check if it is a valid codeword in the list of codewords allowed for this field
			if (!validCodeWords.contains(codeWord)) {
				buildErrorInvalid(codeWord);
				ruleName = "T47";
				return false; }

			// Perform the codeword format check
			if (!checkCodeWordFormat(codeWord + data.toString())) {
				return false; }

			// Make sure the data is not just spaces
			if (data.length() > 0) {
				boolean fAllBlanks = true;
				for (int i = 0; i < data.length() && fAllBlanks; i++) {
					if (data.charAt(i) != ' ') {
						fAllBlanks = false; } }
				if (fAllBlanks) {
					// Invalid format
					buildErrorInvalidFormat(codeWord);
					return false; } }

			// Continue with the next codeword
			iStartOfCodeWord = iStartOfNextCodeWord; }

		return true; }

	// Check line 2 to N must not start with specified literal
	public boolean checkLine2ToNMustNotStartWith() throws LocException {
		int iPosition = -1;
		while (iPosition < exitControlData.length()) {
			int iNextPosition = exitControlData.indexOf("\n", iPosition + 1);
			if (iNextPosition == -1) {
				iNextPosition = exitControlData.length(); }
			String literal = exitControlData.substring(iPosition + 1, iNextPosition);
			// Searching from index 1 with a leading "\n" means a match at the very start of line 1
			// is never found.
			if (string.indexOf("\n" + literal, 1) > 0) {
				errorValues.add("1");
				errorValues.add(Integer.toString(literal.length()));
				errorValues.add(userExits.getTestAsLiteral(1));
				errorValues.add(literal);
				errorMessage = ValidationMessages.ERROR_X_TO_Y_LITERAL_5;
				return false; }
			// iPosition reaches the length after the last literal, which ends the loop. An empty
			// control data value yields one empty literal, which fails on any value containing
			// "\n" past the first character.
			iPosition = iNextPosition; }
		return true; }

	// Check the codewords of a party field. If the field number is XX it is taken from the reference
	public boolean checkPartyFLDJ() throws LocException {
		buildMessageTypeFromParameter();

		String fieldNumber = parms.get(1).substring(1, 3);
		if (fieldNumber.equals("XX")) {
			int i = reference.lastIndexOf("IBMF");
			fieldNumber = reference.substring(i + 4, i + 6); }
		int iFieldNumber = Integer.parseInt(fieldNumber);

		Set<String> validCodeWords = new TreeSet<String>();
		// Codewords valid for all fields
		validCodeWords.add("/ABIC/");
		validCodeWords.add("/NAME/");
		validCodeWords.add("/CLRC/");

		// Specific to some field numbers
		if (iFieldNumber == 53 || iFieldNumber == 56 || iFieldNumber == 57 || iFieldNumber == 58 ||
				iFieldNumber == 82 || iFieldNumber == 83 || iFieldNumber == 84 || iFieldNumber == 85 ||
				iFieldNumber == 86 || iFieldNumber == 87 || iFieldNumber == 88) {
			validCodeWords.add("/ACCT/");
			validCodeWords.add("/ADD1/");
			validCodeWords.add("/ADD2/");
			validCodeWords.add("/CITY/");
			validCodeWords.add("/USFW/");
			validCodeWords.add("/USCH/");
			validCodeWords.add("/GBSC/"); }

		// Specific to some field numbers
		if (iFieldNumber == 53 || iFieldNumber == 56 || iFieldNumber == 57 || iFieldNumber == 86) {
			validCodeWords.add("/NETS/");
			validCodeWords.add("/SSIS/"); }

		// Specific to some field numbers
		if (iFieldNumber == 58 || iFieldNumber == 81 || iFieldNumber == 82 || iFieldNumber == 83 ||
				iFieldNumber == 84 || iFieldNumber == 85 || iFieldNumber == 87 || iFieldNumber == 88 ||
				iFieldNumber == 89 || iFieldNumber == 91 || iFieldNumber == 96) {
			validCodeWords.add("/LEIC/"); }

		Set<String> foundCodeWords = new TreeSet<String>();
		if (!checkFloatingCodeWord(validCodeWords, foundCodeWords)) {
			return false; }

		// /NETS/ and /SSIS/ must stand alone. Otherwise /NAME/ is required, and /ABIC/ is required
		// too, except in field 83.
		if (foundCodeWords.contains("/NETS/") || foundCodeWords.contains("/SSIS/")) {
			// /NETS/ or /SSIS/ must be the only codeword
			if (foundCodeWords.size() == 1) {
				return true; }
			else {
				buildErrorInvalidMixture();
				return false; } }
		else {
			// Test for /NAME/
			if (!foundCodeWords.contains("/NAME/")) {
				buildErrorMandatory("/NAME/");
				return false; }

			// /NAME/ is present - /ABIC/ is mandatory for all fields except field 83
			if (iFieldNumber == 83) {
				return true; }
			if (foundCodeWords.contains("/ABIC/")) {
				return true; } }
		// This is reached only when /NAME/ is present without /ABIC/ in a field other than 83.
		buildErrorMandatory("/ABIC/");
		return false; }

	/**
	 * The expected layout is line 1 /REJT/ or /RETN/, line 2 a reason code, line 3 /MREF/, and
	 * then optional /TREF/, /CHGS/ and /TEXT/ in that order, with "//" lines allowed only after
	 * /TEXT/.
	 */
	boolean checkRejtRetn() throws LocException {
		// Flag that a /REJT/ or /RETN/ field is being tested
		fTestOfRejtRetn = true;

		// Expected lines: /REJT/ or /RETN/, a reason code, /MREF/, then optional /TREF/, /CHGS/ and /TEXT/
		List<String> lines = stringIntoLines(string);
		if (lines.size() == 0) {
			buildErrorMandatory("/REJT/, /RETN/");
			ruleName = "D82";
			return false; }

		String line = lines.get(0);
		if (line.length() >= 6 && (line.substring(0, 6).equals("/REJT/") || line.substring(0, 6).equals("/RETN/"))) {
			if (!checkCodeWordFormat(line)) {
				return false; }

			if (lines.size() == 1) {
				buildErrorLineMustStartWith(2);
				return false; }

			line = lines.get(1);
			if (!startsWithAcodeword(line)) {
				buildErrorLineMustStartWith(2);
				return false; }

			if (line.length() < 6) {
				buildErrorInvalid(line);
				return false; }
			String codeword = line.substring(0, 6);
			if (!codeword.equals("/AC01/") && !codeword.equals("/AC02/") && !codeword.equals("/AC03/") &&
					!codeword.equals("/AC04/") && !codeword.equals("/AC05/") && !codeword.equals("/AC06/") &&
					!codeword.equals("/AM01/") && !codeword.equals("/AM02/") && !codeword.equals("/AM03/") &&
					!codeword.equals("/AM04/") && !codeword.equals("/AM05/") && !codeword.equals("/AM06/") &&
					!codeword.equals("/AM07/") && !codeword.equals("/AM08/") && !codeword.equals("/AG01/") &&
					!codeword.equals("/AG02/") && !codeword.equals("/BE01/") && !codeword.equals("/BE02/") &&
					!codeword.equals("/BE03/") && !codeword.equals("/BE04/") && !codeword.equals("/BE05/") &&
					!codeword.equals("/DT01/") && !codeword.equals("/MS01/") && !codeword.equals("/PY01/") &&
					!codeword.equals("/RC01/") && !codeword.equals("/RC02/") && !codeword.equals("/RC03/") &&
					!codeword.equals("/RC04/") && !codeword.equals("/RF01/") && !codeword.equals("/RR01/") &&
					!codeword.equals("/RR02/") && !codeword.equals("/RR03/") && !codeword.equals("/TM01/") &&
					!(codeword.substring(0, 2).equals("/X") &&
							userExits.characterSetCheck(codeword.substring(2, 3), "AlphabeticUpper") &&
							userExits.characterSetCheck(codeword.substring(3, 5), "Numeric") &&
							codeword.substring(5, 6).equals("/"))) {
				buildErrorInvalid(line);
				ruleName = "T80";
				return false; }

			// Check for /MREF/
			if (lines.size() == 2) {
				buildErrorMandatory("/MREF");
				ruleName = "T80";
				return false; }
			line = lines.get(2);
			if (line.length() >= 6 && line.substring(0, 6).equals("/MREF/")) {
				// The reference after /MREF/ must be 1 to 16 characters, since 6 plus 16 gives 22.
				if (line.length() == 6 || line.length() > 22) {
					buildErrorInvalidFormat(line);
					ruleName = "T33";
					return false; } }
			else {
				buildErrorMandatory("/MREF");
				ruleName = "T80";
				return false; } }
		else {
			buildErrorMandatory("/REJT/, /RETN/");
			ruleName = "D82";
			return false; }

		// Check for /TREF/, /CHGS/ and /TEXT/ which must appear in this order
		// Lines starting with "//" are permitted only after a /TEXT/ is present
		boolean fTrefPresent = false;
		boolean fChgsPresent = false;
		boolean fTextPresent = false;

		for (int i = 3; i < lines.size(); i++) {
			line = lines.get(i);

			// First check for '//' and if present, make sure we have text
			if (line.length() >= 2 && line.substring(0, 2).equals("//")) {
				if (!fTextPresent) {
					errorMessage = SwiftValidationMessages.ERROR_FIN2013_DOUBLE_SLASH_ONLY_AFTER_TEXT_1;
					return false; }

				// Check each available type of codeword
				if (!checkCodeWordFormat(line)) {
					return false; } }
			else if (line.length() >= 6 && line.substring(0, 6).equals("/TREF/")) {
				if (fTrefPresent) {
					buildErrorDuplicate(line);
					ruleName = "T47";
					return false; }

				// /TREF/ must precede /CHGS/ and /TEXT/
				if (fChgsPresent || fTextPresent) {
					buildErrorWrongPosition(line);
					return false; }

				// Mark TREF present
				fTrefPresent = true;

				// Test the format: 1 to 16 characters
				if (line.length() == 6 || line.length() > 22) {
					buildErrorInvalidFormat(line);
					return false; } }
			else if (line.length() >= 6 && line.substring(0, 6).equals("/CHGS/")) {
				if (fChgsPresent) {
					buildErrorDuplicate(line);
					ruleName = "T47";
					return false; }

				if (fTextPresent) {
					buildErrorWrongPosition(line);
					return false; }

				// Mark CHGS present
				fChgsPresent = true;

				// Check the currency and amount, adding the terminating '/'
				if (!checkCodeWordFormat(line + "/")) {
					return false; } }
			else if (line.length() >= 6 && line.substring(0, 6).equals("/TEXT/")) {
				// Mark TEXT present
				if (fTextPresent) {
					buildErrorDuplicate(line);
					ruleName = "T47";
					return false; }
				fTextPresent = true;

				// /TEXT/ must be followed by text
				if (line.length() == 6) {
					buildErrorInvalidFormat(line);
					ruleName = "T33";
					return false; } }
			else {
				// Any other codeword is invalid
				if (startsWithAcodeword(line)) {
					buildErrorInvalid(line);
					return false; }
				buildErrorLineMustStartWith(i + 1);
				return false; } }
		return true; }

	/**
	 * Field 19 must equal the sum of Number × Denomination over all Loop2 F68A fields in the same
	 * sequence. For example, 3 × 50 plus 2 × 20 requires 190.
	 */
	public boolean checkSumOfField68A() throws LocException {
		try {
			// Get the total from the message
			Amount field19 = new Amount();
			field19.set(string, "", 0, 2);

			// Get the sum of Number * Denomination of all the fields 68A
			String sequenceReference = reference.substring(0, reference.indexOf("/F19a"));
			int iNumberOf = 0;
			iNumberOf = api.numberOf("Loop2", sequenceReference);
			Amount total = new Amount();
			for (int i = 0; i < iNumberOf; i++) {
				String referenceOfField68 = sequenceReference + "/Loop2[" + Integer.toString(i + 1) + "]/F68a/F68A";
				long number = Long.parseLong(api.read(referenceOfField68 + "/Number/#text"));
				long denomination = Long.parseLong(api.read(referenceOfField68 + "/Denomination/#text"));

				Amount amount = new Amount();
				// The "," makes the product a whole amount in the comma-decimal form that
				// Amount.set takes.
				amount.set(Long.toString(number * denomination) + ",", "", 0, 2);
				total.add(amount); }

			// Compare both sums
			if (field19.compareTo(total) == 0) {
				// The Amounts are the same
				return true; }
			else {
				errorValues.add(userExits.getTestAsLiteral(0));
				errorValues.add(total.get(0, false, true, false, 0));
				errorMessage = ValidationMessages.ERROR_LITERAL_3;
				return false; } }
		catch (Exception e) {
			// Ignore any problems, they would occur only because we had another error
			// Always return true so no new error occurs
			return true; } }

	// Check the field is 'N' and the associated quantity, rate, balance or number is not zero
	public boolean checkT14() throws LocException {
		// Make sure the string contains an 'N'
		if (!string.equals("N")) {
			errorValues.add(userExits.getTestAsLiteral(0));
			errorValues.add("N");
			errorMessage = ValidationMessages.ERROR_LITERAL_3;
			ruleName = "T33";
			return false; }

		// Test for F35H F36E F37G F37M F37R F92A F92E F93B F93C F93D F98D F99A
		int index = reference.lastIndexOf("/");
		index = reference.lastIndexOf("/", index - 1);
		String fieldReference = reference.substring(0, reference.indexOf("/", index - 1));

		int bracket = reference.lastIndexOf("[", index);
		if (bracket > reference.lastIndexOf("/", index - 1)) {
			index = bracket; }
		String field = reference.substring(index - 4, index);

		// Check if the element contained within the field is an Amount, Rate or Number
		boolean fIsAmount = true;
		String subfield;
		if (field.equals("F35H")) {
			subfield = fieldReference + "/Quantity"; }
		else if (field.equals("F36E")) {
			subfield = fieldReference + "/Quantity"; }
		else if (field.equals("F37G")) {
			subfield = fieldReference + "/Rate"; }
		else if (field.equals("F37M")) {
			subfield = fieldReference + "/Rate"; }
		else if (field.equals("F37R")) {
			subfield = fieldReference + "/Rate"; }
		else if (field.equals("F92A")) {
			subfield = fieldReference + "/Rate"; }
		else if (field.equals("F92E")) {
			subfield = fieldReference + "/Rate"; }
		else if (field.equals("F93B")) {
			subfield = fieldReference + "/Balance"; }
		else if (field.equals("F93C")) {
			subfield = fieldReference + "/Balance"; }
		else if (field.equals("F93D")) {
			subfield = fieldReference + "/Balance"; }
		else if (field.equals("F98D")) {
			subfield = fieldReference + "/NumberOfDays";
			fIsAmount = false; }
		else if (field.equals("F99A")) {
			subfield = fieldReference + "/Number";
			fIsAmount = false; }
		else {
			subfield = fieldReference + "/Amount"; }

		// Check if the quantity is zero
		String data = api.read(subfield + "/#text");
		boolean fIsZero = false;
		if (fIsAmount) {
			Amount amount = new Amount();
			try {
				// An amount that cannot be parsed passes here, and is left to the check on that
				// field.
				amount.set(data, "", 0, 2); }
			catch (Exception e) {
				// Don't return an error now as it is more than likely an error occurred in this field
				// so it is not considered an error by this rule at this stage
				return true; }

			if (amount.compareTo(new Amount()) == 0) {
				fIsZero = true; } }
		else {
			// Compare the digits against zero
			if (data != null && data.length() > 0) {
				fIsZero = true;
				for (int i = 0; i < data.length(); i++) {
					if (data.charAt(i) != '0') {
						fIsZero = false; } } } }

		if (fIsZero) {
			// Set the error message format
			errorValues.add("N");
			errorValues.add(subfield);
			if (fIsAmount) {
				errorValues.add("0,"); }
			else {
				errorValues.add("0"); }
			errorMessage = ValidationMessages.ERROR_MUST_NOT_BE_WHEN_IS_4;
			ruleName = "T14";
			return false; }
		return true; }

	// The subfield MUST be present when <../Frequency> = MONT AND <../TimingInPeriod> = OTHR,
	// otherwise it MUST be absent
	public boolean checkT75() throws LocException {
		String frequency = api.read(reference + "/../../Frequency/#text");
		if (frequency == null) {
			return true; }
		String period = api.read(reference + "/../../TimingInPeriod/#text");
		if (period == null) {
			return true; }

		if (frequency.equals("MONT") && period.equals("OTHR")) {
			if (string.length() == 0) {
				errorValues.add("MONT/OTHR");
				errorMessage = SwiftValidationMessages.ERROR_FIN2013_OPTIONAL_SUBFIELD_MUST_BE_PRESENT_2;
				return false; } }
		else {
			// The value is allowed when either controlling value is empty.
			if (string.length() != 0 && frequency.length() > 0 && period.length() > 0) {
				errorValues.add(frequency + "/" + period);
				errorMessage = SwiftValidationMessages.ERROR_FIN2013_OPTIONAL_SUBFIELD_MUST_BE_ABSENT_2;
				return false; } }
		return true; }

	// The first character must be a '/'. If the third character is a '/'
	// then the second character must be either C or D
	public boolean checkText_PartyId() throws LocException {
		// Test length and character set
		if (string.length() < 2 || string.length() > 37 ||
				!userExits.characterSetCheck(string, "SWIFT")) {
			errorValues.add("2");
			errorValues.add("37");
			errorValues.add(userExits.characterSetGetTitle("SWIFT"));
			errorMessage = ValidationMessages.ERROR_MUST_BE_VARIABLE_BELONGING_TO_CHARACTER_SET_4;
			ruleName = "T33";
			return false; }

		// Check mandatory first slash
		if (string.charAt(0) != '/') {
			errorValues.add("1");
			errorValues.add("1");
			errorValues.add("=");
			errorValues.add("/");
			errorMessage = ValidationMessages.ERROR_X_TO_Y_LITERAL_5;
			ruleName = "T33";
			return false; }

		String s = string.trim();

		// Make sure something occurs after the mandatory '/'
		if (s.length() == 1) {
			errorValues.add("2");
			errorValues.add("35");
			errorValues.add(userExits.characterSetGetTitle("SWIFT"));
			errorMessage = ValidationMessages.ERROR_MUST_BE_VARIABLE_BELONGING_TO_CHARACTER_SET_4;
			ruleName = "T33";
			return false; }

		// If the string is greater than 35 characters make sure there is a slash in the 3rd position
		if (string.length() > 35 && string.charAt(2) != '/') {
			errorValues.add("1");
			errorValues.add("35");
			errorValues.add(userExits.characterSetGetTitle("SWIFT"));
			errorValues.add("3");
			errorValues.add("/");
			errorMessage = SwiftValidationMessages.ERROR_FIN2013_MUST_BE_VARIABLE_BELONGING_TO_CHARACTER_SET_WHEN_CHARACTER_IS_NOT_6;
			ruleName = "T33";
			return false; }

		// If a second slash occurs and the 2nd character is not C or D error
		if (string.length() >= 3 && string.charAt(2) == '/' &&
				string.charAt(1) != 'C' && string.charAt(1) != 'D') {
			errorMessage = SwiftValidationMessages.ERROR_FIN2013_CHARACTER2_MUST_CD_1;
			ruleName = "T51";
			return false; }

		// If a second slash occurs and is the last character error
		if (string.length() >= 3 && s.length() == 3 && string.charAt(2) == '/') {
			errorValues.add("4");
			errorValues.add("37");
			errorValues.add(userExits.characterSetGetTitle("SWIFT"));
			errorValues.add("3");
			errorValues.add("/");
			errorMessage = SwiftValidationMessages.ERROR_FIN2013_MUST_BE_VARIABLE_BELONGING_TO_CHARACTER_SET_WHEN_CHARACTER_IS_6;
			ruleName = "T33";
			return false; }
		return true; }

	// A word followed by a slash, this must occur at the beginning of the string
	boolean startsWithAnAlphanumericCodeword(String string) throws LocException {
		if (string.length() < 3 ||
				!string.substring(0, 1).equals("/") ||
				string.indexOf("/", 2) == -1) {
			return false; }

		// The second slash must be within the first 10 characters
		int iPositionOfSecondSlash = string.indexOf("/", 1);
		if (iPositionOfSecondSlash <= 0 || iPositionOfSecondSlash > 9) {
			return false; }

		// It is an alphanumeric word
		return userExits.characterSetCheck(string.substring(1, iPositionOfSecondSlash), "AlphaNumericUpper"); }

	// Check a UTC offset, optionally preceded by 'N'
	public boolean checkUTC() throws LocException {
		// Start by removing trailing blanks
		StringBuilder sd = new StringBuilder(string);
		while (sd.length() > 0 && sd.charAt(sd.length() - 1) == ' ') {
			sd.deleteCharAt(sd.length() - 1); }
		String strippedData = sd.toString();

		boolean valid = true;
		String hh = "";
		String mm = "";
		switch (strippedData.length()) {
		case 2:
			// Hours only
			hh = string;
			break;
		case 3:
			// Value does not start with N
			if (strippedData.charAt(0) != 'N') {
				valid = false; }
			hh = strippedData.substring(1, 3);
			break;
		case 5:
			// Value does not start with N
			if (strippedData.charAt(0) != 'N') {
				valid = false; }
			hh = strippedData.substring(1, 3);
			mm = strippedData.substring(3, 5);
			break;
		case 4:
			hh = strippedData.substring(0, 2);
			mm = strippedData.substring(2, 4);
			break;
		default:
			valid = false; }
		if (valid) {
			// The hours must be 00 through to 23
			if (hh.charAt(0) < '0' || hh.charAt(0) > '2' ||
					hh.charAt(1) < '0' || hh.charAt(1) > '9') {
				valid = false; }
			else if (hh.charAt(0) == '2' && hh.charAt(1) > '3') {
				valid = false; } }

		// Make sure we don't have a minute below 00, or above 59
		if (valid) {
			if (mm.length() == 2) {
				if (mm.charAt(0) < '0' || mm.charAt(0) > '5' ||
						mm.charAt(1) < '0' || mm.charAt(1) > '9') {
					valid = false; } } }

		if (!valid) {
			errorMessage = SwiftValidationMessages.ERROR_FIN2013_UTC_FORMAT_1;
			ruleName = "T39";
			return false; }

		// Negative zero is a valid format but is rejected separately under T14.
		if (strippedData.equals("N00") || strippedData.equals("N0000")) {
			errorMessage = SwiftValidationMessages.ERROR_FIN2013_UTC_NEGATIVE_ZERO_1;
			ruleName = "T14";
			return false; }

		// Trailing blanks are not allowed
		if (string.length() != strippedData.length()) {
			errorMessage = ValidationMessages.ERROR_TRAILING_BLANKS_1;
			ruleName = "T33";
			return false; }
		return true; }

	/**
	 * Only the shape is tested: a leading '/' and another '/' from index 2 on. "//x" fails,
	 * because the second slash must not be at index 1.
	 */
	boolean startsWithAcodeword(String string) {
		// The line must start with a '/' followed later by another '/'
		if (string.length() < 3 ||
				!string.substring(0, 1).equals("/") ||
				string.indexOf("/", 2) == -1) {
			return false; }

		return true; }

	// Put each of the FIN lines into a list
	List<String> stringIntoLines(String string) {
		List<String> lines = new ArrayList<String>();

		if (string.length() == 0) {
			return lines; }

		int iPosition = 0;
		while (iPosition != -1) {
			int iNextPosition = string.indexOf("\r\n", iPosition);
			if (iNextPosition == -1) {
				if (iPosition == string.length()) {
					lines.add(""); }
				else {
					lines.add(string.substring(iPosition, string.length())); }
				iPosition = -1; }
			else {
				lines.add(string.substring(iPosition, iNextPosition));
				iPosition = iNextPosition + 2; } }
		return lines; } }
