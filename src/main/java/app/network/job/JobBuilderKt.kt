/*
 * Sets the network a job needs on the given JobInfo builder.
 */
package app.network.job

import android.app.job.JobInfo
import android.net.NetworkRequest

public fun applyRequiredNetwork(
    builder: JobInfo.Builder,
    request: NetworkRequest?
) {
    builder.setRequiredNetwork(request)
}
