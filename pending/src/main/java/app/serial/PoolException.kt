/*
 * Passes a message to its superclass, with or without an extra integer.
 */
package app.serial

class PoolException : j3.d_2 {
    constructor(message: String) : super(message)
    constructor(message: String, variant: Int) : super(message)
}
