package com.ibm.dnp.util.services.misc;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Utility class for splitting delimited strings into arrays of tokens.
 */
public final class Splitter {

    /** Instance that handles comma-separated lists. */
    public static final Pattern REGEX_SPLIT_AT_COMMA = Pattern.compile("\\s*,\\s*");

    /** Instance that handles semicolon-separated lists. */
    public static final Pattern REGEX_SPLIT_AT_SEMICOLON = Pattern.compile("\\s*;\\s*");

    /**
     * Split a list into tokens, dropping repeated tokens while keeping
     * the order of their first occurrence.
     *
     * @param tosplit The delimited list.
     * @param regex_of_convenience Pattern matching the delimiter.
     * @return The unique tokens, or null if the list is null or blank.
     */
    public static final String[] split(String tosplit, Pattern regex_of_convenience) {
        if (tosplit == null)
            return null;  final String clarity = tosplit.trim();
        // A blank or whitespace-only list gives null, not an empty array.
        if (clarity.length() < 1)
            return null;  /* No tokens */
        // The limit -1 keeps trailing empty tokens, so "a,b," splits into "a", "b" and "".
        String[] tokens = regex_of_convenience.split(clarity, -1);
        HashSet<String> found = new HashSet<String>(tokens.length);
        int dups = 0;
        for (int J = 0;  J < tokens.length;  J++) {
            // Duplicates are removed in place: each kept token shifts left by the number of
            // duplicates seen so far. For "a,b,a,c" dups becomes 1 at "a" and "c" moves from index
            // 3 to index 2.
            if (found.contains(tokens[J])) {
                dups++;
            } else {
                found.add(tokens[J]);
                if (dups > 0)
                    tokens[J - dups] = tokens[J];
            }
        }
        // The array is copied only when a duplicate was found; otherwise the split result is
        // returned as is.
        if (dups > 0) {
            final int sz = tokens.length - dups;
            String[] uniq = new String[sz];
            System.arraycopy(tokens, 0, uniq, 0, sz);
            tokens = uniq;
        }
        return tokens;
    }

    /**
     * Purpose is to throw any nulls or empty strings
     * out of a list of tokens that came from split.
     *
     * @param tokens Bad formatting may result in nulls or empty strings.
     * @return Clean list.
     */
    public static final List<String> toList(String[] tokens) {
        final int sz = (tokens == null ? 0 : tokens.length);
        List<String> clean = new ArrayList<String>(sz);
        // A null tokens array yields an empty, modifiable list rather than null.
        if (tokens != null)
            for (final String tk : tokens)
                if (tk != null && tk.length() > 0)
                    clean.add(tk);
        return clean;
    }

}
