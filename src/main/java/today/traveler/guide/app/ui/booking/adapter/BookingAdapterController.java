/*
 * Connects the booking form's fields to the BookingAdapter and to the screen. At construction it
 * takes the injected filter, adapter and description factory, and when the filter has fields it
 * makes the description factory the adapter's default. Per-field factories are kept by field id in
 * four maps, so the setter methods can find a field's factory, update it and redraw the list. Taps
 * in date, select and text rows come back through the factory listener interfaces and go to the
 * Listener from setListener, which must be set before any tap arrives.
 */
package today.traveler.guide.app.ui.booking.adapter;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.inject.Inject;
import javax.inject.Named;

import today.traveler.guide.app.ui.booking.filter.Filter;
import today.traveler.guide.app.ui.booking.filter.fields.BooleanField;
import today.traveler.guide.app.ui.booking.filter.fields.FieldAbstract;
import today.traveler.guide.app.ui.booking.filter.fields.StringField;
import today.traveler.guide.app.ui.booking.item_factory.BookingDateBlockItemFactory;
import today.traveler.guide.app.ui.booking.item_factory.BookingDescriptionBlockItemFactory;
import today.traveler.guide.app.ui.booking.item_factory.BookingSelectBlockItemFactory;
import today.traveler.guide.app.ui.booking.item_factory.BookingSwitchBlockItemFactory;
import today.traveler.guide.app.ui.booking.item_factory.BookingTextBlockItemFactory;
import today.traveler.guide.app.ui.common.item_factory.ItemFactory;

public class BookingAdapterController implements BookingDateBlockItemFactory.Listener, BookingSelectBlockItemFactory.Listener, BookingTextBlockItemFactory.Listener {

    private Filter mFilter;
    /**
     * Factories keyed by field id; a TreeMap keeps the ids sorted, and registering a second
     * factory for the same id replaces the first.
     */
    private Map<String, BookingDateBlockItemFactory> mDateItemFactory;
    private Map<String, BookingSelectBlockItemFactory> mSelectItemFactory;
    private Map<String, BookingTextBlockItemFactory> mTextItemFactory;
    private Map<String, BookingSwitchBlockItemFactory> mSwitchItemFactory;

    private BookingAdapter mAdapter;
    private BookingDescriptionBlockItemFactory mDescriptionBlockItemFactory;

    private Listener mListener;

    @Inject
    BookingAdapterController(@Named("filter") Filter filter, BookingAdapter adapter, BookingDescriptionBlockItemFactory descriptionBlockItemFactory){

        this.mFilter = filter;
        this.mAdapter = adapter;
        this.mDescriptionBlockItemFactory = descriptionBlockItemFactory;
        mDateItemFactory = new TreeMap<>();
        mSelectItemFactory = new TreeMap<>();
        mTextItemFactory = new TreeMap<>();
        mSwitchItemFactory = new TreeMap<>();

        // Runs last because setupAdapter reads mFilter, which must already be assigned.
        setupAdapter(mAdapter);
    }

    public BookingAdapter getAdapter(){

        return this.mAdapter;
    }

    public void setListener(Listener listener){

        this.mListener = listener;
    }

    /**
     * fieldId must have a registered date factory, because the lookup result is used without a
     * null check; clearing the error afterwards removes any message once a date is picked.
     */
    public void setSelectedDate(String fieldId, Integer year, Integer month, Integer day){

        mDateItemFactory.get(fieldId).setSelectedDate(year, month, day);

        mDateItemFactory.get(fieldId).setError(null);

        mAdapter.notifyDataSetChanged();
    }

    /**
     * The same precondition holds for select factories; the value is stored as given, and no error
     * is cleared here.
     */
    public void setSelectedList(String fieldId, String dataSelected){

        mSelectItemFactory.get(fieldId).setSelectedValue(dataSelected);

        mAdapter.notifyDataSetChanged();
    }

    /**
     * Each map is checked on its own, so an id in both the text and date maps gets the error in
     * both; an unknown id changes nothing and triggers no redraw.
     */
    public void setTextError(String fieldId, String error){

        if(mTextItemFactory.get(fieldId) != null){

            mTextItemFactory.get(fieldId).setError(error);

            mAdapter.notifyDataSetChanged();
        }

        if(mDateItemFactory.get(fieldId) != null){

            mDateItemFactory.get(fieldId).setError(error);

            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Writes to the text factory for fieldId, which must exist, and clears its error.
     */
    public void setDateText(String fieldId, String text){

        mTextItemFactory.get(fieldId).setSelectedValue(text);

        mTextItemFactory.get(fieldId).setError(null);

        mAdapter.notifyDataSetChanged();
    }

    /**
     * Each of the three tap callbacks passes its arguments unchanged to the matching Listener
     * method.
     */
    @Override
    public void onClickDateView(String fieldId, String title, String year, String month, String day) {

        mListener.onClickDateView(fieldId, title, year, month, day);
    }

    @Override
    public void onClickSelectView(String fieldId, String title, String value, List<String> options) {

        mListener.onClickSelectView(fieldId, title, value, options);
    }

    @Override
    public void onClickTextView(String fieldId, String title, String fieldType, String value) {

        mListener.onCLickTextView(fieldId, title, fieldType, value);
    }

    private void setupAdapter(BookingAdapter adapter){

        // With no fields the adapter gets no default factory at all; otherwise the description
        // factory becomes its default.
        if(mFilter.fields == null)
            return;

        adapter.setDefaultItemFactory(mDescriptionBlockItemFactory);
    }

    /**
     * Picks a factory by field type string: "date" and "select" take StringField factories,
     * "number", "text" and "textarea" share the text factory, and "checkbox" takes a BooleanField
     * switch factory. An unlisted type sets nothing at that position, and the cast must match the
     * field's real class.
     */
    private void insertItemFactory(int position, BookingAdapter adapter, FieldAbstract item){

        if(item.getFieldType().equals("date")){

            adapter.setItemFactoryByPosition(position, getDateItemFactory((StringField)item));
        }

        if(item.getFieldType().equals("select")){

            adapter.setItemFactoryByPosition(position, getSelectItemFactory((StringField)item));
        }

        if(item.getFieldType().equals("number") || item.getFieldType().equals("text") || item.getFieldType().equals("textarea")){

            adapter.setItemFactoryByPosition(position, getTextItemFactory((StringField)item));
        }

        if(item.getFieldType().equals("checkbox")){

            adapter.setItemFactoryByPosition(position, getSwitchItemFactory((BooleanField)item));
        }
    }

    /**
     * Each builder makes a new factory for the field, registers it under the field's id and
     * returns it; the date, select and text factories also get this controller as their listener.
     */
    private ItemFactory getTextItemFactory(StringField field){

        BookingTextBlockItemFactory itemFactory = new BookingTextBlockItemFactory(field);

        itemFactory.setListener(this);

        mTextItemFactory.put(field.getFieldId(), itemFactory);

        return itemFactory;
    }

    private ItemFactory getSelectItemFactory(StringField field){

        BookingSelectBlockItemFactory itemFactory = new BookingSelectBlockItemFactory(field);

        itemFactory.setListener(this);

        mSelectItemFactory.put(field.getFieldId(), itemFactory);

        return itemFactory;
    }

    /**
     * Switch factories get no listener, so checkbox rows report no taps here.
     */
    private ItemFactory getSwitchItemFactory(BooleanField field){

        BookingSwitchBlockItemFactory itemFactory = new BookingSwitchBlockItemFactory(field);

        mSwitchItemFactory.put(field.getFieldId(), itemFactory);

        return itemFactory;
    }
    
    private BookingDateBlockItemFactory getDateItemFactory(StringField field){

        BookingDateBlockItemFactory itemFactory = new BookingDateBlockItemFactory(field);

        itemFactory.setListener(this);

        mDateItemFactory.put(field.getFieldId(), itemFactory);

        return itemFactory;
    }

    /**
     * Receives the tapped field's id and title along with its current values.
     */
    public interface Listener {

        void onClickDateView(String fieldId, String title, String year, String month, String day);

        void onClickSelectView(String fieldId, String title, String value, List<String> options);

        void onCLickTextView(String fieldId, String title, String fieldType, String value);
    }
}
