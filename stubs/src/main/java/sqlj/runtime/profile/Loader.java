// Stand-in for the SQLJ runtime's sqlj.runtime.profile.Loader: finds profile resources.
package sqlj.runtime.profile;

import java.io.InputStream;

public class Loader {
    private final ClassLoader classLoader;

    public Loader(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }

    public InputStream getResourceAsStream(String name) {
        return classLoader.getResourceAsStream(name);
    }
}
