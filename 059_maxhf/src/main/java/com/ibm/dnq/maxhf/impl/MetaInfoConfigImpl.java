/*
 * Holds the six pieces of a meta information configuration in final fields set once by the
 * constructor, and hands each back unchanged through a final getter. Only the configuration map
 * gets a default: a null map is replaced by an empty one, so getConfigMap never returns null.
 * Every other getter returns null when null was supplied, which is exactly what the
 * MetaInfoConfigFilter constants test for.
 */
package com.ibm.dnq.maxhf.impl;

import com.ibm.dnq.maxhf.HeaderField;
import com.ibm.dnq.maxhf.MessageAnalyzer;
import com.ibm.dnq.maxhf.probe.ProbeConfig;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MetaInfoConfigImpl
  implements MetaInfoConfig
{

    @SuppressWarnings( "unused" )
    private static final String COPYRIGHT = "Licensed materials - Property of Example Vendor, 5655-FIN, 5724-D96, (C) Copyright Example Vendor Inc. 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.";

    /**
     * Never null after construction; a map supplied by the caller is kept by reference, not
     * copied, so the caller's later changes show through getConfigMap.
     */
    private final Map<String, String> config_map;
    private final Class<? extends MessageAnalyzer> analyzer_class;
    private final ProbeConfig probe_config;    
    private final String new_header_path;
    private final HeaderUtil header_utility;
    /**
     * Stored as given, null included, and not copied, so getHeaderFields returns the caller's own
     * list object.
     */
    private final List<? extends HeaderField> header_fields;
    
    public MetaInfoConfigImpl( Map<String, String> config_map_,
      Class<? extends MessageAnalyzer> analyzer_class_,
      ProbeConfig probe_config_,
      String new_header_path_,
      HeaderUtil header_utility_,
      List<? extends HeaderField> header_fields_)
    {
        // Replacing null lets callers look keys up without a null check; Collections.emptyMap is
        // immutable, so in this case any attempt to put into the returned map throws
        // UnsupportedOperationException.
        if( null == config_map_ )
        {
            // avoid null configuration
            config_map_ = Collections.emptyMap();
        }
        this.config_map = config_map_;
        // None of the remaining arguments is validated; nulls are stored and later returned as
        // they are.
        this.analyzer_class = analyzer_class_;
        this.probe_config = probe_config_;
        this.new_header_path = new_header_path_;
        this.header_utility = header_utility_;
        this.header_fields = header_fields_;
    }

    /**
     * {@inheritDoc}
     * @see com.ibm.dnq.maxhf.impl.MetaInfoConfig#getConfigMap()
     */
    public final Map<String, String> getConfigMap()
    {
        return this.config_map;
    }

    /**
     * {@inheritDoc}
     * @see com.ibm.dnq.maxhf.impl.MetaInfoConfig#getAnalyzerClass()
     */
    public final Class<? extends MessageAnalyzer> getAnalyzerClass()
    {
        return this.analyzer_class;
    }

    /**
     * {@inheritDoc}
     * @see com.ibm.dnq.maxhf.impl.MetaInfoConfig#getProbeConfig()
     */
    public final ProbeConfig getProbeConfig()
    {
        return this.probe_config;
    }

    /**
     * {@inheritDoc}
     * @see com.ibm.dnq.maxhf.impl.MetaInfoConfig#getNewHeaderPath()
     */
    public final String getNewHeaderPath()
    {
        return this.new_header_path;
    }

    /**
     * {@inheritDoc}
     * @see com.ibm.dnq.maxhf.impl.MetaInfoConfig#getHeaderUtility()
     */
    public final HeaderUtil getHeaderUtility()
    {
        return this.header_utility;
    }

    /**
     * {@inheritDoc}
     * @see com.ibm.dnq.maxhf.impl.MetaInfoConfig#getHeaderFields()
     */
    public final List<? extends HeaderField> getHeaderFields()
    {
        return this.header_fields;
    }

}
