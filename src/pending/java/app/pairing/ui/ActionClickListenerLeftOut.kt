/*
 * A click listener whose kind chooses the action. For kind 2 it passes a tap-controls binding,
 * four of its option views, its apply button and an Int callback to SolreMexHelper.bind with the
 * constant 4; other kinds ignore the click.
 */
package app.pairing.ui

import android.view.View
import app.databinding.FragmentBothBudsTapControlsBinding
import app.solremex.SolreMexHelper

// The branch of ActionClickListener that stays out of the build: kind 2 comes from another version
// of the AI gesture sheet (its binding has no rbAI, rbNone, rbVoiceAssistance, rbNoiseControl or
// btnApply). Nothing builds ActionClickListener with kind 2.
class ActionClickListenerLeftOut(val owner: Any?, val kind: Int, val payload: Any) : View.OnClickListener {
    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View?) {
        when (kind) {
            2 -> {
                // Both casts run first, so a wrong payload or owner type throws before bind is
                // reached.
                payload as (Int) -> Unit; owner as FragmentBothBudsTapControlsBinding
                // The binding is handed over together with the callback that receives the chosen
                // option.
                SolreMexHelper.bind(owner, 4, owner.rbAI, owner.rbNone, owner.rbVoiceAssistance,
                    owner.rbNoiseControl, owner.btnApply, payload)
            }
        }
    }
}
