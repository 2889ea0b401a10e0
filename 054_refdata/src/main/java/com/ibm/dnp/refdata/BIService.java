package com.ibm.dnp.refdata;

import com.ibm.dnp.refdata.impl.RefDataException;
import com.ibm.dnp.util.services.PermanentService;

import java.util.Collection;

import javax.sql.DataSource;

/**
 * Classes that implement this interface will give access to the payment
 * systems bank identifier codes (BICs) in a DB.
 * 
 */
public interface BIService extends PermanentService {

	/**
	 * This defines the copy right for use in the spec
	 */
	public static final String COPYRIGHT = "\n"
			+ " Licensed materials - Property of Example Vendor\n" + "\n"
			+ " 5655-FIN\n" + " 5724-D96\n" + "\n"
			+ " \u00A9 Copyright Example Vendor Inc. 2002, 2009  All Rights Reserved.\n"
			+ "\n"
			+ " US Government Users Restricted Rights - Use, duplication\n"
			+ " or disclosure restricted by GSA ADP Schedule Contract\n"
			+ " with Example Vendor Inc.\n";

	/**
	 * Access bank information from the bank data base by (complete) BIC-code
	 * and branch
	 * 
	 * @param BicCode
	 *            BIC (ISO 9362) to search for
	 * @param branchCode
	 *            unique branch code
	 * @param source
	 *            source connection to use
	 * @param schema
	 *            schema to be used for access to the data base
	 * @return the BankAddress whose BIC/branch combination equals the
	 *         parameter BIC/branch combination, or <code>null</code> if none
	 * @throws RefDataException
	 *             if some exception occured accessing the DB
	 */
	public BankAddress getBankAddressBB(String BicCode, String branchCode,
			DataSource source, String schema) throws RefDataException;

	/**
	 * Access bank information from the bank data base by (partial) BIC-code
	 * 
	 * @param partBicCode
	 *            BIC (ISO 9362) to search for
	 * @param source
	 *            source connection to use
	 * @param schema
	 *            schema to be used for access to the data base
	 * @return a collection of BankAddress objects whose BIC matches the
	 *         parameter BIC pattern
	 * @throws RefDataException
	 *             if some exception occurred accessing the DB
	 */
	public Collection<BankAddress> getBankAddressListBp(String partBicCode,
			DataSource source, String schema) throws RefDataException;

	/**
	 * Access bank information from the bank data base by (complete) BIC-code
	 * and branch pattern
	 * 
	 * @param BicCode
	 *            BIC (ISO 9362) to search for
	 * @param partBranchCode
	 *            unique branch code patter to search for
	 * @param source
	 *            source connection to used
	 * @param schema
	 *            schema to be used for access to the data base
	 * @return a collection of BankAddress objects whose BIC equals the
	 *         parameter BIC and whose branch matches the branch pattern
	 * @throws RefDataException
	 *             if some exception occurred accessing the DB
	 */
	public Collection<BankAddress> getBankAddressListBBp(String BicCode,
			String partBranchCode, DataSource source, String schema)
			throws RefDataException;

	/**
	 * Access bank information from the bank data base by (complete) branch code
	 * and (partial) BIC-code
	 * 
	 * @param partBicCode
	 *            BIC (ISO 9362) pattern to search for
	 * @param branchCode
	 *            unique branch code
	 * @param source
	 *            source connection to used
	 * @param schema
	 *            schema to be used for access to the data base
	 * @return a collection of BankAddress objects whose branch equals the
	 *         parameter branch and whose BIC matches the BIC pattern
	 * @throws RefDataException
	 *             if some exception occured accessing the DB
	 */
	public Collection<BankAddress> getBankAddressListBpB(String partBicCode,
			String branchCode, DataSource source, String schema)
			throws RefDataException;

}
