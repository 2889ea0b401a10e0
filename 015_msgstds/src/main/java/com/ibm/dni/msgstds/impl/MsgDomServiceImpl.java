/*
 * Builds the message-domain service's catalogue of domains and message definition sets from XML
 * property resources, one resource per configured name. init loads the domains named under
 * msgstds.domain.names, then the definition sets under msgstds.defset.names, each of which must
 * refer to a domain already loaded. It then adds an empty definition set for every domain that
 * allows empty messages and finally wraps all four collections as unmodifiable. The order matters:
 * definition sets look up their domain through getMessageDomainSO, and the additions must happen
 * before freezeData. Configuration problems are logged through LogUtil and thrown as a
 * LocException carrying a DrsMessages key.
 */
package com.ibm.dni.msgstds.impl;

import com.ibm.dni.msgstds.ibmapi.MessageClassifier;
import com.ibm.dni.msgstds.ibmapi.MessageDefSetSO;
import com.ibm.dni.msgstds.ibmapi.MessageDomainSO;
import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.nlsutil.LogUtil;
import com.ibm.dnp.util.model.AddressFormat;
import com.ibm.dnp.util.model.MessageDefSetID;
import com.ibm.dnp.util.model.MessageDefSetIdentifier;
import com.ibm.dnp.util.model.MessageDomainID;
import com.ibm.dnp.util.model.MessageDomainIdentifier;
import com.ibm.dnp.util.services.misc.PropertiesUtil;
import com.ibm.dnp.util.services.misc.Splitter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/** Class to implement the message domain service.
  */
public class MsgDomServiceImpl
extends AbstractMsgDomServiceImpl
{
    /**
     * CLS and the MTH constants supply the class and method names passed to LogUtil.log and
     * LOGGER.logp.
     */
    private static final String CLS = MsgDomServiceImpl.class.getName();
    private static final Logger LOGGER = Logger.getLogger(CLS);
    private static final String MTHldm = "loadDomainConfigs";
    private static final String MTHlds = "loadDefSetConfigs";
    private static final String MTHlcm = "loadConfigMap";

    public static final String KEY_MSGDOMAIN_NAMES = "msgstds.domain.names";
    public static final String KEY_MSGDEFSET_NAMES = "msgstds.defset.names";

    /**
     * Resource names are built as prefix + name + suffix; e.g. domain DNIFIN is read from
     * com.ibm.dni.msgstds.domain.DNIFIN.xml.
     */
    public static final String CFG_DOMAIN_PREFIX = "com.ibm.dni.msgstds.domain.";
    public static final String CFG_DEFSET_PREFIX = "com.ibm.dni.msgstds.defset.";
    public static final String CFG_GENERIC_SUFFIX = ".xml";

    /**
     * Keys read from a loaded domain or definition-set resource, as opposed to the two *_NAMES
     * keys, which are read from service_config.
     */
    public static final String KEY_GENERIC_DISPLAY_NAME = "displayName";
    public static final String KEY_DOMAIN_ADDRESS_FORMATS = "addressFormats";
    public static final String KEY_DOMAIN_EMPTY_MESSAGES = "emptyMessages";
    public static final String KEY_DOMAIN_MSG_CLASSIFIER = "messageClassifier";
    public static final String KEY_DOMAIN_IS_FOR_MT = "messageFormatMT";
    public static final String KEY_DEFSET_MESSAGE_DOMAIN = "messageDomain";
    public static final String KEY_DEFSET_RESOURCE_PATH = "resourcePath";
    public static final String KEY_DEFSET_ACTIVATION_DATE_TIME = "activationDateTime";
    public static final String KEY_DEFSET_ACTIVATION_DATE = "activationDate";
    public static final String KEY_DEFSET_DEPRECATION_DATE_TIME = "deprecationDateTime";
    public static final String KEY_DEFSET_DEPRECATION_DATE = "deprecationDate";
    public static final String KEY_DEFSET_MT_PATTERN = "messageTypePattern";

    /** Method to initialize this service from its domain and definition set configurations
      */
    @Override
    public void init()
    throws LocException {
        // Domains are loaded first because newMsgDefSet looks up each set's domain. Empty sets are
        // added while the collections can still be modified, and only then is everything frozen.
        loadDomainConfigs();
        loadDefSetConfigs();
        addEmptyDefSets();
        freezeData();
        // The catalog provider and activation override are created only after all domain and
        // definition-set data is loaded and frozen.
        this.catalog_provider = new CatalogProviderImpl();
        resetActivationOverride();
    } // init

    /** Method to reset the internal "activation override" instance by creating a new one
      */
    @Override
    public void resetActivationOverride()
    throws LocException {
        // Replaces the current override with a fresh DefaultActivationOverride bound to this
        // service.
        this.activation_override = new DefaultActivationOverride(this);
    }

    /** Method that loads the message definition domain configurations
      * specified in the service configuration
      */
    protected void loadDomainConfigs()
    throws LocException {
        List<MessageDomainSO> domlist = new ArrayList<MessageDomainSO>();
        Map<MessageDomainID, MessageDomainSO> dommap = new HashMap<MessageDomainID, MessageDomainSO>();
        String p;
        List<String> domnames;
        p = this.service_config.get(KEY_MSGDOMAIN_NAMES);
        // Comma-separated domain names; an empty list is logged and thrown as
        // MISSING_MSGDOMAIN_LIST_0.
        domnames = Splitter.toList(Splitter.split(p, Splitter.REGEX_SPLIT_AT_COMMA));
        if (domnames.isEmpty()) {
            LocException lx = new LocException(DrsMessages.MISSING_MSGDOMAIN_LIST_0);
            LogUtil.log(LOGGER, CLS, MTHldm, lx);
            throw lx;
        }
        // The list keeps the configured order and the map gives lookup by domain ID. Both are
        // filled in locals and assigned only after every domain has loaded, so a failure part-way
        // leaves the fields as they were.
        for (String domid : domnames) {
            MessageDomainSO domso = newMsgDomain(domid);
            domlist.add(domso);
            dommap.put(domso.getID(), domso);
        }
        this.message_domain_list = domlist;
        this.message_domain_map = dommap;
    }

    /** Method that loads the message definition set configurations
      * specified in the service configuration
      */
    protected void loadDefSetConfigs()
    throws LocException {
        List<MessageDefSetSO> defslist = new ArrayList<MessageDefSetSO>();
        Map<MessageDefSetID, MessageDefSetSO> defsmap = new HashMap<MessageDefSetID, MessageDefSetSO>();
        String p;
        List<String> defsnames;
        p = this.service_config.get(KEY_MSGDEFSET_NAMES);
        defsnames = Splitter.toList(Splitter.split(p, Splitter.REGEX_SPLIT_AT_COMMA));
        if (defsnames.isEmpty()) {
            LocException lx = new LocException(DrsMessages.MISSING_MSGDEFSET_LIST_0);
            LogUtil.log(LOGGER, CLS, MTHlds, lx);
            throw lx;
        }
        // Same pattern for definition sets; each newMsgDefSet call needs the domains loaded by
        // loadDomainConfigs.
        for (String defsid : defsnames) {
            MessageDefSetSO defsso = newMsgDefSet(defsid);
            defslist.add(defsso);
            defsmap.put(defsso.getID(), defsso);
        }
        this.msgdefset_list = defslist;
        this.msgdefset_map = defsmap;
    }

    /** Method that adds an empty Message Definition Set instance for each previously initialized Message Definition
     * Domain instance that supports empty messages.
     */
    protected void addEmptyDefSets()
    throws LocException {
        // Must run before freezeData, because add and put on the unmodifiable wrappers would throw
        // UnsupportedOperationException. Each empty set is keyed by its own getID.
        for (MessageDomainSO mdso : this.message_domain_list) {
            if (mdso.supportsEmptyMessages()) {
                final MessageDefSetSO emptyds = new EmptyMsgDefSet(mdso);
                this.msgdefset_list.add(emptyds);
                this.msgdefset_map.put(emptyds.getID(), emptyds);
            }
        }
    }

    /** Method to make all Map and List instances of this service unmodifiable
      */
    protected void freezeData() {
        // The wrappers are views over the existing collections and reject modification through
        // these fields.
        this.message_domain_list = Collections.unmodifiableList(this.message_domain_list);
        this.message_domain_map = Collections.unmodifiableMap(this.message_domain_map);
        this.msgdefset_list = Collections.unmodifiableList(this.msgdefset_list);
        this.msgdefset_map = Collections.unmodifiableMap(this.msgdefset_map);
    }

    /** Method that loads a message definition domain configuration resource and creates a corresponding
      * instance.
      *
      * @param domname the name of the domain within the service configuration
      * @return a {@link MessageDomainSO} corresponding to the given {@code domname}
      */
    protected MessageDomainSO newMsgDomain(final String domname)
    throws LocException {
        final String MTH = "newMsgDomain";
        if (domname == null) { throw new NullPointerException("message domain name"); }
        final String configname = CFG_DOMAIN_PREFIX + domname + CFG_GENERIC_SUFFIX;
        Map<String, String> config = loadConfigMap(configname);
        // A missing domain resource is allowed; the empty map makes every property below fall back
        // to its default, whereas newMsgDefSet treats a missing resource as an error.
        if (config == null) {
            config = Collections.emptyMap();
        }
        String dn = config.get(KEY_GENERIC_DISPLAY_NAME);
        if (dn != null) {
            dn = dn.trim();
        }
        // A blank display name is treated as absent.
        if (dn != null && dn.length() < 1) { dn = null; }
        EnumSet<AddressFormat> afs = null;
        String p = config.get(KEY_DOMAIN_ADDRESS_FORMATS);
        final List<String> afnames = Splitter.toList(Splitter.split(p, Splitter.REGEX_SPLIT_AT_COMMA));
        // afs stays null, not an empty set, when no formats are listed. Names are upper-cased
        // before being matched to AddressFormat constants, so case does not matter. An unknown
        // name aborts loading with INVALID_ADDRESS_FORMAT_2.
        if (!afnames.isEmpty()) {
            afs = EnumSet.noneOf(AddressFormat.class);
            for (String afname : afnames) {
                try {
                    AddressFormat af = AddressFormat.valueOf(afname.toUpperCase());
                    afs.add(af);
                } catch (IllegalArgumentException iax) {
                    LocException lx = new LocException(DrsMessages.INVALID_ADDRESS_FORMAT_2, new Object[]{afname, configname});
                    LogUtil.log(LOGGER, CLS, MTH, lx);
                    throw lx;
                }
            }
        }
        p = config.get(KEY_DOMAIN_EMPTY_MESSAGES);
        if (p != null) {
            p = p.trim();
        } else {
            // Empty messages are allowed by default. Boolean.valueOf is true only for "true" in
            // any case, so other text such as "yes" means false.
            p = "true";
        }
        boolean empty = Boolean.valueOf(p);
        String classname = config.get(KEY_DOMAIN_MSG_CLASSIFIER);
        if (classname != null) {
            classname = classname.trim();
        }
        MessageClassifier mclf = null;
        if (classname != null && classname.length() > 0) {
            try {
                if (!empty) {
                    // When empty messages are not supported, the nested class NotEmpty of the
                    // configured classifier is loaded instead; e.g. "a.b.Clf" becomes
                    // "a.b.Clf$NotEmpty".
                    classname = classname + "$NotEmpty";
                }
                // The class is loaded and initialised through this class's loader, checked to be a
                // MessageClassifier, and created with its no-argument constructor. Any Throwable
                // becomes INVALID_CONFIG_PROPERTY_2 naming messageClassifier. Without a configured
                // classifier, mclf stays null.
                Class<? extends MessageClassifier> clazz = Class.forName(classname, true,  getClass().getClassLoader()).asSubclass(MessageClassifier.class);
                mclf = clazz.newInstance();
            } catch (Throwable t) {
                LocException lx = new LocException(DrsMessages.INVALID_CONFIG_PROPERTY_2, new Object[]{configname, KEY_DOMAIN_MSG_CLASSIFIER}, t);
                LogUtil.log(LOGGER, CLS, MTH, lx);
                throw lx;
            }
        }
        p = config.get(KEY_DOMAIN_IS_FOR_MT);
        if (p != null) {
            p = p.trim();
        } else {
            // Without an explicit messageFormatMT, only the domain named exactly DNIFIN is treated
            // as MT format.
            p = "DNIFIN".equals(domname) ? "true" : "false";
        }
        boolean fin = Boolean.valueOf(p);
        MessageDomainID domid = new MessageDomainIdentifier(domname);
        MessageDomainSO result = new DrsMsgDomImpl(domid, dn, afs, empty, mclf, fin);
        // The level check avoids building the log text when CONFIG logging is off.
        if (LOGGER.isLoggable(Level.CONFIG)) {
           LOGGER.logp(Level.CONFIG, CLS, MTH, "created " + result);
        }
        return result;
    } // newMsgDomain

    /** Method that loads a message definition set configuration resource and creates a corresponding
      * instance.
      *
      * @param defsname the name of the definition set within the service configuration
      * @return a {@link MessageDefSetSO} corresponding to the given {@code defsname}
      */
    protected MessageDefSetSO newMsgDefSet(final String defsname)
    throws LocException {
        final String MTH = "newMsgDefSet";
        if (defsname == null) { throw new NullPointerException("message definition set name"); }
        final String configname = CFG_DEFSET_PREFIX + defsname + CFG_GENERIC_SUFFIX;
        Map<String, String> config = loadConfigMap(configname);
        // Unlike a domain, a definition set cannot exist without its resource, so a null map is an
        // error here.
        if (config == null) {
            LocException lx = new LocException(DrsMessages.MISSING_CONFIGURATION_1, new Object[]{configname});
            LogUtil.log(LOGGER, CLS, MTH, lx);
            throw lx;
        }
        String mdname = config.get(KEY_DEFSET_MESSAGE_DOMAIN);
        if (mdname != null) {
            mdname = mdname.trim();
        }
        if (mdname == null || mdname.length() < 1) {
            LocException lx = new LocException(DrsMessages.MISSING_CONFIG_PROPERTY_2, new Object[]{configname, KEY_DEFSET_MESSAGE_DOMAIN});
            LogUtil.log(LOGGER, CLS, MTH, lx);
            throw lx;
        }
        // The named domain must be one already loaded; otherwise messageDomain is reported as
        // invalid.
        MessageDomainSO md = getMessageDomainSO(mdname);
        if (md == null) {
            LocException lx = new LocException(DrsMessages.INVALID_CONFIG_PROPERTY_2, new Object[]{configname, KEY_DEFSET_MESSAGE_DOMAIN});
            LogUtil.log(LOGGER, CLS, MTH, lx);
            throw lx;
        }
        String rp = config.get(KEY_DEFSET_RESOURCE_PATH);
        if (rp != null) {
            rp = rp.trim();
        }
        // The resource path is mandatory; a blank value counts as missing.
        if (rp == null || rp.length() < 1) {
            LocException lx = new LocException(DrsMessages.MISSING_CONFIG_PROPERTY_2, new Object[]{configname, KEY_DEFSET_RESOURCE_PATH});
            LogUtil.log(LOGGER, CLS, MTH, lx);
            throw lx;
        }
        String dn = config.get(KEY_GENERIC_DISPLAY_NAME);
        if (dn != null) {
            dn = dn.trim();
        }
        if (dn != null && dn.length() < 1) { dn = null; }
        SimpleDateFormat sdf;
        // A new formatter is created per call and reads times as GMT.
        sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        final String timesuffix = "T16:10:00";
        // The date-time key wins over the date-only key. If the date-time key is present but
        // blank, the date-only key is not consulted and the missing-property error is raised,
        // naming activationDate.
        String ad = config.get(KEY_DEFSET_ACTIVATION_DATE_TIME);
        if (ad == null) {
            ad = config.get(KEY_DEFSET_ACTIVATION_DATE);
        }
        if (ad != null) {
            ad = ad.trim();
        }
        if (ad == null || ad.length() < 1) {
            LocException lx = new LocException(DrsMessages.MISSING_CONFIG_PROPERTY_2, new Object[]{configname, KEY_DEFSET_ACTIVATION_DATE});
            LogUtil.log(LOGGER, CLS, MTH, lx);
            throw lx;
        }
        // A value of ten characters or fewer, such as yyyy-MM-dd, gets "T16:10:00" appended so
        // that it fits the full pattern; longer values are parsed as given.
        if (ad.length() <= 10) {
            ad = ad + timesuffix;
        }
        Date since = null;
        try {
            since = sdf.parse(ad);
        } catch (ParseException px) {
            LocException lx = new LocException(DrsMessages.INVALID_ACTIVATION_OR_DEPRECATION_DATE_2, new Object[]{ad, configname}, px);
            LogUtil.log(LOGGER, CLS, MTH, lx);
            throw lx;
        }
        // Same key precedence and padding as for activation, but optional: an absent or blank
        // value leaves until null.
        String dd = config.get(KEY_DEFSET_DEPRECATION_DATE_TIME);
        if (dd == null) {
            dd = config.get(KEY_DEFSET_DEPRECATION_DATE);
        }
        if (dd != null) {
            dd = dd.trim();
        }
        Date until = null;
        if (dd != null && dd.length() > 0) {
            if (dd.length() <= 10) {
                dd = dd + timesuffix;
            }
            try {
                until = sdf.parse(dd);
            } catch (ParseException px) {
                LocException lx = new LocException(DrsMessages.INVALID_ACTIVATION_OR_DEPRECATION_DATE_2, new Object[]{dd, configname}, px);
                LogUtil.log(LOGGER, CLS, MTH, lx);
                throw lx;
            }
        }
        String mt = config.get(KEY_DEFSET_MT_PATTERN);
        if (mt != null) {
            mt = mt.trim();
        }
        // A message-type pattern is mandatory; a blank value counts as missing.
        if (mt == null || mt.length() < 1) {
            LocException lx = new LocException(DrsMessages.MISSING_CONFIG_PROPERTY_2, new Object[]{configname, KEY_DEFSET_MT_PATTERN});
            LogUtil.log(LOGGER, CLS, MTH, lx);
            throw lx;
        }
        Pattern ptrn = null;
        try {
            // The expression is compiled once and wrapped in a FilterImpl; invalid syntax aborts
            // with INVALID_MESSAGE_TYPE_PATTERN_2.
            ptrn = Pattern.compile(mt);
        } catch (PatternSyntaxException psx) {
            LocException lx = new LocException(DrsMessages.INVALID_MESSAGE_TYPE_PATTERN_2, new Object[]{mt, configname}, psx);
            LogUtil.log(LOGGER, CLS, MTH, lx);
            throw lx;
        }
        StringFilter mtf = new FilterImpl(ptrn);
        MessageDefSetID defsid = new MessageDefSetIdentifier(defsname);
        MessageDefSetSO result = new DrsMsgDefSetImpl(md, defsid, rp, dn, since, until, mtf);
        if (LOGGER.isLoggable(Level.CONFIG)) {
           LOGGER.logp(Level.CONFIG, CLS, MTH, "created " + result);
        }
        return result;
    }

    /** Method that returns the domain or definition set configuration indicated by {@code resource}
      * as a String-String {@code Map}
      *
      * @param resource the name of the XML resource to be loaded
      * @return the configuration parameters in the given {@code resource} as a {@code Map<String,String>}
      */
    protected Map<String, String> loadConfigMap(String resource)
    throws LocException {
        if (LOGGER.isLoggable(Level.CONFIG)) {
            LOGGER.logp(Level.CONFIG, CLS, MTHlcm, "looking for " + resource);
        }
        Properties props = null;
        try {
            // Any failure reading or parsing the resource from the registry's configuration source
            // is wrapped as INVALID_CONFIGURATION_1.
            props = PropertiesUtil.loadXML(this.service_registry.getConfigSource(), resource);
        } catch (Exception x) {
            LocException lx = new LocException(DrsMessages.INVALID_CONFIGURATION_1, new Object[]{resource}, x);
            LogUtil.log(LOGGER, CLS, MTHlcm, lx);
            throw lx;
        }
        // A null Properties result is passed on as null; newMsgDomain then uses defaults, while
        // newMsgDefSet reports MISSING_CONFIGURATION_1.
        if (props == null) { return null; }
        if (LOGGER.isLoggable(Level.CONFIG)) {
            LOGGER.logp(Level.CONFIG, CLS, MTHlcm, "loaded " + resource + ": " + props);
        }
        Map<String, String> config = PropertiesUtil.toMap(props, true);
        return config;
    } // loadConfigMap

}
