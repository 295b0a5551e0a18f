/*
 * Backs a checkbox list of apps whose ticks are kept in two static stores shared by all instances.
 * The first is a per-position boolean array that restores each recycled row's checkbox. The second
 * is a list of package names. Row clicks and setCheckAll update both stores together, then pass
 * the whole flag array to LockingActivity.updateSelectAllOtion. Because the stores are static, the
 * most recently built adapter defines what setCheckAll and getSelectedApps act on.
 */
package com.zenderia.timeapplocker.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenderia.timeapplocker.R;
import com.zenderia.timeapplocker.main.LockingActivity;
import com.zenderia.timeapplocker.model.CustomApplicationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists installed apps with a checkbox each. Ticked package names collect in a static list that
 * each new adapter empties, and are read through getSelectedApps.
 */
public class ApplicationAdapter extends ArrayAdapter<CustomApplicationInfo> {

    private static final String TAG = ApplicationAdapter.class.getSimpleName();
    /**
     * Static, so the static setCheckAll can walk the list of whichever adapter was built last.
     */
    private static List<CustomApplicationInfo> mAppsList = null;
    private Activity mContext = null;

    private static ArrayList<String> mSelectedAppsList = new ArrayList<String>();
    static boolean[] checkedItems;

    public ApplicationAdapter(Activity context, int textViewResourceId,
            List<CustomApplicationInfo> objects) {
        super(context, textViewResourceId);
        this.mContext = context;
        this.mAppsList = objects;
        context.getPackageManager();
        // One flag per row, indexed by list position. Building a new adapter replaces the array
        // and empties mSelectedAppsList with it, so no stale or repeated names remain.
        checkedItems = new boolean [objects.size()];
        mSelectedAppsList.clear();
    }

    @Override
    public int getCount() {
        // Returns 0 when no list is held, so an adapter without data shows no rows.
        return ((mAppsList != null) ? mAppsList.size() : 0);
    }

    @Override
    public CustomApplicationInfo getItem(int position) {
        return ((mAppsList != null) ? mAppsList.get(position) : null);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not stay with an app if the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A fresh row is inflated, and its child views are looked up once into a ViewHolder kept
        // as the view's tag; recycled rows reuse that holder.
        if (view == null) {
            LayoutInflater layoutInflator = mContext.getLayoutInflater();
            view = layoutInflator.inflate(R.layout.application_list, null);
            final ViewHolder viewHolder = new ViewHolder();
            viewHolder.appName = (TextView) view.findViewById(R.id.app_name);
            viewHolder.packageName = (TextView) view.findViewById(R.id.app_paackage);
            viewHolder.iconview = (ImageView) view.findViewById(R.id.app_icon);
            viewHolder.imgBtnLockUnlock = (CheckBox) view.findViewById(R.id.app_action);
            view.setTag(viewHolder);
        }
        else {
            view = convertView;
            ((ViewHolder) view.getTag()).imgBtnLockUnlock.setTag(mAppsList.get(position));
        }

        ViewHolder holder = (ViewHolder) view.getTag();
        holder.appName.setText(mAppsList.get(position).getmAppsName());
        // Rows are recycled, so the checkbox state is reset from checkedItems on every bind
        // instead of being left from the app the view showed before.
        holder.imgBtnLockUnlock.setChecked(checkedItems[position]);
        holder.packageName.setText(mAppsList.get(position).getmPackageName());
        holder.iconview.setImageDrawable(mAppsList.get(position).getmIcon());
        // The listener is replaced on each bind so it captures the current position; otherwise a
        // recycled view would update the flag of the app it showed earlier.
        holder.imgBtnLockUnlock.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CheckBox checkBox = (CheckBox) v;
                // The checkbox has already toggled when onClick runs, so isChecked gives the new
                // state; for example, ticking row 2 sets checkedItems[2] and appends that row's
                // package name.
                if (checkBox.isChecked()) {
                    checkedItems[position] = true;
                    mSelectedAppsList.add(mAppsList.get(position).getmPackageName());
                }
                else {
                    checkedItems[position] = false;
                    mSelectedAppsList.remove(mAppsList.get(position).getmPackageName());
                }
                LockingActivity.updateSelectAllOtion(checkedItems);
            }
        });
        Log.d(TAG, "ApplicationAdapter View :" + view);
        return view;
    }

    static class ViewHolder {
        public TextView appName;
        public TextView packageName;
        public ImageView iconview;
        public CheckBox imgBtnLockUnlock;
        public CheckBox mCheckAll;
    }

    /**
     * Returns the live static list, not a copy, so later ticks show up in it and any change made
     * by a caller changes the adapter's selection.
     */
    public static ArrayList<String> getSelectedApps() {
        return mSelectedAppsList;
    }

    /**
     * Requires an adapter to have been built first, since it reads the static list and flag array.
     * Ticks or unticks every row, keeps the name list in step, and returns the status it was
     * given.
     */
    public static boolean setCheckAll(boolean status) {
        if (status) {
            for (int i = 0; i < mAppsList.size(); i++) {
                checkedItems[i] = true;
                // skip apps that are already selected so no duplicates remain after unchecking
                if (!mSelectedAppsList.contains(mAppsList.get(i).getmPackageName())) {
                    mSelectedAppsList.add(mAppsList.get(i).getmPackageName());
                }
            }
        }
        else {
            for (int i = 0; i < mAppsList.size(); i++) {
                checkedItems[i] = false;
                mSelectedAppsList.remove(mAppsList.get(i).getmPackageName());
            }
        }
        LockingActivity.updateSelectAllOtion(checkedItems);
        return status;
    }
}
