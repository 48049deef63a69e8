/*
 * Undoes the most recent photo edit on click. The last EditAction is popped from the model's
 * history. Its setting is then restored from the newest earlier action of the same type, or
 * through revertAction when there is no such action. After the redraw, the restored model values
 * are pushed back into the panel's sliders, each converted to its slider range. When the history
 * was already empty, the extra controls and sliders are reset and the viewer drops its model.
 */
package app.editor.listeners;

import android.view.View;

import java.util.ArrayList;

import ru.quavilio.texty.customviews.ImageEditorPhoto;
import ru.quavilio.texty.customviews.PhotoViewer;
import app.overlay.EditAction;
import app.overlay.PhotoModel;

public final class PhotoUndoListener implements View.OnClickListener {
    public final ImageEditorPhoto photo;

    public PhotoUndoListener(ImageEditorPhoto photo) {
        this.photo = photo;
    }

    @Override
    public final void onClick(View view) {
        // Without a host listener the click does nothing.
        if (photo.listener != null) {
            // The listener must be a PhotoEditorHost, or this cast throws.
            PhotoViewer photoViewer = ((PhotoEditorHost) photo.listener).editor.photoViewer;
            PhotoModel photoModel = photoViewer.model;
            // This is set only when a model exists with an empty history. A null model leaves it
            // false, so no reset happens below.
            boolean historyEmpty = false;
            if (photoModel != null) {
                ArrayList history = photoModel.history;
                if (history.size() == 0) {
                    historyEmpty = true;
                } else {
                    // Removing the action first means the search below can only find earlier
                    // actions, not the one being undone.
                    EditAction lastAction = (EditAction) history.remove(history.size() - 1);
                    if (history.size() != 0) {
                        // value of the most recent earlier action of the same type
                        Object previousValue = null;
                        // Scans from newest to oldest. Example: for history [opacity 0.5, blur 3,
                        // opacity 0.8], undoing opacity 0.8 finds 0.5, and opacity is set back to
                        // 0.5.
                        for (int i = history.size() - 1; i >= 0; i--) {
                            EditAction action = (EditAction) history.get(i);
                            if (action.type == lastAction.type) {
                                previousValue = action.value;
                                break;
                            }
                        }
                        // No earlier action of this type exists, so the model reverts the action
                        // by itself.
                        if (previousValue == null) {
                            photoModel.revertAction(lastAction);
                        } else {
                            // Each type code has its own boxed value type: Float for 0, 1, 5, 6, 9
                            // and 10, and Integer for 2, 3, 4, 7 and 8. A stored value of another
                            // type makes its cast throw.
                            switch (lastAction.type) {
                                case 0:
                                    photoModel.setOpacity((Float) previousValue);
                                    break;
                                case 1:
                                    photoModel.setBlur((Float) previousValue);
                                    break;
                                case 2:
                                    // The filter fields are assigned directly, so applyFilters
                                    // must follow for the change to take effect.
                                    photoModel.contrast = (Integer) previousValue;
                                    photoModel.applyFilters();
                                    break;
                                case 3:
                                    photoModel.brightness = (Integer) previousValue;
                                    photoModel.applyFilters();
                                    break;
                                case 4:
                                    photoModel.saturation = ((Integer) previousValue).intValue();
                                    photoModel.applyFilters();
                                    break;
                                case 5:
                                    photoModel.exposure = (Float) previousValue;
                                    photoModel.applyFilters();
                                    break;
                                case 6:
                                    photoModel.hue = (Float) previousValue;
                                    photoModel.applyFilters();
                                    break;
                                case 7:
                                    photoModel.pixelSize = (Integer) previousValue;
                                    photoModel.applyFilters();
                                    break;
                                case 8:
                                    photoModel.noise = (Integer) previousValue;
                                    photoModel.applyFilters();
                                    break;
                                case 9:
                                    // Only the X scale is restored; the current Y scale is passed
                                    // through unchanged.
                                    photoModel.setScale((Float) previousValue, photoModel.scaleY);
                                    break;
                                case 10:
                                    photoModel.setScale(photoModel.scaleX, (Float) previousValue);
                                    break;
                                case 11:
                                    // Types 11 and 12 ignore previousValue and call flip with a
                                    // fixed argument.
                                    photoModel.flip(0);
                                    break;
                                case 12:
                                    photoModel.flip(1);
                                    break;
                                default:
                                    break;
                            }
                        }
                    } else {
                        photoModel.revertAction(lastAction);
                    }
                }
                // The redraw runs whenever a model exists, including the empty-history case.
                photoViewer.invalidate();
                // changeListener must be an ImageEditorHolder for this cast to succeed.
                if (photoViewer.changeListener != null) {
                    // sync the sliders with the restored model state
                    PhotoModel current = photoViewer.model;
                    ImageEditorPhoto panel = ((ImageEditorHolder) photoViewer.changeListener).editor.photoEditor;
                    // Opacity in 0..1 becomes a percent: 0.75 gives 75.
                    panel.opacitySeek.setProgress((int) (current.opacity * 100.0F));
                    panel.blurSeek.setProgress((int) current.blurRadius);
                    panel.contrastSeek.setProgress(current.contrast);
                    // Brightness is offset by 255: -255 maps to 0, and 0 maps to 255.
                    panel.brightnessSeek.setProgress(current.brightness + 255);
                    panel.saturationSeek.setProgress((int) current.saturation);
                    // Exposure is scaled by 10: 1.5 gives 15.
                    panel.exposureSeek.setProgress((int) (current.exposure * 10.0F));
                    // Hue is mapped around a center of 127: 0 gives 127, and 90 gives 254.5, which
                    // truncates to 254.
                    panel.hueSeek.setProgress((int) (current.hue * 255.0F / 180.0F + 127.0F));
                    // Pixel size 1 maps to progress 0.
                    panel.pixelSizeSeek.setProgress(current.pixelSize - 1);
                    panel.noiseSeek.setProgress(current.noise);
                    float scaleX = current.scaleX;
                    // Scale 1 maps to 0, and smaller scales map to 100 - scale*100: 0.5 gives 50.
                    panel.scaleXSeek.setProgress((int) (scaleX == 1.0F ? 0.0F : 100.0F - scaleX * 100.0F));
                    float scaleY = current.scaleY;
                    // This is the same mapping as X, with the condition written the other way
                    // round.
                    panel.scaleYSeek.setProgress((int) (scaleY != 1.0F ? 100.0F - scaleY * 100.0F : 0.0F));
                }
            }
            if (historyEmpty) {
                photo.hideExtraControls();
                photo.resetSliders();
                PhotoViewer photoViewer2 = ((PhotoEditorHost) photo.listener).editor.photoViewer;
                // Clearing the model empties the viewer before it is redrawn.
                photoViewer2.model = null;
                photoViewer2.invalidate();
            }
        }
    }
}
