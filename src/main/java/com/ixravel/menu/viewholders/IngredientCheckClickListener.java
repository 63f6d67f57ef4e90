/*
 * Forwards a click to the holder's callback with the check box's current state and the ingredient
 * captured at construction.
 */
package com.ixravel.menu.viewholders;

import android.view.View;

import com.ixravel.solosdk.api.models.objects.Ingredient;

public class IngredientCheckClickListener implements View.OnClickListener {
    public final IngredientViewHolder viewHolder;
    public final Ingredient ingredient;

    public IngredientCheckClickListener(IngredientViewHolder viewHolder, Ingredient ingredient) {
        this.viewHolder = viewHolder;
        this.ingredient = ingredient;
    }

    public void onClick(View view) {
        if (this.viewHolder.onCheckedChanged != null) {
            // No toggle happens here: when this listener sits on the CheckBox itself, the box has
            // already flipped before onClick runs, so isChecked holds the new state.
            this.viewHolder.onCheckedChanged.onCheckedChanged(this.viewHolder.check.isChecked(), this.ingredient);
        }
    }
}
