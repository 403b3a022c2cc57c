/*
 * A centred dialog with an optional title, an optional message and up to three buttons, set up by
 * chained with* calls before it is shown. The with* methods only store values. onCreate inflates
 * the layout, binds the views with ButterKnife, sizes the window to 80% of the screen width and
 * then calls updateViews. updateViews turns the stored values into visibility, text, colour and
 * click handlers. A button without a listener closes the dialog; a button with a listener hands
 * the dialog to that listener instead.
 */
package com.bradevia.yichenghui.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradevia.yichenghui.R;

public class CenterDialog extends Dialog {
    private final String TAG = "CenterDialog";
    private final int blackColor = 0xFF000000;
    private final int grayColor = 0xFF939393;
    private String title;
    private String message;
    private String firstText, secondText, thirdText;
    private OnButtonClickListener firstListener, secondListener, thirdListener;
    private Context context;
    private View contentView;
    /**
     * Set to this in the constructor; the with* methods return it for chaining, and the button
     * handlers pass it to the listeners or dismiss it.
     */
    private CenterDialog currentDialog;
    /**
     * One flag drives both back-key cancelling and outside-touch cancelling, and both are applied
     * in onCreate.
     */
    private boolean cancelable;

    /**
     * Default colours: the title and buttons are black, the message is gray.
     */
    private int titleColor = blackColor;
    private int contentColor = grayColor;
    private int firstButtonColor = blackColor;
    private int secondButtonColor = blackColor;
    private int thirdButtonColor = blackColor;

    @BindView(R.id.center_dialog_title)
    TextView tv_title;
    @BindView(R.id.center_dialog_content)
    TextView tv_content;
    @BindView(R.id.center_dialog_btn1)
    Button btn_btn1;
    @BindView(R.id.center_dialog_btn2)
    Button btn_btn2;
    @BindView(R.id.center_dialog_btn3)
    Button btn_btn3;
    @BindView(R.id.center_dialog_line)
    View line_divider;

    public CenterDialog(Context context, boolean cancelable) {
        super(context);
        this.cancelable = cancelable;
        this.context = context;
        if (currentDialog != null)
            currentDialog.dismiss();
        currentDialog = this;
    }

    private void updateViews() {
        // TextUtils.isEmpty is true for both null and "", and in that case the view becomes GONE,
        // so it takes no space in the layout.
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
            tv_title.setTextColor(titleColor);
        } else
            tv_title.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(message)) {
            tv_content.setText(message);
            tv_content.setTextColor(contentColor);
        } else
            tv_content.setVisibility(View.GONE);
        // The button is made VISIBLE explicitly, so whether it shows depends only on whether
        // firstText has text.
        if (!TextUtils.isEmpty(firstText)) {
            btn_btn1.setVisibility(View.VISIBLE);
            btn_btn1.setText(firstText);
            btn_btn1.setTextColor(firstButtonColor);
            btn_btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener the button just closes the dialog; with a listener, closing
                    // it is up to the listener.
                    if (firstListener != null)
                        firstListener.onClick(currentDialog);
                    else
                        currentDialog.dismiss();
                }
            });
        } else
            btn_btn1.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(secondText)) {
            btn_btn2.setVisibility(View.VISIBLE);
            btn_btn2.setText(secondText);
            btn_btn2.setTextColor(secondButtonColor);
            btn_btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (secondListener != null)
                        secondListener.onClick(currentDialog);
                    else
                        currentDialog.dismiss();
                }
            });
        } else
            btn_btn2.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(thirdText)) {
            btn_btn3.setVisibility(View.VISIBLE);
            btn_btn3.setText(thirdText);
            btn_btn3.setTextColor(thirdButtonColor);
            btn_btn3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (thirdListener != null)
                        thirdListener.onClick(currentDialog);
                    else
                        currentDialog.dismiss();
                }
            });
        } else
            btn_btn3.setVisibility(View.GONE);
        // The divider is hidden only when none of the three buttons has text.
        if (TextUtils.isEmpty(firstText) && TextUtils.isEmpty(secondText) && TextUtils.isEmpty(thirdText))
            line_divider.setVisibility(View.GONE);
    }


    /**
     * A null or empty title is accepted and leads updateViews to hide the title view.
     */
    public CenterDialog withTitle(@Nullable String title) {
        this.title = title;
        return currentDialog;
    }

    public CenterDialog withMessage(String message) {
        this.message = message;
        return currentDialog;
    }

    /**
     * Passing a null listener makes this button a plain close button.
     */
    public CenterDialog withFirstButton(String text, @Nullable OnButtonClickListener listener) {
        firstText = text;
        firstListener = listener;
        return currentDialog;
    }

    public CenterDialog withSecondButton(String text, @Nullable OnButtonClickListener listener) {
        secondText = text;
        secondListener = listener;
        return currentDialog;
    }

    public CenterDialog withThirdButton(String text, @Nullable OnButtonClickListener listener) {
        thirdText = text;
        thirdListener = listener;
        return currentDialog;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, so the dialog's width comes from the window attributes set
        // below.
        contentView = LayoutInflater.from(context).inflate(R.layout.center_dialog, null);
        setContentView(contentView);
        // Binding has to follow setContentView, since the ids are looked up in the views now
        // inside the dialog's window.
        ButterKnife.bind(this);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        // For example, a 1080 px wide screen gives an 864 px wide dialog.
        lp.width = (int) (d.widthPixels * 0.8); // 宽度为屏幕宽度的百分之80
        dialogWindow.setAttributes(lp);
        // The window background is transparent, so only the layout's own background shows around
        // the content.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        currentDialog.setCancelable(cancelable);
        currentDialog.setCanceledOnTouchOutside(cancelable);
        // Runs last, because it needs the views bound above.
        updateViews();
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * The listener receives the dialog so that it can dismiss it or keep it open.
     */
    public interface OnButtonClickListener {
        void onClick(CenterDialog dialog);
    }

}
