/*
 * Holds one drink: its ID, title, icon, capacity and hydration, matching the Drinky table columns.
 * The adapters pass getIcon to setImageResource, so icon holds a drawable resource ID.
 */
package torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils;

public class DrinkList {
    int id;
    String title;
    int icon;
    int capacity;
    int hydration;

    /**
     * Hydration comes before capacity in this argument list.
     */
    public  DrinkList (int id , String title  , int icon, int hydration , int capacity){
        this.id = id;
        this.title = title;
        this.icon = icon;
        this.hydration = hydration;
        this.capacity = capacity;
    }

    /**
     * Hydration stays 0 here.
     */
    public  DrinkList (int id , String title  , int icon, int capacity){
        this.id = id;
        this.title = title;
        this.icon = icon;
        this.capacity = capacity;
    }

    /**
     * Only icon is set. id and capacity stay 0, and title stays null.
     */
    public  DrinkList (int icon){
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public int getHydration() {
        return hydration;
    }

    public int getCapacity() {
        return capacity;
    }

}
