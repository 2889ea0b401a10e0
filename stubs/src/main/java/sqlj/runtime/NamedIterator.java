// Stand-in for the SQLJ runtime's sqlj.runtime.NamedIterator (a marker: the iterators here need no more).
package sqlj.runtime;

/**
 * This declares nothing, while SQLJ's NamedIterator extends ResultSetIterator.
 */
public interface NamedIterator {
}
