/*
 * Holds two LUT file paths, one for the back camera and one for the front, and picks between them
 * by a camera flag. getAssetFileName passes the picked path on to a further helper. Either path
 * can be replaced through its setter after construction.
 */
package com.linecorp.foodcam.android.filter.model;

import org.jetbrains.annotations.NotNull;

import unnamed.Ts;
import unnamed.mQ;

public final class LutFilterModel implements Cloneable {

    @NotNull
    private String backFilterPath;

    @NotNull
    private String frontFilterPath;

    public LutFilterModel(@NotNull String backFilterPath, @NotNull String frontFilterPath) {
        Ts.f(backFilterPath, "backFilterPath");
        Ts.f(frontFilterPath, "frontFilterPath");
        this.backFilterPath = backFilterPath;
        this.frontFilterPath = frontFilterPath;
    }

    @NotNull
    public final String getBackFilterPath() {
        return this.backFilterPath;
    }

    public final void setBackFilterPath(@NotNull String backFilterPath) {
        Ts.f(backFilterPath, "<set-?>");
        this.backFilterPath = backFilterPath;
    }

    @NotNull
    public final String getFrontFilterPath() {
        return this.frontFilterPath;
    }

    public final void setFrontFilterPath(@NotNull String frontFilterPath) {
        Ts.f(frontFilterPath, "<set-?>");
        this.frontFilterPath = frontFilterPath;
    }

    /**
     * Returns the LUT path for the given camera with the "asset://" prefix removed.
     */
    @NotNull
    public final String getAssetFileName(boolean frontCamera) {
        return mQ.a(this.getLutPath(frontCamera), "asset://", "", false, 4, null);
    }

    @NotNull
    public final String getLutPath(boolean frontCamera) {
        // Example: getLutPath(true) maps to 1 and returns frontFilterPath; false maps to 0, hits
        // default and returns backFilterPath.
        switch (frontCamera ? 1 : 0) {
            case 1:
                return frontFilterPath;
            default:
                return backFilterPath;
        }
    }

    /**
     * Object.clone makes a shallow copy that shares both String references. Strings are immutable
     * and the setters only replace references, so setting a path on the copy leaves the original
     * unchanged. Cloneable is implemented, so the declared exception is not raised here.
     */
    @Override
    @NotNull
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
