/*
 * Fetches one food's detail report and hands the result to a ServiceResponse. call() builds the
 * Retrofit client and enqueues this object as its own callback. onResponse strips the wrapper text
 * from the raw body, pulls out the "report" object and maps it to ReportWrapper with Gson. HTTP
 * errors go to onFailure with the status message; transport errors, and a body without a report
 * object, go to onError after a short toast.
 */
package protein.HealthAndFitnessGuide.LowCarbDietRecipes.services;

import android.support.annotation.NonNull;
import android.widget.Toast;

import com.bitapp.high.protein.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import protein.HealthAndFitnessGuide.LowCarbDietRecipes.AppUtils;
import protein.HealthAndFitnessGuide.LowCarbDietRecipes.models.ReportWrapper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FoodDetailService implements Callback<String> {

  private ServiceResponse<ReportWrapper> responseCallback;

  private FoodDetailService(ServiceResponse<ReportWrapper> responseCallback) {
    this.responseCallback = responseCallback;
  }

  @NonNull
  public static FoodDetailService newInstance(ServiceResponse<ReportWrapper> responseCallback) {
    return new FoodDetailService(responseCallback);
  }

  public void call(String groupId) {
    // cleanString's pattern repeats this callback value, so the two strings must change together.
    final String callback = "jQuery21100789817415977404_1481614594875";
    final String timestamp = "1481614594877";
    ServiceUtils.getRetrofit().create(FoodDetailClient.class).getFoodDetail(groupId,
      callback,
      timestamp).enqueue(this);
  }

  @Override public void onResponse(Call<String> call, @NonNull Response<String> response) {
    if (response.isSuccessful()) {
      ReportWrapper reportWrapper;
      try {
        JsonObject jsonObject = new JsonParser().parse(cleanString(response.body())).getAsJsonObject();
        // Re-serialises the report element to text so Gson can bind it to ReportWrapper.
        String report = jsonObject.getAsJsonObject("report").toString();
        reportWrapper = new Gson().fromJson(report, ReportWrapper.class);
      } catch (RuntimeException e) {
        // A null body, a result that is not a JSON object, or no "report" object ends as a
        // transport error does.
        onFailure(call, e);
        return;
      }
      responseCallback.onSuccess(reportWrapper);
    } else {
      responseCallback.onFailure(response.message());
    }
  }

  @Override public void onFailure(Call<String> call, @NonNull Throwable t) {
    // The toast is shown from the application context before the Throwable is forwarded, so every
    // listener's onError runs after the user has already seen a message.
    String msg = AppUtils.getContext().getString(R.string.something_went_wrong);
    Toast.makeText(AppUtils.getContext(), msg, Toast.LENGTH_SHORT).show();
    t.printStackTrace();
    responseCallback.onError(t);
  }

  private String cleanString(@NonNull String response) {
    // Matches either the callback prefix with its opening parenthesis or the closing parenthesis
    // at the end. For example, the prefix followed by ({"report":{}}) becomes {"report":{}}.
    String replacePattern = "jQuery21100789817415977404_1481614594875\\(|\\)$";
    return response.replaceAll(replacePattern, "");
  }
}
