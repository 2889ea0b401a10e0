/*
 * Adds a fixed depth and display name to the queue model object used for display. If no display
 * name is given, it falls back to the queue ID's name. The nested comparator sorts queues by the
 * ID's name and then by its type.
 */
package com.ibm.dnq.web.quemsg;

import com.ibm.dnp.util.model.OrgUnitMO;
import com.ibm.dnp.util.model.QueueID;
import com.ibm.dnp.util.model.QueueModelObject;
import com.ibm.dnp.util.model.QueueType;

import java.io.Serializable;

/**
 * Extends QueueModelObject with display-related queue info: the queue depth and the display name.
 */
public final class QInfo extends QueueModelObject implements Serializable
{
  private static final String COPYRIGHT =
    "Licensed materials - Property of Northwind, 5655-FIN, 5724-D96" +
    ", (C) Copyright Northwind Ltd. 2002, 2009 " +
    "  All Rights Reserved. US Government Users Restricted Rights - " +
    "Use, duplication or disclosure restricted by GSA ADP Schedule " +
    "Contract with Northwind Ltd.";

  private final int queue_depth;
  private final String display_name;

  public QInfo (OrgUnitMO oumo, QueueID queid, int depth, String dispname)
  {
    super (oumo, queid);
    queue_depth = depth;
    // With a null dispname, the display name becomes queid.getName(), so it is null only when that
    // name is null too.
    display_name = dispname != null ? dispname : queid.getName();
  }

  public final int getDepth()
  {
    return queue_depth;
  }

  public final String getDisplayName()
  {
    return display_name;
  }


  /**
   * Orders queues by name, then by type.
   */
  public static final class Comparator implements java.util.Comparator<QInfo>
  {
    private static final String COPYRIGHT =
      "Licensed materials - Property of Northwind, 5655-FIN, 5724-D96" +
      ", (C) Copyright Northwind Ltd. 2002, 2009 " +
      "  All Rights Reserved. US Government Users Restricted Rights - " +
      "Use, duplication or disclosure restricted by GSA ADP Schedule " +
      "Contract with Northwind Ltd.";

    /**
     * A null name sorts before any non-null name. A null type sorts after any non-null type.
     */
    public final int compare (QInfo q1, QInfo q2) throws ClassCastException
    {
      if (q1 == q2)
        return 0;

      String n1 = q1.getID().getName();
      String n2 = q2.getID().getName();
      int cmp = 0;
      // This reference check returns 0 when both names are null or point to the same string. Names
      // that are equal but separate objects are handled by compareTo below.
      if (n1 == n2)
        cmp = 0;
      else if (n1 == null)
        cmp = -1;
      else if (n2 == null)
        cmp = 1;
      else
        cmp = n1.compareTo (n2);

      if (cmp == 0)
      {
        QueueType t1 = q1.getID().getType();
        QueueType t2 = q2.getID().getType();
        // Two queues both named "IN" with different non-null types are ordered by QueueType's enum
        // declaration order.
        if (t1 != t2)
        {
          if (t1 == null)
            cmp = 1;
          else if (t2 == null)
            cmp = -1;
          else
            cmp = t1.compareTo (t2);
        }
      }

      return cmp;
    }

    /**
     * Any two instances of this comparator class count as equal, since it holds no state.
     */
    @Override public final boolean equals (Object o)
    {
      return o != null && getClass().equals (o.getClass());
    }
  }
}
