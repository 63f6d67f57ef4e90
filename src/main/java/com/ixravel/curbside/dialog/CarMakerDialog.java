/*
 * Shows a list of car makers in a full-width dialog with no title bar, and reports the user's
 * choice to an OnActionCarMaker listener. The caller assigns carMakers and onAction before showing
 * the dialog. onCreateView binds the views, builds the adapter once from that list and registers
 * this dialog as the adapter's click listener. A click comes back through didClickOnMakerId, which
 * sends either the chosen maker or the text typed into carMakerText, and every cancel or dismissal
 * reports onClose.
 */
package com.ixravel.curbside.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.carbless.android.R;
import com.ixravel.curbside.adapter.CarMakerListAdapter;
import com.ixravel.solosdk.api.models.objects.curbside.CarMaker;
import com.ixravel.util.CacheUtil;

import java.util.List;

public class CarMakerDialog extends DialogFragment implements CarMakerListAdapter.CarMakerListener {

    /**
     * Must be set before the dialog is shown, because cancel, dismissal and every click all call
     * it.
     */
    public OnActionCarMaker onAction;
    public List<CarMaker> carMakers;
    /**
     * Kept across view recreation, so a later onCreateView reattaches the same adapter instead of
     * rebuilding it from carMakers.
     */
    public CarMakerListAdapter adapter;
    public TextView labelDesc;
    public NestedScrollView nestedMain;
    public EditText carMakerText;
    public CardView checkLayout;
    public ConstraintLayout checkManualColor;

    /**
     * A single cancel makes DialogFragment run onCancel and then onDismiss, so the listener
     * receives onClose twice in that case.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        onAction.onClose();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title bar is dropped here, before the inflated layout is attached to the dialog,
        // while the window still accepts a feature request.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.fragment_dialog_car_maker, container, false);

        RecyclerView carMakerList = (RecyclerView) v.findViewById(R.id.maker_list);
        TextView title = (TextView) v.findViewById(R.id.label);
        nestedMain = (NestedScrollView) v.findViewById(R.id.nested_main);
        carMakerText = (EditText) v.findViewById(R.id.car_maker_text);
        labelDesc = (TextView) v.findViewById(R.id.label_desc);
        checkLayout = (CardView) v.findViewById(R.id.check_layout);
        checkManualColor = (ConstraintLayout) v.findViewById(R.id.check_manual_color);

        // Each string is looked up by key, with the English text passed as the fallback.
        labelDesc.setText(CacheUtil.getInstance().getTranslations("your_car_maker_is_on_the_list", "Your car maker is not on the list?"));
        title.setText(CacheUtil.getInstance().getTranslations("car_manufacturer", "Car Manufacturer"));

        // Built only on the first view creation, from whatever carMakers held at that moment.
        if (adapter == null) {
            adapter = new CarMakerListAdapter(getActivity(), carMakers, this);
        }

        carMakerList.setAdapter(adapter);

        return v;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        onAction.onClose();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
            // The transparent window background leaves only the inflated layout visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // When the keyboard opens, the window pans instead of resizing, so the focused maker
            // text field stays in view.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);


            // A freshly created TypedValue has data 0, so the status bar color set below is fully
            // transparent; the flag lets the window draw that bar's background.
            TypedValue typedValue = new TypedValue();
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            dialog.getWindow().setStatusBarColor(typedValue.data);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Sends exactly one of the two values: a non-null maker sets the typed text to null, so a
     * listener can test carMakerStringManual == null to tell the cases apart. With a null maker,
     * input "  Tesla " is sent trimmed as "Tesla", and blank input is sent as an empty string, not
     * null.
     */
    @Override
    public void didClickOnMakerId(int position, CarMaker carMaker) {
        String carMakerStringManual = carMakerText.getText().toString().trim();
        if (carMaker != null){
            carMakerStringManual = null;
        }
        onAction.onAvail(carMaker, carMakerStringManual);
    }

    /**
     * onAvail carries a pick; onClose carries every cancel or dismissal.
     */
    public interface OnActionCarMaker {
        void onAvail(CarMaker carMaker, String carMakerStringManual);

        void onClose();
    }
}
