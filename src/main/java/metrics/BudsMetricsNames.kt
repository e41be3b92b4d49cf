/*
 * Gives the stored metrics row, the feature checker, the toggle status and the level command the
 * names the stats code reads them under. Each one is a direct read or call, with no conversion.
 */
package metrics

import app.bud.features.BudsFeature
import app.bud.features.FeatureSupportChecker
import app.buds.dao.BudsMetrics
import command.LevelCommand
import model.DeviceStatus

// The names BudsStats reads a stored metrics row and the feature checker under.

internal val BudsMetrics.budsColor get() = colourCode
internal val BudsMetrics.noiseControl get() = ancMode
internal val BudsMetrics.inEarDetection get() = inEarConfig
internal val BudsMetrics.gameMode get() = gamingMode
internal val BudsMetrics.adaptiveHearing get() = adaptionStatus
internal val BudsMetrics.crystalTalkSupport get() = crystalTalkSup
internal fun BudsMetrics.getLeftDoubleTapAction() = leftDoubleTapAction
internal fun BudsMetrics.getRightDoubleTapAction() = rightDoubleTapAction
internal fun BudsMetrics.getLeftTripleTapAction() = leftTripleTapAction
internal fun BudsMetrics.getRightTripleTapAction() = rightTripleTapAction
internal fun BudsMetrics.getLeftLongTapAction() = leftLongTapAction
internal fun BudsMetrics.getRightLongTapAction() = rightLongTapAction

/**
 * Passes null as the third argument, so callers supply only the model and the feature.
 */
internal fun FeatureSupportChecker.isFeatureEnabled(modelId: String, feature: BudsFeature) =
    isFeatureEnabled(modelId, feature, null)

/**
 * Like getStatusA, returns null for an index outside 0 to 6 and -1 for a gesture that was not
 * reported.
 */
internal fun DeviceStatus.getPrimaryValue(index: Int) = getStatusA(index)
internal fun DeviceStatus.getSecondaryValue(index: Int) = getStatusB(index)

internal val LevelCommand.value get() = value0
