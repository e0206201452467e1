/*
 * Covers the food details screen from tapping Eggs in Five Carb Foods. The first test reads the
 * nutrient rows, changes the measurement through its dialog and checks the panel that follows each
 * change. Others check the retry view after a failed call, an empty reply and an error status, the
 * offline tap on the list, and the heart and cart menu whose result updates the list row on
 * return. Tests that need a reply call startServer first.
 */
package protein.HealthAndFitnessGuide.LowCarbDietRecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bitapp.high.protein.R;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import protein.HealthAndFitnessGuide.LowCarbDietRecipes.fragments.abstracts.AbstractFoodFragment;
import protein.HealthAndFitnessGuide.LowCarbDietRecipes.models.FoodModel;
import protein.HealthAndFitnessGuide.LowCarbDietRecipes.ui.FoodDetailActivity;

public class FoodDetailTest extends AppTestBase {

    /**
     * Kept so the menu test can read the Eggs row again after the details screen returns.
     */
    private ListView foodList;

    /** Opens Five Carb Foods from the drawer and taps its first food, Eggs. */
    private FoodDetailActivity openEggs() {
        startMain();
        foodList = listOf(open(R.id.nav_five_carb));
        // Position 1 is Eggs, the first food, because the header holds position 0.
        foodList.performItemClick(row(foodList, 0), 1, 0);
        return startNext(main, FoodDetailActivity.class);
    }

    private static ListView nutrients(Activity detail) throws InterruptedException {
        ListView list = detail.findViewById(R.id.list_view);
        waitUntil(() -> list.getAdapter() != null);
        // Runs work still posted after the adapter was set, such as row binding.
        ShadowLooper.idleMainLooper();
        return list;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void detailsShowNutrientsAndFollowTheMeasurement() throws Exception {
        startServer();
        FoodDetailActivity detail = openEggs();
        ListView list = nutrients(detail);
        // Position 0 is the header with the food summary and measurement picker.
        View header = list.getAdapter().getView(0, null, list);
        assertEquals("Eggs, whole, boiled", text(header, R.id.title));
        assertEquals("Carbs: 1.1 g | Calories: 155 kcal", text(header, R.id.protein_calories));
        assertEquals("Fats: 10.6 g | Fiber: 0.0 g", text(header, R.id.fats_fiber));
        assertEquals("large", text(header, R.id.measurment_label));
        assertEquals(7, list.getAdapter().getCount());
        View energy = row(list, 0);
        assertEquals("Energy", text(energy, R.id.nuterient));
        assertEquals("kcal", text(energy, R.id.unit));
        assertEquals("155.00", text(energy, R.id.value_per_100));
        // 77.50 is 155 times 0.5, so the large measure is half the amount the per-100 value uses.
        assertEquals("77.50", text(energy, R.id.measurment_label));
        assertEquals("Proximates", text(energy, R.id.group_title));
        // The group title appears only on the first row of a group: row 0 starts Proximates, row 1
        // hides it and row 5 starts Minerals.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.group_title).getVisibility());
        assertEquals("Minerals", text(row(list, 5), R.id.group_title));
        assertEquals(View.GONE, detail.findViewById(R.id.progress_bar).getVisibility());
        // No reward is active, so the banner is shown.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.adView).getVisibility());
        // Exactly one screen hit, so opening the screen is reported once.
        assertEquals(1, logCount(Tracker.TAG, "Screen hit: Food Detail"));

        // The panel appears after a measurement change until its box is ticked and Done tapped.
        View panel = detail.findViewById(R.id.layout_measurement_change);
        header.findViewById(R.id.measurment).performClick();
        pickInDialog(1);
        assertEquals("cup, chopped", text(header, R.id.measurment_label));
        // Cup, chopped uses a factor of 1.36: 155 times 1.36 is 210.80, and 17.14 over 1.36 gives
        // 12.60 per 100 for row 1.
        assertEquals("210.80", text(row(list, 0), R.id.measurment_label));
        assertEquals("17.14", text(row(list, 1), R.id.measurment_label));
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Done without the box only closes the panel; with it ticked the panel stays away.
        detail.findViewById(R.id.btnDone).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        header.findViewById(R.id.measurment).performClick();
        pickInDialog(0);
        // Back to large gives 77.50 again, and the panel comes back since the box was not ticked.
        assertEquals("77.50", text(row(list, 0), R.id.measurment_label));
        assertEquals(View.VISIBLE, panel.getVisibility());
        detail.findViewById(R.id.cbDontShow).performClick();
        detail.findViewById(R.id.btnDone).performClick();
        header.findViewById(R.id.measurment).performClick();
        pickInDialog(1);
        // With the box ticked, a later change leaves the panel hidden.
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void failedCallShowsRetryAndRetryFetchesAgain() throws Exception {
        // No server runs yet, so the first call fails.
        FoodDetailActivity detail = openEggs();
        View retry = detail.findViewById(R.id.retry);
        waitUntil(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, detail.findViewById(R.id.progress_bar).getVisibility());

        // A success status with an empty body shows retry as well.
        HttpServer empty = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(),
                Uri.parse(main.getString(R.string.food_server_url)).getPort()), 0);
        empty.createContext("/", exchange -> {
            // Length -1 sends the headers with no body, so the reply is a success status with
            // nothing in it.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        empty.start();
        retry.performClick();
        try {
            waitUntil(() -> retry.getVisibility() == View.VISIBLE);
        } finally {
            // Stopped in finally so the port is free for startServer even if the wait times out.
            empty.stop(0);
        }

        startServer();
        retry.performClick();
        // The progress bar shows right after the tap, before any reply.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.progress_bar).getVisibility());
        ListView list = nutrients(detail);
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals("155.00", text(row(list, 0), R.id.value_per_100));

        // An error status from the server shows retry as well.
        Intent unknown = new Intent().putExtra(FoodDetailActivity.FOOD_MODEL, new Gson()
                .fromJson("{\"nm\":\"Unknown\",\"n_id\":\"99999\"}", FoodModel.class));
        FoodDetailActivity failed = start(FoodDetailActivity.class, unknown);
        waitUntil(() -> failed.findViewById(R.id.retry).getVisibility() == View.VISIBLE);
    }

    @Test
    public void offlineTapGivesToastAndOpensNothing() {
        startMain();
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network stands for offline, so the tap is refused before any screen opens.
        shadowOf(cm).setActiveNetworkInfo(null);
        foodList = listOf(open(R.id.nav_five_carb));
        foodList.performItemClick(row(foodList, 0), 1, 0);
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        // Nothing was started, so the details screen never opened.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void menuTogglesStoresAndTheListFollowsOnBack() throws Exception {
        startServer();
        FoodDetailActivity detail = openEggs();
        // The for-result intent is needed to hand the result back to MainActivity later.
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        nutrients(detail);
        Toolbar toolbar = detail.findViewById(R.id.toolbar);
        MenuItem heart = toolbar.getMenu().findItem(R.id.menu_heart);
        MenuItem cart = toolbar.getMenu().findItem(R.id.menu_cart);
        detail.onOptionsItemSelected(heart);
        detail.onOptionsItemSelected(cart);
        assertEquals(R.drawable.heart_red_menu_icon, shadowOf(heart.getIcon()).getCreatedFromResId());
        assertEquals(R.drawable.cart_red_menu_icon, shadowOf(cart.getIcon()).getCreatedFromResId());
        // 01129 is the key that Eggs is stored under in both stores.
        assertTrue(AppUtils.getAllFromPrefs(PrefKeys.FAVORITE_PREFS_KEY).containsKey("01129"));
        assertTrue(AppUtils.getAllFromPrefs(PrefKeys.GROCERY_PREFS_KEY).containsKey("01129"));
        // A second tap on the cart takes Eggs off the grocery store and restores the plain icon.
        detail.onOptionsItemSelected(cart);
        assertEquals(R.drawable.cart_menu_icon, shadowOf(cart.getIcon()).getCreatedFromResId());
        assertTrue(AppUtils.getAllFromPrefs(PrefKeys.GROCERY_PREFS_KEY).isEmpty());

        detail.onBackPressed();
        Intent result = shadowOf(detail).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // IS_UPDATED tells the list that a store changed while the details were shown.
        assertTrue(result.getBooleanExtra(AbstractFoodFragment.IS_UPDATED, false));
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, result);
        // After the result the Eggs row shows the stored state: heart still set, cart cleared.
        View eggs = row(foodList, 0);
        assertEquals(R.drawable.heart_red, shadowOf(((ImageView) eggs.findViewById(R.id.favorite)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.cart, shadowOf(((ImageView) eggs.findViewById(R.id.cart)).getDrawable()).getCreatedFromResId());
    }
}
