/*
 * Holds the logo and name views of an expandable sport row, plus the sport id last bound to it.
 * The standalone constructor uses a placeholder adapter and passes false as the third superclass
 * argument; the adapter constructor passes true. Both then store the context and look up the two
 * views.
 */
package ru.syvevo.odds.ui.adapters.games.general;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.ExpandableViewHolder;

import ru.syvevo.odds.R;

public class SportViewHolder extends ExpandableViewHolder {
    
    public ImageView ivLogo;
    public TextView tvName;
    public Integer sportId;
    private Context context;
    
    public SportViewHolder(Context context, View view) {
        super(view, new FlexibleAdapter(null),false);
        init(context,view);
    }
    
    public SportViewHolder(Context context, View view, FlexibleAdapter adapter) {
        super(view, adapter, true);
        init(context,view);
    }
    
    private void init(Context context, View view) {
        this.context = context;
        ivLogo = view.findViewById(R.id.ivLogo);
        tvName = view.findViewById(R.id.tvName);
    }
}
