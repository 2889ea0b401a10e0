package com.ibm.dnq.web.startup.launcher;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.OperationNotSupportedException;
import javax.naming.spi.InitialContextFactory;

/**
 * The container's naming service for the launcher: env entries and DataSources bound by name;
 * "java:comp/env/x" and "x" are the same name.
 */
public class MemoryJndi implements InitialContextFactory {

    static final Map<String, Object> NAMES = new ConcurrentHashMap<String, Object>();

    static String strip(String name) {
        return name.startsWith("java:comp/env/") ? name.substring(14) : name;
    }

    public static void bind(String name, Object value) {
        NAMES.put(strip(name), value);
    }

    public Context getInitialContext(Hashtable<?, ?> env) {
        return (Context) Proxy.newProxyInstance(Context.class.getClassLoader(), new Class<?>[] {Context.class},
            new InvocationHandler() {
                public Object invoke(Object proxy, Method m, Object[] args) throws Exception {
                    if (m.getName().equals("lookup")) {
                        Object o = NAMES.get(strip(String.valueOf(args[0])));
                        if (o == null) {
                            throw new NameNotFoundException(String.valueOf(args[0]));
                        }
                        return o;
                    }
                    if (m.getName().equals("close")) {
                        return null;
                    }
                    throw new OperationNotSupportedException(m.getName());
                }
            });
    }
}
