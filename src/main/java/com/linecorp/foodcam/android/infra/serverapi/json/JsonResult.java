/*
 * Gson target for the geomark endpoint; its result field holds the geo-mark list.
 */
package com.linecorp.foodcam.android.infra.serverapi.json;

import com.google.gson.annotations.SerializedName;

public class JsonResult {
    @SerializedName("result")
    public JsonGeoMarkList result;
}
