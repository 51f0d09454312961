/*
 * Holds the ad URL read from the "url" JSON key and carries it through a Parcel as one string,
 * rebuilt by AdDataCreator through CREATOR.
 */
package com.linecorp.foodcam.android.splash.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AdData implements Parcelable {

    @SerializedName("url")
    private String url;

    public AdData() {

    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
    }

    protected AdData(Parcel in) {
        this.url = in.readString();
    }

    public static final Parcelable.Creator<AdData> CREATOR = new AdDataCreator();
}
