package com.ibm.dnq.queue;

import com.ibm.dnp.util.model.MessageMO;

/**
 * A <code>QcMessage</code> is a {@link MessageMO} that is extended to include
 * locking information about the message.
 */
public interface QcMessage extends MessageMO, QcMessageLock {
	/**
	 * Combining MessageMO with QcMessageLock means every message object also exposes its lock
	 * state and owner.
	 */
	String COPYRIGHT = "Licensed materials - Property of Northwind Systems, " + "5655-FIN, 5724-D96, " + "(C) Copyright Northwind Systems 2002, 2009 " + "  All Rights Reserved. " + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Systems.";
}
