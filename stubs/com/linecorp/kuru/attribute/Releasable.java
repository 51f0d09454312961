/*
 * Stand-in for the native rendering engine's com.linecorp.kuru.attribute.Releasable: something
 * holding engine resources that must be released.
 */
package com.linecorp.kuru.attribute;

public interface Releasable {
    void release();
}
