package com.ibm.dni.cus.cdp.appl;

import com.ibm.dni.cus.cdp.nls.DescriptorResource;
import com.ibm.dni.cus.cdp.nls.MessageWriter;
import com.ibm.dni.cus.cdp.nls.TraceWriter;
import com.ibm.dni.cus.cdp.util.ExceptionUtilities;
import com.ibm.dni.cus.cdp.util.FileSystemUtilities;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.util.GregorianCalendar;

/**
 ************************************************************************************************************************
 * This class is used for writing, reading and deleting the prepare status file 
 ************************************************************************************************************************
 */

public class CdpPrepareStatus {
	/**
	 * Extension appended to the definition name, e.g. "PROD01" gives "PROD01.prep".
	 */
	private static final String prepExt = ".prep";

	/**
	 * Only builds the file path; nothing is created until lockPrepare.
	 */
	public CdpPrepareStatus(String prepOutputDir, String currentDefFileNameWithoutExt) {
		// The name is taken without extension, so passing "PROD01.cdd" would yield
		// "PROD01.cdd.prep".
		String prepLockFileName = FileSystemUtilities.mountFilePath(new String[] { prepOutputDir }, currentDefFileNameWithoutExt + prepExt);
		this.prepareStatusFile = new File(prepLockFileName);
	}

	private File prepareStatusFile = null;
	/**
	 ***********************************************************************************************************************
	 * Try to create a prepare status file. The name of the status file will be the name of the 
	 * current definition, extended by the ".prep" extension. The file content 
	 * includes the name of the user running the Prepare command, the timestamp at
	 * which that happened and the prepare mode.
	 * @param runner - name of the user starting the prepare command
	 * @param migrationPrepare - true if the prepare runs in migration mode
	 ************************************************************************************************************************
	 */
	
	public boolean lockPrepare(String runner, boolean migrationPrepare) {
		// Returns true only if the file did not exist before and writing it succeeded.
		boolean locked = true;
		DateFormat df = DateFormat.getDateTimeInstance();
		GregorianCalendar gc = new GregorianCalendar();
		String status = "";
		String mode = null;
		
		if(migrationPrepare) {
			mode = DescriptorResource.getDescriptorString("PrepStatus_CDPModeMigration");	
		}
		else {
			mode = DescriptorResource.getDescriptorString("PrepStatus_CDPModeCustomization");
		}
    	// The status line carries the localized mode text; getModeOfPrepFile searches for exactly
    	// that text later.
    	status = DescriptorResource.getDescriptorString("PrepStatus_CDPMode",new Object[] {mode});
    	String dateTime = df.format(gc.getTime());
		try {
			// False when the file already exists; an existing lock then keeps its previous user
			// line.
			locked = prepareStatusFile.createNewFile();
			if (locked) {
				TraceWriter.trace("Prepare status file created: "+prepareStatusFile.getName());
			} else {
				TraceWriter.trace("Prepare status file create Problem: "+prepareStatusFile.getName());
			}
			// Writes a single line; readers only read the first line.
			if (locked) {
				PrintWriter ps = new PrintWriter(new FileWriter(prepareStatusFile));
				ps.println("User: " + runner + " at " + dateTime + ", " + status);
				ps.close();
			}
		}
		catch (Exception e) {
			// An I/O failure counts as not locked and is reported with the CurrentLockError
			// message.
			locked = false;
			String param[] = { e.getMessage(), };
			MessageWriter.print("CurrentLockError", param);
			ExceptionUtilities.handleException(e);
		}
		return locked;
	}

	/**
	 ***********************************************************************************************************************
	 * Deletes the prepare lock file
	 ************************************************************************************************************************
	 */
	public boolean unlockPrepare() {
		boolean unlocked = true;
	
		// The file reference is cleared after a delete attempt, so a second call returns true
		// without touching the file system.
		if(this.prepareStatusFile!=null) {
			try {
		
				unlocked =  this.prepareStatusFile.delete();
				if(unlocked) {
					TraceWriter.trace("Prepare status file deleted: "+prepareStatusFile.getName());
				} else {
					TraceWriter.trace("Prepare status file delete Problem: "+prepareStatusFile.getName());
				}
			} catch (Exception e) {
				unlocked = false;
				TraceWriter.trace("Prepare status file delete Exception: "+prepareStatusFile.getName());
				ExceptionUtilities.handleException(e);
			}
			// After this, isPrepareLocked and the read methods would hit a null file.
			this.prepareStatusFile = null;
		}
		return unlocked;
	}
	
	/**
	 *************************************************************************************************************************
	 * Check if the prepare status file already exists.
	 * @return true if the prepare status file exists
	 *************************************************************************************************************************
	 */
	public boolean isPrepareLocked() {
	
		// Reports any existing status file, including one left by another run.
		if (prepareStatusFile.exists()) {
			TraceWriter.trace("Prepare status is set: "+prepareStatusFile.getName());
			return true;
		} else {
			TraceWriter.trace("Prepare status is not set: "+prepareStatusFile.getName());
			return false;	
		}			
	}
	
	/**
	 *************************************************************************************************************************
	 * get the Username and Date of a locked prep-File to show who started the prep-Run previously.
	 * @return a String containing the Username and the date the prep-File is locked.
	 *************************************************************************************************************************
	 */
	public String getContentOfPrepFile() {
		// Returns the first line, null if the file is empty, or null after a read error.
		BufferedReader lnr;
  		String retString = null;
  		try {
			lnr = new BufferedReader(new FileReader(prepareStatusFile));
			try {
				retString =lnr.readLine();
			} finally {
				lnr.close();
			}
		}	catch (Exception e) {
				TraceWriter.trace("Prepare status file read Exception: "+prepareStatusFile.getName());
				ExceptionUtilities.handleException(e);
		}
  		return retString;
	}
	
	/**
	 *************************************************************************************************************************
	 * Get the mode name a locked prep-File to show whether it was started in migration or customization mode.
	 * @return a String containing eiter the migration or customization mode.
	 *************************************************************************************************************************
	 */
	public String getModeOfPrepFile() {
		// Returns one of the two localized mode texts found in the first line, or null if none or
		// unreadable.
		BufferedReader lnr;
  		String retString = null;
  		try {
			lnr = new BufferedReader(new FileReader(prepareStatusFile));
			try {
				retString =lnr.readLine();
			} finally {
				lnr.close();
			}
		}	catch (Exception e) {
				TraceWriter.trace("Prepare status file read Exception: "+prepareStatusFile.getName());
				ExceptionUtilities.handleException(e);
		}
	  		if (retString == null)
	  			return null;
	  		// Customization is tested first, so a line containing both texts counts as
	  		// customization.
	  		if (retString.contains(DescriptorResource.getDescriptorString("PrepStatus_CDPModeCustomization")))
	  			return DescriptorResource.getDescriptorString("PrepStatus_CDPModeCustomization");
	  		else if (retString.contains(DescriptorResource.getDescriptorString("PrepStatus_CDPModeMigration")))
	  			return DescriptorResource.getDescriptorString("PrepStatus_CDPModeMigration");
			return null;
	}
}
