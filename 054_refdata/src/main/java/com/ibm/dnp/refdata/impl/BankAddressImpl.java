package com.ibm.dnp.refdata.impl;

import com.ibm.dnp.refdata.BankAddress;

/**
 * Immutable value holder for one row of the BIC table. Every field is set once in a constructor
 * and never changed, so instances can be shared between callers. No field is checked, so any of
 * them may be null when the matching column was null.
 */
public class BankAddressImpl implements BankAddress {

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
	 * The getters return these fields exactly as stored, with no trimming or padding, so values
	 * keep whatever fixed-width padding the database column returned.
	 */
	private String bic;
	private String branch;
	private String physical_Address1;
	private String physical_Address2;
	private String physical_Address3;
	private String physical_Address4;
	private String institution_name;
	private String location;
	private String country;
	private String zipCode;
	private String branchInformation;

	/**
	 * creates a new BankAddressImpl
	 * 
	 * @param bic
	 * @param branch
	 * @param institution_name
	 * @param location
	 * @param country
	 * @param zipCode
	 * @param branchInformation
	 * @param physical_Address1
	 *            the Physical_Address1 to set
	 * @param physical_Address2
	 *            the Physical_Address2 to set
	 * @param physical_Address3
	 *            the Physical_Address3 to set
	 * @param physical_Address4
	 *            the Physical_Address4 to set
	 */
	public BankAddressImpl(String bic, String branch, String institution_name,
			String location, String country, String zipCode,
			String physical_Address1, String physical_Address2,
			String physical_Address3, String physical_Address4,
			String branchInformation) {
		// The parameter order differs from the field order: zipCode comes before the four address
		// elements and branchInformation comes last. Callers must pass arguments in the
		// constructor order, or values end up in the wrong fields without any error.
		this.bic = bic;
		this.branch = branch;
		this.institution_name = institution_name;
		this.location = location;
		this.country = country;
		this.zipCode = zipCode;
		this.branchInformation = branchInformation;
		this.physical_Address1 = physical_Address1;
		this.physical_Address2 = physical_Address2;
		this.physical_Address3 = physical_Address3;
		this.physical_Address4 = physical_Address4;
	}

	/**
	 * for bank information without concrete physical bank address (zip code
	 * and physical address elements are all <code>null</code>)
	 * 
	 * @param bic
	 * @param branch
	 * @param institution_name
	 * @param branchInformation
	 * @param location
	 * @param country
	 */
	public BankAddressImpl(String bic, String branch, String institution_name,
			String location, String country, String branchInformation) {
		// In this constructor branchInformation is the sixth argument, not the last as in the full
		// constructor, so the two constructors are not interchangeable by dropping trailing
		// arguments.
		this.bic = bic;
		this.branch = branch;
		this.institution_name = institution_name;
		this.location = location;
		this.country = country;
		this.branchInformation = branchInformation;
		// These fields are set to null explicitly, so callers of the getters must treat null as
		// meaning no physical address is known.
		this.zipCode = null;
		this.physical_Address1 = null;
		this.physical_Address2 = null;
		this.physical_Address3 = null;
		this.physical_Address4 = null;
	}

	/**
	 * returns the BIC-code (ISO 9362) of the bank
	 * 
	 * @return the BIC-code
	 */
	@Override
	public String getBic() {
		return this.bic;
	}

	/**
	 * returns the branch of the bank
	 * 
	 * @return the the branch of the bank
	 */
	@Override
	public String getBranch() {
		return this.branch;
	}

	/**
	 * returns the country of the bank
	 * 
	 * @return the the country of the bank
	 */
	@Override
	public String getCountry() {
		return this.country;
	}

	/**
	 * returns the complete name of the bank
	 * 
	 * @return the the name of the bank
	 */
	@Override
	public String getInstitution_name() {
		return this.institution_name;
	}

	/**
	 * returns the location of the bank
	 * 
	 * @return the the location of the bank
	 */
	@Override
	public String getLocation() {
		return this.location;
	}

	/**
	 * returns the physical address of the bank 1.Address element
	 * 
	 * @return the Physical_Address1
	 */
	@Override
	public String getPhysical_Address1() {
		return this.physical_Address1;
	}

	/**
	 * returns the physical address of the bank 2.Address element
	 * 
	 * @return the Physical_Address2
	 */
	@Override
	public String getPhysical_Address2() {
		return this.physical_Address2;
	}

	/**
	 * returns the physical address of the bank 3.Address element
	 * 
	 * @return the Physical_Address3
	 */
	@Override
	public String getPhysical_Address3() {
		return this.physical_Address3;
	}

	/**
	 * returns the physical address of the bank 4.Address element
	 * 
	 * @return the Physical_Address4
	 */
	@Override
	public String getPhysical_Address4() {
		return this.physical_Address4;
	}

	/**
	 * returns the zip code of the bank address
	 * 
	 * @return the the zip code of the bank address
	 */
	@Override
	public String getZipCode() {
		return this.zipCode;
	}

	/**
	 * returns the branch information of the bank address
	 * 
	 * @return the branch information
	 */
	@Override
	public String getBranchInformation() {
		return this.branchInformation;
	}

}
