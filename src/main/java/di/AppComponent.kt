/*
 * Declares a Hilt entry point on the singleton component. A caller obtains it from the application
 * context and reads the feature checker, the Bluetooth helpers and the buds manager client as
 * properties, each resolved by Hilt's generated code.
 */
package di

import app.bud.features.FeatureSupportChecker
import com.motorola.motobuds.common.BluetoothUtils
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * What MotoBudsProvider takes from the app component: a provider is created before any injection
 * could reach it, so it reads these through the application's entry point.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface AppComponent {
    val featureSupportChecker: FeatureSupportChecker

    val bluetoothUtils: BluetoothUtils

    val twsBudsManagerClient: TwsBudsManagerClient
}
