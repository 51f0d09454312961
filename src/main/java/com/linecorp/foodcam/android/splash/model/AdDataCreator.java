/*
 * Rebuilds AdData objects from a Parcel for AdData.CREATOR and allocates AdData arrays of the
 * requested size.
 */
package com.linecorp.foodcam.android.splash.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AdDataCreator implements Parcelable.Creator {
    public AdDataCreator() {
    }

    public AdData createFromParcel(Parcel parcel) {
        return new AdData(parcel);
    }

    public AdData[] newArray(int paramInt) {
        return new AdData[paramInt];
    }
}
