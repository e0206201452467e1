package protein.HealthAndFitnessGuide.LowCarbDietRecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.NavigationView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.bitapp.high.protein.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import protein.HealthAndFitnessGuide.LowCarbDietRecipes.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
    }

    @Test
    public void startShowsIntroductionDrawerAndBanner() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        TextView title = activity.findViewById(R.id.title);
        assertEquals("Introduction", title.getText().toString());
        NavigationView nav = activity.findViewById(R.id.nav_view);
        assertEquals(11, nav.getMenu().size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        WebView webView = activity.findViewById(R.id.webview);
        assertEquals("file:///android_asset/orange_protein/intro.htm",
                org.robolectric.Shadows.shadowOf(webView).getLastLoadedUrl());
        assertTrue(ShadowLog.getLogsForTag("AdsStandIn").size() > 0);
    }
}
