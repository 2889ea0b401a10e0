/*
 * Accepts a string only when the given regex matches all of it.
 */
package com.ibm.dni.msgstds.impl;

import java.util.regex.Pattern;

public class FilterImpl implements StringFilter
{
    public FilterImpl(Pattern ptrn)
    {
        if (ptrn == null) throw new NullPointerException();
        this.filter_pattern = ptrn;
    }
    
    public boolean accept(String candidate) 
    {
        // matches() requires the whole candidate to match, not merely a part of it.
        return this.filter_pattern.matcher(candidate).matches();
    }
    
    protected final Pattern filter_pattern;
}
