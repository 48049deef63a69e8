/*
 * Robolectric tests for the main screen and what leads off it. They cover which panel shows at
 * start and the app's setup under an older SDK level. They follow the create panel with typed
 * sizes, presets and rejected sizes, then the gallery pick, whose editor opens only once the
 * interstitial closes. They also cover the drawer's rows and the steps the back key takes.
 * slideDrawer, row and clickRow are package helpers that make drawer animations finish, give list
 * rows holders without a real screen, and read back the intent a row started.
 */
package ru.quavilio.texty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.EditText;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.security.Permission;
import java.util.concurrent.TimeUnit;

import managers.ProDialogManager;
import prefs.Prefs;
import ru.quavilio.texty.activity.MainActivity;
import ru.quavilio.texty.customviews.ImageEditor;
import ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Test
    public void startShowsTheMainPanelOnly() {
        MainActivity activity = EditorTestSupport.start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.include_main).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.include_create).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.image_editor).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.include_profile).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.pro_view).getVisibility());
    }

    @Test
    public void belowAndroid10TheAppFindsItsComponentsEnabledAndSetsUp() {
        // SDK_INT is saved before being set to 28, and restored in the finally block, so the
        // change does not leak into later tests.
        int sdk = Build.VERSION.SDK_INT;
        SecurityManager manager = System.getSecurityManager();
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        // While the app sets up, any System.exit throws a SecurityException instead of stopping
        // the test JVM; checkPermission accepts everything, so that restoring the old manager is
        // not refused.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission permission) {
            }
        });
        try {
            // Clearing both singletons first means the asserts can only pass if onCreate created
            // them again.
            Prefs.instance = null;
            ProDialogManager.instance = null;
            RuntimeEnvironment.getApplication().onCreate();
            assertNotNull(Prefs.instance);
            assertNotNull(ProDialogManager.instance);
        } finally {
            System.setSecurityManager(manager);
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void createOpensTheEditorOnACanvasOfTheChosenSizeAfterTheInterstitial() throws Exception {
        MainActivity activity = EditorTestSupport.start();
        activity.findViewById(R.id.btn_menu_create).performClick();
        ((EditText) activity.findViewById(R.id.et_create_width)).setText("300");
        ((EditText) activity.findViewById(R.id.et_create_height)).setText("200");
        activity.findViewById(R.id.iv_create_done).performClick();
        Dialog ad = ShadowDialog.getLatestDialog();
        // The interstitial is up and the editor stays hidden until it is dismissed.
        assertTrue(ad.isShowing());
        assertEquals(View.GONE, activity.imageEditor.getVisibility());
        ad.dismiss();
        ImageEditor editor = activity.imageEditor;
        EditorTestSupport.settle(editor);
        assertEquals(View.VISIBLE, editor.getVisibility());
        assertEquals(300, editor.targetSize.width);
        assertEquals(200, editor.targetSize.height);
        assertNotNull(editor.workingBitmap);
        // The working bitmap keeps the canvas's 3:2 shape within 2 px: for 300x200, 3*200 and
        // 2*300 are both 600.
        assertEquals(3 * editor.workingBitmap.getHeight(), 2 * editor.workingBitmap.getWidth(), 2);
    }

    @Test
    public void aPresetFillsTheSizeMovesTheHighlightAndOpensTheEditor() throws Exception {
        MainActivity activity = EditorTestSupport.start();
        activity.findViewById(R.id.btn_menu_create).performClick();
        assertEquals(View.VISIBLE, activity.createPanel.getVisibility());
        // While the create panel is shown, the drawer is locked closed.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, activity.drawerLayout.getDrawerLockMode(GravityCompat.START));
        row(activity.createVariantsRecycler, 0).itemView.findViewById(R.id.variant_layout).performClick();
        // Picking row 0 and then row 2 checks that the highlight moves: row 2 fills 820 and 312,
        // is the only selected row, and opens as Facebook Cover.
        row(activity.createVariantsRecycler, 2).itemView.findViewById(R.id.variant_layout).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("820", activity.createWidthInput.getText().toString());
        assertEquals("312", activity.createHeightInput.getText().toString());
        assertFalse(row(activity.createVariantsRecycler, 0).itemView.findViewById(R.id.tv_variant_name).isSelected());
        assertTrue(row(activity.createVariantsRecycler, 2).itemView.findViewById(R.id.tv_variant_name).isSelected());
        activity.findViewById(R.id.iv_create_done).performClick();
        ShadowDialog.getLatestDialog().dismiss();
        ImageEditor editor = activity.imageEditor;
        EditorTestSupport.settle(editor);
        assertEquals(View.VISIBLE, editor.getVisibility());
        assertEquals("Facebook Cover", editor.targetSize.name);
        assertEquals(820, editor.targetSize.width);
        assertNotNull(editor.workingBitmap);
    }

    @Test
    public void aBadSizeShowsItsToastAndKeepsTheCreatePanel() {
        MainActivity activity = EditorTestSupport.start();
        activity.findViewById(R.id.btn_menu_create).performClick();
        // Each case gives width, height and the name of the string resource for the expected
        // toast: empty, a letter, a number too big for an int, zero, and a width or height out of
        // range.
        String[][] cases = {
                {"", "300", "error_field_empty"}, {"3a0", "300", "error_digits_only"},
                {"99999999999", "300", "error_number_format"}, {"0", "300", "error_number_format"},
                {"5001", "300", "error_size_out_of_range"}, {"300", "20", "error_size_out_of_range"}};
        for (String[] c : cases) {
            ((EditText) activity.findViewById(R.id.et_create_width)).setText(c[0]);
            ((EditText) activity.findViewById(R.id.et_create_height)).setText(c[1]);
            activity.findViewById(R.id.iv_create_done).performClick();
            // The message is looked up by resource name; the assert message includes the width x
            // height pair, so a failure shows which case broke.
            int res = activity.getResources().getIdentifier(c[2], "string", activity.getPackageName());
            assertEquals(c[0] + "x" + c[1], activity.getString(res), ShadowToast.getTextOfLatestToast());
            assertEquals(View.VISIBLE, activity.createPanel.getVisibility());
            // Panel 1 is the create panel, where every rejected size leaves the user.
            assertEquals(1, activity.mainPresenter.panel);
        }
    }

    @Test
    public void aGalleryPhotoBecomesTheBaseImageAfterTheInterstitial() throws Exception {
        MainActivity activity = EditorTestSupport.start();
        activity.findViewById(R.id.btn_menu_gallery).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The gallery button asks for any image through the document picker; the result is
        // returned with code -1, which is RESULT_OK.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        Bitmap photo = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        shadowOf(activity).receiveResult(pick, -1, new Intent().setData(EditorTestSupport.serve(activity, "red.png", photo)));
        ShadowLooper.idleMainLooper();
        // A non-pro user first sees the interstitial; its close opens the editor.
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertEquals(View.GONE, activity.imageEditor.getVisibility());
        ad.dismiss();
        EditorTestSupport.settle(activity.imageEditor);
        ImageEditor editor = activity.imageEditor;
        assertEquals(View.VISIBLE, editor.getVisibility());
        // The target size takes the photo's own 160x120 under the name Custom, and the red photo
        // shows at the centre.
        assertEquals(160, editor.targetSize.width);
        assertEquals(120, editor.targetSize.height);
        assertEquals("Custom", editor.targetSize.name);
        assertEquals(Color.RED, editor.workingBitmap.getPixel(editor.workingBitmap.getWidth() / 2, editor.workingBitmap.getHeight() / 2));
    }

    @Test
    public void theDrawerRowsShareRateMailOfferProAndMoreApps() {
        MainActivity activity = EditorTestSupport.start();
        assertTrue(activity.versionText.getText().toString().contains("1.0.9"));
        activity.findViewById(R.id.iv_navigation_open).performClick();
        // Each open or close of the drawer needs slideDrawer before its state can be read.
        slideDrawer(activity);
        assertTrue(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        activity.findViewById(R.id.iv_navigation_close).performClick();
        slideDrawer(activity);
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));

        // Row 0 wraps the SEND intent in a chooser, with the share message and share text joined
        // by a space.
        Intent share = clickRow(activity, 0);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(activity.getString(R.string.share_message) + " " + activity.getString(R.string.share_text),
                send.getStringExtra(Intent.EXTRA_TEXT));
        Intent rate = clickRow(activity, 1);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), rate.getDataString());
        // Row 2 also wraps its intent in a chooser, a mailto SENDTO whose text includes the
        // package name as the app id.
        Intent mail = ((Intent) clickRow(activity, 2).getParcelableExtra(Intent.EXTRA_INTENT));
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("App ID: " + activity.getPackageName()));
        // Row 3 starts no activity; it shows the pro view, which the back key closes again.
        assertNull(clickRow(activity, 3));
        assertEquals(View.VISIBLE, activity.proView.getVisibility());
        activity.onBackPressed();
        // More apps: a toast without a store app, the store search with one.
        assertNull(clickRow(activity, 4));
        assertEquals(activity.getString(R.string.error_missing_market), ShadowToast.getTextOfLatestToast());
        Intent search = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Sample Studio"));
        // The store is registered as a resolver for the publisher search intent, so that the
        // second tap on row 4 starts the search and does not show a toast.
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "store";
        store.activityInfo.name = "store.Search";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(search, store);
        assertEquals(search.getData(), clickRow(activity, 4).getData());
    }

    @Test
    public void theBackKeyStepsBackOnePlace() throws Exception {
        MainActivity activity = EditorTestSupport.start();
        activity.findViewById(R.id.iv_navigation_open).performClick();
        slideDrawer(activity);
        assertTrue(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        activity.onBackPressed();
        slideDrawer(activity);
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertEquals(View.VISIBLE, activity.mainPanel.getVisibility());
        // Each back press undoes one step: the open drawer, then the pro view, then the create
        // panel.
        activity.tryProImage.performClick();
        activity.onBackPressed();
        assertEquals(View.GONE, activity.proView.getVisibility());
        activity.findViewById(R.id.btn_menu_create).performClick();
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.mainPanel.getVisibility());
        ImageEditor editor = EditorTestSupport.openCanvas(activity, 300, 200);
        // Back from the editor returns to the main panel, drops the working bitmap and unlocks the
        // drawer; only the next back, on the main panel, finishes the activity.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.mainPanel.getVisibility());
        assertEquals(View.GONE, editor.getVisibility());
        assertNull(editor.workingBitmap);
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, activity.drawerLayout.getDrawerLockMode(GravityCompat.START));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** Lets the drawer's slide run: the host draws no frames by itself, so one draw settles it. */
    static void slideDrawer(MainActivity activity) {
        // Moving the clock on by a second lets the slide's timed steps run, and the one-pixel draw
        // then settles it.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        ShadowLooper.idleMainLooper();
    }

    /** The holder of a list row, laid out when the list has not been yet. */
    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // A list that has never been laid out has no holders yet; a 1080x1920 layout creates them
        // for the rows that fit.
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
        }
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Taps a drawer row and returns the activity it started, if any. */
    static Intent clickRow(MainActivity activity, int position) {
        row(activity.navigationRecycler, position).itemView.findViewById(R.id.nav_item_lay).performClick();
        // Returns null when the tap started no activity.
        return shadowOf(activity).getNextStartedActivity();
    }
}
