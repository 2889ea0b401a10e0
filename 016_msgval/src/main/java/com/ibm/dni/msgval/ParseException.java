/*
 * Builds a LocException that also records an integer position of a parse failure, which
 * getPosition returns.
 */
package com.ibm.dni.msgval;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.nlsutil.MessageConst;

/**
 * Raised when a message cannot be parsed; carries the position of the error.
 */
public class ParseException
extends LocException
{
	/**
	 * Set once by each constructor; the API's importMessage passes 0 when the parser leaves no
	 * definition set.
	 */
	private int iPosition;
	
	public ParseException( MessageConst message_const, int iPosition )
	{
		super( message_const );
		
		this.iPosition = iPosition;
	}
	
	public ParseException( MessageConst message_const, Object[] message_args, int iPosition )
	{
		super( message_const, message_args );
		
		this.iPosition = iPosition;
	}
	
	/**
	 * Copies the message constant, arguments and position from another instance.
	 */
	public ParseException( ParseException e )
	{
		super( e.message_const, e.message_args );
		
		this.iPosition = e.iPosition;
	}

	public int getPosition()
	{
		return iPosition;
	}
}
