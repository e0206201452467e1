/*
 * Signals that a request was stopped because the device was offline. It holds no state and
 * rebuilds its message from the no_internet string resource on each getMessage call.
 */
package protein.HealthAndFitnessGuide.LowCarbDietRecipes.services;

import android.support.annotation.NonNull;

import com.bitapp.high.protein.R;

import java.io.IOException;

import protein.HealthAndFitnessGuide.LowCarbDietRecipes.AppUtils;

/**
 * Exception used for no network connection
 */
class NoInternetException extends IOException {

  @Override @NonNull public String getMessage() {
    return AppUtils.getContext().getString(R.string.no_internet);
  }
}
