/*
 * Asks the user to confirm deleting a vehicle and reports the answer to an OnAction listener that
 * the caller sets before showing the dialog. onCreateView fills the title, message and two buttons
 * with translated text, then wires the delete button to onDelete and the cancel button to onClose.
 * Neither button dismisses the dialog itself. A cancel and any dismissal also reach onClose,
 * through onCancel and onDismiss.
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

import com.carbless.android.R;
import com.ixravel.util.CacheUtil;

public class DeleteCarDialog extends DialogFragment {

    /**
     * Required before showing; every button, cancel and dismissal path calls it.
     */
    public OnAction onAction;

    /**
     * One cancel triggers both this and onDismiss, so onClose arrives twice.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        onAction.onClose();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Called before the layout is attached, while the window still accepts the no-title
        // request.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.dialog_delete_car, container, false);

        TextView delete = (TextView) v.findViewById(R.id.delete);
        TextView cancel = (TextView) v.findViewById(R.id.cancel);
        TextView labelDesc = (TextView) v.findViewById(R.id.label_desc);
        TextView title = (TextView) v.findViewById(R.id.title);


        // Each text is fetched by key, with the English wording as the fallback.
        labelDesc.setText(CacheUtil.getInstance().getTranslations("delete_vehicle_message", "Are you sure you want to delete this vehicle? We won’t be able to undo this action."));
        title.setText(CacheUtil.getInstance().getTranslations("delete_this_vehicle", "Delete this vehicle?"));
        // Button labels are upper-cased after lookup, so a translation in any case is shown in
        // capitals.
        delete.setText(CacheUtil.getInstance().getTranslations("delete", "DELETE").toUpperCase());
        cancel.setText(CacheUtil.getInstance().getTranslations("cancel", "CANCEL").toUpperCase());

        // Only reports the choice; the dialog stays on screen until the listener dismisses it.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAction.onDelete();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAction.onClose();
            }
        });

        return v;
    }

    /**
     * If the listener dismisses the dialog after onDelete, this then reports onClose as well.
     */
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
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);


            // A fresh TypedValue's data is 0, so the status bar color becomes fully transparent.
            TypedValue typedValue = new TypedValue();
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            dialog.getWindow().setStatusBarColor(typedValue.data);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public interface OnAction {
        void onDelete();

        void onClose();
    }
}
