/*
 * Shows the same ContactInfo list stored by PreferenceUtil that OrderActivity shows, with
 * identical reload, delete and save steps. Because both screens read and write that one stored
 * list, a delete made here also appears there. The list is reloaded on every onResume. Each delete
 * is saved at once and followed by a one-second progress HUD.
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

public class RedPackageActivity extends AppCompatActivity {

    /**
     * Starts empty, so the adapter can report zero rows before onResume loads stored data.
     */
    private List<ContactInfo> mDataList = new ArrayList<>();
    private RecyclerAdapter mRecyclerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.app_status_bar_color).fitsSystemWindows(true).init();
        setContentView(R.layout.activity_red_package);

        findViewById(R.id.back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.title)).setText("我的红包");

        EmptyRecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(mRecyclerAdapter = new RecyclerAdapter());
        recyclerView.setEmptyView(findViewById(R.id.emptyView));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Falls back to an empty ArrayList when nothing is stored. This keeps mDataList non-null
        // for getItemCount and deleteContact.
        mDataList = PreferenceUtil.getContactList() != null ? PreferenceUtil.getContactList() : new ArrayList<>();
        mRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * Removes the first entry equal to info, redraws and then saves the whole list, replacing what
     * PreferenceUtil held. Deleting here therefore also changes what OrderActivity loads.
     */
    private void deleteContact(ContactInfo info) {
        mDataList.remove(info);
        mRecyclerAdapter.notifyDataSetChanged();
        PreferenceUtil.setContactList(mDataList);
        SVProgressHUD hud = new SVProgressHUD(this);
        hud.show();
        // Runs on the main thread's looper after 1000 ms: it hides the HUD and notifies the
        // adapter a second time.
        new Handler().postDelayed(() -> {
            hud.dismiss();
            mRecyclerAdapter.notifyDataSetChanged();
        }, 1000);
    }

    private static class RecyclerHolder extends RecyclerView.ViewHolder {
        TextView address, name, phone;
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
            ContactInfo info = mDataList.get(position);
            holder.address.setText(info.getAddress());
            holder.name.setText(info.getName());
            holder.phone.setText(info.getPhone());
            // Binding captures the ContactInfo object rather than the position, so a delete always
            // targets the entry that was shown in the row.
            holder.deleteButton.setOnClickListener(v -> {
                deleteContact(info);
            });
        }

        @Override
        public int getItemCount() {
            return mDataList.size();
        }
    }
}
