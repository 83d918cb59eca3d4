/*
 * Reads the pool size from a system property, defaulting to 2 MiB.
 */
package app.serial

val poolSize: Int = runCatching {
    System.getProperty("kotlinx.serialization.json.pool.size")?.toIntOrNull()
}.getOrNull() ?: 2 * 1024 * 1024 // 2 MiB
