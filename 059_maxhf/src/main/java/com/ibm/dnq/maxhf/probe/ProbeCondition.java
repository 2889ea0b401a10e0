package com.ibm.dnq.maxhf.probe;

import com.ibm.dnq.maxhf.MessageOutline;

/**
 * Provides a hook to allow an application to flexibly restrict the
 * applicability of probe specifications.
 */
public interface ProbeCondition 
{
public static final String COPYRIGHT =
	"Licensed materials - Property of Examplesoft, 5655-FIN, 5724-D96, " +
	"(C) Copyright Examplesoft Ltd. 2002, 2009   All Rights Reserved. " +
	"US Government Users Restricted Rights - Use, duplication or " +
	"disclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.";

/**
 * A condition for always allowing a probe.
 */
public static final ProbeCondition TRUE = new ProbeCondition()
{
	public final boolean isSatisfied (final MessageOutline ignored)
	{ 
		return(true); 
	}
};


/**
 * Determines whether a probe should be applied to a message.
 * @param outline the pre-extracted data outline for the message
 * @return true to proceed, false otherwise.
 */
public boolean isSatisfied (final MessageOutline outline);

}
