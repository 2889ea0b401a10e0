package com.ibm.dnp.rdu;

import com.ibm.dnp.nlsutil.LocException;

import java.sql.Date;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * One row of a BI file.
 */
public class BIRecord {
    
    public static final String COPYRIGHT =
        "\n Licensed materials - Property of Sample Vendor\n\n"
            + " 5655-FIN\n"
            + " 5724-D96\n\n"
            + " (C) Copyright Sample Vendor 2002, 2011  All Rights Reserved.\n\n"
            + " US Government Users Restricted Rights - Use, duplication\n"
            + " or disclosure restricted by GSA ADP Schedule Contract\n"
            + " with Sample Vendor.\n";

    private static final String CLS = BIRecord.class.getName();

    private Logger log;

    private static final String MTHcon = "Constructor";

    // the complete data line
    private String[] data = null;

    // the column names, this object represents a data in the same file row
    protected static String[] columns = null;

    // possible column names and their index in the string array
    private static Hashtable<String, Integer> columnNamesT;

    // allowed values for modification flags
    enum modFlags {
        M,
        A,
        U,
        D
    };

    // attributes belonging to a BIC record object

    // mandatory attributes
    private String modificationF;
    private String recordKey;
    private String instName;
    private String cityHeading;

    // optional attributes
    private String branchInfo;
    private String bic;
    private String branch;
    private String uBic;
    private String uBranch;
    private String ibanBic;
    private String ibanBranch;
    private String routingBic;
    private String routingBranch;
    private String parentBankCode;
    private String ctyCode;
    private String natID;
    private String uniqueNatID;
    private String ibanCtyCode;
    private String ibanNatID;
    private String uIbanNatID;
    private String otherNatID1;
    private String otherNatID2;
    private Integer chipsUID;
    private String subtypeI;
    private String serviceCodes;
    private String branchQualifier;
    private String specialCode;
    private String phyAddress1;
    private String phyAddress2;
    private String phyAddress3;
    private String phyAddress4;
    private String zipCode;
    private String location;
    private String ctyName;
    private String pobNumber;
    private String pobZipCode;
    private String pobLocation;
    private String pobCtyName;
    private java.sql.Date natIDExpiryDate;
    private java.sql.Date updateDate;

    /**
     * The row number given to the last setValues call. Row 1 is the header.
     */
    private int row;

    /**
     * Creates a BIRecord object from the line (row) from input string.
     *
     * @param line                          one row of data
     * @param row                           the row number 
     * @param logW                          LogFileWriter
     * @param log                          Logger object to log (info/errors) to
     * @throws LocException                 exception describing the
     *                                      invalid entry in the BIR
     */
    public BIRecord(String line, int row, LogFileWriter logW, Logger log)
        throws LocException {

        this.log = log;
        setValues(line, row, logW);
    } // BIRecord

    /**
     * With this constructor no LogFileWriter is passed, so setValues receives null for logW.
     */
    public BIRecord(String line, int row, Logger log)
        throws LocException {

        this.log = log;
        setValues(line, row, null);
    } // BIRecord

    /**
     * Assign data read from input string to object attributes.
     *
     * @param line               one row of data
     * @param row                the row number of the processed dta
     * @param logW               LogFileWriter
     * @throws LocException  exception describing the 
     *                       invalid entry in the BIR
     */
    public void setValues(String line, int row, LogFileWriter logW)
        throws LocException {

        // setValues logs entry and exit under the constructor method name, because it is called
        // from both constructors.
        log.entering(CLS, MTHcon);

        String val = "";
        int i = 0;

        // "split" DOES NOT output trailing empty strings
        if (line.endsWith("\t")) {
            // replaceAll does not handle overlapping matches: "\t\t\t" becomes "\t \t\t", which
            // still leaves one empty field. Empty and blank fields both trim to "" and end up as
            // null, so the result is the same either way.
            data = (line + " ").replaceAll("\t\t", "\t \t").split("\t");

        } else {
            data = line.replaceAll("\t\t", "\t \t").split("\t");
        }
        Integer entryNumber = new Integer(0);
        this.row = row;
        // Row 1 only defines the columns. It sets no attributes, so a header-row record has only
        // log and row set.
        if (row == 1) {
            // first row in file is column names
            columns = data;
            if (columnNamesT == null) {
                // create Hashtable for standardized column names
                setHashTable();
            }
            // all known columns have to be present
            if (columns.length != columnNamesT.size()) {
                LocException le = new LocException(RDUMessages.INVALID_BIFILE_2);
                log.log(Level.FINE, le.getMessage());
                throw le;
            }
            // each column name has to be a known one
            for (; i < columns.length; i++) {
                // Names are trimmed before lookup but must otherwise match exactly, including
                // case.
                if (columnNamesT.get(columns[i].trim()) == null) {
                    LocException le = new LocException(
                        RDUMessages.INVALID_BIFILEENTRY_2,
                        new Object[] { columns[i] });
                    log.log(Level.FINE, le.getMessage());
                    throw le;
                }
            }
        } else if (columns == null) {
            LocException le = new LocException(RDUMessages.INVALID_BIFILE_1);
            log.log(Level.FINE, le.getMessage() + ": First row missing (column names).");
            throw le;

        } else if (columns.length > data.length) {

            // number of data entries has to be >= number of columns
            // entries in excess are ignored
            LocException le = new LocException(RDUMessages.INVALID_BIFILEENTRY_1);
            log.log(Level.FINE, le.getMessage() + ": " + line);
            throw le;

        } else {
            // for each column in the row (number of data entries >= number of columns)
           for (; i < columns.length; i++) {

                // get standardized column name
                entryNumber = columnNamesT.get(columns[i].trim());
                // The header was already validated, so this is reached only if the static columns
                // were replaced by a different header in between.
                if (entryNumber == null) {
                    LocException le = new LocException(
                        RDUMessages.INVALID_BIFILEENTRY_2);

                    log.log(Level.FINE, le.getMessage() + ": " + columns[i]);
                    throw le;

                } else {
                    switch (entryNumber.intValue()) {
                        // Column TAG must hold "BI", compared without case and after trimming,
                        // otherwise the row number is reported.
                        case 0 :
                            // check, if first entry is BI indicator
                            if (data[i].trim().compareToIgnoreCase("BI") != 0) {
                                LocException le =
                                    new LocException(
                                        RDUMessages
                                            .INVALID_BIFILEENTRY_7,
                                        new Object[] { new Integer(row)});
                                log.log(
                                    Level.FINE,
                                    le.getMessage()
                                        + ": "
                                        + data[i].trim());
                                throw le;
                            }
                            break;
                        case 1 :
                            // modification flag entry is required
                            modificationF = getString(data[i].trim());
                            if (modificationF == null) {
                                LocException le =
                                    new LocException(
                                        RDUMessages
                                            .INVALID_BIFILEENTRY_6,
                                        new Object[] { "MODIFICATION FLAG" });
                                log.log(Level.FINE, le.getMessage());
                                throw le;
                            }
                            try {
                                // The result is discarded; the call is used only to check that the
                                // flag is one of M, A, U or D.
                                modFlags.valueOf(modificationF);

                            } catch (IllegalArgumentException iae) {
                                LocException le =
                                    new LocException(
                                        RDUMessages
                                            .INVALID_BIFILEENTRY_8,
                                        new Object[] { modificationF });
                                log.log(Level.FINE, le.getMessage());
                                throw le;
                            }
                            break;
                        case 2 :
                            // record key entry is required
                            recordKey = getString(data[i].trim());
                            if (recordKey == null) {
                                LocException le =
                                    new LocException(
                                        RDUMessages
                                            .INVALID_BIFILEENTRY_6,
                                        new Object[] { "RECORD KEY" });
                                log.log(Level.FINE, le.getMessage());
                                throw le;
                            }
                            break;
                        case 3 :
                            // institution name entry is required
                            instName = getString(data[i].trim());
                            if (instName == null) {
                                LocException le =
                                    new LocException(
                                        RDUMessages
                                            .INVALID_BIFILEENTRY_6,
                                        new Object[] {
                                            "INSTITUTION NAME" });
                                log.log(Level.FINE, le.getMessage());
                                throw le;
                            }
                            break;
                        case 4 :
                            // city heading entry is required
                            cityHeading = getString(data[i].trim());
                            if (cityHeading == null) {
                                LocException le =
                                    new LocException(
                                        RDUMessages
                                            .INVALID_BIFILEENTRY_6,
                                        new Object[] { "CITY HEADING" });
                                log.log(Level.FINE, le.getMessage());
                                throw le;
                            }
                            break;
                        case 5 :
                            // branch information is optional
                            branchInfo = getString(data[i].trim());
                            break;
                        case 6 :
                            // BIC code is optional
                            bic = getString(data[i].trim());
                            break;
                        case 7 :
                            // branch code is optional
                            branch = getString(data[i].trim());
                            break;
                        case 8 :
                            // UBIC code is optional
                            uBic = getString(data[i].trim());
                            break;
                        case 9 :
                            // UBRH code is optional
                            uBranch = getString(data[i].trim());
                            break;
                        case 10 :
                            // IBIC code is optional
                            ibanBic = getString(data[i].trim());
                            break;
                        case 11 :
                            // IBRH code is optional
                            ibanBranch = getString(data[i].trim());
                            break;
                        case 12 :
                            // RBIC code is optional
                            routingBic = getString(data[i].trim());
                            break;
                        case 13 :
                            // RBRH code is optional
                            routingBranch = getString(data[i].trim());
                            break;
                        case 14 :
                            // parent bank code is optional
                            parentBankCode = getString(data[i].trim());
                            break;
                        case 15 :
                            // country code is optional
                            ctyCode = getString(data[i].trim());
                            break;
                        case 16 :
                            // national ID is optional
                            natID = getString(data[i].trim());
                            break;
                        case 17 :
                            // unique national ID is optional
                            uniqueNatID = getString(data[i].trim());
                            break;
                        case 18 :
                            // IBAN country code is optional
                            ibanCtyCode = getString(data[i].trim());
                            break;
                        case 19 :
                            // IBAN national ID is optional
                            ibanNatID = getString(data[i].trim());
                            break;
                        case 20 :
                            // unique IBAN national ID is optional
                            uIbanNatID = getString(data[i].trim());
                            break;
                        case 21 :
                            // other national ID 1 is optional
                            otherNatID1 = getString(data[i].trim());
                            break;
                        case 22 :
                            // other national ID 2 is optional
                            otherNatID2 = getString(data[i].trim());
                            break;
                        case 23 :
                            // CHIPS UID is optional
                            chipsUID = getInt(data[i].trim(), row);
                            break;
                        case 24 :
                            // subtype indicator is optional
                            subtypeI = getString(data[i].trim());
                            break;
                        case 25 :
                            // service codes are optional
                            serviceCodes = getString(data[i].trim());
                            break;
                        case 26 :
                            // branch qualifier is optional
                            branchQualifier = getString(data[i].trim());
                            break;
                        case 27 :
                            // special code is optional
                            specialCode = getString(data[i].trim());
                            break;
                        case 28 :
                            // physical address line 1 is optional
                            phyAddress1 = getString(data[i].trim());
                            break;
                        case 29 :
                            // physical address line 2 is optional
                            phyAddress2 = getString(data[i].trim());
                            break;
                        case 30 :
                            // physical address line 3 is optional
                            phyAddress3 = getString(data[i].trim());
                            break;
                        case 31 :
                            // physical address line 4 is optional
                            phyAddress4 = getString(data[i].trim());
                            break;
                        case 32 :
                            // zip code is optional
                            zipCode = getString(data[i].trim());
                            break;
                        case 33 :
                            // location code is optional
                            location = getString(data[i].trim());
                            break;
                        case 34 :
                            // country name is required
                            ctyName = getString(data[i].trim());
                            if (ctyName == null) {
                                LocException le =
                                    new LocException(
                                        RDUMessages
                                            .INVALID_BIFILEENTRY_6,
                                        new Object[] { "COUNTRY NAME" });
                                log.log(Level.FINE, le.getMessage());
                                throw le;
                            }
                            break;
                        case 35 :
                            // POB number is optional
                            pobNumber = getString(data[i].trim());
                            break;
                        case 36 :
                            // POB zip code is optional
                            pobZipCode = getString(data[i].trim());
                            break;
                        case 37 :
                            // POB location is optional
                            pobLocation = getString(data[i].trim());
                            break;
                        case 38 :
                            // POB country name is optional
                            pobCtyName = getString(data[i].trim());
                            break;
                        case 39 :
                            // national ID expiry date is optional
                            val = getString(data[i].trim());

                            // Only yyyyMMdd values are parsed; a value of any other length is
                            // silently left null. Example: "20111231" becomes "2011-12-31".
                            // "2011131" has 7 characters and is ignored, while "20111331" fails
                            // valueOf and throws INVALID_BIFILEENTRY_5.
                            if (val != null && val.length() == 8) {
                                String yr = val.substring(0, 4);
                                String mo = val.substring(4, 6);
                                String day = val.substring(6, 8);
                                try {
                                    natIDExpiryDate = java.sql.Date.valueOf(
                                        yr + "-" + mo + "-" + day);
                                } catch (IllegalArgumentException iae) {
                                    LocException le =
                                        new LocException(
                                        RDUMessages.INVALID_BIFILEENTRY_5,
                                        new Object[] {new Integer(row)});
                                    log.log(Level.FINE, le.getMessage());
                                    throw le;
                                }
                            }
                            break;
                        case 40 :
                            // update date is optional
                            val = getString(data[i].trim());
                            // Same yyyyMMdd rule as the expiry date: a value of the wrong length
                            // is ignored, and an unparsable value of length 8 is rejected with the
                            // row number.
                            if (val != null && val.length() == 8) {
                                String yr = val.substring(0, 4);
                                String mo = val.substring(4, 6);
                                String day = val.substring(6, 8);
                                try {
                                    updateDate =
                                        java.sql.Date.valueOf(
                                            yr + "-" + mo + "-" + day);
                                } catch (IllegalArgumentException iae) {
                                    LocException le = new LocException(RDUMessages.INVALID_BIFILEENTRY_5,
                                    						new Object[] {new Integer(row)});
                                    log.log(Level.FINE, le.getMessage());
                                    throw le;
                                }
                            }
                            break;
                    }
                }
            }
        }

        log.exiting(CLS, MTHcon);
    } // setValues


    /**
     * Creates unique entries for the BIR file columns.
     */
    private static void setHashTable() {
        // The numbers here must match the case labels in setValues. Adding a column needs both a
        // new entry here and a new case, and it also raises the header count that every file must
        // match.
        columnNamesT = new Hashtable<String, Integer>();
        columnNamesT.put("TAG", new Integer(0));
        columnNamesT.put("MODIFICATION FLAG", new Integer(1));
        columnNamesT.put("RECORD KEY", new Integer(2));
        columnNamesT.put("INSTITUTION NAME", new Integer(3));
        columnNamesT.put("CITY HEADING", new Integer(4));
        columnNamesT.put("BRANCH INFORMATION", new Integer(5));
        columnNamesT.put("BIC CODE", new Integer(6));
        columnNamesT.put("BRANCH CODE", new Integer(7));
        columnNamesT.put("UNIQUE BIC CODE", new Integer(8));
        columnNamesT.put("UNIQUE BRANCH CODE", new Integer(9));
        columnNamesT.put("IBAN BIC CODE", new Integer(10));
        columnNamesT.put("IBAN BRANCH CODE", new Integer(11));
        columnNamesT.put("ROUTING BIC CODE", new Integer(12));
        columnNamesT.put("ROUTING BRANCH CODE", new Integer(13));
        columnNamesT.put("PARENT BANK CODE", new Integer(14));
        columnNamesT.put("COUNTRY CODE", new Integer(15));
        columnNamesT.put("NATIONAL ID", new Integer(16));
        columnNamesT.put("UNIQUE NATIONAL ID", new Integer(17));
        columnNamesT.put("IBAN COUNTRY CODE", new Integer(18));
        columnNamesT.put("IBAN NATIONAL ID", new Integer(19));
        columnNamesT.put("UNIQUE IBAN NATIONAL ID", new Integer(20));
        columnNamesT.put("OTHER NATIONAL ID 1", new Integer(21));
        columnNamesT.put("OTHER NATIONAL ID 2", new Integer(22));
        columnNamesT.put("CHIPS UID", new Integer(23));
        columnNamesT.put("SUBTYPE INDICATOR", new Integer(24));
        columnNamesT.put("SERVICE CODES", new Integer(25));
        columnNamesT.put("BRANCH QUALIFIER", new Integer(26));
        columnNamesT.put("SPECIAL CODE", new Integer(27));
        columnNamesT.put("PHYSICAL ADDRESS 1", new Integer(28));
        columnNamesT.put("PHYSICAL ADDRESS 2", new Integer(29));
        columnNamesT.put("PHYSICAL ADDRESS 3", new Integer(30));
        columnNamesT.put("PHYSICAL ADDRESS 4", new Integer(31));
        columnNamesT.put("ZIP CODE", new Integer(32));
        columnNamesT.put("LOCATION", new Integer(33));
        columnNamesT.put("COUNTRY NAME", new Integer(34));
        columnNamesT.put("POB NUMBER", new Integer(35));
        columnNamesT.put("POB ZIP CODE", new Integer(36));
        columnNamesT.put("POB LOCATION", new Integer(37));
        columnNamesT.put("POB COUNTRY NAME", new Integer(38));
        columnNamesT.put("NATIONAL ID EXPIRY DATE", new Integer(39));
        columnNamesT.put("UPDATE DATE", new Integer(40));
    } // setHashTable

    /**
     * Returns the table of column names, creating it if needed.
     *
     * @return Hashtable     the column names
     */
    protected static Hashtable<String, Integer> getHashTable() {
        // This creates the table the same lazy way setValues does, so callers can get the names
        // before any header has been parsed.
        if (columnNamesT == null) {
            // create Hashtable for standardized column names
            setHashTable();
        }
        return columnNamesT;
    } // getHashTable

    /**
     * Returns the attribute value if the input string length is larger than
     * zero, null otherwise.
     *
     * @return String   attribute value or null
     */
    private String getString(String parse) {
        // The caller always passes a trimmed value, so blank input also maps to null.
        if (parse.length() == 0)
            return null;
        else
            return parse;
    } // getString

    /**
     * Returns the attribute value as Integer if the input string length is larger than
     * zero or null otherwise. Data inconsistency - wrong format for integer attributes -
     * is logged and reported as exception.
     *
     * @return Integer      attribute value 
     * @throws LocException
     */
    private Integer getInt(String parse, int row) throws LocException {

        Integer i = null;
        if (parse.length() == 0)
            return i;
        try {
            i = new Integer(parse);
            return i;
        } catch (NumberFormatException nfe) {
            LocException le =
                new LocException(
                    RDUMessages.INVALID_BIFILEENTRY_4,
                    new Object[] { new Integer(row)});
            log.log(Level.FINE, le.getMessage());
            throw le;
        }
    } // getInt

// ********************* Getters ***********************

    public String getBic() {
        return bic;
    } // getBic

    public String getBranch() {
        return branch;
    } // getBranch

    public String getBranchInfo() {
        return branchInfo;
    } // getBranchInfo

    public String getBranchQualifier() {
        return branchQualifier;
    } // getBranchQualifier

    public Integer getChipsUID() {
        return chipsUID;
    } // getChipsUID

    public String getCityHeading() {
        return cityHeading;
    } // getCityHeading

    public String getCtyCode() {
        return ctyCode;
    } // getCtyCode

    public String getCtyName() {
        return ctyName;
    } // getCtyName

    public String getIbanBic() {
        return ibanBic;
    } // getIbanBic

    public String getIbanBranch() {
        return ibanBranch;
    } // getIbanBranch

    public String getIbanCtyCode() {
        return ibanCtyCode;
    } // getIbanCtyCode

    public String getIbanNatID() {
        return ibanNatID;
    } // getIbanNatID

    public String getInstName() {
        return instName;
    } // getInstName

    public String getLocation() {
        return location;
    } // getLocation

    public String getModificationF() {
        return modificationF;
    } // getModificationF

    public String getNatID() {
        return natID;
    } // getNatID

    public java.sql.Date getNatIDExpiryDate() {
        return natIDExpiryDate;
    } // getNatIDExpiryDate

    public String getOtherNatID1() {
        return otherNatID1;
    } // getOtherNatID1

    public String getOtherNatID2() {
        return otherNatID2;
    } // getOtherNatID2

    public String getParentBankCode() {
        return parentBankCode;
    } // getParentBankCode

    public String getPhyAddress1() {
        return phyAddress1;
    } // getPhyAddress1

    public String getPhyAddress2() {
        return phyAddress2;
    } // getPhyAddress2

    public String getPhyAddress3() {
        return phyAddress3;
    } // getPhyAddress3

    public String getPhyAddress4() {
        return phyAddress4;
    } // getPhyAddress4

    public String getPobCtyName() {
        return pobCtyName;
    } // getPobCtyName

    public String getPobLocation() {
        return pobLocation;
    } // getPobLocation

    public String getPobNumber() {
        return pobNumber;
    } // getPobNumber

    public String getPobZipCode() {
        return pobZipCode;
    } // getPobZipCode

    public String getRecordKey() {
        return recordKey;
    } // getRecordKey

    public String getRoutingBic() {
        return routingBic;
    } // getRoutingBic

    public String getRoutingBranch() {
        return routingBranch;
    } // getRoutingBranch

    public String getServiceCodes() {
        return serviceCodes;
    } // getServiceCodes

    public String getSpecialCode() {
        return specialCode;
    } // getSpecialCode

    public String getSubtypeI() {
        return subtypeI;
    } // getSubtypeI

    public String getUBic() {
        return uBic;
    } // getUBic

    public String getUBranch() {
        return uBranch;
    } // getUBranch

    public String getUIbanNatID() {
        return uIbanNatID;
    } // getUIbanNatID

    public String getUniqueNatID() {
        return uniqueNatID;
    } // getUniqueNatID

    public java.sql.Date getUpdateDate() {
        return updateDate;
    } // getUpdateDate

    public String getZipCode() {
        return zipCode;
    } // getZipCode

    public int getRow() {
        return row;
    } //getRow

} // BIRecord
