package com.ibm.dnq.util.mear;

/**
 * Constants for the handling of extended information from a server-side
 * operation.
 */
public interface XIConstants
{
   //----------------------------------------------------------------------
   // constants
   //----------------------------------------------------------------------
   String COPYRIGHT = "Licensed materials - Property of Example Corp, 5655-FIN, 5724-D96, (C) Copyright Example Corp. 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

   /**
    * The key of a message operation to be reported as extra info. The extra
    * information is specific for the type of client operation. This key
    * identifies the type of client operation that caused the server to
    * generate some extra information.
    *
    * <br> values not known by {@link ERMessageOp} are ignored
    */
   String MESSAGE_OP = "ximop";

   /**
    * The key of a message identifier to be reported as extra info.
    *
    * <br>if the value of {@link #MESSAGE_OP ximop} signals a create operation,
    * the identifier of the message created by the operation is set with
    * this key
    */
   String MESSAGE_ID = "ximid";
}
