/*
 * Provides a method that accepts any value and does nothing with it.
 */
package net.raltedor.utils;

public final class NoOpUtils {
    public static final void consume(Object obj) {
    }
}
