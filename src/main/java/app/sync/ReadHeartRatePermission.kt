/*
 * Reports whether the repository currently grants the heart rate read permission.
 */
package app.sync

import app.health.data.MetricType

internal class ReadHeartRatePermission(
    private val viewModel: HealthViewModel
) {
    suspend operator fun invoke(): Boolean {
        return viewModel.repository.isPermissionGranted(MetricType.HEART_RATE.readPermission)
    }
}
