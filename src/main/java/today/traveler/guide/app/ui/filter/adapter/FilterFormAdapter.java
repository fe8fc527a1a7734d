package today.traveler.guide.app.ui.filter.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import today.traveler.guide.R;
import today.traveler.guide.app.objects.Filter;
import today.traveler.guide.app.objects.ObjectFilter;

/**
 * Renders each Filter as one form row whose layout depends on its type. Text and number rows write
 * edits back into the Filter. Checkbox and select rows collect their choices in lists held in
 * mFilterLists.
 */
public class FilterFormAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int ITEM_NUMBER = 3;
    private static final int ITEM_CHECKBOX = 2;
    private static final int ITEM_SELECT = 1;
    private static final int ITEM_TEXT = 0;
    private ArrayList<Filter> items = new ArrayList<>();
    private List<ObjectFilter> mSelectedFilers;
    /**
     * The first bind of a checkbox or select row appends one list to this, and later binds of the
     * same filter take that list again from mFilterListsById. The row's listeners keep changing
     * that same list object, so reading it later shows the user's choices.
     */
    private final ArrayList<ArrayList<ObjectFilter>> mFilterLists = new ArrayList<>();
    private final HashMap<String, ArrayList<ObjectFilter>> mFilterListsById = new HashMap<>();
    OnRecyclerItemClickListener listener= null;

    public FilterFormAdapter(List<ObjectFilter> mSelectedFilers) {
        this.mSelectedFilers = mSelectedFilers;
    }

    public ArrayList<ArrayList<ObjectFilter>> getFilterList(){
        return mFilterLists;
    }

    public void setListener(OnRecyclerItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Position must be below the current size, or ArrayList.set throws IndexOutOfBoundsException.
     */
    public void setItem(int position, Filter item) {
        this.items.set(position, item);
        notifyItemChanged(position);
    }

    public Filter getItem(int position) {
        return items.get(position);
    }

    /**
     * Copies the entries, so later changes to the caller's list do not reach the adapter. Every
     * row is redrawn.
     */
    public void setList(List<Filter> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Maps each filter id to its raw options string. When ids repeat, the last item's options win.
     */
    public HashMap<String, String> getMappedData() {
        final HashMap<String, String> map = new HashMap<String, String>();
        for (Filter item : items) {
            map.put(item.getId(), item.getOptions());
        }
        return map;
    }

    public interface OnRecyclerItemClickListener {
        void onSelectClick(int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case ITEM_SELECT:
                View viewSelect = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_filter_select, parent, false);
                return new SelectHolder(viewSelect);
            case ITEM_CHECKBOX:
                View viewCheckBox = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_filter_switch_block, parent, false);
                return new CheckHolder(viewCheckBox);
            case ITEM_NUMBER:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_filter_number, parent, false);
                return new NumericHolder(view);
            default:
                View viewText = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_filter_number, parent, false);
                return new TextHolder(viewText);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TextHolder) {
            ((TextHolder) holder).bind(items.get(position));
        }
        if (holder instanceof CheckHolder) {
            ((CheckHolder) holder).bind(items.get(position));
        }
        if (holder instanceof SelectHolder) {
            ((SelectHolder) holder).bind(items.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // "text" gets a text field. Every other type than "select" and "checkbox", including unknown
        // ones, gets a numeric field. A null type throws NullPointerException in the string switch.
        switch (items.get(position).getType()) {
            case "select":
                return ITEM_SELECT;
            case "checkbox":
                return ITEM_CHECKBOX;
            case "text":
                return ITEM_TEXT;
            case "number":
            default:
                return ITEM_NUMBER;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Same row as TextHolder, but with a digits-only keyboard. TYPE_CLASS_NUMBER without extra
     * flags offers no sign or decimal point.
     */
    class NumericHolder extends TextHolder {
        public NumericHolder(@NonNull View itemView) {
            super(itemView);
            getEdit().setInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }

    class TextHolder extends RecyclerView.ViewHolder {
        private TextView text;
        private EditText edit;
        private TextWatcher watcher;

        public TextHolder(@NonNull View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.textView);
            edit = itemView.findViewById(R.id.editText);
            edit.setOnEditorActionListener(new DoneOnEditorActionListener());
        }

        public void bind(Filter item) {
            text.setText(item.getTitle());
            // The watcher of the filter bound before is taken off first, so neither this text nor
            // later edits reach that filter. A filter without a value empties the field.
            if (watcher != null) {
                edit.removeTextChangedListener(watcher);
            }
            edit.setText(item.getValue());
            // Each edit is stored on the bound Filter, so text and number answers are read from
            // the Filter objects.
            watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {}

                @Override
                public void afterTextChanged(@NonNull Editable s) {
                    item.setValue(s.toString());
                }
            };
            edit.addTextChangedListener(watcher);
        }

        protected EditText getEdit() {
            return edit;
        }
    }

    class CheckHolder extends RecyclerView.ViewHolder{
        private SwitchCompat switchCompat;
        private TextView text;

        public CheckHolder(@NonNull View itemView) {
            super(itemView);
            switchCompat = itemView.findViewById(R.id.switch_view);
            text = itemView.findViewById(R.id.switch_text);
        }

        public void bind(Filter filter) {
            text.setText(filter.getTitle());
            ArrayList<ObjectFilter> bound = mFilterListsById.get(filter.getId());
            final ArrayList<ObjectFilter> list = bound != null ? bound : new ArrayList<>();
            // On the first bind, takes at most one preselected entry, the first whose id matches
            // this filter.
            if (bound == null) {
                for (ObjectFilter mf: mSelectedFilers)
                    if(mf.getId().equals(filter.getId())){
                        list.add(mf);
                        break;
                    }
                mFilterListsById.put(filter.getId(), list);
                FilterFormAdapter.this.mFilterLists.add(list);
            }
            // The last entry is the preselected one or the one that turning on added.
            ObjectFilter mFilter = list.isEmpty() ? null : list.get(list.size() - 1);

            // The switch is on only when that entry's value is exactly "true". A null value would
            // throw here. The listener of the filter bound before is taken off first, so setting
            // the switch changes no list.
            switchCompat.setOnCheckedChangeListener(null);
            switchCompat.setChecked(mFilter != null && mFilter.getValue().equals("true"));

            switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Turning on appends an (id, "true") entry. Turning off empties the list,
                    // which also drops the preselected entry.
                    if(isChecked)
                        list.add(new ObjectFilter(filter.getId(), "true"));
                    else list.clear();
                }
            });
        }
    }

    class SelectHolder extends RecyclerView.ViewHolder{
        private TextView title;
        private RecyclerView  recyclerView;

        public SelectHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            recyclerView = itemView.findViewById(R.id.recycler_view);
        }

        public void bind(Filter filter) {
            title.setText(filter.getTitle());
            ArrayList<ObjectFilter> bound = mFilterListsById.get(filter.getId());
            final ArrayList<ObjectFilter> list = bound != null ? bound : new ArrayList<>();
            // On the first bind, takes every preselected entry with this filter's id, because a
            // select filter can hold several chosen options.
            if (bound == null) {
                for (ObjectFilter mf: mSelectedFilers)
                    if(mf.getId().equals(filter.getId()))
                        list.add(mf);

                mFilterListsById.put(filter.getId(), list);
                FilterFormAdapter.this.mFilterLists.add(list);
            }

            // The nested adapter edits this same list in place, so mFilterLists reflects its
            // toggles.
            FilterSelectAdapter mAdapter = new FilterSelectAdapter(filter, list);
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(mAdapter);
        }
    }

    class DoneOnEditorActionListener implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
            // Done hides the keyboard and consumes the event. Other actions return false so the
            // default handling still runs.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                InputMethodManager input = (InputMethodManager) textView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                input.hideSoftInputFromWindow(textView.getWindowToken(), 0);
                return true;
            }
            return false;
        }
    }
}
