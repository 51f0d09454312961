/*
 * Gson target for the banner overview response; its result object holds the banner list.
 */
package com.linecorp.foodcam.android.infra.serverapi.json;

import com.google.gson.annotations.SerializedName;

public class JsonBannerList {

    @SerializedName("result")
    public JsonBannerResult result;
}
