/*
 * Describes a fixed set of required packages for the current operating system and asks the native
 * package tool which version of each one is installed. The constructor reads the OS properties
 * from the installer's system utility service and logs them. It then fills a table of required
 * entries keyed by short names such as "wmq6". The osName read there decides both which package
 * names go into the table and which query path runs later. A caller takes keys from
 * getRequiredRegistryObjects and passes one to retrieveInstalledRegistry, which runs lslpp on AIX
 * or pkginfo on SunOS and builds a RegistryObject from the text output. Failures are logged
 * through the ISContext instead of being thrown.
 */
package com.ibm.dni.ismp.beans.ppk;

import com.ibm.dni.ia.common.RegistryObject;
import com.ibm.dni.ia.common.StringUtil;
import com.installshield.event.ISContext;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.system.SystemUtilService;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Properties;

public class RegistryObjectManager
{

  /**
   * Kept for the log calls made by the retrieve methods after construction.
   */
  private ISContext context           = null;
  /**
   * These start as empty strings, so if the service lookup fails they stay empty and osName then
   * contains neither "AIX" nor "SunOS".
   */
  private String    osName            = "";
  private String    osVendor          = "";
  private String    osVersion         = "";
  private String    osArch            = "";

  /**
   * Maps each short key to the RegistryObject describing the required package. It stays null if
   * the constructor's service calls throw, because it is filled only after them.
   */
  private Hashtable requiredRegObjs = null;
  

  /**
   * Constructor
   * @param context
   */
  public RegistryObjectManager(ISContext context)
  {
    try
    {

      this.context = context;

      // getService and getOSProperties can throw ServiceException; when they do, every later step
      // in the try, including filling the table, is skipped.
      SystemUtilService s =
        (SystemUtilService)context
          .getService("systemUtilService");
      Properties p = s.getOSProperties();

      osName = p.getProperty("os.name");
      osVendor = p.getProperty("os.vendor");
      osVersion = p.getProperty("os.version");
      osArch = p.getProperty("os.arch");

      context.logEvent(this, "DNF_INFORMATION", "os.name ='"
        + osName
        + "', os.vendor ='"
        + osVendor
        + "', os.version ='"
        + osVersion
        + "', os.arch ='"
        + osArch
        + "'");

      // define the 9 required registry objects
      initialRequiredRegObjs();

    }
    catch(ServiceException se)
    {
      context.logEvent(this, "DNF_ERROR",
        "An exception occured with the following stack trace:");
      // Captures the stack trace as text by printing it into an in-memory buffer. Flushing before
      // toByteArray pushes every buffered character into the byte stream.
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      PrintWriter pw = new PrintWriter(baos);
      se.printStackTrace(pw);
      pw.flush();
      pw.close();

      String s = new String(baos.toByteArray());
      context.logEvent(this, "DNF_ERROR", s);
    }

  }

  /**
   * Builds a new table on each call, replacing any earlier one. Each entry gets a fresh
   * RegistryObject; reusing one instance would make every key point at the values set last. The
   * AIX test is a substring match on osName, so any other OS, not only Solaris, gets the
   * else-branch package names that the pkginfo path looks up.
   */
  public void initialRequiredRegObjs()
  {
    requiredRegObjs = new Hashtable();
    RegistryObject obj = new RegistryObject();

    //IBM C Set ++ RTE 7
    if(osName.indexOf("AIX") != -1)
    {
      // Both branches of this first entry set identical values, so xlc7 is the same on every OS.
      obj.setFormattedVersion("7.0.0.1");
      obj.setInstallationDir("");
      obj.setProductName("C Set ++ Runtime");      
      obj.setPackageName("xlC.rte");
      obj.setProductKey("Runtime");

    }
    else
    {
      obj.setFormattedVersion("7.0.0.1");
      obj.setInstallationDir("");
      obj.setProductName("C Set ++ Runtime");
      obj.setPackageName("xlC.rte");
      obj.setProductKey("Runtime");
    }
    // put replaces any value already stored under the same key, so each key below must stay
    // distinct.
    requiredRegObjs.put("xlc7", obj);

    // WMQ 5
    obj = new RegistryObject();
    if(osName.indexOf("AIX") != -1)
    {
      obj.setFormattedVersion("5.3.0.10");
      obj.setInstallationDir("");
      obj.setProductName("WebSphere MQ Runtime for Client and Server");
      obj.setPackageName("mqm.base.runtime");
      obj.setProductKey("MQ");

    }
    else
    {
      // for Solaris, the product name is the one reported by pkginfo
      obj.setFormattedVersion("5.3.0");
      obj.setInstallationDir("");
      obj.setProductName("WebSphere MQ for Sun Solaris 2 - U800393");
      obj.setPackageName("mqm-upd10");      
      obj.setProductKey("MQ");
    }
    requiredRegObjs.put("wmq5", obj);

    // WMQ 6
    obj = new RegistryObject();
    if(osName.indexOf("AIX") != -1)
    {
      obj.setFormattedVersion("6.0.2.0");
      obj.setInstallationDir("");
      obj.setProductName("WebSphere MQ Runtime for Client and Server");
      obj.setPackageName("mqm.base.runtime");
      obj.setProductKey("MQ");

    }
    else
    {
      obj.setFormattedVersion("6.0.2.0");
      obj.setInstallationDir("");
      obj.setProductName("WebSphere MQ for Sun Solaris - U803944");
      obj.setPackageName("mqm-06-00-02-00");
      obj.setProductKey("MQ");
    }   
    requiredRegObjs.put("wmq6", obj);
    
    // DB2 version 8
    obj = new RegistryObject();
    if(osName.indexOf("AIX") != -1)
    {
      obj.setFormattedVersion("8.1.1.89");
      obj.setInstallationDir("");
      obj.setProductName("Run-time Environment");
      obj.setPackageName("db2_08_01.db2.rte");
      obj.setProductKey("Environment");

    }
    else
    {
      obj.setFormattedVersion("8.1.0.89");
      obj.setInstallationDir("");
      obj.setProductName("Run-time Environment (PTF 1811001-016)");
      obj.setPackageName("db2rte81");
      obj.setProductKey("Environment");
    }
    requiredRegObjs.put("db2v8", obj);  
    
    //WMBIF 5.0.1
    obj = new RegistryObject();
    if(osName.indexOf("AIX") != -1)
    {
      obj.setFormattedVersion("5.0.1.6");
      // Only this entry and the later ones set an installation directory; the earlier entries
      // leave it as an empty string.
      obj.setInstallationDir("/usr/opt/mqsi");
      obj.setProductName("IBM WebSphere Business Integration Message Broker for Multiplatforms");
      obj.setPackageName("mqsi.ib");
      obj.setProductKey("Message Broker");

    }
    else
    {
      // From here on, the non-AIX version strings carry a ".DSP=" suffix after the dotted numbers,
      // while the AIX ones are purely dotted.
      obj.setFormattedVersion("5.0.1.6.DSP=");
      obj.setInstallationDir("/opt/mqsi");
      obj.setProductName("IBM WebSphere Business Integration Message Broker");
      obj.setPackageName("mqsiIb");
      obj.setProductKey("Message Broker");
    }    
    requiredRegObjs.put("wbimb5", obj);    
    
    //WMB 6.0
    obj = new RegistryObject();
    if(osName.indexOf("AIX") != -1)
    {
      obj.setFormattedVersion("6.0.0.2");
      obj.setInstallationDir("/opt/IBM/mqsi/6.0");
      obj.setProductName("IBM WebSphere Message Broker for Multiplatforms");
      obj.setPackageName("mqsi60");
      obj.setProductKey("Message Broker");

    }
    else
    {
      obj.setFormattedVersion("6.0.0.2.DSP=");
      obj.setInstallationDir("/opt/IBM/mqsi/6.0");
      obj.setProductName("IBM WebSphere Message Broker for Multiplatforms");
      obj.setPackageName("mqsi60");
      obj.setProductKey("Message Broker");
    }    
    requiredRegObjs.put("wbimb6", obj);      
    
    // dnf_01_02
    obj = new RegistryObject();
    if(osName.indexOf("AIX") != -1)
    {
      obj.setFormattedVersion("1.2.0.0");
      obj.setInstallationDir("/usr/opt/dnf_01_02");
      // The product name is left empty for this entry on both branches.
      obj.setProductName("");
      obj.setPackageName("dnf.ESN");
      obj.setProductKey("ESN");

    }
    else
    {
      obj.setFormattedVersion("1.2.0.0.DSP=");
      obj.setInstallationDir("/opt/dnf_01_02");
      obj.setProductName("");
      obj.setPackageName("dnf.ESN");
      obj.setProductKey("ESN");
      
    }
    requiredRegObjs.put("dnf1200", obj);       
      
    
    // dnf_02_01
    obj = new RegistryObject();
    if(osName.indexOf("AIX") != -1)
    {
      obj.setFormattedVersion("2.1.0.0");
      obj.setInstallationDir("/opt/IBM/dnf_02_01");
      obj.setProductName("WebSphere Business Integration Financial Network Extending Features");
      obj.setPackageName("ibm.wbifn.dnf");
      obj.setProductKey("Extending Features");

    }
    else
    {
      obj.setFormattedVersion("2.1.0.0.DSP=");
      obj.setInstallationDir("/opt/IBM/dnf_02_01");
      obj.setProductName("WebSphere Business Integration Financial Network Extending Features");
      obj.setPackageName("IBMdnf");
      obj.setProductKey("Extending Features");
      
    }    
    requiredRegObjs.put("dnf2100", obj);        
    
    // dni_02_02
    obj = new RegistryObject();
    if(osName.indexOf("AIX") != -1)
    {
      obj.setFormattedVersion("2.2.0.4");
      obj.setInstallationDir("/opt/IBM/dni_02_02");
      obj.setProductName("WebSphere Business Integration for Financial Networks Base");
      obj.setPackageName("ibm.wbifn22.dni");
      obj.setProductKey("Base");

    }
    else
    {
      obj.setFormattedVersion("2.2.0.4.DSP=");
      obj.setInstallationDir("/opt/IBM/dni_02_02");
      obj.setProductName("WebSphere Business Integration for Financial Networks Base");
      obj.setPackageName("IBMdni22");
      obj.setProductKey("Base");
    }    
    requiredRegObjs.put("dni2204", obj);      
    
    // dnf_02_02
    obj = new RegistryObject();
    if(osName.indexOf("AIX") != -1)
    {
      obj.setFormattedVersion("2.2.0.5");
      obj.setInstallationDir("/opt/IBM/dnf_02_02");
      obj.setProductName("WebSphere Business Integration Financial Network Extending Features");
      obj.setPackageName("ibm.wbifn22.dnf");
      obj.setProductKey("Extending Features");

    }
    else
    {
      obj.setFormattedVersion("2.2.0.5.DSP=");
      obj.setInstallationDir("/opt/IBM/dnf_02_02");
      obj.setProductName("WebSphere Business Integration Financial Network Extending Features");
      obj.setPackageName("IBMdnf22");
      obj.setProductKey("Extending Features");
      
    }
    requiredRegObjs.put("dnf2205", obj);      
    

  }
  
  /**
   * @return Returns the requiredRegObjs.
   */
  public Hashtable getRequiredRegistryObjects()
  {
    // Returns the live table, not a copy, so a caller's changes affect later lookups in the
    // retrieve methods. It is null if construction failed before the table was filled.
    return requiredRegObjs;
  }

  /**
   * Retrieve the installed registry object with respect to a given required registry object
   * 
   * @return instance of {@link RegistryObject}
   */
  public RegistryObject retrieveInstalledRegistry(String requiredRegObjDisplayName)
  {
    // AIX is tested first. When osName contains neither "AIX" nor "SunOS", obj stays null, so
    // callers must treat null as not found.
    RegistryObject obj = null;
    if(osName.indexOf("AIX") != -1)
    {
      obj = retrieveInstalledRegistryOnAIX(requiredRegObjDisplayName);
    }    
    else if(osName.indexOf("SunOS") != -1)
    {
      obj = retrieveInstalledRegistryOnSolaris(requiredRegObjDisplayName);
    }
    return obj;
  }

  /**
   * AIX version of retrieveInstalledRegistry
   * @param requiredRegObjDisplayName
   * @return instance of {@link RegistryObject}
   */
  private RegistryObject retrieveInstalledRegistryOnAIX(String requiredRegObjDisplayName)
  {
    RegistryObject obj = null;

    // An unknown key gives null here. The getPackageName call below then throws a
    // NullPointerException, which the catch block logs, and the method returns null.
    RegistryObject reqObj = (RegistryObject)requiredRegObjs.get(requiredRegObjDisplayName);

    // AIX command: lslpp -Lqc <package name>

    String installedInfo = new String("/usr/bin/lslpp -Lqc ");    
    String delimiter = ":";
    int sequence = 0;
    int sequence_desc = 1;
    String version = new String();                  

    StringBuffer output = new StringBuffer();
    StringBuffer error = new StringBuffer();
        
    try
    {    
      Runtime r = Runtime.getRuntime();
      
      // Runtime.exec with a single string splits it on whitespace, so the package name must
      // contain no spaces to arrive as one argument.
      Process p = r.exec(installedInfo + reqObj.getPackageName());
    
      InputStreamReader receiver = new InputStreamReader(p.getInputStream());
      BufferedReader reader = new BufferedReader(receiver);
      
      InputStreamReader receiverError = new InputStreamReader(p.getErrorStream());
      BufferedReader readerError = new BufferedReader(receiverError);            
      
      // Blocks until lslpp exits and only then reads what it wrote.
      p.waitFor();
      String line = null;
      // Only the first stdout line is read; any further lines are ignored.
      line = reader.readLine();

      if(line != null)
      {
        context.logEvent(this, "DNF_INFORMATION", "Running 'lslpp -Lqc " + reqObj.getPackageName() + "', output is:\n" + line);
        
        // retrieve values from the colon separated output:
        // field 2 is the version, field 8 the installation directory
        String[] values = StringUtil.splitStringIntoArray(line.trim(), delimiter.charAt(0));
        obj = new RegistryObject();
        
       	// Indices are zero-based, so values[2] is the third colon-separated field. The product-key
       	// test controls only the setProductName call; the checks for indices 2 and 8 run for every
       	// field. If several fields contain the key, the last one becomes the product name. For
       	// example, the "wmq6" key is "MQ", so any field holding "MQ" sets the name, and values[2]
       	// sets the version whatever it contains.
       	for (int i=0;i<values.length;i++){
    		if (values[i].indexOf(reqObj.getProductKey())!=-1)
    			obj.setProductName(values[i].trim());
    			if (i==2)
    	        {
    				obj.setFormattedVersion(values[i]);
    	        }
    			if (i==8)
    			{
    				// Skips setting the directory when the ninth field is null or only whitespace.
    				if (!(values[i]==null||values[i].trim().length()==0))
    					obj.setInstallationDir(values[i]);
    			}
    			
    	}
      }
      else
      {
        // error
        do
        {
          // stderr is read only when stdout gave no line; its lines are joined with newlines into
          // one log entry.
          line = readerError.readLine();
          if(line != null)
          {
            error.append(line + "\n");
          }
        } while(line != null);
        if(error.length() > 0)
        {
          context.logEvent(this, "DNF_ERROR", "Running 'lslpp -lqc " + reqObj.getPackageName() + "', error output is:\n" + error.toString());
        }
      }      
    }
    catch(Exception e)
    {
      context.logEvent(this, "DNF_ERROR",
        "An exception occured with the following stack trace:");
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      PrintWriter pw = new PrintWriter(baos);
      e.printStackTrace(pw);
      pw.flush();
      pw.close();

      String s = new String(baos.toByteArray());
      context.logEvent(this, "DNF_ERROR", s);
    }    
    
   
    // Null when stdout printed nothing or an exception was caught.
    return obj;
  }
  
  /**
   * Solaris version of retrieveInstalledRegistry
   * 
   * @param requiredRegObjDisplayName
   * @return instance of {@link RegistryObject}
   */
  private RegistryObject retrieveInstalledRegistryOnSolaris(String requiredRegObjDisplayName)
  {
    RegistryObject obj = null;
        
    // As on AIX, an unknown key makes the next getPackageName call throw, ending in the catch
    // block with a null result.
    RegistryObject reqObj = (RegistryObject)requiredRegObjs.get(requiredRegObjDisplayName);

    // Solaris command: pkginfo -l <package name>

    String installedInfo = new String("/usr/bin/pkginfo -l ");    
    // pkginfo -l prints labelled lines; these prefixes pick out the instance, name and version
    // fields.
    String instPkgPrefix = new String("PKGINST:");    
    String versionPrefix = new String("VERSION:");
    String namePrefix = new String("NAME:");
    String line = "";

    StringBuffer output = new StringBuffer();
    StringBuffer error = new StringBuffer();
    
    try
    {        
      Runtime r = Runtime.getRuntime();
      
      Process p = r.exec(installedInfo + reqObj.getPackageName());
    
      InputStreamReader receiver = new InputStreamReader(p.getInputStream());
      BufferedReader reader = new BufferedReader(receiver);
      
      InputStreamReader receiverError = new InputStreamReader(p.getErrorStream());
      BufferedReader readerError = new BufferedReader(receiverError);            
      
      p.waitFor();         
       
      do
      {
        line = reader.readLine();
        if(line != null)
        {
          // Trimming first lets startsWith match a label even when the line is indented; the
          // trimmed text is also what gets logged.
          line = line.trim();
          output.append(line + "\n");
          
          // A PKGINST line ending in the package name starts a new object, so the NAME and VERSION
          // lines after it fill that object. A later matching block replaces an earlier one.
          if(line.startsWith(instPkgPrefix) && line.endsWith(reqObj.getPackageName()))
          {
            // initialize
            obj = new RegistryObject();
          }
          else if(line.startsWith(namePrefix))
          {
            obj.setProductName(line.substring(namePrefix.length()).trim());
            
          }
          else if(line.startsWith(versionPrefix))
          {
            obj.setFormattedVersion(line.substring(versionPrefix.length()).trim());
          }
        }
      } while(line != null);
      // The whole stdout is logged. stderr is read only when stdout was empty.
      if(output.length() > 0)
      {
        context.logEvent(this, "DNF_INFORMATION", "Running 'pkginfo -l " + reqObj.getPackageName() + "', output is:\n" + output.toString());                        
      }
      else
      {
        // error 
        do
        {
          line = readerError.readLine();
          if(line != null)
          {
            error.append(line + "\n");
          }
        } while(line != null);
        if(error.length() > 0)
        {
          context.logEvent(this, "DNF_ERROR", "Running 'pkginfo -l " + reqObj.getPackageName() + "', error output is:\n" + error.toString());
        }
      }      
    }
    catch(Exception e)
    {
      context.logEvent(this, "DNF_ERROR",
        "An exception occured with the following stack trace:");
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      PrintWriter pw = new PrintWriter(baos);
      e.printStackTrace(pw);
      pw.flush();
      pw.close();

      String s = new String(baos.toByteArray());
      context.logEvent(this, "DNF_ERROR", s);
    }     
    
    // This path never sets an installation directory. The result is null when no matching PKGINST
    // line appeared or an exception was caught.
    return obj;
  }


}
