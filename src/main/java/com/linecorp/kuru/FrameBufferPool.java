/*
 * Wraps native frame-buffer binding and records which group buffers and texture ids it handed out,
 * so clearEx can undo them all at once.
 */
package com.linecorp.kuru;

import com.linecorp.kuru.impl.GroupFrameBuffer;

import java.util.HashSet;

import unnamed.Stream;

public class FrameBufferPool {
    private HashSet<GroupFrameBuffer> set = new HashSet<>();
    private HashSet<Integer> textureIdSet = new HashSet<>();

    public void bindFrameBufferAndGetTextureId(GroupFrameBuffer groupFrameBuffer, int w, int h) {
        set.add(groupFrameBuffer);

        int textureId = bindFrameBufferAndGetTextureId(w, h);
        textureIdSet.add(textureId);
        // The newest id goes to the front of the buffer's lastTextureIds.
        groupFrameBuffer.lastTextureIds.addFirst(textureId);
    }

    /**
     * Empties each tracked buffer's id list, releases every tracked texture id, and calls the
     * native clear last.
     */
    public void clearEx() {
        Stream.from(set).forEach(LastTextureIdsClearer.INSTANCE);
        set.clear();

        Stream.from(textureIdSet).forEach(integer -> releaseUsage(integer));
        textureIdSet.clear();

        clear();
    }

    /**
     * Dropping the id from tracking keeps a later clearEx from releasing it again.
     */
    public void releaseUsageEx(int textureId) {
        releaseUsage(textureId);
        textureIdSet.remove(textureId);
    }

    public native int bindFrameBufferAndGetTextureId(int w, int h);

    public native void releaseUsage(int textureId);
    public native void setSceneFrameBuffer(long scenePtr, int textureId);

    public native void clear();
}
