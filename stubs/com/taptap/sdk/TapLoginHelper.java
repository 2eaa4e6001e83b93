// Stand-in for TapTap's sign-in SDK: a dialog takes the place of TapTap's authorization screen.
package com.taptap.sdk;

import static java.nio.charset.StandardCharsets.UTF_8;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

import java.util.UUID;

public final class TapLoginHelper {

    public interface TapLoginResultCallback {
        void onLoginSuccess(AccessToken token);
        void onLoginCancel();
        void onLoginError(AccountGlobalError error);
    }

    private static String clientId;

    private static Profile profile;

    private static TapLoginResultCallback callback;

    public static void init(Context context, String clientId) {
        TapLoginHelper.clientId = clientId;
    }

    public static Profile getCurrentProfile() {
        return profile;
    }

    public static void registerLoginCallback(TapLoginResultCallback callback) {
        TapLoginHelper.callback = callback;
    }

    public static void unregisterLoginCallback() {
        callback = null;
    }

    /**
     * In this stub `permissions` is ignored, whereas TapTap's SDK requests those scopes on its
     * authorization screen.
     */
    public static void startTapLogin(Activity activity, String... permissions) {
        EditText name = new EditText(activity);
        new AlertDialog.Builder(activity)
            .setTitle("TapTap account name")
            .setView(name)
            .setCancelable(false)
            .setPositiveButton("Authorize", (dialog, which) -> authorize(name.getText().toString()))
            .setNegativeButton("Cancel", (dialog, which) -> callback.onLoginCancel())
            .show();
    }

    private static void authorize(String name) {
        if (name.isEmpty()) {
            callback.onLoginError(new AccountGlobalError("TapTap account name required"));
            return;
        }
        // The same client ID and name give the same openid.
        profile = new Profile(UUID.nameUUIDFromBytes((clientId + "/" + name).getBytes(UTF_8)).toString(), name);
        callback.onLoginSuccess(new AccessToken());
    }
}
