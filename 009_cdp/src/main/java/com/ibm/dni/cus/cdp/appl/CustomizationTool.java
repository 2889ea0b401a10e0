/*
 * Runs an interactive console session that manages the deployment definition of one instance. It
 * reads the current definition, accepts an imported target definition, reports differences and
 * deployment checks, writes deployment instructions, and either switches the target in as the new
 * current definition or restores the backup. main parses the arguments, init loads the ini
 * parameters, products, service bundles and sort multiples, and readCurrent locks and loads the
 * current definition; only then does the command loop dispatch to the process methods. The methods
 * share static layouts plus distributions built lazily from them, and these are reset whenever a
 * layout changes. In migration mode a second database holds the target products.
 */
package com.ibm.dni.cus.cdp.appl;

import com.ibm.dni.cus.cdp.model.bundle.ResourceSet;
import com.ibm.dni.cus.cdp.model.bundle.SVB;
import com.ibm.dni.cus.cdp.model.bundle.SVBSet;
import com.ibm.dni.cus.cdp.model.data.CustomerDeploymentTool;
import com.ibm.dni.cus.cdp.model.data.Database;
import com.ibm.dni.cus.cdp.model.data.FileType;
import com.ibm.dni.cus.cdp.model.data.Product;
import com.ibm.dni.cus.cdp.model.data.ResourceClass;
import com.ibm.dni.cus.cdp.model.definition.Definition;
import com.ibm.dni.cus.cdp.model.definition.DefinitionDifference;
import com.ibm.dni.cus.cdp.model.definition.DefinitionDifferenceOu;
import com.ibm.dni.cus.cdp.model.definition.DefinitionDifferenceServer;
import com.ibm.dni.cus.cdp.model.definition.DefinitionElement;
import com.ibm.dni.cus.cdp.model.definition.DefinitionOu;
import com.ibm.dni.cus.cdp.model.definition.DefinitionSVB;
import com.ibm.dni.cus.cdp.model.definition.DefinitionServer;
import com.ibm.dni.cus.cdp.model.difference.Difference;
import com.ibm.dni.cus.cdp.model.distribution.Distribution;
import com.ibm.dni.cus.cdp.model.distribution.DistributionServerGroup;
import com.ibm.dni.cus.cdp.model.placeholder.Placeholder;
import com.ibm.dni.cus.cdp.model.placeholder.PlaceholderGroup;
import com.ibm.dni.cus.cdp.nls.DescriptorResource;
import com.ibm.dni.cus.cdp.nls.LogWriter;
import com.ibm.dni.cus.cdp.nls.MessageResource;
import com.ibm.dni.cus.cdp.nls.MessageWriter;
import com.ibm.dni.cus.cdp.nls.TextFromConsoleReader;
import com.ibm.dni.cus.cdp.nls.TextWriter;
import com.ibm.dni.cus.cdp.nls.TraceWriter;
import com.ibm.dni.cus.cdp.util.ExceptionUtilities;
import com.ibm.dni.cus.cdp.util.FileSystemUtilities;
import com.ibm.dni.cus.cdp.util.MemoryUsageTrace;
import com.ibm.dni.cus.cdp.util.SystemUtilities;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.regex.Pattern;

// ----------------------------------------:----*----1----*----2----*----3----*----4----*----5----*----6----*----7----*----8----*----9----*----0
/**
 * Customization tool main class.
 */
public class CustomizationTool implements CDPConstants {
	/**
	 * Set by init from the ini file and read by the commands and helpers below. It is null until
	 * init runs, so no command may run before init.
	 */
	public static CustomizationToolParameters runtimeParameters = null;              // Runtime parameters (ini file)
	/**
	 * Holds the last definition that passed every import check. A failed import resets it to null.
	 * implement copies it into currentLayout and then clears it.
	 */
	private static Definition targetLayout = null;                                   // Target definition
	/**
	 * Set by readCurrent from the instance's .cdd file, or to an empty definition named after the
	 * instance when no file exists. It stays null if reading failed, and commands that need it
	 * then report that the current layout was not retrieved.
	 */
	private static Definition currentLayout = null;                                  // Current definition
	/**
	 * Clone of currentLayout taken by implement and written as the .bak file that recover later
	 * copies back over the .cdd.
	 */
	private static Definition backupLayout = null;                                   // Backup of Current definition
	/**
	 * Difference between current and target, built lazily by show, prepare and implement. An empty
	 * toString() means the layouts do not differ. checkNewPlaceholder also overwrites it during
	 * supplement.
	 */
	private static DefinitionDifference deltaLayout = null;                          // Delta definition
	/**
	 * The four distribution fields are caches mapped from the layouts and built only when they are
	 * null. Every path that changes a layout sets them back to null, so a stale mapping is never
	 * reused against a new layout.
	 */
	private static Distribution currentDistribution = null;                          // Current deployment
	private static Distribution targetDistribution = null;                           // Target deployment
	/**
	 * Built either by check -delta or by prepare without -full, whichever runs first. Later calls
	 * reuse the cached object as it is, including the migration flag it was built with.
	 */
	private static Difference deltaDistributionDelta = null;                         // Delta deployment (same product)
	/**
	 * Built by prepare -full as the difference between an empty distribution and the target, so
	 * every target element appears in it.
	 */
	private static Difference deltaDistributionFull = null;                          // Full deployment (same product)

	/**
	 * Tracks the lock on the current definition directory, the definition to hand back if the
	 * process is interrupted, and whether the exit is regular. The same object is passed to the
	 * shutdown hook that init registers.
	 */
	private static ExternalResources externalResources = new ExternalResources();    // External resource status

	/**
	 * Instance name from -i, kept as typed. The format check upper-cases only a copy, so file
	 * names such as <instance>.cdd and the name compared in readCurrent use this exact spelling.
	 */
	private static String argInstance;

	/**
	 * Server groups collected through addCurrentServerGroups. Being a TreeMap filled with putAll,
	 * a new group replaces an existing entry with the same key.
	 */
	private static TreeMap<Object,DistributionServerGroup> currentServerGroups = new TreeMap<Object,DistributionServerGroup>();
	
	// the cdp prepare status
	public static CdpPrepareStatus prepStatus = null;

	// ----------------------------------------:----*----1----*----2----*----3----*----4----*----5----*----6----*----7----*----8----*----9----*----0
	/**
	 * CDP Main routine.
	 *
	 * @param aArgs The parameters from the command line.
	 */
	public static void main(final String[] aArgs) {
		// initMessages and logMessages collect start-up texts for the console and for the log.
		// They reach their writers only by being passed to readInifile, trace activation and log
		// activation inside init.
		ArrayList<String> initMessages = new ArrayList<String>();    // Messages from initialization
		ArrayList<String> logMessages = new ArrayList<String>();     // Messages while initialization
		// Rebuilds the command line with a leading space per argument, used only in the start
		// messages. For example, the arguments -i ABC give " -i ABC".
		String argLine = "";                                         // Arguments complete
		for (int i = 0; i < aArgs.length; i++) {
			argLine += " " + aArgs[i];
		}
		initMessages.add("Entry * ");
		initMessages.add("ProgramStarted Arguments:" + argLine);
		logMessages.add("ProgramStarted Arguments:" + argLine);
		initMessages.add("Last modification with defect 24391(d.dni311brab) on 27.11.2012");

		String inpstr = "";                 // User command line
		String cmdstr = "";                 // User command

		boolean migrate = false;            // Migration or customization tool?
		// Only the value mig, compared after lower-casing, switches to migration mode. Any other
		// -mode value leaves customization mode in effect.
		String mode = "cust";               // -mode parameter
		String inifile = "";                // -inifile parameter, may be empty
		boolean trace = false;              // -trace parameter

		BufferedReader bufferedReader = null;
		boolean running = true;

		TextWriter.println(System.out, "ProgramStarted", null, 0);

		// Check, whether we have help parameter
		for (int i = 0; i < aArgs.length; i += 2) {
			// Only even positions are tested, so a help token is recognised only in a key
			// position; in "-i ?" the question mark is taken as a value. This loop runs before the
			// pair-count check, so a lone -? still shows usage.
			if (aArgs[i].equals("?") || aArgs[i].equals("-?") || aArgs[i].equals("/?")) {
				tellUsage();
				externalResources.setRegularTermination(true);
				System.exit(0);
			}
		}

		// Parse -mode, -trace,  -i, -inifile
		if (aArgs.length % 2 != 0) {
			// An odd count means a key without its value. The process ends here with code 1,
			// before init, so no shutdown hook is registered yet and no log is open.
			logMessages.add(MessageWriter.print("OddNumberOfParameters", null));
			System.exit(1);
		}

		// Keys are matched case-insensitively, and unknown keys are skipped together with their
		// values. A key that appears twice takes its last value.
		for (int i = 0; i < aArgs.length; i += 2) {
			if (aArgs[i].toLowerCase().equals("-mode")) {
				mode = aArgs[i + 1].toLowerCase();
			} else if (aArgs[i].toLowerCase().equals("-i")) {
				argInstance = aArgs[i + 1];
			} else if (aArgs[i].toLowerCase().equals("-ini")) {
				inifile = aArgs[i + 1];
			} else if (aArgs[i].toLowerCase().equals("-trace")) {
				// -trace on enables tracing. x24on enables tracing plus the extra console
				// diagnostics guarded by CustomizationToolParameters.showThis. Any other value
				// leaves tracing off.
				if (aArgs[i + 1].toLowerCase().equals("on")) {
					trace = true;
				} // just to trace most of the time   
				if (aArgs[i + 1].toLowerCase().equals("x24on")) {
					trace = true;
					CustomizationToolParameters.showThis = true;
				} // just to trace most of the time + details
			}
		}

		// On Unix, when -ini is absent, the DNICINIFILE environment variable may name the ini
		// file. It is used only if it points at an existing regular file; otherwise a message is
		// recorded and the default below applies.
		if (inifile.length() == 0 && FileSystemUtilities.isUnix()) {
			FileSystemUtilities.prepareEnvironmentProperties();
			String envIniFile = FileSystemUtilities.getEnv("DNICINIFILE");
			if (envIniFile.length() > 0) {
				File iniFile = new File(envIniFile);
				if (iniFile.exists() && iniFile.isFile()) {
					inifile = envIniFile;
					String msg = MessageWriter.print("IniFileFromEnvOK", new Object[] { inifile });
					initMessages.add(msg);
					logMessages.add(msg);

				} else {
					String msg = MessageWriter.print("IniFileFromEnvNotOK", new Object[] { envIniFile });
					initMessages.add(msg);
					logMessages.add(msg);
				}
			}
		}
		// With no -ini and no usable environment setting, the relative name dnicdp.ini is used.
		if (inifile.length() == 0) {
			inifile = "dnicdp.ini";
		}
		// Reports the effective instance, mode and ini file after defaults are applied but before
		// the instance name is validated.
		MessageWriter.print("ProgramStartParameters", new Object[] { argInstance, mode, inifile });

		if (trace) {
			String msg = MessageWriter.print("ProgramStartWithTrace", null);
			initMessages.add(msg);
			logMessages.add(msg);
		}

		// If we're missing the instance parameter, leave:
		if (argInstance == null || argInstance.length() == 0) {
			// errorExit ends the process, so nothing below runs without an instance name. The
			// usage text is shown because the call passes true.
			errorExit(true, "RuntimeParameterMissing", new Object[] { "-i" });
		}

		// If the instance name is in wrong format leave
		if (!Pattern.matches("[A-Z]{1,1}[A-Z0-9]{2,8}", argInstance.toUpperCase())) {
			errorExit(false, "InstanceNameError", new Object[] { argInstance, "[A-Z]{1,1}[A-Z0-9]{2,8}" });
		}

		if (mode.equals("mig")) {
			migrate = true;
		}

		Database tDatabase = null;

		// The target database exists only in migration mode. In customization mode tDatabase stays
		// null, and import and supplement work on cDatabase instead.
		if (migrate) {
			tDatabase = new Database();
		}

		Database cDatabase = new Database();

		// Initialization terminates process in error cases
		init(inifile, tDatabase, cDatabase, migrate, trace, initMessages, logMessages);
		if (trace) {
			MemoryUsageTrace memoryUsage = new MemoryUsageTrace("CDP_main_after_init");
			runtimeParameters.getMemoryUsage().put(memoryUsage.getTimeStamp(), memoryUsage);
			TraceWriter.trace(memoryUsage.toString());
		}

		// readCurrent does not end the process when the definition cannot be read. The loop still
		// starts with currentLayout null, and commands that need it report that. It does end the
		// process when another run holds the lock.
		readCurrent(cDatabase, argInstance);

		Object[] parameters = null;
		if (migrate) {
			parameters = new Object[1];
			parameters[0] = DescriptorResource.getDescriptorString("MigrationModeLong");
		} else {
			parameters = new Object[1];
			parameters[0] = DescriptorResource.getDescriptorString("CustomizationModeLong");
		}
		MessageWriter.print("InitSuccess", parameters, false);

		running = true;
		boolean fatalError = false;

		String[] cmd = null;

		// One reader over System.in is shared by the loop and by every overwrite dialog, so
		// prompts and commands consume the same input stream line by line.
		bufferedReader = new BufferedReader(new InputStreamReader(System.in));

		// The prompt shows the mode character followed by -ABC-> for an instance ABC, or --> when
		// no current layout was loaded.
		while (running) {
			if (migrate) {
				System.out.print(DescriptorResource.getDescriptorCharacter("MigrationMode"));
			} else {
				System.out.print(DescriptorResource.getDescriptorCharacter("CustomizationMode"));
			}
			if (currentLayout != null) {
				System.out.print("-" + currentLayout.getInstance().getName() + "-> ");
			} else {
				System.out.print("--> ");
			}
			try {
				cmdstr = bufferedReader.readLine();
				// End of input, such as exhausted piped input, is treated as quit, so the loop
				// ends normally with code 0.
				if (cmdstr == null) {
					TraceWriter.trace("cmdstr = bufferedReader.readLine();cmdstr is null.");
					inpstr = "quit";
				} else {
					inpstr = cmdstr.trim();
				}
				// parseInput splits on whitespace. A blank line gives an empty array and is
				// skipped without any message.
				cmd = parseInput(inpstr);
				if (cmd.length > 0) {
					// Only the command word is lower-cased. Its arguments keep their case, so file
					// names pass through unchanged.
					cmdstr = cmd[0].toLowerCase();
					String[] cmdArgs = new String[cmd.length - 1];
					for (int i = 0; i < cmdArgs.length; i++) {
						cmdArgs[i] = cmd[i + 1];
					}
					// Each non-empty command is traced and logged verbatim before it is
					// dispatched.
					TraceWriter.trace("Command: " + inpstr);
					LogWriter.log("Command: " + inpstr);
					if (cmdstr.equals("quit")) {
						running = false;
					} else if (cmdstr.equals("import")) {
						// In migration mode, import and supplement read into the target database;
						// in customization mode they read into the current database.
						if (migrate) {
							processImport(tDatabase, cmdArgs, migrate, bufferedReader);
						} else {
							processImport(cDatabase, cmdArgs, migrate, bufferedReader);
						}
					} else if (cmdstr.equals("export")) {
						processExport(cmdArgs, bufferedReader);
					} else if (cmdstr.equals("supplement")) {
						if (migrate) {
							processSupplement(tDatabase, cmdArgs, bufferedReader);
						} else {
							processSupplement(cDatabase, cmdArgs, bufferedReader);
						}
					} else if (cmdstr.equals("show")) {
						processShow(cmdArgs, bufferedReader);
					} else if (cmdstr.equals("check")) {
						processCheck(cmdArgs, tDatabase, cDatabase, bufferedReader);
					} else if (cmdstr.equals("prepare")) {
						processPrepare(tDatabase, cDatabase, cmdArgs, runtimeParameters, migrate, bufferedReader);
					} else if (cmdstr.equals("implement")) {
						processImplement(cmdArgs, tDatabase, cDatabase, migrate, bufferedReader);
					} else if (cmdstr.equals("recover")) {
						// recover ends the session once it has restored the backup, because the
						// in-memory current layout no longer matches the file on disk.
						if (processRecover(cmdArgs, tDatabase, cDatabase, migrate)) {
							running = false;
						}
					} else if (cmdstr.equals("explain")) {
						processExplain(cmdArgs);
					} else if (cmdstr.equals("status")) {
						processStatus(cmdArgs);
					} else if (cmdstr.equals("help") || cmdstr.equals("?")) {
						String str = "";
						if (cmdArgs.length > 0) {
							str = cmdArgs[0];
						}
						showHelp(str);
					} else {
						if (cmdstr.length() > 0) {
							MessageWriter.print("UnknownCommand", new Object[] { cmdstr });
						}
					}
				}
			} catch (Exception e) {
				ExceptionUtilities.handleException(e);
				fatalError = true;
				running = false;
			}
		}
		// The exit code is 0 after quit or a successful recover and 8 after an exception. Both
		// paths mark the termination as regular before System.exit starts the shutdown hook.
		int rc = 0;
		if (fatalError) {
			TextWriter.println(System.out,"ProgramAborted", null);
			rc = 8;
		} else {
			TextWriter.println(System.out,"ProgramExited", null);
		}
		// When tracing is on, every memory snapshot stored under its time stamp during the run is
		// written out at the end.
		if (CustomizationToolParameters.isTraceOn()) {
			MemoryUsageTrace memoryUsage = new MemoryUsageTrace("CDP_exit");
			runtimeParameters.getMemoryUsage().put(memoryUsage.getTimeStamp(), memoryUsage);
			TraceWriter.trace("CDP Memory usage statistic, maximal memory is: " + Runtime.getRuntime().maxMemory());
			for (MemoryUsageTrace memData : runtimeParameters.getMemoryUsage().values()) {
				TraceWriter.trace(memData.toString());
			}
		}
		TraceWriter.trace("Exit *  termination code:" + String.valueOf(rc));
		externalResources.setRegularTermination(true);
		System.exit(rc);
	}

	// ----------------------------------------:----*----1----*----2----*----3----*----4----*----5----*----6----*----7----*----8----*----9----*----0
	/**
	 * Initialization of programm.
	 * Sets global variables and starts tracing.
	 *
	 * @param aIniFile The ini file to be read, or an empty string.
	 * @param aTDatabase The target database, to be filled during init.
	 * @param aCDatabase The current database, to be filled during init.
	 * @param aMigrate Are we running in migration mode?
	 * @param aTrace Should we trace during init?
	 * @param aInitMessages Initial messages, to be displayed during init.
	 * @param logMessages Initial log messages, to be logged during init.
	 */
	// ----------------------------------------:----*----1----*----2----*----3----*----4----*----5----*----6----*----7----*----8----*----9----*----0

	public static void init(final String aIniFile, final Database aTDatabase, final Database aCDatabase, final boolean aMigrate,
			final boolean aTrace, final ArrayList<String> aInitMessages, final ArrayList<String> logMessages) {
		// The order of the steps matters. The ini file must be read first because the trace file,
		// log directory, directories and product lists all come from runtimeParameters.
		aInitMessages.add("Entry * ");
		// Parameters
		runtimeParameters = CustomizationToolParameters.readInifile(aIniFile, aTDatabase, aCDatabase, aMigrate, aInitMessages, logMessages);

		// readInifile returns null on an ini error. errorExit then ends the process before
		// runtimeParameters is dereferenced below.
		if (runtimeParameters == null) {
			errorExit(false, "IniFileError", null);
		}

		// Is trace on?
		if (aTrace) {
			CustomizationToolParameters.setTraceOn(true);
		}

		// Start Trace
		if (runtimeParameters.getTraceFile().length() > 0 && aTrace) {
			if (!TraceWriter.activateTrace(runtimeParameters.getTraceFile(), aInitMessages)) {
				System.exit(1);
			}
		}

		// Start Logging
		if (CustomizationToolParameters.isLogEnabled()) {
			// Logging depends only on the ini setting, not on -trace. A log that cannot be opened
			// also ends the process with code 1.
			if (!LogWriter.activateLog(runtimeParameters.getLogDirectory(),logMessages, aMigrate)) {
				System.exit(1);
			}
		}

		// Setup shutdown hook to clean up current definition if we're interrupted
		Runtime.getRuntime().addShutdownHook(new CleanupThread(runtimeParameters, externalResources));
		TraceWriter.trace("Shutdown hook registered.");

		String operSys = null;
		String user = null;
		String javaVersion = null;
		String javaRuntimeVersion = null;
		// Each system property falls back to -unknown- when it is missing or empty. Only the
		// operating system and the user id are stored; prepare later records the user id in the
		// prepare lock.
		operSys = System.getProperty("os.name");
		if (operSys == null || operSys.length() == 0) {
			operSys = "-unknown-";
		}
		TraceWriter.trace("Operating system is: " + operSys + ".");
		runtimeParameters.setOperatingSystem(operSys);
		user = System.getProperty("user.name");
		if (user == null || user.length() == 0) {
			user = "-unknown-";
		}
		TraceWriter.trace("User id is: " + user + ".");
		runtimeParameters.setUserid(user);
		javaVersion = System.getProperty("java.version");
		if (javaVersion == null || javaVersion.length() == 0) {
			javaVersion = "-unknown-";
		}
		TraceWriter.trace("Java version is: " + javaVersion + ".");
		javaRuntimeVersion = System.getProperty("java.runtime.version");
		if (javaRuntimeVersion == null || javaRuntimeVersion.length() == 0) {
			javaRuntimeVersion = "-unknown-";
		}
		TraceWriter.trace("Java runtime version is: " + javaRuntimeVersion + ".");

		TraceWriter.trace("java.vendor.url: " + System.getProperty("java.vendor.url"));
		TraceWriter.trace("java.class.path: " + System.getProperty("java.class.path"));
		TraceWriter.trace("user.home: " + System.getProperty("user.home"));
		TraceWriter.trace("java.class.version: " + System.getProperty("java.class.version"));
		TraceWriter.trace("os.version: " + System.getProperty("os.version"));
		TraceWriter.trace("java.vendor: " + System.getProperty("java.vendor"));
		TraceWriter.trace("user.dir: " + System.getProperty("user.dir"));
		TraceWriter.trace("user.timezone: " + System.getProperty("user.timezone"));
		TraceWriter.trace("path.separator: " + System.getProperty("path.separator"));
		TraceWriter.trace("os.arch: " + System.getProperty("os.arch"));
		TraceWriter.trace("line.separator: " + System.getProperty("line.separator"));
		TraceWriter.trace("file.separator: " + System.getProperty("file.separator"));
		TraceWriter.trace("java.home: " + System.getProperty("java.home"));
		
		// A pending prepare must be continued in the mode it was started in
		prepStatus = new CdpPrepareStatus(runtimeParameters.getCurrentDefDir(), argInstance);
		if (prepStatus.isPrepareLocked()) {
			String migrationMode = DescriptorResource.getDescriptorString("PrepStatus_CDPModeMigration");
			String customizationMode = DescriptorResource.getDescriptorString("PrepStatus_CDPModeCustomization");

			if (prepStatus.getModeOfPrepFile().equals(customizationMode) && aMigrate) {
				errorExit(false, "WrongModePreparePending", new Object[] { migrationMode, customizationMode });
			}
			if (prepStatus.getModeOfPrepFile().equals(migrationMode) && !aMigrate) {
				errorExit(false, "WrongModePreparePending", new Object[] { customizationMode, migrationMode });
			}
		}		
		
		// save any copy of current data to the current deployment directory.
		saveAdminData(aTDatabase, aCDatabase);

		try {
			long tMaxStepOrder = 0;
			long cMaxStepOrder = 0;
			
			// Read products    *****
			MessageWriter.print("RetrievingProductsData", null, false);
			// readProducts fills the database's product map. aggregateProducts then returns the
			// highest step order, and a negative value signals failure.
			if (!Product.readProducts(runtimeParameters.getSvbSetData(aCDatabase), aCDatabase.getProducts(), runtimeParameters)) {
				errorExit(false, "ProductsReadError", null);
			} else {
				cMaxStepOrder = aCDatabase.aggregateProducts();
				if (cMaxStepOrder < 0) {
					errorExit(false, "ProductsReadError", null);
				}
			}
			// read products target ...
			if (aMigrate && aTDatabase != null) {
				MessageWriter.print("RetrievingProductsData", null, false);
				if (!Product.readProducts(runtimeParameters.getSvbSetData(aTDatabase), aTDatabase.getProducts(), runtimeParameters, true)) {
					errorExit(false, "ProductsReadError", null);
				} else {
					tMaxStepOrder = aTDatabase.aggregateProducts();
					if (tMaxStepOrder < 0) {
						errorExit(false, "ProductsReadError", null);
					}
				}
			}

			// This step is skipped when no deployment tool file is configured; a null result from
			// readData ends the process.
			if (runtimeParameters.getDeploymentToolFile().length() > 0) {
				TreeMap<Object,CustomerDeploymentTool> deploymentTools = CustomerDeploymentTool.readData(runtimeParameters);
				if (deploymentTools == null) {
					errorExit(false, "DeploymentToolsReadError", null);
				} else {
					TreeMap<Object, Object> tTypes = null;
					if (aMigrate) {
						tTypes = new TreeMap<Object, Object>();
					}
					TreeMap<Object, Object> cTypes = new TreeMap<Object, Object>();

					// Each tool is attached to the file type it names. The first tool found for a
					// file type clears that type's tool map and later ones add to it, so the type
					// ends up holding exactly the tools from this file; tools A and B for one type
					// give {A, B}. Tool placeholders are merged into the file type.
					for (CustomerDeploymentTool deploymentTool : deploymentTools.values()) {
						FileType fType = aCDatabase.getFileType(deploymentTool.getFileTypeProduct(), deploymentTool.getFileType());
						if (fType != null) {

							if (cTypes.get(fType.key()) == null) {
								fType.getDeploymentTools().clear();
								cTypes.put(fType.key(), fType);
							}
							fType.getDeploymentTools().put(deploymentTool.key(), deploymentTool);
							fType.getPlaceholders().putAll(deploymentTool.getPlaceholders());
						}

						// In migration mode the same tool is also attached to the matching file
						// type of the target database, with cleared types tracked separately in
						// tTypes.
						if (aMigrate) {
							if (aTDatabase != null) {
								fType = aTDatabase.getFileType(deploymentTool.getFileTypeProduct(), deploymentTool.getFileType());
								if (fType != null) {
									if (tTypes.get(fType.key()) == null) {
										fType.getDeploymentTools().clear();
										tTypes.put(fType.key(), fType);
									}
									fType.getDeploymentTools().put(deploymentTool.key(), deploymentTool);
									fType.getPlaceholders().putAll(deploymentTool.getPlaceholders());
								}
							}
						}
					}
				}
			}

			MessageWriter.print("RetrievingSVBData", null, false);
			if (CustomizationToolParameters.showThis) {
				System.out.println(" Resource classes of current DB ...");
				showResourceClasses(aCDatabase);
			}

			// readServiceBundles returns the largest order values it has seen, or null on failure.
			// These maxima size the sort multiples below.
			SVBSet.MaxValues cMaxValues = aCDatabase.getSvbSet().readServiceBundles(aCDatabase, aMigrate);
			if (cMaxValues == null) {
				errorExit(false, "ServiceBundlesReadError", null);
			}
			SVBSet.MaxValues tMaxValues = null;
			if (aMigrate && aTDatabase != null) {
				// read service bundles, target as well
				MessageWriter.print("RetrievingSVBData", null, false);
				if (CustomizationToolParameters.showThis) {
					System.out.println(" Resource classes of target DB ...");
					showResourceClasses(aTDatabase);
				}
				tMaxValues = aTDatabase.getSvbSet().readServiceBundles(aTDatabase, aMigrate);
				if (tMaxValues == null) {
					errorExit(false, "ServiceBundlesReadError", null);
				}
			}

			// Now do calculate multiples values from what's stored in order and set the multiples
			if (CustomizationToolParameters.stepPriority) {
				// These start values are replaced below. Only ResSetOrderMultiple's value of 1
				// seeds a loop.
				aCDatabase.ProductOrderMultiple = 100000;
				aCDatabase.StepOrderMultiple = 10000;
				aCDatabase.SVBOrderMultiple = 1000;
				aCDatabase.ResOrderMultiple = 100;
				aCDatabase.FileOrderMultiple = 10;
				aCDatabase.ResSetOrderMultiple = 1;

				// ResSet multiple
				while (aCDatabase.ResSetOrderMultiple <= cMaxValues.maxResFileReadOrder) {
					aCDatabase.ResSetOrderMultiple = aCDatabase.ResSetOrderMultiple * 10;
				}

				if (aMigrate && aTDatabase != null) {
					while (aTDatabase.ResSetOrderMultiple <= tMaxValues.maxResFileReadOrder) {
						aTDatabase.ResSetOrderMultiple = aTDatabase.ResSetOrderMultiple * 10;
					}
				}

				// File multiple
				aCDatabase.FileOrderMultiple = aCDatabase.ResSetOrderMultiple * 10;
				while (aCDatabase.FileOrderMultiple <= cMaxValues.maxResSetReadOrder * aCDatabase.ResSetOrderMultiple) {
					aCDatabase.FileOrderMultiple = aCDatabase.FileOrderMultiple * 10;
				}

				if (aMigrate && aTDatabase != null) {
					aTDatabase.FileOrderMultiple = aTDatabase.ResSetOrderMultiple * 10;
					while (aTDatabase.FileOrderMultiple <= tMaxValues.maxResSetReadOrder * aTDatabase.ResSetOrderMultiple) {
						aTDatabase.FileOrderMultiple = aTDatabase.FileOrderMultiple * 10;
					}
				}

				// Resource multiple
				aCDatabase.ResOrderMultiple = aCDatabase.FileOrderMultiple * 10;
				while (aCDatabase.ResOrderMultiple <= tMaxStepOrder * aCDatabase.FileOrderMultiple) {
					aCDatabase.ResOrderMultiple = aCDatabase.ResOrderMultiple * 10;
				}

				if (aMigrate && aTDatabase != null) {
					aTDatabase.ResOrderMultiple = aTDatabase.FileOrderMultiple * 10;
					while (aTDatabase.ResOrderMultiple <= cMaxStepOrder * aTDatabase.FileOrderMultiple) {
						aTDatabase.ResOrderMultiple = aTDatabase.ResOrderMultiple * 10;
					}
				}

				// Service bundle multiple
				aCDatabase.SVBOrderMultiple = aCDatabase.ResOrderMultiple * 10;
				while (aCDatabase.SVBOrderMultiple <= cMaxValues.maxResOrder * aCDatabase.ResOrderMultiple) {
					aCDatabase.SVBOrderMultiple = aCDatabase.SVBOrderMultiple * 10;
				}

				if (aMigrate && aTDatabase != null) {
					aTDatabase.SVBOrderMultiple = aTDatabase.ResOrderMultiple * 10;
					while (aTDatabase.SVBOrderMultiple <= tMaxValues.maxResOrder * aTDatabase.ResOrderMultiple) {
						aTDatabase.SVBOrderMultiple = aTDatabase.SVBOrderMultiple * 10;
					}
				}

				// Step multiple
				aCDatabase.StepOrderMultiple = aCDatabase.SVBOrderMultiple * 10;
				while (aCDatabase.StepOrderMultiple <= cMaxValues.maxFileOrder * aCDatabase.SVBOrderMultiple) {
					aCDatabase.StepOrderMultiple = aCDatabase.StepOrderMultiple * 10;
				}

				if (aMigrate && aTDatabase != null) {
					aTDatabase.StepOrderMultiple = aTDatabase.SVBOrderMultiple * 10;
					while (aTDatabase.StepOrderMultiple <= tMaxValues.maxFileOrder * aTDatabase.SVBOrderMultiple) {
						aTDatabase.StepOrderMultiple = aTDatabase.StepOrderMultiple * 10;
					}
				}

				// Product multiple
				aCDatabase.ProductOrderMultiple = aCDatabase.StepOrderMultiple * 10;
				while (aCDatabase.ProductOrderMultiple <= cMaxValues.maxSVBOrder * aCDatabase.StepOrderMultiple) {
					aCDatabase.ProductOrderMultiple = aCDatabase.ProductOrderMultiple * 10;
				}

				if (aMigrate && aTDatabase != null) {
					aTDatabase.ProductOrderMultiple = aTDatabase.StepOrderMultiple * 10;
					while (aTDatabase.ProductOrderMultiple <= tMaxValues.maxSVBOrder * aTDatabase.StepOrderMultiple) {
						aTDatabase.ProductOrderMultiple = aTDatabase.ProductOrderMultiple * 10;
					}
				}

				// In migration mode: be sure that new resource/settings automatically sort behind current settings
				if ((aTDatabase != null) && (aMigrate)) {
					while (aTDatabase.ProductOrderMultiple <= aCDatabase.ProductOrderMultiple) {
						aTDatabase.ProductOrderMultiple = aTDatabase.ProductOrderMultiple * 10;
					}
				}

				// Diagnostic dump of the maxima and multiples, printed only when showThis is set.
				if (runtimeParameters.isShowThis()) {
					if (aTDatabase != null) {
						System.out.println("tMaxStepOrder                 : " + tMaxStepOrder);
						System.out.println("tMaxValues.maxResFileReadOrder: " + tMaxValues.maxResFileReadOrder);
						System.out.println("tMaxValues.maxResSetReadOrder: " + tMaxValues.maxResSetReadOrder);
						System.out.println("tMaxValues.maxFileOrder       : " + tMaxValues.maxFileOrder);
						System.out.println("tMaxValues.maxResOrder        : " + tMaxValues.maxResOrder);
						System.out.println("tMaxValues.maxSVBOrder        : " + tMaxValues.maxSVBOrder);
						System.out.println("tDatabase.ResSetOrderMultiple : " + aTDatabase.ResSetOrderMultiple);
						System.out.println("tDatabase.FileOrderMultiple   : " + aTDatabase.FileOrderMultiple);
						System.out.println("tDatabase.ResOrderMultiple    : " + aTDatabase.ResOrderMultiple);
						System.out.println("tDatabase.SVBOrderMultiple    : " + aTDatabase.SVBOrderMultiple);
						System.out.println("tDatabase.StepOrderMultiple   : " + aTDatabase.StepOrderMultiple);
						System.out.println("tDatabase.ProductOrderMultiple: " + aTDatabase.ProductOrderMultiple);
					}

					System.out.println("cMaxStepOrder                 : " + cMaxStepOrder);
					System.out.println("cMaxValues.maxResFileReadOrder: " + cMaxValues.maxResFileReadOrder);
					System.out.println("cMaxValues.maxResSetReadOrder: " + cMaxValues.maxResSetReadOrder);
					System.out.println("cMaxValues.maxFileOrder       : " + cMaxValues.maxFileOrder);
					System.out.println("cMaxValues.maxResOrder        : " + cMaxValues.maxResOrder);
					System.out.println("cMaxValues.maxSVBOrder        : " + cMaxValues.maxSVBOrder);
					System.out.println("cDatabase.ResSetOrderMultiple : " + aCDatabase.ResSetOrderMultiple);
					System.out.println("cDatabase.FileOrderMultiple   : " + aCDatabase.FileOrderMultiple);
					System.out.println("cDatabase.ResOrderMultiple    : " + aCDatabase.ResOrderMultiple);
					System.out.println("cDatabase.SVBOrderMultiple    : " + aCDatabase.SVBOrderMultiple);
					System.out.println("cDatabase.StepOrderMultiple   : " + aCDatabase.StepOrderMultiple);
					System.out.println("cDatabase.ProductOrderMultiple: " + aCDatabase.ProductOrderMultiple);
				}
			}

		} catch (Throwable t) {
			ExceptionUtilities.handleException(t);
			Object[] args = new Object[1];
			args[0] = t.getMessage();
			Object[] defaultMessage = new Object[1];
			defaultMessage[0] = DescriptorResource.getDescriptorString("NoExceptionMessage");
			if (t.getMessage() != null && t.getMessage().length() != 0) {
				errorExit(false, "FatalError", args);
			} else {
				errorExit(false, "FatalError", defaultMessage);
			}
		}
		TraceWriter.trace("Exit * ");

		// Leave Init success to caller
	}

	// ----------------------------------------:----*----1----*----2----*----3----*----4----*----5----*----6----*----7----*----8----*----9----*----0
	/**
	 * Leave program in case of error.
	 * Displays an error message with program usage, if desired.
	 *
	 * @param aShowUsage Show program usage?
	 * @param aMessageID Message to be displayed.
	 * @param aParms Variable data for message to be displayed.
	 */
	// ----------------------------------------:----*----1----*----2----*----3----*----4----*----5----*----6----*----7----*----8----*----9----*----0
	public static void errorExit(final boolean aShowUsage, final String aMessageID, final Object[] aParms) {
		// Prints the message, optionally the usage, and exits with code 8. Regular termination is
		// flagged in externalResources before System.exit, so it is already set when the shutdown
		// hook registered in init runs.
		MessageWriter.print(aMessageID, aParms);
		if (aShowUsage) {
			tellUsage();
		}
		TextWriter.println(System.out,"ProgramAborted", null);
		externalResources.setRegularTermination(true);
		System.exit(8);
	}

	/**
	 * getArgInstance.
	 *
	 */
	public static String getArgInstance() {
		return argInstance;
	}
	/**
	 * setArgInstance.
	 *
	 * @param argInstance The parameter value to set.
	 */
	public static void setArgInstance(String argInstance) {
		CustomizationTool.argInstance = argInstance;
	}

	/**
	 * getCurrentServerGroups.
	 * The server group definition of the current DB.
	 *
	 * @return The Treemap of the server groups.
	 */
	public static TreeMap<Object,DistributionServerGroup> getCurrentServerGroups() {
		return currentServerGroups;
	}
	
	/**
	 * setCurrentServerGroups.
	 * The server group definition of the current DB.
	 * @param aCurrentServerGroups The server group definition of the current DB.
	 */
	public static void setCurrentServerGroups(final TreeMap<Object,DistributionServerGroup> aCurrentServerGroups) {
		currentServerGroups = aCurrentServerGroups;
	}

	/**
	 * addCurrentServerGroups. Place to accumulate server groups.
	 * @param aAddCurrentServerGroups The group definition to be added.
	 */
	public static void addCurrentServerGroups(final TreeMap<Object,DistributionServerGroup> aAddCurrentServerGroups) {
	    // Adds groups to the shared map. A group whose key is already present replaces the earlier
	    // entry.
	    currentServerGroups.putAll(aAddCurrentServerGroups);
	}	
	// ----------------------------------------:----*----1----*----2----*----3----*----4----*----5----*----6----*----7----*----8----*----9----*----0
	/**
	 * Show basic program usage.
	 */
	// ----------------------------------------:----*----1----*----2----*----3----*----4----*----5----*----6----*----7----*----8----*----9----*----0
	private static void tellUsage() {
		TextWriter.println(System.out,"TellUsage", null, 2, 2, true);
	}

	// ----------------------------------------:----*----1----*----2----*----3----*----4----*----5----*----6----*----7----*----8----*----9----*----0
	/**
	 * Parse an input line into a command string array.
	 *
	 * @param aInpStr The input line as user entered it, after trimmimg.
	 *
	 * @return The command and its parameters.
	 */
	// ----------------------------------------:----*----1----*----2----*----3----*----4----*----5----*----6----*----7----*----8----*----9----*----0
	private static String[] parseInput(final String aInpStr) {
		// StringTokenizer splits on spaces, tabs and line breaks and never yields empty tokens.
		// "import  a.cdd" gives [import, a.cdd], and an empty line gives an empty array.
		StringTokenizer strtok = new StringTokenizer(aInpStr);
		String[] result = new String[strtok.countTokens()];
		int ii = 0;
		while (strtok.hasMoreTokens()) {
			result[ii] = strtok.nextToken();
			ii++;
		}
		return result;
	}

	// ----------------------------------------:----*----1----*----2----*----3----*----4----*----5----*----6----*----7----*----8----*----9----*----0
	/**
	 * Import a target or migration target definition into the tool.
	 *
	 * @param aTDatabase The target database.
	 * @param aCommandArgs The command arguments (without the trailing command)
	 * @param aMigrate Am I in migration mode?
	 * @param aBufferedReader The buffered reader from program instance
	 */
	// ----------------------------------------:----*----1----*----2----*----3----*----4----*----5----*----6----*----7----*----8----*----9----*----0

	private static void processImport(final Database aTDatabase, final String[] aCommandArgs, final boolean aMigrate, final BufferedReader aBufferedReader) {
		// pOk gates each step. exist records that the user chose to keep an already imported
		// target, which suppresses the error message and keeps targetLayout at the end.
		boolean pOk = false;
		boolean mig = false;
		boolean exist = false;
		Distribution depTmp = null;

		TraceWriter.trace("Entry * ");
		mig = aMigrate;

		// Exactly one argument, the definition file, is accepted. A second argument is reported as
		// an unknown option.
		if (aCommandArgs.length == 0) {
			MessageWriter.print("CommandParametersMissing", null);
			showHelp("import");
		} else if (aCommandArgs.length > 2) {
			MessageWriter.print("CommandTooManyParameters", null);
			showHelp("import");
		} else {
			if (aCommandArgs.length > 1) {
				MessageWriter.print("UnknownOption", new Object[] { aCommandArgs[1], "import" });
				showHelp("import");
			} else {
				pOk = true;
			}
			// Importing over an existing target asks for confirmation first. Declining leaves the
			// old target in place.
			if (pOk && targetLayout != null) {
				MessageWriter.print("TargetLayoutAlreadyImported", null);
				pOk = TextFromConsoleReader.handleOverWriteDialog(aBufferedReader);
				exist = !pOk;
			}
		}

		if (pOk) {
			// Only an existing regular file is read. Directories and missing paths report
			// TargetFileNotFound.
			File fileToCheck = new File(aCommandArgs[0]);
			if (fileToCheck.exists() && fileToCheck.isFile()) {
				Definition importDef = new Definition(fileToCheck.getAbsolutePath(), aTDatabase);
				TraceWriter.trace("Parsing XML file " + fileToCheck.getAbsolutePath() + " ...");
				boolean readOk = importDef.readDefinition(false, false, false);
				TextWriter.indicateActivity();
				// On MVS the server names must fit into data set names; see checkDsName.
				if (readOk && FileSystemUtilities.isMvs()) {
					readOk = checkDsName(importDef);
				}
				TextWriter.indicateActivity();
				if (readOk) {
					readOk = checkPlhValues(importDef);
				}
				TextWriter.indicateActivity();
				// This step runs whatever readOk says. It drops placeholders whose customization
				// control switches do not pass, before the definition is checked and mapped.
				checkPlhCcs(importDef);
				TextWriter.indicateActivity();
				// check whether there are bars to be backed up, but no broker is assigned.
				if (readOk) {
					// checkBroker returns true on an error, hence the negation.
					readOk = !checkBroker(importDef);
				}
				TextWriter.indicateActivity();
				if (readOk) {
					TraceWriter.trace("Target Definition:\n" + importDef.toString(), 0);
					// In migration mode any difference between the imported and the current
					// definition is reported, but the import continues.
					if (mig) {
						if (DefinitionDifference.buildDifference(importDef, currentLayout, true).toString().length() != 0) {
							MessageWriter.print("MigrationDeltaNotAllowed", null);
						}
					}
					if (pOk) {
						TextWriter.indicateActivity();
						// check validates the definition. Mapping it into a new Distribution tests
						// that it maps, and that distribution is then discarded. checkFAC4Auth
						// gates an assigned DNFAUTH bundle on its activation code.
						pOk = importDef.check(true, false, false);
						if (pOk) {
							depTmp = new Distribution(importDef.getDatabase());
							TextWriter.indicateActivity();
							pOk = depTmp.mapFromDefinition(importDef, true, false,false);
							if (pOk) {
								TextWriter.indicateActivity();
								pOk = checkFAC4Auth(importDef);
								if (pOk) {
									// targetLayout is set before the placeholder check, so a
									// migration rejection below relies on the end of the method to
									// null it again.
									targetLayout = importDef;
									deltaLayout = DefinitionDifference.buildDifference(currentLayout, targetLayout);

									if (CustomizationToolParameters.isTraceOn()) {
										MemoryUsageTrace memoryUsage = new MemoryUsageTrace("CDP_import");
										runtimeParameters.getMemoryUsage().put(memoryUsage.getTimeStamp(), memoryUsage);
										TraceWriter.trace(memoryUsage.toString());
									}
									// Changed placeholder values are always listed. In migration
									// mode they reject the import; in customization mode they are
									// accepted.
									if (deltaLayout.toString().length() != 0) {
										if (checkPhValueChange(deltaLayout, currentLayout)) {
											if (aMigrate) {
												pOk = false;
											}
										}
									}
									if (pOk) {
										MessageWriter.print("TargetDefinitionOK", null);
									}
								}
							}
						}
					}
				}
			} else {
				MessageWriter.print("TargetFileNotFound", new Object[] { aCommandArgs[0] });
			}
		}
		// This runs on every outcome. Cached distributions and the delta are dropped so that later
		// commands rebuild them lazily from the layouts that now apply.
		currentDistribution = null;
		targetDistribution = null;
		deltaDistributionFull = null;
		deltaDistributionDelta = null;
		deltaLayout = null;
		// A failure discards the target, including one imported earlier. The only exception is
		// when the user declined to overwrite.
		if (!pOk && !exist) {
			if (mig) {
				MessageWriter.print("PlaceholderValueChangedMig", null);
			} else {
				MessageWriter.print("TargetDefinitionError", null);
			}
			targetLayout = null;
		}

		TraceWriter.trace("Exit * ");

	}

	// ----------------------------------------:----*----1----*----2----*----3----*----4----*----5----*----6----*----7----*----8----*----9----*----0
	/**
	 * Export the current deployment layout.
	 * The current in-memory definition is exported to the specified file.
	 *
	 * @param aCommandArgs The command arguments (without the trailing command)
	 * @param aBufferedReader The buffered reader from program instance
	 */
	// ----------------------------------------:----*----1----*----2----*----3----*----4----*----5----*----6----*----7----*----8----*----9----*----0
	private static void processExport(final String[] aCommandArgs, final BufferedReader aBufferedReader) {
		TraceWriter.trace("Entry * ");

		// Takes a file name, optionally preceded by -desc for the extended form. Anything else in
		// the first of two positions is an unknown option.
		if (aCommandArgs.length == 0) {
			MessageWriter.print("CommandParametersMissing", null);
			showHelp("export");
		} else if (aCommandArgs.length > 2) {
			MessageWriter.print("CommandTooManyParameters", null);
			showHelp("export");
		} else if (currentLayout == null) {
			MessageWriter.print("CurrentLayoutNotRetrieved", null);
		} else {
			boolean pOk = true;
			boolean extended = false;
			File oFile = null;
			if (aCommandArgs.length > 1) {
				if (aCommandArgs[0].toLowerCase().equals("-desc")) {
					extended = true;
					oFile = new File(aCommandArgs[1]);
				} else {
					MessageWriter.print("UnknownOption", new Object[] { aCommandArgs[0], "export" });
					showHelp("export");
					pOk = false;
				}
			} else {
				oFile = new File(aCommandArgs[0]);
			}
			// An existing directory is refused, and an existing file is overwritten only after
			// confirmation.
			if (pOk && oFile.exists()) {
				if (!oFile.isFile()) {
					MessageWriter.print("CurrentNoFileExists", new Object[] { oFile.getAbsolutePath() });
					pOk = false;
				} else {
					MessageWriter.print("CurrentFileAlreadyExists", new Object[] { oFile.getAbsolutePath() });
					pOk = TextFromConsoleReader.handleOverWriteDialog(aBufferedReader);
				}
			}
			if (pOk) {
				TraceWriter.trace("Building XML file " + oFile.getAbsolutePath());
				// This permanently changes the file name stored in currentLayout. The writes in
				// implement set their own file name before writing.
				currentLayout.setFileName(oFile.getAbsolutePath());
				if (currentLayout.writeDefinition(false, false, extended, runtimeParameters,DescriptorResource.getDescriptorString("DefinitionCommentCurrentExported",new Object[] { currentLayout.getInstance().getName() }))) {
					MessageWriter.print("CurrentDefinitionExported", new Object[] { oFile.getAbsolutePath() });
				}
				if (CustomizationToolParameters.isTraceOn()) {
					MemoryUsageTrace memoryUsage = new MemoryUsageTrace("CDP_export");
					runtimeParameters.getMemoryUsage().put(memoryUsage.getTimeStamp(), memoryUsage);
					TraceWriter.trace(memoryUsage.toString());
				}
			}
		}

		TraceWriter.trace("Exit * ");

	}

	/**
	 * process status command.
	 * returns the status of the cdp tool, locked or not locked ...
	 *
	 * @param aCommandArgs The command arguments (without the trailing command)                                                                                    
	 */
	// ----------------------------------------:----*----1----*----2----*----3----*----4----*----5----*----6----*----7----*----8----*----9----*----0
	private static void processStatus(final String[] aCommandArgs) {

		// Reports the prepare lock held in prepStatus, including the lock file's content when the
		// lock is set. The command takes no arguments.
		if (aCommandArgs.length > 0) {
			MessageWriter.print("CommandTooManyParameters", null);
			showHelp("status");
		} else {
			if (prepStatus.isPrepareLocked()) {
				MessageWriter.print("PrepareLockStatusSet", new Object[] { prepStatus.getContentOfPrepFile() });
			} else {
				MessageWriter.print("PrepareLockStatusNotSet");
			}
		}
	}	
	
	/**
	 * Supplement a target definition and store as CDD.
	 *
	 * @param aTDatabase The target database
	 * @param aCommandArgs The command arguments (without the trailing command)
	 * @param aBufferedReader The buffered reader from program instance
	 */
	// ----------------------------------------:----*----1----*----2----*----3----*----4----*----5----*----6----*----7----*----8----*----9----*----0

	private static void processSupplement(final Database aTDatabase, final String[] aCommandArgs, final BufferedReader aBufferedReader) {
		TraceWriter.trace("Entry * ");

		boolean pOk = false;
		boolean extended = false;

		// Accepts [src, out] or [-desc, src, out]. A -desc in the second or third position is
		// refused as a parameter error.
		if (aCommandArgs.length < 2) {
			MessageWriter.print("CommandParametersMissing", null);
			showHelp("supplement");
		} else if (aCommandArgs.length > 3) {
			MessageWriter.print("CommandTooManyParameters", null);
			showHelp("supplement");
		} else if (aCommandArgs[1].toLowerCase().equals("-desc")) {
			MessageWriter.print("CommandParametersError", null);
			showHelp("supplement");
		} else if (aCommandArgs.length == 3 && aCommandArgs[2].toLowerCase().equals("-desc")) {
			MessageWriter.print("CommandParametersError", null);
			showHelp("supplement");
		} else {
			File supplemented = null;
			File oFile = null;
			boolean supOk = true;
			if (aCommandArgs.length > 2) {
				if (aCommandArgs[0].toLowerCase().equals("-desc")) {
					extended = true;
					supplemented = new File(aCommandArgs[1]);
					oFile = new File(aCommandArgs[2]);
				} else {
					MessageWriter.print("UnknownOption", new Object[] { aCommandArgs[0], "supplement" });
					showHelp("supplement");
					supOk = false;
				}
			} else {
				supplemented = new File(aCommandArgs[0]);
				oFile = new File(aCommandArgs[1]);
			}

			if (supOk) {
				if (supplemented.exists() && supplemented.isFile()) {
					// The source must be an existing regular file. For the output, a directory is
					// refused and an existing file is overwritten only after confirmation.
					if (oFile.exists()) {
						if (!oFile.isFile()) {
							MessageWriter.print("STargetNoFileExists", new Object[] { oFile.getAbsolutePath() });
							supOk = false;
						} else {
							MessageWriter.print("STargetFileAlreadyExists", new Object[] { oFile.getAbsolutePath() });
							supOk = TextFromConsoleReader.handleOverWriteDialog(aBufferedReader);
						}
					}
					pOk = false;
					if (supOk) {
						// The definition is read into the given database (the target database in
						// migration mode) with the third read flag set. It is then checked with
						// the four-argument check before being written under the output name.
						Definition oDef = new Definition(supplemented.getAbsolutePath(), aTDatabase);
						TraceWriter.trace("Parsing XML file " + supplemented.getAbsolutePath());
						pOk = oDef.readDefinition(false, false, true);
						if (pOk) {
							TraceWriter.trace("Definition:\n" + oDef.toString(), 0);
							// Every new placeholder must obtain a value; see checkNewPlaceholder,
							// which also replaces the shared deltaLayout.
							pOk = checkNewPlaceholder(oDef);
							if (pOk) {
								pOk = oDef.check(true, false, true, true);
								if (pOk) {
									TraceWriter.trace("Updating XML file " + oFile.getAbsolutePath());
									oDef.setFileName(oFile.getAbsolutePath());
									oDef.writeDefinition(false, false, extended, runtimeParameters,DescriptorResource.getDescriptorString("DefinitionCommentTargetSupplemented", new Object[] { oDef.getInstance().getName() }));
									if (CustomizationToolParameters.isTraceOn()) {
										MemoryUsageTrace memoryUsage = new MemoryUsageTrace("CDP_supplement");
										runtimeParameters.getMemoryUsage().put(memoryUsage.getTimeStamp(), memoryUsage);
										TraceWriter.trace(memoryUsage.toString());
									}
								}
							}
						}
					}
					// The result message names both paths on success and only the source path on
					// failure.
					if (pOk) {
						MessageWriter.print("DefinitionSupplemented",
								new Object[] { supplemented.getAbsolutePath(), oFile.getAbsolutePath() });
					} else {
						MessageWriter.print("DefinitionNotSupplemented", new Object[] { supplemented.getAbsolutePath() });
					}
				} else {
					MessageWriter.print("SSourceFileNotFound", new Object[] { supplemented.getAbsolutePath() });
				}
			}
		}

		TraceWriter.trace("Entry * ");

	}

	// ----------------------------------------:----*----1----*----2----*----3----*----4----*----5----*----6----*----7----*----8----*----9----*----0
	/**
	 * Show the results requested by the user.
	 *
	 * @param aCommandArgs The command arguments (without the trailing command)
	 * @param aBufferedReader The buffered reader from program instance
	 */
	// ----------------------------------------:----*----1----*----2----*----3----*----4----*----5----*----6----*----7----*----8----*----9----*----0
	private static void processShow(final String[] aCommandArgs, final BufferedReader aBufferedReader) {
		TraceWriter.trace("Entry * ");

		// The stream references stay null unless a file argument was given and opened. The
		// branches below test them to choose between file output and console output.
		FileOutputStream oOutputStream = null;
		PrintStream oPrintStream = null;
		boolean pOk = false;
		Object[] parms = null;
		// The first argument selects -current, -target or -delta, and each needs the layouts it
		// shows. An optional second argument redirects the output to a file.
		if (aCommandArgs.length == 0) {
			MessageWriter.print("CommandParametersMissing", null);
			showHelp("show");
		} else if (aCommandArgs.length > 2) {
			MessageWriter.print("CommandTooManyParameters", null);
			showHelp("show");
		} else if (aCommandArgs[0].toLowerCase().equals("-current")) {
			if (currentLayout == null) {
				MessageWriter.print("CurrentLayoutNotRetrieved", null);
			} else {
				pOk = true;
			}
		} else if (aCommandArgs[0].toLowerCase().equals("-target")) {
			if (targetLayout == null) {
				MessageWriter.print("TargetLayoutNotImported", null);
			} else {
				pOk = true;
			}
		} else if (aCommandArgs[0].toLowerCase().equals("-delta")) {
			if (currentLayout == null) {
				MessageWriter.print("CurrentLayoutNotRetrieved", null);
			} else if (targetLayout == null) {
				MessageWriter.print("TargetLayoutNotImported", null);
			} else {
				pOk = true;
			}
		} else {
			MessageWriter.print("UnknownOption", new Object[] { aCommandArgs[0], "show" });
			showHelp("show");
		}
		if (pOk) {
			File file = null;
			// With a file, the output stream is opened here and truncates the file. If opening
			// fails, the command stops with FileOpenError.
			if (aCommandArgs.length > 1) {
				file = new File(aCommandArgs[1]);
				if (file.exists()) {
					if (!file.isFile()) {
						MessageWriter.print("CurrentNoFileExists", new Object[] { file.getAbsolutePath() });
						pOk = false;
					} else {
						MessageWriter.print("CurrentFileAlreadyExists", new Object[] { file.getAbsolutePath() });
						pOk = TextFromConsoleReader.handleOverWriteDialog(aBufferedReader);
					}
				}
				try {
					if (pOk) {
						oOutputStream = new FileOutputStream(file.getAbsolutePath(), false);
					}
				} catch (Exception e) {
					MessageWriter.print("FileOpenError", new Object[] { file.getAbsolutePath() });
					pOk = false;
				}
			}
			if (pOk) {
				if (aCommandArgs[0].toLowerCase().equals("-current")) {
					// Output goes to the file only when both file and stream exist; without a file
					// name the text goes to the console.
					if (file != null && oOutputStream != null) {
						TraceWriter.trace("Showing current definition in file " + file.getAbsolutePath());
						oPrintStream = new PrintStream(oOutputStream);
						parms = new Object[1];
						parms[0] = currentLayout.toExtString();
						TextWriter.println(oPrintStream, "ShowCurrentDefinition",parms, false,4, 2, true);
						MessageWriter.print("CurrentDefinitionShown", new Object[] { file.getAbsolutePath() });
						if (CustomizationToolParameters.isTraceOn()) {
							MemoryUsageTrace memoryUsage = new MemoryUsageTrace("CDP_show --current");
							runtimeParameters.getMemoryUsage().put(memoryUsage.getTimeStamp(), memoryUsage);
							TraceWriter.trace(memoryUsage.toString());
						}

						// Closing the PrintStream also closes the underlying file stream. The
						// second close has no further effect, and any exception from it is
						// ignored.
						oPrintStream.close();						
						try {
							oOutputStream.close();
						} catch (Exception ignore) {
						}

					} else {
						TraceWriter.trace("Showing current definition ...");
						parms = new Object[1];
						parms[0] = currentLayout.toExtString();
						TextWriter.println(System.out, "ShowCurrentDefinition", parms, false, 4, 2, true);
						if (CustomizationToolParameters.isTraceOn()) {
							MemoryUsageTrace memoryUsage = new MemoryUsageTrace("CDP_show --current");
							runtimeParameters.getMemoryUsage().put(memoryUsage.getTimeStamp(), memoryUsage);
							TraceWriter.trace(memoryUsage.toString());
						}
					}
				} else if (aCommandArgs[0].toLowerCase().equals("-target")) {
					if (file != null && oOutputStream != null) {
						TraceWriter.trace("Showing target definition in file " + file.getAbsolutePath());
						oPrintStream = new PrintStream(oOutputStream);
						parms = new Object[1];
						parms[0] = targetLayout.toExtString();
						TextWriter.println(oPrintStream, "ShowTargetDefinition", parms, false,4, 2, true);
						MessageWriter.print("TargetDefinitionShown", new Object[] { file.getAbsolutePath() });
						if (CustomizationToolParameters.isTraceOn()) {
							MemoryUsageTrace memoryUsage = new MemoryUsageTrace("CDP_show --target");
							runtimeParameters.getMemoryUsage().put(memoryUsage.getTimeStamp(), memoryUsage);
							TraceWriter.trace(memoryUsage.toString());
						}
						oPrintStream.close();						
						try {
							oOutputStream.close();
						} catch (Exception ignore) {
						}

					} else {
						TraceWriter.trace("Showing target definition ...");
						parms = new Object[1];
						parms[0] = targetLayout.toExtString();
						TextWriter.println(System.out, "ShowTargetDefinition", parms, false, 4, 2, true);
						if (CustomizationToolParameters.isTraceOn()) {
							MemoryUsageTrace memoryUsage = new MemoryUsageTrace("CDP_show --target");
							runtimeParameters.getMemoryUsage().put(memoryUsage.getTimeStamp(), memoryUsage);
							TraceWriter.trace(memoryUsage.toString());
						}
					}
				} else if (aCommandArgs[0].toLowerCase().equals("-delta")) {
					// The delta is built once and cached in deltaLayout until a layout changes. An
					// empty string form means the layouts do not differ.
					if (deltaLayout == null) {
						deltaLayout = DefinitionDifference.buildDifference(currentLayout, targetLayout);
					}
					if (deltaLayout.toString().length() == 0) {
						MessageWriter.print("NoDefinitionDelta", null);
					} else {
						if (file != null && oOutputStream != null) {
							TraceWriter.trace("Showing delta definition in file " + file.getAbsolutePath());
							oPrintStream = new PrintStream(oOutputStream);
							parms = new Object[1];
							parms[0] = deltaLayout.toExtString();
							TextWriter.println(oPrintStream, "ShowDeltaDefinition", parms, false,4, 2, true);
							MessageWriter.print("DeltaDefinitionShown", new Object[] { file.getAbsolutePath() });
							if (CustomizationToolParameters.isTraceOn()) {
								MemoryUsageTrace memoryUsage = new MemoryUsageTrace("CDP_show --delta");
								runtimeParameters.getMemoryUsage().put(memoryUsage.getTimeStamp(), memoryUsage);
								TraceWriter.trace(memoryUsage.toString());
							}
							oPrintStream.close();						
							
							try {
								oOutputStream.close();
							} catch (Exception ignore) {
							}

						} else {
							TraceWriter.trace("Showing delta definition");
							parms = new Object[1];
							parms[0] = deltaLayout.toExtString();
							TextWriter.println(System.out, "ShowDeltaDefinition", parms, false, 4, 2, true);
							if (CustomizationToolParameters.isTraceOn()) {
								MemoryUsageTrace memoryUsage = new MemoryUsageTrace("CDP_show --delta");
								runtimeParameters.getMemoryUsage().put(memoryUsage.getTimeStamp(), memoryUsage);
								TraceWriter.trace(memoryUsage.toString());
							}
						}
					}
				}
			}
		}

		TraceWriter.trace("Exit * ");

	}

	// ----------------------------------------:----*----1----*----2----*----3----*----4----*----5----*----6----*----7----*----8----*----9----*----0
	/**
	 * Show the deployments requested by the user.
	 *
	 * @param aCommandArgs The command arguments (without the trailing command)
	 * @param aTDatabase The target database
	 * @param aCDatabase The current database
	 * @param aBufferedReader The buffered reader from program instance
	 */
	// ----------------------------------------:----*----1----*----2----*----3----*----4----*----5----*----6----*----7----*----8----*----9----*----0
	private static void processCheck(final String[] aCommandArgs, final Database aTDatabase, final Database aCDatabase, final BufferedReader aBufferedReader) {
		TraceWriter.trace("Entry * ");

		boolean pOk = false;
		FileOutputStream oOutputStream = null;
		PrintStream oPrintStream = null;

		// Option and file handling match show, but check reports the deployment distributions
		// mapped from the layouts instead of the definitions.
		if (aCommandArgs.length == 0) {
			MessageWriter.print("CommandParametersMissing", null);
			showHelp("check");
		} else if (aCommandArgs.length > 2) {
			MessageWriter.print("CommandTooManyParameters", null);
			showHelp("check");
		} else if (aCommandArgs[0].toLowerCase().equals("-current")) {
			if (currentLayout == null) {
				MessageWriter.print("CurrentLayoutNotRetrieved", null);
			} else {
				pOk = true;
			}
		} else if (aCommandArgs[0].toLowerCase().equals("-target")) {
			if (targetLayout == null) {
				MessageWriter.print("TargetLayoutNotImported", null);
			} else {
				pOk = true;
			}
		} else if (aCommandArgs[0].toLowerCase().equals("-delta")) {
			if (targetLayout == null) {
				MessageWriter.print("TargetLayoutNotImported", null);
			} else if (currentLayout == null) {
				MessageWriter.print("CurrentLayoutNotRetrieved", null);
			} else {
				pOk = true;
			}
		} else {
			MessageWriter.print("UnknownOption", new Object[] { aCommandArgs[0], "check" });
			showHelp("check");
		}

		if (pOk) {
			File file = null;
			if (aCommandArgs.length > 1) {
				file = new File(aCommandArgs[1]);
				if (file.exists()) {
					if (!file.isFile()) {
						MessageWriter.print("CurrentNoFileExists", new Object[] { file.getAbsolutePath() });
						pOk = false;
					} else {
						MessageWriter.print("CurrentFileAlreadyExists", new Object[] { file.getAbsolutePath() });
						pOk = TextFromConsoleReader.handleOverWriteDialog(aBufferedReader);
					}
				}
				try {
					if (pOk) {
						oOutputStream = new FileOutputStream(file.getAbsolutePath(), false);
					}
				} catch (Exception e) {
					MessageWriter.print("FileOpenError", new Object[] { file.getAbsolutePath() });
					pOk = false;
				}
			}
			if (pOk) {
				if (aCommandArgs[0].toLowerCase().equals("-current")) {
					// Each distribution is built once and cached. The current layout is mapped
					// with a different flag set than the target.
					if (currentDistribution == null) {
						currentDistribution = new Distribution(currentLayout.getDatabase());
						currentDistribution.mapFromDefinition(currentLayout, true, true, true, true);
					}
					if (file != null && oOutputStream != null) {
						TraceWriter.trace("Showing current deployment report in file " + file.getAbsolutePath() + " ...");
						oPrintStream = new PrintStream(oOutputStream);
						// For -current written to a file, the success message and the closing of
						// the streams depend on checkList's result.
						pOk = currentDistribution.checkList(oPrintStream, aTDatabase, aCDatabase);
						if (pOk) {
							MessageWriter.print("CurrentDeploymentShown", new Object[] { file.getAbsolutePath() });
							if (CustomizationToolParameters.isTraceOn()) {
								MemoryUsageTrace memoryUsage = new MemoryUsageTrace("CDP_check --current");
								runtimeParameters.getMemoryUsage().put(memoryUsage.getTimeStamp(), memoryUsage);
								TraceWriter.trace(memoryUsage.toString());
							}
							oPrintStream.close();						
							try {
								oOutputStream.close();
							} catch (Exception ignore) {
							}
						}
					} else {
						TraceWriter.trace("Showing current deployment ...");
						currentDistribution.checkList(System.out, aTDatabase, aCDatabase);
						if (CustomizationToolParameters.isTraceOn()) {
							MemoryUsageTrace memoryUsage = new MemoryUsageTrace("CDP_check --current");
							runtimeParameters.getMemoryUsage().put(memoryUsage.getTimeStamp(), memoryUsage);
							TraceWriter.trace(memoryUsage.toString());
						}
					}
				} else if (aCommandArgs[0].toLowerCase().equals("-target")) {
					// A failed target mapping leaves the cache null, so the next check or prepare
					// tries again.
					if (targetDistribution == null) {
						targetDistribution = new Distribution(targetLayout.getDatabase());
						pOk = targetDistribution.mapFromDefinition(targetLayout, true, false,false);
						if (!pOk) {
							targetDistribution = null;
						}
					}
					if (pOk) {
						if (file != null && oOutputStream != null) {
							TraceWriter.trace("Showing target deployment report in file " + file.getAbsolutePath() + " ...");
							oPrintStream = new PrintStream(oOutputStream);
							targetDistribution.checkList(oPrintStream, aTDatabase, aCDatabase);
							MessageWriter.print("TargetDeploymentShown", new Object[] { file.getAbsolutePath() });
							if (CustomizationToolParameters.isTraceOn()) {
								MemoryUsageTrace memoryUsage = new MemoryUsageTrace("CDP_check --target");
								runtimeParameters.getMemoryUsage().put(memoryUsage.getTimeStamp(), memoryUsage);
								TraceWriter.trace(memoryUsage.toString());
							}
							oPrintStream.close();						
							try {
								oOutputStream.close();
							} catch (Exception ignore) {
							}
						} else {
							TraceWriter.trace("Showing target deployment ...");
							targetDistribution.checkList(System.out, aTDatabase, aCDatabase);
							if (CustomizationToolParameters.isTraceOn()) {
								MemoryUsageTrace memoryUsage = new MemoryUsageTrace("CDP_check --target");
								runtimeParameters.getMemoryUsage().put(memoryUsage.getTimeStamp(), memoryUsage);
								TraceWriter.trace(memoryUsage.toString());
							}
						}
					}
				} else if (aCommandArgs[0].toLowerCase().equals("-delta")) {
					// The delta needs both distributions. A failed current mapping clears that
					// cache and ends the command.
					if (currentDistribution == null) {
						currentDistribution = new Distribution(currentLayout.getDatabase());
						pOk = currentDistribution.mapFromDefinition(currentLayout, true, true, true, true);
						if (!pOk) {
							currentDistribution = null;
						}
					}
					if (pOk) {
						if (targetDistribution == null) {
							targetDistribution = new Distribution(targetLayout.getDatabase());
							targetDistribution.mapFromDefinition(targetLayout, true, false,false);
						}
						if (deltaDistributionDelta == null) {
							// Built with the migration flag false. prepare reuses this cached
							// object when it already exists.
							deltaDistributionDelta = Distribution.buildDifference(currentDistribution,targetDistribution, false);
						}
						if (file != null && oOutputStream != null) {
							TraceWriter.trace("Showing delta deployment report in file " + file.getAbsolutePath() + " ...");
							oPrintStream = new PrintStream(oOutputStream);
							deltaDistributionDelta.checkList(oPrintStream, aTDatabase, aCDatabase);
							MessageWriter.print("DeltaDeploymentShown", new Object[] { file.getAbsolutePath() });
							if (CustomizationToolParameters.isTraceOn()) {
								MemoryUsageTrace memoryUsage = new MemoryUsageTrace("CDP_check --delta");
								runtimeParameters.getMemoryUsage().put(memoryUsage.getTimeStamp(), memoryUsage);
								TraceWriter.trace(memoryUsage.toString());
							}
							oPrintStream.close();						
							try {
								oOutputStream.close();
							} catch (Exception ignore) {
							}
						} else {
							TraceWriter.trace("Showing delta deployment ...");
							deltaDistributionDelta.checkList(System.out, aTDatabase, aCDatabase);
							if (CustomizationToolParameters.isTraceOn()) {
								MemoryUsageTrace memoryUsage = new MemoryUsageTrace("CDP_check --delta");
								runtimeParameters.getMemoryUsage().put(memoryUsage.getTimeStamp(), memoryUsage);
								TraceWriter.trace(memoryUsage.toString());
							}
						}
					}
				}
			}
		}

		TraceWriter.trace("Exit * ");

	}

	// ----------------------------------------:----*----1----*----2----*----3----*----4----*----5----*----6----*----7----*----8----*----9----*----0
	/**
	 * Prepare deployment instructions for the target definition.
	 *
	 * @param aTDatabase The target database
	 * @param aCDatabase The current database
	 * @param aCommandArgs The command arguments (without the trailing command)
	 * @param aRtParameters The runtime parameters
	 * @param aMigrate Am I in migration mode?
	 * @param aBufferedReader The buffered reader from program instance
	 */
	// ----------------------------------------:----*----1----*----2----*----3----*----4----*----5----*----6----*----7----*----8----*----9----*----0
	private static void processPrepare(final Database aTDatabase, final Database aCDatabase, final String[] aCommandArgs, final CustomizationToolParameters aRtParameters,
			final boolean aMigrate, final BufferedReader aBufferedReader) {
		TraceWriter.trace("Entry * ");

		boolean pOk = true;
		File deploymentTxt = null;
		FileOutputStream depTxtOs = null;
		PrintStream depTxtPs = null;
		boolean keepCurrentFiles = true;
		boolean full = false;
		boolean deltaOption = false;
		boolean displayOnly = false;
		boolean fullOption = false;
		
		// Collects the step names given with -ignoresteps. Being keyed by name, duplicates
		// collapse into one entry.
		TreeMap<String, Object> ignoredSteps = new TreeMap<String, Object>();

		// Accepts up to three options among -delta, -full, -display and -ignoresteps:list. A first
		// pass rejects -delta combined with -full; the second pass interprets the options and
		// refuses -full in migration mode.
		if (aCommandArgs.length > 3) {
			MessageWriter.print("CommandTooManyParameters");
			showHelp("prepare");
		} else {
			for (int iii = 0; iii < aCommandArgs.length; iii++) {
				if (aCommandArgs[iii].toLowerCase().equals("-delta")) {
					deltaOption = true;
				}
				if (aCommandArgs[iii].toLowerCase().equals("-full")) {
					fullOption = true;
				}				
			}
			if (deltaOption && fullOption) {
				MessageWriter.print("NotAllowedOption2", new Object[]{"-delta", "-full"});
				pOk = false;
			}			
			
			if (pOk) {
				for (int i = 0; i < aCommandArgs.length; i++) {
					if (aCommandArgs[i].toLowerCase().equals("-delta")) {
						full = false;
					} else if (aCommandArgs[i].toLowerCase().equals("-full")) {
						full = true;
						if (aMigrate) {
							MessageWriter.print("NotAllowedOption1", new Object[] { aCommandArgs[0], "prepare" });
							pOk = false;
						}
					} else if (aCommandArgs[i].toLowerCase().equals("-display")) {
						displayOnly = true;
					} else if (aCommandArgs[i].toLowerCase().indexOf("-ignoresteps:") == 0) {
						// Splits the list on commas: "A,B" yields A, then B with an empty
						// remainder, which ends the loop. The prefix test is case-insensitive, but
						// the names keep their case.
						String ignoreSteps = aCommandArgs[i].substring("-ignoresteps:".length());
						int idx = ignoreSteps.indexOf(',');
						if (idx < 0 && ignoreSteps.length() > 0) {
							idx = ignoreSteps.length();
						}
						while (idx > 0) {
							String str = ignoreSteps.substring(0, idx);
							if (idx >= ignoreSteps.length()) {
								ignoreSteps = "";
							} else {
								ignoreSteps = ignoreSteps.substring(idx + 1);
							}
							if (str.length() > 0) {
								ignoredSteps.put(str, str);
							}
							idx = ignoreSteps.indexOf(',');
							if (idx < 0 && ignoreSteps.length() > 0) {
								idx = ignoreSteps.length();
							}
						}
						pOk = true;
						// Every ignored step must name a file type, by complete name, in the
						// current database or, in migration mode, in the target database.
						for (String ignoredStep : ignoredSteps.keySet()) {
							FileType fType = aCDatabase.getFileTypeForCompleteName(ignoredStep);
							if (fType == null
									&& (aTDatabase == null || (aTDatabase != null && aTDatabase.getFileTypeForCompleteName(ignoredStep) == null))) {
								pOk = false;
								MessageWriter.print("UnknownFileType", new Object[] { ignoredStep, "prepare" });
							}
						}
					} else {
						MessageWriter.print("UnknownOption", new Object[] { aCommandArgs[i], "prepare" });
						showHelp("prepare");
						pOk = false;
					}
				}
			}
			if (pOk) {
				// A delta prepare needs the current layout; both kinds of prepare need the target.
				if (!full && currentLayout == null) {
					MessageWriter.print("CurrentLayoutNotRetrieved");
					pOk = false;
				} else if (targetLayout == null) {
					MessageWriter.print("TargetLayoutNotImported");
					pOk = false;
				} else {
					// In customization mode, a prepare with no definition difference stops unless
					// -full was given.
					if (!aMigrate && pOk) {
						if (deltaLayout == null) {
							deltaLayout = DefinitionDifference.buildDifference(currentLayout, targetLayout);
						}
						if (deltaLayout.toString().length() == 0) {
							MessageWriter.print("NoDefinitionDelta");
							if (!fullOption) {
							  pOk = false;
							}
						}
					}
				}
			}
		}

		if (pOk) {
			// Distributions are built on first need and cached. A failed target mapping clears
			// that cache and stops the prepare.
			if (currentDistribution == null) {
				currentDistribution = new Distribution(currentLayout.getDatabase());
				currentDistribution.mapFromDefinition(currentLayout, true, true, true, true);
			}
			if (targetDistribution == null) {
				targetDistribution = new Distribution(targetLayout.getDatabase());
				pOk = targetDistribution.mapFromDefinition(targetLayout, true, false,false);
				if (!pOk) {
					targetDistribution = null;
				}
			}
			if (pOk) {
                // A delta prepare builds the delta distribution once. An empty result means there
                // is nothing to deploy.
                if (!full && deltaDistributionDelta == null) {
					deltaDistributionDelta = Distribution.buildDifference(currentDistribution,targetDistribution, aMigrate);
					if (deltaDistributionDelta.isEmpty()) {
						pOk = false;
						MessageWriter.print("DistributionDeltaEmpty");
					}
				}
				if (full) {
					// A full prepare diffs an empty distribution against the target, so every
					// target element appears as new. The empty distribution takes the target's
					// instance name so that the instance names compared by buildDifference match.
					Distribution current = new Distribution(currentDistribution.getDatabase());

					// Be careful about comparing instance names. First part should be the product, but may be
					// followed by a dash representing a test activation pack number in test instances.
					current.getInstance().setName(targetDistribution.getInstance().getName());
					if (!aMigrate) {
						deltaDistributionFull = Distribution.buildDifference(current, targetDistribution,aMigrate);
					} else {
						deltaDistributionFull = Distribution.buildDifference(current, currentDistribution,aMigrate);
					}
					if (deltaDistributionFull.isEmpty()) {
						pOk = false;
						MessageWriter.print("DistributionDeltaEmpty");
					}
				}
				if (pOk) {
					// An existing prepare lock needs confirmation. Otherwise the lock is taken
					// with the user id and mode, which init checks against the mode of the next
					// start.
					if (prepStatus.isPrepareLocked()) {
						MessageWriter.print("PrepareLockStatusSet", new Object[] { prepStatus.getContentOfPrepFile() });
						pOk = TextFromConsoleReader.handleOverWriteDialog(aBufferedReader);

					} else {						
						prepStatus.lockPrepare(aRtParameters.getUserid(), aMigrate);						
					}
					
					GregorianCalendar tsCal = new GregorianCalendar();
					String[] timestamp = SystemUtilities.createTimestamp(tsCal);   // YYYYMMDD, HHMMSS
					String DateStamp = timestamp[0];
					// The deployment directory is <deploymentDir>/<instance>/<date stamp>. A
					// second prepare on the same day therefore writes into the same directory and
					// overwrites instructions.txt.
					String[] deployDireName = {aRtParameters.getDeploymentDir(), argInstance, DateStamp};
					
					String timePart = SystemUtilities.createShortDatasetTimestamp(tsCal);
					String dataSetName = timePart;

					String deployDirName = FileSystemUtilities.mountDirPath(deployDireName);
					String deployScriptName = FileSystemUtilities.mountFilePath(deployDireName, "instructions.txt");
					deploymentTxt = new File(deployScriptName);
					try {
						// The directory is created with mode 770. A non-zero return code stops the
						// instructions file from being opened.
						int rc = FileSystemUtilities.makeDir(deployDirName,  "770");
						if (rc != 0 ) {
							pOk = false;
						}
						
						if (pOk) {
							depTxtOs = new FileOutputStream(deploymentTxt.getAbsolutePath(), false);
						}
					} catch (Exception e) {
						MessageWriter.print("FileOpenError", new Object[] { deploymentTxt.getAbsolutePath() });
						pOk = false;
					}

					// A copy of the target layout is written as <instance>.cdd beside the
					// instructions. Cloning keeps the file name of the shared targetLayout
					// unchanged; if cloning fails, the original object is renamed and written
					// instead.
					Definition tmpDef = targetLayout;
					 
					try {
						tmpDef = (Definition) targetLayout.clone();
					} catch (Throwable t) {
					}
					
					tmpDef.setFileName(FileSystemUtilities.mountFilePath(deployDireName, tmpDef.getInstance().getName() + ".cdd"));
					tmpDef.writeDefinition(false, false, false, aRtParameters,
							DescriptorResource.getDescriptorString("DefinitionCommentBackupSaved",new Object[] { tmpDef.getInstance().getName() }));
					
					String adminDir = FileSystemUtilities.mountDirPath(new String[]{aRtParameters.getDeploymentDir(), argInstance, "admin"});
					File adminDirFile = new File(adminDir);
					// The instance's admin directory is removed before the instructions are
					// generated, and errors are ignored.
					if (adminDirFile.exists()) {
						// Remove admin directory if existent, without error check.
						FileSystemUtilities.removeDir(adminDir);
					}

					if (CustomizationToolParameters.isTraceOn()) {
						MemoryUsageTrace memoryUsage = new MemoryUsageTrace("CDP_main_before_prepareDeploymentData");
						aRtParameters.getMemoryUsage().put(memoryUsage.getTimeStamp(), memoryUsage);
						TraceWriter.trace(memoryUsage.toString());
					}
					if (deploymentTxt != null && depTxtOs != null) {
						TraceWriter.trace("Preparing deployment instructions in file " + deploymentTxt.getAbsolutePath() + " ...");
						depTxtPs = new PrintStream(depTxtOs);
						Object[] parms = new Object[1];
						parms[0] = deploymentTxt.getAbsolutePath();
						// prepareDeployment writes the instructions into the opened file from
						// either the full or the delta distribution. Its result decides whether
						// the success message appears.
						if (full) {
							pOk = deltaDistributionFull.prepareDeployment(aTDatabase, aCDatabase, depTxtPs, deploymentTxt,
									deployDirName, adminDir, keepCurrentFiles, ignoredSteps, aRtParameters, dataSetName, timestamp, displayOnly);
						} else {
							pOk = deltaDistributionDelta.prepareDeployment(aTDatabase, aCDatabase, depTxtPs, deploymentTxt,
									deployDirName, adminDir, keepCurrentFiles, ignoredSteps, aRtParameters, dataSetName, timestamp, displayOnly);
						}
						if (CustomizationToolParameters.isTraceOn()) {
							MemoryUsageTrace memoryUsage = new MemoryUsageTrace("CDP_main_after_prepareDeploymentData");
							aRtParameters.getMemoryUsage().put(memoryUsage.getTimeStamp(), memoryUsage);
							TraceWriter.trace(memoryUsage.toString());
						}
						if (pOk) {
							MessageWriter.print("DeltaDefinitionPrepared", parms, false);
						}
						depTxtPs.close();						
						
						try {
							depTxtOs.close();
						} catch (Exception e) {
							ExceptionUtilities.handleException(e);
						}
					}
					// In migration mode the target install directories are also copied under
					// prepData for this instance.
					if (aMigrate) {
						saveMigPrepAdminData(aTDatabase, aCDatabase);
					}
				}
			}
		}

		TraceWriter.trace("Exit * ");

	}

	// ----------------------------------------:----*----1----*----2----*----3----*----4----*----5----*----6----*----7----*----8----*----9----*----0
	/**
	 * Make the target definition the current one.
	 * The previous current definition is saved as backup first.
	 *
	 * @param aCommandArgs The command arguments (without the trailing command)
	 * @param aTDatabase The target database
	 * @param aCDatabase The current database
	 * @param aMigrate Am I in migration mode?
	 * @param aBufferedReader The buffered reader from program instance
	 */
	// ----------------------------------------:----*----1----*----2----*----3----*----4----*----5----*----6----*----7----*----8----*----9----*----0
	private static void processImplement(final String[] aCommandArgs, final Database aTDatabase, final Database aCDatabase, final boolean aMigrate,
			final BufferedReader aBufferedReader) {
		TraceWriter.trace("Entry * ");
		boolean pOk = false;
		File backupFile = null;
		File cddFile = null;
		FileOutputStream cddFileOs = null;
		// Takes no arguments and needs both layouts. In customization mode the two definitions
		// must also differ.
		if (aCommandArgs.length == 0) {
			if (currentLayout != null && targetLayout != null) {
				pOk = true;
				if (!aMigrate) {
					if (deltaLayout == null) {
						deltaLayout = DefinitionDifference.buildDifference(currentLayout, targetLayout);
					}

					if (deltaLayout.toString().length() == 0) {
						MessageWriter.print("NoDefinitionDelta", null);
						pOk = false;
					}
				}
				if (pOk) {
					String[] writeDefArg = {runtimeParameters.getCurrentDefDir()};
					String implName = currentLayout.getInstance().getName();
					// The live file is <currentDefDir>/<instance>.cdd, named after the current
					// layout's instance. An existing file must be confirmed before it is replaced.
					String fileName = FileSystemUtilities.mountFilePath(writeDefArg,implName+".cdd");
					cddFile = new File(fileName);
					if (cddFile.exists()) {
						if (!cddFile.isFile()) {
							MessageWriter.print("CurrentNoFileExists", new Object[] { cddFile.getAbsolutePath() });
							pOk = false;
						} else {
							MessageWriter.print("CurrentFileSave", new Object[] { cddFile.getAbsolutePath() });
							pOk = TextFromConsoleReader.handleOverWriteDialog(aBufferedReader);
						}
					}
					
					// The backup is a clone of the current layout, or the layout itself if cloning
					// fails. It is written as <instance>.bak for recover.
					backupLayout = currentLayout;

					try {
						backupLayout = (Definition) currentLayout.clone();
					} catch (Throwable t) {
					}
					
					String backupFileName = FileSystemUtilities.mountFilePath(writeDefArg,implName+".bak");	
					backupFile = new File(backupFileName);

					if (cddFile.exists() && !cddFile.isFile()) {
						MessageWriter.print("CurrentNoFileExists", new Object[] { backupFile.getAbsolutePath() });
						pOk = false;
					} else {

						// The backup is written before the new .cdd is opened, so the previous
						// definition is on disk before the live file is replaced.
						TraceWriter.trace("Building Backup CDD file " + backupFile.getAbsolutePath() + " ...");
						backupLayout.setFileName(backupFile.getAbsolutePath());
						backupLayout.writeDefinition(
								true,
								true,
								false,
								runtimeParameters,
								DescriptorResource.getDescriptorString("DefinitionCommentBackupSaved",new Object[] { backupLayout.getInstance().getName() }));
					}
					if (CustomizationToolParameters.isTraceOn()) {
						MemoryUsageTrace memoryUsage = new MemoryUsageTrace("CDP_implement");
						runtimeParameters.getMemoryUsage().put(memoryUsage.getTimeStamp(), memoryUsage);
						TraceWriter.trace(memoryUsage.toString());
					}

					try {
						if (pOk) {
							cddFileOs = new FileOutputStream(cddFile.getAbsolutePath(), false);
						}
					} catch (Exception e) {
						MessageWriter.print("FileOpenError", new Object[] { cddFile.getAbsolutePath() });
						pOk = false;
					}
					if (cddFile != null && cddFileOs != null) {
						TraceWriter.trace("Building XML file " + cddFile.getAbsolutePath() + " ...");
						
						// While the new .cdd is written, externalResources holds the old current
						// layout so that an interruption can pass it to the shutdown hook. It is
						// cleared again after the write.
						externalResources.setCurrentDefinitionToBeRestored(currentLayout);
						// The target clone becomes the current layout, and all caches and the
						// target are dropped, so the next import starts from the new current
						// state.
						currentLayout = targetLayout;
						try {
							currentLayout = (Definition) targetLayout.clone();
						} catch (Throwable t) {
						}
						currentDistribution = null;
						targetDistribution = null;
						deltaDistributionFull = null;
						deltaDistributionDelta = null;
						deltaLayout = null;
						targetLayout = null;
						currentLayout.setFileName(cddFile.getAbsolutePath());
						currentLayout.writeDefinition(true, true, false, runtimeParameters,
								DescriptorResource.getDescriptorString("DefinitionCommentCurrentSaved",new Object[] { currentLayout.getInstance().getName() }));
						externalResources.setCurrentDefinitionToBeRestored(null);
						MessageWriter.print("CurrentDefinitionSaved", null);

						// Migration then copies the target install data into the current install
						// directories after backing them up; see saveMigratedAdminData.
						if (aMigrate) {
							saveMigratedAdminData(aTDatabase, aCDatabase);
						}
						new CdpPrepareStatus(runtimeParameters.getCurrentDefDir(), argInstance).unlockPrepare();
					}
				}
				// Reached whenever both layouts were present, so the prepare lock is released even
				// when the definitions did not differ or nothing was written.
				new CdpPrepareStatus(runtimeParameters.getCurrentDefDir(), argInstance).unlockPrepare();
			} else if (currentLayout == null) {
				MessageWriter.print("CurrentLayoutNotRetrieved", null);
			} else if (targetLayout == null) {
				MessageWriter.print("TargetLayoutNotImported", null);
			}
		} else {
			MessageWriter.print("CommandTooManyParameters", null);
			showHelp("implement");
		}

		TraceWriter.trace("Exit * ");

	}

	// ----------------------------------------:----*----1----*----2----*----3----*----4----*----5----*----6----*----7----*----8----*----9----*----0
	/**
	 * Restore the current definition.
	 * The BAK created during implement is restored to the original CDD
	 *
	 * @param aCommandArgs The command arguments (without the trailing command)
	 * @param aTDatabase The target database
	 * @param aCDatabase The current database
	 * @param aMigrate Am I in migration mode?
	 *
	 * @return true if the customization tool should exit after processing, false otherwise.
	 */
	// ----------------------------------------:----*----1----*----2----*----3----*----4----*----5----*----6----*----7----*----8----*----9----*----0
	private static boolean processRecover(final String[] aCommandArgs, final Database aTDatabase, final Database aCDatabase,
			final boolean aMigrate) {
		TraceWriter.trace("Entry * ");
		File backupFile = null;
		File cddFile = null;
		TextWriter.startActivity();

		if (aCommandArgs.length > 0) {
			MessageWriter.print("CommandTooManyParameters", null);
			showHelp("implement");
		} else if (currentLayout == null) {
			MessageWriter.print("CurrentLayoutNotRetrieved", null);
			return false;
		}
		
		// Migration restores the backed-up install directories first. If any backup is missing,
		// nothing is restored and the command stops.
		if (aMigrate) {
			if (!restoreAdminDataDir(aCDatabase)) {
				MessageWriter.print("RecoverDirectoryFailed", null);
				return false;
			} else {
				MessageWriter.print("RecoverDirectorySuccess", null);
			}
		}
		String[] writeDefArg = {runtimeParameters.getCurrentDefDir()};
		String implName = currentLayout.getInstance().getName();
		String cddFileRef = FileSystemUtilities.mountFilePath(writeDefArg,implName+".cdd");
		cddFile = new File(cddFileRef);
		// The .bak is copied over <instance>.cdd and then deleted, so a second recover finds no
		// backup and reports the missing file.
		if (cddFile.exists() && !cddFile.isFile()) {
			MessageWriter.print("CurrentNoFileExists", new Object[] { cddFile.getAbsolutePath() });
			return false;
		}
		
		String backupFileRef = FileSystemUtilities.mountFilePath(writeDefArg,implName+".bak");	
		backupFile = new File(backupFileRef);
		if (backupFile.exists() && backupFile.isFile()) {
			MessageWriter.print("CurrentFileRestore",  null);
			FileSystemUtilities.copyFile(backupFileRef, cddFileRef);
			FileSystemUtilities.deleteFile(backupFileRef);
			if (CustomizationToolParameters.isTraceOn()) {
				MemoryUsageTrace memoryUsage = new MemoryUsageTrace("CDP_recover");
				runtimeParameters.getMemoryUsage().put(memoryUsage.getTimeStamp(), memoryUsage);
				TraceWriter.trace(memoryUsage.toString());
			}
			// The in-memory current layout is left as it was. Returning true ends the session, so
			// the restored file is read on the next start.
			currentDistribution = null;
			targetDistribution = null;
			deltaDistributionFull = null;
			deltaDistributionDelta = null;
			deltaLayout = null;
			externalResources.setCurrentDefinitionToBeRestored(null);
			TextWriter.stopActivity();
			TraceWriter.trace("Exit * ");
			return true;
		} else {
			MessageWriter.print("CurrentNoFileExists", new Object[] { backupFile.getAbsolutePath() });
			return false;
		}
	}

	// ----------------------------------------:----*----1----*----2----*----3----*----4----*----5----*----6----*----7----*----8----*----9----*----0
	/**
	 * Display a help text to the console.
	 *
	 * @param aTopic The command to be described, or empty for map of command.
	 */
	// ----------------------------------------:----*----1----*----2----*----3----*----4----*----5----*----6----*----7----*----8----*----9----*----0
	private static void showHelp(final String aTopic) {
		TraceWriter.trace("Entry * ");
		Object[] parms = null;
		boolean topicFound = false;

		// Each matching topic prints its own text, and an empty topic matches every block to give
		// the full list. check uses the CommandReport text and recover uses CommandRollback. A
		// topic that matches nothing prints CommandInvalid.
		if (aTopic.length() == 0 || aTopic.equals("help") || aTopic.equals("?")) {
			parms = new Object[1];
			parms[0] = "help";
			TextWriter.println(System.out,"CommandHelp", parms,2);
			topicFound = true;
		}
		if (aTopic.length() == 0 || aTopic.equals("import")) {
			parms = new Object[1];
			parms[0] = "import";
			TextWriter.println(System.out,"CommandImport", parms,2);
			topicFound = true;
		}
		if (aTopic.length() == 0 || aTopic.equals("export")) {
			parms = new Object[1];
			parms[0] = "export";
			TextWriter.println(System.out,"CommandExport", parms,2);
			topicFound = true;
		}
		
		if (aTopic.length() == 0 || aTopic.equals("status")) {
			parms = new Object[1];
			parms[0] = "status";
			TextWriter.println(System.out,"CommandStatus", parms,2);
			topicFound = true;
		}		
		
		if (aTopic.length() == 0 || aTopic.equals("supplement")) {
			parms = new Object[1];
			parms[0] = "supplement";
			TextWriter.println(System.out,"CommandSupplement", parms,2);
			topicFound = true;
		}
		if (aTopic.length() == 0 || aTopic.equals("check")) {
			parms = new Object[1];
			parms[0] = "check";
			TextWriter.println(System.out,"CommandReport", parms,2);
			topicFound = true;
		}
		if (aTopic.length() == 0 || aTopic.equals("show")) {
			parms = new Object[1];
			parms[0] = "show";
			TextWriter.println(System.out,"CommandShow", parms,2);
			topicFound = true;
		}
		if (aTopic.length() == 0 || aTopic.equals("prepare")) {
			parms = new Object[1];
			parms[0] = "prepare";
			TextWriter.println(System.out,"CommandPrepare", parms,2);
			topicFound = true;
		}
		if (aTopic.length() == 0 || aTopic.equals("implement")) {
			parms = new Object[1];
			parms[0] = "implement";
			TextWriter.println(System.out,"CommandImplement", parms,2);
			topicFound = true;
		}
		if (aTopic.length() == 0 || aTopic.equals("recover")) {
			parms = new Object[1];
			parms[0] = "recover";
			TextWriter.println(System.out,"CommandRollback", parms,2);
			topicFound = true;
		}
		if (aTopic.length() == 0 || aTopic.equals("explain")) {
			parms = new Object[1];
			parms[0] = "explain";
			TextWriter.println(System.out,"CommandExplain", parms,2);
			topicFound = true;
		}
		if (aTopic.length() == 0 || aTopic.equals("quit")) {
			parms = new Object[1];
			parms[0] = "quit";
			TextWriter.println(System.out,"CommandQuit", parms,2);
			topicFound = true;
		}
		if (!topicFound) {
			MessageWriter.print("CommandInvalid", new Object[] { aTopic });
		}
		TraceWriter.trace("Exit * ");

	}

	// ----------------------------------------:----*----1----*----2----*----3----*----4----*----5----*----6----*----7----*----8----*----9----*----0
	/**
	 * Show an explanation for a message reported by the customization tool.
	 *
	 * @param aCommandArgs The command arguments (without the trailing command)
	 */
	// ----------------------------------------:----*----1----*----2----*----3----*----4----*----5----*----6----*----7----*----8----*----9----*----0
	private static void processExplain(final String[] aCommandArgs) {
		TraceWriter.trace("Entry * ");
		String defMessage = null;
		String defMsgTxt = null;
		String defMsgExpl = null;

		if (aCommandArgs.length == 0) {
			MessageWriter.print("CommandParametersMissing", null);
			showHelp("explain");
		} else if (aCommandArgs.length > 1) {
			MessageWriter.print("CommandTooManyParameters", null);
			showHelp("explain");
		} else {
			// Message numbers are looked up upper-cased. The text with its parameters and the help
			// text are each printed when found, wrapped at 68 columns and indented by 4.
			String msgNum = aCommandArgs[0].toUpperCase();
			defMessage = MessageResource.findDefMessage(msgNum);
			if (defMessage != null) {
				defMsgTxt = MessageResource.getDefMessageWithParms(defMessage);
				defMsgExpl = MessageResource.getDefMessageHelp(defMessage);
			}
			if (defMsgExpl == null && defMsgTxt == null) {
				MessageWriter.print("InvalidMessageNumber", new Object[] { msgNum });
			} else {
				if (defMsgTxt != null) {
					TextWriter.println(System.out,"ExplainMsg", null,2);
					String oMsg = DescriptorResource.limitString(defMsgTxt, 68, false);
					TextWriter.println(System.out,oMsg,4);
				}
				if (defMsgExpl != null) {
					TextWriter.println(System.out,"ExplainExpl", null,2);
					String oMsg = DescriptorResource.limitString(defMsgExpl, 68, false);
					TextWriter.println(System.out,oMsg,4);
				}
			}
		}
		TraceWriter.trace("Exit * ");

	}

	// ----------------------------------------:----*----1----*----2----*----3----*----4----*----5----*----6----*----7----*----8----*----9----*----0
	/**
	 * Read the current deployment definition into a database.
	 */
	// ----------------------------------------:----*----1----*----2----*----3----*----4----*----5----*----6----*----7----*----8----*----9----*----0

	private static void readCurrent(final Database aCDatabase, final String anInstance) {

		TraceWriter.trace("Current definition directory: " + runtimeParameters.getCurrentDefDir());
		
		boolean pOk = true;

		File currentDefDir = new File(runtimeParameters.getCurrentDefDir());

		// The current definition directory must exist and be a directory. Otherwise nothing is
		// locked or read, and currentLayout stays null.
		if (currentDefDir != null && currentDefDir.exists()) {
			TraceWriter.trace("Directory exists.");
			if (!currentDefDir.isDirectory()) {
				TraceWriter.trace("It's not a directory.");
				MessageWriter.print("CurrentDirError", new Object[] { currentDefDir.getAbsolutePath() });
				pOk = false;
			} else {
				TraceWriter.trace("It's a directory.");
				// Directory is OK
			}
		} else {
			TraceWriter.trace("Directory does not exist.");
			MessageWriter.print("CurrentDirError", new Object[] { currentDefDir.getAbsolutePath() });
			pOk = false;
		}

		if (pOk) {
			// A lock held by another run ends the process. Failing to take the lock simply leaves
			// currentLayout null.
			if (externalResources.isCurrentDefinitionLocked(currentDefDir, anInstance)) {
				errorExit(false, "CurrentAccessed", new Object[] { anInstance });
			} else if (!externalResources.lockCurrentDefinition(currentDefDir, anInstance)) {
				pOk = false;
			}
			if (pOk) {
				String currentDefinitionFileName = FileSystemUtilities.mountFilePath(new String[]{currentDefDir.getAbsolutePath()}, anInstance + ".cdd");
				File currentDefinitionFile = new File(currentDefinitionFileName);
				if (currentDefinitionFile.exists()) {
					if (!currentDefinitionFile.isFile()) {
						MessageWriter.print("CurrentFileNotFound", new Object[] { currentDefinitionFile.getAbsolutePath() });
						pOk = false;
					} else {
						Definition currentDefinition = new Definition(currentDefinitionFile.getAbsolutePath(), aCDatabase);
						TraceWriter.trace("Parsing XML file " + currentDefinitionFile.getAbsolutePath() + " ...");
						// The file is read with the first two flags true and then checked. The
						// instance inside it must equal the -i value exactly, including case, and
						// its data set names must fit on MVS.
						pOk = currentDefinition.readDefinition(true, true, false);
						if (pOk) {
							TraceWriter.trace("Current Definition:\n" + currentDefinition.toString(), 0);
							pOk = currentDefinition.check(true, true, true);
							if (pOk) {
								if (!anInstance.equals(currentDefinition.getInstance().getName())) {
									MessageWriter.print("CurrentDefinitionCorrupted", new Object[] { currentDefinitionFile.getAbsolutePath(), currentDefinition.getInstance().getName() });
									pOk = false;
								} else {
									pOk = checkDsName(currentDefinition);
									if (pOk) {
										MessageWriter.print("CurrentDefinitionReadOK", new Object[] { currentDefinition.getInstance().getName() }, false);
										currentLayout = currentDefinition;
									} else {
										MessageWriter.print("CurrentDefinitionReadError", new Object[] { currentDefinitionFile.getAbsolutePath() });
									}
								}
							} else {
								MessageWriter.print("CurrentDefinitionReadError", new Object[] { currentDefinitionFile.getAbsolutePath() });

								pOk = false;
							}
						} else {
							MessageWriter.print("CurrentDefinitionReadError", new Object[] { currentDefinitionFile.getAbsolutePath() });
							pOk = false;
						}
					}
				} else {
					// Current definition does not exist.
					// Create an empty current definition for the given instance
					TraceWriter.trace("Creating empty current definition.");
					// A first run has no file yet, so an empty definition named after the instance
					// is created and the first import is compared against an empty layout.
					currentLayout = new Definition(currentDefinitionFileName, aCDatabase);
					currentLayout.getInstance().setName(anInstance);
				}
				// The lock is released only when reading failed. On success it stays held for the
				// whole session.
				if (!pOk) {
					externalResources.unlockCurrentDefinition();
				}
			}
		}

		// On success all derived state is reset. main calls readCurrent once, before any command.
		if (pOk) {
			currentDistribution = null;
			targetDistribution = null;
			deltaDistributionFull = null;
			deltaDistributionDelta = null;
			deltaLayout = null;
			targetLayout = null;
		}
		TraceWriter.trace("Exit * ");
	}

	// ----------------------------------------:----*----1----*----2----*----3----*----4----*----5----*----6----*----7----*----8----*----9----*----0
	/**
	 * Save the admin data directories from current resource instDirs for customization mode.
	 *
	 * @param aTDatabase The target database
	 * @param aCDatabase The current database
	 */
	// ----------------------------------------:----*----1----*----2----*----3----*----4----*----5----*----6----*----7----*----8----*----9----*----0
	private static void saveAdminData(final Database aTDatabase, final Database aCDatabase) {

		TraceWriter.trace("Entry *  Check, whether resource data directory must saved in CurrentDefinitionDir "
				+ runtimeParameters.getCurrentDefDir() + ";");

		// For each current product, the install directory is copied to
		// <currentDefDir>/<instance>/<set name> when checkDir returns 4, and the product is
		// repointed there in either case. The set name is the file name up to its first dot, so
		// /a/b/core.xml gives core.
		Product[] current = runtimeParameters.getSvbSetData(aCDatabase);
		for (int i = 0; i < current.length; i++) {
			int lastFileSepPos = current[i].getFileName().lastIndexOf(File.separator);

			int nextFilePointPos = current[i].getFileName().indexOf('.', lastFileSepPos);

			String svbSetName = current[i].getFileName().substring(lastFileSepPos + 1, nextFilePointPos);
			TextWriter.indicateActivity();
			// to target dir
			String targetDir =  runtimeParameters.getCurrentDefDir()+File.separator + argInstance + File.separator + svbSetName;
			// The product file keeps its original name inside the new directory, so core.xml
			// becomes <currentDefDir>/<instance>/core/core.xml.
			String targetFile = targetDir + File.separator + current[i].getFileName().substring(lastFileSepPos + 1);
			String sourceDir = current[i].getInstDir();
			int rc = FileSystemUtilities.checkDir(targetDir);
			if (rc == 4) {
				MessageWriter.print("SaveResourceDir", new Object[] { sourceDir, targetDir });
				TraceWriter.trace("Save resource data: target is " + targetDir + ";");
				TraceWriter.trace("Save resource data: source is " + sourceDir + ";");
				TextWriter.indicateActivity();
				SystemUtilities.ExecResult ereturn = FileSystemUtilities.copyDirectory(sourceDir, targetDir);

				// A failed copy ends the process.
				if (ereturn.rc != 0) {
					errorExit(false, "SaveResourceDirError", new Object[] { ereturn.msg });
				}
			}
			current[i].setInstDir(targetDir);
			TraceWriter.trace("InstDir for svb set (current DB) " + svbSetName + " set to: " + current[i].getInstDir());
			current[i].setFileName(targetFile);
			TraceWriter.trace("FileName (current DB) set to: " + current[i].getFileName());
		}
		TraceWriter.trace("Exit * ");

	}

	// ----------------------------------------:----*----1----*----2----*----3----*----4----*----5----*----6----*----7----*----8----*----9----*----0
	/**
	 * implement command
	 * During migration implement, save the migrated admin data into our current area to have it for possible recover.
	 *
	 * @param aTDatabase The target database
	 * @param aCDatabase The current database
	 */
	// ----------------------------------------:----*----1----*----2----*----3----*----4----*----5----*----6----*----7----*----8----*----9----*----0
	private static void saveMigratedAdminData(final Database aTDatabase, final Database aCDatabase) {
		SystemUtilities.ExecResult ereturn = new SystemUtilities.ExecResult(0,"");

		TraceWriter.trace("Entry * Migration - implement, copy resource data directory into CurrentDefinitionDir ");
		TextWriter.startActivity();

		Product[] current = runtimeParameters.getSvbSetData(aCDatabase);
		Product[] target = runtimeParameters.getSvbSetData(aTDatabase);

		// Pairs current[i] with target[i], so both product arrays must list the same sets in the
		// same order. The target length drives the loop.
		for (int i = 0; i < target.length; i++) {
			// to current dir
			// 1. backup current data
			String sourceDir = current[i].getInstDir();
			TraceWriter.trace("Backup resource data, from: " + sourceDir + ";");

			// Step 1 copies the current install directory to its .backupdir twin (see
			// generateBackupDirName). Step 2 overwrites the current directory with the target's. A
			// failure in either copy ends the process.
			String targetDir = generateBackupDirName(sourceDir);
			TraceWriter.trace("Backup resource data, to: " + targetDir + ";");
			TextWriter.indicateActivity();
			ereturn = FileSystemUtilities.copyDirectory(sourceDir, targetDir);
			// copied into the directory with the .backupdir suffix
			if (ereturn.rc != 0) {
				errorExit(false, "SaveResourceDirError", new Object[] { ereturn.msg });
			}
			// 2. Copy
			sourceDir = target[i].getInstDir();
			targetDir = current[i].getInstDir();
			TraceWriter.trace("Save resource data, from: " + sourceDir + ";");
			TraceWriter.trace("Save resource data, to :" + targetDir + ";");
			TextWriter.indicateActivity();
			ereturn = FileSystemUtilities.copyDirectory(sourceDir, targetDir);

			if (ereturn.rc != 0) {
				errorExit(false, "SaveResourceDirError", new Object[] { ereturn.msg });
			}
		}
		// 3. Do the same with the admin directories.
		String sourceDir = FileSystemUtilities.mountDirPath(new String[] {runtimeParameters.getDeploymentDir(), argInstance})+ "admin";
		String targetDir = FileSystemUtilities.mountDirPath(new String[] {runtimeParameters.getDeploymentDir(), argInstance}) + "admin.backupdir";
		TraceWriter.trace("Backup resource admin data, from: " + sourceDir + " to:" + targetDir + ";");
		TextWriter.indicateActivity();
		ereturn = FileSystemUtilities.copyDirectory(sourceDir, targetDir);
		if (ereturn.rc != 0) {
			TraceWriter.trace("Resource admin data " + sourceDir + " are not available. Skip this.");
		}

		TextWriter.stopActivity();
		TraceWriter.trace("Exit * ");
	}

	// ----------------------------------------:----*----1----*----2----*----3----*----4----*----5----*----6----*----7----*----8----*----9----*----0
	/**
	 * prepare command
	 * Save the resource datas of the target DB instDIR's into the deployment dir of the instance.
	 *
	 * @param aTDatabase The target database
	 * @param aCDatabase The current database
	 */
	// ----------------------------------------:----*----1----*----2----*----3----*----4----*----5----*----6----*----7----*----8----*----9----*----0
	private static void saveMigPrepAdminData(final Database aTDatabase, final Database aCDatabase) {
		SystemUtilities.ExecResult ereturn = new SystemUtilities.ExecResult(0,"");

		TraceWriter.trace("Entry * Migration - prepare, save a copy of installation data directories into deployment data directory.");
		TextWriter.startActivity();

		Product[] current = runtimeParameters.getSvbSetData(aCDatabase);
		Product[] target = runtimeParameters.getSvbSetData(aTDatabase);
		String sourceDir = null;
		String targetDir = null;

		// Copies each target install directory to <deploymentDir>/<instance>/prepData/<set name>,
		// with the set name taken from the current product at the same index. Copy errors are only
		// traced.
		for (int i = 0; i < target.length; i++) {
			int lastFileSepPos = current[i].getFileName().lastIndexOf(File.separator);
			int nextFilePointPos = current[i].getFileName().indexOf('.', lastFileSepPos);
			String svbSetName = current[i].getFileName().substring(lastFileSepPos + 1, nextFilePointPos);
			TextWriter.indicateActivity();
			targetDir = FileSystemUtilities.mountDirPath(new String[] {runtimeParameters.getDeploymentDir(), argInstance, "prepData", svbSetName});
			sourceDir = target[i].getInstDir();				
			TraceWriter.trace("Save resource data, from: " + sourceDir + " to " +targetDir);
			TextWriter.indicateActivity();
			
			ereturn = FileSystemUtilities.copyDirectory(sourceDir, targetDir);
			if (ereturn.rc != 0) {
				TraceWriter.trace("Error copying dir:" + sourceDir + " to " + targetDir + " rc:" + ereturn.rc + " " + ereturn.msg);
			}
			
		}
		
		TextWriter.stopActivity();
		TraceWriter.trace("Exit * ");
	}
	// ----------------------------------------:----*----1----*----2----*----3----*----4----*----5----*----6----*----7----*----8----*----9----*----0
	/**
	 * recover command
	 * Restore the backup directories to the resourse dir's instDIRs.
	 *
	 * @param aCDatabase The current database
	 */
	// ----------------------------------------:----*----1----*----2----*----3----*----4----*----5----*----6----*----7----*----8----*----9----*----0
	private static boolean restoreAdminDataDir(final Database aCDatabase) {
		SystemUtilities.ExecResult ereturn = new SystemUtilities.ExecResult(0,"");
		boolean canContinue = true;
		TraceWriter.trace("Entry * Migration - recover, restore resource data directory in CurrentDefinitionDir ");

		Product[] current = runtimeParameters.getSvbSetData(aCDatabase);
		// First pass: every backup directory must exist, and checkDir above zero is traced as
		// missing. One missing backup skips the whole restore, so no directory is left half
		// restored.
		for (int i = 0; i < current.length; i++) {
			String sourceDir = current[i].getInstDir();
			String targetDir = generateBackupDirName(sourceDir);
			TraceWriter.trace("Check existence of Backup dir: " + targetDir + ";");
			int rc = FileSystemUtilities.checkDir(targetDir);
			if (rc > 0) {
				TraceWriter.trace("Backup dir not exists RC: " + rc);
				canContinue = false;
			}
		}

		if (canContinue) {
			// Second pass copies each backup over its install directory and then removes the
			// backup. A failed copy ends the process.
			for (int i = 0; i < current.length; i++) {
				// restore old data..
				String targetDir = current[i].getInstDir();
				TraceWriter.trace("Restore resource data, to: " + targetDir + ";");
				String sourceDir = generateBackupDirName(targetDir);
				TraceWriter.trace("Restore resource data, from: " + sourceDir + ";");
				TextWriter.indicateActivity();

				ereturn = FileSystemUtilities.copyDirectory(sourceDir, targetDir);
				if (ereturn.rc != 0) {
					errorExit(false, "SaveResourceDirError", new Object[] { ereturn.msg });
				}
				TextWriter.indicateActivity();
				FileSystemUtilities.removeDir(sourceDir);
			}
		}
		TextWriter.indicateActivity();
		// try to restore admin directories, too
		String targetDir = FileSystemUtilities.mountDirPath(new String[] {runtimeParameters.getDeploymentDir(), argInstance}) + "admin.backupdir";
		TraceWriter.trace("Check existence of ADMIN Backup dir: " + targetDir + ";");
		int rc = FileSystemUtilities.checkDir(targetDir);
		if (rc > 0) {
			TraceWriter.trace("Backup ADMIN dir not exists RC: " + rc);

		} else {
			// copy back
			String sourceDir = FileSystemUtilities.mountDirPath(new String[] {runtimeParameters.getDeploymentDir(), argInstance, "admin"});
			TraceWriter.trace("Restore resource data, from: " + targetDir + " to:" + sourceDir + ";");
			ereturn = FileSystemUtilities.copyDirectory(targetDir, sourceDir);
			if (ereturn.rc != 0) {
				errorExit(false, "SaveResourceDirError", new Object[] { ereturn.msg });
			}
			FileSystemUtilities.removeDir(targetDir);
		}
		return canContinue;

	}

	// ----------------------------------------:----*----1----*----2----*----3----*----4----*----5----*----6----*----7----*----8----*----9----*----0
	/**
	 * Generate a backup dir name, from the resource's instDIR.
	 *
	 * @param sourceDir The resource's instDIR.
	 */
	// ----------------------------------------:----*----1----*----2----*----3----*----4----*----5----*----6----*----7----*----8----*----9----*----0
	private static String generateBackupDirName(String sourceDir) {
		// Inserts .backupdir after the instance name: with instance ABC, /cur/ABC/core becomes
		// /cur/ABC.backupdir/core. The path must contain the instance name; the text before its
		// first occurrence and after its last occurrence is kept.
		String targetDir = sourceDir.substring(0, sourceDir.indexOf(argInstance)) + argInstance + "."
				+ "backupdir" + sourceDir.substring(sourceDir.lastIndexOf(argInstance) + argInstance.length());
		return targetDir;
	}

	// ----------------------------------------:----*----1----*----2----*----3----*----4----*----5----*----6----*----7----*----8----*----9----*----0
	/**
	 * show resource classes.
	 * 
	 * Shows the resource classes of the given database and of each of its products.
	 *
	 * @param aDB The already read database
	 */
	// ----------------------------------------:----*----1----*----2----*----3----*----4----*----5----*----6----*----7----*----8----*----9----*----0
	private static void showResourceClasses(Database aDB) {
		// Diagnostic listing used only with showThis. It prints the database's resource classes
		// with their order and product file, then each product's own classes.
		System.out.println(" Read svbs of current DB ...");

		System.out.println(" ResourceClasses of DB ...");
		for (ResourceClass resClas : aDB.getResourceclasses().values()) {
			System.out.println("Rcl:" + resClas.getCompleteName() + " " + resClas.getOrder() + " " + resClas.getProductFileName());
		}
		for (Product prod : aDB.getProducts().values()) {
			System.out.println(" ResourceClasses of svbSet " + prod.getName() + " " + prod.getVersion() );
			for (ResourceClass resClas : prod.getResourceclasses().values()) {
				System.out.println("Rcl:" + resClas.getCompleteName() + " " + resClas.getOrder());
			}
		}
	}

	// ----------------------------------------:----*----1----*----2----*----3----*----4----*----5----*----6----*----7----*----8----*----9----*----0
	/**
	 * Check dataset names for usability on zos.
	 * <br>
	 * @param aDefinition The Definition object containing server definitions
	 *
	 * @return true if all ds names are usable on zos.
	 */
	private static boolean checkDsName(final Definition aDefinition) {

		boolean rc = true;
		// create the timestamp and current date (ymd)
		GregorianCalendar timestampgc = new GregorianCalendar();
		// The time stamp is taken once, so every server is checked against the same middle
		// qualifier.
		String timestamp1 = SystemUtilities.createShortDatasetTimestamp(timestampgc);
		String dsn = null;

		TraceWriter.trace("Checking dataset name length ...");
		for (DefinitionServer server : aDefinition.getServers().values()) {
			String dsi = server.getName();
			// check ds name len
			dsn = runtimeParameters.getDeploymentDSHlq() + "." + timestamp1 + "." + dsi;
			if (dsn.length() > 44) {
				MessageWriter.print("DSNameTooLong", new Object[] { dsn });
				rc = false;
			}
			// check the length of each dsn qualifier
			boolean rcl = true;
			StringTokenizer dsnToken = new StringTokenizer(dsn, ".");
			String[] dsnQualifier = new String[dsnToken.countTokens()];
			int jjj = 0;
			while (dsnToken.hasMoreTokens()) {
				dsnQualifier[jjj] = dsnToken.nextToken();
				if (dsnQualifier[jjj].length() > 8) {
					rcl = false;
				}
				jjj++;
			}
			if (rcl == false) {
				MessageWriter.print("DSNameQualifierTooLong", new Object[] { dsn });
				rc = false;
			}

			TraceWriter.trace("Checking dataset name length: dsn: [" + dsn + "] Lengths: [" + dsn.length() + "]");
		}

		TraceWriter.trace("Exit * ");
		return rc;
	}
	// ----------------------------------------:----*----1----*----2----*----3----*----4----*----5----*----6----*----7----*----8----*----9----*----0
	/**
	 * checkPlhValues: Check the groups and rules for all place holder in the definition
	 *
	 *
	 * @param aDefinition The Definition object containing the settings
	 * @return true if all settings are ok
	 */
	// ----------------------------------------:----*----1----*----2----*----3----*----4----*----5----*----6----*----7----*----8----*----9----*----0
	private static boolean checkPlhValues(final Definition aDefinition) {
		boolean rc = true;
		TreeMap groups = null;
		Hashtable<String, String[]> placeHolders = new Hashtable<String, String[]>();

		TraceWriter.trace("Entry *  Checking placeholder values for placeholder groups and rules ...");
		String key = "";
		String value = "";
		String[] values = new String[3];

		TextWriter.indicateActivity();

		// Gathers grouped placeholders from the instance, servers and OUs into one table keyed
		// owner.completeName, holding product, group and value. Ungrouped placeholders are
		// skipped.
		for (Placeholder placeholder : aDefinition.getInstance().getPlaceholders().values()) {
			key = "";
			value = "";
			values = new String[3];
			if (placeholder.getGroup().length() > 0) {

				key = aDefinition.getInstance().getName() + "." + placeholder.getCompleteName();
				values[0] = placeholder.getGroup_product();
				values[1] = placeholder.getGroup();
				values[2] = placeholder.getValue();
				placeHolders.put(key, values);
			}
		}

		TextWriter.indicateActivity();
		for (Object aServerObject : aDefinition.getServers().values()) {
			DefinitionServer server = (DefinitionServer) aServerObject;
			for (Placeholder placeholder : server.getPlaceholders().values()) {
				key = "";
				value = "";
				values = new String[3];
				if (placeholder.getGroup().length() > 0) {
					key = server.getName() + "." + placeholder.getCompleteName();
					values[0] = placeholder.getGroup_product();
					values[1] = placeholder.getGroup();
					values[2] = placeholder.getValue();
					placeHolders.put(key, values);
				}
			}
		}

		TextWriter.indicateActivity();
		for (Object anOuObject : aDefinition.getOus().values()) {
			DefinitionOu ou = (DefinitionOu) anOuObject;
			for (Placeholder placeholder : ou.getPlaceholders().values()) {
				key = "";
				value = "";
				values = new String[3];
				if (placeholder.getGroup().length() > 0) {
					key = ou.getName() + "." + placeholder.getCompleteName();
					values[0] = placeholder.getGroup_product();
					values[1] = placeholder.getGroup();
					values[2] = placeholder.getValue();
					placeHolders.put(key, values);
				}
			}
		}

		TextWriter.indicateActivity();
		// Groups from all products of the definition's database are merged. A later product's
		// group with the same key replaces an earlier one.
		groups = new TreeMap();
		for (Product prod : aDefinition.getDatabase().getProducts().values()) {
			groups.putAll(prod.getPlaceholderGroups());
		}

		TextWriter.indicateActivity();
		// For each group, the matching placeholders are scanned in the Hashtable's enumeration
		// order, which is unspecified, so which placeholder gets reported depends on that order.
		for (PlaceholderGroup group : (Collection<PlaceholderGroup>) groups.values()) {
			TraceWriter.trace("Placeholder group: " + group.getCompleteName() + ", rule: " + group.getRule());
			String groupValue = "";
			boolean useFirst = true;
			Enumeration<String> ekeys = placeHolders.keys();
			while (ekeys.hasMoreElements()) {
				key = ekeys.nextElement();
				values = placeHolders.get(key);
				if (group.getCompleteName().equals(values[0] + "." + values[1])) {
					
					// Now check the rule agains the found placeholder value
					TraceWriter.trace("Placeholder for group: " + group.getCompleteName() + " is " + key + " ("
							+ values[0] + "." + values[1] + ") [" + values[2] + "]");
					// notequal collects accepted values, separated by commas, and fails any value
					// already present. Values 10, 20, 10 give 10, then 10,20, then an error on the
					// third.
					if (group.getRule().equals("notequal")) {
						// set as soon as an existing value differs from this one
						boolean ruleOk = false;
						int counter = 0;
						StringTokenizer groupValueToken = new StringTokenizer(groupValue, ",");
						String[] existingValue = new String[groupValueToken.countTokens()];
						while (groupValueToken.hasMoreTokens()) {
							existingValue[counter] = groupValueToken.nextToken();
							if (existingValue[counter].equals(values[2])) {
								TraceWriter.trace("Values [" + groupValue + "]");
								TraceWriter.trace("Rule NotEqual, value " + values[2] + " is equal to token[" + counter + "], " + existingValue[counter] + "--> ERROR"); 
								MessageWriter.print("PlhGroupCheckError", new Object[] { key, group.getRule() });
								rc = false;
								break;
							}
							ruleOk = true;
							counter++;
						}
						if (useFirst || ruleOk) {
							groupValue = groupValue + values[2] + ",";
							useFirst = false;
						}
					}

					// equal takes the first value as the reference and stops scanning the group at
					// the first different value: A, A, B fails on B.
					if (group.getRule().equals("equal")) {
						if (useFirst) {
							groupValue = groupValue + values[2];
							useFirst = false;
						}
						if (!groupValue.equals(values[2])) {
							TraceWriter.trace("Rule Equal, value " + values[2] + " is not equal to [" + groupValue + "] --> ERROR"); 
							MessageWriter.print("PlhGroupCheckError", new Object[] { key, group.getRule() });
							rc = false;
							break;
						}
					}

					// Check for a none supported rule
					if (!group.getRule().equals("notequal") && !group.getRule().equals("equal")) {
						TraceWriter.trace("Rule [" + group.getRule() + "] in Placeholder group "
								+ group.getCompleteName() + "not defined, nothing done ...");
					}
				}
			}
		}

		TraceWriter.trace("Exit * result[" + String.valueOf(rc) + "]");
		return rc;
	}
	// ----------------------------------------:----*----1----*----2----*----3----*----4----*----5----*----6----*----7----*----8----*----9----*----0
	/**
	 * checkFAC4Auth: Check the dnfauth FAC assigned to the instance
	 *
	 *
	 * @param aDefinition The Definition object containing the settings
	 * @return true if the activation code is one of the fixed production codes
	 */
	// ----------------------------------------:----*----1----*----2----*----3----*----4----*----5----*----6----*----7----*----8----*----9----*----0
	private static boolean checkFAC4Auth(final Definition aDefinition) {
		boolean rc = true;
		boolean dnfAuth = false;
		boolean pHcCheckOk = false;

		TraceWriter.trace("Entry * ");

		TextWriter.indicateActivity();
		// Any element with the DNFAUTH bundle triggers the check. Without that bundle the method
		// returns true.
		for (DefinitionElement element : aDefinition.getElements().values()) {

			if (element.getBundles().containsKey("com.ibm.dnf.DNFAUTH")) {
				TraceWriter.trace("DNFAUTH found:Checking activation code ...");
				dnfAuth = true;
			}
		}
		if (dnfAuth) {
			// The instance placeholder DNFvFAC must equal one entry of DNF_AUTH_ACTIVATION_CODES
			// from CDPConstants. No match refuses the import.
			Placeholder fac = aDefinition.getInstance().getPlaceholders()
					.get("com.ibm.dnf.DNFvFAC");
			TraceWriter.trace("Activation code " + fac.getValue());
			for (int ii = 0; ii < DNF_AUTH_ACTIVATION_CODES.length; ii++) {
				if (fac.getValue().equals(DNF_AUTH_ACTIVATION_CODES[ii])) {
					pHcCheckOk = true;
					TraceWriter.trace("Activation code matches ! Continue import ...");
					break;
				}
			}

			if (pHcCheckOk == false) {
				rc = false;
				TraceWriter.trace("Activation code doesn't match ! Refuse import ...");
				MessageWriter.print("DnfAuthActivationFailed",
						new Object[] { fac.getValue(), "com.ibm.dnf.DNFvFAC" });
			}
		} else {
			TraceWriter.trace("svb DNFAUTH not assigned ...");
		}

		TraceWriter.trace("Exit *  result[" + String.valueOf(rc) + "]");
		return rc;
	}

	// ----------------------------------------:----*----1----*----2----*----3----*----4----*----5----*----6----*----7----*----8----*----9----*----0
	/**
	 * checkPhValueChange: Check if the place holders values ar changed
	 *
	 *
	 * @param aDifference The difference object calculated from the current layout and the new definition
	 * @param aCurrentLayout The current definition of the installed instance
	 * @return true if one or more place holder have a changed value
	 */

	private static boolean checkPhValueChange(
			final DefinitionDifference aDifference, final Definition aCurrentLayout) {
		boolean rc = false;

		// Looks at the changed placeholders of the instance, of changed servers and of changed
		// OUs. For each one it fetches the old value from the current layout under the same key,
		// stores it on the placeholder for the message, and prints old and new values with the
		// owner name. Any change makes the result true.
		for (Placeholder ph : aDifference.getInstance()
				.getPlaceholdersChanged().values()) {
			// Set oldValue of PH object for message text
			ph.setOldValue(aCurrentLayout.getInstance()
					.getPlaceholders().get(ph.key()).getValue());
			MessageWriter.print("PlaceholderValueChanged", new Object[] {
					ph.getName(), ph.getOldValue(), ph.getValue(),
					aCurrentLayout.getInstance().getName(), ph.getScope() });
			rc = true;
		}
		for (DefinitionDifferenceServer server : aDifference
				.getChangedServers().values()) {
			for (Placeholder ph : server.getPlaceholdersChanged().values()) {
				// Set oldValue of PH object for message text
				ph.setOldValue(aCurrentLayout
						.getServers().get(server.key()).getPlaceholders()
						.get(ph.key()).getValue());
				MessageWriter.print("PlaceholderValueChanged", new Object[] {
						ph.getName(), ph.getOldValue(), ph.getValue(),
						server.getName(), ph.getScope() });
				rc = true;
			}
		}
		for (DefinitionDifferenceOu ou : aDifference.getChangedOus().values()) {
			for (Placeholder ph : ou.getPlaceholdersChanged().values()) {
				// Set oldValue of PH object for message text
				ph.setOldValue(aCurrentLayout
						.getOus().get(ou.key()).getPlaceholders().get(ph
						.key()).getValue());
				MessageWriter.print("PlaceholderValueChanged", new Object[] {
						ph.getName(), ph.getOldValue(), ph.getValue(),
						ou.getName(), ph.getScope() });
				rc = true;
			}
		}
		return rc;
	}

	//----------------------------------------:----*----1----*----2----*----3----*----4----*----5----*----6----*----7----*----8----*----9----*----0
	/**
	 * Check whether all archive backups can be done properly.
	 * This is currently given, if at least one broker is used for assigned service bundles
	 *
	 * @param aDefinition The definition to be checked
	 * @return true if the broker archive check found an error
	 */
	//----------------------------------------:----*----1----*----2----*----3----*----4----*----5----*----6----*----7----*----8----*----9----*----0
	
	private static boolean checkBroker(final Definition aDefinition) {
		
		Definition definition  = aDefinition;
		SVB  assignedSvb = null;
		ResourceSet resourceSet = null;
		TreeMap assignedPh = new TreeMap();
		TreeMap assignedSvbs = new TreeMap();
		TreeMap backupFlagFiles = new TreeMap();
		TreeMap oldFlagFiles = new TreeMap();
		boolean setArchiveBackupPlaceHolder = false;
		boolean rc = false;
		
		// Get current assigned svbs for target server
		Definition.getAssignedSvbAndPh(definition, assignedSvbs, assignedPh, setArchiveBackupPlaceHolder);
		
		for (DefinitionElement element : definition.getElements().values()) {
			for (DefinitionSVB svb : element.getBundles().values()) {
				assignedSvb =  definition.getDatabase().getSvbSet().provideMatchingSVB(svb.getProduct(), svb.getName());
				String svbKey = element.getServer()+"."+svb.getName();
				resourceSet = null;
				// Now check for the existence of BAR's in any of the RC's of the SVB...
				if (assignedSvb != null) {
					for (Iterator iter = assignedSvb.getResourceSets().values().iterator(); iter.hasNext();) {
						resourceSet = (ResourceSet) iter.next();
						if (!resourceSet.getBrokerArchiveDefinitions().isEmpty()) {
							// the resource has bar's defined.. if we don't have already one add the svb
							if (!assignedSvbs.containsKey(svbKey)) {
								assignedSvbs.put(svbKey,assignedSvb);
							}
						}
					}
				}
			}
		}
		// Now check it all
		rc = Definition.checkBrokerBARs(definition, assignedSvbs, oldFlagFiles, backupFlagFiles);
		if (rc) {
			MessageWriter.print("CheckBrokerBARsError");
		}
		
		return rc;
	}
	//----------------------------------------:----*----1----*----2----*----3----*----4----*----5----*----6----*----7----*----8----*----9----*----0
	/**
	 * checkNewPlaceholder: Check if CDD contains new place holders which have no initial value
	 *
	 *
	 * @param aDefinition The Definition object containing the settings to be supplemented
	 * @return true if no new place holder is left without a value
	 */
	// ----------------------------------------:----*----1----*----2----*----3----*----4----*----5----*----6----*----7----*----8----*----9----*----0
	private static boolean checkNewPlaceholder(final Definition aDefinition) {
		DefinitionServer server = null;
		DefinitionOu ou = null;
		Definition oDef = aDefinition;

		TraceWriter.trace("Entry * ");
		boolean rc = true;

		// With a current layout, only placeholders new in the supplemented definition are checked:
		// instance placeholders first, then those in added and changed servers and OUs. The
		// difference is stored in the shared deltaLayout.
		if (currentLayout != null) {
			deltaLayout = DefinitionDifference.buildDifference(currentLayout,
					oDef);
			TraceWriter
					.trace("Checks for new placeholders in CDD to supplement:"
							+ deltaLayout.toExtString(), 0);

			// process instance phs first
			TreeMap<Object, Placeholder> addedNewPhs = deltaLayout
					.getInstance().getPlaceholdersCreated();
			TreeMap<Object, Placeholder> oPhs = oDef.getInstance()
					.getPlaceholders();

			// Process new PHs if available to get the mandantory settings
			if (addedNewPhs.size() > 0) {
				TraceWriter
						.trace("Added instance related place holder found.");
				TreeMap<Object, Placeholder> phCheck = new TreeMap<Object, Placeholder>();
				// setPhInitialValue receives the new placeholders and all placeholders of their
				// owner, and returns those still without a valid value. Each is reported with its
				// pattern and the result becomes false, but checking continues so that all
				// problems are listed.
				phCheck = Placeholder.setPhInitialValue(addedNewPhs, oPhs);

				if (phCheck.size() > 0) {
					for (Placeholder ph : phCheck.values()) {
						MessageWriter
								.print("InstancePropertyValue", new Object[] {
										ph.getValue(), ph.getCompleteName(),
										argInstance, ph.getPattern() });
					}
					rc = false;
				}
			}
			for (DefinitionDifferenceServer diffServer : deltaLayout
					.getAddedServers().values()) {
				// Servers and OUs are looked up in the supplemented definition by the key of the
				// difference entry.
				server = oDef.getServers().get(
						diffServer.key());
				addedNewPhs = new TreeMap<Object, Placeholder>();
				addedNewPhs = diffServer.getPlaceholdersCreated();
				oPhs = server.getPlaceholders();

				// Use this phs if available to get the mandantory settings
				if (addedNewPhs.size() > 0) {
					TraceWriter
							.trace("Added server related place holder in an added server found.");
					TreeMap<Object, Placeholder> phCheck = Placeholder
							.setPhInitialValue(addedNewPhs, oPhs);

					if (phCheck.size() > 0) {
						for (Placeholder ph : phCheck.values()) {
							MessageWriter
									.print("ServerPropertyValue", new Object[] {
											ph.getValue(), ph.getCompleteName(),
											diffServer.getName(),
											ph.getPattern() });
						}
						rc = false;
					}
				}
			}
			for (DefinitionDifferenceServer diffServer : deltaLayout
					.getChangedServers().values()) {
				server = oDef.getServers().get(
						diffServer.key());
				addedNewPhs = new TreeMap<Object, Placeholder>();
				addedNewPhs = diffServer.getPlaceholdersCreated();
				oPhs = server.getPlaceholders();

				// Process of added PH in this changed server
				if (addedNewPhs.size() > 0) {
					TraceWriter
							.trace("Added server related place holder in a changed server found.");
					TreeMap<Object, Placeholder> phCheck = Placeholder
							.setPhInitialValue(addedNewPhs, oPhs);

					if (phCheck.size() > 0) {
						for (Placeholder ph : phCheck.values()) {
							MessageWriter
									.print("ServerPropertyValue", new Object[] {
											ph.getValue(), ph.getCompleteName(),
											diffServer.getName(),
											ph.getPattern() });
						}
						rc = false;
					}
				}
			}
			for (DefinitionDifferenceOu diffOu : deltaLayout.getAddedOus()
					.values()) {
				ou = oDef.getOus().get(diffOu.key());
				addedNewPhs = new TreeMap<Object, Placeholder>();
				addedNewPhs = diffOu.getPlaceholdersCreated();
				oPhs = ou.getPlaceholders();

				// Use this phs if available to get the mandantory settings
				if (addedNewPhs.size() > 0) {
					TraceWriter
							.trace("Added OU related place holder in an added OU found.");
					TreeMap<Object, Placeholder> phCheck = Placeholder
							.setPhInitialValue(addedNewPhs, oPhs);

					if (phCheck.size() > 0) {
						for (Placeholder ph : phCheck.values()) {
							MessageWriter.print("OuPropertyValue", new Object[] {
									ph.getValue(), ph.getCompleteName(),
									diffOu.getName(), ph.getPattern() });
						}
						rc = false;
					}
				}
			}
			for (DefinitionDifferenceOu diffOu : deltaLayout.getChangedOus()
					.values()) {
				ou = oDef.getOus().get(diffOu.key());
				addedNewPhs = new TreeMap<Object, Placeholder>();
				addedNewPhs = diffOu.getPlaceholdersCreated();
				oPhs = ou.getPlaceholders();

				// Process of added PH in this changed ou
				if (addedNewPhs.size() > 0) {
					TraceWriter
							.trace("Added OU related place holder in a changed OU found.");
					TreeMap<Object, Placeholder> phCheck = Placeholder
							.setPhInitialValue(addedNewPhs, oPhs);

					if (phCheck.size() > 0) {
						for (Placeholder ph : phCheck.values()) {
							MessageWriter.print("OuPropertyValue", new Object[] {
									ph.getValue(), ph.getCompleteName(),
									diffOu.getName(), ph.getPattern() });
						}
						rc = false;
					}
				}
			}
		} else {
			// Current layout not implemented, all ph are new for supplement
			TraceWriter
					.trace("Checks for new placeholders in CDD to supplement. No current CDD implemented. All placeholder are new.");
			// Without a current layout, every placeholder counts as new, and the one-argument
			// setPhInitialValue checks them all.
			TreeMap<Object, Placeholder> phCheck = new TreeMap<Object, Placeholder>();
			phCheck = Placeholder.setPhInitialValue(oDef.getInstance()
					.getPlaceholders());

			if (phCheck.size() > 0) {
				for (Placeholder ph : phCheck.values()) {
					MessageWriter.print("InstancePropertyValue", new Object[] {
							ph.getValue(), ph.getCompleteName(), argInstance,
							ph.getPattern() });
				}
				rc = false;
			}
			for (Iterator<DefinitionServer> iterS = oDef.getServers().values().iterator(); iterS.hasNext();) {
				phCheck = new TreeMap<Object, Placeholder>();
				server = iterS.next();
				phCheck = Placeholder.setPhInitialValue(server.getPlaceholders());

				if (phCheck.size() > 0) {
					for (Placeholder ph : phCheck.values()) {
						MessageWriter.print("ServerPropertyValue", new Object[] {
								ph.getValue(), ph.getCompleteName(),
								server.getName(), ph.getPattern() });
					}
					rc = false;
				}
			}
			for (Iterator<DefinitionOu> iterOu = oDef.getOus().values().iterator(); iterOu.hasNext();) {
				phCheck = new TreeMap<Object, Placeholder>();
				ou = iterOu.next();
				phCheck = Placeholder.setPhInitialValue(ou.getPlaceholders());
				if (phCheck.size() > 0) {
					for (Placeholder ph : phCheck.values()) {
						MessageWriter.print("OuPropertyValue", new Object[] {
								ph.getValue(), ph.getCompleteName(),
								ou.getName(), ph.getPattern() });
					}
					rc = false;
				}
			}
		}
		TraceWriter.trace("Exit *  result[" + String.valueOf(rc) + "]");
		return rc;
	}
	//----------------------------------------:----*----1----*----2----*----3----*----4----*----5----*----6----*----7----*----8----*----9----*----0
	/**
	 * Check place holder against the customization control switches.
	 * Remove all place holders from the definition objects, which does not match the given setting of a customization control switche
	 *
	 * Used during import.
	 *
	 * @param aDef The definition containing all svb's per server
	 */
	//
	//----------------------------------------:----*----1----*----2----*----3----*----4----*----5----*----6----*----7----*----8----*----9----*----0
	private static void checkPlhCcs( final Definition aDef) {
		TraceWriter.trace("Entry *  Checking placeholder against customization control switches ...");
		Definition definition = aDef;
		// First process instance related place holders
		TextWriter.indicateActivity();
		ArrayList<Object> phRemove = null;
		phRemove = new ArrayList<Object>();

		// Keys to drop are collected first and removed after iteration, because removing entries
		// from a TreeMap while iterating over its values would throw
		// ConcurrentModificationException.
		phRemove = handlePlhCcs(definition.getInstance().getPlaceholders(), definition.getCustomizationControlSwitches());
		
		// Now remove from definition
		for (int iii = 0; iii < phRemove.size(); iii++) {
			definition.getInstance().getPlaceholders().remove(phRemove.get(iii));
		}
		
		TextWriter.indicateActivity();
		// 2. Now server levels 
		for (Iterator<DefinitionServer> iter = definition.getServers().values().iterator(); iter.hasNext();) {
			DefinitionServer server = iter.next();
			phRemove.clear();
			phRemove = handlePlhCcs(server.getPlaceholders(), definition.getCustomizationControlSwitches());
			
			// Now remove from definition
			for (int iii = 0; iii < phRemove.size(); iii++) {
				server.getPlaceholders().remove(phRemove.get(iii));
			}
		}
		// 3. Now OU level 
		TextWriter.indicateActivity();
		for (Iterator<DefinitionOu> iter = definition.getOus().values().iterator(); iter.hasNext();) {
			DefinitionOu ou = iter.next();
			phRemove.clear();
			phRemove = handlePlhCcs(ou.getPlaceholders(), definition.getCustomizationControlSwitches());
			
			// Now remove from definition
			for (int iii = 0; iii < phRemove.size(); iii++) {
				ou.getPlaceholders().remove(phRemove.get(iii));
			}
		}		
		TraceWriter.trace("Exit * ");
		
	}

	//----------------------------------------:----*----1----*----2----*----3----*----4----*----5----*----6----*----7----*----8----*----9----*----0
	/**
	 * handlePlhCcs
	 * 
	 * Process one list of place holders against the switch settings.
	 *
	 * @param phs The place holders of the instance, a server or an ou
	 * @param switches The complete list of customization switch settings
	 * @return The keys of the place holders to be removed
	 */
	//
	//----------------------------------------:----*----1----*----2----*----3----*----4----*----5----*----6----*----7----*----8----*----9----*----0		
	
	private static   ArrayList<Object> handlePlhCcs(TreeMap<Object, Placeholder> phs, HashMap<String,String> switches) {
		
		// handle all placeholders of this list
		ArrayList<Object> remPhs = new  ArrayList<Object>();
		String msg = "";
		boolean rc = false;
	
		for (Iterator<Placeholder>iter = phs.values().iterator(); iter.hasNext();) {
			Placeholder placeholder = iter.next();
			// Placeholders without switches are kept untouched. Any other placeholder is kept only
			// if SystemUtilities.checkCCS accepts its switches against the definition's settings;
			// otherwise its key is returned for removal. Each decision is traced, and also printed
			// when showThis is set.
			if (placeholder.getCustomizationControlSwitches().size() > 0) {
				msg = "CCS Check for place holder:"+ placeholder.getName();
				rc = SystemUtilities.checkCCS(switches, placeholder.getCustomizationControlSwitches());
				if (rc) {
					msg = msg +" passed.";
				} else {
					msg = msg +" not passed, removing ph from definition object.";
					remPhs.add(placeholder.key());
				}
				TraceWriter.trace(msg);
				if (CustomizationToolParameters.showThis) {
					System.out.println(msg);
				}					
			}
		}
		
		return remPhs;
	}	
}
