/*
 * Holds one message with an ID, title, details text and a picture value. The pic field is returned
 * by getIcon, and no field changes after construction.
 */
package torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils;

public class MessageList {
    int id , pic;
    String title , details;

    public MessageList(int id , String title , String details , int pic){
        this.id = id;
        this.title = title;
        this.details = details;
        this.pic = pic;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return pic;
    }

    public String getDetails() {
        return details;
    }
}
