// Stand-in for TapTap's anti-addiction SDK: a dialog takes the place of TapTap's compliance screen.
package com.tapsdk.antiaddictionui;

import android.app.Activity;
import android.app.AlertDialog;

import com.tapsdk.antiaddiction.Config;

import java.util.Map;

public final class AntiAddictionUIKit {

    public interface AntiAddictionCallback {
        void onCallback(int code, Map<String, Object> extras);
    }

    private static AntiAddictionCallback callback;

    public static void init(Activity activity, Config config) {}

    public static void setAntiAddictionCallback(AntiAddictionCallback callback) {
        AntiAddictionUIKit.callback = callback;
    }

    // TapTap's codes: 500, the player may play; 1000, the player left.
    public static void startupWithTapTap(Activity activity, String openId) {
        new AlertDialog.Builder(activity)
            .setTitle("TapTap compliance check for " + openId)
            .setCancelable(false)
            .setPositiveButton("Play", (dialog, which) -> callback.onCallback(500, null))
            .setNegativeButton("Quit", (dialog, which) -> callback.onCallback(1000, Map.of("openId", openId)))
            .show();
    }
}
