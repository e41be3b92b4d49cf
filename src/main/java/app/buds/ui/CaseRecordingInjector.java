/*
 * Lets the dependency graph inject fields into a CaseRecordingFragment.
 */
package app.buds.ui;

import com.motorola.motobuds.ui.fragment.CaseRecordingFragment;

public interface CaseRecordingInjector {
    void inject(CaseRecordingFragment caseRecordingFragment);
}
