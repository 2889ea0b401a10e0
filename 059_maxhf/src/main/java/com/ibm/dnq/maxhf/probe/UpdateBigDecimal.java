package com.ibm.dnq.maxhf.probe;

import java.math.BigDecimal;

/**
 * UpdateBigDecimal is an {@link Updater} which updates outlines with
 * {@link java.math.BigDecimal} values, for which several particular cases of
 * use are pre-defined as nested subclasses.
 * 
 * @see Updater
 */
abstract public class UpdateBigDecimal extends AbstractUpdater
    <java.math.BigDecimal>
{
    /**
     * The subclasses only pick which outline field is set; the input type stays BigDecimal for the
     * parser's type check.
     */
    private static final String COPYRIGHT =
        "Licensed materials - Property of Example Vendor, 5655-FIN, 5724-D96, " +
        "(C) Copyright Example Vendor 2002, 2009   " +
        "All Rights Reserved. US Government Users Restricted Rights - " +
        "Use, duplication or disclosure restricted by " +
        "GSA ADP Schedule Contract with Example Vendor.";


    /**
     * Creates a new <code>UpdateBigDecimal</code> instance.
     */
    protected UpdateBigDecimal ()
    { super(BigDecimal.class); }

    
    // ---inner class Amount---
    
    /**
     * Amount updates the amount field in an outline.
     */
    public static final class Amount extends UpdateBigDecimal
    {
        /** {@inheritDoc} */
        public final void update (final UpdateableOutline target, final BigDecimal val)
        { if (val != null) target.setAmount(val); }
        
    } // class UpdateBigDecimal.Amount


    // ---inner class Units---

    /**
     * Units updates the units field in an outline.
     */
    public static final class Units extends UpdateBigDecimal
    {
        /** {@inheritDoc} */
        public final void update (final UpdateableOutline target, final BigDecimal val)
        { if (val != null) target.setUnits(val); }

    } // class UpdateBigDecimal.Units
    
} // class com.ibm.dnq.maxhf.probe.UpdateBigDecimal
