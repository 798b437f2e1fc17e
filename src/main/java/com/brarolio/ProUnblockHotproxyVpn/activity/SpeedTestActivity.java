/*
 * Measures download speed on a tap. The URL is read on the UI thread, and the body is downloaded
 * on a new thread that counts the bytes and throws them away. The result is posted back with
 * runOnUiThread because views are only touched on the UI thread. Each tap starts its own thread.
 */
package com.brarolio.ProUnblockHotproxyVpn.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.brarolio.ProUnblockHotproxyVpn.R;
import com.brarolio.ProUnblockHotproxyVpn.util.AppPreferences;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Locale;

/**
 * Measures the download speed of the speed test URL (AppPreferences) on a background thread.
 */
public class SpeedTestActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feature);
        TextView text = (TextView) findViewById(R.id.featureText);
        Button button = (Button) findViewById(R.id.featureButton);
        button.setText("Start speed test");
        button.setOnClickListener(v -> {
            text.setText("Testing...");
            // The URL is read at tap time, so a URL set between taps is used on the next run.
            String url = AppPreferences.getSpeedTestUrl();
            new Thread(() -> {
                String result;
                try (InputStream in = new URL(url).openStream()) {
                    // Timing starts after openStream returns, so connecting and the response
                    // headers are not counted. For example, 1,048,576 bytes in 1e8 ns gives
                    // 1,048,576 * 8e3 / 1e8 = 83.89 Mbit/s.
                    long start = System.nanoTime();
                    long bytes = 0;
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        bytes += n;
                    }
                    // bits per nanosecond * 1000 = Mbit/s
                    result = String.format(Locale.US, "%.2f Mbit/s", bytes * 8e3 / (System.nanoTime() - start));
                } catch (IOException e) {
                    // e.toString() keeps the exception's class name, which is what a caller sees
                    // for a failed request.
                    result = "Download failed: " + e;
                }
                // result is assigned in two branches, so it is not effectively final. The lambda
                // must capture this copy instead.
                String shown = result;
                runOnUiThread(() -> text.setText(shown));
            }).start();
        });
    }
}
