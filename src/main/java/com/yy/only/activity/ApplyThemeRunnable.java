/*
 * Wraps BaseThemeActivity.applyTheme for one activity in a Runnable, so it can be posted.
 */
package com.yy.only.activity;

final class ApplyThemeRunnable implements Runnable
{
    final BaseThemeActivity activity;

    ApplyThemeRunnable(BaseThemeActivity activity)
    {
        this.activity = activity;
    }

    public final void run()
    {
        BaseThemeActivity.applyTheme(activity);
    }
}
