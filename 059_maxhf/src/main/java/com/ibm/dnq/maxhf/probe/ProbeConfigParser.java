package com.ibm.dnq.maxhf.probe;

import com.ibm.dnp.nlsutil.LocException;

import java.util.Map;

/**
 * Loads probe specs based on a configuration and returns them in a
 * {@link ProbeConfig} holder instance.
 * 
 * @see ProbeConfig
 * @see ProbeSet
 * @see ProbeSpec
 */
public interface ProbeConfigParser
{
public static final String COPYRIGHT =
	"Licensed materials - Property of Examplesoft, 5655-FIN, 5724-D96, " +
	"(C) Copyright Examplesoft Ltd. 2002, 2009   All Rights Reserved. " +
	"US Government Users Restricted Rights - Use, duplication or " +
	"disclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.";


/**
 * Parses the probe config.
 * 
 * @param config a map of configuration information to use in the parse
 * @return the parsed probe config
 */
public ProbeConfig parseProbeConfig (final Map<String,String> config)
	throws LocException;

}
