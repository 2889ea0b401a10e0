/*
 * Holds a resource set's optional restriction: a type from server, ou and ou-server, with empty
 * meaning none, plus the placeholders the restriction names. check() looks each placeholder up in
 * the database of the back-referenced set's bundle and requires it to exist. For the server and ou
 * types it must also have exactly that scope. The ResourceSet passed to check only supplies the
 * name used in messages.
 */
package com.ibm.dni.cus.cdp.model.bundle;

import com.ibm.dni.cus.cdp.appl.CDPConstants;
import com.ibm.dni.cus.cdp.model.ClonableModelObject;
import com.ibm.dni.cus.cdp.model.placeholder.Placeholder;
import com.ibm.dni.cus.cdp.nls.MessageWriter;

import java.util.TreeMap;

/**
 * <p>
 * The class ResourceSetScopeRestriction holds the restriction of a resource set.
 */
public class ResourceSetScopeRestriction extends ClonableModelObject implements CDPConstants {
    private static final long serialVersionUID = 4844391374532171766L;

    /**
     * setType accepts only these values, so the empty default, which ResourceSet.check accepts for
     * every scope except instance, cannot be restored through it.
     */
    private static final String[] AllowedRestrictions = {"server", "ou", "ou-server"};

    private String type = "";
    private TreeMap<Object, Placeholder> placeholders = new TreeMap<Object, Placeholder>();
    /**
     * The back reference is set at construction and is what check() uses to reach the database.
     */
    private ResourceSet resourceSet = null;

    public ResourceSetScopeRestriction(ResourceSet set) {
        this.resourceSet = set;
    }

    public String getType() {
        return type;
    }

    public TreeMap<Object, Placeholder> getPlaceholders() {
        return placeholders;
    }

    /**
     * An unknown value returns false and keeps the previous type; a null argument throws on
     * equals.
     */
    public boolean setType(String type) {
        boolean found = false;

        for (int i = 0; !found && i < AllowedRestrictions.length; i++) {
            if (type.equals(AllowedRestrictions[i]))
                found = true;
        }
        if (found)
            this.type = type;
        return found;
    }

    public void setPlaceholders(TreeMap<Object, Placeholder> placeholders) {
        this.placeholders = placeholders;
    }

    @Override
    public String toString() {
        // Gives the type followed by the complete placeholder names in brackets; an empty
        // restriction gives "[]".
        String s = getType();

        s = s + "[";
        for (int i = 0; i < placeholders.size(); i++) {
            Placeholder ph = placeholders.get(placeholders.keySet().toArray()[i]);
            s = s + ph.getCompleteName();
            if (i < (placeholders.size() - 1))
                s = s + ",";
        }
        s = s + "]";

        return s;
    }

    /**
     * The method check ensures that a placeholder has always the appropriated scope.
     * @param rs The resource set as context
     * @return true if all placeholders exist and have a matching scope
     */
    public boolean check(ResourceSet rs) {
        // Every placeholder is checked even after a failure, so each gets its own message.
        boolean ok = true;

        for (int i = 0; i < getPlaceholders().size(); i++) {
            Placeholder ph = getPlaceholders().get(getPlaceholders().keySet().toArray()[i]);
            Placeholder p = resourceSet.getBundle().getDatabase().getPlaceholder(ph.getNameSpace(), ph.getPureName());

            if (p != null) {
                boolean scopeOk = true;
                // The ou-server and empty types apply no scope test, so their placeholders only
                // need to exist.
                if (type.equals("server")) {
                    if (!p.getScope().equals("server"))
                        scopeOk = false;
                } else if (type.equals("ou")) {
                    if (!p.getScope().equals("ou"))
                        scopeOk = false;
                }
                // The message is printed only for a placeholder whose own scope does not match.
                if (!scopeOk) {
                    ok = false;
                    MessageWriter.print("RestrictionPlaceholderScopeError", new Object[] {ph.getCompleteName(), rs.getName()});
                }
            } else {
                ok = false;
                MessageWriter.print("RestrictionPlaceholderMissing", new Object[] {ph.getCompleteName(), rs.getName()});
            }
        }
        return ok;
    }
}
