/*
 * Declares an empty public class in ad.loader with no members.
 */
package ad.loader;

public class AdPlaceholder {
}
