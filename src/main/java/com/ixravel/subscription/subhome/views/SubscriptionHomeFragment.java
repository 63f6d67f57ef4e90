/*
 * Shows the subscription home list. When the view is created it binds the views, covers the screen
 * with a shimmer and a click-absorbing blocker, and two seconds later calls presenter.start(). The
 * SubHomeContract.View methods at the bottom are the callbacks: showSubs puts the received list
 * into a fresh adapter and hides the loading overlay, setSubItem opens the pre-made flow, and
 * openNutritionFacts shows a dialog. The presenter is created once in onCreate and the instance is
 * retained, so the presenter outlives view recreation while the views are bound again on each
 * onCreateView.
 */
package com.ixravel.subscription.subhome.views;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.carbless.android.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixravel.base.BaseFragment;
import com.ixravel.subscription.premade.views.PreMadeStep1Activity;
import com.ixravel.subscription.subhome.SubHomeContract;
import com.ixravel.subscription.subhome.SubHomePresenter;
import com.ixravel.subscription.subhome.adapter.SubHomeRecyclerViewAdapter;
import com.ixravel.util.AnimUtil;
import com.ixravel.util.CacheUtil;

import java.util.LinkedList;

public class SubscriptionHomeFragment extends BaseFragment implements SubHomeContract.View {


    /**
     * Created in onViewCreated and attached to listSubs there, so it is replaced whenever the view
     * is recreated.
     */
    public LinearLayoutManager linearLayoutManager;
    public SubHomeRecyclerViewAdapter adapter;
    /**
     * Receives this fragment as its view, so the presenter's callbacks land in the contract
     * methods below.
     */
    public SubHomePresenter presenter;
    @BindView(R.id.list_subs)
    public RecyclerView listSubs;
    @BindView(R.id.title)
    public AppCompatTextView title;
    @BindView(R.id.blocker)
    public View blocker;
    @BindView(R.id.new_sub_home_item_shimmer)
    public ShimmerFrameLayout shimmerFrameLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment object across configuration changes, so the presenter field survives
        // and is not rebuilt in onCreate.
        setRetainInstance(true);
        presenter = new SubHomePresenter(this);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_sub_home, container, false);
        // Assigns the @BindView fields and the @OnClick handlers; it must run before
        // onViewCreated, which dereferences those fields.
        ButterKnife.bind(this, inflate);
        setRetainInstance(true);

        return inflate;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Starts over an empty list and is not set on listSubs; showSubs builds the adapter that
        // is actually attached.
        adapter = new SubHomeRecyclerViewAdapter(getActivity(), presenter, new LinkedList<Integer>());
        linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        listSubs.setLayoutManager(linearLayoutManager);
        // The title text is read from CacheUtil's translations under the key "filter_options",
        // with "FILTER OPTIONS" passed alongside.
        title.setText(CacheUtil.getInstance().getTranslations("filter_options", "FILTER OPTIONS"));
        // While visible, the blocker sits over the list, so taps during loading go to blocker()
        // and do nothing.
        blocker.setVisibility(View.VISIBLE);
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        // load the subscriptions after a short delay while the shimmer is shown
        new Handler().postDelayed(() -> presenter.start(), 2000);
    }

    /**
     * The dialog is added to the child fragment manager, so its lifecycle follows this fragment,
     * and its tag is the class's simple name.
     */
    @OnClick({R.id.filter_button})
    public void filter() {
        FilterOptionsDialogFragment dialog = new FilterOptionsDialogFragment();
        dialog.show(getChildFragmentManager(), FilterOptionsDialogFragment.class.getSimpleName());
    }

    @OnClick(R.id.blocker)
    public void blocker() {
        // ignore all clicks
    }

    @Override
    public void openNutritionFacts() {
        // The dialog gets four fixed strings under the keys carbs, fats, calories and protein, not
        // values taken from the presenter or from any list item.
        Bundle bundle = new Bundle();
        bundle.putString("carbs", "62g");
        bundle.putString("fats", "42g");
        bundle.putString("calories", "8310");
        bundle.putString("protein", "25g");
        NutritionFactsDialogFragment dialog = new NutritionFactsDialogFragment();
        dialog.setArguments(bundle);
        dialog.show(getChildFragmentManager(), NutritionFactsDialogFragment.class.getSimpleName());
    }

    @Override
    public void setSubItem(Integer item) {
        //open pre made flow activity
        startActivity(new Intent(getActivity(), PreMadeStep1Activity.class));
        // Called right after startActivity so the AnimUtil enter and exit animations apply to this
        // transition.
        getActivity().overridePendingTransition(AnimUtil.inF(), AnimUtil.inS());


    }

    @Override
    public void showSubs(LinkedList<Integer> subs) {
        // Hiding the blocker and shimmer makes the list visible and touchable again.
        blocker.setVisibility(View.GONE);
        shimmerFrameLayout.setVisibility(View.GONE);
        // A new adapter is built for each call over the given list, so each call replaces the list
        // shown instead of appending to it.
        adapter = new SubHomeRecyclerViewAdapter(getActivity(), presenter, subs);
        listSubs.setAdapter(adapter);
        adapter.notifyDataSetChanged();


    }


}// end of class
