/*
 * Supplies the message-specific hooks for a set of camt XML messages in a validation framework.
 * isPackageForMessage inspects raw text. It skips processing instructions and comments, requires a
 * Document root element with any prefix, and checks the next element's name against sixteen camt
 * names. It returns the format "XML_BEAUTIFIED" or null. getParser turns that format, or "XML",
 * into an XMLParser. getFingerPrint, getPrompts and tidyUpErrorArgument all work through the
 * inherited api object.
 */
package com.ibm.dni.msgval.swiftExceptionsInvestigations1;

import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dni.msgval.ValidationError;
import com.ibm.dni.msgval.cc.GetCountryCode;
import com.ibm.dni.msgval.codeword.CodeWord;
import com.ibm.dni.msgval.currency.GetCurrency;
import com.ibm.dni.msgval.general.Reference;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dni.msgval.parser.MessageEditingAndValidationParser;
import com.ibm.dnp.nlsutil.LocException;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class UserExits extends MessageEditingAndValidationUserExits{
	/**
	 * Class name used both as the logger name and as the source class in logp calls.
	 */
	private static final String CLS = UserExits.class.getName();
	private static final Logger LOGGER = Logger.getLogger(CLS);

	/**
	 * Method name passed to logp when getParser rejects a format.
	 */
	private static final String MTHgetParser = "getParser";

	public UserExits(){ // Default constructor
	}

	public void defaultSetting(String longMondef,String shortMondef,String ver) throws LocException {
		super.defaultSetting(longMondef,shortMondef,ver);
	}

	/**
	 * You may wish to override this method if you have more than one
	 * variant of the input message. (see also isPackageForMessage where the
	 * definition is returned)
	 */
	public MessageEditingAndValidationParser getParser(String format)
			throws LocException {
		// Both accepted formats build an XMLParser bound to the shared api and this object. Only
		// the boolean differs: false for "XML", true for "XML_BEAUTIFIED", which is the value
		// isPackageForMessage returns. format must be non-null because equals is called on it.
		if (format.equals("XML")) {
			return new XMLParser(api,
					this, false);
		}
		else if (format.equals("XML_BEAUTIFIED")){
			return new XMLParser(api,
					this, true);
		}
		// Any other format is logged at SEVERE with the format as the message argument, then
		// raised as a LocException carrying the same message code.
		Object[] args = {format};
		LOGGER.logp(Level.SEVERE,CLS,MTHgetParser,ValidationMessages.ERROR_UNKNOWN_PARSER_1.getMessageCode(null).msg(),args);
		throw new LocException(ValidationMessages.ERROR_UNKNOWN_PARSER_1,args);

	}

	public String getFingerPrint() throws LocException {
		if (api.getDefinition().getNameSpace().indexOf("swift.eni\u0024")!=-1){
			return "swift.eni$"+getMessageType();
		} else {
			return getMessageType();
		}
	}

	//Specific implementation (if you have codeword type fields in your format)
	public List<CodeWord> getPrompts(int type, String format,
			String parm) throws LocException {
		// Prompt type 1 lists currencies and type 2 country codes from the shared api; any other
		// type falls back to the inherited prompts.
		switch(type){
		case 1:
			return GetCurrency.getPrompts(api, format);
		case 2:
			return GetCountryCode.getPrompts(api);
		default:
			return super.getPrompts(type,format,parm);
		}
	}
	
	public boolean isFormattedViewSupported() {
		return true;
	}	
	
	/**
	 * Returns the index of the next '<' at or after currentPos that does not open a processing
	 * instruction or comment, or -1 if there is none or one is left unclosed. On "<?" or "<!--"
	 * the position jumps to the start of the closing "?>" or "-->". The increment below then steps
	 * past that character, so scanning resumes inside the closer.
	 */
	private static int findPositionOfNextNode(String xmlMessage, int currentPos) {
		while (currentPos<xmlMessage.length()) {			
			if (xmlMessage.startsWith("<?",currentPos)) {				
				currentPos = xmlMessage.indexOf("?>",currentPos);
			} else if (xmlMessage.startsWith("<!--",currentPos)) {
				currentPos = xmlMessage.indexOf("-->",currentPos);
			} else if (xmlMessage.substring(currentPos,currentPos+1).equals("<")) {
				return currentPos;				
			}
			// indexOf gave -1 for a missing closer; without this check the increment would turn -1
			// into 0 and restart the scan from the beginning.
			if (currentPos==-1) {
				// unclosed <? or <!-- tag
				return -1;
			}
			
			currentPos++;
		}
		return -1;
		
	}

	/**
	 * Reads the element name starting at the '<' at currentPos, ending at whichever comes first of
	 * a space or '>', then drops any prefix up to the first colon and any trailing '/'. Example:
	 * "<ns:Document xmlns:ns=...>" gives "Document", and "<Document/>" also gives "Document".
	 */
	private static String getNodeName(String xmlMessage, int currentPos) {		 
		int stopSpaces = xmlMessage.indexOf(' ',currentPos);
		int stopTag = xmlMessage.indexOf('>',currentPos);
		// see which marker comes first - on space means attributes, tag means end of node name
		int expectedStopPoint;
		// '>' is chosen when no space exists at all, or when '>' exists and comes before the
		// space, since a later space belongs to another node.
		if (stopSpaces==-1||(stopTag<stopSpaces&&stopTag!=-1)) {
			expectedStopPoint=stopTag;
		} else {
			expectedStopPoint=stopSpaces;
		}
		String completeNodeName = xmlMessage.substring(currentPos+1,expectedStopPoint);
		// strip any namespace prefix
		int colon = completeNodeName.indexOf(':');		
		if (colon!=-1) {			
			completeNodeName = completeNodeName.substring(colon+1,completeNodeName.length());			
		}		
		if (completeNodeName.charAt(completeNodeName.length()-1)=='/') {
			// check for an empty body node
			return completeNodeName.substring(0,completeNodeName.length()-1);
		}		
		
		return completeNodeName;
	}

	/**
	 * Static, so it can classify raw text without a parser. The result is null or a format name
	 * that getParser accepts.
	 */
	public static String isPackageForMessage(String message) {		
		int nextNode = findPositionOfNextNode(message,0);
		if (nextNode==-1) {
			return null;
		}
        String nodeName = getNodeName(message,nextNode);
        // know our current position - skip past the current node
        if (!nodeName.equals("Document")) {
        	return null;
        }
        // Moves to the end of the Document start tag so the next search finds its first child
        // rather than Document again.
        nextNode = message.indexOf( '>',nextNode);
        if (nextNode==-1) {
        	return null;
        }
        
        nextNode = findPositionOfNextNode(message,nextNode);
        if (nextNode==-1) {
        	// no root tag after Document tag
        	return null;
        }
        
        nodeName = getNodeName(message,nextNode);      
        // Each of the sixteen listed names maps to the same format; any other second element gives
        // null.
        if (nodeName.equals("camt.007.002.02")) {
        	return "XML_BEAUTIFIED";
        } else if(nodeName.equals("camt.008.002.02")) {
        	return "XML_BEAUTIFIED";
        } else if(nodeName.equals("camt.026.001.02")) {
        	return "XML_BEAUTIFIED";
        } else if(nodeName.equals("camt.027.001.02")) {
        	return "XML_BEAUTIFIED";
        } else if(nodeName.equals("camt.028.001.02")) {
        	return "XML_BEAUTIFIED";
        } else if(nodeName.equals("camt.029.001.02")) {
        	return "XML_BEAUTIFIED";
        } else if(nodeName.equals("camt.030.001.02")) {
        	return "XML_BEAUTIFIED";
        } else if(nodeName.equals("camt.031.001.02")) {
        	return "XML_BEAUTIFIED";
        } else if(nodeName.equals("camt.032.001.01")) {
        	return "XML_BEAUTIFIED";
        } else if(nodeName.equals("camt.033.001.02")) {
        	return "XML_BEAUTIFIED";
        } else if(nodeName.equals("camt.034.001.02")) {
        	return "XML_BEAUTIFIED";
        } else if(nodeName.equals("camt.035.001.01")) {
        	return "XML_BEAUTIFIED";
        } else if(nodeName.equals("camt.036.001.01")) {
        	return "XML_BEAUTIFIED";
        } else if(nodeName.equals("camt.037.001.02")) {
        	return "XML_BEAUTIFIED";
        } else if(nodeName.equals("camt.038.001.01")) {
        	return "XML_BEAUTIFIED";
        } else if(nodeName.equals("camt.039.001.02")) {
        	return "XML_BEAUTIFIED";
        } else {
        	return null;
        }	        
	}	
	
	/**
	 * Rewrites each String argument of a validation error: the namespace prefix is removed using
	 * the api's namespaces, every "[1]" is deleted, and path steps named "Nodeless" are cut out. A
	 * null array and non-String arguments are left untouched.
	 */
	public void tidyUpErrorArgument(ValidationError msg) {
		Object[] args = msg.getArguments();
		if (args==null) {
			return;
		}
		
		for (int i = 0; i < args.length; i++) {
			if (args[i] instanceof String) {
				// recreate the string argument, removing the prefix, any instances of "[1]" and 
				// any element that is empty (i.e. has 1root/Nodeless/say)
				StringBuilder arg = new StringBuilder(Reference
						.removePrefixFromArgument(
								(String) args[i],
								api.getNamespaces()));
					// After each deletion the search resumes at the same index because the
					// following text has shifted left. Example: "/Doc/Ntry[1]/Amt" becomes
					// "/Doc/Ntry/Amt".
					int temp = arg.indexOf("[1]");					
					while(temp!=-1) {
						arg.delete(temp,temp+3);
						temp = arg.indexOf("[1]",temp);
					}
					
					// Deletes from the '/' before "Nodeless" up to the next '/', then searches
					// again from the start. "/Doc/Nodeless/Amt" loses indices 4 to 12 and becomes
					// "/Doc/Amt". In "/Doc/Nodeless" no '/' follows, so the loop stops and that
					// step stays.
					temp = arg.indexOf("Nodeless");					
					while(temp!=-1) {
						temp = arg.lastIndexOf("/",temp);
						int secondDash = arg.indexOf("/",temp+1);
						if (secondDash==-1) {
							temp=-1;
						} else {
							arg.delete(temp,secondDash);
							temp = arg.indexOf("Nodeless");
						}
					}
					
					// The cleaned text replaces the element in the array obtained from
					// getArguments.
					args[i] = arg.toString();
			}
		}
	}
}
