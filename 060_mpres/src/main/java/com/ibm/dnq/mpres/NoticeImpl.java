package com.ibm.dnq.mpres;

import com.ibm.dnp.nlsutil.Message;
import com.ibm.dnp.nlsutil.MessageImpl;

/**
 * Problem notice uses information about the involved logical message field to
 * produce localized presentation of problem and warning notices.
 * It also holds a link marker field that allows to mark a link to the offending
 * location in the message in message conversions accross formats.
 */
public class NoticeImpl extends MessageImpl implements ProblemNotice
{
  /**
   * Instances are built from an existing localized Message; this adds a field reference and a
   * changeable link marker.
   */
  private static final String COPYRIGHT = "Licensed materials - Property of IBM, "
    + "5655-FIN, 5724-D96, (C) Copyright IBM Corp. 2002, 2009 "
    + "  All Rights Reserved. US Government Users Restricted Rights "
    + "- Use, duplication or disclosure restricted by GSA ADP "
    + "Schedule Contract with IBM Corp.";

  /** Reference to involved field. */
  private final String field_reference;

  /** Link marker. */
  private String link_marker;

  /**
   * Create a new notice for a logical message field.
   * 
   * @param msg
   *          Message.
   * @param ref
   *          Reference to field.
   * @param link
   *          Link marker
   */
  public NoticeImpl(Message msg, String ref, String link)
  {
    // The message constant and arguments are reused from msg, so msg must not be null.
    super(msg.getMessageConst(), msg.getArguments());
    this.field_reference = ref;
    this.link_marker = link;
  }

  /**
   * Copy constructor retaining the field reference and the link marker.
   * 
   * @param notice
   *          Problem notice.
   */
  public NoticeImpl(ProblemNotice notice)
  {
    // A ProblemNotice is itself passed as the Message, which keeps its text and arguments along
    // with its field reference and link marker.
    this(notice, notice.getFieldReference(), notice.getLink());
  }

  public final String getFieldReference()
  {
    return this.field_reference;
  }

  public final String getLink()
  {
    return this.link_marker;
  }

  /**
   * The field reference stays fixed, while the link can be reassigned when a notice is carried
   * across format conversions.
   */
  public final void setLink(String link)
  {
    this.link_marker = link;
  }
}
