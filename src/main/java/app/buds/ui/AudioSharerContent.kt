/*
 * Builds the audio-sharing screen. AudioSharerContent reads state from the two view models and
 * turns the button into calls that start or stop sharing. AudioSharerBody draws one of three
 * states from isServiceInstalled, isSharing and the scanned device list. Device lists flow from
 * cylaZoViewModel.devices into both the body and a derived connecting flag, which CylaZoDeviceItem
 * uses to lock every item while any device connects. Broadcast metadata events go to
 * BroadcastCylaZoCollector for as long as the content stays in composition.
 */
package app.buds.ui

import android.os.RemoteException
import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewModelScope
import app.cylazo.CylaZoBudBeacon
import com.motorola.motobuds.viewmodel.CylaZoViewModel
import com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel
import java.nio.charset.StandardCharsets
import java.security.SecureRandom
import java.util.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.viewmodel.jobs.StartCylaZoAction

/**
 * Composition root for the screen. isSharing comes from the caller, so the button label and body
 * state follow that argument, while the start path checks client.isSharing() on its own.
 */
@Composable
fun AudioSharerContent(
    isSharing: Boolean,
    mViewModel: BudsDetailedInfoViewModel,
    cylaZoViewModel: CylaZoViewModel,
    onDeviceClicked: (CylaZoBudBeacon) -> Unit,
    onHelpClicked: () -> Unit
) {
    // Queried directly on each composition pass rather than collected as state.
    val isServiceInstalled = cylaZoViewModel.cylaZoManager.isServiceInstalled()
    // Collecting as state makes this composable recompose whenever the devices flow emits a new
    // list.
    val devicesState = cylaZoViewModel.devices.collectAsState()
    val devices = devicesState.value
    
    // Remembered so the flag survives recomposition; it stays false until the effect below first
    // runs.
    val isConnectingState = remember { mutableStateOf(false) }
    
    // Keyed on the list, so this reruns each time a different list arrives, and an empty list
    // yields false. Example: with three devices where only the second is connecting, the flag
    // becomes true and clicks are disabled on all three items.
    LaunchedEffect(devices) {
        isConnectingState.value = devicesState.value.any { it.isConnecting }
    }

    // Keyed on Unit, so collection starts once when the content enters composition and is
    // cancelled when it leaves. Each metadata event is handled by BroadcastCylaZoCollector against
    // mViewModel.
    LaunchedEffect(Unit) {
        cylaZoViewModel.metadataEventFlow.collect(BroadcastCylaZoCollector(mViewModel))
    }

    AudioSharerBody(
        isServiceInstalled = isServiceInstalled,
        isSharing = isSharing,
        onSwitchChanged = { turnOn ->
            if (turnOn) {
                val client = cylaZoViewModel.cylaZoManager
                if (!client.isSharing()) {
                    // nextInt(1000) yields 0 to 999, and %03d pads it to three digits. For
                    // example, 7 gives DemoAudioCast007 and 412 gives DemoAudioCast412.
                    client.broadcastName = "DemoAudioCast" + String.format("%03d", Random().nextInt(1000))
                    // Random broadcast code drawn from the client's alphabet
                    val random: Random = SecureRandom()
                    val length = client.codeLength
                    val builder = StringBuilder(length)
                    // Each of the codeLength positions picks one character uniformly from
                    // codeAlphabet. With a length of 4 and the alphabet ABC, one possible result
                    // is CABA. An empty alphabet would make nextInt throw
                    // IllegalArgumentException.
                    for (i in 0 until length) {
                        val alphabet = client.codeAlphabet
                        builder.append(alphabet[random.nextInt(alphabet.length)])
                    }
                    // The code reaches the service as UTF-8 bytes, so any character outside ASCII
                    // in the alphabet would take more than one byte.
                    val code = builder.toString().toByteArray(StandardCharsets.UTF_8)
                    val name = client.broadcastName
                    // The name is read back from the client property that was just assigned, and
                    // the call is made only if that read is not null.
                    if (name != null) {
                        val service = client.service
                        // With no bound service, this branch only logs and requests a bind;
                        // startAudioSharing is not called in that case.
                        if (service == null) {
                            Log.w("CylaZoClient", "startAudioSharing: service not connected, binding")
                            client.bindService()
                        } else {
                            // A RemoteException from the binder call is logged and not rethrown,
                            // so the UI carries on as if the request had been sent.
                            try {
                                service.startAudioSharing(name, code)
                            } catch (e: RemoteException) {
                                Log.e("CylaZoClient", "startAudioSharing failed", e)
                            }
                        }
                    }
                }
                // Runs StartCylaZoAction on the IO dispatcher in the view model's scope. It
                // therefore outlives this composition and is cancelled only when the view model is
                // cleared.
                cylaZoViewModel.viewModelScope.launch(
                    Dispatchers.IO,
                    block = { cylaZoViewModel.StartCylaZoAction() }
                )
            } else {
                // Stop path: the first argument is CylaZoViewModel.TAG followed by "
                // stopCylaZo()". The manager is stopped first, and then the detail view model
                // disconnects.
                val sb = StringBuilder()
                sb.append(CylaZoViewModel.TAG)
                sb.append(" stopCylaZo()")
                cylaZoViewModel.cylaZoManager.stopAudioSharing(sb.toString(), false)
                mViewModel.disconnectAudioSharing()
            }
        },
        scannedDevices = devices,
        isConnecting = isConnectingState.value,
        onDeviceClicked = remember(onDeviceClicked) { { device -> onDeviceClicked(device) } },
        onHelpClicked = onHelpClicked
    )
}

/**
 * A stateless layout: every value comes in through parameters and every action goes out through
 * the callbacks. The upper area shows one of three states. It shows a static image and message
 * unless the service is installed and sharing is on, an empty-state animation with a help link
 * when sharing with nothing scanned, and otherwise a scanning animation above a row of devices.
 */
@Composable
fun AudioSharerBody(
    isServiceInstalled: Boolean,
    isSharing: Boolean,
    onSwitchChanged: (Boolean) -> Unit,
    scannedDevices: List<CylaZoBudBeacon>,
    isConnecting: Boolean,
    onDeviceClicked: (CylaZoBudBeacon) -> Unit,
    onHelpClicked: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .background(MaterialTheme.colorScheme.surface)
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Box(modifier = Modifier.fillMaxSize()) {
                if (isServiceInstalled && isSharing) {
                    if (scannedDevices.isEmpty()) {
                        // The factory runs once, when the view is created, so the animation starts
                        // there and keeps looping with no updates from Compose.
                        AndroidView(
                            factory = EmptyStateAnimation,
                            modifier = Modifier.size(250.dp).align(Alignment.Center)
                        )
                        val text = stringResource(2132017774)
                        val helpText = stringResource(2132017768)
                        // Only the help text appended between pushStringAnnotation and pop carries
                        // the help annotation, so taps on the leading text find nothing.
                        val annotatedText = buildAnnotatedString {
                            append(text)
                            pushStringAnnotation("help", helpText)
                            withStyle(
                                SpanStyle(
                                    color = MaterialTheme.colorScheme.primary,
                                    textDecoration = TextDecoration.Underline
                                )
                            ) {
                                append(helpText)
                            }
                            pop()
                        }
                        // onClick receives a character offset. The lookup on the zero-width range
                        // at that offset returns the help annotation only when the offset falls
                        // inside the help span.
                        ClickableText(
                            text = annotatedText,
                            modifier = Modifier.align(Alignment.BottomCenter).padding(top = 16.dp),
                            style = cylaZoTextStyle(),
                            onClick = { offset ->
                                if (annotatedText.getStringAnnotations("help", offset, offset).firstOrNull() != null) {
                                    onHelpClicked()
                                }
                            }
                        )
                    } else {
                        AndroidView(
                            factory = ScanningAnimation,
                            modifier = Modifier.size(225.dp).align(Alignment.Center)
                        )
                        // Items are centred and spaced 12dp apart. Each item gets the list-wide
                        // connecting flag along with its own beacon.
                        LazyRow(
                            modifier = Modifier
                                .fillMaxWidth()
                                .align(Alignment.BottomCenter)
                                .padding(horizontal = 20.dp, vertical = 20.dp),
                            horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterHorizontally)
                        ) {
                            items(scannedDevices) { device ->
                                CylaZoDeviceItem(device, isConnecting, onDeviceClicked)
                            }
                        }
                    }
                } else {
                    // Shown whenever the service is missing or sharing is off; the message below
                    // then differs only by whether the service is installed.
                    Image(
                        painter = painterResource(2131231164),
                        contentDescription = null,
                        modifier = Modifier.size(225.dp).align(Alignment.Center),
                        contentScale = ContentScale.Crop
                    )
                    val message = if (isServiceInstalled) {
                        stringResource(2132017245)
                    } else {
                        stringResource(2132017246)
                    }
                    Text(
                        text = message,
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .padding(start = 48.dp, top = 16.dp, end = 48.dp),
                        textAlign = TextAlign.Center,
                        style = cylaZoTextStyle()
                    )
                }
            }
        }
        // Passes the inverse of isSharing, so a tap while sharing requests a stop and a tap while
        // idle requests a start. The button is disabled when the service is not installed, so
        // neither path can run then.
        Button(
            onClick = { onSwitchChanged(!isSharing) },
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 12.dp),
            enabled = isServiceInstalled,
            shape = RoundedCornerShape(50),
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.onSurface,
                contentColor = MaterialTheme.colorScheme.surface
            )
        ) {
            Text(
                text = stringResource(if (isSharing) 2132017971 else 2132017966),
                style = MaterialTheme.typography.labelLarge
            )
        }
        // The footer image and text sit below the button in every state.
        Box(modifier = Modifier.fillMaxWidth().padding(start = 24.dp, top = 0.dp, end = 24.dp, bottom = 24.dp)) {
            Column(modifier = Modifier.align(Alignment.TopCenter)) {
                Image(painter = painterResource(2131231167), contentDescription = null)
                Text(
                    text = stringResource(2132017248),
                    modifier = Modifier.padding(top = 16.dp),
                    textAlign = TextAlign.Start,
                    style = cylaZoTextStyle()
                )
            }
        }
    }
}

/**
 * Draws one scanned device as a tappable icon with its name underneath.
 */
@Composable
fun CylaZoDeviceItem(
    device: CylaZoBudBeacon,
    isConnecting: Boolean,
    onClick: (CylaZoBudBeacon) -> Unit
) {
    val isConnected = device.state == (-14).toByte()
    // A device whose state is -14 is disabled even when isConnecting is false. When isConnecting
    // is true, every item is disabled, including the one that is connecting.
    val enabled = !isConnected && !isConnecting
    Column(
        modifier = Modifier.clickable(enabled = enabled) { onClick(device) },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(modifier = Modifier.size(72.dp), contentAlignment = Alignment.Center) {
            // This item's own isConnecting drives the spinner. The Box draws its children in
            // order, so the 48dp card sits on top of the 72dp spinner and leaves a ring visible
            // around it.
            if (device.isConnecting) {
                CircularProgressIndicator(
                    modifier = Modifier.size(72.dp),
                    color = MaterialTheme.colorScheme.primary
                )
            }
            Card(
                modifier = Modifier.size(48.dp),
                shape = RoundedCornerShape(24.dp),
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.onSurface)
            ) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    // The icon fills the 48dp card when the device is connected and is inset by
                    // 4dp otherwise.
                    Image(
                        painter = painterResource(if (isConnected) 2131231297 else 2131231278),
                        contentDescription = null,
                        modifier = Modifier.size(48.dp).padding(if (isConnected) 0.dp else 4.dp),
                        contentScale = ContentScale.Crop
                    )
                }
            }
        }
        // The fixed 79dp width and single line keep long names from widening the row.
        Text(
            text = device.bluetoothDevice.name,
            modifier = Modifier.padding(top = 6.dp, bottom = 12.dp).width(79.dp),
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = MaterialTheme.typography.labelSmall
        )
    }
}
