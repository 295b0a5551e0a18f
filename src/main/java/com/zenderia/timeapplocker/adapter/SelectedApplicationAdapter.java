/*
 * Shows the locked apps as read-only rows of name, package name and icon for LockedAppActivity's
 * list. Each row's child views are found once and cached in a ViewHolder set as the view's tag, so
 * recycled rows only get new text and a new icon. Unlike ApplicationAdapter, it attaches no click
 * handling to any row.
 */
package com.zenderia.timeapplocker.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenderia.timeapplocker.R;
import com.zenderia.timeapplocker.model.CustomApplicationInfo;

import java.util.ArrayList;
import java.util.List;

public class SelectedApplicationAdapter extends ArrayAdapter<CustomApplicationInfo> {

    /**
     * Uses ApplicationAdapter's class name, so this adapter's log lines appear under that tag.
     */
    private static final String TAG = ApplicationAdapter.class.getSimpleName();
    private List<CustomApplicationInfo> mAppsList = null;
    private Activity mContext = null;

    private static ArrayList<String> mSelectedAppsList = new ArrayList<String>();
    static boolean[] checkedItems;

    public SelectedApplicationAdapter(Activity context, int textViewResourceId,
            List<CustomApplicationInfo> objects) {
        super(context, textViewResourceId);
        this.mContext = context;
        this.mAppsList = objects;
        context.getPackageManager();
        checkedItems = new boolean [objects.size()];
        mSelectedAppsList.isEmpty();
    }

    @Override
    public int getCount() {
        // Returns 0 when no list is held; getItem likewise returns null then.
        return ((mAppsList != null) ? mAppsList.size() : 0);
    }

    @Override
    public CustomApplicationInfo getItem(int position) {
        return ((mAppsList != null) ? mAppsList.get(position) : null);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Inflates loked_application_list for a new row; the action view is cached as an ImageView
        // and is given no listener.
        if (view == null) {
            LayoutInflater layoutInflator = mContext.getLayoutInflater();
            view = layoutInflator.inflate(R.layout.loked_application_list, null);
            final ViewHolder viewHolder = new ViewHolder();
            viewHolder.appName = (TextView) view.findViewById(R.id.locked_app_name);
            viewHolder.packageName = (TextView) view.findViewById(R.id.locked_app_paackage);
            viewHolder.iconview = (ImageView) view.findViewById(R.id.locked_app_icon);
            viewHolder.imgBtnLockUnlock = (ImageView) view.findViewById(R.id.locked_app_action);
            view.setTag(viewHolder);
        }
        else {
            view = convertView;
            ((ViewHolder) view.getTag()).imgBtnLockUnlock.setTag(mAppsList.get(position));
        }

        ViewHolder holder = (ViewHolder) view.getTag();
        // The texts and icon are set on every bind, since a recycled row still holds the previous
        // app's values.
        holder.appName.setText(mAppsList.get(position).getmAppsName());
        holder.packageName.setText(mAppsList.get(position).getmPackageName());
        holder.iconview.setImageDrawable(mAppsList.get(position).getmIcon());
        Log.d(TAG, "ApplicationAdapter View :" + view);
        return view;
    }

    static class ViewHolder {
        public TextView appName;
        public TextView packageName;
        public ImageView iconview;
        public ImageView imgBtnLockUnlock;
    }
}
