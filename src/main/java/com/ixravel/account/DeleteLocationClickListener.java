/*
 * Asks the user to confirm deleting one saved address and, on confirmation, hands that address to
 * the row's presenter for deletion. The holder and the address are fixed at construction, so each
 * row needs its own listener.
 */
package com.ixravel.account;

import android.content.DialogInterface;
import android.view.View;

import com.ixravel.base.BaseActivity;
import com.ixravel.solosdk.api.models.objects.Address;
import com.ixravel.util.CacheUtil;

public class DeleteLocationClickListener implements View.OnClickListener {
    private final LocationViewHolder holder;
    private final Address location;

    public DeleteLocationClickListener(final LocationViewHolder holder, final Address location) {
        this.holder = holder;
        this.location = location;
    }

    @Override
    public void onClick(View v) {
        ((BaseActivity) holder.itemView.getContext()).showAlertDialog("",
                CacheUtil.getInstance().getTranslations("are_you_sure_you_want_to_delete_address", "Are you sure you want to delete this address?"),
                CacheUtil.getInstance().getTranslations("delete"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismiss first so that the loading dialog is the only one showing while the
                // presenter deletes.
                dialog.dismiss();
                ((BaseActivity) holder.itemView.getContext()).showLoadingDialog();
                holder.accountPresenter.deleteLocation(location);
            }
        }, CacheUtil.getInstance().getTranslations("cancel"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }
}
