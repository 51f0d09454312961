/*
 * Runnable that holds the arguments of a scheme dispatch, so SchemeDispatcher can post it with a
 * delay and later call runScheme with the same context, URI, type and new-task flag.
 */
package com.linecorp.foodcam.android.scheme;

import android.content.Context;
import android.net.Uri;

class DelayedSchemeRunnable implements Runnable {
    final SchemeDispatcher dispatcher;
    final Context context;
    final Uri uri;
    final SchemeChecker schemeType;
    final boolean newTask;

    DelayedSchemeRunnable(SchemeDispatcher dispatcher_, Context context_, Uri uri_, SchemeChecker schemeType_, boolean newTask_) {
        this.dispatcher = dispatcher_;
        this.context = context_;
        this.uri = uri_;
        this.schemeType = schemeType_;
        this.newTask = newTask_;
    }

    @Override
    public void run() {
        dispatcher.runScheme(context, uri, schemeType, newTask);
    }
}
