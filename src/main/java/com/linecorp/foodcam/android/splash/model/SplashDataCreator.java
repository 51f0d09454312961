/*
 * Rebuilds SplashData objects from a Parcel for SplashData.CREATOR and allocates SplashData arrays
 * of the requested size.
 */
package com.linecorp.foodcam.android.splash.model;

import android.os.Parcel;
import android.os.Parcelable;

final class SplashDataCreator implements Parcelable.Creator {
    public SplashDataCreator() {
    }

    public SplashData createFromParcel(Parcel parcel) {
        return new SplashData(parcel);
    }

    public SplashData[] newArray(int paramInt) {
        return new SplashData[paramInt];
    }
}
