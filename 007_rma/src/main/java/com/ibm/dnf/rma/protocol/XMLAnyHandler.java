/*
 * Rebuilds XML text from SAX events into a buffer: start tags with their attributes, end tags,
 * character data, CDATA sections and processing instructions. Element and text events are also
 * passed to the base handler, which keeps the path and data buffers. reset clears the buffer and
 * CDATA state between uses, and getXMLData returns what has been gathered since.
 */
package com.ibm.dnf.rma.protocol;

import com.ibm.dnf.rma.common.AbstractSaxHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.ext.LexicalHandler;

/**
 * Sax Handler for capturing the XML from 'Any' XML nodes
 */
public class XMLAnyHandler extends AbstractSaxHandler implements LexicalHandler
{
  /**
   * Starts with room for 2048 characters and grows as needed; it holds all XML captured since the
   * last reset.
   */
  protected StringBuffer xmlAny = null;
  private boolean isCDATA = false;

  public XMLAnyHandler(AbstractSaxHandler parentHandler)
  {
    super(parentHandler);
    xmlAny = new StringBuffer(2048);
  }

  
  public void startElement(String uri, String localName, String qName, Attributes attributes)
    throws SAXException
  {
    xmlAny.append('<').append(qName);
    if ( attributes.getLength() > 0 )
    {
      for ( int i = 0; i < attributes.getLength(); i++ )
      {
        xmlAny.append(' ').append(attributes.getQName(i));
        // Qualified names are used so prefixes stay. & is replaced first so that the & in a later
        // &lt; or &quot; is not replaced again.
        xmlAny.append("=\"").append(attributes.getValue(i).replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll("\"", "&quot;")).append("\"");
      }
    }
    xmlAny.append('>');
    
    super.startElement(uri, localName, qName, attributes);
  }
  
  
  public void endElement(String uri, String localName, String qName)
    throws SAXException
  {
    // An end event arriving with an empty path adds no end tag to the buffer, though it is still
    // passed to the base handler.
    if ( path.length() > 0 )
    {
      xmlAny.append("</").append(qName).append('>');
    }

    super.endElement(uri, localName, qName);
  }
  
  
  public void startCDATA() throws SAXException
  {
    xmlAny.append("<![CDATA[");
    isCDATA = true;
  }

  
  public void endCDATA() throws SAXException
  {
    xmlAny.append("]]>");
    isCDATA = false;
    
  }
  
  
  /**
   * Inside a CDATA section the text is kept as is; the base handler always receives the original
   * unescaped characters.
   */
  public void characters(char[] ch, int start, int length) throws SAXException
  {
    String s = new String(ch, start, length);

    // Escape embedded XML Markup
    if ( ! isCDATA )
    {
      // "&" must be escaped first, or the "&" introduced by "&lt;" and "&gt;" would be escaped
      // again.
      s = s.replaceAll("&", "&amp;");
      s = s.replaceAll("<", "&lt;");
      s = s.replaceAll(">", "&gt;");
    }
    
    xmlAny.append(s);
    super.characters(ch, start, length);
  }

  
  /**
   * Written to the buffer only and not passed on to the base handler.
   */
  public void processingInstruction(String target, String data)
  {
    xmlAny.append("<?").append(target);
    if ( (data != null) && (data.length() > 0) )
    {
      xmlAny.append(' ').append(data);
    }
    xmlAny.append("?>");
  }
  
  
  public void reset()
  {
    super.reset();
    xmlAny.delete(0, xmlAny.length());
    isCDATA = false;
  }


  public String getXMLData()
  {
    return xmlAny.toString();
  }
}
