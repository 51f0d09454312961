/*
 * Rebuilds VideoModel.Clip objects from a Parcel through Clip's Parcel constructor, and allocates
 * Clip arrays of a given size.
 */
package com.linecorp.foodcam.android.camera.record.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ClipCreator implements Parcelable.Creator<VideoModel.Clip> {
    @Override
    public VideoModel.Clip createFromParcel(Parcel source) {
        return new VideoModel.Clip(source);
    }

    @Override
    public VideoModel.Clip[] newArray(int size) {
        return new VideoModel.Clip[size];
    }
}
