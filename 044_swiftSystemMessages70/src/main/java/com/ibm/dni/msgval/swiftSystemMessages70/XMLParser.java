/*
 * Works out which supported xsys message a loaded DOM holds by reading the namespace declaration
 * on the document's last top-level node. The constructor hands the api and the beautified flag to
 * XMLParserForW3CDom, and identifyMessageFromDom expects the api's DOM to be loaded already. It
 * strips the "urn:swift:xsd:" prefix from the namespace URI and returns what is left only if it
 * exactly matches a fixed list of identifiers. Any other outcome inside the try, including runtime
 * exceptions, is logged and turned into a ParseException saying the message could not be
 * determined.
 */
package com.ibm.dni.msgval.swiftSystemMessages70;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.ParseException;
import com.ibm.dni.msgval.dom.W3CDom;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dni.msgval.parser.xml.XMLParserForW3CDom;
import com.ibm.dnp.nlsutil.LocException;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Node;

/**
 * The XML parser that identifies xsys.xxx.xxx.xx message types
 */

public class XMLParser extends XMLParserForW3CDom
{
	/* ---------------------------------------------------------------------- */
	/* CONSTANTS */
	/* ---------------------------------------------------------------------- */

	private static final String COPYRIGHT = "\n Licensed materials - Property of Example Corp.\n\n 5655-FIN\n 5724-D96\n\n (C) Copyright Example Corp. 2002, 2011  All Rights Reserved.\n\n US Government Users Restricted Rights - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract\n with Example Corp.\n";
	
    /* ---------------------------------------------------------------------- */
    /* DEBUGGING */
    /* ---------------------------------------------------------------------- */

    private static final String CLS = XMLParser.class.getName();
	private static final Logger LOGGER = Logger.getLogger(CLS);

    /* ---------------------------------------------------------------------- */
    /* METHOD NAMES */
    /* ---------------------------------------------------------------------- */
    
    private static final String MTHidentifyMessageFromDom 	  	= "MTHidentifyMessageFromDom";

    /* ---------------------------------------------------------------------- */
    /* METHODS */
    /* ---------------------------------------------------------------------- */
    public XMLParser(MessageEditingAndValidationApi api, boolean beautified) 
    {
        // UserExits.getParser passes true here for the "XML_BEAUTIFIED" rule and false for "XML".
        super(api,beautified);
    }

	/**
     * Return the identity of the message defined by the data 
     * currently in the parser.
     * For the XML parser, the DOM must have been loaded 
     * into the parser DOM first for this function to work.
     * 
     * @return identified message
     * @throws ParseException
     */
    public String identifyMessageFromDom() throws LocException
    {
    	// This cast sits outside the try, so a DOM of another type escapes as a ClassCastException
    	// instead of becoming a ParseException.
    	W3CDom topNode = (W3CDom)api.getDom();
        Node dom = null;
        
    	try 
    	{
        	dom = topNode.getDocument().getLastChild();
			String nsName = dom.getNodeName();
			// The namespace attribute name follows the element's prefix: "Doc:Document" looks up
			// "xmlns:Doc", while an unprefixed "Document" looks up the default "xmlns".
			int pos = nsName.lastIndexOf(':');
			String attr = null;
			if (pos == -1)
				attr = "xmlns";
			else
				attr = "xmlns:" + nsName.substring(0,pos);

			Node namedAttr = dom.getAttributes().getNamedItem(attr);
			
			if (namedAttr != null)
			{
				String data = namedAttr.getNodeValue();
				String msg = null;
				
				// Requiring a length above 14 means some text follows the prefix;
				// "urn:swift:xsd:xsys.013.001.01" yields "xsys.013.001.01".
				if (data.length() > 14 && data.substring(0, 14).equals("urn:swift:xsd:")) 
					msg = data.substring(14, data.length());
				else
					msg = null;
				
				if (msg != null) 
				{
					// The match is exact, so an unlisted version such as ".001.03" is rejected.
					// These are the same identifiers that UserExits.isPackageForMessage accepts.
					if (msg.equals("xsys.001.001.01")) return msg;
					if (msg.equals("xsys.002.001.01")) return msg;
					if (msg.equals("xsys.003.001.01")) return msg;
					if (msg.equals("xsys.004.001.01")) return msg;
					if (msg.equals("xsys.005.001.01")) return msg;
					if (msg.equals("xsys.006.001.01")) return msg;
					if (msg.equals("xsys.007.001.01")) return msg;
					if (msg.equals("xsys.008.001.01")) return msg;
					if (msg.equals("xsys.008.001.02")) return msg;
					if (msg.equals("xsys.009.001.01")) return msg;
					if (msg.equals("xsys.009.001.02")) return msg;
					if (msg.equals("xsys.010.001.01")) return msg;
					if (msg.equals("xsys.010.001.02")) return msg;
					if (msg.equals("xsys.011.001.01")) return msg;
					if (msg.equals("xsys.012.001.01")) return msg;
					if (msg.equals("xsys.013.001.01")) return msg;
					if (msg.equals("xsys.014.001.01")) return msg;
					if (msg.equals("xsys.018.001.01")) return msg;
					if (msg.equals("xsys.019.001.01")) return msg;
					if (msg.equals("xsys.026.001.01")) return msg;
					if (msg.equals("xsys.027.001.01")) return msg;
					if (msg.equals("xsys.028.001.01")) return msg;
				}
			}
        	
	    	// Cases with no namespace attribute, a wrong prefix or an unlisted message land here,
	    	// so they share the catch block's logging and error path.
	    	throw new Exception("");
		} 
		catch (Exception ex) 
		{
			LOGGER.logp(Level.SEVERE, CLS, "identifyMessageFromDom", 
					ValidationMessages.ERROR_MESSAGE_NOT_DETERMINED_0.getMessageCode(null).msg());
			
			// Every failure is reported with the same message and position 0, so the cause is not
			// kept.
			throw new ParseException(ValidationMessages.ERROR_MESSAGE_NOT_DETERMINED_0, 0);
		}    	
    }
}
