package com.linecorp.foodcam.android.infra.push;

import com.linecorp.foodcam.android.infra.serverapi.model.BooleanModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.SettingPreferences;
import unnamed.DebugFlag;

/**
 * A successful response clears the pending registration flag. An error status or onFailure sets it
 * again, so the next registerToken call retries.
 */
class DeviceRegisterCallback implements Callback<BooleanModel.Response> {
  @Override
  public void onResponse(Call<BooleanModel.Response> call, Response<BooleanModel.Response> response) {
    if (DebugFlag.isDebug()) {
      BasePushFlavor.LOG.info(Thread.currentThread() + " : " + response.toString());
    }

    String baiduId = SettingPreferences.getInstance().getBaiduBindId();

    SettingPreferences.getInstance().setNeedToRegisterServer(!response.isSuccessful());
  }

  @Override
  public void onFailure(Call<BooleanModel.Response> call, Throwable t) {
    SettingPreferences.getInstance().setNeedToRegisterServer(true);
  }
}
