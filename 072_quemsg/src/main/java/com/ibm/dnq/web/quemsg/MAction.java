package com.ibm.dnq.web.quemsg;

import com.ibm.dnp.nlsutil.Formatter;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Message actions. The first value is the key used in requests and NLS lookups, the second says
 * whether the action is routed, and the third whether it needs a target queue.
 */
public enum MAction {


VIEW		("view",	false,	false),
OPEN		("open",	false,	false),
MOVE		("move",	true,	true),
COPY		("copy",	true,	true),
DELETE		("del",		true,	false),
REDIRECT	("redir",	true,	false),
UNDO_REDIRECT	("undir",	true,	false),
RETRY_ROUTING	("retry",	true,	false),
UNLOCK		("unlock",	false,	false),

;	// end of enum members

private static final String CLS = MAction.class.getName();
private static final Logger LOGGER = Logger.getLogger(CLS);
private static final String MTHgln = "getLocActionName";


/**
** Creates a mapping of action keys (and the English names) to MActions,
** then makes the map unmodifiable, so it is thread-safe.
*/
private static final Map<String,MAction> key_to_action;
	static {
	// Keys must be unique, because a duplicate key would silently replace the earlier action in
	// the map.
	final Map<String,MAction> k2a = new HashMap<String,MAction>();
	for ( final MAction vm:values() )
		{ k2a.put(vm.action(), vm); }
	key_to_action = Collections.unmodifiableMap(k2a);
	}


/**
 * Each constant loads the bundle once when the enum is initialised, using the default locale at
 * that moment, so later locale changes are not picked up.
 */
private final ResourceBundle bundle = ResourceBundle.getBundle("nls.msglist", Formatter.getDefaultLocale());
private static final String key_prefix = "main.action.";

private final String action_name;
private String loc_action_name;

private final boolean is_routed;
private final boolean is_targetted;


private MAction(final String an, final boolean routed, final boolean targetted)
	{
	action_name = an;
	is_routed = routed;
	is_targetted = targetted;
	}


/**
** Simple accessor for this action's name.  This attribute can be used as an
** action key.
*/
public final String action()
	{ return action_name; }


/**
** Returns this action's English name.
*/
public final String getActionName()
	{ return action_name; }


/**
** Returns this action's NLS-enabled name.  This attribute is primarily used
** for display.
**
** This method is tolerant of broken NLS files.  If the key for the NLS
** variant of this action does not exist, its English name is returned, so
** callers can still get meaningful data.
*/
public final String getLocActionName()
	{
	try {
		// The lookup key is "main.action." plus the action key, e.g. "main.action.del".
		loc_action_name = bundle.getString(key_prefix + action_name);
		}
	  catch (MissingResourceException mre) {
		// The guard tests FINE but the message is logged at FINER, so nothing is written when only
		// FINE is enabled.
		if ( LOGGER.isLoggable(Level.FINE) )
			{
			LOGGER.logp(Level.FINER, CLS, MTHgln,
				"failed to obtain NLS-enabled action name", mre);
			}
		return action_name;
		}

	return loc_action_name;
	}


public final boolean isRouted()
	{ return is_routed; }


public final boolean isTargetted()
	{ return is_targetted; }


public final String action(final String prefix, final String suffix)
	{

	// Null and empty affixes are both treated as absent, and in that case the bare action key is
	// returned.
	if ( (prefix == null || prefix.length() < 1)
	&&   (suffix == null || suffix.length() < 1) )
		{ return action_name; }

	int len = action_name.length();
	if ( prefix != null )
		{ len += prefix.length(); }
	if ( suffix != null )
		{ len += suffix.length(); }

	final StringBuilder sb = new StringBuilder(len);
	if ( prefix != null )
		{ sb.append(prefix); }
	sb.append(action_name);
	if ( suffix != null )
		{ sb.append(suffix); }
	return sb.toString();
	}


/**
** Returns the MAction mapped to key, or null if key is unknown.
*/
public static final MAction forKey(final String key)
	{
	final MAction myaction = key_to_action.get(key);
	return myaction;
	}


}
