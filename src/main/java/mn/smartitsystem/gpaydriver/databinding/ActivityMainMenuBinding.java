/*
 * Holds direct references to the main-menu layout's three buttons, found once in the constructor
 * from a 4-slot array. Slot 0 is the root and slots 1 to 3 are the ids in the static table. The
 * layout has no variables, so binding only sets and clears a single pending flag. The inflate and
 * bind overloads create instances, and bind refuses a view that lacks this layout's tag.
 */
package mn.smartitsystem.gpaydriver.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import mn.smartitsystem.gpaydriver.R;

public class ActivityMainMenuBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The slot numbers must match the casts in the constructor. Adding a view means a new
        // entry here, a larger count in mapBindings and a field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_config, 1);
        sViewsWithIds.put(R.id.btn_checkreceipt, 2);
        sViewsWithIds.put(R.id.btn_timetable, 3);
    }

    @NonNull
    public final CardView btnCheckreceipt;
    @NonNull
    public final FrameLayout btnConfig;
    @NonNull
    public final CardView btnTimetable;
    /**
     * -1 marks everything dirty before the constructor calls invalidateAll, which sets it to 1.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final FrameLayout rootLayout;

    public ActivityMainMenuBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count of 4 covers the root plus the three mapped buttons.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.btnCheckreceipt = (CardView) bindings[2];
        this.btnConfig = (FrameLayout) bindings[1];
        this.btnTimetable = (CardView) bindings[3];
        this.rootLayout = (FrameLayout) bindings[0];
        // The root's own tag is cleared, then setRootTag records this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Setting and reading the flag under this object's lock keeps invalidateAll and
        // executeBindings from racing.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id and stores nothing, since the layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so every change returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes and clears the pending flag. No expressions follow, so no view is written.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    @NonNull
    public static ActivityMainMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The overloads without a component fall back to DataBindingUtil's default.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMainMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityMainMenuBinding)DataBindingUtil.<ActivityMainMenuBinding>inflate(inflater, R.layout.activity_main_menu, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityMainMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMainMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and hands the view to bind for the tag check.
        return bind(inflater.inflate(R.layout.activity_main_menu, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityMainMenuBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMainMenuBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view that is not this layout's root fails with a RuntimeException naming the tag it
        // actually has.
        if (!"layout/activity_main_menu_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMainMenuBinding(bindingComponent, view);
    }
}
