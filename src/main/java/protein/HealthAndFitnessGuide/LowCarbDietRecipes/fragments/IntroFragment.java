/*
 * Shows the introduction asset in AbstractWebViewFragment with its title resource; unlike the
 * other web-view screens here, it reports no screen name.
 */
package protein.HealthAndFitnessGuide.LowCarbDietRecipes.fragments;

import android.support.annotation.NonNull;

import com.bitapp.high.protein.R;

import protein.HealthAndFitnessGuide.LowCarbDietRecipes.AssetUtils;
import protein.HealthAndFitnessGuide.LowCarbDietRecipes.fragments.abstracts.AbstractWebViewFragment;

public class IntroFragment extends AbstractWebViewFragment {

    @NonNull
    public static IntroFragment getInstance() {
        return new IntroFragment();
    }

    @Override
    public int getTitleStringId() {
        return R.string.introduction;
    }

    @Override
    public String getAssetFile() {
        return AssetUtils.INTRO;
    }
}
