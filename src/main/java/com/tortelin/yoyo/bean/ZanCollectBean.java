/*
 * Holds a like count and two booleans, isLike and isCollect, read through isIsLike and
 * isIsCollect; only the count has a setter.
 */
package com.tortelin.yoyo.bean;

public class ZanCollectBean {

    private int likeNum;
    private boolean isLike;
    private boolean isCollect;

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public boolean isIsLike() {
        return isLike;
    }

    public boolean isIsCollect() {
        return isCollect;
    }
}
