/*
 * A full-screen DialogFragment that shows one image from a URL on a white background, scaled to
 * fit and centred. showPicture stores the URL and then shows the fragment, so onCreateView can
 * start loading it through ImageUtils. A tap closes the dialog. A long press opens a confirm
 * dialog whose save button downloads the image to a file named by the current time, shows a toast
 * with the result and, on success, passes the path to the media scanner.
 */
package com.bradevia.yichenghui.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bradevia.yichenghui.utils.ImageUtils;
import com.bradevia.yichenghui.utils.ToastUtils;

public class LookPictureDialog extends DialogFragment {
    private ImageView imageView;
    /**
     * Set by showPicture before show; while it is null, onCreateView loads nothing.
     */
    private String imageUrl;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The no-title feature has to be requested before the dialog gets its content, which
        // super.onActivityCreated sets, so this line must stay before super.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Called after super, so it applies to the window that now holds the content; MATCH_PARENT
        // in both directions makes the window fill the screen.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        imageView = new ImageView(getContext());
        imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // FIT_CENTER keeps the image's aspect ratio and places it in the middle.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setBackgroundColor(0xFFFFFFFF);
        if (imageUrl != null) {
            ImageUtils.loadImage(getContext(), imageView, imageUrl);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Saving is attached to the negative button; the cancel button has a null listener
                // and only closes the alert.
                new AlertDialog.Builder(getContext()).setTitle("保存图片")
                        .setNegativeButton(" 保存", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                saveImage();
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("取消", null)
                        .show();
                // Returning true consumes the long press, so no click (which would close the
                // dialog) follows it.
                return true;
            }
        });
        return imageView;
    }

    private void saveImage() {
        // If getActivity() returns null, the NullPointerException is caught below and nothing is
        // saved or shown.
        try {
            // The callback uses the application context, which does not depend on this fragment's
            // activity staying alive.
            final Context context = getActivity().getApplicationContext();
            // The file name is the current time in milliseconds as a string.
            ImageUtils.saveRemoteImage(context, imageUrl, System.currentTimeMillis() + "", new ImageUtils.OnSaveCallback() {
                @Override
                public void onSaveResult(String path, boolean isSuccess) {
                    if (isSuccess) {
                        ToastUtils.showLongToast(context, "保存成功" + path);
                        ImageUtils.notifyMediaScanner(context, path);
                    } else
                        ToastUtils.showShortToast(context, "保存失败");
                }
            });
        } catch(NullPointerException e) {

        }
    }

    public void showPicture(FragmentActivity activity, String url) {
        imageUrl = url;
        // The fragment is shown through the activity's support FragmentManager under a fixed tag.
        show(activity.getSupportFragmentManager(), "lookpicturedialog");
    }
}
