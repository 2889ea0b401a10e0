package com.ibm.dnp.jab.wmb;

import com.ibm.broker.plugin.MbElement;
import com.ibm.broker.plugin.MbException;
import com.ibm.broker.plugin.MbMessage;
import com.ibm.broker.plugin.MbMessageAssembly;
import com.ibm.broker.plugin.MbNode;
import com.ibm.dnp.jab.common.ConfigurationException;
import com.ibm.dnp.jab.common.ConfigurationHandlerIf;
import com.ibm.dnp.jab.common.OuNotFoundException;
import com.ibm.dnp.util.services.ServiceMessages;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Reads the configuration through the configuration subflows wired to the node's terminals. The
 * subflows answer into the global environment under /ComIbmDni/Properties: the common properties
 * under Common, the configuration objects under &lt;OU&gt;/&lt;CT&gt;/&lt;CO&gt;/&lt;attribute&gt;;
 * an OU the configuration knows always gets its folder. A subflow is asked only for what the
 * global environment doesn't hold yet; the question is in LocalEnvironment
 * /ComIbmDni/Configuration/Request (OU, CT, CO and an Attribute per wanted attribute).
 */
public class ConfigurationHandler implements ConfigurationHandlerIf {

	/**
	 * Below the global environment root, so answers last for the whole input message and each is
	 * asked for only once.
	 */
	private static final String PROPERTIES = "ComIbmDni/Properties";

	private final MbNode node;
	private final String cfgCommon;
	private final String cfgCpn;
	private final String cfgScpn;

	/**
	 * @param cfgCommon terminal of the subflow that sets the common properties
	 * @param cfgCpn terminal of the subflow that reads a named configuration object
	 * @param cfgScpn terminal of the subflow that reads all objects of a configuration class
	 */
	public ConfigurationHandler(MbNode node, String cfgCommon, String cfgCpn, String cfgScpn) {
		this.node = node;
		this.cfgCommon = cfgCommon;
		this.cfgCpn = cfgCpn;
		this.cfgScpn = cfgScpn;
	}

	/**
	 * Returns the common properties; the subflow on cfgCommon is asked once per input message.
	 */
	public Map<String, String> getCommonProperties() throws ConfigurationException {
		try {
			// The global environment is shared with the input assembly, so a folder written by an
			// earlier call is found here.
			MbElement common = properties().getFirstElementByPath("Common");
			if (common == null) {
				MbMessageAssembly request = request();
				try {
					node.getOutputTerminal(cfgCommon).propagate(request);
				} finally {
					// The request's own trees are cleared even when propagation fails; only the
					// global environment keeps the answer.
					clear(request);
				}
				common = properties().getFirstElementByPath("Common");
			}
			// Still missing after asking means the subflow gave no answer.
			if (common == null) {
				throw new ConfigurationException(ServiceMessages.CONFIGURATION_NOT_FOUND_1, PROPERTIES + "/Common");
			}
			return attributes(common);
		} catch (MbException e) {
			throw new ConfigurationException(ServiceMessages.UNKNOWN_ERROR_1, e.toString());
		}
	}

	/**
	 * Result keys are "<OU>:<CT>:<CO>", e.g. OU BU1, CT DnfRmBic8 and CO X give "BU1:DnfRmBic8:X".
	 * Each value holds the object's attributes plus CT and CO, which replace attributes of the
	 * same name.
	 */
	public Map<String, ?> getConfiguration(List<Map<String, String>> filters) throws ConfigurationException {
		Map<String, Map<String, String>> result = new HashMap<String, Map<String, String>>();
		try {
			for (Map<String, String> filter : filters) {
				String ou = filter.get(OU);
				String ct = filter.get(CT);
				String co = filter.get(CO);
				MbMessageAssembly request = request();
				try {
					MbElement r = MbElementUtil.create(request.getLocalEnvironment().getRootElement(),
						"ComIbmDni/Configuration/Request");
					for (Map.Entry<String, String> e : filter.entrySet()) {
						if (OU.equals(e.getKey()) || CT.equals(e.getKey()) || CO.equals(e.getKey())) {
							// For OU, CT and CO the element is named after the text behind the
							// key's last dot; every other key names a wanted attribute.
							MbElementUtil.create(r, e.getKey().substring(e.getKey().lastIndexOf('.') + 1), e.getValue());
						} else {
							MbElementUtil.create(r, "Attribute", e.getKey());
						}
					}
					String path = ou + "/" + ct + (co != null ? "/" + co : "");
					// A folder already present, even an empty one, counts as answered, so the
					// subflow isn't asked again.
					if (properties().getFirstElementByPath(path) == null) {
						// With a CO the named object is asked for, without one all objects of the
						// class.
						node.getOutputTerminal(co != null ? cfgCpn : cfgScpn).propagate(request);
					}
				} finally {
					clear(request);
				}

				// An OU the configuration knows always gets its folder, so a missing one means the
				// OU is unknown.
				MbElement ouFolder = properties().getFirstElementByPath(ou);
				if (ouFolder == null) {
					throw new OuNotFoundException(ServiceMessages.CONFIGURATION_NOT_FOUND_1, ou);
				}
				MbElement ctFolder = ouFolder.getFirstElementByPath(ct);
				// A missing CT folder gives no objects and no error.
				for (MbElement o = ctFolder == null ? null : ctFolder.getFirstChild(); o != null; o = o.getNextSibling()) {
					if (co == null || co.equals(o.getName())) {
						Map<String, String> attrs = attributes(o);
						attrs.put(CT, ct);
						attrs.put(CO, o.getName());
						result.put(ou + ":" + ct + ":" + o.getName(), attrs);
					}
				}
			}
		} catch (MbException e) {
			throw new ConfigurationException(ServiceMessages.UNKNOWN_ERROR_1, e.toString());
		}
		return result;
	}

	/**
	 * Returns the LastUpdate common property (yyyy-MM-ddTHH:mm:ss, UTC), or null.
	 */
	public Date getLastUpdate() throws ConfigurationException {
		String s = getCommonProperties().get("LastUpdate");
		if (s == null) {
			return null;
		}
		// A format is made per call because SimpleDateFormat holds parse state in the instance.
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		f.setTimeZone(TimeZone.getTimeZone("UTC"));
		try {
			return f.parse(s);
		} catch (ParseException e) {
			// An unparsable value is treated like a missing one.
			return null;
		}
	}

	/**
	 * Creates the properties folder if missing, so lookups below it never start from null.
	 */
	private MbElement properties() throws MbException {
		MbElement root = MessageContext.getInstance().getAssembly().getGlobalEnvironment().getRootElement();
		MbElement p = root.getFirstElementByPath(PROPERTIES);
		return p != null ? p : MbElementUtil.create(root, PROPERTIES);
	}

	/**
	 * The request shares the input's global environment, where the subflow answers. It gets its
	 * own local environment and exception list and a copy of the input message.
	 */
	private static MbMessageAssembly request() throws MbException {
		MbMessageAssembly in = MessageContext.getInstance().getAssembly();
		return new MbMessageAssembly(in, new MbMessage(), new MbMessage(), new MbMessage(in.getMessage()));
	}

	/**
	 * Clears only the request's own trees; the shared global environment is left as it is.
	 */
	private static void clear(MbMessageAssembly request) throws MbException {
		request.getLocalEnvironment().clearMessage();
		request.getExceptionList().clearMessage();
		request.getMessage().clearMessage();
	}

	/**
	 * Maps each child's name to its value as a string; with duplicate names the last child wins.
	 */
	private static Map<String, String> attributes(MbElement folder) throws MbException {
		Map<String, String> m = new HashMap<String, String>();
		for (MbElement a = folder.getFirstChild(); a != null; a = a.getNextSibling()) {
			m.put(a.getName(), a.getValueAsString());
		}
		return m;
	}
}
