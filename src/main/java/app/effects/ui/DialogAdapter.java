/*
 * Presents a fixed list of image entries as an endless strip. It reports Integer.MAX_VALUE items
 * and maps each adapter position back onto the list by modulo, so the entries repeat in order.
 */
package app.effects.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanravex.monetcamera.R;

import java.util.List;
import java.util.Map;

public class DialogAdapter extends RecyclerView.Adapter<DialogAdapter.DialogViewHolder> {
    public Context context;
    /**
     * Each map needs a "text" entry, which is read with toString, and a "resId" Integer used as
     * the image. The list must not be empty, because binding divides by its size.
     */
    public List<Map<String, Object>> items;

    public DialogAdapter(Context context, List<Map<String, Object>> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public DialogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(R.layout.item_dlg_rv, null);
        return new DialogViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DialogViewHolder holder, int position) {
        // With three items, position 7 binds items.get(7 % 3), which is the second entry.
        int p = position % items.size();
        Map<String, Object> data = items.get(p);
        String text = data.get("text").toString();
        int resId = (int) data.get("resId");
        holder.image.setImageResource(resId);
    }

    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public long getItemId(int position) {
        // Ids are the raw position, so repeated entries still get distinct ids.
        return position;
    }

    public class DialogViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public DialogViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.item_dlg_rv_img);
        }
    }
}
