/*
 * Shows a grid of up to nine image URLs, three per row, and in editable mode lets the user delete
 * images and pick more. Callers either pass a list to updateImages, which the view then reads and
 * edits in place, or pass relative paths to setList, which prefixes the API host and shows the
 * images read-only. The adapter reads the shared imageUrls, editable and requestCode fields on
 * each bind. A trailing add cell appears only while the grid is editable and below the limit, and
 * tapping it opens a gallery picker tied to requestCode.
 */
package com.bradevia.yichenghui.ui.curview;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.sever.http.YichenhuiApi;
import com.bradevia.yichenghui.ui.dialog.LookPictureDialog;
import com.bradevia.yichenghui.utils.ImageUtils;
import com.bradevia.yichenghui.utils.PictureSelectorUtils;

import java.util.ArrayList;
import java.util.List;

public class AddImageView extends RecyclerView {

    private Context mContext;
    /**
     * Caps both the number of cells shown and how many images the picker may return, since the
     * picker is asked for maxCount minus the current size.
     */
    private final int maxCount = 9;//最多添加9张图片
    private boolean editable;
    /**
     * Shared with the adapter; updateImages keeps the caller's list object itself, so deleting a
     * cell also removes the entry from the caller's list.
     */
    private List<String> imageUrls = new ArrayList<>();
    /**
     * Forwarded unchanged to the gallery picker opened by the add cell.
     */
    private int requestCode;
    private ImageAdapter adapter;

    public AddImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AddImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }

    private void init(Context context) {
        mContext = context;
        // Nested scrolling is turned off so that an enclosing scrolling container handles the
        // scroll.
        setNestedScrollingEnabled(false);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        setLayoutManager(new GridLayoutManager(context, 3));
        adapter = new ImageAdapter();
        setAdapter(adapter);
    }

    /**
     * Replaces the list, the mode and the request code together, then rebinds every cell.
     */
    public void updateImages(List<String> urls, boolean editable, int requestCode) {
        imageUrls = urls;
        this.editable = editable;
        this.requestCode = requestCode;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
    public List<String> getList(){
        return imageUrls;
    }
    /**
     * Null or empty input hides the view and leaves the previous list in place. Otherwise each
     * path gets the API host prepended, so "img/a.jpg" becomes the host followed by "img/a.jpg",
     * and the grid switches to read-only with request code 0.
     */
    public void setList(String[] list){
        if(list==null||list.length==0){
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);
        imageUrls=new ArrayList<>();
        for (String s : list) {
            imageUrls.add(YichenhuiApi.getHost() + s);
        }
        updateImages(imageUrls,false,0);
    }
    private class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent,viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((ImageHolder) holder, position);
        }

        /**
         * When editable with fewer than nine images, one extra cell holds the add button: 4 images
         * give 5 cells, and 9 images give 9 cells. Read-only mode shows at most nine, so a list of
         * 12 shows only the first 9.
         */
        @Override
        public int getItemCount() {
            if (editable&&imageUrls.size()<maxCount){
                return imageUrls.size()+1;
            }else {
                return Math.min(imageUrls.size(), maxCount);
            }
        }

        public ImageHolder createHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.holder_addimage, parent, false);
            return new ImageHolder(view);
        }

        /**
         * Delete buttons show only in editable mode. A removal uses the position captured at bind
         * time and then rebinds the whole grid.
         */
        public void bindHolder(ImageHolder holder, final int position) {
            if (editable) {
                holder.deleteButton.setVisibility(VISIBLE);
                holder.deleteButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imageUrls.remove(position);
                        ImageAdapter.this.notifyDataSetChanged();
                    }
                });
            } else {
                holder.deleteButton.setVisibility(GONE);
            }
            // Matches getItemCount, so the add cell exists only when the extra cell was counted:
            // with 4 images, position 4 is the add cell and positions 0–3 show images. Its delete
            // button is hidden again because the branch above just showed it.
            if (editable && position == getItemCount() - 1 && imageUrls.size() < maxCount) {
                holder.imageView.setImageResource(R.mipmap.icon_add);
                holder.deleteButton.setVisibility(GONE);
                holder.imageView.setScaleType(ImageView.ScaleType.CENTER);
                holder.imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Requests at most the remaining slots, for example 9 − 4 = 5. The context
                        // is cast to Activity, so the view must be inflated inside one.
                        PictureSelectorUtils.openCompressImageGallery((Activity) mContext, requestCode, maxCount-imageUrls.size(), 100);
                    }
                });
            } else {
                // The scale type is set again because a recycled holder may have been the add
                // cell, which uses CENTER.
                holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageUtils.loadImage(mContext, holder.imageView, imageUrls.get(position));
                holder.imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the tapped image in a preview dialog; this cast requires the
                        // context to be a FragmentActivity.
                        new LookPictureDialog().showPicture((FragmentActivity) mContext, imageUrls.get(position));
                    }
                });
            }
        }

        /**
         * Holds the image and delete button of one holder_addimage cell, looked up once when the
         * cell is inflated.
         */
        protected class ImageHolder extends RecyclerView.ViewHolder {
            private ImageView imageView;
            private Button deleteButton;

            private ImageHolder(View itemView) {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.iv_image);
                deleteButton = (Button) itemView.findViewById(R.id.btn_delete);
            }
        }
    }
}
