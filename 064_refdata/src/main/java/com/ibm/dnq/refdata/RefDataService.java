package com.ibm.dnq.refdata;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.refdata.BankAddress;
import com.ibm.dnp.util.services.PermanentService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/** Provide operations to retrieve reference data<br>
 * such as bank data or currency fractions.
 *
 */
public interface RefDataService extends PermanentService
{
	/**
	 * The constant is public and static, so every implementation of this interface inherits it; it
	 * carries only the license text and no method reads it.
	 */
	public static final String COPYRIGHT =
		"Licensed materials - "
			+ "Property of Example Corp., "
			+ "5655-FIN, 5724-D96, (C) "
			+ "Copyright Example Corp. 2002, 2009   "
			+ "All Rights Reserved. "
			+ "US Government Users Restricted Rights - "
			+ "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /** Get a BankAddress object containing address details 
     *  of a bank identified by a given BIC with or without branch.
     *  expdata lists the accepted lengths of bicBranch (8, 11 or 12), one per line.
     * @param bicBranch
     * @param expdata
     * @return BankAddress
     * @throws LocException
     */
    public BankAddress getBankAddress(String bicBranch, String expdata)
    throws LocException;
    
    /** Get a BankAddress object with address details 
     *  of a bank identified by a given BI code
     * @param bic ( 8 chars)  
     * @param branch (3 chars)
     * @return BankAddress
     * @throws LocException
     */
    public BankAddress getBankAddressBB(
        String bic,
        String branch)
        throws LocException;
    
    /** Get a list of BankAddress objects with address details 
     *  of all banks identified by a given BI code - pattern
     * @param bicB8pattern BI code pattern
     * @return ArrayList(BankAddress)
     * @throws LocException
     */
    public ArrayList<BankAddress> getBankAddressListBp(
        String bicB8pattern
        )
        throws LocException;
    
    /** Get a list of BankAddress objects with address details 
     *  of all banks identified by a given BI code - pattern
     * @param bicB8pattern BI code pattern
     * @param branch (3 chars)
     * @return ArrayList(BankAddress)
     * @throws LocException
     */
    public ArrayList<BankAddress> getBankAddressListBpB(
        String bicB8pattern,
        String branch)
        throws LocException;

    /** Get a list of BankAddress objects with address details 
     *  of all banks identified by a given BI code
     * @param bic ( 8 chars)  
     * @param branchPattern branch pattern
     * @return ArrayList(BankAddress)
     * @throws LocException
     */
    public ArrayList<BankAddress> getBankAddressListBBp(
        String bic,
        String branchPattern
        )
        throws LocException;
    
    /** Get a map of currencies and their specified fractions.
     * @return Map of Currency among their fractions.
     * @throws LocException
     */
    public Map<String,Integer> getCurrencyFractions()
    throws LocException;
    
    /** Get a Collection of all countries as Strings.
     * @return Collection of Countries
     * @throws LocException
     */
    public Collection<String> getCountryAsString() throws LocException;
}
