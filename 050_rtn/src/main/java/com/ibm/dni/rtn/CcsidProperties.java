/*
 * Loads a classpath properties resource into one shared instance on the first call and then maps
 * CCSID strings to Java charset names. Callers obtain the instance through getInstance, which
 * reads the resource through the class loader and closes the stream. getCharsetName then looks up
 * each CCSID as a property key.
 */
package com.ibm.dni.rtn;

import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.Properties;

public class CcsidProperties extends Properties
{

/**------------------------------------------------------------------------
Constant that holds the copyright notice
------------------------------------------------------------------------*/
static final String COPYRIGHT =
    "\n Licensed materials - Property of Example Corp.\n\n " +
    "5655-FIN\n " +
    "5724-D96\n\n " +
    "© Copyright Example Corp. 2002, 2009  All Rights Reserved.\n\n " +
    "US Government Users Restricted Rights - Use, duplication\n " +
    "or disclosure restricted by GSA ADP Schedule Contract\n " +
    "with Example Corp.\n";

/*-----------------------------------------------------------------------
| name of this class                                                    |
-----------------------------------------------------------------------*/
private static final String sourceClass =
    CcsidProperties.class.getName();
/*------------------ CcsidProperties instance mgmt ---------------------*/
private static CcsidProperties ccsidProperties = null;
/**
 * Set only after a successful load, so a failed load leaves it false and the next getInstance call
 * tries again.
 */
private static boolean ccsidProperties_loaded = false;
/*---------------------------------------------------------------------+
| property file name                                                   |
+---------------------------------------------------------------------*/
public static final String CCSID_PROPERTIES_FILE = "com/ibm/dni/rtn/ccsid_UNIX.properties";	
/*---------------------------------------------------------------------+
| sqlcodes to be returned to the user                                  |
+---------------------------------------------------------------------*/
private static final int SQLCODE_ERROR = -1;

/**
 * Private so that instances come only from getInstance.
 */
private CcsidProperties() {}

public static CcsidProperties getInstance() throws SQLException
{
    if (!ccsidProperties_loaded)
    {
        ccsidProperties = new CcsidProperties(); 
        
        ClassLoader cl = ccsidProperties.getClass().getClassLoader();
        String res = CCSID_PROPERTIES_FILE;

        InputStream is = null;
        try {
            is = cl.getResourceAsStream(res);
            if (is == null) 
            {
                // This exception is caught by the handler below and rethrown with the same message
                // and SQLSTATE.
                throw new SQLException(
                    "Err " + "'" + "ccsid_UNIX.properties" + "'." ,
                    "38W04",
                    SQLCODE_ERROR);
            }
            ccsidProperties.load(is);
        } catch (Exception e) {
            // Every load failure, including a missing resource, reaches the caller as SQLSTATE
            // 38W04 with SQLCODE -1.
            throw new SQLException(
                "Err " + "'" + "ccsid_UNIX.properties" + "'." ,
                "38W04",
                SQLCODE_ERROR);
        } finally {
            // Runs on both success and failure, so the stream is closed even when load throws.
            if (is != null) {
                try {
                    is.close();
                } catch(IOException e) {
                	// error on close() of inputStream has to be ignored 
                }
            }
        }
        ccsidProperties_loaded = true;
    }
    return ccsidProperties;
}

public String getCharsetName(String ccsid) throws SQLException
{
    // The key must match the property name exactly as text, so a CCSID passed as "037" will not
    // find an entry stored as "37".
    String charsetName = getProperty(ccsid);
    if (charsetName == null)
    {
        String msg =
            "CCSID " + ccsid + " not supported.";
        // An unknown CCSID becomes SQLSTATE 38W01 rather than a null result.
        throw new SQLException(msg, "38W01", SQLCODE_ERROR);
    }
    return charsetName;
}
}
