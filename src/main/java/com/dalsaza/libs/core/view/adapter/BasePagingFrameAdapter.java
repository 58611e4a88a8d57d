/*
 * List adapter that keeps its own copy of the data and asks for the next page when the last row is
 * bound. getView reuses or creates a row through onViewCreate, then calls onViewAttach, which
 * compares the position with the data size and checks the next-page flag. The caller must re-arm
 * the flag with mayHaveNextPage after each page arrives; otherwise at most one further request is
 * made, because the flag is cleared before the listener is notified.
 */
package com.dalsaza.libs.core.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表适配器：最后一行被绑定且可能还有下一页时，页码加一并通知 PagingListener 加载该页
 */
public abstract class BasePagingFrameAdapter<T> extends BaseAdapter {

    public interface PagingListener<T> {
        void onNextPageRequest(BasePagingFrameAdapter<T> adapter, int page);
    }

    protected Context mContext;
    /**
     * Starts as a copy of the constructor's list, so later changes to the caller's list aren't
     * seen; resetData and addData are the way to change it.
     */
    protected List<T> mData = new ArrayList<T>();
    private LayoutInflater mInflater;
    private PagingListener<T> mPagingListener;
    /** 当前已请求的页码 */
    private int mPage;
    /** 是否可能还有下一页（请求下一页后置为 false，直到调用方再次 mayHaveNextPage） */
    private boolean mHasNextPage;

    public BasePagingFrameAdapter(Context context, List<T> data) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        if (data != null) {
            mData.addAll(data);
        }
    }

    protected abstract View onViewCreate(int position, LayoutInflater inflater, ViewGroup parent);

    /** 子类绑定数据后须调用 super，用于驱动分页 */
    protected void onViewAttach(int position, T item, View convertView) {
        // With empty data, size - 1 is -1, so no position matches and no page is requested.
        if (position == mData.size() - 1 && mHasNextPage) {
            // Clearing the flag first keeps repeated binding of the last row, from scrolling or
            // notifyDataSetChanged, from requesting the same page twice.
            mHasNextPage = false;
            // The page advances before the callback, so the listener receives the new page:
            // starting at 1, the first request is for page 2.
            mPage++;
            // Without a listener the page number still advances.
            if (mPagingListener != null) {
                mPagingListener.onNextPageRequest(this, mPage);
            }
        }
    }

    public void setOnPagingListener(PagingListener<T> listener) {
        mPagingListener = listener;
    }

    /** 设置起始页码（刷新时回到起始页） */
    public void setStartPage(int page) {
        mPage = page;
        // Also disarms paging, so no next-page request fires until mayHaveNextPage is called
        // again.
        mHasNextPage = false;
    }

    public int getPage() {
        return mPage;
    }

    public void resetData(List<T> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        // Neither page nor flag changes here; a reload from the start also needs setStartPage.
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void mayHaveNextPage() {
        mHasNextPage = true;
    }

    public void noMorePage() {
        mHasNextPage = false;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids don't stay with items when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // onViewCreate runs only for a fresh row, while onViewAttach runs on every call, so a
            // recycled row must be fully rebound there.
            convertView = onViewCreate(position, mInflater, parent);
        }
        onViewAttach(position, mData.get(position), convertView);
        return convertView;
    }
}
