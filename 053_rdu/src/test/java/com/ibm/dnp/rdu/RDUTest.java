/*
 * Runs RDU's main in a child JVM for each call and checks its output, its return code and the rows
 * it leaves behind. DNI_DSN points the child at a Derby database under target/rdu-test, and DNI_SN
 * names the schema. createTables builds the reference data and history tables once. Embedded Derby
 * lets only one JVM hold a database open, so each in-process access closes it again before the
 * next RDU run. The tests cover a full then a delta BIC import, write-protected currency rows, an
 * unknown file and FIRecord key building.
 */
package com.ibm.dnp.rdu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import org.junit.BeforeClass;
import org.junit.Test;

import COM.ibm.db2.app.Db2HostStandIn;

/**
 * Runs RDU the way a user does (its main, in its own JVM, with DNI_DSN and DNI_SN) on the
 * example reference files, against an embedded Derby database.
 */
public class RDUTest {

    /**
     * Resolved against the test JVM's working directory, then passed to RDU as an absolute path.
     */
    private static final File EXAMPLES = new File("../examples/db");
    private static final File WORK = new File("target/rdu-test");
    /**
     * Absolute, because the child process runs with WORK as its working directory and would
     * resolve a relative path from there.
     */
    private static final String DB = new File(WORK, "db").getAbsolutePath();

    @BeforeClass
    public static void createTables() throws Exception {
        System.setProperty("derby.stream.error.file", "target/derby.log");
        // Removes the database from any earlier run, so that create=true starts empty and the DDL
        // can create its tables.
        deleteAll(WORK);
        WORK.mkdirs();
        // With user=DNI, Derby's default schema is DNI, the same schema the child is given through
        // DNI_SN.
        Connection con = DriverManager.getConnection("jdbc:derby:" + DB + ";create=true;user=DNI");
        Db2HostStandIn.runScript(con, resource("com/ibm/dnp/refdata/DNI_REFDATA.sql"));
        Db2HostStandIn.runScript(con, resource("com/ibm/dnp/rdu/DNI_RDU_HISTORY.sql"));
        con.close();
        shutdown();
    }

    @Test
    public void importsFullThenDeltaBicFileAndKeepsHistory() throws Exception {
        Result full = rdu("-file", "BI_20240101.txt");
        assertEquals(full.out, 0, full.rc);
        // The RDU output is passed as the assertion message, so a failure shows the whole log.
        assertTrue(full.out, full.out.contains("Inserted: 3, updated: 0, rejected: 0"));
        Result delta = rdu("-file", "BIDELTA_20240201.txt");
        assertEquals(delta.out, 0, delta.rc);
        assertTrue(delta.out, delta.out.contains("Inserted: 1, updated: 1, rejected: 0, locked: 0, not existing: 0, deleted: 1"));

        // Three rows remain after the delta: 3 from the full import, plus 1 inserted, minus 1
        // deleted.
        assertEquals(Arrays.asList("BI0000000001 MAIN STREET 1", "BI0000000002 NEW ROAD 7", "BI0000000004 HARBOUR 3"),
                query("SELECT BIC_RECORD_KEY, PHYSICAL_ADDRESS_1 FROM DNI_BIC_INFO ORDER BY 1"));
        // one finished row per import, and the lock row is gone
        assertEquals(Arrays.asList("BI 2024-01-01 y f", "BI 2024-02-01 y d"), query(
                "SELECT RDU_REF_DATA_TYPE, ACTIVATION_DATE, FINISHED, FILE_VERSION FROM DNI_RDU_HISTORY WHERE RDU_REF_DATA_TYPE = 'BI' ORDER BY 2"));

        // the same delta again is not newer than the last import: refused without -old
        Result again = rdu("-file", "BIDELTA_20240201.txt");
        assertTrue(again.out, again.out.contains("DNPR2108E"));
    }

    @Test
    public void duplicateKeyOfWriteProtectedRowCountsAsLocked() throws Exception {
        assertEquals(0, rdu("-file", "CU_20240101.txt").rc);
        // JPY now differs from the file and is marked write-protected before the file is imported
        // again.
        update("UPDATE DNI_CURRENCY_INFO SET CUR_NAME='OLD YEN', WRITE_PROTECTED='Y' WHERE CUR_CODE='JPY'");
        // a full import keeps the protected row; its insert hits the duplicate key
        Result again = rdu("-file", "CU_20240101.txt", "-old");
        assertEquals(again.out, 0, again.rc);
        // Of the three currencies in the file, two are inserted and JPY counts as locked, so its
        // old name survives.
        assertTrue(again.out, again.out.contains("Inserted: 2, updated: 0, rejected: 0, locked: 1"));
        assertEquals(Arrays.asList("EUR EURO", "JPY OLD YEN", "USD US DOLLAR"),
                query("SELECT CUR_CODE, CUR_NAME FROM DNI_CURRENCY_INFO ORDER BY 1"));
        // with -locked the duplicate key turns into an update of the protected row
        Result forced = rdu("-file", "CU_20240101.txt", "-old", "-locked");
        assertTrue(forced.out, forced.out.contains("locked: 0"));
        // The forced update restores YEN and sets WRITE_PROTECTED back to N.
        assertEquals(Arrays.asList("JPY YEN N"),
                query("SELECT CUR_CODE, CUR_NAME, WRITE_PROTECTED FROM DNI_CURRENCY_INFO WHERE CUR_CODE='JPY'"));
    }

    @Test
    public void unknownFileEndsWithReturnCode8() throws Exception {
        Result r = rdu("-file", "XX_20240101.txt");
        assertEquals(r.out, 8, r.rc);
    }

    @Test
    public void fiRecordKeyIsBicAndBranchWhateverTheColumnOrder() throws Exception {
        java.util.logging.Logger log = java.util.logging.Logger.getLogger("RDUTest");
        new FIRecord("TAG\tMODIFICATION FLAG\tBRANCH CODE\tBIC CODE\tINSTITUTION NAME\tBRANCH INFORMATION"
                + "\tCITY HEADING\tSUBTYPE INDICATION\tVALUE ADDED SERVICES\tEXTRA INFO\tPHYSICAL ADDRESS 1"
                + "\tPHYSICAL ADDRESS 2\tPHYSICAL ADDRESS 3\tPHYSICAL ADDRESS 4\tLOCATION\tCOUNTRY NAME"
                + "\tPOB NUMBER\tPOB LOCATION\tPOB COUNTRY NAME", 1, log);
        FIRecord fi = new FIRecord("FI\tM\tXXX\tEXMPDEFF\tEXAMPLE BANK\tHEAD OFFICE\tFRANKFURT\tBANK\tFIN"
                + "\tNONE\tMAIN STREET 1\tA2\tA3\tA4\tFRANKFURT\tGERMANY\t1\tFRANKFURT\tGERMANY", 2, log);
        assertEquals("EXMPDEFFXXX", fi.getRecordKey());
    }

    // ----------------------------------------------------------------------------------------

    private static class Result {
        int rc;
        String out;
    }

    private static Result rdu(String... args) throws Exception {
        // Starts the java binary from this JVM's java.home with the same class path, so the child
        // runs the classes under test.
        List<String> cmd = new ArrayList<String>(Arrays.asList(
                new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path"), RDU.class.getName()));
        cmd.addAll(Arrays.asList(args));
        cmd.addAll(Arrays.asList("-dir", EXAMPLES.getAbsolutePath(), "-logpath", WORK.getAbsolutePath()));
        // The child's stderr is merged into stdout, so out captures both streams.
        ProcessBuilder pb = new ProcessBuilder(cmd).directory(WORK).redirectErrorStream(true);
        pb.environment().put("DNI_DSN", DB);
        pb.environment().put("DNI_SN", "DNI");
        Process p = pb.start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = p.getInputStream();
        byte[] buf = new byte[4096];
        // Reads to end of stream before waitFor, so a child whose output fills the pipe never
        // blocks.
        for (int n; (n = in.read(buf)) > 0;) {
            out.write(buf, 0, n);
        }
        Result r = new Result();
        r.rc = p.waitFor();
        r.out = out.toString("UTF-8");
        return r;
    }

    private static List<String> query(String sql) throws SQLException {
        Connection con = DriverManager.getConnection("jdbc:derby:" + DB + ";user=DNI");
        List<String> rows = new ArrayList<String>();
        ResultSet rs = con.createStatement().executeQuery(sql);
        while (rs.next()) {
            StringBuilder sb = new StringBuilder();
            // Columns are joined with single blanks after trimming, which removes CHAR padding,
            // giving rows such as "JPY YEN N".
            for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                sb.append(i > 1 ? " " : "").append(rs.getString(i).trim());
            }
            rows.add(sb.toString());
        }
        con.close();
        // Closes the database after each query, so the next RDU run can open it.
        shutdown();
        return rows;
    }

    private static void update(String sql) throws SQLException {
        Connection con = DriverManager.getConnection("jdbc:derby:" + DB + ";user=DNI");
        con.createStatement().executeUpdate(sql);
        con.close();
        shutdown();
    }

    /** Closes the database, so that the RDU process can open it. */
    private static void shutdown() {
        try {
            DriverManager.getConnection("jdbc:derby:" + DB + ";shutdown=true");
        } catch (SQLException e) {
            // Derby reports a clean shutdown as an exception
        }
    }

    private static String resource(String name) {
        Scanner s = new Scanner(RDUTest.class.getClassLoader().getResourceAsStream(name), "UTF-8");
        String text = s.useDelimiter("\\A").next();
        s.close();
        return text;
    }

    /**
     * Depth-first, because File.delete fails on a directory that still has entries; listFiles
     * returns null for a plain file or a missing path.
     */
    private static void deleteAll(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteAll(c);
            }
        }
        f.delete();
    }
}
