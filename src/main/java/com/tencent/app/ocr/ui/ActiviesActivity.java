/*
 * Lists the ContactInfo entries saved through PreferenceUtil and lets the user delete them.
 * onResume reloads the list from preferences each time the screen comes back, so entries saved by
 * AddressActivity appear. mDataList is the one list that the adapter reads and deleteContact
 * edits. A delete removes the entry, rewrites the stored list, and shows a progress HUD for one
 * second before refreshing once more.
 */
package com.tencent.app.ocr.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

public class ActiviesActivity extends AppCompatActivity {

    /**
     * Starts empty, so getItemCount is 0 before onResume first loads. Each resume replaces the
     * list rather than changing it.
     */
    private List<ContactInfo> mDataList = new ArrayList<>();
    private RecyclerAdapter mRecyclerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.app_status_bar_color)
                .fitsSystemWindows(true)
                .init();

        setContentView(R.layout.activity_activies);

        findViewById(R.id.back).setOnClickListener(v -> finish());
        TextView titleView = findViewById(R.id.title);
        titleView.setText("活动");

        EmptyRecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(mRecyclerAdapter = new RecyclerAdapter());
        recyclerView.setEmptyView(findViewById(R.id.emptyView));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A null from PreferenceUtil becomes an empty list, so the adapter and deleteContact never
        // see null.
        mDataList = PreferenceUtil.getContactList() != null ? PreferenceUtil.getContactList() : new ArrayList<>();
        mRecyclerAdapter.notifyDataSetChanged();
    }

    private void deleteContact(ContactInfo contactInfo) {
        // contactInfo comes from mDataList itself, so remove finds that same instance. Storage and
        // the rows are refreshed at once, so no layout sees a list the adapter was not told of.
        mDataList.remove(contactInfo);
        mRecyclerAdapter.notifyDataSetChanged();
        // Stores the whole remaining list. After deleting one of three entries, preferences hold
        // the other two.
        PreferenceUtil.setContactList(mDataList);
        SVProgressHUD svProgressHUD = new SVProgressHUD(this);
        svProgressHUD.show();
        // This Handler is created on the main thread, so the delayed task runs there after 1000 ms
        // and can touch the HUD and adapter.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            svProgressHUD.dismiss();
            mRecyclerAdapter.notifyDataSetChanged();
        }, 1000);
    }

    /**
     * Reads mDataList at bind time, so the rows show whichever list onResume last assigned.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerHolder> {

        @Override
        public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerHolder(getLayoutInflater().inflate(R.layout.item_contact_info, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerHolder holder, int position) {
            // contactInfo is captured on each bind, and a recycled holder gets a new listener. A
            // tap therefore deletes the entry that row shows now.
            ContactInfo contactInfo = mDataList.get(position);
            holder.address.setText(contactInfo.getAddress());
            holder.name.setText(contactInfo.getName());
            holder.phone.setText(contactInfo.getPhone());
            holder.deleteButton.setOnClickListener(v -> {
                deleteContact(contactInfo);
            });
        }

        @Override
        public int getItemCount() {
            return mDataList.size();
        }
    }

    /**
     * Static, so holders keep no reference to the activity. The four views are looked up once per
     * holder, not on every bind.
     */
    private static class RecyclerHolder extends RecyclerView.ViewHolder {

        TextView name;
        TextView phone;
        TextView address;
        View deleteButton;

        public RecyclerHolder(View itemView) {
            super(itemView);
            address = itemView.findViewById(R.id.address);
            name = itemView.findViewById(R.id.name);
            phone = itemView.findViewById(R.id.phone);
            deleteButton = itemView.findViewById(R.id.delete);
        }
    }
}
