/*
 * Stateless picker whose every method ignores its argument and returns null, even the two type
 * getters.
 */
package com.ibm.dnq.maxhf.probe;

/**
 * Dummy picker that always performs a no-op and returns null.
 */
public final class PickNull implements ProbePicker<Object,Object>
{
private static final String COPYRIGHT =
	"Licensed materials - Property of Examplesoft, 5655-FIN, 5724-D96, " +
	"(C) Copyright Examplesoft Ltd. 2002, 2009   All Rights Reserved. " +
	"US Government Users Restricted Rights - Use, duplication or " +
	"disclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.";


/**
 * One shared instance is enough because the class has no state.
 */
public static final PickNull PICKER = new PickNull();


public final Class<Object> getSourceType () { return(null); }
public final Class<Object> getResultType () { return(null); }
public void init (final ProbeSpec ignore) { return; }
public Object pick (final Object ignore) { return(null); }
public Object pickUnchecked (Object ignore) { return(null); }

}
