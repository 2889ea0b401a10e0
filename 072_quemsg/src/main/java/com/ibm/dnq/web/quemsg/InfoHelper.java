/*
 * Converts queue and message objects into the QInfo and MInfo view records. toQInfo combines the
 * queue's normalized org unit, its normalized ID and its estimated depth. toMInfo copies message
 * attributes into an MInfoAttribs, normalizes the model objects and IDs through ModelBuilder, and
 * attaches the given set of allowed actions. When hrf is true, amount, currency and value date are
 * left null, and the description is filled in only when stf is true.
 */
package com.ibm.dnq.web.quemsg;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.util.model.MessageID;
import com.ibm.dnp.util.model.ModelBuilder;
import com.ibm.dnp.util.model.QueueMO;
import com.ibm.dnq.queue.Message;
import com.ibm.dnq.queue.QcQueue;

import java.math.BigDecimal;
import java.util.Date;
import java.util.EnumSet;
import java.util.Map;
import java.util.logging.Logger;

final class InfoHelper {

private InfoHelper() {}


private static final String CLS = InfoHelper.class.getName();
private static final Logger LOGGER = Logger.getLogger(CLS);

private static final String MTHtqi = "toQInfo";
private static final String MTHtmi = "toMInfo";


public static final QInfo toQInfo(final QcQueue que)
	throws LocException
	{

	return(
	new QInfo(ModelBuilder.MO.normalMO(que.getOrgUnitMO()), ModelBuilder.SID.normalID(que.getID()),
		que.getEstimatedDepth(), null)
	);
	}


public static final MInfo toMInfo(
	final QueueMO quemo,
	final Message msg,
	final EnumSet<MAction> actions,
	final boolean hrf,
	final boolean stf,
	final Map<String,Integer> currmap)
	throws LocException
	{

	BigDecimal amount = null;
	String currency = null;
	Date valuedate = null;
	if ( !hrf )
		{
        amount = msg.getAmount();
        currency = msg.getCurrency();
        valuedate = msg.getValueDate();
		if ( amount != null )
			{
			// The scale is looked up by upper-case currency code; it defaults to two digits when
			// there is no map, no currency or no entry.
			Integer digits = null;
			if ( currmap != null && currency != null )
				{ digits = currmap.get(currency.toUpperCase()); }
			if ( digits == null )
				{ digits = 2; }
			// Example: 12.5 with 2 digits becomes 12.50. Rescaling 12.345 to 2 digits would need
			// rounding, so setScale throws and the amount keeps its digits with trailing zeros
			// stripped.
			try {
				amount = amount.setScale(digits);
				}
			  catch (ArithmeticException ignore) {
			  	amount = amount.stripTrailingZeros();
				// stripTrailingZeros can give a negative scale, e.g. 1200 becomes 1.2E+3;
				// setScale(0) restores plain 1200.
				if ( amount.scale() < 0 )
					{ amount = amount.setScale(0); }
				}
			}
		}

	String descr = null;
	if ( stf )
		descr = msg.getDescription();

	String dir = null;
	if ( msg.getDirection() != null )
		dir = msg.getDirection().name().substring(0,1);

	final MessageID msgid = ModelBuilder.SID.normalID(msg.getID());
	// The message numeral is passed as text and becomes the first attribute.
	final MInfoAttribs miat = new MInfoAttribs(
		String.valueOf(msgid.getNumeral()),
		msg.getPriority(),
		dir,
		msg.getRemoteAddress(),
		amount,
		currency,
		valuedate,
		msg.getApplicationReference(),
		msg.getInputSequenceNumber(),
		msg.getOutputSequenceNumber(),
		msg.getSessionId(),
		msg.isLocked(),
		msg.isLockedBySelf(),
		msg.getUnits(),
		msg.getSecurityID(),
		msg.getSecurityStandard(),
		msg.getOrderReference(),
		msg.getPossibleDuplicate(),
		descr);

	return(
	new MInfo(
		ModelBuilder.MO.normalMO(quemo),
		msgid,
		ModelBuilder.MO.normalMO(msg.getMessageDomainMO()),
		ModelBuilder.SID.normalID(msg.getMessageTypeID()),
		ModelBuilder.SID.normalID(msg.getLocalAddressID()),
		miat,
		actions)
	);
	}


}
