/*
 * Defines a source for the configured queues: one call returns them as QueueMO objects or signals
 * failure with LocException.
 */
package com.ibm.dnq.queue.service;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.util.model.QueueMO;

import java.util.List;

public interface QueueListProvider {
  /**
   * As an interface field this string is implicitly public, static and final, and every
   * implementing class inherits it.
   */
  String COPYRIGHT = "Licensed materials - Property of Example Corp, 5655-FIN, 5724-D96, (C) Copyright Example Corp. 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

  /**
   * @return a list of QueueMO instances which denote the configured queues
   */
  public List<QueueMO> getQueueList() throws LocException;

}
