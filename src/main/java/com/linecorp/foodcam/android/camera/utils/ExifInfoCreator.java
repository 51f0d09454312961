/*
 * Rebuilds ExifInfo objects from a Parcel through the ExifInfo(Parcel) constructor, and allocates
 * typed arrays when Parcelables are unmarshalled.
 */
package com.linecorp.foodcam.android.camera.utils;

import android.os.Parcel;
import android.os.Parcelable;

final class ExifInfoCreator implements Parcelable.Creator<ExifInfo> {
    @Override
    public ExifInfo createFromParcel(Parcel source) {
        return new ExifInfo(source);
    }

    @Override
    public ExifInfo[] newArray(int i) {
        return new ExifInfo[i];
    }
}
