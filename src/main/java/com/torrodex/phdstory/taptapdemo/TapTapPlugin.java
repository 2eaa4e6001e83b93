/*
 * Exposes TapTap login and an anti-addiction compliance check to JavaScript as a Capacitor plugin
 * named TapTap. load reads the client id from string resources and sets up the login helper and
 * compliance UI kit with it, skipping all setup when the id is blank. Both plugin methods first go
 * through configured, which rejects them with NOT_CONFIGURED in that case. login resolves with the
 * cached profile, or else starts an interactive login whose callback settles the call.
 * startCompliance parks its call in complianceCall, and the kit's callback later resolves it with
 * a result code and extras.
 */
package com.torrodex.phdstory.taptapdemo;

import android.text.TextUtils;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;
import com.tapsdk.antiaddiction.Config;
import com.tapsdk.antiaddictionui.AntiAddictionUIKit;
import com.taptap.sdk.AccessToken;
import com.taptap.sdk.AccountGlobalError;
import com.taptap.sdk.Profile;
import com.taptap.sdk.TapLoginHelper;

import java.util.Map;

@CapacitorPlugin(name = "TapTap")
public final class TapTapPlugin extends Plugin {

    /**
     * The pending startCompliance call; non-null only while a check runs, and cleared by
     * onComplianceResult.
     */
    private PluginCall complianceCall;

    @Override
    public void load() {
        // Trimming makes an id of only whitespace count as unset.
        String clientId = getContext().getString(R.string.taptap_client_id).trim();
        if (TextUtils.isEmpty(clientId)) {
            return;
        }

        TapLoginHelper.init(getContext(), clientId);
        Config config = new Config.Builder()
            .withClientId(clientId)
            .showSwitchAccount(false)
            .useAgeRange(true)
            .build();
        AntiAddictionUIKit.init(getActivity(), config);
        AntiAddictionUIKit.setAntiAddictionCallback(this::onComplianceResult);
    }

    /**
     * Rereads the resource instead of remembering what load did; it rejects the call itself, so
     * callers only need to return on false.
     */
    private boolean configured(PluginCall call) {
        if (!TextUtils.isEmpty(getContext().getString(R.string.taptap_client_id).trim())) {
            return true;
        }
        call.reject("TAPTAP_CLIENT_ID is not configured", "NOT_CONFIGURED");
        return false;
    }

    private JSObject profileResult(Profile profile) {
        JSObject result = new JSObject();
        result.put("openId", profile.getOpenid());
        result.put("name", profile.getName());
        return result;
    }

    @PluginMethod
    public void login(PluginCall call) {
        if (!configured(call)) {
            return;
        }

        Profile current = TapLoginHelper.getCurrentProfile();
        if (current != null) {
            call.resolve(profileResult(current));
            return;
        }

        // Registered before login starts; each outcome unregisters the callback after settling the
        // call, so a later login can register its own.
        TapLoginHelper.registerLoginCallback(new TapLoginHelper.TapLoginResultCallback() {
            @Override
            public void onLoginSuccess(AccessToken token) {
                Profile profile = TapLoginHelper.getCurrentProfile();
                if (profile == null) {
                    call.reject("TapTap profile unavailable", "PROFILE_UNAVAILABLE");
                } else {
                    call.resolve(profileResult(profile));
                }
                TapLoginHelper.unregisterLoginCallback();
            }

            @Override
            public void onLoginCancel() {
                call.reject("Login cancelled", "LOGIN_CANCELLED");
                TapLoginHelper.unregisterLoginCallback();
            }

            @Override
            public void onLoginError(AccountGlobalError error) {
                call.reject(error == null ? "TapTap login failed" : error.getMessage(), "LOGIN_ERROR");
                TapLoginHelper.unregisterLoginCallback();
            }
        });

        // Capacitor runs plugin methods off the main thread, so the login screen is posted to the
        // UI thread.
        getActivity().runOnUiThread(() -> TapLoginHelper.startTapLogin(getActivity(), "basic_info"));
    }

    @PluginMethod
    public void startCompliance(PluginCall call) {
        if (!configured(call)) {
            return;
        }

        String openId = call.getString("openId");
        if (TextUtils.isEmpty(openId)) {
            call.reject("openId required", "INVALID_ACCOUNT");
            return;
        }

        // The kit reports through one shared callback with no link to a request, so only one check
        // may be pending at a time.
        if (complianceCall != null) {
            call.reject("Compliance check already running", "ALREADY_RUNNING");
            return;
        }

        complianceCall = call;
        getActivity().runOnUiThread(() -> AntiAddictionUIKit.startupWithTapTap(getActivity(), openId));
    }

    /**
     * Takes and clears the pending call before resolving, so a new check can start; results
     * arriving with nothing pending are dropped.
     */
    private void onComplianceResult(int code, Map<String, Object> extras) {
        PluginCall call = complianceCall;
        if (call == null) {
            return;
        }
        complianceCall = null;

        JSObject result = new JSObject();
        result.put("code", code);
        // Null extras become an empty object, so JavaScript always gets an object here.
        result.put("extras", extras == null ? new JSObject() : new org.json.JSONObject(extras));
        call.resolve(result);
    }
}
