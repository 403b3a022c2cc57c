/*
 * Shows one union's details and lets the user apply, leave or view the leader's contact info. The
 * union id arrives as the "id" extra, usually set through start. The detail request fills
 * tradeUnion, which showTradeUnion renders; its status string drives both the main button and the
 * right title action. The quit and leader-info requests reuse the same id and the stored user id.
 * An EventBus subscription, registered in onCreate and removed in onDestroy, reloads the detail
 * when event 106 is posted.
 */
package com.bradevia.yichenghui.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.bean.LeaderContactInfo;
import com.bradevia.yichenghui.bean.MessageEvent;
import com.bradevia.yichenghui.bean.TradeUnion;
import com.bradevia.yichenghui.ui.dialog.SeeLeaderInfoDialog;
import com.bradevia.yichenghui.utils.CommonUtils;
import com.bradevia.yichenghui.utils.ImageUtils;
import com.bradevia.yichenghui.utils.ToastUtils;
import com.bradevia.yichenghui.utils.prefs.UserPrefs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TradeUnionDetailActivity extends BaseActivity {
  /**
   * Request ids that load and onLoaded switch on; each one maps to a single api call.
   */
  private final int requestDetail = 1;
  private final int requestQuit = 2;
  private final int requestLeaderInfo = 3;

  @BindView(R.id.iv_avatar)
  ImageView ivAvatar;
  @BindView(R.id.tv_name)
  TextView tvName;
  @BindView(R.id.tv_TradeUnionId)
  TextView tvTradeUnionId;
  @BindView(R.id.tv_number)
  TextView tvNumber;
  @BindView(R.id.tv_leaderName)
  TextView tvLeaderName;
  @BindView(R.id.tv_introduce)
  TextView tvIntroduce;
  @BindView(R.id.btn_addTradeUnion)
  Button btnAddTradeUnion;
  @BindView(R.id.LL_info)
  LinearLayout LLInfo;

  private TradeUnion tradeUnion;
  private String tradeUnionId;

  private void initView() {
    titleView.setTitle("工会");
    // The key must match the one start puts. Without it no detail loads, tradeUnion stays null,
    // and the button click is ignored.
    tradeUnionId = getIntent().getStringExtra("id");
    if(tradeUnionId!=null){
      loadData(requestDetail,true);
    }

  }

  public static void start(Context context, String tradeUnionId) {
    context.startActivity(new Intent(context, TradeUnionDetailActivity.class)
            .putExtra("id", tradeUnionId));
  }

  private void showTradeUnion() {
    ImageUtils.loadRoundedImage(context, ivAvatar, tradeUnion.getAvatar(), 5);
    tvName.setText(tradeUnion.getName());
    tvTradeUnionId.setText("ID:" + tradeUnion.getId());
    // colour the text after the 6-character label
    SpannableString spannableString = new SpannableString("工会成员： " + tradeUnion.getCurNum() + "/"
            + tradeUnion.getTotalNum());
    // Worked example: with curNum 3 and totalNum 50 the text is the 6-character label followed by
    // "3/50", so the span from 6 to length colours only "3/50". The leader line below uses the
    // same offset 6.
    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)), 6,
            spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    tvNumber.setText(spannableString);
    spannableString = new SpannableString("工会会长： "+tradeUnion.getLeaderName());
    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBlack_lighttext)), 6,
            spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    tvLeaderName.setText(spannableString);
    tvIntroduce.setText(tradeUnion.getIntroduce());
    // The union's own leader, whose uid equals the stored user id, gets no join or leave button.
    // Because the status branches are skipped, the leader also never gets the contact-info action.
    if(tradeUnion.getUid().equals(UserPrefs.getUserId())){
      btnAddTradeUnion.setVisibility(View.GONE);
    }else {
      if(tradeUnion.getStatus().equals("-1")){//没有加入
        btnAddTradeUnion.setText("申请入会");
      }else if(tradeUnion.getStatus().equals("0")){//等待验证
        btnAddTradeUnion.setText("已申请入会，等审批");
        btnAddTradeUnion.setBackground(getResources().getDrawable(R.drawable.corner5_gray));
      }else if(tradeUnion.getStatus().equals("1")){//已经加入
        btnAddTradeUnion.setText("退出工会");
        // Only members with status "1" get the right title action. Each tap sends a fresh
        // leader-info request instead of caching the result.
        titleView.getTextViewRight().setText(" 查看联系方式 ");
        titleView.getTextViewRight().setVisibility(View.VISIBLE);
        int padding = CommonUtils.dpToPx(context,3.0f);
        titleView.getTextViewRight().setPadding(padding,padding,padding,padding);
        titleView.getTextViewRight().setBackgroundResource(R.drawable.corner5_aphla_stoke_orange);
        titleView.getTextViewRight().setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            loadData(requestLeaderInfo,true);
          }
        });
      }

    }


  }

  @Override
  public Object load(int requestId) throws Exception {
    switch (requestId) {
      case requestDetail:
        return api.getTradeUnionDetail(UserPrefs.getUserId(), tradeUnionId);
      // requestQuit is the leave request: it calls quitTradeUnion.
      case requestQuit:
        return api.quitTradeUnion(UserPrefs.getUserId(), tradeUnionId);
      case requestLeaderInfo:
        return api.getLeaderContactInfo(UserPrefs.getUserId(), tradeUnionId);
      default:
        break;
    }

    return super.load(requestId);
  }

  @Override
  public void onLoaded(int requestId, Object result) {
    super.onLoaded(requestId, result);
    switch (requestId) {
      case requestDetail:
        tradeUnion = (TradeUnion) result;
        showTradeUnion();
        break;
      case requestQuit:
        // A true result updates the screen locally without a reload. Setting status to "-1" makes
        // the next button tap open the apply screen instead of leaving again.
        if ((Boolean) result) {
          tradeUnion.setStatus("-1");
          btnAddTradeUnion.setText("加入工会");
          titleView.getTextViewRight().setVisibility(View.GONE);
        } else {
          // A false result reloads the detail, so the screen shows the server's current status.
          loadData(requestDetail, true);
        }
        break;
      case requestLeaderInfo:
        LeaderContactInfo leaderContactInfo = (LeaderContactInfo) result;
        // The dialog opens only when the returned status is "1"; any other value, null included,
        // shows a toast instead.
        if(TextUtils.equals(leaderContactInfo.getStatus(),"1")){//代表有权限查看
          new SeeLeaderInfoDialog(context,leaderContactInfo).show();
        }else {
          ToastUtils.showShortToast(context,"您没有权限查看");
        }
        break;
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void getMessageEvent(MessageEvent messageEvent){
    // Any other event id is ignored; 106 triggers a full detail reload with the same id.
    if(messageEvent.getEventid()==106){
      loadData(requestDetail,true);
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_tradeuniondetail);
    ButterKnife.bind(this);
    // Registration happens before initView, so events posted while the first detail is loading
    // still reach getMessageEvent.
    EventBus.getDefault().register(this);
    initView();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Unregistering here keeps the bus from holding the destroyed activity and calling it after it
    // is gone.
    EventBus.getDefault().unregister(this);
  }

  @OnClick({R.id.tv_number, R.id.btn_addTradeUnion})
  public void onViewClicked(View view) {
    Intent intent ;
    switch (view.getId()) {
      case R.id.tv_number://工会成员列表
        intent = new Intent(context,TradeMemberListActivity.class);
        // The member list reads this value as its "tradeId" extra.
        startActivity(intent.putExtra("tradeId",tradeUnionId));
        break;
      case R.id.btn_addTradeUnion://加入工会
        // Ignored until the detail has loaded.
        if(tradeUnion == null) return;
        //1、看本人是否已经加入
        if(tradeUnion.getStatus().equals("1")){
          // A member who taps the button leaves straight away; onLoaded then handles the Boolean
          // result.
          loadData(requestQuit,true);
        }else if(tradeUnion.getStatus().equals("-1")){//未加入
          //2、没有加入需要申请加入
          intent = new Intent(context, AddTradeActivity.class);
          // AddTradeActivity receives the union id as "tradeId".
          startActivity(intent.putExtra("tradeId",tradeUnionId));
        }else {
          // Any other status, for example "0" while an application is pending, makes the button do
          // nothing.
          return;
        }

    }
  }

}
