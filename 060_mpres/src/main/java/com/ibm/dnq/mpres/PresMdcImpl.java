package com.ibm.dnq.mpres;

import com.ibm.dni.msgval.controls.TextArea;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

/**
* Implements the metadata (MDC) info for a presentation DOM.
*/
public class PresMdcImpl implements PresentationMDC
{
    /** This constant is a copyright statement. */
    private static final String COPYRIGHT =
    "Licensed materials - Property of Example Vendor, 5655-FIN, 5724-D96, "
        + "(C) Copyright Example Vendor Corp. 2002, 2009   All Rights Reserved. "
        + "US Government Users Restricted Rights - Use, duplication or disclosure "
        + "restricted by GSA ADP Schedule Contract with Example Vendor Corp.";

    /** Class name (fully qualified), for the internal logger. */
    private static final String CLS = PresMdcImpl.class.getName();

    /** Logger for the messenger. */
    private static final Logger LOGGER = Logger.getLogger(CLS);

    /** Method name for the ID generator 'toID'. */
    private static final String METHOD_TO_ID = "toID";

    /** Prefix for an ID. */
    public static final String ID_PREFIX = "wf";

    /** Static counter (to ensure instance ID uniqueness). */
    private static int instance_counter = 0;

    /** Unique ID of this instance. */
    private final String instance_id;

    /** Map of IDs to references. */
    private final Map<String, String> id_to_ref_map;

    /** Map of references to IDs. */
    private final Map<String, String> ref_to_id_map;

    /** Map for omitted data content. */
    private final Map<String, String> omitted_data;

    /** Map of text areas registered. */
    private Map<String, TextArea> text_areas;

    /** Set of references to fields to be re-typed. */
    private Set<String> retype_fields;

    /** Current ID value. */
    private int id_counter;

    /**
    * Instantiate a MDC with instance ID.
    *
    * @param sid a string uniquely identifying the session.
    */
    public PresMdcImpl(final String sid)
    {
        final int iid;

        // retrieve instance number
        synchronized (getClass())
        {
            // The class lock keeps the counter increment atomic across threads building instances
            // at once.
            iid = instance_counter++;
        }

        // create local instance ID
        final String aid = (sid != null) ? sid : super.toString();
        final StringBuilder sb = new StringBuilder(aid.length() + 40); // estimate
        // The instance number and a random value follow the base, so two instances for the same
        // session still get distinct IDs.
        sb.append(aid).append('@').append(iid).append('@').append(Math.random());

        instance_id = sb.toString();

        // create all other attributes
        id_to_ref_map = new HashMap<String, String>(1000);
        // The two maps are always updated together in toID and must stay exact inverses, since
        // toRef depends on it.
        ref_to_id_map = new HashMap<String, String>(1000);
        omitted_data = new HashMap<String, String>();
        text_areas = new HashMap<String, TextArea>();
        retype_fields = new HashSet<String>();
    }

    /**
    * Retrieve the instance ID.
    *
    * @return the instance ID (unique per session).
    */
    public final String getInstanceID()
    {
        return instance_id;
    }

    /**
    * Retrieve an 'ID' associated with a reference
    * (and create a new association if necessary).
    *
    * @param ref reference to generate/retrieve an 'ID' for.
    * @return 'ID' for the supplied reference.
    */
    public final String toID(final String ref)
    {
        // A null reference gets no ID and creates no mapping.
        if (ref == null)
        {
            return null;
        }

        String id = ref_to_id_map.get(ref);

        // The same reference always returns the same ID; only new references advance the counter.
        if (id == null)
        {
            id = generateID();

            id_to_ref_map.put(id, ref);
            ref_to_id_map.put(ref, id);
        }

        return id;
    }

    /**
    * Exact reverse of method 'toID'.
    *
    * @param id an existing 'ID' that a reference should be retrieved for.
    * @return reference replacing the 'ID' or null.
    */
    public final String toRef(final String id)
    {
        if (id == null)
        {
            return null;
        }

        return id_to_ref_map.get(id);
    }

    /**
    * Retrieve full reference map (referenced by 'IDs').
    *
    * @return full reference map.
    */
    public final Map<String, String> getRefMap()
    {
        // The view is read-only but live, so IDs added later show up in it.
        return Collections.unmodifiableMap(id_to_ref_map);
    }

    /**
    * Add omitted data under its substitute reference.
    *
    * @param key reference code for the substitute data.
    * @param data the data (original content) to be substituted.
    */
    public final void addData(final String key, final String data)
    {
        // A repeated key replaces the earlier data.
        omitted_data.put(key, data);
    }

    /**
    * Return the map containing all omitted data.
    *
    * @return the map containing all omitted data.
    */
    public final Map<String, String> getDataMap()
    {
        return Collections.unmodifiableMap(omitted_data);
    }

    /**
    * Register a text area (for a GM free-text-field).
    *
    * @param ref key (reference) to the GM free-text-field.
    * @param ta the text area for the GM free-text-field.
    */
    public final void registerTextArea(final String ref, final TextArea ta)
    {
        // A repeated reference replaces the earlier text area.
        text_areas.put(ref, ta);
    }

    /**
    * Return a text area for a GM free-text field.
    *
    * @param ref key (reference) to the GM free-text-field.
    * @return the text area for the GM free-text-field.
    */
    public TextArea getTextArea(final String ref)
    {
        return text_areas.get(ref);
    }

    /**
    * Return map of all text areas for GM free-text fields.
    *
    * @return map of all text areas by reference.
    */
    public Map<String, TextArea> getTextAreas()
    {
        return Collections.unmodifiableMap(text_areas);
    }

    /**
    * Register a managed field to be re-typed.
    *
    * @param ref reference to the field to be re-typed.
    */
    public final void registerRetypeField(final String ref)
    {
        retype_fields.add(ref);
    }

    /**
    * Retrieve set of all fields (references) to be re-typed.
    *
    * @return the set of all fields (references) to be re-typed.
    */
    public final Set<String> getRetypeFields()
    {
        return Collections.unmodifiableSet(retype_fields);
    }

    /**
    * Generate an 'ID' (for a reference).
    *
    * @return new 'ID'.
    */
    private final String generateID()
    {
        // IDs come from a per-instance counter, so they are unique only within one MDC.
        final StringBuilder sb = new StringBuilder();

        sb.append(ID_PREFIX);

        // ID contains counter at radix 36 (after prefix!)
        sb.append(Integer.toString(id_counter, 36));

        // The counter is not synchronized, so one instance must not issue IDs from several
        // threads.
        id_counter++;

        return sb.toString();
    }
}
