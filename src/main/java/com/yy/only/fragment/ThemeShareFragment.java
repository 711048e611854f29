/*
 * Shows the share page for a single theme. It inflates the same pager layout as
 * ThemeViewPagerFragment, reads a theme id and two flags from its arguments, and sets up a
 * ThemeSharePagerAdapter for that id. Buttons are shown or hidden depending on whether the theme
 * is the one currently applied. The flags, the root view and the id go to a ShareLayoutListener
 * registered for global layout events. Arguments must be set before onCreateView, because
 * getArguments() is read there without a check.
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

import com.yy.only.install.ThemeManager;
import com.yy.only.tokyoghoul3.R;

public class ThemeShareFragment extends Fragment {
    private ViewPager viewPager;
    protected View diyView;
    protected View diyLeftView;
    protected ImageView diyIconView;
    protected View shareView;
    protected View useCenterView;
    protected View resetPasswordView;

    /**
     * Set only when the activity implements ThemeShareCallback; it is null otherwise and after
     * detach.
     */
    ThemeShareCallback activityListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof ThemeShareCallback) {
            activityListener = (ThemeShareCallback) activity;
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
        viewPager = (ViewPager) view.findViewById(R.id.my_viewpager);
        diyView = view.findViewById(R.id.my_diy);
        diyLeftView = view.findViewById(R.id.my_diy_left);
        diyIconView = (ImageView) view.findViewById(R.id.my_diy_icon);
        shareView = view.findViewById(R.id.my_share);
        useCenterView = view.findViewById(R.id.my_use_center);
        resetPasswordView = view.findViewById(R.id.my_reset_password);

        final String themeId = getArguments().getString("KEY_THEME_ID");
        final boolean isDIYCenter = getArguments().getBoolean("KEY_ENABLE_UPLOAD", false);
        final boolean uploadForm = getArguments().getBoolean("KEY_SHOW_UPLOAD_FORM", false);

        boolean isCurrentTheme = ThemeManager.getAppliedThemeId().equals(themeId);

        shareView.setVisibility(View.VISIBLE);

        // The applied theme gets reset password and the right-hand DIY button; any other theme
        // gets use and the left-hand DIY button, while share is always visible. This mirrors
        // updateButtons in ThemeViewPagerFragment, with "applied" in place of "owned".
        if (isCurrentTheme) {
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

        viewPager.setAdapter(new ThemeSharePagerAdapter(this, themeId));
        // The listener receives the root view and the flags and runs on global layout passes of
        // this view tree, after its children have been laid out.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ShareLayoutListener(this, view, themeId, isDIYCenter, uploadForm));

        return view;
    }
}
