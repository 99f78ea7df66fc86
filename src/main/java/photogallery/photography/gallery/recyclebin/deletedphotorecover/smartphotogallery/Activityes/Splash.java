package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.TextView;

import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.R;

public class Splash extends LocalActivity {

    // Log tag constant
    private static final String LOG_TAG = "Splash";
    // The number of counter seconds
    private static final long COUNTER_TIME = 4;
    // Seconds left on the countdown
    private long secondsRemaining;
    // Cancelled in onDestroy, so a splash that is left early opens nothing
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        getSupportActionBar().hide();
        // A COUNTER_TIME of 4 gives a 4000 ms countdown that ticks every 1000 ms.
        createTimer(COUNTER_TIME);
    }

    /**
     * Create the countdown timer, which counts down to zero and show the app open ad.
     *
     * @param seconds the number of seconds that the timer counts down from
     */
    private void createTimer(long seconds) {
        final TextView counterTextView = findViewById(R.id.timer);

        countDownTimer = new CountDownTimer(seconds * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // The division drops the fraction, so 1 is added. 3999 ms shows 4 and 999 ms shows
                // 1, so a tick never shows 0.
                secondsRemaining = ((millisUntilFinished / 1000) + 1);
                counterTextView.setText("App is done loading in: " + secondsRemaining);
            }

            @Override
            public void onFinish() {
                // Zero is set only here, when the countdown ends.
                secondsRemaining = 0;
                counterTextView.setText("Done.");

                Application application = getApplication();

                // If the application is not an instance of MyApplication, log an error message and
                // start Home without showing the app open ad.
                if (!(application instanceof MyApplication)) {
                    Log.e(LOG_TAG, "Failed to cast application to MyApplication.");
                    startMainActivity();
                    return;
                }

                // Show the app open ad.
                ((MyApplication) application)
                        .showAdIfAvailable(
                                Splash.this, new MyApplication.OnShowAdCompleteListener() {
                                    @Override
                                    public void onShowAdComplete() {
                                        // Home starts only from this callback, so it waits until
                                        // showAdIfAvailable reports completion.
                                        startMainActivity();
                                    }
                                });
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        countDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * Start the Home activity.
     */
    public void startMainActivity() {
        // Splash is finished here, so back from Home leaves the app.
        Intent intent = new Intent(this, Home.class);
        startActivity(intent);
        finish();
    }
}
