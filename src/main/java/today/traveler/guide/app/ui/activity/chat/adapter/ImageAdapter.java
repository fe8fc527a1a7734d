/*
 * Shows image files in a RecyclerView with one layout for every row, loading each file path with
 * Glide, center-cropped. Position 0 gets the picker view type, which also shows the camera icon
 * and darkening overlay over the image. Clicks go to the listener set with setOnItemClickListener,
 * with the position, the File built from the item's image value and the clicked view.
 */
package today.traveler.guide.app.ui.activity.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import today.traveler.guide.R;
import today.traveler.guide.app.model.ImageModel;

public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * View type of every row after the first.
   */
  private static final int IMAGE_LIST = 0;
  /**
   * View type of the first row; also used as the threshold position in getItemViewType.
   */
  private static final int IMAGE_PICKER = 1;
  /**
   * Held by this instance only. It must be set
   * before the first click.
   */
  private OnItemClickListener onItemClickListener;
  private final Context context;
  private final ArrayList<ImageModel> imageList;

  public ImageAdapter(Context context, ArrayList<ImageModel> items) {
    this.context = context;
    imageList = items;
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // The view type is not used here; both types share item_image and differ only in which
    // overlays onBindViewHolder makes visible.
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_image, parent, false);
    return new ImageListViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
    final ImageListViewHolder postViewHolder = (ImageListViewHolder) holder;
    // The item's image value is converted to text and treated as a file path.
    File file = new File(String.valueOf(imageList.get(position).getImage()));
    Glide.with(context)
        .load(file.getPath())
        .error(R.drawable.default_photo)
        .placeholder(R.color.codeGray)
        .centerCrop()
        .into(postViewHolder.image);

    if (holder.getItemViewType() != IMAGE_LIST) {
      postViewHolder.imageCamera.setVisibility(View.VISIBLE);
      postViewHolder.imageDarker.setVisibility(View.VISIBLE);
    }

    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The position passed is the value captured at bind time, not read again at click time.
        onItemClickListener.onItemClick(position, file, view);
      }
    });
  }

  @Override
  public int getItemCount() {
    return imageList.size();
  }

  public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
    this.onItemClickListener = onItemClickListener;
  }

  @Override
  public int getItemViewType(int position) {
    // For example, position 0 yields IMAGE_PICKER and positions 1, 2 and onward yield IMAGE_LIST.
    return (position >= IMAGE_PICKER)
        ? IMAGE_LIST
        : IMAGE_PICKER;
  }

  public static class ImageListViewHolder extends RecyclerView.ViewHolder {
    ImageView image;
    View imageDarker;
    ImageView imageCamera;

    public ImageListViewHolder(View itemView) {
      super(itemView);
      image = itemView.findViewById(R.id.image_from_gallery);
      imageCamera = itemView.findViewById(R.id.image_camera);
      imageDarker = itemView.findViewById(R.id.overlay_image);
    }
  }

  public interface OnItemClickListener {
    void onItemClick(int position, File file, View view);
  }
}
