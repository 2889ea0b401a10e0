package com.ibm.dni.cus.cdp.model.definition;

import com.ibm.dni.cus.cdp.appl.CDPConstants;
import com.ibm.dni.cus.cdp.appl.CustomizationToolParameters;
import com.ibm.dni.cus.cdp.model.ClonableModelObject;
import com.ibm.dni.cus.cdp.model.bundle.AllowedServerType;
import com.ibm.dni.cus.cdp.model.bundle.ResourceSet;
import com.ibm.dni.cus.cdp.model.bundle.SVB;
import com.ibm.dni.cus.cdp.model.data.BrokerArchive;
import com.ibm.dni.cus.cdp.model.data.Database;
import com.ibm.dni.cus.cdp.model.data.ExecutionGroup;
import com.ibm.dni.cus.cdp.model.data.SystemOu;
import com.ibm.dni.cus.cdp.model.placeholder.Placeholder;
import com.ibm.dni.cus.cdp.nls.DescriptorResource;
import com.ibm.dni.cus.cdp.nls.MessageWriter;
import com.ibm.dni.cus.cdp.nls.TextWriter;
import com.ibm.dni.cus.cdp.nls.TraceWriter;
import com.ibm.dni.cus.cdp.util.ExceptionUtilities;
import com.ibm.dni.cus.cdp.util.FileSystemUtilities;
import com.ibm.dni.cus.cdp.util.SystemUtilities;
import com.ibm.dni.cus.cdp.util.XMLEntityResolver;
import com.ibm.dni.cus.cdp.util.XMLErrorHandler;
import com.ibm.dni.cus.cdp.util.XMLInitializer;

import java.io.ByteArrayInputStream;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Definition extends ClonableModelObject implements CDPConstants
{
	private static final long	serialVersionUID	= 7108877835871110480L;

	/**
	 * Name of the XML file.
	 */
	private String				fileName			= "";

	/**
	 * Name of the file that contains the schema that is used for the Extensible Markup Language (XML) schema validation.
	 */
	final String				SchemaFileName		= "/com/ibm/dni/cus/cdp/xsd/dnicustdefdoc.xsd";

	/**
	 * Name of the file that contains the common definitions for the XML files and the XML schema docs.
	 */
	static final String			CommonSchema		= "/com/ibm/dni/cus/cdp/xsd/dnicustcommon.xsd";

	private DefinitionInstance	instance			= new DefinitionInstance();
                             	
	private TreeMap<Object,DefinitionServer>			servers				= new TreeMap<Object, DefinitionServer>();

	private TreeMap<Object,DefinitionOu>			ous					= new TreeMap<Object, DefinitionOu>();

	private TreeMap<Object,DefinitionBroker>		brokers				= new TreeMap<Object, DefinitionBroker>();

	/**
	 * This TreeMap contains objects of class DefinitionElement. The key is the key provided by DefinitionElement.provideKey().
	 */
	private TreeMap<Object,DefinitionElement>		elements			= new TreeMap<Object, DefinitionElement>();

	/**
	 * This attribute contains a link to the Data base. The object of class Database represents the data found in the
	 * xml files of the import directory. This data contains all service bundles, system OU, etc.. The transient
	 * attribute allows us to suppress the attribute in the object serialization.
	 */
	private transient Database	database			= null;
	
	/**
	 * Keys are the names (strings) of the CCSs in the definition (layout) file. Values are the switch values.
	 * Both keys and values are read from the CustomizationControl section of the definition.
	 */
	private HashMap<String, String> customizationControlSwitches = new HashMap<String, String>();

	/**
	 * The constructor takes two parameters.
	 * 
	 * @param fileName
	 * @param database
	 */
	public Definition(String fileName, Database database)
	{
		this.fileName = fileName;
		this.database = database;
	}

	public TreeMap<Object,DefinitionElement> getElements()
	{
		return elements;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		String result = "";

		result += "Instance:\n  ";
		result += instance;

		result += "Servers:\n";
		Iterator<DefinitionServer> it = servers.values().iterator();
		while (it.hasNext())
		{
			result += "  " + it.next().toString();
		}

		result += "OUs:\n";
		Iterator<DefinitionOu> it2 = ous.values().iterator();
		while (it2.hasNext())
		{
			result += "  " + it2.next().toString();
		}

		result += "Assignments:\n";
		Iterator<DefinitionElement> it3 = elements.values().iterator();
		while (it3.hasNext())
		{
			result += "  " + it3.next().toString();
		}
		
		result += "Brokers:\n";
		Iterator<DefinitionBroker> it4 = brokers.values().iterator();
		while (it4.hasNext())
		{
			result += " " + it4.next().toExtString();
		}
		
		// remove a (redundant) return at the end
		if (result.length() > 0 && result.charAt(result.length() - 1) == '\n')
			result = result.substring(0, result.length() - 1);

		return (result);
	}

	/**
	 * This method provides a descriptive string containing the contents of a definition. It calls the corresponding submethods
	 * of all nested objects
	 * 
	 * @return description
	 * 
	 */
	public String toExtString()
	{
		String result = "";

		result += DescriptorResource.getDescriptorString("InstanceHeader") + "\n  ";
		result += instance.toExtString();

		result += DescriptorResource.getDescriptorString("ServersHeader") + "\n";
		Iterator<DefinitionServer> it = servers.values().iterator();
		while (it.hasNext())
		{
			result += INDENT2 + it.next().toExtString();
		}

		result += DescriptorResource.getDescriptorString("OusHeader") + "\n";
		Iterator<DefinitionOu> it2 = ous.values().iterator();
		while (it2.hasNext())
		{
			result += INDENT2 + it2.next().toExtString();
		}

		result += DescriptorResource.getDescriptorString("ServerOuHeader") + "\n";
		Iterator<DefinitionElement> it3 = elements.values().iterator();
		while (it3.hasNext())
		{
			result += " " + it3.next().toExtString();
		}
		
		result += DescriptorResource.getDescriptorString("BrokersHeader") + "\n";
		Iterator<DefinitionBroker> it4 = brokers.values().iterator();
		while (it4.hasNext())
		{
			result += " " + it4.next().toExtString();
		}

		// remove a (redundant) return at the end
		if (result.length() > 0 && result.charAt(result.length() - 1) == '\n')
			result = result.substring(0, result.length() - 1);

		return (result);
	}

	public DefinitionInstance getInstance()
	{
		return instance;
	}

	public void setInstance(DefinitionInstance instance)
	{
		this.instance = instance;
	}

	public TreeMap<Object,DefinitionServer> getServers()
	{
		return servers;
	}

	public void setServers(TreeMap<Object,DefinitionServer> servers)
	{
		this.servers = servers;
	}

	public TreeMap<Object,DefinitionOu> getOus()
	{
		return ous;
	}

	public void setOus(TreeMap<Object,DefinitionOu> ous)
	{
		this.ous = ous;
	}

	public void setElements(TreeMap<Object,DefinitionElement> elements)
	{
		this.elements = elements;
	}

	public String getPrimaryServer(String serverType)
	{
		String server = "";
		Iterator<DefinitionServer> it = servers.values().iterator();
		// Returns the name of the first server of the given type in key order, or "" if none
		// matches. It does not look at the primary flag.
		while (server.length() == 0 && it.hasNext())
		{
			DefinitionServer defSrv = it.next();
			if (defSrv.getType().equals(serverType))
			{
				server = defSrv.getName();
			}
		}
		return server;
	}

	public String getFileName()
	{
		return fileName;
	}

	public void setFileName(String fileName)
	{
		this.fileName = fileName;
	}

	public Database getDatabase()
	{
		return database;
	}

	public void setDatabase(Database database)
	{
		this.database = database;
	}

	/**
	 * @return sub model
	 */
	public TreeMap<Object, DefinitionBroker> getBrokers()
	{
		return brokers;
	}

	/**
	 * @param brokers
	 */
	public void setBrokers(TreeMap<Object, DefinitionBroker> brokers)
	{
		this.brokers = brokers;
	}

	public HashMap<String, String> getCustomizationControlSwitches()
	{
		return customizationControlSwitches;
	}

	public void setCustomizationControlSwitches(
			HashMap<String, String> customizationControlSwitches)
	{
		this.customizationControlSwitches = customizationControlSwitches;
	}

	/**
	 * @param relaxed
	 * @param checkEntity
	 * @param ignoreAutoPH
	 * @return valid
	 */
	public boolean check(boolean relaxed, boolean checkEntity, boolean ignoreAutoPH)
	{
		// Same as the four-argument form with genCDF = false.
		return (check(relaxed, checkEntity, ignoreAutoPH, false));
	}

	/**
	 * @param relaxed
	 * @param checkEntity
	 * @param ignoreAutoPH
	 * @param genCDF
	 * @return valid
	 */
	public boolean check(boolean relaxed, boolean checkEntity, boolean ignoreAutoPH, boolean genCDF)
	{
		boolean valid = true;

		if (!instance.check(relaxed, ignoreAutoPH, genCDF))
			valid = false;

		TextWriter.indicateActivity();

		int nbPrimary = 0;
		Iterator<DefinitionServer> it = servers.values().iterator();
		while (it.hasNext())
		{
			DefinitionServer server = it.next();
			if (server.isPrimaryServer())
				nbPrimary++;

			if (!server.check(relaxed, ignoreAutoPH, genCDF))
			{
				MessageWriter.print("LayoutServerError", new Object[] { server.getName() });
				valid = false;
			}
		}
		// When there is at least one server, exactly one must be primary. Zero or two or more is
		// an error. With no servers the count is not checked.
		if (servers.size() > 0 && nbPrimary != 1)
		{
			MessageWriter.print("LayoutPrimaryServerError", null);
			valid = false;
		}

		TextWriter.indicateActivity();

		Iterator<DefinitionOu> it2 = ous.values().iterator();
		while (it2.hasNext())
		{
			DefinitionOu ou = it2.next();

			if (!ou.check(relaxed, ignoreAutoPH, genCDF))
			{
				MessageWriter.print("LayoutBOUError", new Object[] { ou.getName() });
				valid = false;
			}
		}

		// The mandatory OU check runs only without ignoreAutoPH. A system OU is required when any
		// of its products is the product of a bundle that is assigned anywhere in the definition.
		if (!ignoreAutoPH)
		{
			// check mandatory systemous for selected products
			Vector<String> selectedProducts = new Vector<String>();
			Iterator<DefinitionElement> relIt = elements.values().iterator();
			TextWriter.indicateActivity();

			while (relIt.hasNext())
			{
				DefinitionElement element = relIt.next();
				Iterator<DefinitionSVB> sbIt = element.getBundles().values().iterator();
				while (sbIt.hasNext())
				{
					DefinitionSVB bundle = sbIt.next();
					if (!selectedProducts.contains(bundle.getProduct()))
					{
						selectedProducts.add(bundle.getProduct());
					}
				}
			}
			
			TextWriter.indicateActivity();
			Iterator<SystemOu> systemOuIt = database.systemOus.values().iterator();
			while (systemOuIt.hasNext())
			{
				SystemOu systemOu = systemOuIt.next();
				
				DefinitionOu definitionOu = ous.get(DefinitionOu.provideKey(systemOu.getName()));
				boolean needed = false;
				for (String prod : systemOu.getProducts())
				{
					if (selectedProducts.contains(prod))
					{
						needed = true;
					}
				}

				// The error is reported only if the OU is needed and has no entry in the
				// definition under DefinitionOu.provideKey.
				if (definitionOu == null && needed)
				{
					MessageWriter.print("MandatoryOuMissing", new Object[] { systemOu } );
					valid = false;
				}
			}
		}

		TextWriter.indicateActivity();

		Iterator<DefinitionElement> it3 = elements.values().iterator();
		while (it3.hasNext())
		{
			DefinitionElement element = it3.next();
			DefinitionServer elementServer = servers.get(DefinitionServer.provideKey(element.getServer()));

			// An element whose server is unknown is reported by the integrity loop below.
			if (elementServer != null && !element.check(this, relaxed, checkEntity, ignoreAutoPH, elementServer.getType(), genCDF))
			{
				MessageWriter.print("LayoutElementError", new Object[] { element.getServer() + "-" + element.getOu() });
				valid = false;
			}
		}

		// check integrity of used servers and ous over elements
		Iterator<DefinitionElement> it5 = elements.values().iterator();
		while (it5.hasNext())
		{
			DefinitionElement element = it5.next();

			if (servers.get(element.getServer()) == null)
			{
				MessageWriter.print("LayoutElementServerError", new Object[] { element.getServer(), element.getServer() + "-" + element.getOu() });
				valid = false;
			}

			if (ous.get(element.getOu()) == null)
			{
				MessageWriter.print("LayoutElementBOUError", new Object[] { element.getOu(), element.getServer() + "-" + element.getOu() });
				valid = false;
			}
		}

		TextWriter.indicateActivity();

		// check assignments of SVBS to servers
		Iterator<DefinitionElement> relIt = elements.values().iterator();
		while (relIt.hasNext())
		{
			DefinitionElement element = relIt.next();
			DefinitionServer server = servers.get(element.getServer());
			// An element whose server is unknown makes the definition invalid without a separate
			// message here. The integrity loop above reports it.
			if (server != null)
			{
				Iterator<DefinitionSVB> sbIt = element.getBundles().values().iterator();
				while (sbIt.hasNext())
				{
					DefinitionSVB bundle = sbIt.next();
					SVB svb = database.getSvbSet().provideMatchingSVBComplete(bundle.getCompleteName());
					if (svb != null)
					{
						// check type
						boolean serverTypeFound = false;
						// The bundle's complete name is checked against the SVB's allowed server
						// types. A bundle unknown to the database is skipped here.
						AllowedServerType[] serverTypes = svb.getAllowedServerTypes();
						int ind = 0;
						while (!serverTypeFound && ind < serverTypes.length)
						{
							if (server.getType().equals(serverTypes[ind].getName()))
							{
								serverTypeFound = true;
							}
							ind++;
						}
						if (!serverTypeFound)
						{
							MessageWriter.print("LayoutTypeMismatch", new Object[]
							{ bundle.getCompleteName(), server.getName(), server.getType() });
							valid = false;
						}
					}
				}
			}
			else
				valid = false;
		}

		// Cross-bundle rules of the SVB set are checked only when auto placeholders are not
		// ignored.
		if (!ignoreAutoPH)
		{
			TextWriter.indicateActivity();
			if (!database.getSvbSet().checkRules(this))
				valid = false;
		}

		return valid;
	}

	/**
	 * This method reads the definition file and does a syntax check using the schema definition file. The contents of
	 * the definition file are mapped on the data base. It returns true if everything at the definition file level
	 * (XML, schema) is fine. There are more registrations of messages which may occur during the setup of a
	 * DefinitionLayoutElement. Also assignments of placeholders at different level are executed in this method. This
	 * method uses a set of methods for each section of the definition file.
	 * 
	 * @return noErrors
	 */
	public boolean readDefinition(boolean ignoreAutoPH, boolean showError, boolean genBAR)
	{
		boolean errorsOccurred = false;

		/*
		 * Parse and validate.
		 */
		try
		{
			DocumentBuilderFactory factory = XMLInitializer.initializeFactory(this.SchemaFileName);

			// Without a factory the definition cannot be read.
			errorsOccurred = factory == null;

			if (factory != null)
			{
				String content = FileSystemUtilities.readDefinitionFile(showError, fileName);
				DocumentBuilder builder = null;
				builder = factory.newDocumentBuilder();

				// Set error handler to report location of errors.
				builder.setErrorHandler(new XMLErrorHandler(fileName));

				// Set entity resolver to locate the XSD.
				builder.setEntityResolver(new XMLEntityResolver(Definition.CommonSchema));

				// Parse the document.
				ByteArrayInputStream in = new ByteArrayInputStream(content.getBytes("UTF-8"));

				// process definition section
				errorsOccurred = !processDefinitionSection(builder.parse(in), ignoreAutoPH, genBAR);
			}
		}
		catch (Exception e)
		{
			// Any failure while reading, parsing or processing is reported through the exception
			// handler and makes the method return false.
			ExceptionUtilities.handleException(e);
			errorsOccurred = true;
		}

		return (!errorsOccurred);
	}

	/**
	 * This method writes the current definition model into a definition file. The method takes an data model, it does
	 * not care if this a valid one. It combines all sections and all nested placeholders and SVB elements in a well structured way.
	 * 
	 * @param valid
	 * @param prettyPrint
	 * @param withComments
	 * @param parameters
	 * @param title
	 * @return noErrors
	 */
	public boolean writeDefinition(boolean valid, boolean prettyPrint, boolean withComments, CustomizationToolParameters parameters, String title)
	{
		// The activity indicator is started here and always stopped before returning, since
		// exceptions are caught inside.
		TextWriter.startActivity();

		boolean errorsOccurred = false;

		/*
		 * Write and check corresponding schema.
		 */
		DocumentBuilderFactory factory = XMLInitializer.initializeFactory();
		try
		{
			DocumentBuilder builder = factory.newDocumentBuilder();

			// Set error handler to report location of errors.
			builder.setErrorHandler(new XMLErrorHandler(fileName));

			// Create a Document.
			Document document = builder.newDocument();

			// Append root element <CustomizationDefinition>.
			// Call recursive private method to build section.
			buildDefinitionSection(document, this, valid, withComments, true, parameters, title);

			// Output the Document.
			FileSystemUtilities.writeDefinitionFile(document, this, prettyPrint);
		}
		catch (Exception e)
		{
			ExceptionUtilities.handleException(e);
			errorsOccurred = true;
		}

		TextWriter.stopActivity();

		return (!errorsOccurred);
	}

	/**
	 * This method checks the BAR files first in the ResourceSet definitions and then in the Broker section of the DF
	 * file. The goal is to compare the definitions in the DF with those in the SVB Files. It returns true if BAR files
	 * have to be added or removed. The result parameters are a list where the BAR
	 * files which needs to be added and another list with BAR files which shall be removed when they are found in the
	 * DF (broker section). The executionGroup is also part of the BAR files. The prerequisites are the
	 * following: - valid SVBSet - ResourceSetDefinitions every ResourceSet can have different BAR files. - DF syntax
	 * check - valid DF. The goal is to find the correct broker servername and the corresponding BAR files.
	 * 
	 * @return true if BAR files have to be added or removed
	 */
	public static boolean checkBrokerBARs(Definition definition, TreeMap<String, SVB> svbSetAssigned, TreeMap<Object,BrokerArchive> brokerArchive2Add, TreeMap<Object,BrokerArchive> brokerArchive2Remove)
	{
		boolean valid = false;

		/**
		 * Find out what SVB BAR files shall be added first. The broker assignment is derived via server name of the server
		 * where the svb was assigned. The execution group is taken from a matching BAR of the DF, otherwise from the SVB.
		 * Start with SVB.
		 */
		Iterator<String> it = svbSetAssigned.keySet().iterator();
		while(it.hasNext())
		{
			String svbKey = it.next();
			// Keys of svbSetAssigned are built as "<server>.<svb name>" (see getAssignedSvbAndPh).
			// The server is the text up to the first dot, for example "Server01.bundle1" gives
			// "Server01".
			String servername = svbKey.substring(0, svbKey.indexOf('.'));
			SVB svb = svbSetAssigned.get(svbKey);
			Iterator<ResourceSet> itSVB = svb.getResourceSets().values().iterator();
			while(svb != null && itSVB.hasNext())
			{
				ResourceSet resourceSet = itSVB.next();
				// An empty string, not null, so the length checks below work before any execution
				// group is known.
				String executionGroup = new String();  // new String will be clear and not null
				TreeMap<Object,BrokerArchive> svbBrokerArchives = resourceSet.getBrokerArchiveDefinitions();
				if(!svbBrokerArchives.isEmpty())
				{
					TraceWriter.trace("BAR files of SVB:" + svb.getCompleteName() + " : " + svbBrokerArchives.toString());
					// check first if there are BAR files in the DF which equal the ones from the SVB.
					TreeMap<Object,BrokerArchive> tmpSvbBrokerArchives = new TreeMap<Object, BrokerArchive>();
					tmpSvbBrokerArchives.putAll(svbBrokerArchives);
					// check svb broker archives
					Iterator<BrokerArchive> itBar = svbBrokerArchives.values().iterator();
					while(itBar.hasNext())
					{
						BrokerArchive bar = itBar.next();
						// check BAR files within the brokers of the DF
						Iterator<DefinitionBroker> itBroker = definition.getBrokers().values().iterator();
						while(itBroker.hasNext())
						{
							DefinitionBroker broker = itBroker.next();
							if(broker.getServername().equals(servername))
							{
								// so we found the correct broker server and check if there are BAR files which are equal to ours
								Iterator<BrokerArchive> itBroker2Archive = broker.getBrokerArchives().values().iterator();
								while(itBroker2Archive.hasNext())
								{
									BrokerArchive barIt = itBroker2Archive.next();
									if(bar.getName().equals(barIt.getName()))
									{
										// ok BAR is in the DF
										barIt.setResourceSet(bar.getResourceSet());
										// The execution group of the first matching BAR in the
										// file wins. All BARs of this resource set that still have
										// to be added are placed in that same group.
										if(0 == executionGroup.length())
										{
											executionGroup = barIt.getExecutionGroup();
											TraceWriter.trace("New BAR assigned to ExecutionGroup " + executionGroup);
										}
										// Removal is by BAR name, so this only works while the
										// resource set's BAR map is keyed by name.
										tmpSvbBrokerArchives.remove(bar.getName());
									}
								}
							}
						}
					}
					// when we have BAR in the temp map these are not found within the new definition file, so we are adding them to the broker
					Iterator<BrokerArchive> itBarAdd = tmpSvbBrokerArchives.values().iterator();
					while(itBarAdd.hasNext())
					{
						BrokerArchive barAdd = itBarAdd.next();
						// If no BAR of this resource set was in the file, the first added BAR's
						// own execution group is used for itself and for the rest of the set.
						if(executionGroup.length() <= 0)
						{
							executionGroup = barAdd.getExecutionGroup();
						}
						// The new archive carries the action "add". BARs read from the file carry
						// "none".
						BrokerArchive tmpBar = new BrokerArchive(barAdd.getName(), barAdd.getResourceSet(), executionGroup, barAdd.getAdditionalInstances(), barAdd.getCommitCount(), barAdd.getCommitInterval(), "add");
						// Key format "<server>.<bar name>". supplementBroker splits it back at the
						// first dot.
						brokerArchive2Add.put(servername + "." + tmpBar.getName(), tmpBar);
						// The result means "something has to change" (a BAR to add or remove), not
						// that the definition is valid.
						valid = true;
					}	
				}
			}
			TraceWriter.trace("BARs to add=" + brokerArchive2Add.toString());
		}

		/**
		 * Second check for the BAR files which are no more in the SVB, but still in the DF and hence have to be removed.
		 */
		Iterator<DefinitionBroker>itBroker = definition.getBrokers().values().iterator();
		while(itBroker.hasNext())
		{
			DefinitionBroker tmpBroker = itBroker.next();
			TreeMap<Object,BrokerArchive> brokerArchivesTemp = tmpBroker.getBrokerArchives();
			// Per broker, all BAR definitions of the bundles assigned to that broker's server are
			// gathered. A BAR in the file that is missing from them is scheduled for removal.
			TreeMap<Object,BrokerArchive> svbBarDefinitions = new TreeMap<Object, BrokerArchive>();
			// build a temp bar Table from the svbSet, cause a table is easier to check key
			Iterator<String> itSVBSet = svbSetAssigned.keySet().iterator();
			while(itSVBSet.hasNext())
			{
				String svbKey = itSVBSet.next();
				String servername = svbKey.substring(0, svbKey.indexOf('.'));
				SVB svb = svbSetAssigned.get(svbKey);
				Iterator<ResourceSet> itSVB = svb.getResourceSets().values().iterator();
				while(svb != null && itSVB.hasNext())
				{
					ResourceSet resourceSet = itSVB.next();
					TreeMap<Object,BrokerArchive> svbBrokerArchives = resourceSet.getBrokerArchiveDefinitions();
					// check if these svbBar files may be found in the DF file
					if(tmpBroker.getServername().equals(servername))
					{
						svbBarDefinitions.putAll(svbBrokerArchives);
					}
				}
				TextWriter.indicateActivity();
			}
			Iterator<BrokerArchive> itBrokerBar = brokerArchivesTemp.values().iterator();
			while(itBrokerBar.hasNext())
			{
				BrokerArchive brokerBar = itBrokerBar.next();
				// check svb brokerArchive2Remove
				if(svbBarDefinitions.containsKey(brokerBar.key()))
				{
					// nop this is in the DF found and is matching with the SVB... OK
				}
				else
				{
					String servername = tmpBroker.getServername();
					// Removal entries use the same "<server>.<key>" format as the add entries.
					brokerArchive2Remove.put(servername + "." + brokerBar.key(), brokerBar);
					valid = true;
				}
			}	
			TraceWriter.trace("BARs to remove=" + brokerArchive2Remove.toString());
			TextWriter.indicateActivity();
		}
		return valid;
	}

	/**
	 * This method collects the SVBs of a definition which contain BAR definitions and the placeholders referenced by
	 * their resource sets. This information will be returned within the TreeMaps.
	 * 
	 * In some cases it is necessary to retrieve the placeholders of the SVBs of one definition only, because there may
	 * be a need of comparing two definition files.
	 * 
	 * @param definitionInput
	 * @param svbSetAssigned
	 * @param placeholderAssigned
	 * @param checkBroker
	 */
	public static void getAssignedSvbAndPh(Definition definitionInput, TreeMap<String, SVB> svbSetAssigned, TreeMap<Object,Placeholder> placeholderAssigned, boolean checkBroker)
	{
		// The broker name is kept across loop iterations. An element whose server has no
		// com.ibm.dni.DNIvMBRK placeholder reuses the value set for the previous element.
		String brokerName = ""; // the broker name is taken from the broker placeholder of the server
		// go through all servers
		Iterator<DefinitionElement> it = definitionInput.getElements().values().iterator();
		while(it.hasNext())
		{
			DefinitionElement element = it.next();
			DefinitionServer server = definitionInput.getServers().get(element.getServer());
			if(server.getPlaceholders().get("com.ibm.dni.DNIvMBRK") != null)
				brokerName = server.getPlaceholders().get("com.ibm.dni.DNIvMBRK").getValue();
			TextWriter.indicateActivity();
			// go through all SVBs of the server and retrieve
			Iterator<DefinitionSVB> svbIt = element.getBundles().values().iterator(); 
			while(svbIt.hasNext())
			{
				DefinitionSVB definitionSvb = svbIt.next();
				TextWriter.indicateActivity();
				// check with data base
				SVB svb = definitionInput.getDatabase().getSvbSet().provideMatchingSVB(definitionSvb.getProduct(), definitionSvb.getName());
				boolean barFound = false;
				// Key "<server>.<svb name>", the format checkBrokerBARs expects. Bundles without
				// BAR definitions never get an entry.
				String serVerSvb = element.getServer() + "." + definitionSvb.getName();
				// if these selected SVBs not contain BAR definition then nothing to do ...
				Iterator<ResourceSet> itResSet = svb.getResourceSets().values().iterator();
				while(svb != null && itResSet.hasNext())
				{
					ResourceSet resSet = itResSet.next();
					if(!resSet.getBrokerArchiveDefinitions().isEmpty())
					{
						// Placeholders referenced by BAR-carrying resource sets are collected even
						// when the SVB is already in the set.
						placeholderAssigned.putAll(resSet.getReferencedPlaceholders());
						if(svbSetAssigned.containsKey(serVerSvb))
						{
							// SVB already collected, nothing to do.
						}
						else
						// so nothing in the set exists so add this svb and check if the broker of this server already exists
						{
							svbSetAssigned.put(serVerSvb, svb);
							Iterator<DefinitionBroker> itBroker = definitionInput.getBrokers().values().iterator();
							while(itBroker.hasNext())
							{
								DefinitionBroker broker = itBroker.next();
								// Every existing broker of this server gets the broker name from
								// the server placeholder.
								if(broker.getServername().equals(element.getServer()))
								{	
									broker.setName(brokerName);
									barFound = true;
								}
							}
							// A missing broker is created only when checkBroker is true. It is
							// keyed by server name, the key supplementBroker looks up.
							if(!barFound && checkBroker)
							{
								DefinitionBroker tmpBroker = new DefinitionBroker(brokerName);
								tmpBroker.setServername(element.getServer());
								definitionInput.getBrokers().put(element.getServer(), tmpBroker);
							}
						}
					}
				}
			}
		}
	}

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		// The database field is transient, so it is set again on the copy and on each bundle of
		// every element.
		Definition newObject = (Definition) super.clone();

		// Set database for all SVBs in all relations.
		newObject.setDatabase(this.database);
		Iterator<DefinitionElement> i = newObject.getElements().values().iterator();
		while (i.hasNext())
		{
			Iterator<DefinitionSVB> j = i.next().getBundles().values().iterator();
			while (j.hasNext())
			{
				j.next().setDatabase(this.database);
			}
			
			Iterator<DefinitionOu> i2 = newObject.getOus().values().iterator();
			while (i2.hasNext())
			{
				i2.next().setDatabase(this.database);
			}
		}

		return newObject;
	}

	/**
	 * Main for stand-alone test.
	 * 
	 * @param args
	 */
	public static void main(String[] args)
	{
		// Get cmd arguments.
		if (args.length % 2 != 0)
		{
			System.err.println("Error: Wrong number of arguments.");
			System.err.println("Usage: java LayoutParser -fimp <filename> [-fexp <map_back_filename>] -idir <path_to_df_files> [-e <encoding>]");
			System.exit(1);
		}

		String fileInname = "";
		String fileOutname = "";
		String importDir = "";
		for (int i = 0; i < args.length; i += 2)
		{
			if (args[i].toLowerCase().equals("-fimp"))
			{
				fileInname = args[i + 1];
			}
			else if (args[i].toLowerCase().equals("-fexp"))
			{
				fileOutname = args[i + 1];
			}
			else if (args[i].toLowerCase().equals("-idir"))
			{
				importDir = args[i + 1];
			}
		}

		boolean error = false;
		if (fileInname.length() == 0)
		{
			System.err.println("Error: Missing mandatory option: -fimp");
			error = true;
		}
		if (importDir.length() == 0)
		{
			System.err.println("Error: Missing mandatory option: -idir");
			error = true;
		}
		if (error)
		{
			System.err.println("Usage: java LayoutParser -fimp <filename> [-fexp <map_back_filename>] -idir <path_to_df_files> [-e <encoding>]");
			System.exit(1);
		}

		// Read definition files from import directory.
		System.out.println("Reading definition files ...");

		// Instantiate database.
		Database database = new Database();

		// Read service bundles.
		database.getSvbSet().readServiceBundles( database, false);

		// Instantiate Definition object.
		Definition definition = new Definition(fileInname, database);

		// Read the definition XML file.
		System.out.println("Parsing XML file " + fileInname + " ...");
		definition.readDefinition(false, true, false);

		// Display Definition object.
		System.out.println(definition.toString());

		// Display result of definition.check().
		System.out.println("Check: " + definition.check(true, true, false));

		// Write definition to output file.
		if (fileOutname.length() > 0)
		{
			System.out.println("Writing XML file " + fileOutname + " ...");

			// Clone the object before writing the new definition
			// file (mapping back). The clone method will set
			// complete information of the service bundles, i.e.
			// the database. The clone method is required in order
			// not to change the original definition object.
			Definition newDefinition;
			try
			{
				// If cloning fails, the original object is written under the output name.
				newDefinition = (Definition) definition.clone();
			}
			catch (Exception e)
			{
				newDefinition = definition;
			}
			newDefinition.setFileName(fileOutname);

			// Write definition to file.
			newDefinition.writeDefinition(false, true, true, new CustomizationToolParameters(null, null), "test");
		}
	}

	/**
	 * This local helper method (only used within class Definition) processes the placeholders of any category. This
	 * means that placeholderSet contains placeholders collected in the past. This can be placeholders acquired from the
	 * data base or from the processing at a different level. The contents of the placeholder collection are updated
	 * with new values (@Value). Placeholders without a value get their initial value, if one is defined.
	 * Private placeholders must not be set in the definition file.
	 * 
	 * @param placeholder
	 * @param placeholderSet
	 * @param ownerName
	 * @return
	 */
	private boolean processPlaceholders(NodeList placeholder, TreeMap<Object,Placeholder> placeholderSet, String ownerName, boolean ignoreAutoPH)
	{
		boolean valid = true;
		String nameSpaceInUse = "";
		TraceWriter.trace("Available placeholders for " + ownerName + ": " + placeholderSet.values());
		// Children are processed in document order. A "Use" child sets the default namespace for
		// every later Placeholder child in the same parent.
		for (int ii = 0; ii < placeholder.getLength(); ii++)
		{
			Node phNode = placeholder.item(ii);
			boolean validPH = true;
			if (phNode.getNodeName().equals("Use"))
			{
				Node nameSpaceNode = phNode.getAttributes().getNamedItem("svbset");
				if (nameSpaceNode != null)
				{
					String nameSpace = nameSpaceNode.getNodeValue();
					TraceWriter.trace("Use product=" + nameSpace);
					nameSpaceInUse = nameSpace;
				}
			}
			else if (phNode.getNodeName().equals("Placeholder"))
			{
				// we have a placeholder
				String phName = "";
				String phValue = "";
				String nameSpace = "";
				String tempBuffer = "";
				Node phNodeAttr = phNode.getAttributes().getNamedItem("name");
				if (phNodeAttr != null)
				{
					phName = phNodeAttr.getNodeValue();
					tempBuffer = "Placeholder name=" + phName;
				}
				else
				{
					// A placeholder without a name is reported and skipped, but the other children
					// are still processed.
					valid = false;
					validPH = false;
					MessageWriter.print("ParsePropertyName", new Object[]
					{ ownerName });
				}
				phNodeAttr = phNode.getAttributes().getNamedItem("value");
				if (phNodeAttr != null)
				{
					phValue = phNodeAttr.getNodeValue();
					tempBuffer += " value:" + phValue;
				}

				// check namespace
				phNodeAttr = phNode.getAttributes().getNamedItem("svbset");
				if (phNodeAttr != null)
				{
					nameSpace = phNodeAttr.getNodeValue();
				}
				// An explicit svbset attribute wins. Otherwise the namespace from the last "Use"
				// applies. Without either, the placeholder is rejected.
				if (nameSpace.length() == 0 && nameSpaceInUse.length() > 0)
					nameSpace = nameSpaceInUse;
				TraceWriter.trace(tempBuffer + " nameSpace:" + nameSpace);
				if (nameSpace.length() == 0)
				{
					valid = false;
					validPH = false;
					MessageWriter.print("ParsePropertyNamespaceMissing", new Object[]
					{ phName, ownerName });
				}

				if (validPH)
				{
					// check whether this property is "private"
					Placeholder descr = database.getPlaceholder(nameSpace, phName);
					// A placeholder the database marks "private" must not be set in the file. That
					// is an error even if it also appears in the owner's set.
					if (descr != null && descr.getVisibility().equals("private"))
					{
						// Error
						valid = false;
						MessageWriter.print("ParsePropertySystem", new Object[]
						{ Placeholder.provideKey(nameSpace, phName), ownerName });
					}
					else
					{
						// find corresponding entry in placeholderSet
						boolean unknown = false;
						Placeholder tmp = placeholderSet.get(Placeholder.provideKey(nameSpace, phName));

						// if the placeholder can not be found in the given set,
						// this placeholder is not relevant in the current context
						boolean notRelevant = tmp == null && !ignoreAutoPH;

						if (tmp == null)
						{
							// so the placeholder is not in the relevant data
							tmp = database.getPlaceholder(nameSpace, phName);
							if (tmp != null)
							{
								// New placeholder
								tmp.setNewPh(true);
							}
							else
							{
								TraceWriter.trace("Place holder " + phName + " not in data base.");
							}
							
							if (!ignoreAutoPH)
							{
								unknown = tmp == null;
							}
						}

						// With ignoreAutoPH off, an unknown placeholder only prints a message and
						// leaves valid unchanged. Only the ignoreAutoPH case counts as an error.
						if (tmp == null)
						{
							// this placeholder is not in the database and this
							// will result in no entry in the collection
							if (unknown)
							{
								MessageWriter.print("ParsePropertyUnknown", new Object[]
								{ Placeholder.provideKey(nameSpace, phName), ownerName });
							}
							else if (notRelevant)
							{
								MessageWriter.print("ParsePropertyNotRelevant", new Object[]
								{ Placeholder.provideKey(nameSpace, phName), ownerName });
							}
							else
							{
								valid = false;
								MessageWriter.print("ParsePropertyUnknownOrNotRelevant", new Object[]
								{ Placeholder.provideKey(nameSpace, phName), ownerName });
							}
						}
						else
						{
							if (notRelevant)
							{
								MessageWriter.print("ParsePropertyNotRelevant", new Object[]
								{ Placeholder.provideKey(nameSpace, phName), ownerName });
							}
							// An explicit non-empty value wins. An empty one falls back to the
							// initial value if one is defined, otherwise the current value is
							// kept.
							if (phValue.length() > 0)
							{
								tmp.setValue(phValue);
							}
							else
							{
								if (tmp.getInitValue().length() > 0)
								{
									tmp.setValue(tmp.getInitValue());
									TraceWriter.trace("Placeholder's value pre-set:" + tmp.getCompleteName() + " preSet value:" + tmp.getInitValue());
								}
							}
							// The placeholder was named in the file, so it is no longer flagged as
							// new when written.
							tmp.setNewPh(false);
						}
					}
				}
			}
		}
		return valid;
	}

	/**
	 * This local helper method (only used within class Definition) processes the Definition section in the definition
	 * file. It contains among other methods the methods of all the elements attendant placeholders. The goal is to
	 * initialize the data model of all sub elements of the Definition.
	 * 
	 * @param doc
	 * @return
	 */
	private boolean processDefinitionSection(Document doc, boolean ignoreAutoPH, boolean genBAR)
	{
		TraceWriter.trace("Entry * ");

		boolean valid = true;

		TextWriter.startActivity();

		// -------------------------------------------------------------------------
		// CustomizationControl collect switches
		// -------------------------------------------------------------------------
		NodeList nodesCustomizationControlSection = doc.getElementsByTagName("CustomizationControl");
		// The CustomizationControl switches are read first and their result is ignored. A
		// definition without this section is still valid.
		processCustomizationControlSection(nodesCustomizationControlSection);

		// -------------------------------------------------------------------------
		// Instance Section
		// -------------------------------------------------------------------------
		NodeList nodesInstanceSection = doc.getElementsByTagName("Instance");
		// Each section is parsed only while all earlier sections succeeded (valid && ...). Once
		// one section fails, the later ones are skipped and keep the values they had before this
		// read. The NodeLists are still fetched, because the placeholder passes below read them
		// again.
		if ( valid && !processInstanceSection(nodesInstanceSection))
		{
			valid = false;
		}

		TextWriter.indicateActivity();

		// -------------------------------------------------------------------------
		// Servers Section
		// -------------------------------------------------------------------------
		NodeList nodesServersSection = doc.getElementsByTagName("ServerList");
		if ( valid && !processServersSection(nodesServersSection))
		{
			valid = false;
		}

		TextWriter.indicateActivity();

		// -------------------------------------------------------------------------
		// OUs Section
		// -------------------------------------------------------------------------
		NodeList nodesOUsSection = doc.getElementsByTagName("OUList");
		if ( valid && !processOusSection(nodesOUsSection))
		{
			valid = false;
		}

		TextWriter.indicateActivity();

		// -------------------------------------------------------------------------
		// Assignments Section
		// -------------------------------------------------------------------------
		NodeList nodesAssignmentsSection = doc.getElementsByTagName("AssignmentList");
		// Assignments are parsed after servers and OUs. The supplement step and the placeholder
		// passes below look up servers by the names used in the assignments.
		if ( valid && !processRelationsSection(nodesAssignmentsSection, getInstance().getName(), ignoreAutoPH))
		{
			valid = false;
		}

		TextWriter.indicateActivity();
		
		// -------------------------------------------------------------------------
		// Broker Section (BARs)
		// -------------------------------------------------------------------------
		NodeList nodeBARSection = doc.getElementsByTagName("BrokerList");
		// BrokerArchive entries are resolved against the database's SVB resource sets while they
		// are parsed (see findResourceSetOfBAR), so the database must already be loaded.
		if (valid && !processBARSection(nodeBARSection))
		{
			valid = false;
		}

		TextWriter.indicateActivity();
		
		// Extend definition object if not processAutoPH.

		if ( valid)
		{
			// Unmapped server/OU pairs are completed only when auto placeholders are not ignored.
			// Otherwise the element set stays exactly as it was read.
			if ( !ignoreAutoPH)
			{
				// Identify unmapped combinations and complete with corresponding
				// element objects.
				Iterator<DefinitionElement> i = elements.values().iterator();
				while ( i.hasNext())
				{
					DefinitionElement tmpElement = i.next();
					DefinitionServer tmpServer = getServers().get(DefinitionServer.provideKey(tmpElement.getServer()));
					if ( tmpServer == null)
					{
						MessageWriter.print("LayoutElementServerError", new Object[]{tmpElement.getServer(), tmpElement.key()});
						valid = false;
						// The first element whose server is unknown or cannot be supplemented
						// stops the loop, and the definition is invalid.
						break;
					}
					if ( !tmpElement.supplementServiceBundles( this, tmpServer.getType()))
					{
						valid = false;
						break;
					}
					TextWriter.indicateActivity();
				}

				// Check if missing combinations exist.
				if ( !(getServers().size() * getOus().size() > getElements().size()))
				{
					// No.
				}
				else
				{
					// Yes, run through servers and OUs and register missing
					// combinations.
					TreeMap<Object,DefinitionElement> elementSupplements = new TreeMap<Object, DefinitionElement>();
					Iterator<DefinitionServer> j = servers.values().iterator();
					while ( j.hasNext())
					{
						DefinitionServer tmpServer = j.next();
						Iterator<DefinitionOu> k = ous.values().iterator();
						while ( k.hasNext())
						{
							DefinitionOu tmpOu = k.next();
							// Check if already mapped.
							Object tmpKey = DefinitionElement.provideKey(tmpServer.getName(), tmpOu.getName());
							if ( getElements().get(tmpKey) != null)
							{
								// Yes.
							}
							else
							{
								// No, generate an empty element.
								DefinitionElement tmpElement = new DefinitionElement(database);
								tmpElement.setServer(tmpServer.getName());
								tmpElement.setOu(tmpOu.getName());
								// supplementServiceBundles decides which bundles the server type
								// needs. A false result marks the definition invalid. Only the OU
								// loop is left, so the remaining servers are still visited.
								if ( !tmpElement.supplementServiceBundles( this, tmpServer.getType()))
								{
									// Server not valid.
									valid = false;
									break;
								}
								// Do not register elements without service bundles.
								if (tmpElement.getBundles().size() > 0)
								{
									// Yes, assignment required.
									elementSupplements.put(tmpElement.key(), tmpElement);
							  	}
								TextWriter.indicateActivity();
							}
						}
					}
					// Add supplemented elements to the map.
					getElements().putAll(elementSupplements);
				}
			}

			// Acquire placeholders at instance level.
			getInstance().acquireInstancePlaceholders(this);
			TextWriter.indicateActivity();
		}

		// The method 'supplementSystemPlaceholders' will return
		// either a valid TreeMap containing the new system placeholders
		// or 'null' in case of an error.
		if (valid)
		{
			TreeMap<Object, Placeholder> instanceSystemPhs = supplementSystemPlaceholders(getInstance(), "instance");
			if (instanceSystemPhs != null)
			{
				getInstance().getPlaceholders().putAll(instanceSystemPhs);
				// Process instance section.
				if (!processPlaceholdersOfInstanceSection(getInstance(), nodesInstanceSection, ignoreAutoPH))
				{
					valid = false;
				}
			}
			else
				valid = false;
			TextWriter.indicateActivity();

			// Acquire placeholders server-specific and call instance-specific
			// method, just as above.
			Iterator<DefinitionServer> j = servers.values().iterator();
			while (j.hasNext())
			{
				DefinitionServer tmpServer = j.next();
				// Server defaults must be acquired before the system placeholders and the file
				// values are applied, or those values would be overwritten.
				tmpServer.acquireServerPlaceholders(this);
				TreeMap<Object, Placeholder> systemPhs = supplementSystemPlaceholders(tmpServer, "server");
				if (systemPhs != null)
				{
					tmpServer.getPlaceholders().putAll(systemPhs);
					// Process server section.
					if (!processPlaceholdersOfServer(tmpServer, nodesServersSection, ignoreAutoPH))
					{
						valid = false;
					}
				}
				else
					valid = false;
				TextWriter.indicateActivity();
			}

			// Acquire placeholders ou-specific and call instance-specific
			// method, just as above.
			Iterator<DefinitionOu> k = ous.values().iterator();
			while (k.hasNext())
			{
				DefinitionOu tmpOu = k.next();
				tmpOu.acquireOuPlaceholders(this);
				TreeMap<Object, Placeholder> systemPhs = supplementSystemPlaceholders(tmpOu, "ou");
				if (systemPhs != null)
				{
					tmpOu.getPlaceholders().putAll(systemPhs);
					// Process OU section.
					if (!processPlaceholdersOfOu(tmpOu, nodesOUsSection, ignoreAutoPH))
					{
						valid = false;
					}
				}
				else
					valid = false;
				TextWriter.indicateActivity();
			}

			// Acquire placeholders ou-server-specific and call instance-specific
			// method, just as above.
			Iterator<DefinitionElement> l = elements.values().iterator();
			while (l.hasNext())
			{
				DefinitionElement tmpElement = l.next();
				tmpElement.acquireElementPlaceholders(this);
				TreeMap<Object, Placeholder> systemPhs = supplementSystemPlaceholders(tmpElement, "ou-server");
				if (systemPhs != null)
				{
					tmpElement.getPlaceholders().putAll(systemPhs);
					// Process assignment section.
					if (!processPlaceholdersOfRelation(tmpElement, nodesAssignmentsSection, ignoreAutoPH))
					{
						valid = false;
					}
				}
				else
					valid = false;
				TextWriter.indicateActivity();

				// Process the bundles part.
				Iterator<DefinitionSVB> l2 = tmpElement.getBundles().values().iterator();
				while (l2.hasNext())
				{
					DefinitionSVB tmpBundle = l2.next();

					// Acquire "bundle" kind System Placeholders.
					tmpBundle.acquireBundlePlaceholders(this);

					// Add new system placeholders found in the Database.
					systemPhs = supplementSystemPlaceholders(tmpBundle, "bundle");
					if (systemPhs != null)
					{
						tmpBundle.getPlaceholders().putAll(systemPhs);
						// Process sub-relation section.
						if (!processPlaceholdersOfBundle(tmpElement, tmpBundle, nodesAssignmentsSection, ignoreAutoPH))
						{
							valid = false;
						}
					}
					else
						valid = false;
				}
			}
		}

		// -------------------------------------------------------------------------
		// Broker Section
		// -------------------------------------------------------------------------
		if (valid)
		{
			// create a temp buffer containing all BAR relevant placeholders
			// within all SVBs assigned
			TreeMap<String, SVB> svbSetAssigned = new TreeMap<String, SVB>();
			TreeMap<Object,Placeholder> placeholderAssigned = new TreeMap<Object, Placeholder>();
			getAssignedSvbAndPh( this, svbSetAssigned, placeholderAssigned, true);
			TextWriter.indicateActivity();

			// Must run after getAssignedSvbAndPh, which fills placeholderAssigned with the keys
			// this step filters on.
			collectBrokerRelevantPlaceholders(this, placeholderAssigned);
			TextWriter.indicateActivity();

			// here we check now the Broker definition about their BARs, and this only, when the method is having a generation potential
			if (genBAR)
			{
				TraceWriter.trace("Supplement BAR section.");

				TreeMap<Object,BrokerArchive> brokerArchive2Add = new TreeMap<Object, BrokerArchive>();
				TreeMap<Object,BrokerArchive> brokerArchive2Remove = new TreeMap<Object, BrokerArchive>();
				
				checkBrokerBARs(this, svbSetAssigned, brokerArchive2Add, brokerArchive2Remove);
				supplementBroker(brokerArchive2Add, brokerArchive2Remove);
				// Delete brokers which have no execution groups
				ArrayList<Object> brokerKey2Remove = new ArrayList<Object>();
				Iterator<DefinitionBroker> itBroker = this.getBrokers().values().iterator();
				while(itBroker.hasNext())
				{
					DefinitionBroker tmpDfBroker = itBroker.next();
					// Brokers left with no execution group after the additions and removals are
					// dropped, so no empty Broker block is written.
					if(tmpDfBroker.getExecutionGroups().isEmpty())
						brokerKey2Remove.add(tmpDfBroker.key());
				}
				Iterator<Object> key2Rem = brokerKey2Remove.iterator();
				while(key2Rem.hasNext())
				{
					Object brokerKey = key2Rem.next();
					this.getBrokers().remove(brokerKey);
				}
			}
		}
	
		TextWriter.stopActivity();

		TraceWriter.trace("Exit * returns " + String.valueOf(valid));

		return (valid);
	}

	/**
	 * This method builds the definition section of a definition file. It takes an DefinitionObject which shall be
	 * serialized into the definition file. The HashMaps attributes and the list of comments attributes as well as the
	 * nested objects shall be serialized here. The main goal is to generated a schema verified format.
	 * 
	 * @param doc
	 * @param definition
	 */
	private static void buildDefinitionSection(Document doc, Definition definition, boolean valid,
			boolean withComments, boolean addWildcardSVB, CustomizationToolParameters parameters, String customDefName)
	{
		TraceWriter.trace("Entry * ");

		// The creation comment uses the default locale's medium date and time formats.
		Calendar cal = GregorianCalendar.getInstance();
		DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);
		DateFormat tf = DateFormat.getTimeInstance(DateFormat.MEDIUM);

		// Create nodes for <CustomizationDefinition> element.

		Object args[] =
		{ df.format(cal.getTime()) + " " + tf.format(cal.getTime()), parameters.getUserid(), parameters.getOperatingSystem() };
		Comment commentDefinition = doc.createComment(" "
				+ DescriptorResource.getDescriptorString("DefinitionCreated", args) + " ");

		Comment commentForCustomizedSolution = doc.createComment(" " + customDefName + " ");
		
		Element elementDefinition = doc.createElement("CustomizationDefinition");

		// The nodes are appended in this order, so the solution name comment comes first, then the
		// creation comment, then the root element.
		doc.appendChild(commentForCustomizedSolution);
		doc.appendChild(commentDefinition);
		doc.appendChild(elementDefinition);

		// Call method to build substantial part of the definition section.
		buildCustomizationControlSection(elementDefinition, doc, definition);
		
		buildInstanceSection(elementDefinition, doc, definition, withComments, valid);

		if (addWildcardSVB)
			TextWriter.indicateActivity();

		buildServersSection(elementDefinition, doc, definition, withComments, addWildcardSVB);

		if (addWildcardSVB)
			TextWriter.indicateActivity();

		buildBousSection(elementDefinition, doc, definition, withComments, addWildcardSVB);

		if (addWildcardSVB)
			TextWriter.indicateActivity();

		buildRelationsSection(elementDefinition, doc, definition, valid, withComments, addWildcardSVB);

		// The broker section is always written, no matter if it is filled or not.
		buildBARSection(elementDefinition, doc, definition, addWildcardSVB);

		if (addWildcardSVB)
			TextWriter.indicateActivity();

		TraceWriter.trace("Exit * ");
	}

	// All methods related to the CustomizationControlSection

	/**
	 * This helper method reads the CustomizationControl section and stores the switches in customizationControlSwitches.
	 * The CustomizationControl section looks like...
	 * 
	 *  			<CustomizationControl>
	 * 	    			<CCSname1>true</CCSname1>
	 * 	      			<CCSname2>false</CCSname2>
	 * 	      			:
	 * 	      			:
	 *      			<CCSnameN>false</CCSnameN>
	 *    			</CustomizationControl>
	 * 
	 * @param nodesCustomizationControlSection
	 * @return true if at least one switch element was found
	 */
	private boolean processCustomizationControlSection(NodeList nodesCustomizationControlSection)
	{
		TraceWriter.trace("Entry * " + (nodesCustomizationControlSection != null ? nodesCustomizationControlSection.toString() : "null"));

		boolean valid = false;
		String tempBuffer = "";
		
		if (nodesCustomizationControlSection != null && nodesCustomizationControlSection.getLength() > 0)
		{
			Node node = nodesCustomizationControlSection.item(0);
	
			if (node.getNodeName().equals("CustomizationControl"))
			{
				for (int ii = 0; ii < node.getChildNodes().getLength(); ii++) // process each element inside of <CustomizationControl>
				{
					Node cCSswitchNode = node.getChildNodes().item(ii);
	
					if (cCSswitchNode == null)
						continue;
					// Children whose string form starts with "[#", such as whitespace text nodes,
					// are skipped. Only switch elements are read.
					if (cCSswitchNode.toString().startsWith("[#"))
						continue;
	
					String  cCSswitchName = cCSswitchNode.getNodeName();
					tempBuffer = (" Customization Control Switch:" + cCSswitchName);
	
					String cCSswitchValue = "";
					if (cCSswitchNode.getFirstChild() != null)
						if (cCSswitchNode.getFirstChild().getNodeValue() != null)
							cCSswitchValue = cCSswitchNode.getFirstChild().getNodeValue();
					tempBuffer += (" value:" + cCSswitchValue);
	
					// A switch with an empty value is not stored, but it still counts toward the
					// true result.
					if (cCSswitchName.length() > 0 && cCSswitchValue.length() > 0)
					{
						tempBuffer += " added to collection!";
						customizationControlSwitches.put(cCSswitchName, cCSswitchValue);
					}
						
					
					if (CustomizationToolParameters.showThis) System.out.println(tempBuffer);
					valid = true;
					TraceWriter.trace(tempBuffer);
				}
			}
		}

		TraceWriter.trace("Exit * returns " + String.valueOf(valid));

		return valid;
	}

	/**
	 * This local helper methods generates the CustomizationControl section and adds it to the definition element.
	 * 
	 * @param elementDefinition
	 * @param doc
	 * @param definition
	 */
	private static void buildCustomizationControlSection(Element elementDefinition, Document doc, Definition definition)
	{
		HashMap<String, String> ccs = definition.getCustomizationControlSwitches();
		
		// The section is written only when at least one switch is known. The HashMap gives no
		// fixed element order.
		if (ccs.size() > 0)
		{
			Element elementCustomizationControlSwitch = doc.createElement("CustomizationControl");
			
			for (int ii = 0; ii < ccs.size(); ii++)
			{
				String cCSname = (String)ccs.keySet().toArray()[ii];
				String cCSvalue = ccs.get(cCSname);
				
				TraceWriter.trace("CustomizationControlSection: switchName:[" + cCSname + "] switchValue[" + cCSvalue + "]");
				
				Element cCSnameElement = doc.createElement(cCSname);
				cCSnameElement.appendChild(doc.createTextNode(cCSvalue));
		
				elementCustomizationControlSwitch.appendChild(cCSnameElement);
			}
			
			elementDefinition.appendChild(elementCustomizationControlSwitch);
		}
	}
	
	
	// All methods related to the Instance section.
	
	/**
	 * This local helper methods processes the definition of an instance as part of a definition file. The Instance
	 * section is filled into an DefinitionInstance. It acquires the name. It looks like this:
	 * 
	 * <Instance name="myCompanyname">
	 * 
	 * @param nodesInstanceSection
	 * @return valid
	 */
	private boolean processInstanceSection(NodeList nodesInstanceSection)
	{
		TraceWriter.trace("Entry * " + (nodesInstanceSection != null ? nodesInstanceSection.toString() : "null"));

		boolean valid = true;
		// The current instance is always replaced, with an unnamed one if the section or its name
		// is missing. Only the first Instance node is read.
		DefinitionInstance instance = new DefinitionInstance();

		// Only the first Instance node is evaluated.
		if (nodesInstanceSection != null && nodesInstanceSection.getLength() > 0)
		{
			Node node = nodesInstanceSection.item(0);
			if (node.getNodeName().equals("Instance"))
			{
				// We have found the tag -> read attribute "name".
				Node attrNode = node.getAttributes().getNamedItem("name");
				if (attrNode != null)
				{
					String name = attrNode.getNodeValue();
					TraceWriter.trace("Instance name=" + name);
					instance.setName(name);
				}
				else
				{
					MessageWriter.print("InstanceNameEmpty", null);
					valid = false;
				}
			}
		}
		setInstance(instance);

		TraceWriter.trace("Exit * returns " + String.valueOf(valid));

		return (valid);
	}

	/**
	 * This local helper methods generates the Instance section and adds it to <customDef>. The serializaion call is
	 * executed in the abstract object DefinitionObjectWithPlaceholders.
	 * 
	 * @param elementDefinition
	 * @param doc
	 * @param definition
	 */
	private static void buildInstanceSection(Element elementDefinition, Document doc, Definition definition, boolean withComments, boolean valid)
	{
		Element elementInstance = doc.createElement("Instance");
		elementInstance.setAttribute("name", definition.instance.getName());
		elementDefinition.appendChild(elementInstance);
		buildPlaceholders(elementInstance, doc, definition.instance, definition.getCustomizationControlSwitches(), withComments);
	}

	/**
	 * This local helper method (only used on the next level above in class Definition) processes the placeholders of one instance in order to
	 * complete the values.
	 * 
	 * @param instance
	 * @param instanceNodes
	 */
	private boolean processPlaceholdersOfInstanceSection(DefinitionInstance instance, NodeList instanceNodes, boolean ignoreAutoPH)
	{
		boolean valid = true;
		// Instance placeholders are processed only when exactly one Instance node exists.
		// Otherwise nothing is done and true is returned.
		if (instanceNodes != null && instanceNodes.getLength() == 1)
		{
			Node instanceNode = instanceNodes.item(0);
			if (instanceNode.getNodeName().equals("Instance"))
			{
				// Process contents.
				if (!processPlaceholders(instanceNode.getChildNodes(), instance.getPlaceholders(), instance.getName(), ignoreAutoPH))
					valid = false;
			}
		}
		return valid;
	}

	// All methods related to the Server section.
	/**
	 * This local helper method processes all Server in the definition file. After creating and setup of a new server it
	 * will be remembered in the map called servers. It is also the basis of the next level, the assignments and the
	 * associated embedded placeholders. The Server section looks like this:
	 * 
	 * <ServerList> <Server name="DB01" type="DBServer" primaryServer="true"> <Placeholder ... /> </Server> ... </ServerList>
	 * 
	 * @param nodesServersSection
	 * @return
	 */
	private boolean processServersSection(NodeList nodesServersSection)
	{
		TraceWriter.trace("Entry * " + (nodesServersSection != null ? nodesServersSection.toString() : "null"));

		boolean valid = true;
		TreeMap<Object,DefinitionServer> servers = new TreeMap<Object, DefinitionServer>();

		// Loop to all ServerList nodes
		for (int ii = 0; nodesServersSection != null && ii < nodesServersSection.getLength(); ii++)
		{
			Node node = nodesServersSection.item(ii);
			if (node.getNodeName().equals("ServerList"))
			{
				// Loop to all serverEntries inside of the ServerList
				NodeList nodesServers = node.getChildNodes();
				for (int jj = 0; nodesServers != null && jj < nodesServers.getLength(); jj++)
				{
					// Found server node.
					Node tmp = nodesServers.item(jj);
					if (tmp.getNodeName().equals("Server"))
					{
						String serverName = "";
						String serverType = "";
						boolean primaryServer = false;
						String tempBuffer = "";

						// read the server name from the server section.
						Node attrNode = tmp.getAttributes().getNamedItem("name");
						if (attrNode != null)
						{
							serverName = attrNode.getNodeValue();
							tempBuffer += ("Server name=" + serverName);
							// read the serverType also
							attrNode = tmp.getAttributes().getNamedItem("type");
							if (attrNode != null)
							{
								serverType = attrNode.getNodeValue();
								tempBuffer += (" type:" + serverType);
								// Reading primary server from layout file
								attrNode = tmp.getAttributes().getNamedItem("primaryServer");
								if (attrNode != null)
								{
									// Only "true", in any letter case, gives a primary server. Any
									// other text gives false.
									primaryServer = new Boolean(attrNode.getNodeValue()).booleanValue();
									tempBuffer += (" primaryServer:" + String.valueOf(primaryServer));									
								}
							}
							else
							{
								TraceWriter.trace(tempBuffer + " server type attribute not found.");
								valid = false;
								MessageWriter.print("ServerTypeEmpty", new Object[]
								{ serverName });
							}
						}
						else
						{
							TraceWriter.trace(tempBuffer + " server type is empty.");
							valid = false;
							MessageWriter.print("ServerNameEmpty", null);
						}

						// Instantiate a new DefinitionServer object.
						DefinitionServer tmpServer = new DefinitionServer(serverName);

						// Consistency checks.
						if (database.getServerType(serverType) == null)
						{
							TraceWriter.trace(tempBuffer + " server type is invalid.");
							valid = false;
							MessageWriter.print("ParseServerTypeError", new Object[]
							{ tmpServer.getName(), serverType });
						}
						else
						{
							tmpServer.setType(serverType);
						}
						tmpServer.setPrimaryServer(primaryServer);

						// A duplicate name is reported, and the later server still replaces the
						// earlier one in the map.
						if (servers.get(tmpServer.key()) != null)
						{
							// Same server twice.
							TraceWriter.trace(tempBuffer + " server already exists.");
							valid = false;
							MessageWriter.print("ParseMultipleServer", new Object[]
							{ tmpServer.getName() });
						}
						// The server map is built from scratch on every read and replaces the
						// previous one at the end.
						servers.put(tmpServer.key(), tmpServer);
						TraceWriter.trace(tempBuffer + " instantiated and registered.");
					}
				}
			}
		}
		setServers(servers);

		TraceWriter.trace("Exit * returns " + String.valueOf(valid));

		return (valid);
	}

	/**
	 * This local helper method generates the ServerList section and addes it to <customDef>. Each server is written as a
	 * complete block. The serializaion call is executed in the abstract object
	 * DefinitionObjectWithPlaceholders.
	 * 
	 * @param elementDefinition
	 * @param doc
	 * @param definition
	 */
	private static void buildServersSection(Element elementDefinition, Document doc, Definition definition, boolean withComments, boolean addWildcardSVB)
	{
		Element elementServerList = doc.createElement("ServerList");
		elementDefinition.appendChild(elementServerList);

		Iterator<DefinitionServer> i = definition.servers.values().iterator();
		while (i.hasNext())
		{
			DefinitionServer server = i.next();
			Element elementServer = doc.createElement("Server");
			elementServer.setAttribute("name", server.getName());
			elementServer.setAttribute("type", server.getType());
			// write primary flag to layout file
			String val = "false";
			if (server.isPrimaryServer())
				val = "true";
			elementServer.setAttribute("primaryServer", val);
			elementServerList.appendChild(elementServer);
			TraceWriter.trace("Create server section [" + server.getName() + "]");
			buildPlaceholders(elementServer, doc, server, definition.getCustomizationControlSwitches(), withComments);
			if (addWildcardSVB)
			{
				TextWriter.indicateActivity();
			}
		}
	}

	/**
	 * This local helper methods processes all placeholders for a server consistent and as much as required. The
	 * Placeholders at a server level are quite interesting, because of its impacts to the next level, the bundle
	 * assignments.
	 * 
	 * @param server
	 * @param serverNodes
	 * @return valid
	 */
	private boolean processPlaceholdersOfServer(DefinitionServer server, NodeList serverNodes, boolean ignoreAutoPH)
	{
		boolean valid = true;
		for (int ii = 0; serverNodes != null && ii < serverNodes.getLength(); ii++)
		{
			Node node = serverNodes.item(ii);
			if (node.getNodeName().equals("ServerList"))
			{
				NodeList nodeServerList = node.getChildNodes();
				for (int jj = 0; nodeServerList != null && jj < nodeServerList.getLength(); jj++)
				{
					Node nodeServer = nodeServerList.item(jj);
					if (nodeServer.getNodeName().equals("Server"))
					{
						String serverName = "";
						Node serverStringNode = nodeServer.getAttributes().getNamedItem("name");
						if (serverStringNode != null)
						{
							String name = serverStringNode.getNodeValue();
							TraceWriter.trace("Server name=" + name);
							serverName = name;
						}

						// Identify server section.
						if (server.getName().equals(serverName))
						{
							// Process contents.
							if (!processPlaceholders(nodeServer.getChildNodes(), server.getPlaceholders(), server.getName(), ignoreAutoPH))
								valid = false;
						}
					}
				}
			}
		}
		return (valid);
	}

	// All methods related to the OUList section.

	/*
	 * <OUList> <OU name="E_SOMETHING"/> <OU name="V_SOMETHING"/> </OUList>
	 */

	/**
	 * This local helper method processes the definition file over all the OUs sections and adds the corresponding
	 * objects to the data model of the definition. The placeholders of the OUs are processed later.
	 * 
	 * @param nodesOUsSection
	 * @return
	 */
	private boolean processOusSection(NodeList nodesOUsSection)
	{
		TraceWriter.trace("Entry * " + (nodesOUsSection != null ? nodesOUsSection.toString() : "null"));

		boolean valid = true;
		TreeMap<Object,DefinitionOu> ous = new TreeMap<Object, DefinitionOu>();
		for (int ii = 0; nodesOUsSection != null && ii < nodesOUsSection.getLength(); ii++)
		{
			Node node = nodesOUsSection.item(ii);
			if (node.getNodeName().equals("OUList"))
			{
				// loop to business OU entries
				NodeList nodesOU = node.getChildNodes();
				for (int jj = 0; nodesOU != null && jj < nodesOU.getLength(); jj++)
				{
					Node nodeOU = nodesOU.item(jj);
					if (nodeOU.getNodeName().equals("OU"))
					{
						DefinitionOu tmpOu = new DefinitionOu(database);
						Node OUStringNode = nodeOU.getAttributes().getNamedItem("name");
						if (OUStringNode != null)
						{
							String name = OUStringNode.getNodeValue();
							TraceWriter.trace("OU name=" + name);
							tmpOu.setName(name);
						}
						else
						{
							valid = false;
							MessageWriter.print("BOUNameEmpty", null);
						}

						// Consistency check.
						if (ous.get(tmpOu.key()) != null)
						{
							valid = false;
							MessageWriter.print("ParseMultipleBOU", new Object[]
							{ tmpOu.getName() });
						}
						ous.put(tmpOu.key(), tmpOu);
					}
				}
			}
		}

		// add set to definition object.
		setOus(ous);

		TraceWriter.trace("Exit * returns " + String.valueOf(valid));

		return (valid);
	}

	/**
	 * This local helper method generates the OuList section and addes it to <customDef>. Each OU is written as a
	 * complete block. The serializaion call is executed in the abstract object
	 * DefinitionObjectWithPlaceholders.
	 * 
	 * @param elementDefinition
	 * @param doc
	 * @param definition
	 */
	private static void buildBousSection(Element elementDefinition, Document doc, Definition definition, boolean withComments, boolean addWildcardSVB)
	{
		Element elementOUList = doc.createElement("OUList");
		elementDefinition.appendChild(elementOUList);

		Iterator<DefinitionOu> i = definition.ous.values().iterator();
		while (i.hasNext())
		{
			DefinitionOu ou = i.next();
			Element elementOu = doc.createElement("OU");
			elementOu.setAttribute("name", ou.getName());
			elementOUList.appendChild(elementOu);
			TraceWriter.trace("Create business OU section [" + ou.getName() + "]");
			buildPlaceholders(elementOu, doc, ou, definition.getCustomizationControlSwitches(), withComments);
			if (addWildcardSVB)
			{
				TextWriter.indicateActivity();
			}
		}
	}

	/**
	 * This local helper methods processes all placeholders for a OU consistent and as much as required. The
	 * Placeholders at a OU level are quite interesting, because of its impacts to the next level, the bundle
	 * assignments.
	 * 
	 * @param ou
	 * @param nodesOUsSection
	 * @return valid
	 */
	private boolean processPlaceholdersOfOu(DefinitionOu ou, NodeList nodesOUsSection, boolean ignoreAutoPH)
	{
		boolean valid = true;
		for (int ii = 0; nodesOUsSection != null && ii < nodesOUsSection.getLength(); ii++)
		{
			Node node = nodesOUsSection.item(ii);
			if (node.getNodeName().equals("OUList"))
			{
				NodeList nodesOuList = node.getChildNodes();
				for (int jj = 0; nodesOuList != null && jj < nodesOuList.getLength(); jj++)
				{
					Node nodeOu = nodesOuList.item(jj);
					if (nodeOu.getNodeName().equals("OU"))
					{
						Node ouStringNode = nodeOu.getAttributes().getNamedItem("name");
						String ouName = "";
						if (ouStringNode != null)
						{
							ouName = ouStringNode.getNodeValue();
							TraceWriter.trace("OU name=" + ouName);
						}

						// Identify ou section.
						if (ouName.equals(ou.getName()))
						{
							// Process contents.
							if (!processPlaceholders(nodeOu.getChildNodes(), ou.getPlaceholders(), ou.getName(), ignoreAutoPH))
								valid = false;
						}
					}
				}
			}
		}
		return valid;
	}

	// All methods related to the AssignmentList section.

	/**
	 * This local helper method processes the AssignmentList section. Each Assignment relates service bundles to a
	 * pair of server and business OU:
	 * 
	 * <Assignment server="Server01" ou="E_001"> <Use svbset="products"> <SVB name="bundle1"/> ... </Assignment>
	 * 
	 * @param nodesAssignmentsSection
	 * @param instanceName
	 * @return valid
	 */
	private boolean processRelationsSection(NodeList nodesAssignmentsSection, String instanceName, boolean ignoreAutoPH)
	{
		TraceWriter.trace("Entry * " + (nodesAssignmentsSection != null ? nodesAssignmentsSection.toString() : "null"));

		boolean valid = true;
		TreeMap<Object,DefinitionElement> elements = new TreeMap<Object, DefinitionElement>();

		/*
		 * Loop to find all nodes "AssignmentList" in the document tree.
		 */
		for (int ii = 0; nodesAssignmentsSection != null && ii < nodesAssignmentsSection.getLength(); ii++)
		{
			Node node = nodesAssignmentsSection.item(ii);
			if (node.getNodeName().equals("AssignmentList"))
			{
				/*
				 * For each node of name "AssignmentList", loop all its child nodes (the "Assignment"
				 * entries).
				 */
				NodeList nodesAssignment = node.getChildNodes();

				for (int jj = 0; nodesAssignment != null && jj < nodesAssignment.getLength(); jj++)
				{
					/*
					 * Assignment entries are relations (element objects) between service bundles and pairs of
					 * servers and business organizations.
					 */
					Node nodeAssignment = nodesAssignment.item(jj);
					if (nodeAssignment.getNodeName().equals("Assignment"))
					{
						// Get attributes 'server' and 'ou'.
						String nameSpace = ""; // SVB namespace defined by the last "Use" entry.
						Node attrNode;
						String tempBuffer = "";
						Node childNode;
						String serverName = "";
						String ouName = "";
						String name;

						// Read attribute 'server'.
						attrNode = nodeAssignment.getAttributes().getNamedItem("server");
						if (attrNode != null)
						{
							name = attrNode.getNodeValue();
							TraceWriter.trace("server=" + name);
							// save value
							serverName = name;
						}
						else
							valid = false;

						// Read attribute 'ou'.
						attrNode = nodeAssignment.getAttributes().getNamedItem("ou");
						if (attrNode != null)
						{
							name = attrNode.getNodeValue();
							TraceWriter.trace("OU=" + name);
							// save value
							ouName = name;
						}
						else
							valid = false;

						// Instantiate DefinitionLayoutElement object.
						if (serverName.length() > 0 && ouName.length() > 0)
						{
							DefinitionElement tmpElement = new DefinitionElement(database);
							tmpElement.setServer(serverName);
							tmpElement.setOu(ouName);

							// Consistency check.
							if (elements.get(tmpElement.key()) != null)
							{
								// Same server ou combination
								// twice, error.
								MessageWriter.print("ParseMultipleComponent", new Object[]
								{ tmpElement.getServer() + "-" + tmpElement.getOu() });
								valid = false;
							}
							elements.put(tmpElement.key(), tmpElement);

							// Process ServiceBundles. We step through the
							// list of
							// child nodes.
							NodeList nodeUse = nodeAssignment.getChildNodes();
							for (int iii = 0; nodeUse != null && iii < nodeUse.getLength(); iii++)
							{
								childNode = nodeUse.item(iii);

								// Check node name.
								if (childNode.getNodeName().equals("Use"))
								{
									/*
									 * The "Use" entry defines the namespace for all SVBs defined below.
									 */
									Node attrAuthentificationNode = childNode.getAttributes().getNamedItem("svbset");
									if (attrAuthentificationNode != null)
									{
										name = attrAuthentificationNode.getNodeValue();
										TraceWriter.trace("Use product=" + name);
										nameSpace = name;
									}
								}
								else if (childNode.getNodeName().equals("SVB"))
								{
									String svbName = "";
									String svbNameSpace = "";
									String svbId = "";

									// Read attribute 'name'.
									attrNode = childNode.getAttributes().getNamedItem("name");
									if (attrNode != null)
									{
										name = attrNode.getNodeValue();
										svbName = name;
									}
									tempBuffer = ("SVB name=" + svbName);

									// Get the namespace of this SVB.
									attrNode = childNode.getAttributes().getNamedItem("svbset");
									if (attrNode != null)
									{
										name = attrNode.getNodeValue();
										svbNameSpace = name;
									}
									// If no namespace is explicitly defined, we use the one valid for the last "Use" section.
									if (svbNameSpace.length() == 0 && nameSpace.length() > 0)
										svbNameSpace = nameSpace;
									TraceWriter.trace(tempBuffer + " nameSpace:" + svbNameSpace);

									// Read attribute 'id'.
									attrNode = childNode.getAttributes().getNamedItem("id");
									if (attrNode != null)
									{
										svbId = attrNode.getNodeValue();
									}

									if (svbNameSpace.length() == 0)
									{
										valid = false;
										MessageWriter.print("ParseSVBNamespaceMissing", new Object[]
										{ svbName, tmpElement.getServer() + "-" + tmpElement.getOu() });
									}

									// find SVB in the Database, key = namespace + name of SVB.
									SVB svb = database.getSvbSet().provideMatchingSVB(svbNameSpace, svbName);
									String svbNameWithSvbNameSpace = svbNameSpace + "." + svbName;

									// Check if an installed SVB does match this kind of bundle
									if (svb == null)
									{
										// Unknown bundle.
										valid = false;
										MessageWriter.print("ParseUnknownSVB", new Object[]
										{ svbNameWithSvbNameSpace, serverName, ouName });
									}
									else
									{
										// Check if id must be provided for this bundle.
										if (svb.isMultiple() && svbId.length() == 0)
										{
											// No id but required.
											valid = false;
											MessageWriter.print("ParseInvalidSVBId1", new Object[]
											{ svbNameWithSvbNameSpace, serverName, ouName });
										}
										else if (!svb.isMultiple() && svbId.length() > 0)
										{
											// Id but not allowed.
											valid = false;
											MessageWriter.print("ParseInvalidSVBId2", new Object[]
											{ svbNameWithSvbNameSpace, serverName, ouName });
										}
										else
										{
											// Instantiate DefinitionSVB
											DefinitionSVB tmpBundle = new DefinitionSVB(svbNameSpace, svbName, database);
											tmpBundle.setId(svbId);

											// Consistency check. keys of DefinitionSVB are namespace, name and id.
											if (tmpElement.getBundles().get(tmpBundle.key()) != null)
											{
												// Same key twice, error.
												valid = false;
												MessageWriter.print("ParseSVBExists", new Object[]
												{ svbNameWithSvbNameSpace, serverName, ouName });
											}
											else
											{
												// Key does not exist - put the new bundle into the Table of
												// the DefinitionElement.
												tmpElement.getBundles().put(tmpBundle.key(), tmpBundle);
												TraceWriter.trace(tmpBundle.getCompleteName() + " instantiated and registered.");
											}
										}
									}
								}
								// Loop to next folded section in the DF (element).
								// Assignment <0..*>
								//     Use 
								//         SVB
								//         SVB
								//     Use 
								//         SVB
								//         SVB
							}
						}
					}
				}
			}
		}

		// add set to definition object.
		setElements(elements);

		TraceWriter.trace("Exit * returns " + String.valueOf(valid));

		return (valid);
	}

	/**
	 * This local helper method generates the AssignmentList section and addes it to <customDef>. Each relation is
	 * written as a complete block containing the bundles as nested objects. The serializaion call for the super object
	 * DefinitionObjectWithPlaceholders of the nested objects DefinitionSVB is executed here.
	 * 
	 * @param elementDefinition
	 * @param doc
	 * @param definition
	 */
	private static void buildRelationsSection(Element elementDefinition, Document doc, Definition definition, boolean valid, boolean withComments, boolean addWildcardSVB)
	{
		Element elementAssignmentList = doc.createElement("AssignmentList");
		elementDefinition.appendChild(elementAssignmentList);

		Iterator<DefinitionElement> i = definition.elements.values().iterator();
		while (i.hasNext())
		{
			DefinitionElement tmpElement = i.next();
			Element elementAssignment = doc.createElement("Assignment");
			elementAssignment.setAttribute("server", tmpElement.getServer());
			elementAssignment.setAttribute("ou", tmpElement.getOu());
			elementAssignmentList.appendChild(elementAssignment);
			TraceWriter.trace("Create OU-server combination section [" + tmpElement.getOu() + "." + tmpElement.getServer() + "]");
			buildPlaceholders(elementAssignment, doc, tmpElement, definition.getCustomizationControlSwitches(), withComments);

			// Build the bundles part.
			Iterator<DefinitionSVB> j = tmpElement.getBundles().values().iterator();
			while (j.hasNext())
			{
				boolean bundleFound = false;
				DefinitionSVB tmpBundle = j.next();
				SVB tmpSVB = definition.database.getSvbSet().getBundles().get(SVB.provideCompleteKey(tmpBundle.getCompleteName()));
				if (tmpSVB != null)
				{
					// Identify bundles with public visibility and all bundles in case of -lall.
					if (tmpSVB.getVisibility().equals("public") || valid)
					{
						bundleFound = true;
					}
				}
				if (bundleFound)
				{
					/* Create nodes for <SVB> with
					 * Atr name="name"
					 * Atr svbset="namespace"
					 */

					// Create comment from explanation.
					if (withComments && tmpSVB.getExplanation().length() > 0)
						elementAssignment.appendChild(doc.createComment(tmpSVB.getExplanation()));

					// add to assignment.
					Element elementSVB = doc.createElement("SVB");
					elementSVB.setAttribute("svbset", tmpBundle.getProduct());
					elementSVB.setAttribute("name", tmpBundle.getName());
					// The id attribute and the bundle's own placeholders are written only for
					// multiple bundles. Placeholders of single bundles are not written.
					if (tmpSVB.isMultiple())
						elementSVB.setAttribute("id", tmpBundle.getPureId());

					elementAssignment.appendChild(elementSVB);

					// The placeholders of the SVB node are written only for multiple SVBs.
					if (tmpSVB.isMultiple())
						buildPlaceholders(elementSVB, doc, tmpBundle, definition.getCustomizationControlSwitches(), withComments);
				}
			}
			if (addWildcardSVB)
				TextWriter.indicateActivity();
		}
	}

	/**
	 * This private helper method processes the placeholders of a relation consistent and as much as required. The
	 * Placeholders at a relation level are quiet interesting, because of its impacts to the next level, the bundle
	 * assignments.
	 * 
	 * @param element
	 * @param nodesAssignmentsSection
	 * @return
	 */
	private boolean processPlaceholdersOfRelation(DefinitionElement element, NodeList nodesAssignmentsSection, boolean ignoreAutoPH)
	{
		boolean valid = true;
		for (int ii = 0; nodesAssignmentsSection != null && ii < nodesAssignmentsSection.getLength(); ii++)
		{
			Node node = nodesAssignmentsSection.item(ii);
			if (node.getNodeName().equals("AssignmentList"))
			{
				NodeList nodesOu_ServerCombination = node.getChildNodes();
				for (int jj = 0; nodesOu_ServerCombination != null && jj < nodesOu_ServerCombination.getLength(); jj++)
				{
					Node node_Ou_ServerCombination = nodesOu_ServerCombination.item(jj);
					if (node_Ou_ServerCombination.getNodeName().equals("Assignment"))
					{
						String serverStringValue = "";
						String ouStringValue = "";
						Node serverStringNode = node_Ou_ServerCombination.getAttributes().getNamedItem("server");
						if (serverStringNode != null)
						{
							String name = serverStringNode.getNodeValue();
							TraceWriter.trace("server=" + name);
							serverStringValue = name;
						}
						Node ouStringNode = node_Ou_ServerCombination.getAttributes().getNamedItem("ou");
						if (ouStringNode != null)
						{
							String ouName = ouStringNode.getNodeValue();
							TraceWriter.trace("OU=" + ouName);
							ouStringValue = ouName;
						}

						// Identify Ou / server combination.
						if (element.getServer().equals(serverStringValue) && element.getOu().equals(ouStringValue))
						{
							// Process contents.
							if (!processPlaceholders(node_Ou_ServerCombination.getChildNodes(), element.getPlaceholders(), element.getServer() + "-" + element.getOu(), ignoreAutoPH))
								valid = false;
						}
					}
				}
			}
		}
		return valid;
	}

	/**
	 * This private helper method processes the placeholders of a bundle consistent and as much as required. The
	 * placeholders are read from the SVB node of the matching assignment.
	 * 
	 * @param element
	 * @param bundle
	 * @param nodesAssignmentsSection
	 * @return
	 */
	private boolean processPlaceholdersOfBundle(DefinitionElement element, DefinitionSVB bundle, NodeList nodesAssignmentsSection, boolean ignoreAutoPH)
	{
		boolean valid = true;
		String tempBuffer = "";
		for (int ii = 0; nodesAssignmentsSection != null && ii < nodesAssignmentsSection.getLength(); ii++)
		{
			Node node = nodesAssignmentsSection.item(ii);
			if (node.getNodeName().equals("AssignmentList"))
			{
				NodeList nodesAssignment = node.getChildNodes();
				for (int jj = 0; nodesAssignment != null && jj < nodesAssignment.getLength(); jj++)
				{
					Node node_Ou_ServerCombination = nodesAssignment.item(jj);
					if (node_Ou_ServerCombination.getNodeName().equals("Assignment"))
					{
						String serverStringValue = "";
						String ouStringValue = "";
						Node serverStringNode = node_Ou_ServerCombination.getAttributes().getNamedItem("server");
						if (serverStringNode != null)
						{
							String name = serverStringNode.getNodeValue();
							tempBuffer = "Server=" + name;
							serverStringValue = name;
						}
						Node ouStringNode = node_Ou_ServerCombination.getAttributes().getNamedItem("ou");
						if (ouStringNode != null)
						{
							String ouName = ouStringNode.getNodeValue();
							tempBuffer += ("OU=" + ouName);
							ouStringValue = ouName;
						}

						// Identify ou server combination.
						if (element.getServer().equals(serverStringValue) && element.getOu().equals(ouStringValue))
						{
							// Found ou server combination. Now we need
							// to step through all bundle sections.
							String tmpNameSpace = "";
							NodeList nodes = node_Ou_ServerCombination.getChildNodes();
							for (int iii = 0; nodes != null && iii < nodes.getLength(); iii++)
							{
								Node node_Use_ServiceBundle = nodes.item(iii);
								if (node_Use_ServiceBundle.getNodeName().equals("Use"))
								{
									// The "Use" entry defines the default namespace of the following SVBs.
									Node authentInUseStringNode = node_Use_ServiceBundle.getAttributes().getNamedItem("svbset");
									if (authentInUseStringNode != null)
									{
										String name = authentInUseStringNode.getNodeValue();
										tempBuffer += ("Use product=" + name);
										tmpNameSpace = name;
									}
								}
								// here we need a SVB node with associated Placeholder nodes.
								else if (node_Use_ServiceBundle.getNodeName().equals("SVB"))
								{
									String svbName = "";
									String nameSpace = "";
									String id = "";

									// Get the name of the SVB
									Node svbNameString = node_Use_ServiceBundle.getAttributes().getNamedItem("name");
									if (svbNameString != null)
									{
										String name = svbNameString.getNodeValue();
										svbName = name;
									}
									tempBuffer += ("SVB name=" + svbName);

									// Get the namespace of the SVB
									Node nameSpaceString = node_Use_ServiceBundle.getAttributes().getNamedItem("svbset");
									if (nameSpaceString != null)
									{
										String name = nameSpaceString.getNodeValue();
										nameSpace = name;
									}

									// without an explicit namespace the namespace of the last "Use" entry applies
									if (nameSpace.length() == 0 && tmpNameSpace.length() > 0)
										nameSpace = tmpNameSpace;
									tempBuffer += (" nameSpace:" + nameSpace);

									// The bundle is matched on namespace, name and pure id. The id
									// compared here is always "", so only bundles with an empty
									// pure id pick up placeholders.
									if (bundle.getProduct().equals(nameSpace) && bundle.getName().equals(svbName) && bundle.getPureId().equals(id))
									{
										// Process placeholders associated to the current bundle.
										// Pass the complete bundle id (due to a possible id, the bundle id does not
										// match the SVB id).
										String ownerName = element.getServer() + "." + element.getOu() + "." + bundle.getCompleteId();
										if (!processPlaceholders(node_Use_ServiceBundle.getChildNodes(), bundle.getPlaceholders(), ownerName, ignoreAutoPH))
											valid = false;
									}
								}
							}
						}
					}
				}
			}
		}
		TraceWriter.trace(tempBuffer);
		return (valid);
	}

	// All methods related to the BrokerList section.

	/**
	 * This local helper methods processes the definition of brokers as part of a definition file and a map for
	 * all of them is prepared.
	 * 
	 * <BrokerList> <Broker servername="Server1"> <ExecutionGroupList> <ExecutionGroup name="DNICo" >
	 * <BrokerArchive name="cdp_bar" additionalinstances="" commitcount="" commitinterval=""/> ...
	 * 
	 * @param nodesBrokersSection
	 * @return noErrors
	 */
	private boolean processBARSection(NodeList nodesBrokersSection)
	{
		TraceWriter.trace("Entry * " + (nodesBrokersSection != null ? nodesBrokersSection.toString() : "null"));

		boolean valid = true;
		TreeMap<Object,DefinitionBroker> brokers = new TreeMap<Object, DefinitionBroker>();

		// Loop to declared broker sections.
		for (int ii = 0; nodesBrokersSection != null && ii < nodesBrokersSection.getLength(); ii++)
		{
			Node node = nodesBrokersSection.item(ii);
			if (node.getNodeName().equals("BrokerList"))
			{
				// Loop to any number of broker sections.
				NodeList brokerNodes = node.getChildNodes();
				for (int jj = 0; brokerNodes != null && jj < brokerNodes.getLength(); jj++)
				{
					Node brokerNode = brokerNodes.item(jj);
					if (brokerNode.getNodeName().equals("Broker"))
					{
						// Node Broker is found 
						DefinitionBroker tmpBroker = new DefinitionBroker();

						// Read the attribute 'servername'.
						Node attrNode = brokerNode.getAttributes().getNamedItem("servername");
						if (attrNode != null)
						{
							String name = attrNode.getNodeValue();
							TraceWriter.trace("Server name=" + name);
							tmpBroker.setServername(name);
						}
						else
						{
							valid = false;
							MessageWriter.print("BrokerServerNameEmpty", null);
						}

						// Process child nodes of the broker map.
						TreeMap<Object,ExecutionGroup> executionGroupList = new TreeMap<Object, ExecutionGroup>();
						String tmpExecutionGroupName = "";
						TreeMap<Object,BrokerArchive> brokerArchivesList = new TreeMap<Object, BrokerArchive>();
						NodeList brokerArchiveNodes = brokerNode.getChildNodes();
						for (int kk = 0; brokerArchiveNodes != null && kk < brokerArchiveNodes.getLength(); kk++)
						{
							Node executionGroupListNode = brokerArchiveNodes.item(kk);
							if (executionGroupListNode.getNodeName().equals("ExecutionGroupList"))
							{
								// child Nodes of ExecutionGroupList <ExecutionGroup name="DNICo" > is found
								NodeList executionGroupNodes = executionGroupListNode.getChildNodes();
								for (int mm = 0; executionGroupNodes != null && mm < executionGroupNodes.getLength(); mm++)
								{
									Node executionGroupNode = executionGroupNodes.item(mm);
									if (executionGroupNode.getNodeName().equals("ExecutionGroup"))
									{
										// Name is an attribute of ExecutionGroup
										attrNode = executionGroupNode.getAttributes().getNamedItem("name");
										if (attrNode != null)
										{
											String name = attrNode.getNodeValue();
											TraceWriter.trace("Execution group name=" + name);
											// The execution group name is kept from the previous
											// group when this one has no name attribute.
											tmpExecutionGroupName = name;
										}
										else
										{
											valid = false;
											MessageWriter.print("ExecutionGroupNameEmpty");
										}

										NodeList brokerArchieveNodes = executionGroupNode.getChildNodes();
								      	TreeMap<Object,BrokerArchive> barList = new TreeMap<Object, BrokerArchive>();
										for (int gg = 0; brokerArchieveNodes != null && gg < brokerArchieveNodes.getLength(); gg++)
								      	{
											Node brokerArchiveNode = brokerArchieveNodes.item(gg);
											
											if (brokerArchiveNode.getNodeName().equals("BrokerArchive"))
											{
												String barName = "";
												String additionalInstances = "";
												String commitCount = "";
												String commitInterval = "";

												// Read the attribute 'name'.
												attrNode = brokerArchiveNode.getAttributes().getNamedItem("name");
												if (attrNode != null)
												{
													barName = attrNode.getNodeValue();
												}
												String tmpBuffer = "Broker archive name=" + barName;

												attrNode = brokerArchiveNode.getAttributes().getNamedItem("additionalinstances");
												if (attrNode != null)
												{
													additionalInstances = attrNode.getNodeValue();
													tmpBuffer += " additionalInstances: " + additionalInstances;
												}

												attrNode = brokerArchiveNode.getAttributes().getNamedItem("commitcount");
												if (attrNode != null)
												{
													commitCount = attrNode.getNodeValue();
													tmpBuffer += " commitCount: " + commitCount;
												}

												attrNode = brokerArchiveNode.getAttributes().getNamedItem("commitinterval");
												if (attrNode != null)
												{
													commitInterval = attrNode.getNodeValue();
													tmpBuffer += " commitInterval: " + commitInterval;
												}

												// BAR names must be unique within one execution
												// group. A duplicate is reported and the first one
												// is kept.
												if (barList.containsKey(barName))
												{
													MessageWriter.print("ParseMultipleBars", new Object[]{
														barName,
														tmpExecutionGroupName,
														tmpBroker.getName()
													});
													valid = false;
												}
												else
												{
													
													// The resource set is looked up by BAR name across
													// all bundles of the database. null means no bundle
													// defines this BAR.
													BrokerArchive tmpBAR = new BrokerArchive(barName, findResourceSetOfBAR(this.database, barName), tmpExecutionGroupName, additionalInstances, commitCount, commitInterval, "none");
													barList.put(barName, tmpBAR);
													tmpBuffer += " action:" + "none" + " instantiated and registered.";
													TraceWriter.trace(tmpBuffer);
												}
											}
								      	}
								      	if (executionGroupList.containsKey(tmpExecutionGroupName))
								      	{
								      		MessageWriter.print("ParseMultipleExecutionGroup", new Object[]
											{ tmpExecutionGroupName, tmpBroker.getName() } );
								      		valid = false;
								      	}
								      	else
								      	{
										// add collection of BARs to ExecutionGroup
										ExecutionGroup eg = new ExecutionGroup(tmpExecutionGroupName, barList);
								      	executionGroupList.put(tmpExecutionGroupName, eg);
								      	// The broker-wide BAR map is keyed by BAR name, so the
								      	// same name in two groups keeps only the later one there.
								      	brokerArchivesList.putAll(barList);
								      	}
									}
								}
							}
						}
						tmpBroker.setExecutionGroups(executionGroupList);
						tmpBroker.setBrokerArchives(brokerArchivesList);
						
						// One broker per key. A second Broker block with the same key is reported
						// and dropped.
						if(brokers.containsKey(tmpBroker.key()))
						{
							MessageWriter.print("ParseMultipleBroker", new Object[]
							{ tmpBroker.key() });
							valid = false;
						}
						else
						{
							brokers.put(tmpBroker.key(), tmpBroker);
						}
					}
				}
			}
		}
		// add brokers to the definition object
		setBrokers(brokers);
		TraceWriter.trace("Exit * returns " + String.valueOf(valid));

		return (valid);
	}

	/**
	 * This helper method takes a BAR name, traverses all SVBs and their resource sets and finds the ResourceSet
	 * which defines this BAR.
	 * 
	 * @param database
	 * @return the resource set or null
	 */
	private static ResourceSet findResourceSetOfBAR(Database database, Object brokerArchiveKey)
	{
		TreeMap<Object,SVB> svbSet = database.getSvbSet().getBundles();
		ResourceSet  returnResSet = null;
		Iterator<SVB>  svbIt = svbSet.values().iterator(); 
		while(svbIt.hasNext())
		{
			TextWriter.indicateActivity();
			SVB svb = svbIt.next();
			Iterator<ResourceSet> resSetIt = svb.getResourceSets().values().iterator();
			while(svb != null && resSetIt.hasNext())
			{
				ResourceSet resSet = resSetIt.next();
				// do not iterate all 
				if(!resSet.getBrokerArchiveDefinitions().isEmpty())
				{
					
					// The first resource set, in bundle order, that defines the BAR is returned.
					if(resSet.getBrokerArchiveDefinitions().containsKey(brokerArchiveKey))
					{
						returnResSet = resSet;
													
						return (returnResSet);
					}
				}
			}
		}
		return (returnResSet);
	}

	/**
	 * This local helper method generates the Broker sections as part of the definition file.
	 * 
	 * @param elementDefinition
	 * @param doc
	 * @param definition
	 */
	private static void buildBARSection(Element elementDefinition, Document doc, Definition definition, boolean addWildcardSVB)
	{
		Element elementBrokerList = doc.createElement("BrokerList");
		elementDefinition.appendChild(elementBrokerList);

		Iterator<DefinitionBroker> brokerIt = definition.brokers.values().iterator();
		while (brokerIt.hasNext())
		{
			DefinitionBroker broker = brokerIt.next();
			Element elementBroker = doc.createElement("Broker");
			elementBroker.setAttribute("servername", broker.getServername());
			elementBrokerList.appendChild(elementBroker);

			// Build the ExecutionGroup section part.
			Element elementExecutionGroupList = doc.createElement("ExecutionGroupList");
			elementBroker.appendChild(elementExecutionGroupList);
			
			Iterator<Object> egIt = broker.getExecutionGroups().keySet().iterator();
			while ( egIt.hasNext())
			{
				String egKey = (String)egIt.next();
				Element elementExecutionGroup = doc.createElement("ExecutionGroup");
				elementExecutionGroup.setAttribute("name", egKey);
				elementExecutionGroupList.appendChild(elementExecutionGroup);
				
				// Get BrokerArchive of ExecutionGroup
				ExecutionGroup tmpExecutionGroup = broker.getExecutionGroups().get(egKey);
				Iterator<BrokerArchive> barIt = tmpExecutionGroup.getBrokerArchives().values().iterator();
				while (barIt.hasNext())
				{
					BrokerArchive brokerArchive = barIt.next();
					
					Element elementBarFile = doc.createElement("BrokerArchive");
					elementBarFile.setAttribute("name",brokerArchive.getName());
					elementBarFile.setAttribute("additionalinstances", brokerArchive.getAdditionalInstances());
					elementBarFile.setAttribute("commitcount", brokerArchive.getCommitCount());
					elementBarFile.setAttribute("commitinterval", brokerArchive.getCommitInterval());
					elementExecutionGroup.appendChild(elementBarFile);
				}
			}
			if (addWildcardSVB)
			{
				TextWriter.indicateActivity();
			}
		}
	}

/**
 * This private helper method may be called at any level of the definition generation. It collects the system placeholders existing at a corresponding level and stores them to a collection which is returned.
 * @param definitionObject
 * @param level: 'instance', 'server', 'ou', 'ou-server', 'bundle'
 * @return systemPhs (TreeMap<Object,Placeholder>), or null in case of an error
 */ 
private TreeMap<Object,Placeholder> supplementSystemPlaceholders(Object definitionObject, String level) {
	
	// Returns a map of the system placeholders for one level ("instance", "server", "ou",
	// "ou-server" or "bundle"), each valued for the given object. Callers merge the result into
	// the object's own placeholders. A null result means at least one value could not be
	// retrieved, and every caller treats null as an invalid definition.
	TreeMap<Object,Placeholder> systemPhs = new TreeMap<Object, Placeholder>();
	systemPhs = database.getSystemPlaceholders(level);
	
	Iterator<Placeholder> i = systemPhs.values().iterator();
	while(i.hasNext()) {		
		Placeholder tmpPh = i.next();
		
		try {
			// Clone the found placeholder (the existing one must not be modified which we would do
			// by setting the value - this would cause the value of *all* system placeholders of the
			// same type of the sane product (the product of the elements where they match).
			tmpPh = (Placeholder)tmpPh.clone();

			// ----------------------------------------------------------
			// The method 'invoke' calls the current method mentioned in
			// the 'retrievalMethod' attribute of the placeholder, which
			// is run for the current object - in this way, all retrieval
			// methods in this abstract class are callable without distinc-
			// tion.
			// ----------------------------------------------------------
			Object value = definitionObject.getClass().getMethod(tmpPh.getRetrievalMethod(), (Class[]) null).invoke(definitionObject, (Object[]) null);

			// Convert the value to a string.
			tmpPh.setValue(value.toString());

			// Place entry in the map.
			// - If the placeholder was already there, it is replaced.
			// - If the placeholder is new, it is added to the collection.
			systemPhs.put(tmpPh.key(), tmpPh);				
		}
		catch (Exception e) {
			ExceptionUtilities.handleException(e);
			// One failing placeholder voids the whole level. The loop still runs to the end, so
			// every failure is reported, but the method returns null.
			systemPhs = null;
		}
	}
	
	return systemPhs;
}
	

	/**
	 * This static helper method is used to generate each type of the placeholder based sections. In this implementation
	 * we do not have to consider namespaces and other attributes on the same level. The serialization of emedded
	 * objects into the hierarchy of placeholders hasn't no side effects, because simply all placeholders are pushed in
	 * a single List. A reverse engineering of the hierarchy will be done in the parse. The next level of nesting are
	 * the next level placeholders at one level and SVBs at other levels.
	 * 
	 * @param elementConcrete - the Element under which the placeholders will be built
	 * @param doc - the Document where the Element and its children will be contained
	 * @param definitionObject - the DefinitionObjectWithPlaceholder which shall be used for the construction of the "deep" Elements below <elementConcrete>
	 * @param customizationControlSwitches
	 * @param withComments - write the explanations of the placeholders as comments
	 */
	private static void buildPlaceholders(Element elementConcrete, Document doc,
			DefinitionObjectWithPlaceholders definitionObject, HashMap<String, String> customizationControlSwitches, boolean withComments)
	{
		String tempBuffer = "";
		boolean ccsCheckPassed = true;
		Iterator<Placeholder> it4 = definitionObject.getPlaceholders().values().iterator();
		while (it4.hasNext())
		{
			Placeholder tmpPh = it4.next();
			tempBuffer = " Place holder[" + tmpPh.getCompleteName() + "]";
			
			// When the file defines switches, a placeholder that depends on switches is written
			// only if SystemUtilities.checkCCS accepts them. Placeholders without switches are
			// always written.
			boolean ccsTestNeeded = !customizationControlSwitches.isEmpty();
			if (ccsTestNeeded)
			{
				ccsCheckPassed = false;
				if (tmpPh.getCustomizationControlSwitches().isEmpty())
				{
					ccsCheckPassed = true;
				}
				else
				{
					// customizationControlSwitches = switches defined in the definition file
					// tmpPh.getCustomizationControlSwitches() = at least one CCS switch was found in the PH structure
					ccsCheckPassed = SystemUtilities.checkCCS(customizationControlSwitches, tmpPh.getCustomizationControlSwitches());
					tempBuffer = tempBuffer + " CCSCheeck passed[" + String.valueOf(ccsCheckPassed) + "] ";
					if (CustomizationToolParameters.showThis) System.out.println(tempBuffer);
				}
			}
				
			if (ccsCheckPassed)
			{
				// Only public placeholders are written. Any other visibility is traced and left
				// out of the file.
				if (tmpPh.getVisibility().equals("public"))
				{
					// Create comment from explanation.
					if (withComments && tmpPh.getExplanation().length() > 0)
						elementConcrete.appendChild(doc.createComment(tmpPh.getExplanation()));
	
					// comment new placeholder
					if (tmpPh.isNewPh())
						elementConcrete.appendChild(doc.createComment("NEW"));
	
					// add placeholder to structure.
					Element elementPh = doc.createElement("Placeholder");
					elementPh.setAttribute("name", tmpPh.getPureName());
					elementPh.setAttribute("svbset", tmpPh.getNameSpace());
					elementPh.setAttribute("value", tmpPh.getValue());
					elementConcrete.appendChild(elementPh);
					tempBuffer = tempBuffer + " Value[" + tmpPh.getValue() + "] created";
				}
				else
					tempBuffer = tempBuffer + " Value[" + tmpPh.getValue() + "] is private, not visible in CDD.";
			}
			
			TraceWriter.trace(tempBuffer);
		}
	}

	/**
	 * This helper method collects all Broker placeholders, which are located on other definition levels and sets them as locally broker placeholders with correct values
	 * @param definition
	 * @param placeholderAssigned
	 */
	private static void collectBrokerRelevantPlaceholders( Definition definition, TreeMap<Object,Placeholder> placeholderAssigned)
	{
		// Collect the global placeholders. This are from the TreeMap of Definition.Instance.getPlaceholders
		TreeMap<Object,Placeholder> globalBrokerPhs = definition.getInstance().getPlaceholders();
		TreeMap<Object,Placeholder> tmpTMap = new TreeMap<Object, Placeholder>();
		Iterator<Placeholder> it = globalBrokerPhs.values().iterator();
		while(it.hasNext())
		{
			Placeholder gBPh = it.next();
			if(placeholderAssigned.containsKey(gBPh.key()))
			{
				tmpTMap.put(gBPh.key(), gBPh);
				TraceWriter.trace("Collect broker relevant placeholder " + " Instance:" + definition.getInstance().getName() + " Placeholder: " + gBPh.key() + " value:" + gBPh.getValue());
			}
		}
		
		// Loop all brokers
		Iterator<DefinitionBroker> dfBrokerIt = definition.brokers.values().iterator();
		while(dfBrokerIt.hasNext())
		{
			DefinitionBroker tmpBroker = dfBrokerIt.next();
			tmpBroker.getPlaceholders().putAll(tmpTMap);
			
			// Server placeholders override instance placeholders with the same key on the broker.
			DefinitionServer defServer = definition.servers.get(tmpBroker.getServername());
			if(defServer != null)
			{
				// broker server from DF there so collect now the placeholders at the server level, which shall be collected also as global broker values.
				TreeMap<Object,Placeholder> tmpServer = defServer.getPlaceholders();
				
				Iterator<Placeholder> tmpServerIt = tmpServer.values().iterator();
				while(tmpServerIt.hasNext())
				{
					Placeholder serverBrokerPh = tmpServerIt.next();
					if(placeholderAssigned.containsKey(serverBrokerPh.key()))
					{
						tmpBroker.getPlaceholders().put(serverBrokerPh.key(), serverBrokerPh);
						TraceWriter.trace("Collect broker relevant placeholder " + " Broker:" + tmpBroker.getName() + " Server:" + defServer.getName() + " Placeholder: " + serverBrokerPh.key() + " value:" + serverBrokerPh.getValue());
					}
				}
			}
		}
		
	}

	/**
	 * Adds the BAR files to be added to the execution groups of the brokers and removes the BAR files to be removed.
	 * 
	 * @param brokerArchive2Add
	 * @param brokerArchive2Remove
	 */	
	private void supplementBroker(TreeMap<Object,BrokerArchive> brokerArchive2Add, TreeMap<Object,BrokerArchive> brokerArchive2Remove)
	{
		// First, loop over the brokers to be added and setting them in the ModelObject
		Iterator<Object> itAdd = brokerArchive2Add.keySet().iterator();
		while(itAdd.hasNext())
		{
			String servernameBar = (String) itAdd.next();
			BrokerArchive dfBar = brokerArchive2Add.get(servernameBar);
			// the key contains also the servername and so they have to be seperate
			String servername = servernameBar.substring(0, servernameBar.indexOf('.'));
			// loop over existing broker definitions within DF
			if (this.brokers.containsKey(servername))
			{
				DefinitionBroker tmpDfBroker = this.brokers.get(servername);
				TraceWriter.trace("Extending broker:" + tmpDfBroker.getName() + "[" + tmpDfBroker.toString() + "]");
				TreeMap<Object,ExecutionGroup> tmpExecutionGroups = tmpDfBroker.getExecutionGroups();
				// If the BAR's execution group exists on the broker, the BAR is added to it.
				// Otherwise a new execution group holding only this BAR is created.
				if ( tmpExecutionGroups.containsKey(dfBar.getExecutionGroup()) )
				{
					// Broker and EG exists so just the Bar will be addad
					TraceWriter.trace("Put BAR into existing EG(" + dfBar.getExecutionGroup() + ")" + dfBar.toString());
					(tmpExecutionGroups.get(dfBar.getExecutionGroup())).getBrokerArchives().put(dfBar.key(), dfBar);
				}
				else
				{
					// so there is the Broker, but not the ExecutionGroup and we have to add a new ExecutionGroup
					ExecutionGroup tmpEG = new ExecutionGroup(dfBar.getExecutionGroup());
					tmpEG.getBrokerArchives().put(dfBar.getName(), dfBar);
					TraceWriter.trace("Put BAR into new EG(" + dfBar.getExecutionGroup() + ")" + tmpEG.toString());
					tmpExecutionGroups.put(tmpEG.key(), tmpEG);
				}
			}
		}
		// Additions are done before removals.
		TextWriter.indicateActivity();
		// Second, loop over BrokerRemove
		Iterator<Object> itRemove = brokerArchive2Remove.keySet().iterator();
		while(itRemove.hasNext())
		{
			String servernameBar = (String) itRemove.next();
			BrokerArchive dfBar = brokerArchive2Remove.get(servernameBar);
			// the key contains also the servername and so they have to be seperate
			String servername = servernameBar.substring(0, servernameBar.indexOf('.'));
			if (this.brokers.containsKey(servername))
			{
				DefinitionBroker tmpDfBroker = this.brokers.get(servername);
				TraceWriter.trace("Remove BARs from broker:" + tmpDfBroker.getName() + "[" + tmpDfBroker.toString() + "]");
				TreeMap<Object,ExecutionGroup> tmpExecutionGroups = tmpDfBroker.getExecutionGroups();
				if ( tmpExecutionGroups.containsKey(dfBar.getExecutionGroup()) )
				{
					// ExecutionGroup exists so the BarArchive can be removed
					TraceWriter.trace("Delete BAR from EG(" + dfBar.getExecutionGroup() + ")" + dfBar.toString());
					(tmpExecutionGroups.get(dfBar.getExecutionGroup())).getBrokerArchives().remove(dfBar.getName());
					// if after removing of the BAR the ExecutionGroup becomes empty, delete also the ExecutionGroup
					if ( (tmpExecutionGroups.get(dfBar.getExecutionGroup())).getBrokerArchives().isEmpty())
					{
						TraceWriter.trace("Remove empty EG:" + dfBar.getExecutionGroup());
						tmpExecutionGroups.remove(dfBar.getExecutionGroup());
					}
				}
				else
				{
					// Only traced. A removal whose execution group is missing is ignored.
					TraceWriter.trace("Error del EG not found:" + dfBar.getExecutionGroup()+ "[" + dfBar.toString() + "]");
				}
			}
		}
	}	
}
