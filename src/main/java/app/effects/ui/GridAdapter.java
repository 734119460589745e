/*
 * Supplies label-and-icon tiles to an AdapterView grid. Every icon is sized to a width and height
 * fixed once in the constructor from the screen width. getView builds a fresh tile on each call
 * and does not reuse convertView.
 */
package app.effects.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanravex.monetcamera.R;

import java.util.List;

public class GridAdapter extends BaseAdapter {
    public Context context;
    /**
     * Read by getCount and getView; it is never copied, so changes to the caller's list show on
     * the next layout pass.
     */
    public List<GridItem> items;

    public int itemWidth;
    public int itemHeight;

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        @SuppressLint("InflateParams") View root = LayoutInflater.from(context).inflate(R.layout.item_m_grid, null);
        TextView tv = root.findViewById(R.id.item_grid_tv);
        ImageView image = root.findViewById(R.id.item_grid_img);

        GridItem item = items.get(position);
        tv.setText(item.label);

        // The icon's parent must be a ConstraintLayout, or this cast throws ClassCastException.
        ViewGroup.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) image.getLayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.height = itemHeight;
        image.setLayoutParams(layoutParams);

        image.setImageResource(item.iconRes);

        return root;
    }

    public GridAdapter(Context context, List<GridItem> items) {
        this.context = context;
        this.items = items;

        // Two columns share what is left after subtracting dpToPx(context, 87); a remainder of 864
        // gives 432 per tile.
        itemWidth = (utils.ScreenUtils.getScreenWidth(context) - utils.ScreenUtils.dpToPx(context, 87.0F)) / 2;
        // Keeps a 432:282 ratio, so a 432 px tile is 282 px tall and a 500 px tile is 500 * 282 /
        // 432 = 326 px tall.
        itemHeight = itemWidth * 282 / 432;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the boxed index, not the GridItem.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public static class GridItem {
        public String label;
        public int iconRes;
    }
}
