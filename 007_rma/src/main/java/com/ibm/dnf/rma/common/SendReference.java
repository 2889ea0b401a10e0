/*
 * Holds one send reference: an id, a Source and a Status held as enums with a character or integer
 * code, two dates and a further reference string, all set and read through plain accessors.
 * toString passes each field through StringUtil.toString, so strings appear quoted and dates as
 * UTC timestamps.
 */
package com.ibm.dnf.rma.common;

import java.util.Date;


public class SendReference {
  private static final String COPYRIGHT = "\n" +
  " Licensed materials - Property of Examplesoft\n" +
  "\n" +
  " 5655-FIN\n" +
  " 5724-D96\n" +
  "\n" +
  " (C) Copyright Examplesoft 2002, 2011  All Rights Reserved.\n" +
  "\n" +
  " US Government Users Restricted Rights - Use, duplication\n" +
  " or disclosure restricted by GSA ADP Schedule Contract\n" +
  " with Examplesoft.\n" ;

	// source values for Send References
	public enum Source
	{
		AUTHORISATION('A'),
		QUERY_ANSWER('Q');

		private char id;

		private Source( char id )
		{
			this.id = id;
		}

		public char getId()
		{
			return id;
		}
		
		/**
		 * Scans values() in declaration order for the first constant whose code equals id; when
		 * none matches, the index ends at len, so an unknown code such as 'X' returns null rather
		 * than throwing.
		 */
		public static Source getValue( char id)
		{
			int i = 0;
			Source[] values = Source.values();
			int len = values.length;
			for ( ; i < len ; ++i )
			{
				if( id == values[i].getId() )
				{
					break;
				}
			}
			return i<len ? values[i] : null;			
		}
	}

	// status values for Send References
	public enum Status
	{
		SENT(1),
		ACKNOWLEDGED(2),
        DELIVERED(3);
		  
		private int id;

		private Status( int id )
		{
			this.id = id;
		}

		public int getId()
		{
			return id;
		}

		/**
		 * Works like the Source lookup but on integer codes: getValue(2) gives ACKNOWLEDGED, while
		 * 0 or 4 run the loop to the end and return null.
		 */
		public static Status getValue( int id)
		{
			int i = 0;
			Status[] values = Status.values();
			int len = values.length;
			for ( ; i < len ; ++i )
			{
				if( id == values[i].getId() )
				{
					break;
				}
			}
			return i<len ? values[i] : null;			
		}
	}

  private String     id;
  private Source     source;
  private Status     status;
  private Date       issuedDate;
  private Date       requestedDate;
  private String     miReference;

  public void setId( String id )
  {
    this.id = id;
  }
  public void setSource( Source source )
  {
    this.source = source;
  }
  public void setStatus( Status status )
  {
    this.status = status;
  }
  public void setIssuedDate( Date issuedDate )
  {
    this.issuedDate = issuedDate;
  }
  public void setRequestedDate( Date requestedDate )
  {
    this.requestedDate = requestedDate;
  }
  public void setMiReference( String miReference )
  {
    this.miReference = miReference;
  }

  public String getId()
  {
    return id;
  }
  public Source getSource()
  {
    return source;
  }
  public Status getStatus()
  {
    return status;
  }
  public Date getIssuedDate()
  {
    return issuedDate;
  }
  public Date getRequestedDate()
  {
    return requestedDate;
  }
  public String getMiReference()
  {
    return miReference;
  }

  public String toString()
  {
    // Fields always appear in this order inside braces, for example
    // {ID='abc',Source=AUTHORISATION,...}; a null field prints as the unquoted word null.
    StringBuffer sb = new StringBuffer();
    sb.append("{ID=");
      sb.append(StringUtil.toString(id));
    sb.append(",Source=");
      sb.append(StringUtil.toString(source));
    sb.append(",Status=");
      sb.append(StringUtil.toString(status));
    sb.append(",IssuedDate=");
      sb.append(StringUtil.toString(issuedDate));
    sb.append(",RequestedDate=");
      sb.append(StringUtil.toString(requestedDate));
    sb.append(",MiReference=");
      sb.append(StringUtil.toString(miReference));
    sb.append("}");
    return sb.toString();
  }
}
