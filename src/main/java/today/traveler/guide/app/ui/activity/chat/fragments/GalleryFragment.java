/*
 * Lists the device's images from MediaStore in a four-column grid, newest first, behind a camera
 * tile at position 0. onCreateView runs init, getAllImages and setImageList in that order, so the
 * list exists before it is filled and is filled before the adapter receives it. Tapping an image
 * hands its File to the OnBottomSheetItemClick callback. Tapping the camera tile has
 * createImageFile make a temporary jpg and launches the camera to write into it, and
 * onActivityResult then sends that file to the same callback, using the path kept in
 * mCurrentPhotoPath.
 */
package today.traveler.guide.app.ui.activity.chat.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import today.traveler.guide.R;
import today.traveler.guide.app.model.ImageModel;
import today.traveler.guide.app.ui.activity.chat.adapter.ImageAdapter;
import today.traveler.guide.app.ui.activity.chat.interfaces.OnBottomSheetItemClick;
import today.traveler.guide.app.ui.utils.TimeFormatUtils;

public class GalleryFragment extends Fragment {

    /**
     * Only the DATA column, the image's file path, is read from each row.
     */
    private final String[] projection = new String[]{MediaStore.Images.Media.DATA};
    private RecyclerView imageRecyclerView;
    private ArrayList<ImageModel> imageList;
    /**
     * Set only by the one-argument constructor; stays null after the empty constructor.
     */
    private OnBottomSheetItemClick onBottomSheetItemClick;
    /**
     * Request code that onActivityResult matches to recognise the camera's result.
     */
    public static final int REQUEST_IMAGE_CAPTURE = 1;
    private File image;
    /**
     * The last temp file's absolute path with a "file:" prefix; stays null until createImageFile
     * succeeds.
     */
    private String mCurrentPhotoPath;

    public GalleryFragment() {
    }

    public GalleryFragment(OnBottomSheetItemClick onBottomSheetItemClick) {
        this.onBottomSheetItemClick = onBottomSheetItemClick;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_image_from_gallery, container, false);
        // The order matters: init creates the list, getAllImages fills it, and setImageList hands
        // it to the adapter.
        init(view);
        getAllImages();
        setImageList();

        return view;
    }

    private void init(View view) {
        imageRecyclerView = view.findViewById(R.id.rec_image_view);
        imageList = new ArrayList<>();
    }

    private void setImageList() {
        imageRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        ImageAdapter imageAdapter = new ImageAdapter(getActivity(), imageList);
        imageRecyclerView.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener((position, file, imageView) -> {
            // Position 0 is the placeholder tile that getAllImages adds first, so it opens the
            // camera instead of sending a file.
            if (position == 0) {
                takePicture();
            } else {
                // Null when the fragment was recreated through the empty constructor.
                if (onBottomSheetItemClick != null) {
                    onBottomSheetItemClick.omItemClick(file);
                }
            }

        });
    }

    @SuppressLint("Range")
    public void getAllImages() {
        // Cleared first so that calling this again does not duplicate entries. Position 0 is the
        // camera tile, with no image.
        imageList.clear();
        imageList.add(new ImageModel());
        ContentResolver cr = requireContext().getContentResolver();
        // Sorting by DATE_TAKEN descending puts the newest photo right after the camera tile.
        Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                MediaStore.Images.Media.DATE_TAKEN + " DESC");

        while (cursor.moveToNext()) {
            // Each row's file path is wrapped as a Uri and appended in query order.
            Uri uri = Uri.parse(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
            ImageModel imageModel = new ImageModel();
            imageModel.setImage(uri);
            imageList.add(imageModel);
        }
        cursor.close();
    }

    private void takePicture() {
        // Default VM policy so a file:// Uri can be passed to the camera app
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If the temp file cannot be created, the camera is not launched and the tap has no
        // effect.
        File image = createImageFile();
        if (image != null) {
            // EXTRA_OUTPUT makes the camera write the full image into this file, which is what
            // onActivityResult later reads.
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(image));
            takePictureIntent.putExtra("return-data", true);
            startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public File createImageFile() {
        // The prefix is "IMG_", then the current time in yyyyMMdd_HHmmss, then "_"; createTempFile
        // appends its own unique part and ".jpg", so two shots within one second still get
        // different names.
        String imageFileName = "IMG_" + TimeFormatUtils
                .getDate(new Date().getTime(), "yyyyMMdd_HHmmss") +
                "_";

        // The app's own pictures folder on external storage.
        File storageDir = requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        try {
            image = File.createTempFile(
                    imageFileName,
                    ".jpg",
                    storageDir
            );
        } catch (IOException e) {
            e.printStackTrace();
            // A null return tells takePicture to skip launching the camera.
            return null;
        }

        // The "file:" scheme lets Uri.parse in addImage give a Uri whose getPath is the absolute
        // path again: "/dir/IMG_x.jpg" becomes "file:/dir/IMG_x.jpg", and getPath returns
        // "/dir/IMG_x.jpg".
        mCurrentPhotoPath = "file:" + image.getAbsolutePath();

        return image;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture, another request code, or no created file sends nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_IMAGE_CAPTURE && mCurrentPhotoPath != null) {
            addImage(mCurrentPhotoPath);
        }
    }

    private void addImage(String imageFileName) {
        ImageModel imageModel = new ImageModel();
        imageModel.setImage(Uri.parse(imageFileName));
        sendImage(imageModel);
    }

    private void sendImage(ImageModel imageModel) {
        // Turns the Uri back into a File at the same path for the callback.
        File file = new File(imageModel.getImage().getPath());
        onBottomSheetItemClick.omItemClick(file);
    }

}
