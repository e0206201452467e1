/*
 * Static helpers shared across the app: a process-wide application Context, SharedPreferences
 * wrappers, asset text loading, Gson serialization, Analytics screen hits and ad display. The ad
 * methods are gated by a reward timer, a long stored as a string under REWARD/KEY_REWARD: any
 * positive value suppresses interstitial and banner loading until clearData finds the current time
 * past it and writes "0" back. init must run before any helper that goes through appContext or
 * getContext, since those dereference it directly.
 */
package protein.HealthAndFitnessGuide.LowCarbDietRecipes;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import com.bitapp.high.protein.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Map;

import static protein.HealthAndFitnessGuide.LowCarbDietRecipes.PrefKeys.COUNT_VALUE;
import static protein.HealthAndFitnessGuide.LowCarbDietRecipes.PrefKeys.KEY_REWARD;
import static protein.HealthAndFitnessGuide.LowCarbDietRecipes.PrefKeys.REWARD;
import static protein.HealthAndFitnessGuide.LowCarbDietRecipes.PrefKeys.pref_ads;

public class AppUtils {

    /**
     * Holds the application Context rather than an Activity, so keeping it static does not pin a
     * screen; null until init runs.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    static void init(@NonNull Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return appContext;
    }

    /**
     * All messages share one fixed Log tag, with the caller's tag folded into the text:
     * ("Recipes", "loaded") logs "Recipes -> loaded".
     */
    public static void log(String tag, String msg) {
        Log.d("lowsodium", String.format("%s -> %s", tag, msg));
    }

    /**
     * Reads an asset by its path relative to the assets folder and joins its lines with no
     * separator, since readLine drops line endings: a file "a\nb" yields "ab". Returns null if
     * opening or reading fails; the reader is closed in finally either way.
     */
    @Nullable
    public static String getFileContent(@NonNull Context context, String fileUrl) {
        BufferedReader reader = null;
        String data = null;
        try {
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileUrl)));

            StringBuilder builder = new StringBuilder(1000);
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            data = builder.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return data;
    }

    public static void requireNonNull(@Nullable Object object) {
        if (object == null) throw new NullPointerException();
    }

    /**
     * False both when no network is active and when the active one is not connected.
     */
    public static boolean isDevieOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * apply() queues the disk write and returns at once, unlike the commit() in savePref and
     * setPref, which writes on the calling thread.
     */
    public static void addToPrefs(String prefName, String key, String value) {
        getContext().getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static void removeFromPrefs(String prefName, String key) {
        getContext().getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().remove(key).apply();
    }

    /**
     * Returns def for an absent key; a value of another type under the key makes SharedPreferences
     * throw ClassCastException.
     */
    @Nullable
    public static int getFromPrefs(String prefName, String key, int def) {
        return getContext().getSharedPreferences(prefName, Context.MODE_PRIVATE).getInt(key, def);
    }

    public static void savePref(String prefName, String key, boolean value) {
        getContext().getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }

    public static void savePref(String prefName, String key, int value) {
        getContext().getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }


    @Nullable
    public static String getFromPrefs(String prefName, String key, String def) {
        return getContext().getSharedPreferences(prefName, Context.MODE_PRIVATE).getString(key, def);
    }

    @Nullable
    public static boolean getFromPrefs(String prefName, String key, boolean value) {
        return getContext().getSharedPreferences(prefName, Context.MODE_PRIVATE).getBoolean(key, value);
    }

    @Nullable
    public static Map<String, ?> getAllFromPrefs(String prefName) {
        return getContext().getSharedPreferences(prefName, Context.MODE_PRIVATE).getAll();
    }

    public static String convertToJson(Object object) {
        return new Gson().toJson(object);
    }

    /**
     * Counts calls in pref_ads/COUNT_VALUE and requests an ad only once the count has passed 3:
     * from 0, calls one to four store 1 to 4, and the fifth resets to 0 and loads an ad, so an ad
     * is attempted every fifth call. Nothing is counted while the reward timer runs.
     */
    public static void showInterstitialAd(Context ctx) {
        if (!isVideoTimerRunning()) {
            int countValue = getFromPrefs(pref_ads, COUNT_VALUE, 0);
            if (countValue > 3) {
                savePref(pref_ads, COUNT_VALUE, 0);
                final InterstitialAd interstitialAd = new InterstitialAd(ctx);
                interstitialAd.setAdUnitId(ctx.getString(R.string.interstitial_ad_unit_id));
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                interstitialAd.loadAd(adRequest);
                // Loading is asynchronous, so showing happens in the load callback; isLoaded
                // guards the show.
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                    }
                });
            } else {
                savePref(pref_ads, COUNT_VALUE, countValue + 1);
            }
        }
    }

    /**
     * Expects R.id.adView in the activity's layout; otherwise findViewById returns null and
     * setVisibility throws.
     */
    public static void hideBannerAd(@NonNull AppCompatActivity ctx) {
        AdView mAdView = ctx.findViewById(R.id.adView);
        mAdView.setVisibility(View.GONE);
    }

    /**
     * While the reward timer runs the banner keeps whatever visibility it had; otherwise each call
     * shows it and loads a fresh request.
     */
    public static void showBannerAd(AppCompatActivity ctx) {
        if (!isVideoTimerRunning()) {
            AdView mAdView = ctx.findViewById(R.id.adView);
            mAdView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mAdView.loadAd(adRequest);
        }
    }

    /**
     * The cast requires the Application class to be LowSodiumApp; the tracker keeps the screen
     * name, so the hit sent next carries it.
     */
    public static void sendScreenName(Activity context,String name) {
        LowSodiumApp application = (LowSodiumApp) context.getApplicationContext();
        Tracker mTracker = application.getDefaultTracker();
        mTracker.setScreenName(name);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
    /**
     * ("Recipes", "Salad") reports "Recipes - Salad".
     */
    public static void sendScreenName(Activity context, String name, String subName) {
        sendScreenName(context, String.format("%s - %s", name, subName));
    }

    public static void setPref(String prefName, String key, String value) {
        getContext().getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    @Nullable
    public static String getPref(String prefName, String key) {
        // The default "0" makes an unset key read as a cleared reward timer.
        return getContext().getSharedPreferences(prefName, Context.MODE_PRIVATE).getString(key, "0");
    }


    /**
     * A stored string that is not a whole number makes Long.valueOf throw NumberFormatException.
     */
    public static boolean isVideoTimerRunning() {
        return Long.valueOf(getPref(REWARD, KEY_REWARD)) > 0;
    }

    /**
     * Treats the stored value as epoch milliseconds; with the default "0" this is always true, so
     * clearData pairs it with isVideoTimerRunning.
     */
    public static boolean isCurrentTimeGreater() {
        long time = Long.valueOf(getPref(REWARD, KEY_REWARD));
        Calendar mCalendar = Calendar.getInstance();
        return mCalendar.getTimeInMillis() > time;
    }

    /**
     * Stored 5000 with now 6000 is reset to "0"; a future value is kept, and an existing "0" is
     * left alone.
     */
    public static void clearData() {
        if (isVideoTimerRunning() && isCurrentTimeGreater())
            setPref(REWARD, KEY_REWARD, "0");

    }

}
