// Stand-in for the DB2 JDBC driver's com.ibm.db2.jcc.DB2SimpleDataSource. It hands on to any JDBC
// driver on the class path: a database name that is a JDBC URL is used as it is, any other name
// is an embedded Derby database (jdbc:derby:<name>).
package com.ibm.db2.jcc;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class DB2SimpleDataSource {
    private String databaseName;
    private String user;
    private String password;

    public void setDatabaseName(String databaseName) {
        this.databaseName = databaseName;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Connection getConnection() throws SQLException {
        String url = databaseName != null && databaseName.startsWith("jdbc:")
                ? databaseName : "jdbc:derby:" + databaseName;
        return user == null ? DriverManager.getConnection(url)
                : DriverManager.getConnection(url, user, password);
    }
}
