package intake

import app.settings.UnitSystem

/** The unit a water amount is entered in, with the label the add button shows ("Add 250 ml"). */
enum class AmountUnit(val label: String) {
    ML("ml"), FL_OZ("fl oz");

    companion object {
        fun of(volume: UnitSystem): AmountUnit = if (volume == UnitSystem.IMPERIAL) FL_OZ else ML
    }
}
