/*
 * Shows a full-screen dialog that lists the menu items a presenter reports as unavailable and lets
 * the user remove them or back out. The factory stores the presenter in a public field. After the
 * layout is inflated and bound, onViewCreated fills in the message and adds one centered text row
 * per item, then applies fonts and translated button labels. The presenter is checked at runtime
 * against the cart and order contracts, and only those two kinds produce rows or act on the yes
 * button. The window is resized in onStart, once the dialog exists.
 */
package com.ixravel.cart.views;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.carbless.android.R;
import com.google.android.material.button.MaterialButton;
import com.ixravel.util.Utils;
import com.ixravel.base.BaseActivity;
import com.ixravel.base.BaseDialogFragment;
import com.ixravel.base.BasePresenter;
import com.ixravel.base.BaseView;
import com.ixravel.cart.CartContract;
import com.ixravel.font.FontHandler;
import com.ixravel.order.OrderContract;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.util.CacheUtil;
import com.ixravel.util.LocaleUtil;

public class CartDialogFragment extends BaseDialogFragment implements BaseView {

    /**
     * The four view fields are filled by ButterKnife.bind in onCreateView and stay null until
     * then.
     */
    @BindView(R.id.message)
    public TextView message;
    @BindView(R.id.menu_items_container)
    public LinearLayout menuItemsContainer;
    @BindView(R.id.no)
    public MaterialButton no;
    @BindView(R.id.yes)
    public MaterialButton yes;

    /**
     * Held as the base type and cast at each use. Any presenter that implements neither contract
     * leaves the list empty, and yes then only dismisses the dialog.
     */
    public BasePresenter presenter;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public CartDialogFragment() {

    }

    /**
     * Because setupViews tests CartContract first, an object that implements both contracts would
     * take the cart path even when passed in here.
     */
    public static CartDialogFragment newInstance(OrderContract.Presenter presenter) {
        CartDialogFragment cartDialogFragment = new CartDialogFragment();
        cartDialogFragment.presenter = presenter;
        return cartDialogFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment machinery attaches the returned view itself.
        View v = inflater.inflate(R.layout.fragment_dialog_cart, container, false);
        // Must run before onViewCreated, which reads the bound fields straight away.
        ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onStart() {
        // DialogFragment.onStart shows the dialog, so the window exists and its size can be set
        // after this call.
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // A transparent window background lets the layout draw its own shape without the
            // default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

            // The TypedValue is never resolved against a theme attribute, so its data is 0 and the
            // status bar gets color 0, which is fully transparent.
            TypedValue typedValue = new TypedValue();
            // setStatusBarColor only takes effect while FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set,
            // so the flag is added first.
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            dialog.getWindow().setStatusBarColor(typedValue.data);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // setupTranslations runs last, so it sets the final button labels.
        setupViews();
        setupFonts();
        setupTranslations();
    }

    @Override
    public void setupFonts() {
        message.setTypeface(FontHandler.instance.mediumFont);
    }

    @Override
    public void setupTranslations() {
        no.setText(CacheUtil.getInstance().getTranslations("no_caps"));
        yes.setText(CacheUtil.getInstance().getTranslations("yes_caps"));
    }

    @Override
    public void setupViews() {
        // Clearing first stops a repeated call from adding duplicate rows.
        menuItemsContainer.removeAllViews();
        if(presenter instanceof CartContract.Presenter){
            message.setText(((CartContract.Presenter) presenter).getUnavailableMenuItemsMessage());

            // Each item becomes one row. An empty list leaves the container empty and shows only
            // the message.
            for (MenuItem menuItem : ((CartContract.Presenter) presenter).getUnavailableMenuItems()) {
                TextView textView = new TextView(getActivity());
                textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.primary_text));
                textView.setTypeface(FontHandler.instance.regularFont);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                // The name is taken in the current app language and prefixed, so an item named
                // Soup shows as "- Soup".
                textView.setText("- " + menuItem.getName(LocaleUtil.getInstance().getLanguage()));
                textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                textView.setGravity(4);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                // 16 dp is converted to pixels for the left and right margins, with no vertical
                // margin.
                layoutParams.setMargins(Utils.dpToPx(getActivity(), 16), 0, Utils.dpToPx(getActivity(), 16), 0);
                textView.setLayoutParams(layoutParams);
                menuItemsContainer.addView(textView);
            }
        } else if(presenter instanceof OrderContract.Presenter){
            message.setText(((OrderContract.Presenter) presenter).getUnavailableMenuItemsMessage());

            for (MenuItem menuItem : ((OrderContract.Presenter) presenter).getUnavailableMenuItems()) {
                TextView textView = new TextView(getActivity());
                textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.primary_text));
                textView.setTypeface(FontHandler.instance.regularFont);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                textView.setText("- " + menuItem.getName(LocaleUtil.getInstance().getLanguage()));
                textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                textView.setGravity(4);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                layoutParams.setMargins(Utils.dpToPx(getActivity(), 16), 0, Utils.dpToPx(getActivity(), 16), 0);
                textView.setLayoutParams(layoutParams);
                menuItemsContainer.addView(textView);
            }
        }

        // The host activity is cast to BaseActivity to close its dialogs, and the cast throws if
        // the host is another type.
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity) getActivity()).dismissDialogs();
                dismiss();
            }
        });

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter removes the items first, and the dialog is then dismissed without
                // waiting for any result.
                if(presenter instanceof CartContract.Presenter){
                    ((CartContract.Presenter) presenter).deleteUnavailableItems();
                } else if(presenter instanceof OrderContract.Presenter){
                    ((OrderContract.Presenter) presenter).deleteUnavailableItems();
                }
                dismiss();
            }
        });

    }

}
