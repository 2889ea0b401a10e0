package com.ibm.dnq.mpres;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * An implementation of the <code>CWOptions</code> interface.
 */
public class OptionsImpl implements CWOptions,Serializable
{
  /*****************************************************************************
   * Copyright notice.
   */
  private static final String COPYRIGHT = "Licensed materials - Property of Acme, 5655-FIN, 5724-D96, " +
    "(C) Copyright Acme Ltd. 2002, 2009   All Rights Reserved. " +
    "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP " +
    "Schedule Contract with Acme Ltd.";


  /** The list of items associated with this object. */
  protected final List<? extends CWItem> item_list;


  /** The mode used for merging with existing options. */
  protected final CWOptions.MergeMode merge_mode;


  /*****************************************************************************
   * Create options from a list of code word items and a merge mode.
   *
   * @param cwil a list of code word items; must not be <code>null</code>.
   *
   * @param mm the mode to use for merging these options with
   * existing options; must not be <code>null</code>.
   */
  public OptionsImpl(List<? extends CWItem> cwil, MergeMode mm)
  {
    // Reject null arguments.
    cwil.getClass();
    // getClass() throws NullPointerException on a null argument, failing at construction rather
    // than on later use.
    mm.getClass();
    // The wrapper keeps only the caller's list from being changed through this object. Changes the
    // caller makes to its own list still show through getItems.
    this.item_list = Collections.unmodifiableList(cwil);
    this.merge_mode = mm;
  }


  /** {@inheritDoc} */
  public final List<? extends CWItem> getItems()
  {
    return item_list;
  }


  /** {@inheritDoc} */
  public MergeMode getMergeMode()
  {
    return merge_mode;
  }


  /**
   * Obtain a string representation of this object.
   *
   * @return a string representation of the item list.
   */
  @Override
  public String toString()
  {
    // The capacity is only a sizing guess, of about 12 characters per code word plus a header.
    StringBuilder sb = new StringBuilder(50 + 12 * item_list.size());
    // Appending getClass() writes "class " followed by the full class name, so the output starts
    // with that text.
    sb.append(getClass()).append(':').append(merge_mode.getShortcut()).append(':');
    boolean tail = false;
    for (CWItem cw : item_list)
    {
      if (tail)
        sb.append(',');
      else
        tail = true;
      sb.append(cw.getCodeWord());
    }
    return sb.toString();
  }
}
