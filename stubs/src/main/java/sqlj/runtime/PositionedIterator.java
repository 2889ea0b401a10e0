// Stand-in for the SQLJ runtime's sqlj.runtime.PositionedIterator (a marker: the iterators here need no more).
package sqlj.runtime;

/**
 * This declares nothing, while SQLJ's PositionedIterator extends ResultSetIterator and declares
 * endFetch.
 */
public interface PositionedIterator {
}
