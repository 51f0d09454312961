/*
 * Rebuilds ExifLocation objects from a Parcel through the ExifLocation(Parcel) constructor, and
 * allocates typed arrays when Parcelables are unmarshalled.
 */
package com.linecorp.foodcam.android.camera.utils;

import android.os.Parcel;
import android.os.Parcelable;

final class ExifLocationCreator implements Parcelable.Creator<ExifLocation> {
    @Override
    public ExifLocation createFromParcel(Parcel source) {
        return new ExifLocation(source);
    }

    @Override
    public ExifLocation[] newArray(int i) {
        return new ExifLocation[i];
    }
}
