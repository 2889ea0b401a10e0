package com.ibm.dnf.rma.common;

import com.ibm.dnp.nlsutil.LocRuntimeException;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;


/**
 *  A class containing common data and utilities used by RMA
 * 
 * @see com.ibm.dnf.rma.common.Permission
 */
public class RMADataUtil
{

    /*************************************************************************
     * 1. Constants
     *************************************************************************/

    private static final String COPYRIGHT = "\n" +
    " Licensed materials - Property of Examplesoft\n" +
    "\n" +
    " 5655-FIN\n" +
    " 5724-D96\n" +
    "\n" +
    " (C) Copyright Examplesoft 2002, 2011  All Rights Reserved.\n" +
    "\n" +
    " US Government Users Restricted Rights - Use, duplication\n" +
    " or disclosure restricted by GSA ADP Schedule Contract\n" +
    " with Examplesoft.\n" ;

    /**
     * Class name used as the source class in every log call below.
     */
    private static final String CLAZZ = RMADataUtil.class.getName();

    private static final transient Logger log = Logger.getLogger( CLAZZ );


    

    /**
     * Collects one Permission per element whose name ends in Incl or Excl; one instance is reused
     * across parses and must be reset before each one.
     */
    private static class PermissionHandler extends AbstractSaxHandler
    {
        private static final String COPYRIGHT = "\n" +
        " Licensed materials - Property of Examplesoft\n" +
        "\n" +
        " 5655-FIN\n" +
        " 5724-D96\n" +
        "\n" +
        " (C) Copyright Examplesoft 2002, 2011  All Rights Reserved.\n" +
        "\n" +
        " US Government Users Restricted Rights - Use, duplication\n" +
        " or disclosure restricted by GSA ADP Schedule Contract\n" +
        " with Examplesoft.\n" ;

        private List<Permission> permissionList  = null;

        public PermissionHandler( XMLReader rdr )
        {
            super( rdr );
            permissionList = new ArrayList<Permission>();
        }

        // endElement - process
        //
        // Each element ending in Incl or Excl yields an include or exclude
        // permission; the value "All" stands for every request type of the
        // enclosing category.
        //
        @Override
        public void endElement(String namespaceURI, String localName, String qName)
        throws SAXException
        {
            if (qName.endsWith("Incl") || qName.endsWith("Excl"))
            {
                Permission permission = new Permission();
                // For "All" the request type becomes "r", the one character after the last
                // "Category" in the current path, and two underscores, so a path ending in
                // Category1ForPayments gives "r1__".
                if (data.toString().equalsIgnoreCase("All"))
                {
                    int i = path.lastIndexOf( "Category" ) + "Category".length();
                    permission.setRequestType( "r" + path.substring(i,(i+1)) + "__" );
                }
                else
                {
                    permission.setRequestType( data.toString() );
                }
                if (qName.endsWith("Incl"))
                {
                    permission.setType(Permission.Type.INCLUDE);
                }
                else
                {
                    permission.setType(Permission.Type.EXCLUDE);
                }
                permissionList.add(permission);
            }
            // Called last so the parent sees the element end only after data and path have been
            // read here.
            super.endElement( namespaceURI, localName, qName );
        }

        @Override
        public void reset()
        {
            super.reset();
            // A new list rather than clear(), so a list already returned to a caller is not
            // emptied by the next parse.
            permissionList = new ArrayList<Permission>();
        }

        public List<Permission> getPermissions()
        {
            return permissionList;
        }
    }


    /**
     * Shared by every call; the features below are set once when the class loads.
     */
    private static SAXParserFactory factory = SAXParserFactory.newInstance();
    static
    {
        // Element names are matched on qName only, so namespace processing is not needed.
        factory.setNamespaceAware( false );
        // do not resolve external entities or DTDs in permission documents
        try
        {
            factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
            factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
            factory.setFeature( "http://apache.org/xml/features/nonvalidating/load-external-dtd", false );
        }
        catch (ParserConfigurationException | SAXException e)
        {
            // the parser does not support these features
        }
    }

    /**
     * Created on first use and kept for later calls; both are only touched inside the synchronized
     * block.
     */
    private static SAXParser        parser = null;
    private static PermissionHandler permissionHandler = null;

    /**
     * Returns true if this is a service for a live source instance 
     * 
     * @param serviceName  Service name
     * 
     * @return boolean
     */
    public static boolean isLiveService( String serviceName )
    {
        // True unless the name ends in "!" and one of 'p', '|' or 'x', since the brackets make '|'
        // a literal; a null name throws NullPointerException.
        return !serviceName.matches(".+![p|x]");
    }

    /**
     * Returns true if this is a service for a pilot source instance 
     * 
     * @param serviceName  Service name
     * 
     * @return boolean
     */
    public static boolean isPilotService( String serviceName )
    {
        // Only a name ending in "!p" with at least one character before it counts as pilot.
        return serviceName.matches(".+!p");
    }

    /**
     * Returns the Payload type for the requestType
     * 
     * @param type  Type of Request
     * 
     * @return String containing the payload type for the request.
     */
    public static String getPayloadType( String type )
    {
        // Appends the type as given, so "r0__" gives "swift.rma.r0__".
        return "swift.rma." + type;
    }

    /**
     * Returns List of {@link Permission} objects in string from an xml document
     * 
     * @param xml given in string
     *        see RMA Permission File format below
     * 
     * @return List containing the permissions
     * 
     * @throws IllegalArgumentException if the document cannot be parsed
     * 
     * RMA Permission File format:
     * <Permissions>
     *  <Category0ForAdvising> 
     *   <Incl>
     *    <RequestType>r0__</RequestType>
     *   </Incl>
     *   <Excl>
     *    <RequestType>rx0_</RequestType>
     *   </Excl>
     *  </Category0ForAdvising>
     *  <Category1ForPayments>
     *   <Incl>
     *    <RequestType>All</RequestType>
     *   </Incl>
     *   <Excl>
     *    <RequestType>r1X_</RequestType>
     *    <RequestType>r1Y_</RequestType>
     *   </Excl>
     *  </Category1ForPayments>
     *  <Category2ForFIToFICustomerTransfers>
     *   <Incl>
     *    <RequestType>r2__</RequestType>
     *   </Incl>
     *  </Category2ForFIToFICustomerTransfers>
     * </Permissions>
     */
    public static List<Permission> getPermissionList( String xml ) 
                throws LocRuntimeException
    {
        log.entering( CLAZZ , "getPermissions", xml );
        List<Permission> rsList = new ArrayList<Permission>();
        try
        {
            // The parser and handler are shared static state, so only one parse runs at a time.
            synchronized (RMADataUtil.class)
            {
                if (parser == null)
                {
                    parser = factory.newSAXParser();
                    permissionHandler = 
                        new PermissionHandler(parser.getXMLReader());
                }
                else
                {
                    permissionHandler.reset();
                }
                // Null or empty input skips parsing and returns an empty list.
                if (xml != null && xml.length() > 0)
                {
                    parser.parse( new InputSource(new StringReader(xml)),
                                        permissionHandler );
                    // Returns the handler's own list; a later call builds a new one and does not
                    // change this one.
                    rsList = permissionHandler.getPermissions();
                }
            }
        }
        catch (ParserConfigurationException pce)
        {
            // A parser that cannot be created is logged, and an empty list is returned without an
            // exception.
            log.logp( Level.WARNING, CLAZZ , "getPermissions",
                                        "Failed to create parser", pce );
        }
        catch (Exception ex)
        {
            log.logp( Level.WARNING, CLAZZ , "getPermissions",
                                        "Failed to parse permissions", ex );
            // Any parse failure is thrown as an unchecked IllegalArgumentException carrying only
            // the message, not the cause.
            IllegalArgumentException iae = 
                    new IllegalArgumentException(ex.getMessage());
            log.throwing( CLAZZ, "getPermissions", iae );
            throw iae;
        }
        log.exiting( CLAZZ, "getPermissions", rsList );
        
        return rsList;
    }
}
