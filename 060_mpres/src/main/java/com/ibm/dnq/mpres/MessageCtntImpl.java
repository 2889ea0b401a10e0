package com.ibm.dnq.mpres;

import com.ibm.dni.msgstds.ibmapi.MessageValidator;
import com.ibm.dni.msgval.general.LiteralKey;
import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.nlsutil.LocRuntimeException;
import com.ibm.dnp.nlsutil.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

/**
 * Container for message content part by part in different formats and dynamic
 * transformation of representations.
 */
public class MessageCtntImpl implements MPMessageContent
{
  private static final String COPYRIGHT = "Licensed materials - Property of IBM, 5655-FIN, 5724-D96, "
    + "(C) Copyright IBM Corp. 2002, 2009 "
    + "  All Rights Reserved. US Government Users Restricted Rights - "
    + "Use, duplication or disclosure restricted by GSA ADP Schedule "
    + "Contract with IBM Corp.";

  /** Class name. */
  private static final String CLS = MessageCtntImpl.class.getName();

  /** Logging. */
  private static final Logger LOGGER = Logger.getLogger(MessageCtntImpl.CLS);

  /** Method name. */
  private static final String MTHafmt = "assertFormat";

  /** Method name. */
  private static final String MTHufmt = "updateFormat";

  /** Method name. */
  private static final String MTHscfl = "setContentFlat";

  /** Method name: validate content. */
  private static final String MTHvalm = "validateMessage";

  /** Method name: get message title. */
  private static final String MTHgmti = "getMessageTitle";

  /**
   * The carriage return is typically represented as "&#13;" in XML message
   * representations; it is replaced by a plain carriage return.
   */
  public static final Pattern XML_ESCAPED_LINEBREAK = Pattern.compile("&#13;\r?"); //$NON-NLS-1$

  /** Handle to utility for generic interaction with MT message in fin. */
  private final MessageValidator message_validator;

  /** Whether internal representation holds current content. */
  private boolean is_internal_current;

  /** Content represented as formed message part document. */
  private FormedCtntImpl formed_content;

  /** Whether formed representation holds current content. */
  private boolean is_formed_current;

  /** Content represented as flat formed message. */
  private String flat_content;

  /** Whether flat representation holds current content. */
  private boolean is_flat_current;

  /** Format to use with internal representation to import/export messages. */
  private String flat_format_name;

  /** Whether format to use is in XML representation. */
  private boolean flat_is_xml;

  /**
   * Creates a new container for message content represented in different
   * formats.
   * 
   * @param msgval
   *          Utility for generic interaction with MT message in fin
   * @throws LocException
   *           Exception with NLS.
   */
  public MessageCtntImpl(MessageValidator msgval) throws LocException
  {
    super();
    Objects.requireNonNull(msgval);
    message_validator = msgval;

    // Only the internal representation starts out current, so isAvailable() is true right away and
    // updateFormat() can derive the other formats without first being given content.
    markFormat(Format.INTERNAL);
    List formats = msgval.getInternalApi().getFormatNames();
    // The flat format name must be one the internal API lists; SWIFTFIN is preferred whenever it
    // is offered, and only otherwise is XML_BEAUTIFIED used.
    if (formats.contains("SWIFTFIN"))
    { // versus XML_BEAUTIFIED
      flat_format_name = "SWIFTFIN";
      flat_is_xml = false;
    }
    else
    {
      flat_format_name = "XML_BEAUTIFIED";
      flat_is_xml = true;
    }
    // This runs last because it calls an overridable factory that receives this instance; a
    // subclass override therefore sees message_validator and the flat format settings already set.
    formed_content = this.createFormedContent();
  }

  /**
   * Creates the container for the formed message document for internal
   * processing. If this is implemented to return a derived instance, the
   * management in {@link MessageCtntImpl} for update and access will be
   * retained.
   * 
   * @return Container for the formed message.
   */
  protected FormedCtntImpl createFormedContent()
  {
    return new FormedCtntImpl(this);
  }

  /**
   * Checks validity of message representation.
   * 
   * @return Whether instance holds any current content data.
   */
  public final boolean isAvailable()
  {
    return (this.is_internal_current || this.is_formed_current || this.is_flat_current);
  }

  public final List<ProblemNotice> updateFormat(Format fmt) throws LocException
  {
    // If no format is current there is nothing to convert from, so every target format fails here
    // rather than producing empty content.
    if (!this.isAvailable())
    {
      LocException lx = new LocException(MsgPresMessages.NO_FORMAT_CURRENT_0);
      LogUtil.log(LOGGER, CLS, MTHufmt, lx);
      throw lx;
    }
    // This stays null unless the formed document fed the internal representation, because only
    // that conversion reports problems.
    List<ProblemNotice> problems = null;
    switch (fmt)
    {
      case FLAT:
        if (!this.is_flat_current)
        {
          // Flat output is always exported through the internal representation; when internal is
          // stale, the only other source tried here is the formed document.
          if (!this.is_internal_current)
          {
            problems = this.updateInternalFromFormed();
          }
          this.updateFlatFromInternal();
        }
        break;
      case FORMED:
        if (!this.is_formed_current)
        {
          // Here the fallback source is the flat string, so a formed update never reads from a
          // stale formed copy.
          if (!this.is_internal_current)
          {
            this.updateInternalFromFlat();
          }
          this.updateFormedFromInternal();
        }
        break;
      case INTERNAL:
        if (!this.is_internal_current)
        {
          // The formed document is preferred over the flat string when both are current, because
          // that path returns its conversion problems to the caller.
          if (this.is_formed_current)
          {
            problems = this.updateInternalFromFormed();
          }
          else
          {
            this.updateInternalFromFlat();
          }
        }
        break;
    }
    return problems;
  }

  /**
   * Updates the flat message representation from the internal message
   * representation.
   * @throws LocException 
   *           Conversion problems.
   */
  protected final void updateFlatFromInternal() throws LocException
  {
    String flat = null;
    try
    {
      flat = message_validator.getInternalApi().exportMessage(flat_format_name);
    }
    catch (LocException lx)
    {
      LogUtil.log(LOGGER, CLS, "updateFlatFromInternal", lx);
      throw lx;
    }
    // The escaped carriage return is only undone for XML output; SWIFTFIN text is kept as
    // exported, and null or empty results skip the regex.
    if (this.flat_is_xml && flat != null && flat.length() > 0)
    {
      // A line break such as "&#13;\r\n" becomes "\r\n", and a lone "&#13;" becomes "\r".
      flat = XML_ESCAPED_LINEBREAK.matcher(flat).replaceAll("\r");
    }
    this.flat_content = flat;
    // The flat copy inherits the internal flag instead of being set to true, so it is marked
    // current only if its source was current.
    this.is_flat_current = this.is_internal_current;
  }

  /**
   * Updates the internal message representation from flat message string.
   * @throws LocException
   *           Conversion problems.
   */
  protected final void updateInternalFromFlat() throws LocException
  {
    try
    {
      message_validator.getInternalApi().importMessage(flat_format_name, this.flat_content);
    }
    catch (LocException lx)
    {
      LogUtil.log(LOGGER, CLS, "updateInternalFromFlat", lx);
      throw lx;
    }
    // This copies the source flag as well; a failed import throws before reaching this line, so
    // the flag is left unchanged.
    this.is_internal_current = this.is_flat_current;
  }

  /**
   * Updates message representation as formed document from internal message
   * representation.
   * @throws LocException 
   *           Problems conversions.
   */
  protected final void updateFormedFromInternal() throws LocException
  {
    try
    {
      this.formed_content.readFromInternal();
    }
    catch (LocException lx)
    {
      LogUtil.log(LOGGER, CLS, "updateFormedFromInternal", lx);
      throw lx;
    }
    // The formed flag also follows the internal flag, so a chain of derivations can never mark a
    // copy newer than its source.
    this.is_formed_current = this.is_internal_current;
  }

  /**
   * Updates internal representation from formed document.
   * 
   * @return List of problems, containing all problems and warnings collected
   *         during transformation.
   * @throws LocException
   *           Conversion problems.
   */
  protected final List<ProblemNotice> updateInternalFromFormed()  throws LocException
  {
    // Passing false means conversion only, without validation; validateMessage() makes the same
    // call with true.
    List<ProblemNotice> result = this.formed_content.writeToInternal(false, null);
    this.is_internal_current = this.is_formed_current;
    return result;
  }

  public final void assertFormat(Format fmt)
  {
    boolean current = false;
    // This only checks the flag and never converts, so callers that need conversion must call
    // updateFormat() first.
    switch (fmt)
    {
      case INTERNAL:
        current = this.is_internal_current;
        break;
      case FORMED:
        current = this.is_formed_current;
        break;
      case FLAT:
        current = this.is_flat_current;
        break;
    }
    if (!current)
    {
      LocRuntimeException lrx
      = new LocRuntimeException(MsgPresMessages.FORMAT_NOT_CURRENT_1, new Object[] { fmt });
      LogUtil.log(LOGGER, CLS, MTHafmt, lrx);
      throw lrx;
    }
  }

  /**
   * Marks only the given format to be up to date and invalidates all other
   * formats when content is modified in the context of one representation.
   * 
   * @param fmt
   *          Format that was updated.
   */
  protected final void markFormat(Format fmt)
  {
    // Exactly one flag is set to true; an edit made through one representation makes both other
    // copies stale.
    this.is_flat_current = Format.FLAT.equals(fmt);
    this.is_formed_current = Format.FORMED.equals(fmt);
    this.is_internal_current = Format.INTERNAL.equals(fmt);
  }

  /**
   * Invalidates the given format of the message representation.
   * 
   * @param fmt
   *          Format to invalidate.
   */
  protected final void invalidateFormat(Format fmt)
  {
    // Unlike markFormat(), this leaves the other flags untouched, so isAvailable() can become
    // false once the last current format is invalidated.
    switch (fmt)
    {
      case FLAT:
        this.is_flat_current = false;
        break;
      case FORMED:
        this.is_formed_current = false;
        break;
      case INTERNAL:
        this.is_internal_current = false;
        break;
    }
  }

  public final String getContentFlat()
  {
    return this.flat_content;
  }

  public final void setContentFlat(String msg)
  {
    // The level check stops the full message text being passed to the logger when FINE is off.
    if (LOGGER.isLoggable(Level.FINE))
      LOGGER.logp(Level.FINE, CLS, MTHscfl, msg);
    this.flat_content = msg;
    // Setting flat content makes the internal and formed copies stale, and they are rebuilt lazily
    // on the next updateFormat().
    this.markFormat(Format.FLAT);
  }

  public final MPFormedContent getContentFormed()
  {
    return formed_content;
  }

  public final MessageValidator getMessageValidator()
  {
    return message_validator;
  }

  /**
   * Validate the bound content.
   * 
   * @return List of issues found, or null if none.
   * @throws LocException
   *           processing problems
   */
  public  List<ProblemNotice> validateMessage() throws LocException
  {
    List<ProblemNotice> result = new ArrayList<ProblemNotice>();
    // Conformance transformation problems are collected and processing goes on
    List<ProblemNotice> problems = this.updateFormat(Format.FORMED);
    if (null != problems && !problems.isEmpty())
    {
      result.addAll(problems);
      for (ProblemNotice notice : problems)
      {
        LogUtil.log(VALIDATION_LOGGER, CLS, MTHvalm, notice);
      }
    }
    // Actual validation is here
    problems = this.formed_content.writeToInternal(true, null);
    // This keeps the flag rule used by updateInternalFromFormed(), because that helper is bypassed
    // here so the validation flag can be passed.
    this.is_internal_current = this.is_formed_current;
    if (null != problems && !problems.isEmpty())
    {
      result.addAll(problems);
    }
    // Callers get null instead of an empty list, and any list they receive is read-only.
    return result.isEmpty() ? null : Collections.unmodifiableList(result);
  }

  /*
   * Get localized message title, or an empty string if none is available.
   */
  public String getMessageTitle(Locale loc)
  {
    // The empty string is both the default and the value returned when a lookup fails, so callers
    // never get null.
    String title = ""; //$NON-NLS-1$
    try
    {
      LiteralKey titlekey = this.message_validator.getInternalApi().getMessageTitleKey();
      if (null != titlekey)
        title = LiResImpl.getLiteral(titlekey, loc, message_validator.getBundleClassLoader());
    }
    catch (Exception x)
    {
      if (LOGGER.isLoggable(Level.CONFIG))
        LOGGER.logp(Level.CONFIG, CLS, MTHgmti, "failed to get message title", x); //$NON-NLS-1$
    }
    return title;
  }
}
