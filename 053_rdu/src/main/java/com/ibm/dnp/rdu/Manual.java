/*
 * Prints the fixed usage text for the dnprdu command to standard output, one line per println
 * call. The class also holds a legal-notice string constant, which showText never prints. showText
 * takes no input, keeps no state and returns nothing, so each call writes the same block. New
 * options are added by inserting println lines in the same indented layout.
 */
package com.ibm.dnp.rdu;

public class Manual {
  /**
   * A compile-time constant built only from string literals, so the compiler folds it into one
   * string and inlines it wherever other code refers to it. The leading and trailing newlines make
   * the notice start and end on its own lines when it is printed or concatenated.
   */
  public static final String COPYRIGHT = "\n"
      + " Licensed materials - Property of Examplesoft\n" + "\n" + " 5655-FIN\n"
      + " 5724-D96\n"
      + "\n"
      + " (C) Copyright Examplesoft Corp. 2002, 2011  All Rights Reserved.\n"
      + "\n" + " US Government Users Restricted Rights - Use, duplication\n"
      + " or disclosure restricted by GSA ADP Schedule Contract\n"
      + " with Examplesoft Corp.\n";

  /**
   * Writes every line through System.out, so the text goes wherever standard output is redirected.
   * PrintStream.println does not throw on I/O failure; it only sets the stream's error flag, so
   * this method completes even if output cannot be written.
   */
  public void showText() {
    // A dashed rule opens the block, and an identical rule closes it, so the help text stands out
    // in a console. Keep the two rules the same if either is edited.
    System.out
        .println("-------------------------------------------------------------------------------");
    // println("") prints only a line separator, the same as println(), and marks the blank line
    // between sections.
    System.out.println("");
    System.out.println("  dnprdu");
    System.out.println("  ======");
    System.out.println("  Command to run RDU.");
    System.out
        .println("  Use this command to update the tables of the reference database.");
    System.out.println("");
    System.out.println("  Parameter");
    System.out.println("  ----------");
    // Option names are padded to a fixed column, and continuation lines use the same indent, so
    // all descriptions line up under one another. New options should follow this padding to keep
    // the columns aligned.
    System.out.println("  -file       <filename>");
    System.out.println("              Name of the data file, possible values:");
    // The list of accepted single-file patterns is spread over three println calls. Extending the
    // list means editing these lines together so the parenthesised list stays balanced.
    System.out.println("              -  TXT filename, import one file of the directory");
    System.out.println("                 file package (BI*.txt, FI*.txt, BANKDIRECTORY*.txt, CU*.txt,");
    System.out.println("                 CURRENCY_CODE*.txt, COUNTRY_CODE*.txt,  or CT*.txt)");
    System.out.println("              -  ZIP filename (Directory file package)");
    System.out.println("                 import all data files of the package");
    System.out.println("                 (e.g. BI*.txt, CU*.txt and CT*.txt)");
    System.out.println("");
    System.out.println("              Wildcards not supported.");
    System.out.println("");
    System.out.println("  -dir        <directory>");
    System.out.println("              Directory of the data file.");
    System.out.println("              Default value is the current directory.");
    System.out.println("");
    // The -locked description is split over two calls, and the second line is indented one space
    // further than the usual continuation column.
    System.out
        .println("  -locked     Force locked records (that is, records for which ");
    System.out.println("               WRITE_PROTECTED='Y') to be updated.");
    System.out.println("");
    // This description is printed on one line and is longer than the dashed rule, so a narrow
    // console may wrap it.
    System.out
        .println("  -old        Force an old data file to be imported. This cannot be specified for delta files.");
    System.out.println("");
    // The -future description is a multi-line paragraph in which each sentence fragment is its own
    // println. Reordering these calls reorders the printed sentences.
    System.out
        .println("  -future     The BICPlusIBAN Directory is published by SWIFT before the data");
    System.out
        .println("              in the package is activated by SWIFT. ");
    System.out
        .println("              The BankDirectoryPlus Directory is published by SWIFT with");
    System.out
        .println("              an activation date on a record level. This makes it possible,");
    System.out
        .println("              that some records not yet active.");
    System.out
        .println("              If this is the case the whole file is not imported.");
    System.out
        .println("              This parameter forces a data file to be imported");
    System.out
        .println("              even if its activation date lies in the future.");
    System.out
        .println("              This will cause the reference database to contain changes that");
    System.out
        .println("              might not yet be active in the SWIFT environment.");
    System.out.println("");
    // The option name is longer than the padding width, so its first description line starts
    // further right than the others. The continuation lines below use the standard indent.
    System.out
        .println("  -bankdirdelta     The BankDirectoryPlus Directory archive contains");
    System.out.println("              both a FULL and DELTA bank file.");
    System.out
        .println("              The default behavior of dnprdu is to import the FULL file.");
    System.out
        .println("              This parameter overrides this default behavior and imports");
    System.out
        .println("              the DELTA file from the archive.");
    System.out.println("");
    // -records is listed twice, once for each value the text documents. The first entry names ubic
    // as the default value.
    System.out.println("  -records    ubic (default value)");
    System.out
        .println("              Import or update only unique records:");
    System.out.println("              - For BICPlusIBAN, these are records that, in the BI update file,");
    System.out.println("              specify a BIC in the UNIQUE_BIC_CODE field.");
    System.out.println("              - For BankDirectoryPlus, these are records that, in the");
    System.out.println("              BANKDIRECTORYPLUS_V3 update file, specify a BIC.");
    System.out
        .println("              - For BICDirectory, all records are unique so the -records");
    System.out.println("              parameter has no effect.");
    System.out.println("              If the information is to be used only by RMA to obtain");
    System.out.println("               BIC details and to identify stale authorisations, or by the");
    System.out.println("              MER Facility to create drop-down lists of BICs, specify this ");
    System.out.println("              value to reduce the amount of space required by the database.");
    System.out.println("");
    // This second -records entry describes the value all, which imports every record instead of
    // only the unique ones.
    System.out.println("  -records    all");
    System.out
        .println("              All records in the BICPlusIBAN or BANKDIRECTORYPLUS_V3 update file");
    System.out.println("              will be imported.");
    System.out.println("");
    System.out.println("  -logpath    <path>");
    System.out.println("              Path where the log file will be written.");
    System.out.println("              Default value is the current directory.");
    System.out.println("");
    System.out.println("  -help / -?  Show this help text");
    System.out.println("");
    // The trace option takes a level argument. The text says the trace file goes to the current
    // directory, unlike the log file, whose location -logpath sets.
    System.out.println("  -trace      <Level>");
    System.out.println("              Set the trace level.");
    System.out
        .println("              Trace file will be written in the current directory.");
    System.out.println("");
    // The -migrate paragraph describes two cases. Used alone, entries are deleted unless they are
    // write protected and present in the new input. Combined with -locked, all records are deleted
    // before the import.
    System.out.println("  -migrate");
    System.out.println("              Normally, if you issue the dnprdu command and specify an");
    System.out.println("              input file that corresponds to a package type (BICPlusIBAN, ");
    System.out.println("              BICDirectory,or BankDirectoryPlus) that is different from the ");
    System.out.println("              package type that is currently in use, the command is not");
    System.out.println("              executed. This is done to prevent potential data loss. ");
    System.out.println("              However, you can use the -migrate parameter to override this  ");
    System.out.println("              behavior and migrate to the new package type even if this results ");
    System.out.println("              in a net loss of data.");
    System.out.println("");
    System.out.println("              If you specify the -migrate parameter and not the -locked");
    System.out.println("              parameter, all entries that meet the following conditions");
    System.out.println("              are deleted from the reference database:");
    System.out.println("");
    System.out
        .println("                  - The entry is not flagged as being write protected");
    System.out
        .println("                  - The entry is flagged as being write protected but there is");
    System.out
        .println("                    not a corresponding entry in the new input file.");
    System.out.println("");
    System.out
        .println("              Then, the new input data is imported, and a new database record");
    System.out
        .println("              is created for each entry in the input file that does not");
    System.out
        .println("              correspond to a write-protected record.");
    System.out
        .println("              The write-protected records are left unchanged.");
    System.out.println("");
    System.out
        .println("              If you specify the -locked parameter in addition to the -migrate");
    System.out
        .println("              parameter, all records are deleted, including those that are");
    System.out
        .println("              flagged as being write protected.");
    System.out
        .println("              Then, the new input data is imported, and a database record");
    System.out
        .println("              is created for each entry in the input file.");
    System.out.println("");
    // The -force description covers starting a new process while an earlier one still appears to
    // be running, such as after an abnormal end.
    System.out.println("  -force      Normally, if an RDU process is already running when the dnprdu");
    System.out
        .println("              command is issued, a second RDU process will refuse to start. ");
    System.out
        .println("              However, when an RDU process ends abnormally, a subsequent RDU ");
    System.out
        .println("              process might think that the previous process is still running ");
    System.out
        .println("              even though it is not, and might therefore refuse to start even");
    System.out.println("              though it should.");
    System.out
        .println("              In this situation, issue the dnprdu command with the -force");
    System.out
        .println("              parameter. This will cause a new RDU process to start even though");
    System.out
        .println("              it believes that an RDU process is already running.");
    // The closing rule matches the opening one, and nothing is printed after it, so the block ends
    // on this line.
    System.out
        .println("-------------------------------------------------------------------------------");
  }
}
