package com.ibm.dnq.maxhf.probe;

/**
 * UpdateAmCuDa is an {@link Updater} which updates outlines with
 * {@link AmountCurrencyDate} values. Specifically, the amount, currency, and
 * date are set on the target outline.
 * 
 * @see Updater
 */
public class UpdateAmCuDa extends AbstractUpdater<AmountCurrencyDate>
{
    private static final String COPYRIGHT =
        "Licensed materials - Property of Example Vendor, 5655-FIN, 5724-D96, " +
        "(C) Copyright Example Vendor 2002, 2009   " +
        "All Rights Reserved. US Government Users Restricted Rights - " +
        "Use, duplication or disclosure restricted by " +
        "GSA ADP Schedule Contract with Example Vendor.";


    /**
     * Creates a new <code>UpdateAmCuDa</code> instance.
     */
    protected UpdateAmCuDa ()
    { super(AmountCurrencyDate.class); }


    // ---implementation of com.ibm.dnq.maxhf.probe.Updater
    
    /** {@inheritDoc} */
    public final void update (UpdateableOutline target, AmountCurrencyDate amcuda)
    {
        // A null value leaves the outline unchanged, and each null part is skipped, so earlier
        // values on the target are kept.
        if (amcuda == null)
            return;
        if (amcuda.getAmount() != null)
            target.setAmount(amcuda.getAmount());
        if (amcuda.getCurrency() != null)
            target.setCurrency(amcuda.getCurrency());
        if (amcuda.getValueDate() != null)
            target.setValueDate(amcuda.getValueDate());
    }

} // class com.ibm.dnq.maxhf.probe.UpdateAmCuDa
