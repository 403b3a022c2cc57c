/*
 * Builds the home screen as a single list: a banner row, a category-icon row, a centered title row
 * and then one row per task. Rows 0 to 2 are fixed by position, so the task index is the position
 * minus three. Category icons are read through ClassifyDao when the adapter is built, with an
 * empty list if that read fails; banners and tasks start empty until their setters are called.
 */
package com.bradevia.yichenghui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradevia.yichenghui.adapter.holder.BannerHolder;
import com.bradevia.yichenghui.adapter.holder.ClassifyHolder;
import com.bradevia.yichenghui.adapter.holder.TaskHolder;
import com.bradevia.yichenghui.bean.BannerBean;
import com.bradevia.yichenghui.bean.ClassifyIcon;
import com.bradevia.yichenghui.bean.Task;
import com.bradevia.yichenghui.b.ClassifyDao;
import com.bradevia.yichenghui.utils.CommonUtils;

import org.xutils.ex.DbException;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter {

  private final int typeBanner = 0;
  private final int typeClassify = 1;
  private final int typeHotTitle = 2;
  private final int typeTask = 3;

  /**
   * Refers to the title view of the most recently created typeHotTitle holder.
   */
  private TextView hotHeader;
  private Context context;

  private List<BannerBean> banners;
  private List<ClassifyIcon> classifyIcons;
  private List<Task> tasks;

  public HomeAdapter(Context context) {
    this.context = context;
    this.banners = new ArrayList<>();
    try {
      // A DbException leaves the icon row empty instead of failing the constructor.
      this.classifyIcons = ClassifyDao.loadAll();
    } catch (DbException e) {
      this.classifyIcons = new ArrayList<>();
    }
    this.tasks = new ArrayList<>();
  }

  public void setBanners(List<BannerBean> banners) {
    this.banners = banners;
  }

  public void setClassifyIcons(List<ClassifyIcon> classifyIcons) {
    this.classifyIcons = classifyIcons;
  }

  public void setTasks(List<Task> tasks) {
    this.tasks = tasks;
  }

  @Override
  public int getItemCount() {
    // There are at least three rows, so the banner, icon and title rows show even with no tasks.
    return 3 + tasks.size();
  }

  @Override
  public int getItemViewType(int position) {
    switch (position) {
      case 0:
        return typeBanner;
      case 1:
        return typeClassify;
      case 2:
        return typeHotTitle;
      default:
        return typeTask;
    }
  }

  /**
   * The title row gets its text when created and needs no binding, so it matches no branch here.
   * Position 5 binds task index 2.
   */
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof BannerHolder) {
      ((BannerHolder) holder).bindBanners(banners);
    } else if (holder instanceof ClassifyHolder) {
      ((ClassifyHolder) holder).bindIcons(classifyIcons);
    } else if (holder instanceof TaskHolder) {
      ((TaskHolder) holder).bindTask(tasks, position - 3, 201);
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    switch (viewType) {
      case typeBanner:
        return BannerHolder.create(context, parent);
      case typeClassify:
        return ClassifyHolder.create(context, parent);
      case typeHotTitle:
        // Each holder of this type gets its own title view, since a view can sit in one parent only.
        hotHeader = new TextView(context);
        hotHeader.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtils.dpToPx(context, 48)));
        // The dashes are light gray and the title text a darker gray.
        Spanned spanned = Html.fromHtml("<font color=#B5B5B5>— </font><font color=#656565>热门推荐</font><font color=#B5B5B5> —</font>");
        hotHeader.setText(spanned);
        hotHeader.setTextSize(14);
        hotHeader.setGravity(Gravity.CENTER);
        return new RecyclerView.ViewHolder(hotHeader) {
        };
      case typeTask:
        return TaskHolder.create(context, parent);
    }
    return null;
  }
}
