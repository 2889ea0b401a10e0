// Stand-in for the broker configuration proxy API (com.ibm.broker.config.proxy), which no registry serves.
package com.ibm.broker.config.proxy;

import java.util.List;
import java.util.Properties;

/** Receives responses, deletions and changes of the objects it is registered on. */
public interface AdvancedAdministeredObjectListener {
    void processActionResponse(AdministeredObject obj, CompletionCodeType cc, List<LogEntry> bipMessages,
            Properties referenceProperties, int correlationId, boolean completed);

    void processDelete(AdministeredObject deletedObject, long sequenceNumber);

    void processModify(AdministeredObject affectedObject, List<String> changedAttributes, List<String> newChildren,
            List<String> removedChildren, long sequenceNumber);
}
