/*
 * Wraps one JSON query string so it can cross to the assistant's service in a Parcel.
 */
package com.motorola.uxcore.sdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A query for the assistant's service (UxCoreService.sendQuery): the QueryRequest as JSON.
 */
public final class QueryRequestParcelable implements Parcelable {

    public final String request;

    public QueryRequestParcelable(String request) {
        this.request = request;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The string is the parcel's only content, so the reading side must read exactly one
        // string.
        dest.writeString(request);
    }
}
