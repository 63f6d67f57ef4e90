/*
 * Lists filter options in a RecyclerView, one row per StubFilterModel in menus, showing its name
 * and a checked or unchecked box icon taken from its selected flag. Rows are inflated from
 * item_filter_option, and their views are found through ButterKnife in the holder's constructor.
 * The adapter keeps the list it was given, not a copy, so a caller that changes menus must notify
 * the adapter itself.
 */
package com.ixravel.subscription.subhome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.carbless.android.R;
import com.ixravel.subscription.subhome.StubFilterModel;

import java.util.List;

public class FilterOptionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  public List<StubFilterModel> menus;
  public FilterOptionsListener listener;

  public FilterOptionsAdapter(Context mContext, List<StubFilterModel> menus, FilterOptionsListener mListener) {
    // menus must not be null, since getItemCount calls size on it.
    this.menus = menus;
    this.listener = mListener;
  }

  @Override
  public int getItemCount() {
    return menus.size();
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
    ViewHolderData holderData = (ViewHolderData) viewHolder;
    StubFilterModel filterModel = menus.get(i);
    holderData.filterName.setText(filterModel.name);

    // Both branches set an image, so a recycled row that showed a checked box never keeps the old
    // icon.
    if (filterModel.selected)
      holderData.checkBox.setImageResource(R.drawable.ic_checked_checkbox);
    else
      holderData.checkBox.setImageResource(R.drawable.ic_unchecked_checkbox_svg);

    holderData.containerItem.setOnClickListener(view -> {

    });
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_filter_option, viewGroup, false);
    return new ViewHolderData(view);
  }

  public class ViewHolderData extends RecyclerView.ViewHolder {
    @BindView(R.id.filter_name) public AppCompatTextView filterName;
    @BindView(R.id.item_check) public ImageButton checkBox;
    @BindView(R.id.item_container) public ConstraintLayout containerItem;

    public ViewHolderData(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  public interface FilterOptionsListener {

  }
}
