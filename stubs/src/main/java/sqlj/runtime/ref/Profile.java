// Part of the SQLJ runtime stand-in: the statements of one profile, read from the resource
// "<profile name with / for .>.properties" (statement index = SQL with ? in bind order).
package sqlj.runtime.ref;

import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.Properties;

import sqlj.runtime.profile.Loader;

public class Profile {
    private final Properties sql = new Properties();

    Profile(Loader loader, String name) throws SQLException {
        String resource = name.replace('.', '/') + ".properties";
        InputStream in = loader.getResourceAsStream(resource);
        if (in == null) {
            throw new SQLException("SQLJ profile not found", "51002", -805);
        }
        try {
            sql.load(in);
            in.close();
        } catch (IOException e) {
            throw new SQLException("SQLJ profile unreadable", "51002", -805, e);
        }
    }

    public String getSql(int idx) throws SQLException {
        String s = sql.getProperty(String.valueOf(idx));
        if (s == null || s.trim().length() == 0) {
            throw new SQLException("SQLJ statement " + idx + " not in profile", "51002", -805);
        }
        return s;
    }
}
