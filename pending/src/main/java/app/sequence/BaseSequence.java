/*
 * Abstract subclass of T.e_2 that declares no members of its own.
 */
package app.sequence;

public abstract class BaseSequence extends T.e_2 {}
