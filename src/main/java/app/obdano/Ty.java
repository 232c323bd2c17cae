/*
 * Holds named float sizes on one shared instance; each is a constant expression, so code that
 * reads them gets the numbers inlined.
 */
package app.obdano;

public final class Ty {
  public static final int $stable = 0;

  public static final float caption = 12f;

  public static final float display = 28f;

  public static final float body = 15f;

  public static final float heading = 17f;

  public static final float small = 13f;
  public static final Ty INSTANCE = new Ty();
  public static final float title = 22f;

  /**
   * The constructor is private, so only this class can create an instance, and INSTANCE is the one
   * it creates.
   */
  private Ty() {
    super();
  }
}
