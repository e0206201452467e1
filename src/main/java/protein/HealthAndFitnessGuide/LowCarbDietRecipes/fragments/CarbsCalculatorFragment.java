/*
 * Opens the carbs calculator asset in AbstractWebViewFragment, supplying its title resource and
 * asset name, and reports the screen name each time the fragment is created.
 */
package protein.HealthAndFitnessGuide.LowCarbDietRecipes.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bitapp.high.protein.R;

import protein.HealthAndFitnessGuide.LowCarbDietRecipes.AppUtils;
import protein.HealthAndFitnessGuide.LowCarbDietRecipes.AssetUtils;
import protein.HealthAndFitnessGuide.LowCarbDietRecipes.fragments.abstracts.AbstractWebViewFragment;

public class CarbsCalculatorFragment extends AbstractWebViewFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen name uses the same string as the title, together with the class's simple
        // name.
        AppUtils.sendScreenName(getActivity(), getString(R.string.carbs_calculator), getClass().getSimpleName());
    }

    @NonNull
    public static CarbsCalculatorFragment getInstance() {
        // Returns a fresh instance with no arguments set.
        return new CarbsCalculatorFragment();
    }

    @Override
    public int getTitleStringId() {
        return R.string.carbs_calculator;
    }

    @Override
    public String getAssetFile() {
        return AssetUtils.CARBS_CALCULATOR;
    }
}
