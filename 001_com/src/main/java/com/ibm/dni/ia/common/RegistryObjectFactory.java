package com.ibm.dni.ia.common;

import com.zerog.ia.api.pub.VariableAccess;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

public abstract class RegistryObjectFactory {
	
	static final String copyright =
		"\n* Licensed materials - Property of Example Corp." +
		"\n*" +
		"\n* (5655-R18) Example WebSphere Business Integration for Financial Networks for z/OS" +
		"\n* (5724-D96) Example WebSphere Business Integration for Financial Networks for Multiplatforms" +
		"\n*" +
		"\n* © Copyright Example Corp. 2002, 2009" +
		"\n*" +
		"\n* All rights reserved." +
		"\n*" +
		"\n* US Government Users Restricted Rights - Use, duplication" +
		"\n* or disclosure restricted by GSA ADP Schedule Contract" +
		"\n* with Example Corp.\n";

	protected String DEFAULT_REG_FILE_LOCATION = "/var/.com.zerog.registry.xml";
	public String DEFAULT_MQ_INS_LOCATION = "/usr/mqm";

	protected static VariableAccess va = null;
	
    /**
     * Stores the VariableAccess statically before choosing a subclass; WinRegistryObjectFactory
     * reads it in its constructor, so this must run first.
     */
    public static RegistryObjectFactory getRegistryObjectManagerFactory(VariableAccess _va) {
    	va = _va;
    	String osname = va.substitute("$prop.os.name$");
        return getRegistryObjectManagerFactory(osname);
    }

    /**
     * Returns null for any unmatched OS name, so callers must check the result. A null osname
     * throws on startsWith.
     */
    private static RegistryObjectFactory getRegistryObjectManagerFactory(String osname) {
    	if ("AIX".equalsIgnoreCase(osname)) {
    		return new AIXRegistryObjectFactory();
    	} else if ("SunOS".equalsIgnoreCase(osname) || "Solaris".equalsIgnoreCase(osname)) {
    		return new SolarisRegistryObjectFactory();
    	} else if (osname.startsWith("Windows")) {
    		return new WinRegistryObjectFactory();
    	}
        return null;
    }
    
	/**
	 * Gets the result of the search for installed products 
	 * on sun and aix platforms and returns RegistryObject for 
	 * the found item.
	 */
	public abstract RegistryObject getRegistryObjectBySearchResult(String stdout);
	
	/**
	 * Gets the result of the search for installed DB2 Client 
	 * products and returns RegistryObject for 
	 * the found item.
	 */
	public RegistryObject getRegistryObjectByDB2SearchResult(String stdout) {
		RegistryObject retVal = null;
		
		try {
			List<String> list = parseDB2RegInfo(stdout);
			
			// The DB2 output is expected to hold at least nine quoted fields; fewer raises an
			// index error that the catch below logs, leaving null.
			if (!list.isEmpty()) {
				retVal = new RegistryObject();
		        String productName = list.get(4);
		        String version = productName.substring(productName.indexOf("v") + 1);
		        retVal.parse(version);
				retVal.setProductName(list.get(4));
				retVal.setInstallationDir(list.get(8));
			}
			
		} catch (Exception e) {
			Logger.getLogger().info("An exception occured with the following stack trace:");
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			PrintWriter pw = new PrintWriter(baos);
			e.printStackTrace(pw);
			pw.flush();
			pw.close();
			String exc = new String(baos.toByteArray());
			Logger.getLogger().info(exc);
		}
		
		return retVal;
	}
	
	/**
	 * Collects the contents of every double-quoted run in order, without the quotes; e.g. a "b"
	 * "c" yields [b, c]. Quoted text may span lines.
	 */
	private List<String> parseDB2RegInfo(String inputStr) {
		Logger.getLogger().info(inputStr.toString());
		List<String> list = new ArrayList<String>();
		String patternStr = "(?m)\"(?s)[^\"]*\"";
		Pattern pattern = Pattern.compile(patternStr);
		Matcher matcher = pattern.matcher(inputStr.toString());
		boolean matchFound = matcher.find();
		while (matchFound) {
			Logger.getLogger().info(matcher.start()+"-"+matcher.end());

			// The pattern has no capture groups, so this adds only group 0, the whole quoted
			// match.
			for (int i = 0; i<= matcher.groupCount(); i++) {
				String groupStr = matcher.group(i);
				 Logger.getLogger().info(i+":"+groupStr);
				 list.add(groupStr.substring(1,groupStr.length()-1));
			}
			if (matcher.end()+1 > inputStr.length()) {
				break;
			}
			 matchFound = matcher.find(matcher.end());
		}
		return list;
	}
	
	/**
	 * Builds an XPath string literal for the given value, quoting it so
	 * that quote characters inside the value cannot alter the expression.
	 */
	private static String toXPathLiteral(String value) {
		// A null value becomes the text "null".
		String s = String.valueOf(value);
		if (s.indexOf('\'') == -1) {
			return "'" + s + "'";
		}
		if (s.indexOf('"') == -1) {
			return "\"" + s + "\"";
		}
		// Limit -1 keeps trailing empty parts, so a value ending in a quote still yields that
		// quote.
		String[] parts = s.split("'", -1);
		StringBuilder sb = new StringBuilder("concat(");
		for (int i = 0; i < parts.length; i++) {
			if (i > 0) {
				sb.append(", \"'\", ");
			}
			sb.append('\'').append(parts[i]).append('\'');
		}
		sb.append(')');
		return sb.toString();
	}
	
	/**
	 * This function is to see if registry object with 
	 * this name exists. If it exists this method returns it.
	 * 
	 * @param name
	 * 
	 * @return RegistryObject for the found item.
	 */
	public RegistryObject getLatestRegistryObjectByRegName(String name) {
		return getLatestRegistryObjectByXPath("/registry/components/component[@name=" + toXPathLiteral(name) + "]");
	}
	
	/**
	 * This function is to see if registry object with 
	 * this id exists. If it exists this method returns it.
	 * 
	 * @param id
	 * 
	 * @return RegistryObject for the found item.
	 */
	public RegistryObject getLatestRegistryObjectByRegId(String id) {
		return getLatestRegistryObjectByXPath("/registry/components/component[@id=" + toXPathLiteral(id) + "]");
	}

	/** 
	 * This function returns latest registry object (registry object with highest version)
	 * the registry object must match the xpath
	 *
	 * @param resolve to apply on registry
	 */
	public RegistryObject getLatestRegistryObjectByXPath(String resolve) {
		return getLatestRegistryObjectByXPath(resolve, DEFAULT_REG_FILE_LOCATION);
	}

	/** 
	 * This function returns latest registry object (registry object with highest version)
	 * the registry object must match the xpath
	 *
	 * @param resolve to apply on registry
	 * @param location of registry path
	 */
	public RegistryObject getLatestRegistryObjectByXPath(String resolve, String location) {
		RegistryObject retVals[] = getRegistryObjectsByXPath(resolve, location);
		if (retVals.length > 0) {
			return retVals[retVals.length-1];
		}
		
		return null;
	}

	/**
	 * Parse default registry. Return sorted array of RegistryObjects.
	 * 
	 * @param resolve
	 */
	public RegistryObject[] getRegistryObjectsByXPath(String resolve) {
		return getRegistryObjectsByXPath(resolve, DEFAULT_REG_FILE_LOCATION);
	}

	public RegistryObject[] getRegistryObjectsByRegName(String name) {
		return getRegistryObjectsByXPath("/registry/components/component[@name=" + toXPathLiteral(name) + "]", DEFAULT_REG_FILE_LOCATION);
	}


	/**
	 * Parse registry at the given location. Return sorted array of RegistryObjects.
	 * 
	 * @param resolve
	 * @param location
	 */
	private RegistryObject[] getRegistryObjectsByXPath(String resolve, String location) {
		
		// Empty array, not null, is returned on a missing file or any parse or XPath error.
		RegistryObject retVals[] = new RegistryObject[0];

		try {

			File file = new File(location);

			if (!file.exists()) {
				Logger.getLogger().warning("Regsitry file \'" + location +"\' doesn't exist!");
				return retVals;
			}

		    DocumentBuilderFactory domFactory = DocumentBuilderFactory.newInstance();
		    domFactory.setNamespaceAware(true);
		    // External entities and DTDs are turned off so parsing reads only the registry file
		    // itself.
		    domFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		    domFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		    domFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		    DocumentBuilder builder = domFactory.newDocumentBuilder();
		    Document doc = builder.parse(file);
		    XPathFactory factory = XPathFactory.newInstance();
		    XPath xpath = factory.newXPath();
		    XPathExpression expr = xpath.compile(resolve);
		    Object result = expr.evaluate(doc, XPathConstants.NODESET);
		    NodeList nodes = (NodeList) result;
		    retVals = new RegistryObject[nodes.getLength()]; 
		    for (int i = 0; i < retVals.length; i++) {
		    	retVals[i] = new RegistryObject();
		    	NamedNodeMap nnm = nodes.item(i).getAttributes();
		    	// attributes are mapped by their position
		    	for (int j = 0; j < nnm.getLength(); j++) {
		    		if (j == 0) {
		    			retVals[i].setId(nnm.item(j).getNodeValue());
		    		}
		    		if (j == 1) {
		    			retVals[i].setInstallationDir(nnm.item(j).getNodeValue());
		    		}
		    		if (j == 2) {
		    			retVals[i].setPackageName(nnm.item(j).getNodeValue());
		    		}
		    		if (j == 4) {
		    			retVals[i].parse(nnm.item(j).getNodeValue());
		    		}
		    	}
		    }
		    // Sort order is by version through RegistryObject.compareTo; entries with no version
		    // parsed compare by the base class rule.
		    Arrays.sort( retVals );
		    
		} catch (Exception e) {
			Logger.getLogger().info("An exception occured with the following stack trace:");
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			PrintWriter pw = new PrintWriter(baos);
			e.printStackTrace(pw);
			pw.flush();
			pw.close();
			String exc = new String(baos.toByteArray());
			Logger.getLogger().info(exc);
		}

		return retVals;
	}
}
