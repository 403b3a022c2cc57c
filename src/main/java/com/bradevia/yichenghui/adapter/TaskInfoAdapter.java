/*
 * Shows an HTML header row followed by one row per task info entry, choosing each row's holder
 * from the entry's type string. Types "1" and "3" share the video-or-image holder, "2" uses the
 * audio holder and "4" the content holder. The header view is built from the HTML passed to the
 * constructor, and the other holders are bound with the adapter position as given.
 */
package com.bradevia.yichenghui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradevia.yichenghui.adapter.holder.AddAudioHolder;
import com.bradevia.yichenghui.adapter.holder.AddContentHolder;
import com.bradevia.yichenghui.adapter.holder.AddVideoOrImageHolder;
import com.bradevia.yichenghui.bean.DoTaskInfo;
import com.bradevia.yichenghui.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class TaskInfoAdapter extends RecyclerView.Adapter {

  private final int typeHeader = 0;
  private final int typeVideo = 1;
  private final int typeAudio = 2;
  private final int typeImage = 3;
  private final int typeOther = 4;

  /**
   * Not null after construction, since the constructor turns null into an empty list.
   */
  private List<DoTaskInfo> taskInfos;
  private Context context;
  private String headerHtml;

  public TaskInfoAdapter(Context context, String headerHtml, List<DoTaskInfo> taskInfos) {
    this.context = context;
    this.headerHtml = headerHtml;
    this.taskInfos = taskInfos == null ? new ArrayList<DoTaskInfo>() : taskInfos;
  }

  public void setTaskInfos(List<DoTaskInfo> taskInfos) {
    this.taskInfos = taskInfos;
  }

  @Override
  public int getItemCount() {
    // The extra row is the header, so 2 entries give 3 rows.
    return taskInfos.size() + 1;
  }

  @Override
  public int getItemViewType(int position) {
    // Position 0 has no entry, so the lookup is skipped and the header is returned below; position
    // 2 reads entry 1.
    String type = position > 0 ? taskInfos.get(position - 1).getType() : null;

    if (position == 0) return typeHeader;

    if ("1".equals(type)) {
      return typeVideo;
    } else if ("2".equals(type)) {
      return typeAudio;
    } else if ("3".equals(type)) {
      return typeImage;
    } else if ("4".equals(type)) {
      return typeOther;
    } else {
      // A missing or unrecognized type string also yields the header type, so such a row shows the
      // header HTML.
      return typeHeader;
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Header holders match no branch, because their text is set when they are built.
    if (holder instanceof AddVideoOrImageHolder) {
      ((AddVideoOrImageHolder) holder).bind(context, taskInfos, position);
    } else if (holder instanceof AddAudioHolder) {
      ((AddAudioHolder) holder).bind(context, taskInfos, position);
    } else if (holder instanceof AddContentHolder) {
      ((AddContentHolder) holder).bindContent(taskInfos, position);
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType == typeHeader) {
      // The header view is built without the parent, since it sets its own LinearLayout params.
      return HeaderHolder.createHeader(context, headerHtml);
    }
    if (viewType == typeVideo || viewType == typeImage) {
      return AddVideoOrImageHolder.create(context, parent);
    } else if (viewType == typeAudio) {
      return AddAudioHolder.create(context, parent);
    } else if (viewType == typeOther) {
      return AddContentHolder.create(context, parent);
    }
    return null;
  }

  /**
   * Wraps the header TextView and has no fields, because the view is filled once at creation and
   * never rebound.
   */
  private static class HeaderHolder extends RecyclerView.ViewHolder {

    private HeaderHolder(View itemView) {
      super(itemView);
    }

    /**
     * Builds a plain white TextView that shows the given HTML.
     */
    private static HeaderHolder createHeader(Context context, String html) {
      TextView view = new TextView(context);
      view.setTextSize(12);
      view.setText(Html.fromHtml(html));
      view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
      int padding = CommonUtils.dpToPx(context, 10);
      view.setPadding(padding, padding, padding, padding);
      view.setBackgroundColor(Color.WHITE);
      return new HeaderHolder(view);
    }
  }
}
