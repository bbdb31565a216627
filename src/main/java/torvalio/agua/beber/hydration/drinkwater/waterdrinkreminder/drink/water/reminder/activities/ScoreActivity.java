/*
 * Shows the user's coin balance and lets them earn more by watching a rewarded video ad. onCreate
 * requests an ad and opens a wait dialog held in alert. The ad listener closes that dialog and
 * switches between the pulsing showVideo button and the showAgain button as ads load, fail, close
 * or pay out. Coins are stored in SharedPref and mirrored in coinCount, which the saved instance
 * state carries across recreation. On a fresh start one coin is taken if a day or more has passed
 * since the last recorded visit and a stored flag allows it.
 */
package torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.R;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.G;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.SharedPref;

import java.util.Calendar;

public class ScoreActivity extends AppCompatActivity {
    /**
     * Each animation starts the other when it ends, so showVideo keeps pulsing in and out until
     * clearAnimation is called on it.
     */
    Animation zoomin, zoomout;
    /**
     * The wait dialog from dialogWait, which the ad callbacks and onDestroy dismiss if it is still
     * showing. dialogHelp builds its own local dialog, so the help dialog never takes this field's
     * place.
     */
    AlertDialog alert;

    private TextView textCoinCount, showVideo;
    private Button showAgain;
    /**
     * Keys that must match between onSaveInstanceState and onRestoreInstanceState.
     */
    private static final String GAME_PAUSE_KEY = "IS_GAME_PAUSED";
    private static final String GAME_OVER_KEY = "IS_GAME_OVER";
    private static final String COIN_COUNT_KEY = "COIN_COUNT";


    private RewardedVideoAd mRewardedVideoAd;
    private boolean mGamePaused;
    private boolean mGameOver;
    /**
     * In-memory balance shown by setText; addCoins changes it and writes the new total to
     * SharedPref.
     */
    private int coinCount;
    private SharedPref sharedPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        MobileAds.initialize(this, getString(R.string.admob_app_id));

        // The first ad request goes out at once, and dialogWait below keeps showVideo disabled
        // until an ad arrives.
        mRewardedVideoAd.loadAd(getString(R.string.video_ad), new AdRequest.Builder().build());
        sharedPref = new SharedPref(this);

        showVideo = findViewById(R.id.button_show_video);
        showAgain = findViewById(R.id.button_show_again);

        dialogWait();


        zoomin = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
        zoomout = AnimationUtils.loadAnimation(this, R.anim.zoom_out);

        showVideo.setAnimation(zoomin);
        zoomin.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                showVideo.startAnimation(zoomout);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        zoomout.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                showVideo.startAnimation(zoomin);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        // textCoinCount must be found before setText runs, both in the fresh-start block below and
        // in onRestoreInstanceState, which runs after onCreate.
        textCoinCount = findViewById(R.id.coin_count_text);

        // These callbacks switch the buttons: a loaded ad shows the pulsing showVideo, and a
        // closed or failed ad shows showAgain.
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewarded(RewardItem rewardItem) {
                // Disabling first stops a second press before addCoins hides the button.
                showVideo.setEnabled(false);
                addCoins(rewardItem.getAmount());
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdLoaded() {
                // A loaded ad replaces showAgain with showVideo, restarts the pulse and ends the
                // wait.
                showAgain.setVisibility(View.GONE);
                showVideo.setVisibility(View.VISIBLE);
                showVideo.startAnimation(zoomin);
                showVideo.setEnabled(true);
                if (alert != null && alert.isShowing()) {
                    alert.dismiss();
                }

            }

            @Override
            public void onRewardedVideoAdOpened() {
            }

            @Override
            public void onRewardedVideoStarted() {
            }

            @Override
            public void onRewardedVideoAdClosed() {
                // Runs whether or not a reward was paid, and a new ad can then only be asked for
                // through showAgain.
                showAgain.setEnabled(true);
                showVideo.setEnabled(false);
                showVideo.clearAnimation();
                showVideo.setVisibility(View.GONE);
                showAgain.setVisibility(View.VISIBLE);
            }

            @Override
            public void onRewardedVideoCompleted() {
                Log.e("VideoCompleted", "yes");
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                // The wait ends and showAgain offers a new request, as after a closed ad.
                showVideo.setVisibility(View.GONE);
                showAgain.setVisibility(View.VISIBLE);
                if (alert != null && alert.isShowing()) {
                    alert.dismiss();
                }
            }

        });

        // On a fresh start, take one coin if at least a day has passed since the last visit
        if (savedInstanceState == null) {
            int coin = sharedPref.getCoin();
            long lastUsedDate = sharedPref.getLastUsedCoinDate();
            long currentDate = Calendar.getInstance().getTimeInMillis();
            long diff = currentDate - lastUsedDate;
            // Example: a last date 3 days and 2 hours ago gives diff / DAY_IN_MILLIS = 3, so with
            // coin 5 and the flag set, 4 is stored. A last date 20 hours ago gives 0 days and 5 is
            // kept. The new date is saved before the check either way, so starts less than a day
            // apart never take a coin.
            long days = diff / DateUtils.DAY_IN_MILLIS;
            sharedPref.setLastUsedCoinDate(currentDate);
            // A balance of 0 is left alone, so this step never makes it negative.
            if (days > 0 && coin > 0 && sharedPref.getGetCoin()) {
                coin--;
                sharedPref.setCoin(coin);
            } else {
                sharedPref.setCoin(coin);
            }

            // The flag is set only after the check, so this start's decision used the value stored
            // before it.
            sharedPref.setGetCoin(true);
            coinCount = sharedPref.getCoin();
            setText();
        }

        findViewById(R.id.help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogHelp();
            }
        });

    }

    /**
     * Shows the help text in a full-width dialog with a transparent background. Nothing in this
     * class dismisses it.
     */
    private void dialogHelp() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        @SuppressLint("InflateParams") View dialogView = G.layoutInflater.inflate(R.layout.dialog_help, null);
        builder.setView(dialogView);
        TextView message = dialogView.findViewById(R.id.message_dialog);
        message.setText(R.string.help_message);

        AlertDialog alert = builder.create();
        alert.show();

        // Size and background are applied after show(), on the window of the shown dialog.
        Window window = alert.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(R.color.colorTransparent);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Only called with a non-null bundle. It brings back the balance that the fresh-start
        // block skips, without taking a coin again.
        mGamePaused = savedInstanceState.getBoolean(GAME_PAUSE_KEY);
        mGameOver = savedInstanceState.getBoolean(GAME_OVER_KEY);
        coinCount = savedInstanceState.getInt(COIN_COUNT_KEY);
        setText();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(GAME_PAUSE_KEY, mGamePaused);
        outState.putBoolean(GAME_OVER_KEY, mGameOver);
        outState.putInt(COIN_COUNT_KEY, coinCount);
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onPause() {
        super.onPause();
        // pauseGame and resumeGame only flip mGamePaused, which is saved with the instance state.
        // The ad object gets its own pause and resume calls.
        pauseGame();
        mRewardedVideoAd.pause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ad object is released, then any wait dialog still showing is dismissed so it does
        // not outlive the activity.
        mRewardedVideoAd.destroy(this);
        if (alert != null && alert.isShowing()) {
            alert.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mGamePaused) {
            resumeGame();
        }
        mRewardedVideoAd.resume(this);
    }

    // Pause the game
    private void pauseGame() {
        mGamePaused = true;
    }

    // Resume the game
    private void resumeGame() {
        mGamePaused = false;
    }

    /**
     * Swaps the buttons back, adds the reward and saves the total before animating. Example: a
     * coinCount of 4 and a reward of 10 store and show 14.
     */
    private void addCoins(int amount) {
        showVideo.setEnabled(false);
        showVideo.clearAnimation();
        showVideo.setVisibility(View.GONE);
        showAgain.setVisibility(View.VISIBLE);
        coinCount += amount;
        sharedPref.setCoin(coinCount);
        animScore();
        setText();
    }

    private void animScore() {
        // Grows the views by 10% about a pivot at half their width and 80% of their height. A
        // repeat count of 9 with REVERSE gives 10 passes of 600 ms, 6 s in all, and the tenth pass
        // ends back at normal size.
        Animation scaleAnimation = new ScaleAnimation(1f, 1.1f, 1f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.8f);
        scaleAnimation.setFillAfter(false);
        scaleAnimation.setDuration(600);
        scaleAnimation.setRepeatCount(9);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        Interpolator linearInterpolator = new LinearInterpolator();
        scaleAnimation.setInterpolator(linearInterpolator);
        findViewById(R.id.cardView).startAnimation(scaleAnimation);
        findViewById(R.id.animation).startAnimation(scaleAnimation);

    }

    /**
     * Builds the label as the coin string, then the count, then the drop string.
     */
    private void setText() {
        textCoinCount.setText(getString(R.string.coin));
        textCoinCount.append(String.valueOf(coinCount));
        textCoinCount.append(getString(R.string.drop));
    }

    /**
     * Takes a View so it can serve as a click handler. It does nothing if no ad has finished
     * loading.
     */
    public void showRewardedVideo(View view) {
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        }
    }

    public void showAgain(View view) {
        Log.e("RobinK", "yes");
        // Asks for a new ad and reopens the wait dialog; the listener switches the buttons again
        // when the ad loads or fails.
        mRewardedVideoAd.loadAd(getString(R.string.video_ad), new AdRequest.Builder().build());
        dialogWait();
    }

    /**
     * Disables showVideo, then shows a cancelable dialog with a looping progress animation and
     * stores it in alert so the ad callbacks can close it. If the user cancels it early, showVideo
     * stays disabled until an ad loads.
     */
    private void dialogWait() {
        showVideo.setEnabled(false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        @SuppressLint("InflateParams")
        View dialogView = G.layoutInflater.inflate(R.layout.dialog_goal, null);
        builder.setView(dialogView);
        builder.setCancelable(true);

        // use lottie animation
        LottieAnimationView progressAnimation = dialogView.findViewById(R.id.animation_view);
        progressAnimation.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.circle_accent));
        progressAnimation.setScale(0.1f);
        progressAnimation.loop(true);
        progressAnimation.setAnimation(R.raw.progress_ad3);

        TextView title = dialogView.findViewById(R.id.title_dialog);
        TextView message = dialogView.findViewById(R.id.message_dialog);

        title.setText(R.string.wait);
        message.setVisibility(View.GONE);

        alert = builder.create();
        alert.show();

        Window window = alert.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(R.color.colorTransparent);
    }
}
