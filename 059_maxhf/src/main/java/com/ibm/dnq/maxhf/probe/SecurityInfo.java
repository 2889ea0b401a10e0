package com.ibm.dnq.maxhf.probe;

/**
 * An object that contains information about the security of a specific message
 * part: security standard, security identifier.
 */
public interface SecurityInfo
{
    /**
     * An interface constant, inherited by Impl and by any other implementation.
     */
    public static final String COPYRIGHT =
        "Licensed materials - Property of Example Vendor, 5655-FIN, 5724-D96, " +
        "(C) Copyright Example Vendor 2002, 2009   " +
        "All Rights Reserved. US Government Users Restricted Rights - " +
        "Use, duplication or disclosure restricted by " +
        "GSA ADP Schedule Contract with Example Vendor.";

    
    /**
     * Returns the security standard that has authenticated the
     * {@link #getIdent() security identifier}. May return <code>null</code>.
     */
    String getStandard ();

    /**
     * Returns the identifier of the security object. May return
     * <code>null</code>.
     */
    String getIdent ();

    
    /**
     * Simple immutable implementation of <code>SecurityInfo</code>.
     */
    public static class Impl implements SecurityInfo
    {
        // ---member variables---

        /** See SecurityInfo.getStandard(). */
        private final String sec_std;
        
        /** See SecurityInfo.getIdent(). */
        private final String sec_id;

        /** 
         * Creates a new <code>SecurityInfo.Impl</code>.
         */
        public Impl (String std, String id)
        {
            // No null checks: either value may be null, which the getters document as allowed.
            super();
            sec_std = std;
            sec_id = id;
        }

        
        // ---implementation of com.ibm.dnq.maxhf.probe.SecurityInfo---
        
        /** {@inheritDoc} */
        public final String getStandard ()
        { return (sec_std); }

        /** {@inheritDoc} */
        public final String getIdent ()
        { return (sec_id); }

    } // class com.ibm.dnq.maxhf.probe.SecurityInfo.Impl

} // interface com.ibm.dnq.maxhf.probe.SecurityInfo
