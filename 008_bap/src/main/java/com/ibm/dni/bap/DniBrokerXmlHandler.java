/*
 * Turns a parsed template broker.xml into a new broker descriptor and checks flow properties
 * against it. overridePlaceholder replaces DNIv/DNFv/DNQv override values from a map and adds one
 * DniFlowProperty per compiled message flow to the shared DniGlobal.FLOW_MAP. createBrokerXML
 * later reads that list to set the additionalInstances, commitCount, commitInterval and
 * coordinatedTransaction overrides, so it only sees entries added by earlier calls. The validate
 * methods confirm that the requested flow names appear as CompiledMessageFlow elements, and
 * lookforFilePath and lookforVersion locate the broker file and a four-digit version.
 * writeBrokerXML writes the result to a file, and failures surface as DniBAPException with numeric
 * codes.
 */
package com.ibm.dni.bap;

import java.io.File;
import java.util.HashMap;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.xerces.dom.DocumentImpl;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Builds a new broker.xml from an existing one, fills in placeholders and
 * message flow properties, and validates the compiled message flows it contains.
 */

public class DniBrokerXmlHandler extends DniPutMessages {
	static final String copyright = "\n* Examplesoft Confidential\n*\n* OCO Source Materials\n*\n* 5655-FIN\n* 5724-D96\n*\n* (C) Copyright Examplesoft Ltd. 2002, 2009\n*\n* The source code for this program is not published or\n* otherwise divested of its trade secrets, irrespective of\n* what has been deposited with the U.S. Copyright Office.\n";
	
	/**
	 * Class name passed to startFunc, putTrace and endFunc so their trace entries name this class.
	 */
	static final String cln = "DniBrokerXmlHandler";
	/**
	 * Fully qualified name that names the logger and serves as the source class in every logp
	 * call.
	 */
	private final static String sourceClass = DniBrokerXmlHandler.class.getName();
    static Logger logger = Logger.getLogger(sourceClass);   

	 /****************************************************************
	  * 		Backup existing(src) to the current directory(tagetFileName)
	 * @param filePath
	 * @return name of the backup file
	 * @throws DniBAPException 
	 */
	public static String backup(String filePath) throws DniBAPException {
		 String tempFileName = null;
		 String prefixOfFile = null;

		 // Rejects a null or empty path with code 39 and a path not containing broker.xml with
		 // code 36; the check is a substring test, so /pkg/broker.xml.bak passes as well as
		 // /pkg/broker.xml.
		 if ((filePath == null) || filePath.isEmpty()){
			logger.logp(Level.FINE,sourceClass,"backup_1","File name is empty");
			throw new DniBAPException(39, 11, "DniBrokerXmlHandler", filePath); 
		 }
		 else if (filePath.contains("broker.xml")==false) {
			logger.logp(Level.FINE,sourceClass,"backup_2","Wrong file: "+filePath);
			throw new DniBAPException(36, 11, "DniBrokerXmlHandler", "broker.xml"); 
		 }
		 
		 File fileName = new File(filePath);
		 
		 // The prefix is only logged; for /pkg/broker.xml it is /pkg/broker. Since the path
		 // contains broker.xml, indexOf(".xml") cannot be -1 here.
		 prefixOfFile = filePath.substring(0, filePath.indexOf(".xml")); 
		
		 logger.logp(Level.FINE,sourceClass,"backup_3","file name's prefix is: "+prefixOfFile);
		 
		 String srcFileName = fileName.getPath();
		 tempFileName = "broker_temp.xml";
		 logger.logp(Level.FINE,sourceClass,"backup_3","back up "+srcFileName+ " to the current directory ");  
		 // Every call passes the same fixed relative destination name, broker_temp.xml, and that
		 // name is what the method returns.
		 DniGlobal.backup(srcFileName, tempFileName);
		 
		 return (tempFileName);
		
	}
	/**************************************************************
	 * Find the flow property with the given flow name
	 */
	private static DniFlowProperty checkFp(String str, Vector<DniFlowProperty> fp_map) {
		
		// Linear scan that returns the first entry whose flow name equals str, or null when none
		// does, including for an empty vector.
		for (DniFlowProperty fp : fp_map) {
			if (fp.getFlowName().equals(str))
				return fp;	
		}
		return null;
		
	}
	/* 
	 * Pack broker.xml, created by flow structure.
	 *  
	 * @param doc the XML presentation for the original(sample) broker.xml file
	 * @return Document the XML presentation for the broker.xml file already packed
	 */
	public static Document createBrokerXML(Document doc, Vector<DniFlowProperty> fp_map) throws DniBAPException {
		 
		
		final String cmn = "createBrokerXML";
		startFunc(cln, cmn);
		 
		// A fresh document whose single Broker root is attached only after every compiled flow has
		// been copied into it.
		Document destDoc = new DocumentImpl(); 

		// Pack the Broker
		Element newBroker = destDoc.createElement("Broker");
		
		// Each source CompiledMessageFlow becomes one CompiledMessageFlow under Broker that keeps
		// only its name attribute; a flow without a name aborts the whole build with code 35.
		NodeList nlCFM = doc.getElementsByTagName("CompiledMessageFlow");
		for(int i=0;i<nlCFM.getLength();i++) {
			Node node = nlCFM.item(i);
			Element newCFM = destDoc.createElement("CompiledMessageFlow");
			Attr nameAttr = destDoc.createAttribute("name");
			if(node.getAttributes().getNamedItem("name")!=null){
				String flowName = node.getAttributes().getNamedItem("name").getNodeValue();
			
			nameAttr.setValue(flowName);
			
			newCFM.setAttributeNode(nameAttr);

			newBroker.appendChild(newCFM);
				
			DniFlowProperty fp = null;
			// Use the flow property defined for this broker and message flow, if any
			for(DniFlowProperty fp1 :  DniGlobal.FLOW_MAP) {
				if( fp1.getBrokerName().equals(brokerName) && 
						fp1.getFlowName().equals(flowName) ) {
					fp = fp1;
				} 
			}
			
			NodeList childNodes = node.getChildNodes();
			

			// Every child node must be a ConfigurableProperty element; any other child, text and
			// comment nodes included, ends the build with code 35.
			for(int j=0; j< childNodes.getLength(); j++ ) {
				Node childNode = childNodes.item(j);
				// A new element and its two attributes are created for each child, even for a
				// child that is then rejected.
				Element newConfProp = destDoc.createElement("ConfigurableProperty");
				Attr overrideAttr = destDoc.createAttribute("override");
				Attr uriAttr = destDoc.createAttribute("uri");
				if(childNode.getNodeName().equals("ConfigurableProperty")) {
					
					// The uri is copied as it is and also serves as the key that the overrides
					// below are matched against.
					String value = childNode.getAttributes().getNamedItem("uri").getNodeValue();
					
					Object t = null;
					
					// Any existing override is carried over first, so it survives when no flow
					// property applies.
					if (childNode.getAttributes().getNamedItem("override") != null){
						
						overrideAttr.setValue(childNode.getAttributes().getNamedItem("override").getNodeValue());
						newConfProp.setAttributeNode(overrideAttr);
						
					}
					
					// If there is "additionalInstances", "commitCount", "commitInterval" or "coordinatedTransaction" for this flow
					value.lastIndexOf("additionalInstances");
					
					if(fp != null) {					
						// If there is "additionalInstances" for this flow
						int lastIndex = value.lastIndexOf("additionalInstances");
						if(lastIndex>0) {
						String tStr = value.substring(0,lastIndex-1);
						if(tStr.equals(fp.getFlowName())){
												
							// Replaces any override copied above with the value from the flow
							// property; the three blocks below do the same with the same attribute
							// object.
							overrideAttr.setValue(Integer.toString(fp.getAdditionalInstances()));											
							newConfProp.setAttributeNode(overrideAttr);								
							putTrace(cln,cmn+"_3","additional instance is "+value);
							putTrace(cln,cmn+"_3","additional instance value is "+fp.getAdditionalInstances());
						}
					}
				
					// If there is "commitCount" for this flow
					lastIndex = value.lastIndexOf("commitCount");
					if(lastIndex>0) {
						String tStr = (String) value.subSequence(0,lastIndex-1);
						if(tStr.equals(fp.getFlowName())){
						
							overrideAttr.setValue(Integer.toString(fp.getCommitCount()));											
							newConfProp.setAttributeNode(overrideAttr);
							putTrace(cln,cmn+"_4","commit count is "+value);
							putTrace(cln,cmn+"_4","commit count value is "+fp.getCommitCount());
						}
					}
										
					// If there is "commitInterval" for this flow
					lastIndex = value.lastIndexOf("commitInterval");
					if(lastIndex>0) {
						String tStr = (String) value.subSequence(0, lastIndex-1);
						
						if(tStr.equals(fp.getFlowName())) {
								
							overrideAttr.setValue(Integer.toString(fp.getCommitInterval()));											
							newConfProp.setAttributeNode(overrideAttr);
							putTrace(cln,cmn+"_5","commit interval is "+value);
							putTrace(cln,cmn+"_5","commit interval value is "+fp.getCommitInterval());
						}
					}
					// If there is "coordinatedTransaction" for this flow
					lastIndex = value.lastIndexOf("coordinatedTransaction");
					if(lastIndex > 0) {
						String tStr = (String) value.subSequence(0, lastIndex-1);
						if(tStr.equals(fp.getFlowName())) {
							// coordinatedTransaction is set to yes rather than read from the flow
							// property.
							overrideAttr.setValue("yes");
							newConfProp.setAttributeNode(overrideAttr);
							putTrace(cln,cmn+"_5","coordinatedTransaction is "+value);
							
						} 
					}
					}
					uriAttr.setValue(value);
					newConfProp.setAttributeNode(uriAttr);
					
					// The deep clone is what gets attached to the flow; newConfProp itself stays
					// detached.
					Node tmpNode = newConfProp.cloneNode(true);
					newCFM.appendChild(tmpNode);
					
					
				} else {
					putTrace(cln,cmn+"_2","No CompliedMessageFlow name: The definition of broker.xml is wrong\n" +
							"Please check if your broker version is at least 6.0.");
					endFunc(cln, cmn); 
					throw new DniBAPException(35, 11, "DniBrokerXmlHandler");
				}
			}
			}else {			
				putTrace(cln,cmn+"_1","No CompliedMessageFlow name: The definition of broker.xml is wrong\n" +
						"Please check if your broker version is at least 6.0.");
				endFunc(cln, cmn);
				throw new DniBAPException(35, 11, "DniBrokerXmlHandler");
			}
		}
		
		destDoc.appendChild(newBroker);
		
		endFunc(cln, cmn);
		return destDoc;
	
	}
	
	/***************************************************************
	 *    Iterately looking for the broker file
	 *       
	 *    @param dir :  source directory(flow package location)
	 *    @param foundPath : returned if no matching file is found
	 */
	public static String lookforFilePath(File dir, String foundPath, String fileName) throws DniBAPException {

		File[] fList;
		final String cmn = "lookforFilePath";

		startFunc(cln, cmn);
		
		putTrace(cln,cmn,"dir="+dir+"  path="+foundPath+"  fileName="+fileName);
		// A path that is neither a file nor a directory throws code 48, naming foundPath/fileName.
		if ( dir.isFile() || dir.isDirectory() ) {
			if(dir.isDirectory() ) {
				fList = dir.listFiles();
				
				putTrace(cln,cmn+"_2","fList length="+fList.length);
				for (int i = 0; i < 300000; i++) {
				}
				putTrace(cln,cmn+"_2","fList length="+fList.length);
				// Each child's result becomes the foundPath for the next one, so a match is kept
				// past later non-matching siblings but replaced by a later match; the last match
				// in listFiles order wins.
				for(File file: fList)
				{
					foundPath=lookforFilePath(file, foundPath, fileName);
				}
			}else {
				if (dir.getName().equals(fileName)) {
					
					putTrace(cln,cmn+"_3","file name is: "+dir.getName().equals(fileName));
					
					// A matching file returns its full path, while a non-matching file falls
					// through and returns foundPath unchanged.
					fileName = dir.getPath();
					
					putTrace(cln,cmn+"_3","broker is on: "+fileName);
					
					endFunc(cln, cmn);
					return fileName;
				}			
			}
		} else {
			putTrace(cln,cmn+"_1","\nSource file/directory Not Found!");
			throw new DniBAPException(48, 11, "DniBrokerXmlHandler", foundPath+"/"+fileName);
		}
		endFunc(cln, cmn);
		return foundPath;
		
	}
	/**
	  * look for version information from CMF file
	 * @param doc (xml from CMF file)
	 */
	public static String lookforVersion(Document doc){
		Node node = null;
		String mesFlAttr = null;
		String[] tmqArr=null;
		String[] attrArr=null;
		boolean findIt = false;
		
		// Only the first MessageFlow element is inspected, and only its direct children.
		Node mfnode = doc.getElementsByTagName("MessageFlow").item(0);

		NodeList childnodes = mfnode.getChildNodes();
		for(int i = 0; i < childnodes.getLength(); i++){
			node = childnodes.item(i);
			if(node.getAttributes().getNamedItem("label") != null){
				mesFlAttr = node.getAttributes().getNamedItem("label").getNodeValue();			
				// Picks the first label with an underscore, four digits and then a dot, e.g.
				// Flow_1234.main, and splits it on underscores into Flow and 1234.main.
				if(mesFlAttr.matches(".*_\\d\\d\\d\\d\\..*")){
					findIt = true;
					tmqArr=mesFlAttr.split("_");
					 break;
				}
				
			}
			
		}
		
		if(findIt){
		
			// The last part containing a dot holds the version
			for(String str: tmqArr) {
			
				if(str.matches(".*\\..*")) {
					attrArr=str.split("\\.");
				}
			}
			// If that last dotted part has no four-digit piece, as in A_1234.x_y.z, the loop finds
			// nothing and the method returns null.
			for(String str1:attrArr)
				if(str1.matches("\\d\\d\\d\\d")) {
					return str1;
				}
			
		
			}else{
				logger.logp(Level.FINE,sourceClass,"lookforFileVersion","There's no information about version in this cmf of the BAR file.");		
	
				return null;		
		}
		return null;
	}
	
	/**
	 * fill-out the placeholder of the resource with map in memory
	 */
	public static Document overridePlaceholder(Document doc, HashMap <String,String> HT_in,DniFlowProperty fp) throws DniBAPException {
		
		final String cmn = "overridePlaceholder";
		startFunc(cln, cmn);

		int i = 0;
		Node node = null;
		String compiledName = null;
		NodeList nl = doc.getElementsByTagName("CompiledMessageFlow");
		
		// Register a flow property for every compiled message flow
		for(i = 0 ; i < nl.getLength(); i++){
			node = nl.item(i);
			// Takes the value of the element's first attribute, whatever its name, as the compiled
			// flow name.
			compiledName = node.getAttributes().item(0).getNodeValue();
			
			DniFlowProperty tmpFlow =new DniFlowProperty();  
			// DniGlobal.setFlowNameVersion fills tmpFlow from the compiled name before the
			// remaining fields are copied.
			DniGlobal.setFlowNameVersion(tmpFlow, compiledName);
			tmpFlow.setBar(fp.getBar());
			tmpFlow.setAction(fp.getAction());
		
			tmpFlow.setCommitInterval(fp.getCommitInterval());
			tmpFlow.setCommitCount(fp.getCommitCount());
			tmpFlow.setAdditionalInstances(fp.getAdditionalInstances());
			tmpFlow.setBrokerName(brokerName);
			tmpFlow.setExgName(exGroupName);
			DniGlobal.FLOW_MAP.add(tmpFlow);
		}
		// Replace the DNIv/DNFv/DNQv placeholders with the mapped values
		nl = doc.getElementsByTagName("ConfigurableProperty");
       for(i = 0; i < nl.getLength(); i++){
			node = nl.item(i);
			String value=null;
			String lastName=null;
			if(node.getAttributes().getNamedItem("override")!=null){
				lastName = node.getAttributes().getNamedItem("override").getNodeValue();	
				// Only overrides containing DNIv, DNFv or DNQv are treated as placeholders; all
				// others are left as they are.
				if(lastName.contains("DNIv") || lastName.contains("DNFv") || lastName.contains("DNQv")){
			
					lastName = node.getAttributes().getNamedItem("override").getNodeValue();
					
					// With a dot, only the text before the first dot is looked up and the rest is
					// appended: DNIvQ.out, with DNIvQ mapped to APP.Q, gives APP.Q.out. Each
					// lookup tries the bare key first, then brokerName prefixed to it, e.g.
					// BRK1DNIvQ.
					int dotIndex = lastName.indexOf(".");
					
					if(dotIndex!=-1){
						
						value = HT_in.get(lastName.substring(0, dotIndex));
						
						if(value==null){
							value=HT_in.get(brokerName+lastName.substring(0, dotIndex));
						}
						if(value!=null){
							value=value.concat(lastName.substring(dotIndex));
						}
					}else{				
						value = HT_in.get(lastName); 
					
						
						if(value==null){
							value=HT_in.get(brokerName+lastName);		
						}
					}
					
					putTrace(cln,cmn,"placeholder="+lastName+",  value="+value);
					
					// An unmapped placeholder stops the method with code 59, naming the
					// placeholder and barFileName; overrides already replaced in this document
					// stay replaced.
					if(value == null) {
			
						putTrace(cln, cmn, "Place holder : "+lastName+ " not found.");
						throw new DniBAPException(59, 11, "DniBrokerXmlHandler", lastName, barFileName);
					}
					
					lastName=lastName.replace(lastName, value);
					// The document is changed in place, and the same instance is returned.
					node.getAttributes().getNamedItem("override").setNodeValue(value);			
										
				}
				
			}
       }
    endFunc(cln, cmn);

	return doc;	
	}
	
	/**
	 * To parse broker.xml or broker customer template file
	 * @param fileName
	 * @param flag for parsing broker.xml or broker customer template file  
	 * @return Document 
	 */
	public static Document parse(String fileName, String flag) throws DniBAPException{
		// Delegates to DniGlobal.parse and passes flag through unchanged.
		return DniGlobal.parse(fileName, flag);
	
	}	
	/**
	 * Check that the message flow of the given flow property exists in the broker file
	 *  
	 * @param doc : DOM document for 'broker' file. (Template file for broker.xml)
	 * @param fp_map : not used
	 * @param fp : flow property whose message flow is looked for
	 * @throws DniBAPException if a flow has no name or the message flow is not found
	 */
	public static void validate(Document doc, Vector<DniFlowProperty> fp_map, DniFlowProperty fp) throws DniBAPException {
		
		String flow_name = null;
		final String cmn = "validate";
		startFunc(cln, cmn);
		int i =0;
		// Any CompiledMessageFlow without a name throws code 35, even after the wanted flow has
		// already been found.
		NodeList nl = doc.getElementsByTagName("CompiledMessageFlow");	
		for (int j=0; j<nl.getLength(); j++) {
			Node node = nl.item(j);	
			if(node.getAttributes().getNamedItem("name")==null){
				putTrace(cln,cmn+"_1","No CompliedMessageFlow name: The definition of broker.xml is wrong\n" +
						"Please check if your broker version is at least 6.0.");
				throw new DniBAPException(35, 11, "DniBrokerXmlHandler");
			}
			
			putTrace(cln,cmn,"--->>"+node.getAttributes().getNamedItem("name").getNodeValue());
			putTrace(cln,cmn,"--->>"+fp.getFlowName());
			putTrace(cln,cmn,"--->>"+fp.getBar());
			
			// i works as a found flag; further matches only overwrite flow_name.
			if( node.getAttributes().getNamedItem("name").getNodeValue().equals(fp.getFlowName()) ) {
				i = 1;
                
				flow_name = node.getAttributes().getNamedItem("name").getNodeValue();
				
				putTrace(cln,cmn+"_2","Compiled message flow name is " + flow_name);
			
		    	} // end of 'if', match_found .
			
		} // end of 'for' loop 
		
		// When no flow matches, message 58 is written through DniPutMessages before code 34 is
		// thrown with the flow name.
		if (i == 0) {	
			
            DniPutMessages.write("DniBrokerXmlHandler", 58, fp.getFlowName(), fp.getBar());
			
			flow_name = "Message flow '"+ fp.getFlowName() + "' you defined doesn't exist.\n" +
					"Please check if this message flow name's corresponding with this BAR file: '" +
					fp.getBar() +"'";
			
			putTrace(cln,cmn+"_3",flow_name);
			endFunc(cln, cmn);
			throw new DniBAPException(34, 11, "DniBrokerXmlHandler", "" + fp.getFlowName());
			
		}
		endFunc(cln, cmn);
	
		
		
	}
	
	/**
	 * Applies the same check to each flow property in fp_map, logging through logger instead of
	 * putTrace and writing no message. The first missing flow throws code 34, and an empty vector
	 * returns without checking anything.
	 */
	public static void validate(Document doc, Vector<DniFlowProperty> fp_map) throws DniBAPException {
		
		String flow_name = null;
			
		for (DniFlowProperty fp : fp_map) {	
			int i =0;
			// The node list is fetched again for every flow property.
			NodeList nl = doc.getElementsByTagName("CompiledMessageFlow");	
			for (int j=0; j<nl.getLength(); j++) {
				Node node = nl.item(j);	
							
				if(node.getAttributes().getNamedItem("name")==null){
					logger.logp(Level.FINE,sourceClass,"validate_31","No CompliedMessageFlow name: The definition of broker.xml is wrong\n" +
							"Please check if your broker version is at least 6.0.");
					throw new DniBAPException(35, 11, "DniBrokerXmlHandler");
				}
				
				if( node.getAttributes().getNamedItem("name").getNodeValue().equals(fp.getFlowName()) ) {
					i = 1;
	                
					flow_name = node.getAttributes().getNamedItem("name").getNodeValue();
				
					logger.logp(Level.FINE,sourceClass,"validate_32","Compiled message flow name is " + flow_name);
		    	} // end of 'if', match_found .
				
				
				
			} // end of 'for' loop 
			
			if (i == 0) {	
				
				flow_name = "Message flow "+ fp.getFlowName() + " you defined doesn't exist.\n" +
						"Please check if this message flow name's corresponding with this BAR file:" +
						fp.getBar();
				
				logger.logp(Level.FINE,sourceClass,"validate_33",flow_name);
				
				throw new DniBAPException(34, 11, "DniBrokerXmlHandler", "" + fp.getFlowName());
				
			}
		}
		
		
	}

	/**
	 * Writes doc to the file named fileNameDest using a transformer built without a stylesheet,
	 * which copies the tree as it is; a configuration failure throws code 40 and a transform
	 * failure throws code 53.
	 */
	public static void writeBrokerXML(Document doc, String fileNameDest) throws DniBAPException{
		
	    TransformerFactory transfac = TransformerFactory.newInstance();
	    
		Transformer trans=null;
		
		try {
			trans = transfac.newTransformer();
			
			DOMSource source = new DOMSource(doc);
			StreamResult result = new StreamResult(fileNameDest);
			trans.transform(source, result);
			
		} catch (TransformerConfigurationException tce_ex) {
			
			logger.logp(Level.FINE,sourceClass,"validate_1",tce_ex.getMessage());
		       
			stackTrace(tce_ex);
			throw new DniBAPException(40, 11, "DniBrokerXmlHandler", tce_ex.getMessage());
	    } catch (TransformerException tf_ex) {
	    	
	    	logger.logp(Level.FINE,sourceClass,"validate_2",tf_ex.getMessage());
	       
	    	stackTrace(tf_ex);
	    	throw new DniBAPException(53, 11, "DniBrokerXmlHandler", "ransformerException", tf_ex.getMessage());
	
	    }
		
	}
	
}
