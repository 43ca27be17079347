/*
 * Shows a 4-column grid of items loaded through DataBaseDao. When there is at least one item or at
 * least one row in the BodyBean table, a synthetic folder tile is put first. initData builds the
 * adapter and registers a content observer, and each change notification reruns getData. getData
 * counts BodyBean rows and loads the items off the UI thread, then rebuilds mData on it.
 * onResumeView and onTabResume only recount rows and then add, remove or rebind that first tile. A
 * static instance is cached until destroyed.
 */
package com.taltarex.module.persion;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.addbean.autils.core.utils.ABitmapUtils;
import com.addbean.autils.utils.AnimListener;
import com.addbean.autils.utils.AnimUtils;
import com.uq.utils.views.dynamic_fragment.ADynamicBaseSubFragment;
import com.taltarex.core.ITabMonitor;
import com.taltarex.entity.bean.BaseBean;
import com.taltarex.expressionhouse.R;
import com.taltarex.module.adapter.QuickAdapter;
import com.taltarex.module.adapter.ViewHelper;
import com.taltarex.module.emotion.activity.ActvitySqliteDetail;
import com.taltarex.utils.BitmapHelper;
import com.taltarex.utils.DataBaseDao;
import com.taltarex.utils.DataBaseHelper;
import com.taltarex.widgets.CustomToast;
import com.taltarex.widgets.StateLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>表情详情列表 包含 默认模块 和 我的收藏 </p>
 */

@SuppressLint("ValidFragment")
public class Fragment_Collected extends ADynamicBaseSubFragment implements ITabMonitor {
	/**
	 * True when the last count found at least one BodyBean row. It is written on the AsyncTask's
	 * background thread and read by the adapter and click handler on the UI thread, and volatile
	 * makes the background write visible there.
	 */
	private volatile boolean hasFavorites = false;
	private static Fragment_Collected sFragment;
	private ABitmapUtils mBitmapUtils;
	private RecyclerView mRecyclerView;
	private StateLayout mStateLayout;
	private QuickAdapter mAdapter;
	private List<BaseBean> mData;
	private DataBaseHelper mHelper;
	private DataBaseDao mDataBaseDao;
	/**
	 * While true, non-folder tiles show their delete icon. It is flipped by the edit button owned
	 * by FragmentPersion.
	 */
	private boolean isEditType = false;
	private SqliteChangeContent mChangeContent;

	public Fragment_Collected() {
	}

	public Fragment_Collected(Object tag) {
		super(tag);
	}

	/**
	 * Only the first call creates the instance and reads "title". Later bundles are ignored, until
	 * that instance is destroyed.
	 */
	public static Fragment_Collected getInstance(Bundle bundle) {
		if (sFragment == null) {
			String title = bundle.getString("title");
			sFragment = new Fragment_Collected(title);
		}
		return sFragment;
	}

	@Override
	public int getFragmentView() {
		return R.layout.frag_collecttion;
	}

	@Override
	public void initView() {
		mStateLayout = (StateLayout) getCurrentView().findViewById(R.id.state_layout);
		mRecyclerView = (RecyclerView) getCurrentView().findViewById(R.id.recycler_collect);
		final int columnsSize = 4;
		GridLayoutManager gridManager = new GridLayoutManager(getContext(), columnsSize);
		mRecyclerView.setLayoutManager(gridManager);
		initData();
	}


	private void initData() {
		mHelper = new DataBaseHelper(getContext(), "51House.db");
		mDataBaseDao = new DataBaseDao(getContext());
		mData = new ArrayList<>();
		// 监听Sqllite数据库变化
		Uri uri = Uri.parse("content://com.taltarex.expressionhouse.database");
		mChangeContent = new SqliteChangeContent(new Handler());
		// Passing true for descendants means changes reported on any URI under this path also
		// reach the observer.
		getContext().getContentResolver().registerContentObserver(uri, true, mChangeContent);
		mBitmapUtils = BitmapHelper.getBitmapUtils(getContext());
		mAdapter = new QuickAdapter(getContext(), mData, R.layout.view_emoji_choice_list_item) {

			int current = 0;

			@Override
			protected void bindView(ViewHelper helper, Object item) {
				final BaseBean bean = (BaseBean) item;
				// 当这条数据为 ：默认数据的时候
				if (getString(R.string.null_data_url).equals(bean.getEmUrl())) {
					helper.getView(R.id.icon_Delete).setVisibility(View.GONE);
					if (!hasFavorites) {
						helper.getImageView(R.id.image_view).setImageResource(R.mipmap.no_collection_2x);
					} else {
						helper.getImageView(R.id.image_view).setImageResource(R.mipmap.collection_icon_2x);

					}
					helper.getTextView(R.id.text_view).setText("我的收藏夹");
				} else {
					helper.getTextView(R.id.text_view).setText(bean.getEmName());
					helper.getView(R.id.icon_Delete).setVisibility(isEditType ? View.VISIBLE : View.GONE);
					// 点击删除
					helper.getView(R.id.icon_Delete).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mData.remove(bean);
							mDataBaseDao.deleteItem(bean.getPkId());
						}
					});
					try {
						String url = "http://res.emoji-host.example/data/" + bean.getEmUrl() + "@T.gif";
						if (bean.getEmUrl().contains("http")) {
							url = bean.getEmUrl();
						}
						mBitmapUtils.load(helper.getImageView(R.id.image_view), url);
					} catch (Exception e) {
					}
				}

			}

			@Override
			public void onBindViewHolder(ViewHelper holder, int position) {
				super.onBindViewHolder(holder, position);
				current = position;
			}
		};
		mAdapter.setOnItemClickListener(new QuickAdapter.OnItemClickListener() {
			@Override
			public void itemClick(final View view, final int position) {
				AnimUtils.ScaleAnim(view, new AnimListener() {
					@Override
					public void onOver(View v) {
						// Position 0 is always the folder tile whenever the list is non-empty,
						// because getData and onResumeView insert it first. With no favourites, a
						// toast is shown instead of opening the folder.
						if (position == 0) {
							if (!hasFavorites) {
								CustomToast.makeToast(getContext(), "你还没收藏任何表情", R.mipmap.no_page_icon_81x81).show();
							} else {
								Intent it_detail = new Intent(getContext(), ActvitySqliteDetail.class);
								// Type 1 opens the favourites folder. Type 2 opens one item,
								// identified by its package id and passed its name and cover URL.
								it_detail.putExtra("type", 1);
								startActivity(it_detail);
							}
						} else {
							BaseBean bean = mData.get(position);
							Intent it_detail = new Intent(getContext(), ActvitySqliteDetail.class);
							it_detail.putExtra("type", 2);
							it_detail.putExtra("packageId", bean.getPkId());
							it_detail.putExtra("title", bean.getEmName());
							it_detail.putExtra("coverUrl", bean.getEmUrl());
							startActivity(it_detail);
						}
					}
				});
			}
		});
		mRecyclerView.setAdapter(mAdapter);
		getData();
		initEvent();
	}

	private void initEvent() {
		try {
			// The listener is attached only if the parent's static reference is already set when
			// initEvent runs. Otherwise the edit button stays unbound for this instance.
			if (FragmentPersion._fragmentPersion != null) {
				FragmentPersion._fragmentPersion.mTextEdit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						AnimUtils.ScaleAnim(view);
						if (isEditType) {
							isEditType = false;
							FragmentPersion._fragmentPersion.mTextEdit.setText("编辑");
						} else {
							isEditType = true;
							FragmentPersion._fragmentPersion.mTextEdit.setText("完成");
						}
						// Tile 0 is skipped because the folder tile ignores isEditType. With 5
						// tiles, positions 1 to 4 are rebound.
						mAdapter.notifyItemRangeChanged(1, mAdapter.getItemCount() - 1);
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}


	}

	private void getData() {
		new AsyncTask<Void, Void, List<BaseBean>>() {
			@Override
			protected List<BaseBean> doInBackground(Void... voids) {
				try {
					Cursor cursor = mHelper.getReadableDatabase().rawQuery("select * from BodyBean", null);
					// Set from the count on every load. A failed query sets it back to false.
					if (cursor.getCount() > 0) {
						hasFavorites = true;
					} else {
						hasFavorites = false;
					}
					cursor.close();
				} catch (Exception e) {
					hasFavorites = false;
				}
				// Items are loaded whether or not the count succeeded, so a failed count still
				// shows items, just without favourites.
				return mDataBaseDao.getAllPkImte();
			}

			@Override
			protected void onPostExecute(List<BaseBean> packs) {
				mData.clear();
				// The folder tile is added if either source has data. For example, 0 items and 3
				// favourite rows give a list containing only the folder tile, while 0 and 0 give
				// an empty list.
				if (packs.size() > 0 || hasFavorites) {
					BaseBean bean = new BaseBean();
					bean.setEmUrl(getResources().getString(R.string.null_data_url));
					mData.add(bean);
				}
				mData.addAll(packs);
				mAdapter.notifyDataSetChanged();
				// The empty state is shown only when both the items and the favourites are absent.
				if (mData.size() > 0) {
					mStateLayout.showContent();
				} else {
					mStateLayout.showEmpty();
				}
			}
		}.execute();
	}


	@Override
	public void onResumeView() {
		if (mHelper != null) {
			try {
				Cursor cursor = mHelper.getReadableDatabase().rawQuery("select * from BodyBean", null);
				if (cursor.getCount() > 0) {
					hasFavorites = true;
				} else {
					hasFavorites = false;
				}
				cursor.close();
				// A size of 1 with no favourites means the list holds only the folder tile, so it
				// is dropped. A size of 0 with favourites means the tile must be inserted. In
				// every other case, tile 0 is rebound so its icon matches the new count. The
				// folder tile stays when items exist even if favourites are gone, matching
				// getData.
				if (!hasFavorites && mData.size() == 1) {
					mData.clear();
					mAdapter.notifyDataSetChanged();
					mStateLayout.showEmpty();
				} else if (hasFavorites && mData.size() == 0) {
					BaseBean bean = new BaseBean();
					bean.setEmUrl(getResources().getString(R.string.null_data_url));
					mData.add(bean);
					mAdapter.notifyItemInserted(0);
					mStateLayout.showContent();

				} else {
					// This also covers an empty list with no favourites. Rebinding a nonexistent
					// position there changes nothing visible.
					mAdapter.notifyItemChanged(0);
				}
			} catch (Exception e) {
				hasFavorites = false;
			}


		}
	}

	@Override
	public void onTabResume() {
		// Favourites saved on another tab notify no one: recount them when this tab comes back.
		onResumeView();
	}

	@Override
	public void onTabPause() {

	}

	@Override
	public void onTabStop() {

	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// This undoes the registration made in initData, so no further change notifications
		// trigger getData.
		getContext().getContentResolver().unregisterContentObserver(mChangeContent);
		mHelper.close();
		// 宿主销毁后不再缓存，避免持有已销毁的界面
		if (sFragment == this) {
			sFragment = null;
		}

	}

	/**
	 * Callbacks run on the Handler created in initData, which is bound to the looper of the thread
	 * that ran initData. That lets getData start its AsyncTask from the same thread as the other
	 * reloads.
	 */
	private class SqliteChangeContent extends ContentObserver {

		public SqliteChangeContent(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			getData();
		}
	}
}
