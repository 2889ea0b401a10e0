/*
 * Loads XML property resources into per-definition-set configurations at init time and uses them
 * to build message analyzers, header field lists, header templates and header property updates.
 * init must run before the lookups and template reading, because it sets the header serialization
 * service and the config map they read. Loading follows a fixed order. The default resource comes
 * first, then one resource per definition set; a set without its own resource falls back to its
 * domain's resource and then to the default. Lookups walk the same three levels (set ID, domain
 * ID, null key) and pass each candidate through a filter, so a level whose config lacks the needed
 * part can be skipped.
 */
package com.ibm.dnq.maxhf.impl;

import com.ibm.dni.msgstds.ibmapi.CommonMessageDomainService;
import com.ibm.dni.msgstds.ibmapi.MessageDefSetSO;
import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.nlsutil.LogUtil;
import com.ibm.dnp.util.model.MessageDefSetMO;
import com.ibm.dnp.util.model.MessageTypeID;
import com.ibm.dnp.util.services.AbstractPermService;
import com.ibm.dnp.util.services.misc.PropertiesUtil;
import com.ibm.dnp.util.services.misc.Splitter;
import com.ibm.dnq.comibmdniheader.ComIbmDniHeader;
import com.ibm.dnq.comibmdniheader.HMsgStandardInfoSpec;
import com.ibm.dnq.comibmdniheader.HeaderSerializationService;
import com.ibm.dnq.comibmdniheader.MsgStandardInfoSetter;
import com.ibm.dnq.maxhf.HeaderField;
import com.ibm.dnq.maxhf.MessageAnalyzer;
import com.ibm.dnq.maxhf.MessageInfoService;
import com.ibm.dnq.maxhf.MessageOutline;
import com.ibm.dnq.maxhf.probe.ProbeConfig;
import com.ibm.dnq.maxhf.probe.ProbeConfigParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public class MsgInfoServiceImpl extends AbstractPermService implements MessageInfoService {
	private static final String COPYRIGHT = "Licensed materials - Property of Example Corp. All Rights Reserved.";
	private static final String CLS = MsgInfoServiceImpl.class.getName();
	private static final Logger LOGGER = Logger.getLogger(CLS);
	/**
	 * Method names passed to the logger as the source method of log records.
	 */
	private static final String MTHini = "init";
	private static final String MTHldm = "loadMetaInfoConfig";
	private static final String MTHcrm = "createMetaInfoConfig";
	private static final String MTHphf = "parseHeaderField";
	private static final String MTHayz = "createAnalyzer";
	private static final String MTHcch = "createComIbmDniHeader";

	/**
	 * Resource names are built from these: the default is com.ibm.dnq.maxhf.default.xml, a set
	 * named X maps to com.ibm.dnq.maxhf.defset.X.xml and a domain named Y maps to
	 * com.ibm.dnq.maxhf.domain.Y.xml.
	 */
	public static final String MIC_PREFIX = "com.ibm.dnq.maxhf.";
	public static final String MIC_SUFFIX = ".xml";
	public static final String MIC_RS_PREFIX = MsgInfoServiceImpl.MIC_PREFIX+"defset.";
	public static final String MIC_MD_PREFIX = MsgInfoServiceImpl.MIC_PREFIX+"domain.";
	public static final String MIC_DEFAULT = MsgInfoServiceImpl.MIC_PREFIX+"default.xml";

	/**
	 * Property keys read from each loaded configuration; per-field keys are built as prefix plus
	 * field id plus suffix, as in parseHeaderField.
	 */
	public static final String KEY_MIC_ANALYZER_CLASSNAME   = "dnq.maxhf.analyzer";
	public static final String KEY_MIC_NEW_HEADER_PATH      = "dnq.maxhf.newheader";
	public static final String KEY_MIC_HEADERUTIL_CLASSNAME = "dnq.maxhf.headerutil";
	public static final String KEY_MIC_HEADER_FIELDS        = "dnq.maxhf.headerfields";
	public static final String KEY_MIC_HF_PREFIX            = "dnq.maxhf.headerfield.";
	public static final String KEY_MIC_HF_DISPLAY_NAME_SUFFIX = ".displayName";
	public static final String KEY_MIC_HF_MISC_FLAGS_SUFFIX   = ".miscFlags";
	public static final String KEY_MIC_HF_XPATH_SUFFIX        = ".primaryXPath";
	public static final String KEY_MIC_HF_ALT_XPATH_INFIX     = ".alternateXPath.";

	public void init() throws LocException {
		this.header_service = service_registry.getService(HeaderSerializationService.class);

		CommonMessageDomainService mds = service_registry.getService(CommonMessageDomainService.class);

		Map<Object,MetaInfoConfig> micmap = new HashMap<Object,MetaInfoConfig>();

		// The default goes in first under the null key, because populateMICMap falls back to
		// micmap.get(null) for sets that have neither a set resource nor a domain resource.
		this.populateMICMap(micmap, null);

		for(Iterator iterator=mds.getMessageDefSetSOs().iterator(); iterator.hasNext(); ) {
			MessageDefSetMO dsmo = (MessageDefSetSO)iterator.next();

			this.populateMICMap(micmap, dsmo);
		}

		// The map is built in a local and assigned only at the end, so a LocException thrown while
		// loading leaves the field unchanged.
		this.meta_info_map = micmap;

		if (LOGGER.isLoggable(Level.CONFIG)) {
			LOGGER.logp(Level.CONFIG,CLS,MsgInfoServiceImpl.MTHini,"MetaInfoConfig: "+micmap);
		}
	}

	/**
	 * Resolves one config and stores it under the set ID, or under null for the default. The order
	 * is set resource, then a domain config already in the map, then the domain resource, then the
	 * default entry.
	 */
	protected void populateMICMap(Map<Object,MetaInfoConfig> micmap, MessageDefSetMO dsmo) throws LocException
	{
		Object key = null;
		String res = MsgInfoServiceImpl.MIC_DEFAULT;
		if (dsmo != null) {
			key = dsmo.getID();
			res = MsgInfoServiceImpl.MIC_RS_PREFIX+dsmo.getID().getName()+MsgInfoServiceImpl.MIC_SUFFIX;
		}

		MetaInfoConfig mic = this.loadMetaInfoConfig(res);

		if (mic == null) {
			if (dsmo != null) {
				
				// A domain config found for an earlier set of the same domain is reused, so each
				// domain resource that exists is read at most once per init.
				mic = micmap.get(dsmo.getMessageDomainID());

				if (mic == null) {
					res = MsgInfoServiceImpl.MIC_MD_PREFIX+dsmo.getMessageDomainID().getName()+MsgInfoServiceImpl.MIC_SUFFIX;
					mic = this.loadMetaInfoConfig(res);

					if (mic != null) {
						micmap.put(dsmo.getMessageDomainID(), mic);
					}
					else {
						// Neither resource exists, so the set uses the default, which is null if
						// default.xml was not found.
						mic = micmap.get(null);
					}
				}
			}
		}

		// Stores under the set ID even when the config came from the domain or the default, so
		// lookups often hit at the first level; with dsmo null the key is null and this stores the
		// default.
		if (mic != null) {
			micmap.put(key, mic);
		}
	}

	protected MetaInfoConfig loadMetaInfoConfig(String resource) throws LocException
	{
		if (LOGGER.isLoggable(Level.CONFIG)) {
			LOGGER.logp(Level.CONFIG,CLS,MsgInfoServiceImpl.MTHldm,"looking for "+resource);
		}

		Properties props = null;

		try {
			// Any failure here is wrapped as INVALID_CONFIGURATION_1 naming the resource, logged
			// and thrown, which aborts init.
			props = PropertiesUtil.loadXML(service_registry.getConfigSource(), resource);
		}
		catch (Exception x) {
			LocException lx = new LocException(MsgInfoMessages.INVALID_CONFIGURATION_1, new Object[]{ resource }, x);
			LogUtil.log(LOGGER,CLS,MsgInfoServiceImpl.MTHldm,lx);
			throw lx;
		}

		// A null result is passed back to populateMICMap, which then tries the next fallback.
		if (props == null) {
			return null;
		}

		if (LOGGER.isLoggable(Level.CONFIG)) {
			LOGGER.logp(Level.CONFIG,CLS,MsgInfoServiceImpl.MTHldm,"loaded "+resource+": "+props);
		}

		Map<String,String> config = PropertiesUtil.toMap(props, true);

		return this.createMetaInfoConfig(config);
	}

	protected MetaInfoConfig createMetaInfoConfig(Map<String,String> config) throws LocException
	{
		config.getClass(); // throws NullPointerException if null

		String key = KEY_MIC_ANALYZER_CLASSNAME;
		String value = config.get(key);
		if (value != null) {
			value = value.trim();
		}
		Class<? extends MessageAnalyzer> ac = null;
		try {
			// The analyzer class name is effectively mandatory. A missing key passes null to
			// Class.forName, and that NullPointerException is caught here together with
			// class-loading failures and the ClassCastException from asSubclass; each is reported
			// as INVALID_CONFIGURATION_PARAMETER_2 with the key and value.
			ac = Class.forName(value, true, this.getClass().getClassLoader()).asSubclass(MessageAnalyzer.class);
		}
		catch (Exception x) {
			LocException lx = new LocException(MsgInfoMessages.INVALID_CONFIGURATION_PARAMETER_2, new Object[]{ key, value }, x);
			LogUtil.log(LOGGER,CLS,MsgInfoServiceImpl.MTHldm,lx);
			throw lx;
		}

		key = KEY_MIC_NEW_HEADER_PATH;
		value = config.get(key);
		if (value != null) {
			value = value.trim();
		}
		// A blank template path becomes null, the same as a missing one.
		if ((value != null) && (value.length() < 1)) {
			value = null;
		}
		String nhp = value;

		key = KEY_MIC_HEADERUTIL_CLASSNAME;
		value = config.get(key);
		if (value != null) {
			value = value.trim();
		}
		HeaderUtil hu = null;
		// The header utility is optional. When it is named, it is instantiated once here through
		// its no-argument constructor and shared by every updateHeaderProperties call that
		// resolves to this config.
		if ((value != null) && (value.length() > 0)) {
			try {
				Class<? extends HeaderUtil> hucls = Class.forName(value, true, this.getClass().getClassLoader()).asSubclass(HeaderUtil.class);
				hu = hucls.newInstance();
			}
			catch (Exception x) {
				LocException lx = new LocException(MsgInfoMessages.INVALID_CONFIGURATION_PARAMETER_2, new Object[]{ key, value }, x);
				LogUtil.log(LOGGER,CLS,MsgInfoServiceImpl.MTHldm,lx);
				throw lx;
			}
		}

		List<? extends HeaderField> hfl = this.parseHeaderFields(config);
		if ((hfl != null) && LOGGER.isLoggable(Level.CONFIG)) {
			LOGGER.logp(Level.CONFIG,CLS,MsgInfoServiceImpl.MTHcrm,"header field list "+hfl);
		}

		ProbeConfig pc = null;
		if (ac != null) {
			// An analyzer class that also implements ProbeConfigParser gets a separate instance
			// created only to parse probe settings from the same property map; createAnalyzer
			// hands out other instances.
			if (ProbeConfigParser.class.isAssignableFrom(ac)) {
				ProbeConfigParser parser = null;
				try {
					parser = (ProbeConfigParser)ac.newInstance();
				}
				catch (Exception x) {
					LocException lx = new LocException(MsgInfoMessages.COULD_NOT_CREATE_PROBE_CFG_PARSER_1, new Object[]{ ac.getName() }, x);
					LogUtil.log(LOGGER,CLS,MsgInfoServiceImpl.MTHldm,lx);
					throw lx;
				}

				pc = parser.parseProbeConfig(config);
			}
		}

		return new MetaInfoConfigImpl(config,ac,pc,nhp,hu,hfl);
	}

	protected List<? extends HeaderField> parseHeaderFields(Map<String,String> config) throws LocException
	{
		// Without the field list key the result is null rather than empty; getHeaderFields turns
		// that into an empty list.
		String value = config.get(KEY_MIC_HEADER_FIELDS);
		if (value == null) {
			return null;
		}
		String[] hfids = Splitter.split(value,Splitter.REGEX_SPLIT_AT_COMMA);

		List<String> hfidlist = Collections.unmodifiableList(Splitter.toList(hfids));

		List<HeaderField> result = new ArrayList<HeaderField>(hfidlist.size());

		for(String hfid : hfidlist) {
			// Fields keep the listed order, and one bad field aborts the whole list with the
			// LocException from parseHeaderField.
			result.add(this.parseHeaderField(config,hfid));
		}

		return Collections.unmodifiableList(result);
	}

	protected HeaderField parseHeaderField(Map<String,String> config, String hfid) throws LocException
	{
		StringBuilder sb = new StringBuilder(80);

		//
		// DISPLAY NAME
		//
		sb.append(KEY_MIC_HF_PREFIX).append(hfid);

		// pfxlen marks the end of dnq.maxhf.headerfield.<hfid>, so each later key is made by
		// truncating back to it and appending a suffix. For hfid sender the keys are
		// dnq.maxhf.headerfield.sender.displayName, .miscFlags, .primaryXPath and
		// .alternateXPath.1, .2 and so on.
		int pfxlen = sb.length();
		 
		sb.append(KEY_MIC_HF_DISPLAY_NAME_SUFFIX);

		String key = sb.toString();

		String dispname = config.get(key);
		if (dispname != null) {
			dispname = dispname.trim();
			if (dispname.length() < 1) {
				dispname = null;
			}
		}

		//
		// MISC FLAGS
		//
		sb.setLength(pfxlen);
		sb.append(KEY_MIC_HF_MISC_FLAGS_SUFFIX);

		key = sb.toString();

		String flags = config.get(key);
		// Unlike the display name, blank flags stay as an empty string rather than becoming null.
		if (flags != null) {
			flags = flags.trim();
		}

		//
		// PRIMARY XPATH
		//
		sb.setLength(pfxlen);
		sb.append(KEY_MIC_HF_XPATH_SUFFIX);

		key = sb.toString();

		String xpath = config.get(key);
		if (xpath != null) {
			xpath = xpath.trim();
		}
		// The primary XPath is required: a missing key raises PROBE_CFG_MISSING_PARAM_1 and a
		// blank value raises PROBE_CFG_INVALID_PARAM_1, each naming the full key.
		if ((xpath == null) || (xpath.length() < 1)) {
			LocException lx = null;
			if (xpath == null) {
				lx = new LocException(MsgInfoMessages.PROBE_CFG_MISSING_PARAM_1, new Object[]{ key });
			}
			else {
				lx = new LocException(MsgInfoMessages.PROBE_CFG_INVALID_PARAM_1, new Object[]{ key });
			}
			LogUtil.log(LOGGER,CLS,MsgInfoServiceImpl.MTHphf,lx);
			throw lx;
		}

		//
		// ALTERNATE XPATHS
		//
		sb.setLength(pfxlen);
		sb.append(KEY_MIC_HF_ALT_XPATH_INFIX);

		int pfxlen2 = sb.length();

		List<String> axplist = null;
		// axp starts non-null so the loop runs at least once. The scan goes through
		// .alternateXPath.1, .2 and so on, and stops at the first absent key, so a gap in the
		// numbering hides every later entry. A present value is added only if it is longer than
		// one character after trimming; others are skipped without ending the scan. axplist stays
		// null if no value qualifies.
		String axp = "";
		for(int i=1; axp != null; i++) {
			sb.setLength(pfxlen2);
			sb.append(i);

			key = sb.toString();

			axp = config.get(key);
			if (axp != null) {
				axp = axp.trim();
			}
			if ((axp != null) && (axp.length() > 1)) {
				if (axplist == null) {
					axplist = new ArrayList<String>();
				}
				axplist.add(axp);
			}
		}

		//
		// FINALLY
		//
		return new HeaderFieldImpl(hfid,dispname,flags,xpath,axplist);
	}

	public MessageAnalyzer createAnalyzer(MessageDefSetMO msgdefset) throws LocException
	{
		msgdefset.getClass(); // throws NullPointerException if null

		LOGGER.entering(CLS,MsgInfoServiceImpl.MTHayz,msgdefset);

		// A null filter means ANY, so the first level the ANY filter accepts is used.
		MetaInfoConfig miconf = this.lookupMetaInfoConfig(msgdefset,null);

		MessageAnalyzer result = null;
		if (miconf != null) {
			if (miconf.getAnalyzerClass() != null) {
				try {
					// Each call creates a fresh analyzer through the no-argument constructor; a
					// failure is reported as COULD_NOT_CREATE_ANALYZER_2 with the set ID and the
					// class.
					result = miconf.getAnalyzerClass().newInstance();
				}
				catch (Exception x) {
					LocException lx = new LocException(MsgInfoMessages.COULD_NOT_CREATE_ANALYZER_2, new Object[]{ msgdefset.getID(), miconf.getAnalyzerClass() }, x);
					LogUtil.log(LOGGER,CLS,MsgInfoServiceImpl.MTHldm,lx);
					throw lx;
				}
			}
		}

		// Without a config or an analyzer class, a NullAnalyzer is returned, so callers never get
		// null.
		if (result == null) {
			result = new NullAnalyzer();
		}

		// Provisioning analyzers receive the resolved config, which is null when no level had one.
		if (result instanceof MetaInfoConfig.Provisioning) {
			((MetaInfoConfig.Provisioning)result).setMetaInfoConfig(miconf);
		}

		LOGGER.exiting(CLS,MsgInfoServiceImpl.MTHayz,result);

		return result;
	}

	public List<? extends HeaderField> getHeaderFields(MessageDefSetMO msgdefset) throws LocException
	{
		List<? extends HeaderField> result = null;

		// A level rejected by the HEADER_FIELDS filter is passed over for the domain and default
		// levels; a null list from the chosen config becomes an empty list.
		MetaInfoConfig miconf = this.lookupMetaInfoConfig(msgdefset,MetaInfoConfigFilter.HEADER_FIELDS);
		if (miconf != null) {
			result = miconf.getHeaderFields();
		}

		if (result == null) {
			result = Collections.emptyList();
		}

		return result;
	}

	public ComIbmDniHeader createComIbmDniHeader(MessageDefSetMO msgdefset) throws LocException
	{
		MetaInfoConfig miconf = this.lookupMetaInfoConfig(msgdefset,MetaInfoConfigFilter.NEW_HEADER_PATH);
		if (miconf == null) {
			return null;
		}

		if (LOGGER.isLoggable(Level.FINE)) {
			LOGGER.logp(Level.FINE,CLS,MsgInfoServiceImpl.MTHcch,"header template at "+miconf.getNewHeaderPath());
		}

		// The template is read through the thread context class loader, not the config source used
		// for the properties, so the path is a classpath resource name.
		ClassLoader cl = Thread.currentThread().getContextClassLoader();
		InputStream is = cl.getResourceAsStream(miconf.getNewHeaderPath());
		if (is == null)
		{
			if (LOGGER.isLoggable(Level.FINE)) {
				LOGGER.logp(Level.FINE,CLS,MsgInfoServiceImpl.MTHcch,"header template not found");
			}

			return null;
		}

		Document doc = null;
		
		try {
			DocumentBuilderFactory dbfac = DocumentBuilderFactory.newInstance();

			// The parse is non-validating, CDATA is merged into text and comments are dropped; the
			// two features below turn off external general and parameter entities.
			dbfac.setValidating(false);
			dbfac.setCoalescing(true);
			dbfac.setIgnoringComments(true);
			dbfac.setExpandEntityReferences(true);
			// do not resolve external entities
			dbfac.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbfac.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			DocumentBuilder db = dbfac.newDocumentBuilder();

			doc = db.parse(is);
		}
		catch (Exception x) {
			// A missing stream is handled above; here any parser setup or parse failure becomes
			// INVALID_DEFAULT_HEADER_1 with the template path.
			LocException lx = new LocException(MsgInfoMessages.INVALID_DEFAULT_HEADER_1, new Object[]{ miconf.getNewHeaderPath() }, x);
			LogUtil.log(LOGGER,CLS,MsgInfoServiceImpl.MTHcch,lx);
			throw lx;
		}
		finally {
			// The stream is closed on every path, and a close failure is ignored so it cannot
			// replace the parse result or its exception.
			if (is != null) {
				try {
					is.close();
				}
				catch (Exception ignore) { /* ignore */ }
			}
		}

		// Uses the service set by init, which turns the parsed template into a header object.
		ComIbmDniHeader result = this.header_service.readHeader(doc);

		return result;
	}

	public void updateHeaderMessageStandards(MessageDefSetMO msgdefset, MessageTypeID msgtypeid, ComIbmDniHeader comibmdni) throws LocException
	{
		// each throws NullPointerException if null
		msgdefset.getClass();
		msgtypeid.getClass();
		comibmdni.getClass();

		// No meta config is involved: the spec takes the domain and set IDs from the definition
		// set plus the given type ID, and the header's own setter writes it.
		HMsgStandardInfoSpec msispec = new HMsgStandardInfoSpec(msgdefset.getMessageDomainID(),msgdefset.getID(),msgtypeid);

		MsgStandardInfoSetter msisetter = comibmdni.getSetter(MsgStandardInfoSetter.class);

		msisetter.setMsgStandardInfo(msispec);
	}

	public void updateHeaderProperties(MessageDefSetMO msgdefset, ComIbmDniHeader header, MessageOutline outline) throws LocException
	{
		MetaInfoConfig miconf = this.lookupMetaInfoConfig(msgdefset,MetaInfoConfigFilter.HEADER_UTIL);
		// If no config passes the HEADER_UTIL filter, the header is left unchanged.
		if (miconf == null) {
			return;
		}

		// Delegates to the single utility instance created when the config was loaded.
		miconf.getHeaderUtility().updateHeaderProperties(header,outline);
	}

	/**
	 * Walks three levels (set ID, its domain ID, then the null key for the default) and returns
	 * the first entry the filter accepts, or null. populateMICMap also stores domain and default
	 * configs under set IDs, so the first level can hold the same object as a later level. The
	 * filter is also called with null when a level has no entry, so accept must handle null.
	 */
	protected MetaInfoConfig lookupMetaInfoConfig(MessageDefSetMO msgdefset, MetaInfoConfigFilter micf)
	{
		msgdefset.getClass(); // throws NullPointerException if null

		if (micf == null) {
			micf = MetaInfoConfigFilter.ANY;
		}

		MetaInfoConfig mic = this.meta_info_map.get(msgdefset.getID());
		if (!micf.accept(mic)) {
			mic = null;
		}

		if (mic == null) {
			mic = this.meta_info_map.get(msgdefset.getMessageDomainID());
		}

		if (!micf.accept(mic)) {
			mic = null;
		}

		if (mic == null) {
			mic = this.meta_info_map.get(null);
		}

		if (!micf.accept(mic)) {
			mic = null;
		}

		return mic;
	}

	/**
	 * Keys are definition set IDs, domain IDs, and null for the default; init replaces the whole
	 * map.
	 */
	protected Map<Object,MetaInfoConfig> meta_info_map;
	protected HeaderSerializationService header_service;
}
