package com.ibm.dni.ismp.beans.ppk;

import com.ibm.dni.ismp.util.StringUtil;
import com.installshield.event.ISContext;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.system.SystemUtilService;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Properties;

/**
 * RegistryObjectManager is responsible for two parts of tasks:
 * Retrieve information of installed WebSphere MQ, DB2, MESB, DNI, DNF and so on and record it into specific registry objects.
 * Record information of required WebSphere MQ, DB2, MESB, DNI, DNF and so on and record it into specific registry objects.
 * For example, what we need for WebSphere MQ is 
 * 	RegistryObject object = new RegistryObject();
 *  object.setFormattedVersion("5.3.0.8");
 *  object.setInstallationDir("/some/path");
 *  object.setProductName("WebSphere MQ Runtime for Client and Server");
 *  object.setPackageName("mqm.base.runtime");
 *  WHere "formattedVersion" indicates the required or installed version;
 *  "installationDir" indicates installation path;
 *  "productName" indicates the description of installed package;
 *  "packageName" indicates installed package name;
 *  "productKey" indicates the key field when we retrieve installed package information, such as when using lslpp on AIX,
 *  if we issue command "lslpp -Lqc mqm.base.runtime" the output may like this:
 *  mqm.base.runtime:5.3.0.8::I:C:MQ SERIES RUNTIME FOR CLIENT AND SERVER:::/tmp::I:Y:::
 *  The field containing "MQ" is the product description, so "MQ" is used as the "productKey" field.
 */
public class RegistryObjectManager {
	private ISContext context = null;
	private String osName = "";         // the name of operating system
	private String osVendor = "";       // the vendor of operating system
	private String osVersion = "";      // the version of operating system
	private String osArch = "";         // the architecture of operating system
	
	private Hashtable requiredRegObjs = null;	// Hashtable contains all required objects

	/**
     * The class constructor.         
     */
    public RegistryObjectManager(ISContext context) {
		try {
			this.context = context;
			
			SystemUtilService systemService = (SystemUtilService) context.getService("systemUtilService");
	        Properties osProp = systemService.getOSProperties();
	        // getProperty returns null for a missing key; a null osName would make the indexOf
	        // checks throw.
	        osName = osProp.getProperty("os.name");
	        osVendor = osProp.getProperty("os.vendor");
	        osVersion = osProp.getProperty("os.version");
	        osArch = osProp.getProperty("os.arch");
	        context.logEvent(this, "DNF_INFORMATION", "os.name ='" + osName + "', os.vendor ='" + osVendor 
	                + "', os.version ='" + osVersion + "', os.arch ='" + osArch + "'");
	        // If the service lookup fails, the required table stays null and the OS fields keep
	        // their empty defaults; a later lookup then throws a NullPointerException.
	        initialRequiredRegObjs();
		} catch (ServiceException ex) {
			context.logEvent(this, "DNF_ERROR", "An exception occured with the following stack trace:");
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			PrintWriter pw = new PrintWriter(baos);
			ex.printStackTrace(pw);
			pw.flush();
			pw.close();
			// The stack trace is captured to a string so it can be logged through the context
			// rather than printed to the console.
			String stack = new String(baos.toByteArray());
			context.logEvent(this, "DNF_ERROR", stack);
		}
	}
	
    /**
     * Initialize required registry objects.
     */
	public void initialRequiredRegObjs() {
		// Each call builds a new table, so earlier changes to the required objects are discarded.
		requiredRegObjs = new Hashtable();
		
		//  C Set ++ Runtime Environment is needed only for AIX
		RegistryObject regObj = new RegistryObject();
		// On other systems this entry is still stored, but with no values set, so "xlc7" is always
		// a key in the table.
		if(osName.indexOf("AIX") != -1) {
			regObj.setFormattedVersion("7.0.0.1");
			regObj.setInstallationDir("");
			regObj.setProductName("C Set ++ Runtime");
			regObj.setPackageName("xlC.rte");
			regObj.setProductKey("Runtime");
		}
		// The keys used here are the names accepted by retrieveInstalledRegistry, which looks up
		// the package name and product key under them.
		requiredRegObjs.put("xlc7",regObj);
		
		//  WebSphere MQ
		regObj = new RegistryObject();
		// Every non-AIX system gets the Solaris package data; retrieval itself only runs on AIX or
		// SunOS.
		if(osName.indexOf("AIX") != -1) {
			regObj.setFormattedVersion("5.3.0.10");
			regObj.setInstallationDir("");
			regObj.setProductName("WebSphere MQ Runtime for Client and Server");
			regObj.setPackageName("mqm.base.runtime");
			regObj.setProductKey("MQ");
		} else {
			regObj.setFormattedVersion("5.3.0");
			regObj.setInstallationDir("");
			regObj.setProductName("WebSphere MQ for Sun Solaris 2 - U800393");
			regObj.setPackageName("mqm-upd10");
			regObj.setProductKey("MQ");
		}
		requiredRegObjs.put("wmq5",regObj);
		
		//  WebSphere MQ
		regObj = new RegistryObject();
		if(osName.indexOf("AIX") != -1) {
			regObj.setFormattedVersion("6.0.2.0");
			regObj.setInstallationDir("");
			regObj.setProductName("WebSphere MQ Runtime for Client and Server");
			regObj.setPackageName("mqm.base.runtime");
			regObj.setProductKey("MQ");
		} else {
			regObj.setFormattedVersion("6.0.2.0");
			regObj.setInstallationDir("");
			regObj.setProductName("WebSphere MQ for Sun Solaris - U803944");
			regObj.setPackageName("mqm-06-00-02-00");
			regObj.setProductKey("MQ");
		}
		requiredRegObjs.put("wmq6",regObj);
		
		//  DB2 8.1
		regObj = new RegistryObject();
		if(osName.indexOf("AIX") != -1) {
			regObj.setFormattedVersion("8.1.1.89");
			regObj.setInstallationDir("");
			regObj.setProductName("Run-time Environment");
			regObj.setPackageName("db2_08_01.db2.rte");
			regObj.setProductKey("Environment");
		} else {
			regObj.setFormattedVersion("8.1.0.89");
			regObj.setInstallationDir("");
			regObj.setProductName("Run-time Environment (PTF 1811001-016)");
			regObj.setPackageName("db2rte81");
			regObj.setProductKey("Environment");
		}
		requiredRegObjs.put("db2v8",regObj);
		
		//  MESB
		regObj = new RegistryObject();
		if(osName.indexOf("AIX") != -1) {
			regObj.setFormattedVersion("5.0.1.6");
			regObj.setInstallationDir("/usr/opt/mqsi");
			regObj.setProductName("IBM WebSphere Business Integration Message Broker for Multiplatforms");
			regObj.setPackageName("mqsi.ib");
			regObj.setProductKey("Message Broker");
		} else {
			// The Solaris versions carry a ".DSP=" suffix, so a comparison with an installed
			// version must allow for that suffix.
			regObj.setFormattedVersion("5.0.1.6.DSP=");
			regObj.setInstallationDir("/opt/mqsi");
			regObj.setProductName("IBM WebSphere Business Integration Message Broker");
			regObj.setPackageName("mqsiIb");
			regObj.setProductKey("Message Broker");
		}
		requiredRegObjs.put("wbimb5",regObj);
		
		//  MESB V6
		regObj = new RegistryObject();
		if(osName.indexOf("AIX") != -1) {
			regObj.setFormattedVersion("6.0.0.2");
			regObj.setInstallationDir("/opt/IBM/mqsi/6.0");
			regObj.setProductName("IBM WebSphere Message Broker for Multiplatforms");
			regObj.setPackageName("mqsi60");
			regObj.setProductKey("Message Broker");
		} else {
			regObj.setFormattedVersion("6.0.0.2.DSP=");
			regObj.setInstallationDir("/opt/IBM/mqsi/6.0");
			regObj.setProductName("IBM WebSphere Message Broker for Multiplatforms");
			regObj.setPackageName("mqsi60");
			regObj.setProductKey("Message Broker");
		}
		requiredRegObjs.put("wbimb6",regObj);
		
		//  DNI
		regObj = new RegistryObject();
		if(osName.indexOf("AIX") != -1) {
			regObj.setFormattedVersion("2.2.0.3");
			regObj.setInstallationDir("/opt/IBM/dni_02_02");
			regObj.setProductName("WebSphere Business Integration for Financial Networks Base");
			regObj.setPackageName("ibm.wbifn22.dni");
			regObj.setProductKey("Base");
		} else {
			regObj.setFormattedVersion("2.2.0.3.DSP=");
			regObj.setInstallationDir("/opt/IBM/dni_02_02");
			regObj.setProductName("WebSphere Business Integration for Financial Networks Base");
			regObj.setPackageName("IBMdni22");
			regObj.setProductKey("Base");
		}
		requiredRegObjs.put("dni2203",regObj);
		
		//  DNF
		regObj = new RegistryObject();
		if(osName.indexOf("AIX") != -1) {
			regObj.setFormattedVersion("2.2.0.1");
			regObj.setInstallationDir("/opt/IBM/dnf_02_02");
			regObj.setProductName("WebSphere Business Integration for Financial Networks Enhanced Support for SWIFTNet FileAct");
			regObj.setPackageName("ibm.wbifn22.efas");
			regObj.setProductKey("FileAct");
		} else {
			regObj.setFormattedVersion("2.2.0.1.DSP=");
			regObj.setInstallationDir("/opt/IBM/dnf_02_02");
			regObj.setProductName("WebSphere Business Integration for Financial Networks Enhanced Support for SWIFTNet FileAct");
			regObj.setPackageName("IBMefas22");
			regObj.setProductKey("FileAct");
		}
		requiredRegObjs.put("dnf2201",regObj);
	}
	

	/**
	 * Return required registry objects.
	 * @return the required registry objects, keyed by object name
	 */
	public Hashtable getRequiredRegistryObjects() {
		// This returns the live table, so changes the caller makes affect later retrievals.
		return requiredRegObjs;
	}
	
	/**
	 * Retrieve installed registry for given object.
	 * Possible input object are: WebShpere MQ, DB2, MESB, DNI, DNF
	 * @param name	installed object
	 * @return	installed registry object settings
	 */
	public RegistryObject retrieveInstalledRegistry(String name){
		// Operating systems other than AIX and SunOS get null, as does any failed lookup, so
		// callers must handle null.
		RegistryObject ro = null;
		if(osName.indexOf("AIX") != -1) {
			ro = retrieveInstalledRegistryOnAIX(name);
		} 
		else if(osName.indexOf("SunOS") != -1) {
			ro = retrieveInstalledRegistryOnSolaris(name);
		} 
		
		return ro;
	}
	
	/**
	 * AIX specific. Retrieve installed registry object information using command line "lslpp";
	 * @param name	given installed object, like "xlc7", "wmq5", "wmq6", "db2v8", "wbimb5", "wbimb6" and so on.
	 * @return a registry object with installed information.
	 */
	private RegistryObject retrieveInstalledRegistryOnAIX(String name){
		RegistryObject ro = null;
		// An unknown name gives a null required object; the exec call below then throws a
		// NullPointerException, which the catch logs, and null is returned.
		RegistryObject requiredRegObj = (RegistryObject)requiredRegObjs.get(name);
		
		String lslppCommand = new String("/usr/bin/lslpp -Lqc ");
		String tempstring = new String();
		String pipelineString = new String();
		StringBuffer errorString = new StringBuffer();		
		try {
			// The command and package name are joined into one string that exec splits on
			// whitespace, so a package name containing spaces would become several arguments.
			Process p = Runtime.getRuntime().exec(lslppCommand + requiredRegObj.getPackageName());
			InputStreamReader isr = new InputStreamReader(p.getInputStream());
			BufferedReader ibr = new BufferedReader(isr);
			InputStreamReader errorisr = new InputStreamReader(p.getErrorStream());
			BufferedReader errorIbr = new BufferedReader(errorisr);
			// waitFor runs before any output is read, so a package query that fills the pipe
			// buffer could stall here; output is only read after the process exits.
			p.waitFor();
			pipelineString = ibr.readLine();
			// pipelineString can be found in output stream
			if(pipelineString != null) {
				tempstring = "Running 'lslpp -Lqc " + requiredRegObj.getPackageName() + "', output is:\n" + pipelineString;
				context.logEvent(this, "DNF_INFORMATION", tempstring);
				String delim = ":";
				String[] array = StringUtil.splitStringIntoArray(pipelineString.trim(), delim.charAt(0));
				ro = new RegistryObject();
				for(int i=0; i<array.length; i++) {
					// Any field containing the product key becomes the product name, so a later
					// matching field overwrites an earlier one; the match is case-sensitive.
					if(array[i].indexOf(requiredRegObj.getProductKey())!=-1) {
						ro.setProductName(array[i].trim());	
					}
					// third field indicate that version number
					if(i==2) {
						ro.setFormattedVersion(array[i]);
					}
					// ninth field indicate that installation directory
					if(i==8 && array[i]!=null && array[i].trim().length()!=0) {
						ro.setInstallationDir(array[i]);
					}
				}
			} else {
				// Stderr is read to the end, so every error line is logged as a single event.
				do {
					pipelineString = errorIbr.readLine();
					if(pipelineString != null) {
						errorString.append(pipelineString+"\n");
					}
				} while(pipelineString != null);	
				if(errorString.length() > 0){
					tempstring = "Running 'lslpp -lqc " + requiredRegObj.getPackageName() + "', error output is:\n" + errorString.toString();
					context.logEvent(this, "DNF_ERROR", tempstring);
				}
			}
		} catch (Exception ex) {
			context.logEvent(this, "DNF_ERROR", "An exception occured with the following stack trace:");
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			PrintWriter pw = new PrintWriter(baos);
			ex.printStackTrace(pw);
			pw.flush();
			pw.close();
			String stack = new String(baos.toByteArray());
			context.logEvent(this, "DNF_ERROR", stack);
		}       
		
		return ro;
	}
	
	/**
	 * Solaris specific. Retrieve installed registry object information using command line "pkginfo";
	 * @param name	given installed object, like "xlc7", "wmq5", "wmq6", "db2v8", "wbimb5", "wbimb6" and so on.
	 * @return a registry object with installed information.
	 */
	private RegistryObject retrieveInstalledRegistryOnSolaris(String name){
		RegistryObject ro = null;
		RegistryObject requiredRegObj = (RegistryObject)requiredRegObjs.get(name);
		
		String pkginfoCommand = new String("/usr/bin/pkginfo -l ");
		String pkgInst = new String("PKGINST:");		// indicate that package name line
		String version = new String("VERSION:");		// indicate that version information line
		String name2 = new String("NAME:");				// indicate that product name line
		String line = ""; // string read from output stream
		StringBuffer sb = new StringBuffer();
		StringBuffer errorString = new StringBuffer();
		
		String tempstring = new String();
		String pipelineString = new String();
		try {
			Process p = Runtime.getRuntime().exec(pkginfoCommand + requiredRegObj.getPackageName());
			InputStreamReader isr = new InputStreamReader(p.getInputStream());
			BufferedReader ibr = new BufferedReader(isr);
			InputStreamReader errorisr = new InputStreamReader(p.getErrorStream());
			BufferedReader errorIbr = new BufferedReader(errorisr);
			p.waitFor();
			do{			
				line = ibr.readLine();
				if(line!=null) {
					line = line.trim();
					sb.append(line+"\n");
					// A new object starts only at the PKGINST line that ends with the required
					// package name, so NAME and VERSION lines are expected to follow that line.
					if(line.startsWith(pkgInst) && line.endsWith(requiredRegObj.getPackageName())) {
						ro = new RegistryObject();
					} else if(line.startsWith(name2)) {
						// If a NAME or VERSION line comes before a matching PKGINST line, ro is
						// still null and the resulting NullPointerException is logged by the catch
						// below.
						ro.setProductName(line.substring(name2.length()).trim());
					} else if(line.startsWith(version)) {
						ro.setFormattedVersion(line.substring(version.length()).trim());
					}
				}
			} while(line != null);
			// Stderr is consulted only when stdout was completely empty; any stdout output is
			// logged and stderr is ignored.
			if(sb.length() > 0){
				tempstring = "Running 'pkginfo -l " + requiredRegObj.getPackageName() + "', output is:\n" + sb.toString();
				context.logEvent(this, "DNF_INFORMATION", tempstring);
			} else {
				do{
					pipelineString = errorIbr.readLine();
					if(pipelineString!=null) {
						errorString.append(pipelineString+"\n");
					}
				} while(pipelineString != null);
				if(errorString.length() > 0){
					tempstring = "Running 'pkginfo -l " + requiredRegObj.getPackageName() + "', error output is:\n" + errorString.toString();
					context.logEvent(this, "DNF_ERROR", tempstring);
				}
			}
		} catch(Exception ex) {
			context.logEvent(this, "DNF_ERROR", "An exception occured with the following stack trace:");
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			PrintWriter pw = new PrintWriter(baos);
			ex.printStackTrace(pw);
			pw.flush();
			pw.close();
			String stack = new String(baos.toByteArray());
			context.logEvent(this, "DNF_ERROR", stack);
		}

		return ro;
	}
}
