package com.ibm.dnq.topology;

import com.ibm.dnp.util.model.QueueMO;

/**
 * A queue configured in an org unit.
 */
public interface Queue extends QueueMO {
}
