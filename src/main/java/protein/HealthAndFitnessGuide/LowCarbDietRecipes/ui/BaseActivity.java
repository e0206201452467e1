/*
 * Keeps a reward countdown running across screens. The end of the reward period is stored in
 * preferences under reward/key_reward. onCreate either resets an expired value or resumes
 * counting, and a Boolean true posted on EventBus starts a new countdown. Each tick posts a
 * RewardFragment.Timer with the minutes and seconds left; on finish the class clears data, calls
 * showAds and posts false. The register in onCreate must stay paired with the unregister in
 * onDestroy, which also cancels this activity's countdown.
 */
package protein.HealthAndFitnessGuide.LowCarbDietRecipes.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import protein.HealthAndFitnessGuide.LowCarbDietRecipes.AppUtils;
import protein.HealthAndFitnessGuide.LowCarbDietRecipes.PrefKeys;
import protein.HealthAndFitnessGuide.LowCarbDietRecipes.fragments.RewardFragment;

public class BaseActivity extends AppCompatActivity {
    /**
     * End time in milliseconds on the same clock as Calendar.getTimeInMillis; it is reread from
     * preferences on every tick.
     */
    long millis;
    private CountDownTimer countDownTimer;
    
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        if(AppUtils.isVideoTimerRunning()){

              if(AppUtils.isCurrentTimeGreater()){
                  // An expired reward is overwritten with "0" so it is not resumed, and no
                  // countdown starts.
                  AppUtils.setPref(PrefKeys.REWARD, PrefKeys.KEY_REWARD, "0");
              }else {
                  reverseTimer();
              }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (countDownTimer != null) countDownTimer.cancel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceived(Boolean startTimer) {
        if (startTimer) {
            hideAds();
            reverseTimer();

        }
    }

    /**
     * Empty hooks; subclasses override them to react when the countdown starts and ends.
     */
    public void hideAds(){}
    public void showAds(){}

    public void reverseTimer() {
        // Long.valueOf throws NumberFormatException if the stored text is not a number. An end
        // time already past gives a non-positive duration.
        millis = Long.valueOf(AppUtils.getPref(PrefKeys.REWARD, PrefKeys.KEY_REWARD));

        Calendar cal = Calendar.getInstance();
        long remainingMillis = millis-cal.getTimeInMillis();
        if (countDownTimer != null) countDownTimer.cancel();
        countDownTimer = new CountDownTimer(remainingMillis, 1000) {
            public void onTick(long millisUntilFinished) {


                millis = Long.valueOf(AppUtils.getPref(PrefKeys.REWARD, PrefKeys.KEY_REWARD));

                Calendar cal = Calendar.getInstance();
                long dt = millis-cal.getTimeInMillis();



                // For example, dt = 125000 ms gives minutes 2 and seconds 5, where seconds is the
                // remainder after whole minutes.
                long minutes = dt / 1000 / 60;
                int seconds = (int) (dt / 1000 % 60);
                RewardFragment.Timer timer = new RewardFragment.Timer();
                timer.minutes = minutes;
                timer.seconds = seconds;
                EventBus.getDefault().post(timer);

            }

            public void onFinish() {
                AppUtils.clearData();
                showAds();
                EventBus.getDefault().post(false);
            }
        }.start();


    }

}
