/*
 * Renders the detail screen for a pair of earbuds, driven by one integer sharing state observed
 * from the view model's LiveData, which starts at -1 until the first value arrives. That state
 * picks three things together: the picture block in the middle (states 0, 1 and 2), the text under
 * it, and the label and action of the single button. States 0 and 1 hand the click to the view
 * model. State 2 tries to join audio sharing through the proxy and then asks the view model to
 * refresh the state.
 */
package app.buds.ui

import android.os.RemoteException
import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewModelScope
import di.TwsBudsManagerClient as BudsProxy
import com.motorola.motobuds.R
import com.motorola.motobuds.common.AppLog
import com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel
import com.motorola.motobuds.viewmodel.getAudioSharingConfig
import com.motorola.motobuds.viewmodel.services
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun BudsDetailedInfo(
    mViewModel: BudsDetailedInfoViewModel,
    onHelpClicked: () -> Unit
) {
    // observeAsState recomposes on every LiveData change. The initial -1 matches no branch below,
    // so until a real value arrives the image box is empty, the help link shows, and the button
    // has no label and does nothing.
    val connectionState = mViewModel.mAudioSharingStateLiveData.observeAsState(initial = -1)
    // Reading the device name needs the Bluetooth permission
    val
    // Falls back to a fixed label both when the device reports no name and when reading it throws,
    // so the card always has a title.
    deviceNameSimple = try {
        mViewModel.bluetoothDevice.name ?: "Wireless Earphones"
    } catch (ignored: SecurityException) {
        "Wireless Earphones"
    }
    val
    // These image keys may be null; they become empty strings only where they are handed to the
    // image views.
    leftDrawer = mViewModel.leftBud.imageKey
    val
    rightDrawer = mViewModel.rightBud.imageKey
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .background(MaterialTheme.colorScheme.surface, RectangleShape)
    ) {
        // The box keeps its content height; the spacers around it share whatever height is left
        // after the status text, button and footer, so a short screen scrolls instead of
        // squeezing the images.
        Spacer(modifier = Modifier.weight(1f))
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 50.dp),
            contentAlignment = Alignment.Center
        ) {
            // Branches on the raw state value; any value other than 0, 1 or 2 leaves the box empty
            // but still keeps its bottom padding.
            when (readState(connectionState)) {
                0 -> {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 24.dp)
                    ) {
                        Text(
                            text = stringResource(2132017247),
                            modifier = Modifier.padding(bottom = 16.dp),
                            color = MaterialTheme.colorScheme.onSurface,
                            style = MaterialTheme.typography.bodyLarge
                        )
                        // Card holding the device icon, the device name and a secondary line; it
                        // appears only in state 0.
                        Card(
                            modifier = Modifier.fillMaxWidth(),
                            shape = RoundedCornerShape(28),
                            colors = CardDefaults.cardColors(
                                containerColor = colorResource(R.color.card_background)
                            )
                        ) {
                            Row(
                                modifier = Modifier.padding(16.dp)
                            ) {
                                // The factory builds the view once. Update runs again on each
                                // recomposition, so changed image keys reach the existing view
                                // without recreating it.
                                AndroidView(
                                    factory = BudsIconFactory,
                                    modifier = Modifier.size(40.dp),
                                    update = { view ->
                                        view.setBudImages(leftDrawer ?: "", rightDrawer ?: "")
                                    }
                                )
                                Spacer(modifier = Modifier.width(16.dp))
                                Column {
                                    Text(
                                        text = deviceNameSimple,
                                        style = TextStyle(
                                            color = MaterialTheme.colorScheme.onSurface,
                                            fontSize = 16.sp,
                                            fontWeight = FontWeight.SemiBold,
                                            fontFamily = FontFamily(Font(R.font.app_font))
                                        )
                                    )
                                    Text(
                                        text = stringResource(2132017986),
                                        style = TextStyle(
                                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                                            fontSize = 14.sp,
                                            fontFamily = FontFamily(Font(R.font.app_font))
                                        )
                                    )
                                }
                            }
                        }
                    }
                }

                1 -> {
                    // State 1 layout: one image on each side of the case view, centered together
                    // as a single row.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center
                    ) {
                        Image(
                            painter = painterResource(2131231098),
                            contentDescription = null
                        )
                        // Same update pattern as the small icon, but it uses the case view built
                        // by CaseImageFactory, sized at 225 dp.
                        AndroidView(
                            factory = CaseImageFactory,
                            modifier = Modifier
                                .padding(horizontal = 5.dp)
                                .size(225.dp),
                            update = { view ->
                                view.setBudImages(leftDrawer ?: "", rightDrawer ?: "")
                            }
                        )
                        Image(
                            painter = painterResource(2131231146),
                            contentDescription = null
                        )
                    }
                }

                2 -> {
                    // State 2 shows one static image cropped to fill a 225 dp square.
                    Image(
                        painter = painterResource(2131230888),
                        contentDescription = null,
                        modifier = Modifier.size(225.dp),
                        contentScale = ContentScale.Crop
                    )
                }

                else -> {}
            }
        }
        Spacer(modifier = Modifier.weight(1f))
        val
        // Only states 0 and 1 count as connected, so state 2 and the initial -1 both show the help
        // link instead of a status line.
        isConnected = connectionState.value == 0 || connectionState.value == 1
        if (!isConnected) {
            val
            manageDevices = stringResource(2132017532)
            val
            manageDevicesBold = stringResource(2132017530)
            val
            toMyDevices = stringResource(2132017531)
            val
            // The link text is three strings joined by single spaces. Only the middle one carries
            // the "help" annotation and the underlined primary-colour style.
            annotatedString = buildAnnotatedString {
                append(manageDevices)
                append(" ")
                // The annotation opens here and pop() below closes it, so its range is exactly the
                // middle string. For example, with a 10-character first string and a 6-character
                // middle one, the range is offsets 11 to 17, end exclusive.
                pushStringAnnotation("help", "help")
                withStyle(
                    style = SpanStyle(
                        color = MaterialTheme.colorScheme.primary,
                        textDecoration = TextDecoration.Underline
                    )
                ) {
                    append(manageDevicesBold)
                }
                pop()
                append(" ")
                append(toMyDevices)
            }
            ClickableText(
                text = annotatedString,
                style = TextStyle(
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.app_font)),
                    textAlign = TextAlign.Center
                ),
                modifier = Modifier
                    .padding(horizontal = 32.dp)
                    .fillMaxWidth()
                    .align(Alignment.CenterHorizontally)
                    .padding(bottom = 16.dp),
                onClick = { offset ->
                    annotatedString.getStringAnnotations("help", offset, offset).firstOrNull()
                        ?.let {
                            // Reached only when the tapped character lies inside the annotated
                            // range; taps on the surrounding text find no annotation and do
                            // nothing.
                            onHelpClicked()
                        }
                }
            )
        } else {
            val
            // This block runs only for states 0 and 1, so the else branch is not reached here.
            statusText = when (connectionState.value) {
                0 -> stringResource(2132017878)
                1 -> stringResource(2132017249)
                else -> ""
            }
            Text(
                text = statusText,
                style = captionStyle(),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(bottom = 16.dp)
            )
        }
        // The click handler calls readState when the click happens, so it acts on the current
        // state rather than the value seen when the button was composed.
        Button(
            onClick = {
                when (readState(connectionState)) {
                    // States 0 and 1 delegate to the view model. Any value other than these and 2
                    // falls through with no action.
                    0, 1 -> mViewModel.onActionButtonClicked()
                    2 -> {
                        val
                        // The config is looked up for this device's address and passed unchanged
                        // to the join call.
                        config =
                            mViewModel.budsProxy.getAudioSharingConfig(mViewModel.bluetoothDevice.address)
                        val
                        proxy = mViewModel.budsProxy
                        val
                        address = mViewModel.bluetoothDevice.address
                        if (BudsProxy.isAudioSharingSupported()) {
                            try {
                                // If no service entry exists for this address, the ?. call skips
                                // the join without logging anything.
                                proxy.services[address]?.joinAudioSharing(config)
                            } catch (e: RemoteException) {
                                Log.e(AppLog.tag(), "Error in joinAudioSharing for $address", e)
                                // The failure is logged with the address and original cause;
                                // it does not escape the click handler.
                            }
                        }
                        // The sharing state is refreshed on the IO dispatcher whether or not the
                        // join was attempted or succeeded.
                        mViewModel.viewModelScope.launch(Dispatchers.IO) {
                            // Launched in the view model's scope, so the refresh is not tied to
                            // this composable and keeps running if the screen leaves composition.
                            mViewModel.refreshAudioSharingState()
                        }
                    }
                }
            },
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 12.dp),
            shape = RoundedCornerShape(50.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.onSurface,
                contentColor = MaterialTheme.colorScheme.surface
            )
        ) {
            val
            // The label follows the same state as the click handler. For -1 or any unknown value,
            // the button is shown with an empty label.
            buttonText = when (readState(connectionState)) {
                0 -> stringResource(2132017970)
                1 -> stringResource(2132017969)
                2 -> stringResource(2132017965)
                else -> ""
            }
            Text(
                text = buttonText,
                style = TextStyle(
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = FontFamily(Font(R.font.app_font))
                )
            )
        }
        // Footer shown below the button in every state: an image above a left-aligned caption, in
        // a column centered at the top of the box.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 0.dp, end = 24.dp, bottom = 24.dp)
        ) {
            Column(
                modifier = Modifier.align(Alignment.TopCenter)
            ) {
                Image(
                    painter = painterResource(2131231167),
                    contentDescription = null
                )
                Text(
                    text = stringResource(2132017248),
                    style = captionStyle(),
                    modifier = Modifier.padding(top = 16.dp),
                    textAlign = TextAlign.Start
                )
            }
        }
    }
}

/**
 * Returns the current value of the observed state; reading it during composition makes the caller
 * recompose when the state changes. toInt leaves the Int unchanged.
 */
fun readState(state: State<Int>): Int {
    return state.value.toInt()
}

@Composable
fun captionStyle(): TextStyle {
    // Builds a new style from the current theme on each call; the status line and the footer
    // caption share it, so the two match.
    return TextStyle(
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        fontSize = 14.sp,
        fontFamily = FontFamily(Font(R.font.app_font))
    )
}
