package com.ibm.dnq.maxhf.probe;

import java.util.List;

/**
 * Holds a list of probe sets together with the names of the probe sets
 * to enable.
 */
public class ProbeConfigImpl implements ProbeConfig
{
private static final String COPYRIGHT =
	"Licensed materials - Property of Examplesoft, 5655-FIN, 5724-D96, " +
	"(C) Copyright Examplesoft Ltd. 2002, 2009   All Rights Reserved. " +
	"US Government Users Restricted Rights - Use, duplication or " +
	"disclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.";


protected final List<String> probe_names;
protected final List<ProbeSet> probe_sets;


/**
 * Creates a new instance with the given probe set names and probe sets.
 */
public ProbeConfigImpl (
		final List<String> pnames,
		final List<ProbeSet> psets)
{
	pnames.getClass();
	psets.getClass();
	// The lists are stored as given, not copied, so later changes by the caller show through the
	// getters; null lists are rejected by the getClass() calls above.
	probe_names = pnames;
	probe_sets = psets;
}


public final List<String> getProbeNames () { return(probe_names); }
public final List<ProbeSet> getProbeSets () { return(probe_sets); }

}
