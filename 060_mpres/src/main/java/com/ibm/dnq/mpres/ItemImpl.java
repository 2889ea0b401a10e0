/*
 * Holds one code word and its description as an immutable, serializable CWItem, both set once by
 * the constructor.
 */
package com.ibm.dnq.mpres;

import java.io.Serializable;

/**
 * An implementation of the <code>CWItem</code> interface.
 */
public class ItemImpl implements CWItem, Serializable
{
    private static final long serialVersionUID = 1L;

    private final String code_word;
    private final String description;

    public ItemImpl(String cw, String descr)
    {
        code_word = cw;
        description = descr;
    }

    public final String getCodeWord() { return code_word; }

    public final String getDescription() { return description; }

    /**
     * Joins with '=', so code word A and description B print as A=B.
     */
    @Override
    public String toString() { return code_word + '=' + description; }
}
