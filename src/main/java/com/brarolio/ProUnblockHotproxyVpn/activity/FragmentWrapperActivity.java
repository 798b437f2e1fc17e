/*
 * Shows one of two small tools on the shared feature layout, chosen by the CODE_ACTIVITY extra.
 * PHONEBOOSTER gets the memory readout and a button that kills the other apps' background
 * processes. Any other value, or no extra at all, gets the battery screen. The text and button are
 * filled once in onCreate, and only the booster's click updates the text again.
 */
package com.brarolio.ProUnblockHotproxyVpn.activity;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Button;
import android.widget.TextView;

import com.brarolio.ProUnblockHotproxyVpn.R;

/**
 * The feature that the extra CODE_ACTIVITY names: PHONEBOOSTER shows the memory and closes the
 * background apps, BATTERYSAVER shows the battery level and opens the system's battery saver.
 */
public class FragmentWrapperActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feature);
        TextView text = (TextView) findViewById(R.id.featureText);
        Button button = (Button) findViewById(R.id.featureButton);
        // Calling equals on the constant keeps a missing extra (null) from throwing and sends it
        // to the battery branch.
        if ("PHONEBOOSTER".equals(getIntent().getStringExtra("CODE_ACTIVITY"))) {
            ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
            manager.getMemoryInfo(memory);
            // Shifting right by 20 turns bytes into MiB and drops the remainder, e.g.
            // 1,610,612,736 >> 20 = 1536.
            text.setText("Free memory: " + (memory.availMem >> 20) + " MB of " + (memory.totalMem >> 20) + " MB");
            button.setText("Boost");
            button.setOnClickListener(v -> {
                int closed = 0;
                // The count is of packages handed to killBackgroundProcesses, not of processes, so
                // a process listing two packages adds 2. The app's own package is skipped so it
                // never kills itself.
                for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                    for (String packageName : process.pkgList) {
                        if (!packageName.equals(getPackageName())) {
                            manager.killBackgroundProcesses(packageName);
                            closed++;
                        }
                    }
                }
                text.setText("Closed " + closed + " background apps");
            });
        } else {
            // A null receiver registers nothing and returns the last sticky battery intent.
            Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            // The multiply runs before the integer divide: level 40 of scale 50 gives 4000 / 50 =
            // 80. A missing scale defaults to 100, so the level reads as a percentage.
            text.setText("Battery level: " + battery.getIntExtra("level", 0) * 100 / battery.getIntExtra("scale", 100) + "%");
            button.setText("Battery saver settings");
            button.setOnClickListener(v -> startActivity(new Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS)));
        }
    }
}
