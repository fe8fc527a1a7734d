/*
 * Shows downloaded audio guides in a RecyclerView, one row per AudioDB with an image, title,
 * description, delete button and play/pause toggle. The adapter holds a single play state shared
 * by all rows: a flag plus the key of the playing audio. It passes that state and the click
 * callback into each holder's bind, which picks the icon and listener for its row. Callers change
 * the rows with setData and the play state with isPlay, and both rebind every row.
 */
package today.traveler.guide.app.ui.activity.card.dowloaded_files.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import today.traveler.guide.R;
import today.traveler.guide.app.objects.db.AudioDB;

public class DownloadedGuideAdapter extends RecyclerView.Adapter<DownloadedGuideAdapter.DownloadedGuideViewHolder> {


    /**
     * Backing list; setData clears and refills this same instance, so the list handed to the
     * constructor is changed in place.
     */
    private ArrayList<AudioDB> data;
    private Context context;
    /**
     * Key of the audio currently playing; with isPlay false at start, every row shows the play
     * icon until isPlay is called.
     */
    private String key = "";
    private Boolean isPlay = false;
    private OnDownloadedClick downloadedClick;

    public DownloadedGuideAdapter(ArrayList<AudioDB> data, Context context, OnDownloadedClick downloadedClick) {
        this.data = data;
        this.context = context;
        this.downloadedClick = downloadedClick;
    }

    @NonNull
    @Override
    public DownloadedGuideViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_downloaded_file, parent, false);
        return new DownloadedGuideViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DownloadedGuideViewHolder holder, int position) {
        holder.bind(data.get(position), context, downloadedClick, isPlay, key);
    }

    /**
     * Updates the shared play state and rebinds all rows, because the row that was playing must
     * switch back to the play icon as well as the new row switching to pause.
     */
    public void isPlay(Boolean aBoolean, String key) {
        isPlay = aBoolean;
        this.key = key;
        notifyDataSetChanged();
    }

    public void setData(ArrayList<AudioDB> audios) {
        this.data.clear();
        this.data.addAll(audios);
        notifyDataSetChanged();
    }

    public interface OnDownloadedClick {
        void onDeleteClick(AudioDB db);

        void onPlayClick(AudioDB db);

        void onPauseClick(AudioDB db);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class DownloadedGuideViewHolder extends RecyclerView.ViewHolder {

        private ImageView mainImage;
        private ImageView playOrPauseImage;
        private ImageView deleteImage;
        private TextView title;
        private TextView desc;

        public DownloadedGuideViewHolder(@NonNull View itemView) {
            super(itemView);
            mainImage = itemView.findViewById(R.id.image_downloaded_file);
            deleteImage = itemView.findViewById(R.id.delete_file);
            playOrPauseImage = itemView.findViewById(R.id.play_or_pause);
            title = itemView.findViewById(R.id.title);
            desc = itemView.findViewById(R.id.audio_name);
        }

        public void bind(AudioDB audioDB, Context context, OnDownloadedClick click, Boolean isPlay, String key) {
            Glide.with(context)
                    .load(audioDB.getImage())
                    .into(mainImage);
            // The listener is set on every bind because holders are reused for other rows; the
            // lambda captures this row's AudioDB.
            deleteImage.setOnClickListener(view -> {
                click.onDeleteClick(audioDB);
            });
            // Only the row whose key equals the stored key shows pause, and only while isPlay is
            // true; e.g. isPlay(false, k) turns that row back to play. Both branches set the icon
            // and the listener, so a recycled holder never keeps a previous row's state.
            if (isPlay && key.equals(audioDB.getKey())) {
                playOrPauseImage.setImageResource(R.drawable.ic_media_pause_light);
                playOrPauseImage.setOnClickListener(view -> {
                    click.onPauseClick(audioDB);
                });
            } else {
                playOrPauseImage.setImageResource(R.drawable.ic_media_play_light);
                playOrPauseImage.setOnClickListener(view -> {
                    click.onPlayClick(audioDB);
                });
            }
            title.setText(audioDB.getTitle());
            desc.setText(audioDB.getDesc());

        }
    }
}
