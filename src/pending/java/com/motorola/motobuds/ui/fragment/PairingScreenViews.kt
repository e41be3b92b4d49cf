package com.motorola.motobuds.ui.fragment

import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.ButtonPairBinding
import app.databinding.ImageButtonBindingBase
import app.databinding.ImageCardBinding
import app.databinding.ScanDevicesBaseBinding
import com.google.android.material.button.MaterialButton
import com.motorola.motobuds.viewmodel.BudsActivityViewModel

// The add-device screen's views and shared view model under the names the fragment gives them:
// the no-device view is the failed-to-connect include, which also shows a failed bonding.
val ScanDevicesBaseBinding.noDeviceView: ButtonPairBinding get() = scanFailView
val ButtonPairBinding.noDeviceRoot: ConstraintLayout get() = scanFailRoot
val ImageCardBinding.connectingRoot: ConstraintLayout get() = container
val AddNewDeviceFragment.activityViewModel: BudsActivityViewModel get() = budsViewModel

// The set-up screen's button.
val ImageButtonBindingBase.actionButton: MaterialButton get() = button
