/*
 * Lists one row per DataType entry in declaration order. Each row is titled by its entry and ends
 * in a DataTypeRow bound to the repository and permissionState. Variant 0 draws the rows, and
 * other variants put them inside InfoCard.
 */
package app.browse

import settings.DisplayUnitsOption as DataType
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import theme.AppColors
import app.sync.HealthViewModel
import settings.Settings
import app.health.ui.SectionHeader
import app.health.ui.OptionalSpacer as ProgressIndicator
import app.health.ui.InfoCard

internal class DataTypeCards(
    private val variant: Int,
    private val dataStore: AppColors,
    private val fileRepository: HealthViewModel,
    private val permissionState: MutableState<Settings>,
) {
    @Composable
    operator fun invoke(cardContent: Any) {
        // Variant 0 draws the rows; any other variant wraps them in a card.
        if (variant == 0) {
            val dataTypes = DataType.entries
            // True for every index past 0, so a separator goes before every row but the first:
            // three entries give two separators, and an empty enum draws nothing.
            val isNotFirst = isNotFirst@{ index: Int -> index > 0 }
            for ((index, entry) in dataTypes.withIndex()) {
                val isNotSame = isNotFirst(index)
                if (isNotSame) {
                    ProgressIndicator(dataStore)
                }
                // The row has no subtitle; its trailing slot holds the per-type DataTypeRow.
                SectionHeader(
                    primary = entry.title,
                    subtitle = null,
                    trailing = { DataTypeRow(entry, fileRepository, permissionState) },
                )
            }
        } else {
            InfoCard(dataStore) {
                DataTypeCards(0, dataStore, fileRepository, permissionState).invoke(this)
            }
        }
    }
}
