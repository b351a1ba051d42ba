/*
 * Shows a single-choice list that picks either the app language (intent extra type 0) or a pricing
 * currency (any other type). The options come from LanguageUnitPresenter and the saved choice
 * comes from UserInfo. getData asks the presenter for the list, which calls back getDataFinish
 * synchronously; setSelct then loads the saved value and the checked value. A tap moves the
 * checkmark, and if the choice differs from the saved one it stores it and posts an EventBus
 * event. A language change also calls jGuangUtil.setJPushTags and closes the screen.
 */
package com.obbero.rex.ui.mine.languageunit;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obbero.rex.R;
import com.obbero.rex.base.SwipeLoadMoreActivity;
import com.obbero.rex.bean.MonetaryUnit;
import com.obbero.rex.utils.EventModel;
import com.obbero.rex.utils.JGuangUtil;
import com.obbero.rex.utils.LanguageUtils;
import com.obbero.rex.utils.ResourceUtil;
import com.obbero.rex.utils.UserInfo;
import com.obbero.rex.widget.LinItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 多语言 和货币单位
 */
public class LanguageUnitActivity extends SwipeLoadMoreActivity<LanguageUnitContract.LanguageUnitView, LanguageUnitPresenter, MonetaryUnit> implements
    LanguageUnitContract.LanguageUnitView {
  /**
   * select holds the saved value, and newSelect holds the value convertView shows as checked.
   */
  private String select;
  private String newSelect;
  private JGuangUtil jGuangUtil;
  private int type;  //多语言  or  货币单位

  @Override
  public LanguageUnitPresenter initPresenter() {
    return new LanguageUnitPresenter(this);
  }

  @Override
  protected void initView() {
    super.initView();
    // A missing extra defaults to 0, the language mode, and the title string switches on the same
    // value.
    type = getIntent().getIntExtra("type", 0);
    titleBar.setToolBar(getString(type == 0 ? R.string.language_change : R.string.price_method), true, R.drawable.ic_finish, false, "", false, -1, false, "");
    titleBar.setBgColor(ResourceUtil.getColor(mContext, R.color.white));
    titleBar.setBottomLineVisibile(true);
    jGuangUtil = new JGuangUtil();
  }

  @Override
  protected void initListener() {
    adapter.setOnItemClickListener((adapter, view, position) -> {
      newSelect = datas.get(position).value;
      if (type == 0) {
        updateActivity(position);
      }
      // Redraws every row so convertView moves the checkmark to the row whose value matches
      // newSelect.
      adapter.notifyDataSetChanged();

      // Tapping the option already saved stores nothing and posts no event.
      if (!select.equals(newSelect)) {
        UserInfo.getInstance().setKV(type == 0 ? "com.obbero.rexLANGUAGE_RUN" : "com.obbero.rexHB_DANWEI", newSelect);
        if (type != 0) {
          EventBus.getDefault().post(new EventModel<>(23, ""));
          // Currency mode keeps the screen open, so select is advanced; a second tap on the same
          // row then fails the inequality check and does nothing.
          select = newSelect;
        } else {
          jGuangUtil.setJPushTags();
          // In this branch type is 0 and the values differ, so the boolean payload is always true.
          EventBus.getDefault().post(new EventModel<>(14, type == 0 && !select.equals(newSelect)));
          finish();
        }
      }
    });
  }

  @Override
  protected void getData() {
    presenter.getData(type);
    setSelct();
  }

  public void updateActivity(int position) {
    titleBar.setTitle(LanguageUtils.getString(mContext, R.string.language_change, position));
  }

  public void updateSelect() {
    select = UserInfo.getInstance().getValue(type == 0 ? "com.obbero.rexLANGUAGE_RUN" : "com.obbero.rexHB_DANWEI");
  }

  @Override
  protected void convertView(BaseViewHolder helper, MonetaryUnit item) {
    helper.setImageResource(R.id.iv_national_flag, item.resId);
    helper.setText(R.id.tv_country_name, item.getName());
    // newSelect is compared per row, so it needs a value before rows bind; setSelct sets it during
    // getData.
    helper.getView(R.id.iv_check).setSelected(newSelect.equals(item.value));
  }

  /*
 * 读取之前保存的语言或者货币单位
 * */
  private void setSelct() {
    select = UserInfo.getInstance().getValue(type == 0 ? "com.obbero.rexLANGUAGE_RUN" : "com.obbero.rexHB_DANWEI");
    // With nothing saved yet, the saved value falls back to "US".
    if (StringUtils.isEmpty(select)) {
      select = "US";
    }
    if (type == 0) {
      // In language mode the checkmark follows the language currently in use, not the stored key.
      // "中文" maps to CN and "English" maps to US; any other name is kept as returned.
      newSelect = LanguageUtils.getCurrentLanguage();
      if ("中文".equals(newSelect)) {
        newSelect = "CN";
      } else if ("English".equals(newSelect)) {
        newSelect = "US";
      }
      // Rows may already have been handed over by setData in getDataFinish, so they are redrawn
      // with the new newSelect.
      adapter.notifyDataSetChanged();
    } else {
      newSelect = select;
    }
  }

  @Override
  protected RecyclerView.ItemDecoration getRecylerItemDecoration() {
    return new LinItemDecoration(
        SizeUtils.dp2px(
            10f),
        false);
  }

  @Override
  protected int getBarColor() {
    return R.color.white;
  }

  @Override
  protected boolean barTextIsDark() {
    return true;
  }

  @Override
  protected int getLayoutManager() {
    return 1;
  }

  @Override
  protected int getBackgroundColor() {
    return ResourceUtil.getColor(mContext, R.color.white);
  }

  @Override
  public boolean refreshEnable() {
    // The presenter delivers the whole list in one call, so pull-to-refresh and paging are turned
    // off.
    return false;
  }

  @Override
  public boolean loadMoreEnable() {
    return false;
  }

  @Override
  protected int getItemLayout() {
    return R.layout.item_multilingual;
  }

  public static void startActivity(Context mContext, int type) {
    Intent mIntent = new Intent(mContext, LanguageUnitActivity.class);
    // The type passed here becomes the extra that initView reads to choose language or currency
    // mode.
    mIntent.putExtra("type", type);
    mContext.startActivity(mIntent);
  }

  @Override
  protected int getGridLayoutManagerCount() {
    return 1;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.recylerview_title_layout;
  }

  @Override
  public void getDataFinish(List<MonetaryUnit> monetaryUnitList) {
    setData(monetaryUnitList);
  }
}
