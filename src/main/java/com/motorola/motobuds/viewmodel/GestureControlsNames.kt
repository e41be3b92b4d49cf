/*
 * Renames for the gesture view model: gesture codes, option titles and per-bud gesture settings.
 * It also decides from a model's first feature variation whether the tap setting is offered.
 */
package com.motorola.motobuds.viewmodel

import app.bud.features.DeviceVariation
import app.bud.features.FeaturesConfigManager
import command.GestureConfig
import input.event.GestureOption
import input.event.GestureType

// The names the gesture view model uses for the gesture types, actions and the gesture config.

internal val GestureType.index: Int get() = code

internal val GestureOption.labelRes: Int? get() = titleResId

/** A gesture setting for one bud (tagBud 0 left, 1 right): the slot and the action. */
internal fun GestureConfig(tagBud: Int, indexTap: Int, value: Int) = command.GestureConfig(tagBud, indexTap, value)

internal val GestureConfig.tagBud: Int get() = type
internal val GestureConfig.indexTap: Int get() = index

/** The model's feature config; the tap setting is offered when it lists feature gestures. */
internal fun FeaturesConfigManager.getFeatureConfig(modelId: String): DeviceVariation? = findVariations(modelId).firstOrNull()

/**
 * True only when a gestures block exists and its featureGestureIds list is non-empty; a null at
 * either step gives false.
 */
internal val DeviceVariation.isEnabled: Boolean get() = gestures?.featureGestureIds?.isNotEmpty() == true
