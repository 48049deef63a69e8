/*
 * Builds the text-editing panel of the image editor. The constructor inflates a layout into this
 * FrameLayout, stores its child views in public fields, and attaches one listener object per
 * button or seek bar, each built with this view. Edits reach the canvas through the listener
 * field, cast to TextEditorHost, whose editor.graphicsViewer receives rotation, font, frame and
 * background calls. Each of those calls is skipped while listener is null. Colors and saved color
 * lists are read from Prefs before the previews are painted, and the font adapter must exist
 * before updateProMark runs. resetEditor returns the panel to its starting layout.
 */
package ru.quavilio.texty.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import app.editor.listeners.RotateSeekListener;
import app.editor.listeners.TextOpacityListener;
import app.editor.listeners.FontSzClickListener;
import app.editor.listeners.TextStrokeWidthSeekListener;
import app.editor.listeners.TextBgColorPickerClickListener;
import app.editor.listeners.TextGlowRadiusSeekListener;
import app.editor.listeners.TextColorPickerClickListener;
import app.editor.listeners.TextLetterSpacingListener;
import app.editor.listeners.TextApplyClickListener;
import app.editor.listeners.TextLineSpacingListener;
import app.editor.listeners.TextEditClickListener;
import app.editor.listeners.TextPositionXListener;
import app.editor.listeners.TextUndoClickListener;
import app.editor.listeners.TextOffsetYSeekListener;
import app.editor.listeners.TextBringForwardClickListener;
import app.editor.listeners.FontBdClickListener;
import app.editor.listeners.TextShadowRadiusSeekListener;
import app.editor.listeners.TextMoveRightClickListener;
import app.editor.listeners.TextMoveLeftClickListener;
import app.editor.listeners.TextShadowXSeekListener;
import app.editor.listeners.TextMoveUpClickListener;
import app.editor.listeners.TextShadowYSeekListener;
import app.editor.listeners.TextEditorHolder;
import app.editor.listeners.TextAllCapsClickListener;
import app.editor.listeners.TextMoveDownClickListener;
import app.editor.listeners.TextRotateLeftListener;
import app.editor.listeners.TextCenterHorizontalClickListener;
import app.editor.listeners.TextRotateRightListener;
import app.editor.listeners.TextCenterVerticalClickListener;
import app.editor.listeners.TextMirrorHorizontalClickListener;
import app.editor.listeners.TextBoldClickListener;
import app.editor.listeners.TextMirrorVerticalClickListener;
import app.editor.listeners.TextItalicClickListener;
import app.editor.listeners.TextScrollRunnable;
import app.editor.listeners.TextAlignCenterListener;
import app.editor.listeners.TextBackgroundSwatchLoader;
import app.editor.listeners.TextAlignStartListener;
import app.editor.listeners.FontDgClickListener;
import app.editor.listeners.TextAlignEndListener;
import app.editor.listeners.TextFillModeClickListener;
import app.editor.listeners.FontGkClickListener;
import app.editor.listeners.TextStrokeModeClickListener;
import app.editor.listeners.FontKmClickListener;
import app.editor.listeners.FontAbClickListener;
import app.editor.listeners.FontMoClickListener;
import app.editor.listeners.TextGlowModeClickListener;
import app.editor.listeners.FontOrClickListener;
import app.editor.listeners.TextSizeSeekListener;
import app.editor.listeners.FontRsClickListener;
import app.editor.listeners.TextEditorHost;

import app.ui.FontAdapter;

import prefs.Prefs;

import app.callbacks.TextHost;

import app.overlay.FontInfo;
import app.overlay.EditAction;

/**
 * Holds the panel's state as public fields. The static helpers take the view as a parameter, so
 * listener classes can call them with the instance they were built with.
 */
public class ImageEditorText extends FrameLayout {
    public AppCompatImageView alignCenterButton;
    public AppCompatImageView alignLeftButton;
    public AppCompatImageView alignRightButton;
    public AppCompatImageView boldButton;
    public AppCompatImageView italicButton;
    public CircleImageView colorPreview;
    public CircleImageView strokeColorPreview;
    public CircleImageView glowColorPreview;
    /**
     * Both flags start false in the constructor and are set back to false by resetEditor. Nothing
     * in this class sets them to true.
     */
    public boolean glowDefaultApplied;
    public boolean strokeDefaultApplied;
    public AppCompatImageView keyboardButton;
    public AppCompatImageView layerButton;
    public FontAdapter fontAdapter;
    public RecyclerView fontsRecycler;
    public TextView fontAbButton;
    public TextView fontBdButton;
    public TextView fontDgButton;
    public TextView fontGkButton;
    public TextView fontKmButton;
    public TextView fontMoButton;
    public TextView fontOrButton;
    public TextView fontRsButton;
    public TextView fontSzButton;
    /**
     * Color ints loaded by getPrefs. The three text colors are painted into their circle previews
     * at the end of the constructor. currentBgColor is sent to the graphics viewer each time the
     * background radio button is turned on.
     */
    public int strokeColor;
    public int glowColor;
    public int currentBgColor;
    public int currentTextColor;
    public LinearLayout bgColorsItems;
    public LinearLayout bgColorsLayout;
    public LinearLayout colorButton;
    public RadioGroup colorGroup;
    public LinearLayout colorsItems;
    public AppCompatSeekBar lettersSeek;
    public TextView lettersLabel;
    public AppCompatSeekBar linesSeek;
    public TextView linesLabel;
    public AppCompatSeekBar modifyHSeek;
    public TextView modifyHLabel;
    public AppCompatSeekBar modifyVSeek;
    public TextView modifyVLabel;
    public AppCompatSeekBar opacitySeek;
    public TextView opacityLabel;
    public LinearLayout glowColorButton;
    public AppCompatSeekBar glowSeek;
    public TextView glowLabel;
    public TextView rotateLabel;
    public AppCompatSeekBar rotateSeek;
    public LinearLayout strokeColorButton;
    public AppCompatSeekBar strokeWidthSeek;
    public TextView strokeWidthLabel;
    public AppCompatSeekBar sizeSeek;
    public TextView sizeLabel;
    public AppCompatSeekBar shadowSeek;
    public TextView shadowLabel;
    public AppCompatSeekBar shadowXSeek;
    public AppCompatSeekBar shadowYSeek;
    public LinearLayout shadowSettings;
    public LinearLayout backgroundButton;
    public View fontLayout;
    public AppCompatImageView proMark;
    public LinearLayout settingsLayout;
    public View textLayout;
    public AppCompatImageView undoButton;
    public AppCompatImageView upperCaseButton;
    public RadioGroup typeGroup;
    /**
     * Records which color button is active, as setColorMode maps it: 0 is colorButton, 1 is
     * strokeColorButton and 2 is glowColorButton. Any other value leaves none of them selected.
     */
    public int colorMode = 0;

    /**
     * Null until setListener is called, and every forwarding path here checks it first. Those
     * paths cast it to TextEditorHost, so the object passed in must be of that type or the cast
     * throws ClassCastException.
     */
    public TextHost listener;
    /**
     * Both lists are read from Prefs once, in the constructor, and resetEditor does not reload
     * them.
     */
    public ArrayList<Integer> savedBgColors;
    public ArrayList<Integer> savedColors;
    /**
     * A font waiting to be applied. updateProMark uses it once, passing it to the graphics viewer
     * (when a listener is set) and to the adapter, then sets it back to null so later calls skip
     * it.
     */
    public FontInfo pendingFont = null;
    
    /**
     * Kept as a field, unlike the local type listener, so it stays reachable after construction.
     * It is attached to colorGroup in the constructor.
     */
    public final RadioGroup.OnCheckedChangeListener colorTypeListener;

    /**
     * The order of steps matters. The two radio listeners are created first, then the layout is
     * inflated, preferences are read, views are looked up and wired, and the font adapter is
     * built. Last, the previews are painted and the pro mark refreshed, each step using fields set
     * by the ones before it.
     */
    public ImageEditorText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.strokeDefaultApplied = false;
        this.glowDefaultApplied = false;
        this.colorTypeListener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the two radio ids are handled. Any other checked id, including -1 when the
                // group is cleared, leaves the panel unchanged.
                switch (checkedId) {
                    // Turning the background off hides the swatch row and tells the graphics
                    // viewer to drop the text frame. Without a listener, only the visibility
                    // changes.
                    case ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R.id.rb_text_color_no:
                        bgColorsLayout.setVisibility(View.GONE);
                        if (listener != null) {
                            ((TextEditorHost) listener).editor.graphicsViewer.setTextFrame(false);
                            return;
                        }
                        return;
                    case ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R.id.rb_text_color_yes:
                        bgColorsLayout.setVisibility(View.VISIBLE);
                        // The swatch row is emptied here, and TextBackgroundSwatchLoader is queued
                        // with post. The loader therefore runs on the UI thread after this
                        // callback returns, starting from an empty row.
                        bgColorsItems.removeAllViews();
                        bgColorsItems.post(new TextBackgroundSwatchLoader(ImageEditorText.this));
                        // With a listener, the frame is turned on first and then filled with
                        // whatever currentBgColor holds at the moment of the check. A color
                        // changed elsewhere before the toggle is therefore the one applied.
                        if (listener != null) {
                            ((TextEditorHost) listener).editor.graphicsViewer.setTextFrame(true);
                            TextHost event = listener;
                            int size = currentBgColor;
                            ((TextEditorHost) event).editor.graphicsViewer.setTextBackgroundColor(size);
                            return;
                        }
                        return;
                }
            }
        };
        // The same object as this. It is passed to every listener constructor and to
        // TextEditorHolder.
        final ImageEditorText imageEditorText = this;
        // Switches between the text settings pane and the font pane, leaving exactly one of
        // textLayout and fontLayout visible for either known id. Other ids change nothing. Both
        // fields are assigned later in the constructor, which works because the callback cannot
        // run until the group is wired.
        RadioGroup.OnCheckedChangeListener typeListener = new RadioGroup.OnCheckedChangeListener() {
            @Override public final void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R.id.rb_text_type_font:
                        textLayout.setVisibility(View.GONE);
                        fontLayout.setVisibility(View.VISIBLE);
                        return;
                    case ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R.id.rb_text_type_text:
                        textLayout.setVisibility(View.VISIBLE);
                        fontLayout.setVisibility(View.GONE);
                        return;
                }
            }
        };
        // The third argument attaches the inflated layout to this view, which is why the
        // findViewById calls below find its children. A lookup placed before this line would
        // return null.
        inflate(context, ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R.layout.image_editor_text, this);
        // Must run before the fillPreview calls at the end of the constructor, which paint the
        // previews from the color fields loaded here.
        getPrefs();
        typeGroup = findViewById(ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R.id.rg_image_editor_text_type);
        textLayout = findViewById(ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R.id.image_editor_text_lay_text);
        fontLayout = findViewById(ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R.id.image_editor_text_lay_font);
        colorButton = findViewById(ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R.id.btn_image_editor_text_color);
        glowColorButton = findViewById(ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R.id.btn_image_editor_text_color_glow);
        strokeColorButton = findViewById(ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R.id.btn_image_editor_text_color_stroke);
        backgroundButton = findViewById(ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R.id.image_editor_text_background);
        colorGroup = findViewById(ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R.id.rg_image_editor_text_color);
        bgColorsLayout = findViewById(ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R.id.image_editor_text_bg_colors_lay);
        AppCompatImageView addBgColorButton = findViewById(ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R.id.iv_image_editor_text_bg_add_color);
        bgColorsItems = findViewById(ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R.id.image_editor_text_bg_colors_items);
        undoButton = findViewById(ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R.id.iv_image_editor_text_undo);
        keyboardButton = findViewById(ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R.id.iv_image_editor_text_keyboard);
        layerButton = findViewById(ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R.id.iv_image_editor_text_layer);
        LinearLayout addTextButton = findViewById(ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R.id.btn_image_editor_text_add);
        proMark = findViewById(ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R.id.iv_image_editor_text_pro_mark);
        AppCompatImageView addColorButton = findViewById(ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R.id.iv_image_editor_text_add_color);
        colorsItems = findViewById(ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R.id.image_editor_text_colors_items);
        // Listeners are set only after inflation. Any radio button already checked in the layout
        // XML therefore does not trigger typeListener or colorTypeListener during construction.
        addBgColorButton.setOnClickListener(new TextBgColorPickerClickListener(imageEditorText));
        addColorButton.setOnClickListener(new TextColorPickerClickListener(imageEditorText));
        typeGroup.setOnCheckedChangeListener(typeListener);
        colorGroup.setOnCheckedChangeListener(colorTypeListener);
        addTextButton.setOnClickListener(new TextApplyClickListener(imageEditorText));
        keyboardButton.setOnClickListener(new TextEditClickListener(imageEditorText));
        undoButton.setOnClickListener(new TextUndoClickListener(imageEditorText));
        layerButton.setOnClickListener(new TextBringForwardClickListener(imageEditorText));
        alignCenterButton = findViewById(ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R.id.iv_text_settings_align_center);
        alignRightButton = findViewById(ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R.id.iv_text_settings_align_right);
        alignLeftButton = findViewById(ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R.id.iv_text_settings_align_left);
        boldButton = findViewById(ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R.id.iv_text_settings_bold);
        italicButton = findViewById(ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R.id.iv_text_settings_italic);
        upperCaseButton = findViewById(ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R.id.iv_text_settings_upper_case);
        AppCompatImageView rotateLeftButton = findViewById(ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R.id.iv_text_settings_rotate_left);
        AppCompatImageView rotateRightButton = findViewById(ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R.id.iv_text_settings_rotate_right);
        AppCompatImageView mirrorVerticalButton = findViewById(ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R.id.iv_text_settings_mirror_vertical);
        AppCompatImageView mirrorHorizontalButton = findViewById(ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R.id.iv_text_settings_mirror_horizontal);
        shadowSettings = findViewById(ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R.id.text_shadow_settings);
        shadowXSeek = findViewById(ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R.id.seek_text_shadow_x);
        shadowYSeek = findViewById(ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R.id.seek_text_shadow_y);
        colorPreview = findViewById(ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R.id.iv_image_editor_text_color);
        strokeColorPreview = findViewById(ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R.id.iv_image_editor_text_color_stroke);
        glowColorPreview = findViewById(ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R.id.iv_image_editor_text_color_glow);
        settingsLayout = findViewById(ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R.id.image_editor_text_settings);
        AppCompatImageView moveUpButton = findViewById(ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R.id.iv_image_editor_text_move_up);
        AppCompatImageView moveDownButton = findViewById(ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R.id.iv_image_editor_text_move_down);
        AppCompatImageView moveLeftButton = findViewById(ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R.id.iv_image_editor_text_move_left);
        AppCompatImageView moveRightButton = findViewById(ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R.id.iv_image_editor_text_move_right);
        AppCompatImageView centerVerticalButton = findViewById(ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R.id.iv_image_editor_text_move_center_vertical);
        AppCompatImageView centerHorizontalButton = findViewById(ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R.id.iv_image_editor_text_move_center_horizontal);
        modifyHSeek = findViewById(ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R.id.seek_text_modify_h);
        modifyHLabel = findViewById(ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R.id.tv_text_modify_h);
        modifyVSeek = findViewById(ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R.id.seek_text_modify_v);
        modifyVLabel = findViewById(ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R.id.tv_text_modify_v);
        sizeSeek = findViewById(ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R.id.seek_text_size);
        sizeLabel = findViewById(ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R.id.tv_text_size);
        lettersSeek = findViewById(ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R.id.seek_text_letters);
        lettersLabel = findViewById(ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R.id.tv_text_letters);
        rotateSeek = findViewById(ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R.id.seek_text_rotate);
        rotateLabel = findViewById(ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R.id.tv_text_rotate);
        strokeWidthSeek = findViewById(ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R.id.seek_text_stroke_width);
        strokeWidthLabel = findViewById(ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R.id.tv_text_stroke_width);
        linesSeek = findViewById(ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R.id.seek_text_lines);
        linesLabel = findViewById(ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R.id.tv_text_lines);
        shadowSeek = findViewById(ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R.id.seek_text_shadow);
        shadowLabel = findViewById(ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R.id.tv_text_shadow);
        glowSeek = findViewById(ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R.id.seek_text_glow);
        glowLabel = findViewById(ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R.id.tv_text_glow);
        opacitySeek = findViewById(ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R.id.seek_text_opacity);
        opacityLabel = findViewById(ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R.id.tv_text_opacity);
        // The move, center, style, alignment and color-mode buttons and every seek bar each get
        // their own listener object, and each of these receives this view.
        moveRightButton.setOnClickListener(new TextMoveRightClickListener(imageEditorText));
        moveLeftButton.setOnClickListener(new TextMoveLeftClickListener(imageEditorText));
        moveUpButton.setOnClickListener(new TextMoveUpClickListener(imageEditorText));
        moveDownButton.setOnClickListener(new TextMoveDownClickListener(imageEditorText));
        centerHorizontalButton.setOnClickListener(new TextCenterHorizontalClickListener(imageEditorText));
        centerVerticalButton.setOnClickListener(new TextCenterVerticalClickListener(imageEditorText));
        boldButton.setOnClickListener(new TextBoldClickListener(imageEditorText));
        italicButton.setOnClickListener(new TextItalicClickListener(imageEditorText));
        alignCenterButton.setOnClickListener(new TextAlignCenterListener(imageEditorText));
        alignLeftButton.setOnClickListener(new TextAlignStartListener(imageEditorText));
        alignRightButton.setOnClickListener(new TextAlignEndListener(imageEditorText));
        colorButton.setOnClickListener(new TextFillModeClickListener(imageEditorText));
        strokeColorButton.setOnClickListener(new TextStrokeModeClickListener(imageEditorText));
        glowColorButton.setOnClickListener(new TextGlowModeClickListener(imageEditorText));
        sizeSeek.setOnSeekBarChangeListener(new TextSizeSeekListener(imageEditorText));
        rotateSeek.setOnSeekBarChangeListener(new RotateSeekListener(imageEditorText));
        opacitySeek.setOnSeekBarChangeListener(new TextOpacityListener(imageEditorText));
        strokeWidthSeek.setOnSeekBarChangeListener(new TextStrokeWidthSeekListener(imageEditorText));
        glowSeek.setOnSeekBarChangeListener(new TextGlowRadiusSeekListener(imageEditorText));
        lettersSeek.setOnSeekBarChangeListener(new TextLetterSpacingListener(imageEditorText));
        linesSeek.setOnSeekBarChangeListener(new TextLineSpacingListener(imageEditorText));
        modifyHSeek.setOnSeekBarChangeListener(new TextPositionXListener(imageEditorText));
        modifyVSeek.setOnSeekBarChangeListener(new TextOffsetYSeekListener(imageEditorText));
        shadowSeek.setOnSeekBarChangeListener(new TextShadowRadiusSeekListener(imageEditorText));
        shadowXSeek.setOnSeekBarChangeListener(new TextShadowXSeekListener(imageEditorText));
        shadowYSeek.setOnSeekBarChangeListener(new TextShadowYSeekListener(imageEditorText));
        upperCaseButton.setOnClickListener(new TextAllCapsClickListener(imageEditorText));
        rotateLeftButton.setOnClickListener(new TextRotateLeftListener(imageEditorText));
        rotateRightButton.setOnClickListener(new TextRotateRightListener(imageEditorText));
        mirrorHorizontalButton.setOnClickListener(new TextMirrorHorizontalClickListener(imageEditorText));
        mirrorVerticalButton.setOnClickListener(new TextMirrorVerticalClickListener(imageEditorText));
        fontsRecycler = findViewById(ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R.id.rv_text_fonts);
        // The adapter gets a TextEditorHolder that wraps this view, rather than the view itself.
        // fontAdapter must be set before updateProMark, which calls notifyDataSetChanged on it.
        FontAdapter adapter = new FontAdapter(imageEditorText.getContext(), new TextEditorHolder(imageEditorText));
        fontAdapter = adapter;
        fontsRecycler.setAdapter(adapter);
        fontAbButton = findViewById(ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R.id.btn_image_editor_text_font_a_b);
        fontBdButton = findViewById(ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R.id.btn_image_editor_text_font_b_d);
        fontDgButton = findViewById(ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R.id.btn_image_editor_text_font_d_g);
        fontGkButton = findViewById(ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R.id.btn_image_editor_text_font_g_k);
        fontKmButton = findViewById(ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R.id.btn_image_editor_text_font_k_m);
        fontMoButton = findViewById(ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R.id.btn_image_editor_text_font_m_o);
        fontOrButton = findViewById(ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R.id.btn_image_editor_text_font_o_r);
        fontRsButton = findViewById(ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R.id.btn_image_editor_text_font_r_s);
        fontSzButton = findViewById(ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R.id.btn_image_editor_text_font_s_z);
        // Nine letter-range buttons. selectFont keeps at most one of them selected by comparing
        // view ids.
        fontAbButton.setOnClickListener(new FontAbClickListener(imageEditorText));
        fontBdButton.setOnClickListener(new FontBdClickListener(imageEditorText));
        fontDgButton.setOnClickListener(new FontDgClickListener(imageEditorText));
        fontGkButton.setOnClickListener(new FontGkClickListener(imageEditorText));
        fontKmButton.setOnClickListener(new FontKmClickListener(imageEditorText));
        fontMoButton.setOnClickListener(new FontMoClickListener(imageEditorText));
        fontOrButton.setOnClickListener(new FontOrClickListener(imageEditorText));
        fontRsButton.setOnClickListener(new FontRsClickListener(imageEditorText));
        fontSzButton.setOnClickListener(new FontSzClickListener(imageEditorText));
        // Paints each circle preview with the color loaded from Prefs, so the previews match the
        // stored colors before any user input.
        fillPreview(colorPreview, currentTextColor);
        fillPreview(strokeColorPreview, strokeColor);
        fillPreview(glowColorPreview, glowColor);
        // Shows or hides the pro mark and refreshes the font list. listener is still null here, so
        // nothing is forwarded to the graphics viewer.
        updateProMark();
        // Runs colorButton's click listener as if it were tapped, so the panel starts with that
        // button's mode applied.
        colorButton.performClick();
    }

    // Rotates by delta degrees, wrapping the result back into the seek bar range
    public static void rotateBy(ImageEditorText imageEditorText, int delta) {
        // Worked examples: progress 350 with delta 20 gives 370, stored as 10. Progress 10 with
        // delta -20 gives -10, stored as 350. A sum of exactly 360 or 0 is stored as 0. Only one
        // correction of 360 is made, so the stored value lands in 0..359 only while the sum stays
        // within -360..719.
        int current = imageEditorText.rotateSeek.getProgress() + delta;
        if (current != 360 && current != 0) {
            if (current < 0) {
                imageEditorText.rotateSeek.setProgress(current + 360);
            } else if (current > 360) {
                imageEditorText.rotateSeek.setProgress(current - 360);
            } else {
                imageEditorText.rotateSeek.setProgress(current);
            }
        } else {
            imageEditorText.rotateSeek.setProgress(0);
        }
        // The value sent to the graphics viewer and recorded in the EditAction is read back from
        // the seek bar, not taken from current, so both receive the wrapped value. If the progress
        // changed, setProgress has also called the RotateSeekListener attached in the constructor,
        // with fromUser false.
        if (imageEditorText.listener != null) {
            ((TextEditorHost) imageEditorText.listener).editor.graphicsViewer.setRotate(imageEditorText.rotateSeek.getProgress());
            ((TextEditorHost) imageEditorText.listener).applyEdit(new EditAction(15, imageEditorText.rotateSeek.getProgress()));
        }
    }

    // Toggles a letter range button and filters the font list by it
    public static void selectFont(ImageEditorText imageEditorText, View selectedView, String[] filter) {
        RecyclerView recyclerView = imageEditorText.fontsRecycler;
        // Stops any fling first, so the list does not keep scrolling across items that the filter
        // is about to replace.
        recyclerView.stopScroll();
        // Tapping the button that is already selected clears the choice and passes null to
        // filterByLetter instead of a range.
        if (selectedView.isSelected()) {
            selectedView.setSelected(false);
            imageEditorText.fontAdapter.filterByLetter(null);
        } else {
            // Every letter button is set, not only the tapped one, so the one selected before is
            // cleared. For example, with Ab selected, tapping Dg leaves only Dg selected and
            // passes Dg's filter array. The match is by id, so the buttons need distinct ids.
            imageEditorText.fontAbButton.setSelected(imageEditorText.fontAbButton.getId() == selectedView.getId());
            imageEditorText.fontBdButton.setSelected(imageEditorText.fontBdButton.getId() == selectedView.getId());
            imageEditorText.fontDgButton.setSelected(imageEditorText.fontDgButton.getId() == selectedView.getId());
            imageEditorText.fontGkButton.setSelected(imageEditorText.fontGkButton.getId() == selectedView.getId());
            imageEditorText.fontKmButton.setSelected(imageEditorText.fontKmButton.getId() == selectedView.getId());
            imageEditorText.fontMoButton.setSelected(imageEditorText.fontMoButton.getId() == selectedView.getId());
            imageEditorText.fontOrButton.setSelected(imageEditorText.fontOrButton.getId() == selectedView.getId());
            imageEditorText.fontRsButton.setSelected(imageEditorText.fontRsButton.getId() == selectedView.getId());
            imageEditorText.fontSzButton.setSelected(imageEditorText.fontSzButton.getId() == selectedView.getId());
            imageEditorText.fontAdapter.filterByLetter(filter);
        }
        // Posted in both branches, so TextScrollRunnable runs on a later pass of the UI thread's
        // queue, after this method and the filter change have returned.
        imageEditorText.fontsRecycler.post(new TextScrollRunnable(imageEditorText));
    }

    /**
     * colorMode is stored first, and the three buttons' selection is derived from it. Exactly one
     * button is selected for 0, 1 or 2, and none otherwise. Nothing here repaints the previews or
     * calls the graphics viewer.
     */
    public static void setColorMode(ImageEditorText imageEditorText, int mode) {
        imageEditorText.colorMode = mode;

        imageEditorText.colorButton.setSelected(mode == 0);
        imageEditorText.strokeColorButton.setSelected(imageEditorText.colorMode == 1);
        imageEditorText.glowColorButton.setSelected(imageEditorText.colorMode == 2);
    }

    /**
     * Allocates a new 64 by 64 ARGB_8888 bitmap on each call and floods it with the color.
     * setImageBitmap then replaces the previous image, and CircleImageView shows the new one
     * cropped to a circle.
     */
    public static void fillPreview(CircleImageView imageView, int color) {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(color);
        imageView.setImageBitmap(bitmap);
    }

    /**
     * Reads the four color ints and the two saved color lists from Prefs.instance by key.
     * Prefs.instance must already be set when this view is constructed, because it is dereferenced
     * here with no null check.
     */
    private void getPrefs() {
        currentBgColor = Prefs.instance.getInt(-65536, "PREF_TEXT_BG_CURRENT_COLOR");
        currentTextColor = Prefs.instance.getInt(-16777216, "PREF_TEXT_CURRENT_COLOR");
        strokeColor = Prefs.instance.getInt(-65536, "PREF_TEXT_STROKE_COLOR");
        glowColor = Prefs.instance.getInt(-65536, "PREF_TEXT_GLOW_COLOR");
        savedBgColors = Prefs.instance.getList("PREF_TEXT_BG_COLORS");
        savedColors = Prefs.instance.getList("PREF_TEXT_COLORS");
    }

    /**
     * Puts the panel back in its starting layout between texts. The color radio is forced to the
     * no-background option and the type radio to the text pane. Their listeners run only when the
     * checked choice actually changes.
     */
    public final void resetEditor() {
        glowDefaultApplied = false;
        strokeDefaultApplied = false;
        colorButton.performClick();
        layerButton.setVisibility(View.GONE);
        keyboardButton.setVisibility(View.GONE);
        undoButton.setVisibility(View.GONE);
        // RadioGroup.check calls the listener only when the checked id changes. When no-background
        // is already checked, setTextFrame(false) is therefore not sent again here.
        colorGroup.check(ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R.id.rb_text_color_no);
        settingsLayout.setVisibility(View.GONE);
        backgroundButton.setVisibility(View.GONE);
        upperCaseButton.setSelected(false);
        // typeGroup.check fires typeListener only when the text option was not already checked.
        // That is why the panes' visibility is set explicitly below, after which the group itself
        // stays hidden.
        typeGroup.check(ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R.id.rb_text_type_text);
        typeGroup.setVisibility(View.GONE);
        fontLayout.setVisibility(View.GONE);
        textLayout.setVisibility(View.VISIBLE);
        // Runs the first letter-range button's click listener as if it were tapped. This is the
        // last reset step, after the font pane has been hidden.
        fontAbButton.performClick();
    }

    /**
     * Shows proMark only when Prefs.instance.isPro() returns false, then calls
     * notifyDataSetChanged so every font item is rebound.
     */
    public final void updateProMark() {
        if (Prefs.instance.isPro()) {
            proMark.setVisibility(View.GONE);
        } else {
            proMark.setVisibility(View.VISIBLE);
        }
        fontAdapter.notifyDataSetChanged();
        // A pending font is sent to the graphics viewer only when listener is set. It is still
        // marked selected in the adapter and cleared either way, so without a listener it never
        // reaches the text later.
        if (pendingFont != null) {
            FontInfo fontInfo = pendingFont;
            if (listener != null) {
                ((TextEditorHost) listener).editor.graphicsViewer.setTextFont(fontInfo);
            }
            fontAdapter.setSelectedFont(pendingFont);
            pendingFont = null;
        }
    }

    /**
     * Stores the host used by every forwarding call. Until it is set, rotation, frame, background
     * and font changes made in this class stay local to the panel.
     */
    public void setListener(TextHost listener2) {
        this.listener = listener2;
    }
}
