/*
 * Holds the views of one saved-address row and the presenter that acts on it. It implements
 * AccountContract.View so it can be handed to the presenter, but only setPresenter has a body and
 * every other contract method is empty. LocationsRecyclerViewAdapter creates it and passes it to
 * the presenter's onBindLocationItemViewAtPosition to be filled.
 */
package com.ixravel.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.carbless.android.R;

import com.ixravel.solosdk.api.models.objects.Address;

import java.util.HashMap;
import java.util.LinkedList;

public class LocationViewHolder extends RecyclerView.ViewHolder implements AccountContract.View {
    public LocationViewHolder(AccountContract.Presenter accountPresenter, boolean isEdit, View itemView) {
        super(itemView);
        // ButterKnife.bind fills the @BindView fields through LocationViewHolder_ViewBinding, so
        // the delete line below must stay after it or delete is still null.
        ButterKnife.bind(this, itemView);
        // With isEdit false the delete icon is GONE and takes no space in the row.
        this.delete.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        this.accountPresenter = accountPresenter;
    }

    @BindView(R.id.type)
    public TextView type;
    @BindView(R.id.address)
    public TextView address;
    @BindView(R.id.zip)
    public TextView zip;
    @BindView(R.id.delete)
    public ImageView delete;

    /**
     * Set by the constructor or by setPresenter; DeleteLocationClickListener reads it to delete
     * the row's address.
     */
    public AccountContract.Presenter accountPresenter;

    @Override
    public void setPresenter(Object presenter) {
        // Anything other than an AccountContract.Presenter throws ClassCastException here.
        this.accountPresenter = (AccountContract.Presenter) presenter;

    }

    @Override
    public void setupViews() {

    }

    @Override
    public void setupTranslations() {

    }

    @Override
    public void setupFonts() {

    }

    @Override
    public void showCustomer(String firstName, String lastName, String phone, String email, String provider) {

    }

    @Override
    public void showEmail(boolean show) {

    }

    @Override
    public void showPassword(boolean show) {

    }

    @Override
    public void showLocations(LinkedList<Address> locations) {

    }

    @Override
    public void hideLocations() {

    }

    @Override
    public void logEvent(String eventName, HashMap<String, String> attributes, String metricName, double value) {

    }

    @Override
    public void showErrorEmail(String error) {

    }

    @Override
    public void showErrorPhoneNumber(String error) {

    }

    @Override
    public void showErrorFirstName(String error) {

    }

    @Override
    public void showErrorLastName(String error) {

    }

    @Override
    public void showErrorConfirmPassword(String error) {

    }

    @Override
    public void showErrorNewPassword(String error) {

    }
    @Override
    public void showErrorConfirmNewPassword(String error) {

    }

    @Override
    public void showPasswordUpdated() {

    }

    @Override
    public void showAccount() {

    }

    @Override
    public void showError(String error) {


    }

    @Override
    public void showMessage(String message) {

    }
}
