/*
 * Callers query a message document by XPath through this interface: init prepares the evaluator,
 * then getString and locateNode evaluate an expression relative to a context node. Nodes come back
 * as XNode handles that can serve as the context of later queries.
 */
package com.ibm.dnq.maxhf;

import com.ibm.dnp.nlsutil.LocException;

/**
 * Probe over a message document, queried by XPath expressions.
 */
public interface XProband {
  final static String COPYRIGHT =
    "Licensed materials - Property of Northwind Systems, 5655-FIN, " +
    "5724-D96, (C) Copyright Northwind Systems 2002, 2009   All Rights Reserved. " +
    "US Government Users Restricted Rights - Use, duplication or disclosure " +
    "restricted by GSA ADP Schedule Contract with Northwind Systems";

  /**
   * In DOMProband this must complete before getString or locateNode, because those evaluate with
   * the XPath object created here.
   */
  public void
  init() throws LocException;

  public String
  getString(XProband.XNode context, String xpath) throws LocException;

  public XProband.XNode
  locateNode(XProband.XNode context, String xpath) throws LocException;

  //#######################################
  // Nested interface
  // Represents a node located by a probe.
  //#######################################

  public static interface XNode {
    final static String CPYR =
      "Licensed materials - Property of Northwind Systems, 5655-FIN, " +
      "5724-D96, (C) Copyright Northwind Systems 2002, 2009   All Rights Reserved. " +
      "US Government Users Restricted Rights - Use, duplication or disclosure " +
      "restricted by GSA ADP Schedule Contract with Northwind Systems";

    public String
    getNodeName();

    public String
    getLocalName();

    public String
    getNamespaceURI();
  }


}
