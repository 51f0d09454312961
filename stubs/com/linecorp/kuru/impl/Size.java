/*
 * Stand-in for the rendering engine's com.linecorp.kuru.impl.Size: a mutable width x height, the
 * app's own Size under the engine's name.
 */
package com.linecorp.kuru.impl;

public class Size extends com.linecorp.foodcam.android.infra.model.Size {
    public Size(int width, int height) {
        super(width, height);
    }

    public void set(Size other) {
        set(other.width, other.height);
    }
}
