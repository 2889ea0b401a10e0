package com.ibm.dnp.rdu;

import com.ibm.dnp.nlsutil.LocException;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A log file writer writes logging output to a file
 * The file name of the log file includes information about the type of logging file
 * and the start date/time of the import 
 * The name constructor is: RDU_<type>_<start date/time>.log
 * 
 */

public class LogFileWriter {
	public static final String COPYRIGHT = "\n Licensed materials - Property of Example Corp\n\n 5655-FIN\n 5724-D96\n\n (C) Copyright Example Corp. 2002, 2011  All Rights Reserved.\n\n US Government Users Restricted Rights - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract\n with Example Corp.\n";

	private Logger log;

	private FileWriter logfile = null;

	private String type;
	
	private Date startDate;
	
	private String directory;
	/**
	 * Get the type associated to this log file writer
	 * 
	 * @return the file type
	 */
	public String getType() {
		return type;
	}
	/**
	 * Write a simple log file with extension .log
	 * @param type of file
	 * @param startDate to be inserted in the log file name
	 * @param directory where the file shall be created
	 * 
	 * @throws LocException in case an I/O problem prevents the creation of the log file 
	 */
	public LogFileWriter(String type, Date startDate, String directory, Logger log) throws LocException {
		
		this.log = log;
		
		DateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmssSSS");
		// Millisecond precision keeps names apart, e.g. 20110305_142233045, so two writers created
		// in the same second get different files.
		String fmtDate = df.format(startDate);

		/*
		 * Remove a potential file separator at the end of the directory
		 * name --> otherwise the path would contain the separator twice
		 */
					
		if (directory.length() > 1 && directory.endsWith(File.separator)){
			directory = directory.substring(0,directory.length()-1);
		}
		
		String ps = File.separator;
		StringBuffer path = new StringBuffer();
		
		path.append(directory);
		path.append(ps);
		path.append("RDU_");
		path.append(type);
		path.append("_");
		path.append(fmtDate);
		path.append(".log");
		
		this.type = type;

		this.startDate = startDate;
		
		this.directory = directory;
		
		// check if directory is a directory else create the directory
		File dir = new File(directory);
		
		if (!dir.isDirectory()){
			
			try {
				if (!dir.mkdirs()){
					
					throw new LocException(
							RDUMessages.LOGFILE_ERROR_2, new Object[]{directory});						
				}
			} catch (SecurityException e){
				
				throw new LocException(
						RDUMessages.LOGFILE_ERROR_2, new Object[]{directory});					
			}						
		}
		
		
		File f = new File(path.toString());
		// An existing file is never overwritten or appended to; creation fails instead.
		if (f.exists()){
			throw new LocException(RDUMessages.LOGFILE_ERROR_3, new Object[]{path.toString()});
		}

		log.log(Level.FINE, "Path separator = " + ps);
		
		try {			
			logfile = new FileWriter(path.toString());			
			// The chosen path goes to the logger and to standard output.
			String logFileNameMsg = RDUMessages.USER_RESPONSE_6.getUserResponseCode().format(new Object[] { path.toString() });
			log.log(Level.FINE, logFileNameMsg);
			System.out.println(logFileNameMsg);
			
		} catch (IOException e) {
			throw new LocException(RDUMessages.LOGFILE_ERROR, new Object[]{e.getMessage()});
		}

		
	}

	/**
	 * Write a simple log file with variable extension, e.g., .txt
	 * @param type of file
	 * @param startDate to be inserted in the log file name
	 * @param directory where the file shall be created
	 * @param country appended to the file name
	 * @param impAsOf file extension, e.g, txt
	 * 
	 * @throws LocException in case an I/O problem prevents the creation of the log file 
	 */
	public LogFileWriter(String type, Date startDate, String directory, 
			String country, String impAsOf, Logger log) throws LocException {
		
		
		this.log = log;
		
		DateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmssSSS");
		String fmtDate = df.format(startDate);

		// Unlike the other constructor, a trailing separator is not stripped here, and type,
		// startDate and directory are not stored, so their getters return null.
		String ps = File.separator;
		StringBuffer path = new StringBuffer();
		
		path.append(directory);
		path.append(ps);
		path.append("RDU_");
		path.append(type);
		path.append("_");
		path.append(fmtDate);
		path.append("_");
		path.append(country);
		path.append(".");
		path.append(impAsOf);
		
		// check if directory is a directory else create the directory
		File dir = new File(directory);
		
		if (!dir.isDirectory()){
			
			try {
				if (!dir.mkdirs()){
					
					throw new LocException(
							RDUMessages.LOGFILE_ERROR_2, new Object[]{directory});						
				}
			} catch (SecurityException e){
				
				throw new LocException(
						RDUMessages.LOGFILE_ERROR_2, new Object[]{directory});					
			}						
		}
		
		
		File f = new File(path.toString());
		if (f.exists()){
			throw new LocException(RDUMessages.LOGFILE_ERROR_3, new Object[]{path.toString()});
		}

		log.log(Level.FINE, "Path separator = " + ps);
		
		try {			
			logfile = new FileWriter(path.toString());			
			String logFileNameMsg = RDUMessages.USER_RESPONSE_6.getUserResponseCode().format(new Object[] { path.toString() });
			// Writes through the shared RDU.logW writer, which must already exist when this
			// constructor runs.
			RDU.logW.write(logFileNameMsg);
			log.log(Level.FINE, logFileNameMsg);
			System.out.println(logFileNameMsg);
			
		} catch (IOException e) {
			throw new LocException(RDUMessages.LOGFILE_ERROR, new Object[]{e.getMessage()});
		}

		
	}
	
	
	/**
	 * Write the log entry to the log file 
	 * 
	 * @param entry
	 */
	public void write(String entry) {
		
		Date d = new Date();
		DateFormat df = new SimpleDateFormat("yyyyMMdd HH:mm:ss:SSS");
		String fmtDate = df.format(d);

		// Each line after the first is indented to sit below the text after the timestamp; an
		// entry that is empty or only newlines writes nothing.
		String [] lines = entry.split("\n");
		
		//write log entry manual formating
		try {
			if (lines.length > 0){

				logfile.write(fmtDate + ":   " + lines[0] + System.getProperty("line.separator"));		
				
				// Flushed after every line so the file stays complete if the process exits early.
				logfile.flush();
				
				for (int i=1 ; i<lines.length ; i++){
					
					logfile.write("\t\t\t\t\t\t\t   " + lines[i] + System.getProperty("line.separator"));					
					logfile.flush();
				}		
			}				
		} catch (IOException e) {
			log.log(Level.SEVERE,e.getMessage());
			// Exit code 8 marks a log write failure; the import stops instead of continuing
			// without a log.
			System.exit(8);
		}
		
	}
	

	/**
	 * Write the log entry to the log file without timestamp 
	 * 
	 * @param entry
	 */
	public void writeWithoutTS(String entry) {
		
		String [] lines = entry.split("\n");
		
		//write log entry manual formating
		try {
			if (lines.length > 0){

				logfile.write(lines[0] + System.getProperty("line.separator"));		
				
				logfile.flush();
				
				for (int i=1 ; i<lines.length ; i++){
					
					logfile.write("\t\t\t\t\t\t\t   " + lines[i] + System.getProperty("line.separator"));					
					logfile.flush();
				}		
			}				
		} catch (IOException e) {
			log.log(Level.SEVERE,e.getMessage());
			System.exit(8);
		}
		
	}
	
	/**
	 * Close the log file after import
	 *
	 */
	public void closeLogfile() {
		try {
			logfile.close();
		} catch (IOException e) {
			log.log(Level.FINE, e.getMessage());
		}
		return;
	}

	/*
	 * Format document record entry
	 */
	public void writeRecordEntry(CURecord cur, String marker) {
		
		String row = "" + cur.getRow();
		
		// Pads rows to three digits, e.g. 7 becomes 007 and 42 becomes 042; 100 and above are left
		// as they are.
		if (cur.getRow() < 10){
			row = "0" + row;
		}
		
		if (cur.getRow() < 100){
			row = "0" + row;
		}
		
		String recEntry =  "Row " + row + marker
			+ " Currency Code:  "
			+ cur.getCurrencyCode();
		
		// A blank country code marks a currency record, logged with its name; otherwise the
		// country code is logged.
		if (cur.getCountryCode().trim().length() == 0){

			recEntry = recEntry + ", Currency Name: "
			+ cur.getCurrencyName() + ", Modification Flag: "
			+ cur.getModificationF();			
			
		}
		else {
			
			recEntry = recEntry
			+ ", Country Code: "
			+ cur.getCountryCode() + ", Modification Flag: "
			+ cur.getModificationF();			
			
		}						
	
		write(recEntry);
	}

	
	/*
	 * Format document record entry
	 */
	public void writeRecordEntry(CTRecord ct, String marker) {
	
		
		String row = "" + ct.getRow();
		
		if (ct.getRow() < 10){
			row = "0" + row;
		}
		
		if (ct.getRow() < 100){
			row = "0" + row;
		}
		
		write("Row " + row + marker
				+ " Country Code: "
				+ ct.getCountryCode() + ", Modification Flag: "
				+ ct.getModificationF());
	}

	
	/*
	 * Format document record entry
	 */
	public void writeRecordEntry(BIRecord bi, String marker) {
				
		// Row numbers are not zero-padded here, unlike the currency and country entries.
		String recEntry = "Row " + bi.getRow() + marker + " BIC Record Key: " + bi.getRecordKey();
		
		if (bi.getBic() != null && bi.getBic().length() > 0){
			
			recEntry = recEntry + ", BIC Code: " + bi.getBic() 
				+ ", Modification Flag: " + bi.getModificationF();
		
		}
		else {
	
			recEntry = recEntry + ", Modification Flag: " + bi.getModificationF();
			
		}
		
		
		write(recEntry);
	}

	
	/*
	 * Format document record entry
	 */
	public void writeRecordEntry(FIRecord fi, String marker) {
		
		
		String recEntry = "Row " + fi.getRow() + marker ;
		
		if (fi.getBic() != null && fi.getBic().length() > 0){
			
			recEntry = recEntry + " BIC Code: " + fi.getBic() 
			+ ", BRANCH CODE: " + fi.getBranch() + ", Modification Flag: " + fi.getModificationF();
		
		}
		else {
			
			// The leading comma follows the marker directly, since no BIC text comes before it.
			recEntry = recEntry + ", Modification Flag: " + fi.getModificationF();
			
		}
		
		write(recEntry);	
	}
	
	/*
	 * Format document record entry
	 */
	public void writeRecordEntry(SWIFTRecord sr, String marker) {
		
				
		String recEntry = "Row " + sr.getRow() + marker + " BIC Record Key: " + sr.getRecordKey();
		
		if (sr.getBic() != null && sr.getBic().length() > 0){
			
			recEntry = recEntry + ", BIC Code: " + sr.getBic() 
			+ ", BRANCH CODE: " + sr.getBranch() 
			+ ", Modification Flag: " + sr.getModificationF(); 
		
		}
		else {
	
			recEntry = recEntry + ", Modification Flag: " + sr.getModificationF();
			
		}
		
		
		write(recEntry);
	}
	
	
	/**
	 * Get start date of the import which is associated to this log file
	 * @return Returns the import import start date
	 */
	public Date getStartDate(){
		return startDate;
	}
	
	/**
	 * Get the directory of the log file
	 * @return Returns the import directory
	 */
	public String getDirectory(){
		return directory;
	}

}
