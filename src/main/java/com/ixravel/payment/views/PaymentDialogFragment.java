package com.ixravel.payment.views;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.carbless.android.R;
import com.ixravel.base.BaseDialogFragment;
import com.ixravel.payment.PaymentContract;
import com.ixravel.util.CacheUtil;
import com.ixravel.util.Utils;

/**
 * Asks a cash customer how much money they will hand over, so the driver can bring the change.
 * The amount must cover the order total; left empty it is the total itself.
 */
public class PaymentDialogFragment extends BaseDialogFragment {

    public interface OnSubmit {
        /**
         * Receives this dialog and the cash the customer will hand over.
         */
        void onSubmit(Dialog dialog, double cashPresented);
    }

    /**
     * Gives the order total; set before the dialog is shown.
     */
    public PaymentContract.Presenter paymentPresenter;

    /**
     * Told the amount once it is submitted; set before the dialog is shown.
     */
    public OnSubmit onSubmit;

    public TextView title;
    public TextView total;
    public EditText cashAmount;
    public Button submit;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_payment, container, false);
        title = view.findViewById(R.id.title);
        total = view.findViewById(R.id.total);
        cashAmount = view.findViewById(R.id.cash_amount);
        submit = view.findViewById(R.id.submit);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read once here; the click handler compares against this value, so paymentPresenter must
        // be set before the view is created.
        final double totalPrice = paymentPresenter.getTotalPrice();

        title.setText(CacheUtil.getInstance().getTranslations("how_much_cash", "How much cash will you pay with?"));
        // Every colon is stripped from the label and one is added back, so "Total:" and "Total"
        // both show as "Total: <price>".
        total.setText(CacheUtil.getInstance().getTranslations("total_label", "Total:").replace(":", "") + ": " + Utils.getFormattedPrice(totalPrice));
        // The hint shows the total because an empty field is taken as the total.
        cashAmount.setHint(Utils.getFormattedAmountAbsolute(totalPrice));
        submit.setText(CacheUtil.getInstance().getTranslations("submit", "Submit"));

        cashAmount.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Done on the keyboard runs the same check as the button.
                submit.performClick();
                return true;
            }
            return false;
        });

        submit.setOnClickListener(v -> {
            // Arabic-Indic digits are read as English ones.
            String typed = Utils.toEnglish(cashAmount.getText().toString().trim());
            double cashPresented;
            try {
                // Empty input means exact change. Digits are parsed after trimming.
                cashPresented = typed.isEmpty() ? totalPrice : Double.parseDouble(typed);
            } catch (NumberFormatException e) {
                // -1 is below any total of zero or more, so unreadable input gets the same error
                // as too little cash.
                cashPresented = -1;
            }
            // Equal is accepted and less is refused. With a total of 12.50, 12.5 passes and 12
            // does not.
            if (cashPresented < totalPrice) {
                cashAmount.setError(CacheUtil.getInstance().getTranslations("cash_less_than_total", "The amount must cover the total"));
                return;
            }
            // The dialog is not dismissed here; onSubmit must be set, and the receiver decides
            // when to close it.
            onSubmit.onSubmit(getDialog(), cashPresented);
        });
    }
}
