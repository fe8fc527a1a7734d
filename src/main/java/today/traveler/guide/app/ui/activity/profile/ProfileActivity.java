/*
 * Profile screen that hosts a navigation graph of profile fragments and a slide-in QR panel. On
 * start it sends users whose "is_logged" preference is false to the auth fragment. A destination
 * listener sets the top title for each known fragment. qrClick encodes the Firebase user's uid as
 * a QR bitmap and slides the panel down with a shadow. The close button slides it back up and
 * hides the shadow. hostFragment is bound by ButterKnife, and the other views are looked up in
 * setupViews.
 */
package today.traveler.guide.app.ui.activity.profile;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import butterknife.BindView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import java.util.Objects;

import today.traveler.guide.R;
import today.traveler.guide.app.CityGuideApplication;
import today.traveler.guide.app.ui.activity.BaseDrawerActivity;

public class ProfileActivity extends BaseDrawerActivity implements OnQrClick {
    /**
     * Looked up in setupViews, so the views are usable only after onCreate.
     */
    LinearLayout shadow;
    @BindView(R.id.hostFragment)
    ViewGroup hostFragment;
    LinearLayout qrContainer;
    ImageView closeQr;
    ImageView qrImage;

    private SharedPreferences mSharedPreferences;
    private AlertDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSharedPreferences = CityGuideApplication.getApplicationPreferences();
        getSupportActionBar().setHomeAsUpIndicator(null);
        setupViews();
    }

    @Override
    public void onStart() {
        // The redirect runs before super.onStart. If navigation fails, for example because the
        // action does not exist from the current destination, the stack trace is printed and the
        // screen stays as it is.
        if (!mSharedPreferences.getBoolean("is_logged", false)) {
            try {
                NavController navController = Navigation.findNavController(this, R.id.hostFragment);
                navController.navigate(R.id.action_profileFragment_to_authFragment);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onStart();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_profile, menu);
        return true;
    }

    private void setupViews() {
        findViewById(R.id.button_back).setOnClickListener(v -> onBackPressed());
        qrContainer = findViewById(R.id.container_top_qr_code);
        closeQr = findViewById(R.id.iv_close_qr_code);
        qrImage = findViewById(R.id.qr_code_big);
        shadow = findViewById(R.id.shadow_top_qr_code);
        NavController navController = Navigation.findNavController(this, R.id.hostFragment);
        // Only the listed destinations change the title. Auth and face-pass clear it, and any
        // other destination keeps the previous text.
        navController.addOnDestinationChangedListener((controller, destination, bundle) -> {
            if (destination.getId() == R.id.authFragment) {
                ((TextView) findViewById(R.id.text_title)).setText("");
            }
            if (destination.getId() == R.id.facePassFragment) {
                ((TextView) findViewById(R.id.text_title)).setText("");
            }
            if (destination.getId() == R.id.profileSettingFragment) {
                ((TextView) findViewById(R.id.text_title)).setText(getString(R.string.settings));
            }
            //rewards
            if (destination.getId() == R.id.profileRewardsFragment) {
                ((TextView) findViewById(R.id.text_title)).setText(getString(R.string.rewards_title));
            }
            if (destination.getId() == R.id.profileFragment) {
                ((TextView) findViewById(R.id.text_title)).setText(getString(R.string.profile));
            }
            if (destination.getId() == R.id.profileSkills) {
                ((TextView) findViewById(R.id.text_title)).setText(getString(R.string.my_skills));
            }
        });

        closeQr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The container is hidden right after the animation starts. The animation still
                // plays, and the shadow is hidden when it begins.
                Animation animTop = AnimationUtils.loadAnimation(ProfileActivity.this, R.anim.anim_top);
                qrContainer.startAnimation(animTop);
                qrContainer.setVisibility(View.GONE);
                // Setting the listener after startAnimation still works because onAnimationStart
                // fires on the first drawn frame.
                animTop.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        shadow.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        });
    }

    @Override
    public void qrClick() {
        // The panel is made visible and animated before the bitmap is built, so an encoding
        // failure leaves it showing its previous image.
        Animation animBottom = AnimationUtils.loadAnimation(this, R.anim.anim_bottom);
        qrContainer.startAnimation(animBottom);
        qrContainer.setVisibility(View.VISIBLE);
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        Bitmap bitmap;
        try {
            // With no signed-in user this throws NullPointerException, which the WriterException
            // catch does not handle.
            FirebaseUser user = Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser());
            // The uid is encoded as a QR code of 200 - 42 = 158 by 158 modules' target size in
            // pixels.
            BitMatrix bitMatrix = multiFormatWriter.encode(
                    user.getUid(),
                    BarcodeFormat.QR_CODE,
                    200 - 42, 200 - 42
            );

            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            bitmap = barcodeEncoder.createBitmap(bitMatrix);
            qrImage.setImageBitmap(bitmap);

        } catch (WriterException e) {
            e.printStackTrace();
        }
        // The shadow appears when the slide-in animation starts drawing.
        animBottom.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                shadow.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_profile;
    }

    @Override
    protected String getActionBarTitle() {
        // Plain literal title; the visible title is also set through text_title by the destination
        // listener.
        return "Profile";
    }

    @Override
    protected boolean isHomeIconEnabled() {
        // Reports to the base drawer activity that the home icon is enabled.
        return true;
    }
}
