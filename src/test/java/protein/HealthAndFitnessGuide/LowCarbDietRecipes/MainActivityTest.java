/*
 * Robolectric tests of the main screen as it starts, and of screen changes. They check the title,
 * the page the web view loads, the drawer's entries in order and the banner. They also check the
 * screen names sent to the analytics tracker, read back by counting log lines under the ads and
 * tracker log tags.
 */
package protein.HealthAndFitnessGuide.LowCarbDietRecipes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.bitapp.high.protein.R;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.Tracker;

import org.junit.Test;

public class MainActivityTest extends AppTestBase {

    @Test
    public void startShowsIntroductionDrawerAndBanner() {
        startMain();
        assertEquals("Introduction", ((TextView) main.findViewById(R.id.title)).getText().toString());
        WebView webView = main.findViewById(R.id.webview);
        assertEquals("file:///android_asset/orange_protein/intro.htm", shadowOf(webView).getLastLoadedUrl());
        Menu drawer = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        String[] screens = {"Introduction", "Low Carb Recipes", "Zero Carb Foods", "Five Carb Foods",
                "Fifteen Carb Foods", "Thirty-five Carb Foods", "Favourites", "Grocery List", "BMI Calculator",
                "Carbs Calculator", "Hide All Ads"};
        // Checking the size first makes an extra or missing drawer entry fail here rather than
        // pass the loop unnoticed.
        assertEquals(screens.length, drawer.size());
        for (int i = 0; i < screens.length; i++) {
            assertEquals(screens[i], drawer.getItem(i).getTitle().toString());
        }
        assertEquals(View.VISIBLE, main.findViewById(R.id.adView).getVisibility());
        // Exactly one banner line is expected, so a second banner load would fail the test.
        assertEquals(1, logCount(MobileAds.TAG, "Banner ad shown"));
    }

    @Test
    public void screensReportTheirNamesToTheTracker() {
        startMain();
        open(R.id.nav_zero_carb);
        open(R.id.nav_grocery);
        // Each screen is opened once, so each name is expected once; the expected text holds the
        // screen's title, then a dash and its fragment's class name.
        assertEquals(1, logCount(Tracker.TAG, "Screen hit: Zero Carb Foods - ZeroCarbFoodsFragment"));
        assertEquals(1, logCount(Tracker.TAG, "Screen hit: Grocery List - GroceryFragment"));
    }
}
