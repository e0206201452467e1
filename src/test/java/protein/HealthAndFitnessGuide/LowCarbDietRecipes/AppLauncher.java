package protein.HealthAndFitnessGuide.LowCarbDietRecipes;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.bitapp.high.protein.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import foodserver.FoodServer;
import protein.HealthAndFitnessGuide.LowCarbDietRecipes.ui.MainActivity;

/**
 * The README's start command, not a test: starts MainActivity on Robolectric with the food server
 * stand-in running, opens the drawer item named by -Dopen (if any), prints the toolbar title, the
 * drawer's items, the page a web screen loads and the banner's state, and saves the screen as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void start() throws Exception {
        int port = Uri.parse(AppUtils.getContext().getString(R.string.food_server_url)).getPort();
        FoodServer server = FoodServer.start(port);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            MainActivity activity = controller.get();
            Menu drawer = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
            String open = System.getProperty("open");
            for (int i = 0; i < drawer.size(); i++) {
                if (drawer.getItem(i).getTitle().toString().equals(open)) {
                    activity.onNavigationItemSelected(drawer.getItem(i));
                }
            }
            ShadowLooper.idleMainLooper();
            System.out.println("Toolbar title: " + ((TextView) activity.findViewById(R.id.title)).getText());
            System.out.println("Drawer:");
            for (int i = 0; i < drawer.size(); i++) {
                System.out.println("  " + drawer.getItem(i).getTitle());
            }
            View page = activity.findViewById(R.id.webview);
            if (page != null) {
                System.out.println("Page: " + Shadows.shadowOf((WebView) page).getLastLoadedUrl());
            }
            boolean banner = activity.findViewById(R.id.adView).getVisibility() == View.VISIBLE;
            System.out.println("Banner ad: " + (banner ? "shown" : "hidden"));

            View decor = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File file = new File("target", "screen.png");
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen saved as " + file.getAbsolutePath());
        } finally {
            controller.pause().stop().destroy();
            server.stop();
        }
    }
}
