package app.sync

/** A message asking the user to grant the listed permissions. */
data class WritePrompt(val message: String, val permissions: Set<String>)
