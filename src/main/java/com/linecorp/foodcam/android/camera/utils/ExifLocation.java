/*
 * Holds GPS data as EXIF-style strings, built from an Android Location, a GeoLocation or a Parcel.
 * Coordinates become degree/minute/millisecond rationals with N/S or E/W references, altitude
 * becomes an absolute value with a 0/1 below-sea-level flag, and the Location's time becomes EXIF
 * date and time strings. A zero coordinate or altitude is treated as absent and leaves its fields
 * null. writeToParcel and the Parcel constructor keep the same nine-field order.
 */
package com.linecorp.foodcam.android.camera.utils;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.drew.lang.GeoLocation;
import com.linecorp.foodcam.android.infra.model.BaseModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ExifLocation extends BaseModel implements Parcelable {

    /**
     * Processing method
     */
    public String processingMethod;

    /**
     * Latitude point
     */
    public String latitude;

    /**
     * Latitude reference, N or S.
     */
    public String latitudeRef;

    /**
     * Longitude point
     */
    public String longitude;

    /**
     * Longitude reference, E or W.
     */
    public String longitudeRef;

    /**
     * Altitude in meters
     */
    public String altitude;

    /**
     * Altitude reference, 1 if below sea level, 0 if sea level or above
     */
    public String altitudeRef;

    /**
     * Date stamp
     */
    public String dateStamp;

    /**
     * Time stamp
     */
    public String timeStamp;

    /**
     * Construct a GPS object. Init empty.
     */
    public ExifLocation() {
        processingMethod = null;
        latitude = null;
        latitudeRef = null;
        longitude = null;
        longitudeRef = null;
        altitude = null;
        altitudeRef = null;
        dateStamp = null;
        timeStamp = null;
    }

    public ExifLocation(GeoLocation location) {
        // This path sets no provider or stamps, and setAltitude(0) returns at once, so altitude
        // and altitudeRef stay null.
        setLatitude(location.getLatitude());
        setLongitude(location.getLongitude());
        setAltitude(0);
    }

    /**
     * Construct a GPS object from android system location.
     *
     * @param loc android system Location
     */
    public ExifLocation(Location loc) {
        // A null location leaves every field null.
        if (loc == null) return;
        processingMethod = loc.getProvider();

        setLatitude(loc.getLatitude());
        setLongitude(loc.getLongitude());
        setAltitude(loc.getAltitude());

        // setTimeStamp
        long time = loc.getTime();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        Date d = cal.getTime();
        // Calendar years count from 1900 here, so only fixes from 1971 onward get stamps; a zero
        // time falls in 1969 or 1970 depending on time zone, and the stamps stay null.
        int year = cal.get(Calendar.YEAR) - 1900;
        if (year > 70) {
            // The Calendar and both formatters use the default time zone, so the stamps are local
            // time, not UTC.
            dateStamp =
                    new SimpleDateFormat("yyyy:MM:dd", Locale.ENGLISH).format(d);
            timeStamp = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(d);
        }
    }

    /**
     * Set GPS latitude in [degree]/1,[minute]/1,[second in
     * millseconds]/1000 format
     *
     * @param lat latitude
     */
    private void setLatitude(double lat) {
        // A latitude of exactly 0 is treated as unset. Example: -37.5 gives d=37, m=30 and s=0.0,
        // producing "37/1,30/1,0.0/1000" with ref "S"; s is a double, so its text always has a
        // decimal part.
        if (lat == 0) return;
        double abs = Math.abs(lat);
        int d = (int) Math.floor(abs);
        int m = (int) Math.floor((abs - d) * 60);
        double s = (abs - (m / (double) 60 + d)) * 3600000;

        latitude = d + "/1," + m + "/1," + s + "/1000";
        latitudeRef = lat > 0 ? "N" : "S";
    }

    /**
     * Set GPS longitude in [degree]/1,[minute]/1,[second in
     * millseconds]/1000 format
     *
     * @param lon longitude
     */
    private void setLongitude(double lon) {
        // This uses the same split as setLatitude; 0 is treated as unset, positive values give "E"
        // and negative values give "W".
        if (lon == 0) return;
        double abs = Math.abs(lon);
        int d = (int) Math.floor(abs);
        int m = (int) Math.floor((abs - d) * 60);
        double s = (abs - (m / (double) 60 + d)) * 3600000;

        longitude = d + "/1," + m + "/1," + s + "/1000";
        longitudeRef = lon > 0 ? "E" : "W";
    }

    /**
     * Set GPS Altitude
     *
     * @param alt altitude
     */
    private void setAltitude(double alt) {
        // Example: -12.5 stores altitude "12.5" with altitudeRef "1"; 0 leaves both fields null.
        if (alt == 0) return;
        altitude = Double.toString(Math.abs(alt));
        altitudeRef = alt > 0 ? "0" : "1";
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        sb.append("processingMethod = ").append(processingMethod).append(", ");
        sb.append("latitude = ").append(latitude).append(", ");
        sb.append("latitudeRef = ").append(latitudeRef).append(", ");
        sb.append("longitude = ").append(longitude).append(", ");
        sb.append("longitudeRef = ").append(longitudeRef).append(", ");
        sb.append("altitude = ").append(altitude).append(", ");
        sb.append("altitudeRef = ").append(altitudeRef).append(", ");
        sb.append("dateStamp = ").append(dateStamp).append(", ");
        sb.append("timeStamp = ").append(timeStamp);

        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        // The write order must match ExifLocation(Parcel) below; null strings are written as null
        // and read back as null.
        out.writeString(processingMethod);
        out.writeString(latitude);
        out.writeString(latitudeRef);
        out.writeString(longitude);
        out.writeString(longitudeRef);
        out.writeString(altitude);
        out.writeString(altitudeRef);
        out.writeString(dateStamp);
        out.writeString(timeStamp);
    }

    public static final Creator<ExifLocation> CREATOR = new ExifLocationCreator();

    public ExifLocation(Parcel in) {
        processingMethod = in.readString();
        latitude = in.readString();
        latitudeRef = in.readString();
        longitude = in.readString();
        longitudeRef = in.readString();
        altitude = in.readString();
        altitudeRef = in.readString();
        dateStamp = in.readString();
        timeStamp = in.readString();
    }
}
