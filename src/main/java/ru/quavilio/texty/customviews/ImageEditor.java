/*
 * Implements a full-screen image editor view: it inflates its layout, connects the tool menu, the
 * overlay viewers and a color picker, and switches among six tool panels through an integer mode.
 * Heavy work runs on four thread classes. BitmapCreator scales a source image to the canvas size
 * as workingBitmap. ImageApplier flattens the photo and graphics overlays into workingBitmap and
 * then enters filter mode. FilterProcessor renders the current filter or effect chain into the
 * filter view. ImageSaver flattens, rescales to targetSize and writes a PNG. All of them share
 * workingBitmap, the two OpenCV mats and two AtomicBoolean "one more pass" flags, and they post
 * every UI change through the hosting Activity.
 */
package ru.quavilio.texty.customviews;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.documentfile.provider.DocumentFile;

import app.ads.AdsController;

import app.editor.listeners.ColorHexLabelListener;
import app.editor.listeners.DrawEditorHost;
import app.editor.listeners.DrawModeClickListener;
import app.editor.listeners.EditorColorClickListener;
import app.editor.listeners.EditorBackClickListener;
import app.editor.listeners.EditorHostBinder;
import app.editor.listeners.TextToolClickListener;
import app.editor.listeners.GraphicsToolClickListener;
import app.editor.listeners.PhotoToolClickListener;
import app.editor.listeners.EditorPanelToggleListener;
import app.editor.listeners.FilterModeClickListener;
import app.editor.listeners.EditorGraphicsHost;
import app.editor.listeners.HexColorDialogListener;
import app.editor.listeners.ColorPickerDismissClickListener;
import app.editor.listeners.ColorPickerCancelClickListener;
import app.editor.listeners.ImageEditorHolder;
import app.editor.listeners.ImageEditorListener;
import app.editor.listeners.NoOpClickListener;
import app.editor.listeners.PhotoEditorHost;
import app.editor.listeners.EraserToolClickListener;
import app.editor.listeners.StorageAccessClickListener;
import app.editor.listeners.TextEditorHost;
import app.editor.listeners.TextSubmitListener;

import app.overlay.ImageSize;
import app.overlay.OverlayItem;
import app.overlay.PhotoModel;

import app.ui.ToastHelper;

import com.google.android.material.snackbar.Snackbar;

import app.callbacks.EditorCallback;
import app.callbacks.MainView;

import effects.Effect;
import effects.EffectList;

import filters.ConfigItems;

import imaging.MatTypes;

import io.github.japskiddin.colorpickerview.ColorPickerView;
import io.github.japskiddin.colorpickerview.sliders.BrightnessSlideBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

import managers.EffectStore;
import managers.ProDialogManager;
import managers.QuitCancelListener;
import managers.QuitConfirmListener;

import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

import prefs.Prefs;

import ru.quavilio.texty.nativelib.FiltersNative;
import ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R;

public class ImageEditor extends RelativeLayout {
    public static final int DEF_MODE = 0;
    public BitmapCreator bitmapCreator;
    public FilterProcessor filterProcessor;
    /**
     * OpenCV copy of workingBitmap made when filter mode is entered; ConfigItems filters read it
     * as input and write into mEndImg, and ImageApplier releases both mats before allocating new
     * ones.
     */
    public Mat mStartImg;
    public Mat mEndImg;
    public ImageSaver imageSaver;
    public EditorCallback editorListener;
    /**
     * Output size that ImageSaver scales the flattened image to before writing; it has to be set
     * before a save thread runs, since run() reads its width and height directly.
     */
    public ImageSize targetSize;
    /**
     * Active tool: -1 for none, then 0 photo, 1 text, 2 graphics, 3 draw, 4 eraser and 5 filter,
     * matching the menu pairs and panels toggled in setTool.
     */
    public int toolMode = -1;
    /**
     * Target size for BitmapCreator; both are zeroed by resetEditor, and a zero size makes the
     * next BitmapCreator pass fail into its error branch.
     */
    public int canvasHeight;
    public int canvasWidth;
    public int selectedColor;
    /**
     * Base image that every thread reads and replaces; it is written from background threads and
     * from the UI thread without a lock, and null means there is nothing to apply or save.
     */
    public Bitmap workingBitmap;
    /**
     * Set to true while a BitmapCreator is running to ask for one more pass; the thread clears it
     * at the start of each pass, and resetEditor clears it so a running creator stops after its
     * current pass.
     */
    public final AtomicBoolean redrawRequested;
    /**
     * Set by startFilterThread when a FilterProcessor is already alive, so that thread renders
     * once more instead of a second thread starting.
     */
    public final AtomicBoolean filterRequested;
    /**
     * Fill painted under the image whenever transparentBackground is GONE, both when flattening
     * and when saving, and passed to the photo item as its background color.
     */
    public int backgroundColor;
    public View pleaseWaitView;
    public RelativeLayout toolbarLayout;
    public AppCompatImageView toolbarToggle;
    public View addTextPanel;
    public EditText addTextField;
    public AppCompatImageView saveButton;
    public AppCompatImageView acceptButton;
    public RelativeLayout editorLayout;
    public ImageView transparentBackground;
    public ImageViewTouch mainImage;
    public PhotoViewer photoViewer;
    public GraphicsViewer graphicsViewer;
    public FrameLayout workspace;
    public FrameLayout toolList;
    public PictureSurfaceView filterView;
    public TextView menuPhotoLabel;
    public AppCompatImageView menuPhotoIcon;
    public TextView menuGraphicsLabel;
    public AppCompatImageView menuGraphicsIcon;
    public TextView menuTextLabel;
    public AppCompatImageView menuTextIcon;
    public TextView menuDrawLabel;
    public AppCompatImageView menuDrawIcon;
    public TextView menuEraserLabel;
    public AppCompatImageView menuEraserIcon;
    public TextView menuFilterLabel;
    public AppCompatImageView menuFilterIcon;
    public ImageEditorPhoto photoEditor;
    public ImageEditorText textEditor;
    public ImageEditorGraphics graphicsEditor;
    public ImageEditorDraw drawEditor;
    public ImageEditorEraser eraserEditor;
    public ImageEditorFilter filterEditor;
    public AppCompatImageView colorPickerProMark;
    public View colorPickerPanel;
    public ColorPickerView colorPicker;
    public TextView colorPickerColorLabel;

    static {
        // Loads the OpenCV native library when the class is first initialized, before the
        // constructor allocates any Mat.
        System.loadLibrary("opencv_java4");
    }

    /**
     * The Context passed in is cast to Activity throughout the class, so this view only works when
     * it is hosted directly in an Activity.
     */
    public ImageEditor(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.canvasHeight = 0;
        this.canvasWidth = 0;
        this.selectedColor = -1;
        this.workingBitmap = null;
        this.redrawRequested = new AtomicBoolean(false);
        this.filterRequested = new AtomicBoolean(false);
        // Inflation has to come first, because every findViewById below looks up a child of the
        // image_editor layout.
        View.inflate(context, R.layout.image_editor, this);
        // Reads the saved background color from preferences under PREF_PHOTO_CURRENT_COLOR, with a
        // fixed default when no value is stored.
        this.backgroundColor = Prefs.instance.getInt(-7829368, "PREF_PHOTO_CURRENT_COLOR");
        this.pleaseWaitView = findViewById(R.id.image_editor_please_wait);
        this.toolbarLayout = (RelativeLayout) findViewById(R.id.image_editor_toolbar);
        this.toolbarToggle = (AppCompatImageView) findViewById(R.id.iv_toolbar_visibility);
        this.addTextPanel = findViewById(R.id.image_editor_add_text);
        this.addTextField = (EditText) findViewById(R.id.et_image_editor_add_text);
        AppCompatImageView appCompatImageView = (AppCompatImageView) findViewById(R.id.iv_image_editor_back);
        this.saveButton = (AppCompatImageView) findViewById(R.id.iv_image_editor_save);
        this.acceptButton = (AppCompatImageView) findViewById(R.id.iv_image_editor_accept);
        this.editorLayout = (RelativeLayout) findViewById(R.id.image_editor_lay);
        this.transparentBackground = (ImageView) findViewById(R.id.iv_transparent_bg);
        this.mainImage = (ImageViewTouch) findViewById(R.id.main_image);
        this.photoViewer = (PhotoViewer) findViewById(R.id.photo_viewer);
        this.graphicsViewer = (GraphicsViewer) findViewById(R.id.graphics_viewer);
        this.workspace = (FrameLayout) findViewById(R.id.image_editor_workspace);
        this.toolList = (FrameLayout) findViewById(R.id.image_editor_tool_list);
        // Decodes the sketch texture, converts it from RGBA to a single-channel gray Mat and
        // passes its native pointer to FiltersNative, so sketch filters have a texture before any
        // filter runs.
        Bitmap bitmapDecodeResource = BitmapFactory.decodeResource(getResources(), R.drawable.sketch_texture);
        Mat mat = new Mat(bitmapDecodeResource.getHeight(), bitmapDecodeResource.getWidth(), MatTypes.IMAGE);
        Utils.bitmapToMat(bitmapDecodeResource, mat);
        Mat mat2 = new Mat(mat.size(), MatTypes.TEXTURE);
        Imgproc.cvtColor(mat, mat2, Imgproc.COLOR_RGBA2GRAY);
        FiltersNative.setSketchTexture(mat2.nativeObj);
        this.filterView = (PictureSurfaceView) findViewById(R.id.filter_view);
        // Turns off pinch zoom on the main image, so overlay coordinates keep a fixed relation to
        // the bitmap.
        this.mainImage.setScaleEnabled(false);
        this.filterView.clear();
        appCompatImageView.setOnClickListener(new EditorBackClickListener(this));
        this.saveButton.setOnClickListener(new StorageAccessClickListener(this));
        this.photoViewer.setListener(new ImageEditorHolder(this));
        this.graphicsViewer.setListener(new ImageEditorListener(this));
        this.toolbarToggle.setOnClickListener(new EditorPanelToggleListener(this));
        // A click listener that does nothing makes the toolbar clickable, so taps on it are
        // consumed and do not reach the views underneath.
        this.toolbarLayout.setOnClickListener(new NoOpClickListener());
        View viewFindViewById = findViewById(R.id.btn_image_editor_menu_photo);
        View viewFindViewById2 = findViewById(R.id.btn_image_editor_menu_text);
        View viewFindViewById3 = findViewById(R.id.btn_image_editor_menu_graphics);
        View viewFindViewById4 = findViewById(R.id.btn_image_editor_menu_draw);
        View viewFindViewById5 = findViewById(R.id.btn_image_editor_menu_eraser);
        View viewFindViewById6 = findViewById(R.id.btn_image_editor_menu_filter);
        this.menuPhotoLabel = (TextView) findViewById(R.id.tv_image_editor_menu_photo);
        this.menuPhotoIcon = (AppCompatImageView) findViewById(R.id.iv_image_editor_menu_photo);
        this.menuGraphicsLabel = (TextView) findViewById(R.id.tv_image_editor_menu_graphics);
        this.menuGraphicsIcon = (AppCompatImageView) findViewById(R.id.iv_image_editor_menu_graphic);
        this.menuTextLabel = (TextView) findViewById(R.id.tv_image_editor_menu_text);
        this.menuTextIcon = (AppCompatImageView) findViewById(R.id.iv_image_editor_menu_text);
        this.menuDrawLabel = (TextView) findViewById(R.id.tv_image_editor_menu_draw);
        this.menuDrawIcon = (AppCompatImageView) findViewById(R.id.iv_image_editor_menu_draw);
        this.menuEraserLabel = (TextView) findViewById(R.id.tv_image_editor_menu_eraser);
        this.menuEraserIcon = (AppCompatImageView) findViewById(R.id.iv_image_editor_menu_eraser);
        this.menuFilterLabel = (TextView) findViewById(R.id.tv_image_editor_menu_filter);
        this.menuFilterIcon = (AppCompatImageView) findViewById(R.id.iv_image_editor_menu_filter);
        // Each tool button's listener receives this editor and can then call setTool and the panel
        // helpers.
        viewFindViewById.setOnClickListener(new PhotoToolClickListener(this));
        viewFindViewById2.setOnClickListener(new TextToolClickListener(this));
        viewFindViewById3.setOnClickListener(new GraphicsToolClickListener(this));
        viewFindViewById4.setOnClickListener(new DrawModeClickListener(this));
        viewFindViewById5.setOnClickListener(new EraserToolClickListener(this));
        viewFindViewById6.setOnClickListener(new FilterModeClickListener(this));
        // Each tool panel receives a host listener that holds this editor, which is how the panels
        // reach the viewers, the bitmaps and the mode.
        this.photoEditor = (ImageEditorPhoto) findViewById(R.id.image_editor_photo);
        this.photoEditor.setListener(new PhotoEditorHost(this));
        this.textEditor = (ImageEditorText) findViewById(R.id.image_editor_text);
        this.textEditor.setListener(new TextEditorHost(this));
        this.graphicsEditor = (ImageEditorGraphics) findViewById(R.id.image_editor_graphics);
        this.graphicsEditor.setListener(new EditorGraphicsHost(this));
        this.drawEditor = (ImageEditorDraw) findViewById(R.id.image_editor_draw);
        this.drawEditor.setListener(new DrawEditorHost(this));
        this.eraserEditor = (ImageEditorEraser) findViewById(R.id.image_editor_eraser);
        this.eraserEditor.setListener(new EditorHostBinder(this));
        this.filterEditor = (ImageEditorFilter) findViewById(R.id.image_editor_filter);
        this.filterEditor.setListener(new ImageEditorCallbackImpl(this));
        this.colorPickerProMark = (AppCompatImageView) findViewById(R.id.iv_image_editor_color_picker_pro_mark);
        this.colorPickerPanel = findViewById(R.id.image_editor_color_picker);
        this.colorPicker = (ColorPickerView) findViewById(R.id.colorPickerView);
        this.colorPickerColorLabel = (TextView) findViewById(R.id.tv_image_editor_color_picker_color);
        View viewFindViewById7 = findViewById(R.id.image_editor_color_picker_lay);
        View viewFindViewById8 = findViewById(R.id.tv_color_picker_cancel);
        View viewFindViewById9 = findViewById(R.id.tv_color_picker_select);
        BrightnessSlideBar brightnessSlideBar = (BrightnessSlideBar) findViewById(R.id.brightnessSlide);
        ColorPickerView colorPickerView = this.colorPicker;
        // Links the brightness bar and the picker in both directions.
        colorPickerView.attachBrightnessSlider(brightnessSlideBar);
        this.colorPicker.setColorListener(new ColorHexLabelListener(this));
        // A tap on the dimmed panel dismisses the picker; the inner layout gets a no-op listener
        // on the next line so that taps inside the picker stop there and do not dismiss it.
        this.colorPickerPanel.setOnClickListener(new ColorPickerDismissClickListener(this));
        viewFindViewById7.setOnClickListener(new NoOpClickListener());
        viewFindViewById8.setOnClickListener(new ColorPickerCancelClickListener(this));
        viewFindViewById9.setOnClickListener(new EditorColorClickListener(this));
        this.colorPickerColorLabel.setOnClickListener(new HexColorDialogListener(this));
        // The pro mark is visible (0) for users who are not pro and gone (8) for pro users.
        this.colorPickerProMark.setVisibility(!Prefs.instance.isPro() ? 0 : 8);
    }

    /**
     * Opens the color picker and resets it to white each time, so the previous choice is not
     * carried over into the next opening.
     */
    public static void showColorPicker(ImageEditor imageEditor) {
        imageEditor.colorPickerPanel.setVisibility(View.VISIBLE);
        imageEditor.colorPicker.setInitialColor(ContextCompat.getColor(imageEditor.getContext(), R.color.white));
    }

    /**
     * With z true the field is prefilled with str to edit existing text; with z false it starts
     * empty for new text. The same flag goes to TextSubmitListener, so the accept button knows
     * which case to finish.
     */
    public static void showAddTextPanel(String str, ImageEditor imageEditor, boolean z) {
        imageEditor.setToolbarExpanded(true);
        imageEditor.addTextPanel.setVisibility(View.VISIBLE);
        imageEditor.addTextField.setText(!z ? "" : str);
        imageEditor.acceptButton.setVisibility(View.VISIBLE);
        // The save button is hidden while the accept button is shown; handleBack reverses this
        // when the panel closes.
        imageEditor.saveButton.setVisibility(View.GONE);
        imageEditor.acceptButton.setOnClickListener(new TextSubmitListener(imageEditor, z));
        imageEditor.addTextField.requestFocus();
        Context context = imageEditor.getContext();
        EditText editText = imageEditor.addTextField;
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // The keyboard is requested only if the service is available.
            inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Paints a 64×64 tile in the current backgroundColor and sets it as the main image's
     * background; the BitmapDrawable is stretched to the view's bounds, so a small tile is enough
     * for a solid color.
     */
    public static void applyBackgroundColor(ImageEditor imageEditor) {
        Bitmap bitmapCreateBitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        new Canvas(bitmapCreateBitmap).drawColor(imageEditor.backgroundColor);
        imageEditor.mainImage.setBackground(new BitmapDrawable(imageEditor.getResources(), bitmapCreateBitmap));
    }

    /**
     * Shows or hides the toolbar and switches the toggle icon to match: expand-less when it is
     * shown, expand-more when it is hidden.
     */
    public final void setToolbarExpanded(boolean z) {
        this.toolbarLayout.setVisibility(z ? View.VISIBLE : View.GONE);
        this.toolbarToggle.setImageDrawable(ResourcesCompat.getDrawable(getResources(), z ? R.drawable.ic_expand_less : R.drawable.ic_expand_more, getContext().getTheme()));
    }

    public final void hideColorPicker() {
        // -1 here marks that no color has been picked.
        this.selectedColor = -1;
        this.colorPickerPanel.setVisibility(View.GONE);
    }

    /**
     * Back closes the innermost open layer first, in this order: the add-text panel, then the
     * color picker, then the graphics list. Only when none of them is open does it show the quit
     * dialog.
     */
    public final void handleBack() {
        // Closing the text panel also clears the field and puts the save button back in place of
        // accept.
        if (this.addTextPanel.getVisibility() == View.VISIBLE) {
            this.addTextField.setText("");
            this.addTextPanel.setVisibility(View.GONE);
            this.acceptButton.setVisibility(View.GONE);
            this.saveButton.setVisibility(View.VISIBLE);
            return;
        }
        if (this.colorPickerPanel.getVisibility() == View.VISIBLE) {
            hideColorPicker();
            return;
        }
        // Returns the graphics panel from its list view to its main view and clears panelOpen, so
        // the next back press moves on to the quit dialog.
        if ((this.graphicsEditor.listLayout.getVisibility() == View.VISIBLE)) {
            ImageEditorGraphics imageEditorGraphics = this.graphicsEditor;
            imageEditorGraphics.mainLayout.setVisibility(View.VISIBLE);
            imageEditorGraphics.listLayout.setVisibility(View.GONE);
            imageEditorGraphics.panelOpen = false;
            return;
        }
        // Any dialog the manager already shows is dismissed before the quit dialog is built, so no
        // two are open at once. The yes and no buttons get listeners that hold the manager.
        ProDialogManager proDialogManager = ProDialogManager.getInstance();
        Context context = getContext();
        proDialogManager.dismissDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View viewInflate = LayoutInflater.from(context).inflate(R.layout.dialog_close_editor, (ViewGroup) null, false);
        builder.setView(viewInflate);
        TextView textView = (TextView) viewInflate.findViewById(R.id.tv_dialog_quit_no);
        TextView textView2 = (TextView) viewInflate.findViewById(R.id.tv_dialog_quit_yes);
        textView.setOnClickListener(new QuitCancelListener(proDialogManager));
        textView2.setOnClickListener(new QuitConfirmListener(proDialogManager));
        proDialogManager.showDialog(builder);
    }

    /**
     * Returns the editor to its empty state. Clearing workingBitmap makes later ImageApplier and
     * ImageSaver runs return at once, and clearing redrawRequested lets a running BitmapCreator
     * stop after its current pass.
     */
    public final void resetEditor() {
        this.filterView.setVisibility(View.GONE);
        this.pleaseWaitView.setVisibility(View.GONE);
        hideColorPicker();
        clearEditors();
        // With -1 no menu item matches, so every label and icon is deselected and every tool panel
        // is hidden.
        setTool(-1);
        this.canvasHeight = 0;
        this.canvasWidth = 0;
        this.workingBitmap = null;
        this.mainImage.setImageBitmap(null);
        this.redrawRequested.set(false);
        setToolbarExpanded(true);
    }

    /**
     * Drops all overlay state: the photo model, every graphics item, stroke, path, counter and
     * offset, and the filter preview, then resets each tool panel to its initial state.
     */
    public final void clearEditors() {
        PhotoViewer photoViewer = this.photoViewer;
        photoViewer.model = null;
        photoViewer.invalidate();
        GraphicsViewer graphicsViewer = this.graphicsViewer;
        // The selected item's controls are hidden before it is dropped, so the item does not keep
        // showing handles.
        OverlayItem selectedItem = graphicsViewer.selected;
        if (selectedItem != null) {
            selectedItem.setShowControls(false);
            graphicsViewer.selected = null;
        }
        graphicsViewer.selectedId = -1L;
        // Counters and nextPathId go back to zero, so ids and numbering start over for the next
        // image.
        graphicsViewer.shapeCount = 0;
        graphicsViewer.textCount = 0;
        graphicsViewer.items.clear();
        graphicsViewer.nextPathId = 0L;
        graphicsViewer.eraseStrokes.clear();
        graphicsViewer.redoStack.clear();
        graphicsViewer.erasePath = null;
        graphicsViewer.drawPath = null;
        graphicsViewer.eraserMode = false;
        graphicsViewer.moving = false;
        graphicsViewer.toolType = 0;
        graphicsViewer.offsetY = 0.0f;
        graphicsViewer.offsetX = 0.0f;
        graphicsViewer.invalidate();
        this.filterView.clear();
        ImageEditorFilter imageEditorFilter = this.filterEditor;
        imageEditorFilter.pendingUpdate = false;
        imageEditorFilter.busy = false;
        imageEditorFilter.resetLayout();
        ImageEditorEraser imageEditorEraser = this.eraserEditor;
        // Turns the eraser's move mode off through performClick, so the button's own listener
        // undoes whatever that mode set up.
        if (imageEditorEraser.moveButton.isSelected()) {
            imageEditorEraser.moveButton.performClick();
        }
        this.graphicsEditor.closePanels();
        // Clicking the pen button restores the pen as the active draw tool for the next session.
        this.drawEditor.penButton.performClick();
        this.textEditor.resetEditor();
        this.photoEditor.closePanels();
        this.photoEditor.resetPalette();
    }

    /**
     * Background thread that bakes the photo and graphics overlays into workingBitmap, then
     * switches the editor into filter mode with fresh mats and starts a filter pass.
     */
    public final class ImageApplier extends Thread {

        /**
         * Draws the graphics overlay onto a transparent layer of the same size, then composites
         * that layer onto bitmap. On OutOfMemoryError it shows a toast, and bitmap keeps what it
         * had before this step.
         */
        public final void drawGraphicsItems(Bitmap bitmap) {
            try {
                Canvas canvas = new Canvas(bitmap);
                Bitmap bitmapCreateBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas2 = new Canvas(bitmapCreateBitmap);
                ImageEditor.this.graphicsViewer.drawItems(canvas2);
                canvas.drawBitmap(bitmapCreateBitmap, 0.0f, 0.0f, new Paint());
            } catch (OutOfMemoryError unused) {
                if (ImageEditor.this.getContext() == null || ((Activity) ImageEditor.this.getContext()).isFinishing()) {
                    return;
                }
                ((Activity) ImageEditor.this.getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        ToastHelper.showToast(ImageEditor.this, R.string.oom_error, Toast.LENGTH_LONG);
                    }
                });
            }
        }

        /**
         * Draws the current photo item onto bitmap, filled with backgroundColor when the
         * transparency indicator is GONE and with 0 otherwise. With no item it only hides the
         * please-wait view and returns, and the caller still draws the graphics layer afterwards.
         */
        public final void drawPhotoItems(Bitmap bitmap) {
            try {
                Canvas canvas = new Canvas(bitmap);
                PhotoModel currentItem = ImageEditor.this.photoViewer.getCurrentItem();
                if (currentItem == null) {
                    if (ImageEditor.this.getContext() == null || ((Activity) ImageEditor.this.getContext()).isFinishing()) {
                        return;
                    }
                    ((Activity) ImageEditor.this.getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            ImageEditor.this.pleaseWaitView.setVisibility(View.GONE);
                        }
                    });
                    return;
                }
                currentItem.draw(canvas, ImageEditor.this.transparentBackground.getVisibility() == View.GONE ? ImageEditor.this.backgroundColor : 0);
            } catch (OutOfMemoryError unused) {
                if (ImageEditor.this.getContext() == null || ((Activity) ImageEditor.this.getContext()).isFinishing()) {
                    return;
                }
                ((Activity) ImageEditor.this.getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        ToastHelper.showToast(ImageEditor.this, R.string.oom_error, Toast.LENGTH_LONG);
                    }
                });
            }
        }

        @Override
        public final void run() {
            // Without a base image there is nothing to merge, and the please-wait view is never
            // shown.
            if (ImageEditor.this.workingBitmap == null) {
                return;
            }
            if (ImageEditor.this.getContext() != null && !((Activity) ImageEditor.this.getContext()).isFinishing()) {
                ((Activity) ImageEditor.this.getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        ImageEditor.this.pleaseWaitView.setVisibility(View.VISIBLE);
                    }
                });
            }
            try {
                try {
                    // Layers are drawn in this order: the optional background fill, the base
                    // image, the photo item, then the graphics items. Each later layer covers the
                    // earlier ones.
                    Bitmap bitmapCreateBitmap = Bitmap.createBitmap(ImageEditor.this.workingBitmap.getWidth(), ImageEditor.this.workingBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmapCreateBitmap);
                    if (ImageEditor.this.transparentBackground.getVisibility() == View.GONE) {
                        canvas.drawColor(ImageEditor.this.backgroundColor);
                    }
                    canvas.drawBitmap(ImageEditor.this.workingBitmap, 0.0f, 0.0f, new Paint());
                    drawPhotoItems(bitmapCreateBitmap);
                    drawGraphicsItems(bitmapCreateBitmap);
                    if (bitmapCreateBitmap != null && !bitmapCreateBitmap.isRecycled()) {
                        // The merged result becomes the new mutable workingBitmap as a copy, so
                        // the temporary bitmap can be recycled right away.
                        ImageEditor.this.workingBitmap = bitmapCreateBitmap.copy(Bitmap.Config.ARGB_8888, true);
                        bitmapCreateBitmap.recycle();
                        if (ImageEditor.this.getContext() != null && !((Activity) ImageEditor.this.getContext()).isFinishing()) {
                            ((Activity) ImageEditor.this.getContext()).runOnUiThread(new Runnable() {
                                @Override
                                public final void run() {
                                    ImageEditor.this.pleaseWaitView.setVisibility(View.GONE);
                                    try {
                                        // On the UI thread: show the merged image, then clear
                                        // every overlay, since the overlays are now part of the
                                        // bitmap and would otherwise be drawn a second time.
                                        ImageEditor.this.mainImage.setImageBitmap(ImageEditor.this.workingBitmap);
                                        ImageEditor.this.clearEditors();
                                        EffectStore effectStore = EffectStore.getInstance(ImageEditor.this.getContext());
                                        Object obj = effectStore.currentFilter;
                                        // Resets the settings of a configurable filter and turns
                                        // sketch flip off in both the store and the native side,
                                        // so filter mode starts from neutral settings.
                                        if (obj != null && (obj instanceof ConfigItems)) {
                                            ((ConfigItems) obj).reset();
                                        }
                                        if (effectStore.sketchFlip) {
                                            effectStore.sketchFlip = false;
                                            FiltersNative.setSketchFlip(false);
                                        }
                                        ImageEditor.this.setTool(5);
                                        ImageEditor.this.filterView.clear();
                                        ImageEditor.this.filterView.setImageBitmap(ImageEditor.this.workingBitmap);
                                        Mat mat = ImageEditor.this.mStartImg;
                                        if (mat != null) {
                                            mat.release();
                                        }
                                        // Mats are sized rows by columns, that is height by width;
                                        // for a 1080×720 bitmap this is a 720×1080 Mat.
                                        ImageEditor.this.mStartImg = new Mat(ImageEditor.this.workingBitmap.getHeight(), ImageEditor.this.workingBitmap.getWidth(), MatTypes.IMAGE);
                                        Mat mat2 = ImageEditor.this.mEndImg;
                                        if (mat2 != null) {
                                            mat2.release();
                                        }
                                        ImageEditor.this.mEndImg = new Mat(ImageEditor.this.workingBitmap.getHeight(), ImageEditor.this.workingBitmap.getWidth(), MatTypes.IMAGE);
                                        Utils.bitmapToMat(ImageEditor.this.workingBitmap, ImageEditor.this.mStartImg);
                                        // mEndImg starts as a copy of the input, so filter output
                                        // shows the unfiltered image until a filter writes into
                                        // it.
                                        ImageEditor.this.mStartImg.copyTo(ImageEditor.this.mEndImg);
                                        ImageEditor.this.filterView.setVisibility(View.VISIBLE);
                                        ImageEditorFilter imageEditorFilter = ImageEditor.this.filterEditor;
                                        imageEditorFilter.busy = false;
                                        // pendingUpdate is set and busy cleared before
                                        // startFilterThread renders the first preview; the thread
                                        // then sets busy again for its own run.
                                        imageEditorFilter.pendingUpdate = true;
                                        imageEditorFilter.settingsButton.setVisibility(View.VISIBLE);
                                        ImageEditor.this.startFilterThread();
                                    } catch (OutOfMemoryError unused) {
                                        // When building filter mode runs out of memory, the editor
                                        // falls back to the photo tool and refills its color
                                        // swatches.
                                        ToastHelper.showToast(ImageEditor.this, R.string.oom_error, Toast.LENGTH_LONG);
                                        ImageEditor.this.setTool(0);
                                        ImageEditor.this.photoEditor.populateColorSwatches();
                                    }
                                }
                            });
                        }
                    }
                } catch (OutOfMemoryError unused) {
                    if (ImageEditor.this.getContext() != null && !((Activity) ImageEditor.this.getContext()).isFinishing()) {
                        ((Activity) ImageEditor.this.getContext()).runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                ToastHelper.showToast(ImageEditor.this, R.string.oom_error, Toast.LENGTH_LONG);
                            }
                        });
                    }
                }
            } finally {
                // The finally block hides the please-wait view whether the merge succeeded, failed
                // or ran out of memory.
                if (ImageEditor.this.getContext() != null && !((Activity) ImageEditor.this.getContext()).isFinishing()) {
                    ((Activity) ImageEditor.this.getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            ImageEditor.this.pleaseWaitView.setVisibility(View.GONE);
                        }
                    });
                }
            }
        }
    }

    /**
     * Background thread that flattens the current image with its overlays, scales it to targetSize
     * and writes it as a PNG to either a document URI or a plain file. The snackbar shows progress
     * during the save.
     */
    public final class ImageSaver extends Thread {
        public final File targetFile;
        public final DocumentFile documentFile;
        public final Snackbar snackbar;

        /**
         * In filter mode, either constructor first copies the filter view's current output into
         * workingBitmap, so the save includes the filter.
         */
        public ImageSaver(DocumentFile document) {
            this.documentFile = document;
            this.targetFile = null;
            this.snackbar = Snackbar.make(ImageEditor.this.editorLayout, R.string.saving_image, Snackbar.LENGTH_INDEFINITE);
            if (ImageEditor.this.toolMode == 5) {
                Bitmap bitmap = ImageEditor.this.filterView.getBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {
                    ImageEditor.this.workingBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                    ImageEditor.this.mainImage.setImageBitmap(ImageEditor.this.workingBitmap);
                }
            }
        }

        /**
         * The File constructor leaves documentFile null, so run() takes the saveToFile branch.
         * Otherwise it behaves like the DocumentFile constructor.
         */
        public ImageSaver(File file) {
            this.targetFile = file;
            this.documentFile = null;
            this.snackbar = Snackbar.make(ImageEditor.this.editorLayout, R.string.saving_image, Snackbar.LENGTH_INDEFINITE);
            if (ImageEditor.this.toolMode == 5) {
                Bitmap bitmap = ImageEditor.this.filterView.getBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {
                    ImageEditor.this.workingBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                    ImageEditor.this.mainImage.setImageBitmap(ImageEditor.this.workingBitmap);
                }
            }
        }

        /**
         * Opens the document for writing through the content resolver and compresses the bitmap
         * into that descriptor as PNG; PNG is lossless, so the quality value 100 has no effect.
         * Success or IOException is reported with a toast, and the finally block closes the
         * descriptor and the stream, only logging close errors.
         */
        public final void saveToUri(Bitmap bitmap) {
            if (ImageEditor.this.getContext() == null) {
                return;
            }
            ParcelFileDescriptor parcelFileDescriptor = null;
            FileOutputStream fileOutputStream = null;
            try {
                parcelFileDescriptor = ImageEditor.this.getContext().getContentResolver().openFileDescriptor(this.documentFile.getUri(), "w");
                fileOutputStream = new FileOutputStream(parcelFileDescriptor.getFileDescriptor());
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                if (ImageEditor.this.getContext() != null && !((Activity) ImageEditor.this.getContext()).isFinishing()) {
                    ((Activity) ImageEditor.this.getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            ToastHelper.showToast(ImageEditor.this, R.string.file_saved, Toast.LENGTH_LONG);
                        }
                    });
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (ImageEditor.this.getContext() != null && !((Activity) ImageEditor.this.getContext()).isFinishing()) {
                    ((Activity) ImageEditor.this.getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            ToastHelper.showToast(ImageEditor.this, R.string.error_save_file, Toast.LENGTH_LONG);
                        }
                    });
                }
            } finally {
                try {
                    if (parcelFileDescriptor != null) {
                        parcelFileDescriptor.close();
                    }
                    if (fileOutputStream != null) {
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    }
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }

        /**
         * Same compositing as ImageApplier: graphics items are drawn onto a transparent layer,
         * which is then drawn over bitmap. Out of memory leaves bitmap unchanged by this step and
         * shows a toast.
         */
        public final void drawGraphicsItems(Bitmap bitmap) {
            try {
                Canvas canvas = new Canvas(bitmap);
                Bitmap bitmapCreateBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas2 = new Canvas(bitmapCreateBitmap);
                ImageEditor.this.graphicsViewer.drawItems(canvas2);
                canvas.drawBitmap(bitmapCreateBitmap, 0.0f, 0.0f, new Paint());
            } catch (OutOfMemoryError unused) {
                if (ImageEditor.this.getContext() == null || ((Activity) ImageEditor.this.getContext()).isFinishing()) {
                    return;
                }
                ((Activity) ImageEditor.this.getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        ToastHelper.showToast(ImageEditor.this, R.string.oom_error, Toast.LENGTH_LONG);
                    }
                });
            }
        }

        /**
         * With no photo item this dismisses the progress snackbar and returns without drawing; the
         * caller still adds the graphics layer and writes the file.
         */
        public final void drawPhotoItems(Bitmap bitmap) {
            try {
                Canvas canvas = new Canvas(bitmap);
                PhotoModel currentItem = ImageEditor.this.photoViewer.getCurrentItem();
                if (currentItem == null) {
                    if (ImageEditor.this.getContext() == null || ((Activity) ImageEditor.this.getContext()).isFinishing()) {
                        return;
                    }
                    ((Activity) ImageEditor.this.getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            ImageSaver.this.snackbar.dismiss();
                        }
                    });
                    return;
                }
                currentItem.draw(canvas, ImageEditor.this.transparentBackground.getVisibility() == View.GONE ? ImageEditor.this.backgroundColor : 0);
            } catch (OutOfMemoryError unused) {
                if (ImageEditor.this.getContext() == null || ((Activity) ImageEditor.this.getContext()).isFinishing()) {
                    return;
                }
                ((Activity) ImageEditor.this.getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        ToastHelper.showToast(ImageEditor.this, R.string.oom_error, Toast.LENGTH_LONG);
                    }
                });
            }
        }

        /**
         * Writes the PNG to targetFile, then asks the media scanner to index that path so the file
         * shows up in galleries. The success toast includes the absolute path.
         */
        public final void saveToFile(Bitmap bitmap) {
            File file = this.targetFile;
            if (ImageEditor.this.getContext() == null) {
                return;
            }
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                MediaScannerConnection.scanFile(ImageEditor.this.getContext(), new String[]{file.getAbsolutePath()}, null, null);
                if (ImageEditor.this.getContext() != null && !((Activity) ImageEditor.this.getContext()).isFinishing()) {
                    ((Activity) ImageEditor.this.getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            Context context = ImageEditor.this.getContext();
                            ImageEditor imageEditor = ImageEditor.this;
                            Toast.makeText(context, imageEditor.getContext().getString(R.string.file_saved_to, ImageSaver.this.targetFile.getAbsolutePath()), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (ImageEditor.this.getContext() != null && !((Activity) ImageEditor.this.getContext()).isFinishing()) {
                    ((Activity) ImageEditor.this.getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            ToastHelper.showToast(ImageEditor.this, R.string.error_save_file, Toast.LENGTH_LONG);
                        }
                    });
                }
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }

        @Override
        public final void run() {
            // With no base image the thread ends at once, and the snackbar is never shown.
            if (ImageEditor.this.workingBitmap == null) {
                return;
            }
            if (ImageEditor.this.getContext() != null && !((Activity) ImageEditor.this.getContext()).isFinishing()) {
                ((Activity) ImageEditor.this.getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        // Shows the progress snackbar. The snackbar held here is the one
                        // that is dismissed later.
                        ImageSaver.this.snackbar.show();
                        // Deselects the chosen overlay and hides its controls before flattening,
                        // so its handles are not drawn into the saved image.
                        GraphicsViewer graphicsViewer = ImageEditor.this.graphicsViewer;
                        OverlayItem selectedItem = graphicsViewer.selected;
                        if (selectedItem != null) {
                            selectedItem.setShowControls(false);
                            graphicsViewer.selected = null;
                            graphicsViewer.invalidate();
                        }
                    }
                });
            }
            try {
                Bitmap bitmapCreateBitmap = Bitmap.createBitmap(ImageEditor.this.workingBitmap.getWidth(), ImageEditor.this.workingBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmapCreateBitmap);
                // Same layer order as ImageApplier: the optional background fill, the base image,
                // the photo item, then the graphics.
                if (ImageEditor.this.transparentBackground.getVisibility() == View.GONE) {
                    canvas.drawColor(ImageEditor.this.backgroundColor);
                }
                canvas.drawBitmap(ImageEditor.this.workingBitmap, 0.0f, 0.0f, new Paint());
                drawPhotoItems(bitmapCreateBitmap);
                drawGraphicsItems(bitmapCreateBitmap);
                if (bitmapCreateBitmap != null && !bitmapCreateBitmap.isRecycled()) {
                    ImageSize imageSize = ImageEditor.this.targetSize;
                    int i = imageSize.height;
                    int i2 = imageSize.width;
                    int width = bitmapCreateBitmap.getWidth();
                    int height = bitmapCreateBitmap.getHeight();
                    Matrix matrix = new Matrix();
                    // Scale factors map the working size onto targetSize per axis; the float cast
                    // avoids integer division. Example: a 1080×1080 working bitmap with a
                    // 2160×1620 target gives 2.0 and 1.5, so the output is 2160×1620.
                    matrix.postScale((float) i2 / width, (float) i / height);
                    Bitmap bitmapCreateBitmap2 = Bitmap.createBitmap(bitmapCreateBitmap, 0, 0, width, height, matrix, false);
                    // Chooses the destination: a document URI first, then a plain file; with
                    // neither set, only an error toast is shown.
                    if (this.documentFile != null) {
                        saveToUri(bitmapCreateBitmap2);
                    } else if (this.targetFile != null) {
                        saveToFile(bitmapCreateBitmap2);
                    } else if (ImageEditor.this.getContext() != null && !((Activity) ImageEditor.this.getContext()).isFinishing()) {
                        ((Activity) ImageEditor.this.getContext()).runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                ToastHelper.showToast(ImageEditor.this, R.string.error_save_file, Toast.LENGTH_LONG);
                            }
                        });
                    }
                    // Both bitmaps are recycled after the write, since the output exists only for
                    // this save.
                    bitmapCreateBitmap2.recycle();
                    bitmapCreateBitmap.recycle();
                }
            } catch (OutOfMemoryError unused) {
                if (ImageEditor.this.getContext() != null && !((Activity) ImageEditor.this.getContext()).isFinishing()) {
                    ((Activity) ImageEditor.this.getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            ToastHelper.showToast(ImageEditor.this, R.string.oom_error, Toast.LENGTH_LONG);
                        }
                    });
                }
            }
            // The snackbar is dismissed at the end whatever the outcome, unless the Activity is
            // finishing.
            if (ImageEditor.this.getContext() == null || ((Activity) ImageEditor.this.getContext()).isFinishing()) {
                return;
            }
            ((Activity) ImageEditor.this.getContext()).runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    ImageSaver.this.snackbar.dismiss();
                }
            });
        }
    }

    /**
     * Background thread that fits a source image to canvasWidth × canvasHeight as the new
     * workingBitmap, or creates a blank canvas of that size when there is no source, and then
     * opens the photo tool.
     */
    public final class BitmapCreator extends Thread {
        public final Bitmap bitmap;

        public BitmapCreator(Bitmap bitmap) {
            // Keeps a private mutable copy, or null for a missing or recycled source, so the
            // caller's bitmap can change or be recycled while this thread runs.
            this.bitmap = (bitmap == null || bitmap.isRecycled()) ? null : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        }

        @Override
        public final void run() {
            // Each pass clears redrawRequested before working, so a request raised mid-pass forces
            // one more pass, which scales the same private copy again.
            do {
                ImageEditor.this.redrawRequested.set(false);
                Bitmap bitmap = this.bitmap;
                try {
                    if (bitmap != null) {
                        // Separate factors per axis stretch the image to exactly the canvas size,
                        // so aspect ratio is not kept. Example: source 800×600 and canvas 1200×800
                        // give 1.5 and 1.333…, so the result is 1200×800, after truncation to int.
                        float width = (float) ImageEditor.this.canvasWidth / bitmap.getWidth();
                        float height = (float) ImageEditor.this.canvasHeight / bitmap.getHeight();
                        ImageEditor imageEditor = ImageEditor.this;
                        imageEditor.workingBitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * width), (int) (bitmap.getHeight() * height), true);
                    } else {
                        ImageEditor imageEditor2 = ImageEditor.this;
                        // With a zero canvas size, bitmap creation throws
                        // IllegalArgumentException, which lands in the generic Exception branch
                        // below.
                        imageEditor2.workingBitmap = Bitmap.createBitmap(imageEditor2.canvasWidth, imageEditor2.canvasHeight, Bitmap.Config.ARGB_8888);
                    }
                    if (ImageEditor.this.getContext() != null && !((Activity) ImageEditor.this.getContext()).isFinishing()) {
                        ((Activity) ImageEditor.this.getContext()).runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                ImageEditor.this.mainImage.setImageBitmap(ImageEditor.this.workingBitmap);
                                ImageEditor.this.mainImage.setVisibility(View.VISIBLE);
                                // Selects the photo tool, refills its color swatches and checks
                                // the "yes" color option, so the new image starts in photo mode.
                                ImageEditor.this.setTool(0);
                                ImageEditorPhoto imageEditorPhoto = ImageEditor.this.photoEditor;
                                imageEditorPhoto.populateColorSwatches();
                                imageEditorPhoto.colorGroup.check(R.id.rb_photo_color_yes);
                            }
                        });
                    }
                } catch (OutOfMemoryError unused) {
                    if (ImageEditor.this.getContext() != null && !((Activity) ImageEditor.this.getContext()).isFinishing()) {
                        ((Activity) ImageEditor.this.getContext()).runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                // Out of memory resets the editor and, when a listener is set,
                                // tells the host's main view to show panel 0. The listener is cast
                                // to AdsController.ImageAdCallback to reach that view.
                                ToastHelper.showToast(ImageEditor.this, R.string.oom_error, Toast.LENGTH_LONG);
                                ImageEditor.this.resetEditor();
                                ImageEditor imageEditor3 = ImageEditor.this;
                                if (imageEditor3.editorListener != null) {
                                    AdsController adsController = ((AdsController.ImageAdCallback) imageEditor3.editorListener).controller;
                                    MainView mainView = adsController.view;
                                    if (mainView != null) {
                                        adsController.panel = 0;
                                        mainView.showPanel(0);
                                    }
                                }
                            }
                        });
                    }
                } catch (Exception unused2) {
                    if (ImageEditor.this.getContext() != null && !((Activity) ImageEditor.this.getContext()).isFinishing()) {
                        ((Activity) ImageEditor.this.getContext()).runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                // Any other failure takes the same recovery path with a
                                // create-image error message in place of the memory message.
                                ToastHelper.showToast(ImageEditor.this, R.string.error_create_image, Toast.LENGTH_LONG);
                                ImageEditor.this.resetEditor();
                                ImageEditor imageEditor3 = ImageEditor.this;
                                if (imageEditor3.editorListener != null) {
                                    AdsController adsController = ((AdsController.ImageAdCallback) imageEditor3.editorListener).controller;
                                    MainView mainView = adsController.view;
                                    if (mainView != null) {
                                        adsController.panel = 0;
                                        mainView.showPanel(0);
                                    }
                                }
                            }
                        });
                    }
                }
            } while (ImageEditor.this.redrawRequested.get());
            // The private copy is released once the last pass has scaled it.
            if (this.bitmap != null) {
                // Only the private copy is recycled; workingBitmap is a separate scaled or new
                // bitmap and stays in use.
                this.bitmap.recycle();
            }
        }
    }

    /**
     * Background thread that renders the current filter selection over workingBitmap into the
     * filter view. It repeats while filterRequested was raised during a pass and keeps
     * filterEditor.busy true throughout.
     */
    public final class FilterProcessor extends Thread {

        @Override
        public final void run() {
            ImageEditor.this.filterEditor.busy = true;
            do {
                // Clearing the flag before the pass means any request that arrives during the pass
                // forces exactly one more pass.
                ImageEditor.this.filterRequested.set(false);
                try {
                    EffectStore effectStore = EffectStore.getInstance(ImageEditor.this.getContext());
                    Object obj = effectStore.currentFilter;
                    // Each pass starts from a fresh mutable copy of workingBitmap, so effects
                    // never change the base image.
                    Bitmap bitmapCopy = ImageEditor.this.workingBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    if (obj != null) {
                        if (obj instanceof ConfigItems) {
                            // Configurable filters need a scale factor of at least 1.0. For
                            // example, a stored 0.5 is raised to 1.0 in the store and in the
                            // native code before apply runs.
                            if (effectStore.scaleFactor < 1.0d) {
                                effectStore.scaleFactor = 1.0d;
                                FiltersNative.setScaleFactor(1.0d);
                            }
                            ConfigItems configItems = (ConfigItems) obj;
                            ImageEditor imageEditor = ImageEditor.this;
                            // The filter reads mStartImg and writes mEndImg; matToBitmap then
                            // needs bitmapCopy to have the same size as mEndImg, which holds
                            // because both come from the same workingBitmap.
                            configItems.apply(imageEditor.mStartImg, imageEditor.mEndImg);
                            Utils.matToBitmap(ImageEditor.this.mEndImg, bitmapCopy);
                        } else if (obj instanceof EffectList) {
                            EffectList effectList = (EffectList) obj;
                            if (bitmapCopy != null) {
                                // Iteration locks the effects list, so a concurrent change to the
                                // list cannot happen mid-chain.
                                synchronized (effectList.effects) {
                                    Iterator it = effectList.effects.iterator();
                                    Bitmap result = bitmapCopy;
                                    while (it.hasNext()) {
                                        Effect effect = (Effect) it.next();
                                        try {
                                            // Each effect takes the previous effect's output.
                                            result = effect.apply(result);
                                        } catch (OutOfMemoryError unused) {
                                            // retry once after freeing memory; a second failure
                                            // ends the pass with the out-of-memory notice below
                                            System.gc();
                                            result = effect.apply(result);
                                        }
                                    }
                                    bitmapCopy = result;
                                }
                            }
                        }
                    }
                    // A null filter falls through to this line and shows the plain copy of the
                    // base image.
                    ImageEditor.this.filterView.setImageBitmap(bitmapCopy);
                } catch (OutOfMemoryError unused3) {
                    if (ImageEditor.this.getContext() != null && !((Activity) ImageEditor.this.getContext()).isFinishing()) {
                        ((Activity) ImageEditor.this.getContext()).runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                ToastHelper.showToast(ImageEditor.this, R.string.oom_error, Toast.LENGTH_LONG);
                            }
                        });
                    }
                }
            } while (ImageEditor.this.filterRequested.get());
            // busy is cleared only after the last pass, so the filter panel can see whether
            // rendering is still going on.
            ImageEditor.this.filterEditor.busy = false;
        }
    }

    /**
     * Coalesces filter requests. If a FilterProcessor is alive, the flag is raised and that thread
     * runs one more pass; otherwise the flag is cleared and a new thread starts. Three calls
     * during one running pass still lead to only one extra pass.
     */
    public final void startFilterThread() {
        FilterProcessor filterProcessor = this.filterProcessor;
        AtomicBoolean atomicBoolean = this.filterRequested;
        if (filterProcessor != null && filterProcessor.isAlive()) {
            atomicBoolean.set(true);
            return;
        }
        atomicBoolean.set(false);
        FilterProcessor filterProcessor2 = new FilterProcessor();
        this.filterProcessor = filterProcessor2;
        filterProcessor2.start();
    }

    /**
     * Switches the active tool. Calling it with the current mode does nothing. Leaving filter mode
     * commits the filter preview into workingBitmap, so the filtered look carries over to other
     * tools.
     */
    public final void setTool(int i) {
        int i2 = this.toolMode;
        if (i2 == i) {
            return;
        }
        if (i2 == 5) {
            ImageEditorFilter imageEditorFilter = this.filterEditor;
            imageEditorFilter.pendingUpdate = false;
            imageEditorFilter.busy = false;
            // The filter panel's flags and layout are reset before its output is read, and a
            // failure while copying is only logged, so the switch still goes ahead.
            imageEditorFilter.resetLayout();
            this.filterView.setVisibility(View.GONE);
            try {
                Bitmap bitmap = this.filterView.getBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {
                    this.workingBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                    this.mainImage.setImageBitmap(this.workingBitmap);
                }
                this.filterView.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The new mode is stored before the UI updates, because every selected and visibility
        // check below reads it.
        this.toolMode = i;
        this.menuPhotoLabel.setSelected(this.toolMode == 0);
        this.menuPhotoIcon.setSelected(this.toolMode == 0);
        this.menuTextLabel.setSelected(this.toolMode == 1);
        this.menuTextIcon.setSelected(this.toolMode == 1);
        this.menuGraphicsLabel.setSelected(this.toolMode == 2);
        this.menuGraphicsIcon.setSelected(this.toolMode == 2);
        this.menuDrawLabel.setSelected(this.toolMode == 3);
        this.menuDrawIcon.setSelected(this.toolMode == 3);
        this.menuEraserLabel.setSelected(this.toolMode == 4);
        this.menuEraserIcon.setSelected(this.toolMode == 4);
        this.menuFilterLabel.setSelected(this.toolMode == 5);
        this.menuFilterIcon.setSelected(this.toolMode == 5);
        // Only the panel that matches the mode stays visible; mode -1 hides all six.
        this.photoEditor.setVisibility(this.toolMode == 0 ? View.VISIBLE : View.GONE);
        this.textEditor.setVisibility(this.toolMode == 1 ? View.VISIBLE : View.GONE);
        this.graphicsEditor.setVisibility(this.toolMode == 2 ? View.VISIBLE : View.GONE);
        this.drawEditor.setVisibility(this.toolMode == 3 ? View.VISIBLE : View.GONE);
        this.eraserEditor.setVisibility(this.toolMode == 4 ? View.VISIBLE : View.GONE);
        this.filterEditor.setVisibility(this.toolMode == 5 ? View.VISIBLE : View.GONE);
        GraphicsViewer graphicsViewer = this.graphicsViewer;
        OverlayItem selectedItem = graphicsViewer.selected;
        if (selectedItem != null) {
            selectedItem.setShowControls(false);
            graphicsViewer.selected = null;
            graphicsViewer.invalidate();
        }
        // The photo viewer takes touches only in photo mode; the graphics viewer takes them in
        // text, graphics, draw and eraser modes.
        this.photoViewer.setEnabled(this.toolMode == 0);
        this.graphicsViewer.setEnabled(this.toolMode == 1 || this.toolMode == 2 || this.toolMode == 4 || this.toolMode == 3);
        int i3 = this.toolMode;
        // Sets the graphics viewer's type: 0 for text and graphics, 1 for draw and 2 for eraser.
        // Photo, filter and -1 return without changing the type.
        if (i3 == 1 || i3 == 2) {
            this.graphicsViewer.setType(0);
        } else if (i3 == 3) {
            this.graphicsViewer.setType(1);
        } else {
            if (i3 != 4) {
                return;
            }
            this.graphicsViewer.setType(2);
        }
    }
}
