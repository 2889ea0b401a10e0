/*
 * Two synchronization states with integer codes 0 and 1, looked up by code through getValue, which
 * returns null for any other code.
 */
package com.ibm.dnf.rma.common;


public enum SynchronizationStatus
{
	SYNC_NOT_REQUIRED(0),
	SYNC_REQUIRED(1);
	
	private int id;
	
	private SynchronizationStatus( int id )
	{
		this.id = id;
	}
	
	public int getId()
	{
		return id;
	}
	
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		// Splits the constant name on underscores and keeps only each word's first letter
		// capitalised, so SYNC_NOT_REQUIRED prints as SyncNotRequired.
		String temp[] = super.toString().split("_");
		for( String s : temp )
			sb.append(s.substring(0,1)).append(s.substring(1).toLowerCase());
		return sb.toString();
	}
	
	public static SynchronizationStatus getValue( int id )
	{
		int i = 0;
		SynchronizationStatus[] values = SynchronizationStatus.values();
		int len = values.length;
		for( ; i < len ; ++i )
		{
			if( id == values[i].getId())
			{
				break;
			}
		}
		return i<len ? values[i] : null;
	}

}
