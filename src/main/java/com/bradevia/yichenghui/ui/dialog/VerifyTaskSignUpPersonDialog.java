/*
 * Collects free text in a dialog sized to 80% of the screen width and hands the trimmed text to an
 * OnSubmitListener when the commit button is pressed. The listener can be set at any time before
 * the click; with none set, the text is read and dropped. Submitting does not close the dialog, so
 * the caller decides when to dismiss it.
 */
package com.bradevia.yichenghui.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradevia.yichenghui.R;

public class VerifyTaskSignUpPersonDialog extends Dialog {
    private Context context;
    private String content;
    @BindView(R.id.et_content)
    EditText etContent;
    private OnSubmitListener listener;

    public VerifyTaskSignUpPersonDialog(Context context) {
        super(context);
        this.context = context;
    }

    public void setListener(OnSubmitListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_verify_task_signup_person);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        Display display = getWindow().getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        getWindow().setLayout((int) (display.getWidth() * 0.8), WindowManager.LayoutParams.WRAP_CONTENT);
        setCancelable(true);
        // Bound once: the bindings stay through dismiss, so the dialog can be shown again.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_commit)
    public void onViewClicked() {
        // trim removes surrounding whitespace, so input made only of spaces is passed on as an
        // empty string. content keeps the last submitted value.
        content = etContent.getText().toString().trim();
        if (listener != null) {
            listener.onSubmit(content);
        }
    }

    public interface OnSubmitListener {
        void onSubmit(String content);
    }
}
