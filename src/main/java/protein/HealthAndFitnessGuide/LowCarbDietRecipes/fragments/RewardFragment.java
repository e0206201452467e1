/*
 * Lets the user hide ads by watching a reward video, showing either a watch prompt or a success
 * panel with a countdown. onCreateView picks the panel from the AppUtils timer state at that
 * moment, and the button opens RewardVideoActivity. The fragment stays registered on the default
 * EventBus from onCreate to onDestroy. While registered, Boolean events switch between the two
 * panels and Timer events rewrite the countdown text, both on the main thread so they can touch
 * views.
 */
package protein.HealthAndFitnessGuide.LowCarbDietRecipes.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bitapp.high.protein.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import protein.HealthAndFitnessGuide.LowCarbDietRecipes.AppUtils;
import protein.HealthAndFitnessGuide.LowCarbDietRecipes.UiUtils;
import protein.HealthAndFitnessGuide.LowCarbDietRecipes.ui.RewardVideoActivity;

public class RewardFragment extends Fragment {

    /**
     * The view fields are assigned in onCreateView and read by the event handlers.
     */
    Button btnPlayVideo;
    TextView timer;
    long millis;
    LinearLayout layoutWatch,layoutSuccess;
    private TextView watchVideoText;
    private TextView successMsg;
    private static final String TAG = "RewardFragment";

    /**
     * Android recreates fragments through this public no-argument constructor.
     */
    public RewardFragment() {
        // Required empty public constructor
    }

    public static RewardFragment newInstance() {
        return new RewardFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_reward, container, false);
        UiUtils.setToolbarTitle(getActivity(), R.string.hide_all_ads);
        layoutWatch = view.findViewById(R.id.layoutWatch);
        btnPlayVideo = view.findViewById(R.id.btnPlayVideo);
        watchVideoText = view.findViewById(R.id.watch_video_text);
        successMsg = view.findViewById(R.id.success_msg);
        // TIMEOUT is placed into both format strings, so both messages show the same value.
        watchVideoText.setText(String.format(getString(R.string.watch_video_text), RewardVideoActivity.TIMEOUT));
        successMsg.setText(String.format(getString(R.string.success_msg), RewardVideoActivity.TIMEOUT));
        layoutSuccess = view.findViewById(R.id.layoutSuccess);
        timer = view.findViewById(R.id.timerMsg);
        // The success panel shows only while the timer is running and the current time has not
        // passed its end; in every other case the watch prompt shows.
        if (AppUtils.isVideoTimerRunning() && !AppUtils.isCurrentTimeGreater()) {
            layoutSuccess.setVisibility(View.VISIBLE);
            layoutWatch.setVisibility(View.GONE);
        } else {
            layoutSuccess.setVisibility(View.GONE);
            layoutWatch.setVisibility(View.VISIBLE);
        }

        btnPlayVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), RewardVideoActivity.class));
            }
        });
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with the unregister in onDestroy, so events are received for
        // the whole life of the fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }


    /**
     * Event payload carrying the remaining time, split into whole minutes and seconds by whoever
     * posts it.
     */
    public static class Timer {
        public long minutes;
        public long seconds;
    }


    /**
     * ThreadMode.MAIN delivers the event on the main thread, which setText requires.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeInfo(Timer timeInfo) {
        String time;
        long minutes = timeInfo.minutes;
        long seconds = timeInfo.seconds;

        String status = "Minutes Left";

        // Example: 3 minutes and 7 seconds give "03:07 Minutes Left", while 0 minutes and 45
        // seconds give "00:45 Seconds Left".
        if(minutes <= 0) {
            status = "Seconds Left";
        }

        time = String.format("%02d", minutes) + ":" + String.format("%02d", seconds) + " " + status;


        timer.setText(time);
    }


    /**
     * EventBus dispatches by type, so any Boolean posted to the default bus reaches this method.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceived(Boolean showTimer) {
        // True shows the success panel and false restores the watch prompt, the same two states
        // onCreateView chooses between.
        if(showTimer)
        {
            layoutSuccess.setVisibility(View.VISIBLE);
            layoutWatch.setVisibility(View.GONE);
        }else {
            layoutSuccess.setVisibility(View.GONE);
            layoutWatch.setVisibility(View.VISIBLE);
        }

    }


}
