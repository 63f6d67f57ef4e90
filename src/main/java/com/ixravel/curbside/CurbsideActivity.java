/*
 * Lists the customer's cars for curbside pickup and records the chosen one in the cache, where the
 * caller reads it after RESULT_OK. onCreate finds the views, creates the presenter and asks it for
 * the cars, colours and makers. The presenter answers through the show and success callbacks,
 * which refill the cars list that the adapter draws from. The new-car form is held in newCarMaker,
 * newCarMakerName and newCarColor: the maker and colour dialogs set them, showNewCar draws them,
 * addCar checks and sends them, and successAdd clears them.
 */
package com.ixravel.curbside;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.carbless.android.R;
import com.google.gson.JsonObject;
import com.ixravel.base.BaseActivity;
import com.ixravel.curbside.adapter.CustomerCarAdapter;
import com.ixravel.curbside.dialog.CarMakerDialog;
import com.ixravel.curbside.dialog.ColorListDialog;
import com.ixravel.curbside.dialog.DeleteCarDialog;
import com.ixravel.curbside.dialog.EditCarDialog;
import com.ixravel.font.FontHandler;
import com.ixravel.solosdk.api.models.objects.curbside.CarMaker;
import com.ixravel.solosdk.api.models.objects.curbside.CustomerCar;
import com.ixravel.util.AnimUtil;
import com.ixravel.util.CacheUtil;
import com.ixravel.util.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The customer's cars for curbside pickup. Tapping a car chooses it for the order (kept in the
 * cache as the curbside car) and closes the screen with RESULT_OK; the screen that opened it reads
 * the car from the cache. Edit mode shows each car's edit and delete controls instead. Under the
 * list a new car is added from its plate number (optional), maker and colour.
 */
public class CurbsideActivity extends BaseActivity implements CurbsideContract.View, CustomerCarAdapter.CustomerCarListener {

    /**
     * View fields are filled once in onCreate and stay null before that, so every method that
     * touches them needs onCreate to have run first.
     */
    public ImageButton back;
    public TextView title;
    public TextView edit;
    public TextView empty;
    public RecyclerView carsRecyclerView;
    public TextView addVehicleLabel;
    public EditText plateNumber;
    public View makerContainer;
    public TextView makerLabel;
    public CircleImageView makerImage;
    public TextView makerOtherText;
    public View colorContainer;
    public TextView colorLabel;
    public CircleImageView colorImage;
    public Button add;

    public CurbsideContract.Presenter presenter;
    public CustomerCarAdapter adapter;
    /**
     * This one list instance is handed to the adapter, so it is refilled in place and never
     * replaced.
     */
    public final List<CustomerCar> cars = new ArrayList<>();

    /**
     * The dialogs open on a car; the adapter sets them, the listeners close them.
     */
    public EditCarDialog editCarDialog;
    public DeleteCarDialog deleteCarDialog;
    public CarMakerDialog carMakerDialog;
    public ColorListDialog colorListDialog;

    /**
     * The new car: a listed maker, or the name of another, and its colour.
     */
    public CarMaker newCarMaker;
    public String newCarMakerName;
    public String newCarColor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_curbside);
        // All views are looked up before the presenter is created and started, so any setup that
        // runs from there finds them set.
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        edit = findViewById(R.id.edit);
        empty = findViewById(R.id.empty);
        carsRecyclerView = findViewById(R.id.cars_recycler_view);
        addVehicleLabel = findViewById(R.id.add_vehicle_label);
        plateNumber = findViewById(R.id.plate_number);
        makerContainer = findViewById(R.id.maker_container);
        makerLabel = findViewById(R.id.maker_label);
        makerImage = findViewById(R.id.maker_image);
        makerOtherText = findViewById(R.id.maker_other_text);
        colorContainer = findViewById(R.id.color_container);
        colorLabel = findViewById(R.id.color_label);
        colorImage = findViewById(R.id.color_image);
        add = findViewById(R.id.add);

        // The instance is not kept here. The presenter field is set only by setPresenter, so the
        // next line depends on the constructor having called it.
        new CurbsidePresenter(this);
        presenter.start();

        // The loading dialog opens before the cars request, and showCustomerCars calls
        // dismissDialogs when the answer arrives.
        showLoadingDialog();
        presenter.getCustomerCars();
        // Loaded ahead, for the edit dialog.
        presenter.getColorsList(false);
        presenter.getMakersList(false);
    }

    @Override
    public void setPresenter(Object presenter) {
        // The cast throws ClassCastException if anything other than a CurbsideContract.Presenter
        // is passed.
        this.presenter = (CurbsideContract.Presenter) presenter;
    }

    @Override
    public void setupTranslations() {
        CacheUtil cacheUtil = CacheUtil.getInstance();
        title.setText(cacheUtil.getTranslations("curbside_pickup_caps", "CURBSIDE"));
        edit.setText(cacheUtil.getTranslations("edit_caps", "EDIT"));
        empty.setText(cacheUtil.getTranslations("no_vehicle_yet", "You have no vehicle yet, add one below."));
        addVehicleLabel.setText(cacheUtil.getTranslations("add_vehicle_caps", "ADD A VEHICLE"));
        plateNumber.setHint(cacheUtil.getTranslations("plate_number_optional", "Plate Number (Optional)"));
        makerLabel.setText(cacheUtil.getTranslations("maker", "Maker"));
        colorLabel.setText(cacheUtil.getTranslations("color", "Color"));
        // The button reuses the section label's key, so both always show the same text.
        add.setText(cacheUtil.getTranslations("add_vehicle_caps", "ADD A VEHICLE"));
    }

    @Override
    public void setupFonts() {
        FontHandler fontHandler = FontHandler.getInstance();
        title.setTypeface(fontHandler.getSemiboldFont());
        edit.setTypeface(fontHandler.getMediumFont());
        addVehicleLabel.setTypeface(fontHandler.getMediumFont());
        plateNumber.setTypeface(fontHandler.getMediumFont());
        add.setTypeface(fontHandler.getSemiboldFont());
    }

    @Override
    public void setupViews() {
        // The back arrow goes through onBackPressed so that it also sets RESULT_CANCELED and plays
        // the exit animation.
        back.setOnClickListener(v -> onBackPressed());

        carsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        carsRecyclerView.setNestedScrollingEnabled(false);
        // The adapter gets the shared cars list and this activity as its listener, so row taps
        // come back to selectCar.
        adapter = new CustomerCarAdapter(this, cars, this);
        // The car chosen earlier is marked in the list by its id. A cached car without an id marks
        // no row.
        CustomerCar chosen = CacheUtil.getInstance().getCurbsideCar();
        if (chosen != null && chosen.id != null) {
            adapter.selectedCarId = chosen.id;
        }
        carsRecyclerView.setAdapter(adapter);

        edit.setTextColor(Utils.getColorMain(this));
        // Each tap flips edit mode. The label reads DONE while editing and EDIT otherwise, and
        // every row is rebound to switch its controls.
        edit.setOnClickListener(v -> {
            adapter.isEditMode = !adapter.isEditMode;
            edit.setText(adapter.isEditMode
                    ? CacheUtil.getInstance().getTranslations("done_caps", "DONE")
                    : CacheUtil.getInstance().getTranslations("edit_caps", "EDIT"));
            adapter.notifyDataSetChanged();
        });

        // Passing true makes the presenter send the loaded list to showCarMakers and
        // showCarColors, which open the pickers. The false calls in onCreate only load them.
        makerContainer.setOnClickListener(v -> presenter.getMakersList(true));
        colorContainer.setOnClickListener(v -> presenter.getColorsList(true));
        // Draws the empty form at first: the maker text reads CHOOSE and the colour swatch is
        // hidden.
        showNewCar();

        add.setBackgroundColor(Utils.getColorMain(this));
        add.setTextColor(ContextCompat.getColor(this, R.color.white));
        add.setOnClickListener(v -> addCar());
    }

    /**
     * Chooses the car for the order and goes back with it.
     */
    public void selectCar(CustomerCar car, int position) {
        // In edit mode a tap on a row does nothing, so a car cannot be chosen while the edit and
        // delete controls are shown.
        if (adapter.isEditMode) {
            return;
        }
        // The cache is the only channel to the caller, so the car is stored before RESULT_OK is
        // set and the screen finishes.
        CacheUtil.getInstance().setCurbsideCar(car);
        adapter.selectedCarId = car.id;
        adapter.notifyDataSetChanged();
        setResult(RESULT_OK);
        finish();
        overridePendingTransition(AnimUtil.outF(), AnimUtil.outS());
    }

    /**
     * The body of a car as the backend takes it: the plate (when given), the listed maker by id or
     * another maker by name, and the colour.
     */
    public static JsonObject carBody(String plate, String makerId, String makerName, String color) {
        // Builds the body field by field. For example, carBody(" AB 123 ", null, "Other",
        // "FF0000") gives plate-number "AB 123", car-maker-name "Other" and color "FF0000". A
        // blank plate is left out, and an empty makerId counts as absent, so the name is sent
        // instead.
        JsonObject body = new JsonObject();
        if (plate != null && !plate.trim().isEmpty()) {
            body.addProperty("plate-number", plate.trim());
        }
        if (makerId != null && !makerId.isEmpty()) {
            body.addProperty("car-maker-id", makerId);
        } else {
            body.addProperty("car-maker-name", makerName);
        }
        body.addProperty("color", color);
        return body;
    }

    public final void addCar() {
        // A maker is present when a listed maker is set or the typed name is non-empty. The colour
        // is required, and the plate stays optional.
        boolean hasMaker = newCarMaker != null || (newCarMakerName != null && !newCarMakerName.isEmpty());
        if (!hasMaker || newCarColor == null) {
            showError(CacheUtil.getInstance().getTranslations("choose_maker_and_color", "Please choose the maker and the color of the vehicle."));
            return;
        }
        showLoadingDialog();
        // The plate is read from the field at send time. The maker id is passed only for a listed
        // maker, and otherwise carBody falls back to the typed name.
        presenter.addNewCar(carBody(plateNumber.getText().toString(),
                newCarMaker != null ? newCarMaker.id : null, newCarMakerName, newCarColor));
    }

    /**
     * Shows the maker and colour picked for the new car.
     */
    public final void showNewCar() {
        if (newCarMaker != null) {
            makerImage.setVisibility(View.VISIBLE);
            makerOtherText.setVisibility(View.GONE);
            String imageUri = newCarMaker.attributes.imageUri;
            // A null, empty or literal "null" (in any case) image URI falls back to the default
            // image.
            if (imageUri == null || imageUri.equalsIgnoreCase("null") || imageUri.isEmpty()) {
                imageUri = "https://cdn.app-host.example/system/default-image.png";
            }
            Glide.with(this)
                    .load(imageUri)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .apply(RequestOptions.centerInsideTransform())
                    .into(makerImage);
        } else {
            makerImage.setVisibility(View.GONE);
            makerOtherText.setVisibility(View.VISIBLE);
            // With no listed maker, the text shows the typed maker name, or the CHOOSE prompt when
            // there is none yet.
            makerOtherText.setText(newCarMakerName != null && !newCarMakerName.isEmpty()
                    ? newCarMakerName
                    : CacheUtil.getInstance().getTranslations("choose", "CHOOSE"));
        }
        if (newCarColor != null) {
            colorImage.setVisibility(View.VISIBLE);
            // The stored colour may come with or without a leading '#'. Any '#' is removed and one
            // is put in front, so "#FF0000" and "FF0000" both become "#FF0000".
            colorImage.setImageDrawable(Utils.getColorDrawable("#" + newCarColor.replace("#", "")));
        } else {
            // INVISIBLE keeps the swatch's space in the layout, unlike GONE.
            colorImage.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showCustomerCars(List<CustomerCar> customerCars) {
        // Every answer that follows a showLoadingDialog starts with dismissDialogs.
        dismissDialogs();
        cars.clear();
        // The presenter passes null for an answer without data.
        if (customerCars != null) {
            cars.addAll(customerCars);
        }
        adapter.notifyDataSetChanged();
        // With no cars, the empty text is shown and EDIT is hidden, so edit mode cannot be entered
        // with nothing to edit.
        empty.setVisibility(cars.isEmpty() ? View.VISIBLE : View.GONE);
        edit.setVisibility(cars.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showCarColors(List<String> colors) {
        // Each call builds a new dialog. The field holds it so that the listener below can dismiss
        // this instance.
        colorListDialog = new ColorListDialog();
        colorListDialog.colors = colors;
        colorListDialog.onAction = new ColorListDialog.OnAction() {
            @Override
            public void onAvail(String color) {
                colorListDialog.dismiss();
                // The picked colour is stored and redrawn. addCar reads it later.
                newCarColor = color;
                showNewCar();
            }

            @Override
            public void onClose() {
                colorListDialog.dismiss();
            }
        };
        colorListDialog.setCancelable(true);
        colorListDialog.show(getSupportFragmentManager(), ColorListDialog.class.toString());
    }

    @Override
    public void showCarMakers(List<CarMaker> carMakers) {
        carMakerDialog = new CarMakerDialog();
        carMakerDialog.carMakers = carMakers;
        carMakerDialog.onAction = new CarMakerDialog.OnActionCarMaker() {
            @Override
            public void onAvail(CarMaker carMaker, String carMakerStringManual) {
                carMakerDialog.dismiss();
                // Exactly one of the two carries the choice.
                newCarMaker = carMakerStringManual == null ? carMaker : null;
                newCarMakerName = carMakerStringManual;
                showNewCar();
            }

            @Override
            public void onClose() {
                carMakerDialog.dismiss();
            }
        };
        carMakerDialog.setCancelable(true);
        carMakerDialog.show(getSupportFragmentManager(), CarMakerDialog.class.toString());
    }

    @Override
    public void successAdd(CustomerCar customerCar) {
        // After a successful add, the form is cleared and redrawn, and the whole list is fetched
        // again rather than inserting the returned car.
        dismissDialogs();
        plateNumber.setText("");
        newCarMaker = null;
        newCarMakerName = null;
        newCarColor = null;
        showNewCar();
        presenter.getCustomerCars();
    }

    @Override
    public void successEdit(CustomerCar customerCar, int adapterPosition) {
        dismissDialogs();
        if (editCarDialog != null) {
            editCarDialog.dismiss();
        }
        // The car chosen for the order is kept up to date with its edit.
        CustomerCar chosen = CacheUtil.getInstance().getCurbsideCar();
        // Cars are matched by id. When the edited car is the chosen one, the cached copy is
        // swapped for the car the presenter returned.
        if (chosen != null && customerCar != null && customerCar.id != null && customerCar.id.equals(chosen.id)) {
            CacheUtil.getInstance().setCurbsideCar(customerCar);
        }
    }

    @Override
    public void successDelete(int adapterPosition) {
        dismissDialogs();
        if (deleteCarDialog != null) {
            deleteCarDialog.dismiss();
        }
        // The position is checked against the current list before use. When it is out of range,
        // the chosen-car check is skipped, but the list is still reloaded.
        if (adapterPosition >= 0 && adapterPosition < cars.size()) {
            CustomerCar deleted = cars.get(adapterPosition);
            // A deleted car can no longer be the one the order is picked up in.
            CustomerCar chosen = CacheUtil.getInstance().getCurbsideCar();
            if (chosen != null && deleted.id != null && deleted.id.equals(chosen.id)) {
                CacheUtil.getInstance().setCurbsideCar(null);
                // The chosen car is cleared from the cache, and the row mark is cleared so no row
                // shows as selected.
                adapter.selectedCarId = "";
            }
        }
        presenter.getCustomerCars();
    }

    @Override
    public void showError(String error) {
        // The alert has an empty title, so only the message is shown.
        showAlertDialog("", error);
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity, telling the caller
        // that no new car was chosen.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
        overridePendingTransition(AnimUtil.outF(), AnimUtil.outS());
    }
}
