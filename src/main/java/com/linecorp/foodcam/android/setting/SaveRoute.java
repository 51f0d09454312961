/*
 * Lists the places a photo can be saved. Each constant carries a numeric code for lookup, a name
 * resource that SaveRouteUtil reads as the folder name, and a description resource that the route
 * list shows as the row title.
 */
package com.linecorp.foodcam.android.setting;

import com.hxt.caizhuanxianji.R;

import unnamed.Region;
import unnamed.ServerConfig;

public enum SaveRoute {
    DCIM_CAMERA(1, R.string.save_route_1, R.string.setting_saveroute_internal_camera),
    DCIM_FOODIE(2, R.string.save_route_2, R.string.setting_saveroute_internal_foodie),
    SANGJI(3, R.string.save_route_3, R.string.setting_saveroute_internal_camera),
    MEIZU_DCIM(4, R.string.save_route_4, R.string.setting_saveroute_internal_camera),
    SD_FOODIE(5, R.string.save_route_6, R.string.setting_saveroute_internal_foodie),
    GLOBAL_DEFAULT(6, R.string.save_route_6, R.string.setting_saveroute_internal_foodie);

    private int code;
    private int nameResId;
    private int descResId;

    SaveRoute(int code, int nameResId, int descResId) {
        this.code = code;
        this.nameResId = nameResId;
        this.descResId = descResId;
    }

    /**
     * Linear search by code. An unknown code such as 7 falls back to DCIM_CAMERA rather than
     * returning null.
     */
    public static SaveRoute find(int code) {
        SaveRoute[] values = SaveRoute.values();
        for(SaveRoute saveRoute : values) {
            if(saveRoute.code == code) {
                return saveRoute;
            }
        }

        return DCIM_CAMERA;
    }

    /**
     * Default by server region: DCIM_CAMERA for the CHINA server type, GLOBAL_DEFAULT for any
     * other.
     */
    public static SaveRoute getDefault() {
        if (ServerConfig.serverType == Region.CHINA) {
            return DCIM_CAMERA;
        }
        else {
            return GLOBAL_DEFAULT;
        }
    }

    public int getDescResId() {
        return descResId;
    }

    public int getNameResId() {
        return nameResId;
    }

    public int getCode() {
        return code;
    }
}
