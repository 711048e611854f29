package com.yy.only.diy.element.plugin;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.only.diy.Element;
import com.yy.only.diy.ElementType;
import com.yy.only.diy.Stage;
import com.yy.only.diy.ViewModelHelper;
import com.yy.only.diy.model.Model;
import com.yy.only.diy.model.NotificationBarElementModel;
import com.yy.only.notification.CallMonitor;
import com.yy.only.notification.NotificationChangeListener;
import com.yy.only.notification.NotificationItem;
import com.yy.only.notification.NotificationTracker;
import com.yy.only.notification.SmsMonitor;
import com.yy.only.tokyoghoul3.R;
import com.yy.only.utils.BitmapLoader;
import com.yy.only.utils.BitmapTextStore;
import com.yy.only.utils.DisplayUtils;
import com.yy.only.utils.TypefaceManager;

import java.util.Set;

/**
 * 锁屏通知栏：未接来电、新短信和通知，显示在电池元素的位置
 */
public class NotificationBarElement extends Element implements NotificationChangeListener {
    private LinearLayout contentView;
    private int typefaceId = 0;
    private int color = 0xFFFFFFFF;

    public NotificationBarElement(Context context) {
        super(context, ElementType.NOTIFICATION_BAR);
        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        // Full screen width, with the height following the number of lines.
        contentView.setLayoutParams(new ViewGroup.LayoutParams(DisplayUtils.getScreenWidth(),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(contentView);
        // The user can neither select nor remove this bar.
        setSelectable(false);
        setRemovable(false);
    }

    @Override
    public int getPreferredY(int screenHeight) {
        // Minus a third of the screen height, e.g. -640 for a height of 1920.
        return -screenHeight / 3;
    }

    @Override
    protected void onAttachStage(Stage stage) {
        super.onAttachStage(stage);
        // Takes the battery element's vertical offset and translation so the bar sits in the same
        // place. Without a battery element it keeps its own position.
        Element battery = stage.getBatteryElement();
        if (battery != null) {
            getElementView().setOffsetV(battery.getElementView().getOffsetV());
            getElementView().setTranslationY(battery.getElementView().getTranslationY());
        }
        NotificationTracker.getInstance().addListener(this);
        // Fills the lines straight away instead of waiting for the first change callback.
        onNotificationsChanged();
    }

    @Override
    protected void onDetachStage(Stage stage) {
        NotificationTracker.getInstance().removeListener(this);
        super.onDetachStage(stage);
    }

    @Override
    public void onNotificationsChanged() {
        // Rebuilds every line each time, in this order: missed calls, new messages, then
        // notifications in the tracker's order.
        contentView.removeAllViews();
        int calls = CallMonitor.getInstance().getCount();
        if (calls > 0) {
            addLine(getContext().getString(R.string.notification_missed_calls, calls));
        }
        int messages = SmsMonitor.getInstance().getCount();
        if (messages > 0) {
            addLine(getContext().getString(R.string.notification_new_sms, messages));
        }
        for (NotificationItem item : NotificationTracker.getInstance().getNotifications()) {
            // Shows "title: text". If one of them is empty it shows the other alone, and an empty
            // title always shows just the text.
            addLine(TextUtils.isEmpty(item.title) ? item.text
                    : TextUtils.isEmpty(item.text) ? item.title : item.title + ": " + item.text);
        }
        // Asks for a redraw only while attached to a stage.
        if (getStage() != null) {
            getStage().update(this);
        }
    }

    private void addLine(CharSequence text) {
        TextView line = new TextView(getContext());
        line.setText(text);
        line.setSingleLine(true);
        line.setEllipsize(TextUtils.TruncateAt.END);
        line.setTextColor(color);
        line.setTypeface(TypefaceManager.getInstance(getContext()).getTypeface(typefaceId));
        // 8 dp at the sides and 4 dp above and below.
        int padding = DisplayUtils.dpToPx(8);
        line.setPadding(padding, padding / 2, padding, padding / 2);
        contentView.addView(line);
    }

    @Override
    public Model save(BitmapTextStore bitmapStore, Set<Integer> typefaces) {
        NotificationBarElementModel model = new NotificationBarElementModel();
        ViewModelHelper.saveFromView(getElementView(), model, getStage().getWidth(),
                getStage().getHeight());
        model.setTypefaceId(typefaceId);
        model.setColor(color);
        typefaces.add(typefaceId);
        baseSave(model);
        return model;
    }

    @Override
    public void restore(Model model, BitmapLoader bitmapLoader) {
        NotificationBarElementModel m = (NotificationBarElementModel) model;
        ViewModelHelper.restoreToView(getElementView(), m, getStage().getWidth(), getStage()
                .getHeight());
        typefaceId = m.getTypefaceId();
        color = m.getColor();
        // Rebuilt because addLine reads the color and typeface only when a line is created.
        onNotificationsChanged();
        baseRestore(model);
    }
}
