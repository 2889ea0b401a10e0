package com.ibm.dnq.comibmdniheader.impl;

import com.ibm.dnq.comibmdniheader.DnqHeaderParsingException;
import com.ibm.dnq.comibmdniheader.dnqer.ERCurrentAction;
import com.ibm.dnq.comibmdniheader.dnqer.ERSection;
import com.ibm.dnq.comibmdniheader.impl.util.XPathUtil;

import org.w3c.dom.Node;

public class ERSectionImpl implements ERSection
{
   private final XPathUtil xpath;
   private final Node rootMq;
   private final Node rootEnv;
   
   /**
    * @param xpath
    * @param rootMq The node for the ER region of the MQ tree
    * @param rootEnv The node for the ER region of the environment tree
    * @throws DnqHeaderParsingException 
    */
   public ERSectionImpl(XPathUtil xpath, Node rootMq, Node rootEnv)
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
   public ERCurrentAction getCurrentAction()
      throws DnqHeaderParsingException
   {
      // A missing CurrentAction node is passed on as null, so what happens next depends on how
      // XPathUtil handles a null root.
      Node node = xpath.extractNode(rootEnv, HeaderSchema.CURRENTACTION);
      return new ERCurrentActionImpl(xpath,node);
   }
   
   /**
    * {@inheritDoc}
    */
   @Override
   public String getComment()
      throws DnqHeaderParsingException
   {
      String comment = xpath.extractValue(rootMq, "Comment");
      return comment;
   }
   
   /**
    * {@inheritDoc}
    * @throws DnqHeaderParsingException 
    */
   @Override
   public String getApplicationInformation() throws DnqHeaderParsingException
   {
      // Unlike the DNQ section, this returns the text value and not the serialized subtree.
      String info = xpath.extractValue(rootEnv, "ApplicationInformation");
      return info;
   }
}
