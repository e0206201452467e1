/*
 * OkHttp interceptor that fails a request before it goes out whenever AppUtils.isDevieOnline()
 * returns false.
 */
package protein.HealthAndFitnessGuide.LowCarbDietRecipes.services;

import android.support.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

import protein.HealthAndFitnessGuide.LowCarbDietRecipes.AppUtils;

class ConnectivityInterceptor implements Interceptor {

  @Override public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
    if (!AppUtils.isDevieOnline()) {
      // NoInternetException is an IOException, so the call fails like any network error and an
      // enqueued Retrofit call reports it through Callback.onFailure rather than as an HTTP
      // response.
      throw new NoInternetException();
    }
    return chain.proceed(chain.request());
  }
}
