/*
 * Wraps the splash entry list read from the "splashes" JSON key and carries it through a Parcel as
 * a typed list.
 */
package com.linecorp.foodcam.android.splash.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.linecorp.foodcam.android.infra.model.BaseModel;

import java.util.List;

public class SplashModel extends BaseModel implements Parcelable {

    public List<SplashData> getSplashes() {
        return splashes;
    }

    @SerializedName("splashes")
    private List<SplashData> splashes;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(splashes);
    }

    protected SplashModel(Parcel in) {
        // createTypedArrayList uses SplashData.CREATOR to rebuild each element that writeTypedList
        // wrote in writeToParcel.
        this.splashes = in.createTypedArrayList(SplashData.CREATOR);
    }

    public static final Parcelable.Creator<SplashModel> CREATOR = new SplashModelCreator();
}
