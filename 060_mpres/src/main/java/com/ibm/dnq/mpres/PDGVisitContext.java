package com.ibm.dnq.mpres;

import com.ibm.dnq.mpres.mdnav.WalkerContextImpl;

import org.w3c.dom.Element;

/**
 * Context of a visit to an element/field when generating a webform DOM.
 * PDGVisitContext objects are used to preserve context information as generation
 * proceeds.
 *
 */
class PDGVisitContext extends WalkerContextImpl<PDGVisitContext>
{
  /** Copyright notice. */
  private final static String COPYRIGHT = "Licensed materials - Property of Acme, 5655-FIN, 5724-D96, " +
    "(C) Copyright Acme Ltd. 2002, 2009   All Rights Reserved. " +
    "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP " +
    "Schedule Contract with Acme Ltd.";


  /** The corresponding webform element, if there is one. */
  private Element generated_element;


  /***************************************************************************
   * The number of occurrences to generate for the field of this context.
   * A negative value means the parent context's value applies.
   */
  private int num_occurrences;


  /** Omission indicator. */
  private boolean is_omitted;


  /***************************************************************************
   * Resource bundle key (title) of the nearest ancestor whose data has been
   * pushed down to suboccurrences, if any.
   *
   * @see #getPushdownTitle()
   */
  private String pushdown_title;


  /***************************************************************************
   * Allocate and initialize a new context.
   */
  PDGVisitContext(Element domroot)
  {
    this(null, domroot);
  }


  /***************************************************************************
   * Allocate and initialize a new context.
   */
  PDGVisitContext(PDGVisitContext parent, Element domelem)
  {
    super(parent);
    generated_element = domelem;
    // -1 makes a new context inherit its parent's occurrence count until setOccurrences is called.
    num_occurrences = -1;
    pushdown_title = null;
  }


  /** {@inheritDoc} */
  public PDGVisitContext newVisitSubContext(Element domelem)
  {
    return new PDGVisitContext(this, domelem);
  }


  /**
   * Obtain the DOM element specified by the context, or
   * its ancestors.
   *
   * @return the DOM element designated by the context.
   */
  public final Element getElement()
  {
    Element elem = generated_element;
    // A null element here defers to the nearest ancestor, so a context created without an element
    // still reports where its content belongs.
    if (elem == null && parent_context != null)
      elem = parent_context.getElement();
    return elem;
  }


  /**
   * Specify the DOM element designated by the context.
   *
   * @param elem the DOM element to be returned by {@link #getElement}.
   */
  public final void setElement(Element elem)
  {
    generated_element = elem;
  }


  /***************************************************************************
   * Obtain the number of occurrences for the field corresponding
   * to the metadata node specified by this context.
   *
   * @return the number of occurrences for the field corresponding
   * to the metadata node specified by this context, taken from the
   * parent context if none is set here, or zero if no context sets it.
   */
  public final int getOccurrences()
  {
    int total = num_occurrences;
    // Any negative value, not just the initial -1, defers to the parent. The root falls back to 0,
    // so the result is never negative.
    if (total < 0)
      if (parent_context != null)
        total = parent_context.getOccurrences();
      else
        total = 0;
    return total;
  }


  /***************************************************************************
   * Specify the number of occurrences for the field corresponding to the
   * metadata node specified by this context.
   *
   * @param occs the number of occurrences.
   * A value less than zero means the parent context's value applies.
   */
  public final void setOccurrences(int occs)
  {
    num_occurrences = occs;
  }


  /**
   * Indicate whether or not the way occurrences have been specified for the
   * element specified within this context has resulted in omission.
   * @return whether this element is omitted.
   */
  public final boolean isOmitted()
  {
    return is_omitted;
  }


  /**
   * Specify whether or not the way occurrences have been specified for the
   * element specified within this context has resulted in omission.
   * @param omit whether this element is omitted.
   */
  public final void setOmitted(boolean omit)
  {
    is_omitted = omit;
  }


  /***************************************************************************
   * Obtain the resource bundle key (title) of the element representing the
   * nearest ancestor of the element specified by this context, if any, whose
   * occurrence configuration has resulted in data moving to suboccurrences
   * of this element or one of its ancestors.
   *
   * @return the resource bundle key of the element whose omission status
   * has been pushed down, if any.
   * <code>null</code> is returned if neither this context nor any
   * ancestor context has one.
   *
   * @see #setPushdownTitle(String)
   */
  public final String getPushdownTitle()
  {
    String result = pushdown_title;
    // A null title inherits from ancestors, so setting null cannot hide an ancestor's pushdown
    // title.
    if (result == null && parent_context != null)
      result = parent_context.getPushdownTitle();
    return result;
  }


  /***************************************************************************
   * Specify the resource bundle key (title) of the element representing the
   * nearest ancestor of the element specified by this context, if any, whose
   * occurrence configuration has resulted in data moving to suboccurrences
   * of this element or one of its ancestors.
   *
   * @param key the resource bundle key of the element whose
   * omission status has been pushed down.
   */
  public final void setPushdownTitle(String key)
  {
    pushdown_title = key;
  }
}
