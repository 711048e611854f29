/*
 * A settings row that inflates a title, an optional summary and either a toggle image or a
 * direction arrow, and reacts to its own clicks. The four-argument constructor configures the row
 * by Type and registers the row as its own click listener. onClick then either flips the toggle
 * and passes the new state to PreferenceHelper, or clears the title's red dot, and in both cases
 * reports the row to the ResultCallback afterwards. The XML constructors only inflate, so type
 * stays SHARP and no click handler is attached.
 */
package com.yy.only.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.only.storage.PreferenceHelper;
import com.yy.only.tokyoghoul3.R;
import com.yy.only.utils.Logger;

public class OptionalClickableComponentView extends LinearLayout implements
        View.OnClickListener {
    public static enum Type {
        SHARP, CHECKBOX
    }

    private RedDotTextView titleText;
    private TextView summaryText;
    private ImageView checkBox;
    private boolean checked;
    private ResultCallback listener;

    private Type type = Type.SHARP;

    private OptionalClickableComponentView(Context context) {
        super(context);
        initViews();
    }

    public OptionalClickableComponentView(Context context, Type type,
            String title, String summary) {
        this(context);
        this.type = type;
        titleText.setText(title);

        // TextUtils.isEmpty treats null and "" alike, so either one hides the summary line with
        // GONE.
        if (TextUtils.isEmpty(summary)) {
            summaryText.setVisibility(View.GONE);
        } else {
            if (summaryText.getVisibility() != View.VISIBLE) {
                summaryText.setVisibility(View.VISIBLE);
            }
            summaryText.setText(summary);
        }
        setClickable(true);
        setFocusable(true);
        // SHARP rows show only the direction view and CHECKBOX rows show only the toggle.
        if (this.type == Type.SHARP) {
            findViewById(R.id.checkbox).setVisibility(View.GONE);
            findViewById(R.id.direction).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.checkbox).setVisibility(View.VISIBLE);
            findViewById(R.id.direction).setVisibility(View.GONE);
        }

        this.setOnClickListener(this);
    }

    /**
     * Inflates straight into this layout, so findViewById on the row finds the children; every
     * constructor must call it before any view field is used.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(
                R.layout.item_permision_setting_layout, this);
        titleText = (RedDotTextView) findViewById(R.id.title_of_item);
        summaryText = (TextView) findViewById(R.id.summary_of_item);
        checkBox = (ImageView) findViewById(R.id.checkbox);
    }

    public OptionalClickableComponentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public OptionalClickableComponentView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public final void setListener(ResultCallback listener) {
        this.listener = listener;
    }

    /**
     * Only stores the state and swaps the image between switch_on and switch_off; it neither
     * notifies the listener nor calls PreferenceHelper, so setting it from code writes nothing.
     */
    public final void setChecked(boolean isChecked) {
        this.checked = isChecked;
        if (checked) {
            checkBox.setImageDrawable(getResources().getDrawable(
                    R.drawable.switch_on));
        } else {
            checkBox.setImageDrawable(getResources().getDrawable(
                    R.drawable.switch_off));
        }
    }

    @Override
    public void onClick(View v) {
        // The state is flipped first, so the written value and the callback both see the new
        // state: an unchecked row becomes checked, true is written, and isChecked on the passed
        // row already returns true.
        if (this.type == Type.CHECKBOX) {
            this.setChecked(!checked);
            // The title's current text is the first argument, so changing a title changes which
            // entry is written.
            PreferenceHelper.putBoolean(this.titleText.getText().toString(),
                    this.checked);
        } else {
            this.setShowRedDot(false);
        }
        if (listener != null) {
            listener.onResult(this);
        }
    }

    public final boolean isChecked() {
        return checked;
    }

    /**
     * Writes the public flag on RedDotTextView directly and then invalidates it, because that view
     * reads the flag only in onDraw.
     */
    public final void setShowRedDot(boolean isShowRedDot) {
        RedDotTextView title = this.titleText;
        title.showRedDot = isShowRedDot;
        Logger.debug("isShowRedDot->" + title.showRedDot);
        title.invalidate();
    }

}
