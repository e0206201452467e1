/*
 * Opens the BMI calculator asset in AbstractWebViewFragment, supplying its title resource and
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

public class BmiCalculatorFragment extends AbstractWebViewFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title string and class name are reported again on every onCreate, including when the
        // fragment is recreated.
        AppUtils.sendScreenName(getActivity(), getString(R.string.bmi_calculator), getClass().getSimpleName());
    }

    @NonNull
    public static BmiCalculatorFragment getInstance() {
        // Returns a fresh instance with no arguments set.
        return new BmiCalculatorFragment();
    }

    @Override
    public int getTitleStringId() {
        return R.string.bmi_calculator;
    }

    @Override
    public String getAssetFile() {
        return AssetUtils.BMI_CALCULATOR;
    }
}
