/*
 * Turns a failed Google Play services task into a message on the presenter's view. Only
 * ApiException failures are reported, as "Place not found: " followed by the status code, a space
 * and the exception message, for example "Place not found: 9011 ...". Any other exception type is
 * ignored without a message.
 */
package com.ixravel.addresses;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnFailureListener;

public final class AddressesPresenterOnFailureListener implements OnFailureListener {
  public final AddressesPresenter presenter;

  public AddressesPresenterOnFailureListener(AddressesPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void onFailure(Exception exception) {
    AddressesPresenter this_ = this.presenter;
    if (exception instanceof ApiException) {
      int statusCode = ((ApiException) exception).getStatusCode();
      exception.getMessage();
      StringBuilder sb = new StringBuilder();
      sb.append("Place not found: ");
      sb.append(statusCode);
      sb.append(" ");
      sb.append(exception.getMessage());
      this_.addressesView.showMessage(sb.toString());
    }
  }
}
