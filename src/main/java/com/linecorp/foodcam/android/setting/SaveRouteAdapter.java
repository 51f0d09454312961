/*
 * RecyclerView adapter over an ordered list of SaveRoute values. Routes are appended with
 * addRoute, and each row is a SaveRouteViewHolder filled from its route and from the route
 * currently stored in SettingPreferences. The list index is the adapter position, which
 * SaveRouteTapListener maps back to a route through getItem.
 */
package com.linecorp.foodcam.android.setting;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hxt.caizhuanxianji.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.SettingPreferences;

public class SaveRouteAdapter extends RecyclerView.Adapter {
    private final List<SaveRoute> routes = new ArrayList<>();

    /**
     * Only appends to the list; the RecyclerView is not notified, so rows added after the adapter
     * is attached show up on the next notify call.
     */
    public void addRoute(SaveRoute route) {
        routes.add(route);
    }

    /**
     * Returns null for an index at or past the end, for example 3 when there are three routes.
     * SaveRouteTapListener filters out -1 before calling.
     */
    public SaveRoute getItem(int index) {
        SaveRoute route = null;
        if(index < routes.size()) {
            route = routes.get(index);
        }

        return route;
    }

    static class SaveRouteViewHolder extends RecyclerView.ViewHolder {
        private ImageView folderIcon;
        private TextView folderName;
        private TextView locationPath;
        private ImageView checkState;

        SaveRouteViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.save_route_item_layout, parent, false));
            folderIcon = (ImageView) itemView.findViewById(R.id.folder_icon);
            folderName = (TextView) itemView.findViewById(R.id.folder_name);
            locationPath = (TextView) itemView.findViewById(R.id.location_path);
            checkState = (ImageView) itemView.findViewById(R.id.check_state);
            checkState.setVisibility(View.VISIBLE);
        }

        /**
         * SD_FOODIE gets the card icon and every other route gets the folder icon. The check mark
         * is selected only for the stored route, so rows must be rebound after that preference
         * changes.
         */
        public void bind(SaveRoute saveRoute) {
            if (saveRoute == SaveRoute.SD_FOODIE) {
                folderIcon.setImageResource(R.drawable.setting_icon_sdcard);
            } else {
                folderIcon.setImageResource(R.drawable.setting_icon_folder);
            }

            folderName.setText(saveRoute.getDescResId());
            checkState.setSelected(SettingPreferences.getInstance().getSaveRoute() == saveRoute);
            locationPath.setText(SaveRouteUtil.getSaveRoutePath(saveRoute));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int position) {
        return new SaveRouteViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((SaveRouteViewHolder)holder).bind(routes.get(position));
    }

    @Override
    public int getItemCount() {
        return routes.size();
    }
}
