/*
 * Builds the eraser panel from its layout and hands this panel to the listeners on the size slider
 * and on the move, redo and undo buttons. The stored EraserListener is what those listeners can
 * reach.
 */
package ru.quavilio.texty.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import app.editor.listeners.EraserMovingToggleClickListener;
import app.editor.listeners.EraserSizeSeekListener;
import app.editor.listeners.EraserRedoClickListener;
import app.editor.listeners.EraserUndoClickListener;

import app.callbacks.EraserListener;

import prefs.Prefs;

import ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R;

public class ImageEditorEraser extends FrameLayout {
    public EraserListener listener;
    public LinearLayout moveButton;
    public TextView sizeLabel;

    public ImageEditorEraser(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.image_editor_eraser, this);

        this.moveButton = findViewById(R.id.btn_image_editor_eraser_move);
        LinearLayout redoButton = findViewById(R.id.btn_image_editor_eraser_redo);
        LinearLayout undoButton = findViewById(R.id.btn_image_editor_eraser_undo);
        AppCompatSeekBar sizeSeek = findViewById(R.id.seek_eraser_size);
        this.sizeLabel = findViewById(R.id.tv_eraser_size);
        sizeSeek.setOnSeekBarChangeListener(new EraserSizeSeekListener(this));
        // The slider position is the stored size minus one, so a stored 10 shows as 9 and the
        // default 1 as 0.
        sizeSeek.setProgress(Prefs.instance.getInt(1, "PREF_ERASER_PEN_SIZE") - 1);
        this.moveButton.setOnClickListener(new EraserMovingToggleClickListener(this));
        redoButton.setOnClickListener(new EraserRedoClickListener(this));
        undoButton.setOnClickListener(new EraserUndoClickListener(this));
    }


    public void setListener(EraserListener eraserListener) {
        this.listener = eraserListener;
    }
}
