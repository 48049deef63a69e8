/*
 * Handles a tap on a shape in the graphics picker by decoding its drawable to a bitmap and
 * applying it to the editor's GraphicsViewer. When graphicsLay.panelOpen is true the bitmap
 * becomes a new selected shape; otherwise it replaces the bitmap of the selected shape, if that is
 * a ShapeTool. Nothing is drawn when the host listener is null or the bitmap fails to load. In
 * every case the panel then switches from the picker list back to the editing controls and
 * panelOpen is cleared.
 */
package app.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import app.callbacks.GraphicsHost;
import app.callbacks.GraphicsListener;
import app.editor.listeners.EditorGraphicsHost;
import app.editor.listeners.GraphicsCallbackAdapter;
import app.editor.listeners.GraphicsColorSwatchFiller;
import app.editor.listeners.ImageEditorListener;
import app.overlay.ShapeTool;
import app.util.BitmapLoader;

import ru.quavilio.texty.customviews.GraphicsViewer;
import ru.quavilio.texty.customviews.ImageEditor;
import ru.quavilio.texty.customviews.ImageEditorGraphics;
import ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R;

public final class GraphicsItemClickListener implements View.OnClickListener {
    public final GraphicsAdapter.GraphicsCallback holder;
    public final Integer drawableRes;

    public GraphicsItemClickListener(GraphicsAdapter.GraphicsCallback holder, Integer drawableRes) {
        this.holder = holder;
        this.drawableRes = drawableRes;
    }

    @Override
    public final void onClick(View v) {
        // Unboxing here means a null drawableRes would throw before any UI change.
        int bmp = drawableRes;
        ImageEditorGraphics graphicsLay = ((GraphicsCallbackAdapter) holder).graphics;
        GraphicsHost graphicsCallback = graphicsLay.listener;
        if (graphicsCallback != null) {
            // panelOpen is set by the code that opens the picker to add a shape. It is false when
            // the picker was opened to change an existing one.
            if (graphicsLay.panelOpen) {
                // add a new shape
                ImageEditor ie = ((EditorGraphicsHost) graphicsCallback).editor;
                Bitmap bitmap = BitmapLoader.load(ie.getContext(), bmp);
                if (bitmap != null) {
                    GraphicsViewer graphicsViewer = ie.graphicsViewer;
                    // The new shape takes the viewer's next id, which is recorded and advanced
                    // below. For example, with nextPathId 4 the shape gets 4, selectedId becomes 4
                    // and nextPathId becomes 5, so the next shape gets a fresh id.
                    ShapeTool shape = new ShapeTool(graphicsViewer.nextPathId);
                    // The shape is placed at the viewer's current offset, truncated to whole
                    // pixels.
                    shape.placeBitmap(bitmap, graphicsViewer, (int) graphicsViewer.offsetX, (int) graphicsViewer.offsetY);
                    // Hides the previous selection's controls so that only the new shape shows
                    // them.
                    if (graphicsViewer.selected != null) {
                        graphicsViewer.selected.setShowControls(false);
                    }
                    graphicsViewer.items.add(shape);
                    graphicsViewer.selected = shape;
                    graphicsViewer.selectedId = graphicsViewer.nextPathId;
                    graphicsViewer.nextPathId++;
                    graphicsViewer.shapeCount++;
                    GraphicsListener l = graphicsViewer.listener;
                    // Notifies the editor listener of the new shape, only when a listener is
                    // attached.
                    if (l != null)
                        ((ImageEditorListener) l).updateGraphics(shape);
                    graphicsViewer.invalidate();
                }
            } else {
                // replace the bitmap of the selected shape
                ImageEditor ie = ((EditorGraphicsHost) graphicsCallback).editor;
                Bitmap bitmap = BitmapLoader.load(ie.getContext(), bmp);
                if (bitmap != null) {
                    GraphicsViewer graphicsViewer = ie.graphicsViewer;
                    boolean success = false;
                    // Shapes that are not ShapeTool instances, and the case with no selection,
                    // fall through to the toast.
                    if (graphicsViewer.selected != null && graphicsViewer.selected instanceof ShapeTool) {
                        ((ShapeTool) graphicsViewer.selected).placeBitmap(bitmap, graphicsViewer, (int) graphicsViewer.offsetX, (int) graphicsViewer.offsetY);
                        graphicsViewer.invalidate();
                        success = true;
                    }
                    if (!success) {
                        ToastHelper.showToast(ie, R.string.please_select_item, Toast.LENGTH_LONG);
                    }
                }
            }
        }
        // These steps run whether or not a bitmap was applied, so the picker always closes after a
        // tap.
        graphicsLay.mainLayout.setVisibility(View.VISIBLE);
        graphicsLay.listLayout.setVisibility(View.GONE);

        graphicsLay.undoButton.setVisibility(View.VISIBLE);
        graphicsLay.changeButton.setVisibility(View.VISIBLE);
        graphicsLay.layerButton.setVisibility(View.VISIBLE);
        graphicsLay.settingsLayout.setVisibility(View.VISIBLE);
        // Old swatches are removed now. The refill is posted, so it runs after this handler
        // returns and the settings views are visible.
        graphicsLay.colorItems.removeAllViews();
        graphicsLay.colorItems.post(new GraphicsColorSwatchFiller(graphicsLay));

        // Cleared so that the next picker tap replaces a shape unless the add path sets it again.
        graphicsLay.panelOpen = false;
    }
}
