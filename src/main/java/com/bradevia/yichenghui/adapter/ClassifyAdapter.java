/*
 * Shows a grid of category icons plus one fixed extra entry at the end, each opening
 * ClassifyTaskActivity with a category id and a title as extras. Regular entries take their image,
 * title and id from the icon list, while the extra entry uses a local image and the id "-1".
 */
package com.bradevia.yichenghui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.bean.ClassifyIcon;
import com.bradevia.yichenghui.ui.activity.ClassifyTaskActivity;
import com.bradevia.yichenghui.utils.ImageUtils;

import java.util.List;

public class ClassifyAdapter extends RecyclerView.Adapter {


  private Context context;
  private List<ClassifyIcon> icons;

  public ClassifyAdapter(Context context, List<ClassifyIcon> icons) {
    this.context = context;
    this.icons = icons;
  }

  public IconHolder createHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context).inflate(R.layout.holder_classifyicon, parent, false);
    return new IconHolder(view);
  }


  /**
   * Indices below icons.size() are list entries and the index equal to it is the extra entry; with
   * 4 icons, positions 0 to 3 bind list entries and position 4 binds the extra one.
   */
  public void bindHolder(IconHolder holder, final int position) {

    // the extra last item opens the trade union tasks
    if (position == icons.size()) {
      holder.icon.setImageResource(R.mipmap.icon_tradeuniontask);
      holder.name.setText("工会任务");

      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          context.startActivity(new Intent(context, ClassifyTaskActivity.class)
              .putExtra("classify", "-1")
              .putExtra("title", "工会任务"));
        }
      });
      // Returning here keeps the list lookups below from running with an index one past the end.
      return;
    }

    ImageUtils.loadImage(context, holder.icon, icons.get(position).getIconUrl());
    holder.name.setText(icons.get(position).getTitle());

    // The listener captures the position and reads the icons field when clicked, so it uses
    // whatever list the field holds at that time.
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        context.startActivity(new Intent(context, ClassifyTaskActivity.class)
            .putExtra("classify", icons.get(position).getClassifyId())
            .putExtra("title", icons.get(position).getTitle()));
      }
    });
  }


  @Override
  public int getItemCount() {
    // A null list gives no rows at all, not even the extra entry; otherwise one more than the icon
    // count.
    return icons == null ? 0 : icons.size() + 1;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindHolder((IconHolder) holder, position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createHolder(parent, viewType);
  }

  /**
   * Holds the icon image and label, looked up once in the inflated holder_classifyicon layout.
   */
  protected class IconHolder extends RecyclerView.ViewHolder {

    private ImageView icon;
    private TextView name;

    private IconHolder(View itemView) {
      super(itemView);
      icon = (ImageView) itemView.findViewById(R.id.classify_icon);
      name = (TextView) itemView.findViewById(R.id.classify_name);
    }

  }
}
