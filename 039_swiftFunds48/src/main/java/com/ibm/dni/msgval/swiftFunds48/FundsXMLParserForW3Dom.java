/*
 * Works out which funds message schema an XML document follows and registers the matching
 * definition through the user exits. identifyMessageFromDom takes the document's last top-level
 * node as the root element and finds the namespace declaration that fits the root's prefix. It
 * strips one of two known URN prefixes and checks the remaining message id against a fixed list
 * for that prefix. A match is passed to userExits.setDefinition in a dotted form. Every failure
 * inside the try block, whether an explicit throw or a runtime error from the DOM calls, ends as
 * the same logged ParseException.
 */
package com.ibm.dni.msgval.swiftFunds48;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dni.msgval.ParseException;
import com.ibm.dni.msgval.dom.W3CDom;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dni.msgval.parser.xml.XMLParserForW3CDom;
import com.ibm.dnp.nlsutil.LocException;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Node;

/**
 * Overrides only the message identification step; everything else, including the inherited api and
 * userExits fields used below, comes from XMLParserForW3CDom.
 */
public class FundsXMLParserForW3Dom extends XMLParserForW3CDom {

    /**
     * The fully qualified class name serves twice: as the logger name and as the source-class
     * argument to logp.
     */
    private static final String CLS          = FundsXMLParserForW3Dom.class.getName();

    private static final Logger LOGGER       = Logger.getLogger(CLS);

    /**
     * Passes all three arguments unchanged to the parent; this subclass keeps no state of its own.
     */
    public FundsXMLParserForW3Dom(MessageEditingAndValidationApi basicapi, MessageEditingAndValidationUserExits userExits, boolean strictParsing) {
        super(basicapi, userExits, strictParsing);
    }

    /*
     * (non-Javadoc)
     *
     * @see com.ibm.dni.msgval.parser.xml.XMLParserForW3CDom#identifyMessageFromDom ()
     */
    public void identifyMessageFromDom() throws LocException {
        // The cast sits before the try block, so a dom of another type raises ClassCastException
        // straight to the caller instead of becoming a ParseException.
        W3CDom dom = (W3CDom) api.getDom();
        try {
            // The root is taken as the document's last child, so anything placed after the root
            // element, such as a comment, is picked instead; DOM returns null attributes for
            // non-element nodes, and the resulting NullPointerException is caught below.
            Node rootnode = dom.getDocument().getLastChild();
            // getNodeName gives the qualified name, so the text before the last colon is the
            // prefix: for "fx:Document" the index is 2, the prefix is "fx" and the attribute
            // sought is "xmlns:fx"; for "Document" the index is -1 and the default "xmlns"
            // declaration is used.
            int rootname = rootnode.getNodeName().lastIndexOf(':');
            String nodeName = null;
            if(rootname == -1){
            	nodeName = "xmlns";
            }else{
            	String namespace = rootnode.getNodeName().substring(0, rootname);
            	nodeName = "xmlns:" + namespace;
            }
            // Null when the root does not declare that namespace itself, which leads to the throw
            // in the final else.
            Node attrnode =
                   rootnode.getAttributes().getNamedItem(nodeName);
            
            if (attrnode != null) {
                String definitionString = attrnode.getNodeValue();
                // 14 is the length of "urn:swift:xsd:", and the strict greater-than rejects a
                // value that is only the prefix with no message id after it.
                if (definitionString.length() > 14 && definitionString.substring(0, 14).equals("urn:swift:xsd:")) {
                    definitionString = definitionString.substring(14, definitionString.length());
                } else if (definitionString.length() > 31 && definitionString.substring(0, 31).equals("urn:iso:std:iso:20022:tech:xsd:")) {
                    definitionString = definitionString.substring(31, definitionString.length());
                	// Only these thirteen ISO ids are accepted; for example
                	// "urn:iso:std:iso:20022:tech:xsd:semt.012.001.01" becomes the definition
                	// "urn.iso.std.iso.20022.tech.xsd.semt.012.001.01", and the return means the
                	// list below is never consulted for ISO namespaces.
                	if (definitionString.equals("semt.012.001.01")
                			|| definitionString.equals("semt.002.001.08")|| definitionString.equals("semt.003.001.08") || definitionString.equals("semt.021.001.05")
                			|| definitionString.equals("reda.004.001.02") || definitionString.equals("reda.005.001.02")
                			|| definitionString.equals("setr.059.001.01") ||definitionString.equals("setr.060.001.01") || definitionString.equals("setr.061.001.01") || definitionString.equals("setr.062.001.01")
                			|| definitionString.equals("setr.064.001.01") ||definitionString.equals("setr.065.001.01") || definitionString.equals("setr.066.001.01")) {
                        userExits.setDefinition("urn.iso.std.iso.20022.tech.xsd." + definitionString);
                        return;
                		
                	}
                	// The exception text is empty because the catch block discards it and reports
                	// its own message code; throwing just routes control to that single error
                	// path.
                	throw new Exception("");
                } else {
                	// Namespace values with neither known prefix are rejected here.
                	throw new Exception("");
                }
                
                // Reached only for "urn:swift:xsd:" values, since the ISO branch above either
                // returns or throws; each accepted id names one schema version, so a new version
                // needs its own entry.
                if (definitionString.equals("acmt.001.001.05")
                    || definitionString.equals("acmt.002.001.05")
                    || definitionString.equals("acmt.003.001.05") 
                    || definitionString.equals("acmt.004.001.03")
                    || definitionString.equals("acmt.005.001.03")
                    || definitionString.equals("acmt.006.001.04")
                    || definitionString.equals("camt.040.001.04")
                    || definitionString.equals("camt.041.001.04") 
                    || definitionString.equals("camt.042.001.04")
                    || definitionString.equals("camt.043.001.04")
                    || definitionString.equals("camt.044.001.03")
                    || definitionString.equals("camt.045.001.03")
                    || definitionString.equals("reda.001.001.04") 
                    || definitionString.equals("reda.002.001.04") 
                    || definitionString.equals("semt.001.001.03")
                    || definitionString.equals("semt.002.001.02")
                    || definitionString.equals("semt.003.001.02")
                    || definitionString.equals("semt.004.001.02")  
                    || definitionString.equals("semt.005.001.02")                    
                    || definitionString.equals("semt.006.001.02") 
                    || definitionString.equals("semt.007.001.02")
                    || definitionString.equals("sese.001.001.04") 
                    || definitionString.equals("sese.001.001.05") 
                    || definitionString.equals("sese.001.001.06") 
                    || definitionString.equals("sese.002.001.04") 
                    || definitionString.equals("sese.002.001.05") 
                    || definitionString.equals("sese.002.001.06") 
                    || definitionString.equals("sese.003.001.04") 
                    || definitionString.equals("sese.003.001.05") 
                    || definitionString.equals("sese.003.001.06") 
                    || definitionString.equals("sese.004.001.04") 
                    || definitionString.equals("sese.004.001.05") 
                    || definitionString.equals("sese.004.001.06") 
                    || definitionString.equals("sese.005.001.04") 
                    || definitionString.equals("sese.005.001.05") 
                    || definitionString.equals("sese.005.001.06") 
                    || definitionString.equals("sese.006.001.04") 
                    || definitionString.equals("sese.006.001.05") 
                    || definitionString.equals("sese.006.001.06") 
                    || definitionString.equals("sese.007.001.04") 
                    || definitionString.equals("sese.007.001.05") 
                    || definitionString.equals("sese.007.001.06") 
                    || definitionString.equals("sese.008.001.04") 
                    || definitionString.equals("sese.008.001.05") 
                    || definitionString.equals("sese.008.001.06") 
                    || definitionString.equals("sese.009.001.03") 
                    || definitionString.equals("sese.009.001.04") 
                    || definitionString.equals("sese.010.001.03") 
                    || definitionString.equals("sese.010.001.04") 
                    || definitionString.equals("sese.011.001.03") 
                    || definitionString.equals("sese.011.001.04") 
                    || definitionString.equals("sese.012.001.05") 
                    || definitionString.equals("sese.012.001.06") 
                    || definitionString.equals("sese.013.001.05")  
                    || definitionString.equals("sese.013.001.06") 
                    || definitionString.equals("sese.014.001.05") 
                    || definitionString.equals("sese.014.001.06") 
                    || definitionString.equals("sese.018.001.03") 
                    || definitionString.equals("sese.018.001.04") 
                    || definitionString.equals("sese.019.001.02") 
                    || definitionString.equals("sese.019.001.03") 
                    || definitionString.equals("setr.001.001.03") 
                    || definitionString.equals("setr.002.001.03") 
                    || definitionString.equals("setr.003.001.03") 
                    || definitionString.equals("setr.004.001.03") 
                    || definitionString.equals("setr.005.001.03") 
                    || definitionString.equals("setr.006.001.03") 
                    || definitionString.equals("setr.007.001.03") 
                    || definitionString.equals("setr.008.001.03") 
                    || definitionString.equals("setr.009.001.03") 
                    || definitionString.equals("setr.010.001.03") 
                    || definitionString.equals("setr.011.001.03") 
                    || definitionString.equals("setr.012.001.03") 
                    || definitionString.equals("setr.013.001.03") 
                    || definitionString.equals("setr.014.001.03") 
                    || definitionString.equals("setr.015.001.03") 
                    || definitionString.equals("setr.016.001.03") 
                    || definitionString.equals("setr.017.001.03") 
                    || definitionString.equals("setr.018.001.03") 
                    || definitionString.equals("setr.047.001.01") 
                    || definitionString.equals("setr.048.001.01") 
                    || definitionString.equals("setr.049.001.01") 
                    || definitionString.equals("setr.050.001.01") 
                    || definitionString.equals("setr.051.001.01") 
                    || definitionString.equals("setr.052.001.01") 
                    || definitionString.equals("setr.053.001.01") 
                    || definitionString.equals("setr.054.001.01") 
                    || definitionString.equals("setr.055.001.01") 
                    || definitionString.equals("setr.056.001.01") 
                    || definitionString.equals("setr.057.001.01") 
                    || definitionString.equals("setr.058.001.01")) {
                    // For example "urn:swift:xsd:sese.001.001.04" is trimmed to "sese.001.001.04"
                    // and registered as "urn.swift.xsd.sese.001.001.04".
                    userExits.setDefinition("urn.swift." + "xsd." + definitionString);
                } else {
                    // A swift namespace whose message id is not in the list ends here.
                    throw new Exception("");
                }
            } else {
                // The root element has no matching xmlns declaration.
                throw new Exception("");
            }
        } catch (Exception e) {
            // Every path caught here is logged at SEVERE with the text of the not-determined
            // message and rethrown as the same ParseException, so callers cannot tell from the
            // code which step failed.
            LOGGER.logp(Level.SEVERE, CLS, "identifyMessageFromDom", ValidationMessages.ERROR_MESSAGE_NOT_DETERMINED_0.getMessageCode(null).msg());
            throw new ParseException(ValidationMessages.ERROR_MESSAGE_NOT_DETERMINED_0, 0);

        }

    }

}
