/*
 * Retrofit declaration of a GET to food_details2.php. The three arguments become the ndb_id,
 * callback and _ query parameters, and the body comes back as a raw String rather than a parsed
 * model.
 */
package protein.HealthAndFitnessGuide.LowCarbDietRecipes.services;

import android.support.annotation.NonNull;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

interface FoodDetailClient {
  @GET("food_details2.php")
  @NonNull
  Call<String> getFoodDetail(@Query("ndb_id") String groupId,
    @Query("callback") String callback,
    @Query("_") String timestamp);
}
