/*
 * Pairs one AbstractRmaObject with the set of ActionIf values that go with it, storing both
 * references as given and rendering them together for logging.
 */
package com.ibm.dnf.rma.common;

import java.util.Set;


@SuppressWarnings("rawtypes")
public class RmaObjectWithActions {
// Instance Data
  private AbstractRmaObject     rmaObject = null;
  private Set<? extends ActionIf>  actions = null;
// Create methods
  public RmaObjectWithActions(AbstractRmaObject    object,
                              Set<? extends ActionIf> actions)
  {
    this.rmaObject = object;
    this.actions   = actions;
  }
// Getter
  public AbstractRmaObject getRmaObject() {
    return rmaObject;
  }
// Setter
  public void setRmaObject(AbstractRmaObject object) {
    this.rmaObject = object;
  }
// Getter
  public Set<? extends ActionIf> getActions() {
    return actions;
  }
// Setter
  public void setActions(Set<? extends ActionIf> set) {
    this.actions = set;
  }


  /***************************************************************************
   *** Object
   **************************************************************************/
  public String toString()
  {
    // Starts from Object's default class-and-hash text, puts the wrapped object on its own line (a
    // null object prints as "null"), and adds an "Actions:" line only when the set is non-null and
    // non-empty, with each action preceded by a space.
    StringBuilder sb = new StringBuilder(super.toString());
    sb.append("\n").append(rmaObject);
    // Format actions in a single line - if present
    if ((actions != null) && !actions.isEmpty())
    { sb.append("\n").append("Actions:");
      for (ActionIf i : actions)
      { sb.append(" ").append(i.toString());
      }
    }

    return sb.toString();
  }
}
