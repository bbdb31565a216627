/*
 * Holds the app's custom C2D_MESSAGE permission name as one string constant, built from the
 * package name.
 */
package torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.permission.C2D_MESSAGE";
  }
}
