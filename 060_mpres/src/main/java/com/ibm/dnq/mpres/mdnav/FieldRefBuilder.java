package com.ibm.dnq.mpres.mdnav;

import java.util.logging.Logger;

/**
 * Creation and caching of field references.
 * Field references are used to look up the content values.
 */
public class FieldRefBuilder {

    private static final String COPYRIGHT =
        "Licensed materials - Property of Example Corp., 5655-FIN, 5724-D96, (C) Copyright Example Corp. 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    // Class name for Logger
    private static final String CLS = FieldRefBuilder.class.getName();
    // Logger
    private static final Logger LOGGER = Logger.getLogger(CLS);

    // Method names for Loggers
    private static final String MTHapel = "appendPathElement";
    private static final String MTHaref = "appendReference";

    /**
     * Indexes are normalized to five zero-padded digits, e.g. "[3]" becomes "[00003]"; INDEX_ZERO
     * must hold exactly INDEX_LENGTH zeros.
     */
    private static final int INDEX_LENGTH = 5;
    private static final String INDEX_ZERO = "00000";
    private static final String INDEX_ONE = "[00001]";

    /** The reference being built. */
    private final StringBuilder field_ref;

    // end positions of base and parent reference
    private int end_base_ref; // end position of base reference
    private int end_parent_ref; // end position of parent reference

    // cached reference
    private transient String cached_full_reference;
    private transient CharSequence cached_base_reference;


    // =================================================================
    // constructors
    // =================================================================

    public FieldRefBuilder(int capacity) {
        // Capacity 0 or 1 (and the -1 of the no-arg constructor) falls back to 300. The reference
        // always starts with '/', and base and parent both end just after it.
        field_ref = new StringBuilder(capacity > 1 ? capacity : 300);
        field_ref.append('/'); // root prefix
        end_base_ref = 1;
        end_parent_ref = 1;
    }

    public FieldRefBuilder() {
        this(-1);
    }

    /**
     * Copies only the text and end positions; the cached strings start empty and are rebuilt on
     * demand.
     */
    public FieldRefBuilder(FieldRefBuilder original) {
        field_ref = new StringBuilder(original.field_ref);
        end_base_ref = original.end_base_ref;
        end_parent_ref = original.end_parent_ref;
    }

    public FieldRefBuilder(CharSequence ref) {
        this(ref.length() + 100);
        appendReference(ref);
    }


    // =================================================================
    // invalidate
    // =================================================================

    protected final void invalidateCachedReferences() {
        cached_full_reference = null;
        cached_base_reference = null;
    }

    // =================================================================
    // accessors
    // =================================================================

    /**
     * Return the reference built.
     *
     * @return the reference built
     */
    public final String getReference() {
        String result = cached_full_reference;
        if (result == null) {
            result = field_ref.toString();
            cached_full_reference = result;
        }
        return result;
    }

    /**
     * Return the reference built as a {@link CharSequence}.
     *
     * @return the reference built
     */
    public final CharSequence getReferenceCS() {
        // Without a cached String, this returns a snapshot copy of the current builder content,
        // not a live view.
        if (cached_full_reference != null) {
            return cached_full_reference;
        }
        return field_ref.subSequence(0, field_ref.length());
    }


    /**
     * Returns the base reference.
     *
     * @return the base reference
     */
    public final String getBaseReference() {
        return getBaseReferenceCS().toString();
    }

    /**
     * Returns the base reference as a {@link CharSequence}.
     *
     * @return the base reference
     */
    public final CharSequence getBaseReferenceCS() {
        CharSequence result = cached_base_reference;
        // Prefers slicing the cached full String to avoid copying from the builder again.
        if (result == null && cached_full_reference != null) {
            result = cached_full_reference.subSequence(0, end_base_ref);
            cached_base_reference = result;
        }
        if (result == null) {
            result = field_ref.subSequence(0, end_base_ref);
            cached_base_reference = result;
        }
        return result;
    }


    /**
     * Return the parent reference.
     *
     * @return the parent reference
     */
    public final String getParentReference() {
        return getParentReferenceCS().toString();
    }

    /**
     * Return the parent reference as a {@link CharSequence}.
     *
     * @return the parent reference
     */
    public final CharSequence getParentReferenceCS() {
        return field_ref.subSequence(0, end_parent_ref);
    }


    // =================================================================
    // reference construction
    // =================================================================

    /**
     * Appends a path element to the reference, resetting the base reference.
     *
     * @param relref the relative reference
     */
    protected void appendPathElement(CharSequence relref) {
        // Null or empty elements are ignored and leave the reference and caches untouched.
        if (relref == null || relref.length() < 1) {
            return;
        }
        invalidateCachedReferences();
        int openbracket = -1;
        int closebracket = -1;
        int hashpos = -1;
        // established number of slashes in relref, attempt to make at most one
        int slashes = 0;

        // search positions of important characters
        for (int i = 0; i < relref.length(); i++) {
            // Validates the element: at most one '[' and one ']' in that order, '/' only at
            // position 0; otherwise IllegalArgumentException with the reference unchanged.
            switch(relref.charAt(i)) {
            case '#': // hash sign
                if (hashpos < 0) {
                    hashpos = i;
                }
                break;
            case '[': // open bracket
                if (openbracket >= 0) {
                    throw new IllegalArgumentException(relref.toString());
                }
                openbracket = i;
                break;
            case ']': // close bracket
                if (closebracket >= 0 || openbracket < 0) {
                    throw new IllegalArgumentException(relref.toString());
                }
                closebracket = i;
                break;
            case '/': // forward slash
                // only a leading slash is allowed
                if (i > 0) {
                    throw new IllegalArgumentException(relref.toString());
                }
                ++slashes;
                break;
            default:
                break;
            }
        }
        if (openbracket >= 0 && closebracket < 0) {
            throw new IllegalArgumentException(relref.toString());
        }

        // memorize the current state
        int originallength = field_ref.length();
        // minimize reallocation - this should be more than enough
        // in most cases
        field_ref.ensureCapacity(relref.length() + 9);

        // check reference end
        if ( field_ref.length() > 0
             && field_ref.charAt(field_ref.length() - 1) == '/') {
            // A trailing '/' in the builder counts as well, so exactly one separator results: none
            // present adds one, two present drops the builder's trailing slash.
            ++slashes;
        }
        // ensure exactly one slash in append position
        if (slashes < 1) {
            field_ref.append('/'); // add slash
        } else if (slashes > 1) {
            field_ref.setLength(field_ref.length() - 1); // remove last slash
        }

        // find next path element up to the first occurrence of openbracket
        int upto = openbracket < 0 ? relref.length() : openbracket;
        // copy up to the next occurrence of openbracket
        field_ref.append(relref, 0, upto);

        // memorize end position for base reference
        int newendbase = field_ref.length();

        // ensure an index is given,
        // unless a hash sign occurs before the index
        if (hashpos < 0 || (openbracket >= 0 && hashpos >= openbracket)) {
            // no index present, add index 1
            if (openbracket < 0) {
                // An element without an index gets index 1, e.g. "a" becomes "a[00001]".
                field_ref.append(INDEX_ONE);

            } else if ( closebracket == openbracket + 1
                        || closebracket == openbracket + 1 + INDEX_LENGTH) {
                // index present and normalized
                field_ref.append(relref, openbracket, closebracket + 1);

            } else {
                // index present, but not normalized
                int idxvalue = -1;
                // A non-numeric index rolls the builder back to its previous length before
                // rethrowing, so a failed append leaves the reference unchanged.
                try {
                    // convert index value to int
                    // and only abort on error
                    idxvalue =
                        Integer.parseInt(
                            relref.subSequence(openbracket + 1, closebracket).toString());
                } catch(RuntimeException rtx) {
                    // restore the original state
                    field_ref.setLength(originallength);
                    throw rtx;
                }
                // Prepending five zeros and keeping the last five characters pads the index, e.g.
                // 42 gives "0000042" then "00042"; values above 99999 are truncated to their last
                // five digits.
                StringBuilder sb = new StringBuilder(10);
                // use the following formatting trick to
                // create a zero-aligned field of 5 decimal characters
                sb.append(INDEX_ZERO).append(idxvalue);
                // append the normalized index, taking the last INDEX_LENGTH characters
                // of sb
                field_ref.append('[')
                    .append(sb.subSequence(sb.length() - INDEX_LENGTH, sb.length()))
                    .append(']');
            }
        }

        // Text after the closing bracket, such as a suffix, is kept after the normalized index.
        if (closebracket >= 0 && closebracket + 1 < relref.length()) {
            // put the rest of the path element after the index
            field_ref.append(relref, closebracket + 1, relref.length());
        }

        // update base reference
        end_base_ref = newendbase;

        // field path element added
        // - parent reference no longer up-to-date
        end_parent_ref = originallength;
        // remove a trailing slash from parent reference
        if ( end_parent_ref > 1
             && field_ref.charAt(end_parent_ref - 1) == '/') {
            --end_parent_ref;
        }
    }


    /**
     * Append a reference to the current reference.
     * A reference is a a sequence of path elements, separated by
     * forward slashes.
     *
     * @param relref the relative reference
     */
    public void appendReference(CharSequence relref) {
        LOGGER.entering(CLS, MTHaref, relref);

        //full reference: add path element by path element
        int slash;
        // Splits at each '/' while keeping it at the start of the element, e.g. "/a/b[2]" is
        // appended as "/a" then "/b[2]".
        for (int from = 0; from < relref.length(); from = slash) {
            // find next occurrence
            for (slash = from + 1;
                 slash < relref.length() && relref.charAt(slash) != '/';
                 ++slash) {
            }
            // add path element
            appendPathElement(relref.subSequence(from, slash));
        }

        LOGGER.exiting(CLS, MTHaref, field_ref);
    }

}
