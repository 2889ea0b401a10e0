/*
 * Stand-in for the IBM JVM's dump API (com.ibm.jvm.Dump; other JVMs lack it): JavaDump writes the
 * stacks of all threads as a text "javacore" file into java.io.tmpdir.
 */
package com.ibm.jvm;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Map;

public class Dump {
    private Dump() {
    }

    public static void JavaDump() {
        File f = new File(System.getProperty("java.io.tmpdir"), "javacore." + System.currentTimeMillis() + ".txt");
        try {
            PrintWriter w = new PrintWriter(new FileWriter(f));
            try {
                // Only names, states and stacks; a real javacore has more sections.
                for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
                    w.println("\"" + t.getKey().getName() + "\" state=" + t.getKey().getState());
                    for (StackTraceElement s : t.getValue()) {
                        w.println("\tat " + s);
                    }
                }
            } finally {
                w.close();
            }
            System.err.println("JVMDUMP: Java dump written to " + f);
        } catch (IOException e) {
            System.err.println("JVMDUMP: Java dump failed: " + e);
        }
    }
}
