/*
 * Fixes the picker source type to MessageEditingAndValidationApi, so subclasses state only a
 * result type. PickString reads the value at the path that init stored.
 */
package com.ibm.dnq.maxhf.probe;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dnp.nlsutil.LocException;

import java.util.logging.Logger;

/**
 * Base class for pickers that extract values from the internal tree.
 */
public abstract class InternalPicker<R> extends AbstractPicker<MessageEditingAndValidationApi, R>
{
	private static final String COPYRIGHT = LicenseID.COPYRIGHT;

	/**
	 * For logging and tracing.
	 */
	private static final String CLS = InternalPicker.class.getName();
	private static final Logger LOGGER = Logger.getLogger(CLS);
	private static final String MTHini = "init";
	private static final String MTHpnl = "pickNodeList";
	private static final String MTHpnd = "pickNode";
	private static final String MTHcxp = "createXPath";

	/**
	 * The source token is fixed by the call to super, so subclasses pass only the class of their
	 * result.
	 */
	protected InternalPicker(Class<R> result)
	{
		super(MessageEditingAndValidationApi.class, result);
	}


	public static class PickString extends InternalPicker<String>
	{
		public PickString() {super(String.class);}

		public String pick(MessageEditingAndValidationApi source) throws LocException
		{
			// pick_path comes from init; if init never ran, read receives null as its path.
			String result = source.read(this.pick_path);
			return result;
		}
	}
}
