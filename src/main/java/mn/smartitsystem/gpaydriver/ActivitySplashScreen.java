package mn.smartitsystem.gpaydriver;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;

public class ActivitySplashScreen extends AppCompatActivity {
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        // Show the splash screen for two seconds, then open the main menu
        timer = new CountDownTimer(2000, 2000) {

            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                Intent myIntent = new Intent(ActivitySplashScreen.this, ActivityMainMenu.class);
                ActivitySplashScreen.this.startActivity(myIntent);
                // Finishing removes the splash from the back stack, so Back from the menu does not
                // return here.
                ActivitySplashScreen.this.finish();
            }

        }.start();
    }

    // Leaving during the splash screen cancels the timer, so the main menu does not open later.
    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

}
