/*
 * Holds a splash's display schedule: a duration, a from..to window and a gap rule. pickSplash
 * compares from and to with System.currentTimeMillis, so they are epoch milliseconds. It reads
 * gapSec as 0 for once, 1 for every time, and otherwise as seconds between shows.
 */
package com.linecorp.foodcam.android.splash.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * .duration: time to show
 * .from: ~ .to: display condition
 * .gapSec: having a condition by time gap
 */
public class Display implements Parcelable {

    public Display() {

    }

    @SerializedName("duration")
    private int duration;

    @SerializedName("to")
    private long to;

    @SerializedName("from")
    private long from;

    @SerializedName("gapSec")
    private long gapSec = 0;

    public int getDuration() {
        return duration;
    }

    public long getTo() {
        return to;
    }

    public long getFrom() {
        return from;
    }

    public long getGapSec() {
        return gapSec;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel order is duration, from, gapSec, to, not declaration order; Display(Parcel) reads
        // the same sequence.
        dest.writeInt(this.duration);
        dest.writeLong(this.from);
        dest.writeLong(this.gapSec);
        dest.writeLong(this.to);
    }

    protected Display(Parcel in) {
        this.duration = in.readInt();
        this.from = in.readLong();
        this.gapSec = in.readLong();
        this.to = in.readLong();
    }

    public static final Parcelable.Creator<Display> CREATOR = new DisplayCreator();
}
