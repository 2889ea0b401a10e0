// Stand-in for the broker configuration proxy API (com.ibm.broker.config.proxy), which no registry serves.
package com.ibm.broker.config.proxy;

import java.util.Arrays;
import java.util.Date;

/** One broker message (BIPnnnnI/E) with its inserts, as kept in the log. */
public class LogEntry {
    private final int messageNumber;
    private final boolean error;
    private final String source;
    private final Date timestamp;
    private final String detail;
    private final String[] inserts;

    LogEntry(int messageNumber, boolean error, String source, Date timestamp, String detail, String... inserts) {
        this.messageNumber = messageNumber;
        this.error = error;
        this.source = source;
        this.timestamp = timestamp;
        this.detail = detail;
        this.inserts = inserts;
    }

    public int getMessageNumber() {
        return messageNumber;
    }

    public String getInsert(int i) {
        return i < inserts.length ? inserts[i] : null;
    }

    public String getDetail() {
        return detail;
    }

    /** The message id, e.g. BIP4040I. */
    public String getMessage() {
        return "BIP" + messageNumber + (error ? "E" : "I");
    }

    public String getSource() {
        return source;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public boolean isErrorMessage() {
        return error;
    }

    /** The string form a log change reports; getLogEntryFromString reads it back. */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(messageNumber).append('\t').append(error).append('\t').append(source).append('\t')
                .append(timestamp.getTime()).append('\t').append(detail);
        for (String s : inserts) {
            sb.append('\t').append(s);
        }
        return sb.toString();
    }

    public static LogEntry getLogEntryFromString(String s) {
        String[] f = s.split("\t", -1);
        return new LogEntry(Integer.parseInt(f[0]), Boolean.parseBoolean(f[1]), f[2], new Date(Long.parseLong(f[3])), f[4],
                Arrays.copyOfRange(f, 5, f.length));
    }
}
