// Stand-in for the broker configuration proxy API (com.ibm.broker.config.proxy), which no registry serves.
package com.ibm.broker.config.proxy;

/** A deployable file in a BAR, e.g. the compiled flow DNI_Order_0003.cmf (name DNI_Order_0003, extension cmf). */
public class BarEntry {
    private final String path;

    BarEntry(String path) {
        this.path = path;
    }

    public String getName() {
        String file = path.substring(path.lastIndexOf('/') + 1);
        int dot = file.lastIndexOf('.');
        return dot < 0 ? file : file.substring(0, dot);
    }

    public String getFileExtension() {
        int dot = path.lastIndexOf('.');
        return dot < path.lastIndexOf('/') + 1 ? "" : path.substring(dot + 1);
    }

    public String toString() {
        return path;
    }
}
