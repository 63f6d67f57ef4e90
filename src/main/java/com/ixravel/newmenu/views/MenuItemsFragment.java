package com.ixravel.newmenu.views;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.carbless.android.R;
import com.ixravel.base.BaseFragment;
import com.ixravel.menu.MenuContract;
import com.ixravel.newmenu.NewMenuTabListener;
import com.ixravel.newmenu.adapter.NewMenuRecyclerViewAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * One page of the menu pager: the items of the category at this page's position. Its fields are
 * set by NewMenuViewPagerAdapter before the page is shown.
 */
public class MenuItemsFragment extends BaseFragment {

    @BindView(R.id.menu_items_list)
    public RecyclerView listItems;

    public Context context;
    public int position;
    public MenuContract.Presenter presenter;
    public NewMenuTabListener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept across recreation, as its host is, so the fields the adapter set stay; the items
        // are drawn with the page's current activity, not the one the adapter was made with.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu_items, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        NewMenuRecyclerViewAdapter adapter = new NewMenuRecyclerViewAdapter(requireActivity(), position, presenter.getMenuCategoryByPosition(position), presenter);
        listItems.setAdapter(adapter);
        // The host keeps every page's adapter so it can refresh them when the menu changes.
        listener.setTabs(adapter);
    }
}
