/*
 * Holds a picker's source and result class tokens and the path it reads from, leaving only pick to
 * subclasses. init must run before picking, since the path stays null until then.
 */
package com.ibm.dnq.maxhf.probe;

import com.ibm.dnp.nlsutil.LocException;

public abstract class AbstractPicker<S,R> implements ProbePicker<S,R>
{
	private static final String COPYRIGHT = LicenseID.COPYRIGHT;

	protected final Class<S> source_type;
	protected final Class<R> result_type;
	protected String pick_path;

	protected AbstractPicker(Class<S> source, Class<R>  result)
	{
		// Both tokens are required because pickUnchecked and the getters rely on them.
		if (source == null) {throw new NullPointerException();}
		if (result == null) {throw new NullPointerException();}

		this.source_type = source;
		this.result_type = result;
	}

	public final Class<S> getSourceType() {return this.source_type;}
	public final Class<R> getResultType() {return this.result_type;}

	public void init(ProbeSpec pspec) throws LocException
	{
		// The path is set here, not in the constructor, so it is null until init runs.
		this.pick_path = pspec.getPath();
	}

	public final R pickUnchecked(Object source) throws LocException
	{
		// Class.cast throws ClassCastException for a source of another type, while a null source
		// reaches pick as null.
		return this.pick(this.source_type.cast(source));
	}
}
