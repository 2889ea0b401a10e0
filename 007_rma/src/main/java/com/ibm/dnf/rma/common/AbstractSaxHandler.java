package com.ibm.dnf.rma.common;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.ext.LexicalHandler;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Abstract base class for SAX handlers.
 */
public abstract class AbstractSaxHandler extends DefaultHandler implements LexicalHandler {
	// Copyright notice...
	private static final String COPYRIGHT = "\n" + //$NON-NLS-1$
	" Licensed materials - Property of IBM" + //$NON-NLS-1$
			"\n" + //$NON-NLS-1$
			"\n 5655-FIN" + //$NON-NLS-1$
			"\n 5724-D96" + //$NON-NLS-1$
			"\n" + //$NON-NLS-1$
			"\n (C) Copyright IBM Corp. 2002, 2011  All Rights Reserved.\n" + //$NON-NLS-1$
			"\n US Government Users Restricted Rights - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract\n with IBM Corp.\n"; //$NON-NLS-1$

	/** Path separator. */
	protected static final char PATH_SEPARATOR = '/';

	/** Reader. */
	protected XMLReader reader = null;
	/** Parent handler. */
	protected AbstractSaxHandler parent = null;
	/**
	 * Contains the path for the actual element.
	 */
	protected StringBuffer path = null;
	/** Data buffer. */
	protected StringBuffer data = null;

	/**
	 * Constructor.
	 * 
	 * @param reader
	 *            The reader.
	 */
	protected AbstractSaxHandler(XMLReader reader) {
		super();
		if (reader == null) {
			throw new IllegalArgumentException("reader must not be null");
		}
		this.reader = reader;
		// The starting capacity of 32 only sets the initial size; both buffers grow as needed.
		this.path = new StringBuffer(32);
		this.data = new StringBuffer(32);
	}

	/**
	 * Constructor.
	 * 
	 * @param parent
	 *            The parent handler.
	 */
	protected AbstractSaxHandler(AbstractSaxHandler parent) {
		super();
		if (parent == null) {
			throw new IllegalArgumentException("parent must not be null");
		}
		// A child handler shares its parent's XMLReader but keeps its own path and data buffers.
		this.reader = parent.reader;
		this.parent = parent;
		this.path = new StringBuffer(32);
		this.data = new StringBuffer(32);
	}

	/**
	 * Receive notification of the start of the DTD.
	 * 
	 * @see org.xml.sax.ext.LexicalHandler#startDTD(String, String, String)
	 */
	public void startDTD(String name, String publicId, String systemId) throws SAXException {
	}

	/**
	 * Receive notification of the end of the DTD.
	 * 
	 * @see org.xml.sax.ext.LexicalHandler#endDTD()
	 */
	public void endDTD() throws SAXException {
	}

	/**
	 * Begin the scope of a named entity.
	 * 
	 * @see org.xml.sax.ext.LexicalHandler#startEntity(String)
	 */
	public void startEntity(String name) throws SAXException {
	}

	/**
	 * End the scope of a named entity.
	 * 
	 * @see org.xml.sax.ext.LexicalHandler#endEntity(String)
	 */
	public void endEntity(String name) throws SAXException {
	}

	/**
	 * Report an XML comment.
	 * 
	 * @see org.xml.sax.ext.LexicalHandler#comment(char[], int, int)
	 */
	public void comment(char[] ch, int start, int length) throws SAXException {
	}

	/**
	 * Report the start of a CDATA section.
	 * 
	 * @see org.xml.sax.ext.LexicalHandler#startCDATA()
	 */
	public void startCDATA() throws SAXException {
	}

	/**
	 * Report the end of a CDATA section.
	 * 
	 * @see org.xml.sax.ext.LexicalHandler#endCDATA()
	 */
	public void endCDATA() throws SAXException {
	}

	/**
	 * Receive notification of the start of an element.
	 * 
	 * @see org.xml.sax.helpers.DefaultHandler#startElement(String, String,
	 *      String, org.xml.sax.Attributes)
	 */
	public void startElement(String namespaceUri, String localName, String qName, Attributes atts) throws SAXException {
		// The path grows by "/name" for each element. The local name is used, and the qualified
		// name only when the local name is empty. The comparison checks content rather than
		// reference identity.
		this.path.append(PATH_SEPARATOR).append((!"".equals(localName) ? localName : qName)); //$NON-NLS-1$
		// Character data is collected per element and cleared at each start tag. So when an
		// element ends, data holds only the text that came after the most recent start tag.
		this.data.delete(0, this.data.length());
	}

	/**
	 * Receive notification of the end of an element.
	 * 
	 * @see org.xml.sax.helpers.DefaultHandler#endElement(String, String,
	 *      String)
	 */
	public void endElement(String namespaceUri, String localName, String qName) throws SAXException {
		// lastIndexOf matches the element name anywhere in the path, which can be a suffix of a
		// longer segment. The delete at index - 1 also removes the '/' in front of the name. For
		// example, with path "/a/b" and name "b", index is 3 and the result is "/a".
		int index = this.path.lastIndexOf((!"".equals(localName) ? localName : qName)); //$NON-NLS-1$
		if (index != -1) {
			// A name that is not in this handler's path must belong to an element the parent
			// opened. In that case control goes back to the parent, which handles the end event
			// itself.
			this.path.delete(index - 1, this.path.length());
		} else if (this.parent != null) {
			// Notify the parent of that element event that comes from one of his children.
			setContentAndLexicalHandler(this.parent);
			this.parent.endElement(namespaceUri, localName, qName);
		}
	}

	/**
	 * Receive notification of character data.
	 * 
	 * @see org.xml.sax.helpers.DefaultHandler#characters(char[], int, int)
	 */
	public void characters(char[] buffer, int start, int length) throws SAXException {
		this.data.append(new String(buffer, start, length));
	}

	/**
	 * Resets the contents.
	 */
	public void reset() {
		this.path.delete(0, this.path.length());
		this.data.delete(0, this.data.length());
	}

	/**
	 * Sets the given handler as content and lexical handler of the reader.
	 * 
	 * @param handler
	 *            The handler to set.
	 * 
	 * @throws SAXException
	 *             If the handler couldn't be set.
	 */
	protected void setContentAndLexicalHandler(AbstractSaxHandler handler) throws SAXException {
		this.reader.setContentHandler(handler);
		// This is the standard SAX property key for registering a LexicalHandler. The reader may
		// throw a SAXException if it does not support this property.
		this.reader.setProperty("http://xml.org/sax/properties/lexical-handler", handler); //$NON-NLS-1$
	}
}
