/*
 * Checks installation prerequisites for the SAO add-on and builds a localized report from
 * installer variables. evaluate first looks for an existing add-on through the ISMP_SAO22
 * variables and the RegistryObjectFactory registry. If neither finds one, it falls back to OS
 * package-query output or registry variables. It then checks the MQC dependency and, on AIX only,
 * the XLC one, adding one paragraph per finding. Callers build it from one of three installer
 * proxies, call evaluate, then read getEvaluateResult and okToContinue. Error reports go through
 * reportError, which the static thrown flag silences once any instance has finished evaluate.
 */
package com.ibm.sao.ia.common;

import com.ibm.dni.ia.action.InitialAction;
import com.ibm.dni.ia.action.ThrowInstallError;
import com.ibm.dni.ia.common.Logger;
import com.ibm.dni.ia.common.RegistryObject;
import com.ibm.dni.ia.common.RegistryObjectFactory;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.zerog.ia.api.pub.CustomCodeConsoleProxy;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.api.pub.I18NAccess;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.ServiceAccess;
import com.zerog.ia.api.pub.VariableAccess;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Properties;

public class PrerequisiteCheckingProxy
{
  static final String copyright =
      "\n* Licensed materials - Property of Example Corp\n*\n* (5655-R18) Example Corp WebSphere Business Integration for Financial Networks for z/OS\n* (5724-D96) Example Corp WebSphere Business Integration for Financial Networks for Multiplatforms\n*\n* \u00a9 Copyright Example Corp. 2002, 2009\n*\n* All rights reserved.\n*\n* US Government Users Restricted Rights - Use, duplication\n* or disclosure restricted by GSA ADP Schedule Contract\n* with Example Corp.\n";

  /**
   * Derived once per instance from the proxy; evaluate uses it for the name lookup and to parse
   * package-query output into RegistryObject versions.
   */
  private RegistryObjectFactory rof;
  /**
   * Put before every message and end sentence, so each finding in the report starts after a blank
   * line.
   */
  private String newLineIndentation = "\n\n";
  private ServiceAccess sa;
  private VariableAccess va;
  private I18NAccess i18a;
  /**
   * Starts true and is only ever cleared by evaluate, in the branches that report error number 97.
   * The 98 branches leave it alone, and nothing sets it back to true, so a later evaluate call
   * cannot restore it.
   */
  private boolean okToContinue = true;
  /**
   * Empty until evaluate finishes; the buffer is copied here only at the very end of that method.
   */
  private String evaluateResult = "";
  /**
   * Static, so all instances in the class loader share it. It is false during the first evaluate,
   * which lets reportError pass errors on. It is set true at the end of that run, after which
   * every later report from any instance is only logged.
   */
  private static boolean thrown = false;
  
  /**
   * All three constructors store the one proxy under three interface views and get the registry
   * factory from it; their bodies are identical apart from the parameter type.
   */
  public PrerequisiteCheckingProxy(CustomCodePanelProxy proxy)
  {
    this.sa = proxy;
    this.va = proxy;
    this.i18a = proxy;
    this.rof = RegistryObjectFactory.getRegistryObjectManagerFactory(proxy);
  }
  
  public PrerequisiteCheckingProxy(CustomCodeConsoleProxy proxy)
  {
    this.sa = proxy;
    this.va = proxy;
    this.i18a = proxy;
    this.rof = RegistryObjectFactory.getRegistryObjectManagerFactory(proxy);
  }
  
  public PrerequisiteCheckingProxy(InstallerProxy proxy)   
  {
      this.sa = proxy;
      this.va = proxy;
      this.i18a = proxy;
      this.rof = RegistryObjectFactory.getRegistryObjectManagerFactory(proxy);
    }
  
  /**
   * Runs every check in one pass and has no return value, so callers must read getEvaluateResult
   * and okToContinue afterwards. A ServiceException from the file checks is printed and ends only
   * the first stage; the fallback, MQC and XLC stages still run.
   */
  public void evaluate()
  {
	  // Every stage appends to this one buffer, so the report lists findings in the order the
	  // stages run.
	  StringBuffer returnTextBuffer = new StringBuffer();
	  
	  // Used only for fileExists in the first stage, whose ServiceException is caught at the end
	  // of the try block.
	  FileService fs = (FileService) sa.getService(FileService.class);
	  
	  
	  // 1 = AIX, 2 = SunOS, 3 = Windows
	  int osType = 0;
	  // The os.name property chooses the branch of each later switch. "AIX" and "SunOS" must match
	  // exactly, while any name containing "Windows", e.g. "Windows XP", gives 3. Any other name,
	  // e.g. "Linux", leaves 0, which hits the empty default of every switch. Then only the
	  // variable-based add-on check and the missing-MQC message and report remain.
	  if("AIX".equals(va.substitute("$prop.os.name$")))
	  {
		  osType = 1;
	  }
	  else if("SunOS".equals(va.substitute("$prop.os.name$")))
	  {
		  osType = 2;
	  }
	  else if(va.substitute("$prop.os.name$").contains("Windows"))
	  {
		  osType = 3;
	  }
	  
	  // Read as installer variables; substitute returns text, so COUNT is compared with the string
	  // "1", not a number.
	  String ISMP_SAO22_COUNT = va.substitute("$ISMP_SAO22_COUNT$");
	  String ISMP_SAO22_VERSIONS = va.substitute("$ISMP_SAO22_VERSIONS$");
	  String ISMP_SAO22_LOCATIONS = va.substitute("$ISMP_SAO22_LOCATIONS$");
	  // Stays empty when no location is known, so no uninstaller path is built from an empty
	  // directory.
	  String ISMP_SAO22_LOCATIONS_UNINSTALLER = "";
	  if(ISMP_SAO22_LOCATIONS.length() != 0)
	  {
		  // Example: location /opt/sao with separator / gives /opt/sao/_uninst/uninstall.jar.
		  ISMP_SAO22_LOCATIONS_UNINSTALLER = ISMP_SAO22_LOCATIONS+va.substitute("$prop.file.separator$")+"_uninst"+va.substitute("$prop.file.separator$")+"uninstall.jar";
	  }
	  // Logged before any branching, so the inputs behind each later decision appear in the log.
	  Logger.getLogger().info("ISMP_SAO22_COUNT='"+ISMP_SAO22_COUNT+
    	  	"', ISMP_SAO22_VERSIONS='"+ISMP_SAO22_VERSIONS+
    	  	"', ISMP_SAO22_LOCATIONS='"+ISMP_SAO22_LOCATIONS+
    	  	"', ISMP_SAO22_LOCATIONS_UNINSTALLER='"+ISMP_SAO22_LOCATIONS_UNINSTALLER+"'");
	  
	  ArrayList<String> arglist = null;
	  
	  // Set by each first-stage branch that finds an add-on; while it stays false, the OS-specific
	  // fallback below runs.
	  boolean foundRegEntry = false;
	  try
	  {
		  // With the trailing or, this branch is taken whenever the computed uninstall.jar path
		  // exists, whatever COUNT holds. The next branch is reached only when COUNT is "1" and
		  // that file is absent.
		  if(("1".equals(ISMP_SAO22_COUNT)) && fs.fileExists(ISMP_SAO22_LOCATIONS_UNINSTALLER) || fs.fileExists(ISMP_SAO22_LOCATIONS_UNINSTALLER))
		  {
			  
			  arglist = new ArrayList<String>();
			  // Positions 0 to 3 fill placeholders {0} to {3} of the resolved pattern, in this
			  // order.
			  arglist.add(0, ISMP_SAO22_VERSIONS);
			  arglist.add(1, ISMP_SAO22_LOCATIONS);
			  arglist.add(2, ISMP_SAO22_LOCATIONS_UNINSTALLER);
			  arglist.add(3, va.substitute("$PRODUCT_VERSION_NUMBER$"));
			  // The localized text is used as a MessageFormat pattern, so apostrophes and braces
			  // in it follow MessageFormat quoting rules.
			  String resolvedPattern = va.substitute("$L{wbifn.PreInstallPrerequisiteChecking.foundOlderSagAddOnInstallation}");
			  returnTextBuffer.append(newLineIndentation+MessageFormat.format(resolvedPattern, arglist.toArray()));
			  returnTextBuffer.append(newLineIndentation+va.substitute("$L{wbifn.Common.endSentence}"));
			  
			  okToContinue = false;
			  foundRegEntry = true;
			  
			  Properties prop = new Properties();
			  // The log properties repeat the formatted message and the class name. Here LOG_MSG
			  // also holds a dump of the four variables; every other report sends an empty
			  // LOG_MSG.
			  prop.setProperty("LOG_REMEDIAL",MessageFormat.format(resolvedPattern, arglist.toArray()));
			  prop.setProperty("LOG_DESC", PrerequisiteCheckingProxy.class.getName());
			  prop.setProperty("LOG_MSG","ISMP_SAO22_COUNT='"+ISMP_SAO22_COUNT+
		    	  	"', ISMP_SAO22_VERSIONS='"+ISMP_SAO22_VERSIONS+
		    	  	"', ISMP_SAO22_LOCATIONS='"+ISMP_SAO22_LOCATIONS+
		    	  	"', ISMP_SAO22_LOCATIONS_UNINSTALLER='"+ISMP_SAO22_LOCATIONS_UNINSTALLER+"'");
			  // Passed on only while thrown is false; see reportError.
			  reportError(sa, 97, prop);
		  }
		  else if(("1".equals(ISMP_SAO22_COUNT)) && !fs.fileExists(ISMP_SAO22_LOCATIONS_UNINSTALLER))
		  {
			  // Registry count says one copy is installed but its uninstaller is missing. Only {0}
			  // is filled, and okToContinue is left as it is, so installation may still go on.
			  arglist = new ArrayList<String>();
			  arglist.add(0, ISMP_SAO22_VERSIONS);
			  String resolvedPattern = va.substitute("$L{wbifn.PreInstallPrerequisiteChecking.foundOlderSagAddOnRegistry}");
			  returnTextBuffer.append(newLineIndentation+MessageFormat.format(resolvedPattern, arglist.toArray()));
			  returnTextBuffer.append(newLineIndentation+va.substitute("$L{wbifn.Common.endSentence}"));
			  
			  foundRegEntry = true;
			  
			  Properties prop = new Properties();
			  prop.setProperty("LOG_REMEDIAL",MessageFormat.format(resolvedPattern, arglist.toArray()));
			  prop.setProperty("LOG_DESC", PrerequisiteCheckingProxy.class.getName());
			  prop.setProperty("LOG_MSG", "");
			  reportError(sa, 98, prop);
		  }
	  
		  // A second, separate check on the newest copy registered under the COMP_SAO_NAME entry
		  // of the shared InitialAction.prop table. It runs even after a branch above matched, so
		  // both can add messages.
		  RegistryObject saoro = null;
	      saoro = rof.getLatestRegistryObjectByRegName(InitialAction.prop.getProperty("COMP_SAO_NAME"));
		  if(saoro != null)
		  {
			  // The directory is joined directly to _uninst, so a value such as /opt/sao/ gives
			  // /opt/sao/_uninst/uninstaller.jar.
			  String uninstaller = saoro.getInstallationDir()+"_uninst"+va.substitute("$prop.file.separator$")+"uninstaller.jar";
			  // Compared with a RegistryObject parsed from this product's version. Each of the
			  // three outcomes clears okToContinue and reports 97; they differ only in the message
			  // key and its arguments.
			  if(saoro.compareTo(new RegistryObject(va.substitute("$PRODUCT_VERSION_NUMBER$"))) > 0)
			  {
				  // A newer add-on version is already installed; an older one
				  // cannot be installed on top of it.
				  arglist = new ArrayList<String>();
				  arglist.add(0, saoro.toString());
				  arglist.add(1, saoro.getInstallationDir());
				  arglist.add(2, va.substitute("$PRODUCT_VERSION_NUMBER$"));
				  String resolvedPattern = va.substitute("$L{wbifn.PreInstallPrerequisiteChecking.foundNewerSagAddOn}");
				  returnTextBuffer.append(newLineIndentation+MessageFormat.format(resolvedPattern, arglist.toArray()));
				  returnTextBuffer.append(newLineIndentation+va.substitute("$L{wbifn.Common.endSentence}"));
				  
				  okToContinue = false;
				  foundRegEntry = true;
				  
				  Properties prop = new Properties();
				  prop.setProperty("LOG_REMEDIAL",MessageFormat.format(resolvedPattern, arglist.toArray()));
				  prop.setProperty("LOG_DESC", PrerequisiteCheckingProxy.class.getName());
				  prop.setProperty("LOG_MSG", "");
				  reportError(sa, 97, prop);
			  }
			  else if(saoro.compareTo(new RegistryObject(va.substitute("$PRODUCT_VERSION_NUMBER$"))) < 0)
			  {
				  // An older add-on version is already installed and has to be
				  // uninstalled with its uninstaller before proceeding.
				  arglist = new ArrayList<String>();
				  arglist.add(0, saoro.toString());
				  arglist.add(1, saoro.getInstallationDir());
				  arglist.add(2, uninstaller);
				  arglist.add(3, va.substitute("$PRODUCT_VERSION_NUMBER$"));
				  String resolvedPattern = va.substitute("$L{wbifn.PreInstallPrerequisiteChecking.foundOlderSagAddOnInstallation}");
				  returnTextBuffer.append(newLineIndentation+MessageFormat.format(resolvedPattern, arglist.toArray()));
				  returnTextBuffer.append(newLineIndentation+va.substitute("$L{wbifn.Common.endSentence}"));
				  
				  okToContinue = false;
				  foundRegEntry = true;
				  
				  Properties prop = new Properties();
				  prop.setProperty("LOG_REMEDIAL",MessageFormat.format(resolvedPattern, arglist.toArray()));
				  prop.setProperty("LOG_DESC", PrerequisiteCheckingProxy.class.getName());
				  prop.setProperty("LOG_MSG", "");
				  reportError(sa, 97, prop);
			  }
			  else
			  {
				  // The same add-on version is already installed.
				  arglist = new ArrayList<String>();
				  arglist.add(0, saoro.toString());
				  arglist.add(1, saoro.getInstallationDir());
				  String resolvedPattern = va.substitute("$L{wbifn.PreInstallPrerequisiteChecking.installedSagAddOnInfo}");
				  returnTextBuffer.append(newLineIndentation+MessageFormat.format(resolvedPattern, arglist.toArray()));
				  returnTextBuffer.append(newLineIndentation+va.substitute("$L{wbifn.Common.endSentence}"));
				  
				  okToContinue = false;
				  foundRegEntry = true;
				  
				  Properties prop = new Properties();
				  prop.setProperty("LOG_REMEDIAL",MessageFormat.format(resolvedPattern, arglist.toArray()));
				  prop.setProperty("LOG_DESC", PrerequisiteCheckingProxy.class.getName());
				  prop.setProperty("LOG_MSG", "");
				  reportError(sa, 97, prop);
			  }
			  
			  // Checked after whichever version branch ran, so a missing uninstaller adds a second
			  // paragraph and a 98 report on top of the 97 one; {0} takes the registered version.
			  if(!fs.fileExists(uninstaller))
			  {
				  // The add-on appears to be installed but its uninstaller does not exist.
				  arglist = new ArrayList<String>();
				  arglist.add(0, saoro.toString());
				  String resolvedPattern = va.substitute("$L{wbifn.PreInstallPrerequisiteChecking.foundOlderSagAddOnRegistry}");
				  returnTextBuffer.append(newLineIndentation+MessageFormat.format(resolvedPattern, arglist.toArray()));
				  returnTextBuffer.append(newLineIndentation+va.substitute("$L{wbifn.Common.endSentence}"));
				  
				  foundRegEntry = true;
				  
				  Properties prop = new Properties();
				  prop.setProperty("LOG_REMEDIAL",MessageFormat.format(resolvedPattern, arglist.toArray()));
				  prop.setProperty("LOG_DESC", PrerequisiteCheckingProxy.class.getName());
				  prop.setProperty("LOG_MSG", "");
				  reportError(sa, 98, prop);
			  }
		  }
      
	  }
	  catch (ServiceException se)
	  {
		  // Only printed: foundRegEntry keeps whatever value it had, and the remaining stages run
		  // normally.
		  se.printStackTrace();
	  }
	  
	  // Fallback used only when neither source above found an add-on; OS query output or Windows
	  // registry variables decide instead.
	  if(! foundRegEntry)
	  {
		  RegistryObject saoro = null;
		  String EXECUTE_SAO_STDOUT = "";
		  String EXECUTE_SAO_STDERR = "";
		  String EXECUTE_SAO_EXITCODE = "";
		  
		  switch(osType)
		  {
		  case 1:
		
			  // AIX reads the EXECUTE_LSLPP_SAO variables; stderr and exit code are only logged,
			  // and only stdout drives the decision.
			  EXECUTE_SAO_STDOUT = va.substitute("$EXECUTE_LSLPP_SAO_STDOUT$");
			  EXECUTE_SAO_STDERR = va.substitute("$EXECUTE_LSLPP_SAO_STDERR$");
			  EXECUTE_SAO_EXITCODE = va.substitute("$EXECUTE_LSLPP_SAO_EXITCODE$");
			  Logger.getLogger().info("EXECUTE_LSLPP_SAO_STDOUT='"+EXECUTE_SAO_STDOUT+
		    	  	"', EXECUTE_LSLPP_SAO_STDERR='"+EXECUTE_SAO_STDERR+
		    	  	"', EXECUTE_LSLPP_SAO_EXITCODE='"+EXECUTE_SAO_EXITCODE+"'");
			  
		      // Empty stdout counts as no install and gives the no-local message without any
		      // report.
		      if(!"".equals(EXECUTE_SAO_STDOUT))
		      {
		         saoro = rof.getRegistryObjectBySearchResult(EXECUTE_SAO_STDOUT);
		         // Leaves the switch with no message when the output does not parse or its major
		         // part is not "1". So only a major "1" install is reported, with {0} set to its
		         // version.
		         if(saoro == null || !saoro.getMajor().equals("1"))
		        	 break;
		      
		         // The add-on registered in the OS is a version 1 installation.
		      	 arglist = new ArrayList<String>();
				 arglist.add(0, saoro.toString());
				 String resolvedPattern = va.substitute("$L{wbifn.PreInstallPrerequisiteChecking.foundOlderSagAddOnRegistry}");
				 returnTextBuffer.append(newLineIndentation+MessageFormat.format(resolvedPattern, arglist.toArray()));
				 returnTextBuffer.append(newLineIndentation+va.substitute("$L{wbifn.Common.endSentence}"));
				 
				  Properties prop = new Properties();
				  prop.setProperty("LOG_REMEDIAL",MessageFormat.format(resolvedPattern, arglist.toArray()));
				  prop.setProperty("LOG_DESC", PrerequisiteCheckingProxy.class.getName());
				  prop.setProperty("LOG_MSG", "");
				  reportError(sa, 98, prop);
				  
		      }
		      else 
		      {
		    	  // No add-on installation found on this system.
		    	  arglist = new ArrayList<String>();
				  // The no-local pattern takes no arguments, so an empty list is passed to
				  // MessageFormat.
				  String resolvedPattern = va.substitute("$L{wbifn.PreInstallPrerequisiteChecking.noLocalSagAddOnInstallation}");
				  returnTextBuffer.append(newLineIndentation+MessageFormat.format(resolvedPattern, arglist.toArray()));
				  returnTextBuffer.append(newLineIndentation+va.substitute("$L{wbifn.Common.endSentence}"));
		      }
		      
		      break;
		      
		      
		  case 2:
		
			  // Same flow as the AIX case, reading the EXECUTE_PKGINFO_SAO variables instead.
			  EXECUTE_SAO_STDOUT = va.substitute("$EXECUTE_PKGINFO_SAO_STDOUT$");
			  EXECUTE_SAO_STDERR = va.substitute("$EXECUTE_PKGINFO_SAO_STDERR$");
			  EXECUTE_SAO_EXITCODE = va.substitute("$EXECUTE_PKGINFO_SAO_EXITCODE$");
			  Logger.getLogger().info("EXECUTE_PKGINFO_SAO_STDOUT='"+EXECUTE_SAO_STDOUT+
		    	  	"', EXECUTE_PKGINFO_SAO_STDERR='"+EXECUTE_SAO_STDERR+
		    	  	"', EXECUTE_PKGINFO_SAO_EXITCODE='"+EXECUTE_SAO_EXITCODE+"'");
			  
		      if(!"".equals(EXECUTE_SAO_STDOUT))
		      {
		         saoro = rof.getRegistryObjectBySearchResult(EXECUTE_SAO_STDOUT);
		         if(saoro == null || !saoro.getMajor().equals("1"))
			        	 break;
		         
		         // The add-on registered in the OS is a version 1 installation.
                 arglist = new ArrayList<String>();
				 arglist.add(0, saoro.toString());
				 String resolvedPattern = va.substitute("$L{wbifn.PreInstallPrerequisiteChecking.foundOlderSagAddOnRegistry}");
				 returnTextBuffer.append(newLineIndentation+MessageFormat.format(resolvedPattern, arglist.toArray()));
				 returnTextBuffer.append(newLineIndentation+va.substitute("$L{wbifn.Common.endSentence}"));
				 
				  Properties prop = new Properties();
				  prop.setProperty("LOG_REMEDIAL",MessageFormat.format(resolvedPattern, arglist.toArray()));
				  prop.setProperty("LOG_DESC", PrerequisiteCheckingProxy.class.getName());
				  prop.setProperty("LOG_MSG", "");
				  reportError(sa, 98, prop);
		      	 
			    }
		      
			   else 
			   {
				   // No add-on installation found on this system.
				   arglist = new ArrayList<String>();
				   String resolvedPattern = va.substitute("$L{wbifn.PreInstallPrerequisiteChecking.noLocalSagAddOnInstallation}");
				   returnTextBuffer.append(newLineIndentation+MessageFormat.format(resolvedPattern, arglist.toArray()));
				   returnTextBuffer.append(newLineIndentation+va.substitute("$L{wbifn.Common.endSentence}"));
			   }
		      break;
		      
		      
	      case 3:
	    	
			  
			  // On Windows the add-on is seen only through registry-derived variables; each
			  // *_EXISTS value is compared with the text "true".
			  String REG_SAO_VRMF = va.substitute("$REG_SAO_VRMF$");
			  String REG_SAO_VRMF_EXISTS = va.substitute("$REG_SAO_VRMF_EXISTS$");
			  Logger.getLogger().info("REG_SAO_VRMF='"+REG_SAO_VRMF+
                      "', REG_SAO_VRMF_EXISTS='"+REG_SAO_VRMF_EXISTS+"'");
			  
			  String REG_SAO_HOMEFOLDER = va.substitute("$REG_SAO_HOMEFOLDER$");
	          String REG_SAO_HOMEFOLDER_EXISTS = va.substitute("$REG_SAO_HOMEFOLDER_EXISTS$");
	          Logger.getLogger().info("REG_SAO_HOMEFOLDER='"+REG_SAO_HOMEFOLDER+
	                  "', REG_SAO_HOMEFOLDER_EXISTS='"+REG_SAO_HOMEFOLDER_EXISTS+"'");
		 
		      // If the home folder exists but the VRMF text does not begin with the character "1",
		      // nothing is appended for the add-on.
		      if("true".equals(REG_SAO_HOMEFOLDER_EXISTS))
		      {
		        if(REG_SAO_VRMF.startsWith("1"))
		 		{
		        	 arglist = new ArrayList<String>();
					 arglist.add(0, REG_SAO_VRMF);
					 String resolvedPattern = va.substitute("$L{wbifn.PreInstallPrerequisiteChecking.foundOlderSagAddOnRegistry}");
					 returnTextBuffer.append(newLineIndentation+MessageFormat.format(resolvedPattern, arglist.toArray()));
					 returnTextBuffer.append(newLineIndentation+va.substitute("$L{wbifn.Common.endSentence}"));
					 
					  Properties prop = new Properties();
					  prop.setProperty("LOG_REMEDIAL",MessageFormat.format(resolvedPattern, arglist.toArray()));
					  prop.setProperty("LOG_DESC", PrerequisiteCheckingProxy.class.getName());
					  prop.setProperty("LOG_MSG", "");
					  reportError(sa, 98, prop);
		 		}
		      } 
		      
		 	  else 
		 	   {
		 		   // No add-on installation found on this system.
		 		   arglist = new ArrayList<String>();
				   String resolvedPattern = va.substitute("$L{wbifn.PreInstallPrerequisiteChecking.noLocalSagAddOnInstallation}");
				   returnTextBuffer.append(newLineIndentation+MessageFormat.format(resolvedPattern, arglist.toArray()));
				   returnTextBuffer.append(newLineIndentation+va.substitute("$L{wbifn.Common.endSentence}"));
		 	   }
		 	   break;
		       
		      default:
		         
	      }
      }

	  // Third stage, always run. mqro stays null unless the OS-specific source yields a version,
	  // and a null mqro leads to the not-installed message below.
	  RegistryObject mqro = null;
	  String mqProductName = "";
	  String EXECUTE_MQC_STDOUT = "";
	  String EXECUTE_MQC_STDERR = "";
	  String EXECUTE_MQC_EXITCODE = "";
	  
	  switch(osType)
	  {
	  case 1:
	
		  EXECUTE_MQC_STDOUT = va.substitute("$EXECUTE_LSLPP_MQC_STDOUT$");
		  EXECUTE_MQC_STDERR = va.substitute("$EXECUTE_LSLPP_MQC_STDERR$");
		  EXECUTE_MQC_EXITCODE = va.substitute("$EXECUTE_LSLPP_MQC_EXITCODE$");
		  Logger.getLogger().info("EXECUTE_LSLPP_MQC_STDOUT='"+EXECUTE_MQC_STDOUT+
	    	  	"', EXECUTE_LSLPP_MQC_STDERR='"+EXECUTE_MQC_STDERR+
	    	  	"', EXECUTE_LSLPP_MQC_EXITCODE='"+EXECUTE_MQC_EXITCODE+"'");
      
		  // Stdout is parsed only when the exit code is exactly "0". Any other value, including
		  // empty, leaves mqro null, as does output that does not parse.
		  if("0".equals(EXECUTE_MQC_EXITCODE))
	      {
		 	 mqro = rof.getRegistryObjectBySearchResult(EXECUTE_MQC_STDOUT);
		 	 // The DEPENDENCE_MQC_NAME_ suffix 1, 2 or 3 matches osType for AIX, SunOS and
		 	 // Windows. The chosen name fills message arguments below.
		 	 mqProductName = InitialAction.prop.getProperty("DEPENDENCE_MQC_NAME_1");
	      }
	      break;
	  
	  case 2:
		  EXECUTE_MQC_STDOUT = va.substitute("$EXECUTE_PKGINFO_MQC_STDOUT$");
		  EXECUTE_MQC_STDERR = va.substitute("$EXECUTE_PKGINFO_MQC_STDERR$");
		  EXECUTE_MQC_EXITCODE = va.substitute("$EXECUTE_PKGINFO_MQC_EXITCODE$");
		  Logger.getLogger().info("EXECUTE_PKGINFO_MQC_STDOUT='"+EXECUTE_MQC_STDOUT+
	    	  	"', EXECUTE_PKGINFO_MQC_STDERR='"+EXECUTE_MQC_STDERR+
	    	  	"', EXECUTE_PKGINFO_MQC_EXITCODE='"+EXECUTE_MQC_EXITCODE+"'");
	      
		  if("0".equals(EXECUTE_MQC_EXITCODE))
	      {
		      mqro = rof.getRegistryObjectBySearchResult(EXECUTE_MQC_STDOUT);
		      mqProductName = InitialAction.prop.getProperty("DEPENDENCE_MQC_NAME_2");
	      	}
	      break;
	  
	  case 3:
		  String REG_MQC_FILEPATH = va.substitute("$REG_MQC_FILEPATH$");
		  String REG_MQC_FILEPATH_EXISTS = va.substitute("$REG_MQC_FILEPATH_EXISTS$");
		  Logger.getLogger().info("REG_MQC_FILEPATH='"+REG_MQC_FILEPATH+
	          "', REG_MQC_FILEPATH_EXISTS='"+REG_MQC_FILEPATH_EXISTS+"'");
		  
		  String REG_MQC_VRMF = va.substitute("$REG_MQC_VRMF$");
		  String REG_MQC_VRMF_EXISTS = va.substitute("$REG_MQC_VRMF_EXISTS$");
		  Logger.getLogger().info("REG_MQC_VRMF='"+REG_MQC_VRMF+
                  "', REG_MQC_VRMF_EXISTS='"+REG_MQC_VRMF_EXISTS+"'");

		  String REG_MQC_PROGRAMFOLDER = va.substitute("$REG_MQC_PROGRAMFOLDER$");
 		  String REG_MQC_PROGRAMFOLDER_EXISTS = va.substitute("$REG_MQC_PROGRAMFOLDER_EXISTS$");
 		  Logger.getLogger().info("REG_MQC_PROGRAMFOLDER='"+REG_MQC_PROGRAMFOLDER+
 				  "', REG_MQC_PROGRAMFOLDER_EXISTS='"+REG_MQC_PROGRAMFOLDER_EXISTS+"'");
 		  
 		  String REG_MQC_PACKAGE = va.substitute("$REG_MQC_PACKAGE$");
		  String REG_MQC_PACKAGE_EXISTS = va.substitute("$REG_MQC_PACKAGE_EXISTS$");
		  Logger.getLogger().info("REG_MQC_PACKAGE='"+REG_MQC_PACKAGE+
  				  "', REG_MQC_PACKAGE_EXISTS='"+REG_MQC_PACKAGE_EXISTS+"'");

		  
		  // Windows builds the version straight from REG_MQC_VRMF. The product name joins program
		  // folder and package with one space, e.g. "folderA" and "pkgB" give "folderA pkgB".
		  if("true".equals(REG_MQC_VRMF_EXISTS))
 		  {
 			 mqro = new RegistryObject(REG_MQC_VRMF);
 			 mqro.setProductName(REG_MQC_PROGRAMFOLDER + " " + REG_MQC_PACKAGE);
 			 mqro.setInstallationDir(REG_MQC_FILEPATH);
 			 mqProductName = InitialAction.prop.getProperty("DEPENDENCE_MQC_NAME_3");
 		  }
 
 		  break;
 
	  default:
         
      }
	  
      // A client at or above DEPENDENCE_MQC_VERSION only adds an information paragraph. An older
      // one adds a five-argument message and a 98 report. okToContinue is untouched in both cases.
      if(mqro != null)
      {
       	 
    	 if(mqro.compareTo(new RegistryObject(InitialAction.prop.getProperty("DEPENDENCE_MQC_VERSION"))) >= 0)
    	 {
    		 // A WebSphere MQ client of the required version (or later) has been detected.
    		 arglist = new ArrayList<String>();
    		 arglist.add(0, mqro.getProductName());
    		 arglist.add(1, mqro.toString());
    		 // {2} is DEFAULT_MQ_INS_LOCATION taken through rof, in both the newer and older
    		 // outcomes.
    		 arglist.add(2, rof.DEFAULT_MQ_INS_LOCATION);
    		 String resolvedPattern = va.substitute("$L{wbifn.PreInstallPrerequisiteChecking.installedWmqInfo}");
    		 returnTextBuffer.append(newLineIndentation+MessageFormat.format(resolvedPattern, arglist.toArray()));
    		 
    	}
    	
		else
		  {
			  // The installed WebSphere MQ client is older than the required version.
			  arglist = new ArrayList<String>();
			  arglist.add(0, mqro.getProductName());
			  arglist.add(1, mqro.toString());
			  arglist.add(2, rof.DEFAULT_MQ_INS_LOCATION);
	    	  arglist.add(3, mqProductName);
	    	  arglist.add(4, InitialAction.prop.getProperty("DEPENDENCE_MQC_VERSION"));
	    	 
	    	  String resolvedPattern = va.substitute("$L{wbifn.PreInstallPrerequisiteChecking.wrongWmqClientVersionInfo}");
			  returnTextBuffer.append(newLineIndentation+MessageFormat.format(resolvedPattern, arglist.toArray()));
			  
			  Properties prop = new Properties();
			  prop.setProperty("LOG_REMEDIAL",MessageFormat.format(resolvedPattern, arglist.toArray()));
			  prop.setProperty("LOG_DESC", PrerequisiteCheckingProxy.class.getName());
			  prop.setProperty("LOG_MSG", "");
			  reportError(sa, 98, prop);
			 				 
		  }
		  
       	// Appended after either outcome, so the MQC paragraph always ends with the common end
       	// sentence.
       	returnTextBuffer.append(newLineIndentation+va.substitute("$L{wbifn.Common.endSentence}"));
		  
      }
      
       else
       {
		  // No WebSphere MQ client installation found on this system.
		  arglist = new ArrayList<String>();
		  arglist.add(0, mqProductName);
		  arglist.add(1, InitialAction.prop.getProperty("DEPENDENCE_MQC_VERSION"));
		  String resolvedPattern = va.substitute("$L{wbifn.PreInstallPrerequisiteChecking.noLocalWmqClientInstallation}");
		  returnTextBuffer.append(newLineIndentation+MessageFormat.format(resolvedPattern, arglist.toArray()));
		  
		  returnTextBuffer.append(newLineIndentation+va.substitute("$L{wbifn.Common.endSentence}"));
		  Properties prop = new Properties();
		  prop.setProperty("LOG_REMEDIAL",MessageFormat.format(resolvedPattern, arglist.toArray()));
		  prop.setProperty("LOG_DESC", PrerequisiteCheckingProxy.class.getName());
		  prop.setProperty("LOG_MSG", "");
		  reportError(sa, 98, prop);
       }
      
	  // Fourth stage: XLC is checked on AIX only; every other osType falls to the empty default.
	  switch(osType)
	  {
	  case 1:
	
		  String EXECUTE_XLC_STDOUT = va.substitute("$EXECUTE_LSLPP_XLC_STDOUT$");
		  String EXECUTE_XLC_STDERR = va.substitute("$EXECUTE_LSLPP_XLC_STDERR$");
		  String EXECUTE_XLC_EXITCODE = va.substitute("$EXECUTE_LSLPP_XLC_EXITCODE$");
		  Logger.getLogger().info("EXECUTE_LSLPP_XLC_STDOUT='"+EXECUTE_XLC_STDOUT+
	    	  	"', EXECUTE_LSLPP_XLC_STDERR='"+EXECUTE_XLC_STDERR+
	    	  	"', EXECUTE_LSLPP_XLC_EXITCODE='"+EXECUTE_XLC_EXITCODE+"'");
      
		  // An empty exit code skips the check with no message. A non-empty, non-zero code instead
		  // reports XLC as not installed.
		  if("".equals(EXECUTE_XLC_EXITCODE))
	      {
	    	  break;
	      }
      
		  if("0".equals(EXECUTE_XLC_EXITCODE))
	      {
			   // Output that does not parse leaves the switch silently.
			   RegistryObject xlcro = rof.getRegistryObjectBySearchResult(EXECUTE_XLC_STDOUT);
			   if(xlcro == null)
				   break;
		    		   		    	   
		   	   // The requirement is the DEPENDENCE_XLC_VERSION_2 property. Equal or newer only
		   	   // informs; older adds a four-argument message and a 98 report.
		   	   if(xlcro.compareTo(new RegistryObject(InitialAction.prop.getProperty("DEPENDENCE_XLC_VERSION_2"))) >= 0)
			   {
				  // An XL C/C++ runtime of the required version (or later) has been detected.
				  arglist = new ArrayList<String>(); 
				  arglist.add(0, xlcro.getProductName());
				  arglist.add(1, xlcro.toString());
				  String resolvedPattern = va.substitute("$L{wbifn.PreInstallPrerequisiteChecking.installedCrteInfo}");
				  returnTextBuffer.append(newLineIndentation+MessageFormat.format(resolvedPattern, arglist.toArray()));
			      
			   }
		   	   else
		   	   {
		   		   // The installed XL C/C++ version is older than the required version.
		   		   arglist = new ArrayList<String>();
		   		   arglist.add(0, xlcro.getProductName());
		   		   arglist.add(1, xlcro.toString());
		   		   arglist.add(2, InitialAction.prop.getProperty("DEPENDENCE_XLC_NAME_2"));
		   		   arglist.add(3, InitialAction.prop.getProperty("DEPENDENCE_XLC_VERSION_2"));
		   		   String resolvedPattern = va.substitute("$L{wbifn.PreInstallPrerequisiteChecking.wrongCrteVersionInfo}");
		   		   returnTextBuffer.append(newLineIndentation+MessageFormat.format(resolvedPattern, arglist.toArray()));
		   		   
					  Properties prop = new Properties();
					  prop.setProperty("LOG_REMEDIAL",MessageFormat.format(resolvedPattern, arglist.toArray()));
					  prop.setProperty("LOG_DESC", PrerequisiteCheckingProxy.class.getName());
					  prop.setProperty("LOG_MSG", "");
					  reportError(sa, 98, prop);
		   		   
		   	   }
		   	returnTextBuffer.append(newLineIndentation+va.substitute("$L{wbifn.Common.endSentence}"));
		   	 
	      }
		  else 
     	  {
     		 // XL C/C++ is not installed on this system.
     		 arglist = new ArrayList<String>();
     		 arglist.add(0, InitialAction.prop.getProperty("DEPENDENCE_XLC_NAME_2"));
     		 arglist.add(1, InitialAction.prop.getProperty("DEPENDENCE_XLC_VERSION_2"));
     		 String resolvedPattern = va.substitute("$L{wbifn.PreInstallPrerequisiteChecking.noLocalCrteInstallation}");
     		 returnTextBuffer.append(newLineIndentation+MessageFormat.format(resolvedPattern, arglist.toArray()));
     			  
     		 returnTextBuffer.append(newLineIndentation+va.substitute("$L{wbifn.Common.endSentence}"));
     		 
			  Properties prop = new Properties();
			  prop.setProperty("LOG_REMEDIAL",MessageFormat.format(resolvedPattern, arglist.toArray()));
			  prop.setProperty("LOG_DESC", PrerequisiteCheckingProxy.class.getName());
			  prop.setProperty("LOG_MSG", "");
			  reportError(sa, 98, prop);
     	   
      		}
		  
      default:
         
      }
      
      // The report is published only here, so getEvaluateResult returns an empty string if read
      // before evaluate finishes.
      evaluateResult = returnTextBuffer.toString();
      // Set after all reports, so every reportError call in the first run of any instance reaches
      // ThrowInstallError; later runs only log.
      thrown = true;
  }

  /**
   * Gate for ThrowInstallError: always logs the flag, and forwards errorNo and prop only while
   * thrown is false.
   */
  private void reportError(ServiceAccess sa, int errorNo, Properties prop) 
  {
	  Logger.getLogger().info("PrerequisiteCheckingProxy.thrown is '"+thrown+"'");
	  if(!thrown)
	  {
		  ThrowInstallError.execute(sa, errorNo, prop);
	  }
  }

	/**
	 * Returns the text from the last completed evaluate, or an empty string before any has
	 * completed.
	 */
	public String getEvaluateResult()
	{
		return evaluateResult;
	}
	
  /**
   * False once any evaluate on this instance has reached a branch that reports 97; meaningful only
   * after evaluate.
   */
  public boolean okToContinue()
  {
	  return okToContinue;
  }
}
