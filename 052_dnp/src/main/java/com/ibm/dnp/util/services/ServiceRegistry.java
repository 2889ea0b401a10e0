/*
 * Creates, configures and caches one PermanentService instance per requested interface. getService
 * loads an XML properties resource named after the interface. It then either instantiates the
 * named implementation class and calls its init with the config and this registry, or follows an
 * alias to another interface whose service must also implement the requested one. Results are
 * cached in service_map, so later calls return the same instance. getService holds the registry's
 * monitor for the whole load, and the monitor is reentrant for the nested calls.
 */
package com.ibm.dnp.util.services;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.nlsutil.LogUtil;
import com.ibm.dnp.util.services.misc.PropertiesSource;
import com.ibm.dnp.util.services.misc.PropertiesUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Logger;

public final class ServiceRegistry
{
   private static final String CLS = ServiceRegistry.class.getName();
   private static final Logger LOGGER = Logger.getLogger( CLS );
   /**
    * Method names passed to LogUtil with each logged exception.
    */
   private static final String MTHlsa = "loadServiceOrAlias";
   private static final String MTHldc = "loadConfig";
   private static final String MTHcrs = "createService";
   private static final String MTHral = "resolveAlias";

   /**
    * Config key naming the implementation class; the legacy key below is read only when this one
    * is absent.
    */
   public static final String CFG_KEY_IMPL_CLASS = "com.ibm.dnp.util.services.ImplClass";
   public static final String CFG_KEY_ALIAS_SERVICE = "com.ibm.dnp.util.services.AliasService";
   // legacy key for the implementation class, still accepted
   private static final String DEPRECATED_CFG_KEY_IMPL_CLASS = "dnq.service.impl";

   /**
    * Shared registry returned by getDefault and getStandalone, using this class's class loader and
    * the default properties source.
    */
   private static final ServiceRegistry STANDALONE_SERVICE_REGISTRY = new ServiceRegistry(
      ServiceRegistry.class.getClassLoader(), null );

   private final ClassLoader class_loader;
   private final PropertiesSource config_source;
   /**
    * Maps an interface to its service instance. An alias interface and its target each get an
    * entry holding the same object.
    */
   private final Map<Class,PermanentService> service_map;
   /**
    * Maps an alias interface to its target interface, consulted only when service_map has no entry
    * for the requested interface.
    */
   private final Map<Class,Class> alias_map;


   public ServiceRegistry( ClassLoader cl, PropertiesSource ps )
   {
      class_loader = cl;
      // A null source falls back to PropertiesSource.Default over the given loader.
      config_source = ps != null ? ps : new PropertiesSource.Default(cl);
      service_map = new LinkedHashMap<Class,PermanentService>();
      alias_map = new HashMap<Class,Class>();
   }

/** Return the default instance of this registry, currently the standalone one.
  */
   public static final ServiceRegistry getDefault()
   {
      return getStandalone();
   }

   public static final ServiceRegistry getStandalone()
   {
      return STANDALONE_SERVICE_REGISTRY;
   }

/** Return an instance of the requested service interface.
  */
   public synchronized <S extends PermanentService> S getService( Class<S> svcifce )
      throws LocException
   {
      // Generics are erased at run time, so a raw Class argument is rechecked here.
      if (!PermanentService.class.isAssignableFrom( svcifce )) {
         throw new IllegalArgumentException( String.valueOf( svcifce ) );
      }
      return getServiceOrAlias( svcifce, false );
   }

   protected synchronized <S extends PermanentService> S getServiceOrAlias(
      Class<S> svcifce,
      boolean noalias ) 
      throws LocException 
   {
      S service = svcifce.cast( service_map.get( svcifce ) );
      if (service == null && !noalias) {
         // The alias mapping is checked only when aliases are allowed.
         Class<?> aka = alias_map.get( svcifce );
         if (aka != null) {
            service = svcifce.cast( service_map.get( aka ) );
         }
      }

      // A service is stored only after its init returns. An init that requests its own interface,
      // directly or through other services, therefore enters loading again.
      if (service == null) {
         service = loadServiceOrAlias( svcifce, noalias );
         // The instance is cached under the requested interface, even when it came through an
         // alias.
         service_map.put( svcifce, service ); 
      }        
      return service;
   }

   /**
    * noalias is true only when loading an alias target, so a target that is itself an alias is
    * rejected rather than followed.
    */
   protected synchronized <S extends PermanentService> S loadServiceOrAlias(
      Class<S> svcifce,
      boolean noalias ) 
      throws LocException 
   {
      S service = null;
      Map<String,String> config = loadConfig( svcifce );
      // An implementation key takes priority when a config holds both keys.
      if (isImplConfig( config )) {
         service = createService( svcifce, config );
         try {
            // If init throws, the exception is wrapped and nothing is cached, so the next request
            // creates a fresh instance.
            service.init( config, this );
         }
         catch (Exception x) {
            LocException dx =  new LocException(
               ServiceMessages.SERVICE_INIT_FAILED_2,
               new Object[] { svcifce.getName(), service.getClass().getName() }, x );
            LogUtil.log( LOGGER, CLS, MTHlsa, dx );
            throw dx;
         }
      }
      else if (isAliasConfig( config )) {
         // an alias may only point at a real implementation, not another alias
         if (noalias) {
            LocException dx = new LocException(
               ServiceMessages.NESTED_SERVICE_ALIAS_1,
               new Object[] { getResourceName( svcifce ) } );
            LogUtil.log( LOGGER, CLS, MTHlsa, dx );
            throw dx;
         }
         Class<? extends PermanentService> akaifce = resolveAlias( svcifce, config );
         // Example: Foo.xml aliases Bar, and Bar.xml names BarImpl. This call creates BarImpl and
         // caches it under Bar, and the caller then caches the same object under Foo.
         Object akasvc = getServiceOrAlias( akaifce, true );
         // The target's service must also implement the requested interface.
         if (!svcifce.isInstance( akasvc )){
            LocException dx = new LocException(
               ServiceMessages.INCOMPATIBLE_SERVICE_ALIAS_2,
               new Object[] { svcifce.getName(),
                              akasvc.getClass().getName() } );
            LogUtil.log( LOGGER, CLS, "resolveAlias", dx );
            throw dx;
         }
         service = svcifce.cast( akasvc );
         alias_map.put( svcifce, akaifce );
      }
      else {
         // A config with neither key, including an empty config, is invalid.
         LocException dx =  new LocException(
            ServiceMessages.CONFIGURATION_INVALID_1,
            new Object[] { getResourceName( svcifce ) } );
         LogUtil.log( LOGGER, CLS, MTHlsa, dx );
         throw dx;
      }

      return service;
   }

   protected boolean isImplConfig( Map<String,String> config )
   {
      if (config == null || config.isEmpty()) {
         return false;
      }
      return config.containsKey( CFG_KEY_IMPL_CLASS )
         || config.containsKey( DEPRECATED_CFG_KEY_IMPL_CLASS );
   }

   protected boolean isAliasConfig( Map<String,String> config )
   {
      if (config == null || config.isEmpty()) {
         return false;
      }
      return config.containsKey( CFG_KEY_ALIAS_SERVICE );
   }

   /**
    * A load exception becomes CONFIGURATION_INVALID_1, and a null result becomes
    * CONFIGURATION_NOT_FOUND_1.
    */
   protected Map<String,String> loadConfig( Class svcifce )
      throws LocException
   {
      String resource = getResourceName( svcifce );
      Properties props = null;
      try {
         props = PropertiesUtil.loadXML( config_source, resource );
      }
      catch (Exception x) {
         LocException dx =  new LocException(
            ServiceMessages.CONFIGURATION_INVALID_1,
            new Object[] { resource }, x );
         LogUtil.log( LOGGER, CLS, MTHldc, dx );
         throw dx;
      }
      if (props == null) {
         LocException dx = new LocException(
            ServiceMessages.CONFIGURATION_NOT_FOUND_1,
            new Object[] { resource } );
         LogUtil.log( LOGGER, CLS, MTHldc, dx );
         throw dx;
      }
      Map<String,String> result = PropertiesUtil.toMap( props, false );
      return result;
   }

   protected <S> S createService(
      Class<S> svcifce,
      Map<String,String> config ) 
      throws LocException
   {
      S service = null;
      // The current key is preferred over the legacy one. The value is trimmed, and a missing or
      // blank name fails with INVALID_SERVICE_CLASS_2.
      String clsnme = config.get( CFG_KEY_IMPL_CLASS );
      if (clsnme == null) {
      	clsnme = config.get( DEPRECATED_CFG_KEY_IMPL_CLASS );
      }	
      if (clsnme != null) {
         clsnme = clsnme.trim();
      }
      if (clsnme != null && !"".equals( clsnme )) {
         try {
            // The class is loaded and initialized through getClassLoader. asSubclass fails if the
            // class does not implement the interface, and newInstance needs an accessible
            // no-argument constructor. Each such failure becomes INVALID_SERVICE_CLASS_2.
            Class<? extends S> clazz = Class.forName( clsnme, true, getClassLoader()  ).
               asSubclass( svcifce );
            service = clazz.newInstance();
         }
         catch (Exception x) {
            LocException dx = new LocException(
               ServiceMessages.INVALID_SERVICE_CLASS_2,
               new Object[] { svcifce.getName(), clsnme }, x );
            LogUtil.log( LOGGER, CLS, MTHcrs, dx );
            throw dx;
         }
      }
      else {
         LocException dx = new LocException(
            ServiceMessages.INVALID_SERVICE_CLASS_2,
            new Object[] { svcifce.getName(), clsnme } );
            LogUtil.log( LOGGER, CLS, MTHcrs, dx );
            throw dx;
      }
      return service;
   }

   /**
    * Turns the alias key's trimmed class name into a PermanentService subtype. A blank name, a
    * missing class or a non-service class is reported as INVALID_SERVICE_ALIAS_2.
    */
   protected Class<? extends PermanentService> resolveAlias(
      Class svcifce,
      Map<String,String> config ) 
      throws LocException
   {
      String clsnme = config.get( CFG_KEY_ALIAS_SERVICE );
      if (clsnme != null) {
         clsnme = clsnme.trim();
      }
      if (clsnme != null && !"".equals( clsnme )) {
         Class<? extends PermanentService> akaifce = null;
         try {
            akaifce = Class.forName( clsnme, true, getClassLoader()  ).
               asSubclass( PermanentService.class );
         }
         catch (Exception x) {
            LocException dx = new LocException(
               ServiceMessages.INVALID_SERVICE_ALIAS_2,
               new Object[] { svcifce.getName(), clsnme }, x );
            LogUtil.log( LOGGER, CLS, MTHral, dx );
            throw dx;
         }
         return akaifce;
      }
      else {
         LocException dx = new LocException(
            ServiceMessages.INVALID_SERVICE_ALIAS_2,
            new Object[] { svcifce.getName(), clsnme } );
            LogUtil.log( LOGGER, CLS, MTHral, dx );
            throw dx;
      }
   }
   
   /**
    * For example, an interface com.example.Foo is configured by the resource com.example.Foo.xml.
    */
   protected final String getResourceName( Class svcifce )
   {
      return svcifce.getName() + ".xml";
   }

   public ClassLoader getClassLoader() {
      ClassLoader cl = class_loader;
      if (cl == null) {
         // With no loader given, the current thread's context loader is used, looked up anew on
         // each call.
         cl = Thread.currentThread().getContextClassLoader();
      }
      return cl;
   }

   public PropertiesSource getConfigSource()
   {
      return config_source;
   }
   
   /** Replace a service registered with current registry. This method is 
    *  intended only to aid in doing unit tests in isolation utilizing 
    *  mock services.
    */
   public synchronized <S extends PermanentService> S provideMockServiceForUnitTest(
      Class<S> svcifce,
      S service)
      throws LocException
      {
      if (!PermanentService.class.isAssignableFrom( svcifce )) {
         throw new IllegalArgumentException( String.valueOf( svcifce ) );
      }
      // The mock is stored without calling its init, and the previously cached instance, or null,
      // is returned.
      S old = svcifce.cast( service_map.get( svcifce ) );
      // An alias interface already cached under its own key keeps its old instance.
      service_map.put( svcifce, service );
      return old;
   }
}
