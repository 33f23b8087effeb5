/*
 * Activity that hands its incoming intent on to MainActivity in PC connect mode and then closes
 * without staying on screen.
 */
package com.zennolin;

import android.content.Intent;
import android.os.Bundle;

import base.BaseActivity;

public final class SharePcActivity extends BaseActivity {
    // Forwards the launch intent to MainActivity in PC connect mode, then closes.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_pc);
        Intent intent = getIntent();
        // The intent is detached from this activity before it is retargeted and reused to start
        // MainActivity.
        setIntent(null);
        if (intent != null) {
            intent.setClass(this, MainActivity.class);
            intent.putExtra("connect_type", "2");
            startActivity(intent);
        }
        // finish() runs even when there was no intent, so the activity never stays open.
        finish();
    }
}
