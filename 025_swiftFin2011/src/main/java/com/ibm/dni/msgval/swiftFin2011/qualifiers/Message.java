package com.ibm.dni.msgval.swiftFin2011.qualifiers;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.swiftFin2010.qualifiers.Sequence;
import com.ibm.dni.msgval.swiftFin2010.qualifiers.Table;
import com.ibm.dnp.nlsutil.LocException;

import java.io.Serializable;
import java.util.List;

public class Message implements Serializable
{
    private static final String COPYRIGHT =
    "\n Licensed materials - Property of Examplesoft" 
    + "\n\n 5655-FIN"
    + "\n 5724-D96"
    + "\n\n (C) Copyright Examplesoft Corp. 2002, 2011 " 
    + " All Rights Reserved.\n"
    + "\n US Government Users Restricted Rights - Use, duplication"
    + "\n or disclosure restricted by GSA ADP Schedule Contract"
    + "\n with Examplesoft Corp.\n";
    
    /** Added for Serializable API */
    static final long serialVersionUID = 1L;
      
    /** The name of the messagetype */
    String name;
    
    /** The children of this message */
    List children;
    
    public Message(String name, List children)
    {
        /** The message type name, for example MT110 */
        this.name = name;
        
        /** The list with the sequenceQualifiers children */
        this.children = children;
    }

    /**
     * Checks every sequence in declaration order; a LocException from one sequence stops the
     * remaining checks.
     */
    public void checkMessage(MessageEditingAndValidationApi api, String sMessage, List qualifiers)
    throws LocException
    {
      for (int i=0; i<this.children.size();i++)
      {
        Sequence s = (Sequence)this.children.get(i);
        s.checkMessage(api,qualifiers,sMessage);
      }  
    }
    
    /**
     ***************************************************************************************
     * Finds the qualifier table for a reference. The reference is split into a tag and
     * the remainder; the remainder is passed to the sequence that is the definition for
     * the tag.
     *
     * @param sReference The reference to look up.
     *    
     * @return Table the found qualifier table, or null if no sequence matches.
     ***************************************************************************************
     */
    public Table getTableForReference(String sReference)
    throws LocException
    {
        StringBuilder sMT = new StringBuilder();
        StringBuilder sRemainder = new StringBuilder();
    
        // Splits the reference into the sequence tag and the remainder after the first '/'; only
        // the first sequence whose tag matches is searched.
        Qualifiers.splitReference(sReference,sMT,sRemainder);
    
        for (int i=0;i<this.children.size();i++)
        {
          Sequence sequence = (Sequence)this.children.get(i);
          if (sequence.isDefinitionFor(sMT.toString()))
          {
            return sequence.getTableForReference(sRemainder.toString());
          }
        }
    
        return null;
    }
}
