/*
 * Gson-mapped payload carrying a single "success" flag, with a Response subtype that wraps it in
 * BaseResponse for deserialization.
 */
package com.linecorp.foodcam.android.infra.serverapi.model;

import com.google.gson.annotations.SerializedName;
import com.linecorp.foodcam.android.infra.model.BaseModel;

public class BooleanModel extends BaseModel {

    @SerializedName("success")
    public boolean success;

    public static class Response extends BaseResponse<BooleanModel> {
    }
}
