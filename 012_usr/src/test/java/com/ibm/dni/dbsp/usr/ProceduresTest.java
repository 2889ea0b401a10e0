/*
 * Runs the role and user procedures by name through Db2HostStandIn and checks both their return
 * codes and the rows they leave. Each test gets its own in-memory Derby database, loaded from
 * DNI_USR.sql and kept in one uncommitted transaction that is rolled back afterwards. call keeps
 * only the first OUT value. query turns each row into one space-joined, trimmed string, so
 * expectations are plain string lists. The tests walk the lifecycle rules: create, commit and
 * approve by a second user, revoke, reactivate and authorize, and adding and removing role
 * resources and user role assignments.
 */
package com.ibm.dni.dbsp.usr;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import COM.ibm.db2.app.Db2HostStandIn;

/**
 * The user and role procedures called the way the database calls them (by name, IN values,
 * one-element OUT arrays), with their statements from the SQLJ profiles, on an embedded Derby
 * database holding the shipped DDL.
 */
public class ProceduresTest {

    /**
     * A fixed value passed in the same argument position of every create, revoke and addRoleToUser
     * call; no test reads it back.
     */
    private static final String TS = "0xA1B2C3D4E5F60718293A4B5C6D7E8F90A1B2C3D4E5F60718";
    /**
     * Gives each test a new database name (usr0, usr1, ...), because Derby keeps closed in-memory
     * databases until the JVM ends, and the DDL would otherwise meet existing tables.
     */
    private static int n;
    private Connection con;

    @Before
    public void createTables() throws Exception {
        System.setProperty("derby.stream.error.file", "target/derby.log");
        // With user=DNI, Derby's default schema is DNI, so unqualified names in the script and the
        // queries resolve there.
        con = DriverManager.getConnection("jdbc:derby:memory:usr" + (n++) + ";create=true;user=DNI");
        // Keeps all of the test's work in one transaction so that close can undo it.
        con.setAutoCommit(false);
        // The "\\A" delimiter makes the Scanner return the whole resource as a single token, which
        // is the complete script.
        Db2HostStandIn.runScript(con, new Scanner(getClass().getResourceAsStream("DNI_USR.sql"), "UTF-8")
                .useDelimiter("\\A").next());
    }

    @After
    public void close() throws SQLException {
        // Derby refuses to close a connection while its transaction is active, so the rollback
        // must come first.
        con.rollback();
        con.close();
    }

    /** Calls the procedure; returns its return code (the first OUT value). */
    private int call(Class<?> cls, String name, String... in) throws Exception {
        // The remaining OUT values, such as the SQL state and SQL code, are ignored here.
        Object[] out = Db2HostStandIn.call(con, cls, name, in);
        return ((int[]) out[0])[0];
    }

    private List<String> query(String sql) throws SQLException {
        List<String> rows = new ArrayList<String>();
        ResultSet rs = con.createStatement().executeQuery(sql);
        while (rs.next()) {
            StringBuilder sb = new StringBuilder();
            for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                // String.valueOf renders SQL NULL as "null", which the expectations rely on, for
                // example "CO null alice"; trim strips the padding of fixed-width CHAR columns.
                sb.append(i > 1 ? " " : "").append(String.valueOf(rs.getString(i)).trim());
            }
            rows.add(sb.toString());
        }
        return rows;
    }

    @Test
    public void roleIsCreatedAndCommittedByItsOwner() throws Exception {
        assertEquals(0, call(DniRole.class, "create", "AUDITOR", "Reads the audit trail", TS, "alice"));
        // A second create with the same name fails even with a different description.
        assertEquals(DniRole.RC_ROLE_ALREADY_EXISTS, call(DniRole.class, "create", "AUDITOR", "again", TS, "alice"));
        // A new role starts at level 1, in status IP with token B, owned by its creator.
        assertEquals(Arrays.asList("AUDITOR 1 IP B alice"),
                query("SELECT RO_NAME, RO_LEVEL, LC_STATUS, STATUS_TOKEN, OWNER_NAME FROM DNI_ROLE"));
        // only the owner of the work data commits it
        assertEquals(DniRole.RC_COMMIT_ROLE_FAILED, call(DniRole.class, "commit", "AUDITOR", "bob"));
        // Only the owner's commit moves the work row from IP to CO.
        assertEquals(0, call(DniRole.class, "commit", "AUDITOR", "alice"));
        assertEquals(Arrays.asList("CO"), query("SELECT LC_STATUS FROM DNI_ROLE"));
    }

    @Test
    public void committedUserIsApprovedByAnotherUserOnly() throws Exception {
        // Seeds a user that is already in work and owned by the committing user, bypassing create.
        con.createStatement().executeUpdate("INSERT INTO DNI_USER (USR_UID, USR_NAME, USR_LEVEL, LC_STATUS,"
                + " WORK_NAME, STATUS_TOKEN, AUTH_STAT, AUTH_NAME, SOURCE, X_LCSTAT) VALUES"
                + " (X'0001', 'carol', 1, 'IP', 'alice', 'B', 'AU', 'alice', 'U', 'C')");
        assertEquals(0, call(DniUser.class, "commit", "carol", "alice"));
        // with the force flag the committer may not approve
        assertEquals(7303, call(DniUser.class, "approve", "carol", "1", "alice"));
        assertEquals(0, call(DniUser.class, "approve", "carol", "1", "bob"));
        // Approval leaves two rows: the approved AP row with token A and the approver as work
        // name, and a CO row with a null token that keeps the committer's name; ORDER BY LC_STATUS
        // puts AP first.
        assertEquals(Arrays.asList("AP A bob", "CO null alice"),
                query("SELECT LC_STATUS, STATUS_TOKEN, WORK_NAME FROM DNI_USER ORDER BY LC_STATUS"));
    }

    @Test
    public void revokedUserNeedsReactivationAndAFourEyesAuthorization() throws Exception {
        // Seeds an approved, authorized user to revoke.
        con.createStatement().executeUpdate("INSERT INTO DNI_USER (USR_UID, USR_NAME, USR_LEVEL, LC_STATUS,"
                + " STATUS_TOKEN, AUTH_STAT) VALUES (X'0002', 'dave', 1, 'AP', 'A', 'AU')");
        assertEquals(0, call(DniUser.class, "revoke", "dave", "left the team", TS, "bob"));
        // The revoke reason is stored as one status comment row.
        assertEquals(Arrays.asList("1"), query("SELECT COUNT(*) FROM DNI_STATUS_COMMENT"));
        // Authorization is refused until the user has been reactivated.
        assertEquals(DniUser.RC_UA_STAT_IS_NOT_REACTIVATED, call(DniUser.class, "authorize", "dave", "1", "bob"));
        assertEquals(0, call(DniUser.class, "reactivate", "dave", "alice"));
        // The user who reactivated gets 7303, the same code as a committer approving with the
        // force flag.
        assertEquals(7303, call(DniUser.class, "authorize", "dave", "1", "alice"));
        assertEquals(0, call(DniUser.class, "authorize", "dave", "1", "bob"));
        // Authorization restores AUTH_STAT AU and clears the comment reference, and the next query
        // shows the comment row deleted as well.
        assertEquals(Arrays.asList("AU null"), query("SELECT AUTH_STAT, AUTH_SCOM_UID FROM DNI_USER"));
        assertEquals(Arrays.asList("0"), query("SELECT COUNT(*) FROM DNI_STATUS_COMMENT"));
    }

    @Test
    public void approvingAResourceChangeResolvesTheRole() throws Exception {
        // Positional inserts, so the values follow the column order of the DDL.
        con.createStatement().executeUpdate("INSERT INTO DNI_CT VALUES (X'0C', 'SERVER', 'A', 'N')");
        con.createStatement().executeUpdate("INSERT INTO DNI_CT_ATTR VALUES (X'0C', 'READ', 'A', 'C')");
        assertEquals(0, call(DniRole.class, "create", "AUDITOR", "Audit", TS, "alice"));
        assertEquals(0, call(DniRole.class, "commit", "AUDITOR", "alice"));
        assertEquals(0, call(DniRole.class, "approve", "AUDITOR", "1", "bob"));
        // Adding a resource opens new work on the approved role, and it needs its own commit and
        // approval.
        assertEquals(0, call(DniRole.class, "addResourceToRole", "AUDITOR", "SERVER", "HOST*", "READ", "alice"));
        assertEquals(0, call(DniRole.class, "commit", "AUDITOR", "alice"));
        assertEquals(0, call(DniRole.class, "approve", "AUDITOR", "1", "bob"));
        // Level 1 was the first approval and the resource change makes level 2; the resolved row
        // holds the name without the pattern's trailing asterisk.
        assertEquals(Arrays.asList("AUDITOR SERVER HOST READ 2"),
                query("SELECT RO_NAME, CT_NAME, CO_NAME, CTA_NAME, RO_LEVEL FROM DNI_ROLE_RESOLVED"));
        // a role with resources cannot be deleted; once they are removed and approved it can
        assertEquals(DniRole.RC_ROLE_STILL_HAS_RESOURCES, call(DniRole.class, "delete", "AUDITOR", "alice"));
        // Removal goes through the same commit and approval cycle before delete is accepted.
        assertEquals(0, call(DniRole.class, "removeResourceFromRole", "AUDITOR", "SERVER", "HOST*", "READ", "alice"));
        assertEquals(0, call(DniRole.class, "commit", "AUDITOR", "alice"));
        assertEquals(0, call(DniRole.class, "approve", "AUDITOR", "1", "bob"));
        assertEquals(Arrays.asList("0"), query("SELECT COUNT(*) FROM DNI_ROLE_RESOLVED"));
        assertEquals(0, call(DniRole.class, "delete", "AUDITOR", "alice"));
    }

    @Test
    public void addingARoleCreatesTheUserAndRemovingItNeedsANewLevel() throws Exception {
        // Only PAYMENTS exists as an active OU, so the SALES call below fails.
        con.createStatement().executeUpdate("INSERT INTO DNI_OU VALUES (X'0A', 'PAYMENTS', 'A', 'N')");
        con.createStatement().executeUpdate("INSERT INTO DNI_ROLE (RO_UID, RO_LEVEL, LC_STATUS, RO_NAME, STATUS_TOKEN,"
                + " LOCK_INDICAT) VALUES (X'0B', 1, 'AP', 'AUDITOR', 'A', 'N')");
        assertEquals(DniUser.RC_ACTIVE_OU_DOES_NOT_EXIST, call(DniUser.class, "addRoleToUser", "erin", "AUDITOR", "SALES", TS, "alice"));
        // The user does not exist yet; adding the role creates the user.
        assertEquals(0, call(DniUser.class, "addRoleToUser", "erin", "AUDITOR", "PAYMENTS", TS, "alice"));
        assertEquals(DniUser.RC_ROLE_OU_ALREADY_ADDED, call(DniUser.class, "addRoleToUser", "erin", "AUDITOR", "PAYMENTS", TS, "alice"));
        assertEquals(0, call(DniUser.class, "commit", "erin", "alice"));
        assertEquals(0, call(DniUser.class, "approve", "erin", "1", "bob"));
        assertEquals(0, call(DniUser.class, "removeRoleFromUser", "erin", "AUDITOR", "PAYMENTS", "alice"));
        // Removing the role after approval leaves the level 1 relation row C and adds a level 2
        // row D.
        assertEquals(Arrays.asList("1 C", "2 D"), query("SELECT USR_LEVEL, X_LCSTAT FROM DNI_USR_ROLE_REL ORDER BY 1"));
        // The removal put the user into new work at level 2, in status IP with token B.
        assertEquals(Arrays.asList("2 IP B"),
                query("SELECT USR_LEVEL, LC_STATUS, STATUS_TOKEN FROM DNI_USER WHERE STATUS_TOKEN = 'B'"));
    }
}
