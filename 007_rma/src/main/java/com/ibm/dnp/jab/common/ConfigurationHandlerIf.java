package com.ibm.dnp.jab.common;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Reads the configuration of the application.
 */
public interface ConfigurationHandlerIf {

	/** Name of the filter entry and result attribute holding the OU. */
	String OU = "DNPJ.INT.OU";
	/** Name of the filter entry and result attribute holding the configuration class. */
	String CT = "DNPJ.INT.CT";
	/** Name of the filter entry and result attribute holding the configuration object. */
	String CO = "DNPJ.INT.CO";

	/**
	 * Returns the common properties (Instance, SchemaEvent, Service, QueueManager, BrokerUID, ...).
	 */
	Map<String, String> getCommonProperties() throws ConfigurationException;

	/**
	 * Returns the configuration objects that match one of the filters. A filter holds the OU, the
	 * class and optionally the object (keys OU, CT, CO) and the names of wanted attributes. The
	 * result is keyed "OU:CT:CO"; each value is a Map&lt;String,String&gt; of the object's
	 * attributes, which also holds CT and CO.
	 */
	Map<String, ?> getConfiguration(List<Map<String, String>> filters) throws ConfigurationException;

	/**
	 * Returns the time of the last update of the configuration, or null if it isn't known.
	 */
	Date getLastUpdate() throws ConfigurationException;
}
