/*
 * A RecyclerView adapter that hands view-type choice, layout choice and binding to an
 * ItemViewDelegateManager, so delegates must be registered through addItemViewDelegate before the
 * list is displayed. For each position, getItemViewType asks the manager which delegate fits the
 * item. onCreateViewHolder inflates that delegate's layout, runs the onViewHolderCreated hook and
 * attaches click listeners. onBindViewHolder goes through convert back to the manager. The adapter
 * keeps a reference to the caller's list rather than a copy, so setItems and addItems share state
 * with whoever passed the list in.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import app.adapter.delegate.ItemViewDelegate;
import app.adapter.delegate.ItemViewDelegateManager;
import app.adapter.delegate.ViewHolder;

public class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context context;
    protected List<T> items;
    protected ItemViewDelegateManager delegateManager;

    protected OnItemClickListener onItemClickListener;

    public BaseRecyclerAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
        delegateManager = new ItemViewDelegateManager<T>();
    }

    public BaseRecyclerAdapter addItemViewDelegate(int viewType, ItemViewDelegate<T> itemViewDelegate) {
        delegateManager.addDelegate(viewType, itemViewDelegate);
        return this;
    }

    public BaseRecyclerAdapter addItemViewDelegate(ItemViewDelegate<T> itemViewDelegate) {
        delegateManager.addDelegate(itemViewDelegate);
        return this;
    }

    protected boolean hasItemViewDelegates() {
        return delegateManager.getItemViewDelegateCount() > 0;
    }
    @Override
    public int getItemViewType(int position) {
        // With no delegates registered, this falls back to the superclass view type; otherwise the
        // item and its position choose the delegate's type.
        return !hasItemViewDelegates() ?
                super.getItemViewType(position) :
                delegateManager.getItemViewType(items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setItems(List<T> items){
        // A null or empty list is ignored, so this cannot clear the adapter: after
        // setItems(emptyList) the previous items stay displayed.
        if(items != null && items.size()>0){
            this.items = items;
            notifyDataSetChanged();
        }
    }

    public List<T> getItems(){
        return items;
    }
    public void addItems(List<T> itemsToAdd){
        if(itemsToAdd != null && itemsToAdd.size()>0){
            // Appends to the held list in place, so the list given to the constructor or to
            // setItems must be mutable, and its owner sees the added items too.
            items.addAll(itemsToAdd);
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewDelegate itemViewDelegate = delegateManager.getItemViewDelegate(viewType);
        int layoutId = itemViewDelegate.getItemViewLayoutId();
        ViewHolder holder = ViewHolder.createViewHolder(context, parent, layoutId);
        // The hook runs before setListeners, so listeners a subclass sets on the item view here
        // are replaced by the click and long-click listeners below.
        onViewHolderCreated(holder,holder.getConvertView());
        setListeners(parent, holder, viewType);
        return holder;
    }

    /**
     * Empty by default; subclasses override it for one-time per-holder setup such as finding child
     * views.
     */
    public void onViewHolderCreated(ViewHolder holder,View itemView){

    }

    public void convert(ViewHolder holder, T t, int position) {
        delegateManager.convert(holder, t, position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        convert(holder, items.get(position), position);
    }

    protected boolean isItemViewEnabled(int viewType) {
        return true;
    }

    protected void setListeners(ViewGroup parent, final ViewHolder holder, int viewType) {
        // Subclasses that return false for a view type leave those rows without click or
        // long-click handling.
        if (!isItemViewEnabled(viewType))
            return;
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read when the click happens, not captured at creation,
                    // because a holder is rebound to different positions as it is recycled.
                    int position = holder.getAdapterPosition();
                    onItemClickListener.onItemClick(v, holder, position);
                }
            }
        });
        holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClickListener != null) {
                    int position = holder.getAdapterPosition();
                    return onItemClickListener.onItemLongClick(v, holder, position);
                }
                // Returning false leaves the long click unconsumed when no listener is set.
                return false;
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * onItemLongClick's result is passed back as the View's long-click result, so returning true
     * consumes the event.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);
        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }
}
