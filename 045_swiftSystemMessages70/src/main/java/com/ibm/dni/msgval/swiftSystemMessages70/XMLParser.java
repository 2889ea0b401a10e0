/*
 * Identifies which system message definition a parsed document uses, working on the W3C DOM that
 * the inherited XML parser builds. identifyMessageFromDom casts api.getDom() to W3CDom, so that
 * DOM must already be in place when it runs. It takes the namespace declared on the document's
 * last child, requires it to start with "urn:swift:xsd:", and passes the rest to the user exits
 * via setDefinition if it is a known name. Every other outcome is logged and thrown as a
 * ParseException, including an exception raised while reading the DOM.
 */
package com.ibm.dni.msgval.swiftSystemMessages70;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dni.msgval.ParseException;
import com.ibm.dni.msgval.dom.W3CDom;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dni.msgval.parser.xml.XMLParserForW3CDom;
import com.ibm.dnp.nlsutil.LocException;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Node;

/**
 * Parser
 */
public class XMLParser extends XMLParserForW3CDom
{
////////////////////////////////////////////////////////////////////////////////
//// Start of common code
////////////////////////////////////////////////////////////////////////////////
  private static final String   CLS        = XMLParser.class.getName() ;
  private static final Logger   LOGGER     = Logger.getLogger( CLS ) ;

////////////////////////////////////////////////////////////////////////////////
//// End of common code
////////////////////////////////////////////////////////////////////////////////

  /**
   * Construct parser
   * 
   * @param api
   *          Message editing and validation API
   * @param userExits
   *          Message specific user exits
   * @param beautified
   *          True if parsed message should be beautified
   */
  public XMLParser( MessageEditingAndValidationApi api, MessageEditingAndValidationUserExits userExits, boolean beautified )
  {
    super( api, userExits, beautified ) ;
  }

  /**
   * Identify a message from the DOM tree
   * 
   * @throws LocException
   *           If the message cannot be identified
   */
  public void identifyMessageFromDom() throws LocException
  {
    W3CDom w3cDom = ( (com.ibm.dni.msgval.dom.W3CDom) api.getDom() ) ;

    try
    {
      // The last child of the document node is treated as the message's root element.
      Node node = w3cDom.getDocument().getLastChild() ;

      String name = node.getNodeName() ;
      // The element's own prefix picks the declaration to read; for example, "ns1:Document" gives
      // position 3 and "xmlns:ns1", while an unprefixed "Document" gives the default "xmlns".
      int position = name.lastIndexOf( ':' ) ;

      String attributeName ;
      if ( position == - 1 )
      {
        attributeName = "xmlns" ;
      }
      else
      {
        attributeName = "xmlns:" + name.substring( 0, position ) ;
      }

      Node attribute = node.getAttributes().getNamedItem( attributeName ) ;
      if ( attribute != null )
      {
        String value = attribute.getNodeValue() ;
        // Requiring more than 14 characters keeps the remaining definition name non-empty; for
        // example, "urn:swift:xsd:xsys.013.001.01" yields "xsys.013.001.01".
        if ( value.length() > 14 && value.substring( 0, 14 ).equals( "urn:swift:xsd:" ) )
        {
          String definition = value.substring( 14, value.length() ) ;
          // These names are the same set that UserExits.isPackageForMessage accepts as root-child
          // names, so the two lists must be changed together.
          if ( definition.equals( "xsys.001.001.01" ) || definition.equals( "xsys.002.001.01" ) || definition.equals( "xsys.003.001.01" ) || definition.equals( "xsys.004.001.01" ) || definition.equals( "xsys.005.001.01" ) || definition.equals( "xsys.005.002.01" ) || definition.equals( "xsys.006.001.01" ) || definition.equals( "xsys.007.001.01" ) || definition.equals( "xsys.008.001.01" ) || definition.equals( "xsys.008.001.02" ) || definition.equals( "xsys.009.001.01" ) || definition.equals( "xsys.009.001.02" ) || definition.equals( "xsys.010.001.01" ) || definition.equals( "xsys.010.001.02" ) || definition.equals( "xsys.011.001.01" ) || definition.equals( "xsys.011.001.02" ) || definition.equals( "xsys.012.001.01" ) || definition.equals( "xsys.012.001.02" ) || definition.equals( "xsys.013.001.01" ) || definition.equals( "xsys.014.001.01" ) || definition.equals( "xsys.015.001.01" ) || definition.equals( "xsys.016.001.01" ) || definition.equals( "xsys.018.001.01" ) || definition.equals( "xsys.019.001.01" ) || definition.equals( "xsys.026.001.01" ) || definition.equals( "xsys.027.001.01" ) || definition.equals( "xsys.028.001.01" ) )
          {
            userExits.setDefinition( definition ) ;
            // Returning here is the only way to avoid the error below.
            return ;
          }
        }
      }
    }
    catch ( Exception e )
    {
      // Any failure is reported as the message not being determined
    }

    // This point is reached when the attribute is absent, the prefix differs, the name is unknown,
    // or the DOM access threw.
    LOGGER.logp( Level.SEVERE, CLS, "identifyMessageFromDom", ValidationMessages.ERROR_MESSAGE_NOT_DETERMINED_0.getMessageCode( null ).msg() ) ;
    // The error carries offset 0 because no position in the input is tied to the failure.
    throw new ParseException( ValidationMessages.ERROR_MESSAGE_NOT_DETERMINED_0, 0 ) ;
  }
}
