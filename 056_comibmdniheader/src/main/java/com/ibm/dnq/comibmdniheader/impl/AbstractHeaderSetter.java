/*
 * Shared base for the section setters. It holds the header's DOM document and an XPathUtil,
 * resolves a folder node by HeaderSchema path, and removes a named child so that a subclass can
 * rebuild it. A subclass such as DnqEniSectionSetterImpl calls getFolder first, then removeChild
 * on the result, then appends new elements. If the folder cannot be resolved, getFolder throws a
 * DOMException whose message includes the whole document serialized.
 */
package com.ibm.dnq.comibmdniheader.impl;

import com.ibm.dnq.comibmdniheader.DnqHeaderParsingException;
import com.ibm.dnq.comibmdniheader.impl.util.XPathUtil;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Base class for header section setters working on a w3c DOM document.
 */
public abstract class AbstractHeaderSetter { 
    protected final XPathUtil xpath = new XPathUtil();
    protected final Document doc;

    /**
     * @param doc header document used to find folders
     */
    protected AbstractHeaderSetter(Document doc) {
        if (doc == null) {
            throw new IllegalArgumentException
                ("AbstractHeaderSetter(null): w3c DOM document cannot be null.");
        }
        this.doc = doc;
    }

    /**
     * Turns both a null lookup and a DnqHeaderParsingException into the same DOMException, so
     * callers see one failure type; the parsing exception itself is not attached as a cause.
     */
    protected Node getFolder(HeaderSchema path) throws DOMException {
        try {
            Node folder = xpath.extractNode(doc, path);   
            if (folder != null) {
                return folder;
            } else {
                throw newFolderException(path);
            }
        } catch (DnqHeaderParsingException ex) {
            throw newFolderException(path);
        }
    }

    private DOMException newFolderException(HeaderSchema path) {
        final String error = "Setter: Error while setting header element";
        final String element =
            "'could not resolve xpath due to missing element <" +
            path + ">'";
        final String document = "in document: '" + getFormattedDocument() + "'";
        final String message =
            error + " " + element + " " + document;
        // Code 8 is DOMException.NOT_FOUND_ERR in the DOM standard.
        return new DOMException((short) 8, message);            
    }

    /**
     * Any Exception from serialization is swallowed and replaced by a fixed text, so building the
     * error message does not throw in place of the missing-folder error.
     */
    private String getFormattedDocument () {
        try {
            return xpath.transformDom(this.doc);
        } catch (Exception ex) {
            return "Error while formatting document";
        }
    }

    // Removes the first child with the given name; returns it, or null if none matched.
    protected Node removeChild(Node parent, String name) {
        Node child = parent.getFirstChild();
        // Scans only direct children of parent and compares getNodeName, so deeper descendants
        // never match.
        while (child != null && !name.equals(child.getNodeName())) {
            child = child.getNextSibling();
        }
        if (child != null) {
            child = parent.removeChild(child);
        }
        return child;
    }
}
