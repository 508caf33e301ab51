/*
 * Inflates activity_starting and wires two ways out of it. A tap on btnStart starts
 * SplashScreenActivity and leaves this screen in the back stack. Back starts CloseActivity and
 * then finishes this screen, so it is not left underneath the exit screen.
 */
package belderia.tool.scrrenmirroring;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import belderia.tool.scrrenmirroring.Activity.SplashScreenActivity;

/**
 * Start screen, the launcher: its button opens the mirroring screen, and Back leaves through the
 * exit screen.
 */
public class StartingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_starting);
        findViewById(R.id.btnStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StartingActivity.this, SplashScreenActivity.class));
            }
        });
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(StartingActivity.this, CloseActivity.class));
        finish();
    }
}
