/*
 * Helpers for archive files ending in ".bar" or ".zip". They extract an archive either in-process,
 * with a check that keeps entries inside the target folder, or by running an external unzip
 * command. They also zip a file or a directory tree, rename files, derive name prefixes and parent
 * paths, and remove temporary bar copies and extraction folders during backout. Most methods
 * bracket their work with the inherited startFunc/endFunc tracing. Failures are reported as
 * DniBAPException with return code 11 and a message number of 37, 38, 48 or 53.
 */
package com.ibm.dni.bap;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class DniBarHandler extends DniPutMessages {
	static final String copyright = "\n* Sample Works Confidential\n*\n* OCO Source Materials\n*\n* 5655-FIN\n* 5724-D96\n*\n* (C) Copyright Sample Works Ltd. 2002, 2009\n*\n* The source code for this program is not published or\n* otherwise divested of its trade secrets, irrespective of\n* what has been deposited with the U.S. Copyright Office.\n";
	 final static String cln = "DniBarHandler";

	private static final String sourceClass = DniBarHandler.class.getName();
	static Logger logger = Logger.getLogger( sourceClass );

	/**
	 * Returns the file name without its ".bar" or ".zip" extension.
	 */
	public static String getPrefix(String barFullFileName) {

		String fn = "getPrefix";
		startFunc( cln, fn );

		int barEnd = 0;

		File barFile = new File(barFullFileName);
		String barFileName = barFile.getName();

		putTrace(cln, fn, "This file name is " + barFileName);

		// The first occurrence is used, so "/tmp/app.bar" gives "app" and "a.bar.zip" gives "a"; a
		// name with neither extension keeps barEnd at 0 and yields "".
		if (barFileName.contains(".bar")) {
			barEnd = barFileName.indexOf(".bar");
		} else if (barFileName.contains(".zip")) {
			barEnd = barFileName.indexOf(".zip");
		}
		String barFilePrefix = barFileName.substring(0, barEnd);
		putTrace(cln, fn, "Bar file name's prefix is: " + barFilePrefix);
		endFunc( cln, fn );
		return barFilePrefix;
	}

	public static String getParentPath(String oldPath) {
		String newPath = "";
		File oldFile = new File(oldPath);
		if (oldFile.exists()) {
			// The file name is removed from its absolute path and the trailing separator stays, so
			// "/opt/x/app.bar" gives "/opt/x/"; a missing file yields "".
			newPath = oldFile.getAbsolutePath().replace(oldFile.getName(), "");
		} else {
			logger.logp( Level.FINE, sourceClass, "getParentPath"
					, "This file " + oldPath + " doesn't exist");
		}// endif
		return newPath;
	}

	public static boolean isExist(String path) {
		File file = new File(path);
		if (file.exists()) {
			return true;
		}
		return false;
	}

	public static void rename(String oldName, String newName) {
		String fn = "rename.1";
		startFunc( cln, fn );
		File oldFile = new File(oldName);
		if (oldFile.exists()) {
			// The boolean result of renameTo is not examined, so the trace below is written as
			// long as the file existed.
			oldFile.renameTo(new File(newName));
			putTrace(cln, fn, "rename the file or directory: "+ oldName + " to: " + newName);
		}// endif

		endFunc( cln, fn );
	}

	/**
	 * Unlike the String overload, this one does not check that the source exists before renaming.
	 */
	public static void rename(File oldFile, String newName) {
		String fn = "rename.2";
		startFunc( cln, fn );

			oldFile.renameTo(new File(newName));
		putTrace(cln, fn, "rename the file or directory: "+ oldFile + " to: " + newName);

		
			endFunc( cln, fn );
	}


	public final static void unzip(String zipFilePath, String targetFolder, boolean needDeleteOnExit) throws DniBAPException {
		String fn = "unzip";
		startFunc( cln, fn );
		File zipFile = new File(zipFilePath);
		File targetDir = new File(targetFolder);

		int BUFFER = 1024;
		/** buffer for writing file */
		byte[] data = new byte[BUFFER];

		try {
			putTrace(cln, fn,
					"Extracting zip file <" + zipFilePath + "> to dir <"
							+ targetFolder + ">.");

			// A trailing separator is appended so that a sibling such as "/t/outx" cannot pass the
			// prefix test for target "/t/out".
			String targetCanonical = targetDir.getCanonicalPath();
			String targetPrefix = targetCanonical.endsWith(File.separator)
					? targetCanonical : targetCanonical + File.separator;

			ZipInputStream zin = new ZipInputStream(new FileInputStream(zipFile));

			ZipEntry entry;

			while ((entry = zin.getNextEntry()) != null) {
				String outPath = new String(targetDir.getAbsolutePath()
						+ File.separator + entry.getName());

				File output;
				output = new File(outPath);

				String outputCanonical = output.getCanonicalPath();
				// An entry such as "../x" resolves outside the target, which aborts the whole
				// extraction; the IOException is caught below and rethrown as message 53.
				if (!outputCanonical.equals(targetCanonical)
						&& !outputCanonical.startsWith(targetPrefix)) {
					zin.close();
					throw new IOException("Entry <" + entry.getName()
							+ "> is outside of the target dir <" + targetFolder + ">.");
				}

				// Create directory if required
				if (entry.isDirectory()) {

					// A directory that cannot be created raises message 38 with the path and the
					// archive name.
					if (!output.exists()) {
					if (!output.mkdirs()) {
						// ERROR when try to create directory
						endFunc( cln, fn );
						throw new DniBAPException(
								38, 11,
								cln, cln, "" + output.getAbsolutePath(), ""
										+ zipFile);
						}
					}// if output isDir exists
				} else {
					if (output.exists()) {
						// An existing file is deleted first so that createNewFile below can
						// succeed.
						output.delete();

					}// IF OUTPUT FILE EXISTS
					// Create parent
					if (!output.getParentFile().exists()) {
						if (!output.getParentFile().mkdirs()) {
							// ERROR when try to create parent directory
							endFunc( cln, fn );
							throw new DniBAPException(
									38, 11,
									cln, ""
											+ output.getParentFile()
													.getAbsolutePath(),
									"" + zipFile);
						}else	output.getParentFile().deleteOnExit();

						// output dir not exist
					}

					// Creating output file
					if (!output.createNewFile()) {
						// cannot create output file
						endFunc( cln, fn );
						// Message 37 is raised when the file cannot be created.
						throw new DniBAPException(
								37, 11, cln,
								"" + output.getAbsolutePath());
					}
					if (needDeleteOnExit)
						output.deleteOnExit();

					// Extract the file
					int count;
					BufferedOutputStream out = new BufferedOutputStream(
							new FileOutputStream(output.getAbsolutePath()),
							BUFFER);
					// The read returns -1 at the end of the current entry, so only this entry's
					// bytes are copied.
					while ((count = zin.read(data, 0, BUFFER)) != -1) {
						out.write(data, 0, count);
					}
					out.flush();
					out.close();

				} // else (!entry.isDirectory())

			} // while ((entry = zin.getNextEntry()) != null)

			zin.close();
		} catch (IOException ioe) {
			// some IO error
			
			stackTrace(ioe);
			endFunc( cln, fn );
			throw new DniBAPException(53, 11, cln, "IOException", ioe.getMessage());
		}// TRY BLOCK
		endFunc( cln, fn );
	}

	public static void unzip(String zipFile, String targetFolder) throws DniBAPException {

		String[] cmd;
		
		cmd = new String[] { "unzip", zipFile, "-d", targetFolder };
		logger.logp(Level.FINE, sourceClass, "unzip", "command is "+cmd[0]+" "+cmd[1]+" "+cmd[2]+" "+cmd[3]);
		try {
			// The command's error output is merged with its standard output, and its input is
			// closed straight away.
			Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
			p.getOutputStream().close();
			InputStream in = p.getInputStream();
			try {
				byte[] drain = new byte[1024];
				// The merged output is drained so that the process cannot block on a full pipe
				// before waitFor returns.
				while (in.read(drain) != -1) {
				}
			} finally {
				in.close();
			}
			// Only an IOException or an InterruptedException is turned into message 53; the exit
			// value is not examined.
			p.waitFor();
		} catch (IOException e) {
			stackTrace(e);
			throw new DniBAPException(53, 11, cln, "IOException", e.getMessage());	
		} catch (InterruptedException e) {
			stackTrace(e);
			throw new DniBAPException(53, 11, cln, "InterruptedException", e.getMessage());	
		}

	}
	
	public static void backoutBar(Vector<DniDeploymentOperation> bundles, boolean removeFlag){
		String fn = "backoutBar";
		startFunc( cln, fn );
		DniFlowProperty tmpFP = null;
		
		for (DniDeploymentOperation dniDeployOp:bundles){					
			Vector tmpFPs = dniDeployOp.getFps();
			putTrace(cln, fn, "backoutBar " +dniDeployOp.getBrokerName());	
			putTrace(cln, fn, "backoutBar " +dniDeployOp.getExecutionGroup());
			for (Iterator iterBars = tmpFPs.iterator(); iterBars.hasNext();) {
				tmpFP = (DniFlowProperty) iterBars.next();
				
				putTrace(cln, fn, "backoutBar " +tmpFP.getBar());
				
				// The temporary copy is looked up relative to the working directory under the name
				// broker.group.bar; for example, "B1", "EG" and "app.bar" give "B1.EG.app.bar".
				File originalBarFile = new File(dniDeployOp.getBrokerName()+"."+dniDeployOp.getExecutionGroup()+"."
						+ tmpFP.getBar());
				putTrace(cln, fn, "Will delete temporary bar file:" + originalBarFile.getName());
				
				if (originalBarFile.exists()) {
					// The temporary copy is deleted only when removeFlag is set.
					if (removeFlag) {
						originalBarFile.delete();
						putTrace(cln, fn, "Deleted temporary bar file:" + originalBarFile.getName());										
						
					}
				}
				String fileBarPrefix = getPrefix(tmpFP.getBar());
				
				// The extraction folder, for example "app", is deleted whenever it exists,
				// whatever removeFlag says.
				File extractedFolder = new File(fileBarPrefix);
				if(extractedFolder.exists()){		
							
					DniGlobal.delete(extractedFolder);

				}
			}
		}
		endFunc( cln, fn );
	}
	
	public static void zip(String source, String destZip) throws DniBAPException{
		String fn = "zip";
		startFunc( cln, fn );
		File sourceFile = new File(source);		
		Vector<File> allFiles = new Vector<File>();
		if (sourceFile.isFile() || sourceFile.isDirectory()){
			putTrace(cln, fn, "zip file "+source+" into "+destZip);
			zipFiles(listFiles(sourceFile, allFiles), source, destZip);
		}else {
			// A source that is neither a file nor a directory raises message 48.
			String errMsg = ""+sourceFile+"/"+sourceFile;
			putTrace(cln, fn,errMsg);
			throw new DniBAPException(48, 11, cln,errMsg);
		}
		endFunc( cln, fn );
	}
	/**
	 * Walks the tree depth-first and adds only regular files to the vector passed in, which is
	 * then returned. Directories named ".metadata" (in any letter case) are skipped with their
	 * contents, and empty directories add no entries.
	 */
	private static Vector<File> listFiles(File file, Vector<File> files){
		if (file.isDirectory()){
			if (  file.getName().equalsIgnoreCase(".metadata")){
				logger.logp(Level.FINE, sourceClass, " Vector", "this directory is .metadata");				
			}else{
				File[] allfiles = file.listFiles();
				for (File f:allfiles){
					files = listFiles(f, files);
				}
			}
		}else{
			files.add(file);
		}
		return files;
	}
	
	 private static void zipFiles(Vector<File> allFiles, String source,String zipName) throws DniBAPException {
		 
		 String fn = "zipFiles";
		 startFunc( cln, fn );
	        ZipOutputStream zos = null;
	        FileOutputStream fos = null;
	        FileInputStream fis = null;
	        byte[] buffer = new byte[1024];
	        int totalFiles = 0;
	        int totalSize = 0;
	        try {

	            // The archive is written to zipName directly; if the file already exists, it is
	            // overwritten.
	            fos = new FileOutputStream(zipName);
	            zos = new ZipOutputStream(fos);
	            for (File fileName : allFiles) {
	 
	                // The destination zip among the inputs is skipped and zipping goes on.
	                if(fileName.getAbsolutePath().equalsIgnoreCase(zipName)){
	                	continue;
	                }
	                // The byte total is kept in an int and is used only for the summary trace.
	                totalSize += (int) fileName.length();
	                totalFiles++;
	                // Entry names are paths relative to source; e.g. source "/d" and file "/d/x/y"
	                // give "x/y". This relies on every path starting with source plus one
	                // separator character; a single file source gives the file's own name.
	                String entryName = new File(source).isFile() ? fileName.getName()
	                		: fileName.getPath().substring( source.length() + 1, fileName.getPath().length());
	                fis = new FileInputStream(fileName); 
	                zos.putNextEntry(new ZipEntry(entryName));
	                int length;
	                while((length = fis.read(buffer)) > 0) {	                	
	                    zos.write(buffer, 0, length);
	                }
	                // Each entry is closed before the next one is opened, as ZipOutputStream
	                // requires.
	                zos.closeEntry();
		 
	                fis.close();
	            }
	            // Closing the zip stream writes the central directory and also closes the
	            // underlying file stream.
	            zos.close();
	        } catch (IOException e) {
	        	putTrace(cln, fn, e.getMessage());
	        	stackTrace(e);
	        	endFunc( cln, fn );
	        	throw new DniBAPException(53, 11, cln, "IOException", e.getMessage());
	        }
	        putTrace(cln, fn,"\n Total of  "+totalFiles+" files are Zipped "+"\n Total of  "+totalSize+" bytes are Zipped  ");
	        endFunc( cln, fn );
	 
	    }


}
