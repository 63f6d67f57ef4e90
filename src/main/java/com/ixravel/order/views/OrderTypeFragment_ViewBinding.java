/*
 * Binds OrderTypeFragment's view fields in a single pass in its constructor. Each one is found
 * under source by resource id, cast to its declared class and assigned. Every call is a required
 * lookup. The view tree passed as source must therefore contain each id at once, including both
 * the curbside and non-curbside layouts and every car detail view. unbind is empty, so the fields
 * keep their views after it is called.
 */
package com.ixravel.order.views;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.carbless.android.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Has no fields; it exists only to populate the fragment's fields and to be held as an Unbinder.
 */
public class OrderTypeFragment_ViewBinding implements Unbinder {

    /**
     * Statements run top to bottom. The first id that is missing or has the wrong class throws,
     * leaving every later field unassigned. The quoted name in each call appears only in that
     * failure's message.
     */
    public OrderTypeFragment_ViewBinding(final OrderTypeFragment target, View source) {
        target.typesContainer = Utils.castView(Utils.findRequiredView(source, R.id.types_container, "field 'typesContainer'"), R.id.types_container, "field 'typesContainer'", LinearLayout.class);
        target.emptyAddresses = Utils.castView(Utils.findRequiredView(source, R.id.empty_addresses, "field 'emptyAddresses'"), R.id.empty_addresses, "field 'emptyAddresses'", LinearLayout.class);
        // This uses the same sliding_panel id as the activity binding. The lookup is scoped to
        // this source view, so the fragment gets its own panel.
        target.slidingPanel = Utils.castView(Utils.findRequiredView(source, R.id.sliding_panel, "field 'slidingPanel'"), R.id.sliding_panel, "field 'slidingPanel'", SlidingUpPanelLayout.class);
        target.orderTypeContainer = Utils.castView(Utils.findRequiredView(source, R.id.order_type_container, "field 'orderTypeContainer'"), R.id.order_type_container, "field 'orderTypeContainer'", RelativeLayout.class);
        // The note container must be a MaterialCardView; a plain CardView here would fail the
        // cast.
        target.orderTypeNoteContainer = Utils.castView(Utils.findRequiredView(source, R.id.order_type_note_container, "field 'orderTypeNoteContainer'"), R.id.order_type_note_container, "field 'orderTypeNoteContainer'", MaterialCardView.class);
        target.orderTypeLabel = Utils.castView(Utils.findRequiredView(source, R.id.order_type_label, "field 'orderTypeLabel'"), R.id.order_type_label, "field 'orderTypeLabel'", TextView.class);
        target.orderTypeLocation = Utils.castView(Utils.findRequiredView(source, R.id.order_type_location, "field 'orderTypeLocation'"), R.id.order_type_location, "field 'orderTypeLocation'", TextView.class);
        target.orderTypeNoteLabel = Utils.castView(Utils.findRequiredView(source, R.id.order_type_note_label, "field 'orderTypeNoteLabel'"), R.id.order_type_note_label, "field 'orderTypeNoteLabel'", TextView.class);
        target.orderTypeNote = Utils.castView(Utils.findRequiredView(source, R.id.order_type_note, "field 'orderTypeNote'"), R.id.order_type_note, "field 'orderTypeNote'", TextView.class);
        target.emptyAddressesTitle = Utils.castView(Utils.findRequiredView(source, R.id.empty_addresses_title, "field 'emptyAddressesTitle'"), R.id.empty_addresses_title, "field 'emptyAddressesTitle'", TextView.class);
        target.emptyAddressesSubtitle = Utils.castView(Utils.findRequiredView(source, R.id.empty_addresses_subtitle, "field 'emptyAddressesSubtitle'"), R.id.empty_addresses_subtitle, "field 'emptyAddressesSubtitle'", TextView.class);
        target.emptyAddressesMessage = Utils.castView(Utils.findRequiredView(source, R.id.empty_addresses_message, "field 'emptyAddressesMessage'"), R.id.empty_addresses_message, "field 'emptyAddressesMessage'", TextView.class);
        target.bookmarkedAddressesLabel = Utils.castView(Utils.findRequiredView(source, R.id.bookmarked_addresses_label, "field 'bookmarkedAddressesLabel'"), R.id.bookmarked_addresses_label, "field 'bookmarkedAddressesLabel'", TextView.class);
        target.otherAddressesLabel = Utils.castView(Utils.findRequiredView(source, R.id.other_addresses_label, "field 'otherAddressesLabel'"), R.id.other_addresses_label, "field 'otherAddressesLabel'", TextView.class);
        target.deliveryContainer = Utils.castView(Utils.findRequiredView(source, R.id.delivery_container, "field 'deliveryContainer'"), R.id.delivery_container, "field 'deliveryContainer'", ConstraintLayout.class);
        // emptyAdd, add and confirm are cast to the base Button class. A MaterialButton in the
        // layout also passes, because it extends Button.
        target.emptyAdd = Utils.castView(Utils.findRequiredView(source, R.id.empty_add, "field 'emptyAdd'"), R.id.empty_add, "field 'emptyAdd'", Button.class);
        target.add = Utils.castView(Utils.findRequiredView(source, R.id.add, "field 'add'"), R.id.add, "field 'add'", Button.class);
        target.confirm = Utils.castView(Utils.findRequiredView(source, R.id.confirm, "field 'confirm'"), R.id.confirm, "field 'confirm'", Button.class);
        // The location control must be the Material FloatingActionButton. An ImageButton with the
        // same id would throw.
        target.location = Utils.castView(Utils.findRequiredView(source, R.id.location, "field 'location'"), R.id.location, "field 'location'", FloatingActionButton.class);
        // nestedScrollView must be a NestedScrollView or a subclass; a framework ScrollView under
        // this id fails the cast.
        target.nestedScrollView = Utils.castView(Utils.findRequiredView(source, R.id.nested_scroll_view, "field 'nestedScrollView'"), R.id.nested_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
        // The non-curbside and curbside layouts are both required lookups, so the layout must
        // contain both, whichever one the fragment shows.
        target.nonCurbsideLayout = Utils.castView(Utils.findRequiredView(source, R.id.non_curbside_layout, "field 'nonCurbsideLayout'"), R.id.non_curbside_layout, "field 'nonCurbsideLayout'", LinearLayout.class);
        target.curbsideLayout = Utils.castView(Utils.findRequiredView(source, R.id.curbside_layout, "field 'curbsideLayout'"), R.id.curbside_layout, "field 'curbsideLayout'", ConstraintLayout.class);
        // The bookmarked, other-address and store lists use three distinct RecyclerView ids, and
        // each must be present.
        target.bookmarkedAddressesRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.bookmarked_addresses_recycler_view, "field 'bookmarkedAddressesRecyclerView'"), R.id.bookmarked_addresses_recycler_view, "field 'bookmarkedAddressesRecyclerView'", RecyclerView.class);
        target.otherAddressesRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.other_addresses_recycler_view, "field 'otherAddressesRecyclerView'"), R.id.other_addresses_recycler_view, "field 'otherAddressesRecyclerView'", RecyclerView.class);
        target.storesRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.stores_recycler_view, "field 'storesRecyclerView'"), R.id.stores_recycler_view, "field 'storesRecyclerView'", RecyclerView.class);

        // choose and noCarLabel accept any TextView subclass, such as a Button, since Button
        // extends TextView.
        target.choose = Utils.castView(Utils.findRequiredView(source, R.id.choose, "field 'choose'"), R.id.choose, "field 'choose'", TextView.class);
        target.noCarLabel = Utils.castView(Utils.findRequiredView(source, R.id.no_car_label, "field 'noCarLabel'"), R.id.no_car_label, "field 'noCarLabel'", TextView.class);

        // The field name colorImage differs from its id color_image_selected. Renaming the id
        // means updating both references in this call, while the quoted string keeps the field
        // name.
        target.colorImage = Utils.castView(Utils.findRequiredView(source, R.id.color_image_selected, "field 'colorImage'"), R.id.color_image_selected, "field 'colorImage'", CircleImageView.class);
        // colorImage and makerImage must be the third-party CircleImageView; a plain ImageView
        // under these ids fails the cast.
        target.makerImage = Utils.castView(Utils.findRequiredView(source, R.id.maker_image, "field 'makerImage'"), R.id.maker_image, "field 'makerImage'", CircleImageView.class);
        target.makerOtherText = Utils.castView(Utils.findRequiredView(source, R.id.maker_other_text, "field 'makerOtherText'"), R.id.maker_other_text, "field 'makerOtherText'", TextView.class);
        // plateNumber, like makerOtherText above, is only a TextView here, so an editable subclass
        // in the layout would also pass.
        target.plateNumber = Utils.castView(Utils.findRequiredView(source, R.id.plate_number, "field 'plateNumber'"), R.id.plate_number, "field 'plateNumber'", TextView.class);

        // makerColor and carColor are cast to FrameLayout, so each id must name a FrameLayout or
        // one of its subclasses.
        target.makerColor = Utils.castView(Utils.findRequiredView(source, R.id.maker_color, "field 'makerColor'"), R.id.maker_color, "field 'makerColor'", FrameLayout.class);
        target.carColor = Utils.castView(Utils.findRequiredView(source, R.id.car_color, "field 'carColor'"), R.id.car_color, "field 'carColor'", FrameLayout.class);

    }

    /**
     * Empty body, as in the activity binding: nothing is detached, and the fragment's fields still
     * point at the bound views.
     */
    @Override
    public void unbind() {
    }
}
