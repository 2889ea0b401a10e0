/*
 * Keeps one shared instance that holds the services the protocol code needs: configuration, event
 * and message output handlers, a database handler, an AspAccessor and a DnfcLauRm handler. Code
 * obtains it through getInstance, wires each component in with its setter and reads it back with
 * the matching getter. Each getter returns null until its setter has run. getProperties reads the
 * common configuration properties on every call and wraps them in the inner Properties view, which
 * maps four fixed keys to accessors.
 */
package com.ibm.dnf.rma.protocol;

import com.ibm.dnf.lau.DnfcLauRm;
import com.ibm.dnp.aspal.AspAccessor;
import com.ibm.dnp.jab.common.ConfigurationException;
import com.ibm.dnp.jab.common.ConfigurationHandlerIf;
import com.ibm.dnp.jab.common.EventHandlerIf;
import com.ibm.dnp.jab.common.MessageOutputHandlerIf;

import java.util.HashMap;
import java.util.Map;

/**
 * A singleton class that is considered as container of all necessary
 * components for protocol operation.
 */
public class ApplicationContext {

    private static final String COPYRIGHT = "\n"
        + " Licensed materials - Property of Northwind Systems\n" + "\n" + " 5655-FIN\n"
        + " 5724-D96\n" + "\n"
        + " (C) Copyright Northwind Systems 2002, 2011  All Rights Reserved.\n"
        + "\n" + " US Government Users Restricted Rights - Use, duplication\n"
        + " or disclosure restricted by GSA ADP Schedule Contract\n"
        + " with Northwind Systems.\n";

    /**
     * Inner, non-static class, so each instance is tied to an ApplicationContext. It only looks
     * values up by fixed keys, and each getter returns whatever the map gives for a key that is
     * absent.
     */
    public class Properties {

        private Map<String, String> properties = null;

        public Properties(Map<String, String> properties) {
            this.properties = properties;
        }

        public String getInstance() {
            return properties.get("Instance");
        }

        public String getService() {
            return properties.get("Service");
        }

        public String getQueueManager() {
            return properties.get("QueueManager");
        }

        /**
         * Reads the key BrokerUID, not UserId.
         */
        public String getUserId() {
            return properties.get("BrokerUID");
        }

    }

    protected static ApplicationContext instance = null;

    protected ConfigurationHandlerIf configurationHandler;

    protected EventHandlerIf eventHandler;

    protected MessageOutputHandlerIf<AbstractPdu> messageOutputHandler;

    protected DatabaseHandlerIf databaseHandler;

    protected AspAccessor aspAccessor;

    protected DnfcLauRm lauHandler;

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private ApplicationContext() {
    }

    public static ApplicationContext getInstance() {
        // The outer check skips locking once the instance exists. The inner check, made while
        // holding the class lock, stops two threads that both saw null from each creating an
        // instance.
        if (instance == null) {
            synchronized (ApplicationContext.class) {
                if (instance == null) {
                    instance = new ApplicationContext();
                }
            }
        }
        return instance;
    }

    public void setConfigurationHandler(
            ConfigurationHandlerIf configurationHandler) {
        this.configurationHandler = configurationHandler;
    }

    public void setEventHandler(EventHandlerIf eventHandler) {
        this.eventHandler = eventHandler;
    }

    public void setMessageOutputHandler(
            MessageOutputHandlerIf<AbstractPdu> messageOutputHandler) {
        this.messageOutputHandler = messageOutputHandler;
    }

    public void setDatabaseHandler(DatabaseHandlerIf databaseHandler) {
        this.databaseHandler = databaseHandler;
    }

    public void setAspAccessor(AspAccessor aspAccessor) {
        this.aspAccessor = aspAccessor;
    }

    public void setLauHandler(DnfcLauRm lauHandler) {
        this.lauHandler = lauHandler;
    }

    public ConfigurationHandlerIf getConfigurationHandler() {
        return configurationHandler;
    }

    public EventHandlerIf getEventHandler() {
        return eventHandler;
    }

    public MessageOutputHandlerIf<AbstractPdu> getMessageOutputHandler() {
        return messageOutputHandler;
    }

    public DatabaseHandlerIf getDatabaseHandler() {
        return databaseHandler;
    }

    public AspAccessor getAspAccessor() {
        return aspAccessor;
    }

    public DnfcLauRm getLauHandler() {
        return lauHandler;
    }

    public Properties getProperties() {

        // Starts as an empty map, so when no configuration handler is set the returned Properties
        // finds no value for any key.
        Map props = new HashMap<String, String>();
        try {
            if (configurationHandler != null) {
                // If getCommonProperties throws ConfigurationException, the catch below discards
                // it and props keeps the empty map. Callers therefore cannot tell a configuration
                // error from missing values.
                props = configurationHandler.getCommonProperties();
            }
        } catch (ConfigurationException e) {
        }

        // Builds a new wrapper on every call, so each result reflects the configuration handler's
        // answer at that moment.
        return new Properties(props);
    }

}
