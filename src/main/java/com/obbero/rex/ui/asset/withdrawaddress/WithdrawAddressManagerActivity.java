/*
 * Lists saved withdrawal addresses in a refreshable list without load-more, optionally filtered by
 * the "coin" extra. The presenter loads every address, and getDataFinish filters them before
 * setData. When isSelect is false, tapping a row posts that address on EventBus and closes the
 * screen. When it is true, rows swipe open to a delete icon, whose confirmation dialog calls
 * presenter.deleteAddress, and deleteSuccess then removes the row. mPostion is shared by the
 * delete click, the dialog callback, deleteSuccess and onResume. An Integer event reloads the
 * list.
 */
package com.obbero.rex.ui.asset.withdrawaddress;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obbero.rex.R;
import com.obbero.rex.base.SwipeLoadMoreActivity;
import com.obbero.rex.bean.DrawAddressBean;
import com.obbero.rex.ui.asset.addaddress.AddAddressActivity;
import com.obbero.rex.utils.DialogUtil;
import com.obbero.rex.utils.DisplayUtil;
import com.obbero.rex.utils.GlideApp;
import com.obbero.rex.utils.GlideUtil;
import com.obbero.rex.utils.ResourceUtil;
import com.obbero.rex.widget.LinItemDecoration;
import com.obbero.rex.widget.PublicDialog;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WithdrawAddressManagerActivity extends SwipeLoadMoreActivity<WithdrawAddressManagerContract.WithdrawAddressManagerView, WithdrawAddressManagerPresenter,DrawAddressBean> implements WithdrawAddressManagerContract.WithdrawAddressManagerView {



	/**
	 * Adapter position of the last row whose delete icon was tapped. It starts at 0 as an int
	 * field.
	 */
	int mPostion;

	@Override
	public WithdrawAddressManagerPresenter initPresenter() {
		return new WithdrawAddressManagerPresenter(this);
	}


	@Override
	protected void initView() {
		super.initView();
		coinName = getIntent().getStringExtra("coin");
		// A missing extra counts as true, which gives the manage mode with add button and swipe
		// delete.
		isSelect = getIntent().getBooleanExtra("isSelect",true);
		// True shows the add-address icon on the right of the title bar; false shows the select
		// title with no right icon.
		if(isSelect){
			titleBar.setToolBar(ResourceUtil.getContent(mContext, R.string.withdraw_address), true, R.drawable.ic_finish, false, "", true,
					R.drawable.ic_add_address, false, "");
		}else{
			titleBar.setToolBar(ResourceUtil.getContent(mContext, R.string.select_ads), true,R.drawable.ic_finish, false, "", false,
					-1, false, "");
		}
		titleBar.setBgColor(ResourceUtil.getColor(mContext,R.color.white));
		titleBar.setBottomLineVisibile(true);
	}

    @Override
    protected void getEvent(Object o) {
        super.getEvent(o);
        // Any Integer event reloads the addresses; other event types only reach the super handler.
        if(o instanceof Integer){
            presenter.getData();
        }
    }

    @Override
	protected void initListener() {
    	adapter.setOnItemChildClickListener((adapter, view, position) -> {
				switch (view.getId()){
					case R.id.cl_item:
						if(!isSelect){
							// The bounds check skips a position that no longer exists in datas.
							if(datas != null && position < datas.size()){
								EventBus.getDefault().post(datas.get(position));
								finish();
							}
						}
						break;
					case R.id.iv_delete:
						// The position is stored because the dialog callback runs later and reads
						// it from this field.
						mPostion = position;
						DialogUtil.showDeleteAddressDialog(mContext, new PublicDialog.PublicClickListener() {
							@Override
							public void leftClickListener() {

							}

							@Override
							public void rightClickListener() {
								// The list can be refreshed while the dialog is open, so the
								// position is checked again before it is used.
								if(datas != null && mPostion < datas.size()){
									presenter.deleteAddress(String.valueOf(datas.get(mPostion).getAid()));
								}
							}
						});
						break;
					default:
						break;
				}

		});
		titleBar.setIvRight1ClickListener(v -> {
			// Closes any open swipe menu before the add-address screen opens.
			if(SwipeMenuLayout.getViewCache() != null){
				SwipeMenuLayout.getViewCache().smoothClose();
			}
			AddAddressActivity.starActivity(mContext,coinName);
		});

		//点击空白处关闭划开的状态
		adapter.bindToRecyclerView(mRecycleContent);
		// Returning false lets the touch still reach the list, so scrolling and row clicks keep
		// working after an open menu is closed.
		mRecycleContent.setOnTouchListener((v, event) -> {
			if(mRecycleContent!=null && SwipeMenuLayout.getViewCache()!=null){
				SwipeMenuLayout.getViewCache().quickClose();
			}
			return false;
		});
	}

    @Override
    protected void initNoNteListener() {
        super.initNoNteListener();
        // Retries loading once the no-network view's listener is set up.
        getData();
    }

    @Override
	protected void getData() {
		presenter.getData();
	}



	@Override
	protected int getLayoutId() {
		return R.layout.recylerview_title_layout_noneview;
	}

	@Override
	protected int getGridLayoutManagerCount() {
		// One column per row.
		return 1;
	}

    @Override
    protected int getLayoutManager() {
        return 1;
    }

    @Override
	protected int getItemLayout() {
		return R.layout.item_withdrawaddress_manager;
	}

	@Override
	public boolean isUserEvent() {
		return true;
	}

	@Override
	protected void convertView(BaseViewHolder helper, DrawAddressBean item) {
		int position = helper.getAdapterPosition();
		((SwipeMenuLayout)helper.getView(R.id.swipe_menu_layout)).setSwipeEnable(isSelect);
		TextView coin_name = (TextView)helper.getView(R.id.tv_coin_name);
		//设置币种名显示隐藏
		if(position != 0){
			coin_name.setVisibility(!datas.get(position-1).getSymbol().equals(datas.get(position).getSymbol())?View.VISIBLE:View.GONE);
		}else{
			coin_name.setVisibility(View.VISIBLE);
		}
		GlideUtil.loadImage((ImageView) helper.getView(R.id.iv_coin_icon),item.getCoinIcon1());

		helper.setText(R.id.tv_coin_name,item.getSymbol())
				.setText(R.id.tv_coin_address,item.getAddress())
				.setText(R.id.tv_coin_mark,ResourceUtil.getContent(mContext, R.string.mark) + ":" + item.getLabel());
		// Registering these ids is what routes their taps to the adapter's child-click listener
		// set in initListener.
		helper.addOnClickListener(R.id.cl_item);
		helper.addOnClickListener(R.id.iv_delete);
	}

	@Override
	public void getDataFinish(List<DrawAddressBean> bean) {
		List<DrawAddressBean> mData = new ArrayList<>();
		String coin = getIntent().getStringExtra("coin");
		// A null or empty coin keeps every address. Otherwise only exact, case-sensitive symbol
		// matches stay; with coin "ETH", only rows whose symbol equals "ETH" remain.
		if (TextUtils.isEmpty(coin)) {
			mData.addAll(bean);
		} else {
			for (DrawAddressBean bean1 : bean) {
				if (bean1.getSymbol().equals(coin)) {
					mData.add(bean1);
				}
			}
		}
		setData(mData);
		hideNoNetView();
	}

    @Override
    public void deleteSuccess(String id) {
        ((SwipeMenuLayout)adapter.getViewByPosition(mPostion,R.id.swipe_menu_layout)).quickClose();
        // The row is found through mPostion, not through the id argument. Its menu is closed
        // first, then it is removed and the list redrawn.
        datas.remove(mPostion);
        adapter.notifyDataSetChanged();
    }

	@Override
	public void showProgress() {
		hudLoader.show();
	}

	@Override
	public void onError(Throwable e) {
		// The no-network view appears only when nothing has been loaded yet; a failed refresh
		// keeps existing rows visible.
		if(datas == null || datas.size() == 0){
			showNoNetView();
		}
	}

	@Override
	public void hideProgress() {
		hudLoader.dismiss();
	}

	@Override
	public boolean refreshEnable() {
		return true;
	}

	@Override
	public boolean loadMoreEnable() {
		// Load-more is off because getData fetches every address in one call.
		return false;
	}

    @Override
    protected RecyclerView.ItemDecoration getRecylerItemDecoration() {
	    // Spacing of 10dp between rows.
	    return new LinItemDecoration(SizeUtils.dp2px(10),false);
    }

    private boolean isSelect;
	@Override
	protected boolean isSetNoNetView() {
		return true;
	}

	@Override
	protected int getBackgroundColor() {
		return ResourceUtil.getColor(mContext,R.color.white);
	}

	@Override
	protected boolean barTextIsDark() {
		return true;
	}

	@Override
	protected int getBarColor() {
		return R.color.white;
	}

	/**
	 * A null or empty coin means no symbol filter; isSelect picks manage mode (true) or pick mode
	 * (false).
	 */
	public static void startActivity(Context mContext, boolean isSelect, String coin){
		Intent intent = new Intent(mContext,WithdrawAddressManagerActivity.class);
		intent.putExtra("isSelect",isSelect);
		intent.putExtra("coin",coin);
		mContext.startActivity(intent);
	}
    private String coinName;
    @Override
    protected void onResume() {
        super.onResume();
        // When the screen returns, this closes the swipe menu of the last delete-tapped row if its
        // view is still bound.
        if(mPostion > -1 && adapter.getViewByPosition(mPostion,R.id.swipe_menu_layout) != null){
            ((SwipeMenuLayout)adapter.getViewByPosition(mPostion,R.id.swipe_menu_layout)).quickClose();
        }
    }


	/**
	 * Loads the url into image with Glide, caching on disk. When loading succeeds, the drawable is
	 * also set as the left drawable of view. Both callbacks return false so Glide still applies
	 * its default handling to image.
	 */
	public void loadDrawableLeft(String url, final TextView view,ImageView image) {
		GlideApp.with((Context) mContext).asDrawable().load(url).diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener<Drawable>() {
			@Override
			public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
				return false;
			}

			@Override
			public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
				if (drawable != null){
					DisplayUtil.setDrawbleLeft(mContext, view, drawable, 10, 50);
				}
				return false;
			}
		}).into(image);
	}

}
