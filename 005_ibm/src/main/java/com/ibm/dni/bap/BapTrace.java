/*
 * Configures logging in one call to initTrace: it reads a trace directory from a configuration
 * file, makes the DNI trace handler the root logger's only handler, can raise tracing to ALL, and
 * may record a proxy trace file path in sCfgMgrProxyTrcFile.
 */
package com.ibm.dni.bap;

import com.ibm.dni.bap.input.env.EnvVars;
import com.ibm.dni.trc.DnigTraceHandler;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class BapTrace
{
	/**
	 * The sub directory for BAP trace files (if configuration manager proxy
	 * trace is on, more trace files end up in the same dir)
	 */
	private static final String		TRC_SUBDIR			= "bap";
	private static final String		DEF_TRC_DIR			= "/var/dni_03_01/run/trace";
	private static final String		ENV_VAR_DNI_CONF_PATH	= "DNI_CONFPATH";
	private static final String		DNI_CONF_FILE		= "/etc/dni.conf";
	private static final String		DNI_CONF_TRC_KEY	= "dnitrace";
	private static final String		DNI_BAP_CMP_TRACE	= "DNI_BAP_CMP_TRACE";

	public static String			sCfgMgrProxyTrcFile	= null;

	private static final String		CLS					= BapTrace.class.getName();
	private static final Logger		log					= Logger.getLogger(CLS);

	/**
	 * Determines the trace output directory, i.e. from the dni.conf or via
	 * DNI_CONFPATH. Then replaces the root logger handlers with the DNI trace
	 * handler and enables full tracing if an argument contains "trace".
	 */
	public static final void initTrace(String[] args)
	{
		String dniTrcPth = DEF_TRC_DIR;
		File dniCnf = new File(DNI_CONF_FILE);
		try
		{
			// If DNI_CONFPATH names an existing path, dni.conf inside it replaces the default
			// file; any read error is ignored and the default directory stays.
			String confPath = System.getenv(ENV_VAR_DNI_CONF_PATH);
			if (null != confPath)
			{
				File conf = new File(confPath);
				if (conf.exists() == true)
				{
					dniCnf = new File(conf, "dni.conf");
				}
			}
			if (dniCnf.exists() == true)
			{
				BufferedReader br = new BufferedReader(new FileReader(dniCnf));
				while (br.ready() == true)
				{
					String ln = br.readLine();
					int idx = ln.indexOf(DNI_CONF_TRC_KEY);
					if (idx != -1)
					{
						// The key may appear anywhere in the line and one character after it is
						// skipped before trimming, so dnitrace=/tmp/trc gives /tmp/trc; only the
						// first matching line counts.
						dniTrcPth = ln.substring(idx + DNI_CONF_TRC_KEY.length() + 1).trim();
						break;
					}
				}
			}
		}
		catch (Exception e)
		{

		}

		// If the directory cannot be created, an error is printed but setup continues.
		File trcDir = new File(new File(dniTrcPth, TRC_SUBDIR), EnvVars.envVarInstance.getValueSafe());

		if (trcDir.exists() == false)
		{
			if (trcDir.mkdirs() == false)
			{
				System.err.println(BapMessages.DNIZ1483E.format(new Object[] { trcDir.getAbsolutePath() }));
			}
		}

		DnigTraceHandler dnigTrcHdlr = new DnigTraceHandler(trcDir.getAbsolutePath(), null);

		// Loggers that pass records up to the root now write only through the trace handler.
		Logger lg = Logger.getLogger("");
		Handler oldHdlr[] = lg.getHandlers();
		for (Handler hdlr : oldHdlr)
		{
			lg.removeHandler(hdlr);
		}

		lg.addHandler(dnigTrcHdlr);
		for (String arg : args)
		{
			if (arg.toLowerCase().contains("trace") == true)
			{
				lg.setLevel(Level.ALL);
				dnigTrcHdlr.setLevel(Level.ALL);
				break;
			}
		}

		// For this one SEVERE call, System.err points at a buffer and is then restored, so nothing
		// written to it reaches the console.
		PrintStream realErr = System.err;
		ByteArrayOutputStream baos = new ByteArrayOutputStream(300);
		System.setErr(new PrintStream(baos));

		log.logp(Level.SEVERE, CLS, "initTrace", "BAP started");

		System.setErr(realErr);
		log.logp(Level.FINE, CLS, "initTrace", "----------------------------------------");
		log.logp(Level.FINE, CLS, "initTrace", "BAP starting - trace handler initialized");

		String cfgMgrTrc = System.getenv(DNI_BAP_CMP_TRACE);
		log.logp(Level.FINE, CLS, "initTrace", "CMP trace setting: ", cfgMgrTrc);
		if (null != cfgMgrTrc)
		{
			// The path is set only for true, on or 1 in any case, using the current time in
			// yyMMddHHmmss form plus _cmp.trc.
			if ((cfgMgrTrc.equalsIgnoreCase("true") == true)
					|| (cfgMgrTrc.equalsIgnoreCase("on") == true)
					|| (cfgMgrTrc.equalsIgnoreCase("1") == true))
			{
				SimpleDateFormat sdtf = new SimpleDateFormat("yyMMddHHmmss");
				sCfgMgrProxyTrcFile = new File(trcDir, sdtf.format(new Date()) + "_cmp.trc").getAbsolutePath();
			}
		}
	}
}
