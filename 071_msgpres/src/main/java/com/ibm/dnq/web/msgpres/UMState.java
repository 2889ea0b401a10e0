/*
 * Holds the state of the message page flow: a mode, an org unit and a message domain ID fixed at
 * construction, the proceed and quit links, message fields (format, date, example date, type,
 * content) and a parsing flag that callers change through setters. It is Serializable, and
 * LOOKUP_KEY gives a fixed string key under which one instance can be stored and found. Getters
 * and setters follow bean naming so the fields read as properties.
 */
package com.ibm.dnq.web.msgpres;

import com.ibm.dnp.util.model.MessageDomainID;
import com.ibm.dnp.util.model.ModelBuilder;
import com.ibm.dnp.util.model.OrgUnitMO;

import java.io.Serializable;
import java.util.Date;

/** This class represents the state of the page flow user interface.
  * This also works as a bean.
  */
public class UMState implements Serializable
{
  private static final String COPYRIGHT = (
    "Licensed materials - Property of Example Vendor, 5655-FIN, 5724-D96, " +
    "(C) Copyright Example Vendor Inc. 2002, 2009 " +
    "  All Rights Reserved. US Government Users Restricted Rights - Use, " +
    "duplication or disclosure restricted by GSA ADP Schedule Contract with " +
    "Example Vendor Inc.");

  /**
   * Equals the fully qualified class name, so moving or renaming the class changes the key.
   */
  public static final String LOOKUP_KEY = UMState.class.getName();

  public static enum UMMode
  {
    ANYTHING, CONTENTS;

    private static final String COPYRIGHT = (
      "Licensed materials - Property of Example Vendor, 5655-FIN, 5724-D96, " +
      "(C) Copyright Example Vendor Inc. 2002, 2009 " +
      "  All Rights Reserved. US Government Users Restricted Rights - Use, " +
      "duplication or disclosure restricted by GSA ADP Schedule Contract with " +
      "Example Vendor Inc.");
  }

  /**
   * These three are final and are set only by the constructor.
   */
  private final UMMode edit_mode;
  private final OrgUnitMO org_unit;
  private final MessageDomainID msg_domain_id;
  /**
   * No setter exists in this class for either link, so both keep their constructor values.
   */
  private String proceed_uri;
  private String quit_uri;

  /**
   * The message fields start null until set, and the setters accept null.
   */
  private String msg_format;
  private Date msg_date;
  private String example_date;
  private String msg_type;
  private String msg_content;
  /**
   * Starts false and stays so until setParsingState is called.
   */
  private boolean bParsingState;

  public UMState
    (
    final UMMode mode,
    final OrgUnitMO oumo,
    final MessageDomainID mdid,
    final String prcduri,
    final String quituri
    )
  {
    // Each getClass() call is a null check: any null argument throws NullPointerException before
    // any field is assigned.
    mode.getClass();
    oumo.getClass();
    mdid.getClass();
    prcduri.getClass();
    quituri.getClass();
    edit_mode = mode;
    // getOU and getMessageDomainID return what the ModelBuilder normalizers produce, which need
    // not be the objects passed in.
    org_unit = ModelBuilder.MO.normalMO(oumo);
    msg_domain_id = ModelBuilder.SID.normalID(mdid);
    proceed_uri = prcduri;
    quit_uri = quituri;
  }

  public final UMMode getMode()
  { return edit_mode; }

  public final OrgUnitMO getOU()
  { return org_unit; }

  public final MessageDomainID getMessageDomainID()
  { return msg_domain_id; }

  public final String getProceedLink()
  { return proceed_uri; }

  public final String getQuitLink()
  { return quit_uri; }

  public final String getFormat()
  { return msg_format; }

  public final void setFormat(final String f)
  { msg_format = f; }

  public final Date getMessageDate()
  { return msg_date; }

  public final void setMessageDate(final Date d)
  { msg_date = d; }

  public final String getExampleDate()
  { return example_date; }

  public final void setExampleDate(final String s)
  { example_date = s; }

  public final String getMessageType()
  { return msg_type; }

  public final void setMessageType(final String mt)
  { msg_type = mt; }

  public final String getMessageContent()
  { return msg_content; }

  public final void setMessageContent(final String ctnt)
  { msg_content = ctnt; }

  /**
   * A boolean getter named get rather than is still forms the bean property parsingState.
   */
  public final boolean getParsingState()
  { return bParsingState; }

  public final void setParsingState(final boolean state)
  { bParsingState = state; }

}
