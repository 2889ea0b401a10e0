/*
 * Looks up a DataSource and a schema name through a new JNDI InitialContext once, in the
 * constructor, and keeps both for the two getters. Any NamingException from either lookup reaches
 * the caller, so no instance exists without both values.
 */
package com.ibm.dnq.refdata.impl;

import java.util.logging.Logger;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/** Looks up a datasource and its schema name via JNDI
 *
 */

public class InitialContextDatasource  {

    private DataSource ds;
    private String schema;
    private Context ctx;

    private static final String COPYRIGHT =
    "Licensed materials - "
    + "Property of Example Corp., "
    + "5655-FIN, 5724-D96, (C) "
    + "Copyright Example Corp. 2002, 2009   "
    + "All Rights Reserved. "
    + "US Government Users Restricted Rights - "
    + "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    private static final String CLS = InitialContextDatasource.class.getName();
    private static final Logger LOGGER = Logger.getLogger(CLS);

	private static final String MTHicd = "InitialContextDatasource";

    /** Create an initial context and
     *  retrieve a datasource, schema identifier,
     * @param dataSourceLookupStr
     * @param schemaLookupStr
     * @throws NamingException
     */
    public InitialContextDatasource(String dataSourceLookupStr, String schemaLookupStr)
    throws NamingException
    {
		final String MTH = MTHicd;
		LOGGER.entering(CLS,MTH);

		try {
	        ctx = new InitialContext();
	        ds = (DataSource)ctx.lookup(dataSourceLookupStr);
	        // The object bound under the schema name is cast to String, so a binding of another
	        // type fails with ClassCastException rather than NamingException.
	        schema = (String)ctx.lookup(schemaLookupStr);
		} catch (NamingException e)
		{
			throw e;
		}

		// Exit is logged only when both lookups succeeded.
		LOGGER.exiting(CLS,MTH);
	}

	/**
	 * @return DataSource
	 */
	public DataSource getDataSource()
	{
	    // Neither value changes after construction.
	    return ds;
	}

	/**
	 * @return String
	 */
	public String getSchema()
	{
	    return schema;
	}
}
