/*
 * Builds the graphics panel: it loads the current colour and the colour list from Prefs, finds its
 * views and gives each control a listener built around this panel. The sliders and buttons reach
 * the editor through listener, a GraphicsHost set later by setListener; until then the rotation
 * slider does nothing. The constructor ends in the closed state from closePanels, with the
 * per-shape controls hidden.
 */
package ru.quavilio.texty.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.callbacks.GraphicsHost;
import app.editor.listeners.EditorGraphicsHost;
import app.editor.listeners.GraphicsMoveRightClickListener;
import app.editor.listeners.GraphicsScaleYSeekListener;
import app.editor.listeners.GraphicsCallbackAdapter;
import app.editor.listeners.GraphicsChangeClickListener;
import app.editor.listeners.GraphicsShapeUndoClickListener;
import app.editor.listeners.GraphicsAddColorClickListener;
import app.editor.listeners.GraphicsCenterHorizontalClickListener;
import app.editor.listeners.GraphicsMoveDownClickListener;
import app.editor.listeners.GraphicsMoveUpClickListener;
import app.editor.listeners.GraphicsMoveLeftClickListener;
import app.editor.listeners.GraphicsOpacityListener;
import app.editor.listeners.GraphicsCenterVerticalClickListener;
import app.editor.listeners.GraphicsScaleXSeekListener;
import app.editor.listeners.GraphicsBringForwardClickListener;
import app.editor.listeners.GraphicsAddClickListener;
import app.overlay.EditAction;
import app.ui.GraphicsAdapter;

import prefs.Prefs;

import ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R;

/**
 * Graphics tool panel: the figure list, and for the selected shape its colour row, X/Y scale,
 * rotation and opacity sliders, layer/undo buttons and the (pro) nudge and centre buttons.
 */
public class ImageEditorGraphics extends FrameLayout {
    /**
     * Null until setListener runs; the rotation slider checks for null and casts it to
     * EditorGraphicsHost, so that is the host type it expects.
     */
    public GraphicsHost listener;
    public boolean panelOpen;
    public View mainLayout;
    public View listLayout;
    public View settingsLayout;
    public View undoButton;
    public View changeButton;
    public View layerButton;
    public View proBadge;
    public LinearLayout colorItems;
    /**
     * The tool's recent colour list, or the default palette when Prefs has none saved.
     */
    public ArrayList<Integer> savedColors;
    /**
     * The current colour, loaded from PREF_GRAPHICS_CURRENT_COLOR when the panel is built.
     */
    public int currentColor;
    public SeekBar scaleXSeek;
    public SeekBar scaleYSeek;
    public SeekBar rotateSeek;
    public SeekBar opacitySeek;
    public TextView scaleXText;
    public TextView scaleYText;
    public TextView opacityText;

    public ImageEditorGraphics(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this panel as root attaches the layout, so the lookups below find its
        // views.
        inflate(context, R.layout.image_editor_graphics, this);
        // Prefs.instance must exist before the panel is inflated; the first argument is the
        // fallback when no colour is saved.
        this.currentColor = Prefs.instance.getInt(-16777216, "PREF_GRAPHICS_CURRENT_COLOR");
        this.savedColors = Prefs.instance.getList("PREF_GRAPHICS_COLORS");
        this.mainLayout = findViewById(R.id.image_editor_graphics_main);
        this.listLayout = findViewById(R.id.image_editor_graphics_list);
        this.settingsLayout = findViewById(R.id.image_editor_graphics_settings);
        this.undoButton = findViewById(R.id.btn_image_editor_graphics_undo);
        this.changeButton = findViewById(R.id.btn_image_editor_graphics_change);
        this.layerButton = findViewById(R.id.btn_image_editor_graphics_layer);
        this.proBadge = findViewById(R.id.iv_image_editor_graphics_pro_mark);
        this.colorItems = findViewById(R.id.image_editor_graphics_colors_items);
        this.scaleXSeek = findViewById(R.id.seek_graphics_scale_x);
        this.scaleYSeek = findViewById(R.id.seek_graphics_scale_y);
        this.rotateSeek = findViewById(R.id.seek_graphics_rotate);
        this.opacitySeek = findViewById(R.id.seek_graphics_opacity);
        this.scaleXText = findViewById(R.id.tv_graphics_scale_x);
        this.scaleYText = findViewById(R.id.tv_graphics_scale_y);
        this.opacityText = findViewById(R.id.tv_graphics_opacity);
        RecyclerView recycler = findViewById(R.id.rv_graphics);
        recycler.setAdapter(new GraphicsAdapter(new GraphicsCallbackAdapter(this)));
        // Each control's listener is constructed with this panel, which makes the panel the state
        // they share.
        findViewById(R.id.btn_image_editor_graphics_add).setOnClickListener(new GraphicsAddClickListener(this));
        this.changeButton.setOnClickListener(new GraphicsChangeClickListener(this));
        this.layerButton.setOnClickListener(new GraphicsBringForwardClickListener(this));
        this.undoButton.setOnClickListener(new GraphicsShapeUndoClickListener(this));
        findViewById(R.id.btn_image_editor_graphics_add_color).setOnClickListener(new GraphicsAddColorClickListener(this));
        findViewById(R.id.btn_graphics_move_left).setOnClickListener(new GraphicsMoveLeftClickListener(this));
        findViewById(R.id.btn_graphics_move_right).setOnClickListener(new GraphicsMoveRightClickListener(this));
        findViewById(R.id.btn_graphics_move_up).setOnClickListener(new GraphicsMoveUpClickListener(this));
        findViewById(R.id.btn_graphics_move_down).setOnClickListener(new GraphicsMoveDownClickListener(this));
        findViewById(R.id.btn_graphics_center_vertical).setOnClickListener(new GraphicsCenterVerticalClickListener(this));
        findViewById(R.id.btn_graphics_center_horizontal).setOnClickListener(new GraphicsCenterHorizontalClickListener(this));
        this.scaleXSeek.setOnSeekBarChangeListener(new GraphicsScaleXSeekListener(this));
        this.scaleYSeek.setOnSeekBarChangeListener(new GraphicsScaleYSeekListener(this));
        this.opacitySeek.setOnSeekBarChangeListener(new GraphicsOpacityListener(this));
        // Rotation: live on drag, one history entry (15, like a text item's) when the drag ends.
        this.rotateSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Calls to setProgress from code are ignored, so only a drag rotates the shown
                // shape; the angle is the raw progress.
                if (fromUser && listener != null) {
                    ((EditorGraphicsHost) listener).editor.graphicsViewer.setRotate(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A drag ends with one history entry holding the final progress, while the live
                // updates during the drag add none.
                if (listener != null) {
                    ((EditorGraphicsHost) listener).dispatchOperation(new EditAction(15, seekBar.getProgress()));
                }
            }
        });
        // The pro badge shows only to users without pro, read once at construction.
        this.proBadge.setVisibility(Prefs.instance.isPro() ? View.GONE : View.VISIBLE);
        // The panel starts closed, so no per-shape control shows before a shape exists.
        closePanels();
    }

    /**
     * Back to the panel with no shape: the figure list closed and the per-shape controls hidden
     * until a figure is added.
     */
    public final void closePanels() {
        // This changes only visibility and the panelOpen flag, never the listener or the colours.
        panelOpen = false;
        mainLayout.setVisibility(View.VISIBLE);
        listLayout.setVisibility(View.GONE);
        // Undo, change and layer act on a selected shape, so they are hidden along with the
        // settings.
        undoButton.setVisibility(View.GONE);
        changeButton.setVisibility(View.GONE);
        layerButton.setVisibility(View.GONE);
        settingsLayout.setVisibility(View.GONE);
    }

    public void setListener(GraphicsHost graphicsHost) {
        // This is called after construction; until it runs, the rotation slider ignores both drags
        // and drag ends.
        this.listener = graphicsHost;
    }
}
