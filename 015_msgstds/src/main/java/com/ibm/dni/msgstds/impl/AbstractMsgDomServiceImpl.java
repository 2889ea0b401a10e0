package com.ibm.dni.msgstds.impl;

import com.ibm.dni.msgstds.MessageDefinitionSet;
import com.ibm.dni.msgstds.MessageDomain;
import com.ibm.dni.msgstds.MessageProcessor;
import com.ibm.dni.msgstds.ibmapi.ActivationOverride;
import com.ibm.dni.msgstds.ibmapi.CommonMessageDomainService;
import com.ibm.dni.msgstds.ibmapi.IDUtil;
import com.ibm.dni.msgstds.ibmapi.MessageDefSetSO;
import com.ibm.dni.msgstds.ibmapi.MessageDomainSO;
import com.ibm.dni.msgstds.ibmapi.MessageValidator;
import com.ibm.dni.msgstds.ibmapi.MtcCatalog;
import com.ibm.dni.msgstds.ibmapi.MtcCatalogFilter;
import com.ibm.dni.msgstds.ibmapi.MtcMessageType;
import com.ibm.dni.msgstds.ibmapi.ValidatorMode;
import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.cc.CountryCode;
import com.ibm.dni.msgval.currency.Currency;
import com.ibm.dni.msgval.dataentry.DataEntryMessage;
import com.ibm.dni.msgval.dom.W3CDom;
import com.ibm.dni.msgval.general.SerializedObjectLoader;
import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.nlsutil.LocMessageImpl;
import com.ibm.dnp.nlsutil.LogUtil;
import com.ibm.dnp.util.model.MessageDefSetID;
import com.ibm.dnp.util.model.MessageDefSetMO;
import com.ibm.dnp.util.model.MessageDomainID;
import com.ibm.dnp.util.model.MessageDomainMO;
import com.ibm.dnp.util.model.MessageTypeID;
import com.ibm.dnp.util.services.AbstractPermService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;
import java.util.regex.Pattern;

public abstract class AbstractMsgDomServiceImpl extends AbstractPermService implements CommonMessageDomainService {
    // *************
    // * Constants *
    // *************
    private static final String CLS = AbstractMsgDomServiceImpl.class.getName();
    private static final Logger LOGGER = Logger.getLogger(CLS);

    protected final Pattern INSANE_CHARS = Pattern.compile("[\\u0000\\uFFFE\\uFFFF]");

    private static final SerializedObjectLoader SERIALIZED_OBJECT_CACHE = new SerializedObjectLoader();

    // ***********************
    // * Instance Attributes *
    // ***********************
    protected Map<MessageDomainID, MessageDomainSO> message_domain_map;
    protected List<MessageDomainSO> message_domain_list;
    protected Map<MessageDefSetID, MessageDefSetSO> msgdefset_map;
    protected List<MessageDefSetSO> msgdefset_list;
    protected CatalogProvider catalog_provider;
    protected final Object country_codes_currencies_monitor = new String("CCC-monitor");
    protected Set<String> country_code_set;
    protected Map<String,Integer> currency_fraction_map;
    protected Map<String,CountryCode> country_code_internal_map;
    protected Map<String,Currency> currency_internal_map;
    protected ActivationOverride activation_override;

    protected MessageDomainID getID(final MessageDomain msgdom) {
        if (msgdom == null) {
            return null;
        }
        MessageDomainID id = null;
        if (msgdom instanceof MessageDomainMO) {
            id = ((MessageDomainMO)msgdom).getID();
        }
        else {
            id = IDUtil.getMessageDomainID(msgdom.getName());
        }
        return id;
    }

    protected MessageDefSetID getID(final MessageDefinitionSet msgdefset) {
        if (msgdefset == null) {
            return null;
        }
        MessageDefSetID id = null;
        if (msgdefset instanceof MessageDefSetMO) {
            id = ((MessageDefSetMO)msgdefset).getID();
        }
        else {
            id = IDUtil.getMessageDefSetID(msgdefset.getName());
        }
        return id;
    }

    @Override
    public final List<? extends MessageDomainSO> getMessageDomainSOs() throws LocException {
        return message_domain_list;
    }

    @Override
    public final MessageDomainSO getMessageDomainSO(final MessageDomainID id) throws LocException {
        if (id == null) {
            throw new NullPointerException("MessageDomainID");
        }
        return message_domain_map.get(id);
    }

    @Override
    public final MessageDomainSO getMessageDomainSO(final String name) throws LocException {
        if (name == null) {
            throw new NullPointerException("name");
        }
        return this.getMessageDomainSO(IDUtil.getMessageDomainID(name));
    }

    @Override
    public final List<? extends MessageDomain> getMessageDomains() throws LocException {
        return message_domain_list;
    }

    @Override
    public final MessageDomain getMessageDomain(final String name) throws LocException {
        if (name == null) {
            throw new NullPointerException("name");
        }
        return this.getMessageDomainSO(name);
    }

    @Override
    public final List<MessageDefSetSO> getMessageDefSetSOs() {
        return msgdefset_list;
    }

    @Override
    public final MessageDefSetSO getMessageDefSetSO(final MessageDefSetID id) {
        if (id == null) {
            throw new NullPointerException("MessageDefSetID");
        }
        return msgdefset_map.get(id);
    }

    @Override
    public final MessageDefSetSO getMessageDefSetSO(final String name) {
        if (name == null) {
            throw new NullPointerException("name");
        }
        return this.getMessageDefSetSO(IDUtil.getMessageDefSetID(name));
    }

    @Override
    public final List<? extends MessageDefinitionSet> getMessageDefinitionSets() {
        return msgdefset_list;
    }

    @Override
    public final List<? extends MessageDefSetSO> getMessageDefSetSOs(final MessageDomainID mdid)
    throws LocException {
        if (!message_domain_map.containsKey(mdid)) {
            return Collections.emptyList();
        }
        List<MessageDefSetSO> result = new ArrayList<MessageDefSetSO>(msgdefset_list.size());
        for (MessageDefSetSO candidate : msgdefset_list) {
            if (((Object)candidate.getMessageDomainID()).equals(mdid)) {
                result.add(candidate);
            }
        }
        return Collections.unmodifiableList(result);
    }

    @Override
    public final List<? extends MessageDefSetSO> getMessageDefSetSOs(final MessageDomainID mdid,
                                                                     final String         msgtype)
    throws LocException {
        if (mdid == null) {
            throw new NullPointerException("MessageDomainID");
        }
        if (msgtype == null) {
            throw new NullPointerException("msgtype");
        }
        if (!message_domain_map.containsKey(mdid)) {
            return Collections.emptyList();
        }
        List<MessageDefSetSO> result = new ArrayList<MessageDefSetSO>(msgdefset_list.size());
        for (MessageDefSetSO candidate : msgdefset_list) {
            if (((Object)candidate.getMessageDomainID()).equals(mdid) &&
                candidate.isApplicableTo(msgtype)) {
                result.add(candidate);
            }
        }
        return Collections.unmodifiableList(result);
    }

    @Override
    public final MessageDefinitionSet getMessageDefinitionSet(final String name) {
        if (name == null) {
            throw new NullPointerException("name");
        }
        return this.getMessageDefSetSO(name);
    }

    @Override
    public final List<? extends MessageDefinitionSet> getMessageDefinitionSets(final MessageDomain msgdom) throws LocException {
        if (msgdom == null) {
            throw new NullPointerException("MessageDomain");
        }
        return this.getMessageDefSetSOs(getID(msgdom));
    }

    @Override
    public final List<? extends MessageDefinitionSet> getMessageDefinitionSets(final MessageDomain msgdom,
                                                                               final String         msgtype)
    throws LocException {
        if (msgdom == null) {
            throw new NullPointerException("MessageDomain");
        }
        if (msgtype == null) {
            throw new NullPointerException("msgtype");
        }
        return this.getMessageDefSetSOs(getID(msgdom), msgtype);
    }

    @Override
    public MessageDefSetSO getMessageDefSetSO(final MessageDomainID mdid,
                                              final String          msgtype,
                                              Date                  when)
    throws LocException {
        if (mdid == null) {
            throw new NullPointerException("MessageDomainID");
        }
        if (msgtype == null) {
            throw new NullPointerException("msgtype");
        }
        if ((when == null) && (activation_override != null)) {
            // activate regardless of the activation date
            MessageDefSetSO test_cand =
                activation_override.getTestMsgDefSetSO(mdid);
            if ((test_cand != null) && test_cand.isApplicableTo(msgtype)) {
                // test candidate is preferred candidate
                LocMessageImpl msg =
                    new LocMessageImpl(DrsMessages.MSGDEFSET_ACTIVATED_FOR_MSGTYPE_2,
                                       new Object[] { test_cand.getID().getName(),
                                                      msgtype });
                LogUtil.log(LOGGER, CLS, "getMessageDefSetSO", msg);
                return test_cand;
            }
        }
        if (when == null) {
            when = new Date();
        }
        List<? extends MessageDefSetSO> mdsl = this.getMessageDefSetSOs(mdid, msgtype);
        MessageDefSetSO result = null;
        for (MessageDefSetSO candidate : mdsl) {
            if (candidate.isActiveAt(when) &&
                candidate.isNewerThan(result)) {
                result = candidate;
            }
        }
        return result;
    }

    @Override
    public final MessageDefinitionSet getMessageDefinitionSet(final MessageDomain msgdom,
                                                              final String msgtype)
    throws LocException {
        if (msgdom == null) {
            throw new NullPointerException("MessageDomain");
        }
        if (msgtype == null) {
            throw new NullPointerException("msgtype");
        }
        return this.getMessageDefSetSO(getID(msgdom), msgtype, null);
    }

    @Override
    public final MessageDefinitionSet getMessageDefinitionSet(final MessageDomain msgdom,
                                                              final String        msgtype,
                                                              final Date          when)
    throws LocException {
        if (msgdom == null) {
            throw new NullPointerException("MessageDomain");
        }
        if (msgtype == null) {
            throw new NullPointerException("msgtype");
        }
        return this.getMessageDefSetSO(getID(msgdom), msgtype, when);
    }

    @Override
    public String determineMessageType(final MessageDomain msgdom,
                                       String fmtter,
                                       final String message)
    throws LocException {
        if (msgdom == null) {
            throw new NullPointerException("MessageDomain");
        }
        if ((message == null) || (message.length() < 1)) {
            return (msgdom.supportsEmptyMessages() ? MessageTypeID.EMPTY.getType() : null);
        }
        MessageDomainSO mdso = getMessageDomainSO(getID(msgdom));
        if (fmtter == null) {
            fmtter = mdso.getMessageClassifier().determineMessageFormat(message);
        }
        final String result =
            mdso.getMessageClassifier().determineMessageType(fmtter, message);
        return result;
    }

    @Override
    public Date determineMessageDate(final MessageDomain msgdom,
                                     final String message)
    throws LocException {
        if ((message == null) || (message.length() < 1)) {
            return null;
        }
        Date result = null;
        MessageDomainSO mdso = getMessageDomainSO(getID(msgdom));
        result = mdso.getMessageClassifier().determineMessageDate(message);
        return result;
    }

    @Override
    public void setActivationOverride(final ActivationOverride aocb)
    throws LocException {
        this.activation_override = aocb;
    }

    @Override
    public final String sanitizeMessage(final String message) {
        if ((message == null) || (message.length() < 1)) {
            return message;
        }
        return INSANE_CHARS.matcher(message).replaceAll(" ");
    }

    protected void setCountryCodes(Set<String> ccs, Map<String,CountryCode> ccim) {
        // derive whichever representation is missing from the other one
        if ((ccs == null) && (ccim != null)) {
            ccs = CountryCurrencyHelper.toCountryCodesExternal(ccim);
        }
        else if ((ccim == null) && (ccs != null)) {
            ccim = CountryCurrencyHelper.toCountryCodesInternal(ccs);
        }
        synchronized (country_codes_currencies_monitor) {
            country_code_set = ccs;
            country_code_internal_map = ccim;
        }
    }

    protected void setCurrencies(Map<String,Integer> curs,
                                 Map<String,Currency> cuim) {
        // derive whichever representation is missing from the other one
        if ((curs == null) && (cuim != null)) {
            curs = CountryCurrencyHelper.toCurrenciesExternal(cuim);
        }
        else if ((cuim == null) && (curs != null)) {
            cuim = CountryCurrencyHelper.toCurrenciesInternal(curs);
        }
        synchronized (country_codes_currencies_monitor) {
            currency_fraction_map = curs;
            currency_internal_map = cuim;
        }
    }

    @Override
    public final Set<String> getCountryCodes() {
        Set<String> result = null;
        synchronized (country_codes_currencies_monitor) {
            result = country_code_set;
        }
        return result;
    }

    @Override
    public final void setCountryCodes(final Set<String> cc) {
        setCountryCodes(cc, null);
    }

    @Override
    public final Map<String,Integer> getCurrencies() {
        Map<String,Integer> result = null;
        synchronized (country_codes_currencies_monitor) {
            result = currency_fraction_map;
        }
        return result;
    }

    @Override
    public final void setCurrencies(final Map<String,Integer> curr) {
        setCurrencies(curr, null);
    }

    @Override
    public final MtcCatalog getCatalog(final MessageDefSetSO      ds,
                                       final MtcCatalogFilter   filter)
    throws LocException {
        return catalog_provider.getCatalog(ds, filter);
    }

    @Override
    public MtcMessageType getCatalogEntry(final MessageDefSetSO ds,
                                          final String variant)
    throws LocException {
        return catalog_provider.getCatalogEntry(ds, variant);
    }

    protected MessageEditingAndValidationApi createMsgValApi(final MessageDefSetSO msgdefset,
                                                             ValidatorMode          valmode,
                                                             final boolean initccc)
    throws LocException {
        if (msgdefset == null) {
            throw new NullPointerException("MessageDefSetSO");
        }
        if (msgdefset.isEmpty()) {
            return null;
        }
        if (valmode == null) {
            valmode = ValidatorMode.BATCH;
        }
        MessageEditingAndValidationApi meavapi = null;
        switch (valmode) {
        case BATCH:
        case BATCH_FORMATTING:
            meavapi = new MessageEditingAndValidationApi(msgdefset.getResourcePath(),
                                                         SERIALIZED_OBJECT_CACHE);
            break;
        default:
            meavapi = new MessageEditingAndValidationApi(msgdefset.getResourcePath());
            break;
        }
        if ((valmode == ValidatorMode.INTERACTIVE) ||
            (valmode == ValidatorMode.BATCH_FORMATTING)) {
            meavapi.saveObject("ComIbmDni:editorView", "FormattedView");
            if (valmode == ValidatorMode.BATCH_FORMATTING) {
                meavapi.saveObject("ComIbmDni:editorViewDisplayOnly", Boolean.TRUE);
            }
            W3CDom dom = (W3CDom)(Object)meavapi.getDom();
            dom.setAutomaticContentUpdate(true);
        }
        if (initccc) {
            synchronized (country_codes_currencies_monitor) {
                if (country_code_internal_map != null) {
                    meavapi.saveObject("ComIbmDni:countryCodes", country_code_internal_map);
                }
                if (currency_internal_map != null) {
                    meavapi.saveObject("ComIbmDni:currencyCodes", currency_internal_map);
                }
            }
        }
        return meavapi;
    }

    @Override
    public MessageValidator createMessageValidator(final MessageDefSetID dsid,
                                                   final ValidatorMode valmode)
    throws LocException {
        final String MTH = "createMessageValidator";

        MessageDefSetSO ds = getMessageDefSetSO(dsid);
        if (ds == null) {
            LocException lx =
                new LocException(DrsMessages.UNKNOWN_MSGDEFSET_1,
                                 new Object[] { dsid });
            LogUtil.log(LOGGER, CLS, MTH, lx);
            throw lx;
        }
        MessageEditingAndValidationApi meavapi = createMsgValApi(ds, valmode, true);
        return new MsgValImpl(ds, meavapi);
    }

    @Override
    public MessageValidator createMessageValidator(final MessageDefSetID dsid,
                                                   final ValidatorMode valmode,
                                                   final String variant,
                                                   final String sender)
    throws LocException {
        final String MTH = "createMessageValidator(variant)";
        MessageDefSetSO ds = getMessageDefSetSO(dsid);
        if (ds == null) {
            LocException lx =
                new LocException(DrsMessages.UNKNOWN_MSGDEFSET_1,
                                 new Object[] { dsid });
            LogUtil.log(LOGGER, CLS, MTH, lx);
            throw lx;
        }
        if (ds.isEmpty()) {
            LocException lx =
                new LocException(DrsMessages.CREATE_EMPTY_MESSAGE_1,
                                 new Object[] { ds.getID().getName() });
            LogUtil.log(LOGGER, CLS, MTH, lx);
            throw lx;
        }
        DataEntryMessage demt = catalog_provider.getDataEntry(ds, variant);
        if (demt == null) {
            LocException lx =
                new LocException(DrsMessages.UNKNOWN_MESSAGE_TYPE_VARIANT_2,
                                 new Object[] { variant, ds.getID().getName() });
            LogUtil.log(LOGGER, CLS, MTH, lx);
            throw lx;
        }
        MessageEditingAndValidationApi meavapi = createMsgValApi(ds, valmode, true);
        if (sender != null) {
            meavapi.saveObject("ComIbmDni:swiftfin:SenderLT", sender);
        }
        MVUtil.newMessage(meavapi, demt);
        return new MsgValImpl(ds, meavapi);
    }

    public MessageProcessor createProcessor(final MessageDefinitionSet msgdefset)
    throws LocException {
        final String MTH = "createProcessor";
        MessageDefSetSO ds = getMessageDefSetSO(getID(msgdefset));
        if (ds == null) {
            LocException lx =
                new LocException(DrsMessages.UNKNOWN_MSGDEFSET_1,
                                 new Object[] { getID(msgdefset) });
            LogUtil.log(LOGGER, CLS, MTH, lx);
            throw lx;
        }
        MessageEditingAndValidationApi meavapi = createMsgValApi(ds, ValidatorMode.BATCH, false);
        MsgProcImpl proc = new MsgProcImpl(ds, meavapi);
        synchronized (country_codes_currencies_monitor) {
            proc.setCountryCodes(country_code_set, country_code_internal_map);
            proc.setCurrencies(currency_fraction_map, currency_internal_map);
        }
        return proc;
    }
}
