/*
 * Fixed character widths for the text fields of a directory record, held as private static final
 * ints and exposed only through static getters, so no instance is needed. Each getter name is the
 * field name lower-cased after get; for example, ibanNatIDLength is read with getIbannatidlength.
 * The numbers mirror the width notes on the SWIFTRecord fields. chipsUID, modificationF and the
 * date fields have no width here.
 */
package com.ibm.dnp.rdu;

public class TableSchema {
	/**
	 * The constants follow the same order as the field declarations in SWIFTRecord, from recordKey
	 * through pobCtyName. Summed, the 36 widths come to 1036 characters.
	 */
	private static final int recordKeyLength=12;
	private static final int instNameLength=105;
	private static final int cityHeadingLength=35;
	private static final int branchInfoLength=70;
	/**
	 * bic and branch together take 8 plus 3, or 11 characters, and the uBic, ibanBic and
	 * routingBic pairs use the same split.
	 */
	private static final int bicLength=8;
	private static final int branchLength=3;
	private static final int uBicLength=8;
	private static final int uBranchLength=3;
	private static final int ibanBicLength=8;
	private static final int ibanBranchLength=3;
	private static final int routingBicLength=8;
	private static final int routingBranchLength=3;
	private static final int parentBankCodeLength=12;
	private static final int ctyCodeLength=2;
	private static final int natIDLength=15;
	private static final int uniqueNatIDLength=15;
	private static final int ibanCtyCodeLength=2;
	private static final int ibanNatIDLength=15;
	private static final int uIbanNatIDLength=15;
	private static final int otherNatID1Length=17;
	private static final int otherNatID2Length=17;
	private static final int subtypeILength=4;
	private static final int serviceCodesLength=60;
	private static final int branchQualifierLength=35;
	private static final int specialCodeLength=6;
	private static final int phyAddress1Length=35;
	private static final int phyAddress2Length=35;
	private static final int phyAddress3Length=35;
	private static final int phyAddress4Length=35;
	private static final int zipCodeLength=15;
	private static final int locationLength=105;
	private static final int ctyNameLength=70;
	private static final int pobNumberLength=35;
	private static final int pobZipCodeLength=15;
	private static final int pobLocationLength=105;
	/**
	 * The doubled Length in this name carries into its getter, getPobctynamelengthlength.
	 */
	private static final int pobCtyNameLengthLength=70;
	
	/**
	 * The getters only return the constants, so no width can change at run time.
	 */
	public static int getRecordkeylength() {
		return recordKeyLength;
	}
	public static int getInstnamelength() {
		return instNameLength;
	}
	public static int getCityheadinglength() {
		return cityHeadingLength;
	}
	public static int getBranchinfolength() {
		return branchInfoLength;
	}
	public static int getBiclength() {
		return bicLength;
	}
	public static int getBranchlength() {
		return branchLength;
	}
	public static int getUbiclength() {
		return uBicLength;
	}
	public static int getUbranchlength() {
		return uBranchLength;
	}
	public static int getIbanbiclength() {
		return ibanBicLength;
	}
	public static int getIbanbranchlength() {
		return ibanBranchLength;
	}
	public static int getRoutingbiclength() {
		return routingBicLength;
	}
	public static int getRoutingbranchlength() {
		return routingBranchLength;
	}
	public static int getParentbankcodelength() {
		return parentBankCodeLength;
	}
	public static int getCtycodelength() {
		return ctyCodeLength;
	}
	public static int getNatidlength() {
		return natIDLength;
	}
	public static int getUniquenatidlength() {
		return uniqueNatIDLength;
	}
	public static int getIbanctycodelength() {
		return ibanCtyCodeLength;
	}
	public static int getIbannatidlength() {
		return ibanNatIDLength;
	}
	public static int getUibannatidlength() {
		return uIbanNatIDLength;
	}
	public static int getOthernatid1length() {
		return otherNatID1Length;
	}
	public static int getOthernatid2length() {
		return otherNatID2Length;
	}
	public static int getSubtypeilength() {
		return subtypeILength;
	}
	public static int getServicecodeslength() {
		return serviceCodesLength;
	}
	public static int getBranchqualifierlength() {
		return branchQualifierLength;
	}
	public static int getSpecialcodelength() {
		return specialCodeLength;
	}
	public static int getPhyaddress1length() {
		return phyAddress1Length;
	}
	public static int getPhyaddress2length() {
		return phyAddress2Length;
	}
	public static int getPhyaddress3length() {
		return phyAddress3Length;
	}
	public static int getPhyaddress4length() {
		return phyAddress4Length;
	}
	public static int getZipcodelength() {
		return zipCodeLength;
	}
	public static int getLocationlength() {
		return locationLength;
	}
	public static int getCtynamelength() {
		return ctyNameLength;
	}
	public static int getPobnumberlength() {
		return pobNumberLength;
	}
	public static int getPobzipcodelength() {
		return pobZipCodeLength;
	}
	public static int getPoblocationlength() {
		return pobLocationLength;
	}
	public static int getPobctynamelengthlength() {
		return pobCtyNameLengthLength;
	}
}
