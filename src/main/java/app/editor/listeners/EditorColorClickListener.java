/*
 * Applies the colour chosen in the shared colour picker to the editor panel picked by
 * selectedColor: 0 is photo background, 1 is text background, 2 is text, 3 is graphics shapes and
 * 4 is the drawing pen. Each branch stores the colour in that panel, saves it in Prefs and pushes
 * it to the GraphicsViewer through the panel's host listener when one is set. It then puts the
 * colour at the front of that panel's recent-colour list, saves the list and rebuilds the swatch
 * row. The picker is hidden afterwards whatever the value was.
 */
package app.editor.listeners;

import android.view.View;

import java.util.ArrayList;

import colors.ColorMixer;
import prefs.Prefs;
import app.overlay.OverlayItem;
import app.overlay.ShapeTool;
import app.overlay.TextOverlay;
import ru.quavilio.texty.customviews.GraphicsViewer;
import ru.quavilio.texty.customviews.ImageEditor;
import ru.quavilio.texty.customviews.ImageEditorDraw;
import ru.quavilio.texty.customviews.ImageEditorGraphics;
import ru.quavilio.texty.customviews.ImageEditorPhoto;
import ru.quavilio.texty.customviews.ImageEditorText;

public final class EditorColorClickListener implements View.OnClickListener {
    public final ImageEditor editor;

    public EditorColorClickListener(ImageEditor editor) {
        this.editor = editor;
    }

    @Override
    public final void onClick(View v) {
        ImageEditor imageEditor = editor;
        // selectedColor tells which panel opened the colour picker
        int i = imageEditor.selectedColor;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        // Value 4 is the draw panel; a value outside 0 to 4 matches no branch, so
                        // only the picker is hidden.
                        if (i == 4) {
                            ImageEditorDraw draw = imageEditor.drawEditor;
                            draw.penColor = imageEditor.colorPicker.getColor();
                            Prefs.instance.putInt(draw.penColor, "PREF_DRAW_CURRENT_COLOR");
                            final DrawEditorHost host = (DrawEditorHost) draw.listener;
                            if (host != null) {
                                // The viewer gets the pen colour mixed with draw.opacity by
                                // ColorMixer, while Prefs keeps the unmixed penColor.
                                host.editor.graphicsViewer.setDrawColor(ColorMixer.blend(draw.penColor, draw.opacity));
                            }
                            draw.updatePenPreview();
                            // Inserting at index 0 and then removing the last entry keeps the
                            // history at its old length, for example 8 stays 8. A colour already
                            // in the list is not removed, so it can appear twice.
                            draw.colors.add(0, draw.penColor);
                            final ArrayList<Integer> list2 = draw.colors;
                            list2.remove(list2.size() - 1);
                            Prefs.instance.putList("PREF_DRAW_COLORS", draw.colors);
                            // The row is cleared now, and the filler is posted so it runs later on
                            // the UI message queue rather than inside this click.
                            draw.colorItems.removeAllViews();
                            draw.colorItems.post(new ColorPaletteFiller(draw));
                        }
                    } else {
                        final ImageEditorGraphics graphics = imageEditor.graphicsEditor;
                        graphics.currentColor = imageEditor.colorPicker.getColor();
                        Prefs.instance.putInt(graphics.currentColor, "PREF_GRAPHICS_CURRENT_COLOR");
                        final EditorGraphicsHost host = (EditorGraphicsHost) graphics.listener;
                        if (host != null) {
                            OverlayItem selected = host.editor.graphicsViewer.selected;
                            // Only a selected ShapeTool is recoloured; if no overlay or a
                            // different kind is selected, the colour only becomes the default for
                            // later shapes.
                            if (selected != null && (selected instanceof ShapeTool)) {
                                selected.setTextColor(graphics.currentColor);
                                host.editor.graphicsViewer.invalidate();
                            }
                        }
                        graphics.savedColors.add(0, graphics.currentColor);
                        final ArrayList<Integer> l2 = graphics.savedColors;
                        l2.remove(l2.size() - 1);
                        Prefs.instance.putList("PREF_GRAPHICS_COLORS", graphics.savedColors);
                        graphics.colorItems.removeAllViews();
                        graphics.colorItems.post(new GraphicsColorSwatchFiller(graphics));
                    }
                } else {
                    final ImageEditorText textEditor = imageEditor.textEditor;
                    int selectedTextColor = imageEditor.colorPicker.getColor();
                    // colorMode: 1 stroke, 2 glow, otherwise the text colour itself
                    int i2 = textEditor.colorMode;
                    if (i2 == 1) {
                        textEditor.strokeColor = selectedTextColor;
                        Prefs.instance.putInt(selectedTextColor, "PREF_TEXT_STROKE_COLOR");
                        TextEditorHost host = (TextEditorHost) textEditor.listener;
                        if (host != null) {
                            // Stroke and glow are handed to the viewer as settings, whereas the
                            // fill branch below recolours only a selected TextOverlay.
                            host.editor.graphicsViewer.setTextStrokeColor(textEditor.strokeColor);
                        }
                        ImageEditorText.fillPreview(textEditor.strokeColorPreview, textEditor.strokeColor);
                    } else if (i2 != 2) {
                        textEditor.currentTextColor = selectedTextColor;
                        Prefs.instance.putInt(selectedTextColor, "PREF_TEXT_CURRENT_COLOR");
                        TextEditorHost host = (TextEditorHost) textEditor.listener;
                        if (host != null) {
                            GraphicsViewer viewer = host.editor.graphicsViewer;
                            OverlayItem selected = viewer.selected;
                            if (selected != null && (selected instanceof TextOverlay)) {
                                selected.setTextColor(textEditor.currentTextColor);
                                viewer.invalidate();
                            }
                        }
                        ImageEditorText.fillPreview(textEditor.colorPreview, textEditor.currentTextColor);
                    } else {
                        textEditor.glowColor = selectedTextColor;
                        Prefs.instance.putInt(selectedTextColor, "PREF_TEXT_GLOW_COLOR");
                        TextEditorHost host = (TextEditorHost) textEditor.listener;
                        if (host != null) {
                            host.editor.graphicsViewer.setTextGlowColor(textEditor.glowColor);
                        }
                        ImageEditorText.fillPreview(textEditor.glowColorPreview, textEditor.glowColor);
                    }
                    // Fill, stroke and glow all share this single savedColors history, so picking
                    // a glow colour also shifts the fill swatches.
                    textEditor.savedColors.add(0, selectedTextColor);
                    final ArrayList<Integer> l3 = textEditor.savedColors;
                    l3.remove(l3.size() - 1);
                    Prefs.instance.putList("PREF_TEXT_COLORS", textEditor.savedColors);
                    textEditor.colorsItems.removeAllViews();
                    textEditor.colorsItems.post(new TextColorSwatchLoader(textEditor));
                }
            } else {
                final ImageEditorText textEditor = imageEditor.textEditor;
                textEditor.currentBgColor = imageEditor.colorPicker.getColor();
                Prefs.instance.putInt(textEditor.currentBgColor, "PREF_TEXT_BG_CURRENT_COLOR");
                TextEditorHost host = (TextEditorHost) textEditor.listener;
                if (host != null) {
                    host.editor.graphicsViewer.setTextBackgroundColor(textEditor.currentBgColor);
                }
                // The background history follows the same rule as the others: newest first, oldest
                // dropped, length unchanged.
                textEditor.savedBgColors.add(0, textEditor.currentBgColor);
                final ArrayList<Integer> l2 = textEditor.savedBgColors;
                l2.remove(l2.size() - 1);
                Prefs.instance.putList("PREF_TEXT_BG_COLORS", textEditor.savedBgColors);
                textEditor.bgColorsItems.removeAllViews();
                textEditor.bgColorsItems.post(new TextBackgroundSwatchLoader(textEditor));
            }
        } else {
            final ImageEditorPhoto photoEditor = editor.photoEditor;
            int color = editor.colorPicker.getColor();
            final PhotoEditorHost listener = (PhotoEditorHost) photoEditor.listener;
            // Here the Prefs write happens only when a host is attached, unlike the other
            // branches; the recent-colour list below is updated either way.
            if (listener != null) {
                listener.editor.backgroundColor = color;
                Prefs.instance.putInt(color, "PREF_PHOTO_CURRENT_COLOR");
                ImageEditor.applyBackgroundColor(listener.editor);
            }
            photoEditor.colors.add(0, color);
            final ArrayList<Integer> l = photoEditor.colors;
            l.remove(l.size() - 1);
            Prefs.instance.putList("PREF_PHOTO_COLORS", photoEditor.colors);
            // The photo swatches are rebuilt directly by the panel instead of through a posted
            // Runnable.
            photoEditor.populateColorSwatches();
        }
        // Runs after every branch, including an unmatched selectedColor, so the picker always
        // closes after a click.
        editor.hideColorPicker();
    }
}
