package com.linecorp.foodcam.android.filter.engine.oasis.filter.food;

import com.linecorp.foodcam.android.filter.engine.gpuimage.GPUImageFilter;
import com.linecorp.foodcam.android.filter.engine.oasis.filter.FilterOasisGroup;

import java.util.ArrayList;

/**
 * The "no filter" group: one pass-through pass, so its output is a copy of the input.
 */
public class FilterOasisBlankFilter extends FilterOasisGroup {
    public FilterOasisBlankFilter() {
        super(initFilter());
    }

    static ArrayList<GPUImageFilter> initFilter() {
        ArrayList<GPUImageFilter> list = new ArrayList<GPUImageFilter>();
        list.add(new GPUImageFilter());
        return list;
    }
}
