package ru.quavilio.texty.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import app.callbacks.ProHost;
import app.editor.listeners.OneTimeSubscribeClickListener;
import app.editor.listeners.ProPurchaseClickListener;
import app.editor.listeners.ProViewClickListener;
import app.editor.listeners.WeeklySubscribeClickListener;
import app.editor.listeners.YearlySubscribeClickListener;
import ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R;

/**
 * The pro offer shown over the main screen: weekly, yearly and one-time offers and a close button.
 * An offer button buys its product through ProPurchaseClickListener; proListener is the
 * presenter's AdsDialogListener while the activity runs.
 */
public class ProView extends FrameLayout {
    /**
     * Null until set. The click listeners get this view, not the host.
     */
    public ProHost proListener;
    public String productId;
    /**
     * One purchase listener serves every offer. The product it buys is the productId field.
     */
    public final ProPurchaseClickListener purchaseListener = new ProPurchaseClickListener(this);

    public ProView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true puts the layout's views straight into this FrameLayout.
        LayoutInflater.from(context).inflate(R.layout.view_pro, this, true);
        findViewById(R.id.tv_pro_weekly).setOnClickListener(new WeeklySubscribeClickListener(this));
        findViewById(R.id.tv_pro_yearly).setOnClickListener(new YearlySubscribeClickListener(this));
        findViewById(R.id.tv_pro_one_time).setOnClickListener(new OneTimeSubscribeClickListener(this));
        findViewById(R.id.iv_pro_close).setOnClickListener(new ProViewClickListener(this));
    }

    /** Buys the given product (one of the three offers). */
    public void purchase(String productId) {
        // Set before onClick so the field holds the chosen offer when the listener runs.
        this.productId = productId;
        purchaseListener.onClick(this);
    }
}
