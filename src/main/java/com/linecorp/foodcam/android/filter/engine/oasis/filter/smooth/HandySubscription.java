/*
 * Collects Disposable handles so they can be disposed together. release disposes each handle in
 * insertion order, then empties the list, so a second call does nothing.
 */
package com.linecorp.foodcam.android.filter.engine.oasis.filter.smooth;

import java.util.ArrayList;
import java.util.List;

import unnamed.Disposable;

@SuppressWarnings("WeakerAccess")
public class HandySubscription {
    public List<Disposable> list = new ArrayList<Disposable>();

    public void add(Disposable d) {
        list.add(d);
    }

    public void release() {
        for (Disposable d : list) {
            d.dispose();
        }
        list.clear();
    }

}
