/*
 * Edits a stored car's plate number, maker and color in a full-width dialog and returns the result
 * through OnAction.onEdit. The caller fills customerCar, colors, makers and onAction before
 * showing the dialog. onCreateView binds the views with ButterKnife, shows the car's current
 * values and wires four buttons. The color and maker buttons open ColorListDialog and
 * CarMakerDialog as child fragments; their callbacks write each choice straight into
 * customerCar.attributes and refresh the preview. Apply copies the plate text in and calls onEdit
 * with the same CustomerCar object.
 */
package com.ixravel.curbside.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.carbless.android.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixravel.util.Utils;
import com.ixravel.solosdk.api.models.objects.curbside.CarMaker;
import com.ixravel.solosdk.api.models.objects.curbside.CustomerCar;
import com.ixravel.util.CacheUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class EditCarDialog extends DialogFragment {

    @BindView(R.id.cancel)
    public TextView cancel;
    @BindView(R.id.apply_changes)
    public TextView applyChanges;
    @BindView(R.id.maker_color_constraint)
    public FloatingActionButton makerColorConstraint;
    @BindView(R.id.color_image_selected)
    public CircleImageView colorImageSelected;
    @BindView(R.id.car_maker_label)
    public TextView carMakerLabel;
    @BindView(R.id.plate_number_text)
    public EditText plateNumberText;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.plate_number_label)
    public TextView plateNumberLabel;
    @BindView(R.id.car_color_constraint)
    public FloatingActionButton carColorConstraint;
    @BindView(R.id.car_color_label)
    public TextView carColorLabel;
    @BindView(R.id.maker_image)
    public CircleImageView makerImage;
    @BindView(R.id.maker_other_text)
    public TextView makerOtherText;

    /**
     * This is the object the caller assigned, and picks change its attributes in place. The
     * caller's instance therefore reflects every color or maker chosen, even if the dialog then
     * closes without apply.
     */
    public CustomerCar customerCar;
    /**
     * Read at click time and handed unchanged to each ColorListDialog that opens.
     */
    public List<String> colors;
    /**
     * Holds the picker currently shown so its callbacks can dismiss it; each click on the color
     * button replaces it with a new one.
     */
    public ColorListDialog colorListDialog;
    /**
     * Holds the maker picker currently shown for its callbacks; each click on the maker button
     * replaces it.
     */
    public CarMakerDialog carMakerDialog;
    public List<CarMaker> makers;
    public OnAction onAction;

    /**
     * A cancel reaches this and then onDismiss, so onClose is reported twice.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        onAction.onClose();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The system restores this dialog after recreation without the car and listener the
        // caller set, so it closes; the car is edited again from the list.
        if (customerCar == null) {
            dismiss();
            return null;
        }
        //noinspection ConstantConditions
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.dialog_edit_car, container, false);
        // Must run before any bound field is used, since the @BindView fields stay null until this
        // call.
        ButterKnife.bind(this, v);

        title.setText(CacheUtil.getInstance().getTranslations("edit_vehicle", "Edit Vehicle"));
        plateNumberLabel.setText(CacheUtil.getInstance().getTranslations("plate_number_optional", "Plate Number (Optional)"));
        carMakerLabel.setText(CacheUtil.getInstance().getTranslations("maker", "Maker"));
        carColorLabel.setText(CacheUtil.getInstance().getTranslations("color", "Color"));

        cancel.setText(CacheUtil.getInstance().getTranslations("cancel", "CANCEL").toUpperCase());
        applyChanges.setText(CacheUtil.getInstance().getTranslations("apply_changes", "APPLY CHANGES").toUpperCase());

        // Only a non-empty plate is copied into the field; null or empty leaves it blank.
        if (customerCar.attributes.plateNumber != null && !customerCar.attributes.plateNumber.isEmpty()){
            plateNumberText.setText(customerCar.attributes.plateNumber);
        }

        // A non-empty carMakerId means a listed maker, shown as its logo; otherwise the typed
        // carMakerName is shown as text. The maker callback below keeps exactly one of the two
        // set, so this test stays valid after an edit.
        if (customerCar.attributes.carMakerId != null && !customerCar.attributes.carMakerId.isEmpty()){
            makerImage.setVisibility(View.VISIBLE);
            makerOtherText.setVisibility(View.GONE);
            String carMakerImageUri = customerCar.attributes.carMakerImageUri;
            // Falls back to a fixed default image when the URI is null, empty, the literal text
            // "null" in any case, or already names default-image.png. For example, "NULL" and
            // ".../Default-Image.PNG" both take the fallback.
            if (carMakerImageUri == null || carMakerImageUri.equalsIgnoreCase("null") || carMakerImageUri.isEmpty() || carMakerImageUri.toLowerCase().contains("default-image.png")) {
                carMakerImageUri = "https://cdn.app-host.example/system/default-image.png";
            }
            // Loads at 80 by 80 pixels, fits the image inside without cropping, and keeps results
            // in both the memory and disk caches.
            Glide.with(EditCarDialog.this)
                    .asDrawable()
                    .load((String) carMakerImageUri)
                    .apply(new RequestOptions()
                            .override(80, 80))
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .apply(RequestOptions.centerInsideTransform())
                    .listener(new RequestListener<Drawable>() {
                        // Both methods return false, which leaves Glide's own handling in place,
                        // so a loaded drawable is set on makerImage as usual.
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(makerImage);
        }
        else{
            makerImage.setVisibility(View.GONE);
            makerOtherText.setVisibility(View.VISIBLE);
            makerOtherText.setText(customerCar.attributes.carMakerName);
        }
        // Strips any '#' and adds one back, so "ff0000" and "#ff0000" both become "#ff0000" before
        // conversion.
        colorImageSelected.setImageDrawable(Utils.getColorDrawable("#" + customerCar.attributes.color.replace("#","")));

        carColorConstraint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<String> colors = EditCarDialog.this.colors;
                ColorListDialog.OnAction onActionColorList = new ColorListDialog.OnAction() {
                    @Override
                    public void onAvail(String color) {
                        // Dismissing the picker runs its onDismiss, which calls onClose below and
                        // so dismisses it once more.
                        colorListDialog.dismiss();
                        // Stored on the car at once, exactly as the picker supplied it, with or
                        // without a '#'.
                        customerCar.attributes.color = color;
                        colorImageSelected.setVisibility(View.VISIBLE);
                        colorImageSelected.setImageDrawable(Utils.getColorDrawable("#" + color.replace("#","")));
                    }

                    @Override
                    public void onClose() {
                        colorListDialog.dismiss();
                    }
                };
                colorListDialog = new ColorListDialog();
                colorListDialog.colors = colors;
                colorListDialog.onAction = onActionColorList;

                colorListDialog.setCancelable(true);
                // Shown through the child fragment manager, so the picker belongs to this dialog
                // rather than to the host screen.
                colorListDialog.show(getChildFragmentManager(), ColorListDialog.class.toString());
            }
        });

        makerColorConstraint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<CarMaker> carMakers = EditCarDialog.this.makers;
                CarMakerDialog.OnActionCarMaker onActionCarMaker = new CarMakerDialog.OnActionCarMaker() {
                    @Override
                    public void onAvail(CarMaker carMaker, String carMakerStringManual) {
                        carMakerDialog.dismiss();
                        // A null manual string means a listed maker was chosen; this follows
                        // CarMakerDialog's rule of sending one value or the other.
                        if (carMakerStringManual == null) {
                            String imageUri = carMaker.attributes.imageUri;
                            makerImage.setVisibility(View.VISIBLE);
                            makerOtherText.setVisibility(View.GONE);
                            String carMakerImageUri = imageUri;
                            // The same fallback rule as the initial load in onCreateView.
                            if (carMakerImageUri == null || carMakerImageUri.equalsIgnoreCase("null") || carMakerImageUri.isEmpty() || carMakerImageUri.toLowerCase().contains("default-image.png")) {
                                carMakerImageUri = "https://cdn.app-host.example/system/default-image.png";
                            }
                            Glide.with(EditCarDialog.this)
                                    .asDrawable()
                                    .load((String) carMakerImageUri)
                                    .apply(new RequestOptions()
                                            .override(80, 80))
                                    .skipMemoryCache(false)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .apply(RequestOptions.centerInsideTransform())
                                    .listener(new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                            return false;
                                        }
                                    })
                                    .into(makerImage);
                            // Setting the id and clearing the name leaves only the listed maker
                            // recorded; the else branch does the reverse.
                            customerCar.attributes.carMakerId = carMaker.id;
                            customerCar.attributes.carMakerName = null;
                        }
                        else{
                            makerImage.setVisibility(View.GONE);
                            makerOtherText.setVisibility(View.VISIBLE);
                            // A typed name replaces any listed maker; blank input arrives as an
                            // empty string and is stored and shown as-is.
                            customerCar.attributes.carMakerId = null;
                            customerCar.attributes.carMakerName = carMakerStringManual;
                            makerOtherText.setText(carMakerStringManual);
                        }
                    }

                    @Override
                    public void onClose() {
                        carMakerDialog.dismiss();
                    }
                };
                carMakerDialog = new CarMakerDialog();
                carMakerDialog.carMakers = carMakers;
                carMakerDialog.onAction = onActionCarMaker;

                carMakerDialog.setCancelable(true);
                carMakerDialog.show(getChildFragmentManager(), CarMakerDialog.class.toString());
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports onClose without dismissing this dialog; any color or maker already
                // picked stays on customerCar.
                onAction.onClose();
            }
        });

        applyChanges.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only input clears the plate to null; otherwise the raw,
                // untrimmed text is stored, so " AB 12 " keeps its spaces.
                if (plateNumberText.getText().toString().trim().isEmpty()){
                    customerCar.attributes.plateNumber = null;
                }
                else{
                    customerCar.attributes.plateNumber = plateNumberText.getText().toString();
                }
                // Sends the caller's own object, now carrying every change made in this dialog;
                // the dialog is left open for the listener to close.
                onAction.onEdit(customerCar);
            }
        });

        return v;
    }

    /**
     * Any dismissal reports onClose, including after onEdit, to the listener the caller set; a
     * dialog restored without one closes silently.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        if (onAction != null)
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
            // When the keyboard opens for the plate field, the window pans instead of resizing.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);


            // A new TypedValue holds data 0, so the status bar color is fully transparent.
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
     * onEdit carries the updated car; onClose comes from a cancel, the cancel button and every
     * dismissal, so it can also follow onEdit.
     */
    public interface OnAction {
        void onEdit(CustomerCar customerCar);

        void onClose();
    }
}
