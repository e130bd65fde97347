/*
 * Shows the passed-in news entries as a vertical, one-page-at-a-time feed of video players,
 * starting at the tapped entry and wrapping around the list by modulo. initData reads the list and
 * start index, and initList builds parallel preview and video URL arrays and attaches the adapter.
 * setListener releases all players when a page is left and loads the first page once layout
 * completes. Selecting a page only logs, so playback starts from the play button. That click plays
 * the video, keeps the page-time analytics in step with the entry's title, counts a play and sends
 * the entry's oid through the action creator. updateView shows any failure reply as a toast.
 */
package com.tortelin.yoyo.ui.fragment.video;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.baidu.mobstat.StatService;
import com.tortelin.yoyo.R;
import com.tortelin.yoyo.bean.AllNewsBean;
import com.tortelin.yoyo.ui.fragment.life.LifeAction;
import com.tortelin.yoyo.ui.fragment.life.LifeStore;
import com.tortelin.yoyo.view.LockerJzvdStd;
import com.tortelin.yoyo.view.OnViewPagerListener;
import com.tortelin.yoyo.view.ViewPagerLayoutManager;
import com.fennoto.common.base.BaseFluxActivity;
import com.fennoto.common.flux.stores.Store;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoDetailActivity extends BaseFluxActivity<LifeStore, LifeAction> {

	private static final String TAG = "ViewPagerActivity";
	@BindView(R.id.recyclerView)
	RecyclerView mRecyclerView;
	private ViewPagerLayoutManager mLayoutManager;
	private List<AllNewsBean.InformationsBean> mVideoList;
	private MyAdapter mAdapter;
	/**
	 * Tapped entry. Adapter position i shows entry (i + index) % size.
	 */
	private int index;
	private String[] imgs;
	private String[] videos;
	private LockerJzvdStd jzvdStd;
	private String title;

	@Override
	public void onStart() {
		super.onStart();
		StatService.onPageStart(this, "视频-" + title);

	}

	@Override
	public void onStop() {
		super.onStop();
		StatService.onPageEnd(this, "视频-" + title);

	}

	@Override
	public void initData(Bundle savedInstanceState) {
		mVideoList = new ArrayList<>();
		Intent intent = getIntent();
		mVideoList = (List<AllNewsBean.InformationsBean>) intent.getSerializableExtra("video");
		index = intent.getIntExtra("position", 0);
		// Starting analytics page name: the entry the first page shows. onStart and onStop send
		// whatever title holds at that moment.
		title = mVideoList.get(index).getTitle();
		initList();
	}

	private void initList() {
		imgs = new String[mVideoList.size()];
		videos = new String[mVideoList.size()];
		for (int i = 0; i < mVideoList.size(); i++) {
			imgs[i] = mVideoList.get(i).getPreviewUrl();
			// Both arrays stay index-aligned with mVideoList, and the video URL is stored as
			// given.
			videos[i] = mVideoList.get(i).getVideoUrl();
		}
		mLayoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
		mRecyclerView.setLayoutManager(mLayoutManager);
		mAdapter = new MyAdapter();
		mRecyclerView.setAdapter(mAdapter);
	}

	@Override
	public void setListener() {
		mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
			@Override
			public void onInitComplete() {
			}

			@Override
			public void onPageRelease(boolean isNext, int position) {
				Log.e(TAG, "释放位置:" + position + " 下一页:" + isNext);
				// Stops every player, so the page being left does not keep playing.
				JzvdStd.releaseAllVideos();
			}

			@Override
			public void onPageSelected(int position, boolean bottom) {
				// Only logs. A newly selected page is bound but not started until its play button
				// is tapped.
				Log.e(TAG, "选中位置:" + position + "  是否是滑动到底部:" + bottom);
			}

			public void onLayoutComplete() {
				playVideo(0);
			}
		});
	}

	/**
	 * Called with 0 once layout completes. It loads the entry that page shows (the tapped one, at
	 * index) into the first attached child.
	 */
	private void playVideo(int position) {
		// Takes the first attached child instead of looking up the position, so position only
		// picks the entry, not the view.
		jzvdStd = mRecyclerView.getChildAt(0).findViewById(R.id.videoplayer);
		jzvdStd.setUp(videos[(position + index) % mVideoList.size()], "", 0);
		Glide.with(getApplicationContext()).load(imgs[(position + index) % mVideoList.size()]).into(jzvdStd.thumbImageView);
	}


	class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
		public MyAdapter() {
		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
			View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_view_pager, viewGroup, false);
			return new ViewHolder(view);
		}

		@Override
		public void onBindViewHolder(ViewHolder viewHolder, int i) {
			JzvdStd.setVideoImageDisplayType(1);
			// For example, with 4 entries and index 3, position 2 gives dex 5 and entry 1.
			final int dex = i + index;
			// rlAll, mTvTitle and the other LockerJzvdStd views used here are static fields shared
			// by every holder, so they show the entry bound last.
			LockerJzvdStd.rlAll.setVisibility(View.VISIBLE);
			Jzvd.setJzUserAction(null);
			viewHolder.jzvdStd.setUp(videos[dex % mVideoList.size()], "", 0);
			Glide.with(getApplicationContext()).load(imgs[dex % mVideoList.size()]).into(viewHolder.jzvdStd.thumbImageView);
			LockerJzvdStd.mTvTitle.setText(mVideoList.get(dex % mVideoList.size()).getTitle());
			LockerJzvdStd.mTvContents.setText(mVideoList.get(dex % mVideoList.size()).getMemo());
			LockerJzvdStd.line.setBackgroundColor(Color.parseColor("#7FD8D8D8"));
			// Keeps the first ten characters of the create time; a shorter string makes substring
			// throw.
			LockerJzvdStd.tv_times.setText("发布时间：" + mVideoList.get(dex % mVideoList.size()).getCreateTime().substring(0, 10));
			final int oid = mVideoList.get(dex % mVideoList.size()).getOid();
			Log.d("silver1_oid:", oid + "");
			LockerJzvdStd.iv_back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					VideoDetailActivity.this.finish();
					overridePendingTransition(R.anim.enter_out_left, R.anim.enter_out_left);
				}
			});
			viewHolder.jzvdStd.setUp(videos[dex % mVideoList.size()], "", 0);
			// The start listener sits on a static view, so each bind replaces it. A tap then uses
			// the dex, oid and holder of the latest bind.
			LockerJzvdStd.start.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					viewHolder.jzvdStd.startVideo();
					// Ends the current analytics page and starts one for this entry only when the
					// title differs, so repeated taps on one entry keep a single page period.
					if (!title.equals(mVideoList.get(dex % mVideoList.size()).getTitle())) {
						StatService.onPageEnd(VideoDetailActivity.this, "视频-" + title);
						title = mVideoList.get(dex % mVideoList.size()).getTitle();
						StatService.onPageStart(VideoDetailActivity.this, "视频-" + title);
					}
					StatService.onEvent(VideoDetailActivity.this, "videoPlayCount", "视频-播放量");

					Map<String, Object> map = new HashMap<>();
					map.put("oid", oid);
					// A reply tagged setvideodetail with a non-200 code is shown as a toast in
					// updateView.
					actionsCreator().setVideoDetail(VideoDetailActivity.this, map);
				}
			});


		}

		@Override
		public int getItemCount() {
			// 列表重复多次以便循环翻页
			return mVideoList.size() * 100;
		}

		public class ViewHolder extends RecyclerView.ViewHolder {
			LockerJzvdStd jzvdStd;

			public ViewHolder(View itemView) {
				super(itemView);
				jzvdStd = itemView.findViewById(R.id.videoplayer);
			}
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_videodetail;
	}

	@Override
	public void onBackPressed() {
		// Lets the player handle back first. The activity closes only when the player does not.
		if (Jzvd.backPress()) {
			return;
		}
		super.onBackPressed();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		JzvdStd.releaseAllVideos();
		// SAVE_PROGRESS is a static JzvdStd flag, so this also affects players created later.
		JzvdStd.SAVE_PROGRESS = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resumes playback through the player library's static helper, paired with the pause in
		// onPause.
		JzvdStd.goOnPlayOnResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		JzvdStd.goOnPlayOnPause();
	}

	@Override
	protected void updateView(Store.StoreChangeEvent event) {
		super.updateView(event);
		if (event.tag.equals("setvideodetail")) {
			if (event.code != 200) {
				showToast(event.msg);
			}
		}

	}


	@Override
	protected boolean flux() {
		return true;
	}
}
