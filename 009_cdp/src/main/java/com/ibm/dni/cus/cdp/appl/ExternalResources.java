package com.ibm.dni.cus.cdp.appl;

import com.ibm.dni.cus.cdp.model.definition.Definition;
import com.ibm.dni.cus.cdp.nls.MessageWriter;
import com.ibm.dni.cus.cdp.nls.TraceWriter;
import com.ibm.dni.cus.cdp.util.FileSystemUtilities;

import java.io.File;

/**
 ************************************************************************************************************************
 * In general the application may only access installation resources not involving any other resources. This includes
 * file systems, executables, databases, networks ...
 * For some of these resources (e.g. files) exclusive access has to be ensured for the application. This is done in the
 * application by "locking" those resources during the run.
 * A class of objects of this type is used to encapsulate those resources in a container, taking care of the locking 
 * mechanism and ensuring orderly release.
 ************************************************************************************************************************
 */

public class ExternalResources{
	/**
	 * Lock file name is the definition name plus this extension, in the current definition
	 * directory.
	 */
	private final static String LockExt = ".lock";

	private boolean regularTermination = false;
	private File currentDefinitionLockFile = null;
	private Definition currentDefinitionToBeRestored = null; 

	
	/**
	 ***********************************************************************************************************************
	 * Try to create a lock file. The name of the lock file will be the name of the 
	 * current definition extended by the ".lock" extension.
	 * @param definitionName - name of the current customization. It is the same name as used for the Customization Definition instance.
	 ************************************************************************************************************************
	 */
	public boolean lockCurrentDefinition(File currentDefDir, String definitionName) {

		// Returns false only when path building or file creation throws; an already existing lock
		// file still counts as locked.
		boolean locked = true;
		try {
			// Allow multiple lock(file) calls but have only one lock file.
			if (this.currentDefinitionLockFile != null) {
				this.currentDefinitionLockFile.delete();

				String absolutePathName = this.currentDefinitionLockFile.getName();
				// Strips ".lock" for tracing; a position of 0 means an empty name and is kept
				// whole.
				int extPos = absolutePathName.indexOf(LockExt);

				if (extPos > 0 && extPos < absolutePathName.length()) {
					absolutePathName = absolutePathName.substring(0, extPos);
				}

				TraceWriter.trace("Current definition for instance \"" + absolutePathName + "\" unlocked.");
				this.currentDefinitionLockFile = null;
			}
			String lockFileName = FileSystemUtilities.mountFilePath(new String[] { currentDefDir.getAbsolutePath() }, definitionName + LockExt);
			this.currentDefinitionLockFile = new File(lockFileName);
			// The return value is ignored, so a file created by another run is taken over.
			this.currentDefinitionLockFile.createNewFile();
			TraceWriter.trace("Current definition for instance \"" + definitionName + "\" locked.");
		}
		catch (Exception e) {
			String param[] = { e.getMessage(), };
			MessageWriter.print("CurrentLockError", param);
			locked = false;
		}

		return locked;
	}

	/**
	 ***********************************************************************************************************************
	 * Deletes the lock file
	 ************************************************************************************************************************
	 */
	public void unlockCurrentDefinition() {
	
		// No effect when nothing is held, so repeated calls are harmless.
		if(this.currentDefinitionLockFile!=null) {
			this.currentDefinitionLockFile.delete();
			
			String filename = this.currentDefinitionLockFile.getName();

			int extPos = filename.indexOf(LockExt);
			
			if (extPos > 0 && extPos < filename.length()) {
				filename = filename.substring(0, extPos);
			}
			
			TraceWriter.trace("Current definition for instance \"" + filename + "\" unlocked.");
			// Cleared so later isCurrentDefinitionLocked calls treat an existing file as foreign.
			this.currentDefinitionLockFile = null;
		}
	}
	
	/**
	 *************************************************************************************************************************
	 * Check if the current definition lock file already exists and is not held by this object.
	 * @param currentDefDir - the directory in which different version of the current customization are stored.
	 * @param definitionName - name of the current customization. It is the same name as used for the Customization Definition instance.
	 * @return true if the definition is locked by someone else
	 *************************************************************************************************************************
	 */
	public boolean isCurrentDefinitionLocked(File currentDefDir, String definitionName) {
	
		String lockFileName = FileSystemUtilities.mountFilePath(new String[]{ currentDefDir.getAbsolutePath() }, definitionName + LockExt);
		File lockFile = new File(lockFileName);
		
		if (lockFile.exists()) {
			// A lock file is only foreign if this object holds none or holds one at a different
			// absolute path.
			if ((this.currentDefinitionLockFile == null) || (!this.currentDefinitionLockFile.getAbsolutePath().equals(lockFile.getAbsolutePath()))) {
				TraceWriter.trace("Current definition for instance \"" + definitionName + "\" is currently locked.");
				return true;
			}
		}
		
		// Also false when the only lock is the one held by this object.
		return false;
	}
		
	/**
	 *********************************************************************************************************************
	 * Sets whether the enclosed resources shall be treated by a cleanup running in "regular" mode
	 *************************************************************************************************************************
	 */
	public void setRegularTermination(boolean regularTermination) {
		this.regularTermination = regularTermination;
	}
	/**
	 *********************************************************************************************************************
	 * Check whether the enclosed resources shall be treated by a cleanup running in "regular" mode
	 * @return true in case of regular cleanup mode.
	 *************************************************************************************************************************
	 */

	public boolean isRegularTermination() {
		return regularTermination;
	}
	/**
	 ************************************************************************************************************************
	 * @return the current definition object to be restored on cleanup
	 ************************************************************************************************************************
	 */
	public Definition getCurrentDefinitionToBeRestored() {
		return currentDefinitionToBeRestored;
	}
	/**
	 ************************************************************************************************************************
	 * Stores a definition object for being restored (written to the file system) during cleanup
	 ************************************************************************************************************************
	 */
	public void setCurrentDefinitionToBeRestored(
			Definition currentDefinitionToBeRestored) {
		this.currentDefinitionToBeRestored = currentDefinitionToBeRestored;
	}
}
