/*
 * Runs the app as a user would, driven by system properties instead of assertions. It opens the
 * server and MainActivity, then finds the drawer item whose title equals -Dopen and opens it with
 * the AppTestBase helpers. If the shown screen has a food list holding -Dtap, it taps that food
 * and waits for its details. It prints what it sees from that screen and then draws it into a
 * bitmap, so the image shows the last screen reached.
 */
package protein.HealthAndFitnessGuide.LowCarbDietRecipes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.bitapp.high.protein.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import protein.HealthAndFitnessGuide.LowCarbDietRecipes.ui.FoodDetailActivity;

/**
 * The README's start command, not a test: starts the food server stand-in and MainActivity on
 * Robolectric, opens the drawer item named by -Dopen and taps the food named by -Dtap (if given),
 * prints the toolbar title, the drawer's items, the page a web screen loads and the banner's state,
 * and saves the screen as target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher extends AppTestBase {

    @Test
    public void start() throws Exception {
        startServer();
        startMain();
        Menu drawer = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        for (int i = 0; i < drawer.size(); i++) {
            // A missing -Dopen gives null, which equals no title, so Introduction stays shown.
            if (drawer.getItem(i).getTitle().toString().equals(System.getProperty("open"))) {
                open(drawer.getItem(i).getItemId());
            }
        }
        System.out.println("Toolbar title: " + ((TextView) main.findViewById(R.id.title)).getText());
        System.out.println("Drawer:");
        for (int i = 0; i < drawer.size(); i++) {
            System.out.println("  " + drawer.getItem(i).getTitle());
        }
        View page = main.findViewById(R.id.webview);
        if (page != null) System.out.println("Page: " + shadowOf((WebView) page).getLastLoadedUrl());

        Activity shown = main;
        ListView list = main.findViewById(R.id.list_view);
        // -1 when the screen has no list, or when -Dtap is unset or matches no food name exactly.
        int index = list == null ? -1 : names(list).indexOf(System.getProperty("tap"));
        if (index >= 0) {
            // Adapter index 0 is list position 1 because the header holds position 0.
            list.performItemClick(row(list, index), index + 1, 0);
            FoodDetailActivity detail = startNext(main, FoodDetailActivity.class);
            // The progress bar goes away once the food call has finished; waitUntil gives up after
            // about five seconds.
            waitUntil(() -> detail.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
            ShadowLooper.idleMainLooper();
            System.out.println("Opened the details of " + System.getProperty("tap"));
            shown = detail;
        }
        boolean banner = shown.findViewById(R.id.adView).getVisibility() == View.VISIBLE;
        System.out.println("Banner ad: " + (banner ? "shown" : "hidden"));

        View decor = shown.getWindow().getDecorView();
        // The bitmap takes the laid-out size of the window, about 720 by 1280 pixels for 360dp by
        // 640dp at xhdpi (a factor of 2).
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Relative to the working directory; the target folder must already exist or the stream
        // fails to open.
        File file = new File("target", "screen.png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved as " + file.getAbsolutePath());
    }
}
