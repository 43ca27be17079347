/*
 * Collects feedback text and a phone number, and checks the input on submit. Both the back and
 * submit controls run a scale animation and act only in its completion callback: back then
 * finishes, and submit runs checkInput. checkInput reports a failed check by throwing. The submit
 * handler turns any exception into a short toast showing its message.
 */
package com.taltarex.module.more;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.addbean.autils.utils.AnimListener;
import com.addbean.autils.utils.AnimUtils;
import com.uq.utils.core.exception.BaseException;
import com.taltarex.core.BaseActivity;
import com.taltarex.expressionhouse.R;

public class ActivitySuggest extends BaseActivity {

    private ViewHolder mViewHolder;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_suggest;
    }

    @Override
    protected void initView() {
        mViewHolder = new ViewHolder(this);

        bindEvent();
    }

    private void bindEvent() {
        mViewHolder.layoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing inside onOver lets the animation complete before the activity closes.
                AnimUtils.ScaleAnim(view, new AnimListener() {
                    @Override
                    public void onOver(View v) {
                        super.onOver(v);
                        finish();
                    }
                });
            }
        });
        mViewHolder.textSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnimUtils.ScaleAnim(view, new AnimListener() {
                    @Override
                    public void onOver(View v) {
                        super.onOver(v);
                        // Catching Exception rather than only BaseException means any failure
                        // inside checkInput also ends in a toast showing its message.
                        try {
                            checkInput();
                        } catch (Exception e) {
                            Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Both inputs are trimmed first, so content made only of spaces, such as "   ", becomes "" and
     * is rejected. On success both fields are emptied and a confirmation toast is shown. On
     * rejection the fields keep their text.
     */
    private void checkInput() throws BaseException {
        String content = mViewHolder.editContent.getText().toString().trim();
        String phone = mViewHolder.editPhone.getText().toString().trim();

        if (TextUtils.isEmpty(content)) {
            throw new BaseException("填写内容不能为空");
        }

        // Clearing happens only after the content check has passed.
        mViewHolder.editContent.setText("");
        mViewHolder.editPhone.setText("");
        Toast.makeText(getApplicationContext(), "提交成功", Toast.LENGTH_SHORT).show();
    }

    public class ViewHolder {
        @Bind(R.id.layout_back) LinearLayout layoutBack;
        @Bind(R.id.text_title) TextView textTitle;
        @Bind(R.id.edit_content) EditText editContent;
        @Bind(R.id.edit_phone) EditText editPhone;
        @Bind(R.id.text_submit) TextView textSubmit;

        ViewHolder(Activity activity) {
            ButterKnife.bind(this, activity);
        }
    }
}
