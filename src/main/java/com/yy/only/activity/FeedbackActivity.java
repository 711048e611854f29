package com.yy.only.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.yy.only.guide.SafetyStewardGuideController;
import com.yy.only.tokyoghoul3.R;
import com.yy.only.view.RedDotTextView;

/**
 * 意见反馈：上方是常见问题的入口（锁屏权限、关闭其他锁屏、微信），开始输入后收起；下方选类别、填写问题与联系方式后提交
 */
public class FeedbackActivity extends BasicActivity {
    /**
     * Text of the selected feedback type, starting from the initial spinner selection.
     */
    String otherOption;
    boolean pendingSoftInput;
    private View container;

    /**
     * Removes the close-other-lock entry from its parent; does nothing once it is already gone.
     */
    static void removeMultiLockView(FeedbackActivity activity) {
        View view = activity.findViewById(R.id.close_other_lock_item);
        if (view != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_activity);
        container = findViewById(R.id.feedback_guide_container);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
                getResources().getStringArray(R.array.feedback_types));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner spinner = (Spinner) findViewById(R.id.feedback_spinner);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new FeedbackSpinnerListener(this, adapter));
        // Spinner index from the intent; values out of range keep the first item.
        int index = getIntent().getIntExtra("KEY_OF_SPINNER_INDEX", 0);
        if (index >= 0 && index < adapter.getCount()) {
            spinner.setSelection(index);
        }
        // Read after setSelection so it matches the preselected type.
        otherOption = adapter.getItem(spinner.getSelectedItemPosition());

        EditText problem = (EditText) findViewById(R.id.problem_edittext);
        problem.setOnFocusChangeListener(new FeedbackFocusChangeListener(this, (byte) 0));
        problem.setOnClickListener(new FeedbackProblemClickListener(this));
        EditText contact = (EditText) findViewById(R.id.qq_edittext);
        contact.setOnFocusChangeListener(new FeedbackFocusChangeListener(this, (byte) 0));
        contact.setOnClickListener(new FeedbackContactClickListener(this));

        View stewardItem = findViewById(R.id.steward_item);
        RedDotTextView stewardTitle = (RedDotTextView) findViewById(R.id.steward_title);
        // The red dot shows until all guide steps are set; the item is then checked again
        // asynchronously.
        stewardTitle.showRedDot = !SafetyStewardGuideController.isAllStepsSet();
        SafetyStewardGuideController.checkAllSetAsync(new GuideItemCallback(this, stewardItem, stewardTitle,
                (ImageView) findViewById(R.id.steward_icon)));
        findViewById(R.id.close_other_lock_item).setOnClickListener(new OpenCloseOtherLockClickListener(this));
        findViewById(R.id.share_item).setOnClickListener(new OpenShareClickListener(this));
        findViewById(R.id.submit).setOnClickListener(new FeedbackSubmitClickListener(this));
    }

    // 开始输入问题时收起上方的入口，留出软键盘的位置
    final void hideContainer() {
        pendingSoftInput = true;
        container.setVisibility(View.GONE);
    }
}
