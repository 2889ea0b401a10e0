package com.ibm.dni.bap;

import com.ibm.broker.config.proxy.BarEntry;
import com.ibm.broker.config.proxy.DeploymentDescriptor;
import com.ibm.dni.bap.broker.BrokerApiHandler;
import com.ibm.dni.bap.broker.BrokerTopology;
import com.ibm.dni.bap.input.env.EnvVars;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns shipped BAR files into customized ones: placeholders in overridden properties are replaced
 * with the broker's values and tuning overrides are set. The files are then either written for
 * manual deployment or deployed through the broker API.
 */
public final class BarCustomizerAndDeployer {
	
	/**
	 * pattern matching placeholders which remain in a property value after customization
	 */
	private final static String PH_PATTERN = "(DN[IFQ]v\\w*)"; 
	private final static Pattern ph_Pattern = Pattern.compile(PH_PATTERN);
	
	/**
	 * These suffixes are appended to the name of each .cmf entry to form its deployment descriptor
	 * property identifiers.
	 */
	private final static String SUFFIX_ADDI = "#additionalInstances";
	private final static String SUFFIX_COMC = "#commitCount";
	private final static String SUFFIX_COMI = "#commitInterval";
	private final static String SUFFIX_COTR = "#coordinatedTransaction";
	private final static String COORDINATED_TRANSACTION_ACTIVATED = "yes";
	
	// logging support
	private static final String srcClass = BarCustomizerAndDeployer.class.getName();
 	static final Logger log = Logger.getLogger(srcClass);
	static final String mthCO = "customizeOnly";
	static final String mthCAD = "customizeAndDeploy";
	static final String mthCus = "customize";
	static final String mthRP = "replacePlaceholders";
	static final String mthSB = "saveBtdd";
 
	/**
	 * Customizes all BAR files, for which corresponding flows in the BAP file were specified
	 * 
	 * @param aBtdd				input BAP file, now enhanced by internal structures for further processing
	 * @param aDestinationFolder	folder to put customized BAR files into, for later manual deployment
	 * @param onlyThisBroker		If non-null, only the specified broker will be considered and processed.
	 * 							If null, all brokers are considered and processed.
	 */
	public static final void customizeOnly(BTDD aBtdd, File aDestinationFolder, String onlyThisBroker) {
		log.entering(srcClass, mthCO, new Object[] {aBtdd, aDestinationFolder, onlyThisBroker});
		// The BAP file is saved before any BAR is processed, so it is written even if a later step
		// throws.
		BTDD.saveBtdd(aBtdd); // write final BAP file for documentation purposes
		
		System.out.println(BapMessages.DNIZ1424I.format(new Object[] {aDestinationFolder.getAbsolutePath()}));
		
		BTDD.Btdd_BarFile bapFile = null;
		ArrayList<String> alRemoveBarsMessages = new ArrayList<String>();
		// The broker name is compared without regard to case, so "brk1" also selects a broker
		// named "BRK1".
		for (BTDD.Btdd_Broker bapBroker : aBtdd.brokers.values()) {
			if (onlyThisBroker != null && ! bapBroker.name.equalsIgnoreCase(onlyThisBroker)) {
				continue; // skip brokers excluded from processing
			}
			for (BTDD.Btdd_EG bapEG : bapBroker.exec_groups.values()) {
				for (BTDD.Btdd_BarFile bapBar : bapEG.bars.values()) {
					// customize BAR file
					if (bapBar.action == BTDD.Action.add || bapBar.action == BTDD.Action.modify)	{
						System.out.println(BapMessages.DNIZ1431I.format(new Object[] {bapBar.name, bapEG.name, bapBroker.name}));
						customize(bapBar, aDestinationFolder); // currently all errors are handled by exceptions
						// => no need to evaluate result code since if there are errors in processing an exception will be thrown
					} else if (bapBar.action == BTDD.Action.remove) { // write removal message into folder
						// The shipped BAR is not customized for removal. Its flow list is only
						// read to build the message.
						bapFile = bapBar;
						String sFlows = bapFile.uncustomizedBar.getFlowList();
						String msg = BapMessages.DNIZ1317E.format(new Object[] {sFlows, bapBar.name, bapEG.name, bapBroker.name});
						log.logp(Level.FINE, srcClass, mthCO, msg);
						alRemoveBarsMessages.add(msg);
						StringBuilder sb = new StringBuilder(bapBroker.name);
						// The file name is broker.eg.bar-remove.txt, for example
						// B1.EG1.x.bar-remove.txt.
						sb.append('.').append(bapEG.name).append('.').append(bapBar.name).append("-remove.txt");
						File flowFile = new File(aDestinationFolder, sb.toString());
						BufferedWriter out;
						try {
							// A write failure is only printed. The message is still collected and
							// printed below, and processing continues.
							out = new BufferedWriter(new FileWriter(flowFile));
							out.write(msg);
							out.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		// All removal messages are printed together after every broker has been handled.
		for (String filesToBeRemoved : alRemoveBarsMessages) {
			System.out.println(filesToBeRemoved);
		}
		
		log.exiting(srcClass, mthCO);
		return;
	}
	
	/**
	 * Executes whole customization stage by:
	 * - customizing all BAR files, for which corresponding flows in the BAP file were specified
	 * - deploying those BARs to the appropriate broker
	 * 
	 * @param aBtdd			input BAP file, now enhanced by internal structures for further processing
	 * @param aSingleBroker	If non-null, only the specified broker will be considered and processed.
	 * 						If null, all brokers are considered and processed.
	 * @param api			used broker API
	 */
	public static final void customizeAndDeploy(BTDD aBtdd, String aSingleBroker, BrokerApiHandler api) {
		log.entering(srcClass, mthCAD);
		
		BTDD.saveBtdd(aBtdd); // write final BAP file for documentation purposes
	
		// destination folder is not provided by user, so use hardwired path of the installation instead
		File destFolder = EnvVars.envVarBapTmp.path; 
		// The BAP tmp path takes precedence. Without it, customized BARs go to the "bap" subfolder
		// of the BAP path.
		if (destFolder == null)	{
			destFolder = new File(EnvVars.envVarBapPath.path, "bap");
		}
		
		// An empty broker name is treated like null here, but the loop below compares it against
		// broker names. So an empty string matches no broker.
		if (aSingleBroker != null && !aSingleBroker.equals("")) {
			// The brokers map is looked up with the exact name. If the name is not a key, get
			// returns null and the chained call throws NullPointerException.
			if (api.brkTopo.getBroker(aSingleBroker) == null)	{
				// test needed to prevent re-adding. Otherwise ugly effect: new broker not deployed because EXISTED in memory
				api.ensureBrokerIsAddedToDomain(
						aSingleBroker, 
						aBtdd.brokers.get(aSingleBroker).combined_placeholders.get("DNIvMQMN"));
				// If the broker is still unknown after the add attempt, processing stops before
				// any broker is handled.
				if (api.brkTopo.getBroker(aSingleBroker) == null) { // test needed to detect flawed post-condition
					String sMsg = "broker not available in current connection";
					log.logp(Level.SEVERE, srcClass, mthCAD, sMsg, aSingleBroker);
					throw new BapException(BapMessages.DNIZ1411E, new Object[] {aSingleBroker});
				}
			}
		}
		
		for (BTDD.Btdd_Broker bapBroker : aBtdd.brokers.values()) {
			if (aSingleBroker != null && ! bapBroker.name.equalsIgnoreCase(aSingleBroker)) {
				continue; // skip broker if not part of partial process
			}
			// The list is per broker, so the finally block deletes only this broker's temporary
			// BAR files.
			ArrayList<CustomizedBarFile> alCustBars = new ArrayList<CustomizedBarFile>();	
			try	{
				// ensure that broker is part of domain
				api.ensureBrokerIsAddedToDomain(
						bapBroker.name, 
						bapBroker.combined_placeholders.get("DNIvMQMN"));
				// check for valid status
				if (!api.isBrokerRunning(bapBroker.name) && !api.isFreshBroker(bapBroker.name)) {
					String sMsg = "broker <" + bapBroker.name + "> is not running";
					log.logp(Level.SEVERE, srcClass, mthCAD, sMsg);
					throw new BapException(BapMessages.DNIZ1445E, new Object[] {bapBroker.name});
				}
				// A batch is opened before the execution groups are ensured. It is submitted only
				// if at least one group had to be created, and otherwise discarded.
				api.beginBatch(); // e.g. open proxy for delete INPUT WMQ resources if necessary
				boolean useBatch = false;
				for (BTDD.Btdd_EG bapEG : bapBroker.exec_groups.values()) {
					if (!api.ensureEGExists(bapBroker.name, bapEG.name)) {
						useBatch = true; // new EGs must be created before (ensure) the rest resources being deleted!						
					}
				}
				if (useBatch) {
					api.submitBatch(); // run DELETE INPUT
				} else { // no EG was created
					api.clearBatch(); // no need for this proxy any longer
				}
				// This loop runs after every execution group exists, because deployBar and
				// removeBar need the group info from getEG.
				boolean barFileActionPerformed = false;
				for (BTDD.Btdd_EG bapEG : bapBroker.exec_groups.values()) {
					BrokerTopology.EgInfo eg = api.getEG(bapBroker.name, bapEG.name);
					for (BTDD.Btdd_BarFile bapBar : bapEG.bars.values()) {
						// customize BAR file
						if (bapBar.action == BTDD.Action.add || bapBar.action == BTDD.Action.modify) {
							barFileActionPerformed = true;
							// Each BAR is customized and deployed one at a time. An exception
							// stops the remaining BARs of this broker, and the finally block still
							// deletes the files written so far.
							CustomizedBarFile custBar = customize(bapBar, destFolder);
							alCustBars.add(custBar);
							api.deployBar(eg, custBar);
						}
						else if (bapBar.action == BTDD.Action.remove) {
							barFileActionPerformed = true;
							api.removeBar(eg, bapBar.uncustomizedBar);
						}
					}
				}
				if (!barFileActionPerformed) {
					String sMsg = BapMessages.DNIZ1490I.msg();
					log.logp(Level.FINE, srcClass, mthCAD, sMsg);
					System.out.println(sMsg);
				}
			}
			finally	{
				// remove all temporarily created temp BAR files
				// in some scenarios they will be deployed as complete batch. 
				// in such scenarios no BAR file will be left undeleted.
				// for all other scenarios a broker might fail, thus leaving some BAR files behind
				// which were not deployed at all!
				for (CustomizedBarFile cbf : alCustBars) {
					// This runs even on failure. A BAR written but not yet added to the list is
					// not deleted.
					cbf.fCustomizedBarFile.delete();
				}
			}
		}
		log.exiting(srcClass, mthCAD);
		return;
	}
	
	/** 
	 * 
	 * @param aBoi BTDD information of the BAR file to customize
	 * @param destinationFolder to save generated BAR file into
	 * @return customized BAR file which is ready for deployment
	 */
	private static final CustomizedBarFile customize(BTDD.Btdd_BarFile aBoi, File destinationFolder) {		
		log.entering(srcClass, mthCus, aBoi.name);	
			
		ShippedBarFile origBarFile = aBoi.uncustomizedBar;
		CustomizedBarFile custBarFile = new CustomizedBarFile(aBoi, destinationFolder);
			
		// get static reference to BarFile object
		com.ibm.broker.config.proxy.BarFile barFile = origBarFile.getBarFile();

		// get deployment descriptor
		com.ibm.broker.config.proxy.DeploymentDescriptor depDescr =	barFile.getDeploymentDescriptor();

		// iterate through all overridable properties to check for necessary customizations
		String sCustomized;
		for (Enumeration<String> e = depDescr.getOverriddenPropertyIdentifiers(); e.hasMoreElements();) {
			String setting = e.nextElement();
			String aNodePropValue = depDescr.getOverride(setting);
			// Null means the value has no known placeholder and its override is left untouched. An
			// unknown placeholder throws instead.
			if ((sCustomized = replacePlaceholders(aNodePropValue, aBoi)) != null) {
				log.logp(Level.FINER, srcClass, mthCus, "property <" + setting + "> has to be customized:\n" +	"   old:<" + aNodePropValue + ">\n" + "   new:<" + sCustomized + ">");
				depDescr.setOverride(setting, sCustomized); // ensure consistency of deployment descriptor
			}
		} // end for
		
		// Tuning overrides are applied to every .cmf entry after placeholder replacement, so they
		// are never themselves subject to replacement.
		setTuningParameters(depDescr, aBoi, origBarFile);

		try
		{
			// A write failure is logged and rethrown as BapException with DNIZ1449E.
			barFile.saveAs(custBarFile.getCustBarFullFileName());
		} catch (IOException e)
		{
			log.logp(Level.SEVERE, srcClass, mthCus, "cannot write to file <"	+ custBarFile.getCustBarFullFileName() + ">", e);
			throw new BapException(BapMessages.DNIZ1449E, new Object[] {custBarFile.getCustBarFullFileName(), e.getLocalizedMessage()});
		}

		log.exiting(srcClass, mthCus);		
		return custBarFile;
	}
	
	/**
	 * Sets the instance, commit and transaction overrides on each .cmf entry. Entries with other
	 * extensions are skipped.
	 */
	private final static void setTuningParameters (DeploymentDescriptor dd, BTDD.Btdd_BarFile aBoi, ShippedBarFile ubf) {
		Enumeration e = ubf.getBarFile().getBarEntries();
		while (e.hasMoreElements()) {
			BarEntry entry = (BarEntry)e.nextElement();
			// The extension is compared without regard to case, so .CMF counts as well.
			if (entry.getFileExtension().equalsIgnoreCase("cmf")) {
				dd.setOverride(entry.getName() +  SUFFIX_ADDI, Integer.toString(aBoi.addlInst));
				dd.setOverride(entry.getName() +  SUFFIX_COMC, Integer.toString(aBoi.comCnt));
				dd.setOverride(entry.getName() +  SUFFIX_COMI, Integer.toString(aBoi.comInt));
				dd.setOverride(entry.getName() +  SUFFIX_COTR, COORDINATED_TRANSACTION_ACTIVATED);
			}
		}	
	}
	
	/**
	 * replace all occurrences of placeholders in the input string with the corresponding values
	 * <p> NOTE: multiple occurrences of the same PH are all replaced by the same value.
	 * Hence checking for still exisiting occurrences of PHs is necessary.
	 * 
	 * @param anOriginal string with placeholders
	 * @param aBoi		reference to all information about the currently processed BAR file
	 * @return	!= null => input string customized with corresponding placeholder values. => no further PHs available
	 *          == null  => no customization necessary
	 */
	private final static String replacePlaceholders(String anOriginal, BTDD.Btdd_BarFile aBoi) {
		log.logp(Level.FINEST, srcClass, mthRP, "checking overridable property value", anOriginal);
		boolean fPerformedCust = false;
		// replace all occurrences of PHs within the node property value.
		// note, that multiple occurrences of the same PH are all replaced by the same value.
		HashMap<String,String> hmTmp = aBoi.eg.brk.combined_placeholders;
		// Keys are tried in HashMap order. If one key's text contains another's, or a value
		// contains a key, the result can depend on that order.
		for (String ph : hmTmp.keySet()) {
			if (anOriginal.contains(ph)) {
				log.logp(Level.FINEST, srcClass, mthRP, "found PH in property value", ph);
				anOriginal = anOriginal.replace(ph, hmTmp.get(ph)); // replace by corresponding value
				fPerformedCust = true;
			}
		}
		Matcher m;
		// Only the first leftover placeholder is reported, for example a string "x DNIvFOO" with
		// no DNIvFOO key.
		if ((m = ph_Pattern.matcher(anOriginal)).find()) {
			// some PH found which is not specified in the input PH file
			Object[] objs = {m.group(1), aBoi.name};
			log.logp(Level.SEVERE, srcClass, mthRP, "placeholder used in BAR file not found in BTDD [PH, BAR]", objs);
			throw new BapException(BapMessages.DNIZ1459E, objs);
		}

		return fPerformedCust ? anOriginal : null;
	}
	
}
