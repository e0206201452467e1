/*
 * Subclasses AbstractFoodFragment with a factory and the three values the base class asks for;
 * unlike its sibling food screens, it does not override onCreate to report a screen name.
 */
package protein.HealthAndFitnessGuide.LowCarbDietRecipes.fragments;

import android.support.annotation.NonNull;

import protein.HealthAndFitnessGuide.LowCarbDietRecipes.fragments.abstracts.AbstractFoodFragment;

public class HundredCarbFoodsFragment extends AbstractFoodFragment {

    @NonNull
    public static HundredCarbFoodsFragment getInstance() {
        return new HundredCarbFoodsFragment();
    }

    @Override
    @NonNull
    public String getFoodGroupsFile() {
        return "";
    }

    @Override
    @NonNull
    public String getSodiumModelsFile() {
        return "AssetUtils.HUNDRED_CARB_FOODS_JSON";
    }

    @Override
    public int getTitleStringId() {
        return 0;
    }
}
