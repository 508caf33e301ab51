/*
 * Adds nothing of its own: the constructor hands the context and the list straight to
 * TrendAdapter.
 */
package belderia.tool.scrrenmirroring.moreapps;

import android.content.Context;

import java.util.ArrayList;

/**
 * The "like" grid's adapter: its cells are those of the trending grid.
 */
public class LikeAdapter extends TrendAdapter {

    public LikeAdapter(Context context, ArrayList<MoreHolder> apps) {
        super(context, apps);
    }
}
