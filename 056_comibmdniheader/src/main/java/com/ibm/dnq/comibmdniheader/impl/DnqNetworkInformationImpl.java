/*
 * Gives read access to one network information folder of the DNQ properties section. Each getter
 * runs a fresh XPath lookup relative to the stored folder node. Nothing is cached, so later
 * changes to the DOM show up on the next call.
 */
package com.ibm.dnq.comibmdniheader.impl;

import com.ibm.dnq.comibmdniheader.DnqHeaderParsingException;
import com.ibm.dnq.comibmdniheader.DnqNetworkInformation;
import com.ibm.dnq.comibmdniheader.HCompletion;
import com.ibm.dnq.comibmdniheader.impl.util.XPathUtil;

import org.w3c.dom.Node;

/**
 * Network information read from the DNQ properties section.
 */
public class DnqNetworkInformationImpl implements DnqNetworkInformation
{
   private final XPathUtil xpath;
   private final Node sectionRoot;

   /**
    * @param xpath
    * @param sectionRoot The DOM root node of the network information folder.
    * @throws DnqHeaderParsingException 
    */
   public DnqNetworkInformationImpl(XPathUtil xpath, Node sectionRoot) throws DnqHeaderParsingException
   {
      this.xpath = xpath;
      this.sectionRoot = sectionRoot;
   }
   
   /**
    * {@inheritDoc}
    */
   @Override
   public HCompletion getCompletion() throws DnqHeaderParsingException
   {
      // The completion subfolder is wrapped only when present; a missing one yields null rather
      // than an empty object.
      Node completionNode = xpath.extractNode(sectionRoot, HeaderSchema.COMPLETION);
      return completionNode == null ? null : new HCompletionImpl(xpath, completionNode);
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public String getNetworkCode() throws DnqHeaderParsingException
   {
      // Returns the value of the NetworkCode child; NetworkString and NetworkType below are read
      // the same way.
      return xpath.extractValue(sectionRoot, "NetworkCode");
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public String getNetworkString() throws DnqHeaderParsingException
   {
      return xpath.extractValue(sectionRoot, "NetworkString");
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public String getNetworkType() throws DnqHeaderParsingException
   {
      return xpath.extractValue(sectionRoot, "NetworkType");
   }
}
