/*
 * Applies parsed directory records to one DB2 table over a single JDBC connection with auto-commit
 * turned off. Each non-delete record is inserted first and falls back to an update when the
 * database reports a duplicate key; records flagged "D" are deleted. A WRITE_PROTECTED column is
 * honoured unless the caller passes forceLocked. Currency and country records come as in-memory
 * lists; BI, B3 and FI files are read line by line, skipping the first line as a header, and are
 * committed in units. The constructors prepare shared statements for tables ending in
 * DNI_BIC_INFO, and insertDeleteFromTable, deleteRecord and the migrateTo methods rely on them.
 * Migration gathers write-protected keys, rewrites them from the new file, then reports, logs to
 * CSV and deletes rows whose key length does not match the directory type.
 */
package com.ibm.dnp.rdu;

import com.ibm.db2.jcc.DB2Diagnosable;
import com.ibm.db2.jcc.DB2SimpleDataSource;
import com.ibm.db2.jcc.DB2Sqlca;
import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.nlsutil.MessageConst;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Class is used to update database tables.
 * Performs the actual jdbc transactions
 * creates and holds instances of PreparedStatements
 * and commits transactions
 */
public class DBConnection {

	/**
	 * Number of valid BI, B3 or FI records between intermediate commits; setBICommitUnit can
	 * change it. With 1000, a commit is made at the start of the line after the 1000th, 2000th, …
	 * processed record, so at most this many record changes are pending at once.
	 */
	private int BI_COMMIT_UNIT = 1000;
	/**
	 * Number of currency list entries per intermediate commit. updateCUTable commits before
	 * handling index 100, 200, … so with 100 the first commit covers indexes 0 to 99.
	 */
	private int CU_COMMIT_UNIT = 100;
	/**
	 * Same rule as CU_COMMIT_UNIT, applied to the country list in updateCTTable.
	 */
	private int CT_COMMIT_UNIT = 100;
	/**
	 * Upper bound (exclusive) of the column loop in logNonMigratedWPrecords: i runs from 1 to 39,
	 * so only the first 39 columns of each SELECT * row are written to the CSV.
	 */
	private int BI_TABLE_COLUMN_AMOUNT = 40;

	/**
	 * Static, so every instance shares one value and the latest constructor call overwrites it for
	 * all of them.
	 */
	private static String db;
	/**
	 * Qualified table name that is concatenated directly into every SQL string built by this
	 * class; the constructors set it and nothing here changes it afterwards.
	 */
	private String schemaTableStr;
	/**
	 * Public and replaceable through setDB2SimpleDataSource; the connection in con is taken from
	 * it only once, inside the constructors.
	 */
	public DB2SimpleDataSource db2SimpleDataSource;
	/**
	 * The one connection every statement of this class is created on; with auto-commit off, work
	 * becomes durable only through commit() or the direct commit in deleteFromTable.
	 */
	private Connection con;
	/**
	 * Every fatal path calls unlock on this object before System.exit so the history lock does not
	 * outlive the process.
	 */
	private History rduHistory;

	/**
	 * Shared statements assigned only by setupPreparedStatements, which the constructors call only
	 * for tables whose name ends in DNI_BIC_INFO; for other tables they stay null, and
	 * updateFIorBDTable then does nothing.
	 */
	PreparedStatement updateBICsFL = null;
	PreparedStatement updateBICs = null;
	PreparedStatement insertBICs = null;
	PreparedStatement deleteBICs = null;
	PreparedStatement deleteBICsFL = null;
	/**
	 * Reads WRITE_PROTECTED for one BIC_RECORD_KEY; updateFIorBDTable uses it to explain a
	 * zero-row update, and deleteRecord uses it to classify deletes.
	 */
	PreparedStatement selectWPPS = null;
	/**
	 * migrateStatement changes only the key, while migrateStatementDate also sets ACTIVATION_DATE;
	 * the migrateTo methods shown all bind the dated form.
	 */
	PreparedStatement migrateStatement = null;
	PreparedStatement migrateStatementDate = null;

	public static final String COPYRIGHT = "\n Licensed materials - Property of IBM\n\n"
			+ " 5655-FIN\n 5724-D96\n\n (C) Copyright IBM Corp. 2002, 2011  All Rights Reserved.\n\n"
			+ " US Government Users Restricted Rights - Use, duplication\n"
			+ " or disclosure restricted by GSA ADP Schedule Contract\n with IBM Corp.\n";

	/**
	 * CLS and the MTH names are the class and method labels passed to Logger.entering and exiting
	 * for trace records.
	 */
	private static final String CLS = DBConnection.class.getName();
	/**
	 * Static logger shared by every instance; only the two parameterised constructors assign it
	 * from RDU.LOGGER, so the no-argument constructor leaves whatever an earlier instance set
	 * (null if none).
	 */
	public static Logger log;
	private static final String MTHcon = "constructor";
	private static final String MTHdft = "deleteFromTable";
	private static final String MTHucu = "updateCUTable";
	private static final String MTHuct = "updateCTTable";
	private static final String MTHubi = "updateBITable";
	private static final String MTHlogNonMigratedWPrecords = "logNonMigratedWPrecords";
	private static final String MTHclose = "close";
	private static final String deleteWriteProtectedAfterMigration = "deleteWriteProtectedAfterMigration";
	private static final String MTHgwpR = "getWriteProtectedRecords";

	/**
	 * Instance counters used by parseFileandUpdateTable, updateFIorBDTable and deleteRecord. They
	 * are never reset, so repeated calls on one instance accumulate. updateCUTable, updateCTTable
	 * and updateBITable declare local counters with the same names that hide these.
	 */
	int countI = 0;                                        // Amount Inserts
	int countU = 0;                                        // Amount Updates
	int countR = 0;                                        // Amount Rejects
	int countL = 0;                                        // Amount Locked records
	int countD = 0;                                     // Amount Deletes
	int countE = 0;                                        // Amount Non Existent (in deletion)
	/**
	 * processed is raised only in updateFIorBDTable, so delete records never advance it;
	 * processedB holds the value at the last intermediate commit so that one count cannot trigger
	 * two commits.
	 */
	int processed = 0;
	int processedB = 0;

	/**
	 * Constructor: initializes variables for performing jdbc operations with the database
	 */
	public DBConnection(String schemaTable, String db, History rduHistory) {
		// The logger must be set before log.entering below, because every method of the class
		// writes through it.
		log = RDU.LOGGER;
		final String MTH = "constructor";
		log.entering(CLS, MTH);

		log.log(Level.FINE, "Set db name: " + db);
		log.log(Level.FINE, "Set db schema.table: " + schemaTable);
		this.db = db;
		this.schemaTableStr = schemaTable;
		this.rduHistory = rduHistory;
		// This constructor sets only the database name on the data source, without a user or
		// password, unlike the map-based constructor.
		this.db2SimpleDataSource = newDB2SimpleDataSource();
		db2SimpleDataSource.setDatabaseName(this.db);
		try {
			con = db2SimpleDataSource.getConnection();
			// Auto-commit is switched off so that the update methods group record changes into
			// commit units instead of committing every statement.
			getCon().setAutoCommit(false);
			// Only the BIC info table gets the shared statements; other tables leave insertBICs
			// and its siblings null.
			if (schemaTable.endsWith("DNI_BIC_INFO")) {
				setupPreparedStatements();
			}
		} catch (SQLException e) {
			LocException e1 = new LocException(RDUMessages.SQL_2);
			log.log(Level.SEVERE, e1.getMessage());
			System.out.println(printSQLException(e));
			log.log(Level.SEVERE, printSQLException(e));
			// rduHistory may be null for this constructor, and unlock is skipped in that case.
			if (rduHistory != null) {
				rduHistory.unlock();
			}
			// A failed connection or statement setup never reaches the caller: the JVM ends with
			// status 12 after logging.
			System.exit(12);

		}
		log.exiting(CLS, MTH);
	}

	/**
	 * Creates an instance with no connection, data source or prepared statements; setCon and
	 * setDB2SimpleDataSource can supply them afterwards, and log remains whatever static value was
	 * last assigned.
	 */
	public DBConnection() {
	}

	/**
	 * Constructor: initializes variables for performing access to the database
	 *
	 * @param args map containing user db access data (PW, USER)
	 */
	public DBConnection(HashMap<String, String> args, String schemaTable, String db, History rduHistory) {
		log = RDU.LOGGER;
		final String MTH = "constructor";
		log.entering(CLS, MTH);

		log.log(Level.FINE, "Set db name: " + db);
		log.log(Level.FINE, "Set db schema.table: " + schemaTable);
		log.log(Level.FINE, "Set user db access data");
		this.db = db;
		this.schemaTableStr = schemaTable;
		this.rduHistory = rduHistory;
		this.db2SimpleDataSource = new DB2SimpleDataSource();
		db2SimpleDataSource.setDatabaseName(this.db);
		// Credentials come from the map keys "PW" and "USER"; a missing key passes null to the
		// data source.
		db2SimpleDataSource.setPassword(args.get("PW"));
		db2SimpleDataSource.setUser(args.get("USER"));
		try {
			con = db2SimpleDataSource.getConnection();
			// Auto-commit off for the same reason as in the other constructor: commits are issued
			// by the update methods.
			con.setAutoCommit(false);
			if (schemaTable.endsWith("DNI_BIC_INFO")) {
				setupPreparedStatements();
			}
		} catch (SQLException e) {
			LocException e1 = new LocException(RDUMessages.SQL_2);
			log.log(Level.SEVERE, e1.getMessage());
			log.log(Level.SEVERE, printSQLException(e));
			System.out.println(printSQLException(e));
			// Here unlock is called directly, so rduHistory must not be null on this path.
			rduHistory.unlock();
			System.exit(12);

		}
		log.exiting(CLS, MTH);
	}

	/**
	 * Method closes connection to database
	 */
	public void close() {
		final String MTH = MTHclose;
		log.entering(CLS, MTH);
		try {
			// Close failures are logged at FINE only; the method returns normally either way.
			con.close();
		} catch (SQLException e) {
			LocException e1 = new LocException(RDUMessages.SQL_6);
			log.log(Level.FINE, e1.getMessage());
			log.log(Level.FINE, printSQLException(e));
		}
		log.exiting(CLS, MTH);

	}

	/**
	 * Method performs delete "delete operation"
	 *
	 * @param deleteString delete string
	 * @param lfwriter     LogFileWriterobject
	 * @param method       String
	 */

	public int deleteFromTable(String deleteString, LogFileWriter lfwriter, String method) {
		final String MTH = MTHdft;
		log.entering(CLS, MTH);

		int paramReturn = 0;

		try {
			// Runs the caller's complete DELETE text and commits at once, so any earlier
			// uncommitted work on this connection is committed together with it.
			Statement stmtDeleteFrom = con.createStatement();
			log.log(Level.FINE, deleteString);
			// executeUpdate returns the number of affected rows, which is logged, written to the
			// log file and returned.
			paramReturn = stmtDeleteFrom.executeUpdate(deleteString);
			con.commit();
			log.log(Level.FINE, "Count of deleted rows: " + paramReturn);
			lfwriter.write("Count deleted rows: " + paramReturn);
		} catch (SQLException e) {
			// The caller-supplied method name is the parameter of the SQL_1 message.
			printException(e, lfwriter, RDUMessages.SQL_1, new Object[]{method});
			try {
				con.close();
			} catch (SQLException e1) {
				log.log(Level.FINE, e1.getMessage());
			}
			lfwriter.closeLogfile();
			rduHistory.unlock();

			// A failed delete closes the connection, closes the log file, releases the history
			// lock and ends the process with status 12.
			System.exit(12);
		}

		log.exiting(CLS, MTH);
		return paramReturn;
	}

	/**
	 * method updates or inserts new row with the given data into parsed file to the BIC_CURRENCY table.
	 * It checks the modification flag of each record in order to see if insert,
	 * update or delete will have to be done.
	 * Updates amount of insertions, updates and corrupt records.
	 *
	 * @param records           List
	 * @param forceLocked       boolean
	 * @param lfwriter          LogFileWriter
	 * @param paramInp1         int
	 * @param deletedParameters int additional parameter
	 */
	public void updateCUTable(ArrayList<CURecord> records, boolean forceLocked, LogFileWriter lfwriter, int paramInp1, int deletedParameters) {

		final String MTH = MTHucu;
		log.entering(CLS, MTH);

		PreparedStatement pstmtInsertC = null; //pstmtInsertStatement;
		PreparedStatement pstmtUpdateC = null; //pstmtUpdateStatement;
		PreparedStatement pstmtUpdateCForceLocked = null;
		PreparedStatement pstmtDeleteC = null; //pstmtDeleteStatement;
		PreparedStatement pstmtDeleteCForceLocked = null;
		PreparedStatement pstmtSELWP = null;

		int countI = 0;                                        // Amount Inserts
		// Rejects start at paramInp1 and deletes at deletedParameters, so the printed summary adds
		// this run's results to counts the caller brings in.
		int countR = paramInp1;                                // Amount Rejects
		int countU = 0;                                        // Amount Updates
		int countL = 0;                                        // Amount Locked records
		int countD = deletedParameters;                                // Amount Deletes
		int countE = 0;                                        // Amount Non Existent (in deletion)
		int countB = 0;
		int processed = 0;
		int processedB = 0;

		int result = 0;

		String InsertString = "";
		String UpdateString = "";
		String UpdateStringForceLocked = "";
		String DeleteString = "";
		String DeleteStringForceLocked = "";
		String SelectString = "";

		// WRITE_PROTECTED is not in the column list, so the inserted row gets the column value
		// defined by the table.
		InsertString = "INSERT INTO " + schemaTableStr + " (CUR_CODE, CUR_NAME, FRACTIONAL_DIGIT, CTY_CODE, CTY_NAME) "
				+ "VALUES " + "(?,?,?,?,?)";
		// Force-locked update matches on the key alone and writes WRITE_PROTECTED='N', so a
		// protected row is overwritten and loses its protection.
		UpdateStringForceLocked = "UPDATE " + schemaTableStr
				+ " SET CUR_CODE=?, CUR_NAME=?, FRACTIONAL_DIGIT=?, CTY_CODE=?, CTY_NAME=?, WRITE_PROTECTED='N' "
				+ "WHERE CUR_CODE=? AND CTY_CODE=?";
		// The normal update matches only rows with WRITE_PROTECTED='N'. For a protected key it
		// therefore returns 0, which the loop then explains by reading the flag.
		UpdateString = "UPDATE " + schemaTableStr
				+ " SET CUR_CODE=?, CUR_NAME=?, FRACTIONAL_DIGIT=?, CTY_CODE=?, CTY_NAME=?, WRITE_PROTECTED='N' "
				+ "WHERE WRITE_PROTECTED='N' AND CUR_CODE=? AND CTY_CODE=?";
		// The two delete variants differ the same way as the updates: only the force-locked one
		// removes protected rows.
		DeleteString = "DELETE FROM " + schemaTableStr
				+ " WHERE WRITE_PROTECTED='N' AND " + "CUR_CODE=? AND CTY_CODE=?";
		DeleteStringForceLocked = "DELETE FROM " + schemaTableStr + " WHERE CUR_CODE=? AND CTY_CODE=?";
		// Flag query for one CUR_CODE and CTY_CODE pair, used to tell a protected row from a
		// missing one after a zero-row update, and to classify deletes.
		SelectString = "SELECT WRITE_PROTECTED FROM " + schemaTableStr + " WHERE CUR_CODE=? AND CTY_CODE=?";

		log.log(Level.FINE, "insertString = " + InsertString);
		log.log(Level.FINE, "updateString = " + UpdateString);
		log.log(Level.FINE, "updateStringForceLocked = " + UpdateStringForceLocked);
		log.log(Level.FINE, "deleteString = " + DeleteString);
		log.log(Level.FINE, "deleteStringForceLocked = " + DeleteStringForceLocked);

		// All six statements are prepared before any record is touched; any failure closes the
		// connection and exits with status 12.
		try {
			log.log(Level.FINE, "Start prepare stmt");
			pstmtInsertC = con.prepareStatement(InsertString);
			log.log(Level.FINE, "updateStatement");
			pstmtUpdateC = con.prepareStatement(UpdateString);
			log.log(Level.FINE, "updateStatementFL");
			pstmtUpdateCForceLocked = con.prepareStatement(UpdateStringForceLocked);
			log.log(Level.FINE, "deleteCurrencies");
			pstmtDeleteC = con.prepareStatement(DeleteString);
			log.log(Level.FINE, "deleteCurrenciesFL");
			pstmtDeleteCForceLocked = con.prepareStatement(DeleteStringForceLocked);
			log.log(Level.FINE, "SELWP");
			pstmtSELWP = con.prepareStatement(SelectString);
			log.log(Level.FINE, "End prepare stmt");
		} catch (SQLException e) {
			printException(e, lfwriter, RDUMessages.SQL_7);
			e.printStackTrace();
			try {
				con.close();
			} catch (SQLException e1) {
				log.log(Level.FINE, e1.getMessage());
			}
			lfwriter.closeLogfile();
			rduHistory.unlock();

			System.exit(12);
		}

		// Because a failed prepare exits the process, the insert statement is non-null whenever
		// execution gets here.
		if (pstmtInsertC != null) {
			lfwriter.write("############################################################################");
			lfwriter.write("Start import loop");
			System.out.println(RDUMessages.DB_UPDATE.getUserResponseCode().getMessageText());
			int i = 0;
			for (i = 0; i < records.size(); i++) {
				// Commits before handling index i when i is a positive multiple of CU_COMMIT_UNIT.
				// With 100 and 250 records, commits happen before indexes 100 and 200 and once
				// after the loop, and the printed count equals the number of records handled so
				// far.
				if (i % CU_COMMIT_UNIT == 0 && i > 0) {
					String processed_str = RDUMessages.NUMBER_OF_PROCESSED_ROWS.getUserResponseCode()
							.format(new Object[]{i});
					System.out.println(processed_str);
					commit(lfwriter);
				}

				// Any flag other than "D" (compared without case) is treated as insert-or-update;
				// getModificationF must not return null, because compareToIgnoreCase is called on
				// it directly.
				if (records.get(i).getModificationF().compareToIgnoreCase("D") != 0) {

					try {
						// Insert is always tried first; the update statements are used only after
						// the database reports a duplicate key.
						updateCUPreparedStmt(pstmtInsertC, i, records);
						result = pstmtInsertC.executeUpdate();

						countI = countI + result;
						lfwriter.writeRecordEntry(records.get(i), " inserted.");
					} // Insertion failed
					catch (SQLException e) {
						// it's an -803, record already exists, use
						// the update statement in following
						if (e.getErrorCode() == -803 || "23505".equals(e.getSQLState())) {

							// Error code -803 or SQLState 23505 both signal a unique-key
							// violation, and both lead to the update path below.
							if (pstmtUpdateC != null && pstmtUpdateCForceLocked != null) {
								PreparedStatement pstmtUpdateHandler;
								try {

									if (forceLocked) {
										pstmtUpdateHandler = pstmtUpdateCForceLocked;
										updateCUPreparedStmt(pstmtUpdateHandler, i, records);
										// Positions 6 and 7 bind the WHERE key after the five SET
										// values filled by updateCUPreparedStmt; the key equals
										// the new values, so the key columns keep their values.
										pstmtUpdateHandler.setString(6, records.get(i).getCurrencyCode());
										pstmtUpdateHandler.setString(7, records.get(i).getCountryCode());
									} else {
										pstmtUpdateHandler = pstmtUpdateC;
										updateCUPreparedStmt(pstmtUpdateHandler, i, records);
										pstmtUpdateHandler.setString(6, records.get(i).getCurrencyCode());
										pstmtUpdateHandler.setString(7, records.get(i).getCountryCode());
									}
									// An update count of 0 means no row matched the WHERE clause,
									// which for the normal update includes a row that exists but
									// is protected.
									result = pstmtUpdateHandler.executeUpdate();
									if (result == 0) // it's a write protected
									// record or sth. else
									// went wrong
									{
										// Re-reads the flag for the key. Each row with 'Y' adds
										// one to countL; if none is protected, the record is
										// counted as a reject with an unknown reason.
										pstmtSELWP.setString(1, records.get(i).getCurrencyCode());
										pstmtSELWP.setString(2, records.get(i).getCountryCode());
										ResultSet rsSELWP = pstmtSELWP.executeQuery();

										String wpflag = "";
										int rowCount = 0;
										int rowCountWP = 0;
										while (rsSELWP.next()) {
											++rowCount;
											wpflag = rsSELWP.getString("WRITE_PROTECTED");
											if (wpflag != null && wpflag.compareToIgnoreCase("Y") == 0) {
												++rowCountWP;
											}
										}
										if (rowCountWP > 0) {
											countL += rowCountWP;
											lfwriter.writeRecordEntry(records.get(i),
													". Table not updated. Record is locked in table.");

											log.log(Level.FINE, "row  BIC_RECORD_KEY="
													+ records.get(i).getCountryCode() + " is locked");
										} else {
											countR++;
											lfwriter.writeRecordEntry(records.get(i),
													". Table not updated. Unknown reason.");
											log.log(Level.FINE, "row  BIC_RECORD_KEY="
													+ records.get(i).getCountryCode() + " can not be updated.");
										}
									} else // finally success
									{
										lfwriter.writeRecordEntry(records.get(i), ". Table record updated.");

										log.log(Level.FINE, "table updated with record " + i);
										countU++;
									}
								} catch (SQLException e1) {
									// A failing update rejects this record only; both the insert
									// and the update exception are logged, and the loop moves on
									// to the next record.
									countR++; // -803 record already exists & other reason resulting in an exception
									printException(e, e1, lfwriter, RDUMessages.SQL_9,
											new Object[]{new Integer(records.get(i).getRow())});
								}
							} else {
								// Taken only when an update statement is null; the record is
								// rejected and both messages are written to the log.
								countR++;
								LocException e1 = new LocException(RDUMessages.SQL_9,
										new Object[]{new Integer(records.get(i).getRow())});
								log.log(Level.FINE, e1.getMessage());
								log.log(Level.FINE, printSQLException(e));
								lfwriter.write(e1.getMessage());
								lfwriter.write(printSQLException(e));

							}
						} else // Insertion failed... due to other sql
						// exception
						{
							// Any insert error other than a duplicate key rejects the record and
							// ends the process with status 12 without a further commit; batches
							// committed earlier stay in the table.
							countR++;
							printException(e, lfwriter, RDUMessages.SQL_9,
									new Object[]{new Integer(records.get(i).getRow())});
							lfwriter.closeLogfile();
							rduHistory.unlock();

							System.exit(12);

						}
					}

				} else // Delete request
				{
					// Delete path: counts the rows for the key and how many of them are protected
					// before deleting anything.
					log.log(Level.FINE, "modification flag is D");
					try {
						pstmtSELWP.setString(1, records.get(i).getCurrencyCode());
						pstmtSELWP.setString(2, records.get(i).getCountryCode());
						ResultSet rsSELWP = pstmtSELWP.executeQuery();

						String wpflag = "";
						int rowCount = 0;
						int rowCountWP = 0;
						while (rsSELWP.next()) {
							++rowCount;
							wpflag = rsSELWP.getString("WRITE_PROTECTED");
							if (wpflag != null && wpflag.compareToIgnoreCase("Y") == 0) {
								++rowCountWP;
							}
						}
						// No row found for the key is counted in countE instead of as a delete or
						// a reject.
						if (rowCount == 0) // record does not exist in table
						{
							countE++;
							lfwriter.writeRecordEntry(records.get(i),
									". Record does not exist in table (deleted before?).");

							log.log(Level.FINE, "row CUR_CODE=" + records.get(i).getCurrencyCode() + " CTY_CODE="
									+ records.get(i).getCountryCode() + " does "
									+ " not exist in table.");
						} else if (forceLocked) {
							// With forceLocked the unconditional delete runs and counts exactly
							// one deletion, whatever number of rows it removed; no record entry is
							// written for this case.
							pstmtDeleteCForceLocked.setString(1, records.get(i).getCurrencyCode());
							pstmtDeleteCForceLocked.setString(2, records.get(i).getCountryCode());
							pstmtDeleteCForceLocked.executeUpdate(); // always executes
							countD++;
						} else {
							// The normal delete removes only unprotected rows. The outcome is
							// taken from the earlier flag count: any protected row counts one
							// locked record, otherwise one deletion.
							pstmtDeleteC.setString(1, records.get(i).getCurrencyCode());
							pstmtDeleteC.setString(2, records.get(i).getCountryCode());
							result = pstmtDeleteC.executeUpdate();
							if (rowCountWP != 0) // locked
							{
								countL++;
								lfwriter.writeRecordEntry(records.get(i),
										". Table not updated. Record is locked in table.");

								log.log(Level.FINE, "row CUR_CODE=" + records.get(i).getCurrencyCode() + " CTY_CODE="
										+ records.get(i).getCountryCode() + " is locked");
							} else // finally success
							{
								lfwriter.writeRecordEntry(records.get(i), ". Table record deleted.");

								log.log(Level.FINE, "table updated with record " + i);
								countD++;
							}
						}
					} catch (SQLException e) {
						// A delete SQL error rejects the record, writes the driver message with it
						// and lets the loop continue.
						countR++;
						lfwriter.writeRecordEntry(records.get(i),
								". ERROR: record can not be deleted. \n" + printSQLException(e) + "\n");

						log.log(Level.FINE, printSQLException(e));
					}
				}
			} // end of iteration over records
			// The final commit covers the last partial batch. After the loop i equals
			// records.size(), so the printed count is the total number of entries.
			commit(lfwriter);
			String processed_str = RDUMessages.NUMBER_OF_PROCESSED_ROWS.getUserResponseCode()
					.format(new Object[]{i});
			System.out.println(processed_str);
			// The same six counters go to the log file and, through the SUMMARY message, to the
			// console.
			writeSummaryToLogFile(lfwriter, countI, countU, countR, countL, countE, countD);

			String used_str = RDUMessages.SUMMARY.getUserResponseCode()
					.format(new Object[]{countI, countU, countR, countL, countE, countD});
			System.out.println(used_str);
		}

	}

	/**
	 * method updates or inserts new row with the given data into parsed file to the BIC_COUNTRY table.
	 * It checks the modification flag of each record in order to see if insert,
	 * update or delete will have to be done.
	 * Updates amount of insertions, updates and corrupt records.
	 *
	 * @param records           List
	 * @param forceLocked       boolean
	 * @param lfwriter          LogFileWriter
	 * @param paramInp1         int
	 * @param deletedParameters int additional parameter
	 */
	public void updateCTTable(ArrayList<CTRecord> records, boolean forceLocked, LogFileWriter lfwriter, int paramInp1, int deletedParameters) {

		final String MTH = MTHuct;
		log.entering(CLS, MTH);

		PreparedStatement pstmtInsertC = null; //pstmtInsertStatement;
		PreparedStatement pstmtUpdateC = null; //pstmtUpdateStatement;
		PreparedStatement pstmtUpdateCForceLocked = null;
		PreparedStatement pstmtDeleteC = null; //pstmtDeleteStatement;
		PreparedStatement pstmtDeleteCForceLocked = null;
		PreparedStatement pstmtSELWP = null;

		int countI = 0;                                        // Amount Inserts
		// As in updateCUTable, the caller's reject and delete counts seed this run's totals.
		int countR = paramInp1;                                // Amount Rejects
		int countU = 0;                                        // Amount Updates
		int countL = 0;                                        // Amount Locked records
		int countD = deletedParameters;                                // Amount Deletes
		int countE = 0;                                        // Amount Non Existent (in deletion)
		int countB = 0;
		int processed = 0;
		int processedB = 0;

		int result = 0;

		String InsertString = "";
		String UpdateString = "";
		String UpdateStringForceLocked = "";
		String DeleteString = "";
		String DeleteStringForceLocked = "";
		String SelectString = "";

		// The country table is keyed by CTY_CODE alone, so every statement below binds a single
		// key column.
		InsertString = "INSERT INTO " + schemaTableStr + " (CTY_CODE, CTY_NAME) "
				+ "VALUES " + "(?,?)";
		// Force-locked update has three parameters: new code, new name and the key code at
		// position 3; it also clears WRITE_PROTECTED.
		UpdateStringForceLocked = "UPDATE " + schemaTableStr + " SET CTY_CODE=?, CTY_NAME=?, WRITE_PROTECTED='N' "
				+ "WHERE CTY_CODE=?";
		// The normal update matches only rows with WRITE_PROTECTED='N', so the flag stays 'N'
		// without being set.
		UpdateString = "UPDATE " + schemaTableStr + " SET CTY_CODE=?, CTY_NAME=? "
				+ "WHERE WRITE_PROTECTED='N' AND CTY_CODE=?";
		DeleteString = "DELETE FROM " + schemaTableStr
				+ " WHERE WRITE_PROTECTED='N' AND " + "CTY_CODE=?";
		DeleteStringForceLocked = "DELETE FROM " + schemaTableStr
				+ " WHERE CTY_CODE=?";
		// Flag query keyed by CTY_CODE, used both after a zero-row update and before a delete.
		SelectString = "SELECT WRITE_PROTECTED FROM " + schemaTableStr + " WHERE CTY_CODE =?";

		log.log(Level.FINE, "insertString = " + InsertString);
		log.log(Level.FINE, "updateString = " + UpdateString);
		log.log(Level.FINE, "updateStringForceLocked = " + UpdateStringForceLocked);
		log.log(Level.FINE, "deleteString = " + DeleteString);
		log.log(Level.FINE, "deleteStringForceLocked =" + DeleteStringForceLocked);

		// Any prepare failure closes the connection and exits with status 12 before the loop
		// starts.
		try {
			log.log(Level.FINE, "start to create prepared stmts");
			pstmtInsertC = con.prepareStatement(InsertString);
			pstmtUpdateCForceLocked = con.prepareStatement(UpdateStringForceLocked);
			pstmtDeleteC = con.prepareStatement(DeleteString);
			pstmtDeleteCForceLocked = con.prepareStatement(DeleteStringForceLocked);

			// The insert string is prepared a second time here; the reference assigned last is the
			// one used in the loop.
			pstmtInsertC = con.prepareStatement(InsertString);
			pstmtUpdateC = con.prepareStatement(UpdateString);
			pstmtSELWP = con.prepareStatement(SelectString);
			log.log(Level.FINE, "end create prepared stmts");
		} catch (SQLException e) {
			printException(e, lfwriter, RDUMessages.SQL_7);
			try {
				con.close();
			} catch (SQLException e1) {
				log.log(Level.FINE, e1.getMessage());
			}
			lfwriter.closeLogfile();
			rduHistory.unlock();

			System.exit(12);
		}

		// Non-null after a successful prepare, since the failure path exits.
		if (pstmtInsertC != null) {
			lfwriter.write("############################################################################");
			lfwriter.write("start import loop");
			System.out.println(RDUMessages.DB_UPDATE.getUserResponseCode().getMessageText());
			int i = 0;

			for (i = 0; i < records.size(); i++) {
				// Commits before index i when i is a positive multiple of CT_COMMIT_UNIT, for
				// example before indexes 100 and 200 with the default 100.
				if (i % CT_COMMIT_UNIT == 0 && i > 0) {
					String processed_str = RDUMessages.NUMBER_OF_PROCESSED_ROWS.getUserResponseCode()
							.format(new Object[]{i});
					System.out.println(processed_str);
					commit(lfwriter);
				}

				// Any flag other than "D" (compared without case) means insert-or-update;
				// getModificationF must not be null.
				if (records.get(i).getModificationF().compareToIgnoreCase("D") != 0) {

					try {
						// Null code or name is bound as SQL NULL with the column type, because
						// setString is not used for nulls here.
						if (records.get(i).getCountryCode() == null) {
							pstmtInsertC.setNull(1, Types.CHAR);
						} else {
							pstmtInsertC.setString(1, records.get(i).getCountryCode());
						}

						if (records.get(i).getCountryName() == null) {
							pstmtInsertC.setNull(2, Types.VARCHAR);
						} else {
							pstmtInsertC.setString(2, records.get(i).getCountryName());
						}

						result = pstmtInsertC.executeUpdate();
						countI = countI + result;
						lfwriter.writeRecordEntry(records.get(i), " inserted.");

					} // Insertion failed
					catch (SQLException e) {
						// it's an -803, record already exists, use
						// the update statement in following
						if (e.getErrorCode() == -803 || "23505".equals(e.getSQLState())) {
							// After a duplicate-key insert, both update statements must exist; one
							// of them is chosen by forceLocked, and the same parameters are bound
							// to it.
							if (pstmtUpdateC != null && pstmtUpdateCForceLocked != null) {
								PreparedStatement pstmtUpdateHandler;
								try {

									if (forceLocked) {
										pstmtUpdateHandler = pstmtUpdateCForceLocked;
									} else {
										pstmtUpdateHandler = pstmtUpdateC;
									}

									// Parameters 1 and 2 are the SET values for code and name.
									if (records.get(i).getCountryCode() == null) {
										pstmtUpdateHandler.setNull(1, Types.CHAR);
									} else {
										pstmtUpdateHandler.setString(1, records.get(i).getCountryCode());
									}

									if (records.get(i).getCountryName() == null) {
										pstmtUpdateHandler.setNull(2, Types.VARCHAR);
									} else {
										pstmtUpdateHandler.setString(2, records.get(i).getCountryName());
									}
									// Parameter 3 is the WHERE key; binding the record's own code
									// keeps the key column unchanged.
									if (records.get(i).getCountryCode() == null) {
										pstmtUpdateHandler.setNull(3, Types.CHAR);
									} else {
										pstmtUpdateHandler.setString(3, records.get(i).getCountryCode());
									}

									// A result of 0 means no row matched: either the row is
									// protected or it does not match for another reason.
									result = pstmtUpdateHandler.executeUpdate();

									if (result == 0) // it's a write protected
									// record or sth. else
									// went wrong
									{
										// Reads the flag for the code to tell a protected row
										// (added to countL) from any other miss (countR).
										pstmtSELWP.setString(1, records.get(i).getCountryCode());
										ResultSet rsSELWP = pstmtSELWP.executeQuery();
										String wpflag = "";
										int rowCount = 0;
										int rowCountWP = 0;
										while (rsSELWP.next()) {
											++rowCount;
											wpflag = rsSELWP.getString("WRITE_PROTECTED");
											if (wpflag != null && wpflag.compareToIgnoreCase("Y") == 0) {
												++rowCountWP;
											}
										}
										if (rowCountWP > 0) {
											countL += rowCountWP;
											lfwriter.writeRecordEntry(records.get(i),
													". Table not updated. Record is locked in table.");

											log.log(Level.FINE, "row  BIC_RECORD_KEY="
													+ records.get(i).getCountryCode() + " is locked");
										} else {
											countR++;
											lfwriter.writeRecordEntry(records.get(i),
													". Table not updated. Unknown reason.");
											log.log(Level.FINE, "row  BIC_RECORD_KEY="
													+ records.get(i).getCountryCode() + " can not be updated.");
										}
									} else // finally success
									{
										lfwriter.writeRecordEntry(records.get(i), ". Table record updated.");

										log.log(Level.FINE, "table updated with record " + i);
										countU++;
									}
								} catch (SQLException e1) {
									countR++; // -803 record already exists & other reason resulting in an exception
									printException(e, e1, lfwriter, RDUMessages.SQL_9,
											new Object[]{new Integer(records.get(i).getRow())});
								}
							} else {
								// Reached only when an update statement is null; the record is
								// rejected and both messages are logged.
								countR++;
								LocException e1 = new LocException(RDUMessages.SQL_9,
										new Object[]{new Integer(records.get(i).getRow())});
								log.log(Level.FINE, e1.getMessage());
								log.log(Level.FINE, printSQLException(e));
								lfwriter.write(e1.getMessage());
								lfwriter.write(printSQLException(e));

							}
						} else // Insertion failed... due to other sql
						// exception
						{
							// Any insert error other than a duplicate key rejects, logs and ends
							// the process with status 12 without a further commit.
							countR++;
							printException(e, lfwriter, RDUMessages.SQL_9,
									new Object[]{new Integer(records.get(i).getRow())});
							lfwriter.closeLogfile();
							rduHistory.unlock();

							System.exit(12);
						}
					}

				} else // Delete request
				{
					// Delete path: counts all rows and protected rows for the code before
					// deleting.
					log.log(Level.FINE, "modification flag is D");
					try {
						pstmtSELWP.setString(1, records.get(i).getCountryCode());
						ResultSet rsSELWP = pstmtSELWP.executeQuery();
						String wpflag = "";
						int rowCount = 0;
						int rowCountWP = 0;
						while (rsSELWP.next()) {
							++rowCount;
							wpflag = rsSELWP.getString("WRITE_PROTECTED");
							if (wpflag != null && wpflag.compareToIgnoreCase("Y") == 0) {
								++rowCountWP;
							}
						}

						// No row for the code is counted as non-existent in countE.
						if (rowCount == 0) {
							countE++;
							lfwriter.writeRecordEntry(records.get(i),
									". Record does not exist in table (deleted before?).");

							log.log(Level.FINE, "row CTY_CODE=" + records.get(i).getCountryCode()
									+ " does " + " not exist in table.");
						} else {
							// With forceLocked the unconditional delete runs and adds one to
							// countD.
							if (forceLocked) {
								pstmtDeleteCForceLocked.setString(1, records.get(i).getCountryCode());
								pstmtDeleteCForceLocked.executeUpdate(); // always executes
								countD++;
							} else {
								// The normal delete skips protected rows; the earlier flag count
								// decides whether the record is reported as locked or as deleted.
								pstmtDeleteC.setString(1, records.get(i).getCountryCode());
								result = pstmtDeleteC.executeUpdate();
								if (rowCountWP != 0) // locked
								{
									countL++;
									lfwriter.writeRecordEntry(records.get(i),
											". Table not updated. Record is locked in table.");

									log.log(Level.FINE, "row CTY_CODE=" + records.get(i).getCountryCode() + " is locked");
								} else // finally success
								{
									lfwriter.writeRecordEntry(records.get(i), ". Table record deleted.");

									log.log(Level.FINE, "table updated with record " + i);
									countD++;
								}
							}
						}
					} catch (SQLException e) {
						// A delete SQL error is logged with the record and the loop continues; no
						// counter changes in this path.
						log.log(Level.FINE, printSQLException(e));
						lfwriter.writeRecordEntry(records.get(i),
								". ERROR: Record can not be deleted.\n" + printSQLException(e) + "\n");
					}
				}
			}
			// Commits the final partial batch and then prints the total, which equals
			// records.size().
			commit(lfwriter);
			String processed_str = RDUMessages.NUMBER_OF_PROCESSED_ROWS.getUserResponseCode()
					.format(new Object[]{i});
			System.out.println(processed_str);
			writeSummaryToLogFile(lfwriter, countI, countU, countR, countL, countE, countD);

			String used_str = RDUMessages.SUMMARY.getUserResponseCode()
					.format(new Object[]{countI, countU, countR, countL, countE, countD});
			System.out.println(used_str);

		}
		log.exiting(CLS, MTH);
	}

	/**
	 * Method reads input file and updates the bic table
	 *
	 * @param file              ImportFile object
	 * @param forceLocked       boolean force locked
	 * @param lfwriter          LogFileWriter object
	 * @param paramInp1         int
	 * @param records           String -records parameter
	 * @param deletedParameters int add parameter countD
	 */
	public void updateBITable(ImportFile file, boolean forceLocked, LogFileWriter lfwriter, int paramInp1, String records, int deletedParameters)
			throws LocException, IOException {
		// Unlike the list methods, this one reads the BI file itself and counts its own rejects;
		// paramInp1 does not enter the counters.
		final String MTH = MTHubi;
		log.entering(CLS, MTH);

		// A missing file is reported to the caller as a LocException instead of ending the
		// process.
		BufferedReader in = null;
		try {
			in = new BufferedReader(new FileReader(file.getImportF()));
		} catch (FileNotFoundException e) {
			throw new LocException(RDUMessages.IO_EXCEPTION_1, e);
		}

		String zeile = null;
		// A single BIRecord is created on the first data line and refilled with setValues on every
		// later line.
		BIRecord exmp = null;
		int zeilenNummer = 0;

		PreparedStatement pstmtI = null; //pstmtInsertStatement;
		PreparedStatement pstmtU = null; //pstmtUpdateStatement;
		PreparedStatement pstmtUFL = null;
		PreparedStatement pstmtD = null; //pstmtDeleteStatement;
		PreparedStatement pstmtDFL = null;
		PreparedStatement pstmtSELWP = null;

		int countI = 0;                                        // Amount Inserts
		int countR = 0;                                        // Amount Rejects (this method reads the file and counts them itself)
		int countU = 0;                                        // Amount Updates
		int countL = 0;                                        // Amount Locked records
		int countD = deletedParameters;                                // Amount Deletes
		int countE = 0;                                        // Amount Non Existent (in deletion)
		int processed = 0;

		int result = 0;
		// Holds processed at the last intermediate commit. Invalid lines do not raise processed,
		// so without this check each invalid line after the 1000th valid record would commit
		// again.
		int processedBak = 0;

		String InsertString = "";
		String UpdateString = "";
		String UpdateStringForceLocked = "";
		String DeleteString = "";
		String DeleteStringForceLocked = "";
		String SelectString = "";

		// The insert lists 39 columns with 39 placeholders, in the same order as positions 1 to 39
		// of updateBIPreparedStmt; WRITE_PROTECTED is left to the table.
		InsertString = "INSERT INTO " + schemaTableStr + " ("
				+ "BIC_RECORD_KEY, INSTITUTION_NAME, CITY_HEADING, BRANCH_INFORMATION, "
				+ "BIC_CODE, BRANCH_CODE, UNIQUE_BIC_CODE, UNIQUE_BRANCH_CODE, IBAN_BIC_CODE, "
				+ "IBAN_BRANCH_CODE, ROUT_BIC_CODE, ROUT_BRANCH_CODE, PARENT_BANK_CODE, "
				+ "CTY_CODE, NAT_ID, UNIQUE_NAT_ID, IBAN_CTY_CODE, IBAN_NAT_ID, UNIQUE_IBAN_NAT_ID, "
				+ "OTHER_NAT_ID_1, OTHER_NAT_ID_2, CHIPS_UID, SUBTYPE_INDICATOR, SERVICE_CODES, BRANCH_QUALIFIER, "
				+ "SPECIAL_CODE, PHYSICAL_ADDRESS_1, PHYSICAL_ADDRESS_2, PHYSICAL_ADDRESS_3, "
				+ "PHYSICAL_ADDRESS_4, ZIP_CODE, LOCATION, CTY_NAME, POB_NUMBER, POB_ZIP_CODE, "
				+ "POB_LOCATION, POB_CTY_NAME, NATIONAL_ID_EXPIRY_DATE, UPDATE_DATE) "
				+ "VALUES (?,?,?,?,?,?,?,?,?,?," + "?,?,?,?,?,?,?,?,?,?," + "?,?,?,?,?,?,?,?,?,?,"
				+ "?,?,?,?,?,?,?,?,?" + ")";
		// Force-locked update: 39 SET parameters, WRITE_PROTECTED set to 'N', and the key as
		// parameter 40, which updateBIPreparedStmt binds when update is true.
		UpdateStringForceLocked = "UPDATE " + schemaTableStr + " SET "
				+ "BIC_RECORD_KEY=?, INSTITUTION_NAME=?, CITY_HEADING=?, BRANCH_INFORMATION=?, "
				+ "BIC_CODE=?, BRANCH_CODE=?, UNIQUE_BIC_CODE=?, UNIQUE_BRANCH_CODE=?, IBAN_BIC_CODE=?, "
				+ "IBAN_BRANCH_CODE=?, ROUT_BIC_CODE=?, ROUT_BRANCH_CODE=?, PARENT_BANK_CODE=?, "
				+ "CTY_CODE=?, NAT_ID=?, UNIQUE_NAT_ID=?, IBAN_CTY_CODE=?, IBAN_NAT_ID=?, UNIQUE_IBAN_NAT_ID=?, "
				+ "OTHER_NAT_ID_1=?, OTHER_NAT_ID_2=?, CHIPS_UID=?, SUBTYPE_INDICATOR=?, SERVICE_CODES=?, BRANCH_QUALIFIER=?, "
				+ "SPECIAL_CODE=?, PHYSICAL_ADDRESS_1=?, PHYSICAL_ADDRESS_2=?, PHYSICAL_ADDRESS_3=?, "
				+ "PHYSICAL_ADDRESS_4=?, ZIP_CODE=?, LOCATION=?, CTY_NAME=?, POB_NUMBER=?, POB_ZIP_CODE=?, "
				+ "POB_LOCATION=?, POB_CTY_NAME=?, NATIONAL_ID_EXPIRY_DATE=?, UPDATE_DATE=?, WRITE_PROTECTED='N' "
				+ "WHERE BIC_RECORD_KEY=?";
		// The normal update has the same parameters but matches only unprotected rows, so a
		// protected key yields 0 rows.
		UpdateString = "UPDATE " + schemaTableStr + " SET "
				+ "BIC_RECORD_KEY=?, INSTITUTION_NAME=?, CITY_HEADING=?, BRANCH_INFORMATION=?, "
				+ "BIC_CODE=?, BRANCH_CODE=?, UNIQUE_BIC_CODE=?, UNIQUE_BRANCH_CODE=?, IBAN_BIC_CODE=?, "
				+ "IBAN_BRANCH_CODE=?, ROUT_BIC_CODE=?, ROUT_BRANCH_CODE=?, PARENT_BANK_CODE=?, "
				+ "CTY_CODE=?, NAT_ID=?, UNIQUE_NAT_ID=?, IBAN_CTY_CODE=?, IBAN_NAT_ID=?, UNIQUE_IBAN_NAT_ID=?, "
				+ "OTHER_NAT_ID_1=?, OTHER_NAT_ID_2=?, CHIPS_UID=?, SUBTYPE_INDICATOR=?, SERVICE_CODES=?, BRANCH_QUALIFIER=?, "
				+ "SPECIAL_CODE=?, PHYSICAL_ADDRESS_1=?, PHYSICAL_ADDRESS_2=?, PHYSICAL_ADDRESS_3=?, "
				+ "PHYSICAL_ADDRESS_4=?, ZIP_CODE=?, LOCATION=?, CTY_NAME=?, POB_NUMBER=?, POB_ZIP_CODE=?, "
				+ "POB_LOCATION=?, POB_CTY_NAME=?, NATIONAL_ID_EXPIRY_DATE=?, UPDATE_DATE=?, WRITE_PROTECTED='N' "
				+ "WHERE WRITE_PROTECTED='N' AND BIC_RECORD_KEY=?";
		// The normal delete removes only unprotected rows; the force-locked form deletes by key
		// alone.
		DeleteString = "DELETE FROM " + schemaTableStr
				+ " WHERE WRITE_PROTECTED='N' AND " + "BIC_RECORD_KEY=?";
		DeleteStringForceLocked = "DELETE FROM " + schemaTableStr
				+ " WHERE BIC_RECORD_KEY=?";
		SelectString = "SELECT WRITE_PROTECTED FROM " + schemaTableStr + " WHERE BIC_RECORD_KEY=?";

		log.log(Level.FINE, "insertString = " + InsertString);
		log.log(Level.FINE, "updateString = " + UpdateString);
		log.log(Level.FINE, "updateStringForceLocked = " + UpdateStringForceLocked);
		log.log(Level.FINE, "deleteString = " + DeleteString);
		log.log(Level.FINE, "deleteStringForceLocked =" + DeleteStringForceLocked);

		// Any prepare failure closes the connection, closes the log file, unlocks the history and
		// exits with status 12.
		try {
			pstmtI = getCon().prepareStatement(InsertString); // insert
			pstmtU = getCon().prepareStatement(UpdateString);
			pstmtUFL = getCon().prepareStatement(UpdateStringForceLocked);
			pstmtD = getCon().prepareStatement(DeleteString);
			pstmtDFL = getCon().prepareStatement(DeleteStringForceLocked);
			pstmtSELWP = getCon().prepareStatement(SelectString);
		} catch (SQLException e) {
			printException(e, lfwriter, RDUMessages.SQL_7);
			try {
				con.close();
			} catch (SQLException e1) {
				log.log(Level.FINE, e1.getMessage());
			}
			lfwriter.closeLogfile();
			rduHistory.unlock();

			System.exit(12);
		}

		// The loop depends on the shared insert statement from setupPreparedStatements, not on the
		// local pstmtI. Without it, the file is opened but no line is read and no summary is
		// written.
		if (getInsertBICs() != null) {
			lfwriter.write("############################################################################");
			lfwriter.write("start import loop");
			System.out.println(RDUMessages.DB_UPDATE.getUserResponseCode().getMessageText());

			boolean isValid = false;

			while ((zeile = in.readLine()) != null) {
				isValid = true;
				zeilenNummer++;
				if (zeilenNummer == 1) { // header label line of import file
					continue;
				}

				// Commits when processed is a positive multiple of BI_COMMIT_UNIT and differs from
				// the value at the last commit. With 1000, the commit comes at the start of the
				// line after the 1000th valid record.
				if (processed % BI_COMMIT_UNIT == 0 && processed > 0 && processed != processedBak) {
					processedBak = processed;
					String processed_str = RDUMessages.NUMBER_OF_PROCESSED_ROWS.getUserResponseCode().format(new Object[]{processed});
					System.out.println(processed_str);
					commit(lfwriter);

				}

				// check for valid entries
				if (zeile.trim().length() > 0) {
					// Parsing a line throws LocException for an invalid line; that line is counted
					// as a reject, and reading goes on.
					try {
						if (exmp == null) {
							exmp = new BIRecord(zeile, zeilenNummer, lfwriter, log);
						} else {
							exmp.setValues(zeile, zeilenNummer, lfwriter);
						}
						isValid = true;
					} catch (LocException e) {
						// The reject message carries the line number formatted by
						// RDU.getNumberFormat and the parser's message.
						log.log(Level.FINE, "Row " + zeilenNummer + " is not valid" + e.getMessage());
						countR++;
						isValid = false;
						lfwriter.write("Row " + RDU.getNumberFormat().format(zeilenNummer) + " of BI import file is not valid. "
								+ e.getMessage());
					}
				} // end of valid entries check
				else {

					// A line that is empty after trim is logged and counted as a reject.
					lfwriter.write(
							"Row " + RDU.getNumberFormat().format(zeilenNummer) + " of BI import file is empty");
					countR++;
					isValid = false;
				}

				// ############################################################################################
				// ubic record check
				// ############################################################################################
				if (isValid) {
					// With the records option "ubic" (any case), a record without a unique BIC is
					// rejected even though it parsed correctly.
					if (records.equalsIgnoreCase("ubic")) {
						if (exmp.getUBic() == null) {
							isValid = false;
							log.log(Level.FINE, "Row " + zeilenNummer + ": Parameter -records is set to "
									+ "'ubic'. UNIQUE BIC CODE is missing in record. Record is not valid and will not be imported.");
							countR++;
							lfwriter.writeRecordEntry(exmp,
									" of BI import file is not valid. "
											+ RDUMessages.INVALID_BIFILEENTRY_9.getUserResponseCode()
											.getMessageText());
						}
					}
				}

				if (isValid) {
					// processed counts only records that reach the database, so the header, blank,
					// invalid and ubic-rejected lines never count toward a commit unit.
					processed++; // valid records, without header

					// A flag other than "D" (compared without case) means insert-or-update.
					if (exmp.getModificationF().compareToIgnoreCase("D") != 0) {
						// ////////////////////////////////////////
						// Insert or Update the entry
						// ////////////////////////////////////////
						try {
							// update=false binds only the 39 insert parameters; update=true below
							// also binds the key at 40.
							updateBIPreparedStmt(pstmtI, exmp, false);
							result = pstmtI.executeUpdate();
							countI = countI + result; // only 1 row inserted
							lfwriter.writeRecordEntry(exmp, " inserted.");
						} // Insertion failed
						catch (SQLException e) {
							// it's an -803, record already exists, use
							// the update statement in following
							if (e.getErrorCode() == -803 || "23505".equals(e.getSQLState())) {

								// On a duplicate key, forceLocked chooses between the update that
								// overwrites protected rows and the one that skips them.
								if (pstmtU != null && pstmtUFL != null) {
									PreparedStatement pstmtUWorker;
									try {

										if (forceLocked) {
											pstmtUWorker = pstmtUFL;
											updateBIPreparedStmt(pstmtUWorker, exmp, true);
										} else // !forceLocked
										{
											pstmtUWorker = pstmtU;
											updateBIPreparedStmt(pstmtUWorker, exmp, true);
										}

										// An update count of 0 means the key matched no row that
										// the chosen statement may change.
										result = pstmtUWorker.executeUpdate();
										if (result == 0) // it's a write
										// protected record or
										// sth. else went
										// wrong
										{
											// Reads the flag for the key. Each protected row adds
											// one to countL; if none is protected, the record is a
											// reject with an unknown reason.
											pstmtSELWP.setString(1, exmp.getRecordKey());
											ResultSet rsSELWP = pstmtSELWP.executeQuery();
											String wp_flag = "";
											int rowCount = 0;
											int rowCount_locked = 0;
											while (rsSELWP.next()) {
												++rowCount;
												wp_flag = rsSELWP.getString("WRITE_PROTECTED");
												if (wp_flag != null
														&& wp_flag.compareToIgnoreCase("Y") == 0) {
													++rowCount_locked;
												}
											}
											if (rowCount_locked > 0) {
												countL += rowCount_locked;
												lfwriter.writeRecordEntry(exmp,
														". Table not updated. Record is locked in table.");

												log.log(Level.FINE, "row  BIC_RECORD_KEY="
														+ exmp.getRecordKey()
														+ " is locked");
											} else {
												// Zero rows updated and no protected row found for
												// the key: logged as "Unknown reason" and counted as
												// a reject.
												countR++;
												lfwriter.writeRecordEntry(exmp,
														". Table not updated. Unknown reason.");
												log.log(Level.FINE, "row  BIC_RECORD_KEY="
														+ exmp.getRecordKey()
														+ " can not be updated.");
											}
										} else // finally success
										{
											lfwriter.writeRecordEntry(exmp, ". Table record updated.");

											log.log(Level.FINE, "table updated with record " + zeilenNummer);
											countU++;
										}
									}
									catch (SQLException e1) {
										countR++;
										// -803 record already exists & other
										// reason resulting in an exception
										printException(e, e1, lfwriter, RDUMessages.SQL_9,
												new Object[]{
														new Integer(exmp.getRow())});
										// A failed update after a duplicate-key insert ends the
										// process with exit code 8, with no further commit. The
										// log file is closed and the history unlocked first.
										lfwriter.closeLogfile();
										rduHistory.unlock();
										System.exit(8);
									}
								}
								// update statements not available
								else {
									// Reached only if an update statement is null; the record is
									// rejected and the driver message is also printed to the
									// console.
									countR++;
									LocException e1 = new LocException(
											RDUMessages.SQL_9,
											new Object[]{
													new Integer(exmp.getRow())});
									log.log(Level.FINE, e1.getMessage());
									log.log(Level.FINE, printSQLException(e));
									lfwriter.write(e1.getMessage());
									lfwriter.write(printSQLException(e));
									System.out.println(printSQLException(e));
								}

							}
							// Insertion failed... due to other sql exception
							else {
								// Any other insert failure rejects the record and ends the process
								// with status 12 after closing the log file and unlocking the
								// history.
								countR++;
								printException(e, lfwriter, RDUMessages.SQL_9,
										new Object[]{
												new Integer(exmp.getRow())});
								lfwriter.closeLogfile();
								rduHistory.unlock();

								System.exit(12);

							}
						}
					} // end of insert or update
					else // Delete the entry
					{
						log.log(Level.FINE, "modification flag is D");
						try {
							// Delete path: counts all rows and protected rows for the key before
							// deleting.
							pstmtSELWP.setString(1, exmp.getRecordKey());
							ResultSet rsSELWP = pstmtSELWP.executeQuery();
							String wp_flag = "";
							int rowCount = 0;
							int rowCount_locked = 0;
							while (rsSELWP.next()) {
								++rowCount;
								wp_flag = rsSELWP.getString("WRITE_PROTECTED");
								if (wp_flag != null && wp_flag.compareToIgnoreCase("Y") == 0) {
									++rowCount_locked;
								}
							}
							// No row for the key is counted in countE and not as a reject.
							if (rowCount == 0) // record does not exist in table
							{
								countE++;
								lfwriter.writeRecordEntry(exmp,
										". Record does not exist in table (deleted before?).");
								log.log(Level.FINE, "row" + " BIC_RECORD_KEY=" + exmp.getRecordKey()
										+ " does " + " not exist in table.");
							} else {
								// With forceLocked the unconditional delete counts one deletion
								// and writes no record entry.
								if (forceLocked) {
									pstmtDFL.setString(1, exmp.getRecordKey());
									pstmtDFL.executeUpdate(); // always executes
									countD++;
								} else {
									// The normal delete removes only unprotected rows, and the
									// earlier flag count decides between locked and deleted.
									pstmtD.setString(1, exmp.getRecordKey());
									pstmtD.executeUpdate();

									if (rowCount_locked != 0) // locked
									{
										countL++;
										lfwriter.writeRecordEntry(
												exmp,
												". Table not updated. Record is locked in table.");
										log.log(Level.FINE, "row" + " BIC_RECORD_KEY="
												+ exmp.getRecordKey() + " is locked");
									}
									// unlocked
									else // finally success
									{
										lfwriter.writeRecordEntry(exmp, ". Table record deleted.");
										log.log(Level.FINE, "table updated with record " + zeilenNummer);
										countD++;
									} // end of delete unlocked record
								} // end of delete entry if left forceLocked
							} // end of delete if entry exists

						} // try
						catch (SQLException e) {
							// A delete SQL error rejects the record and logs the driver message;
							// the loop continues.
							countR++;
							lfwriter
									.writeRecordEntry(
											exmp,
											". ERROR: Record can not be deleted. \n"
													+ printSQLException(e) + "\n");
							log.log(Level.FINE, printSQLException(e));
						} // catch SQLException
					} // end of valid delete
				} // end of isValid

			} // end ot while loop
			// The final commit covers the tail of the file; processed is printed as the total
			// number of valid records.
			commit(lfwriter);
			String processed_str = RDUMessages.NUMBER_OF_PROCESSED_ROWS.getUserResponseCode().format(new Object[]{processed});
			System.out.println(processed_str);
			writeSummaryToLogFile(lfwriter, countI, countU, countR, countL, countE, countD);

			String used_str = RDUMessages.SUMMARY.getUserResponseCode().format(new Object[]{countI, countU, countR, countL, countE, countD});
			System.out.println(used_str);

		}

		log.exiting(CLS, MTH);
	} // BI

	/**
	 * Reads a B3 or FI file, validates each line, passes valid records to insertDeleteFromTable,
	 * and commits every BI_COMMIT_UNIT inserted or updated records. The totals are the instance
	 * counters, so repeated calls on one object add up, and the delete count is replaced by countD
	 * at the start.
	 */
	public void parseFileandUpdateTable(ImportFile file, boolean forceLocked, String records, int countD) throws LocException, IOException {

		BufferedReader in = null;
		String zeile = null;
		SWIFTRecord exmp = null;
		int zeilenNummer = 0;
		// Only countD is reset here, and it is set to the caller's value. countI, countU, countR,
		// countL and countE keep their earlier values.
		this.countD = countD;

		// A missing file becomes a LocException for the caller; nothing has been written to the
		// log yet.
		try {
			in = new BufferedReader(new FileReader(file.getImportF()));
		} catch (FileNotFoundException e) {
			throw new LocException(RDUMessages.IO_EXCEPTION_1, e);
		}

		// All log output of this path goes to the shared writer RDU.logW returned by
		// getLogFileWriter.
		getLogFileWriter().write("############################################################################");
		getLogFileWriter().write("start import loop");
		System.out.println(RDUMessages.DB_UPDATE.getUserResponseCode().getMessageText());

		boolean isValid = false;

		while ((zeile = in.readLine()) != null) {
			isValid = true;
			zeilenNummer++;
			if (zeilenNummer == 1) { // header label line of import file
				continue;
			}

			// processed rises only in updateFIorBDTable, so delete records never move toward a
			// commit. With 1000, the commit happens at the start of the line after the 1000th
			// insert-or-update record.
			if (processed % BI_COMMIT_UNIT == 0 && processed > 0 && processed != processedB) {
				processedB = processed;
				String processed_str = RDUMessages.NUMBER_OF_PROCESSED_ROWS.getUserResponseCode().format(new Object[]{processed});
				System.out.println(processed_str);
				commit(getLogFileWriter());

			}

			// check for valid entries
			if (zeile.trim().length() > 0) {
				// The file type chooses the record class: "B3" builds a BDRecord and "FI" builds
				// an FIRecord. The object made on the first data line is refilled by setValues
				// afterwards.
				try {
					if ("B3".equals(file.getType())) {
						if (exmp == null) {
							exmp = new BDRecord(zeile, zeilenNummer, log);
						} else {
							exmp.setValues(zeile, zeilenNummer);
						}
					} else if ("FI".equals(file.getType())) {
						if (exmp == null) {
							exmp = new FIRecord(zeile, zeilenNummer, log);
						} else {
							exmp.setValues(zeile, zeilenNummer);
						}
					}

					isValid = true;
				} catch (LocException e) {
					// A line the record class rejects is logged with its number and file type and
					// counted as a reject.
					log.log(Level.FINE, "Row " + zeilenNummer + " is not valid " + e.getMessage());
					countR++;
					isValid = false;
					getLogFileWriter().write(
							"Row " + zeilenNummer + " of " + file.getType() + " import file is not valid. "
									+ e.getMessage());
				}
			} // end of valid entries check
			else {
				// Blank lines are logged and counted as rejects.
				getLogFileWriter().write("Row " + zeilenNummer + " of " + file.getType() + " import file is empty.");
				countR++;
				isValid = false;
			}

			// ############################################################################################
			// bic record check
			// ############################################################################################
			if (isValid == true && exmp instanceof BDRecord) {
				// Only BDRecord lines get this check: with records set to "ubic", a record whose
				// BIC is null or blank after trim is rejected.
				if (records.equalsIgnoreCase("ubic")) {
					if (exmp.getBic() == null || (exmp.getBic() != null && exmp.getBic().trim().length() == 0)) {
						isValid = false;
						log.log(Level.FINE, "Row " + zeilenNummer + ": Parameter -records is set to "
								+ "'ubic'. BIC CODE is missing in record. Record is not valid and will not be imported.");
						countR++;
						getLogFileWriter().writeRecordEntry(exmp,
								" of " + file.getType() + " import file is not valid. "
										+ RDUMessages.INVALID_B3FILEENTRY_9.getUserResponseCode().getMessageText());
					}
				}
			}

			if (isValid == true) {
				// Valid records go to insertDeleteFromTable, which chooses between deletion and
				// insert-or-update.
				insertDeleteFromTable(exmp, forceLocked);
			} // end of insert or update
		} // end ot while loop

		// The summary is written before the final commit; a commit failure therefore ends the
		// process after the counts have already been printed.
		String processed_str = RDUMessages.NUMBER_OF_PROCESSED_ROWS.getUserResponseCode().format(new Object[]{processed});
		System.out.println(processed_str);
		writeSummaryToLogFile(getLogFileWriter(), countI, countU, countR, countL, countE, this.countD);

		String used_str = RDUMessages.SUMMARY.getUserResponseCode().format(new Object[]{countI, countU, countR, countL, countE, this.countD});
		System.out.println(used_str);
		commit(getLogFileWriter());
	}

	/**
	 * Deletes only when the flag equals "D" exactly, with case, unlike the list methods, which
	 * compare without case.
	 */
	public void insertDeleteFromTable(SWIFTRecord exmp, boolean forceLocked) {
		if ("D".equals(exmp.getModificationF())) {
			deleteRecord(exmp, forceLocked);
		} else {
			updateFIorBDTable(exmp, forceLocked);
		}
	}

	/**
	 * Prepares the shared BIC statements on con. The constructors call it only for tables ending
	 * in DNI_BIC_INFO, and deleteRecord, updateFIorBDTable and the migrateTo methods need it to
	 * have run.
	 */
	public final void setupPreparedStatements() {
		String InsertString = null;
		String UpdateString = null;
		String UpdateStringForceLocked = null;
		String DeleteString = null;
		String DeleteStringForceLocked = null;
		String SelectString = null;
		String migrateString = null;
		String migrateStringDate = null;

		// Unlike the BI insert in updateBITable, this one lists 40 columns, adding
		// ACTIVATION_DATE, with 40 placeholders matching positions 1 to 40 of
		// updateBICsPreparedStmt.
		InsertString = "INSERT INTO " + schemaTableStr + " ("
				+ "BIC_RECORD_KEY, INSTITUTION_NAME, CITY_HEADING, BRANCH_INFORMATION, "
				+ "BIC_CODE, BRANCH_CODE, UNIQUE_BIC_CODE, UNIQUE_BRANCH_CODE, IBAN_BIC_CODE, "
				+ "IBAN_BRANCH_CODE, ROUT_BIC_CODE, ROUT_BRANCH_CODE, PARENT_BANK_CODE, "
				+ "CTY_CODE, NAT_ID, UNIQUE_NAT_ID, IBAN_CTY_CODE, IBAN_NAT_ID, UNIQUE_IBAN_NAT_ID, "
				+ "OTHER_NAT_ID_1, OTHER_NAT_ID_2, CHIPS_UID, SUBTYPE_INDICATOR, SERVICE_CODES, BRANCH_QUALIFIER, "
				+ "SPECIAL_CODE, PHYSICAL_ADDRESS_1, PHYSICAL_ADDRESS_2, PHYSICAL_ADDRESS_3, "
				+ "PHYSICAL_ADDRESS_4, ZIP_CODE, LOCATION, CTY_NAME, POB_NUMBER, POB_ZIP_CODE, "
				+ "POB_LOCATION, POB_CTY_NAME, NATIONAL_ID_EXPIRY_DATE, UPDATE_DATE, ACTIVATION_DATE) "
				+ "VALUES (?,?,?,?,?,?,?,?,?,?,"
				+ "?,?,?,?,?,?,?,?,?,?," + "?,?,?,?,?,?,?,?,?,?,"
				+ "?,?,?,?,?,?,?,?,?,?" + ")";
		// Force-locked update: 39 SET values, WRITE_PROTECTED set to 'N', ACTIVATION_DATE as
		// parameter 40 and the key as parameter 41.
		UpdateStringForceLocked = "UPDATE " + schemaTableStr + " SET "
				+ "BIC_RECORD_KEY=?, INSTITUTION_NAME=?, CITY_HEADING=?, BRANCH_INFORMATION=?, "
				+ "BIC_CODE=?, BRANCH_CODE=?, UNIQUE_BIC_CODE=?, UNIQUE_BRANCH_CODE=?, IBAN_BIC_CODE=?, "
				+ "IBAN_BRANCH_CODE=?, ROUT_BIC_CODE=?, ROUT_BRANCH_CODE=?, PARENT_BANK_CODE=?, "
				+ "CTY_CODE=?, NAT_ID=?, UNIQUE_NAT_ID=?, IBAN_CTY_CODE=?, IBAN_NAT_ID=?, UNIQUE_IBAN_NAT_ID=?, "
				+ "OTHER_NAT_ID_1=?, OTHER_NAT_ID_2=?, CHIPS_UID=?, SUBTYPE_INDICATOR=?, SERVICE_CODES=?, BRANCH_QUALIFIER=?, "
				+ "SPECIAL_CODE=?, PHYSICAL_ADDRESS_1=?, PHYSICAL_ADDRESS_2=?, PHYSICAL_ADDRESS_3=?, "
				+ "PHYSICAL_ADDRESS_4=?, ZIP_CODE=?, LOCATION=?, CTY_NAME=?, POB_NUMBER=?, POB_ZIP_CODE=?, "
				+ "POB_LOCATION=?, POB_CTY_NAME=?, NATIONAL_ID_EXPIRY_DATE=?, UPDATE_DATE=?, WRITE_PROTECTED='N', "
				+ "ACTIVATION_DATE=? WHERE BIC_RECORD_KEY=?";
		// Same parameters as the force-locked form, but it matches only unprotected rows.
		UpdateString = "UPDATE " + schemaTableStr + " SET "
				+ "BIC_RECORD_KEY=?, INSTITUTION_NAME=?, CITY_HEADING=?, BRANCH_INFORMATION=?, "
				+ "BIC_CODE=?, BRANCH_CODE=?, UNIQUE_BIC_CODE=?, UNIQUE_BRANCH_CODE=?, IBAN_BIC_CODE=?, "
				+ "IBAN_BRANCH_CODE=?, ROUT_BIC_CODE=?, ROUT_BRANCH_CODE=?, PARENT_BANK_CODE=?, "
				+ "CTY_CODE=?, NAT_ID=?, UNIQUE_NAT_ID=?, IBAN_CTY_CODE=?, IBAN_NAT_ID=?, UNIQUE_IBAN_NAT_ID=?, "
				+ "OTHER_NAT_ID_1=?, OTHER_NAT_ID_2=?, CHIPS_UID=?, SUBTYPE_INDICATOR=?, SERVICE_CODES=?, BRANCH_QUALIFIER=?, "
				+ "SPECIAL_CODE=?, PHYSICAL_ADDRESS_1=?, PHYSICAL_ADDRESS_2=?, PHYSICAL_ADDRESS_3=?, "
				+ "PHYSICAL_ADDRESS_4=?, ZIP_CODE=?, LOCATION=?, CTY_NAME=?, POB_NUMBER=?, POB_ZIP_CODE=?, "
				+ "POB_LOCATION=?, POB_CTY_NAME=?, NATIONAL_ID_EXPIRY_DATE=?, UPDATE_DATE=?, WRITE_PROTECTED='N', "
				+ "ACTIVATION_DATE=? WHERE WRITE_PROTECTED='N' AND BIC_RECORD_KEY=?";
		DeleteString = "DELETE FROM " + schemaTableStr
				+ " WHERE WRITE_PROTECTED='N' AND " + "BIC_RECORD_KEY=?";
		DeleteStringForceLocked = "DELETE FROM " + schemaTableStr
				+ " WHERE BIC_RECORD_KEY=?";
		SelectString = "SELECT WRITE_PROTECTED FROM " + schemaTableStr + " WHERE BIC_RECORD_KEY=?";
		// Replaces the key of one row: parameter 1 is the new key and parameter 2 the old one.
		migrateString = "UPDATE " + schemaTableStr
				+ " SET BIC_RECORD_KEY=? WHERE BIC_RECORD_KEY=?"; // replace recordkey
		// Parameter 1 is the new key, 2 the activation date and 3 the old key; the migrateTo
		// methods bind it in that order.
		migrateStringDate = "UPDATE " + schemaTableStr
				+ " SET BIC_RECORD_KEY=?, ACTIVATION_DATE=? WHERE BIC_RECORD_KEY=?"; // replace recordkey

		log.log(Level.FINE, "insertString = " + InsertString);
		log.log(Level.FINE, "updateString = " + UpdateString);
		log.log(Level.FINE, "updateStringForceLocked = " + UpdateStringForceLocked);
		log.log(Level.FINE, "deleteString = " + DeleteString);
		log.log(Level.FINE, "deleteStringForceLocked =" + DeleteStringForceLocked);
		log.log(Level.FINE, "migrate =" + migrateString);
		log.log(Level.FINE, "migrateWithDate =" + migrateStringDate);

		// A failure here closes the connection, closes the shared log file, unlocks the history
		// and exits with status 12.
		try {
			migrateStatement = getCon().prepareStatement(migrateString);
			migrateStatementDate = getCon().prepareStatement(migrateStringDate);
			insertBICs = getCon().prepareStatement(InsertString); // insert
			updateBICs = getCon().prepareStatement(UpdateString);
			updateBICsFL = getCon().prepareStatement(UpdateStringForceLocked);
			deleteBICs = getCon().prepareStatement(DeleteString);
			deleteBICsFL = getCon().prepareStatement(DeleteStringForceLocked);
			selectWPPS = getCon().prepareStatement(SelectString);
		} catch (SQLException e) {
			printException(e, getLogFileWriter(), RDUMessages.SQL_7);
			try {
				getCon().close();
			} catch (SQLException e1) {
				log.log(Level.FINE, e1.getMessage());
			}
			getLogFileWriter().closeLogfile();
			rduHistory.unlock();

			System.exit(12);
		}
	}

	public void updateFIorBDTable(SWIFTRecord exmp, boolean forceLocked) {
		// This method logs its trace entries under the updateBITable label.
		final String MTH = MTHubi;
		log.entering(CLS, MTH);
		int result;

		// Does nothing, not even counting, when the shared insert statement was never prepared.
		if (getInsertBICs() != null) {

			// Counted before the insert runs, so a later reject or exit still advances the commit
			// counter of parseFileandUpdateTable.
			processed++; // valid records, without header

			// //////////////////////////////////////////
			// Insert the new entry
			// //////////////////////////////////////////
			try {
				// update=false binds the 40 insert parameters; update=true also binds the key at
				// 41 for the WHERE clause.
				updateBICsPreparedStmt(getInsertBICs(), exmp, false);
				result = getInsertBICs().executeUpdate();
				countI = countI + result; // only 1 row inserted
				log.log(Level.FINE, exmp.getRecordKey() + " inserted into table.");
			} // Insertion failed
			catch (SQLException e) {
				// it's an -803, record already exists, use
				// the update statement in following
				if (e.getErrorCode() == -803 || "23505".equals(e.getSQLState())) {
					// On a duplicate key, forceLocked selects the update that overwrites protected
					// rows; otherwise protected rows are left alone.
					if (updateBICs != null && updateBICsFL != null) {
						PreparedStatement pstmtUWorker;
						try {
							if (forceLocked) {
								pstmtUWorker = updateBICsFL;
								updateBICsPreparedStmt(pstmtUWorker, exmp, true);
							} else // !forceLocked
							{
								pstmtUWorker = updateBICs;
								updateBICsPreparedStmt(pstmtUWorker, exmp, true);
							}

							// An update count of 0 leads to the flag check below, which decides
							// between locked and unknown reason.
							result = pstmtUWorker.executeUpdate();

							if (result == 0) // it's a write protected record
							// or sth. else went wrong
							{
								// Each protected row for the key adds one to countL; if none is
								// protected, the record is a reject.
								selectWPPS.setString(1, exmp.getRecordKey());
								ResultSet rsSELWP = selectWPPS.executeQuery();
								String wpflag = "";
								int rowCount = 0;
								int rowCountWP = 0;
								while (rsSELWP.next()) {
									++rowCount;
									wpflag = rsSELWP.getString("WRITE_PROTECTED");
									if (wpflag != null && wpflag.compareToIgnoreCase("Y") == 0) {
										++rowCountWP;
									}
								}
								if (rowCountWP > 0) {
									countL += rowCountWP;
									getLogFileWriter().writeRecordEntry(exmp,
											". Table not updated. Record is marked as write_protected in table.");
									log.log(Level.FINE, "Record with " + "BIC_RECORD_KEY=" + exmp.getRecordKey() + " is marked as write_protected");
								} else {
									countR++;
									getLogFileWriter().writeRecordEntry(exmp, ". Table not updated. Unknown reason.");
									log.log(Level.FINE, "row  BIC_RECORD_KEY=" + exmp.getRecordKey() + " can not be updated.");
								}
							} else // finally success
							{
								// On success a log entry is written only with forceLocked; a
								// normal update just raises countU.
								if (forceLocked) {
									getLogFileWriter().writeRecordEntry(exmp, ". (Possible) write-protected record updated, you specified -locked.");
									log.log(Level.FINE, "(Possible) write-protected record updated, you specified -locked. " + exmp.getRecordKey());
								}
								countU++;
							}
						}
						catch (SQLException e1) {
							countR++;
							// -803 record already exists & other reason
							// resulting in an exception
							printException(e, e1, getLogFileWriter(), RDUMessages.SQL_9,
									new Object[]{new Integer(exmp.getRow())});
							// Exit code 8, without committing.
							getLogFileWriter().closeLogfile();
							rduHistory.unlock();
							System.exit(8);
						}
					}
					// update statements not available
					else {
						// Reached only if an update statement is null; the record is rejected and
						// both messages are logged.
						countR++;
						LocException e1 = new LocException(RDUMessages.SQL_9,
								new Object[]{new Integer(exmp.getRow())});
						log.log(Level.FINE, e1.getMessage());
						log.log(Level.FINE, printSQLException(e));
						getLogFileWriter().write(e1.getMessage());
						getLogFileWriter().write(printSQLException(e));
					}
				}
				// Insertion failed... due to other sql
				// exception
				else {
					// Any other insert failure rejects the record and ends the process with status
					// 12 after closing the log file and unlocking the history.
					countR++;
					printException(e, getLogFileWriter(), RDUMessages.SQL_9, new Object[]{new Integer(exmp.getRow())});
					getLogFileWriter().closeLogfile();
					rduHistory.unlock();

					System.exit(12);
				}
			}
		} // end of insert entry
		log.exiting(CLS, MTH);
	}

	public void deleteRecord(SWIFTRecord exmp, boolean forceLocked) {
		log.entering(CLS, "deleteRecord");
		// Counts all rows and protected rows for the key with the shared select statement, before
		// any delete.
		try {
			getSelectWPPS().setString(1, exmp.getRecordKey());
			ResultSet rsSELWP = getSelectWPPS().executeQuery();
			String wpflag = "";
			int rowCount = 0;
			int rowCountWP = 0;

			while (rsSELWP.next()) {
				++rowCount;
				wpflag = rsSELWP.getString("WRITE_PROTECTED");
				if (wpflag != null && wpflag.compareToIgnoreCase("Y") == 0) {
					++rowCountWP;
				}
			}
			// A key with no row is counted in countE, and no delete is sent.
			if (rowCount == 0) // record does not exist in table
			{
				countE++;
				getLogFileWriter().writeRecordEntry(exmp, ". Record does not exist in table (deleted before?).");
				log.log(Level.FINE, "row BIC_RECORD_KEY=" + exmp.getRecordKey() + " does  not exist in table.");
			} else {
				// With forceLocked the unconditional delete counts one deletion and writes no
				// record entry.
				if (forceLocked) {
					getDeleteBICsFL().setString(1, exmp.getRecordKey());
					getDeleteBICsFL().executeUpdate(); // always executes
					countD++;
				} else {
					// only deletes rows which are not write_protected
					getDeleteBICs().setString(1, exmp.getRecordKey());
					// The delete runs even when the key is protected, in which case it removes no
					// protected row; the earlier count decides what is logged.
					getDeleteBICs().executeUpdate();

					if (rowCountWP != 0) // locked
					{
						countL++;
						getLogFileWriter().writeRecordEntry(exmp,
								". Table not updated. Record is marked as write_protected in table.");
						log.log(Level.FINE, "Not deleted: BIC_RECORD_KEY=" + exmp.getRecordKey() + " is marked as write_protected.");
					}
					// unlocked
					else // finally success
					{
						getLogFileWriter().writeRecordEntry(exmp, ". Table record deleted.");
						log.log(Level.FINE, "Deleted record with " + exmp.getRecordKey());
						countD++;
					} // end of delete unlocked record
				}
			} // end of delete if entry exists

		}
		catch (SQLException e) {
			// A SQL error rejects the record, logs the driver message with it and returns
			// normally.
			countR++;
			getLogFileWriter().writeRecordEntry(exmp, ". ERROR: Record can not be deleted. \n" + printSQLException(e) + "\n");
			log.log(Level.FINE, printSQLException(e));
		}
		log.exiting(CLS, "deleteRecord");
	}

	/**
	 * Method determines records which are marked as write_protected.
	 * Those records are stored in the hashmap and returned.
	 * Their recordkeys will be replaced with the recordkey of the import file
	 *
	 * @param source String
	 * @return HashMap containing recordkeys of records marked as write protected
	 */
	public HashMap<String, String> getWriteProtectedRecords(String source) {
		// The map layout depends on source. "migrateFromBI" maps unique BIC plus unique branch to
		// the record key, "migrateFromB3" maps BIC plus branch to the record key, and
		// "migrateFromFI" maps each key to itself. Any other source gives an empty map, which is
		// still committed and reported.
		final String MTH = MTHgwpR;
		log.entering(CLS, MTH);
		HashMap<String, String> result = new HashMap<String, String>();
		try {
			// The statement is created before the source check, so even an unknown source opens a
			// statement and commits.
			Statement mystm = getCon().createStatement();
			getLogFileWriter().write("Checking if write_protected records exist.");

			if (source.equalsIgnoreCase("migrateFromBI")) {
				// Rows with a null code part are excluded, so every map key is a real
				// concatenation of two column values without the text "null".
				ResultSet mystmRS = mystm.executeQuery("SELECT BIC_RECORD_KEY, unique_bic_code, unique_branch_code FROM "
						+ schemaTableStr + " WHERE WRITE_PROTECTED='Y' AND "
						+ "UNIQUE_BIC_CODE IS NOT NULL AND UNIQUE_BRANCH_CODE IS NOT NULL");
				String res = null;
				while (mystmRS.next()) {
					res = mystmRS.getString(1);
					// Duplicate composite keys keep only the record key of the last row read.
					result.put((mystmRS.getString(2) + mystmRS.getString(3)), res);
				}
			}
			else if (source.equalsIgnoreCase("migrateFromFI")) {
				// For FI, key and value are the same record key, so the migration looks the key up
				// directly.
				ResultSet mystmRS = mystm.executeQuery("SELECT BIC_RECORD_KEY FROM "
						+ schemaTableStr
						+ " WHERE WRITE_PROTECTED='Y'");
				String res = null;
				while (mystmRS.next()) {
					res = mystmRS.getString(1);
					result.put(res, res);
				}
			} else if (source.equalsIgnoreCase("migrateFromB3")) {
				ResultSet mystmRS = mystm.executeQuery("SELECT BIC_RECORD_KEY, BIC_CODE, BRANCH_CODE FROM "
						+ schemaTableStr + " WHERE WRITE_PROTECTED='Y' AND "
						+ "BIC_CODE IS NOT NULL AND BRANCH_CODE IS NOT NULL");
				String res = null;
				while (mystmRS.next()) {
					res = mystmRS.getString(1);
					result.put((mystmRS.getString(2) + mystmRS.getString(3)), res);
				}
			}

			if (mystm != null) {
				mystm.close();
			}

			// The commit ends the read transaction before migration starts writing.
			commit(getLogFileWriter());
		} catch (SQLException e) {
			System.out.println(printSQLException(e));
			getLogFileWriter().write(printSQLException(e));
			getLogFileWriter().closeLogfile();
			rduHistory.unlock();

			System.exit(12);
		}
		// The number of map entries is printed through the AMOUNT_WRITE_PROTECTED message.
		String processed_str = RDUMessages.AMOUNT_WRITE_PROTECTED.getUserResponseCode().format(new Object[]{new Integer(result.size())});
		System.out.println(processed_str);
		log.exiting(CLS, MTH);
		return result;
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Method migrates records of actual directory in the BIC table.
	 * Write_protected records are collected before in a hashmap; their record keys
	 * are replaced with the record keys of the import file.
	 *
	 * @param file                  ImportFile
	 * @param writeProtectedRecords HashMap
	 * @param directoryType         String
	 */
	public void migrateTable(ImportFile file, HashMap<String, String> writeProtectedRecords, String directoryType)
			throws LocException, IOException {
		String zeile = null;
		int zeilenNummer = 1;
		int reject = 0;
		int amountMigrated = 0;
		log.entering(CLS, "migrateTable");

		FIRecord objFI = null;
		BIRecord objBI = null;
		BDRecord objBD = null;

		BufferedReader bufferedFile = null;

		getLogFileWriter().write(
				writeProtectedRecords.size() + " Write_Protected entries detected, migrating them.");

		// Unlike the import methods, a missing file here ends the process with status 8 after
		// logging.
		try {
			bufferedFile = new BufferedReader(new FileReader(file.getImportF()));
		} catch (FileNotFoundException e) {
			LocException e1 = new LocException(RDUMessages.IO_EXCEPTION_1, e);
			log.log(Level.SEVERE, e1.getMessage());
			getLogFileWriter().write("ERROR: " + e1.getMessage());
			System.exit(8);
		}

		getLogFileWriter().write("Parsing input file.");
		// Each data line is parsed into the record class for directoryType and offered to the
		// matching migrateTo method, which adds 1 to amountMigrated when it rewrites a row.
		while ((zeile = bufferedFile.readLine()) != null) {
			if (zeilenNummer > 1) // no header label line of import file
			{
				if (zeilenNummer % 10000 == 0) {
					System.out.println(RDUMessages.NUMBER_OF_PROCESSED_ROWS.getUserResponseCode()
							.format(new Object[]{new Integer(zeilenNummer)}));
					commit(getLogFileWriter());
				}
				if (zeile.trim().length() > 0) {
					// The three type checks are separate ifs, but a string can match only one of
					// these names without case, so at most one branch runs per line.
					if (directoryType.equalsIgnoreCase("BicDirectory")) {
						// A LocException from a record constructor or setValues propagates out of
						// migrateTable, so the loop stops without the final commit, while earlier
						// commits stay in effect.
						if (objFI == null) {
							objFI = new FIRecord(zeile, zeilenNummer, log);
						} // create object
						else {
							objFI.setValues(zeile, zeilenNummer); // reuse object
						}

						amountMigrated += migrateToBicDir(objFI, writeProtectedRecords);
					}

					if (directoryType.equalsIgnoreCase("BICPlusIBAN")) {
						if (objBI == null) {
							objBI = new BIRecord(zeile, zeilenNummer, getLogFileWriter(), log);
						} else {
							objBI.setValues(zeile, zeilenNummer, getLogFileWriter());
						}
						amountMigrated += migrateToBICPlusIBAN(objBI, writeProtectedRecords);
					}

					if (directoryType.equalsIgnoreCase("BankDirectory")) {
						if (objBD == null) {
							objBD = new BDRecord(zeile, zeilenNummer, log);
						} // create object
						else {
							objBD.setValues(zeile, zeilenNummer);
						}

						amountMigrated += migrateToBankDir(objBD, writeProtectedRecords);
					}

				} else {
					// Blank lines are counted in reject, which is used only for the log line after
					// the loop.
					getLogFileWriter().write("Row " + zeilenNummer + " of " + file.getType() + " import file is empty");
					reject++;
				}

			}
			zeilenNummer++;
		}

		// zeilenNummer after the loop is one past the last line read. A header plus three data
		// lines ends at 5, which is the row count written to the log.
		String processed_str = RDUMessages.AMOUNT_MIGRATED.getUserResponseCode().format(new Object[]{new Integer(amountMigrated)});
		System.out.println(processed_str);
		getLogFileWriter().write("Reject: " + reject + " Row Count: " + zeilenNummer);
		processed_str = RDUMessages.AMOUNT_MIGRATED.getUserResponseCode().format(new Object[]{new Integer(amountMigrated)});
		getLogFileWriter().write(processed_str);

		// The final commit covers the migrations since the last 10000-line commit.
		commit(getLogFileWriter());

		log.exiting(CLS, "migrateTable");
	}

	/**
	 * Method migrates records to bic directory in case actual directory is bic dir
	 *
	 * @param objFI              FIRecord object
	 * @param writeProtectedRecs HashMap
	 * @return int amountMigrated
	 */
	public int migrateToBicDir(SWIFTRecord objFI, HashMap<String, String> writeProtectedRecs) throws LocException {
		// Returns 1 when one UPDATE was sent and 0 otherwise. The record is skipped when flagged
		// "D" (exact case) or when its record key is not a map key. With a map from migrateFromFI,
		// old and new key are equal, so only ACTIVATION_DATE changes.
		int amountMigrated = 0;
		if (!"D".equals(objFI.getModificationF()) && writeProtectedRecs.get(objFI.getRecordKey()) != null) {
			try {
				// Binding order follows migrateStringDate: new key, activation date from the
				// record, then the old key taken from the map value.
				getMigrateStatementDate().setString(1, objFI.getRecordKey());

				getMigrateStatementDate().setDate(2, objFI.getActivationDate());
				getMigrateStatementDate().setString(3, writeProtectedRecs.get(objFI.getRecordKey()));
				getMigrateStatementDate().executeUpdate();
				amountMigrated++;

				log.log(Level.FINE, "UPDATE " + schemaTableStr + " SET "
						+ "BIC_RECORD_KEY=" + objFI.getRecordKey()
						+ " ACTIVATION_DATE " + objFI.getActivationDate()
						+ " "
						+ "WHERE BIC_RECORD_KEY=" + (writeProtectedRecs.get(objFI.getRecordKey())));
			} catch (SQLException e) {
				getLogFileWriter().write(printSQLException(e));
				System.out.println(printSQLException(e));
				getLogFileWriter().closeLogfile();
				rduHistory.unlock();

				// Any SQL error ends the process with status 12 after logging and unlocking the
				// history.
				System.exit(12);
			}
		}
		return amountMigrated;
	}

	/**
	 * Method migrates records to bic plus iban extension directory in case actual directory
	 * is bic plus iban extension dir.
	 *
	 * @param objBI              BIRecord object
	 * @param writeProtectedRecs HashMap
	 * @return int amountMigrated
	 */
	public int migrateToBICPlusIBAN(BIRecord objBI, HashMap<String, String> writeProtectedRecs) throws LocException {
		// Looks up the protected row by unique BIC plus unique branch, the same composite key that
		// getWriteProtectedRecords builds for migrateFromBI, and moves it to the record's key.
		int amountMigrated = 0;
		if (!"D".equals(objBI.getModificationF()) && writeProtectedRecs.get(objBI.getUBic()
				+ objBI.getUBranch()) != null) {
			try {
				getMigrateStatementDate().setString(1, objBI.getRecordKey());

				// ACTIVATION_DATE is bound as NULL for BI records.
				getMigrateStatementDate().setNull(2, Types.DATE);
				getMigrateStatementDate().setString(3, writeProtectedRecs.get(objBI.getUBic()
						.concat(objBI.getUBranch())));
				getMigrateStatementDate().executeUpdate();
				amountMigrated++;

				log.log(Level.FINE, "UPDATE " + schemaTableStr + " SET "
						+ "BIC_RECORD_KEY=" + objBI.getRecordKey()
						+ " ACTIVATION_DATE=" +
						"NULL, "
						+ "WHERE BIC_RECORD_KEY=" + (objBI.getUBic().concat(objBI.getUBranch())));
			} catch (SQLException e) {
				getLogFileWriter().write(printSQLException(e));
				System.out.println(printSQLException(e));
				getLogFileWriter().closeLogfile();
				rduHistory.unlock();

				System.exit(12);
			}
		}
		return amountMigrated;
	}

	/**
	 * Method migrates recordkey of old directory to new directory for records marked as write_protected
	 * only in case a new record with the same bic like an old one is found in the systm.
	 *
	 * @param objBD              BDRecord
	 * @param writeProtectedRecs HashMap
	 * @return int amountMigrated
	 */
	public int migrateToBankDir(SWIFTRecord objBD, HashMap<String, String> writeProtectedRecs) throws LocException {
		// Looks up the protected row by BIC plus branch, the composite key built for
		// migrateFromB3, and rewrites its key to the record's key with ACTIVATION_DATE set to
		// NULL.
		int amountMigrated = 0;
		if (!"D".equals(objBD.getModificationF()) && writeProtectedRecs.get(objBD.getBic()
				+ objBD.getBranch()) != null) {
			try {
				getMigrateStatementDate().setString(1, objBD.getRecordKey());
				getMigrateStatementDate().setNull(2, Types.DATE); // ACTIVATION_DATE is set to NULL
				getMigrateStatementDate().setString(3, writeProtectedRecs.get(objBD.getBic()
						+ objBD.getBranch()));
				getMigrateStatementDate().executeUpdate();
				log.log(Level.FINE, "UPDATE " + schemaTableStr + " SET "
						+ "BIC_RECORD_KEY=" + objBD.getRecordKey()
						+ " ACTIVATION_DATE=" + objBD.getActivationDate()
						+ " "
						+ "WHERE BIC_RECORD_KEY=" + (writeProtectedRecs.get(objBD.getBic() + objBD.getBranch())));
				// Raised only after executeUpdate returned normally; a SQL error exits instead.
				amountMigrated++;
			} catch (SQLException e) {
				getLogFileWriter().write(printSQLException(e));
				System.out.println(printSQLException(e));
				getLogFileWriter().closeLogfile();
				rduHistory.unlock();

				System.exit(12);
			}
		}
		return amountMigrated;
	}
	//////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Method returns amount of records in old database which were not migrated to the new database.
	 * These records will be deleted at last.
	 *
	 * @param directoryType String type of current directory
	 * @return int amount of non migrated records in old db
	 */
	public int notMigrated(String directoryType) {

		// Counts protected rows whose right-trimmed key length differs from the length set for the
		// directory type. An unknown type returns 0 without querying.
		final String MTH = "notMigrated";
		log.entering(CLS, MTH);
		String query = null;
		int length = 0;
		int amountNotMigrated = 0;
		if ("BICPlusIBAN".equalsIgnoreCase(directoryType)) {
			length = 8;
		} else if ("BicDirectory".equalsIgnoreCase(directoryType)) {
			length = 11;
		} else if ("BankDirectory".equalsIgnoreCase(directoryType)) {
			length = 12;
		}

		// Unknown type values skip the query and the commit entirely.
		if (length == 0) {
			return 0;
		}

		try {
			Statement mystm = getCon().createStatement();
			// Example: for "BankDirectory" the length is 12, so a protected row whose trimmed key
			// has 8 characters is counted and one with 12 is not.
			query = "SELECT COUNT(*) FROM " + schemaTableStr + " WHERE WRITE_PROTECTED='Y'"
					+ " AND LENGTH(RTRIM(BIC_RECORD_KEY))<>" + length;
			log.log(Level.FINE, query);
			ResultSet mystmRS = mystm.executeQuery(query);
			// COUNT(*) returns a single row, so the loop leaves that value in amountNotMigrated.
			while (mystmRS.next()) {
				amountNotMigrated = mystmRS.getInt(1);
			}

			if (mystm != null) {
				mystm.close();
			}

			// The commit ends the read transaction; a failure there ends the process through
			// commit().
			commit(getLogFileWriter());
		} catch (SQLException e) {
			System.out.println(printSQLException(e));
			getLogFileWriter().write(printSQLException(e));
			getLogFileWriter().closeLogfile();
			rduHistory.unlock();

			System.exit(12);
		}

		log.exiting(CLS, MTH + ", return Value: " + amountNotMigrated);
		return amountNotMigrated;
	}

	/**
	 * Method logs all records marked as write_protected which were not migrated
	 * while the migration process because the new database does not contain
	 * user informations which stand behind that records.
	 * Records are logged to a csv file for further manual investigation
	 *
	 * @param directoryType String type of current directory
	 * @param del           String delimiter of the file
	 * @return int amount of non migrated records in old db
	 */
	public int logNonMigratedWPrecords(String directoryType, String del) throws LocException {
		// Writes protected rows whose key length differs from the type's length to a new CSV file:
		// a header of field names, then one delimited line per row.
		final String MTH = MTHlogNonMigratedWPrecords;
		log.entering(CLS, MTH);
		log.log(Level.FINE, "Parameter is " + directoryType);
		// The CSV writer is created before the type check, so it is created even when an unknown
		// type makes the method return at once.
		LogFileWriter lfwriter = getNewLogFileWriterForCSVOutput();
		String query = null;
		int length = 0;
		int amountNotMigrated = 0;

		if (directoryType.equalsIgnoreCase("BICPlusIBAN")) {
			length = 8;
		} else if (directoryType.equalsIgnoreCase("BicDirectory")) {
			length = 11;
		} else if (directoryType.equalsIgnoreCase("BankDirectory")) {
			length = 12;
		}

		if (length == 0) {
			return 0;
		}

		try {
			Statement mystmtLogData = con.createStatement();

			// Here LENGTH is applied without RTRIM, so trailing blanks in the key count toward its
			// length.
			query = "SELECT * FROM " + schemaTableStr + " WHERE WRITE_PROTECTED='Y' "
					+ "AND LENGTH(BIC_RECORD_KEY)<>" + length;

			log.log(Level.FINE, query);

			ResultSet mystmtRSLogData = mystmtLogData.executeQuery(query);

			// header line with the field names, ordered by their position
			Hashtable hash = BIRecord.getHashTable();
			// Field positions come from BIRecord.getHashTable as name-to-position pairs. For each
			// position from 2 to the table size, every entry is scanned and each name with that
			// position is appended with a delimiter. With 39 entries, positions 2 to 39 are
			// written.
			int amountFields = hash.size() + 1;
			String headerData = "";

			for (int i = 2; i < amountFields; i++) {
				Iterator iter = hash.entrySet().iterator();
				while (iter.hasNext()) {
					java.util.Map.Entry e = (java.util.Map.Entry) iter.next();
					if (((Integer) e.getValue()).equals(i)) {
						headerData = headerData + ((String) e.getKey()) + del;
					}
				}
			}

			lfwriter.writeWithoutTS(headerData);

			String row;
			// Each result row becomes one CSV line of 39 fields, each followed by the delimiter,
			// with null columns left empty; every line is also logged at FINE as a deletion.
			while (mystmtRSLogData.next()) {
				row = "";
				for (int i = 1; i < BI_TABLE_COLUMN_AMOUNT; i++)
				{
					if (mystmtRSLogData != null && mystmtRSLogData.getObject(i) != null) {
						row = row + mystmtRSLogData.getObject(i) + del;
					} else {
						row = row + del;
					}
				}
				lfwriter.writeWithoutTS(row);
				log.log(Level.FINE, "DELETION " + row);
			}
		} catch (SQLException e) {
			System.out.println(printSQLException(e));
			getLogFileWriter().write(printSQLException(e));
			getLogFileWriter().closeLogfile();
			rduHistory.unlock();

			System.exit(12);
		}

		log.exiting(CLS, MTH);
		return amountNotMigrated;
	}

	/**
	 * Method deletes all records of the old directory.
	 * All records marked as write_protected are already migrated
	 * to the new database. They do not have to deleted manually here.
	 *
	 * @param directoryType String type of current directory
	 * @param amountInit    amount of records within new table before migration
	 * @return int amount of deleted records in old db
	 */
	public int deleteOldDirectoryAfterMigration(String directoryType, int amountInit) {
		// Deletes every row, protected or not, whose right-trimmed key length differs from the
		// length set for the directory type. It returns the number of deleted rows, or 0 for an
		// unknown type.
		final String MTH = deleteWriteProtectedAfterMigration;
		log.entering(CLS, MTH);
		String query = null;
		int length = 0;
		int amountDeleted = 0;

		if (directoryType.equalsIgnoreCase("BICPlusIBAN")) {
			length = 8;
		} else if (directoryType.equalsIgnoreCase("BicDirectory")) {
			length = 11;
		} else if (directoryType.equalsIgnoreCase("BankDirectory")) {
			length = 12;
		}

		if (length == 0) {
			return 0;
		}

		try {
			Statement stmtNonMigrationDelete = getCon().createStatement();

			// Example: for "BICPlusIBAN" the length is 8, so rows whose trimmed key is not exactly
			// 8 characters are removed and rows with 8 characters stay.
			query = "DELETE FROM " + schemaTableStr + " WHERE LENGTH(RTRIM(BIC_RECORD_KEY))<>" + length;

			log.log(Level.FINE, query);

			amountDeleted = stmtNonMigrationDelete.executeUpdate(query);

			if (stmtNonMigrationDelete != null) {
				stmtNonMigrationDelete.close();
			}

			// The difference between the deleted rows and amountInit is reported when positive.
			// With amountInit 500 and 520 deleted, the message reports 20.
			int amountNotDeletedWPEntries = amountDeleted - amountInit;
			if (amountNotDeletedWPEntries > 0) {
				String processed_str = RDUMessages.AMOUNT_NOT_WP_DELETED_WHILE_MIGRATION
						.getUserResponseCode().format(new Object[]{new Integer(
								amountNotDeletedWPEntries)});
				System.out.println(processed_str);
				getLogFileWriter().write(processed_str);
				log.log(Level.FINE, processed_str);
			}
			log.log(Level.FINE, "Deleted: " + amountDeleted
					+ " non write-protected records of former directory.");
			getLogFileWriter().write("Deleted " + amountDeleted
					+ " non write-protected records of former directory.");

			// This commit makes the deletion durable; a SQL error before it exits with status 12
			// without committing.
			commit(getLogFileWriter());
		} catch (SQLException e) {
			getLogFileWriter().write(printSQLException(e));
			System.out.println(printSQLException(e));
			getLogFileWriter().closeLogfile();
			rduHistory.unlock();

			System.exit(12);
		}
		log.exiting(CLS, MTH);
		return amountDeleted;
	}

	/**
	 * The value must not be zero: the loops compute a remainder by it, and zero makes that throw
	 * ArithmeticException.
	 */
	public void setBICommitUnit(int commit_unit) {
		BI_COMMIT_UNIT = commit_unit;
	}

	/**
	 * Same rule as setBICommitUnit, for the currency loop.
	 */
	public void setCUCommitUnit(int commit_unit) {
		CU_COMMIT_UNIT = commit_unit;
	}

	/**
	 * Same rule as setBICommitUnit, for the country loop.
	 */
	public void setCTCommitUnit(int commit_unit) {
		CT_COMMIT_UNIT = commit_unit;
	}

	/**
	 * method commits changes of actual transaction to the database
	 */
	protected void commit(LogFileWriter lfwriter) {
		// Commits all pending work on con; every intermediate and final commit of this class goes
		// through here, apart from the direct one in deleteFromTable.
		try {
			getCon().commit();
			log.log(Level.FINE, "COMMIT");
		} catch (SQLException e) {
			// A failed commit closes the connection, closes the given log file, unlocks the
			// history and exits with status 12.
			printException(e, lfwriter, RDUMessages.SQL_8);
			try {
				getCon().close();
			} catch (SQLException e1) {
				log.log(Level.FINE, e1.getMessage());
			}
			lfwriter.closeLogfile();
			rduHistory.unlock();

			System.exit(12);

		}

	}

	/**
	 * exception handling. prints exceptions to the logfile and writes user readable messages to the logfile
	 *
	 * @param e          SQLException
	 * @param lfwriter   LogfileWriterobject
	 * @param messages   MessageConst object, method uses the name and the associated parameter of the message
	 * @param parameters Object array (variable amount of parameters, depending on the concret exception)
	 */
	protected void printException(SQLException e, LogFileWriter lfwriter, MessageConst messages,
	                              Object[] parameters) {
		// Logs at SEVERE both the localized message built from the MessageConst and its parameters
		// and the driver text from printSQLException, then writes both to the log file.
		LocException e1 = new LocException(messages, parameters);
		log.log(Level.SEVERE, e1.getMessage());
		log.log(Level.SEVERE, printSQLException(e));
		lfwriter.write(e1.getMessage());
		lfwriter.write(printSQLException(e));
	}

	protected void printException(SQLException e, LogFileWriter lfwriter, MessageConst messages) {
		// Same as the overload above, for messages that take no parameters.
		LocException e1 = new LocException(messages);
		log.log(Level.SEVERE, e1.getMessage());
		log.log(Level.SEVERE, printSQLException(e));
		lfwriter.write(e1.getMessage());
		lfwriter.write(printSQLException(e));
	}

	/**
	 * exception handling. prints exceptions to the logfile and writes user readable messages to the logfile
	 *
	 * @param e          SQLException
	 * @param e1         second SQLException
	 * @param lfwriter   LogfileWriterobject
	 * @param messages   MessageConst object, method uses the name and the associated parameter of the message
	 * @param parameters Object array (variable amount of parameters, depending on the concret exception)
	 */
	protected void printException(SQLException e, SQLException e1, LogFileWriter lfwriter, MessageConst messages,
	                              Object[] parameters) {
		// Used after a failed update following a duplicate-key insert: the localized message and
		// both exceptions are logged at FINE, not SEVERE, and also written to the log file.
		LocException e2 = new LocException(messages, parameters);
		log.log(Level.FINE, e2.getMessage());
		log.log(Level.FINE, printSQLException(e));
		log.log(Level.FINE, printSQLException(e1));
		lfwriter.write(e2.getMessage());
		lfwriter.write(printSQLException(e));
		lfwriter.write(printSQLException(e1));
	}

	/**
	 * writes the summary of the import to the logfile
	 *
	 * @param lfwriter            LogfileWriterobject
	 * @param numberInsert        int
	 * @param numberUpdate        int
	 * @param numberReject        int
	 * @param numberLocked        int
	 * @param numberNotExist      int number of records to delete which do not exist
	 * @param numberDeleteSuccess int
	 */
	protected void writeSummaryToLogFile(LogFileWriter lfwriter, int numberInsert, int numberUpdate,
	                                     int numberReject, int numberLocked, int numberNotExist, int numberDeleteSuccess) {
		// The same SUMMARY format is printed to the console by the callers; here it goes to the
		// log file between a separator line and a blank line.
		final String summmry = RDUMessages.SUMMARY.getUserResponseCode().format(new Object[]{numberInsert, numberUpdate,
				numberReject, numberLocked, numberNotExist, numberDeleteSuccess});
		lfwriter.write("############################################################################");
		lfwriter.write(summmry);
		lfwriter.write("");
	}

	/**
	 * updates parameter values of the passed PreparedStatement Object
	 *
	 * @param pstmt  PreparedStatement object
	 * @param exmp   BIRecord object
	 * @param update boolean
	 */
	protected void updateBIPreparedStmt(PreparedStatement pstmt, BIRecord exmp, boolean update)
			throws SQLException {
		// Binds positions 1 to 39 in the column order of the BI insert and update strings; each
		// null value is bound with setNull and its SQL type instead of setString.
		if (exmp.getRecordKey() == null) {
			pstmt.setNull(1, Types.CHAR);
		} else {
			pstmt.setString(1, exmp.getRecordKey());
		}

		// set instuition name

		if (exmp.getInstName() == null) {
			pstmt.setNull(2, Types.VARCHAR);
		} else {
			pstmt.setString(2, exmp.getInstName());
		}

		// set city heading

		if (exmp.getCityHeading() == null) {
			pstmt.setNull(3, Types.VARCHAR);
		} else {
			pstmt.setString(3, exmp.getCityHeading());
		}

		// set branch information

		if (exmp.getBranchInfo() == null) {
			pstmt.setNull(4, Types.VARCHAR);
		} else {
			pstmt.setString(4, exmp.getBranchInfo());
		}

		// set bic

		if (exmp.getBic() == null) {
			pstmt.setNull(5, Types.CHAR);
		} else {
			pstmt.setString(5, exmp.getBic());
		}

		// set branch

		if (exmp.getBranch() == null) {
			pstmt.setNull(6, Types.CHAR);
		} else {
			pstmt.setString(6, exmp.getBranch());
		}

		// set unique bic

		if (exmp.getUBic() == null) {
			pstmt.setNull(7, Types.CHAR);
		} else {
			pstmt.setString(7, exmp.getUBic());
		}

		// set unique branch

		if (exmp.getUBranch() == null) {
			pstmt.setNull(8, Types.CHAR);
		} else {
			pstmt.setString(8, exmp.getUBranch());
		}

		// set iban bic

		if (exmp.getIbanBic() == null) {
			pstmt.setNull(9, Types.CHAR);
		} else {
			pstmt.setString(9, exmp.getIbanBic());
		}

		// set iban branch

		if (exmp.getIbanBranch() == null) {
			pstmt.setNull(10, Types.CHAR);
		} else {
			pstmt.setString(10, exmp.getIbanBranch());
		}

		// set routing bic

		if (exmp.getRoutingBic() == null) {
			pstmt.setNull(11, Types.CHAR);
		} else {
			pstmt.setString(11, exmp.getRoutingBic());
		}

		// set routing branch

		if (exmp.getRoutingBranch() == null) {
			pstmt.setNull(12, Types.CHAR);
		} else {
			pstmt.setString(12, exmp.getRoutingBranch());
		}

		// set parent bank code

		if (exmp.getParentBankCode() == null) {
			pstmt.setNull(13, Types.CHAR);
		} else {
			pstmt.setString(13, exmp.getParentBankCode());
		}

		// set country code

		if (exmp.getCtyCode() == null) {
			pstmt.setNull(14, Types.CHAR);
		} else {
			pstmt.setString(14, exmp.getCtyCode());
		}

		// set nati id

		if (exmp.getNatID() == null) {
			pstmt.setNull(15, Types.VARCHAR);
		} else {
			pstmt.setString(15, exmp.getNatID());
		}

		// set unique nati id

		if (exmp.getUniqueNatID() == null) {
			pstmt.setNull(16, Types.VARCHAR);
		} else {
			pstmt.setString(16, exmp.getUniqueNatID());
		}

		// set iban country code

		if (exmp.getIbanCtyCode() == null) {
			pstmt.setNull(17, Types.CHAR);
		} else {
			pstmt.setString(17, exmp.getIbanCtyCode());
		}

		// set iban nati id

		if (exmp.getIbanNatID() == null) {
			pstmt.setNull(18, Types.VARCHAR);
		} else {
			pstmt.setString(18, exmp.getIbanNatID());
		}

		// set u iban nati id

		if (exmp.getUIbanNatID() == null) {
			pstmt.setNull(19, Types.VARCHAR);
		} else {
			pstmt.setString(19, exmp.getUIbanNatID());
		}

		// set other nati id 1

		if (exmp.getOtherNatID1() == null) {
			pstmt.setNull(20, Types.VARCHAR);
		} else {
			pstmt.setString(20, exmp.getOtherNatID1());
		}

		// set other nati id 2

		if (exmp.getOtherNatID2() == null) {
			pstmt.setNull(21, Types.VARCHAR);
		} else {
			pstmt.setString(21, exmp.getOtherNatID2());
		}

		// set chips uid

		if (exmp.getChipsUID() == null) {
			// getChipsUID returns an object compared with null, and setInt unboxes it when it is
			// present.
			pstmt.setNull(22, Types.INTEGER);
		} else {
			pstmt.setInt(22, exmp.getChipsUID());
		}

		// set subtype i

		if (exmp.getSubtypeI() == null) {
			pstmt.setNull(23, Types.CHAR);
		} else {
			pstmt.setString(23, exmp.getSubtypeI());
		}

		// set service codes

		if (exmp.getServiceCodes() == null) {
			pstmt.setNull(24, Types.CHAR);
		} else {
			pstmt.setString(24, exmp.getServiceCodes());
		}

		// set branch qualifier

		if (exmp.getBranchQualifier() == null) {
			pstmt.setNull(25, Types.VARCHAR);
		} else {
			pstmt.setString(25, exmp.getBranchQualifier());
		}

		// set special code

		if (exmp.getSpecialCode() == null) {
			pstmt.setNull(26, Types.CHAR);
		} else {
			pstmt.setString(26, exmp.getSpecialCode());
		}

		// set physical address 1

		if (exmp.getPhyAddress1() == null) {
			pstmt.setNull(27, Types.VARCHAR);
		} else {
			pstmt.setString(27, exmp.getPhyAddress1());
		}

		// set physical address 2

		if (exmp.getPhyAddress2() == null) {
			pstmt.setNull(28, Types.VARCHAR);
		} else {
			pstmt.setString(28, exmp.getPhyAddress2());
		}

		// set physical address 3

		if (exmp.getPhyAddress3() == null) {
			pstmt.setNull(29, Types.VARCHAR);
		} else {
			pstmt.setString(29, exmp.getPhyAddress3());
		}

		// set physical address 4

		if (exmp.getPhyAddress4() == null) {
			pstmt.setNull(30, Types.VARCHAR);
		} else {
			pstmt.setString(30, exmp.getPhyAddress4());
		}

		// set zip code

		if (exmp.getZipCode() == null) {
			pstmt.setNull(31, Types.VARCHAR);
		} else {
			pstmt.setString(31, exmp.getZipCode());
		}

		// set location

		if (exmp.getLocation() == null) {
			pstmt.setNull(32, Types.VARCHAR);
		} else {
			pstmt.setString(32, exmp.getLocation());
		}

		// set country name

		if (exmp.getCtyName() == null) {
			pstmt.setNull(33, Types.VARCHAR);
		} else {
			pstmt.setString(33, exmp.getCtyName());
		}

		// set pob number

		if (exmp.getPobNumber() == null) {
			pstmt.setNull(34, Types.VARCHAR);
		} else {
			pstmt.setString(34, exmp.getPobNumber());
		}

		// set pob zip code

		if (exmp.getPobZipCode() == null) {
			pstmt.setNull(35, Types.VARCHAR);
		} else {
			pstmt.setString(35, exmp.getPobZipCode());
		}

		// set pob location

		if (exmp.getPobLocation() == null) {
			pstmt.setNull(36, Types.VARCHAR);
		} else {
			pstmt.setString(36, exmp.getPobLocation());
		}

		// set pob cty name

		if (exmp.getPobCtyName() == null) {
			pstmt.setNull(37, Types.VARCHAR);
		} else {
			pstmt.setString(37, exmp.getPobCtyName());
		}

		// set national id expiry date

		if (exmp.getNatIDExpiryDate() == null) {
			// Dates are bound with setDate, which needs java.sql.Date values from the record.
			pstmt.setNull(38, Types.DATE);
		} else {
			pstmt.setDate(38, exmp.getNatIDExpiryDate());
		}

		// set update data

		if (exmp.getUpdateDate() == null) {
			pstmt.setNull(39, Types.DATE);
		} else {
			pstmt.setDate(39, exmp.getUpdateDate());
		}

		// Only update statements have a 40th placeholder (the WHERE key), so inserts must pass
		// false; passing true for an insert would address a parameter the insert string does not
		// have.
		if (update) {
			if (exmp.getRecordKey() == null) {
				pstmt.setNull(40, Types.CHAR);
			} else {
				pstmt.setString(40, exmp.getRecordKey());
			}
		}

		return;
	}

	/**
	 * sets the parameter values of the passed PreparedStatement object,
	 * truncating values which exceed the column lengths
	 */
	protected void updateBICsPreparedStmt(PreparedStatement pstmt, SWIFTRecord exmp, boolean update)
			throws SQLException {
		// set BIC_RECORD_KEY
		if (exmp.getRecordKey() == null) {
			// Every string field is cut to the column length from TableSchema before binding. If a
			// limit were 35 and the value had 40 characters, only the first 35 would be sent.
			pstmt.setNull(1, Types.CHAR);
		} else if (exmp.getRecordKey().length() <= TableSchema.getRecordkeylength()) {
			pstmt.setString(1, exmp.getRecordKey());
		} else {
			// truncate record key
			pstmt.setString(1, exmp.getRecordKey().substring(0, TableSchema.getRecordkeylength()));
		}

		// set instuition name
		if (exmp.getInstName() == null) {
			pstmt.setNull(2, Types.VARCHAR);
		} else if (exmp.getInstName().length() <= TableSchema.getInstnamelength()) {
			pstmt.setString(2, exmp.getInstName());
		} else {
			// truncate
			pstmt.setString(2, exmp.getInstName().substring(0, TableSchema.getInstnamelength()));
		}

		// set city heading
		if (exmp.getCityHeading() == null) {
			pstmt.setNull(3, Types.VARCHAR);
		} else if (exmp.getCityHeading().length() <= TableSchema.getCityheadinglength()) {
			pstmt.setString(3, exmp.getCityHeading());
		} else {
			// truncate
			pstmt.setString(3, exmp.getCityHeading().substring(0, TableSchema.getCityheadinglength()));
		}

		// set branch information
		if (exmp.getBranchInfo() == null) {
			pstmt.setNull(4, Types.VARCHAR);
		} else if (exmp.getBranchInfo().length() <= TableSchema.getBranchinfolength()) {
			pstmt.setString(4, exmp.getBranchInfo());
		} else {
			pstmt.setString(4, exmp.getBranchInfo().substring(0, TableSchema.getBranchinfolength()));
		}

		// set bic
		if (exmp.getBic() == null) {
			pstmt.setNull(5, Types.CHAR);
		} else if (exmp.getBic().length() <= TableSchema.getBiclength()) {
			pstmt.setString(5, exmp.getBic());
		} else {
			// trunc
			pstmt.setString(5, exmp.getBic().substring(0, TableSchema.getBiclength()));
		}

		// set branch
		if (exmp.getBranch() == null) {
			pstmt.setNull(6, Types.CHAR);
		} else if (exmp.getBranch().length() <= TableSchema.getBranchlength()) {
			pstmt.setString(6, exmp.getBranch());
		} else {
			// trunc
			pstmt.setString(6, exmp.getBranch().substring(0, TableSchema.getBranchlength()));
		}

		// set unique bic
		if (exmp instanceof BDRecord || exmp instanceof FIRecord) {
			// BD and FI records fill the unique BIC and unique branch columns from their plain BIC
			// and branch, truncated to the unique-column lengths.
			if (exmp.getBic() == null) {
				pstmt.setNull(7, Types.CHAR);
			} else if (exmp.getBic().length() <= TableSchema.getUbiclength()) {
				pstmt.setString(7, exmp.getBic());
			} else {
				pstmt.setString(7, exmp.getBic().substring(0, TableSchema.getUbiclength()));
			}

			// set unique branch
			if (exmp.getBranch() == null) {
				pstmt.setNull(8, Types.CHAR);
			} else if (exmp.getBranch().length() <= TableSchema.getUbranchlength()) {
				pstmt.setString(8, exmp.getBranch());
			} else {
				pstmt.setString(8, exmp.getBranch().substring(0, TableSchema.getUbranchlength()));
			}
		} else // exmp is BI record
		{
			// Every other record type, including BI, uses its own unique BIC and branch values.
			if (exmp.getUBic() == null) {
				pstmt.setNull(7, Types.CHAR);
			} else if (exmp.getUBic().length() <= TableSchema.getUbiclength()) {
				pstmt.setString(7, exmp.getUBic());
			} else {
				pstmt.setString(7, exmp.getUBic().substring(0, TableSchema.getUbiclength()));
			}

			// set unique branch
			if (exmp.getUBranch() == null) {
				pstmt.setNull(8, Types.CHAR);
			} else if (exmp.getUBranch().length() <= TableSchema.getUbranchlength()) {
				pstmt.setString(8, exmp.getUBranch());
			} else {
				pstmt.setString(8, exmp.getUBranch().substring(0, TableSchema.getUbranchlength()));
			}
		}

		// set iban bic
		if (exmp.getIbanBic() == null) {
			pstmt.setNull(9, Types.CHAR);
		} else if (exmp.getIbanBic().length() <= TableSchema.getIbanbiclength()) {
			pstmt.setString(9, exmp.getIbanBic());
		} else {
			// trunc
			pstmt.setString(9, exmp.getIbanBic().substring(0, TableSchema.getIbanbiclength()));
		}

		// set iban branch
		if (exmp.getIbanBranch() == null) {
			pstmt.setNull(10, Types.CHAR);
		} else if (exmp.getIbanBranch().length() <= TableSchema.getIbanbranchlength()) {
			pstmt.setString(10, exmp.getIbanBranch());
		} else {
			// trunc
			pstmt.setString(10, exmp.getIbanBranch().substring(0, TableSchema.getIbanbranchlength()));
		}

		// set routing bic
		if (exmp.getRoutingBic() == null) {
			pstmt.setNull(11, Types.CHAR);
		} else if (exmp.getRoutingBic().length() <= TableSchema.getRoutingbiclength()) {
			pstmt.setString(11, exmp.getRoutingBic());
		} else {
			// trunc
			pstmt.setString(11, exmp.getRoutingBic().substring(0, TableSchema.getRoutingbiclength()));
		}

		// set routing branch
		if (exmp.getRoutingBranch() == null) {
			pstmt.setNull(12, Types.CHAR);
		} else if (exmp.getRoutingBranch().length() <= TableSchema.getRoutingbranchlength()) {
			pstmt.setString(12, exmp.getRoutingBranch());
		} else {
			// trunc
			pstmt.setString(12, exmp.getRoutingBranch().substring(0, TableSchema.getRoutingbranchlength()));
		}

		// set parent bank code
		if (exmp.getParentBankCode() == null) {
			pstmt.setNull(13, Types.CHAR);
		} else if (exmp.getParentBankCode().length() <= TableSchema.getParentbankcodelength()) {
			pstmt.setString(13, exmp.getParentBankCode());
		} else {
			// trunc
			pstmt.setString(13, exmp.getParentBankCode().substring(0, TableSchema.getParentbankcodelength()));
		}

		// set country code
		if (exmp.getCtyCode() == null) {
			pstmt.setNull(14, Types.CHAR);
		} else if (exmp.getCtyCode().length() <= TableSchema.getCtycodelength()) {
			pstmt.setString(14, exmp.getCtyCode());
		} else {
			// trunc
			pstmt.setString(14, exmp.getCtyCode().substring(0, TableSchema.getCtycodelength()));
		}

		// set nat id

		if (exmp.getNatID() == null) {
			pstmt.setNull(15, Types.VARCHAR);
		} else if (exmp.getNatID().length() <= TableSchema.getNatidlength()) {
			pstmt.setString(15, exmp.getNatID());
		} else {
			// trunc
			pstmt.setString(15, exmp.getNatID().substring(0, TableSchema.getNatidlength()));
		}

		// set unique nat id

		if (exmp.getUniqueNatID() == null) {
			pstmt.setNull(16, Types.VARCHAR);
		} else if (exmp.getUniqueNatID().length() <= TableSchema.getUniquenatidlength()) {
			pstmt.setString(16, exmp.getUniqueNatID());
		} else {
			// trunc
			pstmt.setString(16, exmp.getUniqueNatID().substring(0, TableSchema.getUniquenatidlength()));
		}

		// set iban country code
		if (exmp.getIbanCtyCode() == null) {
			pstmt.setNull(17, Types.CHAR);
		} else if (exmp.getIbanCtyCode().length() <= TableSchema.getIbanctycodelength()) {
			pstmt.setString(17, exmp.getIbanCtyCode());
		} else {
			// trunc
			pstmt.setString(17, exmp.getIbanCtyCode().substring(0, TableSchema.getIbanctycodelength()));
		}

		// set iban nat id
		if (exmp.getIbanNatID() == null) {
			pstmt.setNull(18, Types.VARCHAR);
		} else if (exmp.getIbanNatID().length() <= TableSchema.getIbannatidlength()) {
			pstmt.setString(18, exmp.getIbanNatID());
		} else {
			// trunc
			pstmt.setString(18, exmp.getIbanNatID().substring(0, TableSchema.getIbannatidlength()));
		}

		// set u iban nat id

		if (exmp.getUIbanNatID() == null) {
			pstmt.setNull(19, Types.VARCHAR);
		} else if (exmp.getUIbanNatID().length() <= TableSchema.getUibannatidlength()) {
			pstmt.setString(19, exmp.getUIbanNatID());
		} else {
			// trunc
			pstmt.setString(19, exmp.getUIbanNatID().substring(0, TableSchema.getUibannatidlength()));
		}

		// set other nat id 1

		if (exmp.getOtherNatID1() == null) {
			pstmt.setNull(20, Types.VARCHAR);
		} else if (exmp.getOtherNatID1().length() <= TableSchema.getOthernatid1length()) {
			pstmt.setString(20, exmp.getOtherNatID1());
		} else {
			// trunc
			pstmt.setString(20, exmp.getOtherNatID1().substring(0, TableSchema.getOthernatid1length()));
		}

		// set other nat id 2
		if (exmp.getOtherNatID2() == null) {
			pstmt.setNull(21, Types.VARCHAR);
		} else if (exmp.getOtherNatID2().length() <= TableSchema.getOthernatid2length()) {
			pstmt.setString(21, exmp.getOtherNatID2());
		} else {
			// trunc
			pstmt.setString(21, exmp.getOtherNatID2().substring(0, TableSchema.getOthernatid2length()));
		}

		// set chips uid

		if (exmp.getChipsUID() == null) {
			// The integer CHIPS_UID is bound without a length check.
			pstmt.setNull(22, Types.INTEGER);
		} else {
			pstmt.setInt(22, exmp.getChipsUID());
		}

		// set subtype i
		if (exmp.getSubtypeI() == null) {
			pstmt.setNull(23, Types.CHAR);
		} else if (exmp.getSubtypeI().length() <= TableSchema.getSubtypeilength()) {
			pstmt.setString(23, exmp.getSubtypeI());
		} else {
			// trunc
			pstmt.setString(23, exmp.getSubtypeI().substring(0, TableSchema.getSubtypeilength()));
		}

		// set service codes

		if (exmp.getServiceCodes() == null) {
			pstmt.setNull(24, Types.CHAR);
		} else if (exmp.getServiceCodes().length() <= TableSchema.getServicecodeslength()) {
			pstmt.setString(24, exmp.getServiceCodes());
		} else {
			// trunc
			pstmt.setString(24, exmp.getServiceCodes().substring(0, TableSchema.getServicecodeslength()));
		}

		// set branch qualifier

		if (exmp.getBranchQualifier() == null) {
			pstmt.setNull(25, Types.VARCHAR);
		} else if (exmp.getBranchQualifier().length() <= TableSchema.getBranchqualifierlength()) {
			pstmt.setString(25, exmp.getBranchQualifier());
		} else {
			// trunc
			pstmt.setString(25, exmp.getBranchQualifier().substring(0, TableSchema.getBranchqualifierlength()));
		}

		// set special code

		if (exmp.getSpecialCode() == null) {
			pstmt.setNull(26, Types.CHAR);
		} else if (exmp.getSpecialCode().length() <= TableSchema.getSpecialcodelength()) {
			pstmt.setString(26, exmp.getSpecialCode());
		} else {
			// trunc
			pstmt.setString(26, exmp.getSpecialCode().substring(0, TableSchema.getSpecialcodelength()));
		}

		// set physical address 1
		if (exmp.getPhyAddress1() == null) {
			pstmt.setNull(27, Types.VARCHAR);
		} else if (exmp.getPhyAddress1().length() <= TableSchema.getPhyaddress1length()) {
			pstmt.setString(27, exmp.getPhyAddress1());
		} else {
			// trunc
			pstmt.setString(27, exmp.getPhyAddress1().substring(0, TableSchema.getPhyaddress1length()));
		}

		// set physical address 2

		if (exmp.getPhyAddress2() == null) {
			pstmt.setNull(28, Types.VARCHAR);
		} else if (exmp.getPhyAddress2().length() <= TableSchema.getPhyaddress2length()) {
			pstmt.setString(28, exmp.getPhyAddress2());
		} else {
			// trunc
			pstmt.setString(28, exmp.getPhyAddress2().substring(0, TableSchema.getPhyaddress2length()));
		}

		// set physical address 3
		if (exmp.getPhyAddress3() == null) {
			pstmt.setNull(29, Types.VARCHAR);
		} else if (exmp.getPhyAddress3().length() <= TableSchema.getPhyaddress3length()) {
			pstmt.setString(29, exmp.getPhyAddress3());
		} else {
			// trunc
			pstmt.setString(29, exmp.getPhyAddress3().substring(0, TableSchema.getPhyaddress3length()));
		}

		// set physical address 4
		if (exmp.getPhyAddress4() == null) {
			pstmt.setNull(30, Types.VARCHAR);
		} else if (exmp.getPhyAddress4().length() <= TableSchema.getPhyaddress4length()) {
			pstmt.setString(30, exmp.getPhyAddress4());
		} else {
			// trunc
			pstmt.setString(30, exmp.getPhyAddress4().substring(0, TableSchema.getPhyaddress4length()));
		}

		// set zip code
		if (exmp.getZipCode() == null) {
			pstmt.setNull(31, Types.VARCHAR);
		} else if (exmp.getZipCode().length() <= TableSchema.getZipcodelength()) {
			pstmt.setString(31, exmp.getZipCode());
		} else {
			// trunc
			pstmt.setString(31, exmp.getZipCode().substring(0, TableSchema.getZipcodelength()));
		}

		// set location
		if (exmp.getLocation() == null) {
			pstmt.setNull(32, Types.VARCHAR);
		} else if (exmp.getLocation().length() <= TableSchema.getLocationlength()) {
			pstmt.setString(32, exmp.getLocation());
		} else {
			// trunc
			pstmt.setString(32, exmp.getLocation().substring(0, TableSchema.getLocationlength()));
		}

		// set country name
		if (exmp.getCtyName() == null) {
			pstmt.setNull(33, Types.VARCHAR);
		} else if (exmp.getCtyName().length() <= TableSchema.getCtynamelength()) {
			pstmt.setString(33, exmp.getCtyName());
		} else {
			// trunc
			pstmt.setString(33, exmp.getCtyName().substring(0, TableSchema.getCtynamelength()));
		}

		// set pob number
		if (exmp.getPobNumber() == null) {
			pstmt.setNull(34, Types.VARCHAR);
		} else if (exmp.getPobNumber().length() <= TableSchema.getPobnumberlength()) {
			pstmt.setString(34, exmp.getPobNumber());
		} else {
			// trunc
			pstmt.setString(34, exmp.getPobNumber().substring(0, TableSchema.getPobnumberlength()));
		}

		// set pob zip code
		if (exmp.getPobZipCode() == null) {
			pstmt.setNull(35, Types.VARCHAR);
		} else if (exmp.getPobZipCode().length() <= TableSchema.getPobzipcodelength()) {
			pstmt.setString(35, exmp.getPobZipCode());
		} else {
			// trunc
			pstmt.setString(35, exmp.getPobZipCode().substring(0, TableSchema.getPobzipcodelength()));
		}

		// set pob location
		if (exmp.getPobLocation() == null) {
			pstmt.setNull(36, Types.VARCHAR);
		} else if (exmp.getPobLocation().length() <= TableSchema.getPoblocationlength()) {
			pstmt.setString(36, exmp.getPobLocation());
		} else {
			// trunc
			pstmt.setString(36, exmp.getPobLocation().substring(0, TableSchema.getPoblocationlength()));
		}

		// set pob cty name
		if (exmp.getPobCtyName() == null) {
			pstmt.setNull(37, Types.VARCHAR);
		} else if (exmp.getPobCtyName().length() <= TableSchema.getPobctynamelengthlength()) {
			pstmt.setString(37, exmp.getPobCtyName());
		} else {
			// trunc
			pstmt.setString(37, exmp.getPobCtyName().substring(0, TableSchema.getPobctynamelengthlength()));
		}

		// set national id expiry date
		if (exmp.getNatIDExpiryDate() == null) {
			pstmt.setNull(38, Types.DATE);
		} else {
			pstmt.setDate(38, exmp.getNatIDExpiryDate());
		}

		// set update data
		if (exmp.getUpdateDate() == null) {
			pstmt.setNull(39, Types.DATE);
		} else {
			pstmt.setDate(39, exmp.getUpdateDate());
		}

		// set activationdate
		if (exmp.getActivationDate() == null) {
			// ACTIVATION_DATE is position 40, matching the insert and both update strings prepared
			// in setupPreparedStatements.
			pstmt.setNull(40, Types.DATE);
		} else {
			pstmt.setDate(40, exmp.getActivationDate());
		}

		// For updates, position 41 binds the full record key for the WHERE clause, without the
		// truncation applied at position 1.
		if (update) {
			if (exmp.getRecordKey() == null) {
				pstmt.setNull(41, Types.CHAR);
			} else {
				pstmt.setString(41, exmp.getRecordKey());
			}
		}

		return;
	}

	/**
	 * sets the parameter values of the passed PreparedStatement object for a currency record
	 */
	protected void updateCUPreparedStmt(PreparedStatement pstmt, int i, ArrayList<CURecord> records)
			throws SQLException {

		// SET CUR_CODE, CUR_NAME, FRACTIONAL_DIGIT CTY_CODE, CTY_NAME

		// set currency code

		if (records.get(i).getCurrencyCode() == null) {
			// Binds positions 1 to 5 in the order of the currency insert and SET lists; the two
			// update callers then add the key at 6 and 7 themselves.
			pstmt.setNull(1, Types.CHAR);
		} else {
			pstmt.setString(1, records.get(i).getCurrencyCode());
		}

		// set currency name

		if (records.get(i).getCurrencyName() == null) {
			pstmt.setNull(2, Types.VARCHAR);
		} else {
			pstmt.setString(2, records.get(i).getCurrencyName());
		}

		// set fractional digit

		if (records.get(i).getFractionalDigit() == null) {
			// The fractional digit is a nullable number bound as SMALLINT when missing and with
			// setInt otherwise.
			pstmt.setNull(3, Types.SMALLINT);
		} else {
			pstmt.setInt(3, records.get(i).getFractionalDigit());
		}

		// set country code

		if (records.get(i).getCountryCode() == null) {
			pstmt.setNull(4, Types.CHAR);
		} else {
			pstmt.setString(4, records.get(i).getCountryCode());
		}

		// set country name

		if (records.get(i).getCountryName() == null) {
			pstmt.setNull(5, Types.VARCHAR);
		} else {
			pstmt.setString(5, records.get(i).getCountryName());
		}

		return;
	}

	/**
	 * returns user readable exception message
	 *
	 * @param e SQLException
	 * @return String containing user readable exception message
	 */
	protected static String printSQLException(SQLException e) {
		String msg;
		// get DB2 specific message
		if (e instanceof DB2Diagnosable) {
			// DB2 exceptions carry an SQLCA whose message is preferred; a missing SQLCA, a null
			// message or an error reading it falls back to getMessage.
			DB2Diagnosable db2d = (DB2Diagnosable) e;
			DB2Sqlca sqlca = db2d.getSqlca();
			if (sqlca != null) {
				try {
					msg = sqlca.getMessage();
					if (msg == null) {
						msg = e.getMessage();
					}
				} catch (SQLException se) {
					msg = e.getMessage();
				}
			} else {
				msg = e.getMessage();
			}
		} else {
			msg = e.getMessage();
		}
		// A null message becomes an empty string, so callers can concatenate and write the result
		// directly.
		msg = msg != null && msg != "null" ? msg : "";

		return msg;
	}

	public PreparedStatement getUpdateBICsFL() {
		return updateBICsFL;
	}

	public PreparedStatement getUpdateBICs() {
		return updateBICs;
	}

	public PreparedStatement getInsertBICs() {
		return insertBICs;
	}

	public PreparedStatement getDeleteBICs() {
		return deleteBICs;
	}

	public PreparedStatement getDeleteBICsFL() {
		return deleteBICsFL;
	}

	public PreparedStatement getSelectWPPS() {
		return selectWPPS;
	}

	/**
	 * Returns the shared static writer RDU.logW, not a field of this class; every method without a
	 * writer parameter logs there.
	 */
	public LogFileWriter getLogFileWriter() {
		return RDU.logW;
	}

	public PreparedStatement getMigrateStatement() {
		return migrateStatement;
	}

	public PreparedStatement getMigrateStatementDate() {
		return migrateStatementDate;
	}

	/**
	 * The connection shared by all statements and commits of this instance.
	 */
	public Connection getCon() {
		return con;
	}

	/**
	 * Replaces only the connection reference; statements already prepared by
	 * setupPreparedStatements remain tied to the connection they were prepared on.
	 */
	public void setCon(Connection objCon) {
		con = objCon;
	}

	// Setup new DB2SimpleDataSource object
	public final DB2SimpleDataSource newDB2SimpleDataSource() {
		return new DB2SimpleDataSource();
	}

	// Getter for db2SimpleDataSource
	public DB2SimpleDataSource getDB2SimpleDataSource() {
		// Returns the data source the constructors configured, or the one set later.
		return db2SimpleDataSource;
	}

	// Setter for db2SimpleDataSource
	public void setDB2SimpleDataSource(DB2SimpleDataSource db2SimpleDataSource) {
		// Replacing the data source does not change con, which is taken from the data source only
		// in the constructors.
		this.db2SimpleDataSource = db2SimpleDataSource;
	}

	/**
	 * Methods returns a new LogFileWriter for the csv output of deleted records.
	 *
	 * @return LogFileWriter
	 */
	public LogFileWriter getNewLogFileWriterForCSVOutput()
			throws LocException {
		// Builds a second writer with the same type, start date and directory as the shared
		// writer, passing the literals "deleted" and "csv", for the CSV output of
		// logNonMigratedWPrecords.
		return new LogFileWriter(
				getLogFileWriter().getType(),
				getLogFileWriter().getStartDate(),
				getLogFileWriter().getDirectory(),
				"deleted",
				"csv",
				RDU.LOGGER
		);
	}

}
