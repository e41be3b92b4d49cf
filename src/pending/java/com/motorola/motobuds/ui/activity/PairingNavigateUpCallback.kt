package com.motorola.motobuds.ui.activity

/** Navigate-up listener that falls back to the activity's own up navigation. */
fun PairingNavigateUpCallback(activity: PairingActivity): L1.c_2.a_2 =
    L1.c_2.a_2(activity::onSupportNavigateUp)
