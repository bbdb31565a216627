package torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils;

/**
 * A drink entry. Fields a constructor omits keep Java defaults, so hydration is 0 in the
 * four-argument form.
 */
public class DrinkList {
    int id;
    String name;
    int icon;
    int capacity;
    int hydration;

    public  DrinkList (int idd , String ttitle  , int iconn, int hydrationn , int capacityy){
        id = idd;
        name = ttitle;
        icon = iconn;
        hydration = hydrationn;
        capacity = capacityy;
    }

    public  DrinkList (int idd , String ttitle  , int iconn, int capacityy){
        id = idd;
        name = ttitle;
        icon = iconn;
        capacity = capacityy;
    }

    /**
     * Icon-only entry. id and capacity are 0 and the title is null, so callers must not read them.
     */
    public  DrinkList (int iconn){
        icon = iconn;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return name;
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
