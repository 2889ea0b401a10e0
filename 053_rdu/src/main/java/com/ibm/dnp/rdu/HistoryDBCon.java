package com.ibm.dnp.rdu;

import com.ibm.db2.jcc.DB2Diagnosable;
import com.ibm.db2.jcc.DB2SimpleDataSource;
import com.ibm.db2.jcc.DB2Sqlca;
import com.ibm.dnp.nlsutil.LocException;

import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * <p>History DB connectivity class. Main functions: 
 * <li> Get history entries for one or more reference data types
 * <li> lock/update history table
 * <li> unlock history table
 * 
 * @context Reference data update
 * 
 */

public class HistoryDBCon {
	/**
	 * Exposed as a public constant so the notice stays readable in the compiled class; nothing in
	 * this class reads it.
	 */
	public static final String COPYRIGHT = "\n Licensed materials - Property of Example Corp\n\n 5655-FIN\n 5724-D96\n\n (C) Copyright Example Corp. 2002, 2011  All Rights Reserved.\n\n US Government Users Restricted Rights - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract\n with Example Corp.\n";

	private static final String CLS = HistoryDBCon.class.getName();

	private Logger log;

	// constructor name
	private static final String MTHcon = "constructor";

	// method name lock history table
	private static final String MTHlht = "lockHistoryTable";

	// method name unlock history table
	private static final String MTHulht = "unlockHistoryTable";

	// method name update history table
	private static final String MTHuht = "updateHistoryTable";
	// method name get history
	private static final String MTHgH = "getHistory";

	// method name
	private static final String MTHcc = "closeConnection";

	private String db;

	private DB2SimpleDataSource ds;

	/**
	 * Stays null only if connecting failed, and in that case the constructors end the process, so
	 * the con != null guards below only matter when a subclass or caller cleared it.
	 */
	private Connection con = null;

	/*
	 * Constructor Connect to the DB without passing password and user id
	 */
	public HistoryDBCon(String schemaTable, String db, Logger log) {

		this.log = log;

		log.entering(CLS, MTHcon);

		log.log(Level.FINE, "Set db name: " + db);

		log.log(Level.FINE, "set db schema.table: " + schemaTable);

		this.db = db;

		// create db data source and connect to database
		ds = new DB2SimpleDataSource();
		ds.setDatabaseName(this.db);
		// Auto-commit is switched off, so every statement stays uncommitted until commit() or
		// closeConnection() runs.
		try {
			con = ds.getConnection();
			con.setAutoCommit(false);
		} catch (SQLException e) {
			LocException locEx = new LocException(RDUMessages.SQL_2,
					new Object[] { db });
			log.log(Level.SEVERE, locEx.getMessage());
			log.log(Level.SEVERE, printSQLException(e));
			// Exit code 12 marks a database failure; this class always exits with it rather than
			// throwing, so callers never see a failed connection.
			System.exit(12);
		}

		log.exiting(CLS, MTHcon);
	}

	/*
	 * Constructor Connect to the DB passing password and user id
	 */
	public HistoryDBCon(HashMap<String, String> props, String schemaTable, String db, Logger log) {

		this.log = log;

		log.entering(CLS, MTHcon);

		log.log(Level.FINE, "Set db name: " + db);

		log.log(Level.FINE, "set db schema.table: " + schemaTable);

		log.log(Level.FINE, "set user db access data");

		this.db = db;

		// create db data source, set name/password and connect to database
		ds = new DB2SimpleDataSource();
		ds.setDatabaseName(this.db);

		//user details passed in with the properties
		ds.setPassword(props.get("PW"));
		// Missing "USER" or "PW" keys give null values, which are passed on to the data source as
		// they are.
		ds.setUser(props.get("USER"));

		try {
			con = ds.getConnection();
			con.setAutoCommit(false);
		} catch (SQLException e) {
			LocException locEx = new LocException(RDUMessages.SQL_2,
					new Object[] { db });
			log.log(Level.SEVERE, locEx.getMessage());
			log.log(Level.SEVERE, printSQLException(e));
			System.exit(12);
		}

		log.exiting(CLS, MTHcon);
	}

	/**
	 * Method to get the history data from the db and store it into an entry
	 * object
	 * 
	 */
	public Collection<HistoryEntry> getHistory(String query) {

		log.entering(CLS, MTHgH);

		String refType;
		Date actDate;
		Timestamp importDate;
		boolean fn;
		HistoryEntry historyEntry;
		String fileV;

		// history entries found by the query
		ArrayList<HistoryEntry> documentEntries = new ArrayList<HistoryEntry>();

		try {
			Statement s = con.createStatement();
			ResultSet rs = s.executeQuery(query);

			// get ref data type, activation date, import date and finished flag
			while (rs.next()) {
				refType = rs.getString("RDU_REF_DATA_TYPE");
				actDate = rs.getDate("ACTIVATION_DATE");
				importDate = rs.getTimestamp("IMPORT_UTC");

				log.log(Level.FINE, "Last update finshed?: "
						+ rs.getString("FINISHED"));

				// Only "y" or "Y" counts as finished; any other value gives false, and a NULL
				// column throws NullPointerException here.
				if (rs.getString("FINISHED").compareToIgnoreCase("y") == 0) {
					log.log(Level.FINE, "Last update finshed set true");
					fn = true;
				} else {
					log.log(Level.FINE, "Last update finshed set false");
					fn = false;
				}

				// Only "F" or "f" maps to FULL; every other value, including blank, becomes DELTA,
				// and NULL throws NullPointerException.
				if (rs.getString("FILE_VERSION").compareToIgnoreCase("F") == 0) {
					fileV = "FULL";
				} else {
					fileV = "DELTA";
				}

				historyEntry = new HistoryEntry(refType, actDate, importDate,
						fn, fileV);

				documentEntries.add(historyEntry);

			}

			log.log(Level.FINE, "Size history entry list ="
					+ documentEntries.size());

		} catch (SQLException e) {
			LocException locEx = new LocException(RDUMessages.SQL_3);
			log.log(Level.SEVERE, locEx.getMessage());
			log.log(Level.SEVERE, printSQLException(e));

			try {
				con.close();
			} catch (SQLException e1) {
				LocException locEx1 = new LocException(RDUMessages.SQL_6);
				log.log(Level.FINE, locEx1.getMessage());
				log.log(Level.FINE, printSQLException(e1));
			}
			System.exit(12);
		}

		log.exiting(CLS, MTHgH);

		// An empty list means the query matched no rows; on SQL errors the method never returns
		// because the process exits.
		return documentEntries;

	}

	/**
	 * Set lock to prevent concurrent import in the history table.
	 * 
	 * @param queries
	 *            statements used for locking: "L" lock, "S" check select,
	 *            "D" delete and "I" insert of the lock entry
	 * @param skipCheck
	 *            true: lock without check; false: run the check select and
	 *            don't lock if it returns a row
	 * @return true if the lock entry was inserted
	 */
	public boolean lockHistoryTable(HashMap<String, String> queries,
			boolean skipCheck) {

		// Steps run in order: "L" statement, optional "S" check, then "D" delete plus "I" insert
		// in one commit. All four keys must be present in queries.
		log.entering(CLS, MTHlht);

		int rowFound = 0;

		boolean lockStatus = false;

		try {
			log.log(Level.FINE, "Create lock history stmt");

			if (con != null) {

				Statement sH = con.createStatement();

				log.log(Level.FINE, "Lock history stmt created");

				log.log(Level.FINE, "Execute lock history stmt");

				// Runs inside the open transaction, so whatever "L" takes is held until the commit
				// after the insert below.
				sH.execute(queries.get("L"));

			} else {
				log.log(Level.FINE, "db connection is NULL");
			}

		} catch (SQLException e) {
			LocException locEx = new LocException(RDUMessages.LOCK_HISTORY_ERROR);
			log.log(Level.SEVERE, locEx.getMessage());
			log.log(Level.SEVERE, printSQLException(e));

			try {
				con.close();
			} catch (SQLException e1) {
				LocException locEx1 = new LocException(RDUMessages.SQL_6);
				log.log(Level.FINE, locEx1.getMessage());
				log.log(Level.FINE, printSQLException(e1));
			}
			System.exit(12);
		}

		if (!skipCheck) {
			try {
				log.log(Level.FINE, "Create lock history stmt");

				if (con != null) {

					Statement sL = con.createStatement();

					log.log(Level.FINE, "Lock history stmt created");

					log.log(Level.FINE, "Execute lock history stmt");

					// Any row from "S" means another import holds the lock, and then no lock entry
					// is written and false is returned.
					if (sL.executeQuery(queries.get("S")).next()) {
						rowFound = 1;
					}
				} else {
					log.log(Level.FINE, "db connection is NULL");
				}

			} catch (SQLException e) {
				LocException locEx = new LocException(
						RDUMessages.SELECT_ERROR);
				log.log(Level.SEVERE, locEx.getMessage());
				log.log(Level.SEVERE, printSQLException(e));

				try {
					con.close();
				} catch (SQLException e1) {
					LocException locEx1 = new LocException(RDUMessages.SQL_6);
					log.log(Level.FINE, locEx1.getMessage());
					log.log(Level.FINE, printSQLException(e1));
				}
				System.exit(12);
			}
		}

		if (rowFound == 0 || skipCheck) {

			try {

				if (con != null) {

					// Auto-commit is already off; delete and insert must commit together so no
					// window exists without a lock entry.
					con.setAutoCommit(false);

					Statement sI = con.createStatement();

					sI.executeUpdate(queries.get("D"));							
					int resultUpdate = sI.executeUpdate(queries.get("I"));
					
					con.commit();
					// From here on the connection auto-commits, which changes the behaviour of
					// later updates on this object.
					con.setAutoCommit(true);
					
					// Insert count 0 leaves lockStatus false even though the delete was committed.
					if (resultUpdate > 0) {
						lockStatus = true;
					}
				} else {
					log.log(Level.FINE, "db connection is NULL");
				}

			} catch (SQLException e) {
				LocException locEx = new LocException(RDUMessages.LT_ERROR);
				log.log(Level.SEVERE, locEx.getMessage());
				log.log(Level.SEVERE, printSQLException(e));

				try {
					con.close();
				} catch (SQLException e1) {
					LocException locEx1 = new LocException(RDUMessages.SQL_6);
					log.log(Level.FINE, locEx1.getMessage());
					log.log(Level.FINE, printSQLException(e1));
				}
				System.exit(12);
			}

		}

		// Logged even when no lock was taken; the return value is the real outcome.
		log.log(Level.FINE, "History table locked");

		log.exiting(CLS, MTHlht);

		return lockStatus;
	}

	/*
	 * Unlock history table after import finished
	 */
	public int unlockHistoryTable(String query) {

		log.entering(CLS, MTHulht);

		int rowUpdated = 0;

		try {

			if (con != null) {

				Statement sUL = con.createStatement();

				// Returns the number of rows the unlock statement changed; 0 means no lock row
				// matched.
				rowUpdated = sUL.executeUpdate(query);

			} else {
				log.log(Level.FINE, "db connection is NULL");
			}

		} catch (SQLException e) {
			LocException locEx = new LocException(
					RDUMessages.UNLOCK_HISTORY_ERROR);
			log.log(Level.SEVERE, locEx.getMessage());
			log.log(Level.SEVERE, printSQLException(e));

			try {
				con.close();
			} catch (SQLException e1) {
				LocException locEx1 = new LocException(RDUMessages.SQL_6);
				log.log(Level.FINE, locEx1.getMessage());
				log.log(Level.FINE, printSQLException(e1));
			}
			System.exit(12);
		}

		log.log(Level.FINE, "History table locked");

		log.exiting(CLS, MTHulht);

		return rowUpdated;
	}

	/*
	 * Update history table with actual time stamp; the update statement is
	 * used when the insert fails with a duplicate key (-803)
	 */
	public void updateHistoryTable(String queryUpdate, String queryInsert) {

		log.entering(CLS, MTHuht);

		Statement st = null;

		int result = 0;

		try {
			st = con.createStatement();

			// update history table					
			log.log(Level.FINE, "Execute stmt: " + queryInsert);

			result = st.executeUpdate(queryInsert);

			con.commit();

		} catch (SQLException e) {

			// DB2 SQLCODE -803 is a duplicate-key violation: the row already exists, so the update
			// statement is run instead.
			if (e.getErrorCode() == -803 || "23505".equals(e.getSQLState())) {
				try {

					log.log(Level.FINE, "Execute stmt: " + queryUpdate);

					result = st.executeUpdate(queryUpdate);

					con.commit();

				} catch (SQLException e1) {
					LocException locEx = new LocException(RDUMessages.SQL_5);
					log.log(Level.SEVERE, locEx.getMessage());
					log.log(Level.SEVERE, printSQLException(e1));

					try {
						con.close();
					} catch (SQLException e2) {
						LocException locEx1 = new LocException(RDUMessages.SQL_6);
						log.log(Level.FINE, locEx1.getMessage());
						log.log(Level.FINE, printSQLException(e2));
					}
					System.exit(12);
				}
			} else {
				// Any other SQL error exits without closing the connection.
				log.log(Level.SEVERE, printSQLException(e));
				System.exit(12);
			}

		}

		log.exiting(CLS, MTHuht);

	}

	/*
	 * Update history table with actual time stamp
	 */
	public void updateHistoryTable(String query) {

		log.entering(CLS, MTHuht);

		Statement st = null;

		int result = 0;

		try {
			st = con.createStatement();

			log.log(Level.FINE, "Execute stmt: " + query);

			result = st.executeUpdate(query);

			con.commit();

		} catch (SQLException e) {

			LocException locEx = new LocException(RDUMessages.SQL_5);
			log.log(Level.SEVERE, locEx.getMessage());
			log.log(Level.SEVERE, printSQLException(e));

			try {
				con.close();
			} catch (SQLException e1) {
				LocException locEx1 = new LocException(RDUMessages.SQL_6);
				log.log(Level.FINE, locEx1.getMessage());
				log.log(Level.FINE, printSQLException(e1));
			}
			System.exit(12);

		}

		log.exiting(CLS, MTHuht);

	}

	/*
	 * Close connection to db
	 */
	public void closeConnection() throws SQLException {

		log.entering(CLS, MTHcc);

		// commit the uncommited changes
		con.commit();

		con.close();

		log.exiting(CLS, MTHcc);

	}

	/**
	 * Get the SQL exception message
	 * 
	 * @param ex
	 */
	protected static String printSQLException(SQLException ex) {

		String msg = "";

		// DB2 driver exceptions carry an SQLCA whose message is usually more detailed than
		// getMessage().
		if (ex instanceof DB2Diagnosable) {
			DB2Sqlca sqlca = ((DB2Diagnosable) ex).getSqlca();
			if (sqlca != null) {
				try {
					msg = sqlca.getMessage();
				} catch (SQLException ex1) {
					msg = ex.getMessage();
				}
			} else {
				msg = ex.getMessage();
			}
		} else {
			msg = ex.getMessage();
		}

		// Null or the text "null" becomes a single blank, so log lines never print "null".
		if (msg == null || "null".equals(msg)) {
			msg = " ";
		}

		return msg;
	}

}
