// Stand-in for the vendor share SDK (com.tencent.tauth.IUiListener): result callbacks of a share.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
