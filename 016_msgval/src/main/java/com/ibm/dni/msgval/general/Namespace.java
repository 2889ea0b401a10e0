package com.ibm.dni.msgval.general;

import java.io.Serializable;

/**
 * A <code>Namespace</code> represents a namespace.
 */
public class Namespace
implements Serializable
{
private final static String COPYRIGHT =
 "\n Licensed materials - Property of Examplesoft\n\n 5655-FIN\n"
    + " 5724-D96\n\n (C) Copyright Examplesoft Corp. 2002, 2011 "
    + " All Rights Reserved.\n\n US Government Users Restricted Rights - "
    + "Use, duplication\n or disclosure restricted by GSA ADP "
    + "Schedule Contract\n with Examplesoft Corp.\n"; 

    /**
     * Implements the <code>java.io.Serializable</code> interface.
     */
    static final long serialVersionUID = 2L;
	
    /**
     * These fields are package-private, so other classes in this package can read and change them
     * directly.
     */
    String namespace;
    String prefix;
    String messagePrefix;	
    /**
     * Only stored here; whether the attribute is actually written is decided by the code that
     * reads this flag.
     */
    boolean namespaceAttributeWrittenToDocumentNode;
	
    /**
      * constructs a Namespace
	  *
      * @param namespace     the namespace name
      * @param prefix        the prefix of the attribute tags corresponding to the namespace
	  *
      */
    public Namespace(String namespace,String prefix,String messagePrefix,
        boolean namespaceAttributeWrittenToDocumentNode)
    {
        // No argument is checked, but Namespaces calls getNamespace() and getPrefix() with equals
        // on every entry, so a null namespace or prefix makes its lookups throw
        // NullPointerException.
        this.namespace = namespace;
        this.prefix = prefix;	
        this.messagePrefix = messagePrefix;
        this.namespaceAttributeWrittenToDocumentNode = 
            namespaceAttributeWrittenToDocumentNode;
    }

    /**
      * returns the namespace of the Namespace definition
	  *
      * @return namespace; the corresponding namespace of the namespace definition
	  *
      */
    public String getNamespace()
    {
        return namespace;
    }

    /**
      * returns the prefix of the attribute tags corresponding to the namespace
	  *
      * @return prefix; the prefix of the attribute tags corresponding to the namespace
	  *
      */
    public String getPrefix()
    {
        return prefix;
    }

    /**
      * returns the messageprefix of the attribute tags corresponding to the namespace
	  *
      * @return messageprefix; the prefix of the attribute tags corresponding to the namespace
	  *
      */
    public String getMessagePrefix()
    {
        return messagePrefix;
    }	
	
    /**
      * indicates if the namespace is supposed to be written to the document node.
	  *
      * @return namespaceAttributeWrittenToDocumentNode; 
	  *         true, if the namespace will be written to document node; false otherwise.
	  *
      */	
    public boolean isNamespaceAttributeWrittenToDocumentNode()
    {
        return namespaceAttributeWrittenToDocumentNode;
    }	
	
}
