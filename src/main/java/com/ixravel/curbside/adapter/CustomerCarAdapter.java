/*
 * Lists a customer's saved cars in a RecyclerView as one card per car, in one of two modes chosen
 * by isEditMode. In selection mode the card whose car id equals selectedCarId is outlined and
 * marked. In edit mode every card shows edit and delete controls that open dialogs on the hosting
 * activity. onCreateViewHolder inflates the item layout into a ViewHolderData whose fields
 * ButterKnife fills, and onBindViewHolder then fills that card from the car's attributes. The
 * public fields are read only during binding, so changing them shows on screen only once the cards
 * are bound again.
 */
package com.ixravel.curbside.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.carbless.android.R;
import com.google.android.material.card.MaterialCardView;
import com.ixravel.util.Utils;
import com.ixravel.curbside.CurbsideActivity;
import com.ixravel.curbside.CurbsideActivityEditCarListener;
import com.ixravel.curbside.CurbsideActivityDeleteCarListener;
import com.ixravel.curbside.dialog.DeleteCarDialog;
import com.ixravel.curbside.dialog.EditCarDialog;
import com.ixravel.solosdk.api.models.objects.curbside.CarMaker;
import com.ixravel.solosdk.api.models.objects.curbside.CustomerCar;
import com.ixravel.util.CacheUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CustomerCarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list is stored by reference and read directly by getItemCount and onBindViewHolder; it
     * must not be null, since getItemCount calls size on it.
     */
    public List<CustomerCar> cars;
    /**
     * Compared with each car's id during binding in selection mode; only the card whose id is
     * equal gets the outline and the selected icon.
     */
    public String selectedCarId = "";
    /**
     * The interface declares no methods, and every click handler below casts this to
     * CurbsideActivity, so any other implementation would throw ClassCastException on the first
     * click.
     */
    public CustomerCarListener listener;
    public Context context;
    /**
     * Defaults to false, which means selection mode; it decides which of the two layouts each card
     * gets when it is bound.
     */
    public boolean isEditMode;

    public interface CustomerCarListener {
    }

    public class ViewHolderData extends RecyclerView.ViewHolder {
        @BindView(R.id.item_car_selected)
        public ImageView itemCarSelected;
        @BindView(R.id.item_car_name)
        public TextView itemCarName;
        @BindView(R.id.main_layout)
        public MaterialCardView mainLayout;
        @BindView(R.id.main_constraint)
        public ConstraintLayout mainConstraint;
        @BindView(R.id.car_color_label)
        public TextView carColorLabel;
        @BindView(R.id.item_car_maker_label)
        public TextView itemCarMakerLabel;
        @BindView(R.id.color_image)
        public CircleImageView colorImage;
        @BindView(R.id.maker_image)
        public CircleImageView makerImage;
        @BindView(R.id.maker_other_text)
        public TextView makerOtherText;
        @BindView(R.id.editable_layout)
        public LinearLayout editableLayout;
        @BindView(R.id.edit_vehicle)
        public ImageView editVehicle;
        @BindView(R.id.delete_vehicle)
        public ImageView deleteVehicle;
        @BindView(R.id.edit_vehicle_constraint)
        public ConstraintLayout editVehicleConstraint;
        @BindView(R.id.delete_vehicle_constraint)
        public ConstraintLayout deleteVehicleConstraint;

        public ViewHolderData(@NonNull View itemView) {
            super(itemView);
            // The binding must happen in the constructor so every field is set before
            // onBindViewHolder reads it on this holder.
            ButterKnife.bind(this, itemView);
        }
    }

    public CustomerCarAdapter(Context context, List<CustomerCar> cars, CustomerCarListener listener) {
        this.cars = cars;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return cars.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates ViewHolderData.
        final ViewHolderData data = (ViewHolderData) holder;
        final CustomerCar car = cars.get(position);

        data.carColorLabel.setText(CacheUtil.getInstance().getTranslations("color", "Color"));
        data.itemCarMakerLabel.setText(CacheUtil.getInstance().getTranslations("maker", "Maker"));

        // Starts as a fixed default image address and is replaced only when the car carries a
        // usable image URI of its own.
        String makerImageUri = "https://cdn.ordering-platform.example/system/default-image.png";

        // The title is the plate number when it is non-null and non-empty, otherwise the maker
        // name. For example, an empty plate with maker name "X" shows "X".
        String itemName;
        if (car.attributes.plateNumber != null && !car.attributes.plateNumber.isEmpty())
            itemName = car.attributes.plateNumber;
        else
            itemName = car.attributes.carMakerName;

        // A car with a maker id shows the maker's image. A car without one hides the image and
        // shows the maker name as text.
        if (car.attributes.carMakerId != null && !car.attributes.carMakerId.isEmpty()) {
            data.makerImage.setVisibility(View.VISIBLE);
            data.makerOtherText.setVisibility(View.GONE);

            // The car's URI is rejected when it is null, the literal "null" in any case, empty, or
            // contains default-image.png in any case. The null test comes first so the calls after
            // it cannot hit a null.
            if (car.attributes.carMakerImageUri != null && !car.attributes.carMakerImageUri.equalsIgnoreCase("null") && !car.attributes.carMakerImageUri.isEmpty() && !car.attributes.carMakerImageUri.toLowerCase().contains("default-image.png"))
                makerImageUri = car.attributes.carMakerImageUri;

            // The image is loaded at an 80 by 80 override, cached on disk with the ALL strategy,
            // and centred inside the view.
            RequestBuilder requestBuilder = Glide.with(context).asDrawable()
                    .load(makerImageUri)
                    .apply(new RequestOptions().override(80, 80))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .apply(RequestOptions.centerInsideTransform());
            // Both callbacks return false, which lets Glide go on and set the loaded image, or its
            // error handling, on the target as usual.
            requestBuilder.listener(new RequestListener() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    Drawable drawable = (Drawable) resource;
                    return false;
                }
            });
            // Calling into on a reused view replaces any earlier Glide request for that view, so a
            // recycled card does not end up with the previous car's image.
            requestBuilder.into(data.makerImage);
        }else {
            data.makerImage.setVisibility(View.GONE);
            data.makerOtherText.setVisibility(View.VISIBLE);
            data.makerOtherText.setText(car.attributes.carMakerName);
        }

        // Any '#' characters are stripped and one is put back in front, so "ff0000" and "#ff0000"
        // both become "#ff0000". The color attribute must not be null.
        String color = "#" + car.attributes.color.replace("#", "");
        data.colorImage.setImageDrawable(Utils.getColorDrawable(color));

        data.itemCarName.setText(itemName);

        // The position passed to selectCar is the one captured when this card was bound.
        data.mainConstraint.setOnClickListener(view -> {
            ((CurbsideActivity) listener).selectCar(car, position);
        });

        if (isEditMode) {
            // In edit mode the outline is removed and the selection icon hidden, so no card looks
            // selected.
            data.mainLayout.setStrokeWidth(0);
            data.editableLayout.setVisibility(View.VISIBLE);
            data.itemCarSelected.setVisibility(View.GONE);

            data.editVehicleConstraint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // the listener is always the hosting CurbsideActivity
                    CurbsideActivity activity = (CurbsideActivity) listener;
                    // The color and maker lists are read from the activity's presenter at click
                    // time, not when the card is bound.
                    List<String> carColors = activity.presenter.getCarColors();
                    List<CarMaker> carMakers = activity.presenter.getCarMakers();
                    CurbsideActivityEditCarListener onAction = new CurbsideActivityEditCarListener(activity, car, position);
                    EditCarDialog dialog = new EditCarDialog();
                    dialog.onAction = onAction;
                    dialog.colors = carColors;
                    dialog.makers = carMakers;
                    dialog.customerCar = car;
                    // The dialog is stored on the activity before it is shown, and it is shown
                    // through that field.
                    activity.editCarDialog = dialog;
                    dialog.setCancelable(true);
                    activity.editCarDialog.show(activity.getSupportFragmentManager(), EditCarDialog.class.toString());
                }
            });

            // This works like the edit control but needs no color or maker lists. The action
            // carries the activity, the car and the bound position.
            data.deleteVehicleConstraint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CurbsideActivity activity = (CurbsideActivity) listener;
                    CurbsideActivityDeleteCarListener onAction = new CurbsideActivityDeleteCarListener(activity, car, position);
                    DeleteCarDialog dialog = new DeleteCarDialog();
                    dialog.onAction = onAction;
                    activity.deleteCarDialog = dialog;
                    dialog.setCancelable(true);
                    activity.deleteCarDialog.show(activity.getSupportFragmentManager(), DeleteCarDialog.class.toString());
                }
            });
        } else {
            // The car id must not be null, because equals is called on it.
            if (car.id.equals(selectedCarId)) {
                // Both branches set the stroke and the icon, since a recycled holder would
                // otherwise keep the look of the card it showed before.
                data.mainLayout.setStrokeWidth(2);
                data.itemCarSelected.setImageResource(R.drawable.language_selected);
            } else {
                data.itemCarSelected.setImageResource(R.drawable.ic_rectangle_47);
                data.mainLayout.setStrokeWidth(0);
            }
            // Visibility is set explicitly here as well, undoing the edit mode layout a recycled
            // holder may still carry.
            data.itemCarSelected.setVisibility(View.VISIBLE);
            data.editableLayout.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is inflated with attachToRoot set to false because the RecyclerView attaches
        // item views itself.
        return new ViewHolderData(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_cars, parent, false));
    }
}
