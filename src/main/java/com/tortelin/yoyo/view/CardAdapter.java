package com.tortelin.yoyo.view;

import android.view.View;

/**
 * Supplies the cards of a {@link CardSlidePanel}. The panel inflates {@link #getLayoutId()} for a
 * few card views only and binds them again as the cards move on, so bindView must set every part
 * of the view it uses.
 */
public abstract class CardAdapter {

    /**
     * Layout inflated for each card view.
     */
    public abstract int getLayoutId();

    /**
     * Number of cards.
     */
    public abstract int getCount();

    /**
     * Fills a card view, new or reused, with the data of card index.
     */
    public abstract void bindView(View view, int index);

    /**
     * Data shown on card index.
     */
    public abstract Object getItem(int index);
}
