/*
 * Shows the news entries passed in the launching Intent as a vertical, one-page-at-a-time feed,
 * where each page is either a video player or an image banner with title, date and memo. initData
 * reads the list and start offset, and initList builds parallel URL and flag arrays and attaches
 * the adapter. setListener makes selecting a page play its video and leaving a page release all
 * players. Adapter positions wrap around the list by modulo with the offset. Tapping play also
 * reports analytics and sends the entry's oid through the action creator, and updateView shows any
 * failure reply as a toast.
 */
package com.tortelin.yoyo.ui.fragment.video;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.baidu.mobstat.StatService;
import com.tortelin.yoyo.R;
import com.tortelin.yoyo.adapter.BannerAdapter;
import com.tortelin.yoyo.bean.AllNewsBean;
import com.tortelin.yoyo.ui.fragment.life.LifeAction;
import com.tortelin.yoyo.ui.fragment.life.LifeStore;
import com.tortelin.yoyo.view.LockerJzvdStd;
import com.tortelin.yoyo.view.OnViewPagerListener;
import com.tortelin.yoyo.view.ViewPagerLayoutManager;
import com.fennoto.common.base.BaseFluxActivity;
import com.fennoto.common.flux.stores.Store;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoDetail2Activity extends BaseFluxActivity<LifeStore, LifeAction> {

	private static final String TAG = "ViewPagerActivity";
	@BindView(R.id.recyclerView)
	RecyclerView mRecyclerView;
	private ViewPagerLayoutManager mLayoutManager;
	private List<AllNewsBean.InformationsBean> mVideoList;
	private MyAdapter mAdapter;
	private View view;
	/**
	 * Entry the feed starts on. Adapter position i shows entry (i + indexs) % size, so position 0
	 * is the tapped entry.
	 */
	private int indexs;
	private String[] imgs;
	private String[] videos;
	/**
	 * Per entry, "1" when it has a non-empty video URL and "0" otherwise, in list order.
	 * onBindViewHolder uses it to choose between the player and the image layout.
	 */
	private String[] isVideo;
	private LockerJzvdStd jzvdStd;
	/**
	 * Page name used in the analytics start/end calls. It is replaced when play is tapped on an
	 * entry with a different title.
	 */
	private String title;

	@Override
	public void initData(Bundle savedInstanceState) {
		mVideoList = new ArrayList<>();
		Intent intent = getIntent();
		mVideoList = (List<AllNewsBean.InformationsBean>) intent.getSerializableExtra("video");
		indexs=intent.getIntExtra("position", 0);
		// Needs a non-empty list, because get(0) throws on an empty one.
		title=mVideoList.get(0).getTitle();
		initList();

	}

	private void initList() {
		imgs = new String[mVideoList.size()];
		videos = new String[mVideoList.size()];
		isVideo = new String[mVideoList.size()];
		for (int i = 0; i < mVideoList.size(); i++) {
			imgs[i] = mVideoList.get(i).getPreviewUrl();
			// An empty or null video URL marks the entry as image-only. An empty string is still
			// stored so the arrays stay aligned with the list.
			if(TextUtils.isEmpty(mVideoList.get(i).getVideoUrl())){
				videos[i] = "";
				isVideo[i] = "0";
			}else{
				videos[i] = mVideoList.get(i).getVideoUrl();
				isVideo[i] = "1";
			}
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
				// Releases every player, so the video on the page being left stops.
				JzvdStd.releaseAllVideos();
			}

			@Override
			public void onPageSelected(int position, boolean bottom) {
				Log.e(TAG, "选中位置:" + position + "  是否是滑动到底部:" + bottom);
				playVideo(position);
			}

			public void onLayoutComplete() {
				playVideo(0);
			}
		});
	}

	/**
	 * Plays the page at this adapter position, the entry the adapter shows there. With 3 entries
	 * and indexs = 2, position 4 uses entry 0.
	 */
	private void playVideo(int position) {
		// The page must already be laid out: findViewByPosition gives null for a detached
		// position, and the chained call would then throw.
		jzvdStd = mLayoutManager.findViewByPosition(position).findViewById(R.id.videoplayer);
		jzvdStd.setUp(videos[(position + indexs) % mVideoList.size()],   "", 0);
		jzvdStd.startVideo();
		Glide.with(getApplicationContext()).load(imgs[(position + indexs) % mVideoList.size()]).into(jzvdStd.thumbImageView);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Start and end both use the current title so the analytics pair matches. The play click
		// ends and restarts the pair when the title changes.
		StatService.onPageStart(this, "视频-"+title);
	}

	@Override
	public void onStop() {
		super.onStop();
		StatService.onPageEnd(this, "视频-"+title);
	}


	class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
		private BannerAdapter bannerAdapter;

		public MyAdapter() {
		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
			view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_view_pager2, viewGroup, false);
			return new ViewHolder(view);
		}

		@Override
		public void onBindViewHolder(ViewHolder viewHolder, int i) {
			JzvdStd.setVideoImageDisplayType(1);
			Jzvd.setJzUserAction(null);
			// Offset adapter position, reduced modulo the list size at each lookup. For example,
			// with 3 entries and indexs 1, position 5 gives dex 6 and entry 0.
			final int dex = i + indexs;
			if("0".equals(isVideo[dex % mVideoList.size()])){
				viewHolder.jzvdStd.setVisibility(View.GONE);
				// rlAll and the other LockerJzvdStd views used below are static fields. They are
				// shared by all holders, so they show whichever item was bound last.
				LockerJzvdStd.rlAll.setVisibility(View.GONE);
				viewHolder.mRlImg.setVisibility(View.VISIBLE);
			}else {
				viewHolder.jzvdStd.setVisibility(View.VISIBLE);
				LockerJzvdStd.rlAll.setVisibility(View.VISIBLE);
				viewHolder.mRlImg.setVisibility(View.GONE);
			}
			viewHolder.tv1.setText(mVideoList.get(dex % mVideoList.size()).getTitle());
			// substring(0, 10) keeps the first ten characters of the create time and throws if the
			// string is shorter.
			viewHolder.tv2.setText("发布时间："+mVideoList.get(dex % mVideoList.size()).getCreateTime().substring(0,10));
			if(TextUtils.isEmpty(mVideoList.get(dex % mVideoList.size()).getMemo())){
				viewHolder.tv3.setText("");
			}else{
				viewHolder.tv3.setText(mVideoList.get(dex % mVideoList.size()).getMemo());
			}
			viewHolder.ia_back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					VideoDetail2Activity.this.finish();
				}
			});

			ArrayList<String> imgList = new ArrayList<>();
			// The preview URL may hold several comma-separated URLs, and each becomes a banner
			// page. A URL without commas gives a one-page banner.
			String[] urls = imgs[dex % mVideoList.size()].split(",");
			for (int j = 0; j < urls.length; j++) {
				imgList.add(urls[j]);
			}
			bannerAdapter = new BannerAdapter(mContext);
			bannerAdapter.update(imgList);
			viewHolder.mBanner.setAdapter(bannerAdapter);

			RequestOptions options =new RequestOptions().placeholder(R.mipmap.img_default2);
			viewHolder.jzvdStd.setUp(videos[dex % mVideoList.size()], "", 0);
			Glide.with(getApplicationContext()).load(imgs[dex % mVideoList.size()]).apply(options).into(viewHolder.jzvdStd.thumbImageView);
            LockerJzvdStd.mTvTitle.setText(mVideoList.get(dex % mVideoList.size()).getTitle());
			LockerJzvdStd.mTvContents.setText(mVideoList.get(dex % mVideoList.size()).getMemo());
			LockerJzvdStd.line.setBackgroundColor(Color.parseColor("#7FD8D8D8"));
			LockerJzvdStd.tv_times.setText("发布时间："+mVideoList.get(dex % mVideoList.size()).getCreateTime().substring(0,10));
			LockerJzvdStd.iv_back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					VideoDetail2Activity.this.finish();
					overridePendingTransition(R.anim.enter_out_left, R.anim.enter_out_left);
				}
			});
			final int  oid=mVideoList.get(dex % mVideoList.size()).getOid();
			Log.d("silver2_oid:",oid+"");
			// The listener sits on a static view, so each bind replaces it. A tap then uses the
			// dex, oid and holder of the latest bind.
			LockerJzvdStd.start.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					viewHolder.jzvdStd.startVideo();
					// 切换到新视频时重新统计页面停留时间
					if (!title.equals(mVideoList.get(dex % mVideoList.size()).getTitle())){
						StatService.onPageEnd(VideoDetail2Activity.this, "视频-"+title);
						title = mVideoList.get(dex % mVideoList.size()).getTitle();
						StatService.onPageStart(VideoDetail2Activity.this, "视频-"+title);
					}
					StatService.onEvent(VideoDetail2Activity.this, "videoPlayCount", "视频-播放量");

					// A reply tagged setvideodetail with a code other than 200 is shown as a toast
					// in updateView.
					Map<String, Object> map = new HashMap<>();
					map.put("oid", oid);
					actionsCreator().setVideoDetail(VideoDetail2Activity.this, map);
				}
			});


		}

		/**
		 * With 3 entries the feed has 300 pages. An empty list gives 0, so no item is ever bound.
		 */
		@Override
		public int getItemCount() {
			// 列表重复多次以便循环翻页
			return mVideoList.size() * 100;
		}

		public class ViewHolder extends RecyclerView.ViewHolder {
			@BindView(R.id.videoplayer)
			LockerJzvdStd jzvdStd;
			@BindView(R.id.banner)
			ViewPager mBanner;
			@BindView(R.id.scrollview)
			NestedScrollView scrollView;
			@BindView(R.id.rl_img)
			RelativeLayout mRlImg;
			@BindView(R.id.ia_back)
			ImageView ia_back;
			@BindView(R.id.tv1)
			TextView tv1;
			@BindView(R.id.tv2)
			TextView tv2;
			@BindView(R.id.tv3)
			TextView tv3;

			public ViewHolder(View itemView) {
				super(itemView);
				// Fills the @BindView fields through the matching binder class, so all eight views
				// must exist in item_view_pager2.
				ButterKnife.bind(this, itemView);
			}
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_videodetail;
	}

	@Override
	public void onBackPressed() {
		// When the player handles the back press itself, the activity stays open.
		if (Jzvd.backPress()) {
			return;
		}
		super.onBackPressed();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		JzvdStd.releaseAllVideos();
		// SAVE_PROGRESS is a static JzvdStd flag, so setting it here affects every player created
		// afterwards.
		JzvdStd.SAVE_PROGRESS = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void updateView(Store.StoreChangeEvent event) {
		super.updateView(event);
		// Only replies to the video-detail action are handled here. A non-200 code shows the
		// event's message.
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
