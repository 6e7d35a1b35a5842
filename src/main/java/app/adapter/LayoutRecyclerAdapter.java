/*
 * A single-layout form of BaseRecyclerAdapter: the constructor registers one delegate that matches
 * every item, inflates the given layoutId, and forwards binding to the abstract bindItem. A
 * subclass therefore only implements bindItem.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import java.util.List;

import app.adapter.delegate.ItemViewDelegate;
import app.adapter.delegate.ViewHolder;

public abstract class LayoutRecyclerAdapter<T> extends BaseRecyclerAdapter<T> {
    protected LayoutInflater inflater;
    protected int layoutId;
    protected Context layoutContext;
    protected List<T> items2;
    public LayoutRecyclerAdapter(Context context, final int layoutId, List<T> datas) {
        super(context, datas);
        this.layoutContext = context;
        inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        this.items2 = datas;
        // Registered inside the constructor, so this delegate is in place before the first
        // getItemViewType call and the superclass's no-delegate fallback never applies.
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }
            @Override
            public void convert(ViewHolder holder, T t, int position) {
                bindItem(holder,t,position);
            }
            @Override
            public boolean isForViewType(T item, int position) {
                // Claiming every item means all rows share one view type and one layout.
                return true;
            }
        });
    }
    protected abstract void bindItem(ViewHolder holder, T t, int position);
}
