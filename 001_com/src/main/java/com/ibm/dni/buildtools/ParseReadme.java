/*
 * Reads the section B file list of an APAR readme, maps each <inst_dir> path to its real location
 * in the build's install images, and from those paths writes an install manifest and the total
 * disk space they need. The constructor fixes the driver type and every path from the command-line
 * arguments. parse then fills rmlist, rellist and mflist in step, one entry each per accepted
 * line, and sumRealFileSize totals rellist and fills mislist. main runs these in order and updates
 * the properties and response files and rewrites the manifest only once no listed path is missing.
 * For dnq, environment variables select the platform and the base for dni files.
 */
package com.ibm.dni.buildtools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ParseReadme {

	static final String copyright = 
		  "\n* Licensed materials - Property of IBM\n"
		+ "*\n"
		+ "* (5655-R18) IBM WebSphere Business Integration for Financial Networks for z/OS\n"
		+ "* (5724-D96) IBM WebSphere Business Integration for Financial Networks for Multiplatforms\n"
		+ "*\n"
		+ "* \u00a9 Copyright IBM Corp. 2002, 2009\n"
		+ "*\n"
		+ "* All rights reserved.\n"
		+ "*\n"
		+ "* US Government Users Restricted Rights - Use, duplication\n"
		+ "* or disclosure restricted by GSA ADP Schedule Contract\n"
		+ "* with IBM Corp.\n";
	
	/**
	 * Platform separator used to build every path below and the readme prefix pattern, so the same
	 * code yields / paths on Unix and \ paths on Windows.
	 */
	String DIRSEP = System.getProperty("file.separator");
	
	/**
	 * Set by the constructor: 0 for dni, 1 for dnf, 2 for dnfo, 3 for dnq; every switch in the
	 * path helpers branches on it.
	 */
	public int DRIVER_TYPE = -1;
	String DNI_MF_PREFIX = null;
	String DNF_MF_PREFIX = null;
	String DNFO_MF_PREFIX = null;
	String DNQ_MF_PREFIX = null;
	
	String DNI_REL_PREFIX = null;
	String DNF_REL_PREFIX = null;
	String DNFO_REL_PREFIX = null;
	String DNQ_REL_PREFIX = null;
	
	String apar = "PKXXXXX";
	
	// properties files
	String propFileLoc = "";
	String responseFileLoc = "";
	public final static String DNI_KEY = "dni";
	public final static String DNF_KEY = "dnf";
	public final static String DNFO_KEY = "dnfo";
	public final static String DNQ_KEY = "dnq";
	
	public final String DNI_INSTALL_DIR = "dni_03_01";
	public final String DNF_INSTALL_DIR = "dnf_03_01";
	public final String DNFO_INSTALL_DIR = "dnf_03_01";
	public final String DNQ_INSTALL_DIR = "dnq_03_01";
	
	public final String IA_PATH_PACKAGEBASE1 = "IA_PATH_PACKAGEBASE1";
	public final String IAW_MM_PKG_PLATFORM = "IAW_MM_PKG_PLATFORM";
		
	List<String> rmlist = null; // readme file copy
	List<String> mflist = null; // manifest file copy
	List<String> rellist = null; // real line copy	
	List<String> mislist = null;	// missing file list
	
	public File baseDir = null;
	public File pkgDir = null;
	public File mff = null;
	public File rmf = null;
	
	/**
	 * Longest trimmed readme line and longest manifest line, used only as the width of the #
	 * dividers; -1 until parse or writeToMffile sets them.
	 */
	int rmLineCount =-1;
	int mfLineCount =-1;
	
	/**
	 * Set from main for dnq on AIX so that isMatch drops every readme line naming dni_03_01.
	 */
	private boolean ignoreDniFiles = false;


	/**
	 * Checks the argument count, the type, the base directory, the readme and manifest files, and
	 * for dnq the platform variables, exiting with status 1 at the first failure. Sizes are
	 * written into the properties and response files, and the manifest is rewritten, only after
	 * the missing-file check passes.
	 */
	public static void main(String [] args) throws Exception{
		
		String stars = "***********************************************************************";
		
		String usage_help = "Valid TYPE are : " +
				"\n "+ParseReadme.DNI_KEY+", "+ParseReadme.DNF_KEY+", "+ParseReadme.DNFO_KEY+" or "+ParseReadme.DNQ_KEY+
				" \n For example :"+
				" \n java com.ibm.dni.buildtools.ParseReadme dni /usr/odebuild/dni/driver.d.dniv310.9300 PK90191.310";
		
		if (args.length!=3){
			System.out.println("\n"+stars);
			System.out.println("   USAGE:  \njava com.ibm.dni.buildtools.ParseReadme TYPE BASEDIR APAR  ");
			System.out.println("\nTYPE:" + (args.length > 0 ? args[0] : ""));
			System.out.println("BASEDIR:" + (args.length > 1 ? args[1] : ""));
			System.out.println("APAR:" + (args.length > 2 ? args[2] : ""));
			System.err.println("\n"+usage_help);
			System.out.println("\n"+stars);
			System.exit(1);
		}
		
		if (!args[0].equals(DNI_KEY)&&!args[0].equals(DNF_KEY)&&!args[0].equals(DNFO_KEY)&&!args[0].equals(DNQ_KEY)){
			System.out.println("\n"+stars);
			System.out.println("Command-line option unrecognised:"+args[0]);
			System.err.println(usage_help);
			System.out.println("\n"+stars);
			System.exit(1);
		}
		
		ParseReadme pr = new ParseReadme(args[0], args[1], args[2]);
		if (!pr.baseDir.exists()||!pr.baseDir.isDirectory()){
			System.out.println("\n"+stars);			
			System.out.println("No such directory:"+pr.baseDir.toString());
			System.err.println(usage_help);
			System.out.println("\n"+stars);
			System.exit(1);
		}
		if (!pr.rmf.exists()||!pr.rmf.isFile()){
			System.out.println("\n"+stars);			
			System.out.println("No such file:"+pr.rmf.toString());
			System.err.println(usage_help);
			System.out.println("\n"+stars);
			System.exit(1);
			
		}
		if (!pr.mff.exists()||!pr.mff.isFile()){
			System.out.println("\n"+stars);			
			System.out.println("No such file:"+pr.mff.toString());
			System.err.println(usage_help);
			System.out.println("\n"+stars);
			System.exit(1);
			
		}
		
		// IAW_MM_PKG_PLATFORM must be exactly AIX, Solaris or Windows, since matches needs the
		// whole value to fit. Solaris and Windows also need a non-empty IA_PATH_PACKAGEBASE1
		// because dni paths are resolved against it, while AIX turns on ignoreDniFiles instead.
		if (pr.DRIVER_TYPE == 3){
			if (System.getenv(pr.IAW_MM_PKG_PLATFORM)==null){
				System.out.println("\n"+stars);			
				System.out.println("Please make sure "+pr.IAW_MM_PKG_PLATFORM+" was been defined!");
				System.out.println("\n"+stars);
				System.exit(1);				
			} else {
				if (!System.getenv(pr.IAW_MM_PKG_PLATFORM).matches("(AIX)|(Solaris)|(Windows)")){
					System.out.println("\n"+stars);			
					System.out.println(pr.IAW_MM_PKG_PLATFORM + "='"+System.getenv(pr.IAW_MM_PKG_PLATFORM)+"'"+", Valid value is AIX, Solaris or Windows");
					System.out.println("\n"+stars);
					System.exit(1);
				}
				
				// if platform is Solaris or Windows, we should make sure  $IA_PATH_PACKAGEBASE1 was been exported, if it's not defined, throw error message
				// otherwise (AIX), we should ignore files under dni_03_01/
				if (System.getenv(pr.IAW_MM_PKG_PLATFORM).matches("(Solaris)|(Windows)")){
					if ((System.getenv(pr.IA_PATH_PACKAGEBASE1)==null)
							||(System.getenv(pr.IA_PATH_PACKAGEBASE1)==null)
							||(System.getenv(pr.IA_PATH_PACKAGEBASE1).length()==0)){
						System.out.println("\n"+stars);			
						System.out.println("Please make sure "+pr.IA_PATH_PACKAGEBASE1+ " was been defined for "+ System.getenv(pr.IAW_MM_PKG_PLATFORM) +" package!");
						System.out.println("\n"+stars);
						System.exit(1);	
					}
				} else {
					pr.ignoreDniFiles(true);
				}
				
			}
		}
		
		pr.parse();
		

		// printReadmeString runs after parse, so rmLineCount holds the longest line.
		// printManifestString runs before writeToMffile, so mfLineCount is still -1 here and its
		// dividers print empty.
		pr.printReadmeString();
		pr.printManifestString();
		// Any missing path is added to mislist, and in that case main exits below before the total
		// reaches a file.
		long requiredFileSize = pr.sumRealFileSize();
		
		System.out.println("Total required size is '"+requiredFileSize+"'");
		
		// missing file list is empty, then should continue to run the task, otherwise exit
		if (pr.mislist.size()>0){
			System.out.println("\n"+stars);			
			System.err.println("Missing following files for package, please check install images again!");
			for (String s:pr.mislist){
				System.out.println("File '"+s+"' doesn't exist!");
			}
			System.out.println("\n"+stars);
			System.exit(1);
		}
		
		pr.replaceSizeKeyInPropFile(requiredFileSize);
		pr.replaceSizeKeyInRespFile(requiredFileSize);
		
		pr.writeToMffile();
		
		System.exit(0);
	}
	
	
	/**
	 * The type checks use contains and run in order, so a later match wins. dnfo contains dnf and
	 * ends at 2 rather than 1, while dni, dnf and dnq each match only their own check.
	 */
	public ParseReadme(String _type, String _baseDir, String _apar){	
		if (_type.contains(DNI_KEY))
			DRIVER_TYPE = 0;
		if (_type.contains(DNF_KEY))
			DRIVER_TYPE = 1;
		if (_type.contains(DNFO_KEY))
			DRIVER_TYPE = 2;
		if (_type.contains(DNQ_KEY))
			DRIVER_TYPE = 3;
		
		baseDir = new File(_baseDir);

		// dnq images sit directly under inst.images; the other types sit under
		// inst.images/rios_aix_5.
		if (DRIVER_TYPE==3)
			pkgDir = new File(_baseDir+DIRSEP+"inst.images");
		else
			pkgDir = new File(_baseDir+DIRSEP+"inst.images"+DIRSEP+"rios_aix_5");
		
		mff = new File(baseDir+DIRSEP+"src"+DIRSEP+"dni"+DIRSEP
				+"ins"+DIRSEP+"unix"+DIRSEP+"installation"+DIRSEP
				+"build"+DIRSEP+"dnicipui.mf");
		
		apar = _apar;
		// dnfo reads its readme from the dnf tree. For example, type dni and APAR PK90191.310 give
		// baseDir/src/dni/ins/unix/readme/PK90191.310.readme.txt.
		rmf = new File(baseDir+DIRSEP+"src"
				+DIRSEP+(DRIVER_TYPE==2?DNF_KEY:_type)+DIRSEP+"ins"
				+DIRSEP+"unix"+DIRSEP+"readme"+DIRSEP+apar+".readme.txt");
		
		rmlist = new ArrayList<String>();
		mflist = new ArrayList<String>();
		rellist = new ArrayList<String>();
		mislist = new ArrayList<String>();
		
		propFileLoc = baseDir+DIRSEP+"src"+DIRSEP+"dni"+DIRSEP
				+"ins"+DIRSEP+"unix"+DIRSEP+"installation"+DIRSEP+"install.properties";
		
		responseFileLoc = baseDir+DIRSEP+"src"+DIRSEP+"dni"+DIRSEP
				+"ins"+DIRSEP+"unix"+DIRSEP+"installation"+DIRSEP+"dnixscin";
	}
	
	/**
	 * Scans the readme once and keeps a flag for section B: a line starting with B. opens it, and
	 * a line starting with C. or the removed-modules heading closes it. Each trimmed section B
	 * line that isMatch accepts is stored three ways at the same index: as read, as a real path
	 * and as a manifest line.
	 */
	public void parse() throws Exception{
		// init flag
		boolean isSectionB = false;
		// Reset so that the divider width reflects only this read.
		rmLineCount = 0;
		
		BufferedReader br = new BufferedReader(new FileReader(rmf));
		String line = null;
		while ((line = br.readLine())!=null){
			// when see B., set section B flag true
			if (line.startsWith("B."))
				isSectionB = true;
			// when see C. or removed:, set section B flag false
			else if (line.startsWith("C.")||line.trim().equals("The following modules are removed:"))
				isSectionB = false;
			
			// within section B, all lines started with <inst_dir> are valid
			if (isSectionB){
				// trim line string
				line = line.trim();
				
				// add matched string to rmlist
				if(isMatch(line)){
					rmlist.add(line);
					
					// replace <inst_dir> with real prefix
					String realLine = parseToRealFormat(line);
					rellist.add(realLine);
					
					// replace prefix with $PACKAGEBASE$, adding location directory
					String mfLine = parseToMfFormat(realLine);
					mflist.add(mfLine);
					
					if (line.length()> rmLineCount)
						rmLineCount = line.length();
				}
			}
		}
		br.close();
	}	

	private String parseToRealFormat(String inputStr) throws Exception{
		StringBuffer retVal = null;
		retVal = new StringBuffer(replaceRealPrefix(inputStr));
		
		return retVal.toString();
	}
	
	/**
	 * Builds type,source,destination,mode for a real path, or returns an empty string when the
	 * path is not on disk, which parse still adds to mflist. On Unix for dni with pkgDir
	 * /b/inst.images/rios_aix_5, the file
	 * /b/inst.images/rios_aix_5/shipdata/usr/opt/dni_03_01/bin/x becomes
	 * F,$PACKAGEBASE$/shipdata/usr/opt/dni_03_01/bin/x,bin/x,750.
	 */
	private String parseToMfFormat(String inputStr){
		StringBuffer retVal = new StringBuffer();
		File f = new File(inputStr);
		
		if (f.exists()){
			
			// file type comes first
			if (f.isDirectory())
				retVal.append("D");
			if (f.isFile())
				retVal.append("F");
			retVal.append(",");
			switch (DRIVER_TYPE){
			case 0:
				retVal.append(inputStr.replace(pkgDir.toString(), "$PACKAGEBASE$"));	
				
				retVal.append(",");
				// The +1 skips the separator after the install directory, so the destination is
				// relative to it.
				retVal.append(inputStr.substring(inputStr.indexOf(DNI_INSTALL_DIR)+DNI_INSTALL_DIR.length()+1, inputStr.length()));
				break;
			case 1:
				retVal.append(inputStr.replace(pkgDir.toString(), "$PACKAGEBASE$"));	
				
				retVal.append(",");
				retVal.append(inputStr.substring(inputStr.indexOf(DNF_INSTALL_DIR)+DNF_INSTALL_DIR.length()+1, inputStr.length()));
				break;
			// dnfo shares the dnf_03_01 directory with dnf.
			case 2:
				retVal.append(inputStr.replace(pkgDir.toString(), "$PACKAGEBASE$"));	
				
				retVal.append(",");
				retVal.append(inputStr.substring(inputStr.indexOf(DNF_INSTALL_DIR)+DNF_INSTALL_DIR.length()+1, inputStr.length()));
				break;
			// Under dnq, dni entries are rebased on IA_PATH_PACKAGEBASE1 rather than pkgDir.
			// Solaris and Windows keep the install directory at the head of the destination, while
			// AIX drops it. A line naming neither directory gets only the type, commas and mode.
			case 3:
				if (inputStr.contains(DNI_INSTALL_DIR)){
					retVal.append(inputStr.replace(System.getenv(IA_PATH_PACKAGEBASE1), "$PACKAGEBASE1$"));
					retVal.append(",");
					
					// do not append dni_03_01 for installImages directory
					if (System.getenv(IAW_MM_PKG_PLATFORM).equals("Solaris")
						||System.getenv(IAW_MM_PKG_PLATFORM).equals("Windows")){
						retVal.append(inputStr.substring(inputStr.indexOf(DNI_INSTALL_DIR), inputStr.length()));	
					}
					else if (System.getenv(IAW_MM_PKG_PLATFORM).equals("AIX")){
						retVal.append(inputStr.substring(inputStr.indexOf(DNI_INSTALL_DIR)+DNI_INSTALL_DIR.length()+1, inputStr.length()));
					}
				} else if (inputStr.contains(DNQ_INSTALL_DIR)){
					retVal.append(inputStr.replace(pkgDir.toString(), "$PACKAGEBASE$"));
					retVal.append(",");
					// do not append dnq_03_01 for installImages directory
					if (System.getenv(IAW_MM_PKG_PLATFORM).equals("Solaris")
							||System.getenv(IAW_MM_PKG_PLATFORM).equals("Windows")){
						retVal.append(inputStr.substring(inputStr.indexOf(DNQ_INSTALL_DIR), inputStr.length()));	
					}
					else if (System.getenv(IAW_MM_PKG_PLATFORM).equals("AIX")){
						retVal.append(inputStr.substring(inputStr.indexOf(DNQ_INSTALL_DIR)+DNQ_INSTALL_DIR.length()+1, inputStr.length()));
					}
				}
				break;
			default:
				break;
			}
			
			retVal.append(",");
			// set mode value 0750 here
			retVal.append("750");
		}
		
		return retVal.toString();
	}
	
	/**
	 * Replaces the manifest with one line per mflist entry and records the longest line in
	 * mfLineCount. Any I/O error is printed and swallowed, so main still exits with 0.
	 */
	public void writeToMffile(){
		mfLineCount = 0;
		try {
			// mf file may contain stale content, delete it
			String mffloc = mff.toString();
			if (mff.exists()){
				mff.delete();
				mff = new File(mffloc);
			}

			PrintWriter pw = new PrintWriter(mff);
			for(String line:mflist){
				pw.append(line);
				pw.println();
				
				if (line.length()> mfLineCount)
					mfLineCount = line.length();
			}
			pw.flush();
			pw.close();

		} catch (Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Rewrites every DEVELOPER_DISK_SPACE_ADDITIONAL line. Since . does not match line
	 * terminators, .* replaces only the rest of that line: for a size of 52428,
	 * DEVELOPER_DISK_SPACE_ADDITIONAL=100 becomes DEVELOPER_DISK_SPACE_ADDITIONAL=52428.
	 */
	public void replaceSizeKeyInPropFile(long size){
		replaceLineInFile("DEVELOPER_DISK_SPACE_ADDITIONAL=.*", "DEVELOPER_DISK_SPACE_ADDITIONAL="+size,propFileLoc);
	}

	/**
	 * Applies the same substitution to the dnixscin response file.
	 */
	public void replaceSizeKeyInRespFile(long size){
		replaceLineInFile("DEVELOPER_DISK_SPACE_ADDITIONAL=.*", "DEVELOPER_DISK_SPACE_ADDITIONAL="+size,responseFileLoc);
	}	
	
	/**
	 * Reads the whole file into one array. read may return fewer bytes than asked, so the loop
	 * keeps reading at the advancing offset until the array is full or the stream ends, and a
	 * short result throws IOException.
	 */
	private static byte[] getBytesFromFile(File file) throws IOException {
        InputStream is = new FileInputStream(file);

        // Get the size of the file
        long length = file.length();

        if (length > Integer.MAX_VALUE) {
            // File is too large
        	System.out.println("File is to larger");
        }

        // Create the byte array to hold the data
        byte[] bytes = new byte[(int) length];

        // Read in the bytes
        int offset = 0;
        int numRead = 0;
        while (offset < bytes.length
               && (numRead=is.read(bytes, offset, bytes.length-offset)) >= 0) {
            offset += numRead;
        }

        // Ensure all the bytes have been read in
        if (offset < bytes.length) {
            throw new IOException("Could not completely read file "+file.getName());
        }

        // Close the input stream and return bytes
        is.close();
        return bytes;
    }

	/**
	 * Reads the file as text in the platform default charset, applies replaceAll and writes the
	 * result back over the file. A missing file is only reported, and failures are printed and not
	 * rethrown, so the caller cannot tell whether the edit happened.
	 */
	private void replaceLineInFile(String regex, String replacement, String location){
		try {
			File file = new File(location);
			if (file.exists()){
				String oldtext = new String(getBytesFromFile(file));
				String newtext = oldtext.replaceAll(regex,
						replacement);
				FileWriter writer = new FileWriter(file);
				writer.write(newtext);
				writer.close();
			} else {
				System.out.println("File '"+location+"' doesn't exist!");
			}
		} catch (Exception e){
			e.printStackTrace();			
		}
	}	
	
	/**
	 * Works like replaceLineInFile, but each match of regex becomes the decimal size alone.
	 */
	private void replaceStringInFile(String regex, long size, String location){
		try {
			File file = new File(location);
			if (file.exists()){
				String oldtext = new String(getBytesFromFile(file));
				String newtext = oldtext.replaceAll(regex,
						""+size);
				FileWriter writer = new FileWriter(file);
				writer.write(newtext);
				writer.close();
			} else {
				System.out.println("File '"+location+"' doesn't exist!");
			}
		} catch (Exception e){
			e.printStackTrace();			
		}
	}

	
	/**
	 * Totals every real path in rellist through countFileSize and prints each size.
	 */
	private long sumRealFileSize(){
		long retv = 0;
		for (String line:rellist){
			File f = new File(line);
			if (f.exists()){
				long fileSize = countFileSize(f);
				
				System.out.println("size of '"+line+"' is '"+fileSize+"'");
				retv += fileSize;
			}
			else {
				// A missing path goes to mislist and resets the running total to -1; main exits on
				// a non-empty mislist before the total is written anywhere.
				System.out.println("File '"+line+"' doesn't exist!");
				mislist.add(line);
				retv = -1;
			}
		}
		return retv;
	}
	
	/**
	 * Returns a file's length, or for a directory the recursive sum of everything beneath it. A
	 * path that no longer exists, or is neither a file nor a directory, counts 0. An exception,
	 * such as a null listFiles result, is printed and the sum gathered so far is returned.
	 */
	private long countFileSize(File loc){
		long retv = 0;
		   try {
			 if (!loc.exists())
				 return retv;
			 if (loc.isFile())
			 {
				 return loc.length();
				 
			 }
			 if (loc.isDirectory())
			 {
				        
			      File[] fs = loc.listFiles();
			      for (File f:fs){
			    	  retv += countFileSize(f);
			      }
			 }
		   } catch(Exception e){
			   e.printStackTrace();
		   }
		return retv;
	}
	
	/**
	 * Swaps the readme prefix for the real directory; on Unix for dni, <inst_dir>/dni_03_01/bin/x
	 * becomes pkgDir/shipdata/usr/opt/dni_03_01/bin/x. dnf and dnfo both use the dnf prefix. For
	 * dnq, the install directory named in the line picks the prefix, and a line naming neither
	 * yields an empty string.
	 */
	private String replaceRealPrefix(String line) throws Exception{
		String retVal = "";
		
		switch (DRIVER_TYPE){
		case 0:
			retVal = line.replace(getRmPrefix(DNI_KEY), getRelPrefix(line));	
			break;
		case 1:
			retVal = line.replace(getRmPrefix(DNF_KEY), getRelPrefix(line));	
			break;
		case 2:
			retVal = line.replace(getRmPrefix(DNF_KEY), getRelPrefix(line));	
			break;
		case 3:
			if (line.contains(DNI_INSTALL_DIR))
				retVal = line.replace(getRmPrefix(DNI_KEY), getRelPrefix(line));				
			else if (line.contains(DNQ_INSTALL_DIR))
				retVal = line.replace(getRmPrefix(DNQ_KEY), getRelPrefix(line));
			break;
		default:
			break;
		}
		
		return retVal;
	
	}


	/**
	 * Returns the real directory, ending in a separator, that stands in for <inst_dir> plus the
	 * install directory. dnf adds a dnf segment after shipdata that dnfo does not. Under dnq, dni
	 * files come from IA_PATH_PACKAGEBASE1 and dnq files from pkgDir/dist.
	 */
	private String getRelPrefix(String line) throws Exception{
		String retVal = "";
		
		switch (DRIVER_TYPE){
		case 0:
			retVal = pkgDir+DIRSEP+"shipdata"+DIRSEP+"usr"+DIRSEP+"opt"+DIRSEP
							+DNI_INSTALL_DIR+DIRSEP;	
			break;
		case 1:
			retVal = pkgDir+DIRSEP+"shipdata"+DIRSEP+DNF_KEY+DIRSEP+"usr"+DIRSEP+"opt"+DIRSEP
							+DNF_INSTALL_DIR+DIRSEP;
			break;
		case 2:
			retVal = pkgDir+DIRSEP+"shipdata"+DIRSEP+"usr"+DIRSEP+"opt"+DIRSEP
							+DNF_INSTALL_DIR+DIRSEP;
			break;
		case 3:
			if (line.contains(DNI_INSTALL_DIR))
			{
				retVal = System.getenv(IA_PATH_PACKAGEBASE1)+DIRSEP+"shipdata"+DIRSEP+"usr"+DIRSEP+"opt"+DIRSEP+DNI_INSTALL_DIR+DIRSEP;	
			} else if (line.contains(DNQ_INSTALL_DIR)){
				retVal = pkgDir+DIRSEP+"dist"+DIRSEP+"usr"+DIRSEP+"opt"+DIRSEP
						+DNQ_INSTALL_DIR+DIRSEP;	
			}
			break;
		default:
			break;
		}
		
		return retVal;
	}

	/**
	 * Returns the readme form of the prefix, e.g. <inst_dir>/dnq_03_01/ on Unix, or an empty
	 * string for any other key.
	 */
	private String getRmPrefix(String type){
		
		String retVal = "";
		
		if (DNI_KEY.equals(type)){
			return "<inst_dir>"+DIRSEP+DNI_INSTALL_DIR+DIRSEP;
		} else if (DNF_KEY.equals(type)){
			return "<inst_dir>"+DIRSEP+DNF_INSTALL_DIR+DIRSEP;
		} else if (DNQ_KEY.equals(type)) {
			return "<inst_dir>"+DIRSEP+DNQ_INSTALL_DIR+DIRSEP;
		}
		
		return retVal;	
	}
	
	/**
	 * Accepts a line only if it begins with <inst_dir> followed by the separator. The ^ anchor
	 * limits find to the start of the line, and Pattern.quote is needed because the Windows
	 * separator \ is a regex escape. The dni_03_01 exclusion is checked first, so it overrides the
	 * prefix test.
	 */
	private boolean isMatch(String inputStr){	
		String patternStr = "^<inst_dir>"+Pattern.quote(DIRSEP);
		Pattern pattern = Pattern.compile(patternStr);
		
		// ignore installImages files under dni_03_01/ for AIX
		if (ignoreDniFiles&&inputStr.toString().contains("dni_03_01")){
			return false;
		}
		Matcher matcher = pattern.matcher(inputStr.toString()); 
	      
	    return matcher.find();
	}
	
	/**
	 * Echoes every accepted readme line between # dividers as wide as the longest one.
	 */
	public void printReadmeString(){
		System.out.println("Parsing readme tool get following list from '"+rmf.toString()+"'");
		System.out.println(genDividingLine(rmLineCount, '#'));
		for (String line:rmlist){
			System.out.println(line);
		}
		System.out.println(genDividingLine(rmLineCount, '#'));
	}
	
	public void ignoreDniFiles(boolean b){
		this.ignoreDniFiles = b;
	}
	
	public void printManifestString(){
		System.out.println("Parsing readme tool generate following list to '"+mff.toString()+"'");
		System.out.println(genDividingLine(mfLineCount, '#'));
		for (String line:mflist){
			System.out.println(line);
		}
		System.out.println(genDividingLine(mfLineCount, '#'));
	}
	
	/**
	 * Returns length copies of symbol; a length of zero or less gives an empty string.
	 */
	private String genDividingLine(int length, char symbol){
		StringBuffer sb = new StringBuffer();
		for (int i=0; i<length; i++){
			sb.append(symbol);
		}
		return sb.toString();		
	}
	
}
