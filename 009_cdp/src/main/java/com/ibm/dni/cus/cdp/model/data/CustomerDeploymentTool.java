/*
 * Reads customer-defined deployment tool templates from an XML file and turns them into
 * CustomerDeploymentTool objects checked against the databases held in
 * CustomizationToolParameters. readData reads the file in the configured CCSID and parses it with
 * a factory built from the bundled schema. It then passes the document to processDataSection,
 * which finds the template list and hands it to processToolSection. processToolSection builds the
 * tool from the template's attributes, checks its file type and placeholders, and fills the tool's
 * own placeholder map. Each stage returns null instead of a map once it has seen an error, and
 * readData reports success or failure from that.
 */
package com.ibm.dni.cus.cdp.model.data;

import com.ibm.dni.cus.cdp.appl.CDPConstants;
import com.ibm.dni.cus.cdp.appl.CustomizationToolParameters;
import com.ibm.dni.cus.cdp.model.placeholder.Placeholder;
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
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CustomerDeploymentTool extends DeploymentTool implements CDPConstants
{
	private static final long serialVersionUID = 8479264709053146999L;
	/**
	 * Element and attribute names looked up in the parsed document by processDataSection and
	 * processToolSection.
	 */
	private static final String DataSection = "DeploymentVehicleTemplateList";
	private static final String ToolTag = "DeploymentVehicleTemplate";
    private static final String VariableTag = "Placeholder";
    private static final String ProductAttribute = "svbset";
    private static final String TypeAttribute = "type";
    private static final String NameVarAttribute = "name_var";
    private static final String Path1VarAttribute = "path1_var";
    private static final String Path2VarAttribute = "path2_var";
    private static final String ContentVarAttribute = "content_var";
    private static final String CCSIDAttribute = "ccsid";
    private static final String AliasAttribute = "alias";
    private static final String NameAttribute = "name";
    private static final String FileTypeAttribute = "fileType";
    
    
    /**
     * Classpath resource paths: the first builds the document builder factory in readData, and the
     * second is given to the entity resolver used while parsing.
     */
    static final String SchemaFileName = "/com/ibm/dni/cus/cdp/xsd/dnicustdeptool.xsd";
	static final String CommonSchema = "/com/ibm/dni/cus/cdp/xsd/dnicustcommon.xsd";

	/**
	 * File type name and its product, taken from the fileType and svbset attributes;
	 * processToolSection passes empty strings when an attribute is missing or empty.
	 */
	private String fileType = "";
	private String fileTypeProduct = "";
	
    /**
     * Placeholders this tool uses, keyed by Placeholder.key(); processToolSection puts in clones
     * from the target database carrying the alias from the template, and a repeated key replaces
     * the earlier entry.
     */
    private TreeMap<Object,Placeholder> placeholders = new TreeMap<Object,Placeholder>();

	
	public CustomerDeploymentTool (Database currentDB, String name, String type,
			String nameVar, String path1Var, String path2Var, String contentVar,
			String CCSID, String fileTypeName, String fileTypeP)
	{
		// Passes empty strings for the second and last DeploymentTool arguments, which this class
		// doesn't fill.
		super(currentDB, "", name, type, nameVar, path1Var, path2Var,
				contentVar, CCSID, "");	
		fileType = fileTypeName;
		fileTypeProduct = fileTypeP;

		// Sets the inherited explanation text from the "CustomerTool" descriptor; getExplanation
		// returns it.
		explanation = DescriptorResource.getDescriptorString ("CustomerTool");
	}
	
	/**
	 * process the data in the DeploymentVehicleTemplateList section
	 * 
	 * If any errors occur, the returned TreeMap is null, otherwise
	 * it contains the processed data
	 *
	 * @param document the data file (in XML tree format)
	 * @param parameters
	 * @return the data from the DeploymentVehicleTemplateList section in processed form
	 */
	private static TreeMap<Object, CustomerDeploymentTool> processDataSection (Document document, CustomizationToolParameters parameters)
	{
		boolean errorFound = false;
		// create the target tree
		TreeMap<Object, CustomerDeploymentTool> toolTree = new TreeMap<Object, CustomerDeploymentTool>();
		// get the Tool section
		NodeList toolList = document.getElementsByTagName (DataSection);
        // A missing list element only prints a message, and the method then returns the empty
        // tree, not null, so readData treats it as a successful read with no tools.
        if (toolList.getLength() > 0)
        {
        		Node root = toolList.item(0);
            try {
            		// processToolSection may itself return null after printing its own messages;
            		// that null is passed on as is, without errorFound being set.
            		toolTree = processToolSection (root, parameters);
            		TextWriter.indicateActivity();
            } catch (Exception any) {
        			// Any exception while processing is reported here and turns the result into
        			// null.
        			ExceptionUtilities.handleException (any);
        			errorFound = true;
        		}
        } else {
        	MessageWriter.print ("ParseToolFileError", new Object[] {parameters.getDeploymentToolFile()});
        }
        if (errorFound)
    		toolTree = null;
        return toolTree;	
	}
	
    /**
     * Process the data in a specific DeploymentVehicleTemplate
     * @param root - the part of the XML DOC
     * @param parameters - parameters holding the databases and needed for message output
     * @return the tools constructed, or null if any error occurred
     */
    private static TreeMap<Object, CustomerDeploymentTool> processToolSection (Node root, CustomizationToolParameters parameters) 
    {
    		// All lookups and the new tool use the target database; the current database, when
    		// present, is used only for a second file type check.
    		Database targetDatabase = parameters.getTargetDatabase();
    		TreeMap<Object, CustomerDeploymentTool> toolTree = new TreeMap<Object, CustomerDeploymentTool>();    
    		boolean errorFound = false;
    		// first get to the DeploymentVehicleTemplate node
        Node toolNode = null;
        Node currentNode = root;  // start from here
        // Only the first DeploymentVehicleTemplate child is processed because the loop stops at
        // it; without one, toolNode stays null and the method returns an empty tree.
        for (int toolIndex = 0; toolIndex < currentNode.getChildNodes().getLength(); toolIndex++)
        {
            Node item = currentNode.getChildNodes().item(toolIndex);
            if (item.getNodeName().equals (ToolTag))
            {
                toolNode = currentNode.getChildNodes().item(toolIndex);
                break;
            }
        }
        if (toolNode != null)
        {
            //  extract name data - mandatory 
            String name = "";
            String type = "";
            String nameVar = "";
            String path1Var = "";
            String path2Var = "";
            String contentVar = "";
            String CCSID = "";
            Node nameItem = toolNode.getAttributes().getNamedItem(NameAttribute);
            if (nameItem != null)
            {
                String nameValue = nameItem.getNodeValue();  // get this in any case
                TraceWriter.trace ("Tool." + NameAttribute + "="+nameValue);
                name = nameValue;
                // The name is resolved against the deployment tools directory, and this resolved
                // path is what checkFilePath tests, what the tool is built with and what messages
                // show.
                name = (FileSystemUtilities.mountFilePath(new String [] {parameters.getDeploymentToolsDir()}, name));
            }
            // type data - mandatory
            Node typeItem = toolNode.getAttributes().getNamedItem(TypeAttribute);
            if (typeItem != null)
            {
                String typeValue = typeItem.getNodeValue();  // get this in any case
                TraceWriter.trace ("Tool." + TypeAttribute + "="+typeValue);
                type = typeValue;
            }
            // variable data - optional
            Node nameVarItem = toolNode.getAttributes().getNamedItem(NameVarAttribute);
            if (nameVarItem != null)
            {
                String nameValue = nameVarItem.getNodeValue();  // get this in any case
                TraceWriter.trace ("Tool.nameVar="+nameValue);
                nameVar = nameValue;
            }
            Node path1VarItem = toolNode.getAttributes().getNamedItem(Path1VarAttribute);
            if (path1VarItem != null)
            {
                String nameValue = path1VarItem.getNodeValue();  // get this in any case
                TraceWriter.trace ("Tool.path1Var="+nameValue);
                path1Var = nameValue;
            }
            Node path2VarItem = toolNode.getAttributes().getNamedItem(Path2VarAttribute);
            if (path2VarItem != null)
            {
                String nameValue = path2VarItem.getNodeValue();  // get this in any case
                TraceWriter.trace ("Tool.path2Var="+nameValue);
                path2Var = nameValue;
            }
            Node contentVarItem = toolNode.getAttributes().getNamedItem(ContentVarAttribute);
            if (contentVarItem != null)
            {
                String nameValue = contentVarItem.getNodeValue();  // get this in any case
                TraceWriter.trace ("Tool.contentVar="+nameValue);
                contentVar = nameValue;
            }
            Node ccsidItem = toolNode.getAttributes().getNamedItem(CCSIDAttribute);
            if (ccsidItem != null)
            {
                String nameValue = ccsidItem.getNodeValue();  // get this in any case
                TraceWriter.trace ("Tool.CCSID="+nameValue);
                CCSID = nameValue;
            }
            
            String fileTypeName = "";  // default
            String product = "";  // default
            Node fileTypeItem = toolNode.getAttributes().getNamedItem(FileTypeAttribute);  // mandatory
            if (fileTypeItem != null)
            {
                String nameValue = fileTypeItem.getNodeValue();  // get this in any case
                TraceWriter.trace ("Tool." + FileTypeAttribute + "="+nameValue);
                // An empty fileType or svbset attribute keeps the empty default, the same as an
                // absent attribute.
                if (nameValue.length() > 0)
                	fileTypeName = nameValue;
            }
            Node productItem = toolNode.getAttributes().getNamedItem(ProductAttribute);
            if (productItem != null)
            {
                String nameValue = productItem.getNodeValue();  // get this in any case
                TraceWriter.trace ("Tool.product="+nameValue);
                if (nameValue.length() > 0)
                	product = nameValue;
            }
        		// The file type must exist and allow customer tools in the target database; a
        		// failure here only sets errorFound, so processing goes on and later problems are
        		// reported in the same run.
        		FileType fileType = parameters.getTargetDatabase().getFileType (product, fileTypeName);
    	     	if (fileType == null)
    	     	{
    	     		MessageWriter.print ("ParseToolFileTypeError", 
    	     				new Object [] {fileTypeName, product, name, parameters.getDeploymentToolFile()});
    	     		errorFound = true;
    	     	} else {
    	     		if (!fileType.isCustomerToolsAllowed())
    	     		{
        	     		MessageWriter.print ("ParseToolFileTypeNoCustError", 
        	     				new Object [] {fileTypeName, product, name, parameters.getDeploymentToolFile()});
        	     		errorFound = true;
    	     		}
    	     	}
    	     	// When a current database is also given, the same file type must pass the same two
    	     	// checks there, so a file type failing in both databases prints its message twice.
    	     	if (parameters.getCurrentDatabase() != null)
    	     	{
    	     		fileType = parameters.getCurrentDatabase().getFileType (product, fileTypeName);
        	     	if (fileType == null)
        	     	{
        	     		MessageWriter.print ("ParseToolFileTypeError", 
        	     				new Object [] {fileTypeName, product, name, parameters.getDeploymentToolFile()});
        	     		errorFound = true;
        	     	} else {
        	     		if (!fileType.isCustomerToolsAllowed())
        	     		{
            	     		MessageWriter.print ("ParseToolFileTypeNoCustError", 
            	     				new Object [] {fileTypeName, product, name, parameters.getDeploymentToolFile()});
            	     		errorFound = true;
        	     		}
        	     	}
    	     	}
            // create the tool from the values collected
	     		if (FileSystemUtilities.checkFilePath (name, 
	     				ToolTag+"."+NameAttribute, 0, true) == null)
	     			errorFound = true;
	     		else {
	     			// Reached only when checkFilePath accepts the resolved name; a rejected name
	     			// builds no tool and no placeholders, and the method then returns null.
	     			CustomerDeploymentTool tool = new CustomerDeploymentTool (targetDatabase,
	     					name, type, nameVar, path1Var, path2Var, contentVar,
	     					CCSID, fileTypeName, product);
	     			// A rejected type is reported, but the tool is still put in the tree and its
	     			// placeholders are still processed; only the final null check discards it.
	     			if (!tool.setType(type))
	     			{
		     				MessageWriter.print ("ParseToolTypeError", new Object [] {type, name, 
		     					parameters.getDeploymentToolFile()});
		     				errorFound = true;
	     			}
	     			// add it to the list
	     			toolTree.put (tool.key(), tool);
    
	     			// scan the child nodes, may be multiple
	     			for (int varIndex = 0; varIndex < toolNode.getChildNodes().getLength(); varIndex++) {
	     				// Every Placeholder child of the template is handled; other child nodes,
	     				// such as whitespace text nodes named "#text", fail the name test and are
	     				// skipped.
	     				Node varNode = toolNode.getChildNodes().item(varIndex);
	     				if (varNode.getNodeName().equals(VariableTag)) {
	     					// process a Variable node with two parameters
	     					String placeName = "";
							String placeAlias = "";
					         Node placeNameItem = varNode.getAttributes().getNamedItem(NameAttribute);
					         if (placeNameItem != null)
					         {
					             String placeNameValue = placeNameItem.getNodeValue();  // get this in any case
					             TraceWriter.trace ("Filetype toolPlaceholder." + NameAttribute + "="+placeNameValue);
					             placeName = placeNameValue;
					         }
					         Node placeAliasItem = varNode.getAttributes().getNamedItem(AliasAttribute);
					         if (placeAliasItem != null)
					         {
					             String placeAliasValue = placeAliasItem.getNodeValue();  // get this in any case
					             TraceWriter.trace ("Filetype toolPlaceholder." + AliasAttribute + "="+placeAliasValue);
					             placeAlias = placeAliasValue;
					         }
					         // optionally get the product and check for valid product
				            String placeProduct = product; // restrict name search for that product if product is given 
				            // The product for the placeholder lookup starts as the tool's product,
				            // and the svbset attribute read here comes from the tool element, not
				            // from the Placeholder element.
				            Node productNameItem = toolNode.getAttributes().getNamedItem(ProductAttribute);
				            if (productNameItem != null)
				            {
				                String productNameValue = productNameItem.getNodeValue();  // get this in any case
				                TraceWriter.trace ("Filetype toolPlaceholder.product="+productNameValue);
				                if (productNameValue.length() > 0)
				                		placeProduct = productNameValue;
				                // check accessibility to the product
				                if (targetDatabase.getPlaceholder (placeProduct, placeName) == null)
				                {
			     						// This check runs only when the tool element has an svbset
			     						// attribute; the lookup below checks the same placeholder
			     						// again in every case.
			     						MessageWriter.print ("ParseToolPlaceholderError", 
		     								new Object [] {Placeholder.provideKey(placeProduct, placeName), 
		     								name, parameters.getDeploymentToolFile()});
					     				errorFound = true;
				                }
				            }
		     				// start to create the variable data
	     					// establish the necessary parameters
	     					Placeholder placeholder = new Placeholder (placeProduct, placeName);
	     						
	     					// The placeholder must be known to the target database; otherwise a
	     					// message names it by its complete name and the tool name.
	     					Placeholder ph = targetDatabase.getPlaceholder (placeProduct, placeName);
	     					if (ph == null)
	     					{
	     						MessageWriter.print ("ParseToolPropertyUnknown", 
	     							new Object [] {placeholder.getCompleteName(), name});
	     						errorFound = true;
	     					} else {
	     						// Placeholders with scope "ou" or "ou-server" are rejected for
	     						// customer tools; any other scope is accepted.
	     						if (ph.getScope().equals ("ou") ||
	     							ph.getScope().equals ("ou-server"))
	     						{
	     							MessageWriter.print ("ParseToolPropertyScope", 
	     								new Object [] {placeholder.getCompleteName(), name, ph.getScope()});
	     							errorFound = true;
	     						} else {
	     							try
	     							{ 
	     							    // The alias below is set on the object returned by
	     							    // clone(), not directly on the one the database lookup
	     							    // returned.
	     							    ph = (Placeholder) ph.clone(); 
	     							}	catch (Exception any) {
	     							}
	     							// An empty alias is stored when the Placeholder element has no
	     							// alias attribute.
	     							ph.setAlias(placeAlias);
	     							tool.getPlaceholders().put(ph.key(), ph);
	     						}
	     					}
	     				}
	     			}
	     		}
	     }
    		// Any error found above discards the whole result, including a tool already built.
    		if (errorFound)
    			toolTree = null;
    		return toolTree;
    }
    
    /**
     * @return Returns the fileType.
     */
    public String getFileType ()
    {
        return this.fileType;
    }
    /**
     * @return Returns the fileTypeProduct.
     */
    public String getFileTypeProduct ()
    {
        return this.fileTypeProduct;
    }
    /**
     * @param fileType The fileType to set.
     */
    public void setFileType (String fileType)
    {
        this.fileType = fileType;
    }
    /**
     * @param fileTypeProduct The fileTypeProduct to set.
     */
    public void setFileTypeProduct (String fileTypeProduct)
    {
        this.fileTypeProduct = fileTypeProduct;
    }
    
	/**
	 * Returns the field itself, not a copy, so processToolSection adds placeholders to the tool
	 * directly through it.
	 */
	public TreeMap<Object, Placeholder> getPlaceholders()
	{
		return this.placeholders;
	}
	
	/**
	 * Reads the whole file as text in the code page that Database.getConverter gives for the
	 * CCSID, or in the platform default when that is null. A pass whose read fills the buffer
	 * reopens the file with a larger buffer. For a 250000-char file, the first two passes read
	 * 100000 and 200000 chars, and the third, with 300000, reads 250000 and ends the loop. A read
	 * exception is reported together with the reader's encoding and stops the loop.
	 */
	private static String readDefinitionFile (String fileName, String CCSID) throws IOException
	{
		String codePage = "";
		int readAmount = 0;  // the buffer grows by 100.000 chars until the whole file fits into it
		int bytesRead  = 0;
		char[] readBuffer = null;
		// determine the codepage from the CCSID
		codePage = Database.getConverter(CCSID);

		// Both counters start at 0, so the condition is true and at least one pass runs.
		while (bytesRead >= readAmount)
		{
			readAmount += 100000;
			readBuffer = new char[readAmount];
			// Each pass opens a new stream from the file start and closes it after the read.
			FileInputStream inputStream = new FileInputStream (fileName);
			InputStreamReader inputReader;
			if (codePage != null)
				inputReader = new InputStreamReader (inputStream, codePage);
			else
				inputReader = new InputStreamReader (inputStream);
      		try
      		{
      			bytesRead = inputReader.read (readBuffer);
      		} catch (Exception any) {
      			ExceptionUtilities.handleException  (any, true);
      			MessageWriter.print ("FileReadError", new Object [] {fileName, inputReader.getEncoding()});
      			break;
      		}
      		finally
      		{
      			inputReader.close();
      		}
		}
		
		// Only the chars from the last read are turned into the string.
		return new String (readBuffer, 0, bytesRead);
	}
	
	/**
	 * Returns the tools keyed by tool key, or null when XMLInitializer gives no factory,
	 * processing reports an error, or any exception occurs; the activity display is started before
	 * the read and stopped after it in every case.
	 */
	public static TreeMap<Object, CustomerDeploymentTool> readData (CustomizationToolParameters parameters)
	{
		TreeMap<Object,CustomerDeploymentTool> tools = new TreeMap<Object,CustomerDeploymentTool>();
		TextWriter.startActivity();
		try
		{
			String definition = "";
			TraceWriter.trace ("Read data from file: " + parameters.getDeploymentToolFile());
			definition = CustomerDeploymentTool.readDefinitionFile (parameters.getDeploymentToolFile(),
	    			parameters.getDeploymentToolCcsid());
	    	TextWriter.indicateActivity();
	    	boolean errorFound = false;
	    	// DOM object to manipulate the DOM tree of model objects
			DocumentBuilder documentBuilder = null;
			DocumentBuilderFactory documentBuilderFactory = null;
			// create factory objects
	    	documentBuilderFactory = XMLInitializer.initializeFactory(CustomerDeploymentTool.SchemaFileName);
	    	// A null factory makes the method return null without parsing.
	    	errorFound = (documentBuilderFactory == null);
	    	if (!errorFound) {
	    		documentBuilder = documentBuilderFactory.newDocumentBuilder();
	    		// Parse problems go to an error handler labelled with the tool file name, and the
	    		// resolver is set up with the common schema path.
	    		documentBuilder.setErrorHandler (new XMLErrorHandler (parameters.getDeploymentToolFile()));
	    		documentBuilder.setEntityResolver (new XMLEntityResolver (CustomerDeploymentTool.CommonSchema));
	    		Document targetDoc = null;
	    		// now do the parsing job
	    		targetDoc = documentBuilder.parse(new ByteArrayInputStream (definition.getBytes ("UTF-8")));
	    		TextWriter.indicateActivity();
	    		// get the tool section
	    		tools = CustomerDeploymentTool.processDataSection (targetDoc, parameters);
	    		// A null result from processDataSection only changes which message is printed; it
	    		// is still returned as null.
	    		if (tools != null)
	    			MessageWriter.print ("CustomerToolDataRead", new Object [] {parameters.getDeploymentToolFile()});
	    		else
	    			MessageWriter.print ("CustomerToolDataNotRead", new Object [] {parameters.getDeploymentToolFile()});
	    	} else {
	    		tools = null;
	    	}
		} catch (Exception any) {
			ExceptionUtilities.handleException (any);
			tools = null;
		}
		TextWriter.stopActivity();
		return tools;
	}
    
    public String toString()
    {
        // Prefixes the inherited text with product and file type; for example, product "P" and
        // file type "F" give "(P.F)" followed by super.toString().
        String info = "(" +  fileTypeProduct + "." + fileType + ")";
        info += super.toString();
        return info;
    }
    public String getExplanation ()
    {
        // Returns the explanation field, which the constructor fills from the "CustomerTool"
        // descriptor.
        return explanation;
    }

}
