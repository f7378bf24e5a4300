/*
 * Declares a public final class with no fields or methods.
 */
package Main;

public final class EmptyHolder {
}
