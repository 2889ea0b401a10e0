package com.ibm.dnq.maxhf.impl;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnq.maxhf.HeaderField;
import com.ibm.dnq.maxhf.MessageAnalyzer;
import com.ibm.dnq.maxhf.probe.ProbeConfig;

import java.util.List;
import java.util.Map;

/**
 * Read access to one meta information configuration: the analyzer class, probe config, base
 * document for new headers, header utility and header fields that go together.
 */
public interface MetaInfoConfig
{

    static final String COPYRIGHT = "Licensed materials - Property of Example Vendor, 5655-FIN, 5724-D96, (C) Copyright Example Vendor Inc. 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.";

    /** 
     * @return the map of configuration properties.
     */
    public Map<String, String> getConfigMap();
    
    /**
     * @return the class of the analyzer that should be used.
     */
    public Class<? extends MessageAnalyzer> getAnalyzerClass();

    /**
     * @return the ProbeConfig that should be used.
     */
    public ProbeConfig getProbeConfig();

    /**
     * @return the path of the document that is to be used as basis
     * for newly created headers.
     */
    public String getNewHeaderPath();
    
    /**
     * @return the HeaderUtil that should be used.
     */
    public HeaderUtil getHeaderUtility();
    
    /**
     * @return the list of HeaderField that should be used.
     */
    public List<? extends HeaderField> getHeaderFields();    

    /**
     * Provisioning interface of meta information. Provisioning is considered
     * to push information into the recipient.
     */
    static interface Provisioning
    {
        static final String COPYRIGHT = "Licensed materials - Property of Example Vendor, 5655-FIN, 5724-D96, (C) Copyright Example Vendor Inc. 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.";
        
        /**
         * Pushes a configuration into the recipient; the recipient may reject it by throwing a
         * LocException.
         */
        public void setMetaInfoConfig( MetaInfoConfig config )
          throws LocException;
    }
    
}
