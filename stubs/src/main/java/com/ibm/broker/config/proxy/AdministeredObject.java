// Stand-in for the broker configuration proxy API (com.ibm.broker.config.proxy), which no registry serves.
package com.ibm.broker.config.proxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.UUID;
import java.util.Vector;

/**
 * An object of the broker domain kept in memory (see TopologyProxy). Listeners registered on it are
 * called in the thread that makes a change, when the change is done.
 */
public abstract class AdministeredObject {
    TopologyProxy topology;
    String name;
    final String uuid = UUID.randomUUID().toString();
    boolean running = true;
    boolean deleted = false;
    CompletionCodeType lastCompletionCode = CompletionCodeType.unknown;
    Vector<LogEntry> lastBIPMessages = new Vector<LogEntry>();
    private final List<AdvancedAdministeredObjectListener> advListeners = new ArrayList<AdvancedAdministeredObjectListener>();
    private final List<AdministeredObjectListener> listeners = new ArrayList<AdministeredObjectListener>();

    AdministeredObject(TopologyProxy topology, String name) {
        this.topology = topology;
        this.name = name;
    }

    public abstract ConfigurationObjectType getConfigurationObjectType();

    /** The objects directly below this one. */
    List<? extends AdministeredObject> children() {
        return Collections.emptyList();
    }

    /**
     * Only deletion makes properties unavailable here; the real proxy also throws until the
     * object's properties have come from the broker.
     */
    void checkAvailable() throws ConfigManagerProxyPropertyNotInitializedException {
        if (deleted) {
            throw new ConfigManagerProxyPropertyNotInitializedException(getType() + " " + name + " has been deleted");
        }
    }

    public String getName() throws ConfigManagerProxyPropertyNotInitializedException {
        checkAvailable();
        return name;
    }

    /**
     * The rename takes effect at once and is saved; the real proxy only submits the change, which
     * takes effect when the broker answers.
     */
    public void setName(String newName) throws ConfigManagerProxyLoggedException {
        name = newName;
        topology.save();
    }

    public String getUUID() {
        return uuid;
    }

    public String getType() {
        return getConfigurationObjectType().toString();
    }

    public boolean isRunning() throws ConfigManagerProxyPropertyNotInitializedException {
        checkAvailable();
        return running;
    }

    public CompletionCodeType getLastCompletionCode() {
        return lastCompletionCode;
    }

    public Vector<LogEntry> getLastBIPMessages() {
        return lastBIPMessages;
    }

    /** The child whose UUID or name is the given string, or null. */
    public AdministeredObject getManagedSubcomponentFromStringRepresentation(String s) {
        for (AdministeredObject child : children()) {
            if (child.uuid.equals(s) || child.name.equals(s)) {
                return child;
            }
        }
        return null;
    }

    /** The in-memory state is always current, so there is nothing to fetch. */
    public void refresh() throws ConfigManagerProxyLoggedException {
    }

    public void registerListener(AdvancedAdministeredObjectListener l) {
        advListeners.add(l);
    }

    public void registerListener(AdministeredObjectListener l) {
        listeners.add(l);
    }

    public void deregisterListener(AdministeredObjectListener l) {
        listeners.remove(l);
    }

    void fireResponse(CompletionCodeType cc, List<LogEntry> messages, Properties props, boolean completed) {
        for (AdvancedAdministeredObjectListener l : new ArrayList<AdvancedAdministeredObjectListener>(advListeners)) {
            l.processActionResponse(this, cc, messages, props, topology.correlationId, completed);
        }
        for (AdministeredObjectListener l : new ArrayList<AdministeredObjectListener>(listeners)) {
            l.processActionResponse(this, cc, messages, props);
        }
    }

    void fireDelete() {
        for (AdvancedAdministeredObjectListener l : new ArrayList<AdvancedAdministeredObjectListener>(advListeners)) {
            l.processDelete(this, System.currentTimeMillis());
        }
        for (AdministeredObjectListener l : new ArrayList<AdministeredObjectListener>(listeners)) {
            l.processDelete(this);
        }
    }

    void fireNewChildren(List<String> newChildren) {
        List<String> none = Collections.emptyList();
        for (AdvancedAdministeredObjectListener l : new ArrayList<AdvancedAdministeredObjectListener>(advListeners)) {
            l.processModify(this, none, newChildren, none, System.currentTimeMillis());
        }
        for (AdministeredObjectListener l : new ArrayList<AdministeredObjectListener>(listeners)) {
            l.processModify(this, none, newChildren, none);
        }
    }

    public String toString() {
        return name;
    }

    public String toVerboseString() {
        return getType() + " '" + name + "' uuid=" + uuid + " running=" + running + " lastCompletionCode=" + lastCompletionCode;
    }
}
