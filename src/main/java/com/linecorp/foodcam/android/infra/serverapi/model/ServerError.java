/*
 * Error details from the server; the shared NULL instance means no error and is recognised by
 * identity in isNull.
 */
package com.linecorp.foodcam.android.infra.serverapi.model;

public class ServerError {

    static final public ServerError NULL = new ServerError();

    public String internalErrorMessage;
    public String internalTraceId;
    public String errorMessage;
    public int errorCode;
    public long timestamp;

    public boolean isNull() {
        return this == NULL;
    }
}
