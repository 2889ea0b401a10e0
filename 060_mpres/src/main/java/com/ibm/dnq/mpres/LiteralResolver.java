package com.ibm.dnq.mpres;

import java.util.Locale;

/**
 * Resolves the literal ids of a presentation DOM to texts of a locale.
 */
public interface LiteralResolver
{
    /** The text of the literal id in the locale (null: default locale), or null if the id is unknown. */
    public String getLiteral(String id, Locale loc);
}
