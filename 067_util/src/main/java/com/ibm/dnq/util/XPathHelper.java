/*
 * Wraps a javax.xml.xpath evaluator so expressions can be resolved against DOM nodes as node
 * lists, single nodes, strings or joined direct text, and so element text can be written. When a
 * path matches nothing and a document is given, updateElementText calls createElement. That method
 * walks back along the slash-separated path to the nearest existing ancestor, then appends one new
 * element per remaining step. The bare getClass() calls throw NullPointerException on null
 * arguments before any evaluation.
 */
package com.ibm.dnq.util;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XPathHelper {
	private final static String COPYRIGHT = 
		 "Licensed materials - Property of Example Holdings, 5655-FIN, 5724-D96, (C) Copyright Example Holdings 2002, 2009 "
		+"  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Holdings";
	/**
	 * Held as an int so it can be passed to indexOf and lastIndexOf and compared with charAt; the
	 * string constants cast it back to char.
	 */
	public final static int XPATH_SEPARATOR = '/';
	public final static String XPATH_TEXT_NODE = ((char) XPATH_SEPARATOR)+"text()";
	public final static String XPATH_ROOT_NODE = ((char) XPATH_SEPARATOR)+"";
	
	protected final XPath x_path;

	
	public XPathHelper(XPath xp) {
		xp.getClass();
		x_path = xp;
	}
	
	
	public XPathHelper() throws XPathException {
		this(createXPath());
	}
	
	
	public final static XPath createXPath() throws XPathException {
		XPathFactory xpf = XPathFactory.newInstance();
		
		XPath result = xpf.newXPath();
		
		return result;
	}
	
	
	public final XPath getXPath() {
		return x_path;
	}
	
	
	public NodeList resolveToNodeList(Node origin, String xpath) throws XPathException {
		return (NodeList)x_path.evaluate(xpath, origin, XPathConstants.NODESET);
	}
	
	
	public Node resolveToNode(Node origin, String xpath) throws XPathException {
		origin.getClass();
		xpath.getClass();
		return (Node)x_path.evaluate(xpath, origin, XPathConstants.NODE);
	}
	
	
	public String resolveToString(Node origin, String xpath) throws XPathException {
		origin.getClass();
		xpath.getClass();
		return (String)x_path.evaluate(xpath, origin, XPathConstants.STRING);
	}
	
	
	public String resolveToText(Node origin, String xpath) throws XPathException {
		origin.getClass();
		xpath.getClass();
		
		Node n = resolveToNode(origin, xpath);
		return getElementText(n);
	}
	
	
	public final static boolean isTextNode(Node n) {
		if (n == null) return false;
		
		short nt = n.getNodeType();
		return (nt == Node.CDATA_SECTION_NODE) || (nt == Node.TEXT_NODE);
	}
	
	
	/**
	 * Joins only direct text and CDATA children, not deeper descendants. Returns null rather than
	 * an empty string when n is null or no such child has a value. The buffer starts at 100
	 * characters or the first value's length, whichever is larger.
	 */
	public final static String getElementText(Node n) {
		if (n == null) return null;
		
		StringBuilder sb = null;
		NodeList nl = n.getChildNodes();
		for (int i = 0; i < nl.getLength(); i++) {
			Node child = nl.item(i);
			if (!isTextNode(child)) continue;
			
			String value = child.getNodeValue();
			if ((sb == null) && (value != null)) {
				sb = new StringBuilder(value.length() < 100 ? 100 : value.length());
			}
			
			if (value != null) {
				sb.append(value);
			}
		}
		
		return (sb != null) ? sb.toString() : null;
	}
	
	
	/**
	 * Returns false if nothing matches and either value or doc is null; otherwise setTextContent
	 * replaces the node's children and the method returns true.
	 */
	public final boolean updateElementText(Document doc, Node origin, String xpath, String value) throws XPathException {
		origin.getClass();
		xpath.getClass();
		
		Node n = resolveToNode(origin, xpath);
		if ((null == n) && (null == value)) return false;
		if (null == n) {
			if (null == doc) return false;
			
			n = createElement(doc, origin, xpath);
		}
		
		n.setTextContent(value);
		return true;
	}
	
	
	public final Node createElement(Document doc, Node origin, String xpath) throws XPathException {
		doc.getClass();
		origin.getClass();
		xpath.getClass();
		
		// walk back along the path until an existing ancestor is found
		int idx = xpath.length();
		Node ancestor=null;
		// For "a/b/c", idx 5 steps back to 4 and lastIndexOf gives 3, so "a/b" is tried. If that
		// is null, "a" is tried next, then origin. A leading slash that reaches index 0 selects
		// doc.
		while (ancestor == null) {
			while ((idx >= 0) && ((idx > (xpath.length()-1)) || (xpath.charAt(idx) == XPATH_SEPARATOR))) {
				idx--;
			}
			
			idx = xpath.lastIndexOf(XPATH_SEPARATOR, idx);
			if (idx < 0) {
				ancestor = origin;
			} else if (idx == 0) {
				ancestor = doc;
			} else {
				ancestor = resolveToNode(origin, xpath.substring(0, idx));
			}
		}
		
		// create the missing path steps below that ancestor
		boolean done=false;
		while (!done) {
			// Skips separators, or moves from -1 when origin was chosen, so each name starts at a
			// step's first character.
			while ((idx < xpath.length()) && ((idx < 0) || (xpath.charAt(idx) == XPATH_SEPARATOR))) {
				idx++;
			}
			
			done = (idx >= xpath.length());
			if (!done) {
				int nextslash = xpath.indexOf(XPATH_SEPARATOR, idx);
				if (nextslash < 0) nextslash = xpath.length();
				
				String name = xpath.substring(idx, nextslash);
				Node n = doc.createElement(name);
				ancestor.appendChild(n);
				
				idx = nextslash;
				ancestor = n;
			}
		}
		
		// The deepest created element, or the found ancestor if no steps remained.
		return ancestor;
	}
}
