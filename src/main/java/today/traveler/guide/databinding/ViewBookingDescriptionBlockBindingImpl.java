/*
 * Concrete binding for the description block, which has no variables and no observed fields. The
 * single TextView comes from slot 0 of the mapped views. The constructor clears that view's tag,
 * tags the root and calls invalidateAll, which schedules one pass. That pass only clears the dirty
 * flag, because there are no expressions to apply.
 */
package today.traveler.guide.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ViewBookingDescriptionBlockBindingImpl extends ViewBookingDescriptionBlockBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // No included layouts and no id-only views to look up.
        sViewsWithIds = null;
    }

    /**
     * The constructor replaces this with 0x1 from invalidateAll; 0x1 is the only bit used.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ViewBookingDescriptionBlockBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot, holding the TextView at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ViewBookingDescriptionBlockBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, so onFieldChange below has nothing to dispatch.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[0]
            );
        this.widgetDescription.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clearing the flag is what makes hasPendingBindings return false after this pass.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
