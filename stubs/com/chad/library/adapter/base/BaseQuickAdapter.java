// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base): only the members this app calls.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A RecyclerView adapter over a list: every row is inflated from one layout id (with the
 * RecyclerView as parent, not attached) and filled by {@link #convert}. Row clicks go to the
 * {@link OnItemClickListener}; clicks on child views registered with
 * {@link BaseViewHolder#addOnClickListener} go to the {@link OnItemChildClickListener}. Both get
 * the row's position in {@link #getData()}.
 *
 * <p>The list passed in (constructor, {@link #setNewData}) is kept by reference, not copied: the
 * caller's list and {@link #getData()} are the same object.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /** Set when the first row is created (and when attached to a RecyclerView). */
    protected Context mContext;
    protected int mLayoutResId;
    protected LayoutInflater mLayoutInflater;
    protected List<T> mData;

    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;
    private RecyclerView mRecyclerView;

    /** Called with the adapter, the row view and the row's data position. */
    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    /** Called with the adapter, the clicked child view and the row's data position. */
    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public BaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        if (layoutResId != 0) {
            this.mLayoutResId = layoutResId;
        }
    }

    public BaseQuickAdapter(@LayoutRes int layoutResId) {
        this(layoutResId, null);
    }

    /** Fills one row from its item. */
    protected abstract void convert(K helper, T item);

    // ---------------------------------------------------------------- data

    /** The adapter's list (the same object that was passed in). */
    @NonNull
    public List<T> getData() {
        return mData;
    }

    /** The item at this data position, or null when the position is out of range. */
    @Nullable
    public T getItem(int position) {
        if (position >= 0 && position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    /** Uses this list (by reference; null means a new empty list) and redraws everything. */
    public void setNewData(@Nullable List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    /** Replaces the contents of the adapter's list with these items and redraws everything. */
    public void replaceData(@NonNull Collection<? extends T> data) {
        if (data != mData) {
            List<T> copy = new ArrayList<T>(data);
            mData.clear();
            mData.addAll(copy);
        }
        notifyDataSetChanged();
    }

    /** Appends these items to the adapter's list. */
    public void addData(@NonNull Collection<? extends T> newData) {
        int start = mData.size();
        mData.addAll(newData);
        notifyItemRangeInserted(start, newData.size());
    }

    /** Removes the item at this position. */
    public void remove(int position) {
        mData.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mData.size() - position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    // ---------------------------------------------------------------- listeners

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        mOnItemClickListener = listener;
        // rows already on screen get the row click too
        if (listener != null && mRecyclerView != null) {
            for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
                RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(mRecyclerView.getChildAt(i));
                if (holder instanceof BaseViewHolder) {
                    bindItemClick((BaseViewHolder) holder);
                }
            }
        }
    }

    public final OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnItemChildClickListener(@Nullable OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    @Nullable
    public final OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    // ---------------------------------------------------------------- RecyclerView.Adapter

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        if (mContext == null) {
            mContext = recyclerView.getContext();
            mLayoutInflater = LayoutInflater.from(mContext);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (mRecyclerView == recyclerView) {
            mRecyclerView = null;
        }
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        K holder = createBaseViewHolder(getItemView(mLayoutResId, parent));
        holder.setAdapter(this);
        bindItemClick(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        holder.setAdapter(this);
        holder.boundPosition = position;
        bindItemClick(holder);
        convert(holder, getItem(position));
    }

    /** Routes clicks on the row view to the item click listener, once one is set. */
    private void bindItemClick(final BaseViewHolder holder) {
        if (mOnItemClickListener == null || holder.itemClickBound) {
            return;
        }
        holder.itemClickBound = true;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = positionOf(holder);
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
    }

    /** Inflates the row layout with the parent's layout params, not attached. */
    protected View getItemView(@LayoutRes int layoutResId, ViewGroup parent) {
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(parent.getContext());
        }
        return mLayoutInflater.inflate(layoutResId, parent, false);
    }

    /**
     * Builds the holder: an instance of the subclass's K when K is a BaseViewHolder subclass with
     * a (View) constructor, otherwise a plain BaseViewHolder.
     */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        Class<?> holderClass = findHolderClass();
        if (holderClass != null && holderClass != BaseViewHolder.class) {
            try {
                Constructor<?> constructor;
                if (holderClass.isMemberClass() && !Modifier.isStatic(holderClass.getModifiers())) {
                    constructor = holderClass.getDeclaredConstructor(getClass(), View.class);
                    constructor.setAccessible(true);
                    return (K) constructor.newInstance(this, view);
                }
                constructor = holderClass.getDeclaredConstructor(View.class);
                constructor.setAccessible(true);
                return (K) constructor.newInstance(view);
            } catch (Exception e) {
                // fall through to the plain holder
            }
        }
        return (K) new BaseViewHolder(view);
    }

    /** The class given as K by the concrete adapter, when it can be read from the type. */
    private Class<?> findHolderClass() {
        Class<?> c = getClass();
        while (c != null && c != BaseQuickAdapter.class) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType
                    && ((ParameterizedType) type).getRawType() == BaseQuickAdapter.class) {
                Type[] args = ((ParameterizedType) type).getActualTypeArguments();
                if (args.length == 2) {
                    Type k = args[1];
                    if (k instanceof ParameterizedType) {
                        k = ((ParameterizedType) k).getRawType();
                    }
                    if (k instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) k)) {
                        return (Class<?>) k;
                    }
                }
                return null;
            }
            c = c.getSuperclass();
        }
        return null;
    }

    /** The data position of a holder's row, or NO_POSITION when it is not in the data. */
    int positionOf(BaseViewHolder holder) {
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            position = holder.boundPosition;
        }
        if (position < 0 || position >= mData.size()) {
            return RecyclerView.NO_POSITION;
        }
        return position;
    }
}
