package com.ibm.dnq.maxhf.probe;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.util.model.MessageDirection;
import com.ibm.dnq.maxhf.XProband;

/**
 * Base class for pickers returning a message's direction.
 */
public abstract class PickMsgDir extends AbstractPicker<XProband,MessageDirection>
{
private static final String COPYRIGHT =
	"Licensed materials - Property of Examplesoft, 5655-FIN, 5724-D96, " +
	"(C) Copyright Examplesoft Ltd. 2002, 2009   All Rights Reserved. " +
	"US Government Users Restricted Rights - Use, duplication or " +
	"disclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.";


protected PickMsgDir ()
{ 
	super (XProband.class, MessageDirection.class); 
}



/**
 * Maps the first character of the picked Input/Output field to a direction.
 */
public static final class IOIndicator extends PickMsgDir
{
private static final String COPYRIGHT =
	"Licensed materials - Property of Examplesoft, 5655-FIN, 5724-D96, " +
	"(C) Copyright Examplesoft Ltd. 2002, 2009   All Rights Reserved. " +
	"US Government Users Restricted Rights - Use, duplication or " +
	"disclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.";


public MessageDirection pick (XProband source) throws LocException
{
	MessageDirection result = null;

	// A null value means the path picked nothing, and the result stays null; only a present value
	// can become UNKNOWN.
	String value = source.getString(null, this.pick_path);
	if (value != null)
	{
		value = value.trim();

		if (value.length() > 0)
		{
			// Only the first character is checked, case-insensitively, so "Input" and "o" both
			// map; 'I' maps to SEND and 'O' to RECEIVE.
			switch (value.charAt(0))
			{
				case 'I': case 'i':
					result = MessageDirection.SEND;
					break;

				case 'O': case 'o':
					result = MessageDirection.RECEIVE;
					break;

				default: break;
			}
		}

		// If a pathway was given in the spec. to pick the I/O field
		// and the data does not contain 'I' or 'O', then the result will
		// be unknown rather than null. This allows the spec. to indicate
		// that something *should* be there in case the data is broken.
		if (result == null) result = MessageDirection.UNKNOWN;
	}

	return (result);
}

}






/**
 * Returns {@link MessageDirection#SEND SEND} if the path picks a value
 * (result may be empty); otherwise, the result is unknown (null).
 */
public static final class IfExistsSend extends PickMsgDir
{
private static final String COPYRIGHT =
	"Licensed materials - Property of Examplesoft, 5655-FIN, 5724-D96, " +
	"(C) Copyright Examplesoft Ltd. 2002, 2009   All Rights Reserved. " +
	"US Government Users Restricted Rights - Use, duplication or " +
	"disclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.";


public MessageDirection pick (XProband source) throws LocException
{
	MessageDirection result = null;
	String value = source.getString(null, this.pick_path);
	// Presence alone decides; an empty string still counts as present and gives SEND.
	if (value != null) result = MessageDirection.SEND;
	return (result);
}

}






/**
 * Returns {@link MessageDirection#RECEIVE RECEIVE} if the path picks a value
 * (result may be empty); otherwise, the result is unknown (null).
 */
public static final class IfExistsRecv extends PickMsgDir
{
private static final String COPYRIGHT =
	"Licensed materials - Property of Examplesoft, 5655-FIN, 5724-D96, " +
	"(C) Copyright Examplesoft Ltd. 2002, 2009   All Rights Reserved. " +
	"US Government Users Restricted Rights - Use, duplication or " +
	"disclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.";


public MessageDirection pick (XProband source) throws LocException
{
	MessageDirection result = null;
	String value = source.getString(null, this.pick_path);
	// Presence alone decides; an empty string still counts as present and gives RECEIVE.
	if (value != null) result = MessageDirection.RECEIVE;
	return (result);
}

}






/**
 * Returns {@link MessageDirection#SEND SEND} if the path picks a value
 * (result may be empty); otherwise, returns {@link MessageDirection#RECEIVE}.
 * (Result is never null.)
 */
public static final class IfExistsSendElseRecv extends PickMsgDir
{
private static final String COPYRIGHT =
	"Licensed materials - Property of Examplesoft, 5655-FIN, 5724-D96, " +
	"(C) Copyright Examplesoft Ltd. 2002, 2009   All Rights Reserved. " +
	"US Government Users Restricted Rights - Use, duplication or " +
	"disclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.";


public MessageDirection pick (XProband source) throws LocException
{
	MessageDirection result = null;
	final String value = source.getString(null, this.pick_path);
	// A missing value falls back to RECEIVE, so this picker never returns null.
	result = (value != null) ? MessageDirection.SEND : MessageDirection.RECEIVE;
	return (result);
}

}






/**
 * Returns {@link MessageDirection#RECEIVE RECEIVE} if the path picks a value
 * (result may be empty); otherwise, returns {@link MessageDirection#SEND}.
 * (Result is never null.)
 */
public static final class IfExistsRecvElseSend extends PickMsgDir
{
private static final String COPYRIGHT =
	"Licensed materials - Property of Examplesoft, 5655-FIN, 5724-D96, " +
	"(C) Copyright Examplesoft Ltd. 2002, 2009   All Rights Reserved. " +
	"US Government Users Restricted Rights - Use, duplication or " +
	"disclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.";


public MessageDirection pick (XProband source) throws LocException
{
	MessageDirection result = null;
	final String value = source.getString(null, this.pick_path);
	// A missing value falls back to SEND, so this picker never returns null.
	result = (value != null) ? MessageDirection.RECEIVE : MessageDirection.SEND;
	return (result);
}

}

}
