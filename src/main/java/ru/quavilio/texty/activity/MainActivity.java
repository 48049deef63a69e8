/*
 * Hosts four panels (main, create, image editor and profile) and acts as the MainView for an
 * AdsController presenter, which drives most behaviour through the interface methods below.
 * onCreate binds the views, wires click listeners, creates the presenter, starts the ads SDK and
 * attaches a BillingManager. onResume re-attaches every presenter listener and replays billing or
 * ad events that arrived while detached. onPause and onDestroy take those links down again.
 * Results from pickers and permission prompts come back here, are matched by request code and are
 * handed to the presenter or the ImageEditor, so presenter.view has to be re-set before each of
 * them.
 */
package ru.quavilio.texty.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.GravityCompat;
import androidx.documentfile.provider.DocumentFile;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.admanager.InterstitialGate;
import app.ads.AdCallbackAdapter;
import app.ads.AdLoadCallback;
import app.ads.AdsController;
import app.ads.AdsController.AdsDialogListener;
import app.ads.AdsEventListener;
import app.ads.AdsController.ImageAdCallback;
import app.ads.LoadBannerTask;
import app.ads.ShowInterstitialTask;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.material.textfield.TextInputEditText;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import app.base.BaseView;
import o6.ProfileCloseClickListener;
import o6.CreateClickListener;
import o6.CreateDoneClickListener;
import o6.GalleryClickListener;
import o6.NavCloseClickListener;
import o6.NavOpenClickListener;
import o6.OneTimeClickListener;
import o6.RateClickListener;
import o6.SubManageClickListener;
import o6.TryProClickListener;
import o6.YearClickListener;

import app.ui.NavigationAdapter;
import app.ui.VariantsAdapter;

import app.admanager.AdCloseHandler;
import app.admanager.AdsManager;

import app.billing.BillingManager;
import app.billing.RestorePurchasesTask;

import ru.quavilio.texty.customviews.ImageEditor;
import ru.quavilio.texty.customviews.ImageEditorGraphics;
import ru.quavilio.texty.customviews.ImageEditorPhoto;
import ru.quavilio.texty.customviews.PhotoViewer;
import ru.quavilio.texty.customviews.ProView;
import ru.quavilio.texty.customviews.SetImageTask;
import ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R;

import app.util.BitmapLoader;

import prefs.Prefs;
import managers.ProDialogManager;

import app.callbacks.EditorCallback;
import app.callbacks.MainView;

import app.overlay.ImageSize;
import app.overlay.PhotoModel;

/**
 * The public view fields stay null until onCreate binds them, so none may be read before
 * setContentView has run.
 */
public class MainActivity extends AppCompatActivity implements MainView {

    public TextView subManageText;
    public TextView profileOneTimeText, profileOneTimeDescText, profileYearText, profileYearDescText, profileRateText, profileRateDescText;
    public TextInputEditText createWidthInput, createHeightInput;
    public TextView versionText;
    public RecyclerView createVariantsRecycler;
    public RecyclerView navigationRecycler;
    public View mainPanel, createPanel, profilePanel;
    public ImageEditor imageEditor;
    public DrawerLayout drawerLayout;
    public ImageView tryProImage;
    public FrameLayout adContainer;
    public ProView proView;
    /**
     * The presenter's view field points back at this activity only while attached;
     * releaseResources sets it to null, which is why later entry points re-assign it before use.
     */
    public AdsController mainPresenter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature request must come before setContentView, because features cannot be
        // changed once content is added.
        getDelegate().requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);

        mainPresenter = new AdsController();
        // The controller is brand new here, so this just attaches the activity; the same guarded
        // assignment recurs in onResume, onActivityResult and onRequestPermissionsResult.
        if (mainPresenter.view == null) {
            mainPresenter.view = this;
        }

        proView = findViewById(R.id.pro_view);

        adContainer = findViewById(R.id.ad_view);
        tryProImage = findViewById(R.id.iv_try_pro);

        drawerLayout = findViewById(R.id.drawer_layout);
        AppCompatImageView closeNavigationButton = findViewById(R.id.iv_navigation_close);
        AppCompatImageView openNavigationButton = findViewById(R.id.iv_navigation_open);
        versionText = findViewById(R.id.tv_navigation_version);
        navigationRecycler = findViewById(R.id.rv_navigation_menu);

        mainPanel = findViewById(R.id.include_main);
        imageEditor = findViewById(R.id.image_editor);
        View menuCreateButton = findViewById(R.id.btn_menu_create);
        View menuGalleryButton = findViewById(R.id.btn_menu_gallery);

        menuCreateButton.setOnClickListener(new CreateClickListener(this));
        menuGalleryButton.setOnClickListener(new GalleryClickListener(this));
        closeNavigationButton.setOnClickListener(new NavCloseClickListener(this));
        openNavigationButton.setOnClickListener(new NavOpenClickListener(this));
        tryProImage.setOnClickListener(new TryProClickListener(this));

        createPanel = findViewById(R.id.include_create);
        createVariantsRecycler = findViewById(R.id.rv_create_variants);
        createHeightInput = findViewById(R.id.et_create_height);
        createWidthInput = findViewById(R.id.et_create_width);
        AppCompatImageView createDoneButton = findViewById(R.id.iv_create_done);
        createDoneButton.setOnClickListener(new CreateDoneClickListener(this));

        profilePanel = findViewById(R.id.include_profile);
        AppCompatImageView closeProfileButton = findViewById(R.id.iv_profile_close);
        profileOneTimeText = findViewById(R.id.tv_profile_one_time);
        profileOneTimeDescText = findViewById(R.id.tv_profile_one_time_desc);
        profileYearText = findViewById(R.id.tv_profile_year);
        profileYearDescText = findViewById(R.id.tv_profile_year_desc);
        profileRateText = findViewById(R.id.tv_profile_rate);
        profileRateDescText = findViewById(R.id.tv_profile_rate_desc);
        subManageText = findViewById(R.id.tv_profile_sub_manage);

        closeProfileButton.setOnClickListener(new ProfileCloseClickListener(this));
        subManageText.setOnClickListener(new SubManageClickListener(this));
        profileRateText.setOnClickListener(new RateClickListener(this));
        profileYearText.setOnClickListener(new YearClickListener(this));
        profileOneTimeText.setOnClickListener(new OneTimeClickListener(this));

        // The SDK is initialised before AdsManager is built and before the request configuration
        // is set, so ad objects created later see both.
        MobileAds.initialize(this);
        AdsManager.instance = new AdsManager(this);
        ArrayList<String> testDeviceIds = new ArrayList<>();
        // The list is empty, so the configuration carries no test device ids.
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build());
        // One adapter instance is both kept on the presenter and handed to createVariantsRecycler
        // through setVariantsAdapter, so both refer to the same object.
        VariantsAdapter variantsAdapter = mainPresenter.variantsAdapter = new VariantsAdapter(new AdCallbackAdapter(mainPresenter));
        MainView view = mainPresenter.view;
        if (view != null) {
            view.setVariantsAdapter(variantsAdapter);
            // The try-pro button is hidden from the start for a user who is already pro.
            mainPresenter.view.setTryProHidden(Prefs.instance.isPro());
            mainPresenter.navigationAdapter = new NavigationAdapter(mainPresenter.view.getActivity(), new AdLoadCallback(mainPresenter));
            // Posted to the UI thread, so ShowInterstitialTask runs after onCreate returns rather
            // than inside it.
            mainPresenter.view.getRunningActivity().runOnUiThread(new ShowInterstitialTask(mainPresenter));
        }

        mainPresenter.startPulseAnimation(tryProImage);

        if (mainPresenter.view != null) {
            // The presenter's panel field and the visible panel are updated together, so later
            // checks against presenter.panel match the screen.
            mainPresenter.panel = 0;
            mainPresenter.view.showPanel(0);
        }

        if (mainPresenter.view != null) {
            // View.post runs LoadBannerTask later on the UI thread, after onCreate has returned,
            // instead of inside this call.
            mainPresenter.view.getAdContainer().post(new LoadBannerTask(mainPresenter));
        }

        // The application context is used so the billing manager does not hold a reference to this
        // activity.
        BillingManager billingManager = new BillingManager(getApplicationContext());
        mainPresenter.billingManager = billingManager;
        AdsEventListener billingListener = mainPresenter.billingListener;
        // An existing listener is kept; only an empty slot gets the presenter's billing listener.
        if (billingManager.listener == null) {
            billingManager.listener = billingListener;
        }
        // Deliver a purchase update that arrived before the listener was attached
        if (billingManager.pendingUpdate) {
            billingListener.onProUnlocked();
            // The flag is cleared right after delivery, so the replay in onResume does not fire
            // onProUnlocked a second time for the same update.
            billingManager.pendingUpdate = false;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // onPause has cleared presenter.view through releaseResources, so it is attached again
        // before anything below reads it.
        if (mainPresenter.view == null) {
            mainPresenter.view = this;
        }
        AdsController presenter = mainPresenter;
        // The dialog manager's listener is pointed at this presenter on each resume.
        ProDialogManager.getInstance().listener = presenter.dialogListener;
        ProDialogManager dialogManager = ProDialogManager.getInstance();
        // A dialog that the manager holds but that is hidden is shown again; this is skipped while
        // the activity is finishing.
        if (!isFinishing()) {
            Dialog dialog = dialogManager.dialog;
            if (dialog != null && !dialog.isShowing()) {
                dialogManager.dialog.show();
            }
        }
        BillingManager billingManager = presenter.billingManager;
        if (billingManager != null) {
            AdsEventListener billingListener = presenter.billingListener;
            if (billingManager.listener == null) {
                billingManager.listener = billingListener;
            }
            // Same replay as in onCreate; it picks up purchase updates that arrived while the
            // activity was paused.
            if (billingManager.pendingUpdate) {
                billingListener.onProUnlocked();
                billingManager.pendingUpdate = false;
            }
            BillingManager restoreManager = presenter.billingManager;
            // A restore of purchases is queued through the manager on every resume, so pro state
            // is re-read after a return from the store or the background.
            restoreManager.executeServiceRequest(new RestorePurchasesTask(restoreManager));
        }
        if (!Prefs.instance.isPro()) {
            AdsManager adsManager = AdsManager.instance;
            // A close handler is only installed for non-pro users, and one that is already set is
            // kept.
            if (adsManager.closeHandler == null) {
                adsManager.closeHandler = presenter.interstitialCallback;
            }
        }
        if (!Prefs.instance.isPro()) {
            AdsManager adsManager = AdsManager.instance;
            BaseAdView bannerView = adsManager.adView;
            if (bannerView != null) {
                bannerView.resume();
                // The banner is resumed and its listener re-applied each time the screen returns.
                adsManager.adView.setAdListener(adsManager.bannerListener);
            }
            // A close that was recorded while no handler existed is delivered now; if there is
            // still no handler the flag stays set for a later resume.
            if (adsManager.pendingClose) {
                AdCloseHandler closeHandler = adsManager.closeHandler;
                if (closeHandler != null) {
                    closeHandler.onClose();
                    adsManager.pendingClose = false;
                }
            }
        }
        MainView view = presenter.view;
        if (view != null) {
            // Both listeners are restored last, because releaseResources set the editor listener
            // and the pro view listener to null during pause.
            view.setEditorListener(presenter.editorCallback);
            presenter.view.setProListener(presenter.proListener);
        }
    }

    @Override
    public final void onDestroy() {
        // releaseResources also calls presenter.releaseResources, so that call runs twice during
        // destroy.
        releaseResources();
        tryProImage.clearAnimation();
        AdsController presenter = mainPresenter;
        presenter.releaseResources();
        // AdsManager.instance is only destroyed for non-pro users.
        if (!Prefs.instance.isPro()) {
            AdsManager.instance.destroy();
        }
        BillingManager billingManager = presenter.billingManager;
        if (billingManager != null) {
            BillingClient billingClient = billingManager.billingClient;
            // The connection is ended whether or not it is still being set up.
            if (billingClient != null) {
                billingManager.billingClient.endConnection();
                // The field is set to null after endConnection, so later null checks see no
                // client.
                billingManager.billingClient = null;
            }
        }
        ProDialogManager.getInstance().release();
        ImageEditor editor = imageEditor;
        // releaseResources has already joined filterProcessor under the same toolMode 5 test, so
        // these images are released only after that thread has ended.
        if (editor.toolMode == 5) {
            editor.mStartImg.release();
            editor.mEndImg.release();
        }
        Thread workerThread = editor.imageSaver;
        // A running save thread is interrupted and the reference dropped; interrupt only asks the
        // thread to stop, and it may keep running until it reacts.
        if (workerThread != null && workerThread.isAlive()) {
            editor.imageSaver.interrupt();
            editor.imageSaver = null;
        }
        // The superclass call comes after all of the activity's own cleanup.
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        // This runs on every pause, so presenter.view and the editor and pro listeners stay null
        // until onResume restores them; the call can block while waiting for the filter thread.
        releaseResources();
        super.onPause();
    }

    @Override
    public final void closeActivity() {
        finish();
    }

    /**
     * Detaches the presenter, the editor listener and the pro view listener; when toolMode is 5 it
     * blocks the calling thread until filterProcessor has ended.
     */
    public final void releaseResources() {
        mainPresenter.releaseResources();
        mainPresenter.view = null;
        ImageEditor editor = imageEditor;
        editor.editorListener = null;
        if (editor.toolMode == 5) {
            Thread renderThread = editor.filterProcessor;
            // join has no timeout, so the UI thread waits as long as the render thread keeps
            // running.
            if (renderThread != null && renderThread.isAlive()) {
                // Keep waiting for the render thread until the join is not interrupted
                boolean retry;
                do {
                    retry = true;
                    try {
                        editor.filterProcessor.join();
                        retry = false;
                    } catch (InterruptedException e) {}
                } while (retry);
            }
        }
        proView.proListener = null;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Opening a picker paused this activity and cleared presenter.view, and a result is
        // delivered before onResume, so the view is attached here first.
        if (mainPresenter.view == null) {
            mainPresenter.view = this;
        }
        AdsController presenter = mainPresenter;
        if (presenter.view != null) {
            DocumentFile documentFile = null;
            switch (requestCode) {
                // Request 101: a picked image becomes the base of a new canvas sized from the
                // decoded bitmap.
                case 101:
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        Uri uri = data.getData();
                        if (uri == null) {
                            break;
                        }
                        BaseView baseView = presenter.view;
                        Bitmap bitmap;
                        if (baseView != null) {
                            try {
                                // The display's pixel width and height are passed as the size
                                // bounds for decoding.
                                bitmap = BitmapLoader.loadBitmap(baseView.getActivity(), uri, Resources.getSystem().getDisplayMetrics().widthPixels,
                                        Resources.getSystem().getDisplayMetrics().heightPixels);
                                // A null bitmap or one with a zero or negative side is treated the
                                // same as a failed load.
                                if (bitmap == null || bitmap.getHeight() <= 0 || bitmap.getWidth() <= 0) {
                                    bitmap = null;
                                }
                            } catch (OutOfMemoryError e) {
                                presenter.view.showToast(R.string.oom_error);
                                bitmap = null;
                            }
                        } else {
                            bitmap = null;
                        }
                        if (bitmap != null) {
                            // The size comes straight from the decoded bitmap; a 1080 by 1920
                            // result gives ImageSize(1080, 1920, -1, "Custom").
                            presenter.imageSize = new ImageSize(bitmap.getWidth(), bitmap.getHeight(), -1, "Custom");
                            presenter.pendingBitmap = bitmap;
                            // When an interstitial is shown, the bitmap stays in pendingBitmap and no
                            // panel switch happens here.
                            if (!InterstitialGate.showIfLoaded()) {
                                MainView view = presenter.view;
                                if (view != null) {
                                    presenter.panel = 2;
                                    view.showPanel(2);
                                }
                                // setEditorImage works on its own copy of the bitmap, so recycling
                                // the original right afterwards is allowed.
                                presenter.view.setEditorImage(presenter.imageSize, bitmap);
                                presenter.pendingBitmap.recycle();
                                presenter.pendingBitmap = null;
                            }
                        }
                    }
                    break;
                // Request 102: the picked image is loaded synchronously into the editor's photo
                // viewer as an extra layer.
                case 102:
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        Uri uri = data.getData();
                        if (uri == null) {
                            break;
                        }
                        presenter.view.loadImageFromUri(uri);
                    }
                    break;
                case 103:
                    // A folder was chosen: create a new PNG document in it and save the image there
                    if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                        Uri treeUri = data.getData();
                        Context context = presenter.view.getActivity();
                        // The tree URI is turned into the document URI of the chosen folder
                        // itself, which createDocument needs as its parent.
                        Uri folderUri = DocumentsContract.buildDocumentUriUsingTree(treeUri,
                                DocumentsContract.getTreeDocumentId(treeUri));
                        // Taking a persistable read and write permission keeps access to the folder
                        // after a restart.
                        presenter.view.getActivity().grantUriPermission(presenter.view.getActivity().getPackageName(), treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        presenter.view.getActivity().getContentResolver().takePersistableUriPermission(treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        // The name carries a timestamp down to the second, in the pattern
                        // texty_yyyyMMdd_HHmmss.png.
                        String fileName = "texty_"
                                + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".png";
                        Uri fileUri = null;
                        try {
                            fileUri = DocumentsContract.createDocument(context.getContentResolver(), folderUri, "image/png", fileName);
                        } catch (Exception e) {
                            // The save is skipped, and the user is told.
                            presenter.view.showToast(R.string.error_save_file);
                        }
                        // createDocument may return null without throwing; in that case
                        // documentFile stays null and the switch ends with no save.
                        if (fileUri != null) {
                            documentFile = DocumentFile.fromSingleUri(context, fileUri);
                        }
                        if (documentFile == null) {
                            break;
                        }
                        // startWorker interrupts any save that is still running before it starts
                        // this one.
                        presenter.view.startWorker(documentFile);
                    }
                    break;
                default:
                    break;
            }
        }
        // The superclass is called for every request code, after the activity's own handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The permission dialog also pauses the activity, so the presenter's view is re-attached
        // before the result is read.
        if (mainPresenter.view == null) {
            mainPresenter.view = this;
        }
        AdsController presenter = mainPresenter;
        BaseView baseView = presenter.view;
        if (baseView != null) {
            // 100 is the permission for picking a file and 104 is the permission for saving.
            if (requestCode != 100) {
                if (requestCode == 104 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    presenter.saveImage();
                }
            } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // A position of -1 means no picker is waiting; it is reset after opening so a
                // later grant does not open the picker again.
                int position = presenter.pendingPosition;
                if (position != -1) {
                    presenter.openFilePicker(position);
                    presenter.pendingPosition = -1;
                }
            } else {
                baseView.showToast(R.string.permission_not_granted);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public final void onBackPressed() {
        // An open drawer takes the back press; only with the drawer closed does the presenter
        // handle it.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.close();
        } else {
            mainPresenter.onPrimaryAction();
        }
    }

    @Override
    public final void showPanel(int panel) {
        mainPanel.setVisibility(panel == 0 ? View.VISIBLE : View.GONE);
        createPanel.setVisibility(panel == 1 ? View.VISIBLE : View.GONE);
        imageEditor.setVisibility(panel == 2 ? View.VISIBLE : View.GONE);
        profilePanel.setVisibility(panel == 3 ? View.VISIBLE : View.GONE);
        if (panel != 0) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    @Override
    public final void requestTryPro() {
        // Restarts the pulse on the try-pro image through the presenter.
        mainPresenter.startPulseAnimation(tryProImage);
    }

    @Override
    public final boolean isProVisible() {
        // Only VISIBLE counts; INVISIBLE and GONE both return false.
        return proView.getVisibility() == View.VISIBLE;
    }

    @Override
    public final void setProListener(AdsDialogListener listener) {
        proView.proListener = listener;
    }

    @Override
    public final void setVariantsAdapter(VariantsAdapter variantsAdapter) {
        // The adapter replaces whatever the create-variants list was showing before.
        createVariantsRecycler.setAdapter(variantsAdapter);
    }

    @Override
    public final void setNavigationAdapter(NavigationAdapter adapter) {
        navigationRecycler.setAdapter(adapter);
    }

    @Override
    public final void setCreateSize(int width, int height) {
        // Both fields receive plain decimal text, so 1080 becomes "1080".
        createHeightInput.setText(String.valueOf(height));
        createWidthInput.setText(String.valueOf(width));
    }

    @Override
    public final void setTryProHidden(boolean hide) {
        tryProImage.setVisibility(hide ? View.GONE : View.VISIBLE);
        // Clearing the animation stops the pulse when the button is hidden; showing the button
        // does not restart it.
        if (hide) {
            tryProImage.clearAnimation();
        }
    }

    @Override
    public final void setEditorImage(ImageSize size, Bitmap image) {
        ImageEditor editor = imageEditor;
        Bitmap imageCopy;
        if (image != null) {
            if (!image.isRecycled()) {
                imageCopy = image.copy(Bitmap.Config.ARGB_8888, true);
            } else {
                imageCopy = null;
            }
        } else {
            imageCopy = null;
        }
        editor.resetEditor();
        editor.targetSize = size;
        editor.workspace.post(new SetImageTask(editor, imageCopy));
    }

    @Override
    public final void clearEditor() {
        ImageEditor editor = imageEditor;
        // Resetting happens before onClose, so the listener sees an empty editor; while paused the
        // listener is null and nothing is told.
        editor.resetEditor();
        EditorCallback callback = editor.editorListener;
        if (callback != null) {
            callback.onClose();
        }
    }

    @Override
    public final void updateProState() {
        ImageEditor editor = imageEditor;
        // The colour picker mark and the graphics badge are shown only for non-pro users; the text
        // editor updates its own mark.
        editor.colorPickerProMark.setVisibility(Prefs.instance.isPro() ? View.GONE : View.VISIBLE);
        editor.textEditor.updateProMark();
        ImageEditorGraphics graphics = editor.graphicsEditor;
        if (Prefs.instance.isPro()) {
            graphics.proBadge.setVisibility(View.GONE);
        } else {
            graphics.proBadge.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void showVersion() {
        versionText.setText("Version app 1.0.9");
    }

    @Override
    public final MainActivity getRunningActivity() {
        // Returns the activity itself, as getActivity does.
        return this;
    }

    @Override
    public final MainActivity getActivity() {
        return this;
    }

    @Override
    public final FrameLayout getAdContainer() {
        return adContainer;
    }

    @Override
    public final void startWorker(DocumentFile file) {
        ImageEditor editor = imageEditor;
        Thread workerThread = editor.imageSaver;
        if (workerThread != null && workerThread.isAlive()) {
            editor.imageSaver.interrupt();
            editor.imageSaver = null;
        }
        (editor.imageSaver = editor.new ImageSaver(file)).start();
    }

    @Override
    public final void setEditorListener(ImageAdCallback listener) {
        imageEditor.editorListener = listener;
    }

    @Override
    public final void loadImageFromUri(Uri uri) {
        ImageEditor editor = imageEditor;
        Bitmap bitmap = BitmapLoader.loadBitmap(editor.getContext(), uri, editor.canvasWidth, editor.canvasHeight);
        if (bitmap != null && bitmap.getHeight() > 0 && bitmap.getWidth() > 0) {
            PhotoViewer viewer = editor.photoViewer;
            PhotoModel photo = new PhotoModel(viewer.getContext());
            viewer.model = photo;
            // The photo keeps two mutable copies, a working bitmap and an untouched original, so
            // the decoded source can be recycled straight away.
            Bitmap photoBitmap = bitmap.copy(bitmap.getConfig(), true);
            photo.bitmap = photoBitmap;
            photo.originalBitmap = photoBitmap.copy(photoBitmap.getConfig(), true);
            bitmap.recycle();
            // Current, initial and original sizes all begin at the decoded size.
            photo.width = photo.bitmap.getWidth();
            photo.initialWidth = photo.bitmap.getWidth();
            photo.originalWidth = photo.bitmap.getWidth();
            photo.height = photo.bitmap.getHeight();
            photo.initialHeight = photo.bitmap.getHeight();
            photo.originalHeight = photo.bitmap.getHeight();
            // Center the photo inside the viewer
            int left = (viewer.getWidth() >> 1) - (photo.bitmap.getWidth() >> 1);
            int top = (viewer.getHeight() >> 1) - (photo.bitmap.getHeight() >> 1);
            float leftF;
            float topF;
            photo.bounds = new RectF(leftF = left, topF = top, photo.bitmap.getWidth() + left, photo.bitmap.getHeight() + top);
            photo.initialBounds = new RectF(leftF, topF, photo.bitmap.getWidth() + left, photo.bitmap.getHeight() + top);
            Matrix matrix = photo.matrix = new Matrix();
            RectF bounds = photo.bounds;
            // The matrix starts as a pure translation to the top-left corner of the bounds, with
            // no scale.
            matrix.postTranslate(bounds.left, bounds.top);
            photo.scaledWidth = photo.bounds.width();
            photo.scaledHeight = photo.bounds.height();
            // savedBounds is a separate copy, so later changes to bounds do not change it.
            photo.loaded = true;
            photo.savedBounds = new RectF(photo.bounds);
            viewer.invalidate();
            ImageEditorPhoto photoPanel = editor.photoEditor;
            // Toolbar, size control and opacity control are shown only after a photo has loaded
            // successfully.
            photoPanel.toolbar.setVisibility(View.VISIBLE);
            photoPanel.sizeControl.setVisibility(View.VISIBLE);
            photoPanel.opacityControl.setVisibility(View.VISIBLE);
            editor.photoEditor.refresh();
        }
    }

    @Override
    public final void loadFile(File file) {
        ImageEditor editor = imageEditor;
        // This thread is not stored in imageSaver, so startWorker and onDestroy do not interrupt
        // it.
        editor.new ImageSaver(file).start();
    }

    @Override
    public final void showToast(int stringId) {
        // The application context is used, and the toast is shown with the long duration.
        Toast.makeText(getApplicationContext(), stringId, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void setColorPickerColor(int color) {
        // Sets the picker's initial colour rather than replacing a choice already made.
        imageEditor.colorPicker.setInitialColor(color);
    }

    @Override
    public final void refreshControls() {
        // Calls updateProState, refreshing every pro marker in the editor.
        updateProState();
    }

    @Override
    public final void startActivityFor(Intent intent, int code) {
        startActivityForResult(intent, code);
    }

    @Override
    public final void setProVisible(int panel, boolean visible) {
        // While the pro view is shown the drawer is locked closed; once it is hidden, the lock
        // follows the same panel rule as showPanel.
        proView.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            drawerLayout.setDrawerLockMode(
                panel != 0 ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : DrawerLayout.LOCK_MODE_UNLOCKED
            );
        }
    }

    @Override
    public final void updateSubscription(String subscriptions) {
        // The value must be non-null, because equals is called on it. "sub_unlimited_one_time"
        // hides every purchase option and shows the rate entry. "sub_unlimited_yearly" shows the
        // manage link and the one-time option with the second description. Any other value shows
        // the manage link, the one-time option and the yearly option, with the first description.
        if (subscriptions.equals("sub_unlimited_one_time")) {
            subManageText.setVisibility(View.GONE);
            profileRateText.setVisibility(View.VISIBLE);
            profileRateDescText.setVisibility(View.VISIBLE);
            profileOneTimeDescText.setVisibility(View.GONE);
            profileOneTimeText.setVisibility(View.GONE);
            profileYearDescText.setVisibility(View.GONE);
            profileYearText.setVisibility(View.GONE);
            return;
        } else if (subscriptions.equals("sub_unlimited_yearly")) {
            subManageText.setVisibility(View.VISIBLE);
            profileRateText.setVisibility(View.GONE);
            profileRateDescText.setVisibility(View.GONE);
            profileOneTimeDescText.setVisibility(View.VISIBLE);
            profileOneTimeText.setVisibility(View.VISIBLE);
            profileYearDescText.setVisibility(View.GONE);
            profileYearText.setVisibility(View.GONE);
            profileOneTimeDescText.setText(R.string.profile_one_time_desc_2);
            return;
        }
        subManageText.setVisibility(View.VISIBLE);
        profileRateText.setVisibility(View.GONE);
        profileRateDescText.setVisibility(View.GONE);
        profileOneTimeDescText.setVisibility(View.VISIBLE);
        profileOneTimeText.setVisibility(View.VISIBLE);
        profileYearDescText.setVisibility(View.VISIBLE);
        profileYearText.setVisibility(View.VISIBLE);
        profileOneTimeDescText.setText(R.string.profile_one_time_desc_1);
    }
}
