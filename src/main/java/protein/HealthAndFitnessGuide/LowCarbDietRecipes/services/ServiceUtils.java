/*
 * Builds the Retrofit client for the food server: raw String bodies through the scalars converter,
 * and an OkHttp client that fails each call at once while the device is offline. The base URL is
 * the food_server_url string resource.
 */
package protein.HealthAndFitnessGuide.LowCarbDietRecipes.services;

import android.support.annotation.NonNull;

import com.bitapp.high.protein.R;

import okhttp3.OkHttpClient;
import protein.HealthAndFitnessGuide.LowCarbDietRecipes.AppUtils;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

class ServiceUtils {

  @NonNull
  static Retrofit getRetrofit() {
    OkHttpClient client = new OkHttpClient.Builder()
      .addInterceptor(new ConnectivityInterceptor())
      .build();
    return new Retrofit.Builder()
      .baseUrl(AppUtils.getContext().getString(R.string.food_server_url))
      .client(client)
      .addConverterFactory(ScalarsConverterFactory.create())
      .build();
  }
}
