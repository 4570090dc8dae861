/*
 * Binds the dialog_config layout. mapBindings fills a twelve-slot array: slot 0 is the root
 * LinearLayout, and slots 1 to 11 are the car-number field, spinners ch1 to ch3, the province,
 * stop and direction spinners each followed by an AVLoadingIndicatorView, and the save button,
 * numbered in the order sViewsWithIds gives them. The constructor casts each slot into a public
 * field and then requests a first binding pass. Since the layout binds no variables, that pass
 * only reads and clears mDirtyFlags under the instance lock.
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

import com.wang.avi.AVLoadingIndicatorView;

import mn.smartitsystem.gpaydriver.R;

/**
 * Binding for dialog_config, holding its views and no variables.
 */
public class DialogConfigBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each loader id is numbered right after its spinner, so the loaders land in slots 6, 8
        // and 10. The constructor's casts depend on exactly these indexes.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_carnumber, 1);
        sViewsWithIds.put(R.id.spinner_ch1, 2);
        sViewsWithIds.put(R.id.spinner_ch2, 3);
        sViewsWithIds.put(R.id.spinner_ch3, 4);
        sViewsWithIds.put(R.id.spinner_province, 5);
        sViewsWithIds.put(R.id.loader_province, 6);
        sViewsWithIds.put(R.id.spinner_stop, 7);
        sViewsWithIds.put(R.id.loader_stop, 8);
        sViewsWithIds.put(R.id.spinner_direction, 9);
        sViewsWithIds.put(R.id.loader_direction, 10);
        sViewsWithIds.put(R.id.btn_save, 11);
    }

    @NonNull
    public final Button btnSave;
    @NonNull
    public final EditText etCarnumber;
    @NonNull
    public final AVLoadingIndicatorView loaderDirection;
    @NonNull
    public final AVLoadingIndicatorView loaderProvince;
    @NonNull
    public final AVLoadingIndicatorView loaderStop;
    @NonNull
    public final Spinner spinnerCh1;
    @NonNull
    public final Spinner spinnerCh2;
    @NonNull
    public final Spinner spinnerCh3;
    @NonNull
    public final Spinner spinnerDirection;
    @NonNull
    public final Spinner spinnerProvince;
    @NonNull
    public final Spinner spinnerStop;
    /**
     * -1 sets every bit, so the binding is pending from construction until the first pass clears
     * it.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    public DialogConfigBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 12 is the root plus the eleven views listed above.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        // Fields are assigned in name order, not slot order, so the index in brackets is the only
        // thing tying a field to its view; changing a number in the static block means changing it
        // here too.
        this.btnSave = (Button) bindings[11];
        this.etCarnumber = (EditText) bindings[1];
        this.loaderDirection = (AVLoadingIndicatorView) bindings[10];
        this.loaderProvince = (AVLoadingIndicatorView) bindings[6];
        this.loaderStop = (AVLoadingIndicatorView) bindings[8];
        this.spinnerCh1 = (Spinner) bindings[2];
        this.spinnerCh2 = (Spinner) bindings[3];
        this.spinnerCh3 = (Spinner) bindings[4];
        this.spinnerDirection = (Spinner) bindings[9];
        this.spinnerProvince = (Spinner) bindings[5];
        this.spinnerStop = (Spinner) bindings[7];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's tag so setRootTag can tag the root with this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flags to 1 and requests a rebind; the resulting pass only clears them.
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
            // Any set bit, including the -1 start value, means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // With no variables in the layout, every call returns true without storing the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed in one locked step, so a concurrent invalidateAll is
        // never wiped out after its flag is set.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
}
