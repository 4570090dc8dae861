/*
 * Binds the dialog_available_sits layout. The constructor has mapBindings walk the inflated tree
 * once and fill a three-slot array: slot 0 is the root LinearLayout, and slots 1 and 2 are the
 * views listed in sViewsWithIds. Each slot is then cast into a field. mDirtyFlags is the only
 * state, and it is guarded by the instance lock: invalidateAll sets it, hasPendingBindings reads
 * it and executeBindings clears it. With no variables and no observed fields, a binding pass
 * changes no view, so the class mainly hands out typed references to availableSits and
 * btnBackDialog.
 */
package mn.smartitsystem.gpaydriver.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import mn.smartitsystem.gpaydriver.R;

/**
 * Binding for dialog_available_sits, holding its views and no variables.
 */
public class DialogAvailableSitsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the array that mapBindings returns. These indexes must
        // match the ones the constructor reads (1 and 2), or a cast would take the wrong view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.available_sits, 1);
        sViewsWithIds.put(R.id.btn_back_dialog, 2);
    }

    @NonNull
    public final TextView availableSits;
    @NonNull
    public final Button btnBackDialog;
    /**
     * Starts at -1, with every bit set, so the binding counts as pending before invalidateAll sets
     * the flags to 1.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    public DialogAvailableSitsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 3 is the slot count: the root plus the two views that have ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.availableSits = (TextView) bindings[1];
        this.btnBackDialog = (Button) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag marks the root with this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variable exists here; the method stores nothing and returns true whatever id it receives.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no change is ever reported.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared under the lock, so a rebind requested meanwhile sets them
        // again and is not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
}
