/*
 * Shows a rewarded video ad as soon as this screen opens, and when the user earns the reward it
 * stores a time thirty minutes ahead and announces it over EventBus. onCreate sets up Mobile Ads,
 * registers the activity as the ad listener and starts loading. The load callback shows the ad,
 * the start, reward and failure callbacks hide the progress bar, and closing or rewarding finishes
 * the activity. The lifecycle overrides pass resume, pause and destroy on to the ad object.
 */
package protein.HealthAndFitnessGuide.LowCarbDietRecipes.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bitapp.high.protein.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

import protein.HealthAndFitnessGuide.LowCarbDietRecipes.AppUtils;
import protein.HealthAndFitnessGuide.LowCarbDietRecipes.PrefKeys;

public class RewardVideoActivity extends AppCompatActivity implements RewardedVideoAdListener {
    /* ADMOB TEST IDs */

    public String APP_ID_TEST = "ca-app-pub-3940256099942544~3347511713";
    public String REWARD_ID_TEST = "ca-app-pub-3940256099942544/5224354917";

    /* ADMOB LIVE IDs */

    public String APP_ID_LIVE = "YOUR_ADMOB_APP_ID";
    public String REWARD_ID_LIVE = "YOUR_REWARDED_AD_UNIT_ID";

    RewardedVideoAd rewardedVideoAd;
    private static final String TAG = "RewardVideoActivity";

    /**
     * Minutes added to the current time in lockAds, so a reward earned at 10:00 stores the epoch
     * milliseconds for 10:30.
     */
    public static final int TIMEOUT = 30;
    ProgressBar pgBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_video);
        // Initialization and listener registration come before loadRewardedVideoAd so that every
        // load callback reaches this activity.
        MobileAds.initialize(getActivity(), APP_ID_LIVE);
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(getActivity());
        rewardedVideoAd.setRewardedVideoAdListener(this);
        // Looked up before loading starts because several ad callbacks hide this bar.
        pgBar=findViewById(R.id.pgBar);
        loadRewardedVideoAd();
    }
    private void loadRewardedVideoAd() {
        rewardedVideoAd.loadAd(REWARD_ID_LIVE,
                new AdRequest.Builder().build());
    }

    @Override
    public void onResume() {
        rewardedVideoAd.resume(getActivity());
        super.onResume();

    }

    @Override
    public void onPause() {
        rewardedVideoAd.pause(getActivity());
        super.onPause();

    }

    @Override
    public void onDestroy() {
        rewardedVideoAd.destroy(getActivity());
        super.onDestroy();

    }

    @Override
    public void onRewardedVideoAdLoaded() {

        showLog(TAG, "onRewardedVideoAdLoaded");
        // The ad plays as soon as it loads, with no tap from the user.
        if (rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {
        showLog(TAG, "onRewardedVideoAdOpened");

    }

    @Override
    public void onRewardedVideoStarted() {
        showLog(TAG, "onRewardedVideoStarted");
        pgBar.setVisibility(View.GONE);
    }

    @Override
    public void onRewardedVideoAdClosed() {
        showLog(TAG, "onRewardedVideoAdClosed");
        // Closing without a reward also ends the screen; in this file only lockAds writes the
        // stored time.
        finish();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        showLog(TAG, "onRewarded rewarded");
        pgBar.setVisibility(View.GONE);
        lockAds();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        showLog(TAG, "onRewardedVideoAdLeftApplication");

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        showLog(TAG, "onRewardedVideoAdFailedToLoad " + errorCode);
        pgBar.setVisibility(View.GONE);
        // On failure the activity stays open: only the spinner hides and a toast appears.
        Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
    }

    private void showLog(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * Returns the activity itself as the Context for the ad and toast calls.
     */
    public Context getActivity() {
        return this;
    }

    public void lockAds() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MINUTE, TIMEOUT);
        // The expiry is saved as a decimal string of epoch milliseconds under the REWARD store and
        // the KEY_REWARD key.
        AppUtils.setPref(PrefKeys.REWARD, PrefKeys.KEY_REWARD, "" + cal.getTimeInMillis());
        // Posts a Boolean true on the default bus, so subscribers to Boolean events receive it.
        EventBus.getDefault().post(true);
        // The ad is destroyed here, and onDestroy destroys it again once finish ends the activity.
        rewardedVideoAd.destroy(getActivity());
        finish();

    }
}
