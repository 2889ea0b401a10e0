/*
 * Holds SQLJ profile keys for this class: the first getProfileKey call builds one shared registry,
 * whose constructor loads a single key through the class's runtime loader, and every call indexes
 * that array.
 */
package unnamed;

import com.ibm.dni.dbsp.cfg.LatestCTCursor;

import java.sql.SQLException;

import sqlj.runtime.RuntimeContext;
import sqlj.runtime.profile.Loader;
import sqlj.runtime.ref.DefaultContext;

public class ProfileKeyRegistry {
	private Object[] profileKeys;
	private final Loader loader = RuntimeContext.getRuntime().getLoaderForClass(getClass());
	private static ProfileKeyRegistry instance = null;

	// Lazily creates the shared instance on first lookup
	public static Object getProfileKey(int i) throws SQLException {
		synchronized (ProfileKeyRegistry.class) {
			if (instance == null) {
				instance = new ProfileKeyRegistry();
			}
		}
		// The array holds one slot, so any index except 0 throws ArrayIndexOutOfBoundsException.
		return instance.profileKeys[i];
	}

	private ProfileKeyRegistry() throws SQLException {
		profileKeys = new Object[1];

		profileKeys[0] = DefaultContext.getProfileKey(loader, LatestCTCursor.toString(""));
	}
}
