/*
 * Parcel creator that rebuilds VideoModel instances through its Parcel constructor and allocates
 * VideoModel arrays.
 */
package com.linecorp.foodcam.android.camera.record.model;

import android.os.Parcel;
import android.os.Parcelable;

final class VideoModelCreator implements Parcelable.Creator<VideoModel> {
    @Override
    public VideoModel createFromParcel(Parcel source) {
        return new VideoModel(source);
    }

    @Override
    public VideoModel[] newArray(int size) {
        return new VideoModel[size];
    }
}
