package com.ibm.dnq.maxhf.probe;

import java.util.List;

/**
 * Aggregates a list of probe sets together with the names of the probe
 * sets to enable.
 */
public interface ProbeConfig
{
public static final String COPYRIGHT =
	"Licensed materials - Property of Examplesoft, 5655-FIN, 5724-D96, " +
	"(C) Copyright Examplesoft Ltd. 2002, 2009   All Rights Reserved. " +
	"US Government Users Restricted Rights - Use, duplication or " +
	"disclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.";


/**
 * Gets the list of names of enabled probe sets.
 */
public List<String> getProbeNames ();

/**
 * Gets the list of probe sets.
 */
public List<ProbeSet> getProbeSets ();

}
