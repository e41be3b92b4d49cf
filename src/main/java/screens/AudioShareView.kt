/*
 * Composable written as an extension of AudioSharerFragment, so its click handlers can be built
 * from the fragment itself. A top row with back, title and info buttons sits above
 * AudioSharerContent. onBack runs only from the back icon, while onHelpClicked is passed down to
 * the content. Taps on a device reach the fragment through ConnectingDeviceListener wrapped in
 * DeviceClickWrapper.
 */
package screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.buds.ui.AudioSharerContent
import app.buds.ui.DeviceClickWrapper
import com.motorola.motobuds.R
import com.motorola.motobuds.ui.fragment.AudioSharerFragment
import com.motorola.motobuds.ui.fragment.AudioSharerInfoDialog
import com.motorola.motobuds.ui.fragment.ConnectingDeviceListener
import com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel
import com.motorola.motobuds.viewmodel.CylaZoViewModel

/**
 * The share tab of the audio sharing screen: its own top bar (the screen hides the activity's),
 * with back and the how-it-works dialog, over the sharing content; a pair picked there is let into
 * the broadcast (ConnectingDeviceListener).
 */
@Composable
fun AudioSharerFragment.AudioShareView(
    isSharing: Boolean,
    budsViewModel: BudsDetailedInfoViewModel,
    cylaZoViewModel: CylaZoViewModel,
    onBack: () -> Unit,
    onHelpClicked: () -> Unit
) {
    Column {
        Row(modifier = Modifier.fillMaxWidth().padding(4.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) {
                Icon(painterResource(R.drawable.ic_arrow_left_24dp), contentDescription = null)
            }
            Text(
                text = stringResource(R.string.audio_sharing),
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.titleLarge
            )
            // The dialog object built from the fragment is itself the click handler, and a new one
            // is built each time this composable runs.
            IconButton(onClick = AudioSharerInfoDialog(this@AudioShareView)) {
                Icon(painterResource(R.drawable.ic_info_outline), contentDescription = null)
            }
        }
        // The arguments are positional and must follow AudioSharerContent's parameter order:
        // sharing state, both view models, the device click handler, then the help callback.
        AudioSharerContent(
            isSharing,
            budsViewModel,
            cylaZoViewModel,
            DeviceClickWrapper(ConnectingDeviceListener(this@AudioShareView)),
            onHelpClicked
        )
    }
}
