package com.ibm.dnq.util;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.nlsutil.MessageConst;

/**
 * Base class for localized checked exceptions.
 */
public class DnqException extends LocException
{
  public static final String COPYRIGHT = "Licensed materials - Property of Example Corp., 5655-FIN, 5724-D96, (C) Copyright Example Corp. 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

  /**
   * Constructor with message, parameter objects and cause exception.
   * @param mc    Message constant.
   * @param args  Parameter objects.
   * @param dart  Chained exception.
   */
  public DnqException(MessageConst mc, Object[] args, Throwable dart)
  {
    // Message lookup and argument formatting are left to the base class.
    super(mc, args, dart);
  }

  /**
   * Constructor with message and parameter objects.
   * @param mc    Message constant.
   * @param args  Parameter objects.
   */
  public DnqException(MessageConst mc, Object[] args)
  {
    // A null cause means this exception has no chained exception.
    this(mc, args, null);
  }

  /**
   * Constructor with message and chained exception.
   * @param mc    Message constant.
   * @param dart  Chained exception.
   */
  public DnqException(MessageConst mc, Throwable dart)
  {
    this(mc, null, dart);
  }

  /**
   * Constructor with message.
   * @param mc    Message constant.
   */
  public DnqException(MessageConst mc)
  {
    this(mc, null, null);
  }

  // class DnqException
}
