/*
 * Lists predefined messages from two string arrays in a RecyclerView and loads a banner ad. Each
 * entry pairs the title and the details at the same index, uses its position as the id and 0 as
 * the last value, and is handed to MessagesAdapter.
 */
package torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.R;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.adapter.MessagesAdapter;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.MessageList;

import java.util.ArrayList;

public class MessagesActivity extends AppCompatActivity {

    RecyclerView list;
    ArrayList<MessageList> messageList;

    /**
     * Parallel arrays: details[i] belongs to title[i].
     */
    String[] title, details;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messages);
        if (getSupportActionBar() != null){
            getSupportActionBar().hide();
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        list  = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setHasFixedSize(true);

        messageList = new ArrayList<>();

        title = getResources().getStringArray(R.array.titles_message);
        details = getResources().getStringArray(R.array.details_message);

        // details must have at least as many entries as title, or this loop throws.
        for (int i = 0; i < title.length; i++){
            messageList.add(new MessageList(i, title[i], details[i], 0));
        }

        MessagesAdapter adapter = new MessagesAdapter(MessagesActivity.this, messageList);
        list.setAdapter(adapter);

        // Called after the list is set up; the ad loads independently of the list.
        adView();

    }

    private void adView() {

        //BANNER AD
        AdView mAdView = findViewById(R.id.adView);
        // Every listener callback is empty or calls the base implementation, so ad events change
        // nothing on screen.
        mAdView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {

            }
        });
        // Registers the given id string as a test device before building the request.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();
        mAdView.loadAd(adRequest);
    }
}
