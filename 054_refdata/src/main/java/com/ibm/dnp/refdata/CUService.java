package com.ibm.dnp.refdata;

import com.ibm.dnp.refdata.impl.RefDataException;
import com.ibm.dnp.util.services.PermanentService;

import java.util.Map;

import javax.sql.DataSource;

/**
 * Classes that implement this interface will give access to the currency
 * reference data in a DB.
 * 
 */
public interface CUService extends PermanentService {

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
     * Access information from the data base, explicitely from the column holing
     * the currency code and fractional digits
     * @param source source connection to used
     * @param schema schema to be used for access to the data base
     * @return a map from currency code to its fractional digits
	 * @throws RefDataException
	 *             if some exception occurred accessing the DB     */
	public Map<String, Integer> getCurrencyFractions(DataSource source, String schema) throws RefDataException;

}
