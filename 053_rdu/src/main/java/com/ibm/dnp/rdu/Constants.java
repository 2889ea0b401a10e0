/*
 * Shared constants for the import: reference data type names, their two-letter abbreviations, keys
 * that name a migration source, file version names, a column name and primary key lengths for each
 * type. Code elsewhere compares import metadata against these values. For example, FIUpdater
 * checks the previous type against BICDIRECTORY_ABBREVATION and passes the MIGRATE_FROM_ keys to
 * DBConnection to choose which write-protected records to read.
 */
package com.ibm.dnp.rdu;

/**
 * Classname:        Constants
 * Descripton:       This class provides the constants which are used 
 *                    in the rdu.
 */
public interface Constants {

    public static final String COPYRIGHT = "\n" +
        " Licensed materials - Property of Sample Vendor\n" +
        "\n" +
        " 5655-FIN\n" +
        " 5724-D96\n" +
        "\n" +
        " (C) Copyright Sample Vendor 2002, 2011  All Rights Reserved.\n" +
        "\n" +
        " US Government Users Restricted Rights - Use, duplication\n" +
        " or disclosure restricted by GSA ADP Schedule Contract\n" +
        " with Sample Vendor.\n";
    
   /**
    * Possible types for imports   
    *
    */

   public static final String BANKDIRECTORY = "BankDirectory";
   public static final String BICDIRECTORY = "BicDirectory";
   public static final String BICPLUSIBAN = "BICPlusIBAN";
        
   /**
    * Abbrevations for Types
    *
    */

   public static final String BICDIRECTORY_ABBREVATION = "FI";
   /**
    * These abbreviations are the type codes compared against import file and history types, for
    * example "FI" for the BIC directory.
    */
   public static final String BANKDIRECTORY_ABBREVATION = "B3";
   public static final String BICPLUSIBAN_ABBREVATION = "BI";
   public static final String CURRENCY_ABBREVIATION = "CU";
   public static final String COUNTRY_ABBREVIATION = "CT";
   /**
    * Each migration key is "migrateFrom" followed by the matching abbreviation above, so B3 pairs
    * with migrateFromB3 and BI with migrateFromBI.
    */
   public static final String MIGRATE_FROM_BICDIR = "migrateFromFI";
   public static final String MIGRATE_FROM_BANKDIRECTORY = "migrateFromB3";
   public static final String MIGRATE_FROM_BICPLUSIBAN = "migrateFromBI";
   public static final String LOCK_TABLE = "LT";
        
   /**
    * Abbrevations for Versions
    *
    */
        
   public static final String FULL_FILE = "FULL";
   /**
    * Decider compares file versions against the literal strings "FULL" and "DELTA", which equal
    * these two values.
    */
   public static final String DELTA_FILE = "DELTA"; 
   
   /**
    * Names the column that the full-update delete filters compare with 'N' to keep locked rows.
    */
   public static final String WRITE_PROTECTED = "WRITE_PROTECTED";
   public static final String YES = "Y";
   
   public static final int BICPLUSIBAN_PRIMARY_KEY_LENGTH = 8;
   public static final int BANKDIRECTORY_PRIMARY_KEY_LENGTH = 12;
   public static final int BICDIRECTORY_PRIMARY_KEY_LENGTH = 11;
   public static final String UNIQUE_BIC = "ubic";
   public static final String D = "D";
}
