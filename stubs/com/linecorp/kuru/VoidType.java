/*
 * Stand-in for the rendering engine's com.linecorp.kuru.VoidType: the single value pushed through
 * event subjects that carry no data ("something changed").
 */
package com.linecorp.kuru;

public enum VoidType {
    I
}
