/*
 * Stateless singleton callback that empties the lastTextureIds collection of the GroupFrameBuffer
 * it receives; any other argument type fails the cast.
 */
package com.linecorp.kuru;

import com.linecorp.kuru.impl.GroupFrameBuffer;

import unnamed.ValueConsumer;

public final class LastTextureIdsClearer implements ValueConsumer {

    public static final LastTextureIdsClearer INSTANCE = new LastTextureIdsClearer();

    private LastTextureIdsClearer() {
    }

    @Override
    public final void accept(Object o) {
        ((GroupFrameBuffer) o).lastTextureIds.clear();
    }
}
