package com.ibm.dnf.rma.common;

import java.util.Map;


/**
 * XMLDataBuffer is a helper class to build XML data strings.
 */
public class XMLDataBuffer {

	private static final String COPYRIGHT =
        "\n" +
		" Licensed materials - Property of Examplesoft\n" +
		"\n" +
		" 5655-FIN\n" +
		" 5724-D96\n" +
		"\n" +
		" (C) Copyright Examplesoft 2002, 2011  All Rights Reserved.\n" +
		"\n" +
		" US Government Users Restricted Rights - Use, duplication\n" +
		" or disclosure restricted by GSA ADP Schedule Contract\n" +
		" with Examplesoft.\n" 
        ;
	
	protected StringBuilder buffer;
	/**
	 * Prefix with its trailing colon, or null when none was given.
	 */
	protected String        ns = null;
	
    /**
     * Default Constructor
     */
	public XMLDataBuffer()
    {
        buffer = new StringBuilder();
	}

    /**
     * Constructors for a prefix
     * 
     * @param prefix
     */
	public XMLDataBuffer( String prefix )
	{
        buffer = new StringBuilder();
		// A missing colon is added, so "ns" and "ns:" behave the same; a null prefix throws.
		ns = prefix.endsWith( ":" ) ? prefix : prefix + ":";
	}
	
    /**
     * Append a String to the existing data
     * 
     * @param data String to be appended
     */
	public XMLDataBuffer append( String data )
	{
		buffer.append( data );
        return this;
	}

	/**
	 * Appends a start tag with the given name
	 * 
	 * @param name tag name
	 */
	public XMLDataBuffer appendSTag( String name )
    {
		// Both branches append the same tag, because qname already leaves names that contain a
		// colon unchanged.
		if (name.indexOf( ':' ) == -1)
        {
		    buffer.append( "<" ).append( qname( name ) ).append( ">" );
		} 
        else 
        {
            buffer.append( "<" ).append( qname( name ) ).append( ">" );
        }
        return this;
	}

    /**
     * Appends an XML element start tag 
     * with an attribute name-value pair.
     * 
     * @param name  the start tag
     * @param attrs a Map of attribute names and values
     */
    public XMLDataBuffer appendSTag( String name, Map<String,String> attrs )
    {
        buffer.append( "<" ).append( qname( name ) );

        if (attrs != null && !attrs.isEmpty())
        {
            for (Map.Entry<String,String> i : attrs.entrySet()) 
            {
                // Attribute names are written as given; only the values are escaped, inside single
                // quotes.
                buffer.append(" ").append(i.getKey()).append("='");
                buffer.append(escape(i.getValue())).append("'");
            }
        }
		buffer.append( ">" );

        return this;
    }

	/**
	 * Appends an end tag with the given name
	 * 
	 * @param name tag name
	 */
	public XMLDataBuffer appendETag( String name )
    {
        buffer.append( "</" ).append( qname( name ) ).append( ">" );
        return this;
	}

	/**
	 * Appends an XML element with the given name
	 * and value object.
	 * 
	 * @param name tag name
	 * @param value object
	 */
	public XMLDataBuffer appendElement( String name, Object value ) 
    {
        buffer.append( "<" ).append( qname( name ) ).append( ">" );
        // A null value is written as the text "null", escaped like any other value.
        buffer.append( escape( String.valueOf( value ) ) );
        buffer.append( "</" ).append( qname( name ) ).append( ">" );
        return this;
	}

	/**
	 * Appends an XML element with the given name and value.
	 * Overloads the object version to ensure Boolean values are always in upper
     * case.
	 * 
	 * @param name  tag name
	 * @param bool  value
	 */
	public XMLDataBuffer appendElement( String name, Boolean bool )
	{
	    buffer.append( "<" ).append( qname( name ) ).append( ">" );
	    // Prints TRUE or FALSE, and NULL for a null Boolean.
	    buffer.append( String.valueOf( bool ).toUpperCase() );
	    buffer.append( "</" ).append( qname( name ) ).append( ">" );
        return this;
	}

	/**
	 * Prefixes the given name with the configured
	 * namespace prefix
	 * 
	 * @param name tag name
	 */
	protected String qname(String name) {
		String qname = name;
		// Names that already contain a colon, or that arrive with no prefix set, are left
		// unchanged.
		if ((name.indexOf(':') == -1) && (ns != null) && (ns.length() > 0)) {
			qname = ns + name;
		}
		return qname;
	}
	
	/**
	 * Escapes an element value.
	 * 
	 * @param value element value
	 * @return escaped element value
	 */
	protected static String escape(String value) {
		if (value != null) {
			// The ampersand is replaced first so that the entities added afterwards are not
			// escaped a second time.
			value = value.replace("&", "&amp;");
			value = value.replace("<", "&lt;");
			value = value.replace(">", "&gt;");
			value = value.replace("'", "&apos;");
			value = value.replace("\"", "&quot;");
		}
		return value;
	}

    /**
     * Convert the XML data buffer to a string
     * @return data buffer as string
     */
	@Override
	public String toString() {
        return buffer.toString();
	}
	
}
