/*
 * Binds a list of MenuItem objects to the rows of the popup menu's RecyclerView, each row showing
 * an optional icon and a title over a background that changes only when pressed. PopupMenu creates
 * it around a shared item list, then passes the list and the icon flag in again before attaching
 * it; both setters trigger a full rebind. A row tap closes the owning PopupMenu and then reports
 * the row's index to the registered listener.
 */
package com.torronex.shanghainet.compound.ui.view.h;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torronex.shanghainet.compound.R;

import java.util.List;

/**
 * 列表框架适配器
 */
public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder> {

    private Context context;
    private List<MenuItem> items;
    private boolean showIcon;
    private PopupMenu.OnMenuItemClickListener onItemClickListener;
    private PopupMenu popupMenu;

    public MenuAdapter(Context context,
                       PopupMenu popupMenu,
                       List<MenuItem> items,
                       boolean showIcon) {
        this.context = context;
        this.popupMenu = popupMenu;
        this.items = items;
        this.showIcon = showIcon;
    }

    /**
     * Builds a background that shows the pressedId drawable while pressed and the normalId one
     * otherwise; -1 for either means no drawable for that state. StateListDrawable uses the first
     * entry whose states match, and an empty state set matches every state, so the pressed entry
     * must come first.
     */
    private StateListDrawable createStateDrawable(Context context, int normalId, int pressedId) {
        StateListDrawable drawable = new StateListDrawable();
        Drawable normal = normalId == -1 ? null : ContextCompat.getDrawable(context, normalId);
        Drawable pressed = pressedId == -1 ? null : ContextCompat.getDrawable(context, pressedId);

        //注意 该处的顺序只能为先按下的，在一般状态的，否则会导致GG
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        drawable.addState(new int[]{}, normal);

        return drawable;
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        final MenuItem item = items.get(position);
        // 判断是否显示图标
        if (this.showIcon) {
            holder.iconView.setVisibility(View.VISIBLE);
            int icon = item.getIcon();
            // A negative icon id becomes 0, which leaves the ImageView with no image; items built
            // without an icon already carry 0.
            holder.iconView.setImageResource(icon < 0 ? 0 : icon);
        } else {
            holder.iconView.setVisibility(View.GONE);
        }

        holder.titleView.setText(item.getText());

        // 设置背景
        if (position == 0) {
            // Callers always pass -1 as normal, so rows have no background until pressed. Position
            // 0 takes the top shape even when it is also the last, so a one-item menu uses the top
            // drawable.
            holder.container.setBackground(createStateDrawable(context, -1, R.drawable.trm_popup_top_pressed));
        } else if (position == items.size() - 1) {
            holder.container.setBackground(createStateDrawable(context, -1, R.drawable.trm_popup_bottom_pressed));
        } else {
            holder.container.setBackground(createStateDrawable(context, -1, R.drawable.trm_popup_middle_pressed));
        }

        final int adapterPosition = holder.getAdapterPosition();
        // 设置点击事件
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener a tap does nothing, not even closing the popup; with one, the
                // popup is dismissed before the callback runs.
                if (onItemClickListener != null) {
                    popupMenu.dismiss();
                    onItemClickListener.onItemClick(adapterPosition);
                }
            }
        });

    }

    /**
     * 对外提供的点击事件
     */
    public void setOnItemClickListener(PopupMenu.OnMenuItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * 设置新的Item数据
     */
    public void setItems(List<MenuItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * 动态设置是否显示图标
     */
    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown.
        return items == null ? 0 : items.size();
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.trm_item_popup_menu_list, parent, false);
        return new MenuViewHolder(view);
    }

    /**
     * 自定义ViewHolder，用于缓存弹出菜单布局条目中的View
     */
    class MenuViewHolder extends RecyclerView.ViewHolder {

        ImageView iconView;// 显示的图标
        TextView titleView;// 标题文本
        ViewGroup container;

        MenuViewHolder(View itemView) {
            super(itemView);
            // The row layout's root must be a ViewGroup, because the whole row is the click and
            // background target.
            container = (ViewGroup) itemView;
            iconView = itemView.findViewById(R.id.trm_menu_item_icon);
            titleView = itemView.findViewById(R.id.trm_menu_item_text);
        }
    }
}
