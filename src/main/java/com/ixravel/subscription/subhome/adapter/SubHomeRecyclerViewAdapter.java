/*
 * Shows a RecyclerView list of integers, one row per item, each an item_sub_home layout. Each row
 * is held by a SubHomeViewHolder that receives the context and presenter given here. Binding
 * passes the row's integer to setSubItem, and the list is used as given, so changes to it need a
 * notify call from the owner.
 */
package com.ixravel.subscription.subhome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.carbless.android.R;
import com.ixravel.subscription.subhome.SubHomePresenter;
import com.ixravel.subscription.subhome.viewholder.SubHomeViewHolder;

import java.util.LinkedList;

public class SubHomeRecyclerViewAdapter extends RecyclerView.Adapter {
  public LinkedList<Integer> items;
  public Context mContext;

  public final SubHomePresenter menuPresenter;

  public SubHomeRecyclerViewAdapter(Context context, SubHomePresenter menuPresenter, LinkedList<Integer> items) {
    this.mContext = context;
    this.menuPresenter = menuPresenter;
    this.items = items;
  }

  @Override public int getItemCount() {
    return items.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
    SubHomeViewHolder viewHolder = (SubHomeViewHolder) holder;

    // With an empty list getItemCount is zero, so this check only matters if items was emptied
    // after the count was read; the row then keeps its old content.
    if(items.size() != 0)
      viewHolder.setSubItem(items.get(i));
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_sub_home, viewGroup, false);
    return new SubHomeViewHolder(mContext, menuPresenter, view);
  }
}
