/*
 * Shows the recipes asset in AbstractWebViewFragment, supplying its title resource and asset name,
 * and reports the screen name each time the fragment is created.
 */
package protein.HealthAndFitnessGuide.LowCarbDietRecipes.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bitapp.high.protein.R;

import protein.HealthAndFitnessGuide.LowCarbDietRecipes.AppUtils;
import protein.HealthAndFitnessGuide.LowCarbDietRecipes.AssetUtils;
import protein.HealthAndFitnessGuide.LowCarbDietRecipes.fragments.abstracts.AbstractWebViewFragment;

public class RecipesFragment extends AbstractWebViewFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen name uses the same low_sodium_recepies string as the title.
        AppUtils.sendScreenName(getActivity(), getString(R.string.low_sodium_recepies), getClass().getSimpleName());
    }

    @NonNull
    public static RecipesFragment getInstance() {
        // Returns a fresh instance with no arguments set.
        return new RecipesFragment();
    }

    @Override
    public int getTitleStringId() {
        return R.string.low_sodium_recepies;
    }

    @Override
    public String getAssetFile() {
        return AssetUtils.RECIPES;
    }
}
