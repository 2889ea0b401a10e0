/*
 * Keeps an updater's input class token so callers holding an untyped value can go through
 * updateUnchecked, which casts it before calling update.
 */
package com.ibm.dnq.maxhf.probe;

import com.ibm.dnp.nlsutil.LocException;

public abstract class AbstractUpdater<T> implements Updater<T>
{
	private static final String COPYRIGHT = LicenseID.COPYRIGHT;

	protected final Class<T> input_type;

	protected AbstractUpdater(Class<T> input)
	{
		if (input == null) {throw new NullPointerException();}

		this.input_type = input;
	}

	public final Class<T> getInputType() {return this.input_type;}

	public final void updateUnchecked(UpdateableOutline target, Object value) throws LocException
	{
		// A value of the wrong type fails with ClassCastException; null passes through to update.
		this.update(target, this.input_type.cast(value));
	}
}
