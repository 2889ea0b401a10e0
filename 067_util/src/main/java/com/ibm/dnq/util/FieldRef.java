package com.ibm.dnq.util;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Mutable field reference with an optional bracketed index.
 */
public final class FieldRef
{
  private static final String COPYRIGHT =
    "Licensed materials - Property of Example Corp., 5655-FIN, 5724-D96, (C) Copyright Example Corp. 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
  private static final String CLS = FieldRef.class.getName();
  private static final Logger LOGGER = Logger.getLogger(CLS);
  private static final String MTHcns = "<constructor>";

  /**
   * Length of the reference index.
   */
  public static final int INDEX_LENGTH = 5;
  private static final String NULL_INDEX = "00000";

  /**
   * Reference index, or -1 if none.
   */
  private int ref_index;
  /**
   * Start position of index within reference.
   * Value -1 means no index, otherwise the position after the opening bracket.
   */
  private int ref_start_pos;
  /**
   * Flag that index in reference is normalized, i.e. padded with zeros.
   */
  private boolean index_normalized;
  /**
   * Mutable reference value.
   */
  private final StringBuilder ref_value;
  /**
   * Cache of unindexed field reference.
   */
  private transient String cached_base_reference;
  /**
   * Cache of complete field reference.
   */
  private transient String cached_full_reference;

  /**
   * Construct new field reference for the given reference string.
   */
  public FieldRef(String ref)
  {
    if (ref == null)  ref = "";
    ref_value = new StringBuilder(ref.length() + INDEX_LENGTH);
    ref_value.append(ref);
    // Only the last opening bracket counts, and the closing bracket must follow it; "a[3]/b[12]"
    // gives start 7 and index 12.
    int open = ref.lastIndexOf('['), close = ref.indexOf(']', open + 1);
    if (open >= 0 && close >= 0)
    {
      ref_start_pos = open + 1;
      // Normalized only when exactly five characters sit between the brackets, as in "x[00042]".
      index_normalized = (close - ref_start_pos == INDEX_LENGTH);
      ref_index = -1;
      if (close - ref_start_pos > 0)
      {
        // A non-numeric index keeps ref_index at -1 while hasIndex still reports true.
        try { ref_index = Integer.parseInt(ref.substring(ref_start_pos, close)); }
        catch (NumberFormatException nfx)
        {
          if (LOGGER.isLoggable(Level.CONFIG))
            LOGGER.logp(Level.CONFIG, CLS, MTHcns, "bad index in " + ref);
        }
      }
    }
    else
    {
      ref_start_pos = ref_index = -1;
      index_normalized = false;
    }
    // The base excludes the opening bracket, so "a[7]" has base "a".
    if (ref_start_pos >= 1)
      cached_base_reference = ref.substring(0, ref_start_pos - 1);
    else cached_base_reference = ref;
  }

  /**
   * Construct field reference for the given base reference and index.
   */
  public FieldRef(String ref, int idx)
  {
    ref_value = new StringBuilder(ref.length() + INDEX_LENGTH + 2);
    ref_value.append(ref).append("[]");
    // Points between the two appended brackets, so setIndex inserts the digits there.
    ref_start_pos = ref_value.length() - 1;
    index_normalized = false;
    if (idx < 0)
      ref_index = -1;
    else setIndex(idx);
    cached_base_reference = ref;
  }

  /**
   * Return this reference, possibly cached for performance reasons.
   */
  public final String getReference()
  {
    String result = cached_full_reference;
    if (result == null)
    {
      result = ref_value.toString();
      cached_full_reference = result;
    }
    return result;
  }

  /**
   * Return length of field reference.
   */
  public final int length()
  {
    return ref_value.length();
  }

  /**
   * Return this reference without index, possibly cached for performance reasons.
   */
  public final String getBase()
  {
    String base = cached_base_reference;
    if (base == null)
    {
      if (ref_start_pos >= 1)
        base = ref_value.substring(0, ref_start_pos - 1);
      else base = ref_value.toString();
      cached_base_reference = base;
    }
    return base;
  }

  /**
   * Return true if this reference has an index.
   */
  public final boolean hasIndex()
  {
    return ref_start_pos >= 0;
  }

  /**
   * Return index value from this reference.
   */
  public final int getIndex()
  {
    return ref_index;
  }

  /**
   * Modify the index of this reference.
   * @param idx  Index to install.
   * @throws  IllegalStateException       No index to modify in this reference.
   * @throws  IllegalArgumentException    Negative or too large index value.
   */
  public final void setIndex(int idx)
    throws IllegalStateException, IllegalArgumentException
  {
    if (ref_start_pos < 0)
      throw new IllegalStateException(getReference());
    if (idx < 0)
      throw new IllegalArgumentException(String.valueOf(idx));
    indexModified();
    // Set correct length of index
    StringBuilder sb = new StringBuilder(10);
    // Prefixing five zeros and keeping the last five digits gives 42 as "00042"; more than ten
    // characters means the index needs over five digits and is rejected.
    sb.append(NULL_INDEX).append(idx);
    if (sb.length() > 10)
      throw new IllegalArgumentException(String.valueOf(idx));
    int end = ref_start_pos + INDEX_LENGTH;
    if (! index_normalized)
    {
      // For an unpadded index the old digits end at the next closing bracket, whatever their
      // length.
      end = ref_value.indexOf("]", ref_start_pos);
      if (end < 0)
        end = ref_start_pos;
    }
    ref_value.replace(ref_start_pos, end, sb.substring(sb.length() - INDEX_LENGTH));
    index_normalized = true;
    ref_index = idx;
  }

  /**
   * Remove the index from this reference.
   * @throws  IllegalStateException   No index to remove in this reference.
   */
  public final void clearIndex()
    throws IllegalStateException
  {
    if (ref_start_pos < 0)
      throw new IllegalStateException(getReference());
    indexModified();
    // Remove existing index
    int end = ref_start_pos + INDEX_LENGTH;
    if (! index_normalized)
    {
      end = ref_value.indexOf("]", ref_start_pos);
      if (end < 0)
        end = ref_start_pos;
    }
    // The brackets remain, so the reference reads "a[]" and can take a new index later.
    ref_value.delete(ref_start_pos, end);
    index_normalized = false;
    ref_index = -1;
  }

  /**
   * Convert normal indexes to padded zero form
   */
  public final void normalizeIndex()
  {
    if (! index_normalized && ref_index >= 0)
      setIndex(ref_index);
  }

  /**
   * Drop cached reference values as a result of modifying the index.
   */
  private final void indexModified()
  {
    // Only the full form changes with the index; the cached base stays valid.
    cached_full_reference = null;
  }

  /**
   * Create derived field reference by adding indexed item to this reference.
   */
  public final FieldRef createChildRef(String child, int idx)
  {
    if (! child.startsWith("/"))
      child = "/" + child;
    // Uses the full reference including this index; the child gets a new bracketed index.
    return new FieldRef(this.toString() + child, idx);
  }

  /**
   * Composes the zero-padded, bracketed string representation of the given
   * index and appends it to the string builder.
   */
  public static final StringBuilder appendIndex(StringBuilder sb, int idx)
  {
    StringBuilder isb = new StringBuilder(10);
    isb.append(NULL_INDEX).append(idx);
    int idxlen = INDEX_LENGTH;
    // Indexes longer than five digits are kept whole rather than truncated; 1234567 gives
    // "[1234567]".
    if (isb.length() > 10)
      idxlen = isb.length() - INDEX_LENGTH;
    sb.ensureCapacity(sb.length() + idxlen + 2);
    sb.append('[');
    for (int i = isb.length() - idxlen; i < isb.length(); i ++)
      sb.append(isb.charAt(i));
    sb.append(']');
    return sb;
  }

  /**
   * Return reference as string.
   */
  public final String toString()
  {
    return getReference();
  }

  /**
   * Compare two Reference objects for equality.
   */
  public final boolean equals(Object o)
  {
    if (o == this)
      return true;
    if (o == null || ! (o instanceof FieldRef))
      return false;
    // Compares content, which StringBuilder.equals does not do.
    return this.getReference().equals(((FieldRef)o).getReference());
  }

  /**
   * Compute hashcode for this reference.
   */
  public final int hashCode()
  {
    return getReference().hashCode();
  }
  
  // class FieldRef
}
