package com.linecorp.foodcam.android.infra.serverapi;

import com.linecorp.foodcam.android.utils.concurrent.NetworkExecutors;

import unnamed.Dispatcher;

public class NetworkScheduler {
    public final static Dispatcher networkScheduler = new
            Dispatcher(NetworkExecutors.NETWORK); ;
}
