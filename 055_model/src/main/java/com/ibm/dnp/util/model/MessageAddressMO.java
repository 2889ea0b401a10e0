package com.ibm.dnp.util.model;

/**
   This model object interface defines the contract that all
   implementation classes must satisfy.

   <P>Instances of MessageAddressMO are Thread Safe.
   <P>Subclasses of MessageAddressMO should also be Thread Safe.
*/
public interface MessageAddressMO
{
	/**
	   ID of this message address.
	*/
	public abstract MessageAddressID getID();


	/**
	   Its name.
	*/
	public abstract String getLocalAddress();


	/**
	   Its domain (as convenience).
	*/
	public abstract MessageDomainID getMessageDomainID();


	/**
	   Its domain. When getting this model object NORMALIZE the MessageDomainMO.
	*/
	public abstract MessageDomainMO getMessageDomainMO();


	/**
	   State comparison. Message address objects are compared
	   for equality of reference data.

	   <P>See InstanceMO.equalsMO().
	   
	   @param mo Object to compare this one with.
	   @return true if mo is not null, it is an instance of the same interface
	   and all reference data is equal to the associated method of this.
	*/
	public abstract boolean equalsMO (MessageAddressMO mo);


	// Copyright notice for embedding into derived works.
	public final static String COPYRIGHT = "\n Licensed materials - Property of Example Vendor\n\n 5655-FIN\n 5724-D96\n\n \u00a9 Copyright Example Vendor 2002, 2009  All Rights Reserved.\n\n US Government Users Restricted Rights - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract\n with Example Vendor.\n";
}
