package com.ibm.dni.bap;

import com.ibm.dni.bap.commands.CmdPrepare;
import com.ibm.dni.bap.input.env.EnvVars;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public final class BTDD
{
	/**
	 * 
	 * Describes what is to be done for items in the BTDD
	 * 
	 */
	public static enum Action
	{
		/**
		 * No action
		 */
		none,
		/**
		 * Add an instance
		 */
		add,
		/**
		 * Modify an instance
		 */
		modify,
		/**
		 * Remove an instance
		 */
		remove
	}

	/**
	 * 
	 * Describes a broker object
	 * 
	 */
	public final class Btdd_Broker
	{
		/**
		 * Name of broker
		 */
		public String	name;
		/**
		 * Action required for broker
		 */
		public Action	action;
		/**
		 * Local placeholder values. They are layered on top of the global
		 * placeholders.
		 */
		public HashMap<String, String>	combined_placeholders	= new HashMap<String, String>();
		/**
		 * Execution groups for this broker
		 */
		public HashMap<String, Btdd_EG>	exec_groups				= new HashMap<String, Btdd_EG>();

		/**
		 * Describes a broker object
		 * 
		 * @param name Name of broker
		 * @param action Action required for broker
		 */
		public Btdd_Broker(String name, Action action)
		{
			this.name = name;
			this.action = action;
		}

		@Override
		public boolean equals(Object o)
		{
			if (o instanceof Btdd_Broker == false
					|| ((Btdd_Broker) o).name.equalsIgnoreCase(name) == false)
			{
				return false;
			}
			return true;
		}
	}

	/**
	 * 
	 * Describes an execution group object
	 * 
	 */
	public final class Btdd_EG
	{
		/**
		 * Name of execution group
		 */
		public String					name;
		/**
		 * Action that has to be performed for the EG
		 */
		public Action					action;
		/**
		 * Broker the EG is part of
		 */
		public Btdd_Broker				brk;
		/**
		 * BAR files deployed for this EG
		 */
		public HashMap<String, Btdd_BarFile>	bars	= new HashMap<String, Btdd_BarFile>();

		/**
		 * Describes an execution group
		 * 
		 * @param name Name of execution group
		 * @param action Action that has to be performed for the EG
		 * @param brk Broker the EG is part of
		 */
		public Btdd_EG(String name, Action action, Btdd_Broker brk)
		{
			this.name = name;
			this.action = action;
			this.brk = brk;
		}

		@Override
		public final boolean equals(Object o)
		{
			if (o instanceof Btdd_EG == false
					|| ((Btdd_EG) o).name.equalsIgnoreCase(name) == false)
			{
				return false;
			}
			return true;
		}
	}

	/**
	 * 
	 * Describes a BAR item with all the information necessary to deploy it
	 * 
	 */
	public final class Btdd_BarFile
	{
		/**
		 * Name of the BAR file
		 */
		public String				name;
		/**
		 * Pointer to the BAR file in the list of identified bar files
		 */
		public ShippedBarFile	uncustomizedBar;
		/**
		 * Action for the BAR file
		 */
		public Action				action;
		/**
		 * Execution group the bar file is deployed into
		 */
		public Btdd_EG				eg;
		/**
		 * Additional instances of the pool amount
		 */
		int							addlInst;
		/**
		 * Commit count
		 */
		int							comCnt;
		/**
		 * Commit interval of the messages
		 */
		int							comInt;

		/**
		 * Describes a BAR item with all the information necessary to deploy it
		 * 
		 * @param name Name of the BAR file
		 * @param action Action for the BAR file
		 * @param eg Execution group the bar file is deployed into
		 * @param addlInst Additional instances of the pool amount
		 * @param comCnt Commit count
		 * @param comInt Commit interval of the messages
		 */
		public Btdd_BarFile(String name, Action action, Btdd_EG eg, String addlInst, String comCnt,
				String comInt)
		{
			this.name = name;
			uncustomizedBar = BarFileHandler.getInstance().getBarFile(name);
			this.action = action;
			this.eg = eg;
			this.addlInst = Integer.parseInt(addlInst);
			this.comCnt = Integer.parseInt(comCnt);
			this.comInt = Integer.parseInt(comInt);
		}

		/**
		 * Describes a BAR item with all the information necessary to deploy it
		 * 
		 * @param uncustomized Pointer to the uncustomized BAR file in the list
		 *            of identified bar files
		 * @param action Action for the BAR file
		 * @param eg Execution group the bar file is deployed into
		 */
		public Btdd_BarFile(ShippedBarFile uncustomized, Action action, Btdd_EG eg)
		{
			name = uncustomized.getName();
			uncustomizedBar = uncustomized;
			this.action = action;
			this.eg = eg;
			addlInst = 0;
			comCnt = 1;
			comInt = 0;
		}

		@Override
		public final boolean equals(Object o)
		{
			if (o instanceof Btdd_BarFile == false
					|| ((Btdd_BarFile) o).name.equalsIgnoreCase(name) == false)
			{
				return false;
			}
			return true;
		}
	}

	/**
	 * Node names used in the BTDD
	 */
	private static final String			BROKERLIST			= "BrokerList";
	private static final String			PLACEHOLDERLIST		= "PlaceholderList";
	private static final String			PLACEHOLDER			= "Placeholder";
	private static final String			BROKER				= "Broker";
	private static final String			EXECUTIONGROUPLIST	= "ExecutionGroupList";
	private static final String			EXECUTIONGROUP		= "ExecutionGroup";
	private static final String			BROKERARCHIVE		= "BrokerArchive";

	/**
	 * static format for date and time to be used
	 */
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd_HH.mm.ss");

	/**
	 * The name under which the BTDD is copied to the repository
	 */
	private static final String		SAVED_BTDD_NAME			= "BTDD.xml";
	private static final String		SAVED_OLD_BTDD_SUFFIX	= "_BTDD.old";
	/**
	 * XSD to validate the BTDD against.
	 */
	private static final String		BTDD_SCHEMA				= "/com/ibm/dni/bap/DniBAPTopology.xsd";

	private static final String		srcClass				= BTDD.class.getName();
	private static final Logger		log						= Logger.getLogger(srcClass);
	
	private static final String		mthCtor					= "constructor";
	private static final String		mthPFTD					= "parseFileToDom";
	private static final String		mthPDTM					= "parseDomToMembers";
	private static final String		mthSB					= "saveBTDD";
	private static final String		mthLSB					= "loadSavedBtdd";

	/**
	 * Location of the BTDD XML file
	 */
	public File							btddFile;
	/**
	 * Global placeholders for BTDD instance
	 */
	public HashMap<String, String>		instance_placeholders		= new HashMap<String, String>();
	public HashMap<String, String>		all_combined_placeholders	= new HashMap<String, String>();
	/**
	 * Brokers defined in this BTDD
	 */
	public HashMap<String, Btdd_Broker>	brokers						= new HashMap<String, Btdd_Broker>();

	/**
	 * If true, then we are not allowed to write this BTDD to the saved location
	 */
	public boolean						dontSave					= false;

	/**
	 * The BTDD class has the capability to load a BTDD file (parse it) and
	 * represent the content in the class members. Also the current saved BTDD
	 * (ie. the last BTDD applied on the broker) can be loaded into an instance
	 * of this class using the constructor without parameter.
	 * 
	 * @param btddFile The BTDD to load
	 */
	public BTDD(File btddFile)
	{
		log.entering(srcClass, mthCtor, btddFile);
		this.btddFile = btddFile;
		// A path inside the repository directory is refused, so the saved BTDD is never fed back
		// in as new input; the check is a plain substring test on absolute paths.
		if (this.btddFile.getAbsolutePath().contains(getRepositoryPath().getAbsolutePath()))
		{
			Object msgArgs[] = { btddFile.getAbsolutePath(), getRepositoryPath() };
			log.logp(Level.SEVERE, srcClass, mthCtor, "input BTDD is from within BAP path", msgArgs);
			throw new BapException(BapMessages.DNIZ1491E, msgArgs);
		}
		// Parsing happens only after the location check, so a rejected file is never read.
		Document btddAsDom = parseFileToDom();
		parseDomToMembers(btddAsDom);
		log.exiting(srcClass, mthCtor);
	}

	private final File getRepositoryPath()
	{
		// The repository directory is the bap subdirectory of the BAP path, named per
		// configuration value, and the saved BTDD lives directly inside it.
		return new File(EnvVars.envVarBapPath.path, File.separator + "bap" + File.separator + EnvVars.envVarQmgrCfg.getValue());
	}

	/**
	 * The last BTDD for this configuration manager on this broker is loaded
	 */
	public BTDD()
	{
		log.entering(srcClass, mthCtor);
		loadSavedBtdd();
		log.exiting(srcClass, mthCtor);
	}

	/**
	 * Loads the saved BTDD into the object
	 */
	private final void loadSavedBtdd()
	{
		log.entering(srcClass, mthLSB);
		File currentBtdd = new File(EnvVars.envVarBapPath.path, File.separator + "bap" + File.separator
			+ EnvVars.envVarQmgrCfg.getValueSafe() + File.separator + SAVED_BTDD_NAME);
		log.logp(Level.FINE, srcClass, mthLSB, "trying to load old BTDD", currentBtdd.getAbsolutePath());
		btddFile = currentBtdd;

		if (btddFile.exists() == false)
		{
			log.logp(Level.SEVERE, srcClass, mthLSB, "saved btdd <" + btddFile.getAbsolutePath() + "> not found");
			throw new BapException(BapMessages.DNIZ1316E, new Object[] { btddFile.getAbsolutePath(), "File not found." });
		}
		if (btddFile.canRead() == false)
		{
			log.logp(Level.SEVERE, srcClass, mthLSB, "saved btdd <" + btddFile.getAbsolutePath() + "> cannot be read");
			throw new BapException(BapMessages.DNIZ1316E, new Object[] { btddFile.getAbsolutePath(), "No read access to file." });
		}

		// A BTDD read back from the repository must not be saved over itself, so saveBtdd skips
		// it.
		dontSave = true;

		Document btddAsDom = parseFileToDom();
		parseDomToMembers(btddAsDom);
		log.exiting(srcClass, mthLSB);
	}

	/**
	 * Returns the Action instance for this string. The strings are expected (no
	 * case sensitivity) to be add, modify, remove, none or null.
	 * 
	 * @param value The string to determine the action for
	 * @return The @see Action associated with the string
	 */
	private final Action stringToAction(String value)
	{
		// A missing action attribute arrives here as null and counts as none; any other unknown
		// text throws instead of being ignored.
		if (null == value)
		{
			return Action.none;
		}
		else if (value.equalsIgnoreCase(Action.add.toString()))
		{
			return Action.add;
		}
		else if (value.equalsIgnoreCase(Action.modify.toString()))
		{
			return Action.modify;
		}
		else if (value.equalsIgnoreCase(Action.remove.toString()))
		{
			return Action.remove;
		}
		else if (value.equalsIgnoreCase(Action.none.toString()))
		{
			return Action.none;
		}
		else
		{
			throw new IllegalArgumentException("Unknown action string <" + value + ">.");
		}
	}

	/**
	 * Loads the placeholders from the node, into the passed map
	 * 
	 * @param list The node from which the placeholders should be loaded. The
	 *            passed node itself is ignored. The child nodes must be
	 *            'Placeholder'.
	 * @param map The map into which the placeholders should be loaded
	 */
	private final void parsePlaceholders(Node list, HashMap<String, String> map)
	{
		// Only children named Placeholder are taken; text and comment nodes are skipped. A
		// repeated name keeps the last value read.
		NodeList placeholders = list.getChildNodes();
		for (int i = 0; i < placeholders.getLength(); ++i)
		{
			if (placeholders.item(i).getNodeName().equals(PLACEHOLDER) == true)
			{
				// Both name and value attributes must be present, otherwise getNamedItem returns
				// null and this throws a NullPointerException.
				map.put(placeholders.item(i).getAttributes().getNamedItem("name").getNodeValue(), placeholders.item(i).getAttributes()
					.getNamedItem("value").getNodeValue());
			}
		}
	}

	/**
	 * Loads all bar files contained in the passed nodes
	 * 
	 * @param exeGroups List of all EGs from which the contained bars have to be
	 *            loaded
	 * @param eg The EG to add the identified barfiles to
	 */
	private final void parseBarFiles(NodeList exeGroups, Btdd_EG eg)
	{
		for (int egCIdx = 0; egCIdx < exeGroups.getLength(); ++egCIdx)
		{
			if (exeGroups.item(egCIdx).getNodeName().equals(BROKERARCHIVE) == true)
			{
				String name = exeGroups.item(egCIdx).getAttributes().getNamedItem("name").getNodeValue();
				String action = exeGroups.item(egCIdx).getAttributes().getNamedItem("action").getNodeValue();
				String addlInst = exeGroups.item(egCIdx).getAttributes().getNamedItem("additionalinstances").getNodeValue();
				String comCnt = exeGroups.item(egCIdx).getAttributes().getNamedItem("commitcount").getNodeValue();
				String comInt = exeGroups.item(egCIdx).getAttributes().getNamedItem("commitinterval").getNodeValue();
				// All five attributes are required here; a non-numeric count or interval makes the
				// constructor throw NumberFormatException.
				Btdd_BarFile bfile = new Btdd_BarFile(name, stringToAction(action), eg, addlInst, comCnt, comInt);
				// The map key is the exact name, so duplicates are caught only when the case
				// matches, although equals ignores case.
				if (eg.bars.containsKey(bfile.name) == true)
				{
					log.logp(Level.SEVERE, srcClass, mthPDTM, "error parsing the BTDD <" + btddFile.getAbsolutePath() + ">, BAR <" + name + "> occurs twice in EG <" + eg.name + ">");
					throw new BapException(BapMessages.DNIZ1315E, new Object[] { btddFile.getAbsolutePath(), "BAR <" + name + "> occurs twice in EG <" + eg.name + ">." });
				}
				eg.bars.put(bfile.name, bfile);
			}
		}
	}

	/**
	 * Parses all execution groups in the passed list
	 * 
	 * @param exeGroups The list of execution groups to parse
	 * @param broker The broker to add the identified execution groups
	 */
	private final void parseEGs(NodeList exeGroups, Btdd_Broker broker)
	{
		for (int egCIdx = 0; egCIdx < exeGroups.getLength(); ++egCIdx)
		{
			if (exeGroups.item(egCIdx).getNodeName().equals(EXECUTIONGROUP) == true)
			{
				String name = exeGroups.item(egCIdx).getAttributes().getNamedItem("name").getNodeValue();
				String action = null;
				Node nAction = exeGroups.item(egCIdx).getAttributes().getNamedItem("action");
				if (null != nAction)
				{
					// The value is lowercased before stringToAction, which also ignores case
					// itself.
					action = nAction.getNodeValue().toLowerCase();
				}

				Btdd_EG eg = new Btdd_EG(name, stringToAction(action), broker);
				if (broker.exec_groups.containsKey(eg.name) == true)
				{
					log.logp(Level.SEVERE, srcClass, mthPDTM, "error parsing the BTDD <" + btddFile.getAbsolutePath() + ">, EG <" + name + "> occurs twice for broker <" + broker.name + ">");
					throw new BapException(BapMessages.DNIZ1315E, new Object[] { btddFile.getAbsolutePath(), "EG <" + name + "> occurs twice for broker <" + broker.name + ">." });
				}
				// The EG is registered before its bars are parsed, so a duplicate EG fails before
				// any of its bars are read.
				broker.exec_groups.put(eg.name, eg);
				parseBarFiles(exeGroups.item(egCIdx).getChildNodes(), eg);
			}
		}
	}

	/**
	 * Parses all child nodes of a broker
	 * 
	 * @param childs The child nodes to parse
	 * @param broker The broker that contains these children
	 */
	private final void parseBrokerChilds(NodeList childs, Btdd_Broker broker)
	{
		// Global placeholders are copied in once, before the broker's own lists, so a broker-local
		// value of the same name overrides them. Globals declared after this broker in the
		// BrokerList are not included.
		broker.combined_placeholders.putAll(instance_placeholders);
		for (int bCIdx = 0; bCIdx < childs.getLength(); ++bCIdx)
		{
			if (childs.item(bCIdx).getNodeName().equals(PLACEHOLDERLIST) == true)
			{
				parsePlaceholders(childs.item(bCIdx), broker.combined_placeholders);
			}
			if (childs.item(bCIdx).getNodeName().equals(EXECUTIONGROUPLIST) == true)
			{
				parseEGs(childs.item(bCIdx).getChildNodes(), broker);
			}
		}
	}

	private final void parseDomToMembers(Document btddAsDom)
	{
		log.entering(srcClass, mthPDTM);
		// Only the first BrokerList element is read; if none exists, item(0) is null and this
		// throws.
		NodeList brokerList = btddAsDom.getElementsByTagName(BROKERLIST).item(0).getChildNodes();

		for (int bCIdx = 0; bCIdx < brokerList.getLength(); ++bCIdx)
		{
			if (brokerList.item(bCIdx).getNodeName().equals(PLACEHOLDERLIST) == true)
			{
				parsePlaceholders(brokerList.item(bCIdx), instance_placeholders);
			}
			else if (brokerList.item(bCIdx).getNodeName().equals(BROKER) == true)
			{
				String name = brokerList.item(bCIdx).getAttributes().getNamedItem("name").getNodeValue();
				String action = null;
				Node nAction = brokerList.item(bCIdx).getAttributes().getNamedItem("action");
				if (null != nAction)
				{
					action = nAction.getNodeValue().toLowerCase();
				}
				Btdd_Broker brkr = new Btdd_Broker(name, stringToAction(action));
				if (brokers.containsKey(brkr.name) == true)
				{
					log.logp(Level.SEVERE, srcClass, mthPDTM, "error parsing the BTDD <" + btddFile.getAbsolutePath() + ">, Broker <" + name + "> occurs twice");
					throw new BapException(BapMessages.DNIZ1315E, new Object[] { btddFile.getAbsolutePath(), "Broker <" + name + "> occurs twice." });
				}
				brokers.put(brkr.name, brkr);
				parseBrokerChilds(brokerList.item(bCIdx).getChildNodes(), brkr);
			}
		}

		// Brokers are merged in HashMap order, so for a placeholder defined differently on several
		// brokers the value that wins is not predictable.
		for (Btdd_Broker brk : brokers.values())
		{
			all_combined_placeholders.putAll(brk.combined_placeholders);
		}

		log.logp(Level.FINE, srcClass, mthPDTM, "parsed BTDD:", toString());
		log.exiting(srcClass, mthPDTM);
	}

	/**
	 * Creates a DOM tree from the file passed
	 * 
	 * @return The resulting Document node
	 */
	private final Document parseFileToDom()
	{
		log.entering(srcClass, mthPFTD);
		Document doc = null;
		DocumentBuilder db = null;
		try
		{
			// Validation against the bundled XSD happens during parse; SaxErrorHandler decides
			// whether violations abort it.
			Schema schema = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema").newSchema(
				new StreamSource(CmdPrepare.class.getResourceAsStream(BTDD_SCHEMA)));
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// do not resolve external entities referenced by the BTDD
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setExpandEntityReferences(false);
			dbf.setSchema(schema);
			db = dbf.newDocumentBuilder();
			db.setErrorHandler(new SaxErrorHandler());
		}
		catch (Throwable t)
		{
			log.logp(Level.SEVERE, srcClass, mthPFTD, "error loading BTDD schema or creating DocumentBuilder:", t);
			throw new BapException(BapMessages.DNIZ1453E, new Object[] { t.getClass(), t.getMessage() });
		}
		if (null != db)
		{
			try
			{
				doc = db.parse(btddFile);
			}
			catch (SAXException e)
			{
				log.logp(Level.SEVERE, srcClass, mthPFTD, "SAX error parsing the BTDD <" + btddFile.getAbsolutePath() + ">", e);
				throw new BapException(BapMessages.DNIZ1315E, new Object[] { btddFile.getAbsolutePath(), e.getMessage() });
			}
			catch (IOException e)
			{
				log.logp(Level.SEVERE, srcClass, mthPFTD, "I/O error parsing the BTDD <" + btddFile.getAbsolutePath() + ">", e);
				throw new BapException(BapMessages.DNIZ1453E, new Object[] { e.getClass(), e.getMessage() });
			}
		}
		log.exiting(srcClass, mthPFTD);
		return doc;
	}

	/**
	 * Provides a readable description of the BTDD contents and is used for
	 * trace purposes.
	 */
	@Override
	public final String toString()
	{
		// Called at FINE level after every parse, so it must work on a fully populated instance.
		StringBuilder sb = new StringBuilder("BTDD:    (loaded from: " + btddFile.getAbsolutePath() + ")\n");
		sb.append("   Global placeholders:\n");
		for (String key : instance_placeholders.keySet())
		{
			sb.append("      " + key + "=" + instance_placeholders.get(key) + "\n");
		}
		sb.append("   Brokers:\n");
		for (Btdd_Broker brk : brokers.values())
		{
			sb.append("      Broker '" + brk.name + "' action=" + brk.action + "\n");
			for (String key : brk.combined_placeholders.keySet())
			{
				sb.append("         " + key + "=" + brk.combined_placeholders.get(key) + "\n");
			}
			for (Btdd_EG eg : brk.exec_groups.values())
			{
				sb.append("         EG '" + eg.name + "' action=" + eg.action + "\n");
				for (Btdd_BarFile bar : eg.bars.values())
				{
					sb.append("            BAR '" + bar.name + "' action=" + bar.action + " ai=" + bar.addlInst + " cCnt=" + bar.comCnt + " cInt=" + bar.comInt + "\n");
				}
			}
		}
		return sb.toString();
	}

	/**
	 * Trys to save the passed BTDD as the current saved BTDD
	 * 
	 * @param btdd The BTDD to be saved
	 */
	public static final void saveBtdd(BTDD btdd)
	{
		// Instances loaded from the repository never overwrite the saved copy.
		if (btdd.dontSave == true)
		{
			return;
		}
		File currBtddDir = new File(EnvVars.envVarBapPath.path, File.separator + "bap" + File.separator + EnvVars.envVarQmgrCfg.getValueSafe());
		if (currBtddDir.exists() == false)
		{
			log.logp(Level.FINE, srcClass, mthSB, "output directory does not yet exist, will create it", currBtddDir.getAbsolutePath());
			boolean bOk = currBtddDir.mkdirs();
			if (bOk == false)
			{
				log.logp(Level.SEVERE, srcClass, mthSB, "cannot create directory <" + currBtddDir.getAbsolutePath() + ">");
				throw new BapException(BapMessages.DNIZ1437E, new Object[] { currBtddDir.getAbsolutePath() });
			}
		}

		File currBtdd = new File(currBtddDir, SAVED_BTDD_NAME);
		if (currBtdd.exists() == true)
		{
			// The previous saved BTDD is kept under its own modification time, for example
			// 2011_03_04_15.20.07_BTDD.old. Two saves within the same second would collide on this
			// name.
			String oldBtddFnam = dateFormat.format(new Date(currBtdd.lastModified())) + SAVED_OLD_BTDD_SUFFIX;
			log.logp(Level.FINE, srcClass, mthSB, "renaming existing saved BTDD [new_name]", oldBtddFnam);
			boolean bok = currBtdd.renameTo(new File(currBtddDir, oldBtddFnam));
			// A failed rename is only logged; the copy below still overwrites BTDD.xml.
			if (bok == false)
			{
				log.logp(Level.SEVERE, srcClass, mthSB, "cannot rename <" + currBtdd.getAbsolutePath() + "> to <" + oldBtddFnam + ">.");
			}
		}

		FileChannel in = null;
		FileChannel out = null;

		try
		{
			in = new FileInputStream(btdd.btddFile).getChannel();
			out = new FileOutputStream(currBtdd).getChannel();
			// A single transferTo may copy fewer bytes than requested, and its return value is not
			// checked.
			in.transferTo(0, btdd.btddFile.length(), out);
			in.close();
			out.close();
		}
		catch (FileNotFoundException fnfe)
		{
			log.logp(Level.SEVERE, srcClass, mthSB, "cannot find current BTDD file <" + btdd.btddFile.getAbsolutePath() + "> ?!", fnfe);
			throw new BapException(BapMessages.DNIZ1453E, new Object[] { "Input BTDD file <" + btdd.btddFile.getAbsolutePath() + "> not found ?!", fnfe.getMessage() });
		}
		catch (IOException e)
		{
			log.logp(Level.SEVERE, srcClass, mthSB, "cannot write saved BTDD file <" + currBtdd.getAbsolutePath() + "> ?!", e);
			throw new BapException(BapMessages.DNIZ1449E, new Object[] { currBtdd.getAbsolutePath(), e });
		}
	}
}
