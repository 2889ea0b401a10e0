/*
 * Runs a fixed sequence of prerequisite checks over installer variables and builds the localized
 * report text for a prerequisite panel. One of three constructors binds a panel, console or
 * installer proxy as both the variable resolver and the service handle, and creates a registry
 * object factory from it. evaluate() reads the ISMP count, version and location variables and the
 * stored exit code, stdout and stderr of earlier command runs. It turns those outputs into
 * RegistryObject versions, compares them with minimums from InitialAction.prop, and appends one
 * formatted message per finding. Missing MQSI, MQS, XLC or DB2 installations also pass a property
 * set to ThrowInstallError. evaluate() must run before getEvaluateResult() returns anything but an
 * empty string.
 */
package com.ibm.dni.ia.common;

import com.ibm.dni.ia.action.InitialAction;
import com.ibm.dni.ia.action.ThrowInstallError;
import com.zerog.ia.api.pub.CustomCodeConsoleProxy;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.ServiceAccess;
import com.zerog.ia.api.pub.VariableAccess;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Properties;

/**
 * Evaluates the installation prerequisites and builds the text shown on the
 * prerequisite checking panel.
 */
public class PrerequisiteCheckingProxy {

	static final String           copyright = "\n" +
		"* Licensed materials - Property of Example Corp\n" +
		"*\n" +
		"* (5655-R18) Example Corp WebSphere Business Integration for Financial Networks for z/OS\n" +
		"* (5724-D96) Example Corp WebSphere Business Integration for Financial Networks for Multiplatforms\n" +
		"*\n" +
		"* \u00a9 Copyright Example Corp. 2002, 2009\n" +
		"*\n" +
		"* All rights reserved.\n" +
		"*\n" +
		"* US Government Users Restricted Rights - Use, duplication\n" +
		"* or disclosure restricted by GSA ADP Schedule Contract\n" +
		"* with Example Corp.\n";
	

	/**
	 * Built from the same proxy in every constructor; evaluate uses it to turn raw lslpp and
	 * db2level stdout into RegistryObject instances, getting null when nothing usable is found.
	 */
	private RegistryObjectFactory registryObjectFactory;
	
	/**
	 * Prefix put before every appended message, so each message is set off by a blank line; one
	 * finding plus its end sentence yields "\n\nmessage\n\nend".
	 */
	private String                newLineIndentation = "\n\n"; 
	/**
	 * Handle passed to ThrowInstallError when a required product is missing.
	 */
	private ServiceAccess         serviceAccess;
	/**
	 * Resolves installer variables written as $NAME$ and resource keys written as $L{key} into
	 * strings; every read in evaluate goes through it.
	 */
	private VariableAccess        variableAccess;
	/**
	 * Starts empty, so getEvaluateResult returns "" until evaluate has finished once.
	 */
	private String                evaluateResult     = ""; 
	
    // variables:
    // ==========
    
    // ISMP_DNI22_COUNT
    // ISMP_DNI22_VERSIONS
    // ISMP_DNI22_LOCATIONS
    // ISMP_DNF22_COUNT
    // ISMP_DNF22_VERSIONS
    // ISMP_DNF22_LOCATIONS
    // ISMP_EFAS22_COUNT
    // ISMP_EFAS22_VERSIONS
    // ISMP_EFAS22_LOCATIONS
    // ISMP_MQSI61_COUNT
    // ISMP_MQSI61_VERSIONS
    // ISMP_MQSI61_LOCATIONS
	
    // EXECUTE_LSLPP_MQS_EXITCODE
    // EXECUTE_LSLPP_MQS_STDOUT
    // EXECUTE_LSLPP_MQS_STDERR
    // EXECUTE_LSLPP_XLC_EXITCODE
    // EXECUTE_LSLPP_XLC_STDOUT
    // EXECUTE_LSLPP_XLC_STDERR
    // EXECUTE_DB2LEVEL_DB291_EXITCODE
    // EXECUTE_DB2LEVEL_DB291_STDOUT
    // EXECUTE_DB2LEVEL_DB291_STDERR
    // EXECUTE_DB2LEVEL_DB295_EXITCODE
    // EXECUTE_DB2LEVEL_DB295_STDOUT
    // EXECUTE_DB2LEVEL_DB295_STDERR

	public PrerequisiteCheckingProxy(CustomCodePanelProxy ccpp) {
		// The same proxy object is stored as both interfaces, so panel, console and installer
		// callers all run one evaluate path.
		serviceAccess = ccpp;
		variableAccess = ccpp;
		registryObjectFactory = RegistryObjectFactory.getRegistryObjectManagerFactory(ccpp);
	}
	
	/**
	 * Console counterpart of the panel constructor; the fields are set the same way.
	 */
	public PrerequisiteCheckingProxy(CustomCodeConsoleProxy cccp) {
		serviceAccess  = cccp;
		variableAccess = cccp;
		registryObjectFactory = RegistryObjectFactory.getRegistryObjectManagerFactory(cccp);
	}
	
	/**
	 * Variant for actions run by the installer itself rather than from a panel or console.
	 */
	public PrerequisiteCheckingProxy(InstallerProxy ip) {
		serviceAccess = ip;
		variableAccess = ip;
		registryObjectFactory = RegistryObjectFactory.getRegistryObjectManagerFactory(ip);
	}
	
	public void evaluate() {
		// Collects every message in check order; it is copied into evaluateResult only after the
		// last check.
		StringBuffer      returnTextBuffer = new StringBuffer();
		// A fresh list is built for each message; list position n fills placeholder {n} of the
		// resolved MessageFormat pattern.
		ArrayList<String> arglist          = null;
		String            resolvedPattern  = "";
		
	    // ISMP_DNI22_COUNT/VERSIONS/LOCATIONS
		
	    String ISMP_DNI22_COUNT     = variableAccess.substitute("$ISMP_DNI22_COUNT$");     // e.g. "0" or "1"
	    String ISMP_DNI22_VERSIONS  = variableAccess.substitute("$ISMP_DNI22_VERSIONS$");
	    String ISMP_DNI22_LOCATIONS = variableAccess.substitute("$ISMP_DNI22_LOCATIONS$");
		
        Logger.getLogger().info("ISMP_DNI22_COUNT='" + ISMP_DNI22_COUNT + "', ISMP_DNI22_VERSIONS='" + ISMP_DNI22_VERSIONS + "', ISMP_DNI22_LOCATIONS='" + ISMP_DNI22_LOCATIONS + "'");
	
        // Only the exact string "1" adds the message; "0", "2", empty or any other value skips
        // this block without raising an error.
        if ("1".equals(ISMP_DNI22_COUNT)) {
        	arglist = new ArrayList<String>();
    		// Argument order: {0} found versions, {1} locations, {2} this product's version, and
    		// {3} repeats the versions value.
    		arglist.add(0, ISMP_DNI22_VERSIONS);
    		arglist.add(1, ISMP_DNI22_LOCATIONS);
    		arglist.add(2, variableAccess.substitute("$PRODUCT_VERSION_NUMBER$"));
    		arglist.add(3, ISMP_DNI22_VERSIONS);
    		resolvedPattern = variableAccess.substitute("$L{wbifn.PreInstallPrerequisiteChecking.foundIsmpDenaliInstallation}");
    		returnTextBuffer.append(newLineIndentation+MessageFormat.format(resolvedPattern, arglist.toArray()));
    		returnTextBuffer.append(newLineIndentation+variableAccess.substitute("$L{wbifn.Common.endSentence}"));
        	
        } 
        
	    // ISMP_DNF22_COUNT/VERSIONS/LOCATIONS
        
	    String ISMP_DNF22_COUNT     = variableAccess.substitute("$ISMP_DNF22_COUNT$");     // e.g. "0" or "1"
	    String ISMP_DNF22_VERSIONS  = variableAccess.substitute("$ISMP_DNF22_VERSIONS$");
	    String ISMP_DNF22_LOCATIONS = variableAccess.substitute("$ISMP_DNF22_LOCATIONS$");
		
        Logger.getLogger().info("ISMP_DNF22_COUNT='" + ISMP_DNF22_COUNT + "', ISMP_DNF22_VERSIONS='" + ISMP_DNF22_VERSIONS + "', ISMP_DNF22_LOCATIONS='" + ISMP_DNF22_LOCATIONS + "'");
	
        // Same handling as the DNI22 block: an exact count of "1" appends the found-installation
        // message built from the same resource key and argument layout.
        if ("1".equals(ISMP_DNF22_COUNT)) {
        	arglist = new ArrayList<String>();
    		arglist.add(0, ISMP_DNF22_VERSIONS);
    		arglist.add(1, ISMP_DNF22_LOCATIONS);
    		arglist.add(2, variableAccess.substitute("$PRODUCT_VERSION_NUMBER$"));
    		arglist.add(3, ISMP_DNF22_VERSIONS);
    		resolvedPattern = variableAccess.substitute("$L{wbifn.PreInstallPrerequisiteChecking.foundIsmpDenaliInstallation}");
    		returnTextBuffer.append(newLineIndentation+MessageFormat.format(resolvedPattern, arglist.toArray()));
    		returnTextBuffer.append(newLineIndentation+variableAccess.substitute("$L{wbifn.Common.endSentence}"));
        } 

        // ISMP_EFAS22_COUNT/VERSIONS/LOCATIONS
        
	    String ISMP_EFAS22_COUNT     = variableAccess.substitute("$ISMP_EFAS22_COUNT$");     // e.g. "0" or "1"
	    String ISMP_EFAS22_VERSIONS  = variableAccess.substitute("$ISMP_EFAS22_VERSIONS$");
	    String ISMP_EFAS22_LOCATIONS = variableAccess.substitute("$ISMP_EFAS22_LOCATIONS$");
		
        Logger.getLogger().info("ISMP_EFAS22_COUNT='" + ISMP_EFAS22_COUNT + "', ISMP_EFAS22_VERSIONS='" + ISMP_EFAS22_VERSIONS + "', ISMP_EFAS22_LOCATIONS='" + ISMP_EFAS22_LOCATIONS + "'");
	
        // Same handling again, driven by the EFAS22 variables.
        if ("1".equals(ISMP_EFAS22_COUNT)) {
        	arglist = new ArrayList<String>();
    		arglist.add(0, ISMP_EFAS22_VERSIONS);
    		arglist.add(1, ISMP_EFAS22_LOCATIONS);
    		arglist.add(2, variableAccess.substitute("$PRODUCT_VERSION_NUMBER$"));
    		arglist.add(3, ISMP_EFAS22_VERSIONS);
    		resolvedPattern = variableAccess.substitute("$L{wbifn.PreInstallPrerequisiteChecking.foundIsmpDenaliInstallation}");
    		returnTextBuffer.append(newLineIndentation+MessageFormat.format(resolvedPattern, arglist.toArray()));
    		returnTextBuffer.append(newLineIndentation+variableAccess.substitute("$L{wbifn.Common.endSentence}"));
        } 

        // ISMP_MQSI61_COUNT/VERSIONS/LOCATIONS
        
	    String ISMP_MQSI61_COUNT     = variableAccess.substitute("$ISMP_MQSI61_COUNT$");     // e.g. "0" or "1"
	    String ISMP_MQSI61_VERSIONS  = variableAccess.substitute("$ISMP_MQSI61_VERSIONS$");
	    String ISMP_MQSI61_LOCATIONS = variableAccess.substitute("$ISMP_MQSI61_LOCATIONS$");
		
        Logger.getLogger().info("ISMP_MQSI61_COUNT='" + ISMP_MQSI61_COUNT + "', ISMP_MQSI61_VERSIONS='" + ISMP_MQSI61_VERSIONS + "', ISMP_MQSI61_LOCATIONS='" + ISMP_MQSI61_LOCATIONS + "'");
	
        // MQSI is required: a count of exactly "1" compares the found version with
        // DEPENDENCE_MQSI_VERSION_1, and any other count falls to the missing branch. A compareTo
        // result of zero or above counts as supported.
        if ("1".equals(ISMP_MQSI61_COUNT)) {
        	if ((new RegistryObject(ISMP_MQSI61_VERSIONS)).compareTo(new RegistryObject(InitialAction.prop.getProperty("DEPENDENCE_MQSI_VERSION_1"))) >= 0) {
        		arglist = new ArrayList<String>();
        		arglist.add(0, InitialAction.prop.getProperty("DEPENDENCE_MQSI_NAME_1"));
        		arglist.add(1, ISMP_MQSI61_VERSIONS);
        		arglist.add(2, ISMP_MQSI61_LOCATIONS);
        		resolvedPattern = variableAccess.substitute("$L{wbifn.PreInstallPrerequisiteChecking.installedMqsiInfo}");
        		returnTextBuffer.append(newLineIndentation+MessageFormat.format(resolvedPattern, arglist.toArray()));
        	} else {
        		arglist = new ArrayList<String>();
        		arglist.add(0, InitialAction.prop.getProperty("DEPENDENCE_MQSI_NAME_1"));
        		arglist.add(1, ISMP_MQSI61_VERSIONS);
        		arglist.add(2, ISMP_MQSI61_LOCATIONS);
        		arglist.add(3, InitialAction.prop.getProperty("DEPENDENCE_MQSI_NAME_1"));
        		arglist.add(4, InitialAction.prop.getProperty("DEPENDENCE_MQSI_VERSION_1"));
        		resolvedPattern = variableAccess.substitute("$L{wbifn.PreInstallPrerequisiteChecking.wrongMqsiVersionInfo}");
        		returnTextBuffer.append(newLineIndentation+MessageFormat.format(resolvedPattern, arglist.toArray()));
        	}
    		// Appended in both version branches, so every reported finding ends with the end
    		// sentence.
    		returnTextBuffer.append(newLineIndentation+variableAccess.substitute("$L{wbifn.Common.endSentence}"));
        } else {
    		// Any count other than "1", including "2", is treated as no installation.
    		arglist = new ArrayList<String>();
    		arglist.add(0, InitialAction.prop.getProperty("DEPENDENCE_MQSI_NAME_1"));
    		arglist.add(1, InitialAction.prop.getProperty("DEPENDENCE_MQSI_VERSION_1"));
    		resolvedPattern = variableAccess.substitute("$L{wbifn.PreInstallPrerequisiteChecking.noLocalMqsiInstallation}");
    		returnTextBuffer.append(newLineIndentation+MessageFormat.format(resolvedPattern, arglist.toArray()));
    		returnTextBuffer.append(newLineIndentation+variableAccess.substitute("$L{wbifn.Common.endSentence}"));
    		// LOG_REMEDIAL repeats the text just shown on the panel. LOG_MSG is empty for this
    		// check, while the command-based checks below pass their stderr.
    		Properties prop = new Properties();
            prop.setProperty("LOG_REMEDIAL", MessageFormat.format(resolvedPattern, arglist.toArray()));
            prop.setProperty("LOG_DESC", PrerequisiteCheckingProxy.class.getName());
            prop.setProperty("LOG_MSG", "");
            // Error code 98 is used for every missing-prerequisite case in this method.
            ThrowInstallError.execute(serviceAccess, 98, prop);
        }

        // EXECUTE_LSLPP_MQS_EXITCODE/STDOUT/STDERR

        String EXECUTE_LSLPP_MQS_EXITCODE = variableAccess.substitute("$EXECUTE_LSLPP_MQS_EXITCODE$"); // e.g. "0" or "1"
        String EXECUTE_LSLPP_MQS_STDOUT   = variableAccess.substitute("$EXECUTE_LSLPP_MQS_STDOUT$");
		String EXECUTE_LSLPP_MQS_STDERR   = variableAccess.substitute("$EXECUTE_LSLPP_MQS_STDERR$");
	
        // Logs all three values before they are interpreted, so a failed parse can be traced from
        // the log.
        Logger.getLogger().info("EXECUTE_LSLPP_MQS_STDOUT='" + EXECUTE_LSLPP_MQS_STDOUT + "', EXECUTE_LSLPP_MQS_STDERR='" + EXECUTE_LSLPP_MQS_STDERR + "', EXECUTE_LSLPP_MQS_EXITCODE='" + EXECUTE_LSLPP_MQS_EXITCODE + "'");
	
        // Exit code "0" is taken to mean at least one package was found. Any other value,
        // including empty, leads to the no-installation message and the install error.
        // The version is parsed from the lslpp stdout, so the outcome of the comparisons below
        // depends on what that output contains; no result counts as no installation.
        RegistryObject mqro = "0".equals(EXECUTE_LSLPP_MQS_EXITCODE) ? registryObjectFactory.getRegistryObjectBySearchResult(EXECUTE_LSLPP_MQS_STDOUT) : null;
        if (mqro != null) { //i.e. at least one version of MQSeries is installed
        	
        	// older than both supported versions
        	if ((mqro.compareTo(new RegistryObject(InitialAction.prop.getProperty("DEPENDENCE_MQS_VERSION_1"))) < 0)
        	    &&
        	    (mqro.compareTo(new RegistryObject(InitialAction.prop.getProperty("DEPENDENCE_MQS_VERSION_2"))) < 0))
        	{
        		// Six arguments: found name and version, then both accepted name and version
        		// pairs.
        		arglist = new ArrayList<String>();
				arglist.add(0, mqro.getProductName());
				arglist.add(1, mqro.toString());
				arglist.add(2, InitialAction.prop.getProperty("DEPENDENCE_MQS_NAME_1"));
				arglist.add(3, InitialAction.prop.getProperty("DEPENDENCE_MQS_VERSION_1"));
				arglist.add(4, InitialAction.prop.getProperty("DEPENDENCE_MQS_NAME_2"));
				arglist.add(5, InitialAction.prop.getProperty("DEPENDENCE_MQS_VERSION_2"));
        		resolvedPattern = variableAccess.substitute("$L{wbifn.PreInstallPrerequisiteChecking.wrongWmqVersionInfo}");
        		returnTextBuffer.append(newLineIndentation+MessageFormat.format(resolvedPattern, arglist.toArray()));
        	} else {
				// Reached when the found version is at least one of the two configured versions.
				arglist = new ArrayList<String>();
				arglist.add(0, mqro.getProductName());
				arglist.add(1, mqro.toString());
				// The location shown is the factory's DEFAULT_MQ_INS_LOCATION, not a path taken
				// from the lslpp output.
				arglist.add(2, registryObjectFactory.DEFAULT_MQ_INS_LOCATION);
				resolvedPattern = variableAccess.substitute("$L{wbifn.PreInstallPrerequisiteChecking.installedWmqInfo}");
        		returnTextBuffer.append(newLineIndentation+MessageFormat.format(resolvedPattern, arglist.toArray()));
        	}
    		returnTextBuffer.append(newLineIndentation+variableAccess.substitute("$L{wbifn.Common.endSentence}"));
        } else {
    		// Lists both accepted MQS name and version pairs so the message can offer either one.
    		arglist = new ArrayList<String>();
    		arglist.add(0, InitialAction.prop.getProperty("DEPENDENCE_MQS_NAME_1"));
    		arglist.add(1, InitialAction.prop.getProperty("DEPENDENCE_MQS_VERSION_1"));
    		arglist.add(2, InitialAction.prop.getProperty("DEPENDENCE_MQS_NAME_2"));
    		arglist.add(3, InitialAction.prop.getProperty("DEPENDENCE_MQS_VERSION_2"));
    		resolvedPattern = variableAccess.substitute("$L{wbifn.PreInstallPrerequisiteChecking.noLocalWmqInstallation}");
    		returnTextBuffer.append(newLineIndentation+MessageFormat.format(resolvedPattern, arglist.toArray()));
    		returnTextBuffer.append(newLineIndentation+variableAccess.substitute("$L{wbifn.Common.endSentence}"));
    		Properties prop = new Properties();
            prop.setProperty("LOG_REMEDIAL", MessageFormat.format(resolvedPattern, arglist.toArray()));
            prop.setProperty("LOG_DESC", PrerequisiteCheckingProxy.class.getName());
            // The lslpp stderr goes into the error so the command's own failure text is kept.
            prop.setProperty("LOG_MSG", EXECUTE_LSLPP_MQS_STDERR);
            ThrowInstallError.execute(serviceAccess, 98, prop);
        }

        // EXECUTE_LSLPP_XLC_EXITCODE/STDOUT/STDERR
        
        String EXECUTE_LSLPP_XLC_EXITCODE = variableAccess.substitute("$EXECUTE_LSLPP_XLC_EXITCODE$"); // e.g. "0" or "1"
        String EXECUTE_LSLPP_XLC_STDOUT   = variableAccess.substitute("$EXECUTE_LSLPP_XLC_STDOUT$");
		String EXECUTE_LSLPP_XLC_STDERR   = variableAccess.substitute("$EXECUTE_LSLPP_XLC_STDERR$");
	
        Logger.getLogger().info("EXECUTE_LSLPP_XLC_STDOUT='" + EXECUTE_LSLPP_XLC_STDOUT + "', EXECUTE_LSLPP_XLC_STDERR='" + EXECUTE_LSLPP_XLC_STDERR + "', EXECUTE_LSLPP_XLC_EXITCODE='" + EXECUTE_LSLPP_XLC_EXITCODE + "'");
	
        // Same rule as for MQS: the stdout is parsed only on exit code "0", and a null parse
        // result is treated like a failed command.
        RegistryObject xlcro = "0".equals(EXECUTE_LSLPP_XLC_EXITCODE) ? registryObjectFactory.getRegistryObjectBySearchResult(EXECUTE_LSLPP_XLC_STDOUT) : null;
        if (xlcro != null) { //i.e. at least one version of Crte is installed
        	// Only one minimum, DEPENDENCE_XLC_VERSION_1, applies; compareTo at zero or above
        	// passes.
        	if (xlcro.compareTo(new RegistryObject(InitialAction.prop.getProperty("DEPENDENCE_XLC_VERSION_1"))) >= 0) {
        		arglist = new ArrayList<String>();
        		arglist.add(0, xlcro.getProductName());
        		arglist.add(1, xlcro.toString());
				resolvedPattern = variableAccess.substitute("$L{wbifn.PreInstallPrerequisiteChecking.installedCrteInfo}");
				returnTextBuffer.append(newLineIndentation+MessageFormat.format(resolvedPattern, arglist.toArray()));
        	} else {
        		// A version below the minimum only produces a message; no install error is raised.
        		arglist = new ArrayList<String>();
        		arglist.add(0, xlcro.getProductName());
        		arglist.add(1, xlcro.toString());
				arglist.add(2, InitialAction.prop.getProperty("DEPENDENCE_XLC_NAME_1"));
				arglist.add(3, InitialAction.prop.getProperty("DEPENDENCE_XLC_VERSION_1"));
				resolvedPattern = variableAccess.substitute("$L{wbifn.PreInstallPrerequisiteChecking.wrongCrteVersionInfo}");
				returnTextBuffer.append(newLineIndentation+MessageFormat.format(resolvedPattern, arglist.toArray()));
        	}
    		returnTextBuffer.append(newLineIndentation+variableAccess.substitute("$L{wbifn.Common.endSentence}"));
        } else {
    		// Reached on a non-"0" exit code or when nothing could be parsed from stdout.
    		arglist = new ArrayList<String>();
    		arglist.add(0, InitialAction.prop.getProperty("DEPENDENCE_XLC_NAME_1"));
    		arglist.add(1, InitialAction.prop.getProperty("DEPENDENCE_XLC_VERSION_1"));
    		resolvedPattern = variableAccess.substitute("$L{wbifn.PreInstallPrerequisiteChecking.noLocalCrteInstallation}");
    		returnTextBuffer.append(newLineIndentation+MessageFormat.format(resolvedPattern, arglist.toArray()));
    		returnTextBuffer.append(newLineIndentation+variableAccess.substitute("$L{wbifn.Common.endSentence}"));
    		Properties prop = new Properties();
            prop.setProperty("LOG_REMEDIAL", MessageFormat.format(resolvedPattern, arglist.toArray()));
            prop.setProperty("LOG_DESC", PrerequisiteCheckingProxy.class.getName());
            prop.setProperty("LOG_MSG", EXECUTE_LSLPP_XLC_STDERR);
            ThrowInstallError.execute(serviceAccess, 98, prop);
        }
        
        // EXECUTE_DB2LEVEL_DB291_EXITCODE/STDOUT/STDERR
		
        String EXECUTE_DB2LEVEL_DB291_EXITCODE = variableAccess.substitute("$EXECUTE_DB2LEVEL_DB291_EXITCODE$"); // e.g. "0" or "1"
        // Both db2level results are read before either is judged, because the decision below needs
        // both at once.
        String EXECUTE_DB2LEVEL_DB291_STDOUT   = variableAccess.substitute("$EXECUTE_DB2LEVEL_DB291_STDOUT$");   
		String EXECUTE_DB2LEVEL_DB291_STDERR   = variableAccess.substitute("$EXECUTE_DB2LEVEL_DB291_STDERR$");   
	
        Logger.getLogger().info("EXECUTE_DB2LEVEL_DB291_STDOUT='" + EXECUTE_DB2LEVEL_DB291_STDOUT + "', EXECUTE_DB2LEVEL_DB291_STDERR='" + EXECUTE_DB2LEVEL_DB291_STDERR + "', EXECUTE_DB2LEVEL_DB291_EXITCODE='" + EXECUTE_DB2LEVEL_DB291_EXITCODE + "'");
	
        // EXECUTE_DB2LEVEL_DB295_EXITCODE/STDOUT/STDERR
		
        String EXECUTE_DB2LEVEL_DB295_EXITCODE = variableAccess.substitute("$EXECUTE_DB2LEVEL_DB295_EXITCODE$"); // e.g. "0" or "1"
        String EXECUTE_DB2LEVEL_DB295_STDOUT   = variableAccess.substitute("$EXECUTE_DB2LEVEL_DB295_STDOUT$");   
		String EXECUTE_DB2LEVEL_DB295_STDERR   = variableAccess.substitute("$EXECUTE_DB2LEVEL_DB295_STDERR$");   
	
        Logger.getLogger().info("EXECUTE_DB2LEVEL_DB295_STDOUT='" + EXECUTE_DB2LEVEL_DB295_STDOUT + "', EXECUTE_DB2LEVEL_DB295_STDERR='" + EXECUTE_DB2LEVEL_DB295_STDERR + "', EXECUTE_DB2LEVEL_DB295_EXITCODE='" + EXECUTE_DB2LEVEL_DB295_EXITCODE + "'");
	
        // A RegistryObject stays null unless its exit code is "0"; temp91 and temp95 hold the
        // configured minimums and are set only alongside their parsed result.
        RegistryObject db2ro91 = null;
        RegistryObject db2ro95 = null;
        RegistryObject temp91  = null;
        RegistryObject temp95  = null;
        
        // Only exit code "0" leads to parsing stdout, which can still give null.
        if ("0".equals(EXECUTE_DB2LEVEL_DB291_EXITCODE)) { //i.e. db2level successfully executed
	    	db2ro91 = registryObjectFactory.getRegistryObjectByDB2SearchResult(EXECUTE_DB2LEVEL_DB291_STDOUT);
	    	temp91 = new RegistryObject(InitialAction.prop.getProperty("DEPENDENCE_DB2_VERSION_1"));
        }
	    	
        if ("0".equals(EXECUTE_DB2LEVEL_DB295_EXITCODE)) { //i.e. db2level successfully executed
	    	db2ro95 = registryObjectFactory.getRegistryObjectByDB2SearchResult(EXECUTE_DB2LEVEL_DB295_STDOUT);
	    	temp95 = new RegistryObject(InitialAction.prop.getProperty("DEPENDENCE_DB2_VERSION_2"));
        }

        // The 91 result is checked first, so when both versions qualify only the 91 installation
        // is reported.
        if ((db2ro91 != null) && (db2ro91.compareTo(temp91) >= 0)) { //i.e. a supported version of DB2 is installed
			arglist = new ArrayList<String>();
			arglist.add(0, db2ro91.getProductName());
			arglist.add(1, db2ro91.toString());
			resolvedPattern = variableAccess.substitute("$L{wbifn.PreInstallPrerequisiteChecking.installedDB2Info}");
    		returnTextBuffer.append(newLineIndentation+MessageFormat.format(resolvedPattern, arglist.toArray()));
    		returnTextBuffer.append(newLineIndentation+variableAccess.substitute("$L{wbifn.Common.endSentence}"));
    	
		} else if ((db2ro95 != null) && (db2ro95.compareTo(temp95) >= 0)) { //i.e. a supported version of DB2 is installed
			arglist = new ArrayList<String>();
			arglist.add(0, db2ro95.getProductName());
			arglist.add(1, db2ro95.toString());
			resolvedPattern = variableAccess.substitute("$L{wbifn.PreInstallPrerequisiteChecking.installedDB2Info}");
    		returnTextBuffer.append(newLineIndentation+MessageFormat.format(resolvedPattern, arglist.toArray()));
    		returnTextBuffer.append(newLineIndentation+variableAccess.substitute("$L{wbifn.Common.endSentence}"));
			
		} else if ((db2ro91 != null) || (db2ro95 != null)) { //i.e. at least one DB2 is installed, but only a not supported version is found
    		// Absent results become empty strings so the eight placeholder positions stay fixed;
    		// with only a too-old 91 result, {4} and {5} are "".
    		arglist = new ArrayList<String>();
    		arglist.add(0, (db2ro91 != null) ? db2ro91.getProductName() : "");
			arglist.add(1, (db2ro91 != null) ? db2ro91.toString() : "");
    		arglist.add(2, InitialAction.prop.getProperty("DEPENDENCE_DB2_NAME_1"));
    		arglist.add(3, InitialAction.prop.getProperty("DEPENDENCE_DB2_VERSION_1"));
    		arglist.add(4, (db2ro95 != null) ? db2ro95.getProductName() : "");
			arglist.add(5, (db2ro95 != null) ? db2ro95.toString() : "");
    		arglist.add(6, InitialAction.prop.getProperty("DEPENDENCE_DB2_NAME_2"));
    		arglist.add(7, InitialAction.prop.getProperty("DEPENDENCE_DB2_VERSION_2"));
    		resolvedPattern = variableAccess.substitute("$L{wbifn.PreInstallPrerequisiteChecking.wrongDB2VersionInfo}");
    		returnTextBuffer.append(newLineIndentation+MessageFormat.format(resolvedPattern, arglist.toArray()));
    		returnTextBuffer.append(newLineIndentation+variableAccess.substitute("$L{wbifn.Common.endSentence}"));
		}

        // Both results are null here, whether the commands failed or their output gave no version.
        // This is a separate if, yet it never overlaps the chain above, since every branch of that
        // chain needs at least one non-null result.
        if ((db2ro91 == null) && (db2ro95 == null)) { //i.e. neither db2level command succeeded
    		arglist = new ArrayList<String>();
    		// Unlike the other missing messages, this one gets both product names and no versions.
    		arglist.add(0, InitialAction.prop.getProperty("DEPENDENCE_DB2_NAME_1"));
    		arglist.add(1, InitialAction.prop.getProperty("DEPENDENCE_DB2_NAME_2"));
    		resolvedPattern = variableAccess.substitute("$L{wbifn.PreInstallPrerequisiteChecking.noLocalDB2Installation}");
    		returnTextBuffer.append(newLineIndentation+MessageFormat.format(resolvedPattern, arglist.toArray()));
    		returnTextBuffer.append(newLineIndentation+variableAccess.substitute("$L{wbifn.Common.endSentence}"));
    		Properties prop = new Properties();
            prop.setProperty("LOG_REMEDIAL", MessageFormat.format(resolvedPattern, arglist.toArray()));
            prop.setProperty("LOG_DESC", PrerequisiteCheckingProxy.class.getName());
            // Both stderr outputs are joined with three newlines so each command's text can be
            // told apart in the log.
            prop.setProperty("LOG_MSG", EXECUTE_DB2LEVEL_DB291_STDERR + "\n\n\n" + EXECUTE_DB2LEVEL_DB295_STDERR);
            ThrowInstallError.execute(serviceAccess, 98, prop);
        }
        
        // The buffer is copied once, after every check has appended its messages.
        evaluateResult = returnTextBuffer.toString();
	}
	
	/**
	 * Returns the text from the last evaluate run, or "" if evaluate has not run yet.
	 */
	public String getEvaluateResult() {
		return evaluateResult;
	}
	
	/**
	 * Resolved on each call and independent of evaluate, so it can be read before the checks run.
	 */
	public String getPanelTitle() {
		return variableAccess.substitute("$L{wbifn.PreInstallPrerequisiteChecking.panelTitle}");
	}
}
