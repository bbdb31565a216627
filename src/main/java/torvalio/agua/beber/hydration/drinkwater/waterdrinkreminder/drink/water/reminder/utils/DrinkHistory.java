package torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils;

/**
 * Mirrors a DrinkHistory table row. name is not assigned by the constructor and stays null.
 */
public class DrinkHistory {
    int id;
    String title;
    String name;
    String date;
    float capacity;
    long date_;

    /**
     * Argument order differs from the fields: capacity, then the numeric Date_, then the text
     * date.
     */
    public  DrinkHistory (int idd , String ttitle  , float capacityy, long date__ , String date){
        id = idd;
        capacity = capacityy;
        date_ = date__;
        this.date = date;
        title = ttitle;
    }

    public int getId() {
        return id;
    }

    public float getCapacity() {
        return capacity;
    }

    public long getDate_() {
        return date_;
    }

    public String getDate() {
        return date;
    }

    public String getTitle() {
        return title;
    }
}
