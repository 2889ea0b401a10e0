/*
 * Loads an XML initialization file into a parameter object for the customization tool. readInifile
 * reads the file text through readDefinitionFile, parses it with a DOM builder from an
 * XMLInitializer factory for the init schema, and passes the document to processDataSection.
 * processDataSection walks the children of the first Init element, checks directories and files
 * through FileSystemUtilities, and fills a new instance. Service bundle set entries become Product
 * objects held in TreeMaps keyed by file name, then copied into sorted arrays. Any failed check
 * makes the whole result null. The public static flags are shared by every instance and by any
 * code in the process that reads them.
 */
package com.ibm.dni.cus.cdp.appl;

import com.ibm.dni.cus.cdp.model.data.Database;
import com.ibm.dni.cus.cdp.model.data.Product;
import com.ibm.dni.cus.cdp.model.data.Version;
import com.ibm.dni.cus.cdp.nls.MessageWriter;
import com.ibm.dni.cus.cdp.nls.TraceWriter;
import com.ibm.dni.cus.cdp.util.ExceptionUtilities;
import com.ibm.dni.cus.cdp.util.FileSystemUtilities;
import com.ibm.dni.cus.cdp.util.MemoryUsageTrace;
import com.ibm.dni.cus.cdp.util.XMLEntityResolver;
import com.ibm.dni.cus.cdp.util.XMLErrorHandler;
import com.ibm.dni.cus.cdp.util.XMLInitializer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CustomizationToolParameters implements CDPConstants {

	public final static  String BaseName = "com.ibm.dni";

	public static boolean showThis = false;
	public static boolean stepPriority = true;

	private final String BTDDFileName = "BTDD.xml";

	/**
	 * Passed to checkDirPath only for the migration and deployment directories; every other
	 * directory and file check in this class passes 0 in this position.
	 */
	private final static int MAX_DIR_LENGTH = 60;

	// XML tags and attribute names
	private final static String InitSection = "Init";
	private final static String TraceFileTag = "TraceFile";
	private final static String CurDefDirTag = "CustomizationDefinitionDirectory";
	private final static String SvbSetDataTag = "ServiceBundleSetFile"; 
	private final static String DeploymentDirectoryTag = "DeploymentDirectory";
	private final static String MigrationDirectoryTag = "MigrationDirectory";
	private final static String DeploymentDatasetTag = "DeploymentDataset";
	private final static String CustomerToolsTag = "CustomerDeploymentVehicleFile";

	private final static String DirAttribute = "dir";
	private final static String CCSIDAttribute = "ccsid";
	private final static String DsHLQAttribute = "hlq";
	private final static String SPACEprimAttribute = "primarySpace";
	private final static String SPACEsecAttribute = "secondarySpace";
	private final static String BLKSIZEAttribute = "blksize";
	private final static String DIRBLKAttribute = "dirblks";
	private final static String TsoAllocOperands = "tso_alloc_operands";

	/**
	 * Package-private resource paths: SchemaFileName is handed to XMLInitializer when the parser
	 * factory is built, and CommonSchema is handed to the entity resolver.
	 */
	final static String SchemaFileName = "/com/ibm/dni/cus/cdp/xsd/dnicustinit.xsd";
	final static String CommonSchema = "/com/ibm/dni/cus/cdp/xsd/dnicustcommon.xsd";

	private String logDirectory = ""; // directory where trace file is located
	private String traceFile = ""; 		// trace file

	public static boolean traceOn = false;	// flag determining if trace is on
	
	public static boolean logEnabled = true; // indicates whether actions are logged
	
	private String logFile = ""; // name of the file to log operations

	private String currentDefDir = ""; 	// current definition files location
	/**
	 * Both arrays start empty rather than null, so toString and getSvbSetData return an empty
	 * array until processDataSection stores real data. The target array stays empty whenever the
	 * file is read with isChangeTarget false.
	 */
	private Product[] targetSvbSetData = new Product[0];	
	private Product[] currentSvbSetData = new Product[0];
	private String migrationDir = ""; 		// MigrationDirectory
	private String deploymentDir = ""; 		// deployment files location
	private String deploymentDSHlq = ""; 		// deployment dataset hlq
	private String deploymentDSprimary = ""; 		// deployment dataset primary
	private String deploymentDSsecondary = ""; 		// deployment dataset secondary
	private String deploymentDSblksize = ""; 		// deployment dataset block size
	private String deploymentDSdirblk = ""; 		// deployment dataset max directory blocks
	private String tsoAllocOperands = "";
	private String deploymentToolFile = ""; 		// file with customer tools
	private String deploymentToolCcsid = ""; 		// CCSID of the file we reading
	private String operatingSystem = "";   // operating system
	private String userid = "";            // userid

	private String deploymentToolsDir = ""; 		// location of the customer tools file
	
	/**
	 * getSvbSetData compares callers' databases with these two fields by reference, so they decide
	 * which Product array a caller gets back.
	 */
	private transient Database targetDatabase = null;
	private transient Database currentDatabase = null; // current customization tools database object
	/**
	 * Static, so every instance and caller sees the same counter through the static getter and
	 * setter; it starts at 100000.
	 */
	private static int lastRclOrder4Extension = 100000;
	
        /**
         * Sorted by its string key; getMemoryUsage returns this map itself, not a copy.
         */
        private SortedMap<String, MemoryUsageTrace> memoryUsage = new TreeMap<String, MemoryUsageTrace>();

	
	/**
	 * Stores only the two databases. Every other field keeps its initializer value, an empty
	 * string or an empty array, until a setter runs.
	 */
	public CustomizationToolParameters(Database target, Database current) {
		this.targetDatabase = target;
		this.currentDatabase = current;
	};

	/**
	 * Reads the whole file as text using the platform default charset, since the reader is built
	 * without one, and appends the text to log after a newline. Opening the file happens outside
	 * the try block, so a missing file leaves this method as an IOException.
	 */
	private static String readDefinitionFile(String defFileName, ArrayList<String> log) throws IOException {
		String content = "";
		int initBuffLen = 0;
		int totalread = 0;
		char[] buf = null;
		// re-read with a larger buffer until the whole file fits
		while( totalread >= initBuffLen ) {
			initBuffLen += 1000;		
			buf = new char[initBuffLen];
	  		FileInputStream fsi = new FileInputStream(defFileName);
	  		InputStreamReader ir = new InputStreamReader(fsi);
	  		try {
	  			// There is one read call per pass. If it fills the buffer exactly, the loop
	  			// repeats with a buffer 1000 larger. For example, a count of 1000 into a 1000
	  			// buffer leads to a pass with 2000; a count of 1500 into that buffer ends the
	  			// loop.
	  			totalread = ir.read(buf);
	  		}
	  		catch( Exception e ) {
				// A read failure is reported and the loop stops; the string below is then built
				// from totalread as it stood, which is 0 after a failure on the first pass.
				ExceptionUtilities.handleException(e, true);
				MessageWriter.print("FileReadError", new Object[]{defFileName, ir.getEncoding()});
				break;
	  		}
	  		finally {
	  			// Each pass opens a new stream from the start of the file, so the reader for that
	  			// pass is closed here before the next pass reopens it.
	  			ir.close();
	  		}
		}
		content = new String(buf, 0, totalread);

		log.add("\n" + content);	
		return content; 
	}
	
	/**
	 * Returns the filled parameters, or null when the factory is unavailable, the file cannot be
	 * read or parsed, or any check in processDataSection fails. Exceptions are passed to
	 * ExceptionUtilities instead of being thrown. log receives entry and exit markers, the file
	 * text and the parse trace; logAll receives only the path and the file text.
	 */
	public static CustomizationToolParameters readInifile(String fileName, Database targetDb, Database currentDb,
			boolean isChangeTarget, ArrayList<String> log, ArrayList<String> logAll) {
		
		log.add("Entry * ");
		CustomizationToolParameters results = null;

		String initFileName = fileName;

		try {
			
			log.add("Read data from file: " + fileName);
			logAll.add("Read data from file: " + fileName);
			
			String defData = readDefinitionFile(fileName, log);
			logAll.add(defData);
			

			// When the factory comes back null, nothing is parsed, results stays null and no
			// success message is printed.
			DocumentBuilderFactory inputFactory = XMLInitializer.initializeFactory(SchemaFileName);
			if (inputFactory != null) {
				// ini files need no external entities
				inputFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				inputFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				DocumentBuilder builder = inputFactory.newDocumentBuilder();
				// The error handler gets the file name, and the resolver gets the common schema
				// resource for references made from the init schema.
				builder.setErrorHandler(new XMLErrorHandler(initFileName));
				builder.setEntityResolver(new XMLEntityResolver(CommonSchema));
				
				// The text already decoded by readDefinitionFile is encoded back to UTF-8 bytes,
				// so the parser reads from memory and does not read the file a second time.
				ByteArrayInputStream bi = new ByteArrayInputStream(defData.getBytes("UTF-8"));
				Document document = builder.parse(bi);
				
				results = processDataSection(document, fileName, targetDb, currentDb, isChangeTarget, log);
			}

		} catch (Exception e) {
			ExceptionUtilities.handleException(e);
		}

		// The IniFileRead message is printed only when processDataSection returned an instance,
		// meaning every check passed.
		if (results != null) {
			MessageWriter.print("IniFileRead", new Object[] { initFileName });
		}
			
		log.add("Exit *  result:" + (results == null ? "null" : results.toString()));
		return results;
	}

	/**
	 * Builds an instance from the first Init element. Each known child tag sets fields on it, and
	 * unknown tags and text nodes are skipped. Failures set isError but do not stop the loop, so
	 * every bad attribute is reported before the result is set to null at the end. z gathers a
	 * readable trace that is written to log.
	 */
	private static CustomizationToolParameters processDataSection(Document document, String fileName, Database targetDb,
			Database currentDbase, boolean isChangeTarget, ArrayList<String> log) {

		log.add("Entry * ");
		
		boolean isError = false;
		CustomizationToolParameters result = null;

		String z = "";
		
		// Only the first Init element is used. With none, ParseDefFileError is printed and null is
		// returned without creating an instance.
		NodeList lnodes = document.getElementsByTagName(InitSection);
		if (lnodes.getLength() > 0) {
			Node node = lnodes.item(0);

			result = new CustomizationToolParameters(targetDb, currentDbase);

			TreeMap<String, Product> currentProducts = new TreeMap<String, Product>();
			TreeMap<String, Product> targetProducts = null;
			// targetProducts stays null unless isChangeTarget is true, and every later use of it
			// or of targetProduct is guarded by that same flag.
			if (isChangeTarget) targetProducts = new TreeMap<String, Product>();
			
			Product targetProduct, currentProduct;
			// Children are handled in document order, which matters below: the migration
			// subdirectory for a bundle set is added only if MigrationDirectory came earlier in
			// the file.
			for (int i = 0; i < node.getChildNodes().getLength(); i++) {
				Node subNode = node.getChildNodes().item(i);
				if (subNode.getNodeName().equals(TraceFileTag)) {
					String dir = "";
					// The dir attribute is optional here and is checked with limit 0 and flag
					// false. Without it, dir stays empty and name is mounted against an empty
					// directory.
					Node nodeAttr = (subNode.getAttributes().getNamedItem(DirAttribute));
					String value;
					if (nodeAttr != null) {
						value = nodeAttr.getNodeValue();
						z += "\n TraceFile dir=" + value;
						dir = FileSystemUtilities.checkDirPath(value, TraceFileTag + "." + DirAttribute, 0, false);
					}
					nodeAttr = (subNode.getAttributes().getNamedItem("name"));
					if (nodeAttr != null) {
						value = nodeAttr.getNodeValue();
						z += "\n TraceFile name=" + value;
						// The log directory is set only when a name attribute is present, and it
						// is set before the file path is checked, so it keeps its value even if
						// mounting fails.
						result.setLogDirectory(dir); // set logging directory 
						String file = FileSystemUtilities.mountFilePath(new String[] { dir }, value);
						// When mounting fails, the trace file keeps its empty default and the
						// whole read fails.
						if( file == null) {
							isError = true;
						}
						else {
							result.setTraceFile(file);
							z += "\n Trace file is set =" + result.getTraceFile();
						}
					}
				} else if (subNode.getNodeName().equals(MigrationDirectoryTag)) {
					Node nodeAttr = (subNode.getAttributes().getNamedItem(DirAttribute));
					// A MigrationDirectory element without dir leaves migrationDir empty without
					// any error, so no bundle set gets a migration subdirectory.
					if (nodeAttr != null) {
						String dir = nodeAttr.getNodeValue(); 
						z += "\n Mig dir=" + dir;
						dir = FileSystemUtilities.checkDirPath(dir, MigrationDirectoryTag + "."  + DirAttribute, MAX_DIR_LENGTH, false);
						if( dir == null ) {
							isError = true;						
						}
						else { 
							result.setMigrationDir(dir);
						}
					}
				} else if (subNode.getNodeName().equals(DeploymentDirectoryTag)) {
					Node nodeAttr = (subNode.getAttributes().getNamedItem(DirAttribute));
					if (nodeAttr != null) {
						String dir = nodeAttr.getNodeValue();
						z += "\n Dep dir=" + dir;
						dir = FileSystemUtilities.checkDirPath(dir, DeploymentDirectoryTag + "." + DirAttribute, MAX_DIR_LENGTH, false);
						if( dir == null ) {
							isError = true;
						}
						else { 
							result.setDeploymentDir(dir);
						}
					}
				} 
				// z/OS deployment dataset attributes
				else if (subNode.getNodeName().equals(DeploymentDatasetTag)) {
					// The dataset attributes are stored as raw strings without checks here; they
					// are checked only on z/OS, after the loop.
					Node nodeAttr = (subNode.getAttributes().getNamedItem(DsHLQAttribute));
					if (nodeAttr != null) {
						String zz = nodeAttr.getNodeValue();
						z += "\n HLQ=" + zz; 
						result.setDeploymentDSHlq(zz);
					}
					nodeAttr = (subNode.getAttributes().getNamedItem(SPACEprimAttribute));
					if (nodeAttr != null) {
						String zz = nodeAttr.getNodeValue();
						z += " Dep DS primary=" + zz; 
						result.setDeploymentDSprimary(zz);
					}
					nodeAttr = (subNode.getAttributes().getNamedItem(SPACEsecAttribute));
					if (nodeAttr != null) {
						String zz = nodeAttr.getNodeValue();
						z += " Dep DS secondary=" + zz; 
						result.setDeploymentDSsecondary(zz);
					}
					nodeAttr = (subNode.getAttributes().getNamedItem(BLKSIZEAttribute));
					if (nodeAttr != null) {
						String zz = nodeAttr.getNodeValue();
						z += " Dep DS blksize=" + zz; 
						result.setDeploymentDSblksize(zz);
					}
					nodeAttr = (subNode.getAttributes().getNamedItem(DIRBLKAttribute));
					if (nodeAttr != null) {
						String zz = nodeAttr.getNodeValue();
						z += " Dep DS dirblks=" + zz; 
						result.setDeploymentDSdirblk(zz);
					}
					nodeAttr = (subNode.getAttributes().getNamedItem(TsoAllocOperands));
					if (nodeAttr != null) {
						String zz = nodeAttr.getNodeValue();
						z += "\n TSO alloc operands=" + zz; 
						result.setTsoAllocOperands(zz);
					}
				} else if (subNode.getNodeName().equals(CustomerToolsTag)) {
					Node nodeAttr = (subNode.getAttributes().getNamedItem(DirAttribute));
					// Starts empty so that a missing dir attribute still lets name be mounted,
					// against an empty directory.
					String dir = "";
					if (nodeAttr != null) {
						String value = nodeAttr.getNodeValue();
						z += "\n Dep Tools dir=" + value;
						dir = FileSystemUtilities.checkDirPath(value, CustomerToolsTag + "." + DirAttribute, 0, true);
						if( dir == null ) {
							isError = true;
						}
						else {
							result.setDeploymentToolsDir(dir); 
							TraceWriter.trace("Deployment Tool dir is now =" + result.getDeploymentToolsDir());
							z += "\n Deployment Tool dir is now =" + result.getDeploymentToolsDir();
						}
					}
					nodeAttr = (subNode.getAttributes().getNamedItem("name"));
					if (nodeAttr != null) {
						String value = nodeAttr.getNodeValue();
						TraceWriter.trace("Dep Tools file name=" + value);
						String file = FileSystemUtilities.mountFilePath(new String[]{dir}, value);
						// The mounted path is checked again, this time as a file with flag true,
						// and only a path that passes is stored.
						file = FileSystemUtilities.checkFilePath(file, CustomerToolsTag + ".name", 0, true);

						if( file == null ) {
							isError = true;
						}
						else {
							result.setDeploymentToolFile(file);
							z += "\n Deployment Tool file is now =" + result.getDeploymentToolFile();
						}
					}
					nodeAttr = (subNode.getAttributes().getNamedItem(CCSIDAttribute));
					if( nodeAttr != null ) 	{
						String ccsid = nodeAttr.getNodeValue();
						z += "\n Dep Tools ccsid=" + ccsid;
						// A CCSID counts as supported only when Database.getConverter returns a
						// converter for it. The message names the tool file, which is already set
						// because dir and name are handled before ccsid.
						if (Database.getConverter(ccsid) == null) {
							MessageWriter.print("LoadResourceTemplateCCSID",new Object[]{ccsid, result.getDeploymentToolFile()});				
							z += "CCSID " + ccsid + " for file " + result.getDeploymentToolFile() + " is not supported.";							
							ccsid = null;
						}
						if( ccsid == null ) { 
							isError = true;
						} 
						else {
							result.setDeploymentToolCcsid(ccsid);
						}
					}
				}
				else if (subNode.getNodeName().equals(CurDefDirTag)) {
					Node nodeAttr = (subNode.getAttributes().getNamedItem(DirAttribute));
					if (nodeAttr != null) {
						String value = nodeAttr.getNodeValue();
						z += "\n Curr dir=" + value;
						value = FileSystemUtilities.checkDirPath(value, CurDefDirTag + "." + DirAttribute, 0, true);

						if( value == null ) {
							isError = true;
						}
						else {
							result.setCurrentDefDir(value);
						}
					}
				} else if (subNode.getNodeName().equals(SvbSetDataTag)) {
					// Each bundle set element gets a new current Product, and a target twin when
					// isChangeTarget is true, both starting with an empty name and version 0.
					// Every attribute that is accepted is copied to both, so the twins always
					// carry the same paths and CCSID.
					targetProduct = null;
					if (isChangeTarget) {
						targetProduct = new Product(targetDb, "", new Version("0"));
					}
					currentProduct = new Product(currentDbase, "", new Version("0"));
				
					Node nodeAttr = (subNode.getAttributes().getNamedItem(DirAttribute));
					if (nodeAttr != null) {
						String value = nodeAttr.getNodeValue();
						z += "\n SvbSetDataFile dir=" + value;
						value = FileSystemUtilities.checkDirPath(value, SvbSetDataTag + "." + DirAttribute, 0, true);
						if( value == null) {
							isError = true;
						}
						else {
							currentProduct.setInstDir(value);
							if (isChangeTarget) targetProduct.setInstDir(value);
						}
					}
					nodeAttr = (subNode.getAttributes().getNamedItem("name"));
					if (nodeAttr != null) {
						String value = nodeAttr.getNodeValue(); 
						z += " SvbSetDataTag name=" + value;
						
						// The name is mounted against the install directory already set from dir,
						// so dir must pass its check first for the path to include it.
						String file = FileSystemUtilities.mountFilePath(new String[]{currentProduct.getInstDir()}, value);
						file = FileSystemUtilities.checkFilePath(file, SvbSetDataTag + ".name", 0, true);
						if( file == null) {
							isError = true;
						}
						else { 
							currentProduct.setFileName(file);
							if (isChangeTarget) {
								targetProduct.setFileName(file);
							}
						}
					}
					nodeAttr = (subNode.getAttributes().getNamedItem(CCSIDAttribute));
					if( nodeAttr != null ) 	{
						String ccsid = nodeAttr.getNodeValue();
						z += " Product ccsid="+ccsid;
						if (Database.getConverter(ccsid) == null)	{					
							z += "CCSID " + ccsid + " for file " + result.getDeploymentToolFile() + " is not supported.";							
							MessageWriter.print("LoadResourceTemplateCCSID",new Object[]{ccsid, currentProduct.getFileName()});
							ccsid = null;
						} 
						if( ccsid == null ) {
							isError = true;
						}
						else {
							currentProduct.setCcsid(ccsid);
							if (isChangeTarget) targetProduct.setCcsid(ccsid);
						}
					} 

					// Worked example: with separator "/" and file name "/a/b/svb1.xml", start is
					// 4, end is the first '.' after it, 9, subDir is "svb1", and migDir becomes
					// the migration directory plus "/svb1". A name such as "svb.set.xml" yields
					// "svb", because the first dot after the last separator ends the subdirectory
					// name.
					if (result.getMigrationDir() != null && result.getMigrationDir().length() > 0) {
						// migration subdirectory is named after the file name without extension
						int start = currentProduct.getFileName().lastIndexOf(File.separator);
						int end = currentProduct.getFileName().indexOf('.', start);
						String subDir = currentProduct.getFileName().substring(start+1, end);
						String migDir = result.getMigrationDir() + File.separator + subDir;
						currentProduct.setMigDir(migDir);
						if (isChangeTarget) targetProduct.setMigDir(migDir);
					}

					// Keyed by file name, so a second element with the same resolved file name
					// replaces the first, and the TreeMap keeps products in path order.
					currentProducts.put(currentProduct.getFileName(), currentProduct);
					if (isChangeTarget) targetProducts.put(targetProduct.getFileName(), targetProduct);
				}
			}

			log.add(z);
			// On z/OS, hlq is always required. The four space attributes are required only when
			// tso_alloc_operands is empty. Example: hlq "A" with operands set passes with no space
			// attributes; no hlq, no operands and only primarySpace gives parName "hlq
			// secondarySpace blksize dirblks".
			if( FileSystemUtilities.isMvs() ) {
				z = "";
				String errTxt = "";			
				String parName = "";
				if( result.getDeploymentDSHlq().length() == 0) {
					z += " Hlq is null!";
					parName += "hlq ";
				}
				if( result.getTsoAllocOperands().length() == 0 ) {
					if( result.getDeploymentDSprimary().length() == 0) {
						z += " primarySpace is empty!";
						parName += "primarySpace ";
					}
					if( result.getDeploymentDSsecondary().length() == 0) {
						z += " secondarySpace is empty!";
						parName += "secondarySpace ";
					}
					if( result.getDeploymentDSblksize().length() == 0) {
						z += " blksize is empty!";
						parName += "blksize ";
					}
					if( result.getDeploymentDSdirblk().length() == 0) {
						z += " dirblks is empty!";
						parName += "dirblks";
					}
				}
				if( parName.length() > 0 ) {
					isError = true;
					errTxt = "One or more attributes for z/OS dataset are not specified, " + parName + " in ini file '" + fileName; 
					MessageWriter.print("DSAttributeNotSpecified", new Object[] { parName, fileName });					
				}
				z = "Check for z/OS dataset parameters:" + z + (parName.length() > 0 ? errTxt : " ok");   
				log.add(z);
			}

			// The arrays are filled only when there were no errors, in the sorted key order of the
			// maps, so the stored arrays match the map order.
			if( ! isError ) {
				Product[] target = null;
				Product[] current = new Product [currentProducts.size()];
				Iterator<Product> it = currentProducts.values().iterator();
				for(int j = 0; j < currentProducts.size(); j++) {
					current[j] = it.next();
				}
				result.setCurrentSvbSetData(current);

				if (isChangeTarget) {
					target = new Product [targetProducts.size()];
					it = targetProducts.values().iterator();
					for(int j = 0; j < targetProducts.size(); j++) {
						target[j] = it.next();
					}
	
					result.setTargetSvbSetData(target);
				}
			}
		} else {
			MessageWriter.print("ParseDefFileError", new Object[] {fileName});
			log.add(z + "XML syntax error in definition file " + fileName);
		}	
		
		// Any error throws away the instance even though its fields were partly set, so callers
		// see either a fully checked result or null.
		if( isError ) result = null;	
		
		log.add("Exit * \n result:" + (result == null ? "null" : result.toString()));
		return result;
	}

	

	/**
	 * Debug entry point: reads the file named by the first argument with two new databases and
	 * isChangeTarget false, discards both logs and prints the result, which may be null. A missing
	 * argument ends in the catch block.
	 */
	public static void main(String[] args) {
		try {
			System.out.println("\n**** Reading ini file ..."+"\n");
			String s = args[0];
			CustomizationToolParameters x = CustomizationToolParameters.readInifile(s, new Database(), new Database(), 
					false, new ArrayList<String>(), new ArrayList<String>());
			System.out.println(x);
		} catch (Exception e) {
			ExceptionUtilities.handleException(e);
		}
	}

	/**
	 * Lists the main settings; the dataset block appears only on z/OS, and every target and
	 * current product shows its file name and install directory.
	 */
	public String toString() {
		String txt = ""; 
		txt += "Tracefile: " + this.getTraceFile() + "\n";
		txt += "Current definitions directory: " + this.getCurrentDefDir() + "\n";
		txt += "Deployment directory: " + this.getDeploymentDir() + "\n";
		if( FileSystemUtilities.isMvs() ) { 
			txt += "Deployment dataset data: " + 
			"HLQ("+ getDeploymentDSHlq()+" + BLKSIZE(" + getDeploymentDSblksize() + ") SPACE(" + 
					getDeploymentDSprimary()+ "," + getDeploymentDSsecondary() + ") MAXDIRBLKS(" + getDeploymentDSdirblk() + ")\n"+
					" TSO alloc operands ("+ getTsoAllocOperands() + ")\n";
		}
		txt += "SvbSet data (target):\n";
		Product s;
		for(int i = 0; i < targetSvbSetData.length; i++) {
			s = targetSvbSetData[i];
			txt += "  file: "+s.getFileName() + "  instDir: " + s.getInstDir()+ "\n";
		}
		txt += "SvbSet data (current):\n";
		for(int i = 0; i < currentSvbSetData.length; i++) {
			s = currentSvbSetData[i];
			txt += "  file: "+s.getFileName() + "  instDir: " + s.getInstDir()+ "\n";
		}

		txt += "Deployment tools: " +  "path(" + getDeploymentToolFile() + ") CCSID(" + getDeploymentToolCcsid() + ")";
		
		return(txt);
	}

	/**
	 * @return Returns the DefinitionsDir.
	 */
	public String getCurrentDefDir() {
		return currentDefDir;
	}

	/**
	 * @return Returns the DeploymentDir.
	 */
	public String getDeploymentDir() {
		return deploymentDir;
	}
	
	/**
	 * @return Returns the TraceFile.
	 */
	public String getTraceFile() {
		return traceFile;
	}

	/**
	 * @param definitionsDir
	 *            The DefinitionsDir to set.
	 */
	public void setCurrentDefDir(String definitionsDir) {
		this.currentDefDir = definitionsDir;
	}

	/**
	 * @param deploymentDir
	 *            The DeploymentDir to set.
	 */
	public void setDeploymentDir(String deploymentDir) {
		this.deploymentDir = deploymentDir;
	}
	
	/**
	 * @param traceFile
	 *            The TraceFile to set.
	 */
	public void setTraceFile(String traceFile) {
		this.traceFile = traceFile;
	}

	/**
	 * Chooses an array by reference identity, not by equals. A database that is neither stored one
	 * gets null, and if the same database is stored as both, the target array wins.
	 */
	public Product[] getSvbSetData(Database db) {
		if (db == targetDatabase) return targetSvbSetData;
		if (db == currentDatabase) return currentSvbSetData;
		return null;
	}
	
	/**
	 * Keeps the reference it is given; the arrays built by processDataSection are passed here
	 * directly.
	 */
	public void setTargetSvbSetData(Product[] products) {
		this.targetSvbSetData = products;
	}

	public void setCurrentSvbSetData(Product[] set) {
		this.currentSvbSetData = set;
	}

	/**
	 * @return deployment dataset blocksize
	 */
	public String getDeploymentDSblksize() {
		return deploymentDSblksize;
	}

	/**
	 * @return deployment dataset primary space
	 */
	public String getDeploymentDSprimary() {
		return deploymentDSprimary;
	}

	/**
	 * @return deployment dataset secondary space
	 */
	public String getDeploymentDSsecondary() {
		return deploymentDSsecondary;
	}

	/**
	 * @param i
	 *            - new value of deployment dataset block size (BLKSIZE)
	 */
	public void setDeploymentDSblksize(String i) {
		deploymentDSblksize = i;
	}

	/**
	 * @param i
	 *            - new value of deployment dataset primary space (PRIMARYSPACE)
	 */
	public void setDeploymentDSprimary(String i) {
		deploymentDSprimary = i;
	}

	/**
	 * @param i
	 *            - new value of deployment dataset secondary space (SECONDARYSPACE)
	 */
	public void setDeploymentDSsecondary(String i) {
		deploymentDSsecondary = i;
	}

	/**
	 * @return deployment dataset directory blocks
	 */
	public String getDeploymentDSdirblk() {
		return deploymentDSdirblk;
	}

	/**
	 * @param i
	 *            - new value of deployment dataset directory blocks
	 */
	public void setDeploymentDSdirblk(String i) {
		deploymentDSdirblk = i;
	}

	/**
	 * @return the tsoAllocOperands
	 */
	public String getTsoAllocOperands() {
		return tsoAllocOperands;
	}

	public void setTsoAllocOperands(String tsoAllocOperands) {
		this.tsoAllocOperands = tsoAllocOperands;
	}

	/**
	 * @return ccsid of the deployment tools file
	 */
	public String getDeploymentToolCcsid() {
		return deploymentToolCcsid;
	}

	/**
	 * @return Deployment tools filename
	 */
	public String getDeploymentToolFile() {
		return deploymentToolFile;
	}

	/**
	 * @param ccsid
	 *            - set ccsid for deployment tools file
	 */
	public void setDeploymentToolCcsid(String ccsid) {
		deploymentToolCcsid = ccsid;
	}

	/**
	 * @param filename
	 *            - new value of deployment tools file name
	 */
	public void setDeploymentToolFile(String filename) {
		deploymentToolFile = filename;
	}

	/**
	 * @param directory
	 *            - new value of location for the deployment tools file
	 */
	public void setDeploymentToolsDir(String directory) {
		deploymentToolsDir = directory;
	}

	/**
	 * @return directory
	 */
	public String getDeploymentToolsDir() {
		return deploymentToolsDir;
	}

	/**
	 * @return the target database
	 */
	public Database getTargetDatabase() {
		return targetDatabase;
	}
	
	public Database getCurrentDatabase() {
		return this.currentDatabase;
	}

	/**
	 * @param youDb the target database to set
	 */
	public void setTargetDatabase(Database youDb) {
		this.targetDatabase = youDb;
	}

	/**
	 * @param currentDatabase the current database to set
	 */
	public void setCurrentDatabase(Database currentDatabase) {
		this.currentDatabase = currentDatabase;
	}
	
	public String getOperatingSystem() {
		return operatingSystem;
	}
	
	public String getUserid() {
		return userid;
	}

	public void setOperatingSystem(String operatingSystem) {
		this.operatingSystem = operatingSystem;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	/**
	 * @return the deployment DS HLQ 
	 */
	public String getDeploymentDSHlq() { 
		return this.deploymentDSHlq;
	}

	/**
	 * @param hlq - set the deployment DS HLQ 
	 */
	public void setDeploymentDSHlq(String hlq) {
		this.deploymentDSHlq = hlq;
	}

	/**
	 * @return the showThis
	 */
	public boolean isShowThis() {
		// An instance getter for the static flag, so it returns the same value whichever instance
		// calls it.
		return showThis;
	}

	/**
	 * @return the lastRclOrder4Extension
	 */
	public static int getLastRclOrder4Extension() {
		return lastRclOrder4Extension;
	}

	/**
	 * @param lastRclOrder4Extension the lastRclOrder4Extension to set
	 */
	public static void setLastRclOrder4Extension(int lastRclOrder4Extension) {
		CustomizationToolParameters.lastRclOrder4Extension = lastRclOrder4Extension;
	}

	/**
	 * @return the bTDDFileName
	 */
	public String getBTDDFileName() {
		// Returns the fixed name held in the constant, which no setter changes.
		return BTDDFileName;
	}
	
	public String getMigrationDir() {
		return migrationDir ;
	}
	 
	public void setMigrationDir(String dir) {
		this.migrationDir = dir;
	}

	/**
	 * @return the traceOn
	 */
	public static boolean isTraceOn() {
		return traceOn;
	}

	/**
	 * @param traceOnFlag the traceOnFlag to set
	 */
	public static void setTraceOn(boolean traceOnFlag) {
		traceOn = traceOnFlag;
	}

	/**
	 * @return the memoryUsage
	 */
	public SortedMap<String, MemoryUsageTrace> getMemoryUsage() {
		// Returns the live map, so callers that add entries change this instance's state.
		return memoryUsage;
	}
	/**
	 * @param memoryUsage the memoryUsage to set
	 */
	public void setMemoryUsage(SortedMap<String, MemoryUsageTrace> memoryUsage) {
		this.memoryUsage = memoryUsage;
	}

	/**
	 * @return the logEnabled
	 */
	public static boolean isLogEnabled() {
		return logEnabled;
	}

	/**
	 * @param logEnabled the logEnabled to set
	 */
	public static void setLogEnabled(boolean logEnabled) {
		CustomizationToolParameters.logEnabled = logEnabled;
	} 
	
	/**
	 * @return the logFile
	 */
	public String getLogFile() {
		return logFile;
	}

	/**
	 * @param logFile the logFile to set
	 */
	public void setLogFile(String logFile) {
		this.logFile = logFile;
	}

	/**
	 * @return the logDir
	 */
	public String getLogDirectory() {
		return logDirectory;
	}

	/**
	 * @param path - the logDir to set
	 */
	public void setLogDirectory(String path) {
		// processDataSection sets this from the TraceFile dir attribute, which may be empty when
		// that attribute is absent.
		logDirectory = path;
	}

}
