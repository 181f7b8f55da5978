/*
 * An empty final class with no members, so only the type itself can be referenced.
 */
package nornezo.app.android;

public final class ResourceIdsHolder {
}
