/*
 * Holds one expansion record: an id that is fixed at construction and never null, plus a read-only
 * flag, parameter name, area id, integer type and data string. The other fields are filled in
 * later through the setters and may stay null, false or zero. The getters and setters are final,
 * so subclasses cannot change how these fields are read or written.
 */
package com.ibm.dnq.mpres.mugen;

public class ExpansionInfo {

	private static final String COPYRIGHT =
		"Licensed materials - Property of Sample Vendor, 5655-FIN, 5724-D96, " +
		"(C) Copyright Sample Vendor Ltd. 2002, 2009   " +
		"All Rights Reserved. US Government " +
		"Users Restricted Rights - Use, duplication or disclosure restricted " +
		"by GSA ADP Schedule Contract with Sample Vendor Ltd.";

	// note that exp_id is guaranteed to be present, others may be NULL
	protected final String exp_id;
	protected boolean read_only;
	protected String param_name;
	protected String exparea_id;
	protected int exp_type;
	protected String exp_data;

	public ExpansionInfo( String expid) {
		// Calling getClass() throws NullPointerException for a null id, so construction fails
		// before exp_id can hold null.
		expid.getClass(); // NPE protection
		this.exp_id = expid;
	}

	public final String getID() {
		return exp_id;
	}
	public final boolean isReadOnly() {
		return read_only;
	}
	public final String getParamName() {
		return param_name;
	}
	public final String getAreaID() {
		return exparea_id;
	}
	public final int getType() {
		return exp_type;
	}
	public final String getData() {
		return exp_data;
	}

	public final void setParamName( String param_name) {
		this.param_name = param_name;
	}
	public final void setReadOnly( boolean read_only) {
		this.read_only = read_only;
	}
	public final void setAreaID( String area_id) {
		this.exparea_id = area_id;
	}
	public final void setType( int type) {
		this.exp_type = type;
	}
	public final void setData( String data) {
		this.exp_data = data;
	}

	/**
	 * For id "A", type 3, param "p" and no area the result is "ExpansionInfo(A,3,p,null)";
	 * exp_data is left out.
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder( 80);
		sb.append( "ExpansionInfo(").append( exp_id);
		if ( read_only) {
			sb.append( ":r/o,");
		}
		sb.append( ',').append( exp_type)
		  .append( ',').append( param_name)
		  .append( ',').append( exparea_id)
		  .append( ')');
		return sb.toString();
	}
}
