/*
 * Tests ServiceRegistry and Product. A configured service is created from its configuration and
 * the same instance is returned on later lookups. A missing configuration is reported by its
 * resource name. Product reports Unknown when its product-info file names Unknown or Other.
 */
package com.ibm.dnp.util.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;
import java.net.URL;
import java.net.URLClassLoader;

import org.junit.Test;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.use.Product;

public class ServiceRegistryTest {
	/** A service interface whose configuration ships as ServiceRegistryTest$Greeting.xml. */
	public interface Greeting extends PermanentService {
		String greet(String name);
	}

	/** An interface without a configuration. */
	public interface Unconfigured extends PermanentService {
	}

	public static class GreetingImpl extends AbstractPermService implements Greeting {
		public String greet(String name) {
			// Joins the configured "greeting" value, a space and the name, so greet("world") gives
			// "Hello world" only when the configuration's greeting is "Hello".
			return getConfig().get("greeting") + " " + name;
		}
	}

	@Test
	public void createsTheServiceNamedInItsConfigurationOnce() throws LocException {
		// The second constructor argument is passed as null here.
		ServiceRegistry registry = new ServiceRegistry(getClass().getClassLoader(), null);
		Greeting greeting = registry.getService(Greeting.class);
		assertEquals("Hello world", greeting.greet("world"));
		// A second lookup must return the identical instance, not an equal new one.
		assertSame(greeting, registry.getService(Greeting.class));
	}

	@Test
	public void aMissingConfigurationIsReportedWithItsResourceName() {
		try {
			new ServiceRegistry(getClass().getClassLoader(), null).getService(Unconfigured.class);
			fail();
		} catch (LocException x) {
			// The expected text carries the message code DNPU1101E and the resource name, built
			// from the nested class's binary name plus ".xml".
			assertEquals("DNPU1101E The service configuration " + Unconfigured.class.getName()
					+ ".xml was not found.", x.getMessage());
		}
	}

	@Test
	public void aProductInfoFileNamingNoKnownProductGivesUnknown() throws Exception {
		URL classes = Product.class.getProtectionDomain().getCodeSource().getLocation();
		for (String which : new String[] {"Unknown", "Other"}) {
			File dir = new File("target/product-info-" + which);
			dir.mkdirs();
			FileWriter w = new FileWriter(new File(dir, "product-info.prp"));
			w.write("product.which=" + which + "\n");
			w.close();
			// The null parent stops delegation to the test's class loader, so each pass defines a
			// fresh Product class. Listing dir before the classes location means this loader finds
			// dir's product-info.prp first.
			ClassLoader loader = new URLClassLoader(new URL[] {dir.toURI().toURL(), classes}, null);
			// Passing true runs Product's static initialisation in the new loader, so WHICH is set
			// from the file just written.
			Class<?> product = Class.forName(Product.class.getName(), true, loader);
			// WHICH is static, so it is read with a null target.
			assertEquals("Unknown", product.getField("WHICH").get(null).toString());
		}
	}
}
