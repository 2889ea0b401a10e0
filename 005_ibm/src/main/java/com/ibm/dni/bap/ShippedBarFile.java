package com.ibm.dni.bap;

import com.ibm.broker.config.proxy.BarEntry;
import com.ibm.broker.config.proxy.BarFile;
import com.ibm.dni.bap.broker.MsgFlowInfo;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A shipped BAR on disk. Its contents and flows are loaded lazily on first use and then cached.
 */
public final class ShippedBarFile {

	// logging support
    private static final String srcClass = ShippedBarFile.class.getName();
 	static final Logger log = Logger.getLogger(srcClass);
	static final String mthGBF = "getBarFile";

	/** physical file to be shipped */
	public File barFileInFilesystem = null;
	
	/** BAR object, lazy init upon 1st request */
	private BarFile barFile = null;
	
	/** 
	 * list of contained flows
	 */
	private HashMap<String, MsgFlowInfo> hmFlowsContained = new HashMap<String, MsgFlowInfo>();
	
	/** 
	 * comma separated list of contained message flows
	 */
	private String sFlowsListOfBar = null;
	
		
	/**
	 * create shipped BAR file from provided file in physical ftilesystem
	 * Light-weight scanning does not require to load complete BAR file contents,
	 * only the filename is consumed
	 * @param aBarFile
	 */
	public ShippedBarFile(File aBarFile) {
		barFileInFilesystem = aBarFile;
	}
	
	
	/**
	 * get the BAR file object
	 * @return the BAR file object encompassing access to contents of the BAR file, e.g. deployment descriptor
	 */
	public final BarFile getBarFile() {		
		// The load, the flow map and the flow list are all built once. If a load fails, barFile
		// stays null and the next call tries again.
		if (barFile != null) { // return just prepared BAR file, hence deliver asap
			return barFile;
		}

		log.entering(srcClass, mthGBF, barFileInFilesystem.getAbsolutePath());

		try	{
			// If the load fails, the failure is rethrown as BapException with DNIZ1488E.
			barFile = com.ibm.broker.config.proxy.BarFile.loadBarFile(barFileInFilesystem.getAbsolutePath() );
			StringBuilder concatFlowsOfBar = new StringBuilder();
			// scan BAR file contents
			for (Enumeration<BarEntry> barEntries = barFile.getBarEntries(); barEntries.hasMoreElements();) {
				BarEntry be = barEntries.nextElement();
				// create flow object
				MsgFlowInfo f = new MsgFlowInfo(be, this);
				String sFlowNameWithoutVersion = f.getFlowNameWithoutVersion(); 
				// A later entry with the same unversioned name replaces the earlier one in the
				// map, but both are appended to the list.
				hmFlowsContained.put(sFlowNameWithoutVersion, f);
				concatFlowsOfBar.append(sFlowNameWithoutVersion).append(",");

				log.logp(Level.FINER, srcClass, mthGBF, "flow found in BAR file", f.toString());
			}
			// drop trailing comma
			if (concatFlowsOfBar.length() > 0) {
				concatFlowsOfBar.deleteCharAt(concatFlowsOfBar.length()-1);
			}
			sFlowsListOfBar = concatFlowsOfBar.toString();
		} catch (IOException e) {
			log.logp(Level.WARNING, srcClass, mthGBF, "error accessing BAR file <" + barFileInFilesystem.getAbsolutePath() + ">", e);
			throw new BapException(BapMessages.DNIZ1488E, new Object[] {barFileInFilesystem.getAbsolutePath(), e.getMessage()});
		}
		log.exiting(srcClass, mthGBF);
		return barFile;
	}
	
	public final String getName() {
		return barFileInFilesystem.getName(); 
	}
	
	@Override
	public final boolean equals(Object anObj) {
		// Equality ignores case, but hashCode is not overridden, so instances that are equal here
		// can still differ in hash-based collections.
		if (anObj instanceof ShippedBarFile && ((ShippedBarFile)anObj).getName().equalsIgnoreCase(getName())) {
			return true;
		}
		return false;
	}


	/**
	 * get a flow contained in this BAR file
	 * 
	 * @param aFlow flow name without version, but with full path
	 * @return the flow with the given name, if available
	 */
	public final MsgFlowInfo getFlowWithBaseName(String aFlow) {
		if (barFile == null) { // side effect: lazy init of BAR file
			getBarFile(); // not determine flows directly from the bare file access, but from cleaned up refactored contents
		}
		return hmFlowsContained.get(aFlow);
	}

	public final Map<String, MsgFlowInfo> getFlowMapForBar() {
		if (barFile == null) { // side effect: lazy init of BAR file
			getBarFile(); // not determine flows directly from the bare file access, but from cleaned up refactored contents
		}
		return hmFlowsContained;
	}
	
	public final String getFlowList() {
		if (barFile == null) { // side effect: lazy init of BAR file
			getBarFile(); // here necessary, not determine flows directly from the bare file access, but from cleaned up refactored contents
		}
		return sFlowsListOfBar;
	}
	
	/** 
	 * get number of flows contained in bar file.
	 * @return number of flows
	 */
	public final int getNoOfFlowsInBar() {
		// The map is only filled in getBarFile, so the BAR file is loaded first if needed.
		if (barFile == null) { // side effect: lazy init of BAR file
			getBarFile();
		}
		int sizeAdj = hmFlowsContained.size();
		
		log.logp(Level.FINEST, srcClass, "getNoOfFlowsInBar", "[BAR file, adjustment]", new Object[] {barFileInFilesystem.getAbsolutePath(), sizeAdj});
		return sizeAdj;
	}
	
	/**
	 * get size based adjustment to operation timeout: one unit per 150000 bytes of BAR file size
	 * @return the adjustment
	 */
	public int getSizeAdjustment() {
		// Integer division, for example 320000 bytes gives 2 and files under 150000 bytes give 0.
		int sizeAdj = (int)(barFileInFilesystem.length() / 150000L);
		
		log.logp(Level.FINEST, srcClass, "getSizeAdjustment", "[BAR file, adjustment]", new Object[] {barFileInFilesystem.getAbsolutePath(), sizeAdj});
		return sizeAdj;
	}
	
}
