/*
 * Turns a click on a view other than the box into a check change: it flips the holder's box, then
 * reports the new state and the ingredient to the holder's callback.
 */
package com.ixravel.menu.viewholders;

import android.view.View;

import com.ixravel.solosdk.api.models.objects.Ingredient;

public class IngredientToggleClickListener implements View.OnClickListener {
    public final IngredientViewHolder viewHolder;
    public final Ingredient ingredient;

    public IngredientToggleClickListener(IngredientViewHolder viewHolder, Ingredient ingredient) {
        this.viewHolder = viewHolder;
        this.ingredient = ingredient;
    }

    public void onClick(View view) {
        if (this.viewHolder.onCheckedChanged != null) {
            // The toggle must come before the read so the callback gets the flipped value; with no
            // callback set, the box is left unchanged.
            this.viewHolder.check.toggle();
            this.viewHolder.onCheckedChanged.onCheckedChanged(this.viewHolder.check.isChecked(), this.ingredient);
        }
    }
}
