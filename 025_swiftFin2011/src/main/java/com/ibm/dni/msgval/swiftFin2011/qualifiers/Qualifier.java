package com.ibm.dni.msgval.swiftFin2011.qualifiers;

import com.ibm.dnp.nlsutil.LocException;

import java.io.Serializable;
import java.util.List;
import java.util.SortedSet;

public class Qualifier implements Serializable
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
      
    /** The name of the field, with a reference as A0, or D-B or D-34a */
    String name;
    
    /** 
     ***************************************************************************************
     * The options of the field, if there are any. For example 35B, or "". For example 
     * 36A:E_S_E.
     ***************************************************************************************
     *
     */
    String options;
  
    /**
     ***************************************************************************************
     * This list contains CodeWordTest objects. These CodeWordTest objects are possible 
     * additional validations of the codeword, depending on the option and the subfield
     * of the field. The list may be null.
     ***************************************************************************************
     *
     */
    List additionalCodeWordTests;
    
    /**
     ****************************************************************************************
     * Class constructor.
     * 
     * @param name                     The name of the field, with a reference as A0, or D-B or D-34a
     * @param options                  The options. For example E_S_E for field 36E
     * @param additionalCodeWordTests  List with the additional codeWord Tests.
     ****************************************************************************************
     *
     */
    public Qualifier(String name, String options, List additionalCodeWordTests)
    {
        this.name = name;
        this.options = options;
        this.additionalCodeWordTests = additionalCodeWordTests;
    }

    /**
     * Returns a test only when the field name matches exactly. Here the qualifier argument is
     * compared against a test's option, and the first matching test wins.
     */
    public CodeWordTest getAdditionalCodeWordTest(String field, String qualifier, int iSubfield)
        throws LocException
    {
      //The additionalCodeWordTests is optional
      if (this.name.equals(field) && this.additionalCodeWordTests != null)
      {
        for (int i=0;i<this.additionalCodeWordTests.size();i++) 
        {
        
          CodeWordTest c=(CodeWordTest)this.additionalCodeWordTests.get(i);
        
          if (c.isTestFor(qualifier,iSubfield))
          {
            return c;
          }
        }
      }
    
      return null;
    }

    public void getQualifiersForReference(String tag, SortedSet pSortedSet)
        throws LocException
    {
      // An empty options string makes the qualifier apply to every tag; otherwise this is a
      // substring test, e.g. options "E_S_E" contains tag "S".
      if (this.options.length()==0 || this.options.indexOf(tag)>=0)
      {
        pSortedSet.add(this.name);
      }
    }
}
