/*
 * Shows the user's bookshelf as a two-column grid and opens an issue's detail screen when a cell
 * is tapped. initData asks the action creator for the shelf. The "bookshelf" reply goes through
 * updateView to setBookData, which toggles the empty-state image and builds the grid. A tap stores
 * its position in mPosition and requests that issue's detail. The "getelectronicdetail" reply then
 * reads the item at mPosition to start ElectronicDetailActivity, so the tap must come before that
 * reply.
 */
package com.tortelin.yoyo.ui.fragment.magazine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.tortelin.yoyo.R;
import com.tortelin.yoyo.adapter.BookshelfAdapter;
import com.tortelin.yoyo.bean.BookshelfBean;
import com.tortelin.yoyo.bean.ElectronicDetailBean;
import com.fennoto.common.base.BaseFluxFragment;
import com.fennoto.common.flux.stores.Store;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//书架
public class BookshelfFragment extends BaseFluxFragment<MagazineStore, MagazineAction> {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private BookshelfAdapter bookshelfAdapter;
    /**
     * Replaced as a whole by each shelf reply; the adapter is built over this list.
     */
    private List<BookshelfBean> mListData;
    /**
     * Index of the most recently tapped cell, read later when the detail reply arrives.
     */
    private int mPosition;
    @BindView(R.id.iv_nocontent)
    ImageView mIvNocontent;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bookshelf;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Starts empty so the list is never null before the first shelf reply.
        mListData = new ArrayList<>();
        // The reply comes back through updateView with tag "bookshelf".
        actionsCreator().getBookShelf(this);
    }

    /**
     * Runs on every shelf reply, so a new adapter is built over the current mListData each time
     * instead of refreshing an old one.
     */
    private void initRecyclerView() {
        GridLayoutManager myLayoutManager = new GridLayoutManager(getContext(), 2);
        myLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(myLayoutManager);
        bookshelfAdapter = new BookshelfAdapter(R.layout.item_bookshelf, mListData);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(bookshelfAdapter);
        bookshelfAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mPosition = position;
                Map<String, Object> map = new HashMap<>();
                // The item's oid goes out as "periodId", the same value later passed to the detail
                // screen as "oid".
                map.put("periodId", mListData.get(position).getOid());
                actionsCreator().getElectronicDetail(BookshelfFragment.this, map);
            }
        });
    }

    @Override
    protected void updateView(Store.StoreChangeEvent event) {
        super.updateView(event);
        // Each tag has two outcomes: code 200 uses event.data, and any other code shows event.msg
        // as a toast.
        if (event.tag.equals("bookshelf")) {
            if (event.code == 200) {
                setBookData(event.data);
            } else {
                showToast(event.msg);
            }
        } else if (event.tag.equals("getelectronicdetail")) {
            if (event.code == 200) {
                // The item comes from the adapter's data at the stored tap index. For example,
                // tapping the third cell sets mPosition to 2, and the reply opens that book.
                BookshelfBean bookshelfBean = bookshelfAdapter.getData().get(mPosition);
                ElectronicDetailBean electronicDetailBean = (ElectronicDetailBean) event.data;
                Intent intent = new Intent(getActivity(), ElectronicDetailActivity.class);
                // ElectronicDetailActivity reads these exact keys: "img" for the preview URL,
                // "data" for the serialized detail, and "oid".
                intent.putExtra("img", bookshelfBean.getPreviewUrl());
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", electronicDetailBean);
                intent.putExtras(bundle);
                intent.putExtra("oid", bookshelfBean.getOid());
                startActivity(intent);

            } else {
                showToast(event.msg);
            }
        }
    }


    private void setBookData(Object data) {
        // Unchecked cast: the store is expected to deliver a List of BookshelfBean for this tag.
        mListData = (List<BookshelfBean>) data;
        if ( mListData.size()>0){
            mIvNocontent.setVisibility(View.GONE);
        }else {
            mIvNocontent.setVisibility(View.VISIBLE);
        }
        // The grid is built only after data arrives, so an empty shelf still gets an adapter, just
        // with zero cells.
        initRecyclerView();
    }

    @Override
    protected boolean flux() {
        return true;
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initBus() {

    }
}
