/*
 * Creates an in-memory Derby database as user DNI from the reference data DDL, adds a few bank,
 * country and currency rows, and binds the DataSource and the schema name under java:comp/env,
 * once for the class. Each test builds a fresh ServiceRegistry to get RefDataService, so the
 * service's start runs again against the current naming bindings. The failure test uses this by
 * unbinding the DataSource before asking.
 */
package com.ibm.dnq.refdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.Statement;
import java.util.Scanner;
import java.util.TreeMap;

import javax.naming.InitialContext;

import org.apache.derby.jdbc.EmbeddedDataSource;
import org.eclipse.jetty.jndi.NamingUtil;
import org.junit.BeforeClass;
import org.junit.Test;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.util.services.ServiceRegistry;

/**
 * The reference data facade as the web application gets it (registry, service XML, JNDI
 * DataSource and schema in Jetty's naming), on the shipped DDL in an embedded Derby database.
 */
public class RefDataServiceTest {

    @BeforeClass
    public static void createData() throws Exception {
        System.setProperty("derby.stream.error.file", "target/derby.log");
        EmbeddedDataSource ds = new EmbeddedDataSource();
        ds.setDatabaseName("memory:refdata064");
        ds.setCreateDatabase("create");
        // Derby's default schema is the user name, so the unqualified DDL creates its tables in
        // schema DNI, the same name bound as dni/schema below.
        ds.setUser("DNI");
        Connection con = ds.getConnection();
        Statement st = con.createStatement();
        String ddl = new Scanner(RefDataServiceTest.class.getResourceAsStream("/com/ibm/dnp/refdata/DNI_REFDATA.sql"),
                "UTF-8").useDelimiter("\\A").next();
        for (String sql : ddl.replaceAll("(?m)^--.*$", "").split(";")) {
            if (sql.trim().length() > 0) {
                st.execute(sql);
            }
        }
        // Two rows share EXMPDEFF with branches XXX and MUC, and the third shares only the prefix
        // EXMP; the prefix lookups in the first test count these rows.
        st.execute("INSERT INTO DNI_BIC_INFO (BIC_RECORD_KEY, UNIQUE_BIC_CODE, UNIQUE_BRANCH_CODE, INSTITUTION_NAME,"
                + " LOCATION) VALUES ('K1', 'EXMPDEFF', 'XXX', 'EXAMPLE BANK', 'FRANKFURT'),"
                + " ('K2', 'EXMPDEFF', 'MUC', 'EXAMPLE BANK', 'MUNICH'), ('K3', 'EXMPUS33', 'XXX', 'EXAMPLE INC', 'NEW YORK')");
        st.execute("INSERT INTO DNI_COUNTRY_INFO (CTY_CODE, CTY_NAME) VALUES ('DE', 'GERMANY')");
        st.execute("INSERT INTO DNI_CURRENCY_INFO (CUR_CODE, FRACTIONAL_DIGIT, CTY_CODE) VALUES ('EUR', 2, 'DE'), ('JPY', 0, 'JP')");
        con.close();
        NamingUtil.bind(new InitialContext(), "java:comp/env/jdbc/dni", ds);
        NamingUtil.bind(new InitialContext(), "java:comp/env/dni/schema", "DNI");
    }

    private static RefDataService service() throws LocException {
        // A new registry per call makes the service start again, instead of reusing an instance
        // from an earlier test.
        return new ServiceRegistry(RefDataServiceTest.class.getClassLoader(), null).getService(RefDataService.class);
    }

    @Test
    public void bankAddressByBicOfEightElevenOrTwelveCharacters() throws Exception {
        RefDataService rd = service();
        // The accepted BIC lengths are given as one string with one length per line.
        String lengths = "8\n11\n12";
        assertEquals("FRANKFURT", rd.getBankAddress("EXMPDEFF", lengths).getLocation());
        assertEquals("MUNICH", rd.getBankAddress("EXMPDEFFMUC", lengths).getLocation());
        // The 12-character form with a dash before the branch resolves like the 11-character form.
        assertEquals("MUNICH", rd.getBankAddress("EXMPDEFF-MUC", lengths).getLocation());
        // a length not listed is not looked up
        assertNull(rd.getBankAddress("EXMPDEFFMUC", "8"));
        assertEquals("MUNICH", rd.getBankAddressBB("EXMPDEFF", "MUC").getLocation());
        // EXMPDE matches K1 and K2 but not the EXMPUS33 row, hence 2.
        assertEquals(2, rd.getBankAddressListBp("EXMPDE").size());
        assertEquals(2, rd.getBankAddressListBBp("EXMPDEFF", "").size());
        // Prefix EXMP with branch XXX matches K1 and K3, hence 2.
        assertEquals(2, rd.getBankAddressListBpB("EXMP", "XXX").size());
    }

    @Test
    public void currencyFractionsAndCountries() throws Exception {
        RefDataService rd = service();
        // Copied into a TreeMap so the keys print in sorted order and the string comparison does
        // not depend on map order.
        assertEquals("{EUR=2, JPY=0}", new TreeMap<String, Integer>(rd.getCurrencyFractions()).toString());
        assertEquals("[DE]", rd.getCountryAsString().toString());
    }

    @Test
    public void missingDataSourceFailsInit() throws Exception {
        // The bound object is kept so the finally block can bind it again for the other tests.
        Object ds = new InitialContext().lookup("java:comp/env/jdbc/dni");
        new InitialContext().unbind("java:comp/env/jdbc/dni");
        try {
            service();
            fail();
        } catch (LocException e) {
            // The failure reaches the test as the cause of the LocException, and its message
            // starts with the DNQR0002E code.
            assertTrue(String.valueOf(e.getCause().getMessage()), e.getCause().getMessage().startsWith("DNQR0002E"));
        } finally {
            NamingUtil.bind(new InitialContext(), "java:comp/env/jdbc/dni", ds);
        }
    }
}
