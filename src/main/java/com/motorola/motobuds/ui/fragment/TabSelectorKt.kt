/*
 * Draws a two-tab pill selector above caller-supplied content in a full-size column. The caller
 * owns the selected index: this code highlights the tab whose index matches and reports taps
 * through onTabSelected. The highlight therefore moves only after the caller recomposes with the
 * new index. The highlight color follows the system night-mode setting.
 */
package com.motorola.motobuds.ui.fragment

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.motorola.motobuds.R
import theme.TabHighlightDay
import theme.TabHighlightNight

/**
 * Holds no state of its own. selectedTabIndex should lie within the two titles' indices, or no tab
 * receives the highlight.
 */
@Composable
fun TabSelector(
    selectedTabIndex: Int,
    onTabSelected: (index: Int) -> Unit,
    content: @Composable () -> Unit
) {
    // Tab order follows this list, so index 0 shows the first string resource and index 1 the
    // second.
    val titles = listOf(stringResource(2132017242), stringResource(2132017241))
    // Keeps only the night bits of uiMode. Only UI_MODE_NIGHT_YES counts as night, so an undefined
    // mode uses the day color.
    val isNightMode =
        (LocalConfiguration.current.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    val selectedColor = if (isNightMode) TabHighlightNight else TabHighlightDay

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surface)
    ) {
        // The empty indicator and divider remove the default underline and line, leaving each
        // tab's background as the only selection mark.
        TabRow(
            selectedTabIndex = selectedTabIndex,
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .height(48.dp)
                .clip(RoundedCornerShape(80)),
            containerColor = MaterialTheme.colorScheme.surfaceContainerHigh,
            indicator = { },
            divider = { }
        ) {
            // Each tab is a plain clickable Box, so a tap calls onTabSelected directly with that
            // tab's index.
            titles.forEachIndexed { index, tabTitle ->
                val isSelected = index == selectedTabIndex

                // Highlight
                Box(
                    modifier = Modifier
                        .height(48.dp)
                        .clip(RoundedCornerShape(80))
                        .background(if (isSelected) selectedColor else Color.Transparent)
                        .clickable { onTabSelected(index) },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = tabTitle,
                        style = TextStyle(
                            color = MaterialTheme.colorScheme.onSurface,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = FontFamily(Font(R.font.app_font))
                        )
                    )
                }
            }
        }
        // The content is placed below the tab row and is not switched here; the caller decides
        // what to show for the selected index.
        content()
    }
}
