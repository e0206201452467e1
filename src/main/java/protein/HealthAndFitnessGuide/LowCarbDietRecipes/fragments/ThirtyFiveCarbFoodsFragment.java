/*
 * Feeds AbstractFoodFragment the thirty-five-carb group asset, the thirty-five-carb foods asset
 * and the title resource, and reports the screen name on creation.
 */
package protein.HealthAndFitnessGuide.LowCarbDietRecipes.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bitapp.high.protein.R;

import protein.HealthAndFitnessGuide.LowCarbDietRecipes.AppUtils;
import protein.HealthAndFitnessGuide.LowCarbDietRecipes.AssetUtils;
import protein.HealthAndFitnessGuide.LowCarbDietRecipes.fragments.abstracts.AbstractFoodFragment;

public class ThirtyFiveCarbFoodsFragment extends AbstractFoodFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.sendScreenName(getActivity(), getString(R.string.thirty_five_carb_foods_listings), getClass().getSimpleName());
    }

    @NonNull
    public static ThirtyFiveCarbFoodsFragment getInstance() {
        return new ThirtyFiveCarbFoodsFragment();
    }

    @Override
    @NonNull
    public String getFoodGroupsFile() {
        // The group asset and the foods asset form a matched pair that the base class loads for
        // this listing.
        return AssetUtils.THIRTY_FIVE_CARB_GROUP_JSON;
    }

    @Override
    @NonNull
    public String getSodiumModelsFile() {
        // Despite the method name, this returns the thirty-five-carb foods asset.
        return AssetUtils.THIRTY_FIVE_CARB_FOODS_JSON;
    }

    @Override
    public int getTitleStringId() {
        // The same string is used for both the title and the reported screen name.
        return R.string.thirty_five_carb_foods_listings;
    }
}
