package com.ibm.dnp.util.model;

/**
   Partial implementation of an MessageAddressMO, providing identity and
   consistent state mechanisms.

   <P>Instances of MessageAddressModelObject are Thread Safe.
   <P>Subclasses of MessageAddressModelObject should also be Thread Safe.
*/
public class MessageAddressModelObject
	implements MessageAddressMO
{
	/**
	   Constructor
	*/
	public MessageAddressModelObject (MessageDomainMO msg_dom_mo,
		MessageAddressID local_address_id)
	{
		// The id, the domain, the address string and the domain id must all be non-null. Otherwise
		// NullPointerException is thrown before any field is set.
		local_address_id.getClass();
		msg_dom_mo.getClass();

		local_address_id.getAddress().getClass();
		msg_dom_mo.getID().getClass();

		this.local_address_ID = local_address_id;
		this.msg_dom_mo = msg_dom_mo;
	}

	/**
	   Constructor for an address without a corresponding message domain model object.
	*/
	public MessageAddressModelObject (MessageAddressID local_address_id)
	{
		local_address_id.getAddress().getClass();
		this.local_address_ID = local_address_id;
		this.msg_dom_mo = null;
	}

	public MessageAddressID getID()
	{
		return local_address_ID;
	}

	public String getLocalAddress()
	{
		return local_address_ID.getAddress();
	}

	public final MessageDomainID getMessageDomainID()
	{
		return msg_dom_mo == null ? null : msg_dom_mo.getID();
	}

	public final MessageDomainMO getMessageDomainMO()
	{
		return msg_dom_mo;
	}

	/**
	 * Two objects match only when the address strings are equal and the domains are equalsMO or both absent. The
	 * address is compared as a string, so the address id's implementation class does not matter.
	 */
	public final boolean equalsMO (MessageAddressMO msg_address_mo)
	{
		return (msg_address_mo!=null &&
			local_address_ID.getAddress()
				.equals(msg_address_mo.getLocalAddress())
			&& (msg_dom_mo == null ? msg_address_mo.getMessageDomainMO() == null
				: msg_dom_mo.equalsMO(msg_address_mo.getMessageDomainMO())));
	}

	public boolean equals (Object obj)
	{
		if (obj == this)
			return true;
		if (!(obj instanceof MessageAddressMO))
			return false;
		return equalsMO((MessageAddressMO)obj);
	}

	/**
	 * Only the address id is hashed and not the domain. Equal objects still hash alike, but
	 * addresses that differ only by domain collide.
	 */
	public int hashCode()
	{
		return local_address_ID.hashCode();
	}


	// java.lang.Object interface methods
	public final String toString()
	{
		StringBuilder buf = new StringBuilder(120);
		buf.append(getClass().getName()).append("::").append(local_address_ID.getAddress());
		toString(buf);
		return buf.toString();
	}

	/**
	 * Subclasses append extra state here. The class name and address are already written.
	 */
	protected void toString (StringBuilder b)
	{
	}


	private final MessageDomainMO msg_dom_mo;			
	private final MessageAddressID local_address_ID;

	// Copyright notice for embedding into derived works.
	public final static String COPYRIGHT = "\n Licensed materials - Property of Example Vendor\n\n 5655-FIN\n 5724-D96\n\n \u00a9 Copyright Example Vendor 2002, 2009  All Rights Reserved.\n\n US Government Users Restricted Rights - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract\n with Example Vendor.\n";
}
