/*
 * Builds a fixed catalogue of prerequisite packages, keyed by short ids, with expected version,
 * package name, install directory and product key, choosing values by whether the OS name contains
 * "AIX". It then asks the operating system's package tool whether a given package is installed.
 * The constructor reads the OS properties through the installer context's system utility service
 * and fills the catalogue, so retrieval depends on that step having succeeded. Retrieval runs
 * lslpp on AIX or pkginfo on SunOS, parses standard output into a new RegistryObject, and logs
 * output, error output and exceptions through the context.
 */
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
 * Define the required product to be installed
 * Retrieve the installed prerequisite product informations 
 */
public class RegistryObjectManager {

    /**
     * Installer context used for the service lookup and for every log call; it is assigned before
     * the service lookup so the constructor's catch block can still log through it.
     */
    private ISContext context = null;
    /**
     * The empty defaults are replaced by whatever getOSProperties returns; only osName drives
     * platform choices, while vendor, version and architecture are only logged.
     */
    private String osName = "";
    private String osVendor = ""; 
    private String osVersion = ""; 
    private String osArch = "";
    /**
     * Maps catalogue ids such as "wmq6" to the expected RegistryObject; stays null if the
     * constructor's service lookup fails, because initialRequiredRegObjs is then never reached.
     */
    private Hashtable requiredRegObjs = null;
	
    /**
     * Reads the OS properties, logs them on one line and builds the catalogue; a ServiceException
     * is caught and its stack trace logged, so the object is still created but has no catalogue.
     */
    public RegistryObjectManager(ISContext isComponentCtx) {
        try{
            // Get the system properties
            context = isComponentCtx;
            SystemUtilService systemUtilService = (SystemUtilService) context.getService("systemUtilService");
            Properties systemProperties = systemUtilService.getOSProperties();
            osName =systemProperties.getProperty("os.name");
            osVendor =systemProperties.getProperty("os.vendor");
            osVersion =systemProperties.getProperty("os.version");
            osArch =systemProperties.getProperty("os.arch");
            context.logEvent(this,"DNI_INFORMATION","os.name ='"+osName+"', os.vendor ='"+osVendor+"', os.version ='"+osVersion+"', os.arch ='"+osArch+"'");
            
            //Initial the required product
            initialRequiredRegObjs();
        }catch (ServiceException se){			
            context.logEvent(this, "DNI_ERROR", "An exception occured with the following stack trace:");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            PrintWriter pw = new PrintWriter(out);
            se.printStackTrace(pw);
            // Flushing before toByteArray moves the buffered trace text into the byte array;
            // without it the logged trace could be empty or cut short.
            pw.flush();
            pw.close();
            context.logEvent(this, "DNI_ERROR", new String(out.toByteArray()));
        }					
    }
		
    /**
     * Replaces the catalogue with a fresh Hashtable of nine entries: xlc7, wmq5, wmq6, db2v8,
     * wbimb5, wbimb6, dni1200, dni2100 and dni2200. Each entry takes its AIX values when osName
     * contains "AIX" and the other branch for every other OS, not only SunOS. The variable ro is
     * reassigned to a new instance before each put, so entries never share an object.
     */
    public void initialRequiredRegObjs(){
        requiredRegObjs = new Hashtable();
        RegistryObject ro = new RegistryObject();
        // For xlc7 both branches set the same values, so this entry is identical on every OS.
        if(osName.indexOf("AIX")!=-1){
            ro.setFormattedVersion("7.0.0.1");
            ro.setInstallationDir("");
            ro.setProductName("C Set ++ Runtime");
            ro.setPackageName("xlC.rte");
            ro.setProductKey("C Set");
        }else{
            ro.setFormattedVersion("7.0.0.1");
            ro.setInstallationDir("");
            ro.setProductName("C Set ++ Runtime");
            ro.setPackageName("xlC.rte");
            ro.setProductKey("C Set");			
        }
        requiredRegObjs.put("xlc7",ro);
    	
        ro = new RegistryObject();
        if(osName.indexOf("AIX")!=-1){
            ro.setFormattedVersion("5.3.0.10");
            ro.setInstallationDir("");
            ro.setProductName("WebSphere MQ Runtime for Client and Server");
            ro.setPackageName("mqm.base.runtime");
            // The product key is the substring the AIX parser searches for among lslpp fields to
            // pick the product name; here "MQ".
            ro.setProductKey("MQ");				
        }else{
            ro.setFormattedVersion("5.3.0");
            ro.setInstallationDir("");
            ro.setProductName("WebSphere MQ for Sun Solaris 2 - U800393");
            ro.setPackageName("mqm-upd10");
            ro.setProductKey("MQ");
        }
	
        requiredRegObjs.put("wmq5",ro);
			
        ro = new RegistryObject();
        if(osName.indexOf("AIX")!=-1){
            ro.setFormattedVersion("6.0.1.0");
            ro.setInstallationDir("");
            ro.setProductName("WebSphere MQ Runtime for Client and Server");
            ro.setPackageName("mqm.base.runtime");
            ro.setProductKey("MQ");				
        }else{
            ro.setFormattedVersion("6.0.1.0");
            ro.setInstallationDir("");
            ro.setProductName("WebSphere MQ for Sun Solaris - U803944");
            ro.setPackageName("mqm-06-00-01-00");
            ro.setProductKey("MQ");
        }		
        requiredRegObjs.put("wmq6",ro);
		
        ro = new RegistryObject();
        if(osName.indexOf("AIX")!=-1){
            ro.setFormattedVersion("8.1.1.89");
            ro.setInstallationDir("");
            ro.setProductName("Run-time Environment");
            ro.setPackageName("db2_08_01.db2.rte");
            ro.setProductKey("Environment");				
        }else{
            ro.setFormattedVersion("8.1.0.89");
            ro.setInstallationDir("");
            ro.setProductName("Run-time Environment (PTF 1811001-016)");
            ro.setPackageName("db2rte81");
            ro.setProductKey("Environment");
        }        	
        requiredRegObjs.put("db2v8",ro);
        
        ro = new RegistryObject();
        if(osName.indexOf("AIX")!=-1){
            ro.setFormattedVersion("5.0.1.6");
            ro.setInstallationDir("/usr/opt/mqsi");
            ro.setProductName("IBM WebSphere Business Integration Message Broker for Multiplatforms");
            ro.setPackageName("mqsi.ib");
            ro.setProductKey("Message Broker");				
        }else{
            ro.setFormattedVersion("5.0.1.6.DSP=");
            ro.setInstallationDir("/opt/mqsi");
            ro.setProductName("IBM WebSphere Business Integration Message Broker");
            ro.setPackageName("mqsiIb");
            ro.setProductKey("Message Broker");
        }        	
        requiredRegObjs.put("wbimb5",ro);
        
        ro = new RegistryObject();
        if(osName.indexOf("AIX")!=-1){
            ro.setFormattedVersion("6.0.0.2");
            ro.setInstallationDir("/opt/IBM/mqsi/6.0");
            ro.setProductName("IBM WebSphere Message Broker for Multiplatforms");
            ro.setPackageName("mqsi60");
            ro.setProductKey("Message Broker");				
        }else{
            ro.setFormattedVersion("6.0.0.2.DSP=");
            ro.setInstallationDir("/opt/IBM/mqsi/6.0");
            ro.setProductName("IBM WebSphere Message Broker for Multiplatforms");
            ro.setPackageName("mqsi60");
            ro.setProductKey("Message Broker");
        }        	
        requiredRegObjs.put("wbimb6",ro);

        ro = new RegistryObject();
        if(osName.indexOf("AIX")!=-1){
            ro.setFormattedVersion("1.2.0.0");
            ro.setInstallationDir("/usr/opt/dni_01_02");
            ro.setProductName("");
            ro.setPackageName("dni_01_01.base");
            ro.setProductKey("Base");				
        }else{
            ro.setFormattedVersion("1.2.0.0.DSP=");
            ro.setInstallationDir("/opt/dni_01_02");
            ro.setProductName("");
            ro.setPackageName("dni_01_01.base");
            ro.setProductKey("Base");
        }        	
        requiredRegObjs.put("dni1200",ro);
		
        ro = new RegistryObject();
        if(osName.indexOf("AIX")!=-1){
            ro.setFormattedVersion("2.1.0.0");
            ro.setInstallationDir("/opt/IBM/dni_02_01");
            ro.setProductName("WebSphere Business Integration Financial Network Base");
            ro.setPackageName("ibm.wbifn.dni");
            ro.setProductKey("Base");				
        }else{
            ro.setFormattedVersion("2.1.0.0.DSP=");
            ro.setInstallationDir("/opt/IBM/dni_02_01");
            ro.setProductName("WebSphere Business Integration Financial Network Base");
            ro.setPackageName("IBMdni");
            ro.setProductKey("Base");
        }        	
        requiredRegObjs.put("dni2100",ro);
		
        ro = new RegistryObject();
        if(osName.indexOf("AIX")!=-1){
            ro.setFormattedVersion("2.2.0.0");
            ro.setInstallationDir("/opt/IBM/dni_02_02");
            ro.setProductName("WebSphere Business Integration Financial Network Base");
            ro.setPackageName("ibm.wbifn22.dni");
            ro.setProductKey("Base");				
        }else{
            ro.setFormattedVersion("2.2.0.0.DSP=");
            ro.setInstallationDir("/opt/IBM/dni_02_02");
            ro.setProductName("WebSphere Business Integration Financial Network Base");
            ro.setPackageName("IBMdni22");
            ro.setProductKey("Base");
        }        	
        requiredRegObjs.put("dni2200",ro);
		
    }
	
    /**
     * Returns the catalogue table itself, so changes a caller makes to it are seen by later
     * retrieval calls; null when construction failed.
     */
    public Hashtable getRequiredRegistryObjects(){
        return requiredRegObjs;
    }
	
    /**
     * Chooses the lookup by substring of osName: "AIX" runs lslpp, "SunOS" runs pkginfo, and any
     * other OS, such as "Linux", returns null without running a command. Null also means not
     * reported or failed lookup, so the result alone does not tell these cases apart.
     */
    public RegistryObject retrieveInstalledRegistry(String regObjKey){
        RegistryObject ro = null;
        if(osName.indexOf("AIX")!=-1){
            ro = retrieveInstalledRegistryOnAIX(regObjKey);
        }else if (osName.indexOf("SunOS")!=-1){
            ro = retrieveInstalledRegistryOnSolaris(regObjKey);
        }	
        return ro;
    }
	
    private RegistryObject retrieveInstalledRegistryOnAIX(String regObjKey){
        RegistryObject ro = null;
        // An unknown key leaves regObj null; the exec call then throws a NullPointerException that
        // the catch block logs, and null is returned. A null catalogue makes this get throw before
        // the try, to the caller.
        RegistryObject regObj = (RegistryObject) requiredRegObjs.get(regObjKey);
		
        String chkCmd ="/usr/bin/lslpp -Lqc ";
        // Field positions in the colon-separated lslpp output
        int versionIdx =2;
        int installPathIdx =8;
        String StrLine = new String("");
        StringBuffer errOutput = new StringBuffer();
        try{			
            Process dbCHKCmd = Runtime.getRuntime().exec(chkCmd+regObj.getPackageName());
            
            InputStreamReader insr = new InputStreamReader( dbCHKCmd.getInputStream() ); 
            BufferedReader ins = new BufferedReader( insr ); 
            InputStreamReader errinsr = new InputStreamReader( dbCHKCmd.getErrorStream() ); 
            BufferedReader errins = new BufferedReader( errinsr ); 
            dbCHKCmd.waitFor();
            // Only the first line of standard output is parsed and later lines are ignored; empty
            // standard output is treated as not installed, so ro stays null and the error stream
            // is logged instead.
            if((StrLine=ins.readLine())!=null){
                context.logEvent(this,"DNI_INFORMATION","Running 'lslpp -Lqc "+regObj.getPackageName()+"', output is:\n"+StrLine);
                StrLine=StrLine.trim();
                String[] vers = StringUtil.splitStringIntoArray(StrLine, ':');
                ro = new RegistryObject();
                for(int i =0;i< vers.length;i++){
                    // Every field containing the product key overwrites the name, so the last
                    // matching field wins; if none matches, the name is never assigned. With key
                    // "MQ", a field "WebSphere MQ Runtime" would become the name.
                    if(vers[i].indexOf(regObj.getProductKey())!=-1){
                        ro.setProductName(vers[i].trim());
                    }
                    if(i==versionIdx){
                        ro.setFormattedVersion(vers[i]);
                    }
                    if(i==installPathIdx){
                        // A blank path field is skipped so an empty value never replaces the
                        // directory.
                        if(vers[i]!=null&&vers[i].trim().length()!=0){
                            ro.setInstallationDir(vers[i]);
                        }
                    }
                }
            }else{				
                while((StrLine = errins.readLine()) != null){ 
                    if(StrLine !=null){
                        errOutput.append(StrLine+"\n"); 
                    } 
                } 
                if(errOutput.length()>0){
                    context.logEvent(this,"DNI_ERROR","Running 'lslpp -lqc "+regObj.getPackageName()+"', error output is:\n"+errOutput.toString());
                }
            }
        }catch (Exception e){
            // Any exception, including the unknown-key case and an interrupted wait, is logged
            // with its stack trace; the method then returns whatever ro holds, which may be partly
            // filled if the failure came after it was created.
            context.logEvent(this, "DNI_ERROR", "An exception occured with the following stack trace:");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            PrintWriter pw = new PrintWriter(out);
            e.printStackTrace(pw);
            pw.flush();
            pw.close();
            StrLine = new String(out.toByteArray());
            context.logEvent(this, "DNI_ERROR", StrLine);
        }
        return ro;	
    }

    /**
     * Runs pkginfo -l for the package and scans each trimmed output line in order: a "PKGINST:"
     * line ending with the package name starts a new RegistryObject, and later "NAME:" and
     * "VERSION:" lines fill that object's name and version. The installation directory is never
     * set here, and if several matching PKGINST blocks appear the last one is returned.
     */
    private RegistryObject retrieveInstalledRegistryOnSolaris(String regObjKey){
        RegistryObject ro = null;
        RegistryObject regObj = (RegistryObject) requiredRegObjs.get(regObjKey);		
        String chkCmd ="/usr/bin/pkginfo -l ";
        String string1 = new String("PKGINST:");
        String string2 = new String("VERSION:");
        String string3 = new String("NAME:");
        // j is the length of "NAME:", which is 5, so "NAME:  Run-time Environment" yields
        // substring(5).trim() = "Run-time Environment"; VERSION lines use their own prefix length
        // the same way.
        int j = string3.length();
        String str = "";
        StringBuffer stdoutput = new StringBuffer();
        StringBuffer erroutput = new StringBuffer();
        try{			
            Process dbCHKCmd = Runtime.getRuntime().exec(chkCmd+regObj.getPackageName());
            InputStreamReader insr = new InputStreamReader( dbCHKCmd.getInputStream() ); 
            BufferedReader ins = new BufferedReader( insr ); 
            InputStreamReader errinsr = new InputStreamReader( dbCHKCmd.getErrorStream() ); 
            BufferedReader errins = new BufferedReader( errinsr ); 
            dbCHKCmd.waitFor(); 
            while((str = ins.readLine())!= null){ 
                if(str !=null){
                    str=str.trim();
                    stdoutput.append(str+"\n");
                    // A NAME or VERSION line seen before any matching PKGINST line finds ro still
                    // null; the resulting NullPointerException ends the scan, is logged by the
                    // catch block, and null is returned.
                    if(str.startsWith(string1) && str.endsWith(regObj.getPackageName()))				
						ro = new RegistryObject();
                    else if(str.startsWith(string3))
                        ro.setProductName(str.substring(j).trim());
                    else if(str.startsWith(string2))
                        ro.setFormattedVersion(str.substring(string2.length()).trim());
                }
            } 
            // Standard output is logged whenever present; the error stream is read only when
            // standard output was empty, which is also the case where no object was created and
            // null is returned.
            if(stdoutput.length()>0){
                context.logEvent(this,"DNI_INFORMATION","Running 'pkginfo -l "+regObj.getPackageName()+"', output is:\n"+stdoutput.toString());
            }else{
                while((str = errins.readLine()) != null){ 
                    if(str !=null){
                        erroutput.append(str+"\n"); 
                    } 
                } 
                if(erroutput.length()>0){
                    context.logEvent(this,"DNI_ERROR","Running 'pkginfo -l "+regObj.getPackageName()+"', error output is:\n"+erroutput.toString());
                }
            }
        }catch (Exception e){
            // Logs the stack trace the same way as the AIX lookup; the return value is whatever ro
            // held when the exception occurred.
            context.logEvent(this, "DNI_ERROR", "An exception occured with the following stack trace:");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            PrintWriter pw = new PrintWriter(out);
            e.printStackTrace(pw);
            pw.flush();
            pw.close();
            str = new String(out.toByteArray());
            context.logEvent(this, "DNI_ERROR", str);
        }
        return ro;	
    }
}
