/*
 * Binds a CardViewModel to the card screen's view tree. The public constructor maps the layout's
 * 38 views into an array, passes them to the base class and schedules a first bind. Later changes
 * come through setViewModel or through onFieldChange when the observed model reports a property
 * change, and each sets one bit in mDirtyFlags. executeBindings takes and clears those bits under
 * the lock, reads only the model properties whose bit, the whole-model bit 0x1 or the full-rebind
 * bit 0x2000 is set, and then writes text and visibility to the matching views. Each text block is
 * shown only when its string is non-empty and is GONE otherwise.
 */
package today.traveler.guide.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import today.traveler.guide.R;
import today.traveler.guide.app.objects.Objects;
import today.traveler.guide.app.ui.viewModel.CardViewModel;

public class AppActivityCardBindingImpl extends AppActivityCardBinding {

    /**
     * Null tells mapBindings there are no included layouts to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the resource id of each view that only has an id to its index in the bindings array the
     * private constructor unpacks; e.g. R.id.button_back is stored at 17 and read there as an
     * ImageView.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Indices 17 to 37 here must agree with the casts in the private constructor, or the wrong
        // view is cast and fails.
        sViewsWithIds.put(R.id.button_back, 17);
        sViewsWithIds.put(R.id.content_container, 18);
        sViewsWithIds.put(R.id.widget_material_image, 19);
        sViewsWithIds.put(R.id.view_pager, 20);
        sViewsWithIds.put(R.id.button_favourite, 21);
        sViewsWithIds.put(R.id.button_share, 22);
        sViewsWithIds.put(R.id.image_counter, 23);
        sViewsWithIds.put(R.id.counter_container, 24);
        sViewsWithIds.put(R.id.text_current_image, 25);
        sViewsWithIds.put(R.id.text_image_count, 26);
        sViewsWithIds.put(R.id.button_video, 27);
        sViewsWithIds.put(R.id.layout_rating_reviews, 28);
        sViewsWithIds.put(R.id.layout_reviews, 29);
        sViewsWithIds.put(R.id.tv_rating, 30);
        sViewsWithIds.put(R.id.rating_bar, 31);
        sViewsWithIds.put(R.id.tv_review_count, 32);
        sViewsWithIds.put(R.id.duration, 33);
        sViewsWithIds.put(R.id.give_feedback, 34);
        sViewsWithIds.put(R.id.widget_phones, 35);
        sViewsWithIds.put(R.id.rv_services, 36);
        sViewsWithIds.put(R.id.button_walk, 37);
    }

    // views
    @NonNull
    private final CoordinatorLayout mboundView0;
    /**
     * Container whose visibility follows isVisibleMap.
     */
    @NonNull
    private final RelativeLayout mboundView14;
    /**
     * Layout whose bottom padding grows when the model has an action.
     */
    @NonNull
    private final LinearLayout mboundView2;
    /**
     * Shows shortDescription and is hidden when it is empty.
     */
    @NonNull
    private final TextView mboundView4;

    /**
     * Bit 0x1 is the whole model, bits 0x2 to 0x1000 are single properties, and 0x2000 forces a
     * full rebind. Every read and write happens inside synchronized(this). The all-ones start
     * value is replaced by invalidateAll at the end of the constructor.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public AppActivityCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a 38-slot array, indices 0 to 37, which the private
        // constructor then unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }
    private AppActivityCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: only slot 0, the view model registered in
        // setViewModel.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.Button) bindings[16]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[27]
            , (com.google.android.material.card.MaterialCardView) bindings[37]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.TextView) bindings[34]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.RatingBar) bindings[31]
            , (androidx.recyclerview.widget.RecyclerView) bindings[36]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[32]
            , (today.traveler.guide.app.ui.widget.ViewPager) bindings[20]
            , (today.traveler.guide.app.ui.widget.CardBlockTextView) bindings[5]
            , (com.borjabravo.readmoretextview.ReadMoreTextView) bindings[13]
            , (today.traveler.guide.app.ui.widget.CardBlockTextView) bindings[6]
            , (today.traveler.guide.app.ui.widget.CardBlockTextView) bindings[9]
            , (today.traveler.guide.app.ui.widget.CardBlockTextView) bindings[8]
            , (today.traveler.guide.app.ui.widget.CardBlockTextView) bindings[10]
            , (today.traveler.guide.app.ui.widget.CardBlockTextView) bindings[12]
            , (android.widget.ImageView) bindings[15]
            , (com.google.android.material.card.MaterialCardView) bindings[19]
            , (android.widget.LinearLayout) bindings[35]
            , (today.traveler.guide.app.ui.widget.CardBlockTextView) bindings[7]
            , (today.traveler.guide.app.ui.widget.CardBlockTextView) bindings[11]
            );
        // Each bound view has its tag cleared after mapping, and setRootTag then links the root to
        // this binding.
        this.buttonReserve.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView14 = (android.widget.RelativeLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.playerContainer.setTag(null);
        this.textTitle.setTag(null);
        this.widgetAddress.setTag(null);
        this.widgetDescription.setTag(null);
        this.widgetEmail.setTag(null);
        this.widgetFacebook.setTag(null);
        this.widgetInstagram.setTag(null);
        this.widgetLink.setTag(null);
        this.widgetLocation.setTag(null);
        this.widgetMapView.setTag(null);
        this.widgetVk.setTag(null);
        this.widgetWorkHours.setTag(null);
        setRootTag(root);
        // Must come last, after every view field is assigned, because it schedules
        // executeBindings, which touches them all.
        invalidateAll();
    }

    /**
     * Sets only the full-rebind bit 0x2000. Every block mask in executeBindings includes it, so
     * every view is rewritten; e.g. 0x2000 & 0x2101 is non-zero for work hours.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    /**
     * True from any change until executeBindings sets the flags back to 0.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 14: viewModel
        if (14 == variableId) {
            setViewModel((today.traveler.guide.app.ui.viewModel.CardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable today.traveler.guide.app.ui.viewModel.CardViewModel ViewModel) {
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Reports the viewModel variable change to anyone observing this binding.
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((today.traveler.guide.app.ui.viewModel.CardViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Turns a property id from the model's notification into one dirty bit. Id 0 counts as a
     * change to every property and sets 0x1. Each named property gets its own bit; e.g. workHours
     * (16) sets 0x100, which only the 0x2101 mask picks up, so only widgetWorkHours is rewritten.
     */
    private boolean onChangeViewModel(today.traveler.guide.app.ui.viewModel.CardViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // shortDescription
        else if (fieldId == 12) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // address
        else if (fieldId == 1) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // email
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // vk
        else if (fieldId == 15) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // instagram
        else if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // facebook
        else if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // link
        else if (fieldId == 8) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // workHours
        else if (fieldId == 16) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // location
        else if (fieldId == 10) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        // description
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        // isVisibleMap
        else if (fieldId == 7) {
            // This bit feeds only the map container visibility block, mask 0x2801.
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        // urlMap
        else if (fieldId == 13) {
            // This bit reaches only the map image block, mask 0x3001, which changes no visibility.
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        // Any other id, including actionName, objects and hasAction, which have no bit of their
        // own, returns false. Those values refresh only when 0x1 or 0x2000 is set.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mViewModel is read once, so the whole pass works on one model even if setViewModel runs
        // meanwhile.
        CardViewModel viewModel = mViewModel;
        java.lang.String viewModelActionName = null;
        Objects viewModelObjects = null;
        boolean viewModelHasAction = false;
        java.lang.String viewModelObjectsTitle = null;
        float mboundView2PaddingBottom = 0;
        int viewModelHasActionVisibility = 0;
        java.lang.String viewModelWorkHours = null;
        boolean viewModelWorkHoursNotEmpty = false;
        int viewModelWorkHoursVisibility = 0;
        java.lang.String viewModelEmail = null;
        boolean viewModelEmailNotEmpty = false;
        int viewModelEmailVisibility = 0;
        java.lang.String viewModelLink = null;
        boolean viewModelLinkNotEmpty = false;
        int viewModelLinkVisibility = 0;
        java.lang.String viewModelDescription = null;
        boolean viewModelDescriptionNotEmpty = false;
        int viewModelDescriptionVisibility = 0;
        java.lang.String viewModelFacebook = null;
        boolean viewModelFacebookNotEmpty = false;
        int viewModelFacebookVisibility = 0;
        boolean viewModelIsVisibleMap = false;
        int viewModelIsVisibleMapVisibility = 0;
        java.lang.String viewModelAddress = null;
        boolean viewModelAddressNotEmpty = false;
        int viewModelAddressVisibility = 0;
        java.lang.String viewModelLocation = null;
        boolean viewModelLocationNotEmpty = false;
        int viewModelLocationVisibility = 0;
        java.lang.String viewModelInstagram = null;
        boolean viewModelInstagramNotEmpty = false;
        int viewModelInstagramVisibility = 0;
        java.lang.String viewModelUrlMap = null;
        java.lang.String viewModelVk = null;
        boolean viewModelVkNotEmpty = false;
        int viewModelVkVisibility = 0;
        java.lang.String viewModelShortDescription = null;
        boolean viewModelShortDescriptionNotEmpty = false;
        int viewModelShortDescriptionVisibility = 0;

        // 0x3fff covers all 14 input bits, 0x1 through 0x2000. If none is set, nothing is read and
        // every write block below is skipped too.
        if ((dirtyFlags & 0x3fffL) != 0) {


            // Mask 0x2101 is full rebind 0x2000, work hours 0x100 and whole model 0x1. Each block
            // below follows the same pattern with its own property bit.
            if ((dirtyFlags & 0x2101L) != 0) {
                    // read viewModel.workHours
                    viewModelWorkHours = ((viewModel != null) ? viewModel.getWorkHours() : null);
                    // Null and zero-length strings both count as empty and give GONE; e.g. a
                    // four-character string has length 4 > 0 and gives VISIBLE.
                    viewModelWorkHoursNotEmpty = (((viewModelWorkHours == null) ? 0 : viewModelWorkHours.length()) > 0);
            if((dirtyFlags & 0x2101L) != 0) {
                if(viewModelWorkHoursNotEmpty) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
                    viewModelWorkHoursVisibility = ((viewModelWorkHoursNotEmpty) ? (View.VISIBLE) : (View.GONE));
            }

            // Action name, objects and hasAction are read only from a non-null model; otherwise
            // they stay null, null and false.
            if ((dirtyFlags & 0x2001L) != 0) {
                if (viewModel != null) {
                    // read viewModel.actionName, viewModel.objects, viewModel.hasAction
                    viewModelActionName = viewModel.getActionName();
                    viewModelObjects = viewModel.objects;
                    viewModelHasAction = viewModel.getHasAction();
                }
            if((dirtyFlags & 0x2001L) != 0) {
                if(viewModelHasAction) {
                        dirtyFlags |= 0x8000000L;
                        dirtyFlags |= 0x20000000L;
                }
                else {
                        dirtyFlags |= 0x4000000L;
                        dirtyFlags |= 0x10000000L;
                }
            }
                    // read viewModel.objects.title
                    viewModelObjectsTitle = ((viewModelObjects != null) ? viewModelObjects.getTitle() : null);
                if (viewModelHasAction) {
                    // leave room at the bottom for the action button
                    mboundView2PaddingBottom = mboundView2.getResources().getDimension(R.dimen.global_spacing_xxl);
                }
                    // Without an action the padding stays 0 and the reserve button is GONE.
                    viewModelHasActionVisibility = ((viewModelHasAction) ? (View.VISIBLE) : (View.GONE));
            }

            // Mask 0x2009 uses the email bit 0x8.
            if ((dirtyFlags & 0x2009L) != 0) {
                    // read viewModel.email
                    viewModelEmail = ((viewModel != null) ? viewModel.getEmail() : null);
                    viewModelEmailNotEmpty = (((viewModelEmail == null) ? 0 : viewModelEmail.length()) > 0);
            if((dirtyFlags & 0x2009L) != 0) {
                if(viewModelEmailNotEmpty) {
                        dirtyFlags |= 0x2000000000L;
                }
                else {
                        dirtyFlags |= 0x1000000000L;
                }
            }
                    viewModelEmailVisibility = ((viewModelEmailNotEmpty) ? (View.VISIBLE) : (View.GONE));
            }

            if ((dirtyFlags & 0x2081L) != 0) {
                    // read viewModel.link
                    viewModelLink = ((viewModel != null) ? viewModel.getLink() : null);
                    viewModelLinkNotEmpty = (((viewModelLink == null) ? 0 : viewModelLink.length()) > 0);
            if((dirtyFlags & 0x2081L) != 0) {
                if(viewModelLinkNotEmpty) {
                        dirtyFlags |= 0x8000000000L;
                }
                else {
                        dirtyFlags |= 0x4000000000L;
                }
            }
                    viewModelLinkVisibility = ((viewModelLinkNotEmpty) ? (View.VISIBLE) : (View.GONE));
            }

            if ((dirtyFlags & 0x2401L) != 0) {
                    // read viewModel.description
                    viewModelDescription = ((viewModel != null) ? viewModel.getDescription() : null);
                    viewModelDescriptionNotEmpty = (((viewModelDescription == null) ? 0 : viewModelDescription.length()) > 0);
            if((dirtyFlags & 0x2401L) != 0) {
                if(viewModelDescriptionNotEmpty) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
                    viewModelDescriptionVisibility = ((viewModelDescriptionNotEmpty) ? (View.VISIBLE) : (View.GONE));
            }

            if ((dirtyFlags & 0x2041L) != 0) {
                    // read viewModel.facebook
                    viewModelFacebook = ((viewModel != null) ? viewModel.getFacebook() : null);
                    viewModelFacebookNotEmpty = (((viewModelFacebook == null) ? 0 : viewModelFacebook.length()) > 0);
            if((dirtyFlags & 0x2041L) != 0) {
                if(viewModelFacebookNotEmpty) {
                        dirtyFlags |= 0x80000000L;
                }
                else {
                        dirtyFlags |= 0x40000000L;
                }
            }
                    viewModelFacebookVisibility = ((viewModelFacebookNotEmpty) ? (View.VISIBLE) : (View.GONE));
            }

            // isVisibleMap is a boolean, so there is no emptiness test; a null model gives false
            // and hides the map container.
            if ((dirtyFlags & 0x2801L) != 0) {
                    // read viewModel.isVisibleMap
                    viewModelIsVisibleMap = ((viewModel != null) ? viewModel.getIsVisibleMap() : false);
            if((dirtyFlags & 0x2801L) != 0) {
                if(viewModelIsVisibleMap) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }
                    viewModelIsVisibleMapVisibility = ((viewModelIsVisibleMap) ? (View.VISIBLE) : (View.GONE));
            }

            if ((dirtyFlags & 0x2005L) != 0) {
                    // read viewModel.address
                    viewModelAddress = ((viewModel != null) ? viewModel.getAddress() : null);
                    viewModelAddressNotEmpty = (((viewModelAddress == null) ? 0 : viewModelAddress.length()) > 0);
            if((dirtyFlags & 0x2005L) != 0) {
                if(viewModelAddressNotEmpty) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
            }
                    viewModelAddressVisibility = ((viewModelAddressNotEmpty) ? (View.VISIBLE) : (View.GONE));
            }

            if ((dirtyFlags & 0x2201L) != 0) {
                    // read viewModel.location
                    viewModelLocation = ((viewModel != null) ? viewModel.getLocation() : null);
                    viewModelLocationNotEmpty = (((viewModelLocation == null) ? 0 : viewModelLocation.length()) > 0);
            if((dirtyFlags & 0x2201L) != 0) {
                if(viewModelLocationNotEmpty) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
                    viewModelLocationVisibility = ((viewModelLocationNotEmpty) ? (View.VISIBLE) : (View.GONE));
            }

            if ((dirtyFlags & 0x2021L) != 0) {
                    // read viewModel.instagram
                    viewModelInstagram = ((viewModel != null) ? viewModel.getInstagram() : null);
                    viewModelInstagramNotEmpty = (((viewModelInstagram == null) ? 0 : viewModelInstagram.length()) > 0);
            if((dirtyFlags & 0x2021L) != 0) {
                if(viewModelInstagramNotEmpty) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
                    viewModelInstagramVisibility = ((viewModelInstagramNotEmpty) ? (View.VISIBLE) : (View.GONE));
            }

            // urlMap has no visibility of its own. It is only passed to bindImageMap, and a null
            // model passes null.
            if ((dirtyFlags & 0x3001L) != 0) {
                    // read viewModel.urlMap
                    viewModelUrlMap = ((viewModel != null) ? viewModel.getUrlMap() : null);
            }

            if ((dirtyFlags & 0x2011L) != 0) {
                    // read viewModel.vk
                    viewModelVk = ((viewModel != null) ? viewModel.getVk() : null);
                    viewModelVkNotEmpty = (((viewModelVk == null) ? 0 : viewModelVk.length()) > 0);
            if((dirtyFlags & 0x2011L) != 0) {
                if(viewModelVkNotEmpty) {
                        dirtyFlags |= 0x800000000L;
                }
                else {
                        dirtyFlags |= 0x400000000L;
                }
            }
                    viewModelVkVisibility = ((viewModelVkNotEmpty) ? (View.VISIBLE) : (View.GONE));
            }

            // Mask 0x2003 includes 0x2, which onChangeViewModel sets for shortDescription id 12.
            if ((dirtyFlags & 0x2003L) != 0) {
                    // read viewModel.shortDescription
                    viewModelShortDescription = ((viewModel != null) ? viewModel.getShortDescription() : null);
                    viewModelShortDescriptionNotEmpty = (((viewModelShortDescription == null) ? 0 : viewModelShortDescription.length()) > 0);
            if((dirtyFlags & 0x2003L) != 0) {
                if(viewModelShortDescriptionNotEmpty) {
                        dirtyFlags |= 0x200000000L;
                }
                else {
                        dirtyFlags |= 0x100000000L;
                }
            }
                    viewModelShortDescriptionVisibility = ((viewModelShortDescriptionNotEmpty) ? (View.VISIBLE) : (View.GONE));
            }
        }

        // All writes come after all reads, and each block uses the same mask as its read, so a
        // view is touched only when one of its inputs changed. E.g. flags of just 0x4 (address)
        // match only the 0x2005 block, so only widgetAddress is updated.
        if ((dirtyFlags & 0x2001L) != 0) {
            TextViewBindingAdapter.setText(this.buttonReserve, viewModelActionName);
            this.buttonReserve.setVisibility(viewModelHasActionVisibility);
            // Runs every time this block runs, so the padding drops back to 0 when hasAction
            // becomes false.
            ViewBindingAdapter.setPaddingBottom(this.mboundView2, mboundView2PaddingBottom);
            TextViewBindingAdapter.setText(this.textTitle, viewModelObjectsTitle);
        }
        if ((dirtyFlags & 0x2801L) != 0) {
            this.mboundView14.setVisibility(viewModelIsVisibleMapVisibility);
        }
        if ((dirtyFlags & 0x2003L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView4, viewModelShortDescription);
            this.mboundView4.setVisibility(viewModelShortDescriptionVisibility);
        }
        if ((dirtyFlags & 0x2005L) != 0) {
            this.widgetAddress.setVisibility(viewModelAddressVisibility);
            this.widgetAddress.setText(viewModelAddress);
        }
        if ((dirtyFlags & 0x2401L) != 0) {
            TextViewBindingAdapter.setText(this.widgetDescription, viewModelDescription);
            this.widgetDescription.setVisibility(viewModelDescriptionVisibility);
        }
        if ((dirtyFlags & 0x2009L) != 0) {
            this.widgetEmail.setVisibility(viewModelEmailVisibility);
            this.widgetEmail.setText(viewModelEmail);
        }
        if ((dirtyFlags & 0x2041L) != 0) {
            this.widgetFacebook.setVisibility(viewModelFacebookVisibility);
            this.widgetFacebook.setText(viewModelFacebook);
        }
        if ((dirtyFlags & 0x2021L) != 0) {
            this.widgetInstagram.setVisibility(viewModelInstagramVisibility);
            this.widgetInstagram.setText(viewModelInstagram);
        }
        if ((dirtyFlags & 0x2081L) != 0) {
            this.widgetLink.setVisibility(viewModelLinkVisibility);
            this.widgetLink.setText(viewModelLink);
        }
        if ((dirtyFlags & 0x2201L) != 0) {
            this.widgetLocation.setVisibility(viewModelLocationVisibility);
            this.widgetLocation.setText(viewModelLocation);
        }
        if ((dirtyFlags & 0x3001L) != 0) {
            // The static helper gets the map view and the URL, which may be null.
            CardViewModel.bindImageMap(this.widgetMapView, viewModelUrlMap);
        }
        if ((dirtyFlags & 0x2011L) != 0) {
            this.widgetVk.setVisibility(viewModelVkVisibility);
            this.widgetVk.setText(viewModelVk);
        }
        if ((dirtyFlags & 0x2101L) != 0) {
            this.widgetWorkHours.setVisibility(viewModelWorkHoursVisibility);
            this.widgetWorkHours.setText(viewModelWorkHours);
        }
    }
}
