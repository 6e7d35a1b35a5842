/*
 * One row kind for a list: its layout, which items it takes, and how it binds them.
 */
package app.adapter.delegate;

/**
 * 一种列表项：布局、是否处理该条数据、绑定数据
 */
public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
