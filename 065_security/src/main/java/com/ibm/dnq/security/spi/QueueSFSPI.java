package com.ibm.dnq.security.spi;

import com.ibm.dnp.util.services.ContextualService;
import com.ibm.dnq.security.QueueSecFilter;
import com.ibm.dnq.security.SecurityServiceContext;

/**
 * An interface to be implemented by plugins that filter queues in accordance to security policies.
 * 
 */
public interface QueueSFSPI
    extends ContextualService<SecurityServiceContext>,
    QueueSecFilter {

  /** COPYRIGHT_STATEMENT */
  static final String COPYRIGHT = "Licensed materials - Property of IBM, 5655-FIN, 5724-D96, (C) Copyright IBM Corp. 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

}
