/*
 * Declares an empty final class with no fields or behavior.
 */
package app.order;

public final class OutletPlaceholder {}
