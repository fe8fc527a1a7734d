/*
 * Shows a vertical list of content blocks in two row layouts: a block carrying a single content
 * object is drawn as one large image card, and any other block as a title, a description and a
 * horizontal nested list of its objects. setList replaces the whole list, and getItemViewType
 * picks the layout for each position. onCreateViewHolder and onBindViewHolder then inflate and
 * fill the matching holder through the shared Bindable interface. The one listener passed to the
 * constructor receives clicks from both row kinds: directly from large cards, and through each
 * nested ContentObjectBlockAdapter.
 */
package today.traveler.guide.app.ui.adapter.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

import java.util.ArrayList;
import java.util.List;

import today.traveler.guide.R;
import today.traveler.guide.app.objects.ContentBlock;
import today.traveler.guide.app.objects.ContentObject;

public class MainItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Raw list that holds only ContentBlock entries, since setList is the only writer;
     * getItemViewType and onBindViewHolder cast each entry back to ContentBlock.
     */
    private ArrayList items = new ArrayList();

    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder; any type
     * other than BIG_ITEM_CODE falls through to the list row layout.
     */
    private static final int OBJECTS_ITEM_CODE = 0;
    private static final int BIG_ITEM_CODE = 1;

    private ContentObjectBlockAdapter.ListObjectsListener mListener;

    public MainItemsAdapter(ContentObjectBlockAdapter.ListObjectsListener listener){

        this.mListener = listener;
    }

    /**
     * Clears before adding so no earlier block remains; the full-data notify rebinds every row,
     * because no per-item change is computed.
     */
    public void setList(List<ContentBlock> list){

        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if(viewType == BIG_ITEM_CODE){

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_big_object, parent, false);

            return new BigItemHolder(view);
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_block_list, parent, false);

        return new ObjectsItemHolder(view);
    }

    @Override
    public int getItemViewType(int position) {

        // A block with non-null content gets BIG_ITEM_CODE and the large card; a block whose
        // content is null gets OBJECTS_ITEM_CODE and the nested list row.
        ContentBlock block = (ContentBlock)items.get(position);

        if(block.getContent() != null)
        {
            return BIG_ITEM_CODE;
        }
        return OBJECTS_ITEM_CODE;
    }


    /**
     * Both holder classes implement Bindable, so one cast covers either view type.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ((Bindable)holder).bind((ContentBlock) items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ObjectsItemHolder extends RecyclerView.ViewHolder implements Bindable {

        TextView titleText;
        TextView descriptionText;

        RecyclerView objectsRV;

        public ObjectsItemHolder(@NonNull View itemView) {
            super(itemView);

            titleText = itemView.findViewById(R.id.text_title);
            descriptionText = itemView.findViewById(R.id.text_description);
            objectsRV = itemView.findViewById(R.id.rv_objects);
        }

        @Override
        public void bind(ContentBlock block) {

            titleText.setText(block.getTitle());
            descriptionText.setText(block.getDescription());

            // A new horizontal layout manager and a new child adapter are set on each bind, so a
            // recycled row shows only the current block's objects.
            objectsRV.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));

            ContentObjectBlockAdapter adapter = new ContentObjectBlockAdapter(mListener);

            adapter.addAll(block.getList());

            objectsRV.setAdapter(adapter);

        }
    }

    class BigItemHolder extends RecyclerView.ViewHolder implements Bindable{

        TextView titleText;
        TextView descriptionText;

        ImageView image;
        public BigItemHolder(@NonNull View itemView) {
            super(itemView);

            titleText = itemView.findViewById(R.id.text_title);
            descriptionText = itemView.findViewById(R.id.text_description);
            image = itemView.findViewById(R.id.image_preview);

        }

        @Override
        public void bind(ContentBlock block) {

            ContentObject contentObject = block.getContent();

            titleText.setText(block.getTitle());
            descriptionText.setText(block.getDescription());

            // Visibility changes only when the description is non-null: an empty string hides the
            // text view and a non-empty one shows it.
            if(block.getDescription() != null){

                descriptionText.setVisibility(block.getDescription().isEmpty() ? View.GONE : View.VISIBLE);
            }

            // The click reports the block's content object, not the block itself, to the shared
            // listener.
            itemView.setOnClickListener(view -> mListener.onClickObject(view, contentObject));

            GlideDrawableImageViewTarget imageViewTarget = new GlideDrawableImageViewTarget(image);

            // Uses the GIF address when it is non-null and non-empty and otherwise the static
            // image address; the GlideDrawableImageViewTarget lets Glide run an animated drawable
            // in the ImageView.
            String url = contentObject.getGifUrl() != null && !contentObject.getGifUrl().isEmpty() ? contentObject.getGifUrl() : contentObject.getImageUrl();

            Glide.with(itemView.getContext()).load(url).centerCrop().into(imageViewTarget);
        }
    }

    /**
     * Lets onBindViewHolder fill either holder type without checking which class it is.
     */
    private interface Bindable {

        void bind(ContentBlock block);
    }
}
