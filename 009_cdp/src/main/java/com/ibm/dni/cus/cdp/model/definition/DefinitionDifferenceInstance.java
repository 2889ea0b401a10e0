/*
 * Groups the placeholders of one named instance into three maps (created, removed and changed) and
 * exposes them through the DefinitionDifferenceObjectWithPlaceholders interface. getOu and
 * getServer return null, so code working through that interface gets no value from them for this
 * object. Equality depends on the name only.
 */
package com.ibm.dni.cus.cdp.model.definition;

import com.ibm.dni.cus.cdp.model.ClonableModelObject;
import com.ibm.dni.cus.cdp.model.placeholder.Placeholder;

import java.util.Set;
import java.util.TreeMap;

public class DefinitionDifferenceInstance extends ClonableModelObject implements
        DefinitionDifferenceObjectWithPlaceholders {

	private static final long serialVersionUID = 6269338347933518744L;
	private String name = "";
    private TreeMap<Object,Placeholder> placeholdersCreated = new TreeMap<Object, Placeholder>();
    private TreeMap<Object,Placeholder> placeholdersRemoved = new TreeMap<Object, Placeholder>();
    private TreeMap<Object,Placeholder> placeholdersChanged = new TreeMap<Object, Placeholder>();

    @Override
    public String getOu() {
        return null;
    }

    @Override
    public String getServer() {
        return null;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // The output has the form "name placeholders_created[a,b] placeholders_removed[]
        // placeholders_changed[c]". Each list follows key order, commas appear only between
        // entries, and an empty map prints as "[]".
        String s = name + " placeholders_created[";
        Set pck = placeholdersCreated.keySet();
        for (int i=0; i<pck.size(); i++) {
            // Each entry is fetched through the i-th element of a fresh array of the key set,
            // which follows the map's sorted key order.
            Placeholder p = placeholdersCreated.get(pck.toArray()[i]);
            s += p;
            if (i<pck.size()-1) {
                s += ",";
            }
        }
        s += "]" + " placeholders_removed[";
        Set prk = placeholdersRemoved.keySet();
        for (int i=0; i<prk.size(); i++) {
            Placeholder p = placeholdersRemoved.get(prk.toArray()[i]);
            s += p;
            if (i<prk.size()-1) {
                s += ",";
            }
        }
        s += "]" + " placeholders_changed[";
        Set pck1 = placeholdersChanged.keySet();
        for (int i=0; i<pck1.size(); i++) {
            Placeholder p = placeholdersChanged.get(pck1.toArray()[i]);
            s += p;
            if (i<pck1.size()-1) {
                s += ",";
            }
        }
        s += "]";
        return s;
    }

    public TreeMap<Object, Placeholder> getPlaceholdersCreated() {
        return placeholdersCreated;
    }

    public void setPlaceholdersCreated(TreeMap<Object, Placeholder> placeholdersCreated) {
        this.placeholdersCreated = placeholdersCreated;
    }

    public TreeMap<Object, Placeholder> getPlaceholdersRemoved() {
        return placeholdersRemoved;
    }

    public void setPlaceholdersRemoved(TreeMap<Object, Placeholder> placeholdersRemoved) {
        this.placeholdersRemoved = placeholdersRemoved;
    }

    public TreeMap<Object, Placeholder> getPlaceholdersChanged() {
        return placeholdersChanged;
    }

    public void setPlaceholdersChanged(TreeMap<Object, Placeholder> placeholdersChanged) {
        this.placeholdersChanged = placeholdersChanged;
    }

    public boolean equals(Object o) {
        if (!(o instanceof DefinitionDifferenceInstance)) {
            return false;
        }
        
        DefinitionDifferenceInstance i = (DefinitionDifferenceInstance)o;
        // The placeholder maps are ignored, so two instances with the same name are equal even if
        // their changes differ; a null name on this object throws NullPointerException.
        return name.equals(i.getName());
    }

}
