/*
 * Starts Baidu push binding and sends the resulting bind id to the app server. init binds
 * asynchronously, and the outcome arrives in BaiduPushMessageReceiver.onBind, which stores the id
 * and calls registerToken. registerToken sends a device request only when a bind id exists and the
 * pending-registration flag is set. DeviceRegisterCallback then updates that flag from the
 * response.
 */
package com.linecorp.foodcam.android.infra.push;

import com.baidu.android.pushservice.PushManager;
import com.linecorp.foodcam.android.FoodApplication;
import com.linecorp.foodcam.android.infra.serverapi.ApiClient;
import com.linecorp.foodcam.android.infra.serverapi.model.DeviceReqModel;
import com.linecorp.foodcam.android.utils.StringUtils;
import com.linecorp.foodcam.android.utils.concurrent.NetworkExecutors;

import unnamed.ActivityChecks;
import unnamed.SettingPreferences;
import unnamed.DeviceIdHelper;

public class DefaultPushFlavor extends BasePushFlavor {

  public void init() {
    LOG.debug("sno:" + DeviceIdHelper.getDeviceId(FoodApplication.getContext()));
    // Runs on the network executor, so the three-second wait and the startWork call never block
    // the caller.
    NetworkExecutors.NETWORK.execute(() -> {
      // init push
      try {
        // If the sleep is interrupted, the trace is printed and binding still proceeds.
        Thread.sleep(3000);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
      // Set before startWork so that onBind can later overwrite it with BINDED or NONE.
      PushStateManager.getInstance().setState(PushStateManager.Status.WAIT_FOR_BINDING);
      String api_key = ActivityChecks.readMetaData("api_key");
      PushManager.startWork(FoodApplication.getContext(), 0, api_key);
    });
  }


  public void registerToken() {
    String firebaseToken = SettingPreferences.getInstance().getBaiduBindId();
    boolean needRegiste = SettingPreferences.getInstance().isNeedToRegisteServer();
    // No bind id means onBind has not yet succeeded; registration waits until onBind calls this
    // again.
    if (StringUtils.isEmpty(firebaseToken)) {
      LOG.debug("firebaseToken is is empty");
      return;
    }
    // token 이 있고 이미 등록되어 있음
    if (!needRegiste) {
      LOG.debug("needRegiste is false");
      return;
    }

    LOG.info("register token to foodie server");

    // The request also carries the user's push switch, so a change of that setting reaches the
    // server through this same call.
    DeviceReqModel req = new DeviceReqModel();
    req.deviceToken = SettingPreferences.getInstance().getBaiduBindId();
    req.usePushNotification = SettingPreferences.getInstance().isPushNotificationUse();
    req.sno = DeviceIdHelper.getDeviceId(FoodApplication.getContext());


    // Asynchronous. DeviceRegisterCallback clears the pending flag on a successful response and
    // sets it on an error status or failure, so the next call retries.
    ApiClient.getService()
        .device(req)
        .enqueue(new DeviceRegisterCallback());
  }

  /**
   * Re-sends the registration after the user switched push notifications on or off. The caller
   * sets the pending flag first; without a bind id yet, binding is started and onBind registers.
   */
  public void updatePushRegistration() {
    if (StringUtils.isEmpty(SettingPreferences.getInstance().getBaiduBindId())) {
      init();
      return;
    }
    registerToken();
  }

}
