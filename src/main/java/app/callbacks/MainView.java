/*
 * Lists what the AdsController presenter asks of the main screen: switching panels, showing or
 * hiding the pro offer, giving the editor an image, a Uri or a file, wiring adapters and
 * listeners, and starting activities or closing. Because it extends BaseView, the same object also
 * supplies the activity and the toasts.
 */
package app.callbacks;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.FrameLayout;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;

import app.ads.AdsController.AdsDialogListener;
import app.ads.AdsController.ImageAdCallback;
import app.base.BaseView;
import app.overlay.ImageSize;
import app.ui.NavigationAdapter;
import app.ui.VariantsAdapter;

/** The main screen as the AdsController presenter drives it (MainActivity). */
public interface MainView extends BaseView {
    void showPanel(int panel);

    void requestTryPro();

    boolean isProVisible();

    void setProListener(AdsDialogListener listener);

    void setVariantsAdapter(VariantsAdapter variantsAdapter);

    void setNavigationAdapter(NavigationAdapter adapter);

    void setCreateSize(int width, int height);

    void setTryProHidden(boolean hide);

    void setEditorImage(ImageSize size, Bitmap image);

    void clearEditor();

    void updateProState();

    void showVersion();

    FrameLayout getAdContainer();

    void startWorker(DocumentFile file);

    void setEditorListener(ImageAdCallback listener);

    void loadImageFromUri(Uri uri);

    void loadFile(File file);

    /**
     * ConfirmHexDialogListener casts the dialog's context to MainView and calls this with the
     * colour parsed from a valid hex text.
     */
    void setColorPickerColor(int color);

    void refreshControls();

    void startActivityFor(Intent intent, int code);

    void setProVisible(int panel, boolean visible);

    void updateSubscription(String subscriptions);

    void closeActivity();
}
