/*
 * Edits a pair of boolean flags held by HomePresenter, indexed by TITLE and TEXT. onViewCreated
 * presets two checkable rows from getFilters(), and taps toggle them locally. Only submit or clear
 * write the flags back, each as a new two-element array, and both close the sheet.
 */
package today.traveler.guide.app.ui.filter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import today.traveler.guide.R;
import today.traveler.guide.app.ui.activity.home.HomePresenter;

public class HomeBottomSheetFilter extends BottomSheetDialogFragment {

    private TextView submit,clearFilter;
    private CheckedTextView checkBoxTitle,checkBoxText;
    private HomePresenter mPresenter;

    /**
     * Array positions used with getFilters(); the order must match the array built on submit.
     */
    public static int TITLE = 0;
    public static int TEXT = 1;

    public HomeBottomSheetFilter(HomePresenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * Needed so the framework can recreate the fragment. Recreated so, the sheet has no presenter
     * and closes.
     */
    public HomeBottomSheetFilter() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheet);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return View.inflate(getContext(), R.layout.bottom_sheet_home_filter, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mPresenter == null) {
            dismiss();
            return;
        }

        submit = view.findViewById(R.id.submit);
        clearFilter = view.findViewById(R.id.clear_filter);
        checkBoxTitle = view.findViewById(R.id.checkbox_title);
        checkBoxText = view.findViewById(R.id.checkbox_text);

        // Expects getFilters() to return an array of at least two elements.
        checkBoxTitle.setChecked(mPresenter.getFilters()[TITLE]);
        checkBoxText.setChecked(mPresenter.getFilters()[TEXT]);

        initListener();
    }

    public void initListener(){

        // CheckedTextView does not toggle itself when clicked, so each row flips its own state.
        checkBoxTitle.setOnClickListener(v->{
            checkBoxTitle.setChecked(!checkBoxTitle.isChecked());
        });

        checkBoxText.setOnClickListener(v->{
            checkBoxText.setChecked(!checkBoxText.isChecked());
        });

        clearFilter.setOnClickListener(v -> {
            // Clearing resets both flags to false whatever the rows currently show.
            mPresenter.setFilters(new boolean[]{false,false});
            dismiss();
        });

        submit.setOnClickListener(v -> {
            mPresenter.setFilters(new boolean[]{checkBoxTitle.isChecked(),checkBoxText.isChecked()});
            dismiss();
        });
    }

}
