/*
 * Server reply wrapper holding an etag, an error and a typed result; isSuccess is true when error
 * is null or the shared NULL sentinel.
 */
package com.linecorp.foodcam.android.infra.serverapi.model;

import com.linecorp.foodcam.android.infra.model.BaseModel;

public class BaseResponse<E extends BaseModel> extends BaseModel {

    public String etag;
    public ServerError error = ServerError.NULL;
    public E result;

    public boolean isSuccess() {
        if (error == null || error.isNull()) {
            return true;
        }
        return false;
    }
}
