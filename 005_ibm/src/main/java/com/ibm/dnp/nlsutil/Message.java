/*
 * Marker interface that adds no members to LocMessage. Both exceptions and both message
 * implementations declare it.
 */
package com.ibm.dnp.nlsutil;

public interface Message
  extends LocMessage
//----------------------------------------------------------------------------
{
public static final String COPYRIGHT = LocMessage.COPYRIGHT;
//----------------------------------------------------------------------------

//----------------------------------------------------------------------------
}//end
