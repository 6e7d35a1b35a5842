/*
 * Lists SpecialMaterial entries as numbered titles and reports taps by row position through
 * OnPositionClickListener. A null list becomes an empty one, and taps are ignored while no
 * listener is set.
 */
package com.torronex.shanghainet.compound.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torronex.http.entity.special.SpecialMaterial;
import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.callback.OnPositionClickListener;

import java.util.ArrayList;
import java.util.List;

public class SpecialMaterialAdapter extends RecyclerView.Adapter<SpecialMaterialAdapter.SpecialMaterialViewHolder> {

    private List<SpecialMaterial> materials;
    private OnPositionClickListener listener;

    public SpecialMaterialAdapter(List<SpecialMaterial> materials) {
        if (materials == null) materials = new ArrayList<>();
        this.materials = materials;
    }

    public void setListener(OnPositionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public SpecialMaterialViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the parent's own context, so this adapter needs no context in its constructor.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_special_materials, parent, false);
        return new SpecialMaterialViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SpecialMaterialViewHolder holder, int position) {
        SpecialMaterial material = materials.get(position);
        // Numbering is one-based with the 、 list separator: the first row shows 1、 and the tenth
        // shows 10、.
        holder.numView.setText((position + 1) + "、");
        // The client name is wrapped in 《》 title marks; through string concatenation a null name
        // shows as 《null》.
        holder.nameView.setText("《" + material.getAttach_clientname() + "》");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The anonymous class can read the position parameter because it is
                    // effectively final; the value is the one from this bind.
                    listener.onPositionClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return materials.size();
    }

    class SpecialMaterialViewHolder extends RecyclerView.ViewHolder {
        private final TextView numView;
        private final TextView nameView;

        public SpecialMaterialViewHolder(View itemView) {
            super(itemView);
            numView = itemView.findViewById(R.id.tv_num);
            nameView = itemView.findViewById(R.id.tv_name);
        }
    }
}
