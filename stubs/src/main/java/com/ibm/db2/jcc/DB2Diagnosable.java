// Stand-in for the DB2 JDBC driver's com.ibm.db2.jcc.DB2Diagnosable.
package com.ibm.db2.jcc;

/** An exception that carries a DB2 SQLCA. */
public interface DB2Diagnosable {
    DB2Sqlca getSqlca();
}
