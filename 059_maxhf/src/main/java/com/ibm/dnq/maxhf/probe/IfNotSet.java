/*
 * Stateless conditions, each satisfied when one attribute of a MessageOutline is null. Every
 * nested class implements isSatisfied by calling a single getter and comparing it with null, so
 * one instance can be shared freely. Only null counts as not set: any non-null value, even an
 * empty one, counts as set. The classes are independent and none looks at another attribute.
 */
package com.ibm.dnq.maxhf.probe;

import com.ibm.dnq.maxhf.MessageOutline;

/**
 * Conditions for the attribute-is-not-set condition,
 * as public nested classes.
 */
public abstract class IfNotSet implements ProbeCondition
{
	private static final String COPYRIGHT = LicenseID.COPYRIGHT;

	/**
	 * A null outline makes this and every other condition below throw NullPointerException rather
	 * than return a result.
	 */
	public static final class MessageType extends IfNotSet
	{
		public final boolean isSatisfied(MessageOutline outline)
		{
			return outline.getMessageType() == null;
		}
	}
	/**
	 * Inside IfNotSet the simple name MessageDirection means this nested class, so code added here
	 * that needs the direction type must use its qualified name. The test matches IfMsgDir.NotSet.
	 */
	public static final class MessageDirection extends IfNotSet
	{
		public final boolean isSatisfied(MessageOutline outline)
		{
			return outline.getMessageDirection() == null;
		}
	}
	public static final class LocalAddress extends IfNotSet
	{
		public final boolean isSatisfied(MessageOutline outline)
		{
			return outline.getLocalAddress() == null;
		}
	}
	public static final class RemoteAddress extends IfNotSet
	{
		public final boolean isSatisfied(MessageOutline outline)
		{
			return outline.getRemoteAddress() == null;
		}
	}
	/**
	 * The check is a reference test, so a priority of zero or any other value counts as set.
	 */
	public static final class Priority extends IfNotSet
	{
		public final boolean isSatisfied(MessageOutline outline)
		{
			return outline.getPriority() == null;
		}
	}
	/**
	 * Amount, Currency and ValueDate are tested separately, so an outline with an amount but no
	 * currency satisfies Currency and not Amount.
	 */
	public static final class Amount extends IfNotSet
	{
		public final boolean isSatisfied(MessageOutline outline)
		{
			return outline.getAmount() == null;
		}
	}
	public static final class Currency extends IfNotSet
	{
		public final boolean isSatisfied(MessageOutline outline)
		{
			return outline.getCurrency() == null;
		}
	}
	public static final class ValueDate extends IfNotSet
	{
		public final boolean isSatisfied(MessageOutline outline)
		{
			return outline.getValueDate() == null;
		}
	}
	public static final class ApplicationReference extends IfNotSet
	{
		public final boolean isSatisfied(MessageOutline outline)
		{
			return outline.getApplicationReference() == null;
		}
	}
	/**
	 * The reference conditions here and below each look at one getter, so setting one reference
	 * never satisfies or blocks another.
	 */
	public static final class MessageReference extends IfNotSet
	{
		public final boolean isSatisfied(MessageOutline outline)
		{
			return outline.getMessageReference() == null;
		}
	}
	public static final class SwiftReference extends IfNotSet
	{
		public final boolean isSatisfied(MessageOutline outline)
		{
			return outline.getSwiftReference() == null;
		}
	}
	public static final class TransactionReference extends IfNotSet
	{
		public final boolean isSatisfied(MessageOutline outline)
		{
			return outline.getTransactionReference() == null;
		}
	}
	/**
	 * ISN, OSN and RemoteISN each test their own getter, so any combination of them can be null
	 * independently.
	 */
	public static final class ISN extends IfNotSet
	{
		public final boolean isSatisfied(MessageOutline outline)
		{
			return outline.getISN() == null;
		}
	}
	public static final class OSN extends IfNotSet
	{
		public final boolean isSatisfied(MessageOutline outline)
		{
			return outline.getOSN() == null;
		}
	}
	public static final class RemoteISN extends IfNotSet
	{
		public final boolean isSatisfied(MessageOutline outline)
		{
			return outline.getRemoteISN() == null;
		}
	}
	/**
	 * The test holds when getSession returns null, whatever type the session has.
	 */
	public static final class Session extends IfNotSet
	{
		public final boolean isSatisfied(MessageOutline outline)
		{
			return outline.getSession() == null;
		}
	}
	public static final class MessageDate extends IfNotSet
	{
		public final boolean isSatisfied(MessageOutline outline)
		{
			return outline.getMessageDate() == null;
		}
	}
	public static final class Units extends IfNotSet
	{
		public final boolean isSatisfied(MessageOutline outline)
		{
			return outline.getUnits() == null;
		}
	}
	public static final class SecurityID extends IfNotSet
	{
		public final boolean isSatisfied(MessageOutline outline)
		{
			return outline.getSecurityID() == null;
		}
	}
	public static final class SecurityStandard extends IfNotSet
	{
		public final boolean isSatisfied(MessageOutline outline)
		{
			return outline.getSecurityStandard() == null;
		}
	}
	public static final class OrderReference extends IfNotSet
	{
		public final boolean isSatisfied(MessageOutline outline)
		{
			return outline.getOrderReference() == null;
		}
	}
	/**
	 * Only a null flag is not set, so a false value counts as set here.
	 */
	public static final class PossibleDuplicate extends IfNotSet
	{
		public final boolean isSatisfied(MessageOutline outline)
		{
			return outline.getPossibleDuplicate() == null;
		}
	}
	public static final class DeliveryMonitoring extends IfNotSet
	{
		public final boolean isSatisfied(MessageOutline outline)
		{
			return outline.getDeliveryMonitoring() == null;
		}
	}
	public static final class ObsolescencePeriod extends IfNotSet
	{
		public final boolean isSatisfied(MessageOutline outline)
		{
			return outline.getObsolescencePeriod() == null;
		}
	}
	public static final class Service extends IfNotSet
	{
		public final boolean isSatisfied(MessageOutline outline)
		{
			return outline.getService() == null;
		}
	}
	public static final class RequestType extends IfNotSet
	{
		public final boolean isSatisfied(MessageOutline outline)
		{
			return outline.getRequestType() == null;
		}
	}
	public static final class RelatedReference extends IfNotSet
	{
		public final boolean isSatisfied(MessageOutline outline)
		{
			return outline.getRelatedReference() == null;
		}
	}
	/**
	 * The five AppInfo conditions each test one getter, and all of them follow the same null rule
	 * as the rest.
	 */
	public static final class AppInfoApplicationName extends IfNotSet
	{
		public final boolean isSatisfied(MessageOutline outline)
		{
			return outline.getAppInfoApplicationName() == null;
		}
	}
	public static final class AppInfoUserID extends IfNotSet
	{
		public final boolean isSatisfied(MessageOutline outline)
		{
			return outline.getAppInfoUserID() == null;
		}
	}
	public static final class AppInfoUserDefined1 extends IfNotSet
	{
		public final boolean isSatisfied(MessageOutline outline)
		{
			return outline.getAppInfoUserDefined1() == null;
		}
	}
	public static final class AppInfoUserDefined2 extends IfNotSet
	{
		public final boolean isSatisfied(MessageOutline outline)
		{
			return outline.getAppInfoUserDefined2() == null;
		}
	}
	/**
	 * This is the last condition; a new attribute needs its own nested class following the same
	 * one-getter pattern.
	 */
	public static final class AppInfoUserDefined3 extends IfNotSet
	{
		public final boolean isSatisfied(MessageOutline outline)
		{
			return outline.getAppInfoUserDefined3() == null;
		}
	}
}
