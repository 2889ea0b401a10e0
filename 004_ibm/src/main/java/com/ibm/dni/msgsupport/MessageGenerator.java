/*
 * Turns the MPU identifier on a message node into localized message text, using XML profiles
 * listed in properties index files and the resource bundles those profiles name. init creates the
 * single instance that getInstance returns; before init, getInstance returns null.
 * getMessageForMPU drives the whole path: getXMLProfileForMPU locates the profile,
 * getParametersUsingXMLProfile walks the profile and the message side by side to build a
 * positional argument array, the bundle name and pattern are fetched, and transform fills the
 * pattern in. Index file properties and MPU lookups are cached in hashtables that are never
 * cleared, and lookups that found nothing are cached too.
 */
package com.ibm.dni.msgsupport;

import com.ibm.dni.api.DniConst;
import com.ibm.dni.api.DniException;
import com.ibm.dni.api.datatypes.DniXMLParameter;
import com.ibm.dni.api.service.ServiceUtilities;

import java.io.IOException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.TreeMap;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class MessageGenerator
{
  static final String copyright = 
"\n"+
"* Licensed materials - Property of Example Corp\n"+
"*\n"+
"* SupportPac: WebSphere BI for FN Command Center\n"+
"*\n"+
"* (C) Copyright Example Corp. 2003\n"+
"*\n"+
"* All rights reserved.\n"+
"* Example Corp provides the code AS IS without any warranty or liability.\n"+
"* These programs have not been thoroughly tested under all conditions.\n"+
"* Example Corp therefore, cannot guarantee or imply reliability, serviceability\n"+
"* or function of these programs.\n"+
"*\n"+
"* US Government Users Restricted Rights - Use, duplication\n"+
"* or disclosure restricted by GSA ADP Schedule Contract\n"+
"* with Example Corp.\n";

  /**
   * Singleton set once by init; a second init throws rather than replacing it.
   */
  protected static MessageGenerator umg = null;
  
  /**
   * Classpath resource names of the index files, searched in array order.
   */
  protected String[] dniProfileIndexFiles = null;

  /**
   * Hashtable: 
   *  with key: String mpu
   *  values: ResourcePathURLStruct with resourcepath and URL of profile
   * */
  protected Hashtable<String, ResourcePathURLStruct> mpuToProfileHash = null;
  
  /**
   * Hashtable containing Properties from profile index file as values and the profile index file (String object) itself as key 
   */
  protected Hashtable<String, Properties> idxFileToPropertiesHash = null;
  
  protected MessageGenerator(String[] dniProfileIndexFiles)
  {
    this.dniProfileIndexFiles = dniProfileIndexFiles;
    mpuToProfileHash = new Hashtable<String, ResourcePathURLStruct>();
    idxFileToPropertiesHash = new Hashtable<String, Properties>();
  }
  
  public static MessageGenerator getInstance()
  {
    return umg;
  }
  
  public static void init(String[] xmlProfileFileNames) throws DniException
  {
    if (umg != null)
    {
      throw new DniException(-1, "MessageGenerator is already initialized");
    }
    
    umg = new MessageGenerator(xmlProfileFileNames );
  }
  
  public String getMessageForMPU(
    Node baseMpuNode,
    Document response,
    String service,
    String function,
    Locale locale)
    throws DniException
  {
    /*
     * Take the MPU attribute of baseMpuNode, find the XML profile defining it,
     * collect the parameter values described by the profile, and format the
     * message text from the profile's resource bundle with these values.
     */
    NamedNodeMap nnm = baseMpuNode.getAttributes();
    Node mpuNode = nnm.getNamedItem(DniConst.MPU.getDatarepresentation());
    
    if (mpuNode == null)
    {
      throw new DniException(9, "passed Node does not have a MPU");
    }
    String mpu = mpuNode.getNodeValue();
    
    ResourcePathURLStruct xmlProfileUrl = getXMLProfileForMPU(mpu);
    // A lookup that found no profile still returns a struct, with a null URL, so the URL is what
    // gets tested here.
    if (xmlProfileUrl.getUrl() == null)
    {
      throw new DniException(9, "XML Profile for MPU '"+mpu+"' not found");
    }
    Object[] params = getParametersUsingXMLProfile(
      baseMpuNode, 
      response, 
      mpu,
      xmlProfileUrl.getUrl(),
      service,
      function);

    String resBundleFileName = getResourceBundleFileNameForXMLProfile(xmlProfileUrl);
    
    String msg = null;
    try
    {
      msg = getMessageFromResBundleFile(resBundleFileName, mpu, locale);
    }
    catch (MissingResourceException mre)
    {
      // getBundle and getString report a missing bundle or key with MissingResourceException,
      // which is mapped to the same error code as the other lookup failures.
      throw new DniException(9 , "resource file '"+resBundleFileName+"' or entry '"+mpu+"' not found...");
    }
    String retVal = transform(msg, params, locale);
    
    // Result is the MPU, a space, then the formatted text, e.g. "ABC001 Queue full" for MPU
    // "ABC001".
    return mpu+" "+retVal;
  }

  /**
   * Results are memoized per MPU, misses included, so a profile added later is never found for an
   * MPU already looked up. Each index file's resourcepath (empty if absent) overwrites the
   * struct's value, so after a match it belongs to the file that listed the profile; without a
   * match it is the last file's.
   */
  public ResourcePathURLStruct getXMLProfileForMPU(String mpu)
  {
    Object obj = mpuToProfileHash.get(mpu);
    ResourcePathURLStruct retVal = null;
    if (obj == null)
    {
      retVal = new ResourcePathURLStruct();
      // search in profile index files
      for (int idxFileIndex = 0; idxFileIndex < dniProfileIndexFiles.length; idxFileIndex++)
      {
        Properties prop = getPropertiesForIndexFile(dniProfileIndexFiles[idxFileIndex]);
        retVal.setResourcepath(prop.getProperty("resourcepath", ""));
        
        int profileCount = 0;
        try
        {
          // A missing or non-numeric profilecount leaves 0, so that index file contributes no
          // profiles and the search moves on to the next file.
          profileCount = Integer.parseInt(prop.getProperty("profilecount"));
        }
        catch (Exception e)
        {
          System.err.println(getClass().getName()+".getXMLProfileForMPU(): profilecount in resource '"+dniProfileIndexFiles[idxFileIndex]+"' not found or not a number");
        }
        for (int fileIndex = 0; fileIndex < profileCount; fileIndex++)
        {
          // Profiles are read from the keys profile0, profile1, ... up to profilecount-1; a
          // missing key is reported and skipped.
          String profileName = prop.getProperty("profile"+fileIndex);
          if (profileName != null)
          {
            // Names are resolved with Class.getResource, so a name without a leading slash is
            // relative to this class's package.
            URL url = getClass().getResource(profileName);
            if (url != null)
            {
              if (isMPUinResource(url, mpu))
              {
                retVal.setUrl(url);
              }
            }
          else
            {
              System.err.println(getClass().getName()+".getXMLProfileForMPU(): Resource '"+profileName+"' could not be resolved");
            }
          }
          else
          {
            System.err.println(getClass().getName()+".getXMLProfileForMPU(): profile"+fileIndex+" in resource '"+dniProfileIndexFiles[idxFileIndex]+"' not found");
          }
          // Together with the outer break, this stops at the first profile that contains the MPU,
          // so earlier profiles and index files take precedence over later ones.
          if (retVal.getUrl() != null) break;
        }
        if (retVal.getUrl() != null) break;
      }
      mpuToProfileHash.put(mpu, retVal);
    }
    else
    {
      retVal = (ResourcePathURLStruct) obj;
    }
    return retVal;
  }

  public Object[] getParametersUsingXMLProfile(
    Node baseMpuNode, 
    Document msg, 
    String mpu, 
    URL xmlProfileUrl, 
    String service, 
    String function)
    throws DniException
  {
    // The profile is parsed again on every call; only the URL lookup is cached.
    Document xmlProfileDoc = parseXMLProfile(xmlProfileUrl);
    Node resBundleNode = getResourceBundleNodeInXMLProfile(xmlProfileDoc, xmlProfileUrl);
    NodeList mpuList = resBundleNode.getChildNodes();
    Node mpuNode = null;

    // Scans the direct children of the resource bundle element and stops at the first MPU element
    // whose ID text equals mpu. Text nodes and non-matching elements reset mpuNode to null so that
    // the loop goes on.
    for (int i = 0; i < mpuList. getLength() && mpuNode == null; i++)
    {
      mpuNode = mpuList.item(i);
      if (mpuNode.getNodeName().equals(DniConst.MPU.getDatarepresentation()) == true)
      {
        Node idNode = ServiceUtilities.getUniqueMandatoryChildElement(mpuNode, DniConst.ID.getDatarepresentation()); 
        if (ServiceUtilities.getTextValueForNode(idNode).equals(mpu) == false)
        {
          mpuNode = null;
        }
      }
      else
      {
        mpuNode = null;
      }
    }
    if (mpuNode == null)
    {
      throw new DniException(9, "MPU '"+mpu+"' not found in XML profile '"+xmlProfileUrl.getPath()+"'");
    }
    Node paramsNode = 
      ServiceUtilities.getOptionalChildElement(
        mpuNode, 
        DniConst.PARAMS.getDatarepresentation());
    if (paramsNode == null)
    {
      // An MPU entry without params yields an empty array, so any placeholder in its pattern then
      // fails in transform.
      return new Object[0];
    }
    
    Node msgRootNode = null;
    
    Node parameterRootNode = 
      ServiceUtilities.getOptionalChildElement(
        paramsNode, 
        DniConst.LOCAL.getDatarepresentation());
    
    // The first child found among LOCAL, REQUEST, RESPONSE and COMIBMDNI, in that order, decides
    // where message values come from. LOCAL uses baseMpuNode itself, REQUEST and RESPONSE both use
    // the Response element under Function, service and function, and COMIBMDNI uses the document
    // root.
    if (parameterRootNode == null)
    {
      parameterRootNode = 
        ServiceUtilities.getOptionalChildElement(
          paramsNode,
          DniConst.REQUEST.getDatarepresentation());
  
      if (parameterRootNode == null)
      {
        parameterRootNode = 
          ServiceUtilities.getOptionalChildElement(
            paramsNode,
            DniConst.RESPONSE.getDatarepresentation());
    
        if (parameterRootNode == null)
        {
          parameterRootNode = 
            ServiceUtilities.getOptionalChildElement(
              paramsNode,
              DniConst.COMIBMDNI.getDatarepresentation());
      
          if (parameterRootNode == null)
          {
            throw new DniException(
              9, 
              "file '"+xmlProfileUrl.getPath()+"', MPU '"+mpu+"': <Params> tag without a known child tag!");
          }
          else
          {
            msgRootNode = msg.getDocumentElement();
          }
        }
        else
        {
          // We can NOT use baseMpuNode for locating the subtree(s) in a response message.
          // In both messages there are other nodes, like <Function>, <Service>, etc. involved!
  
          // traverse in SISS message that way: 
          //   msg.getDocumentElement() -> <Function> -> <Service> -> <Function> -> <Response>
          try
          {
            Node helpNode = msg.getDocumentElement();
            helpNode = 
              ServiceUtilities.getOptionalChildElement(
                helpNode,
                DniConst.FUNCTION.getDatarepresentation());
            helpNode = 
              ServiceUtilities.getOptionalChildElement(
                helpNode,
                service);
            helpNode = 
              ServiceUtilities.getOptionalChildElement(
                helpNode,
                function);
            msgRootNode = 
              ServiceUtilities.getOptionalChildElement(
                helpNode,
                DniConst.RESPONSE.getDatarepresentation());
          }
          catch (NullPointerException npe)
          {
            // If any step of the walk raises NullPointerException, the method returns no
            // parameters instead of failing.
            return new Object[0];
          } 
        }
      }
      else
      {
        // We can NOT use baseMpuNode for locating the subtree(s) in a response message.
        // In both messages there are other nodes, like <Function>, <Service>, etc. involved!

        // traverse in SISS message that way: 
        //   msg.getDocumentElement() -> <Function> -> <Service> -> <Function> -> <Response>
        try
        {
          Node helpNode = msg.getDocumentElement();
          helpNode = 
            ServiceUtilities.getOptionalChildElement(
              helpNode,
              DniConst.FUNCTION.getDatarepresentation());
          helpNode = 
            ServiceUtilities.getOptionalChildElement(
              helpNode,
              service);
          helpNode = 
            ServiceUtilities.getOptionalChildElement(
              helpNode,
              function);
          msgRootNode = 
            ServiceUtilities.getOptionalChildElement(
              helpNode,
              DniConst.RESPONSE.getDatarepresentation());
        }
        catch (NullPointerException npe)
        {
          return new Object[0];
        } 
      }
    }
    else
    {
      msgRootNode = baseMpuNode;
    } 
    
    // The TreeMap keeps parameters sorted by their pos attribute; when a pos repeats, the value
    // found last in the traversal is kept.
    TreeMap<Integer, DniXMLParameter> foundParameters = new TreeMap<Integer, DniXMLParameter>();
    traverseTreeForParameters(parameterRootNode, msgRootNode, foundParameters);
    ArrayList<Object> al = new ArrayList<Object>();
    // Builds a dense array whose index equals pos, with gaps filled by "": positions {0, 2} give
    // [v0, "", v2]. Only a negative pos, such as -1, can be smaller than the current size; it is
    // dropped with a warning.
    while (foundParameters.size() > 0)
    {
      int pos = al.size();
      Integer posInMap = foundParameters.firstKey();
      if (posInMap.intValue() < pos)
      {
        foundParameters.remove(posInMap);
        System.err.println(getClass().getName()+".getParametersUsingXMLProfile(): posInMap too small, parameter ignored");
      }
      else if (posInMap.intValue() == pos)
      {
        al.add(foundParameters.get(posInMap).getValue().getNativeObject());
        foundParameters.remove(posInMap);
      }
      else
      {
        // Nothing is removed here, so the loop keeps adding "" until the size reaches the smallest
        // remaining pos.
        al.add("");
      }
    }
    return al.toArray();
  }
 
  public String getMessageFromResBundleFile(String resBundleFileName, String mpu, Locale loc)
  {
    ResourceBundle bundle = ResourceBundle.getBundle(resBundleFileName, loc);
    
    if (bundle != null)
    {
      String msg = bundle.getString(mpu);
      return msg;
    }
    return null;
  }

  /**
   * Parses the profile once more and prefixes the text of its FileName element with the index
   * file's resourcepath, e.g. "msgs/" and "Texts" give the bundle base name "msgs/Texts".
   */
  public String getResourceBundleFileNameForXMLProfile(ResourcePathURLStruct xmlProfileUrl) throws DniException
  {
    Document xmlProfileDoc = parseXMLProfile(xmlProfileUrl.getUrl());
    Node resBundleNode = getResourceBundleNodeInXMLProfile(xmlProfileDoc, xmlProfileUrl.getUrl());
    Node fileNameNode = ServiceUtilities.getUniqueMandatoryChildElement(resBundleNode, "FileName");
    return xmlProfileUrl.getResourcepath()+ServiceUtilities.getTextValueForNode(fileNameNode);
  }

  /**
   * Unlike getResourceBundleNodeInXMLProfile, this does not check the root element's name. A
   * DniException, such as one for a missing resource bundle element, quietly gives false; other
   * failures are printed and also give false.
   */
  protected boolean isMPUinResource(URL xmlProfileUrl, String mpu)
  {
    try
    {
      Document doc = ServiceUtilities.getDocBuilder().parse(xmlProfileUrl.openStream());
      Node docNode = doc.getDocumentElement();
      Node resourceBundleNode = 
        ServiceUtilities.getUniqueMandatoryChildElement(
          docNode, 
          DniConst.RESOURCEBUNDLE.getDatarepresentation());
      NodeList nodeList = resourceBundleNode.getChildNodes();
      for (int i = 0; i < nodeList.getLength(); i++)
      {
        Node mpuNode = nodeList.item(i);
        if (mpuNode.getNodeName().equals(DniConst.MPU.getDatarepresentation()))
        {
          Node idNode = ServiceUtilities.getOptionalChildElement(mpuNode, DniConst.ID.getDatarepresentation());
          if (idNode != null)
          {
            String docMpu = ServiceUtilities.getTextValueForNode(idNode);
            if (mpu.equals(docMpu))
            {
              return true;
            }
          }
        }
      }
      return false;
    }
    catch (DniException dnie)
    {
      return false;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return false;
  }

  protected Document parseXMLProfile(URL xmlProfileUrl) throws DniException
  {
    try
    {
      return ServiceUtilities.getDocBuilder().parse(xmlProfileUrl.openStream());
    }
    catch (SAXException saxe)
    {
      throw new DniException(saxe);
    }
    catch (IOException ioe)
    {
      throw new DniException(ioe);
    }
  }

  /**
   * Requires the root element to be CLIUMG and returns its resource bundle child, where both the
   * parameter lookup and the bundle file name lookup start.
   */
  protected Node getResourceBundleNodeInXMLProfile(Document xmlProfileDoc, URL xmlProfileUrl) throws DniException
  {
    Node cliumgNode = xmlProfileDoc.getDocumentElement();
    if (cliumgNode.getNodeName().equals(DniConst.CLIUMG.getDatarepresentation()) == false)
    {
      throw new DniException(9, "wrong XML profile format, file '"+xmlProfileUrl.getPath()+"'");
    }
    return ServiceUtilities.getUniqueMandatoryChildElement(cliumgNode, DniConst.RESOURCEBUNDLE.getDatarepresentation());
  }

  /**
   * Walks the profile subtree and the message subtree in step. Each profile element that carries a
   * pos attribute records a parameter built from the message node in the same place, keyed by pos.
   */
  protected void traverseTreeForParameters(
    Node xmlProfileNode, 
    Node msgNode, 
    TreeMap<Integer, DniXMLParameter> foundParameters)
  {
    // check xmlProfileNode for pos attribute
    NamedNodeMap nnm = xmlProfileNode.getAttributes();
    Node posNode = nnm.getNamedItem(DniConst.POS.getDatarepresentation());
    if (posNode != null)
    {
      try
      {
        // A non-numeric pos, or a failure to build the parameter, is printed and that parameter
        // skipped, leaving a gap that later becomes "".
        Integer iObj = new Integer(posNode.getNodeValue());
        
        // create DniXMLParameter for msgNode
        DniXMLParameter dxp = ServiceUtilities.buildDniXMLParameterForTag(msgNode);
        
        foundParameters.put(iObj, dxp);
      }
      catch (DniException dnie)
      {
        dnie.printStackTrace();
      }
      catch (NumberFormatException nfe)
      {
        nfe.printStackTrace();
      } 
     
    }
    NodeList nodeList = xmlProfileNode.getChildNodes();

    for (int i = 0; i < nodeList.getLength(); i++)
    {
      Node childXmlProfileNode = nodeList.item(i);
      if (childXmlProfileNode.getNodeType() == Node.ELEMENT_NODE)
      {
        // find the node with a similiar name in the SISS message
        Node childMsgNode = ServiceUtilities.getOptionalChildElement(msgNode, childXmlProfileNode.getNodeName());
        // Profile branches that have no counterpart in the message are skipped, so their
        // parameters end up as "" in the result.
        if (childMsgNode != null)
        {
          traverseTreeForParameters(childXmlProfileNode, childMsgNode, foundParameters);
        }
      }
    }
  }

  /**
   * Each resource is loaded once and cached even when loading fails, for example when the resource
   * cannot be found. The empty Properties then make that index file contribute nothing on every
   * later lookup.
   */
  protected Properties getPropertiesForIndexFile(String resourceName)
  {
    Object obj = idxFileToPropertiesHash.get(resourceName);
    Properties retVal = null;
    if (obj == null)
    {
      retVal = new Properties();
      try
      {
        retVal.load(getClass().getResourceAsStream(resourceName));
      }
      catch (Exception e)
      {
        System.err.println(getClass().getName()+".getPropertiesForIndexFile(): could not load properties for resource '"+resourceName+"'");
      }
      idxFileToPropertiesHash.put(resourceName, retVal);
    }
    else
    {
      retVal = (Properties) obj;
    }
    return retVal;
  }

  /**
   * Formats each {n...} placeholder on its own: the argument index is read from the braces, the
   * placeholder is rewritten to index 0, and MessageFormat is called with a one-element array
   * holding params[n]. Text between single quotes is copied without placeholder handling.
   */
  protected static String transform(String msg, Object[] params, Locale locale)
  {
    StringBuffer targetStringBuffer = new StringBuffer();
    StringBuffer parameter = new StringBuffer();
    
    // 0: initial
    // 1: inside single quotes and first character after quote begin or after a quote
    // 2: inside single quotes and a second or following character after quote begin 
    // 3: inside parameter specification
    int state = 0;
    
    for (int pos = 0; pos < msg.length(); pos++)
    {
      char c = msg.charAt(pos);
      switch (state)
      {
        case 0: // inital
          if (c == '\'')
          {
            state = 1;
          }
          else if (c == '{')
          {
            parameter.setLength(0);
            parameter.append(c);
            state = 3;
          }
          else
          {
            targetStringBuffer.append(c);
          }
          break;
        case 1: // inside single quotes and first character after quote begin or after a quote
          targetStringBuffer.append(c);
          // In state 1 the quote was already appended, so "''" yields one literal quote.
          if (c == '\'')
          {
            // Doubled quote: a literal quote was emitted. Go back to initial state
            state = 0;
          }
          else
          {
            state = 2;
          }
          break;
        case 2: // inside single quotes and a second or following character after quote begin
          if (c == '\'')
          {
            // A quote ends the quoted run, and the next character is handled as plain text.
            state = 0;
          }
          else
          {
            targetStringBuffer.append(c);
          }
          break;
        case 3: // inside parameter specification
          parameter.append(c);
          // The first '}' ends the specification, so a format style that contains braces is cut
          // off there.
          if (c == '}')
          {
            String p = parameter.toString();
            int paramNumber = 0;
            // Example: "{1,number,integer}" gives paramNumber 1 and the pattern
            // "{0,number,integer}"; "{2}" gives 2 and "{0}". An index that does not parse falls
            // back to 0.
            int comma = p.indexOf(',');
            if (comma > -1)
            {
              try
              {
                paramNumber = Integer.valueOf(p.substring(1, comma));
              }
              catch (NumberFormatException e)
              {
              }
              p = "{0," + p.substring(comma + 1);
            }
            else
            {
              try
              {
                paramNumber = Integer.valueOf(p.substring(1, p.length()-1));
              }
              catch (NumberFormatException e)
              {
              }
              p = "{0}";
            }
            MessageFormat msgFmt = new MessageFormat(p, locale);
            msgFmt.setLocale(locale);
            // An index at or beyond params.length throws ArrayIndexOutOfBoundsException out of
            // transform.
            Object[] obj = {params[paramNumber]};
            targetStringBuffer.append(msgFmt.format(obj));
            state = 0;
          }
          break;
      }
    }

    // A placeholder still open at the end of msg is dropped, because the collected text is only
    // used when '}' arrives.
    return targetStringBuffer.toString();
  }

}
