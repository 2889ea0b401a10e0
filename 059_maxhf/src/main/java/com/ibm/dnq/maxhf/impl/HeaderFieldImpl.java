package com.ibm.dnq.maxhf.impl;

import com.ibm.dnq.maxhf.HeaderField;

import java.util.Collections;
import java.util.List;

/**
 * Describes a message-header field such as ComIbmDniHeader.
 * Note that it is immutable.
 */
public class HeaderFieldImpl implements HeaderField {
  /**
   * Fields are final, but the alternate xpath list is kept as passed, not copied.
   */
  private final static String COPYRIGHT =
    "Licensed materials - Property of Northwind Systems, 5655-FIN, " +
    "5724-D96, (C) Copyright Northwind Systems 2002, 2009   All Rights Reserved. " +
    "US Government Users Restricted Rights - Use, duplication or disclosure " +
    "restricted by GSA ADP Schedule Contract with Northwind Systems";

  /**
   * Instantiate a new instance.
   */
  public HeaderFieldImpl(
    final String id,
    final String dn,
    final String flags,
    final String xp,
    final List<String> apl
  ) {
    // The id and primary xpath are required. A null flags string counts as no flags, and a null
    // list becomes an empty list.
    if(id == null || xp == null) throw new NullPointerException();
    final String fl =
      flags == null? "" : flags;
    final List<String> apx =
      apl == null? Collections.<String>emptyList() : apl;

    this.header_field_id = id;
    this.display_name = dn;
    // Flags are single letters in any order; for example "me" sets editable and mandatory. Other
    // letters are ignored.
    this.is_editable = isFlagSet(FLAG_EDITABLE, fl);
    this.is_mandatory = isFlagSet(FLAG_MANDATORY, fl);
    this.is_init_sender = isFlagSet(FLAG_SENDER, fl);
    this.primary_xpath = xp;
    this.alternate_xpaths = apx;
    return;
  }

  /**
   * Null flags give false.
   */
  public final static boolean
  isFlagSet(final char ch, final String flags) {
    return flags != null && flags.indexOf(ch) >= 0;
  }

  /**
   * Get unique ID associated with the field specification.
   */
  @Override
  public final String
  getID() {
    return header_field_id;
  }

  /**
   * Get the display name associated with the field.
   */
  @Override
  public String
  getDisplayName() {
    // Falls back to the id when no display name was given.
    if(display_name != null) return display_name;
    else return header_field_id;
  }

  /**
   * Return true if the field is (potentially) editable.
   */
  @Override
  public final boolean
  isWritable() {
    // Mirrors isEditable; this class keeps no separate writable flag.
    return isEditable();
  }

  @Override
  public final boolean
  isEditable() {
    return is_editable;
  }

  /**
   * Return true if the field must be set in order to guarantee
   * delivery of the original message (or, more likely, the reverse
   * message).
   */
  @Override
  public final boolean
  isMandatory() {
    return is_mandatory;
  }

  /**
   * Return true for fields that must be initialized to the
   * sender's (ex-) address if not set in the input.
   */
  @Override
  public final boolean
  isInitSender() {
    return is_init_sender;
  }

  /**
   * Get the primary XPATH expression for the header field.
   */
  @Override
  public final String
  getXPath() {
    return primary_xpath;
  }

  @Override
  public final List<String>
  getAlternateXPaths() {
    return alternate_xpaths;
  }

  //##########
  // Object method overrides
  //##########

  @Override
  public String
  toString() {
    final StringBuilder sb = new StringBuilder(80);
    // For example, with id F1, flags "em" and xpath /h/f, the output ends in ":F1:em:/h/f". Flags
    // always appear in e, m, s order.
    sb.append(getClass().getName()).append(':').append(header_field_id).append(':');
    if(is_editable) sb.append(FLAG_EDITABLE);
    if(is_mandatory) sb.append(FLAG_MANDATORY);
    if(is_init_sender) sb.append(FLAG_SENDER);
    sb.append(':').append(primary_xpath);
    return sb.toString();
  }

  @Override
  public final boolean
  equals(final Object o) {
    // Equality is by id alone against any HeaderField, so two fields with the same id and
    // different xpaths are equal.
    if(o == this) return true;
    if(!(o instanceof HeaderField)) return false;
    return header_field_id.equals(((HeaderField) o).getID());
  }

  @Override
  public final int
  hashCode() {
    // Consistent with equals: only the id takes part.
    return header_field_id.hashCode();
  }

  /**
   * Letters recognised in the flags string passed to the constructor.
   */
  public final static char FLAG_EDITABLE = 'e';
  public final static char FLAG_MANDATORY = 'm';
  public final static char FLAG_SENDER = 's';

  private final String header_field_id;
  private final String display_name;
  private final boolean is_editable;
  private final boolean is_mandatory;
  private final boolean is_init_sender;
  private final String primary_xpath;
  private final List<String> alternate_xpaths;
}
