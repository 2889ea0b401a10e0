/*
 * Formats LocException text from the TestMessages bundle through a MessageConst that uses the same
 * string as code and key. Three cases are checked: the filled-in message, the same text after a
 * serialization round trip, and the fallback for a key the bundle lacks.
 */
package com.ibm.dnp.nlsutil;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Locale;

import org.junit.Test;

public class MessageConstTest {
	private static final String BUNDLE = "com.ibm.dnp.nlsutil.TestMessages";

	private static MessageConst messageConst(String key) {
		// The test class's loader finds TestMessages on the test class path.
		return new MessageConst(null, new MessageCode(key, BUNDLE, key, MessageConstTest.class.getClassLoader(), false, null), key);
	}

	@Test
	public void formatsTheTextOfItsBundleWithTheArguments() {
		// "IN" and 3 fill the two placeholders of TEST0001E.
		LocException x = new LocException(messageConst("TEST0001E"), new Object[] { "IN", 3 });
		assertEquals("TEST0001E The queue IN holds 3 messages.", x.format(MessageConst.CodeType.USER_RSP, Locale.ENGLISH));
	}

	@Test
	public void aSerializedExceptionKeepsItsText() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(new LocException(messageConst("TEST0001E"), new Object[] { "IN", 3 }));
		out.close();
		LocException x = (LocException) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertEquals("TEST0001E The queue IN holds 3 messages.", x.format(MessageConst.CodeType.USER_RSP, Locale.ENGLISH));
	}

	@Test
	public void aMissingKeyFallsBackToTheCodeAndTheArguments() {
		// With no TEST0002E in the bundle, the text is the code, a colon, the code again, and then
		// the arguments.
		String text = new LocException(messageConst("TEST0002E"), new Object[] { "IN" }).getMessage();
		assertEquals(true, text.startsWith("TEST0002E:TEST0002E"));
		assertEquals(true, text.contains("IN"));
	}
}
