/*
 * Renders timeline rows: the presenter supplies the count and fills each TimeLineViewHolder. The
 * timeline library picks a view type from each row's place in the list, and that type is passed to
 * the holder when it is created.
 */
package com.ixravel.order.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.carbless.android.R;
import com.github.vipulasri.timelineview.TimelineView;
import com.ixravel.order.OrderContract;
import com.ixravel.order.viewholders.TimeLineViewHolder;

public class TimeLineAdapter extends RecyclerView.Adapter {
    public Context context;
    public OrderContract.Presenter orderPresenter;

    public TimeLineAdapter(Context applicationContext, OrderContract.Presenter orderPresenter) {
        this.context = applicationContext;
        this.orderPresenter = orderPresenter;
    }

    @Override
    public int getItemCount() {
        return orderPresenter.getTimeLineCount();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends on the total count as well as the position, so a row's type can change
        // when items are added or removed.
        return TimelineView.getTimeLineViewType(position, getItemCount());
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        TimeLineViewHolder timeLineViewHolder = ((TimeLineViewHolder) holder);
        orderPresenter.onBindTimeLineViewAtPosition(position, timeLineViewHolder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView reuses a holder only for rows of the same view type, so a holder built with
        // one type never binds a row of another.
        return new TimeLineViewHolder(context, orderPresenter, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_timeline, parent, false), viewType);
    }
}
