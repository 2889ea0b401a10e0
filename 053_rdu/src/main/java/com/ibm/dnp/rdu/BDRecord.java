/*
 * Parses one tab-separated line of a directory file into the fields inherited from SWIFTRecord.
 * Row 1 is the header: its names are kept in the static columns array and checked against a fixed
 * table of 39 column names with their indexes. Each later row looks up the index of each column
 * position, and setFields stores the trimmed value at that position, cut to a maximum length, for
 * the indexes it handles. Because columns and the name table are static, row 1 must be parsed
 * before any data row, and a new header changes the column order for every instance parsed after
 * it. Any check that fails throws a LocException carrying an RDUMessages key.
 */
package com.ibm.dnp.rdu;

import com.ibm.dnp.nlsutil.LocException;

import java.sql.Date;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Each instance keeps the split values of its own line in data, while the header state is shared
 * by the class.
 */
public final class BDRecord extends SWIFTRecord {
    //
    public final static String COPYRIGHT =
            "\n Licensed materials - Property of Examplesoft\n\n" +
                    " 5655-FIN\n" + " 5724-D96\n\n" +
                    " (C) Copyright Examplesoft 2002, 2011" +
                    "  All Rights Reserved.\n\n" +
                    " US Government Users Restricted Rights - " +
                    "Use, duplication\n or disclosure restricted by " +
                    "GSA ADP Schedule Contract\n with Examplesoft.\n";
    private static final String CLS = BDRecord.class.getName();
    //
    private Logger log;
    /**
     * The values of the last line given to setValues, split on tabs; header rows store their names
     * here as well.
     */
    private String[] data;
    /**
     * The header names from the most recent row-1 line, in file order, shared by all instances;
     * null until a header has been parsed.
     */
    private static String[] columns;
    /**
     * Maps each header name to the index that setFields switches on; it is built lazily by the
     * first header row.
     */
    private static Hashtable<String, Integer> columnNamesT;
    private static final String MTHcon = "Constructor";
    //
    private static void setHashTable() {
        //hash table is a constant within the objectModell
        columnNamesT = new Hashtable<String, Integer>();
        // Holds 39 entries with indexes 0 to 38, so a header line must have exactly 39
        // tab-separated names to pass the count check in setValues.
        columnNamesT.put("MODIFICATION FLAG", new Integer(0));
        columnNamesT.put("RECORD KEY", new Integer(1));
        columnNamesT.put("OFFICE TYPE", new Integer(2));
        columnNamesT.put("PARENT OFFICE KEY", new Integer(3));
        columnNamesT.put("HEAD OFFICE KEY", new Integer(4));
        columnNamesT.put("LEGAL TYPE", new Integer(5));
        columnNamesT.put("LEGAL PARENT KEY", new Integer(6));
        columnNamesT.put("GROUP TYPE", new Integer(7));
        columnNamesT.put("GROUP PARENT KEY", new Integer(8));
        columnNamesT.put("INSTITUTION STATUS", new Integer(9));
        columnNamesT.put("COOPERATIVE GROUP KEY", new Integer(10));
        columnNamesT.put("ISO LEI CODE", new Integer(11));
        columnNamesT.put("BIC8", new Integer(12));
        columnNamesT.put("BRANCH BIC", new Integer(13));
        columnNamesT.put("BIC", new Integer(14));
        columnNamesT.put("CHIPS UID", new Integer(15));
        columnNamesT.put("NATIONAL ID", new Integer(16));
        columnNamesT.put("CONNECTED BIC", new Integer(17));
        columnNamesT.put("INSTITUTION NAME", new Integer(18));
        columnNamesT.put("BRANCH INFORMATION", new Integer(19));
        columnNamesT.put("POB NUMBER", new Integer(20));
        columnNamesT.put("STREET ADDRESS 1", new Integer(21));
        columnNamesT.put("STREET ADDRESS 2", new Integer(22));
        columnNamesT.put("STREET ADDRESS 3", new Integer(23));
        columnNamesT.put("STREET ADDRESS 4", new Integer(24));
        columnNamesT.put("CITY", new Integer(25));
        columnNamesT.put("CPS", new Integer(26));
        columnNamesT.put("ZIP CODE", new Integer(27));
        columnNamesT.put("COUNTRY NAME", new Integer(28));
        columnNamesT.put("ISO COUNTRY CODE", new Integer(29));
        columnNamesT.put("TIMEZONE", new Integer(30));
        columnNamesT.put("SUBTYPE INDICATOR", new Integer(31));
        columnNamesT.put("NETWORK CONNECTIVITY", new Integer(32));
        columnNamesT.put("BRANCH QUALIFIERS", new Integer(33));
        columnNamesT.put("SERVICE CODES", new Integer(34));
        columnNamesT.put("SSI GROUP KEY", new Integer(35));
        columnNamesT.put("IBAN KEY", new Integer(36));
        columnNamesT.put("FIELD A", new Integer(37));
        columnNamesT.put("FIELD B", new Integer(38));
    } // setHashTable

    /**
     * Parses the line at once, so the constructor throws the same LocException that setValues
     * throws for a bad line or a missing header.
     */
    public BDRecord(final String line,
                    final int fileRow, Logger logger) throws LocException {
        this.log = logger;
        setValues(line, fileRow);
    } // BDRecord

    /**
     * Leaves data and the fields unset until setValues is called, and logs to RDU.LOGGER.
     */
    public BDRecord() {
        //no-arg constructor
        this.log = RDU.LOGGER;
    } // EmptyConstructor

    /**
     * Parses one line: row 1 is validated as the header, and any other row number is treated as
     * data.
     */
    @Override
    public void setValues(final String s,
                          final int row) throws LocException {
        log.entering(CLS, MTHcon);

        //keep empty fields, including a trailing one, when splitting
        if (s.endsWith("\t"))
            data = (s + " ").replaceAll("\t\t", "\t \t").split("\t");
        else
            data = s.replaceAll("\t\t", "\t \t").split("\t");
        // Example of the split above: "A\t\tB\t" ends with a tab, so it becomes "A\t \tB\t " and
        // splits into "A", " ", "B", " ", which is four fields; the blank fields become empty
        // after trimming in setFields.
        int i = 0;
        Integer index;
        this.row = row;
        if (row == 1) {
            // The header replaces the shared column order even when its checks then fail, because
            // columns is assigned before the checks run.
            columns = data; // column names
            if (columnNamesT == null) {
                setHashTable();
            }
            // Only the count is compared here; the loop below then requires each trimmed name to
            // be a key in the table.
            if (columns.length != columnNamesT.size()) {
                LocException le =
                        new LocException(RDUMessages.INVALID_B3FILE_2);
                log.log(Level.FINE, le.getMessage());
                throw le;
            } else {
                //check for number matches
                for (i = 0; i < columns.length; i++) {
                    index =
                            columnNamesT.get((columns[i]).trim());
                    if (index == null) {
                        LocException le =
                                new LocException(RDUMessages.INVALID_B3_FILEENTRY_2,
                                        new Object[]{columns[i]});
                        log.log(Level.FINE, le.getMessage());
                        throw le;
                    } // if index == null
                } //for
            }
        } else { // row > 1
            // A data row that arrives before any header has been parsed cannot be mapped to
            // columns, so it is rejected.
            if (columns == null) { // BD field field names missing in line 1.
                LocException le =
                        new LocException(RDUMessages.INVALID_B3_FILE_1);
                log.log(Level.FINE, le.getMessage() +
                        ": First row missing (column names).");
                throw le;
            }
            // A row with fewer fields than header names is rejected, while fields beyond the
            // header count are ignored.
            if (columns.length > data.length) {
                LocException le =
                        new LocException(RDUMessages.INVALID_B3_FILEENTRY_1);
                log.log(Level.FINE, le.getMessage() + ": " + s);
                throw le;
            }
            // Position i in the line is matched to the header name at position i, and that name's
            // table index decides which field receives data[i].
            for (i = 0; i < columns.length; i++) {
                index = columnNamesT.get((columns[i]).trim());
                if (index == null) {
                    LocException le =
                            new LocException(RDUMessages.INVALID_B3_FILEENTRY_2);
                    log.log(Level.FINE, le.getMessage() + ": " + columns[i]);
                    throw le;
                } // if index == null
                setFields(index.intValue(), i);
            } //for all columns
        } // row == 1
        log.exiting(CLS, MTHcon);
    } // setValues

    /**
     * num is the column index from the name table and n is the position in data. Indexes with no
     * case here, such as 2 to 7, 9 to 11, 14, 17, 30, 32, 35, 36 and 38, are read but not stored.
     */
    public void setFields(final int num,
                          final int n) throws LocException {
        switch (num) { // which entry ?
            case 0: //modFlag
                // The modification flag, record key, institution name, country name and country
                // code are required; an empty value throws INVALID_B3FILEENTRY_6 with the column
                // name.
                modificationF = getString((data[n]).trim());
                if (modificationF == null) {
                    LocException le =
                            new LocException(RDUMessages.INVALID_B3FILEENTRY_6,
                                    new Object[]{"MODIFICATION FLAG"});
                    log.log(Level.FINE, le.getMessage());
                    throw le;
                } else {
                    try {
                        // valueOf matches the constant name exactly, so a value in a different
                        // case, or any other value, throws INVALID_B3FILEENTRY_8.
                        SWIFTRecord.modFlags.valueOf(modificationF);
                    } catch (IllegalArgumentException iae) {
                        LocException le =
                                new LocException(RDUMessages.INVALID_B3FILEENTRY_8,
                                        new Object[]{modificationF});
                        log.log(Level.FINE, le.getMessage());
                        throw le;
                    }
                }
                break;
            case 1: //recordKey
                // Values longer than the limit are cut rather than rejected; for example, a
                // 14-character key keeps its first 12 characters.
                recordKey = getString((data[n]).trim(), 12);
                if (recordKey == null) {
                    LocException le =
                            new LocException(RDUMessages.INVALID_B3FILEENTRY_6,
                                    new Object[]{"RECORD KEY"});
                    log.log(Level.FINE, le.getMessage());
                    throw le;
                }
                break;
            // The column at index 8 in the name table is the one stored as parentBankCode.
            case 8: //parentBankCode
                parentBankCode = getString((data[n]).trim(), 12);
                break;
            case 12: //bic
                bic = getString((data[n]).trim(), 8);
                break;
            case 13: //branch
                branch = getString((data[n]).trim(), 3);
                break;
            case 15: //chipsUID
                // Empty means null; non-numeric text throws with the current row number.
                chipsUID = getInt((data[n]).trim(), row);
                break;
            case 16: //natID
                natID = getString((data[n]).trim());
                break;
            case 18: //instName
                instName = getString((data[n]).trim());
                if (instName == null) {
                    LocException le =
                            new LocException(RDUMessages.INVALID_B3FILEENTRY_6,
                                    new Object[]{"INSTITUTION NAME"});
                    log.log(Level.FINE, le.getMessage());
                    throw le;
                }
                break;
            case 19: //branchInfo
                branchInfo = getString((data[n]).trim(), 70);
                break;
            case 20: //pobNumber
                pobNumber = getString((data[n]).trim(), 35);
                break;
            case 21: //phyAddress1
                phyAddress1 = getString((data[n]).trim(), 35);
                break;
            case 22: //phyAddress2
                phyAddress2 = getString((data[n]).trim(), 35);
                break;
            case 23: //phyAddress3
                phyAddress3 = getString((data[n]).trim(), 35);
                break;
            case 24: //phyAddress4
                phyAddress4 = getString((data[n]).trim(), 35);
                break;
            case 25: //cityHeading
                cityHeading = getString((data[n]).trim(), 35);
                break;
            case 26: //location
                location = getString((data[n]).trim(), 90);
                break;
            case 27: //zipCode
                zipCode = getString((data[n]).trim(), 15);
                break;
            case 28: //ctyName
                ctyName = getString((data[n]).trim(), 70);
                if (ctyName == null) {
                    LocException le =
                            new LocException(RDUMessages.INVALID_B3FILEENTRY_6,
                                    new Object[]{"COUNTRY NAME"});
                    log.log(Level.FINE, le.getMessage());
                    throw le;
                }
                break;
            case 29: //ctyCode
                ctyCode = getString((data[n]).trim());
                if (ctyCode == null) {
                    LocException le =
                            new LocException(RDUMessages.INVALID_B3FILEENTRY_6,
                                    new Object[]{"COUNTRY CODE"});
                    log.log(Level.FINE, le.getMessage());
                    throw le;
                }
                break;
            case 31: //subtypeI
                subtypeI = getString((data[n]).trim());
                break;
            case 33: //branchQualifier
                branchQualifier = getString((data[n]).trim());
                break;
            case 34: //serviceCodes
                serviceCodes = getString((data[n]).trim());
                break;
            case 37: //activationDate
                // Only an 8-character value becomes a date; an empty value becomes null through
                // getString, and other lengths also give null.
                activationDate = getDate(getString((data[n]).trim()));
                break;
        } // switch case
    } // setFields

    /**
     * Turns an empty string into null, which the required-field checks in setFields rely on.
     */
    private String getString(final String s) {
        if (s.length() == 0)
            return null;
        else
            return s;
    } // getString

    /**
     * Returns null for an empty string and otherwise the first i characters at most; for example,
     * "ABCDEFGHIJK" with i = 8 gives "ABCDEFGH".
     */
    private String getString(final String s,
                             final int i) {
        if (s.length() == 0)
            return null;
        else if (s.length() > i)
            return s.substring(0, i);
        else
            return s;
    } // getString

    /**
     * n is only the row number reported in the error message; a value like "12a" throws
     * INVALID_B3FILEENTRY_4 naming that row.
     */
    private Integer getInt(final String s,
                           final int n) throws LocException {
        Integer i = null;
        if (s.length() == 0)
            return i;
        else {
            try {
                return new Integer(s);
            } catch (NumberFormatException ne) {
                LocException le =
                        new LocException(RDUMessages.INVALID_B3FILEENTRY_4,
                                new Object[]{new Integer(n)});
                log.log(Level.FINE, le.getMessage());
                throw le;
            }
        }
    } // getInt

    /**
     * Reads an 8-character value as four year digits, two month digits and two day digits, and
     * joins them with hyphens for Date.valueOf; a null value or any other length returns null
     * without an error.
     */
    public Date getDate(final String s) throws LocException {
        String year;
        String month;
        String day;
        Date date = null;
        if (s != null) {
            if (s.length() == 8) {
                year = s.substring(0, 4);
                month = s.substring(4, 6);
                day = s.substring(6, 8);
                try {
                    date = Date.valueOf(year + "-" + month +
                            "-" + day);
                } catch (IllegalArgumentException iae) {
                    // Thrown when Date.valueOf rejects the joined text, for example when the month
                    // part is not numeric; the message carries the row stored by setValues.
                    LocException le =
                            new LocException(RDUMessages.INVALID_B3FILEENTRY_5,
                                    new Object[]{new Integer(row)});
                    log.log(Level.FINE, le.getMessage());
                    throw le;
                } // try
            }
        }
        //
        return date;
    } // getDate

    /**
     * Returns null regardless of the parsed activationDate field; isActive reads that field
     * directly instead.
     */
    @Override
    public Date getActivationDate() {
        return null;
    }

    /**
     * A record counts as active unless it has an activation date that is still in the future.
     */
    public boolean isActive() {
        boolean act = true;
        java.util.Date currentdate = new java.util.Date();
        // The java.sql.Date from Date.valueOf stands for midnight local time at the start of that
        // day, so the record becomes active from that moment.
        if ((activationDate != null) && (currentdate.before(activationDate)))
            act = false;
        return act;
    } // isActive
} // BDRecord
