/*
 * Singleton enum that parses a string of key=value pairs joined by '&' and tells registered
 * listeners about any filter id or camera position it finds. Filter ids are delivered later
 * through the main-thread handler. Camera positions are delivered synchronously on the calling
 * thread, so a position from the same call can reach listeners before the filter id.
 */
package com.linecorp.foodcam.android.scheme;

import com.linecorp.foodcam.android.utils.StringUtils;
import com.linecorp.foodcam.android.utils.concurrent.MainThreadHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.Logger;
import unnamed.TraceCategories;

public enum SchemeSender{
    INSTANCE;
    protected final static Logger LOG = TraceCategories.CAMERA;

    private List<Listener> listeners = new ArrayList<Listener>();

    public void dispatch(String params) {
        if (StringUtils.isEmpty(params)) {
            return;
        }

        // The whole string is lowercased before splitting, so keys match the lowercase SchemeParam
        // ids; for example "FilterId=12&cameraPosition=1" yields filterid mapped to 12 and
        // cameraposition mapped to 1.
        String[] paramArray = params.toLowerCase().split("&");
        HashMap<String, String> paramMap = new HashMap<String, String>();

        for (String param : paramArray) {
            try {
                String[] s = param.split("=");
                // A pair without a value throws on s[1] and is skipped; a repeated key keeps its
                // last value.
                paramMap.put(s[0], s[1]);
            } catch (Exception e) {
                // do nothing.
            }
        }

        if (paramMap.containsKey(SchemeParam.FILTER_ID.getId())) {
            String id = paramMap.get(SchemeParam.FILTER_ID.getId());
            MainThreadHelper.handler.post(() -> {
                try {
                    for (Listener listener : listeners) {
                        // A non-numeric id throws here, and the surrounding catch ends delivery to
                        // the remaining listeners.
                        listener.onFilterId(Integer.parseInt(id));
                        LOG.debug("SchemeSender goFilter : ");
                    }
                } catch (Exception e) {
                    //do nothing.
                }
            });
        }

        if (paramMap.containsKey(SchemeParam.CAMERA_POSITION.getId())) {
            String id = paramMap.get(SchemeParam.CAMERA_POSITION.getId());
            // fromId returns null for an unknown or non-numeric id, and listeners receive that
            // null.
            CameraPosition cameraPosition = CameraPosition.Companion.fromId(id);
            for (Listener listener : listeners) {
                listener.onCameraPosition(cameraPosition);
            }
        }
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void addListenerFirst(Listener listener) {
        listeners.add(0, listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public interface Listener {
        void onFilterId(int id);
        void onCameraPosition(CameraPosition cameraPosition);
    }

}
