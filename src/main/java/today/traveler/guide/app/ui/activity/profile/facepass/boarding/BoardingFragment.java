/*
 * Shows one page of a three-page face-pass onboarding. newInstance stores the page index and the
 * face-pass config as fragment arguments, and onCreate reads them back. onViewCreated finds the
 * views and then calls loadData, which picks the image, title and description for that index. Only
 * the second page shows the "more" link, which opens the config's agreements URL in an outside
 * viewer.
 */
package today.traveler.guide.app.ui.activity.profile.facepass.boarding;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import today.traveler.guide.R;
import today.traveler.guide.app.objects.Setting;

public class BoardingFragment extends Fragment {

    /**
     * Argument keys; newInstance writes them and onCreate reads them, so both must use the same
     * constants.
     */
    private static final String ARG_POS = "position";
    private static final String ARG_FC = "facePass";

    private int position;
    private Setting.FacePassConfig facePassConfig;

    private ImageView imagePage;
    private TextView title, description, more;

    /**
     * Values go into the arguments Bundle rather than constructor fields, so the framework can
     * restore them when it recreates the fragment.
     */
    public static BoardingFragment newInstance(int position, Setting.FacePassConfig facePassConfig) {
        BoardingFragment fragment = new BoardingFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POS, position);
        args.putParcelable(ARG_FC, facePassConfig);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, position stays 0 and facePassConfig stays null, so the first page is
        // shown.
        if (getArguments() != null) {
            position = getArguments().getInt(ARG_POS);
            facePassConfig = getArguments().getParcelable(ARG_FC);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_boarding, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        imagePage = view.findViewById(R.id.imageBoarding);
        title = view.findViewById(R.id.title);
        description = view.findViewById(R.id.description);
        more = view.findViewById(R.id.more);

        // Must run after the findViewById calls above, because loadData writes straight into those
        // view fields.
        loadData();
    }

    private void loadData() {
        // Only indexes 0, 1 and 2 are handled; any other index leaves the layout's own defaults,
        // such as the visibility of "more".
        switch (position) {
            case 0:
                imagePage.setImageResource(R.drawable.ic_face_pass_one);
                title.setText(R.string.title_face_pass_one);
                description.setText(R.string.desc_face_pass_one);
                more.setVisibility(View.GONE);
                break;
            case 1:
                imagePage.setImageResource(R.drawable.ic_face_pass_two);
                title.setText(R.string.title_face_pass_two);
                description.setText(R.string.desc_face_pass_two);
                more.setVisibility(View.VISIBLE);

                // The URL is read when the link is tapped, not when it is bound, so facePassConfig
                // must be non-null by then.
                more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Uri webPage = Uri.parse(facePassConfig.getAgreementsUrl());
                        Intent intent = new Intent(Intent.ACTION_VIEW, webPage);
                        startActivity(intent);
                    }
                });
                break;
            case 2:
                imagePage.setImageResource(R.drawable.ic_face_pass_three);
                title.setText(R.string.title_face_pass_three);
                description.setText(R.string.desc_face_pass_three);
                more.setVisibility(View.GONE);
                break;
        }
    }
}
