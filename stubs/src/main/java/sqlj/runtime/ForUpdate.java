// Stand-in for the SQLJ runtime's sqlj.runtime.ForUpdate (a marker: the iterators here need no more).
package sqlj.runtime;

public interface ForUpdate {
}
