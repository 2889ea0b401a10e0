// Stand-in for the broker configuration proxy API (com.ibm.broker.config.proxy), which no registry serves.
package com.ibm.broker.config.proxy;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * A broker archive: a zip file of deployable files plus the deployment descriptor
 * META-INF/broker.xml (see DeploymentDescriptor).
 */
public class BarFile {
    static final String DESCRIPTOR = "META-INF/broker.xml";

    private final Map<String, byte[]> entries = new LinkedHashMap<String, byte[]>();
    private DeploymentDescriptor descriptor;

    private BarFile() {
    }

    public static BarFile loadBarFile(String fileName) throws IOException {
        BarFile bar = new BarFile();
        ZipInputStream zin = new ZipInputStream(new FileInputStream(fileName));
        try {
            ZipEntry ze;
            while ((ze = zin.getNextEntry()) != null) {
                if (!ze.isDirectory()) {
                    bar.entries.put(ze.getName(), readAll(zin));
                }
            }
        } finally {
            zin.close();
        }
        byte[] dd = bar.entries.remove(DESCRIPTOR);
        bar.descriptor = new DeploymentDescriptor(dd == null ? null : new ByteArrayInputStream(dd), fileName);
        return bar;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0;) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** The deployable files (everything but META-INF/). */
    public Enumeration<BarEntry> getBarEntries() {
        List<BarEntry> l = new ArrayList<BarEntry>();
        for (String name : entries.keySet()) {
            if (!name.startsWith("META-INF/")) {
                l.add(new BarEntry(name));
            }
        }
        return Collections.enumeration(l);
    }

    public Enumeration<String> getBarEntryNames() {
        return Collections.enumeration(new ArrayList<String>(entries.keySet()));
    }

    public DeploymentDescriptor getDeploymentDescriptor() {
        return descriptor;
    }

    /** Writes the archive, with the deployment descriptor as it is now, to the given file. */
    public void saveAs(String fileName) throws IOException {
        ZipOutputStream zout = new ZipOutputStream(new FileOutputStream(fileName));
        try {
            for (Map.Entry<String, byte[]> e : entries.entrySet()) {
                zout.putNextEntry(new ZipEntry(e.getKey()));
                zout.write(e.getValue());
                zout.closeEntry();
            }
            zout.putNextEntry(new ZipEntry(DESCRIPTOR));
            descriptor.write(zout);
            zout.closeEntry();
        } finally {
            zout.close();
        }
    }
}
