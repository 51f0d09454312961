/*
 * Holds EXIF values for a photo plus optional GPS data, with a debug toString and Parcelable
 * support. The no-arg constructor uses empty strings for text, zero for size and orientation, and
 * Integer.MAX_VALUE for flash, focal length and white balance, which marks those as distinct from
 * a real zero. Orientation is private and normalized through ActivityChecks whenever it is set.
 * The Parcel carries every field except make and location, so a restored object has make as an
 * empty string and location as null.
 */
package com.linecorp.foodcam.android.camera.utils;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.foodcam.android.infra.model.BaseModel;

import unnamed.ActivityChecks;

public class ExifInfo extends BaseModel implements Parcelable {

    public ExifInfo() {
        this.aperture = "";
        this.dateTime = "";
        this.exposureTime = "";
        this.flash = Integer.MAX_VALUE;
        // focalLength is a float, so it stores the nearest float to Integer.MAX_VALUE rather than
        // the exact int.
        this.focalLength = Integer.MAX_VALUE;
        this.imageHeight = 0;
        this.imageWidth = 0;
        this.iso = "";
        this.createTime = "";
        this.model = "";
        this.make = "";
        this.orientation = 0;
        this.whiteBalance = Integer.MAX_VALUE;
    }

    public String aperture; // 조리개
    public String dateTime;
    public String exposureTime; // 노출 시간
    public int flash;
    public float focalLength; // 초점 거리
    public int imageHeight;
    public int imageWidth;
    public String iso;
    public String createTime; // 찍은 시간

    public String model; // 모델명

    private int orientation; // 회전 정보

    public String make;
    public int whiteBalance;

    public int getOrientation() {
        return this.orientation;
    }

    public void setOrientation(int orientation) {
        // Only this setter normalizes; the Parcel constructor reads back the stored value, which
        // was already normalized when it was written.
        this.orientation = ActivityChecks.getNormalizedOrientation(orientation);
    }


    public ExifLocation gpsLocation;
    /**
     * This is kept next to gpsLocation, but it is left out of both toString and the Parcel.
     */
    public Location location;

    @Override
    public String toString() {
        // Make and location are omitted; gpsLocation's text follows the trailing ", " only when it
        // is non-null.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("aperture = ").append(aperture).append(", ");
        stringBuilder.append("dateTime = ").append(dateTime).append(", ");
        stringBuilder.append("exposureTime = ").append(exposureTime).append(", ");
        stringBuilder.append("flash = ").append(flash).append(", ");
        stringBuilder.append("focalLength = ").append(focalLength).append(", ");
        stringBuilder.append("imageHeight = ").append(imageHeight).append(", ");
        stringBuilder.append("imageWidth = ").append(imageWidth).append(", ");
        stringBuilder.append("iso = ").append(iso).append(", ");
        stringBuilder.append("create = ").append(createTime).append(", ");
        stringBuilder.append("model = ").append(model).append(", ");
        stringBuilder.append("orientation = ").append(orientation).append(", ");
        stringBuilder.append("whiteBalance = ").append(whiteBalance).append(", ");

        if (gpsLocation != null) {
            stringBuilder.append(gpsLocation.toString());
        }

        return stringBuilder.toString();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match ExifInfo(Parcel); gpsLocation is written as a nested
        // Parcelable and may be null.
        dest.writeString(this.aperture);
        dest.writeString(this.dateTime);
        dest.writeString(this.exposureTime);
        dest.writeInt(this.flash);
        dest.writeFloat(this.focalLength);
        dest.writeInt(this.imageHeight);
        dest.writeInt(this.imageWidth);
        dest.writeString(this.iso);
        dest.writeString(this.createTime);
        dest.writeString(this.model);
        dest.writeInt(this.orientation);
        dest.writeInt(this.whiteBalance);
        dest.writeParcelable(this.gpsLocation, flags);
    }

    public ExifInfo(Parcel in) {
        this.make = "";
        this.aperture = in.readString();
        this.dateTime = in.readString();
        this.exposureTime = in.readString();
        this.flash = in.readInt();
        this.focalLength = in.readFloat();
        this.imageHeight = in.readInt();
        this.imageWidth = in.readInt();
        this.iso = in.readString();
        this.createTime = in.readString();
        this.model = in.readString();
        this.orientation = in.readInt();
        this.whiteBalance = in.readInt();
        // ExifLocation's class loader is passed so the nested Parcelable can be resolved.
        this.gpsLocation = in.readParcelable(ExifLocation.class.getClassLoader());
    }

    public static final Parcelable.Creator<ExifInfo> CREATOR = new ExifInfoCreator();
}
