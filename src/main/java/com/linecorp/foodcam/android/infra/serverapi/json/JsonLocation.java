/*
 * Gson model of a location: latitude and longitude as doubles in lat and lng, plus a coverage
 * value read as a long.
 */
package com.linecorp.foodcam.android.infra.serverapi.json;

import com.google.gson.annotations.SerializedName;

public class JsonLocation {

    @SerializedName("lat")
    public double lat;

    @SerializedName("lng")
    public double lng;

    @SerializedName("coverage")
    public long coverage;

}
