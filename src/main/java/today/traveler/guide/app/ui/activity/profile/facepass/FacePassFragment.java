/*
 * Runs a face-photo flow: a three-page onboarding pager is shown until a "boarding" flag in the
 * application preferences is set, then a front-camera preview captures a mirrored JPEG, shows it
 * with Glide and hands the file to FacePassPresenter for upload. A single Continue button drives
 * every stage: it steps the pager, then switches to the camera, then captures, and its label equal
 * to send_photo is what marks the capture stage. Upload results come back through the
 * SendProfileImageListener callbacks, which recolor the four corner icons green or red. Success
 * pops the back stack after 2 s, and an error restarts the camera after 5 s.
 */
package today.traveler.guide.app.ui.activity.profile.facepass;

import android.Manifest;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Size;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.navigation.Navigation;

import com.bumptech.glide.Glide;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import today.traveler.guide.R;
import today.traveler.guide.app.CityGuideApplication;
import today.traveler.guide.app.objects.Setting;
import today.traveler.guide.app.ui.activity.profile.facepass.boarding.BoardingFragment;
import today.traveler.guide.app.ui.utils.NonSwipeableViewPager;
import today.traveler.guide.app.ui.utils.TimeFormatUtils;

public class FacePassFragment extends Fragment implements FacePassPresenter.SendProfileImageListener {
    /**
     * Millisecond precision gives two captures taken within the same second different display
     * names.
     */
    private static final String FILENAME_FORMAT = "yyyy-MM-dd-HH-mm-ss-SSS";

    private Button btnContinue;
    private PreviewView camera;

    private NonSwipeableViewPager viewPager;

    /**
     * Filled in onCreate with the camera and storage-write permissions, then converted to an array
     * for requestPermissions in setCameraLayout.
     */
    private ArrayList<String> REQUIRED_PERMISSIONS = new ArrayList<>();
    private LinearLayout cameraLayout;
    private ImageCapture imageCapture;
    private ExecutorService cameraExecutor;
    private ImageView previewPhoto;
    private FacePassPresenter presenter;
    private Setting setting;
    private SharedPreferences mSharedPreferences;
    private ImageView topLeft;
    private ImageView topRight;
    private ImageView bottomRight;
    private ImageView bottomLeft;
    private TextView title;
    private ProgressBar progressBar;

    /**
     * Set by createImageFile to the newest temp file. A failed creation leaves it unchanged, so it
     * is null until one file has been created.
     */
    private File image;

    /**
     * Matched in onRequestPermissionsResult to recognise the answer to this fragment's own
     * request.
     */
    private final static int REQUEST_CODE_PERMISSIONS = 1;

    /**
     * Stores the Setting under the "Setting" key that onCreate reads back. initView dereferences
     * that setting, so the fragment must be created with these arguments.
     */
    public static Bundle newArguments(Setting setting) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("Setting", setting);
        return bundle;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_face_pass, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Holds the "boarding" flag that decides whether onboarding is shown again.
        mSharedPreferences = CityGuideApplication.getApplicationPreferences();
        if (getArguments() != null) {
            setting = getArguments().getParcelable("Setting");
        }
        REQUIRED_PERMISSIONS.add(Manifest.permission.CAMERA);
        REQUIRED_PERMISSIONS.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Uses requireContext, so this only works once the fragment is attached, which onCreate
        // guarantees.
        presenter = new FacePassPresenter(requireContext());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initListener();
        // A user who already finished onboarding skips straight to page 2 (the last of three) and
        // the camera. Otherwise the pager is shown and the camera views are hidden.
        if (!isBoardingDone()) hideCamera();
        else {
            viewPager.setCurrentItem(2);
            setCameraLayout();
        }

        cameraExecutor = Executors.newSingleThreadExecutor();
    }

    private void initListener() {
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is set for the page being moved to. A tap on page 0 shows "agree" and
                // moves to 1. A tap on page 1 shows "proceed" and moves to 2. On page 2 the first
                // tap opens the camera, and later taps capture.
                if (viewPager.getCurrentItem() < 2) {
                    if (viewPager.getCurrentItem() == 0)
                        btnContinue.setText(R.string.agree);
                    else
                        btnContinue.setText(R.string.proceed);
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                } else {
                    // The label tells the two cases on the last page apart. It only becomes
                    // send_photo once setCameraLayout has run, so the first tap records onboarding
                    // and opens the camera, and later taps take the photo.
                    if (!btnContinue.getText().equals(getString(R.string.send_photo))) {
                        markBoardingDone();
                        setCameraLayout();
                    } else {
                        takePhoto();
                    }
                }
            }
        });
    }

    private boolean isBoardingDone() {
        // Defaults to false, so a fresh install always sees the onboarding pages.
        return mSharedPreferences.getBoolean("boarding", false);
    }

    private void markBoardingDone() {
        // apply() writes asynchronously. The in-memory value is updated at once, so an immediate
        // isBoardingDone already sees true.
        mSharedPreferences.edit().putBoolean("boarding", true).apply();
    }

    private void hideCamera() {
        cameraLayout.setVisibility(View.GONE);
        camera.setVisibility(View.GONE);
        previewPhoto.setVisibility(View.GONE);
        viewPager.setVisibility(View.VISIBLE);
    }

    private void setCameraLayout() {
        // The label is set before the permission check, and it is what routes the next tap to
        // takePhoto. The camera starts now only if both permissions are held; otherwise it starts
        // from onRequestPermissionsResult.
        btnContinue.setText(R.string.send_photo);
        if (allPermissionGranted()) {
            startCamera();
        } else {
            requestPermissions(REQUIRED_PERMISSIONS.toArray(new String[0]), REQUEST_CODE_PERMISSIONS);
        }
    }

    private void initView(View view) {
        viewPager = (NonSwipeableViewPager) view.findViewById(R.id.boardingPager);
        btnContinue = (Button) view.findViewById(R.id.button_continue);
        cameraLayout = (LinearLayout) view.findViewById(R.id.camera_layout);
        camera = (PreviewView) view.findViewById(R.id.camera);
        previewPhoto = (ImageView) view.findViewById(R.id.preview);
        topLeft = (ImageView) view.findViewById(R.id.icon_top_left);
        topRight = (ImageView) view.findViewById(R.id.icon_top_right);
        bottomRight = (ImageView) view.findViewById(R.id.icon_bottom_right);
        bottomLeft = (ImageView) view.findViewById(R.id.icon_bottom_left);
        title = (TextView) view.findViewById(R.id.title);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        // With this behaviour only the visible onboarding page reaches the resumed state. The
        // config is handed over before setAdapter, so getItem already has it when pages are built.
        FacePassAdapter adapter = new FacePassAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        adapter.setFacePassConfig(setting.getFacePassConfig());
        viewPager.setAdapter(adapter);
    }

    private void startCamera() {
        // KEEP_ONLY_LATEST drops older frames instead of queueing them. The use case is bound
        // together with the preview and capture use cases below.
        ImageAnalysis imageAnalysis = new ImageAnalysis.Builder()
                .setTargetResolution(new Size(1280, 1280))
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .build();

        // Resets the corners to white and the title to black, undoing the green or red state from
        // an earlier result, because errorSendImage calls this method again to retry.
        topRight.setColorFilter(ContextCompat.getColor(requireContext(), R.color.white));
        topLeft.setColorFilter(ContextCompat.getColor(requireContext(), R.color.white));
        bottomRight.setColorFilter(ContextCompat.getColor(requireContext(), R.color.white));
        bottomLeft.setColorFilter(ContextCompat.getColor(requireContext(), R.color.white));
        title.setTextColor(ContextCompat.getColor(requireContext(), R.color.black));
        title.setText(getString(R.string.face_pass_title));
        cameraLayout.setVisibility(View.VISIBLE);
        camera.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.GONE);
        previewPhoto.setVisibility(View.GONE);
        // A new capture use case is built on every start; takePhoto uses whichever one was created
        // last.
        imageCapture = new ImageCapture.Builder().build();
        final ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext());
        // Posting to the view defers setup until the main thread has finished the current work,
        // including the visibility changes just made.
        camera.post(new Runnable() {
            @Override
            public void run() {
                // Runs on the main executor once the provider future completes. get() does not
                // block there, because the future is already done.
                cameraProviderFuture.addListener(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ProcessCameraProvider cameraProvider = cameraProviderFuture.get();
                            Preview preview = new Preview.Builder().build();
                            preview.setSurfaceProvider(camera.getSurfaceProvider());
                            CameraSelector cameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA;
                            // Clears earlier bindings so that a restart after an upload error does
                            // not bind the same camera twice. Binding to the view lifecycle stops
                            // the camera when the view is destroyed.
                            cameraProvider.unbindAll();
                            cameraProvider.bindToLifecycle(getViewLifecycleOwner(), cameraSelector,
                                    preview, imageCapture, imageAnalysis);

                        } catch (ExecutionException | InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }, ContextCompat.getMainExecutor(requireContext()));
            }
        });
    }

    private void takePhoto() {
        // The button is disabled to block a second capture while one is in flight. hideProgress or
        // errorSendImage re-enables it.
        btnContinue.setEnabled(false);
        showProgress();
        String name = new SimpleDateFormat(FILENAME_FORMAT, Locale.getDefault()).format(System.currentTimeMillis());
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        // RELATIVE_PATH exists only from API 29, which is the first level above P.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/CameraX-Image");
        }
        // mirror the front camera image
        ImageCapture.Metadata metadata = new ImageCapture.Metadata();
        // Flips the saved image left to right so that it matches the mirrored front-camera preview
        // the user saw.
        metadata.setReversedHorizontal(true);

        final File photoFile = createImageFile();
        //defining an instance of outputFileOptions with a file object for obtaining the output
        //attaching metaData to image while capturing the picture
        ImageCapture.OutputFileOptions outputFileOptions = new ImageCapture.OutputFileOptions.Builder(photoFile).setMetadata(metadata).build();
        // on success the photo is previewed and uploaded, on failure the error is shown
        imageCapture.takePicture(outputFileOptions, ContextCompat.getMainExecutor(requireContext()), new ImageCapture.OnImageSavedCallback() {
            @Override
            public void onImageSaved(ImageCapture.OutputFileResults outputFileResults) {
                // Swaps the live preview for the captured still. The progress bar stays visible
                // until the presenter reports the result through successSendImage or
                // errorSendImage.
                previewPhoto.setVisibility(View.VISIBLE);
                camera.setVisibility(View.GONE);
                Glide.with(requireContext())
                        .load(photoFile)
                        .into(previewPhoto);
                presenter.sendImage(photoFile, FacePassFragment.this);
            }

            @Override
            public void onError(ImageCaptureException error) {
                // Re-enables the button. errorSendImage then shows the message in red and restarts
                // the camera after 5 s.
                hideProgress();
                FirebaseCrashlytics.getInstance().log("Send Error " + error.getMessage());
                errorSendImage(error.getMessage());
            }
        });
    }

    public File createImageFile() {
        // The prefix looks like "IMG_<yyyyMMdd_HHmmss>_". createTempFile adds random digits and
        // the ".jpg" suffix, so two calls in the same second still get distinct files.
        String imageFileName = "IMG_" + TimeFormatUtils.getDate(new Date().getTime(), "yyyyMMdd_HHmmss") + "_";
        // Uses app-specific external storage. If this returns null, createTempFile falls back to
        // the system temp directory.
        File storageDir = requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        try {
            image = File.createTempFile(
                    imageFileName,  /* prefix */
                    ".jpg",         /* suffix */
                    storageDir      /* directory */
            );
        } catch (IOException e) {
            // On failure the stack trace is printed and the previous value of image is returned,
            // which may be null.
            e.printStackTrace();
        }
        return image;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cameraExecutor.shutdown();
    }

    private boolean allPermissionGranted() {
        return ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Checks the real permission state rather than grantResults. If either permission is still
        // missing, a toast is shown and the camera stays off.
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            if (allPermissionGranted()) {
                startCamera();
            } else {
                Toast.makeText(requireContext(), "Permissions not granted by the user.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void successSendImage() {
        // The upload may finish after the fragment has been detached, when requireContext would
        // throw, so nothing is touched in that case.
        if (isAdded()) {
            hideProgress();
            topRight.setColorFilter(ContextCompat.getColor(requireContext(), R.color.green));
            topLeft.setColorFilter(ContextCompat.getColor(requireContext(), R.color.green));
            bottomRight.setColorFilter(ContextCompat.getColor(requireContext(), R.color.green));
            bottomLeft.setColorFilter(ContextCompat.getColor(requireContext(), R.color.green));
            // Waits 2000 ms so the green frame stays visible, then pops this screen. isAdded is
            // checked again because the fragment may have left in the meantime.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAdded())
                        Navigation.findNavController(btnContinue).popBackStack();
                }
            }, 2000);
        }
    }

    @Override
    public void errorSendImage(String message) {
        if (isAdded()) {
            // Switches to the smaller body text size so a long server message fits. The title size
            // is restored before the retry.
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, requireContext().getResources().getDimension(R.dimen.global_text_size_body_1));
            hideProgress();
            // A null message keeps the current title text, which is the photo_processing text set
            // by showProgress.
            if (message != null)
                title.setText(message);
            topRight.setColorFilter(ContextCompat.getColor(requireContext(), R.color.red));
            topLeft.setColorFilter(ContextCompat.getColor(requireContext(), R.color.red));
            bottomRight.setColorFilter(ContextCompat.getColor(requireContext(), R.color.red));
            bottomLeft.setColorFilter(ContextCompat.getColor(requireContext(), R.color.red));
            title.setTextColor(ContextCompat.getColor(requireContext(), R.color.red));
            // After 5000 ms the button is re-enabled and the camera restarts, which resets the
            // colors, the title text and the view visibility for another attempt.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        btnContinue.setEnabled(true);
                        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, requireContext().getResources().getDimension(R.dimen.global_text_size_title));
                        startCamera();
                    }
                }
            }, 5000);
        }
    }

    private void hideProgress() {
        progressBar.setVisibility(View.GONE);
        btnContinue.setEnabled(true);
    }

    /**
     * Clears any green or red state from an earlier attempt, so each capture starts from neutral
     * white corners and a black title.
     */
    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        topRight.setColorFilter(ContextCompat.getColor(requireContext(), R.color.white));
        topLeft.setColorFilter(ContextCompat.getColor(requireContext(), R.color.white));
        bottomRight.setColorFilter(ContextCompat.getColor(requireContext(), R.color.white));
        bottomLeft.setColorFilter(ContextCompat.getColor(requireContext(), R.color.white));
        title.setTextColor(ContextCompat.getColor(requireContext(), R.color.black));
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, requireContext().getResources().getDimension(R.dimen.global_text_size_title));
        title.setText(R.string.photo_processing);
    }

    /**
     * Builds the three onboarding pages, each from BoardingFragment.newInstance with its position
     * and the shared config. setFacePassConfig must be called before the pager requests items,
     * otherwise the pages receive a null config.
     */
    static class FacePassAdapter extends FragmentPagerAdapter {
        Setting.FacePassConfig facePassConfig;

        public FacePassAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return BoardingFragment.newInstance(position, facePassConfig);
        }

        public void setFacePassConfig(Setting.FacePassConfig facePassConfig) {
            this.facePassConfig = facePassConfig;
        }

        @Override
        public int getCount() {
            // Three pages make index 2 the last one, the value that onViewCreated and the Continue
            // listener treat as the end of onboarding.
            return 3;
        }
    }
}
