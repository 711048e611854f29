/*
 * Gathers, checks and sends the feedback form. The problem text is prefixed with the chosen
 * category. A device and version footer is added, and the result is posted as a multipart request
 * with the contact, a device id and the locale.
 */
package com.yy.only.activity;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.duowan.mobile.netroid.p;
import com.yy.only.lolbox.LolboxApi;
import com.yy.only.lolbox.MultipartRequest;
import com.yy.only.tokyoghoul3.R;
import com.yy.only.utils.DeviceIdUtil;
import com.yy.only.utils.Logger;
import com.yy.only.utils.NetworkManager;
import com.yy.only.utils.SystemHelper;

import java.util.HashMap;

final class FeedbackSubmitClickListener implements View.OnClickListener
{
    final FeedbackActivity activity;

    FeedbackSubmitClickListener(FeedbackActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View v)
    {
        StringBuffer contentBuffer = new StringBuffer();
        String problem = ((EditText)activity.findViewById(R.id.problem_edittext)).getText().toString();
        // The category is added only when there is problem text. For example, otherOption "Others"
        // and the problem "crash" give "Others:crash".
        if (!TextUtils.isEmpty(problem))
        {
            contentBuffer.append(activity.otherOption + ":");
            contentBuffer.append(problem);
        }
        else
        {
            // An empty problem shows a toast and returns before the contact is read or any request
            // is built.
            Toast.makeText(activity, R.string.input_your_add_content, Toast.LENGTH_LONG).show();
            return;
        }

        String contact = ((EditText)activity.findViewById(R.id.qq_edittext)).getText().toString();
        if (TextUtils.isEmpty(contact))
        {
            // An empty contact also stops the submit. Both fields are required.
            Toast.makeText(activity, R.string.iput_your_qq_number, Toast.LENGTH_LONG).show();
            return;
        }

        String info;
        try
        {
            String versionName = SystemHelper.getVersionName();
            // The footer sits below a dashed separator, with one CRLF-terminated line each for
            // manufacturer, model and OS release, then the app version.
            info = contentBuffer.toString() + "\r\n---------------------------\r\n"
                    + activity.getString(R.string.manufaturer) + Build.MANUFACTURER + "\r\n"
                    + activity.getString(R.string.phone_model) + Build.MODEL + "\r\n"
                    + activity.getString(R.string.system_version) + Build.VERSION.RELEASE + "\r\n"
                    + activity.getString(R.string.app_version) + versionName;
        }
        catch (Exception e)
        {
            // If building the footer throws, for example inside getVersionName, only the category
            // and problem text are sent.
            info = contentBuffer.toString();
        }

        Logger.debug("content info: \n " + info);
        p resultCallback = new FeedbackNetCallback(this);

        // These four form fields make up the multipart body. The third constructor argument below
        // is null.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("contact", contact);
        params.put("content", info);
        params.put("mid", DeviceIdUtil.getDeviceId());
        params.put("lang", LolboxApi.getLocale());

        MultipartRequest request = new MultipartRequest("http://appres.example/feedback/add.do", params, null, resultCallback);
        // The request is only queued here. The success toast and finish run right away, without
        // waiting for the response handled by FeedbackNetCallback.
        NetworkManager.getRequestQueue().a(request);

        Toast.makeText(activity, activity.getString(R.string.feedback_success), Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
