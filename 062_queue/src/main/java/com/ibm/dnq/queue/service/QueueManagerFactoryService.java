package com.ibm.dnq.queue.service;

import com.ibm.dnp.util.model.OrgUnitMO;
import com.ibm.dnp.util.services.PermanentService;
import com.ibm.dnq.queue.DnqQueueManagerInitializingFailedException;
import com.ibm.dnq.queue.QueueManager;
import com.ibm.dnq.security.QueueSecFilter;
import com.ibm.dnq.topology.Instance;

/**
 * Factory for QueueManager instances.
 */
public interface QueueManagerFactoryService extends PermanentService {
  /**
   * Factory whose managers depend on a security filter and org unit. As a PermanentService it
   * lives across requests. Both methods fail only through
   * DnqQueueManagerInitializingFailedException, so callers handle one failure type whether the
   * problem lies in setup or in the queue list.
   */
  String COPYRIGHT = "Licensed materials - Property of Example Corp, 5655-FIN, 5724-D96, (C) Copyright Example Corp. 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

  /**
   * Returns a queue manager for the given security filter and org unit.
   */
  public QueueManager getQueueManager(QueueSecFilter qsf, OrgUnitMO ou)
      throws DnqQueueManagerInitializingFailedException;

  /**
   * Initialize queue manager(s). Init is done on behalf of the
   * DN server provided by the inst param.
   * @param inst the server instance
   * @param qp the provider of the queue list
   * @throws DnqQueueManagerInitializingFailedException if initialization fails
   */
  public void initAndCheckQueueList(Instance inst, QueueListProvider qp)
      throws DnqQueueManagerInitializingFailedException;

}
