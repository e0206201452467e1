package protein.HealthAndFitnessGuide.LowCarbDietRecipes;

import android.app.Application;

import com.bitapp.high.protein.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * The application: gives AppUtils its context and holds the one analytics tracker.
 */
public class LowSodiumApp extends Application {

    private Tracker mTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        AppUtils.init(this);
    }

    /**
     * Made on the first call and kept, so every screen report goes to the same tracker.
     */
    public synchronized Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.analytics_tracking_id));
        }
        return mTracker;
    }
}
