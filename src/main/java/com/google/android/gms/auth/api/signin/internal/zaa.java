/*
 * Rebuilds a GoogleSignInOptionsExtensionParcelable from a SafeParcel-encoded Parcel.
 * createFromParcel reads field headers up to the end position taken from the object header, then
 * hands the two ints and the Bundle to the constructor. newArray supplies typed arrays.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class zaa implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Fields missing from the parcel keep these defaults: 0 for both ints and null for the
        // bundle.
        int field1Value = 0;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        Bundle bundle = null;
        int field2Value = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The low 16 bits of each header are the field id, and the full header is passed on so
            // the reader can find that field's length.
            int fieldId = 65535 & readInt;
            if (fieldId == 1) {
                field1Value = SafeParcelReader.readInt(parcel, readInt);
            } else if (fieldId == 2) {
                field2Value = SafeParcelReader.readInt(parcel, readInt);
            } else if (fieldId != 3) {
                SafeParcelReader.skipUnknownField(parcel, readInt);
            } else {
                bundle = SafeParcelReader.createBundle(parcel, readInt);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new GoogleSignInOptionsExtensionParcelable(field1Value, field2Value, bundle);
    }

    @Override
    public final Object[] newArray(int size) {
        return new GoogleSignInOptionsExtensionParcelable[size];
    }
}
