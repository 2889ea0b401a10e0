/*
 * LocMessageImpl subtype whose only addition is declaring Message. Both constructors delegate
 * upward, so a null MessageConst still throws NullPointerException, and formatting, levels and
 * toString behave exactly as in LocMessageImpl.
 */
package com.ibm.dnp.nlsutil;

public class MessageImpl
  extends LocMessageImpl
  implements Message
//----------------------------------------------------------------------------
{
private static final String COPYRIGHT = LocMessage.COPYRIGHT;
//----------------------------------------------------------------------------

public MessageImpl(MessageConst message_const, Object[] message_args)
  throws NullPointerException
{
    super(message_const, message_args);
}//end


public MessageImpl(MessageConst message_const)
  throws NullPointerException
{
    this(message_const, null);
}//end


//----------------------------------------------------------------------------


//----------------------------------------------------------------------------
}//end
