/*
 * Bottom sheet that lists ratings for the user to set and hands the list back on submit. The host
 * fills the public ratings field before the view exists. onViewCreated then builds a
 * RatingsPresenter, gives it that list and calls start, which runs setupViews, setupFonts and
 * setupTranslations. Rows edit the Rating objects in place, so the list passed to onSubmit carries
 * the user's values.
 */
package com.ixravel.ratings.views;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.carbless.android.R;
import com.ixravel.util.Utils;
import com.ixravel.base.BaseBottomSheetDialogFragment;
import com.ixravel.font.FontHandler;
import com.ixravel.ratings.RatingsContract;
import com.ixravel.ratings.RatingsPresenter;
import com.ixravel.ratings.RatingsRecyclerViewAdapter;
import com.ixravel.solosdk.api.models.objects.Rating;
import com.ixravel.util.CacheUtil;

import java.util.LinkedList;
import java.util.List;

public class RatingsBottomSheetDialogFragment extends BaseBottomSheetDialogFragment implements RatingsContract.View{

    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.close)
    public ImageButton close;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.submit)
    public Button submit;

    public RatingsContract.Presenter ratingsPresenter;

    /**
     * The host must set this before the submit button is tapped, because the click handler calls
     * it directly.
     */
    public OnSubmit onSubmit;

    /**
     * Read once in onViewCreated; the presenter keeps this very list, so assigning a new list
     * afterwards does not change what is shown.
     */
    public List<Rating> ratings = new LinkedList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_dialog_ratings, container, false);
        // Binding here lets the setup calls made from onViewCreated reach the views.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter constructor casts this fragment and stores itself in ratingsPresenter, the
        // same field this assignment sets.
        this.ratingsPresenter = new RatingsPresenter(this);
        // setRatings must come before start, because setupViews scans the ratings and the adapter
        // reads their count.
        ratingsPresenter.setRatings(ratings);
        ratingsPresenter.start();
    }

    @Override
    public void setPresenter(Object presenter) {
        this.ratingsPresenter = (RatingsContract.Presenter) presenter;
    }

    @Override
    public void setupFonts() {
        title.setTypeface(FontHandler.instance.semiboldFont);
        submit.setTypeface(FontHandler.instance.regularFont);
    }

    @Override
    public void setupTranslations() {
        // Only the title call passes a default text along with its key.
        title.setText(CacheUtil.getInstance().getTranslations("rate_your_experience", "Rate your experience"));
        submit.setText(CacheUtil.getInstance().getTranslations("submit_rating"));
    }

    @Override
    public void setupViews() {
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets the presenter, not the list, so the rows always read the presenter's
        // current ratings.
        RatingsRecyclerViewAdapter ratingsRecyclerViewAdapter = new RatingsRecyclerViewAdapter(getActivity(), ratingsPresenter);
        recyclerView.setAdapter(ratingsRecyclerViewAdapter);

        boolean IsSubmitButtonEnabled = true;
        // Looks for any rating still at 0, and stops at the first one found.
        for (Rating rating : ratingsPresenter.getRatings()) {
            if (rating.getAttributes().getRating() == 0){
                IsSubmitButtonEnabled = false;
                break;
            }
        }
        submit.setVisibility(IsSubmitButtonEnabled ? View.GONE : View.VISIBLE);
        submit.setBackgroundColor(Utils.getColorMain(getActivity()));
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the dialog and the presenter's list, which holds the values the user
                // changed.
                onSubmit.onSubmit(getDialog(), ratingsPresenter.getRatings());
            }
        });
    }

    public interface OnSubmit {
        void onSubmit(Dialog dialog, List<Rating> ratings);
    }
}
