package com.ibm.dnq.maxhf.probe;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.nlsutil.LogUtil;
import com.ibm.dnp.util.services.misc.Splitter;
import com.ibm.dnq.maxhf.impl.MsgInfoMessages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

/**
 * Implementation of {@link ProbeConfigParser}.
 * 
 * @see ProbeConfigParser
 */
public class ProbeConfigParserImpl implements ProbeConfigParser
{
    /**
     * Kept as a constant string so the notice is carried in the compiled class; nothing in this
     * class reads it.
     */
    private static final String COPYRIGHT =
        "Licensed materials - Property of Example Vendor, 5655-FIN, 5724-D96, " +
        "(C) Copyright Example Vendor 2002, 2009   " +
        "All Rights Reserved. US Government Users Restricted Rights - " +
        "Use, duplication or disclosure restricted by " +
        "GSA ADP Schedule Contract with Example Vendor.";
    
    /** logging identifier */
    private static final String CLS = ProbeConfigParserImpl.class.getName();
    
    /** logging identifier */
    private static final Logger LOGGER = Logger.getLogger(CLS);
    
    /**
     * Method names passed to the logger so that each logged exception names the parsing step that
     * raised it.
     */
    private static final String MTHppc = "parseProbeConfig";
    
    private static final String MTHpst = "parseProbeSet";
    
    private static final String MTHpsi = "parseProbeSpecIf";
    
    private static final String MTHcrh = "createHelper";
    
    private static final String MTHluc = "lookupClass";
    
    
    /**
     * The prefix for all configuration entries for probes.
     */
    public static final String KEY_PREFIX =
        "dnq.maxhf.probe.";
    
    /**
     * The configuration entry that lists all relevant probe names.
     */
    public static final String KEY_PROBE_NAMES =
        KEY_PREFIX + "names";
    
    /**
     * The configuration entry with the identifiers of the probe sets that
     * correspond to the different types of messages.
     */
    public static final String KEY_PROBE_SETS =
        KEY_PREFIX + "sets";
    
    
    /**
     * The prefix for all configuration entries that specify a
     * {@link ProbeSet}. The full key has the structure
     * '{@value #KEY_PSET_PREFIX}&lt;probe-set-id&gt;&lt;suffix&gt;'.
     */
    public static final String KEY_PSET_PREFIX =
        KEY_PREFIX + "set.";
    
    /**
     * The sub-key for the message type pattern for a probe set.
     * The full key has the structure '.pattern'. The prefix is
     * {@value #KEY_PSET_PREFIX}&lt;probe-set-id&gt;.
     */
    public static final String KEY_PSET_SFX_PATTERN =
        ".pattern";
    
    /**
     * The sub-key for the list of probe spec ids. The full key has the structure
     * '.specs'. The prefix is {@value #KEY_PSET_PREFIX}&lt;probe-set-id&gt;.
     */
    public static final String KEY_PSET_SFX_SPECS =
        ".specs";
    
    
    /**
     * The prefix for all configuration entries that specify a
     * {@link ProbeSpec}. The full key has the structure
     * '{@value #KEY_SPEC_PREFIX}&lt;probe-spec-id&gt;&lt;suffix&gt;'.
     */
    public static final String KEY_SPEC_PREFIX =
        KEY_PREFIX + "spec.";
    
    /**
     * The sub-key for the name of a probe. The full key has the structure
     * '.name'. The prefix is {@value #KEY_SPEC_PREFIX}&lt;probe-spec-id&gt;.
     */
    public static final String KEY_SPEC_SFX_NAME =
        ".name";

    /**
     * The sub-key for the source of a probe. The full key has the structure
     * '.source'. The prefix is {@value #KEY_SPEC_PREFIX}&lt;probe-spec-id&gt;.
     */
    public static final String KEY_SPEC_SFX_SOURCE =
        ".source";

    /**
     * The sub-key for the path of a probe. The full key has the structure
     * '.path'. The prefix is {@value #KEY_SPEC_PREFIX}&lt;probe-spec-id&gt;.
     */
    public static final String KEY_SPEC_SFX_PATH =
        ".path";

    /**
     * The sub-key for the condition of a probe. The full key has the structure
     * '.condition'. The prefix is {@value #KEY_SPEC_PREFIX}&lt;probe-spec-id&gt;.
     */
    public static final String KEY_SPEC_SFX_CONDITION =
        ".condition";

    /**
     * The sub-key for the picker of a probe. The full key has the structure
     * '.picker'. The prefix is {@value #KEY_SPEC_PREFIX}&lt;probe-spec-id&gt;.
     */
    public static final String KEY_SPEC_SFX_PICKER =
        ".picker";

    /**
     * The sub-key for the updater of a probe. The full key has the structure
     * '.updater'. The prefix is {@value #KEY_SPEC_PREFIX}&lt;probe-spec-id&gt;.
     */
    public static final String KEY_SPEC_SFX_UPDATER =
        ".updater";
    

    /**
     * Creates a new <code>ProbeConfigParserImpl</code> instance.
     */
    public ProbeConfigParserImpl()
    {
        // Stateless: every parse builds fresh maps and lists, so one instance can serve several
        // configurations.
        super();
    }

    
    // implementation of com.ibm.dnq.maxhf.probe.ProbeConfigParser
    
    /**
     * Returns a new {@link ProbeConfig} object that reflects the probe
     * configuration entries from the specified configuration map.
     * <p />
     * First, the general probe configuration entry {@value #KEY_PROBE_NAMES}
     * with the list of relevant probe names is retrieved and parsed. The entry
     * is mandatory.
     * <p />
     * Consequently, the configuration entry {@value #KEY_PROBE_SETS} with the
     * probe set identifiers is retrieved and parsed. Each referenced probe set is
     * parsed and initialized by another method. This configuration entry is also
     * mandatory.
     */
    public ProbeConfig parseProbeConfig (final Map<String,String> config)
        throws LocException
    {
        // p holds the raw entry and pa its comma-separated pieces; both are reused for the second
        // mandatory entry.
        String p; String[] pa;
        
        // get the list of relevant probe names (mandatory)
        p = config.get(KEY_PROBE_NAMES);
        // Trimmed so that an entry of only blanks yields an empty list and is reported as invalid
        // rather than missing.
        if (p != null)
            p = p.trim();
        pa = Splitter.split(p, Splitter.REGEX_SPLIT_AT_COMMA);
        List<String> pnamelist = Collections.unmodifiableList(Splitter.toList(pa));
        // An absent key and a present but empty list both fail here; p == null tells the two
        // messages apart.
        if (pnamelist.isEmpty())
        {
            LocException lx = null;
            if (p == null)
                lx = new LocException(MsgInfoMessages.PROBE_CFG_MISSING_PARAM_1, new Object[]{KEY_PROBE_NAMES});
            else
                lx = new LocException(MsgInfoMessages.PROBE_CFG_INVALID_PARAM_1, new Object[]{KEY_PROBE_NAMES});
            // Logged before throwing so the failure is recorded even if the caller swallows the
            // exception.
            LogUtil.log(LOGGER, CLS, MTHppc, lx);
            throw lx;
        } // if
        
        // get the list of probe set ids (mandatory)
        p = config.get(KEY_PROBE_SETS);
        if (p != null)
            p = p.trim();
        // Same handling as the probe names: absent gives the missing-param message, present but
        // empty gives the invalid-param message.
        pa = Splitter.split(p, Splitter.REGEX_SPLIT_AT_COMMA);
        List<String> psetidlist = Collections.unmodifiableList(Splitter.toList(pa));
        if (psetidlist.isEmpty())
        {
            LocException lx = null;
            if (p == null)
                lx = new LocException(MsgInfoMessages.PROBE_CFG_MISSING_PARAM_1, new Object[]{KEY_PROBE_SETS});
            else
                lx = new LocException(MsgInfoMessages.PROBE_CFG_INVALID_PARAM_1, new Object[]{KEY_PROBE_SETS});
            LogUtil.log(LOGGER, CLS, MTHppc, lx);
            throw lx;
        } // if
        
        // the order in which the probe specs and sets are created corresponds
        // to the order of the ids in the configuration entries
        
        // build all probe specs
        Map<String,ProbeSpec> specs = new HashMap<String,ProbeSpec>();
        // build all probe sets
        List<ProbeSet> psetlist = new ArrayList<ProbeSet>(psetidlist.size());
        // The specs map is shared across all sets, so a spec id listed by several sets is parsed
        // once and the same ProbeSpec object is reused.
        for (String psetid : psetidlist)
        {
            ProbeSet pset = parseProbeSet(config, psetid, specs);
            psetlist.add(pset);
        } // for
        
        // Wrapping again is harmless; the name list was already unmodifiable when it was built.
        pnamelist = Collections.unmodifiableList(pnamelist);
        psetlist = Collections.unmodifiableList(psetlist);
        
        // Sets keep the order of the ids in the sets entry, so callers matching on the type
        // pattern see them in configured order.
        return (new ProbeConfigImpl(pnamelist, psetlist));
    }
    // method com.ibm.dnq.maxhf.probe.ProbeConfigParserImpl.parseProbeConfig
    
    
    /**
     * Returns a new {@link ProbeSet} object that reflects the probe set
     * configuration entries from the specified configuration map.
     * <p />
     * First, the message type pattern entry {@value #KEY_PSET_SFX_PATTERN} with
     * the probe set id as prefix is retrieved and parsed. The entry is
     * mandatory.
     * <p />
     * Consequently, the configuration entry {@value #KEY_PSET_SFX_SPECS}
     * with the probe set id as prefix is retrieved and parsed. The probe specs
     * corresponding to the listed ids are determined.
     * <p />
     * The probe specs themselves are parsed and initialized by another method.
     * 
     * @param psetid the probe set identifier without trailing '.'
     * @param allspecs all previously created probe specs
     */
    protected ProbeSet parseProbeSet (
        final Map<String,String> config,
        final String psetid,
        final Map<String,ProbeSpec> allspecs) throws LocException
    {
        // Initial capacity is only a sizing hint; the builder grows if a key is longer.
        StringBuilder sb = new StringBuilder(93);
        sb.append(KEY_PSET_PREFIX).append(psetid);
        // Each suffix is appended, the key is read, then the builder is truncated back to this
        // length so the next suffix starts from the bare prefix.
        final int prefixlen = sb.length();
        String p; String[] pa;
        
        // get the pattern for the message type (mandatory)
        sb.append(KEY_PSET_SFX_PATTERN);
        p = config.get(sb.toString());
        sb.setLength(prefixlen);
        if (p != null)
        {
            p = p.trim();
            // A pattern entry of only blanks counts as missing, not as a regex matching the empty
            // string.
            if (p.length() < 1)
                p = null;
        } // if
        if (p == null)
        {
            LocException lx = new LocException(
                MsgInfoMessages.PROBE_CFG_PSET_MISSING_PARAM_2,
                new Object[]{psetid, KEY_PSET_SFX_PATTERN});
            LogUtil.log(LOGGER, CLS, MTHpst, lx);
            throw lx;
        } // if
        Pattern mtpattern = null;
        // Any compile failure, such as a PatternSyntaxException, is reported as an invalid pattern
        // entry with the cause attached.
        try
        { mtpattern = Pattern.compile(p); }
        catch (Exception x)
        {
            LocException lx = new LocException(
                MsgInfoMessages.PROBE_CFG_PSET_INVALID_PARAM_2,
                new Object[]{psetid, KEY_PSET_SFX_PATTERN}, x);
            LogUtil.log(LOGGER, CLS, MTHpst, lx);
            throw lx;
        } // catch
        
        // get the list of probe spec ids (not test for empty)
        sb.append(KEY_PSET_SFX_SPECS);
        p = config.get(sb.toString());
        sb.setLength(prefixlen);
        // The specs entry is optional and not trimmed; a missing or empty list yields a set with
        // no probes.
        pa = Splitter.split(p, Splitter.REGEX_SPLIT_AT_COMMA);
        
        // create all probe specs used by this probe set; probe names must be
        // unique within the set
        Map<String,ProbeSpec> pspecs = new HashMap<String,ProbeSpec>();
        for (int i = 0; pa != null && i < pa.length; i++)
        {
            // Empty pieces, as from "a,,b", are skipped rather than treated as ids.
            if (pa[i] != null && pa[i].length() > 0)
            {
                // The spec id is used as it comes from the split; whitespace around a comma is not
                // trimmed here.
                ProbeSpec spec = parseProbeSpecIf(config, pa[i], allspecs);
                // In the code shown parseProbeSpecIf throws rather than returning null; this check
                // covers subclasses that override it.
                if (spec == null)
                {
                    // we know the probe set id, but the probe spec id refers to
                    // a missing entry - throw a special exception
                    LocException lx = new LocException(
                        MsgInfoMessages.PROBE_CFG_PSET_MISSING_SPEC_2,
                        new Object[]{psetid, pa[i]});
                    LogUtil.log(LOGGER, CLS, MTHpst, lx);
                    throw lx;
                } // if
                // add the probe spec to the list for this particular set
                if (pspecs.containsKey(spec.getProbeName()))
                {
                    // we know the probe set id, the probe spec id, and the
                    // name of the duplicate probe - throw a special exception
                    LocException lx = new LocException(
                        MsgInfoMessages.PROBE_CFG_PSET_DUPLICATE_NAME_3,
                        new Object[]{psetid, pa[i], spec.getProbeName()});
                    LogUtil.log(LOGGER, CLS, MTHpst, lx);
                    throw lx;
                } // if
                pspecs.put(spec.getProbeName(), spec);
            } // if
        } // for
        
        // The pspecs map is handed over without a copy, so ProbeSetImpl exposes this map's key
        // set.
        ProbeSet result = new ProbeSetImpl(mtpattern, pspecs);
        
        // The guard avoids building the toString of the set when CONFIG logging is off.
        if (LOGGER.isLoggable(Level.CONFIG))
            LOGGER.logp(Level.CONFIG, CLS, MTHpst, "created " + psetid + " = " + result);
        
        return (result);
    }
    // method com.ibm.dnq.maxhf.probe.ProbeConfigParserImpl.parseProbeSet
    
    
    /**
     * Returns the {@link ProbeSpec} object for the specified id, either from
     * the previously created probe specs or newly created from the probe spec
     * configuration entries in the specified configuration map.
     * 
     * @param specid the probe spec identifier without trailing '.'
     * @param allspecs all previously created probe specs
     */
    protected ProbeSpec parseProbeSpecIf (
        final Map<String,String> config, final String specid,
        final Map<String,ProbeSpec> allspecs) throws LocException
    {
        // test if the probe spec has already been created
        ProbeSpec result = allspecs.get(specid);
        // A cache hit returns the shared instance without re-reading config, so picker.init runs
        // only once per spec id.
        if (result != null)
            return (result);
        
        // Same prefix-and-truncate scheme as parseProbeSet, here with the spec prefix.
        final StringBuilder sb = new StringBuilder(93);
        sb.append(KEY_SPEC_PREFIX).append(specid);
        final int prefixlen = sb.length();
        
        // get the probe name (mandatory)
        String p;
        sb.append(KEY_SPEC_SFX_NAME);
        p = config.get(sb.toString());
        sb.setLength(prefixlen);
        if (p != null)
            p = p.trim();
        if (p == null || p.length() < 1)
        {
            LocException lx = new LocException(
                MsgInfoMessages.PROBE_CFG_SPEC_MISSING_PARAM_2,
                new Object[]{specid, KEY_SPEC_SFX_NAME});
            LogUtil.log(LOGGER, CLS, MTHpsi, lx);
            throw lx;
        }
        final String pname = p;
        
        // get the probe source (mandatory)
        sb.append(KEY_SPEC_SFX_SOURCE);
        p = config.get(sb.toString());
        sb.setLength(prefixlen);
        // Upper-cased so the source entry is case-insensitive, e.g. "header" maps to HEADER.
        if (p != null)
            p = p.trim().toUpperCase();
        if (p == null || p.length() < 1)
        {
            LocException lx = new LocException(
                MsgInfoMessages.PROBE_CFG_SPEC_MISSING_PARAM_2,
                new Object[]{specid, KEY_SPEC_SFX_SOURCE});
            LogUtil.log(LOGGER, CLS, MTHpsi, lx);
            throw lx;
        }
        ProbeSource source = null;
        // valueOf throws on an unknown constant name; that case is folded into the null check
        // below so both paths use one message.
        try
        { source = ProbeSource.valueOf(p); }
        catch (IllegalArgumentException x)
        {
            // unknown source name; reported below
            source = null;
        }
        if (source == null)
        {
            LocException lx = new LocException(
                MsgInfoMessages.PROBE_CFG_SPEC_INVALID_PARAM_2,
                new Object[]{specid, KEY_SPEC_SFX_SOURCE});
            LogUtil.log(LOGGER, CLS, MTHpsi, lx);
            throw lx;
        }
        
        // get the probe path (mandatory)
        sb.append(KEY_SPEC_SFX_PATH);
        p = config.get(sb.toString());
        sb.setLength(prefixlen);
        if (p != null)
            p = p.trim();
        if (p == null || p.length() < 1)
        {
            LocException lx = new LocException(
                MsgInfoMessages.PROBE_CFG_SPEC_MISSING_PARAM_2,
                new Object[]{specid, KEY_SPEC_SFX_PATH});
            LogUtil.log(LOGGER, CLS, MTHpsi, lx);
            throw lx;
        }
        final String path = p;
        
        // get the probe condition (not mandatory)
        sb.append(KEY_SPEC_SFX_CONDITION);
        p = config.get(sb.toString());
        sb.setLength(prefixlen);
        ProbeCondition cond = null;
        if (p != null)
            p = p.trim();
        // A blank or missing condition falls back to ProbeCondition.TRUE, so getCondition never
        // returns null for parsed specs.
        if (p != null && p.length() >= 1)
            cond = createCondition(p);
        else
            cond = ProbeCondition.TRUE;
        
        // get the probe picker (mandatory)
        sb.append(KEY_SPEC_SFX_PICKER);
        p = config.get(sb.toString());
        sb.setLength(prefixlen);
        if (p != null)
            p = p.trim();
        if (p == null || p.length() < 1)
        {
            LocException lx = new LocException(
                MsgInfoMessages.PROBE_CFG_SPEC_MISSING_PARAM_2,
                new Object[]{specid, KEY_SPEC_SFX_PICKER});
            LogUtil.log(LOGGER, CLS, MTHpsi, lx);
            throw lx;
        }
        // The picker class is loaded and instantiated before the updater is read, so a bad picker
        // class fails first.
        ProbePicker<?,?> picker = createPicker(p);
        
        // get the probe updater (mandatory)
        sb.append(KEY_SPEC_SFX_UPDATER);
        p = config.get(sb.toString());
        sb.setLength(prefixlen);
        if (p != null)
            p = p.trim();
        if (p == null || p.length() < 1)
        {
            LocException lx = new LocException(
                MsgInfoMessages.PROBE_CFG_SPEC_MISSING_PARAM_2,
                new Object[]{specid, KEY_SPEC_SFX_UPDATER});
            LogUtil.log(LOGGER, CLS, MTHpsi, lx);
            throw lx;
        }
        Updater<?> updtr = createUpdater(p);
        
        // verify the consistency of the probe picker and probe updater
        if (picker.getSourceType() != null && !picker.getSourceType().isAssignableFrom(source.getSourceType()))
        {
            LocException lx = new LocException(
                MsgInfoMessages.PROBE_CFG_SPEC_SOURCE_TYPE_MISMATCH_3,
                new Object[]{specid, source.getSourceType().getName(), picker.getSourceType().getName()});
            LogUtil.log(LOGGER, CLS, MTHpsi, lx);
            throw lx;
        }
        else if (picker.getResultType() != null && !updtr.getInputType().isAssignableFrom(picker.getResultType()))
        {
            LocException lx = new LocException(
                MsgInfoMessages.PROBE_CFG_SPEC_RESULT_TYPE_MISMATCH_3,
                new Object[]{specid, picker.getResultType().getName(), updtr.getInputType().getName()});
            LogUtil.log(LOGGER, CLS, MTHpsi, lx);
            throw lx;
        }
        
        // build the probe spec
        result = new ProbeSpecImpl(pname, source, path, cond, picker, updtr);
        // init runs only after construction, so the picker gets a complete spec; on failure the
        // spec is never cached or returned.
        try
        { picker.init(result); }
        catch (Exception x)
        {
            LocException lx = new LocException(
                MsgInfoMessages.PROBE_CFG_SPEC_HELPER_INIT_FAILED_2,
                new Object[]{specid, picker.getClass().getName()}, x);
            LogUtil.log(LOGGER, CLS, MTHpsi, lx);
            throw lx;
        } // catch
        
        if (LOGGER.isLoggable(Level.CONFIG))
            LOGGER.logp(Level.CONFIG, CLS, MTHpsi, "created " + specid + " = " + result);
        
        return (result);
    }
    // method com.ibm.dnq.maxhf.probe.ProbeConfigParserImpl.parseProbeSpecIf
    
    
    /**
     * Returns a new instance of the probe condition class that corresponds to
     * the specified fully-qualified class name.
     */
    protected ProbeCondition createCondition (String fqcn) throws LocException
    { return (createHelper(fqcn, getLookupClassLoader(), ProbeCondition.class)); }
    
    /**
     * Returns a new instance of the probe picker class that corresponds to the
     * specified fully-qualified class name.
     */
    protected ProbePicker createPicker (String fqcn) throws LocException
    { return (createHelper(fqcn, getLookupClassLoader(), ProbePicker.class)); }
    
    /**
     * Returns a new instance of the updater class that corresponds to the
     * specified fully-qualified class name.
     */
    protected Updater createUpdater (String fqcn) throws LocException
    { return (createHelper(fqcn, getLookupClassLoader(), Updater.class)); }
    
    
    /**
     * Returns the class loader used for the lookup of helper classes. The
     * default implementation returns the class loader of <code>this</code> object.
     */
    protected ClassLoader getLookupClassLoader ()
    { return (getClass().getClassLoader()); }
    
    /**
     * Returns a new instance of the helper class that corresponds to the
     * specified fully-qualified class name and has been loaded by the specified
     * class loader. The class must be a public class instantiable via its
     * no-arg constructor.
     * 
     * @param fqcn the fully-qualified class name of a helper class
     * @param base class name checks are performed relative to this class
     * @param cl the class loader to use for the lookup and loading
     */
    @SuppressWarnings("unchecked")
    protected <T> T createHelper (final String fqcn, final ClassLoader cl, final Class<T> base) throws LocException
    {
        // Loading failures are already wrapped and logged by lookupClass.
        Class<? extends T> clazz = lookupClass(fqcn, cl, base);
        T result = null;
        // newInstance needs a public no-arg constructor; exceptions it throws, including those
        // from the constructor, become a create-failed error.
        try { result = clazz.newInstance(); }
        catch (Exception x)
        {
            LocException lx = new LocException(
                MsgInfoMessages.PROBE_CFG_HELPER_CREATE_FAILED_1,
                new Object[]{fqcn}, x);
            LogUtil.log(LOGGER, CLS, MTHcrh, lx);
            throw lx;
        } // catch
        
        if (LOGGER.isLoggable(Level.CONFIG))
            LOGGER.logp(Level.CONFIG, CLS, MTHcrh, "created " + base.getName() + " = " + result);
        
        return (result);
    }
    // method com.ibm.dnq.maxhf.probe.ProbeConfigParserImpl.createHelper
    
    /**
     * Returns the helper class that corresponds to the specified fully-qualified
     * class name and has been loaded by the specified class loader.
     * 
     * @param fqcn the fully-qualified class name of a helper class
     * @param base class name checks are performed relative to this class
     * @param cl the class loader to use for the lookup and loading
     */
    protected <T> Class<? extends T> lookupClass (final String fqcn, final ClassLoader cl, final Class<T> base) throws LocException
    {
        // Calling getClass() on each argument forces an immediate NullPointerException, ahead of
        // the catch-all below.
        fqcn.getClass(); cl.getClass(); base.getClass();  // NPE check
        
        Class<? extends T> result = null;
        // asSubclass throws ClassCastException if the class does not extend base; Throwable is
        // caught so linkage errors and static initialiser failures are also wrapped.
        try { result = Class.forName(fqcn, true, cl).asSubclass(base); }
        catch (Throwable t)
        {
            LocException lx = new LocException(
                MsgInfoMessages.PROBE_CFG_HELPER_LOOKUP_FAILED_2,
                new Object[]{fqcn, base.getName()}, t);
            LogUtil.log(LOGGER, CLS, MTHluc, lx);
            throw lx;
        } // catch
        
        return (result);
    }
    // method com.ibm.dnq.maxhf.probe.ProbeConfigParserImpl.lookupClass
    
} // class com.ibm.dnq.maxhf.probe.ProbeConfigParserImpl
