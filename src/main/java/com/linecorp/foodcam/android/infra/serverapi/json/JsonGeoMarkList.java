/*
 * Gson model of the geo-mark result, where the items array becomes a list of GeoMarkInfo entries.
 */
package com.linecorp.foodcam.android.infra.serverapi.json;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import unnamed.GeoMarkInfo;

public class JsonGeoMarkList {

    @SerializedName("items")
    public ArrayList<GeoMarkInfo> items;


}
