// Stand-in for the broker configuration proxy API (com.ibm.broker.config.proxy), which no registry serves.
package com.ibm.broker.config.proxy;

import java.util.List;
import java.util.Properties;

/** The older listener form: responses, deletions and changes without correlation data. */
public interface AdministeredObjectListener {
    void processActionResponse(AdministeredObject obj, CompletionCodeType cc, List bipMessages, Properties referenceProperties);

    void processDelete(AdministeredObject deletedObject);

    void processModify(AdministeredObject affectedObject, List changedAttributes, List newChildren, List removedChildren);
}
