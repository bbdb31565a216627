package torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.R;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.MessageList;

import java.util.List;

/**
 * Shows each MessageList as a title with details that collapse to 2 lines or expand to 40. A flag
 * on each holder tracks which state it is in.
 */
public class MessagesAdapter extends RecyclerView.Adapter<MessagesAdapter.HolderDrinks> {

    private List<MessageList> message;
    private Activity mContext;


    public MessagesAdapter(Activity mContext, List<MessageList> message) {
        this.mContext = mContext;
        this.message = message;
    }

    @Override
    public HolderDrinks onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message , parent , false);
        // Replaces the inflated params so each row fills the list width and grows with its text.
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));

        return new HolderDrinks(view);
    }

    @Override
    public void onBindViewHolder(final HolderDrinks holder, int position) {
        final MessageList item = message.get(position);

        holder.holder_title.setText(item.getTitle());
        holder.holder_details.setText(item.getDetails());
        // A recycled holder starts collapsed again, like a new one.
        holder.show_more = false;
        holder.item_more.setText(R.string.text_show_more);
        holder.holder_details.setMaxLines(2);


        holder.item_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // show_more starts false on each bind, so the first tap expands and relabels to
                // "show less", and the next tap collapses again. The state belongs to the holder,
                // not to the item at position.
                if(!holder.show_more){
                    holder.item_more.setText(R.string.text_show_less);
                    holder.holder_details.setMaxLines(40);
                } else {
                    holder.item_more.setText(R.string.text_show_more);
                    holder.holder_details.setMaxLines(2);
                }
                holder.show_more = !holder.show_more;
            }
        });

    }

    @Override
    public int getItemCount() {
        return message.size();
    }


    public class HolderDrinks extends RecyclerView.ViewHolder {

        TextView holder_title, holder_details , item_more;
        /**
         * False means collapsed (2 lines). Reset on each bind and flipped by the click handler.
         */
        boolean show_more;

        private HolderDrinks(View itemView) {
            super(itemView);

            holder_title = itemView.findViewById(R.id.item_title);
            item_more = itemView.findViewById(R.id.item_more);
            holder_details = itemView.findViewById(R.id.item_details);
        }

    }
}
