package app.link

import kotlin.random.Random

/**
 * The nextInt bound is exclusive, so the top value is 2147418111 + 65536 = 2147483647, with no
 * overflow.
 */
private object RequestCodeGenerator : () -> Int {
    // Random request code from 65536 up to Int.MAX_VALUE
    override fun invoke(): Int = Random.nextInt(2147418112) + 65536
}
