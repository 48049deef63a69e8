/*
 * Handles the photo background radio group. The yes option shows the colour picker, hides the
 * transparency view and reapplies the editor's background colour. The no option is allowed only
 * when Prefs reports a pro user.
 */
package app.editor.listeners;

import android.view.View;
import android.widget.RadioGroup;

import app.ads.AdsController;
import app.callbacks.EditorCallback;
import ru.quavilio.texty.customviews.ImageEditor;
import ru.quavilio.texty.customviews.ImageEditorPhoto;
import ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R;
import prefs.Prefs;

public final class PhotoColorCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final ImageEditorPhoto photo;

    public PhotoColorCheckListener(ImageEditorPhoto photo) {
        this.photo = photo;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int id) {
        ImageEditorPhoto p = photo;
        switch (id) {
            case R.id.rb_photo_color_no:
                // For pro users, the picker hides, the transparency view shows and mainImage's
                // background is cleared.
                if (Prefs.instance.isPro()) {
                    p.colorLayout.setVisibility(View.GONE);
                    if (p.listener != null) {
                        ImageEditor editor = ((PhotoEditorHost) p.listener).editor;
                        editor.transparentBackground.setVisibility(View.VISIBLE);
                        editor.mainImage.setBackground(null);
                    }
                } else {
                    // Other users are pushed back to yes, and the editor callback's onEvent fires.
                    // check() reports to the group's listener, so if this listener is installed on
                    // the group, the yes branch also runs.
                    p.colorGroup.check(R.id.rb_photo_color_yes);
                    if (p.listener != null) {
                        EditorCallback callback = ((PhotoEditorHost) p.listener).editor.editorListener;
                        if (callback != null) {
                            ((AdsController.ImageAdCallback) callback).onEvent();
                        }
                    }
                }
                break;
            case R.id.rb_photo_color_yes:
                p.colorLayout.setVisibility(View.VISIBLE);
                if (p.listener != null) {
                    ImageEditor editor = ((PhotoEditorHost) p.listener).editor;
                    editor.transparentBackground.setVisibility(View.GONE);
                    ImageEditor.applyBackgroundColor(editor);
                }
                break;
            default:
                break;
        }
    }
}
