/*
 * Base for theme lists that drive a theme pager owned by the activity. It binds to the activity as
 * a ThemePagerController on attach, sends selections to showPage, and hides the pager and drops
 * its adapter when it stops or when it consumes back. The host can be null, so every host call is
 * guarded.
 */
package com.yy.only.fragment;

import android.app.Activity;
import android.content.Intent;

public abstract class BaseThemeListFragment extends BaseFragment implements ThemePagerHost {
    protected ThemePagerController host;
    protected ThemeViewPagerAdapter pagerAdapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof ThemePagerController) {
            this.host = (ThemePagerController) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        host = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onStop() {
        super.onStop();
        reset();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean handleBackPress() {
        boolean isBackProcessed = false;
        if (host != null) {
            // Back is consumed only while the host reports the pager shown. Resetting then hides
            // the pager, so the next back press falls through.
            isBackProcessed = host.isPagerShown();
            if (isBackProcessed) {
                reset();
            }
        }
        return isBackProcessed;
    }

    protected final void reset() {
        if (host != null) {
            host.hidePager();
        }
        pagerAdapter = null;
    }

    protected void forwardSelection(int selected) {
        if (host != null) {
            host.showPage(selected);
        }
    }
}
