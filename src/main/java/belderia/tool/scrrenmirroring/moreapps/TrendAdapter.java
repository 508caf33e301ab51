/*
 * Binds MoreHolder apps to grid cells built from item_more_app. getView reuses the recycled cell
 * when the grid passes one and otherwise inflates a new one. It then sets the name text and hands
 * the logo to Ion, which loads the icon in the background.
 */
package belderia.tool.scrrenmirroring.moreapps;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;

import java.util.ArrayList;

import belderia.tool.scrrenmirroring.R;

/**
 * Trending grid's adapter: each cell shows the app's name and its icon, loaded from its logo URL.
 */
public class TrendAdapter extends ArrayAdapter<MoreHolder> {

    public TrendAdapter(Context context, ArrayList<MoreHolder> apps) {
        super(context, R.layout.item_more_app, apps);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // attachToRoot must stay false, because an AdapterView rejects addView and places the
        // returned cell itself.
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.item_more_app, parent, false);
        MoreHolder app = getItem(position);
        ((TextView) view.findViewById(R.id.tvName)).setText(app.getName());
        Ion.with((ImageView) view.findViewById(R.id.ivIcon)).load(app.getLogo());
        return view;
    }
}
