/*
 * Holds eight composable lambdas as fields of one object, so each is built once and every caller
 * reuses the same instance. Six are list-item bodies that draw a section header, and two are row
 * bodies that draw a button label.
 */
package app.browse

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * The bodies of the shared settings slots in ComposeContentCache (section headers) and
 * DialogContentCache (dialog button labels); each draws its SettingsSectionContent instance.
 */
object SectionTexts {
    @JvmField
    val healthConnect: @Composable LazyItemScope.() -> Unit = { with(SettingsSectionContent.healthConnectHeader) { Content() } }

    @JvmField
    val units: @Composable LazyItemScope.() -> Unit = { with(SettingsSectionContent.unitsHeader) { Content() } }

    @JvmField
    val preferences: @Composable LazyItemScope.() -> Unit = { with(SettingsSectionContent.preferencesHeader) { Content() } }

    @JvmField
    val goals: @Composable LazyItemScope.() -> Unit = { with(SettingsSectionContent.goalsHeader) { Content() } }

    @JvmField
    val data: @Composable LazyItemScope.() -> Unit = { with(SettingsSectionContent.yourDataHeader) { Content() } }

    @JvmField
    val about: @Composable LazyItemScope.() -> Unit = { with(SettingsSectionContent.aboutHeader) { Content() } }

    /**
     * These are row-scoped, unlike the headers above, because they fill a button's content row and
     * call ButtonContent() instead of Content().
     */
    @JvmField
    val delete: @Composable RowScope.() -> Unit = { with(SettingsSectionContent.deleteLabel) { ButtonContent() } }

    @JvmField
    val cancel: @Composable RowScope.() -> Unit = { with(SettingsSectionContent.cancelLabel) { ButtonContent() } }
}
