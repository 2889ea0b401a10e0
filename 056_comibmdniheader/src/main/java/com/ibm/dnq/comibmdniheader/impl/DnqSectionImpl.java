/*
 * Reads the DNQ part of the header from two DOM trees at once. The version comes from the MQ tree,
 * and every other value comes from under HeaderSchema.PROPERTIES in the environment tree. No value
 * is cached, so each getter queries the DOM anew through the shared XPathUtil. Network information
 * is wrapped in its own reader object, and the header list is flattened into name, type and value
 * triples.
 */
package com.ibm.dnq.comibmdniheader.impl;

import com.ibm.dnq.comibmdniheader.DnqHeaderElement;
import com.ibm.dnq.comibmdniheader.DnqHeaderParsingException;
import com.ibm.dnq.comibmdniheader.DnqNetworkInformation;
import com.ibm.dnq.comibmdniheader.DnqSection;
import com.ibm.dnq.comibmdniheader.impl.util.XPathUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Read access to the DNQ section of the header.
 */
public class DnqSectionImpl implements DnqSection
{
   private final XPathUtil xpath;
   /**
    * Root for values carried in the MQ tree; only getVersion reads from it.
    */
   private final Node rootMq;
   /**
    * Root for the environment tree, the source for all other getters.
    */
   private final Node rootEnv;
   
   /**
    * @param xpath
    * @param rootMq The node for the DNQ region of the MQ tree
    * @param rootEnv The node for the DNQ region of the environment tree
    * @throws DnqHeaderParsingException 
    */
   public DnqSectionImpl(XPathUtil xpath, Node rootMq, Node rootEnv)
      throws DnqHeaderParsingException
   {
      this.xpath = xpath;
      this.rootMq = rootMq;
      this.rootEnv = rootEnv;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public String getVersion() throws DnqHeaderParsingException
   {
      return xpath.extractValue(rootMq, "Version");
   }
   
   @Override
   public String getLocalAddress() throws DnqHeaderParsingException
   {
      // Each path is the properties path plus a slash and the child name, taken relative to
      // rootEnv.
      return xpath.extractValue(rootEnv, HeaderSchema.PROPERTIES+"/"+"LocalAddress");
   }
   
   @Override
   public String getRemoteAddress() throws DnqHeaderParsingException
   {
      return xpath.extractValue(rootEnv, HeaderSchema.PROPERTIES+"/"+"RemoteAddress");
   }
   
   @Override
   public String getMessageDirection() throws DnqHeaderParsingException
   {
      return xpath.extractValue(rootEnv, HeaderSchema.PROPERTIES+"/"+"MessageDirection");
   }
   
   @Override
   public String getPossibleDuplicate() throws DnqHeaderParsingException
   {
      return xpath.extractValue(rootEnv, HeaderSchema.PROPERTIES+"/"+"PossibleDuplicate");
   }
   
   @Override
   public String getPriority() throws DnqHeaderParsingException
   {
      return xpath.extractValue(rootEnv, HeaderSchema.PROPERTIES+"/"+"Priority");
   }

   @Override
   public String getApplicationInformation() throws DnqHeaderParsingException
   {
      Node appinfo = xpath.extractNode(rootEnv, HeaderSchema.PROPERTIES+"/"+"ApplicationInformation");
      // The whole ApplicationInformation node is handed to transformDom instead of reading its
      // text; an absent node gives null.
      return appinfo == null ? null : xpath.transformDom(appinfo);
   }
   
   @Override
   public DnqNetworkInformation getNetworkInformation() throws DnqHeaderParsingException
   {
      Node node = xpath.extractNode(rootEnv, HeaderSchema.PROPERTIES+"/"+HeaderSchema.NETWORK);
      // Returns null when the network folder is missing, so callers must check before use.
      return node == null ? null : new DnqNetworkInformationImpl(xpath, node);
   }

   @Override
   public List<DnqHeaderElement> getHeaderList()
      throws DnqHeaderParsingException
   {
      // Example: two Header nodes, one of type A with two HeaderElements and one of type B with
      // one, give three entries, and the first two are typed A. With no headers the result is an
      // empty list.
      List<DnqHeaderElement> elements = new ArrayList<DnqHeaderElement>();
      NodeList headerNodes = xpath.extractNodeList(rootEnv, HeaderSchema.PROPERTIES+"/"+HeaderSchema.HEADERLIST+"/Header");
      for (int headerIndex = 0; headerIndex < headerNodes.getLength(); ++headerIndex) {
         Node headerNode = headerNodes.item(headerIndex);
         // Read once per Header and captured by every element built inside the inner loop.
         final String type = xpath.extractValue(headerNode, "HeaderType");
         NodeList elementNodes = xpath.extractNodeList(headerNode, "HeaderElement");
         for (int eleIndex = 0; eleIndex < elementNodes.getLength(); ++eleIndex)
         {
            Node elementNode = elementNodes.item(eleIndex);
            final String name = xpath.extractValue(elementNode, "ElementName");
            final String value = xpath.extractValue(elementNode, "ElementValue");
            // Each anonymous element holds only the three captured strings, so it does not change
            // if the DOM changes later.
            elements.add(new DnqHeaderElement(){
               @Override public String getName() { return name; }
               @Override public String getType() { return type; }
               @Override public String getValue() { return value; }
            });
         }
      }
      // Callers get a read-only view, and any attempt to add or remove throws
      // UnsupportedOperationException.
      return Collections.unmodifiableList(elements);
   }

}
