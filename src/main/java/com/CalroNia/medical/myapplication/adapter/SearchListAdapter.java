package com.CalroNia.medical.myapplication.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.CalroNia.medical.R;

import java.util.ArrayList;

/**
 * filter changes the list given to the constructor in place, so the caller's list keeps the
 * shown rows in the shown order.
 */
public class SearchListAdapter extends RecyclerView.Adapter<SearchListAdapter.ViewHolder> {
    private ArrayList<String> mList;
    private ArrayList<String> mListCopy;
    private OnItemClickListener clickListener;

    public SearchListAdapter(ArrayList<String> list) {
        mList = list;
        mListCopy = new ArrayList<>(list);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void SetOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void filter(String text) {
        text = text.toLowerCase();
        mList.clear();
        for (String item : mListCopy) {
            if (item.toLowerCase().contains(text)) {
                mList.add(item);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mName.setText(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView mName;

        public ViewHolder(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.txt_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
