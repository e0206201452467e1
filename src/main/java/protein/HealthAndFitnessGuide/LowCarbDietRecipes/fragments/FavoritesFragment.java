/*
 * Sets up AbstractFavGroceryFragment as the favourites screen by returning the FAVORITE list type,
 * the favourites preference key and the title resource, and it reports the screen name on
 * creation.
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

public class FavoritesFragment extends AbstractFavGroceryFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The reported screen name comes from favorite_food_items, while the toolbar title below
        // comes from the separate favourite_list string.
        AppUtils.sendScreenName(getActivity(), getString(R.string.favorite_food_items), getClass().getSimpleName());
    }

    @NonNull
    public static FavoritesFragment getInstance() {
        return new FavoritesFragment();
    }

    @NonNull
    @Override
    public ListType getListType() {
        return ListType.FAVORITE;
    }

    @Override
    public String getPrefType() {
        // This key, together with the FAVORITE list type, sets this screen apart from
        // GroceryFragment, which shares the same base class.
        return PrefKeys.FAVORITE_PREFS_KEY;
    }

    @Override
    public int getTitleStringId() {
        return R.string.favourite_list;
    }
}
