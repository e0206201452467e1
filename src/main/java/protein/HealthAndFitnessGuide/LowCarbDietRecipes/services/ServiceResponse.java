/*
 * Three-way result contract for service calls: onSuccess gets the parsed data, onFailure gets a
 * non-success HTTP message that may be null, and onError gets the Throwable of a failed call.
 */
package protein.HealthAndFitnessGuide.LowCarbDietRecipes.services;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface ServiceResponse<T> {
  void onSuccess(@NonNull T data);

  void onFailure(@Nullable String message);

  void onError(@NonNull Throwable t);
}
