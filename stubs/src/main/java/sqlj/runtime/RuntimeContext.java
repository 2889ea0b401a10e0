// Stand-in for the SQLJ runtime's sqlj.runtime.RuntimeContext.
package sqlj.runtime;

import sqlj.runtime.profile.Loader;

public class RuntimeContext {
    private static final RuntimeContext RUNTIME = new RuntimeContext();

    public static RuntimeContext getRuntime() {
        return RUNTIME;
    }

    public Loader getLoaderForClass(Class<?> cls) {
        return new Loader(cls.getClassLoader());
    }
}
