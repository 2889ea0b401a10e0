/*
 * Tests the DNI_BLOB2STRING SQL functions in an in-memory Derby database. The one-time setup runs
 * the shipped DDL statement by statement, creates table MSG and stores three BLOB rows. Each test
 * then selects one function call on one row and compares either the string result or the SQLState
 * of the failure. Row 1 holds a German text encoded as IBM273 and row 2 the same text in UTF-8.
 * Row 3 holds bytes that are not valid UTF-8.
 */
package com.ibm.dni.rtn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Scanner;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The function as SQL calls it: registered from the shipped DDL in an embedded Derby database,
 * applied to BLOB column values.
 */
public class DniBlob2StringUdfTest {

    private static Connection con;

    @BeforeClass
    public static void register() throws Exception {
        System.setProperty("derby.stream.error.file", "target/derby.log");
        // The in-memory database "udf" is created on first connect and lasts as long as this JVM.
        con = DriverManager.getConnection("jdbc:derby:memory:udf;create=true");
        Statement st = con.createStatement();
        String ddl = new Scanner(DniBlob2StringUdfTest.class.getResourceAsStream("DNI_BLOB2STRING.sql"), "UTF-8")
                .useDelimiter("\\A").next();
        // Whole-line "--" comments are removed before splitting on ';', so a semicolon inside a
        // comment cannot cut a statement. Pieces that are only whitespace, such as the text after
        // the last ';', are skipped.
        for (String sql : ddl.replaceAll("(?m)^--.*$", "").split(";")) {
            if (sql.trim().length() > 0) {
                st.execute(sql);
            }
        }
        st.execute("CREATE TABLE MSG (ID INTEGER, DATA BLOB(1M))");
        insert(1, "Zahlung \u00fcber 100 EUR".getBytes("IBM273"));
        insert(2, "Zahlung \u00fcber 100 EUR".getBytes("UTF-8"));
        // 0xC3 opens a two-byte UTF-8 sequence, but 'B' (0x42) is not a continuation byte, so the
        // input is malformed.
        insert(3, new byte[] { 'A', (byte) 0xC3, 'B' });
    }

    private static void insert(int id, byte[] data) throws SQLException {
        PreparedStatement ps = con.prepareStatement("INSERT INTO MSG VALUES (?, ?)");
        ps.setInt(1, id);
        ps.setBytes(2, data);
        ps.executeUpdate();
    }

    private static String select(String expr, int id) throws SQLException {
        // The expression is pasted into the SQL text and only the ID is bound. The rs.next()
        // result is not checked, so every test must use an ID inserted in this class.
        PreparedStatement ps = con.prepareStatement("SELECT " + expr + " FROM MSG WHERE ID = ?");
        ps.setInt(1, id);
        ResultSet rs = ps.executeQuery();
        rs.next();
        return rs.getString(1);
    }

    @Test
    public void decodesInTheGivenCcsid() throws Exception {
        assertEquals("Zahlung \u00fcber 100 EUR", select("DNI_BLOB2STRING(DATA, 273)", 1));
        assertEquals("Zahlung \u00fcber 100 EUR", select("DNI_BLOB2STRING(DATA, 1208)", 2));
    }

    @Test
    public void malformedInputIsReportedOrReplaced() throws Exception {
        // For the same malformed row, the plain form fails, the 4-parameter REPLACE form puts in
        // the given '?', and the 3-parameter REPLACE form puts in U+FFFD.
        assertEquals("38W05", state("DNI_BLOB2STRING(DATA, 1208)", 3));
        assertEquals("A?B", select("DNI_BLOB2STRING_4P(DATA, 1208, 'REPLACE', '?')", 3));
        assertEquals("A\ufffdB", select("DNI_BLOB2STRING_3P(DATA, 1208, 'REPLACE')", 3));
    }

    @Test
    public void rejectsUnknownCcsidAndInvalidOptions() throws Exception {
        // CCSID 4711 is expected to be refused, as is the option IGNORE and an empty replacement
        // string.
        assertEquals("38W01", state("DNI_BLOB2STRING(DATA, 4711)", 1));
        assertEquals("38W06", state("DNI_BLOB2STRING_3P(DATA, 1208, 'IGNORE')", 1));
        assertEquals("38W06", state("DNI_BLOB2STRING_4P(DATA, 1208, 'REPLACE', '')", 1));
    }

    @Test
    public void rejectsResultsLongerThan32672Characters() throws Exception {
        // 32673 zero bytes, one more than the 32672 in the test's name; decoded with CCSID 819,
        // the call is expected to fail.
        insert(4, new byte[32673]);
        assertEquals("38W07", state("DNI_BLOB2STRING(DATA, 819)", 4));
    }

    /** The SQLState the statement fails with. */
    private static String state(String expr, int id) {
        // fail throws an AssertionError, not an SQLException, so it escapes the catch and fails
        // the test. The return null only satisfies the compiler.
        try {
            select(expr, id);
            fail(expr);
            return null;
        } catch (SQLException e) {
            return e.getSQLState();
        }
    }
}
