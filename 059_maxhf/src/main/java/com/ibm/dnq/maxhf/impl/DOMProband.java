/*
 * XPath probe over a W3C DOM document. init builds a namespace context from the xmlns attributes
 * of the root element and an XPath evaluator bound to it; both are cached in fields, so init must
 * run before getString or locateNode or the evaluator is null. Queries run relative to a context
 * node, defaulting to the document itself, and nodes cross the XProband API wrapped in DOMNode.
 * Evaluation or creation failures are logged and rethrown as LocException.
 */
package com.ibm.dnq.maxhf.impl;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.nlsutil.LogUtil;
import com.ibm.dnq.maxhf.XProband;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.namespace.NamespaceContext;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Instance represents a DOM-based probe, including
 * an XPath evaluator.
 */
public class DOMProband implements XProband {
  private final static String COPYRIGHT =
    "Licensed materials - Property of Northwind Systems, 5655-FIN, " +
    "5724-D96, (C) Copyright Northwind Systems 2002, 2009   All Rights Reserved. " +
    "US Government Users Restricted Rights - Use, duplication or disclosure " +
    "restricted by GSA ADP Schedule Contract with Northwind Systems";
  //##########
  // Constants
  //##########

  private final static String CLS = DOMProband.class.getName();
  private final static Logger LOGGER = Logger.getLogger(CLS);
  private final static String MTHcxp = "createXPath";
  private final static String MTHgst = "getString";
  private final static String MTHlnd = "locateNode";

  //##########
  // Life cycle
  //##########

  public DOMProband(final Document doc) {
    // The document is required; every query without a context node starts from it.
    if(doc == null) throw new NullPointerException();
    probe_document = doc;

    return;
  }

  //#######################################################
  // DOM node wrapper for the XProband API.
  //#######################################################

  public static class DOMNode implements XNode {
    private final static String CPYR =
      "Licensed materials - Property of Northwind Systems, 5655-FIN, " +
      "5724-D96, (C) Copyright Northwind Systems 2002, 2009   All Rights Reserved. " +
      "US Government Users Restricted Rights - Use, duplication or disclosure " +
      "restricted by GSA ADP Schedule Contract with Northwind Systems";

    //##########
    // Life cycle
    //##########

    public DOMNode(final Node n) {
      dom_node = n;
      return;
    }

    public final Node
    getNode() {
      return dom_node;
    }

    //##########
    // XNode API
    //##########

    @Override
    public final String
    getNodeName() {
      return dom_node.getNodeName();
    }

    @Override
    public final String
    getLocalName() {
      return dom_node.getLocalName();
    }

    @Override
    public final String
    getNamespaceURI() {
      return dom_node.getNamespaceURI();
    }

    //##########
    // Additional static / conversion API
    //##########

    public static DOMNode
    wrap(final Node n) {
      // Null maps to null so a failed lookup stays null through the XNode API.
      if(n == null) return null;
      else return new DOMNode(n);
    }

    public static Node
    unwrap(final XNode wrapped) throws IllegalArgumentException {
      // A null handle unwraps to null, which locateNode treats as the document.
      if(wrapped == null) {
        return null;
      }
      else if(wrapped instanceof DOMNode) {
        return ((DOMNode) wrapped).getNode();
      }
      else {
        // Only DOMNode handles can be used here; an XNode from another implementation is rejected
        // with its class name.
        throw new IllegalArgumentException(wrapped.getClass().getName());
      }
    }

    //##########
    // Internal
    //##########

    private final Node dom_node;
  }

  //#####################
  // (Implement) XProband.
  //#####################

  @Override
  public void
  init() throws LocException {
    // Each piece is built only when still null, so repeated init calls keep the first evaluator
    // and context; a subclass may preset either protected field before init.
    if(namespace_context == null) namespace_context = getNamespaceContext();
    if(x_path == null) {
      x_path = createXPath();
      // getNamespaceContext as written returns a non-null object, so this binding happens unless a
      // subclass override returns null.
      if(namespace_context != null) x_path.setNamespaceContext(namespace_context);
    }

    return;
  }

  @Override
  public String
  getString(final XNode from, String xpath) throws LocException {
    if(xpath == null) throw new NullPointerException();
    // unwrap throws IllegalArgumentException for foreign XNode types; a null context falls back to
    // the document.
    final Node locus = DOMNode.unwrap(from);
    final Node dest = locateNode(locus, xpath);
    // An expression that matches no node gives null rather than an empty string.
    if(dest == null) {
      return null;
    }
    String ret = null;

    //*******************************
    // Take the string value of the
    // located node itself.
    //*******************************

    xpath = ".";
    try {
      ret = (String) x_path.evaluate(xpath, dest, XPathConstants.STRING);
    }
    catch(final Exception x) {
      final LocException lx = new LocException(
        MsgInfoMessages.PROBE_XPATH_EVAL_FAILED_1, new Object[] { xpath }, x
      );
      LogUtil.log(LOGGER, CLS, MTHgst, lx);
      throw lx;
    }

    return ret;
  }

  @Override
  public XNode
  locateNode(final XNode from, final String xpath) throws LocException {
    final Node locus = from != null ? DOMNode.unwrap(from) : null;
    final XNode dest = DOMNode.wrap(locateNode(locus, xpath));
    return dest;
  }

  //##########
  // New API
  //##########

  /**
   * Builds a namespace context from the xmlns attributes
   * of the document element.
   */
  public NamespaceContext
  getNamespaceContext() {
    final NamespaceContextImpl nci = new NamespaceContextImpl(true);

    // Namespace declarations are recognized by their attribute name.

    Node top;
    // Skips leading non-element children such as comments or processing instructions to reach the
    // document element.
    for(
      top = probe_document.getFirstChild();
      top != null && top.getNodeType() != Node.ELEMENT_NODE;
      top = top.getNextSibling()
    );

    if(top != null) {
      final NamedNodeMap attribs = top.getAttributes();
      for(int i=0; attribs != null && i<attribs.getLength(); ++i) {
        final Node attr = attribs.item(i);
        final String name = attr.getNodeName();
        // A plain xmlns attribute gives the empty default prefix, while xmlns:fin="urn:x" maps
        // prefix fin to urn:x. Only declarations on the root element are seen, not ones on nested
        // elements.
        if(name.startsWith("xmlns")) {
          final int colon = name.indexOf(':');
          final String pfx = colon < 0 ? "" : name.substring(colon + 1);
          final String urn = attr.getNodeValue();
          nci.updateMapping(pfx, urn);
        }
      }
    }

    if(LOGGER.isLoggable(Level.FINE)) {
      LOGGER.logp(
        Level.FINE, CLS, "getNamespaceContext", nci.toString()
      );
    }

    return nci;
  }

  /**
   * Protected method instantiates the XPath factory and creates an XPath.
   */
  protected XPath
  createXPath() throws LocException {
    XPath result = null;
    try {
      final XPathFactory xpf = XPathFactory.newInstance();
      // Hook for subclasses to configure the factory before the XPath is created; an
      // XPathException it throws is wrapped like any other failure.
      customizeXPathFactory(xpf);
      result = xpf.newXPath();
    }
    catch(final Exception x) {
      final LocException lx = new LocException(
        MsgInfoMessages.PROBE_XPATH_CREATION_FAILED_0, x
      );
      LogUtil.log(LOGGER, CLS, MTHcxp, lx);
      throw lx;
    }
    return result;
  }

  protected void
  customizeXPathFactory(final XPathFactory xpf) throws XPathException {
  }

  /**
   * @param xpath Must be a non-empty expression evaluating to a node
   * in the DOM.
   */
  protected Node
  locateNode(Node ctx, final String xpath) throws LocException {
    if(xpath == null) throw new NullPointerException();
    // A null context means the whole document, so relative expressions then start at the document
    // node.
    if(ctx == null) ctx = probe_document;
    Node ret = null;
    try {
      // NODE returns the first matching node in document order, or null when nothing matches.
      ret = (Node) x_path.evaluate(xpath, ctx, XPathConstants.NODE);
    }
    catch(final Exception x) {
      final LocException lx = new LocException(
        MsgInfoMessages.PROBE_XPATH_EVAL_FAILED_1, new Object[] { xpath }, x
      );
      LogUtil.log(LOGGER, CLS, MTHlnd, lx);
      throw lx;
    }
    return ret;
  }



  //##########
  // Instance fields
  //##########

  protected final Document probe_document;
  protected NamespaceContext namespace_context;
  protected XPath x_path;
}
