/*
 * Renames what the LE Audio screen reads: its view models, its navigation argument, the earbuds'
 * LE Audio config and primary bud info from the buds manager, and the detail view model's state
 * for its busy check. The manager calls query by address on each read and cache nothing. The bond
 * check needs both buds' addresses to be known before it asks the Bluetooth helper.
 */
package com.motorola.motobuds.ui.fragment

import app.buds.ui.LeAudioFragmentArgs
import com.motorola.motobuds.common.BluetoothUtils
import com.motorola.motobuds.viewmodel.BudsActivityViewModel
import com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel
import command.AncModeCommand
import di.TwsBudsManagerClient
import info.PrimaryBudBlock

// The names the LE Audio screen and its switch listener read the earbuds and the view models under.

/** The activity's view model (tooltip, toggle enabled), as the LE Audio screen calls it. */
val LeAudioFragment.activityViewModel: BudsActivityViewModel get() = budsViewModel

/** The detail view model, as the switch listener reads it. */
fun LeAudioFragment.getBudsViewModel2(): BudsDetailedInfoViewModel = budsViewModel2

/** The navigation argument, as the re-pair dialog reads it. */
val LeAudioFragment.deviceArgs get() = LeAudioFragmentArgs.fromBundle(requireArguments())

// The LE Audio config (config 9): its state is 1 while LE Audio is on.
fun TwsBudsManagerClient.findAncModeCommand(address: String): AncModeCommand? = getSpatialAudio(address)
/**
 * Asks the manager each time it is called. The result comes from the manager's
 * isSpatialAudioEnabled check, not from the command's state.
 */
fun TwsBudsManagerClient.isLeAudioActive(address: String): Boolean = isSpatialAudioEnabled(address)

/** The primary bud info (info 3), which names both buds' addresses too. */
fun TwsBudsManagerClient.getConfigBlock(address: String): PrimaryBudBlock? = getPrimaryInfo(address)
/**
 * Field 2 of the block is read as the primary bud's address and field 3 as the secondary bud's.
 * Either is null when getString yields null.
 */
val PrimaryBudBlock.primaryMacAddress: String? get() = getString(2)
val PrimaryBudBlock.secondaryMacAddress: String? get() = getString(3)

/**
 * Both buds bonded. The screen keeps their addresses in nullable fields until the earbuds' config
 * names them; until then neither bud is known to be bonded.
 */
fun BluetoothUtils.arePaired(leftAddress: String?, rightAddress: String?): Boolean =
    leftAddress != null && rightAddress != null && areBothBonded(leftAddress, rightAddress)

// The detail view model's state the screen's busy check reads: LE Audio on (config 9), dual
// connection on (config 13) and audio sharing active, each of which the LE Audio switch waits for;
// and whether the earbuds' link dropped.
val BudsDetailedInfoViewModel.leAudioEnabled get() = mIsLeAudioOn
/**
 * leAudioEnabled and leAudioState are two names for mIsLeAudioOn.
 */
val BudsDetailedInfoViewModel.leAudioState get() = mIsLeAudioOn
/**
 * primaryConnected reads the dual connection flag, and secondaryConnected reads audio sharing, the
 * two conditions the existing comment names.
 */
val BudsDetailedInfoViewModel.primaryConnected get() = mIsDualConnectionOn
val BudsDetailedInfoViewModel.secondaryConnected get() = mIsAudioSharingActive
val BudsDetailedInfoViewModel.isUpdating get() = mIsSppDisconnected

/** The bond check reads the view model's Bluetooth helper first. */
fun BudsDetailedInfoViewModel.refreshBondState() = bluetoothUtils
