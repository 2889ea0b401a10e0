/*
 * Parses the customization definition XML of a service bundle set into a Product holding its
 * resource classes, server types, file types with steps and deployment tools, placeholders,
 * placeholder groups, system OU and bundle definition files. readProducts checks each input
 * entry's file and calls readProduct, which returns a clone from a static cache keyed by file name
 * or else decodes the file, re-encodes it as UTF-8 for a schema-validating DOM parser and passes
 * the document to processDataSection. That method fills the product through the section helpers,
 * each returning null after reporting an error, so any error yields no product. Extension resource
 * class orders come from a counter in CustomizationToolParameters, so reading order matters.
 */
package com.ibm.dni.cus.cdp.model.data;

import com.ibm.dni.cus.cdp.appl.CDPConstants;
import com.ibm.dni.cus.cdp.appl.CustomizationToolParameters;
import com.ibm.dni.cus.cdp.model.ClonableModelObject;
import com.ibm.dni.cus.cdp.model.bundle.SVBSet;
import com.ibm.dni.cus.cdp.model.definition.DefinitionElement;
import com.ibm.dni.cus.cdp.model.definition.DefinitionInstance;
import com.ibm.dni.cus.cdp.model.definition.DefinitionOu;
import com.ibm.dni.cus.cdp.model.definition.DefinitionSVB;
import com.ibm.dni.cus.cdp.model.definition.DefinitionServer;
import com.ibm.dni.cus.cdp.model.placeholder.Placeholder;
import com.ibm.dni.cus.cdp.model.placeholder.PlaceholderGroup;
import com.ibm.dni.cus.cdp.nls.DescriptorResource;
import com.ibm.dni.cus.cdp.nls.MessageWriter;
import com.ibm.dni.cus.cdp.nls.TextWriter;
import com.ibm.dni.cus.cdp.nls.TraceWriter;
import com.ibm.dni.cus.cdp.util.ExceptionUtilities;
import com.ibm.dni.cus.cdp.util.FileSystemUtilities;
import com.ibm.dni.cus.cdp.util.XMLEntityResolver;
import com.ibm.dni.cus.cdp.util.XMLErrorHandler;
import com.ibm.dni.cus.cdp.util.XMLInitializer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Product definition model class.
 */

public class Product extends ClonableModelObject implements CDPConstants {
	private static final long serialVersionUID = 8481280439558345070L;

	/**
	 * Defaults kept until processDataSection fills the product: version "0" and empty strings, so
	 * toString also works on an entry that was never filled from XML, such as the one main builds.
	 */
	private Version version = new Version("0");
	private String name = "";
	private String fileName = "";
	private String ccsid = "";
	private String instDir = "";
	private String migDir = "";
	/**
	 * Fully qualified name of the parent SVB set; when non-empty, processDataSection has already
	 * redirected fileName and instDir to the parent's directory, named by the part after the last
	 * dot.
	 */
	private String parentSvbSet = "";
	/**
	 * Each map below is keyed by its elements' key() and, being a TreeMap, iterates in key order,
	 * which fixes the order toString prints the elements in.
	 */
	private TreeMap<Object, ProductFile> svbDefinitionFiles = new TreeMap<Object, ProductFile>();
	private TreeMap<Object, ResourceClass> resourceclasses = new TreeMap<Object, ResourceClass>();
	private TreeMap<Object, ServerType> serverTypes = new TreeMap<Object, ServerType>();
	private TreeMap<Object, FileType> fileTypes = new TreeMap<Object, FileType>();
	/**
	 * Placeholders declared in the PlaceholderList; after parsing, processDataSection copies onto
	 * them the tool flag of the file type placeholders with the same key.
	 */
	private TreeMap<Object, Placeholder> placeholders = new TreeMap<Object, Placeholder>();
	private TreeMap<Object, PlaceholderGroup> placeholderGroups = new TreeMap<Object, PlaceholderGroup>();
	/**
	 * Value of the first child of the first SystemOU element, or empty when that element is absent
	 * or has no children.
	 */
	private String systemOu = "";
	/**
	 * Marked transient, so Java serialization leaves it out; clone sets it again on the copy, and
	 * readProduct passes the input entry's database on to the product it builds.
	 */
	private transient Database database = null;
	
	/**
	 * Product constructor method
	 */
	
	public Product( Database database, String name, Version version ) {
		// Only name, version and database are set here; file name, directories and ccsid come
		// later through setters, as processDataSection copies them from the input entry.
		super();
		this.name = name;
		this.version = version;
		this.database = database;
		
	}

	/**
	 * 
	 * Retrieve placeholder object
	 * 
	 */
	
	public Placeholder getPlaceholder(final String productName, final String placeholderName) {
		// Placeholder keys combine a product name and a placeholder name through
		// Placeholder.provideKey; processPlaceholdersSection keys this product's own placeholders
		// with its own name, so another product name finds only entries stored under that name.
		return placeholders.get(Placeholder.provideKey(productName, placeholderName));
	}

	/**
	 * 
	 * Retrieve file type object
	 * 
	 */
	
	public FileType getFileType(final String fileTypeName) {
		// Unlike getPlaceholder, the key always uses this product's own name, matching how
		// processFileTypesSection keys the file types it stores; the result is null when no file
		// type has that name.
		return fileTypes.get(FileType.provideKey(name, fileTypeName));
	}

	/**
	 * 
	 * Retrieve step object
	 * 
	 */
	
	public Step getStep( final FileType fileType, final String stepName ) {
		// Precondition: fileType is non-null, since its step map is read directly. The step key
		// depends only on the step name, so the same name in another file type is a separate entry
		// in that file type's own map.
		return fileType.getSteps().get(Step.provideKey(stepName));
	}

	/**
	 * Read the data section of the xml file
	 * @param cdpDefProduct product entry supplying file name, installation directory, ccsid and migration directory
	 */

	private static Product processDataSection(final Database database, final Document xmlDoc, Product cdpDefProduct, final CustomizationToolParameters customizationToolParameters, final boolean removeInstDir) {
		// Builds the product from the first CustomizationData element plus the input entry. Every
		// section is processed even after an earlier one failed, so all problems are reported in
		// one run; the error flag collects the failures and the product is discarded at the end.
		// An exception from any step, for instance a non-numeric order attribute, lands in the
		// catch below and also counts as an error.
		TraceWriter.trace("Entry * ");
		
		boolean error = false;
		Product product = null;
		
		// Only the first CustomizationData element is used; if there is none, ParseDefFileError is
		// printed and null is returned without any section being read.
		NodeList dataElementList = xmlDoc.getElementsByTagName("CustomizationData");
		if( dataElementList.getLength() > 0 ) {
			Node dataNode = dataElementList.item(0);
			// message gathers the values read so far for the single trace line written after the
			// parent redirect decision.
			String name = "", versionString = "", parentSvbSet = "";
			String message = "";
			Node tmpNode = null;
			// Missing attributes leave name, version string and parent set empty; whatever Version
			// then reports through isError marks the read as failed, though later sections are
			// still parsed.
			Node nameNode = dataNode.getAttributes().getNamedItem("svbset");
			if( nameNode != null ) {
				name = nameNode.getNodeValue();
			}
			message = "Product name=" + name;
			Node versionNode = dataNode.getAttributes().getNamedItem("level");
			if( versionNode != null ) {
				versionString = versionNode.getNodeValue();
				message += " version:" + versionString;
			}
			tmpNode = dataNode.getAttributes().getNamedItem("level");
			if( tmpNode != null ) {
				versionString = tmpNode.getNodeValue();
				message += " version:" + versionString;
			}
			tmpNode = dataNode.getAttributes().getNamedItem("parentSvbSet");
			if( tmpNode != null ) {
				parentSvbSet = tmpNode.getNodeValue();
				message += " parentSvbSet:" + parentSvbSet;
			}
			try {
				Version version = new Version(versionString);
				if( version.isError() ) {
					MessageWriter.print("ParseInvalidProductVersion", new Object[] { versionString, name } );
					error = true;
					}
				
				// The product is created even when the version failed, so the remaining sections
				// can still be checked and reported.
				product = new Product(database, name, version);
				// Data inherited from the cdpdef entry
				product.setFileName( cdpDefProduct.getFileName() );
				product.setInstDir( cdpDefProduct.getInstDir() );
				product.ccsid = cdpDefProduct.ccsid;
				product.setMigDir ( cdpDefProduct.getMigDir() );
				
				// Redirect file name and installation directory to the parent SVB set
				if ( parentSvbSet.length() > 0 ) {
					product.setParentSvbSet ( parentSvbSet ); 
					// Build the parent bundle file name from the short name of the parent SVB set
					int ind = product.getFileName().lastIndexOf(File.separator);
					String partialPath = ""; 
					String partialPath2 = product.getFileName().substring(0, ind);
					int ind2 = partialPath2.lastIndexOf(File.separator)+1;
					partialPath = partialPath2.substring( 0, ind2 );
					partialPath2 = product.getFileName().substring( product.getFileName().lastIndexOf(File.separator), product.getFileName().length() );
					int ind0 = parentSvbSet.lastIndexOf('.', parentSvbSet.length() ) + 1; 
					String parentSvbSetShortName = parentSvbSet.substring( ind0 );
					String modifiedFileName = partialPath + parentSvbSetShortName + partialPath2 ;
					// The parent's instDir replaces the last directory of the current instDir by the parent's short name
					ind = product.getInstDir().lastIndexOf(File.separator)+1;
					String modifiedInstDir = product.getInstDir().substring(0, ind) + parentSvbSetShortName; 
					TraceWriter.trace( " Switching fileName [" + product.getFileName() + "]" + " to parentSvbSet file name: [" + modifiedFileName + "]" );
					TraceWriter.trace( " Switching instDir [" + product.getInstDir() + "]" + " to parentSvbSet instDir: [" + modifiedInstDir + "]" );
					
					// The child's own installation directory is taken from the input entry,
					// because product.instDir is about to be replaced; the return code of the
					// removal is only traced.
					if ( removeInstDir ) {
						int rc = FileSystemUtilities.removeDir(cdpDefProduct.getInstDir());
						TraceWriter.trace( " Unneccessary instDir removed RC=" + rc + " [" + cdpDefProduct.getInstDir() + "]" );
					}
					
					// From here on every section helper resolves relative paths against the
					// parent's directory, while readProduct still caches the result under the
					// original file name.
					product.setFileName( modifiedFileName );
					product.setInstDir( modifiedInstDir );
				}
				
				message += " fileName:" + product.getFileName() + " instDir:" + product.getInstDir() + " ccsid:" + product.ccsid + " migDir:" + product.getMigDir() + " parentSvbSet" + product.getParentSvbSet();
				TraceWriter.trace( " Resulting svbSet:" + message );
				// A null map means the helper already reported an error; the product then keeps
				// its empty default map for that section.
				TreeMap<Object, ResourceClass> resourceclasses = processResourceclassSection(dataNode, product);
				if( resourceclasses != null ) {
					product.setResourceclasses(resourceclasses);
				}
				else {
					error = true;
					}

				TreeMap<Object, ServerType> servertypes = processServerTypesSection(dataNode, product );
				if( servertypes != null ) {
					product.setServerTypes(servertypes);
				}
				else {
					error = true;
					}

				TextWriter.indicateActivity();
				// File types are parsed before placeholders because the placeholder step below
				// copies each file type placeholder's tool flag onto the product placeholder with
				// the same key.
				TreeMap<Object, FileType> fileTypes = processFileTypesSection(database, dataNode, product, customizationToolParameters);
				if( fileTypes == null ) {
					error = true;
					}
				else {
					product.setFileTypes(fileTypes);
					}
					TextWriter.indicateActivity();
	
				TreeMap<Object, Placeholder> phs = processPlaceholdersSection(dataNode, product);
				if( phs == null ) {
					error = true;
					}
				else {
					// Only file type placeholders that also appear in the PlaceholderList are
					// updated; one listed only inside a file type is not added to the product map.
					if( fileTypes != null ) {
						Iterator<FileType> fts = fileTypes.values().iterator();
						while( fts.hasNext()) {
							FileType ft = fts.next();
							Iterator<Placeholder> fphs = ft.getPlaceholders().values().iterator();
							while( fphs.hasNext()) {
								Placeholder ph = fphs.next();
								Placeholder tmpPh = phs.get(ph.key());
								if( tmpPh != null ) {
									tmpPh.setToolPh(ph.isToolPh());
									}
								}
							}
						}
					product.setPlaceholders(phs);
					}

				// Groups, system OU and definitions need only the product's name and instDir
				// already set, not the maps built above.
				TreeMap<Object, PlaceholderGroup> phgs = processPlaceholdersGroupSection(dataNode, product);
				if( phgs == null ) {
					error = true;
					}
				else {
					product.setPlaceholderGroups(phgs);
					}
					TextWriter.indicateActivity();
	
				// processSystemOusSection reports no errors; it yields an empty string when no
				// SystemOU element exists.
				product.setSystemOu( processSystemOusSection(dataNode, product));
	
				TreeMap<Object, ProductFile> definitions = processDefinitionsSection(dataNode, product);
				if( definitions == null ) {
					error = true;
					}
				else {
					product.setSvbDefinitionFiles(definitions);
					}
					TextWriter.indicateActivity();
				}
			catch( Exception e ) {
				ExceptionUtilities.handleException(e);
				error = true;
				}
			}
		else {
			MessageWriter.print( "ParseDefFileError",
			   					 new Object[] { cdpDefProduct.getFileName() } );
			}

		// Any reported error discards the whole product, even when most sections parsed.
		if (error) {
			product = null;
			}
			
		TraceWriter.trace("Exit * \n" + (product==null? "null": product.toString()));
		return product;
		}

	/**
	 * Read the resource class section of the xml file
	 */

	private static TreeMap<Object, ResourceClass> processResourceclassSection(final Node node, final Product product ) {
		// Only the first direct child named ResourceClassList is used; itemList is reset to null
		// after each non-matching child, so it stays null when none exists and an empty map is
		// returned. The other section helpers find their list element the same way. Each
		// ResourceClass child yields one entry, and a duplicate key prints SubsystemAlreadyExists
		// and makes the result null.
		TreeMap<Object, ResourceClass> resourceclasses = new TreeMap<Object, ResourceClass>();

		Node nd = node, itemList = null;
		boolean error = false;
		
		// DOM children include text and comment nodes as well as elements; the name comparison
		// skips them.
		for( int i = 0; i < nd.getChildNodes().getLength(); i++ ) {
			itemList = nd.getChildNodes().item(i);
			if (itemList.getNodeName().equals("ResourceClassList")) {
				break;
			}
			else {
				itemList = null;
			}
		}

		if( itemList != null ) {
			for( int i = 0; i < itemList.getChildNodes().getLength(); i++ ) {
				Node item = itemList.getChildNodes().item(i);
				if( item.getNodeName().equals("ResourceClass")) {
					String name = "";
					String parentResourceclass = "";
					// Without an order attribute the level stays Integer.MAX_VALUE and the
					// extension counter below is not touched.
					int resourcelevel = Integer.MAX_VALUE;
					boolean ignorePurpose = false;
					boolean fullDeploy = false;
					String message = "";
					Node nameNode = item.getAttributes().getNamedItem("name");
					if( nameNode != null ) {
						name = nameNode.getNodeValue();
					}
					message = "ResourceClass name=" + name;
					Node orderNode = item.getAttributes().getNamedItem("order");
					if( orderNode != null ) {
						// new Integer throws NumberFormatException on a non-numeric value; nothing
						// here catches it, so it ends in processDataSection's handler and fails
						// the product.
						resourcelevel = new Integer(orderNode.getNodeValue()).intValue();
						// Subsystems of the base set keep their order, those of an extension are appended
						if ( !product.getName().equals("com.ibm.dni") ) {
							// Reached only for products whose name differs from the base set name
							// checked above. A parsed order is reported as ignored unless it
							// equals Integer.MAX_VALUE, and the class takes the next value of the
							// counter kept by CustomizationToolParameters across all products
							// read: with the counter at 50, the first such class gets 50 and the
							// next 51.
							if (resourcelevel != Integer.MAX_VALUE) {
								// order is ignored for a bundle in an extension
								MessageWriter.print("SubsystemOrderIgnored", new Object[] {name, product.getName()} );
							}
							// subsystems defined in the extension are put below the base set
							resourcelevel = CustomizationToolParameters.getLastRclOrder4Extension();
							CustomizationToolParameters.setLastRclOrder4Extension(resourcelevel + 1);
							TraceWriter.trace("ResourceClass(Extension) order=" + resourcelevel);
						}
						message += " order:" + resourcelevel;
						}
					Node ignorePurposeNode = item.getAttributes().getNamedItem("ignorePurpose");
					if( ignorePurposeNode != null ) {
						// new Boolean yields true only for the string true in any letter case; any
						// other value, such as yes, gives false.
						ignorePurpose = new Boolean(ignorePurposeNode.getNodeValue()).booleanValue();
						message += " ignorePurpose:" + String.valueOf(ignorePurpose);
						}
					Node parentResourceclassNode = item.getAttributes().getNamedItem("parentResourceClass");
					if( parentResourceclassNode != null ) {
						parentResourceclass = parentResourceclassNode.getNodeValue();
						message += " parentResourceClass:" + parentResourceclass;
						}

					Node fullDeployNode = item.getAttributes().getNamedItem("fullDeploy");
					if( fullDeployNode != null ) {
						fullDeploy = new Boolean(fullDeployNode.getNodeValue()).booleanValue();
						message += " fullDeploy:" + String.valueOf(fullDeploy);
						}

					
					// The resource class records the product's name and current file name, which
					// is the parent's file name when a parentSvbSet redirected it.
					ResourceClass resourceclass = new ResourceClass(product.getName(), product.getFileName(), name, resourcelevel, ignorePurpose, parentResourceclass, fullDeploy); 
					TraceWriter.trace(message + " instantiated.");
					// showThis is a static switch on CustomizationToolParameters that adds console
					// output next to the trace.
					if ( CustomizationToolParameters.showThis ){
						System.out.println("Rcl:" + resourceclass.getCompleteName() + " order: " + resourceclass.getOrder() );
					}
					if( resourceclasses.get(resourceclass.key()) != null ) {
						error = true;
						MessageWriter.print( "SubsystemAlreadyExists",
						  					 new Object[] { name, product.getName() } );
						}
					else {
						resourceclasses.put(resourceclass.key(), resourceclass);
						}
					}
				}
			}
		
		if( error ) {
			resourceclasses = null;
			}

		return resourceclasses;
		}

	/**
	 * Read the server type section of the xml file
	 */

	private static TreeMap<Object, ServerType> processServerTypesSection(final Node node, final Product product ) {
		// A ServerType without a type attribute gets an empty type; a second one with the same key
		// prints ServerTypeAlreadyExists and makes the method return null.
		boolean error = false;
		TreeMap<Object, ServerType> servertypes = new TreeMap<Object, ServerType>();

		Node nd = node, itemList = null;

		for( int i = 0; i < nd.getChildNodes().getLength(); i++ ) {
			itemList = nd.getChildNodes().item(i);
			if (itemList.getNodeName().equals("ServerTypeList")) {
				break;
			}
			else {
				itemList = null;
			}
		}

		if( itemList != null ) {
			for( int i = 0; i < itemList.getChildNodes().getLength(); i++ ) {
				Node item = itemList.getChildNodes().item(i);
				if( item.getNodeName().equals("ServerType")) {
					String type = "";
					Node nameNode = item.getAttributes().getNamedItem("type");
					if( nameNode != null ) {
						type = nameNode.getNodeValue();
					    TraceWriter.trace("ServerType type=" + type); 
						}

					ServerType servertype = new ServerType(product.getName(), type); 
					if( servertypes.get(servertype.key()) != null ) {
						error = true;
						MessageWriter.print( "ServerTypeAlreadyExists",
						  					 new Object[] { type, product.getName() } );
						}
					else {
						servertypes.put(servertype.key(), servertype);
						}
					}
				}
			}
		
		if( error ) {
			servertypes = null;
			}
		
		return servertypes;
		}

	/**
	 * Read the step section of the xml file
	 */

	private static TreeMap<Object, Step> processStepsSection(final Node node, final Product product ) {
		// Reads the DeploymentStepList under one FileType element. Relative Usage,
		// AppendCommitFile and AppendDeployFile names are mounted on the product's instDir through
		// basePaths, a one-element array for FileSystemUtilities.mountFilePath.
		TreeMap<Object, Step> steps = new TreeMap<Object, Step>();
		
		Node nd = node, itemList = null;
		boolean error = false;
		String basePaths[] = { product.getInstDir() };

		for( int i = 0; i < nd.getChildNodes().getLength(); i++ ) {
			itemList = nd.getChildNodes().item(i);
			if (itemList.getNodeName().equals("DeploymentStepList")) {
				break;
			}
			else {
				itemList = null;
			}
		}

		if( itemList != null ) {
			for( int i = 0; i < itemList.getChildNodes().getLength(); i++ ) {
				String message = "";
				Node item = itemList.getChildNodes().item(i);
				if( item.getNodeName().equals("Step")) {
					String name = "";
					String usage = "";
					// Steps without an order attribute get order 1; a non-numeric order throws out
					// to processDataSection.
					int order = 1;
					String commitFileName = "";
					String depFileName = "";
					File commitFile = null;
					File depFile = null;
					String depUsage = "";
					Node nameNode = item.getAttributes().getNamedItem("name");
					if( nameNode != null ) {
						name = nameNode.getNodeValue();
					}
					message = "Step name=" + name;
					Node orderNode = item.getAttributes().getNamedItem("order");
					if( orderNode != null ) {
						order =	new Integer(orderNode.getNodeValue()).intValue();
						message += " order:" + String.valueOf(order);
						}
					// Children are checked by name in document order, so if a Step has several
					// Usage elements, the last non-empty one decides usage.
					for( int j = 0; j < item.getChildNodes().getLength(); j++ ) {
						Node tmpItem = item.getChildNodes().item(j);
						if( tmpItem.getNodeName().equals("Usage")) {
							Node tmpNode = null;
							// Only the first child of Usage is used, normally its text node; an
							// empty text leaves usage empty without an error.
							if( tmpItem.getChildNodes().getLength() > 0 ) {
								tmpNode = tmpItem.getChildNodes().item(0);
								if( tmpNode.getNodeValue().length() > 0 ) {
								    TraceWriter.trace("Step usage=" + tmpNode.getNodeValue()); 
									usage = tmpNode.getNodeValue();
									String text = "";
									String tmpPath = "";
									// The usage value is first tried as a file under instDir; if
									// it is an existing regular file its bytes become the text,
									// decoded with the platform default charset by new
									// String(byte[]). Otherwise the value is a key looked up in
									// the descriptor resource of the product file, and a missing
									// key is an error. A read failure is handled and the exception
									// message becomes the text.
									tmpPath = FileSystemUtilities.mountFilePath(basePaths, usage);
									File templateFile = new File(tmpPath );
									if( templateFile.exists() && templateFile.isFile() ) {
										try {
											byte[] templateContent = FileSystemUtilities.readBinaryTemplate(tmpPath);
											text = new String (templateContent);
										} catch (Exception e) {
											ExceptionUtilities.handleException(e);
											text = e.getMessage();
										}
									}
									else {
										text = DescriptorResource.getTextForKey(usage, product.getFileName());
										}
									if( text == null ) {
										error = true;
										MessageWriter.print( "StepUsageKeyNotFound",
										  					 new Object[] { product.getName(), name, tmpNode.getNodeValue() } );
										}
									else {
										usage = text;
										}
									}
								}
							}
						if( tmpItem.getNodeName().equals("AppendCommitFile")) {
							Node tmpNode = tmpItem.getAttributes().getNamedItem("name");
							if( tmpNode != null ) {
								commitFileName = tmpNode.getNodeValue();
							    message += " AppendCommitFile name:" + commitFileName; 
								}
							String tmpPath = "";
							tmpPath = FileSystemUtilities.mountFilePath(basePaths, commitFileName);
							commitFile = new File(tmpPath);
							// The commit file must be an existing regular file; otherwise
							// CheckPathExistError is printed and the error flag discards the step
							// map at the end.
							if( !commitFile.exists() || !commitFile.isFile() ) {
								error = true;
								MessageWriter.print( "CheckPathExistError",
							  					 new Object[] { "AppendCommitFile",
				  					                            commitFile.getAbsolutePath() } );
								}
							}
						if( tmpItem.getNodeName().equals("AppendDeployFile")) {
							Node tmpNode = tmpItem.getAttributes().getNamedItem("name");
							if( tmpNode != null ) {
								depFileName = tmpNode.getNodeValue();
								TraceWriter.trace("Step AppendDeployFile name=" + depFileName); 
							    message += " AppendDeployFile name:" + depFileName; 
								}
							String tmpPath = "";
							tmpPath = FileSystemUtilities.mountFilePath(basePaths, depFileName);
							depFile = new File(tmpPath);
							if( !depFile.exists() || !depFile.isFile() ) {
								error = true;
								MessageWriter.print( "CheckPathExistError",
							  					 new Object[] { "AppendDeployFile",
				   					                            depFile.getAbsolutePath() } );
								}
							// A Usage nested in AppendDeployFile describes the deploy file and is
							// resolved like the step's usage, from a file or a descriptor key,
							// into depUsage.
							for( int k = 0; k < tmpItem.getChildNodes().getLength(); k++ ) {
								Node tmpItem2 = tmpItem.getChildNodes().item(k);
								if( tmpItem2.getNodeName().equals("Usage")) {
									Node tmpNode2 = null;
									if( tmpItem2.getChildNodes().getLength() > 0 ) {
										tmpNode2 = tmpItem2.getChildNodes().item(0);
										if( tmpNode2.getNodeValue().length() > 0 ) {
										    TraceWriter.trace("AppendDeployFile usage=" + tmpNode2.getNodeValue()); 
											depUsage = tmpNode2.getNodeValue();
											String text2 = "";
											String tmpPath2 = "";
											tmpPath2 = FileSystemUtilities.mountFilePath(basePaths, depUsage);
											File templateFile2 = new File(tmpPath2 );
											if( templateFile2.exists() && templateFile2.isFile() ) {
												try {
													byte[] templateContent2 = FileSystemUtilities.readBinaryTemplate(tmpPath2);
													text2 = new String (templateContent2);
												} catch (Exception e) {
													ExceptionUtilities.handleException(e);
													text2 = e.getMessage();
												}
											}
											else {
												text2 = DescriptorResource.getTextForKey(depUsage, product.getFileName());
												}
											if( text2 == null ) {
												error = true;
												MessageWriter.print( "StepUsageKeyNotFound",
												  					 new Object[] { product.getName(), name, tmpNode2.getNodeValue() } );
												}
											else {
												depUsage = text2;
												}
											}
										}
									}
								}
							}
						} 

						// The step is built and stored even after an error in this element; the
						// error flag discards the whole map at the end.
						Step step = new Step(product.getName(), name, order, usage, commitFile, depFile, depUsage); 
						
						steps.put(step.key(), step);
						TraceWriter.trace(message + " instantiated and registered.");
						if ( CustomizationToolParameters.showThis ) {
							System.out.println("Product.processStepsSection"+ "  step: "  + step.getName() + " StepOrder: " + step.getOrder() );
							if(commitFile != null)
								System.out.println("     AppendCommitFile: " + commitFile.getName());
							if(depFile != null)
							{
								System.out.println("     AppendDeployFile: " + depFile.getName() );
								System.out.println("     AppendDeployFile Usage: " + step.getDepUsageDescription() );
							}	
						}
					}
				}
			}
		
		if( error ) {
			steps = null;
			}
		
		return steps;
		}

	/**
	 * Read the file type section of the xml file
	 */

	private static TreeMap<Object, FileType> processFileTypesSection( final Database database, 
                                                                      final Node node, 
	                                                                  final Product product,
	                                                                  final CustomizationToolParameters customizationToolParameters) {
		// Reads every FileType under the first FileTypeList child. For each one it reads
		// attributes, resolves Usage text, gathers tool placeholders, parses steps via
		// processStepsSection, then builds the FileType, attaches its deployment tools and stores
		// it. A problem in one file type sets the shared error flag but parsing goes on, so every
		// problem is reported before the whole map is returned as null.
		TreeMap<Object,FileType> fileTypes = new TreeMap<Object,FileType>();

		boolean error = false;
		Node nd = node, itemList = null;

		for( int i = 0; i < nd.getChildNodes().getLength(); i++ ) {
			itemList = nd.getChildNodes().item(i);
			if (itemList.getNodeName().equals("FileTypeList")) {
				break;
			}
			else {
				itemList = null;
			}
		}

		if( itemList != null ) {
			for( int i = 0; i < itemList.getChildNodes().getLength(); i++ ) {
				Node item = itemList.getChildNodes().item(i);
				if( item.getNodeName().equals("FileType")) {
					String type = "";
					String usage = "";
					String fileExtension = "";
					boolean transferred = false;
					boolean aggregated = false;
					String message = "";
					Node tmpNode = null;
					// Tool placeholders are collected per file type; a repeated key within the
					// same file type is reported with ParseFTypePhAlreadyExist.
					TreeMap<Object, Placeholder> toolPlaceholders = new TreeMap<Object, Placeholder>();
					
					Node typeNode = item.getAttributes().getNamedItem("type");
					if( typeNode != null ) {
						type = typeNode.getNodeValue();
					}
					message = "Filetype type=" + type;
					Node fileExtensionNode = item.getAttributes().getNamedItem("fileextension");
					if( fileExtensionNode != null ) {
						fileExtension = fileExtensionNode.getNodeValue();
						message += " ext:" + fileExtension;
						}
					Node transferredNode = item.getAttributes().getNamedItem("transferred");
					if( transferredNode != null ) {
						transferred = new Boolean(transferredNode.getNodeValue()).booleanValue();
						message += " transferred:" + transferred;
						}
					Node aggregatedNode = item.getAttributes().getNamedItem("aggregated");
					if( aggregatedNode != null ) {
						aggregated = new Boolean(aggregatedNode.getNodeValue()).booleanValue();
						message += " aggr:" + aggregated;
						}
					
					TraceWriter.trace(message);
					
					// Same usage resolution as in processStepsSection: an existing file under
					// instDir is read as text, otherwise the value is a descriptor key, and a
					// missing key is reported with FileTypeUsageKeyNotFound.
					for( int j = 0; j < item.getChildNodes().getLength(); j++ ) {
						Node tmpItem = item.getChildNodes().item(j);
						if( tmpItem.getNodeName().equals("Usage")) {
							tmpNode = null;
							if( tmpItem.getChildNodes().getLength() > 0 ) {
								tmpNode = tmpItem.getChildNodes().item(0);
								if( tmpNode.getNodeValue().length() > 0 ) {
								    TraceWriter.trace("FileType usage=" + tmpNode.getNodeValue()); 
									usage = tmpNode.getNodeValue();
									String text = "";
									String tmpPath = "";
									String dirPaths[] = { product.getInstDir() };
									tmpPath = FileSystemUtilities.mountFilePath(dirPaths, usage);
									File templateFile = new File(tmpPath );
									if( templateFile.exists() && templateFile.isFile() ) {
										try {
											byte[] templateContent = FileSystemUtilities.readBinaryTemplate(tmpPath);
											text = new String (templateContent);
										} catch (Exception e) {
											ExceptionUtilities.handleException(e);
											text = e.getMessage();
										}
									}
									else {
									   	text = DescriptorResource.getTextForKey(usage, 
									   			                                product.getFileName());
										}
									if( text != null ) {
										usage = text;
									} else {
										error = true;
										MessageWriter.print( "FileTypeUsageKeyNotFound",
										  					 new Object[] { product.getName(), type, tmpNode.getNodeValue() } );
										}
									}
								}
							}
						}
					
					for( int j = 0; j < item.getChildNodes().getLength(); j++ ) {
						Node tmpItem = item.getChildNodes().item(j);
						if( tmpItem.getNodeName().equals("Placeholder")) {
							String phName = "", alias="";
							// Tool placeholders default to mandatory, whereas PlaceholderList
							// placeholders default to not mandatory.
							boolean mandatory = true;
							String message2 = "";
							Node tmpNode2 = null;
							tmpNode2 = tmpItem.getAttributes().getNamedItem("name");
							if( tmpNode2 != null ) {
								phName = tmpNode2.getNodeValue();
								}
							message2 = "Filetype toolPlaceholder.name=" + phName;
							Node ph_alias = tmpItem.getAttributes().getNamedItem("alias");
							if( ph_alias != null ) {
								alias = ph_alias.getNodeValue();
								if ( alias.length() > 0 ){
									message2 += " alias:" + alias;
								}
							}
							// A svbset attribute lets a file type refer to a placeholder of
							// another product; without it the placeholder is keyed with this
							// product's name, which is the key processDataSection matches against
							// the PlaceholderList.
							String ph_prodName = product.getName();
							Node ph_prod = tmpItem.getAttributes().getNamedItem("svbset");
							if ( ph_prod != null ) {
								ph_prodName = ph_prod.getNodeValue();
							}
							message2 += " product:" + ph_prodName; 
							Node mandatoryNode = tmpItem.getAttributes().getNamedItem("mandatory");
							if( mandatoryNode != null ) {
								mandatory = new Boolean(mandatoryNode.getNodeValue()).booleanValue();
								message2 += " mandatory:" + mandatory;
								}
							Placeholder fileTypePh = new Placeholder(ph_prodName, phName );
							fileTypePh.setMandatory( mandatory );												
							fileTypePh.setAlias( alias );
							// placeholders listed within a file type are tool placeholders
							fileTypePh.setToolPh( true );
							
							message2 += " isToolPh:" + fileTypePh.isToolPh();
							TraceWriter.trace(message2 + " instantiated.");
							if ( CustomizationToolParameters.showThis ) {
								System.out.println(message2 );
							}
							if( toolPlaceholders.containsKey(fileTypePh.key()) ) {
								MessageWriter.print( "ParseFTypePhAlreadyExist",
			  					                     new Object[] { fileTypePh.getPureName(), type } );
								error = true;
								}
							else {
								toolPlaceholders.put(fileTypePh.key(), fileTypePh);
								}
							}
						}

					/*
					 * An 'aggregated' file type requires the definition of an aggregated file name extension
					 */

					if ( aggregated && fileExtension.length() == 0 ){
						MessageWriter.print( "FileTypeExtensionMissing",
					                         new Object[] { product.getName(), type }
					                       );
						error = true;
					}
					
					// Steps come from the same FileType element; a null result marks an error and
					// the file type is then neither built nor stored.
					TreeMap<Object, Step> steps = processStepsSection( item, product);
					if( steps != null ) {
						FileType fileType = new FileType( product.getName(), 
                                                          type, 
                                                          usage, 
                                                          transferred, 
                                                          aggregated,
                                                          fileExtension, 
                                                          steps, 
                                                          toolPlaceholders);
						
						// Each DeploymentTool child becomes a tool in this file type's tool map,
						// stored under the tool's key; a tool failing the path, ccsid, description
						// or type checks sets the error flag.
						for( int j = 0; j < item.getChildNodes().getLength(); j++ ) {
							Node tmpItem = item.getChildNodes().item(j);
							if( tmpItem.getNodeName().equals("DeploymentTool")) {
								String toolPath = "", toolType="", nameVar="", path1Var="", path2Var="", contentVar="", ccsid="", explanation="";
								tmpNode = null;
								tmpNode = tmpItem.getAttributes().getNamedItem("path");
								if( tmpNode != null ) {
									toolPath = tmpNode.getNodeValue();
									String dirPaths[] = { product.getInstDir() };
									// The tool path is made absolute against instDir before
									// checkFilePath validates it; without a path attribute
									// toolPath stays empty and is still checked.
									String absoluteToolPath = FileSystemUtilities.mountFilePath(dirPaths, toolPath);
									toolPath = absoluteToolPath;
									}
								message = "Filetype toolPath=" + toolPath;
								tmpNode = tmpItem.getAttributes().getNamedItem("type");
								if( tmpNode != null ) {
									toolType = tmpNode.getNodeValue();
									message += " toolType:" + toolType;
									}
								tmpNode = tmpItem.getAttributes().getNamedItem("name_var");
								if( tmpNode != null ) {
									nameVar = tmpNode.getNodeValue();
									message += " toolNameVar:" + nameVar;
									}
								tmpNode = tmpItem.getAttributes().getNamedItem("path1_var");
								if( tmpNode != null ) {
									path1Var = tmpNode.getNodeValue();
									message += " toolPath1Var:" + path1Var;
									}
								tmpNode = tmpItem.getAttributes().getNamedItem("path2_var");
								if( tmpNode != null ) {
									path2Var = tmpNode.getNodeValue();
									message += " toolPath2Var:" + path2Var;
									}
								tmpNode = tmpItem.getAttributes().getNamedItem("content_var");
								if( tmpNode != null ) {
									contentVar = tmpNode.getNodeValue();
									message += " toolContentVar:" + contentVar;
									}
								tmpNode = tmpItem.getAttributes().getNamedItem("ccsid");
								if( tmpNode != null ) {
									ccsid = tmpNode.getNodeValue();
									// A ccsid is accepted only if Database.getConverter maps it to
									// a converter; an unknown ccsid prints
									// LoadResourceTemplateCCSID. Without the attribute the ccsid
									// stays empty.
									if ( Database.getConverter(ccsid) != null ) {
										message += " toolCCSID:" + ccsid;
									}
									else {
										MessageWriter.print( "LoadResourceTemplateCCSID",
								  					         new Object[] { ccsid,
					   					                                    toolPath } );
										error = true;
									}
									}
								TraceWriter.trace(message + " trying to instantiate...");
								tmpNode = tmpItem.getAttributes().getNamedItem("description");
								if( tmpNode != null ) {
									explanation = tmpNode.getNodeValue();
									// The description is only looked up as a descriptor key,
									// unlike Usage, which may also name a file.
									String text = DescriptorResource.getTextForKey(explanation, product.getFileName());
									if( text == null ) {
										error = true;
										MessageWriter.print( "ToolUsageKeyNotFound",
										  					 new Object[] { product.getName(), 
												                                type, 
												                                toolPath, 
												                                explanation } );
										}
									else {	
										explanation = text;
									    TraceWriter.trace("Filetype toolExpl=" + explanation); 
										}
									}
								
								
								// A null result from checkFilePath means the tool file failed
								// validation; the tool is then not created.
								String tmpToolFile = FileSystemUtilities.checkFilePath(toolPath, "DeploymentTool.path", 0, true);
								if(tmpToolFile == null )
									error = true;
								else {
										DeploymentTool deploymentTool = new DeploymentTool(database, product.getName(), toolPath, toolType, nameVar, path1Var, path2Var, contentVar, ccsid, explanation); 
										// setType returns false for a type string it does not
										// accept; such a tool is reported and not stored.
										if( !deploymentTool.setType( toolType ) ) {
											MessageWriter.print( "ParseToolTypeError",
											  					new Object[] { fileType.getCompleteName(), 
											  								   product.getName(),
							  								                   toolPath,
							  								                   product.getFileName() 
							  								                 } );
											error = true;
											}
										else {
											fileType.getDeploymentTools().put(deploymentTool.key(), deploymentTool);
											TraceWriter.trace(toolPath + " instantiated and registered.");
											}
										}
									}
								}

								// A file type needs at least one tool unless it allows customer
								// tools. The duplicate check only runs when that check passes, and
								// the file type is stored only when neither check fails.
								if( !fileType.isCustomerToolsAllowed() &&
							    	 fileType.getDeploymentTools().isEmpty() ) {
									MessageWriter.print("ParseToolMissingError",
		  			  					                new Object[] { fileType.getCompleteName(),
						  			                	   			   product.getFileName() }
						  			                    );
									error = true;
									} 
								else if( fileTypes.containsKey(fileType.key()) ) {
								MessageWriter.print("FileTypeAlreadyExists",
  	  				                                new Object[] { fileType.getProduct(), 
  	  				                                		       fileType.getCompleteName(),
  	  				                                		       fileType.getProduct() } );
								error = true;
								} 
								else {
									fileTypes.put(fileType.key(), fileType);
								} 
							}
					else {
						error = true;
						}
					}
				}
			}
		
		if( error ) {
			fileTypes = null;
			}
		
		return fileTypes;
		}

	/**
	 * Read the placeholder section of the xml file
	 */

	private static TreeMap<Object, Placeholder> processPlaceholdersSection(final Node node, final Product product) {
		// Builds one Placeholder per element of the first PlaceholderList child. Visibility
		// defaults to public; a private placeholder gets a retrieval method that must exist on the
		// definition class matching its scope. Each placeholder is stored even after a problem,
		// but any error makes the method return null.
		TraceWriter.trace("Entry * ");
		
		TreeMap<Object, Placeholder> placeholders = new TreeMap<Object, Placeholder>();

		boolean error = false;
		Node nd = node, itemList = null;

		for( int i = 0; i < nd.getChildNodes().getLength(); i++ ) {
			itemList = nd.getChildNodes().item(i);
			if (itemList.getNodeName().equals("PlaceholderList")) {
				break;
			}
			else {
				itemList = null;
			}
		}

		if( itemList != null) {
			for( int i = 0; i < itemList.getChildNodes().getLength(); i++ ) {
				Node item = itemList.getChildNodes().item(i);
				if( item.getNodeName().equals("Placeholder")) {
					String name = "";
					String scope = "";
					String explanation = "";
					String pattern = "";
					String visibility = "public";
					String retrievalMethod = "";
					String group = "";
					String group_product = "";
					String initValue = "";
					boolean mandatory = false;
					String valueChangeDescription = "";
					String message = "", message3 = "";
					
					Node nameNode = item.getAttributes().getNamedItem("name");
					if( nameNode != null ) {
						name = nameNode.getNodeValue();
						}
					message = "Place holder name=" + name;
					Node scopeNode = item.getAttributes().getNamedItem("scope");
					if( scopeNode != null ) {
						scope = scopeNode.getNodeValue();
						}
					message += " scope:" + scope;
					Node patternNode = item.getAttributes().getNamedItem("pattern");
					if( patternNode != null ) {
						pattern = patternNode.getNodeValue();
						}
					message += " pattern:" + pattern;
					Node visibailityNode = item.getAttributes().getNamedItem("visibility");
					if( visibailityNode != null ) {
						visibility = visibailityNode.getNodeValue();
						message += " visibility:" + visibility;
						}					
					Node initValueNode = item.getAttributes().getNamedItem("initValue");
					if( initValueNode != null ) {
						initValue = initValueNode.getNodeValue();
						message += " initial value:" + initValue;
						}
					Node mandatoryNode = item.getAttributes().getNamedItem("mandatory");
					if( mandatoryNode != null ){
						mandatory = new Boolean( mandatoryNode.getNodeValue() ).booleanValue();
						message += " mandatory:" + mandatory;
					}
					// valueChangeDescription is resolved like a Usage: an existing file under
					// instDir is read as text, otherwise the value is a descriptor key, and a
					// missing key prints PhValChangeDescKeyNotFound.
					Node valueChangeDescriptionNode = item.getAttributes().getNamedItem("valueChangeDescription");
					if ( valueChangeDescriptionNode != null ){
						message3 = " ValueChangeDescription=" + valueChangeDescriptionNode.getNodeValue();
						String text = "";
						valueChangeDescription = valueChangeDescriptionNode.getNodeValue();
						String tmpPath = "";
						String dirPaths[] = { product.getInstDir() };
						tmpPath = FileSystemUtilities.mountFilePath(dirPaths, valueChangeDescription);
						File tmpFile = new File(tmpPath);
						if( tmpFile.exists() && tmpFile.isFile() ) {
							try {
								byte[] templateContent = FileSystemUtilities.readBinaryTemplate(tmpPath);
								text = new String (templateContent);
							} catch (Exception e) {
								ExceptionUtilities.handleException(e);
								text = e.getMessage();
							}
						}else {
							text = DescriptorResource.getTextForKey(valueChangeDescription, product.getFileName());
						}
						if( text == null ) {
							error = true;
							MessageWriter.print( "PhValChangeDescKeyNotFound",
						  	  					 new Object[] { product.getName(), 
						                                        name, 
						                                        valueChangeDescription } );
							}
						else {	
							valueChangeDescription = text;
							}					
					}
					
					// Any letter case of private selects getName as the retrieval method.
					if( visibility.toLowerCase().equals("private") ) {
						retrievalMethod = "getName";
						message += " [private] method:" + retrievalMethod;
						}	
					Node groupNode = item.getAttributes().getNamedItem("group");
					if( groupNode != null ) {
						group = groupNode.getNodeValue();
						message += " group:" + group;
						}
					Node group_productNode = item.getAttributes().getNamedItem("group_svbset");
					if( group_productNode != null ) {
						group_product = group_productNode.getNodeValue();
						message += " group_prod:" + group_product;
						}
					Node explanationNode = item.getAttributes().getNamedItem("description");
					if( explanationNode != null ) {
						explanation = explanationNode.getNodeValue();
						String text = DescriptorResource.getTextForKey(explanation, product.getFileName());
						if( text == null ) {
							error = true;
							MessageWriter.print( "PlaceholderUsageKeyNotFound",
							  					 new Object[] { product.getName(), 
					                                            name, explanation } );
							}
						else {
							explanation = text;
							}
						}

				Placeholder ph = null;
				// Placeholders of the PlaceholderList are keyed with this product's name; unlike
				// file type placeholders, no svbset attribute is read here.
				ph = new Placeholder(product.getName(), name );
				ph.setScope(scope);
				ph.setExplanation(explanation);
				ph.setPattern(pattern);
				ph.setInitValue(initValue);
				ph.setGroup(group);
				ph.setGroup_product(group_product);
				ph.setValueChangeDescription( valueChangeDescription );
				// Customization control switches are parsed from the same element by SVBSet.
				ph.setCustomizationControlSwitches( SVBSet.processCustomizationControlSection(item) );
				ph.setMandatory( mandatory );
				if( message3.length() > 0 ){
					message += message3;
				}
				TraceWriter.trace(message + " instantiated.");
				// setVisibility returns false for a visibility string it rejects; the placeholder
				// is still stored until the error flag discards the map.
				if( !ph.setVisibility(visibility) ) {
					MessageWriter.print( "ParseInvalidPHVisibility",
					  					 new Object[] { visibility, ph.getCompleteName() } );
					error = true;
					}
				ph.setRetrievalMethod(retrievalMethod);
				if( visibility.equals("private") ) {
					if( retrievalMethod.length() == 0 ) {
						TraceWriter.trace("Placeholders retrieval method, length is 0");
						MessageWriter.print( "ParsePropertyTagError",
						  					 new Object[] { ph.getCompleteName() } );
						error = true;
						}
					else {
						Method m = null;
						Class c = null;
						try {
							// the retrieval method must exist on the definition class matching the scope
							if( ph.getScope().equals("instance") ) {
								c = DefinitionInstance.class;
								m = c.getMethod(ph.getRetrievalMethod(), (Class[])null);
								}
							else if( ph.getScope().equals("server") ) {
								c = DefinitionServer.class;
								m = c.getMethod(ph.getRetrievalMethod(), (Class[])null);
								}
							else if( ph.getScope().equals("ou") ) {
								c = DefinitionOu.class;
								m = c.getMethod(ph.getRetrievalMethod(), (Class[])null);
								}
							else if( ph.getScope().equals("ou-server") ) {
								c = DefinitionElement.class;
								m = c.getMethod(ph.getRetrievalMethod(), (Class[])null);
								}
							else if( ph.getScope().equals("bundle") ) {
								c = DefinitionSVB.class;
								m = c.getMethod(ph.getRetrievalMethod(), (Class[])null);
								}
							if( m != null ) {
								TraceWriter.trace("Placeholders retrieval method:" + retrievalMethod);
								}
							// The return type must offer a public toString; for a primitive return
							// type such as int, getMethod finds no methods, so the placeholder is
							// rejected with ParsePropertyTagRetError.
							Class cR = m.getReturnType();
							Method mT = null;
							try {
								mT = cR.getMethod("toString", (Class[])null);
								} catch (NoSuchMethodException e) {
								}
							if( mT == null ) {
								MessageWriter.print( "ParsePropertyTagRetError",
		  					                         new Object[] { ph.getCompleteName(), 
				                                        	        ph.getRetrievalMethod(),
				                                        	        m.getReturnType().getName() } );
								error = true;
								}
							else if( m.getParameterTypes().length != 0 ) {
								MessageWriter.print( "ParsePropertyTagParmError",
																 new Object[] { ph.getCompleteName(), 
				                                        	        ph.getRetrievalMethod() } );
								error = true;
								}
							} catch (NoSuchMethodException e) {
								ExceptionUtilities.handleException(e);
								MessageWriter.print( "ParsePropertyTagError",
  					                         new Object[] { ph.getCompleteName() } );
								error = true;
							}						
						}
					}

					/* An overwrite within the same product is not allowed. */

					if( placeholders.get(ph.key()) != null  ) {
						MessageWriter.print( "ParsePropertyExistsError",
								 new Object[] { ph.getCompleteName(), product.getName() } );
							error = true;
						}
					
					// Every placeholder read here is flagged as new before it is stored.
					ph.setNewPh( true );
					
					placeholders.put(ph.key(), ph);
					}
				}
			}
		
		// The trace shows a size of 0 when the map was discarded.
		int size = 0;
		if( error ) {
			placeholders = null;
			}
		else {
			size = placeholders.size();
			}
		TraceWriter.trace("Exit *  Placeholder collection contains " + size + " elements.");
		
		return placeholders;
		}

	/**
	 * Read the placeholder group section of the xml file
	 */
	
	private static TreeMap<Object, PlaceholderGroup> processPlaceholdersGroupSection(final Node node, final Product product) {
		// Reads each PlaceholderGroup of the first PlaceholderGroupList child into a group keyed
		// with this product's name; a missing name or rule stays empty, and a repeated key prints
		// ParsePhGrpAlreadyExists and makes the method return null.
		TreeMap<Object, PlaceholderGroup> placeholderGroups = new TreeMap<Object, PlaceholderGroup>();
	
		boolean error = false;
		Node nd = node, itemList = null;

		for( int i = 0; i < nd.getChildNodes().getLength(); i++ ) {
			itemList = nd.getChildNodes().item(i);
			if (itemList.getNodeName().equals("PlaceholderGroupList")) {
				break;
			}
			else {
				itemList = null;
			}
		}

		if( itemList != null ) {
			for( int i = 0; i < itemList.getChildNodes().getLength(); i++ ) {
				Node item = itemList.getChildNodes().item(i);
				if( item.getNodeName().equals("PlaceholderGroup")) {
					String name = "";
					String rule = "";
					String message = "";
					Node nameNode = item.getAttributes().getNamedItem("name");
					if( nameNode != null ) {
						name = nameNode.getNodeValue();
						}
					message = "Placeholder group name=" + name;
					Node ruleNode = item.getAttributes().getNamedItem("rule");
					if( ruleNode != null ) {
						rule = ruleNode.getNodeValue();
						message += " rule:" + rule;
						}
					TraceWriter.trace(message + " instantiated.");

					PlaceholderGroup phg = new PlaceholderGroup(product.getName(), name, rule); 
					
					if( placeholderGroups.get(phg.key()) != null  ) {
						MessageWriter.print( "ParsePhGrpAlreadyExists",
												 new Object[] { phg.getCompleteName(), 
                                                                product.getName() } );
						error = true;
						}

					placeholderGroups.put(phg.key(), phg);
					}
				}
			}
		
		if( error ) {
			placeholderGroups = null;
			}
		
		return placeholderGroups;
		}

	/**
	 * Read the definition section of the xml file
	 */
	
	private static TreeMap<Object, ProductFile> processDefinitionsSection(final Node node, final Product product) {
		// Collects the bundle definition files under the first ServiceBundleDefinitionList child.
		// The file attribute is mounted on the product's instDir, which is the parent's directory
		// after a parentSvbSet redirect, and validated by checkFilePath; the ccsid must map to a
		// converter.
		TreeMap<Object, ProductFile> definitions = new TreeMap<Object, ProductFile>();
		
		Node nd = node, itemList = null;
		boolean error = false;

		for( int i = 0; i < nd.getChildNodes().getLength(); i++ ) {
			itemList = nd.getChildNodes().item(i);
			if (itemList.getNodeName().equals("ServiceBundleDefinitionList")) {
				break;
			}
			else {
				itemList = null;
			}
		}

		if( itemList != null ) {
			for( int i = 0; i < itemList.getChildNodes().getLength(); i++ ) {
				Node definitionFile = itemList.getChildNodes().item(i);
				if( definitionFile.getNodeName().equals("ServiceBundleDefinition")) {
					String path = "";
					String ccsid = "";

					String message = "";
					Node fileNode = definitionFile.getAttributes().getNamedItem("file");
					if( fileNode != null ) {
						String tmpPath = fileNode.getNodeValue();
						message = "SVB def file=" + tmpPath;
						String dirPaths[] = { product.instDir };
						tmpPath = FileSystemUtilities.mountFilePath(dirPaths, tmpPath);
						tmpPath = FileSystemUtilities.checkFilePath(tmpPath, "ServiceBundleDefinition.file", 0, true);
						if( tmpPath != null ) {
							path = tmpPath;
						message += " path:" + path;
							}
						else {
							error = true;
							}
						}
					Node ccsidNode = definitionFile.getAttributes().getNamedItem("ccsid");
					if( ccsidNode != null ) {
						String tmpCcsid = ccsidNode.getNodeValue();
						if ( Database.getConverter(tmpCcsid) != null ) {
							ccsid = tmpCcsid;
							message += " ccsid:" + ccsid;
						}
						else {
							MessageWriter.print( "LoadResourceTemplateCCSID",
						                         new Object[] { tmpCcsid,
																path } );
							error = true;
						}
					}
					TraceWriter.trace(message);
					// An entry is registered only with both a valid path and a valid ccsid; an
					// entry lacking the file or ccsid attribute is passed over without an error,
					// while a failed check has already set the error flag.
					if( path != null && path.length() > 0 && ccsid != null && ccsid.length() > 0 ) {
						ProductFile productFile = new ProductFile( path, ccsid ); 

						// Two entries resolving to the same key print SVBAlreadyDefined.
						if( definitions.containsKey(productFile.key()) ) {
							MessageWriter.print( "SVBAlreadyDefined",
							   					 new Object[] { productFile.key(), product.getFileName() } );
							error = true;
							}
						else {
							definitions.put(productFile.key(), productFile);
							TraceWriter.trace(productFile.getPath() + " registered.");
							}
						}
					}
				}
			}
		
		if( error ) {
			definitions = null;
			}
		
		return definitions;
		}
	
	
	/**
	 * Read the system ou section of the xml file
	 */
	
	private static String processSystemOusSection(final Node node, final Product product) {
		// Returns the value of the first child of the first SystemOU element, normally its text;
		// with no such element, or an element without children, the result is empty.
		String systemOus = "";
		Node nd = node, itemList = null;

		for( int i = 0; i < nd.getChildNodes().getLength(); i++ ) {
			itemList = nd.getChildNodes().item(i);
			if (itemList.getNodeName().equals("SystemOU")) {
				break;
			}
			else {
				itemList = null;
			}
		}

		if( itemList != null ) {
			String name = "";
			if( itemList.getChildNodes().getLength() > 0 ) {
				Node item = itemList.getChildNodes().item(0);
			    TraceWriter.trace("SystemOU name=" + item.getNodeValue()); 
				name = item.getNodeValue();
				}
			systemOus = name;
			}
		return systemOus;
		}
		 
	/**
	 * Read the definition file
	 */

	private static String readDefinitionFile(final String path, final String defCcsid) throws IOException {
		// Reads the whole file into a string, decoding it with the Java encoding that
		// Database.getConverter gives for the ccsid, or with the platform default encoding when it
		// gives null.
		String productFileContent = "";
		char chars[] = null;
		int size = 0, charsReadAll = 0;
		InputStreamReader isr = null;
		
		// Use the ccsid defined in the cdpDef.xml
		String encoding = Database.getConverter(defCcsid);
		
		FileInputStream is = new FileInputStream(path);
		TraceWriter.trace("readDefinitionFile Converter: " + encoding + " ccsid: " + defCcsid);
		
		// The buffer grows by 100000 chars while the last pass filled it completely. Example: a
		// 250000-char file fills 100000, then 200000, then reads 50000 into the 300000 buffer
		// before read returns -1, so charsReadAll 250000 is below size and the loop ends. A file
		// of exactly 100000 chars fills the first buffer, so one more pass at 200000 is needed to
		// see the end.
		while ( charsReadAll >= size ){
			size += 100000;
			char grown[] = new char[size];
			if( chars != null ) {
				// Only the chars already read are copied into the larger buffer; the reader is
				// created once and keeps its position across passes.
				System.arraycopy(chars, 0, grown, 0, charsReadAll);
			}
			chars = grown;
			if( isr == null ) {
				if( encoding != null ) {
					isr = new InputStreamReader(is,encoding);
				}
				else {
					isr = new InputStreamReader(is);
				}
			}
			try {
				int n = 0;
				// Reads until end of stream, when read returns -1, or until the buffer is full,
				// which sends control back to the outer loop to grow it.
				while( n >= 0 && charsReadAll < size ) {
					n = isr.read(chars, charsReadAll, size - charsReadAll);
					if( n > 0 ) {
						charsReadAll += n;
					}
				}
				} catch (Exception ie) {
					// A read error is handled and reported together with the reader's encoding
					// name.
					ExceptionUtilities.handleException(ie,true);
					MessageWriter.print( "FileReadError",
									new Object[] { path, 
			                                   	   isr.getEncoding() } );
					}
		}
		
		// Only the filled part of the buffer becomes the string.
		productFileContent = new String(chars, 0, charsReadAll);
		isr.close();
		is.close();
		return productFileContent;
	}
	

	/**
	 * Cache of the products already read, keyed by file name
	 */

	private static TreeMap<Object, Product> productCache = new TreeMap<Object, Product>();
	
	/**
	 * Read and parse the definition file
	 */

	private static Product readProduct(final Product cdpDefProduct, final CustomizationToolParameters customizationToolParameters, final boolean removeInstDir) {
		DocumentBuilderFactory dbf = null ;
		Document xmlDoc = null;
		// The cache is keyed by the input entry's file name; on a hit the result is a clone of the
		// cached product and the file is not read again.
		Product p = productCache.get(cdpDefProduct.getFileName());
		try {
			if( p != null ) {
				p = (Product)p.clone();
				}
			} catch (Throwable e) {}
			// Reading happens only when there was no cached product or its clone failed; the
			// activity indicator calls bracket it.
			if( p == null ) {
				TextWriter.startActivity();
				try {
					TraceWriter.trace("Read data from file: " + cdpDefProduct.getFileName());
					
					// the file content is read in here and used for the parser input
					String productFileContent = readDefinitionFile(cdpDefProduct.getFileName(), cdpDefProduct.ccsid);
					TraceWriter.trace("FileContent, first 60:=" + productFileContent.substring(0, 60));

					// The decoded text is encoded again as UTF-8 so the parser gets bytes in one
					// known encoding whatever ccsid the file used.
					ByteArrayInputStream bais = new ByteArrayInputStream(productFileContent.getBytes("UTF-8"));
					TraceWriter.trace("FileContent, first 60 in UTF-8:=" + productFileContent.substring(0, 60));
					char ch[] = new char [10];
					// read the first 10 characters from the byte stream
					for (int i = 0; i < 10; i++) {
						// These first 10 bytes are only traced; since they are consumed from this
						// stream, a fresh stream over the same bytes is created before parsing.
						ch[i] = (char) bais.read();
					}
					TraceWriter.trace("First 10 from inputstream:" + new String(ch));
				
					TextWriter.indicateActivity();
					// A null factory from XMLInitializer counts as an error and leaves p null; the
					// schema and the common schema given to the entity resolver are classpath
					// resources.
					dbf = XMLInitializer.initializeFactory("/com/ibm/dni/cus/cdp/xsd/dnicustdata.xsd");
					boolean error = ( dbf == null );
					if( !error ) 
					{
						DocumentBuilder db = dbf.newDocumentBuilder();
						// Parse problems go to XMLErrorHandler tagged with the file name; an
						// exception from parse is handled below and leaves p null.
						db.setErrorHandler(new XMLErrorHandler(cdpDefProduct.getFileName()));
						db.setEntityResolver(new XMLEntityResolver("/com/ibm/dni/cus/cdp/xsd/dnicustcommon.xsd"));
						bais = new ByteArrayInputStream(productFileContent.getBytes("UTF-8"));
						xmlDoc = db.parse(bais);
						
						TextWriter.indicateActivity();
						// The database of the input entry is handed on to the new product.
						p = processDataSection(cdpDefProduct.database, xmlDoc, cdpDefProduct, customizationToolParameters, removeInstDir);
						if( p != null) 
						{
							MessageWriter.print( "ProductDataRead",
		  							new Object[] {  p.getName(),
		  								      p.getVersion(),
		  								      cdpDefProduct.getFileName() }, false );
						} 
						else 
						{
							MessageWriter.print( "ProductDataNotRead",
		   					    new Object[] { cdpDefProduct.getFileName() } );
						}
					}
				} 
				catch( Exception e ) 
				{
				ExceptionUtilities.handleException(e);
				} 

				if( p != null ) 
				{
					// Cache a copy of the product read
					Product product = p;
					try {
						// If cloning fails, the product itself is both cached and returned.
						product = (Product)product.clone();
						} catch (Throwable e) {}
					// The key is the file name that was looked up, even when a parentSvbSet
					// redirected the product's file name.
					Object key = cdpDefProduct.getFileName();
					productCache.put(key, product);
					}
			
				TextWriter.stopActivity();
			}
			
		return p;
		}

	/**
	 * Read products (bundles) and put them into the given map.
	 */
	
	public static boolean readProducts(final Product[] cdpdefProducts, final TreeMap<Object,Product> rds, final CustomizationToolParameters customizationToolParameters) {
		// Shorthand that never removes installation directories.
		return(readProducts(cdpdefProducts, rds, customizationToolParameters, false));
	}

	public static boolean readProducts(final Product[] cdpdefProducts, final TreeMap<Object,Product> rds, final CustomizationToolParameters customizationToolParameters, final boolean removeInstDir) {
		
		// Reads each input entry in order and adds the resulting product to rds under its key, the
		// product name. A missing file, a directory or an unreadable product sets the result to
		// false but the next entry is still read; an exception stops the remaining entries and
		// also returns false.
		TraceWriter.trace("Entry * ");
		boolean result = true;
		try 
		{
			for (int i = 0; i < cdpdefProducts.length; i++)
			{
				TraceWriter.trace("Product file: " + cdpdefProducts[i].getFileName());
				// The file check happens before readProduct, so a missing file or a directory
				// prints ProductFileError with its absolute path.
				File productFile = new File(cdpdefProducts[i].getFileName());
				if (productFile != null && productFile.exists()) 
				{
					TraceWriter.trace("File exists.");
					if (!productFile.isDirectory()) 
					{
						TraceWriter.trace("It's a file.");
						Product product = readProduct(cdpdefProducts[i], customizationToolParameters, removeInstDir);
						if (product != null) 
						{
							TraceWriter.trace("Product read: " + product);
							// A product whose name is already in rds prints ProductAlreadyExists
							// and is left out, so the first one read keeps the name; this does not
							// change the result.
							if (rds.get(product.key()) == null) {
								rds.put(product.key(), product);
							} else {
								MessageWriter.print( "ProductAlreadyExists",
										new Object[] { product.getName() } );
							}
						} 
						else 
						{
							result = false;
						}
					} 
					else 
					{
						TraceWriter.trace("It's a directory.");
						MessageWriter.print( "ProductFileError",
								new Object[] { productFile.getAbsolutePath() } );
						result = false;
					}
				} 
				else 
				{
					TraceWriter.trace("File does not exist.");
					MessageWriter.print( "ProductFileError", new Object[] { productFile
									.getAbsolutePath() } );
					result = false;
				}
			}
		}
		catch( Exception e )
		{
			MessageWriter.print( "ProductsReadError",
							null );
			result = false;
			ExceptionUtilities.handleException(e);
		} 
		TraceWriter.trace("Exit *  result[" + String.valueOf(result) + "]");
		return result;
		}

	/**
	 * Key of a product with the given name
	 */
	
	public static Object provideKey(final String name) {
		// The key is the plain name, so two files declaring the same svbset attribute get the same
		// key in readProducts.
		return name;
		}

	/**
	 * Key of this product
	 */
	
	public Object key() {
		return provideKey(name);
		}

	/**
	 * Command line entry point reading the product files
	 */
	
	public static void main(String args[]) {
		// Arguments come as option and value pairs, so an odd count exits with code 1. Options are
		// matched case-insensitively and -idir is required.
		if(( args.length % 2 ) != 0 ) {
			System.err.println("Error: Wrong number of arguments.");
			System.err.println("Usage: java Product [-e <encoding>] [-idir <instBaseDirectory>]");
			System.exit(1);
			}
		
		String tmpInstDir = "";
		for( int i = 0; i < args.length; i += 2 ) {
			if( args[i].toLowerCase().equals("-idir") ) {
				tmpInstDir = args[i+1];
				}
			} 
		boolean error = false;
		if( tmpInstDir.length() == 0 ) {
			System.err.println("Error: Missing mandatory option: -idir");
			error = true;
			}
		if( error ) {
			System.err.println("Usage: java Product [-e <encoding>] [-idir <instBaseDirectory>]");
			System.exit(1);
			}
		try {
			System.out.println("\n**** Reading product files ...\n");
			TreeMap<Object, Product> rds = new TreeMap<Object, Product>();
			Product[] cdpdefProducts = new Product[1];
			// The single input entry has an empty name, version 0 and the default empty file name.
			cdpdefProducts[0] = new Product( new Database(), "", new Version("0") );
			readProducts( cdpdefProducts, rds, new CustomizationToolParameters(new Database(), new Database()));

			Iterator<Product> it = rds.values().iterator();
			while(it.hasNext()) {
				Product product = it.next();
				System.out.println(product);
				}
			System.out.println("\n");
			} catch( Exception e ) {
				ExceptionUtilities.handleException(e);
			}
		}

	public TreeMap<Object, FileType> getFileTypes() {
		return fileTypes;
	}

	public String getName() {
		return name;
	}

	public TreeMap<Object, Placeholder> getPlaceholders() {
		return placeholders;
	}

	public TreeMap<Object, PlaceholderGroup> getPlaceholderGroups() {
		return placeholderGroups;
	}

	public TreeMap<Object, ResourceClass> getResourceclasses() {
		return resourceclasses;
	}

	public String getSystemOu() {
		return systemOu;
	}

	public Version getVersion() {
		return version;
	}

	public void setFileTypes(TreeMap<Object, FileType> fileTypes) {
		this.fileTypes = fileTypes;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPlaceholders(TreeMap<Object, Placeholder> placeholders) {
		this.placeholders = placeholders;
	}

	public void setPlaceholderGroups(
			TreeMap<Object, PlaceholderGroup> placeholderGroups) {
		this.placeholderGroups = placeholderGroups;
	}

	public void setResourceclasses(TreeMap<Object, ResourceClass> resourceclasses) {
		this.resourceclasses = resourceclasses;
	}

	public void setSystemOu(String systemOu) {
		this.systemOu = systemOu;
	}

	public void setVersion(Version version) {
		this.version = version;
	}

	/**
	 * Produces name(instDir,fileName,ccsid)(version) followed by bracketed, comma-separated lists
	 * of resource classes, server types, file types and placeholders in their toStringMore form,
	 * then the system OU in brackets. Placeholder groups and definition files are not included.
	 * Example with resource classes a and b and nothing else: n(i,f,c)(v)[a,b][][][][].
	 */
	public String toString() {
		String toReturn = getName() + "(" + instDir + "," + fileName + "," + ccsid + ")" + "(" + version + ")[";

		for(int i = 0; i < resourceclasses.size(); i++) {
			// Each element is fetched by the i-th key of a fresh key array, which follows TreeMap
			// key order; no comma follows the last element.
			ResourceClass resourceclass = resourceclasses.get(resourceclasses.keySet().toArray()[i]);
			toReturn += resourceclass;
			if(i < resourceclasses.size() - 1) {
				toReturn += ",";
			}
		}
		toReturn += "][";
		for(int i = 0; i < serverTypes.size(); i++) {
			ServerType serverType = serverTypes.get(serverTypes.keySet().toArray()[i]);
			toReturn += serverType;
			if(i < serverTypes.size() - 1) {
				toReturn += ",";
			}
		}
		
		toReturn += "][";
		for(int i = 0; i < fileTypes.size(); i++) {
			FileType fileType = fileTypes.get(fileTypes.keySet().toArray()[i]);
			toReturn += fileType;
			if(i < fileTypes.size() - 1) {
				toReturn += ",";
			}
		}
		toReturn += "][";

		for(int i = 0; i < placeholders.size(); i++) {
			Placeholder placeholder = placeholders.get(placeholders.keySet().toArray()[i]);
			toReturn += placeholder.toStringMore();
			if(i < placeholders.size() - 1) {
				toReturn += ",";
			}
		}
		toReturn += "][";
		
		toReturn += systemOu;
		toReturn += "]";
		return toReturn;
		}

	public String getFileName() {
		return fileName;
	}

	public TreeMap<Object, ProductFile> getSvbDefinitionFiles() {
		return svbDefinitionFiles;
	}

	/**
	 * The file name is the cache key in readProduct and the target of every DescriptorResource
	 * lookup in the section helpers.
	 */
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setSvbDefinitionFiles(TreeMap<Object, ProductFile> svbDefinitionFiles) {
		this.svbDefinitionFiles = svbDefinitionFiles;
	}

	public String getInstDir() {
		return instDir;
	}

	/**
	 * Relative paths in the definition file are mounted on this directory.
	 */
	public void setInstDir(String instDir) {
		this.instDir = instDir;
	}

	public TreeMap<Object, ServerType> getServerTypes() {
		return serverTypes;
	}

	public void setServerTypes(TreeMap<Object, ServerType> serverTypes) {
		this.serverTypes = serverTypes;
	}
	
	/**
	 * readDefinitionFile passes this value to Database.getConverter and falls back to the platform
	 * default encoding when that gives null.
	 */
	public void setCcsid(String ccsid) {
		this.ccsid = ccsid;
	}

	public Object clone() throws CloneNotSupportedException {
		// The copy gets this product's database reference explicitly; the field is transient and
		// the rest of the copying is done by the superclass.
		Object clonedObject = super.clone();
		((Product)clonedObject).setDatabase(database);
		return clonedObject;
		}

	public void setDatabase(Database database) {
		this.database = database;
		}

	public Database getDatabase() {
		return database;
		}
	
	public String getMigDir() {
		return migDir;
		}
	
	public void setMigDir( String migDir ) {
		this.migDir = migDir;
		}

	public String getParentSvbSet() {
		return parentSvbSet;
		}
		
	public void setParentSvbSet( String parentSvbSet ) {
		this.parentSvbSet = parentSvbSet;
		}
	
}
