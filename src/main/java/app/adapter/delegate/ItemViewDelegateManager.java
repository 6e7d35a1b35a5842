/*
 * Maps integer view types to row delegates. It picks the type for an item by asking each delegate
 * in turn, then binds the item through the delegate it picked.
 */
package app.adapter.delegate;

import android.support.v4.util.SparseArrayCompat;

/**
 * 管理列表的各种列表项：按数据选出列表项类型，并交给对应的 ItemViewDelegate 绑定
 */
public class ItemViewDelegateManager<T> {

    private final SparseArrayCompat<ItemViewDelegate<T>> delegates = new SparseArrayCompat<>();

    public int getItemViewDelegateCount() {
        return delegates.size();
    }

    /**
     * 以添加的顺序作为列表项类型
     */
    public ItemViewDelegateManager<T> addDelegate(ItemViewDelegate<T> delegate) {
        // Uses the current count as the key, e.g. after two adds the third gets type 2. If an
        // explicit add already used that number, this call throws.
        return addDelegate(delegates.size(), delegate);
    }

    public ItemViewDelegateManager<T> addDelegate(int viewType, ItemViewDelegate<T> delegate) {
        // Registering a type a second time throws instead of replacing its delegate.
        if (delegates.get(viewType) != null) {
            throw new IllegalArgumentException("viewType " + viewType + " is already registered");
        }
        delegates.put(viewType, delegate);
        return this;
    }

    /**
     * 第一个 isForViewType 为 true 的列表项的类型
     */
    public int getItemViewType(T item, int position) {
        // SparseArrayCompat keeps its keys sorted, so the lowest matching view type wins, not
        // necessarily the delegate added first.
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.valueAt(i).isForViewType(item, position)) {
                return delegates.keyAt(i);
            }
        }
        throw new IllegalArgumentException("No ItemViewDelegate for the item at position " + position);
    }

    public ItemViewDelegate<T> getItemViewDelegate(int viewType) {
        return delegates.get(viewType);
    }

    public void convert(ViewHolder holder, T item, int position) {
        // Picks the delegate again on every bind, so this throws the same exception when no
        // delegate accepts the item.
        ItemViewDelegate<T> delegate = delegates.get(getItemViewType(item, position));
        delegate.convert(holder, item, position);
    }
}
