/*
 * Compares the resource sets of two configurations, each read from an inifile named on the command
 * line, and puts the V220 level back on V310 resource sets whose level differs, copying the V220
 * migration files into them. main runs everything in one pass: it parses the arguments, reads both
 * inifiles, calls init, then reads products and service bundles through readProducts. It sorts the
 * resource sets into changed, added, removed and unchanged maps, enriches the changed ones, and
 * backs up (saveSVB) and rewrites (writeSVB) each V310 bundle it touched. The flags verbose,
 * simulate and nothingToDo are static state shared across these methods. runtimeParametersV310
 * must be set before init runs. Rewritten bundles are built as a DOM in buildSVBSection and
 * serialized by writeSVBFile.
 */
package com.ibm.dni.cus.cdp.tools;

import com.ibm.dni.cus.cdp.appl.CDPConstants;
import com.ibm.dni.cus.cdp.appl.CleanupThread;
import com.ibm.dni.cus.cdp.appl.CustomizationTool;
import com.ibm.dni.cus.cdp.appl.CustomizationToolParameters;
import com.ibm.dni.cus.cdp.appl.ExternalResources;
import com.ibm.dni.cus.cdp.model.bundle.ResourceFile;
import com.ibm.dni.cus.cdp.model.bundle.ResourceSet;
import com.ibm.dni.cus.cdp.model.bundle.SVB;
import com.ibm.dni.cus.cdp.model.bundle.Service;
import com.ibm.dni.cus.cdp.model.data.BrokerArchive;
import com.ibm.dni.cus.cdp.model.data.Database;
import com.ibm.dni.cus.cdp.model.data.FileType;
import com.ibm.dni.cus.cdp.model.data.Product;
import com.ibm.dni.cus.cdp.model.data.Version;
import com.ibm.dni.cus.cdp.model.placeholder.Placeholder;
import com.ibm.dni.cus.cdp.nls.DescriptorResource;
import com.ibm.dni.cus.cdp.nls.MessageWriter;
import com.ibm.dni.cus.cdp.nls.TextWriter;
import com.ibm.dni.cus.cdp.nls.TraceWriter;
import com.ibm.dni.cus.cdp.util.ExceptionUtilities;
import com.ibm.dni.cus.cdp.util.FileSystemUtilities;
import com.ibm.dni.cus.cdp.util.SystemUtilities;
import com.ibm.dni.cus.cdp.util.XMLErrorHandler;
import com.ibm.dni.cus.cdp.util.XMLInitializer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * EnrichSvb compares the resource sets of a V220 and a V310 configuration (each given by its inifile)
 * and enriches the V310 service bundles: resource sets whose level differs get the V220 level and
 * the V220 migration files. The original SVB files are backed up before they are rewritten.
 */
public class EnrichSvb implements CDPConstants {
	final static String copyright = "\n* IBM Confidential"
			+ "\n*" + "\n* OCO Source Materials" + "\n*"
			+ "\n* 5655-FIN" + "\n* 5724-D96" + "\n*"
			+ "\n* (C) Copyright IBM Corp. 2002, 2009" + "\n*"
			+ "\n* The source code for this program is not published or"
			+ "\n* otherwise divested of its trade secrets, irrespective of"
			+ "\n* what has been deposited with the U.S. Copyright Office."
			+ "\n"; //$NON-NLS-1$
	/**
	 * Trace target opened by main while the arguments are parsed; init may later point tracing at
	 * the V310 inifile's trace file instead.
	 */
	private static final String INITIALTRACEFILE = "./enrichsvb.trc";
	/**
	 * The keys for the two inifile paths are matched case-sensitively, unlike -i, -trace and
	 * -simulate, which are lowercased before comparison.
	 */
	private static final String CDP_INI_V220 = "-iniV220";
	private static final String CDP_INI_V310 = "-iniV310";
	/**
	 * A substring, not a whole key: any resource bundle key that contains it marks its value as an
	 * SVB complete name to skip.
	 */
	private static final String IGNORESVBKEY = "IgnoreSVB";
	/**
	 * V310 resource sets whose level string equals this are left untouched, even if the V220 level
	 * differs.
	 */
	private static final String LEVEL310 = "3.1.0.0";
	/**
	 * Subdirectory created beside each SVB definition file to hold the copy made before the file
	 * is overwritten.
	 */
	private static final String SVBBackupDir="SvbBackup";
	/**
	 * With the value "true" (any case), all classification and tracing still runs but no SVB is
	 * backed up or rewritten.
	 */
	private static final String SIMULATE = "-simulate";
	private static final String TRUE = "true";
	
	/**
	 * Marked as regular termination before each System.exit in main, and handed to the
	 * CleanupThread registered in init.
	 */
	private static ExternalResources externalResources = new ExternalResources();
	/**
	 * Both stay null until readInifile returns; a null result leads to errorExit with
	 * "IniFileError".
	 */
	private static CustomizationToolParameters runtimeParametersV220 = null;
	private static CustomizationToolParameters runtimeParametersV310 = null;
	/**
	 * Instance name from -i; it is checked against a naming pattern and used as a directory level
	 * under the V220 definition directory.
	 */
	private static String argInstance;
	private static final String resFileName = "com.ibm.dni.cus.cdp.i18n.dniEnrichSVB";
	/**
	 * Keys containing "IgnoreSVB" name SVBs to be ignored, all other entries link
	 * a V220 resource set name (key) to a V310 resource set name (value).
	 */
	private static final ResourceBundle enrichSVBProperties = DescriptorResource.loadResource(resFileName);
	
	/**
	 * Set only by "-trace x24on"; it adds console output on top of tracing.
	 */
	private static boolean verbose=false;
	private static boolean simulate=false;
	/**
	 * Stays true unless writeSVB writes at least one bundle; main then prints that nothing was
	 * enriched.
	 */
	private static boolean nothingToDo=true;
	
	/**
	 * Entry point of the tool.
	 * 
	 * @param args String[]
	 */
	public static void main(String[] args) {
		// Set when any bundle fails to be saved or written; turns the exit code into 8.
		boolean saveFailed=false;
		
		/*
		 * Show the usage if the first argument asks for help.
		 */
		if (args.length > 0 && (args[0].equals("?") || args[0].equals("-?") || args[0].equals("/?"))) {
			// Help is handled before anything else, so "?" alone prints usage and exits with 0
			// without checking the other arguments.
			tellUsage();
			externalResources.setRegularTermination(true);
			System.exit(0);
		}

		/*
		 * General initialization and acceptance of runtime parameters. These are specific to this tool.
		 */
		
		TextWriter.println(System.out, "EnrichSvbStarted", null, 0);
		
		String iniFileV220 = null;
		String iniFileV310 = null;
		boolean traceEnabled = false;
		// Arguments come in key/value pairs, so an odd count such as "-i INST -trace" (three
		// items) stops with exit code 1 before any pair is read.
		if (args.length % 2 != 0) { // Odd number of parameters means at least one parameter value missing
			MessageWriter.print("OddNumberOfParameters", null);
			System.exit(1);
		}
		// Steps by two: args[i] is the key and args[i+1] its value. Unknown keys are skipped
		// silently, and a repeated key keeps its last value.
		for (int i = 0; i < args.length; i += 2) {
			if (args[i].equals(CDP_INI_V220))
				iniFileV220 = args[i + 1];
			if (args[i].equals(CDP_INI_V310))
				iniFileV310 = args[i + 1];
			else if (args[i].toLowerCase().equals("-i")) {
				argInstance = args[i + 1];
			} else if (args[i].toLowerCase().equals("-trace")) {
				// "on" turns on tracing only, "x24on" turns on tracing and verbose, and any other
				// value leaves both off.
				if (args[i + 1].toLowerCase().equals("on"))
					traceEnabled = true;
				
				if (args[i + 1].toLowerCase().equals("x24on")) {
					traceEnabled = true;
					verbose=true;
				}
			}else if (args[i].toLowerCase().equals(SIMULATE)) {
					if(args[i+1].toLowerCase().equals(TRUE))
						simulate = true;
			}		
				
		}
		/*
		 * Enable tracing if requested by the command line parameters
		 */
		if (traceEnabled)
			CustomizationToolParameters.traceOn = true;
		/*
		 * Dump the tracefile to a special file (if the trace was enabled, of course)
		 */
		if (traceEnabled) {
			// The trace file is created or truncated; if this fails only a message is printed, and
			// the run goes on with whatever TraceWriter already had.
			try {
				File t = new File(INITIALTRACEFILE);
				t.createNewFile();
				FileOutputStream s = new FileOutputStream(t.getAbsolutePath(), false);
				TraceWriter.printWriter = new PrintWriter(s);
				MessageWriter.print("TraceFileIs", new Object[] { t.getAbsolutePath() });
			}
			catch (Exception e) {
				MessageWriter.print("TraceFileError", new Object[] { INITIALTRACEFILE });
			}
		}
		TraceWriter.trace("Program EnrichSVB started");
		TraceWriter.trace("Program parameters: iniFileV220:" + iniFileV220+" iniFileV310:"+iniFileV310+" inst:" + argInstance + " traceEnabled: " + traceEnabled);

		// A missing instance name stops the run. The name is then uppercased only for the check:
		// "inst01" becomes "INST01" and passes (a letter followed by 2 to 8 letters or digits),
		// while "1AB" or "AB" fail.
		if (argInstance == null || argInstance.length() == 0) /*
		 * Do we have valid arguments ?
		 */
			CustomizationTool.errorExit(false, "RuntimeParameterMissing", new Object[] { "-i" });

		/*
		 * If the instance name follows the general naming conventions, let's go ...
		 */
		if (!Pattern.matches("[A-Z]{1,1}[A-Z0-9]{2,8}", argInstance.toUpperCase()))
			CustomizationTool.errorExit(false, "InstanceNameError", new Object[]{argInstance,"[A-Z]{1,1}[A-Z0-9]{2,8}"});
		/*
		 * Reading and validating the V220 inifile
		 */
		Database databaseV220 = new Database();
		// Each configuration gets its own pair of databases, filled by readInifile; the product
		// database is the one later passed to readProducts.
		Database bundleSetV220 = new Database();
		Database databaseV310 = new Database();
		Database bundleSetV310 = new Database();

		if(verbose) System.out.println("* Read V220 ini file ...");
		
		// The V220 inifile is read first, and both must succeed before init, which dereferences
		// runtimeParametersV310.
		runtimeParametersV220 = CustomizationToolParameters
				.readInifile(iniFileV220, databaseV220, bundleSetV220, true, new ArrayList<String>(), new ArrayList<String>());
		if (runtimeParametersV220 == null)
			CustomizationTool.errorExit(false, "IniFileError", null);
		/*
		 * Read the V310 Inifile
		 */
		if(verbose) System.out.println("* Read V310 ini file ...");
		runtimeParametersV310 = CustomizationToolParameters.readInifile(iniFileV310, databaseV310, bundleSetV310, true, new ArrayList<String>(), new ArrayList<String>());
		if (runtimeParametersV310 == null)
			CustomizationTool.errorExit(false, "IniFileError", null);
		
		// Must follow the V310 inifile read, because init takes the trace file from
		// runtimeParametersV310 and stores OS and user data in it.
		init(traceEnabled);

		TraceWriter.trace("Program parameters: iniFileV220:" + iniFileV220+" iniFileV310:"+iniFileV310+" inst:" + argInstance + " traceEnabled: " + traceEnabled);

		// V220 bundles are read from a per-instance copy: definition dir "/cfg" and instance
		// "INST1" give "/cfg/INST1/", to which readProducts adds a per-product subdirectory.
		String v220Dir = runtimeParametersV220.getCurrentDefDir()+File.separator+argInstance+File.separator;
		
		System.out.println("  Read V220 product data ...");
		readProducts(runtimeParametersV220, databaseV220,null,v220Dir);
		System.out.println("  Read V310 product data ...");
		// An empty path makes readProducts keep each V310 product's own installation directory.
		readProducts(runtimeParametersV310, databaseV310,null,"");
		ArrayList IgnoreSVBs = new ArrayList();
		HashMap mappedSVBsV220ToV310 = new HashMap();
		HashMap mappedSVBsV310ToV220 = new HashMap();
		
		// read the dniEnrichSVB resource bundle
		Enumeration keys = enrichSVBProperties.getKeys();
		while (keys.hasMoreElements()) {
	         String key = (String)keys.nextElement();
	         String value = (String)enrichSVBProperties.getObject(key);
	         if(key.contains(IGNORESVBKEY)) {
	        	 // Trimmed because the value is compared exactly against SVB complete names.
	        	 IgnoreSVBs.add(value.trim()); // remove leading and trailing blanks
	 			TraceWriter.trace("** Ignore SVBs: " + value);
				if(verbose) 
						System.out.println("** Ignore SVBs: " + value);
	         }else {
	        	 mappedSVBsV220ToV310.put(key, value);
	        	 mappedSVBsV310ToV220.put(value, key);
	 			TraceWriter.trace("** Linked RSets: " + key + " - " + value); // linked 220/310 RSetnames
				if(verbose) 
						System.out.println("** Linked RSets: " + key + " - " + value); // linked 220/310 RSetnames
	         }
		}

		
		/*
		 * Find resource sets to be checked (V220 and V310)
		 */
		
		HashMap rSetsV220 = new HashMap();  // all of v220. read SVBs excluding From IgnoreSVBlist
		HashMap rSetsV310 = new HashMap();  // all of v310. read SVBs excluding From IgnoreSVBlist
		HashMap rSetsV310Added = new HashMap(); // a list of RSets contained in V310 but not V220 (by name)
		HashMap rSetsV220Removed = new HashMap(); // A list of RSets contained in V220 but not V310 (by name)
		HashMap rSetsV310ChangedLevel = new HashMap();
		HashMap rSetsUnchanged = new HashMap();

		/* 
		 * build list of V220 Resource Sets excluding from ignoreSVBlist
		 */
		Iterator svbs_it = databaseV220.getSvbSet().getBundles().values().iterator();
		while (svbs_it.hasNext()) {
			SVB sb = (SVB) svbs_it.next();
			if(!IgnoreSVBs.contains(sb.getCompleteName())) {
	           	TraceWriter.trace("Read resource sets from SVB V220:" + sb.getCompleteName());
	            rSetsV220.putAll(sb.getResourceSets());
			}else
				TraceWriter.trace("Ignoring SVB V220:" + sb.getCompleteName());
			
		}
		/*
		 * build list of V310 Resource Sets excluding from ignoreSVBlist
		 */
		Iterator svbs3_it = databaseV310.getSvbSet().getBundles().values().iterator();
		while (svbs3_it.hasNext()) {
			SVB sb = (SVB) svbs3_it.next();
			if(!IgnoreSVBs.contains(sb.getCompleteName())) {
	           	TraceWriter.trace("Read resource sets from SVB V310:" + sb.getCompleteName());
	            rSetsV310.putAll(sb.getResourceSets());
			}else
				TraceWriter.trace("Ignoring SVB V310:" + sb.getCompleteName());
		}
		
		
		String numSets = "Number of Resource sets V220: " + rSetsV220.size() +
		" V310: " + rSetsV310.size();
		if(verbose)
				System.out.println(numSets);
		TraceWriter.trace(numSets);
		
		
		/*
		 * Build list of V310 resource sets with changed level (by name)
		 */
		Iterator rset_it = rSetsV220.values().iterator();
		while (rset_it.hasNext()) {
			ResourceSet rs3 = null;
			ResourceSet rs1 = (ResourceSet) rset_it.next();
			Iterator rset2_it = rSetsV310.values().iterator();
			boolean inV310 = false;
			String resourceName=rs1.getName();
			// A linked name replaces the V220 name only for the search; the removed map still uses
			// the V220 name as its key.
			if(mappedSVBsV220ToV310.containsKey(rs1.getName())) {
				resourceName = (String) mappedSVBsV220ToV310.get(rs1.getName());
	        	TraceWriter.trace("ResourceSetName replaced:" + rs1.getName() + " -> " + resourceName); // linked 220/310 RSetnames
			}
			while (rset2_it.hasNext()) {				
				rs3 = (ResourceSet) rset2_it.next();
				// The break keeps rs3 on the match. If the scan ends without one, rs3 holds the
				// last element visited, but inV310 stays false so rs3 is not used.
				if (rs3.getName().equals(resourceName)) { // resourcesSet found in V310
					inV310 = true;
					break;
				}
			}
			if (inV310 == false) {
				rSetsV220Removed.put(rs1.getName(), rs1); // A list of RSets contained in V220 but not V310 (by name)
			} else if(rs3.getVersion().toString().equals(LEVEL310)){
					TraceWriter.trace(rs3.getName()+ " level:"+rs3.getVersion()+" V310, nothing to do !");
			}else 
				if (!rs1.getVersion().equals(rs3.getVersion())) {
					TraceWriter.trace(rs3.getName() + " level V210:" + rs1.getVersion()
							+ " level V310: " + rs3.getVersion());
					rSetsV310ChangedLevel.put(rs3.getName(), rs3);	// level must change 
				} else {
					TraceWriter.trace(rs1.getName()+ " level:"+rs1.getVersion()+" equal, nothing to do !");
					rSetsUnchanged.put(rs3.getName(), rs3);
				}
		}

		/* build list of V310 resource sets added (no match by name) in V310
		 */
		rset_it = rSetsV310.values().iterator();  // looping over all RS in V310
		// The reverse pass uses the V310-to-V220 links and only records V310 sets without a V220
		// counterpart; that map is only reported below.
		while (rset_it.hasNext()) {
			ResourceSet rs3 = null;
			ResourceSet rs1 = (ResourceSet) rset_it.next();
			Iterator rset2_it = rSetsV220.values().iterator();
			boolean isNew = true;
			String resourceName=rs1.getName();
			if(mappedSVBsV310ToV220.containsKey(rs1.getName())) {
				resourceName = (String) mappedSVBsV310ToV220.get(rs1.getName());
	        	TraceWriter.trace("ResourceSet name replaced:" + rs1.getName() + " -> " + resourceName); // linked 220/310 RSetnames
			}
			
			while (rset2_it.hasNext()) {				
				rs3 = (ResourceSet) rset2_it.next();
				if (rs3.getName().equals(resourceName)) { // resourcesSet found in V220
					isNew = false;
					break;
				}
			}
			if (isNew == true) {
				TraceWriter.trace(rs1.getName() + " does not exist in V220, added in V310  !");
				rSetsV310Added.put(rs1.getName(), rs1);
			} 
		}
		
		
		
		
		// The four loops that follow only print and trace the sorted maps; they change nothing.
		if(verbose) System.out.println("-----------------------------------\n Changed ResourceSets: "+rSetsV310ChangedLevel.size()+"\n-----------------------------------");
		ResourceSet rs3, rs1=null;
		SVB sb1, sb3 = null;
		Iterator rset3_it = rSetsV310ChangedLevel.values().iterator();
		while(rset3_it.hasNext()) {
			rs3 = (ResourceSet) rset3_it.next();
			String message = "RSet V310:" + rs3.getName() + " " + rs3.getVersion()+ " SVB:" +
			rs3.getBundle().getCompleteName();
			if(verbose) System.out.println(message);
			TraceWriter.trace(message);
			
		}
		
		if(verbose)
				System.out.println("-----------------------------------\n Added ResourceSets: "+rSetsV310Added.size()+"\n-----------------------------------");
		rset3_it = rSetsV310Added.values().iterator();
		while(rset3_it.hasNext()) {
			rs3 = (ResourceSet) rset3_it.next();
			String message = "RSet added in V310:" + rs3.getName() + " " + rs3.getVersion()
					+" SVB:" + rs3.getBundle().getCompleteName();
			TraceWriter.trace(message);
		}
		
		if(verbose)
				System.out.println("-----------------------------------\n Removed ResourceSets: "+rSetsV220Removed.size()+"\n-----------------------------------");
		Iterator rset1_it = rSetsV220Removed.values().iterator();
		while (rset1_it.hasNext()) {
			rs1 = (ResourceSet) rset1_it.next();
			String message = "RSet removed in V310:" + rs1.getName() + " " + rs1.getVersion()
			+" SVB:"+rs1.getBundle().getCompleteName();
			TraceWriter.trace(message);
		}
		
		if(verbose)
				System.out.println("-----------------------------------\n Unchanged ResourceSets: "+rSetsUnchanged.size()+"\n-----------------------------------");
	    rset3_it = rSetsUnchanged.values().iterator();
		while(rset3_it.hasNext()) {
			rs3 = (ResourceSet) rset3_it.next();
			String message = "RSet unchanged in V310:" + rs3.getName() + " " + rs3.getVersion()
			+" SVB:"+ rs3.getBundle().getCompleteName();
			TraceWriter.trace(message);
		}
		
		
		
		/*
		 * Now determin which files to migrate
		 */
		
		ArrayList<SVB> bundles = new ArrayList<SVB>();
		rset3_it = rSetsV310ChangedLevel.values().iterator();
	    String message;
		while(rset3_it.hasNext()) {
			rs3 = (ResourceSet) rset3_it.next();
			// Looked up by the V220 name that the resource bundle links to the V310 name, or by
			// the V310 name itself when it is not linked.
			rs1 = findResourceSetByName(rSetsV220, mappedSVBsV310ToV220.containsKey(rs3.getName()) ? (String) mappedSVBsV310ToV220.get(rs3.getName()) : rs3.getName());
			message = "RSet V310:" + rs3.getName() + " " + rs3.getVersion().toString() + 
			" V220 "+rs1.getName() + " " + rs1.getVersion().toString();
			if(verbose) System.out.println(message);
			TraceWriter.trace(message);
			// sb3 and sb1 are the bundles that own the V310 and V220 resource sets.
			sb3 = rs3.getBundle();
			sb1 = rs1.getBundle();
			// The bundle level is copied only the first time a bundle is met, and only when the
			// V220 set lives in a bundle of the same complete name. Later sets of an already seen
			// bundle only print both bundle levels.
			if(!bundles.contains(sb3)) {
				if(sb3.getCompleteName().equals(sb1.getCompleteName())) { // is bundle the same and level new
					String tmFile = "Set level in SVB "+sb3.getPureName()+" from "+ sb3.getVersion().toString()+
					" to " +sb1.getVersion().toString();
					if(verbose)
						System.out.println(tmFile);
					TraceWriter.trace(tmFile);
					sb3.setVersion(sb1.getVersion());
					
				}
			}else {
				String tmFile = "SVB V310:" + sb3.getCompleteName() + " "+ sb3.getVersion().toString() +
				" V220 " + sb1.getCompleteName() +" "+sb1.getVersion().toString();
				System.out.println(tmFile);
				TraceWriter.trace(tmFile);				
			}
			// Printed before setVersion below, so the message still shows the old V310 level next
			// to the V220 level.
			System.out.println("  SVB 310: "+rs3.getBundle().getCompleteName() +" Set level in ResourceSet \n    "+ rs3.getName()+ " from " + rs3.getVersion().toString() +" to " + rs1.getVersion().toString());
			TraceWriter.trace("SVB 310: "+rs3.getBundle().getCompleteName() +" Set level in ResourceSet "+ rs3.getName()+ " from " + rs3.getVersion().toString() +" to " + rs1.getVersion().toString());
			
			rs3.setVersion(rs1.getVersion()); // ResourceSet level
			// Only "migrate" files of the V220 set are carried over; each one goes into the V310
			// set under rsf.key() unless findResourceFileInRSet returns null.
			Iterator files_it = rs1.getFiles().values().iterator(); // traverse the file list in RS 220
			while(files_it.hasNext()) { // look for migration files
				ResourceFile rsf = (ResourceFile) files_it.next();
				if(rsf.getPurpose().equals("create"));
				// created files are not handled
				if(rsf.getPurpose().equals("migrate")) {
					message = "MigFiles: SVB 220:"+rs1.getBundle().getCompleteName()+ " RSet: "+
					rs1.getName() + " File: " + rsf.getFileName() + " " + rsf.getPurpose() + " "+
					rsf.getFromVersions().toString()+ rsf.getToVersion().toString() + " " + rs1.getVersion().toString();
					if(verbose) System.out.print(message);
					TraceWriter.trace(message);
					// A null result skips the file, and the "already exists" message is traced.
					FileType ft3 = findResourceFileInRSet(rs3,rsf);
					if(ft3!=null) {
						// The V220 file takes the type of the V310 "create" file, so the rewritten
						// SVB refers to the V310 file type.
						rsf.setTypeNoCheck(ft3); // set file type
						message = "Take this migFile :"+rsf.getFileName() + " " + rsf.getPurpose() + " "+
						rsf.getFromVersions().toString()+ rsf.getToVersion().toString() +
						" ft:" + rsf.getType().getCompleteName();
						System.out.println("  "+message);
						TraceWriter.trace(message);
						// The V220 ResourceFile object itself is placed in the V310 set's file
						// map, where buildSVBSection later writes it out.
						rs3.getFiles().put(rsf.key(),rsf);  //put file into RS 310
					}else {
						String msg1 = "Resource file already exists.";
						if(verbose)
							System.out.println(msg1);
						TraceWriter.trace(msg1);
					}
				}
			}
			// Added after the level handling above, so the contains check there sees only bundles
			// from earlier iterations.
			if(!bundles.contains(sb3))
				bundles.add(sb3);
		} // end looping over all changed RS in V310
		
		
		
		if(verbose)
			System.out.println("-----------------------------------\n Write SVB :"+bundles.size()+"\n-----------------------------------");
		/*
		 * now save the original bundles and write 'enriched' bundles
		 */
		if(!simulate)
			for(SVB sb : bundles) {
				// The backup runs before the rewrite, and writeSVB is skipped when saveSVB reports
				// failure. When a backup file already exists, saveSVB copies nothing and reports
				// success, so the first backup is kept across reruns.
				String tmpMessage = "Save original SVB:"+sb.getCompleteName();
				if(verbose) 
						System.out.println(tmpMessage);
				TraceWriter.trace(tmpMessage);
				boolean failed = saveSVB(sb);
				if(failed==false) {
					tmpMessage = "Write SVB:"+sb.getCompleteName();
					if(verbose) System.out.println(tmpMessage);
					TraceWriter.trace("Write SVB:"+sb.getCompleteName());
					// A failure of any bundle is kept in saveFailed.
					failed = writeSVB(sb);
				}
				if(failed)
					saveFailed = true;
			}
		// Exit code 0 on success and 8 if any bundle failed to save or write.
		int rcode=0;
		if(saveFailed) {
			TextWriter.println(System.out, "EnrichSvbAborted", null);
			rcode=8;   // enrichment failed
		}else {
			// nothingToDo is still true when the bundles list was empty, so this message appears
			// whenever no file was written outside simulation.
			if (nothingToDo&&!simulate)
				System.out.println("  There was no resource set of V310 SVB to enrich.");
			TextWriter.println(System.out, "EnrichSvbExited", null);
		}
		// Marked before System.exit so the CleanupThread registered in init, which holds the same
		// externalResources, sees a regular end.
		externalResources.setRegularTermination(true);
		System.exit(rcode);
	}
	/*
	 * Find ResourceSet by name in a HashMap of ResourceSets, null if there is none
	 * 
	 */
	
	private static ResourceSet findResourceSetByName(HashMap rSets, String name) {
		
		// Linear search by name. With several sets of the same name, map iteration order decides
		// which one is returned; the result is null when none matches.
		ResourceSet found = null;
		Iterator rset1_it = rSets.values().iterator();
		while(rset1_it.hasNext()) {
			ResourceSet rs1 = (ResourceSet) rset1_it.next();
			if(rs1.getName().equals(name)) {
				found = rs1;
				break;
			}
		}
		return found;
		
	}
	/*
	 * Find the file type for a migration file in a resource set.
	 * Returns null if the migration file already exists in the resource set.
	 */
	private static FileType findResourceFileInRSet(ResourceSet rs, ResourceFile rsf) {
		// Walks the V310 set's files in map order, and ret holds the type of the most recent
		// "create" file seen. A "migrate" file with the same name, from-levels string and to-level
		// as rsf makes the result null. Otherwise the last create type seen is returned, which is
		// null when the set has no "create" file.
		FileType ret = null;
		// search files
		Iterator files_it = rs.getFiles().values().iterator();
		while(files_it.hasNext()) {
			ResourceFile rsf1 = (ResourceFile) files_it.next();
			// A later "create" file overwrites the type taken from an earlier one.
			if(rsf1.getPurpose().equals("create"))  {// file type may have changed
				ret = rsf1.getType();
				String tmFile = "Take file type from 310:"+ret.getCompleteName();
				if(verbose) System.out.println(tmFile);
				TraceWriter.trace(tmFile);
			}
			
			if(rsf1.getPurpose().equals("migrate")) {
				String tmpFile = "Check MigFiles rsf:"+rsf1.getFileName() +" " +rsf1.getFromVersions().toString()+ " " +
				rsf1.getToVersion() +
				" ft:" + rsf.getType().getCompleteName();
				if(verbose)
					System.out.println(tmpFile);
				TraceWriter.trace(tmpFile);
				if(rsf.getFileName().equals(rsf1.getFileName()) &&
				   rsf.getFromVersions().toString().equals(rsf1.getFromVersions().toString()) &&
				   rsf.getToVersion().toString().equals(rsf1.getToVersion().toString())) {
					// The existing V310 migration file is given the create file type found so far,
					// if a "create" file came earlier.
					if(ret!=null)
						rsf1.setType(ret);
					tmpFile = "MigFile found:" +rsf1.getFileName() +" " +rsf1.getFromVersions().toString()+ " " +
					rsf1.getToVersion() +
					" ft:" + rsf.getType().getCompleteName();
					if(verbose)
						System.out.println(tmpFile);
					TraceWriter.trace(tmpFile);
					tmpFile="Set file type from 310:"+rsf1.getType().getCompleteName();
					if(verbose)
						System.out.println(tmpFile);
					// Clearing ret tells main the file is already present, so the V220 copy is not
					// added.
					ret = null;  // no new created file will be added.
					break ;
				}
			}
		}	
		return ret;		
	}
	/**
	 * Handle the settings
	 * 
	 * @param trace
	 *            boolean
	 */
	private static void init(boolean trace) {
		
		// Only when tracing was asked for and the V310 inifile names a trace file. This replaces
		// the writer opened in main, so later trace output goes to the new file.
		if (runtimeParametersV310.getTraceFile().length() > 0 && trace) {
			try {
				File t = new File(runtimeParametersV310.getTraceFile());
				t.createNewFile();
				FileOutputStream s = new FileOutputStream(t.getAbsolutePath(), false);
				TraceWriter.printWriter = new PrintWriter(s);
				MessageWriter.print("TraceFileIs", new Object[] { t.getAbsolutePath() });
			} catch (Exception e) {
				MessageWriter.print("TraceFileError", new Object[] { runtimeParametersV310.getTraceFile() });
			}
		}
		// The hook runs CleanupThread at JVM shutdown, which covers the System.exit calls in main
		// after this point.
		Runtime.getRuntime().addShutdownHook(
				new CleanupThread(runtimeParametersV310, externalResources));
		TraceWriter.trace("Shutdown hook registered.");
		// Each property falls back to "-unknown-" when missing or empty. OS name and user id are
		// stored in the V310 parameters, while the Java level is only traced.
		String operatingsystem = System.getProperty("os.name");
		if (operatingsystem == null || operatingsystem.length() == 0)
			operatingsystem = "-unknown-";
		TraceWriter.trace("Operating system is: " + operatingsystem + ".");
		runtimeParametersV310.setOperatingSystem(operatingsystem);
		
		String userid = System.getProperty("user.name");
		if (userid == null || userid.length() == 0)
			userid = "-unknown-";
		TraceWriter.trace("User id is: " + userid + ".");
		runtimeParametersV310.setUserid(userid);
		
		String javaLevel = System.getProperty("java.runtime.version");
		if (javaLevel == null || javaLevel.length() == 0)
			javaLevel = "-unknown-";
		TraceWriter.trace("Java version is: " + javaLevel + ".");

	}	
	/**
	 * Read the product archives and the installable service bundles
	 * 
	 * @param runtimeParam
	 *            CustomizationToolParameters
	 * @param databaseV220
	 *            Database
	 * @param bundleSetV310
	 *            Database
	 * @param v220FromPath
	 *            directory to read the SVBs from, empty to use the product's installation directory
	 */
	private static void readProducts(
			CustomizationToolParameters runtimeParam, Database databaseV220, 
			Database bundleSetV310,String v220FromPath) {
		boolean readDynamicBundles = false;
		// The product list is taken from the given database, and each product's directory and
		// svbset file name are rewritten in place before the archives are read.
		Product[] p = runtimeParam.getSvbSetData(databaseV220);
		for (int i=0;i<p.length;i++) {
			String message = "Product: " + p[i].getName()+ " filename: " + p[i].getFileName();
			if(verbose)
					System.out.println(message);
			TraceWriter.trace(message);
			/*
			 * Define new SvbSet file reference for product:
			 * get the file name without directory and extension
			 */
			int pos = p[i].getFileName().lastIndexOf(File.separator);
			// pos is the index of the last separator (-1 when there is none, so the search starts
			// at 0), and enddir is the first '.' after it. For "/opt/x/prod.svbset", sub is
			// "prod".
			int enddir = p[i].getFileName().indexOf('.',pos);			
			String sub = p[i].getFileName().substring(pos+1, enddir);
			
			String fullsvblistFile = null;
			String instDir=null;
			// A non-empty path selects the per-instance directory: "/cfg/INST1/" plus "prod" gives
			// "/cfg/INST1/prod". An empty path keeps the product's own directory.
			if(v220FromPath.length()>0) {
				instDir = v220FromPath +sub;
			}else
				instDir = p[i].getInstDir();
			String message2 = "Directory for reading SVBs :"+instDir;
			if(verbose)
					System.out.println(message2);

			TraceWriter.trace(message2);

			// The svbset file keeps its name and extension under the new directory, for example
			// "/cfg/INST1/prod/prod.svbset".
			fullsvblistFile = instDir + File.separator + p[i].getFileName().substring(pos + 1);
			
			TraceWriter.trace("File name of svbset file :"+fullsvblistFile);
			
			p[i].setInstDir(instDir);
			TraceWriter.trace("Set V220 product"+ sub +"to:"+instDir);
			p[i].setFileName(fullsvblistFile);
			TraceWriter.trace("Set V220 product FileName to:"+fullsvblistFile);
			String message3 = "V220 product dir is:"+p[i].getInstDir() + " file: "+p[i].getFileName();
			if(verbose) 
					System.out.println(message3);
			TraceWriter.trace(message3);
		}
		
		try {
			long start = 0;
			/*
			 * Read the product definition archives
			 */
			MessageWriter.print("RetrievingProductsData", null); //$NON-NLS-1$
			// Products are read first, then merged into one set (a negative result is an error),
			// and only then are the service bundles read; each failure goes to errorExit.
			if (!Product.readProducts(runtimeParam.getSvbSetData(databaseV220), databaseV220.getProducts(), runtimeParam))
				CustomizationTool.errorExit(false, "ProductsReadError",null); //$NON-NLS-1$
			else if (databaseV220.aggregateProducts() < 0) /*
			 * Condense all products' declarations into a single set
			 */
				CustomizationTool.errorExit(false, "ProductsReadError", null); //$NON-NLS-1$
			/*
			 * All the installable service bundles ...
			 */
			MessageWriter.print("RetrievingSVBData", null); //$NON-NLS-1$
			// The bundles are read as in customization mode, not migration mode.
			if (databaseV220.getSvbSet().readServiceBundles(databaseV220,false) == null)
				CustomizationTool.errorExit(false, "ServiceBundlesReadError", null); //$NON-NLS-1$
			} catch (Throwable exceptn) {
				/*
				 * Reveal the exception as the first message.
				 */
				ExceptionUtilities.handleException(exceptn);
				// Any Throwable ends in "FatalError", carrying the exception message or, when that
				// is null or empty, the "NoExceptionMessage" text.
				Object info[] = new Object[] { exceptn.getMessage() }; //$NON-NLS-1$
				Object s[] =  new Object[] {DescriptorResource.getDescriptorString("NoExceptionMessage")}; //$NON-NLS-1$
				if (exceptn.getMessage() == null || exceptn.getMessage().length() == 0)
					CustomizationTool.errorExit(false, "FatalError", s);
				else
					CustomizationTool.errorExit(false, "FatalError", info);
				}  //end readproducts
	}
	/**
	 * Returns true on failure. The backup path is the definition file's directory plus SvbBackup
	 * plus the file name: "/cfg/p/a.svb" gives "/cfg/p/SvbBackup/a.svb".
	 */
	private static boolean saveSVB(SVB sb) { // copy only
		boolean failed = false;
		String oldSVBName = sb.getDefinitionFile();
		// The substring starts at the last separator, so oldSVBFileName keeps its leading
		// separator and is appended right after SvbBackup.
		String oldSVBFileName = oldSVBName.substring(oldSVBName.lastIndexOf(File.separator));
		
		File backupfile = new File(oldSVBName);
		String newSVBName = backupfile.getParentFile().getAbsolutePath()+File.separator+SVBBackupDir+oldSVBFileName;
		backupfile = new File(newSVBName);
		if(!backupfile.exists()) {
			String dir = backupfile.getParent();
			// When checkDir returns 4, the backup directory is created with mode "770", and a
			// non-zero makeDir result fails the save before any copy.
			if(FileSystemUtilities.checkDir(dir)==4) {
				int rc = FileSystemUtilities.makeDir(dir, "770");
				if(rc !=0 ) {			
					String message = "Error occured when saving SVB: "+sb.getCompleteName()+
					" from " + oldSVBName + " to " + newSVBName+ " RC:"+rc;
					TraceWriter.trace(message);
					System.out.println(message);
					return true;
				}
			}
			SystemUtilities.ExecResult result = null;
			result = FileSystemUtilities.copyFile(oldSVBName, newSVBName);
			// A non-zero copy result is reported with its code and message, and the bundle counts
			// as failed.
			if(result.rc!=0) {
				String message = "Error occured when saving SVB: "+sb.getCompleteName()+
				" from " + oldSVBName + " to " + newSVBName;
				message += " RC:"+result.rc+" "+result.msg;
				TraceWriter.trace(message);
				System.out.println(message);
				failed = true;
			}else {
				
				String message = "  Saving SVB: "+sb.getCompleteName()+"\n    from "+oldSVBName+"\n    to "+newSVBName;
				TraceWriter.trace(message);
				System.out.println(message);
			}
		}
		return failed;
		
	}
		
	/**
	 * Returns true on failure. Any exception from building or writing the document is handed to
	 * ExceptionUtilities and reported as failure; nothingToDo is cleared only after a successful
	 * write.
	 */
	private static boolean writeSVB(SVB sb) {
		
		boolean failed = false;
		String fileName = null;
		fileName=sb.getDefinitionFile();
		DocumentBuilderFactory factory = XMLInitializer.initializeFactory();
		try {
			DocumentBuilder builder = factory.newDocumentBuilder();
			XMLErrorHandler myeh = new XMLErrorHandler(fileName);
			builder.setErrorHandler(myeh);
			Document doc = builder.newDocument();
			buildSVBSection(doc,sb);
			String message="  Writing enriched SVB: \n    "+ fileName;
			System.out.println(message);
			TraceWriter.trace(message);
			// With isUTF8 false, the text is encoded in the platform default charset.
			writeSVBFile(doc, fileName,false);
			nothingToDo=false;
		} 
		catch (Exception e) {
			ExceptionUtilities.handleException(e);
			failed=true;
		}
		return failed;
	}
	/**
	 * Rebuilds the whole ServiceBundle element from the in-memory SVB rather than editing the
	 * existing XML. Description and ResourceList are written empty, and each file's subdir is
	 * written as ".".
	 */
	private static void buildSVBSection(Document doc, SVB sb) {
		Element svb=doc.createElement("ServiceBundle");
		svb.setAttribute("visibility", sb.getVisibility());
		svb.setAttribute("level", sb.getVersion().toString()); //changed
		svb.setAttribute("svbset", sb.getProduct());
		svb.appendChild(doc.createElement("Description"));
		
		Element prereqs=doc.createElement("PrerequisiteList");
		
		for (int i = 0 ; i < sb.getPrerequisiteBundles().length ; i++) {
			Element prereq=doc.createElement("SVB");
			// Each prerequisite is split at its last dot: "setA.bundleB" gives svbset "setA" and
			// name "bundleB".
			int ofs = sb.getPrerequisiteBundles()[i].lastIndexOf('.');
			String n = sb.getPrerequisiteBundles()[i].substring(ofs + 1);
			String b = sb.getPrerequisiteBundles()[i].substring(0, ofs);
			prereq.setAttribute("name", n);
			prereq.setAttribute("svbset", b);
			prereqs.appendChild(prereq);
		}
		svb.appendChild(prereqs);
		
		Element services=doc.createElement("ServiceList");
		Iterator i1 = sb.getServices().values().iterator();
		while (i1.hasNext()) {
			Service s1  = (Service) i1.next();
			Element service=doc.createElement("Service");
			service.setAttribute("id", s1.getName());
			service.setAttribute("description", s1.getExplanation());
			services.appendChild(service);
		}
		svb.appendChild(services);
		
		Element instypes=doc.createElement("ServerTypeList");
		for (int i = 0 ; i < sb.getAllowedServerTypes().length ; i++) {
			Element instype=doc.createElement("ServerType");
			instype.setAttribute("type", sb.getAllowedServerTypes()[i].getName());
			// Server types and placeholders write mandatory as the literal "true" or "false".
			if (sb.getAllowedServerTypes()[i].isMandatory()) instype.setAttribute("mandatory", TRUE); else instype.setAttribute("mandatory", "false");
			instypes.appendChild(instype);
		}
		svb.appendChild(instypes);
		
		Element resourcesets=doc.createElement("ResourceSetList");
		Iterator i2 = sb.getResourceSets().values().iterator();
		while (i2.hasNext()) {
			ResourceSet s  = (ResourceSet) i2.next();
			Element resourceset=doc.createElement("ResourceSet");
			resourceset.setAttribute("id", s.getName());
			resourceset.setAttribute("resourceclass", s.getResourceclass().getName());
			resourceset.setAttribute("resourceclass_svbset", s.getResourceclass().getProduct());
			resourceset.setAttribute("scope", s.getScope());
			resourceset.setAttribute("level", s.getVersion().toString());
			resourceset.appendChild(doc.createElement("Description"));
			resourceset.appendChild(doc.createElement("ResourceList"));

			Element placeholders=doc.createElement("ReferencedPlaceholderList");
			Iterator i3 = s.getReferencedPlaceholders().values().iterator();
			while (i3.hasNext()) {
				Placeholder p = (Placeholder) i3.next();
				Element placeholder=doc.createElement("Placeholder");
				placeholder.setAttribute("name", p.getName());
				placeholder.setAttribute("svbset", p.getNameSpace());
				if (p.isMandatory())
					placeholder.setAttribute("mandatory", TRUE);
				else
					placeholder.setAttribute("mandatory", "false");
				placeholders.appendChild(placeholder);
			}
			resourceset.appendChild(placeholders);

			Element bars=doc.createElement("BrokerArchiveDefinitionList");
			Iterator i4 = s.getBrokerArchiveDefinitions().values().iterator();
			while (i4.hasNext()) {
				BrokerArchive b = (BrokerArchive) i4.next();
				Element bar=doc.createElement("BrokerArchiveDefinition");
				bar.setAttribute("name", b.getName());
				bar.setAttribute("defaultexecutiongroup", b.getExecutionGroup());
				bar.setAttribute("additionalinstances", b.getAdditionalInstances());
				bar.setAttribute("commitcount", b.getCommitCount());
				bar.setAttribute("commitinterval", b.getCommitInterval());
				bars.appendChild(bar);
			}
			// BrokerArchiveDefinitionList is emitted only when it has entries, while the other
			// lists are written even when empty.
			if (bars.hasChildNodes())
				resourceset.appendChild(bars);

			Element files=doc.createElement("FileList");
			Iterator i5 = s.getFiles().values().iterator();
			while (i5.hasNext()) {
				ResourceFile f = (ResourceFile) i5.next();
				Element file=doc.createElement("File");
				file.setAttribute("name", f.getFileName());
				file.setAttribute("subdir", ".");
				file.setAttribute("purpose", f.getPurpose());
				file.setAttribute("ccsid", f.getCcsid());
				file.setAttribute("type", f.getType().getName());
				file.setAttribute("type_svbset", f.getType().getProduct());
				file.setAttribute("description", f.getExplanation());
				if (!f.getFromVersions().isEmpty()) {
					String flevel = "";
					Iterator i6 = f.getFromVersions().values().iterator();
					while (i6.hasNext()) {
						Version v  = (Version) i6.next();
						if (flevel.length() > 0)
							flevel = flevel + ","
									+ v.toString();
						else
							flevel = v.toString();
					}
					file.setAttribute("fromLevels", flevel);
					file.setAttribute("toLevel", f.getToVersion().toString());
				}
				files.appendChild(file);
			}
			resourceset.appendChild(files);
			resourcesets.appendChild(resourceset);
		}
		svb.appendChild(resourcesets);
		doc.appendChild(svb);
	}
	/**
	 * The whole document is serialized to memory first; the target file is opened only after
	 * that, so a transformation error leaves it unchanged.
	 */
	private static void writeSVBFile(Document doc, String fileName, boolean isUTF8) throws IOException {
		StringWriter writer = new StringWriter();
		TransformerFactory factory = TransformerFactory.newInstance();
		try {
			Transformer transformer = factory.newTransformer();
			doc.normalize();
			DOMSource source = new DOMSource(doc);
			StreamResult result = new StreamResult(writer);
			// The indent-amount key is the Apache-style output property that the JDK's built-in
			// transformer honors; without it, indentation depth is left to the transformer.
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.setOutputProperty(
					"{http://xml.apache.org/xslt}indent-amount",
					"2");
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
			transformer.transform(source, result);
		} catch (TransformerConfigurationException e) {
			TraceWriter.trace("Transformer Factory error: " + e.getMessage());
			// The wrapped cause, when present, is what gets reported, while the IOException thrown
			// to writeSVB carries only the message.
			Throwable t = e;
			if (e.getException() != null)
				t = e.getException();
			ExceptionUtilities.handleException(t);
			throw new IOException(e.getMessage());
		} catch (TransformerException e) {
			TraceWriter.trace("Transformation error: " + e.getMessage());
			Throwable t = e;
			if (e.getException() != null)
				t = e.getException();
			ExceptionUtilities.handleException(t);
			throw new IOException(e.getMessage());
		}
		// Opened without append, so the definition file is replaced by the serialized text.
		FileOutputStream o = new FileOutputStream(fileName, false);
		if (isUTF8)
			o.write(writer.toString().getBytes("UTF-8"));
		else
			o.write(writer.toString().getBytes());
		o.close();
	}
	/*
	 * Usage instructions.
	 */
	private static void tellUsage() {

		// Usage text comes from the message resources under the key "TellUsageEnrichSvb".
		TextWriter.println(System.out, "TellUsageEnrichSvb", null, 2, 2, true);
		
	}
	

}
