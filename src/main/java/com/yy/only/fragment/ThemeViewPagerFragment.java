/*
 * Hosts the theme pager together with its action buttons and progress bar, and delegates to the
 * activity as a ThemePagerHost. onCreateView takes the adapter from the host and wires each button
 * to call the host's ThemePagerCallback with the current page. The public methods let the list
 * fragment drive the progress bar and lock or unlock paging during a download. The host must be
 * attached before onCreateView, because its getPagerAdapter is called there without a null check.
 */
package com.yy.only.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.yy.only.tokyoghoul3.R;
import com.yy.only.view.ProgressView;
import com.yy.only.view.ScrollableViewPager;

public class ThemeViewPagerFragment extends Fragment {
    private ScrollableViewPager viewPager;
    protected View diyView;
    protected View diyLeftView;
    protected ImageView diyIconView;
    protected View shareView;
    protected View useCenterView;
    protected View resetPasswordView;
    protected ProgressView progressView;
    private ThemeViewPagerAdapter pagerAdapter;
    /**
     * Read only in onCreateView, so it must be set before the view is created.
     */
    private int initialItem;

    public final ViewPager getViewPager() {
        return viewPager;
    }

    public final void setInitialItem(int initialItem) {
        this.initialItem = initialItem;
    }

    /**
     * Null when the activity does not implement ThemePagerHost, and again after detach; the click
     * handlers check for that.
     */
    ThemePagerHost activityListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof ThemePagerHost) {
            activityListener = (ThemePagerHost) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activityListener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.theme_view_pager_layout, container, false);

        viewPager = (ScrollableViewPager) view.findViewById(R.id.my_viewpager);
        diyView = view.findViewById(R.id.my_diy);
        diyLeftView = view.findViewById(R.id.my_diy_left);
        diyIconView = (ImageView) view.findViewById(R.id.my_diy_icon);
        shareView = view.findViewById(R.id.my_share);
        useCenterView = view.findViewById(R.id.my_use_center);
        resetPasswordView = view.findViewById(R.id.my_reset_password);

        progressView = (ProgressView) view.findViewById(R.id.theme_download_progress);

        useCenterView.setOnClickListener(new PagerUseClickListener(this));
        diyView.setOnClickListener(new PagerDiyClickListener(this));
        diyLeftView.setOnClickListener(new PagerDiyLeftClickListener(this));
        shareView.setOnClickListener(new PagerShareClickListener(this));
        resetPasswordView.setOnClickListener(new PagerResetPasswordClickListener(this));

        // Requires the activity to implement ThemePagerHost; otherwise activityListener is null
        // here.
        pagerAdapter = activityListener.getPagerAdapter();
        viewPager.setAdapter(pagerAdapter);

        viewPager.setOnPageChangeListener(new ThemePagerPageListener(this));
        // Buttons are chosen from getCurrentItem rather than initialItem, because ViewPager clamps
        // an out-of-range item to a valid page.
        viewPager.setCurrentItem(initialItem);
        updateButtons(viewPager.getCurrentItem());

        return view;
    }

    /**
     * An owned theme shows reset password and the right-hand DIY button; otherwise use and the
     * left-hand DIY button are shown, and share is always visible. Nothing changes before an
     * adapter is set.
     */
    final void updateButtons(int position) {
        if (pagerAdapter != null) {
            boolean isOwned = pagerAdapter.isThemeOwned(position);
            shareView.setVisibility(View.VISIBLE);

            if (isOwned) {
                resetPasswordView.setVisibility(View.VISIBLE);
                diyView.setVisibility(View.VISIBLE);
                diyLeftView.setVisibility(View.INVISIBLE);
                useCenterView.setVisibility(View.INVISIBLE);
            } else {
                resetPasswordView.setVisibility(View.INVISIBLE);
                diyView.setVisibility(View.INVISIBLE);
                diyLeftView.setVisibility(View.VISIBLE);
                useCenterView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Each click handler acts on the page currently shown and does nothing when there is no host
     * or callback.
     */
    protected final void onUseClick() {
        if (activityListener != null && activityListener.getPagerCallback() != null) {
            activityListener.getPagerCallback().onUseTheme(viewPager.getCurrentItem());
        }
    }

    protected final void onDiyClick() {
        if (activityListener != null && activityListener.getPagerCallback() != null) {
            activityListener.getPagerCallback().onOpenDiy();
        }
    }

    protected final void onResetClick() {
        if (activityListener != null && activityListener.getPagerCallback() != null) {
            activityListener.getPagerCallback().onResetPassword(viewPager.getCurrentItem());
        }
    }

    protected final void onShareClick() {
        if (activityListener != null && activityListener.getPagerCallback() != null) {
            activityListener.getPagerCallback().onShareTheme(viewPager.getCurrentItem());
        }
    }

    public final void setProgress(int progress) {
        if (progressView != null) {
            progressView.setProgressAnimated(progress);
        }
    }

    public final void resetProgress() {
        if (progressView != null) {
            // Only switches the bar to its gradient look; the progress value is not changed here.
            progressView.enableGradient();
        }
    }

    public final void enablePaging() {
        if (viewPager != null) {
            // Turns both swiping and the view's enabled state on; disablePaging turns both off.
            viewPager.setScrollEnabled(true);
            viewPager.setEnabled(true);
        }
    }

    public final void disablePaging() {
        if (viewPager != null) {
            viewPager.setScrollEnabled(false);
            viewPager.setEnabled(false);
        }
    }

    public final void showProgress() {
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
            progressView.reset();
        }
    }

    public final void hideProgress() {
        if (progressView != null) {
            // Resets the bar but leaves its visibility as it is.
            progressView.reset();
        }
    }
}
