/*
 * Converts a FIN 2009 message DOM held by a MessageEditingAndValidationApi between the IBM screen
 * layout (namespace urn:ibm:xsd:screen.2009) and the SWIFT envelope and MTxml layout.
 * copyAndConvertDomDocument builds a fresh Document and drives the recursive copyChildNodes. In
 * editor mode that turns an MTxml Message into a screen envelope and wraps selected fields as
 * screen:IBM… nodes, falling back to raw screen:SWIFT… copies when a value lacks its expected
 * slash. Outside editor mode it hands screen nodes to conversionFromIBMChildNodes, which rebuilds
 * env:/ext: envelope parts and field elements, and convertApiDomFromIBMtoSwiftDocument runs that
 * same conversion in place on the API's own DOM. Embedded messages are parsed or rendered through
 * nested API instances, and their namespaces are added to userExits.additionalNamespaces.
 */
package com.ibm.dni.msgval.swiftFin2009;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.ParseException;
import com.ibm.dni.msgval.dom.W3CDom;
import com.ibm.dni.msgval.general.Namespace;
import com.ibm.dni.msgval.general.Namespaces;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dni.msgval.parser.line.LineParserWithW3CDom;
import com.ibm.dnp.nlsutil.LocException;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

// TODO May want to verify each screen node is overlayed by an element in the correct namespace.
//    Perhaps stuff in the catalog to define the type or kind of element and use that as a check
//    when copying into the swift DOM in the editor. This will allow us to overlay null IBM nodes.
//    Perhaps designate a character in the IBM nodes text that can be replaced by the character
//    that corresponds to the swift field.

//===========================================================================================
/**
 * This class converts FIN 2009 message documents between the IBM screen format and the SWIFT format.
 * The main functional behaviors are:
 * <ul>
 * <li>Convert a DOM with IBM format into Swift format
 * <li>Convert a DOM with Swift format into IBM format
 * <li>Copy and convert a DOM to the MTxml format. This copy method is called either for IBM or Swift formats.
 * </ul>
 */
//===========================================================================================
public class ConvertDocument
{
    //*******************************************************************************************
    // Constants 
    // Tracing and messaging class level and method constants.
    //*******************************************************************************************
    
    private static final String CLS = LineParserWithW3CDom.class.getName();
    /**
     * Shared logger for entering/exiting traces; the name it is registered under comes from CLS.
     */
    private static final Logger LOGGER = Logger.getLogger(CLS);
    
    /**
     * Method-name constants passed to LOGGER.entering and LOGGER.exiting so traces are paired per
     * method.
     */
    private static final String MTHconstructor = "contructor";
    private static final String MTHconvertApiDomFromIBMtoSwiftDocument 
		                                                = "convertApiDomFromIBMtoSwiftDocument";    
    
    //*******************************************************************************************
    // Members variables
    //*******************************************************************************************
    
    private UserExits userExits;
	/**
	 * Source of the DOM that every conversion reads or rewrites, of saved objects such as the
	 * editor view and line-parser flag, and of the SWIFTFIN export used for NOTAGa text.
	 */
	private MessageEditingAndValidationApi api;
	/**
	 * Rule package handed to each nested MessageEditingAndValidationApi in
	 * copySystemImbeddedMessage when an embedded system message is parsed or rendered.
	 */
	private String packageName;
	/**
	 * Replaced in the constructor from the saved editor view; when false, copyChildNodes skips the
	 * NOTAGa handling, the field wrapping into screen:IBM… nodes and the embedded system message
	 * path, so those nodes are copied as they are.
	 */
	private boolean fEditorFormat = true; // TODO May want to pass param.
    
	//*******************************************************************************************
    // constructor
    //*******************************************************************************************
    
	public ConvertDocument(MessageEditingAndValidationApi api, 
    					   UserExits userExits, 
    					   String packageName
    					  ) 
	{
		// Tracing wraps the constructor; no other setup happens besides storing the collaborators
		// and reading the view.
		LOGGER.entering(CLS, MTHconstructor);
		
		this.api = api;
		this.userExits = userExits;
		this.packageName = packageName;
		
		// The view is read once here, so a later change of the saved "ComIbmDni:editorView" object
		// does not affect an existing instance; a null or any value other than "FormattedView"
		// leaves fEditorFormat false.
		String theView = (String) api.getSavedObject("ComIbmDni:editorView");
		if (theView != null && theView.equals("FormattedView"))
		    fEditorFormat = true;
		else
		    fEditorFormat = false;
		    
		LOGGER.exiting(CLS, MTHconstructor);
	}
	
	//*******************************************************************************************
    // convertApiDomFromIBMtoSwiftDocument method
    //*******************************************************************************************
    /**
     * Convert a message document from IBM style to SWIFT style. 
     *  
     * @throws LocException 
     */
	public void convertApiDomFromIBMtoSwiftDocument() throws LocException // TODO Can we move this method over to dom util.
	{
		// Works in place on the API's document: the root element's first child is detached and its
		// converted form is appended back under the root, so the converted nodes land after any
		// remaining root children.
		LOGGER.entering(CLS, MTHconvertApiDomFromIBMtoSwiftDocument);

		Node thisNode;
		// The cast assumes the API's DOM is a W3CDom; any other implementation fails here with a
		// ClassCastException.
		Document apiDocument = ((W3CDom) api.getDom()).getDocument();
		// The document's first child is expected to be the root element; if the document is empty,
		// nothing is converted.
		Node apiDoc = apiDocument.getFirstChild();
	    if (apiDoc != null) 
		{
		    thisNode = apiDoc.getFirstChild();
		    if (thisNode != null) 
			{
			    // The subtree is removed before converting so the walk reads the old nodes while
			    // new nodes are appended to the same parent; its local name is passed as the
			    // starting field name, so a message node such as FinInputMessage triggers envelope
			    // creation.
			    apiDoc.removeChild(thisNode);
			    conversionFromIBMChildNodes(thisNode,
			                                thisNode.getLocalName(),
			                                apiDoc,
			                                apiDocument
			                               );
			}
		}
	    LOGGER.exiting(CLS, MTHconvertApiDomFromIBMtoSwiftDocument);
	}
	
	//*******************************************************************************************
    // copyAndConvertDomDocument method
    //*******************************************************************************************
    /**
     * Copy a message document from one document to another. Or copy, convert and return a document 
     * from non MTxml to MTxml nodes. There are two source document types, MTxml and IBM. 
     * Copy and convert from IBM nodes.  If MTxml, leave nodes as is. Source document is Api dom.
     *
     * @param editorMode Indicator of editor mode.
     * @return target document desired Document
     * @throws LocException 
     */
	public Document copyAndConvertDomDocument(boolean editorMode) throws LocException
	{		
		// Create new document.
		
		Document target;
		// A new empty Document is the target; any parser-configuration failure is wrapped as a
		// programming-error LocException carrying the original message.
		try 
	    {
	    	target = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
	    }
	    catch (Exception e) 
		{
	    	Object[] objs = {e.getMessage()};
	    	throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1,
	    					 objs
	    					 );
	    }
	    
	    // Copy/convert document.
	    
	    copyChildNodes(editorMode, ((W3CDom) api.getDom()).getDocument(), target, target);
	    
	    // The returned document is independent of the API's DOM; nodes were created through target
	    // itself, which serves both as the root container and as the owner document for
	    // createElementNS.
	    return target;
	}
	
	//*******************************************************************************************
    // conversionFromIBMChildNodes method
    //*******************************************************************************************
    /**
     * Recursive method to convert IBM input/output nodes to SWIFT nodes.
     * 
     * @param source Node source containing nodes to be converted
     * @param fieldName String call fieldName  
     * @param target Node target container for resulting converted nodes 
     * @param assoc  Document associated with source and target
     * @throws LocException 
     */
	private void conversionFromIBMChildNodes(Node source,
	                                         String fieldName,
	                                         Node target,
	                                         Document assoc
	                                        ) 
		throws LocException
	{
		// Walks the children of source and appends converted nodes to target; sender and receiver
		// addresses found in header blocks are held back and appended to the envelope just before
		// Block3 or Trailers, or at the end, so env:Sender and env:Receiver follow the headers in
		// the order the SWIFT envelope expects.
		String theNamespace, nodeNamespace;
		String nodeName;
		Node child;
		Node theText, theChild;
		Node fin, sender = null, receiver = null;
		Node ah;
		boolean inputMessage = false;
    
		// Source is expected to have a namespace and local name; a node without a namespace makes
		// equals below throw a NullPointerException.
		nodeNamespace = source.getNamespaceURI();
		nodeName = source.getLocalName();
		
		// Input or output message at Gpa and fin levels. 
	
		 if (nodeNamespace.equals("urn:ibm:xsd:screen.2009") &&
		     (nodeName.equals("GpaInputMessage")  || 
              nodeName.equals("GpaOutputMessage") || 
              nodeName.equals("FinInputMessage")  ||
              nodeName.equals("FinOutputMessage") ||  
              nodeName.equals("FinSysInputMessage")  ||
              nodeName.equals("FinSysOutputMessage")
             )
            ) 
		 {
		    // Any name containing "InputMessage" (GpaInputMessage, FinInputMessage,
		    // FinSysInputMessage) marks an input message, which decides later whether LTAddress is
		    // the sender or the receiver.
		    if ( nodeName.indexOf("InputMessage") != -1)
		        inputMessage = true;
		    // The env:Envelope is appended before the children are walked so header, address and
		    // Block3 elements can be attached to it as they are met; fin stays null for
		    // non-message sources, and header branches below then rely on being reached only from
		    // a message node.
		    fin = assoc.createElementNS("urn:swift:xsd:fin.envelope.2009", "env:Envelope");
		    target.appendChild(fin);
		 }
		 else 
		     fin = null;
		 
		// Namespace and prefix of the target are used for the converted field nodes.
		
		theNamespace = target.getNamespaceURI();
		// Prefix is concatenated into qualified names like prefix + ":Text1"; a target without a
		// prefix yields names such as "null:Text1".
		String prefix = target.getPrefix();
		
		// Loop thru child nodes.
	
		child = source.getFirstChild();
		
		// For an IBMF77E source the first child's text becomes a Text1 element; if anything
		// follows, a Text2 element is created and target is redirected to it, so every later
		// sibling is converted inside Text2. This reverses the F77E handling in
		// conversionToIBMChildNodes.
		if (nodeName.equals("IBMF77E") && child != null) 
		{
			theChild = assoc.createElementNS(theNamespace, prefix + ":Text1");
			theText = assoc.createTextNode(getText(child));
			theChild.appendChild(theText);
			target.appendChild(theChild);
			child = child.getNextSibling();
			if (child != null) 
			{
				theChild = assoc.createElementNS(theNamespace, prefix + ":Text2");
				target.appendChild(theChild);
				target = theChild;
			}
		}
		    
		while (child != null) 
		{
			switch (child.getNodeType()) 
		    {
		         
		        // Element nodes (tag nodes)
		         
			    case Node.ELEMENT_NODE :
			    
			        // Child elements are expected to be namespace-qualified; getNamespaceURI
			        // returning null would make the equals tests throw.
			        String theChildNamesapce = child.getNamespaceURI();
			        String childName = child.getLocalName();
			    
			        // An IBM style document node.
			    
			        if (theChildNamesapce.equals("urn:ibm:xsd:screen.2009")  &&
			        	childName.equals("Document")
			       ) 
				    {	
			        	// With the line parser active, the first child of the document is copied over as is.
						
			        	String lineParserActive = 
			        		(String) api.getSavedObject("ComIbmDni:lineParserActive");
						// With the line parser active the document's first child is copied as is
						// into the target document, leaving the source tree as it is.
						if (lineParserActive != null &&
						    lineParserActive.equals("YES")
					       )
			        	{
							// Only the first child of the screen Document is imported (deep copy
							// into assoc); further children of the Document are not carried over
							// on this path.
							Node documentChild = child.getFirstChild();
							if (documentChild != null)
								target.appendChild(assoc.importNode(documentChild, true));
			        	}
			        	else 
			        	    copyChildNodes(false, child, target, assoc);
				    }
			    
				    // An IBM style non document node.
				    
			        else 
				    if (childName.length() > 4 &&
				        childName.substring(0,4).equals("IBMS")
				       ) 
				    {
				        // An IBMS wrapper emits no element of its own: for example "IBMSF50F_1"
				        // gives "F50F_1", trimmed at the underscore to "F50F", and its children
				        // are converted straight into the current target with field name
				        // "IBMF50F".
				        String fieldNumber = childName.substring(
				        		                      4, 
				        		                      childName.length()
				        		                     );
				        int index = fieldNumber.indexOf("_");
				        if (index != -1)
				            fieldNumber= fieldNumber.substring(0,index);
						conversionFromIBMChildNodes(child, "IBM" + fieldNumber, target, assoc);
				    }
				    else 
				    if (theChildNamesapce.equals("urn:ibm:xsd:screen.2009")  &&
				    	(childName.equals("BasicHeader") ||
				    	 childName.equals("ApplicationHeader") || 
						 childName.equals("Trailers")
					    )
				       ) 
				    {
				    	// BasicHeader, ApplicationHeader and Trailers become ext: elements under
				    	// the envelope; reaching Trailers first flushes any pending Sender and
				    	// Receiver so they come before the trailers.
				    	String role;
				    	if (childName.equals("Trailers")) 
						{
							if (sender != null) 
							{
								fin.appendChild(sender);
								sender = null;
							}
							if (receiver != null) 
							{
								fin.appendChild(receiver);
								receiver = null;
							}	    	
				    	}
				    	theChild = assoc.createElementNS
                                        ("urn:ibm:xsd:fin.envelope.extension.2009", "ext:" + childName);
				    	fin.appendChild(theChild);
				    	if (childName.equals("ApplicationHeader")) 
						{
				    		ah = theChild;
				    		// The IBM InputOutputIdentifier decides the sub-header: "O" creates
				    		// ext:OutputHeader, any other value including a missing one ("" from
				    		// getText) creates ext:InputHeader.
				    		String direction = getText(getNamedChildNode(child, "InputOutputIdentifier"));
				    		if (direction.equals("O")) 
				    			theChild = assoc.createElementNS("urn:ibm:xsd:fin.envelope.extension.2009", "ext:OutputHeader");
				    		else
				    			theChild = assoc.createElementNS("urn:ibm:xsd:fin.envelope.extension.2009", "ext:InputHeader");
				    		ah.appendChild(theChild);
				    	}
				    	// ah now points at the innermost header container (the Input/OutputHeader
				    	// for ApplicationHeader, otherwise the ext: block itself) so the plain
				    	// header fields below are appended there.
				    	ah = theChild;
				    	Node headerChild = child.getFirstChild();
				    	while (headerChild != null) 
				        {
				    		String name = headerChild.getLocalName();
				    		String value = getText(headerChild);
				    		// Address fields are not copied as header fields; they become pending
				    		// env:Sender or env:Receiver nodes, and a second address with the same
				    		// role replaces the earlier pending node.
				    		if (name.equals("LTAddress") || 
							    name.equals("DestinationAddress") || 
							    name.equals("SendingAddress")
							   ) 
							{
				    			// Role mapping: on input LTAddress is the Sender and the other
				    			// address the Receiver; on output this is reversed. copyChildNodes
				    			// swaps the values the same way when going back to IBM, so the
				    			// round trip keeps each address in place.
				    			if (inputMessage) 
								{
				    				if (name.equals("LTAddress"))
				    					role = "Sender";
				    				else
				    					role = "Receiver";
				    			}
								else 
								{
				    				if (name.equals("LTAddress"))
				    					role = "Receiver";
				    				else
				    					role = "Sender";
				    			}
				    			
				    			if (role.equals("Sender")) 
								{
					    			sender = assoc.createElementNS("urn:swift:xsd:fin.envelope.2009", "env:Sender");
					    			theText = assoc.createTextNode(value);
					    			sender.appendChild(theText);
				    			}
								else 
								{
					    			receiver = assoc.createElementNS("urn:swift:xsd:fin.envelope.2009", "env:Receiver");
					    			theText = assoc.createTextNode(value);
					    			receiver.appendChild(theText);
								}
				    		}
				    		else 
							{
								// Every other header field is copied as an ext: element of the
								// same local name holding the field's first-child text.
								theChild = assoc.createElementNS("urn:ibm:xsd:fin.envelope.extension.2009" , "ext:" + name);
								ah.appendChild(theChild);
								theText = assoc.createTextNode(value);
								theChild.appendChild(theText);
				    		}
				    		headerChild = headerChild.getNextSibling();
				    	}
				    }
				    else 
				    if (theChildNamesapce.equals("urn:ibm:xsd:screen.2009") &&
				        childName.equals("Block3")
				       ) 
				    {
				    	// Block3 also flushes pending addresses first, keeping the envelope order
				    	// BasicHeader, ApplicationHeader, Sender, Receiver, Block3, Trailers.
				    	if (sender != null) 
						{
							fin.appendChild(sender);
							sender = null;
						}
						if (receiver != null) 
						{
							fin.appendChild(receiver);
							receiver = null;
						}	    	
			    		theChild =assoc.createElementNS("urn:swift:xsd:fin.envelope.2009", "env:Block3");
			    		fin.appendChild(theChild);
			    		ah = theChild;
			    		Node blockChild = child.getFirstChild();
				    	while (blockChild != null) 
				        {
				    		// Each Block3 child is recreated under env:Block3 in the SWIFT
				    		// envelope namespace with the same local name and its first-child
				    		// text; grandchildren beyond that text are not copied.
				    		theChild = assoc.createElementNS("urn:swift:xsd:fin.envelope.2009", "env:" + blockChild.getLocalName());
				    		ah.appendChild(theChild);
				    		theText = assoc.createTextNode(getText(blockChild));
				    		theChild.appendChild(theText);
				    		blockChild = blockChild.getNextSibling();
				    	}
				    }
					else 
					{
					    // IBM style field. Rename field IDs.
					    // This will catch all the special and extension Swift fields such as SWIFTF77E.
				    
				    	String newName;
				    
						// IBM-prefixed field names lose "IBM" and any suffix from the first
						// underscore, for example "IBMF59A_2" becomes prefix + ":F59A"; the
						// target's namespace is kept.
						if (childName.length() > 3 && 
						    childName.substring(0,3).equals("IBM")
						   ) 
						{
						    String fieldNumber = childName.substring(
						    		                      3, 
						    		                      childName.length()
						    		                     );
						    int index = fieldNumber.indexOf("_");
						    if (index == -1)
						        newName = prefix +":" + fieldNumber;
						    else
						    	newName = prefix +":" + fieldNumber.substring(0,index);
						}
						else 
					    if (childName.length() > 5 &&
							childName.substring(0,5).equals("SWIFT")
						   ) 
					    {
					       String fieldNumber = childName.substring
                                                                 (5, 
                                                                  childName.length()
                                                                 );
					       int index = fieldNumber.indexOf("_");
						    if (index == -1)
						        newName = prefix +":" + fieldNumber;
						    else
						    	newName = prefix +":" + fieldNumber.substring(0,index);
						    fieldName = "SWIFTF50F";
					    }
					    else 
					    if (fieldName.equals("IBMF72") &&
					    	childName.equals("Narrative") && 
				    	    (theNamespace.indexOf("102.")!=-1 || 
				    	     theNamespace.indexOf("103.")!=-1 || 
				    	     theNamespace.indexOf("104.")!=-1 || 
				    	     theNamespace.indexOf("107.")!=-1 || 
				    	     theNamespace.indexOf("200.")!=-1 || 
				    	     theNamespace.indexOf("201.")!=-1 || 
				    	     theNamespace.indexOf("202.")!=-1 || 
				    	     theNamespace.indexOf("203.")!=-1 || 
				    	     theNamespace.indexOf("204.")!=-1 || 
				    	     theNamespace.indexOf("205.")!=-1 || 
				    	     theNamespace.indexOf("206.")!=-1 || 
				    	     theNamespace.indexOf("207.")!=-1 || 
				    	     theNamespace.indexOf("306.")!=-1 ||
				    	     theNamespace.indexOf("320.")!=-1 ||
				    	     theNamespace.indexOf("330.")!=-1 ||
				    	     theNamespace.indexOf("340.")!=-1 ||
				    	     theNamespace.indexOf("341.")!=-1 ||
				    	     theNamespace.indexOf("350.")!=-1 ||
				    	     theNamespace.indexOf("620.")!=-1
				    	    )) 
				        {
				    	    newName = prefix +":NarrativeStructuredFormat";
				    	}
					    else 
					    if (fieldName.equals("IBMF72") &&
					    	childName.equals("Line")
					    	) 
					    {
					    	// Line elements under IBMF72 are told apart by position: the first one
					    	// appended to an empty target becomes FirstLine, each later one
					    	// AdditionalLine, so three Lines give FirstLine, AdditionalLine,
					    	// AdditionalLine.
					    	if (target.getFirstChild() == null)
					    	    newName = prefix +":FirstLine";
					    	else
					    	    newName = prefix +":AdditionalLine";
					    }
						else 
					    {
					        // Any other element keeps its local name but moves into the target's
					        // namespace and prefix.
					        newName = prefix +":" + childName;
					    }
					    
						// The new element is attached before its content is filled in, so even
						// when the value rules below add nothing the element still appears in the
						// output.
						theChild = assoc.createElementNS(theNamespace, newName);
						target.appendChild(theChild);
			    
					    // For these account-style field parts the IBM value is stored without its
					    // leading slash, so one is prefixed here: an Account of "12345" becomes
					    // "/12345". conversionToIBMChildNodes strips it again and rejects values
					    // without it.
					    if ( (fieldName.equals("IBMF50A")  && childName.equals("Account")           ) || 
					         (fieldName.equals("IBMF50F")  && childName.equals("Account")           ) || 
				    	     (fieldName.equals("IBMF50G")  && childName.equals("Account")           ) || 
						     (fieldName.equals("IBMF50K")  && childName.equals("Account")           ) ||
				             (fieldName.equals("IBMF50K")  && childName.equals("PartyIdentifier")   ) || 
				             (fieldName.equals("IBMF50H")  && childName.equals("Account")           ) || 
				             (fieldName.equals("IBMF52G")  && childName.equals("Account")           ) || 
				             (fieldName.equals("IBMF59")   && childName.equals("Account")           ) || 
				             (fieldName.equals("IBMF59A")  && childName.equals("Account")           ) || 
				             (fieldName.equals("IBMF82S")  && childName.equals("AccountId")         )
				    	    ) 
					    {
							// Only the first-child text is used and the IBM child's own children
							// are not recursed; an empty Account yields "/".
							String value = getText(child);
							theText = assoc.createTextNode("/" + value);
							theChild.appendChild(theText);
					    }
					    else 
					    if ( (fieldName.equals("IBMF42A")  && childName.equals("PartyIdentifier")) || 
					    	 (fieldName.equals("IBMF50D")  && childName.equals("PartyIdentifier")) || 
					    	 (fieldName.equals("IBMF51A")  && childName.equals("PartyIdentifier")) ||
					    	 (fieldName.equals("IBMF52A")  && childName.equals("PartyIdentifier")) || 
					    	 (fieldName.equals("IBMF53A")  && childName.equals("PartyIdentifier")) || 
					    	 (fieldName.equals("IBMF54A")  && childName.equals("PartyIdentifier")) ||
					    	 (fieldName.equals("IBMF55A")  && childName.equals("PartyIdentifier")) ||
					    	 (fieldName.equals("IBMF56A")  && childName.equals("PartyIdentifier")) ||
					    	 (fieldName.equals("IBMF57A")  && childName.equals("PartyIdentifier")) ||
					    	 (fieldName.equals("IBMF58A")  && childName.equals("PartyIdentifier")) ||
					    	 (fieldName.equals("IBMF82A")  && childName.equals("PartyIdentifier")) ||
					    	 (fieldName.equals("IBMF83A")  && childName.equals("PartyIdentifier")) ||
					    	 (fieldName.equals("IBMF84A")  && childName.equals("PartyIdentifier")) ||
					    	 (fieldName.equals("IBMF85A")  && childName.equals("PartyIdentifier")) ||
					    	 (fieldName.equals("IBMF86A")  && childName.equals("PartyIdentifier")) ||
					    	 (fieldName.equals("IBMF87A")  && childName.equals("PartyIdentifier")) ||
					    	 (fieldName.equals("IBMF88A")  && childName.equals("PartyIdentifier")) ||
					    	 (fieldName.equals("IBMF52B")  && childName.equals("PartyIdentifier")) ||
					    	 (fieldName.equals("IBMF53B")  && childName.equals("PartyIdentifier")) ||
					    	 (fieldName.equals("IBMF54B")  && childName.equals("PartyIdentifier")) ||
					    	 (fieldName.equals("IBMF55B")  && childName.equals("PartyIdentifier")) ||
					    	 (fieldName.equals("IBMF56B")  && childName.equals("PartyIdentifier")) ||
					    	 (fieldName.equals("IBMF57B")  && childName.equals("PartyIdentifier")) ||
					    	 (fieldName.equals("IBMF58B")  && childName.equals("PartyIdentifier")) ||
					    	 (fieldName.equals("IBMF82B")  && childName.equals("PartyIdentifier")) ||
					    	 (fieldName.equals("IBMF84B")  && childName.equals("PartyIdentifier")) ||
					    	 (fieldName.equals("IBMF85B")  && childName.equals("PartyIdentifier")) ||
					    	 (fieldName.equals("IBMF86B")  && childName.equals("PartyIdentifier")) ||
					    	 (fieldName.equals("IBMF87B")  && childName.equals("PartyIdentifier")) ||
					    	 (fieldName.equals("IBMF88B")  && childName.equals("PartyIdentifier")) ||
					    	 (fieldName.equals("IBMF42D")  && childName.equals("PartyIdentifier")) ||
					    	 (fieldName.equals("IBMF51D")  && childName.equals("PartyIdentifier")) ||
					    	 (fieldName.equals("IBMF52D")  && childName.equals("PartyIdentifier")) ||
					    	 (fieldName.equals("IBMF53D")  && childName.equals("PartyIdentifier")) ||
					    	 (fieldName.equals("IBMF54D")  && childName.equals("PartyIdentifier")) ||
					    	 (fieldName.equals("IBMF55D")  && childName.equals("PartyIdentifier")) ||
					    	 (fieldName.equals("IBMF56D")  && childName.equals("PartyIdentifier")) ||
					    	 (fieldName.equals("IBMF57D")  && childName.equals("PartyIdentifier")) ||
					    	 (fieldName.equals("IBMF58D")  && childName.equals("PartyIdentifier")) ||
					    	 (fieldName.equals("IBMF82D")  && childName.equals("PartyIdentifier")) ||
					    	 (fieldName.equals("IBMF83D")  && childName.equals("PartyIdentifier")) ||
					    	 (fieldName.equals("IBMF84D")  && childName.equals("PartyIdentifier")) ||
					    	 (fieldName.equals("IBMF85D")  && childName.equals("PartyIdentifier")) ||
					    	 (fieldName.equals("IBMF86D")  && childName.equals("PartyIdentifier")) ||
					    	 (fieldName.equals("IBMF87D")  && childName.equals("PartyIdentifier")) ||
					    	 (fieldName.equals("IBMF88D")  && childName.equals("PartyIdentifier")) 
						    ) 
					    {
							// PartyIdentifier is rebuilt from separate DCMark and AccountNumber
							// parts, each slash-prefixed only when non-empty: DCMark "C" and
							// AccountNumber "12345" give "/C/12345", AccountNumber alone gives
							// "/12345", and both empty give an empty text node.
							String dcMark = getText(getNamedChildNode(child, "DCMark"));
							if (dcMark.length() > 0)
							    dcMark = "/" + dcMark;
					    	String accountNumber = getText(getNamedChildNode(child, "AccountNumber"));
							if (accountNumber.length() > 0)
							    accountNumber = "/" + accountNumber;
							theText = assoc.createTextNode(dcMark + accountNumber);
							theChild.appendChild(theText);
					    }
						else 
						{	    
					        // Everything else is converted recursively into the new element,
					        // carrying the current field name down so nested parts still match the
					        // field-specific rules.
					        conversionFromIBMChildNodes(child, fieldName, theChild, assoc);
						}
					}
			        break;
				
				// Text nodes; other node types are ignored.
			    
				case Node.TEXT_NODE :
					// Text directly under these field types gets a leading slash restored, for
					// example "ABC" under IBMF25A becomes "/ABC"; conversionToIBMChildNodes
					// removes it on the way back.
					String nodeValue = child.getNodeValue();
					if (fieldName.equals("IBMF25A") ||
						fieldName.equals("IBMF51C") ||
						fieldName.equals("IBMF52C") ||
						fieldName.equals("IBMF53C") ||
						fieldName.equals("IBMF56C") ||
						fieldName.equals("IBMF57C") ||
						fieldName.equals("IBMF58C") ||
						fieldName.equals("IBMF83C")
					   )
						theText = assoc.createTextNode("/" + nodeValue);
					else
				        theText = assoc.createTextNode(nodeValue);
					target.appendChild(theText);
				    break;
				    
				// CDATA sections are copied as CDATA; comments, processing instructions and other
				// node types are dropped.
				case Node.CDATA_SECTION_NODE :
					theChild = assoc.createCDATASection(child.getNodeValue());
					target.appendChild(theChild);
				    break;
				    
				case Node.ENTITY_REFERENCE_NODE :
				case Node.ATTRIBUTE_NODE :
				case Node.COMMENT_NODE :
				case Node.DOCUMENT_TYPE_NODE :
				case Node.ENTITY_NODE :
				case Node.NOTATION_NODE :
				case Node.DOCUMENT_NODE :
				case Node.DOCUMENT_FRAGMENT_NODE :
				case Node.PROCESSING_INSTRUCTION_NODE :
				default :
			}
		    child = child.getNextSibling();
		}
		
		// Addresses still pending after the last child (no Block3 or Trailers followed) are
		// appended at the end of the envelope.
		if (sender != null)
			fin.appendChild(sender);
		if (receiver != null)
			fin.appendChild(receiver);
	}
	
	//*******************************************************************************************
    // conversionFromSwiftHeaderFieldToIBMField method
    //*******************************************************************************************
    /**
     * Convert a single SWIFT header field node to an IBM screen field node.
     * 
     * @param source Node source containing nodes to be converted
     * @param fieldName String fieldName 
     * @param child  Node single non set header node.  
     * @param target Node target container for resulting converted node  
     * @param assoc Document associated with source and target
     */
	private void conversionFromSwiftHeaderFieldToIBMField(Node source, 
	                                                      String fieldName,
	                                                      Node child,
	                                                      Node target,
	                                                      Document assoc
	                                                     ) 
	{
		// The new node is always created in the screen namespace with the "screen" prefix,
		// whatever namespace the SWIFT field used.
		String nodeNamespace, prefix;
		nodeNamespace = "urn:ibm:xsd:screen.2009";
		prefix = "screen";
		Node newNode, theText;
		String value;
		
		// First use child for single fields, else use fieldName.
		
		if (child == null)
			child = getNamedChildNode(source, fieldName);

		// A field missing from source produces nothing; a present but empty field produces an
		// empty element so its position is still marked.
		if (child != null) 
		{
	    	newNode = assoc.createElementNS(nodeNamespace, prefix + ":" + fieldName);
	    	value = getText(child);
	    	if (value.length()>0) 
			{
				theText = assoc.createTextNode(value);
		    	newNode.appendChild(theText);
			}
			target.appendChild(newNode);
		}
	}
	
	//*******************************************************************************************
    // conversionToIBMChildNodes method
    //*******************************************************************************************
    /**
     * Recursive method to convert Swift input/output nodes to IBM input/output nodes.
     * 
     * @param source Node source containing nodes to be converted
     * @param fieldName String call fieldName  
     * @param target Node target container for resulting converted nodes 
     * @param assoc Document associated with source and target
     * @return boolean true if converted, false otherwise. 
     */
	private boolean conversionToIBMChildNodes(Node source,
	                                          String fieldName,
	                                          Node target,
	                                          Document assoc
	                                         )  
	{
		// Returns false as soon as a slash-prefixed value lacks its slash or is malformed; nodes
		// already appended to target by then stay there, so the caller builds target detached and
		// attaches it only on true.
		Node child;
		String theNamespace = target.getNamespaceURI();
		String prefix = target.getPrefix();
		String nodeName, newNodeName;
		
		// Namespace and prefix are fixed to the screen ones, so the values read from target above
		// are not used.
		theNamespace = "urn:ibm:xsd:screen.2009";
		prefix = "screen";
		child = source.getFirstChild();
		Node theText, theChild;
		while (child != null) 
		{
			switch (child.getNodeType()) 
		    {
		         
		        // Element nodes (tag nodes)
		         
			    case Node.ELEMENT_NODE :
			        nodeName = child.getLocalName();
			        newNodeName = prefix +":" + nodeName;
			        // F72 parts map back to IBM names: NarrativeStructuredFormat to Narrative, and
			        // both FirstLine and AdditionalLine to Line.
			        if (fieldName.equals("F72")) 
					{
			        	if (nodeName.equals("NarrativeStructuredFormat"))
			        		newNodeName = prefix +":Narrative";
			        	else 
			        	if (nodeName.equals("FirstLine") || nodeName.equals("AdditionalLine"))
			        		newNodeName = prefix +":Line";
			        }
			        if (fieldName.equals("F77E") &&
			        	nodeName.equals("Text1")
			        	) 
					{
			        	// For F77E the Text1 element becomes a single screen:Line, matching the
			        	// first-child handling on the IBM side.
			        	newNodeName = prefix +":Line";
			        }
			        else 
			        if (fieldName.equals("F77E") &&
				        	nodeName.equals("Text2")
			        	) 
			        {
			        	// The Text2 container is flattened: its children are converted straight
			        	// into target and that result is returned at once, so any siblings after
			        	// Text2 are not visited.
			        	theChild = child;
						return conversionToIBMChildNodes(theChild, fieldName, target, assoc);
			        }
			       
                    theChild = assoc.createElementNS(theNamespace, newNodeName);
					target.appendChild(theChild);
			    
					// The F50F rule is keyed on "F50F_1", the name copyChildNodes gives an F50F
					// whose PartyIdentifier is absent or carries an Account; F50F nodes that were
					// not renamed this way do not match here.
					if ((fieldName.equals("F50A") && nodeName.equals("Account")             ) ||
					    (fieldName.equals("F50F_1") && nodeName.equals("Account")           ) ||
				        (fieldName.equals("F50G") && nodeName.equals("Account")             ) ||
				        (fieldName.equals("F50H") && nodeName.equals("Account")             ) ||
				        (fieldName.equals("F50K") && nodeName.equals("Account")             ) ||
				        (fieldName.equals("F50K") && nodeName.equals("PartyIdentifier")     ) ||
				        (fieldName.equals("F52G") && nodeName.equals("Account")             ) ||
				        (fieldName.equals("F59") && nodeName.equals("Account")              ) ||
				        (fieldName.equals("F59A") && nodeName.equals("Account")             ) ||
				        (fieldName.equals("F82S") && nodeName.equals("AccountId")           )
				       ) 
			        {
						// The value must start with a slash, which is removed: "/12345" gives
						// "12345", while "" or "12345" returns false so the caller keeps the field
						// in its SWIFT form.
						String value = getText(child);
						if (value.length() == 0 || value.charAt(0) != '/')
						    return false;
						value = value.substring(1, value.length());
						theText = assoc.createTextNode(value);
						theChild.appendChild(theText);
					} 
			        else 
			        if ((fieldName.equals("F42A") && nodeName.equals("PartyIdentifier")     ) ||             
    				    (fieldName.equals("F50D") && nodeName.equals("PartyIdentifier")     ) || 
	                    (fieldName.equals("F51A") && nodeName.equals("PartyIdentifier")     ) ||
	                    (fieldName.equals("F52A") && nodeName.equals("PartyIdentifier")     ) ||
	                    (fieldName.equals("F53A") && nodeName.equals("PartyIdentifier")     ) ||
	                    (fieldName.equals("F54A") && nodeName.equals("PartyIdentifier")     ) ||
	                    (fieldName.equals("F55A") && nodeName.equals("PartyIdentifier")     ) ||
	                    (fieldName.equals("F56A") && nodeName.equals("PartyIdentifier")     ) ||
	                    (fieldName.equals("F57A") && nodeName.equals("PartyIdentifier")     ) ||
	                    (fieldName.equals("F58A") && nodeName.equals("PartyIdentifier")     ) ||
	                    (fieldName.equals("F82A") && nodeName.equals("PartyIdentifier")     ) ||
	                    (fieldName.equals("F83A") && nodeName.equals("PartyIdentifier")     ) ||
                	    (fieldName.equals("F84A") && nodeName.equals("PartyIdentifier")     ) ||
                	    (fieldName.equals("F85A") && nodeName.equals("PartyIdentifier")     ) ||
                	    (fieldName.equals("F86A") && nodeName.equals("PartyIdentifier")     ) ||
                	    (fieldName.equals("F87A") && nodeName.equals("PartyIdentifier")     ) ||
                	    (fieldName.equals("F88A") && nodeName.equals("PartyIdentifier")     ) ||
                	    (fieldName.equals("F52B") && nodeName.equals("PartyIdentifier")     ) ||
                	    (fieldName.equals("F53B") && nodeName.equals("PartyIdentifier")     ) ||
                	    (fieldName.equals("F54B") && nodeName.equals("PartyIdentifier")     ) ||
                	    (fieldName.equals("F55B") && nodeName.equals("PartyIdentifier")     ) ||
                	    (fieldName.equals("F56B") && nodeName.equals("PartyIdentifier")     ) ||
                	    (fieldName.equals("F57B") && nodeName.equals("PartyIdentifier")     ) ||
                	    (fieldName.equals("F58B") && nodeName.equals("PartyIdentifier")     ) ||
                	    (fieldName.equals("F82B") && nodeName.equals("PartyIdentifier")     ) ||
                	    (fieldName.equals("F84B") && nodeName.equals("PartyIdentifier")     ) ||
                	    (fieldName.equals("F85B") && nodeName.equals("PartyIdentifier")     ) ||
                	    (fieldName.equals("F86B") && nodeName.equals("PartyIdentifier")     ) ||
                	    (fieldName.equals("F87B") && nodeName.equals("PartyIdentifier")     ) ||
                	    (fieldName.equals("F88B") && nodeName.equals("PartyIdentifier")     ) ||
                	    (fieldName.equals("F42D") && nodeName.equals("PartyIdentifier")     ) ||
                	    (fieldName.equals("F51D") && nodeName.equals("PartyIdentifier")     ) ||
                	    (fieldName.equals("F52D") && nodeName.equals("PartyIdentifier")     ) ||
                	    (fieldName.equals("F53D") && nodeName.equals("PartyIdentifier")     ) ||
                	    (fieldName.equals("F54D") && nodeName.equals("PartyIdentifier")     ) ||
                	    (fieldName.equals("F55D") && nodeName.equals("PartyIdentifier")     ) ||
                	    (fieldName.equals("F56D") && nodeName.equals("PartyIdentifier")     ) ||
                	    (fieldName.equals("F57D") && nodeName.equals("PartyIdentifier")     ) ||
                	    (fieldName.equals("F58D") && nodeName.equals("PartyIdentifier")     ) ||
                	    (fieldName.equals("F82D") && nodeName.equals("PartyIdentifier")     ) ||
                	    (fieldName.equals("F83D") && nodeName.equals("PartyIdentifier")     ) ||
                	    (fieldName.equals("F84D") && nodeName.equals("PartyIdentifier")     ) ||
                	    (fieldName.equals("F85D") && nodeName.equals("PartyIdentifier")     ) ||
                	    (fieldName.equals("F86D") && nodeName.equals("PartyIdentifier")     ) ||
                	    (fieldName.equals("F87D") && nodeName.equals("PartyIdentifier")     ) ||
                	    (fieldName.equals("F88D") && nodeName.equals("PartyIdentifier")     )
                	   ) 
	                {
						// PartyIdentifier text is split into an optional debit/credit mark and an
						// account number, the reverse of the IBM-side join.
						String value = getText(child);
						if (value.length() == 0 ||
				            value.charAt(0) != '/'
				           ) 
						    return false;
 						// "/" alone and three-character values ending in a slash such as "/C/"
 						// carry no account after the mark and are rejected.
 						if (value.equals("/") ||
                            (value.length() == 3 && value.charAt(2) == '/')
                   	       )
								return false;
						String dcMark="", accountNumber="";
						// Exactly "/C" or "/D" gives a mark with no account.
						if (value.equals("/C") || value.equals("/D"))
						    dcMark = value.substring(1,2);
						else 
						if (value.length() >= 3 && 
							value.charAt(2) == '/'
						   ) 
						{
						    // A slash in third place splits mark and account: "/C/12345" gives
						    // DCMark "C" and AccountNumber "12345"; the mark letter is not checked
						    // here, so "/X/1" gives DCMark "X".
						    dcMark = value.substring(1,2);
						    accountNumber = value.substring(3, value.length());
						}
						else 
						if (value.length() > 1) 
						{
						    // Otherwise the whole remainder is the account: "/12345" gives
						    // AccountNumber "12345", and "/X" gives AccountNumber "X".
						    accountNumber = value.substring(1, value.length());
						}
						// Mark and account are written as separate screen:DCMark and
						// screen:AccountNumber children, each only when non-empty.
						if (dcMark.length() > 0) 
						{
							Node markNode = assoc.createElementNS("urn:ibm:xsd:screen.2009", "screen:DCMark");
							theChild.appendChild(markNode);
							theText = assoc.createTextNode(dcMark);
							markNode.appendChild(theText);
						}
						if (accountNumber.length() > 0) 
						{
							Node accountNode = assoc.createElementNS("urn:ibm:xsd:screen.2009", "screen:AccountNumber");
							theChild.appendChild(accountNode);
							theText = assoc.createTextNode(accountNumber);
							accountNode.appendChild(theText);
						}
	                }
			        else 
					if (!conversionToIBMChildNodes(child, fieldName, theChild, assoc))
					    return false;
				    break;
				
				// Text nodes; other node types are ignored.
			    
				case Node.TEXT_NODE :
					String nodeValue = child.getNodeValue();
					// Direct text under these fields must start with a slash, which is stripped:
					// "/ABC" becomes "ABC", while text without it returns false.
					if (fieldName.equals("F25A") ||
						fieldName.equals("F51C") ||
						fieldName.equals("F52C") ||
						fieldName.equals("F53C") ||
						fieldName.equals("F56C") ||
						fieldName.equals("F57C") ||
						fieldName.equals("F58C") ||
						fieldName.equals("F83C")
					   ) 
					{
						if (nodeValue.length() == 0 || nodeValue.charAt(0) != '/')
						    return false;
						nodeValue = nodeValue.substring(1, nodeValue.length());
						theText = assoc.createTextNode(nodeValue);
					}
					else 
						theText = assoc.createTextNode(nodeValue);
					target.appendChild(theText);
				    break;
				    
				// CDATA is kept as CDATA; comments and other node types are dropped.
				case Node.CDATA_SECTION_NODE :
					theChild = assoc.createCDATASection(child.getNodeValue());
					target.appendChild(theChild);
				    break;
				    
				case Node.ENTITY_REFERENCE_NODE :
				case Node.ATTRIBUTE_NODE :
				case Node.COMMENT_NODE :
				case Node.DOCUMENT_TYPE_NODE :
				case Node.ENTITY_NODE :
				case Node.NOTATION_NODE :
				case Node.DOCUMENT_NODE :
				case Node.DOCUMENT_FRAGMENT_NODE :
				case Node.PROCESSING_INSTRUCTION_NODE :
				default :
			}
		    child = child.getNextSibling();
		}
		// True means every slash rule matched and target holds a complete IBM form of the field.
		return true;
	}
	
	//*******************************************************************************************
    // conversionToSwiftChildNodes method
    //*******************************************************************************************
    /**
     * Convert the internal children of nodes that should be retaining there
     * corresponding XML constructs natively (e.g. Document nodes).
     * 
     * @param source Node source containing nodes to be converted
     * @param target Node target container for resulting converted nodes 
     * @param assoc Document associated with source and target
     */
	private void conversionToSwiftChildNodes(Node source, 
	                                         Node target, 
	                                         Document assoc
	                                        ) 
	{
		// Copies the subtree with every element moved into the screen namespace under the "screen"
		// prefix and its local name kept; text and CDATA are copied unchanged and no value rules
		// apply, which makes it the fallback when conversionToIBMChildNodes rejects a field.
		Node child, theText, theChild;
		String theNamespace = target.getNamespaceURI();
		String prefix = target.getPrefix();
		String nodeName, newNodeName;
		
		// The namespace and prefix read from target above are overridden here, so the output never
		// inherits the target's namespace.
		theNamespace = "urn:ibm:xsd:screen.2009";
		prefix = "screen";
        child = source.getFirstChild();
		while (child != null) 
		{
			switch (child.getNodeType()) 
		    {
		         
		        // Element nodes (tag nodes)
		         
			    case Node.ELEMENT_NODE :
			        nodeName = child.getLocalName();
			        newNodeName = prefix +":" + nodeName;
					theChild = assoc.createElementNS(theNamespace, newNodeName);
					target.appendChild(theChild);
					conversionToSwiftChildNodes(child, theChild, assoc);
				    break;
				
				// Text nodes; other node types are ignored.
			    
				case Node.TEXT_NODE :
					theText = assoc.createTextNode(child.getNodeValue());
					target.appendChild(theText);
				    break;
				    
				case Node.CDATA_SECTION_NODE :
					theChild = assoc.createCDATASection(child.getNodeValue());
					target.appendChild(theChild);
				    break;
				    
				case Node.ENTITY_REFERENCE_NODE :
				case Node.ATTRIBUTE_NODE :
				case Node.COMMENT_NODE :
				case Node.DOCUMENT_TYPE_NODE :
				case Node.ENTITY_NODE :
				case Node.NOTATION_NODE :
				case Node.DOCUMENT_NODE :
				case Node.DOCUMENT_FRAGMENT_NODE :
				case Node.PROCESSING_INSTRUCTION_NODE :
				default :
		    }
		    child = child.getNextSibling();
		}
	}

	//*******************************************************************************************
    // convertChildNodesToString method
    //*******************************************************************************************
    /**
     * Recursive method to convert MTxml input/output nodes to tag strings.
     * 
     * @param source Node source containing nodes to be converted
     * @param sb StringBuilder receiving the resulting tag string 
     * @throws LocException 
     */
	private void convertChildNodesToString(Node source, 
	                                       StringBuilder sb
	                                      ) 
       throws LocException
    {
		// Serializes MTxml element content as XML text; attributes, CDATA and comments are left
		// out, and each element declares its own prefix's namespace so the fragment parses on its
		// own.
		Node child;
		String nodeName, nodeNamespace;
		int index;
    
		child = source.getFirstChild();

		while (child != null) 
		{
			switch (child.getNodeType()) 
		    {
                
			    case Node.ELEMENT_NODE :
			    	nodeName = child.getNodeName();
			    	nodeNamespace = child.getNamespaceURI();
			    	// Every element name must carry a prefix; with no colon, indexOf returns -1
			    	// and substring(0,-1) throws.
			    	index = nodeName.indexOf(':');
			    	String prefix = nodeName.substring(0,index);
			    	// The namespace URI is written unescaped into the xmlns attribute.
			    	sb.append("<"+nodeName+" xmlns:"+prefix+"=\""+nodeNamespace+"\">");
			    	convertChildNodesToString(child, sb);
			    	sb.append("</"+nodeName+">");
				    break;
				
				case Node.TEXT_NODE :
			    	// Ampersand is escaped first so the & introduced by the later &lt; and &gt;
			    	// replacements is not escaped a second time; "a<b" becomes "a&lt;b".
			    	sb.append(child.getNodeValue().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
				    break;

				case Node.ENTITY_REFERENCE_NODE :
				case Node.CDATA_SECTION_NODE :
				case Node.ATTRIBUTE_NODE :
				case Node.COMMENT_NODE :
				case Node.DOCUMENT_TYPE_NODE :
				case Node.ENTITY_NODE :
				case Node.NOTATION_NODE :
				case Node.DOCUMENT_NODE :
				case Node.DOCUMENT_FRAGMENT_NODE :
				case Node.PROCESSING_INSTRUCTION_NODE :
				default :
		    }
		    child = child.getNextSibling();
		}
	}	
	
	//*******************************************************************************************
    // copyImbeddedChildNodes method
    //*******************************************************************************************
    /**
     * Recursive method to copy the nodes of an imbedded message, renaming the mt and mtmsg prefixes.
     * 
     * @param source Node source containing nodes to be copied and converted
     * @param target Node target container for resulting converted nodes 
     * @param assoc associated document
     * @param editorMode editorMode
     * @throws LocException 
     */
	private void copyImbeddedChildNodes(Node source, 
	                                     Node target, 
	                                     Document assoc,
	                                     boolean editorMode
	                                    ) 
	   throws LocException
	{
		// Copies an embedded message's nodes into target while renaming its prefixes so they
		// cannot clash with the outer message's mt and mtmsg prefixes; each element keeps its
		// namespace URI.
		String nodeNamespace, nodeName, newName="", attributeName;
		Node child, newNode, theAttribute, newAttribute, theChild;
		NamedNodeMap attrs, targetAttrs;
		int index2;
		
		// Get target namespace to be utilized in most cases here.
		
		String theNamespace = target.getNamespaceURI();

		nodeNamespace = source.getNamespaceURI();
		nodeName = source.getLocalName();
		
		child = source.getFirstChild();
		while (child != null) 
		{
			switch (child.getNodeType()) 
		    {
                
			    case Node.ELEMENT_NODE :
			    
			    	nodeNamespace = child.getNamespaceURI();
			    	nodeName = child.getNodeName();
			    	
			    	// When extracting a sub imbedded message, change name spaces. 

			    	if (editorMode) 
					{
					    // In editor mode every element's prefix is examined; mtmsg and mt are
					    // rewritten from three characters taken at fixed offsets in the element's
					    // namespace URI, and any other prefix is kept.
					    String newNodeLocalName = child.getLocalName();
					    index2 = nodeName.indexOf(':');
					    newName = nodeName.substring(0,index2);
						if (newName.equals("mtmsg"))
						{
							index2 = nodeNamespace.indexOf("mtxml.");
							// The mtmsg replacement is "imbmsg" plus the three characters starting
							// ten after "mtxml."; a URI without "mtxml." makes indexOf return -1
							// and the offsets start near the beginning of the URI.
							newName = "imbmsg" + nodeNamespace.substring(index2+10, index2+13);
						}
						else 
						if (newName.equals("mt")) 
						{
							index2 = nodeNamespace.indexOf("xsd:");
							// The mt replacement is "imb" plus the three characters starting eight
							// after "xsd:".
							newName = "imb" + 
							          nodeNamespace.substring(index2+8, index2+11);
						}
			    		nodeName = newName + ":" + newNodeLocalName;
					}
			    	else
			    	if (nodeName.substring(0, nodeName.indexOf(':')).equals("mt") && 
			    		!theNamespace.equals("originalNodeNameSpace")
			    	   ) 
					{
						// Outside editor mode only the mt prefix is rewritten, using the same
						// "xsd:" offsets, and only when target's namespace is not
						// "originalNodeNameSpace".
						index2 = nodeNamespace.indexOf("xsd:");
						newName = "imb" + nodeNamespace.substring(index2+8, index2+11);
						String newNodeLocalName = child.getLocalName();
						nodeName = newName + ":" + newNodeLocalName;
					}
					
			    	// Names without a colon reach createElementNS unchanged; in editor mode
			    	// indexOf returns -1 and substring throws for them.
			    	newNode = assoc.createElementNS(nodeNamespace, nodeName);
					
					// Copy attribute nodes - namespaces and prefix are maintained.  
					
					attrs = child.getAttributes();
					targetAttrs = newNode.getAttributes();
					if (attrs != null) 
					{
						for (int i = 0; i < attrs.getLength(); i++) 
						{
							theAttribute = attrs.item(i);
							attributeName = theAttribute.getNodeName();
							boolean attributeOk = true;
							// In editor mode the old xmlns:mtmsg and xmlns:mt declarations are
							// dropped since those prefixes were renamed.
							if (editorMode)
								if (attributeName.equals("xmlns:mtmsg") ||
									attributeName.equals("xmlns:mt")
								   )
									attributeOk = false;
							if (attributeOk) 
							{
								newAttribute = assoc.createAttribute(attributeName);
								String thisNodeValue = theAttribute.getNodeValue();
								// Attributes whose value is the screen namespace URI, or whose
								// value is null, are not copied, so screen namespace declarations
								// do not follow the copy.
								if (thisNodeValue != null && !thisNodeValue.equals("urn:ibm:xsd:screen.2009")) 
								{
									newAttribute.setNodeValue(thisNodeValue);
									targetAttrs.setNamedItem(newAttribute);
								}
							}
						}
					}
					
					// Append to target.
					
					target.appendChild(newNode);
					
					// Recursively do child nodes of this node. 

					copyImbeddedChildNodes(child, newNode, assoc, editorMode);
				    break;
				
				case Node.TEXT_NODE :
					theChild = assoc.createTextNode(child.getNodeValue());
					target.appendChild(theChild);
				    break;
				    
				case Node.CDATA_SECTION_NODE :
					theChild = assoc.createCDATASection(child.getNodeValue());
					target.appendChild(theChild);
				    break;
				    
				case Node.ENTITY_REFERENCE_NODE :
				case Node.ATTRIBUTE_NODE :
				case Node.COMMENT_NODE :
				case Node.DOCUMENT_TYPE_NODE :
				case Node.ENTITY_NODE :
				case Node.NOTATION_NODE :
				case Node.DOCUMENT_NODE :
				case Node.DOCUMENT_FRAGMENT_NODE :
				case Node.PROCESSING_INSTRUCTION_NODE :
				default :
		    }
		    child = child.getNextSibling();
		}
		
	}
	
	//*******************************************************************************************
    // copyChildNodes method
    //*******************************************************************************************
    /**
     * Recursive method to convert IBM input/output nodes to MTxml nodes.
     * 
     * @param editorMode
     * @param source Node source containing nodes to be copied and converted
     * @param target Node target container for resulting converted nodes 
     * @param assoc associated document
     * @throws LocException 
     */
	private void copyChildNodes(boolean editorMode,
	                            Node source, 
	                            Node target, 
	                            Document assoc
	                           ) 
	  throws LocException
	{
		// Walks source's children and, per element, either converts IBM screen nodes to SWIFT
		// form, rebuilds an MTxml Message as an IBM screen envelope, wraps listed fields as IBM
		// field nodes, expands embedded messages, or copies the element and recurses; text and
		// CDATA are copied unchanged.
		String nodeNamespace, nodeName, newName="", prefix, theNamespace;
		Node child, newNode, theAttribute, newAttribute, theText, theChild;
		NamedNodeMap attrs, targetAttrs;
		int index=0, index2;

		nodeNamespace = source.getNamespaceURI();
		nodeName = source.getLocalName();

		child = source.getFirstChild();
		while (child != null) 
		{
			switch (child.getNodeType()) 
		    {
                
			    case Node.ELEMENT_NODE :
			    
			    	nodeNamespace = child.getNamespaceURI();
			    	nodeName = child.getLocalName();
			    	
			    	// Message text without tags (NOTAGa).
			    	
			    	if (nodeName.equals("NOTAGa") && fEditorFormat) 
			    	{
			    		// In editor mode the NOTAGa lines are parsed as a full message of the type
			    		// named in the sibling F11a block, and the parsed document's nodes replace
			    		// the raw lines.
			    		if (editorMode) 
						{
			    			try 
			    			{
			    				String partialNameSpace;
			    				partialNameSpace = child.getNamespaceURI().substring(18, 21);
			    				// F11a is looked up among NOTAGa's siblings, then its F11S child,
			    				// else F11R; if either is missing getText returns "" and the built
			    				// message has an empty type.
			    				Node f11a = getNamedChildNode(child.getParentNode(), "F11a");
								Node f11Block = null;
								if (f11a != null)
								    f11Block = getNamedChildNode(f11a, "F11S");
								if (f11Block == null)
								    f11Block = getNamedChildNode(f11a, "F11R");
								String messageType = getText(getNamedChildNode(f11Block, "MTNumber"));
								String rulePackage = "com/ibm/dni/msgval/swiftFin2009/rules";
								String messageSpecificRuleName = rulePackage + "/fin." + messageType + ".2009";
								// The message-specific rule object is requested from the API
								// before parsing; its return value is not used here.
								api.getObject(messageSpecificRuleName);
				    			StringBuilder alltext = new StringBuilder();
								// The Line texts are wrapped in a fixed header template with the
								// message type spliced in, one CRLF after each line, and closed by
								// "-}" to form SWIFTFIN text.
								alltext.append("{1:F01XXXXXXXXXXXX0000000000}{2:I"+messageType+"XXXXXXXXXXXXN}{4:\r\n");
								Node lineNode = getNamedChildNode(child,"NOTAG");
								// Starting from the first Line under NOTAG, every following
								// element sibling contributes its first-child text, whatever its
								// name.
								lineNode = getNamedChildNode(lineNode,"Line");
								while (lineNode != null) 
								{
									if (lineNode.getNodeType() == Node.ELEMENT_NODE) 
									{
										alltext.append(getText(lineNode) + "\r\n");
									}
									lineNode = lineNode.getNextSibling();
								}
								alltext.append("-}");
				    			// A separate API instance parses the text so the outer API's DOM
				    			// and state are left untouched.
				    			MessageEditingAndValidationApi apiNested =
				    				new MessageEditingAndValidationApi(rulePackage);
								apiNested.saveObject("ComIbmDni:editorView", "FormattedView");
								apiNested.importMessage("SWIFTFIN", alltext.toString());
								
								// Copy nested nodes into this message.
								
								Node document = ((W3CDom) apiNested.getDom()).getDocument();
								// The path Message/FinInputMessage/Document is assumed; if a step
								// is missing the null node makes copyImbeddedChildNodes throw,
								// which the catch below swallows.
								document = getNamedChildNode(document, "Message");
								document = getNamedChildNode(document, "FinInputMessage");
								document = getNamedChildNode(document, "Document");
							    Element newChild = 
							    	assoc.createElementNS(nodeNamespace, "mt:"+nodeName);
							    target.appendChild(newChild);
					            // Copied with editorMode false, so only mt prefixes are renamed to
					            // imb… and mtmsg stays as it is.
					            copyImbeddedChildNodes(document, newChild, assoc, false);
					            
					            // Save the namepaces and their root element prefix collected above.
					            
					            Namespaces imbedded = userExits.additionalNamespaces;
					            List namespaces = 
					            	apiNested.getNamespaces().getNamespaces();
					            for (int i=0; i<namespaces.size(); i++) 
								{
					            	Namespace namespace = (Namespace) namespaces.get(i);
					            	String imbededNamespace = namespace.getNamespace();
					            	prefix = namespace.getPrefix();
									// The same mt-to-imb renaming is applied to the registered
									// prefix so declarations match the renamed elements; mtmsg,
									// env, ext and screen namespaces are not registered.
									if (prefix.equals("mt")) 
									{
										index2 = imbededNamespace.indexOf("xsd:");
										prefix = "imb" + imbededNamespace.substring(index2+8, index2+11);
									}
					            	if (!prefix.equals("mtmsg") &&
					    					!prefix.equals("env") &&
					    					!prefix.equals("ext") &&
					    					!prefix.equals("screen")
					            	   ) 
									{
										try 
										{
											// Registration failures are ignored, so a namespace
											// that cannot be added does not stop the copy.
											imbedded.addNamespace(new Namespace(imbededNamespace, prefix, prefix, true));
										}
								        catch (Exception e)
								        {
								        	
								        }
									}
								}
					            // Returning here ends the whole walk of source's children, so
					            // siblings after NOTAGa are not copied.
					            return;
							}
			    			catch (Exception e) {}
			    		} 
			    		else 
			    		{
				    		// Outside editor mode the NOTAGa text is taken from the whole API
				    		// message exported as SWIFTFIN, not from the child's nodes, and is
				    		// split back into mt:Line elements.
				    		Node documentNode = getNamedChildNode(child, "Document");
				    		if (documentNode != null) 
							{
				    			String partialNameSpace;
				    			partialNameSpace = child.getNamespaceURI().substring(18, 21);
				    			partialNameSpace = documentNode.getNamespaceURI().substring(18, 21);
								String rraMessage = api.exportMessage("SWIFTFIN");
								// The text starts at the tag after the first ":11" line, or one
								// tag further when that next tag is ":79", and ends before the
								// last "\r\n-}".
								int index1 = rraMessage.indexOf("\r\n:11");
								index = rraMessage.indexOf("\r\n:", index1+1);
								String nextTag = rraMessage.substring(index+3, index+5);
								if (nextTag.equals("79"))
									index = rraMessage.indexOf("\r\n:", index+1);
								int index4= rraMessage.lastIndexOf("\r\n-}");
							    newNode = assoc.createElementNS(nodeNamespace, "mt:"+nodeName);
							    target.appendChild(newNode);
							    // child is reused to hold the new mt:NOTAG element; this is safe
							    // only because the method returns after the loop below.
							    child = assoc.createElementNS(nodeNamespace, "mt:NOTAG");
							    newNode.appendChild(child);
							    String nodeValues = rraMessage.substring(index+2, index4);
							    // Index starts at -2 so the first += 2 yields 0; for "A\r\nB" the
							    // lines are "A" (stop at 1, resume at 3) and then "B" (no more
							    // CRLF, index becomes -1 and the loop ends).
							    index = 0-2;
							    while (index != -1) 
							    {
							        index += 2;
									index2 = nodeValues.indexOf("\r\n", index);
									index4 = index2;
									if (index4 == -1)
							            index4 = nodeValues.length();
								    newNode = assoc.createElementNS(nodeNamespace, "mt:Line");
								    child.appendChild(newNode);
								    String nodeValue = nodeValues.substring(index, index4);
									theText = assoc.createTextNode(nodeValue);
									newNode.appendChild(theText);
									index = index2;
								}
								// Returning ends the walk of source's remaining siblings.
								return;
							}
			    		}
			    	}
			    	
			    	// IBM screen nodes are converted to SWIFT nodes, all others are copied.
			    	
					if (!editorMode && nodeNamespace.equals("urn:ibm:xsd:screen.2009")) 
					{
						// The screen node is passed as the source and its local name as the field
						// name, so the node itself emits nothing: for example screen:IBMF59 under
						// mt:F59 yields mt:Account-style children directly under mt:F59.
						conversionFromIBMChildNodes(child, nodeName, target, assoc);
					}
					else {

						// The qualified name is reused, so the copy keeps its original prefix and
						// namespace.
						newNode = assoc.createElementNS(nodeNamespace, child.getNodeName());
						
						// Copy attribute nodes - namespaces and prefix are maintained.
						
						attrs = child.getAttributes();
						targetAttrs = newNode.getAttributes();
						if (attrs != null) 
						{
							for (int i = 0; i < attrs.getLength(); i++) 
							{
								theAttribute = attrs.item(i);
								String attributeName = theAttribute.getNodeName();
								newAttribute = assoc.createAttribute(attributeName);
								String thisNodeValue = theAttribute.getNodeValue();
								if (thisNodeValue != null && !thisNodeValue.equals("urn:ibm:xsd:screen.2009")) 
								{
									newAttribute.setNodeValue(thisNodeValue);
									targetAttrs.setNamedItem(newAttribute);
								}
							}
						}
						
						// In editor mode an MTxml message is converted to the IBM screen envelope.

						if (editorMode && 
							(nodeNamespace.indexOf("mtxml") != -1) && 
							nodeName.equals("Message")
						   )
						{
							// The copied Message is attached first and then receives the screen
							// envelope built below, so the result is Message > screen:… message
							// node.
							target.appendChild(newNode);
	
							// Copy message containing just one envelope child.
							
							Node envelope = getNamedChildNode(child, "Envelope");
							if (envelope == null) 
							{
								Object[] objArray = {};
							    throw new ParseException(
							                             SwiftValidationMessages.ERROR_FIN2009_MANDATORY_HEADER_INFORMATION_MISSING_0,
								                         objArray,
								                         0 
							                            );
							}
							
							// Loop thru and pull out all tags and save them. Ensure unique
							// and no unexpected.
							
							Node basicHeader    = null;
							Node applicationHeader = null;
							Node sender         = null;
							Node receiver       = null;
							Node block3         = null;
							Node trailers      = null;
							boolean error = false;
							Node envelopeChild = envelope.getFirstChild();
							while (envelopeChild != null) 
							{
								if (envelopeChild.getNodeType() == Node.ELEMENT_NODE) 
						        {
									theNamespace = envelopeChild.getNamespaceURI();
									// Elements without a namespace match none of the names and so
									// end as unexpected children.
									if (theNamespace == null)
									    theNamespace = ""; // This is possible. Catch below.
								    nodeName = envelopeChild.getLocalName();
								    error = false;
								    if (theNamespace.equals("urn:ibm:xsd:fin.envelope.extension.2009") && 
								    	nodeName.equals("BasicHeader")
								       ) 
									{
								    	if (basicHeader != null || 
											applicationHeader != null ||
											sender != null ||
											receiver != null ||
											block3 != null ||
											trailers != null
										   )
									        error = true;
								    	else
								    		basicHeader = envelopeChild;
								    }
								    else 
								    if (theNamespace.equals("urn:ibm:xsd:fin.envelope.extension.2009") && 
								    	nodeName.equals("ApplicationHeader") 
								       ) 
									{
								    	if (applicationHeader != null ||
											sender != null ||
											receiver != null ||
											block3 != null ||
											trailers != null
										   )
									        error = true;
								    	else 
									    {
											// applicationHeader keeps the InputHeader or
											// OutputHeader child, not the ApplicationHeader
											// itself, so later field lookups read from that
											// sub-header; a header with neither is rejected as
											// missing.
											Node applicationHeaderChild = getNamedChildNode(envelopeChild, "InputHeader");
											if (applicationHeaderChild == null) 
												applicationHeaderChild = getNamedChildNode(envelopeChild, "OutputHeader");
											if (applicationHeaderChild == null) 
											{
												Object[] objArray = {};
											    throw new ParseException(
											                             SwiftValidationMessages.ERROR_FIN2009_MANDATORY_HEADER_INFORMATION_MISSING_0,
											                             objArray,
											                             0 
										                                 );
											}
											applicationHeader = applicationHeaderChild;
									    }
								    }
								    else 
								    if (theNamespace.equals("urn:swift:xsd:fin.envelope.2009") && 
								    	nodeName.equals("Sender")
								       ) 
									{
								    	if (sender != null || 
											receiver != null ||
											block3 != null ||
											trailers != null
										   )
									        error = true;
								    	else
								    		sender = envelopeChild;
							        }
								    else 
								    if (theNamespace.equals("urn:swift:xsd:fin.envelope.2009") && 
								    	nodeName.equals("Receiver") 
								       ) 
									{
								    	if (receiver != null || 
											block3 != null ||
											trailers != null
										   )
									        error = true;
								    	else
								    		receiver = envelopeChild;
							        }
								    else 
                                    if (theNamespace.equals("urn:swift:xsd:fin.envelope.2009") && 
								    	nodeName.equals("Block3")
								       ) 
									{
								    	if (block3 != null || 
											trailers != null
										   )
									        error = true;
								    	else
								    		block3 = envelopeChild;
							        }
								    else 
                                    if (theNamespace.equals("urn:ibm:xsd:fin.envelope.extension.2009") && 
								    	nodeName.equals("Trailers") 
  								       ) 
                                    {
								    	if (trailers != null)
									        error = true;
								    	else
								    		trailers = envelopeChild;
								    }
								    else 
									{
								        error = true;
								    }
								    if (error) 
									{
							            Object[] objArray = {"Envelope", nodeName};
                                        throw new ParseException(
											                     ValidationMessages.ERROR_DOM_NODE_UNEXPECTED_CHILD_2,
											                     objArray,
											                     0 
                                                                );
							        }
						        }
								envelopeChild = envelopeChild.getNextSibling();
							}
							
							// Obtain fields required to determine kind of message and addresses to use.
							
							boolean sendReceive = true;
							// Missing nodes make getText return "", so a missing BasicHeader gives
							// an empty application id, matches no case below, and raises the
							// missing-header error.
							String applicationId   = getText(getNamedChildNode(basicHeader, "ApplicationIdentifier"));
							String inputOutputIndentifier = getText(getNamedChildNode(applicationHeader, "InputOutputIdentifier"));
							String mtNumber     = getText(getNamedChildNode(applicationHeader, "MessageType"));
							String senderValue = getText(sender);
							String receiverValue = getText(receiver);
							
							// The message node name comes from application id and direction: F/I
							// is FinSysInputMessage when the type starts with '0', else
							// FinInputMessage; A/I and A/O give the Gpa variants.
							if (applicationId.equals("F") && inputOutputIndentifier.equals("I")) 
							{
								if (mtNumber.length() > 0 && mtNumber.charAt(0) == '0')
								    nodeName = "FinSysInputMessage";
								else
									nodeName = "FinInputMessage";
							}
							else 
							if (applicationId.equals("F") && inputOutputIndentifier.equals("O")) 
							{
								sendReceive = false;
								// Output messages whose type starts with '0' are system messages
								// except "096", which stays FinOutputMessage.
								if (mtNumber.length() > 0 && mtNumber.charAt(0) == '0' && !mtNumber.equals("096"))
								    nodeName = "FinSysOutputMessage";
								else
								    nodeName = "FinOutputMessage";
							    // For output the sender and receiver values are swapped, so
							    // LTAddress receives the envelope's Receiver and SendingAddress
							    // the Sender, matching the role mapping used in
							    // conversionFromIBMChildNodes.
							    newName = senderValue;
							    senderValue = receiverValue;
							    receiverValue = newName;
							}
							else 
							if (applicationId.equals("A") && inputOutputIndentifier.equals("I")) 
							{
								nodeName = "GpaInputMessage";
							}
							else 
							if (applicationId.equals("A") && inputOutputIndentifier.equals("O")) 
							{
								sendReceive = false;
								nodeName = "GpaOutputMessage";
							    newName = senderValue;
							    senderValue = receiverValue;
							    receiverValue = newName;
							}
							else 
							{
								Object[] objArray = {};
							    throw new ParseException(
							                             SwiftValidationMessages.ERROR_FIN2009_MANDATORY_HEADER_INFORMATION_MISSING_0,
							                             objArray,
							                             0 
										                );
							}
							
							// Create the IBM message node.

							Node imbEnvelope = 
								assoc.createElementNS("urn:ibm:xsd:screen.2009", "screen:" + nodeName);
							newNode.appendChild(imbEnvelope);

							// Iterate thru the fixed sequence of SWIFT envelope elements and convert
							// to IBM.
							
							// Start with fields with specific names so constant on all formats
							// Do basic header always.
							
							Node imbBasicHeader = 
								assoc.createElementNS("urn:ibm:xsd:screen.2009", "screen:BasicHeader");
							imbEnvelope.appendChild(imbBasicHeader);
							// BasicHeader fields are emitted in a fixed order with LTAddress
							// inserted between ServiceIdentifier and SessionNumber; absent fields
							// are skipped.
							conversionFromSwiftHeaderFieldToIBMField(basicHeader, "ApplicationIdentifier", null, imbBasicHeader, assoc);
							conversionFromSwiftHeaderFieldToIBMField(basicHeader, "ServiceIdentifier", null, imbBasicHeader, assoc);
							
							Node imbLTAddress = 
								assoc.createElementNS("urn:ibm:xsd:screen.2009", "screen:LTAddress");
							theText = assoc.createTextNode(senderValue);
							imbLTAddress.appendChild(theText);
							imbBasicHeader.appendChild(imbLTAddress);
							
							conversionFromSwiftHeaderFieldToIBMField(basicHeader, "SessionNumber", null, imbBasicHeader, assoc);
							conversionFromSwiftHeaderFieldToIBMField(basicHeader, "SequenceNumber", null, imbBasicHeader, assoc);
							
							Node imbApplicationHeader = 
								assoc.createElementNS("urn:ibm:xsd:screen.2009", "screen:ApplicationHeader");
							imbEnvelope.appendChild(imbApplicationHeader);
							conversionFromSwiftHeaderFieldToIBMField(applicationHeader, "InputOutputIdentifier", null, imbApplicationHeader, assoc);
							conversionFromSwiftHeaderFieldToIBMField(applicationHeader, "MessageType", null, imbApplicationHeader, assoc);
							
							// Conditional fields.
							
							Node imbElement;
							// Input messages carry DestinationAddress plus priority and monitoring
							// fields; output messages carry input time and date, SendingAddress,
							// input session and sequence, output date and time and priority, in
							// this fixed order.
							if (sendReceive) 
							{
								imbElement = 
									assoc.createElementNS("urn:ibm:xsd:screen.2009", "screen:DestinationAddress");
								theText = assoc.createTextNode(receiverValue);
								imbElement.appendChild(theText);
								imbApplicationHeader.appendChild(imbElement);
								conversionFromSwiftHeaderFieldToIBMField(applicationHeader, "MessagePriority", null, imbApplicationHeader, assoc);
								conversionFromSwiftHeaderFieldToIBMField(applicationHeader, "DeliveryMonitoring", null, imbApplicationHeader, assoc);
								conversionFromSwiftHeaderFieldToIBMField(applicationHeader, "ObsolescencePeriod", null, imbApplicationHeader, assoc);
							}
							else 
							{
								conversionFromSwiftHeaderFieldToIBMField(applicationHeader, "InputTime", null, imbApplicationHeader, assoc);
								conversionFromSwiftHeaderFieldToIBMField(applicationHeader, "InputDate", null, imbApplicationHeader, assoc);
								imbElement = 
									assoc.createElementNS("urn:ibm:xsd:screen.2009", "screen:SendingAddress");
								theText = assoc.createTextNode(receiverValue);
								imbElement.appendChild(theText);
								imbApplicationHeader.appendChild(imbElement);
								conversionFromSwiftHeaderFieldToIBMField(applicationHeader, "InputSessionNumber", null, imbApplicationHeader, assoc);
								conversionFromSwiftHeaderFieldToIBMField(applicationHeader, "InputSequenceNumber", null, imbApplicationHeader, assoc);
								conversionFromSwiftHeaderFieldToIBMField(applicationHeader, "OutputDate", null, imbApplicationHeader, assoc);
								conversionFromSwiftHeaderFieldToIBMField(applicationHeader, "OutputTime", null, imbApplicationHeader, assoc);
								conversionFromSwiftHeaderFieldToIBMField(applicationHeader, "MessagePriority", null, imbApplicationHeader, assoc);
							}
							
							// Do block3.
							
							if (block3 != null) 
							{
								theChild = 
									assoc.createElementNS("urn:ibm:xsd:screen.2009", "screen:Block3");
								imbEnvelope.appendChild(theChild);
						    	Node block3Child = block3.getFirstChild();
						    	while (block3Child != null) 
						        {
						    		if (block3Child.getNodeType() == Node.ELEMENT_NODE) 
								    {
						    			// Each Block3 and trailer element is passed as the child,
						    			// so its own local name becomes the screen field name and
						    			// an absent lookup never happens.
						    			conversionFromSwiftHeaderFieldToIBMField(block3, block3Child.getLocalName(), block3Child, theChild, assoc);
						    		}
						    		block3Child = block3Child.getNextSibling();
						        }
							}
							
							// Do body.
							
							Node documentNode = getNamedChildNode(child, "Document");
							if (documentNode != null) 
							{
						    	Node imbDocument = 
						    		assoc.createElementNS("urn:ibm:xsd:screen.2009", "screen:Document");
						    	imbEnvelope.appendChild(imbDocument);
							    							            
							    // The Document element keeps its original namespace and qualified
							    // name inside the screen wrapper.
							    Element newChild = 
							    	assoc.createElementNS(documentNode.getNamespaceURI(), documentNode.getNodeName());
							    imbDocument.appendChild(newChild);
					            copyChildNodes(editorMode, documentNode, newChild, assoc);
							}
							
							// Do trailers.
							
							if (trailers != null) 
							{
								theChild = 
									assoc.createElementNS("urn:ibm:xsd:screen.2009", "screen:Trailers");
								imbEnvelope.appendChild(theChild);
						    	Node trailerChild = trailers.getFirstChild();
						    	while (trailerChild != null) 
						        {
						    		if (trailerChild.getNodeType() == Node.ELEMENT_NODE) 
								    {
						    			conversionFromSwiftHeaderFieldToIBMField(trailers, trailerChild.getLocalName(), trailerChild, theChild, assoc);
						    		}
						    		trailerChild = trailerChild.getNextSibling();
						        }
							}
							
							// Done with special conversion to IBM. Now ready for return.
							
						}
						
						else 
						
						if (editorMode && fEditorFormat &&
							(nodeName.equals("F25A") ||
							 nodeName.equals("F42A") ||
							 nodeName.equals("F42D") ||
							 nodeName.equals("F50") &&  
							 nodeNamespace.indexOf("210") != -1 ||  
							 nodeName.equals("F50C") &&  
							 nodeNamespace.indexOf("210") != -1 ||  
							 nodeName.equals("F50A") ||
							 nodeName.equals("F50D") ||
							 nodeName.equals("F50F") ||
							 nodeName.equals("F50G") ||
							 nodeName.equals("F50H") ||
							 nodeName.equals("F50K") ||
							 nodeName.equals("F51A") ||
							 nodeName.equals("F51C") ||
							 nodeName.equals("F51D") ||
							 nodeName.equals("F52A") ||
							 nodeName.equals("F52B") ||
							 nodeName.equals("F52C") ||
							 nodeName.equals("F52D") ||
							 nodeName.equals("F52G") ||
							 nodeName.equals("F53A") ||
							 nodeName.equals("F53B") ||
							 nodeName.equals("F53C") ||
							 nodeName.equals("F53D") ||
							 nodeName.equals("F54A") ||
							 nodeName.equals("F54B") ||
							 nodeName.equals("F54D") ||
							 nodeName.equals("F55A") ||
							 nodeName.equals("F55B") ||
							 nodeName.equals("F55D") ||
							 nodeName.equals("F56A") ||
							 nodeName.equals("F56B") ||
							 nodeName.equals("F56C") ||
							 nodeName.equals("F56D") ||
							 nodeName.equals("F57A") ||
							 nodeName.equals("F57B") ||
							 nodeName.equals("F57C") ||
							 nodeName.equals("F57D") ||
							 nodeName.equals("F58A") ||
							 nodeName.equals("F58B") ||
							 nodeName.equals("F58C") ||
							 nodeName.equals("F58D") ||
							 nodeName.equals("F59") ||
							 nodeName.equals("F59A") ||
							 nodeName.equals("F72") && (
	    				     nodeNamespace.indexOf("102.")!=-1 || 
					    	 nodeNamespace.indexOf("103.")!=-1 || 
					    	 nodeNamespace.indexOf("104.")!=-1 || 
					    	 nodeNamespace.indexOf("107.")!=-1 || 
					    	 nodeNamespace.indexOf("200.")!=-1 || 
					    	 nodeNamespace.indexOf("201.")!=-1 || 
					    	 nodeNamespace.indexOf("202.")!=-1 || 
					    	 nodeNamespace.indexOf("203.")!=-1 || 
					    	 nodeNamespace.indexOf("204.")!=-1 || 
					    	 nodeNamespace.indexOf("205.")!=-1 || 
					    	 nodeNamespace.indexOf("206.")!=-1 || 
					    	 nodeNamespace.indexOf("207.")!=-1 || 
					    	 nodeNamespace.indexOf("300.")!=-1 || 
					    	 nodeNamespace.indexOf("303.")!=-1 || 
					    	 nodeNamespace.indexOf("304.")!=-1 || 
					    	 nodeNamespace.indexOf("305.")!=-1 || 
					    	 nodeNamespace.indexOf("306.")!=-1 || 
					    	 nodeNamespace.indexOf("320.")!=-1 ||
					    	 nodeNamespace.indexOf("330.")!=-1 ||
					    	 nodeNamespace.indexOf("340.")!=-1 ||
					    	 nodeNamespace.indexOf("341.")!=-1 ||
					    	 nodeNamespace.indexOf("350.")!=-1 ||
					    	 nodeNamespace.indexOf("360.")!=-1 ||
					    	 nodeNamespace.indexOf("361.")!=-1 ||
					    	 nodeNamespace.indexOf("362.")!=-1 ||
					    	 nodeNamespace.indexOf("364.")!=-1 ||
					    	 nodeNamespace.indexOf("365.")!=-1 ||
					    	 nodeNamespace.indexOf("405.")!=-1 ||
					    	 nodeNamespace.indexOf("620.")!=-1 
							) ||
							nodeName.equals("F77E") ||
							nodeName.equals("F82A") ||
							nodeName.equals("F82B") ||
							nodeName.equals("F82D") ||
							nodeName.equals("F82S") ||
							nodeName.equals("F83A") ||
							nodeName.equals("F83C") ||
							nodeName.equals("F83D") ||
							nodeName.equals("F84A") ||
							nodeName.equals("F84B") ||
							nodeName.equals("F84D") ||
							nodeName.equals("F85A") ||
							nodeName.equals("F85B") ||
							nodeName.equals("F85D") ||
							nodeName.equals("F86A") ||
							nodeName.equals("F86B") ||
							nodeName.equals("F86D") ||
							nodeName.equals("F87A") ||
							nodeName.equals("F87B") ||
							nodeName.equals("F87D") ||
							nodeName.equals("F88A") ||
							nodeName.equals("F88B") ||
							nodeName.equals("F88D") ||
							nodeName.equals("F88D")
						   ))
						{
							
							// Define condition to be imbeded with tag name.
							
							boolean isImb = false;
							
							// Three wrapping groups are chosen by namespace substring and field
							// name; a field matching several uses the first flag checked below.
							if (  (nodeNamespace.indexOf("102") != -1 || nodeNamespace.indexOf("103") != -1 ||
							  	   nodeNamespace.indexOf("202.COV") != -1 || nodeNamespace.indexOf("205.COV") != -1 || 
							  	   nodeNamespace.indexOf("910") != -1 
							  	  ) 
							  	  &&  
							  	  (nodeName.equals("F50A") || nodeName.equals("F50F") ||  nodeName.equals("F50K"))
							  	 )
							{
								isImb = true;
							}
							
							boolean isImb101 = false;
							if (  (nodeNamespace.indexOf("101") != -1 ) 
								  &&  
								  (nodeName.equals("F50F") || nodeName.equals("F50G") ||  nodeName.equals("F50H") ||  nodeName.equals("F52G"))
								 )
							{
								isImb101 = true;
							}
							
							boolean isImb210 = false;
							if (  (nodeNamespace.indexOf("210") != -1 ) 
								  &&  
								  (nodeName.equals("F50") || 
									nodeName.equals("F50C") ||  
									nodeName.equals("F50F") 
								  ) 
								 )
							{
								isImb210 = true;
							}
						
							// Fields that can be null and thus imbeded must be wrapped in another node so always in same order.
							
							if ((isImb | isImb101 | isImb210)) 
							{
								// F50F gets a suffix by content: "_1" when PartyIdentifier is
								// absent or has an Account child, otherwise "_2"; the suffix flows
								// into the IBMS and IBM element names and into the field-specific
								// rules.
								if (nodeName.equals("F50F")) 
								{
									Node party = getNamedChildNode(child, "PartyIdentifier");
									Node curAccount = getNamedChildNode(party, "Account");
									if (party == null ||
										curAccount != null
									   )
									    nodeName = nodeName+"_1";
									else
									    nodeName = nodeName+"_2";
								}
								if (isImb) 
								{
							        theChild = assoc.createElementNS("urn:ibm:xsd:screen.2009", "screen:IBMF50AFK");
									target.appendChild(theChild);
								}
								else 
								if (isImb101) 
								{
							        theChild = assoc.createElementNS("urn:ibm:xsd:screen.2009", "screen:IBMF50FGH");
									target.appendChild(theChild);
								}
								else 
							    {
									theChild = assoc.createElementNS("urn:ibm:xsd:screen.2009", "screen:IBMF50wCF");
									target.appendChild(theChild);
								}
								// In the wrapped case the MTxml copy made earlier is discarded:
								// newNode becomes an IBMS element inside the group wrapper, and
								// conversionFromIBMChildNodes later flattens the IBMS level and
								// strips the suffix.
								newNode = assoc.createElementNS("urn:ibm:xsd:screen.2009", "screen:IBMS" + nodeName);
								theChild.appendChild(newNode);
							}
							
					        // Normal.
						    
							else 
							    target.appendChild(newNode);
							
							// The IBM form is built detached and attached only when
							// conversionToIBMChildNodes succeeds, so a rejected field leaves no
							// partial IBM nodes in the output.
							theChild = assoc.createElementNS("urn:ibm:xsd:screen.2009", "screen:IBM" + nodeName);
							if (conversionToIBMChildNodes(child, nodeName, theChild, assoc))
							{
								newNode.appendChild(theChild);
							}
							else
							{
								// On rejection the field is kept in SWIFT form under a
								// screen:SWIFT… element, with its parts copied into the screen
								// namespace without value changes.
								theChild = assoc.createElementNS("urn:ibm:xsd:screen.2009", "screen:SWIFT" + nodeName);
								newNode.appendChild(theChild);
								conversionToSwiftChildNodes(child, theChild, assoc);
							}
						}
						
						else 

						// Embedded system messages (RetrievedMessage in 021, OriginalMessage in 096) are copied through a nested api.
						
						if (fEditorFormat &&
							((nodeName.equals("RetrievedMessage") && nodeNamespace.indexOf("021") != -1) || 
							 (nodeName.equals("OriginalMessage") && nodeNamespace.indexOf("096") != -1) 
							) 
						   )
						{
							// The copy is attached before the embedded content is added, so on
							// failure the failure node still sits inside it.
							target.appendChild(newNode);
							copySystemImbeddedMessage(editorMode, child, newNode, assoc);
						}
						
						else             
						
					    {
							target.appendChild(newNode);
							// Ordinary elements are copied and walked recursively with the same
							// mode.
							copyChildNodes(editorMode, child, newNode, assoc);
				        }
					}

					break;
				
				case Node.TEXT_NODE :
					theText = assoc.createTextNode(child.getNodeValue());
					target.appendChild(theText);
				    break;
				    
				case Node.CDATA_SECTION_NODE :
					theChild = assoc.createCDATASection(child.getNodeValue());
					target.appendChild(theChild);
				    break;
				    
				case Node.ATTRIBUTE_NODE :
				case Node.COMMENT_NODE :
				case Node.DOCUMENT_TYPE_NODE :
				case Node.ENTITY_NODE :
				case Node.NOTATION_NODE :
				case Node.DOCUMENT_NODE :
				case Node.DOCUMENT_FRAGMENT_NODE :
				case Node.PROCESSING_INSTRUCTION_NODE :
				default :
		    }
		    child = child.getNextSibling();
		}
		
	}
	
	//*******************************************************************************************
    // copySystemImbeddedMessage method
    //*******************************************************************************************
    /**
     * Copy an imbedded Swift system message between its text form and its nodes
     * 
     * @param editorMode
     * @param source Node source containing nodes to be copied and converted
     * @param target Node target container for resulting converted nodes 
     * @param assoc Document associated with source and target
     * @throws LocException 
     */
	private void copySystemImbeddedMessage(boolean editorMode,
	                                       Node source, 
	                                       Node target, 
	                                       Document assoc
	                                      ) 
	                              throws LocException
	{
		// In editor mode the embedded SWIFTFIN text is parsed and replaced by nodes; otherwise the
		// nodes are rendered back into SWIFTFIN text, so the two modes are inverses.
		Node theChild, theText;
		
		if (editorMode) 
		{
			// Only the source's first-child text is parsed; an element without text yields "".
			String theSwiftString = getText(source);
			try 
			{
    			// A fresh API on packageName parses the text in FormattedView, keeping the outer
    			// API's DOM untouched.
    			MessageEditingAndValidationApi localApi = new MessageEditingAndValidationApi(packageName);
				localApi.saveObject("ComIbmDni:editorView", "FormattedView");
				localApi.importMessage("SWIFTFIN", theSwiftString);

				// Copy nested nodes into this message.
				
				Node document = ((W3CDom) localApi.getDom()).getDocument();
				// The whole parsed document is copied with editorMode true, so both mt and mtmsg
				// prefixes are renamed to imb forms.
				copyImbeddedChildNodes(document, target, assoc, true);
				
	            // Save the namepaces and their root element prefix collected above where needed.
				
	            Namespaces imbedded = userExits.additionalNamespaces;
	            List namespaces = localApi.getNamespaces().getNamespaces();
	            for (int i=0; i<namespaces.size(); i++) 
				{
	            	Namespace namespace = (Namespace) namespaces.get(i);
	            	String imbededNamespace = namespace.getNamespace();
	            	String prefix = namespace.getPrefix();
					// Registered prefixes are renamed to match the copied elements: mtmsg to
					// "imbmsg" plus three characters starting fourteen after "xsd:", mt to "imb"
					// plus three characters starting eight after "xsd:"; env, ext and screen are
					// not registered.
					if (prefix.equals("mtmsg")) 
					{
						int index2 = imbededNamespace.indexOf("xsd:");
						prefix = "imbmsg" + imbededNamespace.substring(index2+14, index2+17);
					}
					else 
					if (prefix.equals("mt")) 
					{
						int index2 = imbededNamespace.indexOf("xsd:");
						prefix = "imb" + imbededNamespace.substring(index2+8, index2+11);
					}
			    	if (!prefix.equals("env") &&
			    		!prefix.equals("ext") &&
			    		!prefix.equals("screen")
			    	   ) 
					{
						List namespaceCollector = new ArrayList();
						namespaceCollector.add(imbededNamespace);
						namespaceCollector.add(prefix);
						namespaceCollector.add(prefix);
						try 
						{
							// Registration failures are ignored so the copy itself still stands.
							imbedded.addNamespace(new Namespace(imbededNamespace, prefix, prefix, true));
						}
				        catch (Exception e)
				        {
				        	
				        }
					}
				}
				
			}
			catch (Exception e)
			{
				// On import errors post a failure node holding the message text.
				
				theChild = assoc.createElementNS("urn:ibm:xsd:screen.2009", "screen:RetrievedMessageFailure");
				// Any parse or copy failure posts the raw text under
				// screen:RetrievedMessageFailure, whichever embedded element was being copied, so
				// the text can still be shown and edited.
				target.appendChild(theChild);
				theText = assoc.createTextNode(theSwiftString);
				theChild.appendChild(theText);
			}
		}
		else 
		{	
			StringBuilder sb = new StringBuilder();
			// The nodes are first turned into an XML string because the nested API imports text,
			// not a DOM subtree.
			convertChildNodesToString(source, sb);
			try 
		    {
				MessageEditingAndValidationApi localApi = new MessageEditingAndValidationApi(packageName);
				localApi.importMessage("XML_BEAUTIFIED", sb.toString());
				localApi.saveObject("ComIbmDni:editorView", "FormattedView");
				// The view object is saved after the import and before the export; the exported
				// SWIFTFIN text becomes a single text node under target.
				String theSwiftString = localApi.exportMessage("SWIFTFIN");
				theText = assoc.createTextNode(theSwiftString);
				target.appendChild(theText);
		    }
			catch (Exception e) 
			{
				// Failures here are not swallowed: they become a programming-error LocException
				// whose message names the embedded mapping.
				Object[] objs = {"Mapping of imbedded message failed : " + e.getMessage()};
				throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, objs);
			}
		}
	}
	
	//*******************************************************************************************
    // utilities
    //*******************************************************************************************
	
	private static Node getNamedChildNode(Node parent, String nodeName) {
		// Returns the first direct child whose local name matches, ignoring namespace; null parent
		// or no match gives null, which lets lookups chain without checks.
		if (parent == null) return null;
		Node child = parent.getFirstChild();
		while (child != null) 
	    {
			String localName = child.getLocalName();
			// Nodes without a local name, such as text nodes or elements created without
			// namespaces, never match.
			if (localName != null && localName.equals(nodeName))
				return child;
		    child = child.getNextSibling();
		};
		return null;
	}
	
	private static String getText(Node o) {
		String value;
		try 
		{
			// The value is the first child's node value; a null node or a node without children
			// throws and is turned into "", while a first child that is an element yields null
			// because DOM gives elements no node value.
			value = o.getFirstChild().getNodeValue();
		} 
		catch (Exception e) 
		{
			value = "";
		}
	    return value;	
	}
}
//End of Class
