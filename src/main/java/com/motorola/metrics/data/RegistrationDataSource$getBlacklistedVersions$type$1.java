/*
 * Captures the generic type List of BlackListedVersion, so Gson can deserialize a JSON array into
 * that list.
 */
package com.motorola.metrics.data;

import com.google.gson.reflect.TypeToken;
import com.motorola.metrics.models.BlackListedVersion;

import java.util.List;

public final class RegistrationDataSource$getBlacklistedVersions$type$1 extends TypeToken<List<? extends BlackListedVersion>> {
}
