package com.ibm.dni.api.service;

import com.ibm.dni.api.DniConst;
import com.ibm.dni.api.DniException;
import com.ibm.dni.api.datatypes.DniDate;
import com.ibm.dni.api.datatypes.DniInt;
import com.ibm.dni.api.datatypes.DniPrimitiveDatatype;
import com.ibm.dni.api.datatypes.DniReason;
import com.ibm.dni.api.datatypes.DniServiceCompletion;
import com.ibm.dni.api.datatypes.DniString;
import com.ibm.dni.api.datatypes.DniTime;
import com.ibm.dni.api.datatypes.DniTimestamp;
import com.ibm.dni.api.datatypes.DniXMLParameter;
import com.ibm.dni.msgsupport.MessageGenerator;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Utility methods for building DNI requests and evaluating DNI service responses.
 */
public class ServiceUtilities
{
	/** Copyright notice embedded in the class. */
	static final String copyright =
			"\n"
		+ "* Licensed materials - Property of Acme\n"
		+ "*\n"
		+ "* SupportPac: WebSphere BI for FN Command Center\n"
		+ "*\n"
		+ "* (C) Copyright Acme Corp. 2003\n"
		+ "*\n"
		+ "* All rights reserved.\n"
		+ "* Acme provides the code AS IS without any warranty or liability.\n"
		+ "* These programs have not been thoroughly tested under all conditions.\n"
		+ "* Acme therefore, cannot guarantee or imply reliability, serviceability\n"
		+ "* or function of these programs.\n"
		+ "*\n"
		+ "* US Government Users Restricted Rights - Use, duplication\n"
		+ "* or disclosure restricted by GSA ADP Schedule Contract\n"
		+ "* with Acme Corp.\n";

	/** General XML DocumentBuilderFactory. */
	protected static DocumentBuilderFactory docBuildFactory = null;




	/** Creates a DNI-formatted XML-String for a command with parameters. */
	public static String createRequestStringForCommand(DniString ou, DniString service, DniString command, DniXMLParameter[] params)
	{
		StringBuffer xml = new StringBuffer("<ComIbmDni>");
		xml.append("<Version>").append("1.0").append("</Version>");
		xml.append("<OU>").append(ou).append("</OU>");
		// The service and command values are used directly as element names and nest the request,
		// so the closing tags must be written in reverse order.
		xml.append("<Function>").append('<').append(service).append('>').append('<').append(command).append('>');

		// Add parameters to the command call
		xml.append("<Request>");
		// A null params array throws here; an empty array produces an empty <Request></Request>.
		for (int i=0; i < params.length; i++)
		{
			params[i].appendXMLTag(xml);
		}
		xml.append("</Request>");

		// Closing order mirrors the opening order: command, then service, then Function.
		xml.append("</").append(command).append('>').append("</").append(service).append('>').append("</Function>");
		xml.append("</ComIbmDni>");

		String retVal = xml.toString();
		return retVal;
	}





	/** Returns a DocumentBuilderFactory for XML processing. */
	public static DocumentBuilderFactory getDocBuilderFactory()
	{
		// The factory is created lazily with no lock, so two threads arriving first may each build
		// one; the last assignment wins and both are configured identically.
		if (docBuildFactory == null)
		{
			docBuildFactory = DocumentBuilderFactory.newInstance();
			docBuildFactory.setValidating(false);
			// Do not resolve external entities or DTDs from parsed responses
			try
			{
				docBuildFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				docBuildFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				docBuildFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			}
			catch (ParserConfigurationException e)
			{
				// A parser that rejects these features is still returned and used, just without
				// the entity and DTD restrictions.
				e.printStackTrace();
			}
		}
		return docBuildFactory;
	}


	/** Returns a new DocumentBuilder for XML processing. <br>
	 *  The factory is shared, so the creation is synchronized on it. */
	public static DocumentBuilder getDocBuilder()
	{
		DocumentBuilder docBuild = null;

		DocumentBuilderFactory dbf = getDocBuilderFactory();
		synchronized (dbf)
		{
			try
			{
				// Creation is serialized on the shared factory, but each caller gets its own
				// builder, so parsing itself needs no lock.
				docBuild = dbf.newDocumentBuilder();
			}
			catch (Exception e)
			{
				// On failure null is returned, and callers such as returnParsedXMLString then fail
				// with a NullPointerException when parsing.
				e.printStackTrace();
			}
		}
		return docBuild;
	}




	/** Reads XML string containing a DNI document and generates to an XML DOM document. */
	public static Document returnParsedXMLString(String xmlText) throws DniException
	{
		Document retVal = null;

		try
		{
			// The text is encoded as UTF-8 bytes so the parser decodes it with its default
			// encoding, which matches unless the document declares another encoding.
			byte barray[] = xmlText.getBytes("UTF-8");
			InputStream is = new ByteArrayInputStream(barray);
			retVal = getDocBuilder().parse(is);
			return retVal;
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
			throw new DniException(ioe);
		}
		catch (SAXException se)
		{
			se.printStackTrace();
			throw new DniException(se);
		}
	}








	/** Creates a DniServiceCompletion object for given information from a DNI service response. */
	public static DniServiceCompletion buildServiceCompletion(Document doc, DniString service, DniString function, Locale locale) throws DniException
	{
		// Get <Function> and <ComIbmDni> nodes
		Element rootElement = doc.getDocumentElement();
		if (!(rootElement.getNodeName().equals(DniConst.COMIBMDNI.getDatarepresentation())))
		{
			throw new DniException(8, "No <ComIbmDni> folder found!");
		}

		Node node = getUniqueMandatoryChildElement(rootElement, DniConst.FUNCTION.getDatarepresentation());

		// Get <service> and <function> tags from response
		node = getUniqueMandatoryChildElement(node, service.getDatarepresentation());
		node = getUniqueMandatoryChildElement(node, function.getDatarepresentation());

		// Now process the <Response> tag to get the return code and a text message (if available).
		// Return code and reason list values are stored within a DniServiceCompletion object and returned
		Node responseNode = getUniqueMandatoryChildElement(node, DniConst.RESPONSE.getDatarepresentation());
		Node completionNode = getUniqueMandatoryChildElement(responseNode, DniConst.COMPLETION.getDatarepresentation());
		Node completionCode = getUniqueMandatoryChildElement(completionNode, DniConst.CODE.getDatarepresentation());

		String complCode = getTextValueForNode(completionCode);

		// Is there an optional text message from the MPU?
		String completionMsg = null;
		Node nodeContainingMpu = completionNode;
		NamedNodeMap nnm = nodeContainingMpu.getAttributes();
		// The MPU attribute is looked up first on <Completion> and then on <Response>;
		// nodeContainingMpu records which one supplied it, because the message generator needs
		// that node.
		Node mpuNode = nnm.getNamedItem(DniConst.MPU.getDatarepresentation()); // check if an MPU is provided
		if (mpuNode == null)
		{
			nodeContainingMpu = responseNode;				// if not: check response node
			nnm = nodeContainingMpu.getAttributes();
			mpuNode = nnm.getNamedItem(DniConst.MPU.getDatarepresentation());
		}
		if (mpuNode != null)
		{
			try
			{
				completionMsg = MessageGenerator.getInstance().getMessageForMPU(nodeContainingMpu, doc, service.getDatarepresentation(), function.getDatarepresentation(), locale);
			}
			catch (DniException dnie)
			{
				// A failed message lookup does not fail the whole completion; the error text
				// becomes the completion message instead.
				completionMsg = "ERROR: " + dnie.getMessage();
			}
		}



		// Get list of reasons and build respective DniReason objects with all available attributes and values
		node = getOptionalChildElement(completionNode, DniConst.REASONLIST.getDatarepresentation());
		ArrayList<DniReason> reasonList = new ArrayList<DniReason>();
		if (node != null)
		{
			NodeList nodeList = node.getChildNodes();
			for (int i=0; i < nodeList.getLength(); i++)
			{
				// Non-matching children, including whitespace text nodes between reasons, are
				// skipped here.
				if (nodeList.item(i).getNodeName().equalsIgnoreCase(DniConst.REASON.getDatarepresentation()))
				{
					reasonList.add(buildDniReasonInstance(nodeList.item(i), doc, service.getDatarepresentation(), function.getDatarepresentation(), locale));
				}
			}
		}

		// An absent <ReasonList> yields an empty array, never null.
		DniReason[] reasons = new DniReason[reasonList.size()];
		reasons = reasonList.toArray(reasons);

		// Build service completion object and return it
		DniServiceCompletion retVal = new DniServiceCompletion(completionMsg, complCode, reasons);
		return retVal;
	}








	/** Returns exactly one childelement for a given parent node. <br>Throws a DniException if none or multiple elements with the given tagname are found. */
	public static Node getUniqueMandatoryChildElement(Node rootNode, String tagName) throws DniException
	{
		NodeList nodeList = rootNode.getChildNodes();
		Node retVal = null;
		int found = 0;

		for (int i=0; i < nodeList.getLength(); i++)
		{
			// Matching is on the exact, case-sensitive node name, while reasons in
			// buildServiceCompletion are matched ignoring case.
			if (nodeList.item(i).getNodeName().equals(tagName))
			{
				retVal = nodeList.item(i);
				found++;
			}
		}

		// Zero and duplicate matches are both rejected; the count in the message tells which case
		// occurred, e.g. "Exactly 2 folder <Code> found".
		if (found != 1)
		{
			throw new DniException(8, "Exactly " + found + " folder <" + tagName + "> found in response, but 1 expected!");
		}

		return retVal;
	}

	/** Returns the first childelement with the given tagname for a given parent node. <br>
	 *  Returns null if no such element is found. */
	public static Node getOptionalChildElement(Node rootNode, String tagName)
	{
		NodeList nodeList = rootNode.getChildNodes();

		for (int i=0; i < nodeList.getLength(); i++)
		{
			if (nodeList.item(i).getNodeName().equals(tagName))
			{
				return nodeList.item(i);
			}
		}
		return null;
	}

	/** Builds a DniReason Object for a DNI <Reason> node */
	private static DniReason buildDniReasonInstance(Node reasonNode, Document response, String service, String funtion, Locale locale) throws DniException
	{
		// Code must be contained for each reason
		Node node = getUniqueMandatoryChildElement(reasonNode, DniConst.CODE.getDatarepresentation());
		DniXMLParameter dxp = buildDniXMLParameterForTag(node);
		// to be exactly interpretable, a String value must be received
		if (dxp.getValue() instanceof DniString)
		{
			// Only a reason code that maps to DniString is accepted, which means its type
			// attribute must be absent, empty or "string".
			DniReason retVal = new DniReason(((DniString) dxp.getValue()).getDatarepresentation());

			// Other tag values are optional and only set if present
			node = getOptionalChildElement(reasonNode, "Value");
			if (node != null)
			{
				dxp = buildDniXMLParameterForTag(node);
				retVal.setValue(dxp.getValue().getDatarepresentation());
			}

			node = getOptionalChildElement(reasonNode, "Explanation");
			if (node != null)
			{
				dxp = buildDniXMLParameterForTag(node);
				retVal.setExplanation(dxp.getValue().getDatarepresentation());
			}

			node = getOptionalChildElement(reasonNode, "Parameter1");
			if (node != null)
			{
				dxp = buildDniXMLParameterForTag(node);
				retVal.setParameter1(dxp.getValue());
			}

			node = getOptionalChildElement(reasonNode, "Parameter2");
			if (node != null)
			{
				dxp = buildDniXMLParameterForTag(node);
				retVal.setParameter2(dxp.getValue());
			}

			node = getOptionalChildElement(reasonNode, "Parameter3");
			if (node != null)
			{
				dxp = buildDniXMLParameterForTag(node);
				retVal.setParameter3(dxp.getValue());
			}

			node = getOptionalChildElement(reasonNode, "Parameter4");
			if (node != null)
			{
				dxp = buildDniXMLParameterForTag(node);
				retVal.setParameter4(dxp.getValue());
			}

			node = getOptionalChildElement(reasonNode, "Parameter5");
			if (node != null)
			{
				dxp = buildDniXMLParameterForTag(node);
				retVal.setParameter5(dxp.getValue());
			}

			node = getOptionalChildElement(reasonNode, "Parameter6");
			if (node != null)
			{
				dxp = buildDniXMLParameterForTag(node);
				retVal.setParameter6(dxp.getValue());
			}

			node = getOptionalChildElement(reasonNode, "Parameter7");
			if (node != null)
			{
				dxp = buildDniXMLParameterForTag(node);
				retVal.setParameter7(dxp.getValue());
			}

			node = getOptionalChildElement(reasonNode, "Parameter8");
			if (node != null)
			{
				dxp = buildDniXMLParameterForTag(node);
				retVal.setParameter8(dxp.getValue());
			}

			node = getOptionalChildElement(reasonNode, "Parameter9");
			if (node != null)
			{
				dxp = buildDniXMLParameterForTag(node);
				retVal.setParameter9(dxp.getValue());
			}

			node = getOptionalChildElement(reasonNode, "Parameter10");
			if (node != null)
			{
				dxp = buildDniXMLParameterForTag(node);
				retVal.setParameter10(dxp.getValue());
			}

			// Check if a message should be generated for the MPU
			String messageText = MessageGenerator.getInstance().getMessageForMPU(reasonNode, response, service, funtion, locale);
			// A null message leaves any text already held by the reason unchanged.
			if (messageText != null)
			{
				retVal.setMessageText(messageText);
			}
			return retVal;
		}
		else // Reason code is not a String value
		{
			// This is also reached when <Code> exists but carries a non-string type such as "int".
			throw new DniException(8, "No <Code> in <ReasonList> found!");
		}
	}




	/** Transfers a primitive datatype as String and a datatypestring into a DniPrimitiveDatatype class. */
	public static DniPrimitiveDatatype buildDniPrimitiveDatatype(String datatype, String value) throws DniException
	{
		// Check datatypes and extract a suitable class
		if (datatype == null)
		{
			return new DniString(value);
		}
		else if (datatype.length() == 0)
		{
			return new DniString(value);
		}
		else if (datatype.equalsIgnoreCase("string"))
		{
			return new DniString(value);
		}
		else if (   datatype.equalsIgnoreCase("int")
			     || datatype.equalsIgnoreCase("i1")
			     || datatype.equalsIgnoreCase("i2")
			     || datatype.equalsIgnoreCase("i4")  )
		{
			return new DniInt(value);
		}
		else if (datatype.equalsIgnoreCase("time"))
		{
			return new DniTime(value);
		}
		else if (datatype.equalsIgnoreCase("date"))
		{
			return new DniDate(value);
		}
		else if (datatype.equalsIgnoreCase("dateTime"))
		{
			return new DniTimestamp(value);
		}
		else
		{
			// Any other type name makes the whole response fail rather than falling back to a
			// string.
			throw new DniException(8, "Unknown datatype '" + datatype + "' found!");
		}
	}


	/** Returns the DniXMLParameter value for a given Node derived from XML. */
	public static DniXMLParameter buildDniXMLParameterForTag(Node primitiveNode) throws DniException
	{
		String strValue = getTextValueForNode(primitiveNode);
		String strName = primitiveNode.getNodeName();
		NamedNodeMap nnm = primitiveNode.getAttributes();
		// "dt" takes precedence; "dnidt" is consulted only when "dt" is missing.
		Node typeNode = nnm.getNamedItem("dt");
		if (typeNode == null)
		{
			typeNode = nnm.getNamedItem("dnidt");
		}

		// Get type. If no mapping is found (e.g. in error messages), String is assumed and returned.
		String type = null;
		if (typeNode != null)
		{
			type = typeNode.getNodeValue();
		}

		// The element's own tag name becomes the parameter name, e.g. <Parameter1
		// dt="int">5</Parameter1> gives name Parameter1 with a DniInt.
		return new DniXMLParameter(strName, buildDniPrimitiveDatatype(type, strValue));
	}



	/** Returns a concatenated String of all text child Nodes of a given Node. */
	public static String getTextValueForNode(Node node) throws DniException
	{
		StringBuffer sb = null;
		NodeList nodeList = node.getChildNodes();
		for(int i=0; i < nodeList.getLength(); i++)
		{
			Node childNode = nodeList.item(i);
			// Only plain text nodes count; CDATA sections and child elements are reported on
			// stderr and left out of the value.
			if (childNode.getNodeType() == Node.TEXT_NODE)
			{
				if (sb != null)
				{
					// Separate text nodes are joined with a newline, e.g. text fragments "a" and
					// "b" give "a\nb".
					sb.append('\n');
				}
				else
				{
					sb = new StringBuffer();
				}
				sb.append(childNode.getNodeValue());
			}
			else
			{
				System.err.println("ServiceUtilities.getTextValueForNode(): Unexpected node type: " + childNode.getNodeType());
			}
		}
		// An element with no text children gives the empty string, never null.
		if (sb == null)
		{
			return "";
		}

		return sb.toString();
	}




} // ServiceUtilities
