/*
 * Binds the dialog_schedule layout. mapBindings fills a four-slot array: slot 0 is the root
 * LinearLayout, slot 1 is et_direction, slot 2 is spinner_times and slot 3 is btn_view_schedule.
 * The constructor casts these into fields and requests a first pass. mDirtyFlags, guarded by the
 * instance lock, is the only state; because nothing is bound, executeBindings only clears it.
 */
package mn.smartitsystem.gpaydriver.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import mn.smartitsystem.gpaydriver.R;

/**
 * Binding for dialog_schedule, holding its views and no variables.
 */
public class DialogScheduleBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot numbers here must equal the indexes the constructor reads, or the casts would pick
        // the wrong views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_direction, 1);
        sViewsWithIds.put(R.id.spinner_times, 2);
        sViewsWithIds.put(R.id.btn_view_schedule, 3);
    }

    @NonNull
    public final Button btnViewSchedule;
    @NonNull
    public final EditText etDirection;
    @NonNull
    public final Spinner spinnerTimes;
    /**
     * -1 marks the binding pending before the constructor's invalidateAll runs.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    public DialogScheduleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 4 slots: the root and the three views with ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.btnViewSchedule = (Button) bindings[3];
        this.etDirection = (EditText) bindings[1];
        this.spinnerTimes = (Spinner) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's tag so setRootTag can store this binding on the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is the only bit in use; any nonzero value means a pass is due.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads the flags under the same lock that invalidateAll and executeBindings use.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable exists, so every id is accepted and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is bound, so no field change is ever reported.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The copy and the reset happen together under the lock, so a rebind requested during the
        // pass sets the flags again.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
}
