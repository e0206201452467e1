/*
 * The start screen: the toolbar, a drawer that opens every screen of the app in the content frame,
 * and the banner ad. The Introduction page shows first. Each screen change from the drawer counts
 * towards the interstitial ad, and the banner follows the reward countdown of BaseActivity.
 */
package protein.HealthAndFitnessGuide.LowCarbDietRecipes.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.MenuItem;

import com.bitapp.high.protein.R;

import protein.HealthAndFitnessGuide.LowCarbDietRecipes.AppUtils;
import protein.HealthAndFitnessGuide.LowCarbDietRecipes.UiUtils;
import protein.HealthAndFitnessGuide.LowCarbDietRecipes.fragments.BmiCalculatorFragment;
import protein.HealthAndFitnessGuide.LowCarbDietRecipes.fragments.CarbsCalculatorFragment;
import protein.HealthAndFitnessGuide.LowCarbDietRecipes.fragments.FavoritesFragment;
import protein.HealthAndFitnessGuide.LowCarbDietRecipes.fragments.FifteenCarbFoodsFragment;
import protein.HealthAndFitnessGuide.LowCarbDietRecipes.fragments.FiveCarbFoodsFragment;
import protein.HealthAndFitnessGuide.LowCarbDietRecipes.fragments.GroceryFragment;
import protein.HealthAndFitnessGuide.LowCarbDietRecipes.fragments.IntroFragment;
import protein.HealthAndFitnessGuide.LowCarbDietRecipes.fragments.RecipesFragment;
import protein.HealthAndFitnessGuide.LowCarbDietRecipes.fragments.RewardFragment;
import protein.HealthAndFitnessGuide.LowCarbDietRecipes.fragments.ThirtyFiveCarbFoodsFragment;
import protein.HealthAndFitnessGuide.LowCarbDietRecipes.fragments.ZeroCarbFoodsFragment;

/**
 * Builds the drawer screen and routes each drawer pick to one fragment in content_frame. onCreate
 * must call setContentView before looking up views, then wires the toggle and this activity as the
 * drawer's listener. onNavigationItemSelected counts the interstitial, swaps the fragment and
 * closes the drawer; it works only after onCreate has set the drawer field. hideAds and showAds
 * override BaseActivity and hand the banner to AppUtils.
 */
public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Kept as a field because onNavigationItemSelected closes the drawer after each pick.
     */
    private DrawerLayout drawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        UiUtils.setToolbar(this);

        drawer = findViewById(R.id.drawer_layout);
        // The toolbar passed here gets the icon that opens the drawer; the two strings describe
        // opening and closing for accessibility.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer,
                findViewById(R.id.toolbar), R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // Sets the icon to the drawer's present state; without it the icon can show the wrong
        // state until the drawer first moves.
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Only on a fresh start: after recreation the fragment manager restores the shown screen,
        // and replacing it would send the user back to Introduction.
        if (savedInstanceState == null) {
            navigationView.setCheckedItem(R.id.nav_introduction);
            showFragment(IntroFragment.getInstance());
        }
        // Runs on every create, recreation included, so the banner starts shown until hideAds is
        // called.
        AppUtils.showBannerAd(this);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // The default branch also covers nav_introduction, so any id without its own case opens
        // Introduction.
        Fragment fragment;
        switch (item.getItemId()) {
            case R.id.nav_recipes:
                fragment = RecipesFragment.getInstance();
                break;
            case R.id.nav_zero_carb:
                fragment = ZeroCarbFoodsFragment.getInstance();
                break;
            case R.id.nav_five_carb:
                fragment = FiveCarbFoodsFragment.getInstance();
                break;
            case R.id.nav_fifteen_carb:
                fragment = FifteenCarbFoodsFragment.getInstance();
                break;
            case R.id.nav_thirty_five_carb:
                fragment = ThirtyFiveCarbFoodsFragment.getInstance();
                break;
            case R.id.nav_favourites:
                fragment = FavoritesFragment.getInstance();
                break;
            case R.id.nav_grocery:
                fragment = GroceryFragment.getInstance();
                break;
            case R.id.nav_bmi:
                fragment = BmiCalculatorFragment.getInstance();
                break;
            case R.id.nav_carbs:
                fragment = CarbsCalculatorFragment.getInstance();
                break;
            case R.id.nav_hide_ads:
                fragment = RewardFragment.newInstance();
                break;
            default:
                fragment = IntroFragment.getInstance();
        }
        // Counted before the swap and for every pick, even a pick of the screen already shown.
        AppUtils.showInterstitialAd(this);
        showFragment(fragment);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true lets NavigationView mark the picked item as checked.
        return true;
    }

    private void showFragment(@NonNull Fragment fragment) {
        // replace drops whatever fragment content_frame holds, so only one screen lives there;
        // commit only queues the change on the main thread, which is why callers must let the
        // looper run before they read the new fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
    }

    @Override
    public void hideAds() {
        AppUtils.hideBannerAd(this);
    }

    @Override
    public void showAds() {
        AppUtils.showBannerAd(this);
    }
}
