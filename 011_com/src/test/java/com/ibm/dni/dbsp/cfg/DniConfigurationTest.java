package com.ibm.dni.dbsp.cfg;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;

import org.junit.Test;

import COM.ibm.db2.app.Db2HostStandIn;

/**
 * The merged configuration procedures called the way the database calls them. The first
 * commit holds no profile of their statements, so they reach the SQLJ runtime and report the
 * missing package through their OUT values, as DB2 does for an unbound package (-805).
 */
public class DniConfigurationTest {

    @Test
    public void procedureReportsTheMissingProfileAsSqlError() throws Exception {
        // Keeps Derby's log file under target rather than in the working directory.
        System.setProperty("derby.stream.error.file", "target/derby.log");
        // An in-memory database, created on first connect; nothing is written to disk.
        Connection con = DriverManager.getConnection("jdbc:derby:memory:cfg;create=true");
        // Each OUT value comes back as a one-element array, in the order of the procedure's OUT
        // parameters.
        Object[] out = Db2HostStandIn.call(con, DniConfiguration.class, "createCT", "MYCT", "alice", "00", "a type");
        assertEquals(3001, ((int[]) out[0])[0]);
        assertEquals("51002", ((String[]) out[1])[0]);
        assertEquals(-805, ((int[]) out[2])[0]);
        con.close();
    }
}
