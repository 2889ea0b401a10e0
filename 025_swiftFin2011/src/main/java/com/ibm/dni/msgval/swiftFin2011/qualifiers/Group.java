package com.ibm.dni.msgval.swiftFin2011.qualifiers;

import com.ibm.dnp.nlsutil.LocException;

import java.io.Serializable;
import java.util.List;
import java.util.SortedSet;

public class Group implements Serializable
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
    
    /** Indicates if this Group is mandatory or optional*/
    boolean fMandatory;
    
    /** The maximum number of times the group should occur. 1 if there is no maximum*/
    int iMaximum;
    
    /** The list of Qualifiers in this Group */
    List qualifiers;

    /**
     ********************************************************************************************
     * Class constructor
     * 
     * @param fMandatory      Indicates if this Group is mandatory or optional
     * @param iMaximum        The maximum number of times the group should occur. 1 if there is no maximum
     * @param qualifiers      The list of Qualifiers in this Group
     * 
     ********************************************************************************************
     */
    public Group(boolean fMandatory, int iMaximum, List qualifiers)
    {
        this.fMandatory = fMandatory;
        this.iMaximum = iMaximum;
        this.qualifiers = qualifiers;
    }
    
    /**
     * Returns the first match in qualifier order, or null if no qualifier in this group has one.
     */
    public CodeWordTest getAdditionalCodeWordTest(String field, String qualifier, int iSubField)
        throws LocException
    {
      for (int i=0;i<this.qualifiers.size();i++)
      {
          Qualifier q = (Qualifier)this.qualifiers.get(i);
          CodeWordTest c = q.getAdditionalCodeWordTest(field,qualifier,iSubField);
          if (c != null) return c;
          
      }
    
      return null;
    }
    
    /**
     * Adds the names of the matching qualifiers to the given set; the set both collects the
     * results and removes duplicates.
     */
    public void getQualifiersForReference(String tag, SortedSet pSortedSet)
        throws LocException
    {
      for (int i=0;i<this.qualifiers.size();i++)
      {
        Qualifier q = (Qualifier)this.qualifiers.get(i);
        q.getQualifiersForReference(tag, pSortedSet);
      }
    }
   
    /**
     ******************************************************************************************
     * This must return true if group is a Def for a qualifier with name sTag.
     * 
     * @param sTag  The name of the qualifier f.i. D-C
     ******************************************************************************************
     */
    public boolean isDefinitionFor(String sTag)
    {
      for (int i=0;i<this.qualifiers.size();i++)
      {
        Qualifier q = (Qualifier)this.qualifiers.get(i);
        // Compares the exact qualifier name, with no trimming and no option matching.
        if (q.name.equals(sTag))
        {
          return true;
        }
      }
    
      return false;
    }
}
