/*
 * Holds a JsonGeoMarkList result next to an ArrayList of GeoMarkInfo items; both fields are public
 * and start out null.
 */
package com.linecorp.foodcam.android.infra.serverapi.model;

import com.linecorp.foodcam.android.infra.model.BaseModel;
import com.linecorp.foodcam.android.infra.serverapi.json.JsonGeoMarkList;

import java.util.ArrayList;

import unnamed.GeoMarkInfo;

public class GeoMarkListModel extends BaseModel {
    public JsonGeoMarkList result;
    public ArrayList<GeoMarkInfo> items;
}
