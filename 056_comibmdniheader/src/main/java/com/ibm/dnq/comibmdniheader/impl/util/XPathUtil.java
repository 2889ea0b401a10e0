/*
 * Wraps one XPathHelper to evaluate XPath expressions against DOM nodes and to serialize a node
 * back into an XML string. The expression methods accept either a plain string or a HeaderSchema,
 * whose toString() is used as the expression. Every helper call runs while holding a lock on the
 * helper, so one instance can be shared across threads. Checked failures are logged and rethrown
 * as DnqHeaderParsingException, except helper construction, which fails with an unchecked
 * LocRuntimeException.
 */
package com.ibm.dnq.comibmdniheader.impl.util;

import com.ibm.dnp.nlsutil.LocRuntimeException;
import com.ibm.dnp.nlsutil.LogUtil;
import com.ibm.dnq.comibmdniheader.DnqHeaderParsingException;
import com.ibm.dnq.comibmdniheader.HeaderMessages;
import com.ibm.dnq.comibmdniheader.impl.HeaderSchema;
import com.ibm.dnq.util.XPathHelper;

import java.util.logging.Logger;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPathException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XPathUtil {

	private static final Class<XPathUtil> CLASS = XPathUtil.class;
	private static final String CLASS_NAME = CLASS.getName();
	private static final Logger LOGGER = Logger.getLogger(CLASS_NAME);

	private final XPathHelper xpathHelper;

	/**
	 * Failure to build the helper is logged and rethrown unchecked, so callers never get a
	 * half-built instance.
	 */
	public XPathUtil() {
		try {
			this.xpathHelper = new XPathHelper();
		} catch (XPathException e) {
			LocRuntimeException loc = new LocRuntimeException(HeaderMessages.XPATH_INIT_FAILED_0, e);
			LogUtil.log(LOGGER, CLASS_NAME, "<init>", loc);
			throw loc;
		}
	}

	/**
	 * Serializes the node and its subtree into compact XML text with no XML declaration, building
	 * a new TransformerFactory and Transformer on each call.
	 */
	public String transformDom(final Node node) throws DnqHeaderParsingException {
		// Initial StringWriter capacity of 16384 characters; larger output makes the buffer grow.
		int KiloBytes16 = 16 * 1024;
		try {
			// Convert the DOM Node to a DOMSource
			javax.xml.transform.Source source = new DOMSource(node);

			// Prepare the output stream
			java.io.StringWriter stringWriter = new java.io.StringWriter(KiloBytes16);
			javax.xml.transform.Result result = new StreamResult(stringWriter);

			// start the transform
			javax.xml.transform.TransformerFactory tFactory = javax.xml.transform.TransformerFactory.newInstance();
			javax.xml.transform.Transformer transformer = tFactory.newTransformer();

			transformer.setOutputProperty(OutputKeys.INDENT, "no");
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			transformer.setOutputProperty(OutputKeys.METHOD, "xml");
			// The Apache indent-amount property only takes effect when indenting is on, and INDENT
			// is set to no above.
			transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");

			transformer.transform(source, result);
			return stringWriter.toString();
		} catch (Exception e) {
			DnqHeaderParsingException loc = new DnqHeaderParsingException(HeaderMessages.PARSER_XPATH_FAILED_0, e);
			LogUtil.log(LOGGER, CLASS_NAME, "transformDom", loc);
			throw loc;
		}
	}

	/**
	 * Returns the string value of the expression, evaluated with the given node as the context.
	 */
	public String extractValue(final Node node, final String xpath) throws DnqHeaderParsingException {
		try {
			synchronized (xpathHelper) { // serialize access to the shared helper
				return xpathHelper.resolveToString(node, xpath);
			}
		} catch (XPathException e) {
			DnqHeaderParsingException loc = new DnqHeaderParsingException(HeaderMessages.PARSER_XPATH_FAILED_0, e);
			LogUtil.log(LOGGER, CLASS_NAME, "extractString", loc);
			throw loc;
		}
	}

	/**
	 * The HeaderSchema overloads pass the constant's toString() value as the XPath expression.
	 */
	public Node extractNode(final Node node, final HeaderSchema xpath) throws DnqHeaderParsingException {
		return extractNode(node, xpath.toString());
	}

	public Node extractNode(final Document doc, final HeaderSchema xpath) throws DnqHeaderParsingException {
		return extractNode(doc, xpath.toString());
	}

	/**
	 * Resolves the expression to a single node relative to origin; the other single-node overloads
	 * delegate here.
	 */
	public Node extractNode(final Node origin, final String xpath) throws DnqHeaderParsingException {
		try {
			synchronized (xpathHelper) {
				return xpathHelper.resolveToNode(origin, xpath);
			}
		} catch (XPathException e) {
			DnqHeaderParsingException loc = new DnqHeaderParsingException(HeaderMessages.PARSER_XPATH_FAILED_0, e);
			LogUtil.log(LOGGER, CLASS_NAME, "extractNode", loc);
			throw loc;
		}
	}

	public NodeList extractNodeList(final Node origin, final HeaderSchema xpath) throws DnqHeaderParsingException {
		return extractNodeList(origin, xpath.toString());
	}

	/**
	 * Returns every matching node, evaluated under the same lock on the shared helper; the
	 * HeaderSchema overload delegates here.
	 */
	public NodeList extractNodeList(final Node origin, final String xpath) throws DnqHeaderParsingException {
		try {
			synchronized (xpathHelper) {
				return xpathHelper.resolveToNodeList(origin, xpath);
			}
		} catch (XPathException e) {
			DnqHeaderParsingException loc = new DnqHeaderParsingException(HeaderMessages.PARSER_XPATH_FAILED_0, e);
			LogUtil.log(LOGGER, CLASS_NAME, "extractNodeList", loc);
			throw loc;
		}
	}
	
}
