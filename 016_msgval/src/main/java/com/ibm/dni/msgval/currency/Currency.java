package com.ibm.dni.msgval.currency;

import java.io.Serializable;

/** Each object holds the data required for each entry in the currency check file.
   The comparison is on currency with no other fields being checked. Objects of
   this class implement java.lang.Comparable allowing for comparison when adding
   Currency objects to a TreeSet later on. */
public class Currency implements Serializable, Comparable<Object>
{
    /**
     * The serialized form of Currency is tied to this value, so it has to change when the fields
     * change.
     */
    static final long serialVersionUID = 3L;

    /** String representing the currency associated with this Currency object. For example "GBP". */
    private String currency;
    /** Integer represents the maximum number of decimals needed for this currency. */
    private int iMaximumFractionLength;
    /** String containing extra description wording that is displayed in the currency prompt. */
    private String title;

    /** Boolean flag is true if currency is a historic euro currency otherwise false */
    private boolean fHistoricEuroCurrency = false;
    /** Boolean flag is true if currency is a historic non euro currency otherwise false */
    private boolean fHistoricNonEuroCurrency = false;


    /**
    * Constructor used to put currency, maximum fraction length and title into separate fields.
    */
    public Currency(String currency, int iMaximumFractionLength, String title)
    {
        // The currency must not be null, because the equals checks below and compareTo call
        // methods on it.
        this.currency = currency;
        this.iMaximumFractionLength = iMaximumFractionLength;
        this.title = title;
       // Only these fixed codes are marked as historic euro. Nothing in this class ever sets
       // fHistoricNonEuroCurrency, so it stays false.
       if (currency.equals("ATS") ||
           currency.equals("BEF") ||
           currency.equals("DEM") ||
           currency.equals("ESP") ||
           currency.equals("FIM") ||
           currency.equals("FRF") ||
           currency.equals("GRD") ||
           currency.equals("IEP") ||
           currency.equals("ITL") ||
           currency.equals("LUF") ||
           currency.equals("NLG") ||
           currency.equals("PTE") )
            fHistoricEuroCurrency=true;
    }


    /**
    * Method used when adding Currency object to a TreeSet and comparison is
    * required. The compare is based only on the currency field.
    * @param o - object being compared
    * @return 0 - objects are equal
    *        <0 - this object is less than o
    *        >0 - this object is greater than o
    */
    public int compareTo(Object o) 
    {
        // This throws ClassCastException if o is not a Currency. Two entries with the same code
        // compare equal, so a TreeSet keeps only one of them.
        Currency c = (Currency)o;
        // Codes are ordered by String order, which depends on case, so "GBP" sorts before "gbp".
        return currency.compareTo(c.currency);
    }



    /** Method to return the field containing the currency code. */
    public String getCurrency()
    {
        return currency;
    }


    /** Method to return the maximum number of fraction characters. */
    public int getMaximumFractionLength()
    {
        return iMaximumFractionLength;
    }

    /** Method to return the translated description of the currency. */
    public String getTitle()
    {
        return title;
    }


    /** Method to return true if currency is historic euro one otherwise false. */
    public boolean isHistoricEuroCurrency()
    {
        return fHistoricEuroCurrency;
    }

    /** Method to return true if currency is historic non euro one otherwise false. */
    public boolean isHistoricNonEuroCurrency()
    {
        return fHistoricNonEuroCurrency;
    }

}
