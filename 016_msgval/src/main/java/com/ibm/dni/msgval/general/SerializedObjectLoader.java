/*
 * Loads property bundles and serialized objects from the classpath and keeps each kind in its own
 * most-recent-first list cache of at most 25 entries. getBundle and getObject search their list by
 * key and return a hit without reloading. On a miss they call loadBundle or loadObject and put the
 * result at the front. Both public methods are synchronized on the loader, so only one thread at a
 * time changes the lists. Load failures surface as LocException after being logged.
 */
package com.ibm.dni.msgval.general;

import com.ibm.dnp.nlsutil.Formatter;
import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.nlsutil.LogUtil;

import java.io.ObjectInputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SerializedObjectLoader {
	private static final String CLS = SerializedObjectLoader.class.getName();
	private static final Logger LOGGER = Logger.getLogger(CLS);

	/**
	 * Entries are kept newest first; index 0 is the most recently loaded or promoted key.
	 */
	private List<KeyedObject> cacheOfSerializedBundles;
	private List<KeyedObject> cacheOfSerializedObjects;

	public SerializedObjectLoader() {
		this.cacheOfSerializedBundles = new ArrayList<>();
		this.cacheOfSerializedObjects = new ArrayList<>();
	}

	public synchronized Hashtable<String, String> getBundle(String name) throws LocException {
		final String MTH = "getBundle";
		LOGGER.entering(CLS, MTH, name);

		// Linear scan by key. A hit at index 0 to 10 stays where it is. A hit further back, say
		// index 12, is removed and reinserted at index 0, which shifts the old entries 0 to 11
		// down by one.
		for (int i = 0; i < cacheOfSerializedBundles.size(); i++) {
			KeyedObject keyedObject = cacheOfSerializedBundles.get(i);
			if (keyedObject.getKey().equals(name)) {
				if (i > 10) {
					cacheOfSerializedBundles.remove(i);
					cacheOfSerializedBundles.add(0, keyedObject);
				}
				LOGGER.exiting(CLS, MTH);
				@SuppressWarnings("unchecked")
				Hashtable<String, String> table = (Hashtable<String, String>) keyedObject.getObject();
				return table;
			}
		}

		// If loadBundle throws, the exception leaves the method before the cache is touched, so a
		// failed load is not cached.
		Hashtable<String, String> table = loadBundle(name);
		// When the list already holds 25 entries, the last one is dropped before the new entry is
		// added at the front, so the size never goes past 25.
		if (cacheOfSerializedBundles.size() == 25) {
			cacheOfSerializedBundles.remove(24);
		}
		cacheOfSerializedBundles.add(0, new KeyedObject(name, table));

		LOGGER.exiting(CLS, MTH);
		return table;
	}

	public final synchronized Object getObject(String name) throws LocException {
		final String MTH = "getObject";
		LOGGER.entering(CLS, MTH, name);
		for (int i = 0; i < cacheOfSerializedObjects.size(); i++) {
			KeyedObject keyedObject = cacheOfSerializedObjects.get(i);
			if (keyedObject.getKey().equals(name)) {
				if (i > 10) {
					cacheOfSerializedObjects.remove(i);
					cacheOfSerializedObjects.add(0, keyedObject);
				}
				LOGGER.exiting(CLS, MTH);
				return keyedObject.getObject();
			}
		}
		Object object = loadObject(name);
		if (cacheOfSerializedObjects.size() == 25) {
			cacheOfSerializedObjects.remove(24);
		}
		cacheOfSerializedObjects.add(0, new KeyedObject(name, object));
		LOGGER.exiting(CLS, MTH);
		return object;
	}

	/**
	 * Copies every key and string value of the bundle resolved for Formatter's default locale into
	 * a new Hashtable, so callers get a plain table rather than the ResourceBundle itself.
	 */
	protected Hashtable<String, String> loadBundle(String name) throws LocException {
		final String MTH = "loadBundle";
		LOGGER.entering(CLS, "loadBundle");
		Hashtable<String, String> table = new Hashtable<>();
		Locale locale = Formatter.getDefaultLocale();
		ResourceBundle bundle = ResourceBundle.getBundle(name, locale);
		Enumeration<String> keys = bundle.getKeys();
		while (keys.hasMoreElements()) {
			String key = keys.nextElement();
			String value = bundle.getString(key);
			table.put(key, value);
		}
		LOGGER.exiting(CLS, MTH);
		return table;
	}

	protected Object loadObject(String name) throws LocException {
		final String MTH = "loadObject";
		LOGGER.entering(CLS, MTH, name);
		URL fileUrl = null;
		try {
			// The leading slash makes the name an absolute path from the classpath root instead of
			// a path relative to this class's package.
			fileUrl = getClass().getResource("/" + name);
		} catch (Exception e) {
			Object[] errorValues = { name, e.getMessage() };
			LocException lx = new LocException(ValidationMessages.ERROR_LOAD_OF_OBJECT_FAILED_2, errorValues, e);
			LogUtil.log(LOGGER, CLS, MTH, lx);
			throw lx;
		}
		if (fileUrl == null) {
			Object[] errorValues = { name, "Classloader did not find the resource." };
			LocException lx = new LocException(ValidationMessages.ERROR_LOAD_OF_OBJECT_FAILED_2, errorValues);
			LogUtil.log(LOGGER, CLS, MTH, lx);
			throw lx;
		}
		try {
			// The stream is built with this class's class loader, and only the first object read
			// from the resource is returned.
			ObjectInputStream stream = new AnchoredObjectInputStream(fileUrl.openStream(),
					getClass().getClassLoader());
			Object obj = stream.readObject();
			stream.close();
			LOGGER.exiting(CLS, MTH, obj);
			return obj;
		} catch (Exception e) {
			String trcmsg = "failed to load '" + name + "' from " + fileUrl;
			LOGGER.logp(Level.SEVERE, CLS, MTH, trcmsg, e);
			AnchoredObjectInputStream.traceClassLoader(Level.SEVERE, trcmsg, getClass().getClassLoader());
			Object[] errorValues = { name, String.valueOf(e) };
			LocException lx = new LocException(ValidationMessages.ERROR_LOAD_OF_OBJECT_FAILED_2, errorValues, e);
			LogUtil.log(LOGGER, CLS, MTH, lx);
			throw lx;
		}
	}
}
