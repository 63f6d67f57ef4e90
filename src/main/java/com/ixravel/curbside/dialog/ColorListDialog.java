/*
 * Lets the user pick one color string from a list shown in a full-width dialog with no title bar.
 * The caller sets colors and onAction before showing the dialog. onCreateView builds the adapter
 * from that list once and makes this dialog its click listener, so a tap returns through
 * didClickOnColorId to onAction.onAvail. Cancel and dismissal both report onClose.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.carbless.android.R;
import com.ixravel.curbside.adapter.ColorListAdapter;
import com.ixravel.util.CacheUtil;

import java.util.List;

public class ColorListDialog extends DialogFragment implements ColorListAdapter.ColorListListener {

    /**
     * Must be assigned before showing, because cancel, dismissal and taps all call it.
     */
    public OnAction onAction;
    public List<String> colors;
    public ColorListAdapter adapter;

    /**
     * A single cancel runs this and then onDismiss, so onClose is reported twice.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        onAction.onClose();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.fragment_dialog_car_color, container, false);

        RecyclerView colorList = (RecyclerView) v.findViewById(R.id.color_list);
        TextView title = (TextView) v.findViewById(R.id.label);

        // Looked up by key, with the English text as the fallback.
        title.setText(CacheUtil.getInstance().getTranslations("choose_a_color", "Choose a color"));

        // Created only on the first view creation; a recreated view reuses it, along with the list
        // it was built from.
        if (adapter == null) {
            adapter = new ColorListAdapter(getActivity(), colors, this);
        }

        colorList.setAdapter(adapter);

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
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // When the keyboard opens, the window pans instead of resizing.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);


            // A new TypedValue has data 0, which gives a fully transparent status bar color.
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
     * Forwards the tapped color unchanged and drops the position; the dialog stays open until the
     * listener dismisses it.
     */
    @Override
    public void didClickOnColorId(String color, int position) {
        onAction.onAvail(color);
    }

    public interface OnAction {
        void onAvail(String color);

        void onClose();
    }
}
