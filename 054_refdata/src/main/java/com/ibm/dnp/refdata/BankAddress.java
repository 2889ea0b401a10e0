package com.ibm.dnp.refdata;

/**
 * Central interface to access banking information in the data base
 * 
 */
public interface BankAddress {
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
	 * returns the BIC-Code (ISO 9362) of the bank
	 * 
	 * @return the BIC-Code
	 */ 
	public String getBic();

	/**
	 * returns the branch code of the bank
	 * 
	 * @return the branch code
	 */
	public String getBranch();

	/**
	 * returns the country of the bank
	 * 
	 * @return the country
	 */
	public String getCountry();

	/**
	 * returns the complete name of the bank
	 * 
	 * @return the complete name
	 */
	public String getInstitution_name();

	/**
	 * returns the location of the bank
	 * 
	 * @return the location
	 */
	public String getLocation();

	/**
	 * returns the physical address of the bank 1.Address element
	 * 
	 * @return the Physical_Address1
	 */
	public String getPhysical_Address1();

	/**
	 * returns the physical address of the bank 2.Address element
	 * 
	 * @return the Physical_Address2
	 */
	public String getPhysical_Address2();

	/**
	 * returns the physical address of the bank 3.Address element
	 * 
	 * @return the Physical_Address3
	 */
	public String getPhysical_Address3();

	/**
	 * returns the physical address of the bank 4.Address element
	 * 
	 * @return the Physical_Address4
	 */
	public String getPhysical_Address4();

	/**
	 * returns the zip code of the bank
	 * 
	 * @return the bank zip code
	 */
	public String getZipCode();

	/**
	 * returns the branch information of the bank
	 * 
	 * @return the branch information
	 */
	public String getBranchInformation();

}
