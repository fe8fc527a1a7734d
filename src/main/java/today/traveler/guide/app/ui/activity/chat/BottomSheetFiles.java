/*
 * Shows a bottom sheet dialog whose body is a GalleryFragment, added only once write access to
 * external storage is held. After the view is created, isStoragePermissionGranted either confirms
 * the permission or asks for it. When it asks, onRequestPermissionsResult adds the gallery if the
 * answer is a grant. The click listener given to the constructor is passed on to that
 * GalleryFragment.
 */
package today.traveler.guide.app.ui.activity.chat;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import today.traveler.guide.R;
import today.traveler.guide.app.ui.activity.chat.fragments.GalleryFragment;
import today.traveler.guide.app.ui.activity.chat.interfaces.OnBottomSheetItemClick;

public class BottomSheetFiles extends BottomSheetDialogFragment {
  /**
   * Request code sent with the permission request and matched in onRequestPermissionsResult to
   * tell this request apart from others.
   */
  public static final int STORAGE_PERMISSION = 780;
  private OnBottomSheetItemClick onBottomSheetItemClick;

  public BottomSheetFiles(OnBottomSheetItemClick onBottomSheetItemClick) {
    this.onBottomSheetItemClick = onBottomSheetItemClick;
  }

  /**
   * No-argument constructor used when the framework recreates the fragment; the listener then
   * stays null and the GalleryFragment receives null.
   */
  public BottomSheetFiles() {
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheet);
  }


  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = View.inflate(getContext(), R.layout.layout_bottom_sheet, null);
    return view;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    if (isStoragePermissionGranted()) setFragment();
  }


  /**
   * Returns true when the permission is already granted; otherwise starts the system request and
   * returns false, leaving the gallery to be added from the result callback.
   */
  public boolean isStoragePermissionGranted() {
    if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
        != PackageManager.PERMISSION_GRANTED) {
      requestPermissions(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION);
      return false;
    } else return true;
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Only the first result is read, since a single permission is requested; an empty result array
    // adds nothing.
    if (requestCode == STORAGE_PERMISSION && grantResults.length > 0)
      if (grantResults[0] == PackageManager.PERMISSION_GRANTED) setFragment();
  }

  /**
   * Replace rather than add keeps a single GalleryFragment in the container if this runs more than
   * once.
   */
  protected void setFragment() {
    FragmentManager fragmentManager = getChildFragmentManager();
    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    GalleryFragment fragment = new GalleryFragment(onBottomSheetItemClick);
    fragmentTransaction.replace(R.id.fragment_container, fragment);
    fragmentTransaction.commit();
  }
}
