/*
 * Reports each page's visibility to MobclickAgent under the class's simple name, starting the page
 * on resume and ending it on pause. Subclasses can override handleBackPress to take the back key.
 */
package com.yy.only.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.umeng.analytics.MobclickAgent;

public class BaseFragment extends Fragment {
    @Override
    public void onResume() {
        super.onResume();
        String pageName = getClass().getName();
        // Keeps only the text after the last dot, so com.yy.only.fragment.MainFragment is reported
        // as MainFragment. The same name must be used in onPause so that start and end match.
        pageName = pageName.substring(pageName.lastIndexOf('.') + 1);
        MobclickAgent.onPageStart(pageName);
    }

    @Override
    public void onPause() {
        super.onPause();
        String pageName = getClass().getName();
        pageName = pageName.substring(pageName.lastIndexOf('.') + 1);
        MobclickAgent.onPageEnd(pageName);
    }

    // support-v4 r7 has no nested fragments, so no fragment has a parent
    final Fragment getParentFragment() {
        return null;
    }

    public boolean handleBackPress() {
        return false;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // getParentFragment always returns null here, so the request always goes to this
        // fragment's own super implementation.
        if (getParentFragment() != null) {
            getParentFragment().startActivityForResult(intent, requestCode);
        } else {
            super.startActivityForResult(intent, requestCode);
        }
    }
}
