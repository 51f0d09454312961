/*
 * Builds a single-filter group from a lookup table supplied either as an asset path or as an
 * already open InputStream. The path route reads bytes through LutLoader before decoding. The
 * stream route decodes the stream directly. Both constructors then keep the first filter in mLut
 * when it is a lookup filter, so setIntensity can adjust it later.
 */
package com.linecorp.foodcam.android.filter.engine.oasis.filter.food;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.linecorp.foodcam.android.filter.engine.gpuimage.GPUImageFilter;
import com.linecorp.foodcam.android.filter.engine.gpuimage.GPUImageLookupFilter;
import com.linecorp.foodcam.android.filter.engine.oasis.filter.FilterOasisGroup;
import com.linecorp.foodcam.android.filter.engine.oasis.utils.LutLoader;
import com.linecorp.kuru.utils.StringUtils;

import java.io.InputStream;
import java.util.ArrayList;

public class FilterOasisLUTRaw extends FilterOasisGroup {
    /**
     * Holds the lookup filter, or null when the group fell back to a plain filter.
     */
    GPUImageLookupFilter mLut;

    public FilterOasisLUTRaw(Context context, final String lutAssetPath) {
        super(init(context, lutAssetPath));

        // the fallback filter carries no lookup table
        mLut = mFilters.get(0) instanceof GPUImageLookupFilter ? (GPUImageLookupFilter) mFilters.get(0) : null;
    }

    /**
     * An empty path gives a plain filter. So does any exception while opening, reading or decoding
     * the asset. Try-with-resources closes the asset stream on both the success and the failure
     * path.
     */
    static ArrayList<GPUImageFilter> init(Context context, final String lutAssetPath) {
        ArrayList<GPUImageFilter> list = new ArrayList<GPUImageFilter>();

        if (StringUtils.isEmpty(lutAssetPath)) {
            list.add(new GPUImageFilter());
        } else {
            try (InputStream lutStream = context.getAssets().open(lutAssetPath)) {
                byte[] lutData = LutLoader.getLutByteArray(lutStream);
                list.add(new GPUImageLookupFilter(
                        BitmapFactory.decodeByteArray(lutData, 0, lutData.length)));
            } catch (Exception e) {
                list.add(new GPUImageFilter());
            }
        }
        return list;
    }

    /**
     * This is a no-op when no lookup filter was built, so callers need no null check.
     */
    public void setIntensity(float intensity) {
        if (mLut != null) {
            mLut.setIntensity(intensity);
        }
    }

    public FilterOasisLUTRaw(Context context, InputStream lutStream) {
        super(init(context, lutStream));

        mLut = mFilters.get(0) instanceof GPUImageLookupFilter ? (GPUImageLookupFilter) mFilters.get(0) : null;
    }

    /**
     * A null stream gives a plain filter. The stream is read but not closed here, so the caller
     * stays responsible for closing it.
     */
    static ArrayList<GPUImageFilter> init(Context context, InputStream lutStream) {
        ArrayList<GPUImageFilter> list = new ArrayList<GPUImageFilter>();
        if (lutStream == null) {
            list.add(new GPUImageFilter());
        } else {
            list.add(new GPUImageLookupFilter(BitmapFactory.decodeStream(lutStream)));
        }
        return list;
    }
}
