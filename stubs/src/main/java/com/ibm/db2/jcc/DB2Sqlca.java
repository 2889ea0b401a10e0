// Stand-in for the DB2 JDBC driver's com.ibm.db2.jcc.DB2Sqlca.
package com.ibm.db2.jcc;

/** The SQL communication area of a failed statement. */
public class DB2Sqlca {
    private final String message;

    public DB2Sqlca(String message) {
        this.message = message;
    }

    public String getMessage() throws java.sql.SQLException {
        return message;
    }
}
