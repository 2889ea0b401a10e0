package com.ibm.dnq.mpres;

/**
 * The runtime operation mode under which the associated object
 * currently is operating.
 */
public enum OperationMode
{
  /** This object is for an existing object and cannot be edited. */
  VIEW(false, false, false)

  /** This object is for an existing object but may be retyped.

      <br /><blockquote>{@link #isMessageEditable()} == false.</blockquote><br />

      <br /><blockquote>{@link #isCommentEditable()} == false.</blockquote><br />

      <br /><blockquote>{@link #isMessageRetypeable()} == true.</blockquote><br />
     */,
  /**
   * Each constant's flags are, in order: message editable, comment (context) editable, message
   * retypeable.
   */
  VIEW_RETYPE(false, false, true)

  /** This object is for an object being created that can be edited. */,
  /**
   * CREATE and EDIT carry the same flags, so code that must tell them apart has to compare the
   * constants themselves, not the flags.
   */
  CREATE(true, true, false)

  /** This object is for an existing object that can be edited. */,
  EDIT(true, true, false)

  /** This object is for an existing object that can be authorized
      but not edited or retyped.

      <br /><blockquote>{@link #isMessageEditable()} == false.</blockquote><br />

      <br /><blockquote>{@link #isCommentEditable()} == true.</blockquote><br />
     */,
  AUTHORIZE(false, true, false)

  /** This object is for an existing object that presently cannot
      be edited but may be retyped.

      <br /><blockquote>{@link #isMessageEditable()} == false.</blockquote><br />

      <br /><blockquote>{@link #isCommentEditable()} == true.</blockquote><br />

      <br /><blockquote>{@link #isMessageRetypeable()} == true.</blockquote><br />
     */,
  RETYPE(false, true, true)

  /** The object is for display only; neither its message nor its
      context may be edited.
     */,
  /**
   * DISPLAY carries the same flags as VIEW. Only the constant's identity separates the two.
   */
  DISPLAY(false, false, false)

  ;

  /***************************************************************************
   * Indicates whether or not message editing can be performed on the
   * associated object.
   *
   * @see #isMessageEditable()
   */
  private final boolean message_editable;


  /***************************************************************************
   * Indicates whether or not context editing can be performed on the 
   * associated object.
   *
   * @see #isCommentEditable()
   */
  private final boolean comment_editable;


  /**
   * Indicates whether or not message retyping will be performed on the
   * associated object.
   */
  private final boolean message_retypeable;


  /***************************************************************************
   * Create an operation mode descriptor for an object.
   *
   * @param editmsg Indicates whether or not message editing can be performed 
   * on the associated object.
   *
   * @param editcmt Indicates whether or not context editing can be performed 
   * on the associated object.
   *
   * @param retype whether or not message retyping will be performed.
   *
   * @see #isMessageEditable()
   * @see #isCommentEditable()
   */
  OperationMode(boolean editmsg, boolean editcmt, boolean retype)
  {
    message_editable = editmsg;
    comment_editable = editcmt;
    message_retypeable = retype;
  }


  /***************************************************************************
   * Indicate whether or not message text may be edited for the associated 
   * object.
   *
   * @return <code>true</code> if the associated object's message text may be
   * modified, <code>false</code> if the text may not be changed.
   */
  public final boolean isMessageEditable()
  {
    return message_editable;
  }


  /**
   * Alternative method for obtaining message editability.
   * @return whether message text may be edited.
   * @see #isMessageEditable()
   */
  public final boolean getMessageEditable()
  {
    return message_editable;
  }


  /***************************************************************************
   * Indicate whether or not context may be edited for the associated object.
   *
   * @return <code>true</code> if the associated object's context may be
   * modified, <code>false</code> if the context may not be changed.
   */
  public final boolean isCommentEditable()
  {
    return comment_editable;
  }


  /**
   * Indicate whether the message context may be edited.
   *
   * @return <code>true</code> if the message context may be edited,
   * <code>false</code> otherwise.
   *
   * @see #isCommentEditable
   */
  public final boolean isContextEditable()
  {
    // The context and comment accessors all read the single comment_editable flag, so they can
    // never disagree.
    return isCommentEditable();
  }


  /**
   * Alternative method for obtaining context editability.
   * @return whether context may be edited for the associated object.
   * @see #isContextEditable()
   */
  public final boolean getContextEditable()
  {
    return isCommentEditable();
  }


  /**
   * Obtain the message retypeable status.
   *
   * @return whether or not message retyping will be performed.
   */
  public final boolean isMessageRetypeable()
  {
    return message_retypeable;
  }


  /**
   * Obtain the message retypeable status, returning it as a boolean.
   * @return whether message retyping will be performed.
   */
  public final boolean getMessageRetypeable()
  {
    return message_retypeable;
  }
}
