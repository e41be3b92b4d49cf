/*
 * Work request made by its nested builder. buildInternal rejects backoff criteria when the
 * constraints require device idle. Otherwise it wraps the builder's id, work spec and tags in a
 * new request. The no-argument builder constructor always throws, so builders come from the Class
 * constructor.
 */
package tracing;

import java.util.LinkedHashSet;
import java.util.UUID;

import model.WorkSpec;

public final class OneTimeWorkRequest extends WorkRequest {
    public OneTimeWorkRequest(UUID uuid, WorkSpec workSpec, LinkedHashSet linkedHashSet) {
        super(uuid, workSpec, linkedHashSet);
    }

    public static final class OneTimeWorkRequestBuilder extends WorkRequestBuilder {
        public OneTimeWorkRequestBuilder(Class workerClass) {
            super(workerClass);
        }

        /** Not meant to be called; always throws. */
        public OneTimeWorkRequestBuilder() {
            super(null);
            throw null;
        }

        @Override
        public WorkRequestBuilder getThisObject() {
            return this;
        }

        @Override
        public WorkRequest buildInternal() {
            // For example, backoff set and idle required throws IllegalArgumentException. If
            // either is false, the request is built.
            if (this.backoffCriteriaSet && this.workSpec.constraints.requiresDeviceIdle) {
                throw new IllegalArgumentException("Cannot set backoff criteria on an idle mode job".toString());
            } else {
                // Passes the builder's own id, spec and tag set to the new request.
                return new OneTimeWorkRequest(this.id, this.workSpec, this.tags);
            }
        }
    }
}
