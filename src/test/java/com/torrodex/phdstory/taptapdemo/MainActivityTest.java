/*
 * Tests MainActivity under Robolectric by sending TapTap plugin calls through the WebView's
 * JavaScript bridge, as a web page would. `call` posts a message with the next `callbackId` and
 * runs the loopers. `answer` clicks a button on the newest AlertDialog, first typing a name when
 * one is given. `reply` reads the last evaluated JavaScript and checks that its `callbackId`
 * matches the shared counter. Each step therefore expects `reply` to follow the `call` or `answer`
 * whose result it checks.
 */
package com.torrodex.phdstory.taptapdemo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.EditText;

import com.getcapacitor.MessageHandler;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    private ShadowWebView webView;

    private int callbackId;

    @Before
    public void start() {
        // This package is set before the activity is built, so the bridge finds a WebView package
        // and version when it starts.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.webview";
        info.versionName = "120.0";
        ShadowWebView.setCurrentWebViewPackage(info);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        webView = shadowOf(activity.getBridge().getWebView());
    }

    @Test
    public void startRegistersTapTapPlugin() {
        assertTrue(activity.getBridge().getPlugin("TapTap").getInstance() instanceof TapTapPlugin);
    }

    @Test
    public void login() throws Exception {
        call("login", "{}");
        // The first login: Cancel answers call 1 with an error.
        answer(AlertDialog.BUTTON_NEGATIVE, "");
        assertEquals("LOGIN_CANCELLED", reply("error").getString("code"));
        call("login", "{}");
        // Authorize with an empty name takes the stub's error path rather than the cancel path.
        answer(AlertDialog.BUTTON_POSITIVE, "");
        assertEquals("LOGIN_ERROR", reply("error").getString("code"));
        call("login", "{}");
        answer(AlertDialog.BUTTON_POSITIVE, "Ada");
        JSONObject profile = reply("data");
        assertEquals("Ada", profile.getString("name"));
        assertFalse(profile.getString("openId").isEmpty());
        // The session stays: no dialog this time.
        call("login", "{}");
        assertEquals(profile.toString(), reply("data").toString());
    }

    @Test
    public void startCompliance() throws Exception {
        String account = "{\"openId\":\"p1\"}";
        call("startCompliance", "{}");
        assertEquals("INVALID_ACCOUNT", reply("error").getString("code"));
        call("startCompliance", account);
        call("startCompliance", account);
        assertEquals("ALREADY_RUNNING", reply("error").getString("code"));
        // Ids so far: 1 was rejected, 2 opened the dialog and 3 got ALREADY_RUNNING; clicking Play
        // answers call 2.
        answer(AlertDialog.BUTTON_POSITIVE, null);
        // Lowers the counter to 2 so `reply` checks the answer to the pending call, not the
        // rejected one; the next `call` raises it back to 3.
        callbackId--;
        // The stub passes null extras for Play, and the plugin's answer still holds an empty
        // `extras` object.
        assertEquals("{\"code\":500,\"extras\":{}}", reply("data").toString());
        call("startCompliance", account);
        answer(AlertDialog.BUTTON_NEGATIVE, null);
        assertEquals("{\"code\":1000,\"extras\":{\"openId\":\"p1\"}}", reply("data").toString());
    }

    private void call(String method, String options) {
        MessageHandler bridge = (MessageHandler) webView.getJavascriptInterface("androidBridge");
        // `options` goes into the message unquoted, so it must be JSON object text.
        bridge.postMessage("{\"type\":\"message\",\"callbackId\":\"" + ++callbackId
            + "\",\"pluginId\":\"TapTap\",\"methodName\":\"" + method + "\",\"options\":" + options + "}");
        idle();
    }

    private void answer(int button, String name) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (name != null) {
            ((EditText) shadowOf(dialog).getView()).setText(name);
        }
        dialog.getButton(button).performClick();
        idle();
    }

    private JSONObject reply(String key) throws Exception {
        String js = webView.getLastEvaluatedJavascript();
        // Keeps the text between the first '(' and the final character, which is taken to be the
        // closing ')', and parses that as the reply.
        JSONObject reply = new JSONObject(js.substring(js.indexOf('(') + 1, js.length() - 1));
        assertEquals(String.valueOf(callbackId), reply.getString("callbackId"));
        return reply.getJSONObject(key);
    }

    private static void idle() {
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idle();
        }
        // The main looper runs again last, so tasks posted to it while the other loopers ran are
        // done before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
