/*
 * Binds transition styles to RecyclerView rows, showing a title, an icon, an optional VIP badge
 * and an optional background image. Each bind attaches a click handler that holds the item itself
 * and its position. Clicks reach the caller only through the public listener field, which the
 * constructor leaves null.
 */
package app.effects.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lanravex.monetcamera.R;

import java.util.List;

public class TransAdapter extends RecyclerView.Adapter<TransAdapter.TransViewHolder> {
    public Context context;
    public List<TransItem> items;
    public TransListener listener;

    public TransAdapter(Context context, List<TransItem> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public TransViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(R.layout.item_trans_type, null);
        return new TransViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TransViewHolder holder, int position) {
        TransItem item = items.get(position);
        holder.name.setText(item.title);
        holder.image.setImageResource(item.iconRes);
        if (item.vip) {
            holder.vipIcon.setVisibility(View.VISIBLE);
        } else {
            holder.vipIcon.setVisibility(View.GONE);
        }
        // Unlike the GONE used for the badge, INVISIBLE keeps the background's space in the
        // layout.
        holder.bgImage.setVisibility(item.showBg ? View.VISIBLE : View.INVISIBLE);
        // The handler captures the item object, so it acts on the item as it was when bound, even
        // if the list is later replaced.
        holder.root.setOnClickListener(new TransItemClickListener(this, item, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class TransViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView bgImage;
        public TextView name;
        public ImageView vipIcon;
        public ConstraintLayout root;

        public TransViewHolder(@NonNull View view) {
            super(view);
            image = view.findViewById(R.id.item_trans_img);
            bgImage = view.findViewById(R.id.item_trans_bg_img);
            vipIcon = view.findViewById(R.id.item_trans_vip);
            name = view.findViewById(R.id.item_trans_name);
            root = view.findViewById(R.id.item_cnst_root);
        }
    }

    public static class TransItem {
        /**
         * Marks a locked style; the click handler lets non-VIP users through only when purchased
         * is also true.
         */
        public boolean vip;
        public String title;
        public int iconRes;
        public boolean purchased;
        public boolean showBg;
        /**
         * Passed to requestOnlineStyle when the style is applied.
         */
        public String key;
    }

    public interface TransListener {
    }
}
