/*
 * Gson target for the notice overview response, whose result object is mapped to a SplashModel.
 */
package com.linecorp.foodcam.android.infra.serverapi.json;

import com.google.gson.annotations.SerializedName;
import com.linecorp.foodcam.android.splash.model.SplashModel;

public class JsonSplashList {

    @SerializedName("result")
    public SplashModel result;

}
