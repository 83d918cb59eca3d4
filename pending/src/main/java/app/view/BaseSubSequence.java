/*
 * Abstract subclass of Y2.i that declares no members of its own.
 */
package app.view;

public abstract class BaseSubSequence extends Y2.i {}
