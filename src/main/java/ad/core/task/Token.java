/*
 * Marker with no members, returned by MainThread.post as a handle.
 */
package ad.core.task;

public interface Token {

}
