/*
 * Wraps one lookup-table image resource in a single-filter group. Resource id 0 yields a plain
 * GPUImageFilter. Any other id is decoded with BitmapFactory and handed to a GPUImageLookupFilter.
 */
package com.linecorp.foodcam.android.filter.engine.oasis.filter.food;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.linecorp.foodcam.android.filter.engine.gpuimage.GPUImageFilter;
import com.linecorp.foodcam.android.filter.engine.gpuimage.GPUImageLookupFilter;
import com.linecorp.foodcam.android.filter.engine.oasis.filter.FilterOasisGroup;

import java.util.ArrayList;

public class FilterOasisLUT extends FilterOasisGroup {
    public FilterOasisLUT(Context context, final int lutResId) {
        super(init(context, lutResId));
    }

    /**
     * The returned list always holds exactly one filter. That filter is the whole chain the group
     * runs.
     */
    static ArrayList<GPUImageFilter> init(Context context, final int lutResId) {
        ArrayList<GPUImageFilter> list = new ArrayList<GPUImageFilter>();
        if (lutResId == 0) {
            list.add(new GPUImageFilter());
        } else {
            list.add(new GPUImageLookupFilter(
                    BitmapFactory.decodeResource(context.getResources(), lutResId)));
        }
        return list;
    }
}
