/*
 * Rebuilds Display objects from a Parcel for Display.CREATOR and allocates Display arrays of the
 * requested size.
 */
package com.linecorp.foodcam.android.splash.model;

import android.os.Parcel;
import android.os.Parcelable;

final class DisplayCreator implements Parcelable.Creator {
    public DisplayCreator() {
    }

    public Display createFromParcel(Parcel parcel) {
        return new Display(parcel);
    }

    public Display[] newArray(int paramInt) {
        return new Display[paramInt];
    }
}
