/*
 * Runs as a separate thread after the application's main work, using the parameters and
 * ExternalResources object it is constructed with. It traces whether termination was regular. If a
 * definition has been registered for restoring, it replaces the file at that definition's path in
 * the current-definition directory by writing the definition out again. It then releases the
 * definition lock and finally closes the trace and log writers.
 */
package com.ibm.dni.cus.cdp.appl;

import com.ibm.dni.cus.cdp.nls.DescriptorResource;
import com.ibm.dni.cus.cdp.nls.LogWriter;
import com.ibm.dni.cus.cdp.nls.TraceWriter;
import com.ibm.dni.cus.cdp.util.FileSystemUtilities;

import java.io.File;

/**
 ************************************************************************************************************************
 * Instances of this class are threads effectively running after the application has run through and displayed it's 
 * results. They check whether the cleanup requires any actions taken by the application and auto-restore a
 * previous version of the current customization definition.
 ************************************************************************************************************************
 */

public class CleanupThread extends Thread {
	/**
	 * Shared with the main code; its termination flag and restore definition only take effect if
	 * they are set before run starts.
	 */
	private ExternalResources extRes = null;
	private CustomizationToolParameters rtParms = null; 
	
	public CleanupThread(CustomizationToolParameters rtParms, ExternalResources extRes) {
		this.rtParms = rtParms;
		this.extRes = extRes;
	
	}
	
	public void run (){
		
		if (this.extRes.isRegularTermination()) {
			TraceWriter.trace("Regular termination.");
		} else {
			TraceWriter.trace("Unexpected termination.");
		}
    	
		if (extRes.getCurrentDefinitionToBeRestored() != null) {
			
			// The path is the current-definition directory plus the instance name and ".cdd", e.g.
			// instance "ABC" gives ABC.cdd inside that directory.
			String pathAndFileName = FileSystemUtilities.mountFilePath(new String[] {rtParms.getCurrentDefDir()}, extRes.getCurrentDefinitionToBeRestored().getInstance().getName() + CDPConstants.DefExt);
			TraceWriter.trace("Trying to restore current customization definition file \"" + pathAndFileName + "\".");
			
			File cddFile = new File(pathAndFileName);
			
			boolean ok = true;
			
			// An existing regular file at the path is deleted so the restored definition replaces
			// it; a directory there clears ok and skips the write.
			if (cddFile.exists()) {					
				if (!cddFile.isFile()) {
					TraceWriter.trace("Restore not possible due to: File \"" + pathAndFileName + "\" is a directory.");
					ok = false;
				} else {
    				cddFile.delete();
    				TraceWriter.trace("Corrupted file \"" + pathAndFileName + "\" deleted.");
				}
			}
			
			if (ok) {
				try {
    				TraceWriter.trace("File file \"" + pathAndFileName + "\" created.");
    			} catch (Exception e) {
    				TraceWriter.trace("File file \"" + pathAndFileName + "\" could not be created due to: " + e.getMessage());
    				ok = false;
    			}
			}
			
			if (ok) {
				if (cddFile != null) {
					TraceWriter.trace("Writing current definition XML file " + cddFile.getAbsolutePath() + " ...");
					
					// Sets the target path before writing, so the restored content goes to the
					// path checked above.
					extRes.getCurrentDefinitionToBeRestored().setFileName(cddFile.getAbsolutePath());
					extRes.getCurrentDefinitionToBeRestored().writeDefinition(true, true, false, rtParms, DescriptorResource.getDescriptorString("DefinitionCommentCurrentRestored",new Object[] {extRes.getCurrentDefinitionToBeRestored().getInstance().getName()}));
					
					TraceWriter.trace("... current definition XML file " + cddFile.getAbsolutePath() + " written.");
				}
			}
		}
    	
    	TraceWriter.trace("Cleaning up external resources ...");
    	// Finally unlock the locked resources
    	if ( extRes != null) {
    		// Runs whether or not a restore took place, so the lock file is released in both
    		// cases.
    		extRes.unlockCurrentDefinition();
    	}
    	
    	TraceWriter.trace("Cleanup done.");
    	
    	// The writers are closed last so every trace line above, including "Cleanup done.", is
    	// written before the streams end.
    	if (TraceWriter.printWriter != null) {
    		TraceWriter.printWriter.close();
    	}
    	
    	if (LogWriter.logPrintWriter != null) {
    		LogWriter.logPrintWriter.close();
    	}
	}
	
}
