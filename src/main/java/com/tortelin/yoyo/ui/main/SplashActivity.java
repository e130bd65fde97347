/*
 * Shows the launch layout full screen for three seconds, then opens Splash2Activity and finishes.
 */
package com.tortelin.yoyo.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.tortelin.yoyo.R;

/**
 * 启动页
 */
public class SplashActivity extends AppCompatActivity {

    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);

        handler.postDelayed(()->{
            startActivity(new Intent(SplashActivity.this, Splash2Activity.class));
            finish();
        },3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback, so leaving before the three seconds are up
        // does not open Splash2Activity afterwards.
        handler.removeCallbacksAndMessages(null);
    }
}
