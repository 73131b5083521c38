package app.util;

/**
 * Consumes any object and does nothing.
 */
public class NoOp {

  /**
   * Accepts null as well, since the argument is never read.
   */
  public static void consume(Object o) {
  }

}
