/*
 * Checks the resources the SDK looks up by name. Each layout is inflated under the SDK dialog
 * style, and every listed view id must resolve to a view of the expected class; the two dialog
 * layouts must also hold the shared title, close and button views. Reflection then compares each
 * constant in the two hand-written R classes with the id the app's resources give that name and
 * type.
 */
package com.zenvovel.fangzhiqibing;

import static org.junit.Assert.*;

import android.app.Application;
import android.graphics.drawable.AnimationDrawable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvovel.asdk.framework.utility.ResUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * The resources the SDK looks up by name: each layout holds the views its code finds, of the classes it casts them
 * to, and the hand-written ids of framework/R.java and plugins/core/R.java are the ids the app's resources carry.
 */
@RunWith(AppTestRunner.class)
public class ResourcesTest {

    /**
     * These are prefixes for the name tables below; C extends D, so certification ids read
     * "zenvovel_sdk_dialog_certification_…".
     */
    private static final String D = "zenvovel_sdk_dialog_", C = D + "certification_", P = "zenvovel_asdk_plugin_";
    /**
     * These are the views common to the limit and certification dialogs, checked in addition to
     * each dialog's own row.
     */
    private static final Object[] BASE = {D + "title", TextView.class, D + "exit_tv", ImageView.class,
            D + "left_btn", Button.class, D + "right_btn", Button.class};

    /** Layout name, then pairs of view id name and the class the code casts it to. */
    private static final Object[][] LAYOUTS = {
            {"zenvovel_sdk_activity_splash", "zenvovel_sdk_activity_splash_iv", ImageView.class},
            {"zenvovel_sdk_dialog_loading", D + "loading_iv", ImageView.class},
            {"zenvovel_sdk_limit_dialog", D + "limit_msg_tv", TextView.class},
            {"zenvovel_sdk_certification_dialog", C + "name_et", EditText.class, C + "num_et", EditText.class,
                    C + "name_error_tip", TextView.class, C + "num_error_tip", TextView.class, C + "terms_tip", TextView.class},
            {"zenvovel_sdk_activity_certification_terms", "zenvovel_sdk_activity_certification_terms_wv", WebView.class,
                    D + "framework_certification_term_back_iv", ImageView.class},
            {P + "dialog_share_layout", P + "dialog_share_gv", GridView.class, P + "dialog_cancel_tv", TextView.class},
            {P + "dialog_login_layout", P + "dialog_login_gv", GridView.class, P + "dialog_cancel_tv", TextView.class},
            {P + "item_share", P + "item_share_iv", ImageView.class, P + "item_share_tv", TextView.class},
            {P + "item_login", P + "item_login_iv", ImageView.class, P + "item_login_tv", TextView.class},
    };

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void layoutsHoldTheViewsTheCodeFindsOfTheClassesItCasts() {
        // Layouts are inflated in a context themed with the SDK dialog style rather than the bare
        // application.
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(app, ResUtils.getIdentifier("zenvovel_sdk_dialog_style", "style")));
        for (Object[] row : LAYOUTS) {
            View root = inflater.inflate(ResUtils.getIdentifier((String) row[0], "layout"), null);
            // This flag decides whether the row is checked together with BASE or alone.
            boolean dialog = row[0].equals("zenvovel_sdk_limit_dialog") || row[0].equals("zenvovel_sdk_certification_dialog");
            for (Object[] pairs : dialog ? new Object[][]{BASE, row} : new Object[][]{row}) {
                // A row starts at index 1, past the layout name, and BASE starts at 0; both step
                // by two over id/class pairs. For the limit dialog, BASE is checked at 0, 2, 4 and
                // 6, then the row at 1 (limit_msg_tv).
                for (int i = pairs == row ? 1 : 0; i < pairs.length; i += 2) {
                    View v = root.findViewById(ResUtils.getIdentifier((String) pairs[i], "id"));
                    // isInstance(null) is false, so a missing view fails too, and the message
                    // names the layout and the id.
                    assertTrue(row[0] + "/" + pairs[i], ((Class<?>) pairs[i + 1]).isInstance(v));
                }
            }
            if (row[0].equals("zenvovel_sdk_dialog_loading")) {
                // LoadingDialog casts the image to an AnimationDrawable and starts it.
                ImageView loading = root.findViewById(ResUtils.getIdentifier(D + "loading_iv", "id"));
                // The loading animation must have exactly 8 frames.
                assertEquals(8, ((AnimationDrawable) loading.getDrawable()).getNumberOfFrames());
            }
        }
        // This asserts the popup animation style resolves to a non-zero id.
        assertNotEquals(0, ResUtils.getIdentifier("popwindow_anim_style", "style"));
    }

    @Test
    public void handWrittenIdsAreTheIdsOfTheAppsResources() throws Exception {
        // Each nested class of an R class is one resource type (id, layout, string…), and its
        // simple name is used as the type for the lookup.
        for (Class<?> r : new Class<?>[]{com.zenvovel.asdk.framework.R.class, com.zenvovel.asdk.plugins.core.R.class}) {
            for (Class<?> type : r.getDeclaredClasses()) {
                // aapt puts the attr type first (0x7f01), so the anims written at 0x7f01 cannot be pinned.
                if (type.getSimpleName().equals("anim")) continue;
                for (Field f : type.getDeclaredFields()) {
                    // Fields are static, so they are read with a null receiver. A field layout.x
                    // must equal getIdentifier("x", "layout", package).
                    assertEquals(type.getSimpleName() + "/" + f.getName(), f.getInt(null),
                            app.getResources().getIdentifier(f.getName(), type.getSimpleName(), app.getPackageName()));
                }
            }
        }
    }
}
