/*
 * Checks the pro offer, purchase handling and ads of the main activity under Robolectric.
 * Purchases are injected straight into the presenter's billing manager as Purchase objects built
 * from JSON, and the main looper is then idled so the posted updates take effect. The tests also
 * pause and resume the activity through a controller, to check that purchases and an ad close
 * arriving while it is away are held until it resumes. State is read from stored preferences, view
 * visibility, toasts, started intents and the ad manager.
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
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import app.admanager.AdsManager;
import app.overlay.NavigationItem;
import app.ui.NavigationAdapter;
import prefs.Prefs;
import ru.quavilio.texty.activity.MainActivity;
import ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R;

@RunWith(RobolectricTestRunner.class)
public class ProTest {
    @Test
    public void theProOfferOpensFromTryProAndCloses() {
        MainActivity activity = EditorTestSupport.start();
        // The try-pro image is animated as soon as the activity starts.
        assertNotNull(activity.tryProImage.getAnimation());
        activity.tryProImage.performClick();
        assertEquals(View.VISIBLE, activity.proView.getVisibility());
        activity.findViewById(R.id.iv_pro_close).performClick();
        assertEquals(View.GONE, activity.proView.getVisibility());
    }

    @Test
    public void buyingWithoutPaymentChangesNothing() {
        MainActivity activity = EditorTestSupport.start();
        activity.tryProImage.performClick();
        // Every buy button, in the offer and the profile, is clicked with no purchase delivered.
        // None of them may unlock pro, show a toast or record a plan.
        for (int id : new int[]{R.id.tv_pro_weekly, R.id.tv_pro_yearly, R.id.tv_pro_one_time, R.id.tv_profile_year, R.id.tv_profile_one_time}) {
            activity.findViewById(id).performClick();
            ShadowLooper.idleMainLooper();
        }
        assertFalse(Prefs.instance.isPro());
        assertNull(ShadowToast.getLatestToast());
        assertEquals(View.VISIBLE, activity.proView.getVisibility());
        assertEquals(View.VISIBLE, activity.tryProImage.getVisibility());
        // The single child of the ad container is the banner, which stays while the user is not
        // pro.
        assertEquals(1, activity.adContainer.getChildCount());
        assertEquals("", boughtSku());
    }

    @Test
    public void aPurchaseUnlocksPro() throws Exception {
        MainActivity activity = EditorTestSupport.start();
        activity.tryProImage.performClick();
        // The JSON uses the productIds array form, which Purchase reads as well as the single
        // productId form used elsewhere.
        deliver(activity, "{\"productIds\":[\"sub_unlimited_weekly\"],\"purchaseState\":0,\"purchaseToken\":\"w\",\"acknowledged\":false}");
        ShadowLooper.idleMainLooper();
        assertTrue(Prefs.instance.isPro());
        assertEquals(activity.getString(R.string.pro_version_activated), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.proView.getVisibility());
        assertEquals(View.GONE, activity.tryProImage.getVisibility());
        // Unlocking removes the banner and drops any loaded interstitial.
        assertEquals(0, activity.adContainer.getChildCount());
        assertNull(AdsManager.instance.interstitialAd);
        assertEquals(View.GONE, activity.imageEditor.colorPickerProMark.getVisibility());
        NavigationItem row = (NavigationItem) ((NavigationAdapter) activity.navigationRecycler.getAdapter()).items.get(3);
        assertEquals(3, row.id);
        assertEquals("sub_unlimited_weekly", boughtSku());
        activity.findViewById(R.id.tv_pro_yearly).performClick();
        // Once pro, a buy button only reports that pro is already active.
        assertEquals(activity.getString(R.string.pro_version_already_active), ShadowToast.getTextOfLatestToast());
        // A pro user started again gets no ads and no try-pro, and the profile row.
        MainActivity again = EditorTestSupport.start();
        assertEquals(0, again.adContainer.getChildCount());
        assertEquals(View.GONE, again.tryProImage.getVisibility());
        assertEquals(3, ((NavigationItem) ((NavigationAdapter) again.navigationRecycler.getAdapter()).items.get(3)).id);
    }

    @Test
    public void aPendingPurchaseUnlocksNothing() throws Exception {
        MainActivity activity = EditorTestSupport.start();
        // Purchase state 4 is the pending state in the purchase JSON, so nothing is unlocked and
        // no plan is recorded.
        deliver(activity, "{\"productId\":\"sub_unlimited_yearly\",\"purchaseState\":4,\"purchaseToken\":\"p\"}");
        ShadowLooper.idleMainLooper();
        assertFalse(Prefs.instance.isPro());
        assertEquals(View.VISIBLE, activity.tryProImage.getVisibility());
        assertEquals(1, activity.adContainer.getChildCount());
        assertEquals("", boughtSku());
    }

    @Test
    public void purchasesAreRestoredOnResumeAndWhenAlreadyOwned() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        MainActivity activity = controller.get();
        controller.pause();
        // A purchase arriving while the activity is away waits for it.
        deliver(activity, "{\"productId\":\"sub_unlimited_one_time\",\"purchaseState\":1,\"purchaseToken\":\"o\"}");
        assertFalse(Prefs.instance.isPro());
        assertEquals(1, activity.mainPresenter.billingManager.purchases.size());
        controller.resume();
        ShadowLooper.idleMainLooper();
        assertTrue(Prefs.instance.isPro());
        assertEquals(View.GONE, activity.tryProImage.getVisibility());
        // The resume's restore asked the store again; the stand-in store holds no purchase.
        assertEquals(0, activity.mainPresenter.billingManager.purchases.size());
        deliver(activity, "{\"productId\":\"sub_unlimited_one_time\",\"purchaseState\":1,\"purchaseToken\":\"o\"}");
        assertEquals(1, activity.mainPresenter.billingManager.purchases.size());
        // Response code 7, the billing library's already-owned code, arrives with no purchase
        // list. Once the looper runs it empties the held list, as the resume's restore did.
        activity.mainPresenter.billingManager.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(7).build(), null);
        ShadowLooper.idleMainLooper();
        assertEquals(0, activity.mainPresenter.billingManager.purchases.size());
    }

    @Test
    public void aPurchaseFromTheStoreThreadLandingAfterThePauseIsKept() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        MainActivity activity = controller.get();
        Purchase bought = new Purchase("{\"productId\":\"sub_unlimited_weekly\",\"purchaseState\":1,\"purchaseToken\":\"w\"}", "");
        // The update arrives off the main thread and finishes before the pause. The posted work
        // still sets pro when the looper runs while the activity is paused.
        Thread store = new Thread(() -> activity.mainPresenter.billingManager.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(0).build(),
                Collections.singletonList(bought)));
        store.start();
        store.join();
        controller.pause();
        ShadowLooper.idleMainLooper();
        assertTrue(Prefs.instance.isPro());
        controller.resume();
        assertEquals(View.GONE, activity.tryProImage.getVisibility());
    }

    @Test
    public void updateSubscriptionShowsTheOffersLeftForEachPlan() {
        MainActivity activity = EditorTestSupport.start();
        // A one-time plan leaves only the rate entry. A yearly plan offers one-time and manage,
        // and a weekly plan adds the yearly offer. The one-time description differs between the
        // yearly and weekly cases.
        activity.updateSubscription("sub_unlimited_one_time");
        assertShown(activity, false, false, true, false);
        activity.updateSubscription("sub_unlimited_yearly");
        assertShown(activity, false, true, false, true);
        assertEquals(activity.getString(R.string.profile_one_time_desc_2), activity.profileOneTimeDescText.getText().toString());
        activity.updateSubscription("sub_unlimited_weekly");
        assertShown(activity, true, true, false, true);
        assertEquals(activity.getString(R.string.profile_one_time_desc_1), activity.profileOneTimeDescText.getText().toString());
    }

    @Test
    public void aPlanBoughtFromTheProfileShowsThere() throws Exception {
        MainActivity activity = EditorTestSupport.start();
        deliver(activity, "{\"productId\":\"sub_unlimited_weekly\",\"purchaseState\":1,\"purchaseToken\":\"w\"}");
        ShadowLooper.idleMainLooper();
        // Opening the profile row after a weekly purchase shows the weekly layout. A later
        // one-time purchase updates the open panel.
        assertNull(MainScreenTest.clickRow(activity, 3));
        assertShown(activity, true, true, false, true);
        deliver(activity, "{\"productId\":\"sub_unlimited_one_time\",\"purchaseState\":1,\"purchaseToken\":\"o\"}");
        ShadowLooper.idleMainLooper();
        assertShown(activity, false, false, true, false);
    }

    @Test
    public void theProfilePanelManagesRatesAndCloses() throws Exception {
        MainActivity activity = EditorTestSupport.start();
        // The support helper's purchase is recorded as the yearly plan, so the yearly offer is
        // hidden in the profile.
        EditorTestSupport.buyPro(activity);
        assertEquals("sub_unlimited_yearly", boughtSku());
        assertNull(MainScreenTest.clickRow(activity, 3));
        assertEquals(View.VISIBLE, activity.profilePanel.getVisibility());
        assertEquals(View.GONE, activity.profileYearText.getVisibility());
        activity.subManageText.performClick();
        Intent manage = shadowOf(activity).getNextStartedActivity();
        // The manage link carries both the bought plan and the app's package.
        assertEquals("https://play.google.com/store/account/subscriptions?sku=sub_unlimited_yearly&package="
                + activity.getPackageName(), manage.getDataString());
        // Rate is shown only for the one-time plan, so the plan is switched before it is clicked.
        activity.updateSubscription("sub_unlimited_one_time");
        activity.profileRateText.performClick();
        assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.iv_profile_close).performClick();
        assertEquals(View.VISIBLE, activity.mainPanel.getVisibility());
        // Closing the profile returns to the main panel, which the presenter records as panel 0.
        assertEquals(0, activity.mainPresenter.panel);
    }

    @Test
    public void nonProUsersGetABannerAndAnInterstitialBeforeTheEditor() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        MainActivity activity = controller.get();
        View banner = activity.adContainer.getChildAt(0);
        assertEquals(View.VISIBLE, banner.getVisibility());
        activity.findViewById(R.id.btn_menu_gallery).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        Bitmap photo = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        // −1 is Activity.RESULT_OK; the picked 100×80 photo should open the editor, but an
        // interstitial is shown first.
        shadowOf(activity).receiveResult(pick, -1, new Intent().setData(EditorTestSupport.serve(activity, "blue.png", photo)));
        ShadowLooper.idleMainLooper();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // Closed while the activity is away: the close waits for the resume.
        controller.pause();
        // Dismissed while paused, the close is only marked pending and the editor stays hidden
        // until the resume handles it.
        ad.dismiss();
        ShadowLooper.idleMainLooper();
        assertTrue(AdsManager.instance.pendingClose);
        assertEquals(View.GONE, activity.imageEditor.getVisibility());
        controller.resume();
        EditorTestSupport.settle(activity.imageEditor);
        assertFalse(AdsManager.instance.pendingClose);
        assertEquals(View.VISIBLE, activity.imageEditor.getVisibility());
        // The editor opens with the picked photo's width of 100.
        assertEquals(100, activity.imageEditor.targetSize.width);
        assertNotNull(activity.imageEditor.workingBitmap);
    }

    /**
     * Wraps the JSON in a Purchase with an empty signature and delivers it with response code 0,
     * the billing library's OK code.
     */
    private static void deliver(MainActivity activity, String json) throws Exception {
        activity.mainPresenter.billingManager.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(0).build(),
                Collections.singletonList(new Purchase(json, "")));
    }

    private static String boughtSku() {
        // An empty string means no plan has been recorded.
        return Prefs.instance.preferences.getString("PREF_BOUGHT_SKU", "");
    }

    /**
     * Each offer is checked together with its description text; only the manage entry has no
     * description.
     */
    private static void assertShown(MainActivity activity, boolean year, boolean oneTime, boolean rate, boolean manage) {
        assertEquals(year, activity.profileYearText.getVisibility() == View.VISIBLE);
        assertEquals(year, activity.profileYearDescText.getVisibility() == View.VISIBLE);
        assertEquals(oneTime, activity.profileOneTimeText.getVisibility() == View.VISIBLE);
        assertEquals(oneTime, activity.profileOneTimeDescText.getVisibility() == View.VISIBLE);
        assertEquals(rate, activity.profileRateText.getVisibility() == View.VISIBLE);
        assertEquals(rate, activity.profileRateDescText.getVisibility() == View.VISIBLE);
        assertEquals(manage, activity.subManageText.getVisibility() == View.VISIBLE);
    }
}
