package com.ibm.dni.bap;

import com.ibm.broker.config.proxy.DeploymentDescriptor;
import com.ibm.dni.bap.broker.MsgFlowInfo;
import com.ibm.dni.bap.input.BapInputException;
import com.ibm.dni.bap.input.env.EnvVars;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Singleton that finds all shipped BAR files and their flows on the DNX paths. BAR names and
 * unversioned flow names must be unique across all paths.
 */
public final class BarFileHandler {

	static final String BAR_EXTENSION = "bar";
	static final String PATH_RUN = "run";
	static final String PATH_FLOWS = "flows";
	
	// logging support
	private static final String srcClass = BarFileHandler.class.getName();
 	static final Logger log = Logger.getLogger(srcClass);
	static final String mthCtor = "constructor";
	static final String mthIVBFP = "isValidBarFilePath";
	static final String mthGBFFFN = "getBarFileForFlowName";

	// consider only files ending with ".bar" (case-independent)
	public static final class BarFilenameFilter implements FilenameFilter {

		public final boolean accept(File alDir, String aFile) {
			// Only the text after the last dot is checked. A name without a dot is compared as a
			// whole, so a file named "bar" is also accepted.
			String[] s = aFile.split("\\.");
			if (s[s.length - 1].equalsIgnoreCase(BAR_EXTENSION)) {
				return true;
			}
			else {
				return false;
			}
		}
	} // end nested class

	/** list of valid paths */
	ArrayList<File> alBarPaths = new ArrayList<File>();

	/** list of found BAR files */
	HashMap<String, ShippedBarFile> hmBarFiles = new HashMap<String, ShippedBarFile>();

	/** list of found message flows */ 
	HashMap<String, MsgFlowInfo> hmFlows = new HashMap<String, MsgFlowInfo>();
	
	/** 
	 * singleton support 
	 */
	private static BarFileHandler theOnlyInstance = null;
	
	/**
	 * Paths that do not exist are skipped without any message. Existing paths with no BARs get
	 * DNIZ1487E but do not stop the run.
	 */
	private BarFileHandler() {
		File[] dnxPaths = EnvVars.envVarDnxPaths.paths;
		log.entering(srcClass, mthCtor);

		// check all paths provided by used input parameter
		for (File aPath : dnxPaths) {
			if (aPath.exists()) {
				// check each path for validity: check for BAR files within, directly or indirectly
				if (! isValidBarFilePath(aPath)) {
					// The run/flows subfolder is checked only when the path itself has no BAR
					// files directly in it.
					if (! isValidBarFilePath(new File(aPath, File.separator + PATH_RUN + File.separator + PATH_FLOWS))) {
						log.logp(Level.WARNING, srcClass, mthCtor, "path <" + aPath.getAbsolutePath() + "> does not contain BAR files, neither directly nor indirectly" );
						System.out.println(BapMessages.DNIZ1487E.format(new Object[] {aPath.getAbsolutePath()}));
					}
				}
			}	
		}
		log.exiting(srcClass, mthCtor);
	}

	/** singleton support: get the handler for loaded BAR files */	
	public final static BarFileHandler getInstance() {
		// This lazy init is not synchronized.
		if (theOnlyInstance == null)
		{
			theOnlyInstance = new BarFileHandler();
		}
		return theOnlyInstance;
	}
	
	
	/**
	 * get the shipped BAR file for a given name, if available in the specified paths
	 * @param barname qualified name of the BAR file, i.e. including the file extension and possibly the BAR file path
	 * @return a retrieved instsance of ShippedBarFile; throws BapInputException if no such BAR file was found
	 */
	public final ShippedBarFile getBarFile(String barname) {
		// The lookup is by exact file name, as the map keys are ShippedBarFile.getName().
		ShippedBarFile sbf = hmBarFiles.get(barname);
		if (sbf != null) {
			return sbf;
		}
		
		// everything failed => no suitable BAR found
		log.logp(Level.SEVERE, srcClass, "getBarFile", "BAR file <" + barname + "> not found in filesystem" + ". dnx paths: <" + EnvVars.envVarDnxPaths.getValue() + ">");
		throw new BapInputException(BapMessages.DNIZ1457E, new Object[] {barname, EnvVars.envVarDnxPaths.getValue()});
	}
	
	/**
	 * method for discovering BAR files in specified directory
	 * 
	 * @param path to search for BAR files
	 * @return true <=> BAR files found
	 * 
	 * for each *.bar file within the given folder:
	 * 		=> load all task msg flows
	 * 		=> insert info to global msg flow list
	 */
	private final boolean isValidBarFilePath(File aPath) {
		log.entering(srcClass, mthIVBFP, aPath);
		
		boolean isValidPath = false;
		
		// returns array with all *.bar files found
		File[] barFilesFound = aPath.listFiles(new BarFilenameFilter());
		if ( barFilesFound != null && barFilesFound.length > 0 ) {
			alBarPaths.add(aPath);
			isValidPath = true;
			
			log.logp(Level.FINE, srcClass, mthCtor, "found valid BAR file path <" + aPath.getAbsolutePath() + ">");

			// add all BAR files within ...
			for (File aBarFile : barFilesFound) {
				// ... to global map of BAR files
				ShippedBarFile someBarFile = new ShippedBarFile(aBarFile);
				// A BAR name found in two folders is an error that stops the scan, even though
				// ShippedBarFile.equals ignores case.
				ShippedBarFile oldBarFile = hmBarFiles.get(someBarFile.getName());
				if (oldBarFile != null) { // BAR file already exists in another folder
					Object[] objs = new Object[] 
				         			{someBarFile.getName(), 
							 		 oldBarFile.barFileInFilesystem.getParent(),
							 		 someBarFile.barFileInFilesystem.getParent()
					};
					log.logp(Level.SEVERE, srcClass, "isValidBarFilePath", BapMessages.DNIZ1493E.msg(), objs);
					throw new BapException(BapMessages.DNIZ1493E, objs);
				}
			    hmBarFiles.put(someBarFile.getName(), someBarFile);
			    
			    // for broker reconfiguration: 
			    // add all flows within this BAR file to global map
				Map<String, MsgFlowInfo> tmp = someBarFile.getFlowMapForBar();
				checkAndAddFlowsFromBar(tmp);
				
			    log.logp(Level.FINER, srcClass, mthCtor, "found BAR file <" + someBarFile.getName() + ">");
			}
		}

		log.exiting(srcClass, mthIVBFP, isValidPath);
		return isValidPath;
	}

	/**
	 * Flows are checked against earlier BARs only. Two flows inside one BAR with the same
	 * unversioned name are collapsed by the map.
	 */
	private final void checkAndAddFlowsFromBar(Map<String, MsgFlowInfo> aMapFlows) {
		for (MsgFlowInfo flow : aMapFlows.values()) {
			MsgFlowInfo otherFlow = hmFlows.get(flow.getFlowNameWithoutVersion());
			if (otherFlow != null) { // found conflicting flow names
				Object[] objs = new Object[] 
						{flow.getFlowNameInclVersion(), 
						 flow.barFile.barFileInFilesystem.getAbsolutePath(),
						 otherFlow.barFile.barFileInFilesystem.getAbsolutePath(),
						 otherFlow.getFlowNameInclVersion()
				};
				log.logp(Level.SEVERE, srcClass, "checkandAddFlowsFromBar", BapMessages.DNIZ1492E.msg(), objs);
				throw new BapException(BapMessages.DNIZ1492E, objs);
			}
		}
		hmFlows.putAll(aMapFlows);
	}

	public final MsgFlowInfo getShippedFlow(String aFlow) {
		return hmFlows.get(aFlow);
	}
	
	// dump all shipped artifacts and overridables
	@SuppressWarnings("unused")
	private final String dumpString() {
		StringBuilder sb = new StringBuilder();
		for (ShippedBarFile sbf : hmBarFiles.values())
		{
			sb.append("BAR file: " + sbf.barFileInFilesystem.getAbsolutePath() + "\n");
			for (Enumeration e = sbf.getBarFile().getBarEntryNames(); e.hasMoreElements();) {
				sb.append("  entry: " + (String) e.nextElement() + "\n");
			}
			DeploymentDescriptor depDesc = sbf.getBarFile().getDeploymentDescriptor();
			for (Enumeration e = depDesc.getOverriddenPropertyIdentifiers(); e.hasMoreElements();) {
				String s = (String) e.nextElement();
				sb.append("  overridden property: " + s  + "   value: " + depDesc.getOverride(s) + "\n");
			}
		}
		return sb.toString();
	}
}
