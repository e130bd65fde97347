package com.tortelin.yoyo.ui.fragment.magazine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mobstat.StatService;
import com.tortelin.yoyo.R;
import com.tortelin.yoyo.bean.ElectronicBean;
import com.tortelin.yoyo.bean.ElectronicDetailBean;
import com.tortelin.yoyo.event.EventMessage;
import com.tortelin.yoyo.event.EventType;
import com.tortelin.yoyo.ui.dialog.BuyDialog;
import com.tortelin.yoyo.ui.login.LoginActivity;
import com.tortelin.yoyo.ui.main.Webview3Act;
import com.tortelin.yoyo.ui.pay.PayActivity;
import com.tortelin.yoyo.view.CardAdapter;
import com.tortelin.yoyo.view.CardSlidePanel;
import com.tortelin.yoyo.view.GlideRoundTransform;
import com.fennoto.common.base.BaseFluxActivity;
import com.fennoto.common.flux.stores.Store;
import com.fennoto.ret.http.retrofit.TokenManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Card-swipe view of one issue's articles, with collect, purchase and catalog actions. It starts
 * from the ElectronicDetailBean passed by the caller.
 */
public class ElectronicDetailActivity extends BaseFluxActivity<MagazineStore, MagazineAction> {


    @BindView(R.id.image_slide_panel)
    CardSlidePanel cardSlidePanel;
    @BindView(R.id.iv_collect)
    ImageView mIvCollect;
    @BindView(R.id.iv_collect2)
    ImageView mIvCollect2;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_redpay)
    TextView mTvReadPay;
    @BindView(R.id.iv_all)
    ImageView mIvAll;
    @BindView(R.id.tv_checkcatalog)
    TextView mTvCheckCatalog;
    private ElectronicDetailBean electronicDetailBean;

    private List<ElectronicDetailBean.ArticlesBean> articles;
    private CardSlidePanel.CardSwitchListener cardSwitchListener;
    private String img;
    private ElectronicDetailBean.PeriodBean period;
    private BuyDialog buyDialog;
    private int oid;
    @BindView(R.id.v_line)
    View vLine;
    private int indexs=0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_electronicdetail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // getExtras() is dereferenced directly, so the caller must always supply the "data"
        // bundle.
        electronicDetailBean = (ElectronicDetailBean) intent.getExtras().getSerializable("data");
        img = intent.getStringExtra("img");
        Glide.with(this).load(img).into(mIvAll);
        initUI();
        // Missing "oid" defaults to 0; that value is sent for collect, uncollect, refresh and the
        // catalog.
        oid = intent.getIntExtra("oid", 0);
    }

    /**
     * Also reapplied when a "getelectronicdetail" response arrives. It reassigns articles and
     * period, and the card adapter reads those fields on each call, so later cards use the new
     * lists.
     */
    private void initUI() {
        if (electronicDetailBean.isHasPurchase()) {
            mTvReadPay.setVisibility(View.GONE);
            vLine.setVisibility(View.GONE);
        } else {
            mTvReadPay.setVisibility(View.VISIBLE);
            vLine.setVisibility(View.VISIBLE);
        }
        // Exactly one collect icon is visible. mIvCollect means not collected and mIvCollect2
        // means collected; tapping the visible one sends the opposite request.
        if (electronicDetailBean.isCollect()) {
            mIvCollect.setVisibility(View.GONE);
            mIvCollect2.setVisibility(View.VISIBLE);
        } else {
            mIvCollect.setVisibility(View.VISIBLE);
            mIvCollect2.setVisibility(View.GONE);
        }
        articles = electronicDetailBean.getArticles();
        period = electronicDetailBean.getPeriod();

    }

    @Override
    public void setListener() {
        cardSwitchListener = new CardSlidePanel.CardSwitchListener() {

            @Override
            public void onShow(int index) {
            }

            @Override
            public void onCardVanish(int index, int type) {
            }
        };
        cardSlidePanel.setCardSwitchListener(cardSwitchListener);
        cardSlidePanel.setAdapter(new CardAdapter() {

            // Articles are repeated so the cards keep cycling
            @Override
            public int getCount() {
                // With 3 articles the panel sees 300 cards, and card 7 shows article 7 % 3 = 1.
                return articles.size() * 100;
            }

            @Override
            public void bindView(View view, final int index) {
                Object tag = view.getTag();
                ViewHolder viewHolder = null;
                // Views come back from the panel for reuse, so the holder is created once per view
                // and kept in its tag.
                if (null != tag) {
                    viewHolder = (ViewHolder) tag;
                } else {
                    viewHolder = new ViewHolder(view);
                    view.setTag(viewHolder);
                }
                // The listener is set again on every bind so it captures this card's index rather
                // than a previous one.
                viewHolder.card_item_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the same index % size as bindData, so the tap opens the article
                        // shown on the card.
                        Webview3Act.show(ElectronicDetailActivity.this, "http://www.travel-reader.example/h5/travel/articleInfo.html?oid=" + articles.get(index % articles.size()).getOid(), String.valueOf(articles.get(index % articles.size()).getOid()), false,period);
                    }
                });
                viewHolder.bindData(articles.get(index % articles.size()));
            }

            @Override
            public int getLayoutId() {
                return R.layout.card_item;
            }

            @Override
            public Object getItem(int index) {
                return articles.get(index % articles.size());
            }
        });
        mIvCollect.setOnClickListener(view -> {
            StatService.onEvent(this, "magazineLike", "整本杂志收藏");

            Map<String, Object> map = new HashMap<>();
            map.put("oid", oid);
            actionsCreator().goCollect(this, map);
        });
        mIvCollect2.setOnClickListener(view -> {
            Map<String, Object> map = new HashMap<>();
            map.put("oid", oid);
            actionsCreator().goUnCollect(this, map);
        });
        mIvBack.setOnClickListener(view -> {
            finish();
        });
        mTvReadPay.setOnClickListener(view -> {
            buyDialog=new BuyDialog(this,period);
            buyDialog.setOnBuyListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StatService.onEvent(ElectronicDetailActivity.this, "purchase", "购买杂志");

                    // Without a token the user is sent to login and no purchase is requested.
                    if (TextUtils.isEmpty(TokenManager.getInstance().getToken())) {
                        Intent intent = new Intent(ElectronicDetailActivity.this, LoginActivity.class);
                        intent.putExtra("tag","1");
                        startActivity(intent);
                    } else {
                        Map<String, Object> map = new HashMap<>();
                        // The purchase uses the period's own oid, not the "oid" extra.
                        map.put("periodId", period.getOid());
                        actionsCreator().pastPeriodPurchase(ElectronicDetailActivity.this, map);
                    }
                }
            });
            // A new dialog is built on each tap, holding the current period.
            buyDialog.show();

        });
        mTvCheckCatalog.setOnClickListener(view -> {
            Intent intent = new Intent(this, CatalogActivity.class);
            intent.putExtra("oid", oid);
            intent.putExtra("bean", period);
            startActivity(intent);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the share SDK so it can complete its callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    class ViewHolder {
        ImageView imageView;
        TextView title;
        TextView cotent;
        RelativeLayout card_item_content;

        public ViewHolder(View view) {
            imageView = view.findViewById(R.id.iv_img);
            title = view.findViewById(R.id.tv_title);
            cotent = view.findViewById(R.id.tv_cotent);
            card_item_content = view.findViewById(R.id.card_item_content);
        }

        public void bindData(ElectronicDetailBean.ArticlesBean data) {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.img_default3);
            Glide.with(ElectronicDetailActivity.this).load(data.getPreviewUrl()).apply(options).apply(RequestOptions.bitmapTransform(new GlideRoundTransform(mContext, 5, false, false, false, false))).into(imageView);
            title.setText(data.getTitle());
            cotent.setText(data.getIntroduction());
        }
    }

    @Override
    protected boolean flux() {
        return true;
    }

    @Override
    protected void updateView(Store.StoreChangeEvent event) {
        super.updateView(event);
        // Independent checks, one per tag; only the branch matching event.tag acts.
        if (event.tag.equals("gocollect")) {
            if (event.code == 200) {
                // Swap to the collected icon only once the server confirms.
                mIvCollect.setVisibility(View.GONE);
                mIvCollect2.setVisibility(View.VISIBLE);
            } else {
                showToast(event.msg);
            }
        }
        if (event.tag.equals("gouncollect")) {
            if (event.code == 200) {
                mIvCollect.setVisibility(View.VISIBLE);
                mIvCollect2.setVisibility(View.GONE);
            } else {
                showToast(event.msg);
            }
        }
        if (event.tag.equals("pastperiodpurchase")) {
            if (event.code == 200) {
                ElectronicBean data = (ElectronicBean) event.data;
                Intent intent = new Intent(this, PayActivity.class);
                intent.putExtra("price", data.getTotalPrice());
                intent.putExtra("orderNo", data.getOrderNo());
                intent.putExtra("oid", data.getOid());
                intent.putExtra("ExtraCommonParam","MagazineSubscribe");
                startActivity(intent);
                // This screen closes once payment opens, so returning from payment skips it.
                finish();
            } else {
                showToast(event.msg);
            }
        }
        if (event.tag.equals("getelectronicdetail")) {
            if (event.code == 200) {
                electronicDetailBean = (ElectronicDetailBean) event.data;
                initUI();
            } else {
                showToast(event.msg);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshActivityall(EventMessage event) {
        // An EventMessage of type MAZAZINE triggers a refetch of this detail with the same
        // oid.
        if (event.getType().equals(EventType.MAZAZINE)) {
            Map<String, Object> map = new HashMap<>();
            map.put("periodId", oid);
            actionsCreator().getElectronicDetail(this, map);
        }
    }

    @Override
    public boolean isBindEventBusHere() {
        return true;
    }
}
