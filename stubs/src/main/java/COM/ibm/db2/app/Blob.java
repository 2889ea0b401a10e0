// Stand-in for DB2's COM.ibm.db2.app.Blob (the BLOB handed to a Java routine running inside DB2).
package COM.ibm.db2.app;

import java.io.InputStream;

/** A BLOB value read through a stream: only the members the routines call. */
public interface Blob {
    InputStream getInputStream() throws Exception;

    long size() throws Exception;
}
