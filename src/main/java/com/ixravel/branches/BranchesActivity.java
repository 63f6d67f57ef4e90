/*
 * Screen that shows store branches as markers on a map, with a sliding list panel underneath.
 * onCreate makes the presenter, and onResume shows a loading dialog and starts it. When the map
 * first becomes ready, the activity runs the location settings check and asks the presenter for
 * branches; showBranches then draws one marker per branch, titled with its list index, and anchors
 * the panel. Location flows through a settings check, then a permission check, then the presenter,
 * and ends in showLocation. Request code 1 is shared by the location permission and the settings
 * dialog; code 2 is used for the phone-call permission.
 */
package com.ixravel.branches;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.carbless.android.R;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.ixravel.base.BaseActivity;
import com.ixravel.font.FontHandler;
import com.ixravel.location.FusedLocationProvider;
import com.ixravel.solosdk.api.models.objects.Store;
import com.ixravel.util.CacheUtil;
import com.ixravel.util.LocaleUtil;
import com.ixravel.views.NestedScrollableViewHelper;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.LinkedList;

import static com.ixravel.util.Utils.createDrawableFromView;
import static com.ixravel.util.Utils.dpToPx;
import static com.ixravel.util.Utils.getDistance;
import static com.ixravel.util.AnimUtil.outF;
import static com.ixravel.util.AnimUtil.outS;

public class BranchesActivity extends BaseActivity implements BranchesContract.View {


    @BindView(R.id.back)
    public ImageButton back;

    @BindView(R.id.title)
    public TextView title;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.sliding_layout)
    public SlidingUpPanelLayout slidingPanel;

    @BindView(R.id.location)
    public RelativeLayout location;

    /**
     * Plain default pin placed at the user's position alongside locationMarker; both are replaced
     * together on every showLocation call.
     */
    public Marker mapMarker;

    @BindView(R.id.map_container)
    public ConstraintLayout mapContainer;

    public GoogleMap map;
    /**
     * User-position marker with a scaled custom icon; besides being replaced in showLocation, it
     * is used in setupViews to re-centre the camera.
     */
    public Marker locationMarker;

    public BranchesRecyclerViewAdapter adapter;
    public LinearLayoutManager layoutManager;
    public BranchesContract.Presenter branchesPresenter;

    /**
     * Marker i belongs to branch i of the list; the index is also stored as the marker title,
     * which is how taps and selection map a marker back to a branch.
     */
    public LinkedList<Marker> branchMarkers;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_branches);
        ButterKnife.bind(this, getWindow().getDecorView());

        // Built on every onCreate; setPresenter can swap it afterwards.
        branchesPresenter = new BranchesPresenter(this);

    }

    @Override
    public void onResume() {
        super.onResume();

        // The dialog is closed by showBranches or by showError, whichever the presenter calls.
        showLoadingDialog();
        branchesPresenter.start();

        // The map container is mirrored to right-to-left for any non-English locale; this is
        // re-applied on each resume so that a locale change takes effect.
        if (mapContainer != null) {
            if (LocaleUtil.getInstance().isEnglish())
                mapContainer.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            else
                mapContainer.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

    @Override
    public void setPresenter(Object presenter) {
        this.branchesPresenter = (BranchesContract.Presenter) presenter;
    }

    @Override
    public void setupFonts() {
        title.setTypeface(FontHandler.instance.semiboldFont);
    }

    @Override
    public void setupViews() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        //setup map
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.branches_map);
        if (mapFragment != null) {
            mapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    // Null only on the first ready callback, so the settings check and the branch
                    // request run once even if getMapAsync calls back again.
                    if (map == null) {
                        initializeLocation();
                        branchesPresenter.getBranches(1);
                    }
                    map = googleMap;
                    map.getUiSettings().setCompassEnabled(false);
                    map.getUiSettings().setZoomControlsEnabled(false);
                    map.getUiSettings().setMapToolbarEnabled(false);

                    // Bottom padding in dp keeps map controls and camera targets clear of the list
                    // panel drawn over the lower part of the map.
                    map.setPadding(0, 0, 0, dpToPx(BranchesActivity.this, 230));

                    // Returning true consumes every tap, so the map's default info window and
                    // camera move never run. The user-position markers have no title and are
                    // ignored, while branch titles are index strings such as "3", which parseInt
                    // turns back into a position.
                    map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                        @Override
                        public boolean onMarkerClick(Marker marker) {
                            // only branch markers carry their index as title
                            if (marker.getTitle() != null)
                                selectBranch(true, Integer.parseInt(marker.getTitle()));
                            return true;
                        }
                    });

                }
            });
        }
        // Re-centres on the last known user position when the views are set up again after a
        // location has already been shown.
        if (locationMarker != null)
            map.animateCamera(CameraUpdateFactory.newLatLng(locationMarker.getPosition()));


        slidingPanel.setScrollableViewHelper(new NestedScrollableViewHelper());
        // Starts hidden and is anchored only once showBranches has markers to show.
        slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);


        slidingPanel.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                // Each state pairs a list height with a map bottom padding, so the visible map
                // area shrinks as the panel grows. For example, collapsed gives a 130 dp list with
                // 110 dp of map padding, while expanded lets the list fill the parent with 370 dp
                // of padding.
                switch (newState) {
                    case COLLAPSED:
                        map.setPadding(0, 0, 0, dpToPx(BranchesActivity.this, 110));
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dpToPx(BranchesActivity.this, 130));
                        recyclerView.setLayoutParams(params);
                        recyclerView.setPadding(0, 0, 0, dpToPx(BranchesActivity.this, 50));
                        break;
                    case ANCHORED:
                        map.setPadding(0, 0, 0, dpToPx(BranchesActivity.this, 260));
                        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dpToPx(BranchesActivity.this, 220));
                        recyclerView.setLayoutParams(params);
                        recyclerView.setPadding(0, 0, 0, 0);
                        break;
                    case EXPANDED:
                        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        recyclerView.setLayoutParams(params);
                        map.setPadding(0, 0, 0, dpToPx(BranchesActivity.this, 370));
                        recyclerView.setPadding(0, 0, 0, 0);
                        break;
                    case HIDDEN:
                        map.setPadding(0, 0, 0, 0);
                        break;


                }

            }
        });

        // Orientation 1 is RecyclerView.VERTICAL, and the list is not reversed.
        layoutManager = new LinearLayoutManager(this, 1, false);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter shares the presenter, and its selected field is read and written by
        // selectBranch.
        adapter = new BranchesRecyclerViewAdapter(this, branchesPresenter);
        recyclerView.setAdapter(adapter);

        // Each tap on the location button repeats the whole settings, permission and fetch
        // sequence.
        location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initializeLocation();
            }
        });


    }

    @Override
    public void setupTranslations() {
        title.setText(CacheUtil.getInstance().getTranslations("our_branches"));
    }

    @Override
    public void showBranches(LinkedList<Store> branches) {
        // The list is refreshed from the adapter's own data; the branches argument is used only to
        // build markers.
        adapter.notifyDataSetChanged();

        // Old markers are removed first, so repeated calls do not stack duplicate pins on the map.
        if (branchMarkers != null && branchMarkers.size() > 0)
            for (Marker marker : branchMarkers)
                marker.remove();

        branchMarkers = new LinkedList<>();
        for (int i = 0; i < branches.size(); i++) {
            Store branch = branches.get(i);
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            @SuppressLint("InflateParams")
            View myView = inflater.inflate(R.layout.marker_store, null);

            // The title holds the index as text, for example "0" for the first branch; the 0.5,
            // 1.0 anchor puts the bottom centre of the icon, its tip, on the coordinate.
            MarkerOptions markerOptions = new MarkerOptions()
                    .title(String.valueOf(i))
                    .position(new LatLng(branch.getAttributes().getLat(), branch.getAttributes().getLng()))
                    .icon(BitmapDescriptorFactory.fromBitmap(createDrawableFromView(this, myView)))
                    .anchor((float) 0.5, (float) 1.0);

            branchMarkers.add(map.addMarker(markerOptions));

        }
        // Anchoring the panel triggers the ANCHORED case of the slide listener, which sets the
        // list height and map padding.
        slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);

        dismissDialogs();
    }

    @Override
    public void showError(String error) {
        dismissDialogs();
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void selectBranch(boolean fromMarker, int position) {
        // A marker tap on the branch that is already selected opens driving directions, while the
        // first tap only selects it. Example: with adapter.selected at 3, tapping marker "3" opens
        // directions, and tapping marker "5" selects branch 5. Calls with fromMarker false always
        // take the select path.
        if (fromMarker && adapter.selected == position) {
            Store branch = branchesPresenter.getBranch(position);
            // The origin is the cached order coordinates, not the device location; the destination
            // is the branch's lat,lng, joined with a comma.
            Uri.Builder builder = new Uri.Builder().scheme("https").authority("www.google.com")
                    .appendPath("maps").appendPath("dir").appendPath("")
                    .appendQueryParameter("api", "1").appendQueryParameter("travelmode", "driving")
                    .appendQueryParameter("origin", CacheUtil.getInstance().getOrderLatitude() + "," + CacheUtil.getInstance().getOrderLongitude())
                    .appendQueryParameter("destination", + branch.getAttributes().getLat() + "," + branch.getAttributes().getLng());
            Uri uri = builder.build();
            Intent mapIntent = new Intent(Intent.ACTION_VIEW,
                    uri);
            startActivity(mapIntent);

        } else {
            adapter.selected = position;
            adapter.notifyDataSetChanged();

            layoutManager.scrollToPosition(position);

            // When the target is not the last fully visible row, the list is scrolled again with
            // an offset of minus one fifth of that row's height plus 24 dp. Example: with a 300 px
            // row and 24 dp = 48 px, the offset is -60 + 48 = -12 px. If no row is fully visible,
            // findLastCompletelyVisibleItemPosition returns -1, findViewByPosition returns null,
            // and the adjustment is skipped.
            if (layoutManager.findLastCompletelyVisibleItemPosition() != position)
                if (layoutManager.findViewByPosition(layoutManager.findLastCompletelyVisibleItemPosition()) != null) {
                    int height = -(layoutManager.findViewByPosition(layoutManager.findLastCompletelyVisibleItemPosition()).getHeight() / 5);
                    height += dpToPx(this, 24);
                    layoutManager.scrollToPositionWithOffset(position, height);
                }

            // Every marker is redrawn, so only the selected one carries a distance label, and the
            // camera zooms to it at level 15.
            for (Marker marker : branchMarkers) {
                if (marker.getTitle() != null && marker.getTitle().equals(String.valueOf(position))) {
                    Store branch = branchesPresenter.getBranch(Integer.parseInt(marker.getTitle()));

                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                    @SuppressLint("InflateParams")
                    View myView = inflater.inflate(R.layout.marker_store, null);

                    TextView distance = myView.findViewById(R.id.distance);
                    distance.setTypeface(FontHandler.instance.regularFont);

                    String distanceKM = getDistance(branch.getAttributes().getDistance());

                    // An empty distance string hides the label with INVISIBLE, which keeps its
                    // space in the icon instead of collapsing it.
                    if(!distanceKM.isEmpty()) {
                        distance.setText(distanceKM);
                        distance.setVisibility(View.VISIBLE);
                    } else
                        distance.setVisibility(View.INVISIBLE);

                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(createDrawableFromView(this, myView)));

                    map.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 15));
                } else {
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                    @SuppressLint("InflateParams")
                    View myView = inflater.inflate(R.layout.marker_store, null);


                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(createDrawableFromView(this, myView)));

                }
            }
        }
    }

    @Override
    public void callBranch(Store branch) {
        // From API 23 on, CALL_PHONE must be granted at runtime. Request code 2 routes the grant
        // to presenter.callBranch() with no argument, because this method does not keep the
        // branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(
                    new String[]{Manifest.permission.CALL_PHONE}, 2);
        } else {
            Intent call = new Intent(Intent.ACTION_CALL);
            // Only spaces are stripped: " 12 34 " becomes "1234", and any other separator stays in
            // the number.
            call.setData(Uri.parse("tel:" + branch.getAttributes().getTelephone().trim().replace(" ", "")));
            startActivity(call);
        }
    }


    @Override
    public void showLocation(LatLng latLng) {
        // Both user-position markers are removed before new ones are added, so each call leaves
        // exactly one pair on the map.
        if (locationMarker != null)
            locationMarker.remove();

        if (mapMarker != null)
            mapMarker.remove();

        MarkerOptions markerOptions = new MarkerOptions().position(latLng)
                .anchor((float) 0.5, (float) 0.5);
        // The drawable is cast to BitmapDrawable and scaled to 95 by 95 px; the 0.5, 0.5 anchor
        // centres it on the position.
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap
                (Bitmap.createScaledBitmap(((BitmapDrawable) getDrawable(R.drawable.marker_location)).getBitmap(), 95, 95, true)));

        locationMarker = map.addMarker(markerOptions);


        markerOptions = new MarkerOptions().position(latLng);
        mapMarker = map.addMarker(markerOptions);

        // Zoom 13 is wider than the level 15 used when a branch is selected.
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13));

        // The location button is shown only after a position has been displayed.
        location.setVisibility(View.VISIBLE);
    }

    public void getLocation() {
        // Request code 1 makes onRequestPermissionsResult call this method again once the
        // permission is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        } else {
            branchesPresenter.getLocation(new FusedLocationProvider(this));
        }
    }

    public void initializeLocation() {
        // This request only describes high-accuracy 60-second updates for the settings check; no
        // updates are subscribed to here.
        LocationRequest mLocationRequestHighAccuracy = new LocationRequest();

        mLocationRequestHighAccuracy.setInterval(60000);
        mLocationRequestHighAccuracy.setFastestInterval(60000);
        mLocationRequestHighAccuracy.setSmallestDisplacement(0);
        mLocationRequestHighAccuracy.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        ArrayList<LocationRequest> alla = new ArrayList<>();
        alla.add(mLocationRequestHighAccuracy);

        LocationSettingsRequest locationSettingsRequest =
                new LocationSettingsRequest.Builder()
                        .addAllLocationRequests(alla)
                        .setAlwaysShow(true)
                        .build();

        SettingsClient mSettingsClient = LocationServices.getSettingsClient(BranchesActivity.this);
        Task<LocationSettingsResponse> task = mSettingsClient.checkLocationSettings(locationSettingsRequest);

        task.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
            @Override
            public void onComplete(@NonNull Task<LocationSettingsResponse> task) {
                try {
                    // getResult throws ApiException when the device settings do not meet the
                    // request; when they do, the flow goes straight on to getLocation.
                    task.getResult(ApiException.class);
                    getLocation();
                } catch (ApiException exception) {
                    exception.printStackTrace();
                    switch (exception.getStatusCode()) {
                        // Opens the system dialog under request code 1, and onActivityResult
                        // retries getLocation for that code. Any other status code is only logged.
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            try {
                                ResolvableApiException resolvable = (ResolvableApiException) exception;
                                resolvable.startResolutionForResult(
                                        BranchesActivity.this,
                                        1);
                            } catch (IntentSender.SendIntentException e) {
                                e.printStackTrace();
                            }
                            break;

                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the exit animation pair right after the activity finishes.
        overridePendingTransition(outF(), outS());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the request is cancelled, does nothing. Only the first
        // entry is checked, since each request asks for a single permission.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 1)
                getLocation();
            else if (requestCode == 2)
                branchesPresenter.callBranch();

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Retries for code 1 whatever the resultCode, so a declined settings dialog still leads to
        // the permission check.
        if (requestCode == 1)
            getLocation();
    }
}
