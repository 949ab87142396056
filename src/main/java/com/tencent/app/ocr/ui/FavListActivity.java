/*
 * Lists stored contact entries, each showing an address, a name and a phone number with a delete
 * button, and shows an empty view when there are none. onResume reloads the list from
 * PreferenceUtil every time, so entries saved on other screens appear on return. Deleting removes
 * the entry from the in-memory list, refreshes the rows and writes the remaining list back through
 * PreferenceUtil.
 */
package com.tencent.app.ocr.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.app.ocr.R;
import com.tencent.app.ocr.component.EmptyRecyclerView;
import com.tencent.app.ocr.model.ContactInfo;
import com.tencent.app.ocr.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class FavListActivity extends AppCompatActivity {

    /**
     * Replaced on each resume. A null stored list becomes a new empty list, so getItemCount and
     * deleteContact never see null.
     */
    private List<ContactInfo> mDataList = new ArrayList<>();
    private RecyclerAdapter mRecyclerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.app_status_bar_color)
                .fitsSystemWindows(true).init();
        setContentView(R.layout.activity_fav_list);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.title)).setText("我的收藏");
        EmptyRecyclerView recyclerView = findViewById(R.id.recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mRecyclerAdapter = new RecyclerAdapter());
        recyclerView.setEmptyView(findViewById(R.id.emptyView));
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Read in onResume rather than onCreate, so the rows match storage each time the screen
        // comes back into view.
        List<ContactInfo> contactList = PreferenceUtil.getContactList();
        if(contactList != null) {
            mDataList = contactList;
        } else {
            mDataList = new ArrayList<>();
        }
        // A full refresh is needed because the whole list object was swapped and the adapter reads
        // mDataList directly.
        mRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * Holds the three text views and the delete button of one contact row.
     */
    private static class RecyclerHolder extends RecyclerView.ViewHolder {

        TextView address;
        TextView name;
        TextView phone;
        View deleteButton;

        public RecyclerHolder(@NonNull View itemView) {
            super(itemView);
            address = itemView.findViewById(R.id.address);
            name = itemView.findViewById(R.id.name);
            phone = itemView.findViewById(R.id.phone);
            deleteButton = itemView.findViewById(R.id.delete);
        }
    }

    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerHolder> {

        @NonNull
        @Override
        public RecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerHolder(getLayoutInflater().inflate(R.layout.item_contact_info, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerHolder holder, int position) {
            ContactInfo item = mDataList.get(position);
            holder.address.setText(item.getAddress());
            holder.name.setText(item.getName());
            holder.phone.setText(item.getPhone());
            // The listener captures the bound item, so deletion removes that object by equality
            // rather than by row position.
            holder.deleteButton.setOnClickListener((v)->{
                deleteContact(item);
            });
        }

        @Override
        public int getItemCount() {
            return mDataList.size();
        }
    }

    /**
     * Removes the first entry equal to the contact and writes the whole remaining list back at
     * once. The rows refresh at once too, while the progress HUD shows for 1000 ms.
     */
    private void deleteContact(ContactInfo contactInfo) {
        mDataList.remove(contactInfo);
        mRecyclerAdapter.notifyDataSetChanged();
        PreferenceUtil.setContactList(mDataList);
        SVProgressHUD hud = new SVProgressHUD(this);
        hud.show();
        // The no-argument Handler uses the looper of the calling thread. Since deleteContact runs
        // from a click, the delayed dismiss and refresh run on the main thread.
        new Handler().postDelayed(()->{
            hud.dismiss();
            mRecyclerAdapter.notifyDataSetChanged();
        }, 1000);
    }
}
