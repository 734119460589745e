/*
 * Binds a list of effects, each a name and an icon, to RecyclerView rows. Every row gets its own
 * click handler that remembers the row's position. The handler routes clicks to whatever object is
 * in the public listener field. Callers must set that field after construction; until then, clicks
 * do nothing.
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

public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.EffectViewHolder> {
    public Context context;
    public List<EffectItem> items;
    /**
     * The constructor leaves this null. The click handler casts it to EffectsActivity, so any
     * other implementation fails at click time.
     */
    public EffectListener listener;

    public EffectAdapter(Context context, List<EffectItem> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public EffectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(R.layout.item_eftc_rv, null);
        return new EffectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EffectViewHolder holder, int position) {
        EffectItem item = items.get(position);
        holder.name.setText(item.name);
        holder.image.setImageResource(item.iconRes);
        // A new handler is made on each bind with the position at that moment, replacing the
        // handler from the holder's previous use.
        holder.root.setOnClickListener(new EffectItemClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * item data
     */
    public static class EffectItem {
        public String name;
        public int iconRes;
        /**
         * Not shown in the row; the click handler reads it to decide whether a non-VIP user may
         * use the effect.
         */
        public boolean ready;
    }

    /**
     * item holder
     */
    public class EffectViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView name;
        public ConstraintLayout root;

        public EffectViewHolder(@NonNull View view) {
            super(view);
            image = view.findViewById(R.id.item_eftc_rv_img);
            name = view.findViewById(R.id.item_eftc_rv_tv);
            root = view.findViewById(R.id.item_cnst_root);
        }
    }

    /**
     * item clickListener
     */
    public interface EffectListener {
    }
}
