/*
 * Screen with two buttons, rate now and remind later. Both end with finish(), which this class
 * overrides to play a fade transition, and each button first passes its own event name to
 * com.b.a.a_2.a.
 */
package xyz.lorbedex.instasaver;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import xyz.lorbedex.instasaver.util.RateHelper;

public class RateActivity extends Activity {

    /**
     * Both buttons close the screen through this method, so the fade animation plays whichever one
     * is pressed.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate);

        findViewById(R.id.rate_now_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.b.a.a_2.a("Rate_View_Rate_Button_Clicked");
                // RateHelper.rateApp runs before finish, so it receives this activity while it is
                // still running.
                RateHelper.rateApp(RateActivity.this);
                finish();
            }
        });

        findViewById(R.id.remind_later_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.b.a.a_2.a("Rate_View_Remind_Later_Button_Clicked");
                finish();
            }
        });
    }
}
