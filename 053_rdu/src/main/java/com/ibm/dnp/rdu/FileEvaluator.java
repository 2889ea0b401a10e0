/*
 * Validates an import file in a directory and turns it into a map of parsed import descriptors
 * keyed by their two-letter type. check is the public entry point. A .zip is first extracted by
 * getZIPImportFile into a folder beside it, and each extracted file, or a single .txt, is then
 * parsed by getTXTImportFile. That parser reads type, FULL/DELTA version and activation date from
 * the file name alone and returns null when the name does not fit. check then allows at most one
 * file per type, except B3, and fails with a LocException when nothing usable remains.
 */
package com.ibm.dnp.rdu;

import com.ibm.dnp.nlsutil.LocException;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Class checks the integrity and validity of potential import files.
 */

public class FileEvaluator {

	public static final String COPYRIGHT = "\n Licensed materials - Property of Sample Vendor\n\n "
		+ "5655-FIN\n 5724-D96\n\n (C) Copyright Sample Vendor 2002, 2011  All Rights Reserved.\n\n "
		+ "US Government Users Restricted Rights - Use, duplication\n or disclosure restricted "
		+ "by GSA ADP Schedule Contract\n with Sample Vendor.\n"; //$NON-NLS-1$
	/** Class name */
	private static final String CLS = FileEvaluator.class.getName();

	/**
	 * Receives the entering/exiting traces and FINE details of every method; it is set once by the
	 * constructor.
	 */
	private Logger log;
	/** Method names */
	private static final String MTHchk = "check";
	private static final String MTHtxt = "getTXTImportFile";
	private static final String MTHzip = "getZIPImportFile";

	/** Constructor.
	 */
	public FileEvaluator(Logger log) {
		this.log = log;
	}


	/** Checks the given import file (txt or zip) and collects the valid import files
	 * by their type.
	 * @param fileName
	 * @param dir
	 * @return 
	 * @throws LocException
	 */
	public HashMap<String, ImportFile> check(String fileName, String dir) throws LocException {
		log.entering(CLS, MTHchk);
		HashMap<String, ImportFile> importFiles = new HashMap<String, ImportFile>();
		ArrayList<File> iFiles = null;
		File importFile = null;
		//Read directory print its name to the command line
		String info = RDUMessages.USER_RESPONSE_3.getUserResponseCode().format(new Object[] {fileName, dir});
		// Printed before any validation, so the user sees which file and directory were checked
		// even when a check below fails.
		System.out.println(info);
		File f = new File(dir, fileName);
		// A path that is missing or not a regular file, such as a directory, fails with
		// IO_ERROR_2, and an unreadable one fails with IO_ERROR_1.
		if (f.isFile()) {
			if (f.canRead()) {
				//Get Import files
				if (fileName.endsWith(".zip") || fileName.endsWith(".ZIP")) {
					// Only the exact lower- or upper-case extensions match, so a name such as
					// data.Zip falls through to IMPORT_FILE_W4.
					log.log(Level.FINE, "Zip file extension");
					//Get txt files from zip file
					iFiles = getZIPImportFile(fileName, f);
					// null means the file could not be opened as an archive; failures inside the
					// archive already arrive as LocExceptions from getZIPImportFile.
					if (iFiles == null) {
						LocException e = new LocException(RDUMessages.ZIP_FILE_ERROR_1, new Object[] {fileName});
						log.log(Level.FINE, e.getMessage());
						throw e;
					}
					else {
						for (int i = 0; i < iFiles.size(); i++) {
							importFile = iFiles.get(i);
							// Each extracted file is judged by its base name only, so a file in a
							// subfolder of the archive is parsed like one at the top level.
							ImportFile iFile = getTXTImportFile(importFile.getName(), importFile);
							if (iFile != null) {
								// The map holds one descriptor per type, so a second file of the
								// same type must either replace the first or abort the whole
								// check.
								if (importFiles.containsKey(iFile.getType())) {
									//Exception for B3 File, because there are allowed two files
									if (iFile.getType().equals("B3")) {
										// The first B3 file is always kept. A later one replaces
										// it only when its version matches the bank-directory
										// delta option: DELTA when the option is set, FULL when it
										// is not. Any other later B3 file is dropped without an
										// error.
										if (iFile.getVersion().equals("DELTA") && RDU.getClPara().isBankdirdelta()) {
											log.log(Level.FINE, "Import file added to import list: " + importFile.getName());
											importFiles.put(iFile.getType(), iFile);
										} else if ((!iFile.getVersion().equals("DELTA")
												|| RDU.getClPara().isBankdirdelta()) && iFile.getVersion().equals("FULL")
												&& !RDU.getClPara().isBankdirdelta()) {
											log.log(Level.FINE, "Import file added to import list: " + importFile.getName());
											importFiles.put(iFile.getType(), iFile);
										}
									} else {
										//Stop evaluation of import file because another file has the same type
										LocException e = new LocException(RDUMessages.INVALID_FILE_3,
												new Object[] {iFile.getType()});
										log.log(Level.FINE, e.getMessage());
										throw e;
									}
								} else {
									log.log(Level.FINE, "Import file added to import list: " + importFile.getName());
									importFiles.put(iFile.getType(), iFile);
								}
							} else
								log.log(Level.FINE, "File is not a txt file : " + importFile.getName());
						}
						// Reached when no extracted name parsed, including an archive with no
						// files.
						if (importFiles.size() == 0)
							throw new LocException(RDUMessages.INVALID_FILE_2, new Object[] {fileName});
					}
				} else if (fileName.endsWith(".txt") || fileName.endsWith(".TXT")) {
					// A lone text file is accepted whatever its type, since no duplicate can
					// occur.
					ImportFile iFile = getTXTImportFile(fileName, f);
					if (iFile != null) {
						log.log(Level.FINE, "Import file added to import list");
						importFiles.put(iFile.getType(), iFile);
					} else {
						LocException e = new LocException(RDUMessages.INVALID_FILE_2, new Object[] {fileName});
						log.log(Level.FINE, e.getMessage());
						throw e;
					}
				} else {
					LocException e = new LocException(RDUMessages.IMPORT_FILE_W4, new Object[] {fileName});
					log.log(Level.FINE, e.getMessage());
					throw e;
				}
			} else
				throw new LocException(RDUMessages.IO_ERROR_1, new Object[] {fileName});
		} else {
			throw new LocException(RDUMessages.IO_ERROR_2, new Object[] {dir + File.separator + fileName});
		}
		// The exiting trace is logged only on success; every failure leaves through a LocException
		// above.
		log.exiting(CLS, MTHchk);
		return importFiles;
	}



	/** Parse file name, if name is wrong null will be returned.
	 * @param fileName
	 * @param iFile
	 * @return
	 */
	private ImportFile getTXTImportFile(String fileName, File iFile) throws LocException {
		log.entering(CLS, MTHtxt);
		// This split includes the extension and only feeds the no-underscore warning below; the
		// real parsing uses namePieces.
		String[] fileSplit = fileName.split("_");
		log.log(Level.FINE, "Parse filename " + fileName);
		int numcomp = fileSplit.length;
		ImportFile file = new ImportFile();
		file.setImportF(iFile);
		// The descriptor starts valid, and each failed check below clears the flag instead of
		// returning, so every problem of one name is logged. At the end the flag decides between
		// returning the descriptor and returning null.
		file.setValid(true);

		//Ignore files whose names end with sum or SUM
		boolean filterEnd = (fileName.endsWith("sum") || fileName.endsWith("SUM"));
		// A string always starts with itself, so filterSum equals filterEnd, and names ending in
		// sum or SUM are skipped without a console message.
		boolean filterSum = (fileName.startsWith(fileName) && filterEnd);
		if (filterSum == true) {
			log.log(Level.FINE, "Filename ends with sum: " + fileName);
			return null;
		}
		//Filename ends with txt
		boolean filterTXT = (fileName.endsWith("txt") || fileName.endsWith("TXT"));
		// Non-text names get the IMPORT_FILE_W1 notice on the console and are skipped; returning
		// null lets check go on with the remaining files.
		if (filterTXT == false) {
			String temp =
				RDUMessages.IMPORT_FILE_W1.getUserResponseCode().format(new Object[] {fileName});
			System.out.println(temp);
			System.out.flush();
			return null;
		}

		if (numcomp < 2) {
			// md5sum.txt is exempt only from this warning. With a single name piece and a last
			// piece that is not eight characters long, it is still marked invalid below and yields
			// null.
			if (!fileName.equals("md5sum.txt")) {
				String temp =
					RDUMessages.IMPORT_FILE_W2.getUserResponseCode().format(new Object[] {fileName});
				System.out.println(temp);
				System.out.flush();
				return null;
			}
		}
		// Everything after the first dot is dropped before splitting, so CURRENCY_CODE_x.txt gives
		// three pieces. The piece count picks the naming scheme: two for BI, FI, CU, CT and the
		// DELTA forms, three for CURRENCY/COUNTRY_CODE, and four for BANKDIRECTORYPLUS_V3 with
		// FULL or DELTA. Any other count is invalid.
		String[] namePieces = (fileName.split("\\."))[0].split("_");
		//CHECK filenames
		Set<String> FULL = new HashSet<String>(Arrays.asList("BI", "FI", "CU", "CT"));
		Set<String> DELTA = new HashSet<String>(Arrays.asList("BIDELTA", "FIDELTA"));
		if (namePieces.length == 2) {
			if (FULL.contains(namePieces[0])) {
				file.setVersion("FULL");
			} else if (DELTA.contains(namePieces[0])) {
				file.setVersion("DELTA");
			} else {
				log.log(Level.FINE,
					"Wrong input file name: should start with BI, FI, CU or CT: " + fileName);
				file.setValid(false);
			}
			// The type is the first two letters of the prefix, so BIDELTA maps to BI and FIDELTA
			// to FI. A shorter prefix marks the file invalid.
			if (namePieces[0].length() >= 2)
				file.setType(namePieces[0].substring(0, 2));
			else
				file.setValid(false);
			log.log(Level.FINE, "file version " + file.getVersion());
			log.log(Level.FINE, "file type    " + file.getType());
		} else if (namePieces.length == 3) {
			if (("CURRENCY".equals(namePieces[0])) && ("CODE".equals(namePieces[1]))) {
				file.setType("CU");
				file.setVersion("FULL");
			} else if (("COUNTRY".equals(namePieces[0])) && ("CODE".equals(namePieces[1]))) {
				file.setType("CT");
				file.setVersion("FULL");
			} else {
				log.log(Level.FINE, "Wrong input file name: should start with CURRENCY or COUNTRY: "
					+ fileName);
				file.setValid(false);
			}
			log.log(Level.FINE, "file type    " + file.getType());
		} else if (namePieces.length == 4) {
			// The B3 type is set even when the version piece is wrong, but the cleared flag still
			// makes the method return null.
			if (namePieces[0].equals("BANKDIRECTORYPLUS") && namePieces[1].equals("V3")) {
				if (namePieces[2].equals("FULL")) {
					file.setVersion("FULL");
				} else if (namePieces[2].equals("DELTA")) {
					file.setVersion("DELTA");
				} else {
					log.log(Level.FINE,
						"Wrong input file name: should contain FULL or DELTA: " + fileName);
					file.setValid(false);
				}
				file.setType("B3");
				log.log(Level.FINE, "file type    " + file.getType());
				log.log(Level.FINE, "file version " + file.getVersion());
			} else
				file.setValid(false);
		} else {
			file.setValid(false);
		}
		//Get activation date from file name
		String dateAt = namePieces[namePieces.length - 1];
		// The last piece must be an eight-character yyyyMMdd value. It is rewritten as yyyy-MM-dd
		// because Date.valueOf accepts only that form, and a value rejected with
		// IllegalArgumentException marks the file invalid.
		if (dateAt.length() == 8) {
			String year = dateAt.substring(0, 4);
			String month = dateAt.substring(4, 6);
			String day = dateAt.substring(6, 8);
			String date = year + "-" + month + "-" + day;
			try {
				file.setActivationDate(Date.valueOf(date));
				log.log(Level.FINE,
					"Activation date of the imp file: " + file.getActivationDate().toString());
			} catch (IllegalArgumentException e) {
				log.log(Level.FINE, "Wrong input file name: should contain a valid activation date: "
					+ fileName);
				file.setValid(false);
			}
		} else {
			log.log(Level.FINE, "Wrong input file name: " + fileName);
			file.setValid(false);
		}

		// The early returns above skip this exiting trace.
		log.exiting(CLS, MTHtxt);
		if (file.isValid()) {
			return file;
		} else {
			return null;
		}
	}

	/** Method extracts the zip file and returns a list of the extracted files,
	 * or null if the file is not a zip file.
	 * @param fileName
	 * @param f
	 * @return
	 */
	private ArrayList<File> getZIPImportFile(String fileName, File f) throws LocException {
		log.entering(CLS, MTHzip);
		ArrayList<File> zipF = new ArrayList<File>();
		BufferedOutputStream dest = null;
		String dir = "";
		String fName = "";
		String message = "";
		log.log(Level.FINE, "Get import files in zip file");
		ZipFile zipFile = null;
		try {
			// A file that cannot be opened as an archive is reported by returning null, which
			// check turns into ZIP_FILE_ERROR_1.
			zipFile = new ZipFile(f.getAbsolutePath());
			String path = zipFile.getName();
			// The target directory is the path up to its last dot. For example, /data/in.zip
			// gives /data/in.
			int pos = path.lastIndexOf(".");
			if (pos != -1) {
				dir = path.substring(0, pos);
			} else {
				dir = path + "_unzipped";
			}
		} catch (IOException e) {
			log.log(Level.FINE, "File " + fileName + " is not a zip file");
			return null;
		}
		boolean mkdir = false;
		// An existing folder is reused: files with the same names are overwritten, and other files
		// already there are not added to the returned list.
		File dirFiles = new File(dir);
		if (!dirFiles.exists())
			mkdir = dirFiles.mkdir();
		// If the folder neither existed nor could be created, extraction aborts with
		// ZIP_FILE_ERROR_3.
		if (mkdir || dirFiles.exists()) {
			log.log(Level.FINE, "DIR = " + dir + mkdir);
			Enumeration<?> iti = zipFile.entries();
			while (iti.hasMoreElements()) {
				ZipEntry entry = (ZipEntry) iti.nextElement();
				String name = entry.getName();
				fName = dir + File.separator + name;
				message = RDUMessages.USER_RESPONSE_7.getUserResponseCode().format(new Object[] {
						name});
				log.log(Level.FINE, message);
				System.out.println(message);
				try {
					// Each entry must resolve below the target folder. The trailing separator
					// stops a sibling such as /data/in2 from matching /data/in, and any entry
					// outside the folder aborts the extraction.
					String basePath = dirFiles.getCanonicalPath() + File.separator;
					String targetPath = new File(dirFiles, name).getCanonicalPath();
					if (!targetPath.startsWith(basePath)) {
						throw new IOException("Entry is outside of the target directory: " + name);
					}
					if (!entry.isDirectory()) {
						log.log(Level.FINE, "Write file = " + name);
						int bSize = 1024;
						dest = new BufferedOutputStream(new FileOutputStream(dir + File.separator
							+ name));
						byte data[] = new byte[bSize];
						InputStream is = zipFile.getInputStream(entry);
						int count = 0;
						// Copies in 1024-byte chunks until read returns -1 at end of stream. A
						// file entry whose parent folder does not exist yet fails to open and ends
						// in ZIP_FILE_ERROR_2.
						while ((count = is.read(data)) >= 0) {
							dest.write(data, 0, count);
						}
						zipFile.getInputStream(entry).close();
						dest.close();
						File temp = new File(dir + File.separator + name);
						// Only regular files are returned, in archive order; directory entries
						// just create folders.
						zipF.add(temp);
					} else {
						File nFile = new File(fName);
						// mkdirs returns false when the directory already exists, so an existing
						// directory is accepted as well.
						boolean retried = nFile.mkdirs() || nFile.isDirectory();
						if (!retried)
							throw new LocException(RDUMessages.ZIP_FILE_ERROR_3,
								new Object[] {fName});
					}
				} catch (IOException io) {
					// An I/O failure on one entry stops the whole extraction, and files already
					// written stay on disk.
					throw new LocException(RDUMessages.ZIP_FILE_ERROR_2, new Object[] {fName, io.getMessage()});
				}
			}
			try {
				// A failed close is only logged, because every entry has already been extracted by
				// this point.
				zipFile.close();
			} catch (IOException e) {
				log.log(Level.FINE, "File " + fileName + " can not be closed.");
			}
		} else
			throw new LocException(RDUMessages.ZIP_FILE_ERROR_3, new Object[] {dir});
		log.exiting(CLS, MTHzip);
		return zipF;
	}

}
