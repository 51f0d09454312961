/*
 * Stand-in for the rendering engine's com.linecorp.kuru.utils.SystemLibraryLoadHelper: loads a
 * native library, turning a missing library into an exception callers catch (their blocks catch
 * Exception only) instead of an Error that would break class initialisation.
 */
package com.linecorp.kuru.utils;

public final class SystemLibraryLoadHelper {
    private SystemLibraryLoadHelper() {
    }

    public static void loadLibrary(String name) {
        try {
            System.loadLibrary(name);
        } catch (UnsatisfiedLinkError | SecurityException e) {
            throw new IllegalStateException("native library not available: " + name, e);
        }
    }
}
