package com.ibm.dnq.web.msgpres;

/**
 * Enumeration of the message actions offered by the message presentation.
 */
public enum MsgPMsgAction
implements MessageAction {

  /**
   * Validate the current message.
   */
  VALIDATE ("validate", true, false),

  /**
   * Request for printable page.
   */
  PRINT ("print", false, false)
;

  private static final String COPYRIGHT =
    "Licensed materials - Property of IBM, 5655-FIN, 5724-D96, (C) Copyright IBM " +
    "Corp. 2002, 2009   All Rights Reserved. US Government Users Restricted " +
    "Rights - Use, duplication or disclosure restricted by GSA ADP Schedule " +
    "Contract with IBM Corp.";




  // PRIVATE INSTANCE VARIABLES

  /**
   * The unique internal name of the action.
   * This is the name of the action for processing
   * and by related components.
   */
  private final String action_key;


  /**
   * Whether the action needs the message validated first; VALIDATE sets this, PRINT does not.
   */
  private final boolean val_required;
  /**
   * Whether the action throws away unsaved edits; no constant here sets it, so none of these
   * actions asks for confirmation.
   */
  private final boolean discard_changes;


  // PRIVATE METHODS

  /**
   * Instantiates an enum constant with the given parameters.
   * The parameters are described at the corresponding properties.
   */
  MsgPMsgAction(String key, boolean vreq, boolean disc) {

    // The key must be unique among all actions, because request parameter names are built from it
    // and matched against it.
    action_key = key;
    val_required = vreq;
    discard_changes = disc;

  } // end CTOR




  // MESSAGEACTION IMPLEMENTATION

  public final String getKey() { return action_key; }

  public final boolean getValidationRequired() { return val_required; }

  public final boolean getDiscardChanges() { return discard_changes; }


} // end ENUM MsgPMsgAction
