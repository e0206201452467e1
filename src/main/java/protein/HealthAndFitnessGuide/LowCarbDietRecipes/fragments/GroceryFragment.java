/*
 * Sets up AbstractFavGroceryFragment as the grocery screen by returning the GROCERY list type, the
 * grocery preference key and the title resource, and it reports the screen name on creation.
 */
package protein.HealthAndFitnessGuide.LowCarbDietRecipes.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bitapp.high.protein.R;

import protein.HealthAndFitnessGuide.LowCarbDietRecipes.AppUtils;
import protein.HealthAndFitnessGuide.LowCarbDietRecipes.PrefKeys;
import protein.HealthAndFitnessGuide.LowCarbDietRecipes.fragments.abstracts.AbstractFavGroceryFragment;
import protein.HealthAndFitnessGuide.LowCarbDietRecipes.ui.ListType;

public class GroceryFragment extends AbstractFavGroceryFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike FavoritesFragment, the screen name and the title come from the same grocery_list
        // string.
        AppUtils.sendScreenName(getActivity(), getString(R.string.grocery_list), getClass().getSimpleName());
    }

    @NonNull
    public static GroceryFragment getInstance() {
        return new GroceryFragment();
    }

    @NonNull
    @Override
    public ListType getListType() {
        return ListType.GROCERY;
    }

    @Override
    public String getPrefType() {
        // This key, together with the GROCERY list type, sets this screen apart from
        // FavoritesFragment, which shares the same base class.
        return PrefKeys.GROCERY_PREFS_KEY;
    }

    @Override
    public int getTitleStringId() {
        return R.string.grocery_list;
    }
}
