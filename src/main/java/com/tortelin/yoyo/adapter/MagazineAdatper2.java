/*
 * Binds a list of magazine periods to rows inflated from item_magazine_view. It uses plain
 * RecyclerView.Adapter rather than BaseQuickAdapter, so it manages its own view holder and click
 * callback. The context and list given at construction are kept, and the item count reads the
 * list's size directly, so the owner must notify the adapter after changing that list. A tap
 * anywhere on a row's ll_all container reports the row's bound position through the single
 * listener set with setOnSelectListener.
 */
package com.tortelin.yoyo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortelin.yoyo.R;
import com.tortelin.yoyo.bean.HomeBean;
import com.tortelin.yoyo.view.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class MagazineAdatper2 extends RecyclerView.Adapter<MagazineAdatper2.RecyclerHolder> {

    /**
     * Holds the caller's list reference, so any change the caller makes to the list changes what
     * is bound.
     */
    private List<HomeBean.MagazinePeriodsBean> mMagazineList;
    private Context context;
    /**
     * Set through setOnSelectListener; the row click calls it without a check, so it has to be set
     * before any row is tapped.
     */
    private onItemClickListener listener;

    public MagazineAdatper2(Context context, List<HomeBean.MagazinePeriodsBean> mMagazineList) {
        this.context = context;
        this.mMagazineList = mMagazineList;
    }

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerHolder(LayoutInflater.from(context).inflate(R.layout.item_magazine_view, null));

    }


    @Override
    public void onBindViewHolder(RecyclerHolder holder, final int position) {
        // The cover goes into the iv_img view kept by the holder, with rounding but no
        // placeholder.
        Glide.with(context).load(mMagazineList.get(position).getPreviewUrl())
                .apply(RequestOptions.bitmapTransform(new GlideRoundTransform(context, 5, false, false, true, true)))
                .into((ImageView) holder.getView());
        // The introduction goes into the title view and the title into the content view.
        holder.title.setText(mMagazineList.get(position).getIntroduction());
        holder.tv_cotent.setText(mMagazineList.get(position).getTitle());
        // Year and issue are joined with a slash and end in 期, so issue 5 produces the year, then
        // /5期.
        holder.tv_date.setText(mMagazineList.get(position).getPeriodYear()+"/"+mMagazineList.get(position).getPeriodNumber()+"期");
        holder.llAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time, which matches the list only once the
                // owner has notified the adapter of any change.
                listener.click(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is read from the list on every call, so the row count follows the list as long
        // as the adapter is notified.
        return mMagazineList.size();
    }

    /**
     * Looks up the row's child views once when the holder is created, so each later bind only sets
     * their content.
     */
    class RecyclerHolder extends RecyclerView.ViewHolder {


        private View view;
        private TextView title;
        private TextView tv_cotent;
        private TextView tv_date;
        private RelativeLayout llAll;

        public RecyclerHolder(View itemView) {
            super(itemView);
            // Kept as a plain View and cast to ImageView by the caller in onBindViewHolder.
            this.view = itemView.findViewById(R.id.iv_img);
            this.title = itemView.findViewById(R.id.tv_title);
            this.tv_cotent = itemView.findViewById(R.id.tv_cotent);
            this.tv_date = itemView.findViewById(R.id.tv_date);
            // The click target for the whole row.
            this.llAll = itemView.findViewById(R.id.ll_all);
        }

        public View getView() {
            return view;
        }
    }

    /**
     * Callback that receives only the tapped row's position; the caller looks up the bean in its
     * own list.
     */
    public interface onItemClickListener {
        void click(int position);
    }

    /**
     * Replaces any previous listener; only one listener can be held at a time.
     */
    public void setOnSelectListener(onItemClickListener listener) {
        this.listener = listener;
    }


}
