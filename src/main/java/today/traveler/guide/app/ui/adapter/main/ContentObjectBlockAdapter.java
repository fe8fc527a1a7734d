/*
 * Displays a list of ContentObject as cards with an image loaded by Glide, a title and an optional
 * description. A tap on a card passes that card's object to the listener. addAll replaces the
 * whole list reference instead of appending, then refreshes everything.
 */
package today.traveler.guide.app.ui.adapter.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.Collections;
import java.util.List;

import today.traveler.guide.R;
import today.traveler.guide.app.objects.ContentObject;

public class ContentObjectBlockAdapter extends RecyclerView.Adapter<ContentObjectBlockAdapter.ObjectViewHolder> {

    public interface ListObjectsListener {
        void onClickObject(View view, ContentObject object);
    }

    private ListObjectsListener mListener;
    private List<ContentObject> mBlockObjects;

    public ContentObjectBlockAdapter(ListObjectsListener listener) {
        mListener = listener;
        // Starts with an empty list so getItemCount is 0 before any data arrives.
        mBlockObjects = Collections.emptyList();
    }

    public void addAll(List<ContentObject> blockObjects) {
        // The given list is stored by reference without copying; it replaces the previous list
        // instead of appending.
        mBlockObjects = blockObjects;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ObjectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_block, parent, false);
        return new ObjectViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ObjectViewHolder holder, int position) {
        ContentObject object = mBlockObjects.get(position);

        // centerCrop scales the image to fill the preview view, cropping the overflow.
        Glide.with(holder.itemView.getContext())
                .load(object.getImageUrl())
                .centerCrop()
                .into(holder.previewImage);

        holder.titleText.setText(object.getTitle());
        holder.descriptionText.setText(object.getDescription());
        // The description is hidden when it is null or empty.
        holder.descriptionText.setVisibility(object.getDescription() != null && !object.getDescription().isEmpty() ? View.VISIBLE : View.GONE);

        // The object is captured for each bind, so the tap reports the item currently shown in
        // this row.
        holder.itemView.setOnClickListener(view -> mListener.onClickObject(view, object));
    }

    @Override
    public int getItemCount() {
        // A null list, as set by addAll(null), yields zero rows.
        return mBlockObjects == null ? 0 : mBlockObjects.size();
    }

    class ObjectViewHolder extends RecyclerView.ViewHolder {

        ImageView previewImage;
        TextView titleText;
        TextView descriptionText;

        ObjectViewHolder(View itemView) {
            super(itemView);

            previewImage = itemView.findViewById(R.id.image_preview);
            titleText = itemView.findViewById(R.id.text_title);
            descriptionText = itemView.findViewById(R.id.text_description);
        }
    }
}
