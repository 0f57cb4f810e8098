/*
 * A RecyclerView adapter over a held list of apps that inflates one row per app and leaves filling
 * each row to bindView in a subclass. onCreateViewHolder inflates layoutId and wires a tap on the
 * whole row to the registered listener. onBindViewHolder only forwards to bindView, which the
 * subclass uses together with ViewHolder.findView to reach the row's child views.
 */
package com.message.tex.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.message.tex.bean.TextAppBean;

import java.util.List;

/**
 * One row of the given layout per app. A subclass fills each row in bindView.
 */
public abstract class AppAdapter extends RecyclerView.Adapter<AppAdapter.ViewHolder> {
    /**
     * Held by reference, not copied, so the count follows any change made to the caller's list.
     */
    private List<TextAppBean> apps;
    private int layoutId;
    private OnItemClickListener onItemClickListener;

    public AppAdapter(List<TextAppBean> apps, int layoutId) {
        this.apps = apps;
        this.layoutId = layoutId;
    }

    public abstract void bindView(ViewHolder holder, int position);

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The listener is read when the tap happens, so one set after the rows were made still
     * receives their taps.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is looked up at tap time because a recycled holder can show a
                // different item than the one it was created for.
                onItemClickListener.onItemClick(view, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindView(holder, position);
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        public View findView(int id) {
            return itemView.findViewById(id);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
