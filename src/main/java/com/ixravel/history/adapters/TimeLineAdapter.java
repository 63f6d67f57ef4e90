/*
 * Shows an order's status timeline in a RecyclerView, with row count and binding delegated to the
 * orders presenter. Unlike the other list adapters, it gives each row a view type from the
 * timeline library and passes that type into the holder when the holder is created.
 */
package com.ixravel.history.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.carbless.android.R;
import com.github.vipulasri.timelineview.TimelineView;
import com.ixravel.history.OrdersContract;
import com.ixravel.history.viewholders.TimeLineViewHolder;

public class TimeLineAdapter extends RecyclerView.Adapter {

    public OrdersContract.Presenter ordersPresenter;
    public Context context;

    public TimeLineAdapter(Context context, OrdersContract.Presenter ordersPresenter) {
        this.context = context;
        this.ordersPresenter = ordersPresenter;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType below, so each holder is built for its row's place
        // in the timeline.
        return new TimeLineViewHolder(context, ordersPresenter, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_timeline, parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TimeLineViewHolder timeLineViewHolder = (TimeLineViewHolder) holder;
        ordersPresenter.onBindTimeLineViewAtPosition(position, timeLineViewHolder);
    }

    @Override
    public int getItemCount() {
        return ordersPresenter.getTimeLineCount();
    }

    @Override
    public int getItemViewType(int position) {
        // The library helper classifies a row by its position against the current count, such as
        // first, last or middle. Because it reads getItemCount each time, adding or removing rows
        // can change the type of other rows.
        return TimelineView.getTimeLineViewType(position, getItemCount());
    }
}
