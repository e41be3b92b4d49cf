/*
 * Each timer run re-registers the view model's listeners on the Timer's own thread.
 */
package com.motorola.motobuds.viewmodel

import java.util.TimerTask

class RefreshTimerTask(val model: BudsDetailedInfoViewModel) : TimerTask() {
    override fun run() {
        model.registerListeners()
    }
}
