package com.ibm.dnq.mpres;

/**
 * A code word offered for a field, with its description (may be null).
 */
public interface CWItem
{
    public String getCodeWord();

    /**
     * May be null when the code word has no description.
     */
    public String getDescription();
}
