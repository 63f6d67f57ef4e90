/*
 * A screen where the user picks how an order is fulfilled (delivery, curbside, pickup or dine-in)
 * and then the address, car or store that goes with that choice, acting as the view half of an
 * order presenter. onCreate builds the presenter, onViewCreated asks it for order types, addresses
 * and stores, and the presenter answers through showOrderTypes, showAddresses and showStores,
 * which fill the tabs, lists and map markers. selectOrderType switches the visible panel and the
 * confirm button's state. It reads availability flags that showOrderTypes sets, and it uses
 * adapters that setupViews creates, so setupViews must have run before it. The choice is kept in
 * the CacheUtil singleton (orderType, orderStore, orderAddress, curbsideCar), and a finished
 * choice ends with onBackPressed on the host activity.
 */
package com.ixravel.order.views

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.carbless.android.R
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.ixravel.addresses.views.AddressesActivity
import com.ixravel.base.BaseActivity
import com.ixravel.base.BaseFragment
import com.ixravel.cart.views.CartDialogFragment
import com.ixravel.curbside.CurbsideActivity
import com.ixravel.location.FusedLocationProvider
import com.ixravel.main.MainActivity
import com.ixravel.order.OrderContract
import com.ixravel.order.OrderPresenter
import com.ixravel.order.adapters.AddressesRecyclerViewAdapter
import com.ixravel.order.adapters.StoresRecyclerViewAdapter
import com.ixravel.solosdk.api.models.objects.Address
import com.ixravel.solosdk.api.models.objects.OrderDetails
import com.ixravel.solosdk.api.models.objects.OrderStatus
import com.ixravel.solosdk.api.models.objects.OrderType
import com.ixravel.solosdk.api.models.objects.Rating
import com.ixravel.solosdk.api.models.objects.Store
import com.ixravel.util.AnimUtil
import com.ixravel.util.AuthUtil
import com.ixravel.util.CacheUtil
import com.ixravel.util.Utils.getColorDrawable
import com.ixravel.util.Utils.vectorDrawableToBitmapDescriptor
import com.ixravel.util.createDrawableFromView
import com.ixravel.util.dpToPx
import com.sothree.slidinguppanel.SlidingUpPanelLayout

import de.hdodenhof.circleimageview.CircleImageView

import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashSet
import java.util.LinkedList

/**
 * Implements every OrderContract.View callback; several callbacks that only matter to other order
 * screens are left empty here.
 */
class OrderTypeFragment : BaseFragment(), OrderContract.View {

    /**
     * No fonts are applied on this screen; the typeface for the tooltips is set in getBalloon
     * instead.
     */
    override fun setupFonts() {

    }


    /**
     * Created in setupViews for the stores list; showStore(Boolean, Int) uses it to find visible
     * rows and scroll the chosen store into view.
     */
    lateinit var storesLayoutManager: LinearLayoutManager
    /**
     * The type that selectOrderType settled on after its fallback rules. showStore(Boolean, Store,
     * String) copies it into the cache, so selectOrderType must have run at least once before a
     * store result arrives, or reading this lateinit throws.
     */
    lateinit var orderTypeSelected: OrderType
    /**
     * True when the application offers at most one order type; the tab bar is then hidden and
     * selectOrderType writes the type's title into the main activity's header instead.
     */
    var isSingleOrderType: Boolean = false
    /**
     * The four availability flags are only ever set to true, and only by showOrderTypes.
     * selectOrderType reads them to replace a requested type that the application doesn't offer.
     */
    var isDeliveryAvailable: Boolean = false
    var isCurbsideAvailable: Boolean = false
    var isPickupAvailable: Boolean = false
    var isDineInAvailable: Boolean = false

    @BindView(R.id.orderTypeContainer)
    lateinit var orderTypeContainer: RelativeLayout

    /**
     * Holds one inflated item_order_type view per order type; each view's R.id.container child is
     * tagged with its OrderType, which is how selectOrderType finds the selected tab.
     */
    @BindView(R.id.typesContainer)
    lateinit var typesContainer: LinearLayout

    /**
     * Shown only for curbside; the curbside and non-curbside layouts are toggled as a pair in
     * selectOrderType.
     */
    @BindView(R.id.curbside)
    lateinit var curbsideLayout: ConstraintLayout

    @BindView(R.id.nonCurbside)
    lateinit var nonCurbsideLayout: LinearLayout


    @BindView(R.id.locationButton)
    // Its getter is renamed so that Java callers of getLocation() reach the function below.
    @get:JvmName("getLocationButton")
    lateinit var location: FloatingActionButton

    @BindView(R.id.orderTypeLabel)
    lateinit var orderTypeLabel: TextView

    @BindView(R.id.deliveryContainer)
    lateinit var deliveryContainer: ConstraintLayout

    /**
     * Shows the delivery address line, the chosen store's name or a translated placeholder,
     * depending on the order type and what is cached.
     */
    @BindView(R.id.orderTypeLocation)
    lateinit var orderTypeLocation: TextView

    @BindView(R.id.orderTypeNote)
    lateinit var orderTypeNote: TextView

    /**
     * Visible only for delivery, and only when the address in use has non-empty instructions.
     */
    @BindView(R.id.orderTypeNoteContainer)
    lateinit var orderTypeNoteContainer: MaterialCardView

    @BindView(R.id.orderTypeNoteLabel)
    lateinit var orderTypeNoteLabel: TextView

    /**
     * Empty-state block shown when the presenter reports no saved addresses; its visibility is
     * also an input to whether nestedScrollView is shown.
     */
    @BindView(R.id.emptyAddressesLabel)
    lateinit var emptyAddresses: LinearLayout

    @BindView(R.id.emptyAddressesTitle)
    lateinit var emptyAddressesTitle: TextView

    @BindView(R.id.emptyAddressesSubtitle)
    lateinit var emptyAddressesSubtitle: TextView

    @BindView(R.id.emptyAddressesMessage)
    lateinit var emptyAddressesMessage: TextView


    @BindView(R.id.emptyAdd)
    lateinit var emptyAdd: Button

    @BindView(R.id.add)
    lateinit var add: Button


    @BindView(R.id.bookmarkedAddressesLabel)
    lateinit var bookmarkedAddressesLabel: TextView

    @BindView(R.id.bookmarkedAddressesRV)
    lateinit var bookmarkedAddressesRecyclerView: RecyclerView

    /**
     * Built in setupViews with its third argument set to true; the list for the other addresses
     * uses false there.
     */
    lateinit var bookmarkedAddressesAdapter: AddressesRecyclerViewAdapter


    @BindView(R.id.otherAddressesLabel)
    lateinit var otherAddressesLabel: TextView

    @BindView(R.id.otherAddressesRV)
    lateinit var otherAddressesRecyclerView: RecyclerView

    lateinit var otherAddressesAdapter: AddressesRecyclerViewAdapter

    /**
     * Kept so that updateAddress, showError and updateAddAddress can dismiss the open bookmark
     * dialog.
     */
    var bookmarkAddressDialogFragment: BookmarkAddressDialogFragment? = null

    /**
     * Collapsed for pickup, dine-in and curbside so the store list shows; hidden for delivery.
     */
    @BindView(R.id.slidingPanelLayout)
    lateinit var slidingPanel: SlidingUpPanelLayout


    @BindView(R.id.nestedScrollView)
    lateinit var nestedScrollView: NestedScrollView


    @BindView(R.id.storesRV)
    lateinit var storesRecyclerView: RecyclerView

    lateinit var storesRecyclerViewAdapter: StoresRecyclerViewAdapter


    @BindView(R.id.noCar)
    lateinit var noCarLabel: TextView

    @BindView(R.id.carColor)
    lateinit var carColor: FrameLayout

    @BindView(R.id.plateNumber)
    lateinit var plateNumber: TextView

    @BindView(R.id.colorImage)
    lateinit var colorImage: CircleImageView

    @BindView(R.id.makerColor)
    lateinit var makerColor: FrameLayout

    @BindView(R.id.makerImage)
    lateinit var makerImage: CircleImageView

    @BindView(R.id.makerOtherText)
    lateinit var makerOtherText: TextView

    /**
     * Tapping it opens CurbsideActivity with request code 999; its text reads CHOOSE or REPLACE
     * depending on whether a car is cached.
     */
    @BindView(R.id.choose)
    lateinit var choose: TextView

    @BindView(R.id.confirm)
    lateinit var confirm: Button

    /**
     * Created in onCreate; setPresenter can replace it.
     */
    lateinit var orderPresenter: OrderContract.Presenter

    /**
     * Null until the map fragment reports ready in setupViews; showStores adds no markers while it
     * is null.
     */
    var googleMap: GoogleMap? = null

    /**
     * One marker per store; each marker's title is its store's index as a string, so a marker can
     * be mapped back to a list position and compared with the adapter's selection.
     */
    val storeMarkers = LinkedList<Marker>()

    /**
     * Removed and replaced on each showLocation call, so at most one location marker is on the
     * map.
     */
    var locationMarker: Marker? = null

    /**
     * Read from the fragment arguments in onViewCreated and passed on unchanged as extras when the
     * add-address screen is opened.
     */
    var home = false
    var menu = false
    var cart = false


    /**
     * Builds a small tooltip showing the given text that fades in and closes itself after 2000 ms.
     * It returns null when the fragment has no activity, or when building throws, for example if
     * the font resource can't be loaded and the non-null assertion fails. showOrderTypes uses it
     * to point at the tabs that are not selected.
     */
    fun getBalloon(text: String): Balloon? {
        var balloon: Balloon? = null
        try {
            activity?.let {
                balloon =
                    Balloon.Builder(it)
                        .setArrowSize(6)
                        .setArrowOrientation(ArrowOrientation.TOP)
                        .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
                        .setWidth(Int.MIN_VALUE)
                        .setHeight(Int.MIN_VALUE)
                        .setPaddingLeft(5)
                        .setPaddingTop(2)
                        .setPaddingBottom(2)
                        .setPaddingRight(5)
                        .setAlpha(1f)
                        .setArrowColor(ContextCompat.getColor(it, R.color.white))
                        .setTextGravity(Gravity.CENTER)
                        .setTextSize(12f)
                        .setTextTypeface(ResourcesCompat.getFont(it, R.font.cairo_regular)!!)
                        .setCornerRadius(4f)
                        .setAutoDismissDuration(2000L)
                        .setText(text)
                        .setTextColor(ContextCompat.getColor(it, R.color.black))
                        .setBackgroundDrawable(it.getDrawable(R.drawable.bg_popup)?.mutate())
                        .setBalloonAnimation(BalloonAnimation.FADE)
                        .build()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return balloon
    }

    /**
     * Runs the permission check only on API 23 and above. Without fine-location permission it
     * seeds the cached order origin with fixed coordinates and requests the permission with
     * request code 1. With permission, the presenter fetches the position through a
     * FusedLocationProvider and later answers through showLocation.
     */
    fun getLocation() {
        try {
            activity?.let {
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && (ContextCompat.checkSelfPermission(
                        it,
                        ACCESS_FINE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED)
                ) {
                    // The cache keeps the coordinates as strings; showStore joins them with a
                    // comma to form the origin of a directions link.
                    CacheUtil.getInstance().orderLatitude = "24.7193534"
                    CacheUtil.getInstance().orderLongitude = "46.4861749"
                    ActivityCompat.requestPermissions(it, arrayOf(ACCESS_FINE_LOCATION), 1)
                } else {
                    orderPresenter.getLocation(FusedLocationProvider(it))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Asks the platform whether the device's location settings meet a high-accuracy request
     * (interval and fastest interval 60000 ms, no minimum displacement). If they do, it goes on to
     * getLocation; if they can be fixed by the user, the system settings dialog is shown. It is
     * called once the map has loaded and again each time the location button is tapped.
     */
    fun initializeLocation() {
        // Create location request
        var locationRequest: LocationRequest = LocationRequest()
        locationRequest.interval = 60000
        locationRequest.fastestInterval = 60000
        locationRequest.smallestDisplacement = 0.0f
        locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY

        // Create location setting request
        val requests: ArrayList<LocationRequest> = ArrayList<LocationRequest>()
        requests.add(locationRequest)
        // setAlwaysShow(true) asks the settings client to show its dialog whenever a resolution is
        // needed.
        val settingsRequest =
            LocationSettingsRequest.Builder().addAllLocationRequests(requests).setAlwaysShow(true)
                .build()
        try {
            activity?.let {
                // Check location settings
                val task = LocationServices.getSettingsClient(it)
                    .checkLocationSettings(settingsRequest)
                // The check is asynchronous; this listener runs once it finishes, whether it
                // succeeded or failed.
                task.addOnCompleteListener { completedTask ->
                    try {
                        // getResult rethrows a failed check as ApiException, so getLocation is
                        // reached only when the settings already satisfy the request.
                        val result: LocationSettingsResponse? =
                            completedTask.getResult(ApiException::class.java)

                        getLocation()
                    } catch (e: ApiException) {
                        e.printStackTrace()
                        // Only RESOLUTION_REQUIRED gets a response; any other status code is
                        // printed and the location request stops there.
                        when (e.statusCode) {
                            LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> try {
                                // Play services delivers this status as a ResolvableApiException,
                                // which carries the intent for the settings dialog.
                                val resolvableApiException = e as ResolvableApiException
                                // The dialog is started from the activity with request code 1, so
                                // its result goes to the activity's onActivityResult, not to this
                                // fragment's, which only handles 999.
                                resolvableApiException.startResolutionForResult(
                                    it, 1
                                )
                            } catch (ex: IntentSender.SendIntentException) {
                                ex.printStackTrace()
                                // Ignore the error
                            }
                        }
                    }

                }


            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Forwards analytics to the host. If the host isn't a MainActivity, the cast throws
     * ClassCastException, which is caught and printed, so the event is dropped.
     */
    override fun logEvent(
        eventName: String,
        eventAttributes: HashMap<String, String>,
        eventMetricName: String?,
        eventMetricValue: Double
    ) {
        try {
            (activity as MainActivity?)?.let {
                it.logEventAttributesMetric(eventName, eventAttributes, eventMetricName, eventMetricValue)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Code 999 is the one used when the choose button opens CurbsideActivity. On return,
     * processCurbside re-reads the cached car whatever the result code, so a cancelled pick still
     * refreshes the panel.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 999) {
            processCurbside()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance, and the presenter created next, across configuration changes, so
        // onCreate builds the presenter only once per instance.
        setRetainInstance(true)

        orderPresenter = OrderPresenter(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val root = inflater.inflate(R.layout.fragment_order_type, container, false)
        // Binding must happen before any @BindView field is read; every view method in this class
        // relies on it.
        ButterKnife.bind(this, root)
        return root
    }

    /**
     * Order matters here: the loading dialog is shown first, the presenter is started before it is
     * asked for data, and the arguments are read before anything can open the add-address screen.
     * selectOrderType then runs with whatever availability flags have been set by that time.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            (activity as BaseActivity?)?.showLoadingDialog()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        orderPresenter.start()
        // A missing key leaves the matching flag at its false default.
        arguments?.let {
            if (it.containsKey("home")) {
                home = it.getBoolean("home")
            }
            if (it.containsKey("menu")) {
                menu = it.getBoolean("menu")
            }
            if (it.containsKey("cart")) {
                cart = it.getBoolean("cart")
            }
        }
        // These three requests feed showOrderTypes, showAddresses and showStores.
        orderPresenter.getOrderTypes()
        orderPresenter.getAddresses(false)
        orderPresenter.getStores(1)
        selectOrderType(CacheUtil.getInstance().orderType)
    }

    /**
     * Refreshes the curbside panel from the cached car. Confirm is coloured and clickable only
     * when a store is selected (adapter selection not -1) and a car is cached. For example, with
     * selection 2 and no car, the button turns #B5B5B5 and can't be clicked, the no-car label
     * shows and the action reads CHOOSE.
     */
    fun processCurbside()
    {
        val car = CacheUtil.getInstance().curbsideCar
        confirm.setBackgroundColor(
            Color.parseColor(
                if (storesRecyclerViewAdapter.selected != -1 && car != null) {
                    CacheUtil.getInstance().colorMain
                } else {
                    "#B5B5B5"
                }
            )
        )
        confirm.isFocusable = storesRecyclerViewAdapter.selected != -1 && car != null
        confirm.isClickable = storesRecyclerViewAdapter.selected != -1 && car != null
        car?.let {

            // With a car already chosen, the action offers to replace it.
            choose.text =
                CacheUtil.getInstance().getTranslations("replace", "REPLACE").uppercase()

            carColor.visibility = View.VISIBLE
            plateNumber.visibility = View.VISIBLE
            makerColor.visibility = View.VISIBLE
            noCarLabel.visibility = View.GONE

            val plate = car.attributes.plateNumber
            // An empty or null plate number falls back to the car maker's name.
            plateNumber.text = if (plate != null && !plate.isEmpty()) {
                car.attributes.plateNumber
            } else {
                car.attributes.carMakerName
            }

            val logo = car.attributes.carMakerId
            // A maker id decides between showing the maker's logo image and the maker's name as
            // text.
            if (logo != null && !logo.isEmpty()) {
                makerImage.visibility = View.VISIBLE
                makerOtherText.visibility = View.GONE
                var logoUrl = car.attributes.carMakerImageUri
                // A null URL, the literal text "null", an empty string or any URL containing
                // default-image.png is replaced by one fixed default image.
                if (logoUrl == null ||
                    logoUrl.equals("null", ignoreCase = true) ||
                    logoUrl.isEmpty() ||
                    logoUrl.lowercase().contains("default-image.png")
                ) {
                    logoUrl = "https://cdn.ordering.example/system/default-image.png"
                }
                try {
                    activity?.let {
                        // Loads the logo at 80x80, centred inside, with memory and all disk
                        // caching. Both listener methods return false, so Glide still does its
                        // usual handling, setting the image on success or the error state on
                        // failure.
                        Glide.with(it)
                            .asDrawable()
                            .load(logoUrl)
                            .apply(
                                RequestOptions()
                                    .override(80, 80)
                            )
                            .skipMemoryCache(false)
                            .diskCacheStrategy(
                                DiskCacheStrategy.ALL
                            )
                            .apply(RequestOptions.centerInsideTransform())
                            .listener(object : RequestListener<Drawable?> {
                                override fun onLoadFailed(
                                    e: GlideException?,
                                    model: Any,
                                    target: Target<Drawable?>,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    return false
                                }

                                override fun onResourceReady(
                                    resource: Drawable?,
                                    model: Any,
                                    target: Target<Drawable?>,
                                    dataSource: DataSource,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    return false
                                }
                            })
                            .into(makerImage)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                makerImage.visibility = View.GONE
                makerOtherText.visibility = View.VISIBLE
                makerOtherText.text = car.attributes.carMakerName
            }

            // Any '#' is stripped and a single one is put in front, so both "ff0000" and "#ff0000"
            // become "#ff0000" before getColorDrawable gets it.
            colorImage.setImageDrawable(getColorDrawable("#" + car.attributes.color.replace("#", "")))
        }?:run{
            noCarLabel.visibility = View.VISIBLE
            carColor.visibility = View.GONE
            plateNumber.visibility = View.GONE
            makerColor.visibility = View.GONE
            choose.text =
                CacheUtil.getInstance().getTranslations("choose", "CHOOSE").uppercase()
        }
    }

    /**
     * Ends a delivery selection. Any cached curbside car is cleared unless the cached type is
     * curbside. Dialogs are closed, the address is logged under the "Delivery" key, and the host
     * goes back.
     */
    override fun saveAddress(address: String) {
        if (CacheUtil.getInstance().orderType != OrderType.CURBSIDE) {
            CacheUtil.getInstance().setCurbsideCar(null)
        }
        try {
            (activity as BaseActivity?)?.let {
                it.dismissDialogs()
                val analyticMap = HashMap<String, String>()
                analyticMap["Delivery"] = address
                logEvent("OrderTypeSelection", analyticMap, null, 0.0)
                it.onBackPressed()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun saveAddress(address: Address) {
    }

    /**
     * Shows a loading dialog and the address's first line, then asks the presenter which store
     * serves this address; selectAddressOther does exactly the same for the other list.
     */
    override fun selectAddressHome(address: Address) {
        try {
            (activity as BaseActivity?)?.showLoadingDialog()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        orderTypeLocation.text = address.attributes.line1
        orderPresenter.getStore(address)
    }

    override fun selectAddressOther(address: Address) {
        try {
            (activity as BaseActivity?)?.showLoadingDialog()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        orderTypeLocation.text = address.attributes.line1
        orderPresenter.getStore(address)
    }

    /**
     * Resolves the requested type against the availability flags before updating the UI. NONE
     * takes the first available of delivery, curbside, pickup and dine-in. CURBSIDE is never
     * replaced. For example, PICKUP requested while pickup is off and delivery is on resolves to
     * DELIVERY. If nothing is available, NONE stays NONE; then only the tabs are restyled and no
     * panel branch runs.
     */
    fun selectOrderType(orderType: OrderType) {
        var orderTypeToCheck = orderType

        // The priority order for NONE is delivery, then curbside, then pickup, then dine-in; if
        // every flag is false the type stays NONE.
        if (orderTypeToCheck == OrderType.NONE) {
            if (isDeliveryAvailable) {
                orderTypeToCheck = OrderType.DELIVERY
            } else if (isCurbsideAvailable) {
                orderTypeToCheck = OrderType.CURBSIDE
            } else if (isPickupAvailable) {
                orderTypeToCheck = OrderType.PICKUP
            } else if (isDineInAvailable) {
                orderTypeToCheck = OrderType.DINE_IN
            }
        } else {
            // When delivery is unavailable, curbside is tried first, then pickup; the last else
            // picks DINE_IN.
            if (orderTypeToCheck == OrderType.DELIVERY) {
                if (!isDeliveryAvailable) {
                    if (isCurbsideAvailable) {
                        orderTypeToCheck = OrderType.CURBSIDE
                    } else if (isPickupAvailable) {
                        orderTypeToCheck = OrderType.PICKUP
                    } else {
                        orderTypeToCheck = OrderType.DINE_IN
                    }
                }
            } else {
                // When pickup is unavailable, delivery is preferred, then curbside; the last else
                // picks DINE_IN.
                if (orderTypeToCheck == OrderType.PICKUP) {
                    if (!isPickupAvailable) {
                        if (!isDeliveryAvailable) {
                            if (isCurbsideAvailable) {
                                orderTypeToCheck = OrderType.CURBSIDE
                            } else {
                                orderTypeToCheck = OrderType.DINE_IN
                            }
                        } else {
                            orderTypeToCheck = OrderType.DELIVERY
                        }
                    }
                } else {
                    // When dine-in is unavailable, delivery is preferred, then curbside; the last
                    // else picks PICKUP.
                    if (orderTypeToCheck == OrderType.DINE_IN) {
                        if (!isDineInAvailable) {
                            if (!isDeliveryAvailable) {
                                if (isCurbsideAvailable) {
                                    orderTypeToCheck = OrderType.CURBSIDE
                                } else {
                                    orderTypeToCheck = OrderType.PICKUP
                                }
                            } else {
                                orderTypeToCheck = OrderType.DELIVERY
                            }
                        }
                    }
                }
            }


        }


        // Restyles every tab. The tab whose tag equals the resolved type gets width 0 with weight
        // 1.0, so it fills the remaining row width and shows its label. The other tabs wrap their
        // content and hide their labels. Each tab gets 8 dp margins on both sides.
        for (i in 0 until typesContainer.childCount) {
            val typeContainer = typesContainer.getChildAt(i)
            var typeLabel: TextView = typeContainer.findViewById<TextView>(R.id.label)!!
            var typeContainerContainer: ConstraintLayout = typeContainer.findViewById<ConstraintLayout>(R.id.container)!!

            var typeContainerLayoutParams =
                LinearLayout.LayoutParams(
                    0,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    1.0f
                )
            // The tag was set to an OrderType in showOrderTypes, so this comparison uses the
            // enum's equality.
            if (typeContainerContainer.tag != orderTypeToCheck) {
                typeContainerLayoutParams =
                    LinearLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.WRAP_CONTENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                    )
            }
            try {
                activity?.let {
                    typeContainerLayoutParams.setMargins(
                        it.dpToPx(8),
                        0,
                        it.dpToPx(
                            8
                        ),
                        0
                    )
                    typeContainer.layoutParams = typeContainerLayoutParams
                    typeLabel.visibility =
                        if (typeContainerContainer.tag == orderTypeToCheck) View.VISIBLE else View.GONE
                    typeContainerLayoutParams.setMargins(
                        it.dpToPx(8),
                        0,
                        it.dpToPx(
                            8
                        ),
                        0
                    )
                    typeContainer.layoutParams = typeContainerLayoutParams
                    typeLabel.visibility =
                        if (typeContainerContainer.tag == orderTypeToCheck) View.VISIBLE else View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Filled with the translated name of the resolved type; it is written to the header only
        // in single-type mode.
        var title = ""
        // Delivery shows the address lists instead of stores, hides confirm because picking an
        // address ends the flow through saveAddress, hides the sliding panel and gives the header
        // area a white background.
        if (orderTypeToCheck == OrderType.DELIVERY) {
            curbsideLayout.visibility = View.GONE
            nonCurbsideLayout.visibility = View.VISIBLE
            bookmarkedAddressesAdapter.notifyDataSetChanged()
            otherAddressesAdapter.notifyDataSetChanged()
            confirm.visibility = View.GONE
            // Posting defers the panel change to the panel's message queue, so it runs after the
            // current layout work rather than during it.
            slidingPanel.post {
                slidingPanel.panelState = SlidingUpPanelLayout.PanelState.HIDDEN
            }
            try {
                activity?.let {
                    orderTypeContainer.setBackgroundColor(
                        ContextCompat.getColor(
                            it,
                            android.R.color.white
                        )
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            deliveryContainer.visibility = View.VISIBLE
            orderTypeLabel.text =
                CacheUtil.getInstance().getTranslations("deliver_to_caps")

            // Priority for the shown address: the cached Address object with its instructions,
            // then the free-text delivery address with its separate instructions, otherwise the
            // "No Address Found" placeholder with no note.
            if (CacheUtil.getInstance().orderAddress != null) {
                orderTypeLocation.text = CacheUtil.getInstance().orderAddress.attributes.line1
                if (!CacheUtil.getInstance().orderAddress.attributes.instructions.isEmpty()) {
                    orderTypeNote.text = CacheUtil.getInstance().orderAddress.attributes.instructions
                    orderTypeNoteContainer.visibility = View.VISIBLE
                } else {
                    orderTypeNoteContainer.visibility = View.GONE
                }
            } else if (CacheUtil.getInstance().orderDeliveryAddress != null) {
                orderTypeLocation.text = CacheUtil.getInstance().orderDeliveryAddress
                if (!CacheUtil.getInstance().orderDeliveryInstructions.isEmpty()) {
                    orderTypeNote.text = CacheUtil.getInstance().orderDeliveryInstructions
                    orderTypeNoteContainer.visibility = View.VISIBLE
                } else {
                    orderTypeNoteContainer.visibility = View.GONE
                }
            } else {
                orderTypeLocation.text =
                    CacheUtil.getInstance().getTranslations("no_address_found", "No Address Found")
                orderTypeNoteContainer.visibility = View.GONE
            }
            // The address list is visible only when the empty-state block is hidden and either the
            // user isn't signed in or the presenter holds at least one address. For example, a
            // signed-in user with zero addresses gets GONE.
            nestedScrollView.visibility =
                if (emptyAddresses.visibility == View.GONE && (!AuthUtil.instance
                        .isSignedIn || orderPresenter.getAddressesCount() > 0)
                ) View.VISIBLE else View.GONE

            location.visibility = View.GONE
            try {
                (activity as BaseActivity?)?.dismissDialogs()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            title = CacheUtil.getInstance().getTranslations("delivery")
        } else if (orderTypeToCheck == OrderType.PICKUP) {
            curbsideLayout.visibility = View.GONE
            nonCurbsideLayout.visibility = View.GONE
            confirm.setBackgroundColor(
                Color.parseColor(
                    if (storesRecyclerViewAdapter.selected != -1) {
                        CacheUtil.getInstance().colorMain
                    } else {
                        "#B5B5B5"
                    }
                )
            )
            confirm.isFocusable = storesRecyclerViewAdapter.selected != -1
            confirm.isClickable = storesRecyclerViewAdapter.selected != -1
            confirm.visibility = View.VISIBLE
            storesRecyclerViewAdapter.notifyDataSetChanged()
            slidingPanel.post {
                slidingPanel.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
            }
            try {
                (activity as BaseActivity?)?.let {
                    orderTypeContainer.setBackgroundColor(
                        ContextCompat.getColor(
                            it,
                            android.R.color.transparent
                        )
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            deliveryContainer.visibility = View.GONE
            orderTypeLabel.text =
                CacheUtil.getInstance().getTranslations("pickup_from_caps")
            // The store name is shown only when the cache already holds PICKUP; otherwise
            // orderTypeLocation keeps whatever text it had.
            if (CacheUtil.getInstance().orderType == OrderType.PICKUP) {
                if (CacheUtil.getInstance().orderStore != null) {
                    orderTypeLocation.text = CacheUtil.getInstance().orderStore.attributes.name
                } else {
                    orderTypeLocation.text =
                        CacheUtil.getInstance().getTranslations("no_branch_picked", "No branch picked")
                }
            }
            orderTypeNoteContainer.visibility = View.GONE
            nestedScrollView.visibility = View.GONE
            location.visibility = View.VISIBLE
            try {
                (activity as BaseActivity?)?.dismissDialogs()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            title = CacheUtil.getInstance().getTranslations("pickup")
        } else if (orderTypeToCheck == OrderType.DINE_IN) {
            curbsideLayout.visibility = View.GONE
            nonCurbsideLayout.visibility = View.GONE
            confirm.setBackgroundColor(
                if (storesRecyclerViewAdapter.selected != -1) Color.parseColor(
                    CacheUtil.getInstance().colorMain
                ) else Color.parseColor("#B5B5B5")
            )
            confirm.isFocusable = storesRecyclerViewAdapter.selected != -1
            confirm.isClickable = storesRecyclerViewAdapter.selected != -1
            confirm.visibility = View.VISIBLE
            storesRecyclerViewAdapter.notifyDataSetChanged()
            slidingPanel.post {
                slidingPanel.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
            }
            try {
                (activity as BaseActivity?)?.let {
                    orderTypeContainer.setBackgroundColor(
                        ContextCompat.getColor(
                            it,
                            android.R.color.transparent
                        )
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            deliveryContainer.visibility = View.GONE
            orderTypeLabel.text =
                CacheUtil.getInstance().getTranslations("dine_in_at_caps")
            // As for pickup, the label is changed only when the cached type already matches.
            if (CacheUtil.getInstance().orderType == OrderType.DINE_IN) {
                if (CacheUtil.getInstance().orderStore != null) {
                    orderTypeLocation.text = CacheUtil.getInstance().orderStore.attributes.name
                } else {
                    orderTypeLocation.text =
                        CacheUtil.getInstance().getTranslations("no_branch_picked", "No branch picked")
                }
            }
            orderTypeNoteContainer.visibility = View.GONE
            nestedScrollView.visibility = View.VISIBLE
            location.visibility = View.VISIBLE
            confirm.setBackgroundColor(
                if (storesRecyclerViewAdapter.selected != -1) Color.parseColor(
                    CacheUtil.getInstance().colorMain
                ) else Color.parseColor("#B5B5B5")
            )
            confirm.isFocusable = storesRecyclerViewAdapter.selected != -1
            confirm.isClickable = storesRecyclerViewAdapter.selected != -1
            confirm.visibility = View.VISIBLE
            try {
                (activity as BaseActivity?)?.dismissDialogs()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            title = CacheUtil.getInstance().getTranslations("dine_in")
        } else if (orderTypeToCheck == OrderType.CURBSIDE) {
            curbsideLayout.visibility = View.VISIBLE
            nonCurbsideLayout.visibility = View.GONE
            confirm.visibility = View.VISIBLE
            storesRecyclerViewAdapter.notifyDataSetChanged()
            slidingPanel.post {
                slidingPanel.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
            }
            try {
                (activity as BaseActivity?)?.let {
                    orderTypeContainer.setBackgroundColor(
                        ContextCompat.getColor(
                            it,
                            android.R.color.transparent
                        )
                    )
                    deliveryContainer.visibility = View.GONE
                    orderTypeNoteContainer.visibility = View.GONE
                    nestedScrollView.visibility = View.GONE
                    location.visibility = View.VISIBLE
                    it.dismissDialogs()

                    // A new listener is attached each time curbside is selected, replacing the
                    // previous one; `it` here is the host activity, used both as the intent
                    // context and for the transition animation.
                    choose.setOnClickListener { _ ->

                        val intent = Intent(
                            it,
                            CurbsideActivity::class.java
                        )
                        startActivityForResult(intent, 999)
                        it.overridePendingTransition(
                            AnimUtil.inF(),
                            AnimUtil.inS()
                        )

                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
            processCurbside()
            title = CacheUtil.getInstance().getTranslations("curbside_pickup_caps","CURBSIDE").uppercase()
        }
        // Recorded after all panel updates; showStore(Boolean, Store, String) later writes this
        // value into the cache.
        orderTypeSelected = orderTypeToCheck
        Log.e("===OrderTypeSelected:","AA"+orderTypeSelected)

        try {
            try {
                // The header title is replaced only in single-type mode, when no tab bar shows the
                // type name; a host that isn't a MainActivity makes the cast throw, which the
                // catch absorbs.
                if(isSingleOrderType) {
                    (activity as MainActivity?)?.title?.text = title.uppercase()
                }
            }catch (e:Exception){
                e.printStackTrace()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Marks a store as chosen. A null store leaves the location text as it is. Confirm depends on
     * the selection, but when the cached type is curbside the car's presence decides instead. For
     * example, with curbside and no car, confirm stays grey even with a store selected.
     * showStore(false, pos) then scrolls the list and restyles the markers.
     */
    override fun selectStore(pos: Int, store: Store?) {
        if (store != null) {
            orderTypeLocation.text = store.attributes.name
        }
        storesRecyclerViewAdapter.selected = pos
        storesRecyclerViewAdapter.notifyDataSetChanged()

        confirm.setBackgroundColor(
            if (storesRecyclerViewAdapter.selected != -1) Color.parseColor(
                CacheUtil.getInstance().colorMain
            ) else Color.parseColor("#B5B5B5")
        )
        confirm.isFocusable = storesRecyclerViewAdapter.selected != -1
        confirm.isClickable = storesRecyclerViewAdapter.selected != -1
        if (CacheUtil.getInstance().orderType == OrderType.CURBSIDE) {
            confirm.setBackgroundColor(
                if (CacheUtil.getInstance().curbsideCar != null) Color.parseColor(
                    CacheUtil.getInstance().colorMain
                ) else Color.parseColor("#B5B5B5")
            )
            confirm.isFocusable = CacheUtil.getInstance().curbsideCar != null
            confirm.isClickable = CacheUtil.getInstance().curbsideCar != null
        }
        showStore(false, pos)
    }

    /**
     * Called after an address update: closes the bookmark dialog and any loading dialog, then
     * redraws both address lists.
     */
    override fun updateAddress(address: String) {
        bookmarkAddressDialogFragment?.dismiss()

        try {
            (activity as BaseActivity?)?.dismissDialogs()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        bookmarkedAddressesAdapter.notifyDataSetChanged()
        otherAddressesAdapter.notifyDataSetChanged()
    }

    /**
     * The empty-state block follows the presenter's address count. The shown address is refreshed
     * only when the cached type is NONE or DELIVERY. Here the list needs at least one address even
     * for a signed-out user, unlike selectOrderType. Each section's label and list hide when its
     * argument list is empty.
     */
    override fun showAddresses(
        bookmarkedAddresses: LinkedList<Address>,
        otherAddresses: LinkedList<Address>
    ) {
        emptyAddresses.visibility =
            if (orderPresenter.getAddressesCount() > 0) View.GONE else View.VISIBLE

        if (CacheUtil.getInstance().orderType == OrderType.NONE ||
            CacheUtil.getInstance().orderType == OrderType.DELIVERY
        ) {
            if (CacheUtil.getInstance().orderAddress != null) {
                orderTypeLocation.text = CacheUtil.getInstance().orderAddress.attributes.line1
                if (!CacheUtil.getInstance().orderAddress.attributes.instructions.isEmpty()) {
                    orderTypeNote.text = CacheUtil.getInstance().orderAddress.attributes.instructions
                    orderTypeNoteContainer.visibility = View.VISIBLE
                } else {
                    orderTypeNoteContainer.visibility = View.GONE
                }
            } else if (CacheUtil.getInstance().orderDeliveryAddress != null) {
                orderTypeLocation.text = CacheUtil.getInstance().orderDeliveryAddress
                if (!CacheUtil.getInstance().orderDeliveryInstructions.isEmpty()) {
                    orderTypeNote.text = CacheUtil.getInstance().orderDeliveryInstructions
                    orderTypeNoteContainer.visibility = View.VISIBLE
                } else {
                    orderTypeNoteContainer.visibility = View.GONE
                }
            } else {
                orderTypeLocation.text =
                    CacheUtil.getInstance().getTranslations("no_address_found", "No Address Found")
                orderTypeNoteContainer.visibility = View.GONE
            }
            // With an empty address count this is always GONE, because emptyAddresses was just
            // made visible.
            nestedScrollView.visibility = if (emptyAddresses.visibility == View.GONE && orderPresenter.getAddressesCount() > 0
            ) View.VISIBLE else View.GONE
        }


        bookmarkedAddressesAdapter.notifyDataSetChanged()
        bookmarkedAddressesLabel.visibility =
            if (bookmarkedAddresses.size > 0) View.VISIBLE else View.GONE
        bookmarkedAddressesRecyclerView.visibility =
            if (bookmarkedAddresses.size > 0) View.VISIBLE else View.GONE

        otherAddressesAdapter.notifyDataSetChanged()
        otherAddressesLabel.visibility =
            if (otherAddresses.size > 0) View.VISIBLE else View.GONE
        otherAddressesRecyclerView.visibility =
            if (otherAddresses.size > 0) View.VISIBLE else View.GONE
    }

    override fun showDriver(driverPosition: LatLng) {

    }

    /**
     * Closes a pending bookmark dialog first so the alert, which has an empty title, isn't shown
     * behind it.
     */
    override fun showError(error: String) {
        try {
            (activity as BaseActivity?)?.let {
                bookmarkAddressDialogFragment?.dismiss()
                it.showAlertDialog("", error)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Marks the user's position. The location button is tinted with the main colour. The
     * marker_location drawable is scaled to 110x110 px and tinted, the marker is centred on the
     * position, and the camera zooms to level 11. If the drawable isn't a BitmapDrawable, the cast
     * throws, the inner catch prints it and the marker keeps the default icon.
     */
    override fun showLocation(showMarker: Boolean, position: LatLng, address: String) {
        try {
            location.setImageResource(R.drawable.ic_location_enabled)
            location.setColorFilter(Color.parseColor(CacheUtil.getInstance().colorMain))

            locationMarker?.remove()
            val locationMarkerOptions =
                MarkerOptions()
            locationMarkerOptions.position(position)
            try {
                activity?.let {
                    val locationBitmap =
                        ContextCompat.getDrawable(
                            it,
                            R.drawable.marker_location
                        ) as BitmapDrawable?
                    if (locationBitmap != null) {
                        val bitmap = Bitmap.createScaledBitmap(
                            locationBitmap.bitmap,
                            110,
                            110,
                            true
                        )
                        val canvas = Canvas(bitmap)
                        val paint = Paint()
                        // SRC_IN keeps each pixel's alpha but replaces its colour, so the opaque
                        // shape of the icon takes the main colour.
                        paint.setColorFilter(
                            PorterDuffColorFilter(
                                Color.parseColor(
                                    CacheUtil.getInstance().colorMain
                                ), PorterDuff.Mode.SRC_IN
                            )
                        )
                        // Drawing the bitmap over itself through the filter tints it in place
                        // before it becomes the marker icon.
                        canvas.drawBitmap(bitmap, 0f, 0f, paint)
                        locationMarkerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            locationMarkerOptions.anchor(0.5f, 0.5f)
            locationMarker = googleMap?.addMarker(locationMarkerOptions)
            googleMap?.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    position,
                    11f
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Closes any dialog before the short toast, so the message isn't shown under a loading dialog.
     */
    override fun showMessage(message: String) {
        try {
            (activity as BaseActivity?)?.let {
                it.dismissDialogs()
                Toast.makeText(it, message, Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * With more than one type, the tab bar is rebuilt. The argument only decides the count; the
     * tabs themselves come from the application's order types in the cache, in that list's order.
     * With one type or none, only the flags are set, the bar is hidden and single-type mode is
     * switched on.
     */
    override fun showOrderTypes(orderTypes: LinkedHashSet<OrderType>) {
        if (orderTypes.size > 1) {
            isSingleOrderType = false
            typesContainer.visibility = View.VISIBLE
            // Clearing first lets repeated calls rebuild the tabs without duplicates.
            typesContainer.removeAllViews()
            for (it in CacheUtil
                .getInstance().application.attributes.orderTypes
                .withIndex()) {
                try {
                    activity?.let { localIt ->
                        val typeView: View = LayoutInflater.from(localIt)
                            .inflate(R.layout.item_order_type, typesContainer, false)


                        var cardView: FrameLayout = typeView.findViewById<FrameLayout>(R.id.card)!!
                        var cardViewLayoutParams =
                            LinearLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT, 1.0f)
                        // The first tab added (childCount still 0) gets weight 1.0 and a visible
                        // label; later tabs wrap their content with hidden labels, the same layout
                        // selectOrderType gives to selected and unselected tabs.
                        if (typesContainer.childCount != 0) {
                            cardViewLayoutParams =
                                LinearLayout.LayoutParams(
                                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                                )
                        }
                        cardViewLayoutParams.setMargins(activity!!.dpToPx(8), 0, activity!!.dpToPx(8), 0)
                        cardView.layoutParams = cardViewLayoutParams

                        var typeContainerContainer: ConstraintLayout = typeView.findViewById<ConstraintLayout>(R.id.container)!!
                        // selectOrderType compares against this tag to find the selected tab.
                        typeContainerContainer.tag = it.value
                        // Here `it` is the IndexedValue from the loop. A tap stores the tab's type
                        // in the cache first, then resolves and shows it.
                        typeContainerContainer.setOnClickListener {view: View ->
                            CacheUtil.getInstance().orderType = it.value
                            selectOrderType(it.value)

                        }
                        val typeIcon: ImageView = typeView.findViewById<ImageView>(R.id.icon)!!
                        val typeLabel: TextView = typeView.findViewById<TextView>(R.id.label)!!

                        typeIcon.setColorFilter(Color.parseColor(CacheUtil.getInstance().colorMain))
                        if (it.value == OrderType.DELIVERY) {
                            typeIcon.setImageResource(R.drawable.ic_delivery)
                            typeLabel.text = CacheUtil.getInstance().getTranslations("delivery")
                            isDeliveryAvailable = true
                        } else if (it.value == OrderType.CURBSIDE) {
                            typeIcon.setImageResource(R.drawable.ic_curbside)
                            typeLabel.text =
                                CacheUtil.getInstance().getTranslations("curbside_pickup_caps","CURBSIDE")
                            isCurbsideAvailable = true
                        } else if (it.value == OrderType.PICKUP) {
                            typeIcon.setImageResource(R.drawable.ic_pickup)
                            typeLabel.text = CacheUtil.getInstance().getTranslations("pickup")
                            isPickupAvailable = true
                        } else if (it.value == OrderType.DINE_IN) {
                            typeIcon.setImageResource(R.drawable.ic_dinein)
                            typeLabel.text =
                                CacheUtil.getInstance().getTranslations("dine_in_tab_label", "Dine In")
                            isDineInAvailable = true
                        }
                        // Evaluated before addView, so only the first tab's label starts visible.
                        typeLabel.visibility = if (typesContainer.childCount == 0) View.VISIBLE else View.GONE
                        typesContainer.addView(typeView)

                        // Tooltips point at the tabs the user hasn't chosen. With no cached type,
                        // every tab except index 0 gets one; otherwise every tab whose type
                        // differs from the cached one does. For example, with [DELIVERY, PICKUP]
                        // and PICKUP cached, only the delivery tab gets a tooltip.
                        if (CacheUtil.getInstance().orderType == OrderType.NONE) {
                            if (it.index != 0) {
                                var text = typeLabel.text.toString()
                                // The all-caps curbside label is swapped for the mixed-case
                                // translation so the tooltip doesn't shout.
                                if (text.equals(
                                        CacheUtil.getInstance().getTranslations("curbside_pickup_caps","CURBSIDE"),
                                        ignoreCase = true
                                    )
                                ) {
                                    text = CacheUtil.getInstance().getTranslations("curbside_pickup","Curbside")
                                }
                                // The tooltip is anchored below the tab, moved 10 px up.
                                getBalloon(text)?.showAlignBottom(typeView, 0, -10)
                            }
                        } else {
                            if (CacheUtil.getInstance().orderType != it.value) {
                                var text = typeLabel.text.toString()
                                if (text.equals(CacheUtil.getInstance().getTranslations("curbside_pickup_caps","CURBSIDE"), ignoreCase = true)) {
                                    text = CacheUtil.getInstance().getTranslations("curbside_pickup","Curbside")
                                }
                                getBalloon(text)?.showAlignBottom(typeView, 0, -10)
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        } else {
            // With exactly one type, its flag is set from the application list; with zero types no
            // flag changes. Either way the bar hides and selectOrderType will update the header
            // title instead.
            if (orderTypes.size == 1) {
                for (it in CacheUtil
                    .getInstance().application.attributes.orderTypes) {
                    if (it == OrderType.DELIVERY) {
                        isDeliveryAvailable = true
                    } else if (it == OrderType.CURBSIDE) {
                        isCurbsideAvailable = true;
                    } else if (it == OrderType.PICKUP) {
                        isPickupAvailable = true;
                    } else if (it == OrderType.DINE_IN) {
                        isDineInAvailable = true;
                    }
                }
            }
            isSingleOrderType = true
            typesContainer.visibility = View.GONE
        }
        (activity as BaseActivity?)?.dismissDialogs()
    }


    override fun showOrder(order: OrderDetails) {

    }

    override fun showOrders() {

    }

    override fun showOrderStatuses(orderStatuses: LinkedList<OrderStatus>) {

    }

    override fun showPhoneNumberError(error: String) {
    }

    override fun showRatings(orderStatus: OrderStatus, ratings: MutableList<Rating>) {


    }

    override fun showStatus(orderStatus: OrderStatus) {

    }

    /**
     * The presenter's answer for a chosen store. If it is open, the resolved type and the store
     * are written to the cache, the store name is logged under "Pickup" or otherwise "DineIn"
     * (curbside included), and the host goes back. If it is closed, an alert titled with the store
     * name shows the error.
     */
    override fun showStore(open: Boolean, store: Store, error: String) {
        if (open) {
            val analyticMap = HashMap<String, String>()
            CacheUtil.getInstance().orderType = orderTypeSelected
            if (CacheUtil.getInstance().orderType == OrderType.PICKUP) {
                analyticMap["Pickup"] = store.attributes.name
            } else {
                analyticMap["DineIn"] = store.attributes.name
            }
            logEvent("OrderTypeSelection", analyticMap, null, 0.0)
            CacheUtil.getInstance().orderStore = store

            try {
                activity?.onBackPressed()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            try {
                (activity as BaseActivity?)?.showAlertDialog(
                    store.attributes.name,
                    error
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Handles both list selection and marker taps. A tap on the marker of the store already
     * selected opens driving directions from the cached origin to that store. Any other call
     * selects the row, scrolls it into view and redraws every store marker so only the selected
     * one is highlighted. It returns at once if the fragment has no activity.
     */
    fun showStore(markerClicked: Boolean, pos: Int) {
        val it = activity ?: return

        if (markerClicked && storesRecyclerViewAdapter.selected == pos) {
            val store = orderPresenter.getStore(pos)
            // appendPath("") adds an empty segment, so the path ends with a slash after "dir"
            // before the query. The api, travelmode, origin and destination parameters are
            // URL-encoded by Uri.Builder.
            val uri = Uri.Builder()
                .scheme("https")
                .authority("www.google.com")
                .appendPath("maps")
                .appendPath("dir")
                .appendPath("")
                .appendQueryParameter("api", "1")
                .appendQueryParameter("travelmode", "driving")
                .appendQueryParameter(
                    "origin", CacheUtil.getInstance().orderLatitude + "," + CacheUtil.getInstance().orderLongitude
                )
                .appendQueryParameter(
                    "destination",
                    "" + store.attributes.lat.toString().toString() + "," + store.attributes.lng.toString()
                )
            val intent = Intent(Intent.ACTION_VIEW, uri.build())
            startActivity(intent)
        } else {
            storesRecyclerViewAdapter.selected = pos
            storesRecyclerViewAdapter.notifyDataSetChanged()
            storesLayoutManager.scrollToPosition(pos)

            // If the chosen row isn't the last fully visible one, it is scrolled again with an
            // offset of minus one fifth of the last fully visible row's height plus 24 dp. For
            // example, a 200 px row at density 2 gives -40 + 48 = 8 px.
            if (storesLayoutManager.findLastCompletelyVisibleItemPosition() != pos) {
                if (storesLayoutManager.findViewByPosition(storesLayoutManager.findLastCompletelyVisibleItemPosition()) != null) {
                    val offset: Int =
                        -storesLayoutManager.findViewByPosition(storesLayoutManager.findLastCompletelyVisibleItemPosition())!!.height / 5
                    storesLayoutManager.scrollToPositionWithOffset(pos, offset + it.dpToPx(24))
                }
            }

            for (marker in storeMarkers) {
                // Markers are matched by their title, which showStores set to the store's index.
                if (marker.title != null && marker.title == pos.toString()) {
                    try {
                        val store = orderPresenter.getStore(marker.title!!.toInt())
                        // The selected marker's icon is a rendered marker_store layout.
                        // createDrawableFromView turns the inflated view into a bitmap, and the
                        // anchor (0.1, 1.0) puts the point near the view's bottom-left corner.
                        val markerView: View = (it.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.marker_store, null)
                        val open: MaterialButton = markerView.findViewById<MaterialButton>(R.id.open)!!
                        open.text =
                            CacheUtil.getInstance().getTranslations("open_in_google_maps", "Open in Google Maps")
                        open.setOnClickListener {
                            val uri = Uri.Builder()
                                .scheme("https")
                                .authority("www.google.com")
                                .appendPath("maps")
                                .appendPath("dir")
                                .appendPath("")
                                .appendQueryParameter("api", "1")
                                .appendQueryParameter("travelmode", "driving")
                                .appendQueryParameter(
                                    "origin", CacheUtil.getInstance().orderLatitude + "," + CacheUtil.getInstance().orderLongitude
                                )
                                .appendQueryParameter(
                                    "destination",
                                    "" + store.attributes.lat.toString().toString() + "," + store.attributes.lng.toString()
                                )
                            try {
                                activity?.let {
                                    val intent = Intent(Intent.ACTION_VIEW, uri.build())
                                    it.startActivity(intent)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        }
                        marker.setIcon(
                            BitmapDescriptorFactory.fromBitmap(
                                it.createDrawableFromView(
                                    markerView
                                )
                            )
                        )
                        marker.setAnchor(0.1f, 1.0f)

                        // The camera centres on the selected store at zoom 11.
                        googleMap?.animateCamera(
                            CameraUpdateFactory.newLatLngZoom(
                                marker.position,
                                11f
                            )
                        )
                    } catch (e: NumberFormatException) {
                        e.printStackTrace()
                    }
                } else {
                    // Every other marker gets the unselected vector icon, anchored at its bottom
                    // centre.
                    marker.setIcon(
                        vectorDrawableToBitmapDescriptor(it, R.drawable.marker_store_unselected)
                    )
                    marker.setAnchor(0.5f, 1.0f)
                }
            }
        }
    }

    /**
     * Redraws the list, then, if the map is ready, replaces all store markers with one per store
     * titled with its index. Markers are hidden while the cached type is delivery. Finally, for
     * pickup or dine-in with a cached store, that store is reselected; if getStorePosition returns
     * -1 the selection becomes -1 with a null store, and confirm turns grey.
     */
    override fun showStores(stores: LinkedList<Store>) {
        storesRecyclerViewAdapter.notifyDataSetChanged()
        if (googleMap != null) {
            if (!storeMarkers.isEmpty()) {
                for (marker in storeMarkers) {
                    marker.remove()
                }
                storeMarkers.clear()
            }
            for (i in stores.indices) {
                val it = stores[i]
                val markerOptions =
                    MarkerOptions()
                markerOptions.title(i.toString())
                markerOptions.position(LatLng(it.attributes.lat, it.attributes.lng))
                try {
                    activity?.let { localIt ->
                        val icon =
                            vectorDrawableToBitmapDescriptor(localIt, R.drawable.marker_store_unselected)
                        if (icon != null) {
                            markerOptions.icon(icon)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                markerOptions.anchor(0.5f, 1.0f)
                // The null check above makes this assertion hold, since nothing on this path
                // clears googleMap.
                val marker = googleMap!!.addMarker(markerOptions)
                marker.isVisible = CacheUtil.getInstance().orderType != OrderType.DELIVERY
                storeMarkers.add(marker)
            }
        }
        if (CacheUtil.getInstance().orderType == OrderType.PICKUP || CacheUtil.getInstance().orderType == OrderType.DINE_IN) {
            if (CacheUtil.getInstance().orderStore != null) {

                var pos: Int =
                    orderPresenter.getStorePosition(CacheUtil.getInstance().orderStore.id)

                selectStore(
                    pos,
                    if (pos != -1) orderPresenter.getStores()[pos] else null
                )
            }
        }
    }

    /**
     * Closes dialogs and opens the cart dialog on the same presenter so the user can deal with
     * items unavailable for the new order type.
     */
    override fun showUnavailableMenuItems() {
        try {
            (activity as BaseActivity?)?.let {
                it.dismissDialogs()
                CartDialogFragment.newInstance(orderPresenter).show(
                    it.supportFragmentManager,
                    CartDialogFragment::class.java.simpleName
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * After unavailable items are removed, the presenter reapplies the order type, then the main
     * activity's cart count and the cart fragment's total are refreshed; a failing count refresh
     * doesn't stop the total refresh.
     */
    override fun deleteUnavailableItems() {
        showMessage(CacheUtil.getInstance().getTranslations("removed_item_cart_successfully", "Item removed from cart"))
        orderPresenter.setOrderType()
        try {
            var mainActivity = activity as MainActivity?
            if (mainActivity != null) {
                mainActivity.let {
                    try {
                        mainActivity.mainPresenter.getCartQuantity()
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                    mainActivity.cartFragment?.cartPresenter?.getTotalPrice(false)
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Replaces any open bookmark dialog with a new one for updateAddress; saving from it sets the
     * label and sends a non-bookmark update through the presenter.
     */
    override fun updateAddAddress(updateAddress: Address, saveAddress: android.location.Address) {
        bookmarkAddressDialogFragment?.dismiss()

        try {
            (activity as BaseActivity?)?.let {
                bookmarkAddressDialogFragment = BookmarkAddressDialogFragment(
                    orderPresenter, updateAddress,
                    object : BookmarkAddressDialogFragment.OnAction {
                        // The name is saved as the address's label; updateAddress then closes the
                        // dialog.
                        override fun onSave(name: String) {
                            updateAddress.attributes.setLabel(name)
                            orderPresenter.updateAddress(false, updateAddress)
                        }
                    }
                )
                bookmarkAddressDialogFragment!!.show(
                    it.supportFragmentManager,
                    BookmarkAddressDialogFragment::class.java.simpleName
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun updateDriver(driverPosition: LatLng) {

    }

    override fun updateMap(
        orderType: OrderType,
        startLocation: LatLng,
        endLocation: LatLng,
        bounds: LatLngBounds
    ) {

    }

    override fun callStore(store: Store) {

    }

    /**
     * The cast throws if the object isn't an OrderContract.Presenter.
     */
    override fun setPresenter(presenter: Any) {
        orderPresenter = presenter as OrderContract.Presenter
    }

    /**
     * Each label takes its text from the translation cache, with the second argument used as the
     * fallback when no translation exists.
     */
    override fun setupTranslations() {
        noCarLabel.text = CacheUtil.getInstance()
            .getTranslations(
                "no_car_chosen_yet",
                "No car chosen yet, please tap here to choose a car"
            )
        choose.text = CacheUtil.getInstance().getTranslations("choose", "CHOOSE").uppercase()
        orderTypeNoteLabel.text =
            CacheUtil.getInstance().getTranslations("note_to_driver_caps", "NOTE TO DRIVER")
        emptyAddressesTitle.text =
            CacheUtil.getInstance().getTranslations("no_previous_address_found", "No previous address found")
        emptyAddressesSubtitle.text =
            CacheUtil.getInstance().getTranslations("you_dont_have_any_addresses_saved_yet", "You don\u2019t have any address saved yet.")
        emptyAddressesMessage.text =
            CacheUtil.getInstance().getTranslations("press_on_the_button_to_add_one", "Press on the button to add one")
        emptyAdd.text =
            CacheUtil.getInstance().getTranslations("add_new_address_caps", "ADD NEW ADDRESS")
        add.text =
            CacheUtil.getInstance().getTranslations("add_a_new_address_plus", "ADD A NEW ADDRESS")
        bookmarkedAddressesLabel.text =
            CacheUtil.getInstance().getTranslations("bookmarked_addresses_caps", "BOOKMARKED ADDRESSES")
        otherAddressesLabel.text =
            CacheUtil.getInstance().getTranslations("previously_used_caps", "PREVIOUSLY USED")
        confirm.text = CacheUtil.getInstance().getTranslations("confirm_caps", "CONFIRM")
    }

    /**
     * Wires the map, the buttons and the three lists. The map arrives asynchronously. When it has
     * loaded, the camera moves to fixed coordinates at zoom 15 before location lookup starts, and
     * a 255 dp bottom padding keeps camera targets clear of the lower part of the screen. The
     * adapters and storesLayoutManager made here are needed by selectOrderType, showAddresses,
     * showStores and selectStore.
     */
    override fun setupViews() {
        val mapFragment =
            childFragmentManager.findFragmentById(R.id.order_type_map) as SupportMapFragment
        mapFragment.getMapAsync(object : OnMapReadyCallback {
            override fun onMapReady(map: GoogleMap) {
                googleMap = map
                map.uiSettings.isCompassEnabled = false
                googleMap?.uiSettings?.isZoomControlsEnabled = false
                googleMap?.uiSettings?.isMapToolbarEnabled = false
                googleMap?.setOnMapLoadedCallback(object : GoogleMap.OnMapLoadedCallback {
                    override fun onMapLoaded() {
                        googleMap?.animateCamera(
                            CameraUpdateFactory.newLatLngZoom(
                                LatLng( 24.7193534, 46.4861749),
                                15f
                            )
                        )


                        initializeLocation()
                        try {
                            (activity as MainActivity?)?.let {
                                googleMap?.setPadding(0, 0, 0, it.dpToPx(255))
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                })
                // Returning true consumes every marker tap, so the map's own behaviour (info
                // window and camera move) never runs.
                googleMap?.setOnMarkerClickListener(object: GoogleMap.OnMarkerClickListener{
                    override fun onMarkerClick(marker: Marker): Boolean {
                        try {
                            // The location marker has no title; only store markers carry a position
                            if (!marker.title.isNullOrEmpty()) {
                                val pos = marker.title!!.toInt()
                                // The first tap on a store marker selects it; a second tap on the
                                // same marker opens directions through showStore(true, pos).
                                if (storesRecyclerViewAdapter.selected == pos) {
                                    showStore(true, pos)
                                } else {
                                    selectStore(
                                        pos,
                                        orderPresenter.getStore(pos)
                                    )
                                }
                            }
                        } catch (e: NumberFormatException) {
                            e.printStackTrace()
                        }
                        return true
                    }

                })
            }
        })
        // Each tap reruns the settings check and location lookup.
        location.setOnClickListener {
            initializeLocation()
        }
        // The empty-state button reuses the add button's handler, so both open the same screen
        // with the same extras.
        emptyAdd.setOnClickListener {
            add.performClick()
        }
        // Opens the add-address screen, passing on the three flags read from the arguments.
        add.setOnClickListener {
            Log.e("AAAAGOTOADdress","AAA")
            try {
                activity?.let {
                    val intent = Intent(it, AddressesActivity::class.java)
                    intent.putExtra("home", home)
                    intent.putExtra("menu", menu)
                    intent.putExtra("cart", cart)
                    startActivity(intent)
                    it.overridePendingTransition(
                        AnimUtil.inF(),
                        AnimUtil.inS()
                    )
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        (activity as BaseActivity?)?.let{
            // If anything here throws, the lateinit adapters stay unset and later calls that use
            // them will fail.
            try {
                bookmarkedAddressesRecyclerView.layoutManager =
                    LinearLayoutManager(it, RecyclerView.VERTICAL, false)
                bookmarkedAddressesAdapter = AddressesRecyclerViewAdapter(it, orderPresenter, true, false)
                bookmarkedAddressesRecyclerView.adapter = bookmarkedAddressesAdapter

                otherAddressesRecyclerView.layoutManager =
                    LinearLayoutManager(it, RecyclerView.VERTICAL, false)
                otherAddressesAdapter = AddressesRecyclerViewAdapter(it, orderPresenter, false, false)
                otherAddressesRecyclerView.adapter = otherAddressesAdapter

                storesLayoutManager =
                    LinearLayoutManager(it, RecyclerView.VERTICAL, false)
                storesRecyclerView.layoutManager = storesLayoutManager
                storesRecyclerViewAdapter =
                    StoresRecyclerViewAdapter(it, orderPresenter)
                storesRecyclerView.adapter = storesRecyclerViewAdapter
                // The confirm button gets an OrderTypeContinueListener built with this fragment
                // and the activity.
                confirm.setOnClickListener(OrderTypeContinueListener(this@OrderTypeFragment, it))

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * A click listener holding the fragment and the activity it was built with. A click does
     * nothing until a store is selected.
     */
    internal class ConfirmClickListener(fragment: OrderTypeFragment, activity: BaseActivity) :
        View.OnClickListener {
        private val activity = activity
        private val fragment: OrderTypeFragment

        init {
            this.fragment = fragment
        }

        /**
         * When a store is selected, it clears the curbside car unless the cached type is curbside,
         * closes dialogs, logs the cached store's name under "Pickup", "CurbSide" or otherwise
         * "DineIn", and lets the host go back.
         */
        override fun onClick(v: View) {
            if (fragment.storesRecyclerViewAdapter.selected != -1) {

                if (CacheUtil.getInstance().orderType != OrderType.CURBSIDE) {
                    CacheUtil.getInstance()
                        .setCurbsideCar(null)
                }

                activity.dismissDialogs()

                val analyticMap = hashMapOf<String, String>()
                if (CacheUtil.getInstance().orderType == OrderType.PICKUP) {
                    analyticMap["Pickup"] = CacheUtil.getInstance().orderStore.attributes.name
                } else if (CacheUtil.getInstance().orderType == OrderType.CURBSIDE) {
                    analyticMap["CurbSide"] = CacheUtil.getInstance().orderStore.attributes.name
                } else {
                    analyticMap["DineIn"] = CacheUtil.getInstance().orderStore.attributes.name
                }

                fragment.logEvent("OrderTypeSelection", analyticMap, null, 0.0)
                fragment.activity?.let{it.onBackPressed()}
            }
        }

    }
}
