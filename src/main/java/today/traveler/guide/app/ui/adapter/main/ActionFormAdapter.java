/*
 * Renders a form from a list of ActionTemplate.Field, choosing a holder for each row from the
 * field's multiple flag and its type string. Each bind reloads the field's value from the
 * application preferences by field id. Text, date and select holders write edits back into the
 * Field, and getMappedData reads them as id/value pairs; the checkbox holder writes only to
 * preferences. Text fields whose id is a key of the card map become pickers backed by
 * ListMultipleFragment. Multi rows keep their own card lists, merge in a card from setCard or a
 * list from setCards, and publish the result into the shared map, whose copies are flattened by
 * getMappedMultipleData.
 */
package today.traveler.guide.app.ui.adapter.main;

import android.app.Activity;
import android.app.DatePickerDialog;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import today.traveler.guide.R;
import today.traveler.guide.app.CityGuideApplication;
import today.traveler.guide.app.objects.ActionTemplate;
import today.traveler.guide.app.ui.activity.profile.OnAddClick;
import today.traveler.guide.app.ui.activity.profile.multiple.ListMultipleFragment;
import today.traveler.guide.app.ui.activity.profile.multiple.MultipleClick;
import today.traveler.guide.app.ui.utils.UIHelper;

public class ActionFormAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int ITEM_TEXT = 0;
    private static final int ITEM_DATE = 1;
    private static final int ITEM_SELECT = 2;
    private static final int ITEM_CHECKBOX = 3;
    private static final int ITEM_NUMBER = 4;
    private static final int ITEM_MULTI = 5;
    private final ArrayList<ActionTemplate.Field> items = new ArrayList<>();
    private Activity context;
    OnRecyclerItemClickListener listener = null;
    /**
     * Card lists keyed by field id. Text rows with a matching id become pickers, and multi rows
     * read from it and put their own list back into it.
     */
    private HashMap<String, ArrayList<ActionTemplate.MultipleField>> multipleFields = new HashMap<>();
    /**
     * Every map handed to a multi row during bind is appended here; getMappedMultipleData merges
     * them.
     */
    private ArrayList<HashMap<String, ArrayList<ActionTemplate.MultipleField>>> cardHashList = new ArrayList<>();
    /**
     * The latest single card from setCard; a multi row adds it only when the card id equals that
     * row's field id.
     */
    private ActionTemplate.MultipleField multipleField;
    /**
     * Passed to multi rows; it is invoked with the field id and either null (new card) or an
     * existing card.
     */
    private OnAddClick addClick;

    public ActionFormAdapter(Activity context) {
        this.context = context;
    }

    public void setAddClick(OnAddClick click) {
        addClick = click;
    }

    /**
     * A full refresh is needed because the adapter does not track which row the card belongs to;
     * every multi row rebinds and checks the id itself.
     */
    public void setCard(ActionTemplate.MultipleField field) {
        multipleField = field;
        notifyDataSetChanged();
    }

    /**
     * Removes the card from the field that holds it; the multi rows bound to that list drop it too.
     */
    public void removeCard(ActionTemplate.MultipleField field) {
        // Uses an identity comparison, so only the same card object clears the pending card.
        if (multipleField == field) multipleField = null;
        for (ArrayList<ActionTemplate.MultipleField> cards : multipleFields.values()) {
            cards.remove(field);
        }
        notifyDataSetChanged();
    }

    public void setCards(HashMap<String, ArrayList<ActionTemplate.MultipleField>> fields) {
        // The reference is stored, not copied; multi rows later put their own lists into this same
        // map object.
        multipleFields = fields;
        notifyDataSetChanged();
    }

    public void setListener(OnRecyclerItemClickListener listener) {
        this.listener = listener;
    }

    public void setItem(int position, ActionTemplate.Field item) {
        items.set(position, item);
        notifyItemChanged(position);
    }

    public ActionTemplate.Field getItem(int position) {
        return items.get(position);
    }

    public void setList(List<ActionTemplate.Field> list) {
        this.items.clear();
        this.items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * HashMap.put lets a later field with a duplicate id overwrite an earlier one; values may be
     * the empty string loaded from preferences.
     */
    public HashMap<String, String> getMappedData() {
        HashMap<String, String> map = new HashMap<>();
        for (ActionTemplate.Field field : items) {
            map.put(field.getId(), field.getValue());
        }
        return map;
    }

    /**
     * Maps are merged in the order they were recorded, so for a repeated field id the entry from
     * the later map wins.
     */
    public HashMap<String, ArrayList<ActionTemplate.MultipleField>> getMappedMultipleData() {
        HashMap<String, ArrayList<ActionTemplate.MultipleField>> map = new HashMap<>();
        for (HashMap<String, ArrayList<ActionTemplate.MultipleField>> fields : cardHashList) {
            map.putAll(fields);

        }
        return map;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Select rows reuse the date block layout and number rows reuse the text layout; only the
        // holder class differs.
        switch (viewType) {
            case ITEM_TEXT: {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_action_form_edit,
                        parent,
                        false);
                return new TextHolder(v);
            }

            case ITEM_DATE: {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_booking_date_block,
                        parent,
                        false);
                return new DateHolder(v);
            }
            case ITEM_SELECT: {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_booking_date_block,
                        parent,
                        false);
                return new SelectHolder(v);
            }
            case ITEM_CHECKBOX: {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_booking_switch_block,
                        parent,
                        false);
                return new CheckHolder(v);
            }
            case ITEM_NUMBER: {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_action_form_edit,
                        parent,
                        false);
                return new NumericHolder(v);
            }
            case ITEM_MULTI: {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_action_multi_form_edit,
                        parent,
                        false);
                return new MultiHolder(v);
            }
            default:
                break;
        }

        // Reached only for a view type outside the six constants, and falls back to a text row.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_action_form_edit,
                parent,
                false);
        return new TextHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // NumericHolder is a TextHolder, so number rows also match the next check and are bound by
        // both branches. Each bind first removes the watcher the previous bind added.
        if (holder instanceof NumericHolder) {
            NumericHolder h = (NumericHolder) holder;
            h.bind(items.get(position), multipleFields, context);
        }

        if (holder instanceof TextHolder) {
            TextHolder h = (TextHolder) holder;
            h.bind(items.get(position), multipleFields, context);
        }

        if (holder instanceof MultiHolder) {
            MultiHolder h = (MultiHolder) holder;
            h.bind(items.get(position), multipleField, multipleFields, addClick);
        }

        if (holder instanceof DateHolder) {
            DateHolder h = (DateHolder) holder;
            h.bind(items.get(position));
        }
        if (holder instanceof CheckHolder) {
            CheckHolder h = (CheckHolder) holder;
            h.bind(items.get(position));
        }
        if (holder instanceof SelectHolder) {
            SelectHolder h = (SelectHolder) holder;
            h.bind(items.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {

        // The multiple flag wins over the type, and a null flag counts as false; a field of type
        // "date" with multiple set to true becomes ITEM_MULTI.
        if (items.get(position).getMultiple() != null && items.get(position).getMultiple()) return ITEM_MULTI;

        switch (items.get(position).getType()) {
            // The default label sits on the "text" case, so any unrecognised type string also
            // yields ITEM_TEXT.
            default:
            case "text":
                return ITEM_TEXT;
            case "number":
                return ITEM_NUMBER;
            case "date":
                return ITEM_DATE;
            case "select":
                return ITEM_SELECT;
            case "checkbox":
                return ITEM_CHECKBOX;
        }

    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    class DoneOnEditorActionListener implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the Done action hides the keyboard and consumes the event; other actions return
            // false so the default editor handling still runs.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                return true;
            }
            return false;
        }
    }

    class TextHolder extends RecyclerView.ViewHolder {
        private TextView text;
        private EditText edit;
        private MaterialCardView addBtn;
        /**
         * Kept so the next bind can detach it; otherwise a recycled row would still write typing
         * into the Field it was bound to before.
         */
        private TextWatcher watcher;

        public TextHolder(View itemView) {
            super(itemView);
            this.text = itemView.findViewById(R.id.textView);
            this.edit = itemView.findViewById(R.id.editText);
            this.addBtn = itemView.findViewById(R.id.action_add);

            edit.setOnEditorActionListener(new DoneOnEditorActionListener());
        }

        public void bind(ActionTemplate.Field item, HashMap<String, ArrayList<ActionTemplate.MultipleField>> multipleFields, Activity context) {
            // The stored preference replaces any value already held in the Field, and a missing
            // key loads as the empty string.
            item.setValue(CityGuideApplication.getApplicationPreferences().getString(item.getId(), ""));
            String title = item.getTitle() + (Boolean.TRUE.equals(item.getRequired()) ? " *" : "");
            text.setText(title);

            if (watcher != null) {
                // Removing the old watcher before setText below keeps the programmatic text from
                // being written into the previous Field.
                edit.removeTextChangedListener(watcher);
            }
            // Resets focus and click handling because a recycled view may have been turned into a
            // picker by an earlier bind.
            edit.setFocusable(true);
            edit.setFocusableInTouchMode(true);
            edit.setOnClickListener(null);

            if (item.getValue() != null) {
                edit.setText(item.getValue());
            }

            if (multipleFields != null) {
                // A row becomes a picker only when its id equals one of the map's keys.
                for (String key : multipleFields.keySet()) {
                    if (item.getId().equals(key)) {
                        edit.setFocusable(false);
                        edit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UIHelper.hideKeyboard(context);
                                // requireNonNull throws if the key maps to null; the fragment
                                // receives the card list for this field id.
                                new ListMultipleFragment(context, Objects.requireNonNull(multipleFields.get(item.getId())), new MultipleClick() {
                                    @Override
                                    public void clickMultiple(ActionTemplate.MultipleField field) {
                                        // A card with id "more" switches the row to free typing
                                        // with the keyboard shown; any other card's value fills
                                        // the text and keeps the row non-focusable.
                                        if (field.getId() != null && field.getId().equals("more")) {
                                            edit.setFocusable(true);
                                            edit.setFocusableInTouchMode(true);
                                            edit.requestFocus();
                                            UIHelper.showKeyboard(context);
                                        } else {
                                            // The watcher added at the end of bind is attached by
                                            // the time of a click, so this setText also updates
                                            // the Field's value.
                                            edit.setText(field.getValue());
                                            edit.setFocusable(false);
                                        }
                                    }
                                }).show();
                            }
                        });
                    }
                }
            }

            watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Each change goes into the Field itself, which is what getMappedData later
                    // reads.
                    item.setValue(s.toString());
                }
            };
            edit.addTextChangedListener(watcher);
        }

        protected EditText getEdit() {
            return edit;
        }
    }

    class NumericHolder extends TextHolder {

        public NumericHolder(View itemView) {
            super(itemView);
            // Set once when the view is created; the numeric input type persists across every
            // later bind of this holder.
            getEdit().setInputType(InputType.TYPE_CLASS_NUMBER);
        }

    }

    class DateHolder extends RecyclerView.ViewHolder implements DatePickerDialog.OnDateSetListener {
        /**
         * The Field from the latest bind; onDateSet writes the chosen date into it.
         */
        ActionTemplate.Field item;
        private TextView text;
        private TextView dateText;
        private TextView errorText;


        public DateHolder(View itemView) {
            super(itemView);

            this.text = itemView.findViewById(R.id.title);
            this.dateText = itemView.findViewById(R.id.sub_title);
            this.errorText = itemView.findViewById(R.id.sub_title_error);
        }

        public void bind(ActionTemplate.Field item) {
            this.item = item;
            item.setValue(CityGuideApplication.getApplicationPreferences().getString(item.getId(), ""));


            String title = item.getTitle() + (Boolean.TRUE.equals(item.getRequired()) ? " *" : "");
            text.setText(title);
            errorText.setVisibility(View.GONE);
            if (item.getValue() != null)
                dateText.setText(item.getValue());

            // The dialog always opens on today's date, not on the stored value.
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            // A new dialog is built on every bind and attached to the date text's click listener.
            DatePickerDialog datePickerDialog = new DatePickerDialog(itemView.getContext(), this, year, month, day);

            dateText.setOnClickListener(v -> datePickerDialog.show());
        }


        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
            // DatePicker months are zero-based, as Calendar.set expects, so no offset is applied;
            // the time of day stays at now, and only the date is formatted.
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, month, dayOfMonth);
            // The format gives a two-digit day, a two-digit month and a four-digit year separated
            // by dots.
            String addDateEvent = new SimpleDateFormat("dd.MM.yyyy").format(calendar.getTime());
            dateText.setText(addDateEvent);
            item.setValue(addDateEvent);
        }

    }

    class SelectHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView errorText;
        private TextView content;
        private ImageView removeView;


        public SelectHolder(View itemView) {
            super(itemView);
            this.title = itemView.findViewById(R.id.title);
            this.errorText = itemView.findViewById(R.id.sub_title_error);
            this.content = itemView.findViewById(R.id.sub_title);
            this.removeView = itemView.findViewById(R.id.icon_remove);
        }

        public void bind(ActionTemplate.Field item) {
            String titleSelect = item.getTitle() + (Boolean.TRUE.equals(item.getRequired()) ? " *" : "");
            title.setText(titleSelect);

            // Loads the stored value into the Field and shows it; the error text is hidden on
            // every bind.
            item.setValue(CityGuideApplication.getApplicationPreferences().getString(item.getId(), ""));

            content.setText(item.getValue());
            errorText.setVisibility(View.GONE);
            // The clear icon is shown only for fields that are not required. Clearing sets the
            // Field's value to the empty string but leaves preferences unchanged.
            removeView.setVisibility(Boolean.TRUE.equals(item.getRequired()) ? View.GONE : View.VISIBLE);
            removeView.setOnClickListener(v -> {
                item.setValue("");
                content.setText(item.getValue());
            });

            itemView.setOnClickListener(v -> {
                // The position is read at tap time, so it reflects moves since bind; taps are
                // ignored when no listener is set.
                if (listener != null) listener.onSelectClick(getAdapterPosition());
            });
        }

    }

    /**
     * The switch state lives only in preferences under the field id; the Field's value is never
     * set here, so getMappedData keeps whatever value the Field already had.
     */
    class CheckHolder extends RecyclerView.ViewHolder {
        private SwitchCompat switchCompat;
        private TextView text;


        public CheckHolder(View itemView) {
            super(itemView);
            this.switchCompat = itemView.findViewById(R.id.switch_view);
            this.text = itemView.findViewById(R.id.switch_text);
        }

        public void bind(ActionTemplate.Field item) {


            String titleCheck = item.getTitle() + (Boolean.TRUE.equals(item.getRequired()) ? " *" : "");
            text.setText(titleCheck);
            switchCompat.setChecked(CityGuideApplication.getApplicationPreferences().getBoolean(item.getId(), false));
            // The click listener runs after the switch toggles, so isChecked is the new state;
            // apply writes it to preferences asynchronously.
            switchCompat.setOnClickListener(v -> CityGuideApplication.getApplicationPreferences().edit().putBoolean(item.getId(), switchCompat.isChecked()).apply());

        }
    }

    class MultiHolder extends RecyclerView.ViewHolder {
        private TextView text;
        private MaterialCardView addBtn;
        private RecyclerView recyclerView;
        /**
         * This list belongs to the holder and survives rebinding to the same field. New cards are
         * merged into it, not swapped for it.
         */
        ArrayList<ActionTemplate.MultipleField> multipleFields = new ArrayList<>();
        /**
         * Id of the field this holder was last bound to; a different id discards the accumulated
         * cards.
         */
        private String boundId;

        public MultiHolder(View itemView) {
            super(itemView);

            this.text = itemView.findViewById(R.id.textView);
            this.addBtn = itemView.findViewById(R.id.action_add);
            this.recyclerView = itemView.findViewById(R.id.recycler);
        }

        public void bind(ActionTemplate.Field item,
                         ActionTemplate.MultipleField field,
                         HashMap<String, ArrayList<ActionTemplate.MultipleField>> multipleFields,
                         OnAddClick addClick) {
            item.setValue(CityGuideApplication.getApplicationPreferences().getString(item.getId(), ""));
            String title = item.getTitle() + (Boolean.TRUE.equals(item.getRequired()) ? " *" : "");

            // A fresh card adapter is built each bind. Tapping a filled card calls addClick with
            // this field's id and that card.
            ActionMultiCardAdapter adapter = new ActionMultiCardAdapter((ActionTemplate.MultipleField data) -> addClick.addClick(item.getId(), data));

            addBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null card asks the host to create a new card for this field.
                    addClick.addClick(item.getId(), null);
                }
            });

            // A holder recycled to another field starts empty. Rebinding to the same id keeps the
            // cards already gathered.
            if (!item.getId().equals(boundId)) {
                boundId = item.getId();
                this.multipleFields = new ArrayList<>();
            }

            // A pending card is taken only when its id equals this field's id. Otherwise the map's
            // list for the id is appended.
            if (field != null && field.getId() != null && field.getId().equals(item.getId())) {
                this.multipleFields.add(field);
            } else if (multipleFields.get(item.getId()) != null) {
                this.multipleFields.addAll(Objects.requireNonNull(multipleFields.get(item.getId())));
            }

            // Duplicates are removed through a HashSet using MultipleField's equals and hashCode.
            // After the first bind the map already holds this same list, so adding it again turns
            // [A, B] into [A, B, A, B] before this step reduces it back to A and B. The new order
            // follows HashSet iteration, not insertion.
            HashSet<ActionTemplate.MultipleField> hashSet = new HashSet<>(this.multipleFields);
            this.multipleFields.clear();
            this.multipleFields.addAll(hashSet);
            // setData copies the list into the card adapter, and the adapter is attached after its
            // data is set.
            adapter.setData(this.multipleFields);
            recyclerView.setAdapter(adapter);

            // From here the map entry and the holder's list are the same object.
            multipleFields.put(item.getId(), this.multipleFields);
            // The adapter-level map is recorded again on every bind of a multi row.
            cardHashList.add(multipleFields);

            text.setText(title);
        }
    }

    public interface OnRecyclerItemClickListener {
        void onSelectClick(int position);
    }
}
