/*
 * Handles the result of a Retrofit call: a body carrying result items replaces the items in the
 * FeatureFlags model and refreshes its view, while an empty body or a failure is only logged.
 */
package unnamed;

import com.linecorp.foodcam.android.infra.serverapi.json.JsonResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class GeoMarkListCallback implements Callback<JsonResult> {
  final FeatureFlags featureFlags;

  GeoMarkListCallback(FeatureFlags featureFlags) {
    this.featureFlags = featureFlags;
  }

  @Override
  public void onResponse(Call<JsonResult> call, Response<JsonResult> response) {
    // The update time is stamped before the body is checked, so even an empty response counts as
    // an update.
    FeatureFlags.lastUpdateTime = System.currentTimeMillis();

    JsonResult jsonResult = response.body();
    if (jsonResult == null ||
      jsonResult.result == null ||
      jsonResult.result.items == null) {
      FeatureFlags.LOG.warn("jsonResult is empty");
      return;
    }

    featureFlags.model.setItems(jsonResult.result.items);
    featureFlags.refreshView();
  }

  @Override
  public void onFailure(Call<JsonResult> call, Throwable t) {
    FeatureFlags.LOG.warn(t);
  }
}
