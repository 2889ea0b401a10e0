package com.ibm.dnq.refdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Scanner;
import java.util.TreeMap;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.spi.InitialContextFactory;

import org.apache.derby.jdbc.EmbeddedDataSource;
import org.junit.BeforeClass;
import org.junit.Test;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.util.services.ServiceRegistry;

/**
 * The reference data facade as the web application gets it (registry, service XML, JNDI
 * DataSource and schema), on the shipped DDL in an embedded Derby database.
 */
public class RefDataServiceTest {

    /** The container's JNDI for this test: a plain map of names. */
    public static class Jndi implements InitialContextFactory {
        static final Map<String, Object> NAMES = new HashMap<String, Object>();

        public Context getInitialContext(Hashtable<?, ?> env) {
            return (Context) Proxy.newProxyInstance(Context.class.getClassLoader(), new Class<?>[] { Context.class },
                    new InvocationHandler() {
                        public Object invoke(Object p, Method m, Object[] a) throws Exception {
                            if (m.getName().equals("lookup") && NAMES.containsKey(String.valueOf(a[0]))) {
                                return NAMES.get(String.valueOf(a[0]));
                            } else if (m.getName().equals("close")) {
                                return null;
                            }
                            throw new NameNotFoundException(String.valueOf(a == null ? m.getName() : a[0]));
                        }
                    });
        }
    }

    @BeforeClass
    public static void createData() throws Exception {
        System.setProperty("derby.stream.error.file", "target/derby.log");
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, Jndi.class.getName());
        EmbeddedDataSource ds = new EmbeddedDataSource();
        ds.setDatabaseName("memory:refdata064");
        ds.setCreateDatabase("create");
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
        st.execute("INSERT INTO DNI_BIC_INFO (BIC_RECORD_KEY, UNIQUE_BIC_CODE, UNIQUE_BRANCH_CODE, INSTITUTION_NAME,"
                + " LOCATION) VALUES ('K1', 'EXMPDEFF', 'XXX', 'EXAMPLE BANK', 'FRANKFURT'),"
                + " ('K2', 'EXMPDEFF', 'MUC', 'EXAMPLE BANK', 'MUNICH'), ('K3', 'EXMPUS33', 'XXX', 'EXAMPLE INC', 'NEW YORK')");
        st.execute("INSERT INTO DNI_COUNTRY_INFO (CTY_CODE, CTY_NAME) VALUES ('DE', 'GERMANY')");
        st.execute("INSERT INTO DNI_CURRENCY_INFO (CUR_CODE, FRACTIONAL_DIGIT, CTY_CODE) VALUES ('EUR', 2, 'DE'), ('JPY', 0, 'JP')");
        con.close();
        Jndi.NAMES.put("java:comp/env/jdbc/dni", ds);
        Jndi.NAMES.put("java:comp/env/dni/schema", "DNI");
    }

    private static RefDataService service() throws LocException {
        return new ServiceRegistry(RefDataServiceTest.class.getClassLoader(), null).getService(RefDataService.class);
    }

    @Test
    public void bankAddressByBicOfEightElevenOrTwelveCharacters() throws Exception {
        RefDataService rd = service();
        String lengths = "8\n11\n12";
        assertEquals("FRANKFURT", rd.getBankAddress("EXMPDEFF", lengths).getLocation());
        assertEquals("MUNICH", rd.getBankAddress("EXMPDEFFMUC", lengths).getLocation());
        assertEquals("MUNICH", rd.getBankAddress("EXMPDEFF-MUC", lengths).getLocation());
        // a length not listed is not looked up
        assertNull(rd.getBankAddress("EXMPDEFFMUC", "8"));
        assertEquals("MUNICH", rd.getBankAddressBB("EXMPDEFF", "MUC").getLocation());
        assertEquals(2, rd.getBankAddressListBp("EXMPDE").size());
        assertEquals(2, rd.getBankAddressListBBp("EXMPDEFF", "").size());
        assertEquals(2, rd.getBankAddressListBpB("EXMP", "XXX").size());
    }

    @Test
    public void currencyFractionsAndCountries() throws Exception {
        RefDataService rd = service();
        assertEquals("{EUR=2, JPY=0}", new TreeMap<String, Integer>(rd.getCurrencyFractions()).toString());
        assertEquals("[DE]", rd.getCountryAsString().toString());
    }

    @Test
    public void missingDataSourceFailsInit() throws Exception {
        Object ds = Jndi.NAMES.remove("java:comp/env/jdbc/dni");
        try {
            service();
            fail();
        } catch (LocException e) {
            assertTrue(String.valueOf(e.getCause().getMessage()), e.getCause().getMessage().startsWith("DNQR0002E"));
        } finally {
            Jndi.NAMES.put("java:comp/env/jdbc/dni", ds);
        }
    }
}
