package sleep.stage

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.sleep2.stageColor
import app.sleep2.stageLabels
import app.sleep2.stages
import health.SleepStage

/** Round swatch in the colour [stage] has in the stage timeline. */
@Composable
fun StageDot(stage: SleepStage) {
    Box(Modifier.size(8.dp).clip(CircleShape).background(stageColor(stage)))
}

/** The label the stage timeline shows for [stage]. */
fun stageLabel(stage: SleepStage): String = stageLabels[stages.indexOf(stage)]
