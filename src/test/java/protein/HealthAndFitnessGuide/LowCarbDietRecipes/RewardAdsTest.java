/*
 * Tests the reward flow that hides ads. Watching the rewarded video stores an end time in a
 * preference, hides the banner and interstitials, and starts a countdown on the reward screen. On
 * a restart the countdown resumes; an end in the past is stored as "0" and the banner returns. Ads
 * shown are counted by log lines under the ads tag, and the main looper is idled by hand so posted
 * work, such as timer ticks, runs at known points.
 */
package protein.HealthAndFitnessGuide.LowCarbDietRecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.bitapp.high.protein.R;
import com.google.android.gms.ads.MobileAds;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import static java.util.concurrent.TimeUnit.SECONDS;

import protein.HealthAndFitnessGuide.LowCarbDietRecipes.fragments.RewardFragment;
import protein.HealthAndFitnessGuide.LowCarbDietRecipes.ui.MainActivity;
import protein.HealthAndFitnessGuide.LowCarbDietRecipes.ui.RewardVideoActivity;

public class RewardAdsTest extends AppTestBase {

    private static int visibility(View root, int id) {
        return root.findViewById(id).getVisibility();
    }

    private static String timerText(Fragment reward) {
        return ((TextView) reward.getView().findViewById(R.id.timerMsg)).getText().toString();
    }

    private static long interstitialsShown() {
        return logCount(MobileAds.TAG, "Interstitial ad shown");
    }

    /**
     * Stores the end as epoch milliseconds in text, the form the tests read back with
     * Long.parseLong, so a test can start with a reward running or already over.
     */
    private static void setRewardEnd(long end) {
        AppUtils.setPref(PrefKeys.REWARD, PrefKeys.KEY_REWARD, String.valueOf(end));
    }

    @Test
    public void videoHidesAdsForThirtyMinutesWithACountdown() {
        startMain();
        Fragment reward = open(R.id.nav_hide_ads);
        View view = reward.getView();
        assertEquals("Watch a short video and all ads are hidden for 30 minutes.",
                ((TextView) view.findViewById(R.id.watch_video_text)).getText().toString());
        assertEquals(View.VISIBLE, visibility(view, R.id.layoutWatch));
        assertEquals(View.VISIBLE, main.findViewById(R.id.adView).getVisibility());

        view.findViewById(R.id.btnPlayVideo).performClick();
        // Taken before the video runs, so the stored end must lie at least 30 minutes after it;
        // the 5-second margin allows for the steps in between.
        long before = System.currentTimeMillis();
        RewardVideoActivity video = startNext(main, RewardVideoActivity.class);
        // Runs work queued on the main looper before the shown count is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(1, logCount(MobileAds.TAG, "Rewarded video shown"));
        assertTrue(video.isFinishing());
        long left = Long.parseLong(AppUtils.getPref(PrefKeys.REWARD, PrefKeys.KEY_REWARD)) - before;
        assertTrue(left >= 30 * 60_000 && left < 30 * 60_000 + 5_000);

        assertEquals(View.VISIBLE, visibility(view, R.id.layoutSuccess));
        assertEquals(View.GONE, visibility(view, R.id.layoutWatch));
        assertEquals(View.GONE, main.findViewById(R.id.adView).getVisibility());
        // Advances the looper clock by one second so one countdown tick runs; from 30:00 this
        // gives 29:5x, the last digit left open for time spent in the test.
        ShadowLooper.idleMainLooper(1, SECONDS);
        assertTrue(timerText(reward), timerText(reward).matches("29:5\\d Minutes Left"));

        // Even several direct requests must show no interstitial while the reward runs.
        for (int i = 0; i < 5; i++) AppUtils.showInterstitialAd(main);
        ShadowLooper.idleMainLooper();
        assertEquals(0, interstitialsShown());
    }

    @Test
    public void restartResumesTheCountdownAndItsEndBringsAdsBack() throws Exception {
        // 2.5 s ahead: after one ticked second the display reads 1 or 2 seconds left, hence
        // "0[12]".
        long end = System.currentTimeMillis() + 2500;
        setRewardEnd(end);
        startMain();
        assertEquals(View.GONE, main.findViewById(R.id.adView).getVisibility());
        Fragment reward = open(R.id.nav_hide_ads);
        assertEquals(View.VISIBLE, visibility(reward.getView(), R.id.layoutSuccess));
        ShadowLooper.idleMainLooper(1, SECONDS);
        assertTrue(timerText(reward), timerText(reward).matches("00:0[12] Seconds Left"));

        // Sleeps in real time until 50 ms past the end, because the end was taken from the wall
        // clock; the 3 idled seconds then let a tick find the reward over.
        Thread.sleep(Math.max(0, end - System.currentTimeMillis()) + 50);
        ShadowLooper.idleMainLooper(3, SECONDS);
        assertEquals("0", AppUtils.getPref(PrefKeys.REWARD, PrefKeys.KEY_REWARD));
        assertEquals(View.VISIBLE, main.findViewById(R.id.adView).getVisibility());
        assertEquals(View.VISIBLE, visibility(reward.getView(), R.id.layoutWatch));
        assertEquals(View.GONE, visibility(reward.getView(), R.id.layoutSuccess));
    }

    /** Counts the countdown's ticks as the reward screen receives them. */
    public static class TickCounter {
        int ticks;

        /**
         * EventBus delivers each posted RewardFragment.Timer here, matched by the parameter type.
         */
        @Subscribe
        public void onTick(RewardFragment.Timer timer) {
            ticks++;
        }
    }

    @Test
    public void aClosedScreenStopsItsCountdown() {
        setRewardEnd(System.currentTimeMillis() + 60_000);
        // Runs one MainActivity through to destroy while a reward is active. If the destroyed
        // screen kept its countdown, the one idled second below would carry two ticks instead of
        // 1.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        startMain();
        TickCounter counter = new TickCounter();
        EventBus.getDefault().register(counter);
        ShadowLooper.idleMainLooper(1, SECONDS);
        EventBus.getDefault().unregister(counter);
        assertEquals(1, counter.ticks);
    }

    @Test
    public void startAfterTheRewardEndedClearsIt() {
        // The end lies 1 s in the past, so the start must find it over.
        setRewardEnd(System.currentTimeMillis() - 1000);
        startMain();
        assertEquals("0", AppUtils.getPref(PrefKeys.REWARD, PrefKeys.KEY_REWARD));
        assertEquals(View.VISIBLE, main.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void everyFifthScreenChangeShowsAnInterstitialButNotWhileRewarded() {
        startMain();
        // Opening the same entry again counts as a change: four changes show nothing and the fifth
        // shows one interstitial.
        for (int i = 0; i < 4; i++) open(R.id.nav_recipes);
        assertEquals(0, interstitialsShown());
        open(R.id.nav_bmi);
        assertEquals(1, interstitialsShown());

        setRewardEnd(System.currentTimeMillis() + Duration.ofMinutes(30).toMillis());
        // Ten more changes reach the tenth and fifteenth, yet the count stays 1 while the reward
        // runs.
        for (int i = 0; i < 10; i++) open(R.id.nav_recipes);
        assertEquals(1, interstitialsShown());
    }
}
