/*
 * Gson model of the banner overview's result object, mapping the banners array into a list of
 * Banner.
 */
package com.linecorp.foodcam.android.infra.serverapi.json;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import unnamed.Banner;

public class JsonBannerResult {

    @SerializedName("banners")
    public ArrayList<Banner> banners;

}
