/*
 * Looks up each view of the nutrition facts dialog's layout by id and assigns it, cast to its
 * widget type, to the matching field of NutritionFactsDialogFragment when the object is
 * constructed. Utils.findRequiredView throws if an id is missing from the source tree, and
 * Utils.castView throws if the found view has another type, so a mismatched layout fails at bind
 * time instead of at first use. unbind has an empty body, so the fragment's fields keep their
 * views afterwards.
 */
package com.ixravel.subscription.subhome.views;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.carbless.android.R;

public class NutritionFactsDialogFragment_ViewBinding implements Unbinder {
  /**
   * source must be the inflated root that contains all eleven ids, and each target field must be
   * reachable from this package, since it is assigned directly rather than through a setter.
   */
  public NutritionFactsDialogFragment_ViewBinding(NutritionFactsDialogFragment target,
      View source) {
    target.card = Utils.castView(Utils.findRequiredView(source, R.id.card, "field 'card'"), R.id.card, "field 'card'", CardView.class);
    target.container = Utils.castView(Utils.findRequiredView(source, R.id.container, "field 'container'"), R.id.container, "field 'container'", ConstraintLayout.class);
    target.carbsValue = Utils.castView(Utils.findRequiredView(source, R.id.carbs_value, "field 'carbsValue'"), R.id.carbs_value, "field 'carbsValue'", AppCompatTextView.class);
    target.carbsLabel = Utils.castView(Utils.findRequiredView(source, R.id.carbs_label, "field 'carbsLabel'"), R.id.carbs_label, "field 'carbsLabel'", AppCompatTextView.class);
    target.fatsValue = Utils.castView(Utils.findRequiredView(source, R.id.fats_value, "field 'fatsValue'"), R.id.fats_value, "field 'fatsValue'", AppCompatTextView.class);
    target.fatsLabel = Utils.castView(Utils.findRequiredView(source, R.id.fats_label, "field 'fatsLabel'"), R.id.fats_label, "field 'fatsLabel'", AppCompatTextView.class);
    target.proteinValue = Utils.castView(Utils.findRequiredView(source, R.id.protein_value, "field 'proteinValue'"), R.id.protein_value, "field 'proteinValue'", AppCompatTextView.class);
    target.proteinLabel = Utils.castView(Utils.findRequiredView(source, R.id.protein_label, "field 'proteinLabel'"), R.id.protein_label, "field 'proteinLabel'", AppCompatTextView.class);
    target.caloriesValue = Utils.castView(Utils.findRequiredView(source, R.id.calories_value, "field 'caloriesValue'"), R.id.calories_value, "field 'caloriesValue'", AppCompatTextView.class);
    target.caloriesLabel = Utils.castView(Utils.findRequiredView(source, R.id.calories_label, "field 'caloriesLabel'"), R.id.calories_label, "field 'caloriesLabel'", AppCompatTextView.class);
    target.titleNutrition = Utils.castView(Utils.findRequiredView(source, R.id.title_nutrition, "field 'titleNutrition'"), R.id.title_nutrition, "field 'titleNutrition'", AppCompatTextView.class);
  }

  /**
   * The empty body keeps no reference to the target and clears nothing, so calling it more than
   * once never throws, unlike SubscriptionHomeFragment_ViewBinding.unbind.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
