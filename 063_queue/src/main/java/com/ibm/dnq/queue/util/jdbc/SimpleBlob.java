/*
 * Wraps an in-memory byte array as a read-only JDBC Blob. Every read works on the shared bytes_
 * array, turning JDBC's 1-based positions into 0-based indexes. The four write methods log an
 * SQLException and then throw it. After free, the blob has length 0, so position searches return
 * -1.
 */
package com.ibm.dnq.queue.util.jdbc;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Blob;
import java.sql.SQLException;
import java.util.logging.Logger;

public class SimpleBlob implements Blob {

	private static final String CLASS_NAME = SimpleBlob.class.getName();

	private static final Logger LOGGER = Logger.getLogger(CLASS_NAME);

	/**
	 * Holds the blob's content; free replaces it with an empty array.
	 */
	byte[] bytes_ = null;

	public SimpleBlob(byte[] bytes) {
		bytes_ = bytes;
	}

	@Override
	public long length() throws SQLException {
		return bytes_.length;
	}

	@Override
	public byte[] getBytes(long pos, int len) throws SQLException {
		// A position beyond the end of the blob yields an empty array
		if (pos > bytes_.length)
			return new byte[0];
		
		// Caps the copy at the bytes left from pos to the end: with 10 bytes, pos 8 and len 5,
		// min(10-8+1, 5) is 3, so indexes 7 to 9 are copied.
		long lengthToCopy = Math.min(bytes_.length - pos + 1, len);
		byte[] b = new byte[(int) lengthToCopy];
		System.arraycopy(bytes_, (int) pos - 1, b, 0, (int) lengthToCopy);
		return b;
	}

	@Override
	public InputStream getBinaryStream() throws SQLException {
		InputStream stream = new ByteArrayInputStream(bytes_, 0, bytes_.length);
		return stream;
	}

	@Override
	public InputStream getBinaryStream(long pos, long length) throws SQLException {
		// pos is 1-based, so position 1 maps to array offset 0.
		return new ByteArrayInputStream(bytes_, (int) pos - 1, (int) length);
	}

	@Override
	public void free() throws SQLException {
		bytes_ = new byte[0];
	}

	@Override
	public long position(byte[] pattern, long start) throws SQLException {
		long position = binaryStringPosition(pattern, start);
		return position;
	}

	@Override
	public long position(Blob pattern, long start) throws SQLException {
		// Reads the other blob's entire content from position 1 and searches it like a byte array.
		byte[] bytesOfpattern = pattern.getBytes(1, (int) pattern.length());
		long position = binaryStringPosition(bytesOfpattern, start);
		return position;
	}

	/* **************************************************
	 * We don't support writing to the blob.
	 ****************************************************/

	@Override
	public int setBytes(long arg0, byte[] arg1) throws SQLException {
		SQLException e = logException("setBytes(long,byte[])", new SQLException("jdbc 3 method not yet implemented"));
		throw e;
	}

	@Override
	public int setBytes(long arg0, byte[] arg1, int arg2, int arg3) throws SQLException {
		SQLException e = logException("setBytes(long,byte[],int,int)", new SQLException("jdbc 3 method not yet implemented"));
		throw e;
	}

	@Override
	public OutputStream setBinaryStream(long arg0) throws SQLException {
		SQLException e = logException("setBinaryStream", new SQLException("jdbc 3 method not yet implemented"));
		throw e;
	}

	@Override
	public void truncate(long arg0) throws SQLException {
		SQLException e = logException("truncate", new SQLException("jdbc 3 method not yet implemented"));
		throw e;
	}

	/* *****************************************
	 * Utils
	 *******************************************/

	/**
	 * Utility routine that mimic the SQL function position on binary strings
	 * 
	 * @param pattern
	 *            The binary pattern to search
	 * @param start
	 *            Start the search here
	 * @return 1-based position, or -1 if no match
	 */
	private long binaryStringPosition(byte[] pattern, long start) {
		// Starts at the 0-based form of start and stops once the pattern would run past the end:
		// with 6 bytes and a 2-byte pattern, i runs from 0 to 4. An empty pattern matches at
		// start.
		for (int i = (int) start - 1; i + pattern.length <= bytes_.length; ++i) {
			if (isSubString(pattern, i)) {
				return i + 1;
			}
		}
		return -1;
	}

	private boolean isSubString(byte[] pattern, int startIndex) {
		for (int i = 0, j = startIndex; i < pattern.length; ++i, ++j)
			if (pattern[i] != bytes_[j])
				return false;
		return true;
	}

	/**
	 * Logs the exception through Logger.throwing and returns it, so callers can hand it to throw.
	 */
	private static final SQLException logException(String method, SQLException e) {
		LOGGER.throwing(CLASS_NAME, method, e);
		return e;
	}
}
