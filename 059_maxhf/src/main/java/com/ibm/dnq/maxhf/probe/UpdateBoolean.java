package com.ibm.dnq.maxhf.probe;

/**
 * UpdateBoolean is an {@link Updater} which updates outlines with
 * {@link Boolean} values, for which particular cases of use are
 * pre-defined as nested subclasses.
 * 
 * @see Updater
 */
abstract public class UpdateBoolean extends AbstractUpdater
    <java.lang.Boolean>
{
    /**
     * All subclasses share Boolean as input type, which the parser checks against the picker's
     * result type.
     */
    private static final String COPYRIGHT =
        "Licensed materials - Property of Example Vendor, 5655-FIN, 5724-D96, " +
        "(C) Copyright Example Vendor 2002, 2009   " +
        "All Rights Reserved. US Government Users Restricted Rights - " +
        "Use, duplication or disclosure restricted by " +
        "GSA ADP Schedule Contract with Example Vendor.";

    
    /**
     * Creates a new <code>UpdateBoolean</code> instance.
     */
    protected UpdateBoolean ()
    { super(Boolean.class); }

    
    // ---inner class PossibleDuplicate---

    /**
     * PossibleDuplicate updates the possibleDuplicate field in an outline.
     */
    public static final class PossibleDuplicate extends UpdateBoolean
    {
        /** {@inheritDoc} */
        public final void update (final UpdateableOutline target, final Boolean val)
        { if (val != null) target.setPossibleDuplicate(val); }

    } // class UpdateBoolean.PossibleDuplicate
    
} // class com.ibm.dnq.maxhf.probe.UpdateBoolean
