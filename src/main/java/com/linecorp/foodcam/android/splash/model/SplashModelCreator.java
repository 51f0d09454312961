/*
 * Rebuilds SplashModel objects from a Parcel for SplashModel.CREATOR and allocates SplashModel
 * arrays of the requested size.
 */
package com.linecorp.foodcam.android.splash.model;

import android.os.Parcel;
import android.os.Parcelable;

final class SplashModelCreator implements Parcelable.Creator {
    public SplashModelCreator() {
    }

    public SplashModel createFromParcel(Parcel parcel) {
        return new SplashModel(parcel);
    }

    public SplashModel[] newArray(int paramInt) {
        return new SplashModel[paramInt];
    }
}
