/*
 * Bottom sheet that lists downloaded audio guides with play, pause and delete on each row. It
 * creates its own presenter and player in onViewCreated, fills a RecyclerView adapter from the
 * presenter's list, and routes row clicks back to the presenter. Deleting asks for confirmation,
 * then removes the guide, reloads the list, stops playback and notifies the host. On destroy the
 * player is stopped and released.
 */
package today.traveler.guide.app.ui.activity.card.dowloaded_files;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import today.traveler.guide.R;
import today.traveler.guide.app.objects.db.AudioDB;
import today.traveler.guide.app.ui.activity.card.dowloaded_files.adapter.DownloadedGuideAdapter;

public class DownloadedGuidesBottomSheetFragment extends BottomSheetDialogFragment implements DownloadedGuideAdapter.OnDownloadedClick {
    private RecyclerView mRecView;
    private DownloadedGuideAdapter mAdapter;
    private DownloadedGuidePresenter mPresenter;
    private OnCloseDownloadedFragment listener;


    public DownloadedGuidesBottomSheetFragment(OnCloseDownloadedFragment listener) {
        this.listener = listener;
    }

    /**
     * Fragments need a public no-argument constructor to be recreated.
     */
    public DownloadedGuidesBottomSheetFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dowloaded_guides_bottom_sheet,
                container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter's player has to be initialised before any row click can reach startPlayer.
        mPresenter = new DownloadedGuidePresenter(getContext());
        mPresenter.initPlayer();
        initRecycler(view);
        ((ImageView) view.findViewById(R.id.close)).setOnClickListener(view1 -> dismiss());
    }

    private void initRecycler(View view) {
        mRecView = view.findViewById(R.id.rec_downloaded_audio);
        mAdapter = new DownloadedGuideAdapter(mPresenter.getDownloadGuide(), getContext(), this);
        mRecView.setAdapter(mAdapter);
    }


    @Override
    public void onPlayClick(AudioDB db) {
        // There are three cases. If nothing is playing, the tapped track starts. If the same key
        // is tapped, it resumes, even after a pause, since pause keeps isPlaying true. A different
        // key replaces the current track. For example, play A, pause, then tap A to resume;
        // tapping B restarts the player with B.
        if (!mPresenter.isPlaying) {
            mPresenter.startPlayer(db.getUrl(), db.getKey());
        } else if (mPresenter.audioKey.equals(db.getKey())) {
            mPresenter.play();
        } else {
            mPresenter.startPlayer(db.getUrl(), db.getKey());
        }
        // The adapter marks this key as playing in all three cases.
        mAdapter.isPlay(true, db.getKey());
    }

    @Override
    public void onPauseClick(AudioDB db) {
        mPresenter.pausePlayer();
        // Pausing leaves isPlaying true, so the next tap on this row resumes rather than restarts.
        mAdapter.isPlay(false, db.getKey());
    }

    @Override
    public void onDeleteClick(AudioDB audioDB) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getActivity().getString(R.string.alert_delete_message))
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The list is reloaded right after deletion so the removed row disappears.
                        // stopPlayer then clears isPlaying, so the next play tap starts afresh.
                        mPresenter.deleteAudio(audioDB.getKey(), audioDB.getUrl());
                        mAdapter.setData(mPresenter.getDownloadGuide());
                        mPresenter.stopPlayer();
                        // the listener is absent when the fragment was recreated through the empty constructor
                        if (listener != null) {
                            listener.closeDownloaded();
                        }

                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Cancel leaves the guide and playback untouched.
                        builder.create().dismiss();
                    }
                });
        // Create the AlertDialog object and show it
        builder.create().show();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Playback stops and the player is freed when the sheet is destroyed. The host is told
        // again even after a delete already notified it.
        mPresenter.stopPlayer();
        mPresenter.releasePlayer();
        if (listener != null) {
            listener.closeDownloaded();
        }
    }

    /**
     * Implemented by the host to learn that the sheet closed or a guide was deleted.
     */
    public interface OnCloseDownloadedFragment {
        void closeDownloaded();
    }


}
