/*
 * Coordinates the main screen's panels, ads and pro-upgrade prompts around a MainView that can be
 * null, so most methods return early or skip UI calls once it is gone. The panel field records
 * which panel is shown. onPrimaryAction, ImageAdCallback and InterstitialCallback move it between
 * panels, alongside view.showPanel. LoadBannerTask installs interstitialCallback into the shared
 * AdsManager, and releaseResources clears that and the other listeners held by shared managers.
 * The controller also checks typed image sizes, opens the system image picker and picks the output
 * path for saved images.
 */
package app.ads;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.google.android.gms.ads.BaseAdView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R;

import app.billing.BillingManager;
import app.overlay.ImageSize;
import app.ui.NavigationAdapter;
import app.ui.VariantsAdapter;

import app.admanager.AdCloseHandler;
import app.admanager.AdsManager;

import prefs.Prefs;
import managers.ProDialogManager;

import app.view.BannerListener;
import app.callbacks.EditorCallback;
import app.callbacks.MainView;
import app.callbacks.ProHost;

public final class AdsController {
    /**
     * Null once the screen is gone. Code here checks it before UI calls, except parseSize, which
     * expects it to be set.
     */
    public MainView view;
    public NavigationAdapter navigationAdapter;
    public VariantsAdapter variantsAdapter;
    public int pendingPosition = -1;

    /**
     * Stays null until assigned elsewhere; releaseResources clears its listener only when it is
     * set.
     */
    public BillingManager billingManager = null;
    /**
     * Bitmap waiting for the editor. InterstitialCallback.onClose passes it on, then recycles it
     * and sets this back to null, so it is used at most once.
     */
    public Bitmap pendingBitmap = null;
    public final AdsEventListener billingListener = new AdsEventListener(this);

    public final BannerCallback dialogListener = new BannerCallback();
    public final AdsDialogListener proListener = new AdsDialogListener();
    public final ImageAdCallback editorCallback = new ImageAdCallback();
    public final InterstitialCallback interstitialCallback = new InterstitialCallback();
    /**
     * Panel currently shown. From 0, onPrimaryAction closes the activity. InterstitialCallback
     * opens 2 with the editor image. From 1 and 3, onPrimaryAction returns to 0.
     */
    public int panel = 0;
    /**
     * Size handed to the editor together with the image; it is cleared when leaving panel 1 or 3.
     */
    public ImageSize imageSize = null;
    /**
     * Runs a three-step pulse on targetView, then asks the view to offer pro. After a 3000 ms
     * delay the view shrinks to 0.8 over 1000 ms, grows to 1.3 over 1000 ms, then returns to 1.0
     * over 1000 ms, so requestTryPro comes about 6000 ms after the call. Pro users get neither the
     * animation nor the prompt.
     */
    public final void startPulseAnimation(final ImageView targetView) {
        if (Prefs.instance.isPro()) {
            return;
        }
        // Pivots of 0.5 relative to the view keep the scaling centred on it.
        Animation scaleAnimation = new ScaleAnimation(
                1.0f, 0.8f,
                1.0f, 0.8f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        scaleAnimation.setDuration(1000);
        scaleAnimation.setStartOffset(3000);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Each step starts at the scale the previous one ended at (0.8, then 1.3), so the
                // view does not jump. Each step is started from the previous one's onAnimationEnd,
                // which keeps them in order.
                Animation scaleUpAnimation = new ScaleAnimation(
                        0.8f, 1.3f,
                        0.8f, 1.3f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f
                );
                scaleUpAnimation.setDuration(1000);
                scaleUpAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        Animation scaleDownAnimation = new ScaleAnimation(
                                1.3f, 1.0f,
                                1.3f, 1.0f,
                                Animation.RELATIVE_TO_SELF, 0.5f,
                                Animation.RELATIVE_TO_SELF, 0.5f
                        );
                        scaleDownAnimation.setDuration(1000);
                        scaleDownAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // The view may be gone by the end of the six seconds, hence the
                                // check before prompting.
                                if (view != null) {
                                    view.requestTryPro();
                                }
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                        if (targetView != null) {
                            targetView.startAnimation(scaleDownAnimation);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                if (targetView != null) {
                    targetView.startAnimation(scaleUpAnimation);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        targetView.startAnimation(scaleAnimation);
    }

    /**
     * Returns a size from 40 to 5000 inclusive, or -1 after showing an error toast. Empty input
     * gives error_field_empty and "12a" gives error_digits_only. "99999999999" is all digits but
     * overflows int, giving error_number_format, as does "0". "39" and "5001" give the range
     * error, while "40" returns 40.
     */
    public final int parseSize(String sizeString) {
        if (TextUtils.isEmpty(sizeString)) {
            view.showToast(R.string.error_field_empty);
            return -1;
        } else if (!TextUtils.isDigitsOnly(sizeString)) {
            view.showToast(R.string.error_digits_only);
            return -1;
        } else {
            int size;
            try {
                size = Integer.parseInt(sizeString);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                view.showToast(R.string.error_number_format);
                return -1;
            }
            // Digits-only input cannot carry a sign, so this branch catches only zero values such
            // as "0" or "000".
            if (size <= 0) {
                view.showToast(R.string.error_number_format);
                return -1;
            } else if (size < 40 || size > 5000) {
                view.showToast(R.string.error_size_out_of_range);
                return -1;
            }
            return size;
        }
    }
    /**
     * Detaches this controller from the shared managers so they stop calling into it. In the free
     * version it removes the interstitial close handler and pauses the banner after removing its
     * listener. In every case it clears the pro dialog listener, hides that dialog if it is
     * showing, and clears the billing listener when a billing manager is set.
     */
    public final void releaseResources() {
        if (!Prefs.instance.isPro()) {
            AdsManager.instance.closeHandler = null;
        }
        if (!Prefs.instance.isPro()) {
            AdsManager manager = AdsManager.instance;
            BaseAdView bannerView = manager.adView;
            if (bannerView != null) {
                bannerView.setAdListener(null);
                manager.adView.pause();
            }
        }
        ProDialogManager.getInstance().listener = null;
        ProDialogManager dialogManager = ProDialogManager.getInstance();
        Dialog dialog = dialogManager.dialog;
        if (dialog != null && dialog.isShowing()) {
            dialogManager.dialog.hide();
        }
        if (billingManager != null) {
            billingManager.listener = null;
        }
    }
    /**
     * Handles the back-like main action in a fixed priority. A visible pro overlay is only hidden.
     * Otherwise panels 1 and 3 go back to panel 0, panel 2 clears the editor while panel stays 2,
     * and panel 0 closes the activity. Any other panel value does nothing.
     */
    public final void onPrimaryAction() {
        if (view == null) {
            return;
        }
        if (view.isProVisible()) {
            view.setProVisible(panel, false);
            return;
        }
        switch (panel) {
            case 1:
            case 3:
                // Cleared before returning to panel 0, so the size chosen here is not carried into
                // a later setEditorImage call.
                imageSize = null;
                if (view != null) {
                    panel = 0;
                    view.showPanel(0);
                }
                break;
            case 2:
                view.clearEditor();
                break;
            case 0:
                view.closeActivity();
                break;
        }
    }

    /**
     * Asks for an openable image document with read permission granted on the returned URI. If no
     * activity handles ACTION_OPEN_DOCUMENT, it retries with ACTION_GET_CONTENT. An
     * ActivityNotFoundException from that second launch is not caught and reaches the caller.
     */
    public final void openFilePicker(int requestCode) {
        if (view == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        try {
            view.startActivityFor(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();

            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            view.startActivityFor(intent, requestCode);
        }
    }
    /**
     * Picks the output path only: a PNG named texty_ plus a yyyyMMdd_HHmmss timestamp, in a Texty
     * folder at the external storage root, which is then passed to view.loadFile. Two saves within
     * the same second get the same name.
     */
    public final void saveImage() {
        if (view == null) {
            return;
        }

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String outputFileName = "texty_" + timeStamp + ".png";

        File file = new File(Environment.getExternalStorageDirectory()
                + File.separator + "Texty");

        // mkdirs also creates any missing parent folders of Texty.
        if (!file.exists()) {
            file.mkdirs();
        }

        File path = new File(file, outputFileName);
        view.loadFile(path);
    }

    public final class BannerCallback implements BannerListener {
    }

    public final class AdsDialogListener implements ProHost {
        /** The controller this listener belongs to. */
        public final AdsController controller = AdsController.this;
    }

    public final class ImageAdCallback implements EditorCallback {
        /** The controller this callback belongs to. */
        public final AdsController controller = AdsController.this;

        /**
         * Shows the pro overlay over the current panel; the next onPrimaryAction then only hides
         * it.
         */
        @Override
        public void onEvent() {
            if (view != null) {
                view.setProVisible(panel, true);
            }
        }

        /** The editor was left: back to the main panel. */
        @Override
        public void onClose() {
            if (view != null) {
                panel = 0;
                view.showPanel(0);
            }
        }
    }

    /**
     * LoadBannerTask installs this as AdsManager.closeHandler; when the interstitial closes, it
     * opens panel 2 and fills the editor.
     */
    public final class InterstitialCallback implements AdCloseHandler {
        /** The controller this handler belongs to. */
        public AdsController owner() {
            return AdsController.this;
        }

        @Override
        public void onClose() {
            if (view != null) {
                panel = 2;
                view.showPanel(2);
                // A recycled or absent bitmap still opens the editor, with a null image and the
                // current imageSize. A usable one is passed on, recycled right after the call and
                // dropped, so a later close does not pass it again.
                if (pendingBitmap != null && !pendingBitmap.isRecycled()) {
                    view.setEditorImage(imageSize, pendingBitmap);
                    pendingBitmap.recycle();
                    pendingBitmap = null;
                } else {
                    view.setEditorImage(imageSize, null);
                }
            }
        }
    }
}
