/*
 * Holds one OkHttp Dispatcher, backed by the NETWORK executor, which ApiClient gives to its client
 * so API calls run on that executor.
 */
package com.linecorp.foodcam.android.infra.serverapi;

import com.linecorp.foodcam.android.utils.concurrent.NetworkExecutors;

import okhttp3.Dispatcher;

public class NetworkScheduler {
    public final static Dispatcher networkScheduler = new
            Dispatcher(NetworkExecutors.NETWORK); ;
}
