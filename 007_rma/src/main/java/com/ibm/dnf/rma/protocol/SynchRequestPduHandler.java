/*
 * Fills a SynchRequestPdu from SAX events. As each element ends, the text gathered in the
 * inherited data buffer is parsed and stored on the pdu according to the element's local name.
 * While a Permssn or FINSvcPermssn element is open, events go to a dedicated permissions handler.
 * When that element ends, the handler's captured XML is wrapped, compacted, given a Doc: prefix on
 * every tag and stored as the permissions. The inherited path buffer is used to check that FrDt
 * and ToDt sit under VldtyPrd, and to decide whether an end event belongs here or to a parent
 * handler.
 */
package com.ibm.dnf.rma.protocol;

import com.ibm.dnf.rma.common.Authorisation;
import com.ibm.dnf.rma.common.AuthorisationProps;
import com.ibm.dnf.rma.common.DateUtil;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * SAX handler for SynchRequestPdu
 */
public class SynchRequestPduHandler extends AbstractRequestPduHandler<SynchRequestPdu>
{
  /**
   * Created once per handler and reset each time a permissions element starts, so captured XML
   * never carries over from an earlier element.
   */
  protected PermissionsMxHandler mxPermissionHandler = null;
  protected PermissionsFinHandler finPermissionHandler = null;

  
  public SynchRequestPduHandler(XMLReader xmlReader)
  {
    super(xmlReader, new SynchRequestPdu());
    
    mxPermissionHandler = new PermissionsMxHandler(this);
    finPermissionHandler = new PermissionsFinHandler(this);
  }
  
  
  public void startElement(String uri, String localName, String qName, Attributes attributes)
    throws SAXException
  {
    // The sub-handler is reset and installed before super.startElement runs, so events for the
    // children of the permissions element reach it instead of this handler.
    if ( localName.equals("Permssn") )
    {
      mxPermissionHandler.reset();
      setContentAndLexicalHandler(mxPermissionHandler);
    }
    else if ( localName.equals("FINSvcPermssn") )
    {
      finPermissionHandler.reset();
      setContentAndLexicalHandler(finPermissionHandler);
    } 
    super.startElement(uri, localName, qName, attributes);
  }
  
  
  public void endElement(String uri, String localName, String qName)
    throws SAXException
  {
    if ( localName.equals("Tp") )
    {
      // Only the exact text Issued gives TO_RCV; any other value, including empty text, gives
      // TO_SND.
      Authorisation.Type type = "Issued".equals(data.toString()) ? Authorisation.Type.TO_RCV : Authorisation.Type.TO_SND;
      pdu.setType(type); 
    }
    else if ( localName.equals("RMASts") )
    {
      pdu.setStatus(AuthorisationProps.Status.getValue(data.toString()));        
    }
    else if ( localName.equals("CrDtTm") )
    {
      pdu.setCreationDtTm(DateUtil.parseSwiftDateTime(data.toString()));
    }
    else if ( localName.equals("LAUVal") )
    {
      pdu.setLauValue(data.toString());
    }
    else if ( localName.equals("Issr") )
    {
      pdu.setIssuer(data.toString());
    }
    else if ( localName.equals("Crspdt") )
    {
      pdu.setCorrespondent(data.toString());
    }
    else if ( localName.equals("SvcNm") )
    {
      pdu.setService(data.toString());
    }
    else if ( localName.equals("IssdDtTm") )
    {
      pdu.setIssuedDate(DateUtil.parseSwiftDateTime(data.toString()));
    }
    else if ( localName.equals("FrDt") )
    {
      int from = 1;
      // The path still ends with the current element here, so cutting off its name and the
      // separator before it leaves the parent path. For example, with path /Doc/VldtyPrd/FrDt, to
      // is 18 - 5 = 13 and parent is Doc/VldtyPrd. A FrDt anywhere else is ignored.
      int to = path.length() - (localName.length() + 1);
      String parent = (to > from)? path.substring(from, to) : "";
      
      if ( parent.endsWith("VldtyPrd") )
      {
        Date value = DateUtil.parseSwiftDate(data.toString());
        pdu.setValidityStart(value);
      }
    }
    else if ( localName.equals("ToDt") )
    {
      int from = 1;
      int to = path.length() - (localName.length() + 1);
      String parent = (to > from)? path.substring(from, to) : "";
      
      if ( parent.endsWith("VldtyPrd") )
      {
        Date value = DateUtil.parseSwiftDate(data.toString());
        pdu.setValidityEnd(value);
      }
    }
    else if ( localName.equals("Permssn") || localName.equals("FINSvcPermssn") )
    {
      String xml = localName.equals("Permssn") ? 
                     "<" + qName + ">"  + mxPermissionHandler.getXMLData() + "</" + qName + ">" :
                     "<" + qName + ">"  + finPermissionHandler.getXMLData() + "</" + qName + ">";
      // Group 1 keeps < or </, any prefixes ending in a colon are dropped, and Doc: is inserted,
      // so <ns:Permssn> becomes <Doc:Permssn>. Every space and newline is removed first, including
      // those inside text values.
      Pattern pattern = Pattern.compile("(</*)(?:[^:>]+:)*([^>]+/*>)");
      Matcher matcher = pattern.matcher(xml.replace("\n", "").replace(" ", ""));
      xml = matcher.replaceAll("$1Doc:$2");
      pdu.setPermissions(xml);
    }
    
    // If the element's name is found in the path, the path is cut back from the character before
    // it. Otherwise the end event was not opened in this handler, so the parent handler is
    // reinstalled and receives it.
    int idx = path.lastIndexOf(!"".equals(localName) ? localName : qName);
    if ( idx != -1 )
    {
      path.delete(idx - 1, path.length());
    }
    else // parent scoped handler - XMLAnyHandler, ...
    {
      if ( parent != null )
      {
        setContentAndLexicalHandler(parent);
        parent.endElement(uri, localName, qName);
      }
    }
  }
  
  
  public void reset()
  {
    super.reset();
    // A fresh pdu is created so that a pdu already handed out is not changed by the next document.
    pdu = new SynchRequestPdu();
  }
}
