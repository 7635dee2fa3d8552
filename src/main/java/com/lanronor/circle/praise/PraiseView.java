package com.lanronor.circle.praise;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lanronor.admin.propertyowner.R;

/** The like button: shows whether the topic is liked; a tap turns it over and tells its listener. */
public class PraiseView extends ImageView {

    public interface OnPraisClickListener {
        void onPraisClick();
    }

    private OnPraisClickListener listener;
    private boolean checked = false;

    public PraiseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clickable, so a tap reaches performClick even when no click listener is set.
        setClickable(true);
        setImageResource(R.mipmap.praise_normal);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        setImageResource(checked ? R.mipmap.praise_checked : R.mipmap.praise_normal);
    }

    public boolean isChecked() {
        return checked;
    }

    /** A short pulse when liked. */
    public void startAnimator() {
        if (checked) {
            // It starts at 1.3 times the size and shrinks back to normal over 200 ms.
            setScaleX(1.3f);
            setScaleY(1.3f);
            animate().scaleX(1f).scaleY(1f).setDuration(200).start();
        }
    }

    // Taken here and not as a click listener, so a screen may also set its own.
    @Override
    public boolean performClick() {
        // The state flips before the listener runs, so isChecked inside onPraisClick already gives
        // the new state.
        setChecked(!checked);
        // Only turning a like on pulses. Turning it off just changes the image.
        startAnimator();
        if (listener != null) {
            listener.onPraisClick();
        }
        // The super call still runs any listener set with setOnClickListener, and the standard
        // click feedback.
        return super.performClick();
    }

    public void setOnPraisClickListener(OnPraisClickListener listener) {
        this.listener = listener;
    }
}
