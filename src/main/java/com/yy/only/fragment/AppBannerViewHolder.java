/*
 * Builds one app banner list item and maps an integer download or install state of an AppModel to
 * how the item looks and to what its action button does. create inflates the layout and collects
 * the child views. updateState redraws the name, the progress detail and the button for a given
 * state. onActionClick runs the AppInstallManager call for the current state, then asks the
 * manager for the new state and redraws through updateState, so the item shows whatever state the
 * manager reports after the action.
 */
package com.yy.only.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.only.ad.model.AppModel;
import com.yy.only.common.OnlyApplication;
import com.yy.only.install.AppInstallManager;
import com.yy.only.tokyoghoul3.R;
import com.yy.only.view.FitScaleFrameLayout;
import com.yy.only.view.ProgressView;

public final class AppBannerViewHolder {
    public View view;
    public ImageView imageView;
    public TextView nameView;
    public TextView sizeView;
    public Button actionButton;
    public ProgressView progressView;
    public View detailView;
    public AppModel model;

    /**
     * Inflates with a null parent, so the returned holder.view is not attached anywhere and the
     * caller must add it to a container. The layout's root must be a FitScaleFrameLayout, or the
     * cast throws ClassCastException. The aspect ratio is fixed at 86 by 35.
     */
    public static AppBannerViewHolder create(Context context) {
        AppBannerViewHolder holder = null;
        FitScaleFrameLayout view = (FitScaleFrameLayout) LayoutInflater.from(context).inflate(R.layout.app_banner_list_item, null);
        view.disableScaleByHeight();
        view.setAspectRatio(86, 35);
        holder = new AppBannerViewHolder();
        holder.view = view;
        holder.imageView = (ImageView) view.findViewById(R.id.app_image);
        holder.nameView = (TextView) view.findViewById(R.id.app_name);
        holder.sizeView = (TextView) view.findViewById(R.id.app_size);
        holder.detailView = view.findViewById(R.id.app_download_detail);
        holder.progressView = (ProgressView) view.findViewById(R.id.app_download_progress);
        holder.actionButton = (Button) view.findViewById(R.id.app_action);
        return holder;
    }

    /**
     * States 0 and 4 are drawn the same way: the name is shown and the button reads download in
     * white. States 1 and 3 hide the name and show the progress detail, with resume or pause on
     * the button. State 2 offers install and state 5 offers open. Any other value leaves every
     * view as it was.
     */
    public final void updateState(final AppModel model, int state) {
        switch (state) {
            case 0:
                nameView.setVisibility(View.VISIBLE);
                detailView.setVisibility(View.INVISIBLE);
                actionButton.setText(R.string.download);
                actionButton.setTextColor(0xFFFFFFFF);
                actionButton.setBackgroundResource(R.drawable.app_list_item_download_button);
                break;
            case 1:
                nameView.setVisibility(View.INVISIBLE);
                detailView.setVisibility(View.VISIBLE);
                // Progress is read from AppInstallManager rather than kept in the holder, so a
                // redraw always shows the manager's current value for this model.
                progressView.setProgressAnimated(AppInstallManager.getInstance().getProgress(model));
                actionButton.setText(R.string.app_download_resume);
                actionButton.setTextColor(0xFF474757);
                actionButton.setBackgroundResource(R.drawable.app_list_item_button);
                break;
            case 2:
                nameView.setVisibility(View.VISIBLE);
                detailView.setVisibility(View.INVISIBLE);
                actionButton.setText(R.string.app_install);
                actionButton.setTextColor(0xFF474757);
                actionButton.setBackgroundResource(R.drawable.app_list_item_button);
                break;
            case 3:
                nameView.setVisibility(View.INVISIBLE);
                detailView.setVisibility(View.VISIBLE);
                progressView.setProgressAnimated(AppInstallManager.getInstance().getProgress(model));
                actionButton.setText(R.string.app_download_pause);
                actionButton.setTextColor(0xFF474757);
                actionButton.setBackgroundResource(R.drawable.app_list_item_button);
                break;
            case 4:
                nameView.setVisibility(View.VISIBLE);
                detailView.setVisibility(View.INVISIBLE);
                actionButton.setText(R.string.download);
                actionButton.setTextColor(0xFFFFFFFF);
                actionButton.setBackgroundResource(R.drawable.app_list_item_download_button);
                break;
            case 5:
                nameView.setVisibility(View.VISIBLE);
                detailView.setVisibility(View.INVISIBLE);
                actionButton.setText(R.string.app_open);
                actionButton.setTextColor(0xFF474757);
                actionButton.setBackgroundResource(R.drawable.app_list_item_button);
                break;
            default:
                break;
        }
    }

    /**
     * The state passed in picks the action. 0 and 4 start a download and move the bar back to 0. 1
     * calls startDownload without resetting the bar, so any partial progress stays visible. 2
     * installs, 3 pauses and 5 opens the app. For example, a tap in state 3 calls pauseDownload,
     * then getState returns the new state and updateState redraws the item for it.
     */
    public final void onActionClick(final AppModel model, int state) {
        switch (state) {
            case 0:
                AppInstallManager.getInstance().startDownload(model);
                progressView.setProgressAnimated(0);
                break;
            case 1:
                AppInstallManager.getInstance().startDownload(model);
                break;
            case 2:
                // install and openApp receive the application instance as their Context, not the
                // item view's context.
                OnlyApplication app = OnlyApplication.getInstance();
                AppInstallManager.getInstance().install(app, model);
                break;
            case 3:
                AppInstallManager.getInstance().pauseDownload(model);
                break;
            case 4:
                AppInstallManager.getInstance().startDownload(model);
                progressView.setProgressAnimated(0);
                break;
            case 5:
                app = OnlyApplication.getInstance();
                AppInstallManager.getInstance().openApp(app, model);
                break;
            default:
                break;
        }
        // The parameter is overwritten with the state the manager reports, so the redraw does not
        // depend on the caller's guess at the next state. If the manager still reports the old
        // state, the button stays unchanged.
        state = AppInstallManager.getInstance().getState(model);
        updateState(model, state);
    }
}
