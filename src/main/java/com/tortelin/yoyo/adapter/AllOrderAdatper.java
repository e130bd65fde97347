package com.tortelin.yoyo.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.tortelin.yoyo.R;
import com.tortelin.yoyo.bean.MyOrderBean;
import com.tortelin.yoyo.view.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 订单列表 (全部 / 待支付 / 已完成). The buttons shown follow the order state, as on the order
 * detail screen: 0 closed, 1 unpaid, 2 completed.
 * <ul>
 * <li>unpaid: 取消订单, 查看订单, 去支付</li>
 * <li>completed: 订单详情</li>
 * <li>closed: 删除订单, 查看订单</li>
 * </ul>
 * Every button reports a child click; the screens decide what each one does.
 */
public class AllOrderAdatper extends BaseQuickAdapter<MyOrderBean.ListBean, BaseViewHolder> {

    public AllOrderAdatper(int layoutResId, @Nullable List<MyOrderBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyOrderBean.ListBean item) {
        helper.setText(R.id.tv_orderno, "订单号：" + item.getOrderNo());
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.img_default1);
        Glide.with(mContext).load(item.getPreviewUrl())
                .apply(options)
                .apply(RequestOptions.bitmapTransform(new GlideRoundTransform(mContext, 5, false, false, false, false)))
                .into((ImageView) helper.getView(R.id.iv_img));
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_time, "订阅时长：" + item.getAmount() + "个月");
        // Hyphens become slashes in both ends of the period, as on the detail screen.
        helper.setText(R.id.tv_date, "有效期限：" + period(item.getStartTime()) + "期至" + period(item.getEndTime()) + "期");
        helper.setText(R.id.tv_price, "¥" + item.getSinglePrice());
        helper.setText(R.id.tv_totalprice, "合计：¥" + item.getTotalPrice());

        switch (item.getState()) {
            //待支付
            case 1:
                helper.setText(R.id.tv_state, "待支付");
                helper.setGone(R.id.tv_cancelorder, true);
                helper.setGone(R.id.tv_deleteorder, false);
                helper.setGone(R.id.tv_checkorder, true);
                helper.setGone(R.id.tv_checkorder2, false);
                helper.setGone(R.id.tv_payorder, true);
                break;
            //已完成
            case 2:
                helper.setText(R.id.tv_state, "已完成");
                helper.setGone(R.id.tv_cancelorder, false);
                helper.setGone(R.id.tv_deleteorder, false);
                helper.setGone(R.id.tv_checkorder, false);
                helper.setGone(R.id.tv_checkorder2, true);
                helper.setGone(R.id.tv_payorder, false);
                break;
            //交易关闭
            case 0:
            default:
                helper.setText(R.id.tv_state, "交易关闭");
                helper.setGone(R.id.tv_cancelorder, false);
                helper.setGone(R.id.tv_deleteorder, true);
                helper.setGone(R.id.tv_checkorder, true);
                helper.setGone(R.id.tv_checkorder2, false);
                helper.setGone(R.id.tv_payorder, false);
                break;
        }
        helper.addOnClickListener(R.id.tv_cancelorder, R.id.tv_deleteorder, R.id.tv_checkorder,
                R.id.tv_checkorder2, R.id.tv_payorder);
    }

    /**
     * "2019-05" shows as "2019/05"; null shows as nothing.
     */
    private static String period(String time) {
        return time == null ? "" : time.replaceAll("-", "/");
    }
}
