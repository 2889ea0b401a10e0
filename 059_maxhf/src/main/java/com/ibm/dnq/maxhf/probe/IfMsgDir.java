/*
 * Stateless conditions that test an outline's message direction, either alone or together with a
 * missing local or remote address. Each nested class implements isSatisfied and compares by
 * calling equals on the constant, so a null direction gives false instead of an exception. Only
 * NotSet and UnknownOrNotSet match a null direction.
 */
package com.ibm.dnq.maxhf.probe;

import com.ibm.dnp.util.model.MessageDirection;
import com.ibm.dnq.maxhf.MessageOutline;

/**
 * Conditions for message directions,
 * as public nested classes.
 */
public abstract class IfMsgDir implements ProbeCondition
{
	private static final String COPYRIGHT = LicenseID.COPYRIGHT;

	public static final class Send extends IfMsgDir {
		public final boolean isSatisfied(MessageOutline outline) {
			return MessageDirection.SEND.equals(outline.getMessageDirection());
	}}
	public static final class Receive extends IfMsgDir {
		public final boolean isSatisfied(MessageOutline outline) {
			return MessageDirection.RECEIVE.equals(outline.getMessageDirection());
	}}
	public static final class Unknown extends IfMsgDir {
		public final boolean isSatisfied(MessageOutline outline) {
			return MessageDirection.UNKNOWN.equals(outline.getMessageDirection());
	}}
	public static final class NotSet extends IfMsgDir {
		public final boolean isSatisfied(MessageOutline outline) {
			return outline.getMessageDirection() == null;
	}}
	public static final class UnknownOrNotSet extends IfMsgDir {
		public final boolean isSatisfied(MessageOutline outline) {
			// The null test comes first and short-circuits, so a missing direction counts as
			// satisfied without reaching the UNKNOWN comparison.
			return (outline.getMessageDirection() == null) || MessageDirection.UNKNOWN.equals(outline.getMessageDirection());
	}}

	/**
	 * For SEND, the "sender" condition tests the local address and the "receiver" condition tests
	 * the remote one.
	 */
	public static final class SendNoSender extends IfMsgDir {
		public final boolean isSatisfied(MessageOutline outline) {
			return MessageDirection.SEND.equals(outline.getMessageDirection()) && (outline.getLocalAddress() == null);
	}}
	public static final class SendNoReceiver extends IfMsgDir {
		public final boolean isSatisfied(MessageOutline outline) {
			return MessageDirection.SEND.equals(outline.getMessageDirection()) && (outline.getRemoteAddress() == null);
	}}
	/**
	 * For RECEIVE the pairing is reversed: the "sender" condition tests the remote address and the
	 * "receiver" condition tests the local one.
	 */
	public static final class ReceiveNoSender extends IfMsgDir {
		public final boolean isSatisfied(MessageOutline outline) {
			return MessageDirection.RECEIVE.equals(outline.getMessageDirection()) && (outline.getRemoteAddress() == null);
	}}
	public static final class ReceiveNoReceiver extends IfMsgDir {
		public final boolean isSatisfied(MessageOutline outline) {
			return MessageDirection.RECEIVE.equals(outline.getMessageDirection()) && (outline.getLocalAddress() == null);
	}}

}
