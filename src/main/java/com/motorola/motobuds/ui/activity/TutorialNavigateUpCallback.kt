package com.motorola.motobuds.ui.activity

import androidx.navigation.ui.AppBarConfiguration

/** Navigate-up listener that falls back to the activity's own up navigation. */
fun TutorialNavigateUpCallback(activity: TutorialActivity): AppBarConfiguration.OnNavigateUpListener =
    AppBarConfiguration.OnNavigateUpListener(activity::onSupportNavigateUp)
