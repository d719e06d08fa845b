package com;

/** A token that represents the ability to cancel an asynchronous operation. */
public interface Cancelable {

  /** Cancels the asynchronous operation corresponding to this instance. */
  void cancel();

  /**
   * Holder for one shared do-nothing Cancelable; asCancelable always returns that same instance.
   */
  final class NoOp {

    public static final NoOp INSTANCE = new NoOp();
    public static final Cancelable NO_OP_CANCELABLE =
        () -> noOp();

    /** Returns a {@link Cancelable} whose {@link Cancelable#cancel()} method does nothing. */
    public final Cancelable asCancelable() {
      return NO_OP_CANCELABLE;
    }

    public static final void noOp() {}
  }

  /** Shared {@link NoOp} instance. */
  Cancelable.NoOp NO_OP = Cancelable.NoOp.INSTANCE;
}
