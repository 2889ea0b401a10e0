package com.ibm.dnq.config.impl;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.util.services.ServiceRegistry;
import com.ibm.dnq.cfgdata.CfgDataService;

import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * CfgDataServiceLoggingProxy provides a CfgDataService that can be layered
 * around another CfgDataService, logging each request and its result.
 * 
 */
public class CfgDataServiceLoggingProxy implements CfgDataService {

    /**
     * Logger is named after this class, so its level can be set independently of other loggers.
     */
    private static final String CLS = CfgDataServiceLoggingProxy.class.getName();
    private static final Logger LOGGER = Logger.getLogger(CLS);
    private static final String NEW_LINE = System.getProperty("line.separator");
    /**
     * Counts requests across all three query methods; it is not synchronized, so numbers can
     * repeat or skip under concurrent calls.
     */
    private long requestCounter = 0L;
    /**
     * Every query is forwarded unchanged to this wrapped service.
     */
    private final CfgDataService api;

    public CfgDataServiceLoggingProxy(CfgDataService api_) {
        api = api_;
    }

    /**
     * Logs the request before and the result after delegation; an exception from the wrapped
     * service skips the result log and the exit trace.
     */
    @Override
    public Map<String, Map<String, String>> getConfiguration(String COS, String OU) throws LocException {
        enter("getConfiguration");

        // Incremented before logging so that the request and result messages share the same
        // number.
        requestCounter = requestCounter + 1;
        logConfRequest(COS, OU); // Let's know what we got requested.
        Map<String, Map<String, String>> result = api.getConfiguration(COS, OU);
        logConfResult(COS, OU, result);

        exit("getConfiguration");

        return result;
    }

    /**
     * Delegates to the wrapped service and logs the request and its result.
     * <br>
     * The result is a complex Map<String, Map<String, List<String>>> which
     * contains as a key the COCT(s) i.e. "Application:0:DNQ". The inner map is
     * keyed by the repeating OU name and holds the list of values of the
     * repeating attribute.
     * 
     * @param USER
     *            The user for which the Complex will be created
     * @param OU_
     *            This is the throttle value for this method it can reduce the
     *            search to a single OU like "HOST"
     * @param COCTList
     *            This is a list of complex values like combined Strings of CO_:
     *            Class Type: Configuration Object It will be queried against
     *            this list. So it's a filter.
     * 
     * @return A complex Map reflecting the wanted configuration is produced.
     * @throws LocException
     */
    @Override
    public Map<String, Map<String, List<String>>> getSecurity(String USER, String OU_, List<String> COCTList) throws LocException {
        enter("getSecurity");

        requestCounter = requestCounter + 1;
        logSecRequest(USER, OU_, COCTList); // Let's know what we got requested.
        // The result is returned as received, and logging does not alter it.
        Map<String, Map<String, List<String>>> result = api.getSecurity(USER, OU_, COCTList);
        logSecResult(USER, OU_, result);

        exit("getSecurity");

        return result;
    }

    /**
     * Delegates to the wrapped service and logs the request and its result.
     * <br>
     * The result is a complex Map<String, Map<String, Map<String, String>>>
     * which contains as a key the COCT(s) i.e. "Application:0:DNQ". The inner
     * map is keyed by each repeating value of the OU and holds the attribute
     * names and values belonging to it.
     * 
     * @param USER
     *            The user for which the Complex will be created
     * @param OU_
     *            This is the throttle value for this method it can reduce the
     *            search to a single OU like "HOST"
     * @param COCTList
     *            This is a list of complex values like combined Strings of CO_:
     *            Class Type: Configuration Object It will be queried against
     *            this list. So it's a filter.
     * 
     * @return A complex Map reflecting the wanted configuration is produced.
     * @throws LocException
     * 
     */
    @Override
    public Map<String, Map<String, Map<String, String>>> getSecurityWithAttrValue(String USER, String OU_, List<String> COCTList) throws LocException {
        // Traced under the name "getSecurity", the same name as the method above, so the two
        // cannot be told apart in entering/exiting records.
        enter("getSecurity");

        requestCounter = requestCounter + 1;
        logSecRequest(USER, OU_, COCTList); // Let's know what we got requested.

        Map<String, Map<String, Map<String, String>>> result = api.getSecurityWithAttrValue(USER, OU_, COCTList);
        logSecResultWithAttrValue(USER, OU_, result);

        exit("getSecurity");

        return result;
    }

    /**
     * The wrapped service is passed in through the constructor, so there is nothing to read from
     * config or registry.
     */
    @Override
    public void init(Map<String, String> config, ServiceRegistry registry) throws LocException {
        // Nothing to do
    }

    private void logConfRequest(String COS, String OU) {
        String METH = this.getClass().getName() + ".requestConf" + "(REQUEST=" + requestCounter + "): ";
        String requestMsg = METH + "got requested COS" + " of '" + COS + "' and requested OU" + " of '" + OU + "'";
        LOGGER.fine(requestMsg);
    }

    private void logSecRequest(String USER, String OU_, List<String> COCTList) {
        String METH = this.getClass().getName() + ".requestSec(REQUEST=" + requestCounter + "): ";
        String requestMsg = METH + "got requested USER of '" + USER + "' and requested OU of '" + OU_ + "'";

        // A null COCTList throws NullPointerException here, before the wrapped service is called.
        for (String entry : COCTList) {
            requestMsg += "   Entry = " + entry + NEW_LINE;
        }
        LOGGER.fine(requestMsg);
    }

    private void logConfResult(String COS, String OU, Map<String, Map<String, String>> result) {

        String METH = this.getClass().getName() + ".requestConf(REQUEST=" + requestCounter + "): ";

        // A null or empty result is logged as WARNING whatever the FINE setting is.
        if (result == null || result.isEmpty()) {
            String noResultMsg = METH + "returns empty list for requested COS: " + COS + "and requested OU of: " + OU;
            LOGGER.log(Level.WARNING, noResultMsg);
        } else {
            // Only serialize the result when FINE logging is enabled.
            Level l = getLevel(LOGGER);
            // getLevel can return null when no logger in the chain has a level, and that would
            // throw here.
            if (l.intValue() <= Level.FINE.intValue()) {
                String mapContentMsg = METH + "result for " + "COS" + " '" + COS + "' " + "and OU" + " '" + OU + "':" + NEW_LINE;

                for (Map.Entry<String, Map<String, String>> outerEntry : result.entrySet()) {
                    mapContentMsg += "   Key = " + outerEntry.getKey() + NEW_LINE;

                    // A null inner map throws NullPointerException while logging, but only when
                    // FINE is enabled.
                    for (Map.Entry<String, String> innerEntry : (outerEntry.getValue()).entrySet()) {
                        mapContentMsg += "      Entry = " + "<" + innerEntry.getKey() + "," + innerEntry.getValue() + ">" + NEW_LINE;
                    }
                }
                LOGGER.fine(mapContentMsg);
            }
        }
    }

    private void logSecResult(String USER, String OU, Map<String, Map<String, List<String>>> result) {

        String METH = this.getClass().getName() + ".requestSec(REQUEST=" + requestCounter + "): ";

        if (result == null || result.isEmpty()) {
            String noResultMsg = METH + "returns empty list for " + "requested USER: " + USER + "and requested OU of: " + OU;
            LOGGER.log(Level.WARNING, noResultMsg);
        } else {
            // Only serialize the result when FINE logging is enabled.
            Level l = getLevel(LOGGER);
            if (l.intValue() <= Level.FINE.intValue()) {
                String mapContentMsg = METH + "result for " + "USER" + " '" + USER + "':" + NEW_LINE;

                for (Map.Entry<String, Map<String, List<String>>> outerEntry : result.entrySet()) {
                    mapContentMsg += "   Key = " + outerEntry.getKey() + NEW_LINE;

                    for (Map.Entry<String, List<String>> innerEntry : (outerEntry.getValue()).entrySet()) {

                        mapContentMsg += "      Entry = " + "<" + innerEntry.getKey() + "," + "<" + printList(innerEntry.getValue()) + ">>" + NEW_LINE;
                    }
                }
                LOGGER.fine(mapContentMsg);
            }
        }
    }

    private void logSecResultWithAttrValue(String USER, String OU, Map<String, Map<String, Map<String, String>>> result) {

        String METH = this.getClass().getName() + ".requestSec(REQUEST=" + requestCounter + "): ";

        if (result == null || result.isEmpty()) {
            String noResultMsg = METH + "returns empty list for " + "requested USER: " + USER + "and requested OU of: " + OU;
            LOGGER.log(Level.WARNING, noResultMsg);
        } else {
            // Only serialize the result when FINE logging is enabled.
            Level l = getLevel(LOGGER);
            if (l.intValue() <= Level.FINE.intValue()) {
                String mapContentMsg = METH + "result for " + "USER" + " '" + USER + "':" + NEW_LINE;

                for (Map.Entry<String, Map<String, Map<String, String>>> outerEntry : result.entrySet()) {
                    mapContentMsg += "   Key = " + outerEntry.getKey() + NEW_LINE;

                    for (Map.Entry<String, Map<String, String>> innerEntry : (outerEntry.getValue()).entrySet()) {
                        mapContentMsg += "      Entry = " + "<" + innerEntry.getKey() + NEW_LINE;

                        for (Map.Entry<String, String> innerInnerEntry : (innerEntry.getValue()).entrySet()) {
                            mapContentMsg += "         Entry = " + "<" + innerInnerEntry.getKey() + "," + "<" + innerInnerEntry.getValue() + ">>" + NEW_LINE;
                        }
                    }
                }
                LOGGER.fine(mapContentMsg);
            }
        }
    }

    /**
     * Each entry is followed by a comma, trailing one included: ["a","b"] gives "a,b,"; an empty
     * list gives "".
     */
    private String printList(List<String> list) {
        String result = "";
        for (String entry : list) {
            result += entry + ",";
        }
        return result;
    }

    /**
     * Returns the effective level of the logger, walking up the parent chain
     * until a level is set.
     */
    public static Level getLevel(Logger logger) {
        Level result = logger.getLevel();
        while (result == null && logger.getParent() != null) {
            logger = logger.getParent();
            result = logger.getLevel();
        }
        return result;
    }

    private void enter(String method) {
        LOGGER.entering(this.getClass().getSimpleName(), method + "()");
    }

    private void exit(String method) {
        LOGGER.exiting(this.getClass().getSimpleName(), method + "()");
    }
}
