package com.ibm.dnp.refdata.impl;

import com.ibm.dnp.refdata.BankAddress;
import com.ibm.dnp.refdata.CommonRefDataService;
import com.ibm.dnp.util.services.AbstractPermService;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.sql.DataSource;

/**
 * Implementation of {@link CommonRefDataService} reading the reference data
 * tables of a DB.
 * 
 */
public class CommonRefDataServiceImpl extends AbstractPermService implements
		CommonRefDataService {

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

	/** Name of the DNI_CURRENCY_INFO table holding currency information */
	public static final String TABLENAME_CU = "DNI_CURRENCY_INFO";

	/** Name of the DNI_COUNTRY_INFO table holding country information */
	public static final String TABLENAME_CT = "DNI_COUNTRY_INFO";
	/**
	 * Name of the DNI_BIC_INFO table holding information on the bank
	 * identifiers
	 */
	public static final String TABLENAME_BI = "DNI_BIC_INFO";

	/**
	 * Set only by getCountryAsString and getCurrencyFractions, and overwritten on each call. The
	 * bank address queries use their own schema parameter and never read this field.
	 */
	private String schema;

	/**
	 * Access bank information from the bank data base by complete BIC-code and
	 * complete branch code
	 * 
	 * @param BicCode
	 *            the BIC to search for
	 * @param branchCode
	 *            the branch to search for
	 * @param source
	 *            source connection to used
	 * @param schema
	 *            schema to be used for access to the data base
	 * @return the BankAddress whose BIC/branch combination equals the
	 *         parameter BIC/branch combination, or <code>null</code> if none
	 * @throws RefDataException
	 *             if some exception occured accessing the DB
	 */
	@Override
	public BankAddress getBankAddressBB(String BicCode, String branchCode,
			DataSource source, String schema) throws RefDataException {

		BankAddress res = null;

		// With a null schema no query runs and null is returned, the same result as when no row
		// matches, so callers cannot tell the two cases apart.
		if (schema != null) {
			// The schema is spliced into the SQL text, while the BIC and branch values are bound
			// as parameters. Rows flagged with anything other than 'N' in IGNORE_FOR_QUERY are
			// left out.
			String stat = "SELECT UNIQUE_BIC_CODE, UNIQUE_BRANCH_CODE, "
					+ "INSTITUTION_NAME, LOCATION, CTY_NAME, ZIP_CODE, "
					+ "PHYSICAL_ADDRESS_1, PHYSICAL_ADDRESS_2, "
					+ "PHYSICAL_ADDRESS_3, PHYSICAL_ADDRESS_4, "
					+ "BRANCH_INFORMATION"
					+ " FROM " + schema + "." + TABLENAME_BI + " WHERE "
					+ "UNIQUE_BIC_CODE = ?" + " AND "
					+ "UNIQUE_BRANCH_CODE = ?" + " AND "
					+ "IGNORE_FOR_QUERY = 'N'";
			// The arguments must follow the order of the ? placeholders: BIC first, then branch.
			res = queryDBForBankAdr(source, stat, BicCode, branchCode);
		}
		return res;
	}

	/**
	 * Runs the statement with params bound to placeholders 1..n and maps at most one row. If
	 * several rows match, only the first one the database returns is used and the rest are
	 * dropped.
	 */
	private BankAddress queryDBForBankAdr(DataSource source, String stat,
			String... params) throws RefDataException {
		Connection con = null;
		PreparedStatement st = null;
		ResultSet rs;
		String BicCodeRes;
		String BranchCodeRes;
		String inst_nameRes;
		String local_descriptionRes;
		String Ct_Name;
		String zipCode;
		String Physical_Address1;
		String Physical_Address2;
		String Physical_Address3;
		String Physical_Address4;
		String branchInformation;

		BankAddressImpl bnki = null;
		try {
			con = source.getConnection();
			st = con.prepareStatement(stat);
			// search values are bound as parameters, not spliced into the SQL
			for (int i = 0; i < params.length; i++) {
				st.setString(i + 1, params[i]);
			}
			rs = st.executeQuery();

			if (rs.next()) {
				BicCodeRes = rs.getString("UNIQUE_BIC_CODE");
				BranchCodeRes = rs.getString("UNIQUE_BRANCH_CODE");
				inst_nameRes = rs.getString("INSTITUTION_NAME");
				local_descriptionRes = rs.getString("LOCATION");
				Ct_Name = rs.getString("CTY_NAME");
				zipCode = rs.getString("ZIP_CODE");
				Physical_Address1 = rs.getString("PHYSICAL_ADDRESS_1");
				Physical_Address2 = rs.getString("PHYSICAL_ADDRESS_2");
				Physical_Address3 = rs.getString("PHYSICAL_ADDRESS_3");
				Physical_Address4 = rs.getString("PHYSICAL_ADDRESS_4");
				branchInformation = rs.getString("BRANCH_INFORMATION");
				// The constructor argument order here must match BankAddressImpl's constructor
				// order, with zipCode before the address elements.
				bnki = new BankAddressImpl(BicCodeRes, BranchCodeRes,
						inst_nameRes, local_descriptionRes, Ct_Name, zipCode,
						Physical_Address1, Physical_Address2, Physical_Address3,
						Physical_Address4, branchInformation);
			}
			// On success the handles are closed here and then set to null, so the finally block
			// does not close them a second time. The ResultSet is not closed directly; closing the
			// statement is expected to release it.
			st.close();
			st = null;
			con.close();
			con = null;

		} catch (SQLException sqle) {
			// The SQLException is kept as the cause. A failure while closing in the finally block
			// is ignored, so it cannot hide this exception.
			throw new RefDataException(sqle);
		} finally {
			if (st != null) {
				try {
					st.close();
				} catch (SQLException ignore) {
				}
				st = null;
			}
			if (con != null) {
				try {
					con.close();
				} catch (SQLException ignore) {
				}
				con = null;
			}
		}
		return bnki;
	}

	/**
	 * Access bank information from the bank data base by (partial) BIC-code
	 * 
	 * @param BicCodePart
	 *            Part of the BIC to search for in order to retrieve unique BIC
	 * @param source
	 *            source connection to used
	 * @param schema
	 *            schema to be used for access to the data base
	 * @return a collection of BankAddress objects whose BIC matches the
	 *         parameter BIC pattern
	 * @throws RefDataException
	 *             if some exception occurred accessing the DB
	 */
	@Override
	public Collection<BankAddress> getBankAddressListBp(String BicCodePart,
			DataSource source, String schema) throws RefDataException {
		// A null schema returns null rather than an empty collection, so callers must check for
		// null.
		Collection<BankAddress> res = null;

		if (schema != null) {
			String stat = "SELECT UNIQUE_BIC_CODE, UNIQUE_BRANCH_CODE, "
					+ "INSTITUTION_NAME, LOCATION, CTY_NAME, ZIP_CODE, "
					+ "PHYSICAL_ADDRESS_1, PHYSICAL_ADDRESS_2, "
					+ "PHYSICAL_ADDRESS_3, PHYSICAL_ADDRESS_4, "
					+ "BRANCH_INFORMATION"
					+ " FROM " + schema + "." + TABLENAME_BI + " WHERE "
					+ "UNIQUE_BIC_CODE LIKE ?" + " AND "
					+ "IGNORE_FOR_QUERY = 'N'";
			// Appending % turns the value into a prefix match. For example, "DEUT" becomes
			// "DEUT%". Any _ or % already in the input also acts as a wildcard. A null prefix
			// becomes the literal string "null%".
			res = queryDBForBankAdrList(source, stat, BicCodePart + "%");
		}
		return res;
	}

	/**
	 * Access bank information from the bank data base by (complete) BIC-code
	 * and branch pattern
	 * 
	 * @param BicCode
	 *            BIC (ISO 9362) to search for
	 * @param branchCodePattern
	 *            the branch code pattern to search for
	 * @param source
	 *            source connection to used
	 * @param schema
	 *            schema to be used for access to the data base
	 * @return a collection of BankAddress objects whose BIC equals the
	 *         parameter BIC and whose branch matches the branch pattern
	 * @throws RefDataException
	 *             if some exception occurred accessing the DB
	 */
	@Override
	public Collection<BankAddress> getBankAddressListBBp(String BicCode,
			String branchCodePattern, DataSource source, String schema)
			throws RefDataException {
		Collection<BankAddress> res = null;

		if (schema != null) {
			String stat = "SELECT UNIQUE_BIC_CODE, UNIQUE_BRANCH_CODE, "
					+ "INSTITUTION_NAME, LOCATION, CTY_NAME, ZIP_CODE, "
					+ "PHYSICAL_ADDRESS_1, PHYSICAL_ADDRESS_2, "
					+ "PHYSICAL_ADDRESS_3, PHYSICAL_ADDRESS_4, "
					+ "BRANCH_INFORMATION"
					+ " FROM " + schema + "." + TABLENAME_BI + " WHERE "
					+ "UNIQUE_BIC_CODE = ?" + " AND "
					+ "UNIQUE_BRANCH_CODE LIKE ?"
					+ " AND " + "IGNORE_FOR_QUERY = 'N'";
			// Exact BIC first, then the branch prefix, matching the order of the placeholders in
			// the SQL above.
			res = queryDBForBankAdrList(source, stat, BicCode,
					branchCodePattern + "%");
		}
		return res;
	}

	/**
	 * Access bank information from the bank data base by (complete) branch code
	 * and (partial) BIC-code
	 * 
	 * @param BicCodePart
	 *            part of the BIC to search for
	 * @param branchCode
	 *            the branch code to search for
	 * @param source
	 *            source connection to used
	 * @param schema
	 *            schema to be used for access to the data base
	 * @return a collection of BankAddress objects whose branch equals the
	 *         parameter branch and whose BIC matches the BIC pattern
	 * @throws RefDataException
	 *             if some exception occured accessing the DB
	 */
	@Override
	public Collection<BankAddress> getBankAddressListBpB(String BicCodePart,
			String branchCode, DataSource source, String schema)
			throws RefDataException {
		Collection<BankAddress> res = null;

		if (schema != null) {
			String stat = "SELECT UNIQUE_BIC_CODE, UNIQUE_BRANCH_CODE, "
					+ "INSTITUTION_NAME, LOCATION, CTY_NAME, ZIP_CODE, "
					+ "PHYSICAL_ADDRESS_1, PHYSICAL_ADDRESS_2, "
					+ "PHYSICAL_ADDRESS_3, PHYSICAL_ADDRESS_4, "
					+ "BRANCH_INFORMATION"
					+ " FROM " + schema + "." + TABLENAME_BI + " WHERE "
					+ "UNIQUE_BRANCH_CODE = ?" + " AND "
					+ "UNIQUE_BIC_CODE LIKE ?" + " AND "
					+ "IGNORE_FOR_QUERY = 'N'";
			// In this query the branch placeholder comes before the BIC placeholder, so the
			// argument order is the reverse of getBankAddressListBBp.
			res = queryDBForBankAdrList(source, stat, branchCode,
					BicCodePart + "%");
		}
		return res;
	}

	/**
	 * Returns an empty list when no row matches. This is different from the wrapper methods, which
	 * return null only when the schema is null.
	 */
	private ArrayList<BankAddress> queryDBForBankAdrList(DataSource source,
			String stat, String... params) throws RefDataException {
		ArrayList<BankAddress> res = new ArrayList<BankAddress>();
		Connection con = null;
		PreparedStatement st = null;
		ResultSet rs = null;

		String BicCodeRes;
		String BranchCodeRes;
		String inst_nameRes;
		String local_descriptionRes;
		String Ct_Name;
		String zipCode;
		String Physical_Address1;
		String Physical_Address2;
		String Physical_Address3;
		String Physical_Address4;
		String branchInformation;

		// These initial empty values are always overwritten before they are used. Columns that are
		// null in the database are still passed on as null.
		BicCodeRes = "";
		BranchCodeRes = "";
		inst_nameRes = "";
		local_descriptionRes = "";
		Ct_Name = "";
		zipCode = "";
		Physical_Address1 = "";
		Physical_Address2 = "";
		Physical_Address3 = "";
		Physical_Address4 = "";
		branchInformation = "";

		try {
			con = source.getConnection();

			st = con.prepareStatement(stat);
			// search values are bound as parameters, not spliced into the SQL
			for (int i = 0; i < params.length; i++) {
				st.setString(i + 1, params[i]);
			}
			rs = st.executeQuery();

			while (rs.next()) {
				BicCodeRes = rs.getString("UNIQUE_BIC_CODE");
				BranchCodeRes = rs.getString("UNIQUE_BRANCH_CODE");
				inst_nameRes = rs.getString("INSTITUTION_NAME");
				local_descriptionRes = rs.getString("LOCATION");
				Ct_Name = rs.getString("CTY_NAME");
				zipCode = rs.getString("ZIP_CODE");
				Physical_Address1 = rs.getString("PHYSICAL_ADDRESS_1");
				Physical_Address2 = rs.getString("PHYSICAL_ADDRESS_2");
				Physical_Address3 = rs.getString("PHYSICAL_ADDRESS_3");
				Physical_Address4 = rs.getString("PHYSICAL_ADDRESS_4");
				branchInformation = rs.getString("BRANCH_INFORMATION");
				res.add(new BankAddressImpl(BicCodeRes, BranchCodeRes,
						inst_nameRes, local_descriptionRes, Ct_Name, zipCode,
						Physical_Address1, Physical_Address2, Physical_Address3,
						Physical_Address4, branchInformation));
			}
			st.close();
			st = null;
			con.close();
			con = null;
		} catch (SQLException sqle) {
			throw new RefDataException(sqle);
		} finally {
			if (st != null) {
				try {
					st.close();
				} catch (SQLException ignore) {
				}
				st = null;
			}
			if (con != null) {
				try {
					con.close();
				} catch (SQLException ignore) {
				}
				con = null;
			}
		}
		return res;
	}

	/**
	 * Access information from the data base, explicitly from the column holing
	 * the Country Code
	 * 
	 * @param source
	 *            source connection to used
	 * @param schema
	 *            schema to be used for access to the data base
	 * @return a collection of Strings with Country Code
	 * @throws RefDataException
	 *             if some exception occurred accessing the DB
	 */
	public Collection<String> getCountryAsString(DataSource source, String schema)
			throws RefDataException {

		// The schema is also kept in the instance field, but the query below reads the parameter.
		// Concurrent calls with different schemas share that field.
		ArrayList<String> res = null;

		if (schema != null) {
			this.schema = schema;
			String stat = "SELECT CTY_CODE" + " FROM " + schema
					+ "." + TABLENAME_CT + " WHERE IGNORE_FOR_QUERY = 'N'";
			res = queryDBForCtyCodeList(source, stat);
		}
		return res;
	}

	/**
	 * A plain Statement is enough here because the SQL has no placeholders. Null CTY_CODE values
	 * are skipped, so the list may be shorter than the number of rows. Duplicate codes are kept.
	 */
	private ArrayList<String> queryDBForCtyCodeList(DataSource source,
			String stat) throws RefDataException {
		ArrayList<String> res = new ArrayList<String>();
		Connection con = null;
		Statement st = null;
		ResultSet rs = null;
		String resElement = null;
		try {
			con = source.getConnection();
			st = con.createStatement();
			rs = st.executeQuery(stat);

			while (rs.next()) {
				resElement = rs.getString("CTY_CODE");
				if (resElement != null)
					res.add(resElement);
			}
			st.close();
			st = null;
			con.close();
			con = null;
		} catch (SQLException sqle) {
			throw new RefDataException(sqle);
		} finally {
			if (st != null) {
				try {
					st.close();
				} catch (SQLException ignore) {
				}
				st = null;
			}
			if (con != null) {
				try {
					con.close();
				} catch (SQLException ignore) {
				}
				con = null;
			}
		}
		return res;
	}

	/**
	 * Access information from the data base, explicitly from the column holing
	 * the currency code and fractional digits
	 * 
	 * @param source
	 *            source connection to used
	 * @param schema
	 *            schema to be used for access to the data base
	 * @return a map from currency code to its fractional digits
	 * @throws RefDataException
	 *             if some exception occured accessing the DB
	 */
	public Map<String, Integer> getCurrencyFractions(DataSource source,
			String schema) throws RefDataException {
		HashMap<String, Integer> res = null;
		if (schema != null) {
			this.schema = schema;
			String stat = "SELECT CUR_CODE, FRACTIONAL_DIGIT"
					+ " FROM " + schema + "." + TABLENAME_CU
					+ " WHERE IGNORE_FOR_QUERY = 'N'";
			res = queryDBForCurCodeMap(source, stat);
		}
		return res;
	}

	/**
	 * If a currency code appears more than once, the last row read replaces the earlier ones. A
	 * null CUR_CODE becomes a null key in the map.
	 */
	private HashMap<String, Integer> queryDBForCurCodeMap(DataSource source,
			String stat) throws RefDataException {

		HashMap<String, Integer> res = new HashMap<String, Integer>();

		Connection con = null;
		Statement st = null;
		ResultSet rs = null;
		String cod;
		Integer fr;

		cod = null;
		fr = null;

		try {
			con = source.getConnection();

			st = con.createStatement();
			rs = st.executeQuery(stat);

			while (rs.next()) {
				cod = rs.getString("CUR_CODE");
				// getInt returns 0 for a SQL NULL, so a missing fraction value appears as 0 digits
				// rather than as null.
				fr = new Integer(rs.getInt("FRACTIONAL_DIGIT"));
				res.put(cod, fr);
			}
			st.close();
			st = null;
			con.close();
			con = null;
		} catch (SQLException sqle) {
			throw new RefDataException(sqle);
		} finally {
			if (st != null) {
				try {
					st.close();
				} catch (SQLException ignore) {
				}
				st = null;
			}
			if (con != null) {
				try {
					con.close();
				} catch (SQLException ignore) {
				}
				con = null;
			}
		}
		return res;
	}

}
