package android.databinding;

import android.view.View;

import com.linecorp.foodcam.android.foodcam.DataBinderMapperImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The mapper DataBindingUtil creates (with new DataBinderMapper()) to turn a layout id or tag into
 * its binding class. An instance of this class itself is the app's merged mapper: it asks the
 * app's DataBinderMapperImpl and, transitively, the mappers that one names in
 * collectDependencies, in that order. Per-module mappers extend this class and override every
 * method.
 */
public class DataBinderMapper {

    /** The app's minSdkVersion; ViewDataBinding reads it to pick how view tags are stored. */
    public static final int TARGET_MIN_SDK = 16;

    private volatile List<DataBinderMapper> mappers;

    public DataBinderMapper() {
    }

    /** The binding of a layout whose root is view, or null if no mapper knows the layout. */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        for (DataBinderMapper mapper : mappers()) {
            ViewDataBinding result = mapper.getDataBinder(bindingComponent, view, layoutId);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    /** The binding of a merge layout whose roots are views, or null if no mapper knows it. */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        for (DataBinderMapper mapper : mappers()) {
            ViewDataBinding result = mapper.getDataBinder(bindingComponent, views, layoutId);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    /** The layout id of a root tag such as "layout/name_0", or 0 if no mapper knows it. */
    public int getLayoutId(String tag) {
        for (DataBinderMapper mapper : mappers()) {
            int result = mapper.getLayoutId(tag);
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

    /** The name of a binding variable id, or null if no mapper knows it. */
    public String convertBrIdToString(int id) {
        for (DataBinderMapper mapper : mappers()) {
            String result = mapper.convertBrIdToString(id);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    /** The mappers of the modules this one depends on. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }

    /**
     * The merged list, built once: the app mapper first, then its dependencies breadth first, one
     * instance per class. A subclass that falls back on these methods without overriding them
     * maps nothing (rather than recursing into a new app mapper).
     */
    private List<DataBinderMapper> mappers() {
        List<DataBinderMapper> list = mappers;
        if (list != null) {
            return list;
        }
        if (getClass() != DataBinderMapper.class) {
            return Collections.emptyList();
        }
        Map<Class<?>, DataBinderMapper> found = new LinkedHashMap<>();
        List<DataBinderMapper> pending = new ArrayList<>();
        pending.add(new DataBinderMapperImpl());
        while (!pending.isEmpty()) {
            DataBinderMapper mapper = pending.remove(0);
            if (found.containsKey(mapper.getClass())) {
                continue;
            }
            found.put(mapper.getClass(), mapper);
            List<DataBinderMapper> deps = mapper.collectDependencies();
            if (deps != null) {
                pending.addAll(deps);
            }
        }
        list = Collections.unmodifiableList(new ArrayList<>(found.values()));
        mappers = list;
        return list;
    }
}
