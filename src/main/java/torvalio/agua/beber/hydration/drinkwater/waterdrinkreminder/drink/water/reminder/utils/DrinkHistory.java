/*
 * Holds one drink record with the same fields as the DrinkHistory table created in G: ID, Title,
 * Capacity, Date_ and Date. The constructor takes date_ before date, and both are stored as given.
 */
package torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils;

public class DrinkHistory {
    int id;
    String title;
    String name;
    String date;
    float capacity;
    long date_;

    public  DrinkHistory (int id , String title  , float capacity, long date_ , String date){
        this.id = id;
        this.capacity = capacity;
        this.date_ = date_;
        this.date = date;
        this.title = title;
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
