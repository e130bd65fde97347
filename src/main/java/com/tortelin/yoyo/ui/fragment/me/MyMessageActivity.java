/*
 * Shows the user's messages in two swipeable lists, switched by two tab labels. The type field
 * decides which list a server request fills, and getData sends that type through the action
 * creator. Replies come back through updateView, keyed by substrings of the event tag. A
 * successful list load is handed to setData. A successful mark-as-read or delete triggers a fresh
 * getData for the current type, which keeps the visible list in step with the server. Both lists
 * use the same pattern: tapping an unread item marks it read, and swiping reveals a delete button
 * that calls deleteItem with the item's oid.
 */
package com.tortelin.yoyo.ui.fragment.me;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.tortelin.yoyo.R;
import com.tortelin.yoyo.adapter.MessageLeftAdatper;
import com.tortelin.yoyo.adapter.MessageRightAdatper;
import com.tortelin.yoyo.bean.MyMessageBean;
import com.fennoto.common.base.BaseFluxActivity;
import com.fennoto.common.flux.stores.Store;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyMessageActivity extends BaseFluxActivity<MeStore, MeAction> {


    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.recyclerView)
    SwipeMenuRecyclerView mRecyclerViewleft;
    @BindView(R.id.recyclerView2)
    SwipeMenuRecyclerView mRecyclerViewright;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_nocontent)
    ImageView mIvNocontent;
    private MessageLeftAdatper messageLeftAdatper;
    private MessageRightAdatper messageRightAdatper;
    private List<MyMessageBean.ResultBean> mDataLeft;
    private List<MyMessageBean.ResultBean> mDataRight;


    /**
     * Selects the tab: 1 means the left list and 0 means the right list. It starts at 1, so the
     * first load fills the left list, and setData reads it to choose which adapter gets the reply.
     */
    private int type = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mymessage;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mDataLeft = new ArrayList<>();
        mDataRight = new ArrayList<>();

        initRecyclerViewleft();
        initRecyclerViewright();
        getData(type);

    }


    /**
     * Builds a one-entry parameter map holding the type and asks the action creator for message
     * data. The result arrives later in updateView under a tag containing "getmessagedata".
     */
    private void getData(int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        actionsCreator().getMessageData(this, params);
    }

    @Override
    public void setListener() {

        // Tapping the left label gives it the highlight color, shows only the left list, sets type
        // to 1 and reloads, so the reply is routed to the left adapter.
        mTvLeft.setOnClickListener(v -> {
            mTvLeft.setTextColor(Color.parseColor("#ff3f7ce2"));
            mTvRight.setTextColor(Color.parseColor("#ff333333"));
            mRecyclerViewleft.setVisibility(View.VISIBLE);
            mRecyclerViewright.setVisibility(View.GONE);
            type = 1;
            getData(type);
        });
        // Mirror of the left tab: the right list is shown and type 0 is requested.
        mTvRight.setOnClickListener(v -> {
            mTvLeft.setTextColor(Color.parseColor("#ff333333"));
            mTvRight.setTextColor(Color.parseColor("#ff3f7ce2"));
            mRecyclerViewleft.setVisibility(View.GONE);
            mRecyclerViewright.setVisibility(View.VISIBLE);
            type = 0;
            getData(type);

        });
        mIvBack.setOnClickListener(view -> {
            finish();
        });
    }

    /**
     * 初始化recyclerview
     */
    private void initRecyclerViewleft() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewleft.setLayoutManager(layoutManager);
        messageLeftAdatper = new MessageLeftAdatper(R.layout.item_messageleft, mDataLeft);
        messageLeftAdatper.setOnItemClickListener((adapter, view, position) -> {
            // Only items whose state is the string "0" send a mark-as-read request with the item's
            // oid. Any other state, including null, does nothing because the comparison is made on
            // the literal.
            String state = mDataLeft.get(position).getState();
            if ("0".equals(state)) {
//                未读提示已读
                Map<String, Object> params = new HashMap<>();
                params.put("msgId", mDataLeft.get(position).getOid());
                actionsCreator().messageState(this, params);
            }
        });
        // 设置 Item 删除监听。
        SwipeMenuItemClickListener mItemMenuClickListener = menuBridge -> {
            // 任何操作必须先关闭菜单，否则可能出现Item菜单打开状态错乱。
            menuBridge.closeMenu();

            // 左侧还是右侧菜单：
            int direction = menuBridge.getDirection();
            // Item在Adapter中的Position：
            int menuPosition = menuBridge.getAdapterPosition();
            // 菜单的索引：
            int position = menuBridge.getPosition();
            // The adapter position reported by the swipe menu indexes mDataLeft directly. This
            // works because setData points mDataLeft at the same list the adapter was given.
            deleteItem(menuPosition, mDataLeft.get(menuPosition).getOid());

        };

        // 创建侧滑菜单。
        SwipeMenuCreator mSwipeMenuCreator = (leftMenu, rightMenu, viewType) -> {

            int width = getResources().getDimensionPixelOffset(R.dimen.dp_70);
            SwipeMenuItem mDeleteItem = new SwipeMenuItem(getContext()).setBackground(R.color.BF313D)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(mDeleteItem);// 添加菜单到右侧。

        };
        mRecyclerViewleft.setSwipeMenuItemClickListener(mItemMenuClickListener);
        mRecyclerViewleft.setSwipeMenuCreator(mSwipeMenuCreator);
        mRecyclerViewleft.setAdapter(messageLeftAdatper);
    }

    /**
     * 初始化recyclerview
     */
    private void initRecyclerViewright() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewright.setLayoutManager(layoutManager);
        messageRightAdatper = new MessageRightAdatper(R.layout.item_messageright, mDataRight);
        messageRightAdatper.setOnItemClickListener((adapter, view, position) -> {
            // Same unread check as the left list, but it reads from mDataRight.
            String state = mDataRight.get(position).getState();
            if ("0".equals(state)) {
//                未读提示已读
                Map<String, Object> params = new HashMap<>();
                params.put("msgId", mDataRight.get(position).getOid());
                actionsCreator().messageState(this, params);

            }
        });
        // 设置 Item 删除监听。
        SwipeMenuItemClickListener mItemMenuClickListener = menuBridge -> {
            // 任何操作必须先关闭菜单，否则可能出现Item菜单打开状态错乱。
            menuBridge.closeMenu();

            // 左侧还是右侧菜单：
            int direction = menuBridge.getDirection();
            // Item在Adapter中的Position：
            int menuPosition = menuBridge.getAdapterPosition();
            // 菜单的索引：
            int position = menuBridge.getPosition();
            // Looks up the oid in mDataRight using the adapter position from the swipe menu.
            deleteItem(menuPosition, mDataRight.get(menuPosition).getOid());
        };

        // 创建侧滑菜单。
        SwipeMenuCreator mSwipeMenuCreator = (leftMenu, rightMenu, viewType) -> {
            int width = getResources().getDimensionPixelOffset(R.dimen.dp_70);
            SwipeMenuItem mDeleteItem = new SwipeMenuItem(getContext()).setBackground(R.color.BF313D)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(mDeleteItem);// 添加菜单到右侧。

        };
        mRecyclerViewright.setSwipeMenuItemClickListener(mItemMenuClickListener);
        mRecyclerViewright.setSwipeMenuCreator(mSwipeMenuCreator);
        mRecyclerViewright.setAdapter(messageRightAdatper);
    }

    /**
     * 删除消息
     *
     * @param oid
     */
    private void deleteItem(int menuPosition, String oid) {

        Map<String, Object> params = new HashMap<>();
        params.put("msgId", oid);
        // The result arrives in updateView under a tag containing "deletemessage".
        actionsCreator().deleteMessage(this, params);

    }

    @Override
    protected boolean flux() {
        return true;
    }

    @Override
    protected void updateView(Store.StoreChangeEvent event) {
        super.updateView(event);
        // The tags are matched with contains, not equals, so any tag that includes the substring
        // is handled here. The three checks are independent ifs rather than else-ifs. A code of
        // 200 counts as success, and anything else shows the event's message.
        if (event.tag.contains("getmessagedata")) {
            if (event.code == 200) {
                MyMessageBean messageBean = (MyMessageBean) event.data;
                // Both backing lists are emptied before setData assigns the new result to the list
                // for the current type.
                mDataRight.clear();
                mDataLeft.clear();
                setData(messageBean);


            } else {
                showToast(event.msg);
            }
        }

        // A successful mark-as-read does not edit the item locally. It reloads the current tab so
        // the new state comes from the server.
        if (event.tag.contains("messagestate")) {
            if (event.code == 200) {
                getData(type);
            } else {
                showToast(event.msg);
            }
        }
        if (event.tag.contains("deletemessage")) {
            if (event.code == 200) {
                // After a successful delete, the whole current tab is reloaded instead of one row
                // being removed.
                getData(type);
            } else {
                showToast(event.msg);
            }
        }

    }

    /**
     * 设置数据
     *
     * @param messageBean
     */
    private void setData(MyMessageBean messageBean) {
        List<MyMessageBean.ResultBean> result = messageBean.getResult();
        // The no-content image depends only on this reply's size. For example, a reply with 0
        // items shows it, and a reply with 3 items hides it.
        if (result.size() > 0) {
            mIvNocontent.setVisibility(View.GONE);
        } else {
            mIvNocontent.setVisibility(View.VISIBLE);
        }
        // The reply goes to the list named by the current type. For example, with type 1 and 3
        // results, mDataLeft becomes that list and the left adapter shows 3 rows. Any type other
        // than 0 or 1 updates neither list.
        if (type == 1) {
            mDataLeft = result;
            messageLeftAdatper.setNewData(mDataLeft);
        } else if (type == 0) {
            mDataRight = result;
            messageRightAdatper.setNewData(mDataRight);

        }
    }


}
