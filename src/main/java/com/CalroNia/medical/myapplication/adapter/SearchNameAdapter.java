/*
 * Generic RecyclerView adapter in which a subclass supplies name(T), which is used both for a
 * row's text and for filter matching. The constructor keeps the caller's list as the shown list
 * and copies it once into mListCopy. filter rebuilds the shown list from that copy, so items added
 * to the caller's list later are never searched.
 */
package com.CalroNia.medical.myapplication.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.CalroNia.medical.R;

import java.util.ArrayList;

/**
 * The search screens' lists, one name a row. filter changes the list given to the constructor in
 * place, so the caller's list keeps the shown rows in the shown order.
 */
public abstract class SearchNameAdapter<T> extends RecyclerView.Adapter<SearchNameAdapter.ViewHolder> {
    private ArrayList<T> mList;
    private ArrayList<T> mListCopy;
    private OnItemClickListener clickListener;

    SearchNameAdapter(ArrayList<T> list) {
        mList = list;
        // A one-time snapshot; filter reads only this copy, never the live list.
        mListCopy = new ArrayList<>(list);
    }

    /**
     * Must not return null: filter calls toLowerCase on it and would throw NullPointerException.
     */
    abstract String name(T item);

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void SetOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Example: with names Apollo, apex and Care, text "AP" becomes "ap" and the shown list becomes
     * Apollo, apex, in snapshot order. An empty text matches every name and restores the full
     * list. toLowerCase uses the default locale.
     */
    public void filter(String text) {
        text = text.toLowerCase();
        mList.clear();
        for (T item : mListCopy) {
            if (name(item).toLowerCase().contains(text)) {
                mList.add(item);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.search_list_item, parent, false));
        // Set once per holder, at creation; the position is read at tap time, so it stays right
        // after the list is filtered.
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                // Can be -1, which is RecyclerView.NO_POSITION, if the row is gone but the layout
                // has not yet updated.
                clickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mName.setText(name(mList.get(position)));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mName;

        ViewHolder(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.txt_name);
        }
    }
}
