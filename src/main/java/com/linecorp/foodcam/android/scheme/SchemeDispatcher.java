/*
 * Singleton that maps an incoming URI to a SchemeChecker type and starts the activity that type
 * builds. findSchemeType checks the SchemeChecker values in declaration order and returns the
 * first match. process either runs the scheme at once or posts it with a 500 ms delay. runScheme
 * builds the intent, adds flags and starts it.
 */
package com.linecorp.foodcam.android.scheme;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.Nullable;

import unnamed.DebugFlag;
import unnamed.Logger;
import unnamed.TraceCategories;

public class SchemeDispatcher {
    static final Logger LOG;
    private static SchemeDispatcher instance;
    /**
     * Created when the static initializer builds the singleton, so it binds to the looper of the
     * thread that first loads this class.
     */
    Handler handler = new Handler();

    private SchemeDispatcher() {
    }

    public static SchemeDispatcher getInstance() {
        return instance;
    }

    static {
        instance = new SchemeDispatcher();
        LOG = TraceCategories.SCHEME;
    }

    @Nullable
    public static SchemeChecker findSchemeType(Uri uri) {
        String schemeString = uri.getScheme();
        String hostString = uri.getHost();
        String path = uri.getPath();

        for(SchemeChecker schemeType : SchemeChecker.values()) {
            // web types match on host and path only; app types also accept the scheme with a trailing "b"
            if (schemeType.scheme.equals("http") || schemeType.scheme.equals("https")) {
                if (schemeType.host.equalsIgnoreCase(hostString) && schemeType.path.equalsIgnoreCase(path)) {
                    return schemeType;
                }
            } else if ((schemeType.scheme.equalsIgnoreCase(schemeString) || (schemeType.scheme + "b").equalsIgnoreCase(schemeString)) && schemeType.host.equalsIgnoreCase(hostString) && schemeType.path.equalsIgnoreCase(path)) {
                return schemeType;
            }
        }

        // Null means no type matched; SchemeActivity treats that result as NEED_TO_UPGRADE.
        return null;
    }

    public boolean process(Context context, SchemeChecker schemeType, Uri uri, boolean newTask) {
        try {
            if (DebugFlag.isDebug()) {
                String loggingUri = uri != null ? uri.toString() : "";
                LOG.info(String.format("SchemeDispatcher.process (%s, %s, %s)", schemeType, loggingUri, newTask));
            }

            if (newTask) {
                // The delayed runnable carries newTask=true, so runScheme adds
                // FLAG_ACTIVITY_NEW_TASK when it fires.
                handler.postDelayed(new DelayedSchemeRunnable(this, context, uri, schemeType, newTask), 500L);
            } else {
                // Runs synchronously inside the try, so a failure while building or starting the
                // intent is swallowed and logged only in debug builds.
                runScheme(context, uri, schemeType, false);
                return false;
            }
        } catch (Exception e) {
            if (DebugFlag.isDebug()) LOG.warn("SchemeDispatcher.process error - ", e);
        }

        return false;
    }

    boolean runScheme(Context context, Uri uri, SchemeChecker schemeType, boolean newTask) {
        if (DebugFlag.isDebug()) {
            String loggingUri = uri != null ? uri.toString() : "";
            LOG.info(String.format("SchemeDispatcher.runScheme (%s, %s)", loggingUri, schemeType));
        }

        Intent homeIntent;
        homeIntent = schemeType.createIntent(context, uri);

        if (newTask) {
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // FLAG_ACTIVITY_FORWARD_RESULT hands any result the caller expected on to the started
        // activity instead of this context.
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);

        context.startActivity(homeIntent);
        return false;
    }
}
