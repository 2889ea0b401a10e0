package com.ibm.dnq.maxhf.probe;

/**
 * A probe specification contains the necessary information to retrieve values
 * from the accessible parts of a source and to store them in
 * an {@link UpdateableOutline outline}. (The term 'value' is used in a semantic
 * way to include also more complex value compounds.)
 * <p />
 * ProbeSpecs are configuration-specific.
 */
public interface ProbeSpec
{
    /**
     * Implicitly public static final; every implementing class inherits it.
     */
    public static final String COPYRIGHT =
        "Licensed materials - Property of Example Vendor, 5655-FIN, 5724-D96, " +
        "(C) Copyright Example Vendor 2002, 2009   " +
        "All Rights Reserved. US Government Users Restricted Rights - " +
        "Use, duplication or disclosure restricted by " +
        "GSA ADP Schedule Contract with Example Vendor.";
    
    /**
     * Returns the name of probe that corresponds to <code>this</code>
     * ProbeSpec.
     */
    String getProbeName ();


    /**
     * Returns the source to retrieve values from.
     * The source can be
     * <ul>
     *   <li type="circle">an XProband object (message or header)
     *   </li><li type="circle">an external MessageEditingAndValidationApi object
     *   </li>
     * </ul>
     */
    ProbeSource getSource ();

    /**
     * Returns a path in the object-specific hierarchy.
     * <p />
     * The concrete format of the path depends on the used source and the
     * contained probe picker.
     */
    String getPath ();


    /**
     * Returns the condition that indicates whether the value should be
     * retrieved. If no condition is defined (i.e. the configuration entry is
     * missing), the condition is {@link ProbeCondition#TRUE}.
     */
    ProbeCondition getCondition ();


    /**
     * Returns the picker from the configuration, which picks data from a
     * source and returns it.
     */
    ProbePicker<?,?> getPicker ();

    /**
     * Returns the updater from the configuration, which puts the picked data
     * into an {@link UpdateableOutline outline}.
     */
    Updater<?> getUpdater ();

} // interface com.ibm.dnq.maxhf.probe.ProbeSpec
