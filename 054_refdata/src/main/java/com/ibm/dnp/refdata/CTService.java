package com.ibm.dnp.refdata;

import com.ibm.dnp.refdata.impl.RefDataException;
import com.ibm.dnp.util.services.PermanentService;

import java.util.Collection;

import javax.sql.DataSource;

/**
 * Classes that implement this interface will give access to the countries .
 * 
 */
public interface CTService extends PermanentService {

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
	 * the Country Code 
	 * @param source source connection to used
     * @param schema schema to be used for access to the data base
	 * @return a collection of Strings with Country Code 
	 * @throws RefDataException
	 *             if some exception occured accessing the DB
	 */
	public Collection<String> getCountryAsString(DataSource source, String schema) throws RefDataException;

}
