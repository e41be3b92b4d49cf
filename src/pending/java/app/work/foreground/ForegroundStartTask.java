/*
 * Runnable that starts constraint tracking for one work id. It looks the id up in the tracker
 * under the tracker's lock and takes the record's WorkSpec. Only when that spec is constrained
 * does it, synchronized on l, put the spec into o and the result of
 * WorkConstraints.trackConstraints into p. Both entries use the key
 * CdsUtil.convertBounds(workSpec).
 */
package app.work.foreground;

import androidx.work.impl.foreground.SystemForegroundDispatcher;

import app.coroutines.timeout.CoroutineDispatcher;

import app.cds.CdsUtil;
import workimpl.Function2;
import workimpl.WorkRecord;

import app.constraints.WorkConstraints;

import workspec.WorkSpec;

public final class ForegroundStartTask implements Runnable {
    public final SystemForegroundDispatcher foregroundProcessor;
    public final String workSpecId;

    public ForegroundStartTask(SystemForegroundDispatcher foregroundProcessor, String workSpecId) {
        this.foregroundProcessor = foregroundProcessor;
        this.workSpecId = workSpecId;
    }

    @Override
    public final void run() {
        Function2 tracker = this.foregroundProcessor.j.tracker;
        String str = this.workSpecId;
        WorkSpec workSpec = null;
        synchronized (tracker.lock) {
            WorkRecord record = tracker.find(str);
            if (record != null) {
                workSpec = record.workSpec;
            }
        }
        // An unknown id or an unconstrained spec does nothing, and the tracker lock is released
        // before l is taken, so the two locks are never held at once.
        if (workSpec != null && workSpec.isConstrained()) {
            synchronized (this.foregroundProcessor.l) {
                this.foregroundProcessor.o.put(CdsUtil.convertBounds(workSpec), workSpec);
                SystemForegroundDispatcher foregroundProcessor = this.foregroundProcessor;
                CoroutineDispatcher tracking = WorkConstraints.trackConstraints(foregroundProcessor.q, workSpec, foregroundProcessor.k.getExecutor(), this.foregroundProcessor);
                this.foregroundProcessor.p.put(CdsUtil.convertBounds(workSpec), tracking);
            }
        }
    }
}
