/*
 * Request body holding sno, a device token and a push-notification flag; Gson's SerializedName
 * keeps each field tied to the same JSON key.
 */
package com.linecorp.foodcam.android.infra.serverapi.model;

import com.google.gson.annotations.SerializedName;
import com.linecorp.foodcam.android.infra.model.BaseModel;

public class DeviceReqModel extends BaseModel {

    @SerializedName("sno")
    public String sno;

    @SerializedName("deviceToken")
    public String deviceToken;

    @SerializedName("usePushNotification")
    public boolean usePushNotification;
}
