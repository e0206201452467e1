/*
 * Helpers shared by the app's Robolectric tests. Every activity made through start is recorded, so
 * closeAll can take each one through pause, stop and destroy after the test and stop the server if
 * one was started. open feeds drawer picks straight to MainActivity, so startMain must run first.
 * The list helpers read rows through the header that sits at list position 0.
 */
package protein.HealthAndFitnessGuide.LowCarbDietRecipes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.bitapp.high.protein.R;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import foodserver.FoodServer;
import protein.HealthAndFitnessGuide.LowCarbDietRecipes.models.FoodModel;
import protein.HealthAndFitnessGuide.LowCarbDietRecipes.ui.MainActivity;

/**
 * Starts the app's screens as the program joins them, closes them after each test, and runs the
 * food server stand-in for the tests that need it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Filled by start, so closeAll reaches every activity a test made, including detail screens.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    protected FoodServer server;
    protected MainActivity main;

    @After
    public void closeAll() {
        for (ActivityController<?> controller : controllers) {
            // Activities already destroyed during the test are skipped so their lifecycle is not
            // driven a second time.
            if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        }
        // Null when the test never called startServer.
        if (server != null) server.stop();
    }

    protected void startServer() throws Exception {
        // The port comes from the same food_server_url resource the app's Retrofit client uses, so
        // app calls reach this server.
        server = FoodServer.start(Uri.parse(AppUtils.getContext().getString(R.string.food_server_url)).getPort());
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup drives the activity through create, start and resume, so its views exist on
        // return.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    protected MainActivity startMain() {
        main = start(MainActivity.class, null);
        return main;
    }

    /** Opens a drawer item of the started MainActivity and returns the fragment it shows. */
    protected Fragment open(int navId) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        // The listener is called directly instead of tapping the drawer; idling the looper then
        // runs the queued fragment commit, without which findFragmentById would still return the
        // old screen.
        main.onNavigationItemSelected(nav.getMenu().findItem(navId));
        ShadowLooper.idleMainLooper();
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** The activity that the given one started last, started in its turn. */
    protected <T extends Activity> T startNext(Activity from, Class<T> type) {
        // Takes the intent Robolectric recorded when the activity called startActivity, so the new
        // screen gets exactly the extras the app sent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return start(type, intent);
    }

    protected static ListView listOf(Fragment fragment) {
        return fragment.getView().findViewById(R.id.list_view);
    }

    protected static ArrayAdapter<?> adapterOf(ListView list) {
        // The list has a header and footer, so ListView wraps its ArrayAdapter in a
        // HeaderViewListAdapter; the cast fails for a list without either.
        return (ArrayAdapter<?>) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    protected static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        // Reads the wrapped adapter, so the header and footer are left out and the order is that
        // of the adapter after any filter.
        for (int i = 0; i < adapterOf(list).getCount(); i++) {
            names.add(((FoodModel) adapterOf(list).getItem(i)).getName());
        }
        return names;
    }

    /** Picks an entry of the list dialog that the app shows last. */
    protected static void pickInDialog(int which) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Passes the position as both position and id; with no row view, the dialog's click
        // listener gets only the index.
        dialog.getListView().performItemClick(null, which, which);
        ShadowLooper.idleMainLooper();
    }

    /** The row view of the adapter item at index (the header is list position 0). */
    protected static View row(ListView list, int index) {
        // A fresh view each call (no view to reuse), so it is bound from the adapter's present
        // data; index 0 asks for position 1.
        return list.getAdapter().getView(index + 1, null, list);
    }

    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 250 rounds of 20 ms, about five seconds; each round runs main-thread work that
        // network callbacks have posted.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // Checked once more because the loop can also end on its round limit.
        if (!condition.getAsBoolean()) throw new AssertionError("timed out");
    }

    protected static long logCount(String tag, String text) {
        // Counts log lines under the tag whose text contains the given words, for example
        // analytics screen hits.
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.contains(text)).count();
    }
}
