/*
 * Looks up each view of the menu item layout by resource id inside the given root view and assigns
 * it to the matching field of a MenuItemFragment. All of the work happens in one pass in the
 * constructor, so the fragment's fields can only be used after it has run. The layout passed as
 * source must contain every listed id. Each lookup pairs findRequiredView with castView, so a
 * missing id or a view of an unexpected class fails at construction rather than later when the
 * field is used.
 */
package com.ixravel.menu.views;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.addisonelliott.segmentedbutton.SegmentedButton;
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.carbless.android.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.nex3z.flowlayout.FlowLayout;

/**
 * Binding happens only in the constructor; this object keeps no reference to the target or to the
 * source view.
 */
public class MenuItemFragment_ViewBinding implements Unbinder {

    /**
     * Expects source to be the inflated layout holding all twenty-three ids. If any one is absent,
     * findRequiredView throws, and the quoted field text tells which field failed.
     */
    public MenuItemFragment_ViewBinding(MenuItemFragment target, View source) {

        // The quoted string only feeds the error message. The id given to castView repeats the
        // looked-up id so that a type mismatch reports the right resource.
        target.coordinatorLayout = Utils.castView(Utils.findRequiredView(source, R.id.coordinator_layout, "field 'coordinatorLayout'"), R.id.coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
        target.footer = Utils.castView(Utils.findRequiredView(source, R.id.footer, "field 'footer'"), R.id.footer, "field 'footer'", ConstraintLayout.class);
        target.image = Utils.castView(Utils.findRequiredView(source, R.id.image, "field 'image'"), R.id.image, "field 'image'", ImageView.class);
        target.favorite = Utils.castView(Utils.findRequiredView(source, R.id.favorite, "field 'favorite'"), R.id.favorite, "field 'favorite'", FloatingActionButton.class);
        target.allergensContainer = Utils.castView(Utils.findRequiredView(source, R.id.allergens_container, "field 'allergensContainer'"), R.id.allergens_container, "field 'allergensContainer'", FlowLayout.class);
        target.name = Utils.castView(Utils.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'", TextView.class);
        target.calories = Utils.castView(Utils.findRequiredView(source, R.id.calories, "field 'calories'"), R.id.calories, "field 'calories'", TextView.class);
        target.description = Utils.castView(Utils.findRequiredView(source, R.id.description, "field 'description'"), R.id.description, "field 'description'", TextView.class);
        target.total = Utils.castView(Utils.findRequiredView(source, R.id.total, "field 'total'"), R.id.total, "field 'total'", TextView.class);
        target.sizesLabel = Utils.castView(Utils.findRequiredView(source, R.id.sizes_label, "field 'sizesLabel'"), R.id.sizes_label, "field 'sizesLabel'", TextView.class);
        target.ingredientsLabel = Utils.castView(Utils.findRequiredView(source, R.id.ingredients_label, "field 'ingredientsLabel'"), R.id.ingredients_label, "field 'ingredientsLabel'", TextView.class);
        target.quantity = Utils.castView(Utils.findRequiredView(source, R.id.quantity, "field 'quantity'"), R.id.quantity, "field 'quantity'", TextView.class);
        // The sizes card, the segmented group, its three fixed segment buttons and a separate
        // sizes RecyclerView are all required, so the layout must define every one of them
        // whichever the fragment later shows.
        target.sizesCard = Utils.castView(Utils.findRequiredView(source, R.id.sizes_card, "field 'sizesCard'"), R.id.sizes_card, "field 'sizesCard'", MaterialCardView.class);
        target.sizesSegmented = Utils.castView(Utils.findRequiredView(source, R.id.sizes_segmented, "field 'sizesSegmented'"), R.id.sizes_segmented, "field 'sizesSegmented'", SegmentedButtonGroup.class);
        target.sizeFirst = Utils.castView(Utils.findRequiredView(source, R.id.size_first, "field 'sizeFirst'"), R.id.size_first, "field 'sizeFirst'", SegmentedButton.class);
        target.sizeSecond = Utils.castView(Utils.findRequiredView(source, R.id.size_second, "field 'sizeSecond'"), R.id.size_second, "field 'sizeSecond'", SegmentedButton.class);
        target.sizeThird = Utils.castView(Utils.findRequiredView(source, R.id.size_third, "field 'sizeThird'"), R.id.size_third, "field 'sizeThird'", SegmentedButton.class);
        target.sizesRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.sizes_recycler_view, "field 'sizesRecyclerView'"), R.id.sizes_recycler_view, "field 'sizesRecyclerView'", RecyclerView.class);
        target.modifierGroupsRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.modifier_groups_recycler_view, "field 'modifierGroupsRecyclerView'"), R.id.modifier_groups_recycler_view, "field 'modifierGroupsRecyclerView'", RecyclerView.class);
        target.ingredientsRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.ingredients_recycler_view, "field 'ingredientsRecyclerView'"), R.id.ingredients_recycler_view, "field 'ingredientsRecyclerView'", RecyclerView.class);
        // minus, plus and add are bound only as views; no click listeners are attached in this
        // class.
        target.minus = Utils.castView(Utils.findRequiredView(source, R.id.minus, "field 'minus'"), R.id.minus, "field 'minus'", ImageButton.class);
        target.plus = Utils.castView(Utils.findRequiredView(source, R.id.plus, "field 'plus'"), R.id.plus, "field 'plus'", ImageButton.class);
        target.add = Utils.castView(Utils.findRequiredView(source, R.id.add, "field 'add'"), R.id.add, "field 'add'", MaterialButton.class);
    }

    public void unbind() {
    }
}
