package com.yy.only.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.yy.only.diy.element.plugin.LoLPluginElement;
import com.yy.only.game.PlayerDetail;
import com.yy.only.game.Stats;
import com.yy.only.lolbox.LolboxApi;
import com.yy.only.storage.PreferenceHelper;
import com.yy.only.tokyoghoul3.R;
import com.yy.only.utils.ImageUtil;
import com.yy.only.utils.NetworkManager;
import com.yy.only.utils.StoragePaths;

import java.io.File;

/** The LoL player's achievements (the detail saved when the player was chosen), shown over the LoL plugin. */
public class LolAchievementPopupWindow {
    PopupWindow popupWindow;

    /**
     * Called on dismiss; drops the reference to the closed popup.
     */
    static void onPopupDismissed(LolAchievementPopupWindow window) {
        window.popupWindow = null;
    }

    public void show(Context context, LoLPluginElement element) {
        View root = LayoutInflater.from(context).inflate(R.layout.lol_achievement_popup, null);
        LolHeadImageView head = (LolHeadImageView) root.findViewById(R.id.lol_head);
        TextView name = (TextView) root.findViewById(R.id.lol_player_name);
        // Empty saved detail, or detail that parses to null, shows the no-player text and nothing
        // else.
        String detail = PreferenceHelper.getString("KEY_LOL_PLAYER_INFO", "");
        PlayerDetail player = TextUtils.isEmpty(detail) ? null : LolboxApi.parsePlayerInfo(detail);
        if (player == null) {
            name.setText(R.string.no_player_info_be_fond);
        } else {
            // PlayerDetail holds the player: name, head image url, level, power and the battle stats
            name.setText(player.getName());
            ((TextView) root.findViewById(R.id.lol_player_level)).setText(
                    context.getString(R.string.lol_player_level, player.getLevel()));
            ((TextView) root.findViewById(R.id.lol_player_power)).setText(
                    context.getString(R.string.lol_player_power, player.getPower()));
            LinearLayout battles = (LinearLayout) root.findViewById(R.id.lol_player_battles);
            // Null stats leave the battle list empty.
            if (player.getBattleStats() != null) {
                for (Stats stats : player.getBattleStats()) {
                    TextView line = new TextView(context);
                    // Lines take the name's text colour so they match the layout.
                    line.setTextColor(name.getCurrentTextColor());
                    // Win ratio is a fraction, e.g. 0.537 shows as 54.
                    line.setText(context.getString(R.string.lol_player_battle, stats.getName(),
                            Math.round(stats.getWinRatio() * 100), stats.getRoundCount()));
                    battles.addView(line);
                }
            }
            // The head image is requested only after the text is filled in.
            loadHeadImage(player.getHeadImageUrl(), head);
        }

        // Focusable, with a background set and outside touches on, so a touch outside closes it.
        popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new LolAchievementDismissListener(this));
        // Centered in the window that holds the plugin view, with no offset.
        popupWindow.showAtLocation(element.getElementView(), Gravity.CENTER, 0, 0);
    }

    private void loadHeadImage(String url, LolHeadImageView head) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The cache name is the url's hash in hex, e.g. hash 255 gives lol_head_ff. Two urls with
        // the same hash share one file.
        File file = new File(StoragePaths.getImageCacheDir(), "lol_head_" + Integer.toHexString(url.hashCode()));
        // A cached file is decoded on this thread; otherwise it is downloaded into that file for
        // LolHeadImageLoadListener.
        if (file.isFile()) {
            head.setBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
        } else {
            NetworkManager.request(file.getAbsolutePath(), url, new LolHeadImageLoadListener(this, file, head));
        }
    }

    /** The player's head image cut to a circle. */
    public static class LolHeadImageView extends View {
        private Bitmap mBitmap;
        private Rect mRect = new Rect();

        public LolHeadImageView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void setBitmap(Bitmap bitmap) {
            // Kept already cut to a circle; each draw scales it to fill the whole view.
            mBitmap = ImageUtil.toCircle(bitmap);
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (mBitmap != null) {
                // The Rect is reused instead of allocated in onDraw; a null bitmap draws nothing.
                mRect.set(0, 0, getWidth(), getHeight());
                canvas.drawBitmap(mBitmap, null, mRect, null);
            }
        }
    }
}
