/*
 * Holds a push payload as Gson maps it from short JSON keys such as mId, tlt and img_b;
 * PushDispatcher reads these fields to build the notification.
 */
package com.linecorp.foodcam.android.infra.push;

import com.google.gson.annotations.SerializedName;

public class BaiduPushContent {

    @SerializedName("mId")
    public String mid;

    @SerializedName("action")
    public String action;

    @SerializedName("tlt")
    public String tlt;

    @SerializedName("content")
    public String content;

    @SerializedName("ic")
    public String ic;

    @SerializedName("img_b")
    public String img_b;

    @SerializedName("img")
    public String img;

    @SerializedName("badge")
    public String badge;

}
