/*
 * Checks that a message part is a valid amount by passing the configured format rules to
 * Amount.validate and turning its outcome into a Result. The maximum number of fraction digits is
 * fixed unless an exit number is set, in which case a user exit supplies it from control data that
 * first has the passed variables inserted. A LocException from the validation becomes a failure
 * Result with its message constant and arguments, while exceptions raised before the try propagate
 * to the caller.
 */
package com.ibm.dni.msgval.check.datatest;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dni.msgval.check.Result;
import com.ibm.dni.msgval.general.Amount;
import com.ibm.dni.msgval.general.PassedVariable;
import com.ibm.dnp.nlsutil.LocException;

import java.io.Serializable;
import java.util.Hashtable;

public class AmountTest extends DataTest implements Serializable {
	static final long serialVersionUID = 3L;
	private int iType;
	int iSign;
	int iDecimalSeparator, iThousandsSeparator;
	boolean fMandatoryDigitBeforeDecimalSeparator;
	int iLength, iTotalDigits;
	boolean fTotalDigitsleadingZerosCount;
	boolean fTotalDigitsTrailingZerosCount;
	int iFractionDigits;
	// user exit supplying the maximum number of fraction digits
	int iFractionDigitsExitNumber;
	String fFractionDigitsControlData;
	boolean fFractionDigitsTrailingZerosCount;

	public AmountTest(int iType, int iSign, int iDecimalSeparator,
			int iThousandsSeparator, boolean fMandatoryDigitBeforeDecimalSeparator,
			int iLength, int iTotalDigits, boolean fTotalDigitsleadingZerosCount, 
			boolean fTotalDigitsTrailingZerosCount,
			int iFractionDigits, int iFractionDigitsExitNumber, String fFractionDigitsControlData,
			boolean fFractionDigitsTrailingZerosCount) 
	{
		// Zeros go to the DataTest constructor; check validates the whole messagePart and never
		// uses iCurrentPosition.
		super(0,0,0,false,0);
		this.iType = iType;
		this.iSign = iSign;
		this.iDecimalSeparator = iDecimalSeparator;
		this.iThousandsSeparator = iThousandsSeparator;
		this.fMandatoryDigitBeforeDecimalSeparator = fMandatoryDigitBeforeDecimalSeparator;
		this.iLength = iLength;
		this.iTotalDigits = iTotalDigits;
		this.fTotalDigitsleadingZerosCount = fTotalDigitsleadingZerosCount;
		this.fTotalDigitsTrailingZerosCount = fTotalDigitsTrailingZerosCount;
		this.iFractionDigits = iFractionDigits;
		this.iFractionDigitsExitNumber = iFractionDigitsExitNumber;
		this.fFractionDigitsControlData = fFractionDigitsControlData;
		this.fFractionDigitsTrailingZerosCount = fFractionDigitsTrailingZerosCount;
	}

	@Override
	public Result check(String id, MessageEditingAndValidationApi msgObj,
			MessageEditingAndValidationUserExits msgValExits,
			String reference, String codePartReference, Hashtable<String, PassedVariable> variables, String messagePart, int iCurrentPosition) throws LocException {
		// Example: iFractionDigits 2 with exit number 0 keeps 2; with exit number 3 the limit
		// becomes whatever exit 3 returns for the resolved control data.
		int realFractionDigits = iFractionDigits;
		if (iFractionDigitsExitNumber > 0) 
		{
			// Variables are inserted on every call, so the control data can depend on values read
			// for this message.
			String controlData = PassedVariable.insertVariablesIntoParamter(fFractionDigitsControlData, reference, variables);
			realFractionDigits = msgValExits.amountGetMaximumFractionLength(iFractionDigitsExitNumber, controlData, reference);
		}		
		try {
			// codePartReference is passed on to the validation unchanged, while the Result carries
			// the plain reference.
			Amount.validate(messagePart, codePartReference, iType, iSign, iDecimalSeparator, iThousandsSeparator, fMandatoryDigitBeforeDecimalSeparator, iLength, iTotalDigits, fTotalDigitsleadingZerosCount, fTotalDigitsTrailingZerosCount, realFractionDigits, fFractionDigitsTrailingZerosCount);
		} catch (LocException e) {
			return new Result(id, reference, e.getMessageConst(), e.getArguments());
		}
		return new Result(id, reference);
		

	}
}
