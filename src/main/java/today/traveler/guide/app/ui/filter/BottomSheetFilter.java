/*
 * Shows the available filters in a list and turns the user's choices into a selection for
 * ListPresenter. The constructor preloads the presenter's current selection. onViewCreated hands
 * that selection and the filter definitions to FilterFormAdapter. The submit handler flattens the
 * adapter's grouped choices into one list and passes both the flat list and the groups to the
 * presenter. Clearing sends null instead, and either action closes the sheet.
 */
package today.traveler.guide.app.ui.filter;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

import today.traveler.guide.R;
import today.traveler.guide.app.objects.Filter;
import today.traveler.guide.app.objects.ObjectFilter;
import today.traveler.guide.app.ui.activity.list.ListPresenter;
import today.traveler.guide.app.ui.filter.adapter.FilterFormAdapter;

public class BottomSheetFilter extends BottomSheetDialogFragment {

    private TextView submit,clearFilter;
    private ListPresenter mPresenter;
    private RecyclerView recyclerView;
    private FilterFormAdapter mFormAdapter;
    private List<Filter> mFilters;
    /**
     * Starts as an empty list and is replaced in the constructor only when the presenter reports a
     * non-null selection.
     */
    private List<ObjectFilter> mSelectedFilers = new ArrayList<>();

    public BottomSheetFilter(List<Filter> mFilters, ListPresenter mPresenter) {
        this.mFilters = mFilters;
        this.mPresenter = mPresenter;
        if (mPresenter.getFilters()!= null){
            this.mSelectedFilers = mPresenter.getFilters();
        }
    }

    /**
     * Needed so the framework can recreate the fragment. Recreated so, the sheet has no presenter
     * and closes.
     */
    public BottomSheetFilter() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheet);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return View.inflate(getContext(), R.layout.bottom_sheet_filter, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Returns before any view lookup, so no click handlers are attached on a sheet without a
        // presenter.
        if (mPresenter == null) {
            dismiss();
            return;
        }

        submit = view.findViewById(R.id.submit);
        clearFilter = view.findViewById(R.id.clear_filter);
        // The adapter receives the current selection first and the filter definitions afterwards
        // through setList.
        mFormAdapter = new FilterFormAdapter(mSelectedFilers);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(mFormAdapter);
        mFormAdapter.setList(mFilters);

        initListener();
    }

    public void initListener(){

        clearFilter.setOnClickListener(v -> {
            // Null, not an empty list, is sent when the filters are cleared.
            mPresenter.setFilters(null);
            dismiss();
        });

        submit.setOnClickListener(v -> {
            // The selection is rebuilt from scratch by flattening the adapter's groups in order:
            // groups [a, b] and [c] give [a, b, c].
            mSelectedFilers.clear();
            for (ArrayList<ObjectFilter> filterList : mFormAdapter.getFilterList()){
                for (ObjectFilter objectFilter : filterList){
                    mSelectedFilers.add(objectFilter);
                    Log.d("FilterLog",objectFilter.getId()+objectFilter.getValue());
                }
            }
            mPresenter.setFilters(mSelectedFilers);
            mPresenter.setFilterGroups(mFormAdapter.getFilterList());
            dismiss();
        });
    }

}
