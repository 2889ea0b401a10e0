/*
 * Unchecked exception that carries a message code and optional arguments, which
 * getFormattedMsgCodeString turns into message text.
 */
package com.ibm.dni.bap;

import com.ibm.dnp.nlsutil.MessageCode;

public class BapException
	extends RuntimeException
{
	protected MessageCode msgCode = null;
	protected Object[] msgCodeArgs = null;

	
	public BapException(MessageCode msgCode) 
	{
		super();
		setMsgCode(msgCode);
	}
	
	public BapException(MessageCode msgCode, Object[] msgArgs) 
	{
		super();
		setMsgCode(msgCode);
		setMsgCodeArgs(msgArgs);
	}

	public void setMsgCode(MessageCode code) 
	{
		this.msgCode = code;
	}
	
	public void setMsgCodeArgs(Object[] args) 
	{
		this.msgCodeArgs = args;
	}
	
	public MessageCode getMsgCode() {
		return msgCode;
	}

	/**
	 * With no arguments the code's plain message is returned; otherwise the arguments are
	 * formatted into it.
	 */
	public String getFormattedMsgCodeString() 
	{
		String result = null;
		
		if ( msgCodeArgs == null ) 
			result = msgCode.msg();
		else 
			result = msgCode.format(msgCodeArgs);
		
		return result;
	}

}
