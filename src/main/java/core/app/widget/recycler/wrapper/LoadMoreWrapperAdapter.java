/*
 * Wraps another RecyclerView adapter so that an empty layout can stand in for an empty list. When
 * an empty layout is set and the wrapped adapter has no items, the wrapper reports one row of a
 * reserved view type and inflates that layout for it. In every other case it forwards view types,
 * holder creation, binding and counts unchanged. A data observer on the wrapped adapter turns each
 * of its changes into a full refresh of the wrapper.
 */
package core.app.widget.recycler.wrapper;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 包装列表适配器：列表为空时显示空布局，否则交给被包装的适配器
 */
public class LoadMoreWrapperAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Reserved view type, one below Integer.MAX_VALUE; if the wrapped adapter returned this same
     * value, its rows would be inflated as the empty layout.
     */
    private static final int TYPE_EMPTY = Integer.MAX_VALUE - 1;

    private final RecyclerView.Adapter innerAdapter;
    /**
     * Zero means no empty layout was set, and then the wrapper passes an empty list through as
     * zero rows.
     */
    private int emptyLayoutId;

    public LoadMoreWrapperAdapter(RecyclerView.Adapter adapter) {
        this.innerAdapter = adapter;
        // 被包装的适配器变化时，包装层一起刷新（空布局随之出现或消失）
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * 列表为空时显示的布局
     */
    public void setEmptyView(int layoutId) {
        this.emptyLayoutId = layoutId;
    }

    private boolean isEmpty() {
        // Both conditions must hold. With a layout set and 0 inner items this is true, and
        // getItemCount reports 1.
        return emptyLayoutId != 0 && innerAdapter.getItemCount() == 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (isEmpty()) {
            return TYPE_EMPTY;
        }
        // Positions pass through unchanged because the wrapper adds no rows before the inner ones.
        return innerAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            // attachToRoot is false because RecyclerView adds the item view itself; parent only
            // supplies the layout params.
            View emptyView = LayoutInflater.from(parent.getContext()).inflate(emptyLayoutId, parent, false);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass holds the
            // inflated view.
            return new RecyclerView.ViewHolder(emptyView) {
            };
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The empty row has no data, so nothing is bound to it.
        if (!isEmpty()) {
            innerAdapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // With an empty layout set: 0 inner items gives 1 row, and 5 inner items give 5.
        return isEmpty() ? 1 : innerAdapter.getItemCount();
    }
}
