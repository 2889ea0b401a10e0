/*
 * Tests BIService, CTService and CUService as ServiceRegistry returns them, against an in-memory
 * Derby database built once from the shipped DDL. The data is four BIC rows, three countries and
 * three currencies, with one row in each table flagged IGNORE_FOR_QUERY. Each lookup is given the
 * data source and a schema name. The checks cover single and prefix lookups, hidden rows, a null
 * schema, and an unknown schema.
 */
package com.ibm.dnp.refdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Scanner;

import org.apache.derby.jdbc.EmbeddedDataSource;
import org.junit.BeforeClass;
import org.junit.Test;

import com.ibm.dnp.refdata.impl.RefDataException;
import com.ibm.dnp.util.services.ServiceRegistry;

/**
 * The BIC, country and currency services as the registry hands them out, on the shipped DDL in
 * an embedded Derby database.
 */
public class CommonRefDataServiceTest {

    private static EmbeddedDataSource ds;

    @BeforeClass
    public static void createData() throws Exception {
        System.setProperty("derby.stream.error.file", "target/derby.log");
        ds = new EmbeddedDataSource();
        ds.setDatabaseName("memory:refdata054");
        ds.setCreateDatabase("create");
        // The user name DNI becomes Derby's default schema, so the unqualified DDL creates its
        // tables in DNI, the schema the tests pass to the services.
        ds.setUser("DNI");
        Connection con = ds.getConnection();
        Statement st = con.createStatement();
        String ddl = new Scanner(CommonRefDataServiceTest.class.getResourceAsStream("DNI_REFDATA.sql"), "UTF-8")
                .useDelimiter("\\A").next();
        // Whole-line comments are removed before splitting on ';', and pieces that are only
        // whitespace are skipped.
        for (String sql : ddl.replaceAll("(?m)^--.*$", "").split(";")) {
            if (sql.trim().length() > 0) {
                st.execute(sql);
            }
        }
        // K4, the HAM branch, is the only BIC row flagged Y.
        st.execute("INSERT INTO DNI_BIC_INFO (BIC_RECORD_KEY, UNIQUE_BIC_CODE, UNIQUE_BRANCH_CODE, INSTITUTION_NAME,"
                + " LOCATION, CTY_NAME, IGNORE_FOR_QUERY) VALUES"
                + " ('K1', 'EXMPDEFF', 'XXX', 'EXAMPLE BANK', 'FRANKFURT', 'GERMANY', 'N'),"
                + " ('K2', 'EXMPDEFF', 'MUC', 'EXAMPLE BANK', 'MUNICH', 'GERMANY', 'N'),"
                + " ('K3', 'EXMPDEMM', 'XXX', 'EXAMPLE BANK', 'MUNICH', 'GERMANY', 'N'),"
                + " ('K4', 'EXMPDEFF', 'HAM', 'EXAMPLE BANK', 'HAMBURG', 'GERMANY', 'Y')");
        // XX in the country table and XXX in the currency table are the hidden rows.
        st.execute("INSERT INTO DNI_COUNTRY_INFO (CTY_CODE, CTY_NAME, IGNORE_FOR_QUERY) VALUES"
                + " ('DE', 'GERMANY', 'N'), ('JP', 'JAPAN', 'N'), ('XX', 'HIDDEN', 'Y')");
        st.execute("INSERT INTO DNI_CURRENCY_INFO (CUR_CODE, FRACTIONAL_DIGIT, CTY_CODE, IGNORE_FOR_QUERY) VALUES"
                + " ('EUR', 2, 'DE', 'N'), ('JPY', 0, 'JP', 'N'), ('XXX', 5, 'XX', 'Y')");
        con.close();
    }

    private static <S extends com.ibm.dnp.util.services.PermanentService> S service(Class<S> c) throws Exception {
        // Builds a new ServiceRegistry on the test's class loader for each call, with null as the
        // second argument.
        return new ServiceRegistry(CommonRefDataServiceTest.class.getClassLoader(), null).getService(c);
    }

    @Test
    public void bankAddressLookups() throws Exception {
        BIService bi = service(BIService.class);
        BankAddress a = bi.getBankAddressBB("EXMPDEFF", "MUC", ds, "DNI");
        assertEquals("MUNICH", a.getLocation());
        // HAM exists but is flagged IGNORE_FOR_QUERY, so the lookup is expected to find nothing.
        assertEquals("EXAMPLE BANK", a.getInstitution_name());
        // rows flagged IGNORE_FOR_QUERY are not found
        assertNull(bi.getBankAddressBB("EXMPDEFF", "HAM", ds, "DNI"));
        // Prefix EXMP matches K1 to K3; K4 is hidden. Sorted, the locations are FRANKFURT, MUNICH,
        // MUNICH.
        assertEquals("[FRANKFURT, MUNICH, MUNICH]", locations(bi.getBankAddressListBp("EXMP", ds, "DNI")));
        // EXMPDEFF with an empty branch string gives K1 and K2; K3 has another BIC, and K4 is
        // hidden.
        assertEquals("[FRANKFURT, MUNICH]", locations(bi.getBankAddressListBBp("EXMPDEFF", "", ds, "DNI")));
        // BIC prefix EXMPDE with branch XXX gives K1 (FRANKFURT) and K3 (MUNICH).
        assertEquals("[FRANKFURT, MUNICH]", locations(bi.getBankAddressListBpB("EXMPDE", "XXX", ds, "DNI")));
        // no schema, no query
        assertNull(bi.getBankAddressBB("EXMPDEFF", "MUC", ds, null));
    }

    @Test
    public void countriesAndCurrencyFractions() throws Exception {
        Collection<String> countries = service(CTService.class).getCountryAsString(ds, "DNI");
        // XX is hidden, so only DE and JP remain.
        assertEquals(2, countries.size());
        assertTrue(countries.contains("DE") && countries.contains("JP"));
        // Copying into a TreeMap sorts the keys, so toString gives a fixed order; the hidden XXX
        // is absent.
        assertEquals("{EUR=2, JPY=0}",
                new java.util.TreeMap<String, Integer>(service(CUService.class).getCurrencyFractions(ds, "DNI")).toString());
    }

    @Test
    public void databaseErrorBecomesRefDataException() throws Exception {
        try {
            // Querying an unknown schema makes the SQL fail, and the service is expected to wrap
            // that SQLException.
            service(CUService.class).getCurrencyFractions(ds, "NOSUCHSCHEMA");
            fail();
        } catch (RefDataException e) {
            assertTrue(e.getCause() instanceof java.sql.SQLException);
        }
    }

    private static String locations(Collection<BankAddress> list) {
        List<String> l = new ArrayList<String>();
        for (BankAddress a : list) {
            l.add(a.getLocation());
        }
        // Sorting makes the comparison independent of the order in which the service returns rows.
        java.util.Collections.sort(l);
        return l.toString();
    }
}
