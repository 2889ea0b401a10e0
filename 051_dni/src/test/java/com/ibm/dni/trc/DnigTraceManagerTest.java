/*
 * Checks DnigTraceManager's singleton. After initialize, the root JDK logger has exactly one
 * handler, a DnigTraceHandler at WARNING. Calling reconfigure with DNIQ mapped to DEBUG lowers
 * both that handler and the component to FINER and stores "1" as the timestamp of the last
 * reconfiguration.
 */
package com.ibm.dni.trc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.junit.Test;

public class DnigTraceManagerTest {
	@Test
	public void configuresJavaLoggingWithTheTraceHandlerAndLowersItsLevelOnReconfiguration() {
		DnigTraceManager manager = DnigTraceManager.getInstance();
		manager.initialize(null, "BRK");
		Handler[] handlers = Logger.getLogger("").getHandlers();
		assertEquals(1, handlers.length);
		assertTrue(handlers[0] instanceof DnigTraceHandler);
		assertEquals(Level.WARNING, handlers[0].getLevel());

		manager.reconfigure("1", Collections.singletonMap("DNIQ", "DEBUG"));
		Handler handler = Logger.getLogger("").getHandlers()[0];
		assertEquals(Level.FINER, handler.getLevel());
		assertEquals(Level.FINER, manager.getComponentLevel("DNIQ"));
		assertEquals("1", manager.getTimestampOfLastReconfiguration());
	}
}
