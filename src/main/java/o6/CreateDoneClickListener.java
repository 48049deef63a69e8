package o6;

import android.view.View;

import app.admanager.InterstitialGate;

import app.ads.AdsController;
import app.overlay.ImageSize;
import ru.quavilio.texty.activity.MainActivity;

/**
 * Create panel "done": checks both size fields (parseSize toasts what is wrong) and opens the
 * editor on a blank canvas of that size, after the interstitial when one is shown.
 */
public final class CreateDoneClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public CreateDoneClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AdsController presenter = activity.mainPresenter;
        // With no view, nothing can be shown, so the tap is ignored.
        if (presenter.view == null) {
            return;
        }
        int width = presenter.parseSize(String.valueOf(activity.createWidthInput.getText()));
        // -1 marks an invalid field; parseSize has already told the user.
        if (width == -1) {
            return;
        }
        int height = presenter.parseSize(String.valueOf(activity.createHeightInput.getText()));
        if (height == -1) {
            return;
        }
        // A chosen preset keeps its icon and name while the fields still hold its size.
        ImageSize preset = presenter.imageSize;
        // A preset is kept only when both numbers still match; any other size, or no preset,
        // becomes Custom with icon -1.
        if (preset == null || preset.width != width || preset.height != height) {
            presenter.imageSize = new ImageSize(width, height, -1, "Custom");
        }
        // As with a picked photo: a shown interstitial opens the editor when it closes
        // (AdsController.InterstitialCallback), with no pending bitmap a blank canvas.
        if (!InterstitialGate.showIfLoaded()) {
            // No interstitial shown: open the editor at once with a blank canvas (null bitmap).
            presenter.panel = 2;
            presenter.view.showPanel(2);
            presenter.view.setEditorImage(presenter.imageSize, null);
        }
    }
}
