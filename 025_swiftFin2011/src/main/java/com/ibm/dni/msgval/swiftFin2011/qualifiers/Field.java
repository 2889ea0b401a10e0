package com.ibm.dni.msgval.swiftFin2011.qualifiers;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.swiftFin2010.qualifiers.SequenceField;
import com.ibm.dni.msgval.swiftFin2010.qualifiers.Table;
import com.ibm.dnp.nlsutil.LocException;

import java.io.Serializable;
import java.util.List;

/**
 * Field definition inside a sequence; its checks are delegated to its qualifier Table.
 */
public class Field extends SequenceField implements Serializable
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
      
    /** The name of the field; characters 2 and 3 hold the field number */
    String name;
    
    /** 
     ***************************************************************************************
     * The options of the field, if there are any. For example 35B, or "". For example 
     * 36A:E_S_E.
     ***************************************************************************************
     *
     */
    String options;
    
    /** The Table for this field */
    Table table;
 
    /**
     *******************************************************************************************
     * If an instance for this field is encountered and THE PRECEDING field is not present
     * the message is invalid.
     * If null is specified, there is no restriction on the preceding field.
     *******************************************************************************************
     *  
     */
    String preceding;
    
    /**
     * This field is not allowed when THE NEXT field is not present.
     */
    String following;
    
    /**
     ********************************************************************************
     * Class constructor.
     * 
     * @param name       The name of the field
     * @param options    The options of the field, if there are any. For example 35B, or ""
     * @param table      The Table for this field
     * @param following  The field that must follow this field
     * @param preceding  The field that must precede this field
     ********************************************************************************
     */
    public Field(String name, String options, Table table, String following,String preceding)
    {
        this.name = name;
        this.options = options;
        this.table = table;
        this.preceding=preceding;
        this.following=following;
    }

    /** Method declared in SequenceField */    
    @Override
    public void checkMessage(
      MessageEditingAndValidationApi api, 
      List qualifiers, 
      String sField)
      throws LocException
    {
      //We cannot use the name as qualifier when fields :22a:, :22b: are repeated. 
      //We need :22:, :22a:, :22b: ..
      String minimalName = "F"+this.name.substring(2,4)+ "a";
    
      if (this.name.length()>4)
      {
        minimalName += this.name.substring(4,this.name.length());
      }
      
      table.checkMessage(api,qualifiers,sField,minimalName,this.options,this.preceding,this.following);
    }

    public Table getTable()
    throws LocException
    {
      return this.table;
    }
    
    /**
     ***********************************************************************************
     * This must return true if this Field is the definition for the given tag.
     * 
     * @param sTag For example F23G
     *
     ***********************************************************************************
     */
    @Override
    public boolean isDefinitionFor(String sTag)
    {
      // Only the field number is compared, e.g. definition "F23G" and tag "F23F" match on "23", so
      // every option letter of a field matches. sTag must have at least three characters.
      if (!this.name.substring(2,4).equals(sTag.substring(1,3)))
      {
        //No this metamessage definition is for another field
        return false;
      }
      return true;
    }
}
