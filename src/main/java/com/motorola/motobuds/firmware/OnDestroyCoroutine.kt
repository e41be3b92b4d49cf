/*
 * Suspends the caller until the given job completes, whether it finishes normally, fails or is
 * cancelled.
 */
package com.motorola.motobuds.firmware

import kotlinx.coroutines.Job

internal suspend fun onDestroyCoroutine(job: Job) {
    job.join()
}
