/*
 * Holds the client key and builder used to register the Phenotype API, and builds content-provider
 * URIs under the phenotype authority. The static block checks that both constants are set when the
 * class loads.
 */
package com.google.android.gms.phenotype;

import android.net.Uri;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.phenotype.zze;

public final class Phenotype {
    public static final Api.ClientKey<zze> CLIENT_KEY = new Api.ClientKey<>();
    public static final Api.AbstractClientBuilder<zze, Api.ApiOptions.NoOptions> CLIENT_BUILDER = new zzl();

    static {
        Preconditions.checkNotNull(CLIENT_BUILDER, "Cannot construct an Api with a null ClientBuilder");
        Preconditions.checkNotNull(CLIENT_KEY, "Cannot construct an Api with a null ClientKey");
    }

    public static Uri getContentProviderUri(String path) {
        // The path is URI-encoded before being appended, so for example "a b" becomes "a%20b". An
        // empty encoded path yields just the base URI.
        String encoded = String.valueOf(Uri.encode(path));
        return Uri.parse(encoded.length() != 0 ? "content://com.google.android.gms.phenotype/".concat(encoded) : new String("content://com.google.android.gms.phenotype/"));
    }
}
