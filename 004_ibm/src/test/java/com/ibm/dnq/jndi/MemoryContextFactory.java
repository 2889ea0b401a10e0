package com.ibm.dnq.jndi;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.spi.InitialContextFactory;

/**
 * Test JNDI: env entries and DataSources bound in {@link #BINDINGS}, looked up by name.
 */
public class MemoryContextFactory implements InitialContextFactory {

  public static final Map<String,Object> BINDINGS = new ConcurrentHashMap<String,Object>();

  public Context getInitialContext(Hashtable<?,?> env) {
    return (Context) Proxy.newProxyInstance(Context.class.getClassLoader(), new Class<?>[] { Context.class },
        new InvocationHandler() {
          public Object invoke(Object proxy, Method m, Object[] args) throws Exception {
            if (m.getName().equals("lookup") && BINDINGS.containsKey(String.valueOf(args[0]))) {
              return BINDINGS.get(String.valueOf(args[0]));
            }
            if (m.getName().equals("lookup")) {
              throw new NameNotFoundException(String.valueOf(args[0]));
            }
            if (m.getName().equals("close")) {
              return null;
            }
            throw new UnsupportedOperationException(m.getName());
          }
        });
  }
}
