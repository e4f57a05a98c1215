/*
 * Shows LimitDialog on a bare Robolectric activity and checks how the Health buttons map onto the
 * left and right buttons and what each action reports. Each dialog gets a certification listener
 * that appends success, skip or fail to heard, so the order of callbacks can be compared as one
 * string. setUp passes the activity to Sdk.onStart before any dialog is built.
 */
package com.zenvovel.asdk.framework.antiaddiction.limit;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.google.gson.Gson;
import com.zenvovel.asdk.framework.Sdk;
import com.zenvovel.asdk.framework.antiaddiction.certification.CertificationDialog;
import com.zenvovel.asdk.framework.net.entity.Health;
import com.zenvovel.asdk.framework.utility.ResUtils;
import com.zenvovel.fangzhiqibing.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The limit dialog's button placement and actions. */
@RunWith(AppTestRunner.class)
public class LimitDialogTest {

    private final List<String> heard = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Sdk.getInstance().onStart(activity);
    }

    private static Health health(String buttons) {
        // Builds a Health from JSON text; an empty buttons string gives an empty buttons array.
        return new Gson().fromJson("{\"title\":\"提示\",\"msg\":\"内容\",\"buttons\":[" + buttons + "]}", Health.class);
    }

    private static String btn(String name, String action, int index) {
        return "{\"name\":\"" + name + "\",\"action\":\"" + action + "\",\"index\":" + index + "}";
    }

    private static Button button(Dialog d, String side) {
        // Button views are found by resource name, zenvovel_sdk_dialog_left_btn or
        // zenvovel_sdk_dialog_right_btn, through ResUtils.
        return d.findViewById(ResUtils.getIdentifier("zenvovel_sdk_dialog_" + side + "_btn", "id"));
    }

    private LimitDialog show(Health h) {
        LimitDialog d = new LimitDialog(activity, h);
        d.setCertificationListener(new CertificationDialog.CertificationListener() {
            public void onSuccess() { heard.add("success"); }
            public void onSkip() { heard.add("skip"); }
            public void onFail(int code, String msg) { heard.add("fail"); }
        });
        d.show();
        return d;
    }

    @Test
    public void oneButtonGoesRightAndATwoButtonHealthBringsTheLeftBack() {
        // A single button lands on the right and the left one is hidden.
        LimitDialog d = show(health(btn("知道了", "confirm", 0)));
        assertEquals("知道了", button(d, "right").getText().toString());
        assertEquals(View.GONE, button(d, "left").getVisibility());

        // With two buttons, index 0 goes left and index 1 goes right whatever their order in the
        // list: confirm is listed second but has index 0, so it shows on the left.
        d.updateHealth(health(btn("跳过", "skip_real_name", 1) + "," + btn("确定", "confirm", 0)));
        assertEquals(View.VISIBLE, button(d, "left").getVisibility());
        assertEquals("确定", button(d, "left").getText().toString());
        assertEquals("跳过", button(d, "right").getText().toString());

        // An update with no buttons keeps the labels already shown, so the right button still
        // reads 跳过.
        d.updateHealth(health(""));
        assertEquals("跳过", button(d, "right").getText().toString());
        // Clicking confirm and then skip_real_name records success and then skip, and the dialog
        // ends up closed.
        button(d, "left").performClick();
        button(d, "right").performClick();
        assertEquals("[success, skip]", heard.toString());
        assertFalse(d.isShowing());
    }

    @Test
    public void optionalRealNameOpensCertificationWhoseSkipCompletes() {
        // Here skip_real_name has index 0 and goes left, while real_name_not_must has index 1 and
        // goes right.
        LimitDialog d = show(health(btn("稍后", "skip_real_name", 0) + "," + btn("去认证", "real_name_not_must", 1)));
        // The optional real-name action closes the limit dialog and opens a CertificationDialog;
        // its left skip button closes it and reports onSkip to the same listener.
        button(d, "right").performClick();
        Dialog cert = ShadowDialog.getLatestDialog();
        assertTrue(cert instanceof CertificationDialog && cert.isShowing() && !d.isShowing());
        assertEquals("跳过", button(cert, "left").getText().toString());
        button(cert, "left").performClick();
        assertFalse(cert.isShowing());
        assertEquals("[skip]", heard.toString());
    }
}
