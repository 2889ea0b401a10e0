/*
 * Checks ConfigCacheService from the standalone ServiceRegistry while a CfgSecResponder answers
 * its requests. The responder comes from CfgDataServiceTest's helper, starts once before all tests
 * and stops after them. The configuration is expected to hold exactly one org unit, OU1, with two
 * objects of class DnqERCos. One of those objects, DnqERLocalAddress, has CO BANKDEFF.
 */
package com.ibm.dnq.config;

import static org.junit.Assert.assertEquals;

import com.ibm.dnp.util.services.ServiceRegistry;
import com.ibm.dnq.broker.CfgSecResponder;
import com.ibm.dnq.cfgdata.CfgDataServiceTest;

import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The registry's ConfigCacheService over the CfgDataService, answered by the broker-side stand-in.
 */
public class ConfigCacheServiceTest {

  private static CfgSecResponder responder;

  @BeforeClass
  public static void startBroker() throws Exception {
    responder = CfgDataServiceTest.startResponder();
  }

  @AfterClass
  public static void stopBroker() {
    responder.stop();
  }

  @Test
  public void orgUnitsAndConfigObjectsComeFromTheConfiguration() throws Exception {
    // The service comes from the standalone registry, so it reaches the responder started in
    // startBroker.
    ConfigCacheService ccs = ServiceRegistry.getStandalone().getService(ConfigCacheService.class);
    assertEquals(Arrays.asList("OU1"), ccs.getAllOUNam());
    List<ConfigObject> cos = ccs.getConfigObjectList("OU1", "DnqERCos");
    assertEquals(2, cos.size());
    ConfigObject addr = ccs.getConfigObject("OU1", "DnqERCos", "DnqERLocalAddress", "BANKDEFF");
    assertEquals("BANKDEFF", addr.getCO());
  }
}
