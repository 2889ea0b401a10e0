package com.ibm.dnq.refdata.impl;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.nlsutil.LogUtil;
import com.ibm.dnp.refdata.BIService;
import com.ibm.dnp.refdata.BankAddress;
import com.ibm.dnp.refdata.CTService;
import com.ibm.dnp.refdata.CUService;
import com.ibm.dnp.refdata.impl.RefDataException;
import com.ibm.dnp.util.services.AbstractPermService;
import com.ibm.dnq.refdata.RefDataService;
import com.ibm.dnq.util.DnqException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.NamingException;

public class RefDataServiceImpl extends AbstractPermService implements RefDataService {
	private static final String COPYRIGHT =
		"Licensed materials - "
			+ "Property of Example Corp., "
			+ "5655-FIN, 5724-D96, (C) "
			+ "Copyright Example Corp. 2002, 2009   "
			+ "All Rights Reserved. "
			+ "US Government Users Restricted Rights - "
			+ "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	private static final String CLS = RefDataServiceImpl.class.getName();
	private static final Logger LOGGER = Logger.getLogger(CLS);
	private static final String MTHini = "init";
	private static final String MTHgba = "getBankAddress";
	private static final String MTHgcf = "getCurrencyFractions";
	private static final String MTHgcstr = "getCountryAsString";
	public static final String KEY_PFXI_DATABASE_NAME = "datasource";
	public static final String KEY_PFXI_DATABASE_SCHEMA = "schema";
	private InitialContextDatasource ikds;
	private String schemaLookupStr;
	private String dataSourceLookupStr;
	protected CTService ct_service;
	protected CUService cu_service;
	protected BIService bi_service;

	/** Get default Services
	 * @throws LocException
	 */
	public void init() throws LocException {
		final String MTH = MTHini;
		LOGGER.entering(CLS, MTH);

		this.schemaLookupStr = this.service_config.get(KEY_PFXI_DATABASE_SCHEMA);
		this.dataSourceLookupStr = this.service_config.get(KEY_PFXI_DATABASE_NAME);
		
		// Checked before anything is trimmed, so a missing key fails here rather than with a
		// NullPointerException on trim.
		if (this.schemaLookupStr == null) {
			// Error: Schema configured improperly
			DnqException dx = new DnqException(RefDataMessages.SCHEMA_NOT_FOUND_IN_CONFIG_0);
			LogUtil.log(LOGGER, CLS, MTH, dx);
			throw dx;
		}

		if (this.dataSourceLookupStr == null) {
			// Error: Datasource configured improperly
			DnqException dx = new DnqException(RefDataMessages.DATASOURCE_NOT_FOUND_IN_CONFIG_0);
			LogUtil.log(LOGGER, CLS, MTH, dx);
			throw dx;
		}
		// Surrounding whitespace is removed from the configured names before they are used as JNDI
		// names.
		this.schemaLookupStr = this.schemaLookupStr.trim();
		this.dataSourceLookupStr = this.dataSourceLookupStr.trim();
		// If this lookup fails, ikds stays null and init throws, so no later method can run
		// against a missing datasource.
		try {
			ikds = new InitialContextDatasource(dataSourceLookupStr, schemaLookupStr);
		} catch (NamingException ne) {
			// Error: no Datasource available
			DnqException dx = new DnqException(RefDataMessages.DATASOURCE_NOT_AVAILABLE_0);
			LogUtil.log(LOGGER, CLS, MTH, dx);
			throw dx;
		}
		//retrieve the default CUService
		try {
			// The services are fetched in order CU, CT, BI; a failure stops init and leaves the
			// later services null.
			cu_service = service_registry.getService(CUService.class);
		} catch (LocException le) {
			// Error: no CUService instantiable
			DnqException dx = new DnqException(RefDataMessages.CU_SERVICE_NOT_AVAILABLE_0, le);
			LogUtil.log(LOGGER, CLS, MTH, dx);
			throw dx;
		}

		//retrieve the default CTService
		try {
			ct_service = service_registry.getService(CTService.class);
		} catch (LocException le) {
			// Error: no CTService instantiable
			DnqException dx = new DnqException(RefDataMessages.CT_SERVICE_NOT_AVAILABLE_0, le);
			LogUtil.log(LOGGER, CLS, MTH, dx);
			throw dx;
		}

		// The level check avoids the logging call when FINE is disabled.
		if (LOGGER.isLoggable(Level.FINE)) LOGGER.logp(Level.FINE, CLS, MTH, "init RefDataService: get default bi_service");
		//retrieve the default BIService
		try {
			bi_service = service_registry.getService(BIService.class);
		} catch (LocException le) {
			// Error: no BIService instantiable
			DnqException dx = new DnqException(RefDataMessages.BI_SERVICE_NOT_AVAILABLE_0, le);
			LogUtil.log(LOGGER, CLS, MTH, dx);
			throw dx;
		}

		LOGGER.exiting(CLS, MTH);
	}

	/** Get a BankAddress object with address details 
	 *  of a bank identified by a given BIC with or without branch.
	 *  expdata lists the accepted lengths of bicBranch (8, 11 or 12), one per line.
	 * @param bicBranch
	 * @param expdata
	 * @return BankAddress
	 * @throws LocException
	 */
    public BankAddress getBankAddress(String bicBranch, String expdata)
    throws LocException {
        // Null is returned when no accepted length matches, when the matched length is not 8, 11
        // or 12, or when bi_service is null.
        BankAddress bankA = null;
        
        
        //Retrieve the Bank identifier code 
        String[] expdataA = expdata.split("\n");
        boolean requestBankA = false;
        String bic = "";
        String branch = "";
        
        // Every line is checked and none stops the loop early, so when a length is listed twice
        // the later line decides. For example, the lines "8" and "11" with an 11-char input give
        // bic = the first 8 chars and branch = chars 8 to 10.
        for (int i=0; i<expdataA.length; i++){
            try{
                // A null bicBranch or expdata fails with NullPointerException before any lookup is
                // made.
                if ((Integer.parseInt(expdataA[i].trim()) == bicBranch.length())) {
                    requestBankA = true;
                    switch (Integer.parseInt(expdataA[i].trim())) {
                    case 8:
                        bic = bicBranch;
                        // An 8-char code has no branch, so "XXX" is sent as the branch.
                        branch = "XXX";
                        break;
                    case 11:
                        bic = bicBranch.substring(0,8);
                        branch = bicBranch.substring(8,11);
                        break;
                    case 12:
                        bic = bicBranch.substring(0,8);
                        // With 12 chars, the char at index 8 is skipped: "AAAABBCC-DDD" gives bic
                        // "AAAABBCC" and branch "DDD".
                        branch = bicBranch.substring(9,12);
                        break;
                    default:
                        // A listed length other than 8, 11 or 12 clears the flag, even if an
                        // earlier line had set it.
                        requestBankA=false;
                    }
                }
            }
            catch( NumberFormatException nfe ){
                // non-numeric entries are skipped
            }
        }
        
		try {
            if (requestBankA) {
    			// When bi_service is null this returns null and does not throw.
    			if (bi_service != null) bankA = bi_service.getBankAddressBB(bic, branch, ikds.getDataSource(), ikds.getSchema());
            }
		} catch (RefDataException rde) {
			// Error: BIService request failed
			DnqException dx = new DnqException(RefDataMessages.BI_SERVICE_NOT_AVAILABLE_1, rde);
			LogUtil.log(LOGGER, CLS, MTHgba, dx);
			throw dx;
		}
		return bankA;
	}

	/** Get a BankAddress object with address details 
	 *  of a bank identified by a given BI code and branch
	 * @param bic ( 8 chars)
	 * @param branch (3 chars)
	 * @return BankAddress
	 * @throws LocException
	 */
	public BankAddress getBankAddressBB(String bic, String branch) throws LocException {
		BankAddress bankA = null;
		try {
			if (bi_service != null) bankA = bi_service.getBankAddressBB(bic, branch, ikds.getDataSource(), ikds.getSchema());
		} catch (RefDataException rde) {
			// Error: BIService request failed
			DnqException dx = new DnqException(RefDataMessages.BI_SERVICE_NOT_AVAILABLE_1, rde);
			LogUtil.log(LOGGER, CLS, MTHgba, dx);
			throw dx;
		}
		return bankA;
	}
    
    /** Get a list of BankAddress objects with address details 
     *  of all banks identified by a given BI code - pattern
     * @param bicB8pattern BI code pattern
     * @return ArrayList(BankAddress)
     * @throws LocException
     */
    public ArrayList<BankAddress> getBankAddressListBp(
        String bicB8pattern)
        throws LocException{
        
        ArrayList<BankAddress> bankAList = null;
        try {
            // The result is cast to ArrayList; a different List type from the service causes a
            // ClassCastException, which is not caught here.
            if (bi_service != null) bankAList = (ArrayList<BankAddress>) bi_service.getBankAddressListBp(
                 bicB8pattern, 
                 ikds.getDataSource(), 
                 ikds.getSchema());
        } catch (RefDataException rde) {
            // Error: BIService request failed
            DnqException dx = new DnqException(RefDataMessages.BI_SERVICE_NOT_AVAILABLE_1, rde);
            // All list lookups log under the getBankAddress method name.
            LogUtil.log(LOGGER, CLS, MTHgba, dx);
            throw dx;
        }
        return bankAList;
    }
    
    /** Get a list of BankAddress objects with address details 
     *  of all banks identified by a given BI code
     * @param bic ( 8 chars)  
     * @param branchPattern branch pattern
     * @return ArrayList(BankAddress)
     * @throws LocException
     */
    public ArrayList<BankAddress> getBankAddressListBBp(
        String bic,
        String branchPattern)
        throws LocException{
        
        ArrayList<BankAddress> bankAList = null;
        try {
            if (bi_service != null) bankAList = (ArrayList<BankAddress>) bi_service.getBankAddressListBBp(
                 bic, 
                 branchPattern, 
                 ikds.getDataSource(), 
                 ikds.getSchema());
        } catch (RefDataException rde) {
            // Error: BIService request failed
            DnqException dx = new DnqException(RefDataMessages.BI_SERVICE_NOT_AVAILABLE_1, rde);
            LogUtil.log(LOGGER, CLS, MTHgba, dx);
            throw dx;
        }
        return bankAList;
    }
    
    /** Get a list of BankAddress objects with address details 
     *  of all banks identified by a given BI code - pattern and branch
     * @param bicB8pattern BI code pattern
     * @param branch (3 chars)
     * @return ArrayList(BankAddress)
     * @throws LocException
     */
    public ArrayList<BankAddress> getBankAddressListBpB(
        String bicB8pattern,
        String branch)
        throws LocException{
        
        ArrayList<BankAddress> bankAList = null;
        try {
            if (bi_service != null) bankAList = (ArrayList<BankAddress>) bi_service.getBankAddressListBpB(
                 bicB8pattern, 
                 branch, 
                 ikds.getDataSource(), 
                 ikds.getSchema());
        } catch (RefDataException rde) {
            // Error: BIService request failed
            DnqException dx = new DnqException(RefDataMessages.BI_SERVICE_NOT_AVAILABLE_1, rde);
            LogUtil.log(LOGGER, CLS, MTHgba, dx);
            throw dx;
        }
        return bankAList;
    }

	/**
	 * @return Map of Currencies with their fractions
	 * @throws LocException
	 */
    public Map<String,Integer> getCurrencyFractions()
	throws LocException {
		HashMap<String,Integer> curMap = null;
		try {
			// The cast requires the service to return a HashMap; null is returned when cu_service
			// is missing.
			if (cu_service != null) curMap =(HashMap<String,Integer>) cu_service.getCurrencyFractions(ikds.getDataSource(), ikds.getSchema());
		} catch (RefDataException rde) {
			// Error: CUService request failed
			DnqException dx = new DnqException(RefDataMessages.CU_SERVICE_NOT_AVAILABLE_1, rde);
			LogUtil.log(LOGGER, CLS, MTHgcf, dx);
			throw dx;
		}
		return curMap;
	}


	/** Get all countries as Strings
	 *  
	 * @return List of Countries
	 * @throws LocException
	 */
	public Collection<String> getCountryAsString()
	throws LocException {
		ArrayList<String> ctyAList = null;
		try {
			// The result must be an ArrayList for this cast to succeed; null is returned when
			// ct_service is missing.
			if (ct_service != null) ctyAList =(ArrayList<String>) ct_service.getCountryAsString(ikds.getDataSource(), ikds.getSchema());
		} catch (RefDataException rde) {
			// Error: CTService request failed
			DnqException dx = new DnqException(RefDataMessages.CT_SERVICE_NOT_AVAILABLE_1, rde);
			LogUtil.log(LOGGER, CLS, MTHgcstr, dx);
			throw dx;
		}
		return ctyAList;
	}
}
